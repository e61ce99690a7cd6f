/*
 * Builds the user devices report for a customer's risk-based registered profiles, in CSV or PDF
 * form, and returns it as an in-memory input stream. Both formats load profiles through
 * getRbaRegisteredProfiles, which shifts each event time from UTC to the report's time-zone offset
 * before any row is written. The CSV path writes title, date-range and column header rows, then
 * one row per profile, and adds per-customer custom attribute columns when a mapping exists. The
 * PDF path opens an OpenPDF document and hands headers and the profile table to PdfHandler.
 * Collaborators are injected through the setters and must be set before any report method runs.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.dao.RbaRegisteredUserProfileDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class FraudPreventionReportHandler {

    private static final Logger LOGGER = LogManager.getLogger(FraudPreventionReportHandler.class.getName());

    private CustomerHandler customerHandler;
    private PdfHandler pdfHandler;
    private RbaRegisteredUserProfileDao rbaRegisteredUserProfileDao;
    private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
    private CsvHandler csvHandler;

    /**
     * Delegates the count to the DAO with the same report filters; unlike getRbaRegisteredProfiles
     * it neither loads rows nor converts their times.
     */
    public int getRbaRegisteredProfilesCount(SsoReport ssoReport) throws BusinessException {
        return rbaRegisteredUserProfileDao.getRbaRegisteredProfilesForEndUserCount(ssoReport);
    }

    /**
     * Returns the DAO's profiles with eventTime rewritten in place on each object, so every caller
     * sees local time; the report's offset is parsed with Long.valueOf once per row.
     */
    public List<RbaRegisteredUserProfile> getRbaRegisteredProfiles(SsoReport ssoReport)
            throws BusinessException {
        LOGGER.debug("getRbaRegisteredProfiles for customer: {}", ssoReport.getCustomerEmail());
        List<RbaRegisteredUserProfile> rbaRegisteredProfiles = rbaRegisteredUserProfileDao
                .getRbaRegisteredProfilesForEndUser(ssoReport);
        LOGGER.debug("RBA Registered User Profile: " + rbaRegisteredProfiles.size());
        for (RbaRegisteredUserProfile userProfile : rbaRegisteredProfiles) {
            userProfile.setEventTime(Utility.convertUTCTimeInLocaleTimestamp(
                    userProfile.getEventTime(), Long.valueOf(ssoReport.getTimeZoneOffSet())));
        }
        return rbaRegisteredProfiles;
    }

    /**
     * Fetches the converted profiles, renders them with writeCsv and wraps the resulting bytes; a
     * BusinessException from the fetch propagates to the caller.
     */
    public ByteArrayInputStream getCsvReportForFPUserProfiles(SsoReport ssoReport) {
        LOGGER.debug("Generating CSV report..");
        ByteArrayInputStream decodedInputCSVReport = null;
        List<RbaRegisteredUserProfile> rbaRegisteredProfiles = getRbaRegisteredProfiles(ssoReport);
            ByteArrayOutputStream outputStream = writeCsv(ssoReport, rbaRegisteredProfiles);
            // toByteArray takes what writeCsv produced, which is complete only because writeCsv
            // closes its writer before returning.
            decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
        return decodedInputCSVReport;
    }

    /**
     * Writes the whole report into a new byte buffer and returns it; an IOException is logged and
     * the buffer is returned holding whatever was written before the failure.
     */
    public ByteArrayOutputStream writeCsv(SsoReport ssoReport, List<RbaRegisteredUserProfile> rbaRegisteredProfiles) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
			// Comma separator, double-quote quoting, '\0' as the escape character (meaning no
			// escaping) and Unix line ends; the OutputStreamWriter uses the platform default
			// charset and buffers output until it is flushed or closed.
			CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '\0',"\n");
            String[] header;
                // The " " cells space the title, total and generation-date cells apart across
                // columns; the generation date is the current time shifted by the report's offset.
                header = new String[] { " ", "Report: User Devices", " ",
                        "Total Profiles: " + rbaRegisteredProfiles.size(), " ",
                        "Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(
                                Utility.getCurrentTimestamp(), Long.valueOf(ssoReport.getTimeZoneOffSet()))};
			writer.writeNext(header);
            // A blank date means an open end of the range, shown as Beginning or Current instead
            // of an empty value.
            String fromDate = StringUtils.isBlank(ssoReport.getFromDate()) ? "Beginning" : ssoReport.getFromDate();
            String toDate = StringUtils.isBlank(ssoReport.getToDate()) ? "Current" : ssoReport.getToDate();
            header = new String[] {" ", "From:" + fromDate," ", "To: " + toDate , " ", "Note: All Timings at " + ssoReport.getUtcId()};
            writer.writeNext(header);
            // A row with one empty cell gives a spacer line before the column titles.
            header = new String[] { "" };
            writer.writeNext(header);

            // Ten fixed column titles; custom attribute labels may be appended after them.
            List<String> currentLineList = new ArrayList<>();
            currentLineList.add("S No.");
            currentLineList.add("Company Name");
            currentLineList.add("User Email");
            currentLineList.add("Profile Name");
            currentLineList.add("Device Type");
            currentLineList.add("Access Location");
            currentLineList.add("IP Address");
            currentLineList.add("Device ID");
            currentLineList.add("Browser Type");
            currentLineList.add("Creation Time");
            // Initialised here so the data loop can test getCustomerId even when no lookup is
            // made, that is when there are no profiles or the customer id is not positive.
            EnduserCustomAttributesMapping enduserCustomAttributesMapping = new EnduserCustomAttributesMapping();

            if(rbaRegisteredProfiles.size() > 0){
                // The id is unboxed for the comparison below, so it must be non-null whenever
                // profiles exist.
                Long customerId = ssoReport.getCustomerId();
                LOGGER.debug("customer ID : {}", customerId);
                if(customerId > 0L) {
                    enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(customerId);
                    // A label column is added for each of the ten slots whose label is non-blank,
                    // in slot order; blank slots are skipped rather than left as empty columns.
                    if(!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute1());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute2());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute3());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute4());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute5());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute6());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute7());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute8());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute9());
                        if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10()))
                            currentLineList.add(enduserCustomAttributesMapping.getCustomAttribute10());
                    }
                }
            }
			// The title row is written even for an empty list, so an empty report still shows its
			// ten fixed column titles.
			writer.writeNext(currentLineList.toArray(new String[currentLineList.size()]));

			// Serial numbers start at 1 and rise by one per profile row.
			int count = 1;

			for (RbaRegisteredUserProfile userProfile : rbaRegisteredProfiles) {
                // Non-blank location parts are joined with ", "; for example city Lyon, blank
                // state and country France give "Lyon, France", while only a city gives "Lyon, "
                // with the separator left trailing.
                String city = StringUtils.isBlank(userProfile.getLocationCity()) ? "" : userProfile.getLocationCity() + ", ";
                String state = StringUtils.isBlank(userProfile.getLocationState()) ? "" : userProfile.getLocationState() + ", ";
                String country = StringUtils.isBlank(userProfile.getLocationCountry()) ? "" : userProfile.getLocationCountry();
                String location = city + state + country;
				currentLineList = new ArrayList<>();
				currentLineList.add(String.valueOf(count));
				// Every profile value passes through sanitizeCsvCell; only the serial number is
				// written as is.
				currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCompanyName()));
				currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getExternalEndUserId()));
				currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getRegisteredProfileName()));
				currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getDeviceType()));
				currentLineList.add(csvHandler.sanitizeCsvCell(location));
                currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getIpAddress()));
                currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getDeviceFingerprint()));
                currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getBrowserType()));
				// The event time is already local here because getRbaRegisteredProfiles converted
				// it before this method was called.
				currentLineList.add(csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(userProfile.getEventTime())));

                // Repeats the header's slot tests, so each row gets a value exactly where a label
                // column exists; with labels in slots 1 and 3 the header has 12 cells and each row
                // adds customAttribute1 and customAttribute3. Changing one set of tests without
                // the other shifts values under the wrong titles.
                if(!Objects.equals(enduserCustomAttributesMapping.getCustomerId(), null)) {
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute1()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute1()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute2()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute2()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute3()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute3()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute4()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute4()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute5()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute5()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute6()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute6()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute7()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute7()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute8()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute8()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute9()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute9()));
                    if (!StringUtils.isBlank(enduserCustomAttributesMapping.getCustomAttribute10()))
                        currentLineList.add(csvHandler.sanitizeCsvCell(userProfile.getCustomAttribute10()));
                }

				writer.writeNext(currentLineList.toArray(new String[currentLineList.size()]));

				count++;
			}

            LOGGER.debug("CSV written successfully.Closing the document");
			// Closing flushes the OutputStreamWriter into the byte buffer; without it the returned
			// buffer could be empty or cut short.
			writer.close();

        } catch (IOException e) {
            LOGGER.error(e.getMessage(), e);
        }
        return outputStream;
    }

    /**
     * Any exception from writePdf is caught and logged, so the caller always gets a stream, which
     * may be empty or hold an incomplete PDF when writing failed.
     */
    public ByteArrayInputStream getPdfReportForFPUserProfiles(SsoReport ssoReport,
                                                              HttpSession session) {
        LOGGER.debug("Received PDF Report Request for fraud prevention user profile.");
        LOGGER.debug("Generating PDF report...");
        ByteArrayOutputStream outputStream = null;
        outputStream = new ByteArrayOutputStream();
        try {
		    writePdf(outputStream, ssoReport, session);
            LOGGER.debug("Pdf written successfully.");
        } catch (Exception e) {
            LOGGER.error("Error in writing pdf for fraud prevention user profile.", e);
        }
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(
                outputStream.toByteArray());
        return decodedInputPdfReport;
    }

    /**
     * Order matters for the PDF library: the writer is bound with PdfWriter.getInstance before
     * open, content is added only between open and close, and close completes the PDF bytes in
     * outputStream.
     */
    public void writePdf(OutputStream outputStream, SsoReport ssoReport, HttpSession session) throws Exception {
        LOGGER.debug("writePdf for fraud prevention user profile started");
        Document document = new Document();
        PdfWriter.getInstance(document, outputStream);
        document.open();
        String title = "User Devices Report";
        String subject = "User Devices Report";
        String keywords = "report, User Devices Report";
        pdfHandler.createPdfHeaders(document, ssoReport.getTimeZoneOffSet(), title, subject, keywords, "User Devices Report");
        // The same converted list feeds both the total line and the table, so the count shown
        // matches the rows listed.
        List<RbaRegisteredUserProfile> rbaRegisteredProfiles = getRbaRegisteredProfiles(ssoReport);
        String msgTitle = " Total Profiles: " + rbaRegisteredProfiles.size();
        pdfHandler.displayUsersWithDate(document, msgTitle, ssoReport.getFromDate(), ssoReport.getToDate(), ssoReport.getUtcId());
        // Table content and layout are produced by PdfHandler from the customer id and the loaded
        // profiles.
        pdfHandler.addFPUserProfileToDocument(ssoReport.getCustomerId(), document, rbaRegisteredProfiles);
        document.close();
        LOGGER.debug("Pdf written successfully.Closing the document");
    }

    /**
     * Plain accessors used to inject collaborators; each report method relies on the handler or
     * DAO it calls having been set.
     */
    public CustomerHandler getCustomerHandler() {
        return customerHandler;
    }

    public void setCustomerHandler(CustomerHandler customerHandler) {
        this.customerHandler = customerHandler;
    }

    public RbaRegisteredUserProfileDao getRbaRegisteredUserProfileDao() {
        return rbaRegisteredUserProfileDao;
    }

    public void setRbaRegisteredUserProfileDao(
            RbaRegisteredUserProfileDao rbaRegisteredUserProfileDao) {
        this.rbaRegisteredUserProfileDao = rbaRegisteredUserProfileDao;
    }

    public PdfHandler getPdfHandler() {
        return pdfHandler;
    }

    public void setPdfHandler(PdfHandler pdfHandler) {
        this.pdfHandler = pdfHandler;
    }

    public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler() {
        return enduserCustomAttributesMappingHandler;
    }

    public void setEnduserCustomAttributesMappingHandler(
            EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
        this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
    }

    public CsvHandler getCsvHandler() {
        return csvHandler;
    }

    public void setCsvHandler(CsvHandler csvHandler) {
        this.csvHandler = csvHandler;
    }
}
