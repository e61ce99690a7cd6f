/*
 * Holds one user's authentication session and drives it through first-factor and second-factor
 * login with a stateless4j state machine over AuthnState and AuthnTrigger. Callers bind a token
 * with updateCurrentContext, then fire triggers through initializeCurrentToken, waitForUserInput,
 * the authenticate methods and checkStatusAndUpdateContext, and each trigger runs an entry action
 * that hands a token to an AuthnSessionStateTask. Tasks and actions report failure only by setting
 * authnStatusCode, and the transition guards read that code to choose a passed state, a failed
 * state, or staying put for a retry. The machine, tasks and actions are transient, so the current
 * state, level and token are copied into serializable fields from which
 * configureStateMachineFromCurrentState rebuilds the machine.
 */
package com.lanvirio.mobileauth.otp.authn.session;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.authn.data.AuthnAuthenticatorToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnBiometricToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnDisplayToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnGridPatternToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnHardwareToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnKbaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnMobileToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOOBOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnRsaToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSoftOtpToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.AuthnWebAuthnToken;
import com.lanvirio.mobileauth.otp.authn.data.IdpUsernamePasswordToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.state.AuthnKbaTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSessionStateTask;
import com.lanvirio.mobileauth.otp.authn.state.AuthnSoftOtpTask;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnErrorCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.LoggedInApps;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements Serializable, so only non-transient fields survive serialization; the currentState*
 * fields exist so the transient machine can be rebuilt from them, and AuthnAction pushes this
 * object into AuthnSessionContextRegistry before every task runs.
 */
public class AuthnSessionContext implements Serializable {

    // Data
    @Getter
    private final AuthnSessionToken sessionToken;
    /**
     * Customer the user belongs to; it goes into every second-factor token and into getEndUserKey,
     * and only the full reset sets it back to null.
     */
    @Getter
    private Long customerId;
    @Getter
    private String locale;
    /**
     * Starts, and is reset to, an empty string rather than null; it pairs with customerId in
     * getEndUserKey.
     */
    @Getter
    private String externalEndUserId = "";
    /**
     * Starts as a blank EndUser and the full reset swaps in another blank one; the guards and
     * updateSecondFactorContext read its second-factor type, and getSecondFactorAuthnToken reads
     * its primary email.
     */
    @Getter
    private EndUser endUser = new EndUser();
    private final AuthnInfo authnInfo = new AuthnInfo();
    /**
     * Supplies the mandatory-second-factor flag and the first-factor type read by
     * checkStatusAndUpdateContext and getAuthnInfo; the full reset replaces it with a blank
     * policy, not null.
     */
    @Getter
    private IdpPolicy idpPolicy = new IdpPolicy();
    @Getter
    private boolean forgotPhoneEnabled = Boolean.FALSE;
    @Getter
    private boolean securityCodesEnabled = Boolean.FALSE;
    /**
     * When true, updateSecondFactorContext swaps MOBILE_AUTHENTICATION for SOFT_TOKEN and
     * HARDWARE_TOKEN for KBA before building the second-factor token.
     */
    @Getter
    private Boolean isRequestFromMobileDevice = false;
    @Getter
    private Boolean fraudPreventionEnabledBySuperAdmin = Boolean.FALSE;
    @Getter
    private String ipAddress = "";
    @Getter
    private PasswordPolicy passwordPolicy;
    @Getter
    private AuthnResponse challengeAuthnResponse;
    @Getter
    private AuthnResponse validateAuthnResponse;
    /**
     * KBA questions handed out through getAuthnInfo; the full reset assigns a new empty list
     * instead of clearing this one, so a list handed out earlier keeps its contents.
     */
    @Getter
    private ArrayList<KbaQuestionAnswer> questionList = new ArrayList<>();
    @Getter
    private GridPatternOtp gridPatternOtp = new GridPatternOtp();
    /**
     * Reported as the remaining-attempts count in getAuthnInfo; every reset keeps a value of 1 or
     * more and only raises values below 1 to 0.
     */
    @Getter
    private int noOfAttempts;
    /**
     * Factor the user picked; when non-empty it takes priority over the end user's configured
     * second-factor type in updateSecondFactorContext.
     */
    @Getter
    private String Selected2FAMethod;
    /**
     * When true, checkStatusAndUpdateContext switches to the second factor only once
     * Selected2FAMethod is non-null.
     */
    private Boolean isUserSelect2FA = Boolean.FALSE;

    // State Machine
    @Getter
    private AuthnLevel authnLevel = AuthnLevel.FIRST_FACTOR;
    /**
     * Status the guards read. It is IN_PROGRESS at start and after the full reset, and failures
     * become ERROR codes through updateAuthnStatusCode. Most first-factor pass guards accept
     * anything that is not ERROR, while second-factor pass guards need SUCCESS exactly, so
     * IN_PROGRESS passes a first factor but not a second.
     */
    @Getter
    private StatusCode authnStatusCode = AuthnStatusCode.IN_PROGRESS;
    /**
     * Mapper, task and token for the factor bound by updateCurrentContext; the task is transient,
     * so after deserialization it stays null until updateCurrentContext runs again and re-derives
     * it from the token.
     */
    private AuthnTokenMapper currentAuthnMapper;
    private transient AuthnSessionStateTask currentAuthnTask;
    private AuthnToken currentAuthnToken;
    private AuthenticationType currentAuthenticationType = AuthenticationType.NONE;

    /**
     * Second-factor counterparts, filled by updateSecondFactorContext or
     * setStateForInlineRegistration; initializeNextAction reads nextAuthnToken and re-derives
     * nextAuthnTask from it on every run.
     */
    private AuthnTokenMapper nextAuthnMapper;
    private transient AuthnSessionStateTask nextAuthnTask;
    private AuthnToken nextAuthnToken;
    private AuthenticationType nextAuthenticationType = AuthenticationType.NONE;

    /**
     * Plain flag set by callers and cleared by every reset; it is separate from the
     * waitForUserInput() method, which fires a trigger and does not touch this field.
     */
    @Getter
    private boolean waitForUserInput = false;

    /**
     * Level passed to the last configureStateMachine call; together with currentStateAuthnState
     * and currentStateAuthnToken it is all configureStateMachineFromCurrentState needs to rebuild
     * the transient machine.
     */
    @Getter
    private AuthnLevel currentStateAuthnLevel = AuthnLevel.FIRST_FACTOR;

    /**
     * Serializable copy of sm's state, refreshed by setCurrentStateForStateMachine, by AuthnAction
     * before every task and at the end of checkStatusAndUpdateContext, so it can lag the live
     * machine between those points; sm itself is transient and is null after deserialization until
     * configureStateMachineFromCurrentState runs.
     */
    @Getter
    private AuthnState currentStateAuthnState = AuthnState.UNINITIALIZED;

    /**
     * Token last passed to configureStateMachine; when it is null,
     * configureStateMachineFromCurrentState builds a machine with no transitions at all.
     */
    private AuthnToken currentStateAuthnToken;

    // Action references for Token Mapper
    private transient Action initializeAction;
    /**
     * Entry actions built by initializeActions; every configureStateMachine call rebuilds all of
     * them, and being transient they exist only after a configuration has run in the current
     * process.
     */
    private transient Action authenticateAction;
    private transient Action authenticateOfflineSoftTokenAction;
    private transient Action authenticateForgotPhoneTokenAction;
    private transient Action initializeNextAction;

    /**
     * Apps the user is logged into, keyed by UUID; none of the reset methods touch this map.
     */
    @Setter
    @Getter
    private Map<UUID, LoggedInApps> loggedInApps = new HashMap<>();

    // The finite state machine
    private transient StateMachine<AuthnState, AuthnTrigger> sm = new StateMachine<>(currentStateAuthnState);

    private static final Logger LOGGER = LogManager.getLogger(AuthnSessionContext.class.getName());

    /**
     * Token the offline action authenticates instead of the current token; callers set it before
     * firing AUTHENTICATE_OFFLINE, and the full reset nulls it.
     */
    @Getter
    private AuthnSoftOtpToken offlineSoftToken = null;

    /**
     * KBA token the forgot-phone action authenticates; callers set it before the
     * AUTHENTICATE_FORGOT_PHONE that runs the check, and the full reset nulls it.
     */
    @Getter
    private AuthnKbaToken forgotPhoneToken = null;

    @Getter
    @Setter
    private String securityCode = null;

    @Getter
    @Setter
    private String appType;

    @Getter
    @Setter
    private String applicationName;

    @Getter
    @Setter
    private String sessionId;

    @Getter
    @Setter
    private Map<String, String[]> attributes;

    @Getter
    @Setter
    private String usernameOrEmail;

    @Getter
    @Setter
    private String idpInitiatedRedirectUrl;

    /**
     * These MFA-flow flags and the IdP-initiated fields are cleared only by
     * resetAuthnSessionContext; the narrower first-factor and OTP resets keep them.
     */
    @Getter
    @Setter
    private Boolean mfaPromptForExistingSession = Boolean.FALSE;

