/*
 * Sends a one-off test of a stored email template to an address given by an administrator, picking
 * the send routine from the template's type string. sendTestEmail first builds a TestEmailData
 * holding that address, the customer id, the template and an EndUser made from literal values.
 * Each routine reads its inputs from that object and hands them to SMTPHandler, which does the
 * sending. Most types are sent only when CustomerLicenseHandler.checkForEmailSendingLimit returns
 * true; PASSWORD_UPDATE, OTP and OOB skip that check, and an unmatched type sends nothing. The
 * handlers are injected through setters, and none is checked for null, so all must be set before
 * sendTestEmail runs.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActorDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequest;
import com.lanvirio.mobileauth.otp.loaders.data.dto.GenerateOtpRequestWithDeliveryPrefs;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RequestUser;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserResponse;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserRoles;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.IdpUserActivation;
import com.lanvirio.mobileauth.otp.loaders.utils.EncryptionUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.smtp.email.EmailClassType;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-call state in fields: each call builds its own TestEmailData, so the injected
 * handlers are the only state shared between calls.
 */
public class EmailTemplateTestHandler {

    private static final Logger LOGGER = LogManager.getLogger(EmailTemplateTestHandler.class.getName());

    /**
     * Performs every send except in the OTP/OOB path; the admin-report and password-expiry
     * routines format the text here first and then call its generic send methods.
     */
    private SMTPHandler smtpHandler;
    /**
     * Used only by sendOTPOverEmail, which calls generateOtp on it before handing the result to
     * outOfBandAuthHandler.
     */
    private OtpHandler otpHandler;
    /**
     * Used only by sendOTPOverEmail, after the OTP has been generated.
     */
    private OutOfBandAuthHandler outOfBandAuthHandler;

    /**
     * Supplies the customer record, read for the OTP transaction fields and for the admin report's
     * greeting and sender; Lombok generates the getter and setter.
     */
    @Getter
    @Setter
    private CustomerHandler customerHandler;
    /**
     * Looked up only in the OTP path; a failure there falls back to a generic request user.
     */
    @Setter
    private UserRolesHandler userRolesHandler;
    /**
     * Decides whether a test email may be sent for the customer; consulted once per call inside
     * each gated case.
     */
    private CustomerLicenseHandler customerLicenseHandler;

    /**
     * Loads the customer's branding, which the QR-code, admin-report and password-expiry routines
     * pass into their content.
     */
    @Getter
    @Setter
    private CustomerRebrandingPreferencesHandler customerRebrandingPreferencesHandler;
    /**
     * Resolves the test address to an existing end user in the OTP path only.
     */
    @Getter
    @Setter
    private EndUserHandler endUserHandler;

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

    /**
     * authType is read only for QR_CODE_OVER_EMAIL. UnsupportedEncodingException can come from
     * URL-encoding in the two link routines, and a BusinessException from the OTP path reaches the
     * caller unchanged.
     */
    public void sendTestEmail(String testEmailAddress, String authType, Long customerId, EmailTemplate emailTemplate) throws UnsupportedEncodingException {
        // Built before the type is matched, so it is created even when the limit check later
        // blocks the send.
        TestEmailData testEmailData = initializeTestEmailData(testEmailAddress, customerId, emailTemplate);
        // A String switch compares with equals, so the match is case-sensitive, and a null email
        // type throws NullPointerException here.
        switch (emailTemplate.getEmailType()) {
            case "DEVICE_EXCEEDS":
                // A false result skips the send with no log and no exception, so the caller cannot
                // tell a blocked test from a sent one.
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendDeviceExceededTestEmail(customerId, testEmailData);
                }
                break;

            case "PASSWORD_RESET":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendForgotPasswordEmail(testEmailData);
                }
                break;

