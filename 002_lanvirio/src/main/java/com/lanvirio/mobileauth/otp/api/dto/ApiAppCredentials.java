/*
 * Carries an app's id and name with a user name, password and domain name, through Lombok
 * accessors.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class ApiAppCredentials {
    private Long appId;
    private String appName;
    private String userName;
    private String password;
    private String domainName;
}
