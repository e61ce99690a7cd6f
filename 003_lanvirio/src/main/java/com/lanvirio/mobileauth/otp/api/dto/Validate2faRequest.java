/*
 * Serializable second-factor validation request carrying a token plus an OTP, KBA question answers
 * and WebAuthn data; Lombok supplies builder, constructors, accessors and toString.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.ToString;

@Builder
@Getter
@Setter
@ToString
@NoArgsConstructor
@AllArgsConstructor
public class Validate2faRequest implements Serializable {
    private String token;
    private String otp;
    private List<KbaQuestionAnswer> answers;
    private String webauthnData;
}
