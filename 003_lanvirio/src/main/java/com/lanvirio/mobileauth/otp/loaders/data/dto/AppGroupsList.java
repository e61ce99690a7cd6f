/*
 * Serializable holder for one app group entry: group and user-group names, user-group id, redirect
 * URL, a count and a multi-tab flag. The fields are public and also have getters and setters, so
 * they can be changed either way.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import java.io.Serializable;

public class AppGroupsList implements Serializable{
	public String groupName;
	public String userGroupName;
	public String redirectUrl;
	/**
	 * These fields use wrapper types, so userGroupId, count and openInMultitab are null until set
	 * rather than 0 or false.
	 */
	public Long userGroupId;
	public Integer count;
	public Boolean openInMultitab;
	public String getGroupName() {
		return groupName;
	}
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public String getUserGroupName() {
		return userGroupName;
	}
	public void setUserGroupName(String userGroupName) {
		this.userGroupName = userGroupName;
	}
	public String getRedirectUrl() {
		return redirectUrl;
	}
	public void setRedirectUrl(String redirectUrl) {
		this.redirectUrl = redirectUrl;
	}
	public Long getUserGroupId() {
		return userGroupId;
	}
	public void setUserGroupId(Long userGroupId) {
		this.userGroupId = userGroupId;
	}

	/**
	 * Returns the Boolean wrapper, which may be null, so unboxing it into a boolean throws
	 * NullPointerException when it is unset.
	 */
	public Boolean getOpenInMultitab() {
		return openInMultitab;
	}
	public void setOpenInMultitab(Boolean openInMultitab) {
		this.openInMultitab = openInMultitab;
	}
	@Override
	public String toString() {
		return "AppGroupsList [groupName=" + groupName + ", userGroupName=" + userGroupName + ", redirectUrl="
				+ redirectUrl + ", userGroupId=" + userGroupId + ", count=" + count + "]";
	}

	
}
