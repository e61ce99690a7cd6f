/*
 * Maps one customer_ldap_configuration row holding a customer's directory settings: server
 * address, service-account DN and password, search base and filter, and which directory attributes
 * supply names, email, phone, username and groups. It also holds gateway, password-change, default
 * and sync flags. Each column is declared through an annotated getter paired with a setter. from
 * and into take another instance of this type; into returns the same subtype E it receives, so
 * callers get back their concrete class without a cast.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The named unique constraint covers only id, so customer_id may repeat and one customer can own
 * several configuration rows.
 */
@Entity
@Table(name = "customer_ldap_configuration", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "customer_ldap_configuration_pkey", columnNames = { "id" }) })
public interface ICustomerLdapConfiguration extends Serializable {

	public void setId(Long value);
	// IDENTITY generation has the database assign id on insert, so a new configuration is saved
	// with id unset and holds the assigned value afterwards.
	@Column(name = "id", nullable = false, precision = 64)
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId();

	public void setCustomerId(Long value);
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setServerAddress(String value);
	@Column(name = "server_address")
	public String getServerAddress();

	// Flags are Boolean rather than boolean, so a column with no value reads back as null, and
	// unboxing it into a boolean throws NullPointerException.
	public void setAllowChangePassword(Boolean value);
	@Column(name = "allow_change_password")
	public Boolean getAllowChangePassword();

	public void setAuthenticateAdminFromLdap(Boolean value);
	@Column(name = "authenticate_admin_from_ldap")
	public Boolean getAuthenticateAdminFromLdap();

	public void setIsActivated(Boolean value);
	@Column(name = "is_activated")
	public Boolean getIsActivated();

	public void setGatewayHost(String value);
	@Column(name = "gateway_host")
	public String getGatewayHost();

	public void setServiceAccountDn(String value);
	@Column(name = "service_account_dn")
	public String getServiceAccountDn();

	public void setServiceAccountPassword(String value);
	@Column(name = "service_account_password")
	public String getServiceAccountPassword();

	public void setDnAttributes(String value);
	@Column(name = "dn_attributes")
	public String getDnAttributes();

	public void setSearchBase(String value);
	@Column(name = "search_base")
	public String getSearchBase();

	public void setSearchFilter(String value);
	@Column(name = "search_filter")
	public String getSearchFilter();

	public void setIsGatewayInstalled(Boolean value);
	@Column(name = "is_gateway_installed")
	public Boolean getIsGatewayInstalled();

	public void setIdentifier(String value);
	@Column(name = "identifier")
	public String getIdentifier();

	public void setIsDefault(Boolean value);
	@Column(name = "is_default")
	public Boolean getIsDefault();

	public void setAllowIdpAuthenticationAfterLdap(Boolean value);
	@Column(name = "allow_idp_authentication_after_ldap")
	public Boolean getAllowIdpAuthenticationAfterLdap();

	public void setDomainName(String value);
	@Column(name = "domain_name")
	public String getDomainName();

	public void setLdapAttributes(String value);
	@Column(name = "ldap_attributes")
	public String getLdapAttributes();

	public void setFirstNameAttribute(String value);
	@Column(name = "first_name_attribute")
	public String getFirstNameAttribute();

	public void setLastNameAttribute(String value);
	@Column(name = "last_name_attribute")
	public String getLastNameAttribute();

	public void setEmailAttribute(String value);
	@Column(name = "email_attribute")
	public String getEmailAttribute();

	public void setUsernameAttribute(String value);
	@Column(name = "username_attribute")
	public String getUsernameAttribute();

	public void setSyncUserInLanvirio(Boolean value);
	@Column(name = "sync_user_in_lanvirio")
	public Boolean getSyncUserInLanvirio();

	public void setPhoneAttribute(String value);
	@Column(name = "phone_attribute")
	public String getPhoneAttribute();

	public void setGroupsAttribute(String value);
	@Column(name = "groups_attribute")
	public String getGroupsAttribute();

	public void setType(String value);
	// type is the only text column marked non-null, and @Size rejects values longer than 255
	// characters: a 256-character string fails while 255 passes. Bean Validation treats null as
	// valid for @Size, so a null is stopped only by the non-null column definition.
	@Column(name = "type", nullable = false, length = 255)
	@Size(max = 255)
	public String getType();

	public void from(ICustomerLdapConfiguration from);
	public <E extends ICustomerLdapConfiguration> E into(E into);
}
