/*
 * Removes the stored data for one end user, for a batch of end users, or for a whole customer
 * account by calling many injected handlers and DAOs in a fixed order. Each of the three delete
 * methods is marked @Transactional with rollback for SystemException and BusinessException. When
 * the method runs through a Spring transactional proxy, a failure in any step rolls back every
 * step before it. Collaborators arrive through setters (hand-written or Lombok-generated) or
 * through @Autowired fields. Only the configuration cache eviction hook is null-checked, so every
 * other collaborator a method calls must be wired before that method runs. Only the single-user
 * path checks the user's role before deleting.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerSignUpFieldsHandler;
import com.lanvirio.mobileauth.otp.business.handler.OtpFormFieldsMappingHandler;
import com.lanvirio.mobileauth.otp.cache.CustomerConfigurationCacheEviction;
import com.lanvirio.mobileauth.otp.dao.AppAdminCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.AppGroupsDao;
import com.lanvirio.mobileauth.otp.dao.AppUserProvisioningDetailsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerConfigurationDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.JwtAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.dao.OidcAppResponseAttributesDao;
import com.lanvirio.mobileauth.otp.dao.SamlAppAssertionAttributesDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcCustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.googleapps.handler.GoogleAppsDirectoryHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OAuth2ClientHandler;
import com.lanvirio.mobileauth.otp.idp.handler.OpenIDConnectClientHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class DeleteUserDetailsHandler {

	private static final Logger LOGGER = LogManager.getLogger(DeleteUserDetailsHandler.class.getName());

	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;
	private IdpAuthenticationHandler idpAuthenticationHandler;
	private EndUserGroupDetailsHandler userGroupDetailsHandler;
	/**
	 * Used by all three delete methods: once per user, once per list and once per customer.
	 */
	@Setter
	private EndUserActionStatusDao endUserActionStatusDao;
	@Setter
	private EndUserSharedIdentityHandler endUserSharedIdentityHandler;
	private KbaHandler kbaHandler;
	private MobileAuthenticationHandler mobileAuthenticationHandler;
	private IdpUserOnboardingHandler idpUserOnboardingHandler;
	@Setter
	private HardwareTokenHandler hardwareTokenHandler;
	private IdpPolicyHandler idpPolicyHandler;
	private GoogleAppsDirectoryHandler googleAppsDirectoryHandler;
	@Setter
	private UserGroupHandler userGroupHandler;
	@Setter
	private CustomerLicenseHandler customerLicenseHandler;
	@Setter
	private UserRolesHandler userRolesHandler;
	@Setter
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	/**
	 * Has a Lombok getter as well as a setter, so other beans can reach this handler through this
	 * class.
	 */
	@Setter
	@Getter
	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
	/**
	 * Used only by deleteCustomerDetails, which removes the customer's whole RBA configuration.
	 */
	@Setter
	@Getter
	private RbaConfigurationHandler rbaConfigurationHandler;
	@Setter
	private AppCredentialsHandler appCredentialsHandler;
	@Setter
	private IdpApplicationsHandler idpApplicationsHandler;
	@Setter
	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
	@Setter
	private DisplayHWTokenHandler displayTokenHandler;
	@Getter
	@Setter
	private BackupCodeHandler backupCodeHandler;
	@Getter
	@Setter
	private CustomerActionTypesHandler customerActionTypesHandler;
	@Getter
	@Setter
	private CustomerApiConfigHandler customerApiConfigHandler;
	@Getter
	@Setter
	private CustomerSignUpFieldsHandler customerSignUpFieldsHandler;
	@Getter
	@Setter
	private CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler;
	@Getter
	@Setter
	private SMSHandler smsHandler;
	@Getter
	@Setter
	private SMTPHandler smtpHandler;
	@Getter
	@Setter
	private EmailTemplateHandler emailTemplateHandler;
	@Getter
	@Setter
	private UserProvisioningHandler userProvisioningHandler;
	@Getter
	@Setter
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	@Getter
	@Setter
	private AuthenticatorHandler authenticatorHandler;
	@Getter
	@Setter
	private OAuth2ClientHandler oauth2ClientHandler;
	@Getter
	@Setter
	private OidcAuthenticationHandler oidcAuthenticationHandler;
	@Getter
	@Setter
	private OtpFormFieldsMappingHandler otpFormFieldsMappingHandler;
	@Getter
	@Setter
	private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
	@Getter
	@Setter
	private SmsTemplateHandler smsTemplateHandler;
	@Getter
	@Setter
	private SocialAppUsersReportHandler socialAppUsersReportHandler;
	@Getter
	@Setter
	private TransactionLimitConfigurationHandler transactionLimitConfigurationHandler;
	@Getter
	@Setter
	private UserGroupProvisioningHandler userGroupProvisioningHandler;
	/**
	 * Has only a Lombok getter; it is wired through the explicit setter near the end of the class.
	 */
	@Getter
	private UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler;
	/**
	 * Customer-level DAO wired through its explicit setter; only the final steps of
	 * deleteCustomerDetails use it.
	 */
	private CustomerConfigurationDao customerConfigurationDao;
	private SamlAppAssertionAttributesDao samlAppAssertionAttributesDao;
	@Setter
	private OidcAppResponseAttributesDao oidcAppResponseAttributesDao;
	@Setter
	private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
	@Getter
	private OpenIDConnectClientHandler openIDConnectClientHandler;
	private AppGroupsDao appGroupsDao;
	@Setter
	private AppUserProvisioningDetailsDao appUserProvisioningDetailsDao;
	@Setter
	private AppAdminCredentialsDao appAdminCredentialsDao;
	/**
	 * Called only when the build is not on-premise, so an on-premise deployment can run customer
	 * deletion without wiring it.
	 */
	@Getter
	@Setter
	private JdbcCustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
	@Setter
	private JwtAppResponseAttributesDao jwtAppResponseAttributesDao;
	/**
	 * Used only by the bulk path, to remove group memberships from the registry.
	 */
	@Setter
	private RegistryHandler registryHandler;
	@Getter
	@Setter
	private SecurityCodesHandler securityCodesHandler;
	@Setter
	private ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;

	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;
	@Autowired
	private GridPatternHandler gridPatternHandler;
	/**
	 * Used only at the end of deleteCustomerDetails to evict cached keys for the super admin and
	 * the passed end user.
	 */
	@Setter
	private RegistryManager registryManager;

	/**
	 * Optional: the only collaborator that deleteCustomerDetails null-checks. When it is not
	 * wired, the customer domain cache is left untouched.
	 */
	@Setter
	private CustomerConfigurationCacheEviction customerConfigurationCacheEviction;

	/**
	 * Deletes one end user. It first reads the user's role, then removes per-user records such as
	 * KBA, mobile auth, hardware token, grid pattern, apps, Google Apps credentials, IdP login,
	 * onboarding, groups, authenticator config, app credentials and role. It then deletes the user
	 * row and action status, shared identity, RBA profile and security codes. The customerId
	 * argument and endUser.getCustomerId() are both used as keys in different steps, so callers
	 * must pass matching values.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void deleteEndUserDetails(long customerId, EndUser endUser) {
		LOGGER.debug("deleteEndUserDetails for CustomerId: {}", customerId);
		// The primary email is the key for most of the per-user deletes below. Others key on
		// endUser.getUserId() or pass the EndUser itself.
		String endUserEmail = endUser.getPrimaryEmail();
		// The role is read before anything is removed, so a rejected admin leaves all data in
		// place. The role row itself is deleted only near the end of the method.
		String userRole = userRolesHandler.getUserRole(customerId, endUserEmail).getRole();
		// Deletion is refused only when both checks return true: the role is an admin role, and
		// the priority check of that role against CUSTOMER_SUPER_ADMIN (with false as its third
		// argument) passes. Non-admin roles never reach the second call, because &&
		// short-circuits.
		if (Role.isAdmin(userRole) && Role.checkUserRolePriorityForDelete(userRole,
				Role.CUSTOMER_SUPER_ADMIN.toString(), false)) {
			// BusinessException is in the rollbackFor list. At this point nothing has been deleted
			// yet, so the exception only stops the method and carries ADMIN_CANNOT_BE_DELETED to
			// the caller.
			throw new BusinessException("Deletion Failed. Admin cannot be deleted for customerId : " + customerId
					+ " and endUserEmail : " + endUserEmail, BusinessErrorCode.ADMIN_CANNOT_BE_DELETED);
		}

		LOGGER.debug("Deleting KbaDetails for EndUser : {}", endUserEmail);
		kbaHandler.deleteKbaDetail(endUserEmail, customerId);

		LOGGER.debug("Deleting MobileAuthentication for EndUser : {}", endUserEmail);
		// This step and the grid pattern step key on the EndUser's own customer id, not on the
		// customerId parameter.
		mobileAuthenticationHandler.deleteMobileAuthentication(endUser.getCustomerId(), endUser.getUserId());

		LOGGER.debug("Deleting HardwareToken Details for EndUser : {}", endUserEmail);
		hardwareTokenHandler.deleteHardwareToken(endUser.getUserId());

		LOGGER.debug("Deleting grid pattern configurations for Enduser : {}", endUserEmail);
		gridPatternHandler.deleteGridPatternConfigurations(endUser.getCustomerId(), endUser.getUserId());

		LOGGER.debug("Deleting UserAddedApps for EndUser : {}", endUserEmail);
		idpApplicationsHandler.deleteUserAddedAppsForEndUser(customerId, endUserEmail);

		LOGGER.debug("Deleting GoogleApps Credentials for EndUser : {}", endUserEmail);
		googleAppsDirectoryHandler.deleteGoogleAppsEndUserCredentials(customerId, endUserEmail);

		// A lookup object holding only the customer id and the email as username identifies the
		// IdP login credentials to delete.
		IdpUserLogin idpUserLogin = new IdpUserLogin();
		idpUserLogin.setCustomerId(customerId);
		idpUserLogin.setUsername(endUserEmail);
		LOGGER.debug("Deleting IdpUserLoginCredentials : {}", endUserEmail);
		idpAuthenticationHandler.deleteIdpUserLoginCredentials(idpUserLogin);

		LOGGER.debug("Deleting Onboarded EndUser : {}", endUserEmail);
		idpUserOnboardingHandler.deleteOnboardedUser(customerId, endUserEmail);

		LOGGER.debug("Deleting EndUser from Group : {}", endUserEmail);
		userGroupDetailsHandler.deleteEndUserFromEndUserGroups(customerId, endUserEmail);

		LOGGER.debug("Deleting Authenticator Configuration for EndUser: {}", endUserEmail);
		authenticatorHandler.deleteAuthConfig(customerId, endUserEmail);

		LOGGER.debug("Deleting allAppCredentials for EndUserID : {}", endUser.getUserId());
		// App credentials key on the numeric user id, while the IdP and group steps above key on
		// email.
		appCredentialsHandler.deleteAllAppCredentialsForEndUser(customerId, endUser.getUserId());
		LOGGER.debug("Deleting UserRoles for EndUser : {}", endUserEmail);
		userRolesHandler.deleteEndUserRole(customerId, endUser.getUserId());
		LOGGER.debug("Deleting EndUser : {}", endUserEmail);
		// The user row goes after the records keyed to that user above. The action status, shared
		// identity and RBA profile removals that follow take the same EndUser object or its email,
		// so they do not depend on the row still existing.
		userHandler.deleteEndUserDetails(endUser);
		endUserActionStatusDao.deleteEndUserOnActionStatus(endUser);
		endUserSharedIdentityHandler.deleteEndUserSharedIdentityDetails(customerId, endUserEmail);
		rbaRegisteredUserProfileHandler.deleteRbaProfileForEndUser(endUser);

		LOGGER.debug("Deleting Security Codes for user : {}", endUserEmail);
		// Per-user overload: customer id plus user id. The bulk path calls a list overload
		// instead.
		securityCodesHandler.deleteSecurityCodes(customerId, endUser.getUserId());
	}

	/**
	 * Bulk counterpart of deleteEndUserDetails. Each step hands the whole list to a bulk method on
	 * the same collaborator, in a slightly different order. This method makes no role check of its
	 * own, so admin protection is not applied here. It also removes registry group memberships,
	 * which the single-user path does not.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void deleteMultipleEndUserDetails(List<EndUser> endUsers) {
		// The log arguments are evaluated before debug-level filtering, so endUsers.get(0) runs on
		// every call. An empty list throws IndexOutOfBoundsException before anything is deleted,
		// and a null list throws NullPointerException. Only the first user's customer id is
		// logged.
		LOGGER.debug("deleteMultipleEndUserDetails of size: {} for customer: {}", endUsers.size(),
				endUsers.get(0).getCustomerId());

		LOGGER.debug("Deleting bulk KbaDetails for EndUsers");
		kbaHandler.deleteMultipleKbaDetails(endUsers);

		LOGGER.debug("Deleting bulk MobileAuthentication for EndUsers");
		mobileAuthenticationHandler.deleteMultipleMobileAuthentications(endUsers);

		LOGGER.debug("Deleting bulk HardwareToken Details for EndUsers");
		hardwareTokenHandler.deleteUsersHardwareTokens(endUsers);

		LOGGER.debug("Deleting bulk UserAddedApps for EndUsers");
		idpApplicationsHandler.deleteUserAddedAppsForMultipleEndUsers(endUsers);

		LOGGER.debug("Deleting bulk GoogleApps Credentials for EndUsers");
		googleAppsDirectoryHandler.deleteGoogleAppsMultipleEndUserCredentials(endUsers);

		LOGGER.debug("Deleting Authenticator Configuration for EndUsers");
		// Authenticator configuration is removed before the IdP login credentials here, which is
		// the reverse of the single-user order.
		authenticatorHandler.deleteMultipleAuthConfig(endUsers);

		LOGGER.debug("Deleting bulk IdpUserLoginCredentials");
		idpAuthenticationHandler.deleteMultipleIdpUserLoginCredentials(endUsers);

		LOGGER.debug("Deleting bulk Onboarded EndUsers");
		idpUserOnboardingHandler.deleteMultipleOnboardedUsers(endUsers);

		LOGGER.debug("Deleting bulk EndUsers from Group");
		userGroupDetailsHandler.deleteMultipleEndUsersFromEndUserGroups(endUsers);

		LOGGER.debug("Deleting bulk allAppCredentials for multiple endusers");
		appCredentialsHandler.deleteAllAppCredentialsForMultipleEndUsers(endUsers);

		LOGGER.debug("Deleting bulk UserRoles for EndUsers");
		userRolesHandler.deleteMultipleEndUserRoles(endUsers);

		LOGGER.debug("Deleting bulk EndUsers");
		userHandler.deleteMultipleEndUsers(endUsers);

		LOGGER.debug("Deleting bulk EndUsers action status");
		endUserActionStatusDao.deleteMultipleEndUserOnActionStatuses(endUsers);

		LOGGER.debug("Deleting bulk EndUsers shared identity handler");
		endUserSharedIdentityHandler.deleteMultipleEndUserSharedIdentityDetails(endUsers);

		LOGGER.debug("Deleting bulk rba registered user profile handler");
		rbaRegisteredUserProfileHandler.deleteRbaProfileForMultipleEndUsers(endUsers);

		// Logged at info level, unlike the debug logging of the earlier steps. This step has no
		// equivalent in deleteEndUserDetails.
		LOGGER.info("Delete end user group membership from registry");
		registryHandler.bulkDeleteEndUserGroupMembershipFromRegistry(endUsers);

		LOGGER.info("Delete end user backup codes");
		// List overload of the same security-codes method used in the single-user path. The
		// message says backup codes, but the call goes to securityCodesHandler, not
		// backupCodeHandler.
		securityCodesHandler.deleteSecurityCodes(endUsers);

		LOGGER.info("Delete end user grid pattern");
		// Grid patterns are removed last in the bulk path but early in the single-user path.
		gridPatternHandler.deleteMultipleGridPatterns(endUsers);
	}

	/**
	 * Deletes everything stored for a customer, keyed by customerId: users and their auth data,
	 * groups, policies, SAML/OIDC/OAuth apps, licenses, roles, the customer row and keys, and many
	 * per-customer preferences. The caches are cleared at the end. The endUser argument is read
	 * only for the registry eviction near the end, but it is dereferenced there, so it must not be
	 * null.
	 */
	@Transactional(rollbackFor = { SystemException.class, BusinessException.class })
	public void deleteCustomerDetails(long customerId, EndUser endUser) {
		LOGGER.debug("DeleteUserDetailsHandler deleteCustomerDetails for CustomerId : {}", customerId);
		// The Customer is loaded before any deletion because later steps read its username, pass
		// it to deleteCustomer, and read its super admin id after its row is gone. Those reads use
		// this in-memory object, not a fresh lookup.
		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);

		LOGGER.debug("Deleting KBA Details for CustomerId : {}", customerId);
		kbaHandler.deleteEndUsersKbaDetails(customerId);

		LOGGER.debug("Deleting Mobile Authentication for CustomerId : {}", customerId);
		mobileAuthenticationHandler.deleteEndUsersMobileAuth(customerId);

		LOGGER.debug("Deleting Grid Pattern for customerId : {}", customerId);
		gridPatternHandler.deleteAllCustomerGridPatternConfigurations(customerId);

		LOGGER.debug("Deleting HardwareToken Details for CustomerId : {}", customerId);
		hardwareTokenHandler.deleteEndUsersHardwareToken(customerId);

		LOGGER.debug("Deleting GoogleApps EndUser Credentials for CustomerId : {}", customerId);
		googleAppsDirectoryHandler.deleteEndUsersCredentials(customerId);

		LOGGER.debug("Deleting GoogleApps Admin Credentials for CustomerId : {}", customerId);
		// The admin credential delete needs the customer's username from the object loaded above,
		// not just the id.
		googleAppsDirectoryHandler.deleteGoogleAppsAdminCredentials(customerId, customer.getUsername());

		LOGGER.debug("Deleting Idp Users for CustomerId : {}", customerId);
		idpAuthenticationHandler.deleteIdpUsersByCustomerId(customerId);

		LOGGER.debug("Deleting Idp Onboarded Users for CustomerId : {}", customerId);
		idpUserOnboardingHandler.deleteOnboardedUsersByCustomerId(customerId);

		LOGGER.debug("Deleting EndUser Group Details for CustomerId : {}", customerId);
		userGroupDetailsHandler.deleteEndUserGroupDetails(customerId);

		LOGGER.debug("Deleting User Groups for CustomerId : {}", customerId);
		userGroupHandler.deleteUserGroupsForCustomer(customerId);
		// App groups are deleted directly through the DAO, right after the user groups, under the
		// same log message.
		appGroupsDao.deleteAllAppGroupForCustomer(customerId);

		LOGGER.debug("Deleting Idp Policies for CustomerId : {}", customerId);
		idpPolicyHandler.deleteAllIdpPoliciesForCustomer(customerId);

		// The SAML configuration delete returns the ids of the removed apps, and the next line
		// needs those ids to delete their assertion attributes. Swapping the two lines would leave
		// no ids to pass.
		List<Long> samlAppIds = samlAppsConfigurationHandler.deleteAllSamlAppConfigurationForCustomer(customerId);
		samlAppAssertionAttributesDao.deleteAllAttributesForSAMLAppforCustomer(samlAppIds);
		// A static call on the provider class rather than an injected collaborator, so it cannot
		// be replaced through a setter.
		IdpConfigurationHandlerProvider.deleteAllExternalIdpConfiguration(customerId);

		LOGGER.debug("Deleting provisioningResourceLinking for customerId: {}", customerId);
		provisioningResourceLinkingHandler.deleteProvisioningLinkingDetails(customerId);

		LOGGER.debug("Deleting EndUsers for CustomerId : {}", customerId);
		userHandler.deleteEndUsersOfCustomer(customerId);

		LOGGER.debug("Deleting EndUsers Action Status for CustomerId : {}", customerId);
		endUserActionStatusDao.deleteEndUsersActionStatusOfCustomer(customerId);

		LOGGER.debug("Deleting Customer License having CustomerId : {}", customerId);
		// The payment cross-reference exists only on non-on-premise builds. The license itself is
		// deleted on every build type on the next line.
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			customerLicensePaymentXrefDao.deleteCustomerLicenseRecord(customerId);
		}
		customerLicenseHandler.deleteCustomerLicense(customerId);

		LOGGER.debug("Deleting UserRoles Details of CustomerId : {}", customerId);
		userRolesHandler.deleteAllRolesForCustomer(customerId);

		LOGGER.debug("Deleting Customer having ID : {}", customerId);
		// The customer row is deleted here. Everything after this point still uses customerId or
		// the Customer object loaded at the start.
		customerHandler.deleteCustomer(customer);

		customerHandler.deleteCustomerKeys(customerId);

		LOGGER.debug("Deleting Customer from Shared Identity: {}", customerId);
		endUserSharedIdentityHandler.deleteEndUserSharedIdentityDetailsForCustomer(customerId);

		LOGGER.debug("Deleting RBA Configuration of Customer: {}", customerId);
		rbaConfigurationHandler.deleteRbaConfiguration(customerId);

		LOGGER.debug("Deleting display token Configuration for Customer: {}", customerId);
		// Removes the display hardware-token configuration at customer level, separately from the
		// per-user hardware tokens deleted earlier.
		displayTokenHandler.deleteSeamoonDisplayTokenForCustomer(customerId);

		LOGGER.debug("Deleting rebranding Configuration for Customer: {}", customerId);
		customerRebrandingPreferencesHandler.deleteRebrandingPreferencesForCustomer(customerId);
		LOGGER.debug("Deleting provisioning details for customer: {}", customerId);

		appUserProvisioningDetailsDao.deleteProvisioningDetailsForApps(customerId);

		LOGGER.debug("Deleting app admin credentials for customer: {}", customerId);
		appAdminCredentialsDao.deleteAppAdminCredentials(customerId);

		// Backup codes are removed only on non-on-premise builds. The system info is queried again
		// here rather than reusing the earlier check.
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			LOGGER.debug("Deleting backup code and license keys for customer: {}", customerId);
			backupCodeHandler.deleteBackupCode(customerId);
		}

		LOGGER.debug("Deleting customer action types for customer: {}", customerId);
		// The method is named deleteToken, but it is the step the log labels as removing the
		// customer's action types.
		customerActionTypesHandler.deleteToken(customerId);

		LOGGER.debug("Deleting custom signup fields for customer: {}", customerId);
		customerSignUpFieldsHandler.deleteAllCustomFields(customerId);

		LOGGER.debug("Deleting custom email verification api for customer: {}", customerId);
		customerEmailVerificationAPIHandler.deleteCustomerEmailVerifyAPIPreferences(customerId);

		LOGGER.debug("Deleting sms preferences for customer: {}", customerId);
		smsHandler.deleteCustomerSmsPreferences(customerId);

		LOGGER.debug("Deleting smtp preferences for customer: {}", customerId);
		smtpHandler.deleteCustomerSmtpPreferences(customerId);

		LOGGER.debug("Deleting email templates for customer: {}", customerId);
		emailTemplateHandler.deleteEmailTemplate(customerId);

		LOGGER.debug("Deleting user provisioning details for customer: {}", customerId);
		userProvisioningHandler.deleteEndUserProvisioningDetails(customerId);

		LOGGER.debug("Deleting end user custom attributes mapping for customer: {}", customerId);
		enduserCustomAttributesMappingHandler.deleteEndUserCustomAttributesMapping(customerId);

		LOGGER.debug("Deleting google authenticator config for customer: {}", customerId);
		// A customer-wide authenticator delete, distinct from the per-user deleteAuthConfig used
		// in the single-user path.
		authenticatorHandler.deleteAuthenticatorConfig(customerId);

		LOGGER.debug("Deleting idp customer applications for customer: {}", customerId);
		// Applications and their configuration are removed in two separate calls, applications
		// first.
		idpCustomerApplicationsHandler.deleteIdpCustomerApplications(customerId);
		LOGGER.debug("Deleting idp customer applications config for customer: {}", customerId);
		idpCustomerApplicationsHandler.deleteIdpCustomerApplicationsConfigForCustomer(customerId);

		LOGGER.debug("Deleting oauth2 config for customer: {}", customerId);
		oauth2ClientHandler.deleteOAuthConfig(customerId);

		LOGGER.debug("Deleting oidc client details for customer: {}", customerId);
		// Returns the ids of the deleted OIDC clients, which are kept for the attribute delete
		// below. The session and refresh-token deletes in between use customerId instead.
		List<Long> oidcClientDetailsList = oidcAuthenticationHandler.deleteAllOidcClientDetails(customerId);

		LOGGER.debug("Deleting oidc client session for customer: {}", customerId);
		oidcAuthenticationHandler.deleteOidcClientSessionDetails(customerId);
		LOGGER.debug("Deleting oidc client refresh token for customer: {}", customerId);
		oidcAuthenticationHandler.deleteOidcRefreshTokenDetails(customerId);
		LOGGER.debug("Deleting oidc client app attributes for customer: {}", customerId);
		// Uses the id list from the OIDC client delete above, following the same order rule as the
		// SAML step.
		oidcAppResponseAttributesDao.deleteAllAttributesForOPENIDAppforCustomer(oidcClientDetailsList);

		LOGGER.debug("Deleting otp form additional fields mapping for customer: {}", customerId);
		otpFormFieldsMappingHandler.deleteAdditionalFormFieldsMapping(customerId);

		LOGGER.debug("Deleting rba number of profiles limit for customer: {}", customerId);
		rbaNumberOfProfilesLimitHandler.deleteConfiguration(customerId);

		LOGGER.debug("Deleting sms templates for customer: {}", customerId);
		smsTemplateHandler.deleteSmsTemplates(customerId);

		// Social app user data is removed only on non-on-premise builds, using the third separate
		// on-premise check in this method.
		if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
			LOGGER.debug("Deleting social app users data for customer: {}", customerId);
			socialAppUsersReportHandler.deleteSocialAppUsersData(customerId);
		}

		LOGGER.debug("Deleting transaction limit for customer: {}", customerId);
		transactionLimitConfigurationHandler.deleteTransactionLimitForCustomer(customerId);

		LOGGER.debug("Deleting user group provisioning for customer: {}", customerId);
		userGroupProvisioningHandler.deleteUserGroupProvisioning(customerId);

		LOGGER.debug("Deleting user transactions exceeded notifications for customer: {}", customerId);
		// This field only gets a value through setUserTransactionsExceededNotificationsHandler,
		// because Lombok generates only a getter for it.
		userTransactionsExceededNotificationsHandler.deleteUserTransactionsExceededNotifications(customerId);

		LOGGER.debug("Delete all static apps for the customer");
		idpApplicationsHandler.deleteAllStaticAppsForCustomer(customerId);

		// Cached keys are evicted using the super admin id from the preloaded Customer together
		// with the passed end user's username, email and phone. This is the only place the endUser
		// argument is read.
		LOGGER.debug("Clearing user caches for customerId: {} and superadminId: {}", customerId,
				customer.getSuperadminId());
		registryManager.evictAllEndUserKeys(customer.getSuperadminId(), endUser.getUsername(),
				endUser.getPrimaryEmail(), endUser.getPrimaryPhone());

		LOGGER.debug("Deleting customer_configuration rows for customerId: {}", customerId);
		// The configuration rows are deleted before the cache is evicted. Under a Spring
		// transaction, both happen before the commit.
		customerConfigurationDao.deleteByCustomerId(customerId);

		LOGGER.debug("Evicting customer configuration cache for customerId: {}", customerId);
		// When the eviction bean is not wired, the method ends without clearing the domain cache.
		if (customerConfigurationCacheEviction != null) {
			customerConfigurationCacheEviction.evictCustomerDomainCache(customerId);
		}
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setUserGroupDetailsHandler(EndUserGroupDetailsHandler userGroupDetailsHandler) {
		this.userGroupDetailsHandler = userGroupDetailsHandler;
	}

	public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
		this.idpAuthenticationHandler = idpAuthenticationHandler;
	}

	public void setKbaHandler(KbaHandler kbaHandler) {
		this.kbaHandler = kbaHandler;
	}

	public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

	public void setIdpUserOnboardingHandler(IdpUserOnboardingHandler idpUserOnboardingHandler) {
		this.idpUserOnboardingHandler = idpUserOnboardingHandler;
	}

	public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
		this.idpPolicyHandler = idpPolicyHandler;
	}

	public void setGoogleAppsDirectoryHandler(GoogleAppsDirectoryHandler googleAppsDirectoryHandler) {
		this.googleAppsDirectoryHandler = googleAppsDirectoryHandler;
	}

	/**
	 * The only way to set customerConfigurationDao, which deleteCustomerDetails uses to remove the
	 * customer's configuration rows.
	 */
	public void setCustomerConfigurationDao(CustomerConfigurationDao customerConfigurationDao) {
		this.customerConfigurationDao = customerConfigurationDao;
	}

	public void setSamlAppAssertionAttributesDao(SamlAppAssertionAttributesDao samlAppAssertionAttributesDao) {
		this.samlAppAssertionAttributesDao = samlAppAssertionAttributesDao;
	}

	public void setAppGroupsDao(AppGroupsDao appGroupsDao) {
		this.appGroupsDao = appGroupsDao;
	}

	public AppAdminCredentialsDao getAppAdminCredentialsDao() {
		return appAdminCredentialsDao;
	}

	public BackupCodeHandler getBackupCodeHandler() {
		return backupCodeHandler;
	}

	public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
		this.backupCodeHandler = backupCodeHandler;
	}

	public CustomerActionTypesHandler getCustomerActionTypesHandler() {
		return customerActionTypesHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	public CustomerApiConfigHandler getCustomerApiConfigHandler() {
		return customerApiConfigHandler;
	}

	public void setCustomerApiConfigHandler(CustomerApiConfigHandler customerApiConfigHandler) {
		this.customerApiConfigHandler = customerApiConfigHandler;
	}

	public CustomerSignUpFieldsHandler getCustomerSignUpFieldsHandler() {
		return customerSignUpFieldsHandler;
	}

	public void setCustomerSignUpFieldsHandler(CustomerSignUpFieldsHandler customerSignUpFieldsHandler) {
		this.customerSignUpFieldsHandler = customerSignUpFieldsHandler;
	}

	public CustomerEmailVerificationAPIHandler getCustomerEmailVerificationAPIHandler() {
		return customerEmailVerificationAPIHandler;
	}

	public void setCustomerEmailVerificationAPIHandler(
			CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler) {
		this.customerEmailVerificationAPIHandler = customerEmailVerificationAPIHandler;
	}

	public SMSHandler getSmsHandler() {
		return smsHandler;
	}

	public void setSmsHandler(SMSHandler smsHandler) {
		this.smsHandler = smsHandler;
	}

	public SMTPHandler getSmtpHandler() {
		return smtpHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}

	public EmailTemplateHandler getEmailTemplateHandler() {
		return emailTemplateHandler;
	}

	public void setEmailTemplateHandler(EmailTemplateHandler emailTemplateHandler) {
		this.emailTemplateHandler = emailTemplateHandler;
	}

	public UserProvisioningHandler getUserProvisioningHandler() {
		return userProvisioningHandler;
	}

	public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
		this.userProvisioningHandler = userProvisioningHandler;
	}

	public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler() {
		return enduserCustomAttributesMappingHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(
			EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public AuthenticatorHandler getAuthenticatorHandler() {
		return authenticatorHandler;
	}

	public void setAuthenticatorHandler(AuthenticatorHandler authenticatorHandler) {
		this.authenticatorHandler = authenticatorHandler;
	}

	public OtpFormFieldsMappingHandler getOtpFormFieldsMappingHandler() {
		return otpFormFieldsMappingHandler;
	}

	public void setOtpFormFieldsMappingHandler(OtpFormFieldsMappingHandler otpFormFieldsMappingHandler) {
		this.otpFormFieldsMappingHandler = otpFormFieldsMappingHandler;
	}

	public SmsTemplateHandler getSmsTemplateHandler() {
		return smsTemplateHandler;
	}

	public void setUserTransactionsExceededNotificationsHandler(
			UserTransactionsExceededNotificationsHandler userTransactionsExceededNotificationsHandler) {
		this.userTransactionsExceededNotificationsHandler = userTransactionsExceededNotificationsHandler;
	}

	/**
	 * The only setter for openIDConnectClientHandler, which Lombok exposes through a getter alone.
	 */
	public void setOpenIDConnectClientHandler(OpenIDConnectClientHandler openIDConnectClientHandler) {
		this.openIDConnectClientHandler = openIDConnectClientHandler;
	}
}
