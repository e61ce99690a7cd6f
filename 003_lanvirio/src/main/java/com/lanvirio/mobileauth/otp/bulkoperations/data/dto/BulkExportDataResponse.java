/*
 * Reports the total exported data size, a primitive long defaulting to zero.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.data.dto;

import lombok.Data;

@Data
public class BulkExportDataResponse<T> {
    private long totalExportDataSize;
}
