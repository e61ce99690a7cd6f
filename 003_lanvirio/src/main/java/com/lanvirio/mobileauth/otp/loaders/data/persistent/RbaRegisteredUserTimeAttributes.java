/*
 * Maps one row of the public.rba_registered_user_time_attributes table to a JPA entity. Each row
 * has a database-generated id, a customer id, a user id, a time attributes group id and a
 * name/value pair. The mapping annotations sit on the getters, so the persistence provider reads
 * and writes through the accessors. State copies between implementations of the interface through
 * the copy constructor, from() and into(). toString lists all six fields in a fixed order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserTimeAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
	name = "rba_registered_user_time_attributes",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(columnNames = "id", name = "rba_registered_user_time_attributes_pkey")
	}
)
public class RbaRegisteredUserTimeAttributes implements IRbaRegisteredUserTimeAttributes {
    private static final long serialVersionUID = 1L;
	private Long id;
	private Long customerId;
	private Long userId;
	private Long timeAttributesGroupId;
	private String attrName;
	private String attrValue;

    public RbaRegisteredUserTimeAttributes() {
	}

    // Copies all six properties through the interface getters, so any implementation can be the
    // source; a null source fails on the first call.
    public RbaRegisteredUserTimeAttributes(IRbaRegisteredUserTimeAttributes value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.userId = value.getUserId();
		this.timeAttributesGroupId = value.getTimeAttributesGroupId();
		this.attrName = value.getAttrName();
		this.attrValue = value.getAttrValue();
	}

    public RbaRegisteredUserTimeAttributes(
        Long id,
        Long customerId,
        Long userId,
        Long timeAttributesGroupId,
        String attrName,
        String attrValue
    ) {
		this.id = id;
		this.customerId = customerId;
		this.userId = userId;
		this.timeAttributesGroupId = timeAttributesGroupId;
		this.attrName = attrName;
		this.attrValue = attrValue;
	}

	// Identity generation leaves this null on a new instance until the database assigns it during
	// insert.
	@Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "user_id", precision = 64)
	@Override
	public Long getUserId() {
		return this.userId;
	}

	@Override
	public void setUserId(Long userId) {
		this.userId = userId;
	}

	// Like the other non-key columns, this has no nullable flag, so the mapping allows a row
	// without a group id.
	@Column(name = "time_attributes_group_id", precision = 64)
	@Override
	public Long getTimeAttributesGroupId() {
		return this.timeAttributesGroupId;
	}

	@Override
	public void setTimeAttributesGroupId(Long timeAttributesGroupId) {
		this.timeAttributesGroupId = timeAttributesGroupId;
	}

	@Column(name = "attr_name")
	@Override
	public String getAttrName() {
		return this.attrName;
	}

	@Override
	public void setAttrName(String attrName) {
		this.attrName = attrName;
	}

	@Column(name = "attr_value")
	@Override
	public String getAttrValue() {
		return this.attrValue;
	}

	@Override
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}

	@Override
	public String toString() {
		// Prints the fields in declaration order with nulls as the text null, for example
		// RbaRegisteredUserTimeAttributes (4, 2, 9, 1, hour, 14).
		StringBuilder sb = new StringBuilder("RbaRegisteredUserTimeAttributes (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(userId);
		sb.append(", ").append(timeAttributesGroupId);
		sb.append(", ").append(attrName);
		sb.append(", ").append(attrValue);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites every property of this object through the setters with the source's values, nulls
	// included.
	@Override
	public void from(IRbaRegisteredUserTimeAttributes from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setTimeAttributesGroupId(from.getTimeAttributesGroupId());
		setAttrName(from.getAttrName());
		setAttrValue(from.getAttrValue());
	}

	// Has the target copy this object through its own from() and returns the target, so a.into(b)
	// leaves b with a's values.
	@Override
	public <E extends IRbaRegisteredUserTimeAttributes> E into(E into) {
		into.from(this);
		return into;
	}
}
