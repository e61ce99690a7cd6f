package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class EndUserHandler {

	private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());

	private EndUserDao endUserDao;
	private CustomerDao customerDao;
	private SMTPHandler smtpHandler;
	private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
	private DeleteUserDetailsHandler deleteUserDetailsHandler;
	private EmailTemplateHandler emailTemplateHandler;
	private UserProvisioningHandler userProvisioningHandler;
	private CustomerHandler customerHandler;
	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;
	@Autowired
	private CustomRolesHandler customRolesHandler;
	private UserRolesHandler userRolesHandler;
	private AuthenticatorHandler authenticatorHandler;

	@Autowired
	LicensingUtility licensingUtility;

	@Autowired
	private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;

	/**
	 * Falls back to loading every option for the customer when the caller passes no map. If the
	 * default-method option is absent, the result is the EMAIL type.
	 */
	private String getDefaultSecondFactorMethod(Long customerId,
			final Map<String, String> customerOptions) {
		Map<String, String> localCustomerOptions = customerOptions;
		if (localCustomerOptions == null) {
			localCustomerOptions = customerOptionsHandler.getAllCustomerOptions(customerId);
		}
		return CustomerOptionUtils.getOptionWithDefault(
				CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD,
				localCustomerOptions, AuthenticationType.EMAIL.getType());
	}

	/**
	 * A blank identifier is rejected only when enforceExistence is true. Otherwise blank input
	 * passes through unchanged.
	 */
	private void validateUserIdentifier(String userIdentifier, boolean enforceExistence)
			throws BusinessException {
		if (StringUtils.isBlank(userIdentifier) && enforceExistence) {
			throw new BusinessException("Username, Email, or Phone is required",
					BusinessErrorCode.USERNAME_BLANK);
		}
	}

	/**
	 * A user with a null or blank primary email counts as invalid, because the primary email is
	 * the key used for lookups and provisioning.
	 */
	private boolean isInvalidEndUser(EndUser endUser) {
		return endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail());
	}

	public int getEndUserCountByCustomerId(Long customerId) throws BusinessException {
		ValidationUtils.checkNotNull(customerId, "Customer Id is null");
		LOGGER.debug("getEndUserCountByCustomerId: {}", customerId);

		return endUserDao.getUsersCountByCustomer(customerId);
	}

	public EndUser getEndUserByUsernameEmailPhone(Long customerId, String userName, String email,
			String phoneNumber) throws BusinessException {
		// Username and email must be non-null because both are lowercased below. The phone number
		// is not checked and may be null.
		ValidationUtils.checkNotNull(userName, "Username is null");
		ValidationUtils.checkNotNull(email, "Email is null");


		String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId,
				CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
		boolean isPhoneLoginEnabled = BooleanUtils.toBoolean(phoneLogin);

		LOGGER.info("Is Login with Phone Enabled: {}", isPhoneLoginEnabled);

		// Lowercasing matches the form written by updateEndUserDefaultsIfNull, so lookups do not
		// depend on the caller's casing.
		email = email.toLowerCase();
		userName = userName.toLowerCase();

		return endUserDao.getEndUserByUsernameEmailPhone(customerId, userName, email, phoneNumber,isPhoneLoginEnabled);
	}

	public void verifyEndUserForCustomerByUsernameOrEmail(Long customerId, String username) {
		this.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
	}

	public boolean isExistingUserByUsernameOrEmail(Long customerId, String username) {
		return endUserDao.isExistingUserByUsernameOrEmail(customerId, username);
	}

	/**
	 * Order matters here. The email is lowercased first, so a username copied from it is lowercase
	 * too, and the external id also comes from the email. A null admin second-factor flag becomes
	 * FALSE, never null.
	 */
	void updateEndUserDefaultsIfNull(EndUser endUser) {
		LOGGER.debug("updateEndUserDefaultsIfNull: deliveryType: {}",
				endUser.getSecondFactorAuthType());
		endUser.setPrimaryEmail(StringUtils.lowerCase(endUser.getPrimaryEmail()));
		if (StringUtils.isBlank(endUser.getUsername())) {
			endUser.setUsername(endUser.getPrimaryEmail());
		}
		endUser.setUsername(StringUtils.lowerCase(endUser.getUsername()));
		endUser.setExternalEndUserId(StringUtils.lowerCase(endUser.getPrimaryEmail()));

		if (Objects.equals(endUser.getAdminLoginSecondFactorEnabled(), null)) {
			endUser.setAdminLoginSecondFactorEnabled(Boolean.FALSE);
		}
	}

	public Integer getMinKbaQuestionLimitByEndUserEmail(String endUserEmail) {
		return customerDao.getKbaQuestionLimitsByEndUserEmail(endUserEmail);
	}

	public Boolean getForgotPhoneEnabled(long customerId) {
		Customer customer = customerDao.findCustomerById(customerId);
		// Assumes the customer exists, since the result is dereferenced directly.
		return customer.getForgotphoneEnabled();
	}

	/**
	 * False when no alternate-method record exists or its type is null. Only the three listed type
	 * names, in any case, count as enabled.
	 */
	public Boolean getSecurityCodesEnabled(long customerId) {
		Alternate2FALoginMethodsDto alt2fa = alternate2FALoginMethodsDao.getByCustomerId(customerId);

		if (alt2fa == null) {
			return false;
		}

		String type = alt2fa.getSecurityCodeType();

		return "SECURITY_CODES".equalsIgnoreCase(type)
			|| "ONETIME_BACKUP_CODE".equalsIgnoreCase(type)
			|| "BOTH_SECURITY_CODES".equalsIgnoreCase(type);
	}

	public Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForAllCustomers(
			List<Long> customerIds) {
		LOGGER.info("Getting map of end users and group membership");
		return endUserDao.getEndUserGroupMembershipForAllCustomers(customerIds);
	}

	/**
	 * Method to get map of end users and their group membership
	 * 
	 * @return Map with end users as keys and group membership details as
	 *         values
	 */
	public Map<EndUser, List<EndUserGroupDetails>> getEndUserGroupMembershipForCustomer(
			Long customerId) {
		LOGGER.info("Getting map of end users and group membership for a customer");

		// One group lookup per user, keyed by primary email. A HashMap keeps no particular order.
		HashMap<EndUser, List<EndUserGroupDetails>> endUserGroupMembershipMap = new HashMap<EndUser, List<EndUserGroupDetails>>();
		List<EndUser> endUserList = endUserDao.getEndUserList(customerId);
		for (EndUser endUser : endUserList) {
			List<EndUserGroupDetails> endUserGroupDetailsList = endUserGroupDetailsHandler
					.getGroupsDetailsForUser(customerId, endUser.getPrimaryEmail());
			endUserGroupMembershipMap.put(endUser, endUserGroupDetailsList);
		}
		return endUserGroupMembershipMap;
	}

	public void syncUserLockedout(Long customerId, String enduserName) throws BusinessException {
		EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, enduserName, true);
		List<BulkUploadEndUser> endUserList = Collections.singletonList(new BulkUploadEndUser(endUser));
		UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
		userProvisioningWrapper.setCustomerId(customerId);

		userProvisioningWrapper.setEndUsersList(endUserList);
		userProvisioningHandler.syncUserLockout(userProvisioningWrapper);
	}

	public EndUserGroupMembership getEndUserGroupMembershipForUser(Long customerId,
			String username) {
		LOGGER.info("Getting map of end users and group membership for user: {}", username);
		return endUserDao.getEndUserGroupMembershipForUser(customerId, username);
	}

	/**
	 * Returns false if any listed user was kept because of role priority or because the name is
	 * one of the super admin's customer emails. Blank names, the account owner and the caller are
	 * skipped silently without changing the result.
	 */
	public boolean bulkDeleteEndUsers(Long customerId, String currentLoggedInCustomerAdmin,
			List<String> usersList) {
		Boolean deleteAllUsers = Boolean.TRUE;
		try {
			Customer customer = customerHandler.getCustomer(customerId);
			List<EndUser> endUsers = new ArrayList<>();
			Map<String, UserRoles> adminRoleMap = userRolesHandler.getAdminMapByUsernameAsKey(customerId);
			String userEmail = endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(customerId, currentLoggedInCustomerAdmin)
					.getPrimaryEmail();
			// The caller's primary email must have an entry in the admin role map. The role alias
			// of that entry is what other admins' roles are compared against.
			String primaryRoleAlias = customRolesHandler.getRoleAlias(customerId, adminRoleMap.get(userEmail).getRole());
			// Emails of customers under this super admin cannot be deleted from the end-user list.
			List<Customer> customersOfCurrentSuperAdmin = customerDao.getCustomerListForSuperAdmin(customerId, "", "");
			List<String> customerEmailsOfCurrentSuperAdmin = new ArrayList<>();
			for(Customer customerEmail : customersOfCurrentSuperAdmin) {
				customerEmailsOfCurrentSuperAdmin.add(customerEmail.getEmail());
			}
			for (String user : usersList) {
				user = StringUtils.trim(user);
				boolean doDelete = Boolean.TRUE;
				// The role check applies only to names that have an admin role. Plain end users
				// stay deletable.
				if (Optional.ofNullable(adminRoleMap.get(user)).isPresent()){
					doDelete=isRoleDeletable(customer, primaryRoleAlias, adminRoleMap.get(user).getRole());
				}
				Boolean isValidCustomer = customerEmailsOfCurrentSuperAdmin.contains(user);
				if (doDelete) {
					if (StringUtils.isNotBlank(user)
							&& !StringUtils.equalsIgnoreCase(user, customer.getUsername())
							&& !StringUtils.equalsIgnoreCase(user, currentLoggedInCustomerAdmin)
							&& !isValidCustomer) {
						LOGGER.error("User can be deleted: {}", user);
						EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, user, false);
						endUsers.add(endUser);
					}
					else {
						if (isValidCustomer) {
							LOGGER.error("Admin user cannot be deleted from end users section: {}", user);
							deleteAllUsers = false;
						}
					}
				}
				else {
					LOGGER.error("User cannot be deleted: {}", user);
					deleteAllUsers = false;
				}
			}
			// Provisioning deletion runs first and the local records are removed after it. If
			// provisioning throws, no local record is deleted.
			if (endUsers.size() > 0) {
				SyncUserToAppData userData = new SyncUserToAppData();
				List<EndUserProvisioningDetails> provisionigDetails = new ArrayList<>();
				userData.setCustomerId(customerId);
				for (EndUser user : endUsers) {
					EndUserProvisioningDetails endUserDetails = new EndUserProvisioningDetails();
					endUserDetails.setEnduserPrimaryEmail(user.getPrimaryEmail());
					endUserDetails.setCustomerId(customerId);
					// The primary email serves as both the provisioning address and the unique
					// identifier.
					endUserDetails.setUserUniqueIdentifier(user.getPrimaryEmail());
					endUserDetails.setUserId(user.getUserId());
					Map<String, String> map = new HashMap<>();
					map.put("username", user.getUsername());
					map.put("email", user.getPrimaryEmail());
					endUserDetails.setUserDetailsMap(map);
					provisionigDetails.add(endUserDetails);
				}
				userData.setUsersList(provisionigDetails);
				LOGGER.debug("UserProvisioningWrapper values are - {}", userData);
				userProvisioningHandler.deleteUsers(userData);

				deleteUserDetailsHandler.deleteMultipleEndUserDetails(endUsers);
			}
		}
		catch (BusinessException | SystemException t) {
			throw new BusinessException("An error occurred while deleting the end users.", BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		return deleteAllUsers;
	}

	public void bulkDisableEndUsers(Long customerId, String currentLoggedInCustomerAdmin,
			List<String> usernameList) {
		Customer customer = customerDao.findCustomerById(customerId);
		// The caller and the account owner are removed case-insensitively before names are trimmed
		// and resolved.
		List<String> usersListToOperate = removeCurrentUserAndCustomer(usernameList,
				currentLoggedInCustomerAdmin, customer.getUsername());
		List<EndUser> endUsers = getEndUserListFromEmailList(customerId,
				trimEmailIDs(usersListToOperate));
		// Throws when nothing is left to act on, so no disable events are raised for an empty
		// batch.
		if (endUsers.isEmpty()) {
			LOGGER.debug("No users to disable");
			throw new BusinessException("Invalid input. None of the user were disabled",
					BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		endUserDao.disableMultipleEndUsersFromAction(endUsers);
		endUsers.forEach(
				endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED));
	}

	public void bulkEnableEndUsers(Long customerId, String currentUsername, List<String> usernameList)
			throws LicenseException {
		Customer customer = customerDao.findCustomerById(customerId);
		List<String> usersListToOperate = removeCurrentUserAndCustomer(usernameList, currentUsername,
				customer.getUsername());

		List<EndUser> endUsers = getEndUserListFromEmailList(customerId,
				trimEmailIDs(usersListToOperate));
		if (endUsers.isEmpty()) {
			LOGGER.debug("No users to enable");
			throw new BusinessException("Invalid input. None  of the user were enabled",
					BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		// Licensing is checked against the number of users about to be enabled, before any state
		// changes. A LicenseException leaves every user disabled.
		licensingUtility.checkUserLicensing(customerId, endUsers.size(), "NONE");
		endUserDao.enableMultipleEndUsersFromAction(endUsers);
		endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED));
	}

	/**
	 * Null entries stay null, and the order of the input is kept.
	 */
	private List<String> trimEmailIDs(List<String> userNameList) {
		List<String> trimmedUsernames = new ArrayList<>();
		for (String user : userNameList) {
			user = StringUtils.trim(user);
			trimmedUsernames.add(user);
		}
		return trimmedUsernames;
	}

	/**
	 * Comparison ignores case. Null entries are kept because they never equal a non-null name.
	 */
	private List<String> removeCurrentUserAndCustomer(List<String> usernameList,
			String currentUsername, String customerUsername) {
		List<String> finalListToOperate = new ArrayList<>();
		for (String user : usernameList) {
			if ((!StringUtils.equalsIgnoreCase(user, currentUsername))
					&& (!StringUtils.equalsIgnoreCase(user, customerUsername))) {
				finalListToOperate.add(user);
			}
		}
		return finalListToOperate;
	}

	/**
	 * When both admins share a role alias, deletion is allowed only if the current session holds
	 * both the DELETE_USERS and DELETE_ADMIN_USER capabilities. Role.getRolePriority makes the
	 * final decision.
	 */
	public boolean isRoleDeletable(Customer customer, String primaryRoleAlias, String userRole) {
		String userRoleAlias = customRolesHandler.getRoleAlias(customer.getId(), userRole);
		boolean isCustomRoleDeleteAllowed = Boolean.FALSE;
		if (StringUtils.equalsIgnoreCase(primaryRoleAlias, userRoleAlias)) {
			isCustomRoleDeleteAllowed = SecurityHelper.checkCapabilityWithoutException(
					DefaultCustomerCapabilities.DELETE_USERS.getCapability()) && SecurityHelper.checkCapabilityWithoutException((DefaultCustomerCapabilities.DELETE_ADMIN_USER).getCapability());
		}
		return Role.getRolePriority(primaryRoleAlias, userRoleAlias, isCustomRoleDeleteAllowed);
	}

	public void bulkSendTotpOverEmail(Long customerId, List<String> usersList, String authType, CustomerPagesRebrandingPreferences branding) {
		try {
			List<EndUser> endUsers = getEndUserListForCustomer(customerId, usersList);
			HashMap<String, String> updateEndUserSecretMap = new HashMap<>();
			HashMap<String, String> createEndUserSecretMap = new HashMap<>();

			// Checks if user has already configured Auth app
			Map<String, Integer> isConfigExistsMap = authenticatorHandler.isConfigExists(customerId, usersList, authType);
			// This message is replaced by the generic one in the catch block below.
			if (endUsers.isEmpty()) {
				LOGGER.info("Email is not sent to any user.");
				throw new BusinessException("Invalid input. Email not sent to any user.", BusinessErrorCode.ENDUSER_NOT_FOUND);
			}
			for (EndUser endUser : endUsers) {
				EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "QR_CODE_OVER_EMAIL", endUser.getPreferredLocale());
				// Each email send returns a freshly generated secret, and that secret is what gets
				// stored for the user.
				AuthnResponse response = smtpHandler.sendQrCodeEmailToEndUserEmail(customerId, emailTemplate, endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), authType, branding);
				updateEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
				// Users who already have a configuration are updated, and the rest get new
				// records.
				if (isConfigExistsMap.containsKey(endUser.getPrimaryEmail())) {
					updateEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
				}
				else {
					createEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
				}
			}
			authenticatorHandler.updateAuthenticatorConfigurations(customerId, updateEndUserSecretMap, authType);
			authenticatorHandler.saveAuthenticatorConfigurations(customerId, createEndUserSecretMap, authType);
			authenticatorHandler.updateAuthenticatorConfigurations(customerId, updateEndUserSecretMap, authType);
			// The auth type is switched only after the configurations are stored, and only for
			// users who were emailed.
			updateAuthTypeOfEndUserList(endUsers, customerId, authType);
		}
		catch (BusinessException | SystemException t) {
			throw new BusinessException("An error occurred while sending emails to the end users.", BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
	}

	public void updateAuthTypeOfEndUserList(List<EndUser> endUserList, Long customerId, String authType) {
		endUserDao.updateAuthTypeOfEndUserList(endUserList, customerId, authType);
	}

	public boolean checkPhoneNumberUniqueness(Long customerId) {
		boolean isUnique = endUserDao.checkIfPhoneNumberIsUnique(customerId);
		LOGGER.debug("EndUserHandler check if Phone Number is Unique: {}", isUnique);
		return isUnique;
	}

	public boolean isQuicktestEnabledByCustomer(Long customerId) {
		LOGGER.debug("EndUserHandler isQuicktestEnabledByCustomer");
		Customer customer = customerDao.findCustomerById(customerId);
		// A null quicktest flag counts as disabled.
		return BooleanUtils.toBoolean(customer.getQuicktestEnabled());
	}

	public boolean hasPreferredMobileAuthButNotConfigured(String endUserEmail) {
		boolean isValid = endUserDao.hasPreferredMobileAuthButNotConfigured(endUserEmail);
		LOGGER.debug("EndUserHandler hasPreferredMobileAuthButNotConfigured {}", isValid);
		return isValid;
	}

	public Boolean hasPreferredHardwareTokenButNotConfigured(String endUserEmail, HardwareTokenType hardwareTokenType) {
		return endUserDao.hasPreferredHardwareTokenButNotConfigured(endUserEmail, hardwareTokenType);
	}

	public boolean checkIfUserIsDisabled(Long customerId, String endUserEmail) {
		// The disabled state is read from the mark-for-deletion flag.
		boolean isDisabled = endUserDao.checkMarkForDeletion(customerId, endUserEmail);
		LOGGER.debug("EndUserHandler checkIfUserIsDisabled {}", isDisabled);
		return isDisabled;
	}

	public List<EndUser> getEndUsersByDomain(Long customerId, String domainName) throws BusinessException {
		return endUserDao.getEndUsersByDomain(customerId, domainName);
	}
}
