/*
 * Struts action for the application login report: it searches IdpApplicationsAudit records and
 * builds PDF and CSV downloads through ReportHandler, using the ssoReport filter bound from the
 * request. Each of searchSSOReport, getPdfReport and getCsvReport first calls
 * checkForCustomerAdmin, which scopes ssoReport to the caller's role. They then call
 * Utility.reportAdminFilterCheck with the role flags and the filter's customer email and company.
 * search and clearSSOReport only reset the result list and resultsFetched without calling the
 * handler. Errors carrying an error code become action errors and the method returns INPUT.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.ReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class AppLoginReportAction extends BaseAction implements Preparable {

	private static final Logger LOGGER = LogManager.getLogger(AppLoginReportAction.class.getName());

	private CustomerHandler customerHandler;
	private ReportHandler reportHandler;

	private List<IdpApplicationsAudit> generateAppSSOReportList;
	/**
	 * Set to true only after a successful search; search and clearSSOReport reset it.
	 */
	private Boolean resultsFetched = false;
	private SsoReport ssoReport = new SsoReport();
	private ByteArrayInputStream decodedInputPdf;
	private ByteArrayInputStream decodedInputCsv;
	/**
	 * Capability name given to userHasCapability; the result is passed to the report handler as
	 * downloadImpersonByCol.
	 */
	private final String reportViewImpersonation = "report_view_impersonation";
	@Getter
	@Setter
	private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();


	@HttpPost
	public String searchSSOReport() {

		try {

			LOGGER.debug("Fetching Single Sign on users of superadmin or customeradmin \n");
			// Must run before reportAdminFilterCheck, because for customer admins it fills in the
			// company and email that the check reads.
			checkForCustomerAdmin();

			// The search path calls initializeBaseFilter, whereas the download paths call
			// setConditionForDownload instead.
			Utility.initializeBaseFilter(this.ssoReport);
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(),SecurityHelper.isSuperAdmin(),ssoReport.getCustomerEmail(),ssoReport.getCompany());
			this.generateAppSSOReportList = reportHandler.searchSSOReportForCustomer(this.ssoReport);
			// Page, limit and count come from ssoReport after the handler call, combined with the
			// size of the returned list.
			this.paginationAuthenticationWrapper
					.setPaginationAuthenticationValues(this.ssoReport.getPage(),this.ssoReport.getLimit(),this.ssoReport.getCount(),
							this.generateAppSSOReportList.size());

			LOGGER.debug("Size of List: {}", this.generateAppSSOReportList.size());
			resultsFetched = true;

			LOGGER.debug("serachSSOReport: {}", ssoReport.toString());
			return SUCCESS;

		} catch (final BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing searchSSOReport "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));

		}

		return INPUT;
	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Report Request ");

		try {
			checkForCustomerAdmin();
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(),SecurityHelper.isSuperAdmin(),ssoReport.getCustomerEmail(),ssoReport.getCompany());
			ssoReport.setConditionForDownload();
			// The capability check sets the flag that the handler receives with the filter.
			final boolean downloadImpersonByCol = userHasCapability(reportViewImpersonation);
			this.decodedInputPdf = reportHandler.getPdfReportForSSO(ssoReport, downloadImpersonByCol);

			return SUCCESS;
		} catch (final BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing App Login Report Action "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
		} catch (final Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing App Login Report Action "), e);
			if (e instanceof IErrorCode) {
				addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			}
		}

		return INPUT;
	}

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			checkForCustomerAdmin();
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(),SecurityHelper.isSuperAdmin(),ssoReport.getCustomerEmail(),ssoReport.getCompany());

			ssoReport.setConditionForDownload();
			final boolean downloadImpersonByCol = userHasCapability(reportViewImpersonation);
			// Stored through the setter into decodedInputCsv, which getDecodedInputCsv exposes for
			// the download.
			setDecodedInputCsv(reportHandler.getCsvReportForSSO(ssoReport, downloadImpersonByCol));

			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing App Login Report Action "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
		} catch (final Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing App Login Report Action "), e);
			if (e instanceof IErrorCode) {
				addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			}
		}

		return INPUT;
	}

	/**
	 * Branches are checked in order: customer admin, then additional super admin, then everyone
	 * else. The additional super admin branch sets no record cap. A missing or non-numeric cap
	 * property makes Integer.parseInt throw NumberFormatException.
	 */
	private void checkForCustomerAdmin() {

		if (SecurityHelper.isCustomerAdmin()) {
			LOGGER.debug("SSO Report generating by Customer Admin");
			final Long cId = super.getCurrentCustomerIdFromSession();
			// The customer is looked up by the session's customer id, and its company, email and
			// id replace any values the request bound into ssoReport.
			final Customer customer = customerHandler.getCustomerDetailsByCustomerId(cId);
			this.ssoReport.setCompany(customer.getCompanyName());
			this.ssoReport.setCustomerEmail(customer.getEmail());
			this.ssoReport.setCustomerId(customer.getId());
			this.ssoReport.setDataFetechedLimit(
					Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.customer")));
		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			this.ssoReport.setSuperAdminId(super.getCurrentCustomerIdFromSession());
		} else {
			this.ssoReport.setDataFetechedLimit(
					Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
		}
	}

	@Override
	public void prepare() throws Exception {
		LOGGER.debug("Prepare for App Login Report Action");
	}

	/**
	 * Reset the report list and set the default date range
	 *
	 * @return String
	 */
	public String search() {

		LOGGER.debug("AppLoginReportAction Search");

		generateAppSSOReportList = new ArrayList<>();
		this.ssoReport.setFromDate(Utility.getPreviousDayDate(-1));
		this.ssoReport.setToDate(Utility.getCurrentDate());
		resultsFetched = Boolean.FALSE;

		return SUCCESS;
	}

	/**
	 * Clear the fetched SSO report results
	 *
	 * @return String
	 */
	public String clearSSOReport() {
		LOGGER.debug("SingleSignOn Report Clear");

		generateAppSSOReportList = new ArrayList<>();
		resultsFetched = Boolean.FALSE;
		return SUCCESS;
	}

	/**
	 * The framework sets the handlers through these setters; the remaining accessors bind and read
	 * report state, and the stream getters supply the PDF and CSV downloads.
	 */
	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public ReportHandler getReportHandler() {
		return reportHandler;
	}

	public void setReportHandler(ReportHandler reportHandler) {
		this.reportHandler = reportHandler;
	}

	public List<IdpApplicationsAudit> getGenerateAppSSOReportList() {
		return generateAppSSOReportList;
	}

	public void setGenerateAppSSOReportList(List<IdpApplicationsAudit> generateAppSSOReportList) {
		this.generateAppSSOReportList = generateAppSSOReportList;
	}

	public Boolean getResultsFetched() {
		return resultsFetched;
	}

	public void setResultsFetched(Boolean resultsFetched) {
		this.resultsFetched = resultsFetched;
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

	/**
	 * Bound from the request; every action method reads and changes this same object.
	 */
	public SsoReport getSsoReport() {
		return ssoReport;
	}

	public void setSsoReport(SsoReport ssoReport) {
		this.ssoReport = ssoReport;
	}

}
