/*
 * Reads an uploaded hardware-token details CSV for a customer and checks it against the serial
 * numbers already stored. It does not store the valid rows itself but hands them to the bulk
 * handler as a separate HW_TOKEN_IMPORT task. Each outcome writes its own thread audit entry:
 * success once the rows are handed off, or failure with an email. For validation errors, that
 * email carries the exception message as an attachment. The completion event is raised in the
 * finally block, so it fires on every path with whatever status was reached.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.details.csv.ReadTokenDetailsCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.HwTokenList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVTokensTask extends BulkTokenTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVTokensTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.HW_TOKEN_DETAILS_CSV_UPLOAD;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadTokenDetails> prefs) {
        LOGGER.debug("Started a background process to process tokens for customer: {}", prefs.getCustomerId());

        // Starts as FAILED and becomes SUCCESS only after the rows are handed off and the audit is
        // written, so any exception before then leaves the event reporting failure.
        StatusCode statusCode = StatusCode.FAILED;

        try {
            BulkOperationWrapper<BulkUploadTokenDetails> wrapper = new BulkOperationWrapper<>(prefs);
            HwTokenList list = ReadTokenDetailsCSV.read(wrapper, getExistingTokens());
            // Only the rows from getAddTokenList are passed on; SUCCESS below covers reading the
            // file and handing these rows off.
            bulkOperationsHandler.asyncTask(list.getAddTokenList(), prefs, BulkOperations.HW_TOKEN.HW_TOKEN_IMPORT);

            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
            statusCode = StatusCode.SUCCESS;
        }
        catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // The exception's message becomes the VALIDATION_ERROR file, while the audit row
            // receives only the error code message.
            EmailAttachment attachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.HW_TOKEN_CSV_ERROR, prefs, Collections.singletonList(attachment));
        }
	catch (SystemException e) {
            LOGGER.error("SystemException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.HW_TOKEN_UPLOAD_ERROR, prefs);
	}
	catch (Exception e) {
            // The catches run from specific to general, so only failures that are neither CSV nor
            // system errors reach this branch, and they record the raw exception message.
            LOGGER.error("UnknownException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.HW_TOKEN_UPLOAD_ERROR, prefs);
        }
	finally {
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), statusCode, prefs.getUuid());
        }

    }

    private Map<String, DisplayTokenDetails> getExistingTokens() {
        return displayHWTokenHandler.getAllSeamoonTokenSerialNumbers(null);
    }
}
