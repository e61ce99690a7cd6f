package com.lanvirio.mobileauth.otp.apiauth;

import com.lanvirio.mobileauth.otp.loaders.data.dto.MagentoApiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.MagentoEndpoints;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TestAuthResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TransientUserLogin;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;

import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Magento 2.x counterpart of Magento1Utils. It passes VERSION 2 and the unsuffixed endpoints, and
 * gives MagentoApiPreferences.build no customer keys map. Token validation and customer search
 * read different response shapes from the 1.x path.
 */
public class Magento2Utils {

    private static final Logger LOGGER = LogManager.getLogger(Magento2Utils.class.getName());

    private static final String TEST_VALIDATION = "Test Validation";
    private static final String AUTH_FAILED = "Authentication Failed. Please check your credentials or Configuration.";
    private static final String SEARCH_FAILED = "Customer Search Failed. Please check your username/email or Configuration.";
    private static final String CONFIG_VALID = "API Configuration is correct. Connection Successful.";
    private static final Integer VERSION = 2;

    private Magento2Utils() {
        //Not instantiable
    }
    /**
     * Validates the provided credentials against the external API defined in the External API Config
     *
     * @param externalApiConfiguration Magento API configuration
     * @param userLogin user credentials which has to be validated
     * @param endUser the existing endUser to be send api call
     * @return TestAuthResponse object with details
     */
    public static TestAuthResponse authenticateCredentials(ExternalApiConfiguration externalApiConfiguration, IdpUserLogin userLogin, EndUser endUser) {
        LOGGER.info("Authenticating Magento2Utils Credentials");
        try {
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, null, userLogin,  endUser, VERSION, MagentoEndpoints.VALIDATE_CUSTOMER);
            if (apis != null) {
                String obj = makeApiCall(apis, MagentoEndpoints.VALIDATE_CUSTOMER);
                try {
                    JSONObject responseObj = new JSONObject(obj);
                    // A JSON object body is treated as an error reply. One with "message" fails
                    // here, and one without it falls out to the FAILED return below, so success
                    // can come only from the catch.
                    if(responseObj.has("message")){
                        return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, AUTH_FAILED);
                    }

                }catch (JSONException e){
                   // A token reply is a bare JSON string such as "\"abc123\"", which JSONObject
                   // rejects, so success is decided here. Bodies containing "<html" are excluded
                   // first.
                   if(!obj.contains("<html") && isAccessToken(obj)){
                       return new TestAuthResponse(TEST_VALIDATION, StatusCode.SUCCESS, CONFIG_VALID);
                   }else{
                       return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, AUTH_FAILED);
                   }
                }
            }
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new TestAuthResponse(TEST_VALIDATION, StatusCode.FAILED, AUTH_FAILED);
    }

    /**
     * Checks whether the response is a non-empty JSON string, as returned by the token endpoint.
     *
     * @param response raw response body
     * @return true if the response holds a token
     */
    private static boolean isAccessToken(String response) {
        if (response == null) {
            return false;
        }
        String value = response.trim();
        // Example: "\"abc\"" has length 5, is quoted and has non-blank content, so it gives true;
        // "\"\"" (length 2) and "\" \"" (blank inside) give false. The length check also stops a
        // lone quote character, which both starts and ends with a quote, and keeps substring's
        // bounds valid.
        return value.length() > 2 && value.startsWith("\"") && value.endsWith("\"")
                && !value.substring(1, value.length() - 1).trim().isEmpty();
    }

    /**
     * Checks if a customer exists based off the provided user details (username/password).
     * @param externalApiConfiguration magento API
     * @param idpUserLogin The user Credentials to be validated
     * @param endUser the existing endUser to be send api call
     * @return TestAuthResponse object with appropriate messages on failure
     */
    public static TestAuthResponse customerExists(ExternalApiConfiguration externalApiConfiguration, IdpUserLogin idpUserLogin, EndUser endUser) {
        LOGGER.info("Check if customer exists");
        try {
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, null, idpUserLogin,  endUser, VERSION, MagentoEndpoints.CUSTOMER_SEARCH);
            if(apis != null) {
                JSONObject obj = new JSONObject(makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH));
                // Success needs at least one item. An empty or missing "items" array and any
                // exception are all reported as CUSTOMER_NOT_FOUND rather than FAILED.
                if (obj.getJSONArray("items").length() > 0) {
                    return new TestAuthResponse(TEST_VALIDATION, StatusCode.SUCCESS, CONFIG_VALID);
                }
            }
        } catch (SystemException | JSONException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return new TestAuthResponse(TEST_VALIDATION, StatusCode.CUSTOMER_NOT_FOUND, SEARCH_FAILED);
    }

    /**
     * Search if customer exists based off the username or email.
     *
     * @param externalApiConfiguration The External API Config
     * @param endUser the existing endUser to be send api call
     * @param userLogin  the username associated with the customer
     *
     * @return Response from Magento REST API or null if no response found
     */
    public static String fetchCustomerIfExists(ExternalApiConfiguration externalApiConfiguration, EndUser endUser, TransientUserLogin userLogin) {
        LOGGER.info("Fetch customer if exists");
        try {
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, null, convert(userLogin), endUser, VERSION, MagentoEndpoints.CUSTOMER_SEARCH);
            if (apis == null) {
                return null;
            }
            // The raw body is returned unparsed; null when build returns null or the request
            // throws SystemException.
            return makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH);
        } catch (SystemException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    /**
     * Fetches customer data if exists and returns a valid json response
     *
     *
     * @param externalApiConfiguration external api config
     * @param endUser the existing endUser to be send api call
     * @param userLogin transient user credentials
     *
     * @return the JSON response of the customer or an empty JSON response
     */
    public static JSONObject fetchJSONData(ExternalApiConfiguration externalApiConfiguration, EndUser endUser, TransientUserLogin userLogin) {
        try {
            LOGGER.info("Fetch customer data as JSON if exists");
            MagentoApiPreferences apis = MagentoApiPreferences.build(externalApiConfiguration, null,  convert(userLogin), endUser, VERSION, MagentoEndpoints.CUSTOMER_SEARCH);

            if (apis != null) {
                JSONObject obj = new JSONObject(makeApiCall(apis, MagentoEndpoints.CUSTOMER_SEARCH));
                // Only the first matching customer is returned. An empty array makes
                // getJSONObject(0) throw JSONException, and NullPointerException is caught too, so
                // each of these cases yields an empty object instead of an exception.
                return obj.getJSONArray("items").getJSONObject(0);
            }
        } catch (SystemException | JSONException | NullPointerException e) {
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
        if (endpoint == MagentoEndpoints.VALIDATE_CUSTOMER) {
            return Http5Utils.sendPostRequest(apis.getCustomerValidationURL(), apis.getJsonCredentialsData(), ContentType.parse(apis.getContentType()), apis.getHeaders());
        } else if (endpoint == MagentoEndpoints.CUSTOMER_SEARCH) {
            return Http5Utils.sendGetRequestWithHeaders(apis.getCustomerSearchURL(), apis.getHeaders());
        }
        // An unknown endpoint yields an empty string. In authenticateCredentials that fails both
        // JSON parsing and isAccessToken, so it ends as FAILED.
        return "";
    }


    /**
     * Converts the TransientUserLogin object to the IdpUserLogin object.
     *
     * @param userLogin transient user login
     * @return IdpUserLogin object
     */
    private static IdpUserLogin convert(TransientUserLogin userLogin) {
        // The second constructor argument is always null; only customer id, username and plaintext
        // password carry over.
        return new IdpUserLogin(userLogin.getCustomerId(), null, userLogin.getUsername(), userLogin.getPlaintextPassword());
    }

    /**
     * Fetches and converts the JSON Response to EndUser object
     * @param jsonObject JSON response
     * @return End user information
     * @throws JSONException If the JSON data contains error
     */
    private static EndUser convertToEndUserObj(JSONObject jsonObject, TransientUserLogin userLogin) throws JSONException {
        // Reads the first element of "items". An empty array returns an EndUser with no fields
        // set, a missing array throws JSONException, and JSON null values become the text "null".
        JSONArray items ;
        EndUser endUser = new EndUser();
        if((items= jsonObject.getJSONArray("items")).length() > 0) {
            endUser.setUsername(userLogin.getUsername());
            endUser.setPrimaryEmail(items.getJSONObject(0).get("email").toString());
            endUser.setFname(items.getJSONObject(0).get("firstname").toString());
            endUser.setLname(items.getJSONObject(0).get("lastname").toString());
            endUser.setCustomerId(userLogin.getCustomerId());
        }
        return endUser;
    }
}
