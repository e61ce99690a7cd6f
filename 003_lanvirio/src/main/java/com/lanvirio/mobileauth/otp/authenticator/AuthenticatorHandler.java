/*
 * Handles authenticator-app second factors for end users. It generates a random secret with a QR
 * code, verifies a first code before storing the secret per customer, user and authenticator type,
 * and later checks challenge codes against the stored secret. Biometric and hardware-token
 * enrollment are delegated to their own handlers. It also maps type strings to app download links
 * or their QR images and sends those links by SMS, with license checks. Most collaborators arrive
 * through setters and must be set before use. Every response comes from createAuthnResponse with a
 * fresh transaction id.
 */
package com.lanvirio.mobileauth.otp.authenticator;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.api.dto.AuthnRegisterRequest;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.dao.AuthenticatorConfigDao;
import com.lanvirio.mobileauth.otp.digitalpersona.handler.BiometricHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticatorConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.mobile.TotpGeneratorAndValidator;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

public class AuthenticatorHandler {
    private static final Logger LOGGER = LogManager.getLogger(AuthenticatorHandler.class);

    /**
     * Download links are read from properties once, when the class loads; each platform has one
     * link per supported app.
     */
    private static final String GOOGLE_AUTH_ANDROID_LINK = PropertiesRegistry.getProperty("app.google.auth.android.url");
    private static final String GOOGLE_AUTH_IOS_LINK = PropertiesRegistry.getProperty("app.google.auth.ios.url");

    private static final String MICROSOFT_AUTH_ANDROID_LINK =  PropertiesRegistry.getProperty("app.microsoft.auth.android.url");
    private static final String MICROSOFT_AUTH_IOS_LINK =  PropertiesRegistry.getProperty("app.microsoft.auth.ios.url");


    private static final String AUTHY_AUTH_ANDROID_LINK = PropertiesRegistry.getProperty("app.authy.auth.android.url");
    private static final String AUTHY_AUTH_IOS_LINK = PropertiesRegistry.getProperty("app.authy.auth.ios.url");

    private static final String AUTHENTICATOR_AUTH_CODE_URI_FORMAT = "otpauth://totp/%s?issuer=##issuerName##&secret=%s";

    private EndUserHandler userHandler;
    private SMSHandler smsHandler;

    private CustomerLicenseHandler customerLicenseHandler;

    private AuthenticatorConfigDao authenticatorConfigDao;

    /**
     * Injected by the container, unlike the fields above that are set through setters.
     */
    @Autowired private HardwareTokenHandler hardwareTokenHandler;

    @Setter
    @Autowired
    private BiometricHandler biometricHandler;

    /**
     * Matches against string literals; the push type shares its vendor's authenticator link, and
     * any unmatched type falls through to the third app's link. The type must be non-null because
     * equals is called on it.
     */
    public String getAndroidQRImage(String authenticatorType) {
        if (authenticatorType.equals(("GOOGLE AUTHENTICATOR"))) {
            return Utility.convertToQRCodeString(GOOGLE_AUTH_ANDROID_LINK);
        } else if (authenticatorType.equals(("MICROSOFT AUTHENTICATOR"))) {
            return Utility.convertToQRCodeString(MICROSOFT_AUTH_ANDROID_LINK);
        } else if (authenticatorType.equals(("MICROSOFT PUSH"))) {
            return Utility.convertToQRCodeString(MICROSOFT_AUTH_ANDROID_LINK);
        }

        return Utility.convertToQRCodeString(AUTHY_AUTH_ANDROID_LINK);
    }

    /**
     * Same mapping as the Android variant, using the iOS links.
     */
    public String getIosQRImage(String authenticatorType){
        if (authenticatorType.equals(("GOOGLE AUTHENTICATOR"))){
            return Utility.convertToQRCodeString(GOOGLE_AUTH_IOS_LINK);
        }else if (authenticatorType.equals(("MICROSOFT AUTHENTICATOR"))){
            return Utility.convertToQRCodeString(MICROSOFT_AUTH_IOS_LINK);
        } else if (authenticatorType.equals(("MICROSOFT PUSH"))){
            return Utility.convertToQRCodeString(MICROSOFT_AUTH_IOS_LINK);
        }
        return Utility.convertToQRCodeString(AUTHY_AUTH_IOS_LINK);
    }

