/*
 * LinkedIn sign-in via the authorization-code flow with the OpenID Connect userinfo endpoint,
 * implementing IOAuthClientApp. getCodeRequest builds the consent URL. getTokenFromCode exchanges
 * the code for an access token, calls userinfo with that token as a Bearer header, and copies the
 * email, given name and family name into the request map. getUserIdentifier keys the user by that
 * email. Token-stage and profile-parsing failures are reported with different messages.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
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

public class LinkedIn implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(LinkedIn.class.getName());

    // OAUTH URL
    private static final String AUTHORIZE_ENDPOINT = "https://www.linkedin.com/oauth/v2/authorization";
    private static final String TOKEN_ENDPOINT = "https://www.linkedin.com/oauth/v2/accessToken";
    private static final String USER_INFO_ENDPOINT = "https://api.linkedin.com/v2/userinfo";
    private static final String EMAIL_PROFILE_ENDPOINT = "https://api.linkedin.com/v2/emailAddress?q=members&projection=(elements*(handle~))";
    private static final String PROFILE_ENDPOINT = "https://api.linkedin.com/v2/me?projection=(id,firstName,lastName,emailAddress,profilePicture(displayImage~:playableStreams))";
    // OAUTH App Name
    private static final String APP_PROVIDER_NAME = "linkedin_oauth";

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            AuthorizationRequest.Builder obj = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(
                            new URI(redirectUri));
            if(StringUtils.isNotBlank(scope)){
                obj.scope(new Scope(scope));
            }

            String uri = obj.build().toURI().toString();
            LOGGER.debug("LinkedIn OAuth CODE request generated: {}", uri);
            return new OAuth2ClientData(clientId, uri, null, null, null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the LinkedIn OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            //creating post parameters
            List<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("code", code));
            // Sends the fixed scope "openid email" with the token request, regardless of the scope
            // passed to getCodeRequest.
            postParameters.add(new BasicNameValuePair("scope", "openid email"));

            // API Call
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, null);
            // Values are read by key; a missing access_token or token_type becomes null rather
            // than an error.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
            }.getType());
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));

            HashMap<String, String> email_header = new HashMap<>();
            String authHeader1 = "Bearer " + map.get("access_token");
            email_header.put("Authorization", authHeader1);
            // Here the access token goes only in the Authorization header, not in the query
            // string.
            String userEmailInfo = Http5Utils.sendGetRequestWithHeaders(USER_INFO_ENDPOINT, email_header);

            // getString throws JSONException if email, given_name or family_name is absent. That
            // lands in the second catch block, with a fixed message rather than the provider's
            // error text.
            JSONObject jsonObj = new JSONObject(userEmailInfo);
            String email = jsonObj.getString("email");
            String userfname = jsonObj.getString("given_name");
            String userlname = jsonObj.getString("family_name");

            LOGGER.debug("Linked email" + email);
            HashMap<String, String> userDetailsMap = new HashMap<>();
            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", userfname);
            userDetailsMap.put("lastName", userlname);
            userDetailsMap.put("appName", this.getAppProviderName());
            data.setIsUserDataAvailable(Boolean.TRUE);
            // The map carries only the email, the two names and appName: no userid, profile
            // picture or profile URL.
            data.setRequestData(userDetailsMap);

            return data;
        } catch (JsonSyntaxException | SystemException e) {
            LOGGER.error("An error occurred while getting the LinkedIn OAuth TOKEN.", e);
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        } catch (JSONException e) {
            LOGGER.error("An error occurred while getting the LinkedIn OAuth Information.", e);
            throw new SystemException("An error occurred while getting the Linedin information using the access token.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Null when the map holds no "email"; on success getTokenFromCode always sets it from a
        // required userinfo field.
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

}
