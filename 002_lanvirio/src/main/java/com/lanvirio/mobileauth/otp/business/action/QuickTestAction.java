/*
 * Runs a self-service second-factor test: the signed-in user triggers a challenge for their own
 * account and then validates it on the same page. quickTest reads the button label and calls
 * sendOtp, validateOtp or validateKba. Each of these builds a request from the form-bound
 * QuickTestPreferences, calls the handlers, adds page messages and then calls show to refill
 * defaults before rendering. Values that must survive between the send request and the validate
 * request are kept in the HTTP session: KBA questions, grid pattern data with its user key, and
 * the WebAuthn user key. Two JSON endpoints serve the browser's WebAuthn exchange and write
 * straight to the response.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.business.IOtpHandler;
import com.lanvirio.mobileauth.otp.business.MicrosoftAuthenticatorPushNotificationHandler;
import com.lanvirio.mobileauth.otp.business.OutOfBandAuthHandler;
import com.lanvirio.mobileauth.otp.business.QuickTestWebauthnUtil;
import com.lanvirio.mobileauth.otp.data.session.QuickTestPreferences;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserStrongAuthMethods;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;
import com.lanvirio.mobileauth.otp.pattern.matching.GridPatternHandler;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

// This class is for quick test and its respective methods
public class QuickTestAction extends BaseAction implements ModelDriven<QuickTestPreferences>
{

	private static final Logger LOGGER = LogManager.getLogger( QuickTestAction.class.getName() );

	/**
	 * Form model handed to Struts through getModel, so request parameters bind onto this object
	 * rather than onto the action.
	 */
	private QuickTestPreferences quickTestPreferences = new QuickTestPreferences();

	private IOtpHandler otpHandler;

	private CustomerHandler customerHandler;

	private CustomerLicenseHandler customerLicenseHandler;

	private KbaHandler kbaHandler;

	/**
	 * KBA questions together with their answers; sendOtp stores them in the session under
	 * "questions" and validateKba reads them back on the next request.
	 */
	private List<KbaQuestionAnswer> questions;

	/**
	 * Question texts only, rebuilt from questions for the page on every KBA send or validate.
	 */
	private List<String> question;

	/**
	 * Raw "answer" parameter values, matched to questions by position.
	 */
	private String[] answers;

	private MobileAuthenticationHandler mobileAuthenticationHandler;

	private String transactionCountMsg;

	/**
	 * QR code taken from the generate response, set only for the mobile authentication type.
	 */
	private String QrImage;

	/**
	 * Request id of the last generate call; sendOtp resets it to null first so an earlier id is
	 * not shown after a failed send.
	 */
	private String txId;

	/**
	 * Grid challenge shown on the page; sendOtp sets it, and show restores it from the session
	 * when it is still blank.
	 */
	private String gridPatternGrid;

	/**
	 * Number shown for push number matching; set only when the push type is selected and the
	 * customer has number matching enabled.
	 */
	@Getter
	@Setter
	private Integer numberMatchingValue;

	private OutOfBandAuthHandler outOfBandAuthHandler;

	@Autowired
	private EndUserWebauthnHandler endUserWebauthnHandler;

	@Autowired
	private QuickTestWebauthnUtil quickTestWebauthnUtil;

	@Autowired
	private GridPatternHandler gridPatternHandler;

	@Autowired
	private BiometricHandler biometricHandler;

	@Getter
	@Setter
	private MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;

	@Setter
	public Map<String, String> allowedOtpMethodsForQuickTest;

	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;

	@Override
	public QuickTestPreferences getModel()
	{

		return quickTestPreferences;
	}

	/**
	 * Prepares the page: it loads the customer and the signed-in end user, fills in a missing
	 * phone or email, stores polling data and the license type in the session, and restores grid
	 * pattern data. Other methods call it to refresh state and ignore its result, so the INPUT it
	 * returns for a customer marked for deletion only takes effect when show is the requested
	 * action.
	 */
	@SkipValidation
	public String show()
	{
		LOGGER.debug( "QuickTestAction show" );
		JSONObject pollingJson = new JSONObject();
		Customer customer = null;
		// Starts as DEMO and becomes PREMIUM when any actual or premium license exists for the
		// session customer.
		String licenseType = "DEMO";

		customer = customerHandler.getCustomerDetailsByCustomerId( getCurrentCustomerIdFromSession() );

		if( customerLicenseHandler.isAnyActualOrPremiumLicenseExist( getCurrentCustomerIdFromSession() ) )
		{
			licenseType = "PREMIUM";
		}

		// endUser is dereferenced without a check, so the signed-in username must match an
		// end-user record under this customer.
		EndUser endUser = customerHandler.getEndUserDetailsByName( customer.getId(), super.getCurrentUsername() );

		// Only a null value is replaced; a posted empty string is kept, so a user who clears the
		// email field still has "" as the email.
		if( Objects.equals( quickTestPreferences.getPhone(), null ) )
		{
			quickTestPreferences.setPhone( endUser.getPrimaryPhone() );
		}
		if( Objects.equals( quickTestPreferences.getEmail(), null ) )
		{
			quickTestPreferences.setEmail( endUser.getPrimaryEmail() );
		}

		try
		{
			pollingJson.put( "customerKey", endUser.getCustomerId() );
			pollingJson.put( "userKey", super.getCurrentUsername() );
		}
		catch( JSONException e )
		{
			return INPUT;
		}

		// The polling JSON and the license type are written to the session on each call, so later
		// requests see the current customer and license.
		getHttpServletRequest().getSession().setAttribute( "mobile-auth-poll-json", pollingJson.toString() );
		getHttpServletRequest().getSession().setAttribute( "customer-license-type", licenseType );

		// Restores the grid only for the grid pattern type and only when nothing has set it in
		// this request yet, so a grid that sendOtp just generated is not overwritten.
		if(
			AuthenticationType.GRID_PATTERN ==
			AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) &&
			StringUtils.isBlank( gridPatternGrid )
		)
		{
			final Object gridPatternData =
				getHttpServletRequest().getSession().getAttribute( "quicktestGridPatternData" );
			final Object gridPatternUserKey =
				getHttpServletRequest().getSession().getAttribute( "quicktestGridPatternUserKey" );
			final String gridPatternDataFromSession = StringUtils.trimToNull( Objects.toString( gridPatternData, null ) );
			final String gridPatternUserKeyFromSession = StringUtils.trimToNull( Objects.toString( gridPatternUserKey, null ) );
			// The first non-blank value wins. For example, with a blank email and username "alice"
			// the key is "alice", and the stored key must also be "alice" to match. The stored key
			// is the last fallback, so if every other value is blank it matches itself.
			final String currentQuickTestUserKey = ( String )StringUtils.firstNonBlank(
				quickTestPreferences.getEmail(),
				super.getCurrentUsername(),
				quickTestPreferences.getCustomerUsername(),
				gridPatternUserKeyFromSession
			);

			// The stored grid is reused only when both session values are present and the stored
			// user key equals the current one. A grid generated for another user key stays hidden.
			if(
				StringUtils.isNotBlank( gridPatternDataFromSession ) &&
				StringUtils.isNotBlank( gridPatternUserKeyFromSession ) &&
				StringUtils.equals( gridPatternUserKeyFromSession, currentQuickTestUserKey )
			)
			{
				gridPatternGrid = gridPatternDataFromSession;
			}
		}

		// This check comes after the session writes, so those attributes are set even when INPUT
		// is returned.
		if( customer.getMarkForDeletion() )
		{
			addActionError( getText( "error.license.expired.link" ) );
			return INPUT;
		}

		return SUCCESS;
	}

	/**
	 * Entry point for the form POST. It compares the button label case-insensitively; an unknown
	 * label falls through and returns SUCCESS with no action taken. getButtonClicked must not be
	 * null because equalsIgnoreCase is called on it.
	 */
	@HttpPost
	public String quickTest()
	{

		LOGGER.debug( "QuickTestAction execute" );
		String response = SUCCESS;
		try
		{
			LOGGER.debug( "\nQuickTestPreferences: " + quickTestPreferences );
			if( quickTestPreferences.getButtonClicked().equalsIgnoreCase( "Perform Test" ) )
			{
				// A phone starting with "+90" or "90" gets the send-success message, and sendOtp
				// is not called. The check runs on the raw value, before sendOtp removes spaces.
				if(
					StringUtils.isNotBlank( quickTestPreferences.getPhone() ) &&
					(
						quickTestPreferences.getPhone().startsWith( "+90" ) ||
						quickTestPreferences.getPhone().startsWith( "90" )
					)
				)
				{
					LOGGER.debug( "Blocking requests from Turkey for number : " +
					quickTestPreferences
						.getPhone() );
					addActionMessage(
						getText( "msg.otp.quicktest.send.success", new String[] { quickTestPreferences.getContacts() } ) );
					return SUCCESS;
				}
				response = sendOtp();
			}
			else if( quickTestPreferences.getButtonClicked().equalsIgnoreCase( "Validate OTP" ) )
			{
				response = validateOtp();
			}
			else if( quickTestPreferences.getButtonClicked().equalsIgnoreCase( "Verify Answers" ) )
			{
				response = validateKba();
			}
		}
		catch( BusinessException | SystemException e )
		{
			LOGGER.error( new LogMessage( "Exception occurred executing QuickTestAction" ), e );
			// The cast relies on both caught exception types implementing IErrorCode; the page
			// shows the localized text for the error code's description key.
			addActionError( getText( ( ( IErrorCode )e ).getErrorCode().getDescription() ) );
			return INPUT;
		}
		return response;
	}

	/**
	 * Runs a series of checks, each of which can return INPUT with an error, and then takes one of
	 * two paths. For KBA it loads random questions with no OTP call. For every other type it calls
	 * generateOtp and records type-specific output such as the QR code, grid, number-matching
	 * value and session keys.
	 */
	public String sendOtp()
	{
		LOGGER.debug( "QuickTestAction SendOtp" );
		GenerateOtpRequest generateRequest = null;
		// Clears per-request output so values from an earlier send are not rendered if this one
		// fails.
		question = new ArrayList<>();
		txId = null;
		try
		{
			// Removes every space, for example "+1 555 0100" becomes "+15550100".
			quickTestPreferences.setPhone( StringUtils.remove( quickTestPreferences.getPhone(), " " ) );
			if( StringUtils.isBlank( quickTestPreferences.getCustomerUsername() ) )
			{
				quickTestPreferences.setCustomerUsername( super.getCurrentUsername() );
			}
			if(
				AuthenticationType.VOICE_AUTHENTICATION ==
				AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) &&
				( SecurityHelper.isCustomerAdmin() || SecurityHelper.isEndUser() ) &&
				customerLicenseHandler.isAnyActualOrPremiumLicenseExist( getCurrentCustomerIdFromSession() )
			)
			{
				addActionError( getText( "error.msg.license.demo" ) );
				return INPUT;
			}
			// For this push type, the customer must have RADIUS configured before any request is
			// built.
			if(
				AuthenticationType.MICROSOFT_PUSH ==
				AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) &&
				!microsoftAuthenticatorPushNotificationHandler.isRadiusConfigured( getCurrentCustomerIdFromSession() )
			)
			{
				addActionError( getText( "error.radius.config.required" ) );
				return INPUT;
			}

			final AuthenticationType selectedAuthType =
				AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() );
			// An unknown type string maps to null. The earlier checks compare with ==, so a null
			// passes them without effect and is rejected here.
			if( Objects.isNull( selectedAuthType ) )
			{
				addActionError( getText( "error.authentication.select" ) );
				return INPUT;
			}

			// The selected type must be a key of the map built for the caller's role and customer
			// option; an empty map rejects every type.
			if( !getAllowedMethodsForQuickTest().containsKey( selectedAuthType.getType() ) )
			{
				addActionError( getText( "msg.method.not.configured" ) );
				return INPUT;
			}

			// The request is built before the enrollment checks because its user key is the one
			// those checks look up.
			generateRequest = getGenerateOtpRequest();

			// These three types need enrollment data for the user key. A missing end user and
			// missing enrollment both lead to the same "not configured" message.
			if(
				selectedAuthType == AuthenticationType.FIDO2 ||
				selectedAuthType == AuthenticationType.GRID_PATTERN ||
				selectedAuthType == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION
			)
			{
				final String quickTestUserKey = generateRequest.getUser().getUserKey();
				final EndUser quickTestEndUser = customerHandler.getEndUserDetailsByName(
					getCurrentCustomerIdFromSession(), quickTestUserKey
				);
				if( Objects.isNull( quickTestEndUser ) )
				{
					addActionError( getText( "msg.method.not.configured" ) );
					return INPUT;
				}

				final Long endUserId = quickTestEndUser.getUserId();

				if(
					selectedAuthType == AuthenticationType.FIDO2 &&
					!endUserWebauthnHandler.isWebauthnCredentialsExist( getCurrentCustomerIdFromSession(), endUserId )
				)
				{
					addActionError( getText( "msg.method.not.configured" ) );
					return INPUT;
				}

				if(
					selectedAuthType == AuthenticationType.GRID_PATTERN &&
					!gridPatternHandler.isConfigExists( getCurrentCustomerIdFromSession(), endUserId )
				)
				{
					addActionError( getText( "msg.method.not.configured" ) );
					return INPUT;
				}

				if(
					selectedAuthType == AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION &&
					!biometricHandler.isBiometricTokenExist( getCurrentCustomerIdFromSession(), endUserId )
				)
				{
					addActionError( getText( "msg.method.not.configured" ) );
					return INPUT;
				}
			}

			// Cleared after the request has been built, so only the model value changes, not
			// generateRequest.
			if( SecurityHelper.isAdditionalSuperAdmin() )
			{
				quickTestPreferences.setCustomerUsername( null );
			}

			// The KBA path uses the signed-in username, not the email-based user key used by
			// generateRequest.
			if( AuthenticationType.KBA == AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) )
			{
				LOGGER.debug( "Getting KBA Questions" );
				String username = super.getCurrentUsername();

				if( !kbaHandler.hasConfiguredKba( username, super.getCurrentCustomerIdFromSession() ) )
				{
					// show runs before the throw so the page has its defaults when the error is
					// displayed.
					show();
					throw new BusinessException( BusinessErrorCode.SECOND_FACTOR_NOT_CONFIGURED );
				}

				show();

				LOGGER.debug( "QuickTestAction:{} - kba" );

				questions = kbaHandler.getRandomQuestions( username, super.getCurrentCustomerIdFromSession() );
				// Kept in the session because validateKba runs in a later request and reads the
				// list from there.
				getHttpServletRequest().getSession().setAttribute( "questions", questions );
				quickTestPreferences.setCustomerUsername( super.getCurrentUsername() );

				for( KbaQuestionAnswer kbaQA : questions )
				{
					question.add( kbaQA.getQuestion() );
				}
			}
			else
			{
				// The DISABLE_IP_HEADERS customer option is passed as the flag that controls how
				// Utility.getIpAddress reads the client address; a missing option gives
				// Boolean.valueOf(null), which is false.
				final HashMap<String, String> customerOptions =
					getCurrentCustomerOptions( getCurrentCustomerIdFromSession() );
				final String isIPHeaderOptionEnabled = customerOptions.get( CustomerOptionType.DISABLE_IP_HEADERS.toString() );
				generateRequest.setIpAddress( Utility.getIpAddress( getHttpServletRequest(),
					Boolean.valueOf( isIPHeaderOptionEnabled ) ) );
				generateRequest.setActorDetails( new ActorDetails( "Quick Test" ) );
				UserResponse userResponse = otpHandler.generateOtp( generateRequest );

				outOfBandAuthHandler.waitForValidationRequest( generateRequest, userResponse );

				txId = userResponse.getRequestId();

				LOGGER.debug( "Response in quicktest action: " + userResponse );

				if(
					AuthenticationType.FIDO2 ==
					AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() )
				)
				{
					// getQuickTestWebauthnArgs reads this key so the WebAuthn exchange uses the
					// same user key as the generate request.
					getHttpServletRequest().getSession()
						.setAttribute( "quicktestWebauthnUserKey", generateRequest.getUser().getUserKey() );
				}

				if( AuthenticationType.MOBILE_AUTHENTICATION == AuthenticationType
					.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) )
				{

					LOGGER.debug( "QuickTestAction SendOtp:{} - mobile authentication" );

					QrImage = userResponse.getQrCode();

				}

				if( AuthenticationType.GRID_PATTERN == AuthenticationType
					.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) )
				{
					LOGGER.info( "QuickTestAction SendOtp - grid pattern" );
					gridPatternGrid = userResponse.getGridPattern();
					// The grid and its user key are stored together so that show restores the grid
					// only for the same user key.
					getHttpServletRequest().getSession().setAttribute( "quicktestGridPatternData", gridPatternGrid );
					getHttpServletRequest().getSession()
						.setAttribute( "quicktestGridPatternUserKey", generateRequest.getUser().getUserKey() );
				}

				final Long customerKey = getCurrentCustomerIdFromSession();

				if(
					AuthenticationType.PUSH_NOTIFICATIONS ==
					AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) &&
					customerOptionsHandler.isNumberMatchingEnabled( customerKey )
				)
				{

					LOGGER.debug( "QuickTestAction SendOtp:{} - push notification number matching" );

					numberMatchingValue = userResponse.getNumberMatchingValue();

				}

				final AuthenticationType authType =
					AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() );

				// On success, a VALIDATE response type gets a validation message. Otherwise the
				// message depends on the type, and the default names the contacts the OTP was sent
				// to.
				if( userResponse.getStatusCode().equals( StatusCode.SUCCESS ) )
				{

					if( userResponse.getResponseType().equals( ResponseType.VALIDATE ) )
					{
						if( authType.equals( AuthenticationType.MICROSOFT_PUSH ) )
						{
							addActionMessage( getText( "msg.microsoft.notification.verify.approved" ) );
						}
						else
						{
							addActionMessage( getText( "msg.otp.quicktest.validate.success" ) );
						}
					}
					else if( AuthenticationType.PHONE_VERIFICATION ==
						AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() ) )
					{
						addActionMessage( getText(
							"msg.otp.quicktest.phone.verification.send.success", new String[] {
								Utility.getHiddenPhone( quickTestPreferences.getPhone() )
						} ) );
					}
					else if( AuthenticationType.GRID_PATTERN == authType )
					{
						addActionMessage( getText( "msg.otp.quicktest.grid.pattern.challenge.generated" ) );
					}
					else if( AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION == authType )
					{
						addActionMessage( getText( "msg.otp.quicktest.biometric.challenge.generated" ) );
					}
					else
					{
						addActionMessage(
							getText( "msg.otp.quicktest.send.success", new String[] { quickTestPreferences.getContacts() } ) );
					}
				}
				else
				{
					// The failure text is resolved from the message key in the response, and show
					// refreshes the page before INPUT is returned.
					addActionError( Messages.getMessageFromKey( userResponse.getMessage() ) );
					show();
					return INPUT;
				}
			}

			// Runs on success for both paths, so the KBA path calls show twice.
			show();

		}
		catch( BusinessException | SystemException e )
		{
			LOGGER.error( new LogMessage( "Exception occurred executing SendOtp for QuickTestAction" ), e );
			addActionError( getText( ( ( IErrorCode )e ).getErrorCode().getDescription() ) );
			return INPUT;
		}

		return SUCCESS;

	}

	/**
	 * Pairs posted answers with the session questions by index and then asks kbaHandler to check
	 * them. It expects sendOtp to have stored the questions; for example, three questions and
	 * answers ["a","b","c"] give question i the answer answers[i]. A failed check arrives as a
	 * caught exception, and success adds the success message.
	 */
	public String validateKba()
	{
		LOGGER.debug( "QuickTestAction ValidateKBA" );
		try
		{
			question = new ArrayList<>();
			questions = ( List<KbaQuestionAnswer> )getHttpServletRequest().getSession().getAttribute( "questions" );
			answers = getHttpServletRequest().getParameterValues( "answer" );

			for( int i = 0; i < questions.size(); i++ )
			{
				questions.get( i ).setAnswer( answers[i] );
			}

			// show runs before validation so the page defaults are set even if validateKba throws.
			show();

			// Question texts are rebuilt so the page can show the same questions again after the
			// check.
			for( KbaQuestionAnswer kbaQA : questions )
			{
				question.add( kbaQA.getQuestion() );
			}

			kbaHandler.validateKba( super.getCurrentUsername(), questions, super.getCurrentCustomerIdFromSession() );

			addActionMessage( Messages.getMessage( "success.kba.validation" ) );

		}
		catch( BusinessException | SystemException e )
		{
			LOGGER.error( new LogMessage( "Exception occurred executing ValidateKBA for QuickTestAction" ), e );
			addActionError( getText( ( ( IErrorCode )e ).getErrorCode().getDescription() ) );
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Builds a validate request marked QUICK_TEST with the license check turned off, adds actor
	 * details with the client IP (header flag false) and device details, and calls validateOtp.
	 * The page message is chosen by comparing the posted type string with each type's string form,
	 * so a type with no branch of its own gets the generic success text or the message key from
	 * the response.
	 */
	@HttpPost
	public String validateOtp()
	{

		LOGGER.debug( "QuickTestAction ValidateOtp" );
		ValidateOtpRequest validateRequest = null;

		try
		{

			if( StringUtils.isBlank( quickTestPreferences.getCustomerUsername() ) )
			{
				quickTestPreferences.setCustomerUsername( super.getCurrentUsername() );
			}
			validateRequest = getValidateOtpRequest();

			// The posted string is captured before the admin branch below clears the customer
			// username, and every message branch compares against it.
			String selectedAuthType = quickTestPreferences.getSecondFactorAuthType();

			if( SecurityHelper.isAdditionalSuperAdmin() )
				quickTestPreferences.setCustomerUsername( null );

			validateRequest.setLicenseCheckReq( false );
			validateRequest.setRequestType( "QUICK_TEST" );
			validateRequest.setActorDetails( new ActorDetails( "Quick Test" ) );

			HttpServletRequest httpServletRequest = getHttpServletRequest();

			validateRequest.getActorDetails().setIpAddress( Utility.getIpAddress( httpServletRequest, Boolean.FALSE ) );
			validateRequest.getActorDetails().setDeviceDetails( Utility.getDeviceDetails( httpServletRequest ) );

			UserResponse userResponse = otpHandler.validateOtp( validateRequest );

			if( userResponse.getStatusCode() == StatusCode.SUCCESS )
			{

				if( StringUtils.equals( AuthenticationType.MICROSOFT_PUSH.getType(), selectedAuthType ) )
				{
					addActionMessage( getText( "msg.microsoft.notification.verify.approved" ) );
				}
				else if( StringUtils.equals( AuthenticationType.GRID_PATTERN.getType(), selectedAuthType ) )
				{
					addActionMessage( getText( "msg.otp.quicktest.grid.pattern.validate.success" ) );
				}
				else if( StringUtils.equals( AuthenticationType.FIDO2.toString(), selectedAuthType ) )
				{
					addActionMessage( getText( "msg.otp.quicktest.fido2.validate.success" ) );
				}
				else if(
					StringUtils.equals(
						AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType(), selectedAuthType ) )
				{
					addActionMessage( getText( "msg.otp.quicktest.biometric.validate.success" ) );
				}
				else
				{
					addActionMessage( getText( "msg.otp.quicktest.validate.success" ) );
				}
			}
			else
			{
				if( StringUtils.equals( AuthenticationType.GRID_PATTERN.getType(), selectedAuthType ) )
				{
					addActionError( getText( "error.otp.quicktest.grid.pattern.validate.failed" ) );
				}
				else if( StringUtils.equals( AuthenticationType.FIDO2.toString(), selectedAuthType ) )
				{
					addActionError( getText( "error.otp.quicktest.fido2.validate.failed" ) );
				}
				else if(
					StringUtils.equals(
						AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType(), selectedAuthType ) )
				{
					addActionError( getText( "error.otp.quicktest.biometric.validate.failed" ) );
				}
				else
				{
					addActionError( Messages.getMessageFromKey( userResponse.getMessage() ) );
				}
			}

			// For the grid pattern type the token field is emptied after either outcome, so the
			// next attempt starts blank.
			if( StringUtils.equals( AuthenticationType.GRID_PATTERN.getType(), selectedAuthType ) )
			{
				quickTestPreferences.setTestOtpToken( "" );
			}

			show();

		}
		catch( BusinessException | SystemException e )
		{
			LOGGER.error( new LogMessage( "Exception occurred executing ValidateOtp for QuickTestAction" ), e );
			addActionError( getText( ( ( IErrorCode )e ).getErrorCode().getDescription() ) );
			return INPUT;
		}
		return SUCCESS;
	}

	/**
	 * Landing actions that refresh the page through show and add a fixed message. All three return
	 * SUCCESS, so denied and failed outcomes render the same view with an error message instead of
	 * the INPUT result.
	 */
	@SkipValidation
	public String quicktestSuccess()
	{
		show();
		addActionMessage( "Your transaction has been accepted." );
		return SUCCESS;
	}

	@SkipValidation
	public String quicktestDenied()
	{
		show();
		addActionError( "Your transaction has been denied." );
		return SUCCESS;
	}

	@SkipValidation
	public String quicktestFailed()
	{
		show();
		addActionError( "Quicktest failed." );
		return SUCCESS;
	}

	public void validate()
	{
		LOGGER.debug( "QuickTestAction Validation " + quickTestPreferences );
		final AuthenticationType authType =
			AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() );
		if(
			StringUtils.isBlank( quickTestPreferences.getPhone() ) &&
			StringUtils.isBlank( quickTestPreferences.getEmail() ) &&
			authType != AuthenticationType.PUSH_NOTIFICATIONS &&
			authType != AuthenticationType.SOFT_TOKEN &&
			authType != AuthenticationType.HARDWARE_TOKEN &&
			authType != AuthenticationType.KBA &&
			authType != AuthenticationType.MOBILE_AUTHENTICATION &&
			authType != AuthenticationType.DUO &&
			authType != AuthenticationType.VOICE_AUTHENTICATION &&
			authType != AuthenticationType.SEAMOON_DISPLAY_TOKEN &&
			authType != AuthenticationType.GOOGLE_AUTHENTICATOR &&
			authType != AuthenticationType.MICROSOFT_AUTHENTICATOR &&
			authType != AuthenticationType.AUTHY_AUTHENTICATOR &&
			authType != AuthenticationType.MICROSOFT_PUSH &&
			authType != AuthenticationType.FIDO2 &&
			authType != AuthenticationType.GRID_PATTERN &&
			authType != AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION
		)
		{
			addActionError( getText( "error.otp.quicktest.min.requirement" ) );
		}

		else if(
			quickTestPreferences.getButtonClicked().equalsIgnoreCase( "Validate OTP" ) &&
			StringUtils.isBlank( quickTestPreferences.getTestOtpToken() ) &&
			authType != AuthenticationType.FIDO2
		)
		{
			addActionError( getText( "error.otp.quicktext.validate.min.requirement" ) );
		}
	}

	/**
	 * Email and user key both take the posted email, or the signed-in username when the email is
	 * null. An empty email is kept as "". The customer key is the session customer id as a string.
	 */
	private GenerateOtpRequest getGenerateOtpRequest()
	{
		GenerateOtpRequest generateRequest = new GenerateOtpRequest();
		RequestUser user = new RequestUser();
		user.setEmail( quickTestPreferences.getEmail() != null ?
			quickTestPreferences.getEmail() :
			super.getCurrentUsername() );
		user.setPhone( quickTestPreferences.getPhone() );
		String customerKey = null;

		if( !SecurityHelper.isEndUser() )
		{
			Long customerId = getCurrentCustomerIdFromSession();
			customerKey = customerId.toString();
		}
		else
		{
			customerKey = getCurrentCustomerIdFromSession().toString();
		}
		LOGGER.debug( "CustomerKey: " + customerKey );

		user.setUserKey( quickTestPreferences.getEmail() != null ?
			quickTestPreferences.getEmail() :
			super.getCurrentUsername() );

		generateRequest.setUser( user );
		generateRequest.setCustomerKey( customerKey );
		// The transaction name, type and identifier are fixed so quick-test requests can be told
		// apart from real transactions.
		generateRequest.setTransactionName( "Quick Test" );
		generateRequest.setTransactionType( "QUICK_TEST" );
		generateRequest.setSecondFactorAuthType( quickTestPreferences.getSecondFactorAuthType() );
		generateRequest.setDeviceName( Utility.getDeviceDetails( getHttpServletRequest() ) );
		generateRequest.setTransactionIdentifier( "Quick Test" );
		LOGGER.debug( "Quick Test Generate Resquest: " + generateRequest );
		return generateRequest;
	}

	/**
	 * Builds the matching validate request from the same model fields, adding the entered token
	 * and the selected type string; sendOtp and validateOtp derive the user key the same way.
	 */
	public ValidateOtpRequest getValidateOtpRequest()
	{
		ValidateOtpRequest validateRequest = new ValidateOtpRequest();
		RequestUser user = new RequestUser();
		user.setEmail( quickTestPreferences.getEmail() != null ?
			quickTestPreferences.getEmail() :
			super.getCurrentUsername() );
		user.setPhone( quickTestPreferences.getPhone() );

		String customerKey = null;

		if( !SecurityHelper.isEndUser() )
		{
			Long customerId = getCurrentCustomerIdFromSession();
			customerKey = customerId.toString();
		}
		else
		{
			customerKey = getCurrentCustomerIdFromSession().toString();
		}

		AuthenticationType authType =
			AuthenticationType.getAuthenticationType( quickTestPreferences.getSecondFactorAuthType() );
		if(
			authType == AuthenticationType.SOFT_TOKEN ||
			authType == AuthenticationType.HARDWARE_TOKEN ||
			authType == AuthenticationType.SEAMOON_DISPLAY_TOKEN ||
			authType == AuthenticationType.GOOGLE_AUTHENTICATOR ||
			authType == AuthenticationType.MICROSOFT_AUTHENTICATOR ||
			authType == AuthenticationType.AUTHY_AUTHENTICATOR ||
			authType == AuthenticationType.MICROSOFT_PUSH
		)
		{
			user.setUserKey( super.getCurrentUsername() );
		}

		user.setUserKey( quickTestPreferences.getEmail() != null ?
			quickTestPreferences.getEmail() :
			super.getCurrentUsername() );

		validateRequest.setUser( user );
		validateRequest.setCustomerKey( customerKey );
		validateRequest.setOtpToken( quickTestPreferences.getTestOtpToken() );
		validateRequest.setSecondFactorAuthType( quickTestPreferences.getSecondFactorAuthType() );

		return validateRequest;
	}

	/**
	 * Does nothing for end users. For others it sets transactionCountMsg only when
	 * checkLicenseMinimumValue returns true, with the remaining count as the message argument.
	 */
	public void showTransactionCountMessage( long customerId )
	{
		if( SecurityHelper.isEndUser() )
			return;

		boolean status = customerHandler.checkLicenseMinimumValue( customerId );
		if( status )
		{
			long transactionCount = customerHandler.getTransactionsRemaining( customerId );
			transactionCountMsg = getText( "msg.otp.transaction.remaining", new String[] { String.valueOf( transactionCount ) } );
		}
	}

	/**
	 * Admin roles get every method from getAllOtpMethodsMap. Other users get only the methods
	 * enabled in the ENDUSER_2FA_ENABLED_METHODS customer option, after non-test methods are
	 * removed. A blank option or an IOException while parsing gives an empty map, so sendOtp then
	 * rejects every type. Keys have underscores replaced by spaces; for example an enabled key
	 * "A_B" with label "X" becomes "A B" mapped to "X".
	 */
	private Map<String, String> getAllowedMethodsForQuickTest()
	{
		final boolean isAdminOrSuperAdminOrProductAdmin =
			checkIfAdminOrSuperAdminOrProductAdmin( getCurrentUserRole() );

		// Get full methods map
		final Map<String, String> allMfaMethods = getAllOtpMethodsMap();

		if( isAdminOrSuperAdminOrProductAdmin )
		{
			return getNormalizedMethodsMap( allMfaMethods );
		}

		final long customerId = getCurrentCustomerId();
		final String allowedMethodsString = customerOptionsHandler.getCustomerOptionValue(
			customerId,
			CustomerOptionType.ENDUSER_2FA_ENABLED_METHODS.toString()
		);

		if( StringUtils.isBlank( allowedMethodsString ) )
		{
			return Collections.emptyMap();
		}

		try
		{
			final EndUserStrongAuthMethods endUserStrongAuthMethods =
				CustomerOptionUtils.createObjectFromCustomerOptions( allowedMethodsString );
			// Converts the parsed option into a type-to-flag map using Boolean.TRUE as the
			// argument, and the filter below keeps entries of the full map whose key is present in
			// it.
			final Map<String, Boolean> allowedMfaMethodsByAdmin = endUserStrongAuthMethods.toMap( Boolean.TRUE );
			removeUnnecessaryMethods( allowedMfaMethodsByAdmin );
			final Map<String, String> allowedMfaMethods = allMfaMethods.entrySet().stream()
				.filter( entry -> allowedMfaMethodsByAdmin.containsKey( entry.getKey() ) ).collect( Collectors
					.toMap( entry -> entry.getKey().replace( "_", " " ), Map.Entry::getValue ) );

			// When enabled, the display-token type is added again under its getType key with a
			// label different from the one in the full map.
			if( allowedMfaMethodsByAdmin.containsKey( AuthenticationType.SEAMOON_DISPLAY_TOKEN.toString() ) )
			{
				allowedMfaMethods.put( AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(), "DISPLAY HARDWARE TOKEN" );
			}
			return allowedMfaMethods;
		}
		catch( IOException e )
		{
			LOGGER.error( "Exception while converting MFA Methods String to map : {}", e.getMessage() );
		}
		return Collections.emptyMap();
	}

	/**
	 * Same key renaming as the non-admin path, applied to the full map without filtering.
	 */
	private Map<String, String> getNormalizedMethodsMap( final Map<String, String> allMfaMethods )
	{
		return allMfaMethods.entrySet().stream()
			.collect( Collectors.toMap( entry -> entry.getKey().replace( "_", " " ), Map.Entry::getValue ) );
	}

	/**
	 * True only when a capability entry exists and its isAllowed is exactly TRUE; a null
	 * capability map, a missing entry or a null flag all give false.
	 */
	private boolean isDigitalPersonaCapabilityAllowedForCurrentUser()
	{
		final Map<String, UserCapabilities> userCapabilitiesMap = getCurrentUserCapabilities();
		if( Objects.isNull( userCapabilitiesMap ) )
		{
			return false;
		}
		final UserCapabilities digitalPersonaCapability = userCapabilitiesMap
			.get( DefaultCustomerCapabilities.DIGITAL_PERSONA_AUTHENTICATION.getCapability() );
		return Objects.nonNull( digitalPersonaCapability ) && Boolean.TRUE.equals( digitalPersonaCapability.getIsAllowed() );
	}

	/**
	 * Membership check against four admin role strings; a null role returns false.
	 */
	private boolean checkIfAdminOrSuperAdminOrProductAdmin( final String role )
	{
		final Set<String> rolesToCheckWith = new HashSet<>(
			Arrays.asList(
				Role.CUSTOMER_SUPER_ADMIN.getRole(),
				Role.SUPER_ADMIN.getRole(),
				Role.PRODUCT_ADMIN.getRole(),
				Role.ADDITIONAL_SUPER_ADMIN.getRole()
			)
		);
		return rolesToCheckWith.contains( role );
	}

	/**
	 * Changes the map it is given, removing types that the quick test does not offer even when the
	 * customer option enables them.
	 */
	private void removeUnnecessaryMethods( final Map<String, Boolean> methodsMap )
	{
		methodsMap.remove( AuthenticationType.PASSWORD.toString() );
		methodsMap.remove( AuthenticationType.ALTERNATE_EMAIL.toString() );
		methodsMap.remove( AuthenticationType.PIN.toString() );
		methodsMap.remove( AuthenticationType.LDAP_AUTHENTICATION.toString() );
		methodsMap.remove( AuthenticationType.STATIC_CODE.toString() );
		methodsMap.remove( AuthenticationType.SECURITY_CODES.toString() );
		methodsMap.remove( AuthenticationType.NONE.toString() );
	}

	/**
	 * Builds a fresh map of type string to display label. The display-token entry is keyed by
	 * getType while the others use toString, and the fingerprint-reader entry is added only when
	 * the current user has that capability.
	 */
	private Map<String, String> getAllOtpMethodsMap()
	{
		final Map<String, String> otpMethods = new HashMap<>();
		otpMethods.put( AuthenticationType.SMS.toString(), "OTP OVER SMS" );
		otpMethods.put( AuthenticationType.EMAIL.toString(), "OTP OVER EMAIL" );
		otpMethods.put( AuthenticationType.SMS_AND_EMAIL.toString(), "OTP OVER SMS AND EMAIL" );
		otpMethods.put( AuthenticationType.OUT_OF_BAND_SMS.toString(), "SMS LINK" );
		otpMethods.put( AuthenticationType.OUT_OF_BAND_EMAIL.toString(), "EMAIL LINK" );
		otpMethods.put( AuthenticationType.SOFT_TOKEN.toString(), "LANVIRIO OTP" );
		otpMethods.put( AuthenticationType.PUSH_NOTIFICATIONS.toString(), "LANVIRIO PUSH" );
		otpMethods.put( AuthenticationType.KBA.toString(), "SECURITY QUESTIONS" );
		otpMethods.put( AuthenticationType.MOBILE_AUTHENTICATION.toString(), "LANVIRIO QR VERIFY" );
		otpMethods.put( AuthenticationType.PHONE_VERIFICATION.toString(), "OTP OVER PHONE CALL" );
		otpMethods.put( AuthenticationType.HARDWARE_TOKEN.toString(), "YUBIKEY TOKEN" );
		otpMethods.put( AuthenticationType.GOOGLE_AUTHENTICATOR.toString(), "GOOGLE AUTHENTICATOR" );
		otpMethods.put( AuthenticationType.MICROSOFT_AUTHENTICATOR.toString(), "MICROSOFT AUTHENTICATOR" );
		otpMethods.put( AuthenticationType.AUTHY_AUTHENTICATOR.toString(), "AUTHY AUTHENTICATOR" );
		otpMethods.put( AuthenticationType.SEAMOON_DISPLAY_TOKEN.getType(), "DISPLAY TOKEN" );
		otpMethods.put( AuthenticationType.MICROSOFT_PUSH.toString(), "MICROSOFT PUSH" );
		otpMethods.put( AuthenticationType.FIDO2.toString(), "FIDO2 (BIOMETRIC)" );
		otpMethods.put( AuthenticationType.GRID_PATTERN.toString(), "GRID PATTERN" );
		if( isDigitalPersonaCapabilityAllowedForCurrentUser() )
		{
			otpMethods.put( AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.toString(),
				"DIGITAL PERSONA (FINGERPRINT READER)" );
		}
		return otpMethods;
	}

	/**
	 * JSON endpoint for the browser's WebAuthn step. It uses the user key that sendOtp stored for
	 * FIDO2, or the signed-in username when none is stored, and writes either regCredentials or a
	 * localized error with the status code from the util result. It returns null so Struts renders
	 * no result view.
	 */
	@SkipValidation
	public String getQuickTestWebauthnArgs()
	{
		final HttpServletResponse response = getHttpServletResponse();
		response.setContentType( "application/json" );

		String userKey = ( String )getHttpServletRequest().getSession().getAttribute( "quicktestWebauthnUserKey" );
		if( StringUtils.isBlank( userKey ) )
		{
			userKey = super.getCurrentUsername();
		}

		final QuickTestWebauthnUtil.WebauthnUtilResult result = quickTestWebauthnUtil.getQuickTestWebauthnArgs(
			getHttpServletRequest(),
			getCurrentCustomerIdFromSession(),
			userKey
		);

		final Map<String, Object> responseJson = new HashMap<>();
		if( result.isSuccess() )
		{
			responseJson.put( "regCredentials", result.getRegCredentials() );
		}
		else
		{
			responseJson.put( "error", getText( result.getErrorMessageKey() ) );
		}
		writeJsonResponse( response, result.getStatusCode(), responseJson );

		return null;
	}

	/**
	 * Checks the browser's WebAuthn response and records the outcome in the session under
	 * "webauthnChallengeAuthenticated", overwriting it on every call. The JSON always includes
	 * "success", and includes "error" only on failure.
	 */
	@SkipValidation
	public String validateQuickTestWebauthn()
	{
		final HttpServletResponse response = getHttpServletResponse();
		response.setContentType( "application/json" );

		final QuickTestWebauthnUtil.WebauthnUtilResult result =
			quickTestWebauthnUtil.validateQuickTestWebauthn( getHttpServletRequest() );

		getHttpServletRequest().getSession().setAttribute( "webauthnChallengeAuthenticated", result.isSuccess() );

		final Map<String, Object> responseJson = new HashMap<>();
		responseJson.put( "success", result.isSuccess() );
		if( !result.isSuccess() )
		{
			responseJson.put( "error", getText( result.getErrorMessageKey() ) );
		}
		writeJsonResponse( response, result.getStatusCode(), responseJson );

		return null;
	}

	/**
	 * The status is set before the body is written. An IOException is only logged, so the client
	 * can get the status with an incomplete body.
	 */
	private void writeJsonResponse(
		final HttpServletResponse response, final int statusCode, final Map<String, Object> responseJson
	)
	{
		response.setStatus( statusCode );
		try
		{
			final ObjectMapper mapper = new ObjectMapper();
			mapper.writeValue( response.getOutputStream(), responseJson );
		}
		catch( IOException ioException )
		{
			LOGGER.error( "Failed writing JSON response for quick test webauthn endpoint", ioException );
		}
	}

	/**
	 * Computes the map on every call from the current role and customer option.
	 */
	public Map<String, String> getAllowedOtpMethodsForQuickTest()
	{
		return getAllowedMethodsForQuickTest();
	}

	public IOtpHandler getOtpHandler()
	{
		return otpHandler;
	}

	public void setOtpHandler( IOtpHandler otpHandler )
	{
		this.otpHandler = otpHandler;
	}

	public CustomerHandler getCustomerHandler()
	{
		return customerHandler;
	}

	public void setCustomerHandler( CustomerHandler customerHandler )
	{
		this.customerHandler = customerHandler;
	}

	public QuickTestPreferences getQuickTestPreferences()
	{
		return quickTestPreferences;
	}

	/**
	 * Replacing the object also changes what getModel returns, since both use this field.
	 */
	public void setQuickTestPreferences( QuickTestPreferences quickTestPreferences )
	{
		this.quickTestPreferences = quickTestPreferences;
	}

	public String getTransactionCountMsg()
	{
		return transactionCountMsg;
	}

	public void setTransactionCountMsg( String transactionCountMsg )
	{
		this.transactionCountMsg = transactionCountMsg;
	}

	public MobileAuthenticationHandler getMobileAuthenticationHandler()
	{
		return mobileAuthenticationHandler;
	}

	public void setMobileAuthenticationHandler( MobileAuthenticationHandler mobileAuthenticationHandler )
	{
		this.mobileAuthenticationHandler = mobileAuthenticationHandler;
	}

	public String getQrImage()
	{
		return QrImage;
	}

	public void setQrImage( String qrImage )
	{
		QrImage = qrImage;
	}

	public String[] getAnswers()
	{
		return answers;
	}

	public void setAnswers( String[] answers )
	{
		this.answers = answers;
	}

	public List<KbaQuestionAnswer> getQuestions()
	{
		return questions;
	}

	public void setQuestions( List<KbaQuestionAnswer> questions )
	{
		this.questions = questions;
	}

	public List<String> getQuestion()
	{
		return question;
	}

	public void setQuestion( List<String> question )
	{
		this.question = question;
	}

	public KbaHandler getKbaHandler()
	{
		return kbaHandler;
	}

	public void setKbaHandler( KbaHandler kbaHandler )
	{
		this.kbaHandler = kbaHandler;
	}

	public String getTxId()
	{
		return txId;
	}

	public void setTxId( final String txId )
	{
		this.txId = txId;
	}

	public String getGridPatternGrid()
	{
		return gridPatternGrid;
	}

	public void setGridPatternGrid( final String gridPatternGrid )
	{
		this.gridPatternGrid = gridPatternGrid;
	}

	public CustomerLicenseHandler getCustomerLicenseHandler()
	{
		return customerLicenseHandler;
	}

	public void setCustomerLicenseHandler( CustomerLicenseHandler customerLicenseHandler )
	{
		this.customerLicenseHandler = customerLicenseHandler;
	}

	public OutOfBandAuthHandler getOutOfBandAuthHandler()
	{
		return this.outOfBandAuthHandler;
	}

	public void setOutOfBandAuthHandler( final OutOfBandAuthHandler outOfBandAuthHandler )
	{
		this.outOfBandAuthHandler = outOfBandAuthHandler;
	}
}
