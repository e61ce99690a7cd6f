/*
 * Shared base for the bulk email tasks. It pulls the user, action-type and license handlers from
 * the component lookup and offers one sender per mail kind. Each sender loads the customer's
 * English template under a fixed key and passes it, with the customer's branding, to the SMTP
 * handler. Subclasses run perform, record their own batch status, then call
 * updateAuditForTaskCompletion, which finalizes the whole operation only from the last finishing
 * thread.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.business.CustomerActionTypesHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomerOptionUtils;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Locale;

abstract class BulkEmailTask extends BulkOperationTask implements IBulkOperationTask<String> {

    /**
     * Looked up by the bean name "userHandler" and cast, while the two fields below are looked up
     * by type; all three are resolved when the task object is constructed.
     */
    EndUserHandler endUserHandler = (EndUserHandler) getComponent("userHandler");

    CustomerActionTypesHandler customerActionTypesHandler = getComponent(CustomerActionTypesHandler.class);

    CustomerLicenseHandler customerLicenseHandler = getComponent(CustomerLicenseHandler.class);

    void sendActivationMailWithPasswordResetLink(List<BulkUploadEndUser> bulkActivateUsers,
                                                 BulkOperationPreferences<String> prefs) {
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(prefs.getCustomerId(), "NEW_USER_REGISTRATION", Locale.ENGLISH.getLanguage());
        // Passes the activation expiry value as stored, without converting it, plus the customer's
        // bulk-upload email flag.
        smtpHandler.sendActivationMailWithPasswordResetLink(prefs.getCustomerId(), emailTemplate, bulkActivateUsers,
                prefs.getCustomer().getActivationMailExpiryTime().intValue(), prefs.getCustomerDetails().getBranding(),
                prefs.isBulkUploadEmailEnabled());
    }

    void sendPasswordResetEmails(List<BulkUploadEndUser> bulkActivateUsers, BulkOperationPreferences<String> prefs) {
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(prefs.getCustomerId(), "USER_PASSWORD_RESET_LINK", Locale.ENGLISH.getLanguage());
        smtpHandler.resetPasswordLinkMail(prefs.getCustomerId(), emailTemplate, bulkActivateUsers, false, prefs.getCustomerDetails().getBranding());
    }

    void sendWelcomeEmails(Collection<EndUser> endUsers, BulkOperationPreferences<String> prefs) {
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(prefs.getCustomerId(), "STATIC_WELCOME_EMAIL", Locale.ENGLISH.getLanguage());
        // The welcome and QR senders copy the given collection into a new list for the SMTP call.
        smtpHandler.sendWelcomeEmailToEndUsers(prefs.getCustomerId(), emailTemplate, new ArrayList<>(endUsers), prefs.getCustomerDetails().getBranding());
    }

    void sendQrCodeOverEmails(Collection<EndUser> endUsers, BulkOperationPreferences<String> prefs) {
        EmailTemplate emailTemplate = emailTemplateHandler.getCustomerEmailTemplate(prefs.getCustomerId(), "QR_CODE_OVER_EMAIL", Locale.ENGLISH.getLanguage());
        // The auth type comes from the customer option AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL and is
        // forwarded as is.
        var authType = CustomerOptionUtils.getOption(CustomerOptionType.AUTH_TYPE_FOR_QR_CODE_OVER_EMAIL, prefs.getCustomerOptions());

        smtpHandler.sendQRCodeOverEmailToEndUsers(prefs.getCustomerId(), emailTemplate, new ArrayList<>(endUsers), prefs.getCustomerDetails().getBranding(), authType);
    }

    /**
     * Synchronized on the task instance, so concurrent audit updates through the same task object
     * run one at a time.
     */
    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<String> task, StatusCode code, String message, String taskId) {
        bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
    }

    /**
     * Threads that are not last do nothing here. The last one computes the final status, writes it
     * to the audit under the operation's UUID and raises the completion event, so the call must
     * come after the thread records its own batch status.
     */
    void updateAuditForTaskCompletion(BulkOperationPreferences<String> prefs) {
        if (checkIfCurrentThreadIsLast(prefs)) {
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code, prefs.getUuid());
        }

    }

}
