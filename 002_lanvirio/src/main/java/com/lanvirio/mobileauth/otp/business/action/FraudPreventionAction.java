/*
 * Runs the risk-based step of sign-in as a Struts action. prepare loads the end user, IdP policy
 * and mobile flag from the authentication session. evaluateRisk adds IP and device attributes to
 * the risk session, asks the session-context handler for a decision, and gotoNextAuthPage turns
 * that decision into a result name. The challenge page then posts to validateChallenge,
 * validateKba or validateUserOption, which build the matching FPToken for the same handler. All
 * steps share the risk context kept in RbaSessionContextRegistry under a token of customer id,
 * primary email and cookie UUID, plus several HTTP session attributes.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.audit.CorrelationIdHandler;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.ActiveUsageHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.data.FPAlternateEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPAuthyAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPBiometricToken;
import com.lanvirio.mobileauth.otp.fp.data.FPDisplayToken;
import com.lanvirio.mobileauth.otp.fp.data.FPEmailToken;
import com.lanvirio.mobileauth.otp.fp.data.FPGoogleAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPGridPatternToken;
import com.lanvirio.mobileauth.otp.fp.data.FPHardwareToken;
import com.lanvirio.mobileauth.otp.fp.data.FPKbaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMicrosoftAuthenticatorPushNotificationToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMicrosoftAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.data.FPMobileToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOOBToken;
import com.lanvirio.mobileauth.otp.fp.data.FPOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPPhoneVerificationToken;
import com.lanvirio.mobileauth.otp.fp.data.FPRsaMfaToken;
import com.lanvirio.mobileauth.otp.fp.data.FPSmsAndEmailOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPSoftOtpToken;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.data.FPWebAuthenticatorToken;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.handler.FPChallengeHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPDenyHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionContextRegistry;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.RbaState;
import com.lanvirio.mobileauth.otp.fp.session.dto.UserOptionType;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ApplicationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;

import java.sql.Timestamp;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.text.StringEscapeUtils;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * Each public String method is an entry point whose return value is a Struts result name. INPUT,
 * ERROR and SUCCESS come from the base action, while literals such as "challenge", "register",
 * "inputmobile", "challengeotp" and "broker-error" must match results configured for this action.
 */
@Log4j2
public class FraudPreventionAction extends BaseAction implements Preparable {

    /**
     * Copied from the username request parameter in prepare; apart from its getter, no method here
     * reads it back, since the user is taken from endUser or getCurrentUsername instead.
     */
    private String username;
    /**
     * Set in prepare from the authentication session, or looked up by session customer id and
     * username when that copy has no customer id; getRbaSessionToken builds its key from this
     * object's customer id and primary email.
     */
    private EndUser endUser;
    /**
     * Injected through its setter; it performs the risk evaluation, challenge validation, user
     * option setup and register-profile check for the entry points below.
     */
    private RbaSessionContextHandler fpSessionContextHandler;
    private EndUserHandler userHandler;
    private IdpPolicyHandler idpPolicyHandler;
    private IdpSessionContextHandler idpSessionCtxHandler;
    private FPDenyHandler fpDenyHandler;

    /**
     * Copied in prepare; evaluateRisk reads its device RBA switch, and both evaluateRisk and
     * gotoNextAuthPage use its RBA configuration id and customer id to load the
     * CustomerRbaConfiguration.
     */
    private IdpPolicy idpPolicy;
    /**
     * Filled by validateKba from the "questions" session attribute, with each entry's answer taken
     * by position from the posted answer values.
     */
    private List<KbaQuestionAnswer> question;
    /**
     * Code typed by the user; validateUserOption passes the bound value, while getFpToken
     * overwrites it with the value held by authenticationWrapper.
     */
    private String otpToken;
    private List<UserOptionType> userOptionsList;
    /**
     * Option picked on the challenge page, forwarded unchanged by validateUserOption inside an
     * FPOtpToken.
     */
    private String userOptionType;
    private String qrImage;
    /**
     * Authentication type string that getFpToken matches against; validateUserOption sets it from
     * the decision obligation and showOfflineAuth forces the soft token type.
     */
    private String challengeType;
    /**
     * Passed together with registeredProfileName into every FPToken built in this class except
     * FPHardwareToken.
     */
    private boolean registerProfile;
    private boolean forgotPhoneEnabled;
    /**
     * Lombok generates isSecurityCodesEnabled and setSecurityCodesEnabled; gotoNextAuthPage copies
     * the value from the authentication session when a challenge is issued.
     */
    @Getter
    @Setter
    private boolean securityCodesEnabled;
    /**
     * Starts from the authentication session flag in prepare and can be raised by a user agent
     * containing "Mobi"; it is passed to the risk evaluation and picks "inputmobile" over INPUT
     * when KBA answers are wrong.
     */
    private boolean isRequestFromMobileDevice;
    /**
     * Bound from the request; the only check made on it is whether it contains "Mobi", which marks
     * the request as mobile.
     */
    private String useragent;
    private String registeredProfileName;
    /**
     * Wraps the AuthnResponse of the issued challenge; getFpToken and cancelChallenge read the
     * transaction id, OTP, auth type and questions from it, so it must be populated before those
     * run.
     */
    private AuthenticationWrapper authenticationWrapper;

    /**
     * Field-injected by Spring; loads the CustomerRbaConfiguration used for the MAC check, the
     * deny message and the AUTO_REGISTER_USER flag.
     */
    @Autowired
    private RbaConfigurationHandler rbaConfigurationHandler;

