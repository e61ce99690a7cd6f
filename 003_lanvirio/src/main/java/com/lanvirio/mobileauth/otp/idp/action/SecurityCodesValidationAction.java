/*
 * Runs security-code second-factor checks as a Struts action with two entry points that share the
 * endUser and securitycode fields. securityCodesInitialize takes the end user from the
 * authentication session, or looks the user up again by username for customer calls that lack a
 * primary email. It then resets and fills the security codes context for the session token and
 * runs a first authenticate call. validateSecurityCodes reads the end user back from the
 * SecurityCodesRegistry context for the same token, so it depends on that context having been set
 * up earlier. On success it hands off to an identity broker redirect, a password-reset redirect,
 * or the plain SUCCESS result.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.action.login.AuthenticationRegistry;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesToken;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesContextHandler;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesRegistry;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesContext;
import com.lanvirio.mobileauth.otp.securityCodes.session.SecurityCodesInfo;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.Preparable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Action class for validating Security Codes.
 */
public class SecurityCodesValidationAction extends BaseAction implements Preparable {
    private static final Logger LOGGER = LoggerFactory.getLogger(SecurityCodesValidationAction.class);
    @Getter
    @Setter
    private SecurityCodesHandler securityCodesHandler;
    @Getter
    @Setter
    private SecurityCodesContextHandler securityCodesContextHandler;
    @Setter
    private CustomerHandler customerHandler;
    @Setter
    private EndUserHandler userHandler;
    /**
     * Resolved again on each call, from the session context or a lookup, and used to build the
     * SecurityCodesToken.
     */
    private EndUser endUser;
    @Getter
    @Setter
    AuthenticationWrapper authenticationWrapper;
    @Setter
    private CustomerActionTypesHandler customerActionTypesHandler;
    @Getter
    @Setter
    private CustomerPagesRebrandingPreferences customerRebranding;
    /**
     * Filled only by the setter during initialize; validateSecurityCodes overwrites it with the
     * request parameter.
     */
    private String securitycode;
    private String username;
    private boolean isCustomer = Boolean.FALSE;
    private String passwordExpiryToken;

    /**
     * Initialize the SecurityCodes Validation
     *
     * @return result name
     */
    public String securityCodesInitialize() {

        try {
            clearActionErrors();
            username = getHttpServletRequest().getParameter("username");
            // Only the exact, case-sensitive value "true" sets the flag; any other value clears
            // it, even if the setter had set it.
            isCustomer = getHttpServletRequest().getParameter("isCustomer").equals("true");//NOSONAR
            AuthnSessionToken sessionToken = getAuthnSessionToken();
            AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            // Starts from the user stored in the authentication session; the lookup below replaces
            // it only in the customer case.
            this.endUser = sessionContext.getEndUser();

            // The user is looked up again only when the caller is a customer and the session user
            // has no usable primary email.
            if (isCustomer && StringUtils.isBlank(this.endUser.getPrimaryEmail())) {
                try {
                    // Treats the username as a customer name; if that lookup throws
                    // BusinessException, the catch uses the customer id from the session branding
                    // instead.
                    Customer customer = customerHandler.getCustomerDetailsByCustomerName(username);
                    endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), username, true);
                } catch (BusinessException e) {
                    endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(getBrandingFromSession().getCustomerId(), username, true);
                }

                // no further verification to be done for the internal calls of security codes, internal calls being webauthn registration and consent
                LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(getLoginSessionToken());
                // Rejects the call when no login details exist, or when the login state is neither
                // CHALLENGE nor CONSENT and security codes are enabled for the customer. For
                // example, CONSENT always passes, while any other non-CHALLENGE state passes only
                // if the customer has security codes disabled.
                if (loginDetails == null ||
                        (loginDetails.getLoginState() != LoginState.CHALLENGE &&
                                loginDetails.getLoginState() != LoginState.CONSENT &&
                                userHandler.getSecurityCodesEnabled(endUser.getCustomerId()))) {
                    return ERROR;
                }
            }

            // Clears whatever context this session token already had before new preferences and
            // the end user are stored under it.
            securityCodesContextHandler.resetSecurityCodesContext(sessionToken);

            // The code part is normally null here unless a setter supplied one; subject, customer
            // and session all come from the resolved end user.
            SecurityCodesToken securityCodesToken = new SecurityCodesToken(
                    endUser.getCustomerId(),
                    endUser.getPrimaryEmail(),
                    securitycode,
                    sessionToken
            );
            LOGGER.debug("Initialize Security COde : {}, isCustomer: {}", securityCodesToken.getSubject(), isCustomer);
            // Preferences are stored before the end user, and both must be in place before
            // authenticate, which reads the same token's context.
            securityCodesContextHandler.setScPreferencesInContext(securityCodesToken, isCustomer);
            securityCodesContextHandler.setEndUserInContext(sessionToken, endUser);

            SecurityCodesInfo securityCodeInfo = securityCodesContextHandler.authenticate(securityCodesToken);
            LOGGER.debug("Returned Info Status for Initialize Security Codes : {}", securityCodeInfo);

