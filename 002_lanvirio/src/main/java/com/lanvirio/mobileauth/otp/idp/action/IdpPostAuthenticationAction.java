/*
 * Runs after a user signs in at the identity provider: it decides whether to ask for a password
 * change, applies the new password, decides whether the user's profile must be reverified, and
 * saves the reverified profile. Each public method reads its state from the HTTP session and from
 * one of two contexts: the identity-broker session context for external-IdP logins, or the authn
 * session context found by the authn session token for native SSO. show() stores the "username"
 * session attribute, and changepassword() only proceeds when the submitted username matches it.
 * isUpdateProfileRequired() loads the user and sends them to the profile form, whose submission
 * goes to updateUserProfileInReVerificationProcess(). That method checks the submitted user
 * against the session before saving. Each method returns a Struts result name that picks the next
 * page.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.audit.AuditOperationsHandler;
import com.lanvirio.mobileauth.otp.authn.dto.PasswordVerificationParams;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserSharedIdentityHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.UserRolesHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPostAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.UserCredsHistoryHandler;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomFields;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.ChangePasswordRequest;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.FileUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.progressiveprofiling.ProgressiveProfilingHandler;

import java.io.File;
import java.lang.reflect.Method;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import lombok.Getter;
import lombok.Setter;
import lombok.ToString;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ActionContext;
import org.apache.struts2.Preparable;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Struts action whose setter-exposed fields (endUser, username, changePasswordRequest,
 * lineNumbers, file maps) can be filled from request parameters, so several methods compare these
 * submitted values against session data before acting on them.
 */
@ToString
public class IdpPostAuthenticationAction extends BaseAction implements Preparable
{
    //REVERIFICATION OF USERS IS EXECUTED HERE

    private static final Logger LOGGER = LogManager.getLogger(IdpPostAuthenticationAction.class.getName());

    /**
     * Holds the user being checked or updated: isUpdateProfileRequired loads it, redirectOrBroker
     * and isReverificationRequired read it, and on profile submission it carries the posted
     * profile that isValidUserSubmission matches against the session.
     */
    @Setter
    @Getter
    public EndUser endUser;

    @Setter
    @Getter
    private IdpPostAuthenticationHandler idpPostAuthenticationHandler;

    @Setter
    @Getter
    private OidcAuthenticationHandler oidcAuthenticationHandler;

    @Setter
    @Getter
    private IdpPolicyHandler idpPolicyHandler;

    @Setter
    @Getter
    private AuthenticationHandler authenticationHandler;

    /**
     * Carries the new password from the form; changepassword overwrites its customer id and
     * username from session or broker context before passing it to the handler, so those two
     * values never come from the form.
     */
    @Setter
    @Getter
    private ChangePasswordRequest changePasswordRequest;

    /**
     * Filled by prepare() from the session so branded pages render for every action method.
     */
    @Setter
    @Getter
    private CustomerPagesRebrandingPreferences customerRebranding;

    @Setter
    @Getter
    private EndUserHandler endUserHandler;

    /**
     * Reloaded per customer in show (for the form) and in changepassword (for policy checks and
     * the unlockUsingReset decision).
     */
    @Setter
    @Getter
    private PasswordPolicy passwordPolicy;

    @Setter
    @Getter
    private PasswordPolicyHandler passwordPolicyHandler;

    @Setter
    @Getter
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    @Setter
    @Getter
    private EnduserCustomAttributesMapping enduserCustomAttributesMapping;

    @Setter
    @Getter
    private IdpAuthenticationHandler idpAuthenticationHandler;

    /**
     * Filled only when reverification is required, to build the profile form's custom fields.
     */
    @Getter
    @Setter
    private List<CustomFields> userCustomAttributesMapping = new ArrayList<>();

    @Autowired
    @Setter
    @Getter
    private CustomerHandler customerHandler;

    /**
     * Meaning depends on the method: in show it is derived from the session context, in
     * changepassword it is the posted value checked against the session, and isValidUserSubmission
     * overwrites it with the broker login name.
     */
    @Setter
    @Getter
    private String username;

    @Getter
    @Setter
    private String enduserLocale;

    /**
     * Holds the user's own customer options after isReverificationRequired, even when the flag
     * values were read from the superadmin fallback instead.
     */
    @Setter
    @Getter
    private HashMap<String, String> customerOptionsMap;