            case "USER_PASSWORD_RESET_LINK":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendPasswordRestEmail(testEmailData);
                }
                break;

            case "PASSWORD_UPDATE":
                // Sent without consulting the sending limit.
                sendPasswordResetUpdateEmail(testEmailData);
                break;

            case "NEW_USER_REGISTRATION":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendNewUserActivationEmailWithPasswordResetLink(testEmailData);
                }
                break;

            case "NEW_USER_ACTIVATION_LINK":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendNewUserActivationMailWithActivationLink(testEmailData);
                }
                break;

            case "NEW_USER_INVITATION_LINK":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendNewUserInvitationLink(testEmailData);
                }
                break;

            // OTP and OOB share one routine, which sets a different second-factor type for each.
            case "OTP":
            case "OOB":
                sendOTPOverEmail(testEmailData);
                break;

            case "REVERIFICATION_ALERT":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendReverificationPeriodWillStartEmail(testEmailData);
                }
                break;

            case "REVERIFICATION_PERIOD_STARTED_ALERT":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendReverificationPeriodStartedEmail(testEmailData);
                }
                break;

            case "USER_DISABLED_ALERT":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendUserDisabledNotificationEmail(testEmailData);
                }
                break;

            case "QR_CODE_OVER_EMAIL":
                // Needs both the limit check and an authType other than NONE (compared ignoring
                // case); otherwise nothing is sent.
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)
                    && !StringUtils.equalsIgnoreCase(authType, AuthenticationType.NONE.getType())) {
                    sendQRCodeOverEmail(testEmailData, authType, customerId);
                }
                break;

            case "STATIC_WELCOME_EMAIL":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendStaticWelcomeEmail(testEmailData);
                }
                break;

            case "CUSTOM_EMAIL":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendCustomEmail(testEmailData);
                }
                break;

            case "LOCK_ACCOUNT_EMAIL":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendStaticAccountLockMail(testEmailData, emailTemplate);
                }
                break;

            case "DORMANT_USERS_REPORT_TO_ADMIN":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendDormantUsersReportEmail(testEmailData);
                }
                break;
            case "DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    // Each admin-report type passes its own attachment file name; the CSV content
                    // is the same for all of them.
                    sendAdminReportEmail(testEmailData, EmailType.DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN, "disabled_dormant_users_report.csv");
                }
                break;
            case "DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendAdminReportEmail(testEmailData, EmailType.DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN, "deleted_dormant_users_report.csv");
                }
                break;
            case "NOTIFY_USER_BEFORE_PASSWORD_EXPIRY":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendPasswordExpiryUserNotificationEmail(testEmailData, EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY);
                }
                break;
            case "NOTIFY_USER_AFTER_PASSWORD_EXPIRY":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendPasswordExpiryUserNotificationEmail(testEmailData, EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY);
                }
                break;
            case "ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendAdminReportEmail(testEmailData, EmailType.ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN, "users_with_password_about_to_expire.csv");
                }
                break;
            case "EXPIRED_PASSWORD_REPORT_TO_ADMIN":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendAdminReportEmail(testEmailData, EmailType.EXPIRED_PASSWORD_REPORT_TO_ADMIN, "users_with_password_expired.csv");
                }
                break;
            case "MAGIC_LINK_EMAIL":
                if (customerLicenseHandler.checkForEmailSendingLimit(customerId)) {
                    sendMagicLinkTestEmail(testEmailData, emailTemplate);
                }
                break;
            // Unknown types fall through silently.
            default:
                break;
        }
    }

    /**
     * The EndUser is built from the customer id, the test address and fixed literals, so no stored
     * user is read or changed; TestEmailData also receives this handler.
     */
    private TestEmailData initializeTestEmailData(String testEmailAddress, Long customerId, EmailTemplate emailTemplate) {
        EndUser endUser = new EndUser(customerId, "user", "", "", testEmailAddress, "username", "0");
        return new TestEmailData(this, endUser, testEmailAddress, customerId, emailTemplate);
    }

    private void sendQRCodeOverEmail(TestEmailData testEmailData, String authType, Long customerId) {
        CustomerPagesRebrandingPreferences branding = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(customerId);
        // Passes the literal "user" for three name arguments and the caller's authType, together
        // with the customer's branding.
        smtpHandler.sendQrCodeEmailToEndUserEmail(customerId, testEmailData.emailTemplate, testEmailData.testEmailAddress,
                "user", "user", "user", authType, branding);
    }

    private void sendDeviceExceededTestEmail(Long customerId, TestEmailData testEmailData) {
        // The third argument is an empty string.
        smtpHandler.sendDenyMailForDeviceExceed(customerId, testEmailData.testEmailAddress, "", testEmailData.emailTemplate);
    }

    private void sendForgotPasswordEmail(TestEmailData testEmailData) {
        // Passes the literal "password", a true flag and null to the reset-password sender.
        smtpHandler.resetPasswordMail(testEmailData.emailTemplate, testEmailData.endUser, "password", true, null);
    }

    private void sendPasswordRestEmail(TestEmailData testEmailData) {
        smtpHandler.resetPasswordLinkMail(testEmailData.emailTemplate, testEmailData.endUser, testEmailData.resetPasswordLink, true, null, false);
    }

    private void sendPasswordResetUpdateEmail(TestEmailData testEmailData) {
        smtpHandler.sendUpdateMail(testEmailData.endUser);
    }

    private void sendNewUserActivationEmailWithPasswordResetLink(TestEmailData testEmailData) {
        // Passes 5 and two true flags alongside the reset link held in TestEmailData.
        smtpHandler.sendActivationMailWithPasswordResetLink(testEmailData.emailTemplate, testEmailData.endUser, testEmailData.resetPasswordLink, 5, true, true);
    }

    private void sendNewUserActivationMailWithActivationLink(TestEmailData testEmailData) throws UnsupportedEncodingException {
        List<IdpUserActivation> usersList = new ArrayList<>();
        String plainTextKey = "username:" + testEmailData.testEmailAddress + "&key:" + EncryptionUtils.generateKey();
        // Encrypted with a fixed literal key, then URL-encoded so the token can be placed in a
        // link.
        String encryptedKey = EncryptionUtils.encrypt(plainTextKey, "PLACEHOLDERKEY16");
        String urlEncoded = URLEncoder.encode(encryptedKey, "UTF-8");
        // the generated key is the part after "&key:"
        usersList.add(new IdpUserActivation(testEmailData.customerId, testEmailData.testEmailAddress, Boolean.TRUE, plainTextKey.substring(plainTextKey.indexOf("&key") + 5), urlEncoded, testEmailData.endUser));
        smtpHandler.sendEndUserRegistrationMailWithLink(testEmailData.customerId, usersList, testEmailData.emailTemplate);
    }

    private void sendNewUserInvitationLink(TestEmailData testEmailData) throws UnsupportedEncodingException {
        List<IdpUserActivation> usersList = new ArrayList<>();
        String plainTextKey = "username:" + testEmailData.testEmailAddress + "&key:" + EncryptionUtils.generateKey();
        // Differs from the activation routine in using encrypt2, and in passing "User" rather than
        // the address as the second IdpUserActivation argument.
        String encryptedKey = EncryptionUtils.encrypt2(plainTextKey, "PLACEHOLDERKEY16");
        String urlEncoded = URLEncoder.encode(encryptedKey, "UTF-8");
        LOGGER.debug("encrypted and encoded key generated");
        usersList.add(new IdpUserActivation(testEmailData.customerId, "User", Boolean.TRUE, plainTextKey.substring(plainTextKey.indexOf("&key") + 5), urlEncoded, testEmailData.endUser));
        smtpHandler.sendUserInvitationMailWithLink(testEmailData.customerId, usersList, testEmailData.emailTemplate);
    }

    /**
     * Unlike the other routines, this one runs a full OTP generation for the test address, so the
     * email is produced by the OTP flow itself and not by SMTPHandler.
     */
    private void sendOTPOverEmail(TestEmailData testEmailData) throws BusinessException {
        RequestUser requestUser = null;
        try {
            // Looks the address up as a username, email or phone of the customer's users.
            EndUser endUser = endUserHandler.getEndUserByUsernameOrEmailOrPhone(testEmailData.customerId, testEmailData.testEmailAddress, Boolean.TRUE);
            UserRoles role = userRolesHandler.getUserRole(endUser.getCustomerId(), endUser.getPrimaryEmail());
            requestUser = new RequestUser(endUser.getUsername(), endUser.getPrimaryEmail(), endUser.getPrimaryPhone(), role.getRole(), endUser.getFname(), endUser.getLname());
        } catch (Exception e) {
            LOGGER.warn("There is no end user with that email address, adding generic message in audits");
            requestUser = new RequestUser(null, testEmailData.testEmailAddress, null, "External User", "EXTERNAL", "USER");
        }
        // The template is carried on the request so that the OTP email uses it.
        GenerateOtpRequest generateOtpRequest = new GenerateOtpRequestWithDeliveryPrefs(String.valueOf(testEmailData.customerId), requestUser, null, testEmailData.emailTemplate, null);

        // Compared ignoring case; only OTP and OOB reach this method, so the else branch always
        // means OOB.
        if (StringUtils.equalsIgnoreCase(testEmailData.emailTemplate.getEmailType(), "OTP")) {
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.EMAIL.getType());
        } else {
            generateOtpRequest.setSecondFactorAuthType(AuthenticationType.OUT_OF_BAND_EMAIL.getType());
        }
        Customer currentCustomer = customerHandler.getCustomerDetailsByCustomerId(testEmailData.customerId);
        generateOtpRequest.setTransactionIdentifier(currentCustomer.getUsername());
        generateOtpRequest.setTransactionType(currentCustomer.getCustomerType());
        // A customer with first name "Ann" and last name "Lee" gives the transaction name "Ann
        // Lee".
        generateOtpRequest.setTransactionName("%s %s".formatted(currentCustomer.getFname(), currentCustomer.getLname()));
        generateOtpRequest.setActorDetails(new ActorDetails("Email Template Test"));
        UserResponse response = otpHandler.generateOtp(generateOtpRequest);
        // Runs before the status check, so the wait happens even when generation did not succeed;
        // the failure is raised only after it returns.
        outOfBandAuthHandler.waitForValidationRequest(generateOtpRequest, response);
        if (response.getStatusCode() != StatusCode.SUCCESS) {
            // The response message is treated as a message key and translated through Messages
            // before being thrown.
            throw new BusinessException(Messages.getMessageFromKey(response.getMessage()), BusinessErrorCode.REQUEST_DENIED);
        }
    }

    private void sendReverificationPeriodWillStartEmail(TestEmailData testEmailData) {
        // The literal "n" is passed as the second argument; the same holds for the period-started
        // alert below.
        smtpHandler.sendUserReverificationAlertEmail(testEmailData.endUser, "n", testEmailData.emailTemplate);
    }

    private void sendReverificationPeriodStartedEmail(TestEmailData testEmailData) {
        smtpHandler.sendUserReverificationPeriodStartedEmail(testEmailData.endUser, "n", testEmailData.emailTemplate);
    }

    private void sendUserDisabledNotificationEmail(TestEmailData testEmailData) {
        smtpHandler.sendUserDisabledNotificationToUser(testEmailData.endUser, testEmailData.emailTemplate);
    }

    private void sendStaticWelcomeEmail(TestEmailData testEmailData) {
        smtpHandler.sendWelcomeEmailToEndUser(testEmailData.endUser, testEmailData.emailTemplate);
    }

    private void sendCustomEmail(TestEmailData testEmailData) {
        smtpHandler.sendCustomEmail(testEmailData.endUser, testEmailData.emailTemplate, EmailClassType.NOTIFICATION);
    }

    private void sendStaticAccountLockMail(TestEmailData testEmailData, EmailTemplate emailTemplate) {
        // Sends with the template held in TestEmailData together with the customer id.
        smtpHandler.sendNotificationMailAfterUserAccountLock(testEmailData.endUser, testEmailData.customerId, testEmailData.emailTemplate);
    }

    private void sendDormantUsersReportEmail(TestEmailData testEmailData) {
        // Uses the shared report routine with the dormant-users email type and file name.
        sendAdminReportEmail(testEmailData, EmailType.DORMANT_USERS_REPORT_TO_ADMIN, "dormant_users_report.csv");
    }

    /**
     * Builds a one-row CSV and an email body from the template, then sends both through
     * sendMailWithCsvReport. When the customer is not found it only logs a warning and returns, so
     * nothing is sent and no error reaches the caller.
     */
    private void sendAdminReportEmail(TestEmailData testEmailData, EmailType emailType, String fileName) {
        final Customer customer = customerHandler.getCustomerDetailsByCustomerId(testEmailData.customerId);

        if (customer == null) {
            LOGGER.warn("Unable to send test report email. Customer not found for id {}", testEmailData.customerId);
            return;
        }

        final CustomerPagesRebrandingPreferences brandingPreferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(testEmailData.customerId);
        // The EmailType's message object parses the template into subject and content, which are
        // read below.
        final BaseEmailMessage baseEmailMessage = emailType.getMessage().constructMessage(testEmailData.emailTemplate);

        // Fills the body's placeholders with the customer's first name and the literal count "1",
        // matching the single CSV row written below.
        String content = baseEmailMessage.processContent(brandingPreferences, new String[]{customer.getFname(), "1"});

        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] headerBytes = ("email" + "\n").getBytes(StandardCharsets.UTF_8);
        baos.write(headerBytes, 0, headerBytes.length);

        byte[] emailBytes = (testEmailData.testEmailAddress + "\n").getBytes(StandardCharsets.UTF_8);
        baos.write(emailBytes, 0, emailBytes.length);

        // The test address is the only recipient, and the subject comes unchanged from the parsed
        // template.
        smtpHandler.sendMailWithCsvReport(customer, baos, fileName, Collections.singletonList(testEmailData.testEmailAddress), baseEmailMessage.getSubject(), content);
    }

    /**
     * Fills the template's placeholders here and sends the result as a custom email, since
     * SMTPHandler is given a finished subject and body.
     */
    private void sendPasswordExpiryUserNotificationEmail(TestEmailData testEmailData, EmailType emailType) {
        final CustomerPagesRebrandingPreferences brandingPreferences = customerRebrandingPreferencesHandler.getCustomerPreferencesByCustomerId(testEmailData.customerId);
        final BaseEmailMessage message = emailType.getMessage().constructMessage(testEmailData.emailTemplate);

        // The BEFORE type gets "5" as the day count in both content and subject; the AFTER type
        // gets an empty string in the content and no subject arguments.
        String content = message.processContent(brandingPreferences, new String[]{testEmailData.endUser.getFname(), emailType == EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY ? "5" : ""});
        String subject = message.processSubject(new String[]{});
        if (emailType == EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY) {
            subject = message.processSubject(new String[]{"5"});
        }

        // A new template carries the already-substituted subject and body, so sendCustomEmail
        // sends the text exactly as formatted here.
        final EmailTemplate processedTemplate = new EmailTemplate();
        processedTemplate.setEmailType(emailType.toString());
        processedTemplate.setSenderName(message.getName());
        processedTemplate.setSubject(subject);
        processedTemplate.setBody(content);

        smtpHandler.sendCustomEmail(testEmailData.endUser, processedTemplate, message.getClassType());
    }

    private void sendMagicLinkTestEmail(TestEmailData testEmailData, EmailTemplate emailTemplate) {
        // Passes the test address separately from the EndUser, which also carries it.
        smtpHandler.sendMagicLinkTestEmail(testEmailData.endUser, testEmailData.emailTemplate, testEmailData.testEmailAddress);
    }

    /**
     * Must be called before sendTestEmail; every send routine except the OTP path uses this
     * handler.
     */
    public void setSmtpHandler(SMTPHandler smtpHandler) {
        this.smtpHandler = smtpHandler;
    }

    public void setOtpHandler(OtpHandler otpHandler) {
        this.otpHandler = otpHandler;
    }

    public OutOfBandAuthHandler getOutOfBandAuthHandler() {
        return outOfBandAuthHandler;
    }

    /**
     * Required only when an OTP or OOB template is tested.
     */
    public void setOutOfBandAuthHandler(OutOfBandAuthHandler outOfBandAuthHandler) {
        this.outOfBandAuthHandler = outOfBandAuthHandler;
    }
}
