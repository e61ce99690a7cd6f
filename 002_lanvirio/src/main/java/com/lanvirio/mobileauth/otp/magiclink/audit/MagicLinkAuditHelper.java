package com.lanvirio.mobileauth.otp.magiclink.audit;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.magiclink.dto.MagicLinkSessionContext;

import java.sql.Timestamp;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Setter;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;

/**
 * Helper class for magic-link-specific audit operations.
 * <p>
 * Consolidates the three audit entries issued when a magic link login outcome
 * occurs:
 * <ol>
 * <li>{@link ValidateOtpAudit} — written via
 * {@code AuditOperationsHandler#addValidateOtpAudit(ValidateOtpAudit)}</li>
 * <li>{@link IdpApplicationsAudit} — SSO report table</li>
 * <li>Central audit store — record via {@code AuditManager.getStore()}</li>
 * </ol>
 * <p>
 * For the central audit entry, actor, target, request payload, correlation ID
 * and customer ID are set here.
 */
@Setter
@Slf4j
public class MagicLinkAuditHelper {

    /**
     * All four collaborators are injected through the Lombok setters and must be set before use. A
     * missing handler fails inside the surrounding try blocks and loses that audit record instead
     * of throwing.
     */
    private AuditOperationsHandler auditOperationsHandler;
    private CustomerDao customerDao;
    private CorrelationIdHandler correlationIdHandler;
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * Record audit entry for a magic link operation in the ValidateOtpAudit table.
     * <p>
     * This creates an audit record in the same table used for OTP validation
     * events.
     *
     * @param endUser     The end user
     * @param status      SUCCESS or FAILURE
     * @param reason      Description of the operation or failure reason
     * @param requestType Type of magic link operation, e.g. GENERATE_MAGIC_LINK
     * @param request     HTTP servlet request (for IP address extraction)
     */
    public void auditMagicLinkForUserLogin(EndUser endUser,
            String status,
            String reason,
            String requestType,
            HttpServletRequest request) {
        // Every failure below is logged and swallowed, so auditing never propagates an exception
        // to the login flow. A null endUser also ends here.
        try {
            ValidateOtpAudit audit = new ValidateOtpAudit();

            Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();

            // Basic request info
            audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
            audit.setRequestType(requestType);
            // The current status is set to the request type, not the outcome; the outcome goes
            // into the validated and request status fields below.
            audit.setCurrentStatus(requestType);
            audit.setPreferredDeliveryType(AuthenticationType.MAGIC_LINK.getType());
            audit.setRequestCreationDttm(currentTimestamp);
            audit.setLastUpdatedDttm(currentTimestamp);

            // IP address from HTTP request
            Boolean disableIpHeadersForIpLookup = Boolean.FALSE;
            // Without a customer ID the option is never looked up, and headers stay enabled.
            // Boolean.valueOf gives true only for "true" in any case; a null or any other option
            // value means false.
            if (endUser.getCustomerId() != null) {
                String disableIpHeadersOption = customerOptionsHandler.getCustomerOptionValue(
                        endUser.getCustomerId(), CustomerOptionType.DISABLE_IP_HEADERS.toString());
                disableIpHeadersForIpLookup = Boolean.valueOf(disableIpHeadersOption);
            }
            audit.setIpAddress(Utility.getIpAddress(request, disableIpHeadersForIpLookup));

            // End user and customer info
            if (endUser.getCustomerId() != null) {
                audit.setCustomerId(endUser.getCustomerId());

                // company name
                try {
                    // The lookup has its own try so a missing or failing customer lookup still
                    // writes the audit, with an empty company name. A blank company name is also
                    // stored as "".
                    Customer customer = this.customerDao.findCustomerById(endUser.getCustomerId());
                    audit.setCompanyName(customer != null && StringUtils.isNotBlank(customer.getCompanyName())
                            ? customer.getCompanyName()
                            : "");
                } catch (Exception e) {
                    log.warn("Error while getting customer company: {}", e.getMessage());
                    audit.setCompanyName("");
                }
            }
            audit.setEndUserEmail(endUser.getPrimaryEmail());
            // The primary email doubles as the external end user ID.
            audit.setExternalEndUserId(endUser.getPrimaryEmail());
            audit.setEndUserPhone(endUser.getPrimaryPhone());
            audit.setEndUserId(endUser.getUserId());

            // Validation status
            audit.setValidatedOtpDttm(currentTimestamp);
            audit.setValidatedOtpStatus(status);
            // The reason is stored as the error code even when the status is SUCCESS.
            audit.setValidatedOtpErrorCode(reason);
            // Only the exact, case-sensitive "SUCCESS" counts as validated; "FAILURE", "success"
            // or null give false.
            audit.setOtpValidated("SUCCESS".equals(status));
            audit.setRequestStatus(status);

            this.auditOperationsHandler.addValidateOtpAudit(audit);

            log.debug("Magic link audit recorded: requestType={}, status={}, reason={}",
                    requestType, status, reason);
        } catch (Exception e) {
            log.error("Failed to record magic link audit: {}", e.getMessage(), e);
        }
    }

