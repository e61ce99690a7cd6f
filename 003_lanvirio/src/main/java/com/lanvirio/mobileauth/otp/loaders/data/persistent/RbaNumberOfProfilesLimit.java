/*
 * Maps one row of public.rba_number_of_profiles_limit, the allowed profile count for one end-user
 * email under a customer, as a JPA entity whose mapping annotations sit on the getters. The copy
 * constructor, from and into all move the same six values between any two implementations of the
 * interface. into works by calling the target's from, so both directions share one field list, and
 * a new column must be added to each of them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaNumberOfProfilesLimit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class maps 'public.rba_number_of_profiles_limit' table.
 */
@Entity
@Table(name = "rba_number_of_profiles_limit", schema = "public", uniqueConstraints = @UniqueConstraint(name = "rba_number_of_profiles_limit_pkey", columnNames = "id"))
public class RbaNumberOfProfilesLimit implements IRbaNumberOfProfilesLimit {
	private static final long serialVersionUID = 1L;

	/**
	 * Primary key, auto-generated IDENTITY.
	 */
	private Long id;
	/**
	 * Customer's unique Id.
	 */
	private Long customerId;
	/**
	 * This field maps end-user's email for which the limit is set.
	 */
	private String endUserEmail;
	/**
	 * Defines maximum number of profiles a particular end-user can have.
	 */
	private Integer allowedProfiles;
	/**
	 * Stores timestamp of creation.
	 */
	private Timestamp creationDttm;
	/**
	 * Stores timestamp of last update.
	 */
	private Timestamp lastUpdatedDttm;

	/**
	 * JPA needs this no-argument constructor to create the entity before it fills each property
	 * through the setters.
	 */
	public RbaNumberOfProfilesLimit() {
	}

	/**
	 * Assigns references only, so the copy shares the same mutable Timestamp objects as the
	 * source. A null value throws NullPointerException on the first getter call.
	 */
	public RbaNumberOfProfilesLimit(IRbaNumberOfProfilesLimit value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.endUserEmail = value.getEndUserEmail();
		this.allowedProfiles = value.getAllowedProfiles();
		this.creationDttm = value.getCreationDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
	}

	/**
	 * The arguments follow the field order. The id can be left null for a new row, because the
	 * IDENTITY column gets its value from the database on insert.
	 */
	public RbaNumberOfProfilesLimit(Long id, Long customerId, String endUserEmail, Integer allowedProfiles,
									Timestamp creationDttm, Timestamp lastUpdatedDttm) {
		this.id = id;
		this.customerId = customerId;
		this.endUserEmail = endUserEmail;
		this.allowedProfiles = allowedProfiles;
		this.creationDttm = creationDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * Primary key, auto-generated IDENTITY.
	 */
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	/**
	 * Because the annotations are on the getters, the persistence provider also writes the
	 * generated key back through this setter after an insert.
	 */
	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Customer's unique Id.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	/**
	 * This field maps end-user's email for which the limit is set.
	 */
	@Override
	@Column(name = "end_user_email")
	public String getEndUserEmail() {
		return this.endUserEmail;
	}

	@Override
	public void setEndUserEmail(String endUserEmail) {
		this.endUserEmail = endUserEmail;
	}

	/**
	 * Defines maximum number of profiles a particular end-user can have.
	 */
	@Override
	@Column(name = "allowed_profiles", precision = 32)
	public Integer getAllowedProfiles() {
		return this.allowedProfiles;
	}

	@Override
	public void setAllowedProfiles(Integer allowedProfiles) {
		this.allowedProfiles = allowedProfiles;
	}

	/**
	 * Stores timestamp of creation.
	 */
	@Override
	@Column(name = "creation_dttm", precision = 6)
	public Timestamp getCreationDttm() {
		return this.creationDttm;
	}

	@Override
	public void setCreationDttm(Timestamp creationDttm) {
		this.creationDttm = creationDttm;
	}

	/**
	 * Stores timestamp of last update.
	 */
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("RbaNumberOfProfilesLimit (");

		// StringBuilder.append prints a null field as "null". For example, id 7, customer 42, no
		// email and 3 allowed profiles give "RbaNumberOfProfilesLimit (7, 42, null, 3, null,
		// null)".
		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(endUserEmail);
		sb.append(", ").append(allowedProfiles);
		sb.append(", ").append(creationDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IRbaNumberOfProfilesLimit from) {
		// Every field is overwritten, including the id and any nulls from the source, so this is a
		// full replace rather than a merge.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setAllowedProfiles(from.getAllowedProfiles());
		setCreationDttm(from.getCreationDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends IRbaNumberOfProfilesLimit> E into(E into) {
		// Returns the same target instance, with its own type E kept, so the caller can chain
		// calls on it.
		into.from(this);
		return into;
	}
}
