/*
 * Bundles a user's identity, role, capability map, page rebranding preferences and custom
 * attributes for loading a dashboard, plus an impersonation-flow flag; Lombok supplies the
 * builder, accessors and both constructors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;

import java.util.HashMap;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class DashboardLoadingInfo {
    private Long userId;
    private String role;
    private String role_type;
    private String email;
    private String username;
    private String alternateEmail;
    private String guid;

    /**
     * The getter and setter pass this map reference as is, so callers share it.
     */
    private HashMap<String, UserCapabilities> userCapabilitiesStringHashMap;

    private CustomerPagesRebrandingPreferences customerPagesRebrandingPreferences;

    private EnduserCustomAttributesWrapper enduserCustomAttributesWrapper;

    /**
     * False unless set, whether built or made with the no-args constructor.
     */
    private boolean impersonationDashboardFlow;
}
