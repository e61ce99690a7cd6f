/*
 * Holds the state of one OTP generation request and moves it through its steps by handing each
 * step to the current GenerateOtpStatus value, which returns the status to move to. Both
 * constructors lower-case the user identifier, build a GenerateOtpAudit snapshot, seed the email
 * and phone delivery contacts, and start at NEW. Each step method passes this context to the
 * same-named method on status, and setStatus copies the returned status into the audit's
 * current-status field. Which steps may follow which is decided by the GenerateOtpStatus values.
 * The preference predicates sort preferredDeliveryType into channels, and sendMFAAuditRequestData
 * writes a separate MFA audit message over RabbitMQ.
 */
package com.lanvirio.mobileauth.otp.data.session;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.dto.Audit;
import com.lanvirio.audit.dto.AuditStore;
import com.lanvirio.audit.dto.DefaultAuditStatus;
import com.lanvirio.audit.dto.IAuditStatus;
import com.lanvirio.audit.dto.MFAAudit;
import com.lanvirio.audit.utility.MessageResolver;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.data.enums.GenerateOtpStatus;
import com.lanvirio.mobileauth.otp.loaders.CorrelationIdHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnChallengeRequest;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.RsaTokenMfa;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DeliveryStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.NumberMatchingToken;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpToken;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.kba.KbaQuestionAnswer;
import com.lanvirio.mobileauth.otp.loaders.pattern.matching.GridPatternOtp;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.Serializable;
import java.util.List;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * State machine for 'Generate OTP' flow. Methods are '1-1' to state of {@link GenerateOtpStatus}.
 *
 * @see GenerateOtpStatus
 */

@Getter
@Setter
public class GenerateOtpContext implements Serializable, OtpContext {

    private static final long serialVersionUID = 1L;

    /**
     * Audit record built once in the constructor. getEndUserKey, getRequestUuid and the
     * delivery-status updates read customer id, user key, phone, email and timestamps back from
     * it.
     */
    @Getter
    private final GenerateOtpAudit generateOtpAudit;
    /**
     * Only the GenerateOtpRequest constructor assigns this; the challenge-request constructor
     * leaves it at FALSE.
     */
    private Boolean isTestConfigurationFlow = Boolean.FALSE;
    private GenerateOtpStatus status;
    private OtpToken otpToken;
    private NumberMatchingToken numberMatchingToken;
    private String transactionType;
    private String responseToken;
    private String transactionId;
    /**
     * Both DeliveryStatus objects live as long as the context. Their contacts are seeded at
     * construction and overwritten by updateEmailDeliveryStatus and updatePhoneDeliveryStatus.
     */
    private final DeliveryStatus emailDeliveryStatus = new DeliveryStatus();
    private final DeliveryStatus phoneDeliveryStatus = new DeliveryStatus();
    /**
     * Stays null when the request has a blank second-factor type, and then every is...Preferred
     * predicate returns false.
     */
    private AuthenticationType preferredDeliveryType;
    private String qrCode;
    private List<KbaQuestionAnswer> kbaQuestions;
    private AuthnChallengeRequest challengeRequest;
    private String language;
    private UUID logId;
    private String ipAddress;
    private GridPatternOtp gridPatternOtp;
    private RsaTokenMfa rsaTokenMfa;
    boolean existingEndUser = false;
    /**
     * These fields are package-private; the class-level Lombok annotations give them getters and
     * setters. customerSmsConfiguration is set by neither constructor, only through its setter.
     */
    SmtpConfiguration smtpConfiguration;
    CustomerSmsPreferences smsConfiguration;
    SmsConfiguration customerSmsConfiguration;
    EmailTemplate emailTemplate;
    SmsTemplate smsTemplate;

    /**
     * The defaults below are replaced in both constructors by request values, except
     * verifyEmailReachability, which only the challenge-request constructor assigns.
     */
    private boolean isLicenseCheckReq = true;
    private Boolean verifyEmailReachability = false;
    private Boolean isTransactionCheckReq = true;
    private static final Logger LOGGER = LogManager.getLogger(GenerateOtpContext.class.getName());

