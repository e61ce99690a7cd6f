/*
 * Holds one outgoing SMS as plain strings for the customer key, phone number, message text and
 * reporting flag. The one piece of logic turns the string customer key into a Long and rejects
 * keys that are not plain digits with a BusinessException.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import org.apache.commons.lang3.math.NumberUtils;

public class SMS {
	private String customerKey;
	private String phoneNumber;
	private String message;
	private String reportingEnabled;

	/**
	 * @return the reportingEnabled
	 */
	public String getReportingEnabled() {
		return reportingEnabled;
	}

	/**
	 * @param reportingEnabled the reportingEnabled to set
	 */
	public void setReportingEnabled(String reportingEnabled) {
		this.reportingEnabled = reportingEnabled;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * NumberUtils.isDigits is false for null, empty, signed or spaced input, so "42" returns 42
	 * but "-42", " 42" or null throw INVALID_CUSTOMER_ID; a digit string beyond Long range, such
	 * as twenty nines, passes the check and then makes Long.valueOf throw NumberFormatException
	 * instead.
	 */
	public Long getCustomerKeyAsLong() {
		if (NumberUtils.isDigits(customerKey)) {
			return Long.valueOf(customerKey);
		} else {
			// The looked-up text is used as a format template and the raw key is substituted into
			// it with String.formatted.
			String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
			throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
		}
	}

	@Override
	public String toString() {
		return "SMS [customerKey=" + customerKey + ", phoneNumber=" + phoneNumber + ", message="
				+ message + ", reportingEnabled=" + reportingEnabled + "]";
	} 
}
