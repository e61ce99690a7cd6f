/*
 * Parses an uploaded pre-approved device CSV and passes the devices it reads to
 * bulkOperationsHandler.asyncTask as a DEVICES_IMPORT operation. A successful handoff records
 * SUCCESS with an empty message. Each failure records FAILED with a message and emails the
 * customer; for CSV validation errors, the exception message is also attached as an error file. A
 * completion event carrying SUCCESS or FAILED is raised on every path.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device.csv.ReadDeviceCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.DeviceList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This background task is invoked while uploading the CSV file of the pre-approved devices upload.
 */
public class BulkUploadCSVDeviceTask extends BulkDevicesTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVDeviceTask.class.getName());

    /**
     * Reads the CSV using {@link ReadDeviceCSV}, and if success, assigns all the devices to the threads.
     * Handles all exceptions and if it is a validation error, then error file is mailed to the customer. Otherwise an alert email is sent to the customer, notifying error.
     *
     * @param prefs {@link BulkOperationPreferences<E>}
     */
    @Override
    public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {

        LOGGER.debug("Started a background process to process pre-approved devices CSV for customer : {}", prefs.getCustomerId());
        // Stays FAILED unless the handoff returns, so the finally block reports failure on every
        // exception path.
        StatusCode statusCode = StatusCode.FAILED;

        try {
            // Built inside the try, so a failure while wrapping the preferences is also caught and
            // reported.
            BulkOperationWrapper<BulkUploadDevice> wrapper = new BulkOperationWrapper<>(prefs);
            // Validation problems in the file surface as CSVDataException and are handled below.
            DeviceList list = ReadDeviceCSV.read(wrapper);
            LOGGER.info("Completed reading pre-approved CSV File.");
            // Only the import list of the parsed result is passed on; the handler receives the
            // original preferences.
            bulkOperationsHandler.asyncTask(list.getImportDevicesList(), prefs, BulkOperations.DEVICES_REGISTRATION.DEVICES_IMPORT);
            statusCode = StatusCode.SUCCESS;
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
        } catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            // The audit gets the error code message, while the exception message becomes the
            // content of the attached validation error file.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.DEVICES_CSV_ERROR, prefs, Collections.singletonList(attachment));
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing pre-approved devices CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // System errors send an error email without an attachment.
            sendEmail(BulkOperationEmailProps.DEVICES_UPLOAD_ERROR, prefs);
        } catch (Exception e) {
            LOGGER.error("UnknownException while processing pre-approved devices CSV", e);
            // Unknown exceptions record their raw message in the audit.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.DEVICES_UPLOAD_ERROR, prefs);
        } finally {
            // Runs after every branch, even when sending an email throws, with the status set
            // above.
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), statusCode, prefs.getUuid());
        }
    }
}
