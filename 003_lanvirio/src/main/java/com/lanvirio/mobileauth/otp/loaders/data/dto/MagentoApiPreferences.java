/*
 * Builds everything needed to validate and look up a customer against an external shop API, chosen
 * by an API version of 1 or 2. build picks the username, then uses the version to choose the
 * validation path, the search query layout and the header scheme. It also packs the username and
 * password into a JSON body. Each result is kept in a final field that is exposed through a
 * getter. Any JSON, URI, URL or crypto exception is logged and build returns null, so callers must
 * check for null before use.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserLogin;

import java.net.MalformedURLException;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.sql.Timestamp;
import java.util.HashMap;
import java.util.Map;
import java.util.stream.IntStream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Wraps information necessary to interact with Magento API
 */
public class MagentoApiPreferences {

    private static final Logger LOGGER = LogManager.getLogger(MagentoApiPreferences.class.getName());
    /**
     * Reported by getContentType to match the JSON body in jsonCredentialsData.
     */
    private static final String contentType = "application/json";
    /**
     * The versions are compared with equals, so a null version matches neither of them. It then
     * takes the non-version-1 paths in the URL helpers and gets an empty map from getHeaders.
     */
    private static final Integer MAGENTO_1 = 1;
    private static final Integer MAGENTO_2 = 2;
    private final String customerValidationURL;
    private final String customerSearchURL;
    private final String jsonCredentialsData;
    private final HashMap<String, String> headers;

    private MagentoApiPreferences(String customerValidationURL, String customerSearchURL,
                                  String jsonCredentialsData, HashMap<String, String> headers) {
        this.customerValidationURL = customerValidationURL;
        this.customerSearchURL = customerSearchURL;
        this.jsonCredentialsData = jsonCredentialsData;
        this.headers = headers;
    }

