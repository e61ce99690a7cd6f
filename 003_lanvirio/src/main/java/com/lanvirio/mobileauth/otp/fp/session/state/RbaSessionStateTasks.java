/*
 * Base class for the session-state tasks. Its constructor looks up sixteen collaborator beans by
 * name from the static application context, casts each one and keeps it in a field, and subclasses
 * reach them through the getters. Construction is all-or-nothing: any failure during lookup or
 * cast is rethrown as a SystemException with SPRING_INITIALIZATION_ERROR, so the constructor never
 * returns a partly filled task. The lookups happen each time a task object is constructed, not
 * lazily on first use. Subclasses supply perform from IRbaSessionStateTask.
 */
package com.lanvirio.mobileauth.otp.fp.session.state;

import com.lanvirio.mobileauth.otp.api.handlers.AuthenticationAPIHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceRegistrationOrchestrator;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.UserDeviceRegistrationService;
import com.lanvirio.mobileauth.otp.fp.handler.FPAuditHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPCalculateRiskHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPChallengeHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPSilentProfileCreationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaAttributesHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaConfigurationHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRegisteredUserProfileHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskDecisionHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaRiskProfileHandler;
import com.lanvirio.mobileauth.otp.fp.handler.RbaSessionAttributesHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public abstract class RbaSessionStateTasks implements IRbaSessionStateTask {

	/**
	 * The logger is shared by every subclass and named after this base class, so subclass messages
	 * all log under this one name. The task name written inside each message is what tells them
	 * apart.
	 */
	protected final static Logger LOGGER = LogManager.getLogger(RbaSessionStateTasks.class.getName());

	private final RbaSessionAttributesHandler rbaSessionAttributesHandler;
	private final RbaRiskProfileHandler rbaRiskProfileHandler;
	private final RbaRegisteredUserProfileHandler rbaRegisteredUserProfileHandler;
	private final RbaRiskDecisionHandler rbaRiskDecisionHandler;
	private final RbaAttributesHandler rbaAttributesHandler;
	private final AuthenticationAPIHandler authenticationAPIHandler;
	private final OtpHandler otpHandler;
	private final OutOfBandAuthHandler outOfBandAuthHandler;
	private final FPCalculateRiskHandler calculateRiskHandler;
	private final RbaConfigurationHandler configurationHandler;
	private final FPChallengeHandler fpChallengeHandler;
	private final EndUserHandler endUserHandler;
	/**
	 * This is the only non-final field. setFpSilentProfileCreationHandler can replace it after
	 * construction, so the getter returns whatever was set last rather than always the looked-up
	 * bean.
	 */
	private FPSilentProfileCreationHandler fpSilentProfileCreationHandler;
	private final FPAuditHandler fpAuditHandler;
	private final DeviceRegistrationOrchestrator deviceRegistrationOrchestrator;
	private final UserDeviceRegistrationService userDeviceRegistrationService;


	/**
	 * Declared to throw SystemException because any lookup failure is converted to that type.
	 */
	public RbaSessionStateTasks() throws SystemException {

		try {

			// Lookup keys are bean names that do not always match the field names, such as
			// "fpSessionAttributesHandler" here and "userHandler" for endUserHandler. Renaming a
			// field does not change what is looked up. A bean of the wrong type fails at the cast
			// and is wrapped by the catch below.
			this.rbaSessionAttributesHandler = (RbaSessionAttributesHandler) StaticContextHolder.getBean("fpSessionAttributesHandler");
			this.rbaRiskProfileHandler = (RbaRiskProfileHandler) StaticContextHolder.getBean("fpRiskProfileHandler");
			this.rbaRegisteredUserProfileHandler = (RbaRegisteredUserProfileHandler) StaticContextHolder.getBean("fpRegisteredUserProfileHandler");
			this.rbaRiskDecisionHandler = (RbaRiskDecisionHandler) StaticContextHolder.getBean("fpRiskDecisionHandler");
			this.rbaAttributesHandler = (RbaAttributesHandler) StaticContextHolder.getBean("fpAttributesHandler");
			this.authenticationAPIHandler = (AuthenticationAPIHandler) StaticContextHolder.getBean("authenticationAPIHandler");
			this.otpHandler = (OtpHandler) StaticContextHolder.getBean("otpHandler");
			this.calculateRiskHandler = (FPCalculateRiskHandler) StaticContextHolder.getBean("fpCalculateRiskHandler");
			this.configurationHandler = (RbaConfigurationHandler) StaticContextHolder.getBean("fpConfigurationHandler");
			this.fpChallengeHandler = (FPChallengeHandler) StaticContextHolder.getBean("fpChallengeHandler");
			this.endUserHandler = (EndUserHandler) StaticContextHolder.getBean("userHandler");
			this.fpSilentProfileCreationHandler = (FPSilentProfileCreationHandler) StaticContextHolder.getBean("fpSilentProfileCreationHandler");
			this.fpAuditHandler = (FPAuditHandler) StaticContextHolder.getBean("fpAuditHandler");
			this.outOfBandAuthHandler = (OutOfBandAuthHandler) StaticContextHolder.getBean("outOfBandAuthHandler");
			this.deviceRegistrationOrchestrator = (DeviceRegistrationOrchestrator) StaticContextHolder.getBean("deviceRegistrationOrchestrator");
			this.userDeviceRegistrationService = (UserDeviceRegistrationService) StaticContextHolder.getBean("userDeviceRegistrationService");


		} catch (Throwable t) {
			throw new SystemException("Error Initializing Spring", t, SystemErrorCode.SPRING_INITIALIZATION_ERROR);
		}
	}

	public RbaSessionAttributesHandler getRbaSessionAttributesHandler() {
		return rbaSessionAttributesHandler;
	}

	public RbaRiskProfileHandler getRbaRiskProfileHandler() {
		return rbaRiskProfileHandler;
	}

	public RbaRegisteredUserProfileHandler getRbaRegisteredUserProfileHandler() {
		return rbaRegisteredUserProfileHandler;
	}

	public RbaRiskDecisionHandler getRbaRiskDecisionHandler() {
		return rbaRiskDecisionHandler;
	}

	public RbaAttributesHandler getRbaAttributesHandler() {
		return rbaAttributesHandler;
	}

	public AuthenticationAPIHandler getAuthenticationAPIHandler() {
		return authenticationAPIHandler;
	}

	public OtpHandler getOtpHandler() {
		return otpHandler;
	}

	public FPCalculateRiskHandler getCalculateRiskHandler() {
		return calculateRiskHandler;
	}

	public FPChallengeHandler getFpChallengeHandler() {
		return fpChallengeHandler;
	}

	public RbaConfigurationHandler getConfigurationHandler() {
		return configurationHandler;
	}

	public EndUserHandler getEndUserHandler() {
		return endUserHandler;
	}

	public FPSilentProfileCreationHandler getFpSilentProfileCreationHandler() {
		return fpSilentProfileCreationHandler;
	}

	/**
	 * Replaces the looked-up handler on this instance only. Other task instances keep their own
	 * looked-up bean.
	 */
	public void setFpSilentProfileCreationHandler(FPSilentProfileCreationHandler fpSilentProfileCreationHandler) {
		this.fpSilentProfileCreationHandler = fpSilentProfileCreationHandler;
	}

	public FPAuditHandler getFpAuditHandler() {
		return fpAuditHandler;
	}

	public OutOfBandAuthHandler getOutOfBandAuthHandler() {
		return outOfBandAuthHandler;
	}

	public DeviceRegistrationOrchestrator getDeviceRegistrationOrchestrator() {
		return deviceRegistrationOrchestrator;
	}

	public UserDeviceRegistrationService getUserDeviceRegistrationService() {
		return userDeviceRegistrationService;
	}
}
