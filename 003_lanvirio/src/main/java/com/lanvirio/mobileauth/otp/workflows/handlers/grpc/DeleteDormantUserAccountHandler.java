/*
 * Acts on a customer's dormant end users over gRPC. It loads the customer, fetches every user
 * matching the "havent_logged_in" filter between the request's from and to dates, and drops the
 * customer's own email from that list. It then deletes or disables those users, or only reports on
 * them. Disabling can mail each user while the customer's email transaction quota lasts, and an
 * admin CSV report is mailed when the request flag is set or the action is SEND_REPORT. Mail
 * problems lower the status to PARTIAL_SUCCESS and append text to the description, which is cut to
 * 255 characters before one response is sent.
 */
package com.lanvirio.mobileauth.otp.workflows.handlers.grpc;

import com.lanvirio.grpc.workflow.ActionOnDormantAccount;
import com.lanvirio.grpc.workflow.ActionRequestOnDormantAccount;
import com.lanvirio.grpc.workflow.DeleteDormantAccountActionResponse;
import com.lanvirio.grpc.workflow.ErrorCode;
import com.lanvirio.grpc.workflow.Task;
import com.lanvirio.grpc.workflow.TaskStatus;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.dao.CustomerDao;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.ICustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.BaseEmailMessage;
import com.lanvirio.mobileauth.otp.workflows.utilities.CommonUtility;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowEmailTemplateResolver;

import io.grpc.Status;
import io.grpc.stub.StreamObserver;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Set;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
@Slf4j
public class DeleteDormantUserAccountHandler extends MoasGrpcHandler<ActionRequestOnDormantAccount, DeleteDormantAccountActionResponse> {

    @Autowired
    private EndUserHandler endUserHandler;

    @Autowired
    private SMTPHandler smtpHandler;
    @Autowired
    private CustomerDao customerDao;


    @Autowired
    private CommonUtility commonUtility;

    public static String[] END_USER_FIELDS = {"id", "username", "primaryEmail",
            "customerId","status","lastLoginDate","createdDate","lastUpdatedDate","customAttributes"};

    @Autowired
    private ICustomerLicenseHandler customerLicenseHandler;

    @Autowired
    private WorkflowEmailTemplateResolver workflowEmailTemplateResolver;

    /**
     * Cap on admin report recipients, default 100, with one slot reserved for the customer's own
     * email. A limit of 100 therefore allows 99 selected addresses plus the admin.
     */
    @Value("${dormant.workflow.email.recipient.limit:100}")
    private int dormantWorkflowEmailRecipientLimit;

