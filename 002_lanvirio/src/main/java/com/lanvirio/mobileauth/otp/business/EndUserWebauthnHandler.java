/*
 * Registers and checks WebAuthn credentials for end users and manages the stored devices. A
 * challenge is created and kept either in OtpTokenRegistry (keyed by customer and email, or by
 * customer and a transaction id) or in the HTTP session. The matching validate method later
 * compares it with the challenge the client echoes back in its clientData. Registration methods
 * that pass the check, and the Windows biometric path, persist the attestation through
 * saveWebauthnCredentials, which hands off to EndUserWebauthnDao. The remaining methods look up,
 * update or delete device records, and deletion can first switch the user's active MFA method.
 */
package com.lanvirio.mobileauth.otp.business;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanvirio.mobileauth.otp.api.dto.WebauthnDeviceRegistrationStatus;
import com.lanvirio.mobileauth.otp.api.dto.WindowsBiometricRegistrationRequest;
import com.lanvirio.mobileauth.otp.api.handlers.ProfileMfaHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserWebauthnDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.loaders.data.dto.WebAuthnConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.WebauthnDevices;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.react.entity.PasskeyWebauthnAuthnOptionsDto;
import com.lanvirio.mobileauth.otp.react.entity.WebauthnCreateCredentialsResult;
import com.lanvirio.mobileauth.otp.react.entity.WebauthnValidateCredentialsResponse;
import com.lanvirio.mobileauth.otp.security.LoggedInBearerToken;
import com.lanvirio.mobileauth.otp.webauthn.AuthenticatorAssertionResponse;
import com.lanvirio.mobileauth.otp.webauthn.AuthenticatorAttestationResponse;

import java.security.SecureRandom;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

@Getter
@Setter
public class EndUserWebauthnHandler {

    private static final Logger LOGGER = LogManager.getLogger(EndUserWebauthnHandler.class.getName());

    private EndUserWebauthnDao endUserWebauthnDao;

    private ProfileMfaHandler profileMfaHandler;

    private CustomerOptionsHandler customerOptionsHandler;

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private CustomerHandler customerHandler;

    private static final int FINGERPRINT = 2;
    private static final int SCREEN_LOCK = 134;
    private final SecureRandom random = new SecureRandom();
    /**
     * Instance-level JSON reused by createWebauthAuthenticationCredential: it is never recreated,
     * so each call writes its properties onto the same object, and Gson's add replaces members
     * that already have that name.
     */
    private JsonObject webauthnResult = new JsonObject();

    /**
     * Returns null only when the key is absent; a key that is present with a JSON null or an
     * object value makes getAsString throw instead.
     */
    private String getStringOrNullFromJson(JsonObject jsonObject, String key) {
        if (jsonObject.has(key)) {
            return jsonObject.get(key).getAsString();
        }
        return null;
    }

    /**
     * Builds the options for creating a new credential, using the request's host name as the
     * relying party id. The fresh challenge is stored under the customer id and email, and
     * validateAndSaveWebauthnCredentials later reads it from that same key, so this call must come
     * first. The user's existing credential ids are passed along in credentialIdList. The timeout
     * value of 60000 is in milliseconds, as WebAuthn defines it.
     */
    public WebAuthnConfiguration createWebauthnRegisterCredentials(HttpServletRequest httpRequest,
                                                                   LoggedInBearerToken loggedInBearerToken) {

        String rpId = httpRequest.getServerName();
        String challenge = Utility.generateWebAuthnChallenge();
        EndUserKey endUserKey = new EndUserKey(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEmail());
        OtpTokenRegistry.addUpdateUserWebauthnChallenge(endUserKey, challenge);

        List<String> credentialIds = getWebauthnCredentialIDList(loggedInBearerToken.getCustomerId(),
                String.valueOf(loggedInBearerToken.getEnduserId()));

        WebAuthnConfiguration webauthnCreateCredentials = WebAuthnConfiguration.builder()
                .userName(loggedInBearerToken.getUsername())
                .requireResidentKey(false)
                .userVerification("required")
                .timeout(60000)
                .exts(true)
                .challenge(challenge)
                .credentialIdList(credentialIds)
                .build();
        // userId and rpid are set on the built object rather than through the builder chain.
        webauthnCreateCredentials.setUserId(loggedInBearerToken.getEnduserId());
        webauthnCreateCredentials.setRpid(rpId);
        return webauthnCreateCredentials;
    }

