/*
 * Requests allocating a user count to a customer until an expiry date; Lombok builds it.
 */
package com.lanvirio.mobileauth.otp.license.dto;

import java.time.LocalDateTime;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class LicenseAllocationRequest {
    Long superadminId;
    Long customerId;
    Long numberOfUsers;
    LocalDateTime expiryDate;
}
