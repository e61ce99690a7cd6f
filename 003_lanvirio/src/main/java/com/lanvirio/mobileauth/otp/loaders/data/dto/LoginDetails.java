/*
 * Mutable, serializable holder for one login in progress, with Lombok generating the getters,
 * setters and toString. The seven-argument constructor fills the identity, state, AuthnResponse
 * and end-user fields. questions, authenticationType, message and isPasswordExpired stay null
 * until they are set separately.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Setter
@Getter
@ToString
public class LoginDetails implements Serializable {
    private long customerId;
    private String username;
    private String email;
    private String role;
    private LoginState loginState;
    private String[] questions;
    private AuthnResponse authnResponse;
    private AuthenticationType authenticationType;
    private String message;
    /**
     * Boxed, so null can mean there is no end user. The Boolean below likewise uses null for a
     * flag that was never set.
     */
    private Long endUserId;
    private Boolean isPasswordExpired;
    public LoginDetails(long customerId, String username, String email, String role, LoginState loginState, AuthnResponse authnResponse, Long endUserId) {
        this.customerId = customerId;
        this.username = username;
        this.email = email;
        this.role = role;
        this.loginState = loginState;
        this.authnResponse = authnResponse;
        this.endUserId = endUserId;
    }

    /**
     * Leaves customerId at 0 and every reference field null.
     */
    public LoginDetails() {
    }
}
