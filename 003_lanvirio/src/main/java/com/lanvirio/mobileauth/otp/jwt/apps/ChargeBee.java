/*
 * Turns an SSO login into a Chargebee customer portal link by calling Chargebee's REST API twice.
 * The config's return URL serves as the site base URL and its app description as the API key, and
 * the subject is used as the user's email. A GET on the customers endpoint filtered by that email
 * returns the first customer's id, which is then posted to the portal sessions endpoint to get the
 * access_url that becomes the redirect. Every failure surfaces as a plain Exception carrying a
 * readable message.
 */
package com.lanvirio.mobileauth.otp.jwt.apps;

import com.lanvirio.mobileauth.otp.jwt.IJwtApp;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerApiConfig;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.hc.core5.net.URIBuilder;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONObject;

public class ChargeBee implements IJwtApp {

    private static final Logger LOGGER = LogManager.getLogger(ChargeBee.class.getName());
    private static final String portalAPIEndpoint = "/api/v2/portal_sessions";
    private static final String customerAPIEndpoint = "/api/v2/customers";
    private final String appName = "Chargebee";
    /**
     * Sent as the limit query parameter so the customer search returns at most one match.
     */
    private final String limit = "1";

    @Override
    public String generateJWTUrl(IdentityBrokerSessionContext context, Map<String, String[]> responseAttributes, String subject, String key, String audience) throws Exception {
        return generateJWTUrl(context.getCustomerApiConfig(), responseAttributes, subject, key, audience,
                context.getState(context.getCustomerApiConfig().getClientId()));
    }

    @Override
    public String generateJWTUrl(CustomerApiConfig customerApiConfig, Map<String, String[]> responseAttributes, String subject, String key, String audience, String state) throws Exception {

        String customerKey = "";
        String apiKey = "";
        String baseURL = "";

        // Both settings must be non-empty before any request goes out. When both are empty, the
        // API key message wins because it is checked first. A null return URL or description makes
        // isEmpty throw NullPointerException.
        if (!customerApiConfig.getReturnUrl().isEmpty() && !customerApiConfig.getAppDescription().isEmpty()) {
            apiKey = customerApiConfig.getAppDescription();
            baseURL = customerApiConfig.getReturnUrl();
            LOGGER.trace("chargeBee : generateJWTUrl: baseUrl{}", baseURL);
            customerKey = getCustomerKeyFromChargebee(baseURL, subject, apiKey);
        } else if (customerApiConfig.getAppDescription().isEmpty()) {
            handleErrors("The Chargebee API Key is not configured Correctly.");
        } else if (customerApiConfig.getReturnUrl().isEmpty()) {
            handleErrors("The Chargebee Branded URL is not configured Correctly.");
        } else {
            handleErrors("The Chargebee App is not configured Correctly.");
        }
        // Reached only from the success branch, because each handleErrors call throws.
        return getPortalURL(baseURL, customerKey, apiKey);
    }

    private String getPortalURL(String baseURL, String customerKey, String apiKey) throws Exception {

        String portalURL = "";
        // The path is appended as is, so a base URL ending in '/' produces a double slash.
        baseURL += portalAPIEndpoint;
        HashMap<String, String> headers = new HashMap<>();
        ArrayList<NameValuePair> data = new ArrayList<>();

        // HTTP Basic auth using the API key alone as the credential string, Base64-encoded from
        // its default-charset bytes.
        headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(apiKey.getBytes())));
        data.add(new BasicNameValuePair("customer[id]", customerKey));

        // The Exceptions thrown by handleErrors inside this try are not SystemException, so they
        // pass through the catch. Only a SystemException raised here is rethrown as a plain
        // Exception with its message.
        try {
            String response = Http5Utils.sendPostKeyValuePairRequest(baseURL, data, ContentType.parse(ContentType.APPLICATION_FORM_URLENCODED.getMimeType()), headers);

            JSONObject jsonObject = Utility.createJSONObject(response);

            if (jsonObject.has("portal_session"))
                portalURL = jsonObject.getJSONObject("portal_session").get("access_url").toString();
            else {
                // Chargebee's own error message is used when the body has one; otherwise a generic
                // configuration message is used.
                if (jsonObject.has("message"))
                    handleErrors(jsonObject.getString("message"));
                else
                    handleErrors("The Chargebee App is not configured Correctly.");
            }

        } catch (SystemException e) {
            handleErrors(e.getMessage());
        }
        return portalURL;
    }

    private String getCustomerKeyFromChargebee(String baseURL, String email, String apiKey) throws Exception {

        String customerKey = "";
        // Builds base + "/api/v2/customers" with query parameters email[is]=<subject> and limit=1,
        // which URIBuilder URL-encodes.
        URIBuilder customerEndpoint = new URIBuilder(baseURL + customerAPIEndpoint)
                .addParameter("email[is]", email).addParameter("limit", limit);

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(apiKey.getBytes())));

        try {
            String response = Http5Utils.sendGetRequestWithHeaders(customerEndpoint.build().toString(), headers);
            JSONObject jsonObject = Utility.createJSONObject(response);

            // An empty or absent list means no customer has that email. A first entry without an
            // id leaves the key empty, and the portal request is then posted with an empty
            // customer[id].
            if (jsonObject.has("list") && jsonObject.getJSONArray("list").length() > 0) {
                JSONObject customer = jsonObject.getJSONArray("list").getJSONObject(0).getJSONObject("customer");
                if (customer.has("id"))
                    customerKey = customer.getString("id");
            } else {
                if (jsonObject.has("message"))
                    handleErrors(jsonObject.getString("message"));
                else
                    handleErrors("The user was not found in Chargebee. Please verify that the user account is present in Chargebee.");
            }
        } catch (SystemException e) {
            handleErrors(e.getMessage());
        }
        return customerKey;
    }


    /**
     * Always throws, so code after any call to it is never reached.
     */
    private void handleErrors(String errorMessage) throws Exception {
        throw new Exception(errorMessage);
    }

    @Override
    public String getAppName() {
        return appName;
    }
}
