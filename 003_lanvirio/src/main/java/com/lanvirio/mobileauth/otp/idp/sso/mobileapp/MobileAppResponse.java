/*
 * Serializable holder for the result of a mobile app request: a username, a MobileAppRequestStatus
 * and message, app credential data, browser extension app fields and dashboard app details. All
 * seven fields are set through the one constructor and each has a getter and a setter. appFields
 * and appDetailList are also public, so code can read or replace them directly without the
 * accessors.
 */
package com.lanvirio.mobileauth.otp.idp.sso.mobileapp;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.BrowserExtensionAppFields;

import java.io.Serializable;
import java.util.List;

public class MobileAppResponse implements Serializable {

	private String username;

	/**
	 * A list of per-app username and password tokens, kept separately from the single
	 * appCredentials object.
	 */
	private List<AppUsernamePasswordToken> appCredentialsList;
	private MobileAppRequestStatus status;
	private String message;
	private AppCredentials appCredentials;

	/**
	 * This field is public, so an assignment made directly to it bypasses setAppFields.
	 */
	public BrowserExtensionAppFields appFields;
	public List<DashboardAppDetailToken> appDetailList;

	/**
	 * Every argument is stored as given with no null check, and both lists keep the caller's
	 * references, so later changes to those lists show up in this response.
	 */
	public MobileAppResponse(String username, List<AppUsernamePasswordToken> appCredentialsList,
			MobileAppRequestStatus status, String message, AppCredentials appCredentials,
			BrowserExtensionAppFields appFields, List<DashboardAppDetailToken> appDetailList) {
		super();
		this.username = username;
		this.appCredentialsList = appCredentialsList;
		this.status = status;
		this.message = message;
		this.appCredentials = appCredentials;
		this.appFields = appFields;
		this.appDetailList = appDetailList;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public MobileAppRequestStatus getStatus() {
		return status;
	}

	public void setStatus(MobileAppRequestStatus status) {
		this.status = status;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public List<AppUsernamePasswordToken> getAppCredentialsList() {
		return appCredentialsList;
	}

	public void setAppCredentialsList(List<AppUsernamePasswordToken> appCredentialsList) {
		this.appCredentialsList = appCredentialsList;
	}

	public AppCredentials getAppCredentials() {
		return appCredentials;
	}

	public void setAppCredentials(AppCredentials appCredentials) {
		this.appCredentials = appCredentials;
	}

	public BrowserExtensionAppFields getAppFields() {
		return appFields;
	}

	public void setAppFields(BrowserExtensionAppFields appFields) {
		this.appFields = appFields;
	}

	public List<DashboardAppDetailToken> getAppDetailList() {
		return appDetailList;
	}

	public void setAppDetailList(List<DashboardAppDetailToken> appDetailList) {
		this.appDetailList = appDetailList;
	}

	/**
	 * The string covers every field except appDetailList, and each value is rendered by its own
	 * toString.
	 */
	@Override
	public String toString() {
		return "MobileAppResponse [username=" + username + ", appCredentialsList=" + appCredentialsList + ", status="
				+ status + ", message=" + message + ", appCredentials=" + appCredentials + ", appFields=" + appFields
				+ "]";
	}

}
