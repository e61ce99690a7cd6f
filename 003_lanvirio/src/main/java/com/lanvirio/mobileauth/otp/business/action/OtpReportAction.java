/*
 * Serves the OTP reporting screens: form fields bind to one OtpReport model, each action method
 * scopes that model to the caller's role, and ReportHandler runs the query or renders the PDF or
 * CSV. Results are exposed through getters for the view or file-stream result. In the Struts
 * default stack, prepare() runs before every action method and fills company and customer id for
 * customer admins. validate() then checks the date order for methods not marked @SkipValidation.
 * The usage and license searches also put their rows in the HTTP session under one shared key, and
 * the session is passed to most download builders.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.ReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.OtpReportData;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.GenerateOtpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.LicensePaymentAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.OtpFormAdditionalFieldsMapping;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.UserLoginData;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.servlet.http.HttpSession;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.math.NumberUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;
import org.apache.struts2.interceptor.validation.SkipValidation;

/**
 * OtpReport Action Class to handle the otp report request and response
 */
public class OtpReportAction extends BaseAction implements ModelDriven<OtpReport>, Preparable {

	private static final Logger LOGGER = LogManager.getLogger(OtpReportAction.class.getName());
	private ReportHandler reportHandler;
	private CustomerHandler customerHandler;
	/**
	 * The single request model; getModel hands it to Struts so request parameters bind onto its
	 * fields, and the clear methods and checkAndSetSearchCriteria replace it with a new instance
	 * that getOtpReport then returns.
	 */
	private OtpReport otpReport = new OtpReport();
	/**
	 * Result lists stay null until the matching search method or clear method runs, so a view
	 * reached before either sees null rather than an empty list.
	 */
	private List<GenerateOtpAudit> generateUsageReportList;
	private List<GenerateOtpAudit> generateEndUserUsageReportList;
	private List<UserLoginData> generateEndUserLoginReportList;
	private List<LicensePaymentAudit> generateLicenseReportList;
	private OtpFormAdditionalFieldsMapping otpFormAdditionalFieldsMapping = new OtpFormAdditionalFieldsMapping();
	/**
	 * Streams filled by the download methods and read back through their getters by the file
	 * result; PDF methods set the first, CSV methods the second.
	 */
	private ByteArrayInputStream decodedInputPdf;
	private ByteArrayInputStream decodedInputCsv;
	/**
	 * Holds the total returned by fetchSystemAuthentication, kept as the String the handler gives
	 * back.
	 */
	private String systemAuthenticationCount;
	/**
	 * Starts false for each new action instance and becomes true only after a successful count
	 * fetch, letting the view tell "not yet asked" from a fetched total.
	 */
	private boolean isTotalAuthenticationResultFetched=false;
	@Getter
	@Setter
	private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();
	/**
	 * Static, so the type-to-description-key map is built once at class load and shared by every
	 * action instance.
	 */
	private static final Map<String,String> authMethodDescriptionKeys = AuthenticationType.getTypeToDescriptionKeyMap();


	@Override
	public OtpReport getModel() {
		// Struts reads this object to bind request parameters, so form fields land on OtpReport
		// rather than on the action itself.
		return otpReport;
	}

	public void setOtpReport(OtpReport otpReport) {
		this.otpReport = otpReport;
	}

	@SkipValidation
	public String search() {
		LOGGER.debug("OtpReportAction Search");
		// Gives the first visit a default range that ends at Utility.getCurrentDate() and starts
		// at Utility.getPreviousDayDate(-1); @SkipValidation keeps validate() from running on this
		// entry page.
		otpReport.setFromDate(Utility.getPreviousDayDate(-1));
		otpReport.setToDate(Utility.getCurrentDate());
		return SUCCESS;

	}

	@Override
	public void prepare() throws Exception {
		try {
			LOGGER.debug("Prepare for OTP Report Action");

			// Only customer admins have company and customer id forced from the session; every
			// other role keeps whatever the form submitted.
			if(SecurityHelper.isCustomerAdmin()) {
				Long customerId = getCurrentCustomerIdFromSession();
				// A lookup failure is caught below and becomes an action error; prepare() does not
				// rethrow it, so the action method still runs afterwards.
				Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
				LOGGER.debug("Setting company name to the default: {}", customer.getCompanyName());
				otpReport.setCompany(customer.getCompanyName());
				otpReport.setCustomerId(customerId);
			}

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to for OTP Report Action "), e);
			// The error code's description is used as a resource key, so the message shown comes
			// from the locale bundle.
			addActionError(getText(e.getErrorCode().getDescription()));
		}
	}

