package com.lanvirio.mobileauth.otp.idp.action;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.config.properties.GeneralSettingsDTO;
import com.lanvirio.mobileauth.otp.api.handlers.RulesServiceHandler;
import com.lanvirio.mobileauth.otp.api.handlers.attributeTransformation.EndUserAttributeTransformationUtil;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.UserDetailsSessionToken;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerEmailVerificationAPIHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserGroupDetailsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.business.UserProfileFieldsHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.handler.SupportedLocaleHandler;
import com.lanvirio.mobileauth.otp.dao.RuleAttributeTransformationDao;
import com.lanvirio.mobileauth.otp.dao.RuleTriggerDao;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserOnboardingHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultRequiredFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserSignupFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceIdentifier;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.progressiveprofiling.ProgressiveProfilingHandler;
import com.lanvirio.mobileauth.otp.provisioning.apps.CustomApp;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.security.CustomToken;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.supportedlocale.SupportedLocaleRegistry;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowSource;
import com.lanvirio.mobileauth.otp.workflows.dto.WorkflowTriggers;
import com.lanvirio.mobileauth.otp.workflows.services.WorkflowService;

import java.io.File;
import java.io.IOException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.apache.shiro.subject.Subject;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Form inputs (endUser, idpUserLogin, selectedGroups, the file maps) arrive through the setters
 * and page data leaves through the getters; instance fields last only for the request, so every
 * value a later step needs is written into the HTTP session instead.
 */
