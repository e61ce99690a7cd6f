/*
 * Builds social app user reports by deciding which customers the logged-in role may see, fetching
 * their social app user rows through SocialAppUserDataDao and converting timestamps with the
 * requester's time zone offset. It then renders the result in memory as CSV or PDF bytes.
 * getSocialAppUsersDetails is the shared path for both writers, chaining
 * getCustomerListFromSearchCriteria into getSocialDataFromCustomerList, while
 * getSocialAppUsersByApp asks the DAO for per-app counts instead. Collaborators arrive through
 * setters: CsvHandler sanitizes each CSV data cell and PdfHandler lays out the PDF header and
 * summary line.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.dao.SocialAppUserDataDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SocialAppUsersReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.oauth.apps.dto.facebook.GenerateSocialAppDataAudit;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class acts as an intermediary between the callers and
 * {@link SocialAppUserDataDao}. It also generates
 * report information from the retrieved data in the form of a List of
 * SocialAppUserData. Pdf and Csv reports are generated with the help of
 * the classes PdfHandler and CsvHandler.
 **/

public class SocialAppUsersReportHandler {

	private final static Logger LOGGER = LogManager.getLogger(SocialAppUsersReportHandler.class.getName());

	private CustomerHandler customerHandler;
	private PdfHandler pdfHandler;
	private SocialAppUsersReport socialAppUsersReport;
	private SocialAppUserDataDao socialAppUserDataDao;
	private CsvHandler csvHandler;

	public List<SocialAppUserData> getSocialAppUsersDetails(SocialAppUsersReport socialAppUsersReport)
			throws SystemException, BusinessException {
		LOGGER.debug("socialAppUserData for customer: {}", socialAppUsersReport.getCustomerId());
		List<SocialAppUserData> socialAppUserDataList = new ArrayList<SocialAppUserData>();
		// An empty customer list, for example when the caller holds neither admin role, yields an
		// empty report rather than an error.
		List<Customer> customerList = getCustomerListFromSearchCriteria(socialAppUsersReport);
		socialAppUserDataList = getSocialDataFromCustomerList(customerList, socialAppUsersReport);
		return socialAppUserDataList;
	}

