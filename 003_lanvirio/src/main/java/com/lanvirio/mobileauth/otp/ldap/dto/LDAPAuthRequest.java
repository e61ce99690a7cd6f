/*
 * Carries an LDAP authentication or user-management request as JSON. It holds the user's
 * credentials and profile values, the customer id in plain and encrypted form, and optional audit
 * data. It also holds gateway settings, either as a GatewayConfiguration or as an external gateway
 * URL. Boolean fields use the wrapper type, so a value missing from the payload stays null rather
 * than false.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * ignoreUnknown lets a payload carry extra properties without failing to deserialize; NON_EMPTY
 * leaves out null fields and empty strings when serializing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_EMPTY)
public class LDAPAuthRequest implements Serializable {

	private String userName;
	/**
	 * Neither this nor updatedPassword appears in toString.
	 */
	private String password;
	private String updatedPassword;
	private String userSn;
	private String mail;
	private String phone;
	private String memberOf;
	private String requestType;
	private String profileAttributes;
	private Long customerId;
	/**
	 * Stored alongside customerId; nothing in this class derives one from the other.
	 */
	private String encryptedCustomerId;
	private LDAPAuditRequest ldapAuditRequest;
	private GatewayConfiguration gatewayConfiguration;
	private String externalGatewayUrl;
	private String ldapName;
	/**
	 * Null when the payload leaves it out, so callers must check for null before unboxing.
	 */
	private Boolean onPremGatewayConfiguration;
	/**
	 * The getter is named getIsDefault, so Jackson maps this field to the JSON property
	 * "isDefault".
	 */
	private Boolean isDefault;
	private Boolean activated;
	
	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getUpdatedPassword() {
		return updatedPassword;
	}

	public void setUpdatedPassword(String updatedPassword) {
		this.updatedPassword = updatedPassword;
	}

	public String getUserSn() {
		return userSn;
	}

	public void setUserSn(String userSn) {
		this.userSn = userSn;
	}

	public String getMail() {
		return mail;
	}

	public void setMail(String mail) {
		this.mail = mail;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public Long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	public GatewayConfiguration getGatewayConfiguration() {
		return gatewayConfiguration;
	}

	public void setGatewayConfiguration(GatewayConfiguration gatewayConfiguration) {
		this.gatewayConfiguration = gatewayConfiguration;
	}

	
	public LDAPAuditRequest getLdapAuditRequest() {
		return ldapAuditRequest;
	}

	public void setLdapAuditRequest(LDAPAuditRequest ldapAuditRequest) {
		this.ldapAuditRequest = ldapAuditRequest;
	}

	public String getEncryptedCustomerId() {
		return encryptedCustomerId;
	}

	public void setEncryptedCustomerId(String encryptedCustomerId) {
		this.encryptedCustomerId = encryptedCustomerId;
	}
	
	public Boolean getOnPremGatewayConfiguration() {
		return onPremGatewayConfiguration;
	}

	public String getExternalGatewayUrl() {
		return externalGatewayUrl;
	}

	public void setExternalGatewayUrl(String externalGatewayUrl) {
		this.externalGatewayUrl = externalGatewayUrl;
	}

	public String getMemberOf() {
		return memberOf;
	}

	public void setMemberOf(String memberOf) {
		this.memberOf = memberOf;
	}
	public String getLdapName() {
		return ldapName;
	}
	public void setLdapName(String ldapName) {
		this.ldapName = ldapName;
	}
	
	public String getProfileAttributes() {
		return profileAttributes;
	}

	public void setProfileAttributes(String profileAttributes) {
		this.profileAttributes = profileAttributes;
	}

	public Boolean getIsDefault() {
		return isDefault;
	}

	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	public Boolean getActivated() {
		return activated;
	}

	public void setActivated(Boolean activated) {
		this.activated = activated;
	}

	public String getRequestType() {
		return requestType;
	}

	public void setRequestType(String requestType) {
		this.requestType = requestType;
	}
	
	public void setOnPremGatewayConfiguration(Boolean onPremGatewayConfiguration) {
		this.onPremGatewayConfiguration = onPremGatewayConfiguration;
	}

	/**
	 * Lists every field except password and updatedPassword. The nested ldapAuditRequest and
	 * gatewayConfiguration print through their own toString; GatewayConfiguration defines none, so
	 * it prints as its class name and hash code.
	 */
	@Override
	public String toString() {
		return "LDAPAuthRequest{" + "userName='" + userName + '\'' + ", userSn='" + userSn + '\''  + ", mail='" + mail + '\'' + ", phone='" + phone + '\'' + ", memberOf='" + memberOf + '\'' + ", requestType='" +
				requestType + '\'' + ", profileAttributes='" + profileAttributes + '\'' + ", customerId=" + customerId + ", encryptedCustomerId='" + encryptedCustomerId + '\'' +
				", ldapAuditRequest=" + ldapAuditRequest + ", gatewayConfiguration=" + gatewayConfiguration + ", externalGatewayUrl='" + externalGatewayUrl +
				'\'' + ", ldapName='" + ldapName + "', onPremGatewayConfiguration=" + onPremGatewayConfiguration + ", isDefault=" + isDefault + ", activated=" + activated + '}';
	}

}
