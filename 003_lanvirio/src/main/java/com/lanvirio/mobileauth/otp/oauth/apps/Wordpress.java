/*
 * Signs a user in through the WordPress.com OAuth 2 flow. getCodeRequest builds the authorize URL.
 * getTokenFromCode exchanges the returned code by form POST, sending the client credentials both
 * as a Basic header and in the body, then reads the user's profile from the me endpoint with a
 * Bearer header. Profile fields go into a string map attached to the returned OAuth2ClientData.
 * getUserIdentifier reads the username back from that map, not the email, and no state is kept
 * between calls.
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

import org.apache.commons.codec.binary.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONException;
import org.json.JSONObject;

public class Wordpress implements IOAuthClientApp{
    private static final Logger LOGGER = LogManager.getLogger(Wordpress.class.getName());

    private static final String AUTHORIZE_ENDPOINT = "https://public-api.wordpress.com/oauth2/authorize";
    private static final String TOKEN_ENDPOINT = "https://public-api.wordpress.com/oauth2/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://public-api.wordpress.com/rest/v1/me/";
    private final String APP_PROVIDER_NAME = "wordpress_oauth";
    

    /**
     * Only the client id, response type code, scope and redirect URI go into the authorize URL's
     * query. The result holds the client id and that URL, with its other fields null.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) 
    {
        try
        {
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();

            
            request.getLocationUri();

            LOGGER.debug("Wordpress OAuth CODE request generated: " + request.getLocationUri());
            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return oauth2ClientData;
        }
        catch (OAuthSystemException e)
        {
            LOGGER.error("Exception occurred while generating the Wordpress OAuth Request. ");
            // A builder failure is rethrown as a SystemException with OAUTH_REQUEST_GENERATE_ERROR
            // and the message looked up by its description key.
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription())
                    , SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);             
        }
        
    }

    /**
     * Runs two requests in order, since the profile call needs the access_token from the token
     * reply. JSON and HTTP helper failures are rethrown as INVALID_OAUTH_CLIENT_REQUEST.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) 
    {
        try{

            //Making TOKEN REQUEST      
            HashMap<String,String> headers = new HashMap<String,String>();
            // Basic credentials are the id and secret joined by a colon and Base64 encoded. For
            // example, abc and xyz give abc:xyz and the header value Basic YWJjOnh5eg==. getBytes
            // uses the platform default charset.
            String authHeader = clientId + ":" + clientSecret;

            headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
            LOGGER.debug("Wordpress OAuth authorization header prepared.");

            // The same id and secret also go into the form body, with grant_type fixed to
            // authorization_code.
            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));

            LOGGER.debug("Wordpress OAuth post url: " + TOKEN_ENDPOINT);

            String response = null;

            response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);
            
            Gson gson = new Gson();
            
            // The reply is read as a flat map of strings, so absent keys such as access_token or
            // token_type give null.
            HashMap<String,String> map = gson.fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());

            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));

            HashMap<String,String> header = new HashMap<String,String>();
            // The profile call authenticates with the access token in a Bearer header, unlike the
            // Basic header of the token call.
            header.put("Authorization", "Bearer " + map.get("access_token"));
          
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);    

            HashMap<String,String> userDetailsMap = new HashMap<String,String>();
            // Each getString below throws JSONException if its key is missing, so one absent
            // profile field fails the exchange through the catch.
            JSONObject responseJson = new JSONObject(userinfoResponse);

            

            // Getting User Info
            userDetailsMap.put("email", responseJson.getString("email"));
            userDetailsMap.put("username", responseJson.getString("username"));
            userDetailsMap.put("profilePic",responseJson.getString("avatar_URL"));
            userDetailsMap.put("profileUrl", responseJson.getString("profile_URL"));
            userDetailsMap.put("userid", responseJson.getString("ID"));
            userDetailsMap.put("appName", getAppProviderName());
            oauth2ClientData.setIsUserDataAvailable(Boolean.FALSE);
            oauth2ClientData.setRequestData(userDetailsMap);
            return oauth2ClientData;
        }
        catch (JSONException | SystemException e){
            LOGGER.error("An error occurred while getting the Wordpress OAuth TOKEN.", e);

            // The exception message goes to extractErrorMessageFromJsonResponse with the keys
            // error and error_description, and its result is appended to the fixed text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError
                    , SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);           
        }

    }

    /**
     * Unlike the other two providers in this package, this one identifies the user by the username
     * from the me response rather than by email.
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData){
    	
    	return requestData.get("username");   	

    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
