/*
 * Serves a report of registered fraud-prevention user profiles (`RbaRegisteredUserProfile` rows)
 * as a paged list, a CSV download and a PDF download. The same `SsoReport` filter in `ssoReport`
 * drives all three. `checkForCustomerAdmin` fills that filter by role, `initializeReportFilter`
 * applies the base filter and stores the total count, and `FraudPreventionReportHandler` runs the
 * queries and builds the files. Fetched rows and the file streams stay in fields for the view;
 * `clearRbaReport` resets the list state.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.EnduserCustomAttributesMappingHandler;
import com.lanvirio.mobileauth.otp.business.FraudPreventionReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SsoReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EnduserCustomAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.RbaRegisteredUserProfile;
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
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class FraudPreventionReportAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(FraudPreventionReportAction.class.getName());
	private CustomerHandler customerHandler;
	private EnduserCustomAttributesMappingHandler enduserCustomAttributesMappingHandler;
	private EnduserCustomAttributesMapping enduserCustomAttributesMapping;
	private Boolean resultsFetched = Boolean.FALSE;
	private ByteArrayInputStream decodedInputPdf;
	private ByteArrayInputStream decodedInputCsv;
	/**
	 * Has package-private access, unlike the other fields. It holds the rows returned by the last
	 * `list`, or an empty list after `clearRbaReport`.
	 */
	List<RbaRegisteredUserProfile> rbaRegisteredProfiles;
	private ActiveUserReport activeUserReport = new ActiveUserReport();
	/**
	 * The shared filter for every action here, exposed through `getSsoReport`/`setSsoReport`.
	 */
	private SsoReport ssoReport = new SsoReport();

	private FraudPreventionReportHandler fraudPreventionReportHandler;
	@Getter @Setter private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

	/**
	 * Seeds a default range without querying. The from-date comes from
	 * `Utility.getPreviousDayDate(-1)` and the to-date is the current date.
	 */
	public String search(){
		ssoReport.setFromDate(Utility.getPreviousDayDate(-1));
		ssoReport.setToDate(Utility.getCurrentDate());
		return "success";
	}

	@HttpPost
	public String list() {
		try {

			LOGGER.debug("Fetching Fraud Prevention Profile for users of superadmin or customeradmin \n");
			// The order is role check, base filter plus count, admin filter check, then the row
			// query. The count is stored before `reportAdminFilterCheck` runs, because
			// `initializeReportFilter` counts at once.
			checkForCustomerAdmin();
			initializeReportFilter();
			Utility.reportAdminFilterCheck(SecurityHelper.isProductAdmin(), SecurityHelper.isSuperAdmin(), ssoReport.getCustomerEmail(), ssoReport.getCompany());
			rbaRegisteredProfiles = fraudPreventionReportHandler.getRbaRegisteredProfiles(ssoReport);
			// The total comes from the count stored on the filter, while the last argument is the
			// number of rows actually returned for this page.
			this.paginationAuthenticationWrapper.setPaginationAuthenticationValues(ssoReport.getPage(), ssoReport.getLimit(), ssoReport.getCount(), rbaRegisteredProfiles.size());
			// Keyed by the session's customer id regardless of the company in the filter.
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
			LOGGER.debug("Fetching Fraud Prevention Profile for users of superadmin or customeradmin \n");
			// `Long.valueOf` throws on a null or non-numeric offset, which lands in the general
			// catch below.
			ssoReport.setUtcId(Utility.getUTCId(Long.valueOf(ssoReport.getTimeZoneOffSet())));
			checkForCustomerAdmin();
			// The downloads always stamp the session's customer id on the filter, after the role
			// check has run.
			ssoReport.setCustomerId(getCurrentCustomerIdFromSession());
			ssoReport.setConditionForDownload();
			// The returned stream is kept for `getDecodedInputCsv`. On failure the field keeps its
			// previous value.
			setDecodedInputCsv(fraudPreventionReportHandler.getCsvReportForFPUserProfiles(ssoReport));
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing fraud prevention User Profile Report "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing fraud prevention user rpeofile report csv "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));

		}
		return INPUT;
	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Report Request for enduser registration details");
		try {
			LOGGER.debug("Fetching Fraud Prevention Profile for users of superadmin or customeradmin \n");
			ssoReport.setUtcId(Utility.getUTCId(Long.valueOf(ssoReport.getTimeZoneOffSet())));
			checkForCustomerAdmin();
			ssoReport.setCustomerId(getCurrentCustomerIdFromSession());
			ssoReport.setConditionForDownload();
			// Mirrors the CSV path, but the handler also receives the current HTTP session.
			decodedInputPdf = fraudPreventionReportHandler.getPdfReportForFPUserProfiles(ssoReport,getHttpServletRequest().getSession());
			return SUCCESS;
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing fraud prevention User Profile Report "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));

		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing fraud prevention user rpeofile report csv pdf "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));

		}
		// Reached only after a catch has recorded an action error.
		return INPUT;
	}

	/**
	 * Resets the list and the flag but keeps `ssoReport`, so the entered filter values survive.
	 */
	public String clearRbaReport() {
		LOGGER.debug("EndUserDetails Report Clear");
		rbaRegisteredProfiles= new ArrayList<>();
		resultsFetched = Boolean.FALSE;
		return "success";
	}

	/**
	 * Puts the customer's username, not the email, into `customerEmail` for a customer admin,
	 * together with the company name and the per-customer row limit. An additional super admin
	 * gets only `superAdminId`, and the limit is left as is. Any other role gets the general
	 * limit. Either property is parsed with `Integer.parseInt`, which throws if it is missing or
	 * not numeric.
	 */
	private void checkForCustomerAdmin() {

		if (SecurityHelper.isCustomerAdmin()) {
			LOGGER.debug("SSO Report generating by Customer Admin");
			Long cId = super.getCurrentCustomerIdFromSession();
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(cId);
			ssoReport.setCompany(customer.getCompanyName());
			ssoReport.setCustomerEmail(customer.getUsername());
			ssoReport.setDataFetechedLimit(
					Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records.customer")));

		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			ssoReport.setSuperAdminId(getCurrentCustomerIdFromSession());
		} else
			ssoReport.setDataFetechedLimit(Integer.parseInt(PropertiesRegistry.getProperty("reports.max.allowed.records")));
	}

	/**
	 * TRUE only after a completed `list`. Set back to FALSE by `clearRbaReport`.
	 */
	public Boolean getResultsFetched() {
		return resultsFetched;
	}

	public void setResultsFetched(Boolean resultsFetched) {
		this.resultsFetched = resultsFetched;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	public ByteArrayInputStream getDecodedInputPdf() {
		return decodedInputPdf;
	}

	public void setDecodedInputPdf(ByteArrayInputStream decodedInputPdf) {
		this.decodedInputPdf = decodedInputPdf;
	}

	public ActiveUserReport getActiveUserReport() {
		return activeUserReport;
	}

	public void setActiveUserReport(ActiveUserReport activeUserReport) {
		this.activeUserReport = activeUserReport;
	}

	public ByteArrayInputStream getDecodedInputCsv() {
		return decodedInputCsv;
	}

	public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
		this.decodedInputCsv = decodedInputCsv;
	}

	public SsoReport getSsoReport() {
		return ssoReport;
	}

	public void setSsoReport(SsoReport ssoReport) {
		this.ssoReport = ssoReport;
	}

	public FraudPreventionReportHandler getFraudPreventionReportHandler() {
		return fraudPreventionReportHandler;
	}

	public void setFraudPreventionReportHandler(FraudPreventionReportHandler fraudPreventionReportHandler) {
		this.fraudPreventionReportHandler = fraudPreventionReportHandler;
	}

	/**
	 * Null until `list` or `clearRbaReport` runs.
	 */
	public List<RbaRegisteredUserProfile> getRbaRegisteredProfiles() {
		return rbaRegisteredProfiles;
	}

	public void setRbaRegisteredProfiles(List<RbaRegisteredUserProfile> rbaRegisteredProfiles) {
		this.rbaRegisteredProfiles = rbaRegisteredProfiles;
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
	 * Applies the base filter and then stores the profile count on `ssoReport`. It needs
	 * `fraudPreventionReportHandler` to be injected, and it must run before the pagination values
	 * are built in `list`, which read this count.
	 */
	private void initializeReportFilter(){
		Utility.initializeBaseFilter(ssoReport);
		int count = fraudPreventionReportHandler.getRbaRegisteredProfilesCount(ssoReport);
		ssoReport.setCount(count);
	}
}
