/*
 * Sends SMS and/or email notifications for a customer and reports the outcome as an AuthnResponse
 * instead of throwing. sendNotification checks which channels are requested and that the customer
 * keys in the message bodies match the request's key. For email it also applies a per-IP
 * transaction limit and an address rule for the default admin key, then delegates to sendSMS and
 * sendEmail. Each direct send builds a GenerateOtpContext from the customer's own end-user record,
 * checks the license, dispatches, decrements transactions and writes an audit row, in that order.
 * The collaborators are injected through setters and must be set before any send.
 */
package com.lanvirio.mobileauth.otp.api.handlers;

import com.lanvirio.mobileauth.otp.api.dto.NotificationRequest;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMSHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.UserTransactionsHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.data.session.CheckCustomerLicense;
import com.lanvirio.mobileauth.otp.data.session.DecrementTransactions;
import com.lanvirio.mobileauth.otp.data.session.GenerateOtpContext;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.InvitationHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnResponse;
import com.lanvirio.mobileauth.otp.loaders.authn.dto.AuthnTransactionStatus;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SMS;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserInvitation;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.ResponseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.TransactionalUUID;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Processes SMS and/or Email requests based on the supplied configuration.
 */
public class NotificationAPIHandler {
    private static final Logger LOGGER = LogManager.getLogger(NotificationAPIHandler.class.getName());
    /**
     * These two are built per instance, unlike the handlers and DAO below, which only arrive
     * through setters.
     */
    private final CheckCustomerLicense checkCustomerLicense = new CheckCustomerLicense();
    private final DecrementTransactions decrementTransactions = new DecrementTransactions();
    private SMSHandler smsHandler;
    private SMTPHandler smtpHandler;
    private CustomerHandler customerHandler;
    private EndUserHandler endUserHandler;
    private CustomerLicenseHandler customerLicenseHandler;
    private GenerateOtpAuditDao generateOtpAuditDao;
    private UserTransactionsHandler userTransactionsHandler;

