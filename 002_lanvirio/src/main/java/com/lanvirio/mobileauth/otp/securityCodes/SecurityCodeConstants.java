/*
 * String labels naming the security code types; the backup code handler compares stored
 * configuration against them.
 */
package com.lanvirio.mobileauth.otp.securityCodes;

public class SecurityCodeConstants {
	public static final String SECURITY_CODES = "SECURITY_CODES" ;
	public static final String ONETIME_BACKUP_CODE = "ONETIME_BACKUP_CODE" ;
	public static final String BOTH_SECURITY_CODES = "BOTH_SECURITY_CODES";
}