	@HttpPost
	public String fetchSystemAuthentication(){
		LOGGER.debug("fetchSystemAuthentication: Company: {} Email: {} FromDate: {} toDate: {}", otpReport.getCompany(),
				otpReport.getUsername(), otpReport.getFromDate(), otpReport.getToDate());
		// An additional super admin's session id goes into superAdminId; the handler's count
		// receives the whole model, so this id travels with the filters.
		if(SecurityHelper.isAdditionalSuperAdmin()) {
			otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
		}

		// No catch here, so any exception from the handler leaves the flag below false and
		// propagates to Struts.
		systemAuthenticationCount=reportHandler.fetchAllSystemAuthenticationCount(otpReport);
		LOGGER.debug("SystemAuthentication Count: "+systemAuthenticationCount);

		isTotalAuthenticationResultFetched=true;

		return SUCCESS;

	}

	@HttpPost
	public String executeForUsageReport() {
		LOGGER.debug("Received a Report Request ");
		try {

			LOGGER.debug("TimezoneOffset: {}", otpReport.getTimeZoneOffSet());
			LOGGER.debug("USAGE REPORT OTPREPORT company name is : %s customerAdmin: %s".formatted(otpReport.getCompany(),
					otpReport.getUsername()));
			LOGGER.debug("Searching for data in otpreport in executeForUsageReport method");
			LOGGER.debug("CustomerId: {}", otpReport.getCustomerId());
			// The offset sent by the browser is converted to a zone id and stored on the model
			// before the query is made.
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			// The else-if means at most one of the two ids is overwritten, and the
			// additional-super-admin check takes precedence; this same scoping block opens every
			// search and most downloads below.
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()) {
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			generateUsageReportList = reportHandler.searchForOtpDataForUsageReport(otpReport);
			// The additional-fields mapping is looked up by the session customer id whatever the
			// role, unlike the search above, which uses the scoped model.
			otpFormAdditionalFieldsMapping = reportHandler.getAdditionalFieldsMapping(getCurrentCustomerIdFromSession());
			HttpSession session = getHttpServletRequest().getSession();
			// Uses the same session key as executeForLicenseReport, so whichever of the two ran
			// last decides what that attribute holds.
			session.setAttribute("session_report_data", generateUsageReportList);
			// The view uses this flag to show the result table only after a search has run.
			otpReport.setResultsFetched(true);

			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Report Request ");
		try {
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			// The handler builds the PDF from the scoped model and the current session; the
			// returned stream is what the download result sends.
			decodedInputPdf = reportHandler.getPdfReport(otpReport, getHttpServletRequest().getSession());
			LOGGER.debug("PDF written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			// Business and system failures become a localized action error and send the user back
			// to the INPUT view.
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String getCustomerCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			decodedInputCsv = reportHandler.getCustomerCsv(otpReport, getHttpServletRequest().getSession());
			LOGGER.debug("CSV written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String executeForEndUserUsageReport() {
		LOGGER.debug("Received a Report Request ");
		try {
			LOGGER.debug("ENDUSER USAGE REPORT OTPREPORT company name is : {}  Enduser: {}", otpReport.getCompany(),
					otpReport.getUserEmail());
			// TRACE rather than DEBUG, so this line appears only at the finest log level.
			LOGGER.trace("Searching for data in otpreport in executeForUsageReport method");

			if(SecurityHelper.isAdditionalSuperAdmin()) {
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			// Must follow the role scoping: it re-runs prepare(), applies the base filter and
			// defaults a null otpValidated to false before the admin filter check reads the model.
			initializeReportFilter();

			// Checked with the customer email here, whereas execute() passes the username; a
			// failure falls into the generic catch below.
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), otpReport.getCustomerEmail(), otpReport.getCompany());
			LOGGER.trace("CustomerId: {}", otpReport.getCustomerId());
			// The handler returns the model to use from now on, which replaces the field; an empty
			// string is passed where execute() passes the user email.
			otpReport = reportHandler.checkAndSetSearchCriteria(otpReport, otpReport.getCompany(), "",
					otpReport.getFromDate(), otpReport.getToDate(), getCurrentUserRole());
			generateEndUserUsageReportList = reportHandler.searchForOtpDataForEndUserUsageReport(otpReport);
			// Example: page 2, limit 10, count 35 and 10 rows returned are the four values the
			// wrapper receives for the pager.
			paginationAuthenticationWrapper.setPaginationAuthenticationValues(otpReport.getPage(),
					otpReport.getLimit(),otpReport.getCount(),generateEndUserUsageReportList.size());
			otpReport.setResultsFetched(true);
			LOGGER.debug("otpReport Company Name after results true is : {}", otpReport.getCompany());

			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing executeForEndUserUsageReport "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred while initializing otpReport "), e);
			// Here the exception message itself is used as the text key, unlike the other catch
			// blocks, which use an error code's description.
			addActionError(getText(e.getMessage()));
			return INPUT;
		}
	}

	@HttpPost
	public String getUserPdfReport() {
		LOGGER.debug("Received a PDF Report Request ");
		try {
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			// Called after scoping and the zone id, so it sees the final ids and offset before the
			// handler reads the model.
			otpReport.setConditionForDownload();
			// Same shape as getPdfReport, but the end-user PDF builder is called.
			decodedInputPdf = reportHandler.getUserPdf(otpReport, getHttpServletRequest().getSession());
			LOGGER.debug("PDF written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String getUserCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			otpReport.setConditionForDownload();
			// End-user CSV builder; it also receives the session, like the other user-level
			// downloads.
			decodedInputCsv = reportHandler.getUserCsv(otpReport, getHttpServletRequest().getSession());
			LOGGER.debug("CSV written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@Override
	public String execute() {
		LOGGER.debug("Received a Report Request ");
		try {
			if (SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()) {
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			// Runs the shared filter setup after role scoping, so a customer admin's session id is
			// in place before the base filter is applied.
			initializeReportFilter();

			// Example: a product or super admin request is checked using the username and company
			// fields.
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), otpReport.getUsername(), otpReport.getCompany());
			// The returned model replaces the current one, so every later step reads the updated
			// criteria.
			otpReport = reportHandler.checkAndSetSearchCriteria(otpReport, otpReport.getCompany(),
					otpReport.getUserEmail(), otpReport.getFromDate(), otpReport.getToDate(), getCurrentUserRole());
			List<OtpReportData> otpReportDataList = reportHandler.searchForOtpData(otpReport);
			// The rows are kept on the model too, so the view reads them through the model rather
			// than through a separate action field.
			otpReport.setOtpDataList(otpReportDataList);
			paginationAuthenticationWrapper.setPaginationAuthenticationValues(otpReport.getPage(),
					otpReport.getLimit(),otpReport.getCount(),otpReportDataList.size());
			otpReport.setResultsFetched(true);
			// Loaded only after a successful search, so a failed search leaves the mapping as it
			// was initialized.
			otpFormAdditionalFieldsMapping = reportHandler.getAdditionalFieldsMapping(getCurrentCustomerIdFromSession());
			LOGGER.debug("Size of the report list with matching criteria: {}", otpReport.getOtpDataList().size());
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Throwable t) {
			LOGGER.error(t.getMessage(), t);
			return INPUT;
		}
	}

	@HttpPost
	public String getDetailsPdfReport() {
		LOGGER.debug("Received a PDF Report Request ");
		try {
			// Here the zone id is set before role scoping; the two steps touch different fields,
			// so the order between them does not change the outcome.
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setConditionForDownload();
			// Detail PDF builder, given the model after setConditionForDownload and the session.
			decodedInputPdf = reportHandler.getDetailsPdf(otpReport, getHttpServletRequest().getSession());
			LOGGER.debug("PDF written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));
			if (SecurityHelper.isAdditionalSuperAdmin()) {
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if (SecurityHelper.isCustomerAdmin()) {
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			otpReport.setConditionForDownload();
			// Unlike the other CSV downloads, only the model is passed, not the session.
			decodedInputCsv = reportHandler.getCsvReport(otpReport);
			LOGGER.debug("CSV written successfully.");
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String executeForEndUserLoginReport() {
		LOGGER.debug("Received a Report Request ");
		try {
			String idReq, fromdateReq, todateReq;
			getHttpServletRequest().getParameter("comname");

			// The customer id and date range here come from raw request parameters rather than
			// from the bound model.
			idReq = getHttpServletRequest().getParameter("cstid");
			fromdateReq = getHttpServletRequest().getParameter("datefrom");
			todateReq = getHttpServletRequest().getParameter("dateto");
			// NumberUtils.toLong yields 0 when cstid is missing or not numeric, e.g. "abc" becomes
			// 0 and is passed on as the id.
			Long Id = NumberUtils.toLong(idReq);

			LOGGER.debug("DATE FROMDATEREQ : " + fromdateReq);
			LOGGER.debug("DATE TODATEREQ : " + todateReq);

			LOGGER.debug("CustomerId inside executeForEndUserUsageReport is :  " + Id);

			LOGGER.debug("Searching for data in otpreport in executeForEndUserLoginReport method");
			otpReport.setUtcId(Utility.getUTCId(Long.valueOf(otpReport.getTimeZoneOffSet())));

			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			// The raw id and date strings are passed alongside the scoped model; the handler
			// receives both.
			generateEndUserLoginReportList = reportHandler.searchForLoginDataForEndUserLoginReport(otpReport, Id,
					fromdateReq, todateReq);
			otpReport.setResultsFetched(true);

			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing executeForEndUserLoginReport "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@HttpPost
	public String executeForEndUserLoginReportForCustomer() {
		LOGGER.debug("Received a End User Last Login Report Request ");
		try {
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			LOGGER.debug("DATE FROMDATEREQ : " + otpReport.getFromDate());
			LOGGER.debug("DATE TODATEREQ : " + otpReport.getToDate());
			LOGGER.debug("CustomerId inside executeForEndUserLoginReportForCustomer is :  " + otpReport.getCustomerId());
			LOGGER.debug("Searching for data in otpreport in executeForEndUserLoginReportForCustomer method");
			// Same handler call as executeForEndUserLoginReport, but the id and dates are taken
			// from the model; for a customer admin the id is the session id set just above.
			generateEndUserLoginReportList = reportHandler.searchForLoginDataForEndUserLoginReport(otpReport,
					otpReport.getCustomerId(),
					otpReport.getFromDate(), otpReport.getToDate());
			otpReport.setResultsFetched(true);
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing executeForEndUserUsageReport "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@HttpPost
	public String executeForLicenseReport() {
		LOGGER.debug("Received a Report Request ");
		try {
			LOGGER.debug("Searching for data in otpreport in executeForLicenseReport method");
			if(SecurityHelper.isAdditionalSuperAdmin()){
				otpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
			} else if(SecurityHelper.isCustomerAdmin()){
				otpReport.setCustomerId(getCurrentCustomerIdFromSession());
			}
			// License rows are fetched with the scoped model, with no zone id set first.
			generateLicenseReportList = reportHandler.searchForOtpDataForLicenseReport(otpReport);
			HttpSession session = getHttpServletRequest().getSession();
			// Replaces whatever the usage report stored under this key earlier in the same
			// session.
			session.setAttribute("session_report_data", generateLicenseReportList);
			LOGGER.debug("Size of List: " + generateLicenseReportList.size());
			otpReport.setResultsFetched(true);
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing OTP Report Action "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@HttpPost
	public String getLicenseCSVReport() {
		LOGGER.debug("Received a License CSV Report Request ");
		try {
			// No role scoping or zone id is applied here, so the model goes to the handler exactly
			// as bound from the request.
			setDecodedInputCsv(
					reportHandler.getCsvReportForCustomerLicense(otpReport, getHttpServletRequest().getSession()));
			return SUCCESS;

		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing Customer License "), e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing Customer License "), e);
			addActionError(getText(((BusinessException)e).getErrorCode().getDescription()));
			return INPUT;
		}

	}

	@SkipValidation
	public String clear() {
		LOGGER.debug("OtpReportAction Search");
		// Only the model is reset; the result lists keep their old contents.
		otpReport = new OtpReport();
		return SUCCESS;

	}

	@SkipValidation
	public String clearUsageReport() {
		LOGGER.debug("OtpUsageReport Clear");
		otpReport = new OtpReport();
		// Set to an empty list rather than null, so the view renders an empty table after
		// clearing.
		generateUsageReportList = new ArrayList<>();
		return SUCCESS;

	}

	@SkipValidation
	public String clearUsageReportByEndUser() {
		LOGGER.debug("OtpUsageReportByEndUser Clear");
		otpReport = new OtpReport();
		generateEndUserUsageReportList = new ArrayList<>();
		return SUCCESS;

	}

	@SkipValidation
	public String clearLoginReportByEndUser() {
		LOGGER.debug("OtpUsageReportByEndUser Clear");
		otpReport = new OtpReport();
		generateEndUserLoginReportList = new ArrayList<>();
		return SUCCESS;

	}

	@SkipValidation
	public String clearLicenseReport() {
		LOGGER.debug("OtpLicenseReport Clear");
		otpReport = new OtpReport();
		generateLicenseReportList = new ArrayList<>();
		return SUCCESS;

	}

	@Override
	public void validate() {
		// The dates are compared only when both strings convert to timestamps; if either
		// conversion gives null, no error is added.
		Timestamp startDate = Utility.convertStringDateToTimestamp(otpReport.getFromDate());
		Timestamp endDate = Utility.convertStringDateToTimestamp(otpReport.getToDate());
		if (startDate != null && endDate != null) {
			// Example: a from date later than the to date adds this error, and the Struts workflow
			// then returns INPUT instead of running the action method.
			if (startDate.after(endDate)) {
				addActionError(getText("error.report.date.enddate.before"));
			}
		}

	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public List<GenerateOtpAudit> getGenerateUsageReportList() {
		return generateUsageReportList;
	}

	public ByteArrayInputStream getDecodedInputPdf() {
		return decodedInputPdf;
	}

	public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf) {
		this.decodedInputPdf = decodedInputPdf;
	}

	public ByteArrayInputStream getDecodedInputCsv() {
		return decodedInputCsv;
	}

	public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
		this.decodedInputCsv = decodedInputCsv;
	}

	public void setGenerateUsageReportList(List<GenerateOtpAudit> generateUsageReportList) {
		this.generateUsageReportList = generateUsageReportList;
	}

	public List<LicensePaymentAudit> getGenerateLicenseReportList() {
		return generateLicenseReportList;
	}

	public void setGenerateLicenseReportList(List<LicensePaymentAudit> generateLicenseReportList) {
		this.generateLicenseReportList = generateLicenseReportList;
	}

	public ReportHandler getReportHandler() {
		return this.reportHandler;
	}

	public void setReportHandler(ReportHandler reportHandler) {
		this.reportHandler = reportHandler;
	}

	public List<GenerateOtpAudit> getGenerateEndUserUsageReportList() {
		return generateEndUserUsageReportList;
	}

	public void setGenerateEndUserUsageReportList(List<GenerateOtpAudit> generateEndUserUsageReportList) {
		this.generateEndUserUsageReportList = generateEndUserUsageReportList;
	}

	public OtpReport getOtpReport() {
		return otpReport;
	}

	public List<UserLoginData> getGenerateEndUserLoginReportList() {
		return generateEndUserLoginReportList;
	}

	public void setGenerateEndUserLoginReportList(List<UserLoginData> generateEndUserLoginReportList) {
		this.generateEndUserLoginReportList = generateEndUserLoginReportList;
	}

	public String getSystemAuthenticationCount() {
		return systemAuthenticationCount;
	}

	public void setSystemAuthenticationCount(String systemAuthenticationCount) {
		this.systemAuthenticationCount = systemAuthenticationCount;
	}

	/**
	 * @return the isTotalAuthenticationResultFetched
	 */
	public boolean isTotalAuthenticationResultFetched() {
		return isTotalAuthenticationResultFetched;
	}

	/**
	 * @param isTotalAuthenticationResultFetched the isTotalAuthenticationResultFetched to set
	 */
	public void setTotalAuthenticationResultFetched(boolean isTotalAuthenticationResultFetched) {
		this.isTotalAuthenticationResultFetched = isTotalAuthenticationResultFetched;
	}

	public OtpFormAdditionalFieldsMapping getOtpFormAdditionalFieldsMapping() {
		return otpFormAdditionalFieldsMapping;
	}

	public void setOtpFormAdditionalFieldsMapping(OtpFormAdditionalFieldsMapping otpFormAdditionalFieldsMapping) {
		this.otpFormAdditionalFieldsMapping = otpFormAdditionalFieldsMapping;
	}

	/**
	 * Returns the shared static map, so every request sees the same instance.
	 */
	public Map<String,String> getAuthMethodDescriptionKeys() {
		return authMethodDescriptionKeys;
	}

	private void initializeReportFilter() throws Exception {
		// Calling prepare() again re-applies the customer admin's company and session customer id
		// over whatever the form or earlier steps set.
		prepare();
		Utility.initializeBaseFilter(otpReport);
		// A null flag becomes false so later criteria see a definite value, while a true or false
		// already sent is kept.
		if(otpReport.getOtpValidated() == null) otpReport.setOtpValidated(false);
	}
}
