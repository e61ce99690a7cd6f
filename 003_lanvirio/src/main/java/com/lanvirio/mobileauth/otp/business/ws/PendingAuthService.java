/*
 * Returns the pending authentication requests for a JSON request body. The body is checked with
 * bean validation, each violation message is logged, and a single INVALID_DATA_FORMAT exception is
 * thrown if there is any violation. Otherwise the handler builds the response, which is logged and
 * returned.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.PendingAuthHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PendingAuthRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PendingAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.util.Iterator;
import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/get-pending-auth-requests")
@ResponseBody
public class PendingAuthService {

    private static final Logger LOGGER = LogManager.getLogger(PendingAuthService.class);

    /**
     * Builds the pending-auth response; the endpoint adds only validation and logging around it.
     */
    @Autowired
    private PendingAuthHandler pendingAuthHandler;

    @PostMapping(produces = {MediaType.APPLICATION_JSON_VALUE})
    public PendingAuthResponse getPendingRequests(@RequestBody PendingAuthRequest pendingRequest) {
        LOGGER.debug("Received request to get pending requests");

        //Validation - Bean Validation JSR
        final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        final Validator validator = factory.getValidator();

        final Set<ConstraintViolation<PendingAuthRequest>> constraintViolations = validator.validate(pendingRequest);

        if (!constraintViolations.isEmpty()) {
            // Every violation message is logged at debug level before the one exception is thrown,
            // so the caller sees only the generic message.
            Iterator<ConstraintViolation<PendingAuthRequest>> itt = constraintViolations.iterator();
            while(itt.hasNext()){
                LOGGER.debug("Violation: "+itt.next().getMessage());
            }
            // The handler is never called for an invalid body.
            throw new SystemException("Invalid request format.", SystemErrorCode.INVALID_DATA_FORMAT);
        }
        PendingAuthResponse response = pendingAuthHandler.getPendingAuthResponse(pendingRequest);
        // The full response is rendered with toString into the debug log.
        LOGGER.debug("PendingAuthResponse: "+response.toString());
        return response;
    }

    public PendingAuthHandler getPendingAuthHandler() {
        return pendingAuthHandler;
    }

    public void setPendingAuthHandler(PendingAuthHandler pendingAuthHandler) {
        this.pendingAuthHandler = pendingAuthHandler;
    }
}
