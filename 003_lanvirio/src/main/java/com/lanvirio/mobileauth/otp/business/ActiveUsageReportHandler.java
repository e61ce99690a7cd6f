package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUsageReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.AuthTypeDisplayUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Handler class for the Active Usage Report feature. Contains methods to get the Active Usage data for
 * Customer by ID and both SuperAdmin ID and CustomerEmail. Also, provides methods to construct the Active
 * Usage data by EndUser Id and EndUserEmail, and to export it as CSV or PDF.
 */
public class ActiveUsageReportHandler {

    private static final Logger LOGGER = LogManager.getLogger(ActiveUsageReportHandler.class.getName());
    private IdpApplicationsAuditDao idpApplicationsAuditDao;
    private CsvHandler csvHandler;
    private final String reportTitle = "Report:Active Usage Report";
    private final String keywords = "report,Active Usage Report";
    @Setter
    private PdfHandler pdfHandler;

    /**
     * Get Transaction count for a SuperAdmin/Customer.
     * @param usageReport
     * @return int - Count of Transactions
     */
    public int getAuthenticationRecordsCount(ActiveUsageReport usageReport){
        return idpApplicationsAuditDao.getAuthenticationRecordsCount(usageReport.getSSOReport());
    }

    /**
     * Search all the Active Usage Data for Customer/SuperAdmin
     * @param usageReport
     * @return List<ActiveUsageData> - List of Active Usage Data
     * @throws BusinessException
     */
    public List<ActiveUsageData> searchActiveUsageForCustomer(ActiveUsageReport usageReport)throws BusinessException {
        LOGGER.info("ActiveUsageReportHandler searchActiveUsageForCustomer");
        List<ActiveUsageData> activeUsageDataList = idpApplicationsAuditDao.generateActiveUsageReport(usageReport.getSSOReport());
        for(ActiveUsageData activeUsageData : activeUsageDataList){
            // Timestamps are converted in place, so the records returned by the DAO themselves
            // carry the local time afterwards.
            activeUsageData.setActionTimestamp(Utility.convertUTCTimeInLocaleTimestamp(activeUsageData.getActionTimestamp(),Long.valueOf(usageReport.getTimeZoneOffSet())));
        }
        return activeUsageDataList;
    }

    /**
     * Process the Active Usage Data by removing the duplicate EndUser Ids and then
     * associate the count for each of the unique EndUser Id.
     * @param activeUsageDataList
     * @return List<ActiveUsageData>
     */
    public List<ActiveUsageData> searchActiveUsageEndUserIds(List<ActiveUsageData> activeUsageDataList) {
        // Keyed by end-user id. The first record seen for an id represents the group and holds its
        // count. For example, ids [5, 7, 5, 5] give two records in first-seen order: id 5 with
        // count 3 and id 7 with count 1.
        Map<Long, ActiveUsageData> uniqueEndUserIds = new HashMap<Long, ActiveUsageData>();
        List<ActiveUsageData> usageReports = new ArrayList<ActiveUsageData>();
        for (ActiveUsageData data : activeUsageDataList) {
            Long endUserId = data.getEndUserId();
            // Records without an id are left to searchActiveUsageEmailsForNullEndUserIds. That
            // keeps the two groupings disjoint.
            if (endUserId == null) {
                continue;
            }
            if (uniqueEndUserIds.containsKey(endUserId)) {
                ActiveUsageData existingRecord = uniqueEndUserIds.get(endUserId);
                existingRecord.setCount(existingRecord.getCount() + 1);
            } else {
                uniqueEndUserIds.put(endUserId, data);
                usageReports.add(data);
                // Resetting to 1 overwrites any earlier count on the record, so running this twice
                // over the same list gives the same counts.
                data.setCount(1);
            }
        }
        return usageReports;
    }

