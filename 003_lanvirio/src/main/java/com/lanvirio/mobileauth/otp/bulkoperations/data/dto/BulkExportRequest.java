/*
 * Pairs a report type and a file name prefix with the export preferences; getAdminId and
 * getFileType read through preferences, so both throw if it is unset.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportFileNamePrefix;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkExportReportType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BulkExportRequest<T> {
    private BulkExportReportType reportType;
    private BulkExportFileNamePrefix reportNamePrefix;
    private BulkExportOperationPreferences<T> preferences;

    public Long getAdminId() {
        return preferences.getAdminId();
    }

    public FileType getFileType() {
        return preferences.getFileType();
    }
}
