/*
 * Runs the server side of pairing a mobile app with a user through a Diffie–Hellman style
 * exchange, keeping per-user state in MobileAuthenticationRegistry. initiateMobileRegistration
 * generates a prime, a generator and a server private key, puts the public values into a Base64 QR
 * payload and stores the status. recieveIntermediateClientResult derives a shared key from the
 * app's value and returns a verification key encrypted with it, and verifyAndSave checks that key
 * and persists a MobileAuthentication record. pollMobileRegistration reports progress and clears
 * the entry on success, on failure or after an eight-minute timeout. Every registry lookup uses an
 * EndUserKey built from customer id 0 and the user key, so the steps must run in that order with
 * the same user key; helpers also send app links by SMS and refresh push tokens.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.lanvirio.mobileauth.otp.business.DuoIntegrationHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.MobileAuthenticationStatus;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.OtpType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.RequestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.math.BigInteger;
import java.security.SecureRandom;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Implements Mobile registration.
 */
public class MobileRegistrationHandler {

    private static final Logger LOGGER = LogManager.getLogger(MobileRegistrationHandler.class.getName());

    /**
     * Bit length passed to BigInteger.probablePrime for both the modulus and the generator in
     * initializeKeys.
     */
    private static final int BIT_LENGTH_FOR_PRIMES = 128;

    /**
     * Shorter length for the server's secret exponent; it is also drawn with probablePrime, so it
     * is a 64-bit probable prime.
     */
    private static final int BIT_LENGTH_FOR_SERVER_PRIVATE_KEY = 64;

    /**
     * Read once when the class loads, so later property changes are not picked up; each getter
     * call re-renders the QR string from it.
     */
    private static final String ANDROID_LINK = PropertiesRegistry.getProperty("app.imme.android.url");

    private static final String IOS_LINK = PropertiesRegistry.getProperty("app.imme.ios.url");

    /**
     * Persists the finished registration and updates push tokens; it must be set through its
     * setter before those methods run.
     */
    private MobileAuthenticationHandler mobileAuthenticationHandler;

    private SMSHandler smsHandler;

    private CustomerLicenseHandler customerLicenseHandler;

    private EndUserHandler userHandler;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    /**
     * Consulted only by pollMobileRegistration, and only when the requested method matches the DUO
     * authentication type.
     */
    @Getter
    @Setter
    private DuoIntegrationHandler duoIntegrationHandler;

    /**
     * Get link for remote app download for android. Link is converted to a QR code string.
     *
     * @return android download link.
     */
    public String getAndroidQRImage() {
        return Utility.convertToQRCodeString(ANDROID_LINK);
    }

    /**
     * Get link for remote app download for IOS. Link is converted to a QR code string.
     *
     * @return IOS download link.
     */
    public String getIosQRImage() {
        return Utility.convertToQRCodeString(IOS_LINK);
    }

    /**
     * Builds the registration data for the mobile app and generates QR Code for it, which could be scanned by the
     * mobile app.
     *
     * @param customerId         identifies the customer.
     * @param mobileRegistration contains user request data
     * @return mobileRegistrationResponse contains registration response.
     */
    public MobileRegistrationResponse initiateMobileRegistration(Long customerId,
                                                                 MobileRegistrationRequest mobileRegistration) {
        LOGGER.debug("MobileRegistrationHandler getQRCodeImage");
        // The request's user key serves as the username for the user lookup, the QR payload and
        // the registry key alike.
        String username = mobileRegistration.getUserKey();

        // Fresh key material is generated on every call, so repeating the initiation yields a
        // different prime, generator and public value.
        MobileAuthenticationStatus mobileAuthenticationStatus = initializeMobileAuthStatus(customerId, username,
                mobileRegistration.getRequestType());

        EndUser user = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, username, false);
        String endUserGuid = user.getGuid();

        String baseUrl;
        // The base URL put into the payload is built from the rebranded company name when branding
        // exists, and otherwise comes from the otp.base.url property. The result is compared
        // against Boolean.TRUE, so a null result takes the default branch.
        Boolean brandingExistsForCustomer = customerRebrandingPreferencesHandler.brandingExistsForCustomerOrSuperAdmin(customerId);
        if (brandingExistsForCustomer == Boolean.TRUE) {
            LOGGER.debug("Branding exists");
            CustomerPagesRebrandingPreferences rebrandingPreferences =
                    customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            LOGGER.debug("Rebranding Preferences: " + rebrandingPreferences.toString());
            String companyName = rebrandingPreferences.getCompanyName();
            baseUrl = RebrandingUtil.getRebrandedURL(companyName);
        } else {
            LOGGER.debug("Branding does not exist. Picking up base URL");
            baseUrl = PropertiesRegistry.getProperty("otp.base.url");
        }
        LOGGER.debug("QR Code Base URL: " + baseUrl);

