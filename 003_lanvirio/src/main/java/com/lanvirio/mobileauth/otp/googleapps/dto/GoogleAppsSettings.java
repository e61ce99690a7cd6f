/*
 * Plain mutable bean holding a Google Apps domain's single sign-on configuration: SAML sign-on and
 * logout URIs, a change-password URI, an SSO switch, a whitelist string and a company name. It has
 * no validation or logic of its own. Every field starts null and is read and written only through
 * its accessors.
 */
package com.lanvirio.mobileauth.otp.googleapps.dto;

public class GoogleAppsSettings {

	private String googleAppsDomain;

	private String samlSignonUri;

	private String samlLogoutUri;

	private String changePasswordUri;

	/**
	 * A boxed Boolean, so null (never set) is distinct from false; code that unboxes it must
	 * handle null first.
	 */
	private Boolean enableSSO;

	/**
	 * Kept as one string; nothing here parses or checks its format.
	 */
	private String ssoWhitelist;

	private String companyName;

	public String getGoogleAppsDomain() {
		return googleAppsDomain;
	}

	public void setGoogleAppsDomain(String googleAppsDomain) {
		this.googleAppsDomain = googleAppsDomain;
	}

	public String getSamlSignonUri() {
		return samlSignonUri;
	}

	public void setSamlSignonUri(String samlSignonUri) {
		this.samlSignonUri = samlSignonUri;
	}

	public String getSamlLogoutUri() {
		return samlLogoutUri;
	}

	public void setSamlLogoutUri(String samlLogoutUri) {
		this.samlLogoutUri = samlLogoutUri;
	}

	public String getChangePasswordUri() {
		return changePasswordUri;
	}

	public void setChangePasswordUri(String changePasswordUri) {
		this.changePasswordUri = changePasswordUri;
	}

	public Boolean getEnableSSO() {
		return enableSSO;
	}

	public void setEnableSSO(Boolean enableSSO) {
		this.enableSSO = enableSSO;
	}

	public String getSsoWhitelist() {
		return ssoWhitelist;
	}

	public void setSsoWhitelist(String ssoWhitelist) {
		this.ssoWhitelist = ssoWhitelist;
	}

	public String getCompanyName() {
		return companyName;
	}

	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}

	@Override
	public String toString() {
		return "GoogleAppsSettings{" + "googleAppsDomain='" + googleAppsDomain + '\'' + ", samlSignonUri='"
				+ samlSignonUri + '\'' + ", samlLogoutUri='" + samlLogoutUri + '\'' + ", changePasswordUri='"
				+ changePasswordUri + '\'' + ", enableSSO=" + enableSSO + ", ssoWhitelist='" + ssoWhitelist + '\'' + '}';
	}
}
