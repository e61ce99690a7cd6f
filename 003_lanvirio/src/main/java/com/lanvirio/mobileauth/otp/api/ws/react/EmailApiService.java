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
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST controller for email operations including sending emails and testing email configurations.
 * Supports primary and secondary SMTP providers.
 */
@Slf4j
@RestController
@RequestMapping("/admin/send-email")
public class EmailApiService {

    @Autowired
    private EmailApiHandler emailApiHandler;

    /**
     * Send email to users based on the specified email type and authenticator type.
     *
     * @param emailType Type of email to send
     * @param authenticatorType Type of authenticator (optional)
     * @param users List of users to send emails to
     * @param httpServletRequest HTTP request containing authentication details
     * @return ResponseEntity containing the ResponseTemplate with operation result
     */
    @PostMapping(value = "/{emailType}", produces = "application/json")
    public ResponseEntity<ResponseTemplate> sendEmail(
            @PathVariable("emailType") String emailType,
            @RequestParam(value = "authenticatorType", required = false) String authenticatorType,
            @RequestBody List<UUID> users,
            HttpServletRequest httpServletRequest) {
        // sendEmail wraps every step, token parsing included, so any exception leaves this method
        // as InternalServerException rather than a 400 or 401.
        log.debug("Send email API called for sending email of type:{}", emailType);
        try {
            // The token is read from a request header literally named "Bearer", not from
            // Authorization. The customer is always taken from it and never from the body.
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            Long customerId = loggedInBearerToken.getCustomerId();
            // Recipients are the UUIDs from the body, and the list is handed on as it stands.
            // authenticatorType is null when the query parameter is absent.
            ResponseTemplate responseTemplate = emailApiHandler.sendEmail(customerId, users, emailType, authenticatorType);
            // Every status other than SUCCESS becomes HTTP 400, whatever its cause, and the
            // handler's template is the body.
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) 
                    ? ResponseEntity.ok(responseTemplate) 
                    : ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
        } catch (Exception e) {
            log.error("Unexpected error while sending email: {}", e.getMessage(), e);
            throw new InternalServerException();
        }
    }

    /**
     * Test email configuration for primary or secondary SMTP provider.
     * 
     * @param isPrimary True for primary provider, otherwise secondary provider
     * @param customerSmtpPreference SMTP configuration to test
     * @param httpServletRequest HTTP request containing authentication details
     * @return ResponseEntity containing the ResponseTemplate with test result and status code
     */
    @PostMapping(value = "/test-configuration", produces = "application/json")
    public ResponseEntity<ResponseTemplate> testEmailConfiguration(
            @RequestParam(value = "isPrimary", required = false) Boolean isPrimary,
            @RequestBody CustomerSmtpPreferencesWrapper customerSmtpPreference,
            HttpServletRequest httpServletRequest) throws Exception {
        
        // If isPrimary is omitted, it is logged as secondary. The raw Boolean, which may be null,
        // is what reaches the handler.
        log.debug("Test-configuration for {} email provider API called", Boolean.TRUE.equals(isPrimary) ? "primary" : "secondary");
       
            // Extract customer from the bearer token
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(httpServletRequest.getHeader("Bearer"));
            // Unlike sendEmail, there is no catch here. Token and handler exceptions propagate
            // through the method's throws clause to whatever handles them above.
            Long customerId = loggedInBearerToken.getCustomerId();
            
            // Process email configuration test
            ResponseTemplate responseTemplate = emailApiHandler.testEmailConfiguration(customerId, customerSmtpPreference, isPrimary);
            
            // Return response with appropriate HTTP status code
            return responseTemplate.getStatus().equals(StatusCode.SUCCESS) 
                    ? ResponseEntity.ok(responseTemplate) 
                    : ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
      
    }

    /**
     * Helper method to build error response
     */
    private ResponseEntity<ResponseTemplate> buildErrorResponse(String message) {
        ResponseTemplate responseTemplate = ResponseTemplate.builder()
                .status(StatusCode.FAILED)
                .message(message)
                .build();
        return ResponseEntity.status(HttpStatus.BAD_REQUEST).body(responseTemplate);
    }
}