    /**
     * Used only by resendRBAChallenge to set up the challenge method again on the stored risk
     * context.
     */
    @Autowired
    private FPChallengeHandler fpChallengeHandler;

    /**
     * Records SSO active usage after an IdP-initiated challenge passes in validateChallenge.
     */
    @Autowired
    ActiveUsageHandler activeUsageHandler;
    @Autowired
    LicensingUtility licensingUtility;

    /**
     * Source of the application type tested in isSamlOrBrowserExtApplication.
     */
    @Autowired
    IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;

    /**
     * Supplies the correlation id attached to the active usage record.
     */
    @Autowired
    CorrelationIdHandler correlationIdHandler;
    /**
     * Builds and stores the risk session for this sign-in, runs the evaluation and returns the
     * result chosen by gotoNextAuthPage. Every failure ends in INPUT with an action error, except
     * a LicenseException, which is rethrown.
     */
    public String evaluateRisk() {
        log.debug("evaluateRisk getCurrentAuthnFlow : " + getCurrentAuthnFlow());
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());

        log.debug("evaluateRisk SessionContext.getIsRequestFromMobileDevice : " + sessionContext.getIsRequestFromMobileDevice());
        // The request counts as mobile if the authentication session says so or the user agent
        // contains "Mobi"; the flag is only raised here, never cleared, so a true value from
        // prepare stays true.
        if ((sessionContext.getIsRequestFromMobileDevice() != null && sessionContext.getIsRequestFromMobileDevice()) || useragent != null && useragent.contains("Mobi")) {
            this.setIsRequestFromMobileDevice(true);
        }
        log.debug("evaluateRisk isRequestFromMobileDevice & useragent : " + isRequestFromMobileDevice + " & " + useragent);
        if (isRequestFromMobileDevice) {
            log.debug("Request coming from mobile. Enable RBA for Device.");
        }
        try {

            // Only this call passes true; later steps rebuild the token from the same cookie
            // passing false, so the registry entry they reach depends on this UUID staying the
            // same.
            String sessionUuid = Util.getSessionUuidFromCookie(getHttpServletRequest(), getHttpServletResponse(), Constants.RbaConstants.RBA_COOKIE_NAME, true);

            log.debug("EndUser : " + endUser);
            log.debug("IdpPolicy : " + idpPolicy);
            log.debug("Session UUID: " + sessionUuid);

            // Values on endUser win and the authentication session fills in what is missing, e.g.
            // an endUser with no primary email still keys the token on the session user's email.
            Long customerId = endUser.getCustomerId() != null ? endUser.getCustomerId() : sessionContext.getCustomerId();
            String primaryEmail = endUser.getPrimaryEmail() != null ? endUser.getPrimaryEmail() : sessionContext.getEndUser().getPrimaryEmail();
            log.debug("customerId : " + customerId + " , primaryEmail : " + primaryEmail);

            RbaSessionToken sessionToken = new RbaSessionToken(customerId, primaryEmail, sessionUuid);
            RbaSessionContext rbaContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            // With a MOBILE first factor the stored context is reset before the IP and transaction
            // attributes below are added to it.
            if(StringUtils.equals(sessionContext.getIdpPolicy().getFirstFactorAuthType(),"MOBILE")){
                rbaContext.resetRbaSessionContext();
            }
            log.debug("sessionContext.getCustomerId :  " + sessionContext.getCustomerId());
            // Takes the existing location.ip attribute if one was supplied, otherwise a fresh
            // empty one; the name is then set either way, which only matters for the fresh object.
            RbaSessionAttributes ip_address = rbaContext.getSessionAttrsList().stream().
                    filter(e -> e.getAttrName() != null && e.getAttrName().equals("location.ip")).findFirst().orElse(new RbaSessionAttributes());
            ip_address.setAttrName("location.ip");

            //if address is null extract from request otherwise it is coming from request agent
            if (StringUtils.isEmpty(ip_address.getAttrValue())) {
                // Removing and re-adding the same object keeps a single location.ip entry whether
                // it was found in the list or newly created.
                rbaContext.getSessionAttrsList().remove(ip_address);
                HashMap<String, String> customerOptions = super.getCurrentCustomerOptions(customerId);
                //checking if ip header option is enabled
                String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
                // Boolean.valueOf turns the DISABLE_IP_HEADERS option into a flag, so a missing
                // option (null) or any value other than "true", ignoring case, gives false.
                String IP = Utility.getIpAddress(getHttpServletRequest(), Boolean.valueOf(isIPHeaderOptionEnabled));
                log.debug("IP FROM REQUEST : " + IP);
                ip_address.setAttrValue(IP);
                // Ownership fields come from endUser alone, not from the session fallback used for
                // customerId above.
                ip_address.setCustomerId(endUser.getCustomerId());
                ip_address.setUserId(endUser.getUserId());
                ip_address.setExternalEndUserId(endUser.getExternalEndUserId());
                rbaContext.getSessionAttrsList().add(ip_address);
            }

            if (idpPolicy.getEnableRbaDevice()) {

                // The MAC check runs only when the policy enables device RBA, the configuration
                // has MAC configured and the request is not mobile; mobile requests need neither a
                // MAC address, a fingerprint nor the transaction id attribute.
                CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.
                        getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());


                //check if mac configuration is enabled in customerRbaConfiguration
                if (customerRbaConfiguration.getMacConfigured() && !isRequestFromMobileDevice) {
                    // if Mac Configured and request not from mobile
                    log.debug("RbaSessionAttributes: {}", rbaContext.getSessionAttrsList().toString());
                    // devices mac address
                    //check if mac address present
                    RbaSessionAttributes encryptedFingerprint = rbaContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.encryptedFingerprint")).findFirst().orElse(new RbaSessionAttributes());
                    RbaSessionAttributes macAddress = rbaContext.getSessionAttrsList().stream().filter(e -> StringUtils.equals(e.getAttrName(), "device.macAddress")).findFirst().orElse(new RbaSessionAttributes());

                    // The flow stops only when both the MAC address and the encrypted fingerprint
                    // are empty; either one alone is enough to go on.
                    if (StringUtils.isEmpty(macAddress.getAttrValue()) && StringUtils.isEmpty(encryptedFingerprint.getAttrValue())) {
                        log.error("MAC Address Based Restriction is Enabled but no MAC Address is Provided, aborting flow and showing error to user.");
                        this.addActionError(getText("error.rba.mac.agent.not.configured"));
                        return INPUT;
                    }

                    // The transaction id comes from the HTTP session; if that attribute is absent,
                    // toString throws and the Throwable handler below answers INPUT with
                    // error.exception.occurred.
                    RbaSessionAttributes transactionId = new RbaSessionAttributes();
                    transactionId.setAttrName("rbaTransactionId");
                    transactionId.setAttrValue(this.getHttpServletRequest().getSession().getAttribute("rbaTransactionId").toString());
                    transactionId.setExternalEndUserId(endUser.getExternalEndUserId());

                    rbaContext.getSessionAttrsList().add(transactionId);
                }
            }

