/*
 * Runs the second-factor stage of a brokered single sign-on login as a Struts action.
 * perform2Factor reads the broker session context and checks the licence, then loads the end user
 * and the IdP policy. It then picks one path: an MFA challenge, a risk-based KBA challenge, user
 * sign-up, inline registration, or a direct response back to the relying application.
 * validate2Factor checks the submitted answer through the identity broker handler, records a
 * successful second factor in an in-memory MFA context and redirects onward, while resendBrokerOTP
 * and cancelAuthentication act on the same pending challenge. State crosses requests through HTTP
 * session attributes and the authentication session context registry, and prepare() loads customer
 * branding before each action method runs.
 */
package com.lanvirio.mobileauth.otp.broker.action;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.audit.dto.AuditType;
import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.UserDetailsSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnLevel;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.broker.handler.IdentityBrokerHandler;
import com.lanvirio.mobileauth.otp.broker.registry.IdentityBrokerRegistry;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.MfaContextRegistry;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.business.User2FADetailsHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.enums.MfaContextStatus;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.generators.PasswordGenerator;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSAMLHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.User2FAMethods;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpSAMLRequest;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternRegistry;
import com.lanvirio.mobileauth.otp.progressiveprofiling.ProgressiveProfilingHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.net.URISyntaxException;
import java.sql.Timestamp;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.jetbrains.annotations.NotNull;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * <p>Action file for sso login.</p>
 *
 *  @see BaseAction
 */

public class IdentityBroker2FAction extends BaseAction implements Preparable {

    private static final Logger LOGGER = LogManager.getLogger(IdentityBroker2FAction.class);

    /**
     * Built once when the class loads, by appending the error path to the configured auth server
     * context path. Lockout redirects add an errorReference query parameter to it.
     */
    private static final String ERROR_PAGE_URL = PropertiesRegistry.getProperty("auth.server.context.path").concat("/identityerror");

    @Getter
    @Setter
    private IdentityBrokerHandler identityBrokerHandler;

    @Getter
    @Setter
    private IdpSAMLHandler idpSamlHandler;

    @Getter
    @Setter
    private IdpPolicyHandler idpPolicyHandler;

    @Getter
    @Setter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    /**
     * Custom profile attributes for the USER_PROFILE context, loaded during inline registration so
     * the registration page can render them. They also feed the decision to skip the basic-info
     * step.
     */
    @Getter
    @Setter
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();

    /**
     * Exposed to the views. Inline registration sets it to the user's primary email, and the RBA
     * path sets it to the broker or SAML username.
     */
    @Getter
    @Setter
    private String username;

    /**
     * Starts as an empty instance and is replaced by the lookup in perform2Factor or
     * validate2Factor. Inline registration may replace it with a newly created user.
     */
    @Getter
    @Setter
    private EndUser endUser = new EndUser();

    /**
     * Holds the challenge data built from the last challengeUser response. validate2Factor and
     * cancelAuthentication read its auth type, transaction id, questions and out-of-band flag, so
     * on those requests it must describe the pending challenge.
     */
    @Getter
    @Setter
    private AuthenticationWrapper authenticationWrapper = new AuthenticationWrapper();

    private static final PasswordGenerator passwordGenerator = new PasswordGenerator();

    @Getter
    @Setter
    private IdpAuthenticationHandler idpAuthenticationHandler;

    @Getter
    @Setter
    private IdpUserRegistrationHandler idpUserRegistrationHandler;

    @Getter
    @Setter
    private EndUserHandler userHandler;

    @Getter
    @Setter
    private CustomerPagesRebrandingPreferences customerRebranding;

    @Getter
    @Setter
    private AuthenticationAPIHandler authenticationAPIHandler;

    @Getter
    @Setter
    private CustomerLicenseHandler customerLicenseHandler;

    @Getter
    @Setter
    private User2FADetailsHandler user2FADetailsHandler;

    @Getter
    @Setter
    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Filled only by testSAMLConfig. Each multi-valued attribute is flattened with
     * Arrays.toString, so {"a","b"} becomes "[a, b]".
     */
    @Getter
    @Setter
    private Map<String, String> samlResponseAttributes = new HashMap<>();

    /**
     * Loaded in perform2Factor before any challenge path runs. initiateBroker2FAAction reads the
     * USER_SELECT_2FA option from it, so it depends on that order.
     */
    @Getter
    @Setter
    private HashMap<String, String> customerOptionsMap;

    /**
     * Empty on the first pass, when the list of methods is shown. When the user picks from that
     * list, the chosen value is copied into the broker context and the challenge then ends on the
     * consent result.
     */
    @Getter
    @Setter
    private String selected2FAMethod;

    /**
     * Filled together with configured2FAMethods, only when user selection is on and no method has
     * been chosen yet.
     */
    @Getter
    @Setter
    private List<User2FAMethods> enabled2FAMethods;

    @Getter
    @Setter
    private List<User2FAMethods> configured2FAMethods;

    /**
     * Read from the user handler for the user's customer and copied into the authentication
     * session context so later challenge pages can read it.
     */
    @Getter
    @Setter
    private Boolean forgotPhoneEnabled;

    @Getter
    @Setter
    private PasswordPolicy passwordPolicy;

    @Getter
    @Setter
    private PasswordPolicyHandler passwordPolicyHandler;

    @Getter
    @Setter
    private Boolean showPasswordField;

    @Getter
    @Setter
    private Boolean securityCodesEnabled;

    /**
     * Resolved through ComponentAccessor when the action is constructed. validate2Factor uses it
     * to count the remaining attempts after a failed answer.
     */
    @Getter
    @Setter
    private MfaContextRegistry mfaContextRegistry = (MfaContextRegistry) ComponentAccessor.getComponent(MfaContextRegistry.class);

    @Getter
    @Setter
    private ProgressiveProfilingHandler progressiveProfilingHandler;

    /**
     * Name of the request parameter that validate2Factor checks. A value equal to OFFLINE,
     * ignoring case, switches the selected method to soft token.
     */
    @Getter
    private final String MODE = "mode";

    @Getter
    private final String OFFLINE = "offline";

    /**
     * checkExpiry throws LicenseException. perform2Factor turns that exception into the lc_failed
     * result.
     */
    @Autowired
    @Getter
    @Setter
    LicensingUtility licensingUtility;

    @Getter
    @Setter
    private String elapsedTimeInSeconds;

    @Getter
    @Setter
    private AuditOperationsHandler auditOperationsHandler;

    @Getter
    @Setter
    private CorrelationIdHandler correlationIdHandler;

    @Getter
    @Setter
    private MfaContextCaptureHandler mfaContextCaptureHandler;

