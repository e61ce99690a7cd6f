/*
 * Mutable holder tying a Privilege to a service name plus the allowed and denied command strings
 * recorded for it.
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
public class PrivilegeWrapper {
    private Privilege privilege;
    private String service;
    private String allowedCommands;
    private String deniedCommands;
}