            // The session user and the forgot-phone and security-code flags are copied onto the
            // risk context, which is written back under the same token before the handler is
            // called with that token.
            rbaContext.setEndUser(sessionContext.getEndUser());
            rbaContext.setForgotPhoneEnabled(sessionContext.isForgotPhoneEnabled());
            rbaContext.setSecurityCodesEnabled(sessionContext.isSecurityCodesEnabled());
            RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, rbaContext);

            // The handler gets the token rather than the context, together with the policy and the
            // final mobile flag.
            RbaDecisionResult decisionResult = fpSessionContextHandler.evaluateRisk(sessionToken, idpPolicy, isRequestFromMobileDevice);

            log.debug("RBADecisionResult : " + decisionResult.toString());

            // SHOW_DEVICE_REGISTRATION is reset to DENY on every evaluation and raised to ALLOW
            // only for an indeterminate-with-challenge decision.
            getHttpServletRequest().getSession().setAttribute("SHOW_DEVICE_REGISTRATION", "DENY");
            if (decisionResult.getPolicyDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
                getHttpServletRequest().getSession().setAttribute("SHOW_DEVICE_REGISTRATION", "ALLOW");
            }

            // check identity broker flow
            if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                // request from identity broker flow
                IdentityBrokerSessionContext brokerSessionContext = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
                // In the identity broker flow the decision's question list is stored on the broker
                // session context before the result is chosen.
                brokerSessionContext.setQuestions(decisionResult.getQuestionList());
            }
            // A decision without a status code is reported as a generic error instead of being
            // routed by gotoNextAuthPage.
            if(decisionResult.getRbaStatusCode()==null){
                log.debug("RbaStatusCode is NULL");
                this.addActionError(getText("error.exception.occurred"));
                return INPUT;
            }
            return gotoNextAuthPage(decisionResult, isRequestFromMobileDevice);

        } catch (LicenseException e) {
            // License failures are logged and rethrown rather than turned into an action error, so
            // they leave this action.
            log.error(new LogMessage("License Exception occurred"), e);
            throw e;
        } catch (BusinessException | SystemException e) {      // catching both custom exception
            log.error(new LogMessage("Exception occurred trying to evaluate risk"), e);
            setActionErrorMessage(e, "error.rba.evaluate.risk");
        } catch (Throwable t) {
            log.error(new LogMessage("Exception thrown trying to evaluate risk"), t);
            setActionErrorMessage(t, "error.exception.occurred");
        }
        return INPUT;

    }

    /**
     * Maps a risk decision to a result name in fixed priority: a SUCCESS status first, then a deny
     * by policy decision or status, then the status of the embedded AuthnResponse. Example: a
     * SUCCESS status with an IdP-initiated SAML request in the broker context returns
     * "redirectselfservice" even when the current flow is the broker flow.
     */
    private String gotoNextAuthPage(RbaDecisionResult rbaDecisionResult, Boolean isRequestFromMobileDevice) throws LicenseException {
        log.debug("Proceed to next authentication " + rbaDecisionResult.getObligation());
        // The broker context may be null outside the broker flow; each use below checks it first.
        IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());


        // Success without a further challenge: IdP-initiated SAML sessions go to self service,
        // broker sessions get their response built and redirected, and everything else returns
        // SUCCESS.
        if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
            if (context != null && context.getSamlRequest() != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())) {
                // If request is from IDP Initiated SAML SSO
                return "redirectselfservice";
            }

            // check for identity broker flow
            if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                // if request is from identity broker SSO
                return createResponseAndRedirectForBrokerFlow();
            }

            return SUCCESS;
        } else if (rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_DENY || rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.DENY) {
            CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.
                    getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());
            String denyMessage = customerRbaConfiguration.getDenyMessage();
            this.addActionError(StringUtils.isNotBlank(denyMessage) ? StringEscapeUtils.escapeHtml4(denyMessage) : getText("error.rba.deny"));
            return INPUT;
        } else {
            // A SUCCESS authn response here means a challenge was issued: its wrapper, flags and
            // localized message are prepared for the challenge page and "challenge" is returned.
            if (rbaDecisionResult.getAuthnResponse() != null && rbaDecisionResult.getAuthnResponse().getStatus() == AuthnTransactionStatus.SUCCESS) {
                CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.
                        getRbaConfiguration(idpPolicy.getCustomerRbaConfigurationId(), idpPolicy.getCustomerId());
                // AUTO_REGISTER_USER defaults to FALSE when no configuration is found;
                // validateChallenge removes it after a passed challenge that does not end in the
                // IdP-initiated redirect.
                this.getHttpServletRequest().getSession().setAttribute("AUTO_REGISTER_USER", customerRbaConfiguration != null ? customerRbaConfiguration.getAutoRegisterUser() : Boolean.FALSE);
                authenticationWrapper = new AuthenticationWrapper(rbaDecisionResult.getAuthnResponse());

                forgotPhoneEnabled = sessionContext.isForgotPhoneEnabled();
                securityCodesEnabled = sessionContext.isSecurityCodesEnabled();
                log.debug("Forgot Phone Enabled :" + forgotPhoneEnabled);

                // The obligation names the authentication type the user must complete next.
                String authType = rbaDecisionResult.getObligation();

                addActionMessage(MessageUtility.getLocalizedMessage(rbaDecisionResult.getAuthnResponse(), LocaleUtils.getRequestLocale(getHttpServletRequest())));
                // A user already signed in with a passkey is not asked for a FIDO2 challenge again
                // and takes the same exits as the SUCCESS branch above; any other obligation still
                // returns "challenge".
                if (isLoggedInWithPasskey()) {
                    boolean skipFIDO2 = AuthenticationType.FIDO2.getType().equals(authType);
                    if (skipFIDO2) {
                        if (context != null && context.getSamlRequest() != null && BooleanUtils.isTrue(context.getIsIdpInitiatedRequest())) {
                            return "redirectselfservice";
                        } else if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                            return createResponseAndRedirectForBrokerFlow();
                        }
                        return SUCCESS;
                    }
                }
                return "challenge";
            } else if (rbaDecisionResult.getAuthnResponse() != null && rbaDecisionResult.getAuthnResponse().getStatus() == AuthnTransactionStatus.FAILED) {
                this.addActionError(getText("error.2fa.not.configured"));
                return INPUT;
            } else if (rbaDecisionResult.getAuthnResponse() == null && rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.ALTERNATE_EMAIL_NOT_CONFIGURED) {
                this.addActionError(getText("error.alternate.email.not.configured"));
                return INPUT;
            } else {
                this.addActionError(getText("msg.user.first.factor.denied"));   //User Unauthorized
                return INPUT;
            }
        }
    }

    /**
     * Validates the answer to the issued challenge and routes by status code: invalid OTP or KBA
     * answers return to input, WAIT_TO_REGISTER_PROFILE goes to "register", ERROR denies, and
     * every other code counts as a passed challenge.
     */
    @HttpPost
    public String validateChallenge() {
        // getFpToken needs authenticationWrapper populated for this request, since the token type
        // and OTP are read from it.
        FPToken fPOtpToken = getFpToken();

        RbaDecisionResult rbaDecisionResult = fpSessionContextHandler.validateChallenge(fPOtpToken);
        log.debug("Validate Challenge returned : " + rbaDecisionResult);

        if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.ALTERNATE_EMAIL_OTP_INVALID || rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.INVALID_OTP) {
            log.debug("Otp Entered is invalid");
            this.addActionError(getText("error.otp.invalid"));
            return INPUT;
        } else if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.KBA_ANSWERS_INVALID) {
            this.addActionError(getText("error.kba.answers.invalid"));
            // Unlike validateKba, this branch does not recheck the user agent; it relies on the
            // flag from prepare or from the request.
            if (isRequestFromMobileDevice) {
                return "inputmobile";
            }
            return INPUT;
        } else if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.WAIT_TO_REGISTER_PROFILE) {

            log.debug("Mobile Auth register profile");
            return "register";
        } else if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.ERROR) {
            log.debug("StatusCode: Failure");
            // On ERROR in the broker flow the broker session is cleared and the denial text goes
            // into the SAML_ERROR request attribute for "broker-error", instead of an action
            // error.
            if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                IdentityBrokerSessionContext brokercontext = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
                IdentityBrokerHandlerProvider.clearSession(getHttpServletRequest(), brokercontext);
                getHttpServletRequest().setAttribute("SAML_ERROR", this.getText("msg.user.second.factor.denied"));
                return "broker-error";
            }
            this.addActionError(getText("msg.user.second.factor.denied"));   //User Unauthorized
            return ERROR;
        } else {
            log.debug("OTP successfully validated");
            // check for identitybroker flow
            if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
                // A passed challenge in the broker flow skips the IdP-initiated handling and the
                // AUTO_REGISTER_USER cleanup below.
                return createResponseAndRedirectForBrokerFlow();
            }

            // The risk context is read again to learn whether this challenge belongs to an
            // IdP-initiated sign-in waiting in the VALIDATE_CHALLENGE state.
            RbaSessionToken sessionToken = getRbaSessionToken();
            RbaSessionContext rbaSessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
            if (rbaSessionContext.getIdpInitiatedState() != null && rbaSessionContext.getIdpInitiatedState().equals(RbaState.VALIDATE_CHALLENGE)) {
                // The context is marked verified and moved to PERMITTED, then saved under the same
                // token, before the redirect to its stored URL.
                rbaSessionContext.setIsIdpInitiatedVerified(true);
                rbaSessionContext.setIdpInitiatedState(RbaState.PERMITTED);
                RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, rbaSessionContext);
                try {
                    String targetURL = rbaSessionContext.getRedirectUrl();
                    // Active usage is recorded as SSO only for applications that are neither SAML
                    // nor one of the EXT_APP_TYPES.
                    if (!isSamlOrBrowserExtApplication(endUser.getCustomerId(), rbaSessionContext.getIdpPolicy().getAppUuid())) { //Exclude saml and web traffic exclusion
                        activeUsageHandler.addActiveUsage(endUser.getCustomerId(), endUser.getUserId(), endUser.getPrimaryEmail(), correlationIdHandler.getCorrelationIdFromContext(), "SSO");
                    }
                    getHttpServletResponse().sendRedirect(targetURL);
                    // Returning null tells Struts the response was already written by the
                    // redirect, so no result is rendered.
                    return null;
                } catch (Exception e) {
                    log.error("Exception occurred while redirection during idp initiated rba authentication {}", e.getMessage());
                }
            }
            getHttpServletRequest().getSession().removeAttribute("AUTO_REGISTER_USER");
            return SUCCESS;
        }
    }

    /**
     * Looks the application up by customer id and app UUID and tests its type against SAML and the
     * EXT_APP_TYPES collection.
     */
    private Boolean isSamlOrBrowserExtApplication(Long customerId, UUID appUuid) {
        IdpCustomerApplications idpCustomerApplication = idpCustomerApplicationsHandler.getIdpApp(customerId, appUuid);
        return ApplicationType.SAML.getAppType().equals(idpCustomerApplication.getAppType()) ||
                ApplicationType.EXT_APP_TYPES.contains(idpCustomerApplication.getAppType());
    }

    /**
     * Abandons the issued challenge: its OTP transaction is closed as ERROR with "Transaction
     * denied." and the current time, pending mobile and generic requests for the user are dropped,
     * a cancel audit is written and passkey state is cleared. It returns SUCCESS while also adding
     * error.challenge.cancelled as an action error.
     */
    @HttpPost
    public String cancelChallenge() {
        AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
        // The registries are keyed here by customer id and primary email only; the two other key
        // parts are null.
        EndUserKey endUserKey = new EndUserKey(sessionContext.getEndUser().getCustomerId(), sessionContext.getEndUser().getPrimaryEmail(), null, null);
        OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey, authenticationWrapper.getTxId(), AuthnTransactionStatus.ERROR, "Transaction denied.", new Timestamp((new Date()).getTime()));
        MobileAuthenticationRegistry.removeRequest(endUserKey);
        RequestRegistry.removeRequest(endUserKey);
        super.addCancelAudit(sessionContext.getEndUser().getCustomerId(), sessionContext.getEndUser().getPrimaryEmail());
        clearPasskeySession();
        this.addActionError(getText("error.challenge.cancelled"));
        return SUCCESS;
    }

    /**
     * Chooses the FPToken subclass by comparing challengeType with fixed strings and
     * AuthenticationType values in order, where the first match wins. Example: a wrapper whose
     * auth type equals AuthenticationType.SMS.getType() yields an FPOtpToken carrying the
     * wrapper's OTP.
     */
    private FPToken getFpToken() {
        RbaSessionToken sessionToken = getRbaSessionToken();
        // Both fields are overwritten from the wrapper, so otpToken or challengeType values bound
        // from the request are not what validateChallenge uses.
        otpToken = authenticationWrapper.getOtpToken();
        challengeType = authenticationWrapper.getAuthType();
        FPToken fPOtpToken;
        if (StringUtils.equals(challengeType, "OTP OVER ALTERNATE EMAIL")) {
            log.debug("validateOtp() challengeType Alternate email : " + challengeType);
            fPOtpToken = new FPAlternateEmailToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);

        } else if (StringUtils.equals(challengeType, AuthenticationType.SMS.getType())) {
            log.debug("validateOtp() challengeType : SMS");
            fPOtpToken = new FPOtpToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.EMAIL.getType()) || StringUtils.equals(challengeType, "OTP_OVER_PRIMARY_EMAIL")) {
            log.debug("validateOtp() challengeType : EMAIL ");
            // Two spellings reach the email token: the EMAIL type and the literal
            // OTP_OVER_PRIMARY_EMAIL.
            fPOtpToken = new FPEmailToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);

        } else if (StringUtils.equals(challengeType, AuthenticationType.SMS_AND_EMAIL.getType())) {
            log.debug("validateOtp() challengeType : SMS AND EMAIL");
            fPOtpToken = new FPSmsAndEmailOtpToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);

        } else if (StringUtils.equals(challengeType, AuthenticationType.PHONE_VERIFICATION.getType())) {
            log.debug("validateOtp() challengeType : PHONE_VERIFICATION");
            fPOtpToken = new FPPhoneVerificationToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);

        } else if (StringUtils.equals(challengeType, AuthenticationType.HARDWARE_TOKEN.getType())) {
            // The hardware token is the one variant built without the register-profile arguments.
            log.debug("validateOtp() challengeType : HARDWARE TOKEN");
            fPOtpToken = new FPHardwareToken(sessionToken, otpToken);
        } else if (StringUtils.equals(challengeType, AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType())) {
            log.debug("validateOtp() challengeType : DISPLAY TOKEN");
            fPOtpToken = new FPDisplayToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.GOOGLE_AUTHENTICATOR.getType())) {
            log.debug("validateOtp() challengeType : GOOGLE AUTHENTICATOR");
            fPOtpToken = new FPGoogleAuthenticatorToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.AUTHY_AUTHENTICATOR.getType())) {
            log.debug("validateOtp() challengeType : AUTHY AUTHENTICATOR");
            fPOtpToken = new FPAuthyAuthenticatorToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.MICROSOFT_AUTHENTICATOR.getType())) {
            log.debug("validateOtp() challengeType : MICROSOFT AUTHENTICATOR");
            fPOtpToken = new FPMicrosoftAuthenticatorToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.MICROSOFT_PUSH.getType())) {
            log.debug("validateOtp() challengeType : MICROSOFT PUSH");
            fPOtpToken = new FPMicrosoftAuthenticatorPushNotificationToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.KBA.getType())) {
            // KBA, mobile, FIDO2 and OOB tokens carry no OTP; the KBA token takes the question
            // list held by the wrapper instead.
            FPKbaToken kbaToken = new FPKbaToken(sessionToken, isRegisterProfile(), registeredProfileName);
            kbaToken.setQuestionList(authenticationWrapper.getQuestions());
            fPOtpToken = kbaToken;
        } else if (StringUtils.equals(challengeType, AuthenticationType.MOBILE_AUTHENTICATION.getType())) {
            fPOtpToken = new FPMobileToken(sessionToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.SOFT_TOKEN.getType())) {
            fPOtpToken = new FPSoftOtpToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.FIDO2.getType())) {
            fPOtpToken = new FPWebAuthenticatorToken(sessionToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.GRID_PATTERN.getType())) {
            fPOtpToken = new FPGridPatternToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType())) {
            fPOtpToken = new FPBiometricToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else if (StringUtils.equals(challengeType, AuthenticationType.RSA_MFA.getType())) {
            fPOtpToken = new FPRsaMfaToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
        } else {
            // The fallback covers every type not listed above, including a null or empty
            // challengeType, since StringUtils.equals is null-safe.
            log.debug("validateOtp() challengeType: OOB Token");
            fPOtpToken = new FPOOBToken(sessionToken, isRegisterProfile(), registeredProfileName);
        }
        return fPOtpToken;
    }

    /**
     * Validates knowledge-based answers posted as repeated answer parameters against the questions
     * kept in the HTTP session. Answers are paired by position, so three stored questions need at
     * least three answer values; fewer, none at all, or missing questions throw and end in ERROR
     * through the catch below, while extra answers are ignored.
     */
    @HttpPost
    public String validateKba() {
        try {
            log.debug("Validate Fraud Prevention Kba");
            RbaSessionToken sessionToken = getRbaSessionToken();
            // Unchecked cast of the "questions" session attribute; the answers are written into
            // those same session-held objects.
            question = (List<KbaQuestionAnswer>) getHttpServletRequest().getSession().getAttribute("questions");
            String[] answers = getHttpServletRequest().getParameterValues("answer");

            for (int i = 0; i < question.size(); i++) {
                question.get(i).setAnswer(answers[i]);

            }
            log.debug("KBA Question Answers: " + question);

            FPKbaToken kbaToken = new FPKbaToken(sessionToken, isRegisterProfile(), registeredProfileName);
            kbaToken.setQuestionList(question);

            RbaDecisionResult rbaDecisionResult = fpSessionContextHandler.validateChallenge(kbaToken);
            if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.KBA_ANSWERS_INVALID) {
                log.debug("KBA answers invalid");
                // Either the flag from prepare or a user agent containing "Mobi" picks
                // "inputmobile" over INPUT.
                if (useragent != null && useragent.contains("Mobi")) {
                    this.setIsRequestFromMobileDevice(true);
                }
                log.debug("isRequestFromMobileDevice : " + isRequestFromMobileDevice);

                this.addActionError(getText("error.kba.answers.invalid"));
                if (isRequestFromMobileDevice) {
                    return "inputmobile";
                }
                return INPUT;
            } else if (rbaDecisionResult.getRbaStatusCode() == RbaStatusCode.ERROR) {
                log.debug("StatusCode: Failure");
                this.addActionError(getText("msg.user.second.factor.denied"));   //User Unauthorized
                return ERROR;
            } else {
                // Any status other than the two failures above counts as success and the method
                // returns SUCCESS.
                log.debug("KBA successfully validated");
            }
        } catch (Throwable t) {
            log.error(new LogMessage("Exception occurred trying to validate KBA"), t);
            addActionError(this.getText("error.exception.occurred"));
            return ERROR;
        }
        return SUCCESS;
    }

    /**
     * Sends the option picked by the user to the handler inside an FPOtpToken; only a
     * WAIT_FOR_INPUT status leads on to "challengeotp", and any other status returns INPUT without
     * an action error.
     */
    @HttpPost
    public String validateUserOption() {
        try {
            log.debug("validateUserOption");
            RbaSessionToken sessionToken = getRbaSessionToken();
            FPOtpToken fPOtpToken = new FPOtpToken(sessionToken, otpToken, isRegisterProfile(), registeredProfileName);
            fPOtpToken.setUserOptionType(userOptionType);
            RbaDecisionResult decisionResult = fpSessionContextHandler.initializeUserOptionType(fPOtpToken);
            log.debug("Completed InitializeUserOption " + decisionResult);

            if (decisionResult.getRbaStatusCode() != RbaStatusCode.WAIT_FOR_INPUT) {
                return INPUT;
            }
            challengeType = decisionResult.getObligation();
            // For either email OTP obligation, a successful delivery adds a message naming the
            // address as masked by Utility.getHiddenEmail; other obligations go to "challengeotp"
            // without a message.
            if (StringUtils.isNotBlank(challengeType) && (challengeType.equals("OTP OVER ALTERNATE EMAIL") || challengeType.equals("OTP_OVER_PRIMARY_EMAIL"))) {
                if (decisionResult.getAuthnResponse().getEmailDelivery().getSendStatus() == StatusCode.SUCCESS) {
                    // Email delivery successful. Fetch the email id
                    String hiddenEmail = Utility.getHiddenEmail(decisionResult.getAuthnResponse().getEmailDelivery().getContact());
                    addActionMessage(getText("msg.otp.email.send", new String[]{hiddenEmail}));
                }
            }
            return "challengeotp";
        } catch (Throwable t) {
            log.error(new LogMessage("Exception occurred in validateUserOption"), t);
            addActionError(this.getText("error.exception.occurred"));
            return ERROR;
        }
    }

    /**
     * Switches the challenge to an offline soft token without asking the handler: it builds a
     * SUCCESS AUTH_INFO response with a fresh transaction UUID and wraps it, so the wrapper
     * reports the soft token type on the "challenge" page.
     */
    @HttpPost
    public String showOfflineAuth() {
        try {
            log.debug("ShowOfflineAuth challengeType is: " + challengeType);
            challengeType = AuthenticationType.SOFT_TOKEN.getType();
            log.debug("Changed challengeType to: " + challengeType);
            AuthnResponse authnResponse = new AuthnResponse(TransactionalUUID.getUUIDAsString(), AuthenticationType.SOFT_TOKEN.getType(),
                    ResponseType.AUTH_INFO, null, null, AuthnTransactionStatus.SUCCESS,
                    "", null, null, null, null);

            authenticationWrapper = new AuthenticationWrapper(authnResponse);

            return "challenge";
        } catch (Throwable t) {
            log.error(new LogMessage("Exception occurred in showOfflineAuth"));
            addActionError(this.getText("error.exception.occurred"));
            return ERROR;
        }
    }

    /**
     * Rebuilds the key of the current risk context from endUser and the cookie UUID, passing false
     * where evaluateRisk passes true; unlike evaluateRisk, it has no fallback to the
     * authentication session for customer id or email.
     */
    private RbaSessionToken getRbaSessionToken() {
        String sessionUuid = Util.getSessionUuidFromCookie(getHttpServletRequest(), getHttpServletResponse(), Constants.RbaConstants.RBA_COOKIE_NAME, false);
        log.debug("Session UUID: " + sessionUuid);
        RbaSessionToken sessionToken = new RbaSessionToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionUuid);
        return sessionToken;
    }

    /**
     * Struts calls this before the action method when the prepare interceptor is in the stack, and
     * the action methods rely on the endUser and idpPolicy it sets. The current flow becomes the
     * fraud prevention challenge unless the identity broker flow is already active, so a broker
     * sign-in keeps its flow marker.
     */
    @Override
    public void prepare() throws Exception {
        AuthnSessionContext context = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
        this.username = getHttpServletRequest().getParameter("username");
        log.debug("Preparing Fraud Prevention Action - Username :" + context.getEndUser().getUsername());
        this.endUser = context.getEndUser();
        // A session user without a customer id is replaced by a lookup using the session customer
        // id and the current username.
        if (endUser == null || endUser.getCustomerId() == null) {
            endUser = userHandler.getEndUserByEmail(getCurrentCustomerIdFromSession(), getCurrentUsername());
        }
        log.debug("Preparing Fraud Prevention Action EndUser : " + endUser.toString());
        this.idpPolicy = context.getIdpPolicy();
        // BooleanUtils.isTrue maps a null session flag to false.
        this.isRequestFromMobileDevice = BooleanUtils.isTrue(context.getIsRequestFromMobileDevice());
        log.debug("getCurrentAuthnFlow : " + getCurrentAuthnFlow());

        if (super.getCurrentAuthnFlow() != null && super.getCurrentAuthnFlow().equals(NextAuthnFlowMapper.IDENTITY_BROKER_FLOW.getFlowType())) {
            log.debug("prepare : request coming from broker flow");
        } else {
            super.setCurrentAuthnFlow(NextAuthnFlowMapper.FRAUD_PREVENTION_CHALLENGE_FLOW.getFlowType());
        }

        log.debug("Preparing Fraud Prevention Action IdpPolicy :" + idpPolicy);
    }

    /**
     * Passes the user's register-profile choice to the handler in an FPOOBToken and returns
     * SUCCESS whatever the handler decides, unless it throws.
     */
    @HttpPost
    public String checkRegisterProfile() {
        log.debug("Check if user wants to register profile");
        RbaSessionToken sessionToken = getRbaSessionToken();
        FPToken fPOOBToken = new FPOOBToken(sessionToken, isRegisterProfile(), registeredProfileName);
        fpSessionContextHandler.checkRegisterProfile(fPOOBToken);
        log.debug("checkRegisterProfile Completed");
        return SUCCESS;

    }

    /**
     * Completes a broker sign-in: logs the user in for the supported IdP types, then builds the
     * broker response and redirect from the session context and its attributes, returning the
     * result name that helper gives. License failures propagate; any other exception becomes
     * ERROR.
     */
    private String createResponseAndRedirectForBrokerFlow() {
        try {
            log.debug("createResponseAndRedirectForBrokerFlow : request coming from broker flow");

            IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
            loginUserForSupportedIdpTypes(context, getCurrentUsername());

            return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(), context, context.getAttributes());
        } catch (LicenseException e) {
            log.error(e.getMessage(), e);
            throw e;
        } catch (Exception e) {
            log.error(e.getMessage(), e);
            this.addActionError(this.getText("Error Occured. Please try again."));
            return ERROR;
        }
    }

    /**
     * Issues the current challenge again through the challenge handler, passing true as its second
     * argument, saves the context it worked on and routes through gotoNextAuthPage like a first
     * evaluation, so a resend can also end in a deny or a success.
     */
    @HttpPost
    public String resendRBAChallenge() {
        log.debug("FraudPreventionAction : Resend RBA Challenge");
        RbaSessionToken sessionToken = getRbaSessionToken();
        RbaSessionContext sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
        RbaDecisionResult rbaDecisionResult = fpChallengeHandler.initializeChallengeMethod(sessionContext, true);
        RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
        // ALLOW is only raised here, never lowered to DENY; otherwise the value stored by the
        // earlier evaluateRisk stays.
        if (rbaDecisionResult.getPolicyDecision().equals(RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)) {
            getHttpServletRequest().getSession().setAttribute("SHOW_DEVICE_REGISTRATION", "ALLOW");
        }
        return gotoNextAuthPage(rbaDecisionResult, getIsRequestFromMobileDevice());
    }


    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public EndUser getEndUser() {
        return endUser;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public void setFpSessionContextHandler(RbaSessionContextHandler fpSessionContextHandler) {
        this.fpSessionContextHandler = fpSessionContextHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setIdpPolicyHandler(IdpPolicyHandler idpPolicyHandler) {
        this.idpPolicyHandler = idpPolicyHandler;
    }

    public void setIdpSessionCtxHandler(IdpSessionContextHandler idpSessionCtxHandler) {
        this.idpSessionCtxHandler = idpSessionCtxHandler;
    }

    public IdpPolicy getIdpPolicy() {
        return idpPolicy;
    }

    public void setIdpPolicy(IdpPolicy idpPolicy) {
        this.idpPolicy = idpPolicy;
    }

    public List<KbaQuestionAnswer> getQuestion() {
        return question;
    }

    public void setQuestion(List<KbaQuestionAnswer> question) {
        this.question = question;
    }

    public List<UserOptionType> getUserOptionsList() {
        return userOptionsList;
    }

    public void setUserOptionsList(List<UserOptionType> userOptionsList) {
        this.userOptionsList = userOptionsList;
    }

    public String getOtpToken() {
        return otpToken;
    }

    public void setOtpToken(String otpToken) {
        this.otpToken = otpToken;
    }

    public String getUserOptionType() {
        return userOptionType;
    }

    public void setUserOptionType(String userOptionType) {
        this.userOptionType = userOptionType;
    }

    public String getQrImage() {
        return qrImage;
    }

    public void setQrImage(String qrImage) {
        this.qrImage = qrImage;
    }

    public String getChallengeType() {
        return challengeType;
    }

    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    public boolean isRegisterProfile() {
        return registerProfile;
    }

    public void setRegisterProfile(boolean registerProfile) {
        this.registerProfile = registerProfile;
    }

    public boolean isForgotPhoneEnabled() {
        return forgotPhoneEnabled;
    }

    public void setForgotPhoneEnabled(boolean forgotPhoneEnabled) {
        this.forgotPhoneEnabled = forgotPhoneEnabled;
    }

    /**
     * The Boolean accessors wrap the primitive field that prepare, evaluateRisk and validateKba
     * set and the mobile checks read.
     */
    public Boolean getIsRequestFromMobileDevice() {
        return isRequestFromMobileDevice;
    }

    public void setIsRequestFromMobileDevice(Boolean isRequestFromMobileDevice) {
        this.isRequestFromMobileDevice = isRequestFromMobileDevice;
    }

    public String getRegisteredProfileName() {
        return registeredProfileName;
    }

    public void setRegisteredProfileName(String registeredProfileName) {
        this.registeredProfileName = registeredProfileName;
    }

    public String getUseragent() {
        return useragent;
    }

    public void setUseragent(String useragent) {
        this.useragent = useragent;
    }

    public AuthenticationWrapper getAuthenticationWrapper() {
        return authenticationWrapper;
    }

    public void setAuthenticationWrapper(AuthenticationWrapper authenticationWrapper) {
        this.authenticationWrapper = authenticationWrapper;
    }

    public FPDenyHandler getFpDenyHandler() {
        return fpDenyHandler;
    }

    public void setFpDenyHandler(FPDenyHandler fpDenyHandler) {
        this.fpDenyHandler = fpDenyHandler;
    }

    public RbaConfigurationHandler getRbaConfigurationHandler() {
        return this.rbaConfigurationHandler;
    }

    public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
        this.rbaConfigurationHandler = rbaConfigurationHandler;
    }
}
