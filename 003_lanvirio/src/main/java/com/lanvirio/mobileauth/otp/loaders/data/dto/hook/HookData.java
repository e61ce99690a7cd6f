/*
 * User payload of an inline hook request.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto.hook;

import java.util.Map;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Builder
@Getter
@Setter
@AllArgsConstructor
@NoArgsConstructor
public class HookData {
    /**
     * Each attribute name maps to an array, so one attribute may carry several values.
     */
    Map<String, String[]> user;
}
