/*
 * Carries a device-approval exchange request as plain mutable fields; Lombok adds accessors, an
 * empty constructor and one taking all seven fields in declaration order.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ExchangeDeviceApprovalRequest {
    private String customerId;
    private String userAgent;
    private String deviceId;
    private String protocol;
    private String email;
    private String status;
    private UUID uuid;

}
