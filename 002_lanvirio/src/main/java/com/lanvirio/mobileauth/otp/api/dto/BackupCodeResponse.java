/*
 * Response with a StatusCode, message, discount amount and expiry flag; resetHostCheck, a
 * primitive, defaults to false while the others default to null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
public class BackupCodeResponse {
    private StatusCode status;
    private String message;
    private Double discountAmount;
    private Boolean isExpired;
    private boolean resetHostCheck;
}
