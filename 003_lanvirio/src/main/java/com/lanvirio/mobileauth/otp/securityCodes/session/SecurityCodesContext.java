/*
 * Drives one security-code authentication through a stateless4j state machine and holds the
 * session data around it. A caller hands in a token with updateCurrentContext, then fires
 * INITIALIZE, GENERATE_PAGE_FOR_USER_INPUT, AUTHENTICATE and UPDATE_STATUS through the public
 * methods. The entry actions call SecurityOptionTask and pass it this context, and the guards read
 * authnStatusCode to pick the next state. The machine, task and actions are transient, so the
 * state and token are copied into serializable fields, and configureStateMachineFromCurrentState
 * rebuilds the machine from them. Failures are recorded as an ERROR status before being rethrown.
 */
package com.lanvirio.mobileauth.otp.securityCodes.session;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnErrorCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesPreferences;
import com.lanvirio.mobileauth.otp.securityCodes.data.SecurityCodesToken;
import com.lanvirio.mobileauth.otp.securityCodes.state.SecurityOptionTask;

import java.io.Serializable;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class SecurityCodesContext implements Serializable {

    private Long customerId;
    private EndUser endUser = new EndUser();
    /**
     * Rebuilt on every updateCurrentContext call; it is transient, so it is null after the context
     * is deserialized until that method runs again.
     */
    transient private SecurityOptionTask currentSecurityCodesTask;
    private final AuthnSessionToken sessionToken;
    private SecurityCodesToken currentSecurityCodeToken;
    private AuthnResponse authnResponse;
    /**
     * Read by every GENERATE_PAGE_FOR_USER_INPUT and UPDATE_STATUS guard, so whatever the task or
     * updateAuthnStatusCode stores here decides the next state.
     */
    private StatusCode authnStatusCode = AuthnStatusCode.IN_PROGRESS;
    private SecurityCodesPreferences scPreferences;
    /**
     * Starts at 0 until resetSecurityCodesContext sets it to 3 or a caller uses the setter.
     */
    private int noOfAttempts;
    /**
     * Serializable copy of sm's state, refreshed only by setCurrentStateForStateMachine; a rebuilt
     * machine starts from this value.
     */
    private SecurityCodesState currentStateSecurityCodesState = SecurityCodesState.UNINITIALIZED;
    /**
     * Token last used to configure the machine, kept so that a rebuilt machine gets the same
     * transitions and actions.
     */
    private SecurityCodesToken currentStateSecurityCodesToken;
    private boolean waitForUserInput = true;

    /**
     * Built from the field above, which is still UNINITIALIZED here; a new machine has no
     * transitions until configureStateMachine adds them.
     */
    transient private StateMachine<SecurityCodesState, SecurityCodesTrigger> sm = new StateMachine(currentStateSecurityCodesState);
    transient private Action authenticateAction;
    transient private Action initializeAction;

    private static final Logger LOGGER = LogManager.getLogger(SecurityCodesContext.class.getName());

    /**
     * Lets the anonymous Action classes pass the enclosing context to the task.
     */
    protected SecurityCodesContext getSecurityCodesContext() {
       return this;
    }
    protected SecurityCodesToken getCurrentToken() {
        return currentSecurityCodeToken;
    }

    public SecurityCodesContext(AuthnSessionToken sessionToken) {
        try {
            this.sessionToken = sessionToken;
        } catch (Throwable t) {
            throw new SystemException("Error Initializing SecurityCodesContext ", t, SystemErrorCode.INITIALIZATON_ERROR);
        }
    }

    public AuthnSessionToken getSessionToken() {
       return sessionToken;
    }

    /**
     * Live state of the machine, which can run ahead of currentStateSecurityCodesState until
     * setCurrentStateForStateMachine copies it.
     */
    public SecurityCodesState getSecurityCodesState() {
        return sm.getState();
    }

    /**
     * Must run after each transition that should survive serialization, because sm itself is
     * transient.
     */
    public void setCurrentStateForStateMachine() {
        LOGGER.debug("Set Current State for State Machine to: {}", sm.getState());
        this.currentStateSecurityCodesState = sm.getState();
    }

    /**
     * A finished flow (AUTHN_PASSED or AUTHN_FAILED) is reset first, so the new token starts from
     * UNINITIALIZED and gets a freshly configured machine; in any other state the token is swapped
     * in and the transitions are left alone. A new SecurityOptionTask is created reflectively on
     * every call. Any failure is recorded as an ERROR status and rethrown as a SystemException.
     */
    public void updateCurrentContext(SecurityCodesToken currentContextToken) {
        try {
            LOGGER.debug("Updating current securitycode context from token: {}, current state: {}", currentContextToken, this.sm.getState());
            if (sm.getState() == SecurityCodesState.AUTHN_PASSED || sm.getState() == SecurityCodesState.AUTHN_FAILED) {
                resetSecurityCodesContext();
            }
            this.currentSecurityCodeToken = currentContextToken;
            if (sm.getState() == SecurityCodesState.UNINITIALIZED) {
                configureStateMachine(currentContextToken);
            }

            this.currentSecurityCodesTask = SecurityOptionTask.class.getDeclaredConstructor().newInstance();
            LOGGER.debug("Completed Updating current context for securitycodes state machine is: {}", sm);
        } catch (Exception e) {
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * Advances the flow by whatever applies now: GENERATE_PAGE_FOR_USER_INPUT moves an initialized
     * flow to waiting for input, UPDATE_STATUS settles a verification, and the resulting state is
     * then persisted. A BusinessException from either step is caught again here, so
     * authnStatusCode ends up built from that exception's error code before the SystemException is
     * thrown.
     */
    public void checkStatusAndUpdateContext() throws SystemException, BusinessException {
        try {
            LOGGER.debug("securitycodes checkStatusAndUpdateContext: status {}", this.getAuthnStatusCode());
            LOGGER.debug("securitycodes checkStatusAndUpdateContext: SessionToken {}", this.sessionToken);

            waitForUserInput();
            updateStatusForCurrentToken();
            setCurrentStateForStateMachine();
        } catch (Exception e) {
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * Restores the transient machine from the persisted state, as is needed after deserialization;
     * with no stored token it stays unconfigured, so every canFire check returns false.
     */
    public void configureStateMachineFromCurrentState() {
        LOGGER.debug("Configure State Machine From Current State: {} and token: {}", this.currentStateSecurityCodesState, this.currentStateSecurityCodesToken);
        this.sm = new StateMachine(this.currentStateSecurityCodesState);
        if (this.currentStateSecurityCodesToken != null) {
            configureStateMachine(this.currentStateSecurityCodesToken);
        }
    }

    /**
     * Transitions are added only in UNINITIALIZED or VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT; a
     * machine rebuilt in any other state keeps no transitions, so the fire methods skip every
     * trigger. The actions are recreated each time because they are transient.
     */
    private void configureStateMachine(SecurityCodesToken securityCodesToken) {
        try {
            // Stored before anything can fail, so a later rebuild reuses this token.
            this.currentStateSecurityCodesToken = securityCodesToken;
            initializeActions();

            if (sm.getState() == SecurityCodesState.UNINITIALIZED || sm.getState() == SecurityCodesState.VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT) {
                updateSecurityCodesSM();
            }
        } catch (Exception e) {
            updateAuthnStatusCode(e);
            throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
        }
    }

    /**
     * The flow runs UNINITIALIZED to VERIFY_SECURITY_CODES_INITIALIZE, then on to waiting for
     * input, then AUTHENTICATE into VERIFY_SECURITY_CODES, where UPDATE_STATUS picks one of three
     * targets from authnStatusCode.
     */
    private void updateSecurityCodesSM() throws Exception {
        LOGGER.debug("SecurityCodesContext updateSecurityCodesSM");
        sm.configure(SecurityCodesState.UNINITIALIZED)
                .permit(SecurityCodesTrigger.INITIALIZE, SecurityCodesState.VERIFY_SECURITY_CODES_INITIALIZE);

        // Reentry on INITIALIZE runs initializeAction again, because onEntryFrom matches that
        // trigger.
        sm.configure(SecurityCodesState.VERIFY_SECURITY_CODES_INITIALIZE)
                .onEntryFrom(SecurityCodesTrigger.INITIALIZE, initializeAction)
                .permitReentry(SecurityCodesTrigger.INITIALIZE)
                .permitIf(SecurityCodesTrigger.GENERATE_PAGE_FOR_USER_INPUT, SecurityCodesState.VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT,
                        new FuncBoolean() {
                            @Override
                            public boolean call() {
                                // The init step must leave a SUCCESS status; otherwise
                                // GENERATE_PAGE_FOR_USER_INPUT cannot fire and the flow stays in
                                // VERIFY_SECURITY_CODES_INITIALIZE.
                                return SecurityCodesContext.this.getAuthnStatusCode().getStatus() == AuthnStatus.SUCCESS;
                            }
                        });

        sm.configure(SecurityCodesState.VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT)
                .permit(SecurityCodesTrigger.AUTHENTICATE, SecurityCodesState.VERIFY_SECURITY_CODES);

        sm.configure(SecurityCodesState.VERIFY_SECURITY_CODES)
                .onEntryFrom(SecurityCodesTrigger.AUTHENTICATE, authenticateAction)
                .permitReentry(SecurityCodesTrigger.AUTHENTICATE)
                .permitIf(SecurityCodesTrigger.UPDATE_STATUS, SecurityCodesState.SECURITY_CODES_VERIFIED,
                        new FuncBoolean() {
                            @Override
                            public boolean call() {
                                // Any non-ERROR status, or the SECURITY_CODES_SUCCESS code, counts
                                // as verified.
                                return (SecurityCodesContext.this.getAuthnStatusCode().getStatus() != AuthnStatus.ERROR ||
                                        (SecurityCodesContext.this.getAuthnStatusCode() == AuthnStatusCode.SECURITY_CODES_SUCCESS));
                            }
                        })
                .permitIf(SecurityCodesTrigger.UPDATE_STATUS, SecurityCodesState.VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT,
                        new FuncBoolean() {
                            @Override
                            public boolean call() {
                                // An ERROR whose code is SECURITY_CODES_INVALID sends the user
                                // back to enter the codes again.
                                return (SecurityCodesContext.this.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        (SecurityCodesContext.this.getAuthnStatusCode() == AuthnStatusCode.SECURITY_CODES_INVALID));
                            }
                        })
                .permitIf(SecurityCodesTrigger.UPDATE_STATUS, SecurityCodesState.AUTHN_FAILED,
                        new FuncBoolean() {
                            @Override
                            public boolean call() {
                                // Any other ERROR ends the flow; a DynamicStatusCode built by
                                // updateAuthnStatusCode is a new object and never the
                                // SECURITY_CODES_INVALID constant, so an exception inside
                                // authenticateAction leads here.
                                return (SecurityCodesContext.this.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
                                        (SecurityCodesContext.this.getAuthnStatusCode() != AuthnStatusCode.SECURITY_CODES_INVALID));
                            }
                        });
    }

    /**
     * Fires INITIALIZE only when the current state permits it, so a call in any other state does
     * nothing; failures are recorded and rethrown as BusinessException.
     */
    public void initializeCurrentToken() {
        try {
            LOGGER.debug("  : {}, can fire initialize: {}", this.getSecurityCodesState(), this.sm.canFire(SecurityCodesTrigger.INITIALIZE));
            if (this.sm.canFire(SecurityCodesTrigger.INITIALIZE)) {
                this.sm.fire(SecurityCodesTrigger.INITIALIZE);
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t);
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * AUTHENTICATE is permitted from VERIFY_SECURITY_CODES_WAIT_FOR_USER_INPUT and as reentry in
     * VERIFY_SECURITY_CODES, where it runs the task's authenticate again.
     */
    public void authenticateCurrentToken() {
        try {
            LOGGER.debug("securitycodes authenticateCurrentToken - current state: {}, can fire authenticate: {}", this.getSecurityCodesState(), this.sm.canFire(SecurityCodesTrigger.AUTHENTICATE));
            if (this.sm.canFire(SecurityCodesTrigger.AUTHENTICATE)) {
                this.sm.fire(SecurityCodesTrigger.AUTHENTICATE);
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t);
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Only VERIFY_SECURITY_CODES accepts UPDATE_STATUS, so a call in any other state leaves the
     * machine where it is.
     */
    public void updateStatusForCurrentToken() {
        try {
            LOGGER.debug("security codes updateStatusForCurrentToken - current state: {}, can fire updateStatusForCurrentToken: {}", this.getSecurityCodesState(), this.sm.canFire(SecurityCodesTrigger.UPDATE_STATUS));
            if (this.sm.canFire(SecurityCodesTrigger.UPDATE_STATUS)) {
                this.sm.fire(SecurityCodesTrigger.UPDATE_STATUS);
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t);
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Both actions catch task exceptions and record them as an ERROR status, so fire returns
     * normally and the next guard check routes the flow. They read currentSecurityCodesTask when
     * they run, not when they are built, so updateCurrentContext must have set the task before a
     * trigger fires.
     */
    private void initializeActions() {
        initializeAction = new Action() {
            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing initialize securitycodes action - state: {}", SecurityCodesContext.this.getSecurityCodesState());
                    SecurityCodesContext.this.currentSecurityCodesTask.initialize(getSecurityCodesContext(), getCurrentToken());
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };

        authenticateAction = new Action() {
            @Override
            public void doIt() {
                try {
                    LOGGER.debug("Executing authenticate security codes action - state: {}", SecurityCodesContext.this.getSecurityCodesState());
                    SecurityCodesContext.this.currentSecurityCodesTask.authenticate(getSecurityCodesContext(), getCurrentToken());

                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                    updateAuthnStatusCode(e);
                }
            }
        };
    }

    /**
     * Fires only from VERIFY_SECURITY_CODES_INITIALIZE with a SUCCESS status; in any other case it
     * does nothing.
     */
    public void waitForUserInput() {
        try {
            LOGGER.debug("security codes WaitForUserInput - current state: {}, can fire waitForUserInput: {}", this.getSecurityCodesState(), this.sm.canFire(SecurityCodesTrigger.GENERATE_PAGE_FOR_USER_INPUT));
            if (this.sm.canFire(SecurityCodesTrigger.GENERATE_PAGE_FOR_USER_INPUT)) {
                this.sm.fire(SecurityCodesTrigger.GENERATE_PAGE_FOR_USER_INPUT);
            }
        } catch (Exception t) {
            LOGGER.error(t.getMessage(), t);
            updateAuthnStatusCode(t);
            throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
        }
    }

    /**
     * Turns an exception into an ERROR status using the error code of the two project exception
     * types, or the message, which may be null, for any other exception. A null argument matches
     * no branch and leaves the status unchanged.
     */
    private void updateAuthnStatusCode(Exception e) {
        if (e instanceof SystemException systemException) {
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, systemException.getErrorCode()));
        } else if (e instanceof BusinessException businessException) {
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, businessException.getErrorCode()));
        } else if (e instanceof Exception) {
            setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getMessage()));
        }
    }

    /**
     * The snapshot is built before the counter changes, so only its remaining-attempts value is
     * patched afterwards. Example: an ERROR with 3 attempts leaves 2 in both the context and the
     * snapshot; an ERROR with 0 resets the context, yet the snapshot still reports 0 and the ERROR
     * status. A non-error status changes nothing.
     */
    public SecurityCodesInfo getSecurityCodesInfoAndResetContext() {
        LOGGER.debug("getSecurityCodesInfoAndResetContext");
        SecurityCodesInfo securityCodesInfo = getSecurityCodesInfo();
        LOGGER.debug("getSecurityCodesInfoAndResetContext SecurityCodesInfo: {}", securityCodesInfo);
        if(this.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
            if(this.getNoOfAttempts() > 0){
                this.setNoOfAttempts(Math.abs(this.getNoOfAttempts()-1));
                securityCodesInfo.setNoOfAttemptsRemaining(Math.abs(this.getNoOfAttempts()));
            }
            else{
                LOGGER.debug("Reset the securitycodes context");
                this.resetSecurityCodesContext();
            }
        }
        return securityCodesInfo;
    }

    /**
     * The snapshot shares the EndUser and AuthnResponse references with this context rather than
     * copying them.
     */
    public SecurityCodesInfo getSecurityCodesInfo() {
        SecurityCodesInfo securityCodesInfo = new SecurityCodesInfo();
        securityCodesInfo.setAuthnStatusCode(this.getAuthnStatusCode());
        securityCodesInfo.setCustomerId(this.getCustomerId());
        securityCodesInfo.setAuthnResponse(this.authnResponse);
        securityCodesInfo.setEndUser(this.getEndUser());
        securityCodesInfo.setNoOfAttemptsRemaining(this.getNoOfAttempts());
        return securityCodesInfo;
    }

    public SecurityCodesPreferences getScPreferences() {
        return scPreferences;
    }

    public void setScPreferences(SecurityCodesPreferences fpPreferences) {
        this.scPreferences = fpPreferences;
    }

    /**
     * Clears everything except the session token and starts a fresh, unconfigured machine in
     * UNINITIALIZED, which updateCurrentContext configures when the next token arrives. Attempts
     * go back to 3 and waitForUserInput becomes false, unlike its initial true. The last call
     * persists UNINITIALIZED into the serializable state field.
     */
    public void resetSecurityCodesContext() {
        LOGGER.debug("Resetting the security codes context");
        this.customerId = null;
        this.endUser = new EndUser();
        this.authnStatusCode = AuthnStatusCode.IN_PROGRESS;
        this.currentSecurityCodeToken = null;
        this.currentSecurityCodesTask = null;
        this.scPreferences = new SecurityCodesPreferences();
        this.waitForUserInput = false;
        this.sm = new StateMachine(SecurityCodesState.UNINITIALIZED);
        this.authnResponse = null;
        this.noOfAttempts = 3;
        this.currentStateSecurityCodesToken = null;
        setCurrentStateForStateMachine();
    }

    public Long getCustomerId() {
        return customerId;
    }

    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    public EndUser getEndUser() {
        return endUser;
    }

    public void setEndUser(EndUser endUser) {
        this.endUser = endUser;
    }

    public AuthnResponse getAuthnResponse() {
        return authnResponse;
    }

    public void setAuthnResponse(AuthnResponse authnResponse) {
        this.authnResponse = authnResponse;
    }

    public StatusCode getAuthnStatusCode() {
        return authnStatusCode;
    }

    public void setAuthnStatusCode(StatusCode authnStatusCode) {
        this.authnStatusCode = authnStatusCode;
    }

    public boolean isWaitForUserInput() {
        return this.waitForUserInput;
    }

    public void setWaitForUserInput(boolean waitForUserInput) {
        this.waitForUserInput = waitForUserInput;
    }

    public int getNoOfAttempts() {
        return noOfAttempts;
    }

    public void setNoOfAttempts(int noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    public SecurityCodesState getCurrentStateSecurityCodesState() {
        return currentStateSecurityCodesState;
    }

    public void setCurrentStateSecurityCodesState(SecurityCodesState currentStateSecurityCodesState) {
        this.currentStateSecurityCodesState = currentStateSecurityCodesState;
    }

    /**
     * Prints the transient machine, task and actions too, which show as null after deserialization
     * until they are rebuilt.
     */
    @Override
    public String toString() {
        return "SecurityCodesContext{" +
                "customerId=" + customerId +
                ", endUser=" + endUser +
                ", currentSecurityCodesTask=" + currentSecurityCodesTask +
                ", sessionToken=" + sessionToken +
                ", currentSecurityCodeToken=" + currentSecurityCodeToken +
                ", authnResponse=" + authnResponse +
                ", authnStatusCode=" + authnStatusCode +
                ", scPreferences=" + scPreferences +
                ", noOfAttempts=" + noOfAttempts +
                ", currentStateSecurityCodesState=" + currentStateSecurityCodesState +
                ", currentStateSecurityCodesToken=" + currentStateSecurityCodesToken +
                ", waitForUserInput=" + waitForUserInput +
                ", sm=" + sm +
                ", authenticateAction=" + authenticateAction +
                ", initializeAction=" + initializeAction +
                '}';
    }
}
