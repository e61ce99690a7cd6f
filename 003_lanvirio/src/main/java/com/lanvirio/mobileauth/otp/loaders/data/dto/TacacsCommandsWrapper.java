/*
 * Lombok-generated holder for five strings, built empty or through the all-arguments constructor
 * whose parameters follow field order, from commands to userPermissions.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@ToString
public class TacacsCommandsWrapper {

    private String commands;
    private String denyCommands;
    private String allowedConf;
    private String denyConf;
    private String userPermissions;
    
}
