/*
 * Background task that finds the end users for the requested identifiers, stores a password reset
 * link token for each, and mails them an activation message with that link. Status recording
 * follows the same pattern as the other email tasks.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActionType;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkSendActivationEmailTask extends BulkEmailTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkSendActivationEmailTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_ACTIVATION_EMAILS;
    }

    @Override
    public void perform(BulkOperationPreferences<String> prefs) {
        LOGGER.debug("Started a background process to send activation email for customer: {}", prefs.getCustomerId());
        var batchTaskStatus = StatusCode.SUCCESS;
        try {
            if (!prefs.getList().isEmpty()) {
                List<EndUser> endUserFound = endUserHandler.getEndUserByUsernameEmailPhone(prefs.getCustomerId(), prefs.getList(), new ArrayList<>(), new ArrayList<>(),
                        CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, prefs.getCustomerOptions()));

                ArrayList<BulkUploadEndUser> bulkActivateUsers = new ArrayList<>();
                // Each found EndUser is wrapped as a BulkUploadEndUser; the same objects go to
                // token insertion and to the mail call.
                endUserFound.forEach(i -> bulkActivateUsers.add(new BulkUploadEndUser(i)));

                // The customer's activation expiry is read as days and converted to hours for the
                // token, so 3 becomes 72; the cast narrows the long result.
                int linkExpiry = (int) TimeUnit.DAYS.toHours(prefs.getCustomer().getActivationMailExpiryTime().intValue());

                // Tokens are inserted before any mail is sent, so a failure here means no mails go
                // out for the batch.
                customerActionTypesHandler.insertTokens(prefs.getCustomerId(), bulkActivateUsers, ActionType.USER_PASSWORD_RESET_LINK.getActionType(), linkExpiry);

                sendActivationMailWithPasswordResetLink(bulkActivateUsers, prefs);
            }
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk activation email task : {} for the customer : {}", prefs.getUuid(), prefs.getCustomerId(), e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            batchTaskStatus = StatusCode.FAILED;
        }
        // Runs whether or not sending succeeded; the batch status is recorded first, then the
        // completion audit.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditForTaskCompletion(prefs);
    }

}
