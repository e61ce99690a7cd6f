/*
 * Wraps a list of directory users for LDAPAuthResponse; the list is null until setUsersList is
 * called.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import com.lanvirio.ldap.modal.LDAPUser;

import java.util.List;

public class LDAPUsers {

	private List<LDAPUser> usersList;

	public List<LDAPUser> getUsersList() {
		return usersList;
	}

	public void setUsersList(List<LDAPUser> usersList) {
		this.usersList = usersList;
	}
}