        // Fields are joined as label=value with no separator, e.g. guid g1, customer 7, user ann,
        // prime 23, generator 5 and result 8 give
        // "Guid=g1Base=<url>CustomerId=7Username=annPrime=23Gen=5ResultA=8". Only the public
        // values prime, generator and generator^key mod prime go out; the server private key stays
        // in the status.
        String QRData =
                "Guid=" + endUserGuid + "Base=" + baseUrl + "CustomerId=" + customerId + "Username=" + username + "Prime"
                        + "=" + mobileAuthenticationStatus.getPrime() + "Gen=" + mobileAuthenticationStatus.getGenerator()
                        + "ResultA=" + mobileAuthenticationStatus.getIntermediateServerResult();
        // Voice registrations append a Type=VOICE marker after the other fields.
        if (mobileRegistration.getRequestType() == RequestType.VOICE_REGISTRATION) {
            QRData += "Type=VOICE";
        }
        LOGGER.debug("-----QR REGISTRATION DATA: " + QRData);
        // Encodes the payload's bytes in the platform default charset as Base64.
        String encodedData = Base64.encodeBase64String(QRData.getBytes());

        // The issuer name comes from the customer option and falls back to a fixed default when
        // that option is null or blank.
        String issuerName = OptionsHandlerProvider.getCustomerOptionValue(customerId,
                CustomerOptionType.MOBILE_APP_ISSUER_NAME.toString());
        issuerName =
                StringUtils.isNoneBlank(issuerName) ? issuerName : "lanviRio";

        // The configured URI template receives the issuer name and then the encoded payload as its
        // format arguments, in that order.
        String URIEncodedData = PropertiesRegistry.getProperty("qr.code.uri.mobile.auth")
                .formatted(issuerName, encodedData);