    @Override
    public void execute(ActionRequestOnDormantAccount request, StreamObserver<DeleteDormantAccountActionResponse> responseObserver) {
        log.debug("GRPC Request - Delete dormant user account : {}", request);
        if(isValidRequest(request)) {
            // The customer is needed before the fetch, because its email filters the list and acts
            // as the operator in the bulk calls. When it is missing, the call ends with NOT_FOUND
            // and no response message is sent.
            Customer customer = customerDao.findCustomerById(request.getCustomerId());
            if(customer == null) {
                log.error("Customer with ID {} not found.", request.getCustomerId());
                responseObserver.onError(Status.NOT_FOUND.withDescription("Customer not found.").asRuntimeException());
                return;
            }

            // Page 1 with size Integer.MAX_VALUE fetches every match in a single page, bounded by
            // the request's from and to dates.
            List<EndUser> allDormantUsers = endUserHandler.getEndUserListForPage(request.getCustomerId(), null, null, 1, Integer.MAX_VALUE, "havent_logged_in", "", 0, request.getFromDate(),request.getToDate(),false);
            // Removes the customer's own account, compared without case, so it is never deleted,
            // disabled, reported or counted. A user with a null primary email stays in the list
            // because equalsIgnoreCase returns false.
            allDormantUsers = allDormantUsers.stream().filter(user -> !customer.getEmail().equalsIgnoreCase(user.getPrimaryEmail())).collect(Collectors.toList());
            // Same order as allDormantUsers. This list is what the bulk delete and disable calls
            // act on.
            List<String> userEmailsList = allDormantUsers.stream().map(EndUser::getPrimaryEmail).collect(Collectors.toList());


            // Status starts at SUCCESS and is only ever lowered. The PARTIAL_SUCCESS checks below
            // never overwrite FAILED.
            Task.BusinessStatus status = Task.BusinessStatus.SUCCESS;
            String description = "";

            try {

                    // With no dormant users, nothing is changed and no report is mailed, not even
                    // for SEND_REPORT. The status stays SUCCESS with the no-users message.
                    if(!allDormantUsers.isEmpty()) {

                        // Any action other than these three becomes FAILED, but a response listing
                        // the users is still sent.
                        if(ActionOnDormantAccount.DELETE.equals(request.getActionType()) || ActionOnDormantAccount.DISABLE.equals(request.getActionType()) || ActionOnDormantAccount.SEND_REPORT.equals(request.getActionType())) {
                            if(ActionOnDormantAccount.DELETE.equals(request.getActionType())) {
                                endUserHandler.bulkDeleteEndUsers(request.getCustomerId(), customer.getEmail(), userEmailsList);
                                log.info("Bulk user deletion successful for dormant users. {} users affected.", userEmailsList.size());
                                description = Messages.getMessage("success.dormant.users.deleted").formatted(userEmailsList.size());
                            } else if(ActionOnDormantAccount.DISABLE.equals(request.getActionType())) {
                                endUserHandler.bulkDisableEndUsers(request.getCustomerId(), customer.getEmail(), userEmailsList);
                                log.info("Bulk user disable successful for dormant users. {} users affected.", userEmailsList.size());
                                description = Messages.getMessage("success.dormant.users.disabled").formatted(userEmailsList.size());

                                // Runs only after the bulk disable succeeds. A null result means
                                // there is nothing to add to the description.
                                String userNotificationResult = sendAccountDisabledNotificationToUsers(request, allDormantUsers);
                                if (userNotificationResult != null) {
                                    if (status == Task.BusinessStatus.SUCCESS) {
                                        status = Task.BusinessStatus.PARTIAL_SUCCESS;
                                    }
                                    description = description + " " + userNotificationResult;
                                }
                            }

                            // the report is sent when the flag is set or when sending it is the action itself
                            boolean shouldSendAdminReport = request.getEnableReportingMailToAdmin() || ActionOnDormantAccount.SEND_REPORT.equals(request.getActionType());
                            if(shouldSendAdminReport) {
                                String emailResult = sendAdminNotifications(request, customer, allDormantUsers);
                                // A non-blank result is either a mail error or the recipient-limit
                                // warning. Even the warning, sent on a successful send, lowers the
                                // status to PARTIAL_SUCCESS.
                                if(StringUtils.isNotBlank(emailResult)) {
                                    // if there was any email errors, set status to partial success
                                    if (status == Task.BusinessStatus.SUCCESS) {
                                        status = Task.BusinessStatus.PARTIAL_SUCCESS;
                                    }
                                    description = StringUtils.isBlank(description) ? emailResult : description + " " + emailResult;
                                } else {
                                    // only add success message if no error
                                    description = StringUtils.isBlank(description) ?
                                        Messages.getMessage("admin.dormant.account.report.delivered") :
                                        description + " " + Messages.getMessage("admin.dormant.account.report.delivered");
                                }
                            }
                        } else {
                            status = Task.BusinessStatus.FAILED;
                            description = Messages.getMessage("error.invalid.dormant.operation");
                        }
                    } else {
                        description = Messages.getMessage("msg.no.dormant.users");
                    }
                // truncate description if it exceeds DB column limit
                if (description != null && description.length() > 255) {
                    // Keeps 252 characters plus "...", giving exactly 255. A 300-character
                    // description becomes its first 252 characters followed by "...".
                    description = description.substring(0, 252) + "...";
                    log.debug("Description truncated to 255 characters to fit database limit");
                }

                log.debug("DeleteDormantUserAccountHandler#execute - before sending response, status {} and description: {}", status, description);
                // Each user is serialized to its own JSON string with gson. The affected count is
                // the size of the filtered list, whatever the action.
                DeleteDormantAccountActionResponse response = DeleteDormantAccountActionResponse.newBuilder()
                        .setCustomerId(request.getCustomerId())
                        .setTaskStatus(TaskStatus.newBuilder().setStatus(status).setMessage(description).build())
                        .addAllEndUsers(allDormantUsers.stream().map(usr -> gson.toJson(usr)).collect(Collectors.toList()))
                        .setNoOfUserAffected(allDormantUsers.size())
                        .build();

                responseObserver.onNext(response);
                responseObserver.onCompleted();
            }  catch (BusinessException e) {
                log.error("Business Exception while processing dormant grpc request -- Error Code {} with message: {}", e.getErrorCode(), e.getErrorCode().getDescription());
                // Business failures still complete normally with a FAILED task status and the
                // exception's message details, but with no user list, rather than as a gRPC error.
                DeleteDormantAccountActionResponse response = DeleteDormantAccountActionResponse.newBuilder().setCustomerId(request.getCustomerId()).setTaskStatus(TaskStatus.newBuilder().setStatus(Task.BusinessStatus.FAILED).setMessage(e.getMessageDetails()).build()).build();
                responseObserver.onNext(response);
                responseObserver.onCompleted();
            } catch (Exception e) {
                log.error("Exception occurred trying to deleting dormant user account", e);
                // Any other exception ends the call with UNKNOWN and carries the original cause.
                responseObserver.onError(Status.UNKNOWN.withDescription("Unknown Error Occurred").withCause(e).asRuntimeException());
            }
        } else {
            log.debug("Invalid gRPC Request for deleting dormant user accounts: {}", request);
            // The failure details travel in the metadata built by prepareOperationStatusMetadata,
            // not in the status description.
            responseObserver.onError(Status.FAILED_PRECONDITION
                    .asRuntimeException(prepareOperationStatusMetadata(Task.BusinessStatus.FAILED, ErrorCode.INVALID_INPUT, "Invalid request format")));
        }
    }