    public GenerateOtpContext(GenerateOtpRequest generateOtpRequest) {
        // Lower-cases the user key inside the caller's request object before the audit is built,
        // so the audit's externalEndUserId holds the lowered form ("JDoe" becomes "jdoe").
        // getUser() is dereferenced here, so the request must carry a user.
        generateOtpRequest.getUser().setUserKey(StringUtils.lowerCase(generateOtpRequest.getUser().getUserKey()));
        isTestConfigurationFlow = generateOtpRequest.getIsTestConfigurationFlow();
        // Only the delivery-prefs subtype carries SMS preferences and an SMS template; for a plain
        // request both stay null.
        if(generateOtpRequest instanceof GenerateOtpRequestWithDeliveryPrefs) {
            GenerateOtpRequestWithDeliveryPrefs otpRequest = (GenerateOtpRequestWithDeliveryPrefs) generateOtpRequest;
            smsConfiguration = otpRequest.getSmsConfiguration();
            smsTemplate = otpRequest.getSmsTemplate();
        }

        challengeRequest = new AuthnChallengeRequest(generateOtpRequest);

        // Runs after the lower-casing above, so the audit copies the normalized key.
        generateOtpAudit = createOtpAuditFromOtpRequest(generateOtpRequest);
        createDeliverStatusFromOtpRequest(generateOtpRequest);

        status = GenerateOtpStatus.NEW;

        isLicenseCheckReq = generateOtpRequest.isLicenseCheckReq();

        isTransactionCheckReq = generateOtpRequest.getIsTransactionCheckReq();
        // A blank alternate email such as " " is not copied, so the audit's alternate email stays
        // unset.
        if(!StringUtils.isBlank(generateOtpRequest.getUser().getAlternateEmail())){
            generateOtpAudit.setAlternateEmail(generateOtpRequest.getUser().getAlternateEmail());
        }
        // Maps the request's type string to an AuthenticationType; this drives the delivery
        // predicates below.
        if(!StringUtils.isBlank(generateOtpRequest.getSecondFactorAuthType())){
            this.preferredDeliveryType = AuthenticationType.getAuthenticationType(generateOtpRequest.getSecondFactorAuthType()) ;
        }
    }

    public GenerateOtpContext(AuthnChallengeRequest challengeRequest) {
        // Only the challenge's username is lower-cased here. The embedded request's user key is
        // copied into the audit as it stands.
        challengeRequest.setUsername(StringUtils.lowerCase(challengeRequest.getUsername()));
        this.challengeRequest = challengeRequest;

        GenerateOtpRequestWithDeliveryPrefs generateOtpRequest = challengeRequest.getGenerateOtpRequest();
        generateOtpAudit = createOtpAuditFromOtpRequest(generateOtpRequest);
        // Copies the challenge's alternate email into the embedded request's user before the
        // delivery contacts are seeded. createDeliverStatusFromOtpRequest tests the request's own
        // second-factor type, so the email contact only switches to this address when that type is
        // also ALTERNATE_EMAIL.
        if(AuthenticationType.ALTERNATE_EMAIL.getType().equals(challengeRequest.getAuthType()) && StringUtils.isNotBlank(challengeRequest.getAlternateEmail())) {
            generateOtpRequest.getUser().setAlternateEmail(challengeRequest.getAlternateEmail());
        }
        createDeliverStatusFromOtpRequest(generateOtpRequest);

        status = GenerateOtpStatus.NEW;
        // Carries the mail and SMS settings and templates from the embedded request into this
        // context.
        smtpConfiguration = generateOtpRequest.getSmtpConfiguration();
        smsConfiguration = generateOtpRequest.getSmsConfiguration();
        emailTemplate = generateOtpRequest.getEmailTemplate();
        smsTemplate = generateOtpRequest.getSmsTemplate();
        isLicenseCheckReq = generateOtpRequest.isLicenseCheckReq();
        isTransactionCheckReq = generateOtpRequest.getIsTransactionCheckReq();
        language = challengeRequest.getLocale();
        verifyEmailReachability = challengeRequest.getVerifyEmailReachability();
        ipAddress = challengeRequest.getIpAddress();
        if(!StringUtils.isBlank(challengeRequest.getAlternateEmail())){
            generateOtpAudit.setAlternateEmail(challengeRequest.getAlternateEmail());
        }
        transactionType = challengeRequest.getTransactionType();
        if(!StringUtils.isBlank(generateOtpRequest.getSecondFactorAuthType())){
            this.preferredDeliveryType = AuthenticationType.getAuthenticationType(generateOtpRequest.getSecondFactorAuthType()) ;
        }
    }

