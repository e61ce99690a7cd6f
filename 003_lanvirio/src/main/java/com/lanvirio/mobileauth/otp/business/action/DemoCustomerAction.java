/*
 * Handles demo and free-trial sign-up as a model-driven action, so request parameters bind
 * directly onto the Customer returned by getModel. show and cancel share the "from" session key:
 * show records where the user came from, and cancel consumes it to choose between LOGIN and INPUT.
 * insertDemoUser runs createDemoCustomer. That method validates the form, normalises fields,
 * checks the captcha on one URI, and resolves a branding company name from the request URL. It
 * then either lets the handler deal with an existing customer or adds a new one. Any
 * BusinessException is turned into a result name by parseExceptionMessage. Message texts come from
 * PropertiesRegistry when each prototype-scoped instance is created, and getters expose them to
 * views.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.business.CustomerHandler;
import com.lanvirio.mobileauth.otp.loaders.data.enums.CustomerOptionType;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.Customer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerPagesRebrandingPreferences;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Constants;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.loaders.utils.Utility;
import com.lanvirio.mobileauth.otp.utils.RebrandingUtil;

import java.util.HashMap;

import lombok.Getter;
import lombok.Setter;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.struts2.ModelDriven;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Service;

/**
 * @category Action Class
 */

@Scope("prototype")
@Service
public class DemoCustomerAction extends BaseAction implements ModelDriven<Customer> {

	private static final Logger LOGGER = LogManager.getLogger(DemoCustomerAction.class.getName());

	/**
	 * Read from properties per instance. Prototype scope gives each bean lookup a fresh instance
	 * with freshly read texts.
	 */
	private String invalid_email_error = PropertiesRegistry
			.getProperty("business_free_trial.invalid_email_error");
	private String username_exists_error = PropertiesRegistry
			.getProperty("business_free_trial.username_exists_error");
	private String form_validation_error = PropertiesRegistry
			.getProperty("business_free_trial.form_validation_error");
	@Setter
	@Getter
	private String captcha_validation_error = PropertiesRegistry
			.getProperty("business_free_trial.captcha_validation_error");
	
	/**
	 * Final with a getter only, so this text cannot be replaced by request binding.
	 */
	private final String onpremise_signup_success = PropertiesRegistry.getProperty("onpremise_signup_success");
	private String onpremise_invalid_email_error = PropertiesRegistry
			.getProperty("onpremise_signup.invalid_email_error");
	private String onpremise_username_exists_error = PropertiesRegistry
			.getProperty("onpremise_signup.username_exists_error");
	private String onpremise_form_validation_error = PropertiesRegistry
			.getProperty("onpremise_signup.form_validation_error");

	@Autowired
	private CustomerHandler customerHandler;

	/**
	 * Must be non-null before parameter binding, because getModel hands this object to the
	 * framework to receive the form values.
	 */
	private Customer customer = new Customer();
	
	@Setter
	@Getter
	private CustomerPagesRebrandingPreferences customerRebranding;

	public String initialize() {
		return SUCCESS;
	}

	/**
	 * A non-blank "from" parameter is kept in the session so a later cancel can return the user to
	 * that page.
	 */
	public String show() {
		String from = getHttpServletRequest().getParameter("from");
		if (!StringUtils.isBlank(from)) {
			getSession().put("from", from);
		}
		return SUCCESS;
	}

	public String insertDemoUser() {
		LOGGER.debug("Insert DemoUser");
		return createDemoCustomer();
	}

	/**
	 * The key is removed before the check, so each stored value is used once. Only "login" gives
	 * LOGIN. A missing or other value gives INPUT.
	 */
	public String cancel() {
		String from = (String) getSession().get("from");

		getSession().remove("from");
		if (!StringUtils.isBlank(from) && from.equals("login")) {
			return LOGIN;
		}
		return INPUT;
	}

