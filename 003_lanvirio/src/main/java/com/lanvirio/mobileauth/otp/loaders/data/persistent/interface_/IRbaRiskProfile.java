package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "rba_risk_profile", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "rba_risk_profile_pkey", columnNames = {
		"profile_id" }) })
public interface IRbaRiskProfile extends Serializable {

	/**
	 * Setter for <code>public.rba_risk_profile.profile_id</code>.
	 */
	public void setProfileId(Long value);

	/**
	 * Getter for <code>public.rba_risk_profile.profile_id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "profile_id", nullable = false, precision = 64)
	public Long getProfileId();

	/**
	 * Setter for <code>public.rba_risk_profile.profile_name</code>.
	 */
	public void setProfileName(String value);

	/**
	 * Getter for <code>public.rba_risk_profile.profile_name</code>.
	 */
	@Column(name = "profile_name", nullable = false)
	@NotNull
	public String getProfileName();

	/**
	 * Setter for <code>public.rba_risk_profile.customer_id</code>.
	 */
	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.rba_risk_profile.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	/**
	 * Setter for <code>public.rba_risk_profile.is_default</code>.
	 */
	public void setIsDefault(Boolean value);

	/**
	 * Getter for <code>public.rba_risk_profile.is_default</code>.
	 */
	@Column(name = "is_default")
	public Boolean getIsDefault();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRbaRiskProfile
	 */
	public void from(IRbaRiskProfile from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRbaRiskProfile
	 */
	public <E extends IRbaRiskProfile> E into(E into);
}
