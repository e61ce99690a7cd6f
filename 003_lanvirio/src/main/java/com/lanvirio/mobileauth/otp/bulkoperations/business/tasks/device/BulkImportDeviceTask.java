package com.lanvirio.mobileauth.otp.bulkoperations.business.tasks.device;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationWrapper;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkUploadDevice;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.apache.commons.collections.CollectionUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Imports pre-approved devices. Rows with an unknown user or an existing device key are dropped
 * and each gets an error line.
 */
public class BulkImportDeviceTask extends BulkDevicesTask {

    private static final Logger LOGGER = LogManager.getLogger(BulkImportDeviceTask.class.getName());

    /**
     * {@inheritDoc}
     */
    @Override
    public EventNames getEventName() {
        return EventNames.DEVICES_IMPORT;
    }

    /**
     * Inserts the devices in the database. Handles exceptions and if any occurs adds it to the error message.
     *
     * @param prefs {@link BulkOperationPreferences<E>}
     */
    @Override
    public void perform(BulkOperationPreferences<BulkUploadDevice> prefs) {
        LOGGER.debug("Started a background process to upload users for customer : {}", prefs.getCustomerId());
        BulkOperationWrapper<BulkUploadDevice> wrapper = new BulkOperationWrapper<>(prefs);
        // Starts as FAILED so the exception path reports this batch as failed.
        StatusCode batchTaskStatus = StatusCode.FAILED;

        try {
            // Synchronizing on this task.
            // Checking if the end user exists, filtering out end users. Then checking if the device
            // key exists, filtering out devices.
            // Adding the remaining devices in the db.
            // Updating status message in the database.
            synchronized (this) {
                // Must run first: it sets the endUserId the insert needs. Rows with an unknown
                // user never reach the device key check.
                checkIfEndUserExists(wrapper);
                checkIfDeviceExists(wrapper);
                addDevicesToDb(wrapper);
                // Runs after both filters so the message holds every dropped-row line from this
                // batch.
                updateStatusMessageInDb(wrapper);
            }
            // Compares input size with rows that survived filtering, e.g. 10 rows with 3 dropped
            // passes 10 and 7.
            batchTaskStatus = determineBatchStatus(prefs.getList().size(), wrapper.getFinalList().size());
        } catch (Exception e) {
            // Collected the details of exception and adding it to error message.

            LOGGER.error("UnknownException during pre-approved import device task", e);

            // Built before the clear below, so the message names the rows that were still pending.
            wrapper.setErrorMessage(buildDbErrorMessage(wrapper, e));
            // Cleared so no row of this batch counts as imported.
            wrapper.getFinalList().clear();

            // Updating the details to db without updating the completion status.
            updateThreadDetails(prefs.getCustomerId(), prefs.getBulkOperation(), StatusCode.IN_PROGRESS, wrapper.getErrorMessage(), prefs.getUuid());
        }

        // Runs on both paths so the last thread still completes the audit after a failure.
        updateBatchTaskCompletionStatus(prefs, batchTaskStatus);
        updateAuditAndSendOutCompletionEmail(wrapper, prefs);
    }

    private synchronized void checkIfEndUserExists(BulkOperationWrapper<BulkUploadDevice> wrapper) {
        List<BulkUploadDevice> deviceList = wrapper.getFinalList();

        // Retrieving all the users based on the email id of all the users in the csv.
        Map<String, EndUser> endUserFoundMap = endUserHandler.getEndUserMapByUsernameEmailPhone(
                wrapper.getCustomerToUploadFor(),
                new ArrayList<>(),
                deviceList.stream().map(uploadDevice -> uploadDevice.getEndUserEmail()).collect(Collectors.toList()),
                new ArrayList<>(),
                wrapper.getPreferences().fetchCustomerOptionBool(CustomerOptionType.ENABLE_LOGIN_WITH_PHONE_NUMBER, Boolean.FALSE)
        );

        filterOutEndUsers(endUserFoundMap, wrapper);
    }

