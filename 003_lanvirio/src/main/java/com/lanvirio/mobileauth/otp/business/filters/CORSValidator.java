/*
 * Decides whether a cross-origin request may go on. verifyOrigin passes it if any of four checks
 * succeeds, tried in order: a whitelisted Origin domain, an allowed request URI, a mobile
 * User-Agent, or APIHeaderValidator.verifyAuthCode. When those fail, verifyExtension looks for a
 * valid session token in the Referer of a preflight, and verifiyExtensionForActualRequest reads
 * the JSON body through a MultiReadRequestWrapper, so the body can be inspected here and read
 * again further down the chain. verifyMobileAuthorization checks a timestamp window and then a
 * SHA-512 hash built from the customer key, the timestamp and the registered mobile's encryption
 * key. Both extension checks take session validity from HttpSessionTokenRegistry.
 */
package com.lanvirio.mobileauth.otp.business.filters;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.business.HttpSessionTokenRegistry;
import com.lanvirio.mobileauth.otp.business.filters.verify.APIHeaderValidator;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.wrapper.MultiReadRequestWrapper;
import com.lanvirio.mobileauth.otp.mobile.MobileAuthenticationHandler;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.io.IOUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.authc.AuthenticationException;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.json.JSONObject;

public class CORSValidator {

    private static final Logger LOGGER = LogManager.getLogger(CORSValidator.class.getName());

    public static Boolean verifyOrigin(HttpServletRequest request) {
        // The || stops at the first check that passes, so later checks run only when earlier ones
        // fail, and the debug lines of the failed earlier checks are still written.
        return (verifyDomain(request) || verifyAllowedURLs(request) || verifyMobile(request) || APIHeaderValidator.verifyAuthCode(request));
    }

    private static Boolean verifyDomain(HttpServletRequest request) {
        // The raw Origin header is handed to the registry as received, including null when the
        // header is absent.
        Boolean allowedDomain = CORSAttributesRegistry.isWhitelistedDomain(request.getHeader("origin"));
        if (!allowedDomain) {
            LOGGER.debug("CORS origin domian denied: " + request.getHeader("origin"));
        }
        return allowedDomain;
    }

    public static Boolean verifyAllowedURLs(HttpServletRequest request) {
        // getRequestURI excludes the query string, so only the path is matched.
        Boolean allowedUrl = CORSAttributesRegistry.isAllowedUrl(request.getRequestURI());
        if (!allowedUrl) {
            LOGGER.debug("CORS Request URI denied: " + request.getRequestURI());
        }
        return allowedUrl;
    }

    public static Boolean verifyMobileAuthorization(HttpServletRequest request) {
        String customerKey = request.getHeader("Customer-Key");
        String timestampInMillisString = request.getHeader("Timestamp");
        String authorization = request.getHeader("Authorization");
        // Requires a non-blank Authorization and a Timestamp made only of digits; anything else
        // falls through to the failure log and false.
        if (StringUtils.isNotBlank(authorization) && NumberUtils.isDigits(timestampInMillisString)) {
            Long timeLong = Long.valueOf(timestampInMillisString);
            Long currentTimestamp = System.currentTimeMillis();
            // Accepts timestamps within 150000 ms of the server clock on either side, 300 seconds
            // in all; e.g. with now at 1000000000 the range is 999850000 to 1000150000.
            if (timeLong >= currentTimestamp - 150000L && timeLong <= currentTimestamp + 150000L) {
                // timestamp validation successful
                Boolean isAuthorized = verifyMobileSharedSecret(request, customerKey, timestampInMillisString, authorization);
                if (!isAuthorized) {
                    LOGGER.debug("CORS AuthCode denied & API Key Invalid: " + request.getHeader("Timestamp") + " Customer-Key: " + request.getHeader("Customer-Key") + " Authorization: [REDACTED]");
                }
                return isAuthorized;
            } else {
                LOGGER.debug("Timestamp outside of allowed range: 5 min");
            }
        }
        LOGGER.debug("CORS verifyMobileAuthorization FAILED: Timestamp: " + request.getHeader("Timestamp") + " Customer-Key: " + request.getHeader("Customer-Key") + " Authorization: [REDACTED]");
        return false;
    }

