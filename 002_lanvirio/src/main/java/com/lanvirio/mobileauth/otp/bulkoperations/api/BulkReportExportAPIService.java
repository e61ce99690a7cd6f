/*
 * Exposes POST admin/bulk-export/reports. It takes the customer id from the Customer-Key header
 * and a ReportMetadata body that Spring validates before the method runs. It logs the request and
 * wraps the result of BulkExportCustomReportHandler.exportCustomReport in a 200 OK response.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.api;

import com.lanvirio.mobileauth.otp.api.dto.ResponseTemplate;
import com.lanvirio.mobileauth.otp.bulkoperations.business.handler.BulkExportCustomReportHandler;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportMetadata;

import javax.validation.Valid;

import lombok.AllArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@Slf4j
@AllArgsConstructor
@RequestMapping("admin/bulk-export")
@RestController
public class BulkReportExportAPIService {

    private final BulkExportCustomReportHandler bulkExportCustomReportHandler;

    @PostMapping("reports")
    public ResponseEntity<ResponseTemplate> exportReport(@RequestHeader("Customer-Key") Long customerId,
                                                         @Valid @RequestBody ReportMetadata reportMetaData) {

        log.info("Request to export the {} : {} for the customer : {}", reportMetaData.getReportName(), reportMetaData.getReportConfigIdentifier(), customerId);

        // No exception is caught here, so a handler failure propagates to Spring's error handling
        // instead of producing the 200 response with a ResponseTemplate.
        return ResponseEntity.ok(bulkExportCustomReportHandler.exportCustomReport(customerId, reportMetaData));
    }


}
