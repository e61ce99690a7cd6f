/*
 * Carries one end user's login request: customer and user ids, username, cleartext and old
 * passwords, two optional flags and a client IP address. Each constructor fills a different subset
 * of the fields, and the rest stay null until a setter is called. The accessors are written by
 * hand, except for userIdentifier, whose getter and setter Lombok generates.
 */
package com.lanvirio.mobileauth.otp.loaders.idp.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.EndUser;

import java.io.Serializable;

import lombok.Getter;
import lombok.Setter;

/**
 * The class implements Serializable, so every field type it holds (Long, String, Boolean) must be
 * serializable too; a new field of a non-serializable object type makes Java serialization throw.
 */
public class IdpUserLogin implements Serializable {
	private Long customerId;
	private Long endUserId;
	private String username;
	private String cleartextPassword;
	private String oldPassword;
	/**
	 * Both flags are Boolean objects, so they stay null unless set; unboxing a null getter result
	 * into a boolean throws NullPointerException.
	 */
	private Boolean isChangePasswordEnabled;
	private Boolean isCredentialsStoreLdap;
	private String ipAddress;
	@Getter
	@Setter
	private String userIdentifier;

	public IdpUserLogin() {

	}

	public IdpUserLogin(Long customerId, Long endUserId, String username, String cleartextPassword) {
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.username = username;
		this.cleartextPassword = cleartextPassword;
	}
	
	public IdpUserLogin(Long customerId, Long endUserId, String username, String cleartextPassword, String ipAddress) {
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.username = username;
		this.cleartextPassword = cleartextPassword;
		this.ipAddress = ipAddress;
	}
	
	/**
	 * This overload and the ipAddress one differ only in the type of the fifth parameter, so a
	 * literal null fifth argument is ambiguous and does not compile.
	 */
	public IdpUserLogin(Long customerId, Long endUserId, String username, String cleartextPassword, Boolean isChangePasswordEnabled) {
		this.customerId = customerId;
		this.endUserId = endUserId;
		this.username = username;
		this.cleartextPassword = cleartextPassword;
		this.isChangePasswordEnabled = isChangePasswordEnabled;
	}
	/**
	 * Takes the customer id, the user id, the primary email as username and the transient password
	 * from the EndUser. A null enduser throws NullPointerException, and because the flag is a
	 * primitive, isChangePasswordEnabled is never null on this path.
	 */
	public IdpUserLogin(EndUser enduser, boolean isChangePasswordEnabled) {
		this.customerId = enduser.getCustomerId();
		this.endUserId = enduser.getUserId();
		this.username = enduser.getPrimaryEmail();
		this.cleartextPassword = enduser.getTransientUserPassword();
		this.isChangePasswordEnabled = isChangePasswordEnabled;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getCleartextPassword() {
		return cleartextPassword;
	}

	public void setCleartextPassword(String cleartextPassword) {
		this.cleartextPassword = cleartextPassword;
	}

	public Long getCustomerId() {
		return customerId;
	}
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}
	public Long getEndUserId() {
		return endUserId;
	}
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	public Boolean getIsChangePasswordEnabled() {
		return isChangePasswordEnabled;
	}

	public void setIsChangePasswordEnabled(Boolean isChangePasswordEnabled) {
		this.isChangePasswordEnabled = isChangePasswordEnabled;
	}
	public Boolean getIsCredentialsStoreLdap() {
		return this.isCredentialsStoreLdap;
	}

	public void setIsCredentialsStoreLdap(Boolean isCredentialsStoreLdap) {
		this.isCredentialsStoreLdap = isCredentialsStoreLdap;
	}
	public String getOldPassword() {
		return oldPassword;
	}

	public void setOldPassword(String oldPassword) {
		this.oldPassword = oldPassword;
	}

	public String getIpAddress() {
		return ipAddress;
	}

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

}
