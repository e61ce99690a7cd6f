/*
 * Signs users in through Twitter's three-legged OAuth 1.0a flow and turns the verified account
 * into a map of user details. getCodeRequest gets a request token with an HMAC-SHA1 signed POST,
 * stores the raw reply in the tokenResponse field and returns the authenticate URL.
 * getTokenFromCode then reads that same field to sign the access-token exchange, so both calls
 * must run on the same instance in that order unless setTokenResponse supplies the reply.
 * getResponseHeader builds the signed Authorization headers for the later two requests,
 * getMapFromResponse parses the form-encoded replies, and saveSocialAppUserData packages the
 * profile with an encrypted copy of the access token.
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

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.hc.core5.http.NameValuePair;
import org.apache.hc.core5.http.message.BasicNameValuePair;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

public class Twitter implements IOAuthClientApp {

    private static final Logger LOGGER = LogManager.getLogger(Twitter.class.getName());

    /**
     * The host and paths here must match the percent-encoded URLs hard-coded into the signature
     * base strings below, or the server computes a different signature and rejects the request.
     */
    private static final String REQUESTTOKEN_ENDPOINT = "https://api.twitter.com/oauth/request_token";
    private static final String AUTHORIZE_ENDPOINT = "https://api.twitter.com/oauth/authenticate";
    private static final String TOKEN_ENDPOINT = "https://api.twitter.com/oauth/access_token";
    private static final String PROFILE_ENDPOINT = "https://api.twitter.com/1.1/account/verify_credentials.json?include_email=true";
    private static final String OAUTH_SIGNATURE_METHOD = "HMAC-SHA1";


    private final String APP_PROVIDER_NAME = "twitter_oauth";

    /**
     * Raw form-encoded body from the request-token call, set by getCodeRequest and read by
     * getTokenFromCode; it is per-instance state, so it carries over only between calls on the
     * same object.
     */
    private String tokenResponse;

    @Override
    public OAuth2ClientData getCodeRequest(String clientId, String scope, String redirectUri, String clientSecret,
                                           String state, String loginHint) {
        try {

            // Generating the request token
            String uuid_string = UUID.randomUUID().toString();
            // The nonce is a random UUID with its dashes removed, giving 32 hex characters, fresh
            // for each signed request.
            uuid_string = uuid_string.replaceAll("-", "");
            String oauth_nonce = uuid_string;

            // Seconds since the epoch, as OAuth 1.0a expects; for example 1234567 ms becomes
            // "1234".
            String oauth_timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();

            // Keys are listed in alphabetical order because OAuth 1.0a signs the parameters
            // sorted; clientId is inserted as is, without percent-encoding.
            String parameter_string = "oauth_consumer_key=" + clientId + "&oauth_nonce=" + oauth_nonce
                    + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp="
                    + oauth_timestamp + "&oauth_version=1.0";

            // The base string is METHOD&encoded-URL&encoded-parameters; URLEncoder escapes the
            // parameter string's own separators, so "a=b&c=d" becomes "a%3Db%26c%3Dd".
            String signature_base_string = "POST&https%3A%2F%2Fapi.twitter.com%2Foauth%2Frequest_token&"
                    + URLEncoder.encode(parameter_string, "UTF-8");

            String oauth_signature = "";
            // No token secret exists yet, so the key is the consumer secret followed by '&' and an
            // empty token-secret part.
            oauth_signature = computeSignature(signature_base_string, clientSecret + "&");

            // The Base64 signature is URL-encoded so that its '+', '/' and '=' characters are
            // escaped inside the quoted header value.
            String authHeader = "OAuth " + "oauth_consumer_key=\"" + clientId + "\",oauth_signature_method=\""
                    + OAUTH_SIGNATURE_METHOD + "\",oauth_timestamp=\""
                    + oauth_timestamp + "\",oauth_nonce=\"" + oauth_nonce + "\",oauth_version=\"1.0\",oauth_signature=\""
                    + URLEncoder.encode(oauth_signature, "UTF-8") + "\"";
            HashMap<String, String> headers = new HashMap<String,String>();
            headers.put("Authorization",authHeader);

            // The body is empty because every OAuth parameter travels in the Authorization header;
            // the reply has the form
            // oauth_token=...&oauth_token_secret=...&oauth_callback_confirmed=....
            tokenResponse = Http5Utils.sendPostRequest(REQUESTTOKEN_ENDPOINT,"", ContentType.APPLICATION_FORM_URLENCODED,headers);

            Map<String, String> map = getMapFromResponse(this.getTokenResponse());

            // Only oauth_token goes to the authenticate URL; if the reply lacks it, map.get
            // returns null and the URL ends in "oauth_token=null".
            String locationURI = AUTHORIZE_ENDPOINT + "?oauth_token=" + map.get("oauth_token");
            LOGGER.debug("Twitter OAuth verifier request generated: " + locationURI);
            OAuth2ClientData data = new OAuth2ClientData(clientId, locationURI, null, null, null);
            return data;

        } catch (UnsupportedEncodingException | GeneralSecurityException e) {
            LOGGER.error("Exception occurred while generating the Twitter OAuth Request. ");
            throw new SystemException(Messages.getMessageFromKey(SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR.getDescription()),
                    SystemErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }

    }

    /**
     * Exchanges the verifier for an access token, then fetches the profile with that token;
     * tokenCode is used only as the key that encrypts the stored access token.
     */
    @Override
    public OAuth2ClientData getTokenFromCode(String clientId, String clientSecret, String redirectUri, String oauthVerifier, String tokenCode) {

        try {

            String accessSignatureUrl = "POST&https%3A%2F%2Fapi.twitter.com%2Foauth%2Faccess_token&";
            // The request-token reply supplies the oauth_token that getResponseHeader signs, and
            // the "access_token" type selects the header layout for this call.
            OpenIDAccessRequest accessTokenRequest = new OpenIDAccessRequest(clientId, clientSecret, redirectUri, oauthVerifier, this.getTokenResponse(), accessSignatureUrl, "access_token");

            HashMap<String, String> accessResponseHeader = getResponseHeader(accessTokenRequest);

            // The verifier is sent in the form body; getResponseHeader leaves it out of the signed
            // parameter string.
            ArrayList<NameValuePair> postParameter = new ArrayList<>();
            postParameter.add(new BasicNameValuePair("oauth_verifier", oauthVerifier));
            String accessTokenResponse = Http5Utils.sendPostKeyValuePairRequest(TOKEN_ENDPOINT, postParameter, ContentType.APPLICATION_FORM_URLENCODED, accessResponseHeader);
            Map<String, String> responseMap = getMapFromResponse(accessTokenResponse);
            // Only the access token is kept in data; its secret stays in accessTokenResponse,
            // which the profile request parses again for signing.
            OAuth2ClientData data = new OAuth2ClientData(clientId, null, null, responseMap.get("oauth_token"), null);


            //THIS BLOCK OF CODE GETS THE USER DETAILS FROM THE PROFILE ENDPOINT AFTER GETTING THE ACCESS TOKEN

            String profileSignatureUrl = "GET&https%3A%2F%2Fapi.twitter.com%2F1.1%2Faccount%2Fverify_credentials.json&include_email%3Dtrue%26";
            // Here the access-token reply is the source, so the header carries the access token
            // and the signing key includes its secret.
            OpenIDAccessRequest profileTokenRequest = new OpenIDAccessRequest(clientId, clientSecret, redirectUri, oauthVerifier, accessTokenResponse, profileSignatureUrl, "user_profile");

            HashMap<String, String> profileResponseHeader = getResponseHeader(profileTokenRequest);
            String userInfoResponse = Http5Utils.sendGetRequestWithHeaders(PROFILE_ENDPOINT, profileResponseHeader);
            Gson gson = new Gson();
            // Gson maps the profile JSON onto SocialProfileDataTwitter, and fields absent from the
            // reply stay null.
            SocialProfileDataTwitter socialProfileDataTwitter = gson.fromJson(userInfoResponse, SocialProfileDataTwitter.class);

            SocialAppUserData socialAppUserData = saveSocialAppUserData(userInfoResponse, socialProfileDataTwitter, data, tokenCode);

            HashMap<String, String> userDetailsMap = new HashMap<String, String>();
            // Email is added only when the raw body contains "email" and the parsed value is
            // non-blank; otherwise the map has no email key and getUserIdentifier falls back to
            // username.
            if(userInfoResponse.contains("email") && StringUtils.isNotBlank(socialProfileDataTwitter.getEmail()))
                userDetailsMap.put("email", socialProfileDataTwitter.getEmail());

            // The name is split on single spaces: "Ann Bo Cy" gives first "Ann" and last "Cy", and
            // a one-word name "Ann" fills both fields.
            String[] fullName = socialProfileDataTwitter.getName().split(" ");

            userDetailsMap.put("firstName", fullName[0]);
            userDetailsMap.put("lastName", fullName[fullName.length - 1]);
            userDetailsMap.put("username", socialProfileDataTwitter.getScreen_name());
            userDetailsMap.put("profileUrl", "https://twitter.com/" + socialProfileDataTwitter.getScreen_name());
            userDetailsMap.put("profilePic", socialProfileDataTwitter.getProfile_image_url_https());
            userDetailsMap.put("appName", "Twitter");
            userDetailsMap.put("location", socialProfileDataTwitter.getLocation());
            userDetailsMap.put("userid", socialProfileDataTwitter.getId_str());

            data.setIsUserDataAvailable(Boolean.TRUE);
            data.setSocialAppUserData(socialAppUserData);
            data.setRequestData(userDetailsMap);

            return data;

        } catch (SystemException | UnsupportedEncodingException  | GeneralSecurityException e) {
            LOGGER.error("An error occurred while getting the Twitter OAuth TOKEN.", e);
            // The caught message is searched under "errors" and "error_description" by
            // extractErrorMessageFromJsonResponse, and the result is appended to the new
            // exception's message.
            String actualError = extractErrorMessageFromJsonResponse(e.getMessage(), "errors", "error_description");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code." + actualError,
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);

        }

    }


    /**
     * Signs requests that already carry a token. It parses oauth_token (and for profiles
     * oauth_token_secret) from accessRequest.getResponse(), and the request type picks the signing
     * key and header layout. A request type other than the two handled leaves the header value
     * null.
     */
    private HashMap<String, String> getResponseHeader(OpenIDAccessRequest accessRequest) throws UnsupportedEncodingException, GeneralSecurityException {
        String uuid_string = UUID.randomUUID().toString();
        uuid_string = uuid_string.replaceAll("-", "");
        String oauth_nonce = uuid_string;
        String oauth_timestamp = Long.valueOf(System.currentTimeMillis() / 1000).toString();
        Map<String, String> map = getMapFromResponse(accessRequest.getResponse());
        // oauth_token sits between timestamp and version to keep alphabetical order; if the parsed
        // response has no oauth_token, URLEncoder.encode throws a NullPointerException.
        String parameter_string = "oauth_consumer_key=" + accessRequest.getClientId() + "&oauth_nonce=" + oauth_nonce
                + "&oauth_signature_method=HMAC-SHA1&oauth_timestamp="
                + oauth_timestamp + "&oauth_token=" + URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "&oauth_version=1.0";

        String signature_base_string = accessRequest.getSignatureUrl() + URLEncoder.encode(parameter_string, "UTF-8");
        String oauth_signature = "";
        // For access_token requests this signature, keyed by the consumer secret alone, is the one
        // sent; the user_profile branch replaces it with one keyed by the token secret as well.
        oauth_signature = computeSignature(signature_base_string, accessRequest.getClientSecret() + "&");
        String authHeader = null;
        if (accessRequest.getRequestType().equals("access_token")) {
            authHeader = "OAuth " + "oauth_consumer_key=\"" + accessRequest.getClientId() + "\",oauth_signature_method=\""
                    + OAUTH_SIGNATURE_METHOD + "\",oauth_timestamp=\""
                    + oauth_timestamp + "\",oauth_nonce=\"" + oauth_nonce + "\",oauth_version=\"1.0\",oauth_signature=\""
                    + URLEncoder.encode(oauth_signature, "UTF-8") + "\",oauth_token=\"" + URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "\"";
        } else if (accessRequest.getRequestType().equals("user_profile")) {
            // Profile requests are signed with the access token secret as well
            oauth_signature = computeSignature(signature_base_string,
                    accessRequest.getClientSecret() + "&" + map.get("oauth_token_secret"));

            // This header lists its fields in alphabetical order, with the signature placed
            // between the nonce and the signature method.
            authHeader = "OAuth " + "oauth_consumer_key=\"" + accessRequest.getClientId() + "\",oauth_nonce=\""
                    + oauth_nonce + "\",oauth_signature=\"" + URLEncoder.encode(oauth_signature, "UTF-8")
                    + "\",oauth_signature_method=\"" + OAUTH_SIGNATURE_METHOD + "\",oauth_timestamp=\""
                    + oauth_timestamp + "\"," + "oauth_token=\"" + URLEncoder.encode(map.get("oauth_token"), "UTF-8") + "\",oauth_version=\"1.0\"";
        }
        HashMap<String, String> headers = new HashMap<String,String>();
        headers.put("Authorization",authHeader);
        return headers;

    }

    /**
     * Prefers the collected email and falls back to the username (the screen name) when email is
     * blank or absent.
     */
    @Override
    public String getUserIdentifier(Map<String, String> requestData) {
        if(StringUtils.isNotBlank(requestData.get("email")))
            return requestData.get("email");
        else
            return requestData.get("username");
    }

    @Override
    public String getAppProviderName() {
        return APP_PROVIDER_NAME;
    }

    /**
     * Computes an HMAC-SHA1 of the base string under a key of the form
     * "consumerSecret&tokenSecret" and returns it as Base64; getBytes uses the platform default
     * charset for both key and text.
     */
    private static String computeSignature(String baseString, String keyString) throws GeneralSecurityException, UnsupportedEncodingException {

        SecretKey secretKey = null;

        byte[] keyBytes = keyString.getBytes();
        secretKey = new SecretKeySpec(keyBytes, "HmacSHA1");

        Mac mac = Mac.getInstance("HmacSHA1");

        mac.init(secretKey);

        byte[] text = baseString.getBytes();

        // A 20-byte SHA-1 MAC always encodes to 28 Base64 characters ending in one '='.
        return new String(Base64.encodeBase64(mac.doFinal(text))).trim();
    }

    /**
     * Splits a form-encoded body on '&' and then '='. Pairs with no value are dropped, only the
     * text before a second '=' is kept, values are not URL-decoded, and a later duplicate key
     * overwrites an earlier one; for example "a=1&b=&c=x=y" yields {a=1, c=x}.
     */
    private Map<String, String> getMapFromResponse(String response) {
        Map<String, String> map = new HashMap<>();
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

    public void setTokenResponse(String tokenResponse) {
        this.tokenResponse = tokenResponse;
    }

    /**
     * Builds the SocialAppUserData record returned to the caller, with ids and screen name from
     * the parsed profile, email read from the raw JSON, and the access token encrypted with
     * tokenCode.
     */
    public SocialAppUserData saveSocialAppUserData(String userinfoResponse, SocialProfileDataTwitter socialProfileDataTwitter, OAuth2ClientData data, String tokenCode) {
        try {
            SocialAppUserData socialAppUserData = new SocialAppUserData();
            String accessToken = EncryptionUtils.encrypt(data.getToken(), tokenCode);
            socialAppUserData.setAppUserid(socialProfileDataTwitter.getId_str());
            socialAppUserData.setAppUsername(socialProfileDataTwitter.getScreen_name());
            // contains is a substring test on the whole body; when it passes but no top-level
            // email string exists, getString throws JSONException, which becomes the
            // SystemException below.
            if (userinfoResponse.contains("email")) {

                socialAppUserData.setAppUserEmail(new JSONObject(userinfoResponse).getString("email"));

            }
            socialAppUserData.setAccessToken(accessToken);
            socialAppUserData.setIdentityProvider("Twitter");
            socialAppUserData.setLocation(socialProfileDataTwitter.getLocation());
            socialAppUserData.setUserInfo(userinfoResponse);
            return socialAppUserData;
        } catch (BusinessException | SystemException | JSONException e) {
            LOGGER.debug("Error in inserting Social app user data  in SocialAppUserData table");
            throw new SystemException("An error occurred while getting the OAuth TOKEN using the OAuth Code.",
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }
}
