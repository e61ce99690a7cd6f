/*
 * Holds one customer's LDAP connection settings: gateway URL and host, activation and
 * gateway-installed flags, password-change and admin-login options, bind account, DN attribute,
 * search base and search filter. The short constructor fills the customer id, gateway URL and
 * three flags through the setters, and the rest are set afterwards. Every field has a plain getter
 * and setter with no checks.
 */
package com.lanvirio.mobileauth.otp.loaders.data.dto;

import javax.validation.constraints.Pattern;

import org.hibernate.validator.constraints.NotBlank;

public class LdapConfiguration {

	@NotBlank
	@Pattern(regexp = "^[0-9]{1,}$")
	private long customerId;

	private String gatewayUrl;

	/**
	 * The Boolean flags stay null until set, so callers that unbox them need a null check.
	 */
	private Boolean isActivated;

	private Boolean allowChangePassword;

	private Boolean authenticateAdminFromLDAP;

	private String gatewayHost;

	private String bindAccountDN;

	/**
	 * Stored as plain text in this object and returned unchanged by its getter.
	 */
	private String bindAccountPassword;

	private String dnAttribute;

	private String searchBase;

	private String ldapSearchFilter;

	/**
	 * Separate from isActivated; nothing here links the two.
	 */
	private Boolean isGatewayInstalled;

	/**
	 * Leaves customerId at 0 and every other field null.
	 */
	public LdapConfiguration() {

	}

	/**
	 * Passes customerId to setCustomerId(long), so a null customerId throws NullPointerException
	 * when it is unboxed.
	 */
	public LdapConfiguration(Long customerId, String gatewayUrl, Boolean isActivated, Boolean allowChangePassword,
			Boolean authenticateAdminFromLDAP) {
		this.setCustomerId(customerId);
		this.setGatewayUrl(gatewayUrl);
		this.setIsActivated(isActivated);
		this.setAllowChangePassword(allowChangePassword);
		this.setAuthenticateAdminFromLDAP(authenticateAdminFromLDAP);
	}

	public long getCustomerId() {
		return customerId;
	}

	public void setCustomerId(long customerId) {
		this.customerId = customerId;
	}

	public String getGatewayUrl() {
		return gatewayUrl;
	}

	public void setGatewayUrl(String gatewayUrl) {
		this.gatewayUrl = gatewayUrl;
	}

	/**
	 * Prints only the customer id, gateway URL and the two login options, leaving out the bind
	 * password and the search settings.
	 */
	@Override
	public String toString() {
		return "LdapConfiguration [customerId=" + customerId + ", gatewayUrl=" + gatewayUrl + ", allowChangePassword +"
				+ allowChangePassword + ", authenticateAdminFromLDAP" + authenticateAdminFromLDAP + "]";
	}

	public Boolean getAllowChangePassword() {
		return allowChangePassword;
	}

	public void setAllowChangePassword(Boolean allowChangePassword) {
		this.allowChangePassword = allowChangePassword;
	}

	public Boolean getAuthenticateAdminFromLDAP() {
		return authenticateAdminFromLDAP;
	}

	public void setAuthenticateAdminFromLDAP(Boolean authenticateAdminFromLDAP) {
		this.authenticateAdminFromLDAP = authenticateAdminFromLDAP;
	}

	public Boolean getIsActivated() {
		return isActivated;
	}

	public void setIsActivated(Boolean isActivated) {
		this.isActivated = isActivated;
	}

	public String getBindAccountDN() {
		return bindAccountDN;
	}

	public void setBindAccountDN(String bindAccountDN) {
		this.bindAccountDN = bindAccountDN;
	}

	public String getBindAccountPassword() {
		return bindAccountPassword;
	}

	public void setBindAccountPassword(String bindAccountPassword) {
		this.bindAccountPassword = bindAccountPassword;
	}

	public String getDnAttribute() {
		return dnAttribute;
	}

	public void setDnAttribute(String dnAttribute) {
		this.dnAttribute = dnAttribute;
	}

	public String getSearchBase() {
		return searchBase;
	}

	public void setSearchBase(String searchBase) {
		this.searchBase = searchBase;
	}

	public String getLdapSearchFilter() {
		return ldapSearchFilter;
	}

	public void setLdapSearchFilter(String ldapSearchFilter) {
		this.ldapSearchFilter = ldapSearchFilter;
	}

	public String getGatewayHost() {
		return gatewayHost;
	}

	public void setGatewayHost(String gatewayHost) {
		this.gatewayHost = gatewayHost;
	}

	public Boolean getIsGatewayInstalled() {
		return isGatewayInstalled;
	}

	public void setIsGatewayInstalled(Boolean isGatewayInstalled) {
		this.isGatewayInstalled = isGatewayInstalled;
	}

}
