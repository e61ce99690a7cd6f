/*
 * Wraps a cause with the message and code of the given constant.
 */
package com.lanvirio.ldap.exception.LDAP;

public class LdapAuthenticationException extends LdapException {
    public LdapAuthenticationException(LDAPErrors error, Throwable cause) {
        super(error.getMessage(), error.getCode(), cause);
    }
}
