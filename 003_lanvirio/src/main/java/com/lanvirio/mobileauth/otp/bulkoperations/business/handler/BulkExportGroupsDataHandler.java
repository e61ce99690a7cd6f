/*
 * Streams a customer admin's groups into a CSV that is written to the request's upload stream, one
 * page at a time. fetchData accepts only CSV requests from a customer admin. The private export
 * method then counts the groups and pages through them using the configured chunk and fetch sizes.
 * Each page goes to CsvHandler together with a running serial number, and the header flag is set
 * only for the first page. The writer is flushed after every page and again on exit, and the
 * response reports the count from the initial count query.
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

@Slf4j
@Component("GROUPS")
public class BulkExportGroupsDataHandler implements BulkExportDataHandler<UserGroup> {

    @Autowired private UserGroupDao userGroupDao;
    @Autowired private BulkExportConfig bulkExportConfig;
    @Autowired private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    @Autowired private CsvHandler csvHandler;

    @Override
    public BulkExportDataResponse<UserGroup> fetchData(BulkExportDataRequest<UserGroup> bulkExportDataRequest) throws Exception {
        BulkExportOperationPreferences<UserGroup> bulkExportOperationPreferences = bulkExportDataRequest.getPreferences();
        // Format is checked before role, so a non-CSV request from a non-admin fails with
        // INVALID_FORMAT rather than INVALID_ROLE.
        if (!bulkExportOperationPreferences.isCSVExtension()) {
            log.debug(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }
        if (!bulkExportOperationPreferences.isCustomerAdmin()) {
            log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
        }
        return exportGroupsCsvReportByCustomerAdmin(bulkExportDataRequest);
    }

    private BulkExportDataResponse<UserGroup> exportGroupsCsvReportByCustomerAdmin(BulkExportDataRequest<UserGroup> bulkExportDataRequest) throws Exception {

        BulkExportOperationPreferences<UserGroup> bulkExportOperationPreferences = bulkExportDataRequest.getPreferences();
        Long customerId = bulkExportOperationPreferences.getAdminId();
        log.debug("Generating Groups CSV report for customer admin {}", customerId);
        // Fetch list of group from db
        int limit = bulkExportConfig.getGroupChunkSize();
        int fetchSize = bulkExportConfig.getGroupFetchSize();
        int totalGroups = userGroupDao.getTotalGroupsCount(customerId);
        // Rounds up so that a partial last page is still fetched: 250 groups with a chunk size of
        // 100 give 3 iterations, at offsets 0, 100 and 200.
        int totalIterations = (int) Math.ceil((double) totalGroups / limit);
        log.debug("For customer {}, total groups are {}, total iterations are {}, limit is {}, fetchSize is {}", customerId, totalGroups, totalIterations, limit, fetchSize);
        // A customer with no groups ends here with NoDataToExportException, before any writer is
        // created, so nothing is written to the upload stream.
        if (totalGroups == 0 || totalIterations == 0) {
            log.warn("Bulk export completed successfully but no groups data to export for customer admin {}", customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }

        // The custom group field labels, resolved for English, are passed unchanged to every page
        // write.
        List<String> attributesList = enduserCustomAttributesMappingHandler
                .getCustomAttributesMappingForCustomerInList(customerId, "GROUP_FIELD_LABELS", Locale.ENGLISH.getLanguage());

        CSVWriter csvWriter = null;
        try {
            OutputStream uploadOutputStream = bulkExportDataRequest.getUploadOutputStream();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(uploadOutputStream, StandardCharsets.UTF_8);
            BufferedWriter bufferedWriter = new BufferedWriter(outputStreamWriter);
            // Uses a comma separator, double-quote quoting, no escape character and a bare newline
            // as the line ending.
            csvWriter = new CSVWriter(bufferedWriter, CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");
            long serialNo = 1;
            boolean headerFlag = true;
            for (int i = 0; i < totalIterations; i++) {
                // Stop if the thread has been interrupted
                if (Thread.currentThread().isInterrupted()) {
                    // isInterrupted leaves the interrupt flag set; the thrown InterruptedException
                    // ends the loop and reaches the caller after the finally flush.
                    String errorMsg = "Groups bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }
                int offset = i * limit;
                // serialNo is reset from the offset on each page and pre-incremented in the write
                // call, so page 2 with a limit of 100 starts numbering at 101; the initial value 1
                // is overwritten before first use.
                serialNo = offset;
                log.debug("For customer admin {}, current iteration is {}, current offset is {} ", customerId, i + 1, offset);
                // Each call reads at most limit rows starting at offset; fetchSize is passed
                // through to the DAO unchanged.
                List<UserGroup> userGroupList = userGroupDao.getUserGroupListForCustomer(customerId, limit, fetchSize, offset);
                log.debug("For customer {}, userGroupList is {}", customerId, userGroupList.size());
                // Stop if the thread has been interrupted
                if (Thread.currentThread().isInterrupted()) {
                    String errorMsg = "Groups bulk export interrupted for customer admin " + customerId;
                    log.error(errorMsg);
                    throw new InterruptedException(errorMsg);
                }
                csvHandler.writeGroupsList(csvWriter, userGroupList, attributesList, headerFlag, ++serialNo);
                // The header therefore accompanies only the first page.
                headerFlag = false;
                // Flushing after each page pushes that page's rows through the buffered writer to
                // the upload stream before the next query runs.
                csvWriter.flush();
            }
        } catch (IOException ioe) {
            log.error("IO exception while writing Group CSV for customer admin {} ", customerId);
            // The exception is rethrown after logging, so the caller still sees the write failure.
            throw ioe;
        } finally {
            // The writer is flushed but not closed, which leaves the upload stream open for its
            // owner. A failure here is only logged, so it cannot replace an exception that is
            // already propagating.
            try {
                if (csvWriter != null) {
                    csvWriter.flush();
                    log.debug("Inside finally block, CSV Writer flushed successfully while groups bulk export for customer admin {}", customerId);
                }
            } catch (IOException ex) {
                log.error("Exception flushing CSV Writer while groups bulk export, customer admin {}", customerId, ex);
            }
        }
        BulkExportDataResponse<UserGroup> bulkExportDataResponse = new BulkExportDataResponse<>();
        // The size comes from the count taken before paging, not from the number of rows actually
        // written.
        bulkExportDataResponse.setTotalExportDataSize(totalGroups);
        return bulkExportDataResponse;
    }
}
