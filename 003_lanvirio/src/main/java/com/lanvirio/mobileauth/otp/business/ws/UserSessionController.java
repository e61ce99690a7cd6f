/*
 * Handles GET /session/init, which turns a signed, encrypted access token into a logged-in web
 * session and a redirect. createSession runs its checks in a fixed order: parameters present,
 * signature Base64-decoded, token decrypted through UserSessionUtils.decryptAesGcm, HMAC-SHA256
 * compared, timestamp window checked, then the token validated with the OAuth provider. Each check
 * helper writes a 401 JSON body through showErrorResponse and returns a failure value, and
 * createSession then returns without writing more. When the provider response yields a username
 * and customer id, the end user is loaded and logged in, branding preferences are put in the Shiro
 * session, and the client is redirected.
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
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.oauthprovider.OAuthProviderHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;
import com.lanvirio.mobileauth.otp.utils.UserSessionUtils;

import java.io.IOException;
import java.security.MessageDigest;
import java.time.Instant;
import java.util.Base64;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.oltu.oauth2.common.message.OAuthResponse;
import org.apache.shiro.SecurityUtils;
import org.apache.shiro.session.Session;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * Error bodies are written straight to the servlet response, not returned, which is why
 * createSession returns void even though the class produces JSON.
 */
@RequestMapping(value = "/session", produces = "application/json")
@RestController
public class UserSessionController {

    private static final Logger LOGGER = LogManager.getLogger(UserSessionController.class);

    @Autowired
    private AuthenticationHandler authenticationHandler;
    @Autowired
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    @Autowired
    private OAuthProviderHandler oauthProviderHandler;
    @Autowired
    private EndUserHandler endUserHandler;
    /**
     * Builds the error DTO and serializes it for showErrorResponse.
     */
    @Autowired
    private SessionCreateResponseFactory responseFactory;

