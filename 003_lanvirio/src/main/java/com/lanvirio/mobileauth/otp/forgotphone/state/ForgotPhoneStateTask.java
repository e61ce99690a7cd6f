/*
 * Base class for each forgot-phone step. Its constructor fetches all seven shared service beans by
 * name from StaticContextHolder, and subclasses reach them through the getters. Because the mapper
 * builds tasks by reflection and not through injection, every new task does these lookups, and the
 * application context must be ready first. A subclass fills in the three step methods declared by
 * IForgotPhoneStateTask.
 */
package com.lanvirio.mobileauth.otp.forgotphone.state;

import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpAuthenticationHandler;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.securityCodes.handler.SecurityCodesHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class ForgotPhoneStateTask implements IForgotPhoneStateTask {
	
	 protected static final Logger LOGGER = LogManager.getLogger(ForgotPhoneStateTask.class.getName());
	 
	 private final OtpHandler otpHandler;
	 
	 private final EndUserHandler endUserHandler;
	 
	 private final KbaHandler kbaHandler;
	 
	 private final IdpAuthenticationHandler idpAuthenticationHandler;
	 
	 private final AuthenticationAPIHandler authenticationAPIHandler;
	 
	 private final PasswordPolicyHandler passwordPolicyHandler;
	 
	 private SecurityCodesHandler securityCodesHandler;


	public ForgotPhoneStateTask() {
		// Catches Throwable so that a missing bean name or a bean of the wrong type, which fails
		// the cast, becomes a SystemException with the Spring initialization error code; no task
		// is created in that case.
		try {
			this.otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
			this.endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
			this.kbaHandler = (KbaHandler) StaticContextHolder.getBean("kbaHandler");
			this.securityCodesHandler = (SecurityCodesHandler) StaticContextHolder.getBean("securityCodesHandler");
			this.idpAuthenticationHandler = (IdpAuthenticationHandler) StaticContextHolder.getBean("idpAuthenticationHandler");
			this.authenticationAPIHandler = (AuthenticationAPIHandler) StaticContextHolder.getBean("authenticationAPIHandler");
			this.passwordPolicyHandler = (PasswordPolicyHandler) StaticContextHolder.getBean("passwordPolicyHandler");
		} catch(Throwable t) {
			throw new SystemException("ForgotPhoneStateTask Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
		}
	}

	public OtpHandler getOtpHandler() {
		return otpHandler;
	}

	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	
	public KbaHandler getKbaHandler() {
		return kbaHandler;
	}

	public SecurityCodesHandler getSecurityCodesHandler() {
		return securityCodesHandler;
	}

	public IdpAuthenticationHandler getIdpAuthenticationHandler() {
		return idpAuthenticationHandler;
	}

	public AuthenticationAPIHandler getAuthenticationAPIHandler() {
		return authenticationAPIHandler;
	}

	public PasswordPolicyHandler getPasswordPolicyHandler() {
		return passwordPolicyHandler;
	}
		

}
