package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.PasswordExpiryNotificationRequest;
import com.lanvirio.grpc.workflow.PasswordExpiryNotificationResponse;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.workflows.utilities.CommonUtility;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowEmailTemplateResolver;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.sql.Timestamp;
import java.time.Duration;
import java.time.Instant;
import java.util.Collections;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * Handler for password expiry notification events in the workflow system.
 *
 * <p>This handler processes requests to send email notifications to users based on their password
 * expiration status. It supports both user notifications via their own email templates and report
 * forwarding to administrators. The service can send notifications both before and after password
 * expiration.</p>
 *
 * <p>Key features:</p>
 * <ul>
 *   <li>Sends notifications to users about password expiration</li>
 *   <li>Requests report of expired passwords to be sent to admin</li>
 *   <li>Options to include or exclude disabled users</li>
 *   <li>Specify notification timing relative to expiration</li>
 * </ul>
 *
 */
@Service
@Slf4j
public class PasswordExpiryNotificationHandler extends MoasGrpcHandler<PasswordExpiryNotificationRequest, PasswordExpiryNotificationResponse> {

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    SMTPHandler smtpHandler;

    @Autowired
    CustomerDao customerDao;

    @Autowired
    CommonUtility commonUtility;

    @Autowired
    ICustomerLicenseHandler customerLicenseHandler;

    @Autowired
    WorkflowEmailTemplateResolver workflowEmailTemplateResolver;

    /**
     * The send methods return user counts when positive and these sentinels otherwise. execute
     * matches each sentinel by equality, so a new negative code needs its own branch there and in
     * isOnlyOneActionEnabledAndFailed.
     */
    private static final int NO_USERS = 0;
    private static final int ERROR = -1;
    private static final int EMAIL_TRANSACTION_EXHAUSTED = -2;


