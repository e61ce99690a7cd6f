/*
 * Holds the inputs and shared state for one bulk operation: the task to run, the customer's
 * details, and either an in-memory list of items or a buffered reader over an uploaded file.
 * Static factories build each variant with a fresh random uuid. forBatch derives a child for one
 * batch that keeps the parent's uuid, customer details, defaults and validated list, so every
 * batch of a run reports into the same objects. The phaser, results queue, thread count, license
 * flag and failure message are the only fields with setters, to be filled in after building. Every
 * customer helper reads through customerDetails, so it must not be null.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkOperationTask;
import com.lanvirio.mobileauth.otp.loaders.data.dto.CustomerDetails;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Phaser;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import lombok.Builder;
import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;

/**
 * The builder leaves any field a factory does not set as null, and the int fields as 0; for
 * example, forCsvValidation leaves listSize and currentListNo at 0.
 */
@Getter
@Builder
public class BulkOperationPreferences<T> {
    private final String uuid;
    private final CustomerDetails customerDetails;
    private final IBulkOperationTask<T> bulkOperation;
    @Setter
    private Phaser phaser;
    @Setter
    private BlockingQueue<Integer> resultsQueue;
    @Setter
    private Integer noOfThreads;
    @Setter
    private AtomicBoolean globalLicenseOk;
    @Setter
    private AtomicReference<String> licenseFailMessage;
    private List<T> list;
    private BufferedReader fileReader;
    private CSVDefaults defaults;
    /**
     * In forList this is the list's own size, but in forBatch it is the totalSize argument, so a
     * batch holds the size of the whole run rather than its own.
     */
    private int listSize;
    /**
     * One-based position: whole-list factories set 1, and forBatch stores currentBatchNo + 1, so
     * batch index 0 becomes 1.
     */
    private int currentListNo;
    /**
     * Only forBatch sets this, with the map passed in, so batches built from one map share it; in
     * every other factory it stays null.
     */
    private ConcurrentHashMap<Integer, StatusCode> taskCompletionStatus;
    /**
     * A synchronized list is created by forListWithDefaults and forCsvValidation, and forBatch
     * passes the parent's reference on, so concurrent batches add to one list; forList leaves it
     * null.
     */
    private List<T> validatedList;

    /**
     * The list's size is read right away, so a null list throws NullPointerException here rather
     * than later.
     */
    public static <T> BulkOperationPreferences<T> forList(List<T> list, IBulkOperationTask<T> bulkOperation, CustomerDetails customerDetails) {
        return BulkOperationPreferences.<T>builder()
                .uuid(Utility.generateRandomUUIDString())
                .list(list)
                .currentListNo(1)
                .listSize(list.size())
                .bulkOperation(bulkOperation)
                .customerDetails(customerDetails).build();
    }

    public static <T> BulkOperationPreferences<T> forListWithDefaults(List<T> list, IBulkOperationTask<T> bulkOperation, CustomerDetails customerDetails, CSVDefaults defaults) {
        return BulkOperationPreferences.<T>builder()
                .uuid(Utility.generateRandomUUIDString())
                .list(list)
                .currentListNo(1)
                .listSize(list.size())
                .bulkOperation(bulkOperation)
                .customerDetails(customerDetails)
                .defaults(defaults).validatedList(Collections.synchronizedList(new ArrayList<>())).build();
    }

    /**
     * Nothing set through the setters is copied from the parent, so the child's phaser, queue,
     * thread count and license fields start null. For example, currentBatchNo 2 with totalSize 500
     * gives currentListNo 3 and listSize 500.
     */
    public static <T> BulkOperationPreferences<T> forBatch(List<T> batch, BulkOperationPreferences<T> parentBulkOperationPreferences,
                                                           IBulkOperationTask<T> bulkOperation, int currentBatchNo, int totalSize, ConcurrentHashMap<Integer, StatusCode> statusMap) {
        return BulkOperationPreferences.<T>builder()
                .uuid(parentBulkOperationPreferences.getUuid())
                .list(batch)
                .bulkOperation(bulkOperation)
                .customerDetails(parentBulkOperationPreferences.customerDetails)
                .defaults(parentBulkOperationPreferences.defaults)
                .listSize(totalSize)
                .currentListNo(currentBatchNo + 1)
                .taskCompletionStatus(statusMap)
                .validatedList(parentBulkOperationPreferences.getValidatedList())
                .build();
    }

    /**
     * The file is opened at once, and FileNotFoundException is rethrown as SystemException with
     * FILE_UPLOAD_ERROR; the list stays null, so items are meant to come from fileReader.
     */
    public static <T> BulkOperationPreferences<T> forCsvValidation(File file, IBulkOperationTask<T> bulkOperation, CSVDefaults defaults, CustomerDetails customerDetails) {
        try {
            return BulkOperationPreferences.<T>builder().uuid(Utility.generateRandomUUIDString()).fileReader(new BufferedReader(new FileReader(file)))
                    .bulkOperation(bulkOperation)
                    .customerDetails(customerDetails)
                    .defaults(defaults).validatedList(Collections.synchronizedList(new ArrayList<>())).build();
        } catch (FileNotFoundException e) {
            throw new SystemException(e, SystemErrorCode.FILE_UPLOAD_ERROR);
        }
    }

    public Customer getCustomer() {
        return customerDetails.getCustomer();
    }

    public Long getCustomerId() {
        return customerDetails.getCustomer().getId();
    }

    public Map<String, String> getCustomerOptions() {
        return customerDetails.getCustomerOptions();
    }

    public Map<String, CustomerKeys> getCustomerKeys() {
        return customerDetails.getCustomerKeys();
    }

    public Long getCurrentUserIdFromCustomerDetails() {
        return customerDetails.getCurrentUserId();
    }

    public HashMap<String, UserCapabilities> getUserCapabilities() {
        return customerDetails.getUserCapabilities();
    }

    /**
     * The stored flag is turned into a string and parsed, so values such as "true", "yes" or "on"
     * give true, while any unrecognised text parses to null and falls back to false.
     */
    public Boolean isBulkUploadEmailEnabled() {
        return BooleanUtils.toBooleanDefaultIfNull(
                BooleanUtils.toBooleanObject(getCustomer().getBulkEmailEnabled().toString()),
                Boolean.FALSE);
    }

    public Boolean fetchCustomerOptionBool(CustomerOptionType type, Boolean defaultBoolean) {
        // A missing option key makes get return null, which parses to null and yields
        // defaultBoolean. For example, "on" gives true, while "maybe" or an absent key gives the
        // default.
        return BooleanUtils.toBooleanDefaultIfNull(BooleanUtils.toBooleanObject(this.getCustomerOptions().get(type.toString())), defaultBoolean);
    }


    public String fetchCustomerOptionStr(CustomerOptionType type) {
        // Missing, empty and whitespace-only option values all come back as "", never null.
        return StringUtils.defaultIfBlank(this.getCustomerOptions().get(type.toString()), "");
    }
}