    public static MagentoApiPreferences build(ExternalApiConfiguration externalApiConfiguration,
                                              Map<String, CustomerKeys> keys,
                                              IdpUserLogin idpUserLogin,
                                              EndUser endUser,
                                              Integer version,
                                              MagentoEndpoints endpoint) {
        try {
            String baseURL = externalApiConfiguration.getUserValidationUrl();
            String storeIds = externalApiConfiguration.getUserValidationParameters();
            // Uses the stored end user's username when an end user exists and that name is not
            // blank. Otherwise it uses the name from the login attempt. The same name feeds the
            // search filter and the JSON body.
            String userName = endUser != null && !StringUtils.isBlank(endUser.getUsername()) ? endUser.getUsername() :
                    idpUserLogin.getUsername();
            String validationURL = getValidationURL(version, baseURL);
            String searchURL = getSearchURL(version, baseURL, userName, storeIds);
            HashMap<String, String> headers = getHeaders(keys, version, endpoint, externalApiConfiguration);
            // Serialized to the form {"username":...,"password":...}, carrying the cleartext
            // password from the login.
            JSONObject jsonData = new JSONObject()
                    .put("username", userName)
                    .put("password", idpUserLogin.getCleartextPassword());

            return new MagentoApiPreferences(validationURL, searchURL, jsonData.toString(), headers);
        } catch (JSONException | URISyntaxException | MalformedURLException | InvalidKeyException | NoSuchAlgorithmException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return null;
    }

    private static String getValidationURL(Integer version, String baseURL) {
        // The base URL and the path are joined without adding a separator, so with base B version
        // 1 gives B + "/customers/api/authenticate". Every other version gives B +
        // "/rest/V1/integration/customer/token".
        return MAGENTO_1.equals(version) ? baseURL + MagentoEndpoints.VALIDATE_CUSTOMER_1.getEndpoint() :
                baseURL + MagentoEndpoints.VALIDATE_CUSTOMER.getEndpoint();
    }

    /**
     * The version 1 search is a single filter matching the email field against userName.
     * URIBuilder percent-encodes the bracketed parameter names and the value.
     */
    private static URIBuilder buildMagento1SearchURI(String baseURL, String userName) throws URISyntaxException {
        return new URIBuilder(baseURL + MagentoEndpoints.CUSTOMER_SEARCH_1.getEndpoint())
                .addParameter("searchCriteria[0][field]", "email")
                .addParameter("searchCriteria[0][value]", userName);
    }

    /**
     * Filter group 0 requires email = userName. When storeIds is not blank, filter group 1 gets
     * one store_id = value filter per entry.
     */
    private static URIBuilder buildMagento2SearchURI(String baseURL, String userName, String storeIds) throws URISyntaxException {
        URIBuilder builder = new URIBuilder(baseURL + MagentoEndpoints.CUSTOMER_SEARCH.getEndpoint())
                .addParameter("searchCriteria[filterGroups][0][filters][0][field]", "email")
                .addParameter("searchCriteria[filterGroups][0][filters][0][value]", userName)
                .addParameter("searchCriteria[filterGroups][0][filters][0][condition_type]", "=");
        if (StringUtils.isNotBlank(storeIds)) {
            // Entries are split on ";", so "1;3" yields filters[0] = 1 and filters[1] = 3 in group
            // 1. String.split drops trailing empty pieces, so "1;" yields only one filter.
            String[] storeIdArray = storeIds.split(";");
            IntStream.range(0, storeIdArray.length)
                    .forEach(index -> builder
                            .addParameter("searchCriteria[filterGroups][1][filters][" + index + "][field]", "store_id")
                            .addParameter("searchCriteria[filterGroups][1][filters][" + index + "][value]", storeIdArray[index])
                            .addParameter("searchCriteria[filterGroups][1][filters][" + index + "][condition_type]", "="));
        }
        return builder;
    }

    private static String getSearchURL(Integer version, String baseURL, String userName, String storeIds) throws URISyntaxException, MalformedURLException {
        URIBuilder uri = MAGENTO_1.equals(version) ? buildMagento1SearchURI(baseURL, userName) : buildMagento2SearchURI(baseURL, userName, storeIds);
        // Round-trips the builder through URI and URL so that the returned string is the encoded,
        // absolute form.
        return uri.build().toURL().toString();
    }

    /**
     * Signs the request with HMAC-SHA256 keyed by the "TOKEN" entry of keys. The signed string is
     * method+path+apiKey+seconds, built from the caller's endpoint and the "API" entry of keys.
     * The result is sent as "hmac <customerId>:<base64>" together with a Timestamp header holding
     * the same seconds value that was signed. keys must hold both entries.
     */
    private static HashMap<String, String> buildMagento1Headers(Map<String, CustomerKeys> keys, MagentoEndpoints endpoint, Long customerId) throws NoSuchAlgorithmException, InvalidKeyException {
        HashMap<String, String> headers = new HashMap<>();
        // Wrapping the time in Timestamp and calling getTime returns the same milliseconds.
        // Integer division floors them to whole seconds, so 12345678 ms becomes 12345.
        Long time = new Timestamp(System.currentTimeMillis()).getTime() / 1000;
        // For VALIDATE_CUSTOMER_1 the string reads "POST+/customers/api/authenticate+<api
        // key>+12345". The signed path is the endpoint path alone, without the base URL.
        String authString = "%s+%s+%s+%s".formatted(endpoint.getRequestMethod(), endpoint.getEndpoint(),
                keys.get("API").getKeyValue(), time);
        String hmac = Base64.encodeBase64String(generateHash(keys.get("TOKEN").getKeyValue(), authString));
        headers.put("Authorization", "hmac " + customerId + ":" + hmac);
        headers.put("Timestamp", time.toString());
        return headers;
    }

    /**
     * Computes a raw HMAC-SHA256 over the data string's bytes using the key string's bytes. The
     * caller Base64-encodes the result.
     */
    private static byte[] generateHash(String key, String dataBytes) throws InvalidKeyException, NoSuchAlgorithmException {
        Mac m = Mac.getInstance("HmacSHA256");
        m.init(new SecretKeySpec(key.getBytes(), "HmacSHA256"));
        return m.doFinal(dataBytes.getBytes());
    }

    /**
     * Version 2 uses a static bearer token taken from the configured header value instead of a
     * signature.
     */
    private static HashMap<String, String> buildMagento2Headers(ExternalApiConfiguration externalApiConfiguration) {
        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Bearer " + externalApiConfiguration.getUserValidationHeaderValue());
        return headers;
    }

    /**
     * Version 1 gets the signed headers and version 2 gets the bearer header. Any other version,
     * including null, gets an empty map.
     */
    private static HashMap<String, String> getHeaders(Map<String, CustomerKeys> keys, Integer version, MagentoEndpoints endpoint, ExternalApiConfiguration externalApiConfiguration) throws InvalidKeyException, NoSuchAlgorithmException {
        HashMap<String, String> map = new HashMap<>();
        if (MAGENTO_1.equals(version)) {
            map = buildMagento1Headers(keys, endpoint, externalApiConfiguration.getCustomerId());
        } else if (MAGENTO_2.equals(version)) {
            map = buildMagento2Headers(externalApiConfiguration);
        }
        return map;
    }

    public String getCustomerValidationURL() {
        return customerValidationURL;
    }

    public String getCustomerSearchURL() {
        return customerSearchURL;
    }

    public String getJsonCredentialsData() {
        return jsonCredentialsData;
    }

    public String getContentType() {
        return contentType;
    }

    public HashMap<String, String> getHeaders() {
        return headers;
    }

    @Override
    public String toString() {
        return "MagentoApiPreferences{" +
                "customerValidationURL='" + customerValidationURL + '\'' +
                ", customerSearchURL='" + customerSearchURL + '\'' +
                ", jsonCredentialsData='" + jsonCredentialsData + '\'' +
                ", headers=" + headers +
                '}';
    }
}
