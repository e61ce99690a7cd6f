package com.lanvirio.mobileauth.otp.passkey;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.lanvirio.mobileauth.otp.business.AuthenticationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EndUserWebauthnHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.idp.handler.IdpSessionContextRegistry;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionContext;
import com.lanvirio.mobileauth.otp.idp.session.IdpSessionToken;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.BrokerRequestType;
import com.lanvirio.mobileauth.otp.loaders.broker.dto.IdentityBrokerSessionContext;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.react.entity.PasskeyWebauthnAuthnOptionsDto;

import java.io.IOException;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.servlet.http.HttpSession;

import lombok.AllArgsConstructor;
import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Component;

/**
 * Utility for passkey (WebAuthn) login flow: state identification (userId, customerId)
 * and session/context helpers.
 */
@Log4j2
@Component
@AllArgsConstructor
public class PasskeyLoginActionUtils {

    /**
     * Injected through the Lombok-generated constructor. Used to find the IdP session token and to
     * perform the app-user login.
     */
    private final AuthenticationHandler authenticationHandler;

    /**
     * Identifies the passkey user ID from session.
     * When WebAuthn flow started for passkey, USER_ID and CUSTOMER_ID are set in session.
     *
     * @param request the HTTP request
     * @return user ID if passkey user, null otherwise
     */
    public Long getPasskeyUserId(HttpServletRequest request) {
        // getSession() creates a session when none exists, so reading the ID can start one. The
        // value is cast to Long, which is the type resolvePasskeyUserAndSetSession stores. Any
        // other type throws ClassCastException.
        if (request != null && request.getSession() != null) {
            return (Long) request.getSession().getAttribute("loginUserId");
        }
        return null;
    }

    /**
     * Identifies the passkey customer ID from session.
     * When WebAuthn flow started for passkey, USER_ID and CUSTOMER_ID are set in session.
     *
     * @param request the HTTP request
     * @return customer ID if passkey context, null otherwise
     */
    public Long getPasskeyCustomerId(HttpServletRequest request) {
        if (request != null && request.getSession() != null) {
            return (Long) request.getSession().getAttribute("loginCustomerId");
        }
        return null;
    }

    /**
     * Checks if the current user logged in with passkey.
     *
     * @param request the HTTP request
     * @return true if logged in with passkey
     */
    public boolean isLoggedInWithPasskey(HttpServletRequest request) {
        // Any failure, such as a stored ID of another type failing the Long cast, counts as not
        // logged in with passkey.
        try {
            if (request == null || request.getSession() == null) {
                return false;
            }
            Long userId = getPasskeyUserId(request);
            Long customerId = getPasskeyCustomerId(request);
            // Both IDs are written together by resolvePasskeyUserAndSetSession, so one without the
            // other is treated as no passkey login.
            return userId != null && customerId != null;
        } catch (Exception e) {
            log.debug("Exception in isLoggedInWithPasskey: {}", e.getMessage());
            return false;
        }
    }

