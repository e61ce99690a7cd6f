package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVExportContext;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkCSVUploadContext;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;

/**
 * One implementation per CSV operation. getStrategy returns the key that names the implementation.
 */
public interface BulkCSVOperationsStrategy {

    /**
     * Returns the strategy key used to identify the specific CSV operation handler.
     */
    String getStrategy();

    /**
     * Default method for Handling of CSV upload operation. Implementations can
     * override this method to provide functionality; by default it throws a
     * BusinessException for an invalid bulk type.
     *
     * @param context The context object of BulkCSVUploadContext for the upload operation.
     * @return the result of the upload operation.
     */
    default String uploadCSV(BulkCSVUploadContext context) {
        // An implementation that does not override this refuses every upload with
        // INVALID_BULK_TYPE, so an export-only strategy needs no upload code.
        throw new BusinessException(BusinessErrorCode.INVALID_BULK_TYPE);
    }

    /**
     * Method for Handling of CSV export operation. Each implementation must implement this method.
     *
     * @param context The context object of BulkCSVExportContext for the export operation.
     * @return the result of the export operation.
     */
    String exportCSV(BulkCSVExportContext context);

}
