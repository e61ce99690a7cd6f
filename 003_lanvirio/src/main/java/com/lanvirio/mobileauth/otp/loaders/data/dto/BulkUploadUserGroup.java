/*
 * Adds a userAction string to the persistent UserGroup type and marks it Serializable, so each
 * bulk-upload entry carries the group fields plus that action.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGroup;

import java.io.Serializable;

public class BulkUploadUserGroup extends UserGroup implements Serializable {

	private static final long serialVersionUID = 6031771349317671984L;
	private String userAction;

	public String getUserAction() {
		return userAction;
	}

	public void setUserAction(String userAction) {
		this.userAction = userAction;
	}
}
