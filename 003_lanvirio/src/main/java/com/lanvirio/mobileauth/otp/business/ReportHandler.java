/*
 * Builds OTP usage, detailed-authentication, end-user login, customer-license and SSO reports,
 * either as row lists for callers or as in-memory PDF and CSV files. Each search takes an
 * OtpReport or SsoReport criteria object, turns its from/to date strings into timestamp bounds on
 * that same object, and passes it to an audit DAO. The report writers chain several searches over
 * one shared criteria object, so earlier steps change what later ones see: timestamps, a license
 * type forced to "NONE", the extra-fields flag and the exceeded-limit flag. PDF pages are rendered
 * through PdfHandler on a com.lowagie Document and CSV rows through CsvHandler on an opencsv
 * CSVWriter. Several writers reuse a list cached in the HTTP session under "session_report_data"
 * instead of querying again.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lowagie.text.Document;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lanvirio.mobileauth.otp.business.handler.OtpFormFieldsMappingHandler;
import com.lanvirio.mobileauth.otp.dao.GenerateOtpAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpApplicationsAuditDao;
import com.lanvirio.mobileauth.otp.dao.IdpUserCredentialsDao;
import com.lanvirio.mobileauth.otp.dao.ValidateOtpAuditDao;
import com.lanvirio.mobileauth.otp.ldap.handler.LDAPConnectionHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.Role;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqGenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqValidateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.UserLoginData;
import com.lanvirio.mobileauth.otp.loaders.utils.Converter;
import com.lanvirio.mobileauth.otp.loaders.utils.ListConverter;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.loaders.utils.ValidationUtils;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;
import com.opencsv.CSVWriter;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.servlet.http.HttpSession;

import org.apache.commons.lang3.ObjectUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.jooq.Condition;

/**
 * Holds no per-request state of its own: every request's state lives in the criteria object passed
 * in, which most methods modify in place. All collaborators arrive through setters and none is
 * null-checked, so each one must be wired before any method that uses it runs.
 */
public class ReportHandler {
	private static final Logger LOGGER = LogManager.getLogger(ReportHandler.class.getName());
	/**
	 * Source of the customer usage, end-user usage, generate-only detail and license-payment
	 * queries, and of the generate-side jOOQ conditions for the combined search.
	 */
	private GenerateOtpAuditDao generateOtpAuditDao;
	/**
	 * Source of the validate-only and combined generate-plus-validate detail queries, the system
	 * authentication count and the validate-side jOOQ conditions.
	 */
	private ValidateOtpAuditDao validateOtpAuditDao;
	/**
	 * Used only by the end-user login report.
	 */
	private IdpUserCredentialsDao idpUserCredentialsDao;
	/**
	 * Source of every SSO report query, whether full list, page or count.
	 */
	private IdpApplicationsAuditDao idpApplicationsAuditDao;
	private CustomerHandler customerHandler;
	private LDAPConnectionHandler ldapConnectionHandler;
	/**
	 * Renders headers, titles, messages and tables into an open PDF Document. It never opens or
	 * closes the document itself here.
	 */
	private PdfHandler pdfHandler;
	/**
	 * Writes report sections into a CSVWriter and sanitizes each SSO data cell before it is
	 * written.
	 */
	private CsvHandler csvHandler;
	/**
	 * Looked up per customer for the labels of the twenty additional fields.
	 */
	private OtpFormFieldsMappingHandler otpFormFieldsMappingHandler;

	/**
	 * Copies only the non-blank filters into the criteria, so a blank argument leaves any value
	 * already on the object in place, then sets the row cap and returns the same instance.
	 * Integer.parseInt throws NumberFormatException when the chosen property is missing or not
	 * numeric, so both properties must be configured.
	 */
	public OtpReport checkAndSetSearchCriteria(OtpReport otpSearchCriteria, String companyName, String email,
			String fromdateReq, String todateReq, String role) {
		if (!StringUtils.isBlank(companyName)) {
			otpSearchCriteria.setCompany(companyName);
		}
		if (!StringUtils.isBlank(email)) {
			otpSearchCriteria.setUserEmail(email);
		}
		if (!StringUtils.isBlank(fromdateReq)) {
			otpSearchCriteria.setFromDate(fromdateReq);
		}
		if (!StringUtils.isBlank(todateReq)) {
			otpSearchCriteria.setToDate(todateReq);
		}
		// Picks the property: a role that is neither product admin nor super admin reads
		// "reports.max.allowed.records.customer", and any other role reads
		// "reports.max.allowed.records". For example, a customer admin with the customer property
		// set to 500 gets a cap of 500.
		boolean isSuperAdminOrProductAdmin = Role.isProductAdminOrSuperAdmin(role);
		int limit = !isSuperAdminOrProductAdmin?
				Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.customer"))
				:Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records"));
		otpSearchCriteria.setDataFetechedLimit(limit);
		return otpSearchCriteria;
	}
	
