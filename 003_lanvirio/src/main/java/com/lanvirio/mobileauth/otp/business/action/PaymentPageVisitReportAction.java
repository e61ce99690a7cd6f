/*
 * Backs an admin report of payment page visits whose filters are bound onto a
 * PaymentPageVisitReport model through ModelDriven. search() opens the form with a default date
 * range, and list() runs the query and builds the per-customer lookups the view reads through the
 * getters: visits grouped by customer, a PREMIUM or DEMO license label, and the last payment time.
 * The follow-up template method fills mailto, mailsubject and mailbody for the view, and
 * sendQuickEmailToCustomer sends whatever values those fields hold when it runs.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.PaymentPageVisitAuditHandler;
import com.lanvirio.mobileauth.otp.business.SMTPHandler;
import com.lanvirio.mobileauth.otp.business.handler.LicensePaymentAuditHandler;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PaymentPageVisitReport;
import com.lanvirio.mobileauth.otp.loaders.data.enums.AreaOfInterestType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.smtp.email.EmailType;
import com.lanvirio.mobileauth.otp.smtp.email.messages.PaymentPageVisitFollowUp;

import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.apache.struts2.Preparable;
import org.apache.struts2.interceptor.httpmethod.HttpPost;

public class PaymentPageVisitReportAction extends BaseAction implements ModelDriven<PaymentPageVisitReport>, Preparable {

	private static final Logger LOGGER = LogManager.getLogger(PaymentPageVisitReportAction.class.getName());

	private PaymentPageVisitAuditHandler paymentPageVisitAuditHandler;
	/**
	 * The model that request parameters are bound to through ModelDriven; clear() replaces it with
	 * a fresh instance.
	 */
	private PaymentPageVisitReport paymentPageVisitReport = new PaymentPageVisitReport();
	private List<PaymentPageVisitAudit> paymentPageVisitAuditList;
	private CustomerLicenseHandler customerLicenseHandler;

	private SMTPHandler smtpHandler;

	/**
	 * Filled in prepare() on every request, so the area-of-interest choices exist whichever method
	 * runs.
	 */
	private List<AreaOfInterestType> areaOfInterestList;
	/**
	 * Built by list(): the audit handler fills this map in place with the visits grouped per
	 * customer.
	 */
	private Map<String, List<PaymentPageVisitAudit>> paymentPageVisitForCustomersMap;
	/**
	 * Customer id mapped to the PREMIUM or DEMO license label, built in list().
	 */
	private Map<Long, String> customerLicenceMap;
	/**
	 * Customer id mapped to the last payment time as text, present only for premium customers
	 * whose converted time is not blank.
	 */
	private Map<Long, String> licensePaymnetAuditMap;
	private LicensePaymentAuditHandler licensePaymentAuditHandler;

	/**
	 * Email fields filled by the template method for the view and read by sendQuickEmailToCustomer
	 * when sending.
	 */
	private String mailto;
	private String mailsubject;
	private String mailbody;

	@Override
	public PaymentPageVisitReport getModel() {
		return paymentPageVisitReport;
	}

	@Override
	public void prepare() throws Exception {
		areaOfInterestList = AreaOfInterestType.getAreaOfInterestType();
	}

	/**
	 * Opens the report with an empty result list and a default date range that ends at the current
	 * date.
	 */
	public String search() {
		LOGGER.debug("PaymentPageVisitReportAction Search");

		paymentPageVisitAuditList = new ArrayList<PaymentPageVisitAudit>();
		paymentPageVisitReport.setFromDate(Utility.getPreviousDayDate(-1));
		paymentPageVisitReport.setToDate(Utility.getCurrentDate());
		return SUCCESS;
	}

	/**
	 * Runs the search with the model's filters and builds the lookups for the results view. Any
	 * failure, unchecked ones included, skips setting resultsFetched and returns INPUT.
	 */
	@HttpPost
	public String list() {
		try {
			LOGGER.debug("PaymentPageVisitReportAction Fetching Payment Page Visits \n");

			paymentPageVisitAuditList = new ArrayList<PaymentPageVisitAudit>();
			// The model's time zone offset is converted to a UTC id and stored on the model before
			// the model goes to the search.
			paymentPageVisitReport.setUtcId(Utility.getUTCId(Long.valueOf(paymentPageVisitReport.getTimeZoneOffSet())));
			paymentPageVisitAuditList = paymentPageVisitAuditHandler.searchVisitsForPaymentPage(paymentPageVisitReport);

			paymentPageVisitForCustomersMap = new HashMap<String, List<PaymentPageVisitAudit>>();
			paymentPageVisitAuditHandler.getPaymentVisitsMapForCustomer(paymentPageVisitForCustomersMap, paymentPageVisitAuditList);

			customerLicenceMap = new HashMap<Long, String>();
			licensePaymnetAuditMap = new HashMap<Long, String>();
			// A customer with several visits is checked once per visit, and each later put
			// overwrites that customer's earlier entry.
			for (PaymentPageVisitAudit paymentPageVisitAudit : paymentPageVisitAuditList) {
				Boolean isPremiumLicense = customerLicenseHandler.isAnyActualOrPremiumLicenseExist(paymentPageVisitAudit.getCustomerId());
				if (isPremiumLicense) {
					customerLicenceMap.put(paymentPageVisitAudit.getCustomerId(), LicenseType.PREMIUM.name());
				} else {
					customerLicenceMap.put(paymentPageVisitAudit.getCustomerId(), LicenseType.DEMO.name());
				}

				if (isPremiumLicense) {
					// The payment time is looked up only for premium customers; a blank converted
					// time leaves the customer out of the map.
					Timestamp timestamp = licensePaymentAuditHandler.getLastPaymentTime(paymentPageVisitAudit.getCustomerId());
					String lastPluginPurchaseTime = Utility.convertTimestampToString(timestamp);
					if (StringUtils.isNotBlank(lastPluginPurchaseTime)) {
						licensePaymnetAuditMap.put(paymentPageVisitAudit.getCustomerId(), lastPluginPurchaseTime);
					}
				}

			}
			paymentPageVisitReport.setResultsFetched(true);
			return SUCCESS;
		}
		catch (BusinessException | SystemException e) {
			// Both catch branches record the same message key; the Throwable branch also covers
			// runtime errors thrown by the handlers.
			setActionErrorMessage(e, "error.show.payment.visit.audit");
		}
		catch (Throwable t) {
			setActionErrorMessage(t, "error.show.payment.visit.audit");
		}
		return INPUT;
	}

	/**
	 * Resets the model and the result list; the visit, license and payment maps keep what they
	 * held.
	 */
	public String clear() {
		LOGGER.debug("PaymentPageVisitReportAction Clear");
		paymentPageVisitReport = new PaymentPageVisitReport();
		paymentPageVisitAuditList = new ArrayList<PaymentPageVisitAudit>();

		return SUCCESS;
	}

	/**
	 * Sends the mailto, mailsubject and mailbody values bound for this request; a failure returns
	 * ERROR rather than INPUT.
	 */
	@HttpPost
	public String sendQuickEmailToCustomer() {

		try {
			LOGGER.debug("sendQuickEmailToCustomer TO : " + mailto + " subject:" + mailsubject);
			smtpHandler.sendQuickMailFromPaymentPageVisitReport(mailto, mailsubject, mailbody);
			return SUCCESS;
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
			addActionError("There was an error sending an email. Please try again.");
			return ERROR;
		}
	}

	/**
	 * Fills the email fields from the follow-up template using the email, plan and planDesc
	 * parameters. On failure it only logs and returns INPUT, without adding an action error.
	 */
	public String getPaymentPageVisitFollowUpEmailTemplate() {

		try {
			String customerEmail = getHttpServletRequest().getParameter("email");
			String planName = getHttpServletRequest().getParameter("plan");
			String planDesc = getHttpServletRequest().getParameter("planDesc");
			LOGGER.debug("getPaymentPageVisitFollowUpEmailTemplate Email: " + customerEmail + ", Plan: " + planName);

			PaymentPageVisitFollowUp message = (PaymentPageVisitFollowUp) EmailType.PAYMENT_PAGE_VISIT_FOLLOW_UP.getMessage();
			mailbody = message.processContent(customerEmail, planName, planDesc);
			// The subject depends only on planDesc, while the body uses all three parameters; the
			// recipient is the email parameter as given.
			mailsubject = message.processSubject(planDesc);
			mailto = customerEmail;

			return SUCCESS;
		}
		catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
		return INPUT;
	}

	public List<PaymentPageVisitAudit> getPaymentPageVisitAuditList() {
		return paymentPageVisitAuditList;
	}

	public void setPaymentPageVisitAuditList(List<PaymentPageVisitAudit> paymentPageVisitAuditList) {
		this.paymentPageVisitAuditList = paymentPageVisitAuditList;
	}

	public PaymentPageVisitAuditHandler getPaymentPageVisitAuditHandler() {
		return paymentPageVisitAuditHandler;
	}

	public void setPaymentPageVisitAuditHandler(PaymentPageVisitAuditHandler paymentPageVisitAuditHandler) {
		this.paymentPageVisitAuditHandler = paymentPageVisitAuditHandler;
	}

	public List<AreaOfInterestType> getAreaOfInterestList() {
		return areaOfInterestList;
	}

	public void setAreaOfInterestList(List<AreaOfInterestType> areaOfInterestList) {
		this.areaOfInterestList = areaOfInterestList;
	}

	public Map<String, List<PaymentPageVisitAudit>> getPaymentPageVisitForCustomersMap() {
		return paymentPageVisitForCustomersMap;
	}

	public void setPaymentPageVisitForCustomersMap(Map<String, List<PaymentPageVisitAudit>> paymentPageVisitForCustomersMap) {
		this.paymentPageVisitForCustomersMap = paymentPageVisitForCustomersMap;
	}

	public String getMailsubject() {
		return mailsubject;
	}

	public void setMailsubject(String mailsubject) {
		this.mailsubject = mailsubject;
	}

	public String getMailbody() {
		return mailbody;
	}

	public void setMailbody(String mailbody) {
		this.mailbody = mailbody;
	}

	public String getMailto() {
		return mailto;
	}

	public void setMailto(String mailto) {
		this.mailto = mailto;
	}

	public SMTPHandler getSmtpHandler() {
		return smtpHandler;
	}

	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}

	public CustomerLicenseHandler getCustomerLicenseHandler() {
		return customerLicenseHandler;
	}

	public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
		this.customerLicenseHandler = customerLicenseHandler;
	}

	public Map<Long, String> getCustomerLicenceMap() {
		return customerLicenceMap;
	}

	public void setCustomerLicenceMap(Map<Long, String> customerLicenceMap) {
		this.customerLicenceMap = customerLicenceMap;
	}

	public Map<Long, String> getLicensePaymnetAuditMap() {
		return licensePaymnetAuditMap;
	}

	public void setLicensePaymnetAuditMap(Map<Long, String> licensePaymnetAuditMap) {
		this.licensePaymnetAuditMap = licensePaymnetAuditMap;
	}

	public void setLicensePaymentAuditHandler(LicensePaymentAuditHandler licensePaymentAuditHandler) {
		this.licensePaymentAuditHandler = licensePaymentAuditHandler;
	}

}