    /**
     * Builds the audit snapshot. It uses the correlation id from the current context and a fresh
     * request UUID, and starts with status NEW and request type "OTP_GENERATED". The phone is
     * stored with every "+" removed, so "+15551234" is stored as "15551234".
     */
    private GenerateOtpAudit createOtpAuditFromOtpRequest(GenerateOtpRequest generateOtpRequest) {

        GenerateOtpAudit generateOtpAudit = new GenerateOtpAudit();
        generateOtpAudit.setCorrelationId(CorrelationIdHandlerProvider.getCorrelationIdFromContext());
        generateOtpAudit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        generateOtpAudit.setCustomerId(generateOtpRequest.getCustomerKeyAsLong());
        generateOtpAudit.setExternalEndUserId(generateOtpRequest.getUser().getUserKey());
        generateOtpAudit.setEndUserEmail(generateOtpRequest.getUser().getEmail());
        generateOtpAudit.setEndUserPhone(StringUtils.remove(generateOtpRequest.getUser().getPhone(), "+")); // Standardize: remove + from phone number
        generateOtpAudit.setCurrentStatus(GenerateOtpStatus.NEW.getStatusName());
        generateOtpAudit.setRequestCreationDttm(Utility.getCurrentTimestampInUTC());
        generateOtpAudit.setRequestType("OTP_GENERATED");
        generateOtpAudit.setTransactionDetails(generateOtpRequest.getTransactionName());
        generateOtpAudit.setIsUserEnrolled(generateOtpRequest.getUser().getIsEnrolled());
        generateOtpAudit.setEndUserName(generateOtpRequest.getUser().getName());
        generateOtpAudit.setEndUserCompany(generateOtpRequest.getCompany());
        generateOtpAudit.setEndUserWebsite(generateOtpRequest.getWebsite());
        generateOtpAudit.setEndUserComment(generateOtpRequest.getComment());
        generateOtpAudit.setEndUserId(generateOtpRequest.getUser().getEnduserId());
        // The twenty optional fields are copied only when the request has an additional-fields
        // container; otherwise they stay unset.
        if (generateOtpRequest.getAdditionalFields() != null) {
            generateOtpAudit.setAdditionalField1(generateOtpRequest.getAdditionalFields().getField1());
            generateOtpAudit.setAdditionalField2(generateOtpRequest.getAdditionalFields().getField2());
            generateOtpAudit.setAdditionalField3(generateOtpRequest.getAdditionalFields().getField3());
            generateOtpAudit.setAdditionalField4(generateOtpRequest.getAdditionalFields().getField4());
            generateOtpAudit.setAdditionalField5(generateOtpRequest.getAdditionalFields().getField5());
            generateOtpAudit.setAdditionalField6(generateOtpRequest.getAdditionalFields().getField6());
            generateOtpAudit.setAdditionalField7(generateOtpRequest.getAdditionalFields().getField7());
            generateOtpAudit.setAdditionalField8(generateOtpRequest.getAdditionalFields().getField8());
            generateOtpAudit.setAdditionalField9(generateOtpRequest.getAdditionalFields().getField9());
            generateOtpAudit.setAdditionalField10(generateOtpRequest.getAdditionalFields().getField10());
            generateOtpAudit.setAdditionalField11(generateOtpRequest.getAdditionalFields().getField11());
            generateOtpAudit.setAdditionalField12(generateOtpRequest.getAdditionalFields().getField12());
            generateOtpAudit.setAdditionalField13(generateOtpRequest.getAdditionalFields().getField13());
            generateOtpAudit.setAdditionalField14(generateOtpRequest.getAdditionalFields().getField14());
            generateOtpAudit.setAdditionalField15(generateOtpRequest.getAdditionalFields().getField15());
            generateOtpAudit.setAdditionalField16(generateOtpRequest.getAdditionalFields().getField16());
            generateOtpAudit.setAdditionalField17(generateOtpRequest.getAdditionalFields().getField17());
            generateOtpAudit.setAdditionalField18(generateOtpRequest.getAdditionalFields().getField18());
            generateOtpAudit.setAdditionalField19(generateOtpRequest.getAdditionalFields().getField19());
            generateOtpAudit.setAdditionalField20(generateOtpRequest.getAdditionalFields().getField20());
        }
        return generateOtpAudit;
    }

