/*
 * Maps one row of public.idp_customer_application_credentials, which holds a stored username,
 * password and second_factor_secret for a customer, an application and an end user, along with
 * created and last-updated timestamps. Annotations sit on the getters, so the provider reads and
 * writes columns through the getter and setter pairs. The from and into methods take another
 * instance of the same interface, either as a source or as a generic target that is returned.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * This interface class literally represents a row in the
 * idp_customer_application_credentials table
 */

@Entity
@Table(name = "idp_customer_application_credentials", schema = "public")
public interface IIdpCustomerApplicationCredentials extends Serializable {

	public void setId(Long val);

	/**
	 * The database identity column fills id on insert, and unique = true adds a uniqueness
	 * constraint to the generated schema. A new instance keeps id null until it is saved.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setApplicationId(Long val);

	@Column(name = "application_id", precision = 64)
	public Long getApplicationId();

	public void setApplicationName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	public void setEndUserId(Long val);

	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId();

	public void setEndUserPrimaryEmail(String val);

	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail();

	public void setUsername(String val);

	@Column(name = "username")
	public String getUsername();

	public void setPassword(String val);

	@Column(name = "password")
	public String getPassword();

	public void setCreatedDttm(Timestamp val);

	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp val);

	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void setSecondFactorSecret(String val);

	@Column(name = "second_factor_secret")
	public String getSecondFactorSecret();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpCustomerApplicationCredentials from);

	/**
	 * E is inferred from the argument, so the result keeps the caller's concrete type without a
	 * cast.
	 */
	public <E extends IIdpCustomerApplicationCredentials> E into(E into);

}
