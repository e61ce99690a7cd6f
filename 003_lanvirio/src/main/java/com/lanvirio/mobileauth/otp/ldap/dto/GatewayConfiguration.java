/*
 * Holds the connection and search settings for an LDAP gateway under gateway-side field names. The
 * copying constructor takes seven values from a CustomerLdapConfiguration exactly as stored, with
 * no decrypt2 step, so they keep whatever form they have there. The no-argument constructor leaves
 * every field null, to be filled through the setters.
 */
package com.lanvirio.mobileauth.otp.ldap.dto;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerLdapConfiguration;

public class GatewayConfiguration {

	private String ldapServer;

	private String bindAccountDN;

	private String bindAccountPassword;

	private String dnAttribute;

	private String ldapSearchFilter;

	private String searchBase;

	/**
	 * The attribute list is kept as a single String in whatever format the configuration stores
	 * it.
	 */
	private String ldapAttributes;

	public GatewayConfiguration() {};
	
	/**
	 * Copies serverAddress into ldapServer and the service account DN and password into the bind
	 * account fields. The DN attributes, search filter, search base and attribute list go into
	 * their matching fields. A null configuration throws NullPointerException at the first getter.
	 */
	public GatewayConfiguration(CustomerLdapConfiguration customerLdapConfiguration) {
		this.ldapServer = customerLdapConfiguration.getServerAddress();
		this.bindAccountDN = customerLdapConfiguration.getServiceAccountDn();
		this.bindAccountPassword = customerLdapConfiguration.getServiceAccountPassword();
		this.dnAttribute = customerLdapConfiguration.getDnAttributes();
		this.ldapSearchFilter = customerLdapConfiguration.getSearchFilter();
		this.searchBase = customerLdapConfiguration.getSearchBase();
		this.ldapAttributes = customerLdapConfiguration.getLdapAttributes();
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

	public String getLdapServer() {
		return ldapServer;
	}

	public void setLdapServer(String ldapServer) {
		this.ldapServer = ldapServer;
	}

	public String getLdapSearchFilter() {
		return ldapSearchFilter;
	}

	public void setLdapSearchFilter(String ldapSearchFilter) {
		this.ldapSearchFilter = ldapSearchFilter;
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

	public String getLdapAttributes() {
		return ldapAttributes;
	}

	public void setLdapAttributes(String ldapAttributes) {
		this.ldapAttributes = ldapAttributes;
	}

}
