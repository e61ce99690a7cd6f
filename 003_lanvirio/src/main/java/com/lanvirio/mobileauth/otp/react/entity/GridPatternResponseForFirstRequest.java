/*
 * Holds a grid string, OTP length and transaction status; Lombok adds accessors, an empty
 * constructor and one taking all three in declared order.
 */
package com.lanvirio.mobileauth.otp.react.entity;

import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class GridPatternResponseForFirstRequest {
    String testGrid;
    Integer otpLength;
    AuthnTransactionStatus status;

}
