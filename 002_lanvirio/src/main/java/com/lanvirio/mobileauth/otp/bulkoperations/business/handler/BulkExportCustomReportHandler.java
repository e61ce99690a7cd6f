/*
 * Starts a CSV export of a custom report for a customer and returns a success response carrying
 * the task id. It loads the customer's rebranding preferences and passes them, with the report
 * metadata, the custom-data bulk operation and the CSV file type, to the bulk export operations
 * handler. It then wraps the returned task id in a response with HTTP 200 and a localized message
 * naming the report.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportMetadata;
import com.lanvirio.mobileauth.otp.bulkoperations.data.enums.BulkOperations;
import com.lanvirio.mobileauth.otp.business.handler.CustomerRebrandingPreferencesHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.FileType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.StatusCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.text.MessageFormat;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.HttpStatus;
import org.springframework.stereotype.Service;

@Service
@RequiredArgsConstructor
@Slf4j
public class BulkExportCustomReportHandler {

    private final BulkExportOperationsHandler bulkExportOperationsHandler;
    private final CustomerRebrandingPreferencesHandler brandingHandler;

    public ResponseTemplate exportCustomReport(Long customerId, ReportMetadata reportMetaData) {
        log.info("Handler for exporting the custom report ({}) : {} for the customer : {}", reportMetaData.getReportName(), reportMetaData.getReportConfigIdentifier(), customerId);

        // The branding preferences are fetched here and handed on with the export request; this
        // class does not read them itself.
        CustomerPagesRebrandingPreferences brandingPreferences = brandingHandler.getCustomerPreferencesByCustomerId(customerId);
        // The returned task id is the only result of the export used here; no report data or
        // record count reaches this method.
        String taskId = bulkExportOperationsHandler.exportCustomReportData(customerId, reportMetaData, BulkOperations.BULK_EXPORT_CUSTOM_DATA.BULK_EXPORT_CUSTOM_DATA, brandingPreferences, FileType.CSV);

        return ResponseTemplate.builder()
                .status(StatusCode.SUCCESS)
                .statusCode(HttpStatus.OK.value())
                .message(MessageFormat.format(Messages.getMessage("reporting.bulk.export.success"), reportMetaData.getReportName()))
                .data(new ReportExportDataResponse(taskId))
                .build();
    }
}
