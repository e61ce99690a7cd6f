/*
 * Decides whether a risk-based login check ends at once or goes on to a second-factor challenge,
 * and runs that challenge in two phases. initializeChallengeMethod reads the customer's RBA
 * configuration, applies its do-not-match action to the current decision, resolves the challenge
 * type, records it as the obligation and, when asked, builds a token whose mapped challenge task
 * starts the challenge. validateChallengeMethod later takes the token held by the session context,
 * lets its mapped task authenticate the response, and may then send alert emails to the user and
 * the admin. Both phases read and update the RbaDecisionResult carried by the RbaSessionContext.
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

/**
 * This class handles the challenge method in risk based authentication.
 * 1. Initialize the particular challenge method.
 * 2. Validate the challenge response
 */
public class FPChallengeHandler {
	
	private static final Logger LOGGER = LogManager.getLogger(FPChallengeHandler.class.getName());

	/**
	 * Loads the customer's RBA configuration from the policy's configuration id and the customer
	 * id; both public phases call it.
	 */
	private RbaConfigurationHandler rbaConfigurationHandler;
	private EndUserHandler userHandler;
	/**
	 * Consulted only when an admin alert is due and no admin alert address is configured, to fall
	 * back on the customer record's email.
	 */
	private CustomerHandler customerHandler;
	/**
	 * Sends the alert emails after a challenge response has been authenticated.
	 */
	private SMTPHandler smtpHandler;

	/**
	 * Returns the session's decision result, possibly changed. It carries SUCCESS or DENY when the
	 * do-not-match action ends the flow. Otherwise the challenge type is set as its obligation.
	 * When challenge is true and a type resolved, the result comes from the started challenge task
	 * instead. Passing challenge=false records the obligation without starting anything.
	 */
	public RbaDecisionResult initializeChallengeMethod(RbaSessionContext sessionContext, Boolean challenge) {
		LOGGER.debug("Initializing the challenge method for customer " + sessionContext.getCustomerId());
		// This object is changed in place and also returned, so anyone holding the session context
		// sees the same changes.
		RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

		try {
			// get the configured challenge method
			Long customerId = sessionContext.getCustomerId();
			//get RBA configuration of customer
			CustomerRbaConfiguration customerRBAConfig = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), customerId);
			// Raw do-not-match action text; DoNotMatchActionType parses it for each branch below.
			String doNotMatchAction = customerRBAConfig.getDoNotMatch();


			// An indeterminate decision under a policy that forces 2FA on login skips the
			// do-not-match action and always goes on to the challenge.
			if(rbaDecisionResult.getPolicyDecision() ==  RbaPolicyDecision.DECISION_INDETERMINATE  && BooleanUtils.isTrue(sessionContext.getIdpPolicy().getForce_2faOnLogin()) ) {
				LOGGER.debug("Sending User to Challenge Flow with Device Registration Enbaled");
			}
			else {



				// Branch order matters: the ALLOW test runs first, so even an
				// INDETERMINATE_WITH_CHALLENGE decision returns SUCCESS when the action is ALLOW.
				// A PERMIT_WITH_OBLIGATION decision fails both the ALLOW and the DENY test and
				// falls through to the challenge. Any action other than ALLOW or DENY also falls
				// through.
				if (rbaDecisionResult.getPolicyDecision() !=  RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION
						&& DoNotMatchActionType.ALLOW == DoNotMatchActionType.getDoNotMatchActionType(doNotMatchAction)) { // allow action
					LOGGER.debug("Admin set DoNotMatch action is ALLOW");
					// Returning here leaves the obligation unset and starts no challenge.
					rbaDecisionResult.setRbaStatusCode(RbaStatusCode.SUCCESS);
					return rbaDecisionResult;

				} else if (rbaDecisionResult.getPolicyDecision() == RbaPolicyDecision.DECISION_INDETERMINATE_WITH_CHALLENGE) {
					// do nothing since a challenge must be invoked
					LOGGER.debug("Sending User to Challenge Flow with Device Registration Enbaled");
				} else if (rbaDecisionResult.getPolicyDecision() !=  RbaPolicyDecision.DECISION_PERMIT_WITH_OBLIGATION
						&& DoNotMatchActionType.DENY == DoNotMatchActionType.getDoNotMatchActionType(doNotMatchAction)) { // deny action
					LOGGER.debug("Admin set DoNotMatch action is DENY");
					// Both the decision and the status become DENY; the challenge type is never
					// read on this path.
					rbaDecisionResult.setPolicyDecision(RbaPolicyDecision.DECISION_DENY);
					rbaDecisionResult.setRbaStatusCode(RbaStatusCode.DENY);
					return rbaDecisionResult;
				}
			}


