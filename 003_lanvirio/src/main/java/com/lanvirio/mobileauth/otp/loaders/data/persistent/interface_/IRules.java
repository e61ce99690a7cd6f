package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

@Entity
@Table(name = "rules", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "rules_uuid_key", columnNames = { "uuid" }) })
public interface IRules extends Serializable {

	/**
	 * Setter for <code>public.rules.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rules.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rules.uuid</code>.
	 */
	public void setUuid(UUID value);

	/**
	 * Getter for <code>public.rules.uuid</code>.
	 */
	@Column(name = "uuid")
	public UUID getUuid();

	/**
	 * Setter for <code>public.rules.customer_id</code>.
	 */
	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.rules.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	/**
	 * Setter for <code>public.rules.rule_name</code>.
	 */
	public void setRuleName(String value);

	/**
	 * Getter for <code>public.rules.rule_name</code>.
	 */
	@Column(name = "rule_name", length = 255)
	@Size(max = 255)
	public String getRuleName();

	/**
	 * Setter for <code>public.rules.is_activated</code>.
	 */
	public void setIsActivated(Boolean value);

	/**
	 * Getter for <code>public.rules.is_activated</code>.
	 */
	@Column(name = "is_activated")
	public Boolean getIsActivated();

	/**
	 * Setter for <code>public.rules.created_at</code>.
	 */
	public void setCreatedAt(Timestamp value);

	/**
	 * Getter for <code>public.rules.created_at</code>.
	 */
	@Column(name = "created_at", precision = 6)
	public Timestamp getCreatedAt();

	/**
	 * Setter for <code>public.rules.updated_at</code>.
	 */
	public void setUpdatedAt(Timestamp value);

	/**
	 * Getter for <code>public.rules.updated_at</code>.
	 */
	@Column(name = "updated_at", precision = 6)
	public Timestamp getUpdatedAt();

	/**
	 * Setter for <code>public.rules.is_custom</code>.
	 */
	public void setIsCustom(Boolean value);

	/**
	 * Getter for <code>public.rules.is_custom</code>.
	 */
	@Column(name = "is_custom")
	public Boolean getIsCustom();

	/**
	 * Setter for <code>public.rules.priority</code>.
	 */
	public void setPriority(Long value);

	/**
	 * Getter for <code>public.rules.priority</code>.
	 */
	@Column(name = "priority", precision = 64)
	public Long getPriority();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRules
	 */
	public void from(IRules from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRules
	 */
	public <E extends IRules> E into(E into);
}
