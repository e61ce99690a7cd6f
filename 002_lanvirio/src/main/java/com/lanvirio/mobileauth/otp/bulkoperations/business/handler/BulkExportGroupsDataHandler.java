/*
 * Streams one customer's user groups to the request's output stream as a UTF-8 CSV, one page at a
 * time, so only a single chunk of groups is held in memory. fetchData checks the file format and
 * then the group-export capability before calling the export method. The export method counts the
 * groups, loads the group custom attribute labels once, and then walks through the data by offset,
 * passing each page to the CSV helper. A header flag is true only for the first chunk. The
 * response reports the count taken before the loop started.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;
import com.lanvirio.mobileauth.otp.business.BulkExportConfig;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.dao.UserGroupDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.DefaultCustomerCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Locale;

import lombok.extern.slf4j.Slf4j;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <p>Handler class for bulk export of groups data.</p>
 * <p> It supports streaming and chunk by chunk fetching of groups data.</p>
 */
@Slf4j
@Component("GROUPS")
public class BulkExportGroupsDataHandler implements BulkExportDataHandler<UserGroup> {

    @Autowired private UserGroupDao userGroupDao;
    @Autowired private BulkExportConfig bulkExportConfig;
    @Autowired private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Autowired private CsvHandler csvHandler;

    /**
     * Checks run in a fixed order, so a non-CSV request fails with INVALID_FORMAT even when the
     * capability is also missing. There is no role branch here: every request that passes both
     * checks goes to the customer-admin export.
     */
    @Override
    public BulkExportDataResponse<UserGroup> fetchData(BulkExportDataRequest<UserGroup> request) throws Exception {
        BulkExportOperationPreferences<UserGroup> prefs = request.getPreferences();

        // Validate file format
        if (!prefs.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }

        // permission check and route to appropriate handler
        boolean isExportGroupsAllowed = prefs.isCapabilityAllowed(DefaultCustomerCapabilities.EXPORT_GROUPS);
        // A missing capability is reported as INVALID_ROLE, not as a separate capability error.
        if (!isExportGroupsAllowed) {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
        return exportGroupsCsvReportByCustomerAdmin(request);
    }

    /**
     * Exports group data for a Customer Admin with chunked processing.
     *
     * <p>This method fetches user groups in chunks to manage memory usage.</p>
     *
     * @param request the bulk export request containing customer details and column preferences
     * @return a response containing the count of exported groups
     * @throws Exception if data fetching, processing, or stream writing fails
     */
    private BulkExportDataResponse<UserGroup> exportGroupsCsvReportByCustomerAdmin(BulkExportDataRequest<UserGroup> request) throws Exception {
        BulkExportOperationPreferences<UserGroup> prefs = request.getPreferences();
        // The admin id is used as the customer id for the count, the attribute lookup and every
        // page fetch.
        Long customerId = prefs.getAdminId();

        log.debug("Generating Groups CSV report for customer admin {}", customerId);

        int limit = bulkExportConfig.getGroupChunkSize(); // batch size
        int fetchSize = bulkExportConfig.getGroupFetchSize();
        int totalGroups = userGroupDao.getTotalGroupsCount(customerId);

        // Example: 2,450 groups with a limit of 1,000 gives ceil(2.45) = 3 iterations, at offsets
        // 0, 1,000 and 2,000.
        int totalIterations = (int) Math.ceil((double) totalGroups / limit);
        log.debug("For customer {}, total groups are {}, total iterations are {}, limit is {}, fetchSize is {}", customerId, totalGroups, totalIterations, limit, fetchSize);

        // An empty customer aborts before the output stream is touched, so no header-only file is
        // written.
        if (totalGroups == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no groups data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        // The labels are fetched once and reused for every chunk, which keeps the columns the same
        // across chunks.
        List<String> attributesList = enduserCustomAttributesMappingHandler
                .getCustomAttributesMappingForCustomerInList(customerId, "GROUP_FIELD_LABELS", Locale.ENGLISH.getLanguage());

        CSVWriter csvWriter = null;

        try {
            OutputStream uploadOutputStream = request.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            // Fields are comma-separated with default quoting, no escape character and "\n" line
            // endings.
            csvWriter = new CSVWriter(bufferedWriter, ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");
            long serialNo = 1L;
            boolean headerFlag = true;

            for (int i = 0; i < totalIterations; i++) {
                // Check for cancellation at the start of each chunk
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "Groups bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                int offset = i * limit;
                // The 1L initial value is overwritten here, and serialNo is pre-incremented in the
                // write call. The first row of chunk i is therefore numbered offset + 1; for
                // example, 1,001 for the second chunk with a limit of 1,000.
                serialNo = offset;

                log.debug("For customer admin {}, current iteration is {}, current offset is {} ", customerId, i + 1, offset);

                List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomer(customerId, limit, fetchSize, offset);
                log.debug("For customer {}, userGroupList is {}", customerId, userGroupList.size());

                // A second check after the database read stops a cancelled export from writing one
                // more chunk.
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "Groups bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }

                // Only the first call gets headerFlag true, so the header row appears once at the
                // top of the file.
                csvHandler.writeGroupsList(csvWriter, userGroupList, attributesList, headerFlag, ++serialNo);

                headerFlag = false;
                // Flushing after each chunk pushes its rows through the buffered writer into the
                // upload stream rather than letting them pile up.
                csvWriter.flush();
            }
        }

        // If something goes wrong during streaming, we catch the error here
        catch (IOException ioe) {
            log.error("IO exception while writing Group CSV for customer admin {} ", customerId);
            // The exception is rethrown after logging, and the finally block still flushes
            // whatever was written before the failure.
            throw ioe;
        } finally {
            // Flushes whatever was written so far; a failing flush is only logged
            try {
                // The writer is only flushed here and never closed, so the upload stream stays
                // open after this method returns.
                if (csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while groups bulk export for customer admin {}", customerId);
                }
            } catch (IOException e) {
                log.error("Exception flushing CSV Writer while groups bulk export, customer admin {}", customerId, e);
            }
        }

        BulkExportDataResponse<UserGroup> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalGroups); // Report how many were exported
        return response;
    }
}
