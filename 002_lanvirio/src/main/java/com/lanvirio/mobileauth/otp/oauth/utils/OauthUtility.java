/*
 * Static helpers for an OAuth 2.0 / OpenID Connect client. They build authorization URLs by string
 * concatenation, exchange an authorization code at a token endpoint, generate a PKCE verifier and
 * its S256 challenge, check and query space-separated scope and response-type lists, and parse
 * JSON replies into a map. A caller typically builds the URL, appends the challenge and its
 * method, then exchanges the returned code. The only shared state is the logger and a single
 * ObjectMapper.
 */
package com.lanvirio.mobileauth.otp.oauth.utils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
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

    private final static Logger LOGGER = LogManager.getLogger(OauthUtility.class.getName());

    /**
     * One mapper is reused by every parseJSON call.
     */
    private static final ObjectMapper MAPPER = new ObjectMapper();

    public static String getAuthorizationUrl(String authorizeEndPoint, String clientId, final String responseType, String scope, String redirectUri, String state) {

        LOGGER.debug("getAuthorizationUrl");
        try {
            // Chooses the separator so an existing query is kept: /auth becomes /auth? while
            // /auth?x=1 becomes /auth?x=1&.
            authorizeEndPoint = authorizeEndPoint.contains("?") ? authorizeEndPoint.concat("&") : authorizeEndPoint.concat("?");
            // Values are inserted as given, without URL encoding.
            String authorizeUrl = authorizeEndPoint + "response_type=" + responseType + "&client_id=" + clientId + "&redirect_uri=" + redirectUri + "&scope=" + scope + "&state=" + state;
            LOGGER.debug("AuthorizationUrl: {}", authorizeUrl);
            return authorizeUrl;
        } catch (Exception e) {
            LOGGER.error("Exception in getAuthorizationUrl", e);
            throw new BusinessException(e, BusinessErrorCode.OAUTH_REQUEST_GENERATE_ERROR);
        }
    }

    /**
     * Sends the five standard form fields to the token endpoint and returns the raw response body;
     * any Throwable is replaced by a SystemException with UNSUPPORTED_ENCODING_EXCEPTION.
     */
    public static String exchangeAuthorizationCodeForToken(String code, String tokenEndPoint, String clientId, String clientSecret, String redirectUri) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("code", code);
            map.put("grant_type", "authorization_code");
            map.put("client_id", clientId);
            map.put("client_secret", clientSecret);
            map.put("redirect_uri", redirectUri);

            // The fields come from a HashMap, so their order in the encoded body is not fixed.
            String data = Utility.mapToString(map);
            HashMap<String, String> header = new HashMap<>();
            LOGGER.debug("exchangeAuthorizationCodeForToken post url: {}", tokenEndPoint);
            String response = Http5Utils.sendPostRequest(tokenEndPoint, data, ContentType.parse("application/x-www-form-urlencoded"), header);
            return response;
        } catch (Throwable t) {
            throw new SystemException(SystemErrorCode.UNSUPPORTED_ENCODING_EXCEPTION);
        }
    }

    /**
     * Defaults the response type to code.
     */
    public static String getAuthorizationUrl(String authorizeEndPoint, String clientId, String scope, String redirectUri, String state) {
        return OauthUtility.getAuthorizationUrl(authorizeEndPoint, clientId, "code", scope, redirectUri, state);
    }

    /* Start of pkce methods */

    public static String generateCodeVerifier() {

        // 66 allowed characters: ten digits, both letter cases and the four symbols - . _ ~.
        final String unreservedChars = "0123456789abcdefghijklmnopqrstuvwxyz-._~ABCDEFGHIJKLMNOPQRSTUVWXYZ";
        final SecureRandom secureRandom = new SecureRandom();

        // 48 random unreserved characters, then Base64 URL-encoded without padding
        String code = secureRandom.ints(48, 0, unreservedChars.length())
                .mapToObj(i -> unreservedChars.charAt(i))
                .collect(StringBuilder::new, StringBuilder::append, StringBuilder::append)
                .toString();

        // 48 ASCII characters are 48 bytes, which Base64 turns into exactly 64 URL-safe characters
        // with no padding.
        return Base64.getUrlEncoder().withoutPadding().encodeToString(code.getBytes());
    }

    public static String generateCodeChallenge(String codeVerifier) throws UnsupportedEncodingException, NoSuchAlgorithmException {

        // Hashes the verifier's ASCII bytes with SHA-256; the 32-byte digest encodes to 43
        // URL-safe Base64 characters without padding.
        byte[] bytes = codeVerifier.getBytes("US-ASCII");
        MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
        messageDigest.update(bytes, 0, bytes.length);
        byte[] digest = messageDigest.digest();
        return Base64.getUrlEncoder().withoutPadding().encodeToString(digest);

    }


    /**
     * Appends to an existing query, so the URL must already contain a question mark, as
     * getAuthorizationUrl output does.
     */
    public static String appendPkceCodeChallenge(String auth_request, String code_challenge) {
        return auth_request + "&code_challenge=" + code_challenge;
    }

    /**
     * S256 matches the SHA-256 challenge made by generateCodeChallenge.
     */
    public static String appendPkceCodeChallengeMethod(String auth_request) {
        return auth_request + "&code_challenge_method=S256";
    }
    /* End of pkce methods */

    public static boolean checkScopes(String scopes, Boolean throwException) {
        // Returns true when a value other than openid, profile or email is found (or throws if
        // throwException is true), and false when all pass, e.g. "openid email" gives false and
        // "openid phone" gives true; a double space yields an empty value, which fails.
        List<String> scopeValues = Arrays.stream(scopes.split(" "))
                .map(StringUtils::trim)
                .collect(Collectors.toList());
        for(String value: scopeValues) {
            if(!value.equals("openid") && !value.equals("profile")  && !value.equals("email")) {
                if(throwException) {
                    throw new IllegalArgumentException("Invalid open-id scope: "+scopes);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Exact, case-sensitive match after splitting on single spaces, with no trimming.
     */
    private static boolean hasObject(String objects, String object) {
        String[] objectList = objects.split(" ");
        for(String obj : objectList) {
            if(obj.equals(object)) return true;
        }
        return false;
    }

    /**
     * Same convention as checkScopes: true means a value other than code, token or id_token was
     * found, e.g. "code id_token" gives false.
     */
    public static boolean checkResponseType(String responseType, Boolean throwException) {
        String[] responseTypes = responseType.split(" ");
        for(String value : responseTypes) {
            if (!value.equals("code") && !value.equals("token") && !value.equals("id_token")) {
                if (throwException) {
                    throw new IllegalArgumentException("Invalid response type: " + responseType);
                } else {
                    return true;
                }
            }
        }
        return false;
    }

    public static boolean hasScope(String scopes, String scope) {
        return hasObject(scopes, scope);
    }

    public static boolean hasResponseType(String responseType, String type) {
        return hasObject(responseType, type);
    }

    /**
     * Returns a raw Map of the parsed JSON object; malformed input becomes an
     * IllegalArgumentException carrying the parser error.
     */
    public static Map parseJSON(String json) {
        try {
            Map value = OauthUtility.MAPPER.readValue(json, new TypeReference<Map>() {
            });
            return value;
        } catch (JsonProcessingException e) {
            throw new IllegalArgumentException("Invalid JSON response", e);
        }
    }
}