    /**
     * Checks a registration result against the challenge stored by
     * createWebauthnRegisterCredentials, and saves the credential when they match. A missing
     * stored challenge, a mismatch, or any exception (bad JSON, a failed parse of the attestation,
     * a DAO error) yields the default response instead of propagating.
     */
    public WebauthnValidateCredentialsResponse validateAndSaveWebauthnCredentials(
            HttpServletRequest request,
            WebauthnCreateCredentialsResult webauthnCreateCredentialsResult,
            LoggedInBearerToken loggedInBearerToken) throws SystemException {

        LOGGER.debug("user_id: {}", loggedInBearerToken.getEnduserId());
        try {
            String credentialId = webauthnCreateCredentialsResult.getRawId();
            EndUserKey endUserKey =
                    new EndUserKey(loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEmail());
            // Looked up with the same customer-and-email key that
            // createWebauthnRegisterCredentials used, so the token must carry the same email in
            // both calls.
            String challenge = OtpTokenRegistry.getUserWebauthnChallenge(endUserKey);

            JsonElement authenticatorAttestationResponse = JsonParser.parseString(webauthnCreateCredentialsResult.getResponse());

            AuthenticatorAttestationResponse attestation =
                    new AuthenticatorAttestationResponse(authenticatorAttestationResponse);

            // The challenge in clientData arrives Base64-encoded; it is decoded here and then
            // compared with the stored string.
            String challengeReceived =
                    new String(Base64.decodeBase64(attestation.getClientData().getChallenge()));

            if (challenge == null || !StringUtils.equals(challenge, challengeReceived)) {
                LOGGER.trace("challenge in the response is not valid.");
                return WebauthnValidateCredentialsResponse.getDefaultWebauthnValidateCredentialsResponse();
            }

            // The saved device goes into the response, and isValidCredential is set only on this
            // path.
            return WebauthnValidateCredentialsResponse.builder()
                    .webAuthnDeviceConfigurationResponse(saveWebauthnCredentials(
                            authenticatorAttestationResponse, credentialId, request.getServerName(),
                            loggedInBearerToken.getCustomerId(), loggedInBearerToken.getEnduserId(),
                            webauthnCreateCredentialsResult.getDeviceName(),
                            webauthnCreateCredentialsResult.getDeviceType()))
                    .isValidCredential(true)
                    .build();

        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return WebauthnValidateCredentialsResponse.getDefaultWebauthnValidateCredentialsResponse();
        }
    }

    /**
     * Registers a Windows biometric device for a user identified by customer id plus username,
     * email or phone, using the request's raw id and response JSON. No challenge is compared here.
     * A device name the user already has returns DEVICE_ALREADY_EXISTS without saving.
     */
    public WebauthnDeviceRegistrationStatus saveWebauthnCredentials(
            WindowsBiometricRegistrationRequest windowsBiometricRegistrationRequest, String serverName) throws SystemException, BusinessException {

        LOGGER.debug("Biometric device registration request : {}", windowsBiometricRegistrationRequest.toString());
        String credentialId = windowsBiometricRegistrationRequest.getRawId();
        JsonElement authenticatorAttestationResponse = JsonParser.parseString(windowsBiometricRegistrationRequest.getResponse());

        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(
                windowsBiometricRegistrationRequest.getCustomerId(),
                windowsBiometricRegistrationRequest.getUserName(),
                true);

        // The duplicate check looks at the device name only, so two devices of the same user
        // cannot share a name, whatever their credential ids.
        if (endUserWebauthnDao.getWebAuthnDevicesFromCustomerIdAndUserIdAndDeviceName(endUser.getCustomerId(),
                endUser.getUserId(), windowsBiometricRegistrationRequest.getDeviceName()) != null) {
            return WebauthnDeviceRegistrationStatus.DEVICE_ALREADY_EXISTS;
        }

        saveWebauthnCredentials(authenticatorAttestationResponse, credentialId, serverName,
                endUser.getCustomerId(), endUser.getUserId(),
                windowsBiometricRegistrationRequest.getDeviceName(),
                windowsBiometricRegistrationRequest.getDeviceType());

        return WebauthnDeviceRegistrationStatus.SUCCESS;
    }


