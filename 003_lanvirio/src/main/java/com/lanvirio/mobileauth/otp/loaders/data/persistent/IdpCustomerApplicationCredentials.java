/*
 * Holds one row of public.idp_customer_application_credentials: customer, application and end-user
 * ids, a username, a password, a second-factor secret and two timestamps. The mapping annotations
 * sit on the getters, so the JPA provider reads and writes the entity's state through the
 * getter/setter pairs rather than through the fields. Values move between instances in three ways.
 * The copy constructor reads another instance's fields directly. from() pulls each value through
 * the interface getters, so any implementation can be the source. into() turns from() around by
 * filling a given target and handing it back.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplicationCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(name = "idp_customer_application_credentials", schema = "public")
public class IdpCustomerApplicationCredentials implements IIdpCustomerApplicationCredentials {

	private static final long	serialVersionUID	= -1890043191L;

	private Long				id;
	private Long				customerId;
	private Long				applicationId;
	private String				applicationName;
	private Long				endUserId;
	private String				endUserPrimaryEmail;
	private String				username;
	private String				password;
	private Timestamp			createdDttm;
	private Timestamp			lastUpdatedDttm;
	private String				secondFactorSecret;

	public IdpCustomerApplicationCredentials() {}

	/**
	 * Shallow copy. Each field is assigned from the source, so both objects share the same
	 * Timestamp instances, and calling setTime on one shows up in the other. Passing null throws
	 * NullPointerException on the first field read.
	 */
	public IdpCustomerApplicationCredentials(IdpCustomerApplicationCredentials value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.applicationId = value.applicationId;
		this.applicationName = value.applicationName;
		this.endUserId = value.endUserId;
		this.endUserPrimaryEmail = value.endUserPrimaryEmail;
		this.username = value.username;
		this.password = value.password;
		this.createdDttm = value.createdDttm;
		this.lastUpdatedDttm = value.lastUpdatedDttm;
		this.secondFactorSecret = value.secondFactorSecret;
	}

	/**
	 * Takes all eleven values, id included. For a new row, pass null as id, because IDENTITY
	 * generation fills the key in during the insert.
	 */
	public IdpCustomerApplicationCredentials(Long id, Long customerId, Long applicationId, String applicationName,
			Long endUserId, String endUserPrimaryEmail, String username, String password, Timestamp createdDttm,
			Timestamp lastUpdatedDttm, String secondFactorSecret) {
		this.id = id;
		this.customerId = customerId;
		this.applicationId = applicationId;
		this.applicationName = applicationName;
		this.endUserId = endUserId;
		this.endUserPrimaryEmail = endUserPrimaryEmail;
		this.username = username;
		this.password = password;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.secondFactorSecret = secondFactorSecret;
	}

	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "application_id", precision = 64)
	public Long getApplicationId() {
		return this.applicationId;
	}

	@Override
	public void setApplicationId(Long applicationId) {
		this.applicationId = applicationId;
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Override
	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId() {
		return this.endUserId;
	}

	@Override
	public void setEndUserId(Long endUserId) {
		this.endUserId = endUserId;
	}

	@Override
	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail() {
		return this.endUserPrimaryEmail;
	}

	@Override
	public void setEndUserPrimaryEmail(String endUserPrimaryEmail) {
		this.endUserPrimaryEmail = endUserPrimaryEmail;
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	@Column(name = "password")
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "second_factor_secret")
	public String getSecondFactorSecret() {
		return this.secondFactorSecret;
	}

	@Override
	public void setSecondFactorSecret(String secondFactorSecret) {
		this.secondFactorSecret = secondFactorSecret;
	}

	/**
	 * Prints the values in field order but leaves out password and secondFactorSecret. For
	 * example, an instance with id 7 and nothing else set prints
	 * "IdpCustomerApplicationCredentials (7, null, null, null, null, null, null, null, null)",
	 * which is nine values.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("IdpCustomerApplicationCredentials (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(applicationId);
		sb.append(", ").append(applicationName);
		sb.append(", ").append(endUserId);
		sb.append(", ").append(endUserPrimaryEmail);
		sb.append(", ").append(username);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites every field of this object, id included, through the setters. Nulls in the source
	 * are copied as nulls rather than skipped, so a partly filled source clears fields here.
	 */
	@Override
	public void from(IIdpCustomerApplicationCredentials from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setApplicationId(from.getApplicationId());
		setApplicationName(from.getApplicationName());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setUsername(from.getUsername());
		setPassword(from.getPassword());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setSecondFactorSecret(from.getSecondFactorSecret());
	}

	/**
	 * Fills the given target by calling its from(this) and returns that same target. For example,
	 * entity.into(new IdpCustomerApplicationCredentials()) yields a second instance with equal
	 * field values, the id included.
	 */
	@Override
	public <E extends IIdpCustomerApplicationCredentials> E into(E into) {
		into.from(this);
		return into;
	}
}