    /**
     * Process the Active Usage Data for EndUser Id that is null by removing the duplicate EndUser Email
     * and then associate the count for each of the unique EndUser Email.
     * @param activeUsageDataList
     * @return List<ActiveUsageData>
     */
    public List<ActiveUsageData> searchActiveUsageEmailsForNullEndUserIds(List<ActiveUsageData> activeUsageDataList) {
        // Only records with a null id are grouped, keyed by the exact, case-sensitive email.
        // HashMap accepts a null key, so all records with a null email fall into a single group.
        Map<String, ActiveUsageData> uniqueEmailsForNullEndUserId = new HashMap<String, ActiveUsageData>();
        List<ActiveUsageData> usageReports = new ArrayList<ActiveUsageData>();
        for (ActiveUsageData data : activeUsageDataList) {
            Long endUserId = data.getEndUserId();
            if (endUserId != null) {
                continue;
            } else {
                String endUserEmail = data.getEndUserEmail();
                if (uniqueEmailsForNullEndUserId.containsKey(endUserEmail)) {
                    ActiveUsageData existingRecord = uniqueEmailsForNullEndUserId.get(endUserEmail);
                    existingRecord.setCount(existingRecord.getCount() + 1);
                } else {
                    uniqueEmailsForNullEndUserId.put(endUserEmail, data);
                    usageReports.add(data);
                    data.setCount(1);
                }
            }
        }
        return usageReports;
    }

    /**
     * Combine the unique Active Usage Data by EndUser Id with the unique Active Usage Data by EndUser Email
     * for records without an EndUser Id.
     * @param activeUsageDataList
     * @return List<ActiveUsageData>
     */
    public List<ActiveUsageData> getUniqueEndUserLogin(List<ActiveUsageData> activeUsageDataList){
        List<ActiveUsageData> uniqueEndUserList = new ArrayList<ActiveUsageData>();
        uniqueEndUserList.addAll(searchActiveUsageEndUserIds(activeUsageDataList));
        // Id groups come first and email groups follow. Both passes change the count field on the
        // input records themselves.
        uniqueEndUserList.addAll(searchActiveUsageEmailsForNullEndUserIds(activeUsageDataList));
        return uniqueEndUserList;
    }

    /**
     * Search the Active Usage Emails for Customer/SuperAdmin. (This is not removing the duplicate EndUser Email Ids)
     * @param usageReport
     * @return
     */
    public List<ActiveUsageData> searchActiveUsageEmails(ActiveUsageReport usageReport) {
        LOGGER.info("ActiveUsageReportHandler searchActiveUsageEmails");
        List<ActiveUsageData> activeUsageDataList = idpApplicationsAuditDao.getActiveUsageEmails(usageReport.getSSOReport());
        for(ActiveUsageData activeUsageData : activeUsageDataList){
            activeUsageData.setActionTimestamp(Utility.convertUTCTimeInLocaleTimestamp(activeUsageData.getActionTimestamp(),Long.valueOf(usageReport.getTimeZoneOffSet())));
        }
        return activeUsageDataList;
    }

    /**
     * Get the count of Active Usage Emails for Customer/SuperAdmin.
     * @param usageReport
     * @return
     */
    public Integer getActiveUsageEmailsCount(ActiveUsageReport usageReport){
        LOGGER.info("ActiveUsageReportHandler getActiveUsageEmailsCount");
        return idpApplicationsAuditDao.getActiveUsageEmailsCount(usageReport.getSSOReport());
    }

    //=============== START : CSV IMPLEMENTATION ========================

    /**
     * Get CSV Report for Download for Customer/SuperAdmin
     * @param usageReport
     * @return
     */
    public ByteArrayInputStream getCsvReportForDownload(ActiveUsageReport usageReport) {
        LOGGER.info("Generating CSV report..");
        ByteArrayInputStream decodedInputCSVReport = null;
        List<ActiveUsageData> generateActiveUsageReportList = new ArrayList<ActiveUsageData>();
        generateActiveUsageReportList = idpApplicationsAuditDao.generateActiveUsageReport(usageReport.getSSOReport());
        generateActiveUsageReportList = Utility.syncWithTimeZoneOffset(generateActiveUsageReportList, usageReport.getTimeZoneOffSet(),ActiveUsageData.class);
        ByteArrayOutputStream outputStream = writeCsv(usageReport,generateActiveUsageReportList);
        // The whole report is built in memory before the stream is returned.
        decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputCSVReport;
    }