    /**
     * Returns the raw link instead of a QR image and matches on the enum type strings rather than
     * literals; unmatched types get the third app's link.
     */
    public String getAndroidUrl(String authenticatorType) {
        if (authenticatorType.equals(AuthenticationType.GOOGLE_AUTHENTICATOR.getType())) {
            return GOOGLE_AUTH_ANDROID_LINK;
        } else if (authenticatorType.equals(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType())) {
            return MICROSOFT_AUTH_ANDROID_LINK;
        } else if (authenticatorType.equals(AuthenticationType.MICROSOFT_PUSH.getType())) {
            return MICROSOFT_AUTH_ANDROID_LINK;
        }
        return AUTHY_AUTH_ANDROID_LINK;
    }

    public String getIosUrl(String authenticatorType){
        if (authenticatorType.equals((AuthenticationType.GOOGLE_AUTHENTICATOR.getType()))){
            return GOOGLE_AUTH_IOS_LINK;
        }else if (authenticatorType.equals(AuthenticationType.MICROSOFT_AUTHENTICATOR.getType())){
            return MICROSOFT_AUTH_IOS_LINK;
        } else if (authenticatorType.equals(AuthenticationType.MICROSOFT_PUSH.getType())){
            return MICROSOFT_AUTH_IOS_LINK;
        }
        return AUTHY_AUTH_IOS_LINK;
    }

