/*
 * Holds the customer and user keys for a basic REST call, with bean-validation rules that apply
 * only when a validator runs.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

public class BasicRestServiceRequest {
	
	/**
	 * Digits only, at least one, so getCustomerKeyAsLong can parse it unless it exceeds the long
	 * range.
	 */
	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private String customerKey;
	private Boolean includePasswordlessKey = false;
	@NotBlank
	private String userKey;
	private String statusCode;
	
	public Boolean getIncludePasswordlessKey() {
		return includePasswordlessKey;
	}
	public void setIncludePasswordlessKey(Boolean includePasswordlessKey) {
		this.includePasswordlessKey = includePasswordlessKey;
	}
	public String getStatusCode() {
		return statusCode;
	}
	public void setStatusCode(String statusCode) {
		this.statusCode = statusCode;
	}
	public String getCustomerKey() {
		return customerKey;
	}
	public void setCustomerKey(String customerKey) {
		this.customerKey = customerKey;
	}
	public String getUserKey() {
		return userKey;
	}
	public void setUserKey(String userKey) {
		this.userKey = userKey;
	}
	
	public BasicRestServiceRequest(String customerKey, String userKey) {
		this.customerKey = customerKey;
		this.userKey = userKey;
	}
	
	public BasicRestServiceRequest() {}

	/**
	 * Long.valueOf throws NumberFormatException if customerKey is null or too large, for example
	 * twenty digits.
	 */
	public Long getCustomerKeyAsLong() {
		return Long.valueOf(customerKey);
	}


	/**
	 * includePasswordlessKey and statusCode are left out of this text.
	 */
	@Override
	public String toString() {
		return "BasicRestServiceRequest [customerKey=" + customerKey + ", userKey=" + userKey + "]";
	}
	
}
