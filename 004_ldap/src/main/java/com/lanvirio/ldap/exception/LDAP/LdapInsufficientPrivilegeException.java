/*
 * Wraps a cause with the message and code read from the given constant.
 */
package com.lanvirio.ldap.exception.LDAP;

public class LdapInsufficientPrivilegeException extends LdapException {
    public LdapInsufficientPrivilegeException(LDAPErrors error, Throwable cause) {
        super(error.getMessage(), error.getCode(), cause);
    }
}
