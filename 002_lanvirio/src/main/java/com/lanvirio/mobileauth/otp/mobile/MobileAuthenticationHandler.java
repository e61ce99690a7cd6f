/*
 * Manages mobile-device authentication for end users: it reads and writes device registrations
 * through the DAO, builds push requests carrying the OTP and optional number-matching digits, and
 * sends them either to a cloud endpoint as JSON or directly through PushNotificationUtil. It also
 * answers polling calls by checking the static MobileAuthenticationRegistry and OtpTokenRegistry,
 * both keyed by EndUserKey, and clears their entries on success, timeout or invalid state.
 * Push-received callbacks are turned into MFA audit records tied to the OTP context's request
 * UUID. The collaborators are injected through setters and must be wired before any method that
 * uses them is called.
 */
package com.lanvirio.mobileauth.otp.mobile;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.module.SimpleModule;
import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditStore;
import com.lanvirio.audit.dto.IAuditStatus;
import com.lanvirio.audit.dto.MFAAudit;
import com.lanvirio.audit.dto.deserializer.IAuditStatusDeserializer;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.business.CustomerOptionsHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.OtpTokenRegistry;
import com.lanvirio.mobileauth.otp.dao.EndUserActionStatusDao;
import com.lanvirio.mobileauth.otp.dao.MobileAuthenticationDao;
import com.lanvirio.mobileauth.otp.data.session.EndUserKey;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.data.session.MobileAuthenticationStatus;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BasicRestServiceRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.NumberMatchingToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.MobileAuthentication;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;

import javax.validation.constraints.NotNull;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.hc.core5.http.ContentType;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ServletActionContext;

/**
 * All collaborators arrive through setters rather than a constructor, so each DAO and handler
 * field is null until wired, and any method that touches an unset one throws NullPointerException.
 */
public class MobileAuthenticationHandler {

    private static final Logger LOGGER = LogManager.getLogger(MobileAuthenticationHandler.class.getName());
    /**
     * DAO for the stored mobile registration rows; nearly every public method below delegates to
     * it.
     */
    private MobileAuthenticationDao mobileAuthenticationDao;
    private EndUserHandler userHandler;
    private EndUserActionStatusDao endUserActionStatusDao;

    /**
     * Used to read per-customer options, here number matching and the BIOMETRIC_ENABLED flag;
     * Lombok generates its getter and setter.
     */
    @Getter
    @Setter
    private CustomerOptionsHandler customerOptionsHandler;

    /**
     * The DAO returns a Boolean that is auto-unboxed on return, so a null from the DAO would raise
     * NullPointerException here rather than read as false.
     */
    public boolean isRegisteredForMobileAuthentication(Long customerId, Long userId) {
        Boolean isRegistered = mobileAuthenticationDao.isRegisteredForMobileAuthentication(customerId, userId);

        LOGGER.debug("Is registered for Mobile Authentication:- {}", isRegistered);

        return isRegistered;
    }

    /**
     * Same unboxing rule as the mobile check, applied to the voice registration lookup.
     */
    public boolean isRegisteredForVoiceAuthentication(Long customerId, Long userId) {
        Boolean isRegistered = mobileAuthenticationDao.isRegisteredForVoiceAuthentication(customerId, userId);

        LOGGER.debug("Is registered for Voice Authentication:- {}", isRegistered);

        return isRegistered;
    }

