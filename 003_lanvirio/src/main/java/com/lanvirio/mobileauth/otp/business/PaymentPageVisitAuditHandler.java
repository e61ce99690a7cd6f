/*
 * Records a customer's visits to the payment page and turns stored visits into report data.
 * initializePaymentPageVisitAudit copies customer details, and plan details when a plan is given,
 * into a new audit row. The two search methods first convert the report's text dates into
 * timestamps on that same report object, then query. getPaymentVisitsMapForCustomer groups the
 * results by customer email, and writeCSVForPaymentPageVisitors passes the list and the lookup
 * maps to CsvHandler to build CSV bytes. The DAO and the CsvHandler arrive through setters and
 * must be set before any method that uses them runs.
 */
package com.lanvirio.mobileauth.otp.business;

import com.google.api.client.util.Objects;
import com.lanvirio.mobileauth.otp.dao.PaymentPageVisitAuditDao;
import com.lanvirio.mobileauth.otp.loaders.data.dto.PaymentPageVisitReport;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPageVisitAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.PaymentPlans;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.opencsv.CSVWriter;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class PaymentPageVisitAuditHandler {

	private static final Logger LOGGER = LogManager.getLogger(PaymentPageVisitAuditHandler.class.getName());
	/**
	 * Set through setPaymentPageVisitAuditDao; the audit insert, the count and the search all go
	 * through it.
	 */
	private PaymentPageVisitAuditDao paymentPageVisitAuditDao;
	/**
	 * Set through setCsvHandler and used only by writeCSVForPaymentPageVisitors.
	 */
	private CsvHandler csvHandler;

	public void initializePaymentPageVisitAudit(Customer customer, PaymentPlans paymentPlans) throws SystemException, BusinessException {
		LOGGER.debug("initializePaymentPageVisitAudit PaymentPageVisitAuditHandler");
		// The configured hosting domain is stored on the audit row, so each row carries the domain
		// this server was configured with.
		String hostingDomain=PropertiesRegistry.getProperty("auth.server.hosting.domain");
		LOGGER.debug("Hosting Domain:  " + hostingDomain);
		
		PaymentPageVisitAudit paymentPageVisitAudit=new PaymentPageVisitAudit();
		paymentPageVisitAudit.setCustomerId(customer.getId());
		paymentPageVisitAudit.setCompany(customer.getCompanyName());
		paymentPageVisitAudit.setCustomerEmail(customer.getEmail());
		paymentPageVisitAudit.setAreaOfInterest(customer.getAreaOfInterest());
		paymentPageVisitAudit.setHostingDomain(hostingDomain);
		// With a null plan, only the customer fields and the hosting domain are stored.
		if(!Objects.equal(paymentPlans, null)) {
			paymentPageVisitAudit.setPaymentPlanId(paymentPlans.getId());
			paymentPageVisitAudit.setPlanName(paymentPlans.getPlanName());
			paymentPageVisitAudit.setPlanDescription(paymentPlans.getPlanDescription());
			// Underscores become spaces and the text is upper-cased, so "wp_social_login" is
			// stored as "WP SOCIAL LOGIN".
			paymentPageVisitAudit.setPluginType(paymentPlans.getPluginType().replace("_", " ").toUpperCase());
			// The base price is built as text. For the wp_social_login plugin, matched in any
			// case, the yearly support charge is added, so a price printing as 49 with support
			// printing as 10 gives "$59.00". Other plugins use the product price alone with ".00"
			// appended.
			String baseprice=StringUtils.equalsIgnoreCase(paymentPlans.getPluginType(),"wp_social_login")
				?"$"+paymentPlans.getProductPrice().add(paymentPlans.getSupportChargesPerYear())+".00" 	//WP Social Login price includes support plan charges
				: "$"+paymentPlans.getProductPrice().toString()+".00";
					paymentPageVisitAudit.setPlanBasePrice(baseprice);
		}

		paymentPageVisitAuditDao.initializePaymentPageVisitAudit(paymentPageVisitAudit);
	}


	/**
	 * Returns the number of matching visits. It uses the same date conversion as
	 * searchVisitsForPaymentPage, so the count and the result list are built from the same
	 * filters.
	 */
	public int searchVisitsForPaymentPageCount(PaymentPageVisitReport paymentPageVisitReport) throws SystemException, BusinessException {
		LOGGER.trace("PaymentPageVisitAuditHandler search Visits For Payment Page");

		// Blank dates are not converted, so any timestamp already on the report stays in place.
		// The report object itself is changed and then passed on to the DAO.
		if(!StringUtils.isBlank(paymentPageVisitReport.getFromDate())) {
			// The from date goes through the start-date converter and the to date, below, through
			// the end-date converter.
			paymentPageVisitReport.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(paymentPageVisitReport.getFromDate()));
		}
		if(!StringUtils.isBlank(paymentPageVisitReport.getToDate())) {
			paymentPageVisitReport.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(paymentPageVisitReport.getToDate()));
		}

		return paymentPageVisitAuditDao.searchVisitsForPaymentPageCount(paymentPageVisitReport);
	}


	/**
	 * Applies the same date handling as the count query, then returns the DAO's list of visit
	 * rows.
	 */
	public List<PaymentPageVisitAudit> searchVisitsForPaymentPage(PaymentPageVisitReport paymentPageVisitReport) throws SystemException, BusinessException {
		LOGGER.debug("PaymentPageVisitAuditHandler search Visits For Payment Page");

		if(!StringUtils.isBlank(paymentPageVisitReport.getFromDate())) {
			paymentPageVisitReport.setStartDateTimestamp(Utility.convertStartDateStringToTimestamp(paymentPageVisitReport.getFromDate()));
		}
		if(!StringUtils.isBlank(paymentPageVisitReport.getToDate())) {
			paymentPageVisitReport.setEndDateTimestamp(Utility.convertEndDateStringToTimestamp(paymentPageVisitReport.getToDate()));
		}
		List<PaymentPageVisitAudit> paymentPageVisitAuditList=paymentPageVisitAuditDao.searchVisitsForPaymentPage(paymentPageVisitReport);

		return paymentPageVisitAuditList;
	}


	//make payment visit List for given Customer Email
	public void getPaymentVisitsMapForCustomer(Map<String, List<PaymentPageVisitAudit>> paymentPageVisitForCustomersMap,
			List<PaymentPageVisitAudit> paymentPageVisitAuditList) throws SystemException, BusinessException {
		LOGGER.debug("getPaymentVisitsMapForCustomer getPaymentVisitsMapForCustomer.size : "+paymentPageVisitAuditList.size());
		// Works on a copy because the caller's list is cleared and refilled. Afterwards the list
		// holds only the first visit seen for each email not already in the map, while the map
		// gathers every visit per email. Example: with an empty map and visits A1, B1, A2, the
		// list becomes A1, B1 and the map becomes A to A1, A2 and B to B1.
		List<PaymentPageVisitAudit> newPaymentPageVisitAuditList= new ArrayList<>( paymentPageVisitAuditList);
		paymentPageVisitAuditList.clear();
		for (PaymentPageVisitAudit paymentPageVisitAudit : newPaymentPageVisitAuditList) {
			// If the email is already a key, including one left by an earlier call, the visit is
			// kept out of the list and appended to that email's list. If the key maps to null, the
			// visit is dropped.
			if(paymentPageVisitForCustomersMap.containsKey(paymentPageVisitAudit.getCustomerEmail())){
				List<PaymentPageVisitAudit> paymentListForCustomer = paymentPageVisitForCustomersMap.get(paymentPageVisitAudit.getCustomerEmail());
				if(paymentListForCustomer!=null) {
					paymentListForCustomer.add(paymentPageVisitAudit);
				}
			}else {
				paymentPageVisitAuditList.add(paymentPageVisitAudit);
				List<PaymentPageVisitAudit> paymentListForCustomer=new ArrayList<>();
				paymentListForCustomer.add(paymentPageVisitAudit);
				paymentPageVisitForCustomersMap.put(paymentPageVisitAudit.getCustomerEmail(), paymentListForCustomer);
			}
		}

		LOGGER.debug("getPaymentVisitsMapForCustomer new paymentPageVisitAuditList size : "+paymentPageVisitAuditList.size()+" paymentPageVisitForCustomersMap size: "+paymentPageVisitForCustomersMap.size());

	}
	
	
	/**
	 * Returns an in-memory CSV of the visitors report; the report, the visit list and all the maps
	 * are passed straight to CsvHandler.addPaymentPageVisitorsReport, which writes the rows.
	 */
	public ByteArrayOutputStream writeCSVForPaymentPageVisitors( PaymentPageVisitReport paymentPageVisitReport,
			List<PaymentPageVisitAudit> paymentPageVisitAuditList, Map<String, List<PaymentPageVisitAudit>> paymentPageVisitForCustomersMap,
			Map<Long, String> customerLicenceMap, Map<Long, String> licensePaymentAuditMap, Map<String, String> emailStatusMap) {

        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
		try {


			// Uses a comma separator, double-quote quoting, '\0' as the escape character and "\n"
			// line endings; the OutputStreamWriter uses the platform default charset.
			CSVWriter writer = new CSVWriter(new OutputStreamWriter(outputStream), ',', '"', '\0', "\n");

			csvHandler.addPaymentPageVisitorsReport(writer, paymentPageVisitReport, paymentPageVisitAuditList ,paymentPageVisitForCustomersMap,customerLicenceMap,licensePaymentAuditMap, emailStatusMap);

			LOGGER.debug("CSV written successfully.Closing the document");
			// Closing flushes the writer chain into outputStream; returning before the close could
			// leave buffered rows out of the bytes.
			writer.close();

			return outputStream;
		} catch (IOException e) {
			LOGGER.error(e.getMessage(), e);
		}
		return outputStream;

	}


	public PaymentPageVisitAuditDao getPaymentPageVisitAuditDao() {
		return paymentPageVisitAuditDao;
	}
	public void setPaymentPageVisitAuditDao(PaymentPageVisitAuditDao paymentPageVisitAuditDao) {
		this.paymentPageVisitAuditDao = paymentPageVisitAuditDao;
	}

	public void setCsvHandler(CsvHandler csvHandler) {
		this.csvHandler = csvHandler;
	}

}
