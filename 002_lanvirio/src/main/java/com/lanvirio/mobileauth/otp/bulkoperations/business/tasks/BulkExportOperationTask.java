/*
 * Holds the collaborators that bulk export tasks share: the protected constructor looks up the
 * SMTP, email template, operations, orchestrator and license handlers through the class-based
 * getComponent and stores them in protected fields for subclasses. The name-based overload goes to
 * StaticContextHolder and returns an untyped Object.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportOrchestrator;
import com.lanvirio.mobileauth.otp.business.EmailTemplateHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;

public class BulkExportOperationTask {

    protected SMTPHandler smtpHandler;

    protected EmailTemplateHandler emailTemplateHandler;

    protected BulkExportOperationsHandler bulkExportOperationsHandler;

    protected BulkExportOrchestrator bulkExportOrchestrator;

    protected CustomerLicenseHandler customerLicenseHandler;

    /**
     * The lookups run in this superclass constructor, so every subclass instance has its
     * collaborators before its own constructor body starts.
     */
    protected BulkExportOperationTask() {
        smtpHandler = getComponent(SMTPHandler.class);
        emailTemplateHandler = getComponent(EmailTemplateHandler.class);
        bulkExportOperationsHandler = getComponent(BulkExportOperationsHandler.class);
        bulkExportOrchestrator = getComponent(BulkExportOrchestrator.class);
        customerLicenseHandler = getComponent(CustomerLicenseHandler.class);
    }

    protected <T> T getComponent(Class<T> objClass){
        return ComponentAccessor.getComponent(objClass);
    }

    protected Object getComponent(String objClass){
        return StaticContextHolder.getBean(objClass);
    }
}
