/*
 * Produces the user-group mapping CSV for a bulk export and is registered as the Spring bean named
 * USER_GROUPS_MAPPING. fetchData rejects non-CSV requests and callers lacking the
 * export-user-group-mapping capability. The private export method then counts the customer's
 * mappings, reads them in fixed-size pages through the DAO and writes each page to the request's
 * upload stream through CsvHandler. The sum of the row counts CsvHandler returns is reported as
 * the export size.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;
import com.lanvirio.mobileauth.otp.business.BulkExportConfig;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.dao.EndUserGroupDetailsDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Slf4j
@Component("USER_GROUPS_MAPPING")
public class BulkExportUserGroupsMappingDataHandler implements BulkExportDataHandler<EndUserGroupDetails> {

    @Autowired
    private EndUserGroupDetailsDao endUserGroupDetailsDao;

    @Autowired
    private BulkExportConfig bulkExportConfig;

    @Autowired
    private CsvHandler csvHandler;

    @Override
    public BulkExportDataResponse<EndUserGroupDetails> fetchData(
            BulkExportDataRequest<EndUserGroupDetails> request
    ) throws Exception {
        BulkExportOperationPreferences<EndUserGroupDetails> prefs = request.getPreferences();

        // Format is checked before capability, so a non-CSV request from an unauthorised role
        // reports INVALID_FORMAT.
        if (!prefs.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        boolean isExportUserGroupAllowed = prefs.isCapabilityAllowed(DefaultCustomerCapabilities.EXPORT_USER_GROUP_MAPPING);

        if (!isExportUserGroupAllowed) {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }

        return exportUserGroupsMappingCsvReportByCustomerAdmin(request);
    }

    private BulkExportDataResponse<EndUserGroupDetails> exportUserGroupsMappingCsvReportByCustomerAdmin(
            BulkExportDataRequest<EndUserGroupDetails> request) throws Exception {

        BulkExportOperationPreferences<EndUserGroupDetails> prefs = request.getPreferences();

        Long customerId = prefs.getAdminId();
        log.debug("Generating User Groups Mapping CSV report for customer admin {}", customerId);

        // limit is the page size for each query; fetchSize is passed through to the DAO alongside
        // it.
        int limit = this.bulkExportConfig.getUserGroupMappingChunkSize();
        int fetchSize = this.bulkExportConfig.getUserGroupMappingFetchSize();

        int totalUserGroupsMapping = this.endUserGroupDetailsDao.getTotalUserGroupsMappingCount(customerId);

        // The page count rounds up: 2500 mappings with a limit of 1000 gives 3 iterations, at
        // offsets 0, 1000 and 2000.
        int totalIterations = (int) Math.ceil((double) totalUserGroupsMapping / limit);
        log.debug("For customer admin {}, total user groups mapping are {}, total iterations are {}, limit is {}, fetchSize is {}",
                customerId, totalUserGroupsMapping, totalIterations, limit, fetchSize);

        // An empty export is reported by exception rather than as an empty file, and it is thrown
        // before any writer is created, so nothing reaches the stream.
        if (totalUserGroupsMapping == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no user groups mapping data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        CSVWriter csvWriter = null;
        int count = 0;

        try {
            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            // Uses a comma separator, double-quote quoting, no escape character and LF line
            // endings over a UTF-8 writer.
            csvWriter = new CSVWriter(bufferedWriter, ',', '"', CSVWriter.NO_ESCAPE_CHARACTER, "\n");

            // This starting value is overwritten at the top of every iteration.
            long serialNo = 1;
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {
                // Interruption is checked before and after each DB read. isInterrupted() does not
                // clear the flag, so it stays set for the caller.
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "User groups mapping bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }
                int offset = i * limit;
                // The serial passed on is count + 1, so numbering continues across pages: if the
                // first page wrote 1000 rows, the second page starts at 1001.
                serialNo = count;

                log.debug("For customer admin {}, current iteration is {}, current offset is {} ",
                        customerId, i + 1, offset);

                List<EndUserGroupDetails> userGroupMappingList = endUserGroupDetailsDao.getUserGroupsMappingListForCustomerAdmin(customerId, limit, fetchSize, offset);

                log.debug("For customer admin {}, userGroupMapping list size is {}", customerId, userGroupMappingList.size());

                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "User groups mapping bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                // The header is requested only on the first page, and the returned count is added
                // to the running total.
                count += this.csvHandler.writeUserGroupsMappingList(csvWriter, userGroupMappingList, headerFlag, ++serialNo);

                headerFlag = false;
                // Flushing after each page pushes that page through to the upload stream instead
                // of holding it until the end.
                csvWriter.flush();

            }
        } catch (IOException ioe) {
            // Logged and rethrown unchanged, so the caller sees the original IOException;
            // InterruptedException and other exceptions pass through without this log.
            log.error("IO exception while writing User Group Mappings CSV for customer admin {} ", customerId);
            throw ioe;
        } finally {
            // The writer is only flushed here and never closed, so the upload stream stays open
            // after return. A flush failure is logged rather than thrown, so it cannot replace an
            // exception already leaving the try block.
            try {
                if (csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while user groups mapping bulk export for customer admin {}", customerId);
                }
            } catch (IOException e) {
                log.error("Exception flushing CSV Writer while user groups mapping bulk export, customer admin {}", customerId, e);
            }
        }

        log.debug("For customer admin {}, total user groups mapping count {}", customerId, count);

        BulkExportDataResponse<EndUserGroupDetails> response = new BulkExportDataResponse<>();
        // The size is the sum of CsvHandler's per-page counts, not the DAO's total count.
        response.setTotalExportDataSize(count);

        return response;
    }
}
