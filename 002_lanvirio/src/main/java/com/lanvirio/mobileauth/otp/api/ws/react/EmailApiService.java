/*
 * Provides admin endpoints under /admin/send-email that send emails of a named type to a list of
 * users and test a customer's SMTP configuration, both delegating to EmailApiHandler. Each
 * endpoint builds a token from the Bearer header to obtain the customer id and lets the handler
 * produce a ResponseTemplate. It then answers 200 when the template's status is SUCCESS and 400
 * with the same body otherwise.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.api.handlers.EmailApiHandler;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmtpPreferencesWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.List;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

import static org.springframework.http.HttpStatus.BAD_REQUEST;
import static org.springframework.http.MediaType.APPLICATION_JSON_VALUE;

@Slf4j
@RequestMapping("/admin/send-email")
@RestController
public class EmailApiService {

    @Autowired
    private EmailApiHandler emailApiHandler;

    @PostMapping(value = "/{emailType}", produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> sendEmail(
            @PathVariable("emailType") String emailType,
            @RequestParam(value = "authenticatorType", required = false) String authenticatorType,
            @RequestBody List<UUID> users,
            HttpServletRequest httpServletRequest) {

        log.debug("Send email API called for sending email of type:{}", emailType);

        try {
            // The end user id from the token is passed along with the customer id, so the handler
            // knows which logged-in user asked for the emails. The recipients come from the JSON
            // body as an array of UUIDs, and authenticatorType may be null.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            Long loggedInEndUserId = loggedInBearerToken.getEnduserId();

            ResponseTemplate responseTemplate = emailApiHandler.sendEmail(customerId, users, emailType, authenticatorType, loggedInEndUserId);

            // The HTTP status depends only on the template's status field. A handler result with a
            // null status would throw here and end in InternalServerException through the catch
            // below.
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) ?
                    ResponseEntity.ok(responseTemplate) :
                    ResponseEntity.status(BAD_REQUEST).body(responseTemplate);

        } catch (Exception e) {
            // Any failure, from building the token to sending the emails, is logged and surfaced
            // only as InternalServerException.
            log.error("Unexpected error while sending email: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    @PostMapping(value = "/test-configuration", produces = APPLICATION_JSON_VALUE)
    public ResponseEntity<ResponseTemplate> testEmailConfiguration(@RequestParam(value = "isPrimary", required = false) Boolean isPrimary,
                                                                   @RequestBody CustomerSmtpPreferencesWrapper customerSmtpPreference, HttpServletRequest httpServletRequest) throws Exception {
        // A missing isPrimary is logged as secondary because only Boolean.TRUE counts as primary,
        // but the raw value, possibly null, is what the handler receives.
        log.debug("Test-configuration for {} email provider API called", Boolean.TRUE.equals(isPrimary) ? "primary" : "secondary");

        // This endpoint has no try/catch, so anything thrown while building the token or in the
        // handler propagates out through the declared throws Exception to Spring's exception
        // handling.
        LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
        Long customerId = loggedInBearerToken.getCustomerId();

            ResponseTemplate responseTemplate = emailApiHandler.testEmailConfiguration(customerId, customerSmtpPreference, isPrimary);
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) ?
                    ResponseEntity.ok(responseTemplate) :
                    ResponseEntity.status(BAD_REQUEST).body(responseTemplate);


    }

    /**
     * Wraps a message in a FAILED ResponseTemplate and pairs it with HTTP 400.
     */
    private ResponseEntity<ResponseTemplate> buildErrorResponse(String message) {
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .message(message)
                .build();
        return ResponseEntity.status(BAD_REQUEST).body(responseTemplate);
    }

}
