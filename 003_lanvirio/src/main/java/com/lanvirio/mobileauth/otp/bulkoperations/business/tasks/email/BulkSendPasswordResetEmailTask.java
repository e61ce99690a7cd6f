/*
 * Runs a background bulk job that sends password reset emails to a customer's end users. perform
 * resolves the listed identifiers to stored users, wraps each one as a BulkUploadEndUser, and
 * inserts a password reset link token for each. It sends the emails only when the customer holds
 * an active premium license. The batch status starts as FAILED and becomes SUCCESS only after
 * sending, and the completion status and audit entry are always written last.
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

		StatusCode batchTaskStatus = StatusCode.FAILED;

		try {
			// An empty list skips the lookup, the tokens and the emails, so the batch is recorded
			// as FAILED and no thread details are updated.
			if (!prefs.getList().isEmpty()) {
				// The last argument tells the lookup whether the customer's phone-number login
				// option is set.
				List<EndUser> endUserFound = endUserHandler.getEndUserByUsernameEmailPhone(
						prefs.getCustomerId(),
						prefs.getList(),
						new ArrayList<>(),
						new ArrayList<>(),
						CustomerOptionUtils.isOptionSet(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER,
								prefs.getCustomerOptions())
				);

				ArrayList<BulkUploadEndUser> bulkActivateUsers = new ArrayList<>();
				endUserFound.forEach(i -> bulkActivateUsers.add(new BulkUploadEndUser(i)));
				// Tokens are inserted for every found user before the license check, so they are
				// stored even on the license-expired branch.
				customerActionTypesHandler.insertTokens(prefs.getCustomerId(),
						bulkActivateUsers,
						ActionType.USER_PASSWORD_RESET_LINK.getActionType(),
						24
				);

				// Check customer based license
				if(Boolean.TRUE.equals(customerLicenseHandler.checkIfActivePremiumLicenseExists(prefs.getCustomerId()))) {
					sendPasswordResetEmails(bulkActivateUsers,prefs);
					batchTaskStatus = StatusCode.SUCCESS;
				} else {
					// Without a premium license the job is reported as IN_PROGRESS with the
					// license-expired text, and the batch status stays FAILED.
					updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
							BusinessErrorCode.LICENSE_EXPIRED.getDescription(), prefs.getUuid());
				}
			}
		} catch (Exception e) {
			// Should we set a message thread status incase of exception example no api calls left?
			LOGGER.error("UnknownException during bulk password reset email task : {} for the "
					+ "customer : {}", prefs.getUuid(), prefs.getCustomer(), e);
			// Any failure, including one in the lookup or the token insert, is recorded as FAILED
			// with the exception message, and the completion updates below still run.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED,
					e.getMessage(), prefs.getUuid());
		}

		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
		updateAuditForTaskCompletion(prefs);
	}

}
