/*
 * Shared base for bulk app tasks that resolves the app, credential, policy, customer-application
 * and group handlers once per task instance. It offers helpers that subclasses call in order:
 * record progress in the thread audit, build error text, then finalize. Audit writes go through
 * synchronized methods on the task instance. Finalization runs only in the thread found to be
 * last, and that thread sets the final status, raises the completion event and sends the email.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.apps;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.UserGroupHandler;
import com.lanvirio.mobileauth.otp.idp.handler.AppCredentialsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.BrowserExtensionAppFieldsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpCustomerApplicationsHandler;
import com.lanvirio.mobileauth.otp.idp.handler.IdpPolicyHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadApp;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

/**
 * Common base for the bulk app tasks. It holds the shared handlers and takes care of
 * the thread audit updates and the completion email.
 */

abstract class BulkAppUploadTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadApp> {

    /**
     * Field initializers run before the constructor body, so all six handlers are set before any
     * subclass constructor body runs.
     */
    BrowserExtensionAppFieldsHandler browserExtensionAppFieldsHandler = getComponent(BrowserExtensionAppFieldsHandler.class);
    IdpApplicationsHandler idpApplicationsHandler = getComponent(IdpApplicationsHandler.class);
    AppCredentialsHandler appCredentialsHandler = getComponent(AppCredentialsHandler.class);
    IdpPolicyHandler idpPolicyHandler;
    IdpCustomerApplicationsHandler idpCustomerApplicationsHandler;
    UserGroupHandler userGroupHandler = getComponent(UserGroupHandler.class);

    BulkAppUploadTask() {
        this.idpPolicyHandler = getComponent(IdpPolicyHandler.class);
        this.idpCustomerApplicationsHandler = getComponent(IdpCustomerApplicationsHandler.class);
    }

    /**
     * Synchronized on the task instance so that concurrent status writes from the same task do not
     * interleave.
     */
    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadApp> task, StatusCode code, String message,
                                          String taskId) {
        bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
    }

    synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadApp> wrapper) {
        // Keeps the run IN_PROGRESS and stores the wrapper's accumulated error text, using the
        // bulk process owner as the customer id.
        updateThreadDetails(wrapper.getBulkProcessOwner(), wrapper.getPreferences().getBulkOperation(), StatusCode.IN_PROGRESS,
                wrapper.getErrorMessage(), wrapper.getUUID());
    }

    String buildDbErrorMessage(BulkOperationWrapper<BulkUploadApp> wrapper, Exception e) {
        // Appends to the existing error text rather than replacing it. With two apps the added
        // line reads like 'An error occurred while performing X: [cause]. Following apps are
        // affected: [a, b]', and a null cause message prints as null.
        return wrapper.getErrorMessage()
                .concat(String.format("An error occurred while performing %s: [%s]. Following apps are affected: %s %n",
                        wrapper.getPreferences().getBulkOperation().toString(),
                        e.getMessage(),
                        wrapper.getFinalList()
                                .stream()
                                .map(BrowserExtensionAppFields::getAppName)
                                .collect(Collectors.toList())
                )
                );
    }

    void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadApp> wrapper, BulkOperationPreferences<BulkUploadApp> prefs) {
        if (checkIfCurrentThreadIsLast(prefs)) {
            // The stored status message is read before the audit is overwritten with an empty
            // message below, so the error text collected by all threads still reaches the email.
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
            sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
        }
    }

    private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadApp> wrapper, String errorFileContent) {
        // Non-blank error text is attached as an error file and sent as a partial-completion
        // email. Otherwise a completion email is sent, with attachments only if the wrapper
        // already holds some.
        if (!StringUtils.isBlank(errorFileContent)) {
            // The error file is put into the attachment map before the list is read, so it is
            // included in the email.
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.APP_ERROR, BulkUploadUtils.createErrorFile(errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.APP_ERROR));
            sendEmailWithAttachment(BulkOperationEmailProps.APP_UPLOAD_PARTIAL_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        } else if (!wrapper.getEmailAttachmentsAsList().isEmpty()) {
            sendEmailWithAttachment(BulkOperationEmailProps.APP_UPLOAD_COMPLETE, wrapper.getPreferences(), wrapper.getEmailAttachmentsAsList());
        } else {
            sendEmail(BulkOperationEmailProps.APP_UPLOAD_COMPLETE, wrapper.getPreferences());
        }
    }
}