        // The registry key uses customer id 0 rather than customerId, matching the lookups in the
        // later steps. The status is stored only after the payload is built, so an exception above
        // leaves no entry.
        EndUserKey endUserKey = new EndUserKey(0L, username, null,
                null);
        MobileAuthenticationRegistry.addRequest(endUserKey, mobileAuthenticationStatus);
        String mobileAuth = Utility.convertToQRCodeStringForPushNotification(URIEncodedData);
        MobileRegistrationResponse mobileRegistrationResponse = new MobileRegistrationResponse(
                RegistrationStatus.INITIATE_REGISTRATION, mobileAuth, ResponseType.REGISTER_MOBILE);
        return mobileRegistrationResponse;
    }

    /**
     * Computes the shared key from the client's intermediate result and returns the verification key encrypted
     * with it.
     *
     * @param mobileRegistrationRequest contains the client's intermediate result.
     * @return response with the encrypted verification key, or a failed response.
     */
    public MobileRegistrationResponse recieveIntermediateClientResult(
            MobileRegistrationRequest mobileRegistrationRequest) {
        LOGGER.debug("MobileRegistrationHandler recieveIntermediateClientResult");
        try {
            // Throws BusinessException when no registration was started for this user key; the
            // catch below turns that into a FAILED response.
            checkIfValidRequest(0L, mobileRegistrationRequest.getUserKey());

            // The client's value arrives as a decimal string. Non-numeric text makes new
            // BigInteger throw NumberFormatException, which is neither of the caught types and so
            // propagates to the caller.
            BigInteger intermediateResultFromClient =
                    new BigInteger(mobileRegistrationRequest.getIntermediateClientResult());
            EndUserKey endUserKey = new EndUserKey(0L, mobileRegistrationRequest.getUserKey(), null,
                    null);
            MobileAuthenticationStatus mobileAuthenticationStatus =
                    MobileAuthenticationRegistry.getRequestStatus(endUserKey);
            // Calculated Shared Key
            BigInteger sharedKey =
                    intermediateResultFromClient.modPow(mobileAuthenticationStatus.getServerPrivateKey(),
                            mobileAuthenticationStatus.getPrime());
            // The random verification key is encrypted with the shared key's decimal string, so
            // only a client holding the same shared key can read it and echo it back to
            // verifyAndSave.
            String verificationKey = EncryptionUtils.generateKey();
            LOGGER.debug("Verification Key generated.");
            String encryptedVerifictionKey = EncryptionUtils.encrypt(verificationKey, sharedKey.toString());

            // Set status and data
            mobileAuthenticationStatus.setIntermediateClientResult(intermediateResultFromClient);
            mobileAuthenticationStatus.setVerificationKey(verificationKey);
            mobileAuthenticationStatus.setEncryptionKey(sharedKey.toString());
            mobileAuthenticationStatus.setStatusCode(RegistrationStatus.VERIFY_SHARED_KEY);

            //To update in the registry
            MobileAuthenticationRegistry.updateRequest(endUserKey, mobileAuthenticationStatus);

            //Verification message
            MobileRegistrationResponse mobileRegistration =
                    new MobileRegistrationResponse(null, mobileRegistrationRequest.getUserKey(),
                            encryptedVerifictionKey, Messages.getMessage("msg.mobile.verification"), null,
                            RegistrationStatus.SUCCESS);

            return mobileRegistration;

        } catch (SystemException | BusinessException t) {
            LOGGER.debug("Exception occurred while processiong Mobile registration request. ", t);
            MobileRegistrationResponse mobileRegistration =
                    new MobileRegistrationResponse(null, mobileRegistrationRequest.getUserKey(),
                            null, t.getMessage(), null, RegistrationStatus.FAILED);
            return mobileRegistration;
        }
    }

    /**
     * Verifies and saves the registration.
     *
     * @param mobileReg registration request from the mobile app.
     * @return registration response.
     */
    public MobileRegistrationResponse verifyAndSave(MobileRegistrationRequest mobileReg) {
        LOGGER.debug("MobileRegistrationHandler verifyAndSave " + mobileReg);
        try {
            //Verify verification key
            if (verify(mobileReg)) {
                EndUserKey endUserKey = new EndUserKey(0L, mobileReg.getUserKey(), null, null);
                MobileAuthenticationStatus mobileAuthenticationStatus =
                        MobileAuthenticationRegistry.getRequestStatus(endUserKey);

                // The customer id comes from the status stored at initiation, because the registry
                // key itself holds 0.
                EndUser endUser =
                        userHandler.getEndUserByUsernameOrEmailOrPhone(mobileAuthenticationStatus.getCustomerId(),
                                mobileReg.getUserKey(), true);

                // Status is set to SUCCESS here, and updateRequest stores it under the key only
                // after saveSecret has returned.
                mobileAuthenticationStatus.setStatusCode(RegistrationStatus.SUCCESS);

                // The stored encryption key is the decimal shared key from the exchange, and the
                // user key is placed in the email field.
                MobileAuthentication mobileAuth = new MobileAuthentication();
                mobileAuth.setEndUserEmail(mobileReg.getUserKey());
                mobileAuth.setEncryptionKey(mobileAuthenticationStatus.getEncryptionKey());
                mobileAuth.setRegistrationId(mobileReg.getRegistrationID());
                mobileAuth.setDeviceType(mobileReg.getDeviceType());
                // Defaults to false and is switched to true below only for voice registrations.
                mobileAuth.setIsVoiceConfigured(Boolean.FALSE); //VOICE_REGISTRATION
                mobileAuth.setAppVersion(mobileReg.getAppVersion());
                mobileAuth.setUserId(endUser.getUserId());
                mobileAuth.setCustomerId(endUser.getCustomerId());
                mobileAuth.setGuid(endUser.getGuid());
                mobileAuth.setIsEncrypted(Boolean.TRUE);

                if (mobileAuthenticationStatus.getRequestType() == RequestType.VOICE_REGISTRATION) {
                    mobileAuth.setIsVoiceConfigured(Boolean.TRUE);
                }

                // When the app sends no cloud messaging value, iOS devices (matched
                // case-insensitively) get "NA" and every other device type gets "GCM". A non-null
                // value in the request is not copied onto the record here.
                if (mobileReg.getAndroidCloudMessaging() == null) {
                    LOGGER.debug("Android Cloud Messaging is null in request.");
                    if(StringUtils.equalsIgnoreCase(mobileReg.getDeviceType(), "IOS")) {
                        mobileAuth.setAndroidCloudMessaging("NA");
                    } else {
                        mobileAuth.setAndroidCloudMessaging("GCM");
                    }
                }

                // Persists the record under the customer id taken from the stored status, together
                // with the looked-up user.
                mobileAuthenticationHandler.saveSecret(mobileAuthenticationStatus.getCustomerId(), endUser, mobileAuth);

                MobileAuthenticationRegistry.updateRequest(endUserKey, mobileAuthenticationStatus);
                MobileRegistrationResponse mobileReadyResponse =
                        new MobileRegistrationResponse(null, mobileAuth.getEndUserEmail(), null,
                                Messages.getMessage("msg.mobile.registration.success"), null, RegistrationStatus.SUCCESS);
                LOGGER.debug("MobileAuthenticationResponse: " + mobileReadyResponse);
                return mobileReadyResponse;
            }

        } catch (SystemException | BusinessException e) {
            LOGGER.debug("Invalid mobile authentication: " + e);
            // Mobile Status Response.
            MobileRegistrationResponse mobileReadyResponse =
                    new MobileRegistrationResponse(null, mobileReg.getUserKey(), null,
                            mobileReg.getVerificationKey(), e.getMessage(), RegistrationStatus.FAILED);
            LOGGER.debug("MobileAuthenticationResponse: " + mobileReadyResponse);
            return mobileReadyResponse;
        }

        return null;
    }

    /**
     * Validates the mobile authentication by comparing the verifcation keys and registration response.
     *
     * @param mobileAuth registration request holding the verification key.
     * @return true if validation is successful.
     */
    public boolean verify(MobileRegistrationRequest mobileAuth) {
        LOGGER.debug("MobileRegistrationHandler verify");
        // Rejects user keys that have no registry entry before the status below is dereferenced.
        checkIfValidRequest(0L, mobileAuth.getUserKey());
        EndUserKey endUserKey = new EndUserKey(0L, mobileAuth.getUserKey(), null,
                null);
        MobileAuthenticationStatus mobileAuthenticationStatus =
                MobileAuthenticationRegistry.getRequestStatus(endUserKey);
        LOGGER.debug("Registration Status: " + mobileAuthenticationStatus.getStatusCode());
        // Both conditions must hold: the status must be VERIFY_SHARED_KEY, which is set only by
        // recieveIntermediateClientResult, and the echoed key must equal the stored one.
        // StringUtils.equals handles a null key without throwing.
        if ((mobileAuthenticationStatus.getStatusCode() == RegistrationStatus.VERIFY_SHARED_KEY)
                && StringUtils.equals(mobileAuthenticationStatus.getVerificationKey(), mobileAuth.getVerificationKey())) {
            // Voice registrations also require the app to report its voice step as SUCCESS; any
            // other value, including null, gets the same error as a key mismatch.
            if (mobileAuthenticationStatus.getRequestType() == RequestType.VOICE_REGISTRATION && mobileAuth.getVoiceRegistrationStatus() != RegistrationStatus.SUCCESS) {
                LOGGER.debug("Voice registration failed.");
                throw new BusinessException(Messages.getMessage("error.mobile.authentication.invalid.request"),
                        BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
            }
            return true;
        } else {
            LOGGER.debug("Verification Key do not match or Status not IN_PROGRESS.");
            throw new BusinessException(Messages.getMessage("error.mobile.authentication.invalid.request"),
                    BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
        }
    }

    /**
     * Checks only that an entry exists: it throws BusinessException when none is stored and
     * ignores the entry's state. Callers pass 0 as customerId to match how entries are stored.
     */
    private void checkIfValidRequest(long customerId, String userid) {
        // Getting validating the status
        EndUserKey endUserKey = new EndUserKey(customerId, userid, null, null);
        MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUserKey);
        if (Objects.equals(status, null)) {
            LOGGER.debug("Invalid Mobile request." + endUserKey);
            throw new BusinessException(Messages.getMessage("error.mobile.authentication.invalid.request"),
                    BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
        }
    }

    /**
     * Validate and return the status of mobile registration
     *
     * @param userKey identifies the user whose registration is polled.
     */
    public MobileRegistrationResponse pollMobileRegistration(String userKey, Long customerId, String mfaMethod) {
        LOGGER.debug("MobileRegistrationHandler pollMobileRegistration for customerID = {}", customerId);
        try {
            EndUserKey endUserKey = new EndUserKey(0L, userKey, null, null);

            // For the DUO method, a configured user has any pending entry dropped and gets success
            // at once. Otherwise a placeholder entry in VALIDATION_IN_PROGRESS is added when none
            // exists, so the checks below find one and the caller keeps polling.
            if(StringUtils.equalsIgnoreCase(mfaMethod, AuthenticationType.DUO.getType())){
                if(duoIntegrationHandler.isDuoConfigured(customerId, userKey)){
                    if(!Objects.equals(MobileAuthenticationRegistry.getRequestStatus(endUserKey), null)) {
                        MobileAuthenticationRegistry.removeRequest(endUserKey);
                    }
                    return new MobileRegistrationResponse(null, userKey, null,
                            "Registration successful.", null, RegistrationStatus.SUCCESS);
                } else {
                    if (Objects.equals(MobileAuthenticationRegistry.getRequestStatus(endUserKey), null)) {
                        MobileAuthenticationStatus mobileAuthenticationStatus = new MobileAuthenticationStatus();
                        mobileAuthenticationStatus.setStatusCode(RegistrationStatus.VALIDATION_IN_PROGRESS);
                        MobileAuthenticationRegistry.addRequest(endUserKey, mobileAuthenticationStatus);
                    }
                }
            }
            // For other methods, a user key with no entry stops here and gets an ERROR response.
            checkIfValidRequest(0L, userKey);

            MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUserKey);
            LOGGER.debug("Status from registry: {}", status);
            // Expiry is eight minutes after the entry's start time: 60000 * 8 = 480000 ms. An
            // entry started at t is removed as timed out on the first poll after t + 480000 ms.
            Long exipryTime = status.getStartTimestamp().getTime() + (60000 * 8);
            if (System.currentTimeMillis() > exipryTime) {
                MobileAuthenticationRegistry.removeRequest(endUserKey);
                LOGGER.debug("Registration request timed out - {}", endUserKey.getEndUserKey());
                throw new BusinessException(Messages.getMessage("error.mobile.registration.timed.out"),
                        BusinessErrorCode.REQUEST_TIMED_OUT);
            }

            // Both terminal states remove the entry, so a later poll finds no request. FAILED
            // becomes a BusinessException and therefore an ERROR response; SUCCESS returns a
            // success response.
            if (status.getStatusCode() == RegistrationStatus.FAILED || status.getStatusCode() == RegistrationStatus.SUCCESS) {
                if (status.getStatusCode() != RegistrationStatus.SUCCESS) {
                    MobileAuthenticationRegistry.removeRequest(endUserKey);
                    throw new BusinessException("Mobile registration failed.",
                            BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
                }
                MobileAuthenticationRegistry.removeRequest(endUserKey);
                MobileRegistrationResponse mobileRegistrationResponse = new MobileRegistrationResponse(null, userKey,
                        null, "Registration successful.", null,
                        RegistrationStatus.SUCCESS);
                return mobileRegistrationResponse;
            }

            // Any other state is passed through with its own code, e.g. INITIATE_REGISTRATION
            // until recieveIntermediateClientResult runs and VERIFY_SHARED_KEY after it.
            MobileRegistrationResponse mobileRegistrationResponse = new MobileRegistrationResponse(null, userKey,
                    null, "Registration in progess.", null,
                    status.getStatusCode());
            return mobileRegistrationResponse;

        } catch (SystemException | BusinessException e) {
            // Every caught failure, timeouts included, is reported as ERROR rather than FAILED.
            MobileRegistrationResponse mobileRegistrationResponse = new MobileRegistrationResponse(null, userKey,
                    null, e.getMessage(), null,
                    RegistrationStatus.ERROR);
            return mobileRegistrationResponse;
        }
    }

    private MobileAuthenticationStatus initializeKeys(Long customerId, String endUserEmail) {
        LOGGER.debug("MobileRegistrationHandler initializeKeys");
        SecureRandom secureRandom = new SecureRandom();
        // The modulus and the generator are independent 128-bit probable primes, and the public
        // value is generator^serverPrivateKey mod prime. The remaining constructor arguments are
        // null and are filled in by the later steps.
        BigInteger prime = BigInteger.probablePrime(BIT_LENGTH_FOR_PRIMES, secureRandom);
        BigInteger generator = BigInteger.probablePrime(BIT_LENGTH_FOR_PRIMES, secureRandom);
        BigInteger serverPrivateKey =
                BigInteger.probablePrime(BIT_LENGTH_FOR_SERVER_PRIVATE_KEY, secureRandom);
        BigInteger intermediateServerKey = generator.modPow(serverPrivateKey, prime);

        MobileAuthenticationStatus mobileRegistration =
                new MobileAuthenticationStatus(customerId, endUserEmail, prime, generator, serverPrivateKey,
                        intermediateServerKey, null, null, null, null, null);
        return mobileRegistration;
    }

    /**
     * Sends app link on a phone.
     *
     * @param customerId identifies the customer.
     * @param userName   identifies a user of the customer.
     * @param phone      to which message is to be sent.
     */
    public void sendAppLinkViaSms(Long customerId, String userName, String applicationType, String phone) {
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, true);
        // Additional super admins skip the license check and decrement, and the send uses the
        // user's own customer id. Others are checked against the SMS transaction license first,
        // and a transaction is decremented only after sendAppLink returns, so a send that throws
        // consumes none.
        if (SecurityHelper.isAdditionalSuperAdmin()) {
            smsHandler.sendAppLink(endUser.getCustomerId(), endUser.getPrimaryEmail(), applicationType, phone);
        } else {
            LOGGER.debug("Email: {}", endUser.getPrimaryEmail());
            customerLicenseHandler.checkTransactionLicense(customerId, OtpType.SMS);
            smsHandler.sendAppLink(customerId, endUser.getPrimaryEmail(), applicationType, phone);
            customerLicenseHandler.decrementCustomerTransaction(customerId, OtpType.SMS);
        }
    }

    /**
     * Updates the refreshed FCM Token for each user in the request.
     *
     * @param mobileRegistrationRequest request data.
     * @return Status of the update operation.
     */
    public String updateRefreshedFcmToken(MobileRegistrationRequest mobileRegistrationRequest) {
        LOGGER.debug("MobileRegistrationHandler updateRefreshedFcmToken");
        // Every listed user gets the same registration id. An empty list updates nothing and still
        // returns SUCCESS, and no per-user result is checked.
        for (String userKey : mobileRegistrationRequest.getUsersList()) {
            mobileAuthenticationHandler.updateRefreshedFcmToken(userKey,
                    mobileRegistrationRequest.getRegistrationID());
        }

        return StatusCode.SUCCESS.toString();
    }

    public MobileAuthenticationStatus initializeMobileAuthStatus(Long customerId, String endUserEmail,
                                                                 RequestType requestType) {
        // Wraps key generation and adds the request type and the INITIATE_REGISTRATION state,
        // which pollMobileRegistration reports until the exchange advances.
        MobileAuthenticationStatus mobileRegistration = initializeKeys(customerId, endUserEmail);
        mobileRegistration.setRequestType(requestType);
        mobileRegistration.setStatusCode(RegistrationStatus.INITIATE_REGISTRATION);
        return mobileRegistration;
    }

    /**
     * Collaborators are injected through these setters and none is checked for null, so each must
     * be set before any method that uses it runs.
     */
    public void setMobileAuthenticationHandler(MobileAuthenticationHandler mobileAuthenticationHandler) {
        this.mobileAuthenticationHandler = mobileAuthenticationHandler;
    }

    public void setSmsHandler(SMSHandler smsHandler) {
        this.smsHandler = smsHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setCustomerRebrandingPreferencesHandler(CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

    public String updateRefreshTokenForApple(MobileRegistrationRequest mobileRegistrationRequest) {
        LOGGER.debug("MobileRegistrationHandler updateRefreshTokenForApple");

        // A null request, or a null or empty user list, yields DENIED without touching storage.
        if(mobileRegistrationRequest == null || mobileRegistrationRequest.getUsersList() == null || mobileRegistrationRequest.getUsersList().isEmpty()) {
            return StatusCode.DENIED.toString();
        }
        // Only the first user key is used, with the new registration id and the old token. The
        // handler's integer result maps -1 to INTERNAL_SERVER_ERROR, 0 to FAILED and any other
        // value to SUCCESS.
        Integer result = mobileAuthenticationHandler.updateRefreshedFcmTokenForApple(mobileRegistrationRequest.getUsersList().get(0),
                mobileRegistrationRequest.getRegistrationID(), mobileRegistrationRequest.getOldFcmToken());
        if(result == -1) {
            return StatusCode.INTERNAL_SERVER_ERROR.toString();
        }
        else if(result == 0) {
            return StatusCode.FAILED.toString();
        }
        return StatusCode.SUCCESS.toString();

    }
}