    @Getter
    @Setter
    private Boolean isIdpInitiatedMfaFlow = Boolean.FALSE;

    @Getter
    @Setter
    private String idpInitiatedAppType;

    @Getter
    @Setter
    private String idpInitiatedAppUuid;

    @Getter
    @Setter
    private Boolean forceMfaOnUserDashboard = Boolean.FALSE;

    @Getter
    @Setter
    private Boolean isSpInitiatedMfaFlow = Boolean.FALSE;

    /**
     * The session token is the only final field; it is passed to the registry on every action and
     * into every second-factor token, and all other fields start at their declared defaults.
     */
    public AuthnSessionContext(AuthnSessionToken sessionToken) {

        try {
            this.sessionToken = sessionToken;
        } catch (Throwable t) {
            throw new SystemException("Error Initializing AuthnSessionContext ", t, SystemErrorCode.INITIALIZATON_ERROR);
        }
    }

    public void setForgotPhoneEnabled(boolean forgotPhoneEnabled) {
        this.forgotPhoneEnabled = forgotPhoneEnabled;
    }

    public void setSecurityCodesEnabled(boolean securityCodesEnabled) {
        this.securityCodesEnabled = securityCodesEnabled;
    }

    public String getSessionUuid() {

        return this.sessionToken.getSessionUuid();
    }

