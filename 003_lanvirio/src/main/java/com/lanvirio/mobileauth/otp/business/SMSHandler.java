/*
 * Sends SMS text (OTP codes, notifications, forgot-password texts, authenticator app links and
 * accept/deny link messages) and manages the per-customer SMS delivery preferences that decide how
 * each text goes out. Most send methods resolve preferences through getSMSGateway: a customer row
 * for the phone's country code, then the superadmin's GLOBAL row, then per-country defaults. A
 * send either relays through CloudSendChallenge, when the build is on-premise and the preferences
 * use default settings, or looks up a named ISMSGatewayHandler, fills its URL template and calls
 * connectGateway. The ismsGatewayHandler field is shared state that each named-gateway lookup
 * overwrites. Some sends then build and persist a GenerateOtpAudit, and any failure is rethrown as
 * SystemException with SEND_SMS_ERROR.
 */
package com.lanvirio.mobileauth.otp.business;

import com.google.gson.Gson;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.dao.CustomerSmsPreferencesDao;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.session.CustomerSmsPreferencesWrapper;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SMS;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.registries.RegistryManager;
import com.lanvirio.mobileauth.otp.sms.DefaultSmsPreferencesRegistry;
import com.lanvirio.mobileauth.otp.sms.ISMSGatewayHandler;
import com.lanvirio.mobileauth.otp.sms.gateways.LanviRioGateway;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;

import java.sql.Timestamp;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

public class SMSHandler {
    
    private static final Logger LOGGER = LogManager.getLogger(SMSHandler.class.getName());

    /**
     * DAO for customer SMS preference rows. It serves lookups by customer and country, the
     * superadmin fallbacks, and save, update, exists and delete.
     */
    private CustomerSmsPreferencesDao smsPreferencesDao;

    /**
     * Fallback preferences for sendSMS(GenerateOtpContext) when the context carries no SMS
     * configuration of its own.
     */
    private CustomerSmsPreferences defaultSmsConfiguration;

    private GenerateOtpAuditDao generateOtpAuditDao;

    private CustomerDao customerDao;

    /**
     * Gateway returned by getSMSGatewaysHandler whenever the requested name is not among the
     * registered gateway components.
     */
    private LanviRioGateway lanviRioGateway;

    /**
     * Handler from the most recent successful name lookup. Every send on the gateway path
     * overwrites it, so callers should not rely on it keeping a value between calls.
     */
    private ISMSGatewayHandler ismsGatewayHandler;

    private CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper;

    /**
     * Used only by generateOtpAudit to resolve the end user's id for the audit record.
     */
    @Autowired
    private EndUserHandler endUserHandler;

    @Setter
    private RegistryManager registryManager;

    @Setter
    private ShortUrlUtility shortUrlUtility;

    /**
     * Cache region name used by evictOOBTransactionIdFromRegistry.
     */
    private final String hourLongCacheForShortURL = "shortURLCache:hourLong";

    /**
     * Cache region name used by evictResetPasswordURLFromDayLongCache.
     */
    private final String dayLongCacheForShortURL = "shortURLCache:dayLong";

    /**
     * Fetches every ISMSGatewayHandler component as a map keyed by component name. If the
     * requested name is a key, that handler is stored in ismsGatewayHandler and returned.
     * Otherwise lanviRioGateway is returned and the field is left unchanged. For example, asking
     * for "LanviRioGateway" when no component has that exact key still yields the lanviRioGateway
     * field.
     */
    public ISMSGatewayHandler getSMSGatewaysHandler(String selectedGateway)
            throws InstantiationException, IllegalAccessException {

        Map<String, ISMSGatewayHandler> gatewayMap =
                ComponentAccessor.getComponentOfType(ISMSGatewayHandler.class);
        // Exact, case-sensitive key match; a gateway type stored with different casing falls
        // through to the default gateway.
        if (gatewayMap.containsKey(selectedGateway)) {
            LOGGER.debug("SMS Gateway found, returning " + gatewayMap.get(selectedGateway).getGatewayName());
            this.ismsGatewayHandler = gatewayMap.get(selectedGateway);
            return ismsGatewayHandler;
        }
        LOGGER.debug("SMS Gateway is not present: " + selectedGateway + " Returning LanviRio Gateway!");
        return this.lanviRioGateway;
    }