    /**
     * Get PDF Report for Download for Customer/SuperAdmin
     * @param usageReport
     * @return
     */
    public ByteArrayInputStream getPdfReportForDownload(ActiveUsageReport usageReport) {
        LOGGER.trace("Generating PDF report..");
        ByteArrayInputStream decodedInputCSVReport = null;
        List<ActiveUsageData> generateActiveUsageReportList = new ArrayList<ActiveUsageData>();
        generateActiveUsageReportList = idpApplicationsAuditDao.generateActiveUsageReport(usageReport.getSSOReport());
        generateActiveUsageReportList = Utility.syncWithTimeZoneOffset(generateActiveUsageReportList, usageReport.getTimeZoneOffSet(),ActiveUsageData.class);
        ByteArrayOutputStream outputStream = writePdf(usageReport, generateActiveUsageReportList);
        decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputCSVReport;
    }

    /**
     * Write and process the List of Active Usage Data in a CSV Format
     * @param usageReport
     * @param generateActiveUsageReportList
     * @return
     */
    public ByteArrayOutputStream writeCsv(ActiveUsageReport usageReport, List<ActiveUsageData> generateActiveUsageReportList) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // No charset is given, so the writer uses the platform default encoding. Fields are
            // quoted, nothing is escaped, and lines end in "\n".
            CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), CSVWriter.DEFAULT_SEPARATOR, CSVWriter.DEFAULT_QUOTE_CHARACTER, CSVWriter.NO_ESCAPE_CHARACTER, "\n");
            // A blank date is printed as "Beginning" or "Current" instead of being left empty.
            String fromDate =  StringUtils.isBlank(usageReport.getFromDate()) ? "Beginning" : usageReport.getFromDate();
            String toDate =  StringUtils.isBlank(usageReport.getToDate()) ? "Current" : usageReport.getToDate();
            String [] header = new String[]{reportTitle,"Report Generation Date: "+Utility.convertTimestampToString(Utility.getCurrentTimestamp()),"From:"+fromDate,"To: "+toDate};
            writer.writeNext(header);
            // A row holding a single empty cell separates the metadata row from the column
            // headers.
            header = new String[]{""};
            writer.writeNext(header);
            List<String> commonHeaders = new ArrayList<String>();
            commonHeaders.add("Company Name");
            // The order of these headers must match the order of the values added to
            // activeDataList below.
            commonHeaders.addAll(Arrays.asList("User Identifier", "Action Type","Action","Application Name", "Status", "Time"));
            String[] currentLine = commonHeaders.toArray(new String[0]);
            writer.writeNext(currentLine);
            for(ActiveUsageData activeUsageData : generateActiveUsageReportList){
                String appName = "";
                // When the app name equals the subtype, ignoring case, the row counts as a plain
                // authentication and the Application Name cell stays empty. Otherwise it counts as
                // Single Sign On. StringUtils treats two nulls as equal here.
                String actionType=  StringUtils.equalsIgnoreCase(activeUsageData.getAppName(),activeUsageData.getActionSubType()) ? "Authentication" : "Single Sign On";
                appName = StringUtils.equalsIgnoreCase(activeUsageData.getAppName(),activeUsageData.getActionSubType()) ? "" : activeUsageData.getAppName();
                String action;
                // The subtype must be non-null, because a switch on a null String throws
                // NullPointerException.
                switch (activeUsageData.getActionSubType()) {
                    case "EXT_SSO":
                        action = "Browser Plugin";
                        break;
                    case "FORM_POST":
                        action = "Form Post";
                        break;
                    case "PWD_LESS":
                        action = "Passwordless";
                        break;
                    case "OAUTH2_CLIENT":
                        action = "OAuth2 Client";
                        break;
                    case "HARDWARE TOKEN":
                        action = "HARDWARE TOKEN";
                        break;
                    case "DISPLAY TOKEN":
                        action = "DISPLAY TOKEN";
                        break;
                    default:
                        String displayName = AuthTypeDisplayUtils.getDisplayNameForAuthType(activeUsageData.getActionSubType());
                        // An auth type with no display name is shown by its raw subtype code.
                        action = displayName.isEmpty() ? activeUsageData.getActionSubType() : displayName;
                        break;
                }
                List<String> activeDataList = new ArrayList<String>();
                activeDataList.add(activeUsageData.getCompanyName());
                activeDataList.add(activeUsageData.getEndUserEmail());
                activeDataList.add(actionType);
                activeDataList.add(action);
                activeDataList.add(appName);
                activeDataList.add(activeUsageData.getStatus());
                activeDataList.add(Utility.convertTimestampToString(activeUsageData.getActionTimestamp()));
                writer.writeNext(activeDataList.toArray(new String[activeDataList.size()]));
            }
            LOGGER.trace("CSV written successfully. Closing the document");
            // Closing flushes the buffered OutputStreamWriter into outputStream. Without it the
            // returned bytes would be empty or cut short.
            writer.close();
        } catch (IOException e) {
            // The error is only logged, and the caller still gets whatever was written up to that
            // point.
            LOGGER.error(e.getMessage(), e);
        }
        return outputStream;
    }

    /**
     * Write and process the List of Active Usage Data in a PDF Format
     * @param usageReport
     * @param generateActiveUsageReportList
     * @return
     */
    public ByteArrayOutputStream writePdf(ActiveUsageReport usageReport, List<ActiveUsageData> generateActiveUsageReportList) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            // create a new document and writer
            Document document = new Document();
            // The writer must be bound to the document before open(), so that all content is
            // written to outputStream.
            PdfWriter.getInstance(document, outputStream);
            // open the document
            document.open();
            LOGGER.info("title: {}", reportTitle);
            pdfHandler.createPdfHeaders(document, "0", reportTitle, reportTitle, keywords, reportTitle);
            // This is the number of raw audit records, not of unique users.
            String msgTitle = "Total Active Usage Count %s".formatted(generateActiveUsageReportList.size());
            pdfHandler.displayUsersWithDate(document, msgTitle, usageReport.getFromDate(), usageReport.getToDate(), usageReport.getUtcId());
            pdfHandler.addTotalActiveUsageToDocument(document,generateActiveUsageReportList);
            // close() completes the PDF. Any exception before this point is logged and swallowed,
            // and the returned bytes may then not be a complete PDF.
            document.close();
            LOGGER.trace("Pdf written successfully.Closing the document");
        } catch (Exception e) {
            LOGGER.error(e.getMessage(), e);
        }
        return outputStream;
    }

    //=============== END : CSV IMPLEMENTATION ========================

    /**
     * Get Important metadata information for a Customer and start/endDates.
     * @param customer
     * @param fromDate
     * @param toDate
     * @return
     */
    public ActiveUsageReport getActiveUsageReportForCustomerByDates(Customer customer, String fromDate, String toDate){
        ActiveUsageReport activeUsageReport = new ActiveUsageReport();
        // A super admin's report spans all of its customers through superAdminId, with an empty
        // customer email. Any other customer is scoped to its own id and email. The time zone
        // offset is not set here.
        if (Role.isSuperAdmin(customer.getCustomerType())) {
            LOGGER.debug("Customer is Super Admin. Adding up usage for all customers of this Super admin");
            activeUsageReport.setSuperAdminId(customer.getId());
            activeUsageReport.setCustomerEmail("");
        } else {
            activeUsageReport.setCustomerId(customer.getId());
            activeUsageReport.setCustomerEmail(customer.getEmail());
        }
        activeUsageReport.setFromDate(fromDate);
        activeUsageReport.setToDate(toDate);
        return  activeUsageReport;
    }

    public IdpApplicationsAuditDao getIdpApplicationsAuditDao() {
        return idpApplicationsAuditDao;
    }

    public void setIdpApplicationsAuditDao(IdpApplicationsAuditDao idpApplicationsAuditDao) {
        this.idpApplicationsAuditDao = idpApplicationsAuditDao;
    }

    public CsvHandler getCsvHandler() {
        return csvHandler;
    }

    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }
}
