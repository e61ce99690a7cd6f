/*
 * Single generic export method that accepts a request of any payload type and returns a response
 * typed to BulkExportResult.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportResult;

public interface BulkExportOrchestrator {
    <T> BulkExportResponse<BulkExportResult> export(BulkExportRequest<T> bulkExportRequestDTO);
}
