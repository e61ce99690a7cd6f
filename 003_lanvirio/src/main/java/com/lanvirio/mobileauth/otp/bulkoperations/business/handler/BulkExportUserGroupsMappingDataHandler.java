/*
 * Streams a customer admin's user-to-group mapping records as CSV onto the request's upload
 * stream, reading them from the DAO in fixed-size pages. fetchData accepts only CSV-extension
 * requests from a customer admin and passes them to the paging export; any other format or role
 * raises a BusinessException. The export first counts the rows to size its loop. It then fetches
 * each page by offset, writes it with a running serial number and flushes after every page. The
 * response carries only the written count, and an empty result is reported by
 * NoDataToExportException rather than by an empty file.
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

/**
 * The bean name USER_GROUPS_MAPPING identifies this handler among the BulkExportDataHandler beans.
 */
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
    public BulkExportDataResponse<EndUserGroupDetails> fetchData(BulkExportDataRequest<EndUserGroupDetails> request) throws Exception {
        BulkExportOperationPreferences<EndUserGroupDetails> prefs = request.getPreferences();

        // Format is checked before role, so a non-CSV request from a customer admin fails with
        // INVALID_FORMAT, not INVALID_ROLE.
        if (!prefs.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        if (prefs.isCustomerAdmin()) {
            return this.exportUserGroupsMappingCsvReportByCustomerAdmin(request);
        } else {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
    }

    private BulkExportDataResponse<EndUserGroupDetails> exportUserGroupsMappingCsvReportByCustomerAdmin(BulkExportDataRequest<EndUserGroupDetails> request) throws Exception {
        BulkExportOperationPreferences<EndUserGroupDetails> prefs = request.getPreferences();
        Long customerId = prefs.getAdminId();
        log.debug("Generating User Groups Mapping CSV report for customer admin {}", customerId);

        // limit sets how many rows each DAO call returns and so how many loop passes are made;
        // fetchSize is only passed through to the DAO.
        int limit = bulkExportConfig.getUserGroupMappingChunkSize();
        int fetchSize = bulkExportConfig.getUserGroupMappingFetchSize();
        int totalUserGroupsMapping, count = 0;
        int totalIterations;

        totalUserGroupsMapping = endUserGroupDetailsDao.getTotalUserGroupsMappingCount(customerId);
        // The page count is rounded up: 1200 rows with a limit of 500 gives ceil(2.4) = 3 passes,
        // at offsets 0, 500 and 1000.
        totalIterations = (int) Math.ceil((double) totalUserGroupsMapping / limit);
        log.debug("For customer admin {}, total user groups mapping are {}, total iterations are {}, limit is {}, fetchSize is {}",
                customerId, totalUserGroupsMapping, totalIterations, limit, fetchSize);

        if (totalUserGroupsMapping != 0 && totalIterations != 0) {
            CSVWriter csvWriter = null;
            try {
                OutputStream uploadOutputStream = request.getUploadOutputStream();
                OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
                BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
                // Comma separator, double-quote quoting, '\0' as the escape character (opencsv's
                // no-escape setting) and bare "\n" line endings.
                csvWriter = new CSVWriter(bufferedWriter, ',', '"','\0', "\n");

                long serialNo = 1;
                boolean headerFlag = true;
                for (int i = 0; i < totalIterations; i++) {
                    // Interruption is checked before each fetch and again before each write, so a
                    // cancelled export neither starts the next database read nor writes a page it
                    // has already fetched.
                    if (Thread.currentThread().isInterrupted()) {
                        String errorMsg = "User groups mapping bulk export interrupted for customer admin " + customerId;
                        log.error(errorMsg);
                        throw new InterruptedException(errorMsg);
                    }

                    int offset = i * limit;
                    // serialNo restarts from the rows written so far and is pre-incremented in the
                    // write call. The first page therefore numbers from 1, and after 500 written
                    // rows the next page starts at 501.
                    serialNo = count;
                    log.debug("For customer admin {}, current iteration is {}, current offset is {} ", customerId, (i + 1), offset);
                    List<EndUserGroupDetails> userGroupMappingList = endUserGroupDetailsDao.getUserGroupsMappingListForCustomerAdmin(customerId, limit, fetchSize, offset);
                    log.debug("For customer admin {}, userGroupMapping list size is {}", customerId, userGroupMappingList.size());

                    if (Thread.currentThread().isInterrupted()) {
                        String errorMsg = "User groups mapping bulk export interrupted for customer admin " + customerId;
                        log.error(errorMsg);
                        throw new InterruptedException(errorMsg);
                    }

                    // headerFlag is true only on the first pass, so the header row appears once.
                    // The flush after each page pushes that page to the upload stream before the
                    // next fetch.
                    count += csvHandler.writeUserGroupsMappingList(csvWriter, userGroupMappingList, headerFlag, ++serialNo);
                    headerFlag = false;
                    csvWriter.flush();
                }
            } catch (IOException ioe) {
                log.error("IO exception while writing User Group Mappings CSV for customer admin {} ", customerId);
                throw ioe;
            } finally {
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
            // count is the sum of what each write call returned, not the earlier count query, so
            // the response reflects what was actually written.
            response.setTotalExportDataSize(count);
            return response;
        } else {
            // A zero count never opens a writer; the caller gets NoDataToExportException instead
            // of a header-only file.
            log.warn("Bulk export completed successfully but no user groups mapping data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }
    }
}