    /**
     * The identifier may be a username, email or phone; it is first resolved to an EndUser, and
     * the registration is then loaded by that user's numeric id. The third argument is the flag
     * that the pass-through method further down names throwException.
     */
    public MobileAuthentication getRegisteredMobile(Long customerId, String endUserEmail) {

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, endUserEmail, true);
        return mobileAuthenticationDao.getMobileAuthentication(customerId, endUser.getUserId());
    }
    /**
     * Overload for callers that already hold the numeric user id, so no user lookup is done.
     */
    public MobileAuthentication getRegisteredMobile(Long customerId, Long userId){

        return   mobileAuthenticationDao.getMobileAuthentication(customerId,userId);

    }
    /**
     * Besides returning the registration, this resolves the end user from the audit's customer id
     * and email, attaches the user's role, and stores the user on the context's challenge request,
     * so the context is changed as a side effect and its challenge request must be non-null.
     */
    public MobileAuthentication getRegisteredMobile(GenerateOtpContext generateOtpContext) {
        Long customerId = generateOtpContext.getGenerateOtpAudit().getCustomerId();

        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, generateOtpContext.getGenerateOtpAudit().getEndUserEmail(), true);
        Long userId=   endUser.getUserId();

        endUser.setRole(userHandler.getRole(customerId, userId));

        generateOtpContext.getChallengeRequest().setEndUser(endUser);


        return mobileAuthenticationDao.getMobileAuthentication(customerId, userId);
    }

    /**
     * Inserts or updates the registration, then resets the user's action-status flags: unlock and
     * wipe are switched off and mobile auth is switched on, all keyed by the customerId argument
     * and the email held in mobileAuth.
     */
    public void saveSecret(Long customerId, EndUser endUser, MobileAuthentication mobileAuth) {
        LOGGER.debug("MobileAuthenticationHandler saveSecret");

        // The existence check reads mobileAuth's own customer and user ids before they are
        // overwritten from endUser by the helper in the write calls below.
        if(isRegisteredForMobileAuthentication(mobileAuth.getCustomerId(), mobileAuth.getUserId()))
        {
            LOGGER.debug("Updating Mobile authentication secret key...");
            mobileAuthenticationDao.updateMobile(updateMobileAuthenticationWithUserAndCustomerId(endUser.getCustomerId() ,endUser.getUserId(), endUser.getGuid(), mobileAuth));
        }
        else {
            LOGGER.debug("Inserting Mobile authentication secret key.....");
            mobileAuthenticationDao.insertMobileAuthentication(updateMobileAuthenticationWithUserAndCustomerId(endUser.getCustomerId() ,endUser.getUserId(), endUser.getGuid(), mobileAuth));
        }

        endUserActionStatusDao.setUnlockEnabledOnActionStatus(customerId, mobileAuth.getEndUserEmail(), Boolean.FALSE);
        endUserActionStatusDao.setWipeEnabledOnActionStatus(customerId, mobileAuth.getEndUserEmail(), Boolean.FALSE);
        endUserActionStatusDao.setUnlockEnabledOnActionStatus(customerId, mobileAuth.getEndUserEmail(), Boolean.FALSE);
        endUserActionStatusDao.setMobileAuthEnabledOnActionStatus(customerId, mobileAuth.getEndUserEmail(), Boolean.TRUE);
    }

    /**
     * Mutates and returns the same instance, so the caller's object carries endUser's ids and guid
     * after saveSecret.
     */
    private MobileAuthentication updateMobileAuthenticationWithUserAndCustomerId(Long customerId, Long endUserId, String guid, MobileAuthentication mobileAuthentication){
        mobileAuthentication.setCustomerId(customerId);
        mobileAuthentication.setUserId(endUserId);
        mobileAuthentication.setGuid(guid);

        return mobileAuthentication;
    }


    /**
     * Polling endpoint for a pending mobile validation: it returns SUCCESS once, an in-progress
     * response with the current code while pending, or ERROR with the exception message on timeout
     * or invalid state.
     */
    public MobileRegistrationResponse pollMobileValidation(BasicRestServiceRequest request, String email) {

        try {

            // The registries are keyed by EndUserKey; only the customer key and user key are
            // filled here, and the same key is used for every lookup and removal below.
            EndUserKey endUser = new EndUserKey(request.getCustomerKeyAsLong(), request.getUserKey(), null, null);
            // Throws BusinessException when no registry entry exists or the OTP has expired; the
            // catch at the end converts that into an ERROR response instead of propagating it.
            checkIfValidValidationRequest(endUser,email);

            MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUser);
            LOGGER.debug("Status from registry: "+status);
            // Requests are valid for five minutes from their start: a start time of 1,000,000 ms
            // gives an expiry of 1,000,000 + 300,000 = 1,300,000 ms.
            Long expiryTime = (status.getStartTimestamp().getTime()) + (5*60*1000);


            // On timeout the registry entry is dropped and the OTP context is audited as IGNORED
            // before the exception is thrown.
            if(System.currentTimeMillis()>expiryTime){
                MobileAuthenticationRegistry.removeRequest(endUser);
                LOGGER.debug("Validation request timed out - "+endUser.getEndUserKey());
                GenerateOtpContext generateOtpContext = OtpTokenRegistry.getOtpTokenContext(endUser);
                generateOtpContext.sendMFAAuditRequestData(AuditStatus.AuditSubStatus.IGNORED);
                throw new BusinessException(Messages.getMessage("error.mobile.validation.timed.out"),BusinessErrorCode.REQUEST_TIMED_OUT);
            }

            // The entry is removed on success, so a later poll with the same key finds no status
            // and gets an invalid-request ERROR from checkIfValidRequest.
            if(status.getStatusCode()==RegistrationStatus.SUCCESS){
                MobileAuthenticationRegistry.removeRequest(endUser);
                MobileRegistrationResponse response= new MobileRegistrationResponse(request.getCustomerKey(), request.getUserKey(), null, "Validation successful.", null, RegistrationStatus.SUCCESS);
                LOGGER.debug("MobileAuthenticationResponse: " + response);
                return response;

            }else{
                // Any non-success status is passed through unchanged and the entry stays in the
                // registry, so the client can keep polling.
                MobileRegistrationResponse response= new MobileRegistrationResponse(request.getCustomerKey(), request.getUserKey(), null, "Validation in progress.", null, status.getStatusCode());
                LOGGER.debug("MobileAuthenticationResponse: " + response);
                return response;

            }

        } catch (SystemException | BusinessException e) {
            // Only SystemException and BusinessException are turned into responses; other runtime
            // exceptions propagate to the caller.
            MobileRegistrationResponse response= new MobileRegistrationResponse(request.getCustomerKey(), request.getUserKey(), null, e.getMessage(), null, RegistrationStatus.ERROR);
            LOGGER.debug("MobileAuthenticationResponse: " + response);
            return response;
        }

    }

    /**
     * Throws INVALID_MOBILE_AUTHENTICATION_REQUEST when the registry has no status for the
     * customer and end-user key pair.
     */
    private void checkIfValidRequest(long customerKey, String endUserEmail) {
        EndUserKey endUser = new EndUserKey(customerKey, endUserEmail, null, null);
        MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUser);
        if(Objects.equals(status, null)){
            LOGGER.debug("Invalid Mobile request."+endUser);
            throw new BusinessException(Messages.getMessage("error.mobile.authentication.invalid.request"), BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
        }

    }

    /**
     * Checks in order: a registry entry exists, an OTP context can be found, and that context's
     * OTP has not expired; each failure clears the relevant registry state before throwing.
     */
    private void checkIfValidValidationRequest(EndUserKey endUser, String email) {
        checkIfValidRequest(endUser.getCustomerId(), endUser.getEndUserKey());
        // When the plain key finds no OTP context and an email was supplied, a second lookup uses
        // a five-argument key with that email in the third position.
        GenerateOtpContext context = OtpTokenRegistry.getOtpTokenContext(endUser);
        if(context==null && email!=null){
            EndUserKey endUserKeyTemp = new EndUserKey(endUser.getCustomerId(), endUser.getEndUserId(), email, endUser.getPhone(), endUser.getEmail());
            context = OtpTokenRegistry.getOtpTokenContext(endUserKeyTemp);
        }

        // The status was just confirmed present by the check above, which is what lets the status
        // code be read here.
        MobileAuthenticationStatus status = MobileAuthenticationRegistry.getRequestStatus(endUser);

        // A missing OTP context is accepted only once the status is already SUCCESS; otherwise the
        // pending request is removed and rejected.
        if(Objects.equals(context, null) && status.getStatusCode()!=RegistrationStatus.SUCCESS){
            LOGGER.debug("Invalid Mobile validation request. "+endUser);
            MobileAuthenticationRegistry.removeRequest(endUser);
            throw new BusinessException(Messages.getMessage("error.mobile.authentication.invalid.request"), BusinessErrorCode.INVALID_MOBILE_AUTHENTICATION_REQUEST);
        }
        if(!Objects.equals(context, null)){
            // Expiry is judged by the OTP's own expiration timestamp, separate from the
            // five-minute window applied in pollMobileValidation.
            boolean isExpiredToken = TransactionalUUID.isTimestampInThePast(context.getGenerateOtpAudit().getOtpExpirationDttm().getTime());
            if (isExpiredToken){
                // Both registries are cleared on expiry; the OTP entry is removed while its authn
                // transaction is marked FAILED with the timeout message.
                OtpTokenRegistry.removeOtpTokenContextAndUpdateAuthnContext(endUser, context.getRequestUuid(), AuthnTransactionStatus.FAILED, Messages.getMessage("error.mobile.validation.timed.out"), null);
                MobileAuthenticationRegistry.removeRequest(endUser);
                LOGGER.debug("Mobile authentication request timed Out. Removed request from registries. "+endUser);
                throw new BusinessException(Messages.getMessage("error.mobile.validation.timed.out"), BusinessErrorCode.REQUEST_TIMED_OUT);
            }
        }

    }


    /**
     * Every Throwable is caught and attached to the returned response as a SystemException with
     * SEND_PUSH_ERROR, so callers must inspect the response rather than rely on a thrown
     * exception.
     */
    public PushNotificationsResponse sendPushNotification(GenerateOtpContext otpContext) throws SystemException {
        LOGGER.debug("MobileAuthenticationHandler sendPushNotification");
        PushNotificationsResponse pushNotificationsResponse = new PushNotificationsResponse();
        try {
            // This overload also stores the resolved end user on the context's challenge request.
            MobileAuthentication mobile = getRegisteredMobile(otpContext);
            MobilePushRequest request = getMobilePushRequest(otpContext, "PUSH");
            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(otpContext.getGenerateOtpAudit().getCustomerId());
            // The option may be missing; Boolean.parseBoolean(null) yields false, so an absent
            // DISABLE_IP_HEADERS setting reads as false when the IP is resolved.
            String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

            request.setGuid(mobile.getGuid());

            // On-premise builds forward the request to the cloud service rather than pushing
            // directly, adding the device's registration id and type that the cloud needs.
            if(ComponentAccessor.getSystemInfo().isOnPremiseBuild())
            {
                request.setRegistrationId(mobile.getRegistrationId());
                request.setDeviceType(mobile.getDeviceType());

                ObjectMapper mapper = new ObjectMapper();
                // Null fields are left out of the JSON, and the IAuditStatus deserializer lets the
                // cloud's response, which may hold that interface type, be read back into
                // PushNotificationsResponse.
                mapper.setSerializationInclusion(JsonInclude.Include.NON_NULL);
                SimpleModule module = new SimpleModule();
                module.addDeserializer(IAuditStatus.class, new IAuditStatusDeserializer(AuditStatus.getAllStatuses()));
                mapper.registerModule(module);
                String data = mapper.writer().writeValueAsString(request);

                pushNotificationsResponse = mapper.readValue(Http5Utils.sendPostRequest(PropertiesRegistry.getProperty("cloud-url") + "/mobile/send-push-request-to-cloud", data, ContentType.APPLICATION_JSON, null), PushNotificationsResponse.class);
            }else {
                // An IP already on the challenge request takes priority; only when it is null is
                // the IP taken from the current servlet request, and the chosen value is also
                // recorded on the current audit.
                String ip = otpContext.getChallengeRequest().getIpAddress()==null ? Utility.getIpAddress(ServletActionContext.getRequest(),Boolean.parseBoolean(isIPHeaderOptionEnabled)) : otpContext.getChallengeRequest().getIpAddress();
                AuditManager.getAudit().setClientIp(ip);

                LOGGER.debug("Device Type is {}", mobile.getDeviceType());
                // The device type is compared case-insensitively, so "android" and "Android" both
                // count as Android.
                Boolean isAndroid = StringUtils.equalsIgnoreCase(mobile.getDeviceType(), "ANDROID");

                pushNotificationsResponse = PushNotificationUtil.sendPush(request, mobile.getDeviceType(), mobile.getRegistrationId(), isAndroid, ip);
            }

        } catch (Throwable t) {
            LOGGER.error(t.getMessage(), t);
            pushNotificationsResponse.setException((new SystemException("Error sending the push notification ", t, SystemErrorCode.SEND_PUSH_ERROR)));
        }
        return pushNotificationsResponse;
    }

    /**
     * Unlike sendPushNotification, failures here are rethrown as SystemException, and the
     * registration is found through the external end-user id via the email-based lookup.
     */
    public void sendVoiceAuthenticationPush(GenerateOtpContext context) {

        try {

            HashMap<String, String> customerOptions = OptionsHandlerProvider.getAllCustomerOptions(context.getGenerateOtpAudit().getCustomerId());
            String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());

            MobileAuthentication mobile = getRegisteredMobile(context.getGenerateOtpAudit().getCustomerId(), context.getGenerateOtpAudit().getExternalEndUserId());
            MobilePushRequest request = getMobilePushRequest(context, "VOICE");
            // The Android flag is passed as false, and the IP always comes from the current
            // servlet request.
            PushNotificationUtil.sendPush(request, mobile.getDeviceType(), mobile.getRegistrationId(), false, Utility.getIpAddress(ServletActionContext.getRequest(),Boolean.parseBoolean(isIPHeaderOptionEnabled)));
        } catch (Throwable t) {
            throw new SystemException("Error sending the voice auth push notification ", t, SystemErrorCode.SEND_PUSH_ERROR);
        }
    }

    /**
     * Builds the payload shared by push and voice sends from the context's audit data and OTP
     * token; the context's OTP token must be present.
     */
    public MobilePushRequest getMobilePushRequest(GenerateOtpContext context, String authType) {
        String customerKey = context.getGenerateOtpAudit().getCustomerId().toString();
        String userKey = context.getGenerateOtpAudit().getEndUserEmail();

        String otp = context.getOtpToken().getOtp();

        List<Integer> shuffledNumbersForNumberMatching = null;

        String pushNotificationsAuthType = AuthenticationType.PUSH_NOTIFICATIONS.getType();
        String preferredDeliveryAuthType = context.getPreferredDeliveryType() != null ? context.getPreferredDeliveryType().getType() : null;
        String challengeAuthType = context.getChallengeRequest() != null ? context.getChallengeRequest().getAuthType() : null;

        // Shuffled digits are included only when push is either the preferred delivery type or the
        // challenge's auth type and the customer has number matching enabled for this transaction
        // type; otherwise the list stays null.
        if ((pushNotificationsAuthType.equals(preferredDeliveryAuthType) || pushNotificationsAuthType.equals(challengeAuthType)) &&
                customerOptionsHandler.isNumberMatchingEnabledForNonRadiusTransaction(Long.valueOf(customerKey), context.getTransactionType())) {

            NumberMatchingToken numberMatchingToken = context.getNumberMatchingToken();
            // Number matching can be enabled while the context has no token yet; in that case no
            // digits are sent.
            if(numberMatchingToken!=null){
                shuffledNumbersForNumberMatching = context.getNumberMatchingToken().getShuffledNumbers();
            }

        }

        String transactionName = context.getGenerateOtpAudit().getTransactionDetails();

        // Long transaction names are cut to 27 characters followed by "..."
        if(StringUtils.isNotBlank(transactionName)){
            // Names longer than 30 characters become 30 exactly: a 40-character name keeps its
            // first 27 characters plus "...", while a 30-character name is left unchanged.
            transactionName = transactionName.length() > 30 ? transactionName.substring(0, 27) + "..." : transactionName;
        }

        MobilePushRequest request = new MobilePushRequest(customerKey, new RequestUser(userKey, null, null), otp, transactionName, authType, "", "",null, shuffledNumbersForNumberMatching);
        // Boolean.valueOf(String) is true only for "true" in any letter case, so a missing or
        // other option value disables biometrics.
        request.setIsBiometric(Boolean.valueOf(customerOptionsHandler.getCustomerOptionValue(Long.valueOf(customerKey), "BIOMETRIC_ENABLED")));
        return request;

    }

    /**
     * Records a device's report that a push arrived: the request is validated, turned into an MFA
     * audit linked to the OTP context's request UUID, and written through AuditManager, always
     * returning a response rather than throwing.
     */
    public PushNotificationReceivedAuditResponse updatePushNotificationStatus(PushNotificationReceivedAuditRequest request) {
        // Validate the request
        try {
            // validateRequest dereferences the request, so a null request fails here and is
            // answered with a null username.
            validateRequest(request);
        } catch (Exception ex) {
            // Extracting username safely in case request is null
            String username = Optional.ofNullable(request)
                    .map(PushNotificationReceivedAuditRequest::getUsername)
                    .orElse(null);

            LOGGER.error("Validation failed for request, username={}", username, ex);

            return new PushNotificationReceivedAuditResponse(
                    username,
                    Messages.getMessage("msg.push.notification.update.api.missing.field"),
                    StatusCode.FAILED
            );
        }
        try {
            MFAAudit mfaAudit = getMfaAudit(request);
            // respondedAt is set only for a RECEIVED status; any other status is audited as FAILED
            // without a response time.
            if (AuditStatus.RECEIVED.name().equalsIgnoreCase(request.getStatus())) {
                Timestamp timestamp = Utility.convertUTCStringToTimeStamp(request.getTimeStamp());
                mfaAudit.setRespondedAt(timestamp);
                LOGGER.debug("Set respondedAt to: {}", timestamp);
            }

            // Write audit record
            RabbitMQAuditWriter rabbitMQAuditWriter = StaticContextHolder.getBean(RabbitMQAuditWriter.class);
            // The AuditManager is built with the RabbitMQ writer before writeAudits is called
            // statically; the instance itself is not stored.
            new AuditManager(rabbitMQAuditWriter);

            AuditManager.writeAudits(mfaAudit);

            return new PushNotificationReceivedAuditResponse(
                    request == null ? null : request.getUsername(),
                    Messages.getMessage("msg.push.notification.update.api.audit.success"),
                    StatusCode.SUCCESS
            );

        } catch (Exception auditException) {
            // Log audit failure and return FAILED
            LOGGER.error("Failed to log audit for transaction {}, but transaction was processed successfully", request == null ? null : request.getUsername(), auditException);
            // Any failure here, including a missing OTP context or an unparsable timestamp, yields
            // a FAILED response with the audit-failed message.
            return new PushNotificationReceivedAuditResponse(
                    request == null ? null : request.getUsername(),
                    Messages.getMessage("msg.push.notification.update.api.audit.failed"),
                    StatusCode.FAILED
            );
        }
    }

    /**
     * The detailed list of missing fields is only logged; the thrown exception carries the generic
     * missing-field message. If customerId is null and status is blank, the log reads "Invalid
     * request. Missing parameters: customerId, status, ".
     */
    private void validateRequest(PushNotificationReceivedAuditRequest request) {
        if (request.getCustomerId() == null || StringUtils.isBlank(request.getUsername()) || StringUtils.isBlank(request.getStatus())
                || StringUtils.isBlank(request.getTimeStamp())) {

            StringBuilder missingParams = new StringBuilder("Invalid request. Missing parameters: ");
            if (request.getCustomerId() == null) {
                missingParams.append("customerId, ");
            }
            if (StringUtils.isBlank(request.getUsername())) {
                missingParams.append("username, ");
            }
            if (StringUtils.isBlank(request.getStatus())) {
                missingParams.append("status, ");
            }
            if (StringUtils.isBlank(request.getTimeStamp())) {
                missingParams.append("timeStamp,");
            }

            LOGGER.error("Push notification audit request validation failed: {}", missingParams);
            throw new BusinessException(Messages.getMessage("msg.push.notification.update.api.missing.field"),
                    BusinessErrorCode.INVALID_QUERY_PARAMETER);
        }

    }

    /**
     * Status mapping is case-insensitive and two-valued: "received" becomes RECEIVED, while any
     * other value such as "DECLINED" becomes FAILED. Any exception, including those from the
     * context lookup, is rewrapped as SystemException with SEND_PUSH_ERROR.
     */
    @NotNull
    private MFAAudit getMfaAudit(PushNotificationReceivedAuditRequest request) {
        try {
            String status = request.getStatus();
            AuditStatus auditStatus = AuditStatus.RECEIVED.name().equalsIgnoreCase(status)
                    ? AuditStatus.RECEIVED
                    : AuditStatus.FAILED;

            Audit audit = new Audit();
            // The audit message is resolved from the push-notification message key, the chosen
            // status name and the customer id as text.
            String message = MessageResolver.resolveMessage(AuthenticationType.PUSH_NOTIFICATIONS.getMessageKey(), auditStatus.name(), String.valueOf(request.getCustomerId()));
            audit.setAuditStatus(auditStatus, message);
            audit.setCustomerId(request.getCustomerId());

            LOGGER.debug("getMfaAudit(): Audit details: {}", audit);

            String transactionId = getRequestUuidFromContext(request);

            LOGGER.debug("Setting transactionId from context: {}", transactionId);

            AuditStore auditStore = new AuditStore("mfa.push.notifications");
            auditStore.setTxnId(transactionId);

            return new MFAAudit(audit, auditStore);

        } catch (Exception e) {
            LOGGER.error("Failed to create MFA audit object for user: {}", request.getUsername(), e);
            throw new SystemException("Failed to create MFA audit object", e, SystemErrorCode.SEND_PUSH_ERROR);
        }
    }

    /**
     * The transaction id comes from the live OTP context, so this works only while the OTP context
     * for this customer and username is still registered; a missing context or a blank UUID throws
     * SystemException.
     */
    private String getRequestUuidFromContext(PushNotificationReceivedAuditRequest request) {
        EndUserKey endUserKey = new EndUserKey(request.getCustomerId(), request.getUsername(), null, null);

        LOGGER.debug("Looking up context with EndUserKey: {}", endUserKey);

        // Get the context from OtpTokenRegistry
        GenerateOtpContext context = OtpTokenRegistry.getOtpTokenContext(endUserKey);

        if (context == null) {
            LOGGER.error("No OTP context found for user: {}", request.getUsername());
            throw new SystemException("No OTP context found for user: " + request.getUsername(), SystemErrorCode.SEND_PUSH_ERROR);
        }

        String requestUuid = context.getGenerateOtpAudit().getRequestUuid();
        if (StringUtils.isBlank(requestUuid)) {
            LOGGER.error("Request UUID is blank for user: {}", request.getUsername());
            throw new SystemException("Request UUID is blank for user: " + request.getUsername(), SystemErrorCode.SEND_PUSH_ERROR);
        }

        LOGGER.debug("Found requestUuid from context: {}", requestUuid);
        return requestUuid;
    }

    /**
     * Removes the single registration for the given customer and user.
     */
    public void  deleteMobileAuthentication(Long customerId, Long userId) {
        LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
        mobileAuthenticationDao.deleteMobileAuthentication(customerId,userId);
    }

    /**
     * Delegates the whole list to the DAO in one call rather than deleting per user.
     */
    public void deleteMultipleMobileAuthentications(List<EndUser> endUsers) {
		LOGGER.debug("MobileAuthenticationHandler deleteMobileAuthentication");
		mobileAuthenticationDao.deleteMultipleMobileAuthentications(endUsers);
    }


    /**
     * Removes registrations for all of the customer's end users at once.
     */
    public void deleteEndUsersMobileAuth(long customerId) {
        LOGGER.debug("Delete Mobile Auth of Customer's EndUsers");
        mobileAuthenticationDao.deleteEndUsersMobileAuth(customerId);
    }

    public boolean isGuidPresent(Long userId) {
        LOGGER.trace("Checking if Guid exists for userId: {}", userId);

        return mobileAuthenticationDao.isGuidPresent(userId);
    }

    /**
     * Ownership means the DAO finds a registration matching the user name, registration id and
     * device type together.
     */
    public boolean isUserDeviceOwner(String userName, String registrationId, String deviceType){
        LOGGER.debug("MobileAuthenticationHandler isUserDeviceOwner");
        return mobileAuthenticationDao.isUserDeviceOwner(userName, registrationId, deviceType);
    }

    public boolean isEncryptionSupported(String registrationId){
        LOGGER.debug("MobileAuthenticationHandler isEncryptionSupported: Registration ID: " + registrationId);
        return mobileAuthenticationDao.isEncryptionSupported(registrationId);
    }

    public void updateRefreshedFcmToken(String endUserEmail, String updatedFcmToken){
        LOGGER.debug("MobileAuthenticationHandler updateRefreshedFcmToken");
        mobileAuthenticationDao.updateRefreshedFcmToken(endUserEmail, updatedFcmToken);
    }

    /**
     * Each user in the array is checked separately and only device owners have their version
     * updated; an empty array does nothing.
     */
    public void updateAppVersion(String[] usersList, String mobileRegistrationId, String deviceType, String version){
        LOGGER.debug("MobileAuthenticationHandler updateAppVersion");
        for (int i = 0; i < usersList.length; i++) {
            if (isUserDeviceOwner(usersList[i], mobileRegistrationId, deviceType)) {
                LOGGER.debug("User is device owner: Updating App Version");
                mobileAuthenticationDao.updateAppVersion(usersList[i], deviceType, version);
            } else {
                LOGGER.debug("User is not device owner. Skipping");
            }
        }
    }
    /**
     * Setters used for wiring; see the class comment on the order they must run in.
     */
    public void setMobileAuthenticationDao(MobileAuthenticationDao mobileAuthenticationDao) {
        this.mobileAuthenticationDao = mobileAuthenticationDao;
    }

    public void setUserHandler(EndUserHandler userHandler) {
        this.userHandler = userHandler;
    }

    public void setEndUserActionStatusDao(EndUserActionStatusDao endUserActionStatusDao) {
        this.endUserActionStatusDao = endUserActionStatusDao;
    }

    /**
     * Plain pass-through to the user handler, exposing the same lookup that this class uses
     * internally.
     */
    public EndUser getEndUserByEmailUsernamePhone(Long customerId,String username,Boolean throwException ){
       return userHandler.getEndUserByUsernameOrEmailOrPhone(customerId,username,throwException);
    }

    /**
     * Returns the DAO's count unchanged; -1 signals an exception, which keeps it apart from a
     * legitimate 0.
     */
    public Integer updateRefreshedFcmTokenForApple(String endUserEmail, String updatedFcmToken,String oldDeviceToken) {
        try {
            LOGGER.debug("MobileAuthenticationHandler updateRefreshedFcmTokenForApple endUserEmail : {}, updatedFcmToken : {}, oldDeviceToken : {}",endUserEmail,updatedFcmToken,oldDeviceToken);
            return mobileAuthenticationDao.updateRefreshedFcmTokenApple(endUserEmail, updatedFcmToken,oldDeviceToken);
        } catch (Exception e) {
            LOGGER.error("Error updating refreshed FCM token for Apple", e);
            return -1;
        }
    }
    /**
     * Maps the DAO result to a status string: 0 gives FAILED, any other count gives SUCCESS, and
     * an exception gives INTERNAL_SERVER_ERROR. A null count fails during unboxing and therefore
     * also ends as INTERNAL_SERVER_ERROR.
     */
    public String updateDeviceTypeAndTokenForApple(DeviceTypeUpdateRequest deviceTypeUpdateRequest) {
        try {
            LOGGER.debug("MobileAuthenticationHandler updateDeviceTypeAndTokenForApple");
            Integer value =  mobileAuthenticationDao.updateDeviceTypeAndTokenApple(deviceTypeUpdateRequest.getGuid(),
                    deviceTypeUpdateRequest.getUserEmail(), deviceTypeUpdateRequest.getRegistrationID(), deviceTypeUpdateRequest.getOldFcmToken(), deviceTypeUpdateRequest.getNewDeviceType(),deviceTypeUpdateRequest.getCustomerId());
            if( value == 0){
                return StatusCode.FAILED.toString();
            }
            return StatusCode.SUCCESS.toString();
        } catch (Exception e) {
            LOGGER.error("Error updating DeviceType and Token for IOS", e);
            return StatusCode.INTERNAL_SERVER_ERROR.toString();
        }
    }

    /**
     * Same status mapping as the Apple variant, using the DAO's non-Apple update.
     */
    public String updateDeviceTypeAndToken(DeviceTypeUpdateRequest deviceTypeUpdateRequest) {
        try {
            LOGGER.debug("MobileAuthenticationHandler updateDeviceTypeAndToken");
            Integer value =  mobileAuthenticationDao.updateDeviceTypeAndToken(deviceTypeUpdateRequest.getGuid(),
                    deviceTypeUpdateRequest.getUserEmail(), deviceTypeUpdateRequest.getRegistrationID(), deviceTypeUpdateRequest.getOldFcmToken(), deviceTypeUpdateRequest.getNewDeviceType(),deviceTypeUpdateRequest.getCustomerId());
            if( value == 0){
                return StatusCode.FAILED.toString();
            }
            return StatusCode.SUCCESS.toString();
        } catch (Exception e) {
            LOGGER.error("Error updating DeviceType and Token for ANDROID", e);
            return StatusCode.INTERNAL_SERVER_ERROR.toString();
        }
    }

    /**
     * Builds a map from customer id to biometric flag for soft tokens; null ids and repeated ids
     * are skipped, so [5, null, 5] queries the option once.
     */
    public BiometricsForSoftTokenResponse getBiometricsForToken(BiometricsForSoftTokenRequest request) {
        try {
            LOGGER.debug("Fetching biometric configuration for soft token");
            List<Long> customerIds = request.getCustomerIds();

            BiometricsForSoftTokenResponse response = new BiometricsForSoftTokenResponse();

            for (Long customerId : customerIds) {
                if (customerId == null || response.getBiometricValue().containsKey(customerId)) {
                    continue;
                }
                String option = customerOptionsHandler.getCustomerOptionValue(customerId, "BIOMETRIC_ENABLED");
                response.getBiometricValue().put(customerId, Boolean.parseBoolean(option));
            }
            // An empty map, from an empty list or only null ids, is reported as FAILED; a null
            // list throws, is caught below and is reported as INTERNAL_SERVER_ERROR.
            response.setStatusCode(response.getBiometricValue().isEmpty()? StatusCode.FAILED.toString() :  StatusCode.SUCCESS.toString());
            return response;
        } catch (Exception e) {
            LOGGER.error("Error getting Biometrics for Soft Token", e);
            BiometricsForSoftTokenResponse response = new BiometricsForSoftTokenResponse();
            response.setStatusCode(StatusCode.INTERNAL_SERVER_ERROR.toString());
            return response;
        }
    }
}
