package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Mapping for table rba_risk_profile_attributes, keyed by the identity column
 * profile_attribute_id. profile_id and attr_id are plain nullable Long columns with no relation
 * declared, so this mapping does not tie a row to an existing profile. attr_weight is a nullable
 * 32-bit Integer, so any arithmetic on weights must handle null first, or unboxing throws. Only
 * the key is unique, so a profile may hold several rows with the same attr_name.
 */
@Entity
@Table(name = "rba_risk_profile_attributes", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "rba_risk_profile_attributes_pkey", columnNames = {
		"profile_attribute_id" }) })
public interface IRbaRiskProfileAttributes extends Serializable {

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.profile_attribute_id</code>.
	 */
	public void setProfileAttributeId(Long value);

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.profile_attribute_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "profile_attribute_id", nullable = false, precision = 64)
	public Long getProfileAttributeId();

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.profile_id</code>.
	 */
	public void setProfileId(Long value);

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.profile_id</code>.
	 */
	@Column(name = "profile_id", precision = 64)
	public Long getProfileId();

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_id</code>.
	 */
	public void setAttrId(Long value);

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_id</code>.
	 */
	@Column(name = "attr_id", precision = 64)
	public Long getAttrId();

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_name</code>.
	 */
	public void setAttrName(String value);

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	public String getAttrName();

	/**
	 * Setter for <code>public.rba_risk_profile_attributes.attr_weight</code>.
	 */
	public void setAttrWeight(Integer value);

	/**
	 * Getter for <code>public.rba_risk_profile_attributes.attr_weight</code>.
	 */
	@Column(name = "attr_weight", precision = 32)
	public Integer getAttrWeight();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRbaRiskProfileAttributes
	 */
	public void from(IRbaRiskProfileAttributes from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRbaRiskProfileAttributes
	 */
	public <E extends IRbaRiskProfileAttributes> E into(E into);
}