    /**
     * Checks if the devices exists in the db and then filtering out devices from wrapper object.
     *
     * @param wrapper {@link BulkOperationWrapper<BulkUploadDevice>}
     */
    private synchronized void checkIfDeviceExists(BulkOperationWrapper<BulkUploadDevice> wrapper) {
        // An empty list skips fetching the device keys.
        if (!wrapper.getFinalList().isEmpty()) {
            // fetching the devices.
            Set<String> deviceKeySet = userDeviceRegistrationService.fetchExistingDeviceKeys(wrapper.getCustomerToUploadFor());

            // checking if object is not empty.
            if (!CollectionUtils.isEmpty(deviceKeySet)) {
                filterOutDevices(deviceKeySet, wrapper);
            }
        }
    }

    /**
     * Adding all devices which aren't filtered out, to database.
     *
     * @param wrapper {@link BulkOperationWrapper<BulkUploadDevice>}
     */
    private synchronized void addDevicesToDb(BulkOperationWrapper<BulkUploadDevice> wrapper) {
        // Checking if the object is not empty.
        if (!wrapper.getFinalList().isEmpty()) {
            userDeviceRegistrationService.insertMultiplePreApprovedDevices(
                    wrapper.getCustomerToUploadFor(), wrapper.getFinalList());
        }
    }

    /**
     * Filtering out end users which do not exist.
     *
     * @param endUserFoundMap map of email to EndUser.
     * @param wrapper         {@link BulkOperationWrapper<BulkUploadDevice>}
     */
    private synchronized void filterOutEndUsers(Map<String, EndUser> endUserFoundMap,
                                                BulkOperationWrapper<BulkUploadDevice> wrapper) {
        // Iterates a copy because removing from the list while iterating it would throw
        // ConcurrentModificationException.
        new ArrayList<>(wrapper.getFinalList()).forEach(uploadDevice -> {
            // Looks up by the same email string that was sent to the handler, so the key must
            // match it exactly.
            if (!endUserFoundMap.containsKey(uploadDevice.getEndUserEmail())) {
                wrapper.getFinalList().remove(uploadDevice);
                buildInvalidUserMessage(wrapper, uploadDevice);
            } else {
                uploadDevice.setEndUserId(endUserFoundMap.get(uploadDevice.getEndUserEmail()).getUserId());
            }
        });
    }

    /**
     * Filtering out devices which already exist.
     *
     * @param deviceKeySet Set of all device keys from the database.
     * @param wrapper      {@link BulkOperationWrapper<BulkUploadDevice>}
     */
    private synchronized void filterOutDevices(Set<String> deviceKeySet,
                                               BulkOperationWrapper<BulkUploadDevice> wrapper) {
        new ArrayList<>(wrapper.getFinalList()).forEach(uploadDevice -> {
            // Compared with the fetched keys, so it must be built in the same format as those
            // keys.
            String csvKey = buildKey(uploadDevice);
            if (deviceKeySet.contains(csvKey)) {
                wrapper.getFinalList().remove(uploadDevice);
                buildDeviceExistsMessage(wrapper, csvKey);
            }
        });
    }

    /**
     * Generates a formatted string with the details that do not exist.
     *
     * @param wrapper      {@link BulkOperationWrapper<BulkUploadDevice>}
     * @param uploadDevice The user which doesn't exist.
     */
    private synchronized void buildInvalidUserMessage(BulkOperationWrapper<BulkUploadDevice> wrapper,
                                                      BulkUploadDevice uploadDevice) {
        wrapper.concatErrorMessage("user with %s as email doesn't exist in the system. %n"
                .formatted(uploadDevice.getEndUserEmail()));
    }

    /**
     * Generates a formatted string with the details of device which already exists.
     *
     * @param wrapper {@link BulkOperationWrapper<BulkUploadDevice>}
     * @param csvKey  the key which exists
     */
    private synchronized void buildDeviceExistsMessage(BulkOperationWrapper<BulkUploadDevice> wrapper, String csvKey) {
        wrapper.concatErrorMessage("pre-approved device already exists with key: %s in the system. %n".formatted(csvKey));
    }

    /**
     * Generates a composite key which can be checked against the database.
     * @param uploadDevice Details of the user from CSV
     * @return Composite key.
     */
    private String buildKey(BulkUploadDevice uploadDevice) {
        String endUserEmail = uploadDevice.getEndUserEmail();
        String macAddress = uploadDevice.getMacAddress();
        // The key is built from the row's email and MAC address only.
        return Utility.buildDeviceCompositeKey(endUserEmail, macAddress);
    }
}