    /**
     * The three parameters are optional at binding time, so a missing one arrives as null and gets
     * the JSON 401 from validateRequestParams instead of a framework error. BusinessException is
     * rethrown unchanged, SystemException and IOException become InternalServerException, and a
     * JSONException from parsing the provider body becomes a RuntimeException.
     */
    @GetMapping("/init")
    public void createSession(HttpServletRequest httpRequest,
                                                             HttpServletResponse httpResponse,
                                                             @RequestParam(value = "timestamp", required = false) String timestamp,
                                                             @RequestParam(value = "signature", required = false) String signature,
                                                             @RequestParam(value = "accessToken", required = false) String encryptedToken) {

        try {
            LOGGER.info("Create session request received for url: {}", httpRequest.getRequestURL());

            if (!validateRequestParams(signature, encryptedToken, timestamp, httpResponse)) {
                return;
            }

            // When a helper returns null or false it has already written the error response, so
            // these early returns only stop further work.
            byte[] signatureBytes = decodeSignature(signature, httpResponse);
            if (signatureBytes == null) return ;

            String accessToken = decryptAccessToken(signatureBytes, encryptedToken, timestamp, httpResponse);
            if (accessToken == null) return ;

            // The signature is checked after decryption because the expected HMAC is computed over
            // the decrypted token together with the timestamp.
            if (!verifySignature(signatureBytes, accessToken, timestamp, httpResponse)) return ;
            if (!validateTimestamp(timestamp, httpResponse)) return ;

            // Any provider failure surfaces as BusinessException, which the first catch block
            // rethrows.
            OAuthResponse oauthResponse = validateOAuthAccessToken(accessToken);

            // optString gives an empty string for an absent key, so the blank check below covers
            // both missing and empty fields.
            JSONObject responseBody = new JSONObject(oauthResponse.getBody());
            String username = responseBody.optString("username");
            String customerId = responseBody.optString("customerId");

            if (StringUtils.isBlank(username) || StringUtils.isBlank(customerId)) {
                showErrorResponse("Invalid or expired access token", httpResponse);
                return ;
            }

            // fetchEndUser throws when no user matches, so handleUserLogin always gets a non-null
            // user.
            EndUser endUser = fetchEndUser(customerId, username);
            handleUserLogin(endUser, httpRequest, httpResponse, customerId);

        } catch (BusinessException e) {
            LOGGER.error("Business error while creating session: {}", e.getMessage());
            throw e;
        } catch (SystemException | IOException e) {
            LOGGER.error("Internal server error while creating session: {}", e.getMessage());
            throw new InternalServerException();
        } catch (JSONException e) {
            LOGGER.error("JSON error occurred while creating session: {}", e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Sets status 401 and the JSON content type before writing, then flushes so the response is
     * committed; nothing should be written to it afterwards.
     */
    private void showErrorResponse(String error, HttpServletResponse httpResponse) throws IOException {
        SessionCreateResponse response = responseFactory.error(error);
        httpResponse.setStatus(HttpServletResponse.SC_UNAUTHORIZED);
        httpResponse.setContentType("application/json");
        httpResponse.getWriter().write(responseFactory.toJson(response));
        httpResponse.flushBuffer();
    }

    // Checks that all required request params are present
    private Boolean validateRequestParams(String signature, String encryptedToken, String timestamp, HttpServletResponse response) throws IOException {
        // isAnyBlank treats null, empty and whitespace-only values alike, so any one of the three
        // being absent or blank fails the request.
        if (StringUtils.isAnyBlank(signature, encryptedToken, timestamp)) {
            LOGGER.error("Missing required parameters");
            showErrorResponse("Timestamp, Signature or AccessToken is missing", response);
            return false;
        }
        return true;
    }

    private byte[] decodeSignature(String signature, HttpServletResponse response) throws IOException {
        try {
            // Uses the basic Base64 alphabet, so URL-safe input containing '-' or '_' throws
            // IllegalArgumentException and is reported as a format error.
            return Base64.getDecoder().decode(signature);
        } catch (Exception e) {
            LOGGER.error("Invalid signature format: {}", e.getMessage());
            showErrorResponse("Invalid signature format", response);
            return null;
        }
    }

    private String decryptAccessToken(byte[] signatureBytes, String encryptedToken, String timestamp, HttpServletResponse response) throws IOException {
        try {
            // The decrypted text is the OAuth access token used by every later step; any exception
            // thrown while decrypting becomes a 401 "Invalid encrypted token".
            return UserSessionUtils.decryptAesGcm(signatureBytes, encryptedToken, timestamp);
        } catch (Exception e) {
            LOGGER.error("Failed to decrypt token: {}", e.getMessage());
            showErrorResponse("Invalid encrypted token", response);
            return null;
        }
    }

    private boolean verifySignature(byte[] signatureBytes, String accessToken, String timestamp, HttpServletResponse response) throws IOException {
        try {
            byte[] expectedSig = UserSessionUtils.hMacSha256(accessToken, timestamp);
            // MessageDigest.isEqual returns false when the lengths differ and does not stop early
            // at the first differing byte.
            boolean matches = MessageDigest.isEqual(signatureBytes, expectedSig);
            if (!matches) {
                LOGGER.error("Signature mismatch for request");
                showErrorResponse("Invalid signature", response);
            }
            return matches;
        } catch (Exception e) {
            LOGGER.error("Error while recomputing signature: {}", e.getMessage());
            showErrorResponse("Error while recomputing signature", response);
            return false;
        }
    }

    private boolean validateTimestamp(String timestamp, HttpServletResponse response) throws IOException {
        // The timestamp is in epoch seconds. With now = 1000, timestamps 970 and 1030 pass, while
        // 969 and 1031 fail.
        long ts = Long.parseLong(timestamp);
        long now = Instant.now().getEpochSecond();
        // allowed clock skew of 30 seconds either way
        if (Math.abs(now - ts) > 30) {
            LOGGER.error("Timestamp expired or too far from current time");
            showErrorResponse("Request expired", response);
            return false;
        }
        return true;
    }

    // Wraps any access token validation failure in a business exception
    private OAuthResponse validateOAuthAccessToken(String accessToken) throws BusinessException {
        // The provider's exception detail is only logged; the caller sees a generic
        // BusinessException with INVALID_OAUTH_CLIENT_REQUEST.
        try {
            return oauthProviderHandler.validateAccessToken(accessToken);
        } catch (Exception e) {
            LOGGER.error("Failed to validate OAuth access token: {}", e.getMessage());
            throw new BusinessException("Invalid or expired access token", SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
    }

    private EndUser fetchEndUser(String customerId, String username) throws BusinessException {
        Long customerIdLong = Long.valueOf(customerId);
        // Looks the user up within the given customer; a null result becomes a BusinessException
        // instead of a 401 body.
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerIdLong, username, false);
        if (endUser == null) {
            LOGGER.error("User not found in system for username: {}", username);
            throw new BusinessException("User not found in system",SystemErrorCode.INVALID_OAUTH_CLIENT_REQUEST);
        }
        return endUser;
    }

    private void handleUserLogin(EndUser endUser, HttpServletRequest request, HttpServletResponse response, String customerId) throws IOException {
        Long customerIdLong = Long.valueOf(customerId);
        // Preferences are fetched before login but stored in the Shiro session only when login
        // succeeds.
        CustomerPagesRebrandingPreferences preferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerIdLong);
        Boolean isLoggedIn = authenticationHandler.loginAppUser(endUser.getUsername(), endUser, request, response);

        if (!isLoggedIn) {
            LOGGER.error("User login failed for username: {}", endUser.getUsername());
            showErrorResponse("Login failed. Invalid token.", response);
            return ;
        }

        Session session = SecurityUtils.getSubject().getSession();
        session.setAttribute("brandingPreferences", preferences);

        // The redirectUri parameter is trimmed, with null turned into an empty string, and stored
        // in the servlet session as redirectUrl before RebrandingUtil.filterRedirectURL is called
        // with the request.
        String rawRedirectUrl = request.getParameter("redirectUri");
        request.getSession().setAttribute("redirectUrl", StringUtils.trimToEmpty(rawRedirectUrl));

        String redirectUrl = RebrandingUtil.filterRedirectURL(request);
        // A blank result from the filter produces a 401 JSON error even though login has already
        // succeeded and the branding attribute is set.
        if (StringUtils.isBlank(redirectUrl)) {
            LOGGER.info("RedirectUri is null or invalid. Returning JSON error response.");
            showErrorResponse("redirectUri is null or invalid", response);
        } else {
            LOGGER.info("Redirecting: valid and safe redirectUri detected: {}", redirectUrl);
            response.sendRedirect(redirectUrl);
        }
    }
}
