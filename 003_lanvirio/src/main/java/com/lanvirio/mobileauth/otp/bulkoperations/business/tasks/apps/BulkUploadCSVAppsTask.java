/*
 * Reads an uploaded app CSV and splits its rows into new, update and delete lists, each handed to
 * the bulk task for that operation. The status recorded here covers reading the file and handing
 * off the lists; each list's own task handles its results. CSV validation errors produce an error
 * file sent by email as an attachment, while system and other failures send a general upload-error
 * email. A completion event is raised in every case from the finally block, carrying the status
 * this method reached.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps.csv.ReadAppCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.AppList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVAppsTask extends BulkAppUploadTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVAppsTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.BR_EXT_APP_CSV_UPLOAD;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadApp> prefs) {
        LOGGER.debug("Started a background process to process apps CSV for customer : {}"
                , prefs.getCustomerId());
        // Becomes SUCCESS only after all three hand-offs and the thread update finish; the finally
        // block reports whichever value it holds.
        StatusCode statusCode = StatusCode.FAILED;
        try {
            BulkOperationWrapper<BulkUploadApp> wrappers = new BulkOperationWrapper<>(prefs);
            // Parsing errors found here surface as CSVDataException and reach the first catch.
            AppList list = ReadAppCSV.read(wrappers);
            LOGGER.info("Completed reading CSV File.");
            // Each list goes to its own operation, so create, update and delete rows are processed
            // by separate tasks for the same preferences.
            bulkOperationsHandler.asyncTask(list.getNewAppList(), prefs, BulkOperations.APP_UPLOAD.BR_EXT_CREATE_APPS);
            bulkOperationsHandler.asyncTask(list.getUpdateAppList(), prefs, BulkOperations.APP_UPLOAD.BR_EXT_UPDATE_APPS);
            bulkOperationsHandler.asyncTask(list.getDeleteAppList(), prefs, BulkOperations.APP_UPLOAD.BR_EXT_DELETE_APPS);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
            statusCode = StatusCode.SUCCESS;
        }catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // The exception message becomes the content of a validation-error file attached to the
            // email.
            EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.APP_CSV_ERROR, prefs, Collections.singletonList(attachment));
            // The return still runs the finally block, so the completion event is raised with
            // FAILED.
            return;
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.APP_UPLOAD_ERROR, prefs);
            return;
        } catch (Exception e) {
            LOGGER.error("UnknownException while processing CSV", e);
            // Unknown exceptions have no error code, so the raw message is stored instead.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.APP_UPLOAD_ERROR, prefs);
            return;
        } finally{
            //raise event here for csv upload success or failure
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), statusCode, prefs.getUuid());
        }
    }
}
