/*
 * Struts action for the bulk operation report screen: it sets default filters, fetches report
 * rows, and builds PDF, CSV and exported-report downloads. Each action works on the shared
 * bulkReport filter object. The list and export actions first fill its role fields for customer
 * admins or additional super admins, then pass it to BulkReportHandler. Results land in fields
 * read through getters: bulkOperationThreadsList with resultsFetched, decodedInputPdf,
 * decodedInputCsv, or inputStream with reportName. Business and system failures are logged, turned
 * into a localized action error and answered with INPUT.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.BulkReportHandler;
import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.OptionsHandlerProvider;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.BulkOperationThreadsDto;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.InputStream;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import lombok.Getter;
import lombok.Setter;
import lombok.extern.log4j.Log4j2;

import org.apache.commons.lang3.StringUtils;
import org.apache.struts2.interceptor.httpmethod.HttpGet;
import org.apache.struts2.interceptor.httpmethod.HttpGetOrPost;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

@Log4j2
public class BulkReportAction extends BaseAction {

	/**
	 * Used only by checkForCustomerAdmin to load the logged-in customer's record.
	 */
	@Getter @Setter private CustomerHandler customerHandler;

	private static final long serialVersionUID = 1L;
	/**
	 * Created eagerly, so every action can set fields on the filter without a null check.
	 */
	@Getter @Setter private BulkOperationReport bulkReport = new BulkOperationReport();

	@Getter @Setter private List<BulkOperationThreadsDto> bulkOperationThreadsList;

	/**
	 * Stays false until list() succeeds; clear() sets it back to false.
	 */
	@Getter @Setter private Boolean resultsFetched = false;

	/**
	 * Set only by getPdfReport; decodedInputCsv is set only by getCsvReport.
	 */
	@Getter @Setter private ByteArrayInputStream decodedInputPdf;
	@Getter @Setter private ByteArrayInputStream decodedInputCsv;

	@Getter @Setter private BulkReportHandler bulkReportHandler;
	@Getter @Setter private HashMap<String, String> customerOptionsMap;

	/**
	 * Both set by downloadBulkExportReport: the report content and the Content-Disposition value
	 * naming it.
	 */
	@Getter @Setter private InputStream inputStream;
	@Getter @Setter private String reportName;
	/**
	 * For a file named report.zip this yields: attachment; filename="report.zip".
	 */
	private static final String CONTENT_DISPOSITION_PATTERN = "attachment; filename=\"%s\"";

	@HttpGet
	public String search() throws Exception {

		customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(super.getCurrentCustomerIdFromSession());

		log.trace("Search for Bulk Operation Report");
		// Fills only the default date window and UTC id; no role filtering or handler call
		// happens, so search just prepares the form.
		bulkReport.setFromDate(Utility.getPreviousDayDate(-1));
		bulkReport.setToDate(Utility.getCurrentDate());
		bulkReport.setUtcId(Utility.getUTCId(Long.valueOf(bulkReport.getTimeZoneOffSet())));
		return SUCCESS;
	}

	@HttpGetOrPost
	public String list() {
		try {
			customerOptionsMap = OptionsHandlerProvider.getAllCustomerOptions(super.getCurrentCustomerIdFromSession());

			log.trace("Fetching Bulk Operation Report");
			// Role fields are filled before the default block below, so for search=default the
			// email set here is then replaced by getCurrentUsername().
			checkForCustomerAdmin();
			String search = getHttpServletRequest().getParameter("search");

			// StringUtils.equals is null-safe: a missing search parameter compares false and the
			// submitted filters are kept.
			if (StringUtils.equals(search, "default")) {
				bulkReport.setFromDate(Utility.getPreviousDayDate(-1));
				bulkReport.setToDate(Utility.getCurrentDate());
				bulkReport.setCustomerEmail(getCurrentUsername());
				bulkReport.setOperationStatus("ALL");
			}

			// Runs after checkForCustomerAdmin so the check sees the email and company a customer
			// admin was restricted to.
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(),
					bulkReport.getCustomerEmail(), bulkReport.getCompany());

			bulkReport.setUtcId(Utility.getUTCId(Long.valueOf(bulkReport.getTimeZoneOffSet())));

			bulkOperationThreadsList = bulkReportHandler.getbulkOperationReportData(bulkReport);

			resultsFetched = Boolean.TRUE;
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			log.error("Exception occurred preparing to show the Bulk Report", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		}

	}

	public String clear() {
		log.trace("BulkReport Clear");
		// Uses an immutable empty list, so the view sees no rows instead of a null.
		bulkOperationThreadsList = Collections.emptyList();
		resultsFetched = Boolean.FALSE;
		// Same string as the SUCCESS constant.
		return "success";
	}
	
	/**
	 * A customer admin gets the filter's id, company and email overwritten from their own customer
	 * record. An additional super admin gets superadminId set from the session. For any other role
	 * the filter is left as submitted.
	 */
	private void checkForCustomerAdmin() {
		if (SecurityHelper.isCustomerAdmin()) {
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
			log.debug("Fetching Bulk Operation List for customeradmin: {}", customer.getEmail());
			bulkReport.setCustomerId(customer.getId());
			bulkReport.setCompany(customer.getCompanyName());
			bulkReport.setCustomerEmail(customer.getEmail());
		}
		else if (SecurityHelper.isAdditionalSuperAdmin()) {
			bulkReport.setSuperadminId(getCurrentCustomerIdFromSession());
		}
	}

	@HttpPost
	public String getPdfReport() {
		log.trace("Fetching PDF Bulk Operations for superadmin or customeradmin");
		try {
			checkForCustomerAdmin();

			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(),
					bulkReport.getCustomerEmail(), bulkReport.getCompany());
			bulkReport.setUtcId(Utility.getUTCId(Long.valueOf(bulkReport.getTimeZoneOffSet())));
			decodedInputPdf = bulkReportHandler.getPdfReportForBulkOperations(bulkReport);

			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			log.error("Exception occurred while executing PDF Bulk operation report Action", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			log.error("Exception occurred while executing PDF Bulk operation report Action", e);
			addActionError("An unexpected error occurred.");
			return INPUT;
		} 
	}

	@HttpPost
	public String getCsvReport() {
		log.trace("Fetching CSV Bulk Operations for superadmin or customeradmin");
		try {
			checkForCustomerAdmin();

			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(),
					bulkReport.getCustomerEmail(), bulkReport.getCompany());
			bulkReport.setUtcId(Utility.getUTCId(Long.valueOf(bulkReport.getTimeZoneOffSet())));
			setDecodedInputCsv(bulkReportHandler.getCsvReportForBulkOperations(bulkReport));

			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			log.error("Exception occurred while executing CSV Bulk operation report Action", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			log.error("Exception occurred while executing CSV Bulk operation report Action", e);
			addActionError("An unexpected error occurred.");
			return INPUT;
		} 
	}

	@HttpPost
	public String downloadBulkExportReport() {
		try {
			// Throws INVALID_ROLE for roles other than customer admin or additional super admin,
			// which ends in the first catch with INPUT.
			buildBulkOperationReportObjectForDownload();

			String reportPath = bulkReportHandler.getBulkExportReportPath(bulkReport);

			inputStream = bulkReportHandler.downloadBulkExportReport(bulkReport, reportPath);

			// Only the last path segment is used, e.g. a path ending in /exports/report.zip gives
			// report.zip.
			File file = new File(reportPath);
			String fileName = file.getName();
			reportName = CONTENT_DISPOSITION_PATTERN.formatted(fileName);
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			log.error("Exception occurred while downloading bulk export report", e);
			addActionError(getText(e.getErrorCode().getDescription()));
			return INPUT;
		} catch (Exception e) {
			log.error("Exception occurred while downloading bulk export report", e);
			addActionError("Exception occurred while downloading bulk export report");
			return INPUT;
		}
	}

	/**
	 * Unlike checkForCustomerAdmin, this uses the session id directly as customerId and leaves
	 * company and email untouched.
	 */
	private void buildBulkOperationReportObjectForDownload() {
		Long adminId = getCurrentCustomerIdFromSession();
		log.debug("Downloading bulk export report initiated by admin {}", adminId);
		if (SecurityHelper.isCustomerAdmin()) {
			bulkReport.setCustomerId(adminId);
		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			bulkReport.setSuperadminId(adminId);
		} else {
			log.debug(BusinessErrorCode.INVALID_ROLE.getDescription());
			throw new BusinessException(BusinessErrorCode.INVALID_ROLE);
		}
	}
}
