/*
 * Mutable data holder pairing a service name and its display text with a flag saying whether that
 * service is allowed.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class PrivilegeCapabilities {
    private String serviceName;
    private String displayText;
    private boolean allowed;
}
