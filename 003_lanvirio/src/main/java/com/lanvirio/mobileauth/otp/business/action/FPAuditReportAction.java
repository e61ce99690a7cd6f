/*
 * Serves a fraud-prevention audit report in three forms: a paged on-screen list, a CSV download
 * and a PDF download. All three are driven by the single `FPReport` filter held in `fpReport`,
 * which the view reads and writes through `getFpReport`/`setFpReport`. Before each query,
 * `checkForCustomerAdmin` narrows that filter by the caller's role. `search` only seeds a default
 * date range. `list` counts, fetches and pages rows and loads the customer's custom-attribute
 * mapping. The download methods hand the finished filter to `FPAuditHandler` and keep the returned
 * stream. `clear` empties the list and resets `resultsFetched`.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.fp.handler.FPAuditHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.FPReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.FpAudit;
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
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class FPAuditReportAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(FPAuditReportAction.class.getName());
	private FPAuditHandler fpAuditHandler;
	private CustomerHandler customerHandler;
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	private EnduserCustomAttributesMapping enduserCustomAttributesMapping;
	private FPReport fpReport = new FPReport();
	private ActiveUserReport activeUserReport = new ActiveUserReport();
	private List<FpAudit> fpAuditList;
	private List<String> actionList;
	private List<String> registerList;
	/**
	 * Set to TRUE only when `list` completes. Cleared again only by `clear` or the setter.
	 */
	private Boolean resultsFetched = Boolean.FALSE;
	private ByteArrayInputStream decodedInputCsv, decodedInputPdf;
	/**
	 * Filled once when the class loads and shared by every instance. The view reads it through
	 * `getChallengeTypeDescriptionKeyMap`.
	 */
	private static final Map<String, String> challengeTypeDescriptionKeyMap;

	static{ challengeTypeDescriptionKeyMap = AuthenticationType.getTypeToDescriptionKeyMap(); }

	/**
	 * Filled by `list` from the page, the limit, the total count and the size of the rows actually
	 * returned.
	 */
	@Getter @Setter private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

	/**
	 * Seeds the filter's date range and returns "success" without running any query. The from-date
	 * comes from `Utility.getPreviousDayDate(-1)` and the to-date is the current date.
	 */
	public String search(){
		fpReport.setFromDate(Utility.getPreviousDayDate(-1));
		fpReport.setToDate(Utility.getCurrentDate());
		return "success";
	}

	@HttpPost
	public String list() {
		try {
			LOGGER.debug("Fetching Fraud Prevention Profile for users of superadmin or customeradmin \n");
			// `reportAdminFilterCheck` reads the company and customer email that this call puts on
			// the filter for a customer admin, so the role check runs first.
			checkForCustomerAdmin();

			Utility.initializeBaseFilter(fpReport);
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), fpReport.getCustomerEmail(), fpReport.getCompany());
			// The total is counted and stored on the filter before the row query. The pagination
			// step below combines this total with the page and limit.
			int count = fpAuditHandler.getFraudPreventionAuditForEndUserCount(fpReport);
			fpReport.setCount(count);
			fpAuditList =fpAuditHandler.getFraudPreventionAuditForEndUser(fpReport);
			this.paginationAuthenticationWrapper.setPaginationAuthenticationValues(fpReport.getPage(), fpReport.getLimit(), fpReport.getCount(), fpAuditList.size());
			// The mapping is looked up by the session's customer id for every role, not by the
			// customer chosen in the filter.
			enduserCustomAttributesMapping = enduserCustomAttributesMappingHandler.getCustomAttributesMappingForCustomer(getCurrentCustomerIdFromSession());
			resultsFetched = Boolean.TRUE;
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return INPUT;
		}
	}

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			LOGGER.debug("Fetching End User List in LIST method for superadmin or customeradmin \n");
			// The offset is parsed with `Long.valueOf`, so a null or non-numeric offset throws
			// `NumberFormatException` and goes to the general catch.
			fpReport.setUtcId(Utility.getUTCId(Long.valueOf(fpReport.getTimeZoneOffSet())));
			checkForCustomerAdmin();
			// Unlike `list`, the downloads always put the session's customer id on the filter,
			// after the role check and before `setConditionForDownload`.
			fpReport.setCustomerId(getCurrentCustomerIdFromSession());
			fpReport.setConditionForDownload();
			// The handler's stream is kept in `decodedInputCsv` and exposed only through
			// `getDecodedInputCsv`.
			setDecodedInputCsv(fpAuditHandler.getCsvReportForAudit(fpReport));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing end user report Action "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing end user report Action "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));

		}
		// Reached only after one of the catches has added an action error.
		return INPUT;
	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Report Request for enduser registration details");
		try {
			LOGGER.debug("Fetching End User List in LIST method for superadmin or customeradmin \n");
			fpReport.setUtcId(Utility.getUTCId(Long.valueOf(fpReport.getTimeZoneOffSet())));
			checkForCustomerAdmin();
			fpReport.setCustomerId(getCurrentCustomerIdFromSession());
			fpReport.setConditionForDownload();
			// Same flow as the CSV download, except the handler also receives the current HTTP
			// session.
			decodedInputPdf = fpAuditHandler.getPdfReportForAudit(fpReport,getHttpServletRequest().getSession());

			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing EndUser Report Action "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing EndUser Report Action "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));

		}
		return INPUT;
	}

	/**
	 * Drops the fetched rows but leaves `fpReport` untouched, so the filter stays filled in the
	 * form.
	 */
	public String clear() {
		LOGGER.debug("EndUserDetails Report Clear");
		fpAuditList = new ArrayList<>();
		resultsFetched = Boolean.FALSE;
		return "success";
	}

	/**
	 * Has three branches. A customer admin gets the company name and email of the session's
	 * customer and the row limit from "reports.max.allowed.records.customer". An additional super
	 * admin gets only `superAdminId` set, with no limit here. Every other role gets the limit from
	 * "reports.max.allowed.records". `Integer.parseInt` throws if the property is absent or not
	 * numeric.
	 */
	private void checkForCustomerAdmin() {

		if (SecurityHelper.isCustomerAdmin()) {

			Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Fetching End User List in LIST method for customeradmin: " + customer.getEmail());
			fpReport.setCompany(customer.getCompanyName());
			fpReport.setCustomerEmail(customer.getEmail());
			fpReport.setDataFetechedLimit(
					Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.customer")));

		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			// This branch leaves `dataFetechedLimit` at whatever value the filter already holds.
			fpReport.setSuperAdminId(getCurrentCustomerIdFromSession());
		} else {
			fpReport.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
		}

	}

	/**
	 * Holds null until `list` or `clear` has run.
	 */
	public List<FpAudit> getFpAuditList() {
		return fpAuditList;
	}

	public void setFpAuditList(List<FpAudit> fpAuditList) {
		this.fpAuditList = fpAuditList;
	}

	public FPAuditHandler getFpAuditHandler() {
		return fpAuditHandler;
	}

	public void setFpAuditHandler(FPAuditHandler fpAuditHandler) {
		this.fpAuditHandler = fpAuditHandler;
	}

	public Boolean getResultsFetched() {
		return resultsFetched;
	}

	public void setResultsFetched(Boolean resultsFetched) {
		this.resultsFetched = resultsFetched;
	}

	public ActiveUserReport getActiveUserReport() {
		return activeUserReport;
	}

	public void setActiveUserReport(ActiveUserReport activeUserReport) {
		this.activeUserReport = activeUserReport;
	}

	public FPReport getFpReport() {
		return fpReport;
	}

	public void setFpReport(FPReport fpReport) {
		this.fpReport = fpReport;
	}

	/**
	 * `actionList` and `registerList` are assigned only through their setters in this class.
	 */
	public List<String> getActionList() {
		return actionList;
	}

	public void setActionList(List<String> actionList) {
		this.actionList = actionList;
	}

	public List<String> getRegisterList() {
		return registerList;
	}

	public void setRegisterList(List<String> registerList) {
		this.registerList = registerList;
	}

	/**
	 * Assigned only by `getCsvReport`. It stays null after a failed download.
	 */
	public ByteArrayInputStream getDecodedInputCsv() {
		return decodedInputCsv;
	}

	public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
		this.decodedInputCsv = decodedInputCsv;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	/**
	 * Assigned only by `getPdfReport`.
	 */
	public ByteArrayInputStream getDecodedInputPdf() {
		return decodedInputPdf;
	}

	public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf) {
		this.decodedInputPdf = decodedInputPdf;
	}

	public EnduserCustomAttributesMappingHandler getEnduserCustomAttributesMappingHandler() {
		return enduserCustomAttributesMappingHandler;
	}

	public void setEnduserCustomAttributesMappingHandler(
			EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler) {
		this.enduserCustomAttributesMappingHandler = enduserCustomAttributesMappingHandler;
	}

	public EnduserCustomAttributesMapping getEnduserCustomAttributesMapping() {
		return enduserCustomAttributesMapping;
	}

	public void setEnduserCustomAttributesMapping(EnduserCustomAttributesMapping enduserCustomAttributesMapping) {
		this.enduserCustomAttributesMapping = enduserCustomAttributesMapping;
	}
	/**
	 * Returns the shared static map itself, so any change made to it is visible to every instance.
	 */
	public Map<String, String> getChallengeTypeDescriptionKeyMap() {
		return challengeTypeDescriptionKeyMap;
	}
}
