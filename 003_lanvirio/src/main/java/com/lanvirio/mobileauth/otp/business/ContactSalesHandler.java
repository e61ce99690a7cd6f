/*
 * Records contact-sales and support queries and sends the matching notification mail. A new query
 * gets a timestamp and NEW status, and its email is validated and verified before it is stored. A
 * subject is then built from the plugin named in the query text, the sender's premium license and
 * email, and a keyword from the query. The sender's area of interest is appended to the query
 * text, and the request's origin header decides whether the mail goes out as a marketing-site or a
 * plugin query. Listing, lookup and update go straight to the DAO, and collaborators are supplied
 * through setters.
 */
package com.lanvirio.mobileauth.otp.business;

import com.lanvirio.mobileauth.otp.dao.ContactSalesDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicenseDao;
import com.lanvirio.mobileauth.otp.dao.CustomerLicensePaymentXrefDao;
import com.lanvirio.mobileauth.otp.dao.LicensePaymentAuditDao;
import com.lanvirio.mobileauth.otp.license.CustomerLicenseHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.LicenseType;
import com.lanvirio.mobileauth.otp.loaders.data.enums.PluginNameMapper;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;

import java.util.List;

import javax.servlet.http.HttpServletRequest;

import lombok.Getter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ContactSalesHandler {

	private static final Logger LOGGER = LogManager.getLogger(ContactSalesHandler.class.getName());

	@Getter
	private ContactSalesDao contactSalesDao;

	private CustomerLicensePaymentXrefDao customerLicensePaymentXrefDao;

	private CustomerLicenseDao customerLicenseDao;

	private LicensePaymentAuditDao licensePaymentAuditDao;

	private SMTPHandler smtpHandler;

	private CustomerHandler customerHandler;
	
	private CustomerLicenseHandler customerLicenseHandler;
	
	private BackupCodeHandler backupCodeHandler;

	private CustomerActionTypesHandler customerActionTypesHandler;

	/**
	 * This method gets Customer contact details
	 * 
	 * @param customerId
	 * @return contactSale
	 */

	public ContactSales getCustomerDetails(Long customerId) {
		LOGGER.debug("ContactSalesHandler getCustomerDetails: " + customerId);
		// Builds a new ContactSales that is not stored here, filled with the customer's name,
		// company, phone and email.
		Customer customer = customerHandler.getCustomerDetailsByCustomerId(customerId);
		ContactSales contactSales = new ContactSales();
		contactSales.setFirstName(customer.getFname());
		contactSales.setLastName(customer.getLname());
		contactSales.setCompany(customer.getCompanyName());
		contactSales.setPhone(customer.getPhone());
		contactSales.setEmail(customer.getEmail());
		return contactSales;

	}

	/**
	 * Create Contact Sales.
	 *
	 * @param contactSales details
	 * @return contactSales
	 */
	public ContactSales saveContactSales(ContactSales contactSales, HttpServletRequest request) {

		LOGGER.debug("contactSales  " + contactSales);
		// Timestamp and NEW status are set before validation, so the object passed in is changed
		// even when it is then rejected.
		contactSales.setRequestTimestamp(Utility.getCurrentTimestamp());
		contactSales.setStatus("NEW");
		// An invalid address stops the save with INVALID_FORM_DATA before anything is verified or
		// stored.
		if (!Utility.isValidEmailAddress(contactSales.getEmail())) {
			throw new BusinessException(BusinessErrorCode.INVALID_FORM_DATA);
		}
		smtpHandler.verifyEmail(contactSales.getEmail(), null,false);
		// The record is stored before the subject and area-of-interest text below are set on the
		// same object.
		contactSalesDao.createContactSales(contactSales);
		String subject = findtSubjectFromMailBody(contactSales);

		contactSales.setSubject(subject);

		String query = contactSales.getQuery();
		// The sender is looked up as a customer by the query's email to read their area of
		// interest.
		Customer customer = customerHandler.getCustomerByUsername(contactSales.getEmail(),false);
		String areaOfInterest = customer.getAreaOfInterest();
		boolean isMarketing = false;

		if (areaOfInterest != null) {

			// The area of interest is appended as HTML, so "Need help" becomes "Need
			// help<br><br>AREA of INTEREST : <b>SSO</b>" for an interest of SSO.
			query = query.concat("<br><br>AREA of INTEREST : <b>" + areaOfInterest + "</b>");
			contactSales.setQuery(query);
		} else
			contactSales.setQuery(query);

		String origin = "";
		// A null request is allowed, and the origin header is read only when a request is present.
		if (request != null) {
			origin = request.getHeader("origin");
		}

		try {
			LOGGER.debug(Constants.ACKNOWLEDGEMENT_EMAIL.DEFAULT_MARKETING_DOMAIN);

			// The mail counts as marketing when any of the three domain constants contains the
			// origin; otherwise it is treated as coming from a plugin.
			if (origin !=null && (Constants.ACKNOWLEDGEMENT_EMAIL.DEFAULT_MARKETING_DOMAIN.contains(origin)
					|| Constants.ACKNOWLEDGEMENT_EMAIL.DEFAULT_ADMINDASHBOARD_DOMAIN.contains(origin)
					|| Constants.ACKNOWLEDGEMENT_EMAIL.OTHER_SUBSITE_DOMAINS.contains(origin))) {

				LOGGER.debug("Request from marketing site or admin dashboard");
				isMarketing = true;
			} else {
				LOGGER.debug("Request from plugin");
			}

			smtpHandler.sendContactSalesMail(contactSales, isMarketing, request);

		} catch (SystemException e) {

			// A SystemException from mail sending is logged and swallowed, so the saved query is
			// still returned; other exceptions propagate.
			LOGGER.error(e.getMessage(), e);
		}
		return contactSales;
	}

	private String findtSubjectFromMailBody(ContactSales contactSales) {

		// The plugin text pulled from the query is mapped to a plugin name, which chooses the
		// subject prefix.
		String pluginNameFromSupport = Utility.extractSubject(contactSales.getQuery());

		String pluginName = PluginNameMapper.getPluginNameFromPluginSupportQuery(pluginNameFromSupport);

		String subject = "";

		// A Feedback plugin always yields "Feedback from" because the name is not blank there; any
		// other non-blank name yields "Query for" plus the name, and a blank one falls back to a
		// subject taken from the mail body.
		if (pluginName.equals("Feedback")) {
			subject = StringUtils.isNotBlank(pluginName) ? "Feedback from" : Utility.getSubjectFromMailBody(contactSales.getQuery());
		} else {
			subject = StringUtils.isNotBlank(pluginName) ? "Query for " + pluginName: Utility.getSubjectFromMailBody(contactSales.getQuery());
		}
		
		// When no subject could be derived, the configured site-queries subject is used.
		subject = StringUtils.isNotBlank(subject) ? subject
				: PropertiesRegistry.getProperty("setcontactussubjectforsitequeries");
		// The base subject, not the mapped plugin name, is what the keyword extraction below
		// receives.
		pluginName = subject;

		Boolean isPremiumCustomer = customerLicenseHandler.checkIfLicenseExistByCustomerUsername(contactSales.getEmail(), LicenseType.PREMIUM);

		subject = isPremiumCustomer ? subject + " (Premium)" : subject;
		
		String email = contactSales.getEmail();
		subject = StringUtils.isNotBlank(email) ? subject + " - " + email: subject ;
		
		String keyword = Utility.getKeywordFromQuery(contactSales.getQuery(), pluginName);
		subject = StringUtils.isNotBlank(keyword) ? subject + keyword : subject;
		LOGGER.debug("ContactSalesHandler findtSubjectFromMailBody subject: " + subject);
		return subject;
	}

	/**
	 * To Fetch all contact sales queryies.
	 * 
	 * @return contactSales
	 */
	public List<ContactSales> getContactSalesList() {

		// Delegates to the DAO with no filtering or ordering of its own.
		List<ContactSales> contactSalesList = contactSalesDao.getContactSalesList();
		return contactSalesList;

	}

	/**
	 * To find contact query by Id.
	 * 
	 * @param Id
	 * @return contactSales
	 */
	public ContactSales getContactSalesById(Long Id) throws BusinessException {

		// Delegates to the DAO, so the result for an unknown id is whatever the DAO returns.
		ContactSales contactSales = contactSalesDao.findContactSalesById(Id);
		return contactSales;

	}

	/**
	 * To Update Contact sales Queries
	 * 
	 * @param contactSales details
	 * @return contactSales
	 */
	public ContactSales updateContactSales(ContactSales contactSales) throws BusinessException {

		// Delegates to the DAO and returns the DAO's result rather than the object passed in.
		ContactSales updatedContactSales = contactSalesDao.updateContactSales(contactSales);
		return updatedContactSales;

	}

	/**
	 * Setter injection; the handler methods dereference these collaborators without checks, so
	 * they must be set before use.
	 */
	public void setSmtpHandler(SMTPHandler smtpHandler) {
		this.smtpHandler = smtpHandler;
	}



	public void setContactSalesDao(ContactSalesDao contactSalesDao) {
		this.contactSalesDao = contactSalesDao;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

    public void setCustomerLicenseHandler(CustomerLicenseHandler customerLicenseHandler) {
        this.customerLicenseHandler = customerLicenseHandler;
    }

	public void setBackupCodeHandler(BackupCodeHandler backupCodeHandler) {
		this.backupCodeHandler = backupCodeHandler;
	}

	public void setCustomerActionTypesHandler(CustomerActionTypesHandler customerActionTypesHandler) {
		this.customerActionTypesHandler = customerActionTypesHandler;
	}

	
}
