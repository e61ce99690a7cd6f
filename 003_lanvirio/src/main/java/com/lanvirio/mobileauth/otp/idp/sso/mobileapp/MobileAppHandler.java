/*
 * Serves the mobile app's end-user flows for one customer. It finds a user and sends an SMS OTP
 * (verifyEndUser), checks that OTP (verifyMobile), registers the user with a password and two KBA
 * question/answer pairs (registerEndUser), and serves stored application credentials, login fields
 * and dashboard app details. Every flow reads or writes through the injected handlers and returns
 * a MobileAppResponse. Methods with a try block turn refusals into FAILED and any thrown Throwable
 * into ERROR, so callers get a response instead of an exception. The methods without one
 * (configureKBA, getEndUserApplications and the three AppCredentials methods) let exceptions reach
 * their caller.
 */
package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.ERROR;
import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.FAILED;
import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.SUCCESS;
import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.USER_FOUND_VERIFY_MOBILE;
import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.USER_NOT_REGISTERED;
import static com.lanvirio.mobileauth.otp.idp.sso.mobileapp.MobileAppRequestStatus.USER_REGISTERED;
import static com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD;
import static com.lanvirio.mobileauth.otp.loaders.utils.Constants.ENVIRONMENT_TYPE;
import static java.lang.Boolean.TRUE;
import static org.apache.commons.lang3.StringUtils.isBlank;
import static org.apache.commons.lang3.StringUtils.isNotBlank;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpHandler;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpUserRegistrationHandler;
import com.lanvirio.mobileauth.otp.kba.KbaHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EndUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.KbaDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.mobile.EndUserApplicationsRequest;
import com.lanvirio.mobileauth.otp.mobile.EndUserApplicationsResponse;

import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
@Setter
public class MobileAppHandler {

	private static final Logger LOGGER = LogManager.getLogger(MobileAppHandler.class.getName());

	private OtpHandler otpHandler;
	private KbaHandler kbaHandler;
	private IdpUserRegistrationHandler idpUserRegistrationHandler;
	private IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
	private AppCredentialsHandler appCredentialsHandler;
	private EndUserHandler userHandler;
	private BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler;
	private CustomerHandler customerHandler;
	private IdpApplicationsHandler idpApplicationsHandler;
	/**
	 * Read only by createEndUser, to look up the customer's default second-factor method.
	 */
	@Autowired
	private CustomerOptionsHandler customerOptionsHandler;

