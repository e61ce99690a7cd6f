/*
 * Represents a failed SAML check as an unchecked exception. Every public constructor delegates to
 * the private one, which passes the message and cause to RuntimeException and stores the error
 * code and the expected and found values. The constructors that take only a code use that code's
 * message text. The four-argument constructor takes its message directly. SAMLErrorCode pairs each
 * check with a message and a resolution hint, and Lombok generates getters for both.
 */
package com.lanvirio.saml;

import lombok.Getter;

/**
 * A SAML message that failed a check, with the code of the check; getMessage() is the code's message.
 */
@Getter
public class SAMLException extends RuntimeException {

    /**
     * This is the code of the check that failed. Its message is also the exception message, except
     * when the four-argument constructor passes its own text.
     */
    private final SAMLErrorCode errorCode;
    /** What the check expected, shown to the administrator testing a configuration. */
    private final String expected_result;
    /** The value the message held instead, when known. */
    private final String found;

    public SAMLException(SAMLErrorCode errorCode) {
        this(errorCode.getMessage(), null, errorCode, null, null);
    }

    /**
     * The cause is kept so the underlying error stays in the stack trace. Expected and found
     * values are left null.
     */
    public SAMLException(Throwable cause, SAMLErrorCode errorCode) {
        this(errorCode.getMessage(), null, errorCode, null, cause);
    }

    /**
     * The expected text goes to expected_result. found stays null because the offending value is
     * not known here.
     */
    public SAMLException(SAMLErrorCode errorCode, String expected) {
        this(errorCode.getMessage(), expected, errorCode, null, null);
    }

    /**
     * The second argument is stored as expected_result, whatever it is called here. No cause is
     * recorded.
     */
    public SAMLException(String message, String resolution, SAMLErrorCode errorCode, String found) {
        this(message, resolution, errorCode, found, null);
    }

    /**
     * All public constructors end here. A null in expected, found or cause simply leaves that part
     * unset.
     */
    private SAMLException(String message, String expected, SAMLErrorCode errorCode, String found, Throwable cause) {
        super(message, cause);
        this.errorCode = errorCode;
        this.expected_result = expected;
        this.found = found;
    }

    @Getter
    public enum SAMLErrorCode {
        /**
         * UNKNOWN is the fallback code. Its resolution points the administrator to the identity
         * provider configuration.
         */
        UNKNOWN("The SAML message could not be processed.",
                "Check the identity provider configuration."),
        RESPONSE_NOT_SIGNED("The SAML response is not signed.",
                "Configure the identity provider to sign the response."),
        ASSERTION_NOT_SIGNED("The SAML assertion is not signed.",
                "Configure the identity provider to sign the assertion."),
        REQUEST_NOT_SIGNED("The SAML request is not signed.",
                "Configure the service provider to sign the request."),
        INVALID_ISSUER("The issuer of the SAML message is not the configured identity provider.",
                "Check the identity provider entity ID."),
        INVALID_DESTINATION("The destination of the SAML response is not this service's URL.",
                "Check the assertion consumer service URL."),
        INVALID_RECIPIENT("The recipient of the SAML assertion is not this service's URL.",
                "Check the assertion consumer service URL."),
        INVALID_CONDITIONS("The SAML assertion is not valid at this time.",
                "Check the clocks of both servers and the assertion validity period."),
        INVALID_AUDIENCE("The audience of the SAML assertion is not this service.",
                "Check the service provider entity ID."),
        INVALID_CERTIFICATE("The signature of the SAML message does not match the configured certificate.",
                "Check the identity provider signing certificate.");

        /**
         * message is the text getMessage() returns when a constructor takes only a code.
         */
        private final String message;
        private final String resolution;

        SAMLErrorCode(String message, String resolution) {
            this.message = message;
            this.resolution = resolution;
        }
    }
}
