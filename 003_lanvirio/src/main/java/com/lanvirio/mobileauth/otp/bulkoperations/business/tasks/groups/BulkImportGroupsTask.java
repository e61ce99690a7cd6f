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
 * Task Implementation that Imports groups into the Database and into the
 * Provisioned apps as well
 */
public class BulkImportGroupsTask extends BulkGroupsTask {

	private static final Logger LOGGER = LogManager.getLogger(BulkImportGroupsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.GROUP_BULK_IMPORT;
	}

	@Override
	public void perform(final BulkOperationPreferences<BulkUploadUserGroup> prefs) {
		LOGGER.debug("Started a background process import groups for customer : {}", prefs.getCustomerId());
		final BulkOperationWrapper<BulkUploadUserGroup> wrapper = new BulkOperationWrapper<>(prefs);
		/* status for sending in Batch Task Details */
		StatusCode batchTaskStatus = StatusCode.SUCCESS;

		/* Adding groups to db and provisioned apps */
		try {
			/* Add groups into mo db */
			synchronized (this) {
				// The database write and its status message run together under this task's lock,
				// so no other synchronized call on the same task object can run between them.
				// Provisioning runs after the lock is released.
				addUserGroupToDb(wrapper);
				updateStatusMessageInDb(wrapper);
			}
			/* Sending requests to Provisioned Apps */
			provisionGroupsIntoApps(wrapper);
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk import groups task", e);
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			// The list is cleared so the audit and completion email step below sees no groups as
			// imported after a failure.
			wrapper.getFinalList().clear();
			batchTaskStatus = StatusCode.FAILED;
			// The thread details keep IN_PROGRESS and only carry the error text here. The FAILED
			// outcome goes through updateBatchTaskCompletionStatus below.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
					wrapper.getErrorMessage(), prefs.getUuid());
		}
		updateBatchTaskCompletionStatus(prefs, batchTaskStatus);

		/* Logging to audit tables and sending out completion email */
		updateAuditAndSendOutCompletionEmail(wrapper, prefs);
	}

	/**
	 * Adds groups into MO Database
	 *
	 * @param wrapper
	 * 		BulkOperationWrapper object
	 */
	private synchronized void addUserGroupToDb(final BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		// An empty final list skips the database call entirely.
		if (!wrapper.getFinalList().isEmpty()) {
			userGroupHandler.bulkImportGroups(wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
		}
	}

	/**
	 * Sending out request to Apps for which Provisioning is enabled
	 *
	 * @param wrapper
	 * 		BulkOperationWrapper object
	 */
	private void provisionGroupsIntoApps(final BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		if (!wrapper.getFinalList().isEmpty()) {
			// A copy is passed, so the handler never holds the same list object as the wrapper.
			userGroupHandler.sendRequestToApplications(new ArrayList<>(wrapper.getFinalList()), "add");
		}
	}
}