    @Override
    protected boolean isValidRequest(ActionRequestOnDormantAccount request) {
        log.debug("Validating gRPC Request: {}", request);

        // Only the customer id is checked. Dates and the action type are not validated here.
        return request.getCustomerId() > 0;
    }

    /**
     * Returns null when there is nothing to report. Users are mailed only when end-user
     * notification is enabled and the action is DISABLE.
     */
    private String sendAccountDisabledNotificationToUsers(ActionRequestOnDormantAccount request, List<EndUser> users) {

        String errorMessage = null;

        if(request.getEnableEndUserMailNotification() && ActionOnDormantAccount.DISABLE.equals(request.getActionType())) {
            int emailsSent = 0;
            int emailsSkipped = 0;

            for (EndUser user : users) {
                // The quota is checked before every send and decremented only after a send
                // succeeds, so a failed send uses no transaction.
                if (!customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
                    try {
                        smtpHandler.sendUserDisabledNotificationToUser(user, null);
                        customerLicenseHandler.decrementEmailTransactionLimit(request.getCustomerId());
                        emailsSent++;
                    } catch (Exception e) {
                        log.error("Error while sending the user disabled notification to user {}: {}", user.getPrimaryEmail(), e.getMessage());
                    }
                } else {
                    log.debug("Email transaction limit exhausted for customer {}. Skipping remaining user disabled notifications.", request.getCustomerId());
                    // Counts every user not yet successfully mailed. With 10 users, 4 sent and the
                    // quota exhausted at the fifth, this gives 6 skipped.
                    emailsSkipped = users.size() - emailsSent;
                    break;
                }
            }

            if (emailsSkipped > 0) {
                errorMessage = "Sent %d emails. %d emails skipped due to transaction limit exhausted.".formatted(emailsSent, emailsSkipped);
            } else if (emailsSent == 0 && !users.isEmpty()) {
                // Reached when every send failed but the quota never ran out. If only some sends
                // fail and none are skipped, the result stays null.
                errorMessage = Messages.getMessage("enduser.disabled.notifications.not.delivered");
            }
        }

        return errorMessage;
    }

