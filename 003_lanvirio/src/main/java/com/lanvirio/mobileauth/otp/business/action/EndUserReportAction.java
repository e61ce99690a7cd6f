/*
 * Serves the end-user registration report screen. It lists users a page at a time and exports the
 * same filtered data as CSV or PDF streams. Every list or export first calls
 * checkForCustomerAdmin, which narrows the shared activeUserReport filter to the caller's own
 * customer or super-admin id before the handler runs. Each action method returns the result name
 * "success" or "input". Caught business and system exceptions become a localized action error
 * taken from their error code description.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.business.UserReportHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.ActiveUserReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AuthenticationType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.YearList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.idp.dto.PaginationAuthenticationWrapper;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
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

public class EndUserReportAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(EndUserReportAction.class.getName());

	private EndUser endUser;

	private UserReportHandler userReportHandler;

	private CustomerHandler customerHandler;

	private List<EndUser> endUserList;

	private List<YearList> yearList;

	/**
	 * Tells the view whether a search has been run: list sets it to true once a fetch succeeds,
	 * and clearReport puts it back to false.
	 */
	private Boolean resultsFetched = false;

	/**
	 * Holds the PDF bytes produced by getPdfReport and is read back through its getter.
	 */
	private ByteArrayInputStream decodedInputPdf;

	/**
	 * Holds the CSV bytes produced by getCsvReport and is read back through its getter.
	 */
	private ByteArrayInputStream decodedInputCsv;

	/**
	 * Filter and paging criteria (page, limit, count, company, customer email) that list and both
	 * exports pass to the handler; checkForCustomerAdmin may overwrite its customer fields.
	 */
	private ActiveUserReport activeUserReport = new ActiveUserReport();

	@Getter
	@Setter
	private PaginationAuthenticationWrapper paginationAuthenticationWrapper = new PaginationAuthenticationWrapper();

	/**
	 * Static map built once from AuthenticationType and shared by every action instance; it is
	 * exposed to the view unchanged.
	 */
	private static final Map<String, String> authMethodDescriptionKeys = AuthenticationType
			.getTypeToDescriptionKeyMap();

	public EndUser getEndUser() {
		return endUser;
	}

	public void setEndUser(EndUser endUser) {
		this.endUser = endUser;
	}

	/**
	 * Order matters here: scoping by role comes first, then base filter defaults, then the admin
	 * filter check, then the fetch. Pagination is built last, because it needs the size of the
	 * fetched page.
	 */
	public String list() {
		try {
			LOGGER.debug("Fetching End User List in LIST method for superadmin or customeradmin \n");
			// Must run before the fetch so that a customer admin's company, email and id replace
			// any values sent with the request.
			checkForCustomerAdmin();
			yearList = YearList.getYearList();
			Utility.initializeBaseFilter(activeUserReport);

			boolean isProductAdmin = SecurityHelper.isProductAdmin();
			boolean isSuperAdmin = SecurityHelper.isSuperAdmin();

			String customerEmail = activeUserReport.getCustomerEmail();
			String customerName = activeUserReport.getCompany();
			// Receives the role flags together with the email and company read after scoping, so a
			// customer admin is always checked against their own customer's values.
			Utility.reportAdminFilterCheck(isProductAdmin, isSuperAdmin, customerEmail, customerName);

			endUserList = userReportHandler.getAllEndUsersList(activeUserReport);

			// Combines the requested page and limit and the filter's count with the number of rows
			// actually returned. For example, page 2, limit 10 and 7 rows describes a partly
			// filled last page.
			paginationAuthenticationWrapper
					.setPaginationAuthenticationValues(
							activeUserReport.getPage(), activeUserReport.getLimit(),
							activeUserReport.getCount(), endUserList.size());

			resultsFetched = Boolean.TRUE;
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
			// Both caught types are read as IErrorCode; the code's description serves as a message
			// key that getText turns into the shown error, and "input" sends the user back to the
			// form.
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		}
	}

	@HttpPost
	public String getCsvReport() {
		LOGGER.debug("Received a CSV Report Request ");
		try {
			LOGGER.debug("Fetching End User List in LIST method for superadmin or customeradmin \n");
			checkForCustomerAdmin();
			// The CSV is built from the same scoped filter as the list, plus the current HTTP
			// session.
			setDecodedInputCsv(userReportHandler.getCsvReportForSSO(activeUserReport, getHttpServletRequest().getSession()));
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing end user report Action "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing end user report Action "), e);
			addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
			return "input";
		}
	}

	/**
	 * Only loads the year choices for the search form; no query runs until list is called.
	 */
	public String search() {
		try {
			LOGGER.debug("Fetching End User List in Search method \n");
			yearList = YearList.getYearList();
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show the end user list "), e);
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return "input";
		}
	}

	@HttpPost
	public String getPdfReport() {
		LOGGER.debug("Received a PDF Report Request for enduser registration details");
		try {
            LOGGER.debug("Fetching End User List in LIST method for superadmin or customeradmin \n");
            checkForCustomerAdmin();
			// The PDF uses the same scoped filter and session as the CSV export, so both exports
			// match the on-screen list criteria.
			decodedInputPdf = userReportHandler.getPdfReportForEndUsers(activeUserReport, getHttpServletRequest().getSession());
			return "success";
		} catch (BusinessException | SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred executing EndUser Report Action "), e);
            addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
            return "input";
		} catch (Exception e) {
			LOGGER.error(new LogMessage("Exception occurred executing EndUser Report Action "), e);
            addActionError(getText(((BusinessException) e).getErrorCode().getDescription()));
            return "input";
		}
	}

	/**
	 * Empties the result list and clears the fetched flag, but leaves activeUserReport as it is.
	 */
	public String clearReport() {
		LOGGER.debug("EndUserDetails Report Clear");
		yearList = YearList.getYearList();
		endUserList = new ArrayList<>();
		yearList = YearList.getYearList();
		resultsFetched = false;
		return "success";
	}

	/**
	 * For a customer admin, looks up the session's customer and writes that customer's company,
	 * email and id into the filter. For an additional super admin, sets only superAdminId from the
	 * session id. Any other role leaves the filter untouched.
	 */
	private void checkForCustomerAdmin() {
		if (SecurityHelper.isCustomerAdmin()) {
			Customer customer = customerHandler.getCustomerDetailsByCustomerId(super.getCurrentCustomerIdFromSession());
			LOGGER.debug("Fetching End User List in LIST method for customeradmin: "
					+ customer.getEmail());
			activeUserReport.setCompany(customer.getCompanyName());
			activeUserReport.setCustomerEmail(customer.getEmail());
			activeUserReport.setCustomerId(customer.getId());
		} else if (SecurityHelper.isAdditionalSuperAdmin()) {
			activeUserReport.setSuperAdminId(getCurrentCustomerIdFromSession());
		}
	}

	public List<EndUser> getEndUserList() {
		return endUserList;
	}

	public void setEndUserList(List<EndUser> endUserList) {
		this.endUserList = endUserList;
	}

	public UserReportHandler getUserReportHandler() {
		return userReportHandler;
	}

	public void setUserReportHandler(UserReportHandler userReportHandler) {
		this.userReportHandler = userReportHandler;
	}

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

	public List<YearList> getYearList() {
		return yearList;
	}

	public void setYearList(List<YearList> yearList) {
		this.yearList = yearList;
	}

	public ByteArrayInputStream getDecodedInputCsv() {
		return decodedInputCsv;
	}

	public void setDecodedInputCsv(ByteArrayInputStream decodedInputCsv) {
		this.decodedInputCsv = decodedInputCsv;
	}

	public Map<String, String> getAuthMethodDescriptionKeys() {
		return authMethodDescriptionKeys;
	}

}
