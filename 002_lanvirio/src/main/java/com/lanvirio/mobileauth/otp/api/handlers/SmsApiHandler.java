/*
 * Tests a customer's SMS gateway settings in two steps. testSmsConfiguration checks that a test
 * phone number is given, normalises the number and the post-parameter list into the preferences
 * wrapper, and sends a test-flow OTP generation request to OtpHandler. validateOtp sends a token
 * and phone number from the wrapper back to OtpHandler for verification, such as the OTP delivered
 * by the test send. In both methods a BusinessException becomes a 400 response keyed by its error
 * code's description, and any other exception becomes a 500 with a fixed key; two private builders
 * resolve every message through Messages.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.data.dto.KeyValueDto;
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
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.subject.Subject;
import org.apache.shiro.util.CollectionUtils;
import org.springframework.stereotype.Service;

@Service
@Slf4j
@RequiredArgsConstructor
public class SmsApiHandler {

    /**
     * Message keys, not texts; they are resolved by Messages.getMessage, and the test-success text
     * is also a MessageFormat pattern filled with the phone number.
     */
    private static final String MESSAGE_TEST_SMS_SUCCESS = "msg.sms.test.success";
    private static final String MESSAGE_TEST_SMS_VALIDATE_OTP_SUCCESS = "msg.test.sms.validate.otp.success";
    private static final String ERROR_TEST_SMS = "error.sms.test";
    private static final String ERROR_TEST_SMS_VALIDATE_OTP = "error.test.sms.validate.otp";

    private final OtpHandler otpHandler;
    private final CustomerOptionsHandler customerOptionsHandler;
    private final ObjectMapper objectMapper;

    /**
     * Changes the passed wrapper in place: the test phone number loses its spaces and postParams
     * is replaced with JSON built from postParamsList.
     */
    public ResponseTemplate testSmsConfiguration(Long customerId, CustomerSmsPreferencesWrapper customerSmsPreferences, HttpServletRequest httpRequest) {

        log.debug("Test SMS Gateway for customer:{}", customerId);

        try {
            validatePhoneNoFromRequest(customerSmsPreferences);

            // The success text is formatted before spaces are stripped, so for an input of "+1 555
            // 0100" it shows "+1 555 0100" while the OTP request uses "+15550100".
            String message = MessageFormat.format(
                    Messages.getMessage(MESSAGE_TEST_SMS_SUCCESS),
                    customerSmsPreferences.getTestPhoneNo()
            );

            Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
            // Removes only the space character; tabs and other whitespace stay in the number.
            customerSmsPreferences.setTestPhoneNo(StringUtils.remove(customerSmsPreferences.getTestPhoneNo(), " "));
            // A duplicate key or a serialisation failure throws a BusinessException here, which
            // the catch below turns into a 400.
            customerSmsPreferences.setPostParams(convertPostParams(customerSmsPreferences.getPostParamsList()));

            GenerateOtpRequest generateOtpRequest = buildGenerateOtpRequest(customerId, customerSmsPreferences, customerOptions, httpRequest);
            UserResponse response = otpHandler.generateOtp(generateOtpRequest);

            // Only FAILED counts as an error; any other status is reported as a successful test.
            if (response.getStatusCode() == StatusCode.FAILED) {
                return buildErrorResponse(ERROR_TEST_SMS, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
            }

            return buildSuccessResponse(message);

        } catch (BusinessException e) {
            log.error("Business exception while testing SMS configuration", e);
            // The error code's description is used as a message key and is looked up by
            // buildErrorResponse.
            return buildErrorResponse(e.getErrorCode().getDescription(), HttpServletResponse.SC_BAD_REQUEST);
        } catch (Exception e) {
            log.error("Unexpected error while testing SMS configuration", e);
            return buildErrorResponse(ERROR_TEST_SMS, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    public ResponseTemplate validateOtp(Long customerId, CustomerSmsPreferencesWrapper customerSmsPreferences) {

        log.debug("Validate OTP for customer:{}", customerId);
        String message = Messages.getMessage(MESSAGE_TEST_SMS_VALIDATE_OTP_SUCCESS);

        try {
            // The token is checked before the phone number, so a request missing both reports
            // VERIFY_OTP_NOT_PROVIDED.
            if (StringUtils.isBlank(customerSmsPreferences.getTestOtpToken())) {
                log.error("OTP to verify is not provided");
                throw new BusinessException(BusinessErrorCode.VERIFY_OTP_NOT_PROVIDED);
            }

            validatePhoneNoFromRequest(customerSmsPreferences);

            // The customer id is passed as its decimal string, and the user is identified by the
            // current Shiro principal plus the test phone number.
            ValidateOtpRequest validateOtpRequest = new ValidateOtpRequest(
                    String.valueOf(customerId),
                    new RequestUser(null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()),
                    customerSmsPreferences.getTestOtpToken()
            );
            validateOtpRequest.setRequestType("VERIFICATION");
            validateOtpRequest.setActorDetails(new ActorDetails("SMS for custom gateway testing"));
            validateOtpRequest.setSecondFactorAuthType("SMS");
            UserResponse response = otpHandler.validateOtp(validateOtpRequest);

            // Unlike generation, any status other than SUCCESS, not just FAILED, is turned into
            // INVALID_OTP_PROVIDED and so into a 400.
            if (response.getStatusCode() != StatusCode.SUCCESS) {
                throw new BusinessException(BusinessErrorCode.INVALID_OTP_PROVIDED);
            }

            return buildSuccessResponse(message);

        } catch (BusinessException e) {
            log.error("Business exception while validating OTP", e);
            return buildErrorResponse(e.getErrorCode().getDescription(), HttpServletResponse.SC_BAD_REQUEST);
        } catch (Exception e) {
            log.error("Unexpected error while validating OTP", e);
            return buildErrorResponse(ERROR_TEST_SMS_VALIDATE_OTP, HttpServletResponse.SC_INTERNAL_SERVER_ERROR);
        }
    }

    private ResponseTemplate buildSuccessResponse(String message) {
        return ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .statusCode(HttpServletResponse.SC_OK)
                .message(message)
                .build();
    }

    /**
     * messageKey is resolved here, so callers pass keys such as ERROR_TEST_SMS or an error code
     * description, never finished text.
     */
    private ResponseTemplate buildErrorResponse(String messageKey, int statusCode) {
        return ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .statusCode(statusCode)
                .message(Messages.getMessage(messageKey))
                .build();
    }

    /**
     * Returns null when SecurityUtils yields no subject; otherwise the principal is cast to
     * String.
     */
    private String getCurrentUsername() {
        Subject currentSubject = SecurityUtils.getSubject();
        return currentSubject != null ? (String) currentSubject.getPrincipal() : null;
    }

    /**
     * Uses GenerateOtpRequestWithDeliveryPrefs so the customer's SMS preferences from the wrapper
     * travel with the request, and marks the request as a test-configuration flow.
     */
    private GenerateOtpRequest buildGenerateOtpRequest(Long customerId, CustomerSmsPreferencesWrapper customerSmsPreferences, Map<String, String> customerOptions, HttpServletRequest httpRequest) {
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(
                String.valueOf(customerId),
                new RequestUser(null, getCurrentUsername(), customerSmsPreferences.getTestPhoneNo()),
                customerSmsPreferences.getCustomerSmsPreferences()
        );

        generateOtpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
        generateOtpRequest.setTransactionName("Test SMS");
        // When the option is absent, Boolean.valueOf(null) gives false; only the text "true", in
        // any case, gives true.
        String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
        generateOtpRequest.setIpAddress(Utility.getIpAddress(httpRequest, Boolean.valueOf(isIPHeaderOptionEnabled)));
        generateOtpRequest.setActorDetails(new ActorDetails("Test SMS Gateway"));
        generateOtpRequest.setDeviceName(Utility.getDeviceDetails(httpRequest));
        generateOtpRequest.setIsTestConfigurationFlow(Boolean.TRUE);

        return generateOtpRequest;
    }

    /**
     * Blank means null, empty or whitespace only; this throws rather than returning a result, so
     * callers reach their BusinessException handler.
     */
    private void validatePhoneNoFromRequest(CustomerSmsPreferencesWrapper customerSmsPreferences) {
        if (StringUtils.isBlank(customerSmsPreferences.getTestPhoneNo())) {
            log.error("Required phone no for test SMS configuration");
            throw new BusinessException(BusinessErrorCode.REQUIRED_PHONE_NO_FOR_TEST_CONFIG);
        }
    }

    /**
     * Returns "" for a null or empty list; otherwise returns a JSON object mapping each trimmed
     * key to its trimmed value, e.g. [(" a ", " 1 ")] becomes {"a":"1"}.
     */
    private String convertPostParams(List<KeyValueDto> postParamsList) {
        log.debug("Converting PostParam List to String.");

        if (CollectionUtils.isEmpty(postParamsList)) {
            return "";
        }

        // The merge function throws, so keys that match only after trimming, such as " a" and "a",
        // abort with DUPLICATE_POST_PARAM_FIELDS; key order in the JSON is not guaranteed to
        // follow the list.
        Map<String, String> postParamsMap = postParamsList.stream()
                .collect(Collectors.toMap(
                        entry -> StringUtils.trim(entry.getKey()),
                        entry -> StringUtils.trim(entry.getValue()),
                        (prev, curr) -> {
                            log.error("Post Params contains duplicate key(s)");
                            throw new BusinessException(BusinessErrorCode.DUPLICATE_POST_PARAM_FIELDS);
                        }));

        try {
            return objectMapper.writeValueAsString(postParamsMap);
        } catch (JsonProcessingException e) {
            // Serialisation errors are rethrown as POST_PARAM_PARSING_FAILED, which the callers
            // report as a 400.
            log.error("Failed to parse Post-Params");
            throw new BusinessException(BusinessErrorCode.POST_PARAM_PARSING_FAILED);
        }
    }
}