    /**
     * Sends the OTP held in the context, using the context's own SMS configuration rather than the
     * getSMSGateway lookup. Unlike the other senders it writes no audit record here.
     */
    public void sendSMS(GenerateOtpContext otpContext) {
        LOGGER.debug("sendSMS for customer " + otpContext.getEndUserKey().getCustomerId());
        try {
            String smsApiResponse = null;
            ValidationUtils.checkNotNull(otpContext, "Generate Context is null");

            // The context's configuration wins when present. If both it and the default field are
            // null, smsPreferences is null and the next line throws, which the Throwable catch
            // turns into a SystemException.
            CustomerSmsPreferences smsPreferences = (CustomerSmsPreferences) ObjectUtils.firstNonNull(
                    otpContext.getSmsConfiguration(),
                    getDefaultSmsConfiguration());

            // A null gateway type becomes the name "LanviRioGateway". Through the fallback in
            // getSMSGatewaysHandler this still ends up at a LanviRio gateway even if no component
            // is registered under that name.
            String selectedGateway =
                    smsPreferences.getGatewayType() == null ? "LanviRioGateway" :
                            smsPreferences.getGatewayType();
            // Cloud relay is used only when both conditions hold. A customer with custom settings,
            // or any non-on-premise build, goes through a named gateway.
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && smsPreferences.getUseDefaultSettings()) {
                LOGGER.debug("sendSMS sendingMessageToCloud: " + otpContext.getSmsTemplate().getSmsText());
                // Replaces every "##otp##" in the template text with the token. For example,
                // "Code: ##otp##" with OTP 482913 becomes "Code: 482913". Only the cloud path
                // builds the text here.
                String constructedMessage = StringUtils
                        .replace(otpContext.getSmsTemplate().getSmsText(), "##otp##",
                                otpContext.getOtpToken().getOtp());
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(constructedMessage,
                        otpContext.getGenerateOtpAudit().getEndUserPhone(),
                        smsPreferences.getCustomerId());
                LOGGER.info(new LogMessage("SMS API Response is {}", smsApiResponse));
            }
            else {
                LOGGER.info("SMS Config: " + smsPreferences);

                // These null checks guard the gateway path only; the cloud path sends with
                // whatever phone and OTP the context holds.
                ValidationUtils.checkNotNull(smsPreferences.getUrl(), "SmsPreference URL is null");
                ValidationUtils.checkNotNull(otpContext.getGenerateOtpAudit().getEndUserPhone(), "SmsPreference End User Phone is null");
                ValidationUtils.checkNotNull(otpContext.getOtpToken().getOtp(), "SmsPreference Otp Token is null");

                LOGGER.info("Constructing URL for the Sms Preference");
                // The gateway path strips formatting from the phone, for example "+1 (555)
                // 010-2000" becomes "15550102000", while the cloud path above passes the stored
                // phone unchanged.
                String phoneNumber = removeNonNumericCharacters(otpContext.getGenerateOtpAudit().getEndUserPhone());
                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);
                // This overload receives the whole context instead of a prepared message, so the
                // OTP text for this path is built inside the gateway handler.
                smsApiResponse = ismsGatewayHandler
                        .connectGateway(smsPreferences.getUrl(), smsPreferences, phoneNumber, otpContext);
            }

