/*
 * Serializable holder of a customer's alternate two-factor settings; backup code validation reads
 * only its securityCodeType string, not the boolean flags.
 */
package com.lanvirio.mobileauth.otp.securityCodes.data;

import java.io.Serializable;

import lombok.Data;

@Data
public class Alternate2FALoginMethodsDto implements Serializable {
    private Long customerId;
    private boolean userSecurityCodesEnabled;
    private boolean oneTimeBackupCodesEnabled;
    private boolean bothSecurityCodesTypesEnabled;
    private String securityCodeType;
    private String guid;
}
