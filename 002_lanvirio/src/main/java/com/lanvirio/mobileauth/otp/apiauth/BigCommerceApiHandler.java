/*
 * Authenticates end users against a BigCommerce store's customer API. It turns the outcome into
 * configuration test results, login decisions or local user records. Every public entry point goes
 * through authenticateCredentials, which posts the email and password to the store and, when a
 * customer id comes back, fetches the customer's record and returns its first entry as a JSON
 * string. getStatus grades that JSON against the success rule held in the
 * ExternalApiConfiguration. createUsersinLanvirio and validateIdpUserCredentials use the same
 * result to provision or update users through the injected handlers.
 */
package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.otp.authn.data.ApiAuthResponse;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.idp.handler.ApiHandlerFactory;
import com.lanvirio.mobileauth.otp.idp.handler.PasswordPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.SourceType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalIdpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.utils.OauthUtility;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;

public class BigCommerceApiHandler implements ApiHandlerFactory {


    private static final Logger LOGGER = LogManager.getLogger(BigCommerceApiHandler.class.getName());
    private static final String TEST_VALIDATION = "Test Validation";
    /**
     * Format template filled with the store's userAuthenticationUrl to build the credential POST
     * address; it is read once when the class loads.
     */
    private static final String authURL = PropertiesRegistry.getProperty("bigcommerce.api.authUrl");
    /**
     * Format template filled with the store's userAuthenticationUrl and the URL-encoded email to
     * build the customer search GET address.
     */
    private static final String fetchUserInfoURL = PropertiesRegistry.getProperty("bigcommerce.api.searchUrl");
    /**
     * Key whose presence in the credential response marks accepted credentials;
     * createUsersinLanvirio also checks it on the parsed result.
     */
    private static final String successKey = "customer_id";
    private static final String statusKey = "status";
    /**
     * Key under which authenticateCredentials reports failures, as in
     * {"error":"invalid_store_hash"}.
     */
    private static final String errorStatus = "error";
    private static final String messageKey = "MESSAGE";
    private static final String invalidCredMsg = "Invalid Credentials";

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private UserProvisioningHandler userProvisioningHandler;

    @Autowired
    private PasswordPolicyHandler passwordPolicyHandler;


    /**
     * Runs a live credential check and grades the reply with getStatus. When
     * authenticateCredentials returns an empty string, new JSONObject("") throws, and the result
     * is CUSTOMER_NOT_FOUND with "API configuration incorrect". The option value is passed on as
     * the usage string.
     */
    public TestAuthResponse testConfiguration(final IdpUserLogin userLogin, final ExternalApiConfiguration externalApiConfiguration, final String option) {
        try {
            LOGGER.debug("validateIdpUserCredentials - Making API call to authenticate user credentials");
            final JSONObject response = new JSONObject(authenticateCredentials(externalApiConfiguration, userLogin, option));
            String statusMessage = "";
            return getStatus(response, externalApiConfiguration, statusMessage);
        } catch (final JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return new TestAuthResponse(TEST_VALIDATION, StatusCode.CUSTOMER_NOT_FOUND, "API configuration incorrect");
        }
    }


