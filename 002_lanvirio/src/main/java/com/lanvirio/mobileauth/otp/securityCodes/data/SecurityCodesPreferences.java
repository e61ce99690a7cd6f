/*
 * Serializable per-role preference bean whose defaults turn on only regular security codes,
 * leaving one-time backup codes and the combined mode off until set.
 */
package com.lanvirio.mobileauth.otp.securityCodes.data;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

@ToString
@Getter
@Setter
public class SecurityCodesPreferences implements Serializable {

    private String role;
    private Boolean isSecurityCodesEnabled = true;
    private Boolean isOneTimeBackupCodesEnabled = false;
    private Boolean isBothSecurityCodesTypesEnabled = false;
}
