package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;

/**
 * Export counterpart of IBulkOperationTask: it takes BulkExportOperationPreferences and has no
 * event-name lookup.
 */
public interface IBulkExportOperationTask<T> {

    /**
     * Below function will be used to perform bulk functions and will be defined in
     * classes which implements this interface
     *
     * @param task bulk operation preferences containing the required information for the operation
     */
    void perform(BulkExportOperationPreferences<T> task);

}
