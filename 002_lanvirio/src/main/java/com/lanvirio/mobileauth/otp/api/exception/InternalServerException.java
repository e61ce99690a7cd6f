package com.lanvirio.mobileauth.otp.api.exception;

import org.springframework.http.HttpStatus;
import org.springframework.web.server.ResponseStatusException;

/**
 * An internal failure answered with HTTP 500; its details stay in the log, not in the response.
 */
public class InternalServerException extends ResponseStatusException {

    public InternalServerException() {
        super(HttpStatus.INTERNAL_SERVER_ERROR);
    }
}
