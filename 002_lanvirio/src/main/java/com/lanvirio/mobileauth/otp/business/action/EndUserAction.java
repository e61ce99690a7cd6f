/*
 * Serves the admin pages for a customer's end users. It lists them with paging, search, filters
 * and saved column layouts, and creates, edits, updates, disables, enables and deletes them. It
 * also resets their identity or MFA, manages their group membership, sessions and password expiry,
 * and starts impersonation requests. As a Struts ModelDriven and Preparable action, prepare()
 * loads the current customer, password policy, custom attribute mappings and the EndUser model
 * (from the "id" or "guid" parameter) ahead of each action method, and getModel() exposes that
 * EndUser so request parameters bind onto it. The audited methods write actor, target, customer
 * id, status and reason into AuditManager's store for the event named in their @Auditing
 * annotation. Business and system exceptions become action errors and an INPUT result.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.authenticator.AuthenticatorHandler;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.business.CustomRolesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.DeleteUserDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.RbaNumberOfProfilesLimitHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserActiveSessionRegistry;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserProfileFieldsHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.dao.Alternate2FALoginMethodsDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.jdbc.JdbcRulesDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.BulkOperationTaskInitializer;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GroupListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerActionTypes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserOnboardingWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.mobile.MobileStatusManager;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.ArrayUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.json.JSONException;
import org.springframework.beans.factory.annotation.Autowired;

public class EndUserAction extends BaseAction implements ModelDriven<EndUser>, Preparable {
    /**
     * Message keys that a redirect back to the user list may name in the "actionCode" or
     * "actionMessages" parameter. resolveEndUserListActionMessage shows text only for these keys
     * or their localized text, so other query-string content never becomes a page message.
     */
    private static final Set<String> ALLOWED_USER_LIST_ACTION_KEYS = Set.of(
            "msg.user.add.success",
            "msg.user.update.success"
    );

    private static final Logger LOGGER = LogManager.getLogger(EndUserAction.class.getName());
    /**
     * Rows for the current list page. Filled by list, listBySuperAdmin, secondFactorReset and
     * resetEndUserSecondFactor, and read by the view and by buildRegisteredUserKeys.
     */
    @Getter
    @Setter
    private List<EndUser> endUserList;
    /**
     * Customer emails offered as a filter on the super admin user list; filled at the start of
     * listBySuperAdmin.
     */
    @Getter
    @Setter
    private List<String> customerNameList = new ArrayList<>();
    /**
     * Read only by insert, where it selects which customer's options decide whether IP headers are
     * ignored when resolving the client address.
     */
    private Long customerId;
    @Setter
    private CustomerHandler customerHandler;
    @Setter
    private MobileStatusManager mobileStatusManager;
    /**
     * Emails or usernames of users holding an admin role in the session customer, so the list page
     * can mark them; set by list.
     */
    @Getter
    @Setter
    private List<String> usersListWithAdminRole;

    @Autowired
    @Getter
    @Setter
    private UserRolesHandler userRolesHandler;

    @Getter
    @Setter
    @Autowired
    private WorkflowService workflowService;

    @Getter
    @Setter
    @Autowired
    private CustomerActionTypesHandler customerActionTypesHandler;
    @Setter
    private MobileAuthenticationHandler mobileAuthenticationHandler;
    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;
    @Setter
    private UserProvisioningHandler userProvisioningHandler;
    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    /**
     * Resolved from ComponentAccessor when the action is constructed rather than through a setter,
     * so it is ready before any injection runs; the setter can still replace it.
     */
    @Getter
    @Setter
    private AuthenticatorHandler authenticatorHandler = (AuthenticatorHandler) ComponentAccessor .getComponent(AuthenticatorHandler.class);
    /**
     * Obtained from ComponentAccessor at construction; setSMTPHandler and setSendMail both
     * overwrite this same field. Used by customEmailSend to send bulk email.
     */
    private SMTPHandler smtpHandler = (SMTPHandler) ComponentAccessor .getComponent(SMTPHandler.class);
    @Getter
    @Setter
    private EmailTemplateHandler emailTemplateHandler;
    /**
     * Apps shown next to the user list (apps with provisioning enabled) or, after insert, the apps
     * whose create-user prompt must be shown before returning.
     */
    @Getter
    @Setter
    private List<AppUserProvisioningDetails> appsList;
    @Getter
    @Setter
    private EnduserCustomAttributesMapping enduserCustomAttributesMapping;
    /**
     * Custom USER_PROFILE attribute definitions loaded in prepare. Passed to the file upload
     * helper in insert and update so uploaded files map to the right custom field.
     */
    @Getter
    @Setter
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    @Getter
    @Setter
    private List<CustomFields> groupCustomAttributesMapping = new ArrayList<>();
    @Getter
    @Setter
    private List<CustomFields> userGroupCustomAttributesMapping = new ArrayList<>();
    /**
     * Group membership details bound from the request and passed unchanged to assignGroupsToUsers
     * and updateGroupsToUsers.
     */
    @Getter
    @Setter
    private EndUserGroupDetails endUserGroupDetails = new EndUserGroupDetails();
    @Getter
    @Setter
    private List<UserGroup> userGroupList;
    @Getter
    @Setter
    private CustomerLicenseHandler customerLicenseHandler;
    @Getter
    @Setter
    private JdbcRulesDao jdbcRulesDao;
    @Getter
    @Setter
    private List<EndUserGroupDetails> userGroupDetailsList;
    /**
     * True when the customer option that allows sending QR codes by email is set; computed in list
     * from the full option map.
     */
    @Getter
    @Setter
    private Boolean qrCodeOverEmail;
    /**
     * True only when the backup-code DAO is injected and reports one-time backup codes enabled for
     * the session customer.
     */
    @Getter
    @Setter
    private Boolean showGenerateBackupCode;
    @Getter
    @Setter
    private IdpUserCredentialsDao idpUserCredentialsDao;
    /**
     * Keys of the form "customerId_userId" for users on the current page whose IdP credentials are
     * enabled; built by buildRegisteredUserKeys and queried by isUserRegistered.
     */
    @Getter
    @Setter
    private Set<String> registeredUserKeys;
    /**
     * Column selection for the user list. When saveUserColumsView is true, list stores this bound
     * value as a customer option; otherwise list replaces it with the layout held by the base
     * class.
     */
    @Getter
    @Setter
    private UserListPageColumns userListPageColumns = new UserListPageColumns();
    @Getter
    @Setter
    @Autowired
    LicensingUtility licensingUtility;

    /**
     * Column selection bound from the export form and handed to the customer-admin CSV export in
     * exportUsers.
     */
    @Getter
    @Setter
    private UserListPageColumns userListPageColumnsForExport = new UserListPageColumns();
    /**
     * Request flag telling list to persist userListPageColumns before reading the page; defaults
     * to false, so a plain listing only reads the saved layout.
     */
    @Getter
    @Setter
    Boolean saveUserColumsView = false;
    /**
     * Copied in prepare from the ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN customer option;
     * Boolean.parseBoolean makes a missing or non-"true" value false.
     */
    @Getter
    @Setter
    Boolean enforceMFAOnNextLogin = false;
    @Autowired
    private UserGroupHandler userGroupHandler;
    /**
     * Second-factor method names for which resetEndUserSecondFactor first asks userHandler whether
     * the user has configured that method. Matching is exact against
     * AuthenticationType.toString(), so a request value must use the same spelling and case.
     */
    private static final String[] needConfigurationCheck = { AuthenticationType.KBA.toString(),
            AuthenticationType.MOBILE_AUTHENTICATION.toString(),
            AuthenticationType.PUSH_NOTIFICATIONS.toString(), AuthenticationType.SOFT_TOKEN.toString(),
            AuthenticationType.GOOGLE_AUTHENTICATOR.toString(),
            AuthenticationType.MICROSOFT_AUTHENTICATOR.toString(),
            AuthenticationType.AUTHY_AUTHENTICATOR.toString(), AuthenticationType.HARDWARE_TOKEN.toString(),
            AuthenticationType.ALTERNATE_EMAIL.toString(), AuthenticationType.FIDO2.toString(),
            AuthenticationType.SEAMOON_DISPLAY_TOKEN.toString(),
            AuthenticationType.VOICE_AUTHENTICATION.toString(), AuthenticationType.GRID_PATTERN.toString(),
			AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.toString(),
			AuthenticationType.RSA_MFA.toString()};
    /**
     * Offset in minutes, as a string, that updateEndUserPasswordExpiryDate adds to the submitted
     * local date-time; Integer.parseInt means it must be a plain integer such as "-120" or "330".
     */
    @Getter
    @Setter
    private String timeZoneOffSet;
    /**
     * Bulk action choices for the list page's dropdown, rebuilt by setBulkActionSelect during
     * every prepare.
     */
    @Getter
    @Setter
    private HashMap<String, String> bulkActionSelect;
    /**
     * Expiry date-time from the form in the "yyyy-MM-ddTHH:mm" shape; a blank value clears the
     * user's password expiry.
     */
    @Getter
    @Setter
    private String passwordExpiryDateForEndUser;

    /**
     * Carries the user-list paging bounds (lower, upper, limit, total) that list and
     * listBySuperAdmin compute for the view.
     */
    @Getter
    @Setter
    private IdpUserOnboardingWrapper idpUserOnboarding = new IdpUserOnboardingWrapper();
    @Getter
    @Setter
    private IdpUserOnboardingHandler idpUserOnboardingHandler;
    @Setter
    private EndUserHandler userHandler;
    @Setter
    private Alternate2FALoginMethodsDao alternate2FALoginMethodsDao;
    @Setter
    private DeleteUserDetailsHandler deleteUserDetailsHandler;
    @Getter
    @Setter
    private RbaNumberOfProfilesLimitHandler rbaNumberOfProfilesLimitHandler;
    @Getter
    @Setter
    private CustomRolesHandler customRolesHandler;
    /**
     * The model object. prepare() sets it to a fresh EndUser, or to the user found by "id" or
     * "guid", and request parameters then bind onto it.
     */
    @Getter
    @Setter
    private EndUser endUser;

    /**
     * Locale choices for the profile language dropdown, read once from SupportedLocaleRegistry
     * when the action is created.
     */
    @Getter
    @Setter
    private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();
    /**
     * Per-user profile limits for the customer, keyed by end-user email, fetched in list for
     * display.
     */
    @Getter
    @Setter
    Map<String, Integer> endUserEmailAndProfilesLimitMap;
    /**
     * Customer loaded in prepare from the session customer id (or the "customerId" parameter).
     * Most methods use its id for the audit customer and for lookups, so it must be set before
     * they run.
     */
    @Getter
    @Setter
    private Customer customer;
    @Getter
    @Setter
    private List<IdpUserCredentials> disabledIdpUsers;
    /**
     * Optional initial password for insert; when present it is checked against the customer's
     * password policy and used to create IdP credentials.
     */
    @Setter
    private String password;
    @Setter
    private String confirmPassword;
    /**
     * String form of the user id whose sessions showActiveSessions looks up.
     */
    private String userId;
    @Getter
    @Setter
    private List<String> activeSessionsforUserId;
    /**
     * CSV content produced by exportUsers and exposed through its getter for the download result.
     */
    @Getter
    @Setter
    private ByteArrayInputStream decodedInputCsv;
    /**
     * True while a bulk user operation is running for the customer, as reported by
     * BulkOperationTaskInitializer during prepare.
     */
    @Getter
    @Setter
    private Boolean activeBulkUploads;
    /**
     * True only when the customer has SMTP preferences and they do not use the default settings; a
     * null preferences record leaves it false.
     */
    @Getter
    @Setter
    private Boolean isSMTPConfigured = false;
    /**
     * Customer's password policy loaded in prepare; insert verifies passwords against it and shows
     * its error message on failure.
     */
    @Getter
    @Setter
    private PasswordPolicy passwordPolicy;

    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;
    @Getter
    @Setter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;
    @Getter
    @Setter
    private Boolean sendActivationEmailToUser = Boolean.TRUE;
    /**
     * Set by edit from the mobile authentication handler for the user being edited; stays FALSE
     * for other actions.
     */
    @Getter
    @Setter
    private Boolean isMobileAuthenticationConfigured = Boolean.FALSE;
    /**
     * Total groups for the group list, and below it the 1-based first and last row numbers and the
     * page size, all set by view and showGroupsNotAssignedToUsers.
     */
    @Getter
    @Setter
    private int grpListTotalGroups;
    @Getter
    @Setter
    private int groupListLowerBound;
    @Getter
    @Setter
    private int groupListUpperBound;
    @Getter
    @Setter
    private int groupListLimit;

    @Getter
    @Setter
    private Report report = new Report();
    /**
     * Group list columns, with no accessors. view and showGroupsNotAssignedToUsers either
     * serialize and store this instance when saveGroupsColumnsView is true, or replace it with the
     * layout held by the base class.
     */
    private GroupListPageColumns groupListPageColumns = new GroupListPageColumns();

    @Getter
    @Setter
    private Boolean saveGroupsColumnsView = false;
    /**
     * Upload bookkeeping handed as a set to the file upload helper: file indexes, files keyed by
     * index, and their original names keyed by the same index.
     */
    @Getter
    @Setter
    private List<Integer> lineNumbers = new ArrayList<>();
    @Getter
    @Setter
    private Map<Integer, File> fileListMap = new HashMap<>();
    @Getter
    @Setter
    private Map<Integer, String> fileListMapFileName = new HashMap<>();
    /**
     * Set in prepare from SupportedLocaleHandler; tells the view whether to show the language
     * dropdown.
     */
    @Getter
    @Setter
    private Boolean enableI18NDropdown;

    /**
     * Authenticator types listed by Utility for the view, read once when the action is created.
     */
    @Getter
    @Setter
    private List<AuthenticationType> authenticationTypes = Utility.getAuthenticatorTypes();

    /**
     * Single-element list holding the END_USER role name, passed to userCapabilitiesHandler so it
     * returns the capabilities that apply to end users.
     */
    private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));

    /**
     * Username, email or phone of the account named in an impersonation request; impersonateUser
     * resolves it to a user.
     */
    @Getter
    @Setter
    private String associatedUser;

    /**
     * Which default profile fields the customer marks as required; loaded in prepare from the
     * DEFAULT_REQUIRED_FIELDS option.
     */
    @Getter
    @Setter
    private DefaultRequiredFields defaultRequiredFields = new DefaultRequiredFields();

    @Getter
    @Setter
    @Autowired
    EndUserSharedIdentityHandler endUserSharedIdentityHandler;

    @Getter
    @Setter
    @Autowired
    UserProfileFieldsHandler userProfileFieldsHandler;

    @Getter
    @Setter
    @Autowired
    EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    /**
     * Provides the username length rules (min, max and check) and the masked username that is
     * written to the audit when a username fails validation.
     */
    @Getter
    private ValidationUtility validationUtility;

    public void setValidationUtility(ValidationUtility validationUtility) {
        this.validationUtility = validationUtility;
    }

    /**
     * Customer's enabled second-factor methods parsed from the ENDUSER_2FA_ENABLED_METHODS option
     * in list; voice authentication is always forced off before authMethodsMap is derived from it.
     */
    @Getter
    @Setter
    private EndUserStrongAuthMethods endUserStrongAuthMethods;
    @Getter
    @Setter
    private HashMap<String, Boolean> authMethodsMap;
    /**
     * Struts pushes this object onto the value stack so form fields bind to the EndUser that
     * prepare loaded. It is null if prepare failed before assigning it.
     */
    @Override
    public EndUser getModel() {
        return endUser;
    }

    /**
     * Builds the same "customerId_userId" key as buildRegisteredUserKeys, e.g. customer 7 and user
     * 42 give "7_42". A null id, or a call before list has filled registeredUserKeys, yields
     * false.
     */
    public boolean isUserRegistered(Long customerId, Long userId) {
        if (customerId == null || userId == null) return false;
        return registeredUserKeys != null && registeredUserKeys.contains(customerId + "_" + userId);
    }

    /**
     * Builds one page of the customer's user list. It saves or loads the column layout, reads
     * paging, search, sort and filter parameters, counts and fetches the matching users, then
     * loads the extra data the page shows: profile limits, provisioning apps, admins, 2FA methods,
     * QR and backup-code flags, registered-user keys and an optional success message. Any failure
     * becomes an action error and INPUT.
     */
    public String list() {
        try {
            ObjectMapper mapper = new ObjectMapper();
            // Saving writes the bound columns as JSON under CUSTOMIZED_USER_LIST_COLUMNS and also
            // hands them to the base class, so this request and later ones use the same layout.
            if (saveUserColumsView) {
                LOGGER.debug("saveUserColumsView");
                String customizedColumns = mapper.writeValueAsString(userListPageColumns);
                OptionsHandlerProvider.updateOrInsertCustomerOptionValue(getCurrentCustomerIdFromSession(),
                        CustomerOptionType.CUSTOMIZED_USER_LIST_COLUMNS.toString(), customizedColumns);
                super.setUserListPageColumns(userListPageColumns);
            } else {
                userListPageColumns = super.getUserListPageColumns();
            }
            LOGGER.debug("userListPageColumns : " + userListPageColumns);
            LOGGER.debug("Fetching End User List in LIST method\n");

            // A missing or non-numeric page falls back to 1 through NumberUtils.toInt, and zero or
            // negative values are raised to 1.
            int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
            if (page < 1) {
                page = 1;
            }
            // The page size is capped: anything outside 1..200 becomes 10, so limit=500 or limit=0
            // both give 10 rows.
            int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
            if (limit < 1 || limit > 200) {
                limit = 10;
            }
            String endUserSearch = getHttpServletRequest().getParameter("searchstr");
            String sortOrder = getHttpServletRequest().getParameter("order");
            String filterByColumn = getHttpServletRequest().getParameter("filterby");
            String sortByColumn = getHttpServletRequest().getParameter("sortby");
            String fromDate = getHttpServletRequest().getParameter("fromDate");
            String toDate = getHttpServletRequest().getParameter("toDate");

            // The two login-activity filters work on a date range and need at least fromDate;
            // toDate may be blank and is passed through as is.
            if ((StringUtils.equalsIgnoreCase(filterByColumn, "have_logged_in")
                    || StringUtils.equalsIgnoreCase(filterByColumn, "havent_logged_in"))
                    && StringUtils.isBlank(fromDate)) {
                LOGGER.error(new LogMessage("Invalid date range selected"));
                addActionError("Please select valid date range");
                return INPUT;
            }
            int count;
            // The count must use the same criteria as the fetch below. Login filters count by date
            // range and ignore the search string, while other filters count by search text and
            // column.
            if (StringUtils.equalsIgnoreCase(filterByColumn, "have_logged_in")
                    || StringUtils.equalsIgnoreCase(filterByColumn, "havent_logged_in")) {
                count = userHandler.getEndUserRecordsCount(customer.getId(), filterByColumn, fromDate, toDate);
            } else {
                count = userHandler.getEndUserRecordsCount(customer.getId(), endUserSearch, filterByColumn);
            }

            // Picks one of three fetches. "nogroupassigned" asks the group handler for users in
            // only the default group. The login filters use the date-range overload. Everything
            // else uses the general overload, which gets flags telling it whether the
            // password-expiry and last-login columns are visible.
            if (StringUtils.equalsIgnoreCase(filterByColumn, "nogroupassigned")) {
                endUserList = endUserGroupDetailsHandler.getEndUsersInOnlyDefaultGroup(super.getCurrentCustomerIdFromSession(), endUserSearch, sortOrder,
                        page, limit, count, BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()));
            } else if (!StringUtils.equalsIgnoreCase(filterByColumn, "havent_logged_in")
                    && !StringUtils.equalsIgnoreCase(filterByColumn, "have_logged_in")) {
                endUserList = userHandler.getEndUserListForPage(customer.getId(), endUserSearch, sortOrder, page,
                        limit, filterByColumn, sortByColumn, count,
                        BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm()),
                        BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()));
            } else {
                endUserList = userHandler.getEndUserListForPage(customer.getId(), endUserSearch, sortOrder, page,
                        limit, filterByColumn, sortByColumn, count, fromDate, toDate);
            }

            if (endUserList == null && endUserList.isEmpty() && page > 1) {
                page = 1;
            }

            // Row numbers shown as "x to y of total". E.g. page 3, limit 10 and 7 users on the
            // page give lower 21 and upper 27; an empty page gives an upper bound one below the
            // lower.
            idpUserOnboarding.setUserListLowerBound((limit * (page - 1)) + 1);
            idpUserOnboarding
                    .setUserListUpperBound((idpUserOnboarding.getUserListLowerBound()) + endUserList.size() - 1);
            idpUserOnboarding.setUserListLimit(limit);
            idpUserOnboarding.setUserListTotalUsers(count);
            endUserEmailAndProfilesLimitMap = rbaNumberOfProfilesLimitHandler.getEndUserEmailAndProfileLimitsMap(customer.getId());
            appsList = userProvisioningHandler.getAppsListWithProvisioningEnabled(customer.getId());
            usersListWithAdminRole = userRolesHandler.getUsersWithAdminRole(getCurrentCustomerIdFromSession());
            String authMethods = customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerIdFromSession(),
                    CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString());
            // Voice authentication is switched off after parsing, so it never appears in
            // authMethodsMap even if the option string enables it.
            endUserStrongAuthMethods = CustomerOptionUtils.createObjectFromCustomerOptions(authMethods);
            endUserStrongAuthMethods.setVOICE_AUTHENTICATION(Boolean.FALSE);
            authMethodsMap = endUserStrongAuthMethods.toMap(Boolean.TRUE);
            HashMap<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(getCurrentCustomerIdFromSession());
            qrCodeOverEmail = CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_SENDING_QR_CODE_OVER_EMAIL, map);
            // Checking for a null DAO first lets the page render with the backup-code action
            // hidden when no DAO has been injected.
            showGenerateBackupCode = alternate2FALoginMethodsDao != null
                    && alternate2FALoginMethodsDao.isOneTimeBackupCodesEnabled(getCurrentCustomerIdFromSession());

            // Runs after endUserList is final so the keys match exactly the rows rendered.
            registeredUserKeys = buildRegisteredUserKeys(endUserList);

            // A success message passed back through a redirect is shown only after
            // resolveEndUserListActionMessage accepts it; anything else yields "" and adds
            // nothing.
            String actionCode = StringUtils.trimToEmpty(getHttpServletRequest().getParameter("actionCode"));
            String actionMessagesParam = StringUtils.trimToEmpty(getHttpServletRequest().getParameter("actionMessages"));
            String resolvedActionMessage = resolveEndUserListActionMessage(actionCode, actionMessagesParam);
            if (StringUtils.isNotBlank(resolvedActionMessage)) {
                addActionMessage(resolvedActionMessage);
            }

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), t);
            addActionError("An error occurred while retrieving the users.");
            return INPUT;
        }
    }

    /**
     * Returns the "customerId_userId" keys of users on the page whose IdP credentials are enabled.
     * An empty or null list, a missing DAO or a SystemException all give an empty set, so a failed
     * lookup only hides the registered marker and never fails the page.
     */
    private Set<String> buildRegisteredUserKeys(List<EndUser> userList) {
        if (userList == null || userList.isEmpty() || idpUserCredentialsDao == null) return Collections.emptySet();

        // Group userIds by customerId
        Map<Long, List<Long>> customerIdToUserIds = new HashMap<>();
        for (EndUser user : userList) {
            if (user.getCustomerId() != null && user.getUserId() != null) {
                customerIdToUserIds.computeIfAbsent(user.getCustomerId(), k -> new ArrayList<>())
                        .add(user.getUserId());
            }
        }
        if (customerIdToUserIds.isEmpty()) return Collections.emptySet();

        try {
            List<IdpUserCredentials> credentialsList = idpUserCredentialsDao.getAllEndUsersCredentials(customerIdToUserIds);

            Set<String> keys = new HashSet<>();
            // Only credentials with enabled exactly TRUE count: if user 5 is enabled and user 6's
            // flag is false or null, the result is {"1_5"}.
            for (IdpUserCredentials creds : credentialsList) {
                if (creds.getCustomerId() != null && creds.getEndUserId() != null
                        && Boolean.TRUE.equals(creds.getEnabled())) {
                    keys.add(creds.getCustomerId() + "_" + creds.getEndUserId());
                }
            }
            return keys;
        } catch (SystemException e) {
            LOGGER.debug("Could not bulk fetch credentials for end users: {}", e.getMessage());
            return Collections.emptySet();
        }
    }

    /**
     * actionCode takes priority over actionMessages. An allowed key is translated. A value equal
     * to the already-translated text of one of the two allowed keys returns that same translated
     * text. Anything else, including blank input, returns "", so this method can produce only the
     * two success messages or nothing.
     */
    private String resolveEndUserListActionMessage(String actionCode, String actionMessagesParam) {
        String candidate = StringUtils.isNotBlank(actionCode) ? actionCode : actionMessagesParam;
        if (StringUtils.isBlank(candidate)) return "";
        if (ALLOWED_USER_LIST_ACTION_KEYS.contains(candidate)) return getText(candidate);

        // Accept already-rendered localized forms of the allowed messages.
        if (StringUtils.equals(candidate, getText("msg.user.add.success"))) {
            return getText("msg.user.add.success");
        }
        if (StringUtils.equals(candidate, getText("msg.user.update.success"))) {
            return getText("msg.user.update.success");
        }

        return "";
    }

    /**
     * Super admin user list across customers, driven by the bound Report filter. Paging is
     * normalised as in list, the search falls back to the report's end-user email, the report is
     * scoped to the current super admin, and the result and paging bounds are stored for the view.
     */
    public String listBySuperAdmin() {
        try {
            customerNameList = customerHandler.getCustomerEmailsList(getCurrentCustomerId());
            LOGGER.debug("Fetching End User List for SuperAdmin: \n" + report.toString());
            int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
            if (page < 1) {
                page = 1;
            }
            int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
            if (limit < 1 || limit > 200) {
                limit = 10;
            }

            String endUserSearch = getHttpServletRequest().getParameter("searchstr");
            String sortOrder = getHttpServletRequest().getParameter("order");
            String filterByColumn = getHttpServletRequest().getParameter("filterby");
            String customerEmail = getHttpServletRequest().getParameter("report.customerEmail");

            // When the bound report already carries a customer email, it is replaced by the raw
            // "report.customerEmail" parameter with surrounding spaces trimmed.
            if (StringUtils.isNoneBlank(report.getCustomerEmail())) {
                report.setCustomerEmail(customerEmail.trim());
            }
            // With a single argument isNoneBlank behaves like isNotBlank, so a blank "searchstr"
            // makes the report's end-user email the search text.
            if (!StringUtils.isNoneBlank(endUserSearch)) {
                endUserSearch = report.getEndUserEmail();
            }

            // Setting the super admin id on the report tells the count and fetch below which super
            // admin's customers to include.
            report.setSuperAdminId(getCurrentCustomerIdFromSession());

            int count = userHandler.getUserListForSuperAdminCount(report, endUserSearch);

            endUserList = userHandler.getUserListForSuperAdmin(report, endUserSearch, sortOrder, page, limit,
                    filterByColumn, count);
            if (endUserList == null && endUserList.isEmpty() && page > 1) {
                page = 1;
            }

            idpUserOnboarding.setUserListLowerBound((limit * (page - 1)) + 1);
            idpUserOnboarding
                    .setUserListUpperBound((idpUserOnboarding.getUserListLowerBound()) + endUserList.size() - 1);
            idpUserOnboarding.setUserListLimit(limit);
            idpUserOnboarding.setUserListTotalUsers(count);
            // Tells the view a search has run, so it can tell "no results" apart from "not
            // searched yet".
            report.setResultsFetched(true);
            showGenerateBackupCode = alternate2FALoginMethodsDao != null
                    && alternate2FALoginMethodsDao.isOneTimeBackupCodesEnabled(getCurrentCustomerIdFromSession());
            registeredUserKeys = buildRegisteredUserKeys(endUserList);
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), t);
            addActionError("An error occurred while retrieving the users.");
            return INPUT;
        }
    }

    /**
     * Sends the customer's custom, non-transactional email to a comma-separated list of addresses
     * from "endUserEmailIds". A false result from the SMTP handler means the custom email is not
     * set up; it is reported as an action message with INPUT, while a SystemException becomes an
     * action error.
     */
    @HttpPost
    public String customEmailSend() {
        LOGGER.debug("customEmailSend EndUserAction");
        try {
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usersList = Arrays.asList(StringUtils.split(endUsersListStr, ","));
            LOGGER.debug("The users to send custom email are {}", usersList);
            Boolean isCustomEmailSetupProperly = smtpHandler.sendBulkEmail(getCurrentCustomerId(), usersList, EmailClassType.NON_TRANSACTIONAL);
            if (!isCustomEmailSetupProperly) {
                addActionMessage(getText("error.email.template.custom.failure"));
                return INPUT;
            }
        } catch (SystemException e) {
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
        addActionMessage(getText("success.send.custom.email"));
        return SUCCESS;
    }

    /**
     * Creates one end user from the bound model. It normalises and validates the input, creates
     * the user through a workflow if one is configured or directly otherwise, stores uploaded
     * custom-attribute files, creates IdP credentials when a password was given, applies group
     * rules, and may stop on a provisioning prompt. Every outcome is written to the audit store
     * for the "user.add" event.
     */
    @HttpPost
    @Auditing(event = "user.add")
    public String insert() {
        LOGGER.debug("EndUserAction insert");
        // These lookups and the licensing check for one more user run before the try, so a
        // LicenseException or a failed lookup here leaves the method instead of becoming INPUT.
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        licensingUtility.checkUserLicensing(getCurrentCustomerId(), 1, "NONE");
        // The audit actor is the admin's own user record with full name when that record has a
        // username; otherwise the session username fills all three actor fields.
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(), "%s".formatted(super.getCurrentUsername()));
        }
        // Captured before the username is lowercased so the audit shows the name as submitted; it
        // is swapped for a masked form if the length check fails.
        String usernameForAudit = endUser.getUsername();

        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        userHandler.escapeEndUser(this.endUser);

        try {
            LOGGER.debug("Inserting End User ");

            // Checks that the caller may act on the customer id carried by the model; prepare sets
            // it to the session customer, but a bound parameter can change it.
            SecurityHelper.checkCustomerPermission(this.endUser.getCustomerId());
            this.endUser.setPrimaryPhone(StringUtils.remove(this.endUser.getPrimaryPhone(), " "));
            this.endUser.setUsername(StringUtils.lowerCase(this.endUser.getUsername()));
            this.endUser.setPrimaryEmail(StringUtils.lowerCase(this.endUser.getPrimaryEmail()));
            String identifier = SourceIdentifier.ADMIN_UI.getLabel() + ": "
                    + getHttpServletRequest().getSession().getAttribute("sessionUsername");
            this.endUser.setSourceType(SourceType.LANVIRIO.getLabel());
            this.endUser.setSourceIdentifier(identifier);
            LOGGER.debug("Inserting End User " + this.endUser);

            // A username outside the configured length range throws here; the BusinessException
            // handler below then writes the failure audit using the masked username set just
            // before.
            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
			LOGGER.error("Invalid username: {}", endUser.getUsername());
			usernameForAudit = validationUtility.getMaskedUsernameForAudit(endUser.getUsername());
			String errorMessage = MessageFormat.format(
					Messages.getMessage("error.username.length.invalid"),
					validationUtility.getMinLength(), validationUtility.getMaxLength());
			throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
		}

            // A password is optional. When given, it is checked against the policy together with
            // the user's email, username and names, and kept on the user only as a transient value
            // for the creation step.
            if (StringUtils.isNotBlank(password)) {
                PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(
                        this.endUser.getPrimaryEmail(), this.endUser.getUsername(), this.endUser.getFname(),
                        this.endUser.getLname(), password);
                if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(null, passwordPolicy,
                        passwordVerificationParams)) {
                    addActionError(this.passwordPolicy.getErrorMessage());
                    AuditManager.getStore().setStatus(AuditStatus.FAILED)
                            .setReason(this.passwordPolicy.getErrorMessage())
                            .setAuditValue(Messages.getMessage("msg.user.add.failure")
                                    .formatted(endUser.getUsername())); 
                    return INPUT;
                }

                this.endUser.setTransientUserPassword(password);
            }

            // Boolean.valueOf turns a missing option or any value other than "true" (any case)
            // into false, which is passed to Utility.getIpAddress as its header flag.
            HashMap<String, String> customerOptions = getCurrentCustomerOptions(this.customerId);
            String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

             EndUser createdUser = null;

            // When the customer has an end-user-creation workflow for admin-created users, the
            // workflow creates the user; otherwise the user handler adds it directly. Both paths
            // return the stored user used below.
            if (this.workflowService.isWorkflowCreated(this.endUser.getCustomerId(),
                    WorkflowTriggers.END_USER_CREATION, WorkflowSource.ADMIN_CREATION_FLOW)) {
                createdUser = this.workflowService.createUser(WorkflowSource.ADMIN_CREATION_FLOW, this.endUser,
                        Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
            } else {
                createdUser = userHandler.addUserDetails(this.endUser, Utility
                        .getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
            }
            // Uploaded files are attached to the created user, which is then saved again so the
            // stored attribute values include the upload results.
            if (!fileListMap.isEmpty()) {
                FileUtils.uploadFileToAWS(fileListMap, fileListMapFileName, lineNumbers, createdUser,
                        this.userCustomAttributesMapping);
                this.userHandler.updateEndUser(createdUser);
            }
            if (StringUtils.isNotBlank(password)) {
                // BooleanUtils.toBooleanObject yields null for a missing or unrecognised option,
                // which is turned into FALSE, so users are asked to change their password on first
                // login only when the option is set.
                Boolean forceUserToChangePwd = BooleanUtils.toBooleanObject(OptionsHandlerProvider.getCustomerOptionValue(this.endUser.getCustomerId(), 
                        CustomerOptionType.FORCE_PWD_CHANGE_FIRST_LOGIN.toString()));
                forceUserToChangePwd = forceUserToChangePwd == null ? Boolean.FALSE : forceUserToChangePwd;
                this.idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(createdUser.getCustomerId(),
                        createdUser.getUserId(), createdUser.getPrimaryEmail(), password, forceUserToChangePwd));
             
                // After credentials exist, the user is marked IdP-enabled, looked up by its stored
                // primary email and customer id.
                this.userHandler.updateIdpEnabledStatusOfEndUser(createdUser.getPrimaryEmail(),
                        createdUser.getCustomerId(), Boolean.TRUE);
            }
            // Group rules run only once a user object has been returned, so they see the stored
            // ids.
            if(createdUser != null) {
                LOGGER.debug("Auto-assign user to group wih rules:");
                endUserGroupDetailsHandler.autoAssignGroupsWithRules(createdUser);
            }
            FileUtils.uploadFileToAWS(fileListMap, fileListMapFileName, lineNumbers, this.endUser,
                    this.userCustomAttributesMapping);
            addActionMessage(getText("msg.enduser.add.success"));

            // Apps with user creation enabled are split by whether they prompt the admin. If any
            // need a prompt, the result is "show", with request attributes telling the page to
            // list them for a single user, and the audit entry is recorded with FAILED status and
            // the provisioning-list reason.
            HashMap<String, List<AppUserProvisioningDetails>> appsToProvisionInto = this.userProvisioningHandler
                    .segregateAppListBasedOnCreateUserPrompt(
                            this.userProvisioningHandler.getAppsWithCreateUserEnabled(super.getCurrentCustomerId()));
            this.appsList = appsToProvisionInto.get("promptUserToCreateUserInApps");
            if (!this.appsList.isEmpty()) {
                LOGGER.debug("app provisioning list not empty");
                getHttpServletRequest().setAttribute("showList", true);
                getHttpServletRequest().setAttribute("bulkUpload", false);
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.user.provisioning.list.not.empty"))
                        .setAuditValue(Messages.getMessage("msg.user.add.failure")
                                .formatted(usernameForAudit));
                return "show";
            }
            AuditManager.getStore().setTarget(usernameForAudit, Role.END_USER.getRole(), "%s %s".formatted(this.endUser.getFname(), this.endUser.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(Messages.getMessage("msg.user.add.success.value").formatted(this.endUser.getUsername()));
            return SUCCESS;
        } catch (LicenseException e) {
            LOGGER.error(Messages.getMessage("msg.user.add.failure"), e);
            throw e; 
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred inserting the end user "), e);
            String outerMessage = "";
            // A transaction-limit failure gets a license-specific message (premium versus any
            // other license type) plus a note about the activation email. The audit reason joins
            // both as "inner -> note".
            if (e.getErrorCode().equals(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED)) {
                CustomerLicense currentLicense = customerLicenseHandler
                        .getPremiumOrDemoLicense(super.getCurrentCustomerIdFromSession());
                String innerMessage = "";
                if (LicenseType.getLicenseType(currentLicense.getLicenseType()) == LicenseType.PREMIUM) {
                    addActionError(getText("error.premiumuser.no.email.transaction"));
                    innerMessage = Messages.getMessage("error.premiumuser.no.email.transaction");
                } else {
                    addActionError(getText("error.freeuser.no.email.transaction"));
                    innerMessage = Messages.getMessage("error.freeuser.no.email.transaction");
                }
                addActionMessage(getText("msg.disabling.activation.email"));
                outerMessage = "%s -> %s"
                        .formatted(innerMessage, getText("msg.disabling.activation.email"));

            } else {
                // Other business or system errors show the exception message to the admin, and the
                // audit reason comes from the message key in the exception's details.
                addActionError(e.getMessage());
                outerMessage = Messages.getMessage(e.getMessageDetails());
            }

            AuditManager.getStore().setTarget(usernameForAudit, Role.END_USER.getRole(), "%s %s".formatted(this.endUser.getFname(), this.endUser.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(outerMessage)
                    .setAuditValue(Messages.getMessage("msg.user.add.failure")
                            .formatted(usernameForAudit));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.debug(new LogMessage("Exception occurred trying to update a enduser "), t);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(t.getMessage())
                    .setAuditValue(Messages.getMessage("msg.user.add.failure")
                            .formatted(usernameForAudit));
            return INPUT;
        }
    }

    /**
     * Prepares the edit form for one user. The model normally comes from prepare; only when it is
     * null are the ids read from the "id" and "customerId" parameters. It also checks whether the
     * user is registered for mobile authentication and loads the end-user capabilities.
     */
    public String edit() {
        LOGGER.debug("EndUserAction Edit EndUser: ");
        try {
            if (this.endUser == null) {
                this.endUser = this.userHandler.getEndUserById(
                        Long.valueOf((String) getHttpServletRequest().getParameter("id")),
                        Long.valueOf((String) getHttpServletRequest().getParameter("customerId")));
            }
            enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomer(this.endUser.getCustomerId());
            isMobileAuthenticationConfigured = this.mobileAuthenticationHandler.isRegisteredForMobileAuthentication(
                    this.endUser.getCustomerId(), this.endUser.getUserId());
            this.userCapabilitiesHandler.getCapabilities(super.getCurrentUserRole(), END_USER,
                    getCurrentCustomerIdFromSession()); 
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user profile"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Lists the groups assigned to the model user, with paging, search and column layout. A
     * non-priority admin is refused when Role.getRolePriority returns true for its role against
     * the user's role alias. Errors go through setActionErrorMessage with the
     * "error.group.prepare" key.
     */
    public String view() {
        LOGGER.debug("EndUserAction View EndUser Groups: " + endUser.getPrimaryEmail());
        try {
            String primaryEmail = (String) getHttpServletRequest().getAttribute("primaryEmail");
            Long customerId;
            // A blank "customerId" parameter means the session customer; otherwise the parameter
            // is parsed, and a non-numeric value ends in the Throwable handler.
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = super.getCurrentCustomerId();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            endUser.setCustomerId(customerId);
            int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
            if (page < 1) {
                page = 1;
            }
            LOGGER.debug("Page final: " + page);

            int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
            if (limit < 1 || limit > 200) {
                limit = 10;
            }
            // Priority admins skip this check entirely; for other roles the user's role is first
            // mapped to its customer-specific alias before comparing.
            boolean doGetList = Boolean.FALSE;
            if (!Role.isPriorityAdmin(super.getCurrentUserRole())) {
                String userRoleAlias = customRolesHandler.getRoleAlias(customerId, endUser.getRole());
                doGetList = Role.getRolePriority(super.getCurrentUserRole(), userRoleAlias, Boolean.FALSE);
            }
            if (doGetList) {
                LOGGER.debug("Cannot fetch group details for : {}", endUser.getPrimaryEmail());
                addActionError(Messages.getMessage("error.group.prepare"));
                return INPUT;
            }
            String groupSearch = getHttpServletRequest().getParameter("searchstr");
            String filterBy = getHttpServletRequest().getParameter("filterby");
            LOGGER.debug("search str: " + groupSearch + " by group attribute: " + filterBy);
            // Custom group fields and user-group fields are loaded so the group table can show
            // their columns.
            setGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_GROUP_FIELDS"));
            setUserGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_USER_GROUP_FIELDS"));
            Integer userListCount = endUserGroupDetailsHandler.getGroupsCountAssignedToUser(customerId,
                    endUser.getPrimaryEmail(), groupSearch, filterBy);
            setGrpListTotalGroups(userListCount);
            LOGGER.debug("total users : " + userListCount);
            userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(customerId, endUser.getPrimaryEmail(),
                    page, limit, groupSearch, filterBy);
            userGroupDetailsList = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId,
                    endUser.getPrimaryEmail(), page, limit, groupSearch, filterBy);

            // When the requested page is past the end, the query is repeated for page 1, using the
            // "primaryEmail" request attribute rather than the model's email.
            if (userGroupList.size() == 0 && page > 1) {
                page = 1;
                LOGGER.debug("size 0, page > 1");
                userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(customerId, primaryEmail, page,
                        limit, groupSearch, filterBy);
                userGroupDetailsList = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId, primaryEmail,
                        page, limit, groupSearch, filterBy);
                LOGGER.debug("\nuserGroupList: " + userGroupList.toString());
            }
            // Same row-number arithmetic as the user list: page 2, limit 10 and 4 groups give rows
            // 11 to 14.
            setGroupListLowerBound((limit * (page - 1)) + 1);
            setGroupListUpperBound((getGroupListLowerBound()) + userGroupList.size() - 1);
            setGroupListLimit(limit);
            ObjectMapper mapper = new ObjectMapper();
            LOGGER.debug("saveGroupsColumnsView: " + saveGroupsColumnsView);
            // Saving stores groupListPageColumns as JSON under CUSTOMIZED_GROUP_LIST_COLUMNS for
            // the resolved customer and passes it to the base class; otherwise the stored layout
            // is taken from the base class.
            if (saveGroupsColumnsView) {
                LOGGER.debug("saveGroupsColumnsView");
                String customizedColumns = mapper.writeValueAsString(groupListPageColumns);
                OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId,
                        CustomerOptionType.CUSTOMIZED_GROUP_LIST_COLUMNS.toString(), customizedColumns);
                super.setGroupListPageColumns(groupListPageColumns);

            } else {
                groupListPageColumns = super.getGroupListPageColumns();

            }
            LOGGER.debug("groupListPageColumns : " + groupListPageColumns.toString());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            setActionErrorMessage(e, "error.group.prepare");
            return INPUT;
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.group.prepare");
            return INPUT;
        }
    }

    /**
     * Lists groups the model user does not belong to, so the admin can pick groups to add.
     * Customer resolution, paging, the page-1 retry and column layout work as in view; no
     * role-priority check runs here.
     */
    public String showGroupsNotAssignedToUsers() {
        LOGGER.debug("EndUserAction show Groups not assigned to user: " + endUser.getPrimaryEmail());
        try {
            String primaryEmail = (String) getHttpServletRequest().getAttribute("primaryEmail");
            Long customerId;
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = this.getCurrentCustomerIdFromSession();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            LOGGER.debug("Customer ID: " + customerId);
            int page = NumberUtils.toInt(getHttpServletRequest().getParameter("page"), 1);
            if (page < 1) {
                page = 1;
            }
            int limit = NumberUtils.toInt(getHttpServletRequest().getParameter("limit"), 10);
            if (limit < 1 || limit > 200) {
                limit = 10;
            }
            String groupSearch = getHttpServletRequest().getParameter("searchstr");
            String filterBy = getHttpServletRequest().getParameter("filterby");
            setGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_GROUP_FIELDS"));
            setUserGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_USER_GROUP_FIELDS"));
            Integer userListCount = endUserGroupDetailsHandler.getGroupsCountNotAssignedToUser(customerId,
                    endUser.getPrimaryEmail(), groupSearch, filterBy);
            setGrpListTotalGroups(userListCount);

            userGroupList = endUserGroupDetailsHandler.getGroupsNotAssignedToUser(customerId, endUser.getPrimaryEmail(),
                    page, limit, groupSearch, filterBy);

            if (userGroupList.size() == 0 && page > 1) {
                page = 1;
                userGroupList = endUserGroupDetailsHandler.getGroupsNotAssignedToUser(customerId, primaryEmail, page,
                        limit, groupSearch, filterBy);
                LOGGER.debug("\ngroup not associated to users: " + userGroupList.toString());
            }
            setGroupListLowerBound((limit * (page - 1)) + 1);
            setGroupListUpperBound((getGroupListLowerBound()) + userGroupList.size() - 1);
            setGroupListLimit(limit);
            ObjectMapper mapper = new ObjectMapper();
            if (saveGroupsColumnsView) {
                LOGGER.debug("saveGroupsColumnsView");
                String customizedColumns = mapper.writeValueAsString(groupListPageColumns);
                OptionsHandlerProvider.updateOrInsertCustomerOptionValue(customerId,
                        CustomerOptionType.CUSTOMIZED_GROUP_LIST_COLUMNS.toString(), customizedColumns);
                super.setGroupListPageColumns(groupListPageColumns);
            } else {
                groupListPageColumns = super.getGroupListPageColumns();
            }

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            setActionErrorMessage(e, "error.group.prepare");
            return INPUT;
        } catch (Throwable t) {
            setActionErrorMessage(t, "error.group.prepare");
            return INPUT;
        }
    }

    /**
     * Adds the model user to the groups named in the first "groups" value, a comma-separated id
     * list. The user, the user's role and the customer-record actor are loaded and audited before
     * the try, so failures there propagate. Afterwards the assigned-group lists are reloaded and
     * the group ids and names are added to the audit.
     */
    @HttpPost
    @Auditing(event = "group.assign")
    public String assignGroups() {
        LOGGER.debug("EndUserAction assign Groups: " + endUser.getPrimaryEmail());
        endUser = userHandler.getEndUserByEmail(customer.getId(), endUser.getPrimaryEmail());
        UserRoles userRole = userRolesHandler.getUserRole(customer.getId(), endUser.getPrimaryEmail());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), 
                "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), userRole.getRole(), 
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        String[] groupsList = getHttpServletRequest().getParameterValues("groups");
        try {
            Long customerId;
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = getCurrentCustomerIdFromSession();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            SecurityHelper.checkCustomerPermission(customerId);
            endUser.setCustomerId(customerId);
            // Only the first "groups" value is used, and it is split on commas: "12,15" becomes
            // [12, 15]. A non-numeric id throws NumberFormatException, which reaches the Throwable
            // handler and is audited with no action error.
            groupsList = groupsList[0].split(",");
            LOGGER.debug("EndUserAction groups length: {}", groupsList.length);
            List<BulkUploadEndUser> assignGroupsList = new ArrayList<>();
            List<Long> groupIdList = new ArrayList<>();
            for (int i = 0; i < groupsList.length; i++) {
                groupIdList.add(Long.parseLong(groupsList[i])); 
                LOGGER.debug("EndUserAction group id to add: {} {}", groupsList[i], groupIdList.get(i));
            }
            LOGGER.debug("EndUserAction group ids list size: {}", groupIdList.size());

            // The single user is wrapped in a one-element bulk list so the same handler method
            // serves single and bulk assignment.
            BulkUploadEndUser usergroups = new BulkUploadEndUser();
            usergroups.setPrimaryEmail(endUser.getPrimaryEmail());
            usergroups.setGroupIds(groupIdList);
            assignGroupsList.add(usergroups);
            LOGGER.debug("EndUserAction group id to add: {}", assignGroupsList);
            endUserGroupDetailsHandler.assignGroupsToUsers(customerId, assignGroupsList, endUserGroupDetails,
                    true);
            setGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_GROUP_FIELDS"));
            setUserGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_USER_GROUP_FIELDS"));
            userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(customerId, endUser.getPrimaryEmail());
            userGroupDetailsList = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId,
                    endUser.getPrimaryEmail());
            // Group names are looked up from the ids only for the audit's extra attributes, next
            // to the raw ids.
            List<String> groupNamesList = userGroupHandler.getUserGroupNamesFromIds(customerId, groupIdList);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(
                    Messages.getMessage("msg.bulk.group.assign.success.value")
                            .formatted(endUser.getUsername()));
            AuditManager.getStore().addExtraAttributes("GROUP_IDS", groupIdList);
            AuditManager.getStore().addExtraAttributes("GROUP_NAMES", groupNamesList);

            addActionMessage("User assigned selected groups");

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user groups"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setCustomerId(customer.getId());
            // On failure the audit is tied to the prepared customer's id rather than the resolved
            // one, and the raw group values are recorded.
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setAuditValue(
                    Messages.getMessage("msg.group.assign.failure")
                            .formatted(endUser.getUsername(), Arrays.toString(groupsList)))
                    .setReason(e.getMessage());

            return INPUT;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user groups"), t);
            AuditManager.getStore().setCustomerId(customer.getId());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setAuditValue(
                    Messages.getMessage("msg.group.assign.failure")
                            .formatted(endUser.getUsername(), Arrays.toString(groupsList)))
                    .setReason(t.getMessage());
            return INPUT;
        }
    }

    /**
     * Removes the model user from the groups named in the first "groups" value, a comma-separated
     * id list. Audit setup, customer resolution, permission check and id parsing match
     * assignGroups, and the assigned-group lists are reloaded afterwards.
     */
    @HttpPost
    @Auditing(event = "group.deassign")
    public String removeGroups() {
        LOGGER.debug("EndUserAction assign Groups: " + endUser.getPrimaryEmail());
        endUser = userHandler.getEndUserByEmail(customer.getId(), endUser.getPrimaryEmail());
        UserRoles userRole = userRolesHandler.getUserRole(customer.getId(), endUser.getPrimaryEmail());
        AuditManager.getStore().setActor(customer.getUsername(), customer.getCustomerType(), 
                "%s %s".formatted(customer.getFname(), customer.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), userRole.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        String[] groupsList = getHttpServletRequest().getParameterValues("groups");
        try {
            Long customerId;
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = getCurrentCustomerIdFromSession();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            SecurityHelper.checkCustomerPermission(customerId);
            endUser.setCustomerId(customerId);
            groupsList = groupsList[0].split(",");
            LOGGER.debug("EndUserAction groups length: {}", groupsList.length);
            List<Long> groupIdList = new ArrayList<>();
            for (int i = 0; i < groupsList.length; i++) {
                groupIdList.add(Long.parseLong(groupsList[i]));
                LOGGER.debug("EndUserAction group id to add: {}{}", groupsList[i], groupIdList.get(i));
            }
            LOGGER.debug("EndUserAction group ids list size: {}", groupIdList.size());
            endUserGroupDetailsHandler.removeUserFromGroups(endUser, groupIdList);
            setGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_GROUP_FIELDS"));
            setUserGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(customerId, "CUSTOM_USER_GROUP_FIELDS"));
            userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(customerId, endUser.getPrimaryEmail());
            userGroupDetailsList = endUserGroupDetailsHandler.getGroupsDetailsForUser(customerId,
                    endUser.getPrimaryEmail());
            List<String> groupNamesList = userGroupHandler.getUserGroupNamesFromIds(customerId, groupIdList);
            AuditManager.getStore().setCustomerId(customerId);
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS).setAuditValue(
                    Messages.getMessage("msg.bulk.group.deassign.success.value")
                            .formatted(endUser.getUsername()));
            AuditManager.getStore().addExtraAttributes("GROUP_IDS", groupIdList);
            AuditManager.getStore().addExtraAttributes("GROUP_NAMES", groupNamesList);
            addActionMessage("User removed from selected groups");

            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user groups"), e);
            AuditManager.getStore().setCustomerId(customer.getId());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setAuditValue(
                    Messages.getMessage("msg.group.deassign.failure")
                            .formatted(endUser.getUsername(), Arrays.toString(groupsList)))
                    .setReason(e.getMessage()); 
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user groups"), t);
            AuditManager.getStore().setCustomerId(customer.getId());
            AuditManager.getStore().setStatus(AuditStatus.FAILED).setAuditValue(
                    Messages.getMessage("msg.group.deassign.failure")
                            .formatted(endUser.getUsername(), Arrays.toString(groupsList)))
                    .setReason(t.getMessage()); 
            return INPUT;
        }
    }

    /**
     * Replaces the model user's group membership with the comma-separated ids in the first
     * "groups" value. It uses the model's customerId directly, runs no permission check and writes
     * no audit. A non-business failure, including a bad id, is only logged and returns INPUT.
     */
    @HttpPost
    public String updateGroups() {
        LOGGER.debug("EndUserAction assign Groups: " + endUser.getPrimaryEmail());
        try {
            String[] groupsList = getHttpServletRequest().getParameterValues("groups");
            groupsList = groupsList[0].split(",");
            LOGGER.debug("EndUserAction groups length: " + groupsList.length);
            List<BulkUploadEndUser> assignGroupsList = new ArrayList<>();
            List<Long> groupIdList = new ArrayList<>();
            for (int i = 0; i < groupsList.length; i++) {
                groupIdList.add(Long.parseLong(groupsList[i]));
                LOGGER.debug(
                        "EndUserAction group id to add: " + groupsList[i] + String.valueOf(groupIdList.get(i)));
            }
            LOGGER.debug("EndUserAction group ids list size: " + groupIdList.size());
            BulkUploadEndUser usergroups = new BulkUploadEndUser();
            usergroups.setPrimaryEmail(endUser.getPrimaryEmail());
            usergroups.setGroupIds(groupIdList);
            assignGroupsList.add(usergroups);
            LOGGER.debug("EndUserAction group id to add: " + assignGroupsList);
            endUserGroupDetailsHandler.updateGroupsToUsers(endUser.getCustomerId(), assignGroupsList,
                    endUserGroupDetails, true);
            setGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(endUser.getCustomerId(), "CUSTOM_GROUP_FIELDS"));
            setUserGroupCustomAttributesMapping(enduserCustomAttributesMappingHandler
                    .getCustomAttributesMappingForCustomerList(endUser.getCustomerId(),
                            "CUSTOM_USER_GROUP_FIELDS"));
            userGroupList = endUserGroupDetailsHandler.getGroupsAssignedToUser(endUser.getCustomerId(),
                    endUser.getPrimaryEmail());
            userGroupDetailsList = endUserGroupDetailsHandler.getGroupsDetailsForUser(endUser.getCustomerId(),
                    endUser.getPrimaryEmail());
            addActionMessage("User group membership updated");
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user groups"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.error("Exception occurred preparing to show the end user groups", t);
            return INPUT;
        }
    }

    /**
     * Saves profile edits submitted for a user. The customer id is forced to the session customer
     * and the stored user, loaded through the "userId" parameter, is the baseline. The end-user
     * capabilities "allow_users_to_change_username" and "allow_users_to_change_primary_mail" tell
     * the handler whether those two fields may change, so both entries must exist in the
     * capability map.
     */
    @HttpPost
    @Auditing(event = "user.update")
    public String updateProfile() {
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setCustomerId(customer.getId());
        String reason = "";
        String usernameforAudit = "";
        try {
            LOGGER.debug("End User Profile: " + endUser);
            endUser.setCustomerId(getCurrentCustomerIdFromSession());

            EndUser prevUser = userHandler.getEndUserById(getCurrentCustomerIdFromSession(), Long.valueOf(this.getHttpServletRequest().getParameter("userId")));
            HashMap<String, UserCapabilities> userCapabilitiesMap = this.userCapabilitiesHandler
                    .getCapabilities(super.getCurrentUserRole(), END_USER, this.getCurrentCustomerIdFromSession()); 
            
            //update end user
            userHandler.escapeEndUser(this.endUser);
            String identifier = SourceIdentifier.ADMIN_UI.getLabel() + ": "
                    + getHttpServletRequest().getSession().getAttribute("sessionUsername");
            endUser.setSourceLastUpdatedBy(identifier);
            userHandler.convertDatesToSpecificFormat(endUser);

            usernameforAudit = this.endUser.getUsername();

            endUser = userHandler.updateEndUserProfileByAdmin(prevUser, this.endUser,
                    userCapabilitiesMap.get("allow_users_to_change_username").getIsAllowed(),
                    userCapabilitiesMap.get("allow_users_to_change_primary_mail").getIsAllowed());
            
            AuditManager.getStore().setTarget(usernameforAudit, Role.END_USER.getRole(), "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            addActionMessage(getText("msg.enduser.update.success"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.update.success.value")
                            .formatted(usernameforAudit));
            return SUCCESS;
        } catch (Exception e) {
            if (e instanceof SystemException) {
                reason = ((SystemException) e).getMessageDetails();
            } else {
                reason = e.getMessage();
            }
            LOGGER.debug("Exception occurred trying to update a enduser profile: {}", reason);
            addActionError(reason);
            usernameforAudit = validationUtility.getMaskedUsernameForAudit(usernameforAudit);
            AuditManager.getStore().setTarget(usernameforAudit, Role.END_USER.getRole(),
                    "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(reason)
                    .setAuditValue(Messages.getMessage("msg.user.update.failure")
                            .formatted(usernameforAudit));
            return INPUT;
        }
    }

    /**
     * Saves admin edits to a user. It validates username length and alternate versus primary
     * email, strips spaces from the phone, stores uploaded custom-attribute files, updates the
     * user and then pushes the updated user to provisioned apps. The outcome is audited under
     * "user.update".
     */
    @HttpPost
    @Auditing(event = "user.update")
    public String update() {
        LOGGER.debug("EndUserAction Update EndUser: ");
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        String usernameForAudit = "";
        try {
            // The model is normally set by prepare; the request parameters are a fallback only
            // when it is null.
            if (this.endUser == null) {
                this.endUser = userHandler.getEndUserById(
                        Long.valueOf((String) this.getHttpServletRequest().getParameter("customerId")),
                        Long.valueOf((String) this.getHttpServletRequest().getParameter("id")));
            }
            LOGGER.debug("End User: " + this.endUser);
            LOGGER.debug("Second Factor Type: " + this.endUser.getSecondFactorAuthType());
            usernameForAudit = this.endUser.getUsername();
            AuditManager.getStore().setCustomerId(customer.getId());

            if (!validationUtility.isValidUsernameLength(endUser.getUsername())) {
			usernameForAudit = validationUtility.getMaskedUsernameForAudit(endUser.getUsername());
			String errorMessage = MessageFormat.format(
					Messages.getMessage("error.username.length.invalid"),
					validationUtility.getMinLength(), validationUtility.getMaxLength());
			throw new BusinessException(errorMessage, BusinessErrorCode.INVALID_USERNAME_LENGTH);
		}

            if (StringUtils.equalsIgnoreCase(endUser.getAlternateEmail(), endUser.getPrimaryEmail())) {
                addActionError(getText("error.alternate.email.cannot.be.same"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.alternate.email.cannot.be.same"))
                        .setAuditValue(Messages.getMessage("msg.user.update.failure")
                                .formatted(endUser.getUsername())); 
                return INPUT;

            }

            endUser.setSecondFactorAuthType(endUser.getSecondFactorAuthType());
            this.endUser.setPrimaryPhone(StringUtils.remove(this.endUser.getPrimaryPhone(), " "));
            LOGGER.debug("End User details: " + this.endUser);

            FileUtils.uploadFileToAWS(fileListMap, fileListMapFileName, lineNumbers, this.endUser,
                    this.userCustomAttributesMapping);
            EndUser updatedUser = userHandler.updateEndUser(this.endUser);

            // Provisioned apps get the stored user returned by the update, wrapped for the model's
            // customer.
            userProvisioningHandler.updateUser(userProvisioningHandler
                    .getUserWrapperForProvisioning(this.endUser.getCustomerId(), updatedUser, null));
            addActionMessage(getText("msg.enduser.update.success"));
            AuditManager.getStore().setTarget(usernameForAudit, Role.END_USER.getRole(),
                    "%s %s".formatted(endUser.getFname(), endUser.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.update.success.value")
                            .formatted(usernameForAudit));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            // getText is given the exception message itself, so a message that is a resource key
            // is translated and other text is shown as is.
            LOGGER.debug("Exception occurred trying to update a end user", e);
            addActionError(getText(e.getMessage()));
            AuditManager.getStore().setTarget(usernameForAudit, Role.END_USER.getRole(),
                    "%s %s".formatted(this.endUser.getFname(), this.endUser.getLname()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.update.failure").formatted(usernameForAudit));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.debug("Exception occurred trying to update a end user", t);
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(t.getMessage()).setAuditValue(Messages
                            .getMessage("msg.user.update.failure").formatted(endUser.getUsername())); 
            return INPUT;
        }
    }

    /**
     * Prepares the add-user form by loading the end-user capabilities for the current role; the
     * customer id is read only for logging.
     */
    public String add() {
        try {
            Long customerId = this.getCurrentCustomerIdFromSession();
            this.userCapabilitiesHandler.getCapabilities(super.getCurrentUserRole(), END_USER, this.getCurrentCustomerIdFromSession()); 
            LOGGER.debug("Fetching End User List in LIST method for customerid : \n" + customerId);
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred preparing to show the end user list", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Disables the model user after the customer permission check. It refuses when the user's
     * primary email is the customer's own username or the current admin's username. The target is
     * audited before the try with the username in all three fields.
     */
    @HttpPost
    @Auditing(event = "user.disable")
    public String disableEndUser() {
        LOGGER.debug("EndUserAction Disable");

        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), endUser.getUsername());
        AuditManager.getStore().setCustomerId(this.customer.getId());

        try {
            LOGGER.debug("Disabling EndUser :" + this.endUser.getUserId());
            Long customerId;
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = this.getCurrentCustomerIdFromSession();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            LOGGER.debug("Customer ID: " + customerId);
            SecurityHelper.checkCustomerPermission(customerId);

            Customer customer = this.customerHandler.getCustomerDetailsByCustomerId(customerId);
            // Blocks an admin from disabling the customer's primary account or their own account;
            // the attempt is audited as FAILED.
            if (customer.getUsername().equals(this.endUser.getPrimaryEmail())
                    || this.endUser.getPrimaryEmail().equals(super.getCurrentUsername())) {
                addActionError(Messages.getMessage("error.customer.admin.enduser.disable"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.customer.admin.enduser.disable"))
                        .setAuditValue(Messages.getMessage("msg.user.disable.failure")
                                .formatted(endUser.getUsername())); 
                return INPUT;
            }
            // The key carries the model's customer id, which may differ from the resolved customer
            // id, so permission is checked again on it before disabling.
            EndUserKey endUserKey = new EndUserKey(this.endUser.getCustomerId(), this.endUser.getUserId(),
                    this.endUser.getUsername(), this.endUser.getPrimaryPhone(), this.endUser.getPrimaryEmail());
            // disable
            LOGGER.debug("End User Key: " + endUserKey);
            SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
            userHandler.disableEndUser(endUserKey);
            addActionMessage(getText("error.enduser.disabled"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.disable.success.value")
                            .formatted(endUser.getUsername()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to disable a end user", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.disable.failure").formatted(endUser.getUsername()));
            return INPUT;
        }
    }

    /**
     * Deletes the model user once the customer permission check and isRoleDeletable pass. The user
     * is removed from provisioned apps before the local details are deleted, and the success
     * message names admins separately from end users.
     */
    @HttpPost
    @Auditing(event = "user.delete")
    public String deleteEndUser() {
        LOGGER.debug("deleteEndUser");
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            LOGGER.debug("Deleting end user :" + this.endUser.getPrimaryEmail());
            Long customerId;
            if (StringUtils.isBlank(getHttpServletRequest().getParameter("customerId"))) {
                customerId = this.getCurrentCustomerIdFromSession();
            } else {
                customerId = Long
                        .valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }

            SecurityHelper.checkCustomerPermission(customerId);
            boolean isRoleDeletable = isRoleDeletable(customerId);
            if (!isRoleDeletable) {
                addActionError(getText("error.customer.admin.enduser"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.customer.admin.enduser"))
                        .setAuditValue(Messages.getMessage("msg.user.delete.failure")
                                .formatted(endUser.getUsername())); 
                return INPUT;
            }
            userProvisioningHandler.deleteEndUserInApp(
                    userProvisioningHandler.getUserWrapperForProvisioning(customerId, endUser, null));
            deleteUserDetailsHandler.deleteEndUserDetails(customerId, this.endUser);
            if (Role.isCustomerAdmin(this.endUser.getRole())) {
                addActionMessage(getText("msg.admin.delete.success"));
            } else {
                addActionMessage(getText("msg.enduser.delete.success"));
            }
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.delete.success.value")
                            .formatted(endUser.getUsername()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to delete the EndUser", e);
            addActionError(this.getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.delete.failure").formatted(endUser.getUsername()));
            return INPUT;
        }
    }

    /**
     * Decides whether the current admin may delete the model user by comparing customer-specific
     * role aliases through Role.getRolePriority. When both aliases are equal (ignoring case), the
     * extra flag is true only if the current user holds both DELETE_USERS and DELETE_ADMIN_USER
     * and both are allowed; a missing capability makes it false.
     */
    public boolean isRoleDeletable(Long customerId) {
        String primaryRole = super.getCurrentUserRole();
        boolean isCustomRoleDeleteAllowed = Boolean.FALSE;
        String primaryRoleAlias = customRolesHandler.getRoleAlias(customerId, primaryRole);
        String userRoleAlias = customRolesHandler.getRoleAlias(customerId, endUser.getRole());
        if (StringUtils.equalsIgnoreCase(primaryRoleAlias, userRoleAlias)) {
            HashMap<String, UserCapabilities> currentUserCapabilities = this.getCurrentUserCapabilities();
            isCustomRoleDeleteAllowed = !Objects.isNull(currentUserCapabilities.get(DefaultCustomerCapabilities.DELETE_USERS.getCapability()))
					&& currentUserCapabilities.get(DefaultCustomerCapabilities.DELETE_USERS.getCapability()).getIsAllowed()
					&& !Objects.isNull(currentUserCapabilities.get(DefaultCustomerCapabilities.DELETE_ADMIN_USER.getCapability())) && currentUserCapabilities.get(DefaultCustomerCapabilities.DELETE_ADMIN_USER.getCapability()).getIsAllowed();
        }
        return Role.getRolePriority(primaryRoleAlias, userRoleAlias, isCustomRoleDeleteAllowed);
    }

    /**
     * Deletes the users listed in the comma-separated "endUserEmailIds" parameter.
     * BooleanUtils.isFalse(null) is false, so only an explicit FALSE from the handler is reported
     * as a failure.
     */
    @HttpPost
    public String bulkDeleteEndUser() {
        LOGGER.debug("EndUserAction bulkDeleteEndUser");
        try {
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usersList = Arrays.asList(StringUtils.split(endUsersListStr, ","));
            Boolean isUserDeleted = userHandler.bulkDeleteEndUsers(this.getCurrentCustomerIdFromSession(),
                    getCurrentUsername(), usersList);

            if (BooleanUtils.isFalse(isUserDeleted)) {
                addActionError(getText("msg.admin.delete.failure"));
                return INPUT;
            }

            addActionMessage(getText("msg.enduser.delete.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to bulk delete the EndUsers", e);
            addActionError("An error occurred while deleting the users. Some users may still exist.");
            return INPUT;
        }
    }

    /**
     * Disables the comma-separated usernames from "endUserEmailIds" for the session customer,
     * passing the acting admin's username to the handler.
     */
    @HttpPost
    public String bulkDisableEndUsers() {
        LOGGER.trace("bulkDisableEndUser");
        try {
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usernameList = Arrays.asList(StringUtils.split(endUsersListStr, ","));
            userHandler.bulkDisableEndUsers(this.getCurrentCustomerIdFromSession(), getCurrentUsername(),
                    usernameList);
            addActionMessage(getText("msg.enduser.disable.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to bulk disable the EndUsers", e);
            addActionError("An error occurred while disabling the users.");
            return INPUT;
        }
    }

    /**
     * Enables the comma-separated usernames from "endUserEmailIds" for the session customer,
     * passing the acting admin's username to the handler.
     */
    @HttpPost
    public String bulkEnableEndUsers() {
        LOGGER.trace("bulkEnableEndUsers");
        try {
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usernameList = Arrays.asList(StringUtils.split(endUsersListStr, ","));
            userHandler.bulkEnableEndUsers(getCurrentCustomerIdFromSession(), getCurrentUsername(), usernameList);
            addActionMessage(getText("msg.enduser.enable.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError("An error occurred while enabling the users");
            return INPUT;
        }
    }

    /**
     * Resets MFA for the single model user. This is allowed only when the customer option
     * ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN is "true" (any case), and never for customer or super
     * admins. The user goes through the same list-based reset as the bulk path.
     */
    @HttpPost
    @Auditing(event = "user.mfa.reset")
    public String resetMFAForUsers() {
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        Customer actor = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setTarget(endUser.getUsername(), StringUtils.defaultIfBlank(endUser.getRole(), Role.END_USER.getRole()),
                "%s %s".formatted(endUser.getFname(), endUser.getLname()));
        try {
            LOGGER.debug("Resetting MFA for end user : {}", endUser.getPrimaryEmail());
            Boolean isValidOperation = Boolean.parseBoolean(customerOptionsHandler.getCustomerOptionValue(
                    getCurrentCustomerIdFromSession(), CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN.toString()));
            if (!isValidOperation) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.enduser.enable.enforce.option"))
                        .setAuditValue(Messages.getMessage("msg.user.mfa.reset.failure")
                                .formatted(endUser.getUsername()));
                addActionError(getText("error.enduser.enable.enforce.option"));
                return INPUT;
            }
            if (userHandler.checkIfCustomerOrSuperAdmin(endUser.getPrimaryEmail(), getCurrentCustomerIdFromSession())) {
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.enduser.mfa.reset.admins.not.allowed"))
                        .setAuditValue(Messages.getMessage("msg.user.mfa.reset.failure")
                                .formatted(endUser.getUsername()));
                addActionError(getText("error.enduser.mfa.reset.admins.not.allowed"));
                return INPUT;
            }

            List<String> userList = new ArrayList<>();
            userList.add(endUser.getPrimaryEmail());
            List<BulkUploadEndUser> enduserList = userHandler.getEndUserListByEmail(getCurrentCustomerIdFromSession(),
                    userList);
            userHandler.resetMultipleMFAforEndUser(getCurrentCustomerIdFromSession(), enduserList);
            addActionMessage(getText("msg.enduser.reset2fa.success"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.mfa.reset.success.value")
                            .formatted(endUser.getUsername()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to bulk reset the EndUsers MFA ", e);
            addActionError(getText("error.enduser.reset2fa.failure"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessage()).setAuditValue(Messages
                            .getMessage("msg.user.mfa.reset.failure").formatted(endUser.getUsername()));
            return INPUT;
        }
    }

    /**
     * Bulk form of MFA reset. It needs the same enforce-on-first-login option, drops customer and
     * super admins from the comma-separated list, and fails with an error when nobody is left.
     */
    @HttpPost
    public String bulkResetMFAForUsers() {
        LOGGER.debug("EndUserAction bulkResetMFAForUsers");
        try {
            Boolean isValidOperation = Boolean.parseBoolean(customerOptionsHandler.getCustomerOptionValue(
                    getCurrentCustomerIdFromSession(), CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN.toString()));

            if (!isValidOperation) {
                addActionError(getText("error.enduser.enable.enforce.option"));
                return INPUT;
            }
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usersList = new ArrayList<>();

            String[] allUsersList = StringUtils.split(endUsersListStr, ",");
            for (String user : allUsersList) {
                // Only an explicit FALSE keeps a user, so a null answer from the admin check also
                // drops that user.
                if (Boolean.FALSE.equals(userHandler.checkIfCustomerOrSuperAdmin(user, getCurrentCustomerIdFromSession()))) {
                    usersList.add(user);
                }
            }

            if (usersList.isEmpty()) {
                LOGGER.debug(
                        "The user list passed is empty. Probably an operation to reset MFA for a customer admin or a super admin");
                addActionError("Invalid operation performed!.");
                return INPUT;
            }

            List<BulkUploadEndUser> enduserList = userHandler.getEndUserListByEmail(getCurrentCustomerIdFromSession(),
                    usersList);
            userHandler.resetMultipleMFAforEndUser(this.getCurrentCustomerIdFromSession(), enduserList);
            addActionMessage(getText("msg.enduser.reset2fa.success"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to bulk reset the EndUsers MFA ", e);
            addActionError(getText("error.enduser.reset2fa.failure"));
            return INPUT;
        }
    }

    /**
     * Emails authenticator QR codes in bulk for the chosen authenticator type, using the branding
     * held in the session. Choosing NONE (any case) returns the "error" result, and any exception
     * returns INPUT with an email error.
     */
    @HttpPost
    public String bulkTotpOverEmail() {
        LOGGER.debug("EndUserAction bulkTotpOverEmail");
        try {
            String endUsersListStr = getHttpServletRequest().getParameter("endUserEmailIds");
            List<String> usersList = Arrays.asList(StringUtils.split(endUsersListStr, ","));
            String authType = getHttpServletRequest().getParameter("authenticatortypeselectforbulk");
            CustomerPagesRebrandingPreferences branding = getBrandingFromSession();
            if (!StringUtils.equalsIgnoreCase(authType, AuthenticationType.NONE.getType())) {
                userHandler.bulkSendTotpOverEmail(this.getCurrentCustomerIdFromSession(), usersList, authType,
                        branding);
                addActionMessage(getText("msg.enduser.sendqrcode.success"));
                return SUCCESS;
            }
            addActionError(getText("msg.enduser.sendqrcode.error"));
            return "error";
        } catch (Exception e) {
            LOGGER.error("Exception occurred trying to send emails in bulk to the EndUsers", e);
            addActionError(getText("msg.enduser.sendqrcodeemail.error"));
            return INPUT;
        }
    }

    /**
     * Enables the model user. The licensing check for one more user runs before the try, so a
     * license failure propagates, and permission is checked on the customer id in the user key.
     */
    @HttpPost
    @Auditing(event = "user.enable")
    public String enableEndUser() {
        LOGGER.debug("CustomerAction Enable");
        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        licensingUtility.checkUserLicensing(getCurrentCustomerId(), 1, "NONE");
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), endUser.getUsername());
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            LOGGER.debug("Enabling EndUser \n:" + this.endUser.getUserId());
            EndUserKey endUserKey = new EndUserKey(this.endUser.getCustomerId(), this.endUser.getUserId(),
                    this.endUser.getUsername(), this.endUser.getPrimaryPhone(), this.endUser.getPrimaryEmail());
            SecurityHelper.checkCustomerPermission(endUserKey.getCustomerId());
            userHandler.enableEndUser(endUserKey);
            addActionMessage(getText("msg.enduser.enable"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.enable.success.value")
                            .formatted(endUser.getUsername())); 
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to enable a enduser", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.enable.failure").formatted(endUser.getUsername())); 
            return INPUT;
        }
    }

    /**
     * Resets the model user's IdP configuration, refusing the customer's primary account and the
     * current admin's own account. After success is audited, the user is logged out of all devices
     * by user id.
     */
    @HttpPost
    @Auditing(event = "user.reset")
    public String resetEndUser() {
        LOGGER.debug("EndUserAction resetEndUser");

        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), endUser.getUsername());
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            if (customer.getUsername().equals(this.endUser.getPrimaryEmail())
                    || this.endUser.getPrimaryEmail().equals(super.getCurrentUsername())) {
                addActionError(Messages.getMessage("error.customer.adimn.identity.reset"));
                AuditManager.getStore().setStatus(AuditStatus.FAILED)
                        .setReason(Messages.getMessage("error.customer.admin.identity.reset"))
                        .setAuditValue(Messages.getMessage("msg.user.reset.failure")
                                .formatted(endUser.getUsername()));
                return INPUT;
            }
            LOGGER.debug("resetEndUser EndUser \n:" + this.endUser.getUserId());
            EndUserKey endUserKey = new EndUserKey(this.endUser.getCustomerId(), this.endUser.getUserId());
            LOGGER.debug("EndUserKey: " + endUserKey);
            userHandler.resetIdpUserConfiguration(endUserKey);
            addActionMessage(getText("msg.enduser.reset"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.reset.success.value")
                            .formatted(endUser.getUsername())); 

            SecurityHelper.logoutOfAllDevices(String.valueOf(endUser.getUserId()));
            return SUCCESS;

        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to reset a enduser", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.reset.failure").formatted(endUser.getUsername()));
            return INPUT;
        }
    }

    /**
     * Resets the model user's second-factor configuration, then reloads the customer's full user
     * list for the view.
     */
    @HttpPost
    @Auditing(event = "user.mfa.reset")
    public String secondFactorReset() {
        LOGGER.debug("EndUserAction secondFactorReset");

        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), endUser.getUsername());
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            LOGGER.debug("EndUserAction secondFactorReset \n:" + this.endUser.getUserId());
            EndUserKey endUserKey = new EndUserKey(this.endUser.getCustomerId(), this.endUser.getUserId());
            userHandler.resetSecondFactorConfiguration(endUserKey);
            endUserList = userHandler.getEndUserList(this.endUser.getCustomerId());
            addActionMessage(getText("msg.second.factor.reset"));
            AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                    .setAuditValue(Messages.getMessage("msg.user.mfa.reset.success")
                            .formatted(endUser.getUsername()));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to reset user second factor", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessageDetails()).setAuditValue(Messages
                            .getMessage("msg.user.mfa.reset.failure").formatted(endUser.getUsername()));
            return INPUT;
        }
    }

    /**
     * Sends an unlock push to the user's Android device, using the user id from the "id"
     * parameter. A false result or any Throwable falls through to the shared failure path, which
     * adds an error and audits FAILED.
     */
    @HttpPost
    @Auditing(event = "user.remote.unlock")
    public String endUserRemoteUnlock() throws JSONException {
        LOGGER.debug("MobileAuthenticationAction configure");

        EndUser actor = customerHandler.getEndUserDetailsByName(getCurrentCustomerId(), getCurrentUsername());
        if (StringUtils.isNotBlank(actor.getUsername())) {
            AuditManager.getStore().setActor(actor.getUsername(), super.getCurrentUserRole(),
                    "%s %s".formatted(actor.getFname(), actor.getLname()));
        } else {
            AuditManager.getStore().setActor(super.getCurrentUsername(), super.getCurrentUserRole(),
                    "%s".formatted(super.getCurrentUsername()));
        }
        AuditManager.getStore().setTarget(endUser.getUsername(), Role.END_USER.getRole(), endUser.getUsername());
        AuditManager.getStore().setCustomerId(customer.getId());
        try {
            Long endUserId = Long.valueOf((String) getHttpServletRequest().getParameter("id"));
            Boolean result = mobileStatusManager.sendUnlockPushToAndroid(super.getCurrentCustomerId(), endUserId);
            if (result) {
                addActionMessage(getText("msg.enduser.remote.unlock"));
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                        .setAuditValue(Messages.getMessage("msg.user.remote.unlock.success.value")
                                .formatted(endUser.getUsername())); 
                return SUCCESS;
            }
        } catch (Throwable t) {
            LOGGER.error("User's device unlock failed.", t);
        }
        addActionError(getText("error.enduser.remote.unlock"));
        AuditManager.getStore().setStatus(AuditStatus.FAILED)
                .setAuditValue(Messages.getMessage("msg.user.remote.unlock.failure")
                        .formatted(endUser.getUsername())); 
        return INPUT;
    }

    /**
     * Loads IdP users disabled for the session customer.
     */
    public String showDisabledIdpUsers() {
        try {
            LOGGER.debug("Get disabled Idp Users");
            this.disabledIdpUsers = idpAuthenticationHandler.getDisabledUsersList(super.getCurrentCustomerId());
            LOGGER.debug("DisabledUsersList size: " + disabledIdpUsers.size());
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to get disabledUsersList", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }

    }

    /**
     * Loads disabled IdP users across the super admin's customers, only when the caller is a
     * customer super admin; otherwise it returns SUCCESS without filling the list.
     */
    public String showDisabledIdpUsersUnderSuperAdmin() {
        try {
            LOGGER.debug("Get disabled Idp Users under super admin");
            if(SecurityHelper.isCustomerSuperAdmin()){this.disabledIdpUsers = customerHandler.getDisabledUsersListForSuperAdmin(getCurrentCustomerId());}
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to get disabledUsersList under super admin", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }

    }

    /**
     * Re-enables an IdP user named by "endUserName", syncs the user's locked-out state, and
     * returns the result of showDisabledIdpUsers so the refreshed list is shown.
     */
    public String enableIdpUser() {
        try {
            LOGGER.debug("Enable Idp User");
            String endUserName = getHttpServletRequest().getParameter("endUserName");
            idpAuthenticationHandler.enableIdpUser(super.getCurrentCustomerId(), endUserName);
            userHandler.syncUserLockedout(super.getCurrentCustomerId(), endUserName);
            addActionMessage(getText("msg.enduser.enable"));
            return showDisabledIdpUsers();

        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred trying to enable enduser", e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }

    }

    /**
     * Shows the masked session ids of the user found by the model's guid. Null ids are removed
     * first so masking only sees real ids. Any exception returns INPUT with no action error.
     */
    public String showActiveSessions() {
        try {
            String guid = endUser.getGuid();
            EndUser user = userHandler.getEndUser(endUser.getCustomerId(), guid);
            userId = user.getUserId().toString();
            activeSessionsforUserId = UserActiveSessionRegistry.getSessionIdsforUserId(userId);
            // remove null values from activeSessionsforUserId if any
            activeSessionsforUserId.removeAll(Collections.singletonList(null));
            // mask session ids
            activeSessionsforUserId = Util.maskSessionIds(activeSessionsforUserId);

            LOGGER.debug("showActiveSessions, userId: {} and Masked activeSessionsForUserId: {}", userId, activeSessionsforUserId);
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred in showing active sessions"), e);
            return INPUT;
        }
    }

    /**
     * Ends every session of the model user through SecurityHelper; any exception is logged and
     * returns INPUT.
     */
    @HttpPost
    public String logoutEndUserAllDevices() throws InterruptedException {
        try {
            LOGGER.debug("logoutEndUserAllDevices for userId: {}", endUser.getUserId());
            SecurityHelper.logoutOfAllDevices(endUser.getUserId().toString());
            return SUCCESS;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("Exception occurred while logging out enduser from all devices"), e);
            return INPUT;
        }
    }

    /**
     * Super admin variant of enableIdpUser that takes the customer id from "endUserCustomerID". A
     * missing or non-numeric value raises NumberFormatException, which this method does not catch.
     */
    public String enableIdpUserUnderSuprAdmin() {
        try {
            LOGGER.debug("Enable Idp User Under superadmin");
            String endUserName = getHttpServletRequest().getParameter("endUserName");
            LOGGER.debug("End user name:" + endUserName);
            String customeridstring = getHttpServletRequest().getParameter("endUserCustomerID");
            idpAuthenticationHandler.enableIdpUser(Long.valueOf(customeridstring), endUserName);
            userHandler.syncUserLockedout(Long.valueOf(customeridstring), endUserName);
            addActionMessage(getText("msg.enduser.enable"));
            return showDisabledIdpUsersUnderSuperAdmin();
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred trying to enable enduser"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }

    }

    /**
     * Disables the second factor for the model user within the prepared customer.
     */
    @HttpPost
    public String disableCustomerSecondFactor() {
        LOGGER.debug("Customer Second Factor Auth Type Disable by CustomerAdmin");
        try {
            LOGGER.debug("Disabling second factor auth type for customer \n" + this.customer.getId());
            this.customerHandler.disableSecondFactorByCustomerAdmin(this.customer.getId(), this.endUser.getUserId());
            addActionMessage(getText("msg.second.factor.disable"));
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred executing Disable Second Factor Auth Action for Admin"), e);
            addActionError(getText(e.getErrorCode().getDescription()));
            return INPUT;
        }
    }

    /**
     * Runs ahead of each action method. It resolves the customer (session first, else the
     * "customerId" parameter), loads the policy, customer, custom attributes, locale,
     * required-field and MFA-enforcement options and bulk actions, then the model user, the
     * bulk-upload state and SMTP state. Errors only add action errors, so the action method still
     * runs with whatever was loaded before the failure.
     */
    public void prepare() {
        try {
            LOGGER.debug("Preparing End User Action {}", this.endUser);
            Long customerId = this.getCurrentCustomerIdFromSession();
            if (customerId == null) {
                customerId = Long.valueOf((String) getHttpServletRequest().getParameter("customerId"));
            }
            this.passwordPolicy = this.passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            this.customer = this.customerHandler.getCustomerDetailsByCustomerId(customerId);

            userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(customerId, "USER_PROFILE");

            enableI18NDropdown = SupportedLocaleHandler.languageDropdownEnabled(this.getCurrentCustomerIdFromSession());
            defaultRequiredFields = (DefaultRequiredFields) userProfileFieldsHandler.getDefaultFieldsOptions(customerId, CustomerOptionType.DEFAULT_REQUIRED_FIELDS);
            enforceMFAOnNextLogin = Boolean.parseBoolean(customerOptionsHandler.getCustomerOptionValue(getCurrentCustomerIdFromSession(),
                    CustomerOptionType.ENFORCE_2FA_CONFIG_ON_FIRST_LOGIN.toString()));

            setBulkActionSelect();
            String idFromRequest = getHttpServletRequest().getParameter("id");
            String guidFromRequest = getHttpServletRequest().getParameter("guid");
            LOGGER.debug("EndUser Id from the request is: {}", idFromRequest);
            LOGGER.debug("EndUser GUID from the request is: {}", guidFromRequest);
            // With neither "id" nor "guid", the model is a new EndUser bound to the customer,
            // ready for the add form. "id" wins over "guid", and a non-numeric id becomes 0
            // through NumberUtils.toLong.
            if (StringUtils.isBlank(idFromRequest) && StringUtils.isBlank(guidFromRequest)) {
                this.endUser = new EndUser();
                this.endUser.setCustomerId(this.customer.getId());
            }
            else if (StringUtils.isNotBlank(idFromRequest)) {
                Long endUserId = NumberUtils.toLong(idFromRequest);
                EndUserKey endUserKey = new EndUserKey(this.customer.getId(), endUserId);
                this.endUser = this.userHandler.getEndUserDetailsByEndUserKey(endUserKey);
            }
            else if (StringUtils.isNotBlank(guidFromRequest)) {
                this.endUser = this.userHandler.getEndUser(this.customer.getId(), guidFromRequest);
            }
            LOGGER.debug("after Preparing End User Action {}", this.endUser);
            activeBulkUploads = BulkOperationTaskInitializer.isBulkUserOperationInPlay(customerId);
            CustomerSmtpPreferences smtp = customerHandler.getCustomerSMTPConfiguration(customerId);
            isSMTPConfigured = smtp != null && !Boolean.parseBoolean(smtp.getUseDefaultSettings());
            LOGGER.debug("activeBulkUploads {}, isSMTPConfigured : {}", activeBulkUploads, isSMTPConfigured);

        } catch (BusinessException | SystemException e) {
            LOGGER.error(new LogMessage("Exception occurred preparing to show the end user"), e);
            this.addActionError(this.getText(e.getErrorCode().getDescription()));
        } catch (IOException e) {
            LOGGER.error("An error occurred while fetching default required fields");
            this.addActionError(this.getText(e.getMessage()));
        } catch (Exception e) {
            LOGGER.error("An error occurred while preparing to show the end user");
            this.addActionError(this.getText(e.getMessage()));
        }
    }

    /**
     * Builds a user CSV into decodedInputCsv. Customer admins export their own customer with the
     * chosen columns. Super admins and additional super admins export through a Report built from
     * "customerEmail" and "searchstr", with "endUserEmail" as the fallback search.
     */
    @Deprecated
    public String exportUsers() {
        LOGGER.debug("export users by admin");
        try {
            if (!SecurityHelper.isAdditionalSuperAdmin() && !SecurityHelper.isSuperAdmin()) {
                LOGGER.debug("Exporting by Customer Admin");
                setDecodedInputCsv(this.userHandler.exportUsersToCSV(super.getCurrentCustomerIdFromSession(), this.userListPageColumnsForExport));
                addActionMessage(Messages.getMessage("group.export.csv.success"));
            } else {
                LOGGER.debug("Exporting by Super Admin / Additional Super Admin");
                String endUserSearch = getHttpServletRequest().getParameter("searchstr");
                report.setSuperAdminId(super.getCurrentCustomerId());
                report.setCustomerEmail(getHttpServletRequest().getParameter("customerEmail"));
                if (StringUtils.isBlank(endUserSearch)) {
                    endUserSearch = getHttpServletRequest().getParameter("endUserEmail");
                }
                report.setEndUserEmail(endUserSearch);
                setDecodedInputCsv(this.userHandler.exportUsersToCSVBySuperAdmin(report));
                addActionMessage(Messages.getMessage("group.export.csv.success"));
            }
            return SUCCESS;
        } catch (BusinessException | SystemException e) {
            LOGGER.error("Exception occurred while executing BulkUploadGroups", e);
            addActionError("Group CSV file format submitted is incorrect. Please correct it.");
            return INPUT;
        }

    }

    /**
     * Sets the model user's active second-factor method to the "authmethod" parameter. Methods
     * listed in needConfigurationCheck must already be configured for the user. The name is
     * normalised before saving, e.g. "SOFT_TOKEN" becomes "SOFT TOKEN". This method has no
     * try/catch, so handler exceptions propagate.
     */
    @HttpPost
    @Auditing(event = "user.mfa.update")
    public String resetEndUserSecondFactor() {
        EndUser actor = customerHandler.getEndUserDetailsByName(this.getCurrentCustomerId(), this.getCurrentUsername());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getRole(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        AuditManager.getStore().setCustomerId(this.getCurrentCustomerId());

        String methodToReset = getHttpServletRequest().getParameter("authmethod");
        EndUserKey endUserKey = new EndUserKey(this.endUser.getCustomerId(), this.endUser.getUserId());
        EndUser target = userHandler.getEndUserDetailsByEndUserKey(endUserKey);
        AuditManager.getStore().setTarget(target.getUsername(),
                userRolesHandler.getUserRole(target.getCustomerId(), target.getPrimaryEmail()).getRole(),
                "%s %s".formatted(target.getFname(), target.getLname()).formatted());

        LOGGER.debug("Method To Reset {} for EndUserKey {}", methodToReset, endUserKey);
        // The user list is loaded before validation so the view has it on the INPUT paths too.
        this.endUserList = userHandler.getEndUserList(this.endUser.getCustomerId());

        if (StringUtils.isBlank(methodToReset)) {
            LOGGER.info("No Method Selected");
            addActionError("No Method Selected");
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(Messages.getMessage("msg.user.mfa.method.config.failure").formatted(endUser.getUsername()))
                    .setAuditValue(Messages.getMessage("msg.user.mfa.update.failure")
                            .formatted(endUser.getUsername()));
            return INPUT;
        }

        // A missing configuration is audited as FAILED. The display-token method gets its own
        // "token not assigned" reason and message, and all other methods get a generic one.
        if (ArrayUtils.contains(needConfigurationCheck, methodToReset)) {
            LOGGER.info("Is one of the method for which configuration is needed..!");
            if (!userHandler.isStrongConfigured(methodToReset, this.endUser)) {
                LOGGER.debug("Method is not configured");
                if (methodToReset.equals("SEAMOON_DISPLAY_TOKEN")) {
                    AuditManager.getStore().setStatus(AuditStatus.FAILED)
                            .setReason(Messages.getMessage("msg.user.mfa.token.assign.failure").formatted(endUser.getUsername()))
                            .setAuditValue(Messages.getMessage("msg.user.mfa.update.failure")
                                    .formatted(endUser.getUsername()));
                    addActionError("Token is not assigned");
                } else {
                    AuditManager.getStore().setStatus(AuditStatus.FAILED)
                            .setReason(Messages.getMessage("msg.user.mfa.method.config.failure").formatted(endUser.getUsername()))
                            .setAuditValue(Messages.getMessage("msg.user.mfa.update.failure")
                                    .formatted(endUser.getUsername()));
                    addActionError("Method is not configured");
                }
                return INPUT;
            }
        }

        // SEAMOON_DISPLAY_TOKEN is stored as the DISPLAY_TOKEN method
        methodToReset = methodToReset.equals("SEAMOON_DISPLAY_TOKEN") ? "DISPLAY_TOKEN" : methodToReset;
        methodToReset = methodToReset.trim().replace("_", " ");

        this.endUser.setSecondFactorAuthType(methodToReset);
        EndUser newEndUser = userHandler.updateEndUser(this.endUser);
        LOGGER.debug("Updated EndUser {}", newEndUser);

        AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                .setAuditValue(Messages.getMessage("msg.user.mfa.update.success.value").formatted(endUser.getUsername()));
        addActionMessage(getText("msg.second.factor.change"));
        return SUCCESS;
    }

    /**
     * Starts a request for the model user to impersonate, or share identity with, the associated
     * user. If a request is already pending it only says the email was sent. Otherwise it rejects
     * an unknown or identical user, stops when the action token is not expired or when access
     * already exists, and only then mails for approval. Every path returns SUCCESS, and the
     * message tells the outcome.
     */
    @HttpPost
    public String impersonateUser() {
        LOGGER.trace("Impersonate EndUser :{}", endUser);
        if (!customerHandler.checkIfPendingImpersonationRequests(endUser.getCustomerId(), endUser.getPrimaryEmail(), getAssociatedUser())) {
            EndUser associatedUser = userHandler.getEndUserByUsernameOrEmailOrPhone(this.endUser.getCustomerId(), getAssociatedUser(), true);
            if (null == associatedUser.getUserId()) {
                addActionError(getText("msg.impersonation.user.does.not.exist"));
                return SUCCESS;
            }
            if (associatedUser.getUserId().equals(endUser.getUserId())) {
                addActionError(getText("msg.impersonation.same.user"));
                return SUCCESS;
            }
            CustomerActionTypes customerActionTypes = new CustomerActionTypes();
            // The action record is keyed by "primaryEmail;associatedUser" under the current
            // customer and the impersonation action type.
            customerActionTypes.setUsername(endUser.getPrimaryEmail() + ";" + getAssociatedUser());
            customerActionTypes.setCustomerId(super.getCurrentCustomerId());
            customerActionTypes.setActionType(ActionType.USER_IMPERSONATION.getActionType());
            if (customerActionTypesHandler.isExpiredToken(customerActionTypes)) {
                addActionMessage(getText("msg.impersonation.email.approval"));
                return SUCCESS;
            }
            if (endUserSharedIdentityHandler.checkIfImpersonationIsAllowed(endUser.getCustomerId(), this.endUser.getPrimaryEmail(), associatedUser.getPrimaryEmail())) {
                addActionMessage(getText("msg.impersonation.user.has.access").formatted(associatedUser.getPrimaryEmail(), endUser.getPrimaryEmail()));
                return SUCCESS;
            }
            customerHandler.sendImpersonationMailForAccess(endUser, associatedUser, this.endUser.getCustomerId());
            addActionMessage(getText("msg.impersonation.email.approval"));
        } else {
            addActionMessage(getText("msg.impersonation.email.sent"));
        }
        return SUCCESS;
    }

    /**
     * Builds the bulk action dropdown. "devicelimit" appears only when the UPDATE_DEVICE_LIMIT
     * capability is present and allowed, and "deleteusers" is always offered.
     */
    private void setBulkActionSelect() {
        HashMap<String, String> bulkActionMap = new HashMap<>();
        HashMap<String, UserCapabilities> userCapabilitiesMap = this.getCurrentUserCapabilities();
        if (userCapabilitiesMap.containsKey(DefaultCustomerCapabilities.UPDATE_DEVICE_LIMIT.getCapability()) && userCapabilitiesMap
                .get(DefaultCustomerCapabilities.UPDATE_DEVICE_LIMIT.getCapability()).getIsAllowed()) {
            bulkActionMap.put("devicelimit", "Update Device Limit");
        }
        bulkActionMap.put("deleteusers", "Delete");
        this.bulkActionSelect = bulkActionMap;
    }

    /**
     * Sets or clears the model user's password expiry. A blank value clears it. Otherwise the form
     * value is parsed, shifted by timeZoneOffSet minutes, and rejected if it is earlier than the
     * current UTC time. Only BusinessException is caught, so a malformed date or offset throws out
     * of this method.
     */
    @HttpPost
    @Auditing(event = "user.password.expiry")
    public String updateEndUserPasswordExpiryDate() {
        AuditManager.getStore().setCustomerId(super.getCurrentCustomerId());
        Customer actor = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerId());
        AuditManager.getStore().setActor(actor.getUsername(), actor.getCustomerType(), "%s %s".formatted(actor.getFname(), actor.getLname()));
        EndUser target = userHandler.getEndUserById(super.getCurrentCustomerId(), this.endUser.getUserId());
        AuditManager.getStore().setTarget(target.getUsername(), StringUtils.defaultIfBlank(target.getRole(), Role.END_USER.getRole()),
                "%s %s".formatted(target.getFname(), target.getLname()));
        try {
            LOGGER.debug("Update Enduser Password Expiry Date");
            if (StringUtils.isBlank(this.passwordExpiryDateForEndUser)) {
                userHandler.updateEndUserPasswordExpiryDate(this.endUser, null);
                addActionMessage(getText("msg.password.expiry.update.success"));
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                        .setAuditValue(Messages.getMessage("msg.user.password.expiry.success.value")
                                .formatted(target.getUsername()));
                return SUCCESS;
            } else {
                // Turns "yyyy-MM-ddTHH:mm" into "yyyy-MM-dd HH:mm:00" for Timestamp.valueOf; with
                // an offset of "330", 5 hours 30 minutes are then added.
                Timestamp passwordExpiryDateForEndUser = Timestamp
                        .valueOf(this.getPasswordExpiryDateForEndUser().replaceAll("T", " ") + ":00");
                passwordExpiryDateForEndUser = Utility.addMinutesToTimestamp(passwordExpiryDateForEndUser,
                        Integer.parseInt(this.timeZoneOffSet));

                if (Utility.getCurrentTimestampInUTC().after(passwordExpiryDateForEndUser)) {
                    addActionError(getText("msg.password.expiry.date.less.then.current.date"));
                    AuditManager.getStore().setStatus(AuditStatus.FAILED)
                            .setReason(Messages.getMessage("msg.password.expiry.date.less.then.current.date"))
                            .setAuditValue(
                                    Messages.getMessage("msg.user.password.expiry.failure")
                                            .formatted(target.getUsername()));
                    return INPUT;
                }

                userHandler.updateEndUserPasswordExpiryDate(this.endUser, passwordExpiryDateForEndUser);
                addActionMessage(getText("msg.password.expiry.update.success"));
                AuditManager.getStore().setStatus(AuditStatus.SUCCESS)
                        .setAuditValue(Messages.getMessage("msg.user.password.expiry.success.value")
                                .formatted(target.getUsername()));
                return SUCCESS;
            }
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            addActionError(this.getText("error.date.parse"));
            AuditManager.getStore().setStatus(AuditStatus.FAILED)
                    .setReason(e.getMessage())
                    .setAuditValue(Messages.getMessage("msg.user.password.expiry.failure")
                            .formatted(target.getUsername()));
            return INPUT;
        }
    }

    /**
     * Looks up an authentication type's description key ignoring case, e.g. "soft_token" resolves
     * to SOFT_TOKEN's key. A null type returns null, and an unknown name returns the input
     * unchanged so the caller still has something to show.
     */
    public String getDescriptionKey(String type) {
        try {
            LOGGER.debug("Getting description key for type: {}", type);
            if (Objects.nonNull(type)) {
                String upperType = type.toUpperCase(Locale.ROOT);
                return AuthenticationType.valueOf(upperType).getDescriptionKey();
            } else {
                LOGGER.error("Authentication type is null");
                return null;
            }
        } catch (IllegalArgumentException e) {
            LOGGER.error("Invalid authentication type: {}", type, e);
            return type;
        }
    }

    public SMTPHandler getSMTPHandler() {
        return smtpHandler;
    }

    public void setSMTPHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    /**
     * Another setter for the same SMTP handler field as setSMTPHandler, so either injection name
     * sets the handler used by customEmailSend.
     */
    public void setSendMail(SMTPHandler sendMail) {
        this.smtpHandler = sendMail;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }

    public UserGroupHandler getUserGroupHandler() {
        return userGroupHandler;
    }

}
