package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;

import java.util.ArrayList;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Bulk Update Groups Task Implementation
 */
public class BulkUpdateGroupsTask extends BulkGroupsTask {

	private static final Logger LOGGER = LogManager.getLogger(BulkUpdateGroupsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.GROUP_BULK_UPDATE;
	}

	@Override
	public void perform(final BulkOperationPreferences<BulkUploadUserGroup> prefs) {
		LOGGER.debug("Started a background process to update groups for customer : {}", prefs.getCustomerId());
		final BulkOperationWrapper<BulkUploadUserGroup> wrapper = new BulkOperationWrapper<>(prefs);
		/* status for sending in Batch Task Details */
		StatusCode batchTaskStatus = StatusCode.SUCCESS;

		try {
			// The database update and its status message run together under this task's lock.
			// Provisioning is done outside it.
			synchronized (this) {
				/* updating details in db */
				updateGroupsInDb(wrapper);
				updateStatusMessageInDb(wrapper);
			}

			/* Send request to provisioned apps for update event */
			if (!wrapper.getFinalList().isEmpty()) {
				updateGroupsInProvisionedApps(wrapper);
			}
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk update groups task", e);
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			// The list is cleared so the audit and completion email step below sees no groups as
			// updated after a failure.
			wrapper.getFinalList().clear();
			batchTaskStatus = StatusCode.FAILED;
			// The status stays IN_PROGRESS here, and only the error text is recorded. The FAILED
			// outcome is passed to updateBatchTaskCompletionStatus below.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
					wrapper.getErrorMessage(), prefs.getUuid());
		}

		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);

		/* Logging to audit tables and sending out completion email */
		updateAuditAndSendOutCompletionEmail(wrapper, prefs);

	}

	/**
	 * Method to update db with updated group details
	 *
	 * @param wrapper
	 * 		object
	 */
	private synchronized void updateGroupsInDb(final BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		// An empty final list skips the database call.
		if (!wrapper.getFinalList().isEmpty()) {
			userGroupHandler.bulkUpdateGroups(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
		}
	}

	/**
	 * Sending request to apps for group update
	 *
	 * @param wrapper
	 * 		object
	 */
	private void updateGroupsInProvisionedApps(final BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		if (!wrapper.getFinalList().isEmpty()) {
			// A copy is passed, so the handler never shares the wrapper's list object.
			userGroupHandler.sendRequestToApplications(new ArrayList<>(wrapper.getFinalList()), "update");
		}
	}
}
