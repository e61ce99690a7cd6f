package com.lanvirio.mobileauth.otp.bulkoperations.business.threads;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;

import lombok.Getter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class is meant to execute the operations performed on every bulkupload file in background.
 */
public class BulkProcessingBackgroundThread<T> implements Runnable {
    private static final Logger LOGGER = LogManager.getLogger(BulkProcessingBackgroundThread.class.getName());
    @Getter
    private final BulkOperationPreferences<T> preferences;

    public BulkProcessingBackgroundThread(BulkOperationPreferences<T> bulkOperationPreferences){
        preferences = bulkOperationPreferences;
    }

    @Override
    public void run() {
        LOGGER.info("bulkProcessingBackgroundThread run() method called.");
        preferences.getBulkOperation().perform(preferences);   // call the perform method in Bulk operation
    }
}