    /**
     * Record audit entry for SSO report in the IdpApplicationsAudit table.
     * <p>
     * This creates a per-application SSO login/failure audit record.
     *
     * @param endUser         The end user
     * @param applicationName The application name
     * @param applicationType The application type (OIDC, SAML, etc.)
     * @param loginStatus     Login status, e.g. FAILED
     * @param additionalInfo  Additional context (failure reason or success message)
     * @param request         HTTP servlet request (for session ID extraction)
     */
    public void auditMagicLinkForSSOReport(EndUser endUser,
            String applicationName,
            String applicationType,
            String loginStatus,
            String additionalInfo,
            HttpServletRequest request) {
        try {
            IdpApplicationsAudit audit = new IdpApplicationsAudit();

            audit.setCustomerId(endUser.getCustomerId());
            audit.setEndUserEmail(endUser.getPrimaryEmail());
            audit.setEndUserId(endUser.getUserId());
            audit.setApplicationName(applicationName);
            audit.setAppType(applicationType);
            audit.setLoginStatus(loginStatus);
            audit.setAdditionalInfo(additionalInfo);
            audit.setIsSharedAccount(false);

            // Extract session ID from HTTP request
            HttpSession httpSession = request.getSession(false);
            if (httpSession != null) {
                audit.setSessionId(httpSession.getId());
            }

            try {
                // This runs even when the customer ID is null. Any exception only leaves the
                // company name unset, and a found name is copied as is, blank or null, unlike the
                // "" fallback in the login audit.
                Customer customer = this.customerDao.findCustomerById(endUser.getCustomerId());
                if (customer != null) {
                    audit.setCompanyName(customer.getCompanyName());
                }
            } catch (Exception e) {
                log.warn("Could not resolve company name for SSO audit: {}", e.getMessage());
            }

            this.auditOperationsHandler.addIdpApplicationsAudit(audit);

            log.debug("Magic link SSO audit recorded: status={}, app={}",
                    loginStatus, applicationName);
        } catch (Exception e) {
            log.error("Failed to record magic link SSO audit: {}", e.getMessage(), e);
        }
    }

