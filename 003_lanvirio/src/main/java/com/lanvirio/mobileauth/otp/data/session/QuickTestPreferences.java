/*
 * Plain serializable bean of nine string values, read and written through getters and setters with
 * no validation or conversion. The checkbox and button values are kept as raw strings, so callers
 * must compare the text themselves. getContacts is the only derived value: it merges email and
 * phone into one display string.
 */
package com.lanvirio.mobileauth.otp.data.session;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

public class QuickTestPreferences implements Serializable{


	private String customerUsernameCheckbox;
	private String customerUsername;
	private String phoneCheckbox;
	private String phone;
	private String emailCheckbox;
	private String email;
	private String testOtpToken;
	private String buttonClicked;
	private String secondFactorAuthType;
    
	
	public String getSecondFactorAuthType() {
		return secondFactorAuthType;
	}

	public void setSecondFactorAuthType(String secondFactorAuthType) {
		this.secondFactorAuthType = secondFactorAuthType;
	}
	public String getCustomerUsernameCheckbox() {
		return customerUsernameCheckbox;
	}

	public void setCustomerUsernameCheckbox(String customerUsernameCheckbox) {
		this.customerUsernameCheckbox = customerUsernameCheckbox;
	}

	public String getCustomerUsername() {
		return customerUsername;
	}

	public void setCustomerUsername(String customerUsername) {
		this.customerUsername = customerUsername;
	}

	public String getPhoneCheckbox() {
		return phoneCheckbox;
	}

	public void setPhoneCheckbox(String phoneCheckbox) {
		this.phoneCheckbox = phoneCheckbox;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmailCheckbox() {
		return emailCheckbox;
	}

	public void setEmailCheckbox(String emailCheckbox) {
		this.emailCheckbox = emailCheckbox;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getTestOtpToken() {
		return testOtpToken;
	}

	public void setTestOtpToken(String testOtpToken) {
		this.testOtpToken = testOtpToken;
	}

	public String getButtonClicked() {
		return buttonClicked;
	}

	public void setButtonClicked(String buttonClicked) {
		this.buttonClicked = buttonClicked;
	}
	
	public String getContacts() {
		String contact = null;
		if (StringUtils.isNotBlank(email) && StringUtils.isNotBlank(phone)) {
			contact = email + " & " + phone;
		} else if (StringUtils.isNotBlank(email)) {
			contact = email;
		} else if (StringUtils.isNotBlank(phone)) {
			contact = phone;
		}
		return contact;
	}

	@Override
	public String toString() {
		// Prints every field, including the test OTP token; null fields print as null.
		return "QuickTestPreferences [customerUsernameCheckbox=" + customerUsernameCheckbox + ", customerUsername="
				+ customerUsername + ", phoneCheckbox=" + phoneCheckbox + ", phone=" + phone + ", emailCheckbox="
				+ emailCheckbox + ", email=" + email + ", testOtpToken=" + testOtpToken + ", buttonClicked="
				+ buttonClicked + ", secondFactorAuthType=" + secondFactorAuthType + "]";
	}
	
	
}
