/*
 * Signs a user in through the Windows Live OAuth 2 flow. getCodeRequest builds the authorize URL.
 * getTokenFromCode posts the returned code as a form to the token endpoint, then calls the me
 * endpoint with the access token in the query to read the profile. Profile fields are copied into
 * a string map attached to the returned OAuth2ClientData, and getUserIdentifier later reads the
 * email from that map. No state is kept between calls.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONException;
import org.json.JSONObject;

public class WindowsLive implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(WindowsLive.class.getName());

    private static final String AUTHORIZE_ENDPOINT = "https://login.live.com/oauth20_authorize.srf";
    private static final String TOKEN_ENDPOINT = "https://login.live.com/oauth20_token.srf";
    private static final String GET_USER_INFO_ENDPOINT = "https://apis.live.net/v5.0/me?access_token=";
    private final String APP_PROVIDER_NAME = "windowslive_oauth";
    

    /**
     * Puts the client id, response type code, scope and redirect URI into the authorize URL's
     * query. The result carries the client id and that URL, with its other fields null.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) 
    {
        try{
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
           		    .buildQueryMessage();
            
            request.getLocationUri();
            LOGGER.debug("Windows Live OAuth CODE request generated: " + request.getLocationUri());
            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return oauth2ClientData;
        }
        catch (OAuthSystemException e){
            LOGGER.error("Exception occurred while generating the WindowsLive OAuth Request. ");
            // An OAuthSystemException from the builder becomes a SystemException with
            // OAUTH_REQUEST_GENERATE_ERROR and its looked-up message.
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription())
                    , SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);               
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try{
            // The code exchange sends these five fields as a URL-encoded form body, with
            // grant_type fixed to authorization_code. No extra headers are passed.
            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

            String response = null;            

            response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED,
                    null);
            
            Gson gson = new Gson();

            // The token reply is read as a flat map of strings, so a missing access_token or
            // token_type gives null. A JsonSyntaxException here is not among the caught types and
            // leaves the method unwrapped.
            HashMap<String,String> map = gson.fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());

            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));
           
            
            // The access token goes straight into the query of the me request, with no header.
            String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT +  map.get("access_token");

            //get user info             
            String userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);

            JSONObject responseJson = new JSONObject(userinfoResponse);

            // The email is the preferred entry of the nested emails object. If either key is
            // missing, getJSONObject or getString throws JSONException.
            String email = responseJson.getJSONObject("emails").getString("preferred");
            
            String userid = responseJson.getString("id");

            HashMap<String,String> userDetailsMap = new HashMap<String,String>();

            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", responseJson.getString("first_name"));
            userDetailsMap.put("lastName", responseJson.getString("last_name"));
            // The display name is taken as given in the name field, not joined from the first and
            // last names.
            userDetailsMap.put("username", responseJson.getString("name"));
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", userid);
            oauth2ClientData.setIsUserDataAvailable(Boolean.FALSE);

            oauth2ClientData.setRequestData(userDetailsMap);
            return oauth2ClientData;
        }
        catch (JSONException | SystemException e){
            // JSON errors from the profile and SystemExceptions from the HTTP helpers are logged
            // with their stack trace. They are rethrown as INVALID_OAUTH_CLIENT_REQUEST, with the
            // result of extractErrorMessageFromJsonResponse for the message appended.
            LOGGER.error("An error occurred while getting the WindowsLive OAuth TOKEN.", e);

            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError
                    , SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Identifies the user by the preferred email saved under email in the detail map.
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData){

    	return requestData.get("email");
    }

    @Override
    public String getAppProviderName()
    {
        return APP_PROVIDER_NAME;
    }
}
