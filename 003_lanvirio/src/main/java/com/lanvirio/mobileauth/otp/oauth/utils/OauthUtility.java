/*
 * Builds OAuth 2.0 authorization request URLs, posts an authorization-code grant to a token
 * endpoint, creates PKCE code verifiers and S256 challenges, and validates space-separated OpenID
 * scope and response-type strings. All members are static and share no state but the logger. For
 * PKCE, a caller generates a verifier, hashes it with generateCodeChallenge, builds the URL with
 * getAuthorizationUrl, then applies both append methods. Those methods start with "&" and so need
 * the query string that getAuthorizationUrl creates.
 */
package com.lanvirio.mobileauth.otp.oauth.utils;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class OauthUtility {

    private static final Logger LOGGER = LogManager.getLogger(OauthUtility.class.getName());

    /**
     * Values are concatenated as given, without URL encoding. A null endpoint fails on contains
     * and surfaces as a BusinessException with OAUTH_REQUEST_GENERATE_ERROR.
     */
    public static String getAuthorizationUrl(String authorizeEndPoint, String clientId, String responseType,
            String scope,
            String redirectUri, String state) {
        LOGGER.debug("getAuthorizationUrl");
        try {
            // "/authorize" becomes "/authorize?" and "/authorize?tenant=a" becomes
            // "/authorize?tenant=a&", so existing query parameters are kept.
            authorizeEndPoint = authorizeEndPoint.contains("?") ? authorizeEndPoint.concat("&")
                    : authorizeEndPoint.concat("?");
            String authorizeUrl = authorizeEndPoint +
                    "response_type=" + responseType +
                    "&client_id=" + clientId +
                    "&redirect_uri=" + redirectUri +
                    "&scope=" + scope +
                    "&state=" + state;

            LOGGER.debug("AuthorizationUrl: {}", authorizeUrl);
            return authorizeUrl;
        } catch (Exception e) {
            LOGGER.error("Exception in getAuthorizationUrl", e);
            throw new BusinessException(e, BusinessErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Posts the five form fields and returns what Http5Utils.sendPostRequest returns. Any
     * Throwable, whatever its cause, is replaced by a SystemException with
     * UNSUPPORTED_ENCODING_EXCEPTION, and the cause is dropped.
     */
    public static String exchangeAuthorizationCodeForToken(String code, String tokenEndPoint, String clientId,
            String clientSecret, String redirectUri) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            map.put("grant_type", "authorization_code");
            map.put("client_id", clientId);
            map.put("client_secret", clientSecret);
            map.put("redirect_uri", redirectUri);
            String data = Utility.mapToString(map);
            HashMap header = new HashMap<>();

            // The form data carries the client secret, so only the endpoint is logged
            LOGGER.debug(
                    "exchangeAuthorizationCodeForToken post url: {}",
                    tokenEndPoint);
            return Http5Utils.sendPostRequest(tokenEndPoint, data, ContentType.parse("application/x-www-form-urlencoded"), header);
        } catch (Throwable t) {
            throw new SystemException(SystemErrorCode.UNSUPPORTED_ENCODING_EXCEPTION);
        }
    }

    /**
     * Fixes response_type to "code" for the authorization-code flow.
     */
    public static String getAuthorizationUrl(String authorizeEndPoint, String clientId, String scope,
            String redirectUri, String state) {
        return getAuthorizationUrl(authorizeEndPoint, clientId, "code", scope,
                redirectUri, state);
    }

    // PKCE Methods
    
    public static String generateCodeVerifier() {
        String unreserved = "0123456789abcdefghijklmnopqrstuvwxyz-._~ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        SecureRandom secureRandom = new SecureRandom();
        // Draws 48 characters from the 66 unreserved ones; being ASCII they give 48 bytes.
        // Base64url without padding encodes them as 64 characters (16 groups of 3 bytes, 4
        // characters each).
        String code = secureRandom.ints(48, 0, unreserved.length())
                .mapToObj(unreserved::charAt)
                .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append).toString();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(code.getBytes());
    }

    /**
     * SHA-256 over the verifier's US-ASCII bytes gives 32 bytes, which unpadded Base64url renders
     * as 43 characters. This is the S256 method that appendPkceCodeChallengeMethod declares.
     */
    public static String generateCodeChallenge(String codeVerifier)
            throws UnsupportedEncodingException, NoSuchAlgorithmException {
        byte[] bytes = codeVerifier.getBytes("US-ASCII");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);
    }

    public static String appendPkceCodeChallenge(String auth_request, String code_challenge) {
        return auth_request + "&code_challenge=" + code_challenge;
    }

    public static String appendPkceCodeChallengeMethod(String auth_request) {
        return auth_request + "&code_challenge_method=S256";
    }

    // OpenId Methods

    public static boolean checkScopes(String scopes, Boolean throwException) {
        // Splits on single spaces and trims each part. Two adjacent spaces leave an empty part,
        // which fails the check.
        List<String> parts = Arrays.stream(scopes.split(" "))
                .map(StringUtils::trim).collect(Collectors.toList());
        for (String part : parts) {
            if (!(part.equals("openid") ||
                    part.equals("profile") ||
                    part.equals("email"))) {
                // True means an invalid scope was found and throwException was false; false means
                // every part is openid, profile or email. "openid email" gives false, and "openid
                // offline" gives true or throws. A null throwException fails on unboxing.
                if (throwException)
                    throw new IllegalArgumentException("Invalid open-id scope: " + scopes);
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    /**
     * Exact, case-sensitive token match: "openid profile" contains "profile" but not "prof".
     */
    private static boolean hasObject(String values, String val) {
        for (String part : values.split(" ")) {
            if (part.equals(val))
                return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Same contract as checkScopes, for code, token and id_token, but parts are not trimmed.
     */
    public static boolean checkResponseType(String responseType, Boolean throwException) {
        for (String part : responseType.split(" ")) {
            if (!(part.equals("code") ||
                    part.equals("token") ||
                    part.equals("id_token"))) {
                if (throwException)
                    throw new IllegalArgumentException("Invalid response type: " + responseType);
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    public static boolean hasScope(String scopes, String scope) {
        return hasObject(scopes, scope);
    }

    public static boolean hasResponseType(String responseType, String type) {
        return hasObject(responseType, type);
    }
}