    /**
     * Central audit store entry for magic-link-driven SSO.
     * <p>
     * Populates {@link com.lanvirio.audit.config.audit.AuditStore} with actor
     * from {@link EndUser}, target from application name/type, correlation ID,
     * customer ID, and SSO fields. Skipped when no audit store is present.
     *
     * @param endUser             The end user
     * @param applicationName     SSO / relying-party application name
     * @param applicationType     SSO protocol label, e.g. SAML, OIDC, JWT
     * @param status              SUCCESS or FAILED
     * @param message             Audit message (success or failure text)
     * @param idpSessionContext   Optional session; used to build request payload
     *                            text when available
     * @param request             HTTP request for correlation ID
     */
    public void auditMagicLinkCentralAudit(EndUser endUser,
            String applicationName,
            String applicationType,
            AuditStatus status,
            String message,
            IdpSessionContext idpSessionContext,
            HttpServletRequest request) {
        try {
            // With no store, none of the central fields are set and nothing else in this method
            // runs. The store is fetched again for each call below.
            if (AuditManager.getStore() == null) {
                log.debug("Skipping magic link central audit: no audit store for this request");
                return;
            }

            if (StringUtils.isNotBlank(endUser.getPrimaryEmail())) {
                // Null name parts print as "null", e.g. first name "Ana" and last name null give
                // "Ana null".
                AuditManager.getStore().setActor(endUser.getPrimaryEmail(),
                        endUser.getRole(),
                        "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            } else {
                // no email, so the actor is left empty
                AuditManager.getStore().setEmptyActor();
            }

            // The application name serves as both target identifier and display name; it is null
            // when the authn context has none.
            AuditManager.getStore().setTarget(applicationName, applicationType, applicationName);
            // Only FAILED sets the failure flag; SUCCESS, any other status or null leave it
            // untouched.
            if (AuditStatus.FAILED == status) {
                AuditManager.getStore().setIsFailure(true);
            }

            String auditMessage = message;
            // A blank message is replaced by a localized template formatted with the application
            // name. Every status other than SUCCESS, including null, gets the failure template.
            if (StringUtils.isBlank(auditMessage)) {
                if (AuditStatus.SUCCESS == status) {
                    auditMessage = Messages.getMessage("success.magic.link.login.application")
                            .formatted(applicationName);
                } else {
                    auditMessage = Messages.getMessage("error.magic.link.login.application.failed")
                            .formatted(applicationName);
                }
            }

            String requestPayload = resolveCentralAuditRequestPayload(idpSessionContext);
            // The customer ID is set on the object that setSSOAudit returns. It may be null if the
            // end user has none.
            AuditManager.getStore()
                    .setSSOAudit(applicationType,
                            Boolean.FALSE,
                            status,
                            auditMessage,
                            requestPayload,
                            null,
                            correlationIdHandler.getCorrelationId(request))
                    .setCustomerId(endUser.getCustomerId());

        } catch (Exception e) {
            log.error("Failed to record magic link central audit: {}",
                    e.getMessage(), e);
        }
    }

    /**
     * Write all three audit streams (ValidateOtp, IdpApplications, central store)
     * for a magic link generation failure.
     * <p>
     * Skips when {@code endUser} is null. Resolves IdP session context from
     * {@code magicLinkSessionContext} when a token UUID is present so the central
     * store entry can carry the request payload.
     * <p>
     * Application name / type are taken from {@code authnSessionContext}.
     *
     * @param endUser                The end user
     * @param authnSessionContext    Session holding the target application /
     *                               policy
     * @param magicLinkSessionContext Session holding the IdP session token UUID
     *                               (used to look up the IdP context)
     * @param failureReason          Human-readable failure message
     * @param httpServletRequest     HTTP request for IP / correlation ID
     */
    public void auditMagicLinkGenerationFailure(EndUser endUser,
            AuthnSessionContext authnSessionContext,
            MagicLinkSessionContext magicLinkSessionContext,
            String failureReason,
            HttpServletRequest httpServletRequest) {
        // A null user writes none of the three records.
        if (endUser == null) {
            return;
        }
        // Name and type are resolved once so all three records name the same application.
        String applicationName = resolveApplicationName(authnSessionContext);
        String applicationType = resolveApplicationType(authnSessionContext);
        IdpSessionContext idpSessionContext = null;
        // Without a token UUID the central entry carries no request payload.
        if (magicLinkSessionContext != null
                && StringUtils.isNotBlank(magicLinkSessionContext.getIdpSessionTokenUuid())) {
            idpSessionContext = resolveIdpSessionContextFromUuid(
                    magicLinkSessionContext.getIdpSessionTokenUuid());
        }
        // Each of the three writes swallows its own exceptions, so one failing does not stop the
        // others.
        this.auditMagicLinkForUserLogin(endUser, "FAILURE", failureReason,
                "GENERATE_MAGIC_LINK", httpServletRequest);
        this.auditMagicLinkForSSOReport(endUser, applicationName, applicationType,
                "FAILED", failureReason, httpServletRequest);
        this.auditMagicLinkCentralAudit(endUser, applicationName, applicationType,
                AuditStatus.FAILED, failureReason, idpSessionContext, httpServletRequest);
    }

    /**
     * Resolve the target application name for audit enrichment.
     *
     * @param ctx authn session context
     * @return application name or null when nothing is available
     */
    private static String resolveApplicationName(AuthnSessionContext ctx) {
        if (ctx == null) {
            return null;
        }
        // The context's own name wins; the policy's application name is the fallback, and it may
        // itself be null or blank.
        if (StringUtils.isNotBlank(ctx.getApplicationName())) {
            return ctx.getApplicationName();
        }
        if (ctx.getIdpPolicy() != null) {
            return ctx.getIdpPolicy().getApplicationName();
        }
        return null;
    }

    /**
     * Resolve the target application type for audit enrichment.
     *
     * @param ctx authn session context
     * @return application type or null when nothing is available
     */
    private static String resolveApplicationType(AuthnSessionContext ctx) {
        if (ctx == null) {
            return null;
        }
        return ctx.getAppType();
    }

    /**
     * Look up the active {@link IdpSessionContext} for an IdP session token UUID.
     * <p>
     * Returns null when the UUID is blank; otherwise resolves via
     * {@link IdpSessionContextRegistry} so callers don't need to know the
     * registry singleton.
     *
     * @param idpSessionTokenUuid UUID stored on
     *                            {@link MagicLinkSessionContext#getIdpSessionTokenUuid()}
     * @return the active IdP session context or null
     */
    public IdpSessionContext resolveIdpSessionContextFromUuid(String idpSessionTokenUuid) {
        // A blank UUID returns before any token is built or the registry is queried.
        if (StringUtils.isBlank(idpSessionTokenUuid)) {
            return null;
        }
        IdpSessionToken idpSessionToken = new IdpSessionToken(idpSessionTokenUuid);
        return IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
    }

    /**
     * Human-readable request payload for the central audit entry: SAML XML,
     * OAuth2
     * request string, or JWT request toString, when the session context is present.
     */
    private static String resolveCentralAuditRequestPayload(IdpSessionContext idpSessionContext) {
        // A missing context or request type means no payload rather than an error.
        if (idpSessionContext == null || idpSessionContext.getRequestType() == null) {
            return null;
        }
        return switch (idpSessionContext.getRequestType()) {
            case SAML -> idpSessionContext.getSamlRequest() != null
                    ? idpSessionContext.getSamlRequest().getSamlRequestXml()
                    : null;
            case OAUTH -> idpSessionContext.getOauth2Request() != null
                    ? idpSessionContext.getOauth2Request().toString()
                    : null;
            case JWT -> idpSessionContext.getJwtRequest() != null
                    ? idpSessionContext.getJwtRequest().toString()
                    : null;
            // Request types other than SAML, OAUTH and JWT yield no payload.
            default -> null;
        };
    }
}
