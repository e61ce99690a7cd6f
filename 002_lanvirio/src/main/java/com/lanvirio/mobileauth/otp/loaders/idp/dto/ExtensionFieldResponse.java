/*
 * Carries one application's login-form field locators to the browser extension, with a status and
 * message. It has no setters; Lombok adds getters, toString and a fifteen-argument constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.ToString;

/**
 * Where the browser extension finds the login form fields of an application.
 */
@Getter
@ToString
@AllArgsConstructor
public class ExtensionFieldResponse {
    /**
     * The constructor takes its arguments in this field order, so reordering fields silently swaps
     * String arguments at every call site.
     */
    private String sessionId;
    private String applicationId;
    private String appName;
    private String appDomain;
    private String appType;
    private String formField;
    private String usernameField;
    private String passwordField;
    private String buttonField;
    private String secondFactorField;
    private String domainNameField;
    private String isAppMultiplePages;
    private StatusCode status;
    private String message;
    private String preLoginClickField;
}