    private void createDeliverStatusFromOtpRequest(GenerateOtpRequest generateOtpRequest) {
        // The email contact is the alternate address only when the type is ALTERNATE_EMAIL and the
        // alternate address is non-blank; otherwise it is the primary email.
        if(AuthenticationType.ALTERNATE_EMAIL.getType().equals(generateOtpRequest.getSecondFactorAuthType()) && generateOtpRequest.getUser() != null && StringUtils.isNotBlank(generateOtpRequest.getUser().getAlternateEmail())) {
            emailDeliveryStatus.setContact(generateOtpRequest.getUser().getAlternateEmail());
        }else {
            emailDeliveryStatus.setContact(generateOtpRequest.getUser().getEmail());
        }
        // The phone contact keeps its raw form, including any "+", unlike the audit's stripped
        // copy.
        phoneDeliveryStatus.setContact(generateOtpRequest.getUser().getPhone());
    }

    /**
     * Each step method below delegates to the current status with this context and records
     * whatever status it returns. A step can also end by throwing BusinessException or
     * SystemException, and then the status is not updated.
     */
    public void initialize() throws BusinessException, SystemException {
        setStatus(status.initializeOtp(this));
    }

    public void generateOtp() throws BusinessException, SystemException {
        setStatus(status.generateOtp(this));
    }

    public void checkCustomerLicense() throws BusinessException, SystemException {
        setStatus(status.checkCustomerLicense(this));
    }

    public void logUserTransaction() throws BusinessException, SystemException {
        setStatus(status.logUserTransaction(this));
    }

    public void checkIfUserTransactionIsAllowed() throws BusinessException, SystemException {
        setStatus(status.checkIfUserTransactionIsAllowed(this));
    }

    public void deliverOtp() throws BusinessException, SystemException {
        setStatus(status.deliverOtp(this));
    }

    public void decrementTransactions() throws BusinessException, SystemException {
        setStatus(status.decrementTransactions(this));
    }

    public void updateOtpRegistry() throws BusinessException, SystemException {
        setStatus(status.updateOtpRegistry(this));
    }

    /**
     * Same transition as updateOtpRegistry(), with RADIUS attributes passed through to the status
     * implementation as an untyped List.
     */
    public void updateOtpRegistry(List radiusAttributes) throws BusinessException, SystemException {
        setStatus(status.updateOtpRegistry(this,radiusAttributes));
    }

    public void expireOtp() throws BusinessException, SystemException {
        setStatus(status.expireOtp(this));
    }

    public void validateOtp() throws BusinessException, SystemException {
        setStatus(status.validateOtp(this));
    }

    public void deliverOtpOverEmail() throws BusinessException, SystemException {
        setStatus(status.deliverOtpOverEmail(this));
    }

    public void deliverOtpOverPhone() throws BusinessException, SystemException {
        setStatus(status.deliverOtpOverPhone(this));
    }

