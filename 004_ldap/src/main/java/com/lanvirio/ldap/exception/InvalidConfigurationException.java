package com.lanvirio.ldap.exception;

/**
 * Exception thrown when LDAP configuration is invalid or incomplete.
 * 
 */
public class InvalidConfigurationException extends Exception {
    /**
     * Every instance carries the same code from Errors.INVALID_CONFIGURATION; the message is the
     * only per-instance detail.
     */
    private final int errorCode = Errors.INVALID_CONFIGURATION.getCode();
    
    /**
     * Creates a new InvalidConfigurationException with the specified error message.
     * 
     * @param errorMessage the error message describing the configuration issue
     */
    public InvalidConfigurationException(String errorMessage) {
        super(errorMessage);
    }

    public int getErrorCode() {return errorCode;}
}
