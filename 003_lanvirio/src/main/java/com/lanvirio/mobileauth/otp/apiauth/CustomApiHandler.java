/*
 * Authenticates and validates users against a customer-configured external HTTP API, then maps the
 * outcome onto Lanvirio users. Every public entry point goes through authenticateCredentials. It
 * picks the authentication or validation endpoint, fills the ##username## and ##password##
 * placeholders in the configured body template, and POSTs the result. One of the two getStatus
 * overloads then judges the JSON reply against the configured status key, criteria and expected
 * value. On success the handler refreshes the stored user's names, returns the raw reply to the
 * broker flow, or creates the user just-in-time through EndUserHandler.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.google.gson.Gson;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.common.utils.JSONUtils;
import org.apache.struts2.ServletActionContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class CustomApiHandler implements ApiHandlerFactory {

	private static final Logger LOGGER = LogManager.getLogger(CustomApiHandler.class.getName());
	
	/**
	 * Label carried by every TestAuthResponse this class builds, whether the test passes or fails.
	 */
	private static final String TEST_VALIDATION = "Test Validation";

	@Autowired
	private EndUserHandler endUserHandler;
	@Autowired
	private UserProvisioningHandler userProvisioningHandler;
    @Autowired
	private PasswordPolicyHandler passwordPolicyHandler;
	
	/*
	 * For validation of API Configurations
	 */
	@Override
	public TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration,
			String option) {
		// The option is passed straight through as the usage string, so only "AUTHENTICATE" hits
		// the authentication endpoint. Any other value hits the validation endpoint.
		try {
			LOGGER.debug(("validateIdpUserCredentials - Making API call to authenticate user credentials"));
			JSONObject response = new JSONObject(
					authenticateCredentials(externalApiConfiguration, userLogin, option, null));
			String statusMessage = "";
			return getStatus(response, externalApiConfiguration, statusMessage);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
			return new TestAuthResponse(TEST_VALIDATION, StatusCode.CUSTOMER_NOT_FOUND, "API configuration incorrect");
		}
	}
	
	/*
	 * Used in JIT provisioning
	 */
	@Override
	public EndUser createUsersinLanvirio(Long customerId, ExternalApiConfiguration externalApiConfiguration,
			TransientUserLogin transientUserLogin, ExternalIdpConfiguration externalIdpConfiguration) throws LicenseException {
		 EndUser endUser = new EndUser();
		// Calls the validation endpoint, not the authentication endpoint, to decide whether the
		// user may be provisioned.
		String jsonResponse = authenticateCredentials(externalApiConfiguration, convertTransienttoUserLogin(transientUserLogin),"VALIDATE",null);
		 Map<String, Object> response = JSONUtils.parseJSON(jsonResponse);	
		 // Uses the map-based overload, which checks responseStatus and responseStatusMessage
		 // rather than the success-status criteria used by the test and validate paths.
		 Boolean condition = getStatus( response,	externalApiConfiguration);
		 LOGGER.debug("Condition check:{} ",condition);
		if (condition) {		
			PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
			String identifier=new StringBuilder().append(externalApiConfiguration.getApiType()).append(": ").append(externalApiConfiguration.getIdentifier()).toString();
			// When either flag is set, the JIT creator gets the raw API reply to build the user
			// from. A null result falls through to the minimal user built below.
			if(BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin())||BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {
			EndUser endUserFromJit =endUserHandler.autoCreateEndUserWithJIT(customerId,externalApiConfiguration.getExternalIdentityId(),jsonResponse,SourceType.EXTERNAL_USER_STORE.getLabel(),identifier);
			if(endUserFromJit!=null) return endUserFromJit;
			}
			// Without the JIT path only the username, a synthetic email, the customer and the
			// source are known.
			endUser.setPrimaryEmail(createDummyEmail(transientUserLogin.getUsername()));
			endUser.setUsername(transientUserLogin.getUsername());
			endUser.setCustomerId(customerId);
			endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
			endUser.setSourceIdentifier(identifier);
		try {
			endUser = endUserHandler.addUserDetails(endUser,"");
			LOGGER.debug("---EndUserDetails added successfully!!---{}",endUser);
			// Registration uses the customer's password policy, fetched before the JIT branch so
			// both paths share it.
			return endUserHandler.autoRegisterUser(endUser, passwordPolicy);
		} catch (BusinessException e) {
			// A duplicate email, username or phone means the user already exists, so the existing
			// record is looked up by the login name and returned instead of failing provisioning.
			if (e.getErrorCode() == BusinessErrorCode.ENDUSER_EMAIL_EXISTS
					|| e.getErrorCode() == BusinessErrorCode.ENDUSER_USERNAME_EXISTS
					|| e.getErrorCode() == BusinessErrorCode.ENDUSER_PHONE_EXISTS) {
				LOGGER.debug("EndUser with username {} already exists under the customer {}", endUser.getUsername(),
						endUser.getCustomerId());
				 return endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId,transientUserLogin.getUsername(),false);				
			} else {
				LOGGER.debug("Unknown Error occurred while adding the user");
				// Any other business error yields an empty EndUser rather than an exception.
				return new EndUser();
			}
		}
	}
		// Reached only when the status check fails; returns the empty EndUser created at the
		// start.
		return endUser;
	}
	
	
	@Override
	public ApiAuthResponse validateIdpUserCredentials(IdpUserLogin userLogin,
			ExternalApiConfiguration externalApiConfiguration) {
		try {
			String jsonString=authenticateCredentials(externalApiConfiguration, userLogin,"VALIDATE",null);
			JSONObject response = new JSONObject(jsonString);
			LOGGER.debug(("Updating users in lanviRio"));
			TestAuthResponse authResponse = getStatus(response, externalApiConfiguration, "");
			// Only a SUCCESS status triggers the name sync and a positive result carrying the raw
			// JSON reply for later use.
			if (authResponse.getStatusCode().equals(StatusCode.SUCCESS)) {
				// Names come from the reply's "data" object. A missing object or field yields an
				// empty string, which is then written to the user.
				updateUsersinLanvirio(userLogin.getCustomerId(), userLogin.getUsername(),
						getNestedInformation(response, "firstName"),
						getNestedInformation(response, "lastName"));
				return new ApiAuthResponse(Boolean.TRUE, jsonString);
			} else {
				return new ApiAuthResponse(Boolean.FALSE);
			}
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
			return new ApiAuthResponse(Boolean.FALSE);
		}

	}

	/*
	 * Method Used in Broker User Authentication Flow
	 */
	@Override
	public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,
			ExternalApiConfiguration externalApiConfiguration) {
		try {
			LOGGER.info("CustomApiHandler validateAPICredentials user : "+transientUserLogin.getUsername());
		IdpUserLogin userLogin = convertTransienttoUserLogin(transientUserLogin);
			JSONObject response = new JSONObject(authenticateCredentials(externalApiConfiguration, userLogin,"AUTHENTICATE",null));
			LOGGER.debug("broker flow response: {}", response);
			return response;
		} catch (JSONException j) {
			LOGGER.error(j.getMessage(), j);
			throw new BusinessException(j, BusinessErrorCode.UNEXPECTED_ERROR);
		}
	}

	/**
	 * Same as the two-argument overload, but a non-empty destinationAppUUID is forwarded to the
	 * API as an X-Destination header.
	 */
	public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,
	ExternalApiConfiguration externalApiConfiguration,String destinationAppUUID) {
		try {
			LOGGER.info("CustomApiHandler validateAPICredentials user : {}", transientUserLogin.getUsername());
			IdpUserLogin userLogin = convertTransienttoUserLogin(transientUserLogin);
		JSONObject response = new JSONObject(
			authenticateCredentials(externalApiConfiguration, userLogin,"AUTHENTICATE",destinationAppUUID));
			LOGGER.debug("broker flow response: {}", response);
			return response;
		} catch (JSONException j) {
			LOGGER.debug(j.getMessage(), j);
			throw new BusinessException(j, BusinessErrorCode.UNEXPECTED_ERROR);
		}
	}
	

	/**
	 * Failures are swallowed so that a name sync problem never changes an authentication result
	 * that has already succeeded.
	 */
	private void updateUsersinLanvirio(Long customerId, String username, String firstName, String lastName) {
		try {
			EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, true);
			endUser.setFname(firstName);
			endUser.setLname(lastName);
			endUserHandler.updateEndUser(endUser);
		} catch (Exception e) {
			LOGGER.debug("Error in updating the Users via API");

		}
	}

	/**
	 * The reply is flattened into a key-to-values map, so configured status keys are matched
	 * against flattened names. The result starts as SUCCESS and is downgraded by the checks below.
	 * The incoming statusMessage is replaced before use.
	 */
	private TestAuthResponse getStatus(JSONObject response, ExternalApiConfiguration externalApiConfiguration,
			String statusMessage) {
		try {
			Map<String, String[]> attributes = new HashMap<>();
			attributes.putAll(Utility.convertJsonToMap(response, "", attributes));
			
			StatusCode statusCode = StatusCode.SUCCESS;
			statusMessage = "Test was successful. API Configuration is correct.";
			
			// With a success key configured, a missing key fails outright. A present key is
			// checked by the criteria against its first value. Example: key "status", criteria
			// "equals", value "ok" and reply {"status":"OK"} give SUCCESS, because the comparison
			// ignores case.
			if(StringUtils.isNotBlank(externalApiConfiguration.getSuccessStatus())) {
				if(attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
					if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "equals")
							&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
						String value = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
						statusCode = StringUtils.equalsIgnoreCase(value, externalApiConfiguration.getSuccessStatusValue())
								? statusCode
								: StatusCode.FAILED;
					} else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "not_blank")
							&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
						statusCode = StringUtils.isNotBlank(attributes.get(externalApiConfiguration.getSuccessStatus())[0])
								? statusCode
								: StatusCode.FAILED;
					} else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "contains_email")
							&& attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
						String emailAddress = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
						// contains_email passes only when the value is a valid email address per
						// Utility.
						statusCode = Utility.isValidEmailAddress(emailAddress) ? 
								statusCode : StatusCode.FAILED;
					}
				}
				else {
					statusMessage = "Authentication Failed. Please check your credentials or Configuration.";
					statusCode = StatusCode.FAILED;
				}
			}
			else {
					// Without a success key the logic is inverted: the mere presence of the
					// responseStatus key marks the reply as a failure.
					if (attributes.containsKey(externalApiConfiguration.getResponseStatus())) {
						statusCode = StatusCode.FAILED;
						statusMessage = "Authentication Failed. Please check your credentials or Configuration.";
					}	
			}
			return new TestAuthResponse(TEST_VALIDATION, statusCode, statusMessage);
		} catch (JSONException e) {
			LOGGER.error(e.getMessage(), e);
			return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, statusMessage);
		}
	}

	/**
	 * True when no responseStatus key is configured. Otherwise the value under that key must parse
	 * to 1 or equal the configured message. Example: key "code" and reply {"code":1} give "1",
	 * which is 1, so the result is true.
	 */
	private Boolean getStatus(Map response, ExternalApiConfiguration externalApiConfiguration) {

		// a non-numeric status value falls through to the comparison with the configured status message
		return StringUtils.isEmpty(externalApiConfiguration.getResponseStatus()) ||
				NumberUtils.toInt(response.get(externalApiConfiguration.getResponseStatus()).toString()) == 1
					|| response.get(externalApiConfiguration.getResponseStatus()).equals(externalApiConfiguration.getResponseStatusMessage());
	}

	private String authenticateCredentials(ExternalApiConfiguration externalApiConfiguration, IdpUserLogin userLogin,String usageString,String appUuid) {
		LOGGER.debug(("CustomAPIHandler.authenticateCredentials: Authenticate API credentials"));
		String contentType=externalApiConfiguration.getUserAuthenticationContentType();
		// An unset content type defaults to JSON. The value also decides how placeholder values
		// are escaped and which HTTP helper sends the body.
		if(StringUtils.isEmpty(contentType)) contentType="application/json";
		String requestBody="";
		String response ="";
		HashMap<String, String> headers = new HashMap<>();
		String apiUrl="";
		// "AUTHENTICATE" selects the authentication URL, body template and header. Every other
		// usage string selects the validation set.
		if("AUTHENTICATE".equals(usageString)) {
			requestBody=resolveUsernamePasswordParameters(externalApiConfiguration.getUserAuthenticationParameters(),userLogin,contentType);
			if (StringUtils.isNotBlank(externalApiConfiguration.getUserAuthenticationHeaderKey())) {
				headers.put(externalApiConfiguration.getUserAuthenticationHeaderKey(),externalApiConfiguration.getUserAuthenticationHeaderValue());
			}
			apiUrl=externalApiConfiguration.getUserAuthenticationUrl();
		}
		else {
			requestBody=resolveUsernamePasswordParameters(externalApiConfiguration.getUserValidationParameters(),userLogin,contentType);
			if (StringUtils.isNotBlank(externalApiConfiguration.getUserValidationHeaderKey())) {
				headers.put(externalApiConfiguration.getUserValidationHeaderKey(),externalApiConfiguration.getUserValidationHeaderValue());
			}
			apiUrl=externalApiConfiguration.getUserValidationUrl();
		}
		addDestinationUUid(appUuid,headers);

		// For form encoding the template is still written as JSON: it is parsed into a map and
		// each entry becomes a form field.
		if(StringUtils.equalsIgnoreCase(contentType,"application/x-www-form-urlencoded")) {
			Map<String, String> data = new Gson().fromJson(requestBody, Map.class);
			ArrayList<NameValuePair> formData = new ArrayList<>();
			for (Map.Entry<String, String> entry : data.entrySet()) {
				formData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
			}
			response = Http5Utils.sendPostKeyValuePairRequest(apiUrl, formData, ContentType.parse(contentType), headers);
		}
		else{
			response = Http5Utils.sendPostRequest(apiUrl,requestBody, ContentType.parse(contentType), headers);
		}
		return response;
	}

	/**
	 * The header is added only for a non-empty UUID, so the single-UUID-less callers send no
	 * X-Destination.
	 */
	private void addDestinationUUid(String appUuid, Map<String, String> headers) {
		if (StringUtils.isNotEmpty(appUuid))
			headers.put("X-Destination", appUuid);
	}

	private String resolveUsernamePasswordParameters(String apiParameters, IdpUserLogin idpUserLogin,String contentType) {
		try {
			EndUser endUser =endUserHandler.getEndUserByUsernameOrEmailOrPhone(idpUserLogin.getCustomerId(), idpUserLogin.getUsername(), false);
			String username=idpUserLogin.getUsername();
			String password=idpUserLogin.getCleartextPassword();
			if(!StringUtils.isBlank(endUser.getUsername())) apiParameters=apiParameters.replace("##username##", encodeParameterValue(endUser.getUsername(), contentType)); else apiParameters=apiParameters.replace("##username##", encodeParameterValue(username, contentType));
			// A null password leaves the ##password## placeholder untouched.
			if (password != null) apiParameters = apiParameters.replace("##password##", encodeParameterValue(password, contentType));
			return apiParameters;
		} catch (Exception e) {
			LOGGER.error(e.getMessage(),e);
			return "";
		}
		
	}

	private String encodeParameterValue(String value, String contentType) {
		if (value == null) {
			return null;
		}
		// JSON and form bodies both begin as JSON text, so values get JSON escaping. quote wraps
		// the value in quotes and escapes it; the substring drops the outer quotes. Example: a"b
		// becomes "a\"b", which is trimmed to a\"b.
		if (StringUtils.containsIgnoreCase(contentType, "json")
				|| StringUtils.equalsIgnoreCase(contentType, "application/x-www-form-urlencoded")) {
			String quoted = JSONObject.quote(value);
			return quoted.substring(1, quoted.length() - 1);
		}
		return value;
	}
	
	private String createDummyEmail(String username) {
		StringBuilder stringBuilder = new StringBuilder(username);
	    CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) ServletActionContext.getRequest().getSession(true)
				.getAttribute("brandingPreferences");
		String companyName = brandingPreferences.getCompanyName();
		if (companyName != null) {
			stringBuilder.append("@");
			stringBuilder.append(companyName);
			stringBuilder.append(".com");
			return stringBuilder.toString();
		} 
		else return username;
		
	}	
	

	private String getNestedInformation(JSONObject response, String field) {
		try {
			JSONObject nested = response.getJSONObject("data");
			return nested.getString(field);
		} catch (JSONException e) {			
				LOGGER.error(e.getMessage(), e);
				return "";
		}
	}
	
	/**
	 * Copies only the customer id, username and plaintext password, which is all the
	 * request-building code reads.
	 */
	private IdpUserLogin convertTransienttoUserLogin(TransientUserLogin transientUser) {
		IdpUserLogin userLogin = new IdpUserLogin();
		userLogin.setCustomerId(transientUser.getCustomerId());
		userLogin.setUsername(transientUser.getUsername());
		userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
		return userLogin;
	}

	
}
