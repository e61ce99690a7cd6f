/*
 * Writes successful MFA entries into the static MfaAuthContextRegistry. The first method builds a
 * SECOND_FACTOR, SUCCESS entry from a session and stores it under a caller-given id, with a TTL
 * taken from customer options. The second copies an entry already stored under a session id onto a
 * new key, an auth code. So the session entry must be stored before the auth-code capture, or the
 * capture finds nothing and only logs. Both store methods catch and log exceptions instead of
 * throwing. The TTL resolver turns the customer's timeout minutes into seconds, or returns null.
 */
package com.lanvirio.mobileauth.otp.business.mfa;

import com.lanvirio.mobileauth.otp.authn.session.AuthnLevel;
import com.lanvirio.mobileauth.otp.authn.session.AuthnSessionContext;
import com.lanvirio.mobileauth.otp.business.MfaAuthContextRegistry;
import com.lanvirio.mobileauth.otp.business.dto.MfaContext;
import com.lanvirio.mobileauth.otp.business.enums.MfaContextStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.HashMap;
import java.util.Map;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * Centralized helper for MFA context registry side-effects.
 */
@Service
@Slf4j
public final class MfaContextCaptureHandler {

    /**
     * Store a "success" MFA context entry.
     *
     * @param endUserSession    existing session context (preferred source for customerId)
     * @param fallbackMfaMethod mfa method name; if blank, the end user's second factor type is used
     * @param customerOptions   customer options for TTL resolution (may be null)
     * @param idOrSubToStore    the session identifier to store the context under
     */
    public void storeSuccessfulMfaContextSafely(
            AuthnSessionContext endUserSession,
            String fallbackMfaMethod,
            Map<String, String> customerOptions,
            String idOrSubToStore) {

        // A null session stores nothing and logs nothing.
        if (endUserSession == null) {
            return;
        }

        EndUser authenticatedUser = endUserSession.getEndUser();

        // The session's own customer id is preferred. The end user's id is used only when the
        // session has none, and null is stored when both are missing.
        Long customerIdToStore = endUserSession.getCustomerId() != null
                ? endUserSession.getCustomerId()
                : (authenticatedUser != null ? authenticatedUser.getCustomerId() : null);

        Long endUserIdToStore = authenticatedUser != null ? authenticatedUser.getUserId() : null;

        // A non-blank argument always wins. The end user's second-factor type is read only when
        // the argument is blank.
        String mfaMethodToStore = StringUtils.isNotBlank(fallbackMfaMethod)
                ? fallbackMfaMethod
                : (authenticatedUser != null ? authenticatedUser.getSecondFactorAuthType() : null);

        // Without an MFA method no entry is built. The method returns before the log line below.
        if (StringUtils.isBlank(mfaMethodToStore)) {
            return;
        }
        log.info("Adding MFA context with session ID {}, for user ID {} using MFA method {}",
                    idOrSubToStore, endUserIdToStore, mfaMethodToStore);

        // Null means no TTL is derived and null is handed to the registry put.
        Integer ttlSeconds = resolveMfaContextTtlSeconds(customerOptions);
        // This check comes after the log line, so a blank key still shows up in the log even
        // though nothing is stored.
        if (StringUtils.isBlank(idOrSubToStore)) {
            return;
        }
        try {
            // Any exception from this conversion, the builder or the put is caught below. The
            // caller never sees it.
            AuthenticationType mfaMethodEnum = AuthenticationType.getAuthenticationType(mfaMethodToStore);
                MfaContext context = MfaContext.builder()
                    .customerId(customerIdToStore)
                    .endUserId(endUserIdToStore)
                    .sessionId(idOrSubToStore)
                    .mfaMethod(mfaMethodEnum)
                        .authnLevel(AuthnLevel.SECOND_FACTOR)
                    .status(MfaContextStatus.SUCCESS)
                    .timestampUtc(Utility.getCurrentTimestampInUTC())
                    .build();
            // The registry key and the entry's sessionId field hold the same value.
            MfaAuthContextRegistry.put(idOrSubToStore, context, ttlSeconds);
        } catch (Exception e) {
            log.error("Skipping MFA context put for sessionId={} (best-effort)", idOrSubToStore, e);
        }
    }

    /**
     * Returns the empty map created on the next line on every path. The effect that matters is the
     * registry write.
     */
    public Map<String, String[]> captureAndStoreByAuthCodeSafely(String authCode, String requestedSessionId) {
        Map<String, String[]> mfaContext = new HashMap<>();
        try {
            if (StringUtils.isBlank(authCode)) {
                return mfaContext;
            }

            MfaContext existing = null;
            if (StringUtils.isNotBlank(requestedSessionId)) {
                // The registry is consulted only for a non-blank session id. A blank id goes
                // straight to the skip branch.
                existing = MfaAuthContextRegistry.get(requestedSessionId).orElse(null);
            }
            if (existing == null) {
                log.info(
                        "Skipping adding mfa context with authcode: {} as MFA context not found with session-id: {}",
                        authCode, requestedSessionId);
                return mfaContext;
            }

            log.info("Adding MFA context with Auth code {}, for user ID {} using MFA method {}",
                        authCode, existing.getEndUserId(), existing.getMfaMethod());

                // Copies every field of the session entry except two. The sessionId becomes the
                // auth code and the timestamp is refreshed to now.
                MfaContext redeemContext = MfaContext.builder()
                    .customerId(existing.getCustomerId())
                    .endUserId(existing.getEndUserId())
                    .sessionId(authCode)
                    .mfaMethod(existing.getMfaMethod())
                        .authnLevel(existing.getAuthnLevel())
                    .status(existing.getStatus())
                    .timestampUtc(Utility.getCurrentTimestampInUTC())
                    .build();

                // Stored with a null TTL, unlike the session entry, which may carry the customer's
                // timeout.
                MfaAuthContextRegistry.put(authCode, redeemContext, null);
        } catch (Exception e) {
            log.error("Unable to capture/store MFA context by authCode={}", authCode, e);
        }
        return mfaContext;
    }

    /**
     * Returns null when the options are null, when the session timeout option is not set, or when
     * anything throws. Example: if the raw timeout value resolves to 30 minutes, the result is
     * 1800 seconds.
     */
    public Integer resolveMfaContextTtlSeconds(Map<String, String> customerOptions) {
        if (customerOptions == null) {
            return null;
        }
        try {
            if (!CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_SESSION_TIMEOUT, customerOptions)) {
                log.trace("Session time out is not enabled");
                return null;
            }
            String sessionTimeoutMinutesRaw = customerOptions.get(CustomerOptionType.SESSION_TIMEOUT.name());
            int minutes = Utility.getSessionTimeout(sessionTimeoutMinutesRaw);
            return minutes * 60;
        } catch (Exception e) {
            log.error("Unable to resolve MFA context TTL seconds (best-effort)", e);
            return null;
        }
    }

}
