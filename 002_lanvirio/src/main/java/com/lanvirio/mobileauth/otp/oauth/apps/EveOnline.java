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

/**
 * Represents the EVEOnline OAuth client implementation.
 *
 */
public class EveOnline implements IOAuthClientApp {

    /** The constant LOGGER. */
    private static final Logger LOGGER = LogManager.getLogger(EveOnline.class.getName());

    /** The constant AUTHORIZE_ENDPOINT. */
    private static final String AUTHORIZE_ENDPOINT = "https://login.eveonline.com/oauth/authorize";

    /** The constant TOKEN_ENDPOINT. */
    private static final String TOKEN_ENDPOINT = "https://login.eveonline.com/oauth/token";

    /** The constant VERIFY_TOKEN_ENDPOINT. */
    private static final String VERIFY_TOKEN_ENDPOINT = "https://login.eveonline.com/oauth/verify";

    /** The constant APP_PROVIDER_NAME. */
    private final String APP_PROVIDER_NAME = "eveonline_oauth";

    /**
     * Gets the authorization redirect endpoint.
     *
     * @param clientId
     *            the unique client ID of the configured IDP.
     * @param scope
     *            the OAuth 2.0 scope values
     * @param redirectUri
     *            the redirect URI for the authorization response
     * @param clientSecret
     *            the client secret corresponding to the configured client.
     * @param state
     *            the state parameter.
     * @param loginHint
     * the loginHint parameter
     * @return the redirection URL of the configured Authorization Endpoint.
     */
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state,String loginHint) {

        try {
            // Builds a code-flow request against the fixed EVE Online authorize endpoint. Since
            // the endpoint is a constant, only redirectUri can make a URI constructor throw.
            AuthorizationRequest.Builder authRequest = new AuthorizationRequest.Builder(
                    new ResponseType(ResponseType.Value.CODE), new ClientID(clientId))
                    .endpointURI(new URI(AUTHORIZE_ENDPOINT)).redirectionURI(new URI(redirectUri));

            // A null or blank state is left out of the query string entirely rather than sent
            // empty.
            if (StringUtils.isNotBlank(state)) {
                authRequest.state(new State(state));
            }
            String authorizationUri = authRequest.build().toURI().toString();
            LOGGER.debug("EveOnline OAuth CODE request generated: {}", authorizationUri);

            // Only the client ID and the authorization URI are set. The token fields stay null
            // until getTokenFromCode runs.
            return new OAuth2ClientData(
                    clientId,
                    authorizationUri,
                    null,
                    null,null);

        } catch (URISyntaxException e) {
            // A malformed redirectUri ends here and is reported as OAUTH_REQUEST_GENERATE_ERROR.
            LOGGER.error("Exception occurred while generating the EVEOnline OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Gets the token using the code authorization code.
     *
     * @param clientId
     *            the unique client ID of the configured IDP.
     * @param clientSecret
     *            the client secret corresponding to the configured IDP.
     * @param redirectUri
     *            the redirect URI used in the authorization request.
     * @param code
     *            the authorization code received after the authorization request.
     * @return the token received using the client ID and authorization code.
     */
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String code, String tokenCode) {

        try {

            HashMap<String,String> headers = new HashMap<>();
            // Client credentials go in an HTTP Basic header as Base64 of clientId:clientSecret, so
            // "a:b" becomes "Basic YTpi". The form body carries only grant_type and code.
            String authHeader = clientId+":"+clientSecret;
            headers.put("Authorization","Basic "+new String(Base64.encodeBase64(authHeader.getBytes())));

            ArrayList<NameValuePair> postParameters = new ArrayList<>();
            postParameters.add(new BasicNameValuePair("grant_type","authorization_code"));
            postParameters.add(new BasicNameValuePair("code",code));
            String response = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT,postParameters, ContentType.APPLICATION_FORM_URLENCODED,headers);
            // Gson maps every top-level value to a String, numbers included. A nested object or
            // array makes parsing throw JsonSyntaxException, which the catch below does not
            // handle.
            HashMap<String, String> map = new Gson().<HashMap<String, String>>fromJson(response, new TypeToken<HashMap<String, String>>() {
            }.getType());

            OAuth2ClientData data = new OAuth2ClientData(
                    clientId,
                    null,
                    null,
                    map.get("access_token"),
                    map.get("token_type"));

            LOGGER.debug("EveOnline OAuth verifying token (getting CharacterID).");
            headers = new HashMap<>();
            // The verify call is authorized with the token type and token from the first response,
            // e.g. "Bearer abc". If either key is absent, the header contains the text null.
            authHeader = map.get("token_type") + " " + map.get("access_token");
            headers.put("Authorization",authHeader);
            String userinfoResponse = Http5Utils.sendGetRequestWithHeaders(VERIFY_TOKEN_ENDPOINT,headers);
            HashMap<String, String> responseAttr = new Gson().<HashMap<String, String>>fromJson(userinfoResponse, new TypeToken<HashMap<String, String>>() {
            }.getType());
            // The verify response becomes the request data that getUserIdentifier reads
            // CharacterID and CharacterName from.
            data.setRequestData(responseAttr);

            return data;
        } catch (SystemException e) {
            LOGGER.debug("An error occurred while getting the OAuth TOKEN.");
            // Only SystemException is translated here. Its message is searched for the provider's
            // error and error_description, and what is found is appended to the new message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "error", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }

    }

    /**
     * Returns the EVEOnline CharacterID and CharacterName.
     *
     * @param requestData
     *            the request response attributes
     * @return the EVEOnline CharacterID and CharacterName.
     */
    public String getUserIdentifier(Map<String,String> requestData) {
        // The two values are joined with one space, so CharacterID 9 and CharacterName Ann give "9
        // Ann". An absent key appears as null.
        return requestData.get("CharacterID")+" "+requestData.get("CharacterName");
    }

    /**
     * Gets the application provider name.
     *
     * @return the app provider name
     */
    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

}
