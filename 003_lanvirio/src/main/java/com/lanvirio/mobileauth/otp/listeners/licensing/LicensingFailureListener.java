/*
 * Reacts to licensing-failure events published through Spring, choosing a handler by the event's
 * type string. The two admin-audit handlers run only when the event has both a licensing check
 * request and a customer id. They then fill the shared AuditManager store with that customer id, a
 * FAILED status and the event message. The bulk-create handler records the failed attempt as a
 * bulk operation instead: under one new task id it raises a start event, stores a FAILED row
 * through the DAO and raises a completion event.
 */
package com.lanvirio.mobileauth.otp.listeners.licensing;

import com.lanvirio.audit.config.audit.AuditManager;
import com.lanvirio.audit.config.audit.Auditing;
import com.lanvirio.licensingfilter.dto.UserLicensingCheckRequest;
import com.lanvirio.licensingfilter.event.LicensingFailureEvent;
import com.lanvirio.mobileauth.otp.audit.AuditStatus;
import com.lanvirio.mobileauth.otp.dao.BulkOperationsThreadsDao;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.event.EventListener;
import org.springframework.stereotype.Component;

@Component
public class LicensingFailureListener {

    /**
     * Field-injected DAO, used only by the bulk-create handler to store the failed operation.
     */
    @Autowired
    BulkOperationsThreadsDao bulkOperationsThreadsDao;

    /**
     * Runs only for events whose type equals USER_ADMIN_AUDIT; the guard below leaves the store
     * untouched when the request or the customer id is null.
     */
    @EventListener(condition = "#licensingFailureEvent.getEventType().equals('USER_ADMIN_AUDIT')")
    @Auditing(event = "user.add")
    public void handleUserAdminAuditing(LicensingFailureEvent licensingFailureEvent) {
        if(licensingFailureEvent.getLicensingCheckRequest() != null
                && licensingFailureEvent.getCustomerId() != null) {

            // Actor and target are emptied on the store before the customer id and the failure
            // details are set on it.
            AuditManager.getStore().emptyActor().emptyTarget();

            Long customerId = licensingFailureEvent.getCustomerId();
            String message = licensingFailureEvent.getMessage();
            AuditManager.getStore()
                    .setCustomerId(customerId);

            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(message)
                    .setDisplayMessage("Licensing failure")
                    .setAuditValue(message);
        }
    }

    /**
     * Same steps as the USER_ADMIN_AUDIT handler, but selected by ENABLE_USER_ADMIN_AUDIT and
     * tagged with a different audit event name.
     */
    @EventListener(condition = "#licensingFailureEvent.getEventType().equals('ENABLE_USER_ADMIN_AUDIT')")
    @Auditing(event = "user.enable")
    public void handleEnableUserAdminAuditing(LicensingFailureEvent licensingFailureEvent) {
        if(licensingFailureEvent.getLicensingCheckRequest() != null
                && licensingFailureEvent.getCustomerId() != null) {

            AuditManager.getStore().emptyActor().emptyTarget();

            Long customerId = licensingFailureEvent.getCustomerId();
            String message = licensingFailureEvent.getMessage();
            AuditManager.getStore()
                    .setCustomerId(customerId);

            AuditManager.getStore()
                    .setStatus(AuditStatus.FAILED)
                    .setReason(message)
                    .setDisplayMessage("Licensing failure")
                    .setAuditValue(message);
        }
    }

    @EventListener(condition = "#licensingFailureEvent.getEventType().equals('END_USER_BULK_API_CREATE')")
    public void handleBulkUploadAuditing(LicensingFailureEvent licensingFailureEvent) {
        // The id is made first so that the start event, the stored row and the completion event
        // all carry the same task id.
        String taskId = Utility.generateRandomUUIDString();
        RaiseEvent.bulkOperationStartedEvent(licensingFailureEvent.getCustomerId(), EventNames.END_USER_BULK_API_CREATE, taskId);
        // Assumes the request is a UserLicensingCheckRequest; its required resource count becomes
        // the total, so 250 required gives totalUsers 250.
        Long totalUsers = (long) ((UserLicensingCheckRequest) licensingFailureEvent.getLicensingCheckRequest()).getResourceRequired().intValue();
        bulkOperationsThreadsDao.insert(licensingFailureEvent.getCustomerId(), EventNames.END_USER_BULK_API_CREATE.name(),
                totalUsers, StatusCode.FAILED.toString(), licensingFailureEvent.getMessage(), taskId);
        // Completion is raised after the insert with FAILED status, closing the task opened by the
        // start event.
        RaiseEvent.bulkOperationCompletionEvent(licensingFailureEvent.getCustomerId(), EventNames.END_USER_BULK_API_CREATE, StatusCode.FAILED, taskId);
    }
}
