package com.lanvirio.mobileauth.otp.business;
import com.lanvirio.mobileauth.otp.business.enums.ShortURLTransactionType;
import com.lanvirio.mobileauth.otp.business.enums.URLName;
import com.lanvirio.mobileauth.otp.business.filters.CustomerKeysRegistry;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerSmtpPreferencesDao;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerEmailVerfiyapiPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmtpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerSmtpConfigurationHelper;
import com.lanvirio.mobileauth.otp.loaders.utils.Http5Utils;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OtpOverEmail;
import com.lanvirio.mobileauth.otp.smtp.email.messages.OutOfBandEmail;
import com.lanvirio.mobileauth.otp.utils.shorturl.ShortUrlUtility;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URLEncoder;
import java.sql.Timestamp;
import java.util.AbstractMap;
import java.util.Collections;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.transaction.annotation.Transactional;

/**
 * Handles email address checks against external verification APIs, per-customer SMTP preferences,
 * and the bodies of OTP and out-of-band emails.
 */
public class SMTPHandler {
    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());
    private static int          DEFAULT_WAIT_TIME;
    private static String        verifyEmailAPIURLSecondary;
    private static String        verifyEmailAPIURLTernary;
    private static String        verifyEmailAPIURL;

    private CustomerSmtpPreferencesDao              customerSmtpPreferenceDao;
    private EndUserHandler                                          userHandler;
    private CustomerEmailVerificationAPIHandler customerEmailVerificationAPIHandler;
    private UserTransactionsHandler                         userTransactionsHandler;
    private CustomerRebrandingPreferencesHandler          customerRebrandingPreferencesHandler;
    private SMTPConnectionHandler                                              smtpConnectionHandler;
    @Autowired
    MoEmailValidator moEmailValidator;
    private ShortUrlUtility                                            shortUrlUtility;

    /**
     * Reachable here means only that the host name resolves. No connection is opened, and
     * DEFAULT_WAIT_TIME is only written to the log.
     */
    private boolean isSmtpHostReachable(SmtpProperties smtpServer) {
        String smtpHostName = null;
        try {
            if (smtpServer == null || StringUtils.isBlank(smtpServer.getSmtpHost())) {
                LOGGER.error(new LogMessage("Smtp Server Not Specified or the host is null"));
                return false;
            }
            smtpHostName = smtpServer.getSmtpHost();
            // The result is discarded. Only the exception on a name that fails to resolve matters,
            // and the catch below turns it into false.
            InetAddress.getByName(smtpHostName);

            LOGGER.debug(new LogMessage("Checking if Smtp Server {} is reachable in {} for smtp configuration: {}",
                    new Object[] { smtpHostName, Integer.valueOf(DEFAULT_WAIT_TIME), smtpServer }));
            return true;
        } catch (Exception e) {
            LOGGER.error(new LogMessage("There was an error connecting to smtp host{} ", smtpHostName), e);
        }
        return false;
    }

    /**
     * customerID must not be null. The customer's own settings are used only when the stored
     * preferences have an id and the default-settings flag is not true; a null flag counts as
     * false. Otherwise an empty SmtpConfiguration is returned.
     */
    private SmtpConfiguration getSmtpConfiguration(Long customerID) {
        CustomerSmtpPreferences customerSmtpPreferences = getCustomerSmtpPreferences(customerID.longValue());
        return Optional.ofNullable(customerSmtpPreferences.getId()).isPresent()
                && !BooleanUtils.toBoolean(customerSmtpPreferences.getUseDefaultSettings())
                        ? CustomerSmtpConfigurationHelper.getSmtpConfig(customerSmtpPreferences)
                        : new SmtpConfiguration();
    }

    public void verifyEmail(String email, Long customerId, Boolean checkPublicDomainList) {
        try {
            String domainName = email.substring(email.indexOf("@") + 1).toLowerCase();

            //Check if domain is valid from registry.
            if (BooleanUtils.isTrue(EmailDomainRegistry.isValidDomain(domainName))) {
                // A domain found in the registry skips every later check, including the
                // registration validator and the disposable check.
                return;
            }
            //validate end user email
            moEmailValidator.isEmailValidForRegistration(email, customerId, checkPublicDomainList);

            // skip the disposable email check for requests from localhost
            if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
                LOGGER.debug("Check if disposable using API.");
                callServiceToCheckDisposableEmail(email, customerId);
            }
        } catch (JSONException | UnsupportedEncodingException t) {
            LOGGER.error(t.getMessage(), t);
            throw new BusinessException("Invalid Email. Please enter a valid Email.",
                    BusinessErrorCode.INVALID_EMAIL);
        }
    }

    private void callServiceToCheckDisposableEmail(String email, Long customerId)
            throws JSONException, UnsupportedEncodingException {
        // Checked before the API call, so an address that is already blocked never reaches the
        // verification service.
        if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email))
            throw new BusinessException("This is not a valid email. please enter a valid email.",
                    BusinessErrorCode.INVALID_EMAIL);
        String apiUrl = verifyEmailAPIURL;
        // A customer's own API URL replaces the default only when it is non-blank.
        if (customerId != null) {
            CustomerEmailVerfiyapiPreferences customerEmailVerifyAPIPreferences = customerEmailVerificationAPIHandler
                    .getCustomerEmailVerifyAPIPreferences(customerId);
            if (StringUtils.isNotBlank(customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl())) {
                apiUrl = customerEmailVerifyAPIPreferences.getEmailVerificationApiUrl();
            }
        }
        String url = apiUrl + "&email=" + URLEncoder.encode(email, "UTF-8");
        String response = Http5Utils.sendGetRequest(url);

        // create json object
        JSONObject emailStatusInfo = new JSONObject(response);
        LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo);
        if (emailStatusInfo.has("result")) {
            String result = emailStatusInfo.getString("result");
            // When "result" is present, "disposable" must be a boolean, or a JSONException is
            // thrown.
            Boolean disposableEmail = emailStatusInfo.getBoolean("disposable");
            // These values are unused. The calls only require both keys to be present as booleans.
            emailStatusInfo.getBoolean("safe_to_send");
            emailStatusInfo.getBoolean("accept_all");
            // The failure is logged before the block check so that this attempt counts toward the
            // limit.
            if (StringUtils.equalsIgnoreCase(result, "invalid") || disposableEmail) {
                userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", StatusCode.FAILED.toString());
                userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
                throw new BusinessException("This is not a valid email. please enter a valid email.",
                        BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL);
            } else {
                // "reason" and "message" are both required here. They are stored as
                // result-reason-message, joined by hyphens.
                String emailVerifyStatus = emailStatusInfo.getString("result") + "-" + emailStatusInfo.getString("reason")
                        + "-" + emailStatusInfo.getString("message");
                userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", emailVerifyStatus);
            }
        } else {
            // Without "result", the response must still carry "message".
            userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL",
                    emailStatusInfo.getString("message"));
        }
    }

    /** Purpose:Check if email is valid or not
     *  Behaviour : This method first checks if email transaction is allowed
     *              or not, then makes call to service
     *              depending upon which third party API is selected. Finally
     *              it checks the response and accordingly logs the user transaction and
     *              blocks the user going forward if needed
     *
     * @param email - recipient email address
     * @param isSecondary - if secondary email verification API needs to be used.
     */
    public void verifyEmailFromApi(String email, Boolean isSecondary) {
        try {
            LOGGER.debug("Check if email address is valid or not.");
            // When the property is true, nothing runs at all: no block check, no API call and no
            // transaction log.
            if (!Boolean.parseBoolean(PropertiesRegistry.getProperty("is.request.from.localhost"))) {
                if (!userTransactionsHandler.isVerifyEmailTransactionAllowed(email))
                    throw new BusinessException("This is not a valid email. please enter a valid email.",
                            BusinessErrorCode.EMAIL_BLOCKED);
                // False selects the ternary URL. The primary verifyEmailAPIURL is never used by
                // this method.
                String url = isSecondary ? verifyEmailAPIURLSecondary
                        : verifyEmailAPIURLTernary;
                url = url.formatted(URLEncoder.encode(email, "UTF-8"));
                String response = Http5Utils.sendGetRequest(url);

                // create json object
                JSONObject emailStatusInfo = new JSONObject(response);
                // A response without "result" passes silently and logs no transaction.
                if (emailStatusInfo.has("result")) {
                    LOGGER.debug("verifyEmail getStatus - " + emailStatusInfo.getString("result"));
                    String result = emailStatusInfo.getString("result");
                    if (StringUtils.equalsIgnoreCase(result, "invalid")) {
                        String reason = emailStatusInfo.getString("reason");
                        LOGGER.debug("Reason For Invalid EmailMessage: " + reason);
                        // A blank reason falls back to the FAILED name, both for the log and for
                        // the error code lookup.
                        reason = StringUtils.isNotBlank(reason) ? reason : StatusCode.FAILED.toString();
                        userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL", reason);
                        BusinessErrorCode bec = BusinessErrorCode.INVALID_EMAIL;
                        try {
                            // The reason is matched to an error code by its upper-cased name. An
                            // unknown name throws IllegalArgumentException, which is caught, so
                            // INVALID_EMAIL is kept.
                            bec = BusinessErrorCode.valueOf(reason.toUpperCase());
                        } catch (Exception e) {
                            LOGGER.error("An error occurred while sending the email.", e);
                        }
                        // Called after logging, so the current failure is counted before the limit
                        // is checked.
                        userTransactionsHandler.blockUserIfVerifyEmailTransactionsExceeded(email);
                        throw new BusinessException("This is not a valid email. please enter a valid email.",
                                bec);
                    } else {
                        userTransactionsHandler.logUserTransaction(email, "VERIFY_EMAIL",
                                emailStatusInfo.getString("result"));
                    }
                }
            }
        } catch (BusinessException t) {
            LOGGER.error(t.getMessage(), t);
            throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.",
                    t.getErrorCode());
        } catch (SystemException | JSONException | UnsupportedEncodingException e) {
            LOGGER.error("An error occurred while sending the email.", e);
            throw new BusinessException("Invalid EmailMessage. Please enter a valid email address.",
                    BusinessErrorCode.INVALID_EMAIL);
        }
    }

    /**
     * Both exception types are listed so that either one rolls back the save.
     */
    @Transactional(rollbackFor = { SystemException.class, BusinessException.class })
    public CustomerSmtpPreferences saveDeliveryPreferences(CustomerSmtpPreferences customerSmtpPreferences) {
        ValidationUtils.checkNotNull(customerSmtpPreferences, "Customer SMTP Configuration is null");
        // Either host set to "localhost", in any letter case, is rejected before anything is
        // written.
        if (StringUtils.equalsIgnoreCase(customerSmtpPreferences.getPrimaryHostName(), "localhost")
                || StringUtils.equalsIgnoreCase(customerSmtpPreferences.getSecondaryHostName(), "localhost")) {
            throw new SystemException(BusinessErrorCode.INVALID_SMTP_CONFIGURATION);
        }
        // Whether a preference with this id already exists decides between update and create.
        boolean isValidCustomerPrefs = customerSmtpPreferenceDao
                .isValidCustomerPreference(customerSmtpPreferences.getId());
        if (isValidCustomerPrefs) {
            customerSmtpPreferenceDao.updateSmtpConfiguration(customerSmtpPreferences);
        } else {
            customerSmtpPreferenceDao.createSmtpConfiguration(customerSmtpPreferences);
        }
        // Returns the same instance that was passed in.
        return customerSmtpPreferences;
    }

    public Boolean doesSMTPConfigurationExistForCustomer(Long customerId) {
        // If the customer has its own SMTP configuration return true
        if (customerSmtpPreferenceDao.isValidCustomerPreference(customerId))
            return true;
        // Search for the customer mapped to superadmin and see if there is a config
        LOGGER.debug("CustomerSmtpPreferences not found for customer : {} , fetching from superadmin", customerId);
        // Falls back to the configuration of the super admin mapped to this customer.
        return customerSmtpPreferenceDao
                        .isValidCustomerPreference(CustomerKeysRegistry.getSuperAdminId(customerId));
    }

    public OtpOverEmail constructOtpMailContent(GenerateOtpContext otpContext) {
        // Get the message for the OTP over email type
        OtpOverEmail message = (OtpOverEmail) (Object) EmailType.OTP_OVER_EMAIL.getMessage();
        // Construct message with template fetched
        message = (OtpOverEmail) (Object) message.constructMessage(otpContext.getEmailTemplate());
        String otp = otpContext.getOtpToken()
                .getOtp();
        String transactionName = otpContext.getGenerateOtpAudit()
                .getTransactionDetails();
        String ipAddress = otpContext.getChallengeRequest()
                .getIpAddress();
        String location = "";
        GenerateOtpAudit audit = otpContext.getGenerateOtpAudit();
        Long endUserId = audit.getEndUserId();
        Long customerId = audit.getCustomerId();

        // Until the lookup below succeeds, username and firstName both hold the audit's end-user
        // name, or "" when that is null.
        String  username  = org.apache.commons.lang3.StringUtils.defaultString(audit.getEndUserName());
        String  firstName = org.apache.commons.lang3.StringUtils.defaultString(audit.getEndUserName());
        String  lastName  = "";

        // The lookup runs only when both ids are known. A failed lookup is only logged, so the
        // email still goes out with the audit-based names.
        if (endUserId != null && customerId != null) {
            try {
                final EndUser endUserById = this.userHandler.getEndUserById(customerId, endUserId);
                if (endUserById != null) {
                    // A blank username falls back to the primary email.
                    username = (String) org.apache.commons.lang3.StringUtils.defaultIfBlank(endUserById.getUsername(),
                            endUserById.getPrimaryEmail());
                    firstName = org.apache.commons.lang3.StringUtils.defaultString(endUserById.getFname());
                    lastName = org.apache.commons.lang3.StringUtils.defaultString(endUserById.getLname());
                }
            } catch (Exception e) {
                SMTPHandler.LOGGER.warn(
                        "Unable to fetch user details for endUserId: {}, customerId: {}. Exception: {}", endUserId,
                        customerId, e.getMessage());
            }
        }

        // Build the location placeholder value from the IP address
        String content = message.getContent();
        // The IP lookup runs only when the template uses the placeholder and an IP is present. For
        // example city C, region R and country N give "C, R, N". A missing country leaves a
        // trailing ", ".
        if (org.apache.commons.lang3.StringUtils.contains(content, "##Location##")
                && org.apache.commons.lang3.StringUtils.isNotBlank(ipAddress)) {
            Map<String, String> locationMap = Utility.getLocation(ipAddress);
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.city"))) {
                location = location + (String) locationMap.get("location.city") + ", ";
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.region"))) {
                location = location + (String) locationMap.get("location.region") + ", ";
            }
            if (org.apache.commons.lang3.StringUtils.isNotBlank(locationMap.get("location.countryName"))) {
                location = location + (String) locationMap.get("location.countryName");
            }
        }
        CustomerPagesRebrandingPreferences brandingPreferences = this
                .getCustomerBrandingPreferences(otpContext.getGenerateOtpAudit()
                        .getCustomerId());
        // The array is positional. Its order must match the placeholders processContent fills:
        // otp, transaction, ip, location, username, first name, last name.
        content = message.processContent(brandingPreferences,
                new String[] { otp, transactionName, ipAddress , location, username, firstName, lastName
                });
        // The subject is filled with the OTP only.
        String subject = message.processSubject(new String[] { otp });
        return new OtpOverEmail(subject, content, message.getName());
    }

    /**
     * user stays null for a new end user, and null is passed on into the links and the content.
     */
    public OutOfBandEmail getContentWithLinks(GenerateOtpContext otpContext) {
        String user = null;

        // If user already exists, get its unique username
        if (otpContext.isExistingEndUser()) {
            user = otpContext.getGenerateOtpAudit()
                    .getExternalEndUserId();
        }
        String endUserEmail = otpContext.getGenerateOtpAudit()
                .getEndUserEmail();

        // Get customer id, key, otp token and transaction details
        Long customerId = otpContext.getGenerateOtpAudit()
                .getCustomerId();
        // The "key" is just the customer id as text. It is parsed back to a Long for the branding
        // lookup.
        String customerKey = customerId.toString();
        String otp = otpContext.getOtpToken()
                .getOtp();
        String transactionName = otpContext.getGenerateOtpAudit()
                .getTransactionDetails();
        String ipAddress = otpContext.getChallengeRequest()
                .getIpAddress();

        // Construct message with contents from saved out of band email type template
        OutOfBandEmail message = (OutOfBandEmail) (Object) EmailType.OUT_OF_BAND_EMAIL.getMessage();
        message = (OutOfBandEmail) (Object) message.constructMessage(otpContext.getEmailTemplate());
        // Get content
        String content = message.getContent();

        // Construct and append location to authenticate
        String location = "";
        // Unlike the OTP email, the location here ends with ". " after the country.
        if (content.contains("##Location##") && StringUtils.isNotBlank(ipAddress)) {
            Map<String, String> locationMap = Utility.getLocation(ipAddress);
            if (StringUtils.isNotBlank(locationMap.get("location.city"))) {
                location += locationMap.get("location.city") + ", ";
            }
            if (StringUtils.isNotBlank(locationMap.get("location.region"))) {
                location += locationMap.get("location.region") + ", ";
            }
            if (StringUtils.isNotBlank(locationMap.get("location.countryName"))) {
                location += locationMap.get("location.countryName") + ". ";
            }
        }

        // Construct accept and deny url to processContent for send otp OOB
        String acceptLink = message.getAcceptLink(customerKey, user, endUserEmail, otp);
        String denyLink = message.getDenyLink(customerKey, user, endUserEmail, otp);

        // toMap throws on duplicate keys, so ACCEPT and DENY must print differently.
        Map<String, String> urls = Stream.of(
                new AbstractMap.SimpleEntry<>(URLName.ACCEPT.toString(), acceptLink),
                new AbstractMap.SimpleEntry<>(URLName.DENY.toString(), denyLink))
                .collect(Collectors.toMap(Map.Entry::getKey, Map.Entry::getValue));

        // The form URI wraps both links. It goes last in the positional content array, after
        // location.
        String transactionFormUri = shortUrlUtility.getTransactionFormUri(urls,
                ShortURLTransactionType.OUT_OF_BAND_AUTHENTICATION, transactionName, customerId);

        // Fetch customer rebranding preference and add logo path
        CustomerPagesRebrandingPreferences brandingPreferences =
                getCustomerBrandingPreferences(Long.valueOf(customerKey));
        // Fill the content placeholders, including the transaction form uri
        content = message.processContent(brandingPreferences, new String[] {
                user, endUserEmail, customerKey, otp, transactionName, ipAddress, location, transactionFormUri
        });
        // The subject is sent as stored, with no placeholders filled.
        return new OutOfBandEmail(message.getSubject(), content, message.getName());
    }

    /**
     * Builds an audit that is already marked generated, validated and successful. Every timestamp
     * is the same UTC instant, and userName is stored as both the external id and the email.
     */
    public GenerateOtpAudit generateOtpAudit(Long customerId, String userName, String phone,
            String transactionDetails) {

        LOGGER.debug("generateOtpAudit in SMTPHandler : Customer Id: " + customerId + " Username : "
                + userName + "phone: " + phone);

        GenerateOtpAudit audit = new GenerateOtpAudit();
        EndUser endUser = userHandler.getEndUserByUsernameOrEmailOrPhone(customerId, userName, false);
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
        audit.setPreferredDeliveryType("EMAIL");
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        audit.setEndUserEmail(userName);
        // Null when no end user matches userName.
        audit.setEndUserId(endUser != null ? endUser.getUserId() : null);

        return audit;
    }

    /**
     * The returned object is changed in place: a logo path containing the default path is replaced
     * with the email template logo. A null logo path is left as it is.
     */
    public CustomerPagesRebrandingPreferences getCustomerBrandingPreferences(long customerId) {
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
                .getCustomerPreferencesByCustomerId(customerId);
        if (StringUtils.contains(branding.getLogoPath(), Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH)) {
            branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
        }
        LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());

        return branding;
    }

    private CustomerPagesRebrandingPreferences getCustomerBrandingPreferencesByCompanyName(
            String companyName) {
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler
                .getCustomerRebrandingPreferencesByCompanyName(companyName);
        // The logo path must not be null here, because contains is called on it directly.
        if (branding.getLogoPath()
                .contains(Constants.CUSTOMER_REBRANDING.DEFAULT_LOGO_PATH)) {
            branding.setLogoPath(Constants.DEFAULTS.DEFAULT_EMAIL_TEMPLATE_LOGO);
        }

        LOGGER.debug("Logo path for email in branding object" + branding.getLogoPath());

        return branding;
    }

    /**
     * The notice goes only to the configured support address. The content array is positional:
     * customer first name, support address, details.
     */
    private void sendBounceOrSpamEmailNotification(String details, Customer customer, BaseEmailMessage message) {
        String supportEmail = PropertiesRegistry.getProperty("default.mail.smtp.sender.bcc.mailid");
        String content = message.processContent(new String[]{customer.getFname(), supportEmail, details});
        EmailMessage emailMessage = EmailMessage.builder().type(message.getType().toString())
                .customerId(customer.getId())
                .to(Collections.singletonList(supportEmail))
                .name(message.getName())
                .subject(message.getSubject())
                .content(content)
                .verifyEmailBeforeSend(true)
                .emailClassType(message.getClassType())
                .build();
        smtpConnectionHandler.sendEmail(emailMessage);
    }
}