    /**
     * Custom attribute numbers submitted with uploaded files; each number keys fileListMap and
     * fileListMapFileName and selects EndUser.setCustomAttribute<number>.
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
     * Single-element list with the end-user role name, passed as the role filter when reading
     * capabilities.
     */
    @Getter
    private final ArrayList<String> END_USER = new ArrayList<>(Collections.singletonList(Role.END_USER.getRole()));

    @Setter
    @Getter
    private UserRolesHandler userRolesHandler;

    @Autowired
    @Setter
    @Getter
    private UserCredsHistoryHandler userCredsHistoryHandler;

    @Setter
    @Getter
    private ProgressiveProfilingHandler progressiveProfilingHandler;

    @Setter
    @Getter
    private AuditOperationsHandler auditOperationsHandler;

    @Getter
    @Setter
    private EndUserSharedIdentityHandler endUserSharedIdentityHandler;

    /**
     * Loads branding before the action method runs, through the Struts Preparable hook.
     */
    @Override
    public void prepare() throws Exception
    {
        LOGGER.debug("IdpPostAuthenticationAction: prepare");
        customerRebranding = getBrandingFromSession();
        LOGGER.debug("Got customerRebrandingPreferences : {}", customerRebranding);
    }

    /**
     * Decides whether to show the change-password form: first for external-IdP broker logins, then
     * for native SSO, otherwise routing on to the OAuth, JWT or redirect flow with the username
     * mapped to the token key.
     */
    public String show()
    {
        LOGGER.debug("prompt user for change password on first login");
        AuthnSessionContext sessionContext = null;
        try
        {
            // Broker branch: only taken when a broker context exists and, after filling the
            // username, it has a username, an external IdP configuration and a customer id;
            // otherwise control falls to the native SSO path.
            IdentityBrokerSessionContext identityBrokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
            if(identityBrokerSessionContext != null)
            {
                // Fills a missing broker username from the "username" session attribute, else from
                // the "username" request parameter.
                if(StringUtils.isBlank(identityBrokerSessionContext.getLoggedInUsername()))
                {
                    if(getHttpServletRequest().getSession() != null && getHttpServletRequest().getSession().getAttribute("username") != null)
                    {
                        identityBrokerSessionContext.setLoggedInUsername(getHttpServletRequest().getSession().getAttribute("username").toString());
                    }
                    else
                    {
                        identityBrokerSessionContext.setLoggedInUsername(getHttpServletRequest().getParameter("username"));
                    }
                }

                if(StringUtils.isNotBlank(identityBrokerSessionContext.getLoggedInUsername()) && (Objects.nonNull(identityBrokerSessionContext.getExternalIdpConfiguration()) && Objects.nonNull(identityBrokerSessionContext.getCustomerId())))
                {
                    username = identityBrokerSessionContext.getLoggedInUsername();
                    // BooleanUtils.isTrue treats a missing attribute as false, so without enforced
                    // MFA the password form is shown; with it, control drops to the native SSO
                    // path below.
                    boolean externalIdpEnforcedMfa = BooleanUtils.isTrue((Boolean) getHttpServletRequest().getSession().getAttribute("externalIdpEnforcedMfa"));
                    //If the enforced mfa is set, then skip the change password
                    if(!externalIdpEnforcedMfa)
                    {
                        // Returns ERROR when an end user's role lacks the change-password
                        // capability; the action error is added inside the check.
                        if(!isUserAllowedToChangePassword(identityBrokerSessionContext.getCustomerId(), username))
                        {
                            return ERROR;
                        }

                        passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(identityBrokerSessionContext.getCustomerId());
                        // Stored so changepassword can confirm the posted username is the one this
                        // form was shown for.
                        getHttpServletRequest().getSession().setAttribute("username", username);
                        // isFalse is true only for an explicit FALSE, so an absent attribute adds
                        // no error; false marks a prompt caused by expiry rather than first login.
                        if(BooleanUtils.isFalse((Boolean) getHttpServletRequest().getSession().getAttribute("changepasswordfirstlogin")))
                        {
                            this.addActionError(this.getText("error.password.expired"));
                        }
                        return SUCCESS;
                    }

                }
            }
            LOGGER.debug("--SESSION_TOKEN1--: {}", getAuthnSessionToken());

            // Native SSO path; the context must exist for the token, since its status and end user
            // are read without a null check.
            sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
            LOGGER.debug("Session Context AuthnStatusCode {}", sessionContext.getAuthnStatusCode());
            username = sessionContext.getEndUser().getUsername();
            // A blank result means no change is needed; the value "expired" adds the expiry error
            // below, and any other non-blank value prompts without it.
            String shouldPromptForChangPwd = idpPostAuthenticationHandler.isChangePasswordRequired(sessionContext.getEndUser().getCustomerId(), username);
            LOGGER.debug("Should prompt for Change PWD : {}", shouldPromptForChangPwd);
            // The "idp.uuid" session attribute keys the IdP session context; the else branch
            // checks that context for null before use.
            IdpSessionToken idpSessionToken = (IdpSessionToken) super.getHttpServletRequest().getSession().getAttribute("idp.uuid");
            IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance().getSessionContext(idpSessionToken);
            String tokenKey = "";
            // The prompt applies only when the first factor is PASSWORD; for other first factors
            // the user continues to the token flow even if a change is due.
            if(!StringUtils.isBlank(shouldPromptForChangPwd) && StringUtils.equalsIgnoreCase(sessionContext.getIdpPolicy().getFirstFactorAuthType(), "PASSWORD"))
            {
                if(!isUserAllowedToChangePassword(sessionContext.getCustomerId(), username))
                {
                    return ERROR;
                }

                passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(sessionContext.getCustomerId());
                LOGGER.debug("Password Policy: {}", passwordPolicy);
                getHttpServletRequest().getSession().setAttribute("username", username);
                if(StringUtils.equals(shouldPromptForChangPwd, "expired"))
                {
                    this.addActionError(this.getText("error.password.expired"));
                }
                // Resolves any shared identity before the username is bound to the token key, so
                // the token maps to the resolved name.
                username = getSharedIdentityUsername(username,sessionContext.getEndUser().getCustomerId(),idpSessionContext.getRequestType());

                // OAUTH reads its key from "token_key_openid" and JWT from "jwt_session_id"; any
                // other request type leaves tokenKey empty and no mapping is made.
                if(idpSessionContext.getRequestType().equals(BrokerRequestType.OAUTH))
                {
                    tokenKey = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
                }
                else if(idpSessionContext.getRequestType().equals(BrokerRequestType.JWT))
                {
                    tokenKey = (String) getHttpServletRequest().getSession().getAttribute("jwt_session_id");
                }
                if(!StringUtils.isBlank(tokenKey))
                {
                    oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, username);
                }
                return SUCCESS;

            }
            else
            {
                LOGGER.debug("enduser parameters are: username={}", username);
                // A null request type is passed through; getSharedIdentityUsername then returns
                // the current username unchanged.
                username = getSharedIdentityUsername(username,sessionContext.getEndUser().getCustomerId(),idpSessionContext!=null ? idpSessionContext.getRequestType() : null);
                if(idpSessionContext != null && BrokerRequestType.OAUTH.equals(idpSessionContext.getRequestType()))
                {
                    tokenKey = (String) getHttpServletRequest().getSession().getAttribute("token_key_openid");
                    LOGGER.debug("TokenKey for OAuth/OpenId inside IdpPostAuthentication is : {}", tokenKey);
                    if(!StringUtils.isBlank(tokenKey))
                    {
                        oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, username);
                        // OAuth continues with INPUT unless progressive profiling takes over
                        // first.
                        return initiateProgressiveProfiling(sessionContext, INPUT);
                    }
                    else
                    {
                        // Without an OAuth token key the user is sent to the generic redirect
                        // result.
                        return "redirect";
                    }
                }
                else if(idpSessionContext != null && BrokerRequestType.JWT.equals(idpSessionContext.getRequestType()))
                {
                    tokenKey = (String) getHttpServletRequest().getSession().getAttribute("jwt_session_id");
                    LOGGER.debug("TokenKey for JWT inside IdpPostAuthentication is : {}", tokenKey);

                    if(!StringUtils.isBlank(tokenKey))
                    {
                        oidcAuthenticationHandler.addTokenToUsernameMap(tokenKey, username);
                        // JWT continues with "verify_jwt_user"; a blank JWT key falls through to
                        // "redirect".
                        return initiateProgressiveProfiling(sessionContext, "verify_jwt_user");
                    }
                }
                return "redirect";
            }
        }
        catch(BusinessException | SystemException e)
        {
            // Failures are audited only when the authn context was already fetched; errors in the
            // broker branch are logged but not audited.
            LOGGER.error(new LogMessage("Exception occurred trying to prompt for change password for user"), e);
            if(sessionContext != null)
            {
                auditOperationsHandler.addSSOLoginAudit(sessionContext, e.getMessage());
            }
        }
        catch(Throwable t)
        {
            LOGGER.error(new LogMessage("Exception occurred trying to prompt for change password for user"), t);
            if(sessionContext != null)
            {
                // Unexpected errors are audited with a fixed localized message rather than the
                // exception text.
                auditOperationsHandler.addSSOLoginAudit(sessionContext, this.getText("error.occurred.prompt.change.password"));
            }

        }

        // Both catch blocks end here, so every failure yields the "error" result.
        return "error";

    }

    /**
     * Returns "progressive_profile" and marks the session with progressive_profile=authflow when
     * the profiling handler asks to prompt, else the caller's result; for example an OAuth login
     * with profiling off returns INPUT.
     */
    protected String initiateProgressiveProfiling(AuthnSessionContext sessionContext, String returnAction)
    {
        EndUser endUser = sessionContext.getEndUser();

        boolean isProgressiveProfilingEnabled = progressiveProfilingHandler.promptToProgressiveProfile(sessionContext.getCustomerId(), endUser);

        if(isProgressiveProfilingEnabled)
        {
            LOGGER.debug("Redirecting to the complete progressive profile action");
            super.getHttpServletRequest().getSession().setAttribute("progressive_profile","authflow");
            return "progressive_profile";
        }
        else
        {
            return returnAction;
        }
    }

    /**
     * Saves the new password along one of three routes: broker login with a matching posted
     * username, broker login without a SAML request (using the broker's username), or native SSO
     * with a matching posted username.
     */
    public String changepassword()
    {
        LOGGER.debug("save new password for user after first login");

        try
        {
            IdentityBrokerSessionContext identityBrokerSessionContext = IdentityBrokerHandlerProvider.getRequestFromSession(getHttpServletRequest());
            if(identityBrokerSessionContext != null)
            {
                // Unlike show, only the session attribute fills a blank broker username; the
                // request parameter is not consulted.
                if(StringUtils.isBlank(identityBrokerSessionContext.getLoggedInUsername()))
                {
                    if(getHttpServletRequest().getSession().getAttribute("username") != null)
                    {
                        identityBrokerSessionContext.setLoggedInUsername(getHttpServletRequest().getSession().getAttribute("username").toString());
                    }
                }
                if(StringUtils.isNotBlank(identityBrokerSessionContext.getLoggedInUsername()) && (Objects.nonNull(identityBrokerSessionContext.getExternalIdpConfiguration()) && Objects.nonNull(identityBrokerSessionContext.getCustomerId())))
                {
                    // The posted username must equal the one show stored in the session; a
                    // mismatch leads to the SAML-dependent branches below.
                    if(StringUtils.equals(username, (CharSequence) getHttpServletRequest().getSession().getAttribute("username")))
                    {
                        changePasswordRequest.setCustomerId(identityBrokerSessionContext.getCustomerId());
                        changePasswordRequest.setUsername(username);

                        this.passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(identityBrokerSessionContext.getCustomerId());
                        EndUser endUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(identityBrokerSessionContext.getCustomerId(), username, true);
                        // Policy verification needs the primary email among its params; when the
                        // email is blank the check is skipped and the password change continues.
                        if(StringUtils.isNotBlank(endUser.getPrimaryEmail()))
                        {
                            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(endUser.getPrimaryEmail(), endUser.getUsername(), endUser.getFname(), endUser.getLname(), changePasswordRequest.getNewPassword());

                            if(!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(endUser.getUserId(), this.passwordPolicy, passwordVerificationParams))
                            {
                                addActionError(this.passwordPolicy.getErrorMessage());
                                // INPUT redisplays the form with the policy's own error message.
                                return INPUT;
                            }
                        }
                        idpPostAuthenticationHandler.changeUserPassword(changePasswordRequest);
                        this.addActionMessage(getText("msg.password.update.success"));

                        // When the policy allows unlocking by reset, a disabled user is re-enabled
                        // after the password changes.
                        if(this.passwordPolicy.getUnlockUsingReset())
                        {
                            if(this.idpAuthenticationHandler.isUserDisabled(identityBrokerSessionContext.getCustomerId(), endUser, this.passwordPolicy))
                            {
                                this.idpAuthenticationHandler.enableIdpUser(identityBrokerSessionContext.getCustomerId(), endUser.getPrimaryEmail());
                            }
                        }

                        // The attribute is compared with Boolean true; a first-login change
                        // returns "sso_login", any other value SUCCESS.
                        if(getHttpServletRequest().getSession().getAttribute("changepasswordfirstlogin").equals(true))
                        {
                            return "sso_login";
                        }

                        return SUCCESS;
                    }
                    else if(Optional.ofNullable(identityBrokerSessionContext.getSamlRequest()).isEmpty())
                    {
                        String loggedInUsername = identityBrokerSessionContext.getLoggedInUsername();
                        changePasswordRequest.setCustomerId(identityBrokerSessionContext.getCustomerId());
                        changePasswordRequest.setUsername(loggedInUsername);

                        this.passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(identityBrokerSessionContext.getCustomerId());
                        EndUser loggedInUser = this.endUserHandler.getEndUserByUsernameOrEmailOrPhone(identityBrokerSessionContext.getCustomerId(), loggedInUsername, true);
                        if(StringUtils.isNotBlank(loggedInUser.getPrimaryEmail()))
                        {
                            PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(loggedInUser.getPrimaryEmail(), loggedInUser.getUsername(), loggedInUser.getFname(), loggedInUser.getLname(), changePasswordRequest.getNewPassword());

                            if(!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(loggedInUser.getUserId(), this.passwordPolicy, passwordVerificationParams))
                            {
                                addActionError(this.passwordPolicy.getErrorMessage());
                                return INPUT;
                            }
                        }
                        idpPostAuthenticationHandler.changeUserPassword(changePasswordRequest);
                        this.addActionMessage(getText("msg.password.update.success"));
                        return "redirect";
                    }
                    else
                    {
                        // Mismatch with a SAML request: the session username is removed, so a new
                        // form must be shown before another attempt.
                        getHttpServletRequest().getSession().removeAttribute("username");
                        LOGGER.debug("Exception occurred trying to change username of user");
                        this.addActionError(getText("msg.password.update.username.mismatch"));
                        return "invalid";
                    }
                }
            }

            AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
            // Read straight from the request, replacing any bound value; a missing parameter
            // throws on the comparison and ends in the Throwable catch with "error".
            username = getHttpServletRequest().getParameter("username");

            if(username.equals(getHttpServletRequest().getSession().getAttribute("username")))
            {
                changePasswordRequest.setCustomerId(sessionContext.getCustomerId());
                changePasswordRequest.setUsername(username);
                this.passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(sessionContext.getCustomerId());
                PasswordVerificationParams passwordVerificationParams = new PasswordVerificationParams(sessionContext.getEndUser().getPrimaryEmail(), username, sessionContext.getEndUser().getFname(), sessionContext.getEndUser().getLname(), changePasswordRequest.getNewPassword());
                Long userId = sessionContext.getEndUser()!=null?sessionContext.getEndUser().getUserId():null;

                if(!passwordPolicyHandler.verifyPasswordWithPasswordPolicy(userId, this.passwordPolicy, passwordVerificationParams))
                {
                    addActionError(this.passwordPolicy.getErrorMessage());
                    // On this native path a policy failure returns ERROR, not INPUT as on the
                    // broker routes.
                    return ERROR;
                }
                idpPostAuthenticationHandler.changeUserPassword(changePasswordRequest);
                this.addActionMessage(getText("msg.password.update.success"));
                if(this.passwordPolicy.getUnlockUsingReset())
                {
                    if(this.idpAuthenticationHandler.isUserDisabled(sessionContext.getCustomerId(), sessionContext.getEndUser(), this.passwordPolicy))
                    {
                        this.idpAuthenticationHandler.enableIdpUser(sessionContext.getCustomerId(), sessionContext.getEndUser().getPrimaryEmail());
                    }
                }
                // An OAuth session (openid token key present) returns "redirect" to resume that
                // flow; others return SUCCESS.
                if(getHttpServletRequest().getSession().getAttribute("token_key_openid") != null)
                {
                    return "redirect";
                }
                return SUCCESS;
            }
            else
            {
                getHttpServletRequest().getSession().removeAttribute("username");
                LOGGER.debug("Exception occurred trying to change username of user");
                this.addActionError(this.getText("msg.password.update.username.mismatch"));
                return "invalid";
            }

        }
        catch(BusinessException e)
        {
            LOGGER.error(new LogMessage("Exception occurred trying to change password for user"), e);
            // The error code's description is used as a message key for the localized text.
            this.addActionError(this.getText(e.getErrorCode().getDescription()));
        }
        catch(Throwable t)
        {
            LOGGER.error(new LogMessage("Exception occurred trying to change password for user"), t);
        }

        return "error";
    }

    /**
     * Picks the user from the broker login name or the authn session, then returns INPUT to show
     * the profile form when reverification is due, or routes on otherwise.
     */
    public String isUpdateProfileRequired()
    {
        String brokerLoggedInUsername = "";
        try
        {
            LOGGER.debug("IdpPostAuthenticationAction: isUpdateProfileRequired called");
            // Used only in the broker branch to look the user up by name, email or phone.
            Long customerId = (Long) getHttpServletRequest().getSession().getAttribute("customerID");
            brokerLoggedInUsername = (String) getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername");
            if(StringUtils.isBlank(brokerLoggedInUsername))
            {
                endUser = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken()).getEndUser();
            }
            else
            {
                endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, brokerLoggedInUsername, false);
            }
            // With no user or no primary email the reverification check is skipped and the flow
            // routes on.
            if(endUser == null || StringUtils.isBlank(endUser.getPrimaryEmail()))
            {
                return redirectOrBroker();
            }

            // Stores the username field as it stands; this method does not set it.
            getHttpServletRequest().getSession().setAttribute("username", username);
            getHttpServletRequest().getSession().setAttribute("endUser", endUser);

            setEnduserLocale(ActionContext.getContext().getLocale().getLanguage());
            boolean isReverificationRequired = isReverificationRequired(endUser);
            if(isReverificationRequired)
            {
                LOGGER.info("Redirecting for User Reverification");
                // Custom attributes of the USER_PROFILE form, localized to the user's preferred
                // locale.
                userCustomAttributesMapping = this.enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomerListfori18n(endUser.getCustomerId(), "USER_PROFILE", endUser.getPreferredLocale());
                return INPUT;
            }

        }
        catch(Exception e)
        {
            LOGGER.error("An Error occurred while checking for user reverification", e);

            // The failure is audited on the broker or SSO audit path, depending on which login
            // produced the session.
            String auditError = getText("error.occurred.checking.user.reverification");
            if(StringUtils.isNotBlank(brokerLoggedInUsername))
            {
                IdentityBrokerSessionContext sessionContext = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
                auditOperationsHandler.addBrokerSSOLoginAudit(brokerLoggedInUsername, sessionContext, auditError, "FAILURE", false);
            }
            else
            {
                AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
                auditOperationsHandler.addSSOLoginAudit(sessionContext, auditError);
            }
            return ERROR;

        }

        // Reached when reverification is not required.
        return redirectOrBroker();

    }

    /**
     * Routing order matters: a broker login always goes to "broker-flow", then progressive
     * profiling is offered, otherwise "redirect"; it reads this.endUser, which the caller must
     * have set.
     */
    private String redirectOrBroker()
    {

        if(getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername") != null)
        {
            LOGGER.debug("Redirecting to the verifyIdentity action");
            return "broker-flow";
        }

        boolean isProgressiveProfilingEnabled = progressiveProfilingHandler.promptToProgressiveProfile(endUser.getCustomerId(), this.endUser);

        if(isProgressiveProfilingEnabled)
        {
            LOGGER.debug("Redirecting to the completeprofile action");
            super.getHttpServletRequest().getSession().setAttribute("progressive_profile","authflow");
            return "progressive_profile";
        }
        LOGGER.debug("Redirecting to the verifyuser action");

        return "redirect";
    }

    /**
     * Exempts customer admins and superadmins, then uses FORCE_USER_REVERIFICATION and
     * USER_REVERIFICATION_TIME_INTERVAL from the user's customer, or from its superadmin when the
     * customer's flag is blank.
     */
    private boolean isReverificationRequired(EndUser endUser)
    {
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(endUser.getCustomerId());

        boolean isCustomerOrSuperadmin = endUserHandler.checkIfCustomerOrSuperAdmin(endUser.getPrimaryEmail(), customer);
        if(isCustomerOrSuperadmin)
        {
            return false;
        }
        // Reads options through this.endUser, which is the same object as the parameter when
        // called from isUpdateProfileRequired.
        customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(this.endUser.getCustomerId());
        String forUserReverification = customerOptionsMap.get(CustomerOptionType.FORCE_USER_REVERIFICATION.toString());
        String reVerificationTimeInterval = customerOptionsMap.get(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString());

        // When the customer's flag is blank and the customer is not its own superadmin, both the
        // flag and the interval come from the superadmin, even if the customer set an interval.
        if(StringUtils.isBlank(forUserReverification) && !customer.getId().equals(customer.getSuperadminId()))
        {
            LOGGER.debug("Force User Reverification is not set in customer admin so checking in superadmin");
            HashMap<String, String> superAdminOptions = OptionsHandlerProvider.getAllCustomerOptions(customer.getSuperadminId());
            forUserReverification = superAdminOptions.get(CustomerOptionType.FORCE_USER_REVERIFICATION.toString());
            reVerificationTimeInterval = superAdminOptions.get(CustomerOptionType.USER_REVERIFICATION_TIME_INTERVAL.toString());
        }
        LOGGER.debug("Force user Re-verification:{}", forUserReverification);
        LOGGER.debug("Force user Re-verification time interval: {} months", reVerificationTimeInterval);

        // BooleanUtils.toBoolean accepts values such as "true" or "yes"; both the flag and a
        // non-blank interval are needed, otherwise no reverification.
        if(BooleanUtils.toBoolean(forUserReverification) && !StringUtils.isBlank(reVerificationTimeInterval))
        {
            LocalDate currentDate = LocalDate.now();
            //If a new end user is created then last_verified_dttm may be null until the end user is verified
            if(endUser.getLastVerifiedDttm() == null)
            {
                LOGGER.debug("The user has not been verified yet");
                return true;
            }
            // Only the date counts; the time of day of the last verification is dropped.
            LocalDate lastVerified = endUser.getLastVerifiedDttm().toLocalDateTime().toLocalDate();

            // A last-verified date in the future gives a negative difference and so no
            // reverification.
            long dayDifference = ChronoUnit.DAYS.between(lastVerified, currentDate);
            LOGGER.debug("Days between current day and last verified day: {}", dayDifference);

            // The interval is configured in months, counted as 30 days each
            return dayDifference >= Long.parseLong(reVerificationTimeInterval) * 30L;

        }
        return false;
    }

    /**
     * Saves the reverified profile after checking it belongs to the session's user, uploading any
     * attached files into numbered custom attributes first.
     */
    public String updateUserProfileInReVerificationProcess()
    {
        try
        {
            LOGGER.debug("IdpPostAuthenticationAction: updateUserProfileInReVerificationProcess called");
            LOGGER.debug("enduser: {}", endUser);
            if(isValidUserSubmission())
            {
                for(Integer lineNumber : lineNumbers)
                {
                    LOGGER.debug("Line Number = {}", lineNumber);
                    File tempFile = fileListMap.get(lineNumber);
                    if(tempFile != null)
                    {
                        // Line number 3 selects setCustomAttribute3(String); a number with no such
                        // method throws and the catch returns "redirect".
                        String attributeName = "setCustomAttribute" + lineNumber;
                        Method method = EndUser.class.getDeclaredMethod(attributeName, String.class);
                        String fileName = fileListMapFileName.get(lineNumber);
                        // The uploaded file's URL becomes the custom attribute value.
                        String url = uploadFileToAWS(tempFile, fileName);
                        method.invoke(endUser, url);
                    }
                }
                // A null result from the handler means the update did not happen, so the form is
                // shown again with INPUT.
                EndUser updatedEndUser = endUserHandler.updateEndUserInReverificationProcess(endUser);
                if(updatedEndUser != null && getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername") != null)
                {
                    LOGGER.debug("Redirecting to the verify Identity");
                    return "broker-flow";
                }
                else if(updatedEndUser != null)
                {
                    LOGGER.debug("Redirecting to the verify User");
                    return "redirect";
                }
                else
                {
                    LOGGER.debug("Redirecting to the error page");
                    return INPUT;
                }
            }
            LOGGER.debug("Redirecting to the error page");
            return INPUT;
        }
        catch(Exception e)
        {
            // Any failure logs and returns "redirect", the same result as a successful SSO update.
            LOGGER.error(e.getMessage(), e);
            return "redirect";
        }

    }

    /**
     * SSO sessions match customer id and username (ignoring case) against the authn context user;
     * broker sessions match customer id and accept either primary email or username, and set the
     * username field as a side effect.
     */
    private Boolean isValidUserSubmission()
    {
        if(getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername") == null)
        {
            LOGGER.debug("Checking Normal SSO session");
            EndUser contextUser = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken()).getEndUser();
            LOGGER.debug("CustomerID : {}, UserName : {}", contextUser.getCustomerId(), contextUser.getUsername());
            return (contextUser.getCustomerId().equals(this.endUser.getCustomerId()) && contextUser.getUsername().equalsIgnoreCase(this.endUser.getUsername()));
        }
        else
        {
            LOGGER.debug("Checking BrokerSession");
            // The customerID attribute is parsed through toString, so any stored type whose text
            // is a number is accepted.
            Long customerId = Long.parseLong(getHttpServletRequest().getSession().getAttribute("customerID").toString());
            LOGGER.debug("CustomerID : {}", customerId);
            username = getHttpServletRequest().getSession().getAttribute("brokerLoggedInUsername").toString();
            LOGGER.debug("CustomerID : {}, UserName : {}", customerId, username);
            return (customerId.equals(this.endUser.getCustomerId()) && (username.equalsIgnoreCase(this.endUser.getPrimaryEmail()) || username.equalsIgnoreCase(this.endUser.getUsername())));
        }
    }

    /**
     * Uploads into a folder named customer id and username, e.g. customer 42 and user "jdoe" give
     * "42/jdoe"; bucket name and URL come from properties, and a null file yields an empty string.
     */
    private String uploadFileToAWS(File file, String fileName) throws SystemException
    {
        if(ObjectUtils.notEqual(file, null))
        {
            String bucketName = PropertiesRegistry.getProperty("aws.user.bucket.name");
            String folderName = endUser.getCustomerId() + "/" + endUser.getUsername();
            String bucketUrl = PropertiesRegistry.getProperty("aws.user.bucket.url");

            LOGGER.debug("bucketName - {}", bucketName);
            return FileUtils.uploadFileToAWS(file, fileName, folderName, bucketName, bucketUrl, true);
        }
        else
        {
            return "";
        }
    }

    /**
     * Only users whose role is end user are restricted, by the "allow_users_to_change_password"
     * capability; users with no role record or another role are always allowed.
     */
    private Boolean isUserAllowedToChangePassword(Long customerId, String username)
    {
        UserRoles userRoles = userRolesHandler.getUserRole(customerId, username);

        if(userRoles != null && Role.isEndUser(userRoles.getRole()))
        {
            HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilities("END_USER", END_USER, customerId);
            if(!userCapabilitiesMap.get("allow_users_to_change_password").getIsAllowed())
            {
                this.addActionError(this.getText("error.authorize"));
                return false;
            }
        }
        return true;
    }

    /**
     * Returns the session's prevUsername instead of the current one only when it is set, a shared
     * identity links the two for the customer, and the request type is JWT or OAUTH; otherwise the
     * current username is returned.
     */
    private String getSharedIdentityUsername(String currentUsername,Long customerId,BrokerRequestType requestType)
    {
        String prevUsername = (String) getHttpServletRequest().getSession().getAttribute("prevUsername");

        LOGGER.debug("Getting shared identity username: currentUsername={}, prevUsername={}, requestType={}", currentUsername, prevUsername, requestType);

        if(StringUtils.isBlank(prevUsername)) return currentUsername;

        boolean exists = endUserSharedIdentityHandler.checkSharedIdentityExists(
                customerId, prevUsername, currentUsername);

        if(!exists) return currentUsername;

        if(!Objects.equals(requestType, BrokerRequestType.JWT) && !Objects.equals(requestType, BrokerRequestType.OAUTH))
        {
            return currentUsername;
        }
        LOGGER.debug("Shared identity validated. Switching to prevUsername: {}", prevUsername);
        // Removed once used, so the switch happens at most once per stored prevUsername.
        getHttpServletRequest().getSession().removeAttribute("prevUsername");
        return prevUsername;
    }
}
