/*
 * Instagram sign-in via the authorization-code flow, implementing IOAuthClientApp. getCodeRequest
 * produces the consent URL. getTokenFromCode posts the returned code to the token endpoint and
 * builds the user attribute map straight from the "user" object inside that single token response,
 * with no further profile call. getUserIdentifier later keys the user by the "username" entry of
 * that map.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Instagram implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Instagram.class.getName());

    // OAUTH URL
    private static final String AUTHORIZE_ENDPOINT = "https://api.instagram.com/oauth/authorize/";
    private static final String TOKEN_ENDPOINT = "https://api.instagram.com/oauth/access_token";
    // OAUTH App Name
    private final String APP_PROVIDER_NAME = "instagram_oauth";

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint){

        try {
            AuthorizationRequest.Builder obj = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(
                            new URI(redirectUri));
            if(StringUtils.isNotBlank(scope)){
                obj.scope(new Scope(scope));
            }

            String uri = obj.build().toURI().toString();
            LOGGER.debug("Instagram OAuth CODE request generated: {}", uri);
            return new OAuth2ClientData(clientId, uri, null,null,null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Instagram OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode){

        try {
            //creating post parameters
            List<NameValuePair> postParameters = new ArrayList<NameValuePair>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

            // API Call
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);

            // getString and getJSONObject throw JSONException when a key is missing or not of the
            // expected type. Every user field read below is therefore mandatory, and if any one is
            // absent the whole exchange fails through the catch block.
            JSONObject jsonResponse = new JSONObject(response);
            OAuth2ClientData data = new OAuth2ClientData(clientId,null,null,jsonResponse.getString("access_token"),null);

            HashMap<String, String> userDetailsMap = new HashMap<String, String>();
            userDetailsMap.put("username",jsonResponse.getJSONObject("user").getString("username"));
            // Splits on single spaces and keeps the first and last pieces. "Ana Maria Silva" gives
            // firstName "Ana" and lastName "Silva", dropping the middle; a one-word name "Ana"
            // gives "Ana" for both, and an empty full_name gives "" for both.
            String[] fullName = jsonResponse.getJSONObject("user").getString("full_name").split(" ");
            userDetailsMap.put("firstName",fullName[0]);
            userDetailsMap.put("lastName",fullName[fullName.length-1]);
            userDetailsMap.put("profileUrl",jsonResponse.getJSONObject("user").getString("website"));
            userDetailsMap.put("profilePic",jsonResponse.getJSONObject("user").getString("profile_picture"));
            userDetailsMap.put("appName",this.getAppProviderName());
            userDetailsMap.put("userid",jsonResponse.getJSONObject("user").getString("id"));
            userDetailsMap.put("bio",jsonResponse.getJSONObject("user").getString("bio"));


            // FALSE marks that no SocialAppUserData record comes with this result, unlike the
            // Google flow.
            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (JSONException | SystemException e) {
            LOGGER.error("An error occurred while getting the Instagram OAuth TOKEN.",e);
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error_type", "error_message");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Returns null when the map has no "username"; getTokenFromCode always sets it on success.
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {
        return this.APP_PROVIDER_NAME;
    }
}