    /**
     * Every response, success or error, carries a freshly generated UUID as its txId rather than
     * one taken from the request.
     */
    public AuthnResponse sendNotification(NotificationRequest request){

        LOGGER.debug("Send notification in NotificationAPIHandler");

        try{

            // The request is rejected only when both flags are explicitly false. With both flags
            // null, both branches below are skipped and the success response is returned.
            if( (request.getSendSMS()!=null && !request.getSendSMS()) &&
                    (request.getSendEmail()!=null && !request.getSendEmail())){
                LOGGER.error("ERROR: Either one of SMS or Email notification should be requested.");
                return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.NOTIFICATION,
                        AuthnTransactionStatus.ERROR, "Either one of SMS or Email notification should be requested.");
            }

            // SMS runs before email. If the SMS goes out and the email step then throws, the SMS
            // has already been sent and counted, and the response still reports ERROR.
            if(request.getSendSMS()!=null && request.getSendSMS()) {
                validateCustomerKeyInSmsBody(request);
                sendSMS(request.getSms());
            }

            if(request.getSendEmail()!=null && request.getSendEmail()) {

                if (StringUtils.isNotBlank(request.getRequestType())
                        && request.getRequestType().equals("IP_BLOCKED")) {
                }

                // The limit check runs only when an IP address is supplied. It is keyed by the
                // customer, the IP, the email recipient and the EMAIL type.
                if (StringUtils.isNotBlank(request.getIpAddress()) && !userTransactionsHandler
                        .isTransactionAllowedForIP(request.getCustomerKeyAsLong(), request.getIpAddress(), request.getEmail().getToEmail(), AuthenticationType.EMAIL.name())) {
                    throw new BusinessException(
                            Messages.getMessage(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED.getDescription()),
                            BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED);
                }

                // This may overwrite the email's toEmail, so it has to run before sendEmail reads
                // the recipient.
                checkInternalEmailRequest(request);

                validateCustomerKeyInEmailBody(request);
                // The literal "Email NOTIFICATION" is what ends up in the audit row's transaction
                // details.
                sendEmail(request.getEmail(),request.getTemplateName(),"Email NOTIFICATION");

            }

            LOGGER.debug("Notification was sent successfully.");
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.NOTIFICATION,
                    AuthnTransactionStatus.SUCCESS, "Notification was sent successfully.");

        } catch (BusinessException | SystemException e) {
            LOGGER.error("There was an error in sending SMS/Email notification", e);
            // The exception message is used as a lookup key. For example, a failed SMS validation
            // throws with "sms.validation.error", and that key is resolved through Messages here.
            return createAuthnResponse(TransactionalUUID.getUUIDAsString(), ResponseType.NOTIFICATION,
                    AuthnTransactionStatus.ERROR, Messages.getMessageFromKey(e.getMessage()));
        }
    }

    private void validateCustomerKeyInEmailBody(NotificationRequest request) {
        // Objects.equals treats two nulls as a match. Request key 12 with email key 12 passes,
        // while request key 12 with a null email key fails with NOT_AUTHORIZED.
        if(!Objects.equals(request.getCustomerKeyAsLong(), request.getEmail().getCustomerKeyAsLong()) ){
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),
                    BusinessErrorCode.NOT_AUTHORIZED);
        }
    }

    private void validateCustomerKeyInSmsBody(NotificationRequest request) {
        // A null SMS is let through here; validateSMS then handles it through checkNotNull.
        if(request.getSms() != null
                && !Objects.equals(request.getCustomerKeyAsLong(), request.getSms().getCustomerKeyAsLong())){
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),
                    BusinessErrorCode.NOT_AUTHORIZED);
        }
    }

    private void checkInternalEmailRequest(NotificationRequest request) {
        // The address rules below apply only to requests made with the default admin customer key;
        // every other key returns immediately.
        if(!Objects.equals(request.getCustomerKeyAsLong(), Constants.DEFAULTS.DEFAULT_CUSTOMER_ADMIN_KEY)){
            return;
        }
        // Both addresses are trimmed and lowercased before the suffix checks, so a null or padded
        // value becomes a plain comparable string.
        String toEmail = StringUtils.trimToEmpty(request.getEmail().getToEmail()).toLowerCase();
        String bccEmail = StringUtils.trimToEmpty(request.getEmail().getBccEmail()).toLowerCase();

        boolean toIsXecurify = toEmail.endsWith("@internal.example");
        boolean bccIsXecurify = bccEmail.endsWith("@internal.example");

        // A non-blank bcc must itself be an @internal.example address.
        if (StringUtils.isNotBlank(bccEmail) && !bccIsXecurify) {
            throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),
                    BusinessErrorCode.NOT_AUTHORIZED);
        }
        if (!toIsXecurify) {
            if (StringUtils.isNotBlank(toEmail) && bccIsXecurify) {
                request.getEmail().setToEmail(bccEmail);
            } else {
                throw new BusinessException(Messages.getMessage(BusinessErrorCode.NOT_AUTHORIZED.getDescription()),
                        BusinessErrorCode.NOT_AUTHORIZED);
            }
        }
    }

    /**
     * Builds the response from its four values only; nothing else is set on it.
     */
    private AuthnResponse createAuthnResponse(String txId, ResponseType type, AuthnTransactionStatus status, String message) {
        AuthnResponse authnResponse = new AuthnResponse();
        authnResponse.setTxId(txId);
        authnResponse.setStatus(status);
        authnResponse.setMessage(message);
        authnResponse.setResponseType(type);
        return authnResponse;
    }

    public void sendSMS(SMS sms) throws BusinessException, SystemException {

    	LOGGER.debug("send SMS in NotificationAPIHandler");

    	// Validation runs on the raw message and number, before the rewrites below.
    	if(!validateSMS(sms)){
    		throw new BusinessException("sms.validation.error", BusinessErrorCode.INVALID_FORMAT);
    	}

        // Spaces become '+' and "<br/>" tags are dropped. For example, "Your code 12<br/>" becomes
        // "Your+code+12".
        sms.setMessage(sms.getMessage().replace(" ", "+"));
        sms.setMessage(sms.getMessage().replace("<br/>", ""));

        sms.setPhoneNumber(sms.getPhoneNumber().replace(" ", ""));
        
        LOGGER.debug("Changed message: " + sms.getMessage() + "\nChanged number: " + sms.getPhoneNumber());
        // The license is checked before dispatch, and the decrement only happens once
        // smsHandler.sendSMS returns without throwing.
        GenerateOtpContext context = getGenerateOtpContext(AuthenticationType.SMS, sms.getCustomerKey());
        checkCustomerLicense.checkCustomerLicense(context);
        smsHandler.sendSMS(sms);

        decrementTransactions.decrementTransactions(context);

        // An audit row is written when reportingEnabled parses as true (case-insensitive "true")
        // or is null. Any other value, such as "false" or "yes", skips it. The email is passed as
        // "", so the end-user lookup in the audit uses an empty string.
        if(Boolean.parseBoolean(sms.getReportingEnabled())||sms.getReportingEnabled()==null)
            generateNotificationAudit(sms.getCustomerKeyAsLong(),"",sms.getPhoneNumber(),"SMS NOTIFICATION");

    }

    public void sendEmail(Email email, String templateName,String transactionType) throws BusinessException, SystemException {
    	LOGGER.debug("send Email in NotificationAPIHandler templateName: "+ templateName );

        // A blank template means a plain email: validate, check the license, send, decrement and
        // audit, in that order.
        if(StringUtils.isBlank(templateName) ){
        
            if(!validateEmail(email)){
                throw new BusinessException("email.validation.error", BusinessErrorCode.INVALID_FORMAT);
            }
            GenerateOtpContext context = getGenerateOtpContext(AuthenticationType.EMAIL, email.getCustomerKey());
            checkCustomerLicense.checkCustomerLicense(context);
            smtpHandler.sendEmail(email, EmailClassType.NOTIFICATION);

            decrementTransactions.decrementTransactions(context);

            generateNotificationAudit(email.getCustomerKeyAsLong(),email.getToEmail(), "",transactionType);
        }else if (StringUtils.equalsIgnoreCase(templateName,"NEW_USER_INVITATION_LINK")){
            EndUser endUser = null;
            List<UserInvitation> userInvitationList =new ArrayList<>();
            userInvitationList.add(new UserInvitation(email.getToName(),email.getToEmail()));

            // The inviting end user is looked up by fromEmail only when one is given; otherwise
            // null is passed on.
            if(StringUtils.isNotBlank(email.getFromEmail())) {
                 endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(email.getCustomerKeyAsLong(), email.getFromEmail(), true);
            }

            // Any other template name falls through both branches. Nothing is sent, nothing is
            // thrown, and sendNotification reports success.
            InvitationHandlerProvider.sendInvitationMailWithLink(email.getCustomerKeyAsLong(), endUser, userInvitationList);
        }
    }


    private Boolean validateSMS(SMS sms) throws SystemException {
        LOGGER.debug("validate SMS in NotificationAPIHandler");
    	ValidationUtils.checkNotNull(sms,"SMS Properties are null");
        // The phone format is checked before the length check, so an invalid number is reported
        // first.
        if(!Utility.isvalidPhone(sms.getPhoneNumber())){
        	LOGGER.error("Format of phone number is incorrect: "+ sms.getPhoneNumber());
            return false;
        }
        // The limit is inclusive: a 160-character message passes and 161 fails.
        if(sms.getMessage().length()>160){
        	LOGGER.error("SMS message exceeded 160 character limit");
            return false;
        }
        LOGGER.debug("SMS validated successfully");
        return true;

    }

    private Boolean validateEmail(Email email) throws SystemException {
        LOGGER.debug("validate Email in NotificationAPIHandler");
        // The recipient and content must be non-null. From and bcc may be missing, because the
        // string overload accepts null or empty values.
        ValidationUtils.checkNotNull(email.getToEmail(),"Receiver email(to email) is null");
        ValidationUtils.checkNotNull(email.getContent(),"Email content is null");  

        LOGGER.debug("Validating from email");
        // All three addresses are checked before the result is combined, so every malformed one
        // gets its own error log.
        Boolean isFromEmailValid = validateEmail(email.getFromEmail());
        LOGGER.debug("Validating to email");
        Boolean isToEmailValid = validateEmail(email.getToEmail());
        LOGGER.debug("Validating bcc email");
        Boolean isBccEmailValid = validateEmail(email.getBccEmail());
        if(isBccEmailValid && isToEmailValid && isFromEmailValid) 
        {
        	LOGGER.debug("Email validation successful");
            return true;
        }
        return false;
    }

    // Null or empty addresses are treated as valid
    private Boolean validateEmail(String email){
        if(email!=null && !email.isEmpty()){
            String emailPattern = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*(\\.[A-Za-z]{2,})$";
            Pattern p = Pattern.compile(emailPattern);
            Matcher matchFrom = p.matcher(email);
            if(!matchFrom.matches()){
            	// matches() is evaluated a second time here only to put its result in the log.
            	LOGGER.debug("match email matches: "+ matchFrom.matches());
            	LOGGER.error("Format of email is incorrect: "+ email);
                return false;
            }
        }
        return true;
    }

    /**
     * Generates an audit entry for a sent SMS/Email notification
     * @param customerId  The concerned customer id
     * @param email  The email id where the notification is sent
     * @param phone   The phone number where the notification is sent
     * @param transactionType The transaction details recorded for the notification
     */
    private void generateNotificationAudit(Long customerId,String email, String phone, String transactionType){
    	LOGGER.debug("generateNotificationAudit in NotificationAPIHandler : Customer Id: "+customerId+" Email : "+email+" phone: "+phone+" transactionType: "+transactionType);
        // The request type, status, delivery type SMS and otpValidated TRUE are fixed values,
        // written for email notifications as well. Only the customer, phone, email-derived fields
        // and transaction details vary.
        GenerateOtpAudit audit = new GenerateOtpAudit();
        Timestamp currentTimestamp = Utility.getCurrentTimestampInUTC();
        // The lookup uses the notification address with the flag false. For SMS audits that
        // address is "".
        EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customerId, email, false);
        audit.setCustomerId(customerId);
        audit.setRequestType("SMS_GENERATED");
        audit.setCurrentStatus("SMS_SENT");
        audit.setRequestCreationDttm(currentTimestamp);
        audit.setRequestStatus("SUCCESS");
        audit.setGeneratedOtpDttm(currentTimestamp);
        audit.setGeneratedOtpStatus("SUCCESS");
        audit.setOtpValidated(Boolean.TRUE);
        audit.setLastUpdatedDttm(currentTimestamp);
        audit.setTransactionDetails(transactionType);
        audit.setPreferredDeliveryType(AuthenticationType.SMS.name());
        audit.setRequestUuid(TransactionalUUID.getUUIDAsString());
        // The phone is stored only when non-blank, so email audits leave it unset.
        if(!StringUtils.isBlank(phone)){
            audit.setEndUserPhone(phone);
        }
        if(endUser!= null && endUser.getUserId() != null) {
            audit.setEndUserId(endUser.getUserId());
            // The end user's primary email is preferred, falling back to the notification address.
            // The same value fills both the end-user email and the external id.
            String userEmail = (String) StringUtils.defaultIfBlank(endUser.getPrimaryEmail(),email);
            if(!StringUtils.isBlank(userEmail)) {
                audit.setEndUserEmail(userEmail);
                audit.setExternalEndUserId(userEmail);
            }
        }
        // The audit row is initialized first and then has its request status updated, both from
        // the same object.
        generateOtpAuditDao.initializeGenerateOtpAudit(audit);
        generateOtpAuditDao.updateRequestStatus(audit);
    }

    public boolean checkCustomerAuthorization(NotificationRequest request) {

        // Both this key and getRequestCustomerId must be non-null, because both are unboxed in the
        // comparison below.
        Long customerId = request.getCustomerKeyAsLong();

        // A mismatch returns false without calling customerHandler.
        if(request.getRequestCustomerId().longValue() != customerId.longValue()) {
            LOGGER.error("The customer key in the request is different from the authorization key - ABORT");
            return false;
        }

        // true is returned only after verifyCustomerById completes without throwing.
        customerHandler.verifyCustomerById(customerId);

        return true;
    }

    private GenerateOtpContext getGenerateOtpContext(AuthenticationType preferredDeliveryType, String customerKey)
    {
        GenerateOtpRequest request = new GenerateOtpRequest();
        // customerKey must be a decimal number. Long.parseLong throws NumberFormatException
        // otherwise, and that exception is not one of the types caught in sendNotification.
        Customer customer = customerHandler.getCustomerDetailsByCustomerId(Long.parseLong(customerKey));
        // The user key comes from the end user registered under the customer's own email, not from
        // the notification's recipient. The license check and the transaction decrement therefore
        // apply to that account.
        EndUser user = endUserHandler.getEndUserByUsernameOrEmailOrPhone(customer.getId(), customer.getEmail(), true);
        request.setUser(new RequestUser());
        request.getUser().setUserKey(user.getUserId().toString());
        request.setCustomerKey(customerKey);
        GenerateOtpContext context = new GenerateOtpContext(request);
        // The delivery type is SMS or EMAIL, matching the caller. It is set after construction, so
        // the context built from the request does not carry it.
        context.setPreferredDeliveryType(preferredDeliveryType);
        return context;
    }

    public SMSHandler getSmsHandler() {
        return smsHandler;
    }

    public void setSmsHandler(SMSHandler smsHandler) {
        this.smsHandler = smsHandler;
    }

    public SMTPHandler getSmtpHandler() {
        return smtpHandler;
    }

    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public GenerateOtpAuditDao getGenerateOtpAuditDao() {
        return generateOtpAuditDao;
    }

    public void setGenerateOtpAuditDao(GenerateOtpAuditDao generateOtpAuditDao) {
        this.generateOtpAuditDao = generateOtpAuditDao;
    }

    public CustomerLicenseHandler getCustomerLicenseHandler() {
        return customerLicenseHandler;
    }

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    public EndUserHandler getEndUserHandler() {
        return endUserHandler;
    }

    public void setEndUserHandler(EndUserHandler endUserHandler) {
        this.endUserHandler = endUserHandler;
    }

    /**
     * This collaborator has a setter but no getter. It must be set before any email request that
     * carries an IP address.
     */
    public void setUserTransactionsHandler(UserTransactionsHandler userTransactionsHandler) { this.userTransactionsHandler = userTransactionsHandler; }
}
