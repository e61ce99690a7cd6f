/*
 * Exposes three POST endpoints under /rba-obligation that turn an OTP request into a call on the
 * injected RbaSessionContextHandler. Each endpoint runs the same pipeline. It validates the JSON
 * body with Bean Validation, reads a session UUID from the RBA cookie, and builds an
 * RbaSessionToken from the customer id, the user id and that UUID. It then hands the token and the
 * body's parts to the handler and serializes the returned UserResponse with the shared
 * ObjectMapper. Every failure along the way, including a handler that was never set, is caught and
 * answered with a 500 text message instead of propagating.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaGenerateOtpAndRegisterRequest;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaValidateOtpAndRegisterRequest;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;

import java.nio.charset.StandardCharsets;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping(value = "/rba-obligation")
@ResponseBody
/**
 * REST endpoints for generating, out-of-band generating and validating OTPs
 * for an RBA session.
 * The URL is </b> "/rba-obligation/generate-otp/{customer-id}/{user-id}" </b>
 * The Content type is JSON
 */
public class RbaObligationService {

    /**
     * Shared by all endpoints; every message here is debug level except the error logged in each
     * catch block.
     */
    private static final Logger LOGGER = LogManager.getLogger(RbaObligationService.class.getName());
    /**
     * One static mapper serves all requests; nothing in this class configures it, so default
     * Jackson settings decide how UserResponse is written.
     */
    private static final ObjectMapper OBJECT_MAPPER = new ObjectMapper();

    /**
     * Filled by Spring field injection or by the setter at the end of the class; if neither
     * happens, the handler call throws NullPointerException, which the catch turns into a 500.
     */
    @Autowired
    private RbaSessionContextHandler rbaSessionContextHandler;

