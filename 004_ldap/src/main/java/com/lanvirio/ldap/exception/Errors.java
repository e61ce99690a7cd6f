package com.lanvirio.ldap.exception;

/**
 * Errors raised by this library itself rather than by an LDAP server. Codes start at 1000 so they
 * stay apart from the LDAP result codes in LDAPErrors.
 */
public enum Errors {
    INVALID_CONFIGURATION(
            1000,
            "The LDAP configuration is invalid or incomplete."
    );

    private final int errorCode;
    private final String errorMessage;

    Errors(int errorCode, String errorMessage) {
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    public int getCode() {
        return errorCode;
    }

    public String getMessage() {
        return errorMessage;
    }
}
