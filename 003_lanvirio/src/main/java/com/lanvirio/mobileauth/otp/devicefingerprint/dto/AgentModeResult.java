package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Result describing the agent mode configuration.
 *
 * <p>Contains the current agent mode settings and browser profile limits.</p>
 */
@Data
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class AgentModeResult {
    private boolean agentBasedEnabled;
    private boolean agentlessEnabled;
    /**
     * Boxed, unlike the two flags, so it may be null. The flags default to false when not set.
     */
    private Integer maxBrowserProfiles;
}