			// Configured challenge type; the mobile remap and the user-second-factor substitution
			// below may replace it.
			String challengeType = customerRBAConfig.getChallengeType();
			

			// if request comes from mobile device, challengeMethod is different from configured one
			if (sessionContext.isRequestFromMobileDevice()) {
				LOGGER.debug("Since the request is coming from mobile device, initializing the challenge method.");
				// For mobile requests MOBILE_AUTHENTICATION becomes SOFT_TOKEN and HARDWARE_TOKEN
				// becomes KBA, compared without regard to case; other types pass unchanged.
				if (challengeType.equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.getType()))
					challengeType = AuthenticationType.SOFT_TOKEN.getType();
				if (challengeType.equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.getType()))
					challengeType = AuthenticationType.KBA.getType();
			}

			LOGGER.debug("Configured challenge method by Customer " + sessionContext.getCustomerId() + " is : "
					+ challengeType);

			// The literal USER SECOND FACTOR, matched case-sensitively, switches to the end user's
			// own second-factor type. That substitution happens after the mobile remap, which is
			// why getFraudPreventionToken remaps again.
			if(StringUtils.isNotBlank(challengeType) 
					&&  StringUtils.equals(challengeType, "USER SECOND FACTOR")){	
				LOGGER.debug("ChallengeType is User Second Factor");				
				challengeType = sessionContext.getEndUser().getSecondFactorAuthType();
			}

			LOGGER.debug("Challenge type : " + challengeType);

			// Set whether or not a challenge starts, so a caller passing challenge=false still
			// learns which method applies.
			rbaDecisionResult.setObligation(challengeType);
			
			// A blank type or challenge=false skips the challenge and returns the current result
			// with only the obligation set.
			if (StringUtils.isNotBlank(challengeType) && challenge) {
				FPToken fPToken = getFraudPreventionToken(sessionContext, challengeType);
				// The task's result, not the session's result object, becomes the return value.
				rbaDecisionResult = initializeChallenge(sessionContext, fPToken);
				return rbaDecisionResult;
			}
		
			LOGGER.debug("Return NULL");
			return rbaDecisionResult;				
		} catch (BusinessException e) {
			// A missing second factor is reported as KBA_NOT_CONFIGURED on the result instead of
			// as an exception; any other BusinessException propagates unchanged.
			if(e.getErrorCode() == BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED) {
				rbaDecisionResult.setRbaStatusCode(RbaStatusCode.KBA_NOT_CONFIGURED);
				LOGGER.error("KBA questions not configured");
				return rbaDecisionResult;	
			}
			throw e;
		} catch (Exception e) {
			LOGGER.error("Exception during initializeChallengeMethod", e);
			// Every other exception is logged and replaced by one generic BusinessException with
			// REQUEST_CANNOT_BE_PROCESSED.
			throw new BusinessException(Messages.getMessage("error.process.request"), BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
		}

	}

	/**
	 * Maps a challenge type name to the token whose mapped challenge task will run it; each token
	 * is built from the session token. Push, OOB SMS, voice and OOB email all share FPOOBToken,
	 * and any type without its own case falls to the alternate-email OTP token.
	 */
	private FPToken getFraudPreventionToken( RbaSessionContext sessionContext, String challengeType) {
		
		FPToken fPToken= null;
		
		// Repeats the mobile remap for types substituted after the caller's remap. For example, a
		// user whose second factor is MOBILE_AUTHENTICATION gets SOFT_TOKEN here on a mobile
		// request.
		if (sessionContext.isRequestFromMobileDevice()) {
			LOGGER.debug("Since request is coming from mobile device, challenge method is initialized to KBA");
			if (challengeType.equalsIgnoreCase(AuthenticationType.MOBILE_AUTHENTICATION.getType()))
				challengeType = AuthenticationType.SOFT_TOKEN.getType();
			if (challengeType.equalsIgnoreCase(AuthenticationType.HARDWARE_TOKEN.getType()))
				challengeType = AuthenticationType.KBA.getType();
		}
		
		AuthenticationType authType = AuthenticationType.getAuthenticationType(challengeType);

		switch (authType) {
			case SMS:
				LOGGER.debug("Challenge Method is SMS");
				fPToken = new FPOtpToken( sessionContext.getSessionToken());
				break;
			case EMAIL:					
				LOGGER.debug("Challenge Method is EMAIL");
				fPToken = new FPEmailToken( sessionContext.getSessionToken());
				break;
			case SMS_AND_EMAIL:
				LOGGER.debug("Challenge Method is SMS & EMAIL");
				fPToken = new FPSmsAndEmailOtpToken( sessionContext.getSessionToken());
				break;
			case KBA:
				LOGGER.debug("Challenge Method is KBA");					
				fPToken = new FPKbaToken( sessionContext.getSessionToken());
				break;
			case MOBILE_AUTHENTICATION:
				LOGGER.debug("Challenge Method is Mobile Authentication");					
				fPToken = new FPMobileToken( sessionContext.getSessionToken());
				break;
			case SOFT_TOKEN:
				LOGGER.debug("Challenge Method is Soft Token");
				fPToken = new FPSoftOtpToken( sessionContext.getSessionToken());
				break;
			case PUSH_NOTIFICATIONS:
				LOGGER.debug("Challenge Method is Push Notification");					
				fPToken = new FPOOBToken( sessionContext.getSessionToken());
				break;
			case OUT_OF_BAND_SMS:
				LOGGER.debug("Challenge Method is OOB SMS");
				fPToken = new FPOOBToken( sessionContext.getSessionToken());
				break;
			case VOICE_AUTHENTICATION:
				LOGGER.debug("Challenge Method is Voice Authentication");					
				fPToken = new FPOOBToken( sessionContext.getSessionToken());							
				break;
			case OUT_OF_BAND_EMAIL:
				LOGGER.debug("Challenge Method is OOB email");					
				fPToken = new FPOOBToken( sessionContext.getSessionToken());	
				break;
			case HARDWARE_TOKEN:
				LOGGER.debug("Challenge Method is Hardware Token");					
				fPToken = new FPHardwareToken( sessionContext.getSessionToken());	
				break;
			case SEAMOON_DISPLAY_TOKEN:
				LOGGER.debug("Challenge Method is Display Token");					
				fPToken = new FPDisplayToken( sessionContext.getSessionToken());	
				break;
			case PHONE_VERIFICATION:
				LOGGER.debug("Challenge Method is PHONE_VERIFICATION");					
				fPToken = new FPPhoneVerificationToken( sessionContext.getSessionToken());							
				break;
			case GOOGLE_AUTHENTICATOR:
				LOGGER.debug("Challenge Method is GOOGLE_AUTHENTICATOR");					
				fPToken = new FPGoogleAuthenticatorToken( sessionContext.getSessionToken());				
				break;
			case MICROSOFT_AUTHENTICATOR:
				LOGGER.debug("Challenge Method is MICROSOFT_AUTHENTICATOR");					
				fPToken = new FPMicrosoftAuthenticatorToken( sessionContext.getSessionToken());					
				break;
			case MICROSOFT_PUSH:
				LOGGER.debug("Challenge Method is MICROSOFT_PUSH");					
				fPToken = new FPMicrosoftAuthenticatorPushNotificationToken( sessionContext.getSessionToken());				
				break;
			case AUTHY_AUTHENTICATOR:
				LOGGER.debug("Challenge Method is AUTHY_AUTHENTICATOR");		
				fPToken = new FPAuthyAuthenticatorToken( sessionContext.getSessionToken());					
				break;
			case FIDO2:
				LOGGER.debug("Challenge Method is WEB_AUTHENTICATOR");			
				fPToken = new FPWebAuthenticatorToken( sessionContext.getSessionToken());					
				break;
			case GRID_PATTERN:
				LOGGER.debug("Challenge Method is GRID_PATTERN");			
				fPToken = new FPGridPatternToken( sessionContext.getSessionToken());				
				break;
			case DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION:
				LOGGER.debug("Challenge Method is DIGITAL_PERSONA_BIOMETRIC");			
				fPToken = new FPBiometricToken( sessionContext.getSessionToken());				
				break;
			default:
				LOGGER.debug("Challenge Method is OTP over alternateEmail");
				fPToken = new FPAlternateEmailToken( sessionContext.getSessionToken());					
				break;
		}

		return fPToken;
	}
	
	/**
	 * FPTokenMapper picks the challenge task for the token's type, and that task starts the
	 * challenge and builds the returned result.
	 */
	private RbaDecisionResult initializeChallenge(RbaSessionContext sessionContext, FPToken fPToken) throws Exception {

		LOGGER.debug("InitializeChallenge");
		FPSessionChallengeTasks challengeTask = FPTokenMapper.getFPChallengeTask(fPToken);

		RbaDecisionResult decisionResult = challengeTask.initialize(sessionContext);

		return  decisionResult;
	}

	/**
	 * Any failure, including a BusinessException from the task, first sets ERROR on the session's
	 * decision result. A generic REQUEST_CANNOT_BE_PROCESSED exception is then thrown, so the
	 * stored status records the failure although the caller only sees the exception.
	 */
	public RbaDecisionResult validateChallengeMethod(RbaSessionContext sessionContext) {

		try {

			LOGGER.debug("Validating the challenge method for customer " + sessionContext.getCustomerId());

			RbaDecisionResult rbaDecisionResult = authenticateChallenge(sessionContext);
			
			return rbaDecisionResult;
		} catch (Exception e) {

			LOGGER.error("Exception during validateChallengeMethod", e);
			sessionContext.getDecisionResult().setRbaStatusCode(RbaStatusCode.ERROR);
			throw new BusinessException(Messages.getMessage("error.process.request"), BusinessErrorCode.REQUEST_CANNOT_BE_PROCESSED);
		}

	}

	/**
	 * Authenticates the response with the task mapped from the token held in the session context,
	 * then may send alerts. The alert block has its own catch that only logs, so a failed lookup
	 * or email never changes or hides the returned result.
	 */
	private RbaDecisionResult authenticateChallenge(RbaSessionContext sessionContext) throws Exception {

		LOGGER.debug("AuthenticateChallenge");
		FPSessionChallengeTasks challengeTask = FPTokenMapper.getFPChallengeTask(sessionContext.getFraudPreventionToken());
		RbaDecisionResult decisionResult = challengeTask.authenticate(sessionContext);
		
		
		/* SEND EMAIL ALERT CONDITIONS */
		try {
			LOGGER.debug("decisionResult -> "+decisionResult.toString());
			LOGGER.debug("challengeTask isRegisterProfile : "+sessionContext.getFraudPreventionToken().isRegisterProfile());
			LOGGER.debug("challengeTask getRegisteredProfileName : "+sessionContext.getFraudPreventionToken().getRegisteredProfileName());
			
			LOGGER.debug("getCustomerRbaConfigurationId : "+sessionContext.getIdpPolicy().getCustomerRbaConfigurationId()+" getCustomerId : "+sessionContext.getCustomerId());
			CustomerRbaConfiguration customerRbaConfiguration = rbaConfigurationHandler.getRbaConfiguration(sessionContext.getIdpPolicy().getCustomerRbaConfigurationId(), sessionContext.getCustomerId());
			
			LOGGER.debug("RbaStatusCode:"+decisionResult.getRbaStatusCode()
						+" getAlertIfDeviceRegistered():"+customerRbaConfiguration.getAlertIfDeviceRegistered()
						+" getAlertIfChallengePassedDeviceNotRegistered():"+customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered()
						+" getAlertIfChallengeFailed():"+customerRbaConfiguration.getAlertIfChallengeFailed());
			
			// Alerts are skipped when the policy's first factor is MOBILE, and otherwise sent only
			// when email alerts are enabled.
			if(!(StringUtils.equals(sessionContext.getIdpPolicy().getFirstFactorAuthType(), "MOBILE"))){
						
				if(customerRbaConfiguration.getEnableEmailAlert()) {
					
					Boolean sendEmailFlag = false;
					
					// On SUCCESS, an alert needs either the token's isRegisterProfile flag set
					// with alertIfDeviceRegistered on, or the flag clear with
					// alertIfChallengePassedDeviceNotRegistered on. Any other status alerts only
					// when alertIfChallengeFailed is on.
					if(decisionResult.getRbaStatusCode() == RbaStatusCode.SUCCESS) {
						if(customerRbaConfiguration.getAlertIfDeviceRegistered() && sessionContext.getFraudPreventionToken().isRegisterProfile()) {
							sendEmailFlag = true;
						}
						else if(customerRbaConfiguration.getAlertIfChallengePassedDeviceNotRegistered() && !sessionContext.getFraudPreventionToken().isRegisterProfile()) {
							sendEmailFlag = true;
						}
					}					
					else if(customerRbaConfiguration.getAlertIfChallengeFailed()) {
						sendEmailFlag = true;
					}
					
					LOGGER.debug("sendEmailFlag : "+sendEmailFlag);
					if(sendEmailFlag) {
						List<RbaSessionAttributes> rbaSessionAttributes = sessionContext.getSessionAttrsList();
						
						String city="",region="",country="",time="",browser="",profileName="";
						
						// Unknown attribute names are ignored, a repeated name keeps its last
						// value, and a missing one stays an empty string. For example, a lone city
						// of Paris gives the location text "Paris, , ".
						for(RbaSessionAttributes attributes : rbaSessionAttributes) {
							switch(attributes.getAttrName()){
								case "location.city":
									city = attributes.getAttrValue(); 
									break;
								case "location.countryName":
									country = attributes.getAttrValue(); 
									break;
								case "location.region":
									region = attributes.getAttrValue(); 
									break;
								case "time.currentTime":
									time = attributes.getAttrValue(); 
									break;
								case "browser.type":	
									browser = attributes.getAttrValue();
									break;
								case "profile.name":
									profileName = attributes.getAttrValue(); 
									break;	
							}	
						}
						
						LOGGER.debug("location : "+city+", "+region+", "+country+" time:"+time+" browser:"+browser+" profileName:"+profileName);
										
						if(customerRbaConfiguration.getSendEmailAlertToUser()) {
							LOGGER.debug("sendEmail sessionContext.getExternalEndUserId() : {}", sessionContext.getExternalEndUserId());
							// The external end-user id is passed both as the first argument and as
							// the user id argument.
							smtpHandler.sendEmailForLoginsFromNewDevicesForUser(sessionContext.getExternalEndUserId(),decisionResult.getRbaStatusCode().toString(),sessionContext.getExternalEndUserId() , profileName, browser,city+", "+region+", "+country, time);
						}

						if(customerRbaConfiguration.getSendEmailAlertToAdmin()) {
							
							String customerEmail="";
							// A configured alert address takes priority; only when it is blank is
							// the customer record loaded for its email.
							if(!StringUtils.isBlank(customerRbaConfiguration.getAdminEmailForAlerts())) {
								customerEmail = customerRbaConfiguration.getAdminEmailForAlerts();
							}else {
								Customer customer = customerHandler.getCustomerDetailsByCustomerId(sessionContext.getCustomerId());
								customerEmail = customer.getEmail();
							}
								
							LOGGER.debug("customerEmail : "+customerEmail);
							smtpHandler.sendEmailForLoginsFromNewDevicesForCustomer(customerEmail,decisionResult.getRbaStatusCode().toString(),sessionContext.getExternalEndUserId(), profileName, browser, city+", "+region+", "+country, time);
						}
					}					
				}			
			}			
				
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
		}

		return decisionResult;
	}


	/**
	 * @param rbaConfigurationHandler the rbaConfigurationHandler to set
	 */
	public void setRbaConfigurationHandler(RbaConfigurationHandler rbaConfigurationHandler) {
		this.rbaConfigurationHandler = rbaConfigurationHandler;
	}
	
	/**
	 * @param userHandler the userHandler to set
	 */
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}
	
	public CustomerHandler getCustomerHandler() {
		return this.customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}
	
	public SMTPHandler getSmtpHandler() {
		return this.smtpHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}
}
