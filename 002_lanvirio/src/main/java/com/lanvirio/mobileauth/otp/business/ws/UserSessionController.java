/*
 * Serves GET /session/init, which turns a signed, encrypted access token into a logged-in session
 * and then redirects. createSession runs a fixed chain of guards: rate limit, no body, allowed
 * parameters, required parameters, signature decode, decryption, HMAC check, 30-second timestamp
 * window, per-token rate limit, OAuth validation, user lookup, login and redirect. Each guard that
 * fails writes a 401 JSON body itself and returns false or null, and createSession stops at the
 * first such return. Thrown exceptions are handled as follows: rate-limit overruns become 429,
 * business errors are rethrown, system and I/O errors become InternalServerException, and all
 * others become RuntimeException.
 */
package com.lanvirio.mobileauth.otp.business.ws;

import com.lanvirio.mobileauth.otp.api.exception.InternalServerException;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SessionCreateResponseFactory;
import com.lanvirio.mobileauth.otp.business.dto.SessionCreateResponse;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.RateLimitExceededException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.RateLimitingUtility;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.mobileauth.otp.utils.UserSessionUtils;
import com.nimbusds.oauth2.sdk.http.HTTPResponse;

import java.io.IOException;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RequestMapping(value = "/session", produces = MediaType.APPLICATION_JSON_VALUE)
@RestController
public class UserSessionController {
    private static final Logger LOGGER = LogManager.getLogger(UserSessionController.class);
    @Autowired
    private AuthenticationHandler authenticationHandler;
    @Autowired
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    /**
     * Its response body is JSON that must carry username and customerId for the login to proceed.
     */
    @Autowired
    private OAuthProviderHandler oauthProviderHandler;
    @Autowired
    private EndUserHandler endUserHandler;
    /**
     * Builds the error bodies and serializes them, so every failure shares one JSON shape.
     */
    @Autowired
    private SessionCreateResponseFactory responseFactory;
    @Autowired
    private RateLimitingUtility rateLimitingUtility;

