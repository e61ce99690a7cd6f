/*
 * Holds shared directory attribute names and a sync size constant, grouped in nested interfaces
 * whose fields are implicitly public static final.
 */
package com.lanvirio.mobileauth.otp.ldap;

public interface LdapConstants {
    interface AD_ATTRIBUTES {
        String DISPLAY_NAME = "displayName";
        String GIVEN_NAME = "givenName";
        String MAIL = "mail";
        String MEMBER_OF = "memberOf";
        String OBJECT_GUID = "objectGUID";
        String OBJECT_Sid = "objectSid";
        String PWD_LAST_SET = "pwdLastSet";
        /**
         * Same attribute name that ActiveDirectoryHandler writes as a literal when changing
         * passwords.
         */
        String USER_PASSWORD = "UnicodePwd";
        String SAM_ACCOUNT_NAME = "sAMAccountName";
        String SN = "sn";
        String TELEPHONE_NUMBER = "telephoneNumber";
        String USER_PRINCIPAL_NAME = "userPrincipalName";
        String COMMON_NAME = "cn";
        /**
         * Attribute replaced wholesale by ActiveDirectoryHandler.syncUserAccountControl.
         */
        String USER_ACCOUNT_CONTROL = "userAccountControl";
    }

    interface SYNC {
        int BATCH_SIZE = 500;
    }
}