    /**
     * Session-based registration check: data is the full PublicKeyCredential JSON, and deviceType
     * and deviceName come from request parameters. The session attribute webauthnChallenge and the
     * challenge from clientData are both Base64-decoded before they are compared. The
     * webauthnValidated session flag records the outcome. Any exception returns false without
     * touching the flag.
     */
    public boolean getRegistrationChallengeValidated(Long customerId, Long userId,
                                                     HttpServletRequest request, String data) {

        String deviceType = request.getParameter("deviceType");
        String deviceName = request.getParameter("deviceName");
        try {
            String challenge = new String(Base64.decodeBase64(
                    String.valueOf(request.getSession().getAttribute("webauthnChallenge"))));

            String rpId = request.getServerName();
            JsonObject publicKeyCredential = new JsonParser().parse(data).getAsJsonObject();
            String credentialId = getStringOrNullFromJson(publicKeyCredential, "rawId");
            JsonElement authenticatorAttestationResponse = publicKeyCredential.get("response");

            AuthenticatorAttestationResponse attestation =
                    new AuthenticatorAttestationResponse(authenticatorAttestationResponse);

            String challengeReceived =
                    new String(Base64.decodeBase64(attestation.getClientData().getChallenge()));

            // A blank deviceName fails the check even when the challenges match, so no nameless
            // device is stored.
            if (StringUtils.equals(challenge, challengeReceived) && StringUtils.isNotBlank(deviceName)) {
                request.getSession().setAttribute("webauthnValidated", true);
                saveWebauthnCredentials(authenticatorAttestationResponse, credentialId, rpId, customerId, userId,
                        deviceName, deviceType);
                return Boolean.TRUE;
            } else {
                request.getSession().setAttribute("webauthnValidated", false);
                return Boolean.FALSE;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
            return Boolean.FALSE;
        }
    }


    /**
     * Creates authentication options for the given credential ids and stores the challenge in the
     * session under webauthnChallengeAuthentication, where validateAuthenticationChallenge reads
     * it. For example, two ids produce an allowCredential array of two {type: public-key, id}
     * objects.
     */
    public String createWebauthAuthenticationCredential(HttpServletRequest request,
                                                        List<String> webAuthnCredentialsForUser) {

        JsonArray allowCredentialsList = new JsonArray();

        String challenge = Utility.generateWebAuthnChallenge();
        request.getSession().setAttribute("webauthnChallengeAuthentication", challenge);

        for (String credentialId : webAuthnCredentialsForUser) {
            JsonObject allowCredential = new JsonObject();
            allowCredential.addProperty("type", "public-key");
            allowCredential.addProperty("id", credentialId);

            allowCredentialsList.add(allowCredential);
        }

        // The relying party id is the host that served this request, so the browser must be on
        // that same host for the options to apply.
        String rpId = request.getServerName();
        webauthnResult.addProperty("challenge", challenge);
        webauthnResult.addProperty("rpId", rpId);
        webauthnResult.addProperty("timeout", 60000);
        webauthnResult.addProperty("userVerification", "discouraged");
        webauthnResult.add("allowCredential", allowCredentialsList);

        return webauthnResult.toString();
    }

    /**
     * Reads the assertion from the data request parameter. It returns true exactly when the
     * decoded session challenge equals the decoded clientData challenge. A missing response makes
     * get return null, and the following isJsonNull call throws; that exception, like every other
     * one, is logged and ends in false.
     */
    public boolean validateAuthenticationChallenge(HttpServletRequest request) {
        LOGGER.debug("BaseLoginAction validateWebauthnChallenge");
        String data = request.getParameter("data");
        try {
            JsonObject publicKeyCredentialJSON = new JsonParser().parse(data).getAsJsonObject();

            // Read to reject credentials whose id or type is not a primitive
            getStringOrNullFromJson(publicKeyCredentialJSON, "id");
            getStringOrNullFromJson(publicKeyCredentialJSON, "type");

            JsonElement authenticatorAssertionResponseJSON = publicKeyCredentialJSON.get("response");
            if (authenticatorAssertionResponseJSON.isJsonNull()) {
                throw new ServletException("Authenticator Assertion is missing.");
            }
            AuthenticatorAssertionResponse authenticatorAssertionResponse =
                    new AuthenticatorAssertionResponse(authenticatorAssertionResponseJSON);

            // String.valueOf turns a missing session attribute into the text "null" instead of
            // throwing, and that text is then decoded like any other value.
            String challenge = new String(Base64.decodeBase64(String.valueOf(
                    request.getSession().getAttribute("webauthnChallengeAuthentication"))));

            String challengeReceived = new String(Base64.decodeBase64(
                    authenticatorAssertionResponse.getClientData().getChallenge()));

            if (StringUtils.equals(challenge, challengeReceived)) {
                return Boolean.TRUE;
            }
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return Boolean.FALSE;
    }

    /**
     * user_id is passed as a String, so callers holding a Long convert it first, as
     * createWebauthnRegisterCredentials does with String.valueOf.
     */
    public List<String> getWebauthnCredentialIDList(Long customer_id, String user_id) {
        LOGGER.debug("Get webauthn credentials for customer: {}", customer_id);
        List<String> userCredentials = endUserWebauthnDao.getWebauthnCredentialIDList(customer_id, user_id);
        return userCredentials;
    }

    /**
     * Passkey variant of the authentication options. The allowCredential array is always empty
     * here, so no credential ids are listed. It uses the same session key as
     * createWebauthAuthenticationCredential, so a later validateAuthenticationChallenge checks
     * whichever of the two ran last.
     */
    public String createWebauthAuthnCredsForPasskey(PasskeyWebauthnAuthnOptionsDto request) {

        JsonObject result = new JsonObject();
        JsonArray allowCredentialsList = new JsonArray();

        String challenge = Utility.generateWebAuthnChallenge();
        request.getSession().setAttribute("webauthnChallengeAuthentication", challenge);

        // An rpId given in the request takes precedence; the server name is used only when it is
        // blank.
        String rpId = StringUtils.isNotBlank(request.getRpId()) ?
                request.getRpId() : request.getServerName();
        result.addProperty("challenge", challenge);
        result.addProperty("rpId", rpId);
        result.addProperty("timeout", 60000);
        result.addProperty("userVerification", "discouraged");
        result.add("allowCredential", allowCredentialsList);

        return result.toString();
    }

    public Long getUserIdByCredentialIdAndCustomerId(Long customerId, String credentialId) {
        return endUserWebauthnDao.getUserIdByCredentialIdAndCustomerId(customerId, credentialId);
    }

    public boolean isWebauthnCredentialsExist(Long customerId, Long userId) {
        return endUserWebauthnDao.isWebauthnCredentialsExist(customerId, userId);
    }

    /**
     * Shared persistence step for every registration path. Note that the DAO takes customer_id
     * before rpID, the reverse of this method's parameter order.
     */
    public WebauthnDevices saveWebauthnCredentials(JsonElement data, String credentialId,
                                                   String rpID, Long customer_id,
                                                   Long userID, String deviceName, String deviceType) {
        return endUserWebauthnDao.saveWebauthnCredentials(data, credentialId,
                customer_id, rpID, userID, deviceName, deviceType);
    }

    public List<WebauthnDevices> getWebauthnCredentialsList(Long customerId, Long userId) throws SystemException {
        return endUserWebauthnDao.getWebauthnCredentialsList(customerId, userId);
    }

    /**
     * Refuses to update a device whose uuid does not exist for the customer, raising
     * WEB_AUTHEN_DEVICE_CONFIG_DOES_NOT_EXISTS; otherwise the DAO performs the update and returns
     * the stored device.
     */
    public WebauthnDevices updateWebauthnCredentials(
            Long customerId, WebauthnDevices webAuthnDeviceConfigurationRequest)
            throws SystemException, BusinessException {
        if (BooleanUtils.isFalse(
                endUserWebauthnDao.isWebauthnCredentialsExist(customerId, webAuthnDeviceConfigurationRequest.getUuid()))) {
            throw new BusinessException(Messages.getMessage(
                    "error.web.authn.device.config.does.not.exist"), BusinessErrorCode.WEB_AUTHEN_DEVICE_CONFIG_DOES_NOT_EXISTS);
        }
        return endUserWebauthnDao.updateWebauthnCredentials(customerId, webAuthnDeviceConfigurationRequest);
    }

    /**
     * Deletes a device by uuid after confirming that it exists for the token's customer.
     */
    public void deleteWebauthnCredentials(LoggedInBearerToken token, UUID uuid) throws SystemException, BusinessException {
        if (BooleanUtils.isFalse(
                endUserWebauthnDao.isWebauthnCredentialsExist(token.getCustomerId(), uuid))) {
            throw new BusinessException(Messages.getMessage(
                    "error.web.authn.device.config.does.not.exist"), BusinessErrorCode.WEB_AUTHEN_DEVICE_CONFIG_DOES_NOT_EXISTS);
        }
        // When the DAO reports that WebAuthn must be disabled for this user, the active MFA method
        // is switched before the row is deleted. The new method is the customer's
        // ENDUSER_DEFAULT_2FA_AUTH_METHOD option, or EMAIL when that option is blank.
        if (BooleanUtils.isTrue(endUserWebauthnDao.isWebAuthenticationDisableRequired(token.getCustomerId(), token.getEnduserId()))) {
            String defaultAuthenticationMethod = customerOptionsHandler.getCustomerOptionValue(
                    token.getCustomerId(), CustomerOptionType.ENDUSER_DEFAULT_2FA_AUTH_METHOD.toString());
            String defaultAuthenticationMethodValue = StringUtils.isNotBlank(defaultAuthenticationMethod) ?
                            defaultAuthenticationMethod : AuthenticationType.EMAIL.getType();
            profileMfaHandler.setActiveMfaMethod(token, defaultAuthenticationMethodValue);
        }
        endUserWebauthnDao.deleteWebauthnCredentials(token.getCustomerId(), uuid);
    }

    /**
     * Fails with INVALID_CUSTOMER_ID when the two ids differ; Objects.equals treats two nulls as
     * equal. Only matching ids reach customerHandler.verifyCustomerById.
     */
    public void checkCustomerAuth(Long customerId, Long customerIdFromRequest) {
        LOGGER.debug("Customer ID is {} and the customer ID in the request body is {}", customerId,
                customerIdFromRequest);
        if (!Objects.equals(customerId, customerIdFromRequest)) {
            LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
            throw new BusinessException(Messages.getMessage("error.customer.invalid"),
                    BusinessErrorCode.INVALID_CUSTOMER_ID);
        }
        customerHandler.verifyCustomerById(customerId);
    }

    /**
     * Create WebAuthn authentication challenge and credentials for API flow
     */
    public String createWebauthAuthenticationCredentialForApi(String txId, Long customerId,
                                                               Long userId, String rpId) {
        LOGGER.debug("Creating WebAuthn authentication credential for API flow with txId: {}, customerId: {}, userId: {}",
                txId, customerId, userId);

        JsonArray allowCredentialsList = new JsonArray();
        // This local variable shadows the field, so this flow builds a new object on every call
        // instead of reusing the shared one.
        JsonObject webauthnResult = new JsonObject();

        String challenge = Utility.generateWebAuthnChallenge();

        // Store challenge in OTP registry with txId as key
        EndUserKey challengeKey = new EndUserKey(customerId, txId + "_webauthn_challenge");
        OtpTokenRegistry.addUpdateUserWebauthnChallenge(challengeKey, challenge);

        List<String> credentialIds = getWebauthnCredentialIDList(customerId, String.valueOf(userId));
        for (String credentialId : credentialIds) {
            JsonObject allowCredential = new JsonObject();
            allowCredential.addProperty("type", "public-key");
            allowCredential.addProperty("id", credentialId);
            allowCredentialsList.add(allowCredential);
        }

        webauthnResult.addProperty("challenge", challenge);
        webauthnResult.addProperty("rpId", rpId);
        webauthnResult.addProperty("timeout", 60000);
        webauthnResult.addProperty("userVerification", "discouraged");
        webauthnResult.add("allowCredential", allowCredentialsList);

        LOGGER.debug("WebAuthn challenge created for txId: {}", txId);
        return webauthnResult.toString();
    }

    /**
     * Validate WebAuthn authentication challenge for API flow
     */
    public boolean validateAuthenticationChallengeForApi(String txId, Long customerId,
                                                          String webauthnData) {
        LOGGER.debug("Validating WebAuthn authentication challenge for API flow with txId: {}", txId);

        try {
            if (StringUtils.isBlank(webauthnData)) {
                LOGGER.error("WebAuthn assertion data is missing for txId: {}", txId);
                return false;
            }

            // Retrieve stored challenge from OTP registry using txId
            EndUserKey challengeKey = new EndUserKey(customerId, txId + "_webauthn_challenge");
            String challenge = OtpTokenRegistry.getUserWebauthnChallenge(challengeKey);

            if (StringUtils.isBlank(challenge)) {
                LOGGER.error("WebAuthn challenge not found for txId: {}", txId);
                return false;
            }

            // Parse the WebAuthn assertion response
            JsonObject publicKeyCredentialJSON = JsonParser.parseString(webauthnData).getAsJsonObject();
            JsonElement authenticatorAssertionResponseJSON = publicKeyCredentialJSON.get("response");

            if (authenticatorAssertionResponseJSON == null || authenticatorAssertionResponseJSON.isJsonNull()) {
                LOGGER.error("Authenticator Assertion is missing in WebAuthn data for txId: {}", txId);
                return false;
            }

            AuthenticatorAssertionResponse authenticatorAssertionResponse =
                    new AuthenticatorAssertionResponse(authenticatorAssertionResponseJSON);

            // Decode and compare challenges
            String challengeStored = new String(Base64.decodeBase64(challenge));
            String challengeReceived = new String(Base64.decodeBase64(
                    authenticatorAssertionResponse.getClientData().getChallenge()));

            boolean isValid = StringUtils.equals(challengeStored, challengeReceived);
            if (isValid) {
                LOGGER.debug("WebAuthn challenge validated successfully for txId: {}", txId);

                // Eviction makes a matched challenge single-use: a repeated call with the same
                // txId then fails the blank-challenge check.
                OtpTokenRegistry.getInstance().evict(challengeKey);
            } else {
                LOGGER.warn("WebAuthn challenge validation failed for txId: {}. Challenge mismatch. Stored: {}, Received: {}",
                        txId, challenge, authenticatorAssertionResponse.getClientData().getChallenge());
            }

            return isValid;
        } catch (Exception e) {
            LOGGER.error("Error validating WebAuthn challenge for txId: " + txId, e);
            return false;
        }
    }
}
