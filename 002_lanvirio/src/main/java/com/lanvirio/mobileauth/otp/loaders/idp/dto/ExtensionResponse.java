package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Sign-in details for the browser extension; credentials are encrypted with the extension's session id.
 */
@Getter
@ToString(exclude = {"username", "password", "secondFactor", "domainName"})
@AllArgsConstructor
public class ExtensionResponse {
    private String sessionId;
    private String applicationId;
    private String applicationName;
    private String username;
    private String password;
    private StatusCode status;
    private String message;
    private String secondFactor;
    private String domainName;
}
