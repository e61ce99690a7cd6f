/*
 * Holds the collaborators that bulk export tasks share: an SMTP handler, an email template
 * handler, the export operations handler and an export orchestrator, each fetched from the
 * component registry. Subclasses such as the base export task send their notification mail through
 * the SMTP handler and record task status through the operations handler.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportOrchestrator;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

/**
 * Base class for doing tasks related to bulk export operations
 */
public class BulkExportOperationTask {

    /**
     * Field initializers run in declaration order each time a task is constructed, before any
     * subclass constructor body, so every instance does its own lookups.
     */
    protected SMTPHandler smtpHandler = getComponent(SMTPHandler.class);

    protected EmailTemplateHandler emailTemplateHandler = getComponent(EmailTemplateHandler.class);

    protected BulkExportOperationsHandler bulkExportOperationsHandler = getComponent(BulkExportOperationsHandler.class);

    protected BulkExportOrchestrator bulkExportOrchestrator = getComponent(BulkExportOrchestrator.class);

    protected BulkExportOperationTask() {}

    protected <T> T getComponent(Class<T> objClass) {
        return ComponentAccessor.<T>getComponent(objClass);
    }

    /**
     * Looks a bean up by name rather than type, so the caller must cast the result.
     */
    protected Object getComponent(String objClass) {
        return StaticContextHolder.getBean(objClass);
    }

}
