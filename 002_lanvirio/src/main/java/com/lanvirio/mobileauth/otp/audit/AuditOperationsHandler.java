/*
 * Collects audit records from request threads and writes them off the caller's thread. The records
 * cover OTP and passkey validation, SSO and broker logins, impersonation logout, provisioning,
 * RADIUS and TACACS. Most add methods stamp a correlation id, then every add method wraps the
 * record in an AuditOperations task and appends it to one shared concurrent queue. A scheduled job
 * started after construction polls one task every 10 ms and submits it to the audit executor. The
 * scheduled executor must be injected before the post-construct hook runs, and destroy stops the
 * audit executor and then the scheduler.
 */
package com.lanvirio.mobileauth.otp.audit;

import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.CorrelationIdRegistry;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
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

/**
 * Dependencies arrive through Lombok-generated setters; the queue and the logger get none because
 * they are final or static.
 */
@Setter
public class AuditOperationsHandler implements DisposableBean {
	private static final Logger LOGGER = LogManager.getLogger(com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler.class
			.getName());

	/**
	 * Unbounded, lock-free queue shared by all calling threads, which add to it, and the scheduled
	 * task, which polls it; adding never blocks, so when callers enqueue faster than 100 per
	 * second the backlog grows in memory.
	 */
	private final Queue<AuditOperations> auditOperationsQueue = new ConcurrentLinkedQueue<>();

