/*
 * Shared base for the token assignment tasks. It takes the display token, hardware token and end
 * user handlers from the component lookup and routes audit updates through
 * bulkOperationsHandler.updateThreadAudit. Subclasses call updateStatusMessageInDb or
 * updateThreadDetails while working, then updateAuditAndSendOutCompletionEmail at the end. That
 * last step acts only when checkIfCurrentThreadIsLast reports this thread as last.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.tokens.assignment;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.DisplayHWTokenHandler;
import com.lanvirio.mobileauth.otp.hardwaretoken.HardwareTokenHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadAssignTokenDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.HardwareTokenDetails;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

abstract class BulkTokenAssignmentTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadAssignTokenDetails> {

    /**
     * These are looked up once for each task instance when it is constructed; subclasses use
     * hardwareTokenHandler for the assignment itself and the other two for lookups.
     */
    DisplayHWTokenHandler displayHWTokenHandler = getComponent(DisplayHWTokenHandler.class);
    HardwareTokenHandler hardwareTokenHandler = getComponent(HardwareTokenHandler.class);
    EndUserHandler endUserHandler = getComponent(EndUserHandler.class);

    /**
     * Records the wrapper's current error message against the operation owner and uuid while
     * keeping the operation IN_PROGRESS; the final status is written later by
     * updateAuditAndSendOutCompletionEmail.
     */
    synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper) {
        updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(),
                StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), wrapper.getUUID());
    }

    /**
     * Synchronized on the task instance, so audit writes from this object are serialized with the
     * subclasses' synchronized assignment blocks.
     */
    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadAssignTokenDetails> handler,
                                          StatusCode statusCode, String errorMessage, String uuid) {
        bulkOperationsHandler.updateThreadAudit(customerId, handler, statusCode, errorMessage, uuid);
    }

    void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper,
                                              BulkOperationPreferences<BulkUploadAssignTokenDetails> prefs) {
        if (checkIfCurrentThreadIsLast(prefs)) {
            // The thread info is read before the final audit write below, and its status message
            // decides whether the completion email carries an error file.
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(),
                    prefs.getBulkOperation());
            StatusCode batchTaskStatus = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), batchTaskStatus, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(),
                    batchTaskStatus, prefs.getUuid());
            sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
        }
    }

    /**
     * Appends one failure note to the existing message, which must not be null because concat is
     * called on it. For operation X, exception message timeout and tokens T1 and T2 still in the
     * final list, the note reads: An error occurred while performing X: [timeout]. Assignments for
     * the following tokens weren't completed: [T1, T2], followed by a line separator.
     */
    String buildDbErrorMessage(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper,
                               Exception e) {
        String customErrorMessage = "An error occurred while performing %s: [%s]. " +
                "Assignments for the following tokens weren't completed: %s %n";
        return wrapper.getErrorMessage().concat(String.format(customErrorMessage,
                wrapper.getPreferences().getBulkOperation().toString(),
                e.getMessage(),
                wrapper.getFinalList().stream()
                        .map(HardwareTokenDetails::getHardwareTokenId)
                        .collect(Collectors.toList())));
    }

    private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadAssignTokenDetails> wrapper, String errorFileContent) {
        // A non-blank status message becomes a TOKEN_ERROR attachment stored in the wrapper's
        // attachment map and sent with the partial-completion email; otherwise the plain
        // completion email goes out.
        if (!StringUtils.isBlank(errorFileContent)) {
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.TOKEN_ERROR, BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.TOKEN_ERROR));
            sendEmailWithAttachment(BulkOperationEmailProps.HW_TOKEN_ASSIGN_PARTIAL_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        } else {
            sendEmail(BulkOperationEmailProps.HW_TOKEN_ASSIGN_UPLOAD_COMPLETE, wrapper.getPreferences());
        }
    }
}
