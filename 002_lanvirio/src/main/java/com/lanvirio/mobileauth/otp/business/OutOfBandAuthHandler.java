package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuthnTransactionContext;
import com.lanvirio.mobileauth.otp.api.handlers.AuthnTransactionRegistry;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.ValidateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ValidateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Hasher;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.radius.RadiusAuthenticationHandler;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.io.IOException;
import java.util.concurrent.ExecutorService;

import javax.servlet.http.HttpServletResponse;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * This class handles the out of band authentication for the user. It registers out of band requests, waits for their
 * validation, handles denied transactions and reports the authentication status of out of band challenges.
 */
public class OutOfBandAuthHandler {

    private static final Logger LOGGER = LogManager.getLogger(OutOfBandAuthHandler.class.getName());

    @Setter
    private ExecutorService microsoftPushNotificationExecutorService;

    @Setter
    private GenerateOtpAuditDao generateOtpAuditDao;

    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;

    @Getter
    @Setter
    private DuoIntegrationHandler duoIntegrationHandler;

    @Autowired
    private CustomerOptionsHandler customerOptionsHandler;

    @Getter
    @Setter
    private MicrosoftAuthenticatorPushNotificationHandler microsoftAuthenticatorPushNotificationHandler;

    @Getter
    @Setter
    private RadiusAuthenticationHandler radiusAuthenticationHandler;

    /**
     * This method checks the user's preferred delivery type and check which response type is required for the same.
     * The validate step is required only for out of band email, out of band sms, push notification, microsoft push,
     * duo and voice authentication; for these the request is registered as in progress.
     *
     * @param context  GenerateOtpContext.
     * @param response UserResponse.
     */
    public void checkForOutOfBandAuthentication(GenerateOtpContext context, UserResponse response) {
        // A null preferred type always gives GENERATE. Only the six listed out-of-band types give
        // VALIDATE.
        final ResponseType responseType =
                context.getPreferredDeliveryType() != null ? context.getPreferredDeliveryType() !=
                        AuthenticationType.OUT_OF_BAND_EMAIL && context.getPreferredDeliveryType() !=
                        AuthenticationType.OUT_OF_BAND_SMS && context.getPreferredDeliveryType() !=
                        AuthenticationType.PUSH_NOTIFICATIONS && context.getPreferredDeliveryType() !=
                        AuthenticationType.MICROSOFT_PUSH && context.getPreferredDeliveryType() !=
                        AuthenticationType.DUO && context.getPreferredDeliveryType() !=
                        AuthenticationType.VOICE_AUTHENTICATION ?
                        ResponseType.GENERATE :
                        ResponseType.VALIDATE : ResponseType.GENERATE;
        if (responseType.equals(ResponseType.VALIDATE)) {
            // An IN_PROGRESS entry is what makes getValidationResponse wait. Without it, the wait
            // loop does not run and isValidOutOfBandRequest returns false.
            RequestRegistry.addRequest(context.getEndUserKey(), StatusCode.IN_PROGRESS);
        }
    }