	@PostConstruct
	void postConstruct() {
		// If scheduling itself throws, the error is only logged and queued audits are never handed
		// to the executor.
		try {
			// The period is 1000 / 100 = 10 ms, so at most 100 audits per second leave the queue,
			// whatever the executor's capacity.
			final int scheduleRatePerSec = 100;
			// Hands at most one queued audit to the executor on every tick
			scheduledExecutorService.scheduleAtFixedRate(() -> {
				// Exceptions are caught inside the task because a scheduleAtFixedRate task that
				// throws is not run again, which would stop all draining.
				try {
					AuditOperations thread = auditOperationsQueue.poll();
					if (thread != null) {
						auditExecutorService.execute(thread);
					}
				} catch (Exception e) {
					LOGGER.error("An error occurred while scheduling the Audit Executor service.", e);
				}
			}, 0, 1000 / scheduleRatePerSec, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

	/**
	 * Declared after postConstruct but injected before it; postConstruct reads
	 * scheduledExecutorService, and the scheduled task reads auditExecutorService on each run.
	 */
	private ExecutorService auditExecutorService;
	private EndUserHandler endUserHandler;
	private ScheduledExecutorService scheduledExecutorService;

	private CorrelationIdHandler correlationIdHandler;
	private CustomerHandler customerHandler;

	/**
	 * The correlation id is read here on the caller's thread, before the record moves to an
	 * executor thread, so the audit carries the id of the current request.
	 */
	public void addValidateOtpAudit(ValidateOtpAudit audit) {
		LOGGER.debug("validateOtpAudit: Submitting Audit of type {} to Executor Service.", audit);
		audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		auditOperationsQueue.add(new AuditOperations(audit));
	}

	public void addPasskeyLoginAudit(Long customerId, EndUser endUser, String ipAddress, boolean isValidated) {
		// Any failure, including the customer lookup, is logged and swallowed, so auditing never
		// breaks a passkey login; when the success message is logged the audit is only queued, not
		// yet saved.
		try {
			Customer customer = customerHandler.getCustomer(customerId);

			ValidateOtpAudit audit = PasskeyValidateOtpAuditBuilder.builder()
					.customerId(customerId).customer(customer)
					.endUser(endUser)
					.ipAddress(ipAddress)
					.validated(isValidated).build().getValidateOtpAudit();

			addValidateOtpAudit(audit);
			LOGGER.debug("Passkey validation result saved successfully!");
		} catch (Exception e) {
			LOGGER.error("Failed to record validate_otp_audit for passkey", e);
		}
	}


	/**
	 * Adds a failed login audit for the application of the session
	 * @param sessionContext To get required AuthnInfo like applicationName, app type, session , User data ...etc
	 * @param auditError::reason of failure
	 */
	public void addSSOLoginAudit(AuthnSessionContext sessionContext, String auditError){
		// Audits only when the user's primary email is non-blank, and the status is always FAILED;
		// a null anywhere in the session chain throws inside the try and is logged by message
		// only, without a stack trace.
		try {
			if(StringUtils.isNotBlank(sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail())) {
				logSSOAppLoginStatus(sessionContext.getAuthnInfo().getCustomerId(), sessionContext.getSessionId(),
						sessionContext.getAuthnInfo().getEndUser().getPrimaryEmail(),
						sessionContext.getApplicationName(),
						sessionContext.getAppType(),
						"FAILED",
						auditError);
			}
		}catch (Exception e){
			LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
		}
	}

	/**
	 * Method to audit broker login attempts with the given status
	 */
	public void addBrokerSSOLoginAudit(String usernameOrEmail, IdentityBrokerSessionContext context,
                                       String auditError, String status, Boolean isIdpApplicationAudit){
		try {
			if(StringUtils.isNotBlank(usernameOrEmail)) {
				// Sets this thread's correlation context from the id registered for the broker
				// session before the audit is built.
				CorrelationIdContext.set(CorrelationIdRegistry.getCorrelationId(context.getSessionId()));
				// A null isIdpApplicationAudit fails on unboxing and is logged by the catch; true
				// records the external IdP's identifier and type, false the broker application
				// name and request type name.
				if(isIdpApplicationAudit){
                    logSSOAppLoginStatus(context.getCustomerId(), context.getSessionId(),
                            usernameOrEmail,
                            context.getExternalIdpConfiguration().getIdentifier(),
                            context.getExternalIdpConfiguration().getIdpType(),
                            status,
                            auditError);
                    // The return keeps the broker-application audit below from being written as
                    // well.
                    return;
                }
				logSSOAppLoginStatus(context.getCustomerId(), context.getSessionId(),
						usernameOrEmail,
						context.getBrokerApplicationName(),
						context.getBrokerRequestType().name(),
						status,
						auditError);
			}
		}catch (Exception e){
			LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
		}
	}

	/**
	 * Method to audit broker login attempts with the given status
	 * Duplicate method for audit when endUser obj is available
	 */
	public void addBrokerSSOLoginAudit(String usernameOrEmail, EndUser endUser, IdentityBrokerSessionContext context,
	                                   String auditError, String status, Boolean isIdpApplicationAudit){
		try {
			if(StringUtils.isBlank(usernameOrEmail)) {
				return;
			}
			String appName;
			String appType;
			// Picks the same app name and type as the other overload, but the given EndUser is
			// passed on, so no lookup by identifier is made and a null user is accepted.
			if(isIdpApplicationAudit){
				appName = context.getExternalIdpConfiguration().getIdentifier();
				appType = context.getExternalIdpConfiguration().getIdpType();
			} else{
				appName =  context.getBrokerApplicationName();
				appType = context.getBrokerRequestType().name();
			}
			CorrelationIdContext.set(CorrelationIdRegistry.getCorrelationId(context.getSessionId()));
			logSSOAppLoginStatus(context.getCustomerId(), context.getSessionId(),
					endUser,
					usernameOrEmail,
					appName,
					appType,
					status,
					auditError);
		}catch (Exception e){
			LOGGER.error("Error occurred while adding SSO audit: {}", e.getMessage());
		}
	}


	/**
	 * Method to insert User login status into IDP application audit table
	 */
	public void logSSOAppLoginStatus(Long customerId, String sessionId, String userIdentifier,
									 String appName, String appType, String loginStatus, String additionalInfo){
		// The identifier may be a username, email or phone; it is looked up to find the user, and
		// it is stored as given in the email column.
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

	public void logSSOAppLoginStatus(Long customerId, String sessionId, EndUser endUser, String userIdentifier,
	                                 String appName, String appType, String loginStatus, String additionalInfo){
		IdpApplicationsAudit idpApplicationsAudit = new IdpApplicationsAudit();
		idpApplicationsAudit.setCustomerId(customerId);
		idpApplicationsAudit.setSessionId(sessionId);
		idpApplicationsAudit.setAppType(appType);
		idpApplicationsAudit.setApplicationName(appName);
		idpApplicationsAudit.setLoginStatus(loginStatus);
		idpApplicationsAudit.setEndUserEmail(userIdentifier);
		idpApplicationsAudit.setAdditionalInfo(additionalInfo);
		// A null user leaves endUserId unset.
		if(endUser!=null)
			idpApplicationsAudit.setEndUserId(endUser.getUserId());
		addIdpApplicationsAudit(idpApplicationsAudit);
	}


	public void addIdpApplicationsAudit(IdpApplicationsAudit audit) {
		LOGGER.debug("idpApplicationsAudit: Submitting Audit of type {} to Executor Service.", audit);
		audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		auditOperationsQueue.add(new AuditOperations(audit));
	}

	public void auditLogout(ImpersonationAudit audit) {
		LOGGER.debug("Submitting Audit of type {} to Executor Service.", audit);
		audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		AuditOperations thread = new AuditOperations(audit);
		auditOperationsQueue.add(thread);
	}

	/*--------------------------------Provisioning audits ----------------------------------*/
	public void addProvisioningTransactionsAudit(ProvisioningTransactionsAudit audit) {
		LOGGER.debug("provisioningTransactionsAudit: Submitting Audit of type {} to Executor Service.", audit);
		// No correlation id is stamped on provisioning audits; the record keeps whatever it
		// already holds.
		auditOperationsQueue.add(new AuditOperations(audit));
	}

	public void upsertRadiusAudit(RadiusAudit audit) {
		LOGGER.debug("upsertRadiusAudit: Submitting Radius Audit of type {} to Executor Service.", audit);
		audit.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		auditOperationsQueue.add(new AuditOperations(audit));
	}

	/**
	 * Shuts down the audit executor first and then the scheduler, both through
	 * Utility.shutdownAndAwaitTermination; this method submits none of the tasks still in the
	 * queue.
	 */
	public void destroy() throws Exception {
		LOGGER.trace("destroy");
		LOGGER.info("Shutting down auditExecutorService");
		Utility.shutdownAndAwaitTermination(auditExecutorService);
		Utility.shutdownAndAwaitTermination(scheduledExecutorService);
	}

	/*---------------- TACACS+ AUDIT ---------------*/
	public void addTacacsAudit(TacacsAudit tacacsAudit) {
		LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.", tacacsAudit.toString());
		// TACACS audits take the correlation id straight from the calling thread's
		// CorrelationIdContext instead of going through correlationIdHandler.
		tacacsAudit.setCorrelationId(CorrelationIdContext.get());
		AuditOperations thread = new AuditOperations(tacacsAudit);
		auditOperationsQueue.add(thread);
	}

	public void addTacacsAuthorAudit(TacacsAuthAudit tacacsAuthAudit) {
		LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.", tacacsAuthAudit.toString());
		tacacsAuthAudit.setCorrelationId(CorrelationIdContext.get());
		AuditOperations thread = new AuditOperations(tacacsAuthAudit);
		auditOperationsQueue.add(thread);
	}

	public void addTacacsAcctAudit(TacacsAcctAudit tacacsAcctAudit) {
		LOGGER.debug("Submitting Tacacs Audit of type {} to Executor Service.", tacacsAcctAudit);
		tacacsAcctAudit.setCorrelationId(CorrelationIdContext.get());
		AuditOperations thread = new AuditOperations(tacacsAcctAudit);
		auditOperationsQueue.add(thread);
	}
}
