/*
 * Runs a forgot-phone recovery flow as a Struts action: a user proves who they are by entering
 * their phone number, then by an OTP sent to an alternate email, by security questions (KBA), or
 * by both. Each public action method reloads the end user from the ForgotPhoneContext stored in
 * ForgotPhoneContextRegistry under the session's AuthnSessionToken. It then builds a token of the
 * matching kind and passes it to ForgotPhoneContextHandler.authenticate. The AuthnStatusCode in
 * the returned ForgotPhoneInfo is turned into a result string plus action errors or messages.
 * forgotPhoneInfo must run first, because it stores the end user that every later step reads back.
 */
package com.lanvirio.mobileauth.otp.idp.action;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.api.handlers.EndUserMfaHandler;
import com.lanvirio.mobileauth.otp.authn.data.AuthnSessionToken;
import com.lanvirio.mobileauth.otp.authn.data.LoginSessionToken;
import com.lanvirio.mobileauth.otp.authn.handler.AuthnSessionContextRegistry;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.authn.session.NextAuthnFlowMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.business.RequestRegistry;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.business.action.login.AuthenticationRegistry;
import com.lanvirio.mobileauth.otp.business.mfa.MfaContextCaptureHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.forgotphone.data.AlternateEmailToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.ForgotPhoneType;
import com.lanvirio.mobileauth.otp.forgotphone.data.KBAToken;
import com.lanvirio.mobileauth.otp.forgotphone.data.VerifyPhoneToken;
import com.lanvirio.mobileauth.otp.forgotphone.handler.ForgotPhoneContextHandler;
import com.lanvirio.mobileauth.otp.forgotphone.handler.ForgotPhoneContextRegistry;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneContext;
import com.lanvirio.mobileauth.otp.forgotphone.session.ForgotPhoneInfo;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.idp.util.Util;
import com.lanvirio.mobileauth.otp.loaders.IdentityBrokerHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatus;
import com.lanvirio.mobileauth.otp.loaders.authn.exception.AuthnStatusCode;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.LoginDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LoginState;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ForgotphoneDetails;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.LocaleUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.MessageUtility;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.wrapper.AuthenticationWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationRegistry;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;

