/*
 * Implements Twitter login with the three-legged OAuth 1.0a flow, signing each request with
 * HMAC-SHA1. getCodeRequest obtains a temporary request token, keeps the raw reply in
 * tokenResponse, and sends the user to the authenticate URL with that token. getTokenFromCode
 * reads the same field, exchanges the request token and the oauth_verifier for an access token,
 * and then signs a profile request with the access token and its secret. Because the request token
 * lives in an instance field, both calls must run on the same instance and in that order, unless
 * setTokenResponse restores it first.
 */
package com.lanvirio.mobileauth.otp.oauth.apps;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.OpenIDAccessRequest;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.twitter.SocialProfileDataTwitter;
import com.lanvirio.mobileauth.otp.oauth.idp.OAuth2ClientData;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.ssl.Base64;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Twitter implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Twitter.class.getName());
    private static final String REQUESTTOKEN_ENDPOINT = "https://api.twitter.com/oauth/request_token";
    private static final String AUTHORIZE_ENDPOINT = "https://api.twitter.com/oauth/authenticate";
    private static final String TOKEN_ENDPOINT = "https://api.twitter.com/oauth/access_token";
    private static final String PROFILE_ENDPOINT = "https://api.twitter.com/1.1/account/verify_credentials.json?include_email=true";
    private static final String OAUTH_SIGNATURE_METHOD = "HMAC-SHA1";
    private final String APP_PROVIDER_NAME = "twitter_oauth";
    /**
     * Holds the raw form-encoded reply of the request-token call. It is null until getCodeRequest
     * runs, and each later getCodeRequest call replaces it.
     */
    private String tokenResponse;

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret, String state,
                                           String loginHint) {
        try {
            /**Generating a unique UUID string without '-'*/
            String uuid_string = UUID.randomUUID().toString();
            uuid_string = uuid_string.replaceAll("-", "");
            String oauth_nonce = uuid_string; /**Random alphanumeric String of length 32*/
            // Whole seconds; for example, 1234567 ms gives "1234".
            String oauth_timestamp = (Long.valueOf(System.currentTimeMillis() / 1000)).toString(); /**timestamp of the moment the request was created*/
            // The parameters appear sorted by name, as the OAuth 1.0 base string requires. The
            // whole string is then encoded again and becomes the third part of the base string,
            // after the method and the encoded endpoint.
            String parameter_string = "oauth_consumer_key=" + clientId + "&oauth_nonce=" + oauth_nonce
                    + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp=" + oauth_timestamp + "&oauth_version=1.0";
            String signature_base_string = "POST&https%3A%2F%2Fapi.twitter.com%2Foauth%2Frequest_token&" + URLEncoder.encode(parameter_string, "UTF-8");
            String oauth_signature = "";

            /**Generate signature using HMAC_SHA1 algorithm*/
            oauth_signature = computeSignature(signature_base_string, clientSecret + "&");
            // At this stage there is no token yet, so the key is the consumer secret, then "&",
            // then an empty token secret. The Base64 signature is URL-encoded because it can
            // contain "+", "/" and "=". The header repeats exactly the nonce and timestamp that
            // were signed.
            String authHeader = "OAuth " + "oauth_consumer_key=\"" + clientId
                    + "\",oauth_signature_method=\"HMAC-SHA1\",oauth_timestamp=\"" + oauth_timestamp
                    + "\",oauth_nonce=\"" + oauth_nonce + "\",oauth_version=\"1.0\",oauth_signature=\""
                    + URLEncoder.encode(oauth_signature, "UTF-8") + "\"";
            HashMap<String, String> headers = new HashMap<>();

            /**We send the generated request to receive a request token in response*/
            headers.put("Authorization", authHeader);
            // The reply is stored before it is parsed so that getTokenFromCode can reuse the
            // request token and its secret.
            tokenResponse = Http5Utils.sendPostRequest(REQUESTTOKEN_ENDPOINT, "", ContentType.APPLICATION_FORM_URLENCODED, headers);
            Map<String, String> map = getMapFromResponse(getTokenResponse());

            // The user is sent to the authenticate endpoint with only the request token; no client
            // id, scope or state goes into this URL.
            String locationURI = AUTHORIZE_ENDPOINT + "?oauth_token=" + map.get("oauth_token");
            LOGGER.debug("Twitter OAuth verifier request generated: " + locationURI);
            OAuth2ClientData data = new OAuth2ClientData(clientId, locationURI, null, null, null);
            return data;

        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            LOGGER.error("Exception occurred while generating the Twitter OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()), SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }


    /**
     * The fourth parameter carries the oauth_verifier that comes back on the redirect. Two signed
     * calls follow. The first is a POST to the access-token endpoint, signed with the request
     * token from tokenResponse. The second is a GET of the profile, signed with the new access
     * token and its secret.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri,
                                             String oauthVerifier, String tokenCode) {
        try {
            /**Creating Request for Access Token*/
            String accessSignatureUrl = "POST&https%3A%2F%2Fapi.twitter.com%2Foauth%2Faccess_token&";
            OpenIDAccessRequest accessTokenRequest = new OpenIDAccessRequest(clientId, clientSecret, redirectUri,
                    oauthVerifier, getTokenResponse(), accessSignatureUrl, "access_token");
            HashMap<String, String> accessResponseHeader = getResponseHeader(accessTokenRequest);
            ArrayList<NameValuePair> postParameter = new ArrayList<>();
            // The verifier is the only form field of this POST.
            postParameter.add(new BasicNameValuePair("oauth_verifier", oauthVerifier));
            String accessTokenResponse = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameter, ContentType.APPLICATION_FORM_URLENCODED, accessResponseHeader);
            Map<String, String> responseMap = getMapFromResponse(accessTokenResponse);
            // The access token from the reply becomes the data's token; the token type stays null.
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, responseMap.get("oauth_token"), null);

            /**Creating Request to get User Profile*/
            String profileSignatureUrl = "GET&https%3A%2F%2Fapi.twitter.com%2F1.1%2Faccount%2Fverify_credentials.json&include_email%3Dtrue%26";
            // The prefix already holds the encoded query include_email=true plus an encoded "&",
            // because include_email sorts before every oauth_ name. The access-token reply is
            // passed so that its oauth_token and oauth_token_secret sign this call.
            OpenIDAccessRequest profileTokenRequest = new OpenIDAccessRequest(clientId, clientSecret, redirectUri,
                    oauthVerifier, accessTokenResponse, profileSignatureUrl, "user_profile");
            HashMap<String, String> profileResponseHeader = getResponseHeader(profileTokenRequest);
            String userInfoResponse = Http5Utils.sendGetRequestWithHeaders(PROFILE_ENDPOINT, profileResponseHeader);
            // The raw JSON text is kept alongside the parsed profile for the email checks and the
            // stored user info.
            SocialProfileDataTwitter socialProfileDataTwitter = new Gson().fromJson(userInfoResponse, SocialProfileDataTwitter.class);
            SocialAppUserData socialAppUserData = saveSocialAppUserData(userInfoResponse, socialProfileDataTwitter, data, tokenCode);


            HashMap<String, String> userDetailsMap = new HashMap<>();
            // Email is added only when the raw text mentions "email" and the parsed value is not
            // blank. Otherwise the map has no email key, and getUserIdentifier falls back to the
            // screen name.
            if (userInfoResponse.contains("email") && StringUtils.isNotBlank(socialProfileDataTwitter.getEmail())) {
                userDetailsMap.put("email", socialProfileDataTwitter.getEmail());
            }
            // The name is split on single spaces. "A B C" gives first "A" and last "C", so middle
            // words are dropped. A one-word name fills both fields with that word.
            String[] fullName = socialProfileDataTwitter.getName().split(" ");
            userDetailsMap.put("firstName", fullName[0]);
            userDetailsMap.put("lastName", fullName[fullName.length - 1]);
            userDetailsMap.put("username", socialProfileDataTwitter.getScreen_name());
            userDetailsMap.put("profileUrl", "https://twitter.com/" + socialProfileDataTwitter.getScreen_name());
            userDetailsMap.put("profilePic", socialProfileDataTwitter.getProfile_image_url_https());
            // appName here is the display string "Twitter", not the provider key from
            // getAppProviderName.
            userDetailsMap.put("appName", "Twitter");
            userDetailsMap.put("location", socialProfileDataTwitter.getLocation());
            userDetailsMap.put("userid", socialProfileDataTwitter.getId_str());

            // Unlike the Reddit and Salesforce flows, this result carries a SocialAppUserData
            // record next to the request-data map.
            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setSocialAppUserData(socialAppUserData);
            data.setRequestData(userDetailsMap);
            return data;

        } catch (SystemException | UnsupportedEncodingException | GeneralSecurityException e) {
            LOGGER.error("An error occurred while getting the Twitter OAuth TOKEN.", e);
            // The message goes to the interface helper with the keys "errors" and
            // "error_description", and its result is appended to the fixed text.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "errors", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError, SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    /**
     * Builds the OAuth Authorization header for the access token or the user profile request
     */
    private HashMap<String, String> getResponseHeader(OpenIDAccessRequest request) throws UnsupportedEncodingException, GeneralSecurityException {/**Generating a unique UUID string without '-'*/
        String uuid_string = UUID.randomUUID().toString();
        uuid_string = uuid_string.replaceAll("-", "");
        String oauth_nonce = uuid_string; /**Random alphanumeric String of length 32*/
        String oauth_timestamp = (Long.valueOf(System.currentTimeMillis() / 1000)).toString(); /**timestamp of the moment the request was created*/
        // The response comes from the previous step: the request-token reply for "access_token"
        // and the access-token reply for "user_profile". In both cases its oauth_token is signed
        // and sent.
        Map<String, String> map = getMapFromResponse(request.getResponse());

        // The same sorted parameters as the request-token call, now with oauth_token inserted
        // between timestamp and version to keep the sort order.
        String parameter_string = "oauth_consumer_key=" + request.getClientId() + "&oauth_nonce=" + oauth_nonce + "&oauth_signature_method=HMAC-SHA1" + "&oauth_timestamp=" + oauth_timestamp + "&oauth_token=" + URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "&oauth_version=1.0";
        String signature_base_string = request.getSignatureUrl() + URLEncoder.encode(parameter_string, "UTF-8");

        String oauth_signature = "";
        // This first signature keys on the consumer secret and an empty token secret, and it is
        // the value the access_token branch sends.
        oauth_signature = computeSignature(signature_base_string, request.getClientSecret() + "&");

        String authHeader = null;
        // Only the two request types built in getTokenFromCode set a header; any other type leaves
        // the value null.
        if (request.getRequestType().equals("access_token")) {
            authHeader = "OAuth " + "oauth_consumer_key=\"" + request.getClientId() + "\",oauth_signature_method=\"HMAC-SHA1" + "\",oauth_timestamp=\"" + oauth_timestamp + "\",oauth_nonce=\"" + oauth_nonce + "\",oauth_version=\"1.0" + "\",oauth_signature=\"" + URLEncoder.encode(oauth_signature, "UTF-8") + "\",oauth_token=\"" + URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "\"";
        } else if (request.getRequestType().equals("user_profile")) {
            // Once a token secret is held, OAuth 1.0 puts it after the "&" in the key, so the
            // profile signature is recomputed and the earlier value is discarded.
            oauth_signature = computeSignature(signature_base_string, request.getClientSecret() + "&" + map.get("oauth_token_secret"));
            authHeader = "OAuth " + "oauth_consumer_key=\"" + request.getClientId() + "\",oauth_nonce=\"" +
                    oauth_nonce + "\",oauth_signature=\"" + URLEncoder.encode(oauth_signature, "UTF-8") + "\",oauth_signature_method=\"" +
                    "HMAC-SHA1" + "\",oauth_timestamp=\"" + oauth_timestamp + "\",oauth_token=\"" +
                    URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "\",oauth_version=\"1.0\"";
        }

        HashMap<String, String> headers = new HashMap<>();
        headers.put("Authorization", authHeader);
        return headers;
    }

    /**
     * Prefers the email set by getTokenFromCode. If the email is absent or blank, it returns the
     * screen name stored under "username".
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        if (StringUtils.isNotBlank(requestData.get("email"))) {
            return requestData.get("email");
        }
        return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

    /**
     * This function computes the Signature by using the provided base string and key
     */
    private static String computeSignature(String baseString, String keyString) throws GeneralSecurityException, UnsupportedEncodingException {
        SecretKey secretKey = null;
        // The base strings passed in are fully percent-encoded ASCII, so the default-charset
        // getBytes only matters for the key.
        byte[] keyBytes = keyString.getBytes();
        secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(secretKey);
        byte[] text = baseString.getBytes();
        // A 20-byte HMAC-SHA1 digest Base64-encodes to 28 characters ending in one "=".
        return new String(Base64.encodeBase64(mac.doFinal(text))).trim();
    }

    /**
     * Parses a "key=value&key=value" response into a Map.
     */
    private Map<String, String> getMapFromResponse(String response) {
        Map<String, String> map = new HashMap<>();
        // Pairs without a value are skipped: "a=1&b=&c" gives only a→1, because "b=".split("=")
        // yields one element. A value containing "=" keeps only the text before its next "=", a
        // repeated key keeps its last value, and values stay URL-encoded. An empty reply gives an
        // empty map.
        String[] tokenValues = response.split("&");
        for (String tokenvalue : tokenValues) {
            String[] keyValue = tokenvalue.split("=");
            if (keyValue.length > 1)
                map.put(keyValue[0], keyValue[1]);
        }
        return map;
    }

    public String getTokenResponse() {
        return tokenResponse;
    }

    /**
     * Replacing this value before getTokenFromCode changes which request token the access-token
     * call signs.
     */
    public void setTokenResponse(String tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    /**
     * Fills a new SocialAppUserData for the caller to attach. The ids, screen name and location
     * come from the parsed profile, the raw JSON is kept as user info, and the access token is
     * stored only after EncryptionUtils.encrypt with tokenCode. Any BusinessException,
     * SystemException or JSONException here becomes a SystemException with
     * INVALID_OAUTH_CLIENT_REQUEST, which getTokenFromCode's catch wraps once more.
     */
    public SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataTwitter socialProfileDataTwitter,
                                                   OAuth2ClientData data, String tokenCode) {
        try {
            SocialAppUserData socialAppUserData = new SocialAppUserData();
            String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);

            socialAppUserData.setAppUserid(socialProfileDataTwitter.getId_str());
            socialAppUserData.setAppUsername(socialProfileDataTwitter.getScreen_name());
            // Email is read only when the raw JSON text contains "email"; otherwise the record's
            // email stays unset.
            if(userinfoResponse.contains("email")) {
                socialAppUserData.setAppUserEmail(new JSONObject(userinfoResponse).getString("email"));
            }
            socialAppUserData.setAccessToken(accessToken);
            // The identity provider is the display string "Twitter", matching appName in the
            // request data.
            socialAppUserData.setIdentityProvider("Twitter");
            socialAppUserData.setLocation(socialProfileDataTwitter.getLocation());
            socialAppUserData.setUserInfo(userinfoResponse);
            return socialAppUserData;

        } catch (BusinessException | SystemException | JSONException e) {
            LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }
}