	/**
	 * Sets both timestamp bounds on the criteria before the DAO counts, because the DAO filters on
	 * the timestamps and not on the raw strings. Unlike the searches below, this method does no
	 * null check first.
	 */
	public String fetchAllSystemAuthenticationCount(OtpReport otpReport) {
		otpReport.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpReport.getFromDate()));
		otpReport.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpReport.getToDate()));
		return validateOtpAuditDao.getSystemAuthenticationCount(otpReport);
	}

	/**
	 * Prepares the criteria exactly as searchForOtpDataForUsageReport does, so the count and the
	 * list cover the same date window.
	 */
	public int searchForOtpDataForUsageReportCount(final OtpReport otpSearchCriteria)
			throws SystemException, BusinessException {
		ValidationUtils.checkNotNull(otpSearchCriteria, "Otp Search Criteria is null");
		// The DAO reads these timestamp fields, so they must be refreshed from the current from/to
		// strings on every call. A stale value left over from an earlier request would otherwise
		// be used.
		otpSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpSearchCriteria.getFromDate()));
		otpSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpSearchCriteria.getToDate()));
		return generateOtpAuditDao.searchOtpDataForUsageReportCount(otpSearchCriteria);
	}
	
	/**
	 * Returns the per-customer usage rows. The PDF and CSV writers label the size of this list as
	 * the number of customers.
	 */
	public List<GenerateOtpAudit> searchForOtpDataForUsageReport(final OtpReport otpSearchCriteria)
			throws SystemException, BusinessException {
		ValidationUtils.checkNotNull(otpSearchCriteria, "Otp Search Criteria is null");
		LOGGER.debug("Search Criteria: {}", otpSearchCriteria);
		otpSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpSearchCriteria.getFromDate()));
		otpSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpSearchCriteria.getToDate()));
		List<GenerateOtpAudit> otpDataDbList = generateOtpAuditDao.searchOtpDataForUsageReport(otpSearchCriteria);
		LOGGER.debug("Generate Table entries: {}", otpDataDbList.size());
		return otpDataDbList;
	}

	/**
	 * Never throws: any exception during writing is logged and swallowed. The caller then receives
	 * whatever bytes reached the buffer, which may be empty or an unfinished document.
	 */
	public ByteArrayInputStream getPdfReport(final OtpReport otpReport, HttpSession session) {
		LOGGER.trace("Received a PDF Report Request ");
		LOGGER.debug("GET PDF REPORT OTPREPORT company name is  {} CustomerAdmin: {}", otpReport.getCompany(),
				otpReport.getUsername());
		LOGGER.trace("Generating PDF report..");
		ByteArrayOutputStream outputStream = null;
		outputStream = new ByteArrayOutputStream();
		try {
			writePdf(outputStream, otpReport, session);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		// toByteArray copies the buffer, so the returned stream does not depend on the output
		// stream afterwards.
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		outputStream.toByteArray();
		return decodedInputPdfReport;
	}

	/**
	 * Writes three sections in a fixed order: the customer usage summary, the end-user usage
	 * summary, and the detailed authentications under a license type forced to NONE. Each later
	 * search resets the criteria timestamps from the from/to strings, so a cached first section
	 * does not leave the later queries without bounds.
	 */
	private void writePdf(final OutputStream outputStream, final OtpReport otpReport, HttpSession session)
			throws Exception {
		final Document document = new Document(PageSize.A3);
		// Binding the writer to the document must happen before open(). Content added to a
		// document with no writer attached never reaches the stream.
		PdfWriter.getInstance(document, outputStream);
		document.open();

		final String title = "Usage Summary";
		final String subject = "Customer usage Report";
		final String keywords = "report, Customer Usage report";
		LOGGER.debug("title: " + title);

		pdfHandler.createPdfHeaders(document, otpReport.getTimeZoneOffSet(), title, subject, keywords,
				"Customer Admin Authentication Report");

		List<GenerateOtpAudit> generateUsageReportList = new ArrayList<>();
		// The session entry must hold a List of GenerateOtpAudit here. The cast is unchecked, so a
		// list of another element type only fails once its elements are read. When the entry is
		// present the first section shows that list, not a fresh query with the current criteria.
		if(session.getAttribute("session_report_data") != null) {
			generateUsageReportList = (List<GenerateOtpAudit>)session.getAttribute("session_report_data");
		}else {
			generateUsageReportList = searchForOtpDataForUsageReport(otpReport);
		}

		// Counts list entries as customers. A cached list of 12 rows prints " Total Customers:
		// 12".
		String msgTitle = " Total Customers: " + generateUsageReportList.size();
		pdfHandler.displayUsersWithDate(document, msgTitle, otpReport.getFromDate(), otpReport.getToDate(),
				otpReport.getUtcId());
		pdfHandler.addSubTitleToDocument(document, "1. Total Customer Admin Authentication Summary");
		pdfHandler.addTotalCustomerUsageToDocument(document, generateUsageReportList);

		// Always queried fresh, even when the first section came from the session. It also sets
		// the criteria timestamps that the detail query recomputes below.
		List<GenerateOtpAudit> generateEnduserUsageReportList = searchForOtpDataForEndUserUsageReport(otpReport);
		pdfHandler.addSubTitleToDocument(document, "2. EndUser Authentication Summary");
		msgTitle = " Total EndUsers: " + generateEnduserUsageReportList.size();
		pdfHandler.displayMessageInPdf(document, msgTitle);
		pdfHandler.addTotalCustomerUsageToDocument(document, generateEnduserUsageReportList);

		// Overwrites any license type the caller set, and the value stays "NONE" on the shared
		// criteria after this method returns. Because of this, the detail search below takes an
		// unfiltered branch rather than a by-license-type branch.
		otpReport.setLicenseType("NONE");
		// searchForOtpData empties the list when the row count exceeds the cap. With a cap of 500
		// and 501 matches, the section prints " Total Authentications: 0" and the criteria carries
		// the exceeded flag.
		List<OtpReportData> generateDetailUsageReportList = searchForOtpData(otpReport);

		pdfHandler.addSubTitleToDocument(document, "3. Enduser Detailed Authentications");
		msgTitle = " Total Authentications: " + generateDetailUsageReportList.size();
		pdfHandler.displayMessageInPdf(document, msgTitle);
		pdfHandler.addDetailedUsageToDocument(document, otpReport, generateDetailUsageReportList);

		// close() completes the PDF structure and flushes it into the stream. Content that is
		// added but never closed does not form a readable file.
		document.close();
	}

	/**
	 * Returns null, not an empty stream, when writing throws IOException. The search methods
	 * called inside declare SystemException and BusinessException, yet writeCustomerCsv declares
	 * only IOException, so those must be unchecked and propagate to this method's caller uncaught.
	 */
	public ByteArrayInputStream getCustomerCsv(OtpReport otpReport, HttpSession session) {
		LOGGER.debug("Received a Customer CSV Report Request ");
		LOGGER.debug("GET CSV REPORT OTPREPORT company name is {} Customer Admin: ", otpReport.getCompany(),
				otpReport.getUsername());
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			ByteArrayOutputStream baos = writeCustomerCsv(otpReport, session);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}

	/**
	 * CSV counterpart of writePdf, with the same three sections and the same session reuse and
	 * license-type override. The escape character '\0' is opencsv's no-escape setting, and
	 * OutputStreamWriter encodes with the platform default charset.
	 */
	private ByteArrayOutputStream writeCustomerCsv(OtpReport otpReport, HttpSession session) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '\0',
				CSVWriter.DEFAULT_LINE_END);

		List<GenerateOtpAudit> generateUsageReportList = new ArrayList<>();
		if(session.getAttribute("session_report_data") != null) {
			generateUsageReportList = (List<GenerateOtpAudit>)session.getAttribute("session_report_data");
		}else {
			generateUsageReportList = searchForOtpDataForUsageReport(otpReport);
		}
		String title1 = "Report: Customer Admin Authentications Summary";
		String title2 = "Total Customers: ";
		
		// The first section gets the report titles, while the end-user and detail sections below
		// are passed empty title strings.
		csvHandler.addUsageSummary(writer, generateUsageReportList, otpReport, title1, title2);

		List<GenerateOtpAudit> generateEnduserUsageReportList = searchForOtpDataForEndUserUsageReport(otpReport);

		csvHandler.addUsageSummary(writer, generateEnduserUsageReportList, otpReport, "", "");

		// Same override as in the PDF report, with the same lasting effect on the caller's
		// criteria.
		otpReport.setLicenseType("NONE");
		List<OtpReportData> generateDetailUsageReportList = searchForOtpData(otpReport);

		csvHandler.addDetailsUsageSummary(writer, otpReport, generateDetailUsageReportList, "", "");

		// Closing flushes the OutputStreamWriter's buffered characters into baos. Returning baos
		// before this call would give missing or partial content.
		writer.close();
		return baos;
	}

	/**
	 * Same date preparation as the customer usage search, but it queries end-user usage rows. The
	 * writers label the size of this list as the number of end users.
	 */
	public List<GenerateOtpAudit> searchForOtpDataForEndUserUsageReport(final OtpReport otpSearchCriteria)
			throws SystemException, BusinessException {
		ValidationUtils.checkNotNull(otpSearchCriteria, "Otp Search Criteria is null in EndUserUsageReport");
		LOGGER.debug("Search Criteria: {}", otpSearchCriteria);
		otpSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpSearchCriteria.getFromDate()));
		otpSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpSearchCriteria.getToDate()));
		List<GenerateOtpAudit> otpDataDbList = generateOtpAuditDao.searchOtpDataForEndUserUsageReport(otpSearchCriteria);
		LOGGER.debug("Generate Table entries: {}", otpDataDbList.size());
		return otpDataDbList;
	}

	/**
	 * Same error handling as getPdfReport: failures are logged, and the possibly empty or partial
	 * bytes are returned.
	 */
	public ByteArrayInputStream getUserPdf(final OtpReport otpReport, HttpSession session) {
		LOGGER.debug("Received a PDF Report Request ");
		LOGGER.debug("GET PDF REPORT OTPREPORT company name is {} EndUser: ", otpReport.getCompany(),
				otpReport.getUserEmail());
		LOGGER.debug("Generating PDF report..");
		ByteArrayOutputStream outputStream = null;
		outputStream = new ByteArrayOutputStream();
		try {
			writeUserPdf(outputStream, otpReport, session);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		outputStream.toByteArray();
		return decodedInputPdfReport;
	}

	/**
	 * Writes a single section: the end-user usage summary for the criteria's date window, always
	 * fetched fresh.
	 */
	private void writeUserPdf(final OutputStream outputStream, final OtpReport otpReport, HttpSession session)
			throws Exception {
		final Document document = new Document(PageSize.A3);
		PdfWriter.getInstance(document, outputStream);
		document.open();
		final String title = "User Login Report";
		final String subject = "User login Report";
		final String keywords = "report, User Login report";
		LOGGER.debug("title: " + title);

		pdfHandler.createPdfHeaders(document, otpReport.getTimeZoneOffSet(), title, subject, keywords,
				"User Login Report");

		List<GenerateOtpAudit> generateUsageReportList = searchForOtpDataForEndUserUsageReport(otpReport);

		String msgTitle = " Total EndUsers: " + generateUsageReportList.size();
		pdfHandler.displayUsersWithDate(document, msgTitle, otpReport.getFromDate(), otpReport.getToDate(),
				otpReport.getUtcId());
		pdfHandler.addSubTitleToDocument(document, "Total EndUser Usage Summary");
		pdfHandler.addTotalCustomerUsageToDocument(document, generateUsageReportList);
		document.close();
	}

	/**
	 * Returns null when writing throws IOException. Exceptions from the search propagate to the
	 * caller.
	 */
	public ByteArrayInputStream getUserCsv(final OtpReport otpReport, HttpSession session) {
		LOGGER.debug("Received a User CSV Report Request ");
		LOGGER.debug("GET CSV REPORT OTPREPORT company name is {} EndUser: {}.", otpReport.getCompany(),
				otpReport.getUserEmail());
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		try {
			ByteArrayOutputStream baos = writeUserCsv(otpReport, session);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}

	/**
	 * Writes only the end-user usage summary, with its own title pair.
	 */
	private ByteArrayOutputStream writeUserCsv(OtpReport otpReport, HttpSession session) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '\0',
				CSVWriter.DEFAULT_LINE_END);

		List<GenerateOtpAudit> generateUsageReportList = searchForOtpDataForEndUserUsageReport(otpReport);

		String title1 = "Report: Detailed Authentication";
		String title2 = "Total EndUsers: ";
		csvHandler.addUsageSummary(writer, generateUsageReportList, otpReport, title1, title2);

		writer.close();
		return baos;
	}

	/**
	 * @param otpSearchCriteria
	 * @return report table data
	 * @throws SystemException
	 * @throws BusinessException
	 */
	public List<OtpReportData> searchForOtpData(final OtpReport otpSearchCriteria)
			throws SystemException, BusinessException {
		// Chooses one of three searches from the delivery type, maps the rows to OtpReportData,
		// then applies the row cap. The criteria timestamps are reset first, so every branch
		// filters on the current from/to strings.
		ValidationUtils.checkNotNull(otpSearchCriteria, "Otp Search Criteria is null");
		LOGGER.debug("Search Criteria: {}", otpSearchCriteria);
		otpSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpSearchCriteria.getFromDate()));
		otpSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpSearchCriteria.getToDate()));
		// A blank delivery type becomes NONE and selects the combined generate-plus-validate
		// search. The listed password, token, LDAP, authenticator-app and static-code types read
		// only the validate audit, and any other type reads only the generate audit. For example,
		// an empty string takes the combined path.
		AuthenticationType mode = !StringUtils.isBlank(otpSearchCriteria.getDeliveryType())
				? AuthenticationType.getAuthenticationType(otpSearchCriteria.getDeliveryType())
				: AuthenticationType.NONE;
		LOGGER.debug("Mode of Delivery selected: {}", mode.toString());
		List<OtpReportData> otpReportData = new ArrayList<OtpReportData>();
		if (mode == AuthenticationType.NONE) {
			otpReportData = searchDetailsForGenerateAndValidateType(otpSearchCriteria);
		} else if (mode == AuthenticationType.PASSWORD || mode == AuthenticationType.SOFT_TOKEN
				|| mode == AuthenticationType.HARDWARE_TOKEN || mode == AuthenticationType.SEAMOON_DISPLAY_TOKEN
				|| mode == AuthenticationType.LDAP_AUTHENTICATION
				|| mode == AuthenticationType.GOOGLE_AUTHENTICATOR
				|| mode == AuthenticationType.MICROSOFT_AUTHENTICATOR
				|| mode == AuthenticationType.AUTHY_AUTHENTICATOR
				|| mode == AuthenticationType.STATIC_CODE) {
			otpReportData = searchDetailsForValidateAuthType(otpSearchCriteria);
		} else {
			otpReportData = searchDetailsForGenerateAuthType(otpSearchCriteria);
		}
		LOGGER.debug("Total table data: {}", otpReportData.size());
		
		try {
			LOGGER.debug("allowedRecordsCountOnReport: {}", otpSearchCriteria.getDataFetechedLimit());
			// With no cap set, every row is kept. When rows exceed the cap, the flag is raised and
			// the list emptied rather than truncated, so a caller sees either all rows or none.
			// For example, a cap of 500 and 501 rows gives an empty list.
			if(otpSearchCriteria.getDataFetechedLimit()!=null
					&& otpReportData.size() > otpSearchCriteria.getDataFetechedLimit().intValue()) {
				otpSearchCriteria.setDoesReportExceedsAllowedRecords(true);
				otpReportData.clear();
			}
		}catch(NumberFormatException e) {
			LOGGER.debug("Invalid value for reports.max.allowed.records in application propeties.");
		}
		return otpReportData;
	}

	/**
	 * Scheduler runs, additional super admins and product admins query across customers,
	 * optionally filtered by license type. Every other caller gets the customer-scoped query.
	 * Plain isSuperAdmin is not among the checks on this path, unlike the validate and combined
	 * paths.
	 */
	private List<OtpReportData> searchDetailsForGenerateAuthType(OtpReport otpSearchCriteria) {
		List<OtpReportData> otpReportData = new ArrayList<>();
		List<GenerateOtpAudit> otpDataDbList = new ArrayList<>();
		if (otpSearchCriteria.getFromScheduler() || SecurityHelper.isAdditionalSuperAdmin()
				|| SecurityHelper.isProductAdmin()) {
			// A blank license type is stored as "NONE" before the lookup, so the lookup always
			// receives a non-blank value, and the caller's criteria keeps "NONE" afterwards.
			if (StringUtils.isBlank(otpSearchCriteria.getLicenseType())) {
				otpSearchCriteria.setLicenseType("NONE");
			}
			if (LicenseType.getLicenseType(otpSearchCriteria.getLicenseType()) == LicenseType.NONE) {
				otpDataDbList = generateOtpAuditDao.searchOtpData(otpSearchCriteria);
			} else {
				otpDataDbList = generateOtpAuditDao.searchOtpDataByLicenseType(otpSearchCriteria);
			}
		} else {
			otpDataDbList = generateOtpAuditDao.searchOtpDataForCustomer(otpSearchCriteria);
		}
		LOGGER.debug("Generate Table entries: {}", otpDataDbList.size());
		// Timestamps in the mapped rows are converted to the criteria's time zone offset during
		// mapping.
		List<OtpReportData> otpGenerateReportData = mapListToReport(otpDataDbList, otpSearchCriteria, null, null);
		// Sets the extra-fields flag from the generate audit alone, overwriting any earlier value
		// on the criteria.
		otpSearchCriteria
				.setExtraFieldsAvailable(generateOtpAuditDao.isContainNonEmptyExtraFields(otpSearchCriteria));
		LOGGER.debug("Generate Table entries (mapped): {}", otpGenerateReportData.size());
		otpReportData.addAll(otpGenerateReportData);

		return otpReportData;
	}

	/**
	 * Map the generate records to the data required in the report.
	 * 
	 * @param otpDataDbList
	 * @param otpSearchCriteria
	 * @param customer
	 * @param endUser
	 * @return
	 */
	private List<OtpReportData> mapListToReport(List<GenerateOtpAudit> otpDataDbList, OtpReport otpSearchCriteria,
			Customer customer, EndUser endUser) {
		// A final local so the anonymous Converter below can read the criteria's time zone offset.
		final OtpReport otpReport = otpSearchCriteria;
		// The Converter defines how one generate-audit record becomes one report row.
		// ListConverter.map applies it over the DAO list.
		List<OtpReportData> otpReportList = ListConverter.map(new Converter<GenerateOtpAudit, OtpReportData>() {
			@Override
			public OtpReportData convert(GenerateOtpAudit f) {
				OtpReportData otpReportData = new OtpReportData();
				otpReportData.setCompanyName(f.getCompanyName());
				// Falls back to the external end-user id when the email is blank, so the email
				// column is filled whenever either value exists.
				otpReportData
						.setEmail(StringUtils.isBlank(f.getEndUserEmail()) ? f.getExternalEndUserId() : f.getEndUserEmail());

				// A null enrollment flag counts as not enrolled. Enrolled users show their
				// external id, and other users show their email.
				if (f.getIsUserEnrolled() != null && f.getIsUserEnrolled()) {
					otpReportData.setFname(f.getExternalEndUserId());
				} else {
					otpReportData.setFname(f.getEndUserEmail());
				}
				otpReportData.setLname("");
				// Request creation time and validation time are stored in UTC and shifted here by
				// the criteria's offset into the caller's local time strings.
				otpReportData.setFromDate(Utility.convertUTCTimeInLocaleTime(f.getRequestCreationDttm(),
						new Long(otpReport.getTimeZoneOffSet())));
				otpReportData.setToDate(Utility.convertUTCTimeInLocaleTime(f.getOtpValidationDttm(),
						new Long(otpReport.getTimeZoneOffSet())));
				otpReportData.setPhone(f.getEndUserPhone());
				// True whenever a generated OTP value is present, whatever its content. A null
				// value gives false.
				Boolean otpGenerated = (!Objects.equals((f.getGeneratedOtp()), null));
				otpReportData.setOtpGenerated(otpGenerated);
				// Copied as is, so a null stays null here, unlike the validate mapper, which turns
				// null into false.
				otpReportData.setOtpValidated(f.getOtpValidated());
				otpReportData.setDeliveryType(f.getPreferredDeliveryType());
				otpReportData.setIsUserEnrolled(f.getIsUserEnrolled());
				otpReportData.setEndUserName(f.getEndUserName());
				otpReportData.setEndUserCompany(f.getEndUserCompany());
				otpReportData.setEndUserWebsite(f.getEndUserWebsite());
				otpReportData.setEndUserComment(f.getEndUserComment());
				otpReportData.setLicenseType(f.getLicenseType());
				otpReportData.setAdditionalField1(f.getAdditionalField1());
				otpReportData.setAdditionalField2(f.getAdditionalField2());
				otpReportData.setAdditionalField3(f.getAdditionalField3());
				otpReportData.setAdditionalField4(f.getAdditionalField4());
				otpReportData.setAdditionalField5(f.getAdditionalField5());
				otpReportData.setAdditionalField6(f.getAdditionalField6());
				otpReportData.setAdditionalField7(f.getAdditionalField7());
				otpReportData.setAdditionalField8(f.getAdditionalField8());
				otpReportData.setAdditionalField9(f.getAdditionalField9());
				otpReportData.setAdditionalField10(f.getAdditionalField10());
				otpReportData.setAdditionalField11(f.getAdditionalField11());
				otpReportData.setAdditionalField12(f.getAdditionalField12());
				otpReportData.setAdditionalField13(f.getAdditionalField13());
				otpReportData.setAdditionalField14(f.getAdditionalField14());
				otpReportData.setAdditionalField15(f.getAdditionalField15());
				otpReportData.setAdditionalField16(f.getAdditionalField16());
				otpReportData.setAdditionalField17(f.getAdditionalField17());
				otpReportData.setAdditionalField18(f.getAdditionalField18());
				otpReportData.setAdditionalField19(f.getAdditionalField19());
				otpReportData.setAdditionalField20(f.getAdditionalField20());
				// A blank error code leaves the failure reason at the OtpReportData default rather
				// than storing an empty string.
				if (!StringUtils.isBlank(f.getRequestErrorCode())) {
					otpReportData.setReasonForFailure((f.getRequestErrorCode()));
				}
				return otpReportData;
			}
		}, otpDataDbList);

		return otpReportList;
	}

	/**
	 * Scheduler runs and every admin check, including plain super admin, query across customers,
	 * and other callers get the customer-scoped query. Only when the lookup yields NONE is a blank
	 * license type replaced with NONE's name.
	 */
	private List<OtpReportData> searchDetailsForValidateAuthType(OtpReport otpSearchCriteria) {
		List<ValidateOtpAudit> otpValidateDbList = new ArrayList<>();
		if (otpSearchCriteria.getFromScheduler() || SecurityHelper.isSuperAdmin() 
				|| SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin()) {
			if (LicenseType.getLicenseType(otpSearchCriteria.getLicenseType()) == LicenseType.NONE) {
				if (StringUtils.isBlank(otpSearchCriteria.getLicenseType())) {
					otpSearchCriteria.setLicenseType(LicenseType.NONE.name());
				}
				otpValidateDbList = validateOtpAuditDao.searchOtpData(otpSearchCriteria);
			} else {
				otpValidateDbList = validateOtpAuditDao.searchOtpDataByLicenseType(otpSearchCriteria);
			}
		} else {
			otpValidateDbList = validateOtpAuditDao.searchOtpDataForCustomer(otpSearchCriteria);
		}
		LOGGER.trace("Validate Table entries: {}", otpValidateDbList.size());
		List<OtpReportData> otpValidateReportData = mapValidateListToReport(otpValidateDbList, otpSearchCriteria, null,
				null);
		// Queries the validate audit only when the generate side has not already set the flag, so
		// once the flag is true it stays true.
		if (!otpSearchCriteria.getIsExtraFieldsAvailable()) {
			LOGGER.trace("No extra field for Generate OTP Audit. Checking extra fields in Validate OTP Audit.");
			otpSearchCriteria.setExtraFieldsAvailable(
					validateOtpAuditDao.isContainNonEmptyExtraFields(otpSearchCriteria));
		}
		LOGGER.trace("Validate Table entries (mapped): {}", otpValidateReportData.size());

		return otpValidateReportData;
	}

	/**
	 * Differs from mapListToReport: first name is always the external id, customer id, request
	 * type and IP address are added, and no enrollment, end-user company, website or comment
	 * fields are copied.
	 */
	private List<OtpReportData> mapValidateListToReport(final List<ValidateOtpAudit> otpDataDbList,
			final OtpReport otpSearchCriteria, final Customer customer, final EndUser endUser) {

		final OtpReport otpReport = otpSearchCriteria;
		List<OtpReportData> otpReportList = ListConverter.map(new Converter<ValidateOtpAudit, OtpReportData>() {
			@Override
			public OtpReportData convert(ValidateOtpAudit f) {
				OtpReportData otpReportData = new OtpReportData();
				otpReportData.setCompanyName(f.getCompanyName());
				otpReportData.setCustomerId(f.getCustomerId());
				otpReportData.setRequestType(f.getRequestType());
				otpReportData.setFname(f.getExternalEndUserId());
				otpReportData.setEndUserName(f.getEndUserName());
				otpReportData.setPhone(f.getEndUserPhone());
				otpReportData.setLname("");
				otpReportData
						.setEmail(StringUtils.isBlank(f.getEndUserEmail()) ? f.getExternalEndUserId() : f.getEndUserEmail());
				otpReportData.setToDate(Utility.convertUTCTimeInLocaleTime(f.getValidatedOtpDttm(),
						new Long(otpReport.getTimeZoneOffSet())));
				otpReportData.setFromDate(Utility.convertUTCTimeInLocaleTime(f.getRequestCreationDttm(),
						new Long(otpReport.getTimeZoneOffSet())));
				// Null-safe boolean: null becomes false, and TRUE stays true.
				Boolean otpValidated = (!Objects.equals((f.getOtpValidated()), null)) && f.getOtpValidated();
				otpReportData.setLicenseType(f.getLicenseType());
				otpReportData.setOtpValidated(otpValidated);
				otpReportData.setIpAddress(f.getIpAddress());
				otpReportData.setDeliveryType(f.getPreferredDeliveryType());
				otpReportData.setAdditionalField1(f.getAdditionalField1());
				otpReportData.setAdditionalField2(f.getAdditionalField2());
				otpReportData.setAdditionalField3(f.getAdditionalField3());
				otpReportData.setAdditionalField4(f.getAdditionalField4());
				otpReportData.setAdditionalField5(f.getAdditionalField5());
				otpReportData.setAdditionalField6(f.getAdditionalField6());
				otpReportData.setAdditionalField7(f.getAdditionalField7());
				otpReportData.setAdditionalField8(f.getAdditionalField8());
				otpReportData.setAdditionalField9(f.getAdditionalField9());
				otpReportData.setAdditionalField10(f.getAdditionalField10());
				otpReportData.setAdditionalField11(f.getAdditionalField11());
				otpReportData.setAdditionalField12(f.getAdditionalField12());
				otpReportData.setAdditionalField13(f.getAdditionalField13());
				otpReportData.setAdditionalField14(f.getAdditionalField14());
				otpReportData.setAdditionalField15(f.getAdditionalField15());
				otpReportData.setAdditionalField16(f.getAdditionalField16());
				otpReportData.setAdditionalField17(f.getAdditionalField17());
				otpReportData.setAdditionalField18(f.getAdditionalField18());
				otpReportData.setAdditionalField19(f.getAdditionalField19());
				otpReportData.setAdditionalField20(f.getAdditionalField20());
				if (!StringUtils.isBlank(f.getValidatedOtpErrorCode())) {
					otpReportData.setReasonForFailure((f.getValidatedOtpErrorCode()));
				}
				return otpReportData;
			}
		}, otpDataDbList);

		return otpReportList;
	}

	/**
	 * Same error handling as the other PDF getters: failures are logged, and the possibly empty or
	 * partial bytes are returned.
	 */
	public ByteArrayInputStream getDetailsPdf(final OtpReport otpReport, HttpSession session) {
		LOGGER.debug("Received a PDF Report Request ");
		LOGGER.debug("GET PDF REPORT OTPREPORT for {}", otpReport.toString());
		LOGGER.debug("Generating PDF report..");
		ByteArrayOutputStream outputStream = null;
		outputStream = new ByteArrayOutputStream();
		try {
			writeDetailsPdf(outputStream, otpReport, session);
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		outputStream.toByteArray();
		return decodedInputPdfReport;
	}

	/**
	 * Unlike writePdf, this leaves the caller's license type unchanged, so the detail section
	 * honours any license filter on the criteria. It also always queries fresh and ignores the
	 * session cache.
	 */
	private void writeDetailsPdf(final OutputStream outputStream, final OtpReport otpReport, HttpSession session)
			throws Exception {
		final Document document = new Document(PageSize.A3);
		PdfWriter.getInstance(document, outputStream);
		document.open();
		final String title = "Detailed Authentication Report";
		final String subject = "Detailed Authentication Report";
		final String keywords = "report, Detailed Authentication Report";
		LOGGER.debug("title: " + title);

		pdfHandler.createPdfHeaders(document, otpReport.getTimeZoneOffSet(), title, subject, keywords,
				"Detailed Authentication Report");

		// This list is empty when the row cap was exceeded, and the count line then reads zero.
		List<OtpReportData> generateUsageReportList = searchForOtpData(otpReport);

		String msgTitle = " Total Authentications: " + generateUsageReportList.size();
		pdfHandler.displayUsersWithDate(document, msgTitle, otpReport.getFromDate(), otpReport.getToDate(),
				otpReport.getUtcId());
		pdfHandler.addSubTitleToDocument(document, "Total EndUser Usage Summary");
		pdfHandler.addDetailedUsageToDocument(document, otpReport, generateUsageReportList);
		document.close();
	}

	/**
	 * The search runs inside the try, but only IOException is caught: search exceptions, which
	 * must be unchecked since this method declares none, reach the caller. On IOException the
	 * method returns null.
	 */
	public ByteArrayInputStream getCsvReport(OtpReport otpReport) {
		LOGGER.debug("Received a CSV Report Request ");
		LOGGER.debug("GET CSV REPORT OTPREPORT with following search criteria {}", otpReport.toString());
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		ByteArrayOutputStream baos;
		try {
			List<OtpReportData> generateUsageReportList = searchForOtpData(otpReport);
			baos = writeCsv(otpReport, generateUsageReportList);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return decodedInputCSVReport;
	}

	/**
	 * Public so callers that already hold the detail rows can render them without a new search.
	 * The writer is closed before returning so that all rows are flushed into the buffer.
	 */
	public ByteArrayOutputStream writeCsv(OtpReport otpReport, List<OtpReportData> generateUsageReportList) throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '\0',
				CSVWriter.DEFAULT_LINE_END);
		String title1 = "Report:Detailed Authentications";
		String title2 = "Total EndUsers: ";
		csvHandler.addDetailsUsageSummary(writer, otpReport, generateUsageReportList, title1, title2);
		writer.close();
		return baos;	
	}

	/**
	 * Non-admin callers have their date bounds chosen from the raw request strings, while admins
	 * always use the criteria's from/to strings with the whole-day conversion. The customer id
	 * goes to the DAO separately from the criteria.
	 */
	public List<UserLoginData> searchForLoginDataForEndUserLoginReport(OtpReport loginSearchCriteria, Long customerId,
			String fromdateReq, String todateReq) throws SystemException, BusinessException {
		ValidationUtils.checkNotNull(loginSearchCriteria, "Login Search Criteria is null in EndUserUsageReport");
		LOGGER.debug("Search Criteria: {}", loginSearchCriteria);
		LOGGER.debug("Customer ID recieved = " + customerId);
		// StringUtils.length treats null as 0. So if one raw value is blank and the other is
		// longer than 10 characters, neither part of the condition holds and the time-bearing
		// branch runs.
		if (!SecurityHelper.isSuperAdmin() && !SecurityHelper.isAdditionalSuperAdmin() && !SecurityHelper.isProductAdmin()) {
			LOGGER.debug("Executed else");
			// Short (date-only) or missing dates use the whole-day conversion; longer values carry a time part
			if ((StringUtils.isBlank(fromdateReq) && StringUtils.isBlank(todateReq))
					|| (StringUtils.length(fromdateReq) <= 10 && StringUtils.length(todateReq) <= 10)) {

				LOGGER.debug("Checking else in date format");
				loginSearchCriteria
						.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(loginSearchCriteria.getFromDate()));
				loginSearchCriteria
						.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(loginSearchCriteria.getToDate()));
			} else {
				LOGGER.debug("Date format > 10");
				// Created per call, so no formatter instance is shared between threads. The
				// pattern expects a 12-hour clock with an AM/PM marker and milliseconds after a
				// dot.
				SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa.SSS");
				// Only the non-blank bound is parsed. The other timestamp keeps whatever value the
				// criteria already held.
				if (!StringUtils.isBlank(fromdateReq) && StringUtils.isBlank(todateReq)) {
					loginSearchCriteria
							.setStartDateTimestamp(Utility.convertStringDateToTimestamp(fromdateReq, formatter));
				} else if (StringUtils.isBlank(fromdateReq) && !StringUtils.isBlank(todateReq)) {
					loginSearchCriteria.setEndDateTimestamp(Utility.convertStringDateToTimestamp(todateReq, formatter));
				} else if (!StringUtils.isBlank(fromdateReq) && !StringUtils.isBlank(todateReq)) {
					loginSearchCriteria
							.setStartDateTimestamp(Utility.convertStringDateToTimestamp(fromdateReq, formatter));
					loginSearchCriteria.setEndDateTimestamp(Utility.convertStringDateToTimestamp(todateReq, formatter));
				}
			}
		} else {
			LOGGER.debug("TimeStamp Set to new value");
			loginSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(loginSearchCriteria.getFromDate()));
			loginSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(loginSearchCriteria.getToDate()));
		}
		// The DAO filters on the timestamps set above, never on the raw strings.
		List<UserLoginData> loginDataList = idpUserCredentialsDao.searchLoginDataForEndUserLoginReport(loginSearchCriteria,
				customerId);
		// Logs the whole list, not just its size.
		LOGGER.debug("Generate Table entries: {}", loginDataList);
		return loginDataList;
	}

	/**
	 * Same date preparation as the other searches, returning license payment rows from the
	 * generate audit DAO.
	 */
	public List<LicensePaymentAudit> searchForOtpDataForLicenseReport(OtpReport otpSearchCriteria)
			throws SystemException, BusinessException {
		ValidationUtils.checkNotNull(otpSearchCriteria, "Otp Search Criteria is null");
		LOGGER.debug("Search Criteria: {}", otpSearchCriteria);
		otpSearchCriteria.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpSearchCriteria.getFromDate()));
		otpSearchCriteria.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpSearchCriteria.getToDate()));
		List<LicensePaymentAudit> otpDataDbList = generateOtpAuditDao.searchOtpDataForLicenseReport(otpSearchCriteria);
		LOGGER.debug("Generate Table entries: {}", otpDataDbList.size());
		return otpDataDbList;
	}

	/**
	 * Returns null when writing throws IOException, and exceptions from the search propagate to
	 * the caller.
	 */
	public ByteArrayInputStream getCsvReportForCustomerLicense(OtpReport otpReport, HttpSession session) {
		ByteArrayInputStream decodedInputCSVReport = null;
		ByteArrayOutputStream baos;
		try {
			baos = writeCsvForCustomerLicense(otpReport, session);
			decodedInputCSVReport = new ByteArrayInputStream(baos.toByteArray());
		} catch (final IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		LOGGER.debug("Customer License  CSV written successfully.");
		return decodedInputCSVReport;
	}

	/**
	 * The session key is shared with the usage reports, so for this report the cached list must
	 * hold LicensePaymentAudit rows. The cast is unchecked, and a mismatch only fails when
	 * csvHandler reads the elements.
	 */
	private ByteArrayOutputStream writeCsvForCustomerLicense(OtpReport otpReport, HttpSession session)
			throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final CSVWriter writer = new CSVWriter(new OutputStreamWriter(baos), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '\0',
				CSVWriter.DEFAULT_LINE_END);
		// fetch the report list
		otpReport.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(otpReport.getFromDate()));
		// Both timestamps are set before the branch, so the criteria carries them whether the rows
		// come from the session or from the DAO.
		otpReport.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(otpReport.getToDate()));
		List<LicensePaymentAudit> otpDataDbList = new ArrayList<>();
		if(session.getAttribute("session_report_data") != null) {
			otpDataDbList = (List<LicensePaymentAudit>)session.getAttribute("session_report_data");
		}else {
			otpDataDbList = generateOtpAuditDao.searchOtpDataForLicenseReport(otpReport);
		}
		String title1 = "Report: Customer License Details";
		String title2 = "Total Licenses: ";
		csvHandler.addCustomerLicenseDetails(writer, otpReport, otpDataDbList, title1, title2);
		writer.close();
		return baos;
	}

	/**
	 * return generated audit record for SSO report
	 * 
	 * @param ssoReport
	 * @return generated sso report record
	 * @throws BusinessException
	 */
	public List<IdpApplicationsAudit> searchSSOReportForCustomer(SsoReport ssoReport) throws BusinessException {
		// Each returned row's login and logout times are replaced in place with local-time values
		// computed from the report's offset.
		LOGGER.trace("ReportHandler searchSSOReportForCustomer");
		List<IdpApplicationsAudit> generateSSOAppList = idpApplicationsAuditDao.generateSSOreport(ssoReport);
		for (IdpApplicationsAudit idpApplicationsAudit : generateSSOAppList) {
			idpApplicationsAudit.setAppLoginDttm(Utility.convertUTCTimeInLocaleTimestamp(idpApplicationsAudit.getAppLoginDttm(),new Long(ssoReport.getTimeZoneOffSet())));
			idpApplicationsAudit.setAppLogoutDttm(Utility.convertUTCTimeInLocaleTimestamp(idpApplicationsAudit.getAppLogoutDttm(),new Long(ssoReport.getTimeZoneOffSet())));
		}
		return generateSSOAppList;
	}
	
	/**
	 * Get the SSO list from DB for a page 
	 * @param ssoReport
	 * @return List of IdpApplicationsAudit
	 * @throws BusinessException
	 */
	public List<IdpApplicationsAudit> searchSSOReportForCustomerPage(SsoReport ssoReport) throws BusinessException {
		LOGGER.trace("ReportHandler searchSSOReportForCustomerPage");
		// Unlike searchSSOReportForCustomer, rows come back with their stored UTC times and no
		// conversion.
		return idpApplicationsAuditDao.generateSSOreport(ssoReport); 
	}
	
	/**
	 * Count the number of records in DB
	 * @param ssoReport
	 * @return Integer count
	 * @throws BusinessException
	 */
	public int searchSSOReportForCustomerCount(SsoReport ssoReport) throws BusinessException {
		LOGGER.trace("ReportHandler searchSSOReportForCustomerCount");
		// Counts with the same SsoReport criteria that the page query uses.
		return idpApplicationsAuditDao.generateSSOReportCount(ssoReport);
	}

	/**
	 * return generate pdf
	 * 
	 * @param ssoReport
	 * @param downloadImpersonByCol
	 * @return report record in pdf format
	 */
	public ByteArrayInputStream getPdfReportForSSO(SsoReport ssoReport, boolean downloadImpersonByCol) {
		// Errors are logged and swallowed, and the caller receives whatever bytes were written.
		LOGGER.debug("Received a PDF Report Request For SSO for customerID :{}", ssoReport.getCustomerId());
		LOGGER.trace("Generating PDF report..");
		ByteArrayOutputStream outputStream = null;
		outputStream = new ByteArrayOutputStream();
		try {
			writePdf(outputStream, ssoReport, downloadImpersonByCol);
			LOGGER.debug("Pdfreport wittern successfully");
		} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		ByteArrayInputStream decodedInputPdfReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputPdfReport;
	}

	/**
	 * generate pdf report
	 * 
	 * @param outputStream
	 * @param ssoReport
	 * @param downloadImpersonByCol
	 * @throws Exception
	 */
	public void writePdf(OutputStream outputStream, SsoReport ssoReport, boolean downloadImpersonByCol) throws Exception {
		// Uses the library's default page size, not A3 like the OTP reports. Times are shifted by
		// Utility.syncWithTimeZoneOffset, and the zone id for the date line is derived from the
		// offset rather than read from the criteria. The flag decides whether the Impersonated By
		// column appears.
		LOGGER.debug("ReportHandler writePdf started");
		Document document = new Document();
		PdfWriter.getInstance(document, outputStream);
		document.open();
		String title = "SSO Usage Report";
		String subject = "SSO Usage Report";
		String keywords = "report, SSO Usage Report";
		LOGGER.debug("title: {}", title);
		pdfHandler.createPdfHeaders(document, ssoReport.getTimeZoneOffSet(), title, subject, keywords,
				"SSO Usage Report");
		List<IdpApplicationsAudit> generateSSOAuditReportList = new ArrayList<>();
		generateSSOAuditReportList = idpApplicationsAuditDao.generateSSOreport(ssoReport);
		// The returned list replaces the DAO list, so the rows added below carry the adjusted
		// times.
		generateSSOAuditReportList = Utility.syncWithTimeZoneOffset(generateSSOAuditReportList,ssoReport.getTimeZoneOffSet(),IdpApplicationsAudit.class);
		String msgTitle = " Total Single Sign On: " + generateSSOAuditReportList.size();
		pdfHandler.displayUsersWithDate(document, msgTitle, ssoReport.getFromDate(), ssoReport.getToDate(),Utility.getUTCId(new Long(ssoReport.getTimeZoneOffSet())));
		pdfHandler.addEndUserSSOListToDocument(document, generateSSOAuditReportList, downloadImpersonByCol);
		document.close();
		LOGGER.debug("Pdf written successfully.Closing the document");
	}

	/**
	 * perform csv report generation
	 * 
	 * @param ssoReport
	 * @param downloadImperByCol
	 * @return csv report in input stream
	 */
	public ByteArrayInputStream getCsvReportForSSO(SsoReport ssoReport, boolean downloadImperByCol) {
		// There is no try here because writeCsv catches its own IOException. DAO exceptions
		// propagate to the caller.
		LOGGER.debug("Generating CSV report..");
		ByteArrayInputStream decodedInputCSVReport = null;
		List<IdpApplicationsAudit> generateSSOAuditReportList = new ArrayList<>();
		generateSSOAuditReportList = idpApplicationsAuditDao.generateSSOreport(ssoReport);
		generateSSOAuditReportList = Utility.syncWithTimeZoneOffset(generateSSOAuditReportList,ssoReport.getTimeZoneOffSet(),IdpApplicationsAudit.class);
		ByteArrayOutputStream outputStream = writeCsv(ssoReport, generateSSOAuditReportList,downloadImperByCol);
		decodedInputCSVReport = new ByteArrayInputStream(outputStream.toByteArray());
		return decodedInputCSVReport;
	}

	/**
	 * write csv data using CSV Writer
	 * 
	 * @param ssoReport
	 * @param generateSSOAuditReportList
	 * @param downloadImperByCol
	 * @return return written csv as bytebuffer
	 */
	public ByteArrayOutputStream writeCsv(SsoReport ssoReport,
			List<IdpApplicationsAudit> generateSSOAuditReportList, boolean downloadImperByCol) {
		// Writes a title row, a blank separator row, a column header row, then one row per audit
		// record. The header columns and the data cells must stay in the same order and be guarded
		// by the same flag, or the columns misalign: 9 columns without Impersonated By, 10 with
		// it.
		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		CSVWriter writer;
		try {
			writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', CSVWriter.DEFAULT_QUOTE_CHARACTER, '\0',
					CSVWriter.DEFAULT_LINE_END);
			// A blank from date prints "Beginning" and a blank to date prints "Current", so an
			// open-ended range still reads clearly.
			String fromDate = StringUtils.isBlank(ssoReport.getFromDate()) ? "Beginning": ssoReport.getFromDate();
			String toDate = StringUtils.isBlank(ssoReport.getToDate()) ? "Current" : ssoReport.getToDate();
			// The generation time is the current UTC time shifted by the report's offset, the same
			// way the row times are shifted.
			String[] header = { "Report: SSO Usage",
					"Report Generation Date: " + Utility.convertUTCTimeInLocaleTime(Utility.getCurrentTimestampInUTC(),
												new Long(ssoReport.getTimeZoneOffSet())),
					"From:" + fromDate, "To: " + toDate };
			writer.writeNext(header);
			header = new String[] { "" };
			writer.writeNext(header);

			List<String> commonHeaders = new ArrayList<>();
			commonHeaders.add("Company Name");
			commonHeaders.add("Enduser Email");
			commonHeaders.add("Info");
			commonHeaders.add("Application Name");
			commonHeaders.add("Application Type");
			// Must match the condition on the data row below so that the header and the cells line
			// up.
			if (downloadImperByCol) {
				commonHeaders.add("Impersonated By");
			}
			commonHeaders.add("Login Status");
			commonHeaders.add("Login Time");
			commonHeaders.add("Logout Status");
			commonHeaders.add("Logout Time");
			String[] currentLine = commonHeaders.toArray(new String[0]);
			writer.writeNext(currentLine);

			for (IdpApplicationsAudit idpAppAudit : generateSSOAuditReportList) {
				// Maps stored codes to display text: blank gives "", EXT_SSO gives "Browser
				// Plugin", PWD_LESS gives "User Added", and any other code is printed as stored.
				String appType = "";
				if (StringUtils.isBlank(idpAppAudit.getAppType())) {
					appType = "";
				} else if (idpAppAudit.getAppType().equals("EXT_SSO")) {
					appType = "Browser Plugin";
				} else if (idpAppAudit.getAppType().equals("PWD_LESS")) {
					appType = "User Added";
				} else {
					appType = idpAppAudit.getAppType();
				}
				List<String> currentLineList = new ArrayList<>();
				// Every data cell passes through sanitizeCsvCell, while the fixed header strings
				// are written directly.
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getCompanyName()));
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getEndUserEmail()));
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getAdditionalInfo()));
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getApplicationName()));
				currentLineList.add(csvHandler.sanitizeCsvCell(appType));
				if (downloadImperByCol) {
					currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getImpersonatedBy()));
				}
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getLoginStatus()));
				currentLineList.add(csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(idpAppAudit.getAppLoginDttm())));
				currentLineList.add(csvHandler.sanitizeCsvCell(idpAppAudit.getLogoutStatus()));
				currentLineList.add(csvHandler.sanitizeCsvCell(Utility.convertTimestampToString(idpAppAudit.getAppLogoutDttm())));
				writer.writeNext((String[]) currentLineList.toArray(new String[currentLineList.size()]));
			}
			LOGGER.trace("CSV written successfully.Closing the document");
			// Closing flushes the writer into the buffer. An IOException before this line skips
			// the close, so the returned stream may hold partial or no output.
			writer.close();
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return outputStream;
	}

	/**
	 * Delegates directly to the mapping handler for the given customer id.
	 */
	public OtpFormAdditionalFieldsMapping getAdditionalFieldsMapping(Long customerId) {
		LOGGER.debug("ReportHandler getOtpFormAdditionalFieldsMapping - "+ customerId);
		return otpFormFieldsMappingHandler.getAdditionalFormFieldsMapping(customerId);
	}

	/**
	 * These setters wire the collaborators. Each one replaces the reference outright, and none
	 * validates its argument.
	 */
	public void setOtpFormFieldsMappingHandler(OtpFormFieldsMappingHandler otpFormFieldsMappingHandler) {
		this.otpFormFieldsMappingHandler = otpFormFieldsMappingHandler;
	}

	public void setGenerateOtpAuditDao(GenerateOtpAuditDao generateOtpAuditDao) {
		this.generateOtpAuditDao = generateOtpAuditDao;
	}

	public void setValidateOtpAuditDao(ValidateOtpAuditDao validateOtpAuditDao) {
		this.validateOtpAuditDao = validateOtpAuditDao;
	}

	public void setIdpApplicationsAuditDao(IdpApplicationsAuditDao idpApplicationsAuditDao) {
		this.idpApplicationsAuditDao = idpApplicationsAuditDao;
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

	public CsvHandler getCsvHandler() {
		return csvHandler;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}

	public void setIdpUserCredentialsDao(IdpUserCredentialsDao idpUserCredentialsDao) {
		this.idpUserCredentialsDao = idpUserCredentialsDao;
	}

	public LDAPConnectionHandler getLdapConnectionHandler() {
		return ldapConnectionHandler;
	}

	public void setLdapConnectionHandler(LDAPConnectionHandler ldapConnectionHandler) {
		this.ldapConnectionHandler = ldapConnectionHandler;
	}

	/**
	 * Both the cross-customer branch and the customer branch build a jOOQ condition for each audit
	 * table and pass them to one combined validate-DAO query. In the cross-customer branch, both
	 * license cases build identical conditions and differ only in whether the license-filtered
	 * query runs.
	 */
	private List<OtpReportData> searchDetailsForGenerateAndValidateType(OtpReport otpSearchCriteria) {
		List<OtpReportData> otpReportDataList = new ArrayList<>();
		if (otpSearchCriteria.getFromScheduler() || SecurityHelper.isSuperAdmin() 
				|| SecurityHelper.isAdditionalSuperAdmin() || SecurityHelper.isProductAdmin()) {
			if (LicenseType.getLicenseType(otpSearchCriteria.getLicenseType()) == LicenseType.NONE) {
				if (StringUtils.isBlank(otpSearchCriteria.getLicenseType())) {
					otpSearchCriteria.setLicenseType(LicenseType.NONE.name());
				}
				// Each side's final condition is its search condition joined with its
				// customer-join condition. Both the join condition and the final condition are
				// passed on to the combined query.
				Condition genOtpSearchCondition = generateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
				Condition genCustomerJoinedCondition = generateOtpAuditDao.createCustomerJoinCondition(otpSearchCriteria);
				Condition genFinalReportCondition = generateOtpAuditDao.returnJoinedCondition(genOtpSearchCondition, genCustomerJoinedCondition);
				
				Condition valOtpSearchCondition = validateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
				Condition valCustomerJoinedCondition = validateOtpAuditDao.createCustomerJoinCondition(otpSearchCriteria);
				Condition valFinalReportCondition = validateOtpAuditDao.returnJoinedCondition(valOtpSearchCondition, valCustomerJoinedCondition);
				
				otpReportDataList = validateOtpAuditDao.searchOtpDataCombined(otpSearchCriteria, genCustomerJoinedCondition, genFinalReportCondition, valCustomerJoinedCondition, valFinalReportCondition);
			} else {
				Condition genOtpSearchCondition = generateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
				Condition genCustomerJoinedCondition = generateOtpAuditDao.createCustomerJoinCondition(otpSearchCriteria);
				Condition genFinalReportCondition = generateOtpAuditDao.returnJoinedCondition(genOtpSearchCondition, genCustomerJoinedCondition);
				
				Condition valOtpSearchCondition = validateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
				Condition valCustomerJoinedCondition = validateOtpAuditDao.createCustomerJoinCondition(otpSearchCriteria);
				Condition valFinalReportCondition = validateOtpAuditDao.returnJoinedCondition(valOtpSearchCondition, valCustomerJoinedCondition);
				otpReportDataList = validateOtpAuditDao.searchOtpDataByLicenseTypeCombined(otpSearchCriteria, genCustomerJoinedCondition, genFinalReportCondition, valCustomerJoinedCondition, valFinalReportCondition);
			}
		} else {
			Condition valOtpSearchCondition = validateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
			// ObjectUtils.equals is null-safe. A customer id of -1 gives no validate-side customer
			// condition, while an id of 42 gives CUSTOMER_ID = 42. The generate side below is
			// always restricted to the given id.
			Condition valCustomerIdCondition = ObjectUtils.equals(otpSearchCriteria.getCustomerId(), -1L)
					? null : JooqValidateOtpAudit.VALIDATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId());
			Condition valFinalReportCondition = validateOtpAuditDao.returnJoinedCondition(valOtpSearchCondition, valCustomerIdCondition);
			Condition genOtpSearchCondition = generateOtpAuditDao.createConditionForOtpSearch(otpSearchCriteria);
			Condition genCustomerIdCondition = JooqGenerateOtpAudit.GENERATE_OTP_AUDIT.CUSTOMER_ID.equal(otpSearchCriteria.getCustomerId());
			Condition genFinalReportCondition = generateOtpAuditDao.returnJoinedCondition(genOtpSearchCondition,
					genCustomerIdCondition);
			otpReportDataList = validateOtpAuditDao.searchOtpDataForCustomerCombined(otpSearchCriteria, genFinalReportCondition,
					valFinalReportCondition);
		}

		LOGGER.debug("Total Table entries: {}", otpReportDataList.size());
		// The combined query returns dates as strings in UTC. Timestamp.valueOf needs the JDBC
		// escape form and throws IllegalArgumentException otherwise. Blank dates are left as they
		// are.
		for (OtpReportData otpReportData : otpReportDataList) {
			if (StringUtils.isNotBlank(otpReportData.getToDate())) {
				otpReportData.setToDate(Utility.convertUTCTimeInLocaleTime(Timestamp.valueOf(otpReportData.getToDate()),
						Long.valueOf(otpSearchCriteria.getTimeZoneOffSet())));
			}
			if (StringUtils.isNotBlank(otpReportData.getFromDate())) {
				otpReportData.setFromDate(Utility.convertUTCTimeInLocaleTime(
						Timestamp.valueOf(otpReportData.getFromDate()), Long.valueOf(otpSearchCriteria.getTimeZoneOffSet())));
			}
		}
		// Only the validate audit is consulted here, and only when the flag is not already true.
		if (!otpSearchCriteria.getIsExtraFieldsAvailable()) {
			LOGGER.debug("No extra field for OTP Audit. Checking extra fields in Validate OTP Audit.");
			otpSearchCriteria.setExtraFieldsAvailable(validateOtpAuditDao.isContainNonEmptyExtraFields(otpSearchCriteria));
		}
		return otpReportDataList;
	}
}
