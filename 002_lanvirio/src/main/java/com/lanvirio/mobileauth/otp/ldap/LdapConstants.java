/*
 * Constant names for the Active Directory attributes and the userAccountControl disabled flag used
 * by the LDAP code.
 */
package com.lanvirio.mobileauth.otp.ldap;

public interface LdapConstants {

	interface AD_ATTRIBUTES {
		String DISPLAY_NAME          = "displayName";
		String GIVEN_NAME            = "givenName";
		String MAIL                  = "mail";
		String MEMBER_OF             = "memberOf";
		String OBJECT_GUID           = "objectGUID";
		String OBJECT_Sid            = "objectSid";
		String PWD_LAST_SET          = "pwdLastSet";
		String USER_PASSWORD         = "UnicodePwd";
		String SAM_ACCOUNT_NAME      = "sAMAccountName";
		String SN                    = "sn";
		String TELEPHONE_NUMBER      = "telephoneNumber";
		String USER_PRINCIPAL_NAME   = "userPrincipalName";
		String COMMON_NAME           = "cn";
		String USER_ACCOUNT_CONTROL = "userAccountControl";
		String USER_ACCOUNT_CONTROL_LOWERCASE = "useraccountcontrol";
		String MS_DS_USER_ACCOUNT_DISABLED          = "msDS-UserAccountDisabled";
		String MS_DS_USER_ACCOUNT_DISABLED_ALT      = "MSDS-USERACCOUNTDISABLED";
	}

	interface AD_USER_ACCOUNT_CONTROL {
		/**
		 * Bit 0x2 of userAccountControl marks a disabled account. isAdAccountDisabled tests the
		 * same bit with a literal, and ActiveDirectoryHandler writes the value 2 to disable.
		 */
		int UF_ACCOUNTDISABLE = 0x2;
	}

}
