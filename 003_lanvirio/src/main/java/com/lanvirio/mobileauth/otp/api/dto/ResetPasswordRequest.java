/*
 * Serializable carrier for a password reset request: eight string fields with Lombok getters,
 * setters and toString, none checked, so any may be null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ResetPasswordRequest implements Serializable{
    private String username;
    private String phone;
    private String selectedMethod;
    private String selectedTwoFactorMethod;
    private String token;
    private String password;
    private String confirmPassword;
    private String preferredLocale;
}
