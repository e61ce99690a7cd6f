/*
 * Manages the end-user records of a customer and keeps everything tied to them in step. Reads
 * mostly pass straight to EndUserDao. Writes follow one pattern: load the stored user, merge or
 * normalise the incoming fields, persist, and evict cached lookup keys under old and new username,
 * email and phone. They then mirror names and contact data into a Customer row that shares the
 * login, and raise rule events, user events and, where configured, workflows and app provisioning.
 * Creation goes through the public addUserDetails, whose private overload rejects duplicates and
 * fills defaults before the insert; group membership, background provisioning and welcome or
 * activation mail follow. External IdP (JIT) and SAML flows map incoming attributes onto an
 * EndUser through reflective setters, update or create the user, and reconcile its groups, while
 * password changes pick the customer's authentication handler and may fall back to the local IdP
 * store.
 */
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
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserProfileFields;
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

import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_USERNAME_ALIASES;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN;
import static org.apache.commons.lang3.StringUtils.equalsIgnoreCase;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isEmpty;
import static org.apache.commons.lang3.StringUtils.isNotBlank;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionMessageResultString;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.rules.events.RaiseRuleEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.Optional;
import java.util.concurrent.TimeUnit;
import org.springframework.transaction.annotation.Transactional;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import org.apache.commons.lang3.ObjectUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppAssertionAttributes;
import java.util.Arrays;
import org.apache.commons.lang3.BooleanUtils;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserGroupMembership;
import com.lanvirio.mobileauth.otp.loaders.data.enums.HardwareTokenType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.provisioning.dto.SyncUserToAppData;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.securityCodes.data.Alternate2FALoginMethodsDto;
import com.lanvirio.mobileauth.otp.api.dto.UsersAPIRequest;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnDecisionHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AuthnHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthnHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerGroupApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.IdpCustomerSamlApplication;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.react.entity.EnduserCustomAttributesWrapper;
import com.lanvirio.mobileauth.otp.saml.linkedapps.LinkedAppsUtils;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.opencsv.CSVWriter;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import com.lanvirio.mobileauth.otp.authn.data.AuthResponse;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.ldap.handler.LdapAuthenticationHandler;
import com.lanvirio.mobileauth.otp.loaders.IdpConfigurationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.DatabaseUserStoreEnum;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import java.lang.reflect.InvocationTargetException;
import java.sql.SQLException;
import java.util.Locale;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import java.sql.Timestamp;
import javax.validation.constraints.NotNull;
import lombok.Setter;
import org.apache.commons.text.StringEscapeUtils;
import lombok.Getter;

/**
 * Coordinates end-user changes with the owning customer record, cached user keys, provisioning
 * sync, workflows and the user events raised after each change.
 * <p>
 * Manages end users: second-factor resets, bulk auto-registration of IdP credentials, and creating
 * or updating users from an external IdP (JIT).
 * <p>
 * Handles end-user password changes across LDAP, IdP and local stores, custom attribute checks and
 * bulk user creation.
 */