    /**
     * Builds a new key on every call from customerId and externalEndUserId with the last two
     * arguments null; after the full reset that means a null customer id and an empty end-user id.
     */
    public EndUserKey getEndUserKey() {
        return new EndUserKey(getCustomerId(), getExternalEndUserId(), null, null);
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public void setExternalEndUserId(String externalEndUserId) {
        this.externalEndUserId = externalEndUserId;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    /**
     * Lets the anonymous AuthnAction subclasses pass the outer context to tasks and the registry,
     * since this inside them refers to the action.
     */
    protected AuthnSessionContext getSessionContext() {

        return this;
    }

    /**
     * Token the first-pass actions authenticate; every reset nulls it and only
     * updateCurrentContext sets it.
     */
    protected AuthnToken getCurrentToken() {
        return currentAuthnToken;
    }

    /**
     * Second-factor token read by initializeNextAction to pick and run its task.
     */
    protected AuthnToken getNextToken() {
        return nextAuthnToken;
    }

    public void setAuthnStatusCode(StatusCode authnStatusCode) {
        this.authnStatusCode = authnStatusCode;
    }

    public void setWaitForUserInput(boolean waitForUserInput) {
        this.waitForUserInput = waitForUserInput;
    }

    public List<KbaQuestionAnswer> getQuestionList() {
        return questionList;
    }

    public void setQuestionList(ArrayList<KbaQuestionAnswer> questionList) {
        this.questionList = questionList;
    }

    public void setOfflineSoftToken(AuthnSoftOtpToken offlineSoftToken) {
        this.offlineSoftToken = offlineSoftToken;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public void setForgotPhoneToken(AuthnKbaToken forgotPhoneToken) {
        this.forgotPhoneToken = forgotPhoneToken;
    }

    /**
     * Puts the session directly into second-factor mode for a token being registered, without a
     * first factor in this context. The machine is replaced by one starting at
     * AUTHN_PASSED_1ST_FACTOR and the SECOND_FACTOR transitions for the token are added, so a
     * later initializeNextToken fires INITIALIZE and runs initializeNextAction on that token. Any
     * failure sets an ERROR status and rethrows as SystemException with CONFIGURATION_ERROR; an
     * IdP username/password token fails this way because its builder throws for SECOND_FACTOR.
     */
    public void setStateForInlineRegistration(AuthnToken currentCtxAuthnToken) {

        try {
    // Initially the state machine should be in AUTHN_PASSED_1ST_FACTOR state to handle the
    // register/enroll user for second factor
    // Configure the initializeNextAction - sm.configure(AUTHN_PASSED_1ST_FACTOR) ....
            sm = new StateMachine<>(AuthnState.AUTHN_PASSED_1ST_FACTOR);
            LOGGER.debug("Set StateMachine current state to :" + sm.getState());
            LOGGER.debug("setStateForInlineRegistration current token is: {}", currentCtxAuthnToken);
    // Set next token and next task for inline registration
            nextAuthnToken = currentCtxAuthnToken;                             // set next token
            // The task is resolved here too, but initializeNextAction re-derives it from
            // nextAuthnToken when it runs, so it is the token that decides the task.
            nextAuthnTask = AuthnTokenMapper.getAuthnTask(currentCtxAuthnToken); // set next task
            LOGGER.debug("setStateForInlineRegistration next authn task is: {}", nextAuthnTask);
    // Configure the remaining state handling
            configureStateMachine(currentCtxAuthnToken, AuthnLevel.SECOND_FACTOR);

            LOGGER.debug("Completed setting context state machine is: {}", sm);
        } catch (Exception e) {
            // Status is set before rethrowing so the failure is also visible to the guards and to
            // getAuthnInfo, not only to the caller that catches the exception.
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * Binds the token for the current request to the machine. A finished session (AUTHN_PASSED,
     * AUTHN_FAILED or AUTHN_FAILED_1ST_FACTOR) is fully reset first, which leaves the machine in
     * UNINITIALIZED, so the later branch configures first-factor transitions for the new token.
     * Example: a second login after AUTHN_PASSED resets, stores the token, configures
     * FIRST_FACTOR, and initializeCurrentToken can then fire INITIALIZE. Any failure becomes an
     * ERROR status and a SystemException.
     */
    public void updateCurrentContext(AuthnToken currentCtxAuthnToken) {

        try {
            LOGGER.debug("Updating current context from token: {}, current state: {}", currentCtxAuthnToken, sm.getState());

    // If current state is success / failure then reset everything
            if (sm.getState() == AuthnState.AUTHN_PASSED || sm.getState() == AuthnState.AUTHN_FAILED ||
                    sm.getState() == AuthnState.AUTHN_FAILED_1ST_FACTOR) {
                // The reset also clears endUser, customerId and idpPolicy, so they must be set
                // again before the guards or the second-factor setup read them.
                resetAuthnSessionContext();             // reset the context state - second time
            }
            // set the current context to the current token
            currentAuthnToken = currentCtxAuthnToken;   // set current token to current context token

    // If current state is success 1st factor or login to 2nd factor then reconfigure
            if (sm.getState() == AuthnState.AUTHN_PASSED_1ST_FACTOR   ||
                    sm.getState() == AuthnState.INITIALIZED_2ND_FACTOR ||
                    sm.getState() == AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR) {
                // If current state is 2nd factor then update context to 2nd factor
                authnLevel = AuthnLevel.SECOND_FACTOR;
                // In second-factor states the machine was already configured by
                // updateSecondFactorContext or setStateForInlineRegistration, so only the level
                // and the transaction type (marked MFA under the request's correlation id) change.
                // States not listed, such as WAIT_FOR_USER_INPUT_1ST_FACTOR, keep their machine
                // untouched and only receive the new token, mapper and task below.
                ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(),
                        "MFA");
            } else if (sm.getState() == AuthnState.UNINITIALIZED) {
                // If current state is uninitialized then update the state machine to current State
                configureStateMachine(currentCtxAuthnToken, AuthnLevel.FIRST_FACTOR);
            }

            // Mapper and task are re-derived from the token on every call, even when the state is
            // left alone, because the transient task is what initializeAction and
            // authenticateAction call.
            LOGGER.debug("Current Ctx Token {}, Current Token: {}", currentCtxAuthnToken, currentAuthnToken);
    // Context is updated in the state machine
    // Set currentAuthnMapper - Token Mapper for current token
            currentAuthnMapper = AuthnTokenMapper.getAuthnMapper(currentAuthnToken);
    // Set currentAuthnTask - Task for current token
            currentAuthnTask = AuthnTokenMapper.getAuthnTask(currentCtxAuthnToken);

            LOGGER.debug("Completed Updating current context state machine is: {}", sm);
        } catch (Exception e) {
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * Chooses the second factor and adds its transitions to the existing machine. A non-empty
     * Selected2FAMethod wins over the end user's configured type. If Utility.promptUserToSetup2FA
     * says the user must set up 2FA, the level becomes SETUP_2FA and nothing is configured, so the
     * machine stays at AUTHN_PASSED_1ST_FACTOR. Otherwise it builds the next token, task and
     * mapper and adds SECOND_FACTOR transitions, which touch only second-factor states and
     * AUTHN_PASSED_1ST_FACTOR, so they sit beside the first-factor ones.
     */
    private void updateSecondFactorContext() throws Exception {

        AuthenticationType authenticationType;
        if (StringUtils.isNotEmpty(Selected2FAMethod)) {
            authenticationType = AuthenticationType.getAuthenticationType(Selected2FAMethod);
        } else {
            authenticationType = AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType());
        }
        // Options are loaded by the end user's own customer id rather than the context's
        // customerId field.
        HashMap<String, String> map = OptionsHandlerProvider.getAllCustomerOptions(endUser.getCustomerId());

        if (Utility.promptUserToSetup2FA(endUser, map)) {
            authnLevel = AuthnLevel.SETUP_2FA;
            return;
        }

        LOGGER.debug("Updating next context for authnType: {}", authenticationType);

        // Marked MFA only after the setup check, so the SETUP_2FA path returns without marking the
        // transaction.
        ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(),
                "MFA");

        // Example: a mobile request from a user whose type is MOBILE_AUTHENTICATION ends up with
        // SOFT_TOKEN, so getSecondFactorAuthnToken builds an AuthnSoftOtpToken and the soft-token
        // transitions are used; HARDWARE_TOKEN becomes KBA. Types are compared by enum name,
        // ignoring case, and any other type is kept as is.
        if (isRequestFromMobileDevice) {
            if (authenticationType.name().equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.name())) {
                authenticationType = AuthenticationType.SOFT_TOKEN;
            } else if(authenticationType.name().equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.name())) {
                authenticationType = AuthenticationType.KBA;
            }
            LOGGER.debug("2FA method for mobile: {}",authenticationType);
        }

        nextAuthenticationType = authenticationType;                       // set the authenticationType for next token
        nextAuthnToken = getSecondFactorAuthnToken(authenticationType);    // set the next token for next context
        nextAuthnTask = AuthnTokenMapper.getAuthnTask(authenticationType); // set the next task for next context
        // The mapper here comes from the type, while configureStateMachine picks transitions from
        // the mapper of the token it receives.
        nextAuthnMapper = AuthnTokenMapper.getAuthnTokenMapper(nextAuthenticationType);

        LOGGER.debug("updateSecondFactorContext nextAuthnToken : " + nextAuthnToken + " nextAuthnTask:" + nextAuthnTask + " nextAuthnMapper : " + nextAuthnMapper);

        // The token must exist before this call, because configureStateMachine stores it as
        // currentStateAuthnToken and chooses the transitions from its mapper.
        configureStateMachine(nextAuthnToken, AuthnLevel.SECOND_FACTOR);

        LOGGER.debug("Completed Updating next context state machine is: {}", sm);
    }

    /**
     * Runs after an authenticate trigger. It fires UPDATE_STATUS to settle the first-factor
     * result, and if the first factor passed, the user has a second factor, the policy makes it
     * mandatory and the first-factor type is not "MOBILE", it switches to the second factor and
     * fires INITIALIZE. It then fires GENERATE_PAGE_FOR_USER_INPUT and UPDATE_STATUS again, each
     * only where allowed, and records the state. Example: OTP passes for a user with KBA, giving
     * AUTHN_PASSED_1ST_FACTOR, INITIALIZED_2ND_FACTOR, then WAIT_FOR_USER_INPUT_2ND_FACTOR.
     */
    public void checkStatusAndUpdateContext() throws SystemException, BusinessException {

        try {
            LOGGER.debug("checkStatusAndUpdateContext: status {}", getAuthnStatusCode());

            LOGGER.debug("checkStatusAndUpdateContext: status {}", sessionToken + idpPolicy.toString());

            updateStatusForCurrentToken();

            LOGGER.debug("checkStatusAndUpdateContext: current state - {}", getAuthSessionState());
            LOGGER.debug("checkStatusAndUpdateContext: isRequestFromMobileDevice - {}", isRequestFromMobileDevice);

    // Update the context for the second factor only if the state is AUTHN_PASSED_1ST_FACTOR,
            // the user has a second factor and the idp policy makes the second factor mandatory
            // (not for a MOBILE first factor)
            LOGGER.debug("checkStatusAndUpdateContext: before updating context for second factor -" + idpPolicy.getIsSecondFactorMandatory() + "isrequestfrom mobile" + isRequestFromMobileDevice);
            // The FIRST_FACTOR level check keeps this switch from running twice, since
            // updateCurrentContext moves the level to SECOND_FACTOR once the machine is in a
            // second-factor state; the type is parsed from the end user's string.
            if (getAuthnLevel() == AuthnLevel.FIRST_FACTOR && getAuthSessionState() == AuthnState.AUTHN_PASSED_1ST_FACTOR && AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType()) != AuthenticationType.NONE) {
                LOGGER.debug("checkStatusAndUpdateContext: updating context for second factor -" + idpPolicy.getIsSecondFactorMandatory() + "isrequestfrom mobile" + isRequestFromMobileDevice);
                // BooleanUtils.isTrue treats a null flag as false, so a policy without the flag
                // skips the switch and the session stays at AUTHN_PASSED_1ST_FACTOR.
                if (BooleanUtils.isTrue(idpPolicy.getIsSecondFactorMandatory()) && !StringUtils.equals(idpPolicy.getFirstFactorAuthType(), "MOBILE")) {
                    LOGGER.debug("checkStatusAndUpdateContext: updating context for second factor");
                    // With user choice on and no method picked yet, nothing happens and the
                    // session waits at AUTHN_PASSED_1ST_FACTOR;
                    // updateSecondFactorContextSelectedMethod runs the same three steps once a
                    // method is set. An empty string passes this null check but
                    // updateSecondFactorContext then falls back to the end user's configured type.
                    if (isUserSelect2FA) {
                        if (Selected2FAMethod != null) {
                            updateSecondFactorContext();
                            // The registry gets the reconfigured context before INITIALIZE fires;
                            // AuthnAction stores it again inside the action.
                            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getSessionToken(), this);
                            initializeNextToken();
                            LOGGER.debug("checkStatusAndUpdateContext: updated context for next state - {}", getAuthSessionState());
                        }
                    } else {
                        updateSecondFactorContext();
                        AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getSessionToken(), this);
                        initializeNextToken();
                        LOGGER.debug("checkStatusAndUpdateContext: updated context for next state - {}", getAuthSessionState());
                    }
                }
            }
            // Fires GENERATE_PAGE_FOR_USER_INPUT only where allowed: after a clean second-factor
            // initialization it moves to WAIT_FOR_USER_INPUT_2ND_FACTOR, while an ERROR status
            // from that initialization blocks it and the machine stays in INITIALIZED_2ND_FACTOR.
            waitForUserInput();
    // Update the statusCode for current token
            updateStatusForCurrentToken();

            // After waiting for users input update current state for state machine
            setCurrentStateForStateMachine();

        } catch (Exception e) {
            // Every failure here, including a BusinessException from a trigger method, is logged,
            // turned into an ERROR status and rethrown as SystemException with
            // CONFIGURATION_ERROR.
            LOGGER.error(e.getMessage(), e);
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    // This is responsible to capture state for State Machine
    public void setCurrentStateForStateMachine() {
        LOGGER.debug("Set Current State for State Machine to: {}", sm.getState());
        // Must run after any transition that should survive serialization, because sm itself is
        // transient and only this copy is kept.
        currentStateAuthnState = sm.getState();
    }

    /**
     * Rebuilds the transient machine from the three serializable currentState* fields, for example
     * after the context was deserialized. The new machine starts at the saved state and gets the
     * transitions for the saved token and level. With a null token it has no transitions, so every
     * canFire check is false and each trigger method does nothing until another configuration
     * runs. Example: a saved WAIT_FOR_USER_INPUT_2ND_FACTOR with SECOND_FACTOR and a KBA token
     * gives a machine that accepts AUTHENTICATE.
     */
    public void configureStateMachineFromCurrentState() {
        LOGGER.debug("Configure State Machine From Current State: {} and token: {}", currentStateAuthnState, currentStateAuthnToken);

        // Initial the statemachine to currentState - which is stored in the session context
        sm = new StateMachine<>(currentStateAuthnState);
        if (null != currentStateAuthnToken) {
            configureStateMachine(currentStateAuthnToken, currentStateAuthnLevel);
        }
    }

    /**
     * Records the token and level as the currentState* snapshot before configuring, so a rebuild
     * repeats exactly this configuration, then rebuilds all five actions and adds the mapper's
     * transitions to sm without replacing it. OUT_OF_BAND and MICROSOFT_PUSH share the mobile
     * transitions; the authenticator, biometric, display, FIDO2, hardware and soft OTP mappers
     * share the soft-token ones. A mapper with no case adds nothing. Exceptions, such as
     * SECOND_FACTOR_INVALID for an IdP token at SECOND_FACTOR, become an ERROR status and a
     * SystemException with CONFIGURATION_ERROR.
     */
    private void configureStateMachine(AuthnToken authnToken, AuthnLevel authnLevel) {

        try {
// Ensure CurrentToken and CurrentAuthLevel is set before we configure the state machine
            currentStateAuthnToken = authnToken;
            currentStateAuthnLevel = authnLevel;
// Initialize the actions that can be executed in different states
            initializeActions();
// Get the mapper for the authentication token
            AuthnTokenMapper authnTokenMapper = AuthnTokenMapper.getAuthnMapper(authnToken);
            LOGGER.debug("configureStateMachine authnTokenMapper" + authnTokenMapper);
            switch (authnTokenMapper) {
                case IDP_USERNAME_PASSWORD:
                    updateIdpUsernamePasswordSM(authnLevel);
                    break;
                case OTP:
                    updateOtpSM(authnLevel);
                    break;
                case OUT_OF_BAND:
                case MICROSOFT_PUSH:
                    updateMobileSM(authnLevel);
                    break;
                case MOBILE:
                    updateMobileSM(authnLevel);
                    break;
                case KBA:
                    updateKbaSM(authnLevel);
                    break;
                case GOOGLE_AUTHENTICATOR:
                case MICROSOFT_AUTHENTICATOR:
                case AUTHY_AUTHENTICATOR:
                case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                case DISPLAY_TOKEN_OTP:
                case FIDO2:
                case HARDWARE_OTP:
                case SOFT_OTP:
                    updateSoftTokenSM(authnLevel);
                    break;
                case GRID_PATTERN:
                    updateGridPatternSM(authnLevel);
                    break;
                case RSA_MFA:
                    updateRsaSM(authnLevel);
                    break;

            }
        } catch (Exception e) {
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * RSA transitions. The first factor runs UNINITIALIZED, INITIALIZED_1ST_FACTOR,
     * WAIT_FOR_USER_INPUT_1ST_FACTOR and AUTHENTICATE_1ST_FACTOR, and then UPDATE_STATUS leads to
     * AUTHN_PASSED when the user has no second factor or to AUTHN_PASSED_1ST_FACTOR when one is
     * set. OTP_NOT_VALID is left out of both failure guards, so an ERROR carrying that exact code
     * opens no UPDATE_STATUS exit and the machine waits in the authenticate state, where re-entry
     * on AUTHENTICATE is allowed.
     */
    private void updateRsaSM(AuthnLevel authnLevel) {

        switch (authnLevel) {
            case FIRST_FACTOR: {
                sm.configure(AuthnState.UNINITIALIZED)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);
// Permit Authentication
                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {
                                    @Override
                                    public boolean call() {
                                        // An ERROR set by the initialize action blocks the move to
                                        // the wait state; the machine stays in
                                        // INITIALIZED_1ST_FACTOR, where INITIALIZE may re-enter
                                        // and run initialization again.
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });
// Permit further User Authentication
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR);
// Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {
                            @Override
                            public boolean call() {
                                // The two pass guards split on the end user's second-factor type,
                                // so at most one of them is true for a given status.
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                                        && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {
                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                                        && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });
                break;
            }
            case SECOND_FACTOR: {
                // Second-factor configuration starts at AUTHN_PASSED_1ST_FACTOR, the state
                // first-factor success leaves behind, and touches no first-factor state, so it can
                // be added to a machine that already holds first-factor transitions.
                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);
// Permit Authentication
                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)     // for 2nd factor don't add onEntryFrom
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {
                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });
// Permit further User Authentication and Status Check
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR);
// Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // At the second factor a non-error status is not enough:
                                // IN_PROGRESS opens neither exit, so UPDATE_STATUS is not allowed
                                // and the machine waits in AUTHENTICATE_2ND_FACTOR.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });

