/*
 * Background task that resolves the requested identifiers to end users and sends each one a QR
 * code email. It then records its batch status and, if it is the last thread, the operation's
 * final status.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;

import java.util.ArrayList;
import java.util.List;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkQrCodeEmailTask extends BulkEmailTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkQrCodeEmailTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.END_USER_QR_CODE_EMAILS;
    }

    @Override
    public void perform(BulkOperationPreferences<String> prefs) {
        LOGGER.debug("Started a background process to send QR code over email for customer: {} and task : {}", prefs.getCustomerId(), prefs.getUuid());
        var batchTaskStatus = StatusCode.SUCCESS;

        try {
            // An empty list skips lookup and sending and still counts as SUCCESS.
            if (!prefs.getList().isEmpty()) {
                // The lookup follows the phone-login customer option; the two trailing lists are
                // passed new and empty on each call.
                List<EndUser> endUserFound = endUserHandler.getEndUserByUsernameEmailPhone(prefs.getCustomerId(), prefs.getList(), new ArrayList<>(), new ArrayList<>(),
                        CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, prefs.getCustomerOptions()));
                sendQrCodeOverEmails(endUserFound, prefs);
            }
        } catch (Exception e) {
            LOGGER.error("UnknownException during bulk QR code email task", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            batchTaskStatus = StatusCode.FAILED;
        }
        // Runs on both paths, always before updateAuditForTaskCompletion.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);

        updateAuditForTaskCompletion(prefs);
    }

}
