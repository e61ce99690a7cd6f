package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import javax.validation.constraints.NotNull;

import lombok.Setter;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class EndUserHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
    @Setter private EndUserDao endUserDao;
    @Setter private RegistryManager registryManager;
    @Setter private EndUserActionStatusDao endUserActionStatusDao;
    @Setter private CustomerDao customerDao;
    @Setter private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
    @Setter private IdpUserCredentialsDao idpUserCredentialsDao;
    @Autowired
    @Setter private WorkflowService workflowService;
    @Setter private DisplayHWTokenHandler displayTokenHandler;
    @Setter private SMTPHandler smtpHandler;
    @Setter private UserGroupHandler userGroupHandler;
    @Setter private  EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    @Setter private EndUserWebauthnHandler endUserWebauthnHandler;
    @Autowired
    @Setter private GridPatternHandler gridPatternHandler;
    @Setter private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    @Setter private UserRolesDao userRolesDao;
    @Setter private IdpAuthenticationHandler idpAuthenticationHandler;
    @Setter private IdpPolicyHandler idpPolicyHandler;
    @Setter private CustomerLicenseHandler customerLicenseHandler;
    @Setter private CsvHandler csvHandler;
    @Setter private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    private User2FADetailsHandler user2FADetailsHandler;
    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;

    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;


    public boolean isExistingUserByUsernameAlias(Long customerId, List<String> combinedAliasList) {
        return endUserDao.isExistingUserByUsernameAlias(customerId,combinedAliasList);
    }


    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void updateMultipleEndUsers(List<BulkUploadEndUser> endUsers)
     {
        // Transformations run before the update is written, so the stored values and the raised
        // events both see the transformed attributes.
        for (BulkUploadEndUser endUser : endUsers) {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        }
        // The customer id is taken from the first entry and used for every user in the batch, so
        // all entries must belong to one customer and the list must not be empty, or get(0)
        // throws.
        Long customerId = endUsers.get(0).getCustomerId();
        // user states before the update, to raise enable/disable events for the users whose state changes
        Map<String, Boolean> usernameToUserStateMap = endUserDao.getUsernameToUserStateMap(customerId);
        // The previous state must be read before this line; reading it afterwards would make every
        // comparison below equal, and no enable or disable events would be raised.
        endUserDao.updateMultipleEndUsers(endUsers);
        // Cached lookups for this customer are evicted after the write, so later reads load the
        // updated rows.
        registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        List<EndUser> newList = new ArrayList<>(endUsers);
        RaiseRuleEvent.endUserModificationEvent(newList, customerId, branding, "USER UPDATE");
        // User ids are filled in from the username mapping after the update because the bulk
        // entries are matched by username. A username with no row gets a null id.
        Map<String, Long> usernameToUserIdMap = endUserDao.getUsernameToUserIdMap(customerId);
        endUsers.forEach(endUser -> endUser.setUserId(usernameToUserIdMap.get(endUser.getUsername())));
        // Only the first entry decides whether provisioning links are saved. When it has an
        // external id, app id and app name, the whole batch is linked.
        if (endUsers.get(0).getExternalId() != null && endUsers.get(0).getAppId() != null && endUsers.get(0).getAppName() != null) {
            provisioningResourceLinkingHandler.saveMultipleProvisioningLinkingForUsers(customerId, endUsers);
        }
        // Every user gets END_USER_UPDATED. A second event is raised only when markForDeletion
        // differs from the prior state. A user missing from the prior map has a null state, so any
        // non-null flag counts as a change.
        endUsers.forEach(endUser -> {
        	RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED);
        	Boolean existingUserState = usernameToUserStateMap.get(endUser.getUsername());
            if (!Objects.equals(endUser.getMarkForDeletion(), existingUserState)) {
                RaiseEvent.endUserModificationEvent(endUser, Boolean.TRUE.equals(endUser.getMarkForDeletion()) ? EventNames.END_USER_DISABLED : EventNames.END_USER_ENABLED);
            }
        });
    }

    /**
     * A null or empty list is rejected before any write. A null entry, or one whose customer id
     * differs from the given one, rejects the whole batch.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void updateMultipleEndUsersWithEmail(Long customerId, List<BulkUploadEndUser> endUsers) throws SystemException {
        if (endUsers == null || endUsers.isEmpty()) {
            throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        }
        boolean allMatch = endUsers.stream().allMatch(u -> u != null && customerId.equals(u.getCustomerId()));

        if (!allMatch) {
            throw new BusinessException(BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        // The checks above throw outside this block and keep their business error codes. Any
        // failure inside is logged and rethrown as SystemException, which is listed in
        // rollbackFor.
        try {
            // Each returned map entry pairs a user whose email is being changed with that user's
            // existing email, and only those users are updated.
            Map<String,BulkUploadEndUser> usersWithUpdatedEmailsAndExistingEmailMap = endUserDao.fetchUpdatedEndUsersWithExistingEmail(customerId,endUsers);
            endUserDao.updateEndUserBulkEmail(usersWithUpdatedEmailsAndExistingEmailMap);
            registryManager.evictCacheKeysByPrefixSafe("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
            endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED));
        } catch (Exception e) {
            LOGGER.error("Unexpected error while updating user emails for customer: {}", customerId, e);
            throw new SystemException(SystemErrorCode.UNKNOWN_ERROR);
        }
    }

    public void updateEndUserPasswordExpiryDate(EndUser endUser, Timestamp passwordExpiryDate) {
        idpUserCredentialsDao.updateEndUserPasswordExpiryDate(endUser.getUserId(), endUser.getCustomerId(), passwordExpiryDate);
    }

    public void resetMultipleMFAforEndUser(Long customerId, List<BulkUploadEndUser> endUsers) {
        // When the option is blank or unset, users are reset to email as their second factor.
        String tempVariable = customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
        String defaultAuthenticationMethod = StringUtils.isNotBlank(tempVariable) ? tempVariable : AuthenticationType.EMAIL.getType();
        // Each user's stored strong-auth config is deleted one by one, then all users are written
        // in one batch call, flagged to set up 2FA again on next login.
        for(BulkUploadEndUser i: endUsers){
            customerDao.deleteStrongAuthConfig(i);
            i.setIsEnforce_2faOnNextLogin(true);
            i.setSecondFactorAuthType(defaultAuthenticationMethod);
        }
        endUserDao.reset2faMultipleEndUsers(endUsers);
    }


    /**
     * One user can appear under several keys: email, username and, only when phone login is TRUE,
     * phone. A null flag counts as off. If one user's email equals another user's username, the
     * later put wins.
     */
    public Map<String, EndUser> getEndUserMapByUsernameEmailPhone(@NotNull Long customerId, @NotNull List<String> userName, @NotNull List<String> email, @NotNull List<String> phoneNumber, Boolean isPhoneLoginEnabled) {
        HashMap<String, EndUser> usersFoundMap = new HashMap<>();
        List<EndUser> endUsers = getEndUserByUsernameEmailPhone(customerId, userName, email, phoneNumber, isPhoneLoginEnabled);
        endUsers.forEach(endUser -> {
            usersFoundMap.put(endUser.getPrimaryEmail(), endUser);
            usersFoundMap.put(endUser.getUsername(),endUser);
            if(Boolean.TRUE.equals(isPhoneLoginEnabled)) usersFoundMap.put(endUser.getPrimaryPhone(),endUser);
        });
        return usersFoundMap;
    }

    public List<EndUser> getEndUserByUsernameEmailPhone(@NotNull Long customerId, @NotNull List<String> userName, @NotNull List<String> email, @NotNull List<String> phoneNumber, Boolean isPhoneLoginEnabled) {
        ValidationUtils.checkNotNull(customerId);

        return endUserDao.getEndUserByUsernameEmailPhone(customerId,userName,email,phoneNumber,isPhoneLoginEnabled);
    }

    /**
     * A blank or null uuid returns null without a database call.
     */
    public Long getEndUserIDFromUuid(@NotNull String endUserUuid) {
        if (StringUtils.isNotBlank(endUserUuid)) {
            return endUserDao.getEndUserIDFromUuid(endUserUuid);
        }
        return null;
    }

    public Long getEndUserIDFromUuid(Long customerId,@NotNull String endUserUuid) {

        return endUserDao.getEndUserIDFromUuid(customerId,endUserUuid);
    }

    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void enableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
        endUserDao.enableMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED));

    }

    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void disableMultipleEndusers(List<BulkUploadEndUser> endUsers) throws SystemException {
        endUserDao.disableMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED));
        // Ids are turned into strings for the logout call, so a null user id becomes the text
        // "null". Logout runs after the accounts are disabled and the events are raised.
        List<String> userIds = endUsers.stream().map(endUser -> String.valueOf(endUser.getUserId())).toList();
        SecurityHelper.logoutOfAllDevicesForUsers(userIds);
    }

    public void updateSuccessfulLoginTime(EndUser endUser) {
        LOGGER.debug("updateSuccessfulLoginTime enduser {}", endUser);
        endUserDao.updateLoggedInSuccessTime(endUser);
    }

    public void sendNotificationMailAfterUserAccountLock(Long customerId,EndUser endUser) throws BusinessException {
        LOGGER.debug("sendNotificationMailAfterUserAccountLock for end-user :{}", endUser);
        smtpHandler.sendNotificationMailAfterUserAccountLock(endUser,customerId,null);
    }

    public void evictAllEndUserKeys(EndUser endUser) {
        registryManager.evictAllEndUserKeys(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone());
    }

    public void evictAllEndUserKeys(Long customerId, String usernameOrEmailOrPhone) {
        registryManager.evictAllEndUserKeys(customerId, usernameOrEmailOrPhone);
    }

    public int getUserListForSuperAdminCount(Report report,String endUserSearch) {
        return endUserDao.getEndUsersCountSuperAdmin(report, endUserSearch);
    }

    public String getRole(Long customerId, Long userId) {
        return userRolesDao.getRole(customerId,userId);
    }

    public void updateCustomAttributes(EndUser endUser,EndUser endUserFromEndUserCred){
        // Copies customAttribute1 to customAttribute50 by getter and setter name. Null source
        // values are skipped, so they never clear a value already on the target.
        for (int attributeNumber = 1; attributeNumber <= 50; attributeNumber++) {
            String attributeName = "customAttribute" + attributeNumber;
            Object value = Utility.invokeGetter(endUserFromEndUserCred,attributeName);
            if (value != null) {
                Utility.invokeSetter(endUser,  attributeName, value);
            }
        }
    }

    /**
     * Like the lookup above, each user is keyed by both email and username, and a key collision
     * keeps the user put last.
     */
    public HashMap<String, EndUser> getAdminsAndUsers(@NotNull Long customerId, @NotNull List<String> userName, boolean isSuperAdmin) {
        HashMap<String, EndUser> usersFoundMap = new HashMap<>();
        List<EndUser> endUsers = new ArrayList<>();
        if (isSuperAdmin) {
            endUsers = endUserDao.getAdminsAndUsersUnderSuperAdminAsUser(customerId, userName);
        } else {
            endUsers = endUserDao.getEndUsersForCustomer(customerId, userName);
        }
        endUsers.forEach(endUser -> {
            usersFoundMap.put(endUser.getPrimaryEmail(), endUser);
            usersFoundMap.put(endUser.getUsername(), endUser);
        });

        return usersFoundMap;
    }

    public boolean is2FAMethodConfigured(Long customerId, EndUser endUser, String authType) {
        // Methods are compared by display name, and KBA is shown as "SECURITY QUESTIONS", so its
        // type is mapped first. A null authType throws here.
        String AUTHENTICATION_TYPE = authType.equals(AuthenticationType.KBA.getType()) ? "SECURITY QUESTIONS" : authType;
        return user2FADetailsHandler.getAllowed2FAMethodsForUser(customerId, endUser).stream()
                .anyMatch(user2FAMethod -> user2FAMethod.getMethodDisplayName().equals(AUTHENTICATION_TYPE));
    }


    /**
     * Returns the primary email of the user the alias resolves to, or the input unchanged when
     * nothing resolves.
     */
    public String getUserByUsernameAlias(String username, Long customerId) {

        Boolean usernameAliasEnabled = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES,customerOptionsHandler.getAllCustomerOptions(customerId));
        EndUser endUserByAlias = usernameAliasesHandler.getPrimaryEndUserUsingUsernameAlias(customerId, username, usernameAliasEnabled);
        if (endUserByAlias != null) {
            LOGGER.debug("AuthenticationAPIHandler challengeUser found user {} with username alias {}", endUserByAlias.getPrimaryEmail(), username);
            return endUserByAlias.getPrimaryEmail();
        }
        return username;
    }


   public EndUser getEndUserByUsernameAlias(String username, Long customerId, Boolean isUsernameAliasEnabled) {
        return usernameAliasesHandler.getPrimaryEndUserUsingUsernameAlias(customerId, username, isUsernameAliasEnabled);
    }


    /**
     * Failures are logged and swallowed so that cancelling the audit never breaks the caller.
     */
    private void cancelAudit()  {
        try {
            AuditManager.getStore().cancelAudit();
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Fields are changed in place and blank fields are left as they are. Escaping is not
     * idempotent: "a&b" becomes "a&amp;b", and a second call makes it "a&amp;amp;b", so call this
     * only once per object.
     */
    public void escapeEndUser(EndUser endUser){
        LOGGER.debug("Escaping End User ");
        if(StringUtils.isNotBlank(endUser.getUsername())){
            endUser.setUsername(StringEscapeUtils.escapeHtml4(endUser.getUsername()));
        }
        if(StringUtils.isNotBlank(endUser.getPrimaryEmail())){
            endUser.setPrimaryEmail(StringEscapeUtils.escapeHtml4(endUser.getPrimaryEmail()));
        }
        if(StringUtils.isNotBlank(endUser.getFname())){
            endUser.setFname(StringEscapeUtils.escapeHtml4(endUser.getFname()));
        }
        if(StringUtils.isNotBlank(endUser.getLname())){
            endUser.setLname(StringEscapeUtils.escapeHtml4(endUser.getLname()));
        }
        if(StringUtils.isNotBlank(endUser.getAlternateEmail())){
            endUser.setAlternateEmail(StringEscapeUtils.escapeHtml4(endUser.getAlternateEmail()));
        }
        if(StringUtils.isNotBlank(endUser.getPrimaryPhone())){
            endUser.setPrimaryPhone(StringEscapeUtils.escapeHtml4(endUser.getPrimaryPhone()));
        }
    }


}
