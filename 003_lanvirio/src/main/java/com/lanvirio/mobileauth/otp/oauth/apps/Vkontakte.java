/*
 * Signs a user in through the VK OAuth 2 flow in two calls. getCodeRequest builds the authorize
 * URL that the browser is sent to. Later, getTokenFromCode exchanges the returned code with a GET
 * to the token endpoint, then calls the users.get method with the new token to fill a map of
 * profile fields. The email and user id come from the token reply, while the names, photo and
 * screen name come from the profile reply. getUserIdentifier reads the email back out of that map,
 * and instances keep no state between calls.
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

import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.client.request.OAuthClientRequest;
import org.apache.oltu.oauth2.common.exception.OAuthSystemException;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * Vkontakte class contains methods for Vkontakte. It implements IOAuthClientApp
 * and the ability to get CODE and TOKEN.
 *
 */

public class Vkontakte implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Vkontakte.class.getName());

    /**
     * Each VK endpoint already carries a fixed v query parameter, so the OAuth parameters and the
     * users.get arguments are added after it.
     */
    private static final String AUTHORIZE_ENDPOINT = "https://oauth.vk.com/authorize?v=5.69";
    private static final String TOKEN_ENDPOINT = "https://oauth.vk.com/access_token?v=5.69";
    private static final String GET_USER_INFO_ENDPOINT = "https://api.vk.com/method/users.get?v=5.69&uids=";
    /**
     * Written into every user detail map under appName and returned by getAppProviderName.
     */
    private final String APP_PROVIDER_NAME = "vkontakte_oauth";
    

    /**
     * Only the client id, response type code, scope and redirect URI go into the URL query. The
     * result carries the client id and that URL, with its other three fields null.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) 
    {
        
    	//Get Code Request Method 
        try
        {
             
            OAuthClientRequest request = OAuthClientRequest.authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setClientId(clientId)
                    .setResponseType("code")
                    .setScope(scope)
                    .setRedirectURI(redirectUri)
                    .buildQueryMessage();

            
            request.getLocationUri();

            LOGGER.debug("Vkontakte OAuth CODE request generated: " + request.getLocationUri());
            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, request.getLocationUri(), null, null, null);
            return oauth2ClientData;
        }
        catch (OAuthSystemException e)
        {
            LOGGER.error("Exception occurred while generating the Facebook OAuth Request. ");
            // A failure to build the URL is rethrown as a SystemException whose text is looked up
            // through Messages by the error code's description key.
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription())
                    , SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);             
        }
        
    }

    /**
     * Both requests here are GETs with every value in the query string, and the second one needs
     * the access token from the first. Parse, HTTP and missing-key errors all end as a
     * SystemException with INVALID_OAUTH_CLIENT_REQUEST.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) 
    {
    	//Get Token Using Code Method
        String response = null;
        try
        {
            //Making Token request
            OAuthClientRequest request = OAuthClientRequest.tokenLocation(TOKEN_ENDPOINT)
                    .setClientId(clientId)
                    .setClientSecret(clientSecret)
                    .setRedirectURI(redirectUri)
                    .setCode(code)
                    .buildQueryMessage();
            
            // The token reply is read as a flat map of strings, and a key that is absent gives
            // null rather than an error.
            response = Http5Utils.sendGetRequest(request.getLocationUri());
            Gson gson = new Gson();
            HashMap<String,String> map = gson.fromJson(response, new TypeToken<HashMap<String, String>>(){}.getType());

            // The email comes from the token reply, not the profile, so the detail map holds
            // whatever that reply carried, possibly null.
            String email = map.get("email");
            String userId = map.get("user_id");

            OAuth2ClientData oauth2ClientData = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));
            
            LOGGER.debug("Vkontakte OAuth verifying ID_TOKEN.");
            // Builds the users.get call for this user id with a fixed field list and the access
            // token. A null user id would be written into the URL as the text null.
            String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + userId +  "&fields=uid,first_name,last_name,nickname,screen_name,sex,bdate,city,country,timezone,photo&access_token=" + map.get("access_token");
            
            //Extracting User Information
                       
            String userinfoResponse = Http5Utils.sendGetRequest(getUserInfoEndpoint);
            JSONObject responseJsonOfUser = new JSONObject(userinfoResponse);
            // The profile sits in the first element of the response array. An empty array or a
            // missing key throws JSONException, which the catch below wraps.
            JSONArray responseString = responseJsonOfUser.getJSONArray("response");
            JSONObject responseJson = responseString.getJSONObject(0);

            // getString throws for a missing field, so a profile without photo or screen_name
            // fails the whole exchange.
            String firstName = responseJson.getString("first_name");
            String lastName = responseJson.getString("last_name");
            String profilePic =responseJson.getString("photo");
            String screen_name = responseJson.getString("screen_name");


            HashMap<String,String> userDetailsMap = new HashMap<String,String>();
            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", firstName);
            userDetailsMap.put("lastName", lastName);

            // The display name joins the two parts with a space, so a first name X and last name Y
            // give "X Y".
            userDetailsMap.put("username", firstName + " " + lastName);

            userDetailsMap.put("profilePic", profilePic);
            // The profile link is the fixed vk.com prefix plus the screen name.
            userDetailsMap.put("profileUrl", "http://vk.com/" + screen_name);
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", userId);
            oauth2ClientData.setIsUserDataAvailable(Boolean.FALSE);

            oauth2ClientData.setRequestData(userDetailsMap);
            return oauth2ClientData;
        }
        catch (JsonSyntaxException | SystemException | OAuthSystemException | JSONException e)
        {
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");

            // The exception message is passed to extractErrorMessageFromJsonResponse with the keys
            // error and error_description, and its result is appended to a fixed text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError
                    , SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }
    
    /**
     * Identifies the user by the value stored under email, which is null if the token reply had
     * none.
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData)
    {
        //get username for MO IDP Application
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
