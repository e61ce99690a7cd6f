/*
 * Wraps the cause, using the passed constant's message and integer code.
 */
package com.lanvirio.ldap.exception.LDAP;

public class LdapNameAlreadyBoundException extends LdapException {
    public LdapNameAlreadyBoundException(LDAPErrors error, Throwable cause) {
        super(error.getMessage(), error.getCode(), cause);
    }
}
