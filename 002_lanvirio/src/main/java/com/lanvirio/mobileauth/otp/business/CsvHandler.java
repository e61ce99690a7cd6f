/*
 * Turns customer, license, usage, audit, end-user, group and device-registration records into CSV
 * rows on an opencsv CSVWriter. Most report methods follow one shape: optional title rows with the
 * date range and generation time, a blank row, a header row, then one numbered row per record.
 * Most cells built from record data pass through sanitizeCsvCell first. The batched user, group
 * and mapping exports take a headerFlag and a starting serial number, so one file can be written
 * across several calls with the header only in the first. The only instance state is the
 * form-field mapping handler, which addDetailsUsageSummary needs whenever extra report columns are
 * selected.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.api.dto.AuditResponse;
import com.lanvirio.mobileauth.otp.business.enums.ReportColumn;
import com.lanvirio.mobileauth.otp.business.handler.OtpFormFieldsMappingHandler;
import com.lanvirio.mobileauth.otp.data.dto.ProvisioningAuditReport;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.ExportColumnMetadata;
import com.lanvirio.mobileauth.otp.devicefingerprint.dto.UserDeviceRegistrationWithProfile;
import com.lanvirio.mobileauth.otp.devicefingerprint.service.DeviceRegistrationExportService;
import com.lanvirio.mobileauth.otp.loaders.data.dto.AuditListSearch;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EmailFollowupList;
import com.lanvirio.mobileauth.otp.loaders.data.dto.EmailVerificationDetails;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PaymentPageVisitReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.RadiusAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.Report;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAcctAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.TacacsAuthAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.UserListPageColumns;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCode;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BackupCodeAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLicense;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserGroupDetails;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserDeviceRegistration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;
import com.lanvirio.mobileauth.otp.loaders.utils.AuthTypeDisplayUtils;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import org.apache.commons.collections4.CollectionUtils;
import org.apache.commons.collections4.MapUtils;
import org.apache.commons.lang3.BooleanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Keeps no per-report state. Methods that receive a CSVWriter only append rows to it and never
 * flush or close it. Only writeBulkOperationReportCsv, generateTacacsAcctCsv and
 * generateDeviceRegistrationCsv create and close their own writer over a byte stream.
 */
public class CsvHandler {

    private static final Logger LOGGER = LogManager.getLogger(CsvHandler.class.getName());
    /**
     * Matches a plus sign followed by one to three digits and nothing else.
     * checkNotEmptyPhoneNumber uses it so that a stored value such as "+1" with no further digits
     * is exported as a blank phone cell.
     */
    private static final String PHONE_NUMBER_REGEX = "^\\+\\d{1,3}$";
    /**
     * Cell text for the device-limit column when the limits map exists but has no entry for the
     * user's email.
     */
    private static final String DEFAULT_DEVICE_LIMIT = "Default";
    /**
     * Prefix for the reflective getter names of the numbered custom attributes, as in
     * customAttribute1 up to customAttributeN. It is used both on UserListPageColumns, for the
     * column-selected flags, and on EndUser, for the values.
     */
    private static final String CUSTOM_ATTRIBUTE = "customAttribute";

    /**
     * Injected through the setter below and read only in addDetailsUsageSummary. It must be set
     * before that method is called with a non-blank report-column list, because the code calls it
     * without a null check.
     */
    private OtpFormFieldsMappingHandler otpFormFieldsMappingHandler;

