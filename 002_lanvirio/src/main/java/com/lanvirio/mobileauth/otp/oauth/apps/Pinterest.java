/*
 * Runs the Pinterest side of an OAuth 2.0 authorization-code login. getCodeRequest builds the
 * authorize URL the user is sent to. Once Pinterest redirects back with a code, getTokenFromCode
 * trades it for a bearer token and at once uses that token to fetch the account profile. The
 * profile goes into a string map stored on the returned OAuth2ClientData, and getUserIdentifier
 * later reads the "username" entry of that map, so the two methods must agree on key names.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.pinterest.DataPinterest;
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
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Pinterest implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(Pinterest.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://pinterest.com/oauth/";
    private static final String TOKEN_ENDPOINT = "https://api.pinterest.com/v5/oauth/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://api.pinterest.com/v5/user_account";
    private final String APP_PROVIDER_NAME = "pinterest_oauth";

    /**
     * Builds the authorization code request URI via Nimbus.
     */
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state, String loginHint) {
        try {
            // The request always asks for response_type=code and carries the caller's state value;
            // clientSecret and loginHint are not placed in the URI.
            AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT))
                    .redirectionURI(new URI(redirectUri))
                    .state(new State(state));
            // A null, empty or whitespace-only scope leaves the scope parameter out of the URI
            // rather than sending it empty.
            if (StringUtils.isNotBlank(scope)) {
                authRequest.scope(new Scope(scope));
            }
            String authorizationUri = authRequest.build()
                    .toURI()
                    .toString();
            LOGGER.debug("Pinterest OAuth CODE request generated: {} " , authorizationUri);
            // Only the client id and authorization URI are set; the token slots stay null until
            // getTokenFromCode fills them.
            return new OAuth2ClientData(clientId, authorizationUri, null,null, null);
        } catch (URISyntaxException e) {
            // Reached when the constant endpoint or the caller's redirectUri is not valid URI
            // syntax; the user-facing text is looked up through Messages by the error code's
            // description.
            LOGGER.error("Exception occurred while generating the Pinterest OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {
        try {
            HashMap<String, String> headers = new HashMap<>();
            // The header value is Base64 of "clientId:clientSecret", so id "abc" and secret "xyz"
            // give "Basic YWJjOnh5eg==". getBytes uses the platform default charset, which only
            // matters for non-ASCII credentials.
            String authHeader = clientId + ":" + clientSecret;
            headers.put("Authorization", "Basic " + new String(org.apache.commons.codec.binary.Base64.encodeBase64(authHeader.getBytes())));
            // Only header names are logged, so the encoded credentials stay out of the debug
            // output.
            LOGGER.debug("Pinterest OAuth authorization header: {}" , headers.keySet());
            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            // The same credentials are also sent in the form body, together with the redirect URI
            // and the code.
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", redirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            LOGGER.debug("Pinterest OAuth post url: {}" , postParameters.stream().map(NameValuePair::getName).collect(Collectors.toList()));
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters, ContentType.APPLICATION_FORM_URLENCODED, headers);
            JSONObject obj = new JSONObject(response);
            // getString throws JSONException when the token response lacks access_token or
            // token_type, as with an error body; the catch below handles it.
            String access_token = obj.getString("access_token");
            String token_type = obj.getString("token_type");
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, access_token, token_type);

            HashMap<String,String> header = new HashMap<>();
            header.put("Authorization", "Bearer " + access_token);

            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);

            LOGGER.debug("Data from Pinterest: "+ userinfoResponse);
            // Gson maps the profile JSON onto DataPinterest; four of its values are copied into
            // the map.
            DataPinterest mapping = new Gson().fromJson(userinfoResponse,DataPinterest.class);
            HashMap<String,String> userDetailsMap = new HashMap<>();

            LOGGER.debug("Mapping data is: {}" ,mapping.getUserName());

            userDetailsMap.put("website_url",mapping.getWebsiteUrl());
            userDetailsMap.put("account_type",mapping.getAccountType());
            userDetailsMap.put("username", mapping.getUserName());
            userDetailsMap.put("profile_image", mapping.getProfileImage());

            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);

                return data;

        } catch (SystemException | JSONException e) {
            LOGGER.error("An error occurred while getting the Pinterest OAuth TOKEN.", e);
            // The exception message is passed to extractErrorMessageFromJsonResponse with the keys
            // "message" and "status", and its result is appended to the generic text; every
            // failure here ends as INVALID_OAUTH_CLIENT_REQUEST.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "message","status");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    public String getUserIdentifier(Map<String, String> requestData) {
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {

        return APP_PROVIDER_NAME;
    }
}
