/*
 * Asks for backup codes for the user with the given GUID.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

@Setter
@Getter
public class GenerateBackupCodeRequest {
    @NotNull
    private String userGuid;
}