    /**
     * Returns null when the report is sent with no warning, the recipient-limit warning when
     * addresses were dropped, or error text. The quota is checked once up front, and a sent report
     * uses one transaction however many recipients it has.
     */
    private String sendAdminNotifications(ActionRequestOnDormantAccount request, Customer customer, List<EndUser> users) {

        String errorMessage = null;

        // An exhausted quota returns before any CSV or template is built.
        if (customerLicenseHandler.isEmailTransactionExhausted(request.getCustomerId())) {
            log.debug("Email transaction limit exhausted for customer {}. Skipping admin notifications.", request.getCustomerId());
            return Messages.getMessage("msg.workflow.email.transaction.exhausted");
        }

        try {
            // The CSV of the filtered users is the attachment in both branches below.
            ByteArrayOutputStream baos = commonUtility.writeUserCsvBySuperAdmin(users);
            BaseEmailMessage emailMessage = getRelevantEmailMessageByAction(request.getActionType(), request.getCustomerId());

            CustomerPagesRebrandingPreferences brandingPreferences = smtpHandler.getCustomerBrandingPreferences(request.getCustomerId());
            // The body and subject are filled with the customer's first name and the user count,
            // with company name and login URL added to the subject from the branding preferences.
            String emailBody = emailMessage.processContent(brandingPreferences, customer.getFname(), String.valueOf(users.size()));
            String emailSubject = emailMessage.processSubject(customer.getFname(), String.valueOf(users.size()), brandingPreferences.getCompanyName(), brandingPreferences.getLoginPageUrl());

            // Copies the request's list. An empty list becomes null, which selects the fallback
            // branch that mails only the customer.
            List<String> selectedEmailsForReports = Optional.ofNullable(request.getSelectedEmailsForReportsList())
                    .map(list -> (List<String>) new ArrayList<String>(list))
                    .filter(list -> !list.isEmpty())
                    .orElse(null);

            if(selectedEmailsForReports != null) {
                // Validate emails, deduplicate, and lowercase
                Set<String> uniqueValidEmails = selectedEmailsForReports.stream()
                        .map(email -> email != null ? email.trim() : "")
                        .filter(email -> Optional.ofNullable(email)
                                .filter(e -> !e.isEmpty())
                                .map(e -> {
                                    boolean isValid = Utility.isValidEmailAddress(e);
                                    if (!isValid) {
                                        log.error("Invalid email address provided in selectedEmailsForReports for customer {}: {}. Email will be ignored.", request.getCustomerId(), e);
                                    }
                                    return isValid;
                                })
                                .orElse(false))
                        .map(String::toLowerCase)
                        .collect(Collectors.toCollection(LinkedHashSet::new)); // LinkedHashSet maintains order and removes duplicates

                List<String> emailList = new ArrayList<>(uniqueValidEmails);

                // Check if customer email (admin) is already in the list and remove it to control limit
                String customerEmailLower = customer.getEmail().toLowerCase();
                // Removing the admin from the list keeps it outside the capped count, since it is
                // added back at the end. adminWasInList only affects logging.
                boolean adminWasInList = emailList.remove(customerEmailLower);

                // Check recipient limit and apply it if exceeded (excluding admin from count)
                String warningMsg = null;
                // Reserve one slot for admin, so limit the other emails
                int otherEmailsLimit = Math.max(dormantWorkflowEmailRecipientLimit - 1, 0);
                // With limit 100, otherEmailsLimit is 99; 120 selected addresses keep the first 99
                // and exclude 21. A limit of 0 or 1 excludes every selected address.
                if (emailList.size() > otherEmailsLimit) {
                    List<String> excludedEmails = emailList.stream().skip(otherEmailsLimit).collect(Collectors.toList());
                    emailList = emailList.stream().limit(otherEmailsLimit).collect(Collectors.toList());

                    // Limit excluded emails message to fit within 255 characters
                    String baseMsg = "Email recipient limit reached. Email sent to %d recipients (including admin). %d recipient(s) excluded: ".formatted(dormantWorkflowEmailRecipientLimit, excludedEmails.size());
                    // Capped at 255 characters, matching the description limit applied in execute.
                    warningMsg = truncateExcludedEmailsMessage(baseMsg, excludedEmails, 255);
                    log.warn("Dormant workflow email recipient limit reached. Limit: {}, Total recipients: {}, Sent to first {} recipients + admin, Excluded: {}",
                            dormantWorkflowEmailRecipientLimit, emailList.size() + excludedEmails.size(), emailList.size(), excludedEmails);
                }

                // Always add customer email (admin) as the last recipient
                emailList.add(customerEmailLower);
                if (!adminWasInList) {
                    log.debug("Added customer email (admin) to recipients list: {}", customer.getEmail());
                }

                try {
                    // One email goes to all recipients with a timestamped file name, and one
                    // transaction is decremented only after it is sent.
                    smtpHandler.sendMailWithCsvReport(customer, baos, commonUtility.appendTimestamp(getRelevantEmailFileName(request.getActionType())), emailList, emailSubject, emailBody);
                    customerLicenseHandler.decrementEmailTransactionLimit(request.getCustomerId());
                    log.debug("Sent admin report to recipients (including customer email): {}", emailList);
                    // Return warning message if limit was reached
                    return warningMsg;
                } catch (Exception e) {
                    // On a send failure the error text is returned instead of any limit warning.
                    errorMessage = "Error while sending the admin report to recipients: %s".formatted(e.getMessage());
                    log.error("Error while sending the admin report to recipients {}: {}", emailList, e.getMessage());
                }
            } else {
                try {
                    // No usable selected list, so the report goes only to the customer's email.
                    smtpHandler.sendMailWithCsvReport(customer,baos, commonUtility.appendTimestamp(getRelevantEmailFileName(request.getActionType())), Collections.singletonList(customer.getEmail()), emailSubject, emailBody);
                    customerLicenseHandler.decrementEmailTransactionLimit(request.getCustomerId());
                    log.debug("Sent admin report to customer email (fallback): {}", customer.getEmail());
                } catch (Exception e) {
                    errorMessage = "Error while sending the admin report to customer email: %s".formatted(e.getMessage());
                    log.error("Error while sending the admin report to customer email: {}", customer.getEmail(), e);
                }
            }
        } catch (Exception e) {
            // Covers failures before sending, such as building the CSV, resolving the template or
            // loading branding.
            errorMessage = "Error while preparing or sending the admin report: %s".formatted(e.getMessage());
            log.error("Error while sending the admin report: ", e);
        }

        return errorMessage;
    }

