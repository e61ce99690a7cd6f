/*
 * Prepares the URLs a device fingerprint page needs for the logged-in user. show reads the current
 * username and the customer id from the session. It builds collectionServiceUrl from the
 * configured collection service base. It builds testcaseUrl from either the location test base or
 * the device fingerprint base, chosen by the request-bound testType. The location city, state and
 * country fields are plain bound properties and are not read by show.
 */
package com.lanvirio.mobileauth.otp.business.action;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.exception.IErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.SystemException;
import com.lanvirio.mobileauth.otp.loaders.log.LogMessage;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.apache.shiro.SecurityUtils;

//This class is used for user device fingerprint

public class DeviceAttributesAction extends BaseAction {

	private static final Logger LOGGER = LogManager.getLogger(DeviceAttributesAction.class.getName());
	/**
	 * Set by show and exposed to the view through the getters below, along with the other
	 * package-private fields.
	 */
	String username;
	String collectionServiceUrl;
	String customerId;
	String testType;
    String testcaseUrl;
    
	String fpLocationCity;
	String fpLocationCountry;
	String fpLocationState;
	
	/**
	 * Static, so the base URL is read once when the class loads and shared by every instance.
	 */
	private final static String deviceUrl =  PropertiesRegistry.getProperty("rba.collection.service.url");

	

	
	public String getFpLocationState() {
		return fpLocationState;
	}

	public void setFpLocationState(String fpLocationState) {
		this.fpLocationState = fpLocationState;
	}


	public String show() {
		try {
			
			// Shiro creates a session here when the subject has none, before the session-based
			// lookups below.
			SecurityUtils.getSubject().getSession();
			username = super.getCurrentUsername();
			LOGGER.debug("Current logged in user is " + username);
			customerId = super.getCurrentCustomerIdFromSession().toString();

			// Joins the base, customer id and username with slashes. For example, customer id 42
			// and user "user1" give base/42/user1.
			collectionServiceUrl = deviceUrl + "/" + customerId + "/" + username;
			
			// The comparison is null-safe. A missing testType, or any value other than "location",
			// selects the device fingerprint URL.
			if (StringUtils.equals(testType, "location")) {
				testcaseUrl = PropertiesRegistry.getProperty("rba.test.location.url") + "/" + customerId + "/" + username;
			}
			else {
				testcaseUrl = PropertiesRegistry.getProperty("rba.test.device.fingerprint.url") + "/" + customerId + "/" + username;
			}
			return SUCCESS;

		} catch (BusinessException|SystemException e) {
			LOGGER.error(new LogMessage("Exception occurred preparing to show device fingerprint "), e);
			// The cast treats both caught exception types as IErrorCode. The error code's
			// description is used as the message key.
			addActionError(getText(((IErrorCode) e).getErrorCode().getDescription()));
			return INPUT;
		}
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCustomerId() {
		return customerId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public String getCollectionServiceUrl() {
		return collectionServiceUrl;
	}

	public String getTestcaseUrl() {
		return testcaseUrl;
	}

	public String getTestType() {
		return testType;
	}

	public void setTestType(String testType) {
		this.testType = testType;
	}

	public String getFpLocationCity() {
		return fpLocationCity;
	}

	public void setFpLocationCity(String fpLocationCity) {
		this.fpLocationCity = fpLocationCity;
	}

	public String getFpLocationCountry() {
		return fpLocationCountry;
	}

	public void setFpLocationCountry(String fpLocationCountry) {
		this.fpLocationCountry = fpLocationCountry;
	}
}
