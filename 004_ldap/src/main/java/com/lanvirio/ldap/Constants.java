/*
 * Gathers fixed names and values for the LDAP code as constants in nested interfaces, reached as
 * Constants.GROUP.NAME. Defaults and account-control values are held as strings, while the
 * password-property flags are ints.
 */
package com.lanvirio.ldap;

public class Constants {
    public interface PACKAGES {
        String CONNECT_TIMEOUT = "com.sun.jndi.ldap.connect.timeout";
        String LDAP_CTX_FACTORY = "com.sun.jndi.ldap.LdapCtxFactory";
    }

    public interface ABSTRACT_LDAP {
        String ATTR_LDAP_OBJECTCLASS = "objectClass";
    }

    public interface DEFAULTS {
        String TIMEOUT = "15000";
        String SSL = "ssl";
        String BATCH_SIZE = "500";
        String REFERRAL = "ignore";
    }

    public interface AUTHENTICATION_TYPE {
        String NONE = "NONE";
        String SIMPLE = "simple";
    }

    public interface AD_UAC {
        String ACCOUNT_WITHOUT_PASSWORD = "544";
        String NORMAL_ACCOUNT = "512";
        String DISABLED_ACCOUNT = "514";
    }

    public interface AD_PWD_PROPERTIES {
        /**
         * Each flag is a distinct power of two, so several combine with bitwise OR and are tested
         * with AND.
         */
        int DOMAIN_PASSWORD_COMPLEX = 1;
        int DOMAIN_PASSWORD_NO_ANON_CHANGE = 2;
        int DOMAIN_PASSWORD_NO_CLEAR_CHANGE = 4;
        int DOMAIN_LOCKOUT_ADMINS = 8;
        int DOMAIN_PASSWORD_STORE_CLEARTEXT = 16;
        int DOMAIN_REFUSE_PASSWORD_CHANGE = 32;
    }

}
