/*
 * Starts end-user bulk jobs for a customer and returns a job UUID at once, while the work runs
 * asynchronously. Each of the four job methods first calls isOperationAlreadyInPlay with a set of
 * end-user task types. It then builds BulkOperationPreferences around the incoming list and the
 * customer details, hands the list and preferences to asyncTask, and returns the UUID held by
 * those preferences. The three handlers are shared fields filled through the Lombok setters, and
 * each must be set before any method that uses it is called.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.enduser;

import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkOperationsHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.CSVDefaults;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.handler.UserCapabilitiesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadEndUser;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.interfaces.IBulkUserTaskInitializer;

import java.util.HashMap;
import java.util.List;

import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * <p>
 *     Adapter class in front of {@link BulkOperationsHandler} to bridge context between task object
 *     parameters and inflow data
 * </p>
 * @see BulkOperationsHandler
 * @see IBulkUserTaskInitializer
 */
@Setter
public final class BulkUserTaskInitializer implements IBulkUserTaskInitializer {


    private static final Logger LOGGER = LogManager.getLogger(BulkUserTaskInitializer.class.getName());
    /**
     * Every public method uses this for the in-play check, the customer details and the async
     * dispatch, so a call made before it is set fails with a NullPointerException.
     */
    private BulkOperationsHandler bulkOperationsHandler;
    /**
     * Only deleteUsers uses this, to resolve the customer's user id for the delete job's customer
     * details.
     */
    private CustomerHandler customerHandler;

    /**
     * Only deleteUsers uses this, for the capability map added to the delete job's customer
     * details.
     */
    private UserCapabilitiesHandler userCapabilitiesHandler;

    @Override
    public String importUsers(List<BulkUploadEndUser> list, Long customerId, CustomerPagesRebrandingPreferences branding) {
        // The check covers only the API create and CSV upload task types, so end-user jobs of
        // other types are not part of it.
        bulkOperationsHandler.isOperationAlreadyInPlay(customerId, new IBulkOperationTask[]{BulkOperations.END_USER.END_USER_BULK_API_CREATE, BulkOperations.END_USER.END_USER_CSV_UPLOAD});
        LOGGER.info("Preparing data for bulk import of users.");
        // The preferences carry CSVDefaults built from an empty string and the customer id, and
        // their UUID is what the caller gets back to follow the job.
        BulkOperationPreferences<BulkUploadEndUser> prefs =
                BulkOperationPreferences.forListWithDefaults(list, BulkOperations.END_USER.END_USER_BULK_API_CREATE,
                        bulkOperationsHandler.buildCustomerDetails(customerId, branding), new CSVDefaults("", customerId));
        bulkOperationsHandler.asyncTask(list, prefs, BulkOperations.END_USER.END_USER_BULK_API_CREATE);
        return prefs.getUuid();
    }

    @Override
    public String updateUsers(List<BulkUploadEndUser> list, Long customerId, CustomerPagesRebrandingPreferences branding) {
        // Follows the same pattern as importUsers, but the in-play check covers the API update and
        // CSV upload task types.
        bulkOperationsHandler.isOperationAlreadyInPlay(customerId, new IBulkOperationTask[]{BulkOperations.END_USER.END_USER_BULK_API_UPDATE, BulkOperations.END_USER.END_USER_CSV_UPLOAD});
        LOGGER.info("Preparing data for bulk update of users.");
        BulkOperationPreferences<BulkUploadEndUser> prefs =
                BulkOperationPreferences.forListWithDefaults(list, BulkOperations.END_USER.END_USER_UPDATE_USERS,
                        bulkOperationsHandler.buildCustomerDetails(customerId, branding), new CSVDefaults("", customerId));
        bulkOperationsHandler.asyncTask(list, prefs, BulkOperations.END_USER.END_USER_BULK_API_UPDATE);
        return prefs.getUuid();
    }

    @Override
    public String resetUserMFA(List<BulkUploadEndUser> list, Long customerId, CustomerPagesRebrandingPreferences branding) {
        // Checks against every END_USER task type, unlike the narrower checks in import and
        // update.
        bulkOperationsHandler.isOperationAlreadyInPlay(customerId, BulkOperations.END_USER.values());
        LOGGER.info("Preparing data for bulk update of users.");
        BulkOperationPreferences<BulkUploadEndUser> prefs =
                BulkOperationPreferences.forListWithDefaults(list, BulkOperations.END_USER.END_USER_ENFORCE_MFA_USERS,
                        bulkOperationsHandler.buildCustomerDetails(customerId, branding), new CSVDefaults("", customerId));
        bulkOperationsHandler.asyncTask(list, prefs, BulkOperations.END_USER.END_USER_ENFORCE_MFA_USERS);
        return prefs.getUuid();
    }

    @Override
    public String deleteUsers(List<BulkUploadEndUser> list, Long customerId, CustomerPagesRebrandingPreferences branding) {
        bulkOperationsHandler.isOperationAlreadyInPlay(customerId, BulkOperations.END_USER.values());
        LOGGER.info("Preparing data for bulk delete of users.");
        // Delete needs more context than the other jobs. The customer's user id and the
        // capabilities resolved for CUSTOMER_SUPER_ADMIN (passed as both role arguments) go into
        // the four-argument buildCustomerDetails, and forList is used without CSV defaults.
        Long customerUserId = customerHandler.getCustomerUserId(customerId);
        HashMap<String, UserCapabilities> userCapabilitiesMap = userCapabilitiesHandler.getCapabilitiesForCurrentUser(customerId, Role.CUSTOMER_SUPER_ADMIN.getRole(), Role.CUSTOMER_SUPER_ADMIN.getRole());
        BulkOperationPreferences<BulkUploadEndUser> prefs =
                BulkOperationPreferences.forList(list, BulkOperations.END_USER.END_USER_DELETE_USERS,
                        bulkOperationsHandler.buildCustomerDetails(customerId, branding, customerUserId, userCapabilitiesMap));
        bulkOperationsHandler.asyncTask(list, prefs, BulkOperations.END_USER.END_USER_DELETE_USERS);
        return prefs.getUuid();
    }

    @Override
    public Boolean isBulkUserOperationInPlay(Long customerId) {
        // Returns TRUE when the check over all END_USER task types returns normally and FALSE when
        // it throws any exception, so the result depends only on whether isOperationAlreadyInPlay
        // throws.
        try{
            bulkOperationsHandler.isOperationAlreadyInPlay(customerId, BulkOperations.END_USER.values());
            return Boolean.TRUE;
        } catch (Exception e) {
            return Boolean.FALSE;
        }

    }
}
