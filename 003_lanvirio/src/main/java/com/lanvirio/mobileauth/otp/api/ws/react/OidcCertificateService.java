/*
 * Re-issues the OIDC certificate of one of the caller's applications, chosen by name, and records
 * the outcome in the audit store. The request passes four steps in order: the "Bearer" header, the
 * customer id inside it, the customer's details for the audit actor, and the application looked up
 * by customer id and name. Only after these does the OIDC handler run the refresh. Before
 * returning, each exit of the method writes a status and an audit value into
 * AuditManager.getStore(), then returns a JSON body.
 */
package com.lanvirio.mobileauth.otp.api.ws.react;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.ErrorResponse;
import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.security.NoSuchAlgorithmException;

import javax.servlet.http.HttpServletRequest;
import javax.validation.constraints.NotBlank;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * REST API for OIDC certificate management.
 *
 */
@RestController
@RequestMapping("/auth/oidc")
@Validated
@Slf4j
public class OidcCertificateService {

    /**
     * Runs the certificate refresh once the application has been resolved, and may throw
     * NoSuchAlgorithmException.
     */
    @Autowired
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    /**
     * Resolves the application from the token's customer id together with the caller-supplied
     * name.
     */
    @Autowired
    private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    /**
     * Supplies the username, customer type and full name that become the audit actor.
     */
    @Autowired
    private CustomerHandler customerHandler;

    /**
     * Refreshes the OIDC certificate for an OAuth/OIDC application.
     *
     * @param appName the application name to identify the OAuth/OIDC application
     * @param request the HTTP request containing bearer token in header
     * @return ResponseEntity with success or error message
     * 
     */
    @Auditing(event = "oidc.certificate.update")
    @PostMapping(value = "/refresh-certificate", produces = MediaType.APPLICATION_JSON_VALUE)
    public ResponseEntity<?> refreshCertificate(
            @RequestParam("appName") @NotBlank String appName,
            HttpServletRequest request) {

        // appName is already non-blank here: because the class is @Validated, @NotBlank is checked
        // before the body runs. A blank name is rejected outside this try block, so none of its
        // catches or audit writes apply.
        log.info("Refreshing OIDC certificate for app: {}", appName);

        try {
            // 1) Extract & validate bearer token from the Bearer header
            String bearerToken = request.getHeader("Bearer");
            // isBlank treats a missing header (null), an empty value and whitespace-only text
            // alike, and each gives 401. The token is read from a header literally named "Bearer",
            // not from Authorization.
            if (StringUtils.isBlank(bearerToken)) {
                log.warn("Unauthorized request: Missing bearer token header for app: {}", appName);
                // emptyTarget() is chained first here and on every exit before an application is
                // resolved. The failure message takes two format arguments, and the second is null
                // because no application type is known yet.
                AuditManager.getStore().emptyTarget()
                        .setReason(Messages.getMessage("error.unauthorized"))
                        .setStatus(AuditStatus.FAILED)
                        .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));
                return ResponseEntity.status(HttpStatus.UNAUTHORIZED)
                        .body(new ErrorResponse(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR,
                                Messages.getMessage("error.unauthorized")));
            }

