/*
 * Bundles a customer id, a list of end-user ids and a password into one serializable request;
 * every field starts null, and the list is not checked for nulls or duplicates.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import java.io.Serializable;
import java.util.List;

public class LdapUsersRequest implements Serializable {

	private Long customerId;
	private List<Long> endUserIds;
	private String password;
	
	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public List<Long> getEndUserIds() {
		return endUserIds;
	}
	public void setEndUserIds(List<Long> endUserIds) {
		this.endUserIds = endUserIds;
	}
	public String getPassword() {
		return password;
	}
	public void setPassword(String password) {
		this.password = password;
	}
	
}