    /**
     * Creates a new secret and embeds it in an otpauth URI rendered as a QR code. Nothing is
     * stored here; the secret goes back in the response so the client can send it with the first
     * code for generateAndSaveSecret. The customer key must parse as a long.
     */
    public AuthnResponse generateSecret(String username, String customerKey, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler generateSecret");
        String secret = EncryptionUtils.generateKey();
        String totpUrl = AUTHENTICATOR_AUTH_CODE_URI_FORMAT;
        totpUrl = totpUrl.formatted(username, secret);
        String issuerName = OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerKey), CustomerOptionType.MOBILE_APP_ISSUER_NAME.toString());
        // When the customer has no issuer option configured, or it is blank, a fixed default
        // issuer name is used.
        issuerName = StringUtils.isNotBlank(issuerName) ? issuerName : "lanviRioAuth";
        totpUrl = StringUtils.replace(totpUrl, "##issuerName##", issuerName);

        String qrCodeData = Utility.convertToQRCodeString(totpUrl);

        return createAuthnResponse(qrCodeData, secret, AuthnTransactionStatus.SUCCESS, "Please scan QR Code from your Authenticator app.", authenticatorType);
    }

    /**
     * Works like the three-argument version, except that a non-blank account name from the caller
     * takes priority over the customer's configured issuer. The default applies only when both are
     * blank.
     */
    public AuthnResponse generateSecret(String username, String customerKey, String AuthenticatorAccountName, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler generateSecret");
        String secret = EncryptionUtils.generateKey();
        String totpUrl = AUTHENTICATOR_AUTH_CODE_URI_FORMAT;
        totpUrl = totpUrl.formatted(username, secret);
        String issuerName = StringUtils.isNotBlank(AuthenticatorAccountName) ? AuthenticatorAccountName :
                OptionsHandlerProvider.getCustomerOptionValue(Long.valueOf(customerKey), CustomerOptionType.MOBILE_APP_ISSUER_NAME.toString());
        issuerName = StringUtils.isNotBlank(issuerName) ? issuerName : "lanviRioAuth";
        totpUrl = StringUtils.replace(totpUrl, "##issuerName##", issuerName);

        String qrCodeData = Utility.convertToQRCodeString(totpUrl);

        return createAuthnResponse(qrCodeData, secret, AuthnTransactionStatus.SUCCESS, "Please scan QR Code from your Authenticator app.", authenticatorType);
    }

    /**
     * Enrollment step two: the secret the client echoes back is stored only after the submitted
     * code validates against it. The config is upserted first, then the end user's second-factor
     * type is switched to the new authenticator. A failed code changes nothing and returns FAILED
     * with a user-facing message.
     */
    public AuthnResponse generateAndSaveSecret(AuthnRegisterRequest request) {
        LOGGER.debug("AuthenticatorHandler generateAndSaveSecret");
        TotpGeneratorAndValidator validator = new TotpGeneratorAndValidator();
        if(validator.validate(request.getSecret(), request.getOtpToken())) {
            LOGGER.debug("Soft Token validated. Create/Update configuration");
            saveAuthenticatorConfiguration(Long.valueOf(request.getCustomerKey()), request.getUsername(), request.getSecret(), request.getAuthenticatorType());
            EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(Long.valueOf(request.getCustomerKey()), request.getUsername(), true);
            endUser.setSecondFactorAuthType(request.getAuthenticatorType());
            this.userHandler.updateEndUser(endUser);
            return createAuthnResponse(null, null, AuthnTransactionStatus.SUCCESS, "", request.getAuthenticatorType());
        } else {
            LOGGER.debug("Invalid OTP");
            return createAuthnResponse(null, null, AuthnTransactionStatus.FAILED, "The OTP you have entered is incorrect.", request.getAuthenticatorType());
        }
    }

    /**
     * Status starts as FAILED and becomes SUCCESS only when the biometric handler reports the
     * token saved. A blank token is rejected before that handler is called.
     */
    public AuthnResponse saveBiometric(AuthnRegisterRequest request) {
        LOGGER.trace("AuthenticatorHandler saveBiometric");
        AuthnTransactionStatus authnTransactionStatus = AuthnTransactionStatus.FAILED;
        String responseMessage;

        if (StringUtils.isBlank(request.getOtpToken())) {
            LOGGER.debug("biometric token is missing in the request for customerId: {}, username: {}", request.getCustomerKey(), request.getUsername());
            responseMessage = Messages.getMessage("error.digital.persona.api.attributes");
        } else if (biometricHandler.saveBiometricToken(Long.valueOf(request.getCustomerKey()), request.getUsername(), request.getOtpToken())) {
            responseMessage = Messages.getMessage("success.save.digital.persona");
            LOGGER.debug("Biometric token saved successfully for customerId: {}, username: {}", request.getCustomerKey(), request.getUsername());
            authnTransactionStatus = AuthnTransactionStatus.SUCCESS;
        } else {
            LOGGER.debug("Failed to save biometric token for customerId: {}, username: {}", request.getCustomerKey(), request.getUsername());
            responseMessage = Messages.getMessage("error.digital.persona");
        }
        // The response type comes from the request's registration type, not its authenticator
        // type.
        return createAuthnResponse(null, null, authnTransactionStatus, responseMessage, request.getRegistrationType());
    }

    /**
     * For the biometric type it returns the token held by the biometric handler. For any other
     * type it returns the stored authenticator secret, or null when no config exists for that
     * customer, email and type.
     */
    public String getTOTPSecret(Long customerId, String endUserEmail, String secondFactorType) {
        if (secondFactorType.equals(AuthenticationType.DIGITAL_PERSONA_BIOMETRIC_AUTHENTICATION.getType())) {
            LOGGER.debug("getSecrets customer ID:{} end-user email:{} 2FA method: {}", customerId, endUserEmail, secondFactorType);
            return biometricHandler.getBiometricToken(customerId , endUserEmail);
        }
        LOGGER.debug("getSecrets customer ID:{} end-user email:{} 2FA method: {}", customerId, endUserEmail, secondFactorType);
        AuthenticatorConfig secret = authenticatorConfigDao.getAuthenticatorConfig(customerId, endUserEmail, secondFactorType);
        if (secret == null) {
            return null;
        }
        else {
            return secret.getSecretKey();
        }
    }

    /**
     * The hardware token handler both verifies and stores the token; the outcome selects the
     * message key and status, and a blank token skips the handler.
     */
    public AuthnResponse validateAndSaveHardwareToken(AuthnRegisterRequest request) {
        AuthnTransactionStatus authnTransactionStatus = AuthnTransactionStatus.FAILED;
        String responseMessage;
        if (StringUtils.isBlank(request.getOtpToken())) {
            responseMessage = Messages.getMessage("error.hardwaretoken.api.attributes");
        } else if (hardwareTokenHandler.verifyAndSave(Long.valueOf(request.getCustomerKey()), request.getUsername(), request.getOtpToken())) {
            responseMessage = Messages.getMessage("msg.hardwaretoken.save.success");
            authnTransactionStatus = AuthnTransactionStatus.SUCCESS;
        } else {
            responseMessage = Messages.getMessage("error.hardwaretoken.validate");
        }
        return createAuthnResponse(null, null, authnTransactionStatus, responseMessage,request.getRegistrationType());
    }

    /**
     * Looks up the stored secret for this customer, email and type and checks the code against it.
     * It assumes a config exists, because the config is dereferenced without a check.
     */
    public Boolean validateChallenge(Long customerId, String endUserEmail, String otpToken, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler validateChallenge");
        AuthenticatorConfig config = authenticatorConfigDao.getAuthenticatorConfig(customerId, endUserEmail, authenticatorType);
        LOGGER.debug("AuthenticatorConfig: " + config.toString());
        TotpGeneratorAndValidator validator = new TotpGeneratorAndValidator();

        return validator.validate(config.getSecretKey(), otpToken);
    }

    public Boolean isConfigExists(Long customerId, String username, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler isConfigExists");
        return authenticatorConfigDao.isConfigExists(customerId, username, authenticatorType);
    }

    /**
     * Upsert: an existing config for the same customer, user and type has its secret replaced,
     * otherwise a new row is created.
     */
    public void saveAuthenticatorConfiguration(Long customerKey, String username, String secret, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler saveAuthenticatorConfiguration");
        if (authenticatorConfigDao.isConfigExists(customerKey, username, authenticatorType)) {
            LOGGER.debug("Config exists: UPDATE");
            authenticatorConfigDao.updateAuthenticatorConfig(customerKey, username, secret, authenticatorType);
        } else {
            LOGGER.debug("Config does not exist: CREATE");
            authenticatorConfigDao.saveAuthenticatorConfig(customerKey, username, secret, authenticatorType);
        }
    }

    /**
     * Bulk update for many end users at once, keyed by the map and all under a single
     * authenticator type.
     */
    public void updateAuthenticatorConfigurations(Long customerKey, HashMap<String, String> endUserSecretMap, String authenticatorType) {
        authenticatorConfigDao.updateAuthenticatorConfigs(customerKey, endUserSecretMap, authenticatorType);
    }

    /**
     * Bulk insert counterpart of the update above, with the same map-and-type shape.
     */
    public void saveAuthenticatorConfigurations(Long customerKey, HashMap<String, String> endUserSecretMap, String authenticatorType) {
        authenticatorConfigDao.saveAuthenticatorConfigurations(customerKey, endUserSecretMap, authenticatorType);
    }

    /**
     * Batch form of the existence check; the per-username values come straight from the DAO.
     */
    public Map<String, Integer> isConfigExists(Long customerId, List<String> usernames, String authenticatorType) {
        return authenticatorConfigDao.isConfigExists(customerId, usernames, authenticatorType);
    }

    /**
     * Like generateAndSaveSecret, but it takes explicit arguments, returns only the outcome, and
     * leaves the end user's second-factor type unchanged.
     */
    public Boolean verifyAndSaveSecret(Long customerId, String username, String secret, String token, String authenticatorType) {
        LOGGER.debug("AuthenticatorHandler verifyAndSaveSecret");
        TotpGeneratorAndValidator validator = new TotpGeneratorAndValidator();
        if (validator.validate(secret, token)) {
            saveAuthenticatorConfiguration(customerId, username, secret, authenticatorType);
            return Boolean.TRUE;
        } else {
            LOGGER.debug("verifyAndSaveSecret Invalid Otp Token entered. return FALSE.");
            return Boolean.FALSE;
        }
    }

    /**
     * Resolves the end user first. For an additional super admin the link is sent with the end
     * user's own customer id and the given username, with no license check or decrement. Otherwise
     * the SMS license is checked only on non on-premise builds, the link goes to the user's
     * primary email, and one SMS transaction is decremented after sending.
     */
    public void sendAuthenticatorAppLinkViaSms(Long customerId, String userName, String applicationType ,String phone, String authenticatorType) {
        EndUser endUser = this.userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, true);
        if (SecurityHelper.isAdditionalSuperAdmin()) {
            this.smsHandler.sendAuthenticatorAppLink(endUser.getCustomerId(), userName, applicationType, phone, authenticatorType);
        } else {
            LOGGER.debug("\n\nEmail: " + endUser.getPrimaryEmail() + "\n\n");

            if (!ComponentAccessor.getSystemInfo().isOnPremiseBuild()) {
                customerLicenseHandler.checkTransactionLicense(customerId, OtpType.SMS);
            }

            this.smsHandler.sendAuthenticatorAppLink(customerId, endUser.getPrimaryEmail(), applicationType,phone, authenticatorType);
            customerLicenseHandler.decrementCustomerTransaction(customerId, OtpType.SMS);
        }
    }

    /**
     * Builds every response with a new transaction id. Only the two literal authenticator types
     * and the hardware key type get their own response type; any other string, including the push
     * type, gets the default authenticator response type.
     */
    private AuthnResponse createAuthnResponse(String qrCodeData, String secret, AuthnTransactionStatus status, String message,String authenticatorType ) {
        LOGGER.debug("AuthenticatorHandler createAuthnResponse");
        AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(TransactionalUUID.getUUIDAsString());
        authnResponse.setQrCodeData(qrCodeData);
        authnResponse.setSecret(secret);
        authnResponse.setStatus(status);
        if (authenticatorType.equals("GOOGLE AUTHENTICATOR")) {
            authnResponse.setResponseType(ResponseType.GOOGLE_AUTHENTICATOR);
        }
        else if (authenticatorType.equals("MICROSOFT AUTHENTICATOR")) {
            authnResponse.setResponseType(ResponseType.MICROSOFT_AUTHENTICATOR);
        } else if (authenticatorType.equals("YUBIKEY_TOKEN")) {
            authnResponse.setResponseType(ResponseType.YUBIKEY_TOKEN);
        }
        else {
            authnResponse.setResponseType(ResponseType.AUTHY_AUTHENTICATOR);
        }
        authnResponse.setMessage(message);
        return authnResponse;
    }

    /**
     * Removes the authenticator configs stored for one end user's email under a customer.
     */
    public void deleteAuthConfig(Long customerId, String email) {
        authenticatorConfigDao.deleteAuthConfig(customerId, email);
    }

    /**
     * Bulk removal for a list of end users in one DAO call.
     */
    public void deleteMultipleAuthConfig(List<EndUser> endUsers) {
        authenticatorConfigDao.deleteMultipleAuthConfig(endUsers);
    }

    /**
     * Removes the authenticator configs for a whole customer.
     */
    public void deleteAuthenticatorConfig(Long customerId) {
        authenticatorConfigDao.deleteAuthenticatorConfig(customerId);
    }

    /**
     * Setter wiring for the DAO; the config lookups above depend on it being set.
     */
    public void setAuthenticatorConfigDao(AuthenticatorConfigDao authenticatorConfigDao) {
        this.authenticatorConfigDao = authenticatorConfigDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setSmsHandler(SMSHandler smsHandler) {
        this.smsHandler = smsHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }
}