    /**
     * Secure session initialization endpoint.
     */
    @GetMapping("/init")
    public void createSession(HttpServletRequest httpRequest,
                              HttpServletResponse httpResponse,
                              @RequestParam(value = "timestamp", required = false) String timestamp,
                              @RequestParam(value = "signature", required = false) String signature,
                              @RequestParam(value = "accessToken", required = false) String encryptedToken) throws Exception {

        try {
            // Runs before any parsing, so an overrun throws RateLimitExceededException and is
            // answered with 429 by the catch below.
            rateLimitingUtility.enforceRateLimit(httpRequest);
            // Each guard has already written and flushed its error response, so returning here
            // keeps anything else from touching it.
            if (!validateRequestBodyEmpty(httpRequest, httpResponse)) return;

            // Validate query parameters are only the expected ones
            if (!validateQueryParams(httpRequest, httpResponse)) return;
            LOGGER.info("Create session request received for url: {}", httpRequest.getRequestURL());
            if (!validateRequestParams(signature, encryptedToken, timestamp, httpResponse)) return;

            // Decoding must precede decryption because the decoded signature bytes are an input to
            // decryptAesGcm.
            byte[] signatureBytes = decodeSignature(signature, httpResponse);
            if (signatureBytes == null) return;

            String accessToken = decryptAccessToken(signatureBytes, encryptedToken, timestamp, httpResponse);
            if (accessToken == null) return;

            // Verification follows decryption because the HMAC is computed over the decrypted
            // token.
            if (!verifySignature(signatureBytes, accessToken, timestamp, httpResponse)) return;
            if (!validateTimestamp(timestamp, httpResponse)) return;
            // The second rate limit is keyed on the token and applies only once the signature and
            // timestamp have passed.
            rateLimitingUtility.enforceRateLimitForToken(accessToken);
            HTTPResponse oauthResponse = validateOAuthAccessToken(accessToken);
            // optString returns "" for absent keys, so missing fields fall into the blank check; a
            // malformed body throws JSONException and surfaces as RuntimeException.
            JSONObject responseBody = new JSONObject(oauthResponse.getBody());
            String username = responseBody.optString("username");
            String customerId = responseBody.optString("customerId");
            if (StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
                showErrorResponse("Authentication failed", httpResponse);
                return;
            }

            // An unknown user throws BusinessException, which the catch at the business-error
            // branch logs and rethrows.
            EndUser endUser = fetchEndUser(customerId, username);
            handleUserLogin(endUser, httpRequest, httpResponse, customerId);

        } catch (RateLimitExceededException e) {
            LOGGER.error("Rate limit exceeded while creating session: {}", e.getMessage());
            rateLimitExceededResponse(httpResponse);
        } catch (BusinessException e) {
            LOGGER.error("Business error while creating session: {}", e.getMessage());
            throw e;
        } catch (SystemException | IOException e) {
            LOGGER.error("Internal server error while creating session: {}", e.getMessage());
            throw new InternalServerException();
        } catch (JSONException e) {
            LOGGER.error("JSON error occurred while creating session: {}", e.getMessage());
            throw new RuntimeException(e);
        } catch (Exception e){
            LOGGER.error("Unexpected error occurred while creating session: {}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    // ---------------------- HELPER METHODS ----------------------

    private void showErrorResponse(String error, HttpServletResponse httpResponse) throws IOException {
        // The status is always 401 whatever the message, and flushBuffer commits the response so
        // no later step can change it.
        SessionCreateResponse response = responseFactory.error(error);
        httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        httpResponse.setContentType("application/json");
        httpResponse.getWriter().write(responseFactory.toJson(response));
        httpResponse.flushBuffer();
    }

    private void rateLimitExceededResponse(HttpServletResponse httpResponse) throws Exception {
        SessionCreateResponse response = responseFactory.error("Too many requests. Please try again later.");
        // Same body shape as showErrorResponse, but with status 429.
        httpResponse.setStatus(429);
        httpResponse.setContentType("application/json");
        httpResponse.getWriter().write(responseFactory.toJson(response));
        httpResponse.flushBuffer();
    }


    private Boolean validateRequestParams(String signature, String encryptedToken, String timestamp, HttpServletResponse response) throws IOException {
        // A null, empty or whitespace-only value in any of the three parameters fails the request.
        if (StringUtils.isAnyBlank(signature, encryptedToken, timestamp)) {
            LOGGER.error("Missing required parameters");
            showErrorResponse("Invalid request", response);
            return false;
        }
        return true;
    }

    /**
     * Filled once in the static block below; redirectUri is accepted but optional and is read only
     * in handleUserLogin.
     */
    private static final Set<String> ALLOWED_PARAMS = new HashSet<>();

    static {
        // Only these query parameters are accepted by the session init endpoint
        ALLOWED_PARAMS.add("timestamp");
        ALLOWED_PARAMS.add("signature");
        ALLOWED_PARAMS.add("accessToken");
        ALLOWED_PARAMS.add("redirectUri");
    }

    /**
     * Fails the request with the generic invalid response
     * if query parameters other than the allowed ones are present.
     */
    private boolean validateQueryParams(HttpServletRequest request, HttpServletResponse response) throws IOException {
        Enumeration<String> paramNames = request.getParameterNames();
        if (paramNames == null) {
            return true;
        }

        while (paramNames.hasMoreElements()) {
            String name = paramNames.nextElement();
            // The first name outside the set fails the request. For example, ?timestamp=1&debug=1
            // is rejected because of debug.
            if (!ALLOWED_PARAMS.contains(name)) {
                // Do not reveal details publicly; return the generic invalid response.
                LOGGER.error("Unexpected query parameter detected: {}", name);
                showErrorResponse("Invalid request", response);
                return false;
            }
        }

        return true;
    }

    /**
     * If request body is present, then return the generic invalid response
     */
    private boolean validateRequestBodyEmpty(HttpServletRequest request, HttpServletResponse response) throws IOException {

        // getContentLength returns -1 when the length is unknown, so only a declared positive
        // length is rejected.
        int bodyLength = request.getContentLength();
        if (bodyLength > 0) {
            LOGGER.error("Request body is not allowed for this endpoint");
            showErrorResponse("Invalid request", response);
            return false;
        }
        return true;
    }


    private byte[] decodeSignature(String signature, HttpServletResponse response) throws IOException {
        try {
            // The basic decoder throws IllegalArgumentException on characters outside the standard
            // Base64 alphabet, which becomes a null result after the error is written.
            return Base64.getDecoder().decode(signature);
        } catch (Exception e) {
            LOGGER.error("Invalid signature format: {}", e.getMessage());
            showErrorResponse("Invalid request", response);
            return null;
        }
    }

    private String decryptAccessToken(byte[] signatureBytes, String encryptedToken, String timestamp, HttpServletResponse response) throws IOException {
        try {
            // Any failure, whether a wrong key, a tampered ciphertext or a bad encoding, is folded
            // into the same generic invalid-request response.
            return UserSessionUtils.decryptAesGcm(signatureBytes, encryptedToken, timestamp);
        } catch (Exception e) {
            LOGGER.error("Failed to decrypt token: {}", e.getMessage());
            showErrorResponse("Invalid request", response);
            return null;
        }
    }

    private boolean verifySignature(byte[] signatureBytes, String accessToken, String timestamp, HttpServletResponse response) throws IOException {
        try {
            // The HMAC is recomputed over the decrypted token and the timestamp;
            // MessageDigest.isEqual compares the arrays without stopping at the first differing
            // byte.
            byte[] expectedSig = UserSessionUtils.hMacSha256(accessToken, timestamp);
            boolean matches = MessageDigest.isEqual(signatureBytes, expectedSig);
            if (!matches) {
                LOGGER.error("Signature mismatch for request");
                showErrorResponse("Invalid request", response);
            }
            return matches;
        } catch (Exception e) {
            LOGGER.error("Error while recomputing signature: {}", e.getMessage());
            showErrorResponse("Invalid request", response);
            return false;
        }
    }

    private boolean validateTimestamp(String timestamp, HttpServletResponse response) throws IOException {
        // The timestamp is epoch seconds and is accepted up to 30 seconds either side of now. For
        // example, with now=1030, ts=1000 passes (30) and ts=999 fails (31).
        long ts = Long.parseLong(timestamp);
        long now = Instant.now().getEpochSecond();
        if (Math.abs(now - ts) > 30) {
            LOGGER.error("Timestamp expired or too far from current time");
            showErrorResponse("Request expired", response);
            return false;
        }
        return true;
    }


    /**
     * Every provider failure is turned into one BusinessException, so the caller sees no cause
     * beyond the log entry.
     */
    private HTTPResponse validateOAuthAccessToken(String accessToken) throws BusinessException {
        try {
            return oauthProviderHandler.validateAccessToken(accessToken);
        } catch (Exception e) {
            LOGGER.error("Failed to validate OAuth access token: {}", e.getMessage());
            throw new BusinessException("Invalid or expired access token",
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    private EndUser fetchEndUser(String customerId, String username) throws BusinessException {
        Long customerIdLong = Long.valueOf(customerId);
        // Looks the user up by the username from the OAuth response within that customer, passing
        // false as the lookup flag.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerIdLong, username, false);
        if (endUser == null) {
            LOGGER.error("User not found in system for username: {}", username);
            throw new BusinessException("User not found in system",
                    SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
        return endUser;
    }

    private void handleUserLogin(EndUser endUser, HttpServletRequest request, HttpServletResponse response, String customerId) throws IOException {
        Long customerIdLong = Long.valueOf(customerId);
        // Preferences are fetched before login so they can be stored on the session the login
        // creates.
        CustomerPagesRebrandingPreferences preferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerIdLong);
        Boolean isLoggedIn = authenticationHandler.loginAppUser(endUser.getUsername(), endUser, request, response);
        if (!isLoggedIn) {
            LOGGER.error("User login failed for username: {}", endUser.getUsername());
            showErrorResponse("Invalid request", response);
            return;
        }

        // After a successful login the current Shiro subject's session holds the branding
        // preferences for later pages.
        Session session = SecurityUtils.getSubject().getSession();
        session.setAttribute("brandingPreferences", preferences);

        String rawRedirectUrl = request.getParameter("redirectUri");
        // A missing redirectUri is stored as "" in the servlet session under redirectUrl before
        // RebrandingUtil.filterRedirectURL is called with the request.
        request.getSession().setAttribute("redirectUrl", StringUtils.trimToEmpty(rawRedirectUrl));
        String redirectUrl = RebrandingUtil.filterRedirectURL(request);
        // A blank filtered URL yields a 401 JSON error even though login succeeded; otherwise the
        // client is redirected.
        if (StringUtils.isBlank(redirectUrl)) {
            LOGGER.info("RedirectUri is null or invalid. " + "Returning JSON error response.");
            showErrorResponse("Invalid request", response);
        } else {
            LOGGER.info("Redirecting: valid and safe redirectUri detected: {}", redirectUrl);
            response.sendRedirect(redirectUrl);
        }
    }

}