    /**
     * Provisions a local user after the store accepts the credentials. When the parsed reply lacks
     * "customer_id", it returns a blank EndUser. Callers also get a blank EndUser when adding
     * fails with a BusinessException other than a duplicate. Any other exception propagates.
     */
    public EndUser createUsersinLanvirio(final Long customerId, final ExternalApiConfiguration externalApiConfiguration, final TransientUserLogin transientUserLogin, final ExternalIdpConfiguration externalIdpConfiguration) throws LicenseException {
        EndUser endUser = new EndUser();
        final String jsonResponse = authenticateCredentials(externalApiConfiguration, convertTransienttoUserLogin(transientUserLogin), "AUTHENTICATE");
        final Map response = OauthUtility.parseJSON(jsonResponse);
        final Boolean condition = response.containsKey(successKey);
        LOGGER.debug("Condition check: {}", condition);
        final String identifier = "BigCommerce: " + externalApiConfiguration.getIdentifier();
        if (condition) {
            // The policy is loaded before the JIT attempt, because the manual path below needs it
            // when JIT is skipped or yields null.
            final PasswordPolicy passwordPolicy = passwordPolicyHandler.getPasswordPolicyForCustomer(customerId);

            // BooleanUtils.isTrue treats a null flag as false. JIT creation gets the raw customer
            // JSON, and a null result falls through to manual creation.
            if (BooleanUtils.isTrue(externalIdpConfiguration.getEndUserLogin()) || BooleanUtils.isTrue(externalIdpConfiguration.getPasswordMigration())) {
                final EndUser endUserFromJit = endUserHandler.autoCreateEndUserWithJIT(customerId, externalApiConfiguration.getExternalIdentityId(), jsonResponse, SourceType.EXTERNAL_USER_STORE.getLabel(), identifier);
                if (endUserFromJit != null) {
                    return endUserFromJit;
                }
            }

            // The login name doubles as the primary email, because the store authenticates
            // customers by email.
            endUser.setPrimaryEmail(transientUserLogin.getUsername());
            endUser.setUsername(transientUserLogin.getUsername());
            endUser.setCustomerId(customerId);
            endUser.setSourceType(SourceType.EXTERNAL_USER_STORE.getLabel());
            endUser.setSourceIdentifier(identifier);
            try {
                // The record is stored first; autoRegisterUser then applies the customer's
                // password policy to the stored user.
                endUser = endUserHandler.addUserDetails(endUser, "");
                LOGGER.debug("---EndUserDetails added successfully!!---{}", endUser);
                return endUserHandler.autoRegisterUser(endUser, passwordPolicy);

            } catch (final BusinessException e) {
                // A duplicate email, username or phone means the user already exists, so the
                // existing record is looked up and returned instead of failing the login.
                if (e.getErrorCode() == BusinessErrorCode.ENDUSER_EMAIL_EXISTS || e.getErrorCode() == BusinessErrorCode.ENDUSER_USERNAME_EXISTS || e.getErrorCode() == BusinessErrorCode.ENDUSER_PHONE_EXISTS) {
                    LOGGER.debug("EndUser with username {} already exists under the customer {}", endUser.getUsername(), endUser.getCustomerId());
                    return endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, transientUserLogin.getUsername(), Boolean.FALSE);
                } else {
                    LOGGER.debug("Unknown Error occurred while adding the user");
                    return new EndUser();
                }
            }

        } else {
            return endUser;
        }
    }


    /**
     * Checks credentials at login time. On SUCCESS it refreshes the local user's names and returns
     * the raw customer JSON. Any other status, or unparseable JSON such as the empty string, gives
     * a FALSE response.
     */
    public ApiAuthResponse validateIdpUserCredentials(final IdpUserLogin userLogin, final ExternalApiConfiguration externalApiConfiguration) {
        try {
            final String jsonString = authenticateCredentials(externalApiConfiguration, userLogin, "VALIDATE");
            final JSONObject response = new JSONObject(jsonString);
            LOGGER.debug("Updating users in lanviRio");
            final TestAuthResponse authResponse = getStatus(response, externalApiConfiguration, "");
            if(authResponse.getStatusCode().equals(StatusCode.SUCCESS)){
                // getNestedInformation reads response.data.<field> and gives "" when that path is
                // missing. A failed update is swallowed, so it never changes the login outcome.
                updateUsersinLanvirio(userLogin.getCustomerId(), userLogin.getUsername(), getNestedInformation(response, "firstName"), getNestedInformation(response, "lastName"));
                return new ApiAuthResponse(Boolean.TRUE, jsonString);
            } else {
                return new ApiAuthResponse(Boolean.FALSE);
            }
        } catch (final JSONException e) {
            LOGGER.error(e.getMessage(), e);
            return new ApiAuthResponse(Boolean.FALSE);
        }
    }


    /**
     * Returns the customer JSON as an object. A blank reply gives null, and text that is not JSON
     * raises BusinessException with UNEXPECTED_ERROR.
     */
    public JSONObject authenticateAPICredentials(TransientUserLogin transientUserLogin, ExternalApiConfiguration externalApiConfiguration) {
        try {
            LOGGER.info("CustomApiHandler validateAPICredentials user :: {}", transientUserLogin.getUsername());
            IdpUserLogin userLogin = convertTransienttoUserLogin(transientUserLogin);
            String jsonBody = authenticateCredentials(externalApiConfiguration, userLogin, "AUTHENTICATE");
            JSONObject response;
            // Blank covers the "" that authenticateCredentials returns on any failure path.
            if (StringUtils.isNotBlank(jsonBody)) {
                response = new JSONObject(jsonBody);
                LOGGER.debug("broker flow response: " + response);
            } else
                return null;

            return response;
        }
        catch (JSONException j) {
            LOGGER.debug("JSON Exception");
            throw new BusinessException(j, BusinessErrorCode.UNEXPECTED_ERROR);
        }
    }

    /**
     * Looks up the user with the flag set to true, overwrites first and last name and saves. Any
     * exception is only logged at debug level.
     */
    private void updateUsersinLanvirio(final Long customerId, final String username, final String firstName, final String lastName){
        try{
            final EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username,true);
            endUser.setFname(firstName);
            endUser.setLname(lastName);
            endUserHandler.updateEndUser(endUser);
        }catch (Exception e){
            LOGGER.debug("Error in updating the Users via API");
        }

    }


    /**
     * Grades a reply. When successStatus is configured, that flattened key must be present and
     * pass the criteria, or the status is FAILED. Otherwise the reply fails only if it contains
     * the responseStatus key.
     */
    private TestAuthResponse getStatus(final JSONObject response, final ExternalApiConfiguration externalApiConfiguration, String statusMessage) {
        try {
            final Map<String, String[]> attributes = new HashMap<>();
            // Each flattened key maps to a String array, and only its first element is compared
            // below.
            attributes.putAll(Utility.convertJsonToMap(response, "", attributes));
            StatusCode statusCode = StatusCode.SUCCESS;
            statusMessage = "Test was successful. API Configuration is correct.";

            if (StringUtils.isNotBlank(externalApiConfiguration.getSuccessStatus())) {
                if (attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                    // An unrecognised criteria value matches no branch and leaves the status at
                    // SUCCESS.
                    if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "equals") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                        final String value = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
                        // Example: with successStatusValue "Active" and a value of "ACTIVE", the
                        // case-insensitive match keeps SUCCESS, while "inactive" gives FAILED.
                        statusCode = StringUtils.equalsIgnoreCase(value, externalApiConfiguration.getSuccessStatusValue()) ? statusCode : StatusCode.FAILED;
                    }else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "not_blank") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                        statusCode = StringUtils.isNotBlank(attributes.get(externalApiConfiguration.getSuccessStatus())[0]) ? statusCode : StatusCode.FAILED;
                    }else if (StringUtils.equalsIgnoreCase(externalApiConfiguration.getCriteria(), "contains_email") && attributes.containsKey(externalApiConfiguration.getSuccessStatus())) {
                        final String emailAddress = attributes.get(externalApiConfiguration.getSuccessStatus())[0];
                        // contains_email passes only if the value is a well-formed email address.
                        statusCode = Utility.isValidEmailAddress(emailAddress) ? statusCode : StatusCode.FAILED;
                    }
                } else {
                    statusMessage = "Authentication Failed. Please check your credentials or Configuration.";
                    statusCode = StatusCode.FAILED;
                }
                return new TestAuthResponse(TEST_VALIDATION, statusCode, statusMessage);
            }

            // With responseStatus set to "error", the synthetic {"error":"invalid_store_hash"} or
            // an unauthorized reply is marked FAILED.
            if (attributes.containsKey(externalApiConfiguration.getResponseStatus())) {
                statusCode = StatusCode.FAILED;
                statusMessage = "Authentication Failed. Please check your credentials or Configuration.";
            }
            return new TestAuthResponse(TEST_VALIDATION, statusCode, statusMessage);
        } catch (final JSONException e) {
            LOGGER.error(e.getMessage(), e);
            // If convertJsonToMap throws, the success message has not been assigned yet, so the
            // caller's message (here "") is returned with FAILED.
            return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, statusMessage);
        }
    }


    /**
     * Returns one of four strings: the first customer record from the search,
     * {"error":"invalid_store_hash"}, the unauthorized reply with an added error key, or "" for
     * anything else, including JSON and encoding errors.
     */
    private String authenticateCredentials(final ExternalApiConfiguration externalApiConfiguration, final IdpUserLogin userLogin, final String usageString) {
        LOGGER.debug("CustomAPIHandler.authenticateCredentials: Authenticate API credentials");
        final String url = authURL.formatted(externalApiConfiguration.getUserAuthenticationUrl());
        // Double-brace initialisation creates an anonymous HashMap subclass. This call sends only
        // the token and Accept headers.
        HashMap<String, String> header = new HashMap<>() {{
            put("X-Auth-Token", externalApiConfiguration.getUserAuthenticationHeaderValue());
            put("Accept", "application/json");
        }};
        // The body is {"email": username, "password": cleartext password}, serialised by
        // JSONObject.
        final Map<String, String> data = new HashMap<>();
        data.put("email", userLogin.getUsername());
        data.put("password", userLogin.getCleartextPassword());
        String responseString;
        JSONObject response;
        try {
            responseString = Http5Utils.sendPostRequest(url, new JSONObject(data).toString(), ContentType.parse("application/json"), header, Boolean.TRUE);

            // The raw text is checked before JSON parsing, so the store's not-found reply becomes
            // a parseable error object.
            if (StringUtils.contains(responseString, "404 Not Found")) {
                return new JSONObject().put(errorStatus, "invalid_store_hash").toString();
            }
            response = new JSONObject(responseString);
            if(response.has(successKey)) {
                final String status = response.getString(successKey);
                // Valid credentials: look up the full customer record and return its first entry
                if (StringUtils.isNotBlank(status)) {
                    // The search reply wraps matches in a "data" array.
                    response = fetchCustomerIdForBigCommerce(userLogin.getUsername(), externalApiConfiguration);
                }
                // Only the first match is returned, so callers see a single customer object rather
                // than the search envelope.
                return response.getJSONArray("data").get(0).toString();
            } else if (response.has("title") && StringUtils.equalsIgnoreCase(response.getString("title"), "unauthorized")) {
                // append wraps the value in an array, giving for example
                // {"title":"Unauthorized","error":["Unauthorized"]}.
                response.append(errorStatus, response.getString("title"));
                return response.toString();
            }
        } catch (JSONException | UnsupportedEncodingException e) {
            LOGGER.error(e.getMessage(), e);
        }
        // Reached when the reply has neither "customer_id" nor an unauthorized title, or when
        // parsing failed.
        return "";
    }


    /**
     * Searches the store's customers by email. It returns the parsed reply, or null when the body
     * is not valid JSON.
     */
    public JSONObject fetchCustomerIdForBigCommerce(String subject,ExternalApiConfiguration apiConfiguration) throws UnsupportedEncodingException{
        subject = URLEncoder.encode(subject, StandardCharsets.UTF_8.toString());
        String url = fetchUserInfoURL.formatted(apiConfiguration.getUserAuthenticationUrl(), subject);
        HashMap<String, String> header = new HashMap<>() {{
            // Unlike the credential POST, the search sends the client id from
            // userAuthenticationParameters along with the token.
            put("X-Auth-Client", apiConfiguration.getUserAuthenticationParameters());
            put("X-Auth-Token", apiConfiguration.getUserAuthenticationHeaderValue());
            put("Accept", "application/json");
        }};
        JSONObject response = null;
        try {
            response = new JSONObject(Http5Utils.sendGetRequestWithHeaders(url, header));
        } catch (JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return response;
    }


    /**
     * Reads a string from the "data" object of the reply. A missing object or field is logged and
     * yields "".
     */
    private String getNestedInformation(JSONObject response, String field){
        try {
            JSONObject nested = response.getJSONObject("data");
            return nested.getString(field);
        }
        catch (JSONException e){
            LOGGER.error(e.getMessage(), e);
        }
        return "";
    }


    /**
     * Copies only the customer id, username and plaintext password into the IdpUserLogin that
     * authenticateCredentials expects.
     */
    private IdpUserLogin convertTransienttoUserLogin(TransientUserLogin transientUser){
        IdpUserLogin userLogin = new IdpUserLogin();
        userLogin.setCustomerId(transientUser.getCustomerId());
        userLogin.setUsername(transientUser.getUsername());
        userLogin.setCleartextPassword(transientUser.getPlaintextPassword());
        return userLogin;
    }

}