    /**
     * This method is called to wait for the validation request to be received from the user. It will wait for 300
     * seconds and then return the response. If the validation request is not received within 300 seconds, it will return
     * a failed response.
     *
     * @param generateOtpRequest GenerateOtpRequest.
     * @param response           UserResponse.
     */
    public void waitForValidationRequest(GenerateOtpRequest generateOtpRequest, UserResponse response) {
        final String customerKey = generateOtpRequest.getCustomerKey();
        final GenerateOtpContext context = new GenerateOtpContext(generateOtpRequest);
        // Unlike checkForOutOfBandAuthentication, PUSH_NOTIFICATIONS waits here only when number
        // matching is off for the customer. With number matching on, the result is GENERATE and
        // the method returns at once. The customer key is parsed only when the type is
        // PUSH_NOTIFICATIONS, so a non-numeric key throws NumberFormatException only for that
        // type.
        final ResponseType responseType =
                context.getPreferredDeliveryType() != null ? context.getPreferredDeliveryType() !=
                        AuthenticationType.OUT_OF_BAND_EMAIL && context.getPreferredDeliveryType() !=
                        AuthenticationType.OUT_OF_BAND_SMS && (context.getPreferredDeliveryType() !=
                        AuthenticationType.PUSH_NOTIFICATIONS || customerOptionsHandler.isNumberMatchingEnabled(
                        Long.valueOf(customerKey))) && context.getPreferredDeliveryType() !=
                        AuthenticationType.MICROSOFT_PUSH && context.getPreferredDeliveryType() !=
                        AuthenticationType.DUO && context.getPreferredDeliveryType() !=
                        AuthenticationType.VOICE_AUTHENTICATION ?
                        ResponseType.GENERATE :
                        ResponseType.VALIDATE : ResponseType.GENERATE;
        if (responseType.equals(ResponseType.VALIDATE)) {
            // The result is read before the entry is removed. Removing first would leave nothing
            // to read.
            final StatusCode validationResponse = getValidationResponse(context);
            RequestRegistry.removeRequest(context.getEndUserKey());
            updateUserResponse(response, validationResponse);
        }
    }

    /**
     * This method is used to check whether the request is a valid OOB request or not. It will check the request
     * validation status in the RequestRegistry. If the status is not null, then it is a valid request, otherwise it is
     * not a valid request.
     *
     * @param endUserKey EndUserKey.
     * @return boolean.
     */
    public boolean isValidOutOfBandRequest(EndUserKey endUserKey) {
        LOGGER.trace(
                "isValidOutOfBandRequest lookup -> customerId={}, endUserKey={}, email={}, phone={}, hashCode={}",
                endUserKey.getCustomerId(), endUserKey.getEndUserKey(), endUserKey.getEmail(), endUserKey.getPhone(),
                endUserKey.hashCode());
        final StatusCode validationStatus = RequestRegistry.getRequestValidationStatus(endUserKey);
        LOGGER.trace("isValidOutOfBandRequest RequestRegistry status for {} -> {}", endUserKey, validationStatus);
        // True for any stored status, including terminal ones such as DENIED or FAILED, not only
        // IN_PROGRESS.
        return validationStatus != null;
    }

    /**
     * This method is used to update the request status in the RequestRegistry.
     *
     * @param endUserKey EndUserKey.
     * @param status     StatusCode.
     */
    public void updateRequestStatus(EndUserKey endUserKey, StatusCode status) {
        RequestRegistry.setRequestStatus(endUserKey, status);
    }

    /**
     * This method is used to get the validation status for the RSA authentication for a particular user.
     *
     * @param userKey EndUserKey.
     * @return StatusCode.
     */
    public StatusCode getRsaValidateStatus(EndUserKey userKey) {
        // Returns the registry status unchanged, or null when no entry exists for the key.
        return RequestRegistry.getRequestValidationStatus(userKey) == null ? null :
                RequestRegistry.getRequestValidationStatus(userKey);

    }

