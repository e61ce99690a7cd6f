/*
 * Exception whose code is LDAP_INVALID_DN's unless a constant is passed in. Its message comes from
 * that enum entry, except in the String constructor, which keeps the caller's text.
 */
package com.lanvirio.ldap.exception.LDAP;

public class LdapInvalidName extends LdapException {

    public LdapInvalidName(LDAPErrors error, Throwable cause) {
        super(error.getMessage(), error.getCode(), cause);
    }

    public LdapInvalidName(Throwable cause) {
        super(LDAPErrors.LDAP_INVALID_DN.getMessage(), LDAPErrors.LDAP_INVALID_DN.getCode(), cause);
    }

    public LdapInvalidName() {
        super(LDAPErrors.LDAP_INVALID_DN.getMessage(), LDAPErrors.LDAP_INVALID_DN.getCode());
    }

    public LdapInvalidName(String message) {
        super(message, LDAPErrors.LDAP_INVALID_DN.getCode());
    }
}
