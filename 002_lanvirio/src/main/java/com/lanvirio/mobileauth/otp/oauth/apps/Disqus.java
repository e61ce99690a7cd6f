/*
 * Signs a user in through Disqus using the authorization-code flow with fixed endpoints.
 * getCodeRequest builds the authorize URL. getTokenFromCode posts the code with the client
 * credentials, then calls the user-details API with the access token. It reduces the JSON reply to
 * a small map of profile fields. getUserIdentifier later reads that map's username entry, so the
 * keys written in getTokenFromCode and read there must stay in step.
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
import com.nimbusds.oauth2.sdk.AuthorizationRequest;
import com.nimbusds.oauth2.sdk.ResponseType;
import com.nimbusds.oauth2.sdk.Scope;
import com.nimbusds.oauth2.sdk.id.ClientID;
import com.nimbusds.oauth2.sdk.id.State;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class Disqus implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Disqus.class.getName());

    private static final String AUTHORIZE_ENDPOINT = "https://disqus.com/api/oauth/2.0/authorize/";

    private static final String TOKEN_ENDPOINT = "https://disqus.com/api/oauth/2.0/access_token/";

    /**
     * Ends with "?" so query parameters can be concatenated directly in getTokenFromCode.
     */
    private static final String GET_USER_INFO_ENDPOINT = "https://disqus.com/api/3.0/users/details.json?";

    private final String APP_PROVIDER_NAME="disqus_oauth";

    private AppClientDefaultCredentialsDao appClientDefaultCredentialsDao;

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            // Nimbus encodes response_type=code, client_id, redirect_uri and state onto the fixed
            // authorize endpoint; a blank scope leaves the scope parameter out.
            AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(new ResponseType(ResponseType.Value.CODE), new ClientID(
                    clientId)).endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri)).state(new State(state));
            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }
            String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("Disqus OAuth CODE request generated:{} " , authorizationUri);
            return new OAuth2ClientData(clientId, authorizationUri, null, null, null);
        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Disqus OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {

            HashMap<String, String> headers = new HashMap<String, String>();
            // The client credentials are sent twice, once in this Basic header and again as
            // client_id and client_secret in the form body below.
            String authHeader = clientId + ":" + clientSecret;
            headers.put("Authorization",
                    "Basic " + new String(Base64.encodeBase64(authHeader.getBytes())));
            // header values carry the client credentials, so only the names are logged
            LOGGER.debug("Disqus OAuth authorization header: " + headers.keySet());

            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id",clientId));
            postParameters.add(new BasicNameValuePair("client_secret",clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri",redirectUri));
            postParameters.add(new BasicNameValuePair("code",code));
            postParameters.add(new BasicNameValuePair("grant_type","authorization_code"));

            LOGGER.debug("Disqus OAuth post url: " + TOKEN_ENDPOINT);
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT,postParameters,ContentType.APPLICATION_FORM_URLENCODED,headers);

            // The reply is parsed as a flat string map; only access_token and token_type are read
            // from it.
            HashMap<String, String> map = new Gson().fromJson(response, new TypeToken<HashMap<String, String>>() {}.getType());

            OAuth2ClientData data = new OAuth2ClientData(clientId, null,null, map.get("access_token"), map.get("token_type"));

            // after fetching the access token, making another call to the userinfo endpoint.

            HashMap<String,String> header=new HashMap<>();

            header.put("Authorization", "Bearer " + map.get("access_token"));

            // The user-details call carries api_secret and access_token as query parameters and
            // also a Bearer header with the same token.
            String getUserInfoEndpoint=GET_USER_INFO_ENDPOINT+"api_secret="+clientSecret+"&access_token="+ map.get("access_token");

            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(getUserInfoEndpoint,header);

            DataDisqus mapping = new Gson().fromJson(userinfoResponse, DataDisqus.class);

            HashMap<String,String> userDetailsMap=new HashMap<>();

            // Splits on single spaces: "Jane Q Doe" gives firstName "Jane" and lastName "Doe",
            // dropping middle parts, while a one-word name fills both fields with that word.
            String[] fullname = mapping.getResponse().getName().split(" ");

            userDetailsMap.put("username",mapping.getResponse().getUsername());
            userDetailsMap.put("firstName",fullname[0]);
            userDetailsMap.put("lastName",fullname[fullname.length-1]);
            userDetailsMap.put("profileUrl",mapping.getResponse().getProfileUrl());
            userDetailsMap.put("id",mapping.getResponse().getid());
            userDetailsMap.put("email",mapping.getResponse().getemail());
            // profilePic takes the permalink of the large avatar image.
            userDetailsMap.put("profilePic",mapping.getResponse().getAvatar().getLarge().getPermalink());

            // fetching bearer token from endpoint
            // after this using the bearer token at the time of user profile request
            // then extracting the details from the required fields

            data.setIsUserDataAvailable(Boolean.FALSE);
            // requestData holds only the profile fields, not the tokens, and the availability flag
            // set just above is FALSE.
            data.setRequestData(userDetailsMap);
            return data;

        } catch (SystemException e) {
            LOGGER.error("An error occurred while getting the DISQUS OAuth TOKEN.", e);
            String actualError = this.extractErrorMessageFromJsonResponse(e.getMessage(),"error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Reads the username key written by getTokenFromCode; returns null if it is absent.
        return requestData.get("username");
    }

    public AppClientDefaultCredentialsDao getAppClientDefaultCredentialsDao() {
        return appClientDefaultCredentialsDao;
    }

    public void setAppClientDefaultCredentialsDao(AppClientDefaultCredentialsDao appClientDefaultCredentialsDao) {
        this.appClientDefaultCredentialsDao = appClientDefaultCredentialsDao;
    }

    @Override
    public String getAppProviderName() {
        // Provider key "disqus_oauth", held in an instance constant rather than a static one.
        return APP_PROVIDER_NAME;
    }
}
