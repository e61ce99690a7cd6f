/*
 * Validates an uploaded CSV of token assignments and passes the accepted rows on for assignment.
 * It loads the customer's known token serials, existing assignments and users, lets
 * ReadTokenAssignmentCSV.read check the file against them, and passes the resulting assign-token
 * details to bulkOperationsHandler.asyncTask as a HW_TOKEN_ASSIGNMENT_IMPORT operation. Each
 * failure kind gets its own audit message and email, and a completion event is raised whatever the
 * outcome.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment.csv.ReadTokenAssignmentCSV;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.HwTokenList;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.CSVDataException;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.DisplayTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;
import com.lanvirio.mobileauth.otp.smtp.email.EmailAttachment;

import java.util.Collections;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkUploadCSVAssignTokensTask extends BulkTokenAssignmentTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkUploadCSVAssignTokensTask.class.getName());

    @Override
    public EventNames getEventName() {
        return EventNames.HW_TOKENS_ASSIGN_CSV_UPLOAD;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadAssignTokenDetails> prefs) {

        LOGGER.debug("Started a background process to assign tokens for customer: {}", prefs.getCustomerId());
        // Starts as FAILED and becomes SUCCESS only once the hand-off and audit write finish, so
        // the event raised in the finally block reports failure for every caught exception.
        StatusCode batchTaskStatus = StatusCode.FAILED;
        try {
            BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper = new BulkOperationWrapper<>(prefs);
            // The three lookups use the customer being uploaded for, taken from the wrapper, while
            // the audit writes below use the customer id from the preferences.
            Map<String, DisplayTokenDetails> existingTokenSerialSet = getExistingTokens(wrapper.getCustomerToUploadFor());
            Map<String, HardwareTokenDetails> tokenAssignments = getExistingAssignments(wrapper.getCustomerToUploadFor());
            Map<String, EndUser> userNameList = getUserMap(wrapper.getCustomerToUploadFor());

            HwTokenList hwTokenList = ReadTokenAssignmentCSV.read(wrapper, existingTokenSerialSet,
                    tokenAssignments, userNameList);

            // SUCCESS here means the file was parsed and the rows handed off; the assignment
            // itself does not run in this method but under the import operation passed here.
            bulkOperationsHandler.asyncTask(hwTokenList.getAssignTokenDetails(), prefs,
                    BulkOperations.HW_TOKEN_ASSIGNMENT.HW_TOKEN_ASSIGNMENT_IMPORT);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.SUCCESS, "", prefs.getUuid());
            batchTaskStatus = StatusCode.SUCCESS;
        } catch (CSVDataException e) {
            LOGGER.error("CSVDataException while creating beans", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            // The exception message becomes the content of a VALIDATION_ERROR file attached to the
            // CSV error email, while the audit row gets only the error code message.
            EmailAttachment emailAttachment = BulkUploadUtils.createErrorFile(e.getMessage(), prefs.getCustomerId(), BulkUploadFileTypes.VALIDATION_ERROR);
            sendEmailWithAttachment(BulkOperationEmailProps.HW_TOKEN_ASSIGN_CSV_ERROR, prefs, Collections.singletonList(emailAttachment));
            // Returning from a catch block still runs the finally block, so the completion event
            // is raised with FAILED.
            return;
        } catch (SystemException e) {
            LOGGER.error("SystemException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getErrorCodeMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.HW_TOKEN_ASSIGN_UPLOAD_ERROR, prefs);
            return;
        } catch (Exception e) {
            LOGGER.error("UnknownException while processing CSV", e);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.FAILED, e.getMessage(), prefs.getUuid());
            sendEmail(BulkOperationEmailProps.HW_TOKEN_ASSIGN_UPLOAD_ERROR, prefs);
            return;
        } finally {
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(),
                    prefs.getBulkOperation().getEventName(), batchTaskStatus, prefs.getUuid());
        }
    }

    /**
     * Fetches the customer's end users through endUserHandler with the username argument; the map
     * goes to the CSV reader together with the two token maps.
     */
    public Map<String, EndUser> getUserMap(Long customerId) {

        Map<String, EndUser> userList = endUserHandler.getEndUserNamesList(customerId, "username");
        return userList;
    }

    /**
     * Both token lookups go through displayHWTokenHandler: this one supplies the map passed to the
     * reader as existing token serials, and the next one the map of existing assignments.
     */
    private Map<String, DisplayTokenDetails> getExistingTokens(Long customerId) {
        return displayHWTokenHandler.getAllSeamoonTokenSerialNumbers(customerId);
    }

    private Map<String, HardwareTokenDetails> getExistingAssignments(Long customerId) {
        return displayHWTokenHandler.getDisplayTokenList(customerId);
    }
}
