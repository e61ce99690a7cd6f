/*
 * Holds one session's progress through a forgot-phone recovery flow and steers it with a
 * stateless4j state machine. configureStateMachine picks a transition graph from the current
 * token: phone verification with user options, OTP over alternate email, or KBA questions. Entry
 * actions call the current ForgotPhoneStateTask to do the real initialize and authenticate work.
 * Any failure inside them is stored as an ERROR status code, and the guards then read that code to
 * choose the next state. Because the machine, actions and task are transient, the state and token
 * are kept in plain fields (setCurrentStateForStateMachine) so
 * configureStateMachineFromCurrentState can rebuild the machine after deserialization.
 */
package com.lanvirio.mobileauth.otp.forgotphone.session;

import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.AUTHN_FAILED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.AUTHN_PASSED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.KBA_QUES_AUTHN;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.KBA_QUES_AUTHN_PASSED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.KBA_QUES_INITIALIZE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.OTP_EMAIL_AUTHN;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.OTP_EMAIL_AUTHN_PASSED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.OTP_EMAIL_INITIALIZE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.PHONE_NUMBER_VERIFIED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.SHOW_USER_OPTIONS_INITIALIZE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.UNINITIALIZED;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.VERIFY_PHONE_INITIALIZE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.VERIFY_PHONE_NUMBER;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.VERIFY_PHONE_WAIT_FOR_USER_INPUT;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.WAIT_FOR_USER_INPUT_KBA;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.WAIT_FOR_USER_INPUT_OTP;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneState.WAIT_FOR_USER_OPTION;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.AUTHENTICATE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.GENERATE_PAGE_FOR_USER_INPUT;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.INITIALIZE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.INITIALIZE_USER_OPTIONS;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.INIT_NEXT_STATE;
import static com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneTrigger.UPDATE_STATUS;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.AlternateEmailToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhonePreferences;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.data.KBAToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.VerifyPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.state.EndUserOptionsTask;
import com.lanvirio.mobileauth.otp.forgotphone.state.ForgotPhoneStateTask;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnErrorCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.DynamicStatusCode;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;

