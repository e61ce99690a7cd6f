/*
 * Authenticates, authorizes and audits TACACS requests for a customer's end users, and builds the
 * TACACS audit reports. authenticateNew looks up the user and handles the enable-password
 * shortcut. It then picks an IdP policy from the user's groups, checks the first factor through
 * authenticatePassword, and checks a second factor through the OTP helpers or the out-of-band
 * polling loop, answering PASS, FAIL or CONTINUE. Command authorization reads semicolon-separated
 * allow and deny lists from TacacsRegistry, falls back to AuthorizationPrivilegesDao and caches
 * any non-blank result. The audit methods store a row and also fill the AuditManager store used by
 * @Auditing, while the report methods shift stored UTC timestamps to the caller's offset before
 * returning lists, CSV or PDF bytes.
 */
package com.lanvirio.mobileauth.otp.tacacs;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnStatusRequest;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.data.DefaultAuthResponse;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.GroupPrivilegeHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.PdfHandler;
import com.lanvirio.mobileauth.otp.business.TacacsDataRegistry;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.AuthorizationPrivilegesDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAcctAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAuditDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcTacacsAuthAuditDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.DefaultIdpConfigurationsRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthRequest;
import com.lanvirio.mobileauth.otp.ldap.dto.LDAPAuthResponse;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnValidateRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuthAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringEscapeUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class TacacsAuthenticationHandler {

	private static final Logger LOGGER = LogManager.getLogger(TacacsAuthenticationHandler.class.getName());

	/**
	 * This field is static and non-final, as are otpHandler, customerHandler and
	 * authenticationAPIHandler. The setters near the end of the class therefore replace the shared
	 * value for every instance, not just the one they are called on.
	 */
	private static LDAPConnectionHandler ldapAuthenticationHandler = ComponentAccessor
			.getComponent(LDAPConnectionHandler.class);

	private static OtpHandler otpHandler = ComponentAccessor.getComponent(OtpHandler.class);

	private static CustomerHandler customerHandler = ComponentAccessor.getComponent(CustomerHandler.class);

	private static final IdpPolicyHandler idpPolicyHandler = ComponentAccessor.getComponent(IdpPolicyHandler.class);

	private static final EndUserHandler endUserHandler = ComponentAccessor.getComponent(EndUserHandler.class);

	private static AuthenticationAPIHandler authenticationAPIHandler = ComponentAccessor
			.getComponent(AuthenticationAPIHandler.class);

	private static final OAuth2ClientHandler oauth2ClientHandler = ComponentAccessor
			.getComponent(OAuth2ClientHandler.class);

	private static final EndUserGroupDetailsHandler endUserGroupDetailsHandler = ComponentAccessor
			.getComponent(EndUserGroupDetailsHandler.class);

	private static final RegistryHandler registryHandler = ComponentAccessor.getComponent(RegistryHandler.class);

	private static final AuditOperationsHandler auditOperationsHandler = ComponentAccessor
			.getComponent(AuditOperationsHandler.class);

	private static final UserGroupHandler userGroupHandler = ComponentAccessor.getComponent(UserGroupHandler.class);

	/**
	 * Unlike the static handlers, this DAO is looked up once per instance; it backs all four allow
	 * and deny list loaders when the registry has no entry.
	 */
	private final AuthorizationPrivilegesDao authorizationPrivilegesDao = ComponentAccessor
			.getComponent(AuthorizationPrivilegesDao.class);

	/**
	 * Supplies the password policy handler, the disabled-user check, the failed-attempt count and
	 * the disabling of a user. It stays null until setIdpAuthenticationHandler is called, and
	 * while it is null the password path of authenticateNew throws and ends in its generic FAIL.
	 */
	@Getter
	private IdpAuthenticationHandler idpAuthenticationHandler;
	private final GroupPrivilegeHandler groupPrivilegeHandler = ComponentAccessor
			.getComponent(GroupPrivilegeHandler.class);
	
	@Getter
	@Setter
	private CsvHandler csvHandler;
	
	@Autowired
	private ActiveUsageHandler activeUsageHandler;

	@Autowired
	private JdbcTacacsAuditDao tacacsAuditDao;
	
	@Autowired
	private JdbcTacacsAuthAuditDao tacacsAuthAuditDao;
	
	@Autowired
	private JdbcTacacsAcctAuditDao tacacsAcctAuditDao;
	
	@Autowired
	private PdfHandler pdfHandler;
	
	@Autowired
	private CorrelationIdHandler correlationIdHandler;

	@Autowired
	LicensingUtility licensingUtility;

	private final IdpAuthnHandler idpAuthnHandler = ComponentAccessor.getComponent(IdpAuthnHandler.class);

	/**
	 * Used only to find the customer application that maps the TACACS client name to an external
	 * IdP, in the branch where the first factor is not MOBILE.
	 */
	@Setter
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

	/**
	 * Convenience overload for a request that has no transaction id. Passing null means a failed
	 * password check is never retried as an OTP against an earlier challenge.
	 */
	public TacacsResponse authenticateNew(String userName, String userPassword,
			TacacsAppsConfiguration tacacsAppsConfiguration) {
		return authenticateNew(userName, userPassword, tacacsAppsConfiguration, null);
	}

	/**
	 * Returns the commands a privilege may run for a customer and vendor. TacacsRegistry is the
	 * cache and the DAO is the source, used only on a null or blank cache entry. The list comes
	 * back empty when neither holds anything, and null when a SystemException is raised, so
	 * callers must tell these two cases apart.
	 */
	public List<String> getAllowedCommands(Long customerId, Long privilegeId, Long vendorId) {
		LOGGER.debug("fetchAllPrivilegeCapabilities");
		List<String> acceptAuthCommandsList;
		try {
			String allowed = TacacsRegistry.getTacacsAllowedCommandsFromRegistry(customerId, privilegeId, vendorId);
			if (allowed == null || StringUtils.isBlank(allowed)) {
				// The DAO result is cached only when it is non-blank. An empty privilege is
				// therefore looked up in the database again on every call.
				allowed = authorizationPrivilegesDao.getAuthCommandsForPrivilege(customerId, privilegeId, vendorId);
				if (!StringUtils.isBlank(allowed)) {
					TacacsRegistry.addUpdateTacacsAllowedCommandsToRegistry(allowed, customerId, privilegeId, vendorId);
				}
			}
			if (!(allowed == null || StringUtils.isBlank(allowed))) {
				// Entries are split on semicolons and the surrounding whitespace is trimmed: "show
				// version ; show run" becomes ["show version", "show run"]. The list from
				// Arrays.asList is fixed-size, so callers cannot add to it.
				acceptAuthCommandsList = Arrays.asList(allowed.split("\\s*;\\s*"));
			} else
				acceptAuthCommandsList = new java.util.ArrayList<>();
		} catch (SystemException e) {
			// The cache or DAO signalled a SystemException. Null, not an empty list, tells the
			// caller the lookup itself failed.
			acceptAuthCommandsList = null;
		}
		return acceptAuthCommandsList;
	}

	/**
	 * Same cache-then-DAO lookup as getAllowedCommands, but for the deny list that
	 * checkCommandAllowed uses to override any allow match.
	 */
	public List<String> getDeniedCommands(Long customerId, Long privilegeId, Long vendorId) {
		LOGGER.debug("fetchAllPrivilegeCapabilities");
		List<String> denyAuthCommandsList;
		try {
			String denyCommands = TacacsRegistry.getTacacsDeniedCommandsFromRegistry(customerId, privilegeId, vendorId);
			if (denyCommands == null || StringUtils.isBlank(denyCommands)) {
				denyCommands = authorizationPrivilegesDao.getDenyAuthCommandsForPrivilege(customerId, privilegeId,
						vendorId);
				if (!StringUtils.isBlank(denyCommands)) {
					TacacsRegistry.addUpdateTacacsDeniedCommandsToRegistry(denyCommands, customerId, privilegeId,
							vendorId);
				}
			}
			if (!(denyCommands == null || StringUtils.isBlank(denyCommands))) {
				denyAuthCommandsList = Arrays.asList(denyCommands.split("\\s*;\\s*"));
			} else
				denyAuthCommandsList = new java.util.ArrayList<>();
		} catch (SystemException e) {
			denyAuthCommandsList = null;
		}
		return denyAuthCommandsList;
	}

	/**
	 * Allowed configuration entries for a privilege. The registry is read first, a non-blank DAO
	 * result is cached, the text is split on semicolons, and null is returned on SystemException.
	 */
	public List<String> getAllowedConfiguration(Long customerId, Long privilegeId, Long vendorId) {
		LOGGER.debug("getAllowedConfiguration");
		List<String> acceptAuthConfList;
		try {
			String allowedConfiguration = TacacsRegistry.getTacacsAllowedConfFromRegistry(customerId, privilegeId,
					vendorId);
			if (allowedConfiguration == null || StringUtils.isBlank(allowedConfiguration)) {
				allowedConfiguration = authorizationPrivilegesDao.getAuthConfForPrivilege(customerId, privilegeId,
						vendorId);
				if (!StringUtils.isBlank(allowedConfiguration)) {
					TacacsRegistry.addUpdateTacacsAllowedConfToRegistry(allowedConfiguration, customerId, privilegeId,
							vendorId);
				}
			}
			if (!(allowedConfiguration == null || StringUtils.isBlank(allowedConfiguration))) {
				acceptAuthConfList = Arrays.asList(allowedConfiguration.split("\\s*;\\s*"));
			} else
				acceptAuthConfList = new java.util.ArrayList<>();
		} catch (SystemException e) {
			acceptAuthConfList = null;
		}
		return acceptAuthConfList;
	}

	/**
	 * Denied configuration entries, with the same cache, split and null-on-SystemException
	 * handling as the other three list loaders.
	 */
	public List<String> getDeniedConfiguration(Long customerId, Long privilegeId, Long vendorId) {
		LOGGER.debug("getDeniedConfiguration");
		List<String> denyAuthConfList;
		try {
			String deniedConfiguration = TacacsRegistry.getTacacsDeniedConfFromRegistry(customerId, privilegeId,
					vendorId);
			if (deniedConfiguration == null || StringUtils.isBlank(deniedConfiguration)) {
				deniedConfiguration = authorizationPrivilegesDao.getDenyAuthConfForPrivilege(customerId, privilegeId,
						vendorId);
				if (!StringUtils.isBlank(deniedConfiguration)) {
					TacacsRegistry.addUpdateTacacsDeniedConfToRegistry(deniedConfiguration, customerId, privilegeId,
							vendorId);
				}
			}
			if (!(deniedConfiguration == null || StringUtils.isBlank(deniedConfiguration))) {
				denyAuthConfList = Arrays.asList(deniedConfiguration.split("\\s*;\\s*"));
			} else
				denyAuthConfList = new java.util.ArrayList<>();
		} catch (SystemException e) {
			denyAuthConfList = null;
		}
		return denyAuthConfList;
	}

	/**
	 * Reads the user-permissions registry entry first; when it is null or blank, the value is
	 * loaded and cached through the calls below. The result is a semicolon-split list, an empty
	 * list when nothing is stored, or null on SystemException.
	 */
	public List<String> getUserPermissions(Long customerId, Long privilegeId, Long vendorId) {
		LOGGER.debug("getUserPermissions");
		List<String> userPermissionsList;
		try {
			String userPermissions = TacacsRegistry.getTacacsUserPermissionsFromRegistry(customerId, privilegeId,
					vendorId);
			if (userPermissions == null || StringUtils.isBlank(userPermissions)) {
				userPermissions = authorizationPrivilegesDao.getDenyAuthConfForPrivilege(customerId, privilegeId,
						vendorId);
				if (!StringUtils.isBlank(userPermissions)) {
					TacacsRegistry.addUpdateTacacsDeniedConfToRegistry(userPermissions, customerId, privilegeId,
							vendorId);
				}
			}
			if (!(userPermissions == null || StringUtils.isBlank(userPermissions))) {
				userPermissionsList = Arrays.asList(userPermissions.split("\\s*;\\s*"));
			} else
				userPermissionsList = new java.util.ArrayList<>();
		} catch (SystemException e) {
			userPermissionsList = null;
		}
		return userPermissionsList;
	}

	/**
	 * Main TACACS authentication. PASS means the user is authenticated and the active usage is
	 * recorded. CONTINUE carries an OTP challenge, and the device is expected to send the code
	 * back with the challenge's txId. FAIL carries a message, and when attempts are counted it
	 * also carries a custom message about remaining attempts or a disabled user. Any unexpected
	 * exception becomes the generic username/password mismatch FAIL.
	 */
	public TacacsResponse authenticateNew(String userName, String userPassword,
			TacacsAppsConfiguration tacacsAppsConfiguration, String txId) {
		LOGGER.debug("TacacsAuthenticationHandler authenticateNew : {} with txid: {}", userName, txId);
		EndUser endUser = null;

		try {

			// The licence is checked before any user lookup. An expired licence raises
			// LicenseException, which the first catch turns into a FAIL that carries the licence
			// message.
			licensingUtility.checkExpiry(tacacsAppsConfiguration.getCustomerId(), "NONE");
			LOGGER.debug("tacacsAppsConfiguration: {}", tacacsAppsConfiguration);

			// The user name is lower-cased before the lookup, so the match ignores case whether
			// the value is a username, an email address or a phone number.
			endUser = registryHandler.getEndUserByUsernameOrEmailOrPhone(tacacsAppsConfiguration.getCustomerId(),
					StringUtils.lowerCase(userName), true);

			// An unknown user gets the same mismatch message as a wrong password, so the response
			// does not show whether the account exists.
			if (endUser == null) {
				LOGGER.info("End User not found");
				return new TacacsResponse("FAIL", Messages.getMessage("error.username.password.mismatch"));
			}

			LOGGER.debug("End User: {}", endUser);

			// A per-username flag in TacacsDataRegistry marks that the next password is an enable
			// password. While it is set, the password is compared directly with customAttribute50,
			// and the policy and factor checks below are skipped entirely.
			if (TacacsDataRegistry.getEnablePassword(endUser.getUsername())) {

				// With no enable password stored, the request fails and the flag is cleared, so
				// the next request from this user goes through normal authentication.
				if (StringUtils.isBlank(endUser.getCustomAttribute50())) {
					TacacsResponse tacacsResponse = new TacacsResponse("FAIL", "Enable password not set for this user");
					TacacsDataRegistry.setEnablePassword(endUser.getUsername(), false);
					return tacacsResponse;
				}

				LOGGER.debug(StringUtils.equals(endUser.getCustomAttribute50(), userPassword));

				// The flag is cleared on match, on mismatch and on a blank stored value. One flag
				// setting therefore allows exactly one enable attempt.
				if (StringUtils.equals(endUser.getCustomAttribute50(), userPassword)) {
					LOGGER.info("Enable command is authenticated");
					TacacsDataRegistry.setEnablePassword(endUser.getUsername(), false);
					activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
							endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(), "TACACS");
					TacacsResponse tacacsResponse = new TacacsResponse("PASS", "");
					return tacacsResponse;
				} else {
					TacacsResponse tacacsResponse = new TacacsResponse("FAIL",
							Messages.getMessage("error.username.password.mismatch"));
					TacacsDataRegistry.setEnablePassword(endUser.getUsername(), false);
					return tacacsResponse;
				}

			}

			// The user's group memberships become a list of group ids, and the IdP policy is
			// chosen for this TACACS client name among those groups.
			final List<EndUserGroupDetails> endUserGroupDetails = registryHandler.getEndUserGroupDetailsForUser(
					tacacsAppsConfiguration.getCustomerId(), endUser);
			final List<Long> groupIds = getUserGroupIdsFromMembership(endUserGroupDetails);

			IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicyListForApplication(tacacsAppsConfiguration.getCustomerId(),
					tacacsAppsConfiguration.getClientName(), groupIds);
			// Without a matching policy there is no rule for factors, so login is refused and the
			// reason is returned both as the message and as the custom message.
			if (idpPolicy == null) {
				LOGGER.info("IdP Policy not found for Tacacs request");
				TacacsResponse tacacsResponse = new TacacsResponse("FAIL",
						Messages.getMessage("error.login.policy.not.set"));
				tacacsResponse.setCustomMessage(Messages.getMessage("error.login.policy.not.set"));
				return tacacsResponse;
			} else if (idpPolicy.getSecondFactorAuthType() != null && !StringUtils.equalsIgnoreCase(
					idpPolicy.getSecondFactorAuthType(), AuthenticationType.NONE.getType())) {
				if (endUserHandler.is2FAMethodConfigured(endUser.getCustomerId(), endUser,
						idpPolicy.getSecondFactorAuthType()))
					endUser.setSecondFactorAuthType(idpPolicy.getSecondFactorAuthType());
			}
			// Customer key of type TOKEN. It is used only to encrypt the user name and password
			// before an LDAP bind in authenticateLDAPCredentials.
			final String encryptionKey = CustomerKeysRegistry.getKey(tacacsAppsConfiguration.getCustomerId(), "TOKEN");

			// With a password, the policy decides the factors. With a null password, only a second
			// factor is tried, in the else branch at the end.
			if (userPassword != null) {
				LOGGER.debug("checking 2fa for customerId: {}", tacacsAppsConfiguration.getCustomerId());
				PasswordPolicyHandler passwordPolicyHandler = idpAuthenticationHandler.getPasswordPolicyHandler();
				PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());
				// A user already disabled by failed attempts is refused before any password check,
				// so the refused request is not counted as another failure.
				if(idpAuthenticationHandler.isUserDisabled(endUser.getCustomerId(), endUser, passwordPolicy)) {
					LOGGER.debug("User is Disabled due to Failed Login Attempts: ");
					TacacsResponse tacacsResponse = new TacacsResponse("FAIL", Messages.getMessage("error.authorization"));
					tacacsResponse.setCustomMessage(Messages.getMessage("error.authorization"));
					return tacacsResponse;
				}
				LOGGER.debug("idpPolicy getIsSecondFactorMandatory: {}", idpPolicy.getIsSecondFactorMandatory());
				// Under an adaptive-IP policy, the active-usage record for this correlation id is
				// tagged ADAPTIVE. The second-factor helpers later retag it MFA.
				if (Boolean.TRUE.equals(idpPolicy.getEnableRbaIp())) {
					ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(),
							"ADAPTIVE");
				}

				// A MOBILE first factor means no password is checked. The supplied string is used
				// as the OTP, or it is ignored when the user's second factor is out-of-band.
				if (StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MOBILE")) {
					LOGGER.debug("Mobile Only Policy");
					if (isSecondFactorTypeOutOfBand(endUser)) {
						if (challengeOutOfBand2FA(endUser, tacacsAppsConfiguration.getCustomerId(),
								tacacsAppsConfiguration.getClientIp())) {
							activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
									endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
									"TACACS");
							return new TacacsResponse("PASS", "");
						}
					} else {
						if (authenticateSecondFactor(endUser, userName, userPassword, tacacsAppsConfiguration)) {
							activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
									endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
									"TACACS");
							return new TacacsResponse("PASS", "");
						}
					}
				} else {
					LOGGER.debug("2 factor status: {}, DoNotSupportChallenge : {}",
							idpPolicy.getIsSecondFactorMandatory(), tacacsAppsConfiguration.getDoNotSupportChallenge());
					// The application's own external IdP id takes precedence; only when it is null
					// is the customer's default IdP configuration used. A null application throws
					// and ends as the generic FAIL.
					IdpCustomerApplications idpCustomerApplications = idpCustomerApplicationsHandler
							.getCustomerApplicationByCustomAppName(tacacsAppsConfiguration.getCustomerId(),
									tacacsAppsConfiguration.getClientName());
					ExternalIdpConfiguration externalIdpConfiguration;

					if (idpCustomerApplications.getExternalIdpId() != null) {
						externalIdpConfiguration = IdpConfigurationHandlerProvider
								.getIdpConfigurationForId(idpCustomerApplications.getExternalIdpId());
					} else {
						externalIdpConfiguration = DefaultIdpConfigurationsRegistry
								.getDefaultConfigurationsByCustomerId(tacacsAppsConfiguration.getCustomerId())
								.getExternalIdpConfiguration();
					}
					AuthResponse firstFactorStatus = new DefaultAuthResponse(false);

					// Policy limits: noOfAttemptsAllowed failures inside a window of disablePeriod
					// minutes before the user is disabled.
					int disablePeriod = passwordPolicy.getTimeToDisable();
					int noOfAttemptsAllowed = passwordPolicy.getNoOfAttempts();
					LOGGER.debug("TacacsAuthenticationHandler: No. of attempts allowed is {} in {} minutes.",
							noOfAttemptsAllowed, disablePeriod);

					int noOfAttemptsRem = 0;
					// Remaining attempts before this request. With 5 allowed and 3 failures in the
					// window, noOfAttemptsRem is 2, and incorrectPasswordHandler then lowers it
					// for the current failure.
					noOfAttemptsRem = noOfAttemptsAllowed
							- idpAuthenticationHandler.getNoOfFailedAttempts(endUser.getUserId(), disablePeriod);
					LOGGER.debug(tacacsAppsConfiguration.getDoNotSupportChallenge());

					// The password alone is checked here when the second factor is optional, or
					// when the device can handle a challenge round trip. Only a mandatory second
					// factor on a client marked DoNotSupportChallenge takes the else branch, which
					// expects password plus code in one string.
					if (!idpPolicy.getIsSecondFactorMandatory() || tacacsAppsConfiguration.getDoNotSupportChallenge() == null
							|| !tacacsAppsConfiguration.getDoNotSupportChallenge()) {
						firstFactorStatus = authenticatePassword(endUser, externalIdpConfiguration,
								tacacsAppsConfiguration, encryptionKey, userName, userPassword);
						LOGGER.debug(firstFactorStatus.getStatusCode());
						if (firstFactorStatus.isAuthenticated()) {
							LOGGER.debug("first Factor validated.");
							if (!idpPolicy.getIsSecondFactorMandatory()) {
								// An optional second factor is still required when the policy
								// enables adaptive IP and forces 2FA on login. Without both flags,
								// a valid password alone gives PASS.
								if (idpPolicy.getEnableRbaIp() && idpPolicy.getForce_2faOnLogin()) {
									if (!isSecondFactorTypeOutOfBand(endUser)) {
										// For code-based factors a challenge is issued and
										// returned as CONTINUE. The device's follow-up request
										// supplies the txId, and its code arrives as the password.
										AuthnResponse response = generateOTP(endUser, userName,
												tacacsAppsConfiguration.getCustomerId());
										return new TacacsResponse("CONTINUE", response);
									} else {
										if (challengeOutOfBand2FA(endUser, tacacsAppsConfiguration.getCustomerId(),
												tacacsAppsConfiguration.getClientIp())) {
											activeUsageHandler.addActiveUsage(endUser.getCustomerId(),
													endUser.getUserId(), endUser.getPrimaryEmail(),
													correlationIdHandler.getCorrelationIdFromContext(), "TACACS");
											return new TacacsResponse("PASS", "");
										}
									}
								} else {
									activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
											endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
											"TACACS");
									return new TacacsResponse("PASS",
											"User successfully validated and a session has been created.");
								}
							} else {
								if (!isSecondFactorTypeOutOfBand(endUser)) {
									AuthnResponse response = generateOTP(endUser, userName,
											tacacsAppsConfiguration.getCustomerId());
									return new TacacsResponse("CONTINUE", response);
								} else {
									if (challengeOutOfBand2FA(endUser, tacacsAppsConfiguration.getCustomerId(),
											tacacsAppsConfiguration.getClientIp())) {
										activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
												endUser.getPrimaryEmail(),
												correlationIdHandler.getCorrelationIdFromContext(), "TACACS");
										return new TacacsResponse("PASS", "");
									}
								}
							}
						} else {
							// An expired password is reported with its own message and does not
							// count toward the attempt limit.
							if (firstFactorStatus.getStatusCode().equals(AuthnStatusCode.EXPIRED)) {
								return new TacacsResponse("FAIL", firstFactorStatus.getStatusMessage());
							} else if (!StringUtils.isEmpty(txId)) {
								if (validateOTP(txId, userPassword, tacacsAppsConfiguration, endUser)) {
									LOGGER.debug("Second factor validated");
									activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
											endUser.getPrimaryEmail(),
											correlationIdHandler.getCorrelationIdFromContext(), "TACACS");
									return new TacacsResponse("PASS",
											"2-factor authentication validated successfully for the user and a session has been created.");
								}
							}
						}
						// Reached by every non-PASS outcome of the password-only branch, including
						// a rejected out-of-band challenge or a wrong follow-up OTP. Each one uses
						// up one remaining attempt.
						return incorrectPasswordHandler(noOfAttemptsRem, tacacsAppsConfiguration.getCustomerId(),
								endUser, passwordPolicy);
					} else {
						// The last six characters are taken as the code. "secret123456" splits
						// into password "secret" and code "123456", and any string of six
						// characters or fewer is refused at once.
						if (userPassword.length() <= 6) {
							LOGGER.info("2 factor passcode not provided");
							return new TacacsResponse("FAIL", "2 factor passcode not provided with password.");
						}

						String password = userPassword.substring(0, userPassword.length() - 6);
						String user2faCode = userPassword.substring(userPassword.length() - 6);
						// For out-of-band types the whole string is checked as the password,
						// because approval comes from the challenge loop rather than a typed code.
						if (isSecondFactorTypeOutOfBand(endUser)){
							firstFactorStatus = authenticatePassword(endUser, externalIdpConfiguration, tacacsAppsConfiguration,
									encryptionKey, userName, userPassword);
						} else {
							firstFactorStatus = authenticatePassword(endUser, externalIdpConfiguration, tacacsAppsConfiguration,
									encryptionKey, userName, password);
						}
						// A first-factor failure here also consumes an attempt through
						// incorrectPasswordHandler, except an expired password, which returns its
						// own message.
						if (!firstFactorStatus.isAuthenticated()) {
							if (firstFactorStatus.getStatusCode().equals(AuthnStatusCode.EXPIRED)) {
								return new TacacsResponse("FAIL", firstFactorStatus.getStatusMessage());
							} else {
								return incorrectPasswordHandler(noOfAttemptsRem, tacacsAppsConfiguration.getCustomerId(),
										endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId()));
							}
						}

						// After a valid password the second factor is either the out-of-band
						// approval or the split-off code checked by authenticateSecondFactor.
						if (isSecondFactorTypeOutOfBand(endUser)) {
							if (challengeOutOfBand2FA(endUser, tacacsAppsConfiguration.getCustomerId(),
									tacacsAppsConfiguration.getClientIp())) {
								activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
										endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
										"TACACS");
								return new TacacsResponse("PASS", "");
							}
						} else if (authenticateSecondFactor(endUser, userName, user2faCode, tacacsAppsConfiguration)) {
							LOGGER.info("2 factor code matched.");
							activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
									endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
									"TACACS");
							return new TacacsResponse("PASS", "");
						} else {
							LOGGER.info("Invalid 2 factor code.");
						}
					}
				}
			} else {
				// No password was supplied, so a second factor alone decides. An out-of-band
				// approval or a valid OTP in the null password gives PASS.
				LOGGER.debug("Mobile Only Policy");
				if (isSecondFactorTypeOutOfBand(endUser)) {
					if (challengeOutOfBand2FA(endUser, tacacsAppsConfiguration.getCustomerId(),
							tacacsAppsConfiguration.getClientIp())) {
						activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
								endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
								"TACACS");
						return new TacacsResponse("PASS", "");
					}
				} else {
					if (authenticateSecondFactor(endUser, userName, userPassword, tacacsAppsConfiguration)) {
						activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(),
								endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(),
								"TACACS");
						return new TacacsResponse("PASS", "");
					}

					// With a mandatory second factor the failure is stated as 2FA; otherwise the
					// request falls through to the generic mismatch FAIL.
					if (idpPolicy.getIsSecondFactorMandatory()) {
						return new TacacsResponse("FAIL", "2FA validation failed.");
					}
				}
			}

		} catch (LicenseException e) {
			LOGGER.error("LicenseException occured.");
			return new TacacsResponse("FAIL", e.getMessage());
		} catch (Exception e) {
			LOGGER.debug("Exception occured.");
			if (null == endUser) {
				LOGGER.debug("The endUser does not exist.");
				return new TacacsResponse("FAIL", Messages.getMessage("error.username.password.mismatch"));
			}
		}
		return new TacacsResponse("FAIL", Messages.getMessage("error.username.password.mismatch"));
	}

	/**
	 * Projects memberships to their group ids in list order. Duplicate memberships give duplicate
	 * ids, and an empty list gives an empty list.
	 */
	private List<Long> getUserGroupIdsFromMembership(final List<EndUserGroupDetails> endUserGroupDetailsList) {
		LOGGER.info("TacacsAuthenticationHandler getUserGroupIdsFromMembership");
		final List<Long> groupIds = new ArrayList<Long>();
		for (EndUserGroupDetails details : endUserGroupDetailsList) {
			groupIds.add(details.getGroupId());
		}
		return groupIds;
	}

	/**
	 * The three count methods pass the report filter straight to their audit DAOs, one each for
	 * authentication, authorization and accounting rows.
	 */
	public int getauthenticationRecordsCount(TacacsAuditReport tacacsAuditReport){
		return tacacsAuditDao.getTacacsAuthenticationCountForEndUser(tacacsAuditReport);
	}

	public int getauthorizationRecordsCount(TacacsAuthAuditReport tacacsAuthAuditReport){
		return tacacsAuthAuditDao.getTacacsAuthorizationCountForEndUser(tacacsAuthAuditReport);
	}

	public int getAccountingRecordsCount(TacacsAcctAuditReport tacacsAcctAuditReport) {
		return tacacsAcctAuditDao.getTacacsAccountingCountForEndUser(tacacsAcctAuditReport);
	}

	/**
	 * Applies one failed attempt to the remaining count and builds the FAIL response. Math.max
	 * keeps the count from going below zero. With 2 remaining the result is 1 and the message
	 * reports one attempt left; with 1 remaining the result is 0 and the user is disabled.
	 */
	private TacacsResponse incorrectPasswordHandler(int noOfAttemptsRem, long customer_id, EndUser endUser,
			PasswordPolicy passwordPolicy) {
		TacacsResponse tacacsResponse = new TacacsResponse("FAIL", "2FA validation failed.");
		noOfAttemptsRem = Math.max(noOfAttemptsRem - 1, 0);
		if (noOfAttemptsRem >= 1) {
			LOGGER.debug("TacacsAuthenticationHandler: No. of attempts remaining: {}", noOfAttemptsRem);
			// The attempts-left message is a format template, and formatted fills it with the new
			// remaining count.
			tacacsResponse.setCustomMessage(Messages.getMessage("error.login.attempts.left").formatted(noOfAttemptsRem));
		} else {
			// The disable request identifies the user by customer id and external end-user id
			// under the customer's password policy.
			IdpUserCredentials userCredentials = new IdpUserCredentials();
			userCredentials.setCustomerId(customer_id);
			userCredentials.setUsername(endUser.getExternalEndUserId());
			this.getIdpAuthenticationHandler().disableIdpUser(userCredentials, passwordPolicy, endUser);
			tacacsResponse.setCustomMessage(Messages.getMessage("error.user.disabled"));
		}
		return tacacsResponse;
	}

	/**
	 * Checks a user name and password against the customer's LDAP store. Both values are encrypted
	 * with the supplied key before they reach LDAPConnectionHandler. Any exception, or any status
	 * other than SUCCESS, returns an unauthenticated response.
	 */
	public AuthResponse authenticateLDAPCredentials(String userName, String password, String encryptionKey,
			Long customerId, ExternalIdpConfiguration externalIdpConfiguration) {
		try {
			LDAPAuthRequest ldapAuthRequest = new LDAPAuthRequest();
			ldapAuthRequest.setCustomerId(customerId);
			ldapAuthRequest.setUserName(EncryptionUtils.encrypt2(userName, encryptionKey));
			ldapAuthRequest.setPassword(EncryptionUtils.encrypt2(password, encryptionKey));
			List<ExternalIdpsAttributeMapping> externalIdpsAttr = null;
			// Attribute mappings are loaded only when an external IdP is known; otherwise the LDAP
			// handler receives null mappings.
			if (externalIdpConfiguration != null) {
				externalIdpsAttr = IdpConfigurationHandlerProvider
						.getExternalIdpAttributesbyIdPId(customerId, externalIdpConfiguration.getId());
			}
			LDAPAuthResponse ldapResponse = ldapAuthenticationHandler
					.authenticateUserForEncryptedRequest(ldapAuthRequest, externalIdpsAttr);
			if (ldapResponse.getStatusCode().equals(AuthnStatusCode.SUCCESS)) {
				LOGGER.info("LDAP credentials verified");
				return new DefaultAuthResponse(true);
			} else
				LOGGER.info("Invalid LDAP credentials.");
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling tacacs authenticateLDAPCredentials. {}", e);
		}

		return new DefaultAuthResponse(false);
	}

	/**
	 * Chooses how to check the first factor from the external IdP type. The types are LDAP (with
	 * an optional fallback to the built-in directory), LANVIRIO, an OAuth password grant, or, with
	 * no IdP, the handler AuthnDecisionHandler picks for the customer. An unrecognised type leaves
	 * the default unauthenticated response.
	 */
	public AuthResponse authenticatePassword(EndUser endUser, ExternalIdpConfiguration externalIdpConfiguration,
			TacacsAppsConfiguration tacacsAppsConfiguration, String encryptionKey, String userName,
			String userPassword) {
		AuthResponse firstFactorStatus = new DefaultAuthResponse(false);
		if (externalIdpConfiguration != null) {
			// The LDAP check uses the TACACS user name, while the built-in directory checks below
			// use the user's primary email.
			if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "LDAP")) {
				firstFactorStatus = authenticateLDAPCredentials(userName, userPassword, encryptionKey,
						tacacsAppsConfiguration.getCustomerId(), externalIdpConfiguration);
				if (!firstFactorStatus.isAuthenticated()) {
					LOGGER.info("Login with AD credentials failed. Check fallback to lanviRio credentials");
					CustomerLdapConfiguration customerLdapConfiguration = DefaultIdpConfigurationsRegistry
							.getDefaultConfigurationsByCustomerId(tacacsAppsConfiguration.getCustomerId())
							.getCustomerLdapConfiguration();
					// Fallback to the built-in directory happens only when the customer's default
					// LDAP configuration allows IdP authentication after LDAP fails.
					if (customerLdapConfiguration.getAllowIdpAuthenticationAfterLdap()) {
						LOGGER.info("Fallback authentication to lanviRio credentials enabled.");
						IdpUserLogin userLogin = new IdpUserLogin(tacacsAppsConfiguration.getCustomerId(), null,
								endUser.getPrimaryEmail(), userPassword);
						firstFactorStatus = fallbackAuthenticationWithLanvirio(userLogin);
					} else {
						LOGGER.info("Fallback login disabled in User Store");
					}
				}
			} else if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "LANVIRIO")) {
				IdpUserLogin userLogin = new IdpUserLogin(tacacsAppsConfiguration.getCustomerId(),
						null, endUser.getPrimaryEmail(), userPassword);
				firstFactorStatus = idpAuthnHandler.validateIdpUserCredentials(userLogin);
				// PASSWORD_EXPIRED from the built-in directory is turned into EXPIRED with a
				// readable message, because callers test only for EXPIRED to send a distinct FAIL.
				if (firstFactorStatus.getStatusCode() == AuthnStatusCode.PASSWORD_EXPIRED) {
					firstFactorStatus = new DefaultAuthResponse(false, AuthnStatusCode.EXPIRED,
							Messages.getMessage("error.password.expired"));
				}
			} else if (StringUtils.equals(externalIdpConfiguration.getIdpType(), "OAUTH")) {
				LOGGER.debug("Any OAuth provider with password grant support is set as idp.");
				// The OAuth check returns only a success flag, so the resulting response has no
				// EXPIRED status, and an expired password there counts as an ordinary failure.
				firstFactorStatus = new DefaultAuthResponse(oauth2ClientHandler.validateWithOAuthPasswordGrant(
						externalIdpConfiguration, userName, userPassword, null, null));
			} else {
				LOGGER.debug("externalIdpConfiguration object is not null (but doesn't match any IdP type");
			}
		} else {
			LOGGER.debug(
					"TacacsAuthenticationHandler No IdP configured - authenticating with default lanviRio directory.");
			AuthnHandlerFactory authnHandlerFactory = AuthnDecisionHandler
					.getAuthenticationHandler(tacacsAppsConfiguration.getCustomerId());
			IdpUserLogin userLogin = new IdpUserLogin(tacacsAppsConfiguration.getCustomerId(), null,
					endUser.getPrimaryEmail(), userPassword);
			firstFactorStatus = authnHandlerFactory.validateIdpUserCredentials(userLogin);
			// The EXPIRED result is rewrapped with the expired-password message only when the
			// chosen handler is IdpAuthnHandler; other handlers' responses pass through unchanged.
			if (authnHandlerFactory instanceof IdpAuthnHandler
					&& firstFactorStatus.getStatusCode() == AuthnStatusCode.EXPIRED) {
				firstFactorStatus = new DefaultAuthResponse(false, AuthnStatusCode.EXPIRED,
						Messages.getMessage("error.password.expired"));
			}
		}
		return firstFactorStatus;
	}

	/**
	 * Looks up the bean named idpAuthnHandler through StaticContextHolder, so the fallback always
	 * uses the built-in directory, whatever handler the customer's decision would pick.
	 */
	private AuthResponse fallbackAuthenticationWithLanvirio(IdpUserLogin userLogin) {
		LOGGER.debug("TacacsAuthenticationHandler fallbackAuthenticationWithLanvirio");
		// getting default authentication handler -> IdpAuthnHandler
		AuthnHandlerFactory authnHandlerFactory = (AuthnHandlerFactory) StaticContextHolder
				.getBean("idpAuthnHandler");
		return authnHandlerFactory.validateIdpUserCredentials(userLogin);
	}

	/**
	 * Marks the transaction as MFA, issues a fresh OTP challenge for the user, and validates the
	 * supplied passcode against that challenge's txId in the same call, with no CONTINUE round
	 * trip. A null challenge, a blank txId or any exception gives false.
	 */
	public Boolean authenticateSecondFactor(EndUser endUser, String userName, String passcode,
			TacacsAppsConfiguration appsConfiguration) {
		try {
			ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(),"MFA");
			AuthnResponse response = generateOTP(endUser, userName, appsConfiguration.getCustomerId());
			if (response != null && StringUtils.isNotBlank(response.getTxId())) {
				return validateOTP(response.getTxId(), passcode, appsConfiguration, endUser);
			}
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling tacacs authenticateSecondFactor. {}", e);
		}

		return false;
	}

	/**
	 * Builds an authentication challenge for the user's second-factor type and asks OtpHandler to
	 * generate it. The result is the challenge response carrying the txId, or null on any
	 * exception.
	 */
	private AuthnResponse generateOTP(EndUser endUser, String userName, Long customerId) {
		try {
			AuthnChallengeRequest authChallengeRequest = new com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest();
			LOGGER.debug("Challenge User - authnchallenge request");
			authChallengeRequest.setCustomerKey(String.valueOf(customerId));
			if (endUser != null) {
				authChallengeRequest.setUsername(endUser.getPrimaryEmail());
				authChallengeRequest.setEnduserId(endUser.getUserId());
				authChallengeRequest.setLocale(endUser.getPreferredLocale());
				// The alternate email address is set on the request only when the user's second
				// factor is ALTERNATE_EMAIL.
				if (AuthenticationType.ALTERNATE_EMAIL.getType().equals(endUser.getSecondFactorAuthType()))
					authChallengeRequest.setAlternateEmail(endUser.getAlternateEmail());
			} else {
				authChallengeRequest.setUsername(StringUtils.lowerCase(userName));
			}
			authChallengeRequest.setTransactionName("Tacacs Auth");
			// The auth type is read from the user after the policy override in authenticateNew, so
			// the challenge uses the effective type.
			authChallengeRequest.setAuthType(endUser.getSecondFactorAuthType());
			UserResponse response = otpHandler.generateOtpInternal(authChallengeRequest, new ActorDetails("TACACS"));
			AuthnResponse authnChallengeResponse = (AuthnResponse) response.getAuthnChallengeResponse();
			LOGGER.info("authnChallengeResponse : {} ", authnChallengeResponse);
			return authnChallengeResponse;
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling tacacs generateOTP. {}", e);
		}
		return null;
	}

	/**
	 * Overload for callers that have only a user name. It resolves the user, lower-casing the
	 * name, and then validates as below.
	 */
	public Boolean validateOTP(String txId, String passcode, String userName,
			TacacsAppsConfiguration appsConfiguration) {
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(appsConfiguration.getCustomerId(),
				StringUtils.lowerCase(userName), true);
		return validateOTP(txId, passcode, appsConfiguration, endUser);
	}
	
	public Boolean isDeviceLocked(String ip) {
		return false;
	}

	/**
	 * Validates an OTP against a transaction. The user's OTP context from OtpTokenRegistry decides
	 * whether a KBA answer is needed. With a txId, the stored challenge request builds the OTP
	 * validation request. Only StatusCode.SUCCESS returns true; every error, including a missing
	 * user, is logged and returns false.
	 */
	public Boolean validateOTP(String txId, String passcode, TacacsAppsConfiguration appsConfiguration,
			EndUser endUser) {
		try {
			// The context key combines customer id, external end-user id, primary phone and
			// primary email, so it works only for a user resolved with all of these.
			GenerateOtpContext context = OtpTokenRegistry.getOtpTokenContext(new EndUserKey(
					appsConfiguration.getCustomerId(), endUser.getExternalEndUserId(), endUser.getPrimaryPhone(),
					endUser.getPrimaryEmail()));

			AuthnValidateRequest validateRequest = new AuthnValidateRequest();
			validateRequest.setTxId(txId);
			validateRequest.setToken(passcode);

			// When KBA questions are pending, the same passcode is also sent as the answer to the
			// first question only.
			if (checkKBAConstraint(context)) {
				validateRequest.setAnswers(new ArrayList<KbaQuestionAnswer>() {
					{
						add(new KbaQuestionAnswer(context.getKbaQuestions().get(0).getQuestion(), passcode));
					}
				});
			}

			ValidateOtpRequest validateOtpRequest;
			if (StringUtils.isNotBlank(txId)) {
				LOGGER.debug("Validate Challenge- found txId");
				// A txId must point to a registered transaction whose request is a challenge.
				// Anything else throws BusinessException, which the catch turns into false.
				AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(txId);
				if (authnContext != null && authnContext.getAuthnRequest() instanceof AuthnChallengeRequest) {
					AuthnChallengeRequest challengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
					validateOtpRequest = challengeRequest.getValidateOtpRequest(validateRequest.getToken(),
							validateRequest.getAnswers());
				} else {
					throw new BusinessException(Messages.getMessage("error.validate.invalid.request"),
							BusinessErrorCode.OTP_VALIDATE_TOKEN_INVALID);
				}
			} else {
				// Without a txId, the validate request builds its own OTP request and the result
				// is cast to ValidateOtpRequest.
				validateOtpRequest = (ValidateOtpRequest) validateRequest.getValidateOtpRequest();
			}
			validateOtpRequest.setRequestType("TACACS");
			validateOtpRequest.setActorDetails(new ActorDetails("TACACS", appsConfiguration.getClientName()));
			UserResponse response = otpHandler.validateOtp(validateOtpRequest);
			// Any status other than SUCCESS, such as a wrong or expired code, leaves the method to
			// return false.
			if (response.getStatusCode().equals(StatusCode.SUCCESS)) {
				return true;
			}
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling tacacs validateOTP. {}", e);
		}
		return false;
	}

	/**
	 * True only when a context exists and lists at least one KBA question.
	 */
	private Boolean checkKBAConstraint(GenerateOtpContext context) {
		return context != null && context.getKbaQuestions() != null && context.getKbaQuestions().size() > 0;
	}

	/**
	 * Out-of-band means OUT_OF_BAND_EMAIL, OUT_OF_BAND_SMS or PUSH_NOTIFICATIONS. These types are
	 * approved through a separate channel and polled, while the other types expect a typed code.
	 */
	private Boolean isSecondFactorTypeOutOfBand(EndUser endUser) {
		AuthenticationType autheticationType = AuthenticationType
				.getAuthenticationType(endUser.getSecondFactorAuthType());
		LOGGER.debug("SecondFactorAuthType for user: {}", endUser.getSecondFactorAuthType());
		return autheticationType.name().equalsIgnoreCase(AuthenticationType.OUT_OF_BAND_EMAIL.name())
				|| autheticationType.name().equalsIgnoreCase(AuthenticationType.OUT_OF_BAND_SMS.name())
				|| autheticationType.name().equalsIgnoreCase(AuthenticationType.PUSH_NOTIFICATIONS.name());
	}

	/**
	 * Overload that resolves the user by lower-cased name first; an unknown user returns false
	 * without issuing a challenge.
	 */
	public Boolean challengeOutOfBand2FA(Long customerId, String username, String deviceIp) throws InterruptedException {
		EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId,
				StringUtils.lowerCase(username), true);
		if (endUser == null) {
			return Boolean.FALSE;
		}
		return challengeOutOfBand2FA(endUser, customerId, deviceIp);
	}

	/**
	 * Issues an out-of-band challenge and blocks the calling thread while it polls the transaction
	 * status. Only a final SUCCESS returns true; a rejection, any other final status, or the
	 * two-minute limit returns false. InterruptedException from the sleep reaches the caller.
	 */
	public Boolean challengeOutOfBand2FA(EndUser endUser, Long customerId, String deviceIp)
			throws InterruptedException {
		LOGGER.debug("Challenge User - authnchallenge request- {}", customerId);

		// The active-usage record for this correlation id is retagged MFA before the challenge is
		// issued.
		ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationIdFromContext(),"MFA");
		AuthnResponse authnResponse = new AuthnResponse();
		AuthnChallengeRequest authChallengeRequest = new AuthnChallengeRequest();
		authChallengeRequest.setCustomerKey(String.valueOf(customerId));
		authChallengeRequest.setUsername(StringUtils.lowerCase(endUser.getPrimaryEmail()));
		authChallengeRequest.setAuthType(endUser.getSecondFactorAuthType());
		authChallengeRequest.setTransactionName("Tacacs Auth");
		authChallengeRequest.setIpAddress(deviceIp);
		UserResponse response = otpHandler.generateOtpInternal(authChallengeRequest,
				new ActorDetails("TACACS Challenge"));
		AuthnResponse authnChallengeResponse = (AuthnResponse) response.getAuthnChallengeResponse();
		LOGGER.info("authnChallengeResponse : {} ", authnChallengeResponse);

		// The txId from the generated challenge is the only link between this request and the
		// status polls.
		String txId = authnChallengeResponse.getTxId();
		AuthnStatusRequest statusRequest = new AuthnStatusRequest();
		statusRequest.setTxId(txId);
		// The local status starts as IN_PROGRESS only so the first log line has a value; it is
		// replaced by each poll result.
		authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
		Boolean status = Boolean.FALSE;
		long startTime = System.nanoTime();
		long currentTime = startTime;
		// poll the transaction status until it leaves IN_PROGRESS or two minutes pass
		do {
			LOGGER.info("Check Authn Transaction Status : {}", authnResponse.getStatus());
			authnResponse = authenticationAPIHandler.getAuthStatus(statusRequest);
			currentTime = System.nanoTime();
			// The status flag means stop polling, not success. It becomes true when the status
			// leaves IN_PROGRESS or when more than two minutes have passed since the start. At 500
			// ms per loop, that is roughly 240 polls at most.
			if (authnResponse.getStatus() != AuthnTransactionStatus.IN_PROGRESS
					|| startTime + TimeUnit.MINUTES.toNanos(2) < currentTime) {
				LOGGER.info("OOB Timeout");
				status = Boolean.TRUE;
			}
			// The sleep runs after every poll, including the last, so each call waits at least 500
			// ms.
			Thread.sleep(500);
		} while (BooleanUtils.isFalse(status));

		// After a timeout the last polled status is still IN_PROGRESS, so the method returns
		// false.
		if (authnResponse.getStatus().equals(AuthnTransactionStatus.SUCCESS)) {
			LOGGER.info("authn Challenge Accepted");
			return Boolean.TRUE;
		}

		return Boolean.FALSE;
	}

	/**
	 * Returns the group names of the user named in the request, with the name lower-cased for the
	 * lookup; an unknown user makes endUser null and the call throws.
	 */
	public List<String> sendUserGroup(TacacsAppsConfiguration tacacsAppsConfiguration, String userName) {
		LOGGER.debug("fetch user group");
		EndUser endUser;
		List<String> groups;
		endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(tacacsAppsConfiguration.getCustomerId(),
				StringUtils.lowerCase(userName), true);
		groups = endUserGroupDetailsHandler.getGroupsNamesForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(),
				false);
		return groups;
	}

	private List<Long> getGroupIdsFromEndUserGroupDetails(final List<EndUserGroupDetails> endUserGroupDetails) {
		LOGGER.debug("EndUserGroupDetailsHandler getGroupIdsFromEndUserGroupDetails");

		final List<Long> userGroupIds = new ArrayList<>();
		for (EndUserGroupDetails detail : endUserGroupDetails) {
			userGroupIds.add(detail.getGroupId());
		}

		return userGroupIds;
	}

	public byte[] hexStringToByteArray(String hex) {

		int l = hex.length();

		byte[] data = new byte[l / 2];

		for (int i = 2; i < l; i += 2)

			data[i / 2] = (byte) ((Character.digit(hex.charAt(i), 16) << 4) + Character.digit(hex.charAt(i + 1), 16));

		return data;

	}

	/**
	 * Authorization check for one command. The result depends only on the customer's privilege and
	 * vendor lists, so the service argument does not affect it.
	 */
	public Boolean verifyPrivilegeAccess(EndUser endUser, String service, String command, Long privilegeID,
			Long vendorId) {
		// Check if the command is allowed to run with given privilege
		Boolean isCommandAllowed = checkCommandAllowed(endUser.getCustomerId(), privilegeID, command, vendorId);
		return isCommandAllowed;
	}

	/**
	 * A blank command is always allowed. Otherwise the command must match the allow list and must
	 * not match the deny list, so deny wins. For example, with allow ["*"] and deny ["reload"],
	 * "reload" is refused and "show run" is allowed.
	 */
	public Boolean checkCommandAllowed(Long customerId, Long privilegeID, String command, Long vendorId) {

		if (StringUtils.isBlank(command)) {
			return true;
		}

		// check if AllowedCommands have the command
		Boolean checkAllowed = false;
		// A null list from a SystemException in either lookup reaches checkGridPattern and throws
		// there.
		List<String> allowedCommands = getAllowedCommands(customerId, privilegeID, vendorId);
		LOGGER.debug("Commands allowed to run: {}", allowedCommands);

		checkAllowed = checkGridPattern(allowedCommands, command);
		LOGGER.debug("checkAllowed commands: {}", checkAllowed);

		// check if DenyCommands have the command
		List<String> deniedCommands = getDeniedCommands(customerId, privilegeID, vendorId);

		Boolean checkDenied = checkGridPattern(deniedCommands, command);

		LOGGER.debug("checkDenied commands: {}", checkDenied);

		return !checkDenied && checkAllowed;
	}

	/**
	 * Matching runs in this order: a "*" entry or an exact entry, then each entry as a
	 * whole-string regex, then the first word as an entry, then growing word prefixes followed by
	 * " *". For example, with ["configure *"], the command "configure terminal" fails the regex,
	 * since the entry only matches "configure" plus spaces, but matches the prefix "configure".
	 */
	private Boolean checkGridPattern(List<String> CommandList, String command) {

		if (CommandList.contains("*") || CommandList.contains(command)) {

			return true;

		}

		// Splitting on runs of whitespace gives the words that the first-word and prefix checks
		// use.
		String[] splitCommand = command.split("\\s+");
		LOGGER.debug("Checking if sub command exists: {}", splitCommand[0]);

		for (String cmnd : CommandList) {
			// String.matches needs the whole command to match, so "show .*" accepts "show run" but
			// "show" does not. An entry that is not valid regex syntax throws
			// PatternSyntaxException out of this method.
			if (command.matches(cmnd)) {
				LOGGER.debug("Regex Matched");
				return true;
			}
		}

		// A bare first word allows every command that starts with it: an entry "show" allows "show
		// ip route".
		if (CommandList.contains(splitCommand[0])) {
			return true;
		}

		String lastCommand = "";

		// Builds "w1", "w1 w2" and so on, checking each against an entry of that prefix followed
		// by " *". The command "interface gi0 shutdown" matches "interface gi0 *" on the second
		// word.
		for (int i = 0; i < splitCommand.length; i++) {

			lastCommand += splitCommand[i];

			// a "<prefix> *" entry allows any command starting with that prefix
			if (CommandList.contains(lastCommand + " *")) {
				return true;
			}

			lastCommand += " ";
		}

		return false;
	}

	/**
	 * Prepares a RADIUS-style access request for display. User-Password lines are dropped, and so
	 * is any Vendor-Specific line once the output already contains that text. The kept lines are
	 * joined with ";;" and Java-escaped. For example,
	 * "User-Name=a\nUser-Password=x\nVendor-Specific=1\nVendor-Specific=2" becomes
	 * "User-Name=a;;Vendor-Specific=1;;".
	 */
	public String removeAndModifyAccessRequestForView(String accessRequest) {
		if (StringUtils.isEmpty(accessRequest)) {
			return "";
		}
		String accessRequestModified = "";
		String[] accessRequestMap = accessRequest.split("\n");
		for (String newAccessRequest : accessRequestMap) {
			if (newAccessRequest.startsWith("Vendor-Specific") && accessRequestModified.contains("Vendor-Specific") ||
				newAccessRequest.startsWith("User-Password")){
				continue;
			}
			accessRequestModified += newAccessRequest + ";;";
		}
		accessRequestModified = StringEscapeUtils.escapeJava(accessRequestModified);
		return accessRequestModified;
	}


	/**
	 * The highest privilege comes from the user's groups found through the policy handler plus the
	 * customer's default group. groupIds must be a mutable list, because the default group is
	 * added to it.
	 */
	public Long getHighestPrivilege(Long customerId, String username, Long vendorId) {
		final Long defaultGroupId = userGroupHandler.getDefaultGroupId(customerId);
		LOGGER.debug("default group id {} for the user {}", defaultGroupId, username);
		final List<Long> groupIds = idpPolicyHandler.getGroupIdsList(defaultGroupId, customerId, username);
		groupIds.add(defaultGroupId);
		if (groupIds.isEmpty()) {
			return 0l;
		}
		return groupPrivilegeHandler.getHighestPrivilege(customerId, groupIds, vendorId);
	}
	
	/**
	 * Returns the authentication audit CSV as an in-memory stream, or null when writing fails with
	 * IOException.
	 */
	public ByteArrayInputStream getTacacsAuditCsv(TacacsAuditReport tacacsAuditReport,
												  HttpSession httpSession) {
		LOGGER.debug("Received a Tacacs Audit CSV Report Request ");
		LOGGER.debug("GET CSV REPORT TACACS AUDIT for username: {}", tacacsAuditReport.getUserEmail());
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		try{
			ByteArrayOutputStream baos = writeCustomerCsv(tacacsAuditReport, httpSession);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e){
			LOGGER.error("Exception occured while decoding tacacs CSV. {}", e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}

	/**
	 * The writer uses the default separator and quote, no escape character and the default line
	 * end. OutputStreamWriter encodes with the platform default charset.
	 */
	private ByteArrayOutputStream writeCustomerCsv(TacacsAuditReport tacacsAuditReport,
												   HttpSession session) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos),
				CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER,
				CSVWriter.DEFAULT_LINE_END);
		List<TacacsAudit> tacacsAuditList = tacacsAuditDao.getTacacsAuditForEndUser(tacacsAuditReport);
		// Timestamps are shifted to the report's offset in place on the DAO's list before the rows
		// are written.
		manageTimeZoneForAuthenReport(tacacsAuditList,tacacsAuditReport);
		if (tacacsAuditList == null)
			tacacsAuditList = new ArrayList<>();
		String title1 = "Report: Tacacs Authentications Summary";
		String title2 = "Total Audits: ";
		csvHandler.addTacacsAuditSummary(writer, tacacsAuditList,tacacsAuditReport, title1, title2);
		// Closing flushes the OutputStreamWriter buffer into baos; without it the returned bytes
		// could be incomplete.
		writer.close();
		return baos;
	}
	
	/**
	 * Builds the authentication audit PDF. Any exception is logged and the stream still wraps
	 * whatever bytes were written, which may be empty or a partial document.
	 */
	public ByteArrayInputStream getByteStreamOfAuditPdf(TacacsAuditReport tacacsAuditReport,
														HttpSession session){
		LOGGER.debug("Get Tacacs Audit Pdf Report for Username: {}", tacacsAuditReport.getUserEmail());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			writeCustomerPdf(outputStream, tacacsAuditReport, session);
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling getByteStreamOfAuditPdf. {}", e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}

	private void writeCustomerPdf(ByteArrayOutputStream outputStream, TacacsAuditReport tacacsAuditReport,
								  HttpSession session) throws Exception {
		// PdfWriter must be attached and the document opened before headers or content are added;
		// document.close finishes the PDF into outputStream.
		Document document = new Document(PageSize.A3);
		PdfWriter.getInstance(document, outputStream);
		document.open();
		String keywords = "report, Tacacs Authenticaton Report";
		pdfHandler.createPdfHeaders(document, tacacsAuditReport.getTimeZoneOffSet(),
				"Tacacs Authenticaton Report", "Tacacs Authenticaton Report", keywords, "Tacacs Authenticaton Report");
		
		List<TacacsAudit> tacacsAuditList = tacacsAuditDao.getTacacsAuditForEndUser(tacacsAuditReport);
		if (tacacsAuditList == null) {
			tacacsAuditList = new ArrayList<TacacsAudit>();
		}

		// The entry count is taken before the timezone shift; the shift only changes timestamps,
		// so the count is the same.
		String msgTitle = "Total Entries: " + tacacsAuditList.size();
		manageTimeZoneForAuthenReport(tacacsAuditList, tacacsAuditReport);
		pdfHandler.displayUsersWithDate(document, msgTitle, tacacsAuditReport.getFromDate(), tacacsAuditReport.getToDate(),tacacsAuditReport.getUtcId());
		pdfHandler.addSubTitleToDocument(document, "Total Tacacs EndUser Usage Summary");
		pdfHandler.addTacacsAuditToDocument(document, tacacsAuditList);
		document.close();
	}

	/**
	 * The accounting PDF is produced entirely by PdfHandler after the null list is replaced with
	 * an empty one and timestamps are localised.
	 */
	private void writeCustomerPdf(OutputStream outputStream, TacacsAcctAuditReport tacacsAcctAuditReport, HttpSession session) throws Exception{
		List<TacacsAcctAudit> tacacsAcctAuditList = tacacsAcctAuditDao.getTacacsAcctAuditForEndUser(tacacsAcctAuditReport);
		tacacsAcctAuditList = Optional.ofNullable(tacacsAcctAuditList).orElseGet(ArrayList::new);
		manageTimeZoneForAcctReport(tacacsAcctAuditList,tacacsAcctAuditReport);
		pdfHandler.generateTacacsAcctPdf(outputStream, tacacsAcctAuditList, tacacsAcctAuditReport);
	}

	/**
	 * Returns the authentication audit rows with their timestamps converted from UTC to the
	 * report's offset. A null list from the DAO throws at the size log.
	 */
	public List<TacacsAudit> getTacacsAuditReport(TacacsAuditReport tacacsAuditReport){
		LOGGER.debug("tacacsAuditReport for customer: {}" , tacacsAuditReport.toString());
		List<TacacsAudit> tacacsAuditList = tacacsAuditDao.getTacacsAuditForEndUser(tacacsAuditReport);
		LOGGER.debug("Tacacs Audit for End Users Size: {}", tacacsAuditList.size());
		manageTimeZoneForAuthenReport(tacacsAuditList, tacacsAuditReport);
		return tacacsAuditList;
	}
	/**
	 * Authorization rows, with timestamps localised the same way; the DAO list is returned after
	 * being changed in place.
	 */
	public List<TacacsAuthAudit> getTacacsAuthAuditReport(TacacsAuthAuditReport tacacsAuthAuditReport){
		LOGGER.debug("tacacsAuthAuditReport for customer: {}" , tacacsAuthAuditReport.toString());
		List<TacacsAuthAudit> tacacsAuthAuditList = tacacsAuthAuditDao.getTacacsAuthAuditForEndUser(tacacsAuthAuditReport);
		LOGGER.debug("Tacacs Auth Audit for End Users Size: {}", tacacsAuthAuditList.size());
		manageTimeZoneForAuthorReport(tacacsAuthAuditList, tacacsAuthAuditReport);
		return tacacsAuthAuditList;
	}
	/**
	 * Accounting rows, with timestamps localised the same way.
	 */
	public List<TacacsAcctAudit> getTacacsAcctAuditReport(TacacsAcctAuditReport tacacsAcctAuditReport) {
		LOGGER.debug("tacacsAcctAuditReport for customer : {}", tacacsAcctAuditReport);
		List<TacacsAcctAudit> tacacsAcctAuditList = tacacsAcctAuditDao.getTacacsAcctAuditForEndUser(tacacsAcctAuditReport);
		LOGGER.debug("Tacacs Acct Audit for End Users Size : {} ", tacacsAcctAuditList.size());
		manageTimeZoneForAcctReport(tacacsAcctAuditList, tacacsAcctAuditReport);
		return tacacsAcctAuditList;
	}

	/**
	 * Authorization audit CSV as an in-memory stream, or null on IOException.
	 */
	public ByteArrayInputStream getTacacsAuthAuditCsv(TacacsAuthAuditReport tacacsAuthAuditReport,
													  HttpSession httpSession) {
		LOGGER.debug("Received a Tacacs Auth Audit CSV Report Request ");
		LOGGER.debug("GET CSV REPORT TACACS AUDIT for username: {}", tacacsAuthAuditReport.getUserEmail());
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		try{
			ByteArrayOutputStream baos = writeCustomerCsv(tacacsAuthAuditReport, httpSession);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (IOException e){
			LOGGER.error("Exception occured while calling getTacacsAuthAuditCsv. {}", e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}
	
	/**
	 * Accounting audit CSV. Any exception gives null. Closing a ByteArrayOutputStream has no
	 * effect, so the bytes stay readable after the try.
	 */
	public InputStream getTacacsAcctAuditCsv(TacacsAcctAuditReport tacacsAcctAuditReport, HttpSession httpSession) {
		LOGGER.debug("Received a Tacacs Acct Audit CSV Report Request");
		LOGGER.debug("Get Csv report Tacacs Acct Audit for username: {}", tacacsAcctAuditReport.getUserEmail());
		LOGGER.debug("Generating CSV report...");
		InputStream decodedInputCSVReport = null;
		try (ByteArrayOutputStream baos = writeCustomerCsv(tacacsAcctAuditReport, httpSession)) {
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (Exception e) {
			LOGGER.error("Exception occurred while generating Tacacs Acct Audit CSV: {}", e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}
	
	/**
	 * The accounting CSV is built by CsvHandler, which returns its own output stream, after the
	 * null list is replaced and timestamps are localised.
	 */
	private ByteArrayOutputStream writeCustomerCsv(TacacsAcctAuditReport tacacsAcctAuditReport, HttpSession session)
			throws Exception {
		List<TacacsAcctAudit> tacacsAcctAuditList = tacacsAcctAuditDao
				.getTacacsAcctAuditForEndUser(tacacsAcctAuditReport);
		tacacsAcctAuditList = Optional.ofNullable(tacacsAcctAuditList).orElseGet(ArrayList::new);
		manageTimeZoneForAcctReport(tacacsAcctAuditList, tacacsAcctAuditReport);
		String title = "Total Audits: ";
		return csvHandler.generateTacacsAcctCsv(tacacsAcctAuditList, tacacsAcctAuditReport, "Tacacs Accounting Report",
				title);
	}

	/**
	 * Authorization CSV writer. The null list is replaced before localising, and the writer is
	 * closed to flush before the bytes are read.
	 */
	private ByteArrayOutputStream writeCustomerCsv(TacacsAuthAuditReport tacacsAuthAuditReport,
												   HttpSession session) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos),
				CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER,
				CSVWriter.DEFAULT_LINE_END);
		List<TacacsAuthAudit> tacacsAuthAuditList = tacacsAuthAuditDao.getTacacsAuthAuditForEndUser(tacacsAuthAuditReport);
		if (tacacsAuthAuditList == null) {
			tacacsAuthAuditList = new ArrayList<>();
		}
		manageTimeZoneForAuthorReport(tacacsAuthAuditList,tacacsAuthAuditReport);
		String title = "Total Audits: ";
		csvHandler.addTacacsAuthAuditSummary(writer, tacacsAuthAuditList,tacacsAuthAuditReport, "Tacacs Accounting Report", title);
		writer.close();
		return baos;
	}

	public ByteArrayInputStream getByteStreamOfAuthAuditPdf(TacacsAuthAuditReport tacacsAuthAuditReport,
															HttpSession session) {
		LOGGER.debug("Get  Tacacs Auth Audit Pdf Report for Username: {}", tacacsAuthAuditReport.getUserEmail());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			writeCustomerPdf(outputStream, tacacsAuthAuditReport, session);
		} catch (Exception e) {
			LOGGER.debug("Exception occured while calling getByteStreamOfAuthAuditPdf. {}", e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}
	
	public ByteArrayInputStream getByteStreamOfAcctAuditPdf(TacacsAcctAuditReport tacacsAcctAuditReport,
			HttpSession session) {
		LOGGER.debug("Get Tacacs Acct Audit Pdf Report for Username : {} ", tacacsAcctAuditReport.getUserEmail());
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {
			writeCustomerPdf(outputStream, tacacsAcctAuditReport, session);
		} catch (Exception e) {
			LOGGER.debug("Exception occured while Calling getByteStreamOfAcctAuditPdf. {} ", e.getMessage(), e);
		}
		return new ByteArrayInputStream(outputStream.toByteArray());
	}

	/**
	 * Authorization PDF, in the same order as the authentication PDF: open, headers, count,
	 * localise, then rows, then close.
	 */
	private void writeCustomerPdf(ByteArrayOutputStream outputStream, TacacsAuthAuditReport tacacsAuthAuditReport,
								  HttpSession session) throws Exception {
		Document document = new Document(PageSize.A3);
		PdfWriter.getInstance(document, outputStream);
		document.open();
		String keywords = "report, Tacacs Authorization Report";
		pdfHandler.createPdfHeaders(document, tacacsAuthAuditReport.getTimeZoneOffSet(),
				"Tacacs Authorization Report", "Tacacs Authorization Report", keywords, "Tacacs Authorization Report");

		List<TacacsAuthAudit> tacacsAuthAuditList = tacacsAuthAuditDao.getTacacsAuthAuditForEndUser(tacacsAuthAuditReport);
		if (tacacsAuthAuditList == null) {
			tacacsAuthAuditList = new ArrayList<TacacsAuthAudit>();
		}

		String msgTitle = "Total Entries: " + tacacsAuthAuditList.size();
		manageTimeZoneForAuthorReport(tacacsAuthAuditList, tacacsAuthAuditReport);
		pdfHandler.displayUsersWithDate(document, msgTitle, tacacsAuthAuditReport.getFromDate(), tacacsAuthAuditReport.getToDate(), tacacsAuthAuditReport.getUtcId());
		pdfHandler.addSubTitleToDocument(document, "Total Tacacs Authorization EndUser Usage Summary");
		pdfHandler.addTacacsAuthAuditToDocument(document, tacacsAuthAuditList);
		document.close();
	}

	@Auditing(event = "tacacs.authentication.audit.generate", auditType = AuditType.TACACS_AUTHENTICATION)
	public void addTacacsAudit(String userName, TacacsAppsConfiguration tacacsAppsConfiguration, final Header header,
			String message, String requestType, String ipAddress, String requestCode,
			String tacacsCompletionStatus, String vendorName, String authType, Long askedPrivilege,
			Long allowedPrivilege) {
		TacacsAudit tacacsAudit = new TacacsAudit();
		// A null vendor name becomes an empty string for both the stored row and the audit store.
		vendorName = vendorName == null ? "" : vendorName;
		tacacsAudit.setCustomerId(tacacsAppsConfiguration.getCustomerId());
		tacacsAudit.setUserName(userName);
		tacacsAudit.setApplicationName(tacacsAppsConfiguration.getClientName());
		tacacsAudit.setTacacsRequestAttrs(header.toString());
		tacacsAudit.setVendorName(vendorName);
		tacacsAudit.setStatus(tacacsCompletionStatus);
		tacacsAudit.setRequestType(requestType);
		tacacsAudit.setRequestCode(requestCode);
		tacacsAudit.setSourceIp(ipAddress);
		// The request's source IP is also used as the framed IP for authentication rows.
		tacacsAudit.setFramedIp(ipAddress);
		tacacsAudit.setCreationDttm(Utility.getCurrentTimestampInUTC());
		tacacsAudit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
		tacacsAudit.setMessage(message);
		tacacsAudit.setAuthenticationMethod(authType);
		tacacsAudit.setAllowedPrivilege(allowedPrivilege == null ? null : allowedPrivilege.intValue());
		tacacsAudit.setAskedPrivilege(askedPrivilege == null ? null : askedPrivilege.intValue());
		auditOperationsHandler.addTacacsAudit(tacacsAudit);
		saveTacacsAuthenticationAudit(userName , tacacsAppsConfiguration, header , message , requestType ,ipAddress, requestCode,
				tacacsCompletionStatus,
		vendorName, authType, allowedPrivilege);

	}

	/**
	 * Sets the actor, target and event fields on the thread's audit store. Any failure cancels the
	 * audit rather than letting a half-filled event be emitted.
	 */
	private void saveTacacsAuthenticationAudit(String userName, TacacsAppsConfiguration tacacsAppsConfiguration, final Header header,
											   String message, String requestType, String ipAddress, String requestCode,
											   String tacacsCompletionStatus, String vendorName, String authType,
											   Long allowedPrivilege) {
		try {
			EndUser endUser = null;
			if (StringUtils.isNotBlank(userName)) {
				endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(tacacsAppsConfiguration.getCustomerId(), userName, false);
			}
			// A known user is audited with their stored username and role; otherwise the raw
			// request name is used with the END_USER role.
			if (endUser != null && endUser.getUserId() != null) {
				AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), endUser.getUsername());
			} else {
				AuditManager.getStore().setActor(userName, Role.END_USER.getRoleName(), userName);
			}
			AuditManager.getStore().setTarget(tacacsAppsConfiguration.getClientName(), "TACACS", tacacsAppsConfiguration.getClientName() );
			AuditStatus status;
			// The completion status string must name an AuditStatus constant exactly. Any other
			// value, including null, is recorded as FAIL.
			try {
				status = AuditStatus.valueOf(tacacsCompletionStatus);
			} catch (Exception e) {
				LOGGER.error("Unknown TACACS completion status: {}, defaulting to FAIL", tacacsCompletionStatus);
				status = AuditStatus.FAIL;
			}
			AuditManager.getStore().setCustomerId(tacacsAppsConfiguration.getCustomerId())
					.setUserName(userName)
					.setApplicationName(tacacsAppsConfiguration.getClientName())
					.setTacacsRequestAttrs(header.toString())
					.setVendorName(vendorName)
					.setStatus(status)
					.setRequestType(requestType)
					.setRequestCode(requestCode)
					.setSourceIp(ipAddress)
					.setFramedIp(ipAddress)
					.setCreatedDttm(Utility.getCurrentTimestampInUTC())
					.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC())
					.setDisplayMessage(message)
					.setAuthenticationMethod(authType)
					.setAllowedPrivilege(allowedPrivilege == null ? null : allowedPrivilege.intValue())
					.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
			// The client IP on the audit is set only for a non-blank address.
			if(StringUtils.isNotBlank(ipAddress)) {
				AuditManager.getAudit().setClientIp(ipAddress);
			}
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
			AuditManager.getStore().cancelAudit();
		}
	}

	/**
	 * Stores an authorization audit row, then fills the audit store for the TACACS_AUTHORIZATION
	 * event. Null privileges become 0, so both the row and the event always carry a number.
	 */
	@Auditing(event = "tacacs.authorization.audit.generate" , auditType = AuditType.TACACS_AUTHORIZATION)
	public void addTacacsAuthAudit(String userName, Long customerId, String message, String service, String command,
								   String requestType, String ipAddress, String remAddr, String requestCode,
								   String tacacsCompletionStatus, String vendorName, Long askedPrivilege,
								   Long allowedPrivilege, TacacsAppsConfiguration tacacsAppsConfiguration) {
		TacacsAuthAudit tacacsAuthAudit = new TacacsAuthAudit();
		vendorName =  vendorName == null ? "" : vendorName;
		allowedPrivilege = allowedPrivilege == null ? 0l : allowedPrivilege;
		askedPrivilege = askedPrivilege == null ? 0l : askedPrivilege;
		tacacsAuthAudit.setCustomerId(customerId);
		tacacsAuthAudit.setUserName(userName);
		tacacsAuthAudit.setVendorName(vendorName);
		tacacsAuthAudit.setStatus(tacacsCompletionStatus);
		tacacsAuthAudit.setRequestType(requestType);
		tacacsAuthAudit.setRequestCode(requestCode);
		tacacsAuthAudit.setSourceIp(ipAddress);
		tacacsAuthAudit.setFramedIp(ipAddress);
		tacacsAuthAudit.setCreationDttm(Utility.getCurrentTimestampInUTC());
		tacacsAuthAudit.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC());
		tacacsAuthAudit.setMessage(message);
		tacacsAuthAudit.setAllowedPrivilege(allowedPrivilege.intValue());
		tacacsAuthAudit.setAskedPrivilege(askedPrivilege.intValue());
		tacacsAuthAudit.setService(service);
		tacacsAuthAudit.setCommand(command);
		auditOperationsHandler.addTacacsAuthorAudit(tacacsAuthAudit);
		saveTacacsAuthorizationAudit(userName, customerId, message, service, command, requestType, ipAddress, remAddr, requestCode, tacacsCompletionStatus, vendorName, allowedPrivilege,tacacsAppsConfiguration);
	}

	/**
	 * Same pattern as the authentication audit store, except that the framed IP comes from remAddr
	 * and the service and command are recorded. The customer id for the lookup comes from the
	 * argument, while the stored customer id comes from the configuration.
	 */
	public void saveTacacsAuthorizationAudit(String userName, Long customerId, String message, String service, String command,
											 String requestType, String ipAddress, String remAddr, String requestCode,
											 String tacacsCompletionStatus, String vendorName,
											 Long allowedPrivilege, TacacsAppsConfiguration tacacsAppsConfiguration){
		try {
			EndUser endUser = null;
			if (StringUtils.isNotBlank(userName)) {
				endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
			}
			if (endUser != null && endUser.getUserId() != null) {
				AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), endUser.getUsername());
			} else {
				AuditManager.getStore().setActor(userName, Role.END_USER.getRoleName(), userName);
			}
			AuditManager.getStore().setTarget(tacacsAppsConfiguration.getClientName(), "TACACS", tacacsAppsConfiguration.getClientName() );
			AuditStatus status;
			try {
				status = AuditStatus.valueOf(tacacsCompletionStatus);
			} catch (Exception e) {
				LOGGER.error("Unknown TACACS completion status: {}, defaulting to FAIL", tacacsCompletionStatus);
				status = AuditStatus.FAIL;
			}
			AuditManager.getStore().setCustomerId(tacacsAppsConfiguration.getCustomerId())
					.setUserName(userName)
					.setApplicationName(tacacsAppsConfiguration.getClientName())
					.setVendorName(vendorName)
					.setStatus(status)
					.setRequestType(requestType)
					.setRequestCode(requestCode)
					.setSourceIp(ipAddress)
					.setFramedIp(remAddr)
					.setCreatedDttm(Utility.getCurrentTimestampInUTC())
					.setLastUpdatedDttm(Utility.getCurrentTimestampInUTC())
					.setMessage(message)
					.setAllowedPrivilege(allowedPrivilege.intValue())
					.setService(service)
					.setCommand(command)
					.setCorrelationId(correlationIdHandler.getCorrelationIdFromContext());
		} catch (Exception e) {
			LOGGER.error("Error occurred while saving the Auditing, audit might not work properly", e);
			AuditManager.getStore().cancelAudit();
		}
	}

	public void addTacacsAcctAudit(String userName, Long customerId, String ipAddress, String sessionId,
			String framedIp, String tacacsCompletionStatus, String vendorName) {
		TacacsAcctAudit tacacsAcctAudit = new TacacsAcctAudit();
		vendorName = Optional.ofNullable(vendorName).orElse("");
		tacacsAcctAudit.setCustomerId(customerId);
		tacacsAcctAudit.setUserName(userName);
		tacacsAcctAudit.setVendorName(vendorName);
		tacacsAcctAudit.setStatus(tacacsCompletionStatus);
		tacacsAcctAudit.setSessionId(sessionId);
		tacacsAcctAudit.setSourceIp(ipAddress);
		tacacsAcctAudit.setFramedIp(framedIp);
		auditOperationsHandler.addTacacsAcctAudit(tacacsAcctAudit);
	}

	/**
	 * The three localise methods change each row in place. The offset string must parse as a long,
	 * or NumberFormatException is thrown, and a null list throws.
	 */
	private void manageTimeZoneForAcctReport(List<TacacsAcctAudit> tacacsAcctAuditList,
			TacacsAcctAuditReport tacacsAcctAuditReport) {
		final long timeZoneOffset = Long.parseLong(tacacsAcctAuditReport.getTimeZoneOffSet());
		tacacsAcctAuditList.forEach(tacacsAcctAudit -> {
			tacacsAcctAudit.setCreationDttm(convertToLocalTime(tacacsAcctAudit.getCreationDttm(), timeZoneOffset));
			tacacsAcctAudit
					.setLastUpdatedDttm(convertToLocalTime(tacacsAcctAudit.getLastUpdatedDttm(), timeZoneOffset));
		});
	}

	private void manageTimeZoneForAuthenReport(List<TacacsAudit> tacacsAuditList, TacacsAuditReport tacacsAuditReport){
		final long timeZoneOffset = Long.parseLong(tacacsAuditReport.getTimeZoneOffSet());
		tacacsAuditList.forEach(tacacsAudit -> {
			tacacsAudit.setCreationDttm(convertToLocalTime(tacacsAudit.getCreationDttm(), timeZoneOffset));
			tacacsAudit.setLastUpdatedDttm(convertToLocalTime(tacacsAudit.getLastUpdatedDttm(), timeZoneOffset));
		});
	}

	private void manageTimeZoneForAuthorReport(List<TacacsAuthAudit> tacacsAuthAuditList, TacacsAuthAuditReport tacacsAuthAuditReport){
		final long timeZoneOffset = Long.parseLong(tacacsAuthAuditReport.getTimeZoneOffSet());
		tacacsAuthAuditList.forEach(tacacsAuthAudit -> {
			tacacsAuthAudit.setCreationDttm(convertToLocalTime(tacacsAuthAudit.getCreationDttm(), timeZoneOffset));
			tacacsAuthAudit.setLastUpdatedDttm(convertToLocalTime(tacacsAuthAudit.getLastUpdatedDttm(), timeZoneOffset));
		});
	}

	/**
	 * Delegates the UTC-to-local shift by the numeric offset to Utility; the units of the offset
	 * are defined there.
	 */
	private Timestamp convertToLocalTime(Timestamp utcTime, long timeZoneOffset) {
		return Utility.convertUTCTimeInLocaleTimestamp(utcTime, timeZoneOffset);
	}

	public LDAPConnectionHandler getLdapAuthenticationHandler() {
		return ldapAuthenticationHandler;
	}

	/**
	 * Assigns the static field, so the new handler is used by every instance from then on.
	 */
	public void setLdapAuthenticationHandler(LDAPConnectionHandler ldapAuthenticationHandler) {
		TacacsAuthenticationHandler.ldapAuthenticationHandler = ldapAuthenticationHandler;
	}

	public OtpHandler getOtpHandler() {
		return otpHandler;
	}

	public void setOtpHandler(OtpHandler otpHandler) {
		TacacsAuthenticationHandler.otpHandler = otpHandler;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		TacacsAuthenticationHandler.customerHandler = customerHandler;
	}

	public AuthenticationAPIHandler getAuthenticationAPIHandler() {
		return authenticationAPIHandler;
	}

	public void setAuthenticationAPIHandler(AuthenticationAPIHandler authenticationAPIHandler) {
		TacacsAuthenticationHandler.authenticationAPIHandler = authenticationAPIHandler;
	}

	/**
	 * Must be called before authenticateNew handles a request with a password, and before any
	 * failed attempt that disables a user through incorrectPasswordHandler.
	 */
	public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
		LOGGER.debug("setIdpAuthenticationHandler");
		this.idpAuthenticationHandler = idpAuthenticationHandler;
	}

	public IdpAuthenticationHandler getIdpCustomerApplicationsHandler() {
		return idpAuthenticationHandler;
	}
	
}
