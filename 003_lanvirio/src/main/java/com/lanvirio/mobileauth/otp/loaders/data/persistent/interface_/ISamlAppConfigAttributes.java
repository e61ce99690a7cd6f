package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "saml_app_config_attributes", schema = "public")
public interface ISamlAppConfigAttributes extends Serializable {

	/**
	 * Setter for <code>public.saml_app_config_attributes.application_id</code>.
	 */
	public void setApplicationId(Long value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.application_id</code>.
	 */
	@Column(name = "application_id", nullable = false, precision = 64)
	@NotNull
	public Long getApplicationId();

	/**
	 * Setter for <code>public.saml_app_config_attributes.application_name</code>.
	 */
	public void setApplicationName(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.application_name</code>.
	 */
	@Column(name = "application_name")
	public String getApplicationName();

	/**
	 * Setter for <code>public.saml_app_config_attributes.audience</code>.
	 */
	public void setAudience(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.audience</code>.
	 */
	@Column(name = "audience")
	public String getAudience();

	/**
	 * Setter for <code>public.saml_app_config_attributes.name_id_format</code>.
	 */
	public void setNameIdFormat(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.name_id_format</code>.
	 */
	@Column(name = "name_id_format")
	public String getNameIdFormat();

	/**
	 * Setter for <code>public.saml_app_config_attributes.name_id_value</code>.
	 */
	public void setNameIdValue(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.name_id_value</code>.
	 */
	@Column(name = "name_id_value")
	public String getNameIdValue();

	/**
	 * Setter for <code>public.saml_app_config_attributes.authn_context_class_ref</code>.
	 */
	public void setAuthnContextClassRef(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.authn_context_class_ref</code>.
	 */
	@Column(name = "authn_context_class_ref")
	public String getAuthnContextClassRef();

	/**
	 * Setter for <code>public.saml_app_config_attributes.response_signed</code>.
	 */
	public void setResponseSigned(Boolean value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.response_signed</code>.
	 */
	@Column(name = "response_signed")
	public Boolean getResponseSigned();

	/**
	 * Setter for <code>public.saml_app_config_attributes.assertion_signed</code>.
	 */
	public void setAssertionSigned(Boolean value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.assertion_signed</code>.
	 */
	@Column(name = "assertion_signed")
	public Boolean getAssertionSigned();

	/**
	 * Setter for <code>public.saml_app_config_attributes.certificate_type</code>.
	 */
	public void setCertificateType(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.certificate_type</code>.
	 */
	@Column(name = "certificate_type")
	public String getCertificateType();

	/**
	 * Setter for <code>public.saml_app_config_attributes.certificate_name</code>.
	 */
	public void setCertificateName(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.certificate_name</code>.
	 */
	@Column(name = "certificate_name")
	public String getCertificateName();

	/**
	 * Setter for <code>public.saml_app_config_attributes.sp_entity_id</code>.
	 */
	public void setSpEntityId(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.sp_entity_id</code>.
	 */
	@Column(name = "sp_entity_id")
	public String getSpEntityId();

	/**
	 * Setter for <code>public.saml_app_config_attributes.acs_url</code>.
	 */
	public void setAcsUrl(String value);

	/**
	 * Getter for <code>public.saml_app_config_attributes.acs_url</code>.
	 */
	@Column(name = "acs_url")
	public String getAcsUrl();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface ISamlAppConfigAttributes
	 */
	public void from(ISamlAppConfigAttributes from);

	/**
	 * Copy data into another Record/POJO implementing the common interface ISamlAppConfigAttributes
	 */
	public <E extends ISamlAppConfigAttributes> E into(E into);
}