    /**
     * Gets the passkey user.
     *
     * @param request         the HTTP request
     * @param endUserHandler  the end user handler
     * @return the EndUser if found, null otherwise
     */
    public EndUser getPasskeyUser(HttpServletRequest request, EndUserHandler endUserHandler) {
        if (request == null || endUserHandler == null || !isLoggedInWithPasskey(request)) {
            return null;
        }
        Long customerId = getPasskeyCustomerId(request);
        Long userId = getPasskeyUserId(request);
        if (customerId == null || userId == null) {
            return null;
        }
        return endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(customerId, userId));
    }

    /**
     * Checks if the session indicates successful passkey authentication.
     *
     * @param request the HTTP request
     * @return true only if user logged in with passkey AND the WebAuthn challenge was authenticated
     */
    public boolean isPasskeyAuthSuccessful(HttpServletRequest request) {
        HttpSession httpSession = request.getSession();

        // A missing or non-Boolean attribute counts as false. clearPasskeySession sets it to FALSE
        // instead of removing it.
        boolean isPasskeyAuthSuccess = Boolean.TRUE.equals(httpSession.getAttribute(
                "webauthnChallengeAuthenticated"));
        // Resolving the user is not enough on its own. The WebAuthn challenge flag must also be
        // true.
        if (isLoggedInWithPasskey(request) && isPasskeyAuthSuccess) {
            log.debug("User authenticated successfully via passkey");
            return true;
        }
        return false;
    }

    /**
     * Resolves the request type for passkey flow from broker context or IdpSessionContext.
     *
     * @param brokerSessionContext broker session context
     * @param request             the HTTP request
     * @param response            the HTTP response
     * @return request type, or null
     */
    public BrokerRequestType resolvePasskeyRequestType(IdentityBrokerSessionContext brokerSessionContext,
            HttpServletRequest request, HttpServletResponse response) {
        // A request type already on the broker context takes precedence over the IdP session
        // context.
        if (brokerSessionContext != null && brokerSessionContext.getBrokerRequestType() != null) {
            return brokerSessionContext.getBrokerRequestType();
        }
        // Any failure getting the token or context is logged at debug level and reported as null.
        try {
            IdpSessionToken idpSessionToken = this.authenticationHandler.getIdpSessionToken(request, response);
            IdpSessionContext idpSessionContext = IdpSessionContextRegistry.getInstance()
                    .getSessionContext(idpSessionToken);
            if (idpSessionContext == null) {
                return null;
            }
            return idpSessionContext.getRequestType();
        } catch (Exception e) {
            log.debug("resolvePasskeyRequestType: Failed to resolve from IdpSessionContext: {}",
                    e.getMessage());
            return null;
        }
    }

    /**
     * Gets username for appUserLogin (username or primaryEmail).
     *
     * @param endUser the end user
     * @return username to use for login, or null
     */
    public String getLoginUsername(EndUser endUser) {
        if (endUser == null) {
            return null;
        }
        // A blank username falls back to the primary email. That email may itself be null, and
        // then loginAppUser returns false.
        return StringUtils.isNotBlank(endUser.getUsername())
                ? endUser.getUsername()
                : endUser.getPrimaryEmail();
    }

    /**
     * Logs in the passkey user. Returns true if login successful or skipped
     * (no user, request or response). Returns false when no login username is available.
     *
     * @param endUser  the end user
     * @param request  the HTTP request
     * @param response the HTTP response
     * @return true if login succeeded or was skipped
     */
    public boolean loginAppUser(EndUser endUser, HttpServletRequest request, HttpServletResponse response) {
        // Callers get true here without any login taking place, so true alone does not mean a
        // login happened.
        if (endUser == null || request == null || response == null) {
            return true; // skip when no user/context
        }
        String username = getLoginUsername(endUser);
        if (username == null) {
            return false;
        }
        try {
            Boolean result = authenticationHandler.loginAppUser(username, endUser, request, response);
            // A null result from the handler counts as a failed login. Only IOException is caught;
            // other exceptions propagate.
            return Boolean.TRUE.equals(result);
        } catch (IOException e) {
            log.error("PasskeyLoginActionUtils: loginAppUser failed", e);
            return false;
        }
    }

    /**
     * Creates PasskeyWebauthnAuthnOptionsDto from request and generates authn creds for passkey flow.
     *
     * @param request              the HTTP request
     * @param endUserWebauthnHandler the webauthn handler
     * @return the handler's authn creds result, or null
     */
    public String generateAuthnCredsForPasskey(HttpServletRequest request,
            EndUserWebauthnHandler endUserWebauthnHandler) {
        if (request == null || endUserWebauthnHandler == null) {
            return null;
        }
        // rpId comes from the request parameter and is null when the parameter is absent.
        PasskeyWebauthnAuthnOptionsDto options = PasskeyWebauthnAuthnOptionsDto.builder()
                .session(request.getSession())
                .rpId(request.getParameter("rpId"))
                .serverName(request.getServerName())
                .build();
        return endUserWebauthnHandler.createWebauthAuthnCredsForPasskey(options);
    }

    /**
     * Parses passkey response data, resolves userId by credential, and sets session and request attributes.
     * Handles exceptions internally (logs and returns).
     *
     * @param request                the HTTP request
     * @param customerId             the customer ID
     * @param dataParam              the passkey response data (JSON string)
     * @param endUserWebauthnHandler the webauthn handler
     * @param endUserHandler         the end user handler
     */
    public void resolvePasskeyUserAndSetSession(HttpServletRequest request, Long customerId, String dataParam,
            EndUserWebauthnHandler endUserWebauthnHandler, EndUserHandler endUserHandler) {
        try {
            ObjectMapper objectMapper = new ObjectMapper();
            // A null or malformed dataParam throws here and is swallowed by the catch below,
            // leaving the session unchanged.
            Map<String, Object> dataJson = objectMapper.readValue(dataParam, new TypeReference<Map<String, Object>>() {});
            // The JSON literal null parses to a null map.
            if (dataJson == null) {
                return;
            }
            // Values go through toString, so a non-string JSON value is still tried as an ID.
            String rawId = getTrimmed(dataJson.get("rawId"));
            String id = getTrimmed(dataJson.get("id"));
            if (StringUtils.isBlank(rawId) && StringUtils.isBlank(id)) {
                return;
            }
            Long passkeyUserId = resolveUserIdByCredential(customerId, rawId, id, endUserWebauthnHandler);
            if (passkeyUserId == null) {
                return;
            }
            EndUser passkeyUser = endUserHandler.getEndUserDetailsByEndUserKey(new EndUserKey(customerId, passkeyUserId));
            // These session keys are what getPasskeyUserId and getPasskeyCustomerId read. The
            // challenge flag is not set here, so isPasskeyAuthSuccessful stays false until
            // something else sets it. The username goes on the request for the current call and on
            // the session for later ones.
            if (passkeyUser != null && request.getSession() != null) {
                request.setAttribute("username", passkeyUser.getUsername());
                request.getSession().setAttribute("loginUserId", passkeyUserId);
                request.getSession().setAttribute("loginCustomerId", customerId);
                request.getSession().setAttribute("username", passkeyUser.getUsername());
            }
        } catch (Exception e) {
            log.debug("PasskeyLoginActionUtils.resolvePasskeyUserAndSetSession: {}", e.getMessage());
        }
    }

    private String getTrimmed(Object value) {
        return value != null ? value.toString().trim() : null;
    }

    private Long resolveUserIdByCredential(Long customerId, String rawId, String id,
            EndUserWebauthnHandler endUserWebauthnHandler) {
        Long userId = null;
        // Lookup order is rawId as received, then id converted by Utility.base64UrlToBase64, then
        // id as received. The first non-null user ID wins, and a miss on rawId lets id be tried.
        if (StringUtils.isNotBlank(rawId)) {
            userId = endUserWebauthnHandler.getUserIdByCredentialIdAndCustomerId(customerId, rawId);
        }
        if (userId == null && StringUtils.isNotBlank(id)) {
            String idAsBase64 = Utility.base64UrlToBase64(id);
            // A null conversion skips that lookup rather than querying with null.
            if (idAsBase64 != null) {
                userId = endUserWebauthnHandler.getUserIdByCredentialIdAndCustomerId(customerId, idAsBase64);
            }
            if (userId == null) {
                userId = endUserWebauthnHandler.getUserIdByCredentialIdAndCustomerId(customerId, id);
            }
        }
        return userId;
    }

    /**
     * Clears passkey-related session attributes. Only removes a key if present in the session;
     * sets SESSION_WEBAUTHN_CHALLENGE_AUTHENTICATED to false if it exists.
     *
     * @param session the HTTP session
     */
    public void clearPasskeySession(HttpSession session) {
        if (session == null) {
            return;
        }
        // Exceptions, such as the IllegalStateException from an invalidated session, are logged
        // and ignored so clearing never fails the caller.
        try {
            // Removing both IDs is enough to make isLoggedInWithPasskey return false.
            if (session.getAttribute("loginUserId") != null) {
                session.removeAttribute("loginUserId");
                log.debug("PasskeyLoginActionUtils.clearPasskeySession: removed SESSION_LOGIN_USER_ID");
            }
            if (session.getAttribute("loginCustomerId") != null) {
                session.removeAttribute("loginCustomerId");
                log.debug("PasskeyLoginActionUtils.clearPasskeySession: removed SESSION_LOGIN_CUSTOMER_ID");
            }
            if (session.getAttribute("webauthnChallengeAuthenticated") != null) {
                session.setAttribute("webauthnChallengeAuthenticated", Boolean.FALSE);
                log.debug("PasskeyLoginActionUtils.clearPasskeySession: reset SESSION_WEBAUTHN_CHALLENGE_AUTHENTICATED to false");
            }
        } catch (Exception e) {
            log.debug("PasskeyLoginActionUtils.clearPasskeySession: {}", e.getMessage());
        }
    }
}