@Getter
public class EndUserHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserHandler.class.getName());
    @Setter
    private EndUserDao endUserDao;
    @Setter
    private RegistryManager registryManager;
	@Setter
	private EndUserActionStatusDao endUserActionStatusDao;
    @Setter
    private CustomerDao customerDao;
    @Setter
    private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;
    @Setter
    private IdpUserCredentialsDao idpUserCredentialsDao;
    @Setter
    @Autowired
	private WorkflowService workflowService;
    @Setter
    private DisplayHWTokenHandler displayTokenHandler;
    @Setter
    private SMTPHandler smtpHandler;
    @Setter
    private UserGroupHandler userGroupHandler;
    @Setter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    @Setter
    private EndUserWebauthnHandler endUserWebauthnHandler;
    @Setter
    @Autowired
    private GridPatternHandler gridPatternHandler;
    @Setter
    BiometricHandler biometricHandler;
    @Setter
    private RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
    @Setter
    private UserRolesDao userRolesDao;
    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;
    @Setter
    private IdpPolicyHandler idpPolicyHandler;
    @Setter
    private CustomerLicenseHandler customerLicenseHandler;
    @Setter
    private CsvHandler csvHandler;
    /**
     * Supplies the username length limits used by the JIT paths and by the admin username change
     * before anything is written. This field has no Lombok setter and is set through the explicit
     * setter below.
     */
    private ValidationUtility validationUtility;
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Setter
    private DeleteUserDetailsHandler deleteUserDetailsHandler;
    @Setter
    private EmailTemplateHandler emailTemplateHandler;
    @Setter
    private UserProvisioningHandler userProvisioningHandler;
    @Setter
    private CustomerActionTypesHandler customerActionTypesHandler;
    @Setter
    private CustomerHandler customerHandler;
    @Setter
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
    @Setter
    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;
    @Setter
    @Autowired
    private CustomRolesHandler customRolesHandler;
    @Setter
    private UserRolesHandler userRolesHandler;
    @Setter
    private KbaHandler kbaHandler;
    @Setter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Setter
    @Autowired
    private RsaHandler rsaHandler;
    @Setter
    private AuthenticatorHandler authenticatorHandler;
    @Setter
    private HardwareTokenHandler hardwareTokenHandler;
    @Setter
    private AppsConfigurationHandler appsConfigurationHandler;
    @Setter
    private SamlAppsConfigurationHandler samlAppsConfigurationHandler;
    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;
    /**
     * Prefix of the reflective property names customAttribute1, customAttribute2 and so on.
     * convertDatesToSpecificFormat appends the 1-based attribute position to it to reach the
     * getter and setter of one attribute.
     */
    private static final String CUSTOM_ATTRIBUTE = "customAttribute";
    @Setter
    private UserTransactionsHandler userTransactionsHandler;
    @Setter
    private RegistryHandler registryHandler;
    @Setter
    private IdpApplicationsHandler idpApplicationsHandler;
    @Setter
    UserCapabilitiesHandler userCapabilitiesHandler;
    @Setter
    DuoIntegrationHandler duoIntegrationHandler;
    @Setter
    @Autowired
    IdpAttrMappingHandler idpAttrMappingHandler;
    @Setter
    @Autowired
    ProvisioningResourceLinkingHandler provisioningResourceLinkingHandler;
    @Setter
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Setter
    @Autowired
    LicensingUtility licensingUtility;
    @Setter
    private UserProfileFieldsHandler userProfileFieldsHandler;
    @Setter
    private User2FADetailsHandler user2FADetailsHandler;
    @Setter
    @Autowired
    private CacheManager cacheManager;
    /**
     * Obtained from ComponentAccessor when the handler object is constructed instead of being
     * injected, so it is resolved once at that point. The delete methods use it to drop the MFA
     * context of each removed user.
     */
    private final MfaContextRegistry mfaContextRegistry =
            ComponentAccessor.getComponent(MfaContextRegistry.class);
    @Setter
    @Autowired
    private UsernameAliasesHandler usernameAliasesHandler;
    @Setter
    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;
    @Setter
    @Autowired
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;
    /**
     * Translates the compact spelling CUSTOMATTRIBUTEn into the CUSTOM_ATTRIBUTE_n form that the
     * switch in setAttributeValues expects. It is filled once by the static block below and only
     * read afterwards.
     */
    private static final Map<String, String> CUSTOM_ATTRIBUTE_MAPPING = new HashMap<>();

    // maps "CUSTOMATTRIBUTEn" to "CUSTOM_ATTRIBUTE_n"
    static {
        // Covers numbers 1 to 50, the same range as the custom attribute cases in
        // setAttributeValues. For example, CUSTOMATTRIBUTE12 maps to CUSTOM_ATTRIBUTE_12.
        for (int i = 1; i <= 50; i++) {
            String underscoreFormat = "CUSTOM_ATTRIBUTE_" + i;
            String noUnderscoreFormat = "CUSTOMATTRIBUTE" + i;
            CUSTOM_ATTRIBUTE_MAPPING.put(noUnderscoreFormat, underscoreFormat);
        }
    }

    public void setValidationUtility(ValidationUtility validationUtility) {
        this.validationUtility = validationUtility;
    }

    /**
     * Builds a fresh EndUser from the USER attribute mappings configured for the given IdP.
     * Returns null, not an empty user, when the IdP has no such mappings, and
     * autoCreateEndUserWithJIT treats that null as nothing to create.
     */
    public EndUser mapIdpResponseToEndUser(AttributeValueProvider valueProvider, Long idpId) {
        List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpId, AttrType.USER);
        if (idpAttrMappingList.isEmpty()) return null;
        return createUserFromMapping(valueProvider, idpAttrMappingList, new EndUser());
    }

    /**
     * Writes each mapped attribute onto the given user through the setter named by the mapping's
     * attribute name and returns that same object. An empty mapping list returns the user
     * untouched.
     */
    private EndUser createUserFromMapping(AttributeValueProvider valueProvider, List<IdpAttrMapping> idpAttrMappingList
            , EndUser user) {

        if (idpAttrMappingList.isEmpty()) return user;

        idpAttrMappingList.forEach((mapping) -> {
            // The groups mapping carries a set of group names rather than a user field.
            // updateGroupsForUser handles it separately, so it is skipped here.
            if ("groups".equals(mapping.getAttrName())) {
                return;
            }
            String attributeValueFromJIT = AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider);
            // Blank results are not written. When the target was copied from a stored user, as in
            // autoCreateUser, a value missing from the IdP keeps the stored value instead of
            // clearing it.
            if (StringUtils.isNotBlank(attributeValueFromJIT)) {
                Utility.invokeSetter(user, mapping.getAttrName()
                        , AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider));
            }
        });
        return user;
    }

    /**
     * Creates a user from a raw JSON IdP response. Every failure, including a duplicate user, a
     * licence limit or an invalid username length, is logged and turned into a null return.
     * Callers therefore cannot tell a failure from an IdP that has no user mappings.
     */
    public EndUser autoCreateEndUserWithJIT(Long customerId, Long idpId, String json, String sourceType
            , String sourceIdentifier) {
        try {
            EndUser endUser = mapIdpResponseToEndUser(new JsonValueProvider(json), idpId);
            if (endUser == null)
                return null;
            endUser.setCustomerId(customerId);
            endUser.setSourceIdentifier(sourceIdentifier);
            endUser.setSourceType(sourceType);

            // addUserDetails has no username length check of its own, so the rule is checked here.
            // For example, with limits 3 and 50 a mapped two-character username raises
            // INVALID_USERNAME_LENGTH, which the catch below turns into null.
            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid")
                        , validationUtility.getMinLength(), validationUtility.getMaxLength());
                throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
            }

            // Passes a null IP, which is only recorded with the registration transaction. The
            // public overload sets the role, provisioning and licence-check flags to true.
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
        // A null key fails fast through checkNotNull before any DAO call. The lookup uses the
        // customer id together with the numeric end-user id.
        ValidationUtils.checkNotNull(endUserKey, "End User Key is null");
        return endUserDao.getEndUserByUserId(endUserKey.getCustomerId(), endUserKey.getEndUserId());
    }

    public List<EndUser> getEndUserList(long customerId) {
        // Checks that the caller may act on this customer before every user of it is listed.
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
    /**
     * Flattens the username-to-email map into one set holding both, so a caller can test a
     * candidate against usernames and emails in one step. For example, {user1=mail1, user2=mail2}
     * gives {user1, user2, mail1, mail2}.
     */
    public Set<String> getUsernameEmailSet(Long customerId) {
        Map<String, String> usernameEmailMap =  endUserDao.getUsernameEmailMap(customerId);
        Set<String> existingUsersSet = new HashSet<>(usernameEmailMap.values());
        existingUsersSet.addAll(usernameEmailMap.keySet());
        return existingUsersSet;
    }

    public List<EndUser> getEndUserListForPage(long customerId, String endUserSearchStr, String order,
                                               int page, int limit, String filterBy, String sortBy, int count, boolean includePwdExpDttm) {
        // Only "desc" in any letter case gives true. Any other value, including null, passes false
        // to the DAO.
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
        // With disabled users included, this reuses the date-range overload above. Otherwise it
        // calls a DAO variant that receives includeDisabledUsers=false, and that variant takes no
        // search string.
        if(includeDisabledUsers) {
            return getEndUserListForPage(customerId, endUserSearchStr, order, page, limit, filterBy, sortBy, count, fromDate, toDate);
        } else {
            boolean sortOrder = "desc".equalsIgnoreCase(order);
            return endUserDao.getEndUserListForPage(customerId, sortOrder, page, limit, filterBy, sortBy, count, fromDate, toDate, includeDisabledUsers);
        }
    }

    /**
     * The jOOQ condition is built by the caller and passed to the DAO with offset and limit for
     * paging.
     */
    public List<BasicEndUser> searchEndUsers(Long customerId, Condition condition, int offset, int limit) {
        return endUserDao.searchEndUsers(customerId, condition, offset, limit);
    }

    public List<EndUser> getUserListForSuperAdmin(Report report) {
        // Rejects callers without the super-admin role before the cross-customer report query
        // runs.
        SecurityHelper.checkRoleSuperAdmin();
        return endUserDao.getEndUserListForSuperAdmin(report);
    }

    public List<EndUser> getUserListForSuperAdmin(Report report, String endUserSearch, String order, int page, int limit, String filterBy, int count) {
        SecurityHelper.checkRoleSuperAdmin();
        boolean sortOrder = StringUtils.equalsIgnoreCase("desc", order);
        return endUserDao.getEndUserListForSuperAdminLazyLoading(report, endUserSearch, sortOrder, page, limit, filterBy, count);
    }

    private EndUser createEndUser(EndUser endUser) {
        return this.endUserDao.createEndUser(endUser);
    }

    public Set<String> addUserToNonDefaultGroup(EndUser endUser, String[] groupNames) {
        // Convenience form that takes the customer id and primary email from the user object.
        return addUserToNonDefaultGroup(endUser.getCustomerId(),endUser.getPrimaryEmail(),groupNames);
    }

    /**
     * Resolves the given group names to the customer's groups and adds the user to them, returning
     * the names that matched. Names with no matching group are dropped without error. When none
     * match, it logs and throws NO_VALID_GROUPS_FOUND.
     */
    public Set<String> addUserToNonDefaultGroup(Long customerId, String primaryEmail, String[] groupNames) {
        Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(customerId, groupNames);
        if (groupIdsMap != null && !groupIdsMap.isEmpty()) {
            List<Long> groupIds = groupIdsMap.values().stream().map(UserGroup::getId).collect(Collectors.toList());
            // The handler method used for default groups is reused with the resolved ids, so these
            // explicit groups are added by primary email in the same way as defaults.
            endUserGroupDetailsHandler.addUserToDefaultCustomerGroups(customerId, groupIds, primaryEmail);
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

    /**
     * Rewrites each datepicker custom attribute of the user into yyyy-MM-dd, using the field types
     * and date constraints configured for the customer. Both lists are indexed by attribute
     * position, so entry i belongs to customAttribute(i+1). A value that fails to parse is logged
     * and left as it was, and the loop moves on to the next attribute.
     */
    public void convertDatesToSpecificFormat(EndUser endUser) {
        List<String> attributesFieldTypes = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(endUser.getCustomerId(), "USER_PROFILE_FIELD_TYPES");
        List<String> attributesConstraints = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(endUser.getCustomerId(), "USER_PROFILE_FIELD_VALUES_CONSTRAINT");
        for (int i = 0; i < attributesFieldTypes.size(); i++) {
            if (StringUtils.equals(attributesFieldTypes.get(i), "datepicker")) {
                try {
                    String dateValue = (String) Utility.invokeGetter(endUser, CUSTOM_ATTRIBUTE + (i + 1));
                    // Turns the stored constraint into a java.time pattern: it is lower-cased,
                    // then dd becomes d, mm becomes M and yyyy becomes u. For example, DD/MM/YYYY
                    // becomes dd/mm/yyyy and then d/M/u, which accepts one- or two-digit day and
                    // month. The year letter u is used because the STRICT resolver does not
                    // resolve a year-of-era without an era. STRICT rejects impossible days such as
                    // day 31 in a 30-day month.
                    String inputPattern = attributesConstraints.get(i).toLowerCase().replace("dd", "d").replace("mm", "M").replace("yyyy", "u");
                    DateTimeFormatter inputFormatter = new DateTimeFormatterBuilder()
                            .parseCaseInsensitive()
                            .appendPattern(inputPattern)
                            .toFormatter()
                            .withResolverStyle(ResolverStyle.STRICT); // Use ResolverStyle.SMART if suppose date format alphabets don't match the original one
                    DateTimeFormatter outputFormatter = DateTimeFormatter.ofPattern("yyyy-MM-dd");
                    // Blank values are skipped. The reformatted value replaces the original only
                    // after a successful parse.
                    if (StringUtils.isNotBlank(dateValue)) {
                        LocalDate date = LocalDate.parse(dateValue, inputFormatter);
                        String formattedDate = date.format(outputFormatter);
                        Utility.invokeSetter(endUser, CUSTOM_ATTRIBUTE + (i + 1), formattedDate);
                    }
                } catch (Exception e) {
                    // Also catches a constraints list shorter than the field-types list, so one
                    // bad attribute does not stop the others.
                    LOGGER.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * Default creation path: the user gets the regular end-user role, is provisioned to apps and
     * is checked against the user licence limit.
     */
    public EndUser addUserDetails(EndUser endUser, String ipAddress) {
        return addUserDetails(endUser, ipAddress, true, true, true);
    }

    /**
     * Creates the user through the private overload, then runs follow-up steps in order:
     * user-created event, optional background provisioning, default group membership, and welcome
     * or activation mail when the customer holds an active premium licence. Exceptions from the
     * private overload, such as duplicates or licence limits, propagate before any of these steps.
     * Provisioning and default-group failures are logged rather than thrown.
     */
    public EndUser addUserDetails(EndUser endUser, String ipAddress, boolean isUser,
                                  boolean isProvisionToAppsEnabled, boolean isLicenseCheckRequired) {
        LOGGER.debug("Provisioning of user {} to Apps", endUser.getPrimaryEmail());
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

    /**
     * Catches every exception, so a provisioning failure is only logged and the user already
     * created stays in place.
     */
    private void provisionUserInBackground(EndUser endUser) {
        LOGGER.debug("Trying to provision the user {}", endUser.getPrimaryEmail());
        try {
            userProvisioningHandler.provisionUserInBackground(endUser.getCustomerId(), endUser);
        } catch (Exception e) {
            LOGGER.error("User provisioning failed in the background", e);
        }
    }

    /**
     * Adds the new user to the customer's default groups. An empty list makes no call, and any
     * error is logged as a warning rather than failing the creation.
     */
    private void addUserToDefaultGroup(EndUser endUser) {
        try {
            List<Long> groupIds = userGroupHandler.getCustomerDefaultGroupIdsList(endUser.getCustomerId());
            if (!groupIds.isEmpty()) {
                endUserGroupDetailsHandler.addUserToDefaultCustomerGroups(endUser.getCustomerId(), groupIds, endUser.getPrimaryEmail());
            }
        } catch (Exception e) {
            LOGGER.warn("Error adding user to default group", e);
        }
    }




    /**
     * Evicts the cached entries of the end user
     * for all possible combinations of username, email and phone number.
     *
     * @param endUser the end user whose entries are evicted
     * @param methodName the name of the cache
     */
    private void evictEndUserCache(EndUser endUser, String methodName) {
        // Cache keys are the customer id followed directly by the value, so customer 42 and
        // username user1 give the key 42user1. A null field is concatenated as the text null.
        String customerId = String.valueOf(endUser.getCustomerId());
        cacheManager.getCache(methodName).evict(customerId + endUser.getPrimaryEmail());
        cacheManager.getCache(methodName).evict(customerId + endUser.getUsername());
        cacheManager.getCache(methodName).evict(customerId + endUser.getPrimaryPhone());
    }



    /**
     * Validates and inserts one user. It rejects a blank email and any user that already owns the
     * username, email or phone, or, with aliases enabled, holds one of them as an alias. It then
     * checks the licence and fills defaults such as 2FA method, enforcement flag and locale. It
     * may email a QR code, inserts the user, raises the USER CREATE rule event and adds the role
     * and action-status rows.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    private EndUser addUserDetails(EndUser endUser, String contextValue, boolean isUser, boolean isLicenseCheckRequired) throws BusinessException {
        // A null user fails here before any lookup.
        ValidationUtils.checkNotNull(endUser, "End User is null");
        
        // Validate email is not blank
        if (isBlank(endUser.getPrimaryEmail())) {
            throw new BusinessException(
                Messages.getMessage(BusinessErrorCode.EMAIL_NOT_CONFIGURED.getDescription()),
                BusinessErrorCode.EMAIL_NOT_CONFIGURED
            );
        }

        // Check if user already exists with username, email or phone
        boolean userExists = false;
        // The lookup lowercases username and email itself, so the caller's casing does not affect
        // this duplicate check.
        EndUser existingEndUser = getEndUserByUsernameEmailPhone(
                endUser.getCustomerId(),
                endUser.getUsername(),
                endUser.getPrimaryEmail(),
                endUser.getPrimaryPhone());

        // With username aliases on, existing users are also searched by their aliases, but only
        // when the direct lookup found nobody.
        if (CustomerOptionUtils.isOptionSet(ENABLE_USERNAME_ALIASES,
                customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId()))) {
            if (existingEndUser == null || isBlank(existingEndUser.getPrimaryEmail())) {
                existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(
                        endUser.getCustomerId(),
                        endUser.getUsername(),
                        endUser.getPrimaryEmail(),
                        endUser.getPrimaryPhone()
                );
                // userExists is set only on the alias path. It marks a conflict that came from an
                // alias rather than from a user's own username, email or phone.
                userExists = existingEndUser != null
                        && isNotBlank(existingEndUser.getPrimaryEmail());
            }
        }

        // Any existing user that has an email rejects the new one, after a FAILED registration
        // transaction is logged. The error code depends on which value clashed, tested in this
        // order: email, then username, then alias, and finally phone as the remaining case. For
        // example, a user found by phone alone, with a different email and username, gets
        // ENDUSER_PHONE_EXISTS.
        if (existingEndUser != null && isNotBlank(existingEndUser.getPrimaryEmail())) {
            
            // Log failed transaction
            userTransactionsHandler.logUserTransactionForUserWithIp(
                    endUser.getCustomerId(),
                    endUser.getPrimaryEmail(),
                    contextValue,
                    "USER_REGISTRATION",
                    StatusCode.FAILED.toString()
            );
            
            // Check email conflict
            if (equalsIgnoreCase(endUser.getPrimaryEmail(), existingEndUser.getPrimaryEmail())) {
                // Evicts the cached lookups under the new user's email, username and phone, so the
                // next attempt re-reads the database instead of reusing a cached hit.
                evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
                throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ENDUSER_EMAIL_EXISTS.getDescription()),
                    BusinessErrorCode.ENDUSER_EMAIL_EXISTS

                );
            }
            
            // Check username conflict
            if (equalsIgnoreCase(endUser.getUsername(), existingEndUser.getUsername())) {
                evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_EXISTS.getDescription())
                        , BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
            }
            
            // Check username alias conflict
            if (userExists) {
                LOGGER.warn("EndUserHandler addUserDetails user exists with username alias {}",
                        existingEndUser.getPrimaryEmail());
                throw new BusinessException(
                        Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.getDescription())
                        , BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS);
            }
            
            // Phone conflict
            evictEndUserCache(endUser, "getEndUserForCustomerByUsernameOrEmailOrPhone");
            // Reached when the hit matched neither the email, the username nor an alias, which
            // leaves the phone as the clashing value.
            throw new BusinessException(
                    Messages.getMessage(BusinessErrorCode.ENDUSER_PHONE_EXISTS.getDescription())
                    , BusinessErrorCode.ENDUSER_PHONE_EXISTS);
        }
        // Datepicker attributes are normalised to yyyy-MM-dd before anything is stored.
        convertDatesToSpecificFormat(endUser);
        
        LOGGER.debug("add a new user");
        
        // Check user limit when required
        if (isLicenseCheckRequired) {
            // Counts this one new user against the customer's licensed user limit. The check is
            // skipped when the caller passes false.
            licensingUtility.checkUserLicensing(endUser.getCustomerId(), 1, "NONE");
        }
        
        // Lowercases the email, defaults a blank username to that email, lowercases the username,
        // sets the external id to the email and defaults the admin 2FA flag to false. This runs
        // after the duplicate check, which already compared in lower case.
        updateEndUserDefaultsIfNull(endUser);
        
        // Options are read once here and reused for the 2FA default, the enforcement flag and the
        // QR code settings below.
        Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId());
        
        // Set default second factor authentication type if not provided
        if (isEmpty(endUser.getSecondFactorAuthType())) {
            // Falls back to the customer's ENDUSER_DEFAULT_2FA_AUTH_METHOD option, or to EMAIL
            // when that option is unset.
            String defaultAuthenticationMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), customerOptions);
            endUser.setSecondFactorAuthType(defaultAuthenticationMethod);
        }
        
        // Only set enforce_2faOnNextLogin when it has not been assigned already
        if (endUser.getEnforce_2faOnNextLogin() == null) {
        	// Setup is enforced at first login only when the enforce option is on and QR code
        	// email, which configures an authenticator below, is off. The flag becomes TRUE or
        	// stays null, never FALSE. For example, enforce on with QR off gives TRUE, while
        	// enforce on with QR on gives null.
        	Boolean isEnforce2FAConfigOnFirstLogin=!CustomerOptionUtils.isOptionSet(ENABLE_SENDING_QR_CODE_OVER_EMAIL, customerOptions)
        			&&CustomerOptionUtils.isOptionSet(ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN, customerOptions);
         
            endUser.setEnforce_2faOnNextLogin(isEnforce2FAConfigOnFirstLogin ? Boolean.TRUE : null);
        }
        
        // QR Code over email handling for end user creation/invitation
        Boolean qrCodeEmail = CustomerOptionUtils.isOptionSet(ENABLE_SENDING_QR_CODE_OVER_EMAIL, customerOptions);
        // The configured authenticator type is read even when QR code email is off, but it is only
        // used inside the block below.
        String authType = CustomerOptionUtils.getOption(AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL, customerOptions);
        
        // Branding is needed for the QR code email and the rule event
         CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(endUser.getCustomerId());

        // Sends the QR code email, then replaces any 2FA type the caller supplied with the
        // configured authenticator type. The secret returned by the email step is stored as that
        // user's authenticator configuration, keyed by primary email. The branding fetched above
        // is reused here and again for the rule event after the insert.
        if (qrCodeEmail) {
            // Send QR code email to end user
            EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(
                    endUser.getCustomerId(),
                    "QR_CODE_OVER_EMAIL",
                    endUser.getPreferredLocale()
            );
            AuthnResponse response = smtpHandler.sendQrCodeEmailToEndUserEmail(
                    endUser.getCustomerId(), 
                    emailTemplate, 
                    endUser.getPrimaryEmail(), 
                    endUser.getUsername(), 
                    endUser.getFname(), 
                    endUser.getLname(), 
                    authType,
                    branding);
            
            // Set the authentication type for the user
            endUser.setSecondFactorAuthType(authType);
            
            // Create authenticator configuration
            authenticatorHandler.saveAuthenticatorConfiguration(
                    endUser.getCustomerId(), 
                    endUser.getPrimaryEmail(), 
                    response.getSecret(), 
                    authType);
        }
        
        // Set preferred locale from customer if not provided
        if (StringUtils.isBlank(endUser.getPreferredLocale())) {
            Customer customer = customerHandler.getCustomer(endUser.getCustomerId());
            endUser.setPreferredLocale(customer.getPreferredLocale());
        }
        
        // Defaults the last-updated source to the creating source, so the two source fields of a
        // new user agree.
        if (StringUtils.isBlank(endUser.getSourceLastUpdatedBy())) {
            endUser.setSourceLastUpdatedBy(endUser.getSourceIdentifier());
        }



        // USER CREATE transformation rules run on the object just before the insert. Their
        // failures are logged, and creation goes on with the untransformed values.
        try {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(
                    endUser.getCustomerId(), endUser, "USER CREATE");
        } catch (Exception e) {
            LOGGER.error("Error applying attribute transformations in addUserDetails", e);
        }


        // Create end user
        endUser = createEndUser(endUser);

        // Trigger event



        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(endUser)),
                endUser.getCustomerId(),
                branding,
                "USER CREATE");




        // Insert user role if not present
        UserRoles userRole = userRolesDao.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
        // The local reference now holds the user returned by the DAO insert. A role is added only
        // if none exists for its email: isUser picks the end-user role, otherwise the customer
        // super-admin role is inserted. An existing role row is left untouched.
        if (Objects.isNull(userRole)) {
            if (isUser) {
                userRolesDao.insertEndUserRole(endUser);
            } else {
                userRolesDao.insertCustomerSuperAdminRole(endUser);
            }
        }
        
        // Create action status for the end user
        endUserActionStatusDao.createEndUserOnActionStatus(endUser);
        // Returns the object from the DAO insert, after the role and action-status rows were
        // written.
        return endUser;
    }

    /**
     * Sends welcome email or activation link to the end user.
     *
     * @param endUser The end user object.
     * @param contextValue The IP address logged with the transaction.
     */
    private void sendWelcomeEmailOrActivationLink(EndUser endUser, String contextValue) {
        // Log a successful user registration transaction
        userTransactionsHandler.logUserTransactionForUserWithIp(
                endUser.getCustomerId(),
                endUser.getPrimaryEmail(),
                contextValue,
                "USER_REGISTRATION",
                StatusCode.SUCCESS.toString()
        );

        // Fetch options
        Map<String, String> customerOptions = customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId());

        // After a SUCCESS registration transaction is logged, two options decide which mail is
        // sent. With no transient password and welcome emails enabled, an activation link to set a
        // password is sent. With a transient password and static welcome emails enabled, a welcome
        // email goes out. The blank and non-blank tests make the two branches exclusive, and both
        // also need the customer's email sending limit to allow another mail.
        Boolean enableEmail = CustomerOptionUtils.isOptionSet(
                CustomerOptionType.ENABLE_SENDING_WELCOME_EMAILS, customerOptions);
        Boolean sendWelcomeEmail = CustomerOptionUtils.isOptionSet(
                CustomerOptionType.ENABLE_SENDING_STATIC_WELCOME_EMAILS, customerOptions);

        LOGGER.info("EnableEmail: {}, SendWelcomeEmail: {} for customerId: {}",
                enableEmail, sendWelcomeEmail, endUser.getCustomerId());

        // Send activation link if password is not provided
        if (StringUtils.isBlank(endUser.getTransientUserPassword()) && enableEmail 
                && customerLicenseHandler.checkForEmailSendingLimit(endUser.getCustomerId())) {
            sendActivationLinkToSetPassword(endUser);
        }
        // Send welcome email if password is provided
        if (StringUtils.isNotBlank(endUser.getTransientUserPassword()) 
                && sendWelcomeEmail && customerLicenseHandler.checkForEmailSendingLimit(endUser.getCustomerId())) {
            smtpHandler.sendWelcomeEmailToEndUser(endUser, null);
        }
    }

    /**
     * Sends an activation link to the end user to set their password.
     *
     * @param endUser The end user object.
     */
    private void sendActivationLinkToSetPassword(EndUser endUser) {
    	
        // The token lifetime is the customer's activation expiry in days turned into hours, so 3
        // days gives a 72-hour token.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(endUser.getCustomerId());
        String tokenId = customerActionTypesHandler.insertToken(
                endUser.getCustomerId(),
                endUser.getUsername(),
                ActionType.USER_PASSWORD_RESET_LINK.getActionType(),
                (int) TimeUnit.DAYS.toHours(customer.getActivationMailExpiryTime()));
        // The configured URL is a format string whose placeholder receives the token id, producing
        // the link the user opens to set a password.
        String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
        resetPasswordLink = String.format(resetPasswordLink, tokenId);

        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(
                endUser.getCustomerId(),
                "NEW_USER_REGISTRATION",
                endUser.getPreferredLocale());

        // The false argument and the customer's bulk-email flag are passed to the mail sender
        // unchanged, together with the expiry in days.
        smtpHandler.sendActivationMailWithPasswordResetLink(
            emailTemplate,
            endUser, 
            resetPasswordLink, 
            customer.getActivationMailExpiryTime(), 
            false,
            customer.getBulkEmailEnabled());
    }

    /**
     * Checks that a customer admin does not take a username
     * that is already used by a customer.
     *
     * @param submittedUsername The new username submitted by the customer.
     * @return ActionMessageResultString object containing the result message and status code, or null if allowed.
     */
    public ActionMessageResultString checkUsernameUpdateForCustomer(String submittedUsername) {
        // Only customer admins are restricted here. If the submitted name already belongs to a
        // customer, a result with CUSTOMER_USERNAME_ALREADY_EXISTS and result input comes back.
        // Null means the change may go on.
        if (SecurityHelper.isCustomerAdmin() && customerDao.isValidCustomer(submittedUsername)) {
            return ActionMessageResultString.builder()
                    .businessErrorCode(BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS)
                    .result("input")
                    .build();
        }
        return null;
    }

    /**
     * Checks if username update is allowed for the user.
     *
     * @param  userCapabilitiesMap The capabilities of the user.
     *
     * @return ActionMessageResultString object containing the result message and status code, or null if allowed.
     */
    public ActionMessageResultString checkUsernameUpdatePrerequisites(
            HashMap<String, UserCapabilities> userCapabilitiesMap) {
        
        // Customer admins pass this check; anyone else needs the allow_users_to_change_username
        // capability marked allowed. The map must hold that key, because the lookup result is
        // dereferenced directly.
        if (!SecurityHelper.isCustomerAdmin() && !userCapabilitiesMap.get("allow_users_to_change_username").getIsAllowed()) {
            LOGGER.debug("Not allowed to update Username, Either customer is admin or Does not have capability");
            return ActionMessageResultString.builder()
                    .businessErrorCode(BusinessErrorCode.USERNAME_CANNOT_BE_UPDATED)
                    .result("error")
                    .build();
        }
        return null;
    }

    /**
     * Checks if username update is valid and performs the update.
     *
     * @param customerId The id of the customer.
     * @param currentUsername The current username of the end user.
     * @param submittedUsername The new username to be set.
     * @param role The role of the user performing the operation.
     * @return ActionMessageResultString The result message and status code.
     */
    @Auditing(event = "user.update.username")
    public ActionMessageResultString checkUsernameConditionsAndUpdate(Long customerId, String currentUsername, String submittedUsername, String role) {
        // Audited as user.update.username. The store gets the customer id first, then the user
        // being renamed is recorded as both actor and target.
        AuditManager.getStore().setCustomerId(customerId);
        // Looked up without throwing, so an unknown current username yields a blank user, and the
        // audit entries then hold null fields.
        EndUser actor = getEndUserByUsernameOrEmailOrPhone(customerId, currentUsername, false);
        AuditManager.getStore()
                .setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore()
                .setTarget(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));

        ActionMessageResultString actionMessageResultString = new ActionMessageResultString();

        // Get customer capabilities
        ArrayList<String> roleType = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));
        // Capabilities are read for the END_USER role type under the caller's role and customer.
        HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(role, roleType, customerId);

        // Takes the first non-null result of the two checks. orElse evaluates its argument
        // eagerly, so the customer-username check runs even when the capability check has already
        // failed; its result is then ignored.
        ActionMessageResultString usernameCheckups = Optional.ofNullable(
                checkUsernameUpdatePrerequisites(userCapabilitiesMap))
                .orElse(checkUsernameUpdateForCustomer(submittedUsername));
        // A failed prerequisite is audited as FAILED, and the check's own result object is
        // returned unchanged.
        if (usernameCheckups != null) {
            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(Messages.getMessage("msg.user.update.username.failure.reason"))
                    .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure"))
                    .setAuditValue(Messages.getMessage("msg.user.update.username.failure").formatted(actor.getUsername()));
            return usernameCheckups;
        }

        // Only a non-blank name that differs from the current one, ignoring case, counts as a
        // change. A blank or case-only change falls to the last else and is reported as
        // ENDUSER_USERNAME_EXISTS.
        if (StringUtils.isNotBlank(submittedUsername) && !equalsIgnoreCase(currentUsername, submittedUsername)) {

            // Emails are not allowed as usernames
            if (Utility.isValidEmailAddress(submittedUsername)) {
                actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.EMAIL_NOT_ALLOWED_AS_USERNAME);
                actionMessageResultString.setResult("input");
                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("msg.user.update.username.failure"))
                        .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure").formatted())
                        .setAuditValue(Messages.getMessage("msg.user.update.username.failure").formatted(actor.getUsername()));
                return actionMessageResultString;
            }

            // A miss returns a blank user whose customer id is null, and the check below reads
            // that as the name being free.
            EndUser existingEndUser = getEndUserByUsernameOrEmailOrPhone(customerId, submittedUsername,false);

            // evicting cache to make sure there are no stale data in it.
            registryManager.evictKeyFromCache("getEndUserForCustomerByUsernameOrEmailOrPhone",customerId+submittedUsername);

            if (existingEndUser.getCustomerId() == null) {
                // Check if Username Alias is enabled, and check if username exists as an alias
                EndUser existingAliasUser = null;
                // With aliases enabled, the name is also refused when the alias lookup finds a
                // user. The actor's own email and phone are passed along with the submitted name.
                if (CustomerOptionUtils.isOptionSet(ENABLE_USERNAME_ALIASES,
                        customerOptionsHandler.getAllCustomerOptions(customerId))) {
                    existingAliasUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(
                            customerId,
                            submittedUsername,
                            actor.getPrimaryEmail(),
                            actor.getPrimaryPhone()
                    );
                }

                if (existingAliasUser == null) {

                    // The current user is read again before the rename. The rename goes through
                    // updateEndUserUsername, so the customer row, cache keys and user event follow
                    // it.
                    EndUser currentEndUser = getEndUserByUsernameOrEmailOrPhone(customerId, currentUsername, false);
                    updateEndUserUsername(currentEndUser, submittedUsername);

                    actionMessageResultString.setMessage("msg.enduser.username.update.success.logout.required");
                    actionMessageResultString.setResult("success");

                    AuditManager.getStore()
                            .setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.success.value")
                                    .formatted())
                            .setAuditValue(Messages.getMessage("msg.user.update.username.success.value")
                                    .formatted(actor.getUsername(), submittedUsername));
                } else {
                    LOGGER.info("EndUser with this alias value {} already exists " +
                            " under the customer id {} ", submittedUsername, existingEndUser.getCustomerId());
                    actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
                    actionMessageResultString.setResult("input");

                    AuditManager.getStore()
                            .setStatus(AuditStatus.FAILED)
                            .setReason(Messages.getMessage("msg.user.update.username.failure"))
                            .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                                    .formatted())
                            .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                                    .formatted(actor.getUsername()));
                }
            } else {
                LOGGER.info("EndUser with username {} already exists " +
                        "under the customer id {} ", submittedUsername, existingEndUser.getCustomerId());
                actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
                actionMessageResultString.setResult("input");

                AuditManager.getStore()
                        .setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("msg.user.update.username.failure"))
                        .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                                .formatted())
                        .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                                .formatted(actor.getUsername()));
            }
        } else {
            actionMessageResultString.setBusinessErrorCode(BusinessErrorCode.ENDUSER_USERNAME_EXISTS);
            actionMessageResultString.setResult("input");

            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(Messages.getMessage("msg.user.update.username.failure"))
                    .setDisplayMessage(Messages.getMessage("display.msg.user.update.username.failure")
                            .formatted())
                    .setAuditValue(Messages.getMessage("msg.user.update.username.failure")
                            .formatted(actor.getUsername()));
        }
        return actionMessageResultString;
    }

    /**
     * Renames a user and any customer row whose username is the old name. The customer lookup and
     * the cache eviction both use the old username, so both run before the object is changed. Only
     * then is the new name set, and the update event carries it.
     */
    public void updateEndUserUsername(EndUser currentEndUser, String newUsername) throws BusinessException {
        // A returned customer whose id is null is treated as no match. Otherwise that customer's
        // username is changed too.
        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        endUserDao.updateEndUserUsername(currentEndUser.getCustomerId(), currentEndUser.getUsername(), newUsername);
        if (!Objects.equals(customer.getId(), null)) {
            customer.setUsername(newUsername);
            customerDao.updateCustomerDetails(customer);
        }
        evictAllEndUserKeys(currentEndUser);
        currentEndUser.setUsername(newUsername);
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        LOGGER.info("EndUser Username Updated Successfully.");
    }

    /**
     * Writes the locale, then reloads the user so the cache eviction and the update event use the
     * stored values.
     */
    public void updateEndUserLocale(Long customerId, Long userId, String locale) throws BusinessException {
        endUserDao.updateEndUserLocale(userId, locale);

        EndUser endUser = endUserDao.getEndUserByUserId(customerId, userId);
        evictAllEndUserKeys(endUser);
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED);
    }

    /**
     * Changes a user's email, which also serves as external id, and keeps dependent data in step.
     * Some mobile-based 2FA methods fall back to EMAIL, and cached keys for both old and new
     * identity are evicted. A customer row with the same username gets the new email, and an
     * email-shaped username follows the new email. Provisioning to apps is optional, and only its
     * business errors are caught.
     */
    public EndUser updateEndUserEmail(EndUser currentEndUser, String emailToUpdate, Boolean allowProvisioning, Boolean emailVerificationStatus) throws BusinessException {
        // Snapshot of the identity fields before the change. The DAO needs the old email to find
        // the row, and the eviction needs all of the old keys.
        EndUser existingEndUserBeforeUpdate = new EndUser();
        existingEndUserBeforeUpdate.setCustomerId(currentEndUser.getCustomerId());
        existingEndUserBeforeUpdate.setPrimaryEmail(currentEndUser.getPrimaryEmail());
        existingEndUserBeforeUpdate.setUsername(currentEndUser.getUsername());
        existingEndUserBeforeUpdate.setPrimaryPhone(currentEndUser.getPrimaryPhone());
        // The new email is stored lower-cased, and the external id follows it.
        currentEndUser.setPrimaryEmail(StringUtils.lowerCase(emailToUpdate));
        currentEndUser.setExternalEndUserId(StringUtils.lowerCase(emailToUpdate));
        currentEndUser.setEmailVerified(emailVerificationStatus);
        // Which 2FA methods revert to EMAIL depends on whether the user has a device GUID. With
        // one, only soft token and voice revert. Without one, mobile authentication, soft token,
        // both push types and voice all revert.
        boolean isGuidPresent = mobileAuthenticationHandler.isGuidPresent(currentEndUser.getUserId());
        if (isGuidPresent) {
            if (currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION) {
                currentEndUser.setSecondFactorAuthType("EMAIL");
            }
        } else if (currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.MOBILE_AUTHENTICATION || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.SOFT_TOKEN
                || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.PUSH_NOTIFICATIONS || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.MICROSOFT_PUSH
                || currentEndUser.getSecondFactorAuthenticationType() == AuthenticationType.VOICE_AUTHENTICATION) {
            currentEndUser.setSecondFactorAuthType("EMAIL");
        }
        endUserDao.updateEndUserEmail(currentEndUser, existingEndUserBeforeUpdate.getPrimaryEmail());
        // Evicts the keys for the old username, email and phone, then the key for the new email,
        // so neither old nor new lookups hit cached entries.
        evictAllEndUserKeys(existingEndUserBeforeUpdate);
        evictAllEndUserKeys(currentEndUser.getCustomerId(), (currentEndUser.getPrimaryEmail()));

        // The customer row is found by username. Its email changes, and outside on-premise builds
        // the licence payment record's email changes too.
        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        if (!Objects.equals(customer.getId(), null)) {
            customer.setEmail(emailToUpdate);
            customerDao.updateCustomerDetails(customer);
            if (!(ComponentAccessor.getSystemInfo().isOnPremiseBuild())) {
                customerLicensePaymentXrefDao.updateEmailforcustomerLicensePaymentXref(customer.getId(), emailToUpdate);
            }
        }
        LOGGER.info("EndUser email Updated Successfully.");
        // When the username is itself an email and differs from the new one, it is replaced by the
        // new email. For example, with username old-mail and new email new-mail,
        // updateEndUserUsername renames the row and the customer, then the in-memory username is
        // lower-cased to match.
        if (Utility.isValidEmailAddress(currentEndUser.getUsername()) && !StringUtils.equalsIgnoreCase(currentEndUser.getUsername(), emailToUpdate)) {
            updateEndUserUsername(currentEndUser, currentEndUser.getPrimaryEmail());
            currentEndUser.setUsername(StringUtils.lowerCase(emailToUpdate));
        }
        // Only BusinessException is caught around provisioning. Other exceptions propagate after
        // the email is already saved.
        if (allowProvisioning) {
            try {
                userProvisioningHandler.provisionUsersInApp(currentEndUser);
            } catch (BusinessException e) {
                LOGGER.info("Exception occurred while updating email in the app");
            }
        }
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        return currentEndUser;
    }

    /**
     * Changes only the phone and its verified flag. The old number is kept so its cache key can be
     * evicted after the write.
     */
    public EndUser updateEndUserPhone(EndUser currentEndUser, String phoneToUpdate, Boolean allowProvisioning, Boolean phoneVerificationStatus) throws BusinessException {
        String phoneNumberBeforeUpdate = currentEndUser.getPrimaryPhone();
        currentEndUser.setPrimaryPhone(phoneToUpdate);
        currentEndUser.setPhoneVerified(phoneVerificationStatus);
        endUserDao.updateEndUserPhone(currentEndUser);

        Customer customer = customerDao.findCustomerByName(currentEndUser.getUsername());
        // A customer row sharing the username gets the new phone as well.
        if (!Objects.equals(customer.getId(), null)) {
            customer.setPhone(phoneToUpdate);
            customerDao.updateCustomerDetails(customer);
        }
        // Evicts with the current username and email but the old phone, so the entry cached under
        // the previous number is removed.
        registryManager.evictAllEndUserKeys(currentEndUser.getCustomerId(), currentEndUser.getUsername(), currentEndUser.getPrimaryEmail(), phoneNumberBeforeUpdate);
        LOGGER.info("EndUser phone Updated Successfully.");
        if (allowProvisioning) {
            try {
                userProvisioningHandler.provisionUsersInApp(currentEndUser);
            } catch (BusinessException e) {
                LOGGER.info("Exception occurred while updating phone in the app");
            }
        }
        RaiseEvent.endUserModificationEvent(currentEndUser, EventNames.END_USER_UPDATED);
        return currentEndUser;
    }

    /**
     * Profile update in which identity and security fields cannot change. 2FA type, email,
     * external id, phone, admin 2FA flag and both source fields are copied from the stored user
     * before saving, so those values in the incoming object are ignored. Email or phone changes
     * must therefore be saved by the dedicated methods first, as updateEndUserProfileByAdmin does.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser updateEndUserProfile(EndUser endUser) throws BusinessException {
        EndUserKey endUserKey = new EndUserKey(endUser.getCustomerId(), endUser.getUserId());
        EndUser previousUser = this.getEndUserDetailsByEndUserKey(endUserKey);
        LOGGER.debug("End user : {} ", endUser);
        LOGGER.debug("Previous end user : {} ", previousUser);
        // The customer row is located by the stored email. Its name and 2FA fields are mirrored
        // after the save.
        Customer customer = customerDao.findCustomerByName(previousUser.getPrimaryEmail());
        endUser.setSecondFactorAuthType(previousUser.getSecondFactorAuthType());

        endUser.setPrimaryEmail(previousUser.getPrimaryEmail());
        endUser.setExternalEndUserId(previousUser.getExternalEndUserId());
        endUser.setPrimaryPhone(previousUser.getPrimaryPhone());
        endUser.setAdminLoginSecondFactorEnabled(previousUser.getAdminLoginSecondFactorEnabled());
        endUser.setSourceType(previousUser.getSourceType());
        endUser.setSourceIdentifier(previousUser.getSourceIdentifier());

        // Keeps the stored last-updated source unless the request names one.
        if (StringUtils.isBlank(endUser.getSourceLastUpdatedBy())) {
            endUser.setSourceLastUpdatedBy(previousUser.getSourceLastUpdatedBy());
        }//If not sent in request


        // Transformation errors are logged, and the update proceeds with the untransformed values.
        try {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        } catch (Exception e) {
            LOGGER.error("Error applying attribute transformations in updateEndUserProfile", e);
        }

        // The saved object returned by the DAO is what the rule event, workflow, provisioning and
        // user event receive.
        EndUser updatedEndUser = endUserDao.updateEndUser(endUser);
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(endUser.getCustomerId());
        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)), updatedEndUser.getCustomerId(), branding, "USER UPDATE");

        //Trigger update user workflow if exist
        workflowService.triggerUpdateUserWorkflowIfExist(endUser.getCustomerId(), updatedEndUser);

        // Only names, 2FA type, admin 2FA flag and a non-blank company name are mirrored. Email
        // and phone on the customer row are not touched here.
        if (!Objects.equals(customer.getId(), null)) {
            customer.setFname(endUser.getFname());
            customer.setMname(endUser.getMname());
            customer.setLname(endUser.getLname());
            customer.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            customer.setSecondFactorAuth(endUser.getAdminLoginSecondFactorEnabled());
            if (!StringUtils.isBlank(endUser.getCompanyName())) {
                customer.setCompanyName(endUser.getCompanyName());
            }
            customerDao.updateCustomerDetails(customer);
        }
        // Provisioning business errors are logged, so the saved profile stands.
        try {
            userProvisioningHandler.provisionUsersInApp(updatedEndUser);
        } catch (BusinessException e) {
            LOGGER.info("Exception occurred while updating profile in the app");
        }
        RaiseEvent.endUserModificationEvent(updatedEndUser, EventNames.END_USER_UPDATED);
        return updatedEndUser;
    }

    /**
     * Admin edit in a fixed order: alias conflict check, username change, email change, phone
     * change, then the remaining profile fields. Each identity change is applied to prevEndUser by
     * its own method before updateEndUserProfile runs. That method copies email and phone from the
     * stored row, so the values just saved carry through. The two flags decide whether a differing
     * username or email is applied or rejected.
     */
    public EndUser updateEndUserProfileByAdmin(EndUser prevEndUser, EndUser newEndUser, Boolean isUsernameChangeAllowed, Boolean isEmailChangeAllowed) throws BusinessException {
        LOGGER.debug("Updating enduser details by customer admin");

        // With aliases on, a user found by the alias lookup for the new username, email or phone
        // blocks the edit with ENDUSER_USERNAME_ALIASES_EXISTS.
        if (CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_USERNAME_ALIASES, customerOptionsHandler.getAllCustomerOptions(newEndUser.getCustomerId()))) {
            EndUser existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(newEndUser.getCustomerId(), newEndUser.getUsername(), newEndUser.getPrimaryEmail(), newEndUser.getPrimaryPhone());
            if (existingEndUser != null && StringUtils.isNotBlank(existingEndUser.getPrimaryEmail())) {
                LOGGER.warn("EndUserHandler addUserDetails user exists with username alias {}", existingEndUser.getPrimaryEmail());
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.getDescription()),
                        BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS);

            }
        }

        // To update the username
        if (isUsernameChangeAllowed) {
            if (!StringUtils.equalsIgnoreCase(newEndUser.getUsername(), prevEndUser.getUsername())) {
                // A name already in use is a conflict only when it belongs to a different user id,
                // so the lookup finding this same user does not block the change.
                EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getUsername(), false);
                if (StringUtils.isNotBlank(endUser.getUsername()) && !ObjectUtils.equals(endUser.getUserId(), prevEndUser.getUserId())) {
                    LOGGER.debug("Username already exists: {}", newEndUser.getUsername());
                    throw new BusinessException(Messages.getMessage("info.choose.different.username"), BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS);
                }
                // Usernames are stored lower-cased, and the length rule is checked on that form.
                String newUsername = newEndUser.getUsername().toLowerCase();

                //Validation check
                if (!validationUtility.isValidUsernameLength(newUsername)) {
                    String errorMessage = MessageFormat.format(
                            Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(),
                            validationUtility.getMaxLength()
                    );
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                LOGGER.info("Updating username from '{}' to '{}'", prevEndUser.getUsername(), newEndUser.getUsername());
                updateEndUserUsername(prevEndUser, newUsername);
            }
        } else if (!StringUtils.equalsIgnoreCase(newEndUser.getUsername(), prevEndUser.getUsername())) {
            // When username changes are not allowed, a differing name is an error rather than
            // being silently ignored.
            LOGGER.debug("Username change is not allowed");
            throw new BusinessException(Messages.getMessage("msg.username.cannot.update"), BusinessErrorCode.USERNAME_CANNOT_BE_UPDATED);
        }

        // To update the email
        if (isEmailChangeAllowed) {
            if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryEmail(), prevEndUser.getPrimaryEmail())) {
                // Same rule as for usernames: the new email clashes only with another user's
                // record.
                EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getPrimaryEmail(), false);
                if (StringUtils.isNotBlank(endUser.getPrimaryEmail()) && !ObjectUtils.equals(endUser.getUserId(), prevEndUser.getUserId())) {
                    LOGGER.debug("Email already exists: {}", newEndUser.getPrimaryEmail());
                    throw new BusinessException(Messages.getMessage("info.choose.different.email"),
                            BusinessErrorCode.CHOOSE_DIFFERENT_EMAIL);
                }
                LOGGER.info("Updating the email: {} to: {}", prevEndUser.getPrimaryEmail(), newEndUser.getPrimaryEmail());
                // Provisioning is passed as false, and updateEndUserProfile at the end provisions
                // the final record. The new email is marked verified.
                EndUser updateduser = this.updateEndUserEmail(prevEndUser, newEndUser.getPrimaryEmail(), false, true);
                //If username==email --> username is already updated with new email by above function
                newEndUser.setUsername(updateduser.getUsername());
            }
        } else if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryEmail(), prevEndUser.getPrimaryEmail())) {
            LOGGER.debug("Email change not allowed.");
            throw new BusinessException(Messages.getMessage("msg.email.cannot.update"), BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
        }

        // To update the phone
        if (!StringUtils.equalsIgnoreCase(newEndUser.getPrimaryPhone(), prevEndUser.getPrimaryPhone())) {
            // Any user found with the new phone blocks the change. No same-user exception is
            // needed, because the phone already differs from this user's own.
            EndUser endUser = this.getEndUserByUsernameOrEmailOrPhone(prevEndUser.getCustomerId(), newEndUser.getPrimaryPhone(), false);
            if (StringUtils.isNotBlank(endUser.getPrimaryPhone())) {
                LOGGER.debug("Phone already exists: {}", newEndUser.getPrimaryPhone());
                throw new BusinessException(Messages.getMessage("info.choose.different.phone"),
                        BusinessErrorCode.CHOOSE_DIFFERENT_PHONE);
            }
            LOGGER.info("Updating the phone: {} to: {}", prevEndUser.getPrimaryPhone(), newEndUser.getPrimaryPhone());
            this.updateEndUserPhone(prevEndUser, newEndUser.getPrimaryPhone(), false, true);
        }

        // To update other fields
        newEndUser = this.updateEndUserProfile(newEndUser);

        LOGGER.info("Returned user: {}", newEndUser);
        return newEndUser;
    }

	/**
	 * Updates all details of End-User
	 *
	 * @param endUser Update the user with this object
	 * @return Updated Object
	 * @throws BusinessException
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser updateEndUser(EndUser endUser) throws com.lanvirio.mobileauth.otp.loaders.exception.BusinessException {
        // General update that, unlike updateEndUserProfile, lets email, username and phone change.
        // It reloads the stored user, may revert a phone that clashes with an alias, and keeps 2FA
        // settings when none are sent. An email-shaped username follows the email. Fields are
        // normalised and transformed, and the user is saved. Old keys are then evicted, a matching
        // customer row is mirrored, and update and enable or disable events are raised.
        ValidationUtils.checkNotNull(endUser, "End User is null");
        com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey =
                new com.lanvirio.mobileauth.otp.data.session.EndUserKey(endUser.getCustomerId(), endUser.getUserId());

        EndUser previousUser = getEndUserDetailsByEndUserKey(endUserKey);

        LOGGER.debug("End user : {} ", endUser);
        LOGGER.debug("Previous end user : {} ", previousUser);

        String primaryEmail = previousUser != null ? previousUser.getPrimaryEmail() : null;

        // When the phone changes and aliases are on, the alias lookup gets the new username, email
        // and phone. If it finds a user, the phone is set back to the stored number instead of
        // failing the update.
        if(!Objects.equals(endUser.getPrimaryPhone(), previousUser.getPrimaryPhone()) &&
                CustomerOptionUtils.isOptionSet(com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENABLE_USERNAME_ALIASES,
                        customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId()))) {

            EndUser existingEndUser = usernameAliasesHandler.getEndUserWithEmailUsernamePhoneAsAliases(endUser.getCustomerId(), endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone());

            if(existingEndUser != null && StringUtils.isNotBlank(existingEndUser.getPrimaryEmail())) {
                endUser.setPrimaryPhone(previousUser.getPrimaryPhone());
            }
        }

        Customer customer = null;
        // Any failure to find the customer row is reported as ENDUSER_NOT_FOUND.
        try {
            customer = customerDao.findCustomerByName(primaryEmail);
        } catch (Exception e) {
            throw new BusinessException(BusinessErrorCode.ENDUSER_NOT_FOUND);
        }

        // Old and new username and email are captured before the normalisation below, for the
        // case-insensitive change tests on the customer row.
        String oldUsername = previousUser.getUsername();
        String newUsername = endUser.getUsername();
        String oldEmail = previousUser.getPrimaryEmail();
        String newEmail = endUser.getPrimaryEmail();

        // A request without a 2FA type keeps both the stored type and the stored admin 2FA flag.
        if (StringUtils.equals(endUser.getSecondFactorAuthType(), null)) {
            endUser.setAdminLoginSecondFactorEnabled(previousUser.getAdminLoginSecondFactorEnabled());
            endUser.setSecondFactorAuthType(previousUser.getSecondFactorAuthType());
        }

        // If the email changed and the username looks like an email, the username becomes the new
        // email in lower case. A username that is not email-shaped is kept.
        if (!StringUtils.equalsIgnoreCase(previousUser.getPrimaryEmail(), endUser.getPrimaryEmail()) &&
                Utility.isValidEmailAddress(endUser.getUsername())) {
            endUser.setUsername(org.apache.commons.lang3.StringUtils.lowerCase(endUser.getPrimaryEmail()));
        }

        // Lowercases email and username and fills the username, external id and admin-flag
        // defaults before the comparisons that follow.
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

        try {
            // Apply attribute transformation if a transformation rule is activated
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        } catch (Exception e) {
            // Log error but don't fail the user update operation
            LOGGER.error("Error applying attribute transformations in updateEndUser", e);
        }

        // The rule event, workflow and user events below receive the saved object returned here.
        EndUser updatedEndUser = endUserDao.updateEndUser(endUser);

        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.
                getCustomerPreferencesByCustomerId(endUser.getCustomerId());

        RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)),
                updatedEndUser.getCustomerId(), branding, "USER UPDATE");

		workflowService.triggerUpdateUserWorkflowIfExist(endUser.getCustomerId(), updatedEndUser);

        //If email or username changed, update references and evict cached keys
        if (!StringUtils.equals(endUser.getPrimaryEmail(), previousUser.getPrimaryEmail()) ||
                !StringUtils.equals(endUser.getUsername(), previousUser.getUsername())) {
            // Old and new email and username are passed so the DAO can carry the change over. Keys
            // under the old email and the old username are then evicted, so lookups by those
            // values stop returning this user.
            endUserDao.modifyEndUserEmail(endUser.getCustomerId(), previousUser.getPrimaryEmail(),
                    endUser.getPrimaryEmail(), previousUser.getUsername(), endUser.getUsername());
            evictAllEndUserKeys(endUser.getCustomerId(), previousUser.getPrimaryEmail());
            evictAllEndUserKeys(endUser.getCustomerId(), previousUser.getUsername());
        }
        // Email and username are copied to the customer row only when they changed, ignoring case.
        // Names, phone, 2FA settings and a non-blank company name are copied whenever the row
        // exists.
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
        RaiseEvent.endUserModificationEvent(updatedEndUser, EventNames.END_USER_UPDATED);

        // A change of the disabled flag raises an extra event. A change to true gives
        // END_USER_DISABLED; a change from true to false or to null gives END_USER_ENABLED.
        if (!Objects.equals(previousUser.getMarkForDeletion(), updatedEndUser.getMarkForDeletion())) {
            RaiseEvent.endUserModificationEvent(updatedEndUser, Boolean.TRUE.equals(updatedEndUser.getMarkForDeletion()) ?
                    EventNames.END_USER_DISABLED : EventNames.END_USER_ENABLED);
        }

        return updatedEndUser;
    }

	/**
	 * Update used during reverification, differing from updateEndUser in several ways. An email
	 * already in use is refused, and a customer owner whose username equals the old email cannot
	 * change it. The last-updated source names the user, and no workflow is triggered. Without a
	 * matching customer row, the company name goes to the customer found by id.
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public EndUser updateEndUserInReverificationProcess(EndUser endUser) throws BusinessException {

		ValidationUtils.checkNotNull(endUser, "End User is null");
		com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey = new com.lanvirio.mobileauth.otp.data.session.EndUserKey(endUser.getCustomerId(), endUser.getUserId());

		EndUser previousUser = getEndUserDetailsByEndUserKey(endUserKey);

		LOGGER.debug("End user : {} ", endUser);
		LOGGER.debug("Previous end user : {} ", previousUser);

		// Only a real change of email, ignoring case, is checked against existing usernames and
		// emails.
		if (!StringUtils.equalsIgnoreCase(previousUser.getPrimaryEmail(), endUser.getPrimaryEmail())
				&& isExistingUserByUsernameOrEmail(endUser.getCustomerId(), endUser.getPrimaryEmail())) {
			throw new BusinessException(Messages.getMessage(BusinessErrorCode.ENDUSER_EMAIL_EXISTS.getDescription()),
					BusinessErrorCode.ENDUSER_EMAIL_EXISTS);
		}

		Customer customer = customerDao.findCustomerByName(previousUser.getPrimaryEmail());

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

		// Records the change as made by the user: the SELF label, a colon and a space, then the
		// username.
		endUser.setSourceLastUpdatedBy(SourceIdentifier.SELF.getLabel() + ": " + endUser.getUsername());

		try {
			// Apply attribute transformation if a transformation rule is activated
			endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
		} catch (Exception e) {
			// Log error but don't fail the user update operation
			LOGGER.error("Error applying attribute transformations in updateEndUserInReverificationProcess", e);
		}

		// Saves through a DAO update specific to this flow.
		EndUser updatedEndUser = endUserDao.updateEndUserInReverificationProcess(endUser);

		CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.
				getCustomerPreferencesByCustomerId(endUser.getCustomerId());

		RaiseRuleEvent.endUserModificationEvent(new ArrayList<>(Collections.singletonList(updatedEndUser)),
				updatedEndUser.getCustomerId(), branding, "USER UPDATE");

		// The old email key is evicted whether or not the email changed, so lookups by it re-read
		// the new state.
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
			// Without a customer row for the user's email, the company name is written to the
			// customer found by customer id. The save runs even when the name is blank.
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
		// Throws ENDUSER_NOT_FOUND, with the id appended to the message, when no user has this id
		// under the customer.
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
		// Disables the user in the DAO, pushes the disabled state to linked apps, raises
		// END_USER_DISABLED and ends the user's sessions on all devices. The DAO result must carry
		// the same user id; otherwise ENDUSER_NOT_FOUND is thrown.
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getCustomerId()), "Customer Id is null");
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getEndUserId()), "EndUser Id is null");
		EndUser endUser = endUserDao.disableEndUser(endUserKey);
		if (endUser != null && endUser.getUserId() == endUserKey.getEndUserId()) {
			userProvisioningHandler.syncAccountEnableAndDisableStatus(userProvisioningHandler.getUserWrapperForProvisioning(Long.valueOf(endUserKey.getCustomerId()), endUser, null));
			RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED);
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
		// Counterpart of disableEndUser without the session logout: it enables the user, syncs the
		// state to apps and raises END_USER_ENABLED. It throws ENDUSER_NOT_FOUND when the DAO
		// returns no matching user.
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getCustomerId()), "Customer Id is null");
		ValidationUtils.checkNotNull(Long.valueOf(endUserKey.getEndUserId()), "EndUser Id is null");
		EndUser endUser = endUserDao.enableEndUser(endUserKey);
		if (endUser != null && endUser.getUserId() == endUserKey.getEndUserId()) {
			userProvisioningHandler.syncAccountEnableAndDisableStatus(userProvisioningHandler.getUserWrapperForProvisioning(Long.valueOf(endUserKey.getCustomerId()), endUser, null));
			RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED);
			return endUser;
		} else
			throw new BusinessException(Messages.getMessage("msg.user.not.found") + endUserKey.getEndUserId(),
                    BusinessErrorCode.ENDUSER_NOT_FOUND);
	}
	/**
	 * Removes the user's local IdP setup using the email read at the start. It deletes the stored
	 * IdP credentials, clears the IdP-enabled flag and resets 2FA to the customer default. It then
	 * turns off mobile authentication in the action status and deletes the user's RBA profile.
	 */
	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public void resetIdpUserConfiguration(com.lanvirio.mobileauth.otp.data.session.EndUserKey endUserKey) throws BusinessException, SystemException {

		LOGGER.debug("EndUserHandler resetIdpUserConfiguration for username: {}", endUserKey.getEndUserId());
		verifyEndUserById(endUserKey);
		SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
		EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);

		idpUserCredentialsDao.deleteIdpUserByUsername(endUser.getPrimaryEmail(), endUser.getCustomerId());

		LOGGER.debug("IDP deleteIdpUserByUsername for username: {}", endUser.getPrimaryEmail());

		updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), false);

		LOGGER.debug("EndUserHandler deleteIdpUserByUsername for username: {}", endUser.getPrimaryEmail());

		// resetSecondFactorConfiguration verifies the user and the permission again, then saves
		// the user through updateEndUser.
		resetSecondFactorConfiguration(endUserKey);

		endUserActionStatusDao.setMobileAuthEnabledOnActionStatus(endUser.getCustomerId(), endUser.getPrimaryEmail(), false);
		rbaRegisteredUserProfileHandler.deleteRbaProfileForEndUser(endUser);
	}

	@Transactional(rollbackFor = {SystemException.class, BusinessException.class})
	public void updateIdpEnabledStatusOfEndUser(String userNameOrEmail, Long customerId, Boolean idpEnabled) throws BusinessException, SystemException {
		// The user is read first so all three of its cache keys can be evicted after the flag is
		// written. An unknown identifier gives a blank user, and the keys are then built from null
		// values.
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
		// Sets the flag for all listed usernames in one DAO call. Any error is logged and not
		// rethrown.
		LOGGER.debug("updateToEndUserForIdpEnabledForList");
		try {
			List<String> usernameList = endUsers.stream().map(BulkUploadEndUser::getUsername).collect(Collectors.toList());
			endUserDao.updateIdpEnabledStatusOfEndUserList(usernameList, customerId, idpEnabled);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
	}

    /**
     * Resets the second factor configuration of an end user.
     * This method verifies the end user, resets their second factor configuration,
     * and updates the end user details accordingly.
     *
     * @param endUserKey the identifier of the end user.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void resetSecondFactorConfiguration(EndUserKey endUserKey) throws BusinessException, SystemException {
        // Deletes the user's stored strong-authentication configuration and sets the 2FA type to
        // the customer's default. It then saves through updateEndUser, which keeps that type
        // because it is not null.
        LOGGER.debug("EndUserHandler resetSecondFactorConfiguration for username: {}", endUserKey.getEndUserId());
        verifyEndUserById(endUserKey);
        SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
        EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);

        customerDao.deleteStrongAuthConfig(endUser);
        LOGGER.debug("EndUserHandler deleteStrongAuthConfig for username: {}", endUser.getPrimaryEmail());

        // Passing null makes getDefaultSecondFactorMethod load the customer options itself.
        String defaultSecondFactorMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), null);
        endUser.setSecondFactorAuthType(defaultSecondFactorMethod);
        updateEndUser(endUser);
    }

    /**
     * Resets the second factor configuration of an end user specifically for wipe purposes.
     *
     * @param endUserKey the identifier of the end user.
     * @throws BusinessException if a business-related error occurs during the process.
     * @throws SystemException   if a system-related error occurs during the process.
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public void resetSecondFactorConfigurationForWipe(EndUserKey endUserKey) throws BusinessException, SystemException {
        // Same reset as resetSecondFactorConfiguration, but without the customer permission check.
        LOGGER.debug("EndUserHandler resetSecondFactorConfigurationForWipe for username: {}", endUserKey.getEndUserId());
        verifyEndUserById(endUserKey);

        EndUser endUser = getEndUserDetailsByEndUserKey(endUserKey);
        customerDao.deleteStrongAuthConfig(endUser);

        String defaultSecondFactorMethod = getDefaultSecondFactorMethod(endUser.getCustomerId(), null);
        endUser.setSecondFactorAuthType(defaultSecondFactorMethod);
        updateEndUser(endUser);
    }

    /**
     * Automatically registers a list of bulk upload end users.
     * Each user in the list is registered using the provided password policy.
     *
     * @param newEndUserList the list of new bulk upload end users.
     * @param passwordPolicy the password policy to be applied.
     */
    public void autoRegisterUser(List<BulkUploadEndUser> newEndUserList, PasswordPolicy passwordPolicy) {
        // Registers users one at a time. A BusinessException or SystemException rethrown for one
        // user ends the loop, while other errors are swallowed inside the single-user method.
        for (BulkUploadEndUser bulkUploadEndUser : newEndUserList) {
            autoRegisterUser(bulkUploadEndUser, passwordPolicy);
        }
    }

    /**
     * Automatically registers a new user.
     *
     * @param endUser        the end user to be registered.
     * @param passwordPolicy the password policy to be applied.
     * @return the updated end user
     */
    @Transactional(rollbackFor = {SystemException.class, BusinessException.class})
    public EndUser autoRegisterUser(EndUser endUser, PasswordPolicy passwordPolicy) {
        // Creates IdP credentials for a user whose IdP flag is off and then marks the user
        // IdP-enabled. Users already enabled are returned as stored, without changes.
        LOGGER.debug("EndUserHandler request to auto register user - current user is: {}", endUser);

        // The incoming password is read before endUser is replaced by the stored user below.
        String newPassword = endUser.getEndUserPassword();
        List<IdpUserActivation> sendList = new ArrayList<>();

        try {
            // Throws for an unknown username, and the BusinessException handler turns that into
            // AUTO_REGISTER_USER_ERROR.
            endUser = getEndUserByUsernameOrEmailOrPhone(endUser.getCustomerId(), endUser.getUsername(), true);
            if (!endUser.getIdpEnabled()) {
                LOGGER.debug("EndUserHandler request to auto register user - idp enabled false");

                // A supplied password is used as given. Otherwise one is generated to fit the
                // customer's password policy.
                if (StringUtils.isNotEmpty(newPassword)) {
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(),
                            endUser.getUserId(), endUser.getPrimaryEmail(), newPassword, Boolean.FALSE));
                } else {
                    PasswordGenerator passwordGenerator = new PasswordGenerator(passwordPolicy);
                    newPassword = passwordGenerator.generatePassword();
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(),
                            endUser.getUserId(), endUser.getPrimaryEmail(), newPassword, Boolean.FALSE));
                }

                // The clear password is returned in the transient field of the result.
                endUser.setTransientUserPassword(newPassword);
                sendList.add(new IdpUserActivation(endUser.getCustomerId(), endUser.getFname(),
                        endUser.getUsername(), endUser.getPrimaryEmail(), newPassword));

                LOGGER.debug("EndUserHandler autoRegisterAndSendEmail - send email to newly registered user.");
                LOGGER.debug("EndUserHandler autoRegisterAndSendEmail - update idp_enabled field for registered user: {}",
                        endUser.getPrimaryEmail());
                // Marks the user IdP-enabled and evicts their cached keys, so a later call finds
                // the flag set and skips the creation above.
                updateIdpEnabledStatusOfEndUser(endUser.getPrimaryEmail(), endUser.getCustomerId(), true);

                BulkUploadEndUser newUser = new BulkUploadEndUser();
                newUser.setPrimaryEmail(endUser.getPrimaryEmail());
                newUser.setUsername(endUser.getUsername());
            }
        } catch (BusinessException e) {
            LOGGER.error(new LogMessage("Exception occurred while executing BulkUploadEndUserAction"), e);
            // Business errors become AUTO_REGISTER_USER_ERROR, and system errors are rethrown with
            // the same code. Any other Throwable is logged and swallowed, and the stored user is
            // returned.
            throw new BusinessException(BusinessErrorCode.AUTO_REGISTER_USER_ERROR);
        } catch (SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred during bulk upload users"), e);
            throw new SystemException(e.getErrorCode());
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred during bulk upload users"), t);
        }
        return endUser;
    }

    /**
     * Automatically creates a user via JIT flow.
     *
     * @param username      external IDP username
     * @param idpConfig     external IdP configuration details
     * @param valueProvider the value provider for attribute mapping
     */
    @Auditing(event = "user.upsert")
    public EndUser autoCreateUser(String username, ExternalIdpConfiguration idpConfig,
                        AttributeValueProvider valueProvider, SourceType sourceType) {

        // Audited as user.upsert. The customer id is set first, so every outcome below is recorded
        // under it.
        AuditManager.getStore().setCustomerId(idpConfig.getCustomerId());
        LOGGER.info("Initiating user creation process via JIT flow for customerId: {}", idpConfig.getCustomerId());

        List<IdpAttrMapping> idpAttrMappingList = idpAttrMappingHandler.getAttrMapping(idpConfig.getId(),
                AttrType.USER);

        // Keeps the identifier the IdP sent, since username is overwritten below with the mapped
        // value. Failure paths look the user up by this original identifier.
        String externalIdpIdentifier = username;

        // Without USER mappings there is nothing to create or update. The audit entry is
        // cancelled, and the existing user, or a blank one, is returned.
        if (idpAttrMappingList.isEmpty()) {
            cancelAudit();
            return getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(),
                    username, false);
        }

        // A mapping whose expression evaluates to null is stored as null. getOrDefault then
        // returns null rather than the empty default, because the key is present.
        Map<String, String> mappedAttributes = extractMappedAttributes(idpAttrMappingList, valueProvider, idpConfig);
        username = mappedAttributes.getOrDefault("usernameFromJIT", "");
        String primaryEmailFromJIT = mappedAttributes.getOrDefault("primaryEmailFromJIT", "");
        String phoneFromJIT = mappedAttributes.getOrDefault("phoneFromJIT", "");

        // A blank username or email, or an invalid email, stops the JIT flow. The user found by
        // the original identifier, or a blank one, is returned.
        Boolean isValidUsernameAndEmail = validateUsernameAndEmailReceivedFromExternalIdp(username,
                primaryEmailFromJIT);
        if(!isValidUsernameAndEmail) {
            return  getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(), externalIdpIdentifier,
                    false);
        }

        // invalidate the cache on username, email and phone
        if (!externalIdpIdentifier.toLowerCase().equals(username)
                && !externalIdpIdentifier.toLowerCase().equals(primaryEmailFromJIT)) {
            // Reached when the original identifier, lower-cased, equals neither the mapped
            // username nor the mapped email. For example, identifier EMP-1 with mapped username
            // user1: the key for emp-1 is evicted first, then the keys of the mapped username,
            // email and phone, so the lookup below reads fresh data.
            if (!StringUtils.isBlank(externalIdpIdentifier)) {
                registryManager.evictAllEndUserKeys(idpConfig.getCustomerId(), externalIdpIdentifier.toLowerCase(), "",
                        "");
            }
            registryManager.evictAllEndUserKeys(idpConfig.getCustomerId(), username.toLowerCase(),
                    primaryEmailFromJIT.toLowerCase(), phoneFromJIT);
        }

        // Finds the user by mapped username, email and phone. A result without a customer id means
        // no user exists; the id is filled in so the copy below belongs to this customer.
        EndUser endUser = getEndUserByUsernameEmailPhone(idpConfig.getCustomerId(), username, primaryEmailFromJIT,
                phoneFromJIT);

        if (endUser.getCustomerId() == null) {
            endUser.setCustomerId(idpConfig.getCustomerId());
        }

        // The stored user is copied, and mapped IdP values are laid over the copy. Blank IdP
        // values keep the stored ones.
        EndUser newDetailedUser = new EndUser(endUser);

        createUserFromMapping(valueProvider, idpAttrMappingList, newDetailedUser);
        // Username for the audit record, taken after mapping. It is masked before use when its
        // length is invalid.
        String usernameForAudit = newDetailedUser.getUsername();
        AuditManager.getStore().setTarget(
                idpConfig.getIdentifier(),
                idpConfig.getIdpType(),
                "%s".formatted(idpConfig.getIdpDisplayName())
        );
        // A stored user id means update; otherwise a new user is created.
        if (endUser.getUserId() != null) {
            //update user
            try {
                // The mapped username is checked against the length limits before any change is
                // made.
                if (!validationUtility.isValidUsernameLength(newDetailedUser.getUsername())) {
                    String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(), validationUtility.getMaxLength());
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                // Both username and email changes are allowed, so the IdP can rename the user. The
                // stored user is passed as the previous state and the mapped copy as the new one.
                endUser = this.updateEndUserProfileByAdmin(endUser, newDetailedUser, true, true);
                if (endUser != null) {
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(), "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("msg.user.updated.sucessfully").formatted())
                            .setAuditValue(
                                    Messages.getMessage("msg.jit.user.updated.success.value").formatted(usernameForAudit,
                                            idpConfig.getIdpDisplayName())
                            );
                }
            } catch (BusinessException e) {
                // On a business error the user is left as stored and looked up again by the
                // original identifier. Only length errors get a FAILED audit entry, and that entry
                // uses the masked username.
                LOGGER.warn("JIT provisioning failed for user ID: {}", externalIdpIdentifier);
                if(BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                    usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(),
                            "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails())
                            .setDisplayMessage(Messages.getMessage("error.user.not.updated.ext.idp.display.message"))
                            .setAuditValue(
                                    Messages.getMessage("msg.user.update.failure").
                                            formatted(usernameForAudit)
                            );
                }
                LOGGER.error(e.getMessageDetails());
                return getEndUserByUsernameOrEmailOrPhone(idpConfig.getCustomerId(),
                        externalIdpIdentifier, false);
            }

            // Aliases sent by the IdP are synced after the update when the alias option is on.
            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(
                    CustomerOptionType.ENABLE_USERNAME_ALIASES,
                    customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId())
            );
            if(isUsernameAliasEnabled) {
                usernameAliasesHandler.syncUserAliases(idpConfig, endUser.getUserId(), valueProvider);
            }

        } else {
            //create user
            endUser = new EndUser(newDetailedUser);
            // When the mapped data has no email but the mapped username is an email, that username
            // becomes the primary email.
            if (StringUtils.isBlank(endUser.getPrimaryEmail()) && Utility.isValidEmailAddress(username)) {
                endUser.setPrimaryEmail(username);
            }
            // A newly created user records the source type and the IdP identifier.
            endUser.setSourceType(sourceType.getLabel());
            endUser.setSourceIdentifier(idpConfig.getIdentifier());
            //add user
            try {
                // The audit name is masked before the error is thrown, so the audit entries below
                // use the masked form.
                if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
                    usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                    String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"),
                            validationUtility.getMinLength(), validationUtility.getMaxLength());
                    throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
                }
                // Runs the full creation path with an empty context value for the registration
                // transaction.
                endUser = this.addUserDetails(endUser, "");
                if (endUser != null) {
                    AuditManager.getStore().setActor(usernameForAudit,
                            Role.END_USER.getRole(), "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                    AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                            .setDisplayMessage(Messages.getMessage("msg.user.created.successfully").formatted())
                            .setAuditValue(Messages.getMessage("msg.jit.user.created.success.value").formatted(
                                    usernameForAudit,
                                    idpConfig.getIdpDisplayName()
                            ));
                }
            } catch (BusinessException e) {
                // An alias clash returns the unsaved user. Errors other than username length are
                // rethrown, while a length error is audited as FAILED and the flow continues to
                // the alias sync and group update.
                if (BusinessErrorCode.ENDUSER_USERNAME_ALIASES_EXISTS.equals(e.getErrorCode())) {
                    LOGGER.error("Username alias already exists: {}", e.getMessage());
                    return endUser;
                } else if (!BusinessErrorCode.INVALID_USERNAME_LENGTH.equals(e.getErrorCode())) {
                    LOGGER.error("BusinessException occurred while adding user details: {}", e.getMessage(), e);
                    throw e;
                }
                usernameForAudit = validationUtility.getMaskedUsernameForAudit(usernameForAudit);
                AuditManager.getStore().setActor(usernameForAudit,
                        Role.END_USER.getRole(),
                        "%s %s".formatted(newDetailedUser.getFname(), newDetailedUser.getLname()));
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessageDetails())
                        .setDisplayMessage(Messages.getMessage("error.user.not.created.ext.idp.display.message"))
                        .setAuditValue(
                                Messages.getMessage("msg.user.add.failure").formatted(usernameForAudit)
                        );
                LOGGER.error(e.getMessage());
            } catch (Exception e) {
                LOGGER.error("Unexpected exception occurred while adding user details", e);
                throw e;
            }

            boolean isUsernameAliasEnabled = CustomerOptionUtils.isOptionSet(
                    CustomerOptionType.ENABLE_USERNAME_ALIASES,
                    customerOptionsHandler.getAllCustomerOptions(endUser.getCustomerId())
            );
            if(isUsernameAliasEnabled) {
                usernameAliasesHandler.syncUserAliases(idpConfig, endUser.getUserId(), valueProvider);
            }
        }
        // Group membership from the IdP's groups mapping is reconciled for both the updated and
        // the created user.
        return updateGroupsForUser(endUser, idpAttrMappingList, valueProvider);
    }

    /**
     * Collects only the username, primaryEmail and primaryPhone mappings under the fixed keys
     * usernameFromJIT, primaryEmailFromJIT and phoneFromJIT. Other mappings are ignored.
     */
    private Map<String, String> extractMappedAttributes(List<IdpAttrMapping> idpAttrMappingList, AttributeValueProvider valueProvider,
                                                        ExternalIdpConfiguration idpConfig) {
        Map<String, String> mappedAttributes = new HashMap<>();
        for (IdpAttrMapping mapping : idpAttrMappingList) {
            String attrValue = AttrMappingParser.evaluate(mapping.getAttrValue(), valueProvider);

            String attrName = mapping.getAttrName();
            if ("username".equals(attrName)) {
                mappedAttributes.put("usernameFromJIT", attrValue);
            } else if ("primaryEmail".equals(attrName)) {
                mappedAttributes.put("primaryEmailFromJIT", attrValue);
            } else if ("primaryPhone".equals(attrName)) {
                mappedAttributes.put("phoneFromJIT", attrValue);
            }
        }

        return mappedAttributes;
    }

    /**
     * Both values must be non-blank, and the email must pass Utility.isValidEmailAddress. Any
     * failure returns false and is logged at debug level.
     */
    private boolean validateUsernameAndEmailReceivedFromExternalIdp(String username, String primaryEmailFromJIT) {
        if (StringUtils.isBlank(username) || StringUtils.isBlank(primaryEmailFromJIT)) {
            LOGGER.debug("username or email received from JIT is NULL");
            return false;
        }

        if (!Utility.isValidEmailAddress(primaryEmailFromJIT)) {
            LOGGER.debug("JIT provisioning failed because of invalid email: {}", primaryEmailFromJIT);
            return false;
        }

        return true;
    }
    public EndUser getEndUserByEmail(Long customerId, String primaryEmail) throws BusinessException {
        return this.endUserDao.getEndUserByEmail(customerId, primaryEmail);
    }

    public Map<String, EndUser> getEndUserMapByUsernames(Long customerId, List<String> usernames) {
        return this.endUserDao.getEndUserMapByUsernames(customerId, usernames);
    }

	/**
	 * Sets one user field named by a label. The label is upper-cased and its spaces become
	 * underscores, then the compact custom-attribute form is mapped. For example, custom attribute
	 * 7 becomes CUSTOM_ATTRIBUTE_7 directly, while customAttribute7 becomes CUSTOMATTRIBUTE7 and
	 * then CUSTOM_ATTRIBUTE_7. Unknown labels change nothing, and the same object is returned.
	 */
	public EndUser setAttributeValues(EndUser endUser, String attrName, String value) {
		attrName = attrName.toUpperCase().replaceAll(" ", "_");
		String mappedAttrName = CUSTOM_ATTRIBUTE_MAPPING.get(attrName);
		if (mappedAttrName != null) {
			attrName = mappedAttrName;
		}

		switch (attrName) {
		case "EMAIL":
			endUser.setPrimaryEmail(value);
			break;
		case "PHONE":
			endUser.setPrimaryPhone(value);
			break;
		case "USERNAME":
			endUser.setUsername(value);
			break;
		case "GUID":
			endUser.setGuid(value);
			break;
		case "LAST_NAME":
			endUser.setLname(value);
			break;
		case "FIRST_NAME":
			endUser.setFname(value);
			break;

		// Custom attributes 1 to 50, the same range that the static mapping covers.
		case "CUSTOM_ATTRIBUTE_1":
			endUser.setCustomAttribute1(value);
			break;
		case "CUSTOM_ATTRIBUTE_2":
			endUser.setCustomAttribute2(value);
			break;
		case "CUSTOM_ATTRIBUTE_3":
			endUser.setCustomAttribute3(value);
			break;
		case "CUSTOM_ATTRIBUTE_4":
			endUser.setCustomAttribute4(value);
			break;
		case "CUSTOM_ATTRIBUTE_5":
			endUser.setCustomAttribute5(value);
			break;
		case "CUSTOM_ATTRIBUTE_6":
			endUser.setCustomAttribute6(value);
			break;
		case "CUSTOM_ATTRIBUTE_7":
			endUser.setCustomAttribute7(value);
			break;
		case "CUSTOM_ATTRIBUTE_8":
			endUser.setCustomAttribute8(value);
			break;
		case "CUSTOM_ATTRIBUTE_9":
			endUser.setCustomAttribute9(value);
			break;
		case "CUSTOM_ATTRIBUTE_10":
			endUser.setCustomAttribute10(value);
			break;
		case "CUSTOM_ATTRIBUTE_11":
			endUser.setCustomAttribute11(value);
			break;
		case "CUSTOM_ATTRIBUTE_12":
			endUser.setCustomAttribute12(value);
			break;
		case "CUSTOM_ATTRIBUTE_13":
			endUser.setCustomAttribute13(value);
			break;
		case "CUSTOM_ATTRIBUTE_14":
			endUser.setCustomAttribute14(value);
			break;
		case "CUSTOM_ATTRIBUTE_15":
			endUser.setCustomAttribute15(value);
			break;
		case "CUSTOM_ATTRIBUTE_16":
			endUser.setCustomAttribute16(value);
			break;
		case "CUSTOM_ATTRIBUTE_17":
			endUser.setCustomAttribute17(value);
			break;
		case "CUSTOM_ATTRIBUTE_18":
			endUser.setCustomAttribute18(value);
			break;
		case "CUSTOM_ATTRIBUTE_19":
			endUser.setCustomAttribute19(value);
			break;
		case "CUSTOM_ATTRIBUTE_20":
			endUser.setCustomAttribute20(value);
			break;
		case "CUSTOM_ATTRIBUTE_21":
			endUser.setCustomAttribute21(value);
			break;
		case "CUSTOM_ATTRIBUTE_22":
			endUser.setCustomAttribute22(value);
			break;
		case "CUSTOM_ATTRIBUTE_23":
			endUser.setCustomAttribute23(value);
			break;
		case "CUSTOM_ATTRIBUTE_24":
			endUser.setCustomAttribute24(value);
			break;
		case "CUSTOM_ATTRIBUTE_25":
			endUser.setCustomAttribute25(value);
			break;
		case "CUSTOM_ATTRIBUTE_26":
			endUser.setCustomAttribute26(value);
			break;
		case "CUSTOM_ATTRIBUTE_27":
			endUser.setCustomAttribute27(value);
			break;
		case "CUSTOM_ATTRIBUTE_28":
			endUser.setCustomAttribute28(value);
			break;
		case "CUSTOM_ATTRIBUTE_29":
			endUser.setCustomAttribute29(value);
			break;
		case "CUSTOM_ATTRIBUTE_30":
			endUser.setCustomAttribute30(value);
			break;
		case "CUSTOM_ATTRIBUTE_31":
			endUser.setCustomAttribute31(value);
			break;
		case "CUSTOM_ATTRIBUTE_32":
			endUser.setCustomAttribute32(value);
			break;
		case "CUSTOM_ATTRIBUTE_33":
			endUser.setCustomAttribute33(value);
			break;
		case "CUSTOM_ATTRIBUTE_34":
			endUser.setCustomAttribute34(value);
			break;
		case "CUSTOM_ATTRIBUTE_35":
			endUser.setCustomAttribute35(value);
			break;
		case "CUSTOM_ATTRIBUTE_36":
			endUser.setCustomAttribute36(value);
			break;
		case "CUSTOM_ATTRIBUTE_37":
			endUser.setCustomAttribute37(value);
			break;
		case "CUSTOM_ATTRIBUTE_38":
			endUser.setCustomAttribute38(value);
			break;
		case "CUSTOM_ATTRIBUTE_39":
			endUser.setCustomAttribute39(value);
			break;
		case "CUSTOM_ATTRIBUTE_40":
			endUser.setCustomAttribute40(value);
			break;
		case "CUSTOM_ATTRIBUTE_41":
			endUser.setCustomAttribute41(value);
			break;
		case "CUSTOM_ATTRIBUTE_42":
			endUser.setCustomAttribute42(value);
			break;
		case "CUSTOM_ATTRIBUTE_43":
			endUser.setCustomAttribute43(value);
			break;
		case "CUSTOM_ATTRIBUTE_44":
			endUser.setCustomAttribute44(value);
			break;
		case "CUSTOM_ATTRIBUTE_45":
			endUser.setCustomAttribute45(value);
			break;
		case "CUSTOM_ATTRIBUTE_46":
			endUser.setCustomAttribute46(value);
			break;
		case "CUSTOM_ATTRIBUTE_47":
			endUser.setCustomAttribute47(value);
			break;
		case "CUSTOM_ATTRIBUTE_48":
			endUser.setCustomAttribute48(value);
			break;
		case "CUSTOM_ATTRIBUTE_49":
			endUser.setCustomAttribute49(value);
			break;
		case "CUSTOM_ATTRIBUTE_50":
			endUser.setCustomAttribute50(value);
			break;

		default:
			// nothing to be done
		}
		return endUser;
	}
	
	/**
	 * Makes the user's non-default group memberships match the group names the IdP sent. Groups
	 * are added or removed only when the IdP sent at least one name that resolves to a group of
	 * the customer; otherwise memberships stay as they are.
	 */
	public EndUser updateGroupsForUser(EndUser endUser, List<IdpAttrMapping> idpAttrMappings,
                                       AttributeValueProvider valueProvider) {
        // findFirst on a parallel stream still returns the first groups mapping in list order,
        // because a List has an encounter order.
        Optional<IdpAttrMapping> groupMapping = idpAttrMappings.parallelStream()
                                                           .filter(mapping -> "groups".equals(mapping.getAttrName()))
                                                           .findFirst();

        // Needs both a groups mapping and a value for its attribute in the provider's data.
        if (!groupMapping.isEmpty() && valueProvider.isPresent(groupMapping.get().getAttrValue())) {
            Set<String> groups = valueProvider.getAll(groupMapping.get().getAttrValue());

            if (groups.isEmpty()) {
                LOGGER.debug("updateGroupsForUser: mapped group attribute has no values from provider");
                return endUser;
            }

            // Names unknown to the customer are dropped. If none match, existing memberships are
            // left as they are.
            Map<String, UserGroup> groupIdsMap
                    = userGroupHandler.getGroupIdsMapFromGroupNames(endUser.getCustomerId(), groups.toArray(new String[0]));

            if (groupIdsMap.isEmpty()) {
                LOGGER.debug("updateGroupsForUser: customer does not have groups sent by provider");
                return endUser;
            }

            Set<Long> newGroupIds = groupIdsMap.values().parallelStream().map(UserGroup::getId).collect(Collectors.toSet());

            LOGGER.trace("updateGroupsForUser: user new group id: {}", newGroupIds);

            Set<Long> userExistingGroupIds
                    = endUserGroupDetailsHandler
                              .getAllUserGroupsForEndUser(endUser.getCustomerId(), endUser.getPrimaryEmail())
                              .parallelStream().map(UserGroup::getId).collect(Collectors.toSet());

            // The default group is removed from both sets, so this method never adds or removes
            // it.
            Long defaultGroupId = endUserGroupDetailsHandler.getDefaultGroupId(endUser.getCustomerId());

            newGroupIds.remove(defaultGroupId);
            userExistingGroupIds.remove(defaultGroupId);

            // The sets to remove and add are existing minus new, and new minus existing. Example:
            // existing {1, 5, 7}, default 1 and IdP groups {5, 9} leave remove {7} and add {9},
            // and group 5 is untouched.
            Set<Long> removeFromGroups = new HashSet<>(userExistingGroupIds);
            removeFromGroups.removeAll(newGroupIds);

            Set<Long> addToGroups = new HashSet<>(newGroupIds);
            addToGroups.removeAll(userExistingGroupIds);

            LOGGER.trace("updateGroupsForUser: user remove from groups: {} and add to groups: {}", removeFromGroups, addToGroups);

            if (!removeFromGroups.isEmpty()) {
                endUserGroupDetailsHandler.removeUserFromGroups(endUser, new ArrayList<>(removeFromGroups));
            }

            if (!addToGroups.isEmpty()) {
                // New groups are assigned through the bulk assignment path with a one-user list.
                BulkUploadEndUser bulkUser = new BulkUploadEndUser(endUser);
                bulkUser.setGroupIds(new ArrayList<>(addToGroups));
                endUserGroupDetailsHandler.assignGroupsToUsers(endUser.getCustomerId(), Collections.singletonList(bulkUser),
                        null, Boolean.FALSE);
            }
            return endUser;
        }
        LOGGER.debug("updateGroupsForUser: no group mapping present");
        return endUser;

	}
	
	/**
	 * Applies SAML group claims. Each assertion attribute configured with the value GROUPS, in any
	 * case, names the incoming attribute that carries group names. Every such attribute whose
	 * names resolve to customer groups adds one assignment entry.
	 */
	public EndUser updateGroupAssignmentForEndUser(Map<String,String[]> attributes,
			EndUser endUser,
			List<SamlAppAssertionAttributes> samlAppAssertionAttributesList) {

		Boolean assignEndUserToGroup=Boolean.FALSE;
		List<BulkUploadEndUser> bulkUserList = new ArrayList<BulkUploadEndUser>();

		for(SamlAppAssertionAttributes samlAppAssertionAttributes: samlAppAssertionAttributesList){
			if(StringUtils.equalsIgnoreCase(samlAppAssertionAttributes.getAttributeValue(), "GROUPS")){
				if(attributes.get(samlAppAssertionAttributes.getAttributeName())!=null){
					LOGGER.debug("updateGroupAssignmentForEnduser groups received from IDP are {}",Arrays.asList(attributes.get(samlAppAssertionAttributes.getAttributeName())));
					String[] groupNamesFromIDP=attributes.get(samlAppAssertionAttributes.getAttributeName());
					Map<String, UserGroup> groupIdsMap = userGroupHandler.getGroupIdsMapFromGroupNames(endUser.getCustomerId(), groupNamesFromIDP);
					BulkUploadEndUser bulkUser=new BulkUploadEndUser(endUser);
					List<Long> groupIds=groupIdsMap.values().stream().map(UserGroup::getId).collect(Collectors.toList());
					if(!groupIds.isEmpty()){
						bulkUser.setGroupIds(groupIds);
						bulkUserList.add(bulkUser);
						assignEndUserToGroup=Boolean.TRUE;
					}
				}
			}
		}
		// If the user is not in the default group, all current memberships are removed before the
		// new ones are assigned. If the user is in it, current memberships stay and the new groups
		// are added on top. For example, current groups {3} without the default: group 3 is
		// removed, then the claimed groups are assigned.
		if(BooleanUtils.isTrue(assignEndUserToGroup)){
			List<Long> enduserGroupIds= endUserGroupDetailsHandler.getGroupsForUser(endUser.getCustomerId(), endUser.getPrimaryEmail(), Boolean.FALSE);
			Long defaultGroupId=endUserGroupDetailsHandler.getDefaultGroupId(endUser.getCustomerId());
			if(!enduserGroupIds.contains(defaultGroupId)){
				endUserGroupDetailsHandler.removeUserFromGroups(endUser, enduserGroupIds);
			}
			endUserGroupDetailsHandler.assignGroupsToUsers(endUser.getCustomerId(), bulkUserList, null, Boolean.FALSE);
		}

		return endUser;
	}

	/**
	 * Reports whether the user has set up the given 2FA method by asking the handler for that
	 * method. The name is trimmed first, and unknown names return FALSE. A null name makes the
	 * switch throw NullPointerException, because StringUtils.trim returns null for null.
	 */
	public Boolean isStrongConfigured(String method, EndUser endUser) {
		LOGGER.info("in isStrongConfigured");
		LOGGER.debug("StrongAuthMethod To Reset {} , EndUserKey {}", method,endUser);
		method = StringUtils.trim(method);
		switch (method) {
			// The three mobile-app methods share one registration check.
			case "PUSH_NOTIFICATIONS":
			case "MOBILE_AUTHENTICATION":
			case "SOFT_TOKEN":
				return mobileAuthenticationHandler.isRegisteredForMobileAuthentication(endUser.getCustomerId(), endUser.getUserId());
			case "VOICE_AUTHENTICATION":
				return mobileAuthenticationHandler.isRegisteredForVoiceAuthentication(endUser.getCustomerId(),endUser.getUserId());

			case "SEAMOON_DISPLAY_TOKEN":
				return displayTokenHandler.isRegisteredForSeamoonDisplayToken(endUser.getCustomerId(), endUser.getUserId());
			
			case "HARDWARE_TOKEN":
				return hardwareTokenHandler.isRegisteredForHardwareToken(endUser.getCustomerId(), endUser.getUserId());

			case "KBA":
				return kbaHandler.hasConfiguredKba(endUser.getPrimaryEmail(),endUser.getCustomerId());

			// The three authenticator-app cases differ only in the type label passed to the same
			// configuration lookup.
			case "GOOGLE_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"GOOGLE AUTHENTICATOR");
			case "MICROSOFT_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"MICROSOFT AUTHENTICATOR");

			case "AUTHY_AUTHENTICATOR":
				return authenticatorHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						"AUTHY AUTHENTICATOR");
			case "DUO":
				return duoIntegrationHandler.isDuoConfigured(endUser.getCustomerId(),endUser.getPrimaryEmail());
			// An alternate email counts as configured as soon as it is non-blank.
			case "ALTERNATE_EMAIL":
				return !StringUtils.isBlank(endUser.getAlternateEmail());
			case "FIDO2":
				return endUserWebauthnHandler.isWebauthnCredentialsExist(endUser.getCustomerId(),endUser.getUserId());
			case "GRID_PATTERN":
				return gridPatternHandler.isConfigExists(endUser.getCustomerId(),endUser.getUserId());
			case "DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION":
				return biometricHandler.isBiometricTokenExist(endUser.getCustomerId(), endUser.getUserId());
			case "RSA_MFA":
				return rsaHandler.isConfigExists(endUser.getCustomerId(), endUser.getPrimaryEmail());
			
		}
		return Boolean.FALSE;
	}
	
	/**
	 * Returns an EndUser object if one exists for the given email address and Customer ID, otherwise returns a new
	 * blank EndUser object.
	 * @param customerId the ID of the Customer (organisation)
	 * @param usernameOrEmailOrPhone the username or email of the user.
	 * @param throwException true if an exception should be thrown in case no end-user is found.
	 * @return the EndUser object if one exists, otherwise a new blank EndUser object.
	 */
	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone, boolean throwException) throws BusinessException {
		return getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone, throwException, false);
	}

	public EndUser getEndUserByGuid(Long customerId, String guid) throws BusinessException {
		return endUserDao.getEndUserByGuid(customerId, guid);
	}

	/**
	 * The identifier is lower-cased before the lookup, so username, email and phone match
	 * case-insensitively. A null identifier or a miss returns a blank EndUser unless
	 * throwException is set.
	 */
	public EndUser getEndUserByUsernameOrEmailOrPhone(Long customerId, String usernameOrEmailOrPhone, boolean throwException, boolean includePwdExpDttm) throws BusinessException {
		LOGGER.debug("getEndUserByUsernameOrEmailOrPhone for customer: {} {}", customerId, usernameOrEmailOrPhone);
		if (usernameOrEmailOrPhone == null) {
			if (throwException)
				throw new BusinessException("Username Or Email is null", BusinessErrorCode.USERNAME_BLANK);
			else
				return new EndUser();
		}
		usernameOrEmailOrPhone= usernameOrEmailOrPhone.toLowerCase();
		EndUser endUser= endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone);
		// retry if the returned user does not match, due to a wrong entry in the cache
		if (StringUtils.isNotBlank(endUser.getPrimaryEmail()) && !StringUtils.equalsAnyIgnoreCase(usernameOrEmailOrPhone, endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getPrimaryPhone())) {
			// The mismatch test compares the identifier with email, username and phone, ignoring
			// case. For example, identifier user1 returning a user named user2 with a different
			// email and phone counts as a mismatch. The key is evicted, and the lookup repeats
			// with the same arguments.
			LOGGER.warn("invalid entry in cache for user! getting value as {}", endUser);
			LOGGER.debug("evicting invalid cache value and retry getting user");
			registryManager.evictAllEndUserKeys(customerId, usernameOrEmailOrPhone, "", "");
			endUser = getEndUserByUsernameOrEmailOrPhone(customerId, usernameOrEmailOrPhone, throwException, includePwdExpDttm);
		}
		// A blank email marks a miss, and with throwException set it becomes
		// INVALID_USERNAME_OR_EMAIL.
		if (throwException && StringUtils.isBlank(endUser.getPrimaryEmail()))
			throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);

		// When requested, the password expiry date is read from the stored IdP credentials of a
		// found user and set on the result.
		if (includePwdExpDttm && endUser.getCustomerId() != null && endUser.getUserId() != null) {
			IdpUserCredentials idpUserCredentials= idpUserCredentialsDao.getUserCredentials(endUser.getCustomerId(), endUser.getUserId());
			if (idpUserCredentials != null && idpUserCredentials.getPasswordExpiryDate() != null)
		    	endUser.setPasswordExpiryDate(idpUserCredentials.getPasswordExpiryDate());
		}
		LOGGER.debug("getEndUserByUsernameOrEmailOrPhone: {}", endUser);
		return endUser;
	}
	
	/**
	 * Locked means IdP credentials exist and their enabled flag is exactly FALSE. Missing ids,
	 * missing credentials and a null flag all count as not locked.
	 */
	public boolean isUserAccountLocked(Long customerId, Long endUserId) throws SystemException {
		if (customerId == null || endUserId == null) {
			LOGGER.debug("isUserAccountLocked for customerId: {}, endUserId: {}", customerId, endUserId);
			return false;
		}
		IdpUserCredentials credentials= idpUserCredentialsDao.getUserCredentials(customerId, endUserId);
		return (credentials != null && Boolean.FALSE.equals(credentials.getEnabled()));
	}

	/**
	 * A blank identifier is refused only when existence is enforced. With enforcement, a null
	 * result or a blank email also throws INVALID_USERNAME_OR_EMAIL.
	 */
	public EndUser getEndUserForCustomerTemp(Long customerId, String userIdentifier, boolean enforceExistence) throws BusinessException {
		LOGGER.debug("getEndUserForCustomerTemp - customerID: {}, userIdentifier: {}", customerId, userIdentifier);
		validateUserIdentifier(userIdentifier, enforceExistence);
		EndUser endUser= endUserDao.getEndUserForCustomerTemp(customerId, userIdentifier);
		if (enforceExistence && isInvalidEndUser(endUser))
			throw new BusinessException(Messages.getMessage("error.enduser.invalid"), BusinessErrorCode.INVALID_USERNAME_OR_EMAIL);
		return endUser;
	}

	/**
	 * Returns the customer's ENDUSER_DEFAULT_2FA_AUTH_METHOD option, or the EMAIL type when it is
	 * unset. A null options map is loaded here, so callers can pass options they already fetched
	 * or null.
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

	private void validateUserIdentifier(String userIdentifier, boolean enforceExistence)
			throws BusinessException {
		if (StringUtils.isBlank(userIdentifier) && enforceExistence) {
			throw new BusinessException("Username, Email, or Phone is required",
					BusinessErrorCode.USERNAME_BLANK);
		}
	}

	private boolean isInvalidEndUser(EndUser endUser) {
		return endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail());
	}

	/**
	 * Same count as getUsersCountByCustomer, with a null check on the customer id first.
	 */
	public int getEndUserCountByCustomerId(Long customerId) throws BusinessException {
		ValidationUtils.checkNotNull(customerId, "Customer Id is null");
		LOGGER.debug("getEndUserCountByCustomerId: {}", customerId);

		return endUserDao.getUsersCountByCustomer(customerId);
	}

	/**
	 * Username and email must not be null, and both are lower-cased; phone may be null and is
	 * passed unchanged. The customer's phone-login option is parsed by BooleanUtils.toBoolean, so
	 * true, yes and on enable it, while null or other text do not.
	 */
	public EndUser getEndUserByUsernameEmailPhone(Long customerId, String userName, String email,
			String phoneNumber) throws BusinessException {
		ValidationUtils.checkNotNull(userName, "Username is null");
		ValidationUtils.checkNotNull(email, "Email is null");


		String phoneLogin = OptionsHandlerProvider.getCustomerOptionValue(customerId,
				CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER.toString());
		boolean isPhoneLoginEnabled = BooleanUtils.toBoolean(phoneLogin);

		LOGGER.info("Is Login with Phone Enabled: {}", isPhoneLoginEnabled);

		email = email.toLowerCase();
		userName = userName.toLowerCase();

		return endUserDao.getEndUserByUsernameEmailPhone(customerId, userName, email, phoneNumber,isPhoneLoginEnabled);
	}

	public void verifyEndUserForCustomerByUsernameOrEmail(Long customerId, String username) {
		// Throws when the user does not exist; the looked-up user is discarded.
		this.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
	}

	public boolean isExistingUserByUsernameOrEmail(Long customerId, String username) {
		return endUserDao.isExistingUserByUsernameOrEmail(customerId, username);
	}

	/**
	 * The email is lower-cased first, so a blank username copies the lower-case email. The
	 * external id is set to the email on every call, replacing any previous value.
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

	/**
	 * Looks up the KBA question limit by the user's email alone, without a customer id.
	 */
	public Integer getMinKbaQuestionLimitByEndUserEmail(String endUserEmail) {
		return customerDao.getKbaQuestionLimitsByEndUserEmail(endUserEmail);
	}

	/**
	 * Reads the customer's forgot-phone flag. The customer row must exist, since its result is
	 * dereferenced directly.
	 */
	public Boolean getForgotPhoneEnabled(long customerId) {
		Customer customer = customerDao.findCustomerById(customerId);
		return customer.getForgotphoneEnabled();
	}

	/**
	 * Security codes count as enabled for any of the three code types, compared ignoring case. A
	 * customer without alternate 2FA settings gets false.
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
		// Builds the map with one group query per user, keyed by the EndUser objects from the user
		// list.
		LOGGER.info("Getting map of end users and group membership for a customer");

		HashMap<EndUser, List<EndUserGroupDetails>> endUserGroupMembershipMap = new HashMap<EndUser, List<EndUserGroupDetails>>();
		List<EndUser> endUserList = endUserDao.getEndUserList(customerId);
		for (EndUser endUser : endUserList) {
			List<EndUserGroupDetails> endUserGroupDetailsList = endUserGroupDetailsHandler
					.getGroupsDetailsForUser(customerId, endUser.getPrimaryEmail());
			endUserGroupMembershipMap.put(endUser, endUserGroupDetailsList);
		}
		return endUserGroupMembershipMap;
	}

	/**
	 * Wraps the user, who must exist, in a provisioning wrapper and asks provisioning to sync its
	 * lockout state to apps.
	 */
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
	 * Deletes the users named in the list and returns false when at least one was refused. An
	 * entry is refused when it names an admin whose role the caller may not delete, or when it is
	 * the email of a customer listed under this customer id. Blank entries, the customer's own
	 * username and the caller's name are skipped without changing the result. Deletable users are
	 * removed from provisioned apps first and then locally.
	 */
	public boolean bulkDeleteEndUsers(Long customerId, String currentLoggedInCustomerAdmin,
			List<String> usersList) {
		Boolean deleteAllUsers = Boolean.TRUE;
		try {
			Customer customer = customerHandler.getCustomer(customerId);
			List<EndUser> endUsers = new ArrayList<>();
			// Admin roles keyed by user. The caller's entry, found by the caller's email, supplies
			// the role alias compared against each admin target.
			Map<String, UserRoles> adminRoleMap = userRolesHandler.getAdminMapByUsernameAsKey(customerId);
			String userEmail = endUserDao.getEndUserForCustomerByUsernameOrEmailOrPhone(customerId, currentLoggedInCustomerAdmin)
					.getPrimaryEmail();
			String primaryRoleAlias = customRolesHandler.getRoleAlias(customerId, adminRoleMap.get(userEmail).getRole());
			// Emails of customers listed under this customer id as super admin. Such accounts are
			// not deleted from the end-user list.
			List<Customer> customersOfCurrentSuperAdmin = customerDao.getCustomerListForSuperAdmin(customerId, "", "");
			List<String> customerEmailsOfCurrentSuperAdmin = new ArrayList<>();
			for(Customer customerEmail : customersOfCurrentSuperAdmin) {
				customerEmailsOfCurrentSuperAdmin.add(customerEmail.getEmail());
			}
			for (String user : usersList) {
				// Entries are trimmed before every check that follows.
				user = StringUtils.trim(user);
				boolean doDelete = Boolean.TRUE;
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
			// Provisioning receives each user's id and email, with username and email in the
			// detail map, before the local records are deleted.
			if (endUsers.size() > 0) {
				SyncUserToAppData userData = new SyncUserToAppData();
				List<EndUserProvisioningDetails> provisionigDetails = new ArrayList<>();
				userData.setCustomerId(customerId);
				for (EndUser user : endUsers) {
					EndUserProvisioningDetails endUserDetails = new EndUserProvisioningDetails();
					endUserDetails.setEnduserPrimaryEmail(user.getPrimaryEmail());
					endUserDetails.setCustomerId(customerId);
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
			// Business and system errors are both reported as one generic ENDUSER_NOT_FOUND error.
			throw new BusinessException("An error occurred while deleting the end users.", BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		return deleteAllUsers;
	}

	/**
	 * Disables the listed users, except the caller and the customer owner. Names are trimmed for
	 * the email lookup, and if no user is left ENDUSER_NOT_FOUND is thrown. A disabled event is
	 * raised per user after the bulk update.
	 */
	public void bulkDisableEndUsers(Long customerId, String currentLoggedInCustomerAdmin,
			List<String> usernameList) {
		Customer customer = customerDao.findCustomerById(customerId);
		List<String> usersListToOperate = removeCurrentUserAndCustomer(usernameList,
				currentLoggedInCustomerAdmin, customer.getUsername());
		List<EndUser> endUsers = getEndUserListFromEmailList(customerId,
				trimEmailIDs(usersListToOperate));
		if (endUsers.isEmpty()) {
			LOGGER.debug("No users to disable");
			throw new BusinessException("Invalid input. None of the user were disabled",
					BusinessErrorCode.ENDUSER_NOT_FOUND);
		}
		endUserDao.disableMultipleEndUsersFromAction(endUsers);
		endUsers.forEach(
				endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED));
	}

	/**
	 * Like bulkDisableEndUsers, but first checks that the licence has room for the number of users
	 * being enabled. For example, enabling 5 users asks the licence check for room for 5.
	 */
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
		licensingUtility.checkUserLicensing(customerId, endUsers.size(), "NONE");
		endUserDao.enableMultipleEndUsersFromAction(endUsers);
		endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED));
	}

	private List<String> trimEmailIDs(List<String> userNameList) {
		List<String> trimmedUsernames = new ArrayList<>();
		for (String user : userNameList) {
			user = StringUtils.trim(user);
			trimmedUsernames.add(user);
		}
		return trimmedUsernames;
	}

	/**
	 * Drops the caller and the customer owner, ignoring case, and keeps the order of the rest.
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
	 * The final answer comes from Role.getRolePriority with both aliases. When target and caller
	 * share a role alias, the flag passed is true only if the caller holds both the delete-users
	 * and the delete-admin-user capabilities.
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

	/**
	 * Emails each found user a QR code for authType and collects the secret returned for each send
	 * under the user's primary email. isConfigExists decides which users also go into the create
	 * map. Afterwards the stored 2FA type of all found users becomes authType. Business and system
	 * errors become one generic error.
	 */
	public void bulkSendTotpOverEmail(Long customerId, List<String> usersList, String authType, CustomerPagesRebrandingPreferences branding) {
		try {
			List<EndUser> endUsers = getEndUserListForCustomer(customerId, usersList);
			HashMap<String, String> updateEndUserSecretMap = new HashMap<>();
			HashMap<String, String> createEndUserSecretMap = new HashMap<>();

			// Checks if user has already configured Auth app
			Map<String, Integer> isConfigExistsMap = authenticatorHandler.isConfigExists(customerId, usersList, authType);
			if (endUsers.isEmpty()) {
				LOGGER.info("Email is not sent to any user.");
				throw new BusinessException("Invalid input. Email not sent to any user.", BusinessErrorCode.ENDUSER_NOT_FOUND);
			}
			for (EndUser endUser : endUsers) {
				EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(customerId, "QR_CODE_OVER_EMAIL", endUser.getPreferredLocale());
				AuthnResponse response = smtpHandler.sendQrCodeEmailToEndUserEmail(customerId, emailTemplate, endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), authType, branding);
				updateEndUserSecretMap.put(endUser.getPrimaryEmail(), response.getSecret());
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

	/**
	 * A null flag counts as false through BooleanUtils.toBoolean.
	 */
	public boolean isQuicktestEnabledByCustomer(Long customerId) {
		LOGGER.debug("EndUserHandler isQuicktestEnabledByCustomer");
		Customer customer = customerDao.findCustomerById(customerId);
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

	/**
	 * Reads the user's markForDeletion flag, which the events in this handler treat as the
	 * disabled state.
	 */
	public boolean checkIfUserIsDisabled(Long customerId, String endUserEmail) {
		boolean isDisabled = endUserDao.checkMarkForDeletion(customerId, endUserEmail);
		LOGGER.debug("EndUserHandler checkIfUserIsDisabled {}", isDisabled);
		return isDisabled;
	}

	public List<EndUser> getEndUsersByDomain(Long customerId, String domainName) throws BusinessException {
		return endUserDao.getEndUsersByDomain(customerId, domainName);
	}

    /**
     * Apps that have linked apps are replaced by the linked apps for this user; other apps are
     * returned as they are.
     */
    public List<IdpCustomerSamlApplication> getRegisteredApplicationsForEndUser(Long customerId, String primaryEmail) {

        LOGGER.debug("getRegisteredApplicationsForEndUser with customerId: {} and primaryEmail: {}", customerId, primaryEmail);

        List<IdpCustomerSamlApplication> customerSamlApps = new ArrayList<>();
        endUserDao.getRegisteredApplicationsForEndUser(customerId, primaryEmail).forEach(samlApp -> {
            if (idpApplicationsHandler.getLinkedAppsForApplicationName(samlApp.getApplicationName()).isEmpty())
                customerSamlApps.add(samlApp);
            else
                customerSamlApps.addAll(LinkedAppsUtils.getLinkedAppsForUser(samlApp));
        });
        return customerSamlApps;

    }

    public List<IdpCustomerGroupApplication> getRegisteredGroupApplicationsForEndUser(Long customerId,
                                                                                      String username,
                                                                                      List<IdpCustomerApplications> registeredCustomerApplications) {
        // The user must exist. The stored customer id and email are used for the query.
        EndUser endUser = getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
        return endUserDao.getRegisteredGroupApplicationsForEndUser(endUser.getCustomerId(),
                endUser.getPrimaryEmail(), registeredCustomerApplications);
    }

    /**
     * Deletes the row, clears the user's MFA context and raises END_USER_DELETED.
     */
    public void deleteEndUserDetails(EndUser endUser) {
        LOGGER.debug("EndUserHandler deleteEndUserDetails");
        endUserDao.deleteEndUser(endUser);
        mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
        RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DELETED);
    }

    /**
     * The user list is read before the bulk delete so the ids are still known for MFA cache
     * cleanup. No delete events are raised on this path.
     */
    public void deleteEndUsersOfCustomer(long customerId) {
        LOGGER.debug("EndUserHandler deleteEndUsersOfCustomer");
        List<EndUser> endUsers = endUserDao.getEndUserList(customerId);
        endUserDao.deleteEndUsers(customerId);
        for (EndUser endUser : endUsers) {
            mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
        }
    }

    /**
     * Bulk delete followed by MFA cleanup and a delete event for each user.
     */
    public void deleteMultipleEndUsers(List<EndUser> endUsers) {
        endUserDao.deleteMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> {
            mfaContextRegistry.deleteFromMfaCache(endUser.getCustomerId(), endUser.getUserId());
            RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DELETED);
        });
    }

    public EndUser getEndUserById(Long customerId, Long endUserId) {
        LOGGER.debug("EndUserHandler getEndUserByUserId : {}", endUserId);
        return endUserDao.getEndUserByUserId(customerId, endUserId);
    }

    public List<BulkUploadEndUser> getEndUserListByEndUserIdList(Long customerId, List<Long> endUserIdList) {
        LOGGER.info("getEndUserListByEndUserIdList for customerId : {}", customerId);
        return endUserDao.getEndUserListByEndUserIdList(customerId, endUserIdList);
    }

    /**
     * Builds the profile view for the signed-in user: the custom field definitions for the user's
     * locale, the values of those fields, the assigned groups, and the default profile and
     * required-field settings.
     */
    public EnduserCustomAttributesWrapper getEndUserByLoggedInBearerToken(LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("EndUserHandler getEndUserByUserId : {}", loggedInBearerToken.getEnduserId());
        EndUser endUser = endUserDao.getEndUserByUserId(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId());
        List<CustomFields> customFieldsList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(
                loggedInBearerToken.getCustomerId(),
                "USER_PROFILE",
                endUser.getPreferredLocale());
        HashMap<Long,String> customAttributes = new HashMap<>();
        try {
            // Values are keyed 1, 2, 3 in the order of the field list, not by attribute number.
            // For example, fields for attributes 3 and 7 map key 1 to the value of attribute 3 and
            // key 2 to the value of attribute 7. A reflection error stops the loop and keeps the
            // values read so far.
            Long index = 1L;
            if (customFieldsList != null) {
                for (CustomFields customFields : customFieldsList) {
                    // Reads the user's value through the numbered getCustomAttributeN getter
                    Method customAttributeMethodGet = EndUser.class.getMethod("getCustomAttribute" + customFields.getAttributeNumber());
                    String attributeValue = (String) customAttributeMethodGet.invoke(endUser);
                    customAttributes.put(index++, attributeValue);
                }
            }
        } catch (Exception e) {
            LOGGER.error("Methods could not be computed. Skipping disable field for user check for custom attribute: ", e);
        }

        EnduserCustomAttributesWrapper enduserCustomAttributesWrapper = new EnduserCustomAttributesWrapper(endUser);
        enduserCustomAttributesWrapper.setCustomAttributes(customAttributes);
        enduserCustomAttributesWrapper.setCustomFields(customFieldsList);
        enduserCustomAttributesWrapper.setUserGroups(
                endUserGroupDetailsHandler.getGroupsAssignedToUser(
                        endUser.getCustomerId(),
                        endUser.getPrimaryEmail()
                )
        );
        // An IOException while reading the default field options is logged, and those settings are
        // left unset.
        try {
            enduserCustomAttributesWrapper.setDefaultUserProfileFields((DefaultUserProfileFields) userProfileFieldsHandler.getDefaultFieldsOptions(endUser.getCustomerId(), CustomerOptionType.DEFAULT_USER_PROFILE_FIELDS));
            enduserCustomAttributesWrapper.setDefaultRequiredFields((DefaultRequiredFields) userProfileFieldsHandler.getDefaultFieldsOptions(endUser.getCustomerId(), CustomerOptionType.DEFAULT_REQUIRED_FIELDS));
        } catch (IOException e) {
            LOGGER.error("Error occurred while fetching default profile fields", e);
        }
        return enduserCustomAttributesWrapper;
    }

    /**
     * Returns only the custom field definitions for the user's locale, without the user's values.
     */
    public List<CustomFields> getUserCustomAttributesByLocale(LoggedInBearerToken loggedInBearerToken) {
        LOGGER.debug("getUserCustomAttributesByLocale : {}", loggedInBearerToken.getEnduserId());
        EndUser endUser = endUserDao.getEndUserByUserId(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId());
        return enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(
                loggedInBearerToken.getCustomerId(),
                "USER_PROFILE",
                endUser.getPreferredLocale());
    }

    public List<BulkUploadEndUser> getEndUserListByEmail(Long customerId, List<String> emailList) {
        LOGGER.debug("EndUserHandler getSubsetOfEndUserListForCustomer");
        return endUserDao.getSubsetOfEndUserListForCustomer(customerId, emailList);
    }

    public List<EndUser> getEndUserListForCustomer(Long customerId, List<String> emailList) {
        LOGGER.debug("EndUserHandler getEndUserListForCustomer");
        return endUserDao.getEndUserListForCustomer(customerId, emailList);
    }

    public Set<String> getUserEmailSetByEmail(Long customerId, List<String> emailList) {
        LOGGER.debug("getSubsetOfUserEmailListForCustomer");
        return endUserDao.getSubsetOfUserEmailListForCustomer(customerId, emailList);
    }

    /**
     * Returns null when building the CSV fails, because the error is only logged.
     */
    @Deprecated
    public ByteArrayInputStream exportUsersToCSV(Long customerId, UserListPageColumns userListPageColumnsForExport) {

        LOGGER.debug("Received a User CSV Export Request ");
        ByteArrayInputStream decodedInputCSVReport = null;

        try {
            ByteArrayOutputStream baos = writeUserCsv(customerId, userListPageColumnsForExport);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return decodedInputCSVReport;
    }

    /**
     * Returns null when building the export fails, because the error is only logged.
     */
    @Deprecated
    public ByteArrayInputStream exportUsersToCSVBySuperAdmin(Report report) {
        LOGGER.debug("EndUserHandler exportUsersToCSVBySuperAdmin");
        ByteArrayInputStream decodedInputCSVReport = null;

        try {
            ByteArrayOutputStream baos = writeUserCsvBySuperAdmin(report);
            decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }

        return decodedInputCSVReport;

    }

    /**
     * Writes the customer's users with the selected columns. The DAO variant with role or password
     * expiry is used only when one of those columns is selected, and group names and device limits
     * are fetched only when selected. The writer is closed on both paths, and an error is rethrown
     * as IOException.
     */
    @Deprecated
    ByteArrayOutputStream writeUserCsv(Long customerId, UserListPageColumns userListPageColumnsForExport) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Comma separator, double-quote quoting, newline line ends, and the NUL character as
        // escape character, which OpenCSV treats as no escaping.
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\000', "\n");
        try {
            List<EndUser> endUserList;

            boolean roleRequired = BooleanUtils.isTrue(userListPageColumnsForExport.getRole());
            boolean passExpRequired = BooleanUtils.isTrue(userListPageColumnsForExport.getPasswordExpiryDttm());
            if (roleRequired || passExpRequired) {
                endUserList = endUserDao.getEndUserListWithRoleAndPassExp(customerId, roleRequired, passExpRequired);
            } else {
                endUserList = endUserDao.getEndUserList(customerId);
            }

            LOGGER.debug("got group list for customer ");
            List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(customerId, "USER_PROFILE_FIELD_LABELS");
            attributesList = reduceAttributeList(attributesList, userListPageColumnsForExport);
            Map<String, List<String>> userGroupsNameList = new HashMap<>();
            if (BooleanUtils.isTrue(userListPageColumnsForExport.getGroup())) {
                userGroupsNameList = endUserGroupDetailsHandler.getGroupsNamesForUser(customerId, endUserList);
            }
            Map<String, Integer> endUserEmailAndProfilesLimitMap = new HashMap<>();
            if (BooleanUtils.isTrue(userListPageColumnsForExport.getDeviceLimit())) {
                endUserEmailAndProfilesLimitMap = rbaNumberOfProfilesLimitHandler.getEndUserEmailAndProfileLimitsMap(customerId);
            }

            csvHandler.writeUsersListSelectedColumns(writer, endUserList, attributesList, userListPageColumnsForExport, endUserEmailAndProfilesLimitMap, userGroupsNameList);
            writer.close();
        } catch (Exception e) {
            writer.close();
            LOGGER.error(e.getMessage(), e);
            throw new IOException("Error occurred while writing CSV.", e);
        }
        return baos;
    }

    // Drops trailing custom attributes up to the last one selected for export
    private List<String> reduceAttributeList(List<String> attributesList, UserListPageColumns userListPageColumnsForExport) {
        // Walks from the last label backwards and stops at the first selected column, removing the
        // labels after it; earlier unselected labels stay. Example: 5 labels with columns 2 and 4
        // selected removes label 5 only and leaves 4 labels. The passed list is changed in place,
        // and a null column value counts as not selected.
        int attrIndex = attributesList.size();
        while (attrIndex > 0) {
            String getterMethodNameForColumn = "customAttribute".concat(String.valueOf(attrIndex));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumnsForExport, getterMethodNameForColumn);
            if (BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) break;
            attributesList.remove(--attrIndex);
        }
        return attributesList;
    }

    /**
     * Exports the users of a super-admin report. The customers of all listed users are fetched in
     * one call for the CSV writer, and custom labels come from the super admin's own mapping.
     */
    @Deprecated
    private ByteArrayOutputStream writeUserCsvBySuperAdmin(Report report) throws IOException {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', '"', '\000', "\n");

        List<EndUser> endUserList = endUserDao.getEndUserListForSuperAdmin(report);
        Set<Long> customerIdSet = new HashSet<>();
        endUserList.forEach(endUser -> customerIdSet.add(endUser.getCustomerId()));
        Map<Long, Customer> customerIdMap = customerDao.getCustomerIdMap(customerIdSet);

        LOGGER.debug("got group list for customer ");
        List<String> attributesList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerInList(report.getSuperAdminId(), "USER_PROFILE_FIELD_LABELS");
        csvHandler.writeUsersList(writer, endUserList, attributesList, null, customerIdMap);
        writer.close();

        return baos;
    }

    /**
     * True when the value equals the customer's username or email exactly, case included.
     */
    public Boolean checkIfCustomerOrSuperAdmin(String email, Long customerId) {
        LOGGER.debug("Check if currentEndUser is customer Or SuperAdmin");
        Customer customer = customerDao.findCustomerById(customerId);
        if (!StringUtils.equals(customer.getUsername(), email) && !StringUtils.equals(customer.getEmail(), email)) {
            return false;
        }
        return true;
    }

    /**
     * Same test with the customer already loaded.
     */
    public Boolean checkIfCustomerOrSuperAdmin(Customer customer, String usernameOrEmail) {
        LOGGER.debug("Check if currentEndUser is customer Or SuperAdmin");
        if (!StringUtils.equals(customer.getUsername(), usernameOrEmail) && !StringUtils.equals(customer.getEmail(), usernameOrEmail)) {
            return false;
        }
        return true;
    }

    /**
     * Same test with the arguments in the other order.
     */
    public Boolean checkIfCustomerOrSuperAdmin(String email, Customer customer) {
        if (!(StringUtils.equals(customer.getUsername(), email))&& !StringUtils.equals(customer.getEmail(), email)) {
            return false;
        }
        return true;
    }

    /**
     * Sets a new password without checking the old one. The IdP store is changed first; when the
     * customer's authentication handler is a different one, such as LDAP, it is changed there too.
     * A notification mail follows. Returns false without any change when the user has no email.
     */
    public boolean upsertPassword(EndUser endUser, String newPassword)
            throws BusinessException {
        LOGGER.debug("upsertPassword");
        if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
            LOGGER.debug("End User Email Not Found, can't reset password");
            return false;
        }
        IdpUserLogin idpUserLogin = new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(),
                endUser.getPrimaryEmail(),
                newPassword);
        IdpAuthnHandler idpAuthnHandler = ComponentAccessor.getComponent(IdpAuthnHandler.class);
        idpAuthnHandler.changeUserPassword(idpUserLogin);
        AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler
                .getAuthenticationHandler(idpUserLogin.getCustomerId());
        if (!(authHandlerFactory instanceof IdpAuthnHandler))
            authHandlerFactory.changeUserPassword(idpUserLogin);

        LOGGER.debug("Password updated successfully");
        smtpHandler.sendUpdateMail(endUser);
        return true;
    }

    /**
     * API change of the user's own password. The old password is required, and the new one is also
     * passed as the confirmation, so the mismatch check passes.
     */
    public void updateEndUserPassword(UsersAPIRequest request) throws Throwable {
        ValidationUtils.checkNotNull(request.getOldPassword(), Messages.getMessage("error.password.match"));
        EndUser endUser = getEndUserByUsernameOrEmailOrPhone(request.getRequestCustomerId(), request.getUsername(),
                true);
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(request.getRequestCustomerId());
        EndUserHandler endUserHandler = this;
        endUserHandler.updateEndUserPassword(new IdpUserLogin(request.getRequestCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), request.getPassword()), passwordPolicy, request.getOldPassword(), request.getPassword(), request.getPassword(), endUser);
    }

    /**
     * Sets a password without the old one, recording the user's IP in the login object.
     */
    public void updateEndUserPassword(EndUser user, String password, String userIp) {
        IdpUserLogin idpUserLogin = new IdpUserLogin(user.getCustomerId(), user.getUserId(), user.getPrimaryEmail(), password, userIp);
        this.updateEndUserPassword(idpUserLogin, passwordPolicyHandler.getPasswordPolicyForCustomer(user.getCustomerId()), null, password, password, user);
    }

    /**
     * Sets a password without the old one, taking the customer id and the password from the API
     * request.
     */
    public void setEndUserPassword(UsersAPIRequest request, EndUser endUser) {
        PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(request.getRequestCustomerId());
        EndUserHandler endUserHandler = this;
        endUserHandler.updateEndUserPassword(new IdpUserLogin(request.getRequestCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), request.getPassword()), passwordPolicy, null, request.getPassword(), request.getPassword(), endUser);
    }

    /**
     * Audited as user.update.password. Order: password policy, new equals confirmation, choice of
     * the authentication handler from the customer's default IdP, and verification of the old
     * password when given. The password is then changed, and for handlers other than the IdP
     * store, also the IdP store or the local copy. Each failure is audited as FAILED before it is
     * thrown.
     */
    @Auditing(event = "user.update.password")
    public void updateEndUserPassword(IdpUserLogin idpUserLogin, PasswordPolicy passwordPolicy, String oldPassword, String newPassword, String confirmPassword, EndUser endUser) {
        AuditManager.getStore().setCustomerId(endUser.getCustomerId());
        AuditManager.getStore().setActor(endUser.getUsername(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), endUser.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));

        if(endUser != null){
            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), idpUserLogin.getUsername(), endUser.getFname(), endUser.getLname(), newPassword);
            // The policy is checked with the user's email, login name and names as well as the new
            // password.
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

        // The handler depends on the customer's default IdP configuration and may be LDAP or the
        // local IdP store.
        ExternalIdpConfiguration defaultIdpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(idpUserLogin.getCustomerId());
        AuthnHandlerFactory authHandlerFactory = AuthnDecisionHandler.getAuthenticationHandler(idpUserLogin.getCustomerId(),
                defaultIdpConfig);

        boolean isAdmin;
        boolean isMainAdmin;
        boolean idpFallbackEnabled;

        // With an old password, admin status comes from the security context of the caller.
        // Without one, it comes from the role row of the user whose password changes.
        if (oldPassword != null) {
            LOGGER.debug("checking current password using {}", authHandlerFactory.getClass());
            idpUserLogin.setCleartextPassword(oldPassword);
            // For one specific database user-store type, the login name is switched to the
            // username before validating.
            if(StringUtils.equals(defaultIdpConfig.getDatabaseType(), DatabaseUserStoreEnum.ORACLE_EBS.name())){
                idpUserLogin.setUsername(endUser.getUsername());
            }

            AuthResponse authResponse = authHandlerFactory.validateIdpUserCredentials(idpUserLogin);
            isAdmin = !SecurityHelper.isEndUser();
            // Main admins are customer super admins or super admins, and for them IdP fallback is
            // on from the start.
            isMainAdmin = isAdmin && (SecurityHelper.isCustomerSuperAdmin() || SecurityHelper.isSuperAdmin());

            idpFallbackEnabled = isMainAdmin;
            // A failed LDAP check is retried against the IdP store when fallback applies. The
            // handler then stays the IdP handler for the change below.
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

        // From here the login object carries the new password, with the old one kept beside it.
        idpUserLogin.setCleartextPassword(newPassword);
        idpUserLogin.setOldPassword(oldPassword);

        if (isMainAdmin) {
            LOGGER.debug("Reset Password request from admin");
            idpUserLogin.setIsChangePasswordEnabled(true);
        }

        try {
            authHandlerFactory.changeUserPassword(idpUserLogin);

            // For a handler other than the IdP store, admins also get the password changed in the
            // IdP store. End users get the local copy updated, and when password migration is off,
            // IdP credentials are created and the user is marked IdP-enabled.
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

            // Only LDAP failures may fall back; any other handler's error is audited and rethrown.
            // For LDAP, fallback applies to main admins or when isFallbackToIdpEnabled allows it,
            // and the IdP store is changed instead.
            if (!(authHandlerFactory instanceof LdapAuthenticationHandler)) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));

                throw e;
            }

            if (!idpFallbackEnabled) {
                defaultIdpConfig = IdpConfigurationHandlerProvider.getDefaultIdpConfigurationForCustomer(idpUserLogin.getCustomerId());
                idpFallbackEnabled = isFallbackToIdpEnabled(defaultIdpConfig, isAdmin);
            }

            if (!idpFallbackEnabled) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED).setReason(e.getMessage()).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.failure").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.failure").formatted(endUser.getUsername()));

                throw e;
            }

            LOGGER.debug("changing password in IDP as fallback is enabled");
            authHandlerFactory = (AuthnHandlerFactory) ComponentAccessor.getComponent(IdpAuthnHandler.class);
            authHandlerFactory.changeUserPassword(idpUserLogin);
        }

        // An NT hash of the new password is stored after every change that got this far, whichever
        // handler made it.
        idpAuthenticationHandler.addNtPasswordHash(idpUserLogin.getCustomerId(), idpUserLogin.getEndUserId(),
                newPassword);

        AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setDisplayMessage(Messages.getMessage("display.msg.user.update.password.success.value").formatted()).setAuditValue(Messages.getMessage("msg.user.update.password.success.value").formatted(endUser.getUsername()));

        LOGGER.debug("Password reset successful for IdpUser: {}", idpUserLogin.getUsername());
    }

    /**
     * True when the LDAP configuration allows IdP authentication after LDAP, or when the caller is
     * an admin and admins are not authenticated from LDAP. The && binds tighter than the ||, so
     * allow=false, admin=true and adminFromLdap=false give true.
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

    /**
     * Copies the custom attributes onto previousUser through CustomAttributesUtility and returns
     * that same, modified object.
     */
    public EndUser updateCustomAttributesOfUser(EndUser previousUser, EndUser newUser)
            throws IllegalAccessException, InvocationTargetException, NoSuchMethodException {

        CustomAttributesUtility.updateAttributeValues(previousUser, newUser);
        return previousUser;
    }

    /**
     * Validates only datepicker fields required at signup. An optional field left empty is
     * skipped; any other value must match the date pattern built from the field's constraint. A
     * reflection failure counts as invalid.
     */
    public boolean validateUserRegAttributes(List<CustomFields> userCustomAttributesMapping, EndUser endUser) {

        for (CustomFields customField : userCustomAttributesMapping) {
            if ("datepicker".equals(customField.getFieldType()) && customField.getIsRequiredForSignup()) {
                String methodName = "getCustomAttribute" + customField.getAttributeNumber();
                try {
                    Method method = endUser.getClass().getMethod(methodName);
                    String attributeValue = (String) method.invoke(endUser);
                    boolean isRequired = customField.getIsRequired();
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
     * Uses the primary email unless the option names another preference. Any value other than
     * primary_email, ignoring case, selects the alternate email, which may be blank.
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
        int i = 1;
        for (String disabledField : disabledFields) {
            if (BooleanUtils.toBoolean(disabledField)) {
                try {
                    Method customAttributeMethodSet = EndUser.class.getMethod("setCustomAttribute" + i, String.class);
                    Method customAttributeMethodGet = EndUser.class.getMethod("getCustomAttribute" + i);
                    String attributeValue = (String) customAttributeMethodGet.invoke(originalEndUser);
                    customAttributeMethodSet.invoke(endUser, attributeValue);
                } catch (InvocationTargetException | IllegalAccessException | NoSuchMethodException e) {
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

    /**
     * Stores an external account id in the named user field; the field name is passed straight to
     * the DAO.
     */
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
                // Attribute values are String arrays, and only the first element is compared.
                return context == null || context.getAttributes() == null || "LANVIRIO".equals(((String[]) context.getAttributes().get("SOURCE_IDP"))[0]);
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return false;
    }

    /**
     * Inserts a batch of new users, then fills in the rest from the database. This covers ids by
     * email, action-status rows, provisioning links, the rule event, roles for users without one,
     * created events and default groups. The list must not be empty, since its first element is
     * read.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void insertMultipleEndUsers(Long customerId, List<BulkUploadEndUser> endUsers) {
        for (BulkUploadEndUser endUser : endUsers) {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER CREATE");
        }
        endUserDao.insertMultipleEndUsers(endUsers);
        // Every cached lookup whose key starts with this customer's id is evicted, since any of
        // them may now be out of date.
        registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        Map<String, Long> emailToUserIdMap = endUserDao.getEmailToUserIdMap(customerId);
        // Ids are filled in from the database by primary email after the bulk insert.
        endUsers.forEach(endUser -> endUser.setUserId(emailToUserIdMap.get(endUser.getPrimaryEmail())));

        List<BulkUploadEndUser> insertedUserList=endUserActionStatusDao.insertMultipleEndUsers(endUsers);
        // The first user's external id, app id and app name decide for the whole batch whether
        // provisioning links are saved.
        if(endUsers.get(0).getExternalId() != null && endUsers.get(0).getAppId() != null && endUsers.get(0).getAppName() != null ){
            provisioningResourceLinkingHandler.saveMultipleProvisioningLinkingForUsers(customerId,insertedUserList);
        }
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        List<EndUser> newList = new ArrayList<>(endUsers);
        RaiseRuleEvent.endUserModificationEvent(newList, customerId , branding, "USER CREATE");
        // Roles are keyed by email. Only users without a role get the end-user role, so existing
        // roles are kept.
        Map<String, String> allUsersWithRoles = userRolesDao.getAllUsersWithRole(customerId);
        List<BulkUploadEndUser> unassignedUsers = new ArrayList<>();
        for(EndUser user: newList) {
            if(!allUsersWithRoles.containsKey(user.getPrimaryEmail())) {
                unassignedUsers.add((BulkUploadEndUser)user);
            }
        }
        userRolesDao.insertMultipleEndUserRole(customerId, unassignedUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser,EventNames.END_USER_CREATED));

        endUserGroupDetailsHandler.addUsersToCustomerDefaultGroups(customerId, endUsers);
    }


    public boolean isExistingUserByUsernameAlias(Long customerId, List<String> combinedAliasList) {
        return endUserDao.isExistingUserByUsernameAlias(customerId,combinedAliasList);
    }


    /**
     * Bulk update for one customer, taken from the first element. Steps: transformations, update,
     * cache eviction by prefix, rule event, and ids resolved by username. Optional provisioning
     * links follow, then an update event per user and an enable or disable event where the state
     * changed.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void updateMultipleEndUsers(List<BulkUploadEndUser> endUsers)
     {
        for (BulkUploadEndUser endUser : endUsers) {
            endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(), endUser, "USER UPDATE");
        }
        Long customerId = endUsers.get(0).getCustomerId();
        // user states before the update, to raise enable/disable events for the users whose state changes
        Map<String, Boolean> usernameToUserStateMap = endUserDao.getUsernameToUserStateMap(customerId);
        endUserDao.updateMultipleEndUsers(endUsers);
        registryManager.evictAllKeysStartingWith("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        List<EndUser> newList = new ArrayList<>(endUsers);
        RaiseRuleEvent.endUserModificationEvent(newList, customerId, branding, "USER UPDATE");
        Map<String, Long> usernameToUserIdMap = endUserDao.getUsernameToUserIdMap(customerId);
        endUsers.forEach(endUser -> endUser.setUserId(usernameToUserIdMap.get(endUser.getUsername())));
        if (endUsers.get(0).getExternalId() != null && endUsers.get(0).getAppId() != null && endUsers.get(0).getAppName() != null) {
            provisioningResourceLinkingHandler.saveMultipleProvisioningLinkingForUsers(customerId, endUsers);
        }
        endUsers.forEach(endUser -> {
        	RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED);
        	// Compares against the state read before the update. For example, a user who was
        	// enabled and now has markForDeletion true raises END_USER_DISABLED.
        	Boolean existingUserState = usernameToUserStateMap.get(endUser.getUsername());
            if (!Objects.equals(endUser.getMarkForDeletion(), existingUserState)) {
                RaiseEvent.endUserModificationEvent(endUser, Boolean.TRUE.equals(endUser.getMarkForDeletion()) ? EventNames.END_USER_DISABLED : EventNames.END_USER_ENABLED);
            }
        });
    }

    /**
     * Updates emails in bulk for one customer. An empty list and users of another customer are
     * refused before any change. The DAO pairs each changed user with its existing email for the
     * bulk update, and any error after that is wrapped as UNKNOWN_ERROR.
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
        try {
            Map<String,BulkUploadEndUser> usersWithUpdatedEmailsAndExistingEmailMap = endUserDao.fetchUpdatedEndUsersWithExistingEmail(customerId,endUsers);
            endUserDao.updateEndUserBulkEmail(usersWithUpdatedEmailsAndExistingEmailMap);
            registryManager.evictCacheKeysByPrefixSafe("getEndUserForCustomerByUsernameOrEmailOrPhone", String.valueOf(customerId));
            endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_UPDATED));
        } catch (Exception e) {
            LOGGER.error("Unexpected error while updating user emails for customer: {}", customerId, e);
            throw new SystemException(SystemErrorCode.UNKNOWN_ERROR);
        }
    }

    /**
     * Writes the expiry to the user's IdP credentials record.
     */
    public void updateEndUserPasswordExpiryDate(EndUser endUser, Timestamp passwordExpiryDate) {
        idpUserCredentialsDao.updateEndUserPasswordExpiryDate(endUser.getUserId(), endUser.getCustomerId(), passwordExpiryDate);
    }

    /**
     * Resets 2FA for each user: deletes the stored strong-auth configuration, forces setup at the
     * next login and sets the customer's default method, or EMAIL. All users are then saved in one
     * DAO call.
     */
    public void resetMultipleMFAforEndUser(Long customerId, List<BulkUploadEndUser> endUsers) {
        String tempVariable = customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
        String defaultAuthenticationMethod = StringUtils.isNotBlank(tempVariable) ? tempVariable : AuthenticationType.EMAIL.getType();
        for(BulkUploadEndUser i: endUsers){
            customerDao.deleteStrongAuthConfig(i);
            i.setIsEnforce_2faOnNextLogin(true);
            i.setSecondFactorAuthType(defaultAuthenticationMethod);
        }
        endUserDao.reset2faMultipleEndUsers(endUsers);
    }


    /**
     * Indexes the found users by email and username, and by phone when phone login is on. A later
     * user with the same key replaces an earlier one.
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

    /**
     * Only the customer id is null-checked here; the lists are passed to the DAO as given.
     */
    public List<EndUser> getEndUserByUsernameEmailPhone(@NotNull Long customerId, @NotNull List<String> userName, @NotNull List<String> email, @NotNull List<String> phoneNumber, Boolean isPhoneLoginEnabled) {
        ValidationUtils.checkNotNull(customerId);

        return endUserDao.getEndUserByUsernameEmailPhone(customerId,userName,email,phoneNumber,isPhoneLoginEnabled);
    }

    /**
     * A blank identifier returns null without a query.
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

    /**
     * Bulk enable followed by an enabled event per user; sessions are not touched.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void enableMultipleEndUsers(List<BulkUploadEndUser> endUsers) throws SystemException {
        endUserDao.enableMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_ENABLED));

    }

    /**
     * Disables in bulk, raises the events, then signs every listed user out of all devices by user
     * id.
     */
    @Transactional(rollbackFor = {SystemException.class, SQLException.class})
    public void disableMultipleEndusers(List<BulkUploadEndUser> endUsers) throws SystemException {
        endUserDao.disableMultipleEndUsers(endUsers);
        endUsers.forEach(endUser -> RaiseEvent.endUserModificationEvent(endUser, EventNames.END_USER_DISABLED));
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

    /**
     * Evicts the cache keys for the user's username, email and phone.
     */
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

    /**
     * Copies custom attributes 1 to 50 from the second user. A null value leaves the target's
     * value as it was.
     */
    public void updateCustomAttributes(EndUser endUser,EndUser endUserFromEndUserCred){
        for (int attributeNumber = 1; attributeNumber <= 50; attributeNumber++) {
            String attributeName = "customAttribute" + attributeNumber;
            Object value = Utility.invokeGetter(endUserFromEndUserCred,attributeName);
            if (value != null) {
                Utility.invokeSetter(endUser,  attributeName, value);
            }
        }
    }

    /**
     * Super admins look up admins and users across their customers; others look up only the
     * customer's users. Results are keyed by email and by username.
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

    /**
     * KBA is compared under its display name SECURITY QUESTIONS; other types must equal a method
     * display name exactly. The check runs against the methods allowed for the user.
     */
    public boolean is2FAMethodConfigured(Long customerId, EndUser endUser, String authType) {
        String AUTHENTICATION_TYPE = authType.equals(AuthenticationType.KBA.getType()) ? "SECURITY QUESTIONS" : authType;
        return user2FADetailsHandler.getAllowed2FAMethodsForUser(customerId, endUser).stream()
                .anyMatch(user2FAMethod -> user2FAMethod.getMethodDisplayName().equals(AUTHENTICATION_TYPE));
    }


    /**
     * Resolves an alias to the owning user's primary email. Without a match the input is returned
     * unchanged, so the result can be used as a login name either way.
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
     * Failures to cancel the audit are logged, so the JIT flow can still return normally.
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
        // Only username, email, first and last name, alternate email and phone are escaped. Custom
        // attributes and other fields stay as they are.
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
