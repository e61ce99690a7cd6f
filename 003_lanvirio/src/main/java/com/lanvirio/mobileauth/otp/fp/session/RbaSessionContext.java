package com.lanvirio.mobileauth.otp.fp.session;

import com.github.oxo42.stateless4j.StateMachine;
import com.github.oxo42.stateless4j.delegates.Action;
import com.github.oxo42.stateless4j.delegates.FuncBoolean;
import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.dto.RbaObligationType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRegisteredUserProfileWrapper;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnErrorCode;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatus;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Generated;
import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaSessionContext implements Serializable {

	
	private final RbaSessionToken sessionToken;
	private EndUser endUser;
	private List<RbaSessionAttributes> sessionAttrsList = new ArrayList<>();
	private RbaSessionState currentState = RbaSessionState.COLLECT_ATTRIBUTES;
	private List<RbaRegisteredUserProfileWrapper> currentRegisteredProfiles = Collections.emptyList();
	private RbaDecisionProfile decisionProfile;
	private RbaDecisionResult decisionResult;
	private RbaObligationType obligationState = RbaObligationType.NONE;
	private StatusCode obligationStatus;
	private StatusCode currentSessionStatus;
	private RbaStatusCode rbaStatusCode;
	private final boolean waitForUserInput = false;
	private IdpPolicy idpPolicy;
	private FPToken fraudPreventionToken;
	
	private boolean isRequestFromMobileDevice = false;
	
	private boolean forgotPhoneEnabled = false;
	
	private boolean securityCodesEnabled = false;
	
	private UserRoles userRole;
	
	private FpAudit fpAudit;
	
	private RbaSessionRequestData sessionRequestData = new RbaSessionRequestData();
	private RbaSessionResponseData sessionResponseData = new RbaSessionResponseData();
	
	private transient StateMachine<RbaState, RbaTrigger> sm = new StateMachine<>(RbaState.COLLECT);
	
	private static final Logger LOGGER = LogManager.getLogger(RbaSessionContext.class.getName());
	
	private RbaState currentStateRbaState = RbaState.COLLECT;
	
	private transient Action smAction;
	@Getter
	@Setter
	private String redirectUrl;
	
	@Getter
	@Setter
	private RbaState idpInitiatedState;
	
	@Getter
	@Setter
	private Boolean isIdpInitiatedVerified = false;
	
	@Getter
	@Setter
	private UserDeviceRegistration userDeviceRegistration;
	
	@Getter
	@Setter
	private String currentDeviceProfileJson;
	
	@Getter
	@Setter
	private Boolean isIdpInitiatedRequest = Boolean.FALSE;
	
	private void initializeActions() {
		smAction = new Action() {
			@Override
			public void doIt() {
				LOGGER.debug("\n\nSMAction CurrentState:"+sm.getState());
				sm.getState().perform(getSessionContext());
			}
		};
	}
	
	private RbaSessionContext getSessionContext() { return this; }
	
	public RbaSessionContext(RbaSessionToken sessionToken) {
		try {
			this.sessionToken = sessionToken;
			configureSM();
		} catch (Throwable t) {
			throw new SystemException("Error Initializing RbaSessionContext ", t,SystemErrorCode.INITIALIZATON_ERROR);
		}
	}

	public void setCurrentStateForStateMachine() {
		LOGGER.debug("Set Current State for State Machine to: {}", sm.getState());
		currentStateRbaState = sm.getState();
	}
	
	public void configureStateMachineFromCurrentState() {
		try {
			LOGGER.debug("Configure State Machine From Current State: {} and token: {}", currentStateRbaState, fraudPreventionToken);
			sm = new StateMachine<>(currentStateRbaState);
			sm = new StateMachine<>(currentStateRbaState);
			configureSM();
		} catch (Throwable t) {
			throw new SystemException("Error Initializing RbaSessionContext ", t,SystemErrorCode.INITIALIZATON_ERROR);
		}
	}
	
	public void checkIfChallengeAndUpdate() {
		LOGGER.debug("checkIfChallengeAndUpdate rbaStatusCode :"+this.getRbaStatusCode());
		updateStatus();
		checkIfChallenge();
		LOGGER.debug("Check waitForUserInput rbaStatusCode :"+this.getRbaStatusCode());

		waitForUserInput();
		if(sm.getState() == RbaState.SHOW_USER_OPTIONS) {
			getUserOptions();
			checkWaitForUserOptions();
		}

		if (sm.getState() == RbaState.PERMITTED) {
			registerUserAttributes();
		}
	}
	public void updateStatus() {
		try {
			LOGGER.debug("RBA updateStatus - current state: {}, can fire updateStatus: {}",
					getState(), sm.canFire(RbaTrigger.UPDATE_STATUS));
			if(sm.canFire(RbaTrigger.UPDATE_STATUS))
				sm.fire(RbaTrigger.UPDATE_STATUS);
		}catch(Exception t) {
			LOGGER.error("Exception during updateStatus",t);
			throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
		}
	}

	public void checkIfChallenge() {
		try {
			LOGGER.debug("CheckIfChallenge current state: {}, can fire ATTRIBUTES_MISMATCH: {} ",
					sm.getState(), sm.canFire(RbaTrigger.ATTRIBUTES_MISMATCH));
			if (sm.getState() == RbaState.RISK_HIGH && sm.canFire(RbaTrigger.ATTRIBUTES_MISMATCH)) {
				sm.fire(RbaTrigger.ATTRIBUTES_MISMATCH);
			}
		} catch (Exception t) {
			LOGGER.error("Exception during updateStatus", t);
			throw new BusinessException(t, AuthnErrorCode.AUTHENTICATION_ERROR);
		}
	}

	public void initializeSM() {
		try {
			LOGGER.debug("Initialize StateMachine");
			sm = new StateMachine<>(RbaState.COLLECT);
			configureSM();

		} catch (Throwable t) {
			throw new SystemException("Error Initializing RbaSessionContext ", t,SystemErrorCode.INITIALIZATON_ERROR);
		}
	}

	private void configureSM() throws Exception {
		LOGGER.debug("Configure RBA State Machine");
		initializeActions();
		
		sm.configure(RbaState.COLLECT)
					.onEntryFrom(RbaTrigger.COLLECT, smAction)
					.permitReentry(RbaTrigger.COLLECT)
					.permit(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION,RbaState.SILENT_PROFILE_CREATION)
					.permit(RbaTrigger.PERMIT_USER, RbaState.PERMITTED)
					.permit(RbaTrigger.DENY_USER, RbaState.DENIED)
					.permit(RbaTrigger.OTP_GENERATE, RbaState.OTP_GENERATED)
					.permit(RbaTrigger.OTP_VALIDATE, RbaState.OTP_VALIDATED)
					.permit(RbaTrigger.OOB_OTP_GENERATE_AND_VALIDATE, RbaState.OOB_OTP_GENERATED_AND_VALIDATED);
		sm.configure(RbaState.OTP_GENERATED)
			.onEntryFrom(RbaTrigger.OTP_GENERATE, smAction);
		sm.configure(RbaState.OTP_VALIDATED)
			.onEntryFrom(RbaTrigger.OTP_VALIDATE, smAction);
		sm.configure(RbaState.OOB_OTP_GENERATED_AND_VALIDATED)
			.onEntryFrom(RbaTrigger.OOB_OTP_GENERATE_AND_VALIDATE, smAction);
		sm.configure(RbaState.SILENT_PROFILE_CREATION)
		.onEntryFrom(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION, smAction)
		.permitReentry(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION)
		.permitIf(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK, RbaState.CALCULATE_RISK,new FuncBoolean() {
			
			@Override
			public boolean call() {
				return getRbaStatusCode() == RbaStatusCode.NOT_IN_SILENT_REGISTRATION_PERIOD;
			}
		})
		.permitIf(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK, RbaState.REMOVED_FROM_SESSION_REGISTRY,new FuncBoolean() {
			
			@Override
			public boolean call() {
				return getRbaStatusCode() == RbaStatusCode.SUCCESS;
			}
		});
		sm.configure(RbaState.CALCULATE_RISK)
			.onEntryFrom(RbaTrigger.EVALUATE_RISK, smAction)
			.permitReentry(RbaTrigger.EVALUATE_RISK)
			.permitIf(RbaTrigger.UPDATE_STATUS, RbaState.REMOVED_FROM_SESSION_REGISTRY,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode()==RbaStatus.SUCCESS && getRbaStatusCode() == RbaStatusCode.SUCCESS;
				}
			})	
			.permitIf(RbaTrigger.UPDATE_STATUS, RbaState.DENIED,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode()==RbaStatus.ERROR &&  getRbaStatusCode() == RbaStatusCode.DENY;
				}
			})
			.permitIf(RbaTrigger.UPDATE_STATUS, RbaState.RISK_HIGH,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.ATTRIBUTES_DO_NOT_MATCH ||
							getRbaStatusCode() == RbaStatusCode.ATTRIBUTES_DOES_NOT_EXIST; 
				}
			});
		
		sm.configure(RbaState.REGISTER_USER_ATTRIBUTES)
			.onEntryFrom(RbaTrigger.REGISTER_ATTRIBUTES, smAction)
			.permitReentry(RbaTrigger.REGISTER_ATTRIBUTES)
			.permitIf(RbaTrigger.DELETE_SESSION_CONTEXT,RbaState.REMOVED_FROM_SESSION_REGISTRY, new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode() != RbaStatus.ERROR;
				}
			});
		sm.configure(RbaState.DENIED)
			.permit(RbaTrigger.DELETE_SESSION_CONTEXT, RbaState.REMOVED_FROM_SESSION_REGISTRY);
		
		sm.configure(RbaState.RISK_HIGH)
			.permit(RbaTrigger.ATTRIBUTES_MISMATCH, RbaState.INITIALIZE_CHALLENGE);
				
		sm.configure(RbaState.INITIALIZE_CHALLENGE)
		    .onEntryFrom(RbaTrigger.ATTRIBUTES_MISMATCH, smAction)
			.permitReentry(RbaTrigger.ATTRIBUTES_MISMATCH)
			.permit(RbaTrigger.CHANGE_STATE_FOR_OFFLINE_AUTH, RbaState.WAIT_FOR_USER_INPUT)
			.permitIf(RbaTrigger.GENERATE_PAGE, RbaState.WAIT_FOR_USER_INPUT,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.WAIT_FOR_INPUT;
				}
			}).permitIf(RbaTrigger.GENERATE_PAGE, RbaState.CHECK_REGISTER_PROFILE,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.WAIT_TO_REGISTER_PROFILE;
				}
			})
			.permitIf(RbaTrigger.GENERATE_PAGE, RbaState.SHOW_USER_OPTIONS,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.KBA_NOT_CONFIGURED;
				}
			})
			.permitIf(RbaTrigger.GENERATE_PAGE, RbaState.PERMITTED,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode() != RbaStatus.ERROR &&  getRbaStatusCode() == RbaStatusCode.SUCCESS; 
				}
			})
			.permitIf(RbaTrigger.GENERATE_PAGE, RbaState.DENIED,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode() == RbaStatus.ERROR && 
						(   getRbaStatusCode() == RbaStatusCode.DENY || 
							getRbaStatusCode() == RbaStatusCode.ERROR); 
				}
			});
		
		sm.configure(RbaState.SHOW_USER_OPTIONS)
		.permit(RbaTrigger.GET_USER_OPTIONS, RbaState.FETCHED_USER_OPTIONS);
		
		sm.configure(RbaState.FETCHED_USER_OPTIONS)
		.onEntryFrom(RbaTrigger.GET_USER_OPTIONS,smAction)
		.permitReentry(RbaTrigger.GET_USER_OPTIONS)
		.permitIf(RbaTrigger.GENERATE_PAGE_USER_OPTIONS, RbaState.WAIT_FOR_USER_OPTIONS, new FuncBoolean() {
			
			@Override
			public boolean call() {
				return getRbaStatusCode() == RbaStatusCode.WAIT_FOR_INPUT;
			}
		});
		
		sm.configure(RbaState.WAIT_FOR_USER_OPTIONS)
		.permit(RbaTrigger.INITIALIZE_USER_OPTION, RbaState.INITIALIZE_USER_OPTIONS);
		
		sm.configure(RbaState.INITIALIZE_USER_OPTIONS)
		.onEntryFrom(RbaTrigger.INITIALIZE_USER_OPTION, smAction)
		.permitReentry(RbaTrigger.INITIALIZE_USER_OPTION)
		.permitIf(RbaTrigger.UPDATE_USER_OPTION,RbaState.WAIT_FOR_USER_INPUT,new FuncBoolean() {
			
			@Override
			public boolean call() {
				return getRbaStatusCode() == RbaStatusCode.WAIT_FOR_INPUT;
			}
		})
		.permitIf(RbaTrigger.UPDATE_USER_OPTION, RbaState.DENIED, new FuncBoolean() {
			
			@Override
			public boolean call() {
				return getRbaStatusCode() == RbaStatusCode.ERROR;
			}
		});
					
		sm.configure(RbaState.WAIT_FOR_USER_INPUT)
			.permit(RbaTrigger.AUTHENTICATE, RbaState.VALIDATE_CHALLENGE)
			;

		sm.configure(RbaState.VALIDATE_CHALLENGE)
			.onEntryFrom(RbaTrigger.AUTHENTICATE,smAction)
			.permitReentry(RbaTrigger.AUTHENTICATE)
			.permitIf(RbaTrigger.UPDATE_CHALLENGE, RbaState.PERMITTED,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode().getStatusCode() != RbaStatus.ERROR && getRbaStatusCode() == RbaStatusCode.SUCCESS; 
				}
			})
			.permitIf(RbaTrigger.UPDATE_CHALLENGE, RbaState.CHECK_REGISTER_PROFILE,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.WAIT_TO_REGISTER_PROFILE;
				}
			})
			.permitIf(RbaTrigger.UPDATE_CHALLENGE, RbaState.DENIED,new FuncBoolean() {
				
				@Override
				public boolean call() {
					return getRbaStatusCode() == RbaStatusCode.ERROR;
				}
			})
			;

		sm.configure(RbaState.CHECK_REGISTER_PROFILE)
			.permit(RbaTrigger.CHECK_REGISTER, RbaState.PERMITTED)
			;

		sm.configure(RbaState.PERMITTED)
			.permit(RbaTrigger.REGISTER_ATTRIBUTES, RbaState.REGISTER_USER_ATTRIBUTES);
			
		sm.configure(RbaState.REMOVED_FROM_SESSION_REGISTRY)
			.onEntryFrom(RbaTrigger.DELETE_SESSION_CONTEXT, smAction)
			.permitReentry(RbaTrigger.DELETE_SESSION_CONTEXT);
		
	}
	
	public void collectAttributes() {
		try {
			LOGGER.debug("collectAttributes current state: {}, can fire collect: {}", 
							sm.getState(), sm.canFire(RbaTrigger.COLLECT));
			if(sm.canFire(RbaTrigger.COLLECT))
				sm.fire(RbaTrigger.COLLECT);
		}catch(Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t,SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	
	public void evaluateRisk() {
		try {
			LOGGER.debug("Evaluate Risk current state: {}, can fire evaluateRisk: {}",
							sm.getState(), sm.canFire(RbaTrigger.EVALUATE_RISK));
			if(sm.canFire(RbaTrigger.EVALUATE_RISK) || sm.canFire(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK) )
				sm.fire(RbaTrigger.EVALUATE_RISK);
		}catch(Exception t) {
			LOGGER.error("Error during evaluateRisk", t);
			throw new SystemException(t,SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	
	public void waitForUserInput() {
		try {
			LOGGER.debug("WaitForUserInput - current state: {}, canfire GENERATE_PAGE: {}", 
							sm.getState(), sm.canFire(RbaTrigger.GENERATE_PAGE));
			if(sm.canFire(RbaTrigger.GENERATE_PAGE))
				sm.fire(RbaTrigger.GENERATE_PAGE);
		}catch(Exception t) {
			LOGGER.error("Error during waitForUserInput", t);
			throw new SystemException(t,SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	
	public void startSilentRegistration() {
		try {
			LOGGER.debug("startSilentRegistration current state: {}, can fire CHECK_FOR_SILENT_PROFILE_CREATION : {}", 
					sm.getState(), sm.canFire(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION));
			if(sm.canFire(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION))
			sm.fire(RbaTrigger.CHECK_FOR_SILENT_PROFILE_CREATION);
			LOGGER.debug("startSilentRegistration current state: {}, can fire UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK : {}", 
					sm.getState(), sm.canFire(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK));
			LOGGER.debug("startSilentRegistration RBA Status code : "+this.getRbaStatusCode());
			if(sm.canFire(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK))
			sm.fire(RbaTrigger.UPDATE_AFTER_SILENT_PROFILE_CREATION_CHECK);
		}catch(Exception t) {
			LOGGER.error("Error during startSilentRegistration",t);
			throw new SystemException(t,SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	
	
	public void registerUserAttributes() {
		try {
			LOGGER.debug("RBA registerUserAttributes - current state: {}, can fire registerUserAttributes: {}",
					getState(), sm.canFire(RbaTrigger.REGISTER_ATTRIBUTES));
			if (sm.canFire(RbaTrigger.REGISTER_ATTRIBUTES))
				sm.fire(RbaTrigger.REGISTER_ATTRIBUTES);
		} catch (Exception t) {
			LOGGER.error("Error during registerUserAttributes", t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void getUserOptions() {
		try {
			LOGGER.debug("GetUserOptions - current state: {}, can fire GetUserOptions: {}",
					getState(), sm.canFire(RbaTrigger.GET_USER_OPTIONS));
			if (sm.canFire(RbaTrigger.GET_USER_OPTIONS))
				sm.fire(RbaTrigger.GET_USER_OPTIONS);
		} catch (Exception t) {
			LOGGER.error("Error during getUserOptions", t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void checkWaitForUserOptions() {
		try {
			LOGGER.debug("checkWaitForUserOptions - current state: {}, can fire GENERATE_PAGE_USER_OPTIONS: {}",
					getState(), sm.canFire(RbaTrigger.GENERATE_PAGE_USER_OPTIONS));
			if (sm.canFire(RbaTrigger.GENERATE_PAGE_USER_OPTIONS)) {
				sm.fire(RbaTrigger.GENERATE_PAGE_USER_OPTIONS);
				ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(),"CHALLENGE");
			}
		} catch (Exception t) {
			LOGGER.error("Error during getUserOptions", t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}

	public void validateChallenge() {
		try {
			LOGGER.debug("ValidateChallenge current state : {}, can fire authenticate: {} ", 
							sm.getState(), sm.canFire(RbaTrigger.AUTHENTICATE));
			if(sm.canFire(RbaTrigger.AUTHENTICATE))
				sm.fire(RbaTrigger.AUTHENTICATE);
		}catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(e, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void updateChallenge() {
		try {
			LOGGER.debug("UpdateChallenge current state : {}, can fire UPDATE_CHALLENGE: {} ", 
							sm.getState(), sm.canFire(RbaTrigger.UPDATE_CHALLENGE));
			if(sm.canFire(RbaTrigger.UPDATE_CHALLENGE))
				sm.fire(RbaTrigger.UPDATE_CHALLENGE);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			throw new SystemException(e,SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void initializeUserOption() {
		try {
			LOGGER.debug("InitializeUserOption current state : {}, can fire INITIALIZE_USER_OPTION: {} ",
					sm.getState(), sm.canFire(RbaTrigger.INITIALIZE_USER_OPTION));
				if(sm.canFire(RbaTrigger.INITIALIZE_USER_OPTION))
					sm.fire(RbaTrigger.INITIALIZE_USER_OPTION);
		} catch (Exception e) {
			LOGGER.error("Exception during initializeUserOption", e);
			throw new SystemException(e, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void updateUserOption() {
		try {
			LOGGER.debug("UpdateUserOption current state : {}, can fire UPDATE_USER_OPTION: {} ", 
							sm.getState(), sm.canFire(RbaTrigger.UPDATE_USER_OPTION));
			if(sm.canFire(RbaTrigger.UPDATE_USER_OPTION))
			sm.fire(RbaTrigger.UPDATE_USER_OPTION);
		} catch (Exception e) {
			LOGGER.error("Exception during updateUserOption", e);
			throw new SystemException(e, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void changeStateForOfflineAuth() {
		try {
			LOGGER.debug("ChangeStateForOfflineAuth current state : {}, can fire CHANGE_STATE_FOR_OFFLINE_AUTH: {}", 
							sm.getState(), sm.canFire(RbaTrigger.CHANGE_STATE_FOR_OFFLINE_AUTH));
				if(sm.canFire(RbaTrigger.CHANGE_STATE_FOR_OFFLINE_AUTH))
			sm.fire(RbaTrigger.CHANGE_STATE_FOR_OFFLINE_AUTH);
		} catch (Exception e) {
			LOGGER.error("Exception during changeStateForOfflineAuth", e);
			throw new SystemException(e, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void checkIfRegisterProfile() {
		try {
			LOGGER.debug("checkIfRegisterProfile current state : {}, can fire CHECK_REGISTER: {}", 
					sm.getState(), sm.canFire(RbaTrigger.CHECK_REGISTER));
			if(sm.canFire(RbaTrigger.CHECK_REGISTER))
			sm.fire(RbaTrigger.CHECK_REGISTER);
		} catch (Exception e) {
			LOGGER.error("Exception during checkIfRegisterProfile", e);
			throw new SystemException(e, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void generateOtp() {
		try {
			sm.fire(RbaTrigger.OTP_GENERATE);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void validateOtp() {
		try {
			sm.fire(RbaTrigger.OTP_VALIDATE);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void generateOOBOtp() {
		try {
			sm.fire(RbaTrigger.OOB_OTP_GENERATE_AND_VALIDATE);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void registerDevice() {
		try {
			sm.fire(RbaTrigger.REGISTER_DEVICE);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void removeSessionContext() {
		try {
			LOGGER.debug("RBA removeSessionContext - current state: {}, can fire deleteSessionContext: {}",
					getState(), sm.canFire(RbaTrigger.DELETE_SESSION_CONTEXT));
			if (sm.canFire(RbaTrigger.DELETE_SESSION_CONTEXT))
				sm.fire(RbaTrigger.DELETE_SESSION_CONTEXT);
		} catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void permitUser() {
		try {
			sm.fire(RbaTrigger.PERMIT_USER);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	public void denyUser() {
		try {
			sm.fire(RbaTrigger.DENY_USER);
		}catch (Exception t) {
			LOGGER.error(t.getMessage(), t);
			throw new SystemException(t, SystemErrorCode.RBA_SESSION_ERROR);
		}
	}
	
	public void resetRbaSessionContext() {

		LOGGER.debug("Resetting RBA context");

		// Clear Collect Attributes Data
		sessionAttrsList = Collections.emptyList();

		// Clear Risk Evaluation Data
		currentState = RbaSessionState.COLLECT_ATTRIBUTES;
		currentRegisteredProfiles = Collections.emptyList();
		decisionResult = null;
		idpPolicy = null;
		rbaStatusCode = RbaStatusCode.IN_PROGRESS;
		fraudPreventionToken = null;
		sessionRequestData = new RbaSessionRequestData();
		sessionResponseData = new RbaSessionResponseData();
		fpAudit = new FpAudit();
		userDeviceRegistration = null;
		currentDeviceProfileJson = null;

		initializeSM();

		LOGGER.debug("Completed resetRbaContext");
	}
	
	
	// region Getters and Setters
	public RbaSessionToken getSessionToken() {
		return sessionToken;
	}

	public String getSessionUuid() {
		return sessionToken.getSessionUuid();
	}
	
	public EndUserKey getEndUserKey() {
		return sessionToken.getEndUserKey();
	}

    public List<RbaRegisteredUserProfileWrapper> getCurrentRegisteredProfiles() {
		return currentRegisteredProfiles;
	}

	public void setCurrentRegisteredProfiles(List<RbaRegisteredUserProfileWrapper> currentRegisteredProfiles) {
		this.currentRegisteredProfiles = currentRegisteredProfiles;
	}

	public List<RbaSessionAttributes> getSessionAttrsList() {
		return sessionAttrsList;
	}

	public void setSessionAttrsList(List<RbaSessionAttributes> sessionAttrsList) {
		this.sessionAttrsList = sessionAttrsList;
	}

	public RbaSessionState getCurrentState() {
		return currentState;
	}

	public void setCurrentState(RbaSessionState currentState) {
		this.currentState = currentState;
	}

	public RbaDecisionProfile getDecisionProfile() {
		return decisionProfile;
	}

	public void setDecisionProfile(RbaDecisionProfile decisionProfile) {
		this.decisionProfile = decisionProfile;
	}

	public RbaDecisionResult getDecisionResult() {
		return decisionResult;
	}

	public void setDecisionResult(RbaDecisionResult decisionResult) {
		this.decisionResult = decisionResult;
	}

	public RbaObligationType getObligationState() {
		RbaObligationType obligationType = RbaObligationType.NONE;
		if (decisionResult != null)
			obligationType = decisionResult.getObligationType();
		return obligationType;
	}

	public void setObligationState(RbaObligationType obligationState) {
		this.obligationState = obligationState;
	}

	public StatusCode getObligationStatus() {
		return obligationStatus;
	}

	public void setObligationStatus(StatusCode obligationStatus) {
		this.obligationStatus = obligationStatus;
	}
	
	

	public StatusCode getCurrentSessionStatus() {
		return currentSessionStatus;
	}

	public void setCurrentSessionStatus(StatusCode currentSessionStatus) {
		this.currentSessionStatus = currentSessionStatus;
	}

	public void setCustomerId(Long customerId) {
		sessionToken.setCustomerId(customerId);
	}
	
	public Long getCustomerId() {
		return sessionToken.getCustomerId();
	}
	
	public String getExternalEndUserId() {
		return sessionToken.getExternalEndUserId();
	}
	
	public RbaState getState() {
		return sm.getState();
	}

	public IdpPolicy getIdpPolicy() {
		return idpPolicy;
	}

	public void setIdpPolicy(IdpPolicy idpPolicy) {
		this.idpPolicy = idpPolicy;
	}

	public RbaSessionRequestData getSessionRequestData() {
		return sessionRequestData;
	}

	public void setSessionRequestData(RbaSessionRequestData sessionRequestData) {
		this.sessionRequestData = sessionRequestData;
	}

	public RbaSessionResponseData getSessionResponseData() {
		return sessionResponseData;
	}

	public void setSessionResponseData(RbaSessionResponseData sessionResponseData) {
		this.sessionResponseData = sessionResponseData;
	}

	public RbaStatusCode getRbaStatusCode() {
		return rbaStatusCode;
	}

	public void setRbaStatusCode(RbaStatusCode rbaStatusCode) {
		this.rbaStatusCode = rbaStatusCode;
	}

	public FPToken getFraudPreventionToken() {
		return fraudPreventionToken;
	}

	public void setFraudPreventionToken(FPToken fraudPreventionToken) {
		this.fraudPreventionToken = fraudPreventionToken;
	}
	
	public void resetForCollectAttributesTask() {
		getSessionRequestData().resetForCollect();
		sessionResponseData = new RbaSessionResponseData();
		decisionProfile = null;
		decisionResult = null;
	}

	public boolean isRequestFromMobileDevice() {
		return isRequestFromMobileDevice;
	}

	@Override
	public String toString() {
		return "RbaSessionContext{" +
				"sessionToken=" + sessionToken +
				", endUser=" + endUser +
				", sessionAttrsList=" + sessionAttrsList +
				", currentState=" + currentState +
				", currentRegisteredProfiles=" + currentRegisteredProfiles +
				", decisionProfile=" + decisionProfile +
				", decisionResult=" + decisionResult +
				", obligationState=" + obligationState +
				", obligationStatus=" + obligationStatus +
				", currentSessionStatus=" + currentSessionStatus +
				", rbaStatusCode=" + rbaStatusCode +
				", waitForUserInput=" + waitForUserInput +
				", idpPolicy=" + idpPolicy +
				", fraudPreventionToken=" + fraudPreventionToken +
				", isRequestFromMobileDevice=" + isRequestFromMobileDevice +
				", fpAudit=" + fpAudit +
				", sessionRequestData=" + sessionRequestData +
				", sessionResponseData=" + sessionResponseData +
				", sm=" + sm +
				", currentStateRbaState=" + currentStateRbaState +
				", smAction=" + smAction +
				", userDeviceRegistration=" + userDeviceRegistration +
				", currentDeviceProfileJson=" + currentDeviceProfileJson +
				'}';
	}

	public void setRequestFromMobileDevice(boolean isRequestFromMobileDevice) {
		this.isRequestFromMobileDevice = isRequestFromMobileDevice;
	}

	// endregion

	public FpAudit getFpAudit() {
		return fpAudit;
	}

	public void setFpAudit(FpAudit fpStatus) {
		this.fpAudit = fpStatus;
	}

	public EndUser getEndUser() {
		return endUser;
	}

	public void setEndUser(EndUser endUser) {
		this.endUser = endUser;
	}

	public boolean isForgotPhoneEnabled() {
		return forgotPhoneEnabled;
	}

	public void setForgotPhoneEnabled(boolean forgotPhoneEnabled) {
		this.forgotPhoneEnabled = forgotPhoneEnabled;
	}

	@Generated
	public boolean isSecurityCodesEnabled() {
		return securityCodesEnabled;
	}

	@Generated
	public void setSecurityCodesEnabled(boolean securityCodesEnabled) {
		this.securityCodesEnabled = securityCodesEnabled;
	}

	@Generated
	public UserRoles getUserRole() {
		return userRole;
	}

	@Generated
	public void setUserRole(UserRoles userRole) {
		this.userRole = userRole;
	}

	
}
