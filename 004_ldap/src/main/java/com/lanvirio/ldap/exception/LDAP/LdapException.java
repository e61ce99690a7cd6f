/*
 * Checked exception carrying an integer error code alongside its message. The constructors take
 * the code from an Errors value, from a plain int, or from an int together with a wrapped cause.
 * getActualLdapException returns that cause.
 */
package com.lanvirio.ldap.exception.LDAP;

import com.lanvirio.ldap.exception.Errors;

public class LdapException extends Exception {
    private final int errorCode;

    public LdapException(Errors errors) {
        super(errors.getMessage());
        this.errorCode = errors.getCode();
    }

    public LdapException(String errorMessage, int errorCode) {
        super(errorMessage);
        this.errorCode = errorCode;
    }

    public LdapException(String errorMessage, int errorCode, Throwable cause) {
        super(errorMessage, cause);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    /**
     * Returns null when the exception was built by a constructor that takes no cause.
     */
    public Throwable getActualLdapException() {
        return this.getCause();
    }
}
