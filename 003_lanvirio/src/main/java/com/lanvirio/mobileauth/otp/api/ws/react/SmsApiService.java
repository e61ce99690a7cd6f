/*
 * Provides two admin endpoints under /admin/sms that take an SMS provider preference payload,
 * resolve the customer id from the Bearer token and pass both to SmsApiHandler. One endpoint tests
 * the provider configuration and the other validates an OTP. The handler's ResponseTemplate sets
 * the HTTP status: SUCCESS gives 200, and any other status gives 400 with the same body. Any
 * Exception, including one from reading the token, is logged and replaced by
 * InternalServerException.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.SmsApiHandler;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@RestController
@RequestMapping("/admin/sms")
public class SmsApiService {

    @Autowired
    private SmsApiHandler smsApiHandler;

    @PostMapping(value = "/test-configuration", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> testSmsConfiguration(@RequestBody CustomerSmsPreferencesWrapper customerSmsPreference, HttpServletRequest httpServletRequest) {
        log.info("Test-configuration for SMS provider API called");
        try {
            // Extract customerId from token
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            // Delegate logic to handler
            ResponseTemplate responseTemplate = smsApiHandler.testSmsConfiguration(customerId, customerSmsPreference, httpServletRequest);
            // equals is called on the returned status, so a null template or null status throws
            // and ends as InternalServerException rather than 400.
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) ? ResponseEntity.ok(responseTemplate)
                    : ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
        } catch (Exception e) {
            log.error("Unexpected error while testing SMS configuration: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping(value = "/validate", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> validateOtp(@RequestBody CustomerSmsPreferencesWrapper customerSmsPreference, HttpServletRequest httpServletRequest) {
        log.info("Validate OTP received on SMS API called");
        try {
            // Extract customerId from token
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            // Delegate logic to handler
            ResponseTemplate responseTemplate = smsApiHandler.validateOtp(customerId, customerSmsPreference);
            // Uses the same mapping as the test endpoint: only StatusCode.SUCCESS yields 200, and
            // everything else is sent as 400.
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) ? ResponseEntity.ok(responseTemplate)
                    : ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
        }catch (Exception e) {
            log.error("Unexpected error while validating OTP: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }
}