    /**
     * The method is used to get the validation response for the user. It will wait for 300 seconds and then return the
     * response. If the validation request is not received within 300 seconds, it will return a failed response.
     *
     * @param context GenerateOtpContext.
     * @return StatusCode.
     */
    private StatusCode getValidationResponse(GenerateOtpContext context) {
        final EndUserKey userKey = context.getEndUserKey();
        int count = 0;

        // Polls every 5 seconds. Because count is raised before the check, the 61st pass gives up
        // after 60 sleeps, or 60 × 5000 ms = 300 s. The loop is skipped entirely when the entry is
        // not IN_PROGRESS on entry. The registry value at that moment is returned as is.
        while (StatusCode.IN_PROGRESS.equals(RequestRegistry.getRequestValidationStatus(userKey))) {
            count++;
            if (count > 60) {
                // FAILED is written back so that other readers of the registry also see the
                // timeout, not a lingering IN_PROGRESS.
                RequestRegistry.setRequestStatus(userKey, StatusCode.FAILED);
                return StatusCode.FAILED;
            }
            // For Duo, the outcome is pulled from Duo on every pass using the audit's request
            // UUID. SUCCESS and DENIED return directly without touching the registry. Any other
            // Duo status keeps polling until the registry entry changes or the timeout is hit.
            if (context.getPreferredDeliveryType() == AuthenticationType.DUO) {
                final AuthnResponse response = duoIntegrationHandler.duoPushValidate(
                        context.getGenerateOtpAudit().getRequestUuid());
                if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                    return StatusCode.SUCCESS;
                } else if (response.getStatus() == AuthnTransactionStatus.DENIED) {
                    return StatusCode.DENIED;
                }
            }
            LOGGER.debug("VALIDATION STATUS IN REQUEST REGISTRY: " +
                    RequestRegistry.getRequestValidationStatus(userKey) + " for " + userKey);
            try {
                Thread.sleep(5000);
            } catch (InterruptedException ex) {
                // Restoring the flag makes every later Thread.sleep in this loop throw at once.
                // After an interrupt, the remaining passes run without delay until count exceeds
                // 60.
                Thread.currentThread().interrupt();
            }
        }
        return RequestRegistry.getRequestValidationStatus(userKey);
    }

    /**
     * This method is used to update the user response based on the validation response.
     *
     * @param userResponse       UserResponse.
     * @param validationResponse StatusCode.
     */
    public void updateUserResponse(UserResponse userResponse, StatusCode validationResponse) {
        userResponse.setStatusCode(validationResponse);
        // validationResponse must not be null. Any status other than SUCCESS or DENIED, including
        // IN_PROGRESS and ERROR, gets the generic failure message.
        final String responseMessage = validationResponse.equals(StatusCode.SUCCESS) ?
                Messages.getMessageFromKey("msg.validate.success") :
                validationResponse.equals(StatusCode.DENIED) ? Messages.getMessageFromKey("error.transaction.deny") :
                        Messages.getMessageFromKey("error.validate.fail");
        userResponse.setMessage(responseMessage);
        userResponse.setResponseType(ResponseType.VALIDATE);
    }

    /**
     * This method is used to redirect the user to the success page if the validation is successful, to the deny page if
     * the transaction was denied, otherwise to the validation error page.
     *
     * @param customerKey CustomerKey
     * @param response    HttpServletResponse
     * @param code        StatusCode
     */
    public void redirectAfterValidation(final String customerKey, final HttpServletResponse response,
            final StatusCode code) {
        try {
            // A non-numeric customerKey throws NumberFormatException. The catch below handles only
            // IOException, so that exception reaches the caller.
            final Long customerId = Long.valueOf(customerKey);
            final CustomerPagesRebrandingPreferences branding =
                    customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
            final String baseURL = RebrandingUtil.getRebrandedURL(branding.getCompanyName());
            if (code.equals(StatusCode.SUCCESS)) {
                // Each target is a configured URL template whose ##baseurl## placeholder is filled
                // with the customer's rebranded base URL.
                response.sendRedirect(
                        StringUtils.replace(PropertiesRegistry.getProperty("success.after.validation"), "##baseurl##",
                                baseURL));
            } else if (code.equals(StatusCode.DENIED)) {
                response.sendRedirect(
                        StringUtils.replace(PropertiesRegistry.getProperty("deny.validation"), "##baseurl##", baseURL));
            } else {
                response.sendRedirect(
                        StringUtils.replace(PropertiesRegistry.getProperty("validation.error"), "##baseurl##", baseURL));
            }
        } catch (IOException e) {
            // Only a failure from sendRedirect is caught. It is logged, and nothing else is
            // written to the response.
            LOGGER.error(new LogMessage("Exception occurred while redirecting after validation", e));
        }
    }

    /**
     * This method is used to deny the transaction for this particular user. It will check for the validity of the token
     * and then will deny the transaction.
     *
     * @param endUserKey EndUserKey
     * @param otpRequest ValidateOtpRequest
     * @return UserResponse
     */
    public UserResponse denyTransaction(EndUserKey endUserKey, ValidateOtpRequest otpRequest) {
        final GenerateOtpContext generateOtpContext = OtpTokenRegistry.getOtpTokenContext(endUserKey);
        // No stored context means the link has expired or was already used. Nothing is audited in
        // that case.
        if (generateOtpContext == null) {
            return new UserResponse(StatusCode.FAILED, Messages.getMessage("oob.link.expired"));
        }
        final ValidateOtpContext validateOtpContext = new ValidateOtpContext(otpRequest);
        // The stored generated OTP is a SHA-384 hash, so the submitted token is hashed the same
        // way and the two hashes are compared.
        final String requestHashedToken =
                Hasher.getHashString(validateOtpContext.getValidateOtpAudit().getValidationOtp(), "SHA-384");
        final String registryOtpToken = generateOtpContext.getGenerateOtpAudit().getGeneratedOtp();
        final boolean isExpiredToken =
                TransactionalUUID.isTimestampInThePast(generateOtpContext.getGenerateOtpAudit().getOtpExpirationDttm().getTime());
        String message;
        // Timestamps and the validation request UUID are set before branching, so both outcomes
        // persist them.
        validateOtpContext.getValidateOtpAudit().setValidatedOtpDttm(Utility.getCurrentTimestamp());
        generateOtpContext.getGenerateOtpAudit()
                .setOtpValidationRequestUuid(validateOtpContext.getValidateOtpAudit().getRequestUuid());
        generateOtpContext.getGenerateOtpAudit().setOtpValidationDttm(Utility.getCurrentTimestamp());
        String auditResponse;
        if (requestHashedToken.equals(registryOtpToken) && !isExpiredToken) {
            // OtpValidated records that the deny token matched, not that the login succeeded.
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.TRUE);
            generateOtpContext.getGenerateOtpAudit().setRequestErrorCode("Transaction Denied.");
            // Removing the token context makes the deny link single-use. A repeat request finds no
            // context and gets the expired-link message. The authn context is marked DENIED at the
            // same time.
            OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUserKey,
                    generateOtpContext.getRequestUuid(), AuthnTransactionStatus.DENIED,
                    Messages.getMessageFromKey("error.transaction.deny"),
                    validateOtpContext.getValidateOtpAudit().getValidatedOtpDttm());
            generateOtpContext.getGenerateOtpAudit().setOtpValidated(Boolean.TRUE);
            message = Messages.getMessage("error.transaction.deny");
            // Setting DENIED ends a waiting getValidationResponse loop, which then returns DENIED.
            RequestRegistry.setRequestStatus(endUserKey, StatusCode.DENIED);
            auditResponse = generateOtpContext.sendMFAAuditRequestData(AuditStatus.DENIED);
        } else {
            validateOtpContext.getValidateOtpAudit().setOtpValidated(Boolean.FALSE);
            generateOtpContext.getGenerateOtpAudit().setRequestErrorCode("Invalid OTP.");
            generateOtpContext.getGenerateOtpAudit().setOtpValidated(Boolean.FALSE);
            // Unlike the accepted branch, the token context stays registered with the failure
            // recorded. A wrong token and an expired one share the expired-link message and the
            // EXPIRED audit sub-status.
            OtpTokenRegistry.updateOtpTokenContext(endUserKey, generateOtpContext);
            message = Messages.getMessage("oob.link.expired");
            // FAILED in the registry ends any waiting loop with a failure.
            RequestRegistry.setRequestStatus(endUserKey, StatusCode.FAILED);
            auditResponse =
                    generateOtpContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.EXPIRED);
        }
        LOGGER.debug("Updating MFA Audit from denyTransaction: {}", auditResponse);
        generateOtpAuditDao.updateValidateOtp(generateOtpContext.getGenerateOtpAudit());
        // The status returned is read back from RequestRegistry after the update above.
        final UserResponse response = new UserResponse(TransactionalUUID.getUUIDAsString(), ResponseType.VALIDATE,
                otpRequest.getCustomerKey(), otpRequest.getUser(),
                generateOtpContext.getPreferredDeliveryType().getType(), otpRequest.getOtpToken(), null, null, message,
                RequestRegistry.getRequestValidationStatus(endUserKey), otpRequest.getDenyMessage(), null);
        LOGGER.debug(message);
        return response;
    }

    /**
     * This method is used to get the authentication status for the out of band challenge. It will call the respective
     * methods based on the auth type and, from the resulting status, it will update the status of the transaction.
     *
     * @param txId TransactionId
     * @return AuthnResponse
     */
    public AuthnResponse getAuthStatusForOutOfBandChallenge(String txId) {
        LOGGER.debug("getAuthStatusForOutOfBandChallenge TransactionID: " + txId);
        final AuthnTransactionContext context = AuthnTransactionRegistry.getAuthRequest(txId);
        final AuthnChallengeRequest request = (AuthnChallengeRequest) context.getAuthnRequest();
        // The key carries only customer key and username, with email and phone null. A status is
        // found only if it was stored under an equal key.
        final EndUserKey endUserKey =
                new EndUserKey(Long.valueOf(request.getCustomerKey()), request.getUsername(), null, null);
        StatusCode status = RequestRegistry.getRequestValidationStatus(endUserKey);
        // For Duo, Duo's SUCCESS or DENIED overrides the registry value. Any other Duo answer
        // falls back to the registry status.
        if (StringUtils.equalsIgnoreCase(request.getAuthType(), AuthenticationType.DUO.getType())) {
            final AuthnResponse response = duoIntegrationHandler.duoPushValidate(txId);
            if (response.getStatus() == AuthnTransactionStatus.SUCCESS) {
                status = StatusCode.SUCCESS;
            } else if (response.getStatus() == AuthnTransactionStatus.DENIED) {
                status = StatusCode.DENIED;
            }
        } else if (StringUtils.equalsIgnoreCase(request.getAuthType(),
                AuthenticationType.MICROSOFT_PUSH.getType())) {
            // Microsoft push is answered entirely by its own handler. The context updates at the
            // end of this method are not applied here.
            return microsoftAuthenticatorPushNotificationHandler.getAuthStatusForMicrosoftPushNotification(txId,
                    context, request, endUserKey);
        }
        LOGGER.debug("Status for txId {} is {}", txId, status);
        final AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setResponseType(ResponseType.AUTH_STATUS);
        // Each terminal status removes the registry entry, so it is reported once. A later poll
        // for the same user finds no entry.
        if (status != null) {
            switch (status) {
                case IN_PROGRESS:
                    authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
                    authnResponse.setMessage("Validation is in progress.");
                    break;
                case SUCCESS:
                    authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
                    authnResponse.setMessage(Messages.getMessageFromKey("msg.validate.success"));
                    RequestRegistry.removeRequest(endUserKey);
                    break;
                case DENIED:
                    LOGGER.debug("denied");
                    authnResponse.setStatus(AuthnTransactionStatus.DENIED);
                    authnResponse.setMessage(Messages.getMessageFromKey("error.transaction.deny"));
                    LOGGER.debug("auth response: {}", authnResponse);
                    RequestRegistry.removeRequest(endUserKey);
                    break;
                case ERROR:
                    authnResponse.setStatus(AuthnTransactionStatus.ERROR);
                    // The ERROR message comes from the transaction context rather than from a
                    // message key.
                    authnResponse.setMessage(context.getMessage());
                    RequestRegistry.removeRequest(endUserKey);
                    break;
                default:
                    authnResponse.setStatus(AuthnTransactionStatus.FAILED);
                    authnResponse.setMessage(Messages.getMessageFromKey("error.validate.fail"));
                    RequestRegistry.removeRequest(endUserKey);
                    break;
            }
        } else {
            // A missing entry is reported as still in progress, so the caller keeps polling.
            authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
            authnResponse.setMessage("Validation is in progress.");
        }
        // The outcome is mirrored into the transaction context so later lookups by txId see it.
        context.setStatus(authnResponse.getStatus());
        context.setMessage(authnResponse.getMessage());
        return authnResponse;
    }

    /**
     * Sets the CustomerRebrandingPreferencesHandler.
     *
     * @param customerRebrandingPreferencesHandler CustomerRebrandingPreferencesHandler.
     */
    public void setCustomerRebrandingPreferencesHandler(
            CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler) {
        this.customerRebrandingPreferencesHandler = customerRebrandingPreferencesHandler;
    }

    /**
     * This method is used to perform the microsoft push notification for the user. It will use the
     * MicrosoftAuthenticatorPushNotificationHandler to perform the microsoft push notification and then update the
     * request status based on the response received from the MicrosoftAuthenticatorPushNotificationHandler.
     *
     * @param context  GenerateOtpContext.
     * @param response UserResponse.
     */
    public void pushNotificationViaAzureAD(GenerateOtpContext context, UserResponse response) {
        LOGGER.debug("Performing Microsoft Push for user: {}", context.getGenerateOtpAudit().getEndUserEmail());
        try {
            final StatusCode status =
                    microsoftAuthenticatorPushNotificationHandler.performAzureADRadiusCall(context);
            final EndUserKey endUserKey = context.getEndUserKey();
            // The phone is cleared before the registry update, so the status is stored under a key
            // without a phone.
            endUserKey.setPhone(null);
            if (status == StatusCode.SUCCESS) {
                updateRequestStatus(endUserKey, StatusCode.SUCCESS);
                context.sendMFAAuditRequestData(AuditStatus.SUCCESS);
                // A RADIUS reply is sent only for "Radius Auth" transactions or a MICROSOFT_PUSH
                // preferred type. The transaction details must be non-null here.
                if (context.getGenerateOtpAudit().getTransactionDetails().equals("Radius Auth") ||
                        context.getGenerateOtpAudit()
                                .getPreferredDeliveryType()
                                .equals(AuthenticationType.MICROSOFT_PUSH.getType())) {
                    LOGGER.debug("Received success from Microsoft Push for user: {}",
                            context.getGenerateOtpAudit().getEndUserEmail());
                    // The end-user key field is cleared only after the registry update, so the
                    // registry entry is written with it still set.
                    endUserKey.setEndUserKey(null);
                    radiusAuthenticationHandler.sendRadiusResponse(endUserKey, StatusCode.SUCCESS);
                }
            } else if (status == StatusCode.DENY) {
                updateRequestStatus(endUserKey, StatusCode.DENIED);
                context.sendMFAAuditRequestData(AuditStatus.DENIED);
                if (context.getGenerateOtpAudit().getTransactionDetails().equals("Radius Auth") ||
                        context.getGenerateOtpAudit()
                                .getPreferredDeliveryType()
                                .equals(AuthenticationType.MICROSOFT_PUSH.getType())) {
                    LOGGER.debug("Received deny from Microsoft Push for user: {}",
                            context.getGenerateOtpAudit().getEndUserEmail());
                    endUserKey.setEndUserKey(null);
                    radiusAuthenticationHandler.sendRadiusResponse(endUserKey, StatusCode.DENIED);
                }
            } else {
                // Any other result, including null, is recorded as FAILED.
                updateRequestStatus(endUserKey, StatusCode.FAILED);
                context.sendMFAAuditRequestData(AuditStatus.FAILED);
                if (context.getGenerateOtpAudit().getTransactionDetails().equals("Radius Auth") ||
                        context.getGenerateOtpAudit()
                                .getPreferredDeliveryType()
                                .equals(AuthenticationType.MICROSOFT_PUSH.getType())) {
                    LOGGER.debug("Received failed from Microsoft Push for user: {}",
                            context.getGenerateOtpAudit().getEndUserEmail());
                    endUserKey.setEndUserKey(null);
                    radiusAuthenticationHandler.sendRadiusResponse(endUserKey, StatusCode.FAILED);
                }
            }
            // This message is set for every outcome, not only success.
            response.setMessage("Microsoft Push was successfully performed for the user " +
                    context.getGenerateOtpAudit().getEndUserEmail());
        } catch (final Exception e) {
            LOGGER.error("Error while performing microsoft push", e);
            // The response is marked FAILED before rethrowing. When this runs on the executor, the
            // exception goes to the executor thread, not to the original caller.
            response.setStatusCode(StatusCode.FAILED);
            response.setMessage("Error while performing microsoft push");
            throw new SystemException("Error while performing microsoft push", e,
                    BusinessErrorCode.MICROSOFT_PUSH_FAILURE);
        }
    }

    /**
     * This method is used to perform the synchronous 2FA for the user. In case of Microsoft Push, it submits the
     * Microsoft Push Notification method to the executor service.
     *
     * @param context  GenerateOtpContext.
     * @param response UserResponse.
     */
    public void performSynchronous2FA(GenerateOtpContext context, UserResponse response) {
        LOGGER.debug("Performing Synchronous 2FA for user: {}", context.getGenerateOtpAudit().getEndUserEmail());
        if (context.getPreferredDeliveryType() == AuthenticationType.MICROSOFT_PUSH) {
            // Runs asynchronously. The response object is changed later on an executor thread,
            // after this method has returned. Other delivery types do nothing here.
            microsoftPushNotificationExecutorService.execute(() -> pushNotificationViaAzureAD(context, response));
        }
    }

    /**
     * This method is used to check whether the preferred delivery type is Microsoft Push or not. If it is Microsoft
     * Push then it will return true otherwise false.
     *
     * @param context GenerateOtpContext.
     * @return boolean.
     */
    public boolean isSynchronous2FA(GenerateOtpContext context) {
        // Must match the condition in performSynchronous2FA, which submits work only for
        // MICROSOFT_PUSH.
        return context.getPreferredDeliveryType() == AuthenticationType.MICROSOFT_PUSH;
    }

    /**
     * This method is used to get the authentication status for the RSA challenge. Based on the validation status
     * stored for the user it will update the status of the transaction.
     *
     * @param txId      TransactionId
     * @param context   AuthnTransactionContext
     * @param challengeRequest AuthnChallengeRequest
     * @return AuthnResponse
     */
    public AuthnResponse getRsaValidateStatusForRsa(final String txId, final AuthnTransactionContext context,
            final AuthnChallengeRequest challengeRequest) {
        final String username = challengeRequest.getUsername();
        final Long customerKey = Long.valueOf(challengeRequest.getCustomerKey());
        // Built with the two-argument constructor. A status is found only if it was stored under
        // an equal key.
        final EndUserKey endUserKey = new EndUserKey(customerKey, username);
        final StatusCode status = getRsaValidateStatus(endUserKey);

        final AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setResponseType(ResponseType.AUTH_STATUS);

        // Unlike the out-of-band status method, no entry is removed here, so repeated polls keep
        // seeing the final RSA status. A missing entry is reported as in progress.
        if (status != null) {
            switch (status) {
                case IN_PROGRESS:
                    authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
                    authnResponse.setMessage("RSA validation is in progress.");
                    break;
                case SUCCESS:
                    authnResponse.setStatus(AuthnTransactionStatus.SUCCESS);
                    authnResponse.setMessage("RSA validation successful.");
                    break;
                case DENIED:
                    LOGGER.debug("RSA denied");
                    authnResponse.setStatus(AuthnTransactionStatus.DENIED);
                    authnResponse.setMessage("RSA validation denied.");
                    LOGGER.debug("auth response: {}", authnResponse);
                    break;
                case ERROR:
                    authnResponse.setStatus(AuthnTransactionStatus.ERROR);
                    // The ERROR message comes from the transaction context rather than a fixed
                    // text.
                    authnResponse.setMessage(context.getMessage());
                    break;
                default:
                    authnResponse.setStatus(AuthnTransactionStatus.FAILED);
                    authnResponse.setMessage("RSA validation failed.");
                    break;
            }
        } else {
            authnResponse.setStatus(AuthnTransactionStatus.IN_PROGRESS);
            authnResponse.setMessage("RSA validation is in progress.");
        }

        context.setStatus(authnResponse.getStatus());
        context.setMessage(authnResponse.getMessage());
        return authnResponse;
    }
}