    /**
     * DISABLE and DELETE have their own templates, while SEND_REPORT and every other value get the
     * general dormant-users report. The language passed is always "en".
     */
    private BaseEmailMessage getRelevantEmailMessageByAction(ActionOnDormantAccount action, Long customerId) {
        switch (action) {
            case DISABLE:
                return workflowEmailTemplateResolver.resolveWorkflowEmailMessage(EmailType.DISABLE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN,
                        customerId, Locale.ENGLISH.getLanguage());
            case DELETE:
                return workflowEmailTemplateResolver.resolveWorkflowEmailMessage(EmailType.DELETE_USERS_WORKFLOW_ACTION_REPORT_TO_ADMIN,
                        customerId, Locale.ENGLISH.getLanguage());
            default:
                return workflowEmailTemplateResolver.resolveWorkflowEmailMessage(EmailType.DORMANT_USERS_REPORT_TO_ADMIN,
                        customerId, Locale.ENGLISH.getLanguage());
        }
    }

    /**
     * File name of the attachment, chosen the same way as the template in
     * getRelevantEmailMessageByAction.
     */
    private String getRelevantEmailFileName(ActionOnDormantAccount action) {
        switch (action) {
            case DISABLE:
                return "Disabled_Dormant_Users_Report.csv";
            case DELETE:
                return "Deleted_Dormant_Users_Report.csv";
            default:
                return "Dormant_Users_Report.csv";
        }
    }

    /**
     * Truncates excluded email recipients message to fit within maxMsgLength characters.
     * Shows as many complete email addresses as possible, with "and X more" suffix if needed.
     *
     * @param baseMsg The base message prefix
     * @param excludedEmails List of excluded email addresses
     * @param maxMsgLength Maximum length of the entire message
     * @return Truncated message that fits within maxMsgLength
     */
    private String truncateExcludedEmailsMessage(String baseMsg, List<String> excludedEmails, int maxMsgLength) {
        // Reserve space for " and X more" suffix (approximately 30 characters)
        final int reservedForSuffix = 30;
        // For a 105-character base message and a limit of 255, this leaves 255 - 105 - 30 = 120
        // characters for addresses. A long base message gives 0, so no address is shown.
        final int availableLength = Math.max(maxMsgLength - baseMsg.length() - reservedForSuffix, 0);

        StringBuilder excludedEmailsStr = new StringBuilder();
        int shownCount = 0;

        for (String email : excludedEmails) {
            // The first address has no separator, and each later one is preceded by ", ".
            String emailWithComma = (shownCount == 0) ? email : ", " + email;
            // Stops at the first address that does not fit, so the shown addresses are always a
            // prefix of the list. A shorter later address is not tried.
            if (excludedEmailsStr.length() + emailWithComma.length() <= availableLength) {
                excludedEmailsStr.append(emailWithComma);
                shownCount++;
            } else {
                break;
            }
        }

        if (shownCount < excludedEmails.size()) {
            int remainingCount = excludedEmails.size() - shownCount;
            // Uses the space reserved above and reports how many addresses were left out.
            excludedEmailsStr.append("... and %d more".formatted(remainingCount));
        }

        String message = baseMsg + excludedEmailsStr.toString();
        // Final safety check - truncate if still too long
        if (message.length() > maxMsgLength) {
            // Hard cap for cases the reserve does not cover, such as a base message longer than
            // the limit. It keeps limit - 3 characters plus "...".
            message = message.substring(0, maxMsgLength - 3) + "...";
        }
        return message;
    }
}
