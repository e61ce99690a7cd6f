/*
 * Drives the provisioning transaction audit report: search prefills the date range, list fetches
 * one counted page of rows, and the CSV and PDF methods produce download streams. Every method
 * works on the single provisioningAuditReport filter, which Struts fills from the request. Before
 * any query, checkForCustomerAdmin scopes that filter to the session's customer id or super admin
 * id. resultsFetched tells the view whether to show results; only list sets it true and only clear
 * resets it.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.business.handler.ProvisioningReportHandler;
import com.lanvirio.mobileauth.otp.data.dto.ProvisioningAuditReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.security.SecurityHelper;

import java.io.ByteArrayInputStream;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class ProvisioningReportAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(ProvisioningReportAction.class.getName());

	@Getter
	private final ProvisioningReportHandler provisioningReportHandler = ComponentAccessor.getComponent(ProvisioningReportHandler.class);

	@Setter
	@Getter
	private ProvisioningAuditReport provisioningAuditReport = new ProvisioningAuditReport();

	@Setter
	@Getter
	private List<ProvisioningTransactionsAudit> provisioningAuditList;

	@Setter
	@Getter
	private ByteArrayInputStream decodedInputCsv;

	@Setter
	@Getter
	private ByteArrayInputStream decodedInputPdf;

	@Setter
	@Getter
	private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

	@Setter
	@Getter
	private Boolean resultsFetched = false;

	public void prepare() {
		LOGGER.debug("Prepare for Provisioning Report Action");
	}

	public String search() {

		LOGGER.debug("Show for Provisioning Report Action");
		// Prefills the form dates only; no query runs until list is called.
		provisioningAuditReport.setFromDate(Utility.getPreviousDayDate(-1));
		provisioningAuditReport.setToDate(Utility.getCurrentDate());
		return SUCCESS;
	}

	@HttpPost
	public String list() {

		try {

			LOGGER.debug("Fetching Provisioning Report Action for users");
			// Scoping to the caller's customer or super admin id happens before the filter is
			// initialised and checked, so the count and the rows use the same scope.
			this.checkForCustomerAdmin();
			Utility.initializeBaseFilter(provisioningAuditReport);

			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(),
					provisioningAuditReport.getCustomerEmail(), provisioningAuditReport.getCompany());

			// The total is counted first and stored on the filter, so the pagination wrapper
			// receives the page, the limit, the total count and the number of rows actually
			// returned.
			int count = provisioningReportHandler.getProvisioningAuditReportCount(provisioningAuditReport);
			provisioningAuditReport.setCount(count);

			provisioningAuditList = provisioningReportHandler.getProvisioningAuditReport(provisioningAuditReport);
			paginationAuthenticationWrapper.setPaginationAuthenticationValues(provisioningAuditReport.getPage(),
					provisioningAuditReport.getLimit(), provisioningAuditReport.getCount(),
					provisioningAuditList.size());

			resultsFetched = Boolean.TRUE;

		} catch (BusinessException | SystemException e) {

			LOGGER.error("Exception occurred preparing to show the end user list ", e);
			// Both caught types are cast to IErrorCode, and the description of the error code
			// serves as the message key.
			this.addActionError(this.getText(((IErrorCode) e).getErrorCode().getDescription()));
			return INPUT;
		}

		return SUCCESS;
	}

	public String clear() {

		LOGGER.debug("Provisioning Report Action Clear");
		resultsFetched = Boolean.FALSE;

		return SUCCESS;
	}

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Provisioning Report Request ");
		try {
			// timeZoneOffSet is parsed with Long.valueOf, so a non-numeric offset throws
			// NumberFormatException. Here the broad catch returns INPUT with no message.
			provisioningAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(provisioningAuditReport
					.getTimeZoneOffSet())));
			this.checkForCustomerAdmin();

			provisioningAuditReport.setConditionForDownload();

			// Unlike the PDF path, the CSV handler also receives the HTTP session.
			decodedInputCsv = provisioningReportHandler.getProvisioningAuditCsv(provisioningAuditReport,
					getHttpServletRequest().getSession());

			LOGGER.debug("CSV written successfully.");

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred generating CSV file "), e);
			// only coded exceptions carry a message key
			if (e instanceof IErrorCode) {
				this.addActionError(this.getText(((IErrorCode) e).getErrorCode().getDescription()));
			}
			return INPUT;
		}

		return SUCCESS;
	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Provisioning Report Request for customerID : {}", provisioningAuditReport.getCustomerId());

		try {
			// The same parse as in the CSV path, but only BusinessException and SystemException
			// are caught here, so a NumberFormatException from this line leaves the method.
			provisioningAuditReport.setUtcId(Utility.getUTCId(Long.valueOf(provisioningAuditReport
					.getTimeZoneOffSet())));
			this.checkForCustomerAdmin();

			provisioningAuditReport.setConditionForDownload();

			decodedInputPdf = provisioningReportHandler.getProvisioningAuditPdf(provisioningAuditReport);

			LOGGER.trace("PDF written successfully.");

		} catch (BusinessException | SystemException e) {

			LOGGER.error("Exception occurred generating PDF file ", e);
			this.addActionError(this.getText(((IErrorCode) e).getErrorCode().getDescription()));
			return INPUT;
		}

		return SUCCESS;
	}

	private void checkForCustomerAdmin() {

		// The customer admin check comes first. A caller with neither role leaves both ids unset,
		// so the filter is not scoped by either id.
		if (SecurityHelper.isCustomerAdmin()) {
			LOGGER.debug("Provisioning Report generating by Customer Admin");
			provisioningAuditReport.setCustomerId(super.getCurrentCustomerIdFromSession());
		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			LOGGER.debug("Provisioning Usage Report generating by Super Admin");
			provisioningAuditReport.setSuperAdminId(super.getCurrentCustomerIdFromSession());
		}

	}
}