	/**
	 * A user counts as found only when the lookup returns one with a non-blank primary email. An
	 * SMS OTP is then generated for that email and user id. Results: USER_FOUND_VERIFY_MOBILE when
	 * the OTP handler reports SUCCESS, FAILED for any other status code, USER_NOT_FOUND for a
	 * blank email. If the lookup returns null, the dereference below throws and the catch returns
	 * ERROR.
	 */
	public MobileAppResponse verifyEndUser(MobileAppRequest request) {
		LOGGER.trace("EndUserRegistrationHandler verifyEndUser");
		try {
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerId(),
					request.getUsername(), true);
			Boolean isValidUser = StringUtils.isNotBlank(endUser.getPrimaryEmail());
			LOGGER.debug("EndUserRegistrationHandler verifyEndUser - isValidUser: {}", isValidUser);
			if (isValidUser) {
				// The customer id comes from the stored user, not from the request, and is passed
				// as a String.
				GenerateOtpRequest otpRequest = new GenerateOtpRequest(endUser.getCustomerId().toString(),
						new RequestUser(endUser.getPrimaryEmail(), null, null, endUser.getUserId()));
				otpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());
				LOGGER.debug("EndUserRegistrationHandler verifyEndUser - GenerateOtpRequest: {}", otpRequest);
				// The application name from the request is recorded as the actor of this OTP
				// request.
				otpRequest.setActorDetails(new ActorDetails(request.getApplication()));
				UserResponse userResponse = otpHandler.generateOtp(otpRequest);
				LOGGER.debug("EndUserRegistrationHandler verifyEndUser UserResponse: {}", userResponse);
				if (userResponse.getStatusCode() == StatusCode.SUCCESS) {
					LOGGER.debug("EndUserRegistrationHandler verifyEndUser - OTP sent to mobile.");
					return new MobileAppResponse(request.getUsername(), null, USER_FOUND_VERIFY_MOBILE,
							"Verify mobile.", null, null, null);
				}
				LOGGER.debug("EndUserRegistrationHandler verifyEndUser - Could not send OTP to mobile.");
				return new MobileAppResponse(request.getUsername(), null, FAILED,
						"We couldn't verify your phone. Please try again later.", null, null, null);

			}
			return new MobileAppResponse(request.getUsername(), null, MobileAppRequestStatus.USER_NOT_FOUND,
					"User does not exists in our system.", null, null, null);
		} catch (Throwable t) {
			LOGGER.debug("EndUserRegistrationHandler verifyEndUser - Exception occurred: {}", t.getMessage());
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while verifying the user.", null, null, null);
		}
	}

	/**
	 * Validates the OTP the client received after verifyEndUser. It builds the same SMS-type
	 * RequestUser (primary email plus user id) as verifyEndUser and attaches the client's token.
	 * On StatusCode.SUCCESS the status depends on the user's idpEnabled flag. Any other status
	 * gives FAILED, and any thrown Throwable gives ERROR.
	 */
	public MobileAppResponse verifyMobile(MobileAppRequest request) {
		LOGGER.trace("EndUserRegistrationHandler verifyMobile");
		try {
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerId(),
					request.getUsername(), false);
			Boolean isValidUser = StringUtils.isNotBlank(endUser.getPrimaryEmail());
			LOGGER.debug("EndUserRegistrationHandler verifyMobile - isValidUser: {}", isValidUser);
			if (isValidUser) {
				ValidateOtpRequest otpRequest = new ValidateOtpRequest(endUser.getCustomerId().toString(),
						new RequestUser(endUser.getPrimaryEmail(), null, null, endUser.getUserId()),
						request.getOtpToken());
				otpRequest.setSecondFactorAuthType(AuthenticationType.SMS.getType());

				LOGGER.debug("EndUserRegistrationHandler verifyMobile - ValidateOtpRequest: " + otpRequest);
				// The request type and actor details are both set before validateOtp is called, so
				// the OTP handler receives them with the token.
				otpRequest.setRequestType("VERIFICATION");
				otpRequest.setActorDetails(new ActorDetails(request.getApplication()));
				UserResponse userResponse = otpHandler.validateOtp(otpRequest);
				LOGGER.debug("EndUserRegistrationHandler verifyMobile UserResponse: " + userResponse);
				if (userResponse.getStatusCode() == StatusCode.SUCCESS) {
					LOGGER.debug("EndUserRegistrationHandler verifyEndUser - OTP verified successfully.");
					// An idpEnabled user gets USER_REGISTERED. Otherwise USER_NOT_REGISTERED is
					// returned, the status under which registration has not yet been done.
					if (endUser.getIdpEnabled()) {
						return new MobileAppResponse(request.getUsername(), null, USER_REGISTERED,
								"Mobile verified. User already registered.", null, null, null);
					} else {
						return new MobileAppResponse(request.getUsername(), null, USER_NOT_REGISTERED,
								"Mobile verified. User already registered.", null, null, null);
					}
				}
				LOGGER.debug("EndUserRegistrationHandler verifyEndUser - Invalid OTP.");
				return new MobileAppResponse(request.getUsername(), null, FAILED,
						"We couldn't verify your phone. Please try again.", null, null, null);
			} else {
				return new MobileAppResponse(request.getUsername(), null, USER_NOT_REGISTERED,
						"User does not exists in our system.", null, null, null);
			}
		} catch (Throwable t) {
			LOGGER.debug("EndUserRegistrationHandler verifyMobile - Exception occurred: {}", t.getMessage());
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while verifying the user's mobile.", null, null, null);
		}
	}

	/**
	 * Registers an existing end user. It builds EndUserCredentials from the stored user and
	 * attaches an IdpUserLogin (cleartext password from the request, username = primary email) and
	 * exactly two KBA entries. It then calls updateuser with TRUE. A missing question1 or
	 * question2 makes the getQuestion calls throw, which becomes ERROR.
	 */
	public MobileAppResponse registerEndUser(MobileAppRequest request) {
		LOGGER.debug("EndUserRegistrationHandler registerEndUser");
		try {
			EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(request.getCustomerId(),
					request.getUsername(), false);
			Boolean isValidUser = StringUtils.isNotBlank(endUser.getPrimaryEmail());
			LOGGER.debug("EndUserRegistrationHandler verifyMobile - isValidUser: {}", isValidUser);
			if (isValidUser) {
				// The alternate email is set on the entity before EndUserCredentials is built from
				// it.
				endUser.setAlternateEmail(request.getAlternateEmail());
				EndUserCredentials creds = new EndUserCredentials(endUser);
				IdpUserLogin loginDetails = new IdpUserLogin();
				loginDetails.setCleartextPassword(request.getPassword());
				loginDetails.setCustomerId(endUser.getCustomerId());
				loginDetails.setEndUserId(endUser.getUserId());
				loginDetails.setUsername(endUser.getPrimaryEmail());
				creds.setIdpUserLogin(loginDetails);
				List<KbaDetails> kbaDetails = new ArrayList<>();
				// Both KBA entries are keyed by the stored primary email, not by the username the
				// client sent.
				kbaDetails.add(new KbaDetails(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						request.getQuestion1()
						.getQuestion(),
						request.getQuestion1().getAnswer()));
				kbaDetails.add(new KbaDetails(endUser.getCustomerId(), endUser.getPrimaryEmail(),
						request.getQuestion2()
						.getQuestion(),
						request.getQuestion2().getAnswer()));
				creds.setKbaDetailsList(kbaDetails);
				// The limit of 2 matches the two entries added just above.
				creds.setKbaQuestionLimit(2);
				LOGGER.debug("EndUserRegistrationHandler registerEndUser - EndUserCredentials: {}", creds);
				idpUserRegistrationHandler.updateuser(creds, TRUE);
				LOGGER.debug("EndUserRegistrationHandler registerEndUser - EndUser registered successfully.");
				return new MobileAppResponse(request.getUsername(), null, SUCCESS,
						"End user registration successful.", null, null, null);
			} else {
				LOGGER.error("Invalid request - User does not exist");
				return new MobileAppResponse(request.getUsername(), null, ERROR,
						"An error occurred while registering the user.", null, null, null);
			}
		} catch (Throwable t) {
			LOGGER.error("EndUserRegistrationHandler registerEndUser - Exception occurred: {}", t.getMessage());
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while registering the user.", null, null, null);
		}
	}

	/**
	 * Maps every stored credential for this user and application name, in list order, to a
	 * username/password token. Passwords are copied as stored, without the decryptPassword step
	 * used in getAppCredentials. An empty result still gives SUCCESS with an empty list.
	 */
	public MobileAppResponse getApplicationCredentials(MobileAppRequest request) {
		try {
			List<AppCredentials> appCredentials = appCredentialsHandler.getAppCredentialsListForEndUserByAppName(
					request.getCustomerId(), request.getUsername(), request.getApplication());
			// The list goes in the second constructor slot, which carries username/password
			// tokens.
			List<AppUsernamePasswordToken> appCredsList = new ArrayList<>();
			for (AppCredentials creds : appCredentials) {
				AppUsernamePasswordToken token = new AppUsernamePasswordToken();
				token.setUsername(creds.getUserName());
				token.setPassword(creds.getPassword());
				appCredsList.add(token);
			}
			MobileAppResponse response = new MobileAppResponse(request.getUsername(), appCredsList, SUCCESS,
					"App credentials.", null, null, null);
			return response;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while getting the credentials.", null, null, null);
		}
	}

	/**
	 * Builds an unsaved EndUser from the request, using the username as both the external id and
	 * the primary email. The second-factor method comes from the customer option
	 * ENDUSER_DEFAULT_2FA_AUTH_METHOD. When that value is null or blank, isNotBlank is false and
	 * the EMAIL type is used instead.
	 */
	private EndUser createEndUser(MobileAppRequest request) {
		EndUser endUser = new EndUser();
		endUser.setExternalEndUserId(request.getUsername());
		endUser.setPrimaryEmail(request.getUsername());
		endUser.setFname(request.getFname());
		endUser.setLname(request.getLname());
		endUser.setPrimaryPhone(request.getPhone());
		endUser.setAlternateEmail(request.getAlternateEmail());
		String defaultAuthenticationMethod = customerOptionsHandler
				.getCustomerOptionValue(request.getCustomerId(),
						ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
		defaultAuthenticationMethod = isNotBlank(defaultAuthenticationMethod) ? defaultAuthenticationMethod
				: AuthenticationType.EMAIL.getType();
		endUser.setSecondFactorAuthType(defaultAuthenticationMethod);
		return endUser;
	}

	/**
	 * Replaces the user's KBA answers. Two entries are built from question1 and question2, all
	 * existing entries for this username and customer are deleted, and then the new list is saved.
	 * Deleting first means a repeated call leaves exactly the newest two entries, not four. There
	 * is no try block, so failures reach the caller.
	 */
	public void configureKBA(MobileAppRequest request) {
		LOGGER.debug("MobileAppHandler Configuring KBA Details");
		List<KbaDetails> kbaDetails = new ArrayList<>();
		kbaDetails.add(new KbaDetails(request.getCustomerId(), request.getUsername(), request.getQuestion1().getQuestion()
				, request.getQuestion1().getAnswer()));
		kbaDetails.add(new KbaDetails(request.getCustomerId(), request.getUsername(), request.getQuestion2().getQuestion()
				, request.getQuestion2().getAnswer()));
		kbaHandler.deleteKbaDetail(request.getUsername(), request.getCustomerId());
		// Each entry's end-user key is set to the username before saving.
		for (int i = 0; i < kbaDetails.size(); i++) {
			kbaDetails.get(i).setEndUserKey(request.getUsername());
		}
		kbaHandler.saveKbaDetailsList(kbaDetails);
	}

	/**
	 * Returns the mobile application list for the end user's email exactly as the handler gives
	 * it. The status is always SUCCESS whenever no exception is thrown; exceptions reach the
	 * caller.
	 */
	public EndUserApplicationsResponse getEndUserApplications(EndUserApplicationsRequest request) {

		LOGGER.debug("EndUserRegistrationHandler getEndUserApplications");

		List<IdpCustomerApplications> applicationsList = idpCustomerApplicationsHandler
				.getMobileApplicationsListForEndUser(request.getCustomerId(), request.getEndUserEmail());
		EndUserApplicationsResponse response = new EndUserApplicationsResponse();
		response.setApplicationsList(applicationsList);
		response.setEndUserEmail(request.getEndUserEmail());
		response.setStatus(StatusCode.SUCCESS);
		return response;

	}

	/**
	 * Stamps customerId onto the caller's AppCredentials object, then passes it, the username and
	 * the app id to mobileInitiatedAppConfig. The response is SUCCESS whenever that call returns
	 * without throwing.
	 */
	public MobileAppResponse addAppCredentials(Long customerId, AppCredentials appCredentials, String userName,Long appId) {
		LOGGER.debug("MobileAppHandler addAppCredentials");
		
		appCredentials.setCustomerId(customerId);
		appCredentialsHandler.mobileInitiatedAppConfig(appCredentials,userName,appId);

		MobileAppResponse response = new MobileAppResponse(userName, null, SUCCESS, "SUCCESS", null, null, null);
		return response;
	}

	/**
	 * Like addAppCredentials, but for an existing row. The customerId is stamped on first, so the
	 * update carries the caller-supplied customer.
	 */
	public MobileAppResponse updateAppCredentials(Long customerId, AppCredentials appCredentials, String userName) {
		LOGGER.debug("MobileAppHandler updateAppCredentials");

		appCredentials.setCustomerId(customerId);

		appCredentialsHandler.updateExistingAppCredentials(appCredentials);

		MobileAppResponse response = new MobileAppResponse(userName, null, SUCCESS, "Crdentials updated.", null, null, null);
		// These setters repeat the status and username already passed to the constructor.
		response.setStatus(SUCCESS);
		response.setUsername(userName);

		return response;
	}

	/**
	 * Looks up credentials by customer, app id, name, username and group. The result is placed in
	 * the response without inspecting it, so the status is SUCCESS whatever the handler returns.
	 * Exceptions reach the caller.
	 */
	public MobileAppResponse getExistingAppCredentials(Long customerId, Long appId, String applicationName,
			String userName, Long groupId) {
		LOGGER.debug("MobileAppHandler getExistingAppCredentials");
		
		AppCredentials appCredentials = appCredentialsHandler.getExistingAppCredentials(customerId, appId, applicationName,
				userName, groupId);
		MobileAppResponse response = new MobileAppResponse(userName, null, SUCCESS, "App credentials.", appCredentials,
				null, null);
		response.setAppCredentials(appCredentials);
		response.setStatus(SUCCESS);
		response.setUsername(userName);
		return response;

	}

	/**
	 * Fetches the browser-extension login fields for one stored credential id and login page
	 * number. The page number goes through Long.valueOf, and a value it cannot convert throws and
	 * becomes ERROR. The fields go in the sixth constructor slot.
	 */
	public MobileAppResponse getAppLoginFields(MobileAppRequest request) {
		try {
			BrowserExtensionAppFields appFields = browserExtensionAppFieldsHandler
					.getAppFieldsByAppCredentialId(request.getAppId(), Long.valueOf(request.getAppLoginPageNumber()));
			LOGGER.debug("App Login Fields: {}", appFields);
			return new MobileAppResponse(request.getUsername(), null, SUCCESS, "App login fields and credentials", null,
					appFields, null);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while getting the App Login Fields and credentials.", null, null, null);
		}
	}

	/**
	 * Returns one stored credential with its password decrypted, after three gates. First,
	 * username, customerId and apiKey must be non-blank (FAILED "Incomplete request."). Second,
	 * the API key in CustomerKeysRegistry must equal the request's key and the loaded customer's
	 * id must equal the request's (FAILED "Invalid request."). Third, the credential row must
	 * belong to the same customer (also "Invalid request.").
	 */
	public MobileAppResponse getAppCredentials(MobileAppRequest request) {
		try {
			Long customerId = request.getCustomerId();
			String username = request.getUsername();
			String apiKey = request.getApiKey();
			// A null customerId makes toString throw here; the Throwable catch turns that into
			// ERROR rather than FAILED.
			if (isBlank(username) || isBlank(customerId.toString()) || isBlank(apiKey)) {
				LOGGER.debug("Username or customerId or API key is blank.");
				return new MobileAppResponse(request.getUsername(), null, FAILED, "Incomplete request.", null, null, null);
			}
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			String customerApiKey = CustomerKeysRegistry.getKey(customerId, "API");
			// StringUtils.equals compares null-safely. Both the key check and the customer-id
			// check give the same FAILED message, so the client cannot tell which one failed.
			if (!StringUtils.equals(customerApiKey, apiKey) || customer.getId().longValue() != customerId.longValue()) {
				LOGGER.debug("API Key or/and customerID does not match with the request");
				return new MobileAppResponse(request.getUsername(), null, FAILED, "Invalid request.", null, null, null);
			}
			LOGGER.debug("Getting credentials for the user.");

			AppCredentials appCredentials = appCredentialsHandler.getAppCredentialByRowId(request.getAppId());
			// Compares the credential row's customer with the customer that passed the API-key
			// check.
			if (appCredentials.getCustomerId().longValue() != customerId.longValue()) {
				LOGGER.debug("Invalid appID for user or customer, customer ID: " + customerId);
				return new MobileAppResponse(request.getUsername(), null, FAILED, "Invalid request.", null, null, null);
			}
			if (isBlank(appCredentials.getPassword())) {
				LOGGER.debug("Credentials not configured for this application.");
				// Caught by the SystemException branch below, so the client receives ERROR with
				// "Credentials not configured yet." as the message.
				throw new SystemException("Credentials not configured yet.", SystemErrorCode.IDP_SESSION_ERROR);
			}
			// The request's customer id is used for decryption; the check above has already made
			// it equal to the row's customer id.
			String password = idpCustomerApplicationsHandler.decryptPassword(appCredentials.getPassword(),
					request.getCustomerId());
			// The decrypted value replaces the stored one on the loaded object, which is then
			// returned in the fifth constructor slot.
			appCredentials.setPassword(password);
			return new MobileAppResponse(request.getUsername(), null, SUCCESS, "App login fields and credentials",
					appCredentials, null, null);
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			return new MobileAppResponse(request.getUsername(), null, ERROR, e.getMessage(), null, null, null);
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while getting the App Login Fields and credentials.", null, null, null);
		}
	}

	/**
	 * Behind the same blank and API-key gates as getAppCredentials, this builds a dashboard entry
	 * for each assigned application that is configured and of type EXT_SSO. Each entry's name and
	 * provider come from the application record. Its id is the first matching credential's id, and
	 * its URL is the ACS URL with launch parameters appended.
	 */
	public MobileAppResponse getApplicationDetails(MobileAppRequest request) {
		LOGGER.trace("getApplicationDetails");
		try {
			Long customerId = request.getCustomerId();
			String username = request.getUsername();
			String apiKey = request.getApiKey();
			if (isBlank(username) || isBlank(customerId.toString()) || isBlank(apiKey)) {
				LOGGER.debug("Username or customerId or API key is blank.");
				return new MobileAppResponse(request.getUsername(), null, FAILED, "Incomplete request.", null, null, null);
			}
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
			String customerApiKey = CustomerKeysRegistry.getKey(customerId, "API");
			if (!StringUtils.equals(customerApiKey, apiKey) || customer.getId().longValue() != customerId.longValue()) {
				LOGGER.debug("API Key or/and customerID does not match with the request");
				return new MobileAppResponse(request.getUsername(), null, FAILED, "Invalid request.", null, null, null);
			}
			LOGGER.debug("Getting applications list for user: {} customerId: {}", username, customerId);
			List<IdpCustomerApplications> applicationsList = idpCustomerApplicationsHandler
					.getIdpApplicationsListForEnduser(customerId, username);
			List<DashboardAppDetailToken> appDetails = new ArrayList<>();
			// No assigned apps gives SUCCESS with "No apps assigned". Assigned apps that all fail
			// the filter give "No apps configured" further down.
			if (applicationsList.isEmpty()) {
				LOGGER.debug("No apps assigned to the user");
				return new MobileAppResponse(request.getUsername(), null, SUCCESS, "No apps assigned to the user.",
						null, null, null);
			}
			for (IdpCustomerApplications app : applicationsList) {
				// only configured EXT_SSO apps are listed
				if (app.getIsAppConfigured() && StringUtils.equals(app.getAppType(), "EXT_SSO")) {
					LOGGER.debug("ID of Application: {}", app.getAppId());
					IdpApplications idpApplication = idpApplicationsHandler.getIdpApplicationByAppId(app.getAppId());
					DashboardAppDetailToken appDetail = new DashboardAppDetailToken();
					appDetail.setAppName(idpApplication.getApplicationName());
					appDetail.setApplicationProviderName(idpApplication.getApplicationProviderName());
					appDetail.setAppUrl(idpApplication.getAcsUrl());
					List<AppCredentials> appCredentialsList = new ArrayList<>();
					// Shared accounts take credentials by customer, application id and group name.
					// Other apps take the credentials this user holds for the application's name.
					if (app.getIsSharedAccount()) {
						appCredentialsList = appCredentialsHandler.getAppCredentialsByAppIdForCustomer(customerId,
								idpApplication.getApplicationId(), app.getGroupName());
					}else {
						appCredentialsList = appCredentialsHandler.getAppCredentialsListForEndUserByAppName(customerId, username, idpApplication.getApplicationName());
					}
					// The first credential's id becomes the entry's appId and goes into its URL.
					// An empty credential list makes get(0) throw, and the Throwable catch then
					// returns ERROR for the whole request, not just this app.
					appDetail.setAppId(appCredentialsList.get(0).getId());
					appDetail.setAppIdUsernameList(getAppIdUsernameDetails(appCredentialsList));
					// Parameters are appended straight onto the ACS URL with no separator, so a
					// well-formed query needs the ACS URL to already end in "?" or "&". For
					// example, an ACS URL ending in "?" with appId 42 becomes "...?appId=42&env="
					// followed by ENVIRONMENT_TYPE.
					StringBuffer externalUrl =new StringBuffer(idpApplication.getAcsUrl());
					// For this one application name, matched exactly, the parameter is called
					// applicationId instead of appId.
					if(StringUtils.equals(idpApplication.getApplicationName(), "Office365 Online")) {
						externalUrl.append("applicationId=").append(appDetail.getAppId()).append("&env=").append(ENVIRONMENT_TYPE);
					} else {
						externalUrl.append("appId=").append(appDetail.getAppId()).append("&env=").append(ENVIRONMENT_TYPE);
					}
					// Overwrites the plain ACS URL set earlier in this loop with the URL that
					// carries the parameters.
					appDetail.setAppUrl(externalUrl.toString());
					appDetails.add(appDetail);
				}
			}
			if (appDetails.isEmpty()) {
				LOGGER.debug("No apps configured for the user");
				return new MobileAppResponse(request.getUsername(), null, SUCCESS, "No apps configured for the user.",
						null, null, null);
			}
			// The dashboard entries go in the seventh constructor slot.
			MobileAppResponse response = new MobileAppResponse(request.getUsername(), null, SUCCESS,
					"App login fields and credentials", null, null, appDetails);
			return response;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(e.getMessage(), e);
			MobileAppResponse response = new MobileAppResponse(request.getUsername(), null, ERROR, e.getMessage(),
					null, null, null);
			return response;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return new MobileAppResponse(request.getUsername(), null, ERROR,
					"An error occurred while getting the application details.", null, null, null);
		}
	}
	
	/**
	 * Pairs each credential's id with its username, keeping the input order. An empty input gives
	 * an empty list.
	 */
	private List<AppIdUsernameToken> getAppIdUsernameDetails(List<AppCredentials> appCredentialsList) {
		List<AppIdUsernameToken> appIdUsernameTokenList = new ArrayList<>();
		for (AppCredentials appCred : appCredentialsList) {
			AppIdUsernameToken appIdUsernameToken = new AppIdUsernameToken(appCred.getId(), appCred.getUserName());
			appIdUsernameTokenList.add(appIdUsernameToken);
		}

		return appIdUsernameTokenList;
	}
}
