/*
 * Shared base for the device bulk tasks. The constructor looks up the end-user handler and the
 * device registration service by component name. Subclasses' perform methods call the helpers here
 * to record progress and finish a run. Progress and errors go to the thread audit as IN_PROGRESS,
 * using the message the wrapper has accumulated. At the end, updateAuditAndSendOutCompletionEmail
 * writes the final status, raises the completion event and emails the owner, but only when
 * checkIfCurrentThreadIsLast accepts the preferences.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.UserDeviceRegistrationService;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

public abstract class BulkDevicesTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadDevice> {

    EndUserHandler endUserHandler;
    UserDeviceRegistrationService userDeviceRegistrationService;

    /**
     * Package-private, so only subclasses in this package can build it; a component of another
     * type under either name fails its cast with ClassCastException.
     */
    BulkDevicesTask() {
        this.endUserHandler = (EndUserHandler) getComponent("userHandler");
        this.userDeviceRegistrationService = (UserDeviceRegistrationService) getComponent("userDeviceRegistrationService");
    }

    /**
     * Synchronized on the task instance, so concurrent calls through the same task serialize their
     * audit writes.
     */
    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadDevice> task, StatusCode code, String message, String taskId) {
        bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
    }

    /**
     * Appends the error message to the database, and sets the thread status in DB to In progress.
     * @param wrapper {@link BulkOperationWrapper}
     */
    synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadDevice> wrapper) {
        // Keeps the status at IN_PROGRESS so that only the completion path writes a final status.
        updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(),
                StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), wrapper.getPreferences().getUuid());
    }

    /**
     * Builds an error message to be logged in the database.
     * @param wrapper {@link BulkOperationWrapper}
     * @param e Exception object
     * @return Error message
     */
    String buildDbErrorMessage(BulkOperationWrapper<BulkUploadDevice> wrapper, Exception e) {
        // Appends to the existing message, which must not be null. Example: if the operation is a
        // BulkImportDeviceTask that fails with message timeout while the final list holds users
        // whose emails are u1 and u2, it adds "An error occurred while performing
        // BulkImportDeviceTask: [timeout]. Following users are affected: [u1, u2]" plus a line
        // separator.
        return wrapper.getErrorMessage().concat(
                "An error occurred while performing %s: [%s]. Following users are affected: %s %n"
                        .formatted(wrapper.getPreferences().getBulkOperation().getClass().getSimpleName(), e.getMessage(),
                        wrapper.getFinalList().stream()
                                .map(UserDeviceRegistration::getEndUserEmail)
                                .collect(Collectors.toList()))
        );
    }

    /**
     * Updates the status to final i.e. Failed, Success or Partial.
     * Raises event for completion of the devices upload and sends out the completion email.
     * @param wrapper {@link BulkOperationWrapper}
     * @param prefs {@link BulkOperationPreferences<BulkUploadDevice>}
     */
    void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadDevice> wrapper, BulkOperationPreferences<BulkUploadDevice> prefs) {
        // Threads that are not last return without touching the audit or sending mail.
        if(checkIfCurrentThreadIsLast(prefs)) {
            // Read before the final update below, which passes an empty message; its status
            // message becomes the error file content for the email.
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
            sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
        }
    }

    private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadDevice> wrapper, String errorFileContent) {
        // isBlank treats null, empty and whitespace-only text alike, so any of them takes the
        // completion branch.
        if(!StringUtils.isBlank(errorFileContent)) {
            // Stored in the wrapper's attachment map, so it is sent together with any attachments
            // already collected there.
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.PRE_APPROVED_DEVICES_ERROR,
                    BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.PRE_APPROVED_DEVICES_ERROR));
            sendEmailWithAttachment(BulkOperationEmailProps.DEVICES_PARTIAL_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        } else {
            // Attachments collected earlier in the wrapper still go out on a clean completion;
            // with none, a plain email is sent.
            if(!wrapper.getEmailAttachmentsAsList().isEmpty()) {
                sendEmailWithAttachment(BulkOperationEmailProps.DEVICES_UPLOAD_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
            } else {
                sendEmail(BulkOperationEmailProps.DEVICES_UPLOAD_COMPLETE, wrapper.getPreferences());
            }
        }
    }
}
