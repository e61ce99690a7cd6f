/*
 * Mutable builder-built record of a profile UUID with its name and its creation and update
 * timestamps.
 */
package com.lanvirio.mobileauth.otp.devicefingerprint.dto;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.Builder;
import lombok.Data;

@Data
@Builder
public class ProfileUuidInfo {
    private UUID profileUuid;
    private String profileName;
    private Timestamp updatedAt;
    private Timestamp createdAt;
}
