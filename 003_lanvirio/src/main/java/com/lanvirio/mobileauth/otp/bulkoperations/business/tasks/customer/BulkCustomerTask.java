/*
 * Shared base for customer bulk tasks. Its constructor looks up handlers, and its helpers check
 * upload rows against existing end users, write progress and errors to the thread audit, and
 * finish the job. Finishing means setting the final status, raising a completion event and
 * emailing the owner, but only when checkIfCurrentThreadIsLast reports the current thread as last.
 * The email carries an error file only when the stored status message is not blank.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer;

import com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.BulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperationEmailProps;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkUploadFileTypes;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.bulkoperations.utils.BulkUploadUtils;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EndUserHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BulkOperationThreads;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.provisioning.handler.UserProvisioningHandler;
import com.lanvirio.mobileauth.otp.raise.events.RaiseEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;

abstract class BulkCustomerTask extends BulkOperationTask implements IBulkOperationTask<BulkUploadCustomer> {
    CustomerHandler customerHandler;
    EndUserHandler endUserHandler;
    UserProvisioningHandler userProvisioningHandler;
    EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;

    /**
     * Three handlers are looked up by type, but EndUserHandler is fetched by the name
     * "userHandler" and cast.
     */
    protected BulkCustomerTask() {
        customerHandler = getComponent(CustomerHandler.class);
        endUserHandler = (EndUserHandler) getComponent("userHandler");
        userProvisioningHandler = getComponent(UserProvisioningHandler.class);
        enduserCustomAttributesMappingHandler = getComponent(EnduserCustomAttributesMappingHandler.class);
    }

    /**
     * Appends to the wrapper's existing error text and lists the email of every row still in the
     * final list. Callers must therefore build this message before clearing that list, or no users
     * are named.
     */
    String buildDbErrorMessage(BulkOperationWrapper<BulkUploadCustomer> wrapper, Exception e) {
        return wrapper.getErrorMessage()
                .concat("An error occurred while performing %s: [%s]. Following users are affected: %s %n"
                        .formatted(wrapper.getPreferences().getBulkOperation().toString(),
                                e.getMessage(),
                                wrapper.getFinalList()
                                        .stream()
                                        .map(Customer::getEmail)
                                        .collect(Collectors.toList())));
    }

    /**
     * Keeps the status at IN_PROGRESS while saving the errors gathered so far under the wrapper's
     * UUID.
     */
    synchronized void updateStatusMessageInDb(BulkOperationWrapper<BulkUploadCustomer> wrapper) {
        updateThreadDetails(
                wrapper.getBulkProcessOwner(),
                wrapper.getPreferences().getBulkOperation(),
                StatusCode.IN_PROGRESS,
                wrapper.getErrorMessage(),
                wrapper.getUUID());
    }

    synchronized void updateThreadDetails(Long customerId, IBulkOperationTask<BulkUploadCustomer> task, StatusCode code,
            String message, String taskId) {
        bulkOperationsHandler.updateThreadAudit(customerId, task, code, message, taskId);
    }

    /**
     * ThreadInfo is read before the final updateThreadDetails call, which passes an empty message.
     * The email is therefore built from the status message stored by earlier updates.
     */
    void updateAuditAndSendOutCompletionEmail(BulkOperationWrapper<BulkUploadCustomer> wrapper,
            BulkOperationPreferences<BulkUploadCustomer> prefs) {
        if (checkIfCurrentThreadIsLast(prefs)) {
            BulkOperationThreads threadInfo = bulkOperationsHandler.fetchThreadInfo(prefs.getCustomerId(), prefs.getBulkOperation());
            StatusCode code = evaluateFinalStatusOfBulkOperation(prefs);
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), code, "", prefs.getUuid());
            RaiseEvent.bulkOperationCompletionEvent(prefs.getCustomerId(), prefs.getBulkOperation().getEventName(), code,
                    prefs.getUuid());
            sendOutCompletionEmail(wrapper, threadInfo.getStatusMessage());
        }
    }

    /**
     * StringUtils.isBlank treats null, empty and whitespace-only text as blank, so any of these
     * sends the plain completion email. Other text is written to a USER_ERROR file and sent as an
     * attachment with the partial-completion email.
     */
    private void sendOutCompletionEmail(BulkOperationWrapper<BulkUploadCustomer> wrapper, String errorFileContent) {
        if (!StringUtils.isBlank(errorFileContent)) {
            wrapper.getEmailAttachments().put(BulkUploadFileTypes.USER_ERROR, BulkUploadUtils.createErrorFile(
                    errorFileContent, wrapper.getBulkProcessOwner(), BulkUploadFileTypes.USER_ERROR));
            sendEmailWithAttachment(BulkOperationEmailProps.CUSTOMER_UPLOAD_PARTIAL_COMPLETE, wrapper.getPreferences(),
                    wrapper.getEmailAttachmentsAsList());
        } else {
            sendEmail(BulkOperationEmailProps.CUSTOMER_UPLOAD_COMPLETE, wrapper.getPreferences());
        }
    }

    /**
     * A row matches when its email, username or phone is a key in the map, so a clash on any one
     * identifier counts.
     */
    Boolean isUserMatch(BulkUploadCustomer bulkUploadCustomer, Map<String, EndUser> endUser) {
        return endUser.containsKey(bulkUploadCustomer.getEmail()) || endUser.containsKey(bulkUploadCustomer.getUsername()) || endUser.containsKey(bulkUploadCustomer.getPhone());
    }

    /**
     * Builds three parallel lists from the final list in row order, including null values as they
     * are. It then asks the handler for existing users in the target customer. Login by phone is
     * taken from the customer option, with FALSE as the fallback.
     */
    protected Map<String, EndUser> getEndUserFoundMap(BulkOperationWrapper<BulkUploadCustomer> wrapper) {
        List<String> usernames = new ArrayList<>();
        List<String> primaryEmails = new ArrayList<>();
        List<String> primaryPhones = new ArrayList<>();

        wrapper.getFinalList().forEach(user -> {
            usernames.add(user.getUsername());
            primaryEmails.add(user.getEmail());
            primaryPhones.add(user.getPhone());
        });

        return endUserHandler.getEndUserMapByUsernameEmailPhone(wrapper.getCustomerToUploadFor(), usernames,
                primaryEmails, primaryPhones, wrapper.getPreferences()
                        .fetchCustomerOptionBool(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, Boolean.FALSE));
    }
}