import java.io.Serializable;
import java.util.Collections;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ForgotPhoneContext implements Serializable {

  /**
   * Filled in by setCustomerId and cleared by resetForgotPhoneContext; passed into every token
   * that getNextFactorToken and checkStatusAndUpdateContext build.
   */
  private Long customerId;
  /**
   * Starts as an empty EndUser rather than null, so getPrimaryEmail and
   * getSecondFactorAuthenticationType can be called in guards and token builders before a real
   * user is set.
   */
  private EndUser endUser = new EndUser();
  /**
   * Transient, so it is null after deserialization until updateCurrentContext or
   * updateNextFactorContext sets it again; the entry actions read this field when they run, not
   * when they are built, so swapping the task changes what the next entry action calls.
   */
  private transient ForgotPhoneStateTask currentForgotPhoneTask;
  private final AuthnSessionToken sessionToken;
  /**
   * Token handed to the task by both entry actions through getCurrentToken; it can differ from
   * currentStateForgotPhoneToken, for example after resetForgotPhoneContextForResendOTP clears it.
   */
  private ForgotPhoneToken currentForgotPhoneToken;
  private AuthnResponse authnResponse;
  /**
   * Central result flag: tasks and updateAuthnStatusCode write it, and every guard in the state
   * graphs reads its status (ERROR or not) and sometimes its exact code to pick a transition.
   */
  private StatusCode authnStatusCode = AuthnStatusCode.IN_PROGRESS;
  private List<KbaQuestionAnswer> questionList = Collections.emptyList();
  private ForgotPhonePreferences fpPreferences;
  /**
   * Reported through getForgotPhoneInfo as the factor in use; getNextFactorToken sets it to KBA or
   * EMAIL for KBA_AND_EMAIL, and checkStatusAndUpdateContext sets it to USER_SELECTABLE_FP_TYPE
   * when the options page is shown.
   */
  private ForgotPhoneType forgotPhoneLevel = ForgotPhoneType.NONE;
  private int noOfAttempts;
  private List<ForgotphoneDetails> endUserOptionsList = Collections.emptyList();
  /**
   * Serializable copy of the machine's state, updated only by setCurrentStateForStateMachine (or
   * its setter); configureStateMachineFromCurrentState starts the rebuilt machine here.
   */
  private ForgotPhoneState currentStateForgotPhoneState = ForgotPhoneState.UNINITIALIZED;

  /**
   * Token whose graph is currently configured; configureStateMachine records it so the same graph
   * can be rebuilt after deserialization.
   */
  private ForgotPhoneToken currentStateForgotPhoneToken;

  private boolean waitForUserInput=false;

  /**
   * Field initializers run in textual order, so currentStateForgotPhoneState is already
   * UNINITIALIZED when this machine is created; on deserialization this transient field is null
   * until configureStateMachineFromCurrentState runs.
   */
  private transient StateMachine<ForgotPhoneState, ForgotPhoneTrigger> sm
      = new StateMachine<>(currentStateForgotPhoneState);
  private transient Action authenticateAction;

  private transient Action initializeAction;

  private static final Logger LOGGER
      = LogManager.getLogger(ForgotPhoneContext.class.getName());

  /**
   * Lets the anonymous Action classes pass the enclosing context, since this inside them would be
   * the Action itself.
   */
  protected ForgotPhoneContext getForgotPhoneContext() {
    return this;
  }

  protected ForgotPhoneToken getCurrentToken() {
    return currentForgotPhoneToken;
  }

  /**
   * The session token is the only final field and is never reset, so it survives
   * resetForgotPhoneContext; any failure here becomes a SystemException with INITIALIZATON_ERROR.
   */
  public ForgotPhoneContext(AuthnSessionToken sessionToken) {
    try {
      this.sessionToken = sessionToken;
    } catch (final Throwable t) {
      throw new SystemException("Error Initializing ForgotPhoneContext ", t,
          SystemErrorCode.INITIALIZATON_ERROR);
    }
  }

  public AuthnSessionToken getSessionToken() {
    return sessionToken;
  }

  public ForgotPhoneState getForgotPhoneState() {
    return sm.getState();
  }

  /**
   * Must be called after each sequence of fires so the serializable snapshot matches the live
   * machine; checkStatusAndUpdateContext and both reset methods end with it.
   */
  public void setCurrentStateForStateMachine() {
    LOGGER.debug("Set Current State for State Machine to: {}", sm.getState());
    currentStateForgotPhoneState = sm.getState();
  }

  /**
   * A finished flow (AUTHN_PASSED or AUTHN_FAILED) is wiped first, so a new token after success or
   * failure starts from UNINITIALIZED with no customer, user or preferences.
   */
  public void updateCurrentContext(ForgotPhoneToken currentContextToken) {
    try {
      LOGGER.debug("Updating current forgotphone context from token: {}, current state: {}",
          currentContextToken, sm.getState());
      if (sm.getState() == ForgotPhoneState.AUTHN_PASSED || sm.getState() == ForgotPhoneState.AUTHN_FAILED) {
        resetForgotPhoneContext();
      }
      this.currentForgotPhoneToken = currentContextToken;
      // The graph is only built from a fresh machine; calling this mid-flow just swaps the token
      // and task and keeps the existing transitions.
      if (sm.getState() == ForgotPhoneState.UNINITIALIZED) {
        configureStateMachine(currentContextToken);
      }

      this.currentForgotPhoneTask = ForgotPhoneTokenMapper.getForgotPhoneTask(currentContextToken);
      LOGGER.debug("Completed Updating current context for forgotphone state machine is: {}", sm);
    } catch (Exception e) {
      updateAuthnStatusCode(e);
      throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
    }
  }

  /**
   * Moves the flow forward after a task has run: settle the outcome, pick the next factor if one
   * is due, show the next page, and snapshot the state; fpPreferences must be set beforehand,
   * since it starts null and is read without a check.
   */
  public void checkStatusAndUpdateContext() throws SystemException, BusinessException {
    try {
      LOGGER.debug("forgotphone checkStatusAndUpdateContext: status {}", getAuthnStatusCode());
      LOGGER.debug("forgotphone checkStatusAndUpdateContext: SessionToken {}", sessionToken);

      // Fires UPDATE_STATUS so an *_AUTHN state moves to its passed or failed state before the
      // branch below looks at it.
      updateStatusForCurrentToken();


      // Holds exactly when the role is END_USER and user-selectable forgot-phone is enabled; any
      // other preferences take the fixed customer sequence in the else branch.
      if (StringUtils.equals(fpPreferences.getRole(), Role.END_USER.getRole()) &&
              (!StringUtils.equals(fpPreferences.getRole(), Role.END_USER.getRole()) || fpPreferences.isUserSelectableForgotphoneEnabled())) {
        if (StringUtils.equals(fpPreferences.getRole(), Role.END_USER.getRole()) && fpPreferences.isUserSelectableForgotphoneEnabled()) {
          LOGGER.debug("\nRole is END_USER and USER_SELECTABLE is True\n");
          // After the phone is verified the user is offered a choice: the token is rebuilt as a
          // VerifyPhoneToken and EndUserOptionsTask initializes the options through
          // INITIALIZE_USER_OPTIONS, entering SHOW_USER_OPTIONS_INITIALIZE.
          if (getForgotPhoneState() == ForgotPhoneState.PHONE_NUMBER_VERIFIED) {
            currentForgotPhoneToken
                = new VerifyPhoneToken(customerId, endUser.getPrimaryEmail(), sessionToken);
            // Created by reflection with its no-argument constructor; the reflective exceptions
            // fall into the catch below and become CONFIGURATION_ERROR.
            currentForgotPhoneTask = EndUserOptionsTask.class.getDeclaredConstructor().newInstance();
            LOGGER.debug("Completed Updating context for UserOptions State Machine is: {}", sm);
            initializeUserOptions();
            LOGGER.debug("forgotphone checkStatusAndUpdateContext: updated context for endUser options - {} " +
                    "forgotPhonetype - {}", getForgotPhoneState(), fpPreferences.getCustomerForgotPhoneType());
            forgotPhoneLevel = ForgotPhoneType.USER_SELECTABLE_FP_TYPE;
          }
          else if (getForgotPhoneState() == ForgotPhoneState.WAIT_FOR_USER_OPTION) {
            updateNextFactorContext();
            initializeNextToken();
            LOGGER.debug("forgotphone checkStatusAndUpdateContext: updated User context for next state - {}",
                getForgotPhoneState());
          }
        }
      }
      else {
        // Fixed sequence, first step: once the phone is verified and no error is recorded, switch
        // to the customer's configured factor.
        if (getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
            && (getForgotPhoneState() == ForgotPhoneState.PHONE_NUMBER_VERIFIED)) {
          updateNextFactorContext();
          initializeNextToken();
          LOGGER.debug("forgotphone checkStatusAndUpdateContext: updated context for next state - {}",
              getForgotPhoneState());
        }
        else if(getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                && (fpPreferences.getCustomerForgotPhoneType() == ForgotPhoneType.KBA_AND_EMAIL
                 && getForgotPhoneState() == ForgotPhoneState.KBA_QUES_AUTHN_PASSED))
        {
          updateNextFactorContext();
          initializeNextToken();
          LOGGER.debug("forgotphone checkStatusAndUpdateContext: updated context for next state - {} forgotPhonetype - {}",
                  getForgotPhoneState(), fpPreferences.getCustomerForgotPhoneType());
        }
      }
      // GENERATE_PAGE_FOR_USER_INPUT moves an *_INITIALIZE state to its waiting state only if
      // initialization left no ERROR status; otherwise the machine stays put.
      waitForUserInput();
      // Fired a second time so a state reached during this call that permits UPDATE_STATUS can
      // also settle; where it is not permitted, nothing happens.
      updateStatusForCurrentToken();
      setCurrentStateForStateMachine();
    } catch (Exception e) {
      updateAuthnStatusCode(e);
      throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
    }
  }

  /**
   * Replaces token and task for the next factor and adds that factor's graph to the existing
   * machine without recreating it, so the current state (such as PHONE_NUMBER_VERIFIED) gains its
   * INIT_NEXT_STATE transition.
   */
  private void updateNextFactorContext() throws Exception {
    LOGGER.debug("Updating next factor context current state {}", getForgotPhoneState());
    currentForgotPhoneToken = getNextFactorToken();
    currentForgotPhoneTask = ForgotPhoneTokenMapper.getForgotPhoneTask(currentForgotPhoneToken);
    configureStateMachine(currentForgotPhoneToken);
    LOGGER.debug("Completed Updating next factor context State Machine is: {}", sm);
  }

  /**
   * Rebuilds the transient machine from the serialized snapshot: a new machine at the saved state,
   * plus the saved token's graph when one is recorded; with a null token the machine has no
   * transitions configured.
   */
  public void configureStateMachineFromCurrentState() {
    LOGGER.debug("Configure State Machine From Current State: {} and token: {}",
        currentStateForgotPhoneState, currentStateForgotPhoneToken);
    sm = new StateMachine<>(currentStateForgotPhoneState);
    if (currentStateForgotPhoneToken != null) {
      configureStateMachine(currentStateForgotPhoneToken);
    }
  }

  /**
   * Actions are rebuilt before the graph because onEntryFrom stores the Action objects that exist
   * at configure time; a mapper value with no graph leaves the machine unchanged.
   */
  private void configureStateMachine(ForgotPhoneToken forgotPhoneToken) {
    try {
      currentStateForgotPhoneToken = forgotPhoneToken;
      initializeActions();
      ForgotPhoneTokenMapper forgotPhoneTokenMapper
          =  ForgotPhoneTokenMapper.getForgotPhoneMapper(forgotPhoneToken);
      switch (forgotPhoneTokenMapper) {
        case PHONE_NUMBER -> {
          updateVerifyPhoneSM();
        }
        case OTP_OVER_EMAIL -> {
          updateVerifyOtpSM();
        }
        case KBA -> {
          updateKbaSM();
        }
        default -> {
          break;
        }
      }
    } catch (final Exception e) {
      updateAuthnStatusCode(e);
      throw new SystemException(e, AuthnErrorCode.CONFIGURATION_ERROR);
    }
  }

  /**
   * Phone graph: UNINITIALIZED, then VERIFY_PHONE_INITIALIZE, waiting for input,
   * VERIFY_PHONE_NUMBER, and PHONE_NUMBER_VERIFIED; from there INITIALIZE_USER_OPTIONS leads to
   * the user-options states.
   */
  private void updateVerifyPhoneSM() throws Exception {
    LOGGER.debug("ForgotPhoneContext UpdateVerifyPhoneSM");

    //Initialize
    sm.configure(UNINITIALIZED)
        .permit(INITIALIZE, VERIFY_PHONE_INITIALIZE);
    sm.configure(VERIFY_PHONE_INITIALIZE)
        .onEntryFrom(INITIALIZE, initializeAction)
        .permitReentry(INITIALIZE)
        .permitIf(GENERATE_PAGE_FOR_USER_INPUT, VERIFY_PHONE_WAIT_FOR_USER_INPUT,
            new FuncBoolean() {
              @Override
              public boolean call() {
                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
              }
            });

    sm.configure(VERIFY_PHONE_WAIT_FOR_USER_INPUT)
        .permit(AUTHENTICATE, VERIFY_PHONE_NUMBER);

    // permitReentry lets AUTHENTICATE run the authenticate action again on a retry without leaving
    // the state.
    sm.configure(VERIFY_PHONE_NUMBER)
        .onEntryFrom(AUTHENTICATE, authenticateAction)
        .permitReentry(AUTHENTICATE)
        .permitIf(UPDATE_STATUS, PHONE_NUMBER_VERIFIED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                && endUser.getSecondFactorAuthenticationType() != AuthenticationType.NONE;
          }
        })
        .permitIf(UPDATE_STATUS, AUTHN_FAILED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
                && getAuthnStatusCode() != AuthnStatusCode.PHONE_NUMBER_INVALID;
          }
        });

    sm.configure(PHONE_NUMBER_VERIFIED)
            .permit(INITIALIZE_USER_OPTIONS, SHOW_USER_OPTIONS_INITIALIZE);

    // userOptions
    sm.configure(SHOW_USER_OPTIONS_INITIALIZE)
            .onEntryFrom(INITIALIZE_USER_OPTIONS, initializeAction)
            .permitReentry(INITIALIZE_USER_OPTIONS)
            .permitIf(GENERATE_PAGE_FOR_USER_INPUT, WAIT_FOR_USER_OPTION, new FuncBoolean() {
              @Override
              public boolean call() {
                LOGGER.debug("\n\nVerifyPhoneSM state SHOW_USER_OPTIONS_INITIALIZE returning :" + getAuthnStatusCode().getStatus() + "\n\n");
                return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
              }
            });

  }

  /**
   * OTP graph: INIT_NEXT_STATE leads to OTP_EMAIL_INITIALIZE from any of the three states where a
   * next factor can start, then to waiting for the OTP and to OTP_EMAIL_AUTHN.
   */
  private void updateVerifyOtpSM() throws Exception {
    LOGGER.debug("ForgotPhoneContext updateVerifyOtpSM");

    //Initialize Verify Otp
    sm.configure(PHONE_NUMBER_VERIFIED)
        .permit(INIT_NEXT_STATE, OTP_EMAIL_INITIALIZE);

    sm.configure(KBA_QUES_AUTHN_PASSED)
        .permit(INIT_NEXT_STATE, OTP_EMAIL_INITIALIZE);
    sm.configure(WAIT_FOR_USER_OPTION)
            .permit(INIT_NEXT_STATE, OTP_EMAIL_INITIALIZE);
    sm.configure(OTP_EMAIL_INITIALIZE)
        .onEntryFrom(INIT_NEXT_STATE, initializeAction)
        .permitReentry(INIT_NEXT_STATE)
        .permitIf(GENERATE_PAGE_FOR_USER_INPUT, WAIT_FOR_USER_INPUT_OTP, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
          }
        });
    //Get OTP
    sm.configure(WAIT_FOR_USER_INPUT_OTP)
        .permit(AUTHENTICATE, OTP_EMAIL_AUTHN);
    //Validate OTP
    sm.configure(OTP_EMAIL_AUTHN)
        .onEntryFrom(AUTHENTICATE, authenticateAction)
        .permitReentry(AUTHENTICATE)
        .permitIf(UPDATE_STATUS, AUTHN_PASSED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                && endUser.getSecondFactorAuthenticationType() == AuthenticationType.NONE;
          }
        })
        .permitIf(UPDATE_STATUS, OTP_EMAIL_AUTHN_PASSED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                && getAuthnStatusCode() == AuthnStatusCode.OTP_VALIDATE_SUCCESS;
          }
        })
        .permitIf(UPDATE_STATUS, AUTHN_FAILED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
                && getAuthnStatusCode() != AuthnStatusCode.ALTERNATE_EMAIL_OTP_INVALID;
          }
        });

  }

  /**
   * KBA graph: INIT_NEXT_STATE from PHONE_NUMBER_VERIFIED or WAIT_FOR_USER_OPTION loads questions
   * in KBA_QUES_INITIALIZE, then waits for answers and validates them in KBA_QUES_AUTHN.
   */
  private void updateKbaSM() throws Exception {
    LOGGER.debug("ForgotPhoneContext updateKbaSM");


    //Fetch KBA Questions
    sm.configure(PHONE_NUMBER_VERIFIED)
        .permit(INIT_NEXT_STATE, KBA_QUES_INITIALIZE);
    sm.configure(WAIT_FOR_USER_OPTION)
            .permit(INIT_NEXT_STATE, KBA_QUES_INITIALIZE);
    sm.configure(KBA_QUES_INITIALIZE)
        .onEntryFrom(INIT_NEXT_STATE, initializeAction)
        .permitReentry(INIT_NEXT_STATE)
        .permitIf(GENERATE_PAGE_FOR_USER_INPUT, WAIT_FOR_USER_INPUT_KBA, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR;
          }
        });
    sm.configure(WAIT_FOR_USER_INPUT_KBA)
        .permit(AUTHENTICATE, KBA_QUES_AUTHN);

    sm.configure(KBA_QUES_AUTHN)
        .onEntryFrom(AUTHENTICATE, authenticateAction)
        .permitReentry(AUTHENTICATE)
        .permitIf(UPDATE_STATUS, KBA_QUES_AUTHN_PASSED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() != AuthnStatus.ERROR
                && getAuthnStatusCode() == AuthnStatusCode.KBA_ANSWERS_VALIDATE_SUCCESS;
          }
        })
        .permitIf(UPDATE_STATUS, AUTHN_FAILED, new FuncBoolean() {
          @Override
          public boolean call() {
            return getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
                && getAuthnStatusCode() != AuthnStatusCode.KBA_ANSWERS_INVALID;
          }
        });

  }

  /**
   * INITIALIZE is only configured in the phone graph, so this starts the flow from UNINITIALIZED
   * or re-runs phone initialization; otherwise it does nothing.
   */
  public void initializeCurrentToken() {
    try {
      LOGGER.debug("forgotphone initializeCurrentToken - current state: {}, can fire initialize: {}",
          getForgotPhoneState(), sm.canFire(INITIALIZE));
      if (sm.canFire(INITIALIZE)) {
        sm.fire(INITIALIZE);
      }
    } catch (final Exception t) {
      LOGGER.error(t.getMessage(), t);
      updateAuthnStatusCode(t);
      throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }
  public void initializeNextToken() {
    try {
      LOGGER.debug("forgotphone initializeNextToken - current state: {}, can fire initialize: {}",
          getForgotPhoneState(), sm.canFire(INIT_NEXT_STATE));
      // The state check leaves out the reentry permits on OTP_EMAIL_INITIALIZE and
      // KBA_QUES_INITIALIZE, so calling this again while in them does not re-run the next factor's
      // initialization.
      if ((sm.getState() == ForgotPhoneState.PHONE_NUMBER_VERIFIED
              || sm.getState() == ForgotPhoneState.KBA_QUES_AUTHN_PASSED
              || sm.getState() == ForgotPhoneState.WAIT_FOR_USER_OPTION)
              && sm.canFire(INIT_NEXT_STATE)) {
        sm.fire(INIT_NEXT_STATE);
      }
    } catch (final Exception t) {
      LOGGER.error(t.getMessage(), t);
      updateAuthnStatusCode(t);
      throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }
  public void initializeUserOptions() {
    try {
      LOGGER.debug("forgotphone initializeUserOptions - current state: {} can fire initialize UserOptions: {}",
              getForgotPhoneState(), sm.canFire(INITIALIZE_USER_OPTIONS));
      // Only allowed right after phone verification; the reentry configured on
      // SHOW_USER_OPTIONS_INITIALIZE is never reached through this method.
      if (sm.getState() == ForgotPhoneState.PHONE_NUMBER_VERIFIED && sm.canFire(INITIALIZE_USER_OPTIONS)) {
        sm.fire(INITIALIZE_USER_OPTIONS);
      }
    } catch (final Exception e) {
      LOGGER.error(e.getMessage(), e);
      updateAuthnStatusCode(e);
      throw new BusinessException(e, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }

  /**
   * AUTHENTICATE moves a waiting state to its *_AUTHN state, or re-enters that state on a retry;
   * either way the entry action runs the task's authenticate.
   */
  public void authenticateCurrentToken() {
    try {
      LOGGER.debug("forgotphone authenticateCurrentToken - current state: {}, can fire authenticate: {}",
          getForgotPhoneState(), sm.canFire(AUTHENTICATE));
      if (sm.canFire(AUTHENTICATE)) {
        sm.fire(AUTHENTICATE);
      }
    } catch (final Exception t) {
      LOGGER.error(t.getMessage(), t);
      updateAuthnStatusCode(t);
      throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }

  public void updateStatusForCurrentToken() {
    try {
      LOGGER.debug(
          "forgotphone updateStatusForCurrentToken - current state: {}, can fire updateStatusForCurrentToken: {}",
          getForgotPhoneState(), sm.canFire(UPDATE_STATUS));
      if (sm.canFire(UPDATE_STATUS)) {
        sm.fire(UPDATE_STATUS);
      }
    } catch (final Exception t) {
      LOGGER.error(t.getMessage(), t);
      updateAuthnStatusCode(t);
      throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }

  /**
   * Neither action throws: a task failure is logged and turned into an ERROR status, and the
   * guards read that status to choose AUTHN_FAILED or to block the next page.
   */
  private void initializeActions() {
    initializeAction = new Action() {
      @Override
      public void doIt() {
        try {
          LOGGER.debug("Executing initialize forgotphone action - state: {}", getForgotPhoneState());
          currentForgotPhoneTask.initialize(getForgotPhoneContext(), getCurrentToken());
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
          LOGGER.debug("Executing authenticate forgotphone action - state: {}", getForgotPhoneState());
          currentForgotPhoneTask.authenticate(getForgotPhoneContext(), getCurrentToken());
        } catch (Exception e) {
          LOGGER.error(e.getMessage(), e);
          updateAuthnStatusCode(e);
        }
      }
    };
  }

  /**
   * Fires GENERATE_PAGE_FOR_USER_INPUT when it is allowed, which happens only from an *_INITIALIZE
   * or options state whose guard finds no ERROR status.
   */
  public void waitForUserInput() {
    try {
      LOGGER.debug("forgotphone WaitForUserInput - current state: {}, can fire waitForUserInput: {}",
          getForgotPhoneState(), sm.canFire(GENERATE_PAGE_FOR_USER_INPUT));
      if (sm.canFire(GENERATE_PAGE_FOR_USER_INPUT)) {
        sm.fire(GENERATE_PAGE_FOR_USER_INPUT);
      }
    } catch (final Exception t) {
      LOGGER.error(t.getMessage(), t);
      updateAuthnStatusCode(t);
      throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
    }
  }

  /**
   * Picks the next factor's token; when user-selectable is on and the user chose a type other than
   * NONE, that choice overrides the customer type.
   */
  private ForgotPhoneToken getNextFactorToken() {

    ForgotPhoneType FPType = fpPreferences.getCustomerForgotPhoneType();

    if(fpPreferences.isUserSelectableForgotphoneEnabled()){
      FPType = (fpPreferences.getUserSelectedFPType() != ForgotPhoneType.NONE)?fpPreferences.getUserSelectedFPType():FPType;
    }

    switch (FPType) {

      case EMAIL -> {
        return new AlternateEmailToken(customerId, endUser.getPrimaryEmail(), sessionToken);
      }
      case KBA -> {
        return new KBAToken(customerId, endUser.getPrimaryEmail(), sessionToken);
      }
      // Example for KBA_AND_EMAIL: at PHONE_NUMBER_VERIFIED it returns a KBAToken with level KBA;
      // at KBA_QUES_AUTHN_PASSED it returns an AlternateEmailToken with level EMAIL.
      case KBA_AND_EMAIL -> {
        if (getForgotPhoneState()==ForgotPhoneState.KBA_QUES_AUTHN_PASSED) {
          forgotPhoneLevel = ForgotPhoneType.EMAIL;
          return new AlternateEmailToken(customerId, endUser.getPrimaryEmail(), sessionToken);
        }
        forgotPhoneLevel = ForgotPhoneType.KBA;
        return new KBAToken(customerId, endUser.getPrimaryEmail(), sessionToken);
      }
      // NONE and any other type fall back to a VerifyPhoneToken, which maps to the phone graph.
      default -> {
        return new VerifyPhoneToken(customerId, endUser.getPrimaryEmail(), sessionToken);
      }
    }
  }

  /**
   * SystemException and BusinessException keep their own error codes; any other exception stores
   * its message as the code, always with status ERROR.
   */
  private void updateAuthnStatusCode(Exception e) {

    if (e instanceof SystemException) {
      SystemException systemException = (SystemException) e;
      setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, systemException.getErrorCode()));
    } else if (e instanceof BusinessException) {
      BusinessException be = (BusinessException) e;
      setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, be.getErrorCode()));
    } else if (e instanceof Exception) {
      setAuthnStatusCode(new DynamicStatusCode(AuthnStatus.ERROR, e.getMessage()));
    }
  }

  /**
   * The info is taken before any reset, so the caller still receives the error; only the generic
   * ERROR and ALTERNATE_EMAIL_NOT_SET codes clear the session, while other errors keep it for a
   * retry.
   */
  public ForgotPhoneInfo getForgotPhoneInfoAndResetContext() {
    LOGGER.debug("getForgotPhoneInfoAndResetContext");
    ForgotPhoneInfo forgotPhoneInfo = getForgotPhoneInfo();
    LOGGER.debug("getForgotPhoneInfoAndResetContext ForgotPhoneInfo: {}", forgotPhoneInfo);
    if (getAuthnStatusCode().getStatus() == AuthnStatus.ERROR
        && (getAuthnStatusCode() == AuthnStatusCode.ERROR
        || getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET)) {
          LOGGER.debug("Reset the forgotphone context");
          resetForgotPhoneContext();
    }
    return forgotPhoneInfo;
  }

  /**
   * Builds a snapshot for the caller; the lists are passed over as the context holds them, and
   * fpPreferences must not be null.
   */
  public ForgotPhoneInfo getForgotPhoneInfo() {

    ForgotPhoneInfo forgotPhoneInfo = new ForgotPhoneInfo();

    forgotPhoneInfo.setAuthnStatusCode(getAuthnStatusCode());
    forgotPhoneInfo.setCustomerId(getCustomerId());
    forgotPhoneInfo.setAuthnResponse(authnResponse);
    forgotPhoneInfo.setEndUser(getEndUser());
    forgotPhoneInfo.setQuestionList(questionList);
    forgotPhoneInfo.setForgotPhoneType(fpPreferences.getCustomerForgotPhoneType());
    forgotPhoneInfo.setForgotPhoneLevel(forgotPhoneLevel);
    forgotPhoneInfo.setEndUserOptionsList(endUserOptionsList);
    forgotPhoneInfo.setNoOfAttemptsRemaining(getNoOfAttempts());
    return forgotPhoneInfo;
  }

  /**
   * Returns everything except the session token to its starting value, with a new UNINITIALIZED
   * machine and no graph configured; the snapshot call sets the saved state back to UNINITIALIZED
   * too.
   */
  public void resetForgotPhoneContext() {
    LOGGER.debug("Resetting the forgotphone context");
    customerId = null;
    endUser = new EndUser();
    authnStatusCode = AuthnStatusCode.IN_PROGRESS;
    currentForgotPhoneToken = null;
    currentForgotPhoneTask = null;
    fpPreferences = new ForgotPhonePreferences();
    waitForUserInput = false;
    sm = new StateMachine<>(ForgotPhoneState.UNINITIALIZED);
    this.authnResponse = null;
    this.questionList = Collections.emptyList();
    this.forgotPhoneLevel = ForgotPhoneType.NONE;
    this.noOfAttempts = 0;
    this.endUserOptionsList = Collections.emptyList();
    currentStateForgotPhoneToken = null;
    setCurrentStateForStateMachine();
  }

  /**
   * Prepares a resend: customer, user and preferences are kept and the machine restarts at
   * PHONE_NUMBER_VERIFIED with no graph configured. Recording the email token lets
   * configureStateMachineFromCurrentState rebuild the OTP graph, where INIT_NEXT_STATE leads back
   * to OTP_EMAIL_INITIALIZE.
   */
  public void resetForgotPhoneContextForResendOTP(AlternateEmailToken alternateEmailToken) {
    LOGGER.debug("Resetting the forgotphone context");
    authnStatusCode = AuthnStatusCode.IN_PROGRESS;
    // The live token and task are cleared, so they must be supplied again (updateCurrentContext
    // does both) before an entry action runs.
    currentForgotPhoneToken = null;
    currentForgotPhoneTask = null;
    waitForUserInput = false;
    sm = new StateMachine<>(ForgotPhoneState.PHONE_NUMBER_VERIFIED);
    this.authnResponse = null;
    currentStateForgotPhoneToken = alternateEmailToken;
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

  public List<KbaQuestionAnswer> getQuestionList() {
    return questionList;
  }

  public void setQuestionList(List<KbaQuestionAnswer> questionList) {
    this.questionList = questionList;
  }

  public boolean isWaitForUserInput() {
    return waitForUserInput;
  }

  public void setWaitForUserInput(boolean waitForUserInput) {
    this.waitForUserInput = waitForUserInput;
  }

  public ForgotPhonePreferences getFpPreferences() {
    return fpPreferences;
  }

  public void setFpPreferences(ForgotPhonePreferences fpPreferences) {
    this.fpPreferences = fpPreferences;
  }

  public ForgotPhoneType getForgotPhoneLevel() {
    return forgotPhoneLevel;
  }

  public void setForgotPhoneLevel(ForgotPhoneType forgotPhoneLevel) {
    this.forgotPhoneLevel = forgotPhoneLevel;
  }

  public int getNoOfAttempts() {
    return noOfAttempts;
  }

  public void setNoOfAttempts(int noOfAttempts) {
    this.noOfAttempts = noOfAttempts;
  }

  public List<ForgotphoneDetails> getEndUserOptionsList() {
    return endUserOptionsList;
  }

  public void setEndUserOptionsList(List<ForgotphoneDetails> endUserOptionsList) {
    this.endUserOptionsList = endUserOptionsList;
  }

  public ForgotPhoneState getCurrentStateForgotPhoneState() {
    return currentStateForgotPhoneState;
  }

  /**
   * Writes only the saved snapshot; the live machine changes only after
   * configureStateMachineFromCurrentState rebuilds it from this value.
   */
  public void setCurrentStateForgotPhoneState(ForgotPhoneState currentStateForgotPhoneState) {
    this.currentStateForgotPhoneState = currentStateForgotPhoneState;
  }


  /**
   * Also prints the transient machine and actions, which may be null after deserialization.
   */
  @Override
  public String toString() {
    return "ForgotPhoneContext{" +
            "customerId=" + customerId +
            ", endUser=" + endUser +
            ", currentForgotPhoneTask=" + currentForgotPhoneTask +
            ", sessionToken=" + sessionToken +
            ", currentForgotPhoneToken=" + currentForgotPhoneToken +
            ", authnResponse=" + authnResponse +
            ", authnStatusCode=" + authnStatusCode +
            ", questionList=" + questionList +
            ", fpPreferences=" + fpPreferences +
            ", forgotPhoneLevel=" + forgotPhoneLevel +
            ", noOfAttempts=" + noOfAttempts +
            ", endUserOptionsList=" + endUserOptionsList +
            ", currentStateForgotPhoneState=" + currentStateForgotPhoneState +
            ", currentStateForgotPhoneToken=" + currentStateForgotPhoneToken +
            ", waitForUserInput=" + waitForUserInput +
            ", sm=" + sm +
            ", authenticateAction=" + authenticateAction +
            ", initializeAction=" + initializeAction +
            '}';
  }
}
