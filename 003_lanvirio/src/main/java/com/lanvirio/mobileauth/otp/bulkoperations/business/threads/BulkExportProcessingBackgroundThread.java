package com.lanvirio.mobileauth.otp.bulkoperations.business.threads;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.IBulkExportOperationTask;

import lombok.Getter;
import lombok.extern.slf4j.Slf4j;

/**
 * The BulkExportProcessingBackgroundThread class handles bulk-export operations in the background.
 */
@Slf4j

public class BulkExportProcessingBackgroundThread<T> implements Runnable {

    /**
     * Represents the bulk-export operation preferences.
     */
    @Getter
    private final BulkExportOperationPreferences<T> bulkExportOperationPreferences;

    /**
     * Constructs a new BulkExportProcessingBackgroundThread object with the specified bulk-export operation preferences.
     *
     * @param bulkExportOperationPreferences The bulk-export operation preferences
     */
    public BulkExportProcessingBackgroundThread(BulkExportOperationPreferences<T> bulkExportOperationPreferences) {
        // The preferences supply both the task and its input; this thread only runs them.
        this.bulkExportOperationPreferences = bulkExportOperationPreferences;
    }

    /**
     * Executes the bulk-export operation.
     */
    @Override
    public void run() {
        // Any Exception from the task is logged and swallowed, so nothing reaches the executor.
        // Errors are not caught.
        try {
            log.info("BulkExportProcessingBackgroundThread run() method called");

            IBulkExportOperationTask<T> task = bulkExportOperationPreferences.getBulkExportOperationTask();
            task.perform(bulkExportOperationPreferences);

            // The task is logged through its toString.
            log.info("Bulk-export {} task completed successfully", bulkExportOperationPreferences.getBulkExportOperationTask());
        } catch (Exception e) {
            log.error("Exception while executing bulk-export worker thread", e);
        }
    }
}