	private String createDemoCustomer() {
		try {
			String requestURI = getHttpServletRequest().getRequestURI();
			HashMap<String, String> customerOptions = getCurrentCustomerOptions(getCurrentCustomerIdFromSession());
			String isIPHeaderOptionEnabled = customerOptions.get(CustomerOptionType.DISABLE_IP_HEADERS.toString());
			
			// Validation runs first so setCustomerDefaults can call toLowerCase on a username
			// already known to be non-blank.
			validateSignUpPageFormFields();
			setCustomerDefaults();

			// The captcha is required only when the URI contains "/savedemocustomer". A failure
			// throws INVALID_CAPTCHA, which parseExceptionMessage maps to "captcha_failed".
			if (requestURI != null && StringUtils.contains(requestURI, "/savedemocustomer")
					&& !Utility
							.isValidCaptcha(getHttpServletRequest().getParameter("g-recaptcha-response"))) {
				throw new BusinessException(BusinessErrorCode.INVALID_CAPTCHA);
			}
			LOGGER.debug("Area of interest Description: {}", customer.getAreaOfInterestDescription());

			CustomerPagesRebrandingPreferences branding = RebrandingUtil
					.getCustomerBrandingFromRequestURL(getHttpServletRequest().getRequestURL().toString());
			// With no branding found for the URL, the company name passed to the handler is an
			// empty string.
			String companyName = branding != null ? branding.getCompanyName() : "";

			String ipAddress = Utility.getIpAddress(getHttpServletRequest(), Boolean.FALSE);

			Customer existingCustomer = customerHandler.handleExistingCustomerForBusinessFreeTrial(customer.getUsername(), companyName, ipAddress);
			// A non-null result means the username already belongs to a customer. Sign-up stops
			// here with SUCCESS and no new customer is added.
			if (existingCustomer != null) {
				LOGGER.debug("Password set link resent for existing customer: {}", existingCustomer.getUsername());
				return SUCCESS;
			}

			Customer addedCustomer = customerHandler.addNewCustomer(customer, companyName, true);
			// A null result from addNewCustomer is reported as ERROR rather than thrown.
			if (addedCustomer != null) {
				LOGGER.debug("Demo customer created successfully: {}", addedCustomer.getUsername());
				return SUCCESS;
			} else {
				LOGGER.error("Failed to create demo customer: {}", customer.getUsername());
				return ERROR;
			}
		} catch (BusinessException e) {
			String result = parseExceptionMessage(e);
			LOGGER.error(e.getMessage(), e);
			return result;
		}
	}

	/**
	 * Maps error codes to result names. For example, INVALID_EMAIL gives ERROR,
	 * ACTIVATION_LINK_ALREADY_SENT gives "redirect", NO_MX_RECORD gives INPUT, and INVALID_CAPTCHA
	 * gives "captcha_failed". Any code not listed also falls through to "redirect".
	 */
	private String parseExceptionMessage(BusinessException e) {
		String result;
		if (e.getErrorCode().equals(BusinessErrorCode.INVALID_EMAIL_QUICK_EMAIL)
				|| e.getErrorCode().equals(BusinessErrorCode.INVALID_EMAIL)
				|| e.getErrorCode().equals(BusinessErrorCode.INVALID_FORM_DATA)) {
			result = ERROR;
		} else if (e.getErrorCode().equals(BusinessErrorCode.CUSTOMER_USERNAME_ALREADY_EXISTS)
				|| e.getErrorCode().equals(BusinessErrorCode.ACTIVATION_LINK_ALREADY_SENT)) {
			result = "redirect";
		} else if (e.getErrorCode().equals(BusinessErrorCode.EMAIL_BLOCKED)
				|| e.getErrorCode().equals(BusinessErrorCode.NO_MX_RECORD)
				|| e.getErrorCode().equals(BusinessErrorCode.TRANSACTION_LIMIT_EXCEEDED)
				|| e.getErrorCode().equals(BusinessErrorCode.CUSTOMER_BLOCKED)
				|| e.getErrorCode().equals(BusinessErrorCode.CUSTOMER_INVALID_STATE)) {
			result = INPUT;
		} else if (e.getErrorCode().equals(BusinessErrorCode.INVALID_CAPTCHA)) {
			result = "captcha_failed";
		} else {
			result = "redirect";
		}
		return result;
	}

