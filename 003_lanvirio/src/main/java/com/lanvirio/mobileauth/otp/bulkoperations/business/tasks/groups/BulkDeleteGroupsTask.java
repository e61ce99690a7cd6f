/*
 * Deletes a batch of user groups in the background and then tells the connected applications about
 * the deletion. perform removes the groups in the wrapper's final list and records the status
 * while holding this task's lock, then provisions the deletion outside the lock. On any failure it
 * builds an error message naming the affected groups and empties the final list. Either way it
 * records the batch outcome and runs the shared completion step from BulkGroupsTask.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.util.ArrayList;
import java.util.stream.Collectors;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkDeleteGroupsTask extends BulkGroupsTask {
	private static final Logger LOGGER = LogManager.getLogger(BulkDeleteGroupsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.GROUP_BULK_DELETE;
	}

	@Override
	public void perform(BulkOperationPreferences<BulkUploadUserGroup> prefs) {
		LOGGER.debug("Started a background process to delete groups for customer : {}", prefs.getCustomerId());
		BulkOperationWrapper<BulkUploadUserGroup> wrapper = new BulkOperationWrapper<>(prefs);
		StatusCode batchTaskStatus = StatusCode.SUCCESS;
		try {
			// The lock is the task instance, the same monitor used by the inherited synchronized
			// status methods. The DB delete and its status write cannot interleave with another
			// status write through this object, while the slower call to applications runs
			// unlocked.
			synchronized (this) {
				deleteGroupFromDbAndApps(wrapper);
				updateStatusMessageInDb(wrapper);
			}
			provisionGroupsIntoApps(wrapper);
		} catch (Exception e) {
			LOGGER.error("UnknownException during bulk delete groups task", e);
			// The message is built before the list is cleared so that it still names the groups in
			// this batch.
			wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
			wrapper.getFinalList().clear();
			// The thread record stays IN_PROGRESS here and carries only the error text. The final
			// status is decided later by the last finishing thread.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,
					wrapper.getErrorMessage(), prefs.getUuid());
			batchTaskStatus = StatusCode.FAILED;
		}
		// batchTaskStatus reaches here as SUCCESS unless the catch block ran, which sets it to
		// FAILED.
		super.updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
		super.updateAuditAndSendOutCompletionEmail(wrapper, prefs);
	}

	private void deleteGroupFromDbAndApps(BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		// An empty final list makes no handler call, so nothing is deleted and no error can occur.
		if (!wrapper.getFinalList().isEmpty()) {
			userGroupHandler.deleteGroups(wrapper.getCustomerToUploadFor(),
					wrapper.getFinalList().stream().map(UserGroup::getId).collect(Collectors.toList()));
		}
	}

	private void provisionGroupsIntoApps(BulkOperationWrapper<BulkUploadUserGroup> wrapper) {
		if (!wrapper.getFinalList().isEmpty()) {
			// A new ArrayList copy is handed over, so the handler never receives the wrapper's own
			// list.
			userGroupHandler.sendRequestToApplications(new ArrayList<>(wrapper.getFinalList()), "delete");
		}
	}
}
