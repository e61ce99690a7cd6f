/*
 * Handles browser-extension credentials for the logged-in user: reading them, adding, updating and
 * deleting them on a customer application, plus a helper that picks shared or individual
 * credentials. The four token-based operations first resolve the application through
 * IdpCustomerApplicationsHandler, using the customer's super admin id, the customer id, the app id
 * and the token's email. They then refuse application types outside ApplicationType.EXT_APP_TYPES
 * and shared-account apps before calling AppCredentialsHandler. The three @Auditing methods fill
 * the store from AuditManager.getStore() in a fixed order: customer and actor first, then the
 * target, then a FAILED or SUCCESS status with reason, display message and audit value.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.api.dto.BrowserExtCred;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;

import java.util.Iterator;
import java.util.List;

import lombok.AllArgsConstructor;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Lombok generates a constructor taking the three handlers in field order.
 */
@AllArgsConstructor
public class BrowserExtHandler {

	private static final Logger LOGGER = LogManager.getLogger(BrowserExtHandler.class);

	private final AppCredentialsHandler appCredentialsHandler;
	private final IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private final CustomerHandler customerHandler;

	public List<BrowserExtCred> getCredentials(LoggedInBearerToken token, Long appId) {
		LOGGER.debug("getCredentials of app: {} for user: {}", appId, token.getEnduserId());

		IdpCustomerApplications customerApp = idpCustomerApplicationsHandler.getIdpCustomerAppForUser(
				CustomerKeysRegistry.getSuperAdminId(token.getCustomerId()), token.getCustomerId(), appId, token.getEmail());

		if (!ApplicationType.EXT_APP_TYPES.contains(customerApp.getAppType())) {
			LOGGER.error("app with id: {} is not a browser extension app", appId);
			throw new UnsupportedOperationException("getCredentials is supported only for browser extension apps");
		}

		if (Boolean.TRUE.equals(customerApp.getIsSharedAccount())) {
			LOGGER.error("individual browser ext app with id: {} not found, it is a shared app", appId);
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.APPLICATION_NOT_CONFIGURED.getDescription()),
					BusinessErrorCode.APPLICATION_NOT_CONFIGURED);
		}

		// The stored credentials are keyed by the resolved record's getAppId(), not by the appId
		// argument used for the lookup.
		List<BrowserExtCred> browserExtCredList = appCredentialsHandler
				.getCredentialsToLoginIndividualApp(token.getEnduserId(), customerApp.getAppId());

		// Decryption uses the application's own customer id, so each customer's key applies to its
		// own credentials.
		return BrowserExtCred.decrypt(customerApp.getCustomerId(), browserExtCredList);
	}

	/**
	 * The audited event name comes from the annotation; the body only fills in the customer,
	 * actor, target and outcome.
	 */
	@Auditing(event = "browser.ext.credentials.add")
	public void createCredentials(LoggedInBearerToken token, Long appId, List<BrowserExtCred> credentials) {
		// Here the customer id comes from the token, while update and delete take it from the
		// resolved actor.
		AuditManager.getStore().setCustomerId(token.getCustomerId());
		EndUser actor = customerHandler.getEndUserDetailsByName(token.getCustomerId(), token.getUsername());
		AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
				"%s %s".formatted(actor.getFname(), actor.getLname()));

		LOGGER.debug("createCredentials of app: {} for user: {}", appId, token.getEnduserId());
		IdpCustomerApplications customerApp = new IdpCustomerApplications();
		try {customerApp = idpCustomerApplicationsHandler.getIdpCustomerAppForUser(
				CustomerKeysRegistry.getSuperAdminId(token.getCustomerId()), token.getCustomerId(), appId, token.getEmail());
		}
		catch(BusinessException e) {
			LOGGER.error(e.getMessage(), e);
			// The target is recorded from the raw appId, since no application record was resolved.
			AuditManager.getStore().setTarget(appId.toString(), ApplicationType.EXT_APP_TYPES.toString(), appId.toString());
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
		                      .setReason(e.getMessage())
							  .setAuditValue(e.getMessageDetails().formatted(actor.getUsername(), ApplicationType.EXT_APP_TYPES, appId));
		}

		// The target is set only after the lookup, so the audit names the resolved application's
		// id, type and custom name.
		AuditManager.getStore().setTarget(customerApp.getId().toString(), customerApp.getAppType(), customerApp.getCustomApplicationName());

		// One combined check covers both refusals, so the failure messages are the same for a
		// wrong type and for a shared app. After the audit is marked FAILED, the exception goes on
		// to the caller.
		if (!ApplicationType.EXT_APP_TYPES.contains(customerApp.getAppType())
				|| Boolean.TRUE.equals(customerApp.getIsSharedAccount())) {
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
									.setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.add.failure"))
			                        .setReason(Messages.getMessage("msg.browser.ext.credentials.add.failure.reason"))
									.setAuditValue(Messages.getMessage("msg.browser.ext.credentials.add.failure").formatted(actor.getUsername(),
											ApplicationType.EXT_APP_TYPES, appId.toString()));
			LOGGER.error("app with id: {} is not a browser extension app", appId);
			throw new UnsupportedOperationException("create credentials is supported only for non shared browser extension apps");
		}

		try {
			// Conversion to AppCredentials runs inside the try, so a conversion error is audited
			// the same way as a persistence error.
			List<AppCredentials> appCredentialsList = BrowserExtCred.toAppCredentials(customerApp,
					token.getEnduserId(), credentials);
			appCredentialsHandler.createAppCredentials(token.getEnduserId(), appCredentialsList);
		} catch (Exception e) {
			// In this block the exception message itself is used as the format string for the
			// audit value, with the username, app type and application name as arguments.
			LOGGER.error(e.getMessage(), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
					.setReason(e.getMessage())
					.setAuditValue(e.getMessage().formatted(
							actor.getUsername(),
							customerApp.getAppType(),
						    customerApp.getCustomApplicationName())
					);
			// The method returns normally here, so this failure reaches the caller only through
			// the audit store, not as an exception.
			return;
		}

		// The display message is formatted with no arguments; the audit value gets the actor's
		// username, app type and application name.
		AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
		                          .setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.add.success.value").formatted())
		                          .setAuditValue(Messages.getMessage("msg.browser.ext.credentials.add.success.value").formatted(actor.getUsername(),
		                                       customerApp.getAppType(), customerApp.getCustomApplicationName()));
	}

	@Auditing(event = "browser.ext.credentials.update")
	public void updateCredentials(LoggedInBearerToken token, Long appId, List<BrowserExtCred> credentials) {
		EndUser actor = customerHandler.getEndUserDetailsByName(token.getCustomerId(), token.getUsername());
		// The customer id is taken from the looked-up actor rather than the token.
		AuditManager.getStore().setCustomerId(actor.getCustomerId());
		AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
		                                           "%s %s".formatted(actor.getFname(), actor.getLname()));

		LOGGER.debug("updateCredentials of app: {} for user: {}", appId, token.getEnduserId());
		IdpCustomerApplications customerApp = new IdpCustomerApplications();

		try{
		customerApp =
				idpCustomerApplicationsHandler.getIdpCustomerAppForUser(
						CustomerKeysRegistry.getSuperAdminId(token.getCustomerId()), token.getCustomerId(), appId, token.getEmail());
		}
		catch(BusinessException e){
			LOGGER.error(e.getMessage(), e);
			AuditManager.getStore().setTarget(appId.toString(), ApplicationType.EXT_APP_TYPES.toString(), appId.toString());
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
					                  .setReason(e.getMessage())
									  .setAuditValue(e.getMessageDetails().formatted(actor.getUsername(), ApplicationType.EXT_APP_TYPES, appId));
		}

		AuditManager.getStore().setTarget(customerApp.getId().toString(), customerApp.getAppType(), customerApp.getCustomApplicationName());

		if (!ApplicationType.EXT_APP_TYPES.contains(customerApp.getAppType())
				|| Boolean.TRUE.equals(customerApp.getIsSharedAccount())) {
			AuditManager.getStore().setStatus(AuditStatus.FAILED).setStatus(AuditStatus.FAILED)
			                          .setReason(Messages.getMessage("msg.browser.ext.credentials.update.failure.reason"))
			                          .setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.update.failure"))
			                          .setAuditValue(Messages.getMessage("msg.browser.ext.credentials.update.failure").formatted(actor.getUsername(),
			                                       ApplicationType.EXT_APP_TYPES, customerApp.getCustomApplicationName()));
			LOGGER.error("app with id: {} is not a browser extension app", appId);
			throw new UnsupportedOperationException("update credentials is supported only for non shared browser extension apps");
		}

		try {
			// The customer's PWD key is fetched once and reused for every credential in the list.
			String pwdKey = CustomerKeysRegistry.getKey(customerApp.getCustomerId(), "PWD");
			Iterator<BrowserExtCred> credIterator = credentials.iterator();
			// An explicit iterator lets entries be removed during the walk without a
			// ConcurrentModificationException. The caller's list is changed in place, so it must
			// be modifiable. If it is not, remove throws and the catch below records the failure.
			while(credIterator.hasNext()) {
				BrowserExtCred cred = credIterator.next();
				// For example, given [(alice, p1), ("", p2), (bob, " ")], the second and third
				// entries are dropped because their username or password is blank. Only alice
				// remains, with p1 replaced by its encrypted form.
				if(StringUtils.isBlank(cred.getUserName()) || StringUtils.isBlank(cred.getPassword())) {
					credIterator.remove();
				}else{
					cred.setPassword(EncryptionUtils.encrypt(cred.getPassword(), pwdKey));
				}
			}
			// Only the filtered, encrypted entries are passed on.
			appCredentialsHandler.updateAppCredentials(token.getEnduserId(), credentials);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
			                          .setReason(e.getMessage())
									  .setAuditValue(e.getMessage().formatted(actor.getUsername(),
			                                           customerApp.getAppType(), customerApp.getCustomApplicationName()));
			// As in createCredentials, a failure here returns quietly after the audit store has
			// been marked FAILED.
			return;
		}

		AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
									.setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.update.success.value").formatted())
									.setAuditValue(Messages.getMessage("msg.browser.ext.credentials.update.success.value").formatted(actor.getUsername(),
		                                       customerApp.getAppType(), customerApp.getCustomApplicationName()));
	}

	/**
	 * This follows the same audit sequence as updateCredentials, but takes credential ids instead
	 * of credential bodies.
	 */
	@Auditing(event = "browser.ext.credentials.delete")
	public void deleteCredentials(LoggedInBearerToken token, Long appId, List<Long> credIdList) {
		EndUser actor = customerHandler.getEndUserDetailsByName(token.getCustomerId(), token.getUsername());
		AuditManager.getStore().setCustomerId(actor.getCustomerId());
		AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(),
		                                    "%s %s".formatted(actor.getFname(), actor.getLname()));

		LOGGER.debug("deleteCredentials of app: {} for user: {}", appId, token.getEnduserId());
		IdpCustomerApplications customerApp = new IdpCustomerApplications();

		try{
			customerApp =
					idpCustomerApplicationsHandler.getIdpCustomerAppForUser(
							CustomerKeysRegistry.getSuperAdminId(token.getCustomerId()), token.getCustomerId(), appId, token.getEmail());
		}
		catch(BusinessException e){
			LOGGER.error(e.getMessage(), e);
			AuditManager.getStore().setTarget(appId.toString(), ApplicationType.EXT_APP_TYPES.toString(), appId.toString());
		    AuditManager.getStore().setStatus(AuditStatus.FAILED)
					.setReason(e.getMessage())
					.setAuditValue(e.getMessageDetails().formatted(actor.getUsername(), ApplicationType.EXT_APP_TYPES, appId));
		}

		AuditManager.getStore().setTarget(customerApp.getId().toString(), customerApp.getAppType(), customerApp.getCustomApplicationName());


		if (!ApplicationType.EXT_APP_TYPES.contains(customerApp.getAppType())
				|| Boolean.TRUE.equals(customerApp.getIsSharedAccount())) {
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
			                          .setReason(Messages.getMessage("msg.browser.ext.credentials.delete.failure.reason"))
			                          .setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.delete.failure"))
			                          .setAuditValue(Messages.getMessage("msg.browser.ext.credentials.delete.failure").formatted(actor.getUsername(),
			                                       ApplicationType.EXT_APP_TYPES, appId.toString()));
			LOGGER.error("app with id: {} is not a browser extension app", appId);
			throw new UnsupportedOperationException("delete credentials is supported only for non shared browser extension apps");
		}

		try {
			// The end user id is passed along with the ids, so the handler receives the owning
			// user as well as the ids.
			appCredentialsHandler.deleteAppCredentials(token.getEnduserId(), credIdList);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			AuditManager.getStore().setStatus(AuditStatus.FAILED)
			                          .setReason(e.getMessage())
			                          .setAuditValue(e.getMessage().formatted(actor.getUsername(),
			                                       customerApp.getAppType(), customerApp.getCustomApplicationName()));
			// Delete failures are likewise reported only through the audit store.
			return;
		}

		AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
		                                 .setDisplayMessage(Messages.getMessage("display.msg.browser.ext.credentials.delete.success.value").formatted())
		                                 .setAuditValue(Messages.getMessage("msg.browser.ext.credentials.delete.success.value").formatted(actor.getUsername(),
		                                              customerApp.getAppType(), customerApp.getCustomApplicationName()));
	}

	/**
	 * Unlike the token-based operations, this makes no type check and does no decryption. The
	 * caller supplies an already resolved application and gets whatever AppCredentialsHandler
	 * returns.
	 */
	public List<BrowserExtCred> getBrowserExtCredList(long superAdminId, Long customerId, Long userId, String userEmail,
			IdpCustomerApplications customerApp) {
		// Shared apps are looked up by super admin, customer, app id, custom name and email;
		// individual apps are looked up by user id and app id alone.
		if (Boolean.TRUE.equals(customerApp.getIsSharedAccount())) {
			// ext App - Shared app
			return appCredentialsHandler.getCredentialsToLoginSharedApp(superAdminId, customerId,
					customerApp.getAppId(), customerApp.getCustomApplicationName(), userEmail);
		}
		// ext App - Individual app
		return appCredentialsHandler.getCredentialsToLoginIndividualApp(userId, customerApp.getAppId());

	}
}
