/*
 * Maps a row of public.customer_ldap_configuration, a customer's LDAP connection and
 * attribute-mapping settings, onto a jOOQ updatable record that also carries JPA annotations and
 * implements ICustomerLdapConfiguration. Each of the 26 columns has a fixed slot, from 0 for id
 * through 25 for type, and each getter casts the stored value back to its Long, String or Boolean
 * type. Unlike the keys record, this class implements no RecordN interface, so values are reached
 * through the named accessors or jOOQ's generic field access. from copies every column from
 * another ICustomerLdapConfiguration, into does the reverse, and the full-argument constructor
 * fills all slots in the same order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLdapConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLdapConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Only the primary key is declared unique, and no indexes are described to JPA.
 */
@Entity
@Table(name = "customer_ldap_configuration", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "customer_ldap_configuration_pkey", columnNames = { "id" }) }, indexes = {})
public class JooqCustomerLdapConfigurationRecord extends UpdatableRecordImpl<JooqCustomerLdapConfigurationRecord>
		implements ICustomerLdapConfiguration {
	private static final long serialVersionUID = 1L;

	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// The identity strategy tells JPA that the database assigns id, so a new row can be built with
	// a null id even though the column is declared non-null.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Each getter's index must line up with the field order of the CUSTOMER_LDAP_CONFIGURATION
		// table definition; a mismatch would return another column's value or fail the cast.
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setServerAddress(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "server_address")
	public String getServerAddress() {
		return (String) get(2);
	}

	@Override
	public void setAllowChangePassword(Boolean value) {
		set(3, value);
	}

	// Boolean columns come back as the wrapper type, so a null column yields null, and unboxing
	// that into a primitive boolean would throw NullPointerException.
	@Override
	@Column(name = "allow_change_password")
	public Boolean getAllowChangePassword() {
		return (Boolean) get(3);
	}

	@Override
	public void setAuthenticateAdminFromLdap(Boolean value) {
		set(4, value);
	}

	@Override
	@Column(name = "authenticate_admin_from_ldap")
	public Boolean getAuthenticateAdminFromLdap() {
		return (Boolean) get(4);
	}

	@Override
	public void setIsActivated(Boolean value) {
		set(5, value);
	}

	@Override
	@Column(name = "is_activated")
	public Boolean getIsActivated() {
		return (Boolean) get(5);
	}

	@Override
	public void setGatewayHost(String value) {
		set(6, value);
	}

	@Override
	@Column(name = "gateway_host")
	public String getGatewayHost() {
		return (String) get(6);
	}

	@Override
	public void setServiceAccountDn(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "service_account_dn")
	public String getServiceAccountDn() {
		return (String) get(7);
	}

	@Override
	public void setServiceAccountPassword(String value) {
		set(8, value);
	}

	@Override
	@Column(name = "service_account_password")
	public String getServiceAccountPassword() {
		return (String) get(8);
	}

	@Override
	public void setDnAttributes(String value) {
		set(9, value);
	}

	@Override
	@Column(name = "dn_attributes")
	public String getDnAttributes() {
		return (String) get(9);
	}

	@Override
	public void setSearchBase(String value) {
		set(10, value);
	}

	@Override
	@Column(name = "search_base")
	public String getSearchBase() {
		return (String) get(10);
	}

	@Override
	public void setSearchFilter(String value) {
		set(11, value);
	}

	@Override
	@Column(name = "search_filter")
	public String getSearchFilter() {
		return (String) get(11);
	}

	@Override
	public void setIsGatewayInstalled(Boolean value) {
		set(12, value);
	}

	@Override
	@Column(name = "is_gateway_installed")
	public Boolean getIsGatewayInstalled() {
		return (Boolean) get(12);
	}

	@Override
	public void setIdentifier(String value) {
		set(13, value);
	}

	// identifier is a free String column with no uniqueness declared in the @Table constraints.
	@Override
	@Column(name = "identifier")
	public String getIdentifier() {
		return (String) get(13);
	}

	@Override
	public void setIsDefault(Boolean value) {
		set(14, value);
	}

	@Override
	@Column(name = "is_default")
	public Boolean getIsDefault() {
		return (Boolean) get(14);
	}

	@Override
	public void setAllowIdpAuthenticationAfterLdap(Boolean value) {
		set(15, value);
	}

	@Override
	@Column(name = "allow_idp_authentication_after_ldap")
	public Boolean getAllowIdpAuthenticationAfterLdap() {
		return (Boolean) get(15);
	}

	@Override
	public void setDomainName(String value) {
		set(16, value);
	}

	@Override
	@Column(name = "domain_name")
	public String getDomainName() {
		return (String) get(16);
	}

	@Override
	public void setLdapAttributes(String value) {
		set(17, value);
	}

	@Override
	@Column(name = "ldap_attributes")
	public String getLdapAttributes() {
		return (String) get(17);
	}

	@Override
	public void setFirstNameAttribute(String value) {
		set(18, value);
	}

	// The first name, last name, email, username, phone and groups attribute columns each store a
	// single String, and none of them declares a length to JPA, unlike type.
	@Override
	@Column(name = "first_name_attribute")
	public String getFirstNameAttribute() {
		return (String) get(18);
	}

	@Override
	public void setLastNameAttribute(String value) {
		set(19, value);
	}

	@Override
	@Column(name = "last_name_attribute")
	public String getLastNameAttribute() {
		return (String) get(19);
	}

	@Override
	public void setEmailAttribute(String value) {
		set(20, value);
	}

	@Override
	@Column(name = "email_attribute")
	public String getEmailAttribute() {
		return (String) get(20);
	}

	@Override
	public void setUsernameAttribute(String value) {
		set(21, value);
	}

	@Override
	@Column(name = "username_attribute")
	public String getUsernameAttribute() {
		return (String) get(21);
	}

	@Override
	public void setSyncUserInLanvirio(Boolean value) {
		set(22, value);
	}

	@Override
	@Column(name = "sync_user_in_lanvirio")
	public Boolean getSyncUserInLanvirio() {
		return (Boolean) get(22);
	}

	@Override
	public void setPhoneAttribute(String value) {
		set(23, value);
	}

	@Override
	@Column(name = "phone_attribute")
	public String getPhoneAttribute() {
		return (String) get(23);
	}

	@Override
	public void setGroupsAttribute(String value) {
		set(24, value);
	}

	@Override
	@Column(name = "groups_attribute")
	public String getGroupsAttribute() {
		return (String) get(24);
	}

	@Override
	public void setType(String value) {
		set(25, value);
	}

	// Apart from id, type is the only column declared non-null, and it is the only one with a
	// length; @Size(max = 255) lets bean validation reject a 256-character value, while length =
	// 255 only describes the column.
	@Override
	@Column(name = "type", nullable = false, length = 255)
	@Size(max = 255)
	public String getType() {
		return (String) get(25);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 assumes the table's primary key is the single id column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ICustomerLdapConfiguration from) {
		// All 26 columns are copied unconditionally, nulls included, so any column the source
		// leaves null also becomes null here.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setServerAddress(from.getServerAddress());
		setAllowChangePassword(from.getAllowChangePassword());
		setAuthenticateAdminFromLdap(from.getAuthenticateAdminFromLdap());
		setIsActivated(from.getIsActivated());
		setGatewayHost(from.getGatewayHost());
		setServiceAccountDn(from.getServiceAccountDn());
		setServiceAccountPassword(from.getServiceAccountPassword());
		setDnAttributes(from.getDnAttributes());
		setSearchBase(from.getSearchBase());
		setSearchFilter(from.getSearchFilter());
		setIsGatewayInstalled(from.getIsGatewayInstalled());
		setIdentifier(from.getIdentifier());
		setIsDefault(from.getIsDefault());
		setAllowIdpAuthenticationAfterLdap(from.getAllowIdpAuthenticationAfterLdap());
		setDomainName(from.getDomainName());
		setLdapAttributes(from.getLdapAttributes());
		setFirstNameAttribute(from.getFirstNameAttribute());
		setLastNameAttribute(from.getLastNameAttribute());
		setEmailAttribute(from.getEmailAttribute());
		setUsernameAttribute(from.getUsernameAttribute());
		setSyncUserInLanvirio(from.getSyncUserInLanvirio());
		setPhoneAttribute(from.getPhoneAttribute());
		setGroupsAttribute(from.getGroupsAttribute());
		setType(from.getType());
	}

	@Override
	public <E extends ICustomerLdapConfiguration> E into(E into) {
		// Delegates to the target's own from, so the copy runs through the target's setters, and
		// returns the target for chaining.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqCustomerLdapConfigurationRecord
	 */
	public JooqCustomerLdapConfigurationRecord() {
		// Creates an empty record bound to the table definition with no Configuration attached, so
		// it must be attached before store, update or delete can run.
		super(JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION);
	}

	/**
	 * Create a detached, initialised JooqCustomerLdapConfigurationRecord
	 */
	public JooqCustomerLdapConfigurationRecord(Long id, Long customerId, String serverAddress,
			Boolean allowChangePassword, Boolean authenticateAdminFromLdap, Boolean isActivated, String gatewayHost,
			String serviceAccountDn, String serviceAccountPassword, String dnAttributes, String searchBase,
			String searchFilter, Boolean isGatewayInstalled, String identifier, Boolean isDefault,
			Boolean allowIdpAuthenticationAfterLdap, String domainName, String ldapAttributes,
			String firstNameAttribute, String lastNameAttribute, String emailAttribute, String usernameAttribute,
			Boolean syncUserInLanvirio, String phoneAttribute, String groupsAttribute, String type) {
		// This uses the same table binding as the no-argument constructor, and the values are then
		// set one by one through the setters.
		super(JooqCustomerLdapConfiguration.CUSTOMER_LDAP_CONFIGURATION);

		// The argument order follows slot order 0 to 25, so two adjacent parameters of the same
		// type, such as firstNameAttribute and lastNameAttribute, can be swapped with no compile
		// error.
		setId(id);
		setCustomerId(customerId);
		setServerAddress(serverAddress);
		setAllowChangePassword(allowChangePassword);
		setAuthenticateAdminFromLdap(authenticateAdminFromLdap);
		setIsActivated(isActivated);
		setGatewayHost(gatewayHost);
		setServiceAccountDn(serviceAccountDn);
		setServiceAccountPassword(serviceAccountPassword);
		setDnAttributes(dnAttributes);
		setSearchBase(searchBase);
		setSearchFilter(searchFilter);
		setIsGatewayInstalled(isGatewayInstalled);
		setIdentifier(identifier);
		setIsDefault(isDefault);
		setAllowIdpAuthenticationAfterLdap(allowIdpAuthenticationAfterLdap);
		setDomainName(domainName);
		setLdapAttributes(ldapAttributes);
		setFirstNameAttribute(firstNameAttribute);
		setLastNameAttribute(lastNameAttribute);
		setEmailAttribute(emailAttribute);
		setUsernameAttribute(usernameAttribute);
		setSyncUserInLanvirio(syncUserInLanvirio);
		setPhoneAttribute(phoneAttribute);
		setGroupsAttribute(groupsAttribute);
		setType(type);
	}
}
