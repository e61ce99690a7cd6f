/*
 * Serves POST /get-auth-info. The posted BasicRestServiceRequest is first checked with Bean
 * Validation, and only a request with no constraint violations reaches AuthenticationHandler. The
 * handler's response is returned unchanged as JSON.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuthenticationInfoResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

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

@RequestMapping("/get-auth-info")
@ResponseBody
public class AuthenticationInfoService {

    private static final Logger LOGGER = LogManager.getLogger(AuthenticationInfoService.class.getName());

    @Autowired
    private AuthenticationHandler authenticationHandler;

    /** Returns the authentication info for a validated request */
    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public AuthenticationInfoResponse getAuthenticationInfo(@RequestBody BasicRestServiceRequest authRequest) {
        // Both debug lines rely on the DTOs' toString, and both concatenate the message even when
        // debug logging is off.
        LOGGER.debug("Received request for Authentication Info " + authRequest);
        // A new validator factory is built on every request.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();

        // validates attributes in BasicRestServiceRequest
        Set<ConstraintViolation<BasicRestServiceRequest>> constraintViolations = validator.validate(authRequest);
        // One violation is enough to reject the request. The exception carries only the error
        // code, not which field failed.
        if (!constraintViolations.isEmpty()) {
            // The method declares no throws clause, so SystemException is unchecked, and it
            // propagates to the web layer.
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }

        AuthenticationInfoResponse response = authenticationHandler.getAuthenticationInfo(authRequest);
        LOGGER.debug("Authentication Info response " + response);
        return response;
    }

    /**
     * Allows the handler to be set directly as well as through field injection.
     */
    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        this.authenticationHandler = authenticationHandler;
    }

}
