/*
 * Drives the challenge step of a risk-based login: it decides whether a policy decision needs a
 * second-factor challenge and later checks the user's answer. initializeChallengeMethod reads the
 * customer's RBA configuration and applies the DoNotMatch allow/deny rules unless the decision
 * forces a challenge. It then resolves the challenge type, with mobile substitutions and the
 * user's own second factor, builds the matching FPToken, and lets the task that FPTokenMapper
 * picks for that token start the challenge. validateChallengeMethod looks up the task for the
 * token the session context holds, authenticates, and may send alert emails to the user and to the
 * admin. The collaborators are injected through setters and must be set before either public
 * method runs.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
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
import com.lanvirio.mobileauth.otp.fp.dto.DoNotMatchActionType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaPolicyDecision;
import com.lanvirio.mobileauth.otp.fp.session.FPTokenMapper;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.state.challenge.FPSessionChallengeTasks;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.fp.exception.RbaStatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.util.List;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FPChallengeHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(FPChallengeHandler.class.getName());

	/**
	 * Read by both initializeChallengeMethod and authenticateChallenge, so it must be injected
	 * before either public method is called.
	 */
	private RbaConfigurationHandler rbaConfigurationHandler;
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;
	private SMTPHandler smtpHandler;
	
	/**
	 * Mutates and returns the session context's own decision result unless a challenge task
	 * supplies a new one. With challenge false, or a blank resolved type, it only records the
	 * obligation and returns the result with its status code left as it was.
	 */
	public RbaDecisionResult initializeChallengeMethod(RbaSessionContext sessionContext, Boolean challenge) {
		LOGGER.debug("Initializing the challenge method for customer " + sessionContext.getCustomerId());

		RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();
		
		try {
			Long customerId = sessionContext.getCustomerId();
			// fetch rba configuration
			CustomerRbaConfiguration customerRBAConfig = 
					rbaConfigurationHandler.getRbaConfiguration(
							sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(),customerId);
			
			//get value of DoNotMatch
			String doNotMatchAction = customerRBAConfig.getDoNotMatch();

			//if 2FA is forced on login for an indeterminate decision, the DoNotMatch checks are skipped
			if ((rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_INDETERMINATE) && (BooleanUtils.isTrue(sessionContext.getIdpPolicy().getForce_2faOnLogin()))) {
				// The branches are tested in order. An indeterminate decision with forced 2FA on
				// login therefore reaches the challenge regardless of the DoNotMatch setting.
				LOGGER.debug("Sending User to Challenge Flow with Device Registration Enbaled");
			} 
			else if( (rbaDecisionResult.getPolicyDecision() != RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION)
					&& (DoNotMatchActionType.ALLOW  == DoNotMatchActionType.getDoNotMatchActionType(doNotMatchAction))) {
				//if configured then user will be direcly allowed if policy and obligation are not matched
				LOGGER.debug("Admin set DoNotMatch action is ALLOW");
				// ALLOW is tested before the INDETERMINATE_WITH_CHALLENGE branch. So a decision of
				// INDETERMINATE_WITH_CHALLENGE with DoNotMatch set to ALLOW succeeds here without
				// any challenge, because that decision is not PERMIT_WITH_OBLIGATION.
				rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
				return rbaDecisionResult;
			} 
			else if (rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE)
			{
				LOGGER.debug("Sending User to Challenge Flow with Device Registration Enbaled");
			}
			else if((rbaDecisionResult.getPolicyDecision() != RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION) 
					&& (DoNotMatchActionType.DENY == DoNotMatchActionType.getDoNotMatchActionType(doNotMatchAction))) 
			{
				//if configured then user will be denied if policy does not matches
				LOGGER.debug("Admin set DoNotMatch action is DENY");
				// DENY is tested after the INDETERMINATE_WITH_CHALLENGE branch, so that decision
				// still goes to the challenge even when DENY is configured. Both the decision and
				// the status code are set to deny.
				rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_DENY);
				rbaDecisionResult.setRbaStatusCode(RbaStatusCode.DENY);
				return rbaDecisionResult;
			}
			

			
			String challengeType = customerRBAConfig.getChallengeType();			
			if (sessionContext.isRequestFromMobileDevice()) {
				LOGGER.debug("Since the request is coming from mobile device, initializing the challenge method.");
				
				// On mobile requests, mobile authentication is replaced by soft token and hardware
				// token by KBA. The two checks are separate ifs, not an else chain.
				if (challengeType.equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.getType())) {
					 challengeType = AuthenticationType.SOFT_TOKEN.getType();
				}
				 if (challengeType.equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.getType())) {
						challengeType = AuthenticationType.KBA.getType();
					}
			 
				
			}

			LOGGER.debug("Configured challenge method by Customer " + sessionContext.getCustomerId() +" is : "
					+ challengeType);

			// "USER SECOND FACTOR" hands the choice to the end user's own configured factor. That
			// replacement happens after the mobile substitution above, which is why
			// getFraudPreventionToken repeats the substitution.
			if(StringUtils.isNotBlank(challengeType) && StringUtils.equals(challengeType, "USER SECOND FACTOR")) {
				LOGGER.debug("ChallengeType is User Second Factor");
				challengeType=sessionContext.getEndUser().getSecondFactorAuthType();
			}

			LOGGER.debug("Challenge type : " + challengeType);
			// The obligation is recorded even when no challenge is started, so callers can read
			// the resolved type either way.
			rbaDecisionResult.setObligation(challengeType);
			if (StringUtils.isNotBlank(challengeType) && challenge) {
				// build the token for the challenge type and let its challenge task initialize the challenge
				FPToken fPToken = getFraudPreventionToken(sessionContext, challengeType);
				// The task's result replaces the local reference, so the returned object may
				// differ from the session context's decision result.
				rbaDecisionResult= initializeChallenge(sessionContext, fPToken);
				return rbaDecisionResult;

			} else {
				LOGGER.debug("Return NULL");
			}
		} catch(BusinessException e) {
			// A missing second factor is reported through the KBA_NOT_CONFIGURED status instead of
			// an exception. Other BusinessExceptions are rethrown unchanged because this catch
			// comes before the generic one.
			if(e.getErrorCode() == BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED) {
				rbaDecisionResult.setRbaStatusCode(RbaStatusCode.KBA_NOT_CONFIGURED);
				LOGGER.error("KBA questions not configured");
				return rbaDecisionResult;
			}
			throw e; 
		} 
		catch(Exception e) {
			// Any non-business failure is logged and turned into a REQUEST_CANNOT_BE_PROCESSED
			// BusinessException.
			LOGGER.error("Exception during initializeChallengeMethod",e );
			throw new BusinessException(
					Messages.getMessage("error.process.request"),
					BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
		}
		return rbaDecisionResult;
	}


	//FPToken will be generated based on AuthenticationType
	private FPToken getFraudPreventionToken(RbaSessionContext sessionContext, String challengeType) {		
			// This repeats the mobile substitution so that a user's second factor of mobile
			// authentication or hardware token is also replaced. The log text names KBA whichever
			// branch applies.
			if (sessionContext.isRequestFromMobileDevice()) {
				LOGGER.debug("Since request is coming from mobile device, challenge method is initialized to KBA");
				
				if (challengeType.equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.getType())) {
					 challengeType = AuthenticationType.SOFT_TOKEN.getType();
				}
				 if (challengeType.equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.getType())) {
					challengeType = AuthenticationType.KBA.getType();
				}
				 
			}

		AuthenticationType authType;
		authType = AuthenticationType.getAuthenticationType(challengeType);
		// Every token is built around the session token. Push notification, out-of-band SMS, voice
		// and out-of-band email all share FPOOBToken.
		switch (authType) {	
			//Add object of each authtype with reference of RBASessionToken
		case SMS:
			   LOGGER.debug("Challenge Method is SMS");
			return new FPOtpToken(sessionContext.getSessionToken());
			
		case EMAIL:
			LOGGER.debug("Challenge Method is EMAIL");
			return new FPEmailToken(sessionContext.getSessionToken());
		case SMS_AND_EMAIL:
			LOGGER.debug("Challenge Method is SMS & EMAIL");
			return new FPSmsAndEmailOtpToken(sessionContext.getSessionToken());
		case KBA:
			LOGGER.debug("Challenge Method is KBA");
			return new FPKbaToken(sessionContext.getSessionToken());
          
		case MOBILE_AUTHENTICATION:
			LOGGER.debug("Challenge Method is Mobile Authentication");
			return new FPMobileToken(sessionContext.getSessionToken());
		case SOFT_TOKEN:
			LOGGER.debug("Challenge Method is Soft Token");
			return new FPSoftOtpToken(sessionContext.getSessionToken());
		case PUSH_NOTIFICATIONS	:
			LOGGER.debug("Challenge Method is Push Notification");
			return new FPOOBToken(sessionContext.getSessionToken());
		case OUT_OF_BAND_SMS:
			LOGGER.debug("Challenge Method is OOB SMS");
			return new FPOOBToken(sessionContext.getSessionToken());
		case VOICE_AUTHENTICATION:
			LOGGER.debug("Challenge Method is Voice Authentication");
		    return new FPOOBToken(sessionContext.getSessionToken());
		case OUT_OF_BAND_EMAIL:
			LOGGER.debug("Challenge Method is OOB email");
		    return new FPOOBToken(sessionContext.getSessionToken());
		case HARDWARE_TOKEN:
			  LOGGER.debug("Challenge Method is Hardware Token");
		    return new FPHardwareToken(sessionContext.getSessionToken());
		case SEAMOON_DISPLAY_TOKEN:
			LOGGER.debug("Challenge Method is Display Token");
			return new FPDisplayToken(sessionContext.getSessionToken());
			
		case PHONE_VERIFICATION:
			LOGGER.debug("Challenge Method is PHONE_VERIFICATION");
		    return new FPPhoneVerificationToken(sessionContext.getSessionToken());
		    
		case GOOGLE_AUTHENTICATOR:
			LOGGER.debug("Challenge Method is GOOGLE_AUTHENTICATOR");
		    return new FPGoogleAuthenticatorToken(sessionContext.getSessionToken());
		    
		case MICROSOFT_AUTHENTICATOR:
			LOGGER.debug("Challenge Method is MICROSOFT_AUTHENTICATOR");
		    return new FPMicrosoftAuthenticatorToken(sessionContext.getSessionToken());
		    
		case MICROSOFT_PUSH:
			LOGGER.debug("Challenge Method is MICROSOFT_PUSH");
		    return new FPMicrosoftAuthenticatorPushNotificationToken(sessionContext.getSessionToken());
		    
		case AUTHY_AUTHENTICATOR:
			LOGGER.debug("Challenge Method is AUTHY_AUTHENTICATOR");
		    return new FPAuthyAuthenticatorToken(sessionContext.getSessionToken());	
		    
		case FIDO2:
			LOGGER.debug("Challenge Method is WEB_AUTHENTICATOR");
		    return new FPWebAuthenticatorToken(sessionContext.getSessionToken());
		    
		case GRID_PATTERN:
			LOGGER.debug("Challenge Method is GRID_PATTERN");
		    return new FPGridPatternToken(sessionContext.getSessionToken());
		    
		case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
			LOGGER.debug("Challenge Method is DIGITAL_PERSONA_BIOMETRIC");
		    return new FPBiometricToken(sessionContext.getSessionToken());

		case RSA_MFA:
			LOGGER.debug("Challenge Method is RSA_MFA");
		    return new FPRsaMfaToken(sessionContext.getSessionToken());	

		// Any type not matched above falls back to OTP over the alternate email.
		default:
			LOGGER.debug("Challenge Method is OTP over alternateEmail");
			return new FPAlternateEmailToken(sessionContext.getSessionToken());
		}		
	}

	/**
	 * Picks the challenge task that matches the token's type and returns whatever that task's
	 * initialize produces for this session.
	 */
	private RbaDecisionResult initializeChallenge(RbaSessionContext sessionContext, FPToken fPToken) throws Exception {
	
		LOGGER.debug("InitializeChallenge");
		FPSessionChallengeTasks challengeTask = FPTokenMapper.getFPChallengeTask(fPToken);
		RbaDecisionResult decisionResult = challengeTask.initialize(sessionContext);
		return decisionResult;
	}

	

	/**
	 * Any exception from authentication marks the context's decision result as ERROR before it is
	 * wrapped as REQUEST_CANNOT_BE_PROCESSED. Alert failures never reach here because
	 * authenticateChallenge only logs them.
	 */
	public RbaDecisionResult validateChallengeMethod(RbaSessionContext sessionContext) {
		try {
		
		LOGGER.debug("Validating the challenge method for customer " + sessionContext.getCustomerId());
		
			RbaDecisionResult rbaDecisionResult = authenticateChallenge(sessionContext);
			return rbaDecisionResult;
		}catch(Exception e) {
			LOGGER.error("Exception during validateChallengeMethod",e );
			sessionContext.getDecisionResult().setRbaStatusCode(RbaStatusCode.ERROR);
			throw new BusinessException(
					Messages.getMessage("error.process.request"),
					BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
		}
	}
	
	private RbaDecisionResult authenticateChallenge(RbaSessionContext sessionContext) throws Exception {
		
		LOGGER.debug("AuthenticateChallenge");
		// Authentication runs outside the try below, so its failures propagate, while failures in
		// the alerting that follows are only logged and the decision result is still returned.
		FPSessionChallengeTasks challengeTask = FPTokenMapper.getFPChallengeTask(sessionContext.getFraudPreventionToken());
		RbaDecisionResult decisionResult = challengeTask.authenticate(sessionContext);
		
		
		try {	
			LOGGER.debug("decisionResult -> "+decisionResult.toString());
			LOGGER.debug("challengeTask isRegisterProfile : "+sessionContext.getFraudPreventionToken().isRegisterProfile());
			LOGGER.debug("challengeTask getRegisteredProfileName : "+sessionContext.getFraudPreventionToken().getRegisteredProfileName());		
			
			LOGGER.debug("getCustomerRbaConfigurationId : "+sessionContext.getIdpPolicy().getCustomerRbaConfigurationId()+" getCustomerId : "+sessionContext.getCustomerId());
			
			// fetch rba configuration
			CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(),sessionContext.getCustomerId());
			
			LOGGER.debug("RbaStatusCode:"+String.valueOf(decisionResult.getRbaStatusCode())+" getAlertIfDeviceRegistered():"+customerRbaConfiguration.getAlertIfDeviceRegistered()+" getAlertIfChallengePassedDeviceNotRegistered():"+customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered()+" getAlertIfChallengeFailed():"+customerRbaConfiguration.getAlertIfChallengeFailed());
			
			// Alerts are considered only when the first factor is not "MOBILE" and email alerts
			// are enabled for the customer's RBA configuration.
			if(!StringUtils.equals(sessionContext.getIdpPolicy().getFirstFactorAuthType(), "MOBILE") && customerRbaConfiguration.getEnableEmailAlert()) {
                
				Boolean sendEmailFlag=false;
				// On success, the registered-device alert applies when the profile is being
				// registered; otherwise the passed-but-not-registered alert applies. Example:
				// SUCCESS, isRegisterProfile false and AlertIfChallengePassedDeviceNotRegistered
				// true sets the flag. Any non-success status uses only the challenge-failed
				// setting.
				if(decisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
					
					if(customerRbaConfiguration.getAlertIfDeviceRegistered() && sessionContext.getFraudPreventionToken().isRegisterProfile())
						sendEmailFlag=true;
					else if(customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered() && !sessionContext.getFraudPreventionToken().isRegisterProfile())
						sendEmailFlag=true;
				}else {
					
					if(customerRbaConfiguration.getAlertIfChallengeFailed())
						sendEmailFlag=true;
				}
				
				LOGGER.debug("sendEmailFlag : "+sendEmailFlag);
				        
				 if(sendEmailFlag) {
					List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
				    
					 // Values default to empty strings, so a missing attribute leaves its field
					 // empty. With no location attributes the location text becomes ", , ". If an
					 // attribute name repeats, the last value wins.
					 String city="",region="",country="",time="",browser = "",profileName="";
				
			        for (RbaSessionAttributes attributes : rbaSessionAttributes) {
						
			        	switch (attributes.getAttrName()) {
						case "location.city":
							city=attributes.getAttrValue();
							break;

						case "location.countryName":
							country=attributes.getAttrValue();
							break;	
							
						case "location.region":
							region=attributes.getAttrValue();
							break;
							
						case "time.currentTime":
							time=attributes.getAttrValue();
							break;
							
						case "browser.type":
							browser=attributes.getAttrValue();
							break;
							
						case "profile.name":
							profileName=attributes.getAttrValue();
							break;	

						default:
							break;
						}
			        	
					}
					
					LOGGER.debug("location : "+city+", "+region+", "+country+ " time:"+ time+" browser:"+browser+" profileName:"+profileName);
							    
				   
				  
						// User and admin alerts are checked independently, so both, either or
						// neither may be sent.
						if (customerRbaConfiguration.getSendEmailAlertToUser()) {
							LOGGER.debug("sendEmail sessionContext.getExternalEndUserId() : {}", sessionContext.getExternalEndUserId());
					
							// The external end-user id is passed in both the first and the third
							// position, and the status code is sent as its string form.
							smtpHandler.sendEmailForLoginsFromNewDevicesForUser(sessionContext.getExternalEndUserId(),decisionResult.getRbaStatusCode().toString(),sessionContext.getExternalEndUserId(), profileName,browser,city+", "+region+", "+country,time);
							}
					
						if (customerRbaConfiguration.getSendEmailAlertToAdmin()) {
							String customerEmail = "";
							// A configured admin alert address takes precedence; otherwise the
							// customer record is loaded and its own email is used.
							if (!StringUtils.isBlank(customerRbaConfiguration.getAdminEmailForAlerts())) {
								customerEmail = customerRbaConfiguration.getAdminEmailForAlerts();
							} else {
									Customer customer = customerHandler.getCustomerDetailsByCustomerId(sessionContext.getCustomerId());
									customerEmail = customer.getEmail();
								}
							LOGGER.debug("customerEmail : " + customerEmail);
							
							smtpHandler.sendEmailForLoginsFromNewDevicesForCustomer(customerEmail,decisionResult.getRbaStatusCode().toString(),sessionContext.getExternalEndUserId(), profileName, browser, city+", "+region+", "+country,time);	
							}
				   
				 }    
				    
			}

		}catch(Exception e) {
			LOGGER.error(e.getMessage(),e);
		}

		 return decisionResult;
	}

	/**
	 * The collaborators are set through setters rather than a constructor, so an instance is
	 * usable only after wiring.
	 */
	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}

	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public SMTPHandler getSmtpHandler() {
		return smtpHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}
	
}