    /**
     * Updates the audit's status name together with the field, so a persisted audit reports the
     * step the flow reached.
     */
    private void setStatus(GenerateOtpStatus nextStatus) {
        getGenerateOtpAudit().setCurrentStatus(nextStatus.getStatusName());
        status = nextStatus;
    }

    public void setOtpToken(OtpToken otpToken) {
        this.otpToken = otpToken;
    }

    public void removeOtpToken() {
        this.otpToken = null;
    }

    /**
     * Builds a new key on each call from the audit's customer id, lower-cased user key,
     * "+"-stripped phone and primary email.
     */
    public EndUserKey getEndUserKey() {
        return new EndUserKey(
                generateOtpAudit.getCustomerId(),
                generateOtpAudit.getExternalEndUserId(),
                generateOtpAudit.getEndUserPhone(),
                generateOtpAudit.getEndUserEmail());
    }

    @Override
    public String getRequestUuid() {
        return generateOtpAudit.getRequestUuid();
    }

    public void updateEmailDeliveryStatus(StatusCode statusCode) {
        // Resets the contact to the audit's primary email, so a contact seeded from the alternate
        // address is replaced. The send time comes from the audit's email delivery timestamp,
        // which must already have been set for it to be non-null.
        emailDeliveryStatus.setContact(generateOtpAudit.getEndUserEmail());
        emailDeliveryStatus.setSendStatus(statusCode);
        emailDeliveryStatus.setSendTime(generateOtpAudit.getEmailDeliveryDttm());
    }

    public void updatePhoneDeliveryStatus(StatusCode statusCode) {
        // Resets the contact to the audit's "+"-stripped phone and takes the send time from the
        // audit's phone delivery timestamp.
        phoneDeliveryStatus.setContact(generateOtpAudit.getEndUserPhone());
        phoneDeliveryStatus.setSendStatus(statusCode);
        phoneDeliveryStatus.setSendTime(generateOtpAudit.getPhoneDeliveryDttm());
    }

    public void setPreferredDeliveryType(AuthenticationType preferredDeliveryType) {
        this.preferredDeliveryType = preferredDeliveryType;
    }

    /**
     * SMS_AND_EMAIL counts as both email and SMS delivery, so for that type
     * isEmailDeliveryPreferred and isSMSDeliveryPreferred are both true while
     * isOnlySMSDeliveryPreferred is false.
     */
    public boolean isEmailDeliveryPreferred() {
        return preferredDeliveryType == AuthenticationType.OUT_OF_BAND_EMAIL ||
                preferredDeliveryType == AuthenticationType.EMAIL ||
                preferredDeliveryType == AuthenticationType.SMS_AND_EMAIL ||
                preferredDeliveryType == AuthenticationType.ALTERNATE_EMAIL;
    }

    public boolean isSMSDeliveryPreferred() {
        return preferredDeliveryType == AuthenticationType.SMS_AND_EMAIL ||
                preferredDeliveryType == AuthenticationType.SMS ||
                preferredDeliveryType == AuthenticationType.OUT_OF_BAND_SMS;
    }

    public boolean isOnlySMSDeliveryPreferred() {
        return   preferredDeliveryType == AuthenticationType.SMS ||
                preferredDeliveryType == AuthenticationType.OUT_OF_BAND_SMS;
    }

    public boolean isPushNotificationPreferred() {
        return preferredDeliveryType == AuthenticationType.PUSH_NOTIFICATIONS;
    }

    public boolean isPhoneVerificationPreferred() {
        return preferredDeliveryType == AuthenticationType.PHONE_VERIFICATION;
    }

    public boolean isMobileAuthenticationPreferred() {
        return preferredDeliveryType == AuthenticationType.MOBILE_AUTHENTICATION;
    }

    public boolean isVoiceAuthenticationPreferred() {
        return preferredDeliveryType == AuthenticationType.VOICE_AUTHENTICATION;
    }

