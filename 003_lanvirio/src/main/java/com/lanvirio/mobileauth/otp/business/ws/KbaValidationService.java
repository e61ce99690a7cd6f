/*
 * Two POST endpoints under /kba serve knowledge-based authentication: get-details fetches a user's
 * KBA data by customer key and user key, and validate checks submitted KBA answers. Each first
 * runs Bean Validation on the request body, throws SystemException with INVALID_DATA_FORMAT if any
 * constraint is violated, and otherwise delegates to KbaHandler and returns its KbaResponse as
 * JSON.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaRequest;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaResponse;

import java.util.Set;

import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/kba")
@ResponseBody
public class KbaValidationService {

    private static final Logger LOGGER = LogManager.getLogger(KbaValidationService.class.getName());

    @Autowired
    private KbaHandler kbaHandler;

    @PostMapping(value = "get-details", produces = "application/json")
    public KbaResponse getKbaDetails(@RequestBody BasicRestServiceRequest kbaRequest) throws RuntimeException {
        LOGGER.debug("Received KBA request for details : " + kbaRequest);
        // A fresh validator factory is built on each call, and the constraints checked are those
        // declared on the request class.
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<BasicRestServiceRequest>> constraintViolations = validator.validate(kbaRequest);
        // Any single violation rejects the whole request, and the error does not say which field
        // failed.
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        // The customer key is converted by the request itself through getCustomerKeyAsLong before
        // the lookup.
        KbaResponse response = kbaHandler.getKbaDetails(kbaRequest.getCustomerKeyAsLong(), kbaRequest.getUserKey());
        return response;
    }

    @PostMapping(value = "validate", produces = "application/json")
    public KbaResponse validateKba(@RequestBody KbaRequest kbaRequest) throws RuntimeException {
        LOGGER.debug("Received KBA request for validation : " + kbaRequest);
        ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        Validator validator = factory.getValidator();
        Set<ConstraintViolation<KbaRequest>> constraintViolations = validator.validate(kbaRequest);
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        // The whole validated request, not selected fields, is handed to the handler.
        KbaResponse response = kbaHandler.validateKbaDetails(kbaRequest);
        return response;
    }

    public void setKbaHandler(KbaHandler kbaHandler) {
        this.kbaHandler = kbaHandler;
    }
}
