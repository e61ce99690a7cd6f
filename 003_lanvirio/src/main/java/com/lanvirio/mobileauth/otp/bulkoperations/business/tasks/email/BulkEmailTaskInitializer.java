/*
 * Entry point for the four bulk email kinds. Each method builds list-based preferences tagged with
 * its operation type and the customer's details and branding, then hands the same list and type to
 * the bulk operations handler's asyncTask. The methods differ only in the operation constant and
 * the log text, and none sends mail directly.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.email;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkEmailTaskInitializer;

import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Setter
public final class BulkEmailTaskInitializer implements IBulkEmailTaskInitializer {

    private static final Logger LOGGER = LogManager.getLogger(BulkEmailTaskInitializer.class.getName());

    /**
     * Set through the Lombok-generated setter; every send method dereferences it, so it must be
     * assigned before any call.
     */
    private BulkOperationsHandler bulkOperationsHandler;

    /**
     * Only this method declares BusinessException; the other three have the same body shape
     * without it.
     */
    @Override
    public void sendActivationEmails(List<String> emailDetails, Long customerId, CustomerPagesRebrandingPreferences branding) throws BusinessException {
        LOGGER.info("Preparing data to send bulk activate emails for the customer : {}", customerId);
        // The operation constant appears both in the preferences and in the asyncTask call, and
        // each method uses the same constant in both places.
        BulkOperationPreferences<String> prefs = BulkOperationPreferences.forList(emailDetails, BulkOperations.EMAIL.END_USER_ACTIVATION_EMAILS, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
        bulkOperationsHandler.asyncTask(emailDetails, prefs, BulkOperations.EMAIL.END_USER_ACTIVATION_EMAILS);
    }

    @Override
    public void sendPasswordResetEmails(List<String> emailDetails, Long customerId, CustomerPagesRebrandingPreferences branding) {
        LOGGER.info("Preparing data to send bulk password reset users for the customer : {}", customerId);
        BulkOperationPreferences<String> prefs = BulkOperationPreferences.forList(emailDetails, BulkOperations.EMAIL.END_USER_PASS_RESET_EMAILS, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
        bulkOperationsHandler.asyncTask(emailDetails, prefs, BulkOperations.EMAIL.END_USER_PASS_RESET_EMAILS);
    }

    @Override
    public void sendWelcomeEmails(List<String> userList, Long customerId, CustomerPagesRebrandingPreferences branding) {
        LOGGER.info("Preparing data to send bulk welcome emails users for the customer : {}", customerId);
        // The welcome and QR code methods take a user list rather than email details but pass it
        // on in the same way.
        BulkOperationPreferences<String> prefs = BulkOperationPreferences.forList(userList, BulkOperations.EMAIL.END_USER_WELCOME_EMAILS, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
        bulkOperationsHandler.asyncTask(userList, prefs, BulkOperations.EMAIL.END_USER_WELCOME_EMAILS);
    }

    @Override
    public void sendQrCodeEmail(List<String> userList, Long customerId, CustomerPagesRebrandingPreferences branding) {
        LOGGER.info("Preparing data to send bulk QR code emails users for the customer : {}", customerId);
        BulkOperationPreferences<String> prefs = BulkOperationPreferences.forList(userList, BulkOperations.EMAIL.END_USER_QR_CODE_EMAILS, bulkOperationsHandler.buildCustomerDetails(customerId, branding));
        bulkOperationsHandler.asyncTask(userList, prefs, BulkOperations.EMAIL.END_USER_QR_CODE_EMAILS);
    }
}
