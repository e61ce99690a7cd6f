/*
 * Streams a paged custom report into a CSV on the request's upload stream and returns the total
 * record count. fetchData rejects non-CSV preferences, then exportCustomDataReport fetches page 1
 * from the reporting handler and refuses an empty report. It takes the column order from the first
 * record's keys and writes a title row and a header row. It then writes each page, fetching the
 * next page while the latest one reports hasNext. A running serial number is passed through
 * writePage so numbering continues across pages, and the thread's interrupt flag is checked before
 * every page fetch.
 */
package com.lanvirio.mobileauth.otp.bulkoperations.business.handler;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataRequest;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkExportOperationPreferences;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportDataResponse;
import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.ReportMetadata;
import com.lanvirio.mobileauth.otp.bulkoperations.exception.NoDataToExportException;
import com.lanvirio.mobileauth.otp.bulkoperations.interfaces.BulkExportDataHandler;
import com.lanvirio.mobileauth.otp.business.CsvHandler;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.opencsv.CSVWriter;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;

import lombok.RequiredArgsConstructor;
import lombok.extern.slf4j.Slf4j;

import org.apache.commons.lang3.ObjectUtils;
import org.springframework.stereotype.Component;

@Component("CUSTOM")
@RequiredArgsConstructor
@Slf4j
public class BulkExportCustomReportDataHandler implements BulkExportDataHandler<Object> {

    private final GrpcReportingDataHandler reportingHandler;
    private final CsvHandler csvHandler;

    @Override
    public BulkExportDataResponse<Object> fetchData(BulkExportDataRequest<Object> dataRequest) throws Exception {
        BulkExportOperationPreferences<Object> prefs = dataRequest.getPreferences();
        // The format is checked before any fetch or write, so a non-CSV request fails with
        // INVALID_FORMAT and nothing is written to the output stream.
        if (!prefs.isCSVExtension()) {
            log.error(BusinessErrorCode.INVALID_FORMAT.getDescription());
            throw new BusinessException(BusinessErrorCode.INVALID_FORMAT);
        }
        return exportCustomDataReport(dataRequest);
    }

    public BulkExportDataResponse<Object> exportCustomDataReport(BulkExportDataRequest<Object> request) throws Exception {
        BulkExportOperationPreferences<Object> prefs = request.getPreferences();
        Long customerId = request.getAdminId();
        ReportMetadata meta = prefs.getReportMetaData();
        UUID reportConfigUUID = meta.getReportConfigIdentifier();
        String reportName = meta.getReportName();

        log.debug("Generating Custom Report ({}) : {} for customer {}", reportName, reportConfigUUID, customerId);

        Long totalRecords;

        // Closing the CSVWriter also closes the wrapped writers and the upload stream. Only
        // IOException is logged here; the no-data and interrupt exceptions pass through unchanged.
        try (CSVWriter csvWriter = createCsvWriter(request.getUploadOutputStream())) {

            long serialNo = 1;
            int page = 1;

            // Fetch first page
            ReportDataResponse currentPage = fetchReportDataPage(customerId, reportConfigUUID, page, reportName);
            // The total comes from the first page only and is what the response reports; it is not
            // a count of the rows actually written.
            totalRecords = currentPage.getTotalRecords();

            // This runs before anything is written, so an empty report produces no title or header
            // rows.
            validateFirstPage(currentPage, reportName, reportConfigUUID, customerId);

            // Extract headers and write them once
            List<String> headerList = extractHeaders(currentPage);
            writeCustomDataCSVHeader(csvWriter, headerList, reportName);

            // Write first page
            serialNo = writePage(csvWriter, currentPage, headerList, serialNo);

            // Pages are 1-based, and the counter is advanced past the first page before the loop
            // starts.
            page++;

            // Continue fetching and writing subsequent pages
            while (currentPage.getHasNext()) {
                currentPage = fetchReportDataPage(customerId, reportConfigUUID, page, reportName);
                serialNo = writePage(csvWriter, currentPage, headerList, serialNo);
                page++;
            }

        } catch (IOException e) {
            log.error("IO exception while writing Custom Data CSV report ({}) : {} for customer {}",
                    reportName, reportConfigUUID, customerId, e);
            throw e;
        }

        BulkExportDataResponse<Object> response = new BulkExportDataResponse<>();
        response.setTotalExportDataSize(totalRecords);

        return response;
    }

