/*
 * Carries txId and rsaOtpToken as strings; Lombok generates accessors and toString printing both.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@Getter
@Setter
@ToString
public class ValidateRsaOtp implements Serializable {
    String txId;
    String rsaOtpToken;
}