	public List<SocialAppUserData> getSocialDataFromCustomerList(List<Customer> customerList,
			SocialAppUsersReport socialAppUsersReport) throws SystemException {
		List<SocialAppUserData> socialAppUserDataList = new ArrayList<SocialAppUserData>();
		// When no customers qualify, the DAO query is skipped entirely and an empty ArrayList is
		// returned.
		if (customerList.size() > 0) {
			socialAppUserDataList = socialAppUserDataDao.generateSocialAppUserReport(socialAppUsersReport,
					customerList);
			LOGGER.debug("List of social Apps: " + socialAppUserDataList);
			for (SocialAppUserData socialData : socialAppUserDataList) {
				// Each row's creation time is converted with the request's time zone offset and
				// written back into the same object, so callers receive the converted value rather
				// than the DAO's original.
				socialData.setCreatedDttm(Utility.convertUTCTimeInLocaleTimestamp(socialData.getCreatedDttm(),
						Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())));
			}
		}
		return socialAppUserDataList;
	}

	public List<Customer> getCustomerListFromSearchCriteria(SocialAppUsersReport socialAppUsersReport) {
		LOGGER.debug("getCustomerListFromSearchCriteria");
		List<Customer> customerList = new ArrayList<Customer>();
		try {
			// Role decides scope. An additional super admin sees every customer when both company
			// and email are blank, and otherwise the customers matching those filters; a customer
			// admin sees only the customer whose id is on the request; any other role gets an
			// empty list.
			if (SecurityHelper.isAdditionalSuperAdmin()) {
				if (StringUtils.isBlank(socialAppUsersReport.getCompany())
						&& StringUtils.isBlank(socialAppUsersReport.getCustomerEmail())) {
					LOGGER.debug("getting all customers");
					customerList = customerHandler.getCustomerList();
				} else {
					LOGGER.debug("getting customer as per company or email");
					customerList = customerHandler.getCustomerListByCompanyAndEmail(socialAppUsersReport.getCompany(),
							socialAppUsersReport.getCustomerEmail());
				}
			} else if (SecurityHelper.isCustomerAdmin()) {
				LOGGER.debug("CustomerAdmin get CustomerDetails: " + socialAppUsersReport.getCustomerId());
				Customer customer = customerHandler.getCustomerDetailsByCustomerId(socialAppUsersReport.getCustomerId());
				customerList.add(customer);
			}
			return customerList;
		} catch (BusinessException | SystemException e) {
			throw new BusinessException(BusinessErrorCode.CUSTOMER_NOT_FOUND);
		}
	}

	public GenerateSocialAppDataAudit getSocialAppUsersByApp(SocialAppUsersReport socialAppUsersReport)
			throws SystemException, BusinessException {
		LOGGER.debug("socialAppUserData for customer: {}", socialAppUsersReport.getCustomerId());
		// No customer list is resolved on this path: getCustomerListFromSearchCriteria is not
		// called, and null is handed to the DAO in its place.
		GenerateSocialAppDataAudit generateSocialAppDataAudit = this.getSocialUsersCountByAppFromCustomerList(null,
				socialAppUsersReport);
		return generateSocialAppDataAudit;
	}

	private GenerateSocialAppDataAudit getSocialUsersCountByAppFromCustomerList(List<Customer> customerList,
			SocialAppUsersReport socialAppUsersReport) throws SystemException, BusinessException {
		GenerateSocialAppDataAudit generateSocialAppDataAudit = new GenerateSocialAppDataAudit();
		generateSocialAppDataAudit = socialAppUserDataDao.generateSocialUsersCountByApp(socialAppUsersReport,
				customerList);
		LOGGER.debug("List of social Apps: " + generateSocialAppDataAudit.toString());
		// Only the single audit object's timestamp is converted, using the same request offset as
		// the detail rows.
		generateSocialAppDataAudit
				.setCreatedDttm(Utility.convertUTCTimeInLocaleTimestamp(generateSocialAppDataAudit.getCreatedDttm(),
						Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())));
		return generateSocialAppDataAudit;
	}

	public ByteArrayInputStream getCsvReport(SocialAppUsersReport socialAppUsersReport) {

		LOGGER.debug("Generating CSV report..");
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		ByteArrayInputStream decodedInputCSVReport = null;
		// writeCsv closes its writer before returning, which flushes the buffered characters into
		// outputStream, so toByteArray holds the full CSV only after that. If writeCsv hits an
		// IOException it only logs it, and the returned stream may then hold a partial CSV.
		writeCsv(outputStream, socialAppUsersReport);
		decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputCSVReport;
	}

	/**
	 * Method for writing Social App Users Profiles as CSV using all data
	 * in list to the outputstream.
	 *
	 * @param outputStream {@link OutputStream} to which the CSV is written.
	 */
	public void writeCsv(OutputStream outputStream, SocialAppUsersReport socialAppUsersReport) {

		try {
			// Uses comma separators, double-quote quoting, '\0' as the escape character (which
			// opencsv treats as no escaping) and a bare newline between rows. The
			// OutputStreamWriter is given no charset, so text is encoded with the platform
			// default.
			CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '\0', "\n");
			List<SocialAppUserData> socialAppUserDataList = new ArrayList<SocialAppUserData>();
			socialAppUserDataList = this.getSocialAppUsersDetails(socialAppUsersReport);
			// The layout is a title row with the profile count and generation time, then a
			// date-range row where a blank from or to date prints as Beginning or Current. A
			// one-cell spacer row and the column header row follow, then one row per record, with
			// " " cells separating the header values.
			String[] header = { " ", "Report: Fraud Prevention User Profiles", " ",
					"Total Profiles: " + socialAppUserDataList.size(), " ", "Report Generation Date: "
							+ Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestamp(),
									Long.valueOf(socialAppUsersReport.getTimeZoneOffSet())) };
			writer.writeNext(header);
			String fromDate = StringUtils.isBlank(socialAppUsersReport.getFromDate()) ? "Beginning"
					: socialAppUsersReport.getFromDate();
			String toDate = StringUtils.isBlank(socialAppUsersReport.getToDate()) ? "Current"
					: socialAppUsersReport.getToDate();
			header = new String[] { " ", "From:" + fromDate, " ", "To: " + toDate, " ",
					"All Timings In " + socialAppUsersReport.getUtcId() };
			writer.writeNext(header);
			header = new String[] { "" };
			writer.writeNext(header);
			String[] currentLine = { "S No.", "Company Name", "ID Provider", "Name", "User Email", "Gender", "Device",
					"Timestamp (" + socialAppUsersReport.getUtcId() + ")", "Extended Attributes JSON" };

			writer.writeNext(currentLine);

			// Serial numbers start at 1 and follow list order, so three records produce rows 1, 2
			// and 3 under a header reading Total Profiles: 3.
			int count = 1;
			for (SocialAppUserData userData : socialAppUserDataList) {
				currentLine = new String[] {
						csvHandler.sanitizeCsvCell(String.valueOf(count)),
						csvHandler.sanitizeCsvCell(userData.getCompanyName()),
						csvHandler.sanitizeCsvCell(userData.getIdentityProvider()),
						csvHandler.sanitizeCsvCell(userData.getAppUsername()),
						csvHandler.sanitizeCsvCell(userData.getAppUserEmail()),
						csvHandler.sanitizeCsvCell(userData.getGender()),
						csvHandler.sanitizeCsvCell(userData.getDevice()),
						csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(userData.getCreatedDttm())),
						csvHandler.sanitizeCsvCell(userData.getUserInfo())};
				writer.writeNext(currentLine);
				count++;
			}
			LOGGER.debug("CSV written successfully.Closing the document");
			writer.close();

		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}

	}

	public ByteArrayInputStream getPdfReport(SocialAppUsersReport socialAppUsersReport) {

		LOGGER.debug("Received PDF Report Request for social app user profile.");
		LOGGER.debug("Generating PDF report...");
		ByteArrayOutputStream outputStream = null;
		ByteArrayInputStream decodedInputPdfReport = null;

		outputStream = new ByteArrayOutputStream();

		// Any exception from writePdf, including a failed report lookup, is logged and swallowed.
		// The returned stream then holds whatever bytes were written before the failure, possibly
		// none.
		try {
			writePdf(outputStream, socialAppUsersReport);
			LOGGER.debug("Pdf written successfully.");

		} catch (Exception e) {
			LOGGER.error("Error in writing pdf for social user profile.", e);
		}
		decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}

	public void writePdf(OutputStream outputStream, SocialAppUsersReport socialAppUsersReport) throws Exception {

		LOGGER.debug("writePdf for fraud prevention user profile started");

		// Step 1 - creation of a document-object
		Document document = new Document();

		// Step 2 - we create a writer that listens to the document;this can
		// be a OutputStream
		PdfWriter.getInstance(document, outputStream);

		// Step 3 - open the document
		document.open();

		// Step 4 - create PDF Header
		String title = "Social Application Users Profiles";
		String subject = "Social Application Users Profiles Report";
		String keywords = "report, social application user profile";
		// Headers must be written between open and close. The title, subject and keywords strings
		// go to pdfHandler together with the request's time zone offset.
		pdfHandler.createPdfHeaders(document, socialAppUsersReport.getTimeZoneOffSet(), title, subject, keywords,
				"Fraud Prevention User Profile Summary");

		List<SocialAppUserData> socialAppUserDataList = new ArrayList<SocialAppUserData>();
		// The records are fetched only for their count. The list itself never reaches pdfHandler,
		// so the PDF carries the total and the date range rather than one entry per user.
		socialAppUserDataList = this.getSocialAppUsersDetails(socialAppUsersReport);
		String msgTitle = " Total Profiles: " + socialAppUserDataList.size();

		// Step 5 - add the user count and date range title
		pdfHandler.displayUsersWithDate(document, msgTitle, socialAppUsersReport.getFromDate(),
				socialAppUsersReport.getToDate(), socialAppUsersReport.getUtcId());
		// Closing finishes the PDF and writes its remaining bytes to outputStream; if an earlier
		// step throws, close is not reached.
		document.close();
		LOGGER.debug("Pdf written successfully.Closing the document");
	}

	public void deleteSocialAppUsersData(Long customerId) {
		socialAppUserDataDao.deleteSocialAppUserDataForCustomer(customerId);
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public PdfHandler getPdfHandler() {
		return pdfHandler;
	}

	public void setPdfHandler(PdfHandler pdfHandler) {
		this.pdfHandler = pdfHandler;
	}

	public static Logger getLogger() {
		return LOGGER;
	}

	public SocialAppUsersReport getSocialAppUsersReport() {
		return socialAppUsersReport;
	}

	public void setSocialAppUsersReport(SocialAppUsersReport socialAppUsersReport) {
		this.socialAppUsersReport = socialAppUsersReport;
	}

	public SocialAppUserDataDao getSocialAppUserDataDao() {
		return socialAppUserDataDao;
	}

	public void setSocialAppUserDataDao(SocialAppUserDataDao socialAppUserDataDao) {
		this.socialAppUserDataDao = socialAppUserDataDao;
	}

	public CsvHandler getCsvHandler() {
		return csvHandler;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}
}
