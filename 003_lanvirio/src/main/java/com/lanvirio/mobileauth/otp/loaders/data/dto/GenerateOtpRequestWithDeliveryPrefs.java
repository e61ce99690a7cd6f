/*
 * Extends the OTP request with delivery settings: SMTP and SMS configuration, customer SMS
 * preferences, and email and SMS templates. Each constructor passes the key and user to the parent
 * and fills one subset of these fields, leaving the rest null, so callers must pick the
 * constructor that matches the channel they send on. The class also keeps its own license-check
 * flag, which replaces the parent's fixed true and can be changed after construction.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EmailTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.SmsTemplate;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpConfiguration;

public class GenerateOtpRequestWithDeliveryPrefs extends GenerateOtpRequest{
	
	private SmtpConfiguration smtpConfiguration = null;

	private CustomerSmsPreferences customerSmsPreferences = null;

	/**
	 * Set only by the constructor that also takes the license flag.
	 */
	private SmsConfiguration smsConfiguration = null;

	private EmailTemplate emailTemplate;

	private SmsTemplate smsTemplate;
	
	/**
	 * Returns the field below instead of the parent's constant, so the flag given to a constructor
	 * or to setLicenseCheckReq takes effect.
	 */
	@Override
	public boolean isLicenseCheckReq() {
		return isLicenseCheckReq;
	}

	/**
	 * Starts true; only the constructors with a boolean argument and setLicenseCheckReq change it.
	 */
	private boolean isLicenseCheckReq = true;
	
	public GenerateOtpRequestWithDeliveryPrefs(String customerKey, RequestUser user, SmtpConfiguration smtpConfiguration, EmailTemplate emailTemplate, SmsTemplate smsTemplate) {
		super(customerKey, user);
		this.smtpConfiguration = smtpConfiguration;
		this.emailTemplate = emailTemplate;
		this.smsTemplate = smsTemplate;
	}
	
	public GenerateOtpRequestWithDeliveryPrefs(String customerKey, RequestUser user, SmsConfiguration smsConfiguration, boolean  isLicenseCheckReq) {
		super(customerKey, user);
		this.smsConfiguration = smsConfiguration;
		this.isLicenseCheckReq = isLicenseCheckReq;
	}
	
	public GenerateOtpRequestWithDeliveryPrefs(String customerKey, RequestUser user, CustomerSmsPreferences smsConfiguration) {
		super(customerKey, user);
		this.customerSmsPreferences = smsConfiguration;
	}
	
	public GenerateOtpRequestWithDeliveryPrefs(String customerKey, RequestUser user, boolean  isLicenseCheckReq) {
		super(customerKey, user);
		this.isLicenseCheckReq = isLicenseCheckReq;
	}
	public EmailTemplate getEmailTemplate() {
		return emailTemplate;
	}

	public SmsTemplate getSmsTemplate() {
		return smsTemplate;
	}

	public GenerateOtpRequestWithDeliveryPrefs(String customerKey, RequestUser user, SmtpConfiguration smtpConfiguration, CustomerSmsPreferences smsConfiguration, EmailTemplate emailTemplate, SmsTemplate smsTemplate) {
		super(customerKey, user);
		this.smtpConfiguration = smtpConfiguration;
		this.customerSmsPreferences = smsConfiguration;
		this.emailTemplate = emailTemplate;
		this.smsTemplate = smsTemplate;
	}

	public void setLicenseCheckReq(boolean isLicenseCheckReq) {
		this.isLicenseCheckReq = isLicenseCheckReq;
	}

	public SmtpConfiguration getSmtpConfiguration() {
		return smtpConfiguration;
	}

	/**
	 * Returns the CustomerSmsPreferences passed to the constructors that take one, not the
	 * SmsConfiguration field, and null when neither of those constructors was used.
	 */
	public CustomerSmsPreferences getSmsConfiguration() {
		return customerSmsPreferences;
	}

}
