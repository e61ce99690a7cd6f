/*
 * Request body for provisioning users into a Google Apps domain. It names the customer and domain,
 * lists the ids of the end users to act on, and carries an auto-generate flag and a supplied
 * password. The users list defaults to an immutable empty list, but endUserIds starts null, so
 * readers must null-check the ids and not the users.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.Collections;
import java.util.List;

public class GoogleAppsUsersRequest {

	private Long customerId;
	private String googleAppDomain;
	/**
	 * Has no default, unlike users, and stays null when the caller sends no ids.
	 */
	private List<Long> endUserIds;
	private boolean autoGeneratePassword;
	private String password;

	private List<EndUserProvisioningDetails> users = Collections.emptyList();


	public Long getCustomerId() {
		return customerId;
	}
	
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	
	public String getGoogleAppDomain() {
		return googleAppDomain;
	}
	
	public void setGoogleAppDomain(String googleAppDomain) {
		this.googleAppDomain = googleAppDomain;
	}

	public List<Long> getEndUserIds() {
		return endUserIds;
	}
	
	public void setEndUserIds(List<Long> endUserIds) {
		this.endUserIds = endUserIds;
	}

	public boolean isAutoGeneratePassword() {
		return autoGeneratePassword;
	}
	
	public void setAutoGeneratePassword(boolean autoGeneratePassword) {
		this.autoGeneratePassword = autoGeneratePassword;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public List<EndUserProvisioningDetails> getUsers() {
		return users;
	}

	public void setUsers(List<EndUserProvisioningDetails> users) {
		this.users = users;
	}

	@Override
	public String toString() {
		return "GoogleAppsUsersRequest [customerId=" + customerId + ", googleAppDomain=" + googleAppDomain
				+ ", endUserIds=" + endUserIds + ", autoGeneratePassword=" + autoGeneratePassword
				+ ", cleartextPassword=" + password + "]";
	}
}
