/*
 * Records how many data items an export produced and where its report was uploaded.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
public class BulkExportResult {
    private long totalExportDataSize;
    private String uploadedReportPath;
}