    /**
     * Succeeds only for a numeric customer key, a body whose txId names a registered
     * AuthnChallengeRequest, and a matching hash; any exception on the way, including a body that
     * is not JSON, returns false.
     */
    private static Boolean verifyMobileSharedSecret(HttpServletRequest request, String customerKey, String timestamp, String apiHashString) {
        LOGGER.debug("CORSFilter verifyMobileSharedSecret Customer: " + customerKey + " Timestamp: " + timestamp + " Hash: [REDACTED]");
        try {
            if (NumberUtils.isDigits(customerKey)) {

                // Reads the body straight from the request's input stream, not through a wrapper.
                JSONObject jsonObject = new JSONObject(IOUtils.toString(request.getInputStream()));

                // In org.json, getString throws when txId is missing, and the catch below turns
                // that into false.
                if (jsonObject.getString("txId") != null) {
                    AuthnTransactionContext authnContext = AuthnTransactionRegistry.getAuthRequest(jsonObject.getString("txId"));
                    if (authnContext != null && authnContext.getAuthnRequest() instanceof AuthnChallengeRequest) {

                        AuthnChallengeRequest authnChallengeRequest = (AuthnChallengeRequest) authnContext.getAuthnRequest();
                        MobileAuthenticationHandler mobileAuthenticationHandler = ComponentAccessor.getComponent(MobileAuthenticationHandler.class);
                        // The customer key and the username from the pending challenge select the
                        // registered mobile whose encryption key is hashed.
                        MobileAuthentication mobileAuthentication = mobileAuthenticationHandler.getRegisteredMobile(Long.valueOf(customerKey), authnChallengeRequest.getUsername());

                        // The hash is compared only when the registered mobile has a non-blank
                        // end-user email; otherwise the method returns false.
                        if (StringUtils.isNotBlank(mobileAuthentication.getEndUserEmail())) {
                            // Two candidates are built: the header strings as sent, and the same
                            // values re-rendered as numbers; they differ only with leading zeros,
                            // e.g. customer key "007" becomes "7".
                            String stringToHash = customerKey + timestamp + mobileAuthentication.getEncryptionKey();
                            String stringToHash2 = Long.valueOf(customerKey) + Long.valueOf(timestamp) + mobileAuthentication.getEncryptionKey();
                            String hashValue = new Sha512Hash(stringToHash).toHex().toLowerCase();
                            String hashValue2 = new Sha512Hash(stringToHash2).toHex().toLowerCase();
                            if (StringUtils.equalsIgnoreCase(hashValue, apiHashString) || StringUtils.equalsIgnoreCase(apiHashString, hashValue2)) {
                                return true;
                            }
                        }
                    }
                } else {
                    LOGGER.debug("No transaction Id found in the request.");
                }
            }
            return false;
        } catch (Throwable e) {
            LOGGER.error(e.getMessage(), e);
            return false;
        }
    }

