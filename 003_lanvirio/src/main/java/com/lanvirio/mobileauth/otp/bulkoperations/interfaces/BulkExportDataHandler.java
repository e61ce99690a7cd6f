/*
 * Generic contract that turns a typed bulk export data request into a typed response, allowing
 * implementations to throw any exception.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;

public interface BulkExportDataHandler<T> {
    BulkExportDataResponse<T> fetchData(BulkExportDataRequest<T> bulkExportRequestDTO) throws Exception;
}
