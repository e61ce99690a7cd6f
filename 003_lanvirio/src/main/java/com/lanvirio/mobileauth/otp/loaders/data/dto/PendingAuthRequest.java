/*
 * Collects customer ids, user names and guids for a pending authentication request, along with a
 * single registration id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.util.List;

import lombok.Getter;
import lombok.Setter;

public class PendingAuthRequest {

	private List<Long> customerIds;
	private String mobileAuthenticationRegistrationId;
	private List<String> userList;
	@Getter
	@Setter
	private List<String> guidList;

	/**
	 * Returns the same list object as getCustomerIds, not a copy.
	 */
	public List<Long> getCustomerId() {
		return customerIds;
	}

	/**
	 * Appends rather than replaces, so setCustomerIds must first supply a mutable list; while
	 * customerIds is null, this throws NullPointerException.
	 */
	public void setCustomerId(long customerId) {
		this.customerIds.add(customerId);
	}

	public List<String> getUserName() {
		return userList;
	}

	/**
	 * Same rule as setCustomerId: setUserList must have supplied a mutable list first.
	 */
	public void setUserName(String userName) {
		this.userList.add(userName);
	}


	public String getMobileAuthenticationRegistrationId() {
		return mobileAuthenticationRegistrationId;
	}

	public void setMobileAuthenticationRegistrationId(String mobileAuthenticationRegistrationId) {
		this.mobileAuthenticationRegistrationId = mobileAuthenticationRegistrationId;
	}

	public List<Long> getCustomerIds() {
		return customerIds;
	}

	public void setCustomerIds(List<Long> customerIds) {
		this.customerIds = customerIds;
	}

	public List<String> getUserList() {
		return userList;
	}

	public void setUserList(List<String> userList) {
		this.userList = userList;
	}
}
