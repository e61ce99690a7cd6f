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
 * Mapping for table rba_registered_user_time_attributes. Each row holds one attr_name and
 * attr_value pair, tagged with customer_id, user_id and time_attributes_group_id. The only unique
 * constraint is on the identity id, so the same attr_name can appear more than once in one group,
 * and nothing here rejects that. All columns except id are nullable, so callers must handle null
 * names, values and ids. from copies every property from another implementation; into fills the
 * given target and returns it.
 */
@Entity
@Table(name = "rba_registered_user_time_attributes", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "rba_registered_user_time_attributes_pkey", columnNames = {
		"id" }) })
public interface IRbaRegisteredUserTimeAttributes extends Serializable {

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.customer_id</code>.
	 */
	public void setCustomerId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.user_id</code>.
	 */
	public void setUserId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.user_id</code>.
	 */
	@Column(name = "user_id", precision = 64)
	public Long getUserId();

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.time_attributes_group_id</code>.
	 */
	public void setTimeAttributesGroupId(Long value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.time_attributes_group_id</code>.
	 */
	@Column(name = "time_attributes_group_id", precision = 64)
	public Long getTimeAttributesGroupId();

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.attr_name</code>.
	 */
	public void setAttrName(String value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.attr_name</code>.
	 */
	@Column(name = "attr_name")
	public String getAttrName();

	/**
	 * Setter for <code>public.rba_registered_user_time_attributes.attr_value</code>.
	 */
	public void setAttrValue(String value);

	/**
	 * Getter for <code>public.rba_registered_user_time_attributes.attr_value</code>.
	 */
	@Column(name = "attr_value")
	public String getAttrValue();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRbaRegisteredUserTimeAttributes
	 */
	public void from(IRbaRegisteredUserTimeAttributes from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRbaRegisteredUserTimeAttributes
	 */
	public <E extends IRbaRegisteredUserTimeAttributes> E into(E into);
}