    /**
     * Generates an OTP for the session identified by the cookie plus the two path values, passing
     * the body's generate and register parts to the handler separately.
     */
    @PostMapping(value = {
            "generate-otp/{customerId}/{userId}" }, produces = {
            "application/json" })
    public ResponseEntity<String> generateOtp(@RequestBody RbaGenerateOtpAndRegisterRequest generateOtpAndRegisterRequest, @PathVariable("customerId") Long customerId, @PathVariable("userId") String externalEndUserId, HttpServletRequest request, HttpServletResponse response) throws RuntimeException {

        // The try covers validation, cookie lookup, the handler call and serialization, so any of
        // them failing yields the same 500 response.
        try {
            LOGGER.debug("RbaObligationService: Received OTP Generation request : " + generateOtpAndRegisterRequest);
            // A fresh factory and validator are built on every request; any constraint violation
            // on the body is reported only as INVALID_DATA_FORMAT, without the individual
            // violations.
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<RbaGenerateOtpAndRegisterRequest>> constraintViolations = validator.validate(generateOtpAndRegisterRequest);
            if (!constraintViolations.isEmpty()) {
                // Thrown inside the try, so the client sees a 500 with this exception's message
                // rather than a distinct validation status.
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            // Every endpoint reads the same cookie name and passes false as the last argument, so
            // the three routes resolve the session identically.
            String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, false);
            // The token ties the cookie's session UUID to the path's customer and user ids, so the
            // same cookie under a different user id yields a different token.
            RbaSessionToken sessionToken = new RbaSessionToken(customerId, externalEndUserId, sessionUuid);
            // The handler receives the generate and register parts as separate arguments rather
            // than the whole request object.
            UserResponse userResponse = rbaSessionContextHandler.generateOtp(sessionToken, generateOtpAndRegisterRequest.getGenerateOtp(), generateOtpAndRegisterRequest.getRegisterProfile());
            LOGGER.debug("RbaObligationService: OTP Generated. User Response : " + userResponse);
            // Dereferences the handler's result; a null UserResponse fails here and ends in the
            // 500 branch.
            LOGGER.debug("RbaObligationService: Request ID from Generation: " + userResponse.getRequestId());

            String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
            // Content-Length counts UTF-8 bytes, not chars: a 9-char body containing one "é" is 10
            // bytes, and declaring 9 would truncate it.
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            LOGGER.debug("RbaObligationService Response is: \n {}", responseString);
            LOGGER.debug("RbaObligationService Response Content Length is: {}", contentLength);

            // The status, JSON type and the computed length are set explicitly on the returned
            // entity.
            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            // Catching Throwable means errors such as NullPointerException or serialization
            // failures never leave the method; the client gets the exception message in plain
            // text.
            LOGGER.error("RbaObligationService - Error processing generate otp request", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("There was an exception processing the request " + e.getMessage());
        }
    }

    /**
     * Same pipeline as generateOtp on a separate route; the only difference is that the handler's
     * oobGenerateOtp is called.
     */
    @PostMapping(value = {
            "oob-generate-otp/{customerId}/{userId}" }, produces = {
            "application/json" })
    public ResponseEntity<String> oobGenerateOtp(@RequestBody RbaGenerateOtpAndRegisterRequest generateOtpAndRegisterRequest, @PathVariable("customerId") Long customerId, @PathVariable("userId") String externalEndUserId, HttpServletRequest request, HttpServletResponse response) throws RuntimeException {

        try {
            LOGGER.debug("RbaObligationService: Received OTP Generation request : " + generateOtpAndRegisterRequest);
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            Set<ConstraintViolation<RbaGenerateOtpAndRegisterRequest>> constraintViolations = validator.validate(generateOtpAndRegisterRequest);
            if (!constraintViolations.isEmpty()) {
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, false);
            RbaSessionToken sessionToken = new RbaSessionToken(customerId, externalEndUserId, sessionUuid);
            // The body type and its getters match generateOtp, so one request shape serves both
            // generation routes.
            UserResponse userResponse = rbaSessionContextHandler.oobGenerateOtp(sessionToken, generateOtpAndRegisterRequest.getGenerateOtp(), generateOtpAndRegisterRequest.getRegisterProfile());
            LOGGER.debug("RbaObligationService: OTP Generated. User Response : " + userResponse);
            LOGGER.debug("RbaObligationService: Request ID from Generation: " + userResponse.getRequestId());

            String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            LOGGER.debug("RbaObligationService Response is: \n {}", responseString);
            LOGGER.debug("RbaObligationService Response Content Length is: {}", contentLength);

            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            LOGGER.error("RbaObligationService - Error processing generate otp request", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("There was an exception processing the request " + e.getMessage());
        }
    }

    /**
     * Validates an OTP for the session using the RbaValidateOtpAndRegisterRequest body; the
     * surrounding steps mirror the generation endpoints.
     */
    @PostMapping(value = {
            "validate-otp/{customerId}/{userId}" }, produces = {
            "application/json" })
    public ResponseEntity<String> validateOtp(@RequestBody RbaValidateOtpAndRegisterRequest validateOtpAndRegisterRequest, @PathVariable("customerId") Long customerId, @PathVariable("userId") String externalEndUserId, HttpServletRequest request, HttpServletResponse response) throws RuntimeException {

        try {
            LOGGER.debug("RbaObligationService: Received OTP Validation request : " + validateOtpAndRegisterRequest);
            ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
            Validator validator = factory.getValidator();
            // Constraints come from the validate request type, so the rules checked here can
            // differ from those on the generation body.
            Set<ConstraintViolation<RbaValidateOtpAndRegisterRequest>> constraintViolations = validator.validate(validateOtpAndRegisterRequest);
            if (!constraintViolations.isEmpty()) {
                throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
            }
            String sessionUuid = Util.getSessionUuidFromCookie(request, response, Constants.RbaConstants.RBA_COOKIE_NAME, false);
            RbaSessionToken sessionToken = new RbaSessionToken(customerId, externalEndUserId, sessionUuid);
            // The handler gets the body's validate part and its register profile part.
            UserResponse userResponse = rbaSessionContextHandler.validateOtp(sessionToken, validateOtpAndRegisterRequest.getValidateOtp(), validateOtpAndRegisterRequest.getRegisterProfile());
            LOGGER.debug("RbaObligationService: OTP Validated. User Response : " + userResponse);
            LOGGER.debug("RbaObligationService: Request ID from Validation: " + userResponse.getRequestId());

            String responseString = OBJECT_MAPPER.writeValueAsString(userResponse);
            int contentLength = responseString.getBytes(StandardCharsets.UTF_8).length;

            LOGGER.debug("RbaObligationService Response is: \n {}", responseString);
            LOGGER.debug("RbaObligationService Response Content Length is: {}", contentLength);

            return ResponseEntity.status(HttpStatus.OK)
                    .contentType(MediaType.APPLICATION_JSON)
                    .header("Content-Length", String.valueOf(contentLength))
                    .body(responseString);
        } catch (Throwable e) {
            // Every failure, including a validation rejection, is reported to the client as 500.
            LOGGER.error("RbaObligationService - Error processing generate otp request", e);
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body("There was an exception processing the request " + e.getMessage());
        }
    }

    /**
     * Logs the request's cookie array between separator lines at debug level; the servlet API
     * returns null when the request carries no cookies, which is then logged as is.
     */
    private void showCookies(HttpServletRequest headers) {
        LOGGER.debug("------------------------------------COOKIES---------------------------");
        LOGGER.debug(headers.getCookies());
        LOGGER.debug("----------------------------------------------------------------------");
    }

    /**
     * Injector function for rbaSessionContextHandler
     *
     * @param rbaSessionContextHandler
     */
    public void setRbaSessionContextHandler(RbaSessionContextHandler rbaSessionContextHandler) {
        // Replaces whatever handler is currently held, including one set by field injection;
        // requests served afterwards use the new handler.
        this.rbaSessionContextHandler = rbaSessionContextHandler;
    }
}
