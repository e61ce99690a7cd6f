/*
 * Maps one row of public.getting_started, a per-customer row of preferences text with created and
 * last-updated timestamps, to a mutable bean. The JPA mapping annotations sit on the getters, so
 * the provider reads and writes state through the getter/setter pairs rather than the fields.
 * Values move between instances in three ways: the copy constructor, from(), which pulls every
 * field through the setters, and into(), which pushes this object's state into a target by calling
 * the target's from(). All three copy references, so two copies share the same Timestamp objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IGettingStarted;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Because customer_id is also the primary key, each customer has at most one row, and this index
 * is declared on that same column.
 */
@Entity
@Table(name = "getting_started", schema = "public", indexes = {
	@Index(name = "index_getting_started_customer_id", columnList = "customer_id ASC")
})
public class GettingStarted implements IGettingStarted {

	private static final long serialVersionUID = 1L;

	private Long      customerId;
	private String    preferences;
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;

	public GettingStarted() {}

	// Copies the four values by reference, so mutating a Timestamp on either object is visible
	// through the other.
	public GettingStarted(IGettingStarted value) {
		this.customerId = value.getCustomerId();
		this.preferences = value.getPreferences();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
	}

	public GettingStarted(
		Long      customerId,
		String    preferences,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm
	) {
		this.customerId = customerId;
		this.preferences = preferences;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	// Placing @Id on a getter selects property access for this entity, so any mapping annotation
	// added to a field instead would be ignored.
	@Id
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "preferences")
	@Override
	public String getPreferences() {
		return this.preferences;
	}

	@Override
	public void setPreferences(String preferences) {
		this.preferences = preferences;
	}

	// @NotNull is checked only when a Bean Validation validator runs, so the setter below still
	// accepts null without complaint.
	@Column(name = "created_dttm", nullable = false, precision = 6)
	@NotNull
	@Override
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("GettingStarted (");

		// A null field prints as "null", so an instance holding only customer 42 renders as
		// "GettingStarted (42, null, null, null)".
		sb.append(customerId);
		sb.append(", ").append(preferences);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);

		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IGettingStarted from) {
		// Assigns through the setters, so any logic later added to a setter also runs during a
		// copy.
		setCustomerId(from.getCustomerId());
		setPreferences(from.getPreferences());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IGettingStarted> E into(E into) {
		// Returns the same object it was given, so entity.into(new GettingStarted()) yields a
		// filled-in copy in one expression.
		into.from(this);
		return into;
	}

}
