/*
 * Carries a status code, status and message back to the caller, built through Lombok's builder or
 * either generated constructor.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
@Builder
public class ExchangeDeviceApprovalResponse {
    private int statusCode;
    private String status;
    private String message;
}
