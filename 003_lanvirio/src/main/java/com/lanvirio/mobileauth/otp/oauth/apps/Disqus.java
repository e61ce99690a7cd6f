/*
 * Implements the OAuth 2.0 authorization-code flow against fixed Disqus endpoints. getCodeRequest
 * builds the browser redirect URL. getTokenFromCode posts the returned code to the token endpoint
 * and uses the access token to fetch the user's details. It then copies chosen profile fields into
 * a string map, and getUserIdentifier later reads the "username" key from that map. Only the DAO
 * field holds instance state.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lanvirio.mobileauth.otp.dao.AppClientDefaultCredentialsDao;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.disqus.DataDisqus;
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

/**
 * OAuth2.0 class implementation for Disqus
 */
public class Disqus implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Disqus.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://disqus.com/api/oauth/2.0/authorize/";
    private static final String TOKEN_ENDPOINT = "https://disqus.com/api/oauth/2.0/access_token/";
    /**
     * Ends with "?" so that query parameters can be appended directly when the user-info URL is
     * built.
     */
    private static final String GET_USER_INFO_ENDPOINT = "https://disqus.com/api/3.0/users/details.json?";
    /**
     * Provider key returned by getAppProviderName.
     */
    private final String APP_PROVIDER_NAME = "disqus_oauth";
    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;

    /**
     * Returns the CODE Request of Disqus OAuth.
     *
     * @return CODE request
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientID, String scopes, String redirectionURI, String clientSecret, String state, String loginHint) {
        try {
            // Call authorization endpoint to fetch code request
            OAuthClientRequest request = OAuthClientRequest
                    .authorizationLocation(AUTHORIZE_ENDPOINT)
                    .setResponseType("code")                // Sets the response type
                    .setClientId(clientID)                        //setting client id to oauth declared variable
                    .setScope(scopes)                        //setting scope to request payload
                    .setState(state)
                    .setRedirectURI(redirectionURI)
                    .buildQueryMessage();
            LOGGER.debug("Disqus OAuth CODE request generated:{} ", request.getLocationUri());

            // Only the client id and redirect URL are known before the code exchange; the token
            // fields stay null.
            return new OAuth2ClientData(clientID, request.getLocationUri(), null, null, null);
        } catch (OAuthSystemException e) {
            LOGGER.error("Exception occurred while generating the Pinterest OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * function to get ACCESS_TOKEN using CODE
     *
     * @param oAuthCode through getCodeRequest()
     * @return OAuth2ClientData holding the user details
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientID, String clientSecret, String redirectionURI, String oAuthCode, String tokenCode) {
        try {


            //Retrieve header parameters
            HashMap<String, String> headers = new HashMap<>();

            // Basic Auth for authorization header encoded using client ID and client Secret
            String authHeader = clientID + ":" + clientSecret;
            // The client id and secret are sent both as an HTTP Basic header here and as body
            // fields below.
            headers.put("Authorization", "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
            LOGGER.debug("Disqus OAuth authorization header set.");
            //Retrieve post fields and add to post parameters
            ArrayList<NameValuePair> postParameters = new ArrayList();
            postParameters.add(new BasicNameValuePair("client_id", clientID));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectionURI));
            postParameters.add(new BasicNameValuePair("code", oAuthCode));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            LOGGER.debug("Disqus OAuth post parameters prepared.");
            //Post call to retrieve access token and convert response to hashmap
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);

            // Gson parses the token response into a string map; a missing access_token gives null
            // and is concatenated as the text "null" below.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {
            }.getType());
            //Retrieve access token from map and declare data fields
            OAuth2ClientData data = new OAuth2ClientData(clientID, null, null, map.get("access_token"), map.get("token_type"));
            HashMap<String, String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + map.get("access_token"));
            // The user-info request carries the client secret as api_secret plus the access token
            // as query values, along with a Bearer header.
            String getUserInfoEndpoint = GET_USER_INFO_ENDPOINT + "api_secret=" + clientSecret + "&access_token=" + map.get("access_token");

            // Send get request to retrieve user info
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(getUserInfoEndpoint, header);

            // Convert response to Json and map to dtopayload instance
            DataDisqus mapping = new Gson().fromJson(userinfoResponse, DataDisqus.class);
            HashMap<String, String> userDetailsMap = new HashMap<>();
            // Splits the display name on single spaces: "Ada King Lovelace" gives first "Ada" and
            // last "Lovelace", and a one-word name fills both fields with the same value.
            String[] fullname = mapping.getResponse().getName().split(" ");
            // map user details to hashmap
            userDetailsMap.put("username", mapping.getResponse().getUsername());
            userDetailsMap.put("firstName", fullname[0]);
            userDetailsMap.put("lastName", fullname[fullname.length - 1]);
            userDetailsMap.put("profileUrl", mapping.getResponse().getProfileUrl());
            userDetailsMap.put("id", mapping.getResponse().getid());
            userDetailsMap.put("email", mapping.getResponse().getemail());
            // Walks avatar, large and permalink. A null at any step throws a runtime exception,
            // which the SystemException-only catch below does not intercept.
            userDetailsMap.put("profilePic", mapping.getResponse().getAvatar().getLarge().getPermalink());

            // Marks the user data as not available, even though a details map is attached.
            data.setIsUserDataAvailable(false);
            data.setRequestData(userDetailsMap);

            return data;
        } catch (SystemException e) {
            LOGGER.error("An error occurred while getting the DISQUS OAuth TOKEN.", e);
            // Appends the error and error_description values taken from the failure message to the
            // new exception's text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * function to return AppClientDefaultCredentialsDao
     *
     * @return AppClientDefaultCredentialsDao
     */
    public AppClientDefaultCredentialsDao getAppClientDefaultCredentialsDao() {
        return appClientDefaultCredentialsDao;
    }

    /**
     * function to set AppClientDefaultCredentialsDao
     *
     * @param appClientDefaultCredentialsDao AppClientDefaultCredentialsDao variable
     */
    public void setAppClientDefaultCredentialsDao(AppClientDefaultCredentialsDao appClientDefaultCredentialsDao) {
        this.appClientDefaultCredentialsDao = appClientDefaultCredentialsDao;
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Reads the "username" key that getTokenFromCode stores; returns null if the map lacks it.
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
