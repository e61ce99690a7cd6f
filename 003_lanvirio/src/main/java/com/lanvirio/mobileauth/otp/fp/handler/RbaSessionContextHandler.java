/*
 * Drives the risk-based authentication flow of a session held in the RbaSessionContextRegistry
 * singleton. Each public method looks up the RbaSessionContext for a token, runs one or more step
 * methods on it in a fixed order, and many then write it back with updateSessionContextUser so
 * that later calls see the new state. A session moves through collecting attributes and evaluating
 * risk, and then through a challenge, OTP generation and validation, offline authentication or
 * profile registration; several of these paths end by calling removeSessionContext on the context
 * and still write it back afterwards. The OTP methods catch the context's exceptions, log them and
 * return the response already stored on the context instead of rethrowing.
 */
package com.lanvirio.mobileauth.otp.fp.handler;

import com.lanvirio.mobileauth.otp.api.handlers.ActiveUsageAuthTypeRegistry;
import com.lanvirio.mobileauth.otp.fp.data.FPToken;
import com.lanvirio.mobileauth.otp.fp.dto.RbaObligationType;
import com.lanvirio.mobileauth.otp.fp.dto.RbaRequestSessionAttributesList;
import com.lanvirio.mobileauth.otp.fp.session.RbaDecisionResult;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionContext;
import com.lanvirio.mobileauth.otp.fp.session.RbaSessionToken;
import com.lanvirio.mobileauth.otp.fp.session.dto.RbaRegisterProfileRequest;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.rba.exception.RbaObligationException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RbaSessionContextHandler{


    private static final Logger LOGGER = LogManager.getLogger(RbaSessionContextHandler.class.getName());

    /**
     * Starts a fresh attribute pass: the context is reset before the new request attributes are
     * placed on its request data, then collectAttributes runs and the context is stored back.
     */
    public void collectAttributes(RbaSessionToken sessionToken,RbaRequestSessionAttributesList sessionAttributes) throws BusinessException,SystemException{
    	RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
		LOGGER.debug("Entered Collect Attributes RBAState :" + sessionContext.getState());
		sessionContext.resetRbaSessionContext();
		LOGGER.debug("\n\nRBASessionContext :" + sessionContext + "\n\n");
		LOGGER.debug("Collect Attributes RBAState :" + sessionContext.getState());
    	sessionContext.getSessionRequestData().setRequestSessionAttributesList(sessionAttributes);
    	sessionContext.collectAttributes();
    	RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
    	LOGGER.debug("Collect Attributes completed RBAState :" + sessionContext.getState());
    }
    
    

    /**
     * Evaluates risk for an existing context and applies the outcome to it; the decision result is
     * returned whether or not either branch below applies.
     */
    public RbaDecisionResult evaluateRiskDecision(RbaSessionToken sessionToken) throws BusinessException,SystemException{
    	
    	RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
    	sessionContext.evaluateRisk();
    	LOGGER.debug("evaluateRiskDecision: state - {}" , sessionContext.getState());


    	
    	RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

    	// The two checks are independent: a result that is neither permitted nor denied, such as
    	// one that needs a challenge, leaves the context as evaluateRisk set it.
    	if (rbaDecisionResult.isRiskPermitted()  ) 
        {
    		sessionContext.permitUser();
    	}
    	
    	if (rbaDecisionResult.isRiskDenied()  ) 
        {
    		sessionContext.denyUser();
    	}

    	RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

    	return rbaDecisionResult;
    }

    /**
     * Full evaluation path: it sets the mobile flag and IdP policy, starts silent registration,
     * evaluates risk, checks for a challenge, removes the context, and finally reads the decision
     * and stores the context back.
     */
    public RbaDecisionResult evaluateRisk(RbaSessionToken sessionToken,IdpPolicy idpPolicy,boolean isRequestFromMobileDevice) throws BusinessException,SystemException{

    	LOGGER.debug("RBASessionContextHandler evaluateRisk");
    	
    	RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
    	
    	// The flag is only ever set to true here; a false argument leaves whatever value the
    	// context already had.
    	if (isRequestFromMobileDevice) {
    		LOGGER.debug("Since request is coming from  mobile device, updating the RBA session context for the same");
    		sessionContext.setRequestFromMobileDevice(true);
    	}

    	
    	LOGGER.debug("EvaluateRisk CurrentState - {}" ,  sessionContext.getState());
    	// The policy must be on the context before silent registration and evaluation run, since
    	// both come after it.
    	sessionContext.setIdpPolicy(idpPolicy);
    	sessionContext.startSilentRegistration();
    
    	sessionContext.evaluateRisk();

    	LOGGER.debug("After EvaluateRisk state - {}" , sessionContext.getState());
    	
    	sessionContext.checkIfChallengeAndUpdate();
    	

    	// The decision is read after removeSessionContext, and the same object is still passed to
    	// updateSessionContextUser below.
    	sessionContext.removeSessionContext();

    	RbaDecisionResult rbaDecisionResult = sessionContext.getDecisionResult();

		RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken,sessionContext);

		return rbaDecisionResult;
		
	}
	
	/**
	 * Resets the stored context without running any other step, then writes it back.
	 */
	public void resetRbaSessionContext(RbaSessionToken sessionToken){
		LOGGER.debug("resetRbaSessionContext");
		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);		

		sessionContext.resetRbaSessionContext();
		RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);
	}


	public void registerUserAtrributes(RbaSessionToken sessionToken) throws BusinessException,SystemException{

		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);        
        
		// Only the OTP, OTP-then-register-with-consent and OTP-then-register-silently obligations
		// register attributes and remove the context; any other obligation leaves it unchanged,
		// although it is still written back.
		if (sessionContext.getObligationState() == RbaObligationType.OTP_THEN_REGISTER_DEVICE_WITH_CONSENT || sessionContext.getObligationState() == RbaObligationType.OTP_THEN_REGISTER_DEVICE_SILENTLY || sessionContext.getObligationState() == RbaObligationType.OTP){
			sessionContext.registerUserAttributes();	
			sessionContext.removeSessionContext();
		}

		RbaSessionContextRegistry.getInstance().updateSessionContextUser(sessionToken, sessionContext);

		LOGGER.debug("registerDevice: state - {}" ,sessionContext.getState());
	}

	/**
	 * Marks the current correlation id's transaction type as CHALLENGE, then sets the token on the
	 * context before validating, updating and registering, so those steps run with this request's
	 * token.
	 */
	public RbaDecisionResult validateChallenge(FPToken fpToken) {
		LOGGER.debug("Validate Challenge enter");
		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(fpToken.getRbaSessionToken());        
		
		ActiveUsageAuthTypeRegistry.updateTransactionType(CorrelationIdHandlerProvider.getCorrelationIdFromContext(), "CHALLENGE");
        sessionContext.setFraudPreventionToken(fpToken);

		sessionContext.validateChallenge();

		sessionContext.updateChallenge();

		sessionContext.registerUserAttributes();	

		sessionContext.removeSessionContext();

		RbaDecisionResult decisionResult = sessionContext.getDecisionResult();

		RbaSessionContextRegistry.getInstance().updateSessionContextUser(
				fpToken.getRbaSessionToken(), sessionContext);

		LOGGER.debug("Completed Validate Challenge");

		return decisionResult;

	}

	/**
	 * Same order as validateChallenge, but with the profile check in place of challenge validation
	 * and update, and no decision returned.
	 */
	public void checkRegisterProfile(FPToken fpToken) {
		LOGGER.debug("check register profile enter");

		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(fpToken.getRbaSessionToken());        
		sessionContext.setFraudPreventionToken(fpToken);
		sessionContext.checkIfRegisterProfile();
		sessionContext.registerUserAttributes();	
		sessionContext.removeSessionContext();
		RbaSessionContextRegistry.getInstance().updateSessionContextUser(
				fpToken.getRbaSessionToken(), sessionContext);

		LOGGER.debug("Completed check register profile");
		
	}

	/**
	 * The decision result is read only for the log line; callers get nothing back and see the
	 * outcome only through the stored context.
	 */
	public void changeStateForOfflineAuth(FPToken fpToken) throws BusinessException, SystemException {
		
		LOGGER.debug("ChangeStateForOffline authentication");

		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(fpToken.getRbaSessionToken());        
        
		sessionContext.changeStateForOfflineAuth();
		
		RbaDecisionResult decisionResult = sessionContext.getDecisionResult();

		RbaSessionContextRegistry.getInstance().updateSessionContextUser(fpToken.getRbaSessionToken(), sessionContext);

		LOGGER.debug("Completed changeStateForOfflineAuth RbaDecisionResult: " + decisionResult);
		
	}
	
	/**
	 * Sets the token, then initializes and updates the user option in that order, and returns the
	 * decision after storing the context.
	 */
	public RbaDecisionResult initializeUserOptionType(FPToken fpToken) {
		LOGGER.debug("InitializeUserOptionType enter");

		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(fpToken.getRbaSessionToken());        
		sessionContext.setFraudPreventionToken(fpToken);
		sessionContext.initializeUserOption();

		sessionContext.updateUserOption();

		RbaDecisionResult decisionResult = sessionContext.getDecisionResult();
		
		RbaSessionContextRegistry.getInstance().updateSessionContextUser(fpToken.getRbaSessionToken(), sessionContext);

		LOGGER.debug("Completed InitializeUserOptionType");

		return decisionResult;


	}

	/**
	 * Stores the generate request and the register-profile request on the context before
	 * generateOOBOtp runs, then hands over to registerDevice, which looks the context up again by
	 * the same token.
	 */
	public UserResponse oobGenerateOtp(RbaSessionToken sessionToken,GenerateOtpRequest generateOtpRequest,RbaRegisterProfileRequest registerProfile)
			throws BusinessException, SystemException {

		RbaSessionContext sessionContext = null;
		try 
		{
			sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);        
			sessionContext.getSessionRequestData().setGenerateOtpRequest(generateOtpRequest);
			sessionContext.getSessionRequestData().setRegisterProfileRequest(registerProfile);

			sessionContext.generateOOBOtp();

			LOGGER.debug("oobGenerateOtp: state - {}" ,sessionContext.getState());

			registerDevice(sessionToken);

			return sessionContext.getSessionResponseData().getGenerateOtpResponse();
		}
		catch (SystemException | BusinessException | RbaObligationException e) 
		{
			LOGGER.error(e.getMessage(),e);
			return sessionContext.getSessionResponseData().getGenerateOtpResponse();
		}            
	}

	/**
	 * Unlike the out-of-band path, it sets no register-profile request, does not call
	 * registerDevice and does not write the context back to the registry.
	 */
	public UserResponse generateOtp(RbaSessionToken sessionToken,GenerateOtpRequest generateOtpRequest,RbaRegisterProfileRequest registerProfile) 
			throws BusinessException, SystemException {
		RbaSessionContext sessionContext =null;
		try 
		{
			sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);        
			sessionContext.getSessionRequestData().setGenerateOtpRequest(generateOtpRequest);
			sessionContext.generateOtp();

			LOGGER.debug("generateOtp: state - {}" , sessionContext.getState());

			return sessionContext.getSessionResponseData().getGenerateOtpResponse();
		}
		catch (SystemException | BusinessException | RbaObligationException e) 
		{
			LOGGER.error(e.getMessage(),e);
			return sessionContext.getSessionResponseData().getGenerateOtpResponse();
		}

	}


	
	/**
	 * Both requests are put on the context before validateOtp; registerDevice then runs only if
	 * validation did not throw.
	 */
	public UserResponse validateOtp(RbaSessionToken sessionToken, ValidateOtpRequest validateOtpRequest, RbaRegisterProfileRequest registerProfile)
			throws BusinessException, SystemException {
		RbaSessionContext sessionContext =null;
		try 
		{
			sessionContext = RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);        
			sessionContext.getSessionRequestData().setValidateOtpRequest(validateOtpRequest);
			sessionContext.getSessionRequestData().setRegisterProfileRequest(registerProfile);
			sessionContext.validateOtp();

			LOGGER.debug("validateOtp: state - {}" , sessionContext.getState());

			registerDevice(sessionToken);
			return sessionContext.getSessionResponseData().getValidateOtpResponse();
		}
		catch (SystemException | BusinessException | RbaObligationException e) 
		{
			LOGGER.error(e.getMessage(),e);
			return sessionContext.getSessionResponseData().getValidateOtpResponse();
		}
	}

	/**
	 * Uses the same three obligation types as registerUserAtrributes but calls registerDevice, and
	 * it does not write the context back to the registry itself.
	 */
	public void registerDevice(RbaSessionToken sessionToken) throws BusinessException,SystemException
	{
		RbaSessionContext sessionContext =  RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);        
        
		if (sessionContext.getObligationState() == RbaObligationType.OTP_THEN_REGISTER_DEVICE_WITH_CONSENT || sessionContext.getObligationState() == RbaObligationType.OTP_THEN_REGISTER_DEVICE_SILENTLY || sessionContext.getObligationState() == RbaObligationType.OTP)
		{
			sessionContext.registerDevice();	
			sessionContext.removeSessionContext();
		}

		LOGGER.debug("registerDevice: state - {}" ,sessionContext.getState());
	}
	
	/**
	 * Returns the registry's context as it is, with no step run and nothing written back.
	 */
	public RbaSessionContext getSessionContextWithToken(RbaSessionToken sessionToken) throws BusinessException,SystemException
	{
		return RbaSessionContextRegistry.getInstance().getSessionContext(sessionToken);
	}
	

}
