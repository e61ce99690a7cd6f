/*
 * Imports customers in bulk. It drops rows whose email, username or phone already belongs to an
 * end user and creates a customer and end user for each remaining row. It then records progress,
 * provisions the new users into the configured apps and works out the batch status. Any exception
 * clears the remaining rows, saves an error naming them and leaves the status FAILED. Batch
 * completion status and the inherited final audit and email step run on both paths.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.customer;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppUserProvisioningDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.CustomAttributesUtility;
import com.lanvirio.mobileauth.otp.provisioning.dto.UserProvisioningWrapper;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class BulkImportCustomerTask extends BulkCustomerTask implements IBulkOperationTask<BulkUploadCustomer> {
   private static final Logger LOGGER = LogManager.getLogger(BulkImportCustomerTask.class.getName());
    /**
     * Set at the start of each perform from the customer's branding, empty when there is none. It
     * is instance state that the creation calls read later.
     */
    private String companyName;
    @Override
    public EventNames getEventName() {
        return EventNames.CUSTOMER_CREATE;
    }

    @Override
    public void perform(BulkOperationPreferences<BulkUploadCustomer> prefs){
        LOGGER.debug("Started a background process to upload customers for superAdmin: {}", prefs.getCustomerId());
        CustomerPagesRebrandingPreferences branding = prefs.getCustomerDetails().getBranding();
        this.companyName = branding != null ? branding.getCompanyName() : "";
        BulkOperationWrapper<BulkUploadCustomer> wrapper = new BulkOperationWrapper<>(prefs);
        ArrayList<BulkUploadEndUser> finalUserList = new ArrayList<>();
        // Stays FAILED unless every step in the try block finishes.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try{
            // Filtering, inserting and the progress write run under the instance lock, so two
            // performs on one instance cannot interleave them. The synchronized methods inside
            // re-enter the same lock.
            synchronized(this){
                checkCustomerList(wrapper);
                addCustomersToDb(wrapper, finalUserList);
                updateStatusMessageInDb(wrapper);
            }
            // Skipped when every row was filtered out as an existing user.
            if(!wrapper.getFinalList().isEmpty()){
                provisionUsersIntoApps(wrapper, finalUserList);
            }
            // Compares the uploaded row count with the rows that survived filtering, for example
            // 10 and 7 when three already existed.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        }catch(Exception e){
            LOGGER.error("UnknownException during bulk import customer task");
            // The message is built before the clear so that it still names the affected rows'
            // emails.
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper,e));
            wrapper.getFinalList().clear();
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS,wrapper.getErrorMessage(), prefs.getUuid());
        }
        // Both calls run after success and after failure alike.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    /**
     * Creates users in the create-list apps and then resets passwords in the sync-list apps,
     * reusing one provisioning wrapper. The password step is inside the same check, so it only
     * runs when the create list is non-empty.
     */
    private void provisionUsersIntoApps(BulkOperationWrapper<BulkUploadCustomer> wrapper,
            ArrayList<BulkUploadEndUser> finalUserList) {
        List<AppUserProvisioningDetails> appsList = wrapper.getProvisionApps().getCreateUserInAppList();
        LOGGER.debug("provisionUsersIntoApps create users in apps : {}", appsList);
        if (!appsList.isEmpty()) {
            UserProvisioningWrapper userProvisioningWrapper = new UserProvisioningWrapper();
            userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
            userProvisioningWrapper.setCustomerId(wrapper.getCustomerToUploadFor());
            userProvisioningWrapper.setEndUsersList(finalUserList);

            userProvisioningHandler.createUsersInAppsForUserList(userProvisioningWrapper);
            appsList = wrapper.getProvisionApps().getSyncPasswordInAppList();
            userProvisioningWrapper.setAppUserProvisioningDetails(appsList);
            userProvisioningHandler.resetUserPassword(userProvisioningWrapper);
        }
    }

    /**
     * An exception for one row ends the loop and reaches perform's catch, and rows after it are
     * not attempted.
     */
    private synchronized void addCustomersToDb(BulkOperationWrapper<BulkUploadCustomer> wrapper, ArrayList<BulkUploadEndUser> finalUserList) {
        wrapper.getFinalList()
                .forEach(customer -> addCustomersAndUpdateAttributes(customer, finalUserList));
    }

    /**
     * After the customer is created, its end user is looked up by the new id and username. Custom
     * attributes and the transient password are copied onto it before it is saved. Reflection
     * errors from the attribute copy are rethrown as SystemException with UNKNOWN_ERROR.
     */
    private synchronized void addCustomersAndUpdateAttributes(BulkUploadCustomer customer, ArrayList<BulkUploadEndUser> finalUserList) {
        try {
            Customer newCustomer = customerHandler.addNewCustomer(customer, this.companyName, false);
            EndUser user = endUserHandler.getEndUserByUsernameOrEmailOrPhone(newCustomer.getId(),
                    newCustomer.getUsername(), true);
            CustomAttributesUtility.updateAttributeValues(user, customer);
            user.setTransientUserPassword(customer.getTransientUserPassword());
            endUserHandler.updateEndUser(user);
            finalUserList.add(new BulkUploadEndUser(user));
        } catch (IllegalAccessException | InvocationTargetException | NoSuchMethodException e) {
            throw new SystemException(e.getMessage(), SystemErrorCode.UNKNOWN_ERROR);
        }
    }

    private synchronized void checkCustomerList(BulkOperationWrapper<BulkUploadCustomer> wrapper) {
        // When nothing matches, the final list is left unchanged.
        Map<String, EndUser> endUserFound = getEndUserFoundMap(wrapper);
        if(!endUserFound.isEmpty()){
            filterUserList(endUserFound, wrapper);
        }
    }

    private synchronized void filterUserList(Map<String, EndUser> endUserFound, BulkOperationWrapper<BulkUploadCustomer> wrapper) {
        // Iterates a copy so that removing from the final list inside the loop does not break the
        // iteration.
        new ArrayList<>(wrapper.getFinalList()).forEach(customer -> {
            if(Boolean.TRUE.equals(isUserMatch(customer, endUserFound))){
                wrapper.getFinalList().remove(customer);
                buildErrorMessage(wrapper, customer);
            }
        });
    }

    private synchronized void buildErrorMessage(BulkOperationWrapper<BulkUploadCustomer> wrapper, BulkUploadCustomer customer) {
        // The message names only the email and username, even when the clash came from the phone.
        wrapper.concatErrorMessage("user with %s or %s already exists. %n".formatted(customer.getEmail(), customer.getUsername()));
    }
}