    /**
     * The minimum number of seconds between OTP resends, parsed when the action is constructed.
     * Integer.parseInt throws if the configured value is missing or not numeric.
     */
    @Getter
    @Setter
    private int otpResendTime = Integer.parseInt(PropertiesRegistry.getProperty("otp.resend.limit.seconds"));

    /**
     * Entry point after the external IdP has authenticated the user. It returns a redirect or view
     * name for the chosen path. It returns "input" when the context is missing, when login of the
     * supported IdP type fails, or after most errors, and in those cases SAML_ERROR or action
     * errors carry the message to the view.
     */
    @Auditing(event = "two.factor.login", auditType = AuditType.SSO, isFailure = true, isEventUpdatable = true)
    public String perform2Factor() {
        LOGGER.debug("IdentityBroker2FAction: perform2Factor()");
        // Read before the try block so that every catch branch can pass it to the SSO audit even
        // when the context lookup fails.
        String brokerLoggedInUsername = (String) this.getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername");
        // Declared outside the try block so the catch handlers can audit with it. It stays null if
        // the failure happens before the session lookup.
        IdentityBrokerSessionContext context = null;
        try {
            context = getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());

            if (context != null) {
                //throw error if license issue
                licensingUtility.checkExpiry(context.getCustomerId(), "NONE");

                // These three return-URL markers identify a configuration test run. The received
                // attributes are displayed instead of logging anyone in.
                if (StringUtils.equalsIgnoreCase("testSAMLConfig", context.getReturnURL()) || StringUtils.equalsIgnoreCase("testOAuthConfig", context.getReturnURL()) || StringUtils.equalsIgnoreCase("testJwtConfig", context.getReturnURL())) {
                    return testSAMLConfig(context);
                }
                // Records the broker flow type before any branch runs, so later flow steps know
                // which flow they are part of.
                setCurrentAuthnFlow(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType());
                this.endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);

                // A user flagged for deletion is rejected here. The BusinessException is caught
                // below, audited and answered with "input".
                if (this.endUser != null && Boolean.TRUE.equals(this.endUser.getMarkForDeletion())) {
                    throw new BusinessException(Messages.getMessage("error.enduser.disabled.by.admin"), BusinessErrorCode.ENDUSER_DISABLED_BY_ADMIN);
                }

                customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(context.getCustomerId());
                LOGGER.debug("customer option:{}", customerOptionsMap);

                IdpPolicy idpPolicy = this.identityBrokerHandler.getIdPPolicyAndUpdateInContext(context, this.endUser.getPrimaryEmail(), this.endUser, customerOptionsMap);

                // The primary email is used if it is present and non-empty; otherwise the
                // logged-in username is used. For example, email "" and login "jdoe" gives "jdoe".
                // If both are missing, an IllegalArgumentException is thrown, which the Throwable
                // handler audits generically.
                String userIdentifier = Optional.ofNullable(this.endUser.getPrimaryEmail()).filter(email -> !email.isEmpty()).orElse(context.getLoggedInUsername());

                if (userIdentifier == null || userIdentifier.isEmpty()) {
                    throw new IllegalArgumentException("User identifier cannot be null or empty.");
                }

                // A missing policy raises IDP_POLICY_NOT_FOUND. The catch branch maps that code to
                // its own audit text, which setFailureSSOAudit relabels as a policy check.
                if (Optional.ofNullable(idpPolicy).isEmpty()) {
                    throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription()), BusinessErrorCode.IDP_POLICY_NOT_FOUND);
                }
                LOGGER.debug("Customer id: {}", context.getCustomerId());
                // The resolved session id is passed only to the existing-session MFA check below.
                String sessionId = Utility.resolveSessionIdsSafely(this.getHttpServletRequest());

                // For a user who already holds an authenticated session, MFA is repeated only when
                // it is required and the policy forces 2FA on login, or when existing-session
                // enforcement applies. Otherwise RBA is run if enabled, and if not, the response
                // is sent straight back.
                if (SecurityHelper.isUserAuthenticated(context)) {

                    // isSecondFactorRequired is evaluated first. It can rewrite the policy's
                    // mandatory flag from the user's own setting before the force-on-login flag is
                    // read from the context's policy.
                    if ((this.isSecondFactorRequired(idpPolicy) && context.getIdpPolicy().getForce_2faOnLogin()) || BooleanUtils.isTrue(isMfaForcedForExistingSession(this.endUser.getCustomerId(), idpPolicy, sessionId, this.endUser.getPrimaryEmail(), context))) {
                        return this.initiateBroker2FAAction(context);
                    } else if (this.isRbaEnabled(context)) {
                        return this.initiateBrokerRBAAction(this.getHttpServletRequest(), context);
                    }
                    return this.identityBrokerHandler.createResponseAndRedirect(this.getHttpServletRequest(), this.getHttpServletResponse(), context, context.getAttributes());
                }

                // For a fresh login the checks run in a fixed order: mandatory second factor, then
                // RBA, then self sign-up. The first one that matches decides the result.
                if (this.isSecondFactorRequired(idpPolicy)) {
                    return this.initiateBroker2FAAction(context);
                } else if (this.isRbaEnabled(context)) {
                    return this.initiateBrokerRBAAction(this.getHttpServletRequest(), context);
                } else if (this.isUserSignUpRequired(context)) {
                    return this.registerEndUser(context);
                }

                // If this helper returns false, control leaves the block and reaches the "Invalid
                // login request" message and the "input" result, the same as a missing context.
                if (loginUserForSupportedIdpTypes(context, this.getCurrentUsername())) {
                    // Progressive profiling is evaluated before auto-registration, so an
                    // auto-registered user who still has profile fields pending goes to profiling
                    // rather than to self-service.
                    boolean isProgressiveProfilingEnabled = progressiveProfilingHandler.promptToProgressiveProfile(context.getCustomerId(), this.endUser);
                    IdpSAMLRequest samlRequest = context.getSamlRequest();

                    // Auto-registration happens only for an IdP-initiated SAML request whose user
                    // has a first name, last name, username and email, and whose IdP flag is null
                    // or false.
                    if (isAllDetailsPresent(this.endUser) && samlRequest != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest()) && (this.endUser.getIdpEnabled() == null || !this.endUser.getIdpEnabled())) {
                        userHandler.autoRegisterUser(this.endUser, passwordPolicyHandler.getPasswordPolicyForCustomer(this.endUser.getCustomerId()));
                        if (!isProgressiveProfilingEnabled) {
                            return "redirectselfservice";
                        }
                    }

                    if (isProgressiveProfilingEnabled) {
                        super.getHttpServletRequest().getSession().setAttribute("progressive_profile", "brokerflow");
                        return "progressive_profile";
                    }
                    return this.identityBrokerHandler.createResponseAndRedirect(this.getHttpServletRequest(), this.getHttpServletResponse(), context, context.getAttributes());
                }
            }
            // Reached when no broker context is in the session, or when the supported-IdP login
            // did not succeed.
            LOGGER.debug("perform2Factor: Invalid request. Context NOT found in the session.");
            this.getHttpServletRequest().getSession().setAttribute("SAML_ERROR", "Invalid login request. Please try again.");
        } catch (LicenseException e) {
            auditOperationsHandler.addBrokerSSOLoginAudit(brokerLoggedInUsername, context, e.getMessage(), "FAILED", false);
            addFieldError("errorcode", e.getErrorCode());
            addFieldError("errormessage", e.getMessage());
            return "lc_failed";
        } catch (BusinessException e) {
            LOGGER.error(e.getMessage(), e);
            this.getHttpServletRequest().getSession().setAttribute("SAML_ERROR", e.getMessageDetails());
            // A missing policy is audited with the localized policy-not-found text.
            // setFailureSSOAudit compares against exactly that text to switch the audit event
            // type.
            if (e.getErrorCode().equals(BusinessErrorCode.IDP_POLICY_NOT_FOUND)) {
                setFailureSSOAudit(getText("error.idp.policy.not.found"), this.getHttpServletRequest());
            } else {
                setFailureSSOAudit(getText(e.getMessage()), this.getHttpServletRequest());
            }
            auditOperationsHandler.addBrokerSSOLoginAudit(brokerLoggedInUsername, context, e.getMessageDetails(), "FAILED", false);
            // A timed lockout leads to the error page with an ACCOUNT_TEMPORARILY_LOCKED
            // reference. If the redirect itself fails, the IOException becomes a SystemException
            // that leaves this method.
            if (BusinessErrorCode.ENDUSER_DISABLED_WITH_FAILED_ATTEMPT_TIMED.equals(e.getErrorCode())) {
                try {
                    this.getHttpServletResponse().sendRedirect(ERROR_PAGE_URL.concat("?errorReference=ACCOUNT_TEMPORARILY_LOCKED"));
                    return "error";
                } catch (IOException ioException) {
                    LOGGER.error("Error occurred while redirecting to the error page.", ioException);
                    throw new SystemException("An error occurred while redirecting to the error page.", SystemErrorCode.SEND_REQUEST_ERROR);
                }
            } else {
                addActionError(e.getMessageDetails());
            }
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            setFailureSSOAudit(getText("error.validate.user.identity"), this.getHttpServletRequest());
            auditOperationsHandler.addBrokerSSOLoginAudit(brokerLoggedInUsername, context, getText("error.validate.user.identity"), "FAILED", false);
        }
        return "input";
    }

    /**
     * Returns true only when all four fields are non-blank. A value made only of whitespace counts
     * as missing.
     */
    private boolean isAllDetailsPresent(EndUser endUser) {
        return StringUtils.isNotBlank(endUser.getLname()) && StringUtils.isNotBlank(endUser.getFname()) && StringUtils.isNotBlank(endUser.getUsername()) && StringUtils.isNotBlank(endUser.getPrimaryEmail());
    }

    @NotNull
    private String testSAMLConfig(IdentityBrokerSessionContext context) {
        Map<String, String[]> attributes = context.getAttributes();
        // The keys are copied to an array first, and each value array is then turned into a single
        // string.
        String[] key = attributes.keySet().toArray(new String[0]);
        for (String s : key) {
            String value = Arrays.toString(attributes.get(s));
            this.samlResponseAttributes.put(s, value);
        }
        return "testSuccess";
    }

    private void checkIdpPolicyForApp(IdpPolicy idpPolicy) {
        if (idpPolicy == null) {
            this.getHttpServletRequest().setAttribute("SAML_ERROR", "Invalid login request. Please try again.");
            throw new BusinessException(Messages.getMessageFromKey(BusinessErrorCode.IDP_POLICY_NOT_FOUND.getDescription()), BusinessErrorCode.IDP_POLICY_NOT_FOUND);
        }
    }

    /**
     * Has a side effect. When the user has a primary email, setSecondFactorEnabled may overwrite
     * the policy's mandatory flag before it is read. For example, a policy with mandatory true,
     * end-user 2FA enabled, the MFA capability allowed and a user flag of false returns false.
     */
    private Boolean isSecondFactorRequired(IdpPolicy idpPolicy) {
        if (StringUtils.isNotBlank(this.endUser.getPrimaryEmail())) {
            setSecondFactorEnabled(this.endUser, idpPolicy);
        }
        return idpPolicy != null && idpPolicy.getIsSecondFactorMandatory();
    }

    /**
     * Mutates the policy object passed in. If the END_USER role may enable MFA and the policy
     * enables end-user second factor, the user's admin-login second-factor flag replaces the
     * policy's mandatory flag. Every later read of the same object sees that value.
     */
    private void setSecondFactorEnabled(EndUser endUser, IdpPolicy idpPolicy) {
        HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities(Role.END_USER.getRole(), new ArrayList<>(Collections.singletonList(Role.END_USER.getRole())), endUser.getCustomerId());
        UserCapabilities userMfaCapability = userCapabilitiesMap.get(DefaultUserCapabilities.ENABLE_ENDUSER_MFA.getCapability());

        if (userMfaCapability.getIsAllowed() && Boolean.TRUE.equals(idpPolicy.getIsEndUserSecondFactorEnabled())) {
            idpPolicy.setIsSecondFactorMandatory(endUser.getAdminLoginSecondFactorEnabled());
        }
    }

    /**
     * RBA counts as enabled when the context's policy exists and at least one of its device,
     * location, time-of-access or IP checks is on.
     */
    private Boolean isRbaEnabled(IdentityBrokerSessionContext context) {
        return context.getIdpPolicy() != null && (context.getIdpPolicy().getEnableRbaDevice() || context.getIdpPolicy().getEnableRbaLocation() || context.getIdpPolicy().getEnableRbaTimeOfAccess() || context.getIdpPolicy().getEnableRbaIp());
    }

    /**
     * Sign-up is needed only when the external IdP configuration auto-creates users and no user
     * exists yet with the logged-in name as username or email. Otherwise it returns false.
     */
    private boolean isUserSignUpRequired(IdentityBrokerSessionContext context) throws IOException {
        boolean showUserSignUp = false;
        if (BooleanUtils.isTrue(context.getExternalIdpConfiguration().getAutoCreateUsers())) {

            // Check if user is already Registered.
            showUserSignUp = !this.userHandler.isExistingUserByUsernameOrEmail(context.getExternalIdpConfiguration().getCustomerId(), context.getLoggedInUsername());
        }
        return showUserSignUp;
    }

    /**
     * Inline registration for a user who is not registered yet. It prepares the registration token
     * in the session and either challenges over SMS right away or returns one of the two
     * configure-second-factor views.
     */
    private String registerEndUserWithSecondFactor(IdentityBrokerSessionContext context) throws LicenseException {
        LOGGER.info("User doesn't exist. Do Inline Registration.");

        boolean userCreatedInThisFlow = false;

        // A user is created only when none was loaded or the loaded one has no email. The flag
        // records this so the skip-basic-info decision can use it.
        if (endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail())) {
            this.endUser = this.identityBrokerHandler.createUser(context);
            userCreatedInThisFlow = true;
        }

        // customerRebranding comes from prepare(), so its customer id, not the end user's, decides
        // whether a password field is shown and which policy applies.
        showPasswordField = this.userHandler.showPasswordOnUserRegistration(context, this.customerRebranding.getCustomerId());

        if (showPasswordField) {
            this.passwordPolicy = this.passwordPolicyHandler.getPasswordPolicyForCustomer(this.customerRebranding.getCustomerId());
        }

        this.userCustomAttributesMapping = this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerList(this.endUser.getCustomerId(), "USER_PROFILE");
        this.username = this.endUser.getPrimaryEmail();

        // Reuses the registration token already in the session or creates one. It is stored again
        // under the same attribute after it has been updated.
        UserDetailsSessionToken sessionToken = getUserDetailsSessionToken();
        sessionToken.setEndUser(this.endUser);

        LOGGER.debug("is second factor mandatory : {}", context.getIdpPolicy().getIsSecondFactorMandatory());
        // The user-level override is applied to the context's policy before its mandatory flag is
        // copied into the registration token.
        this.setSecondFactorEnabled(this.endUser, context.getIdpPolicy());
        sessionToken.setSecondFactorMandatory(context.getIdpPolicy().getIsSecondFactorMandatory());
        this.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);

        // When the customer's default second factor is SMS and the user has a phone number, an OTP
        // challenge is sent now. Without a phone, or with another default, the flow continues to
        // the configure views.
        if (OptionsHandlerProvider.isCustomerOptionExists(this.endUser.getCustomerId(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.name()) && OptionsHandlerProvider.getCustomerOptionValue(this.endUser.getCustomerId(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.name()).equalsIgnoreCase(AuthenticationType.SMS.name())) {
            LOGGER.debug("default 2fa method is otp over sms.");
            if (StringUtils.isNotBlank(this.endUser.getPrimaryPhone())) {
                LOGGER.debug("user phone not null");
                String deviceDetails = Utility.getDeviceDetails(this.getHttpServletRequest());

                // Device details travel to the challenge as a single-element array in the
                // context's attribute map.
                context.getAttributes().put("deviceDetails", new String[]{deviceDetails});
                AuthnResponse authnResponse = this.identityBrokerHandler.challengeUser(context, endUser);
                this.authenticationWrapper = new AuthenticationWrapper(authnResponse);
                context.setQuestions(authnResponse.getQuestions());
                this.identityBrokerHandler.updateRequestInSession(this.getHttpServletRequest(), context);
                if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    this.addActionMessage(MessageUtility.getLocalizedMessage(authnResponse, LocaleUtils.getRequestLocale(this.getHttpServletRequest())));
                    return SUCCESS;
                } else if (StringUtils.equals(authnResponse.getMessage(), BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription())) {
                    this.addActionError(this.getText("error.2fa.not.configured").formatted());
                    return ERROR;
                } else {
                    this.getHttpServletRequest().setAttribute("SAML_ERROR", "We were not able to sign you in. Please try again or contact your administrator.");
                    return INPUT;
                }
            }
        }

        if (this.idpUserRegistrationHandler.shouldSkipBasicInfoInlineRegistration(userCreatedInThisFlow, this.endUser, this.userCustomAttributesMapping)) {
            return "configuresecondfactor_skip_basic";
        }

        return "configuresecondfactor";
    }

    /**
     * Builds an EndUser that is not yet saved, using the identity the broker received. It places
     * the user in the session registration token and returns "register".
     */
    private String registerEndUser(IdentityBrokerSessionContext context) {
        LOGGER.info("User doesn't exist. Do User Sign up.");
        UserDetailsSessionToken sessionToken = getUserDetailsSessionToken();
        EndUser endUser = new EndUser();
        endUser.setCustomerId(context.getExternalIdpConfiguration().getCustomerId());
        IdpSAMLRequest samlRequest = context.getSamlRequest();
        // Without a SAML request, the username and external id come from the logged-in name. The
        // email comes from the SAML response NameID when a response exists, or falls back to the
        // logged-in name.
        if (samlRequest == null) {
            endUser.setUsername(context.getLoggedInUsername());
            endUser.setExternalEndUserId(context.getLoggedInUsername());

            if (context.getSamlResponse() != null) {
                endUser.setPrimaryEmail(context.getSamlResponse().getNameId());
            } else {
                endUser.setPrimaryEmail(context.getLoggedInUsername());
            }
        } else {
            endUser.setPrimaryEmail(samlRequest.getUsername());
            endUser.setExternalEndUserId(samlRequest.getUsername());
            endUser.setUsername(samlRequest.getUsername());
        }
        sessionToken.setEndUser(endUser);

        // When there is no policy, second factor is marked not mandatory for the sign-up. When a
        // policy exists, the user-level override is applied first.
        if (context.getIdpPolicy() != null) {
            this.setSecondFactorEnabled(endUser, context.getIdpPolicy());
            LOGGER.debug("is second factor mandatory : {}", context.getIdpPolicy().getIsSecondFactorMandatory());
            sessionToken.setSecondFactorMandatory(context.getIdpPolicy().getIsSecondFactorMandatory());
        } else {
            LOGGER.debug("IdP Policy not found. Ignoring 2nd factor.");
            sessionToken.setSecondFactorMandatory(false);
        }
        this.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
        return "register";
    }

    /**
     * Sends the MFA challenge to a registered user, or hands off to inline registration. It
     * returns SUCCESS or "consent" once the challenge is sent, "list" when the user must choose a
     * method, or a redirect when a passkey login makes FIDO2 redundant.
     */
    private String initiateBroker2FAAction(IdentityBrokerSessionContext context) throws LicenseException, IOException, URISyntaxException {
        HttpServletRequest request = this.getHttpServletRequest();
        // Marks the transaction as MFA under the request's correlation id. validate2Factor later
        // reads this type back.
        ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationId(this.getHttpServletRequest()), "MFA");

        if (this.identityBrokerHandler.isUserRegistered(this.endUser)) {
            this.passwordPolicy = this.passwordPolicyHandler.getPasswordPolicyForCustomer(endUser.getCustomerId());

            // The disabled-user check runs before any challenge is sent, using the customer's
            // password policy that was just loaded.
            this.getIdpAuthenticationHandler().handleIfUserIsDisabled(endUser.getCustomerId(), endUser, passwordPolicy);

            this.setForgotPhoneEnabled(this.userHandler.getForgotPhoneEnabled(this.endUser.getCustomerId()));
            this.setSecurityCodesEnabled(this.userHandler.getSecurityCodesEnabled(this.endUser.getCustomerId()));

            // Check if user is logged in with passkey
            if (this.isLoggedInWithPasskey()) {

                // Get the policy-enforced second factor authentication type.
                IdpPolicy idpPolicy = context.getIdpPolicy();
                String policySecondFactor = idpPolicy != null
                        ? idpPolicy.getSecondFactorAuthType()
                        : null;

                // Update MFA only if user has configured the method
                if (StringUtils.isNotBlank(policySecondFactor) && !StringUtils.equalsIgnoreCase(policySecondFactor, AuthenticationType.NONE.getType()) && this.userHandler.is2FAMethodConfigured(this.endUser.getCustomerId(), this.endUser, policySecondFactor)) {
                    // The policy's method replaces the user's second factor only when it is set,
                    // is not NONE, and is already configured for this user.
                    this.endUser.setSecondFactorAuthType(policySecondFactor);
                }

                AuthnSessionContext brokerAuthnCtx = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
                // FIDO2 is skipped only when the user's second factor is FIDO2 and no explicit 2FA
                // choice is recorded in the authentication context. A missing context counts as no
                // choice.
                boolean skipFido2 = !Boolean.TRUE.equals(brokerAuthnCtx != null ? brokerAuthnCtx.getUserSelect2FA() : null) && AuthenticationType.FIDO2.equals(this.endUser.getSecondFactorAuthenticationType());
                if (skipFido2) {
                    LOGGER.debug("initiateBroker2FAAction: skipping FIDO2 MFA because user is logged in with passkey (broker flow)");
                    return this.identityBrokerHandler.createResponseAndRedirect(request, getHttpServletResponse(), context, context.getAttributes());
                }
            }

            // With user-selected 2FA, the first pass lists the configured methods. A later pass
            // that carries selected2FAMethod copies it into the context and continues to the
            // challenge.
            if (CustomerOptionUtils.isOptionSet(CustomerOptionType.USER_SELECT_2FA, this.customerOptionsMap)) {
                if (StringUtils.isEmpty(this.getSelected2FAMethod())) {
                    configured2FAMethods = this.user2FADetailsHandler.getAllowed2FAMethodsForUser(context.getCustomerId(), context.getLoggedInUsername());
                    enabled2FAMethods = this.user2FADetailsHandler.getEnabled2FAMethodsForUser(context.getCustomerId(), context.getLoggedInUsername());
                    Boolean isMicrosoftPushInConfigured2FAMethods = this.user2FADetailsHandler.isAuthTypeInConfigured2FAMethods(context.getCustomerId(), this.endUser, AuthenticationType.MICROSOFT_PUSH);
                    Boolean isMicrosoftPushInEnabled2FAMethods = false;
                    // The enabled-methods check for Microsoft push runs only when push is not
                    // already among the configured methods. Either match sets the session flag
                    // that shows the option.
                    if (!isMicrosoftPushInConfigured2FAMethods) {
                        isMicrosoftPushInEnabled2FAMethods = this.user2FADetailsHandler.isAuthTypeInEnabled2FAMethods(context.getCustomerId(), this.endUser, AuthenticationType.MICROSOFT_PUSH);
                    }

                    if (isMicrosoftPushInConfigured2FAMethods || isMicrosoftPushInEnabled2FAMethods) {
                        request.getSession().setAttribute("showMicrosoftPush", true);
                    }
                    Boolean isNumberMatchingEnabled = this.customerOptionsHandler.isNumberMatchingEnabled(context.getCustomerId());
                    request.getSession().setAttribute("number_matching_enabled", isNumberMatchingEnabled);
                    // When no methods are configured, no list is shown and the policy-based
                    // challenge below runs instead.
                    if (configured2FAMethods.size() > 0) {
                        setCurrentAuthnFlow(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW_SHOW_2FA_LIST.getFlowType());
                        return "list";
                    }
                } else {
                    context.setSelected2FAMethod(this.getSelected2FAMethod());
                }
            }

            /* Send challenge to user - based on policy */
            String deviceDetails = Utility.getDeviceDetails(request);

            context.getAttributes().put("deviceDetails", new String[]{deviceDetails});
            AuthnResponse authnResponse = this.identityBrokerHandler.challengeUser(context, endUser);
            this.authenticationWrapper = new AuthenticationWrapper(authnResponse);
            context.setQuestions(authnResponse.getQuestions());
            this.identityBrokerHandler.updateRequestInSession(request, context);
            // After the challenge, the authentication session context receives the customer,
            // policy, user and the two recovery flags, so later validation steps can read them.
            AuthnSessionToken sessionToken = this.getAuthnSessionToken();
            AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            authnSessionContext.setCustomerId(context.getCustomerId());
            authnSessionContext.setIdpPolicy(context.getIdpPolicy());
            authnSessionContext.setEndUser(this.endUser);
            authnSessionContext.setForgotPhoneEnabled(this.forgotPhoneEnabled);
            authnSessionContext.setSecurityCodesEnabled(this.securityCodesEnabled);
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);
            // On success, the policy challenge returns SUCCESS, and a challenge for a
            // user-selected method returns "consent".
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
                this.addActionMessage(MessageUtility.getLocalizedMessage(authnResponse, LocaleUtils.getRequestLocale(request)));
                if (StringUtils.isEmpty(context.getSelected2FAMethod())) {
                    return SUCCESS;
                }
                return "consent";
            } else if (StringUtils.equals(authnResponse.getMessage(), BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription())) {
                this.addActionError(this.getText("error.2fa.not.configured").formatted());
                return ERROR;
            } else {
                request.setAttribute("SAML_ERROR", "We were not able to sign you in. Please try again or contact your administrator.");
                return INPUT;
            }
        } else {
            return registerEndUserWithSecondFactor(context);
        }
    }

    /**
     * Risk-based path. A registered user gets a KBA challenge and the result "rbaenabled"; an
     * unregistered user goes to inline registration.
     */
    private String initiateBrokerRBAAction(HttpServletRequest request, IdentityBrokerSessionContext context) throws LicenseException {
        LOGGER.info("RBA is enabled");
        ActiveUsageAuthTypeRegistry.updateTransactionType(correlationIdHandler.getCorrelationId(request), "ADAPTIVE");

        if (this.identityBrokerHandler.isUserRegistered(this.endUser)) {
            LOGGER.info("user already exist");
            // WS-Fed, OAuth, JWT and Oracle brokers take the username from the logged-in name. Any
            // other type reads it from the SAML request, which must then be present.
            if (context.getBrokerRequestType() == BrokerRequestType.WSFED || context.getBrokerRequestType() == BrokerRequestType.OAUTH || context.getBrokerRequestType() == BrokerRequestType.JWT || context.getBrokerRequestType() == BrokerRequestType.ORACLE) {
                this.username = context.getLoggedInUsername();
            } else {
                this.username = context.getSamlRequest().getUsername();
            }
            LOGGER.debug("username -> " + this.username);

            // Builds a login-named challenge request for KBA. The customer id is passed as a
            // string and the user id comes from the loaded user.
            GenerateOtpRequest generateOtpRequest = new GenerateOtpRequest(context.getCustomerId().toString(), new RequestUser(this.username, null, null, this.endUser.getUserId()));
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.KBA.toString());

            generateOtpRequest.setTransactionName("login");

            AuthnChallengeRequest challengeRequest = new AuthnChallengeRequest(generateOtpRequest);

            AuthnResponse authnResponse = this.getAuthenticationAPIHandler().challengeUser(challengeRequest, new ActorDetails(context.getIdpPolicy()));
            context.setQuestions(authnResponse.getQuestions());
            // Uses this class's own updateRequestInSession, which registers the context under the
            // session's transaction id.
            this.updateRequestInSession(this.getHttpServletRequest(), context);
            AuthnSessionToken sessionToken = this.getAuthnSessionToken();
            AuthnSessionContext authnSessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            // Here the customer id comes from the session, while the MFA path takes it from the
            // broker context.
            authnSessionContext.setCustomerId(this.getCurrentCustomerIdFromSession());
            authnSessionContext.setIdpPolicy(context.getIdpPolicy());
            authnSessionContext.setEndUser(endUser);

            this.setForgotPhoneEnabled(this.userHandler.getForgotPhoneEnabled(this.endUser.getCustomerId()));
            this.setSecurityCodesEnabled(this.userHandler.getSecurityCodesEnabled(this.endUser.getCustomerId()));
            authnSessionContext.setForgotPhoneEnabled(this.forgotPhoneEnabled);
            authnSessionContext.setSecurityCodesEnabled(this.securityCodesEnabled);
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, authnSessionContext);
            // MAC headers are prepared last, after the authentication session context has been
            // stored.
            this.checkMACHeaders(context.getIdpPolicy());
            return "rbaenabled";
        } else {
            return this.registerEndUserWithSecondFactor(context);
        }
    }

    @HttpPost
    @Auditing(event = "two.factor.login", auditType = AuditType.SSO, isFailure = true, isEventUpdatable = true)
    public String validate2Factor() {

        try {
            LOGGER.debug("Identity Broker validateChallenge");
            UUID correlationId = correlationIdHandler.getCorrelationId(this.getHttpServletRequest());
            String activeTransactionType = ActiveUsageAuthTypeRegistry.getTransactionType(correlationId);

            // An ADAPTIVE transaction becomes CHALLENGE, and anything else becomes MFA. If the
            // lookup yields null, contains throws and the Throwable handler returns ERROR.
            String transactionType = activeTransactionType.contains("ADAPTIVE") ? "CHALLENGE" : "MFA";

            ActiveUsageAuthTypeRegistry.updateTransactionType(correlationId, transactionType);

            IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());
            // Restores the KBA question text onto the submitted answers before validation.
            this.updateQuestionsIfKba(context);

            if (StringUtils.equalsIgnoreCase(this.getHttpServletRequest().getParameter(MODE), OFFLINE)) {
                context.setSelected2FAMethod(AuthenticationType.SOFT_TOKEN.getType());
            }
            AuthnResponse authnResponse = this.identityBrokerHandler.validateChallenge(context, this.authenticationWrapper);
            if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {

                // Authn Context: store successful second-factor MFA in memory (IdP broker flow)
                try {
                    // Recording the MFA context is best-effort. Any exception here is logged at
                    // debug level and the login continues.
                    String httpSessionId = Utility.resolveSessionIdsSafely(this.getHttpServletRequest());
                    if (StringUtils.isNotBlank(httpSessionId) && context != null) {
                        String mfaMethod = this.authenticationWrapper.getAuthType();
                        if (StringUtils.isNotBlank(mfaMethod)) {
                            EndUser brokerEndUser = null;
                            brokerEndUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
                            AuthenticationType mfaMethodEnum = AuthenticationType.getAuthenticationType(mfaMethod);
                            Map<String, String> customerOptions = getCurrentCustomerOptions(context.getCustomerId());
                            // The lifetime of the stored MFA context comes from the customer's
                            // options.
                            Integer ttlSeconds = mfaContextCaptureHandler.resolveMfaContextTtlSeconds(customerOptions);

                            // Records a successful second factor for this HTTP session, with the
                            // method, the SECOND_FACTOR level and a UTC timestamp. If the user
                            // lookup returned null, the user id stays null.
                            MfaContext ctx = MfaContext.builder()
                                    .customerId(context.getCustomerId())
                                    .endUserId(brokerEndUser != null ? brokerEndUser.getUserId() : null)
                                    .sessionId(httpSessionId)
                                    .mfaMethod(mfaMethodEnum)
                                    .authnLevel(AuthnLevel.SECOND_FACTOR)
                                    .status(MfaContextStatus.SUCCESS)
                                    .timestampUtc(Utility.getCurrentTimestampInUTC())
                                    .build();
                            MfaAuthContextRegistry.put(httpSessionId, ctx, ttlSeconds);
                        }
                    }
                } catch (Exception e) {
                    LOGGER.debug("Skipping MFA context store for broker validate2Factor() (best-effort)", e);
                }

                // The result of this call is ignored here, unlike in perform2Factor, so a false
                // result does not stop the redirect.
                this.loginUserForSupportedIdpTypes(context, this.getCurrentUsername());
                boolean isProgressiveProfilingEnabled = progressiveProfilingHandler.promptToProgressiveProfile(context.getCustomerId(), context.getLoggedInUsername());
                if (isProgressiveProfilingEnabled) {
                    super.getHttpServletRequest().getSession().setAttribute("progressive_profile", "brokerflow");
                    return "progressive_profile";
                }
                IdpSAMLRequest samlRequest = context.getSamlRequest();
                // An IdP-initiated SAML login ends at self-service instead of redirecting back to
                // an application.
                if (samlRequest != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())) {
                    return "redirectselfservice";
                }

                return this.identityBrokerHandler.createResponseAndRedirect(this.getHttpServletRequest(), this.getHttpServletResponse(), context, context.getAttributes());
            } else {
                // -1 means the attempt count does not apply. Only a FAILED status loads the real
                // count, and a count of 0 triggers the lockout redirect.
                int noOfAttemptsRem = -1;
                if (authnResponse.getStatus() == AuthnTransactionStatus.FAILED) {
                    this.endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(context.getCustomerId(), context.getLoggedInUsername(), false);
                    noOfAttemptsRem = this.getMfaContextRegistry().remainingAttempts(this.endUser.getCustomerId(), this.endUser.getUserId());
                }
                return this.createMessageAndReturn(this.authenticationWrapper, authnResponse, noOfAttemptsRem);
            }
        } catch (LicenseException e) {
            LOGGER.error(e.getMessage(), e);
            this.setFailureSSOAudit(getText(e.getMessage()), this.getHttpServletRequest());
            throw e;
        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            this.setFailureSSOAudit(getText(t.getMessage()), this.getHttpServletRequest());
        }
        return ERROR;
    }

    /**
     * Abandons the pending challenge. It removes the OTP, mobile, request and grid-pattern state
     * kept under the key built from customer id and username, and marks the OTP transaction as
     * denied.
     */
    public String cancelAuthentication() {
        IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());
        EndUserKey endUserKey = new EndUserKey(context.getExternalIdpConfiguration().getCustomerId().longValue(), context.getLoggedInUsername(), null, null);
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey, this.authenticationWrapper.getTxId(), AuthnTransactionStatus.ERROR, "Transaction denied.", new Timestamp(new Date().getTime()));
        MobileAuthenticationRegistry.removeRequest(endUserKey);
        RequestRegistry.removeRequest(endUserKey);
        GridPatternRegistry.removeGridContext(endUserKey);
        this.getHttpServletRequest().setAttribute("SAML_ERROR", "Your authentication has been cancelled.");
        clearPasskeySession();
        return SUCCESS;
    }

    /**
     * For KBA, copies each question's text by position from the context onto the submitted
     * answers. The i-th answer is paired with the i-th question as issued, and the loop length
     * follows the context's list.
     */
    private void updateQuestionsIfKba(IdentityBrokerSessionContext context) {
        if (this.authenticationWrapper.getAuthType().equalsIgnoreCase(AuthenticationType.KBA.getType())) {
            for (int i = 0; i < context.getQuestions().size(); i++) {
                ((KbaQuestionAnswer) this.authenticationWrapper.getQuestions().get(i)).setQuestion(((KbaQuestionAnswer) context.getQuestions().get(i)).getQuestion());
            }
        }
    }

    /**
     * Maps a non-successful validation to a view. For example, FAILED with 2 attempts left, not
     * out-of-band, adds the failure text plus the attempts-left message formatted with 2, and
     * returns INPUT.
     */
    private String createMessageAndReturn(AuthenticationWrapper authnWrapper, AuthnResponse authnResponse, int noOfAttemptsRemaining) {
        if (noOfAttemptsRemaining == 0) {
            try {
                LOGGER.error("Account locked after repeated failed login attempts. ErrorCode: ENDUSER_DISABLED_WITH_FAILED_ATTEMPT_TIMED ");
                this.getHttpServletResponse().sendRedirect(ERROR_PAGE_URL.concat("?errorReference=ACCOUNT_TEMPORARILY_LOCKED"));
                return "error";
            } catch (IOException e) {
                LOGGER.error("Error occurred while redirecting to the error page.", e);
                throw new SystemException("An error occurred while redirecting to the error page.", SystemErrorCode.SEND_REQUEST_ERROR);
            }
        } else {
            if (authnResponse.getStatus() == AuthnTransactionStatus.IN_PROGRESS) {
                this.getHttpServletRequest().setAttribute("SAML_ERROR", this.getText("error.throwable.msg"));
                return "error";
            }

            // Out-of-band requests that fail or are denied are shown as cancelled, whatever
            // attempts remain.
            if (authnWrapper.getIsOobRequest() && (authnResponse.getStatus() == AuthnTransactionStatus.FAILED || authnResponse.getStatus() == AuthnTransactionStatus.DENIED)) {
                this.getHttpServletRequest().setAttribute("SAML_ERROR", "Your authentication has been cancelled.");
                return "error";
            } else if (authnResponse.getStatus() == AuthnTransactionStatus.FAILED) {
                this.addActionError(this.getText(authnResponse.getMessage()) + " " + this.getText("error.attempts.left").formatted(noOfAttemptsRemaining));
                return INPUT;
            } else if (authnResponse.getStatus() == AuthnTransactionStatus.ERROR) {
                this.getHttpServletRequest().setAttribute("SAML_ERROR", authnResponse.getMessage());
                return "error";
            } else {
                this.addActionError(this.getText(authnResponse.getMessage()));
                return INPUT;
            }
        }
    }

    /**
     * Returns the registration token from the session, creating it under a transactional UUID and
     * storing it on first use. Logs show only the masked session id.
     */
    private UserDetailsSessionToken getUserDetailsSessionToken() {
        Object userDetailsTokenObj = super.getHttpServletRequest().getSession().getAttribute("user_registration_details");
        LOGGER.debug("getUserDetailsSessionToken masked session id: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()));
        UserDetailsSessionToken sessionToken;
        if (userDetailsTokenObj == null) {
            sessionToken = new UserDetailsSessionToken(TransactionalUUID.getUUIDAsString());
            super.getHttpServletRequest().getSession().setAttribute("user_registration_details", sessionToken);
            LOGGER.debug("getUserDetailsSessionToken token was null so created a new token - masked session id: {}, token: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (UserDetailsSessionToken) userDetailsTokenObj;
            LOGGER.debug("getUserDetailsSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}", Util.maskSessionId(this.getHttpServletRequest().getSession().getId()), sessionToken);
        }

        return sessionToken;
    }

    /**
     * Ensures the session has a transaction id under IDENTITY_SERVICE_ID, creating one if absent.
     * It registers the context under that id and maps the REQUESTED_USER session value to it. Any
     * exception is logged and swallowed.
     */
    public void updateRequestInSession(HttpServletRequest request, IdentityBrokerSessionContext context) {
        try {
            Object txId = request.getSession().getAttribute("IDENTITY_SERVICE_ID");
            String txIdAsAtring = (String) txId;
            String endUserEmail = (String) request.getSession().getAttribute("REQUESTED_USER");

            if (txId == null) {
                LOGGER.debug("txID null in request. Need to add");
                String newTxId = TransactionalUUID.getUUIDAsString();
                txIdAsAtring = newTxId;
                context.setSessionId(newTxId);
                request.getSession().setAttribute("IDENTITY_SERVICE_ID", newTxId);

                IdentityBrokerRegistry.addSessionContext(newTxId, context);
            } else {
                context.setSessionId(txId.toString());
                IdentityBrokerRegistry.addSessionContext(txId.toString(), context);
            }
            context.setSessionId(txIdAsAtring);
            IdentityBrokerRegistry.addSessionContext(txIdAsAtring, context);
            IdentityBrokerRegistry.addTxID(endUserEmail, txIdAsAtring);
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Resends the current challenge, throttled per session. With a 30-second limit and a last
     * resend 12 seconds ago, it returns INPUT with the timed error and keeps the old timestamp. At
     * 45 seconds it proceeds and stores an elapsed value of 45.
     */
    public String resendBrokerOTP() {
        LOGGER.debug("IdentityBroker2FAction : ResendBrokerOTP");

        HttpSession session = this.getHttpServletRequest().getSession();
        Timestamp lastResendTimestamp = (Timestamp) session.getAttribute("lastOtpResendTimestamp");
        Timestamp currentTime = Utility.getCurrentTimestampInUTC();

        if (lastResendTimestamp != null) {
            Duration duration = Duration.between(lastResendTimestamp.toInstant(), currentTime.toInstant());
            if (duration.getSeconds() < otpResendTime) {
                this.addActionError(this.getText("error.otp.resend.timed").formatted(otpResendTime));
                return INPUT;
            }
        }
        session.setAttribute("lastOtpResendTimestamp", currentTime);
        // The elapsed value is 0 on the first resend, when no earlier timestamp exists.
        session.setAttribute("elapsedTimeInSeconds", lastResendTimestamp != null ? (currentTime.getTime() - lastResendTimestamp.getTime()) / 1000L : 0L);

        LOGGER.debug("getting session attribute {} ", session.getAttribute("lastOtpResendTimestamp"));

        IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(this.getHttpServletRequest());
        LOGGER.debug("Context : {}", context);

        AuthnResponse authnResponse = this.identityBrokerHandler.challengeUser(context);
        this.authenticationWrapper = new AuthenticationWrapper(authnResponse);
        this.identityBrokerHandler.updateRequestInSession(this.getHttpServletRequest(), context);
        if (authnResponse.getStatus() == AuthnTransactionStatus.SUCCESS) {
            this.addActionMessage(MessageUtility.getLocalizedMessage(authnResponse, LocaleUtils.getRequestLocale(this.getHttpServletRequest())));
            // On success the user returns to the challenge page (INPUT), or to "consent" when a
            // method was chosen from the list.
            return StringUtils.isEmpty(context.getSelected2FAMethod()) ? INPUT : "consent";
        }
        this.getHttpServletRequest().setAttribute("SAML_ERROR", "We were not able to sign you in. Please try again or contact your administrator.");
        return "error";
    }

    /**
     * When the customer's RBA configuration has MAC enabled, builds signed request headers for the
     * API key, adds a fresh RBA transaction id, and stores the headers as JSON plus the id
     * separately in the session.
     */
    private void checkMACHeaders(IdpPolicy idpPolicy) {
        CustomerRbaConfiguration rbaConfiguration = this.rbaConfigurationHandler.getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());

        if (!rbaConfiguration.getMacConfigured()) {
            return;
        }
        String apiKey = CustomerKeysRegistry.getKey(idpPolicy.getCustomerId(), "API");

        HashMap<String, String> requestHeaders = Utility.getRequestHeaders(idpPolicy.getCustomerId(), apiKey);

        requestHeaders.put("rbaTransactionId", TransactionalUUID.getUUIDAsString());
        String authHeaders = Utility.createJSONObject(requestHeaders).toString();

        this.getHttpServletRequest().getSession().setAttribute("rbaAuthHeaders", authHeaders);
        this.getHttpServletRequest().getSession().setAttribute("rbaTransactionId", requestHeaders.get("rbaTransactionId"));
    }

    /**
     * Fills the current audit record with the failure details. If no context or username is known,
     * the audit is cancelled. Errors here are logged and never propagate.
     */
    private void setFailureSSOAudit(String errorMessage, HttpServletRequest request) {
        try {
            IdentityBrokerSessionContext context = IdentityBrokerHandlerProvider.getRequestFromSession(request);

            if (context == null) {
                AuditManager.getStore().cancelAudit();
                return;
            }

            // The localized policy-not-found text is matched, ignoring case, to relabel the audit
            // event as a policy check.
            if (getText("error.idp.policy.not.found").equalsIgnoreCase(errorMessage)) {
                AuditManager.getStore().setEventType("Policy Check");
                AuditManager.getStore().setEventDescription("Checking User Login Policy before login for user");
                AuditManager.getStore().setIsEventUpdatable(true);
            }

            if (context.getLoggedInUsername() != null) {
                AuditManager.getStore().setActor(context.getLoggedInUsername(), Role.END_USER.getRole(), context.getLoggedInUsername());

                String appType = context.getBrokerRequestType().name();
                String appName = context.getBrokerApplicationName();
                AuditManager.getStore().setTarget(appName, appType, appName);
                AuditManager.getStore().setSSOAudit(appType, true, AuditStatus.FAILED, errorMessage, context.getSamlRequest() != null ? context.getSamlRequest().getSamlRequestXml() : null, null, this.correlationIdHandler.getCorrelationId(this.getHttpServletRequest())).setCustomerId(context.getCustomerId()).setIsFailure(true);
            } else {
                AuditManager.getStore().cancelAudit();
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
    }

    /**
     * Loads the customer's branding from the session before the action method runs. Inline
     * registration relies on it for the customer id.
     */
    @Override
    public void prepare() throws Exception {
        LOGGER.debug(" IdentiyBroker2FAction prepare ");
        this.customerRebranding = this.getBrandingFromSession();
    }

    /**
     * Returns true only when the customer id is present, the username is non-blank, the customer
     * enforces MFA for existing sessions, and the policy handler requires a second factor for this
     * session. Callers pass the primary email as the username.
     */
    private boolean isMfaForcedForExistingSession(final Long customerId, final IdpPolicy idpPolicy, final String sessionId, final String username, final IdentityBrokerSessionContext context) {
        if (customerId != null && !StringUtils.isBlank(username)) {
            boolean isMfaEnforcedForExistingSession = this.customerOptionsHandler.isMfaEnforcedForExistingSession(customerId);
            if (BooleanUtils.isNotTrue(isMfaEnforcedForExistingSession)) {
                return false;
            } else {
                return BooleanUtils.isTrue(this.idpPolicyHandler.isSecondFactorRequired(idpPolicy, sessionId, username));
            }
        }
        return false;
    }
}
