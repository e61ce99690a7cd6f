/*
 * Takes JSON OTP generation requests, checks them with Bean Validation, and stamps each one with
 * the client IP, a fixed "API" transaction identifier and actor details. It then passes the
 * request to IOtpHandler and hands the same request and the returned response to
 * OutOfBandAuthHandler. Generation has to run first because the out-of-band call needs its
 * response. A separate endpoint turns a code into an XML voice response that reads the characters
 * aloud twice, and a test endpoint returns fixed text.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.ConstraintViolation;
import javax.validation.Validation;
import javax.validation.Validator;
import javax.validation.ValidatorFactory;

import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * The service class that captures OTP generation for all OTP types and forwards them to relevant
 * handlers for processing and sends the OTP generated or error response for all such requests.
 */
@RequestMapping("/generate-otp")
@ResponseBody
public class OtpGenerationService {

    /** The logger. */
    private static final Logger LOGGER = LogManager.getLogger(OtpGenerationService.class.getName());

    /** The otp handler. */
    @Autowired
    private IOtpHandler otpHandler;

    @Autowired
    private OutOfBandAuthHandler outOfBandAuthHandler;

    /**
     * Generates the OTP for the requested OTP media and returns an informative response
     * regarding the success or error regarding OTP generation
     *
     * @param otpRequest
     *            the otp request to be generated
     * @return the OTP response
     * @throws SystemException
     *             the system exception to the service layer for capturing and responding with error response
     */
    @PostMapping(produces = MediaType.APPLICATION_JSON_VALUE)
    public UserResponse generateOtp(@RequestBody GenerateOtpRequest otpRequest, HttpServletRequest request) throws RuntimeException {
        LOGGER.debug("Received OTP Generation request : " + otpRequest);

        // A new validator factory is built on every call. Any constraint violation rejects the
        // request with INVALID_DATA_FORMAT before the IP lookup or the handlers run.
        final ValidatorFactory factory = Validation.buildDefaultValidatorFactory();
        final Validator validator = factory.getValidator();
        final Set<ConstraintViolation<GenerateOtpRequest>> constraintViolations = validator
                .validate(otpRequest);
        if (!constraintViolations.isEmpty()) {
            throw new SystemException(SystemErrorCode.INVALID_DATA_FORMAT);
        }
        // The customer-key header decides whether IP headers are ignored for that customer. A key
        // that isn't numeric makes Long.valueOf throw NumberFormatException, and it propagates out
        // of this method.
        String customerId = request.getHeader("customer-key");
        if (customerId != null && !StringUtils.isBlank(customerId)) {
            String isIPHeaderOptionEnabled = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerId),
                    CustomerOptionType.DISABLE_IP_HEADERS.toString());
            // Boolean.valueOf is true only for "true", in any case, so a missing option or any
            // other value counts as false.
            otpRequest.setIpAddress(Utility.getIpAddress(request, Boolean.valueOf(isIPHeaderOptionEnabled)));
        } else {
            // With no usable header, IP headers are treated as not disabled, the same as a
            // customer without the option.
            otpRequest.setIpAddress(Utility.getIpAddress(request, Boolean.FALSE));
        }
        otpRequest.setTransactionIdentifier("API");
        otpRequest.setActorDetails(new ActorDetails("/generate-otp", "API"));

        UserResponse userResponse = otpHandler.generateOtp(otpRequest);
        // Receives the request and the response produced just above. The response is then returned
        // unchanged.
        outOfBandAuthHandler.waitForValidationRequest(otpRequest, userResponse);

        LOGGER.debug("OTP Generated. User Response : " + userResponse);
        LOGGER.debug("Request ID from Generation: " + userResponse.getRequestId());
        return userResponse;
    }

    /**
     * Each character is XML-escaped on its own and followed by ", ", so the voice pauses between
     * digits. For example, code "123" becomes "1, 2, 3, ", and that text is spoken twice.
     */
    @PostMapping(value = "/twilio/programmable-voice/{code}", produces = MediaType.APPLICATION_XML_VALUE)
	public String twilioProgrammableVoice(@PathVariable(value = "code") final String code,
			final HttpServletRequest request, final HttpServletResponse response) {
		if (StringUtils.isNotBlank(code)) {
			char[] digits = code.toCharArray();
			String text = "";
			for (char digit : digits) {
				text += StringEscapeUtils.escapeXml10(String.valueOf(digit)) + ", ";
			}
			return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><Response><Say voice=\"alice\">Your one time password is " + text +  " I repeat, Your one time password is " + text + "</Say></Response>";
		}
		
		// A blank code gets a null body and no XML.
		return null;


	}

    /**
     * @param otpHandler
     *            the otpHandler to set
     */
    public void setOtpHandler(IOtpHandler otpHandler) {
        // Lets the OTP handler be set directly, without field injection.
        this.otpHandler = otpHandler;
    }

    public OutOfBandAuthHandler getOutOfBandAuthHandler() {
        return outOfBandAuthHandler;
    }

    /**
     * Lets the out-of-band handler be set directly, without field injection.
     */
    public void setOutOfBandAuthHandler(OutOfBandAuthHandler outOfBandAuthHandler) {
        this.outOfBandAuthHandler = outOfBandAuthHandler;
    }

    /**
     * Always answers 200 with "Successful" and never calls any handler.
     */
    @GetMapping(value = "/test")
    public ResponseEntity<String> testingService() {
        return ResponseEntity.status(HttpStatus.OK).body("Successful");
    }

}
