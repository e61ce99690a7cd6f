/*
 * Collects audit records of several kinds from callers, stamps most of them with a correlation id,
 * wraps each in an AuditOperations task and puts it on a shared unbounded queue instead of running
 * it on the caller's thread. A scheduled task started in postConstruct drains that queue one item
 * per tick and hands each to the audit executor, so the queue is the only state shared between
 * callers and the worker side. The SSO login entry points first choose an application name and
 * type from the session or broker context and build an IdpApplicationsAudit before queuing it.
 * Both executors must be set through the Lombok setters before postConstruct runs, and destroy
 * shuts them down when the bean is disposed.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.utils.CorrelationIdContext;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.PostConstruct;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

@Setter
public class AuditOperationsHandler implements DisposableBean {

    private static final Logger LOGGER = LogManager.getLogger(AuditOperationsHandler.class.getName());
    /**
     * Unbounded and lock-free, so request threads can add without blocking while the scheduler
     * thread polls; destroy does not drain it, so items still queued when the scheduler stops are
     * not dispatched by this class.
     */
    private final Queue<AuditOperations> auditOperationsQueue = new ConcurrentLinkedQueue<>();
    /**
     * Runs each queued AuditOperations, which it receives one at a time from the scheduler tick.
     */
    private ExecutorService auditExecutorService;
    private EndUserHandler endUserHandler;
    private ScheduledExecutorService scheduledExecutorService;
    private CorrelationIdHandler correlationIdHandler;

    @PostConstruct
    void postConstruct() {
        try {
            // Execute auditOperationsQueue every 10ms (ie. 100 times in a second.)
            int scheduleRatePerSec = 100;
            // The period is 1000 / 100 = 10 ms with no initial delay, and each tick polls at most
            // one item, so dispatch tops out near 100 audits a second and bursts beyond that wait
            // in the queue.
            scheduledExecutorService.scheduleAtFixedRate(() -> {
                // Catching here keeps the schedule alive: with scheduleAtFixedRate, a run that
                // throws cancels all later runs, which would stop every future dispatch.
                try {
                    AuditOperations thread = auditOperationsQueue.poll();
                    // poll returns null on an empty queue, which is the normal idle case.
                    if (thread != null) {
                        auditExecutorService.execute(thread);
                    }
                } catch (Exception e1) {
                    LOGGER.error("An error occurred while scheduling the Audit Executor service.", e1);
                }
            }, 0, 1000 / scheduleRatePerSec, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Reached if scheduling itself fails, for example when scheduledExecutorService was
            // not set; the bean still starts but nothing is dispatched.
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * This function adds a validate OTP audit to the audit operations queue
     *
     * @param audit audit details to be added
     */
    public void addValidateOtpAudit(ValidateOtpAudit audit) {
        LOGGER.debug("validateOtpAudit: Submitting Audit of type {} to Executor Service.", audit);
        // The correlation id is read on the caller's thread at enqueue time, before the record
        // passes to the worker thread that later runs it.
        audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        auditOperationsQueue.add(new AuditOperations(audit));
    }

    /**
     * Records an SSO login with status fixed to FAILED, and only when the session's end user has a
     * non-blank primary email, which is also the identifier used for the user lookup. Any
     * exception, such as a missing authn info or an unresolved user, is logged by message only and
     * the audit is dropped.
     */
    public void addSSOLoginAudit(AuthnSessionContext sessionContext, String auditError) {
        try {
            if (StringUtils.isNotBlank(sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail())) {
                logSSOAppLoginStatus(
                    sessionContext.getAuthnInfo().getCustomerId(),
                    sessionContext.getSessionId(),
                    sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(),
                    sessionContext.getApplicationName(),
                    sessionContext.getAppType(), "FAILED", auditError);
            }
        } catch (Exception e) {
            LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
        }
    }


    /**
     * The user is resolved from usernameOrEmail inside logSSOAppLoginStatus; a blank identifier
     * skips the audit. A null isIdpApplicationAudit fails on unboxing and, like any other
     * exception here, is logged and swallowed.
     */
    public void addBrokerSSOLoginAudit(String usernameOrEmail, IdentityBrokerSessionContext context,
                                       String auditError, String status, Boolean isIdpApplicationAudit) {
        try {
            if (StringUtils.isNotBlank(usernameOrEmail)) {
                // Sets the correlation context from the id registered for this session before the
                // record is built, so it is in place when addIdpApplicationsAudit stamps the
                // record.
                CorrelationIdContext.set(CorrelationIdRegistry.getCorrelationId(context.getSessionId()));
                // External IdP audits use the IdP configuration's identifier and type; otherwise
                // the broker application name and request type name are used.
                if (isIdpApplicationAudit) {
                    logSSOAppLoginStatus(
                            context.getCustomerId(),
                            context.getSessionId(),
                            usernameOrEmail,
                            context.getExternalIdpConfiguration().getIdentifier(),
                            context.getExternalIdpConfiguration().getIdpType(), status, auditError);
                } else {
                    logSSOAppLoginStatus(
                            context.getCustomerId(),
                            context.getSessionId(),
                            usernameOrEmail,
                            context.getBrokerApplicationName(),
                            context.getBrokerRequestType().name(), status, auditError);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
        }

    }

    /**
     * Same choice of name and type as the overload above, but takes an already resolved EndUser,
     * which may be null, so no lookup is done.
     */
    public void addBrokerSSOLoginAudit(String usernameOrEmail, EndUser endUser, IdentityBrokerSessionContext context,
                                       String auditError, String status, Boolean isIdpApplicationAudit) {
        try {
            if (StringUtils.isBlank(usernameOrEmail)) return;
            String appName;
            String appType;
            if (isIdpApplicationAudit) {
                appName = context.getExternalIdpConfiguration().getIdentifier();
                appType = context.getExternalIdpConfiguration().getIdpType();
            } else {
                appName = context.getBrokerApplicationName();
                appType = context.getBrokerRequestType().name();
            }
            CorrelationIdContext.set(CorrelationIdRegistry.getCorrelationId(context.getSessionId()));
            logSSOAppLoginStatus(
                    context.getCustomerId(),
                    context.getSessionId(),
                    endUser,
                    usernameOrEmail,
                    appName,
                    appType, status, auditError);
        } catch (Exception e) {
            LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
        }
    }

    /**
     * Looks the user up by username, email or phone for the customer, and stores userIdentifier in
     * the end-user email field whatever form it takes. A null lookup result makes getUserId throw,
     * and the audit is not queued.
     */
    public void logSSOAppLoginStatus(Long customerId, String sessionId, String userIdentifier, String appName, String appType, String loginStatus, String additionalInfo) {
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userIdentifier, false);
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setAppType(appType);
        idpApplicationsAudit.setApplicationName(appName);
        idpApplicationsAudit.setLoginStatus(loginStatus);
        idpApplicationsAudit.setEndUserEmail(userIdentifier);
        idpApplicationsAudit.setAdditionalInfo(additionalInfo);
        idpApplicationsAudit.setEndUserId(endUser.getUserId());
        addIdpApplicationsAudit(idpApplicationsAudit);
    }

    /**
     * A null endUser leaves the end user id unset instead of failing, so the audit is still
     * queued.
     */
    public void logSSOAppLoginStatus(Long customerId, String sessionId, EndUser endUser, String userIdentifier, String appName, String appType, String loginStatus, String additionalInfo) {
        IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
        idpApplicationsAudit.setCustomerId(customerId);
        idpApplicationsAudit.setSessionId(sessionId);
        idpApplicationsAudit.setAppType(appType);
        idpApplicationsAudit.setApplicationName(appName);
        idpApplicationsAudit.setLoginStatus(loginStatus);
        idpApplicationsAudit.setEndUserEmail(userIdentifier);
        idpApplicationsAudit.setAdditionalInfo(additionalInfo);
        if (endUser != null) {
            idpApplicationsAudit.setEndUserId(endUser.getUserId());
        }
        addIdpApplicationsAudit(idpApplicationsAudit);
    }


    /**
     * Common sink for both logSSOAppLoginStatus overloads; stamps the correlation id from the
     * current context before queuing.
     */
    public void addIdpApplicationsAudit(IdpApplicationsAudit audit) {
        LOGGER.debug("idpApplicationsAudit: Submitting Audit of type {} to Executor Service.", audit);
        audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        auditOperationsQueue.add(new AuditOperations(audit));
    }

    /**
     * This function adds a logout audit to the audit operations queue
     *
     * @param audit audit details to be added
     */
    public void auditLogout(ImpersonationAudit audit) {
        LOGGER.debug("Submitting Audit of type {} to Executor Service.", audit);
        audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        AuditOperations thread = new AuditOperations(audit);
        auditOperationsQueue.add(thread);
    }

    /**
     * This function adds a provisioning audit to the audit operations queue
     *
     * @param audit audit details to be added
     */
    public void addProvisioningTransactionsAudit(ProvisioningTransactionsAudit audit) {
        LOGGER.debug("provisioningTransactionsAudit: Submitting Audit of type {} to Executor Service.", audit);
        // Unlike the other add methods, no correlation id is stamped here, so the record keeps
        // whatever the caller set.
        auditOperationsQueue.add(new AuditOperations(audit));
    }

    /**
     * This function adds a RADIUS audit to the audit operations queue
     *
     * @param audit audit details to be added
     */
    public void upsertRadiusAudit(RadiusAudit audit) {
        LOGGER.debug("upsertRadiusAudit: Submitting Radius Audit of type {} to Executor Service.", audit);
        audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
        auditOperationsQueue.add(new AuditOperations(audit));
    }

    @Override
    public void destroy() throws Exception {
        LOGGER.trace("destroy");
        LOGGER.info("Shutting down auditExecutorService");
        // The audit executor is shut down before the scheduler that feeds it.
        Utility.shutdownAndAwaitTermination(auditExecutorService);
        Utility.shutdownAndAwaitTermination(scheduledExecutorService);
    }

    /**
     * This function adds a TacacsAudit to the audit operations queue
     *
     * @param tacacsAudit TACACS audit details to be added
     */
    public void addTacacsAudit(TacacsAudit tacacsAudit) {
        LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.",tacacsAudit.toString());
        // TACACS audits read CorrelationIdContext directly rather than going through
        // correlationIdHandler.
        tacacsAudit.setCorrelationId(CorrelationIdContext.get());
        AuditOperations thread = new AuditOperations(tacacsAudit);
        auditOperationsQueue.add(thread);
    }

    public void addTacacsAuthorAudit(TacacsAuthAudit tacacsAuthAudit) {
        LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.",tacacsAuthAudit.toString());
        tacacsAuthAudit.setCorrelationId(CorrelationIdContext.get());
        AuditOperations thread = new AuditOperations(tacacsAuthAudit);
        auditOperationsQueue.add(thread);
    }

    public void addTacacsAcctAudit(TacacsAcctAudit tacacsAcctAudit) {
        LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.",tacacsAcctAudit);
        tacacsAcctAudit.setCorrelationId(CorrelationIdContext.get());
        AuditOperations thread = new AuditOperations(tacacsAcctAudit);
        auditOperationsQueue.add(thread);
    }
}
