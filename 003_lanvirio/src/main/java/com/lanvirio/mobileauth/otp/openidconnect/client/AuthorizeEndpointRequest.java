/*
 * Handles the redirect that comes back from the OpenID Connect authorize step. It reads the code,
 * state and error parameters from the request, trades the code for an access token by posting to
 * the token endpoint, and then calls the userinfo endpoint with that token to read the user's
 * email. The token is cached in the HTTP session under "access_token_rp", so later callbacks in
 * the same session skip the exchange. The action returns INPUT when no error parameter is present,
 * and ERROR with the provider's error added as an action error otherwise.
 */
package com.lanvirio.mobileauth.otp.openidconnect.client;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OidcAuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.action.BaseAction;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.client5.http.classic.methods.HttpPost;
import org.apache.hc.client5.http.entity.UrlEncodedFormEntity;
import org.apache.hc.client5.http.impl.classic.CloseableHttpClient;
import org.apache.hc.client5.http.impl.classic.CloseableHttpResponse;
import org.apache.hc.client5.http.impl.classic.HttpClients;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class AuthorizeEndpointRequest extends BaseAction {

    private static final Logger LOGGER = LogManager.getLogger(AuthorizeEndpointRequest.class);
    /**
     * The three handlers are plain properties set through the setters below, while
     * customerRebranding is refilled from the session on each callback and read through its
     * getter.
     */
    private OidcAuthenticationHandler oidcAuthenticationHandler;
    private EndUserHandler endUserHandler;
    private CustomerHandler customerHandler;
    private CustomerPagesRebrandingPreferences customerRebranding;


    public String getOidcResponse() {
        String authCode = getHttpServletRequest().getParameter("code");
        String state = getHttpServletRequest().getParameter("state");
        String errorCode = getHttpServletRequest().getParameter("error");
        // The session value is read before any request is sent, so a token stored by an earlier
        // callback in this session decides which branch runs below.
        String access_token_rp = (String) getHttpServletRequest().getSession().getAttribute("access_token_rp");

        LOGGER.debug("AuthorizeEndPointRequest Oidc Response : authCode : {} state: {}", authCode, state);

        String user_info = null;
        customerRebranding = getBrandingFromSession();
        if (StringUtils.isBlank(errorCode)) {
            // If the exchange fails, sendTokenRequest returns null and null is stored.
            // StringUtils.isBlank treats null as blank, so the next callback tries the code
            // exchange again rather than reusing a missing token.
            if (StringUtils.isBlank(access_token_rp)) {
                String access_token = sendTokenRequest(authCode, state);
                getHttpServletRequest().getSession().setAttribute("access_token_rp", access_token);
                user_info = sendUserInfoRequest(access_token);
            } else {
                user_info = sendUserInfoRequest(access_token_rp);
            }

            // client_id is cleared only on this success path; the error branch leaves it in the
            // session.
            if (getHttpServletRequest().getSession().getAttribute("client_id") != null) {
                getHttpServletRequest().getSession().removeAttribute("client_id");
            }
            return INPUT;
        }
        // The raw value of the "error" request parameter becomes the action error text.
        addActionError(errorCode);
        return ERROR;
    }


    /**
     * Posts code and grant_type as a form body to the application base URL plus
     * /rest/token/accesstoken, then parses the reply as JSON and returns its access_token field.
     * It returns null for a blank body and when a BusinessException, IOException or JSONException
     * is thrown; those are logged only at debug level. The state argument is not included in the
     * request.
     */
    public String sendTokenRequest(String authCode, String state) {
        try {
            LOGGER.debug("AuthorizeEndPointRequest Making request to token endpoint");
            String grant_type = "Bearer";
            String tokenUrl = "/rest/token/accesstoken";
            String url = ComponentAccessor.getApplicationProperties().getBaseUrl() + tokenUrl;
            // Try-with-resources closes the client and the response even when parsing throws.
            try (CloseableHttpClient client = HttpClients.createDefault();) {
                HttpPost post = new HttpPost(url);
                List<NameValuePair> urlParameters = new ArrayList<>();
                urlParameters.add(new BasicNameValuePair("code", authCode));
                urlParameters.add(new BasicNameValuePair("grant_type", grant_type));

                post.setEntity(new UrlEncodedFormEntity(urlParameters));
                try (CloseableHttpResponse response = client.execute(post)) {

                    LOGGER.debug("AuthorizeEndPointRequest Sending 'POST' request to URL : {}", url);
                    LOGGER.debug("AuthorizeEndPointRequest Post parameters : {}", post.getEntity());
                    LOGGER.debug("AuthorizeEndPointRequest Response Code : {}", response.getCode());

                    // InputStreamReader is built without a charset here, so the body is decoded
                    // with the platform default.
                    BufferedReader rd = new BufferedReader(new InputStreamReader(response.getEntity().getContent()));

                    String result = Http5Utils.getJsonStringFromHttpRequest(rd);
                    String access_token = null;
                    if (!StringUtils.isBlank(result)) {
                        JSONObject json = new JSONObject(result);
                        // getString throws JSONException when access_token is absent or not a
                        // string, which the catch below turns into a null return.
                        access_token = json.getString("access_token");
                    }
                    LOGGER.debug("AuthorizeEndPointRequest Token details recieved");
                    LOGGER.debug("AuthorizeEndPointRequest Access Token present : {}", access_token != null);
                    return access_token;
                }
            }
        } catch (BusinessException | IOException | JSONException e) {
            LOGGER.debug("Exception occurred while sending a token request to openid connect server {}", e.getMessage());
        }
        return null;
    }


    /**
     * Unlike the token request, the base URL here comes from the otp.base.url property rather than
     * from the application properties. The method sends a GET with a Bearer Authorization header
     * and returns the email field of the JSON reply, or null on any caught exception.
     */
    public String sendUserInfoRequest(String access_token) {
        try {
            LOGGER.debug("AuthorizeEndPointRequest Making request to userinfo endpoint");
            String grant_type = "Bearer";
            String userInfoUrl = "/rest/protected/userinfo";
            String url = PropertiesRegistry.getProperty("otp.base.url") + userInfoUrl;
            URL obj = new URL(url);
            HttpURLConnection con = (HttpURLConnection) obj.openConnection();

            // optional default is GET
            con.setRequestMethod("GET");

            con.setRequestProperty("Authorization", "Bearer " + access_token);
            // getResponseCode sends the request. For a status of 400 or above, getInputStream
            // below throws IOException, so an error reply ends in the catch and returns null.
            int responseCode = con.getResponseCode();

            LOGGER.debug("AuthorizeEndPointRequest Sending 'GET' request to URL : {}", url);
            LOGGER.debug("AuthorizeEndPointRequest Response Code : {}", responseCode);

            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(con.getInputStream()));
            String response = Http5Utils.getJsonStringFromHttpRequest(in);
            in.close();

            LOGGER.debug("Recived user info response is : {}", response);
            String user_info = null;
            // getString("email") throws JSONException when the field is missing, so a reply with
            // no email also returns null.
            if (!StringUtils.isBlank(response.toString())) {
                JSONObject json = new JSONObject(response.toString());
                user_info = json.getString("email");
            }
            LOGGER.debug("AuthorizeEndPointRequest Userinfo Email recieved is : {}", response);
            return user_info;
        } catch (BusinessException | IOException | JSONException e) {
            LOGGER.debug("Exception occurred while sending a token request to openid connect server {}", e.getMessage());
            return null;
        }
    }

    public OidcAuthenticationHandler getOidcAuthenticationHandler() {
        return oidcAuthenticationHandler;
    }

    public void setOidcAuthenticationHandler(OidcAuthenticationHandler oidcAuthenticationHandler) {
        this.oidcAuthenticationHandler = oidcAuthenticationHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public CustomerPagesRebrandingPreferences getCustomerRebranding() {
        return customerRebranding;
    }

    public void setCustomerRebranding(CustomerPagesRebrandingPreferences customerRebranding) {
        this.customerRebranding = customerRebranding;
    }
}
