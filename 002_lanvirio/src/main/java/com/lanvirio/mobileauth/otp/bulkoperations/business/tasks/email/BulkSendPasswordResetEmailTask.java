/*
 * Sends password-reset emails in bulk to the end users listed in the preferences. perform resolves
 * the list into EndUser records through getEndUserByUsernameEmailPhone, passing the customer's
 * phone-login option as its last flag. Only when the customer holds an active premium license does
 * it convert them to BulkUploadEndUser, store USER_PASSWORD_RESET_LINK tokens and send the emails.
 * The finally block records the batch status and audit entry on every path, including the early
 * returns.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkSendPasswordResetEmailTask extends BulkEmailTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkSendPasswordResetEmailTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_PASS_RESET_EMAILS;
    }

    @Override
    public void perform(BulkOperationPreferences<String> prefs) {
        LOGGER.debug("Started a background process to send password reset emails for customer: {}", prefs.getCustomerId());
        // Stays FAILED for the empty-list, no-match and no-license paths, so those are reported as
        // FAILED when the batch completes.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {
            // Returning here still runs the finally block, so completion status and audit are
            // written for an empty request.
            if (prefs.getList().isEmpty()) {
                LOGGER.warn("Empty user list provided for bulk password reset email task for customer: {}", prefs.getCustomerId());
                return;
            }

            List<EndUser> endUserFound = endUserHandler.getEndUserByUsernameEmailPhone(
                    prefs.getCustomerId(),
                    prefs.getList(),
                    new ArrayList<>(),
                    new ArrayList<>(),
                    CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, prefs.getCustomerOptions()));

            if (endUserFound.isEmpty()) {
                LOGGER.warn("No matching end users found for bulk password reset email task for customer: {}", prefs.getCustomerId());
                return;
            }

            // Boolean.TRUE.equals treats a null answer as no license.
            if (Boolean.TRUE.equals(customerLicenseHandler.checkIfActivePremiumLicenseExists(prefs.getCustomerId()))) {
                List<BulkUploadEndUser> bulkActivateUsers = endUserFound.stream().map(BulkUploadEndUser::new).toList();
                // If storing tokens throws, no emails are sent and the catch marks the thread
                // FAILED.
                customerActionTypesHandler.insertTokens(prefs.getCustomerId(), bulkActivateUsers, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), 24);
                sendPasswordResetEmails(bulkActivateUsers, prefs);
                batchTaskStatus = StatusCode.SUCCESS;
            } else {
                // Without a license the thread is marked IN_PROGRESS with the license-expired
                // text, while the batch completion status stays FAILED.
                updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, BusinessErrorCode.LICENSE_EXPIRED.getDescription(), prefs.getUuid());
            }
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk password reset email task : {} for the customer : {}", prefs.getUuid(), prefs.getCustomer(), e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
        } finally {
            updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
            updateAuditForTaskCompletion(prefs);
        }
    }
}
