package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.api.ws.react.BasicEndUser;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.EndUserDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.UserRolesDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppsConfigurationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAttrMappingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpAttrMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.provisioning.attributes.AttrMappingParser;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.AttributeValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.attributes.providers.JsonValueProvider;
import com.lanvirio.mobileauth.otp.provisioning.dto.AttrType;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.radius.RegistryHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.rsa.RsaHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.username.alias.handler.UsernameAliasesHandler;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;
import java.text.MessageFormat;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeFormatterBuilder;
import java.time.format.ResolverStyle;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;

public class EndUserHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
    private EndUserDao endUserDao;
    private RegistryManager registryManager;
	private EndUserActionStatusDao endUserActionStatusDao;
    private CustomerDao customerDao;
    private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
    private IdpUserCredentialsDao idpUserCredentialsDao;
    @Autowired
	private WorkflowService workflowService;
    private DisplayHWTokenHandler displayTokenHandler;
    private SMTPHandler smtpHandler;
    private UserGroupHandler userGroupHandler;
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    private EndUserWebauthnHandler endUserWebauthnHandler;
    @Autowired
    private GridPatternHandler gridPatternHandler;
    BiometricHandler biometricHandler;
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    private UserRolesDao userRolesDao;
    private IdpAuthenticationHandler idpAuthenticationHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private CsvHandler csvHandler;
    private ValidationUtility validationUtility;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private DeleteUserDetailsHandler deleteUserDetailsHandler;
    private EmailTemplateHandler emailTemplateHandler;
    private UserProvisioningHandler userProvisioningHandler;
    private CustomerActionTypesHandler customerActionTypesHandler;
    private CustomerHandler customerHandler;
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Autowired
    private CustomRolesHandler customRolesHandler;
    private UserRolesHandler userRolesHandler;
    private KbaHandler kbaHandler;
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Autowired
    private RsaHandler rsaHandler;
    private AuthenticatorHandler authenticatorHandler;
    private HardwareTokenHandler hardwareTokenHandler;
    private AppsConfigurationHandler appsConfigurationHandler;
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    private PasswordPolicyHandler passwordPolicyHandler;
    /**
     * Prefix for reflective property names: index i of the custom-attribute lists maps to
     * "customAttribute" + (i + 1), so list position 0 is customAttribute1.
     */
    private static final String CUSTOM_ATTRIBUTE = "customAttribute";
    private UserTransactionsHandler userTransactionsHandler;
    private RegistryHandler registryHandler;
    private IdpApplicationsHandler idpApplicationsHandler;
    UserCapabilitiesHandler userCapabilitiesHandler;
    DuoIntegrationHandler duoIntegrationHandler;
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Autowired
    ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Autowired
    LicensingUtility licensingUtility;
    private UserProfileFieldsHandler userProfileFieldsHandler;
    private User2FADetailsHandler user2FADetailsHandler;
    @Autowired
    private CacheManager cacheManager;
    private final MfaContextRegistry mfaContextRegistry =
            ComponentAccessor.getComponent(MfaContextRegistry.class);
    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;
    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;
    @Autowired
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;
    /**
     * Filled once when the class loads and not written to afterwards in this class, so sharing it
     * across threads needs no locking.
     */
    private static final Map<String, String> CUSTOM_ATTRIBUTE_MAPPING = new HashMap<>();

    // maps "CUSTOMATTRIBUTEn" to "CUSTOM_ATTRIBUTE_n"
    static {
        // The bounds are inclusive, giving 50 entries, "CUSTOMATTRIBUTE1" to "CUSTOMATTRIBUTE50";
        // there is no entry for 0 or for anything above 50.
        for (int i = 1; i <= 50; i++) {
            String underscoreFormat = "CUSTOM_ATTRIBUTE_" + i;
            String noUnderscoreFormat = "CUSTOMATTRIBUTE" + i;
            CUSTOM_ATTRIBUTE_MAPPING.put(noUnderscoreFormat, underscoreFormat);
        }
    }

    public void setValidationUtility(ValidationUtility validationUtility) {
        this.validationUtility = validationUtility;
    }

    public EndUser mapIdpResponseToEndUser(AttributeValueProvider valueProvider, Long idpId) {
        List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpId, AttrType.USER);
        // With no USER mappings configured, returns null instead of an empty user, and JIT
        // creation stops on that null.
        if (idpAttrMappingList.isEmpty()) return null;
        return createUserFromMapping(valueProvider, idpAttrMappingList, new EndUser());
    }

    private EndUser createUserFromMapping(AttributeValueProvider valueProvider, List<IdpAttrMapping> idpAttrMappingList
            , EndUser user) {

        if (idpAttrMappingList.isEmpty()) return user;

        idpAttrMappingList.forEach((mapping) -> {
            // The "groups" mapping is never written onto the user through a setter.
            if ("groups".equals(mapping.getAttrName())) {
                return;
            }
            String attributeValueFromJIT = AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider);
            // A blank or null evaluated value skips the setter, so a mapping never clears a field
            // that already has a value.
            if (StringUtils.isNotBlank(attributeValueFromJIT)) {
                Utility.invokeSetter(user, mapping.getAttrName()
                        , AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider));
            }
        });
        return user;
    }

    public EndUser autoCreateEndUserWithJIT(Long customerId, Long idpId, String json, String sourceType
            , String sourceIdentifier) {
        // Every failure, including the username-length BusinessException thrown below, is logged
        // and turned into null. Callers therefore cannot tell a failed creation apart from an
        // identity provider with no user mapping.
        try {
            EndUser endUser = mapIdpResponseToEndUser(new JsonValueProvider(json), idpId);
            if (endUser == null)
                return null;
            endUser.setCustomerId(customerId);
            endUser.setSourceIdentifier(sourceIdentifier);
            endUser.setSourceType(sourceType);

            // Checked after mapping and before anything is persisted, so an invalid username
            // length creates nothing.
            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid")
                        , validationUtility.getMinLength(), validationUtility.getMaxLength());
                throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
            }

            // Passes a null IP address, and the overload chain sets all flags to true:
            // provisioning to apps, license check and user creation.
            return addUserDetails(endUser, null);
        } catch (Exception e) {
            LOGGER.error(e.getMessage());
            return null;
        }
    }

    public EndUser getEndUser(Long customerId, String uuid) {
        return endUserDao.getEndUser(customerId, uuid);
    }

    public List<String> getEndUsersByUUIDs(Long customerId, List<String> uuidList) {
        return endUserDao.getEndUsersByUUIDs(customerId, uuidList);
    }

    /**
     * Get the End User details by the given the particular user end-user Id and customer Id.
     *
     * @param endUserKey : end-user id and customer id .
     * @return : end-user details.
     */
    public EndUser getEndUserDetailsByEndUserKey(EndUserKey endUserKey) {
        // Fails here, with a clear message, before the key is dereferenced for its customer and
        // user ids.
        ValidationUtils.checkNotNull(endUserKey, "End User Key is null");
        return endUserDao.getEndUserByUserId(endUserKey.getCustomerId(), endUserKey.getEndUserId());
    }

    public List<EndUser> getEndUserList(long customerId) {
        // The caller's permission on this customer is checked before any users are loaded.
        SecurityHelper.checkCustomerPermission(customerId);
        return endUserDao.getEndUserList(customerId);
    }

    public List<EndUser> getEndUsersForCustomers(List<Long> customerIds) {
        return endUserDao.getEndUsersForCustomers(customerIds);
    }

    public Map<String, EndUser> getEndUserNamesList(Long customerId, String fetchBy) {
        return endUserDao.getEndUserNamesList(customerId, fetchBy);
    }

    public Map<String, EndUser> getEndUserByPrimaryEmailList(Long customerId, String[] emailList) {
        return endUserDao.getEndUserByPrimaryEmailList(customerId, emailList);
    }

    public List<EndUser> getEndUserListFromEmailList(long customerId, List<String> endUserEmailList) {
        List<EndUser> endUserList = endUserDao.getEndUserListFromEmailList(customerId, endUserEmailList);
        return endUserList;
    }
    public Set<String> getUsernameEmailSet(Long customerId) {
        Map<String, String> usernameEmailMap =  endUserDao.getUsernameEmailMap(customerId);
        // Usernames and primary emails share one set, so any duplicates collapse. For example,
        // users "alice"/"a@x" and "bob"/"b@x" give four entries. If one user's email equals
        // another's username, that value appears only once.
        Set<String> existingUsersSet = new HashSet<>(usernameEmailMap.values());
        existingUsersSet.addAll(usernameEmailMap.keySet());
        return existingUsersSet;
    }

    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, String order,
                                               int page, int limit, String filterBy, String sortBy, int count, boolean includePwdExpDttm) {
        // True only for "desc" in any letter case. Null or any other value gives false; because
        // the call is on the literal, a null order cannot throw.
        boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        return endUserDao.getEndUserListForPage(customerId, endUserSearchStr, sortOrder, page, limit, filterBy, sortBy, count, includePwdExpDttm);
    }

    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, String order, int page,
                                               int limit, String filterBy, String sortBy, int count, boolean includePwdExpDttm, Boolean includeLastLoggedInDttm) {
        boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        return endUserDao.getEndUserListForPage(customerId, endUserSearchStr, sortOrder, page, limit, filterBy, sortBy, count, includePwdExpDttm, includeLastLoggedInDttm);
    }

    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, String order, int page,
                                               int limit, String filterBy, String sortBy, int count, String fromDate, String toDate) {
        Boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        List<EndUser> endUserList =  endUserDao.getEndUserListForPage(customerId, endUserSearchStr, sortOrder, page, limit,
                filterBy, sortBy, count, fromDate, toDate);
        return endUserList;
    }

    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, String order, int page,
                                               int limit, String filterBy, String sortBy, int count, String fromDate, String toDate, boolean includeDisabledUsers) {
        // When disabled users are included, this delegates to the overload without the flag. Only
        // the false case passes the flag through to the DAO.
        if(includeDisabledUsers) {
            return getEndUserListForPage(customerId, endUserSearchStr, order, page, limit, filterBy, sortBy, count, fromDate, toDate);
        } else {
            boolean sortOrder = "desc".equalsIgnoreCase(order);
            return endUserDao.getEndUserListForPage(customerId, sortOrder, page, limit, filterBy, sortBy, count, fromDate, toDate, includeDisabledUsers);
        }
    }

    public List<BasicEndUser> searchEndUsers(Long customerId, Condition condition, int offset, int limit) {
        return endUserDao.searchEndUsers(customerId, condition, offset, limit);
    }

    public List<EndUser> getUserListForSuperAdmin(Report report) {
        // Only a super admin may list users across customers; the check runs before the query.
        SecurityHelper.checkRoleSuperAdmin();
        return endUserDao.getEndUserListForSuperAdmin(report);
    }

    public List<EndUser> getUserListForSuperAdmin(Report report, String endUserSearch, String order, int page, int limit, String filterBy, int count) {
        // Same super-admin check as the unpaged variant, applied before the paged query.
        SecurityHelper.checkRoleSuperAdmin();
        boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        return endUserDao.getEndUserListForSuperAdminLazyLoading(report, endUserSearch, sortOrder, page, limit, filterBy, count);
    }

    private EndUser createEndUser(EndUser endUser) {
        return this.endUserDao.createEndUser(endUser);
    }

    public Set<String> addUserToNonDefaultGroup(EndUser endUser, String[] groupNames) {
        return addUserToNonDefaultGroup(endUser.getCustomerId(),endUser.getPrimaryEmail(),groupNames);
    }

    public Set<String> addUserToNonDefaultGroup(Long customerId, String primaryEmail, String[] groupNames) {
        Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(customerId, groupNames);
        if (groupIdsMap != null && !groupIdsMap.isEmpty()) {
            List<Long> groupIds = groupIdsMap.values().stream().map(UserGroup::getId).collect(Collectors.toList());
            // The requested group ids are passed to the same handler method used for default
            // groups.
            endUserGroupDetailsHandler.addUserToDefaultCustomerGroups(customerId, groupIds, primaryEmail);
            // Returns only the names that matched existing groups. Unknown names in groupNames are
            // dropped without error, provided at least one name matches.
            return groupIdsMap.keySet();
        } else {
            LOGGER.error("No requested groups found to be assigned to the endUser : {} for the customer : {}", primaryEmail, customerId);
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NO_VALID_GROUPS_FOUND.getDescription()), BusinessErrorCode.NO_VALID_GROUPS_FOUND);
        }
    }

    public List<EndUser> getEndUsersWithPasswordExpired(Long customerId,
                                                        boolean includeDisabledUser,
                                                        List<Long> beforeNoOfDays) {
        return endUserDao.getEndUsersWithPasswordExpired(customerId, includeDisabledUser, beforeNoOfDays);
    }

    public List<EndUser> getEndUsersWithPasswordAboutToExpire(Long customerId,
                                                              boolean includeDisabledUser,
                                                              List<Long> afterNoOfDays) {
        return endUserDao.getEndUsersWithPasswordAboutToExpire(customerId, includeDisabledUser, afterNoOfDays);
    }

    public void convertDatesToSpecificFormat(EndUser endUser) {
        List<String> attributesFieldTypes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(endUser.getCustomerId(), "USER_PROFILE_FIELD_TYPES");
        List<String> attributesConstraints = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(endUser.getCustomerId(), "USER_PROFILE_FIELD_VALUES_CONSTRAINT");
        // The field-type and constraint lists are read as index-aligned. A datepicker at index i
        // reads its format from constraints[i]. If that index is missing, the exception is caught
        // below and only that field is skipped.
        for (int i = 0; i < attributesFieldTypes.size(); i++) {
            if (StringUtils.equals(attributesFieldTypes.get(i), "datepicker")) {
                try {
                    String dateValue = (String) Utility.invokeGetter(endUser, CUSTOM_ATTRIBUTE + (i + 1));
                    // Turns the stored constraint into a java.time pattern. For example,
                    // "DD/MM/YYYY" is lowercased to "dd/mm/yyyy" and then becomes "d/M/u". A
                    // single "d" or "M" accepts both "5" and "05". "u" is needed because under
                    // STRICT resolving, a "yyyy" year-of-era has no era and fails to resolve.
                    // Lowercasing first means a minute field ("mm") can never survive and is
                    // always read as month.
                    String inputPattern = attributesConstraints.get(i).toLowerCase().replace("dd", "d").replace("mm", "M").replace("yyyy", "u");
                    DateTimeFormatter inputFormatter = new DateTimeFormatterBuilder()
                            .parseCaseInsensitive()
                            .appendPattern(inputPattern)
                            .toFormatter()
                            .withResolverStyle(ResolverStyle.STRICT); // Use ResolverStyle.SMART if suppose date format alphabets don't match the original one
                    DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    // Blank or null values are left as they are; only non-blank values are
                    // rewritten, into yyyy-MM-dd form.
                    if (StringUtils.isNotBlank(dateValue)) {
                        LocalDate date = LocalDate.parse(dateValue, inputFormatter);
                        String formattedDate = date.format(outputFormatter);
                        Utility.invokeSetter(endUser, CUSTOM_ATTRIBUTE + (i + 1), formattedDate);
                    }
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }

    public EndUser addUserDetails(EndUser endUser, String ipAddress) {
        // Default path: user creation, provisioning to apps and the license check are all enabled.
        return addUserDetails(endUser, ipAddress, true, true, true);
    }

    public EndUser addUserDetails(EndUser endUser, String ipAddress, boolean isUser,
                                  boolean isProvisionToAppsEnabled, boolean isLicenseCheckRequired) {
        LOGGER.debug("Provisioning of user {} to Apps", endUser.getPrimaryEmail());
        // Persists first. Only afterwards does the created event fire and provisioning, default
        // groups and the welcome email run.
        EndUser user = addUserDetails(endUser, ipAddress, isUser, isLicenseCheckRequired);
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_CREATED);
        /*saving the data in all the apps, if enabled*/
        if(isProvisionToAppsEnabled) {
            provisionUserInBackground(endUser);
        }
        addUserToDefaultGroup(endUser);
        //send welcome email or activation link to the user, if an active premium license exists
        if (customerLicenseHandler.checkIfActivePremiumLicenseExists(endUser.getCustomerId())) {
            sendWelcomeEmailOrActivationLink(endUser, ipAddress);
        }
        return user;
    }

    private void provisionUserInBackground(EndUser endUser) {
        LOGGER.debug("Trying to provision the user {}", endUser.getPrimaryEmail());
        try {
            // Exceptions are logged and swallowed, so a provisioning failure does not reach the
            // caller.
            userProvisioningHandler.provisionUserInBackground(endUser.getCustomerId(), endUser);
        } catch (Exception e) {
            LOGGER.error("User provisioning failed in the background", e);
        }
    }

    private void addUserToDefaultGroup(EndUser endUser) {
        try {
            List<Long> groupIds = userGroupHandler.getCustomerDefaultGroupIdsList(endUser.getCustomerId());
            // When the customer has no default groups, the group handler is not called at all.
            if (!groupIds.isEmpty()) {
                endUserGroupDetailsHandler.addUserToDefaultCustomerGroups(endUser.getCustomerId(), groupIds, endUser.getPrimaryEmail());
            }
        } catch (Exception e) {
            LOGGER.warn("Error adding user to default group", e);
        }
    }
}
