package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionHandler;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailMessage;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DailyIPTransactionsExceedNotification;
import com.lanvirio.mobileauth.otp.smtp.email.messages.DemoCustomerTransactionsRemainingAlert;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class provides a mechanism to send our defined templates
 * using the {@link #smtpConnectionHandler}
 */
public class SMTPHandler {

    private static final Logger LOGGER = LogManager.getLogger(SMTPHandler.class.getName());

    /**
     * Account id under which this class sends its internal notifications and most alerts, whatever
     * customer they concern.
     */
    private static final Long DEFAULT_CUSTOMER_ID = 1L;

    private static String DEFAULT_BCC_MAIL_ID;

    private static String DEFAULT_FROM_ADDRESS_VALUE;

    private static String DEFAULT_LOGO_URL;


    private SMTPConnectionHandler smtpConnectionHandler;
    
	private CustomerDao customerDao;


    /**
     * Sends the warning only if the customer's email is not blank. A blank email sends nothing and
     * reports nothing. An unknown customer id or any send failure surfaces as SystemException with
     * SEND_MAIL_ERROR.
     */
    public void sendEmailBounceOrSpamRateExceededWarningNotification(Long customerId, String details) {
    	 LOGGER.info("SMTPHandler sendEmailBounceOrSpamRateExceededWarningNotification");
         try {
             Customer customer = customerDao.findCustomerById(customerId);
             if (StringUtils.isNotBlank(customer.getEmail())) {
                 sendBounceOrSpamEmailNotification(details, customer, EmailType.USER_DISABLED_WARNING_ALERT.getMessage());
             }
         }
         catch (Exception e) {
             LOGGER.error("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", e);
             throw new SystemException("An error occurred while sending the user disabled warning notification email for AWS SES Notification.", SystemErrorCode.SEND_MAIL_ERROR);
         }
    }
    
    /**
     * The alert goes only to the default BCC address. The end user's email appears in the template
     * body and is never a recipient. Any failure, including a null count or limit hitting
     * toString, is logged and rethrown as SystemException without the original cause attached.
     */
    public void sendExceededTransactionNotificationForIp(String email, String ipAddress, Integer hourlyTransactionCount,
	    Integer hourlyLimit, Integer dailyTransactionCount, Integer dailyLimit, String transactionType)
	    throws SystemException {
	LOGGER.info("SMTPHandler sendExceededTransactionNotificationForIp");
	try {

	    // This cast holds only while this email type's message is a
	    // DailyIPTransactionsExceedNotification. The cast is needed for constructBlockIPURL.
	    DailyIPTransactionsExceedNotification message = (DailyIPTransactionsExceedNotification) EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION
		    .getMessage();
	    Map<String, String> templateData = new HashMap<String, String>();
	    templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
	    templateData.put("dailyLimit", dailyLimit.toString());
	    templateData.put("dailyTransaction", dailyTransactionCount.toString());
	    templateData.put("denyUrl", message.constructBlockIPURL(ipAddress));
	    templateData.put("endUserEmail", email);
	    templateData.put("hourlyLimit", hourlyLimit.toString());
	    templateData.put("hourlyTransaction", hourlyTransactionCount.toString());
	    templateData.put("ipAddress", ipAddress);
	    templateData.put("transactionType", transactionType);
	    EmailMessage emailMessage = EmailMessage.builder()
		    .type(EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION.name()).customerId(DEFAULT_CUSTOMER_ID)
		    .templateData(templateData).to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
		    .verifyEmailBeforeSend(false)
		    .emailClassType(EmailType.DAILY_IP_TRANSACTIONS_EXCEED_NOTIFICATION.getMessage().getClassType())
		    .build();
	    this.smtpConnectionHandler.sendEmail(emailMessage);
	} catch (Exception e) {
	    LOGGER.error("An error occurred while sending the email.", e);
	    throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
		    SystemErrorCode.SEND_MAIL_ERROR);
	}
    }
    
    /**
     * Failures are rethrown as SystemException with the same message text as the IP alert method,
     * so the log entry is the only way to tell them apart.
     */
    public void sendUserBlockedForVerifyEmailNotification(String email) throws SystemException {
	LOGGER.debug("SMTPHandler sendUserBlockedForVerifyEmailNotification");
	try {


	    Map<String, String> templateData = new HashMap<String, String>();
	    templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
	    templateData.put("email", email);
	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
	    EmailMessage emailMessage = EmailMessage.builder().type(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.name())
		    .customerId(DEFAULT_CUSTOMER_ID).brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
		    .to(Collections.singletonList(email)).verifyEmailBeforeSend(false)
		    .emailClassType(EmailType.USER_BLOCKED_BY_VERIFY_EMAIL.getMessage().getClassType()).build();
	    this.smtpConnectionHandler.sendEmail(emailMessage);
	} catch (Exception e) {
	    LOGGER.error("An error occurred while sending the email.", e);
	    throw new SystemException("Error occurred while sending exceeded transaction mail to info.",
		    SystemErrorCode.SEND_MAIL_ERROR);
	}

    }
    
    /**
     * There is no try block here, so send failures propagate as thrown. A null bccMail fails on
     * unboxing before anything is sent.
     */
    public void sendMail(Long customerId, String mailTo, String mailSubject, String mailBody, Boolean bccMail,
    	    EmailClassType type) throws SystemException {
    	LOGGER.debug("sendMail to : {},  mailSubject: {}, mailBody: {}", mailTo, mailSubject, mailBody);
    	List<String> bccList;
    	if (bccMail) {
    	    bccList = Collections.singletonList(DEFAULT_BCC_MAIL_ID);
    	} else {
    	    bccList = Collections.emptyList();
    	}
    	EmailMessage emailMessage = EmailMessage.builder().type("CUSTOM").customerId(customerId)
    		.to(Collections.singletonList(mailTo)).bcc(bccList).name(DEFAULT_FROM_ADDRESS_VALUE)
    		.subject(mailSubject).content(mailBody).verifyEmailBeforeSend(false).emailClassType(type).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
    }
    
    public void sendEmailForLoginsFromNewDevicesForCustomer(String toEmail, String decisionResult, String endUserEmail,
    	    String profileName, String browser, String location, String time) throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	// Template keys, including the capitalised "ProfileName", must match the placeholders of
    	// the stored template.
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	// Only an exact match with the SUCCESS status text selects the success template. Any other
    	// value selects the failure template, and a null decisionResult throws.
    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER
    		: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_CUSTOMER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	// Mails to customers and users set verifyEmailBeforeSend to true. The mails this class
    	// sends to the default BCC address set it to false.
    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		.to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true).emailClassType(emailClassType)
    		.build();

    	this.smtpConnectionHandler.sendEmail(emailMessage);

        }
    
    public void sendEmailForLoginsFromNewDevicesForUser(String toEmail, String decisionResult, String endUserEmail,
    	    String profileName, String browser, String location, String time) throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER
    		: EmailType.FP_FAILED_LOGIN_FROM_NEW_DEVICE_NOTIFICATION_TO_USER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		.brandingCustomerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		.to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true).emailClassType(emailClassType)
    		.build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
        }
    
    public void sendEmailForLoginsFromIpForCustomer(Long customerId, String toEmail, String decisionResult,
    	    String endUserEmail, String profileName, String browser, String location, String time, String ip)
    	    throws SystemException {

    	Map<String, String> templateData = new HashMap<String, String>();
    	templateData.put("logo", PropertiesRegistry.getProperty("default.email.template.logo"));
    	templateData.put("ProfileName", profileName);
    	templateData.put("browser", browser);
    	templateData.put("email", endUserEmail);
    	templateData.put("location", location);
    	templateData.put("ipaddress", ip);
    	templateData.put("time", time);

    	final String type;
    	final EmailClassType emailClassType;

    	EmailType emailType = decisionResult.equals(StatusCode.SUCCESS.toString())
    		? EmailType.FP_SUCCESS_LOGIN_IP_TO_CUSTOMER
    		: EmailType.FP_FAILED_LOGIN_IP_TO_CUSTOMER;

    	type = emailType.name();
    	emailClassType = emailType.getMessage().getClassType();

    	// Unlike the new-device alerts, this one is sent under the caller's customer id and sets
    	// no branding customer id.
    	EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(customerId)
    		.templateData(templateData).to(Collections.singletonList(toEmail)).verifyEmailBeforeSend(true)
    		.emailClassType(emailClassType).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);

        }
    
    /**
     * Failures are logged and not rethrown, so callers never receive the declared SystemException
     * from a send error.
     */
    public void sendTransactionAlertEmail(Customer customer, String totalTransactions, String remainingTransactions,
    	    String type, String message) throws SystemException {
    	try {
    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("email", customer.getEmail());
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("message", message);
    	    templateData.put("remainingTransactions", remainingTransactions);
    	    templateData.put("totalTransactions", totalTransactions);
    	    templateData.put("type", type);
    	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
    	    // Sent under the default account but branded with the customer's own id.
    	    EmailMessage emailMessage = EmailMessage.builder()
    		    .type(EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name()).customerId(DEFAULT_CUSTOMER_ID)
    		    .brandingCustomerId(customer.getId()).templateData(templateData)
    		    .to(Collections.singletonList(customer.getEmail())).verifyEmailBeforeSend(true)
    		    .emailClassType(
    			    EmailType.PAID_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType())
    		    .build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}

        }
    
    public void sendTransactionExceedsAlertEmail(Customer customer, String type, String methods) throws SystemException {

    	try {


    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("email", customer.getEmail());
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("methods", methods);
    	    templateData.put("type", type);
    	    templateData.put("baseurl", PropertiesRegistry.getProperty("otp.base.url"));
    	    // The caller's type string becomes both the message type and the "type" template
    	    // value. The class type is always that of ZERO_TRANSACTIONS_REMAINING_NOTIFICATION.
    	    EmailMessage emailMessage = EmailMessage.builder().type(type).customerId(DEFAULT_CUSTOMER_ID)
    		    .templateData(templateData).to(Collections.singletonList(customer.getEmail()))
    		    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true).emailClassType(
    			    EmailType.ZERO_TRANSACTIONS_REMAINING_NOTIFICATION.getMessage().getClassType())
    		    .build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}

        }
    
    /**
     * Declares no exceptions: every failure, including the cast and the plan lookup, is only
     * logged.
     */
    public void sendAlertEmailToDemoCustomer(Customer customer, String remainingSMSAndEmail, String authType,
    	    String requestOrigin) {

    	try {


    	    DemoCustomerTransactionsRemainingAlert message = (DemoCustomerTransactionsRemainingAlert) EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT
    		    .getMessage();

    	    // The payment plan derived from the request origin selects the upgrade instructions
    	    // shown in the mail.
    	    String paymentPlan = Utility.getPaymentPlan(requestOrigin);

    	    String upgradeInstructions = message.getUpgradeInstruction(paymentPlan, customer.getUsername());

    	    Map<String, String> templateData = new HashMap<String, String>();
    	    templateData.put("logo", DEFAULT_LOGO_URL);
    	    templateData.put("authType", authType);
    	    templateData.put("firstName", customer.getFname());
    	    templateData.put("remainingSMSAndEmail", remainingSMSAndEmail);
    	    templateData.put("upgradeInstructions", upgradeInstructions);
    	    templateData.put("requestOrigin", requestOrigin);

    	    EmailMessage emailMessage = EmailMessage.builder()
    		    .type(EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.name())
    		    .customerId(DEFAULT_CUSTOMER_ID).templateData(templateData)
    		    .to(Collections.singletonList(customer.getEmail()))
    		    .bcc(Collections.singletonList(DEFAULT_BCC_MAIL_ID)).verifyEmailBeforeSend(true)
    		    .emailClassType(
    			    EmailType.DEMO_CUSTOMER_TRANSACTIONS_REMAINING_ALERT.getMessage().getClassType())
    		    .build();

    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Exception e) {
    	    LOGGER.error("An error occurred while sending the email.", e);
    	}
        }
    
    /**
     * Any Throwable is wrapped, with its cause, into SystemException, including a null bccEmail
     * failing on unboxing. The sender address and display name come from the caller.
     */
    public void sendFollowupMailToCustomers(String to, String subject, String content, Boolean bccEmail,
    	    String senderEmail, String fromName) throws SystemException {
    	try {
    	    LOGGER.debug("Sending Followup Mail to: {}", to);

    	    EmailMessage emailMessage = EmailMessage.builder().type("CUSTOMER FOLLOW UP")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(to))
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).from(senderEmail).verifyEmailBeforeSend(false)
    		    .emailClassType(EmailType.BASIC_EMAIL.getMessage().getClassType()).build();
    	    this.smtpConnectionHandler.sendEmail(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}

        }
    
    /**
     * Goes through the attachment-capable send path. The recipient list is used as given, and the
     * default BCC is added only when bccEmail is true.
     */
    public void sendMailWithAttachments(List<String> to, String subject, String content, boolean bccEmail,
    	    String fromName, List<EmailAttachment> attachments, EmailClassType type) throws SystemException {

    	try {


    	    LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));

    	    EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(to)
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).attachments(attachments)
    		    .verifyEmailBeforeSend(false).emailClassType(type).build();

    	    this.smtpConnectionHandler.sendEmailWithAttachments(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}


        }
    
    /**
     * Same as the overload above, plus cc recipients and a caller-supplied from address.
     */
    public void sendMailWithAttachments(List<String> to, List<String> cc, String subject, String content,
    	    boolean bccEmail, String fromName, String fromEmail, List<EmailAttachment> attachments, EmailClassType type)
    	    throws SystemException {

    	try {

    	    LOGGER.debug("Sending Email with Attachments to {}", Utility.getCommaSeparatedList(to));

    	    EmailMessage emailMessage = EmailMessage.builder().type("EMAIL_WITH_ATTACHEMENTS")
    		    .customerId(DEFAULT_CUSTOMER_ID).to(to).cc(cc).from(fromEmail)
    		    .bcc(bccEmail ? Collections.singletonList(DEFAULT_BCC_MAIL_ID) : Collections.emptyList())
    		    .name(fromName).subject(subject).content(content).attachments(attachments)
    		    .verifyEmailBeforeSend(false).emailClassType(type).build();

    	    this.smtpConnectionHandler.sendEmailWithAttachments(emailMessage);
    	} catch (Throwable t) {

    	    throw new SystemException("Exception during mail", t, SystemErrorCode.SEND_MAIL_ERROR);
    	}

        }
    
    /**
     * Mails the usernames of licenses expiring today to the default BCC address, each followed by
     * "<br>". If the list is empty or nothing matches, no mail is sent.
     */
    public void listOfSocialDemoCustomerForExpiredEmail(List<CustomerLicense> customerLicenseList)
    	    throws SystemException {
    	LOGGER.debug("SMTPHandler sendExpiredEmailToSuperadmin");
    	SmtpProperties smtpProps = getDefaultSmtpProperties();

    	// Stops before building anything if no default SMTP properties are available.
    	ValidationUtils.checkNotNull(smtpProps, "SMTP Properties is null");

    	String subject = PropertiesRegistry.getProperty("email.subject.for.social.demo.customer.expired.list");
    	// The configured subject carries a "##date##" placeholder that becomes today's date. If
    	// the property has no placeholder, the subject is used unchanged.
    	subject = StringUtils.replace(subject, "##date##", Utility.getCurrentDate());
    	// Seeded with one space rather than empty, because the length check below treats a length
    	// of 1 as "nothing appended".
    	String message =" ";
        for (CustomerLicense customerLicense : customerLicenseList) {

        	// Expiry is matched by formatted date string, so any license whose expiry falls on
        	// today's calendar date qualifies, whatever its time of day.
        	if (Utility.convertTimestampToDateString(customerLicense.getLicenseExpiryDate())
    	    .equals(Utility.convertTimestampToDateString(Utility.getCurrentTimestamp()))) {
            	message = message.concat(customerLicense.getUsername().concat("<br>"));
        	}
        }
    	LOGGER.debug("EmailMessage message {}", message);
    	// The buffer starts as a single space, so a length of exactly 1 means no license expires
    	// today and no mail is sent. One username "ab" makes it " ab<br>", length 7.
    	if(message.length()!= 1) {
    	EmailMessage emailMessage = EmailMessage.builder().type("SOCIAL LOGIN TRIAL EXPIRED CUSTOMER LIST")
    		.customerId(DEFAULT_CUSTOMER_ID).to(Collections.singletonList(DEFAULT_BCC_MAIL_ID))
    		.name(DEFAULT_FROM_ADDRESS_VALUE).subject(subject).content(message).verifyEmailBeforeSend(false)
    		.emailClassType(EmailClassType.NOTIFICATION).build();
    	this.smtpConnectionHandler.sendEmail(emailMessage);
    	}
}
}