            // An ERROR status sends the user back to input with a generic initialize message; any
            // other status counts as a successful start.
            if (securityCodeInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR) {
                LOGGER.debug("StatusCode: Failure");
                addActionError(getText("error.security.code.initialize"));
                return INPUT;
            } else {
                // Drops earlier messages so that only the prompt to enter a code is shown.
                if (hasActionMessages()) {
                    clearMessages();
                }
                addActionMessage(getText("msg.enter.security.code"));
                return SUCCESS;
            }

        } catch (Throwable t) {
            LOGGER.error("Exception occurred trying to initialize Security Codes", t);
            addActionError("Exception occurred trying to initialize Security Codes");
        }

        return ERROR;
    }


    /**
     * Validate the security code entered by the user.
     *
     * @return result name
     */
    public String validateSecurityCodes() {
        try {
            clearActionErrors();
            LOGGER.debug("Validate Security Codes");
            // The request parameter always replaces any value bound through setSecuritycode.
            securitycode = getHttpServletRequest().getParameter("securitycode");

            AuthnSessionToken sessionToken = getAuthnSessionToken();
            // If no context exists for this token, reading the end user throws, and the catch
            // below returns ERROR.
            SecurityCodesContext securityCodesContext = SecurityCodesRegistry.getInstance().getSessionContext(sessionToken);
            this.endUser = securityCodesContext.getEndUser();

            SecurityCodesToken securityCodesToken = new SecurityCodesToken(
                    endUser.getCustomerId(),
                    endUser.getPrimaryEmail(),
                    securitycode,
                    sessionToken
            );
            LOGGER.debug("Authenticate Security Codes");
            SecurityCodesInfo securityCodesInfo = securityCodesContextHandler.authenticate(securityCodesToken);

            if (securityCodesInfo.getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS) {

                LOGGER.debug("Security codes validated successfully");

                // A broker session with a provider type takes precedence: the user is logged in
                // there and the broker's redirect result is returned.
                IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());

                if (context != null && context.getIdentityProviderType() != null) {
                    loginUserForSupportedIdpTypes(context, getCurrentUsername());

                    return IdentityBrokerHandlerProvider.createResponseAndRedirect(
                            getHttpServletRequest(),
                            getHttpServletResponse(),
                            context,
                            context.getAttributes()
                    );
                }

                // In the reset-password-via-2FA flow, a reset action token is stored for the user
                // and the browser is sent to a link built from it.
                if (NextAuthnFlowMapper.RESET_PASSWORD_VIA_2FA.getFlowType().equals(getCurrentAuthnFlow())) {
                    this.customerRebranding = getBrandingFromSession();
                    String tokenId = this.customerActionTypesHandler.insertToken(endUser.getCustomerId(), endUser.getUsername(),
                            ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
                    // The property is a format template: formatted inserts the token id, then
                    // ##baseurl## is replaced by the customer's rebranded URL. For example,
                    // "##baseurl##/reset/%s" with token "abc" becomes "<rebranded url>/reset/abc".
                    String resetPasswordLink = PropertiesRegistry.getProperty("user.change.password.url");
                    resetPasswordLink = resetPasswordLink.formatted(tokenId);
                    resetPasswordLink = StringUtils.replace(resetPasswordLink, "##baseurl##", RebrandingUtil.getRebrandedURL(customerRebranding.getCompanyName()));
                    getHttpServletResponse().sendRedirect(resetPasswordLink);
                    // Returns null because the response has already been redirected, so Struts
                    // renders no result.
                    return null;
                }

                LOGGER.debug("Challenge successfully validated");
                return SUCCESS;
            } else if (securityCodesInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                    securityCodesInfo.getAuthnStatusCode() == AuthnStatusCode.SECURITY_CODES_INVALID) {
                // The message template takes the remaining-attempts count, so with 2 left the user
                // sees the text with 2 filled in.
                addActionError(getText("error.attempts.left").formatted(securityCodesInfo.getNoOfAttemptsRemaining()));
                return INPUT;
            } else {
                LOGGER.debug("StatusCode: Failure");
                addActionError(getText("error.exception.occurred"));
                return ERROR;
            }
        } catch (Throwable t) {
            // Unlike initialize, this adds no action error; the failure is only logged before
            // ERROR is returned.
            LOGGER.error(t.getMessage(), t);
        }

        return ERROR;
    }

    /**
     * Returns the login session token stored in the HTTP session. If none exists, it creates one
     * with a new UUID and the admin login validation flow and stores it, so later calls reuse that
     * same token.
     */
    private LoginSessionToken getLoginSessionToken() {
        Object authnSessionTokenObj = super.getHttpServletRequest().
                getSession().getAttribute("LoginSessionToken");

        // Logs only a masked form of the session id.
        LOGGER.debug("getLoginSessionToken masked session id: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()));

        LoginSessionToken sessionToken;

        if (authnSessionTokenObj == null) {
            sessionToken = new LoginSessionToken(TransactionalUUID.getUUIDAsString(),
                    null, NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW);
            super.getHttpServletRequest().
                    getSession().setAttribute("LoginSessionToken", sessionToken);

            LOGGER.debug("getLoginSessionToken token was null so created a new token - masked session id: {}, token: {}",
                    Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        } else {
            sessionToken = (LoginSessionToken) authnSessionTokenObj;

            LOGGER.debug("getLoginSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}",
                    Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
        }

        return sessionToken;
    }


    /**
     * Does no preparation beyond a debug log line.
     */
    @Override
    public void prepare() throws Exception {
        try {
            LOGGER.debug("Preparing Security Codes Authentication Action");
        } catch (Throwable e) {
            LOGGER.error("Exception occurred preparing forgotphone authentication action ", e);
        }
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public void setSecuritycode(String securitycode) {
        this.securitycode = securitycode;
    }

    /**
     * securityCodesInitialize overwrites this value from the isCustomer request parameter.
     */
    public void setCustomer(boolean customer) {
        isCustomer = customer;
    }

}