                break;
            }
        }
    }

    /**
     * Grid-pattern transitions; same states, triggers and guards as the RSA builder, including
     * OTP_NOT_VALID left out of both failure guards.
     */
    private void updateGridPatternSM(AuthnLevel authnLevel) throws Exception {

        switch (authnLevel) {
            case FIRST_FACTOR: {
                sm.configure(AuthnState.UNINITIALIZED)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);
// Permit Authentication
                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });
// Permit further User Authentication and Status Check
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR);
// Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // Example: status SUCCESS with second-factor type NONE goes to
                                // AUTHN_PASSED; the same status with KBA as second factor goes to
                                // AUTHN_PASSED_1ST_FACTOR, from which checkStatusAndUpdateContext
                                // starts the second factor.
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                                        && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                                        && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });

                break;
            }
            case SECOND_FACTOR: {
                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);
// Permit Authentication
                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)  // for 2nd factor don't add onEntryFrom
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });
// Permit further User Authentication and Status Check
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR);
// Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });

                break;
            }
        }
    }

    /**
     * Username/password transitions have no wait state: INITIALIZED_1ST_FACTOR goes straight to
     * AUTHENTICATE_1ST_FACTOR on AUTHENTICATE, so waitForUserInput finds
     * GENERATE_PAGE_FOR_USER_INPUT not permitted and does nothing. The SECOND_FACTOR level is not
     * supported and throws.
     */
    private void updateIdpUsernamePasswordSM(AuthnLevel authnLevel) throws Exception {
        LOGGER.debug("updateIdpUsernamePasswordSM for authlevel: {}", authnLevel);
        switch (authnLevel) {

            case FIRST_FACTOR: {
    /*
    UNINITIALIZED - Initial Context State for AuthnSessionContext; also Context State for failure and success
     */
                LOGGER.debug("updateIdpUsernamePasswordSM Creating State Machine authlevel: {}", authnLevel);

                sm.configure(AuthnState.UNINITIALIZED)
                        // Permit to Initialize the Authentication Context
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);
    /*
    INITIALIZED - Context is Initialized for Authentication of User from State UNINITIALIZED
     */
                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        // Execute the Initialization of the Authentication for the selected Authentication Token
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        // Re-initialize if needed anytime
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        // Permit to User Authentication if no status error has occurred in above initialization method
                        .permitIf(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // An ERROR from initialization blocks AUTHENTICATE, so
                                // authenticateCurrentToken does nothing and the machine stays in
                                // INITIALIZED_1ST_FACTOR.
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                            }
                        });
    /*
    AUTHENTICATE - Context is in Authenticate Mode for Authentication from State INITIALIZED
     */
                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        // Execute the Authentication for the current selected Authentication Token
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        // Re-Authentication again if needed
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        // Permit to update the status
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // Here the second-factor type is parsed from the end user's
                                // string, and the AUTHN_PASSED_1ST_FACTOR guard below needs
                                // SUCCESS exactly, so IN_PROGRESS with a second factor set opens
                                // no exit while IN_PROGRESS without one passes.
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType()) == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS && AuthenticationType.getAuthenticationType(endUser.getSecondFactorAuthType()) != AuthenticationType.NONE;
                            }
                        })

                        // Permit for failure
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // USER_CREDENTIALS_NOT_VALID is excluded, so an ERROR with that
                                // exact code does not move to AUTHN_FAILED; the machine stays in
                                // AUTHENTICATE_1ST_FACTOR, where AUTHENTICATE may re-enter.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });
                LOGGER.debug("updateIdpUsernamePasswordSM Created State Machine authlevel: {}", authnLevel);
                break;
            }

            // Idp username / password is not supported as a second factor
            case SECOND_FACTOR: {
                // Thrown inside configureStateMachine, which turns it into an ERROR status and a
                // SystemException with CONFIGURATION_ERROR.
                throw new BusinessException(AuthnErrorCode.SECOND_FACTOR_INVALID);
            }

        }
    }

    /*
 Code below is to support OTP as both the 1st Factor Login and 2nd Factor Login
 */
    private void updateOtpSM(AuthnLevel authnLevel) throws Exception {

        // OTP transitions at both levels follow the RSA shape: a wait state after initialization,
        // re-entry on AUTHENTICATE, and OTP_NOT_VALID kept out of AUTHN_FAILED so a wrong code
        // leaves the machine ready to authenticate again.
        switch (authnLevel) {

            case FIRST_FACTOR: {
    /*
    UNINITIALIZED - Initial Context State for AuthnSessionContext; also Context State for failure and success
     */
                sm.configure(AuthnState.UNINITIALIZED)
                        // Permit to Initialize the Authentication Context
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);

                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        // Execute the Initialization of the Authentication for the selected Authentication Token
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        // Re-initialize if needed anytime
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        // Permit to User Authentication if no status error has occurred in above initialization method
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                // Only AUTHENTICATE leaves the wait state here; the offline and forgot-phone
                // triggers are not permitted, so those trigger methods do nothing for OTP.
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        // Permit Authentication with OTP token in AuthnSessionContext
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        // OnEntry From AUTHENTICATE Mode, authenticateAction code will be executed
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        // Re-Authentication with OTP token is permitted in AuthnSessionContext
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        // If no status error has occurred then update the OTP status as passed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })

                        // If any error has occurred then update the OTP status as failed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });

                break;
            }

            case SECOND_FACTOR: {

                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);

                // Because onEntry is used, any INITIALIZE that re-enters INITIALIZED_2ND_FACTOR
                // runs the next-token initialization again; initializeCurrentToken, which has no
                // state check, can cause that re-entry, whereas initializeNextToken cannot.
                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)   // for 2nd factor don't add onEntryFrom
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        LOGGER.debug("update otp sm permit if condition true");
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR);

                // Authenticate runs on each entry or re-entry by AUTHENTICATE, and the outcome
                // only becomes a state on the next UPDATE_STATUS.
                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE) // Authenticate again for second factor if required
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });
            }
        }
    }

    private void updateOutOfBandSM(AuthnLevel authnLevel) throws Exception {

        LOGGER.debug("updateOutOfBandSM Creating State Machine authlevel: {}", authnLevel);
        switch (authnLevel) {

            case FIRST_FACTOR: {
    /*
    UNINITIALIZED - Initial Context State for AuthnSessionContext; also Context State for failure and success
     */
                sm.configure(AuthnState.UNINITIALIZED)
                        // Permit to Initialize the Authentication Context
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);

    /*
    INITIALIZED - Context is Initialized for Authentication of User from State UNINITIALIZED
     */
                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        // Execute the Initialization of the Authentication for the selected Authentication Token
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        // Re-initialize if needed anytime
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permit(AuthnTrigger.AUTHENTICATE_OFFLINE, AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR;
                            }
                        });

    /*
    AUTHENTICATE_OFFLINE - Context is in Authenticate Mode for Authentication from State INITIALIZED
     */
                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        // Execute the Authentication for the current selected Authentication Token
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_OFFLINE, authenticateOfflineSoftTokenAction)
                        // Re-Authentication again if needed
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_OFFLINE)
                        // Permit to update the status
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })

                        // Permit for failure
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });
                break;
            }

            case SECOND_FACTOR: {

                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);

                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permit(AuthnTrigger.AUTHENTICATE_OFFLINE, AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR;
                            }
                        });

                // Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_OFFLINE, authenticateOfflineSoftTokenAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_OFFLINE) // Authenticate again for second factor if required
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });

                break;
            }
        }
    }

    /*
      Code below is to support Soft Token, Hardware Token, Display Token, Biometric, WebAuthN
      Google Authenticator and Microsoft Authenticator, Authy Authenticator
     */
    private void updateSoftTokenSM(AuthnLevel authnLevel) throws Exception {

        // Shared by every authenticator-style mapper routed here; which task runs is decided by
        // AuthnTokenMapper from the token, not by these transitions.
        switch (authnLevel) {

            case FIRST_FACTOR: {
    /*
    UNINITIALIZED - Initial Context State for AuthnSessionContext; also Context State for failure and success
     */
                sm.configure(AuthnState.UNINITIALIZED)
                        // Permit to Initialize the Authentication Context
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);

                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        // Execute the Initialization of the Authentication for the selected Authentication Token
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        // Re-initialize if needed anytime
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        // Permit to User Authentication if no status error has occurred in above initialization method
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        // Permit Authentication with the token in AuthnSessionContext
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        // OnEntry From AUTHENTICATE Mode, authenticateAction code will be executed
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        // Re-Authentication with the token is permitted in AuthnSessionContext
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        // If no status error has occurred then update the status as passed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })

                        // If any error has occurred then update the status as failed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // The first-factor failure guard here excludes
                                // USER_CREDENTIALS_NOT_VALID rather than OTP_NOT_VALID.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });


                break;
            }

            case SECOND_FACTOR: {

                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);

                // Same second-factor start as the other builders: AUTHN_PASSED_1ST_FACTOR on
                // INITIALIZE enters this state and runs the next-token initialization.
                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)   // for 2nd factor don't add onEntryFrom
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE) // Authenticate again for second factor if required
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // Second-factor failure excludes both USER_CREDENTIALS_NOT_VALID
                                // and OTP_NOT_VALID, so neither exact code alone moves the machine
                                // to AUTHN_FAILED and AUTHENTICATE can re-enter.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID &&
                                        getAuthnStatusCode() != AuthnStatusCode.OTP_NOT_VALID;
                            }
                        });
            }
        }
    }

    /*
      Code below is to support Kba as both the 1st Factor Login and 2nd Factor Login
     */
    private void updateKbaSM(AuthnLevel authnLevel) throws Exception {
        LOGGER.debug("updateKbaSM Creating State Machine authlevel: {}", authnLevel);
        // KBA transitions, with the forgot-phone trigger accepted only at the first factor and
        // KBA_ANSWERS_INVALID kept out of both failure guards.
        switch (authnLevel) {

            case FIRST_FACTOR: {

                sm.configure(AuthnState.UNINITIALIZED)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR);

                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });


                // The wait state also accepts AUTHENTICATE_FORGOT_PHONE, which enters the same
                // authenticate state but runs the KBA task on forgotPhoneToken instead of the
                // current token's task.
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, AuthnState.AUTHENTICATE_1ST_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, authenticateForgotPhoneTokenAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // Wrong answers reported as KBA_ANSWERS_INVALID do not move to
                                // AUTHN_FAILED; the machine stays in AUTHENTICATE_1ST_FACTOR and
                                // either authenticate trigger may re-enter.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.KBA_ANSWERS_INVALID;
                            }
                        });

                break;
            }

            case SECOND_FACTOR: {

                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);

                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                // Only AUTHENTICATE is accepted at the second factor, so
                // authenticateForgotPhoneToken does nothing once KBA is the second factor.
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.KBA_ANSWERS_INVALID;
                            }
                        });

            }
        }
    }

    /*
      Code below is to support Mobile as both the 1st Factor Login and 2nd Factor Login
     */
    private void updateMobileSM(AuthnLevel authnLevel) throws Exception {

        LOGGER.debug("updateMobileSM Creating State Machine authlevel: {}", authnLevel);
        // Mobile transitions, also used for the OUT_OF_BAND and MICROSOFT_PUSH mappers, accept
        // three ways to authenticate: AUTHENTICATE runs the current token's task,
        // AUTHENTICATE_OFFLINE runs a soft OTP task on offlineSoftToken, and
        // AUTHENTICATE_FORGOT_PHONE runs a KBA task on forgotPhoneToken.
        switch (authnLevel) {

            case FIRST_FACTOR: {
    /*
    UNINITIALIZED - Initial Context State for AuthnSessionContext; also Context State for failure and success
     */
                sm.configure(AuthnState.UNINITIALIZED)
                        // Permit to Initialize the Authentication Context
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, AuthnState.INITIALIZED_1ST_FACTOR);

                sm.configure(AuthnState.INITIALIZED_1ST_FACTOR)
                        // Execute the Initialization of the Authentication for the selected Authentication Token
                        .onEntryFrom(AuthnTrigger.INITIALIZE, initializeAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, initializeAction)
                        // Re-initialize if needed anytime
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE)
                        // Permit to User Authentication if no status error has occurred in above initialization method
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });


                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_1ST_FACTOR)
                        // Permit Authentication with Mobile token in AuthnSessionContext
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE_OFFLINE, AuthnState.AUTHENTICATE_1ST_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, AuthnState.AUTHENTICATE_1ST_FACTOR);

                sm.configure(AuthnState.AUTHENTICATE_1ST_FACTOR)
                        // OnEntry From AUTHENTICATE Mode, authenticateAction code will be executed
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_OFFLINE, authenticateOfflineSoftTokenAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE, authenticateForgotPhoneTokenAction)
                        // Re-Authentication is permitted in AuthnSessionContext
                        .permitReentry(AuthnTrigger.AUTHENTICATE)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_OFFLINE)
                        .permitReentry(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE)
                        // If no status error has occurred then update the status as passed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED_1ST_FACTOR, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
                            }
                        })

                        // If any error has occurred then update the status as failed
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                // Failure excludes USER_CREDENTIALS_NOT_VALID at this level, so
                                // that exact code keeps the machine in AUTHENTICATE_1ST_FACTOR for
                                // another try by any of the three triggers.
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });
                break;
            }

            case SECOND_FACTOR: {

                sm.configure(AuthnState.AUTHN_PASSED_1ST_FACTOR)
                        .permit(AuthnTrigger.INITIALIZE, AuthnState.INITIALIZED_2ND_FACTOR);

                sm.configure(AuthnState.INITIALIZED_2ND_FACTOR)
                        .onEntry(initializeNextAction)
                        .permitReentry(AuthnTrigger.INITIALIZE)
                        .permitIf(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT, AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR,
                                new FuncBoolean() {

                                    @Override
                                    public boolean call() {
                                        return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
                                    }
                                });

                // The second factor accepts AUTHENTICATE and AUTHENTICATE_OFFLINE but not
                // forgot-phone.
                sm.configure(AuthnState.WAIT_FOR_USER_INPUT_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE, AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .permit(AuthnTrigger.AUTHENTICATE_OFFLINE, AuthnState.AUTHENTICATE_2ND_FACTOR);

                // Permit User Authentication and Status Check
                sm.configure(AuthnState.AUTHENTICATE_2ND_FACTOR)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE, authenticateAction)
                        .onEntryFrom(AuthnTrigger.AUTHENTICATE_OFFLINE, authenticateOfflineSoftTokenAction)
                        .permitReentry(AuthnTrigger.AUTHENTICATE) // Authenticate again for second factor if required
                        .permitReentry(AuthnTrigger.AUTHENTICATE_OFFLINE)
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_PASSED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        })
                        .permitIf(AuthnTrigger.UPDATE_STATUS, AuthnState.AUTHN_FAILED, new FuncBoolean() {

                            @Override
                            public boolean call() {
                                return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        getAuthnStatusCode() != AuthnStatusCode.USER_CREDENTIALS_NOT_VALID;
                            }
                        });
            }
        }
        LOGGER.debug("updateMobileSM Created State Machine authlevel: {}", authnLevel);
    }

    /**
     * Fires INITIALIZE if the current state allows it, otherwise does nothing. From UNINITIALIZED
     * this enters INITIALIZED_1ST_FACTOR and runs initializeAction; in either INITIALIZED state it
     * re-enters and runs that state's initialization again; from AUTHN_PASSED_1ST_FACTOR with
     * second-factor transitions it starts the second factor. Errors inside actions are caught
     * there and only set the status; an exception reaching here sets the status and becomes a
     * BusinessException with AUTHENTICATION_ERROR.
     */
    public void initializeCurrentToken() {

        try {
            LOGGER.debug("initializeCurrentToken - current state: {}, can fire initialize: {}", getAuthSessionState(),
                    sm.canFire(AuthnTrigger.INITIALIZE));
            if (sm.canFire(AuthnTrigger.INITIALIZE)) {
                sm.fire(AuthnTrigger.INITIALIZE);   // Update context for CurrentToken - Initialize
            }
            LOGGER.debug("state machine fired triggered initialize");
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Like initializeCurrentToken but only from AUTHN_PASSED_1ST_FACTOR, so a repeated call after
     * the second factor has started does not re-enter INITIALIZED_2ND_FACTOR and rerun
     * initializeNextAction.
     */
    public void initializeNextToken() {

        try {
            LOGGER.debug("initializeNextToken - current state: {}, can fire initialize: {}", getAuthSessionState(),
                    sm.canFire(AuthnTrigger.INITIALIZE));
            if ((sm.getState() == AuthnState.AUTHN_PASSED_1ST_FACTOR) && (sm.canFire(AuthnTrigger.INITIALIZE))) {
                sm.fire(AuthnTrigger.INITIALIZE);   // Update context for NextToken - Initialize
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Moves from an INITIALIZED state to its WAIT_FOR_USER_INPUT state when the status is not
     * ERROR; with username/password transitions, or when initialization failed, the trigger is not
     * allowed and nothing happens.
     */
    public void waitForUserInput() {
        try {
            LOGGER.debug("waitForUserInput - current state: {}, can fire waitForUserInput: {}", getAuthSessionState(),
                    sm.canFire(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT));
            if (sm.canFire(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT)) {
                sm.fire(AuthnTrigger.GENERATE_PAGE_FOR_USER_INPUT);
            }

        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Fires AUTHENTICATE, which runs authenticateAction on entering or re-entering an authenticate
     * state; the result lands in authnStatusCode and becomes a state only on a later
     * UPDATE_STATUS, as in checkStatusAndUpdateContext.
     */
    public void authenticateCurrentToken() {

        try {
            LOGGER.debug("authenticateCurrentToken - current state: {}, can fire authenticate: {}", getAuthSessionState(),
                    sm.canFire(AuthnTrigger.AUTHENTICATE));
            if (sm.canFire(AuthnTrigger.AUTHENTICATE)) {
                sm.fire(AuthnTrigger.AUTHENTICATE); // Submit User Entered code for CurrentToken
            }

        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Fires AUTHENTICATE_OFFLINE, which only the mobile builder permits from its wait and
     * authenticate states; the action passes offlineSoftToken to a new soft OTP task.
     */
    public void authenticateOfflineSoftToken() {

        try {
            LOGGER.debug("authenticateOfflineSoftToken - current state: {}, can fire authenticate offline: {}", getAuthSessionState(),
                    sm.canFire(AuthnTrigger.AUTHENTICATE_OFFLINE));
            if (sm.canFire(AuthnTrigger.AUTHENTICATE_OFFLINE)) {
                sm.fire(AuthnTrigger.AUTHENTICATE_OFFLINE); // Authenticate the offline soft token
            }

        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Fires AUTHENTICATE_FORGOT_PHONE; under mobile or KBA transitions the current state decides
     * whether this initializes or runs the KBA check on forgotPhoneToken.
     */
    public void authenticateForgotPhoneToken() {

        try {
            LOGGER.debug("AuthenticateForgotPhoneToken - current state: {}, can fire authenticate forgot phone: {}", getAuthSessionState(), sm.canFire(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE));
            if (sm.canFire(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE)) {
                sm.fire(AuthnTrigger.AUTHENTICATE_FORGOT_PHONE); // Calling KBA now
            }

        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Fires UPDATE_STATUS from an authenticate state; the guards choose AUTHN_PASSED,
     * AUTHN_PASSED_1ST_FACTOR or AUTHN_FAILED from authnStatusCode and the end user's second
     * factor. When no guard is true, canFire is false and the state is kept, which is how retry
     * codes leave the session open.
     */
    public void updateStatusForCurrentToken() {

        try {
            LOGGER.debug("updateStatusForCurrentToken - current state: {}, can fire updateStatusForCurrentToken: {}", getAuthSessionState(), sm.canFire(AuthnTrigger.UPDATE_STATUS));
            if (sm.canFire(AuthnTrigger.UPDATE_STATUS)) {
                sm.fire(AuthnTrigger.UPDATE_STATUS); // Update the Status for Success or Failure for CurrentToken
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t); // set the raised exception to status code of the session context
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Creates the five entry actions as anonymous AuthnAction subclasses. Each first runs
     * AuthnAction.doIt, which snapshots the state and updates the registry, then calls a task.
     * Each catches every exception and turns it into an ERROR status instead of throwing, so the
     * transition that ran the action still completes and the failure shows up only through the
     * guards on the next trigger.
     */
    private void initializeActions() {

        // Action to Execute to Initialize the Authentication Context for the Token to be authenticated
        initializeAction = new AuthnAction() {

            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing initialize action - state: {}", getAuthSessionState());
                    super.doIt();                          // each time action is executed it updated context and state machine state
                    // Uses the transient currentAuthnTask and the token stored by
                    // updateCurrentContext.
                    currentAuthnTask.initialize(getSessionContext(), getCurrentToken());
                } catch (Exception e) {
                    LOGGER.error("Error initialize action - after super.doIt()", e);
                    updateAuthnStatusCode(e);
                }
            }
        };

        // Action to Execute to Authenticate the Authentication Token for challenge done
        authenticateAction = new AuthnAction() {

            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing authenticate action - state: {}", getAuthSessionState());
                    super.doIt();                          // each time action is executed it updated context and state machine state
                    currentAuthnTask.authenticate(getSessionContext(), getCurrentToken());
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };

        // Action to Execute to Authenticate the Offline Soft Authentication Token only if used
        authenticateOfflineSoftTokenAction = new AuthnAction() {

            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing authenticate offline action - state: {}", getAuthSessionState());
                    super.doIt();
                    // A new soft OTP task is made on each run whatever the current token's type,
                    // so the offline path does not depend on currentAuthnTask.
                    AuthnSoftOtpTask softTokenTask = new AuthnSoftOtpTask();
                    softTokenTask.authenticate(getSessionContext(), getOfflineSoftToken());
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };

        // Action to Execute to Authenticate the KBA token for forgot phone
        authenticateForgotPhoneTokenAction = new AuthnAction() {

            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing authenticate forgot phone action - state: {}", getAuthSessionState());
                    super.doIt();
                    // Likewise a new KBA task on each run, applied to forgotPhoneToken rather than
                    // the current token.
                    AuthnKbaTask kbaTokenTask = new AuthnKbaTask();
                    kbaTokenTask.authenticate(getSessionContext(), getForgotPhoneToken());
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };

        // Action to Execute to Initialize the Second Factor of Authentication for the Token to be authenticated
    // Uses the next token and its task; executed on entry into AuthnState.INITIALIZED_2ND_FACTOR
        initializeNextAction = new AuthnAction() {

            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing initialize next action - state: {}", getAuthSessionState());
                    super.doIt();                          // each time action is executed it updates context and state machine state
                    LOGGER.debug("Executing initialize next action - after super.doIt()" + getNextToken());
                    // Re-derived from nextAuthnToken on every run, because nextAuthnTask is
                    // transient and is nulled by the resets.
                    nextAuthnTask = AuthnTokenMapper.getAuthnTask(getNextToken());
                    LOGGER.debug("Executing initialize next authn task - after super.doIt()" + nextAuthnTask);
                    nextAuthnTask.initialize(getSessionContext(), getNextToken());
                    LOGGER.debug("After Executing initialize next action - after super.doIt()");
                    LOGGER.debug("Session demo " + getSessionContext());
                } catch (SystemException | BusinessException e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };
    }

    // Builds the second factor token for the given authentication type
    private AuthnToken getSecondFactorAuthnToken(AuthenticationType authType) {

        // Every token gets the same values: customer id, the end user's primary email and the
        // session token. Several types share a token class; for example SMS, EMAIL,
        // ALTERNATE_EMAIL, SMS_AND_EMAIL and PHONE_VERIFICATION all give AuthnOtpToken. Any type
        // not listed, such as NONE, falls to the default.
        switch (authType) {

            case SMS:
            case EMAIL:
            case ALTERNATE_EMAIL:
            case SMS_AND_EMAIL:
            case PHONE_VERIFICATION:
                return new AuthnOtpToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case GOOGLE_AUTHENTICATOR:
            case MICROSOFT_AUTHENTICATOR:
            case AUTHY_AUTHENTICATOR:
                return new AuthnAuthenticatorToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case SOFT_TOKEN:
                return new AuthnSoftOtpToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case FIDO2:
                return new AuthnWebAuthnToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
                return new AuthnBiometricToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case HARDWARE_TOKEN:
                return new AuthnHardwareToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case SEAMOON_DISPLAY_TOKEN:
                return new AuthnDisplayToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case MICROSOFT_PUSH:
            case PUSH_NOTIFICATIONS:
            case OUT_OF_BAND_EMAIL:
            case OUT_OF_BAND_SMS:
            case VOICE_AUTHENTICATION:
            case DUO:
                // Push, out-of-band email and SMS, voice and DUO types all share AuthnOOBOtpToken.
                return new AuthnOOBOtpToken(customerId, endUser.getPrimaryEmail(), sessionToken);
            case KBA:
                return new AuthnKbaToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case MOBILE_AUTHENTICATION:
                return new AuthnMobileToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            case GRID_PATTERN:
                return new AuthnGridPatternToken(customerId, endUser.getPrimaryEmail(), sessionToken);
            case RSA_MFA:
                return new AuthnRsaToken(customerId, endUser.getPrimaryEmail(), sessionToken);

            default:
                // IdpUsernamePasswordToken takes the session token first and receives null as its
                // fourth argument.
                return new IdpUsernamePasswordToken(sessionToken, customerId, endUser.getPrimaryEmail(), null);
        }

    }

    /**
     * Reads the live machine, which can be ahead of currentStateAuthnState.
     */
    public AuthnState getAuthSessionState() {
        return sm.getState();
    }

    /**
     * Turns a failure into the status the guards read: a SystemException or BusinessException
     * keeps its error code, anything else uses its message. The result is a new DynamicStatusCode
     * with ERROR status, so the == checks against named codes such as OTP_NOT_VALID are false and
     * the AUTHN_FAILED exits open; getAuthInfoAndResetSessionContext also resets on it.
     */
    private void updateAuthnStatusCode(Exception e) {
        // Store the error code of the exception as an error status code
        if (e instanceof SystemException systemException) {
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, systemException.getErrorCode()));

        } else if (e instanceof BusinessException businessException) {
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, businessException.getErrorCode()));

        } else if (e instanceof Exception){
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR,e.getMessage()));
        }
    }

    /**
     * Builds a new AuthnInfo on each call, separate from the authnInfo field. The current type
     * comes from the IdP policy's first-factor type and the next type from the end user's
     * configured second factor, not from Selected2FAMethod or nextAuthenticationType.
     */
    public AuthnInfo getAuthnInfo() {

        AuthnInfo authnInfo = new AuthnInfo();
        authnInfo.setAuthenticationState(getAuthSessionState());
        authnInfo.setAuthnStatusCode(getAuthnStatusCode());
        authnInfo.setCustomerId(getCustomerId());
        authnInfo.setCurrentAuthenticationType(AuthenticationType.getAuthenticationType(getIdpPolicy().getFirstFactorAuthType()));
        authnInfo.setNextAuthenticationType(endUser.getSecondFactorAuthenticationType());
        authnInfo.setChallengeAuthnResponse(challengeAuthnResponse);
        authnInfo.setValidateAuthnResponse(validateAuthnResponse);
        authnInfo.setEndUser(getEndUser());
        authnInfo.setQuestionList(questionList);
        authnInfo.setIdpPolicy(getIdpPolicy());
        // Remaining attempts is the raw noOfAttempts value.
        authnInfo.setNoOfAttemptsRemaining(getNoOfAttempts());
        return authnInfo;
    }

    /**
     * Returns the snapshot taken before any reset, so the caller still sees the failing status.
     * Since && binds tighter than ||, it resets when the code is AuthnStatusCode.ERROR with ERROR
     * status, or any DynamicStatusCode with ERROR status. Example: an exception in a task yields a
     * DynamicStatusCode and resets the session; a named code such as OTP_NOT_VALID matches neither
     * branch, so the session is kept for another try.
     */
    public AuthnInfo getAuthInfoAndResetSessionContext() {
        LOGGER.debug("getAuthInfoAndResetSessionContext Enter");
        AuthnInfo authnInfo = getAuthnInfo();
        LOGGER.debug("getAuthInfoAndResetSessionContext AuthnInfo: {}", authnInfo);
        if (getAuthnStatusCode().getStatus() == AuthnStatus.ERROR && getAuthnStatusCode() == AuthnStatusCode.ERROR || getAuthnStatusCode() instanceof DynamicStatusCode && getAuthnStatusCode().getStatus() == AuthnStatus.ERROR) {
            LOGGER.debug("Reset the session context");
            resetAuthnSessionContext();
        }
        return authnInfo;
    }

    /**
     * Full reset to a fresh first-factor session: user, customer, policy, tokens, responses, KBA
     * and grid data and the IdP/SP flow fields are cleared, and a new machine starts at
     * UNINITIALIZED with no transitions until updateCurrentContext configures it. Kept:
     * sessionToken, locale, ipAddress, passwordPolicy, Selected2FAMethod, isUserSelect2FA,
     * loggedInApps, appType, applicationName, sessionId, attributes, usernameOrEmail, securityCode
     * and the feature flags.
     */
    public void resetAuthnSessionContext() {

        LOGGER.debug("Resetting the session context");
        customerId = null;
        externalEndUserId = "";
        endUser = new EndUser();
        authnLevel = AuthnLevel.FIRST_FACTOR;
        authnStatusCode = AuthnStatusCode.IN_PROGRESS;
        currentAuthnMapper = null;
        currentAuthnTask = null;
        currentAuthnToken = null;
        currentAuthenticationType = null;
        nextAuthnMapper = null;
        nextAuthnTask = null;
        nextAuthnToken = null;
        nextAuthenticationType = AuthenticationType.NONE;

        // reset to zero when value of noOfAttempts becomes less than 1
        if (noOfAttempts < 1) {
            // Attempts of 1 or more survive; only values below 1, such as -1, are raised to 0.
            noOfAttempts = 0;
        }

        waitForUserInput = false;
        // A new machine is needed because configure calls add to the old one, which would keep
        // every earlier transition.
        sm = new StateMachine<>(AuthnState.UNINITIALIZED);
        challengeAuthnResponse = null;
        validateAuthnResponse = null;
        questionList = new ArrayList<>();
        gridPatternOtp = new GridPatternOtp();
        idpPolicy = new IdpPolicy();
        offlineSoftToken = null;
        forgotPhoneToken = null;
        currentStateAuthnLevel = AuthnLevel.FIRST_FACTOR;
        currentStateAuthnState = AuthnState.UNINITIALIZED;
        currentStateAuthnToken = null;
        this.idpInitiatedRedirectUrl = null;
        this.mfaPromptForExistingSession = Boolean.FALSE;
        this.isIdpInitiatedMfaFlow = Boolean.FALSE;
        this.idpInitiatedAppType = null;
        this.idpInitiatedAppUuid = null;
        this.forceMfaOnUserDashboard = Boolean.FALSE;
        this.isSpInitiatedMfaFlow = Boolean.FALSE;


        setCurrentStateForStateMachine();
    }

    /**
     * Narrower reset that restarts the first factor for the same user: it clears status, tokens,
     * tasks, mappers, responses and the machine, but keeps customer, end user, IdP policy,
     * question list, grid pattern, offline and forgot-phone tokens and the flow fields. The new
     * machine has no transitions; updateCurrentContext then sees UNINITIALIZED and configures
     * first-factor transitions for the new token.
     */
    public void resetAuthenticationContextForFirstFactorOtp() {

        LOGGER.debug("Resetting the session context for resend OTP");
        authnLevel = AuthnLevel.FIRST_FACTOR;
        authnStatusCode = AuthnStatusCode.IN_PROGRESS;
        currentAuthnMapper = null;
        currentAuthnTask = null;
        currentAuthnToken = null;
        currentAuthenticationType = null;
        nextAuthnMapper = null;
        nextAuthnTask = null;
        nextAuthnToken = null;
        nextAuthenticationType = AuthenticationType.NONE;
        // reset to zero when value of noOfAttempts becomes less than 1
        if (noOfAttempts < 1) {
            noOfAttempts = 0;
        }
        waitForUserInput = false;
        sm = new StateMachine<>(AuthnState.UNINITIALIZED);
        challengeAuthnResponse = null;
        validateAuthnResponse = null;
        currentStateAuthnLevel = AuthnLevel.FIRST_FACTOR;
        currentStateAuthnState = AuthnState.UNINITIALIZED;
        currentStateAuthnToken = null;
        setCurrentStateForStateMachine();
    }

    /**
     * Resets toward a repeated second factor: status SUCCESS, level FIRST_FACTOR and a machine at
     * AUTHN_PASSED_1ST_FACTOR, the state that starts the second factor. With
     * currentStateAuthnToken null, the rebuild adds no transitions; checkStatusAndUpdateContext or
     * updateSecondFactorContextSelectedMethod then adds the second-factor transitions and fires
     * INITIALIZE, with customer and end user still in place.
     */
    public void resetAuthenticationContextForOtp() {

        LOGGER.debug("Resetting the session context for resend OTP");
        authnLevel = AuthnLevel.FIRST_FACTOR;
        authnStatusCode = AuthnStatusCode.SUCCESS;
        currentAuthnMapper = null;
        currentAuthnTask = null;
        currentAuthnToken = null;
        currentAuthenticationType = null;
        nextAuthnMapper = null;
        nextAuthnTask = null;
        nextAuthnToken = null;
        nextAuthenticationType = AuthenticationType.NONE;
        // reset to zero when value of noOfAttempts becomes less than 1
        if (noOfAttempts < 1) {
            noOfAttempts = 0;
        }
        waitForUserInput = false;
        sm = new StateMachine<>(AuthnState.AUTHN_PASSED_1ST_FACTOR);
        challengeAuthnResponse = null;
        validateAuthnResponse = null;
        currentStateAuthnLevel = AuthnLevel.FIRST_FACTOR;
        currentStateAuthnState = AuthnState.AUTHN_PASSED_1ST_FACTOR;
        currentStateAuthnToken = null;
        configureStateMachineFromCurrentState();
    }

    /**
     * Marks the first factor passed without running a task: status SUCCESS and a machine at
     * AUTHN_PASSED_1ST_FACTOR with no transitions, so the next checkStatusAndUpdateContext can
     * configure and start the second factor, subject to its end-user and policy checks.
     */
    public void updateFirstFactorContextForPasskey() {

        LOGGER.debug("updating first-factor context for passkey");
        waitForUserInput = false;
        setAuthnStatusCode(AuthnStatusCode.SUCCESS);
        authnLevel = AuthnLevel.FIRST_FACTOR;
        sm = new StateMachine<>(AuthnState.AUTHN_PASSED_1ST_FACTOR);
        currentStateAuthnLevel = AuthnLevel.FIRST_FACTOR;
        currentStateAuthnState = AuthnState.AUTHN_PASSED_1ST_FACTOR;
        currentStateAuthnToken = null;
        configureStateMachineFromCurrentState();
    }

    /**
     * Marks the whole login passed without running a task: level SECOND_FACTOR, status SUCCESS and
     * a machine at AUTHN_PASSED; the next updateCurrentContext sees AUTHN_PASSED and does a full
     * reset.
     */
    public void updateSecondFactorContextForPasskey() {

        LOGGER.info("updating second-factor context for passkey (FIDO2 skipped)");
        waitForUserInput = false;
        setAuthnStatusCode(AuthnStatusCode.SUCCESS);
        authnLevel = AuthnLevel.SECOND_FACTOR;
        sm = new StateMachine<>(AuthnState.AUTHN_PASSED);
        currentStateAuthnLevel = AuthnLevel.SECOND_FACTOR;
        currentStateAuthnState = AuthnState.AUTHN_PASSED;
        currentStateAuthnToken = null;
        configureStateMachineFromCurrentState();
    }

    /**
     * Second-factor switch for when the user has picked a method: the same steps as in
     * checkStatusAndUpdateContext but without its state, level or policy checks. It expects the
     * machine at AUTHN_PASSED_1ST_FACTOR, because initializeNextToken does nothing in any other
     * state; failures become an ERROR status and a SystemException with CONFIGURATION_ERROR.
     */
    public void updateSecondFactorContextSelectedMethod() throws SystemException, BusinessException {
        try {
            LOGGER.debug("checkStatusAndUpdateContext: updating context for second factor");
            updateSecondFactorContext();
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(getSessionToken(), this);
            initializeNextToken();
            LOGGER.debug("checkStatusAndUpdateContext: updated context for next state - {}", getAuthSessionState());
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * Used by the debug logs that print the context; the transient machine, tasks and actions are
     * not included, while the end user, policies, responses, tokens and question list are printed
     * through their own toString.
     */
    @Override
    public String toString() {
        return "AuthnSessionContext [sessionToken=" + sessionToken + ", customerId=" + customerId + ", " + "externalEndUserId=" + externalEndUserId + ", endUser=" + endUser + ", authnInfo=" + authnInfo + ", idpPolicy=" + idpPolicy + ", forgotPhoneEnabled=" + forgotPhoneEnabled + ", " + "isRequestFromMobileDevice=" + isRequestFromMobileDevice + ", fraudPreventionEnabledBySuperAdmin=" + fraudPreventionEnabledBySuperAdmin + ", passwordPolicy=" + passwordPolicy + ", " + "challengeAuthnResponse=" + challengeAuthnResponse + ", validateAuthnResponse=" + validateAuthnResponse + ", questionList=" + questionList + ", noOfAttempts=" + noOfAttempts + ", " +
                "authnLevel=" + authnLevel + ", authnStatusCode=" + authnStatusCode + ", currentAuthnMapper=" + currentAuthnMapper + ", currentAuthnToken=" + currentAuthnToken + ", currentAuthenticationType=" + currentAuthenticationType + ", " + "Selected2FAMethod=" + Selected2FAMethod + ", isUserSelect2FA=" + isUserSelect2FA + ", nextAuthnMapper=" + nextAuthnMapper + ", nextAuthnToken="+ nextAuthnToken + ", nextAuthenticationType=" + nextAuthenticationType + ", " +
                "waitForUserInput=" + waitForUserInput + ", currentStateAuthnLevel=" + currentStateAuthnLevel + ", currentStateAuthnState=" + currentStateAuthnState + ", currentStateAuthnToken=" + currentStateAuthnToken + ", offlineSoftToken=" + offlineSoftToken + ", " +
                "forgotPhoneToken=" + forgotPhoneToken + ", " + "Locale=" + this.locale + ", attributes=" + this.attributes + ", " + " ipAddress=" + this.ipAddress + "]";
    }

    public void setIdpPolicy(IdpPolicy idpPolicy) {
            this.idpPolicy = idpPolicy;
        }

    public void setIsRequestFromMobileDevice(Boolean isRequestFromMobileDevice) {
        this.isRequestFromMobileDevice = isRequestFromMobileDevice;
    }

    public void setFraudPreventionEnabledBySuperAdmin(Boolean fraudPreventionEnabledBySuperAdmin) {
        this.fraudPreventionEnabledBySuperAdmin = fraudPreventionEnabledBySuperAdmin;
    }

    public void setPasswordPolicy(PasswordPolicy passwordPolicy) {
            this.passwordPolicy = passwordPolicy;
        }

    public void setChallengeAuthnResponse(AuthnResponse challengeAuthnResponse) {
            this.challengeAuthnResponse = challengeAuthnResponse;
        }

    public void setValidateAuthnResponse(AuthnResponse validateAuthnResponse) {
            this.validateAuthnResponse = validateAuthnResponse;
        }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public void setLocale(String locale) {
        this.locale = locale;
    }

    public void setSelected2FAMethod(String selected2FAMethod) {
        Selected2FAMethod = selected2FAMethod;
    }

    public Boolean getUserSelect2FA() {
        return isUserSelect2FA;
    }

    public void setUserSelect2FA(Boolean userSelect2FA) {
        isUserSelect2FA = userSelect2FA;
    }

    /**
     * Inner rather than static, so actions reach the outer context's machine, fields and session
     * token. Its doIt copies the machine's state into currentStateAuthnState and stores the
     * context in AuthnSessionContextRegistry under sessionToken; each subclass calls super.doIt()
     * before its task so the registry holds the current state when the task runs.
     */
    abstract class AuthnAction implements Action {

        public void doIt() {

            LOGGER.debug("Super class AuthnAction");
            setCurrentStateForStateMachine();  // Everytime before Action is executed update the state of the state machine
            LOGGER.debug("Super class AuthnAction after setting current state for state machine");
    // This will update the context in the registry
            AuthnSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, getSessionContext());

        }
    }

}
