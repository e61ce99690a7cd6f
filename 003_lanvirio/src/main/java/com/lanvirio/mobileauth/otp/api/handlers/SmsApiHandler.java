package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.text.MessageFormat;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.springframework.stereotype.Service;

/**
 * Tests a customer's SMS gateway by sending a live OTP and then checking the code the admin
 * enters. Both public methods return every failure as a ResponseTemplate instead of throwing: a
 * BusinessException gives 400 and anything else gives 500.
 */
@Slf4j
@Service
@AllArgsConstructor
public class SmsApiHandler {

    private final OtpHandler otpHandler;

    private final CustomerOptionsHandler customerOptionsHandler;

    /**
     * Tests the SMS configuration for a given customer by sending a test OTP to a specified phone number.
     *
     * @param customerId            The ID of the customer for which to test the SMS configuration.
     * @param customerSmsPreferences The SMS preferences including the phone number to send the OTP to.
     * @param httpRequest           The HTTP request object containing additional information about the request.
     * @return A ResponseTemplate object indicating the success or failure of the SMS configuration test.
     */
    public ResponseTemplate testSmsConfiguration(Long customerId, CustomerSmsPreferencesWrapper customerSmsPreferences,
                                                 HttpServletRequest httpRequest) {
        log.debug("Test SMS Gateway for customer:{}", customerId);
        try {
            // This runs before the message and customer options are built, so a blank number fails
            // early as a 400.
            validatePhoneNoFromRequest(customerSmsPreferences);
            // The success text is built from the number as submitted, before spaces are removed
            // below.
            String message = MessageFormat.format(Messages.getMessage("msg.sms.test.success"),
                    customerSmsPreferences.getTestPhoneNo());
            Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
            // Only plain space characters are removed, and the result is written back into the
            // caller's wrapper. For example, "98 76 54" becomes "987654", while tabs and dashes
            // are kept.
            customerSmsPreferences.setTestPhoneNo(StringUtils.remove(customerSmsPreferences.getTestPhoneNo(), " "));
            GenerateOtpRequest generateOtpRequest = buildGenerateOtpRequest(customerId, customerSmsPreferences,
                    customerOptions, httpRequest);
            // The returned value is not inspected, so success here means only that generateOtp did
            // not throw.
            otpHandler.generateOtp(generateOtpRequest);
            return buildSuccessResponse(message);
        } catch (BusinessException e) {
            log.error("Business exception while testing SMS configuration", e);
            // The error code's description is used as a message key and resolved through Messages.
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);
        } catch (Exception e) {
            log.error("Unexpected error while testing SMS configuration", e);
            return buildErrorResponse("error.mail.sent.failed", 500);
        }
    }

    /**
     * Validates the OTP sent to the phone number specified in the SMS preferences.
     *
     * @param customerId           The ID of the customer for which to validate the OTP.
     * @param customerSmsPreferences The SMS preferences including the phone number and OTP token to validate.
     * @return A ResponseTemplate object indicating the success or failure of the OTP validation.
     */
    public ResponseTemplate validateOtp(Long customerId, CustomerSmsPreferencesWrapper customerSmsPreferences) {
        log.debug("Validate OTP for customer:{}", customerId);
        String message = Messages.getMessage("msg.test.sms.validate.otp.success");
        try {
            // The OTP token is checked before the phone number, so a request missing both reports
            // the missing OTP.
            if (StringUtils.isBlank(customerSmsPreferences.getTestOtpToken())) {
                log.error("OTP to verify is not provided");
                throw new BusinessException(BusinessErrorCode.VERIFY_OTP_NOT_PROVIDED);
            }
            validatePhoneNoFromRequest(customerSmsPreferences);
            // The user is built like the one in buildGenerateOtpRequest, with a null first
            // argument and the current admin username.
            ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest(String.valueOf(customerId), new RequestUser
                    (null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()),
                    customerSmsPreferences.getTestOtpToken());
            validateOtpRequest.setRequestType("VERIFICATION");
            validateOtpRequest.setActorDetails(new ActorDetails("SMS for custom gateway testing"));
            UserResponse response = otpHandler.validateOtp(validateOtpRequest);
            // Any status other than SUCCESS becomes a BusinessException, so it leaves through the
            // 400 branch below.
            if (response.getStatusCode() != StatusCode.SUCCESS)
                throw new BusinessException(BusinessErrorCode.INVALID_OTP_PROVIDED);
            return buildSuccessResponse(message);

        } catch (BusinessException e) {
            log.error("Business exception while validating OTP", e);
            return buildErrorResponse(e.getErrorCode().getDescription(), 400);
        } catch (Exception e) {
            log.error("Unexpected error while validating OTP", e);
            return buildErrorResponse("error.test.sms.validate.otp", 500);
        }
    }

    /**
     * Builds a success response with the specified message.
     *
     * @param message The success message.
     * @return A ResponseTemplate object indicating success.
     */
    private ResponseTemplate buildSuccessResponse(String message) {
        return ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .statusCode(200)
                .message(message)
                .build();
    }

    /**
     * Builds an error response with the specified message key and status code.
     *
     * @param messageKey The key for the error message.
     * @param statusCode The HTTP status code for the error response.
     * @return A ResponseTemplate object indicating failure.
     */
    private ResponseTemplate buildErrorResponse(String messageKey, int statusCode) {
        return ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .statusCode(statusCode)
                .message(Messages.getMessage(messageKey))
                .build();
    }

    /**
     * Retrieves the username of the current admin subject.
     *
     * @return The username of the current admin subject, or null if not available.
     */
    private String getCurrentUsername() {
        Subject currentSubject = SecurityUtils.getSubject();
        // The principal is cast to String. With no subject, the username is null.
        return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
    }

    /**
     * Builds a GenerateOtpRequest object with the specified customer options and phone number.
     *
     * @param customerId            The ID of the customer.
     * @param customerSmsPreferences The SMS preferences including the phone number.
     * @param customerOptions       The customer options.
     * @param httpRequest           The HTTP request object containing additional information about the request.
     * @return A GenerateOtpRequest object for generating an OTP.
     */
    private GenerateOtpRequest buildGenerateOtpRequest(Long customerId,
                                                       CustomerSmsPreferencesWrapper customerSmsPreferences,
                                                       Map<String, String> customerOptions, HttpServletRequest
                                                                httpRequest) {
        // The request carries the SMS preferences held in the wrapper along with the test number.
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(String.valueOf(customerId),
                new RequestUser(null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()),
                customerSmsPreferences.getCustomerSmsPreferences());
        generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
        generateOtpRequest.setTransactionName("Test SMS");
        // A missing option gives Boolean.valueOf(null), which is false. Only "true", in any letter
        // case, turns it on.
        String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
        generateOtpRequest.setIpAddress(Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
        generateOtpRequest.setActorDetails(new ActorDetails("Test SMS Gateway"));
        generateOtpRequest.setDeviceName(Utility.getDeviceDetails(httpRequest));

        return generateOtpRequest;
    }

    /**
     * Validates the phone number specified in the SMS preferences.
     *
     * @param customerSmsPreferences The SMS preferences including the phone number.
     * @throws BusinessException if the phone number is not provided.
     */
    private void validatePhoneNoFromRequest(CustomerSmsPreferencesWrapper customerSmsPreferences) {
        if (StringUtils.isBlank(customerSmsPreferences.getTestPhoneNo())) {
            log.error("Required phone no for test SMS configuration");
            throw new BusinessException(BusinessErrorCode.REQUIRED_PHONE_NO_FOR_TEST_CONFIG);
        }
    }
}
