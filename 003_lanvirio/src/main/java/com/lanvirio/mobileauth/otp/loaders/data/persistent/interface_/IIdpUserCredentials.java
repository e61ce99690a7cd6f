/*
 * Maps one row of public.idp_user_credentials, the login record of an end user under a customer.
 * It holds the username, the stored password with its hashed_salt and hash iteration count, role
 * and user group, the enabled flag, the NT password hash, and timestamps for creation, update,
 * last success, last unsuccessful try and password expiry. Column annotations sit on the getters,
 * so a JPA provider uses property access through the setters. The from and into methods take
 * another instance of this type, either as a source or as a returned generic target.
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
import javax.validation.constraints.Size;

/**
 * This interface class literally represents a row in the idp_user_credentials
 * table
 */

@Entity
@Table(name = "idp_user_credentials", schema = "public")
public interface IIdpUserCredentials extends Serializable {

	public void setId(Long val);

	/**
	 * The database assigns id on insert through its identity column, so a new instance carries
	 * null here until it is persisted.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setEndUserId(Long val);

	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setUsername(String val);

	@Column(name = "username")
	public String getUsername();

	public void setPassword(String val);

	@Column(name = "password")
	public String getPassword();

	public void setEnabled(Boolean val);

	@Column(name = "enabled")
	public Boolean getEnabled();

	public void setRole(String val);

	@Column(name = "role")
	public String getRole();

	public void setUserGroup(String val);

	@Column(name = "user_group")
	public String getUserGroup();

	public void setCreatedDttm(Timestamp val);

	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp val);

	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm();

	public void setLastSuccessfulLoginDttm(Timestamp val);

	@Column(name = "last_successful_login_dttm", precision = 6)
	public Timestamp getLastSuccessfulLoginDttm();

	public void setHashedSalt(String val);

	@Column(name = "hashed_salt")
	public String getHashedSalt();

	public void setLastUnsuccessfulLoginTry(Timestamp val);

	@Column(name = "last_unsuccessful_login_try", precision = 6)
	public Timestamp getLastUnsuccessfulLoginTry();

	public void setIsChangePassword(Boolean val);

	@Column(name = "is_change_password")
	public Boolean getIsChangePassword();

	public void setPasswordHashIterations(Integer val);

	/**
	 * This is an Integer wrapper, so a row may hold no iteration count, and code that reads it
	 * must check for null before unboxing.
	 */
	@Column(name = "password_hash_iterations", precision = 32)
	public Integer getPasswordHashIterations();

	public void setPasswordExpiryDate(Timestamp val);

	@Column(name = "password_expiry_date", precision = 6)
	public Timestamp getPasswordExpiryDate();

	public void setNtpasswordHash(String val);

	@Column(name = "ntpassword_hash", length = 255)
	@Size(max = 255)
	public String getNtpasswordHash();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpUserCredentials from);

	public <E extends IIdpUserCredentials> E into(E into);
}
