package com.lanvirio.mobileauth.otp.bulkoperations.utils;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.springframework.stereotype.Component;

/**
 * Utility class for bulk operations operations.
 */
@lombok.extern.slf4j.Slf4j
@Component
public class BulkExportUtils {

    /**
     * Constructs a file name based on the provided customer ID, file name prefix, and file type.
     *
     * @param customerId       The ID of the customer.
     * @param fileNamePrefix   The type of  bulk operation.
     * @param fileType         The file type.
     * @param preferences      The export preference.
     * @return The constructed file name.
     */
    public String buildBulkOperationFileName(Long customerId, BulkExportFileNamePrefix fileNamePrefix, FileType fileType, BulkExportOperationPreferences<?> preferences) {
        // Builds names shaped "<prefix>-<customerId>-<yyyyMMdd_HHmmss>.<fileType>". For customer
        // 42 this gives "<prefix>-42-<timestamp>.<fileType>". A null customerId is written as
        // "null".
        log.debug("buildBulkOperationFileName - CustomerId is {}, BulkExportFilePrefix is {}, FileType is {}", customerId, fileNamePrefix, fileType);
        String fileName;
        try {
            String ticketReportPrefix = fileNamePrefix.getFilePrefix();
            // Only CUSTOM_PREFIX is replaced by the report name from the preferences. If any link
            // in that chain is null, the enum's own prefix is kept.
            if (BulkExportFileNamePrefix.CUSTOM_PREFIX.equals(fileNamePrefix) && preferences != null && preferences.getReportMetaData() != null && preferences.getReportMetaData().getReportName() != null) {
                ticketReportPrefix = preferences.getReportMetaData().getReportName();
            }
            long currentTimeInEpochMillis = System.currentTimeMillis();
            // A new formatter is built on each call because SimpleDateFormat is not thread-safe.
            // It uses the JVM default time zone and second resolution, so two calls in the same
            // second for the same customer and prefix give the same name.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
            String dateVal = simpleDateFormat.format(new Date(currentTimeInEpochMillis));
            fileName = ticketReportPrefix.concat("-").concat(String.valueOf(customerId)).concat("-").concat(dateVal).concat(".").concat(fileType.getFileType());
        } catch (Exception exception) {
            log.error("Exception while building bulk operation file name for the customer : {}", customerId, exception);
            throw new SystemException(SystemErrorCode.FILE_ERROR);
        }
        log.debug("buildBulkOperationFileName - CustomerId is {}, report file name is {}", customerId, fileName);
        return fileName;
    }
}
