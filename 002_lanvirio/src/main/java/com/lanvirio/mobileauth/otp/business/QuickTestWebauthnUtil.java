/*
 * Runs the two steps of a WebAuthn quick test for an end user. getQuickTestWebauthnArgs looks the
 * user up and, if credential IDs are on record, asks EndUserWebauthnHandler to build the
 * authentication request. validateQuickTestWebauthn then passes the incoming request to the same
 * handler to check the response. Both methods report every outcome through a WebauthnUtilResult
 * carrying a success flag, an HTTP status and a message key, and neither lets an exception escape.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import lombok.AccessLevel;
import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

import org.springframework.stereotype.Service;

@Slf4j
@Service
@AllArgsConstructor
public class QuickTestWebauthnUtil {

    /**
     * These are message keys, not display text; they are returned unchanged as errorMessageKey.
     */
    private static final String ERROR_MSG_FIDO2_USER_INVALID = "error.otp.quicktest.fido2.user.invalid";
    private static final String ERROR_MSG_FIDO2_NOT_CONFIGURED = "error.otp.quicktest.fido2.not.configured";
    private static final String ERROR_MSG_FIDO2_ARGS_FAILED = "error.otp.quicktest.fido2.args.failed";
    private static final String ERROR_MSG_FIDO2_VALIDATE_FAILED = "error.otp.quicktest.fido2.validate.failed";

    private final CustomerHandler customerHandler;
    private final EndUserWebauthnHandler endUserWebauthnHandler;

    /**
     * An unknown user or a user with no credentials gives 400, and any exception gives 500. Each
     * failure has success false and empty regCredentials.
     */
    public WebauthnUtilResult getQuickTestWebauthnArgs(HttpServletRequest request, Long customerId, String userKey) {
        try {
            EndUser endUser = customerHandler.getEndUserDetailsByName(customerId, userKey);
            if (Objects.isNull(endUser)) {
                return WebauthnUtilResult.error(HttpServletResponse.SC_BAD_REQUEST, ERROR_MSG_FIDO2_USER_INVALID);
            }
            // The credential lookup uses the customer id from the loaded EndUser, not the
            // customerId argument, and the user id as a string. A null user id would throw here
            // and end in the 500 branch.
            List<String> webAuthnCredentialsForUser = endUserWebauthnHandler.getWebauthnCredentialIDList(endUser.getCustomerId(), endUser.getUserId().toString());
            // A null list and an empty list are treated alike, because either way the user has no
            // WebAuthn credential to authenticate with.
            if (Objects.isNull(webAuthnCredentialsForUser) || webAuthnCredentialsForUser.isEmpty()) {
                return WebauthnUtilResult.error(HttpServletResponse.SC_BAD_REQUEST, ERROR_MSG_FIDO2_NOT_CONFIGURED);
            }
            String regCredentials = endUserWebauthnHandler.createWebauthAuthenticationCredential(request, webAuthnCredentialsForUser);
            return WebauthnUtilResult.challenge(regCredentials);
        } catch (Exception e) {
            log.error("Failed to get quick test webauthn args", e);
            return WebauthnUtilResult.error(HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ERROR_MSG_FIDO2_ARGS_FAILED);
        }
    }

    public WebauthnUtilResult validateQuickTestWebauthn(HttpServletRequest request) {
        try {
            boolean isChallengeValidated = endUserWebauthnHandler.validateAuthenticationChallenge(request);
            // A rejected challenge still returns status 200, marked only by success false and the
            // message key. Callers must check isSuccess, not the status.
            if (!isChallengeValidated) {
                return WebauthnUtilResult.validation(false, HttpServletResponse.SC_OK, ERROR_MSG_FIDO2_VALIDATE_FAILED);
            }
            return WebauthnUtilResult.validation(true, HttpServletResponse.SC_OK, "");
        } catch (Exception e) {
            log.error("Failed to validate quick test webauthn challenge", e);
            return WebauthnUtilResult.validation(false, HttpServletResponse.SC_INTERNAL_SERVER_ERROR, ERROR_MSG_FIDO2_VALIDATE_FAILED);
        }
    }

    /**
     * An immutable result whose private constructor forces creation through the three factories.
     * These fill unused string fields with empty strings rather than null.
     */
    @Getter
    @AllArgsConstructor(access = AccessLevel.PRIVATE)
    public static class WebauthnUtilResult {
        private final boolean success;
        private final int statusCode;
        private final String errorMessageKey;
        private final String regCredentials;

        public static WebauthnUtilResult challenge(String regCredentials) {
            return new WebauthnUtilResult(true, HttpServletResponse.SC_OK, "", regCredentials);
        }

        public static WebauthnUtilResult validation(boolean success, int statusCode, String errorMessageKey) {
            return new WebauthnUtilResult(success, statusCode, errorMessageKey, "");
        }

        /**
         * Same as validation with success false; used by the argument-building failures.
         */
        public static WebauthnUtilResult error(int statusCode, String errorMessageKey) {
            return validation(false, statusCode, errorMessageKey);
        }
    }
}