    /**
     * Creates a UTF-8 CSVWriter with comma separator, double quotes, no escape character and "\n" line ends
     */
    private CSVWriter createCsvWriter(OutputStream outputStream) {
        return new CSVWriter(
                new BufferedWriter(new OutputStreamWriter(outputStream, StandardCharsets.UTF_8)),
                CSVWriter.DEFAULT_SEPARATOR,
                CSVWriter.DEFAULT_QUOTE_CHARACTER,
                CSVWriter.NO_ESCAPE_CHARACTER,
                "\n"
        );
    }

    /**
     * Fetches a single page of report data
     */
    private ReportDataResponse fetchReportDataPage(
            Long customerId,
            UUID reportConfigUUID,
            int page,
            String reportName) throws InterruptedException {

        // isInterrupted does not clear the flag, so the interrupt stays visible to code further up
        // the stack.
        checkIfThreadIsInterrupted(reportName, reportConfigUUID, customerId);

        log.debug("Fetching page {} for report {} for customer {}", page, reportConfigUUID, customerId);

        return reportingHandler.getPageWiseReportData(customerId, reportConfigUUID, page);
    }

    /**
     * Validates the first page has data, throws exception if empty
     */
    private void validateFirstPage(
            ReportDataResponse response,
            String reportName,
            UUID reportConfigUUID,
            Long customerId) {

        // The report counts as empty if the total is null or 0, or if the first page's record list
        // is null or empty.
        if (response.getTotalRecords() == null || response.getTotalRecords() == 0 || ObjectUtils.isEmpty(response.getRecords())) {
            log.error("No data found for Custom Report ({}) : {} for customer {}", reportName, reportConfigUUID, customerId);
            throw new NoDataToExportException(BusinessErrorCode.NO_DATA_TO_EXPORT_ERROR);
        }
    }

    /**
     * Extracts column headers from the first record
     */
    private List<String> extractHeaders(ReportDataResponse response) {
        // The copy keeps the map's key iteration order; for example, a first record with keys name
        // and count gives the headers [name, count].
        return new ArrayList<>(response.getRecords().get(0).keySet());
    }

    /**
     * Writes a page of records to CSV and returns updated serial number
     */
    private long writePage(
            CSVWriter writer,
            ReportDataResponse response,
            List<String> headerList,
            long serialNo) throws IOException {

        // An empty page writes nothing and returns serialNo unchanged. For example, serialNo 1 and
        // a page of 50 records writes rows numbered 1 to 50 and returns 51.
        if (!ObjectUtils.isEmpty(response.getRecords())) {
            writeCustomDataCSVBody(writer, response.getRecords(), headerList, serialNo);
            serialNo += response.getRecords().size();
            // Flushing the buffered writer after each page pushes that page's rows to the upload
            // stream instead of holding the whole report in memory.
            writer.flush();
        }

        return serialNo;
    }

    private void checkIfThreadIsInterrupted(String reportName, UUID reportConfigUUID,  Long customerId) throws InterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            String msg = "Bulk export interrupted for report (" + reportName + ") " + reportConfigUUID + " for customer " + customerId;
            log.error(msg);
            throw new InterruptedException(msg);
        }
    }

    /**
     * This writes two rows: a single-cell title holding the report name, then the column names
     * with "S No." placed first.
     */
    private void writeCustomDataCSVHeader(CSVWriter writer, List<String> headerList, String reportName) {
        // Write report title
        writer.writeNext(new String[]{reportName});

        // Build and write headers with S No. prefix
        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.addAll(headerList);

        writer.writeNext(headers.toArray(new String[0]));
    }

    private void writeCustomDataCSVBody(CSVWriter writer, List<Map<String, Object>> records, List<String> headers, long serialNo) {
        final int headerSize = headers.size();
        // Each row is one cell wider than the header list, and index 0 holds the serial number.
        final int columnCount = headerSize + 1; // +1 for S No.

        // serialNo is a local copy incremented per record, so the caller advances its own counter
        // by the record count to stay in step.
        for (Map<String, Object> record : records) {
            String[] row = new String[columnCount];

            // Set serial number
            row[0] = String.valueOf(serialNo++);

            // Process each header field
            for (int i = 0; i < headerSize; i++) {
                Object value = record.get(headers.get(i));
                // A null or absent value becomes an empty string, and every cell goes through
                // csvHandler.sanitizeCsvCell before it is written.
                row[i + 1] = csvHandler.sanitizeCsvCell(Objects.toString(value, ""));
            }

            writer.writeNext(row);
        }
    }
}
