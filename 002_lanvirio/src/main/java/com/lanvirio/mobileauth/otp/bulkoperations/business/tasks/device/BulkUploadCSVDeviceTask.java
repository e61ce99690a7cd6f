/*
 * Reads a customer's uploaded pre-approved device CSV in the background and hands the parsed
 * import list to the bulk operations handler as a DEVICES_IMPORT task. perform wraps the
 * preferences, parses them with ReadDeviceCSV, submits the list, then records the thread outcome
 * through updateThreadDetails from BulkDevicesTask. CSV data errors email the customer a
 * validation-error file, while system and other errors send a plain upload-error email, each after
 * recording FAILED. The finally block raises a completion event on every path.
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

public class BulkUploadCSVDeviceTask extends BulkDevicesTask{

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVDeviceTask.class.getName());

    @Override
    public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {
        LOGGER.debug("Started a background process to process pre-approved devices CSV for customer : {}", prefs.getCustomerId());
        // Stays FAILED unless the import is handed off successfully
        StatusCode statusCode = StatusCode.FAILED;
        // Each catch below records FAILED before emailing, so the thread status is stored even if
        // sending the email throws.
        try {
            BulkOperationWrapper<BulkUploadDevice> wrapper = new BulkOperationWrapper<>(prefs);
            // A CSVDataException from parsing skips the hand-off entirely and goes to the first
            // catch.
            DeviceList list = ReadDeviceCSV.read(wrapper);
            LOGGER.info("Completed reading pre-approved CSV File.");
            // The status is only set to SUCCESS after this call returns without throwing.
            bulkOperationsHandler.asyncTask(list.getImportDevicesList(), prefs, BulkOperations.DEVICES_REGISTRATION.DEVICES_IMPORT);
            statusCode = StatusCode.SUCCESS;
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
        } catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // The exception message becomes the content of the attached VALIDATION_ERROR file.
            EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.DEVICES_CSV_ERROR, prefs, Collections.singletonList(attachment));
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing pre-approved devices CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.DEVICES_UPLOAD_ERROR, prefs);
        } catch (Exception e) {
            LOGGER.error("UnknownException while processing pre-approved devices CSV", e);
            // A generic exception has no error code, so its raw message is stored instead, which
            // may be null.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.DEVICES_UPLOAD_ERROR, prefs);
        } finally {
            // Runs after whichever branch finished, so a completion event is raised for success
            // and for every failure kind, carrying the status held in statusCode at that point.
            RaiseEvent.bulkOperationCompletionEvent(
                    prefs.getCustomerId(),
                    prefs.getBulkOperation().getEventName(),
                    statusCode,
                    prefs.getUuid());
        }
    }
}
