package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "rba_session_attributes", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "rba_session_attributes_pkey", columnNames = {
		"id" }) })
public interface IRbaSessionAttributes extends Serializable {

	/**
	 * Setter for <code>public.rba_session_attributes.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rba_session_attributes.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rba_session_attributes.session_uuid</code>.
	 */
	public void setSessionUuid(String value);

	/**
	 * Getter for <code>public.rba_session_attributes.session_uuid</code>.
	 */
	@Column(name = "session_uuid", nullable = false)
	@NotNull
	public String getSessionUuid();

	/**
	 * Setter for <code>public.rba_session_attributes.customer_id</code>.
	 */
	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.rba_session_attributes.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	/**
	 * Setter for <code>public.rba_session_attributes.user_id</code>.
	 */
	public void setUserId(Long value);

	/**
	 * Getter for <code>public.rba_session_attributes.user_id</code>.
	 */
	@Column(name = "user_id", precision = 64)
	public Long getUserId();

	/**
	 * Setter for <code>public.rba_session_attributes.external_end_user_id</code>.
	 */
	public void setExternalEndUserId(String value);

	/**
	 * Getter for <code>public.rba_session_attributes.external_end_user_id</code>.
	 */
	@Column(name = "external_end_user_id")
	public String getExternalEndUserId();

	/**
	 * Setter for <code>public.rba_session_attributes.event_time</code>.
	 */
	public void setEventTime(Timestamp value);

	/**
	 * Getter for <code>public.rba_session_attributes.event_time</code>.
	 */
	@Column(name = "event_time", precision = 6)
	public Timestamp getEventTime();

	/**
	 * Setter for <code>public.rba_session_attributes.attr_name</code>.
	 */
	public void setAttrName(String value);

	/**
	 * Getter for <code>public.rba_session_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	public String getAttrName();

	/**
	 * Setter for <code>public.rba_session_attributes.attr_value</code>.
	 */
	public void setAttrValue(String value);

	/**
	 * Getter for <code>public.rba_session_attributes.attr_value</code>.
	 */
	@Column(name = "attr_value")
	public String getAttrValue();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRbaSessionAttributes
	 */
	public void from(IRbaSessionAttributes from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRbaSessionAttributes
	 */
	public <E extends IRbaSessionAttributes> E into(E into);
}