            // 2) Get customerId from bearer token
            LoggedInBearerToken loggedInBearerToken = new LoggedInBearerToken(bearerToken);
            // A header that parses but yields no customer id is answered exactly like a missing
            // header: 401 with the same message and the same audit entry.
            Long customerId = loggedInBearerToken.getCustomerId();
            if (customerId == null) {
                log.warn("Unauthorized request: customerId is null for app: {}", appName);
                AuditManager.getStore().emptyTarget()
                        .setReason(Messages.getMessage("error.unauthorized"))
                        .setStatus(AuditStatus.FAILED)
                        .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));
                return ResponseEntity.status(HttpStatus.UNAUTHORIZED)
                        .body(new ErrorResponse(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR,
                                Messages.getMessage("error.unauthorized")));
            }

            // Set actor in AuditManager
            Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
            // The actor is set before the application lookup, so the 404 below and every later
            // failure are audited against the logged-in customer. If the customer lookup returned
            // null, getUsername would throw, and the generic catch would answer 500.
            AuditManager.getStore().setActor(
                    customer.getUsername(),
                    customer.getCustomerType(),
                    "%s %s".formatted(customer.getFname(), customer.getLname())
            );
            AuditManager.getStore().setCustomerId(customerId);

            // 3) Resolve application
            IdpCustomerApplications application = idpCustomerApplicationsHandler
                    .getCustomerApplicationByCustomAppName(customerId, appName);
            // The lookup uses both the token's customer id and appName. A name the handler does
            // not find for this customer yields 404, not 401.
            if (application == null) {
                log.error("Application not found: {} for customer: {}", appName, customerId);
                AuditManager.getStore().emptyTarget()
                        .setReason(Messages.getMessage("error.app.not.found"))
                        .setStatus(AuditStatus.FAILED)
                        .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));
                return ResponseEntity.status(HttpStatus.NOT_FOUND)
                        .body(new ErrorResponse(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR,
                                Messages.getMessage("error.app.not.found")));
            }

            // Set target in AuditManager
            AuditManager.getStore().setTarget(
                    application.getCustomApplicationName(),
                    application.getAppType(),
                    application.getCustomApplicationName()
            );

            log.info("Application found: {} (ID: {}) for customer: {}. Initiating certificate refresh.",
                    appName, application.getId(), customerId);

            // 4) Refresh certificate using OIDC authentication handler
            boolean isRefreshed = oidcAuthenticationHandler.refreshOidcCertificate(
                    appName, customerId, application);

            // 5) Return appropriate response
            ResponseTemplate responseTemplate;
            // A false result still returns HTTP 200. Only the body's status, FAILED rather than
            // SUCCESS, and its message show that the refresh did not happen, so clients must
            // inspect the body.
            if (isRefreshed) {
                log.info("Certificate refresh successful for app: {} (customer: {})", appName, customerId);
                // On success the audit value is built from the stored application's name and type
                // rather than the raw appName parameter.
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                        .setAuditValue(Messages.getMessage("msg.certificate.update.success.value").formatted(application.getCustomApplicationName(), application.getAppType()));
                responseTemplate = ResponseTemplate.builder()
                        .status(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.SUCCESS)
                        .statusCode(HttpStatus.OK.value())
                        .message(Messages.getMessage("msg.openid.certificate.update.success"))
                        .build();
            } else {
                log.error("Certificate refresh failed for app: {} (customer: {})", appName, customerId);
                // Unlike the earlier failures, emptyTarget() is not called, so the target set
                // above is kept and the failed refresh is audited against the resolved
                // application.
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.client.app.not.found"))
                        .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(application.getCustomApplicationName(), application.getAppType()));
                responseTemplate = ResponseTemplate.builder()
                        .status(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.FAILED)
                        .statusCode(HttpStatus.OK.value())
                        .message(Messages.getMessage("error.openid.certificate.update.fail"))
                        .build();
            }
            return ResponseEntity.ok(responseTemplate);

        }catch (NoSuchAlgorithmException e) {
            // NoSuchAlgorithmException must be caught before Exception, or the code would not
            // compile. Both branches return the same 500 body and differ only in the log text.
            log.error("Error refreshing OIDC certificate for app: {}: {}", appName, e.getMessage(), e);
            // Neither catch calls emptyTarget(), so any target set before the exception stays on
            // the audit entry. The audit value still uses appName with a null type.
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessage())
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new ErrorResponse(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR,
                    Messages.getMessage("error.openid.certificate.update.fail")));
        }catch (Exception e) {
            // Catches everything else, including runtime failures from the token parse, the
            // customer lookup or the refresh, and maps them all to 500.
            log.error("Unexpected error refreshing OIDC certificate for app: {}: {}", appName, e.getMessage(), e);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessage())
                    .setAuditValue(Messages.getMessage("msg.certificate.update.failure").formatted(appName, null));
            return ResponseEntity.status(HttpStatus.INTERNAL_SERVER_ERROR)
                    .body(new ErrorResponse(com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode.ERROR,
                            Messages.getMessage("error.openid.certificate.update.fail")));
        }
    }
}