public class IdpUserSignUpAction extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(IdpUserSignUpAction.class.getName());

    /**
     * Bound to the sign-up form, but show, resendOtp and the three OTP validation methods replace
     * it with the session token's user, and the create paths replace it with the saved copy
     * returned by the handler or workflow.
     */
    @Getter
    private EndUser endUser = new EndUser();
    private EndUserHandler userHandler;

    private IdpAuthenticationHandler idpAuthenticationHandler;
    /**
     * Holds the password typed on the form; createUser only reads getCleartextPassword, and a
     * blank value means no password policy check and no IdP credentials.
     */
    @Getter
    private IdpUserLogin idpUserLogin = new IdpUserLogin();
    @Getter
    private CustomerHandler customerHandler;

    /**
     * createUser overwrites this with the raw "confirmPassword" request parameter before
     * comparing, so a value set through the setter is not the one checked.
     */
    @Getter
    private String confirmPassword;


    private final ArrayList<String> END_USER_ROLE = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));

    /**
     * Set by show from the supported-locale settings of the branding customer and used by the page
     * to decide whether the language dropdown is offered.
     */
    @Getter
    private Boolean enableI18NDropdown;
    /**
     * May be posted with the form; when null it is taken from the session branding, and createUser
     * reassigns it to the branding customer right after validation, so options, duplicate checks
     * and the user's customerId all use the branding customer.
     */
    @Getter
    private Long customerId;

    /**
     * Branding preferences read from the session; its customer id is the customer used by every
     * page and action here.
     */
    @Getter
    private CustomerPagesRebrandingPreferences customerRebranding;

    private PasswordPolicyHandler passwordPolicyHandler;

    private UserProvisioningHandler userProvisioningHandler;

    @Getter
    private CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler;
    @Getter
    private SMTPHandler sendMail;

    /**
     * Loaded per customer in show and createUser; verifyPhone, verifyEmail and verifyUserPhone
     * copy it into the session token, and validateUserOnboard restores it from there because the
     * field is empty on a new request.
     */
    @Getter
    private PasswordPolicy passwordPolicy;

    @Getter
    private IdpPolicyHandler idpPolicyHandler;

    @Getter
    private IdpSessionContextHandler idpSessionCtxHandler;

    @Getter
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @Getter
    @Setter
    private UserProfileFieldsHandler userProfileFieldsHandler;

    /**
     * Injected by Spring; createUser asks it whether an END_USER_CREATION workflow exists for
     * SIGNUP_FLOW and, if so, lets it create the user instead of the user handler.
     */
    @Autowired
    private WorkflowService workflowService;

    /**
     * Which fields the sign-up page shows, parsed by getSignUpFields from the
     * DEFAULT_USER_SIGNUP_FIELDS customer option; validateForm and the group loading read its
     * flags.
     */
    @Getter
    private DefaultUserSignupFields defaultUserSignupFields = new DefaultUserSignupFields();

    /**
     * Which of the default fields must be filled, fetched from the user-profile fields handler;
     * validateForm uses its first-name and last-name flags.
     */
    @Getter
    private DefaultRequiredFields defaultRequiredFields = new DefaultRequiredFields();

    /**
     * Groups offered on the form; show and createUser load it only when the groups field is
     * enabled, while validateUserOnboard loads it unconditionally.
     */
    @Getter
    private List<UserGroup> userGroupListFromDB;

    /**
     * Carries the OTP type (SMS or EMAIL) and the OTP code between the send and verify steps; the
     * validate methods branch on getAuthType, so it must be posted back with the code.
     */
    @Getter
    private AuthenticationWrapper authenticationWrapper = new AuthenticationWrapper();

    /**
     * Group ids chosen on the form as one string separated by comma and space, parsed by
     * addUserToSelectedGroups; it is stored in the session token before an OTP step and read back
     * by validateOtpAndCreateUser.
     */
    @Getter
    private String selectedGroups;

    private EndUserAttributeTransformationUtil endUserAttributeTransformationUtil;

    /**
     * Custom attributes required on the sign-up form, as filtered and numbered by
     * SignUpRequiredAttributeList; also passed to the custom attribute validation and the file
     * upload after creation.
     */
    @Getter
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();
    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    private IdpUserOnboardingHandler idpUserOnboardingHandler;

    /**
     * Together with the two file maps below, handed unchanged to FileUtils.uploadFileToAWS after a
     * successful createUser, along with the saved user and the custom attribute list.
     */
    @Getter
    private List<Integer> lineNumbers = new ArrayList<>();

    @Getter
    private Map<Integer, File> fileListMap = new HashMap<>();

    @Getter
    private Map<Integer, String> fileListMapFileName = new HashMap<>();

    /**
     * Created only on on-premise builds in show, with the auth server base URL taken from the
     * application properties.
     */
    private GeneralSettingsDTO generalSettings;

    public void setAuthenticationWrapper(AuthenticationWrapper authenticationWrapper) {
        this.authenticationWrapper = authenticationWrapper;
    }

    private IdpUserRegistrationHandler idpUserRegistrationHandler;

    /**
     * Customer option name to string value; createUser fills it after validation. Flags are read
     * with BooleanUtils.toBoolean or equalsIgnoreCase "true", so a missing key counts as off.
     */
    @Getter
    private Map<String, String> customerOptions = new HashMap<>();

    /**
     * Filled when the action is constructed from the supported-locale registry, giving the locales
     * offered in the language dropdown.
     */
    @Getter
    private Map<String, String> dropdownLocales = SupportedLocaleRegistry.getSupportedLocaleFromRegistry();

    @Getter
    private EndUserGroupDetailsHandler endUserGroupDetailsHandler;

    @Getter
    private UserGroupHandler userGroupHandler;

    /**
     * Whether the password input is shown, decided by the user handler from the broker context and
     * customer; set in show, validateForm and validateUserOnboard, and unboxed in createUser after
     * validateForm has assigned it.
     */
    @Getter
    private Boolean showPasswordField;

    /**
     * Injected when available; isUsernameVisible creates one on first use when none was set.
     */
    @Setter
    private ObjectMapper objectMapper;

    @Getter @Setter
    private ProgressiveProfilingHandler progressiveProfilingHandler;

    @Autowired
    private RuleAttributeTransformationDao ruleAttributeTransformationDao;

    @Autowired
    private RuleTriggerDao ruleTriggerDao;

    @Autowired
    private RulesServiceHandler rulesHandler;

    /**
     * Supplies the username length limits; must be set before createUser validates a form on which
     * the username field is visible.
     */
    @Setter
    private ValidationUtility validationUtility;

    /**
     * Constructors for callers that supply the group details handler, and optionally the attribute
     * transformation util that createUser needs on the fresh-registration path.
     */
    public IdpUserSignUpAction(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    public IdpUserSignUpAction(EndUserGroupDetailsHandler endUserGroupDetailsHandler, EndUserAttributeTransformationUtil endUserAttributeTransformationUtil) {
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
        this.endUserAttributeTransformationUtil = endUserAttributeTransformationUtil;
    }

    public IdpUserSignUpAction() {

    }

    /**
     * Prepares the sign-up page: loads branding, password policy, field settings, the required
     * custom attributes and optional groups, fills endUser from the session token and any saved
     * incomplete data, then returns "success" when a broker context exists or registrations are
     * allowed, otherwise "unauthorized".
     */
    public String show() {
        LOGGER.debug("IdpUserSignupAction show user self registration page");
        try {
            // Only on-premise builds get the general settings with the base URL.
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                generalSettings = new GeneralSettingsDTO();
                generalSettings.setAuthServerBaseUrl(ComponentAccessor.getApplicationProperties().getBaseUrl());
            }

            customerRebranding = this.getBrandingFromSession();
            LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);
            customerId = customerRebranding.getCustomerId();
            LOGGER.debug("Got Customer ID : - " + customerId);

            IdentityBrokerSessionContext context =  getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());

            // The broker context is passed along because the password input can differ when
            // sign-up comes through an external identity provider.
            showPasswordField = userHandler.showPasswordOnUserRegistration(context,customerId);

            passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            LOGGER.debug("Got customerPasswordPolicy : " + passwordPolicy.toString());

            // The preferred locale is put in the session only when the branding names a customer,
            // since the customer record is needed to choose it.
            if(customerRebranding.getCustomerId()!= null) {
                Customer customer = customerHandler.getCustomer(customerRebranding.getCustomerId());

                LocaleUtils.setPreferredLocaleInSession(getHttpServletRequest(), customer);
            }

            this.enableI18NDropdown = SupportedLocaleHandler.languageDropdownEnabled(customerRebranding.getCustomerId());

            //Get Record from Session token and update it with endUser Object.
            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();
            // endUser becomes the session token's user object, so populateIncompleteSignupData
            // below edits that same object and writes it back to the same token.
            this.endUser = sessionToken.getEndUser();

            // Must run after endUser is taken from the token, because it reads that user's email
            // or username to build the session key of the saved data.
            populateIncompleteSignupData();

            this.defaultUserSignupFields = getSignUpFields(customerId);
            LOGGER.debug("DefaultSignUpFields"+ defaultUserSignupFields);

            this.defaultRequiredFields = (DefaultRequiredFields) userProfileFieldsHandler.getDefaultFieldsOptions(customerId, CustomerOptionType.DEFAULT_REQUIRED_FIELDS);

            this.userCustomAttributesMapping = SignUpRequiredAttributeList(customerId);
            LOGGER.debug("CustomAttribute Mapping : " + userCustomAttributesMapping);

            // The group list is only queried when the signup fields enable group selection.
            if (defaultUserSignupFields.getGroups()){
                this.userGroupListFromDB = userGroupHandler.getUserGroupListForCustomer(customerId, false);
            }

            Optional<CustomerPagesRebrandingPreferences> optionalPreferences = Optional.ofNullable(customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId));
            // An absent preference record or a null allow-registrations flag both map to true, so
            // only an explicit false blocks a visitor who has no broker context.
            if (context != null || Boolean.TRUE.equals(optionalPreferences.map(CustomerPagesRebrandingPreferences::getAllowRegistrations).orElse(true))) {
                return "success";
            } else {
                return "unauthorized";
            }
        } catch (Throwable t) {
            LOGGER.error("Error occurred while CustomerPagesRebrandingAction show user signup page", t);
            return "success";
        }
    }

    /**
     * Fetches the customer's USER_PROFILE custom attributes in the request's language and keeps
     * those required for sign-up that users can edit, or that are disabled but carry a default
     * value. A null or empty list gives an empty result.
     */
    public final List<CustomFields> SignUpRequiredAttributeList(Long customerId) {
        LOGGER.info("in SignUpRequiredAttributeList and customerId" + customerId);
        String currentLanguage = LocaleUtils.getRequestLocale(super.getHttpServletRequest()).getLanguage();
        List<CustomFields> customAttributeList = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(customerId, "USER_PROFILE", currentLanguage);
        List<CustomFields> customAttributeListUpdated = new ArrayList<>();
        // attributeNumber is the 1-based position in the full list and rises for every entry, kept
        // or not: for A kept, B dropped, C kept, A gets 1 and C gets 3, so numbers match the
        // original positions.
        Integer attributeNumber = 1;
        if (customAttributeList != null && customAttributeList.size() > 0) {
           for (CustomFields customFields : customAttributeList) {
               // Disabled fields are only kept when they carry a default value
               if ((customFields.getIsRequiredForSignup()) && (!customFields.getIsDisabledForUser() || (customFields.getIsDisabledForUser() && customFields.getDefaultValue() != null) )) {
                   customFields.setAttributeNumber(attributeNumber);
                   customAttributeListUpdated.add(customFields);
               }
               attributeNumber++;
           }
        }
        LOGGER.debug("customAttributeList" + customAttributeListUpdated);
        return customAttributeListUpdated;
    }

    /**
     * Overlays the default-locale list with entries from the other locale that have a non-empty
     * label, matching by index, and returns the first list after changing it in place. Example:
     * default [a, b, c] and other [x with blank label, y] give [a, y, c]; indexes past the end of
     * the other list stay unchanged.
     */
    public final List<CustomFields> combineLists(List<CustomFields> defaultLocaleAttributes, List<CustomFields> otherLocaleAttributes) {
        for (int i = 0; i < defaultLocaleAttributes.size(); i++) {
            if (i < otherLocaleAttributes.size() && !StringUtils.isEmpty(otherLocaleAttributes.get(i).getLabel())) {
                defaultLocaleAttributes.set(i, otherLocaleAttributes.get(i));
            }
        }
        LOGGER.debug("Default loale "+ defaultLocaleAttributes);
        return defaultLocaleAttributes;
    }

    /**
     * Create the enduser using the captured details.
     *
     * @return the result name of the signup flow
     */
    public String createUser() {
        // Three flow states are handled first: no current flow is fresh self-registration, the
        // inline registration flow completes a user who already exists, and any other flow is
        // cleared and then treated as fresh registration.
        LOGGER.debug("create new user ");

        // Fresh registration needs an email up front and the customer must allow registrations;
        // unlike show, a broker context does not bypass the allow-registrations check here.
        if (StringUtils.isBlank(super.getCurrentAuthnFlow())) {
            // check if email is blank in endUser
            if (StringUtils.isBlank(endUser.getPrimaryEmail())) {
                LOGGER.debug("Invalid registration data. Redirecting to register.");
                addActionError(this.getText("error.invalid.email.address"));
                return "register";
            }

            // An absent preference record or null flag counts as allowed, the same rule as in
            // show.
            Optional<CustomerPagesRebrandingPreferences> optionalPreferences = Optional.ofNullable(customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId));
            if (!Boolean.TRUE.equals(optionalPreferences.map(CustomerPagesRebrandingPreferences::getAllowRegistrations).orElse(true))) {
                return "unauthorized";
            }

        }else if(super.getCurrentAuthnFlow().equalsIgnoreCase(NextAuthnFlowMapper.INLINE_USER_REGISTRATION_FLOW.getFlowType())){
            // The inline flow updates an existing record, so it needs the posted userId and a
            // username that matches the user held in the session token.
            LOGGER.debug("Inline registration flow found");

            if(endUser.getUserId() == null){
                LOGGER.debug("Invalid inline registration data. Redirecting to login.");
                return "login";
            }

            UserDetailsSessionToken token = getUserDetailsSessionToken();
            LOGGER.info("Inline registration flow - user sesssion from token: " + token.getEndUser());

            EndUser endUserFromSession = token.getEndUser();

            // The case-insensitive username comparison means the form can only update the user the
            // session token already holds; a mismatch sends the visitor back to "register".
            if(!StringUtils.equalsIgnoreCase(endUserFromSession.getUsername() , endUser.getUsername())){
                LOGGER.info("Username from form submission is not same as user in the session token");
                return "register";
            }

            // The enforce-2FA flag is copied from the session user so the posted user object keeps
            // the stored value.
            endUser.setIsEnforce_2faOnNextLogin(endUserFromSession.getIsEnforce_2faOnNextLogin());

        }else{
            LOGGER.debug("Invalid Flow. Set flow to user registration");
            // Clearing the flow makes every later blank-flow check true, so such a request follows
            // the fresh self-registration branches.
            super.setCurrentAuthnFlow(null);
        }

        try {
            LOGGER.debug("create new user: {}" , endUser.toString());

            // Branding is reread on every submit; the posted customerId is kept only if one was
            // sent.
            customerRebranding = this.getBrandingFromSession();
            if(customerId == null) {
                customerId = customerRebranding.getCustomerId();
            }
            LOGGER.debug("Got customerRebrandingPreferences : {}" , customerRebranding);
            LOGGER.debug("customerId : {}" , customerId);

            passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            LOGGER.debug("Got customerPasswordPolicy : {}" , passwordPolicy.toString());

            // Field settings, groups, the required custom attributes and required fields are
            // reloaded so that validateForm and a redisplayed form on INPUT see the same
            // configuration as show.
            defaultUserSignupFields = getSignUpFields(customerId);

            if (defaultUserSignupFields.getGroups()){
                this.userGroupListFromDB = userGroupHandler.getUserGroupListForCustomer(customerId, false);
            }

            userCustomAttributesMapping = SignUpRequiredAttributeList(customerId);

            this.defaultRequiredFields = (DefaultRequiredFields) userProfileFieldsHandler.getDefaultFieldsOptions(customerId, CustomerOptionType.DEFAULT_REQUIRED_FIELDS);
            LOGGER.debug("CustomAttribute Mapping : {}" , userCustomAttributesMapping);

            // validateForm adds its own action errors and also changes endUser: a blank username
            // becomes the email and a phone of eight characters or fewer is blanked, which the
            // duplicate lookup below relies on.
            Boolean isFormValidated = validateForm(defaultUserSignupFields, defaultRequiredFields, userCustomAttributesMapping, endUser, customerId);
            // From here on customerId is the branding customer, whatever was posted.
            customerId = customerRebranding.getCustomerId();

            // Options are loaded before the INPUT return so a redisplayed form can use them too.
            this.customerOptions = OptionsHandlerProvider.getAllCustomerOptions(customerId);

            if (!isFormValidated) {
                return INPUT;
            }

            LOGGER.debug("Form fields are correct.");
            // The lookup matches on lowercased username and email plus the phone; a result whose
            // primary email is blank is treated as no match.
            EndUser existingUser = userHandler.getEndUserByUsernameEmailPhone(customerId, endUser.getUsername().toLowerCase(), endUser.getPrimaryEmail().toLowerCase(), endUser.getPrimaryPhone());
            // On fresh registration any match rejects the form, testing email, then username, then
            // phone; a match on none of the three comparisons still returns INPUT, only without a
            // specific message.
            if (!StringUtils.equals(super.getCurrentAuthnFlow(), NextAuthnFlowMapper.INLINE_USER_REGISTRATION_FLOW.getFlowType())) {
                if (StringUtils.isNotBlank(existingUser.getPrimaryEmail())) {
                    LOGGER.debug("Found existing user. - " + existingUser);
                    if (StringUtils.equals(existingUser.getPrimaryEmail(), endUser.getPrimaryEmail().toLowerCase())) {
                        addActionError(Messages.getMessage("error.enduser.email.exists"));
                        return "input";
                    }
                    if (StringUtils.equals(existingUser.getUsername(), endUser.getUsername().toLowerCase())) {
                        addActionError(Messages.getMessage("error.enduser.username.exists"));
                        return "input";
                    }
                    if (StringUtils.isNotBlank(endUser.getPrimaryPhone()) && StringUtils.equals(existingUser.getPrimaryPhone(), endUser.getPrimaryPhone())) {
                        addActionError(Messages.getMessage("error.enduser.phone.exists"));
                    }
                    return INPUT;
                }
            } else {
                // In the inline flow a match on the same userId is the user being completed, so
                // only a different userId counts; email and username are compared here without
                // lowercasing.
                if (StringUtils.isNotBlank(existingUser.getPrimaryEmail()) && !endUser.getUserId().equals(existingUser.getUserId())) {
                    LOGGER.debug("Found existing user with user ID " + existingUser.getUserId());
                    if (StringUtils.equals(existingUser.getPrimaryEmail(), endUser.getPrimaryEmail())) {
                        addActionError(Messages.getMessage("error.enduser.email.exists"));
                        return "input";
                    }
                    if (StringUtils.equals(existingUser.getUsername(), endUser.getUsername())) {
                        addActionError(Messages.getMessage("error.enduser.username.exists"));
                        return "input";
                    }
                    if (StringUtils.isNotBlank(endUser.getPrimaryPhone()) && StringUtils.equals(existingUser.getPrimaryPhone(), endUser.getPrimaryPhone())) {
                        addActionError(Messages.getMessage("error.enduser.phone.exists"));
                    }
                    return INPUT;
                }

            }

//            read confirm password from the request
            confirmPassword = getHttpServletRequest().getParameter("confirmPassword");

//            set customer id
            LOGGER.debug("customer id from  request is: " + this.customerId);
            // The posted user is tied to the branding customer before it is checked and saved.
            endUser.setCustomerId(this.customerId);

//            check if password exists and is as per password policy
            String password = null;
            // The password policy check runs before the confirm-password match, so a weak password
            // reports the policy message even when both entries differ.
            if (StringUtils.isNotBlank(idpUserLogin.getCleartextPassword())) {
                password = idpUserLogin.getCleartextPassword();
                PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), password);
                // The policy check is given email, username and first and last name so it can
                // apply rules that involve them.
                if (!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(null, passwordPolicy, passwordVerificationParams)) {
                    addActionError(passwordPolicy.getErrorMessage());
                    return INPUT;
                }

