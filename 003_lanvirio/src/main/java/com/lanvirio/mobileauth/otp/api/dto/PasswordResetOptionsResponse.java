/*
 * Carries the outcome of a password reset options request: a status and message, plus whichever
 * transaction id, reset token or challenge data applies.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.List;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
public class PasswordResetOptionsResponse {
    private AdminAPIStatus status;
    private String message;
    private String authMethod;
    private String txId;
    private String resetToken;
    private List<KbaQuestionAnswer> questions;
    private String qrCode;
    private String gridPattern;
    private String webauthnChallenge; // For WebAuthn challenge
}