            LOGGER.info(new LogMessage("SMS API Response is {}", smsApiResponse));
        }
        catch (BusinessException e) {
            throw new BusinessException(Messages.getMessage("error.cloud.sms.not.configured"), e,
                    BusinessErrorCode.CLOUD_LANVIRIO_GATEWAY_NOT_CONFIGURED);
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }
    }

    /**
     * Sends a free-text notification to the phone in the SMS object, with preferences resolved
     * through getSMSGateway using the SMS's customer key.
     */
    public void sendSMS(SMS sms) {
        try {

            CustomerSmsPreferences customerSmsConfiguration =
                getSMSGateway(sms.getPhoneNumber(), true, sms.getCustomerKeyAsLong());

            String selectedGateway = customerSmsConfiguration.getGatewayType() == null ? "LanviRioGateway" :
                    customerSmsConfiguration.getGatewayType();
            String smsApiResponse = null;
            String message = sms.getMessage();
            // Spaces become '+', so "Hi there" is sent as "Hi+there". The plus-encoded text goes
            // to both the cloud relay and the gateway, although the debug log below prints the
            // original.
            message = StringUtils.replace(message, " ", "+");

            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && customerSmsConfiguration.getUseDefaultSettings()) {
                LOGGER.debug("sendSMS sendingMessageToCloud: {}", sms.getMessage());
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(message,
                    sms.getPhoneNumber(), customerSmsConfiguration.getCustomerId());
                LOGGER.debug("Response for Notification SMS: {}", smsApiResponse);
            }
            else {
                // The filled-in template is written back onto the preferences object itself, so
                // constructUrl and connectGateway both see the URL with the message already
                // inserted.
                customerSmsConfiguration.setUrl(StringUtils.replace(customerSmsConfiguration.getUrl(), "##message##", message));

                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);
                String url = ismsGatewayHandler.constructUrl(customerSmsConfiguration.getUrl(), sms.getPhoneNumber());
                LOGGER.debug("SMS Gateway URL: {}", url);

                smsApiResponse = ismsGatewayHandler.connectGateway(url, customerSmsConfiguration, message, sms.getPhoneNumber(), "");
                LOGGER.debug("Response for Notification SMS: {}", smsApiResponse);
            }
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }

    }

    /**
     * Chooses between the customer-specific and the per-country default preferences. Both are
     * looked up on every call. The customer row is chosen only when it has a customer id and
     * useDefaultSettings is not true, where BooleanUtils.toBoolean treats null as false. For
     * example, a row for customer 42 with useDefaultSettings null is used, while a row with a null
     * customer id falls back to the defaults.
     */
    private CustomerSmsPreferences getSMSGateway(String phone, boolean baseUrl, Long customerID) {

        CustomerSmsPreferences defaultSmsConfiguration =
                getDefaultSmsConfigurations(phone);

        CustomerSmsPreferences customerSmsPreferences =
                getCustomerSmsPreferences(customerID, phone);

        CustomerSmsPreferences customerSmsConfiguration =
        /*if customer-specific SMS configuration exists, use that or else use the default one */
        !ObjectUtils.equals(customerSmsPreferences.getCustomerId(), null) && !BooleanUtils.toBoolean(customerSmsPreferences.getUseDefaultSettings()) ?
                customerSmsPreferences : defaultSmsConfiguration;

        return  customerSmsConfiguration;
    }

    /**
     * Texts a forgot-password message containing the given password. It then records a "CUSTOMER
     * FORGOT PASSWORD" audit entry, but only if sending did not throw.
     */
    public void sendPassword(Long id, String username, String phone, String password) {
        try {
            CustomerSmsPreferences smsPreferences = getSMSGateway(phone, true, id);
            String baseUrl = smsPreferences.getUrl();
            String smsApiResponse = null;
            String selectedGateway = smsPreferences.getGatewayType() == null ? "LanviRioGateway" :
                    smsPreferences.getGatewayType();
            // Read the default message from properties file
            String message = PropertiesRegistry.getProperty("sms.customer.forgot.password");
            // The property text is a format string and the password fills its specifier. If the
            // property has no specifier, String.formatted ignores the extra argument and the
            // password is not included.
            message = message.formatted(password);

            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && smsPreferences.getUseDefaultSettings()) {
                LOGGER.debug("sendPassword sendingMessageToCloud");
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(message, phone,
                        smsPreferences.getCustomerId());
                LOGGER.debug("Response for Notification SMS: " + smsApiResponse);
            }
            else {
                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);

                // On this path "##message##" is filled in before constructUrl adds the phone.
                // sendSMSWithLinks does the two steps in the opposite order.
                String url = StringUtils.replace(baseUrl, "##message##", message);
                url = ismsGatewayHandler.constructUrl(url, phone);
                smsApiResponse = ismsGatewayHandler.connectGateway(url, smsPreferences, message, phone, "");
                LOGGER.debug("Response for Link SMS: " + smsApiResponse);
            }
            LOGGER.debug("Save in Generate OtpAudit: sendPassword : ");
            // The audit record is built with success statuses and persisted in two steps:
            // initializeGenerateOtpAudit first, then updateRequestStatus on the same object.
            GenerateOtpAudit generateOtpAudit = generateOtpAudit(id, username, phone, "CUSTOMER FORGOT PASSWORD");
            generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
            generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }
    }

    /**
     * Texts an app download link read from properties. Any appType other than "android"
     * (case-insensitive) gets the iOS message. Afterwards an "APP LINK" audit entry is persisted.
     */
    @Deprecated
    public void sendAppLink(Long customerId, String userName, String appType, String phone) {
        try {
            CustomerSmsPreferences smsPreferences = getSMSGateway(phone, true, customerId);
            String baseUrl = smsPreferences.getUrl();
            String selectedGateway =
                    smsPreferences.getGatewayType() == null ? "LanviRioGateway" :
                            smsPreferences.getGatewayType();
            String message;
            if (appType.equalsIgnoreCase("android")) {
                message = PropertiesRegistry.getProperty("sms.app.android.msg");
            }
            else {
                message = PropertiesRegistry.getProperty("sms.app.ios.msg");
            }
            String smsApiResponse;
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && smsPreferences.getUseDefaultSettings()) {
                LOGGER.debug("sendPassword sendingMessageToCloud: " + message);
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(message, phone,
                        smsPreferences.getCustomerId());
                LOGGER.debug("Response for Notification SMS: " + smsApiResponse);
            }
            else {
                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);

                String url = StringUtils.replace(baseUrl, "##message##", message);
                url = ismsGatewayHandler.constructUrl(url, phone);
                smsApiResponse = ismsGatewayHandler.connectGateway(url, smsPreferences, message, phone, "");
            }
            LOGGER.debug("Response for Link SMS: {}", smsApiResponse);
            LOGGER.debug("Save in Generate OtpAudit: sendAppLink : ");
            GenerateOtpAudit generateOtpAudit = generateOtpAudit(customerId, userName, phone, "APP LINK");
            generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
            generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }
    }

    /**
     * Like sendAppLink, but the message property key depends on the authenticator as well as the
     * platform. Unmatched authenticator names fall back to the generic app message keys.
     */
    public void sendAuthenticatorAppLink(Long customerId, String userName, String appType, String phone,
                                         String authenticatorType) {
        try {
            CustomerSmsPreferences smsPreferences = getSMSGateway(phone, true, customerId);
            String baseUrl = smsPreferences.getUrl();
            String selectedGateway =
                    smsPreferences.getGatewayType() == null ? "LanviRioGateway" :
                            smsPreferences.getGatewayType();
            // Only "android" (any case) selects android; every other value, including "iPhone",
            // selects "ios".
            String messageString = appType.equalsIgnoreCase("android") ? "android" : "ios";

            String message;
            switch (authenticatorType.toUpperCase()) {
                case "GOOGLE AUTHENTICATOR" -> message = "sms.google.auth.app.%s.msg";
                case "MICROSOFT AUTHENTICATOR" -> message = "sms.microsoft.auth.app.%s.msg";
                case "AUTHY AUTHENTICATOR" -> message = "sms.authy.auth.app.%s.msg";
                default -> message = "sms.app.%s.msg";
            }
            // The key template is completed before lookup. For example, "google authenticator"
            // with "Android" reads "sms.google.auth.app.android.msg", and "FOO" with "iPhone"
            // reads "sms.app.ios.msg".
            message = PropertiesRegistry.getProperty(message.formatted(messageString));

            String smsApiResponse;
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && smsPreferences.getUseDefaultSettings()) {
                LOGGER.debug("sendAuthenticatorAppLink sendingMessageToCloud: " + message);
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(message, phone,
                        smsPreferences.getCustomerId());
                LOGGER.debug("Response for Notification SMS: " + smsApiResponse);
            }
            else {
                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);

                String url = StringUtils.replace(baseUrl, "##message##", message);
                url = ismsGatewayHandler.constructUrl(url, phone);
                smsApiResponse = ismsGatewayHandler.connectGateway(url, smsPreferences, message, phone, "");
            }
            LOGGER.debug("Response for Link SMS: " + smsApiResponse);
            LOGGER.debug("Save in Generate OtpAudit: sendAppLink : ");
            // Recorded with the same "APP LINK" transaction details as sendAppLink, whichever
            // authenticator was chosen.
            GenerateOtpAudit generateOtpAudit = generateOtpAudit(customerId, userName, phone,
                    "APP LINK");
            generateOtpAuditDao.initializeGenerateOtpAudit(generateOtpAudit);
            generateOtpAuditDao.updateRequestStatus(generateOtpAudit);
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }
    }

    /**
     * Builds, but does not persist, an audit record describing a completed, successful SMS
     * delivery. All request, OTP and validation statuses are fixed to success, and one UTC
     * timestamp is shared by every date field. A fresh request UUID is set on each call. Callers
     * persist it themselves.
     */
    public GenerateOtpAudit generateOtpAudit(Long customerId, String userName,
                                             String phone, String transactionDetails) {
        LOGGER.debug("generateOtpAudit in SMSHandler : Customer Id: " + customerId + " Username : " + userName + "phone: "
                + phone);
        GenerateOtpAudit audit = new GenerateOtpAudit();
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);

        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        audit.setCustomerId(customerId);
        audit.setExternalEndUserId(userName);
        audit.setEndUserPhone(phone);
        audit.setRequestType("OTP_GENERATED");
        audit.setCurrentStatus("OTP_VALIDATED");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setGeneratedOtpDttm(currentTimestamp);
        audit.setGeneratedOtpStatus("SUCCESS");
        audit.setOtpValidated(Boolean.TRUE);
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setTransactionDetails(transactionDetails);
        audit.setPreferredDeliveryType("SMS");
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        audit.setEndUserEmail(userName);
        // If no end user matches the customer and username, the record is still returned with a
        // null end-user id.
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);
        return audit;
    }

    /**
     * Sends an out-of-band approval SMS. It builds accept and deny links carrying the OTP, has
     * shortUrlUtility turn them into a single short page link, and puts that link into the
     * context's SMS template. Phone, customer id, OTP and transaction name all come from the audit
     * and token inside the context.
     */
    public void sendSMSWithLinks(GenerateOtpContext otpContext) {
        try {
            String endUserPhone = otpContext.getGenerateOtpAudit().getEndUserPhone();
            Long customerId = otpContext.getGenerateOtpAudit().getCustomerId();
            String customerKey = customerId.toString();
            String otp = otpContext.getOtpToken().getOtp();
            String transactionName = otpContext.getGenerateOtpAudit().getTransactionDetails();

            CustomerSmsPreferences smsPreferences = getSMSGateway(otpContext.getGenerateOtpAudit().getEndUserPhone(), true, otpContext.getGenerateOtpAudit().getCustomerId());
            String baseUrl = smsPreferences.getUrl();
            String selectedGateway = smsPreferences.getGatewayType() == null ? "LanviRioGateway" :
                    smsPreferences.getGatewayType();

            HashMap<String, String> urls = new HashMap<>();
            String transactionNameForDisplay = transactionName;
            String user = otpContext.getGenerateOtpAudit().getExternalEndUserId();

            String message;
            String shortURLPageLink;
            if (StringUtils.isBlank(transactionName)) {
                message = PropertiesRegistry.getProperty("sms.with.links.message.with.blank.transaction");
            }
            else {
                message = PropertiesRegistry.getProperty("sms.with.links.message");
                // Names over 20 characters are shortened for the SMS text. For example, "Wire
                // transfer to savings account" (32 characters) has its tail from index 17 replaced
                // and becomes "Wire transfer to ...", then "Wire+transfer+to+..." after the next
                // line. The short-URL page still gets the untouched transactionNameForDisplay.
                transactionName = (transactionName.length() > 20) ? transactionName.replace(transactionName.substring(17), "...") : transactionName;
                transactionName = transactionName.replace(" ", "+");
            }

            // Links identify the end user by the external user id when one is present, and
            // otherwise by phone number. Both link sets carry the customer key, the OTP and the
            // out-of-band SMS auth type.
            if (!StringUtils.isBlank(user)) {

                String acceptLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/rest/validate-otp") +
                        "?user=" + user +
                        "&customerKey=" + customerKey +
                        "&otpToken=" + otp +
                        "&secondFactorAuthType=" + AuthenticationType.OUT_OF_BAND_SMS.getType();

                String denyLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/rest/validate-otp/deny") +
                        "?user=" + user +
                        "&customerKey=" + customerKey +
                        "&secondFactorAuthType=" + AuthenticationType.OUT_OF_BAND_SMS.getType() +
                        "&otpToken=" + otp;

                urls.put(URLName.ACCEPT.toString(), acceptLink);
                urls.put(URLName.DENY.toString(), denyLink);

                // Both links go in one map keyed by URLName. A single short page URL comes back
                // and is used for both the accept and the deny placeholder.
                shortURLPageLink = shortUrlUtility.getTransactionFormUri(urls, ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION, transactionNameForDisplay, customerId);
            }
            else {
                String acceptLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/rest/validate-otp") +
                        "?phone=" + endUserPhone +
                        "&customerKey=" + customerKey +
                        "&otpToken=" + otp +
                        "&secondFactorAuthType=" + AuthenticationType.OUT_OF_BAND_SMS.getType();

                String denyLink = ComponentAccessor.getApplicationProperties().getBaseUrl().concat("/rest/validate-otp/deny") +
                        "?phone=" + endUserPhone +
                        "&customerKey=" + customerKey +
                        "&otpToken=" + otp +
                        "&secondFactorAuthType=" + AuthenticationType.OUT_OF_BAND_SMS.getType();

                urls.put(URLName.ACCEPT.toString(), acceptLink);
                urls.put(URLName.DENY.toString(), denyLink);

                shortURLPageLink = shortUrlUtility.getTransactionFormUri(urls, ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION, transactionNameForDisplay, customerId);
            }

            // The text actually sent comes from the context's SMS template; it replaces the
            // property text chosen above.
            message = otpContext.getSmsTemplate().getSmsText();
            LOGGER.debug("custom message for OOBS: {}", message);
            // StringUtils.replace leaves the text unchanged when the replacement is null. Turning
            // a null name into "" makes "##transaction##" disappear from the message instead of
            // being sent literally.
            if (transactionName == null) {
                transactionName = "";
            }

            message = constructMessageWithLinks(message, shortURLPageLink, transactionName);
            LOGGER.debug("FINAL SMS MESSAGE FOR OUT OF BAND SMS: {}", message);
            String smsApiResponse;
            if (ComponentAccessor.getSystemInfo().isOnPremiseBuild() && smsPreferences.getUseDefaultSettings()) {
                LOGGER.debug("sendSMSWithLinks sendingMessageToCloud: {}", message);
                CloudSendChallenge sendChallenge = new CloudSendChallenge();
                smsApiResponse = sendChallenge.sendSMSChallengeToMOCloud(message, endUserPhone,
                        smsPreferences.getCustomerId());
                LOGGER.debug("Response for Notification SMS: {}", smsApiResponse);
            }
            else {
                ismsGatewayHandler = getSMSGatewaysHandler(selectedGateway);
                // Here constructUrl runs on the bare template and "##message##" is filled in
                // afterwards.
                baseUrl = ismsGatewayHandler.constructUrl(baseUrl, endUserPhone);

                String url = StringUtils.replace(baseUrl, "##message##", message);
                smsApiResponse = ismsGatewayHandler.connectGateway(url, smsPreferences, message, endUserPhone, "");
            }
            LOGGER.debug("Response for Link SMS: " + smsApiResponse);
        }
        catch (Throwable t) {
            throw new SystemException("Exception during SMS sending", t, SystemErrorCode.SEND_SMS_ERROR);
        }
    }

    /**
     * Fills the transaction, deny and accept placeholders, giving deny and accept the same link,
     * then turns every space into '+' as the last step. For example, "Approve ##transaction## at
     * ##accept##" with name "Login" and link "L" gives "Approve+Login+at+L".
     */
    public String constructMessageWithLinks(String baseMessage, String shortURLPageLink, String transactionName) {
        String result = StringUtils.replace(baseMessage, "##transaction##", transactionName);
        result = StringUtils.replace(result, "##deny##", shortURLPageLink);
        result = StringUtils.replace(result, "##accept##", shortURLPageLink);
        result = StringUtils.replace(result, " ", "+");
        return result;
    }

    /**
     * Looks up the customer's preferences for the phone's country code. If no row is found for
     * that customer, the superadmin's GLOBAL preferences are used instead.
     */
    public CustomerSmsPreferences getCustomerSmsPreferences(long customerId, String phoneNumber) {
        String countryCode = getCountryCode(phoneNumber);
        CustomerSmsPreferences customerSmsPreferences =
                smsPreferencesDao.getCustomerSmsPreferences(customerId, countryCode);
        customerSmsPreferences = getSuperadminCustomerSmsPreferences(customerSmsPreferences, customerId);
        return customerSmsPreferences;
    }

    /**
     * Returns the first element of the parsed country-code array. A blank phone, or any parse
     * failure, gives "GLOBAL", so every path returns a real code or "GLOBAL".
     */
    public String getCountryCode(String phoneNumber) {
        String countryCode = "";
        try {
            countryCode = StringUtils.isBlank(phoneNumber) ? "GLOBAL" : Utility.getCountryCodeFromPhoneNumber(phoneNumber)[0]; // CountryCode
        }
        catch (Exception e) {
            LOGGER.error("Error in finding the countryCode: ", e);
            countryCode = "GLOBAL";
        }
        return countryCode;
    }

    /**
     * A preferences object with a null customer id counts as not found. The fallback then loads
     * the customer and reads the superadmin's GLOBAL row, never a country-specific one.
     */
    public CustomerSmsPreferences getSuperadminCustomerSmsPreferences(
            CustomerSmsPreferences customerSmsPreferences, Long customerId) {
        if (null == customerSmsPreferences.getCustomerId()) {
            LOGGER.debug("SMSHandler: customerSmsPreferences for customerAdmin {} not found. Fetching from Superadmin.", customerId);
            Customer customer = customerDao.findCustomerById(customerId);
            customerSmsPreferences = smsPreferencesDao.
                    getCustomerSmsPreferences(customer.getSuperadminId(), "GLOBAL");
        }
        return customerSmsPreferences;
    }

    public void evictOOBTransactionIdFromRegistry(String key) {
        registryManager.evictKeyFromCache(hourLongCacheForShortURL, key);
    }

    /**
     * Uses the day-long eviction call on the registry, unlike the hour-long eviction above.
     */
    public void evictResetPasswordURLFromDayLongCache(String key) {
        registryManager.evictKeyFromDayLongCache(dayLongCacheForShortURL, key);
    }

    /**
     * Builds a fresh preferences object for every call from the per-country defaults.
     * useDefaultSettings is set before Spring copies the matching properties across, and the
     * object is never saved.
     */
    public CustomerSmsPreferences getDefaultSmsConfigurations(String phoneNumber) {
        CustomerSmsPreferences customerSmsPreferences = new CustomerSmsPreferences();
        customerSmsPreferences.setUseDefaultSettings(true);
        DefaultSmsPreferences defaultSmsPreferences = DefaultSmsPreferencesRegistry
                .getStaticInstance().getDefaultSmsPreferencesByCountry(getCountryCode(phoneNumber));
        BeanUtils.copyProperties(defaultSmsPreferences, customerSmsPreferences);
        return customerSmsPreferences;
    }

    /**
     * Country-independent lookup. If no row is found, the superadmin id comes from
     * CustomerKeysRegistry rather than from customerDao as in getSuperadminCustomerSmsPreferences.
     */
    public CustomerSmsPreferences getCustomerSmsPreferences(long customerId) {
        LOGGER.debug("getCustomerSmsPreferences : {}", customerId);
        CustomerSmsPreferences customerSmsPreferences =
                smsPreferencesDao.getCustomerSmsPreferences(customerId);

        if (customerSmsPreferences.getCustomerId() == null) {
            LOGGER.debug("CustomerSmsPreferences for customer: {} not found, fetching from superadmin", customerId);
            customerSmsPreferences =
                    smsPreferencesDao.getCustomerSmsPreferences(
                            CustomerKeysRegistry.getSuperAdminId(customerId));
        }
        return customerSmsPreferences;
    }

    /**
     * Saves a customer's SMS preferences, updating the existing row when one exists for the
     * customer and inserting otherwise. The Transactional annotation rolls back on SystemException
     * and BusinessException. The object passed in is returned, carrying postParams if they were
     * generated.
     */
    @Transactional(rollbackFor={SystemException.class, BusinessException.class})
    public CustomerSmsPreferences addDeliveryPreferences(CustomerSmsPreferences customerSmsPreferences, CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper){

        ValidationUtils.checkNotNull(customerSmsPreferences, "Customer SMS Preference is null");

        // POST parameters are rebuilt only for custom settings whose method is exactly "POST"
        // (case-sensitive). Any other method keeps the postParams already on the object.
        if (!customerSmsPreferences.getUseDefaultSettings() && customerSmsPreferences.getMethod().equals("POST")) {
            createAndAddPostParamsJsonResponse(customerSmsPreferences, customerSmsPreferencesWrapper);
        }

        boolean isValidCustomerSmsPref = smsPreferencesDao.isValidCustomerPreference(customerSmsPreferences.getCustomerId());
        CustomerSmsPreferences customerPrefFromDb = isValidCustomerSmsPref ? smsPreferencesDao.updateSmsConfiguration(customerSmsPreferences) : smsPreferencesDao.saveSmsConfigurations(customerSmsPreferences);
        return customerSmsPreferences;
    }

    /**
     * Pairs the wrapper's parameter names and values by index into a JSON object stored as
     * postParams. The LinkedHashMap keeps form order, so names ["user","pass"] with values
     * ["a","b"] give {"user":"a","pass":"b"}. The names array must be at least as long as the
     * values array; extra names are ignored, and a repeated name keeps its last value.
     */
    public CustomerSmsPreferences createAndAddPostParamsJsonResponse(CustomerSmsPreferences customerSmsPreferences, CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper) {
        Map map = new LinkedHashMap();
        for (int index = 0; index < customerSmsPreferencesWrapper.getQueryStringValue().length; index++) {
            map.put(customerSmsPreferencesWrapper.getQueryString()[index], customerSmsPreferencesWrapper.getQueryStringValue()[index]);
        }
        Gson gson = new Gson();
        String postParams = gson.toJson(map);

        customerSmsPreferences.setPostParams(postParams);
        return customerSmsPreferences;
    }

    public Boolean doesSMSConfigurationExistForCustomer(Long customerId) {
        return smsPreferencesDao.isValidCustomerPreference(customerId);
    }

    /**
     * Keeps digits only, so "+44 20-7946" becomes "44207946". Null or blank input is returned as
     * it is.
     */
    public String removeNonNumericCharacters(String phoneNumber) {
        if (StringUtils.isNotBlank(phoneNumber)) {
            phoneNumber = StringUtils.removePattern(phoneNumber, "[^\\d]");
        }
        return phoneNumber;
    }

    public void deleteCustomerSmsPreferences(Long customerId) {
        smsPreferencesDao.deleteSmsPreference(customerId);
    }

    public void setCustomerSmsPreferencesDao(CustomerSmsPreferencesDao smsPreferencesDao) {
        this.smsPreferencesDao = smsPreferencesDao;
    }

    /**
     * Returns the fallback that sendSMS(GenerateOtpContext) uses when the context has no
     * configuration.
     */
    public CustomerSmsPreferences getDefaultSmsConfiguration() {
        return defaultSmsConfiguration;
    }

    public CustomerDao getCustomerDao() {
        return customerDao;
    }

    public void setCustomerDao(CustomerDao customerDao) {
        this.customerDao = customerDao;
    }

    public LanviRioGateway getLanviRioGateway() {
        return lanviRioGateway;
    }

    public void setLanviRioGateway(LanviRioGateway lanviRioGateway) {
        this.lanviRioGateway = lanviRioGateway;
    }

    public ISMSGatewayHandler getIsmsGatewayHandler() {
        return ismsGatewayHandler;
    }

    /**
     * A value set here lasts only until the next send that resolves a named gateway.
     */
    public void setIsmsGatewayHandler(ISMSGatewayHandler ismsGatewayHandler) {
        this.ismsGatewayHandler = ismsGatewayHandler;
    }

    public CustomerSmsPreferencesWrapper getCustomerSmsPreferencesWrapper() {
        return customerSmsPreferencesWrapper;
    }

    public void setCustomerSmsPreferencesWrapper(CustomerSmsPreferencesWrapper customerSmsPreferencesWrapper) {
        this.customerSmsPreferencesWrapper = customerSmsPreferencesWrapper;
    }

    public GenerateOtpAuditDao getGenerateOtpAuditDao() {
        return generateOtpAuditDao;
    }

    public void setGenerateOtpAuditDao(GenerateOtpAuditDao generateOtpAuditDao){
        this.generateOtpAuditDao = generateOtpAuditDao;
    }
}
