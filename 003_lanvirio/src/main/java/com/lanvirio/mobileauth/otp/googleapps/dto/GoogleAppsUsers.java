/*
 * Groups the users to provision in one Google Apps domain with the customer, the domain
 * administrator and the password choice that apply to them. It carries both persisted EndUser
 * entities and EndUserProvisioningDetails records, and GoogleAppsUsersResponse holds one instance
 * of it. Both lists start as Collections.emptyList(), which is immutable. Callers therefore supply
 * users by replacing a list through its setter, not by calling add on the default.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUserProvisioningDetails;

import java.util.Collections;
import java.util.List;

public class GoogleAppsUsers {

	private Long customerId;
	private String googleAppsDomain;
	private String googleAppsAdministrator;
	/**
	 * The empty default lets callers iterate before any setter call without meeting null; passing
	 * null to the setter brings null back.
	 */
	private List<EndUser> endUsers = Collections.emptyList();
	private List<EndUserProvisioningDetails> users = Collections.emptyList();
	/**
	 * Starts false. This flag and cleartextPassword are set independently, and nothing here ties
	 * them together.
	 */
	private boolean autoGeneratePassword;
	private String cleartextPassword;

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public String getGoogleAppsDomain() {
		return googleAppsDomain;
	}

	public void setGoogleAppsDomain(String googleAppsDomain) {
		this.googleAppsDomain = googleAppsDomain;
	}

	public String getGoogleAppsAdministrator() {
		return googleAppsAdministrator;
	}

	public void setGoogleAppsAdministrator(String googleAppsAdministrator) {
		this.googleAppsAdministrator = googleAppsAdministrator;
	}

	public List<EndUser> getEndUsers() {
		return endUsers;
	}

	public void setEndUsers(List<EndUser> endUsers) {
		this.endUsers = endUsers;
	}

	public boolean isAutoGeneratePassword() {
		return autoGeneratePassword;
	}

	public void setAutoGeneratePassword(boolean autoGeneratePassword) {
		this.autoGeneratePassword = autoGeneratePassword;
	}

	public String getCleartextPassword() {
		return cleartextPassword;
	}

	public void setCleartextPassword(String cleartextPassword) {
		this.cleartextPassword = cleartextPassword;
	}

	public List<EndUserProvisioningDetails> getUsers() {
		return users;
	}

	public void setUsers(List<EndUserProvisioningDetails> users) {
		this.users = users;
	}

	@Override
	public String toString() {
		return "GoogleAppsEndUser [customerId=" + customerId + ", googleAppsDomain=" + googleAppsDomain
				+ ", googleAppsAdministrator=" + googleAppsAdministrator + ", endUserPrimaryEmailIds=" + endUsers
				+ ", autoGeneratePassword=" + autoGeneratePassword + "]";
	}

}
