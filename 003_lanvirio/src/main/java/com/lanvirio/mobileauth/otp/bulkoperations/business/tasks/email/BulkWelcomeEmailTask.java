/*
 * Runs a background bulk job that sends welcome emails to a customer's end users. perform resolves
 * the listed usernames, emails or phone numbers to stored users and sends them welcome emails only
 * when the customer holds an active premium license. It follows the password reset task without
 * the token step. The status starts as FAILED and turns SUCCESS after sending, and the completion
 * status and audit entry are always written at the end.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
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

public class BulkWelcomeEmailTask extends BulkEmailTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkWelcomeEmailTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.END_USER_WELCOME_EMAILS;
	}

	@Override
	public void perform(BulkOperationPreferences<String> prefs) {
		LOGGER.debug("Started a background process to send password reset emails for customer: {} and task : {}",
				prefs.getCustomerId(), prefs.getUuid());

		// Default status will be set to failed, this will be updated on completion
		StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
			// With an empty list nothing is looked up or sent, and the batch ends as FAILED.
			if (!prefs.getList().isEmpty()) {
				List<EndUser> endUserFound = endUserHandler.getEndUserByUsernameEmailPhone(
						prefs.getCustomerId(),
						prefs.getList(),
						new ArrayList<>(),
						new ArrayList<>(),
						CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER,
								prefs.getCustomerOptions())
				);

				// Check customer based license
				if (Boolean.TRUE.equals(customerLicenseHandler.checkIfActivePremiumLicenseExists(prefs.getCustomerId()))) {
					// The found users are passed on directly, with no wrapping and no token step.
					sendWelcomeEmails(endUserFound, prefs);
					batchTaskStatus = StatusCode.SUCCESS;
				} else {
					// A license failure reports IN_PROGRESS with the license-expired text, and the
					// batch status remains FAILED.
					updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
							BusinessErrorCode.LICENSE_EXPIRED.getDescription(), prefs.getUuid());
				}
			}
		} catch (Exception e) {
			// Should we set a message thread status incase of exception example no api calls left?
			LOGGER.error("UnknownException during bulk welcome email task : {} for the customer : {}",
					prefs.getUuid(), prefs.getCustomerId(), e);
			// The exception message is stored as FAILED thread details before the completion
			// updates, which always run.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED,
					e.getMessage(), prefs.getUuid());
		}

		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditForTaskCompletion(prefs);
    }
}