    /**
     * Writes the license-payment report: two title rows, a blank row, a ten-column header, then
     * one row per payment audit in list order. The second title parameter is followed directly by
     * the list size, so a title2 of "Total: " with 12 records renders as "Total: 12".
     */
    public void addCustomerLicenseDetails(CSVWriter writer, OtpReport otpReport,
            List<LicensePaymentAudit> otpDataDbList, String title1, String title2) {
        // A blank fromDate or toDate on the request is shown as "Beginning" or "Current" in the
        // title row instead of an empty range end.
        String fromDate = StringUtils.isNotBlank(otpReport.getFromDate()) ? otpReport.getFromDate() : "Beginning";
        String toDate = StringUtils.isNotBlank(otpReport.getToDate()) ? otpReport.getToDate() : "Current";
        // The single-space cells pad the title row so the titles fall into alternating columns.
        // The generation time here is the raw current timestamp, with no time-zone conversion,
        // unlike the customer reports below.
        String[] header = {" ", title1, " ", title2 + otpDataDbList.size(), " ", "Report Generation Date: " + Utility.getCurrentTimestamp()};
        writer.writeNext(header);
        header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings at " + otpReport.getUtcId()};
        writer.writeNext(header);
        // A one-cell empty row separates the title block from the column header.
        header = new String[]{""};
        writer.writeNext(header);
        LOGGER.debug("Writing Customer License Report to csv");

        // One list is reused first for the header and then as the buffer for each data row. It is
        // cleared after every writeNext, so no cells carry over from one row to the next.
        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Company Name");
        headers.add("Customer Email");
        headers.add("Username");
        headers.add("Amount Paid");
        headers.add("Transaction Date");
        headers.add("No. Of Users");
        headers.add("Payment Plan");
        headers.add("Support Hours Requested");
        headers.add("Description");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
        for (int i = 0; i < otpDataDbList.size(); i++) {
            // The serial number is 1-based, is built from the loop index and not from any record
            // field, and is not passed through sanitizeCsvCell.
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(otpDataDbList.get(i).getCompanyName()));
            headers.add(sanitizeCsvCell(otpDataDbList.get(i).getEmail()));
            // A blank first or last name is replaced by "" so that the concatenation below never
            // produces the text null.
            String firstName = StringUtils.isNotBlank(otpDataDbList.get(i).getFirstName()) ? otpDataDbList.get(i).getFirstName() : "";
            String lastName = StringUtils.isNotBlank(otpDataDbList.get(i).getLastName()) ? otpDataDbList.get(i).getLastName() : "";
            // First and last name are joined with no separator, so "Ana" and "Lee" give "AnaLee",
            // and a missing last name gives just "Ana".
            headers.add(sanitizeCsvCell(firstName + lastName));
            // The amount must be non-null because toString is called on it directly. The leading
            // "$" means sanitizeCsvCell never adds its apostrophe prefix to this cell, even for a
            // negative amount.
            headers.add(sanitizeCsvCell("$" + otpDataDbList.get(i).getAmount().toString()));

            // The audit stores seconds, while convertLongToTimestamp takes milliseconds, so the
            // value is multiplied by 1000 as a long. For example, 1,500 seconds becomes 1,500,000
            // ms before it is formatted.
            headers.add(sanitizeCsvCell(Utility.convertTimestampToString(Utility.convertLongToTimestamp(otpDataDbList.get(i).getTimestampInSeconds().longValue() * 1000L))));
            // String.valueOf turns a null user-unit or support-hour value into the literal text
            // "null" rather than an empty cell.
            headers.add(sanitizeCsvCell(String.valueOf(otpDataDbList.get(i).getUserUnits())));
            headers.add(sanitizeCsvCell(otpDataDbList.get(i).getPaymentPlanDesc()));
            headers.add(sanitizeCsvCell(String.valueOf(otpDataDbList.get(i).getOneTimeSupportHrs())));
            headers.add(sanitizeCsvCell(otpDataDbList.get(i).getDescription()));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes the customer report. It has the same title layout as the license report, except that
     * the range comes from the report's Timestamp fields and the generation time is shifted by the
     * report's time-zone offset.
     */
    public void addCustomerDetails(CSVWriter writer, Report report, List<Customer> customerList, String title1,
            String title2) {
        // A null from or to timestamp is shown as "Beginning" or "Current". Otherwise it is
        // formatted by Utility.convertTimestampToString.
        String fromDate = (report.getFromTimestamp() != null) ? Utility.convertTimestampToString(report.getFromTimestamp()) : "Beginning";
        String toDate = (report.getToTimestamp() != null) ? Utility.convertTimestampToString(report.getToTimestamp()) : "Current";
        // The current time is passed through convertUTCTimeInLocaleTime with the offset taken via
        // Long.valueOf, so the generation time matches the zone named in the note on the next row.
        String[] header = {" ", title1, " ", title2 + customerList.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))};
        writer.writeNext(header);
        header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings at " + report.getUtcId()};
        writer.writeNext(header);
        header = new String[]{""};
        writer.writeNext(header);
        LOGGER.debug("Writing Customer Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Company Name");
        headers.add("Customer");
        headers.add("Email");
        headers.add("Contact Number");
        headers.add("Country");
        headers.add("Area of Interest");
        headers.add("Creation Time");
        headers.add("License Type");
        headers.add("Area of Interest Description");
        headers.add("Hosting Domain");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        // Each customer becomes one eleven-cell row in the same order as the header above. Adding
        // or moving a column means changing both lists together.
        for (int i = 0; i < customerList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(customerList.get(i).getCompanyName()));
            headers.add(sanitizeCsvCell(customerList.get(i).getFname()));
            headers.add(sanitizeCsvCell(customerList.get(i).getEmail()));
            headers.add(sanitizeCsvCell(customerList.get(i).getPhone()));
            headers.add(sanitizeCsvCell(customerList.get(i).getCountry()));
            headers.add(sanitizeCsvCell(customerList.get(i).getAreaOfInterest()));
            // Creation time is formatted by the same utility as the title dates, then sanitized
            // like the text fields.
            headers.add(sanitizeCsvCell(Utility.convertTimestampToString(customerList.get(i).getCreationTime())));
            headers.add(sanitizeCsvCell(customerList.get(i).getLicenseType()));
            headers.add(sanitizeCsvCell(customerList.get(i).getAreaOfInterestDescription()));
            headers.add(sanitizeCsvCell(customerList.get(i).getHostingDomain()));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes the email follow-up report for customers. Each row's Status cell comes from the
     * follow-up list's email map, keyed by the customer's username.
     */
    public void addFollowUpCustomerDetails(CSVWriter writer, Report report, List<Customer> customerList, String title1,
            String title2, EmailFollowupList emailFollowupList) {
        String fromDate = (report.getFromTimestamp() != null) ? Utility.convertTimestampToString(report.getFromTimestamp()) : "Beginning";
        String toDate = (report.getToTimestamp() != null) ? Utility.convertTimestampToString(report.getToTimestamp()) : "Current";
        String[] header = {" ", title1, " ", title2 + customerList.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(report.getTimeZoneOffSet()))};
        writer.writeNext(header);
        header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings at " + report.getUtcId()};
        writer.writeNext(header);
        header = new String[]{""};
        writer.writeNext(header);
        LOGGER.debug("Writing Customer Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Company Name");
        headers.add("Customer");
        headers.add("Email");
        headers.add("Contact Number");
        headers.add("Area of Interest");
        headers.add("Creation Time");
        headers.add("Customer Type");
        headers.add("Status");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
        for (int i = 0; i < customerList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(customerList.get(i).getCompanyName()));
            // First and last name are concatenated with no space, and a null part appears as the
            // text null because Java string concatenation renders null that way.
            headers.add(sanitizeCsvCell(customerList.get(i).getFname() + customerList.get(i).getLname()));
            // The column labelled Email is filled from getUsername, and the same username is the
            // key for the status lookup below.
            headers.add(sanitizeCsvCell(customerList.get(i).getUsername()));
            headers.add(sanitizeCsvCell(customerList.get(i).getPhone()));
            headers.add(sanitizeCsvCell(customerList.get(i).getAreaOfInterest()));
            headers.add(sanitizeCsvCell(Utility.convertTimestampToString(customerList.get(i).getCreationTime())));
            headers.add(sanitizeCsvCell(customerList.get(i).getLicenseType()));
            // The map value is cast to EmailVerificationDetails and dereferenced directly. The
            // email map must therefore hold a non-null entry of that type for every customer's
            // username, or the row fails.
            headers.add(sanitizeCsvCell(((EmailVerificationDetails) emailFollowupList.getEmailMap()
                    .get(customerList.get(i).getUsername())).getStatus()));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes the per-user authentication usage summary. It has one count column per authentication
     * channel and an extra Company Name column only when the current user is a product admin or
     * super admin.
     */
    public void addUsageSummary(CSVWriter writer, List<GenerateOtpAudit> generateUsageReportList, OtpReport otpReport,
            String title1, String title2) {
        // The two title rows are written only when title1 is non-empty and title2 is non-blank.
        // Otherwise the output starts directly with the blank separator row.
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(otpReport.getFromDate()) ? "Beginning" : otpReport.getFromDate();
            String toDate = StringUtils.isBlank(otpReport.getToDate()) ? "Current" : otpReport.getToDate();
            String[] header = {" ", title1, " ", title2 + generateUsageReportList.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(otpReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings in " + otpReport.getUtcId()};
            writer.writeNext(header);
        }
        // The blank separator row is written whether or not the title rows were, so the header is
        // always preceded by one empty line.
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        // The admin check is evaluated once and reused for the header and for every row. This
        // keeps the Company Name column present in both or in neither.
        boolean isAdmin = SecurityHelper.isProductAdminOrSuperAdmin();

        if (isAdmin) {
            headers.add("Company Name");
        }
        // Two header cells are both labelled Email. The first holds the end user's email address
        // and the second, after Total Authentication and SMS, holds the email-channel count.
        headers.add("Email");
        headers.add("Total Authentication");
        headers.add("SMS");
        headers.add("Email");
        headers.add("lanviRio QR Verify");
        headers.add("lanviRio OTP");
        headers.add("lanviRio Push");
        headers.add("Password");
        headers.add("OTP Over Phone Call");
        headers.add("Voice Authentication");
        headers.add("Hardware Token");
        headers.add("SMS/EMAIL");
        headers.add("SMS Link");
        headers.add("Email Link");
        headers.add("Display Token");
        headers.add("LDAP Authentications");
        headers.add("Google Authenticator");
        headers.add("Microsoft Authenticator");
        headers.add("Authy Authenticator");
        headers.add("Magic Link");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        // The serial counter starts at 1 and is incremented only at the end of each row, after
        // writeNext.
        int i = 1;
        for (GenerateOtpAudit usageReport : generateUsageReportList) {
            headers.add(String.valueOf(i));
            if (isAdmin) {
                headers.add(sanitizeCsvCell(usageReport.getCompanyName()));
            }
            headers.add(sanitizeCsvCell(usageReport.getEndUserEmail()));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getTotalAuthenticationCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getSmsCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getEmailCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getMobileAuthenticationCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getSoftTokenCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getPushNotificationCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getPasswordCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getPhoneVerificationCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getVoiceCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getHardwareTokenCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getSmsAndEmailCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getSmsOobCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getEmailOobCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getDisplayTokenCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getLdapAuthCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getGoogleAuthCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getMicrosoftAuthCount())));
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getAuthyAuthCount())));
            // The magic-link count is the only count given an explicit null check, writing 0 in
            // place of null. The other counts go straight through String.valueOf.
            headers.add(sanitizeCsvCell(String.valueOf(usageReport.getMagicLinkCount() != null ? usageReport.getMagicLinkCount().intValue() : 0)));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            i++;
        }
    }

    /**
     * Writes the detailed authentication log. It has nine fixed columns, then any extra columns
     * chosen by the comma-separated index list in the report's reportColumn. The fixed and extra
     * cells are written in the same order for the header and for each row.
     */
    public void addDetailsUsageSummary(CSVWriter writer, OtpReport otpReport,
                                       List<OtpReportData> generateUsageReportList, String title1, String title2) {
        // Unlike addUsageSummary, both titles are checked with isNotEmpty, so a whitespace-only
        // title2 still produces the title rows.
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotEmpty(title2)) {
            String fromDate = StringUtils.isBlank(otpReport.getFromDate()) ? "Beginning" : otpReport.getFromDate();
            String toDate = StringUtils.isBlank(otpReport.getToDate()) ? "Current" : otpReport.getToDate();
            String[] header = {" ", title1, " ", title2 + generateUsageReportList.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(otpReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings at " + otpReport.getUtcId()};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing EndUser Details Usage Report to csv");

        List<String> listToWrite = new ArrayList<>();
        listToWrite.add("S No.");
        listToWrite.add("Company Name");
        listToWrite.add("EndUser Email");
        listToWrite.add("EndUser Name");
        listToWrite.add("Contact Number");
        listToWrite.add("Authentication Type");
        listToWrite.add("Request Time");
        listToWrite.add("Authentication Time");
        listToWrite.add("Authentication Status");
        // The same index-keyed map serves two purposes. First it holds header labels, and then for
        // each row its entries are overwritten with that row's cell values, so the selection code
        // at both points reads identical keys.
        HashMap<Integer, String> columnMap = new HashMap<>();

        // With a blank reportColumn no extra columns appear in the header or in any row. With a
        // value such as "2, 5" the indexes are split on commas and trimmed.
        if (StringUtils.isNotBlank(otpReport.getReportColumn())) {
            String[] columns = otpReport.getReportColumn().split(",");
            columnMap.put(1, "EndUser Enrolled");
            columnMap.put(2, "EndUser Company");
            columnMap.put(3, "EndUser Website");
            columnMap.put(4, "EndUser Comment");
            // The customer's form-field mapping supplies custom labels for the twenty additional
            // fields (keys 5 to 24). Keys 1 to 4 always carry the fixed end-user labels set above.
            OtpFormAdditionalFieldsMapping formFields = otpFormFieldsMappingHandler
                    .getAdditionalFormFieldsMapping(otpReport.getCustomerId());
            // For each additional field, an empty configured label falls back to "Extra Field N".
            // So a mapping whose field 1 is "Department" and field 2 is empty yields the labels
            // "Department" and "Extra Field 2".
            if (formFields != null) {
                if (StringUtils.isEmpty(formFields.getAdditionalField1())) {
                    columnMap.put(5, "Extra Field 1");
                } else {
                    columnMap.put(5, formFields.getAdditionalField1());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField2())) {
                    columnMap.put(6, "Extra Field 2");

                } else {
                    columnMap.put(6, formFields.getAdditionalField2());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField3())) {
                    columnMap.put(7, "Extra Field 3");
                } else {
                    columnMap.put(7, formFields.getAdditionalField3());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField4())) {
                    columnMap.put(8, "Extra Field 4");
                } else {
                    columnMap.put(8, formFields.getAdditionalField4());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField5())) {
                    columnMap.put(9, "Extra Field 5");
                } else {
                    columnMap.put(9, formFields.getAdditionalField5());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField6())) {
                    columnMap.put(10, "Extra Field 6");
                } else {
                    columnMap.put(10, formFields.getAdditionalField6());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField7())) {
                    columnMap.put(11, "Extra Field 7");
                } else {
                    columnMap.put(11, formFields.getAdditionalField7());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField8())) {
                    columnMap.put(12, "Extra Field 8");
                } else {
                    columnMap.put(12, formFields.getAdditionalField8());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField9())) {
                    columnMap.put(13, "Extra Field 9");
                } else {
                    columnMap.put(13, formFields.getAdditionalField9());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField10())) {
                    columnMap.put(14, "Extra Field 10");
                } else {
                    columnMap.put(14, formFields.getAdditionalField10());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField11())) {
                    columnMap.put(15, "Extra Field 11");
                } else {
                    columnMap.put(15, formFields.getAdditionalField11());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField12())) {
                    columnMap.put(16, "Extra Field 12");
                } else {
                    columnMap.put(16, formFields.getAdditionalField12());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField13())) {
                    columnMap.put(17, "Extra Field 13");
                } else {
                    columnMap.put(17, formFields.getAdditionalField13());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField14())) {
                    columnMap.put(18, "Extra Field 14");
                } else {
                    columnMap.put(18, formFields.getAdditionalField14());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField15())) {
                    columnMap.put(19, "Extra Field 15");
                } else {
                    columnMap.put(19, formFields.getAdditionalField15());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField16())) {
                    columnMap.put(20, "Extra Field 16");
                } else {
                    columnMap.put(20, formFields.getAdditionalField16());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField17())) {
                    columnMap.put(21, "Extra Field 17");
                } else {
                    columnMap.put(21, formFields.getAdditionalField17());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField18())) {
                    columnMap.put(22, "Extra Field 18");
                } else {
                    columnMap.put(22, formFields.getAdditionalField18());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField19())) {
                    columnMap.put(23, "Extra Field 19");
                } else {
                    columnMap.put(23, formFields.getAdditionalField19());
                }
                if (StringUtils.isEmpty(formFields.getAdditionalField20())) {
                    columnMap.put(24, "Extra Field 20");
                } else {
                    columnMap.put(24, formFields.getAdditionalField20());
                }
            } else {
                // Without any mapping for the customer, all twenty additional fields get the
                // generic "Extra Field N" labels.
                columnMap.put(5, "Extra Field 1");
                columnMap.put(6, "Extra Field 2");
                columnMap.put(7, "Extra Field 3");
                columnMap.put(8, "Extra Field 4");
                columnMap.put(9, "Extra Field 5");
                columnMap.put(10, "Extra Field 6");
                columnMap.put(11, "Extra Field 7");
                columnMap.put(12, "Extra Field 8");
                columnMap.put(13, "Extra Field 9");
                columnMap.put(14, "Extra Field 10");
                columnMap.put(15, "Extra Field 11");
                columnMap.put(16, "Extra Field 12");
                columnMap.put(17, "Extra Field 13");
                columnMap.put(18, "Extra Field 14");
                columnMap.put(19, "Extra Field 15");
                columnMap.put(20, "Extra Field 16");
                columnMap.put(21, "Extra Field 17");
                columnMap.put(22, "Extra Field 18");
                columnMap.put(23, "Extra Field 19");
                columnMap.put(24, "Extra Field 20");
            }
            // Key 25, the User Type column, exists only when the report's customer id is 0.
            // Selecting index 25 for any other customer finds no entry in the map.
            if (otpReport.getCustomerId() == 0) {
                columnMap.put(25, "User Type");
            }
            // Each selected index is looked up in order. With reportColumn "2,5" and field 1
            // labelled "Department", the header gains "EndUser Company" then "Department". A
            // non-numeric entry makes Integer.valueOf throw NumberFormatException, and an index
            // with no key adds a null cell.
            for (String col : columns) {
                listToWrite.add(columnMap.get(Integer.valueOf(col.trim())));
            }
        }
        // The header row is complete here: nine fixed labels plus the selected extra labels. The
        // list is then cleared to serve as the row buffer.
        writer.writeNext(listToWrite.toArray(new String[listToWrite.size()]));
        listToWrite.clear();

        int i = 1;
        for (OtpReportData usageReport : generateUsageReportList) {
            listToWrite.add(String.valueOf(i));
            listToWrite.add(sanitizeCsvCell(usageReport.getCompanyName()));
            listToWrite.add(sanitizeCsvCell(usageReport.getEmail()));
            listToWrite.add(sanitizeCsvCell(usageReport.getEndUserName()));
            listToWrite.add(sanitizeCsvCell(usageReport.getPhone()));
            // The stored delivery type is translated to its display name before sanitizing, so the
            // cell holds the label rather than the internal code.
            listToWrite.add(sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(usageReport.getDeliveryType())));
            listToWrite.add(sanitizeCsvCell(usageReport.getFromDate()));
            listToWrite.add(sanitizeCsvCell(usageReport.getToDate()));
            // A null validation flag becomes "" before String.valueOf, so the cell is empty rather
            // than the text null.
            listToWrite.add(sanitizeCsvCell(String.valueOf(usageReport.getOtpValidated() == null ? ""
                    : usageReport.getOtpValidated())));

            // The index list is split again for every row. Because it is the same string as in the
            // header pass, each row's extra cells line up with the extra header labels.
            if (StringUtils.isNotBlank(otpReport.getReportColumn())) {
                String[] columns = otpReport.getReportColumn().split(",");
                // These puts replace the header labels stored under the same keys, so after the
                // first row the map holds only data values. Every label was already written in the
                // header row.
                columnMap.put(1, sanitizeCsvCell(String.valueOf(usageReport.getIsUserEnrolled() == null ? ""
                        : usageReport.getIsUserEnrolled())));
                columnMap.put(2, sanitizeCsvCell(usageReport.getEndUserCompany()));
                columnMap.put(3, sanitizeCsvCell(usageReport.getEndUserWebsite()));
                columnMap.put(4, sanitizeCsvCell(usageReport.getEndUserComment()));
                columnMap.put(5, sanitizeCsvCell(usageReport.getAdditionalField1()));
                columnMap.put(6, sanitizeCsvCell(usageReport.getAdditionalField2()));
                columnMap.put(7, sanitizeCsvCell(usageReport.getAdditionalField3()));
                columnMap.put(8, sanitizeCsvCell(usageReport.getAdditionalField4()));
                columnMap.put(9, sanitizeCsvCell(usageReport.getAdditionalField5()));
                columnMap.put(10, sanitizeCsvCell(usageReport.getAdditionalField6()));
                columnMap.put(11, sanitizeCsvCell(usageReport.getAdditionalField7()));
                columnMap.put(12, sanitizeCsvCell(usageReport.getAdditionalField8()));
                columnMap.put(13, sanitizeCsvCell(usageReport.getAdditionalField9()));
                columnMap.put(14, sanitizeCsvCell(usageReport.getAdditionalField10()));
                columnMap.put(15, sanitizeCsvCell(usageReport.getAdditionalField11()));
                columnMap.put(16, sanitizeCsvCell(usageReport.getAdditionalField12()));
                columnMap.put(17, sanitizeCsvCell(usageReport.getAdditionalField13()));
                columnMap.put(18, sanitizeCsvCell(usageReport.getAdditionalField14()));
                columnMap.put(19, sanitizeCsvCell(usageReport.getAdditionalField15()));
                columnMap.put(20, sanitizeCsvCell(usageReport.getAdditionalField16()));
                columnMap.put(21, sanitizeCsvCell(usageReport.getAdditionalField17()));
                columnMap.put(22, sanitizeCsvCell(usageReport.getAdditionalField18()));
                columnMap.put(23, sanitizeCsvCell(usageReport.getAdditionalField19()));
                columnMap.put(24, sanitizeCsvCell(usageReport.getAdditionalField20()));
                // The User Type value is filled only when the report's customer id is 0, matching
                // the header rule for key 25.
                if (otpReport.getCustomerId() == 0) {
                    String licenseType = "";
                    // License type maps to three outcomes: exactly "DEMO" stays "DEMO", any other
                    // non-blank value becomes "PREMIUM", and a blank or null value leaves the cell
                    // empty. For example, "TRIAL" is shown as "PREMIUM".
                    if (StringUtils.isNotBlank(usageReport.getLicenseType())
                            && usageReport.getLicenseType().equals("DEMO")) {
                        licenseType = "DEMO";
                    } else if (StringUtils.isNotBlank(usageReport.getLicenseType())) {
                        licenseType = "PREMIUM";
                    }
                    columnMap.put(25, licenseType);
                }
                // Selected values are appended in the order given in reportColumn, the same order
                // used for the header labels.
                for (String col : columns) {
                    listToWrite.add(columnMap.get(Integer.valueOf(col.trim())));
                }
            }
            writer.writeNext(listToWrite.toArray(new String[listToWrite.size()]));
            listToWrite.clear();
            i++;
        }
    }

    /**
     * Writes backup codes under a one-row summary. Despite its name, title1 is the total number of
     * codes and is written as the second cell of that row; no date-range rows or blank line are
     * written.
     */
    public void addBackupCodes(CSVWriter writer, List<BackupCode> backupCode, long title1) {
        LOGGER.debug("addBackupCodes in CsvHandler");
        String[] header = {"Total Number of Codes:", String.valueOf(title1)};

        writer.writeNext(header);
        LOGGER.debug("Writing Backup Code to csv.");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Static Code");
        headers.add("Is Expired");
        headers.add("Creation Time");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        for (int i = 0; i < backupCode.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(backupCode.get(i).getCode()));
            // getExpired and getCreatedDttm are dereferenced directly, so every code must have
            // both values set.
            headers.add(sanitizeCsvCell(backupCode.get(i).getExpired().toString()));
            headers.add(sanitizeCsvCell(backupCode.get(i).getCreatedDttm().toString()));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes backup-code audit entries with no title rows: a header, then one nine-cell row per
     * audit in list order.
     */
    public void addBackupCodesAudit(CSVWriter writer, List<BackupCodeAudit> backupCodeAuditList) {
        LOGGER.debug("backupCodeAuditList in CsvHandler");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Customer Email");
        headers.add("Company Name");
        headers.add("Static Code");
        headers.add("Host Name");
        headers.add("Request Type");
        headers.add("Status");
        headers.add("Status Message");
        headers.add("Creation Time");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        for (int i = 0; i < backupCodeAuditList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getCustomerEmail()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getCompany()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getCode()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getHostname()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getRequestType()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getStatus()));
            headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getStatusMessage()));
            // A missing creation time becomes an empty cell instead of failing, unlike
            // addBackupCodes.
            if (backupCodeAuditList.get(i).getCreatedDttm() != null) {
                headers.add(sanitizeCsvCell(backupCodeAuditList.get(i).getCreatedDttm().toString()));
            } else {
                headers.add("");
            }
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes the expiry-notification audit with no title rows, one seven-cell row per
     * notification.
     */
    public void addNotificationAudit(CSVWriter writer, List<ExpiryNotificationAudit> expiryNotificationAuditList) {
        LOGGER.debug("addNotificationAudit in CsvHandler for expiry");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Customer Email");
        headers.add("Area of Interest");
        headers.add("Payment Plan");
        headers.add("Notification Type");
        headers.add("Notification Sent On");
        headers.add("Status");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        for (int i = 0; i < expiryNotificationAuditList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getEmail()));
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getAreaOfInterest()));
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getPaymentPlanName()));
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getNotificationType()));
            // The sent time is dereferenced with toString, so every notification must carry a
            // non-null sent timestamp.
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getNotificationSentDttm().toString()));
            headers.add(sanitizeCsvCell(expiryNotificationAuditList.get(i).getStatus()));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes the free-trial report from license records. Premium status is looked up per customer
     * id in customerLicenseMap, not read from the license itself.
     */
    public void addFreeTrialReport(CSVWriter writer, List<CustomerLicense> customerLicenseList,
            Map<Long, String> customerLicenseMap, Report report) {
        String fromDate = StringUtils.isBlank(report.getFromDate()) ? "Beginning" : report.getFromDate();
        String toDate = StringUtils.isBlank(report.getToDate()) ? "Current" : report.getToDate();
        // This title layout has no leading padding cells and puts the total count in its own cell,
        // unlike the title2+size style of the earlier reports.
        String[] header = {"Report: Free Trial Users", "", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(report.getTimeZoneOffSet())), "", "Total Customers: " + customerLicenseList.size()};
        writer.writeNext(header);
        header = new String[]{"From:" + fromDate, "", "To: " + toDate, "", "Note: All Timings at " + report.getUtcId()};
        writer.writeNext(header);
        header = new String[]{""};
        writer.writeNext(header);
        String[] currentLine = new String[]{"SNo.", "Company Name", "Customer Email", "Plugin Name",
                "Trial Start Date", "Trial Expired", "Updated To Premium", "No. Of Instances", "No. Of Users",
                "Multisite Request"};
        writer.writeNext(currentLine);

        for (int i = 0; i < customerLicenseList.size(); i++) {
            // A customer id missing from the map gives a null license, which the check below
            // treats as not premium.
            String license = customerLicenseMap.get(customerLicenseList.get(i).getCustomerId());
            String isPremium = "No";
            // "Yes" only when the mapped license equals PREMIUM ignoring case. A null, blank or
            // any other value gives "No".
            if (StringUtils.isNotBlank(license) && license.equalsIgnoreCase("PREMIUM")) {
                isPremium = "Yes";
            }
            String licensePurchaseDate = Utility
                    .convertTimestampToString(customerLicenseList.get(i).getLicensePurchaseDate());
            // A null expired flag is written as "FALSE", and a non-null one through
            // String.valueOf.
            String licenseExpired = (customerLicenseList.get(i).getLicenseExpired() != null)
                    ? String.valueOf(customerLicenseList.get(i).getLicenseExpired())
                    : "FALSE";
            // A null instance count is written as "None" here, while the earlier instance cell in
            // the row uses String.valueOf directly and so shows the text null.
            String noOfUsers = customerLicenseList.get(i).getInstances() != null
                    ? String.valueOf(customerLicenseList.get(i).getInstances())
                    : "None";
            String isMultisite = customerLicenseList.get(i).getIsMultisitePlanRequested() != null
                    ? String.valueOf(customerLicenseList.get(i).getIsMultisitePlanRequested())
                    : "FALSE";
            // A fresh array is built for each row, so earlier rows already passed to writeNext are
            // never changed.
            currentLine = new String[]{String.valueOf(i + 1),
                    sanitizeCsvCell(customerLicenseList.get(i).getCompanyName()),
                    sanitizeCsvCell(customerLicenseList.get(i).getUsername()),
                    sanitizeCsvCell(customerLicenseList.get(i).getLicensePlanName()),
                    sanitizeCsvCell(licensePurchaseDate), sanitizeCsvCell(licenseExpired),
                    sanitizeCsvCell(isPremium), sanitizeCsvCell(String.valueOf(customerLicenseList.get(i).getInstances())),
                    sanitizeCsvCell(noOfUsers),
                    sanitizeCsvCell(isMultisite)};
            writer.writeNext(currentLine);
        }
    }

    /**
     * Writes the low-transaction report, listing remaining SMS and email balances and the last
     * alert time for each license.
     */
    public void addTransactionReport(CSVWriter writer, List<CustomerLicense> customerLicenseList, Report report) {
        String fromDate = StringUtils.isBlank(report.getFromDate()) ? "Beginning" : report.getFromDate();
        String toDate = StringUtils.isBlank(report.getToDate()) ? "Current" : report.getToDate();
        String[] header = {"Report: Customer Low Transaction", "", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(report.getTimeZoneOffSet())), "", "Total Customers: " + customerLicenseList.size()};
        writer.writeNext(header);
        header = new String[]{"From:" + fromDate, "", "To: " + toDate, "", "Note: All Timings at " + report.getUtcId()};
        writer.writeNext(header);
        header = new String[]{""};
        writer.writeNext(header);
        String[] currentLine = new String[]{"SNo.", "Company Name", "Customer Email", "Area Of Interest",
                "SMS Remaining", "Email Remaining", "Last Alert Email Sent"};
        writer.writeNext(currentLine);
        for (int i = 0; i < customerLicenseList.size(); i++) {
            // Balances default to "N/A", so a license without an SMS or email balance shows that
            // text instead of null or 0.
            String smsRemaining = "N/A";
            String emailRemainig = "N/A";
            if (customerLicenseList.get(i).getSmsRemaining() != null) {
                smsRemaining = String.valueOf(customerLicenseList.get(i).getSmsRemaining());
            }
            if (customerLicenseList.get(i).getEmailRemaining() != null) {
                emailRemainig = String.valueOf(customerLicenseList.get(i).getEmailRemaining());
            }
            currentLine = new String[]{String.valueOf(i + 1),
                    sanitizeCsvCell(customerLicenseList.get(i).getCompanyName()),
                    sanitizeCsvCell(customerLicenseList.get(i).getUsername()),
                    sanitizeCsvCell(customerLicenseList.get(i).getAreaOfInterest()), sanitizeCsvCell(smsRemaining),
                    sanitizeCsvCell(emailRemainig),
                    sanitizeCsvCell(Utility.convertTimestampToString(customerLicenseList.get(i).getLastAlertEmailSentDttm()))};
            writer.writeNext(currentLine);
        }
    }

    /**
     * Writes the payment-page visitor report, one row per visit. The license, last payment, visit
     * count and status cells are joined in from the four lookup maps by customer id or email.
     */
    public void addPaymentPageVisitorsReport(CSVWriter writer, PaymentPageVisitReport paymentPageVisitReport,
            List<PaymentPageVisitAudit> paymentPageVisitAuditList,
            Map<String, List<PaymentPageVisitAudit>> paymentPageVisitForCustomersMap,
            Map<Long, String> customerLicenceMap, Map<Long, String> licensePaymentAuditMap,
            Map<String, String> emailStatusMap) {
        String fromDate = StringUtils.isBlank(paymentPageVisitReport.getFromDate()) ? "Beginning"
                : paymentPageVisitReport.getFromDate();
        String toDate = StringUtils.isBlank(paymentPageVisitReport.getToDate()) ? "Current"
                : paymentPageVisitReport.getToDate();
        String[] header = {"Report: Payment Page Vistors", "",
                "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(),
                        Long.valueOf(paymentPageVisitReport.getTimeZoneOffSet())),
                "", "Total Visitors: " + paymentPageVisitAuditList.size()};
        writer.writeNext(header);
        header = new String[]{"From:" + fromDate, "", "To: " + toDate, "",
                "Note: All Timings at " + paymentPageVisitReport.getUtcId()};
        writer.writeNext(header);
        header = new String[]{""};
        writer.writeNext(header);
        String[] currentLine = new String[]{"SNo.", "Company Name", "Customer Email", "Area Of Interest", "License",
                "Last Payment Time", "Time Of Visit", "No. Of Attempts", "Status", "Hosting Domain"};
        writer.writeNext(currentLine);
        LOGGER.debug("Headers added successfully.");
        for (int i = 0; i < paymentPageVisitAuditList.size(); i++) {
            Long customerId = paymentPageVisitAuditList.get(i).getCustomerId();
            String companyName = paymentPageVisitAuditList.get(i).getCompany();
            String customerEmail = paymentPageVisitAuditList.get(i).getCustomerEmail();
            String areaOfInterest = paymentPageVisitAuditList.get(i).getAreaOfInterest();
            // The license is looked up by the visit's customer id and then normalised to exactly
            // "PREMIUM" or "FREE".
            String licenseType = customerLicenceMap.get(customerId);
            String hostingDomain = paymentPageVisitAuditList.get(i).getHostingDomain();
            String lastPaymentTime = "N/A";
            // StringUtils.equalsIgnoreCase accepts null, so a customer missing from the map is
            // shown as "FREE" with "N/A" as the last payment time.
            if (StringUtils.equalsIgnoreCase(licenseType, "PREMIUM")) {
                licenseType = "PREMIUM";
                // For premium customers the last payment time comes from licensePaymentAuditMap.
                // If that map has no entry the cell stays null, since sanitizeCsvCell returns null
                // unchanged.
                lastPaymentTime = licensePaymentAuditMap.get(customerId);
            } else {
                licenseType = "FREE";
            }
            String timeOfVisit = Utility.convertTimestampToString(paymentPageVisitAuditList.get(i).getTimeOfVisit());
            // The attempts count is the size of the visit list stored under the visitor's email.
            // Every email in the audit list must have an entry in paymentPageVisitForCustomersMap,
            // or size() is called on null.
            String noOfVisits = String.valueOf(paymentPageVisitForCustomersMap.get(customerEmail).size());
            // A missing or blank status for the email becomes an empty cell.
            String status = StringUtils.isNotBlank(emailStatusMap.get(customerEmail)) ? emailStatusMap.get(customerEmail)
                    : "";
            currentLine = new String[]{String.valueOf(i + 1), sanitizeCsvCell(companyName),
                    sanitizeCsvCell(customerEmail), sanitizeCsvCell(areaOfInterest), sanitizeCsvCell(licenseType),
                    sanitizeCsvCell(lastPaymentTime), sanitizeCsvCell(timeOfVisit), sanitizeCsvCell(noOfVisits),
                    sanitizeCsvCell(status), sanitizeCsvCell(hostingDomain)};
            writer.writeNext(currentLine);
        }
    }

    /**
     * The only way the form-field handler is set. addDetailsUsageSummary depends on it being
     * called first.
     */
    public void setOtpFormFieldsMappingHandler(OtpFormFieldsMappingHandler otpFormFieldsMappingHandler) {
        this.otpFormFieldsMappingHandler = otpFormFieldsMappingHandler;
    }

    /**
     * Writes the group list with its attributes to the CSV.
     *
     * @param writer        the CSV writer
     * @param userGroupList the list of user groups
     * @param attributesList the list of attributes
     */
    @Deprecated
    public void writeGroupsList(CSVWriter writer, List<UserGroup> userGroupList, List<String> attributesList) {
        // Writes a one-cell title row before the header, with no date-range rows or blank
        // separator.
        String[] header = {"Report: Groups List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Group Name");
        // Header columns after Group Name come straight from attributesList, in list order and
        // unsanitized.
        for (int i = 0; i < attributesList.size(); i++) {
            headers.add(attributesList.get(i));
        }
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        // Embedded double quotes are doubled before each value is handed to the writer, so a value
        // of He said "hi" arrives as He said ""hi"".
        String doubleQuote = "\"";
        String doubleDoubleQuotes = "\"\"";
        for (int i = 0; i < userGroupList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(userGroupList.get(i).getGroupName()));
            try {
                // Attributes are read reflectively by the names groupAttribute1 to
                // groupAttribute50, so every row gets up to fifty attribute cells whatever the
                // size of attributesList.
                int counter = 1;
                while (counter < 51) {
                    // The getter result is cast to String. A non-String return or a failing
                    // reflective call raises an exception that ends the attribute loop for this
                    // group.
                    String value = (String) Utility.invokeGetter(userGroupList.get(i), "groupAttribute" + counter);
                    value = StringUtils.isBlank(value) ? "" : value.replace(doubleQuote, doubleDoubleQuotes);
                    headers.add(sanitizeCsvCell(value));
                    counter++;
                }
            } catch (Exception e) {
                // When any attribute read fails, one blank cell is appended and the remaining
                // attributes for that group are skipped. The row is still written with whatever
                // cells were gathered before the failure.
                headers.add(""); // Adding blank as forced condition
            }
            LOGGER.debug("CSV Row data for group - {}", headers);
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();

        }
    }

    /**
     * Writes end user list to CSV file with various columns.
     *
     * @param writer                    The CSV writer
     * @param endUserList               The list of end users
     * @param attributesList            The list of attributes
     * @param userGroupList             The map of user groups (email to list of group names)
     * @param customerIdMap             The map of customer IDs to Customer objects
     */
    @Deprecated
    public void writeUsersList(CSVWriter writer, List<EndUser> endUserList, List<String> attributesList,
            Map<String, List<String>> userGroupList, Map<Long, Customer> customerIdMap) {
        // Starts the user list with a one-cell title row. The optional customer and group header
        // cells depend on the same conditions used later when the rows are built.
        String[] header = {"Report: Users List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Email");
        headers.add("Name");
        headers.add("Phone Number");
        headers.add("Second Factor");
        headers.add("User Activation Status");
        headers.add("Creation Date");
        headers.add("Last Updated");
        headers.add("last Verified");
        // The two customer columns appear in the header only for a non-empty customer map. Each
        // row then adds two cells under the same MapUtils test, keeping the counts aligned.
        if (MapUtils.isNotEmpty(customerIdMap)) {
            headers.add("Customer Email");
            headers.add("Company Name");
        }
        if (userGroupList != null) {
            headers.add("Groups");
        }
        for (int i = 0; i < attributesList.size(); i++) {
            headers.add(attributesList.get(i));
        }
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        // Serial numbers restart at 1 for every call, so this deprecated writer cannot continue
        // numbering across batches.
        Long serialNo = 1L;
        for (EndUser enduser : endUserList) {
            Long currentSerialNo = serialNo;
            serialNo++;
            headers.add(String.valueOf(currentSerialNo));
            headers.add(sanitizeCsvCell(enduser.getUsername()));
            headers.add(sanitizeCsvCell(enduser.getPrimaryEmail()));
            // Names are joined with one space, so "Ana" and "Lee" give "Ana Lee", while a null
            // part is rendered as the text null.
            headers.add(sanitizeCsvCell(enduser.getFname() + " " + enduser.getLname()));
            // A phone that is empty, whitespace-only or only a short plus-prefixed code is
            // exported as an empty cell, for example "+44" becomes "".
            headers.add(BooleanUtils.isTrue(checkNotEmptyPhoneNumber(enduser.getPrimaryPhone())) ? sanitizeCsvCell(enduser.getPrimaryPhone())
                    : "");
            // The second-factor code is converted to its display name before sanitizing.
            headers.add(sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(enduser.getSecondFactorAuthType())));
            // The activation column is "yes" only when the IdP flag is Boolean.TRUE. Both false
            // and null give "no".
            headers.add(BooleanUtils.isTrue(enduser.getIdpEnabled()) ? "yes" : "no");
            headers.add(enduser.getCreationDttm() != null ? sanitizeCsvCell(enduser.getCreationDttm().toString()) : "");
            headers.add(enduser.getLastUpdatedDttm() != null ? sanitizeCsvCell(enduser.getLastUpdatedDttm().toString()) : "");
            headers.add(enduser.getLastVerifiedDttm() != null ? sanitizeCsvCell(enduser.getLastVerifiedDttm().toString()) : "");

            // A user whose customer id is not in the non-empty map gets two empty cells, so the
            // row keeps its width.
            if (MapUtils.isNotEmpty(customerIdMap)) {
                if (customerIdMap.containsKey(enduser.getCustomerId())) {
                    headers.add(sanitizeCsvCell(customerIdMap.get(enduser.getCustomerId()).getEmail()));
                    headers.add(sanitizeCsvCell(customerIdMap.get(enduser.getCustomerId()).getCompanyName()));
                } else {
                    headers.add("");
                    headers.add("");
                }

            }

            // A user's groups are joined with ";". A user absent from the map, or a null map, gets
            // an empty cell.
            if ((userGroupList != null) && (userGroupList.get(enduser.getPrimaryEmail()) != null)) {
                List<String> groups = userGroupList.get(enduser.getPrimaryEmail());

                headers.add(sanitizeCsvCell(getStringFromList(groups, ";")));
            } else {
                headers.add("");
            }
            // The twenty custom attributes are written in fixed order from 1 to 20, with blank
            // values shown as empty cells.
            if (StringUtils.isNotBlank(enduser.getCustomAttribute1())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute1()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute2())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute2()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute3())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute3()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute4())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute4()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute5())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute5()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute6())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute6()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute7())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute7()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute8())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute8()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute9())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute9()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute10())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute10()));
            } else {
                headers.add("");
            }

            if (StringUtils.isNotBlank(enduser.getCustomAttribute11())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute11()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute12())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute12()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute13())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute13()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute14())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute14()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute15())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute15()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute16())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute16()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute17())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute17()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute18())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute18()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute19())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute19()));
            } else {
                headers.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute20())) {
                headers.add(sanitizeCsvCell(enduser.getCustomAttribute20()));
            } else {
                headers.add("");
            }


            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes end user list to CSV file with specified columns only.
     *
     * @param writer                    The CSV writer
     * @param endUserList               The list of end users
     * @param attributesList            The list of attributes
     * @param userListPageColumns       The columns to include in the report
     * @param endUserEmailAndProfilesLimitMap The map of end user emails to profile limits
     * @param userGroupsNameList        The map of user groups (email to list of group names)
     */
    @Deprecated
    public void writeUsersListSelectedColumns(CSVWriter writer, List<EndUser> endUserList, List<String> attributesList,
            UserListPageColumns userListPageColumns, Map<String, Integer> endUserEmailAndProfilesLimitMap,
            Map<String, List<String>> userGroupsNameList) {

        // LinkedHashMap keeps insertion order, so the header columns come out in exactly the order
        // that writeUserValuesInCSVSelectedColumns appends values. The two sequences must be
        // changed together.
        Map<String, Boolean> columnMap = new LinkedHashMap<>();
        columnMap.put("Username", BooleanUtils.isTrue(userListPageColumns.getUsername()));
        columnMap.put("Email", BooleanUtils.isTrue(userListPageColumns.getEmail()));
        columnMap.put("Name", BooleanUtils.isTrue(userListPageColumns.getEndUserName()));
        columnMap.put("First Name", BooleanUtils.isTrue(userListPageColumns.getFname()));
        columnMap.put("Last Name", BooleanUtils.isTrue(userListPageColumns.getLname()));
        columnMap.put("GUID", BooleanUtils.isTrue(userListPageColumns.getGuid()));
        columnMap.put("Phone", BooleanUtils.isTrue(userListPageColumns.getPhone()));
        columnMap.put("Second Factor Type", BooleanUtils.isTrue(userListPageColumns.getSecondFactorAuthType()));
        columnMap.put("Creation Date", BooleanUtils.isTrue(userListPageColumns.getCreationDttm()));
        columnMap.put("Last Modified Date", BooleanUtils.isTrue(userListPageColumns.getLastUpdatedDttm()));
        columnMap.put("Last Verified Date", BooleanUtils.isTrue(userListPageColumns.getLastVerifiedDttm()));
        columnMap.put("Device Limit", BooleanUtils.isTrue(userListPageColumns.getDeviceLimit()));
        columnMap.put("User Role", BooleanUtils.isTrue(userListPageColumns.getRole()));
        columnMap.put("Source Type", BooleanUtils.isTrue(userListPageColumns.getSourceType()));
        columnMap.put("Source Identifier", BooleanUtils.isTrue(userListPageColumns.getSourceIdentifier()));
        columnMap.put("Password Expiry Date", BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm()));
        columnMap.put("Groups", BooleanUtils.isTrue(userListPageColumns.getGroup()));
        columnMap.put("Last Logged in Dttm", BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()));
        // Each custom attribute's selection flag is read reflectively from customAttributeN on the
        // columns object, with N being the 1-based position in attributesList. A null or missing
        // flag counts as not selected.
        for (int i = 0; i < attributesList.size(); i++) {
            String getterMethodName = CUSTOM_ATTRIBUTE.concat(String.valueOf(i + 1));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumns, getterMethodName);
            columnMap.put(attributesList.get(i), BooleanUtils.isTrue((Boolean) userListPageColumnsValue));
        }

        List<String> headers = new ArrayList<String>();
        headers.add("S No.");

        // Only selected columns reach the header. The first cell is always the serial-number
        // label.
        for (Map.Entry<String, Boolean> entry : columnMap.entrySet()) {
            if (entry.getValue()) {
                headers.add(entry.getKey());
            }
        }

        writer.writeNext(headers.toArray(new String[headers.size()]));
        // The body is written by a separate method that applies the same selection flags in the
        // same order.
        writeUserValuesInCSVSelectedColumns(writer, endUserList, attributesList, userListPageColumns,
                endUserEmailAndProfilesLimitMap, userGroupsNameList);
    }

    /**
     * Writes one row per user containing only the selected columns. Every add call checks its own
     * flag, so the values line up with the header built from the same flags.
     */
    @Deprecated
    void writeUserValuesInCSVSelectedColumns(CSVWriter writer, List<EndUser> endUserList, List<String> attributesList, UserListPageColumns userListPageColumns, Map<String, Integer> endUserEmailAndProfilesLimitMap, Map<String, List<String>> userGroupsNameList) {
        // Numbering always starts at 1 here. The batched variant below takes a starting number
        // instead.
        Long serialNo = 1L;
        for (EndUser enduser : endUserList) {
            List<String> values = new ArrayList<>();
            Long currentSerialNo = serialNo;
            serialNo++;
            values.add(String.valueOf(currentSerialNo));
            // The order of these calls must mirror the columnMap insertion order in the header
            // method. Swapping two of them would shift values under the wrong headers.
            addValue(BooleanUtils.isTrue(userListPageColumns.getUsername()),
                    enduser.getUsername(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getEmail()),
                    enduser.getPrimaryEmail(), values);
            addFullNameValue(BooleanUtils.isTrue(userListPageColumns.getEndUserName()),
                    enduser.getFname(), enduser.getLname(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getFname()),
                    enduser.getFname(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLname()),
                    enduser.getLname(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getGuid()),
                    enduser.getGuid(), values);
            addPhoneValue(BooleanUtils.isTrue(userListPageColumns.getPhone()),
                    enduser.getPrimaryPhone(), values);
            // Here the second-factor type is written as the stored value, not through
            // AuthTypeDisplayUtils.
            addValue(BooleanUtils.isTrue(userListPageColumns.getSecondFactorAuthType()),
                    enduser.getSecondFactorAuthType(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getCreationDttm()),
                    enduser.getCreationDttm(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastUpdatedDttm()),
                    enduser.getLastUpdatedDttm(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastVerifiedDttm()),
                    enduser.getLastVerifiedDttm(), values);
            // The device-limit cell is looked up by the user's primary email.
            addDeviceLimitValue(BooleanUtils.isTrue(userListPageColumns.getDeviceLimit()),
                    endUserEmailAndProfilesLimitMap, enduser.getPrimaryEmail(), values);
            // The role name is resolved even when the role column is not selected, and is then
            // discarded by addValue.
            String role = getRoleName(enduser.getRole());
            addValue(BooleanUtils.isTrue(userListPageColumns.getRole()), role, values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getSourceType()), enduser.getSourceType(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getSourceIdentifier()),
                    enduser.getSourceIdentifier(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm()),
                    enduser.getPasswordExpiryDate(), values);
            addGroupValue(BooleanUtils.isTrue(userListPageColumns.getGroup()),
                    userGroupsNameList, enduser.getPrimaryEmail(), values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()),
                    enduser.getLastSuccessfulLogin(), values);
            // Custom attribute values are read by reflection from the user with the same
            // customAttributeN name as the selection flag, and null values become empty cells.
            for (String attribute : attributesList) {
                // The position is found with indexOf, so two equal attribute names both resolve to
                // the first position and read the same attribute.
                String attrIndex = String.valueOf(attributesList.indexOf(attribute) + 1);
                String getterMethodNameForColumn = CUSTOM_ATTRIBUTE.concat(attrIndex);
                Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumns, getterMethodNameForColumn);
                if (BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) {
                    String getterMethodName = CUSTOM_ATTRIBUTE.concat(attrIndex);
                    Object attributeValue = Utility.invokeGetter(enduser, getterMethodName);
                    values.add(attributeValue != null ? sanitizeCsvCell(attributeValue.toString()) : "");
                }
            }
            writer.writeNext(values.toArray(new String[values.size()]));
        }
    }

    /**
     * Appends the sanitized value, or "" for null, only when its column is selected. Unselected
     * columns add nothing, which keeps row width equal to header width.
     */
    private void addValue(boolean isSelectedForExport, String valueToBeAdded, List<String> values) {
        if (isSelectedForExport) {
            values.add(valueToBeAdded != null ? sanitizeCsvCell(valueToBeAdded) : "");
        }
    }

    /**
     * Timestamp overload. The value is written through Timestamp.toString, not through the report
     * date formatter.
     */
    private void addValue(boolean isSelectedForExport, Timestamp valueToBeAdded, List<String> values) {
        if (isSelectedForExport) {
            values.add(valueToBeAdded != null ? sanitizeCsvCell(valueToBeAdded.toString()) : "");
        }
    }

    /**
     * Sanitizes each part separately, then joins them with a space. "Ana" and null give "Ana "
     * with a trailing space, and two nulls give a single space.
     */
    private void addFullNameValue(boolean isSelectedForExport, String firstValue, String secondValue, List<String> values) {
        if (isSelectedForExport) {
            List<String> name = new ArrayList<>();
            name.add(firstValue != null ? sanitizeCsvCell(firstValue) : "");
            name.add(secondValue != null ? sanitizeCsvCell(secondValue) : "");
            values.add(StringUtils.join(name, " "));
        }
    }

    /**
     * Applies the same empty-phone rule as the full user lists, writing "" for numbers rejected by
     * checkNotEmptyPhoneNumber.
     */
    private void addPhoneValue(boolean isSelectedForExport, String phone, List<String> values) {
        if (isSelectedForExport) {
            values.add(BooleanUtils.isTrue(checkNotEmptyPhoneNumber(phone)) ? sanitizeCsvCell(phone) : "");
        }
    }

    /**
     * A null map gives an empty cell. A map without the user's email gives "Default", and a mapped
     * number such as 3 gives "3".
     */
    private void addDeviceLimitValue(boolean isSelectedForExport, Map<String, Integer> endUserEmailAndProfilesLimitMap, String userEmail, List<String> values) {
        if (isSelectedForExport) {
            if (endUserEmailAndProfilesLimitMap != null) {
                values.add(endUserEmailAndProfilesLimitMap.get(userEmail) != null
                        ? sanitizeCsvCell(String.valueOf(endUserEmailAndProfilesLimitMap.get(userEmail)))
                        : DEFAULT_DEVICE_LIMIT);
            } else {
                values.add("");
            }
        }
    }

    /**
     * Returns "" for a null role. If the lower-cased role appears in Role.getDefaultRoleList, the
     * enum constant is looked up by the role as given and its display name is returned; otherwise
     * the raw role text is returned.
     */
    private String getRoleName(String role) {
        if (role == null) {
            return "";
        }
        return Role.getDefaultRoleList().contains(role.toLowerCase()) ? (Role.valueOf(role)).getRoleName() : role;
    }

    /**
     * Joins the user's groups with ";", so ["Admins","Ops"] gives "Admins;Ops". A null map or a
     * user with no entry gives "".
     */
    private void addGroupValue(boolean isSelectedForExport, Map<String, List<String>> userGroupsNameList, String userEmail, List<String> values) {
        if (isSelectedForExport) {
            if ((userGroupsNameList != null) && (userGroupsNameList.get(userEmail) != null)) {
                List<String> groups = userGroupsNameList.get(userEmail);
                values.add(sanitizeCsvCell(getStringFromList(groups, ";")));
            } else {
                values.add("");
            }
        }
    }

    /**
     * True only for a value that is non-empty, not all whitespace, and not just a plus sign with
     * one to three digits. For example, "   " and "+91" are false, and "+91 98765" is true.
     */
    private boolean checkNotEmptyPhoneNumber(String phoneNumber) {
        return StringUtils.isNotEmpty(phoneNumber) && !StringUtils.trim(phoneNumber).isEmpty()
                && !phoneNumber.trim().matches(PHONE_NUMBER_REGEX);
    }

    /**
     * Joins with the given delimiter through String.join, which requires a non-null list. Callers
     * check for null before calling.
     */
    private String getStringFromList(List<String> groups, String delimiter) {
        String stringValue = String.join(delimiter, groups);
        return stringValue;
    }

    /**
     * Writes user-to-group mappings with one row per distinct email rather than one row per
     * mapping entry.
     */
    @Deprecated
    public void writeUserGroupsMappingList(CSVWriter writer, List<EndUserGroupDetails> userGroupList) {
        String[] header = {"Report: User Group Mapping List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Group Name");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
        // Mapping entries are grouped by primary email. Two entries for the same email with groups
        // G1 and G2 collapse into a single row listing both.
        HashMap<String, List<String>> newUserGroupList = new HashMap<String, List<String>>();

        for (int i = 0; i < userGroupList.size(); i++) {
            String current_user_email = userGroupList.get(i).getPrimaryEmail();
            newUserGroupList.computeIfAbsent(current_user_email, k -> new ArrayList<String>());
            newUserGroupList.get(current_user_email).add(userGroupList.get(i).getGroupName());
        }
        int srno = 1;
        // Rows come out in HashMap iteration order, not in the order of the input list.
        for (String userEmail : newUserGroupList.keySet()) {
            headers.add(String.valueOf(srno));
            headers.add(sanitizeCsvCell(userEmail));
            // Group names are joined with "," here, while the user-list exports use ";".
            headers.add(sanitizeCsvCell(StringUtils.join(newUserGroupList.get(userEmail), ",")));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            srno++;
        }
    }

    /**
     * Writes a title row and a three-column header, then one row per username and password pair
     * from the map in HashMap iteration order.
     */
    public void writePasswordCSVFile(CSVWriter writer, HashMap<String, String> passMap) {
        String[] header = {"Passwords for Uploaded Users"};
        writer.writeNext(header);

        // The same three-element array is reused for every row. This works because writeNext
        // renders the cells as soon as it is called.
        String[] header2 = new String[3];
        header2[0] = "S No.";
        header2[1] = "Username";
        header2[2] = "Password";

        writer.writeNext(header2);
        int i = 0;

        // The raw Map.Entry type means key and value are used as Object. toString is called on
        // both, so every key and value must be non-null.
        for (Map.Entry e : passMap.entrySet()) {
            i++;
            header2[0] = (String.valueOf(i));
            header2[1] = sanitizeCsvCell(e.getKey().toString());
            header2[2] = sanitizeCsvCell(e.getValue().toString());
            writer.writeNext(header2);
        }
    }

    /**
     * Writes the RADIUS audit report with fourteen columns. Titles are controlled by the same
     * title1/title2 rule as addUsageSummary.
     */
    public void addRadiusAuditSummary(CSVWriter writer, List<RadiusAudit> radiusAudits,
            RadiusAuditReport radiusAuditReport, String title1, String title2) {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(radiusAuditReport.getFromDate()) ? "Beginning" : radiusAuditReport.getFromDate();
            String toDate = StringUtils.isBlank(radiusAuditReport.getToDate()) ? "Current" : radiusAuditReport.getToDate();
            // The generation time starts from getCurrentTimestampInUTC, not getCurrentTimestamp,
            // before the offset conversion.
            String[] header = {" ", title1, " ", title2 + radiusAudits.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(), Long.valueOf(radiusAuditReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings in " + radiusAuditReport.getUtcId()};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Application Name");
        headers.add("Request Type");
        headers.add("Request Attributes");
        headers.add("Vendor Name");
        headers.add("Status");
        headers.add("Authentication Method");
        headers.add("Message");
        headers.add("Request Code");
        headers.add("Source IP");
        headers.add("Framed IP");
        headers.add("Creation Time");
        headers.add("Last Updated");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        int i = 1;
        for (RadiusAudit radiusAudit : radiusAudits) {
            headers.add(String.valueOf(i));
            // The username goes straight to sanitizeCsvCell, so null stays null. The other fields
            // pass through String.valueOf, where a null becomes the text "null".
            headers.add(sanitizeCsvCell(radiusAudit.getUserName()));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getApplicationName())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getRequestType())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getRadiusRequestAttrs())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getVendorName())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getStatus())));
            // Only the authentication method is translated to a display name, and only after
            // String.valueOf, so a null method is looked up as the string "null".
            headers.add(sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(String.valueOf(radiusAudit.getAuthenticationMethod()))));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getMessage())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getRequestCode())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getSourceIp())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getFramedIp())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getCreationDttm())));
            headers.add(sanitizeCsvCell(String.valueOf(radiusAudit.getLastUpdatedDttm())));

            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            i++;
        }
    }

    /**
     * Writes the admin audit log. Its title block has no time-zone conversion and no timing note.
     */
    public void addAdminAuditSummary(CSVWriter writer, List<AuditResponse> auditDataList, String title1, String title2,
            AuditListSearch auditListSearch) {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(auditListSearch.getFromDate()) ? "Beginning"
                    : auditListSearch.getFromDate();
            String toDate = StringUtils.isBlank(auditListSearch.getToDate()) ? "Current"
                    : auditListSearch.getToDate();
            // The generation date is the unconverted current timestamp, because the search object
            // supplies no offset.
            String[] header = {" ", title1, " ", title2 + auditDataList.size(), " ",
                    "Report Generation Date: " + Utility.getCurrentTimestamp()};
            writer.writeNext(header);
            // The second title row ends with a padding cell instead of the time-zone note used
            // elsewhere.
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " "};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Log Id");
        headers.add("Actor");
        headers.add("Target");
        headers.add("Status");
        headers.add("Display Message");
        headers.add("Client IP");
        headers.add("Created Dttm");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        for (int i = 0; i < auditDataList.size(); i++) {
            headers.add(String.valueOf(i + 1));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getLogId())));
            // Actor and target are dereferenced before String.valueOf, so each audit entry needs
            // both set, although their identifiers may be null.
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getActor().getIdentifier())));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getTarget().getIdentifier())));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getStatus())));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getDisplayMessage())));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getClientIp())));
            headers.add(sanitizeCsvCell(String.valueOf(auditDataList.get(i).getCreatedDttm())));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes provisioning transaction audits, one eight-cell row per transaction, with the common
     * title block.
     */
    public void addProvisioningAuditSummary(CSVWriter writer, List<ProvisioningTransactionsAudit> provisioningAudit,
            ProvisioningAuditReport provisioningAuditReport, String title1, String title2) {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(provisioningAuditReport.getFromDate()) ? "Beginning" : provisioningAuditReport.getFromDate();
            String toDate = StringUtils.isBlank(provisioningAuditReport.getToDate()) ? "Current" : provisioningAuditReport.getToDate();
            String[] header = {" ", title1, " ", title2 + provisioningAudit.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(), Long.valueOf(provisioningAuditReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings in " + provisioningAuditReport.getUtcId()};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Application Name");
        headers.add("Resource Identifier");
        headers.add("Resource Type");
        headers.add("Action Type");
        headers.add("Status");
        headers.add("Status Description");
        headers.add("Creation Date");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        int i = 1;
        for (ProvisioningTransactionsAudit provAuditData : provisioningAudit) {
            headers.add(String.valueOf(i));
            headers.add(sanitizeCsvCell(provAuditData.getAppName()));
            headers.add(sanitizeCsvCell(provAuditData.getResourceIdentifier()));
            headers.add(sanitizeCsvCell(provAuditData.getResourceType()));
            headers.add(sanitizeCsvCell(provAuditData.getActionType()));
            headers.add(sanitizeCsvCell(provAuditData.getStatus()));
            headers.add(sanitizeCsvCell(provAuditData.getStatusDescription()));
            // The creation time is written through String.valueOf, so a missing time shows as the
            // text null.
            headers.add(sanitizeCsvCell(String.valueOf(provAuditData.getCreatedDttm())));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            i++;
        }
    }

    /**
     * Writes the TACACS audit report. It has the RADIUS layout plus the requested and granted
     * privilege columns.
     */
    public void addTacacsAuditSummary(CSVWriter writer, List<TacacsAudit> tacacsAudits,
            TacacsAuditReport tacacsAuditReport, String title1, String title2) {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(tacacsAuditReport.getFromDate()) ? "Beginning" : tacacsAuditReport.getFromDate();
            String toDate = StringUtils.isBlank(tacacsAuditReport.getToDate()) ? "Current" : tacacsAuditReport.getToDate();
            String[] header = {" ", title1, " ", title2 + tacacsAudits.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(), Long.valueOf(tacacsAuditReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings in " + tacacsAuditReport.getUtcId()};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Application Name");
        headers.add("Request Type");
        headers.add("Request Attributes");
        headers.add("Vendor Name");
        headers.add("Privilege Requested");
        headers.add("Privilege Granted");
        headers.add("Status");
        headers.add("Authentication Method");
        headers.add("Message");
        headers.add("Request Code");
        headers.add("Source IP");
        headers.add("Framed IP");
        headers.add("Creation Time");
        headers.add("Last Updated");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        int i = 1;
        for (TacacsAudit tacacsAudit : tacacsAudits) {
            headers.add(String.valueOf(i));
            headers.add(sanitizeCsvCell(tacacsAudit.getUserName()));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getApplicationName())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getRequestType())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getTacacsRequestAttrs())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getVendorName())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getAskedPrivilege())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getAllowedPrivilege())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getStatus())));
            // Unlike the RADIUS report, the authentication method is written as its raw value
            // without a display-name lookup.
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getAuthenticationMethod())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getMessage())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getRequestCode())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getSourceIp())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getFramedIp())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getCreationDttm())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAudit.getLastUpdatedDttm())));

            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            i++;
        }
    }

    /**
     * Writes TACACS accounting audits. It is the one summary writer that emits no blank separator
     * row, so the header follows the title rows, or starts the output when there are no titles.
     */
    public void addTacacsAcctAuditSummary(CSVWriter writer, List<TacacsAcctAudit> tacacsAcctAuditList,
            TacacsAcctAuditReport tacacsAcctAuditReport, String title1, String title2) throws Exception {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotEmpty(title2)) {
            // defaultIfBlank replaces a null, empty or whitespace-only date with the fallback
            // text. The cast to String matches its generic return type.
            String fromDate = (String) StringUtils.defaultIfBlank(tacacsAcctAuditReport.getFromDate(), "Beginning");
            String toDate = (String) StringUtils.defaultIfBlank(tacacsAcctAuditReport.getToDate(), "Current");
            String[] header = {" ", title1, " ", title2 + tacacsAcctAuditList.size(), " ",
                    "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(),
                            Long.valueOf(tacacsAcctAuditReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ",
                    "Note: All Timings in " + tacacsAcctAuditReport.getUtcId()};
            writer.writeNext(header);
        }

        LOGGER.debug("Writing Customer Usage Report to csv");

        // The header is built in one expression and then written. The list is cleared and reused
        // as the row buffer inside the lambda.
        List<String> headers = new ArrayList<String>(Arrays.asList("S No.", "Username", "Vendor Name", "Session ID",
                "Status", "Source IP", "Framed IP", "Creation Time", "Last Updated"));
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        // A lambda cannot change a local int, so the serial counter is an AtomicInteger.
        // getAndIncrement yields 1, 2, 3 and so on in list order.
        AtomicInteger index = new AtomicInteger(1);
        // forEach runs sequentially on the caller's thread, which the shared headers buffer relies
        // on, since each row fills the buffer, writes it and clears it before the next.
        tacacsAcctAuditList
                .forEach(tacacsAcctAudit -> {
                    headers.add(String.valueOf(index.getAndIncrement()));
                    headers.add(sanitizeCsvCell(tacacsAcctAudit.getUserName()));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getVendorName())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getSessionId())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getStatus())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getSourceIp())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getFramedIp())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getCreationDttm())));
                    headers.add(sanitizeCsvCell(String.valueOf(tacacsAcctAudit.getLastUpdatedDttm())));
                    writer.writeNext(headers.toArray(new String[headers.size()]));
                    headers.clear();
                });
    }

    /**
     * Writes TACACS authorization audits with service, command and privilege columns, using the
     * same title rule as the other audit reports.
     */
    public void addTacacsAuthAuditSummary(CSVWriter writer, List<TacacsAuthAudit> tacacsAuthAudits,
            TacacsAuthAuditReport tacacsAuthAuditReport, String title1, String title2) {
        if (StringUtils.isNotEmpty(title1) && StringUtils.isNotBlank(title2)) {
            String fromDate = StringUtils.isBlank(tacacsAuthAuditReport.getFromDate()) ? "Beginning" : tacacsAuthAuditReport.getFromDate();
            String toDate = StringUtils.isBlank(tacacsAuthAuditReport.getToDate()) ? "Current" : tacacsAuthAuditReport.getToDate();
            String[] header = {" ", title1, " ", title2 + tacacsAuthAudits.size(), " ", "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(), Long.valueOf(tacacsAuthAuditReport.getTimeZoneOffSet()))};
            writer.writeNext(header);
            header = new String[]{" ", "From:" + fromDate, " ", "To: " + toDate, " ", "Note: All Timings in " + tacacsAuthAuditReport.getUtcId()};
            writer.writeNext(header);
        }
        String[] header = {""};
        writer.writeNext(header);

        LOGGER.debug("Writing Customer Usage Report to csv");

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Request Type");
        headers.add("Vendor Name");
        headers.add("Service");
        headers.add("Command");
        headers.add("Privilege Requested");
        headers.add("Privilege Granted");
        headers.add("Status");
        headers.add("Message");
        headers.add("Request Code");
        headers.add("Source IP");
        headers.add("Framed IP");
        headers.add("Creation Time");
        headers.add("Last Updated");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        int i = 1;
        for (TacacsAuthAudit tacacsAuthAudit : tacacsAuthAudits) {
            headers.add(String.valueOf(i));
            headers.add(sanitizeCsvCell(tacacsAuthAudit.getUserName()));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getRequestType())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getVendorName())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getService())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getCommand())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getAskedPrivilege())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getAllowedPrivilege())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getStatus())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getMessage())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getRequestCode())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getSourceIp())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getFramedIp())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getCreationDttm())));
            headers.add(sanitizeCsvCell(String.valueOf(tacacsAuthAudit.getLastUpdatedDttm())));

            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
            i++;
        }
    }

    /**
     * Builds a complete bulk-operation report into the given stream with a writer it creates
     * itself, and always closes that writer when done.
     */
    public void writeBulkOperationReportCsv(ByteArrayOutputStream outputStream, BulkOperationReport bulkOperationReport, List<BulkOperationThreadsDto> bulkOperationThreadsList) {


        LOGGER.trace("writeBulkOperationReportCsv write Csv started");
        CSVWriter writer = null;
        try {
            // The OutputStreamWriter has no explicit charset, so the platform default encoding
            // applies. Cells use a comma separator, double-quote quoting, no escape character and
            // "\n" line endings.
            writer = new CSVWriter(new OutputStreamWriter(outputStream),',', '"','\0',"\n");
            String fromDate = StringUtils.isBlank(bulkOperationReport.getFromDate()) ? "Beginning" : bulkOperationReport.getFromDate();
            String toDate = StringUtils.isBlank(bulkOperationReport.getToDate()) ? "Current" : bulkOperationReport.getToDate();
            // The whole title, generation time and date range share a single row of four cells.
            String[] header = {"Report: Bulk Process" , "Report Generation Date: " + Utility.convertTimestampToString(Utility.getCurrentTimestampInUTC()), "From:" + fromDate , "To: " + toDate };
            writer.writeNext(header);
            header = new String[]{""};
            writer.writeNext(header);
            String[] currentLine = new String[]{"Process Type","Size","Status","Message","Time"};
            writer.writeNext(currentLine);
            for (int i = 0; i < bulkOperationThreadsList.size(); i++) {
                // The operation size and creation time are dereferenced with toString, so each
                // thread entry must have both set.
                currentLine = new String[]{sanitizeCsvCell(bulkOperationThreadsList.get(i).getOperationType()),
                        sanitizeCsvCell(bulkOperationThreadsList.get(i).getOperationSize().toString()),
                        sanitizeCsvCell(bulkOperationThreadsList.get(i).getOperationStatus()),
                        sanitizeCsvCell(bulkOperationThreadsList.get(i).getStatusMessage()),
                        sanitizeCsvCell(bulkOperationThreadsList.get(i).getCreatedDttm().toString())};
                writer.writeNext(currentLine);
            }
            LOGGER.debug("CSV written successfully, closing the stream");
        } catch (Exception e) {
            // Any failure is logged and not rethrown, so the caller receives whatever bytes
            // reached the stream before the error.
            LOGGER.error(e);
        }
        finally {
            // Closing the writer flushes buffered characters into the byte stream. Closing a
            // ByteArrayOutputStream has no effect, so its contents remain readable afterwards.
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                    LOGGER.error(e);
                }
            }
        }
    }
    /**
     * Returns a new list with every element passed through sanitizeCsvCell, leaving the input
     * untouched. A null or empty input yields a new empty list.
     */
    public List<String> sanitizeCsvList(List<String> originalList) {
        List<String> sanitizedList = new ArrayList<>();
        if (originalList == null || originalList.isEmpty()) {
            return sanitizedList;
        }

        for (String cell : originalList) {
            sanitizedList.add(sanitizeCsvCell(cell));
        }

        return sanitizedList;
    }

    /**
     * Prefixes an apostrophe to any non-blank cell whose first character is =, +, - or @, so
     * spreadsheet programs show it as text instead of evaluating it as a formula. For example,
     * "=SUM(A1)" becomes "'=SUM(A1)". Null, empty and blank cells are returned unchanged.
     */
    public String sanitizeCsvCell(String cell) {
        // Pattern.matches must match the whole string, and ".*" does not cross line breaks, so the
        // test applies to cells whose text after the first character has no line terminator.
        if (StringUtils.isNotBlank(cell) && Pattern.matches("^[=\\+\\-@].*", cell)) {
            cell = "'" + cell;
        }

        return cell;
    }

    /**
     * Renders the TACACS accounting report into a new byte array stream and returns it, rethrowing
     * any failure wrapped in a plain Exception.
     */
    public ByteArrayOutputStream generateTacacsAcctCsv(List<TacacsAcctAudit> tacacsAcctAuditList,
            TacacsAcctAuditReport tacacsAcctAuditReport, String title1, String title2) throws Exception {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // try-with-resources closes the writer before the stream is returned. This flushes the
        // OutputStreamWriter's buffered characters, without which the returned bytes could be
        // incomplete.
        try (CSVWriter writer = new CSVWriter(
                new OutputStreamWriter(baos),
                CSVWriter.DEFAULT_SEPARATOR,
                CSVWriter.DEFAULT_QUOTE_CHARACTER,
                CSVWriter.NO_ESCAPE_CHARACTER,
                CSVWriter.DEFAULT_LINE_END)) {
            addTacacsAcctAuditSummary(writer, tacacsAcctAuditList, tacacsAcctAuditReport, title1, title2);
        } catch (Exception e) {
            throw new Exception(e);
        }
        return baos;
    }

    /**
     * Writes one batch of the customer-admin user export. The caller passes headerFlag true only
     * for the first batch and supplies the serial number that continues from the previous batch.
     */
    public void writeEndUserCsvReportByCustomerAdmin(CSVWriter writer, List<EndUser> endUserList,
            List<String> attributesList, UserListPageColumns userListPageColumns,
            Map<String, Integer> endUserEmailAndProfilesLimitMap, Map<String, List<String>> userGroupsNameList,
            boolean headerFlag, Long serialNo) throws IOException {
        // Only the first batch should write the header, or it would reappear between batches of
        // rows.
        if (headerFlag) {
            writeEndUserCsvHeaderByCustomerAdmin(writer, attributesList, userListPageColumns);
        }
        writeEndUserCsvBodyByCustomerAdmin(writer, endUserList, attributesList, userListPageColumns,
                endUserEmailAndProfilesLimitMap, userGroupsNameList, serialNo);

    }

    /**
     * Writes one batch of the super-admin user export: a fixed set of columns, optional customer
     * and group columns, and all custom attributes.
     */
    public void writeEndUserCsvReportByBySuperAdmin(CSVWriter writer, List<EndUser> endUserList,
            List<String> attributesList, Map<String, List<String>> userGroupList, Map<Long, Customer> customerIdMap,
            boolean headerFlag, Long serialNo) throws IOException {

        // The title row and header are written only when headerFlag is set. The body numbering
        // starts from serialNo and the updated value is not returned, so the next batch should
        // start at serialNo plus the size of endUserList.
        if (headerFlag) {
            writeEndUserCsvHeaderBySuperAdmin(writer, attributesList, userGroupList, customerIdMap);
        }
        writeEndUserCsvBodyBySuperAdmin(writer, endUserList, attributesList, userGroupList, customerIdMap, serialNo);
    }

    /**
     * Writes the CSV header for End User report based on selected columns.
     * The header includes S.No followed by selected column names and custom attributes.
     *
     * @param writer              The CSVWriter instance
     * @param attributesList      List of custom attribute names
     * @param userListPageColumns Configuration object indicating which columns are selected for export
     */
    private void writeEndUserCsvHeaderByCustomerAdmin(CSVWriter writer, List<String> attributesList,
            UserListPageColumns userListPageColumns) {

        // Same ordered selection as writeUsersListSelectedColumns, but with labels taken from the
        // ReportColumn enum. The order must match the value order in
        // writeEndUserCsvBodyByCustomerAdmin.
        Map<String, Boolean> columnMap = new LinkedHashMap<>();
        columnMap.put(ReportColumn.USERNAME.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getUsername()));
        columnMap.put(ReportColumn.EMAIL.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getEmail()));
        columnMap.put(ReportColumn.NAME.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getEndUserName()));
        columnMap.put(ReportColumn.FIRST_NAME.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getFname()));
        columnMap.put(ReportColumn.LAST_NAME.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getLname()));
        columnMap.put(ReportColumn.GUID.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getGuid()));
        columnMap.put(ReportColumn.PHONE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getPhone()));
        columnMap.put(ReportColumn.SECOND_FACTOR_TYPE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getSecondFactorAuthType()));
        columnMap.put(ReportColumn.CREATION_DATE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getCreationDttm()));
        columnMap.put(ReportColumn.LAST_MODIFIED_DATE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getLastUpdatedDttm()));
        columnMap.put(ReportColumn.LAST_VERIFIED_DATE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getLastVerifiedDttm()));
        columnMap.put(ReportColumn.DEVICE_LIMIT.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getDeviceLimit()));
        columnMap.put(ReportColumn.USER_ROLE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getRole()));
        columnMap.put(ReportColumn.SOURCE_TYPE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getSourceType()));
        columnMap.put(ReportColumn.SOURCE_IDENTIFIER.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getSourceIdentifier()));
        columnMap.put(ReportColumn.PASSWORD_EXPIRY_DATE.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm()));
        columnMap.put(ReportColumn.GROUPS.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getGroup()));
        columnMap.put(ReportColumn.LAST_LOGGED_IN_DTTM.getDisplayName(), BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()));

        // Custom attribute flags are read reflectively by position, so attributesList must be
        // ordered to match customAttribute1, customAttribute2 and so on.
        for (int i = 0; i < attributesList.size(); i++) {
            String getterMethodName = CUSTOM_ATTRIBUTE.concat(String.valueOf(i + 1));
            Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumns, getterMethodName);
            columnMap.put(attributesList.get(i), BooleanUtils.isTrue((Boolean) userListPageColumnsValue));
        }

        List<String> headers = new ArrayList<String>();
        // The serial-number column is always first and unconditional, matching the unconditional
        // serial cell in each body row.
        headers.add(ReportColumn.S_NO.getDisplayName());

        for (Map.Entry<String, Boolean> entry : columnMap.entrySet()) {
            if (entry.getValue()) {
                headers.add(entry.getKey());
            }
        }
        writer.writeNext(headers.toArray(new String[headers.size()]));

    }

    /**
     * Writes the title row and fixed header for the super-admin export. The customer and group
     * columns are added under the same conditions the body uses.
     */
    private void writeEndUserCsvHeaderBySuperAdmin(CSVWriter writer, List<String> attributesList,
            Map<String, List<String>> userGroupList, Map<Long, Customer> customerIdMap) {
        String[] header = {"Report: Users List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add(ReportColumn.S_NO.getDisplayName());
        headers.add(ReportColumn.USERNAME.getDisplayName());
        headers.add(ReportColumn.EMAIL.getDisplayName());
        headers.add(ReportColumn.NAME.getDisplayName());
        headers.add(ReportColumn.PHONE.getDisplayName());
        headers.add(ReportColumn.SECOND_FACTOR_TYPE.getDisplayName());
        headers.add(ReportColumn.USER_ACTIVATION_STATUS.getDisplayName());
        headers.add(ReportColumn.CREATION_DATE.getDisplayName());
        headers.add(ReportColumn.LAST_MODIFIED_DATE.getDisplayName());
        headers.add(ReportColumn.LAST_VERIFIED_DATE.getDisplayName());
        if (MapUtils.isNotEmpty(customerIdMap)) {
            headers.add(ReportColumn.CUSTOMER_EMAIL.getDisplayName());
            headers.add(ReportColumn.COMPANY_NAME.getDisplayName());
        }
        if (userGroupList != null) {
            headers.add(ReportColumn.GROUPS.getDisplayName());
        }
        for (int i = 0; i < attributesList.size(); i++) {
            headers.add(attributesList.get(i));
        }
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
    }

    /**
     * Writes the body of the End User CSV report. Iterates through the end user
     * list and writes
     * selected columns and custom attributes for each user.
     *
     * @param writer                        The CSVWriter instance
     * @param endUserList                   List of end users to export
     * @param attributesList                List of custom attribute names
     * @param userListPageColumns           Configuration for column selection
     * @param endUserEmailAndProfilesLimitMap Map of user emails to their device profile
     *                                      limits
     * @param userGroupsNameList            Map of user emails to their group names
     * @param serialNo                      Starting serial number for the first user
     */
    private void writeEndUserCsvBodyByCustomerAdmin(CSVWriter writer,
            List<EndUser> endUserList, List<String> attributesList, UserListPageColumns userListPageColumns,
            Map<String, Integer> endUserEmailAndProfilesLimitMap, Map<String, List<String>> userGroupsNameList,
    		Long serialNo) {
        // Each user gets a fresh value list. Its width follows the selected flags, so it matches
        // the header written by the first batch.
        for (EndUser enduser : endUserList) {
            List<String> values = new ArrayList<String>();
            // The Long parameter is incremented locally and never returned, so the caller's own
            // copy of serialNo is unchanged after the call.
            Long currentSerialNo = serialNo;
            serialNo++;
            values.add(String.valueOf(currentSerialNo));
            addValue(BooleanUtils.isTrue(userListPageColumns.getUsername()),
                    enduser.getUsername(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getEmail()),
                    enduser.getPrimaryEmail(),
                    values);
            addFullNameValue(BooleanUtils.isTrue(userListPageColumns.getEndUserName()),
                    enduser.getFname(),
                    enduser.getLname(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getFname()),
                    enduser.getFname(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLname()),
                    enduser.getLname(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getGuid()),
                    enduser.getGuid(),
                    values);
            addPhoneValue(BooleanUtils.isTrue(userListPageColumns.getPhone()),
                    enduser.getPrimaryPhone(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getSecondFactorAuthType()),
                    enduser.getSecondFactorAuthType(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getCreationDttm()),
                    enduser.getCreationDttm(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastUpdatedDttm()),
                    enduser.getLastUpdatedDttm(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastVerifiedDttm()),
                    enduser.getLastVerifiedDttm(),
                    values);
            addDeviceLimitValue(BooleanUtils.isTrue(userListPageColumns.getDeviceLimit()),
                    endUserEmailAndProfilesLimitMap,
                    enduser.getPrimaryEmail(),
                    values);
            // The role is resolved for every user, even when the role column is unselected.
            String role = getRoleName(enduser.getRole());
            addValue(BooleanUtils.isTrue(userListPageColumns.getRole()), role, values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getSourceType()),
                    enduser.getSourceType(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getSourceIdentifier()),
                    enduser.getSourceIdentifier(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getPasswordExpiryDttm()),
                    enduser.getPasswordExpiryDate(),
                    values);
            addGroupValue(BooleanUtils.isTrue(userListPageColumns.getGroup()),
                    userGroupsNameList,
                    enduser.getPrimaryEmail(),
                    values);
            addValue(BooleanUtils.isTrue(userListPageColumns.getLastLoggedInDttm()),
                    enduser.getLastSuccessfulLogin(),
                    values);
            // Selection and value both use the customAttributeN getter name at the attribute's
            // position. As in the deprecated writer, indexOf maps equal names to the first
            // position.
            for (String attribute : attributesList) {
                String attrIndex = String.valueOf(attributesList.indexOf(attribute) + 1);
                String getterMethodNameForColumn = "customAttribute".concat(attrIndex);
                Object userListPageColumnsValue = Utility.invokeGetter(userListPageColumns, getterMethodNameForColumn);
                if (BooleanUtils.isTrue((Boolean) userListPageColumnsValue)) {
                    String getterMethodName = CUSTOM_ATTRIBUTE.concat(attrIndex);
                    Object attributeValue = Utility.invokeGetter(enduser, getterMethodName);
                    values.add(attributeValue != null ? sanitizeCsvCell(attributeValue.toString()) : "");
                }
            }

            writer.writeNext(values.toArray(new String[values.size()]));
        }
    }

    /**
     * Writes the body of the End User CSV report for Super Admin. Iterates through
     * all end user details
     * including customer information.
     *
     * @param writer        The CSVWriter instance
     * @param endUserList   List of end users to export
     * @param attributesList List of custom attribute names
     * @param userGroupList Map of user emails to their group names
     * @param customerIdMap Map of customer IDs to customer objects
     * @param serialNo      Starting serial number for the first user
     */
    private void writeEndUserCsvBodyBySuperAdmin(CSVWriter writer, List<EndUser> endUserList,
            List<String> attributesList, Map<String, List<String>> userGroupList, Map<Long, Customer> customerIdMap,
            Long serialNo) {
        // A single buffer is reused for every row and cleared after writeNext.
        List<String> body = new ArrayList<String>();
        for (EndUser enduser : endUserList) {
            Long currentSerialNo = serialNo;
            serialNo++;
            body.add(String.valueOf(currentSerialNo));
            body.add(sanitizeCsvCell(enduser.getUsername()));
            body.add(sanitizeCsvCell(enduser.getPrimaryEmail()));
            body.add(sanitizeCsvCell(enduser.getFname() + " " + enduser.getLname()));
            body.add(BooleanUtils.isTrue(checkNotEmptyPhoneNumber(enduser.getPrimaryPhone())) ? sanitizeCsvCell(enduser.getPrimaryPhone())
                    : "");
            // The second-factor type is written raw here, without the display-name translation
            // used by the deprecated user list.
            body.add(sanitizeCsvCell(enduser.getSecondFactorAuthType()));
            body.add(BooleanUtils.isTrue(enduser.getIdpEnabled()) ? "yes" : "no");
            body.add(enduser.getCreationDttm() != null ? sanitizeCsvCell(enduser.getCreationDttm().toString()) : "");
            body.add(enduser.getLastUpdatedDttm() != null ? sanitizeCsvCell(enduser.getLastUpdatedDttm().toString()) : "");
            body.add(enduser.getLastVerifiedDttm() != null ? sanitizeCsvCell(enduser.getLastVerifiedDttm().toString()) : "");

            // Two customer cells are added only for a non-empty map, with blanks for unknown
            // customer ids, keeping rows as wide as the header.
            if (MapUtils.isNotEmpty(customerIdMap)) {
                if (customerIdMap.containsKey(enduser.getCustomerId())) {
                    body.add(sanitizeCsvCell(customerIdMap.get(enduser.getCustomerId()).getEmail()));
                    body.add(sanitizeCsvCell(customerIdMap.get(enduser.getCustomerId()).getCompanyName()));
                } else {
                    body.add("");
                    body.add("");
                }

            }
            if ((userGroupList != null) && (userGroupList.get(enduser.getPrimaryEmail()) != null)) {
                List<String> groups = userGroupList.get(enduser.getPrimaryEmail());
                body.add(sanitizeCsvCell(getStringFromList(groups, ";")));
            } else {
                body.add("");
            }
            // All twenty custom attributes are written for every user, in fixed order, with blank
            // values as empty cells.
            if (StringUtils.isNotBlank(enduser.getCustomAttribute1())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute1()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute2())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute2()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute3())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute3()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute4())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute4()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute5())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute5()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute6())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute6()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute7())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute7()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute8())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute8()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute9())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute9()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute10())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute10()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute11())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute11()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute12())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute12()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute13())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute13()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute14())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute14()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute15())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute15()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute16())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute16()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute17())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute17()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute18())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute18()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute19())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute19()));
            } else {
                body.add("");
            }
            if (StringUtils.isNotBlank(enduser.getCustomAttribute20())) {
                body.add(sanitizeCsvCell(enduser.getCustomAttribute20()));
            } else {
                body.add("");
            }
            writer.writeNext(body.toArray(new String[body.size()]));
            body.clear();
        }
    }

    /**
     * Writes group list data to the CSV file, with the header row only when headerFlag is set.
     * Serial numbers start from the given serialNo.
     * 
     * @param writer The CSVWriter to use for writing data
     * @param userGroupList List of user groups to write
     * @param attributesList List of attribute names
     * @param headerFlag If true, writes the CSV header row
     * @param serialNo Serial number of the first row
     * @throws IOException if an I/O error occurs
     */
    public void writeGroupsList(CSVWriter writer, List<UserGroup> userGroupList, List<String> attributesList,
                                boolean headerFlag, Long serialNo) throws IOException {
        // Writes one batch of the group export. The header is written only when headerFlag is set,
        // and numbering starts at serialNo but is not returned to the caller.
        if (headerFlag) {
            writeGroupCSVHeader(writer, attributesList);
        }
        writeGroupCSVBody(writer, userGroupList, serialNo);
    }

    /**
     * Writes group members data to the CSV file, with the header row only when headerFlag is set.
     * Serial numbers start from the given serialNo.
     * 
     * @param writer The CSVWriter to use for writing data
     * @param endUserList List of end users to write
     * @param attributesList List of attribute names
     * @param userGroupList Map of user emails to group names
     * @param headerFlag If true, writes the CSV header row
     * @param serialNo Serial number of the first row
     * @return Serial number following the last written row
     */
    public long writeGroupMembersList(CSVWriter writer, List<EndUser> endUserList, List<String> attributesList,
                                     Map<String, List<String>> userGroupList, boolean headerFlag, long serialNo) {
        // Writes one batch of group members and returns the next serial number, so the caller can
        // pass the result straight into the following batch.
        if (headerFlag) {
            writeGroupMembersCSVHeader(writer, attributesList);
        }
        return writeGroupMembersCSVBody(writer, endUserList, attributesList, userGroupList, serialNo);
    }

    /**
     * Writes the title row and a header whose fixed columns always include Groups, followed by
     * attribute names when there are any.
     */
    private void writeGroupMembersCSVHeader(CSVWriter writer, List<String> attributesList) {
        LOGGER.debug("Writing Group-Members CSV headers");
        String[] reportHeader = {"Report: Users List"};
        writer.writeNext(reportHeader);

        List<String> headers = new ArrayList<>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Email");
        headers.add("Name");
        headers.add("Phone Number");
        headers.add("Second Factor");
        headers.add("User Activation Status");
        headers.add("Creation Date");
        headers.add("Last Updated");
        headers.add("Last Verified");
        headers.add("Groups");

        // A null or empty attribute list adds no attribute headers, and the body skips attribute
        // cells under the same CollectionUtils test.
        if (CollectionUtils.isNotEmpty(attributesList)) {
            headers.addAll(attributesList);
        }

        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
    }

    /**
     * Writes one row per member, advancing the primitive serialNo so that its final value can be
     * returned.
     */
    private long writeGroupMembersCSVBody(CSVWriter writer, List<EndUser> endUserList, List<String> attributesList,
                                         Map<String, List<String>> userGroupList, long serialNo) {
        LOGGER.debug("Writing Group-Members CSV body");

        for (EndUser enduser : endUserList) {
            List<String> row = new ArrayList<>();
            // Post-increment takes the current number for this row and advances the counter.
            // Starting at 11 with three users gives rows 11, 12 and 13, and the method returns 14.
            long currentSerialNo = serialNo++;
            
            row.add(String.valueOf(currentSerialNo));
            row.add(sanitizeCsvCell(enduser.getUsername()));
            row.add(sanitizeCsvCell(enduser.getPrimaryEmail()));
            
            // Name
            String fullName = StringUtils.trimToEmpty(enduser.getFname()) + " " + StringUtils.trimToEmpty(enduser.getLname());
            // Both parts are trimmed to empty first and the joined result trimmed again, so " Ana
            // " with a null last name gives "Ana" with no stray spaces.
            row.add(sanitizeCsvCell(fullName.trim()));
            
            // Phone
            row.add(BooleanUtils.isTrue(checkNotEmptyPhoneNumber(enduser.getPrimaryPhone()))
                ? sanitizeCsvCell(enduser.getPrimaryPhone()) 
                : "");
            
            // Second Factor
            row.add(sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(enduser.getSecondFactorAuthType())));
            
            // User Activation Status
            row.add(Boolean.TRUE.equals(enduser.getIdpEnabled()) ? "yes" : "no");
            
            // Creation Date
            row.add(enduser.getCreationDttm() != null ? sanitizeCsvCell(enduser.getCreationDttm().toString()) : "");
            
            // Last Updated
            row.add(enduser.getLastUpdatedDttm() != null ? sanitizeCsvCell(enduser.getLastUpdatedDttm().toString()) : "");
            
            // Last Verified
            row.add(enduser.getLastVerifiedDttm() != null ? sanitizeCsvCell(enduser.getLastVerifiedDttm().toString()) : "");
            
            // Groups
            if (userGroupList != null) {
                // The groups cell is added only when the map is non-null. A user with no entry or
                // an empty list gets an empty cell.
                List<String> groups = userGroupList.get(enduser.getPrimaryEmail());
                if (CollectionUtils.isNotEmpty(groups)) {
                    row.add(sanitizeCsvCell(getStringFromList(groups, ";")));
                } else {
                    row.add("");
                }
            }
            
            // Custom Attributes
            if (CollectionUtils.isNotEmpty(attributesList)) {
                // Attribute values are read by reflection from customAttribute1 up to
                // customAttributeN, where N is the size of attributesList, and cast to String.
                for (int i = 1; i <= attributesList.size(); i++) {
                    String customAttributeName = "customAttribute" + i;
                    String value = (String) Utility.invokeGetter(enduser, customAttributeName);
                    row.add(StringUtils.isNotBlank(value) ? sanitizeCsvCell(value) : "");
                }
            }
            
            writer.writeNext(row.toArray(new String[row.size()]));
        }
        // After the loop this is one past the last serial written, or the unchanged start value
        // when the list is empty.
        return serialNo;
    }

    /**
     * Header columns are Serial, Group Name and the given attribute names, under a one-cell title
     * row.
     */
    private void writeGroupCSVHeader(CSVWriter writer, List<String> attributesList) {
        String[] header = {"Report: Groups List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Group Name");
        for (int i = 0; i < attributesList.size(); i++) {
            headers.add(attributesList.get(i));
        }
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
    }

    /**
     * Batched form of the deprecated group body: the same fifty reflective attribute reads, quote
     * doubling and failure fallback, with numbering from the given start.
     */
    private void writeGroupCSVBody(CSVWriter writer, List<UserGroup> userGroupList, Long serialNo) {
        String doubleQuote = "\"";
        String doubleDoubleQuotes = "\"\"";
        List<String> headers = new ArrayList<String>();
        for (int i = 0; i < userGroupList.size(); i++) {
            Long currentSerialNo = serialNo;
            serialNo++;
            headers.add(String.valueOf(currentSerialNo));
            headers.add(sanitizeCsvCell(userGroupList.get(i).getGroupName()));
            try {
                int counter = 1;
                while (counter < 51) {
                    String value = (String) Utility.invokeGetter(userGroupList.get(i), "groupAttribute" + counter);
                    value = StringUtils.isBlank(value) ? "" : value.replace(doubleQuote, doubleDoubleQuotes);
                    headers.add(sanitizeCsvCell(value));
                    counter++;
                }
            } catch (Exception e) {
                headers.add(""); // Adding blank as forced condition
            }
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
    }

    /**
     * Writes end user group mappings to the CSV file, with the header row only when headerFlag is set.
     * Serial numbers start from the given serialNo.
     * 
     * @param writer The CSVWriter to use for writing data
     * @param userGroupList List of user-group mappings to write
     * @param headerFlag If true, writes the CSV header row
     * @param serialNo Serial number of the first row
     * @return Count of rows written
     * @throws IOException if an I/O error occurs
     */
    public int writeUserGroupsMappingList(CSVWriter writer, List<EndUserGroupDetails> userGroupList,
                                          boolean headerFlag, Long serialNo) throws IOException {
        // Returns the number of rows written, which is the count of distinct emails in this batch,
        // not the number of mapping entries.
        int count = 0;
        if (headerFlag) {
            writeUserGroupsMappingCSVHeader(writer);
        }
        // The caller can add this count to serialNo to get the next batch's starting number.
        count = writeUserGroupsMappingCSVBody(writer, userGroupList, serialNo);
        return count;
    }

    /**
     * Writes the title row and the three-column header for the mapping export.
     */
    private void writeUserGroupsMappingCSVHeader(CSVWriter writer) {
        String[] header = {"Report: User Group Mapping List"};
        writer.writeNext(header);
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Group Name");
        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();
    }

    /**
     * Groups the mapping entries by primary email and writes one row per email. Entries (u1, G1),
     * (u1, G2) and (u2, G1) give two rows: u1 with "G1,G2" and u2 with "G1".
     */
    private int writeUserGroupsMappingCSVBody(CSVWriter writer, List<EndUserGroupDetails> userGroupList, Long serialNo) {
        List<String> headers = new ArrayList<String>();
        HashMap<String, List<String>> newUserGroupList = new HashMap<String, List<String>>();

        for (int i = 0; i < userGroupList.size(); i++) {
            String current_user_email = userGroupList.get(i).getPrimaryEmail();
            newUserGroupList.computeIfAbsent(current_user_email, k -> new ArrayList<String>());
            newUserGroupList.get(current_user_email).add(userGroupList.get(i).getGroupName());
        }
        // Rows follow HashMap iteration order, so the sequence of serial numbers does not track
        // the input order.
        for (String userEmail : newUserGroupList.keySet()) {
            Long currentSerialNo = serialNo;
            serialNo++;
            headers.add(String.valueOf(currentSerialNo));
            headers.add(sanitizeCsvCell(userEmail));
            headers.add(sanitizeCsvCell(StringUtils.join(newUserGroupList.get(userEmail), ",")));
            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();
        }
        // Returns the number of distinct emails, which equals the number of rows this call wrote.
        return newUserGroupList.size();
    }

    /**
     * Writes a fixed ten-column user list with no title row. Numbering starts at 1 on every call.
     */
    public void writeUsersListWithLimitedFields(CSVWriter writer, List<EndUser> endUserList) {
        List<String> headers = new ArrayList<String>();
        headers.add("S No.");
        headers.add("Username");
        headers.add("Email");
        headers.add("Name");
        headers.add("Phone Number");
        headers.add("Second Factor");
        headers.add("User Activation Status");
        headers.add("Creation Date");
        headers.add("Last Updated");
        headers.add("last Verified");

        writer.writeNext(headers.toArray(new String[headers.size()]));
        headers.clear();

        Long serialNo = 1L;
        for (EndUser enduser : endUserList) {
            Long currentSerialNo = serialNo;
            serialNo++;
            headers.add(String.valueOf(currentSerialNo));
            headers.add(sanitizeCsvCell(enduser.getUsername()));
            headers.add(sanitizeCsvCell(enduser.getPrimaryEmail()));
            headers.add(sanitizeCsvCell(enduser.getFname() + " " + enduser.getLname()));
            headers.add(BooleanUtils.isTrue(checkNotEmptyPhoneNumber(enduser.getPrimaryPhone())) ? sanitizeCsvCell(enduser.getPrimaryPhone())
                    : "");
            headers.add(sanitizeCsvCell(AuthTypeDisplayUtils.getDisplayNameForAuthType(enduser.getSecondFactorAuthType())));
            headers.add(BooleanUtils.isTrue(enduser.getIdpEnabled()) ? "yes" : "no");
            headers.add(enduser.getCreationDttm() != null ? sanitizeCsvCell(enduser.getCreationDttm().toString()) : "");
            headers.add(enduser.getLastUpdatedDttm() != null ? sanitizeCsvCell(enduser.getLastUpdatedDttm().toString()) : "");
            headers.add(enduser.getLastVerifiedDttm() != null ? sanitizeCsvCell(enduser.getLastVerifiedDttm().toString()) : "");

            writer.writeNext(headers.toArray(new String[headers.size()]));
            headers.clear();

        }
    }

    /**
     * Writes device registration details to CSV file.
     *
     * @param writer                  The CSVWriter instance
     * @param registrations           List of device registrations with profile
     *                                information
     * @param exportService           Service for exporting device registration data
     */
    public void addDeviceRegistrationDetails(CSVWriter writer,
            List<UserDeviceRegistrationWithProfile> registrations,
            DeviceRegistrationExportService exportService) {
        // Writes device registrations with columns defined entirely by the export service. The
        // same column list drives the header and every row, so they always align.
        LOGGER.debug("Writing Device Registration Details to csv");

        // The column metadata is fetched once and reused for every row, so headers and cell order
        // cannot drift apart within one export.
        List<ExportColumnMetadata> columns = exportService.getExportColumns();
        List<String> headers = columns.stream()
                .map(ExportColumnMetadata::getHeaderName)
                .collect(Collectors.toList());
        writer.writeNext(headers.toArray(new String[headers.size()]));

        // The serial number lives in an AtomicInteger because the forEach lambda cannot change a
        // local int.
        AtomicInteger serialNumber = new AtomicInteger(1);
        registrations.forEach(registration -> {
            List<String> row = buildRegistrationRow(registration, serialNumber.getAndIncrement(),
                    columns, exportService);
            writer.writeNext(row.toArray(new String[row.size()]));
        });
    }

    /**
     * Builds one row by resolving each column in metadata order, converting each value to text and
     * sanitizing it.
     */
    private List<String> buildRegistrationRow(UserDeviceRegistrationWithProfile registration, int serialNumber,
            List<ExportColumnMetadata> columns, DeviceRegistrationExportService exportService) {
        UserDeviceRegistration device = registration.getDeviceRegistration();
        List<String> row = new ArrayList<>();

        for (ExportColumnMetadata column : columns) {
            Object value = getFieldValue(registration, device, column, serialNumber, exportService);
            // Null becomes "" before sanitizing, so an empty value never shows as the text null.
            String cellValue = convertValueToString(value);
            row.add(sanitizeCsvCell(cellValue));
        }

        return row;
    }

    /**
     * Chooses the value source for one column. The field name "SR_NO" gives the serial number,
     * names starting with "PROFILE_" are read from the registration-with-profile wrapper, and
     * everything else, including a blank name, is read from the device registration.
     */
    private Object getFieldValue(UserDeviceRegistrationWithProfile registration, UserDeviceRegistration device,
            ExportColumnMetadata column, int serialNumber, DeviceRegistrationExportService exportService) {
        String fieldName = column.getFieldName();

        // Special cases
        if (StringUtils.equals("SR_NO", fieldName)) {
            // The serial is returned as an Integer and is later turned into text by
            // convertValueToString.
            return serialNumber;
        }

        // Handle profile-related fields
        if (StringUtils.isNotBlank(fieldName) && fieldName.startsWith("PROFILE_")) {
            // Profile fields are read from the wrapper through the export service, using the
            // column's getter name.
            return exportService.getFieldValue(registration, column.getGetterMethodName());
        }

        // Handle device registration fields
        return exportService.getFieldValue(device, column.getGetterMethodName());
    }

    /**
     * Returns "" for null, returns Strings as they are, and calls toString on any other value.
     */
    private String convertValueToString(Object value) {
        if (value == null) {
            return "";
        }
        // The pattern-matching instanceof binds the String directly, avoiding a separate cast.
        return value instanceof String s ? s : value.toString();
    }

    /**
     * Renders the device-registration export into a new byte array stream, encoded as UTF-8. Any
     * failure is logged and rethrown as a RuntimeException.
     */
    public ByteArrayOutputStream generateDeviceRegistrationCsv(List<UserDeviceRegistrationWithProfile> registrations,
            DeviceRegistrationExportService exportService) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // An explicit UTF-8 charset is used here, unlike the bulk and TACACS writers, which use
        // the platform default. The writer is closed before returning so all characters reach the
        // stream.
        try (CSVWriter writer = new CSVWriter(
                new OutputStreamWriter(baos, StandardCharsets.UTF_8),
                CSVWriter.DEFAULT_SEPARATOR,
                CSVWriter.DEFAULT_QUOTE_CHARACTER,
                CSVWriter.NO_ESCAPE_CHARACTER,
                CSVWriter.DEFAULT_LINE_END)) {
            addDeviceRegistrationDetails(writer, registrations, exportService);
        } catch (Exception e) {
            LOGGER.error("Error generating device registration CSV: {}", e.getMessage(), e);
            // The original exception is kept as the cause, so callers get both the generic message
            // and the underlying error.
            throw new RuntimeException("Failed to generate CSV export", e);
        }
        // The stream is returned only after the try block has closed the writer, so it holds the
        // complete CSV.
        return baos;
    }
}