//                check if password matches confirm password
                if (!StringUtils.equals(confirmPassword, password)) {
                    // Reached when the value from the "confirmPassword" request parameter differs
                    // from the password, including when that parameter is missing.
                    addActionError(this.getText("error.password.mismatch.blank"));
                    return INPUT;
                }

                // Marks the user as holding local IdP credentials, which are created further down
                // once the user exists.
                endUser.setIdpEnabled(Boolean.TRUE);
            }
            // The cleartext password rides on the user object so a later request, after OTP
            // checking, can still create the credentials from the session token copy; it is null
            // when none was entered.
            endUser.setTransientUserPassword(password);

//            start process to create user

            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();

            //Get Apps and provision users.
            List<AppUserProvisioningDetails> details = userProvisioningHandler.getAppsWithCustomApiRegistrationEnabled(endUser.getCustomerId());
            // When any app has custom API registration enabled, the user is created directly in
            // those apps and the local creation branch below is skipped.
            if (details.size() > 0) {


                IdentityBrokerSessionContext brokerSessionContext = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());

                CustomApp appInstance = new CustomApp();
                UserProvisioningWrapper wrapper = userProvisioningHandler.getUserWrapperForProvisioning(endUser, details);

                userProvisioningHandler.createUsersDirectlyInApp(this.idpUserLogin, this.endUser, appInstance, brokerSessionContext, wrapper, super.getHttpServletRequest());

                // BooleanUtils.isFalse treats a null provisioning status as not failed; only an
                // explicit false returns the app's message.
                if(BooleanUtils.isFalse(appInstance.getProvisioningStatus()))
                {
                    addActionError(appInstance.getStatusMessage());
                    return "input";
                }

            } else if (StringUtils.isBlank(super.getCurrentAuthnFlow()) || super.getCurrentAuthnFlow().equalsIgnoreCase(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                // Fresh self-registration or the identity broker flow creates the user locally;
                // the phone and email OTP options below return before anything is saved.
                LOGGER.info("New user registration request- user doesn't exist in the system.");

                // Phone checking takes precedence: verifyPhone stashes the unsaved user in the
                // session token and returns "validateuser", so the email settings below are not
                // reached.
                if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_VERIFY_PHONE_NUMBER.name())))
                {
                    LOGGER.info("verify phone enabled.");
                    return verifyPhone();
                }

                // A configured email verification API URL triggers a verification call through the
                // mail handler, and processing continues.
                CustomerEmailVerfiyapiPreferences customerEmailVerifyAPIPreferences = customerEmailVerificationAPIHandler.getCustomerEmailVerifyAPIPreferences(customerId);
                if(StringUtils.isNotBlank(customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl()))
                {
                    sendMail.verifyEmail(endUser.getPrimaryEmail(), customerId, true);
                }

                // Email OTP parks the user in the session the same way verifyPhone does and defers
                // creation to validateOtpAndCreateUser.
                if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_VERIFY_EMAIL_ADDRESS.name())))
                {
                    LOGGER.info("verify email enabled.");
                    return verifyEmail();
                }


                // The DISABLE_IP_HEADERS value goes through Boolean.valueOf, so a missing option
                // yields false when the client IP is resolved.
                String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

                LOGGER.debug("IP Address:  {}" ,Utility.getIpAddress(
                        getHttpServletRequest(),
                        Boolean.valueOf(isIPHeaderOptionEnabled))
                );
                IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                // A broker context that names an external IdP configuration marks the user as
                // coming from that IdP; otherwise the source is self-registration.
                if (brokerSessionContext != null && brokerSessionContext.getExternalIdpConfiguration() != null) {
                    endUser.setSourceType(SourceType.EXTERNAL_IDP.getLabel());
                    endUser.setSourceIdentifier(brokerSessionContext.getExternalIdpConfiguration().getIdentifier());
                } else {
                    endUser.setSourceType(SourceType.LANVIRIO.getLabel());
                    endUser.setSourceIdentifier(SourceIdentifier.SELF_REGISTRATION.getLabel());
                }

                // Attribute transformation rules for the "USER CREATE" trigger are applied before
                // the user is saved, so saved values are the transformed ones.
                endUserAttributeTransformationUtil.applyTransformationsIfRuleActivated(endUser.getCustomerId(),endUser,"USER CREATE");

                //Adding createuser workflow check
                if(workflowService.isWorkflowCreated(endUser.getCustomerId(), WorkflowTriggers.END_USER_CREATION, WorkflowSource.SIGNUP_FLOW)) {
                    // Both creation paths return the saved user, which replaces endUser so later
                    // steps use the stored ids.
                    endUser = workflowService.createUser(WorkflowSource.SIGNUP_FLOW, endUser, Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
                }
                else {
                    endUser = userHandler.addUserDetails(endUser, Utility.getIpAddress(
                            getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled)));
                }
                // Auto-registration with a generated password happens only when the password field
                // was hidden and AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV is set.
                if(!showPasswordField && CustomerOptionUtils.isOptionSet(CustomerOptionType.AUTO_REGISTER_AND_DOWNLOAD_PASSWORD_CSV,customerOptions))
                {
                    userHandler.autoRegisterUser(endUser, passwordPolicy);
                }

                // Groups picked on the form are added before the rule-based automatic assignment
                // below.
                addUserToSelectedGroups(endUser);

                if(endUser != null){
                    LOGGER.debug("created user not null-auto assign groups ");
                    endUserGroupDetailsHandler.autoAssignGroupsWithRules(endUser);
                }

                // The session token now holds the created user; the credential, status and
                // redirect steps below read the user from the token.
                sessionToken.setEndUser(endUser);

                //Provision user to all apps which are enabled for ENABLE_PROVISION_USER_ON_REGISTRATION
                if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_PROVISION_USER_ON_REGISTRATION.name())))
                {
                    // At this point the user is already stored, so returning INPUT from the catch
                    // below leaves the created user in place.
                    LOGGER.info("Provision user to apps");

                    try {
                        List<AppUserProvisioningDetails> appsWithCreateUserEnabled = userProvisioningHandler.getAppsWithCreateUserEnabled(getCustomerId());

                        // The cleartext password is passed along so apps that create users can
                        // receive it.
                        UserProvisioningWrapper provisioningWrapper = userProvisioningHandler.getUserWrapperForProvisioning(endUser, appsWithCreateUserEnabled, password);
                        userProvisioningHandler.createUsersInApps(provisioningWrapper);
                    } catch (Throwable t) {
                        LOGGER.error("Error while creating the user. ", t);
                        addActionError("Error occurred while creating the user. please try again.");
                        return "input";
                    }
                }
            } else {
                // The inline flow updates the existing user instead of creating one, after
                // checking that verified contact details were not changed.
                if (super.getCurrentAuthnFlow().equalsIgnoreCase(NextAuthnFlowMapper.INLINE_USER_REGISTRATION_FLOW.getFlowType())) {
                    LOGGER.info("Existing registration request- user exist in the system.");

                    // Once the stored email is verified it must match the posted email, ignoring
                    // case.
                    if (BooleanUtils.isTrue(sessionToken.getEndUser().getEmailVerified()) && !sessionToken.getEndUser().getPrimaryEmail().equalsIgnoreCase(endUser.getPrimaryEmail())) {
                        addActionError(this.getText("error.email.cannot.be.changed"));
                        return INPUT;
                    }
                    // A verified phone may not change while the phone field is shown on the form.
                    if (BooleanUtils.isTrue(defaultUserSignupFields.getPhone() && sessionToken.getEndUser().getPhoneVerified()) && !sessionToken.getEndUser().getPrimaryPhone().equalsIgnoreCase(endUser.getPrimaryPhone())) {
                        addActionError(this.getText("error.phone.cannot.be.changed"));
                        return INPUT;
                    }

                    // The posted user replaces the session user before the optional phone OTP, so
                    // verifyUserPhone and the later update both work on it.
                    sessionToken.setEndUser(endUser);
                    LOGGER.debug("VERIFY_PHONE_REQUIRED_INLINE_REGISTRATION: " + customerOptions.get(CustomerOptionType.VERIFY_PHONE_REQUIRED_INLINE_REGISTRATION.name()));
                    if (BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.VERIFY_PHONE_REQUIRED_INLINE_REGISTRATION.name()))) {
                        LOGGER.debug("isPhoneVerificationCompulsory: EmailVerified: " + endUser.getEmailVerified() + " PhoneVerified:" + endUser.getPhoneVerified());
                        // Only an email verified as true with a phone explicitly false triggers
                        // phone OTP; a null phone flag skips it, and on the OTP path the database
                        // update below waits for validateOtpForVerifyPhone.
                        if (BooleanUtils.isTrue(endUser.getEmailVerified()) && BooleanUtils.isFalse(endUser.getPhoneVerified())) {
                            return verifyUserPhone(endUser);
                        }
                    }

                    // Groups are added and the session user is written back to the database.
                    addUserToSelectedGroups(endUser);
                    userHandler.updateEndUser(sessionToken.getEndUser());
                }
            }
            LOGGER.debug("EndUser-" + sessionToken);
            // Credentials are created only when a password was entered, using the userId of the
            // user in the session token.
            if(StringUtils.isNotBlank(password)) {
                idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(sessionToken.getEndUser().getCustomerId(), sessionToken.getEndUser().getUserId(), sessionToken.getEndUser().getPrimaryEmail(), password, false));
                userHandler.updateIdpEnabledStatusOfEndUser(sessionToken.getEndUser().getPrimaryEmail(), customerId, TRUE);
            }
            // Marks onboarding registration as complete for the customer and email.
            idpUserOnboardingHandler.updateRegistrationStatus(sessionToken.getEndUser().getCustomerId(),sessionToken.getEndUser().getPrimaryEmail(),TRUE);

            // Uploads any files posted for custom attributes, keyed by the line numbers and file
            // maps, against the created user.
            FileUtils.uploadFileToAWS(fileListMap, fileListMapFileName, lineNumbers, endUser, userCustomAttributesMapping);
            IdpSessionToken idpSessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");
            // A pending IdP request plus REDIRECT_TO_APP_AFTER_SIGNUP set to "true" (any case)
            // sends the user back to the app.
            if (idpSessionToken != null && StringUtils.equalsIgnoreCase(customerOptions.get(CustomerOptionType.REDIRECT_TO_APP_AFTER_SIGNUP.toString()), "true")) {
                IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
                // An IdP-initiated SAML request goes to the self-service result; all other pending
                // requests are answered by redirectForResponse.
                if(context != null && context.getSamlRequest() != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())){
                    return "redirectselfservice";
                }
                return redirectForResponse(idpSessionToken);
            } else {
                IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                if (brokerSessionContext != null && StringUtils.equalsIgnoreCase(customerOptions.get(CustomerOptionType.REDIRECT_TO_APP_AFTER_SIGNUP.toString()), "true")) {
                    // redirectToAppBrokerFlow writes the redirect to the response itself, so null
                    // is returned and no result page is rendered.
                    redirectToAppBrokerFlow(brokerSessionContext);
                    return null;
                } else {
                    // Without a redirect the token is kept in the session for the result page, the
                    // saved incomplete data is removed, and progressive profiling may take over.
                    super.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);

                     // Clear incomplete signup data from session as user has completed signup
                    clearIncompleteSignupData();
                    boolean isProgressiveProfilingEnabled = progressiveProfilingHandler.promptToProgressiveProfile(endUser.getCustomerId(), endUser.getUsername());

                    if (isProgressiveProfilingEnabled) {
                        // The "progressive_profile" session attribute records that the profiling
                        // prompt came from user sign-up.
                        super.getHttpServletRequest().getSession().setAttribute("progressive_profile", "usersignup");
                        return "progressive_profile";
                    } else {
                        return SUCCESS;
                    }
                }
            }
        } catch (LicenseException e) {
            // String.formatted fills the message's format placeholders with the license error
            // code.
            addActionError(Messages.getMessage("error.license.fail").formatted(e.getErrorCode()));
            return "lc_failed";
        } catch (BusinessException e) {
            LOGGER.error("Error while creating the user. ", e);
            // A BusinessException carries an error code whose description is used as the message
            // key.
            addActionError(this.getText(e.getErrorCode().getDescription()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.error("Error while creating the user. ", t);
            addActionError("Error occurred while creating the user. please try again.");
            return INPUT;
        }
    }

    /**
     * Parses selectedGroups by splitting on ", " exactly: "12, 7" gives [12, 7], while "12,7"
     * reaches Long.parseLong as one token and throws NumberFormatException. A null or empty value
     * adds no groups.
     */
    private void addUserToSelectedGroups(EndUser endUser ){
        if (StringUtils.isNotEmpty(selectedGroups)) {
            List<String> groupIdsStrings = Arrays.asList(selectedGroups.split(", "));
            List<Long> groupIds = groupIdsStrings.stream().map(s -> Long.parseLong(s)).collect(Collectors.toList());
            endUserGroupDetailsHandler.addUserToDefaultCustomerGroups(endUser.getCustomerId(), groupIds, endUser.getPrimaryEmail());
        }

    }

    /**
     * Starts phone checking inside the inline flow: on a successful SMS OTP it sets
     * VERIFY_PHONE_AFTER_INLINE_REGISTRATION, stores the user, policy and groups in the session
     * token and returns "VERIFY_PHONE", which validateOtpForVerifyPhone completes. If the OTP
     * cannot be generated it adds an error and returns INPUT.
     */
    private String verifyUserPhone(EndUser endUser) {
        UserResponse response = idpUserRegistrationHandler.GenerateOtpToVerifyUser(this.endUser);
        if(response.getStatusCode() == StatusCode.SUCCESS){
            LOGGER.info("verifyUserPhone >> OTP Generated successfully. ");
            super.setCurrentAuthnFlow(NextAuthnFlowMapper.VERIFY_PHONE_AFTER_INLINE_REGISTRATION.getFlowType());

            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();
            sessionToken.setEndUser(endUser);
            sessionToken.setPasswordPolicy(passwordPolicy);
            sessionToken.setUserGroups(selectedGroups);
            this.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
            // Only a masked form of the phone number is shown in the message.
            String phoneNumber = Utility.getHiddenPhone(this.endUser.getPrimaryPhone());
            this.addActionMessage(getText("msg.otp.send.phone", new String[]{phoneNumber}));
            // Setting the auth type to SMS tells the next validate request which OTP check to run.
            authenticationWrapper.setAuthType(AuthenticationType.SMS.getType());
            authenticationWrapper.getIsOobRequest();
            return "VERIFY_PHONE";
        }
        LOGGER.info("verifyUserPhone >> Error Generating OTP.");
        addActionError(this.getText("error.otp.sent"));
        return INPUT;
    }

    /**
     * Returns the token stored under "user_registration_details", creating one with a fresh
     * transactional UUID and storing it when absent, so callers never receive null. Any other type
     * stored under that key makes the cast throw ClassCastException.
     */
    private UserDetailsSessionToken getUserDetailsSessionToken() {
        Object userDetailsTokenObj = super.getHttpServletRequest().getSession().getAttribute("user_registration_details");
        // Only a masked session id is logged.
        LOGGER.debug("getUserDetailsSessionToken masked session id: {}" , Util.maskSessionId(getHttpServletRequest().getSession().getId()));
        UserDetailsSessionToken sessionToken;
        if(userDetailsTokenObj == null) {
            sessionToken = new UserDetailsSessionToken(TransactionalUUID.getUUIDAsString());
            super.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
            LOGGER.debug("getUserDetailsSessionToken token was null so created a new token - masked session id: {}, token: {}" ,Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }
        else {
            sessionToken = (UserDetailsSessionToken) userDetailsTokenObj;
            LOGGER.debug("getUserDetailsSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}" ,Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }
        return sessionToken;
    }

    /**
     * Resends the verification OTP to the user's phone or email.
     *
     * @return the result name of the verification flow
     */
    public String resendOtp() {
        // Phone is tried first: phone success returns "validateuser", phone failure adds an error
        // and still tries email if that option is on; both failing, or neither option on, gives
        // INPUT.
        LOGGER.debug("IdpUserSignupAction resendOtp");
        try {

            UserDetailsSessionToken token = getUserDetailsSessionToken();

            this.endUser = token.getEndUser();
            LOGGER.debug("End User: " + endUser.toString());
            LOGGER.debug("Resending OTP to end user to validate");
            // This local map shadows the customerOptions field, which stays untouched.
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());

            if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_VERIFY_PHONE_NUMBER.name())))
            {
                UserResponse response = idpUserRegistrationHandler.GenerateOtpToVerifyUser(endUser);
                if(response.getStatusCode() == StatusCode.SUCCESS){
                    LOGGER.info(" New OTP Generated successfully.Please check your phone.");
                    super.setCurrentAuthnFlow(NextAuthnFlowMapper.NEW_USER_VERIFICATION_FLOW.getFlowType());
                    String phoneNumber = Utility.getHiddenPhone(endUser.getPrimaryPhone());
                    this.addActionMessage(getText("msg.otp.send.phone", new String[]{phoneNumber}));
                    authenticationWrapper.setAuthType(AuthenticationType.SMS.getType());
                    authenticationWrapper.getIsOobRequest();
                    return "validateuser";
                }
                this.addActionError(Messages.getMessageFromKey(response.getMessage()));
            }

            if(BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_VERIFY_EMAIL_ADDRESS.name()))) {
                UserResponse response = idpUserRegistrationHandler.GenerateOtpToVerifyUserUsingEmail(endUser);
                if (response.getStatusCode() == StatusCode.SUCCESS) {
                    LOGGER.info(" New OTP Generated successfully.Please check your email.");
                    super.setCurrentAuthnFlow(NextAuthnFlowMapper.NEW_USER_VERIFICATION_FLOW.getFlowType());
                    String emailAddress = Utility.getHiddenEmail(endUser.getPrimaryEmail());
                    this.addActionMessage(getText("msg.otp.email.send", new String[]{emailAddress}));
                    authenticationWrapper.setAuthType(AuthenticationType.EMAIL.getType());
                    authenticationWrapper.getIsOobRequest();
                    return "validateuser";
                }
                this.addActionError(Messages.getMessageFromKey(response.getMessage()));
            }

            return INPUT;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return INPUT;
        }
    }

    /**
     * Sends an SMS OTP to the user who is not yet saved, moves the flow to
     * NEW_USER_VERIFICATION_FLOW and stores the user, policy and groups in the session token; the
     * next request finishes in validateOtpAndCreateUser.
     */
    private String verifyPhone()
    {
        LOGGER.info("Verify phone before registration.");
        UserResponse response = idpUserRegistrationHandler.GenerateOtpToVerifyUser(endUser);
        if(response.getStatusCode() == StatusCode.SUCCESS){
            LOGGER.info(" OTP Generated successfully.Please check your phone.");
            // The flow change lets the next request know a new-user OTP is pending.
            super.setCurrentAuthnFlow(NextAuthnFlowMapper.NEW_USER_VERIFICATION_FLOW.getFlowType());

            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();
            sessionToken.setEndUser(endUser);
            sessionToken.setPasswordPolicy(passwordPolicy);
            sessionToken.setUserGroups(selectedGroups);
            this.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
            String phoneNumber = Utility.getHiddenPhone(endUser.getPrimaryPhone());
            this.addActionMessage(getText("msg.otp.send.phone", new String[]{phoneNumber}));
            authenticationWrapper.setAuthType(AuthenticationType.SMS.getType());
            authenticationWrapper.getIsOobRequest();
            return "validateuser";
        }
        this.addActionError(this.getText("error.otp.not.send"));
        return INPUT;
    }

    /**
     * Email counterpart of verifyPhone: sends an email OTP, stores the same session data and sets
     * the auth type to EMAIL.
     */
    private String verifyEmail()
    {
        LOGGER.info("Verify email before registration.");
        UserResponse response = idpUserRegistrationHandler.GenerateOtpToVerifyUserUsingEmail(endUser);
        if(response.getStatusCode() == StatusCode.SUCCESS){
            LOGGER.info(" OTP Generated successfully.Please check your email.");
            super.setCurrentAuthnFlow(NextAuthnFlowMapper.NEW_USER_VERIFICATION_FLOW.getFlowType());
            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();
            sessionToken.setEndUser(endUser);
            sessionToken.setPasswordPolicy(passwordPolicy);
            sessionToken.setUserGroups(selectedGroups);
            this.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
            String emailAddress = Utility.getHiddenEmail(endUser.getPrimaryEmail());
            this.addActionMessage(getText("msg.otp.email.send", new String[]{emailAddress}));
            authenticationWrapper.setAuthType(AuthenticationType.EMAIL.getType());
            authenticationWrapper.getIsOobRequest();
            return "validateuser";
        }
        this.addActionError(this.getText("error.otp.not.send"));
        return INPUT;
    }


    /**
     * Validates the OTP sent to the user's phone or email during onboarding.
     * @return the result name of the onboarding flow
     */
    public String validateUserOnboard() {
        // Inline onboarding check: the session token user is verified by SMS or email OTP
        // according to the posted auth type. On success the phone is marked verified, the form
        // data is reloaded and the flow becomes the inline registration flow, so the next
        // createUser takes the inline branch.
        LOGGER.debug("Verify User Identity with otp on phone: ");
        try {
            UserDetailsSessionToken token = getUserDetailsSessionToken();
            this.endUser = token.getEndUser();

            LOGGER.debug("Verify User Identity with otp token");
            UserResponse response = new UserResponse();
            // A null auth type throws here and ends in the ERROR result through the catch below.
            if (authenticationWrapper.getAuthType().equalsIgnoreCase(AuthenticationType.SMS.getType())) {
                LOGGER.info("Verifying OTP for phone");
                response = idpUserRegistrationHandler.VerifyUserWithOtp(this.endUser, authenticationWrapper.getOtpToken());
            }else if(authenticationWrapper.getAuthType().equalsIgnoreCase(AuthenticationType.EMAIL.getType())){
                LOGGER.info("Verifying OTP for email");
                response = idpUserRegistrationHandler.VerifyUserWithEmailOtp(this.endUser,authenticationWrapper.getOtpToken());
            }
            LOGGER.debug("validateUserOnboard: validate response: " + response);

            if (response.getStatusCode() == StatusCode.SUCCESS) {
                // The phone flag is saved only when it is not already true.
                if(!BooleanUtils.toBoolean(endUser.getPhoneVerified())){
                    endUser.setPhoneVerified(true);
                    userHandler.updateEndUserPhone(endUser, endUser.getPrimaryPhone(), TRUE, TRUE);
                }
//              Set Default Form Attributes
                defaultUserSignupFields = getSignUpFields(endUser.getCustomerId());
                LOGGER.debug("DefaultSignUpFields" + defaultUserSignupFields);
                // Unlike show, this loads the full USER_PROFILE attribute list without the
                // language or sign-up filtering of SignUpRequiredAttributeList.
                this.userCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(endUser.getCustomerId(), "USER_PROFILE");
                // The policy comes from the session token because fields do not survive from the
                // request that sent the OTP.
                this.passwordPolicy = token.getPasswordPolicy();
                customerRebranding = this.getBrandingFromSession();
                LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);
                customerId = customerRebranding.getCustomerId();
                LOGGER.debug("Got Customer ID : - " + customerId);
                super.setCurrentAuthnFlow(NextAuthnFlowMapper.INLINE_USER_REGISTRATION_FLOW.getFlowType());

                // Groups are loaded here whatever the groups flag in the signup fields is.
                this.userGroupListFromDB = userGroupHandler.getUserGroupListForCustomer(customerId, false);

                IdentityBrokerSessionContext context =  getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
                this.showPasswordField = userHandler.showPasswordOnUserRegistration(context,customerId);

                return SUCCESS;
            }

            this.addActionError(Messages.getMessageFromKey(response.getMessage()));
            return INPUT;
        } catch (Throwable t) {
            LOGGER.debug("Error while validating user for onboarding. ", t);
            addActionError(this.getText("error.validate.user.identity"));
            return ERROR;
        }
    }

    /**
     * Second half of fresh registration after verifyPhone or verifyEmail: the session token's user
     * and groups are verified by OTP, then the user is saved, groups added, credentials created
     * from the transient password, provisioning run if enabled, and the response returned to a
     * pending request when redirection is on.
     */
    public String validateOtpAndCreateUser() {
        LOGGER.debug("Verify User Identity with otp on email/phone: ");
        try {
            UserDetailsSessionToken token = getUserDetailsSessionToken();
            endUser = token.getEndUser();
            // selectedGroups is restored from the token so addUserToSelectedGroups sees the groups
            // chosen before the OTP step.
            selectedGroups = token.getUserGroups();

            UserResponse response = new UserResponse();

            if (authenticationWrapper.getAuthType().equalsIgnoreCase(AuthenticationType.SMS.getType())) {
                LOGGER.info("Verifying OTP for phone");
                response = idpUserRegistrationHandler.VerifyUserWithOtp(endUser, authenticationWrapper.getOtpToken());
            }else if(authenticationWrapper.getAuthType().equalsIgnoreCase(AuthenticationType.EMAIL.getType())){
                LOGGER.info("Verifying OTP for email");
                response = idpUserRegistrationHandler.VerifyUserWithEmailOtp(endUser,authenticationWrapper.getOtpToken());
            }
            LOGGER.debug("validateOtpAndCreateUser: validate response: " + response);

            if(response.getStatusCode() == StatusCode.SUCCESS){
                customerRebranding = this.getBrandingFromSession();
                LOGGER.debug("Got customerRebrandingPreferences : " + customerRebranding);

                // customerOptions is read here before it is reloaded further down, so the IP
                // header flag comes from whatever the map holds at this point in the request.
                String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

//                Add user to database and create Idp credentials for user if password was in params...
                endUser = userHandler.addUserDetails(endUser, Utility.getIpAddress(
                        getHttpServletRequest(),
                        Boolean.valueOf(isIPHeaderOptionEnabled)));
                // Groups are added as soon as the user has been saved.
                addUserToSelectedGroups(endUser);
                // The transient password set by createUser decides whether local IdP credentials
                // are created.
                if(StringUtils.isNotBlank(endUser.getTransientUserPassword())) {
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), endUser.getTransientUserPassword(), false));
                }
                this.defaultUserSignupFields = getSignUpFields(endUser.getCustomerId());
                // The verified flag is set on the in-memory user after the save call.
                endUser.setPhoneVerified(TRUE);

                LOGGER.debug("EndUser-" + endUser.toString());
                this.customerOptions = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());
                LOGGER.debug("customerOption"+this.customerOptions);
                // With provisioning on, credentials are created again from the transient password
                // before the user is provisioned to apps in the background.
                if (BooleanUtils.toBoolean(customerOptions.get(CustomerOptionType.ENABLE_PROVISION_USER_ON_REGISTRATION.name()))) {
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), endUser.getTransientUserPassword(), false));
                    userProvisioningHandler.provisionUserInBackground(endUser.getCustomerId(), endUser);
                }

                // Same return-to-app rule as createUser, without the IdP-initiated SAML special
                // case.
                IdpSessionToken idpSessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");
                if (idpSessionToken != null && StringUtils.equalsIgnoreCase(customerOptions.get(CustomerOptionType.REDIRECT_TO_APP_AFTER_SIGNUP.toString()), "true")) {
                    return redirectForResponse(idpSessionToken);
                }else {
                    IdentityBrokerSessionContext brokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
                    if (brokerSessionContext != null && StringUtils.equalsIgnoreCase(customerOptions.get(CustomerOptionType.REDIRECT_TO_APP_AFTER_SIGNUP.toString()), "true")) {
                        redirectToAppBrokerFlow(brokerSessionContext);
                        return null;
                    } else {
                        return SUCCESS;
                    }
                }
            }


            this.addActionError(Messages.getMessageFromKey(response.getMessage()));
            return INPUT;
        } catch (BusinessException e) {
            // Clearing the flow on failure makes the next createUser start over as a fresh
            // registration.
            this.setCurrentAuthnFlow(null);
            LOGGER.error("Error while creating the user. ", e);
            addActionError(this.getText(e.getErrorCode().getDescription()));
            return ERROR;
        }catch (Throwable t) {
            this.setCurrentAuthnFlow(null);
            LOGGER.debug("Error while validating user for registration. ", t);
            addActionError(this.getText("error.validate.user.identity"));
            return ERROR;
        }
    }

    /**
     * Finishes the inline phone check started by verifyUserPhone: verifies the SMS OTP against the
     * session token user, marks the phone verified, saves the user and phone, creates credentials
     * when a transient password is present, then returns to a pending IdP request or SUCCESS.
     */
    public String validateOtpForVerifyPhone()
    {
        LOGGER.debug("validateOtpForVerifyPhone");
        try {
            UserDetailsSessionToken sessionToken = this.getUserDetailsSessionToken();
            UserResponse response = idpUserRegistrationHandler.VerifyUserWithOtp(sessionToken.getEndUser(), authenticationWrapper.getOtpToken());
            LOGGER.debug("validateOtpForVerifyPhone: validate response: " + response);

            if(response.getStatusCode() == StatusCode.SUCCESS){
                sessionToken.getEndUser().setPhoneVerified(TRUE);
                LOGGER.debug("validateOtpForVerifyPhone EndUser:" + sessionToken.getEndUser());
                endUser = sessionToken.getEndUser();
                userHandler.updateEndUser(sessionToken.getEndUser());

                // The phone update is made after the full user update, with the two TRUE arguments
                // passed to the phone update.
                userHandler.updateEndUserPhone(sessionToken.getEndUser(), sessionToken.getEndUser().getPrimaryPhone(), TRUE, TRUE);

                // Credentials and the IdP-enabled status are set only when a password was carried
                // over in the session user.
                if(StringUtils.isNotBlank(sessionToken.getEndUser().getTransientUserPassword())) {
                    idpAuthenticationHandler.createIdpUserCredentials(new IdpUserLogin(sessionToken.getEndUser().getCustomerId(), sessionToken.getEndUser().getUserId(), sessionToken.getEndUser().getPrimaryEmail(), sessionToken.getEndUser().getTransientUserPassword(), false));
                    userHandler.updateIdpEnabledStatusOfEndUser(sessionToken.getEndUser().getPrimaryEmail(), sessionToken.getEndUser().getCustomerId(), TRUE);
                }


                IdpSessionToken idpSessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");
                // Options are loaded only when the branding names a customer; otherwise the map
                // keeps its current contents and the redirect check below reads that.
                if(getBrandingFromSession().getCustomerId() != null)
                {
                    LOGGER.debug("validateOtpForVerifyPhone barnding not null get customer options-" );
                    this.customerOptions = OptionsHandlerProvider.getAllCustomerOptions(getBrandingFromSession().getCustomerId());
                }


                if (idpSessionToken != null && StringUtils.equalsIgnoreCase(customerOptions.get(CustomerOptionType.REDIRECT_TO_APP_AFTER_SIGNUP.toString()), "true")) {
                    return redirectForResponse(idpSessionToken);
                }
                return SUCCESS;
            }

            this.addActionError(Messages.getMessageFromKey(response.getMessage()));
            return INPUT;
        } catch (Throwable t) {
            // Any failure shows its exception message as the action error and returns INPUT.
            this.addActionError(t.getMessage());
            return INPUT;
        }
    }

    /**
     * Reads the DEFAULT_USER_SIGNUP_FIELDS option as JSON into the field settings; a blank or
     * missing option falls back to the object's built-in defaults, and unparsable JSON surfaces as
     * an IOException to the caller.
     */
    public DefaultUserSignupFields getSignUpFields(Long customerId) throws IOException {
        LOGGER.debug("CustomerId"+ customerId);
        DefaultUserSignupFields signupFieldsObject = new DefaultUserSignupFields();
        String signUpFields = customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS.name());
        LOGGER.debug("SignUpFieldsString"+ signUpFields);
        ObjectMapper mapper = new ObjectMapper();
        if(StringUtils.isBlank(signUpFields))
        {
            LOGGER.info("SignUpFields from option table is empty.");
            signupFieldsObject.setDefaultValues();
        }else{
            LOGGER.info("SignUpFields from option table is not empty.");
            signupFieldsObject = mapper.readValue(signUpFields, DefaultUserSignupFields.class);
        }
        LOGGER.debug("DefaultSignUpFields"+signupFieldsObject);
        return signupFieldsObject;
    }
    /**
     * Returns true only when the option exists and its parsed password flag is true; a blank or
     * missing option gives false.
     */
    public boolean isPasswordFieldSet(Long customerId) throws IOException {
        LOGGER.debug("CustomerId"+ customerId);
        String signUpFields = customerOptionsHandler.getCustomerOptionValue(customerId, CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS.name());
        DefaultUserSignupFields signupFieldsObject;
        LOGGER.debug("SignUpFields"+ signUpFields);
        if(StringUtils.isBlank(signUpFields)){
            return Boolean.FALSE;
        }else {
        ObjectMapper mapper = new ObjectMapper();
        signupFieldsObject = mapper.readValue(signUpFields, DefaultUserSignupFields.class);
        LOGGER.debug("SignUpFieldObject"+ signupFieldsObject);
        if (signupFieldsObject.getPassword()) {
            return Boolean.TRUE;
        }else {
            LOGGER.debug("PasswordField"+signupFieldsObject.getPassword());
            return Boolean.FALSE;

        }
        }
    }

    /**
     * Looks up the IdP session context for the token and answers by request type: OAUTH maps the
     * OpenID token key to the username, SAML updates the SAML request and authn session then logs
     * the user in, JWT maps the JWT session id. Any other type returns "success".
     */
    public String redirectForResponse(IdpSessionToken idpSessionToken){
        LOGGER.info("In Redirect For Response");
        IdpSessionContext idpSessionContext  = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
        LOGGER.debug("IDPSessionContext" + idpSessionContext);
        if(idpSessionContext.getRequestType() == BrokerRequestType.OAUTH){
            LOGGER.info("idpSessionType is OAUTH");
            updateOidcToken(endUser);
            return "redirect";
        }else if(idpSessionContext.getRequestType() == BrokerRequestType.SAML){
            LOGGER.info("idpSessionType is SAML");
            updateSamlRequestAndAuthSession(endUser);
            loginUser(endUser,BrokerRequestType.SAML);
            return "redirect_saml";
        }else if (idpSessionContext.getRequestType() == BrokerRequestType.JWT){
            LOGGER.trace("idpSessionType is JWT");
            updateJwtToken(endUser);
            return "redirect_jwt";
        }
        // Request types other than the three above fall through to the ordinary success result.
        return "success";
    }

    /**
     * Logs the new user in for app SSO with a CustomToken for END_USER in
     * APPS_SSO_LOGIN_VALIDATION_FLOW; session attributes, the JWT and the last-login time are set
     * only when the Shiro subject ends up authenticated.
     */
    private void loginUser(EndUser endUser,BrokerRequestType brType){
        LOGGER.debug("In LoginUser called");
        CustomToken token = new CustomToken(endUser.getCustomerId(), endUser.getUsername(), "END_USER", NextAuthnFlowMapper.APPS_SSO_LOGIN_VALIDATION_FLOW, endUser.getUserId());
        LOGGER.debug("----authenticate enduser login token----");
        Session session = SecurityHelper.login(token);
        Subject currentSubject = SecurityUtils.getSubject();
        if (currentSubject.isAuthenticated()) {
            LOGGER.debug("Setting end user in session: {} " + endUser);
            session.setAttribute("customerId", endUser.getCustomerId());
            session.setAttribute("endUserId", endUser.getUserId());
            session.setAttribute("user", "END_USER");
            // The session username is taken from the current username that the base action
            // resolves after login.
            session.setAttribute("sessionUsername", getCurrentUsername());

            session.setAttribute("session_role", Role.END_USER.getRole());
            session.setAttribute("session_role_type", Role.END_USER.getRole());
            setUserDataInSession(endUser.getCustomerId(), getCurrentUsername());
            session.setAttribute("enduser_type", "BUSINESS_USER");
            // Puts the JWT into the session and the response for this user.
            SecurityHelper.setJWTTokenInSession(session, endUser, getHttpServletResponse(), getHttpServletRequest());
            SecurityHelper.updateEnduserLastSuccessfulLoginTime(endUser);
        }
    }


    /**
     * Completes the stored SAML request for the new user: resolves the IdP policy from customer,
     * email, issuer and app UUID, copies the application name, certificate choice, customer and
     * username into the request, stores it back, then updates the authn session context.
     */
    private void updateSamlRequestAndAuthSession(EndUser endUser) {
        LOGGER.info("UpdateSamlRequestAndAuthSession");
        IdpSessionToken idpSessionToken = (IdpSessionToken) getHttpServletRequest().getSession().getAttribute("idp.uuid");
        IdpSAMLRequest samlRequest = idpSessionCtxHandler.getSAMLRequest(idpSessionToken);
        LOGGER.debug("SamlRequest "+ samlRequest);

        IdpPolicy idpPolicy = idpPolicyHandler.getIdpPolicy(endUser.getCustomerId(), endUser.getPrimaryEmail(), samlRequest.getIssuer(), samlRequest.getAppUuid());
        // update authn request
        samlRequest.setApplication(idpPolicy.getApplicationName());
        samlRequest.setUseOldCert(idpPolicy.getUseOldCertificate());
        samlRequest.setCustomerId(endUser.getCustomerId());
        samlRequest.setUsername(endUser.getUsername());
        // An ACS URL sent with the request is kept; the policy's URL is used only when the request
        // had none.
        if (StringUtils.isBlank(samlRequest.getAcsURL())) {
            samlRequest.setAcsURL(idpPolicy.getAcsUrl());
        }
        idpSessionCtxHandler.updateSamlRequest(idpSessionToken, samlRequest);

        updateAuthenticationContext(idpPolicy);
    }

    /**
     * Fills the authn session context for the current authn token with the user, policy, customer,
     * email as external user id and client IP, then stores it in the registry so the SAML response
     * can be built for this user.
     */
    private void updateAuthenticationContext(IdpPolicy idpPolicy) {
        LOGGER.info("In UpdateAuthenticationContext");
        // Options are read for the customerId field, which must already be set by the caller.
        HashMap<String, String> customerOptions = getCurrentCustomerOptions(customerId);
        String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

        // update authn session context
        AuthnSessionToken sessionToken = getAuthnSessionToken();
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
        sessionContext.setEndUser(endUser);
        sessionContext.setIdpPolicy(idpPolicy);
        sessionContext.setCustomerId(endUser.getCustomerId());
        sessionContext.setExternalEndUserId(endUser.getPrimaryEmail());
        sessionContext.setIpAddress(Utility.getIpAddress(
                getHttpServletRequest(),
                Boolean.valueOf(isIPHeaderOptionEnabled)));

        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
    }

    /**
     * Maps the OpenID token key stored in the session to the new username; a blank or missing key
     * leaves the mapping untouched.
     */
    private void updateOidcToken(EndUser endUser) {
        LOGGER.info("In UpdateOidcToken");
        String tokenKey = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
        if (!StringUtils.isBlank(tokenKey)) {
            oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, endUser.getUsername());
        }
    }
    /**
     * Same as updateOidcToken but keyed by the "jwt_session_id" session attribute.
     */
    private void updateJwtToken(EndUser endUser) {
        LOGGER.trace("In UpdateJwtToken");
        String tokenKey = (String) getHttpServletRequest().getSession().getAttribute("jwt_session_id");
        if (StringUtils.isNotBlank(tokenKey)) {
            oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, endUser.getUsername());
        }
    }

    /**
     * Collects every problem instead of stopping at the first and returns false if any check
     * fails. It also edits endUser (username falls back to email, short phone numbers are blanked)
     * and sets showPasswordField, all of which createUser relies on afterwards.
     */
    private boolean validateForm(DefaultUserSignupFields signupFields, DefaultRequiredFields requiredFields, List<CustomFields> userCustomAttributesMapping, EndUser endUser, Long customerId) throws IOException {
        LOGGER.info("validate form fields");
        Boolean flag = TRUE;

        // When a shown email or username is blank, the format and length checks below are skipped
        // for that submission.
        if((signupFields.getEmail() && StringUtils.isBlank(endUser.getPrimaryEmail())) || (signupFields.getUserName() && StringUtils.isBlank(endUser.getUsername()))){
            LOGGER.error("email or username Field is blank.");
            addActionError(this.getText("error.empty.field"));
            flag=FALSE;
        }
        else {
            // Which value must look like an email address depends on the shown fields; see
            // isInvalidEmailForSignupPage.
            if (isInvalidEmailForSignupPage(signupFields, endUser)) {
                LOGGER.error("Invalid email format");
                addActionError(this.getText("error.invalid.email.address"));
                flag = Boolean.FALSE;
            }
            // Length limits apply only when the option JSON marks userName as shown; the message
            // gets the minimum and maximum as arguments 0 and 1.
            if (isUsernameVisible() && !validationUtility.isValidUsernameLength(endUser.getUsername())) {
                LOGGER.error("Invalid username length");
                String errorMessage = MessageFormat.format(Messages.getMessage("error.username.length.invalid"), validationUtility.getMinLength(), validationUtility.getMaxLength());
                addActionError(errorMessage);
                flag = Boolean.FALSE;
            }
        }

        // Runs even after earlier failures, so a redisplayed form shows the email as the username.
        if(StringUtils.isBlank(endUser.getUsername()) ){
            endUser.setUsername(endUser.getPrimaryEmail());
        }
        IdentityBrokerSessionContext context =  getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
        this.showPasswordField = userHandler.showPasswordOnUserRegistration(context,customerId);

        // A missing password fails the form without its own message; the generic format message
        // added below is the only one shown.
        if(showPasswordField){
            if (signupFields.getPassword() && StringUtils.isBlank(idpUserLogin.getCleartextPassword())){
                LOGGER.info("Password field is blank");
                flag=FALSE;}
        }

        // Name checks run only when the first and last name fields are shown.
        if(signupFields.getFirstNameAndLastName()) {
            if (isInvalidFirstName(requiredFields,endUser)) {
                LOGGER.error("Invalid first name");
                flag = Boolean.FALSE;
            }
            if (isInvalidLastName(requiredFields,endUser)) {
                LOGGER.error("Invalid last name");
                flag = Boolean.FALSE;
            }
        }
        // A phone of eight characters or fewer is cleared rather than rejected: "12345678" becomes
        // "", while "123456789" is kept.
        if (StringUtils.isNotBlank(endUser.getPrimaryPhone()) && endUser.getPrimaryPhone().length() <= 8) {
            endUser.setPrimaryPhone("");
        }
        // Custom attribute validation runs whatever the earlier checks returned.
        Boolean customAttributesValidated = userHandler.validateUserRegAttributes(userCustomAttributesMapping, endUser);
        if(flag && customAttributesValidated){
            LOGGER.info("all form elements have correct format.");
        }else{
            LOGGER.info("Some fields have incorrect format.");
            addActionError(this.getText("error.demo.incorrect.format"));
        }

        return flag && customAttributesValidated;
    }

    /**
     * Chooses which value must be a valid email: if the email field is shown, or neither email nor
     * username is shown, the primary email is checked; if only the username is shown, the username
     * itself must have email format.
     */
    private Boolean isInvalidEmailForSignupPage(DefaultUserSignupFields signupFields, EndUser endUser) {
        boolean emailProvided = signupFields.getEmail();
        boolean userNameProvided = signupFields.getUserName();
        boolean isEmailValid = (Utility.isValidEmailAddress(endUser.getPrimaryEmail()));
        boolean isUsernameValid = (Utility.isValidEmailAddress(endUser.getUsername()));
        if (emailProvided) {
            return !isEmailValid;
        } else if (!userNameProvided) {
            return !isEmailValid;
        } else {
            return !isUsernameValid;
        }
    }

    // Reads the "userName" flag from the signup fields option; false when missing or unreadable
    private boolean isUsernameVisible() throws JsonProcessingException {
        try {
            if (objectMapper == null) {
                objectMapper = new ObjectMapper();
            }
            // The literal matches CustomerOptionType.DEFAULT_USER_SIGNUP_FIELDS.name(), the same
            // option getSignUpFields reads.
            String showOnSignUpPage = customerOptionsHandler.getCustomerOptionValue(customerId, "DEFAULT_USER_SIGNUP_FIELDS");
            if (StringUtils.isBlank(showOnSignUpPage)) {
                LOGGER.debug("No signup fields configuration found, defaulting username visibility to false");
                return false;
            }
            // The JSON is read as a map of booleans, so a non-boolean value makes parsing throw
            // and the method returns false.
            Map<String, Boolean> showOnSignUpPageMap = objectMapper.readValue(showOnSignUpPage, new TypeReference<Map<String, Boolean>>() {});
            return showOnSignUpPageMap != null && Boolean.TRUE.equals(showOnSignUpPageMap.get("userName"));
        } catch (Exception e) {
            LOGGER.error("Error checking username visibility, defaulting to false", e);
            return false;
        }
    }

    /**
     * Invalid when the name is required but blank, or present but not matching the pattern: it
     * must start with a letter or digit, then letters, digits, underscore, hyphen, whitespace, dot
     * or comma. The A-z range also admits the characters between Z and a, such as [ and ^.
     * "Mary-Ann" passes; "-Ann" and accented letters fail.
     */
    private Boolean isInvalidFirstName(DefaultRequiredFields requiredFields,EndUser endUser) {
        return (requiredFields.getFirstName() && StringUtils.isBlank(endUser.getFname())) ||
                (StringUtils.isNotBlank(endUser.getFname()) &&
                !endUser.getFname().matches("^[A-z0-9]+([_A-z0-9-\\s.,])*$"));
    }

    /**
     * Same rule and pattern as the first-name check, applied to the last name and its required
     * flag.
     */
    private Boolean isInvalidLastName(DefaultRequiredFields requiredFields,EndUser endUser) {
        return (requiredFields.getLastName() && StringUtils.isBlank(endUser.getLname())) ||
                (StringUtils.isNotBlank(endUser.getLname()) &&
                        !endUser.getLname().matches("^[A-z0-9]+([_A-z0-9-\\s.,])*$"));
    }

    /**
     * Clears the current authn flow and shows the signup page again.
     * @return the result of {@link #show()}
     */
    public String cancelSignup() {
        // Clearing the flow first makes show, and any later createUser, treat the visit as a fresh
        // self-registration.
        LOGGER.debug("cancelSignup: " + getCurrentAuthnFlow());
        setCurrentAuthnFlow(null);

        return this.show();
    }

    /**
     * Hands the new user back to the identity broker: builds the user's attribute map plus
     * SOURCE_IDP, records the logged-in username, updates the logout manager and the session copy
     * of the request, then redirects to /verifyidentity. The context must have an external IdP
     * configuration, which is dereferenced.
     */
    public void redirectToAppBrokerFlow(IdentityBrokerSessionContext brokerSessionContext) {
        Map<String, String[]> attributes = new HashMap<>();
        attributes = IdentityBrokerHandlerProvider.getEndUserAttributesMap(endUser);
        attributes.put("SOURCE_IDP", new String[]{brokerSessionContext.getExternalIdpConfiguration().getIdentifier()});
        // Attributes already on the broker context are kept; the freshly built map is used only
        // when it had none.
        if (brokerSessionContext.getAttributes() == null) {
            brokerSessionContext.setAttributes(attributes);
        }
        // For SAML broker requests the username is also written into the SAML request.
        brokerSessionContext.setLoggedInUsername(endUser.getUsername());
        if (brokerSessionContext.getBrokerRequestType() == BrokerRequestType.SAML) {
            brokerSessionContext.getSamlRequest().setUsername(endUser.getUsername());
        }
        // The updated context is saved to the session before the redirect so the /verifyidentity
        // request reads it.
        IdentityBrokerHandlerProvider.updateLogoutManager(brokerSessionContext.getCustomerId(), brokerSessionContext, brokerSessionContext.getExternalIdpConfiguration());
        IdentityBrokerHandlerProvider.updateRequestInSession(getHttpServletRequest(), brokerSessionContext);
        try {
            // A failed redirect is only logged; the caller still returns null.
            getHttpServletResponse().sendRedirect(getHttpServletRequest().getContextPath() + "/verifyidentity");
        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    public void setDropdownLocales(Map<String, String> dropdownLocales) {
        this.dropdownLocales = dropdownLocales;
    }

    public void setIdpUserLogin(IdpUserLogin idpUserLogin) {
        this.idpUserLogin = idpUserLogin;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIdpAuthenticationHandler(IdpAuthenticationHandler idpAuthenticationHandler) {
        this.idpAuthenticationHandler = idpAuthenticationHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public void setConfirmPassword(String confirmPassword) {
        this.confirmPassword = confirmPassword;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
        this.customerRebranding = customerRebranding;
    }

    public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
        this.passwordPolicyHandler = passwordPolicyHandler;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
        this.passwordPolicy = passwordPolicy;
    }

    public void setUserProvisioningHandler(UserProvisioningHandler userProvisioningHandler) {
        this.userProvisioningHandler = userProvisioningHandler;
    }

    public void setUserCustomAttributesMapping(List<CustomFields> userCustomAttributesMapping) {
        this.userCustomAttributesMapping = userCustomAttributesMapping;
    }

    public void setDefaultUserSignupFields(DefaultUserSignupFields defaultUserSignupFields) {
        this.defaultUserSignupFields = defaultUserSignupFields;
    }

    public void setLineNumbers(List<Integer> lineNumbers) {
        this.lineNumbers = lineNumbers;
    }

    public void setFileListMap(Map<Integer, File> fileListMap) {
        this.fileListMap = fileListMap;
    }

    public void setFileListMapFileName(Map<Integer, String> fileListMapFileName) {
        this.fileListMapFileName = fileListMapFileName;
    }

    public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
        this.oidcAuthenticationHandler = oidcAuthenticationHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setIdpSessionCtxHandler(IdpSessionContextHandler idpSessionCtxHandler) {
        this.idpSessionCtxHandler = idpSessionCtxHandler;
    }

    public void setIdpUserOnboardingHandler(IdpUserOnboardingHandler idpUserOnboardingHandler) {
        this.idpUserOnboardingHandler = idpUserOnboardingHandler;
    }

    public void setIdpUserRegistrationHandler(IdpUserRegistrationHandler idpUserRegistrationHandler) {
        this.idpUserRegistrationHandler = idpUserRegistrationHandler;
    }

    public void setCustomerOptions(Map<String, String> customerOptions) {
        this.customerOptions = customerOptions;
    }

    public void setCustomerEmailVerificationAPIHandler(CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler) {
        this.customerEmailVerificationAPIHandler = customerEmailVerificationAPIHandler;
    }

    public void setSendMail(SMTPHandler sendMail) {
        this.sendMail = sendMail;
    }

    public void setEnableI18NDropdown(Boolean enableI18NDropdown) {
        this.enableI18NDropdown = enableI18NDropdown;
    }

    public void setUserGroupListFromDB(List<UserGroup> userGroupListFromDB) {
        this.userGroupListFromDB = userGroupListFromDB;
    }

    public void setSelectedGroups(String selectedGroups) {
        this.selectedGroups = selectedGroups;
    }

    public void setEndUserGroupDetailsHandler(EndUserGroupDetailsHandler endUserGroupDetailsHandler) {
        this.endUserGroupDetailsHandler = endUserGroupDetailsHandler;
    }

    public void setUserGroupHandler(UserGroupHandler userGroupHandler) {
        this.userGroupHandler = userGroupHandler;
    }


    /**
     * Restores a half-filled form saved in the session under "INCOMPLETE_SIGNUP_DATA_" +
     * customerId + "_" + lowercased email or username, which has companion _TIMESTAMP and
     * _IP_ADDRESS keys. Without a customer id nothing happens, and any error is logged and
     * swallowed so show can continue.
     */
    private void populateIncompleteSignupData() {
        try {
            if (customerId == null) {
                return;
            }

            EndUser incompleteEndUser = null;

            // The lookup key prefers the email, then the username; with neither, the session is
            // scanned instead.
            String identifier = endUser != null && StringUtils.isNotBlank(endUser.getPrimaryEmail()) 
                ? endUser.getPrimaryEmail() 
                : (endUser != null && StringUtils.isNotBlank(endUser.getUsername()) ? endUser.getUsername() : null);

            // No identifier: take the first session attribute under this customer's prefix that
            // holds an EndUser.
            if (!StringUtils.isNotBlank(identifier)) {
                HttpSession session = getHttpServletRequest().getSession();
                Enumeration<String> attributeNames = session.getAttributeNames();
                String prefix = "INCOMPLETE_SIGNUP_DATA_" + customerId + "_";

                // When several keys match, which one is taken depends on the order
                // getAttributeNames yields them.
                while (attributeNames.hasMoreElements() && incompleteEndUser == null) {
                    String attrName = attributeNames.nextElement();
                    // The companion timestamp and IP keys share the prefix, so they are skipped by
                    // their suffixes.
                    if (attrName.startsWith(prefix) && !attrName.endsWith("_TIMESTAMP") && !attrName.endsWith("_IP_ADDRESS")) {
                        Object obj = session.getAttribute(attrName);
                        if (obj instanceof EndUser user) {
                            incompleteEndUser = user;
                            LOGGER.debug("Found incomplete signup data in session with key: {}, email={}, fname={}, lname={}",
                                attrName, incompleteEndUser.getPrimaryEmail(), incompleteEndUser.getFname(), incompleteEndUser.getLname());
                            break;
                        }
                    }
                }
            } else {
                String sessionKey = "INCOMPLETE_SIGNUP_DATA_" + customerId + "_" + identifier.toLowerCase();
                Object incompleteDataObj = getHttpServletRequest().getSession().getAttribute(sessionKey);
                if (incompleteDataObj instanceof EndUser user) {
                    incompleteEndUser = user;
                    LOGGER.debug("Retrieved incomplete signup data from session with key {}: email={}, fname={}, lname={}",
                        sessionKey, incompleteEndUser.getPrimaryEmail(), incompleteEndUser.getFname(), incompleteEndUser.getLname());
                }
            }

            // Merging only happens when an EndUser was found; other stored types are ignored.
            if (incompleteEndUser != null) {
                LOGGER.debug("Found incomplete signup data in session for email: {}, fname: {}, lname: {}",
                    incompleteEndUser.getPrimaryEmail(), incompleteEndUser.getFname(), incompleteEndUser.getLname());
                
                // Initialize endUser if null
                if (endUser == null) {
                    endUser = new EndUser();
                }
                
                // Email and username are only filled in when the current value is blank
                if (StringUtils.isBlank(endUser.getPrimaryEmail()) && StringUtils.isNotBlank(incompleteEndUser.getPrimaryEmail())) {
                    endUser.setPrimaryEmail(incompleteEndUser.getPrimaryEmail());
                    LOGGER.debug("Populated email from incomplete signup data: {}", incompleteEndUser.getPrimaryEmail());
                }
                if (StringUtils.isBlank(endUser.getUsername()) && StringUtils.isNotBlank(incompleteEndUser.getUsername())) {
                    endUser.setUsername(incompleteEndUser.getUsername());
                    LOGGER.debug("Populated username from incomplete signup data: {}", incompleteEndUser.getUsername());
                }
                // Always populate fname and lname from incomplete signup data if they exist there
                if (StringUtils.isNotBlank(incompleteEndUser.getFname())) {
                    endUser.setFname(incompleteEndUser.getFname());
                    LOGGER.debug("Populated first name from incomplete signup data: {}", incompleteEndUser.getFname());
                }
                if (StringUtils.isNotBlank(incompleteEndUser.getLname())) {
                    endUser.setLname(incompleteEndUser.getLname());
                    LOGGER.debug("Populated last name from incomplete signup data: {}", incompleteEndUser.getLname());
                }
                // Phone follows the same fill-only-when-blank rule as email and username.
                if (StringUtils.isBlank(endUser.getPrimaryPhone()) && StringUtils.isNotBlank(incompleteEndUser.getPrimaryPhone())) {
                    endUser.setPrimaryPhone(incompleteEndUser.getPrimaryPhone());
                    LOGGER.debug("Populated phone from incomplete signup data: {}", incompleteEndUser.getPrimaryPhone());
                }
                
                // Custom attributes are merged with the same fill-only-when-blank rule.
                populateCustomAttributes(incompleteEndUser);
                
                LOGGER.debug("After populating incomplete signup data - email: {}, username: {}, fname: {}, lname: {}",
                    endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname());

                // The merged user is written back to the session token so later requests start
                // from it.
                UserDetailsSessionToken sessionToken = getUserDetailsSessionToken();
                sessionToken.setEndUser(endUser);
                getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);

                LOGGER.debug("Populated form fields with incomplete signup data and updated session token");
            }
        } catch (Exception e) {
            LOGGER.error("Error populating incomplete signup data", e);
        }
    }


    /**
     * Copies custom attribute values from the saved user into endUser; either user being null
     * makes it a no-op.
     */
    private void populateCustomAttributes(EndUser incompleteEndUser) {
        if (incompleteEndUser == null || endUser == null) {
            return;
        }

        // The bound of 50 matches the highest case in getCustomAttribute and setCustomAttribute;
        // an index without a case reads as null and copies nothing.
        for (int i = 1; i <= 50; i++) {
            String incompleteValue = getCustomAttribute(incompleteEndUser, i);
            String currentValue = getCustomAttribute(endUser, i);

            // Only fill attributes that are blank on the current user
            if (StringUtils.isBlank(currentValue) && StringUtils.isNotBlank(incompleteValue)) {
                setCustomAttribute(endUser, i, incompleteValue);
            }
        }
    }

    /**
     * Maps an index from 1 to 50 to the matching custom attribute getter; any other index returns
     * null.
     */
    private String getCustomAttribute(EndUser endUser, int index) {
        switch (index) {
            case 1: return endUser.getCustomAttribute1();
            case 2: return endUser.getCustomAttribute2();
            case 3: return endUser.getCustomAttribute3();
            case 4: return endUser.getCustomAttribute4();
            case 5: return endUser.getCustomAttribute5();
            case 6: return endUser.getCustomAttribute6();
            case 7: return endUser.getCustomAttribute7();
            case 8: return endUser.getCustomAttribute8();
            case 9: return endUser.getCustomAttribute9();
            case 10: return endUser.getCustomAttribute10();
            case 11: return endUser.getCustomAttribute11();
            case 12: return endUser.getCustomAttribute12();
            case 13: return endUser.getCustomAttribute13();
            case 14: return endUser.getCustomAttribute14();
            case 15: return endUser.getCustomAttribute15();
            case 16: return endUser.getCustomAttribute16();
            case 17: return endUser.getCustomAttribute17();
            case 18: return endUser.getCustomAttribute18();
            case 19: return endUser.getCustomAttribute19();
            case 20: return endUser.getCustomAttribute20();
            case 21: return endUser.getCustomAttribute21();
            case 22: return endUser.getCustomAttribute22();
            case 23: return endUser.getCustomAttribute23();
            case 24: return endUser.getCustomAttribute24();
            case 25: return endUser.getCustomAttribute25();
            case 26: return endUser.getCustomAttribute26();
            case 27: return endUser.getCustomAttribute27();
            case 28: return endUser.getCustomAttribute28();
            case 29: return endUser.getCustomAttribute29();
            case 30: return endUser.getCustomAttribute30();
            case 31: return endUser.getCustomAttribute31();
            case 32: return endUser.getCustomAttribute32();
            case 33: return endUser.getCustomAttribute33();
            case 34: return endUser.getCustomAttribute34();
            case 35: return endUser.getCustomAttribute35();
            case 36: return endUser.getCustomAttribute36();
            case 37: return endUser.getCustomAttribute37();
            case 38: return endUser.getCustomAttribute38();
            case 39: return endUser.getCustomAttribute39();
            case 40: return endUser.getCustomAttribute40();
            case 41: return endUser.getCustomAttribute41();
            case 42: return endUser.getCustomAttribute42();
            case 43: return endUser.getCustomAttribute43();
            case 44: return endUser.getCustomAttribute44();
            case 45: return endUser.getCustomAttribute45();
            case 46: return endUser.getCustomAttribute46();
            case 47: return endUser.getCustomAttribute47();
            case 48: return endUser.getCustomAttribute48();
            case 49: return endUser.getCustomAttribute49();
            case 50: return endUser.getCustomAttribute50();
            default: return null;
        }
    }

    /**
     * Maps an index from 1 to 50 to the matching custom attribute setter; any other index only
     * logs a warning.
     */
    private void setCustomAttribute(EndUser endUser, int index, String value) {
        switch (index) {
            case 1: endUser.setCustomAttribute1(value); break;
            case 2: endUser.setCustomAttribute2(value); break;
            case 3: endUser.setCustomAttribute3(value); break;
            case 4: endUser.setCustomAttribute4(value); break;
            case 5: endUser.setCustomAttribute5(value); break;
            case 6: endUser.setCustomAttribute6(value); break;
            case 7: endUser.setCustomAttribute7(value); break;
            case 8: endUser.setCustomAttribute8(value); break;
            case 9: endUser.setCustomAttribute9(value); break;
            case 10: endUser.setCustomAttribute10(value); break;
            case 11: endUser.setCustomAttribute11(value); break;
            case 12: endUser.setCustomAttribute12(value); break;
            case 13: endUser.setCustomAttribute13(value); break;
            case 14: endUser.setCustomAttribute14(value); break;
            case 15: endUser.setCustomAttribute15(value); break;
            case 16: endUser.setCustomAttribute16(value); break;
            case 17: endUser.setCustomAttribute17(value); break;
            case 18: endUser.setCustomAttribute18(value); break;
            case 19: endUser.setCustomAttribute19(value); break;
            case 20: endUser.setCustomAttribute20(value); break;
            case 21: endUser.setCustomAttribute21(value); break;
            case 22: endUser.setCustomAttribute22(value); break;
            case 23: endUser.setCustomAttribute23(value); break;
            case 24: endUser.setCustomAttribute24(value); break;
            case 25: endUser.setCustomAttribute25(value); break;
            case 26: endUser.setCustomAttribute26(value); break;
            case 27: endUser.setCustomAttribute27(value); break;
            case 28: endUser.setCustomAttribute28(value); break;
            case 29: endUser.setCustomAttribute29(value); break;
            case 30: endUser.setCustomAttribute30(value); break;
            case 31: endUser.setCustomAttribute31(value); break;
            case 32: endUser.setCustomAttribute32(value); break;
            case 33: endUser.setCustomAttribute33(value); break;
            case 34: endUser.setCustomAttribute34(value); break;
            case 35: endUser.setCustomAttribute35(value); break;
            case 36: endUser.setCustomAttribute36(value); break;
            case 37: endUser.setCustomAttribute37(value); break;
            case 38: endUser.setCustomAttribute38(value); break;
            case 39: endUser.setCustomAttribute39(value); break;
            case 40: endUser.setCustomAttribute40(value); break;
            case 41: endUser.setCustomAttribute41(value); break;
            case 42: endUser.setCustomAttribute42(value); break;
            case 43: endUser.setCustomAttribute43(value); break;
            case 44: endUser.setCustomAttribute44(value); break;
            case 45: endUser.setCustomAttribute45(value); break;
            case 46: endUser.setCustomAttribute46(value); break;
            case 47: endUser.setCustomAttribute47(value); break;
            case 48: endUser.setCustomAttribute48(value); break;
            case 49: endUser.setCustomAttribute49(value); break;
            case 50: endUser.setCustomAttribute50(value); break;
            default: LOGGER.warn("Invalid custom attribute index: {}", index); break;
        }
    }

    /**
     * Removes the saved incomplete-form data and its _TIMESTAMP and _IP_ADDRESS companions for the
     * current user once sign-up is done; errors are logged and swallowed.
     */
    private void clearIncompleteSignupData() {
        try {
            if (customerId == null || endUser == null) {
                return;
            }

            // The key is built as in populateIncompleteSignupData (email first, then username,
            // lowercased), so data found there by the prefix scan under another identifier stays
            // in the session.
            String emailOrUsername = StringUtils.isNotBlank(endUser.getPrimaryEmail()) 
                ? endUser.getPrimaryEmail() 
                : endUser.getUsername();

            // With both email and username blank nothing is removed.
            if (StringUtils.isNotBlank(emailOrUsername)) {
                String sessionKey = "INCOMPLETE_SIGNUP_DATA_" + customerId + "_" + emailOrUsername.toLowerCase();
                getHttpServletRequest().getSession().removeAttribute(sessionKey);
                getHttpServletRequest().getSession().removeAttribute(sessionKey + "_TIMESTAMP");
                getHttpServletRequest().getSession().removeAttribute(sessionKey + "_IP_ADDRESS");
                LOGGER.debug("Cleared incomplete signup data from session with key: {}", sessionKey);
            }
        } catch (Exception e) {
            LOGGER.error("Error clearing incomplete signup data", e);
        }
    }

}
