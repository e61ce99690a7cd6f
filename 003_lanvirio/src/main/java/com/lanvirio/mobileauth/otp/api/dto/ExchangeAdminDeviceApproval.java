/*
 * Carries one device-approval record through Lombok getters, setters, a builder and both
 * constructors. Every field is an object type, so unset values, markForDeletion included, stay
 * null.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@Builder
@NoArgsConstructor
@AllArgsConstructor
public class ExchangeAdminDeviceApproval {
    private String deviceId;
    private String email;
    private String status;
    private String protocol;
    private String userAgent;
    private UUID uuid;
    private Boolean markForDeletion;
    private Timestamp createdAt;
    private Timestamp updatedAt;
}
