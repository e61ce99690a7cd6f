/*
 * Entry task for a CSV upload of app credentials. perform raises a start event and reads the file
 * through the wrapper into an import list and an update list. It passes each list to
 * bulkOperationsHandler.asyncTask as a separate import or update operation, then marks this task
 * SUCCESS in the audit. A CSV data error emails a validation-error file; system and other errors
 * email an upload-error notice. The finally block always raises the completion event.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.appcredentials.csv.ReadAppCredentialsCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.UserAppCredentialList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserAppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVCredentialsTask extends BulkAppCredentialsTask {

	private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVCredentialsTask.class.getName());

	@Override
	public EventNames getEventName() {
		return EventNames.APP_CREDS_CSV_UPLOAD;
	}

	@Override
	public void perform(BulkOperationPreferences<UserAppCredentials> prefs) {
		LOGGER.debug("Started a background process to upload app credentials for customer : {}", prefs.getCustomerId());
		// Becomes SUCCESS only after the read, both hand-offs and the audit write all finish; any
		// exception leaves FAILED for the finally block.
		StatusCode statusCode = StatusCode.FAILED;
		try {
			RaiseEvent.bulkOperationStartedEvent(prefs.getCustomerId(), EventNames.APP_CREDS_CSV_UPLOAD, prefs.getUuid());

			BulkOperationWrapper<UserAppCredentials> wrapper = new BulkOperationWrapper<>(prefs);
			UserAppCredentialList list = ReadAppCredentialsCSV.read(wrapper);
			LOGGER.info("Completed reading CSV File.");

			// The two lists go out as separate operations, so rows are checked and written by the
			// import and update tasks, not here.
			bulkOperationsHandler.asyncTask(list.getImportAppCredentialsList(), prefs, BulkOperations.APP_CREDS.APP_CREDS_IMPORT);
			bulkOperationsHandler.asyncTask(list.getUpdateAppCredentialsList(), prefs, BulkOperations.APP_CREDS.APP_CREDS_UPDATE);

			// Marks only this parsing task as done; the import and update operations keep their
			// own audit and completion mail.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());

			statusCode = StatusCode.SUCCESS;

		} catch (CSVDataException e) {
			LOGGER.error("CSVDataException while creating beans", e);
			// Records the exception's error-code message in the audit, while the attached file
			// below is built from its full message text.
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(),
				prefs.getUuid());
			// The file is built for the customer id and sent with the CSV-error email as its only
			// attachment.
			EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(),
				BulkUploadFileTypes.VALIDATION_ERROR);
			sendEmailWithAttachment(BulkOperationEmailProps.APP_CRED_CSV_ERROR, prefs,
				Collections.singletonList(attachment));
		} catch (SystemException e) {
			LOGGER.error("SystemException while processing CSV", e);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(),
				prefs.getUuid());
			sendEmail(BulkOperationEmailProps.APP_CRED_UPLOAD_ERROR, prefs);
		} catch (Exception e) {
			LOGGER.error("UnknownException while processing CSV", e);
			updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(),
				prefs.getUuid());
			sendEmail(BulkOperationEmailProps.APP_CRED_UPLOAD_ERROR, prefs);
		} finally {
			// Runs on every path, so a completion event is raised with SUCCESS or FAILED even when
			// parsing throws.
			RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(),
				statusCode, prefs.getUuid());
		}
	}
}
