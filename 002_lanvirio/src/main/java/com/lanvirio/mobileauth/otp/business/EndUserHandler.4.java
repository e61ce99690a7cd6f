package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Coordinates end-user changes with the owning customer record, cached user keys, provisioning
 * sync, workflows and the user events raised after each change.
 */
public class EndUserHandler{
	private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());

	private EndUserDao endUserDao;

	private RegistryManager registryManager;

	private EndUserActionStatusDao endUserActionStatusDao;

	private CustomerDao customerDao;

	private IdpUserCredentialsDao idpUserCredentialsDao;

	@Autowired
	private WorkflowService workflowService;

	private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;

	private UserProvisioningHandler userProvisioningHandler;

	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;

	private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

	@Autowired
	private UsernameAliasesHandler usernameAliasesHandler;

	private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

	/**
	 * Updates all details of End-User
	 *
	 * @param endUser Update the user with this object
	 * @return Updated Object
	 * @throws BusinessException
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser updateEndUser(EndUser endUser) throws com.lanvirio.mobileauth.otp.loaders.exception.BusinessException {
        ValidationUtils.checkNotNull(endUser, "End User is null");
        com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey =
                new com.lanvirio.mobileauth.otp.data.session.EndUserKey(endUser.getCustomerId(), endUser.getUserId());

        // Later steps read previousUser directly, so the key must resolve to a stored user.
        EndUser previousUser = getEndUserDetailsByEndUserKey(endUserKey);

        LOGGER.debug("End user : {} ", endUser);
        LOGGER.debug("Previous end user : {} ", previousUser);

        String primaryEmail = previousUser != null ? previousUser.getPrimaryEmail() : null;

        // With username aliases enabled, a phone change is kept only if the alias lookup finds no
        // user with a non-blank primary email. Otherwise the stored phone is put back.
        if(!Objects.equals(endUser.getPrimaryPhone(), previousUser.getPrimaryPhone()) &&
                CustomerOptionUtils.isOptionSet(com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_USERNAME_ALIASES,
                        customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId()))) {

            EndUser existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone());

            if(existingEndUser != null && StringUtils.isNotBlank(existingEndUser.getPrimaryEmail())) {
                endUser.setPrimaryPhone(previousUser.getPrimaryPhone());
            }
        }

        // The customer is looked up by the user's previous primary email. Any lookup failure is
        // reported as ENDUSER_NOT_FOUND, not as the underlying error.
        Customer customer = null;
        try {
            customer = customerDao.findCustomerByName(primaryEmail);
        } catch (Exception e) {
            throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        }

        // These are captured before the username rewrite below, so the customer record is compared
        // against the username as submitted.
        String oldUsername = previousUser.getUsername();
        String newUsername = endUser.getUsername();
        String oldEmail = previousUser.getPrimaryEmail();
        String newEmail = endUser.getPrimaryEmail();

        // A null 2FA type means the caller sent no 2FA settings. Both the type and the admin-login
        // flag then keep their stored values.
        if (StringUtils.equals(endUser.getSecondFactorAuthType(), null)) {
            endUser.setAdminLoginSecondFactorEnabled(previousUser.getAdminLoginSecondFactorEnabled());
            endUser.setSecondFactorAuthType(previousUser.getSecondFactorAuthType());
        }

        if (!StringUtils.equalsIgnoreCase(previousUser.getPrimaryEmail(), endUser.getPrimaryEmail()) &&
                Utility.isValidEmailAddress(endUser.getUsername())) {
            endUser.setUsername(org.apache.commons.lang3.StringUtils.lowerCase(endUser.getPrimaryEmail()));
        }

        // Defaults are filled before the 2FA check below, so that check sees the final type.
        updateEndUserDefaultsIfNull(endUser);

        // If email changed and current 2FA is mobile-based, switch to
        // customer's default or fallback to Email
        if (!StringUtils.equals(endUser.getPrimaryEmail(), previousUser.getPrimaryEmail()) && (
                endUser.getSecondFactorAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION
                        || endUser.getSecondFactorAuthenticationType() == AuthenticationType.PUSH_NOTIFICATIONS
                        || endUser.getSecondFactorAuthenticationType() == AuthenticationType.MICROSOFT_PUSH
                        || endUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN
                        || endUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION)) {
            String defaultAuthenticationMethod = customerOptionsHandler.getCustomerOptionValue(endUser.getCustomerId(),
                    CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
            defaultAuthenticationMethod = StringUtils.isNotBlank(defaultAuthenticationMethod) ?
                    defaultAuthenticationMethod : AuthenticationType.EMAIL.getType();
            endUser.setSecondFactorAuthType(defaultAuthenticationMethod);
        }
        // Convert all dates to the specific format
        convertDatesToSpecificFormat(endUser);

        // Transformation runs after defaults, 2FA and date handling, so it sees the values that
        // will be stored.
        try {
            // Apply attribute transformation if a transformation rule is activated
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        } catch (Exception e) {
            // Log error but don't fail the user update operation
            LOGGER.error("Error applying attribute transformations in updateEndUser", e);
        }

        // Rule events, workflows and the events raised below all get the stored copy, not the
        // request object.
        EndUser updatedEndUser = endUserDao.updateEndUser(endUser);

        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.
                getCustomerPreferencesByCustomerId(endUser.getCustomerId());

        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)),
                updatedEndUser.getCustomerId(), branding, "USER UPDATE");

		workflowService.triggerUpdateUserWorkflowIfExist(endUser.getCustomerId(), updatedEndUser);

        //If email or username changed, update references and evict cached keys
        if (!StringUtils.equals(endUser.getPrimaryEmail(), previousUser.getPrimaryEmail()) ||
                !StringUtils.equals(endUser.getUsername(), previousUser.getUsername())) {
            endUserDao.modifyEndUserEmail(endUser.getCustomerId(), previousUser.getPrimaryEmail(),
                    endUser.getPrimaryEmail(), previousUser.getUsername(), endUser.getUsername());
            evictAllEndUserKeys(endUser.getCustomerId(), previousUser.getPrimaryEmail());
            evictAllEndUserKeys(endUser.getCustomerId(), previousUser.getUsername());
        }
        // The customer record is changed only when the previous email resolves to a customer with
        // an id. Name, phone and 2FA settings are copied from the end user. Company name is copied
        // only when it is non-blank.
        if (!Objects.equals(customer.getId(), null) ) {
            if (!StringUtils.equalsIgnoreCase(oldEmail, newEmail)) {
                customer.setEmail(newEmail);
            }

            if (!StringUtils.equalsIgnoreCase(oldUsername, newUsername)) {
                customer.setUsername(newUsername);
            }

            //update details based on new enduser
            customer.setFname(endUser.getFname());
            customer.setMname(endUser.getMname());
            customer.setLname(endUser.getLname());
            customer.setPhone(endUser.getPrimaryPhone());
            customer.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            customer.setSecondFactorAuth(endUser.getAdminLoginSecondFactorEnabled());
            if (!StringUtils.isBlank(endUser.getCompanyName()))
                customer.setCompanyName(endUser.getCompanyName());
            customerDao.updateCustomerDetails(customer);
        }
        // END_USER_UPDATED is always raised. A change in markForDeletion also raises DISABLED or
        // ENABLED. A null flag counts as not marked, so it raises ENABLED.
        RaiseEvent.endUserModificationEvent(updatedEndUser, EventNames.END_USER_UPDATED);

        if (!Objects.equals(previousUser.getMarkForDeletion(), updatedEndUser.getMarkForDeletion())) {
            RaiseEvent.endUserModificationEvent(updatedEndUser, Boolean.TRUE.equals(updatedEndUser.getMarkForDeletion()) ?
                    EventNames.END_USER_DISABLED : EventNames.END_USER_ENABLED);
        }

        return updatedEndUser;
    }

	/**
	 * Self-service variant: it rejects a taken email and blocks email changes for a customer whose
	 * username is the old email. The whole method rolls back on business or system errors.
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public EndUser updateEndUserInReverificationProcess(EndUser endUser) throws BusinessException {

		ValidationUtils.checkNotNull(endUser, "End User is null");
		com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey = new com.lanvirio.mobileauth.otp.data.session.EndUserKey(endUser.getCustomerId(), endUser.getUserId());

		EndUser previousUser = getEndUserDetailsByEndUserKey(endUserKey);

		LOGGER.debug("End user : {} ", endUser);
		LOGGER.debug("Previous end user : {} ", previousUser);

		// A case-only email change skips the uniqueness check.
		if (!StringUtils.equalsIgnoreCase(previousUser.getPrimaryEmail(), endUser.getPrimaryEmail())
				&& isExistingUserByUsernameOrEmail(endUser.getCustomerId(), endUser.getPrimaryEmail())) {
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_EMAIL_EXISTS.getDescription()),
					BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
		}

		Customer customer = customerDao.findCustomerByName(previousUser.getPrimaryEmail());

		// A customer whose username equals the old email cannot change that email here.
		if (!Objects.equals(customer.getId(), null)
				&& !StringUtils.equalsIgnoreCase(previousUser.getPrimaryEmail(), endUser.getPrimaryEmail())
				&& StringUtils.equalsIgnoreCase(customer.getUsername(), previousUser.getPrimaryEmail())) {
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.CUSTOMER_EMAIL_CANNOT_CHANGE.getDescription()),
					BusinessErrorCode.CUSTOMER_EMAIL_CANNOT_CHANGE);
		}

		if (StringUtils.equals(endUser.getSecondFactorAuthType(), null)) {
			endUser.setAdminLoginSecondFactorEnabled(previousUser.getAdminLoginSecondFactorEnabled());
			endUser.setSecondFactorAuthType(previousUser.getSecondFactorAuthType());
		}

		updateEndUserDefaultsIfNull(endUser);

		// If email changed and current 2FA is mobile-based, switch to
		// customer's default or fallback to Email
		if (!StringUtils.equals(endUser.getPrimaryEmail(), previousUser.getPrimaryEmail()) && (
				endUser.getSecondFactorAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION
						|| endUser.getSecondFactorAuthenticationType() == AuthenticationType.PUSH_NOTIFICATIONS
						|| endUser.getSecondFactorAuthenticationType() == AuthenticationType.MICROSOFT_PUSH
						|| endUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN
						|| endUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION)) {
			String defaultAuthenticationMethod = customerOptionsHandler.getCustomerOptionValue(endUser.getCustomerId(),
					CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
			defaultAuthenticationMethod = StringUtils.isNotBlank(defaultAuthenticationMethod) ?
					defaultAuthenticationMethod : AuthenticationType.EMAIL.getType();
			endUser.setSecondFactorAuthType(defaultAuthenticationMethod);
		}

		// The change is recorded as made by the user themself, using the username after any
		// rewrite above.
		endUser.setSourceLastUpdatedBy(SourceIdentifier.SELF.getLabel() + ": " + endUser.getUsername());

		try {
			// Apply attribute transformation if a transformation rule is activated
			endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
		} catch (Exception e) {
			// Log error but don't fail the user update operation
			LOGGER.error("Error applying attribute transformations in updateEndUserInReverificationProcess", e);
		}

		EndUser updatedEndUser = endUserDao.updateEndUserInReverificationProcess(endUser);

		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.
				getCustomerPreferencesByCustomerId(endUser.getCustomerId());

		RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)),
				updatedEndUser.getCustomerId(), branding, "USER UPDATE");

		// Keys under the previous email are evicted even when the email is unchanged.
		evictAllEndUserKeys(endUser.getCustomerId(), previousUser.getPrimaryEmail());

		if (!StringUtils.equals(endUser.getPrimaryEmail(), previousUser.getPrimaryEmail())) {
			endUserDao.modifyEndUserEmail(endUser.getCustomerId(), previousUser.getPrimaryEmail(),
					endUser.getPrimaryEmail(), previousUser.getUsername(), endUser.getUsername());
		}

		if (!Objects.equals(customer.getId(), null)) {
			customer.setFname(endUser.getFname());
			customer.setMname(endUser.getMname());
			customer.setLname(endUser.getLname());
			customer.setPhone(endUser.getPrimaryPhone());
			customer.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
			customer.setSecondFactorAuth(endUser.getAdminLoginSecondFactorEnabled());
			if (!StringUtils.isBlank(endUser.getCompanyName()))
				customer.setCompanyName(endUser.getCompanyName());
			customerDao.updateCustomerDetails(customer);
		} else {
			customer = customerDao.findCustomerById(endUser.getCustomerId());
			if (!StringUtils.isBlank(endUser.getCompanyName()))
				customer.setCompanyName(endUser.getCompanyName());
			customerDao.updateCustomerDetails(customer);
		}
		RaiseEvent.endUserModificationEvent(updatedEndUser, EventNames.END_USER_UPDATED);
		return updatedEndUser;
	}

	/**
	 * Verifies that the End-User with the given key exists
	 *
	 * @param endUserKey Key of the End-User to verify
	 * @throws BusinessException if the End-User does not exist
	 */
	public void verifyEndUserById(com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey) throws BusinessException {
		// Each check wraps the key's id in a Long before the null check.
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getCustomerId()), "Customer Id is null");
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getEndUserId()), "EndUser Id is null");
    	boolean isValid = endUserDao.isExistingEndUserByUserId(endUserKey);
        if (!isValid) {
            throw new BusinessException(Messages.getMessage("error.username.valid") + endUserKey.getEndUserId(),
                    BusinessErrorCode.ENDUSER_NOT_FOUND);
        }
    }

	/**
	 * Disables the End-User and logs them out of all devices
	 *
	 * @param endUserKey
	 * @return End-User endUser
	 * @throws BusinessException
	 */
	public EndUser disableEndUser(com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey) throws BusinessException{
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getCustomerId()), "Customer Id is null");
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getEndUserId()), "EndUser Id is null");
		EndUser endUser = endUserDao.disableEndUser(endUserKey);
		// The returned user must carry the requested id. Otherwise the call fails as not found.
		if (endUser != null && endUser.getUserId() == endUserKey.getEndUserId()) {
			userProvisioningHandler.syncAccountEnableAndDisableStatus(userProvisioningHandler.getUserWrapperForProvisioning(Long.valueOf(endUserKey.getCustomerId()), endUser, null));
			RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED);
			// Logout comes after the provisioning sync and the event, so existing sessions end
			// only once the disable is recorded.
			SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
			return endUser;
		} else
			throw new BusinessException(Messages.getMessage("msg.user.not.found") + endUserKey.getEndUserId(),
                BusinessErrorCode.ENDUSER_NOT_FOUND);
	}

	/**
	 * Enables the End-User
	 * 
	 * @param endUserKey
	 * @return End-User endUser
	 * @throws BusinessException
	 */
	public EndUser enableEndUser(com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey) throws BusinessException {
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getCustomerId()), "Customer Id is null");
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getEndUserId()), "EndUser Id is null");
		EndUser endUser = endUserDao.enableEndUser(endUserKey);
		// Enabling does not touch existing sessions. Only disable logs the user out.
		if (endUser != null && endUser.getUserId() == endUserKey.getEndUserId()) {
			userProvisioningHandler.syncAccountEnableAndDisableStatus(userProvisioningHandler.getUserWrapperForProvisioning(Long.valueOf(endUserKey.getCustomerId()), endUser, null));
			RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED);
			return endUser;
		} else
			throw new BusinessException(Messages.getMessage("msg.user.not.found") + endUserKey.getEndUserId(),
                    BusinessErrorCode.ENDUSER_NOT_FOUND);
	}
	/**
	 * Runs in one transaction: IDP credentials, IDP flag, 2FA setup, mobile-auth status and the
	 * RBA profile are reset together or rolled back together.
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public void resetIdpUserConfiguration(com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey) throws BusinessException, SystemException {

		LOGGER.debug("EndUserHandler resetIdpUserConfiguration for username: {}", endUserKey.getEndUserId());
		// Existence is checked before the permission check, so an unknown id fails as not found.
		verifyEndUserById(endUserKey);
		SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
		EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);

		// IDP credentials are keyed by primary email, not by user id.
		idpUserCredentialsDao.deleteIdpUserByUsername(endUser.getPrimaryEmail(), endUser.getCustomerId());

		LOGGER.debug("IDP deleteIdpUserByUsername for username: {}", endUser.getPrimaryEmail());

		updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), false);

		LOGGER.debug("EndUserHandler deleteIdpUserByUsername for username: {}", endUser.getPrimaryEmail());

		resetSecondFactorConfiguration(endUserKey);

		endUserActionStatusDao.setMobileAuthEnabledOnActionStatus(endUser.getCustomerId(), endUser.getPrimaryEmail(), false);
		rbaRegisteredUserProfileHandler.deleteRbaProfileForEndUser(endUser);
	}

	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public void updateIdpEnabledStatusOfEndUser(String userNameOrEmail, Long customerId, Boolean idpEnabled) throws BusinessException, SystemException {
		// The user is loaded first because the input may be any one identifier. Eviction needs all
		// three: username, email and phone.
		EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, userNameOrEmail, false);
		endUserDao.updateIdpEnabledStatusOfEndUser(userNameOrEmail, customerId, idpEnabled);
		registryManager.evictAllEndUserKeys(customerId, endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone());
	}
	/**
	 * Bulk update IDP enabled status for multiple end users.
	 *
	 * @param endUsers list of bulk upload end users
	 * @param customerId customer identifier
	 * @param idpEnabled target IDP enabled status
	 */
	public void updateToEndUserForIdpEnabledForList(List<BulkUploadEndUser> endUsers, Long customerId, Boolean idpEnabled) {
		LOGGER.debug("updateToEndUserForIdpEnabledForList");
		try {
			List<String> usernameList = endUsers.stream().map(BulkUploadEndUser::getUsername).collect(Collectors.toList());
			endUserDao.updateIdpEnabledStatusOfEndUserList(usernameList, customerId, idpEnabled);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}
}
