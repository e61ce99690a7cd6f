/*
 * Request for sending a notification by SMS, email or both, carrying the payloads, requester
 * details and customer identifiers. The customer key and request customer id are kept as strings
 * and become Long values only through validating getters, which throw a BusinessException when the
 * text is not all digits.
 */
package com.lanvirio.mobileauth.otp.api.dto;

import com.lanvirio.mobileauth.otp.loaders.data.dto.Email;
import com.lanvirio.mobileauth.otp.loaders.data.dto.SMS;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessErrorCode;
import com.lanvirio.mobileauth.otp.loaders.exception.BusinessException;
import com.lanvirio.mobileauth.otp.loaders.utils.Messages;

import java.io.Serializable;

import org.apache.commons.lang3.math.NumberUtils;

public class NotificationRequest implements Serializable {

	private String customerKey;
	/**
	 * Boxed Boolean, so an absent flag stays null, distinct from false.
	 */
	private Boolean sendSMS;
	private Boolean sendEmail;
	private String requestCustomerId;
	private SMS sms;
	private Email email;

	private String requestType;
	private String ipAddress;
	private String username;
	private String endUserEmail;
	private String templateName;


	public Boolean getSendSMS() {
		return sendSMS;
	}

	public void setSendSMS(Boolean sendSMS) {
		this.sendSMS = sendSMS;
	}

	public Boolean getSendEmail() {
		return sendEmail;
	}

	public void setSendEmail(Boolean sendEmail) {
		this.sendEmail = sendEmail;
	}

	public SMS getSms() {
		return sms;
	}

	public void setSms(SMS sms) {
		this.sms = sms;
	}

	public Email getEmail() {
		return email;
	}

	public void setEmail(Email email) {
		this.email = email;
	}

	/**
	 * Stores the raw string; validation waits until getRequestCustomerId is called.
	 */
	public void setRequestCustomerId(String customerId) {
		this.requestCustomerId = customerId;
	}

	public String getCustomerKey() {
		return customerKey;
	}

	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}

	/**
	 * For example "1001" returns 1001, while null, "" or "-1" throw; digits beyond Long's range
	 * pass isDigits but make Long.valueOf throw NumberFormatException.
	 */
	public Long getCustomerKeyAsLong() {
		if (NumberUtils.isDigits(customerKey))
			return Long.valueOf(customerKey);
		else {
			String message = Messages.getMessage("error.customer.key.invalid").formatted(customerKey);
			throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
		}
	}

	/**
	 * Same check and message key as getCustomerKeyAsLong, applied to requestCustomerId.
	 */
	public Long getRequestCustomerId() {
		if (NumberUtils.isDigits(requestCustomerId))
			return Long.valueOf(requestCustomerId);
		else {
			String message = Messages.getMessage("error.customer.key.invalid").formatted(requestCustomerId);
			throw new BusinessException(message, BusinessErrorCode.INVALID_CUSTOMER_ID);
		}
	}

	@Override
	public String toString() {
		// Reads fields directly, so it never throws on a bad customer id; requestType and
		// templateName are not printed.
		return "NotificationRequest [customerKey=" + customerKey + ", sendSMS=" + sendSMS + ", sendEmail=" + sendEmail
				+ ", requestCustomerId=" + requestCustomerId + ", sms="
				+ sms + ", email=" + email + ", ipAddress=" + ipAddress + ", username=" + username + ", endUserEmail="
				+ endUserEmail + "]";
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getEndUserEmail() {
		return endUserEmail;
	}

	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}

	public String getTemplateName() {
		return templateName;
	}

	public void setTemplateName(String templateName) {
		this.templateName = templateName;
	}

}
