/*
 * Carries a customer key, a user key and a list of question-answer pairs, with Bean Validation
 * constraints that are checked before the request is used.
 */
package com.lanvirio.mobileauth.otp.loaders.kba;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Pattern;
import javax.validation.constraints.Size;

import org.apache.commons.lang3.math.NumberUtils;
import org.hibernate.validator.constraints.NotBlank;

public class KbaRequest {
	
	/**
	 * The pattern accepts only one or more ASCII digits, so signs, spaces and decimal points fail
	 * validation.
	 */
	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private String customerKey;

	@NotBlank
	private String userKey;

	@Valid @NotNull @Size(min =2)
	private List<KbaQuestionAnswer> kba;
	
	public List<KbaQuestionAnswer> getKba() {
		return kba;
	}

	public void setKba(List<KbaQuestionAnswer> kba) {
		this.kba = kba;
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
	
	/**
	 * NumberUtils.toLong returns 0 instead of throwing when the key is null or cannot be parsed,
	 * so "42" gives 42 but a digit string past Long.MAX_VALUE gives 0.
	 */
	public Long getCustomerKeyAsLong() {
		Long customerKeyAsLong = NumberUtils.toLong(customerKey);
		return customerKeyAsLong;
	}

	public String toString() {
		return "KbaRequest [customerKey=" + customerKey + ", userKey=" + userKey + ", kba=" + kba + "]";
	}
	
}
