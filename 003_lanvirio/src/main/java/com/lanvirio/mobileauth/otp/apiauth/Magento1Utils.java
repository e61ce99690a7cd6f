package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.mobileauth.otp.loaders.data.dto.MagentoApiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.MagentoEndpoints;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import java.util.Map;

import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Utility class responsible for handling Magento-1.x external API authentication, validating credentials and searching for customers.
 */
public class Magento1Utils {

    private static final Logger LOGGER = LogManager.getLogger(Magento1Utils.class.getName());
    /**
     * Sent to MagentoApiPreferences.build together with the _1 endpoints; Magento2Utils passes 2
     * with its own endpoint constants.
     */
    private static final Integer VERSION = 1;
    private static final String TEST_VALIDATION = "Test Validation";
    private static final String AUTH_FAILED = "Authentication Failed. Please check your credentials or Configuration.";
    private static final String SEARCH_FAILED = "Customer Search Failed. Please check your username/email or Configuration.";
    private static final String CONFIG_VALID = "API Configuration is correct. Connection Successful";

    private Magento1Utils() {
        // Prevent instantiation
    }

    /**
     * Validates the provided credentials against the external API defined in the External API Config
     *
     * @param externalApiConfiguration Magento API configuration
     * @param keys a Map of customerKeys
     * @param userLogin user credentials which has to be validated
     * @param endUser the existing endUser to be send api call
     * @return TestAuthResponse object with details
     */
    public static TestAuthResponse authenticateCredentials(ExternalApiConfiguration externalApiConfiguration, Map<String, CustomerKeys> keys, IdpUserLogin userLogin, EndUser endUser) {
        LOGGER.info("Authenticating Magento1Utils Credentials");
        try {
            // A null from build skips the request and falls through to the FAILED response below.
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, keys, userLogin, endUser, VERSION, MagentoEndpoints.VALIDATE_CUSTOMER_1);
            if (apis != null) {
                JSONObject obj = new JSONObject(makeApiCall(apis, MagentoEndpoints.VALIDATE_CUSTOMER_1));
                // A body without a "STATUS" key makes getString throw JSONException, which is
                // caught and reported as an authentication failure. Any status text not matching
                // StatusCode.SUCCESS, ignoring case, also fails.
                if (obj.getString("STATUS").equalsIgnoreCase(StatusCode.SUCCESS.toString())) {
                    return new TestAuthResponse(TEST_VALIDATION, StatusCode.SUCCESS, CONFIG_VALID);
                }
            }
        } catch (SystemException | JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, AUTH_FAILED);
    }

    /**
     * Checks if a customer exists based off the provided user details (username/password).
     * @param externalApiConfiguration magento API
     * @param keys a Map of customerKeys
     * @param idpUserLogin The user Credentials to be validated
     * @param endUser the existing endUser to be send api call
     * @return TestAuthResponse object with appropriate messages on failure
     */
    public static TestAuthResponse customerExists(ExternalApiConfiguration externalApiConfiguration, Map<String,CustomerKeys> keys, IdpUserLogin idpUserLogin, EndUser endUser) {
        LOGGER.info("Check if customer exists");
        try {
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, keys, idpUserLogin,endUser, VERSION, MagentoEndpoints.CUSTOMER_SEARCH_1);

            if(apis != null) {
                JSONObject obj = new JSONObject(makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH_1));
                if (obj.getString("STATUS").equalsIgnoreCase(StatusCode.SUCCESS.toString())) {
                    return new TestAuthResponse(TEST_VALIDATION, StatusCode.SUCCESS, CONFIG_VALID);
                }
            }
        } catch (SystemException | JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        // Every failure, a thrown exception included, is reported as FAILED here, whereas the
        // Magento 2 search reports CUSTOMER_NOT_FOUND.
        return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, SEARCH_FAILED);
    }

    /**
     * Search if customer exists based off the username or email.
     *
     * @param externalApiConfiguration The External API Config
     * @param endUser the existing endUser to be send api call
     * @param userLogin  the username associated with the customer
     * @param keys a Map of customerKeys
     * @return Response from Magento REST API or null if no response found
     */
    public static String fetchCustomerIfExists(ExternalApiConfiguration externalApiConfiguration, EndUser endUser, TransientUserLogin userLogin, Map<String,CustomerKeys> keys) {
        LOGGER.info("Fetch customer if exists");
        try {
            // The body is returned without parsing, so only SystemException needs catching.
            // Callers get null both when build returns null and when the request fails.
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, keys,convert(userLogin), endUser, VERSION, MagentoEndpoints.CUSTOMER_SEARCH_1);
            if (apis == null) {
                return null;
            }
            return makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH_1);
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fetches customer data if exists and returns a valid json response
     *
     * @param externalApiConfiguration external api config
     * @param endUser the existing endUser to be send api call
     * @param userLogin transient user credentials
     * @param keys a Map of customerKeys
     *
     * @return the JSON response of the customer or an empty JSON response
     */
    public static JSONObject fetchJSONData(ExternalApiConfiguration externalApiConfiguration, EndUser endUser, TransientUserLogin userLogin, Map<String,CustomerKeys> keys) {
        try {
            LOGGER.info("Fetch customer data as JSON if exists");
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, keys, convert(userLogin), endUser,VERSION, MagentoEndpoints.CUSTOMER_SEARCH_1);
            if (apis != null) {
                // Returns the whole response object, STATUS and DATA included, not a single
                // customer entry.
                return new JSONObject(makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH_1));
            }
        } catch (SystemException | JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new JSONObject();
    }

    /**
     * Makes a request to the Magento API according to the pre-defined endpoints
     *
     * @param apis Auth Preferences
     * @param endpoint the endpoint at which the request should be made
     * @return The response from the either the validation or customer search endpoints at Magento
     */
    private static String makeApiCall(MagentoApiPreferences apis, MagentoEndpoints endpoint) {
        // Validation posts the credentials JSON with the configured content type, while search is
        // a GET that carries only the headers. Any other endpoint yields an empty string. The
        // callers' JSONObject parsing rejects it, so it ends as a failure response.
        if (endpoint == MagentoEndpoints.VALIDATE_CUSTOMER_1) {
            return Http5Utils.sendPostRequest(apis.getCustomerValidationURL(), apis.getJsonCredentialsData(), ContentType.parse(apis.getContentType()), apis.getHeaders());
        } else if (endpoint == MagentoEndpoints.CUSTOMER_SEARCH_1) {
            return Http5Utils.sendGetRequestWithHeaders(apis.getCustomerSearchURL(), apis.getHeaders());
        }
        return "";
    }

    /**
     * Converts the TransientUserLogin object to the IdpUserLogin object.
     *
     * @param userLogin transient user login
     * @return IdpUserLogin object
     */
    private static IdpUserLogin convert(TransientUserLogin userLogin) {
        // Only customer id, username and plaintext password carry over; the second constructor
        // argument is always null.
        return new IdpUserLogin(userLogin.getCustomerId(), null, userLogin.getUsername(), userLogin.getPlaintextPassword());
    }

    /**
     * Fetches and converts the JSON Response to EndUser object
     * @param jsonObject JSON response
     * @return End user information
     * @throws JSONException If the JSON data contains error
     */
    static EndUser convertToEndUserObj(JSONObject jsonObject, TransientUserLogin userLogin) throws JSONException {
        // Package-private so Magento2ApiHandler can reuse it. Expects DATA.customer with email,
        // firstname and lastname; a missing or non-object DATA throws JSONException. An empty DATA
        // object returns an EndUser with no fields set, not null.
        JSONObject items;
        EndUser endUser = new EndUser();
        if((items= jsonObject.getJSONObject("DATA")).length() > 0) {
            endUser.setUsername(userLogin.getUsername());
            // A JSON null value becomes the text "null" through toString.
            endUser.setPrimaryEmail(items.getJSONObject("customer").get("email").toString());
            endUser.setFname(items.getJSONObject("customer").get("firstname").toString());
            endUser.setLname(items.getJSONObject("customer").get("lastname").toString());
            endUser.setCustomerId(userLogin.getCustomerId());
        }
    return endUser;
    }
}
