package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "saml_app_assertion_attributes", schema = "public")
public interface ISamlAppAssertionAttributes extends Serializable {

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.saml_apps_configuration_id</code>.
	 */
	public void setSamlAppsConfigurationId(Long value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.saml_apps_configuration_id</code>.
	 */
	@Column(name = "saml_apps_configuration_id", nullable = false, precision = 64)
	@NotNull
	public Long getSamlAppsConfigurationId();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.attribute_name</code>.
	 */
	public void setAttributeName(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.attribute_name</code>.
	 */
	@Column(name = "attribute_name")
	public String getAttributeName();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.attribute_value</code>.
	 */
	public void setAttributeValue(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.attribute_value</code>.
	 */
	@Column(name = "attribute_value")
	public String getAttributeValue();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.custom_attribute_value</code>.
	 */
	public void setCustomAttributeValue(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.custom_attribute_value</code>.
	 */
	@Column(name = "custom_attribute_value")
	public String getCustomAttributeValue();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.custom_profile_attribute_value</code>.
	 */
	public void setCustomProfileAttributeValue(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.custom_profile_attribute_value</code>.
	 */
	@Column(name = "custom_profile_attribute_value")
	public String getCustomProfileAttributeValue();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.custom_group_attribute_value</code>.
	 */
	public void setCustomGroupAttributeValue(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.custom_group_attribute_value</code>.
	 */
	@Column(name = "custom_group_attribute_value")
	public String getCustomGroupAttributeValue();

	/**
	 * Setter for <code>public.saml_app_assertion_attributes.external_idp_attribute</code>.
	 */
	public void setExternalIdpAttribute(String value);

	/**
	 * Getter for <code>public.saml_app_assertion_attributes.external_idp_attribute</code>.
	 */
	@Column(name = "external_idp_attribute")
	public String getExternalIdpAttribute();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface ISamlAppAssertionAttributes
	 */
	public void from(ISamlAppAssertionAttributes from);

	/**
	 * Copy data into another Record/POJO implementing the common interface ISamlAppAssertionAttributes
	 */
	public <E extends ISamlAppAssertionAttributes> E into(E into);
}