    public boolean isKbaPreferred() {
        return preferredDeliveryType == AuthenticationType.KBA;
    }

    public void updateContextForAlreadyEnrolledUser() throws BusinessException, SystemException {
        // Unlike the step methods, this ignores any returned status and leaves status and the
        // audit's current status unchanged.
        status.updateContextForAlreadyEnrolledUser(this);
    }

    /**
     * Resolves a localized message from the channel's message key, the audit status key and args.
     * It maps the status text to a DefaultAuditStatus and publishes an MFAAudit keyed by this
     * request's UUID. Any exception along the way is logged and turns into the FAILED status
     * string instead of propagating, so callers must check the return value.
     */
    public String sendMFAAuditRequestData(IAuditStatus status, AuthenticationType authenticationType,
        Object... args) {
        try {


            String message = MessageResolver.resolveMessage(authenticationType.getMessageKey(),
                    status.getKey(),args);

            Audit audit = new Audit();

            // String.valueOf turns a null status into "null", which matches no branch and falls
            // through to FAILED. Trimming lets " DENIED " match DENIED.
            String currentStatus = String.valueOf(status.getStatus()).trim();

            DefaultAuditStatus defaultAuditStatus;

            // The success test runs first. Exact texts "DENIED", "NOT DELIVERED", "FAILED" and
            // "DELIVERED" map to their enum values, and any other text, such as "PENDING", is
            // recorded as FAILED.
            if (AuditStatus.isSuccess(currentStatus)) {
                defaultAuditStatus = DefaultAuditStatus.SUCCESS;
            } else if (StringUtils.equals(currentStatus, "DENIED")) {
                defaultAuditStatus = DefaultAuditStatus.DENIED;
            } else if (StringUtils.equals(currentStatus, "NOT DELIVERED")) {
                defaultAuditStatus = DefaultAuditStatus.NOT_DELIVERED;
            } else if (StringUtils.equals(currentStatus, "FAILED")) {
                defaultAuditStatus = DefaultAuditStatus.FAILED;
            } else if (StringUtils.equals(currentStatus, "DELIVERED")) {
                defaultAuditStatus = DefaultAuditStatus.DELIVERED;
            } else {
                defaultAuditStatus = DefaultAuditStatus.FAILED; // fallback
            }

            audit.setAuditStatus(defaultAuditStatus, String.valueOf(message));
            audit.setCustomerId(generateOtpAudit.getCustomerId());

            // The transaction id is the same request UUID held by GenerateOtpAudit, which ties
            // this audit message to that record.
            AuditStore auditStore = new AuditStore("mfa.push.notifications");
            auditStore.setTxnId(getRequestUuid());

            MFAAudit mfaAudit = new MFAAudit(audit, auditStore);

            mfaAudit.setType(authenticationType.getType());
            mfaAudit.setCorrelationId(CorrelationIdHandlerProvider.getCorrelationIdFromContext());
            mfaAudit.setRespondedAt(Utility.getCurrentTimestampInUTC());

            // The writer bean is looked up from the static application context on every call, and
            // a new AuditManager wraps it each time.
            RabbitMQAuditWriter rabbitMQAuditWriter = StaticContextHolder.getBean(RabbitMQAuditWriter.class);
            AuditManager auditManager = new AuditManager(rabbitMQAuditWriter);
            auditManager.writeAudits(mfaAudit);

            return AuditStatus.SUCCESS.getStatus();
        } catch (Exception e) {
            LOGGER.error("Error sending the Push notification audit for update", e);

        }
        return AuditStatus.FAILED.getStatus();
    }

    /**
     * Uses the current preferred delivery type as the channel and the end-user key as the only
     * message argument. With no preferred type, authenticationType is null, the message lookup
     * throws, and the FAILED status string is returned.
     */
    public String sendMFAAuditRequestData(IAuditStatus status){
        return sendMFAAuditRequestData(
                status,
                getPreferredDeliveryType(),
                getEndUserKey().getEndUserKey());
    }
}