public class FpUserAuthenticationAction extends BaseAction implements
		Preparable {

	private static final Logger LOGGER = LogManager.getLogger((FpUserAuthenticationAction.class.getName()));

	/**
	 * Request-bound login name; it is only used in forgotPhoneInitialize to look up the customer
	 * when the admin path has no primary email.
	 */
	private String username;
	/**
	 * Phone number typed by the user; it is wrapped into the VerifyPhoneToken or
	 * AlternateEmailToken that is sent for checking.
	 */
	private String phoneNumber;
	/**
	 * OTP typed by the user; only validateOtp reads it, while validateChallenge takes its OTP from
	 * authenticationWrapper instead.
	 */
	private String otpToken;

	/**
	 * Filled by validateKba from the session attribute "questions"; the posted answers are written
	 * into these same objects by index.
	 */
	private List<KbaQuestionAnswer> question;
	/**
	 * Reassigned at the start of each action from the stored context, so it only holds the user of
	 * the current request; showUserOptions reads its alternate email.
	 */
	private EndUser endUser;
	private EndUserHandler userHandler;
	private CustomerHandler customerHandler;
	private ForgotPhoneContextHandler forgotPhoneCtxHandler;
	/**
	 * Passed unchanged to every authenticate call; validateUserChoice also compares it, ignoring
	 * case, with "EMAIL" and "KBA".
	 */
	private String userSelectedFPType;
	/**
	 * Chooses between the admin and end-user challenge flows, and turns on the customer ownership
	 * check in forgotPhoneInitialize; false unless the request sets it.
	 */
	private boolean isCustomer = Boolean.FALSE;
	/**
	 * Set only by showUserOptions for the option page; it stays null when the handler returned no
	 * options.
	 */
	private List<ForgotphoneDetails> userOptionsList;
	private PasswordPolicyHandler passwordPolicyHandler;
	private MfaContextCaptureHandler mfaContextCaptureHandler;
	private EndUserMfaHandler endUserMfaHandler;
	/**
	 * gotoNextAuthenticationPage builds it from the authn response for the challenge page, and the
	 * posted form fills it back through the setter; validateChallenge reads the questions or OTP
	 * from it and cancelChallenge reads the transaction id.
	 */
	@Getter
	@Setter
	private AuthenticationWrapper authenticationWrapper;


	/**
	 * Starts recovery: takes the end user from the login's AuthnSessionContext, rebuilds the
	 * forgot-phone context around that user, and runs the first authenticate with a
	 * VerifyPhoneToken. An ERROR status returns INPUT with a message, success returns SUCCESS, and
	 * any throwable is logged and returns ERROR.
	 */
	public String forgotPhoneInitialize() {
		try{
			LOGGER.debug("Initialize Forgot Phone");
			AuthnSessionToken sessionToken = getAuthnSessionToken();
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			endUser = sessionContext.getEndUser();
			// The customer lookup only runs when both conditions hold: admin path and a blank
			// primary email; otherwise the session's end user is used unchanged.
			if (isCustomer  && StringUtils.isBlank(endUser.getPrimaryEmail())) {
				Customer customer =  customerHandler.getCustomerDetailsByCustomerName(username);
				// Objects.equals also covers null ids. For example, customer id 7 against an
				// end-user customer id of 8 returns ERROR, and so does a username with no
				// customer.
				if (customer == null || !Objects.equals(customer.getId(), endUser.getCustomerId())) {
					return ERROR;
				}
				// The end user is replaced with the record found by the customer's id and
				// username, so the context below is built for that record and not the session's.
				endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getUsername(), true);
				// getLoginSessionToken creates and stores a new token when the session has none;
				// if no LoginDetails are registered for the token, the method returns ERROR.
				LoginDetails loginDetails = AuthenticationRegistry.getLoginDetails(getLoginSessionToken());
				if(loginDetails == null || (loginDetails.getLoginState() != LoginState.CHALLENGE &&
					new AuthenticationWrapper(loginDetails.getAuthnResponse()).getIsForgotPhoneEligible())){
					return ERROR;
				}
			}
			// The steps run in this order: reset, then store preferences and the end user, then
			// authenticate. verifyPhone and every later step read the end user back from this
			// context, so it must be stored before this request ends.
			forgotPhoneCtxHandler.resetForgotPhoneContext(sessionToken);
			VerifyPhoneToken verifyPhoneToken = new VerifyPhoneToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), phoneNumber, sessionToken);
			LOGGER.debug("VerifyPhoneToken : {}, isCustomer: {}", verifyPhoneToken.getSubject(), isCustomer);
			forgotPhoneCtxHandler.setfpPreferencesInContext(verifyPhoneToken, isCustomer);
			forgotPhoneCtxHandler.setEndUserInContext(sessionToken, endUser);
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(verifyPhoneToken,userSelectedFPType);
			LOGGER.debug("Returned Info Status for Initialize Forgot Phone : {}", forgotPhoneInfo);
			// Only AuthnStatus.ERROR counts as failure here; any other status falls through to
			// SUCCESS.
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("error.forgot.phone.initialize"));
				return INPUT;
			}
			LOGGER.debug("VerifyPhoneToken Initialized Successfully");
			return SUCCESS;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred trying to initialize ForgotPhone"), t);
			addActionError(getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/*resend OTP over alternate email if user fails to input the correct otp*/
	public String resendOTPForgotPhone(){
		// Unlike the other actions, this one drives the context's steps directly instead of going
		// through forgotPhoneCtxHandler.authenticate. It also has no catch, so any exception goes
		// up to the framework. It needs a context that already holds an end user.
		AuthnSessionToken sessionToken = getAuthnSessionToken();
		ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
		endUser = forgotPhoneContext.getEndUser();
		AlternateEmailToken alternateEmailToken = new  AlternateEmailToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), phoneNumber, sessionToken);
		forgotPhoneContext.resetForgotPhoneContextForResendOTP(alternateEmailToken);
		// After the reset the context is written back and fetched again, so the steps below work
		// on the instance the registry now holds.
		ForgotPhoneContextRegistry.getInstance().updateSessionContextUser(sessionToken,forgotPhoneContext);
		forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);

		// These five calls run in a fixed order: configure the state machine from the current
		// state, set the alternate-email token as current, initialize the next token, authenticate
		// it, then update the context from the status.
		forgotPhoneContext.configureStateMachineFromCurrentState();
		forgotPhoneContext.updateCurrentContext(alternateEmailToken);
		forgotPhoneContext.initializeNextToken();
		forgotPhoneContext.authenticateCurrentToken();
		forgotPhoneContext.checkStatusAndUpdateContext();
		// Each stage is saved to the registry again so the next request sees this state.
		ForgotPhoneContextRegistry.getInstance().updateSessionContextUser(sessionToken,forgotPhoneContext);

		// The info is taken out and the context is reset in one call; the reset context is saved
		// so the registry matches it.
		ForgotPhoneInfo forgotPhoneInfo = forgotPhoneContext.getForgotPhoneInfoAndResetContext();
		ForgotPhoneContextRegistry.getInstance().updateSessionContextUser(sessionToken,forgotPhoneContext);
		// The PHONE_NUMBER_INVALID case must be tested before the general ERROR branch, which
		// would otherwise catch it and return ERROR instead of INPUT. With 2 attempts remaining,
		// the message is the incorrect-number text followed by the attempts text formatted with 2.
		if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.PHONE_NUMBER_INVALID){
			LOGGER.debug("StatusCode: Phone Number does not match");
			addActionError(getText("error.phone.number.incorrect") +
					getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
			return INPUT;
		} else if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
			LOGGER.debug("StatusCode: Failure");
			addActionError(getText("msg.user.second.factor.denied"));
			return ERROR;
		}
		// The flow type set in BaseAction decides which challenge flow follows: the admin one when
		// isCustomer is true, otherwise the end-user one.
		if(isCustomer){
			LOGGER.debug("VerifyPhone is Customer - request from admin ");
			super.setCurrentAuthnFlow(NextAuthnFlowMapper.FORGOT_PHONE_CHALLENGE_FLOW_FOR_ADMIN.getFlowType());
		} else {
			LOGGER.debug("VerifyPhone is Customer - request from enduser ");
			super.setCurrentAuthnFlow(NextAuthnFlowMapper.FORGOT_PHONE_CHALLENGE_FLOW_FOR_ENDUSER.getFlowType());
		}
		// On success this always returns "challenge", after putting the authn response in
		// authenticationWrapper.
		return gotoNextAuthenticationPage(forgotPhoneInfo);
	}

	/*Takes phone number Input and Validates it against the one set in user, sends challenge accordingly*/
	public String verifyPhone() {
		// Checks the typed phone number against the user stored by forgotPhoneInitialize.
		// Depending on the returned forgot-phone level, it either shows the alternate options
		// ("show") or goes straight to a challenge ("challenge").
		try {
			LOGGER.debug("Verify Phone Number: " + phoneNumber);
			AuthnSessionToken sessionToken = getAuthnSessionToken();
			ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
			endUser = forgotPhoneContext.getEndUser();
			VerifyPhoneToken verifyPhoneToken = new VerifyPhoneToken(endUser.getCustomerId(),endUser.getPrimaryEmail(), phoneNumber, sessionToken);
			LOGGER.debug("VerifyPhoneToken: {}", verifyPhoneToken.getSubject());
			// The log line above writes the raw phone number at debug level, while this token's
			// subject is logged separately.
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(verifyPhoneToken, userSelectedFPType);
			LOGGER.debug("Returned Authentication Info Status for Forgot Phone : {}", forgotPhoneInfo);
			// These two codes are matched exactly, before the status is looked at, so they get
			// their own messages whatever status they carry.
			if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET) {
				addActionError(getText("error.alternate.email.not.set"));
				return ERROR;
			}
			if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_NOT_CONFIGURED) {
				LOGGER.error("Forgot Phone KBA not configured");
				addActionError(getText("error.kba.not.configured"));
				return ERROR;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.PHONE_NUMBER_INVALID){
				LOGGER.debug("StatusCode: Phone Number does not match");
				addActionError(getText("error.phone.number.incorrect") +
						getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			} else if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("msg.user.second.factor.denied"));
				AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
				endUserMfaHandler.handleLogoutAllDevicesOnMfaFailure(sessionContext, endUser);
				return ERROR;
			}
			LOGGER.debug("VerifyPhone is Customer - "+isCustomer);
			// The admin or end-user challenge flow is set here too, before either result page is
			// produced.
			if(isCustomer){
				LOGGER.debug("VerifyPhone is Customer - request from admin ");
				super.setCurrentAuthnFlow(NextAuthnFlowMapper.FORGOT_PHONE_CHALLENGE_FLOW_FOR_ADMIN.getFlowType());
			} else {
				LOGGER.debug("VerifyPhone is Customer - request from enduser ");
				super.setCurrentAuthnFlow(NextAuthnFlowMapper.FORGOT_PHONE_CHALLENGE_FLOW_FOR_ENDUSER.getFlowType());
			}
			// Only USER_SELECTABLE_FP_TYPE lets the user choose a method; every other level goes
			// straight to the challenge the handler has already started.
			if(forgotPhoneInfo.getForgotPhoneLevel() == ForgotPhoneType.USER_SELECTABLE_FP_TYPE){
				return showUserOptions(forgotPhoneInfo);
			} else {
				return gotoNextAuthenticationPage(forgotPhoneInfo);
			}
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred trying to verify Phone"), t);
			addActionError(getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/*shows user alternate ways of authentication*/
	private String showUserOptions(ForgotPhoneInfo forgotPhoneInfo) {
		// Prepares the option page and returns "show" in every case. An empty option list adds an
		// error, with different text for consumers and for other users. A null list adds no error
		// and leaves userOptionsList as it was.
		LOGGER.debug("Show user options");
		boolean isConsumer = forgotPhoneCtxHandler.checkIfUserIsConsumer(forgotPhoneInfo.getCustomerId());
		// Both error branches need a non-null empty list; the consumer check runs first, so a
		// consumer never gets the generic message.
		if(isConsumer && forgotPhoneInfo.getEndUserOptionsList() != null && forgotPhoneInfo.getEndUserOptionsList().isEmpty()){
			addActionError(getText("error.consumer.alternate.login.not.configured"));
		}
		else if(forgotPhoneInfo.getEndUserOptionsList() != null && forgotPhoneInfo.getEndUserOptionsList().isEmpty())
		{
			addActionError(getText("error.user.alternate.login.not.configured"));
		}
		if(forgotPhoneInfo.getEndUserOptionsList() != null && !forgotPhoneInfo.getEndUserOptionsList().isEmpty())
		{
			// A new list is created on each call so options from an earlier request are not added
			// twice.
			userOptionsList = new ArrayList<>();
			for (ForgotphoneDetails  fpDetails : forgotPhoneInfo.getEndUserOptionsList()) {
				// The EMAIL option's description is extended in place: "Send code" becomes "Send
				// code at " plus the masked alternate email from endUser. This changes the
				// ForgotphoneDetails object held in forgotPhoneInfo.
				if(ForgotPhoneType.getForgotPhoneType(fpDetails.getForgotphoneType()) == ForgotPhoneType.EMAIL) {
					String hiddenEmail =  Utility.getHiddenEmail(endUser.getAlternateEmail());
					fpDetails.setDescription(fpDetails.getDescription().concat(" at " + hiddenEmail));
				}
				userOptionsList.add(fpDetails);
				LOGGER.debug("UserOptionsList: {}" , userOptionsList);
			}
		}
		return "show";
	}

  	/*send challenge for alternate options selected*/
	private String gotoNextAuthenticationPage(ForgotPhoneInfo forgotPhoneInfo) {
		// Builds the wrapper that the challenge page shows and posts back, and adds the response's
		// message localized to the request locale. Every caller that reaches here returns
		// "challenge".
		LOGGER.debug("Go to next authentication " + forgotPhoneInfo.getForgotPhoneType());
		authenticationWrapper =  new AuthenticationWrapper(forgotPhoneInfo.getAuthnResponse());
		addActionMessage(MessageUtility.getLocalizedMessage(forgotPhoneInfo.getAuthnResponse(), LocaleUtils.getRequestLocale(getHttpServletRequest())));
		return "challenge";
		}

	/*validates user chooses to confirm authentication through alternate options*/
	public String validateUserChoice() {
		// Starts the challenge for the option the user picked, comparing it to "EMAIL" or "KBA"
		// and ignoring case. StringUtils.equalsIgnoreCase returns false for null, so a missing or
		// unknown choice returns ERROR without adding any action error.
		LOGGER.debug("Validate User Choice");
		AuthnSessionToken sessionToken = getAuthnSessionToken();
		ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
		endUser = forgotPhoneContext.getEndUser();

		if(StringUtils.equalsIgnoreCase(userSelectedFPType,"EMAIL")){
			// This token carries no phone number or OTP, unlike the one built in validateOtp.
			AlternateEmailToken emailToken = new AlternateEmailToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(emailToken, userSelectedFPType);
			if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET) {
				addActionError(getText("error.alternate.email.not.set"));
				return ERROR;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("error.exception.occurred"));
				return ERROR;
			}
			LOGGER.debug("OTP over Email initialized successfully");
			// The type is set on the returned info before rendering, so the challenge logs and
			// wrapper show EMAIL.
			forgotPhoneInfo.setForgotPhoneType(ForgotPhoneType.EMAIL );
			return gotoNextAuthenticationPage(forgotPhoneInfo);
		} else if(StringUtils.equalsIgnoreCase(userSelectedFPType, "KBA")){
			// This KBA token carries no answers, unlike the ones built in validateChallenge and
			// validateKba.
			KBAToken kbaToken = new KBAToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken);
				ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(kbaToken, userSelectedFPType);
				if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_NOT_CONFIGURED) {
					LOGGER.error("Forgot Phone KBA not configured");
					addActionError(getText("error.kba.not.configured"));
					return ERROR;
				}
				if (forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR) {
					LOGGER.debug("StatusCode: Failure");
					addActionError(getText("error.exception.occurred"));
					return ERROR;
				} 
				LOGGER.debug("Security Questions (KBA) initialized successfully");
				// The KBA type is set the same way as in the email branch, before the challenge
				// page is built.
				forgotPhoneInfo.setForgotPhoneType(ForgotPhoneType.KBA);
				return gotoNextAuthenticationPage(forgotPhoneInfo);
			}
		return ERROR;
	}

	/*validates user authentication over alternate ways selected by user*/
	public String validateChallenge() {
		// Checks the posted challenge answer, choosing the token type from the auth type stored in
		// the context's authn response. KBA builds a KBAToken from the posted questions; any other
		// type builds an AlternateEmailToken from the posted OTP. After a pass it stores the MFA
		// context, then tries the post-MFA redirect, then the identity broker redirect, and
		// otherwise returns SUCCESS.
		try {
			AuthnSessionToken sessionToken = getAuthnSessionToken();
			ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
			endUser = forgotPhoneContext.getEndUser();
			AuthenticationType authType = AuthenticationType.getAuthenticationType(forgotPhoneContext.getAuthnResponse().getAuthType());
			ForgotPhoneToken forgotPhoneToken;
			if(authType == AuthenticationType.KBA){
				forgotPhoneToken = new KBAToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken, authenticationWrapper.getQuestions());
			} else {
				forgotPhoneToken = new AlternateEmailToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), authenticationWrapper.getOtpToken(), sessionToken);
			}
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(forgotPhoneToken, userSelectedFPType);
			// A wrong OTP or wrong KBA answers returns INPUT with the number of attempts left, so
			// the user stays on the same challenge.
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_OTP_INVALID){
				LOGGER.debug("Alternate Email Validation failed");
				addActionError(getText("error.otp.invalid") + getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_ANSWERS_INVALID){
				LOGGER.debug("Kba validate failure");
				addActionError(getText("error.kba.answers.invalid") + getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			// ALTERNATE_EMAIL_NOT_SET is matched by exact code and returns ERROR without logging
			// out devices.
			if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET) {
				addActionError(getText("error.alternate.email.not.set"));
				return ERROR;
			}
			// Any other ERROR logs out the user's devices. When the combined KBA_AND_EMAIL type is
			// at its EMAIL level and the OTP has not passed yet, the email challenge page is shown
			// next instead of finishing.
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("msg.user.second.factor.denied"));
				AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
				endUserMfaHandler.handleLogoutAllDevicesOnMfaFailure(sessionContext, endUser);
				return ERROR;

			} else if(forgotPhoneInfo.getForgotPhoneType() == ForgotPhoneType.KBA_AND_EMAIL &&
					forgotPhoneInfo.getForgotPhoneLevel() == ForgotPhoneType.EMAIL &&
                    forgotPhoneInfo.getAuthnStatusCode() != AuthnStatusCode.OTP_VALIDATE_SUCCESS){
				//KBA
			        return gotoNextAuthenticationPage(forgotPhoneInfo);
                    }

			// Reaching here means the challenge passed and no further step is pending.
			AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(sessionToken);
			// The capture swallows its own exceptions, so a capture failure never stops the
			// redirect below.
			captureMfaContextOnSuccess(forgotPhoneInfo, sessionContext, authType);
			// A non-null redirect result is returned as it is, skipping the broker and SUCCESS
			// paths.
			String postMfaResult = endUserMfaHandler.postMfaRedirect(sessionContext);
			if (postMfaResult != null) {
				return postMfaResult;
			}
			// When an identity broker request is stored in the session, the user is logged in for
			// it and the broker's redirect response is returned instead of SUCCESS.
			IdentityBrokerSessionContext context = getIdentityBrokerSessionRequestFromSession(getHttpServletRequest());
			if (context != null) {
    			loginUserForSupportedIdpTypes(context, getCurrentUsername());
    			return IdentityBrokerHandlerProvider.createResponseAndRedirect(getHttpServletRequest(), getHttpServletResponse(), context, context.getAttributes());
		    }
			LOGGER.debug("Challenge successfully validated");
			return SUCCESS;
		} catch (LicenseException e) {
			throw e;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return ERROR;
		}
	}

	/**
	 * Stores the MFA context only when the status is OTP_VALIDATE_SUCCESS or
	 * KBA_ANSWERS_VALIDATE_SUCCESS and the session context has a customer id; otherwise it logs
	 * why and returns. Any Exception while storing is logged as a warning and not rethrown. A null
	 * authType is passed on as a null type.
	 */
	private void captureMfaContextOnSuccess(ForgotPhoneInfo forgotPhoneInfo, AuthnSessionContext sessionContext, AuthenticationType authType) {
		try {
			boolean isValidationSuccess = forgotPhoneInfo != null
					&& (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.OTP_VALIDATE_SUCCESS
						|| forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_ANSWERS_VALIDATE_SUCCESS);
			if (!isValidationSuccess || sessionContext == null || sessionContext.getCustomerId() == null) {
				LOGGER.debug("Skipping MFA context capture for forgot-phone flow: isValidationSuccess={}, CustomerId={}",
						isValidationSuccess,
						sessionContext != null ? sessionContext.getCustomerId() : null);
				return;
			}
			mfaContextCaptureHandler.storeSuccessfulMfaContextSafely(
					sessionContext,
					authType != null ? authType.getType() : null,
					getCurrentCustomerOptions(sessionContext.getCustomerId()),
					Utility.resolveSessionIdsSafely(getHttpServletRequest())
			);
			LOGGER.debug("Stored successful MFA context for forgot-phone flow, customerId={}, authType={}",
					sessionContext.getCustomerId(),
					authType != null ? authType.getType() : null);
		} catch (Exception e) {
			LOGGER.warn("Failed to capture MFA context after forgot-phone challenge validation", e);
		}
	}

	/*cancel alternate challenges selected by user*/
	public String cancelChallenge(){
		// Cancels the open challenge. It builds an EndUserKey from the login session's end user,
		// with the last two parts null. It closes the OTP transaction named by the posted
		// wrapper's txId as ERROR with "Transaction denied." and the current time, then removes
		// pending mobile and request entries for that key.
		AuthnSessionContext sessionContext = AuthnSessionContextRegistry.getInstance().getSessionContext(getAuthnSessionToken());
		EndUserKey endUserKey = new EndUserKey(sessionContext.getEndUser().getCustomerId(), sessionContext.getEndUser().getPrimaryEmail(), null, null);
		OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey, authenticationWrapper.getTxId(), AuthnTransactionStatus.ERROR, "Transaction denied.", new Timestamp((new Date()).getTime()));
		MobileAuthenticationRegistry.removeRequest(endUserKey);
		RequestRegistry.removeRequest(endUserKey);
		addActionError(getText("error.challenge.cancelled"));
		// An audit entry is written for the cancel. SUCCESS is returned even though a cancellation
		// error was added for display.
		super.addCancelAudit(sessionContext.getEndUser().getCustomerId(), sessionContext.getEndUser().getPrimaryEmail());
		return SUCCESS;
	}

	/*validate OTP sent over alternate email*/
	public String validateOtp() {
		// Checks the email OTP from the otpToken field against the stored context. A wrong OTP
		// returns INPUT with the attempts left; any other ERROR returns ERROR; success returns
		// SUCCESS without any redirect handling.
		try {
			LOGGER.debug("Forgotphone validate otp token");
			AuthnSessionToken sessionToken = getAuthnSessionToken();
			ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
			endUser = forgotPhoneContext.getEndUser();
			AlternateEmailToken emailToken = new AlternateEmailToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), otpToken, sessionToken);
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(emailToken, userSelectedFPType);
			LOGGER.debug("Returned Authentication Info Status for Forgot Phone : {}", forgotPhoneInfo);
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_OTP_INVALID){
				LOGGER.debug("Validation failed");
				addActionError(getText("error.otp.invalid") + getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("error.exception.occurred"));
				return ERROR;
			}
			LOGGER.debug("OTP successfully validated");
			return SUCCESS;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred trying to validate otp over alternate email"), t);
			addActionError(getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/*validate KBA chosen by the user*/
	public String validateKba() {
		try {
			LOGGER.debug("Validate Forgot Phone Kba");
			// The questions come from the session and the answers from the repeated "answer"
			// parameter, matched by position. With three questions, answers[0] to answers[2] are
			// written into questions 0 to 2. A missing session attribute or too few answers
			// throws, which the catch below turns into ERROR.
			question = (List<KbaQuestionAnswer>) getHttpServletRequest().getSession().getAttribute("questions");
			String[] answers = getHttpServletRequest().getParameterValues("answer");
			for (int i = 0; i < question.size(); i++) {
				question.get(i).setAnswer(answers[i]);
			}
			LOGGER.debug("KBA Question Answers: " + question.toString());
			AuthnSessionToken sessionToken = getAuthnSessionToken();
			ForgotPhoneContext forgotPhoneContext = ForgotPhoneContextRegistry.getInstance().getSessionContext(sessionToken);
			endUser = forgotPhoneContext.getEndUser();
			KBAToken kbaToken = new KBAToken(endUser.getCustomerId(), endUser.getPrimaryEmail(), sessionToken, question);
			ForgotPhoneInfo forgotPhoneInfo = forgotPhoneCtxHandler.authenticate(kbaToken, userSelectedFPType);
			LOGGER.debug("Returned Authentication Info Status for validateKba Forgot Phone : {}", forgotPhoneInfo);
			// The code is matched exactly, before the KBA_ANSWERS_INVALID and general ERROR
			// checks.
			if (forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.ALTERNATE_EMAIL_NOT_SET) {
				addActionError(getText("error.alternate.email.not.set"));
				return ERROR;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR &&
				forgotPhoneInfo.getAuthnStatusCode() == AuthnStatusCode.KBA_ANSWERS_INVALID){
				LOGGER.debug("Kba validate failure");
				addActionError(getText("error.kba.answers.invalid") + getText("error.attempts.left").formatted(forgotPhoneInfo.getNoOfAttemptsRemaining()));
				return INPUT;
			}
			if(forgotPhoneInfo.getAuthnStatusCode().getStatus() == AuthnStatus.ERROR){
				LOGGER.debug("StatusCode: Failure");
				addActionError(getText("msg.user.second.factor.denied"));
				// For the combined KBA_AND_EMAIL type, passing KBA moves the level to EMAIL, so
				// the email challenge page follows instead of SUCCESS.
				return ERROR;
			} else if(forgotPhoneInfo.getForgotPhoneType() == ForgotPhoneType.KBA_AND_EMAIL &&
					forgotPhoneInfo.getForgotPhoneLevel() == ForgotPhoneType.EMAIL){
				return gotoNextAuthenticationPage(forgotPhoneInfo);
			}
			LOGGER.debug("KBA successfully validated");
			return SUCCESS;
		} catch (Throwable t) {
			LOGGER.error(new LogMessage("Exception occurred trying to validate a user KBA token"),t);
			addActionError(getText("msg.user.second.factor.denied"));
			return ERROR;
		}
	}

	/**
	 * Only writes a debug line; no state is prepared before the action methods run.
	 */
	@Override
	public void prepare() throws Exception {
		try {
			LOGGER.debug("Preparing Forgotphone Authentication Action");
		} catch (Throwable e) {
			LOGGER.error(new LogMessage("Exception occurred preparing forgotphone authentication action "), e);
		}
	}

	/**
	 * Returns the LoginSessionToken kept in the session under "LoginSessionToken". When none
	 * exists, it creates one with a new UUID and the admin login validation flow and stores it, so
	 * later calls in the same session get the same token. Session ids are masked before logging.
	 */
	private LoginSessionToken getLoginSessionToken() {
		Object authnSessionTokenObj = super.getHttpServletRequest().getSession().getAttribute("LoginSessionToken");
		LOGGER.debug("getLoginSessionToken masked session id: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()));

		LoginSessionToken sessionToken;
		//if here first time will always be null
		if (authnSessionTokenObj == null) {
			sessionToken = new LoginSessionToken(TransactionalUUID.getUUIDAsString(), null,  NextAuthnFlowMapper.ADMIN_LOGIN_VALIDATION_FLOW);
			super.getHttpServletRequest().getSession().setAttribute("LoginSessionToken", sessionToken);
			LOGGER.debug("getLoginSessionToken token was null so created a new token - masked session id: {}, token: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);
		} else {
			sessionToken = (LoginSessionToken) authnSessionTokenObj;
			LOGGER.debug("getLoginSessionToken token was not null so reuse the existing token - masked session id: {}, token: {}", Util.maskSessionId(getHttpServletRequest().getSession().getId()), sessionToken);

		}

		return sessionToken;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getOtpToken() {
		return otpToken;
	}

	public void setOtpToken(String otpToken) {
		this.otpToken = otpToken;
	}

	public List<KbaQuestionAnswer> getQuestion() {
		return question;
	}

	public void setQuestion(List<KbaQuestionAnswer> question) {
		this.question = question;
	}

	public EndUser getEndUser() {
		return endUser;
	}

	public void setEndUser(EndUser endUser) {
		this.endUser = endUser;
	}

	/**
	 * The handler fields are set only through these setters and are used without null checks, so
	 * the container must call the setters before any action method runs.
	 */
	public void setUserHandler(EndUserHandler userHandler) {
		this.userHandler = userHandler;
	}

	public void setForgotPhoneCtxHandler(ForgotPhoneContextHandler forgotPhoneCtxHandler) {
		this.forgotPhoneCtxHandler = forgotPhoneCtxHandler;
	}


	public String getUserSelectedFPType() {
		return userSelectedFPType;
	}

	public void setUserSelectedFPType(String userSelectedFPType) {
		this.userSelectedFPType = userSelectedFPType;
	}

	public boolean isCustomer() {
		return isCustomer;
	}

	/**
	 * This setter name differs from the isCustomer getter.
	 */
	public void setIsCustomer(boolean isCustomer) {
		this.isCustomer = isCustomer;
	}

    
    /**
     * This getter is what the option page reads; it returns null until showUserOptions fills the
     * list.
     */
    public List<ForgotphoneDetails> getUserOptionsList() {
        return userOptionsList;
    }
 
    public void setUserOptionsList(List<ForgotphoneDetails> userOptionsList) {
        this.userOptionsList = userOptionsList;
    }

	public void setPasswordPolicyHandler(PasswordPolicyHandler passwordPolicyHandler) {
		this.passwordPolicyHandler = passwordPolicyHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public void setMfaContextCaptureHandler(MfaContextCaptureHandler mfaContextCaptureHandler) {
		this.mfaContextCaptureHandler = mfaContextCaptureHandler;
	}

	public void setEndUserMfaHandler(EndUserMfaHandler endUserMfaHandler) {
		this.endUserMfaHandler = endUserMfaHandler;
	}
}
