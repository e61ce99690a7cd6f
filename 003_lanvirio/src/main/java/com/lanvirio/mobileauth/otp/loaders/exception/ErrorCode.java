package com.lanvirio.mobileauth.otp.loaders.exception;

/**
 * The error code interface which implements the required methods for an error code when requesting the relevant
 * properties
 */
public interface ErrorCode {

    /**
     * This method will retrieve the unique error code of the relevant error.
     *
     * @return the stored error code
     */
    int getCode();

    /**
     * This method will retrieve the description corresponding to a particular error.
     *
     * @return the corresponding error description
     */
    String getDescription();

    /**
     * This method will return the HTTP response status code that will be used in web API response.
     *
     * @return HTTP response status code
     */
    int getHttpStatusCode();
}
