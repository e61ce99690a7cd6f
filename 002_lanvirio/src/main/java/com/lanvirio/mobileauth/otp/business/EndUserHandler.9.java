package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles end-user password changes across LDAP, IdP and local stores, custom attribute checks and
 * bulk user creation.
 */
public class EndUserHandler {
    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());

    private EndUserDao endUserDao;
    private RegistryManager registryManager;
    private EndUserActionStatusDao endUserActionStatusDao;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private UserRolesDao userRolesDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;

    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    private PasswordPolicyHandler passwordPolicyHandler;
    @Autowired
    ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private UserProfileFieldsHandler userProfileFieldsHandler;
    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    /**
     * Order matters: policy check, confirm match, current-password check, change in the default
     * store, mirror to IdP or local store, then NT hash and success audit. Every failure sets a
     * FAILED audit entry before throwing.
     */
    @Auditing(event = "user.update.password")
    public void updateEndUserPassword(IdpUserLogin idpUserLogin, PasswordPolicy passwordPolicy, String oldPassword, String newPassword, String confirmPassword, EndUser endUser) {
        AuditManager.getStore().setCustomerId(endUser.getCustomerId());
        AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));

        if(endUser != null){
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), idpUserLogin.getUsername(), endUser.getFname(), endUser.getLname(), newPassword);
            if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(endUser.getUserId(), passwordPolicy, passwordVerificationParams)) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(passwordPolicy.getErrorMessage()).setDisplayMessage(Messages.getMessage("display.msg.user.update.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.failure").formatted(endUser.getUsername()));
                throw new BusinessException(passwordPolicy.getErrorMessage(), BusinessErrorCode.PASSWORD_NOT_MATCHED_POLICY);
            }
        }

        if (!newPassword.equals(confirmPassword)) {
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage(BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH.getDescription())).setDisplayMessage(Messages.getMessage("display.msg.user.update.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.failure").formatted(endUser.getUsername()));
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH.getDescription()),
                    BusinessErrorCode.NEW_PASSWORD_CONFIRM_PASSWORD_MISMATCH);
        }

        ExternalIdpConfiguration defaultIdpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(idpUserLogin.getCustomerId());
        AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(idpUserLogin.getCustomerId(),
                defaultIdpConfig);

        boolean isAdmin;
        boolean isMainAdmin;
        boolean idpFallbackEnabled;

        // A null old password skips the current-password check. The roles then come from the
        // stored role of the target user, not from the caller's session.
        if (oldPassword != null) {
            LOGGER.debug("checking current password using {}", authHandlerFactory.getClass());
            idpUserLogin.setCleartextPassword(oldPassword);
            // For ORACLE_EBS stores the stored username replaces the login username before
            // validation.
            if(StringUtils.equals(defaultIdpConfig.getDatabaseType(), DatabaseUserStoreEnum.ORACLE_EBS.name())){
                idpUserLogin.setUsername(endUser.getUsername());
            }

            AuthResponse authResponse = authHandlerFactory.validateIdpUserCredentials(idpUserLogin);
            // Admin status here comes from the caller's session, which can differ from the user
            // whose password is changed.
            isAdmin = !SecurityHelper.isEndUser();
            isMainAdmin = isAdmin && (SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin());

            // Customer super admins and super admins always get IdP fallback; the LDAP
            // configuration is only consulted for everyone else.
            idpFallbackEnabled = isMainAdmin;
            // Fallback applies only when the default handler is LDAP and rejected the password.
            // The handler is swapped to the IdP one, so the later password change also goes to the
            // IdP.
            if (!BooleanUtils.toBoolean(authResponse.isAuthenticated()) && authHandlerFactory instanceof LdapAuthenticationHandler) {
                if(!idpFallbackEnabled) {
                    idpFallbackEnabled = isFallbackToIdpEnabled(defaultIdpConfig, isAdmin);
                }
                if (idpFallbackEnabled) {
                    LOGGER.debug("checking password in IDP as fallback is enabled");
                    authHandlerFactory = (AuthnHandlerFactory) ComponentAccessor.getComponent(IdpAuthnHandler.class);
                    authResponse = authHandlerFactory.validateIdpUserCredentials(idpUserLogin);
                }
            }
            if (!BooleanUtils.toBoolean(authResponse.isAuthenticated())) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(Messages.getMessage(BusinessErrorCode.CUSTOMER_CURRENT_PASSWORD_INVALID.getDescription())).setDisplayMessage(Messages.getMessage("display.msg.user.update.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.failure").formatted(endUser.getUsername()));
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.CUSTOMER_CURRENT_PASSWORD_INVALID.getDescription()),
                        BusinessErrorCode.CUSTOMER_CURRENT_PASSWORD_INVALID);
            }
        }
        else {
            UserRoles userRole = userRolesDao.getUserRole(idpUserLogin.getCustomerId(), idpUserLogin.getUsername());
            isAdmin = !Role.isEndUser(userRole.getRole());
            isMainAdmin = isAdmin && (Role.isCustomerSuperAdmin(userRole.getRole()) || Role.isSuperAdmin(userRole.getRole()));
            idpFallbackEnabled = isMainAdmin;
        }

        // The same login object carried the old password for validation; from here on it carries
        // the new one.
        idpUserLogin.setCleartextPassword(newPassword);
        idpUserLogin.setOldPassword(oldPassword);

        if (isMainAdmin) {
            LOGGER.debug("Reset Password request from admin");
            idpUserLogin.setIsChangePasswordEnabled(true);
        }

        try {
            authHandlerFactory.changeUserPassword(idpUserLogin);

            // When the default store is not the IdP, admin passwords are also written to the IdP.
            // End users get a local copy instead, and only an explicit false for password
            // migration (null does not count) creates IdP credentials and marks the user
            // IdP-enabled.
            if (!(authHandlerFactory instanceof IdpAuthnHandler)) {
                if (isAdmin) {
                    LOGGER.debug("changing password in IDP for admin user");
                    authHandlerFactory = (AuthnHandlerFactory) ComponentAccessor.getComponent(IdpAuthnHandler.class);
                    authHandlerFactory.changeUserPassword(idpUserLogin);
                }
                else {
                    authHandlerFactory.updateLocalPassword(idpUserLogin);
                    if (BooleanUtils.isFalse(defaultIdpConfig.getPasswordMigration())) {
                        idpAuthenticationHandler.createIdpUserCredentials(idpUserLogin);
                        updateIdpEnabledStatusOfEndUser(idpUserLogin.getUsername(), idpUserLogin.getCustomerId(), true);
                    }
                }
            }
        } catch (BusinessException | SystemException e) {
            LOGGER.error("error occurred while changing the password");

            // Only LDAP failures can fall back to the IdP; an error from any other handler is
            // audited and rethrown unchanged.
            if (!(authHandlerFactory instanceof LdapAuthenticationHandler)) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));

                throw e;
            }

            // The configuration is read again only when fallback was not already granted, either
            // for a main admin or by the earlier current-password fallback.
            if (!idpFallbackEnabled) {
                defaultIdpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(idpUserLogin.getCustomerId());
                idpFallbackEnabled = isFallbackToIdpEnabled(defaultIdpConfig, isAdmin);
            }

            if (!idpFallbackEnabled) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));

                throw e;
            }

            // On fallback the new password is written to the IdP only; the LDAP password stays as
            // it was.
            LOGGER.debug("changing password in IDP as fallback is enabled");
            authHandlerFactory = (AuthnHandlerFactory) ComponentAccessor.getComponent(IdpAuthnHandler.class);
            authHandlerFactory.changeUserPassword(idpUserLogin);
        }

        // Runs after every successful path, including the IdP fallback, so the NT hash always
        // matches the new password.
        idpAuthenticationHandler.addNtPasswordHash(idpUserLogin.getCustomerId(), idpUserLogin.getEndUserId(),
                newPassword);

        AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.success.value").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.success.value").formatted(endUser.getUsername()));

        LOGGER.debug("Password reset successful for IdpUser: {}", idpUserLogin.getUsername());
    }

    /**
     * True when the LDAP configuration allows IdP login after LDAP, or for admins when admins are
     * not authenticated from LDAP. && binds tighter than ||, so the admin flag only affects the
     * second part.
     */
    private boolean isFallbackToIdpEnabled(ExternalIdpConfiguration idpConfig, boolean isAdmin) {
        CustomerLdapConfiguration ldapConfig = IdpConfigurationHandlerProvider.getCustomerLdapConfiguration(
                idpConfig.getCustomerId(), idpConfig.getIdentifier());
        return BooleanUtils.toBoolean(ldapConfig.getAllowIdpAuthenticationAfterLdap()) ||
                (isAdmin) && !ldapConfig.getAuthenticateAdminFromLdap();
    }

    public EndUser getEndUserDetailsWithCompanyName(Long customerId, String username) {
        ValidationUtils.checkNotNull(username, "Username is null");
        return endUserDao.getEndUserDetailsWithCompanyName(customerId, username);
    }

    public EndUser updateCustomAttributesOfUser(EndUser previousUser, EndUser newUser)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

        CustomAttributesUtility.updateAttributeValues(previousUser, newUser);
        return previousUser;
    }

    /**
     * Only datepicker fields required for signup are checked. Their values are read through
     * getCustomAttributeN. An empty mapping list returns true, and any reflection failure returns
     * false.
     */
    public boolean validateUserRegAttributes(List<CustomFields> userCustomAttributesMapping, EndUser endUser) {

        for (CustomFields customField : userCustomAttributesMapping) {
            if ("datepicker".equals(customField.getFieldType()) && customField.getIsRequiredForSignup()) {
                String methodName = "getCustomAttribute" + customField.getAttributeNumber();
                try {
                    Method method = endUser.getClass().getMethod(methodName);
                    String attributeValue = (String) method.invoke(endUser);
                    boolean isRequired = customField.getIsRequired();
                    // An empty value is accepted only when the field is not required.
                    if(!isRequired && attributeValue.isEmpty()){
                        continue;
                    }
                    String patternRegex = Utility.getPatternRegex(customField.getConstraint());
                    if (!Utility.validateDate(attributeValue, patternRegex))
                        return false;
                } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
                    LOGGER.error(e.getMessage(), e);
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * A missing preference counts as "primary_email"; any other value picks the alternate email.
     */
    public String getPreferredEmailForEnduserActivationMail(Long customerId, EndUser endUser) {
        Map<String, String> customerOptionsMap = CustomerOptionsRegistry.getCustomerOptions(Long.toString(customerId));
        String sendActivationEmailPreference = customerOptionsMap
                .getOrDefault(CustomerOptionType.SEND_ACTIVATION_EMAIL_WITH_PASSWORD_RESET_LINK_PREFERENCE.name(),
                        "primary_email");
        Boolean isPrimaryEmailPreferredForActivation = "primary_email".equalsIgnoreCase(sendActivationEmailPreference);
        return BooleanUtils.isTrue(isPrimaryEmailPreferredForActivation)
                ? endUser.getPrimaryEmail()
                : endUser.getAlternateEmail();
    }


    /*
     *   Method to check for User Profile Fields Disabling for End Users
     */
    public EndUser validateCustomProfileFields(EndUser endUser, Long customerId) {
        LOGGER.debug("validateCustomProfileFields for currentEndUser");
        List<String> disabledFields = enduserCustomAttributesMappingHandler.
                getCustomAttributesMappingForCustomerInList(customerId,
                        "USER_PROFILE_FIELD_IS_DISABLED_FOR_USER",
                        Locale.ENGLISH.getLanguage());
        EndUser originalEndUser = getEndUserById(customerId, endUser.getUserId());
        // Counts every entry, not only disabled ones, so the position stays in line with the
        // attribute number.
        int i = 1;
        for (String disabledField : disabledFields) {
            if (BooleanUtils.toBoolean(disabledField)) {
                try {
                    Method customAttributeMethodSet = EndUser.class.getMethod("setCustomAttribute" + i, String.class);
                    Method customAttributeMethodGet = EndUser.class.getMethod("getCustomAttribute" + i);
                    String attributeValue = (String) customAttributeMethodGet.invoke(originalEndUser);
                    customAttributeMethodSet.invoke(endUser, attributeValue);
                } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
                    // A reflection failure leaves the submitted value in place for that attribute.
                    LOGGER.error("Methods could not be computed. Skipping disable field for user check for custom attribute {}", i);
                }
            }
            i++;
        }
        return endUser;
    }

    public int getUsersCountByCustomer(Long customerId) {
        return endUserDao.getUsersCountByCustomer(customerId);
    }

    public int getEndUserRecordsCount(Long customerId, String endUserSearchStr, String filterBy) {
        return endUserDao.getEndUserRecordsCount(customerId, endUserSearchStr, filterBy);
    }

    public int getEndUserRecordsCount(Long customerId, String filterBy, String fromDate, String toDate) {
        return endUserDao.getEndUserRecordsCount(customerId, filterBy, fromDate, toDate);
    }

    public int getActiveEndUserCount(Long customerId) {
        return endUserDao.getActiveEndUserCount(customerId);
    }

    public void updateSalesforceAccountId(Long customerId, String username, String userAccountId, String userField) throws BusinessException {
        endUserDao.updateSalesforceAccountId(customerId, username, userAccountId, userField);
        LOGGER.info("EndUser salesforce user account id Updated Successfully.");
    }

    /**
     * Shows the password field when the signup option asks for it even with an external IdP.
     * Otherwise it is shown only without a broker context or attributes, or when the first
     * SOURCE_IDP value is "LANVIRIO". Any exception, such as a missing SOURCE_IDP entry, gives
     * false.
     */
    public boolean showPasswordOnUserRegistration(IdentityBrokerSessionContext context, Long customerId){
        try {
            DefaultUserSignupFields userSignUpFields = (DefaultUserSignupFields) userProfileFieldsHandler.
                    getDefaultFieldsOptions(customerId, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS);
            boolean passwordIfExternalIdp = userSignUpFields.getPasswordIfExternalIdp();
            if (passwordIfExternalIdp) return true;
            else {
                return context == null || context.getAttributes() == null || "LANVIRIO".equals(((String[]) context.getAttributes().get("SOURCE_IDP"))[0]);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Transformations run before the insert so the stored rows hold the transformed values.
     * Everything after the insert depends on the user ids filled in from the primary email.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void insertMultipleEndUsers(Long customerId, List<BulkUploadEndUser> endUsers) {
        for (BulkUploadEndUser endUser : endUsers) {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER CREATE");
        }
        endUserDao.insertMultipleEndUsers(endUsers);
        // Evicted after the insert so that lookups for this customer see the new users.
        registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        Map<String, Long> emailToUserIdMap = endUserDao.getEmailToUserIdMap(customerId);
        // Ids are matched by primary email. A user whose email is not in the map gets a null id,
        // and users with the same email share one id.
        endUsers.forEach(endUser -> endUser.setUserId(emailToUserIdMap.get(endUser.getPrimaryEmail())));

        List<BulkUploadEndUser> insertedUserList=endUserActionStatusDao.insertMultipleEndUsers(endUsers);
        // The first user decides for the whole batch whether provisioning links are saved; an
        // empty list throws at get(0).
        if(endUsers.get(0).getExternalId() != null && endUsers.get(0).getAppId() != null && endUsers.get(0).getAppName() != null ){
            provisioningResourceLinkingHandler.saveMultipleProvisioningLinkingForUsers(customerId,insertedUserList);
        }
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        List<EndUser> newList = new ArrayList<>(endUsers);
        RaiseRuleEvent.endUserModificationEvent(newList, customerId , branding, "USER CREATE");
        // The role map is keyed by primary email; users who already have a role get no second role
        // row.
        Map<String, String> allUsersWithRoles = userRolesDao.getAllUsersWithRole(customerId);
        List<BulkUploadEndUser> unassignedUsers = new ArrayList<>();
        for(EndUser user: newList) {
            if(!allUsersWithRoles.containsKey(user.getPrimaryEmail())) {
                // Every element came from endUsers, so the cast holds.
                unassignedUsers.add((BulkUploadEndUser)user);
            }
        }
        userRolesDao.insertMultipleEndUserRole(customerId, unassignedUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser,EventNames.END_USER_CREATED));

        endUserGroupDetailsHandler.addUsersToCustomerDefaultGroups(customerId, endUsers);
    }
}
