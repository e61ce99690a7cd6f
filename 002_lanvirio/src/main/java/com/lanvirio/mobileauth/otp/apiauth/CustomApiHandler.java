/*
 * Checks end-user credentials against a customer-configured external HTTP API and turns the reply
 * into test results, pass/fail answers or local end-user records. Each public entry point builds
 * or takes an IdpUserLogin and calls authenticateCredentials. That method fills the ##username##
 * and ##password## placeholders in the configured parameter template, adds the configured header
 * and an optional X-Destination header, and posts JSON, form or raw data. The JSON reply is judged
 * either by the JSONObject overload of getStatus, which uses the success key and criteria, or by
 * the Map overload, which uses the response status key. createDummyEmail reads the current Struts
 * request session, so createUsersinLanvirio can only reach its manual-creation branch while a
 * request is active.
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
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

import static java.lang.Boolean.FALSE;
import static java.lang.Boolean.TRUE;

public class CustomApiHandler implements ApiHandlerFactory {

    private static final Logger LOGGER = LogManager.getLogger(CustomApiHandler.class.getName());
    /**
     * Label placed as the first field of every TestAuthResponse built in this class.
     */
    private static final String TEST_VALIDATION = "Test Validation";

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private UserProvisioningHandler userProvisioningHandler;

    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;

    /**
     * The option is passed through as the usage string: "AUTHENTICATE" uses the authentication
     * URL, parameters and header, and any other value uses the validation ones. No app UUID is
     * passed, so no X-Destination header is sent. A reply that is not a JSON object is reported as
     * CUSTOMER_NOT_FOUND.
     */
    public TestAuthResponse testConfiguration(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration, String option) {
        try {
            LOGGER.debug("validateIdpUserCredentials - Making API call to authenticate user credentials");
            JSONObject response = new JSONObject(authenticateCredentials(externalApiConfiguration, userLogin, option, null));
            // getStatus overwrites this message once map conversion succeeds, so the value passed
            // here only comes back if conversion throws first.
            String statusMessage = "";
            return getStatus(response, externalApiConfiguration, statusMessage);
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return new TestAuthResponse(TEST_VALIDATION, StatusCode.CUSTOMER_NOT_FOUND, "API configuration incorrect");
        }
    }

    /**
     * Runs the validation call and continues only when the Map overload of getStatus accepts the
     * reply. The user then comes from JIT when it is enabled and returns a user, or is added and
     * registered here. If the username, email or phone is a duplicate, the existing user is looked
     * up instead. Other business errors yield a blank EndUser, and so does a rejected reply.
     */
    public EndUser createUsersinLanvirio(Long customerId, ExternalApiConfiguration externalApiConfiguration, TransientUserLogin transientUserLogin, ExternalIdpConfiguration externalIdpConfiguration) throws LicenseException {

        EndUser endUser = new EndUser();
        String jsonResponse = authenticateCredentials(externalApiConfiguration,convertTransienttoUserLogin(transientUserLogin),"VALIDATE",null);
        Map response = OauthUtility.parseJSON(jsonResponse);
        Boolean condition = getStatus(response, externalApiConfiguration);
        LOGGER.debug("Condition check:{} ", condition);
        if(condition) {
            PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);
            // Stored as the source identifier; for example, api type "CUSTOM" and identifier "hr"
            // give "CUSTOM: hr".
            String identifier = externalApiConfiguration.getApiType()+": "+externalApiConfiguration.getIdentifier();

            // end user login or password migration enabled - create the user through JIT
            if(BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin()) || BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {
                // JIT receives the raw reply text. A null result falls through to the manual
                // creation below.
                EndUser endUserFromJit = endUserHandler.autoCreateEndUserWithJIT(customerId, externalApiConfiguration.getExternalIdentityId(), jsonResponse,
                        SourceType.EXTERNAL_USER_STORE.getLabel(), identifier);
                if (endUserFromJit != null) {
                    //enduser exists or created using jit - return end user
                    return endUserFromJit;
                }
            }
                // Builds a placeholder address from the username and the company name in the
                // session branding preferences.
                endUser.setPrimaryEmail(createDummyEmail(transientUserLogin.getUsername()));
                endUser.setUsername(transientUserLogin.getUsername());
                endUser.setCustomerId(customerId);
                endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
                endUser.setSourceIdentifier(identifier);
                try {
                    // Registration with the customer's password policy happens only after the
                    // details have been stored; if storing throws, autoRegisterUser is never
                    // reached.
                    endUser = endUserHandler.addUserDetails(endUser, "");
                    LOGGER.debug("---EndUserDetails added successfully!!---{}", endUser);
                    return endUserHandler.autoRegisterUser(endUser, passwordPolicy);
                } catch (BusinessException e) {
                    // A duplicate email, username or phone means the user already exists, so the
                    // stored record is returned instead of failing the login.
                    if (e.getErrorCode() == BusinessErrorCode.ENDUSER_EMAIL_EXISTS || e.getErrorCode() == BusinessErrorCode.ENDUSER_USERNAME_EXISTS || e.getErrorCode() == BusinessErrorCode.ENDUSER_PHONE_EXISTS) {
                        LOGGER.debug("EndUser with username {} already exists under the customer {}", endUser.getUsername(), endUser.getCustomerId());
                        return endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, transientUserLogin.getUsername(), FALSE);
                    } else {
                        // Other business error codes are only logged; control then reaches the
                        // blank EndUser below instead of rethrowing.
                        LOGGER.debug("Unknown Error occurred while adding the user");
                    }
                }
            return new EndUser();
        }
        // Reached only when the status check rejects the reply, so callers get an EndUser with no
        // fields set rather than null.
        return endUser;
    }

    /**
     * Sends the validation call and judges the reply with the JSONObject overload of getStatus. On
     * SUCCESS it copies data.firstName and data.lastName into the stored user and returns TRUE
     * with the raw JSON text. Any other status, or a reply that is not valid JSON, returns FALSE.
     */
    public ApiAuthResponse validateIdpUserCredentials(IdpUserLogin userLogin, ExternalApiConfiguration externalApiConfiguration) {
        try {
            final String jsonString = authenticateCredentials(externalApiConfiguration, userLogin, "VALIDATE",null);
            JSONObject response = new JSONObject(jsonString);
            LOGGER.debug("Updating users in lanviRio");
            TestAuthResponse authResponse = getStatus(response, externalApiConfiguration, "");

            if(authResponse.getStatusCode().equals(StatusCode.SUCCESS)) {
                // If the data object or a field is missing, getNestedInformation yields an empty
                // string, and that empty string is written as the name.
                updateUsersinLanvirio(userLogin.getCustomerId(),userLogin.getUsername(),getNestedInformation(response,"firstName"),getNestedInformation(response,"lastName"));
                return new ApiAuthResponse(TRUE, jsonString);
            }
            return new ApiAuthResponse(FALSE);
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new ApiAuthResponse(FALSE);
    }



    /**
     * Uses the authentication URL and parameters with no X-Destination header and returns the
     * parsed reply without judging it. A reply that is not a JSON object becomes a
     * BusinessException with UNEXPECTED_ERROR.
     */
    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,ExternalApiConfiguration externalApiConfiguration){
        try {
            LOGGER.info("CustomApiHandler validateAPICredentials user : " + transientUserLogin.getUsername());
            IdpUserLogin userLogin = convertTransienttoUserLogin(transientUserLogin);
            JSONObject response = new JSONObject(authenticateCredentials(externalApiConfiguration, userLogin,"AUTHENTICATE", null));
            LOGGER.debug("broker flow response: {}", response);
            return response;
        } catch (JSONException j){
            LOGGER.error(j.getMessage(), j);
            throw new BusinessException(j, BusinessErrorCode.UNEXPECTED_ERROR);
        }
    }

    /**
     * Same as the two-argument overload, except that a non-empty destinationAppUUID is sent in the
     * X-Destination header.
     */
    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin,ExternalApiConfiguration externalApiConfiguration, String destinationAppUUID){
        try {
            LOGGER.info("CustomApiHandler validateAPICredentials user : {}", transientUserLogin.getUsername());
            IdpUserLogin userLogin = convertTransienttoUserLogin(transientUserLogin);
            JSONObject response = new JSONObject(authenticateCredentials(externalApiConfiguration, userLogin,"AUTHENTICATE", destinationAppUUID));
            LOGGER.debug("broker flow response: {}", response);
            return response;
        } catch (JSONException j){
            LOGGER.debug(j.getMessage(), j);
            throw new BusinessException(j, BusinessErrorCode.UNEXPECTED_ERROR);
        }
    }

    /**
     * Any exception, including a failed lookup, is swallowed and logged at debug level, so a
     * failed name update never fails the surrounding credential check.
     */
    private void updateUsersinLanvirio(Long customerId, String username,String firstName,String lastNmae) {
        try {
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, TRUE);
            endUser.setFname(firstName);
            endUser.setLname(lastNmae);
            endUserHandler.updateEndUser(endUser);
        }catch (Exception e){
            LOGGER.debug("Error in updating the Users via API");
        }
    }

    /**
     * Flattens the reply into a key-to-String[] map and judges it. If a success key is configured
     * and missing from the reply, the result is FAILED. If it is present, its first value is
     * tested by the criteria: "equals" compares it case-insensitively with the success value,
     * "not_blank" requires text, and "contains_email" requires a valid address. Any other criteria
     * value leaves SUCCESS. For example, with key "status", criteria "equals" and value "ok", a
     * reply whose status is "OK" gives SUCCESS.
     */
    private TestAuthResponse getStatus(JSONObject response, ExternalApiConfiguration externalApiConfiguration, String statusMessage) {
        try {
            Map<String, String[]> attributes = new HashMap<>();
            attributes.putAll(Utility.convertJsonToMap(response, "", attributes));
            StatusCode statusCode=StatusCode.SUCCESS;
            statusMessage="Test was successful. API Configuration is correct.";
            if(StringUtils.isNotBlank(externalApiConfiguration.getSuccessStatus())) {
                if (attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                    if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "equals") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                        String value = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
                        statusCode = StringUtils.equalsIgnoreCase(value, externalApiConfiguration.getSuccessStatusValue()) ?
                                statusCode :
                                StatusCode.FAILED;
                    }
                    else if(StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(),"not_blank") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())){
                        statusCode = StringUtils.isNotBlank(attributes.get(externalApiConfiguration.getSuccessStatus())[0]) ?
                                statusCode :
                                StatusCode.FAILED;
                    }
                    else if(StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(),"contains_email") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                        String emailAddress = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
                        statusCode = Utility.isValidEmailAddress(emailAddress)? statusCode: StatusCode.FAILED;
                    }
                } else {
                    statusMessage="Authentication Failed. Please check your credentials or Configuration.";
                    statusCode=StatusCode.FAILED;
                }
                return new TestAuthResponse(TEST_VALIDATION, statusCode, statusMessage);
            }
            else if(attributes.containsKey(externalApiConfiguration.getResponseStatus())){
                statusCode=StatusCode.FAILED;
                statusMessage="Authentication Failed. Please check your credentials or Configuration.";
            }
            return new TestAuthResponse(TEST_VALIDATION, statusCode, statusMessage);
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, statusMessage);
        }
    }

    /**
     * Accepts the reply when no response-status key is configured. Otherwise the value under that
     * key must parse to the integer 1 or equal the configured response-status message; for
     * example, with key "code", a reply containing code 1 is accepted.
     */
    private Boolean getStatus(Map response, ExternalApiConfiguration externalApiConfiguration) {
        return StringUtils.isEmpty(externalApiConfiguration.getResponseStatus()) ||  Integer.parseInt(response.get(externalApiConfiguration.getResponseStatus()).toString())==1 ||
                response.get(externalApiConfiguration.getResponseStatus()).equals(externalApiConfiguration.getResponseStatusMessage());
    }



    /**
     * Returns the raw response text from the HTTP call; callers parse it as JSON.
     */
    private String authenticateCredentials(ExternalApiConfiguration externalApiConfiguration, IdpUserLogin userLogin, String usageString, String appUuid) {

        LOGGER.debug("CustomAPIHandler.authenticateCredentials: Authenticate API credentials");
        // An empty content type defaults to application/json, and that type then decides both the
        // parameter encoding and the way the request is posted.
        String contentType = externalApiConfiguration.getUserAuthenticationContentType();
        if(StringUtils.isEmpty(contentType)) {
            contentType = "application/json";
        }
        String requestBody = "";
        String response = "";
        HashMap<String, String> headers = new HashMap<>();
        String apiUrl="";
        // Only the exact string "AUTHENTICATE" selects the authentication settings; "VALIDATE" and
        // any other usage string fall to the validation settings.
        if("AUTHENTICATE".equals(usageString)) {
            requestBody = resolveUsernamePasswordParameters(externalApiConfiguration.getUserAuthenticationParameters(),
                    userLogin, contentType);

            if (StringUtils.isNotBlank(externalApiConfiguration.getUserAuthenticationHeaderKey())) {
                headers.put(externalApiConfiguration.getUserAuthenticationHeaderKey(),
                        externalApiConfiguration.getUserAuthenticationHeaderValue());
            }
            apiUrl=externalApiConfiguration.getUserAuthenticationUrl();
        }else{
            requestBody = resolveUsernamePasswordParameters(externalApiConfiguration.getUserValidationParameters(),
                    userLogin, contentType);

            if (StringUtils.isNotBlank(externalApiConfiguration.getUserValidationHeaderKey())) {
                headers.put(externalApiConfiguration.getUserValidationHeaderKey(),
                        externalApiConfiguration.getUserValidationHeaderValue());
            }
            apiUrl=externalApiConfiguration.getUserValidationUrl();
        }
        // This runs after the configured header is put into the map, so an X-Destination header
        // from configuration is replaced when an app UUID is given.
        addDestinationUUid(appUuid, headers);
        // For form posts, the resolved template must be JSON object text: Gson parses it into a
        // map and each entry becomes a form pair. For example, a template {"user":"##username##"}
        // becomes the pair user=<resolved username>.
        if(StringUtils.equalsIgnoreCase(contentType,"application/x-www-form-urlencoded")) {
            Map<String, String> data = new Gson().fromJson(requestBody, Map.class);
            ArrayList<NameValuePair> formData = new ArrayList<>();
            for (Map.Entry<String, String> entry : data.entrySet()) {
                formData.add(new BasicNameValuePair(entry.getKey(), entry.getValue()));
            }
            response = Http5Utils.sendPostKeyValuePairRequest(apiUrl, formData,
                    ContentType.parse(contentType), headers);

        }else {
            // All other content types post the resolved template unchanged as the request body.
            response = Http5Utils.sendPostRequest(apiUrl, requestBody,
                    ContentType.parse(contentType), headers);
        }
        return response;
    }

    private void addDestinationUUid(String appUuid, Map<String, String> headers) {
        if(StringUtils.isNotEmpty(appUuid)) {
            headers.put("X-Destination", appUuid);
        }
    }

    /**
     * If a stored user is found with a non-blank username, that username replaces ##username##, so
     * a login by email or phone sends the stored username. ##password## is replaced only when a
     * password is present. Any exception returns an empty string, which is then posted as the
     * body.
     */
    private String resolveUsernamePasswordParameters(String apiParameters, IdpUserLogin idpUserLogin, String contentType) {
        try {
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(idpUserLogin.getCustomerId(), idpUserLogin.getUsername(), FALSE);
            String username = idpUserLogin.getUsername();
            String password = idpUserLogin.getCleartextPassword();
            if(!StringUtils.isBlank(endUser.getUsername())){
                apiParameters=apiParameters.replace("##username##", encodeParameterValue(endUser.getUsername(), contentType));
            }else{
                 apiParameters = apiParameters.replace("##username##", encodeParameterValue(username, contentType));
            }
            if (password != null) {
                 apiParameters = apiParameters.replace("##password##", encodeParameterValue(password, contentType));
            }
           return apiParameters;
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return "";
        }
    }

    /**
     * For JSON and form types, JSONObject.quote escapes quotes, backslashes and control characters
     * and wraps the value in quotes; stripping the outer pair leaves a value that fits inside the
     * template's own quotes. For example, pa"ss becomes pa\"ss. Form types are included because
     * their template is parsed as JSON before it becomes pairs. Other types get the raw value.
     */
    private String encodeParameterValue(String value, String contentType) {
        if (StringUtils.containsIgnoreCase(contentType, "json")
                || StringUtils.equalsIgnoreCase(contentType, "application/x-www-form-urlencoded")) {
            String quoted = JSONObject.quote(value);
            return quoted.substring(1, quoted.length() - 1);
        }
        return value;
    }

    private String createDummyEmail(String username){
        StringBuilder stringBuilder = new StringBuilder(username);
        CustomerPagesRebrandingPreferences brandingPreferences = (CustomerPagesRebrandingPreferences) (ServletActionContext
                .getRequest().getSession(true).getAttribute("brandingPreferences"));
        String companyName = brandingPreferences.getCompanyName();
        if(companyName!=null){
            stringBuilder.append("@");
            stringBuilder.append(companyName);
            stringBuilder.append(".com");
            return stringBuilder.toString();
        }
        return username;
    }

    /**
     * Reads a string field from the top-level "data" object. A missing object or field is logged,
     * and an empty string is returned.
     */
    private String getNestedInformation(JSONObject response,String field){
        try {
            JSONObject nested= response.getJSONObject("data");
           return nested.getString(field);
        }catch (JSONException e){
            LOGGER.error(e.getMessage(), e);
            return "";
        }
    }

    /**
     * Copies only the customer id, username and plaintext password; the other IdpUserLogin fields
     * keep their defaults.
     */
    private IdpUserLogin convertTransienttoUserLogin(TransientUserLogin transientUser){
        IdpUserLogin userLogin= new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        return userLogin;
    }

}