	/**
	 * Strips all spaces from the phone, so "98 76 54" becomes "987654". Sets the email to the
	 * lowercased username, so capitals in the username never reach the email. Fills in the default
	 * superadmin id only when none was bound.
	 */
	private void setCustomerDefaults() {
		customer.setPhone(StringUtils.remove(customer.getPhone(), " "));
		customer.setEmail(customer.getUsername().toLowerCase());
		if (customer.getSuperadminId() == null) {
			customer.setSuperadminId(Constants.DEFAULTS.DEFAULT_SUPERADMIN_ID);
		}
	}

	private void validateSignUpPageFormFields() {

		LOGGER.debug("validate form fields: " + customer.toString());

		isAnySignUpPageRequiredFieldBlank();
		matchUserNameAndNameConstraints();
		LOGGER.debug("All form elements have correct format.");

	}

	/**
	 * isAnyBlank is evaluated first, so equalsIgnoreCase is only reached with a non-null area of
	 * interest. The value "Select" in any letter case counts as nothing chosen.
	 */
	private void isAnySignUpPageRequiredFieldBlank() {
		if (StringUtils.isAnyBlank(customer.getUsername(), customer.getAreaOfInterest())
				|| customer.getAreaOfInterest().equalsIgnoreCase("Select")) {
			LOGGER.debug("Invalid data in form.");
			throw new BusinessException(BusinessErrorCode.INVALID_FORM_DATA);
		}
	}

	/**
	 * The username must have the shape of an email address: dot-separated segments, an @,
	 * dot-separated domain segments, and a final segment of at least two letters. Accents are
	 * stripped from first and last names before the check. The names may then contain only letters
	 * and spaces, and may be empty because of the star.
	 */
	private void matchUserNameAndNameConstraints() {
		if (!customer.getUsername()
				.matches("^[_A-z0-9-]+(\\.[_A-z0-9-]+)*@[A-z0-9-]+(\\.[A-z0-9-]+)*(\\.[A-z]{2,})$")

				|| !StringUtils.stripAccents(customer.getFname()).matches("[A-z ]*")
				|| !StringUtils.stripAccents(customer.getLname()).matches("[A-z ]*")) {
			throw new BusinessException(BusinessErrorCode.INVALID_FORM_DATA);
		}
	}

	@Override
	public Customer getModel() {
		return customer;
	}

	public Customer getCustomer() {
		return customer;
	}

	public void setCustomer(Customer customer) {
		this.customer = customer;
	}

	public CustomerHandler getCustomerHandler() {
		return customerHandler;
	}

	public void setCustomerHandler(CustomerHandler customerHandler) {
		this.customerHandler = customerHandler;
	}

	/**
	 * Getters and setters below expose the configured message texts to the views.
	 */
	public String getInvalid_email_error() {
		return invalid_email_error;
	}

	public void setInvalid_email_error(String invalid_email_error) {
		this.invalid_email_error = invalid_email_error;
	}

	public String getUsername_exists_error() {
		return username_exists_error;
	}

	public void setUsername_exists_error(String username_exists_error) {
		this.username_exists_error = username_exists_error;
	}

	public String getForm_validation_error() {
		return form_validation_error;
	}

	public void setForm_validation_error(String form_validation_error) {
		this.form_validation_error = form_validation_error;
	}

	public String getOnpremise_signup_success() {
		return onpremise_signup_success;
	}

	public String getOnpremise_invalid_email_error() {
		return onpremise_invalid_email_error;
	}

	public void setOnpremise_invalid_email_error(String onpremise_invalid_email_error) {
		this.onpremise_invalid_email_error = onpremise_invalid_email_error;
	}

	public String getOnpremise_username_exists_error() {
		return onpremise_username_exists_error;
	}

	public void setOnpremise_username_exists_error(String onpremise_username_exists_error) {
		this.onpremise_username_exists_error = onpremise_username_exists_error;
	}

	public String getOnpremise_form_validation_error() {
		return onpremise_form_validation_error;
	}

	public void setOnpremise_form_validation_error(String onpremise_form_validation_error) {
		this.onpremise_form_validation_error = onpremise_form_validation_error;
	}

}
