/*
 * Request fields for registering an authenticator: secret and OTP, question answers, a RADIUS
 * config id, phone, email and request type; @Data generates the accessors.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.util.List;

import lombok.Data;

@Data
public class RegisterMfaRequest {
    String secret;
    String otp;
    String authenticatorType;
    List<KbaQuestionAnswer> questionAnswerList;
    String radiusConfigId;
    String phoneNumber;
    String email;
    RequestType requestType;
}