    /**
     * Executes the password expiry notification logic.
     *
     * <p>This method processes the request to send notifications to users about their password expiry.
     * It can notify users both before and after their password expires, and can send a report to admin.
     * The report to admin contains a list of users with expired/expiring passwords in CSV format.</p>
     *
     * @param request Details of the notification request, including timing options and admin email preferences
     * @param responseObserver Observer to send the gRPC response back to the client
     */
    @Override
    public void execute(PasswordExpiryNotificationRequest request, StreamObserver<PasswordExpiryNotificationResponse> responseObserver) {
        log.debug("GRPC Request - Notify User for PasswordExpiry : {}", request);

        if (isValidRequest(request)) {
            // The description accumulates one sentence per action, each ending in a space, in the
            // order before-expiry, after-expiry, report.
            Task.BusinessStatus status = Task.BusinessStatus.SUCCESS;
            String description = "";
            try {
                Customer customer = customerDao.findCustomerById(request.getCustomerId());

                if (customer != null) {
                    int noOfBeforeExpiryUserEmails = 0;
                    int noOfAfterExpiryUserEmails = 0;

                    if (request.getStartMailBeforeExpiry()) {
                        noOfBeforeExpiryUserEmails = sendEmailNotificationBeforeExpiry(request, customer);
                        if (noOfBeforeExpiryUserEmails > 0) {
                            description += "Sent " + noOfBeforeExpiryUserEmails + " 'before password expiry' notification emails to users. ";
                        } else if (noOfBeforeExpiryUserEmails == NO_USERS) {
                            description += "No users found to send 'before password expiry' notifications. ";
                        } else if (noOfBeforeExpiryUserEmails == ERROR) {
                            description += "Failed to send before password expiry notification emails. ";
                        } else if (noOfBeforeExpiryUserEmails == EMAIL_TRANSACTION_EXHAUSTED) {
                            description += Messages.getMessage("msg.workflow.email.transaction.exhausted") + " ";
                            // The PARTIAL_SUCCESS downgrade applies only while status is still
                            // SUCCESS, so a stronger status set earlier is never overwritten.
                            if (status == Task.BusinessStatus.SUCCESS) {
                                status = Task.BusinessStatus.PARTIAL_SUCCESS;
                            }
                        }
                    }

                    if (request.getSendmailAfterExpiry()) {
                        noOfAfterExpiryUserEmails = sendEmailNotificationAfterExpiry(request, customer);
                        if (noOfAfterExpiryUserEmails > 0) {
                            description += "Sent " + noOfAfterExpiryUserEmails + " 'after password expiry' notification emails to users. ";
                        } else if (noOfAfterExpiryUserEmails == NO_USERS) {
                            description += "No users found to send 'after password expiry' notifications. ";
                        } else if (noOfAfterExpiryUserEmails == ERROR) {
                            description += "Failed to send after password expiry notification emails. ";
                        } else if (noOfAfterExpiryUserEmails == EMAIL_TRANSACTION_EXHAUSTED) {
                            description += Messages.getMessage("msg.workflow.email.transaction.exhausted") + " ";
                            if (status == Task.BusinessStatus.SUCCESS) {
                                status = Task.BusinessStatus.PARTIAL_SUCCESS;
                            }
                        }
                    }

                    // A single ERROR branch only adds failure text to the description. Status
                    // becomes FAILED here only when every enabled notification action returned -1,
                    // so a mix of one failed and one sent action keeps SUCCESS or PARTIAL_SUCCESS.
                    if (isOnlyOneActionEnabledAndFailed(request, noOfBeforeExpiryUserEmails, noOfAfterExpiryUserEmails)) {
                        status = Task.BusinessStatus.FAILED;
                    }

                    // The report-only path runs only when neither user notification is enabled.
                    // Otherwise the admin report goes out inside sendPasswordExpiryNotification,
                    // once per enabled phase, so enabling both phases sends two separate reports.
                    if (request.getEnableEmailReportToAdmin()
                            && !request.getStartMailBeforeExpiry() && !request.getSendmailAfterExpiry()) {
                        int usersInAdminReport = sendEmailReportOnly(request, customer);
                        if (usersInAdminReport > 0) {
                            description += "Sent password expiry report of " + usersInAdminReport + " users to admin. ";
                        } else if (usersInAdminReport == NO_USERS) {
                            description += "No users found with expired passwords to include in admin report. Hence, report not sent.";
                        } else if (usersInAdminReport == ERROR) {
                            description += "Failed to send password expiry report to admin. ";
                            status = Task.BusinessStatus.FAILED;
                        } else if (usersInAdminReport == EMAIL_TRANSACTION_EXHAUSTED) {
                            description += Messages.getMessage("msg.workflow.email.transaction.exhausted") + " ";
                            if (status == Task.BusinessStatus.SUCCESS) {
                                status = Task.BusinessStatus.PARTIAL_SUCCESS;
                            }
                        }
                    }

                    log.debug("Before sending password expiry grpc response, status: {}, description {}", status, description);
                    PasswordExpiryNotificationResponse response = PasswordExpiryNotificationResponse.newBuilder()
                            .setTaskStatus(TaskStatus.newBuilder().setStatus(status).setMessage(description).build()).build();

                    // Each path ends the call exactly once: onNext plus onCompleted on success, or
                    // a single onError.
                    responseObserver.onNext(response);
                    responseObserver.onCompleted();
                } else {
                    log.error("Customer with ID {} not found.", request.getCustomerId());
                    responseObserver.onError(Status.NOT_FOUND
                            .withDescription("Customer not found.")
                            .asRuntimeException());
                }

            } catch (SystemException | BusinessException e) {
                // Exceptions reach here from the customer lookup or the transaction-limit checks,
                // which sit outside the try blocks of the send methods. Failures inside those
                // blocks come back as ERROR codes instead.
                log.error("BusinessException while performing password expiry action: ", e);
                responseObserver.onError(Status.INTERNAL.withDescription("Business Error Occurred").withCause(e).asRuntimeException());
            } catch (Exception e) {
                log.error("Exception occurred trying to sending Notification to Users", e);
                responseObserver.onError(Status.UNKNOWN.withDescription("Unknown Error Occurred").withCause(e).asRuntimeException());
            }
        } else {
            log.warn("Invalid gRPC Request in PasswordExpiryNotificationHandler: {}", request);
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT, "invalid Request!")));
        }
    }

    /**
     * Validates the incoming gRPC request for password expiry notifications.
     *
     * <p>This method performs basic validation on the request, checking that the customer ID is valid.
     * It also logs the request details for debugging purposes.</p>
     *
     * @param request The gRPC request containing password expiry notification details
     * @return true if the customer ID is positive, false otherwise
     */
    @Override
    protected boolean isValidRequest(PasswordExpiryNotificationRequest request) {
        log.debug("Validating gRPC Request: {}", request);
        // Only the customer ID is checked. A request with every action flag off passes and
        // completes with SUCCESS and an empty description.
        return request.getCustomerId() > 0;
    }


    /**
     * Determines if every enabled action has failed.
     *
     * <p>This method checks whether at least one of the notification actions (before/after expiry)
     * is enabled and all enabled actions have failed. This is used to determine the overall status of the task.</p>
     *
     * @param request The password expiry notification request containing action flags
     * @param noOfBeforeExpiryUserEmails The result of the "before expiry" notification attempt (-1 indicates failure)
     * @param noOfAfterExpiryUserEmails The result of the "after expiry" notification attempt (-1 indicates failure)
     * @return true if at least one action was enabled and all enabled actions failed, false otherwise
     */
    private boolean isOnlyOneActionEnabledAndFailed(PasswordExpiryNotificationRequest request,
                                                    int noOfBeforeExpiryUserEmails,
                                                    int noOfAfterExpiryUserEmails) {

        int enabledActionCount = count(request.getStartMailBeforeExpiry()) + count(request.getSendmailAfterExpiry());
        int failedActionCount = count(noOfBeforeExpiryUserEmails == -1) + count(noOfAfterExpiryUserEmails == -1);

        // Only results of exactly -1 count as failures here. EMAIL_TRANSACTION_EXHAUSTED (-2) and
        // NO_USERS (0) never make the task FAILED. For example, before enabled and returning -1
        // with after disabled gives 1 of 1 and FAILED. Both enabled with before=-1 and after=5
        // gives 1 of 2 and stays SUCCESS.
        return enabledActionCount > 0 && failedActionCount == enabledActionCount;
    }

    /**
     * Helper method to convert a boolean condition to an integer (1 or 0).
     *
     * @param condition The boolean condition to convert
     * @return 1 if the condition is true, 0 otherwise
     */
    private static int count(boolean condition) {
        return condition ? 1 : 0;
    }


    /**
     * Sends email notifications to users about their password expiry after the password has expired.
     *
     * <p>This method retrieves users with expired passwords that match the criteria in the request
     * (such as days since expiry and whether to include disabled users), and sends notification
     * emails to them. It also sends a summary report to the admin if enabled in the request.</p>
     *
     * @param request The password expiry notification request containing configuration details
     * @param customer The customer information used for the notification context
     * @return >0 indicates number of emails sent (or users found if none were sent), 0 indicates no users found, EMAIL_TRANSACTION_EXHAUSTED indicates transaction limit reached, ERROR indicates failure
     */
    private int sendEmailNotificationAfterExpiry(PasswordExpiryNotificationRequest request, Customer customer) {
        // Check email transaction limit before starting
        if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
            // The limit is checked before the user query, so an exhausted customer gets no lookup
            // and no count in the description.
            log.debug("Email transaction limit exhausted for customer {}. Skipping after password expiry notifications.", request.getCustomerId());
            return EMAIL_TRANSACTION_EXHAUSTED;
        }

        try {
            List<EndUser> usersWithPasswordExpired = endUserHandler
                    .getEndUsersWithPasswordExpired(request.getCustomerId(), request.getIncludeDisabledUserInReport(), request.getStartNotifyingAfterDaysList());

            if (usersWithPasswordExpired == null || usersWithPasswordExpired.isEmpty()) {
                log.debug("No users found with passwords expired in the last {} days for customer ID: {}", request.getStartNotifyingAfterDaysList(), request.getCustomerId());
                return NO_USERS;
            }

            log.debug("Sending email notification after password expiry to {} users", usersWithPasswordExpired.size());

            int emailsSent = sendPasswordExpiryNotification(
                    request,
                    customer,
                    usersWithPasswordExpired,
                    EmailType.NOTIFY_USER_AFTER_PASSWORD_EXPIRY,
                    EmailType.EXPIRED_PASSWORD_REPORT_TO_ADMIN,
                    commonUtility.appendTimestamp("users_with_password_expired.csv")
            );

            // When users were found but none were emailed (all marked for deletion, the limit hit
            // before the first send, or every send threw), this returns the user count. The result
            // then stays positive and is never read as NO_USERS. For example, 3 users all marked
            // for deletion return 3, and execute reports "Sent 3".
            return emailsSent > 0 ? emailsSent : usersWithPasswordExpired.size();

        } catch (Exception e) {
            log.error("Error occurred while sending after password expiry notification mail!", e);
            return ERROR;
        }
    }


    /**
     * Sends only an email report to the admin without notifying users.
     *
     * <p>This method retrieves users with expired passwords and sends a summary report
     * only to the admin, without sending notification emails to the actual users.</p>
     *
     * @param request The password expiry notification request containing configuration details
     * @param customer The customer information used for the notification context
     */
    private int sendEmailReportOnly(PasswordExpiryNotificationRequest request, Customer customer) {
        // Check email transaction limit before starting
        if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
            log.debug("Email transaction limit exhausted for customer {}. Skipping password expiry report to admin.", request.getCustomerId());
            return EMAIL_TRANSACTION_EXHAUSTED;
        }

        try {
            // This uses a fixed day list of a single 0 instead of the request's after-expiry day
            // list.
            List<EndUser> usersWithPasswordExpired = endUserHandler
                    .getEndUsersWithPasswordExpired(request.getCustomerId(), request.getIncludeDisabledUserInReport(), Collections.singletonList(0L));

            // Unlike the other lookups there is no null check, so a null list throws and the catch
            // returns ERROR.
            if (usersWithPasswordExpired.isEmpty()) {
                log.debug("No users found with expired passwords for customer ID: {}", request.getCustomerId());
                return NO_USERS;
            }

            log.debug("Sending email notification to admin for password expiry of {} users", usersWithPasswordExpired.size());

            // The return value is ignored here; the result is the number of users in the report,
            // even if the report was skipped by the limit check inside.
            sendPasswordExpiryNotification(
                    request, customer, usersWithPasswordExpired, null,
                    EmailType.EXPIRED_PASSWORD_REPORT_TO_ADMIN,
                    commonUtility.appendTimestamp("users_with_password_expired.csv")
            );

            return usersWithPasswordExpired.size();

        } catch (Exception e) {
            log.error("Error occurred while sending password expiry report to admin!", e);
            return ERROR;
        }
    }


    /**
     * Sends email notifications to users about their password expiry before the password actually expires.
     *
     * <p>This method retrieves users whose passwords are about to expire within the time period
     * specified in the request, and sends notification emails to them. It also sends a summary
     * report to the admin if enabled in the request.</p>
     *
     * @param request The password expiry notification request containing configuration details
     * @param customer The customer information used for the notification context
     * @return >0 indicates number of emails sent (or users found if none were sent), 0 indicates no users found, EMAIL_TRANSACTION_EXHAUSTED indicates transaction limit reached, ERROR indicates failure
     */
    private int sendEmailNotificationBeforeExpiry(PasswordExpiryNotificationRequest request, Customer customer) {
        // Check email transaction limit before starting
        if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
            log.debug("Email transaction limit exhausted for customer {}. Skipping before password expiry notifications.", request.getCustomerId());
            return EMAIL_TRANSACTION_EXHAUSTED;
        }

        try {
            List<EndUser> usersPasswordAboutToExpire = endUserHandler
                    .getEndUsersWithPasswordAboutToExpire(request.getCustomerId(), request.getIncludeDisabledUserInReport(), request.getStartNotifyingBeforeDaysList());

            if (usersPasswordAboutToExpire == null || usersPasswordAboutToExpire.isEmpty()) {
                log.debug("No users found with passwords about to expire in {} for customer ID: {}", request.getStartNotifyingBeforeDaysList(), request.getCustomerId());
                return NO_USERS;
            }

            log.debug("Sending email notification before password expiry to {} users", usersPasswordAboutToExpire.size());

            int emailsSent = sendPasswordExpiryNotification(
                    request,
                    customer,
                    usersPasswordAboutToExpire,
                    EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY,
                    EmailType.ABOUT_TO_EXPIRE_PASSWORD_REPORT_TO_ADMIN,
                    commonUtility.appendTimestamp("users_with_password_about_to_expire.csv")
            );

            // Same rule as the after-expiry path: a found-but-unsent batch returns the number of
            // users found, so it is never reported as NO_USERS.
            return emailsSent > 0 ? emailsSent : usersPasswordAboutToExpire.size();

        } catch (Exception e) {
            log.error("Error occurred while sending before password expiry notification mail or admin report!", e);
            return ERROR;
        }
    }


    /**
     * Sends password expiry notifications to both users and admin.
     *
     * <p>This method handles the actual sending of notification emails to users and
     * the summary report to admin. It processes each user to:</p>
     * <ul>
     *   <li>Skip users marked for deletion</li>
     *   <li>Check email transaction limits before each email</li>
     *   <li>Determine personalized content based on remaining days (for before expiry notifications)</li>
     *   <li>Generate appropriate subject lines based on remaining days</li>
     *   <li>Include user-specific parameters in the email content</li>
     * </ul>
     *
     * <p>After processing users, it sends a summary report to admin if enabled.</p>
     *
     * @param request The password expiry notification request containing configuration details
     * @param customer The customer information used for the notification context
     * @param users List of users to be notified
     * @param userEmailType The type of email to send to users (before or after expiry)
     * @param adminReportEmailType The type of email to send to admin for the report
     * @param csvFileName The filename to use for the CSV report attachment
     * @return The number of emails successfully sent to users
     * @throws RuntimeException if sending the admin report fails
     */
    private int sendPasswordExpiryNotification(PasswordExpiryNotificationRequest request, Customer customer,
                                               List<EndUser> users, EmailType userEmailType, EmailType adminReportEmailType, String csvFileName) {

        // Branding and the admin report subject and body are built before the user loop, even when
        // the report is disabled. A failure resolving them therefore aborts the user notifications
        // too, and the caller returns ERROR.
        CustomerPagesRebrandingPreferences brandingPreferences = smtpHandler.getCustomerBrandingPreferences(request.getCustomerId());

        // Templates are always resolved for the "en" locale.
        BaseEmailMessage adminReportMessage = workflowEmailTemplateResolver.resolveWorkflowEmailMessage(adminReportEmailType, request.getCustomerId(), "en");

        // content for admin report email
        String emailBody = adminReportMessage.processContent(brandingPreferences, customer.getFname(), String.valueOf(users.size()));

        // subject for admin report email
        String emailSubject = adminReportMessage.
                processSubject(customer.getFname(), String.valueOf(users.size()), brandingPreferences.getCompanyName(), brandingPreferences.getLoginPageUrl());

        int emailsSentToUsers = 0;

        // A null user email type means report only, with no user emails and a return of 0.
        if (userEmailType != null) {
            BaseEmailMessage userMessage = workflowEmailTemplateResolver.resolveWorkflowEmailMessage(userEmailType, request.getCustomerId(), "en");

            // Iterate over all the users and notify each one by one
            for (EndUser user : users) {

                // not notifying users that are marked for deletion
                if (user.getMarkForDeletion())
                    continue;

                // Check email transaction limit before each user
                if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
                    // The limit is rechecked before every user because each sent email decrements
                    // it. break stops all remaining users, not just this one.
                    log.debug("Email transaction limit exhausted for customer {}. Stopping user notifications.", request.getCustomerId());
                    break;
                }

                // A failing user is logged and skipped. The counter and the transaction limit
                // change only after sendWorkflowEmail returns.
                try {
                    String remainingDays = getUserNotificationRemainingDays(userEmailType, user);
                    String subject = getUserNotificationSubject(userEmailType, userMessage, remainingDays, user.getFname());
                    String content = getUserNotificationContent(userEmailType, userMessage, brandingPreferences, user, remainingDays);

                    smtpHandler.sendWorkflowEmail(user, request.getCustomerId(), userEmailType, subject, content, userMessage.getClassType());
                    customerLicenseHandler.decrementEmailTransactionLimit(request.getCustomerId());
                    emailsSentToUsers++;
                } catch (Exception e) {
                    log.error("Error sending password expiry notification to user {}: {}", user.getPrimaryEmail(), e.getMessage());
                }
            }
        }

        // Generate and send the CSV of the users
        if (request.getEnableEmailReportToAdmin() && !users.isEmpty()) {
            // Check email transaction limit for admin report
            if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
                // Skipping the report here is silent: the caller still returns its user or email
                // count rather than EMAIL_TRANSACTION_EXHAUSTED.
                log.debug("Email transaction limit exhausted for customer {}. Skipping admin report.", request.getCustomerId());
            } else {
                try {
                    // The CSV lists every user passed in, including those marked for deletion who
                    // got no email, and is sent only to the customer's own address.
                    smtpHandler.sendMailWithCsvReport(
                            customer, commonUtility.writeUserCsvBySuperAdmin(users), csvFileName,
                            Collections.singletonList(customer.getEmail()),
                            emailSubject, emailBody
                    );
                    customerLicenseHandler.decrementEmailTransactionLimit(request.getCustomerId());
                } catch (Exception e) {
                    log.error("Error occurred while sending password expiry notification mail!", e);
                    // The report failure is rethrown so the caller's catch returns ERROR, even
                    // though user emails in this call may already have gone out and consumed
                    // transactions. For example, 5 users are notified, then the report throws: the
                    // phase reports ERROR and 5 transactions are spent.
                    throw new RuntimeException("Error occurred while sending password expiry notification mail!", e);
                }
            }
        }

        return emailsSentToUsers;
    }

    /**
     * Remaining days exist only for before-expiry emails. The null returned otherwise is never
     * used, because subject and content pick the shorter overloads for other types.
     */
    private String getUserNotificationRemainingDays(EmailType emailType, EndUser user) {
        if (emailType != EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY)
            return null;
        Timestamp expiryTS = user.getPasswordExpiryDate();
        // toDays truncates toward zero, so 2 days 23 hours gives "2", and an expiry already passed
        // gives 0 or a negative number. A null expiry date throws inside the per-user try, and
        // that user is skipped.
        Long days = Duration.between(Instant.now(), expiryTS.toInstant()).toDays();
        return String.valueOf(days);
    }

    /**
     * Before-expiry templates take the remaining days as an extra argument after the user's first
     * name.
     */
    private String getUserNotificationSubject(EmailType emailType, BaseEmailMessage message, String remainingDays, String userName) {
        if (emailType != EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY)
            return message.processSubject(userName);
        return message.processSubject(userName, remainingDays);
    }

    private String getUserNotificationContent(EmailType emailType, BaseEmailMessage message, CustomerPagesRebrandingPreferences brandingPreferences,
                                              EndUser user, String remainingDays) {
        if (emailType != EmailType.NOTIFY_USER_BEFORE_PASSWORD_EXPIRY)
            return message.processContent(brandingPreferences, user.getFname());
        return message.processContent(brandingPreferences, user.getFname(), remainingDays);
    }
}