    public static HttpServletRequest verifiyExtensionForActualRequest(HttpServletRequest request) {
        LOGGER.debug("Authorization not found. Checking if request is from Browser Extension for valid session.");
        // The User-Agent is used only in the error messages below.
        String userAgent = request.getHeader("user-agent");

        MultiReadRequestWrapper multiReadRequestWrapper;
        try {
            // Wrapping buffers the body so it can be read here and again by the rest of the chain;
            // a wrapping failure becomes CORS_INVALID_REQUEST.
            multiReadRequestWrapper = new MultiReadRequestWrapper(request);
        } catch (AuthenticationException ex) {
            LOGGER.error("CORS Filter: Unable to wrap the request.");
            throw new SystemException("CORS origin denied & API Key Invalid: " + request.getHeader("origin") + " User-Agent: " + userAgent, SystemErrorCode.CORS_INVALID_REQUEST);
        }

        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(
                    multiReadRequestWrapper.getInputStream(),
                    StandardCharsets.UTF_8
            ));
            String jsonString = Http5Utils.getJsonStringFromHttpRequest(bufferedReader);
            LOGGER.debug("CORS Validator: Json String from the request: " + jsonString);
            JSONObject obj = new JSONObject(jsonString);
            // A sessionId takes precedence: if present it must be valid even when an extension
            // field is also present; without it, only extension "autofill" is accepted.
            if (obj.has("sessionId")) {
                String sessionId = obj.getString("sessionId");
                Boolean isValidSession = HttpSessionTokenRegistry.isHttpSessionValid(sessionId);
                if (!isValidSession) {
                    LOGGER.debug("CORS Validator: Invalid session.");
                    throw new SystemException("CORS origin denied & API Key Invalid: " + request.getHeader("origin") + " User-Agent: " + userAgent, SystemErrorCode.CORS_INVALID_REQUEST);
                }
                return multiReadRequestWrapper;
            } else if (obj.has("extension")) {
                if (obj.getString("extension").equals("autofill")) {
                    LOGGER.debug("CORS Validator: Valid Request.");
                    return multiReadRequestWrapper;
                }
                LOGGER.debug("CORS Validator: Invalid Request.");
                throw new SystemException("CORS origin denied & API Key Invalid: " + request.getHeader("origin") + " User-Agent: " + userAgent, SystemErrorCode.CORS_INVALID_REQUEST);
            } else {
                LOGGER.debug("CORS Validator: No sessionId found in the request.");
                throw new SystemException("CORS origin denied & API Key Invalid: " + request.getHeader("origin") + " User-Agent: " + userAgent, SystemErrorCode.CORS_INVALID_REQUEST);
            }
        } catch (Throwable t) {
            // Every failure in the try, including the SystemExceptions thrown above and JSON parse
            // errors, is rethrown as the same CORS_INVALID_REQUEST exception, so callers cannot
            // tell causes apart.
            LOGGER.debug("Error occurred while verifying the session. " + t.getMessage());
            throw new SystemException("CORS origin denied & API Key Invalid: " + request.getHeader("origin") + " User-Agent: " + userAgent, SystemErrorCode.CORS_INVALID_REQUEST);
        }
    }

    public static Boolean verifyExtension(HttpServletRequest request) {
        String referer = request.getHeader("Referer");
        if (StringUtils.isNotBlank(referer)) {
            try {
                // Captures the value after "ssc=" up to the next "&" or the end, e.g.
                // "...?ssc=abc123&x=1" yields "abc123".
                Pattern p = Pattern.compile("(?<=ssc=).*?(?=&|$)");
                Matcher m = p.matcher(referer);
                // find(1) resets the matcher and starts searching at index 1, and only the first
                // match found is checked against the session registry.
                if (m.find(1)) {
                    boolean isHttpSessionValid = HttpSessionTokenRegistry.isHttpSessionValid(m.group());
                    if (!isHttpSessionValid) {
                        LOGGER.debug("CORSValidator: Invalid session.");
                        return false;
                    }
                    return true;
                }
            } catch (PatternSyntaxException e) {
                LOGGER.error(e.getMessage(), e);
            }
            // A Referer without an ssc value, or one whose pattern failed to compile, ends here
            // with false.
            LOGGER.debug("CORSValidator: session id not found in referer.");
            return false;
        }
        LOGGER.debug("CORSValidator: No referer found.");
        return false;
    }

    private static Boolean verifyMobile(HttpServletRequest request) {
        String userAgent = request.getHeader("user-agent");
        // Passes on a User-Agent containing "Android" or "iPhone" in any case; a missing header
        // gives false because containsIgnoreCase returns false for null.
        if (StringUtils.containsIgnoreCase(userAgent, "Android") || StringUtils.containsIgnoreCase(userAgent, "iPhone")) {
            return true;
        }
        LOGGER.debug("CORSValidator: Request is not from mobile app");
        return false;
    }
}
