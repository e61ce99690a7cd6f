/*
 * Turns an uploaded groups CSV into three hand-offs. It loads the customer's existing groups by
 * name, has ReadGroupCSV parse and validate every row against them, then passes the add, update
 * and delete lists to bulkOperationsHandler.asyncTask, each under its own operation. Thread
 * details and a completion event are written on every path. A row-validation failure also mails an
 * error file, while any other failure sends a plain error email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.groups.csv.ReadGroupCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.UserGroupsLists;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadUserGroup;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Processing groups CSV to fetch add,update,delete requests
 */
public class BulkUploadCSVGroupsTask extends BulkGroupsTask {

	private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVGroupsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.GROUPS_CSV_UPLOAD;
	}

	@Override
	public void perform(final BulkOperationPreferences<BulkUploadUserGroup> prefs) {
		// Starts as FAILED and becomes SUCCESS only at the end of the try block, so the finally
		// block reports failure for any exception, even one thrown by a hand-off after earlier
		// ones already went out.
		StatusCode statusCode = StatusCode.FAILED;
		try {
			LOGGER.debug("Started a background process to process group CSV for customer : {}", prefs.getCustomerId());
			final BulkOperationWrapper<BulkUploadUserGroup> wrappers = new BulkOperationWrapper<>(prefs);
			// Copied into a new HashMap so the reader and its cell processors work on this task's
			// own map object rather than the one the handler returned.
			final HashMap<String,UserGroup> userGroupMap = new HashMap<>(getUserGroupMap(prefs));

			/* Read CSV and Prepare lists */
			final UserGroupsLists list = ReadGroupCSV.read(wrappers,userGroupMap);

			/* add list into bulk operations handler */
			bulkOperationsHandler.asyncTask(list.getAddUserGroupList(), prefs, BulkOperations.USER_GROUPS.GROUP_BULK_IMPORT);
			// The lists are handed off in a fixed order of add, update, then delete, each tagged
			// with the matching group operation; an exception from any call skips the remaining
			// calls and the SUCCESS update.
			bulkOperationsHandler.asyncTask(list.getUpdateUserGroupList(), prefs, BulkOperations.USER_GROUPS.GROUP_BULK_UPDATE);
			bulkOperationsHandler.asyncTask(list.getDeleteUserGroupList(), prefs, BulkOperations.USER_GROUPS.GROUP_BULK_DELETE);

			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "",
					prefs.getUuid());
			statusCode = StatusCode.SUCCESS;
		} catch (final CSVDataException e) {
			LOGGER.error("CSVDataException while creating beans", e);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(),
					prefs.getUuid());
			// The exception message holds the row errors that ReadGroupCSV joined together, each
			// with its line and column, so the same text goes into the thread details and the
			// attached error file.
			final EmailAttachment attachment =
					BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(),
							BulkUploadFileTypes.VALIDATION_ERROR);
			sendEmailWithAttachment(BulkOperationEmailProps.GROUP_CSV_ERROR, prefs, Collections.singletonList(attachment));

		} catch (final SystemException exception) {
			LOGGER.error("SystemException while processing CSV", exception);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED,
					exception.getErrorCodeMessage(), prefs.getUuid());
			sendEmail(BulkOperationEmailProps.GROUP_UPLOAD_ERROR, prefs);
		} catch (final Exception e) {
			LOGGER.error("UnknownException while processing CSV", e);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(),
					prefs.getUuid());
			sendEmail(BulkOperationEmailProps.GROUP_UPLOAD_ERROR, prefs);
		} finally {
			// Runs after success and after every caught failure, so the completion event always
			// goes out, carrying statusCode as it was last set above.
			RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(),
					prefs.getBulkOperation().getEventName(), statusCode, prefs.getUuid());
		}

	}

	/**
	 * Returns a map of the customer's existing groups by group name
	 *
	 * @param preferences
	 * 		bulk operation object
	 */
	private Map<String,UserGroup> getUserGroupMap(final BulkOperationPreferences<BulkUploadUserGroup> preferences) {
		return userGroupHandler.getUserGroupMapForCustomer(preferences.getCustomerId());
	}
}
