/*
 * Implements the Amazon login flow for the OAuth client app contract. getCodeRequest builds the
 * browser authorization URL. After the redirect, getTokenFromCode exchanges the code for an access
 * token and uses that token to read the user profile. The profile fields are flattened into a
 * string map stored on the returned OAuth2ClientData, and getUserIdentifier later reads the email
 * back out of that map. No state is kept between calls, and every endpoint is a fixed constant.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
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

import java.lang.reflect.Type;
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

public class Amazon implements IOAuthClientApp {
    private static final Logger LOGGER = LogManager.getLogger(Amazon.class.getName());
    private static final String AUTHORIZE_ENDPOINT = "https://www.amazon.com/ap/oa";
    private static final String TOKEN_ENDPOINT = "https://api.amazon.com/auth/o2/token";
    private static final String GET_USER_INFO_ENDPOINT = "https://api.amazon.com/user/profile?access_token=";

    private final String APP_PROVIDER_NAME = "amazon_oauth";

    /**
     * Builds a response_type=code request from the client id, the fixed authorize endpoint and the
     * redirect URI. Scope is added only when it is non-blank, so a null or whitespace scope gives
     * a URL with no scope parameter. The returned data carries only the client id and the URL; the
     * token fields stay null. A malformed redirect URI raises URISyntaxException, which is
     * reported as OAUTH_REQUEST_GENERATE_ERROR with a localized message.
     */
    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String RedirectUri, String clientSecret, String state,
                                           String loginHint) {
        try {
            final AuthorizationRequest.Builder AuthRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(RedirectUri));

            if (StringUtils.isNotBlank(scope))
                AuthRequest.scope(new Scope(scope));
            final String AuthorizationUri = AuthRequest.build().toURI().toString();
            LOGGER.debug("Amazon OAuth CODE request generated: {}", AuthorizationUri);
            OAuth2ClientData oAuthResponseEntity = new OAuth2ClientData(clientId, AuthorizationUri, null, null, null);
            return oAuthResponseEntity;

        } catch (URISyntaxException e) {
            LOGGER.error("Exception occurred while generating the Amazon OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    /**
     * Makes two requests in sequence. First it sends a form-encoded POST of the code to the token
     * endpoint, then a GET of the profile that sends the new access token as a Bearer header. The
     * second request therefore depends on the first returning an access_token.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String RedirectUri, String code,
                                             String tokenCode) {

        try {
            List<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("client_id", clientId));
            postParameters.add(new BasicNameValuePair("client_secret", clientSecret));
            postParameters.add(new BasicNameValuePair("redirect_uri", RedirectUri));
            postParameters.add(new BasicNameValuePair("code", code));
            postParameters.add(new BasicNameValuePair("grant_type", "authorization_code"));
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameters,
                    ContentType.APPLICATION_FORM_URLENCODED, null);

            // The token response is read as a flat string map; access_token and token_type are
            // then copied into the result by key.
            Gson gson = new Gson();
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            HashMap<String, String> map = gson.fromJson(response, type);
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, map.get("access_token"), map.get("token_type"));

            Map<String, String> header = new HashMap<String, String>();
            header.put("Authorization", "Bearer " + map.get("access_token"));
            response = Http5Utils.sendGetRequestWithHeaders(GET_USER_INFO_ENDPOINT, header);

            // getString throws JSONException when email, name or user_id is absent, and that
            // exception is handled by the catch below.
            JSONObject obj = new JSONObject(response);
            String email = obj.getString("email");
            // The name is split on single spaces. For example, "A B C" gives firstName "A" and
            // lastName "C". A one-word name such as "A" fills both fields with "A".
            String[] fullName = obj.getString("name").split(" ");
            String userid = obj.getString("user_id");

            Map<String, String> userDetailsMap = new HashMap<String, String>();
            userDetailsMap.put("email", email);
            userDetailsMap.put("firstName", fullName[0]);
            userDetailsMap.put("lastName", fullName[fullName.length - 1]);
            // username holds the full, unsplit name rather than a login handle.
            userDetailsMap.put("username", obj.getString("name"));
            userDetailsMap.put("appName", getAppProviderName());
            userDetailsMap.put("userid", userid);

            data.setIsUserDataAvailable(Boolean.FALSE);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (JSONException | SystemException ex) {
            // Only JSONException and SystemException are handled here. The interface helper pulls
            // error and error_description text out of the exception message, and the failure is
            // rethrown as INVALID_OAUTH_CLIENT_REQUEST.
            LOGGER.error("An error occurred while getting the Amazon OAuth TOKEN.", ex);
            String actualError = extractErrorMessageFromJsonResponse(ex.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the Amazon OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        // Reads the email key written by getTokenFromCode; it returns null when the map has no
        // email.
        return requestData.get("email");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }
}
