/*
 * Maps one row of the public.rba_registered_user_device_attributes table to a JPA entity. Each row
 * has a database-generated id, a customer id, a user id, a device attributes group id and a
 * name/value pair. The mapping annotations are on the getters, so the persistence provider
 * accesses state through the accessors. One way to copy state is the constructor that takes
 * another instance of this same class. The other is from() and into(), which work against the
 * interface, so either side can be any implementation. This class keeps Object's toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserDeviceAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
	name = "rba_registered_user_device_attributes",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(columnNames = "id", name = "rba_registered_user_device_attributes_pkey")
	}
)
public class RbaRegisteredUserDeviceAttributes implements IRbaRegisteredUserDeviceAttributes {
    private static final long serialVersionUID = 1L;
	private Long id;
	private Long customerId;
	private Long userId;
	private Long deviceAttributesGroupId;
	private String attrName;
	private String attrValue;

    public RbaRegisteredUserDeviceAttributes() {
	}

    // Reads the source's private fields directly, so it only accepts an instance of this class. To
    // copy from another implementation of the interface, create an empty instance and call from().
    public RbaRegisteredUserDeviceAttributes(RbaRegisteredUserDeviceAttributes value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.userId = value.userId;
		this.deviceAttributesGroupId = value.deviceAttributesGroupId;
		this.attrName = value.attrName;
		this.attrValue = value.attrValue;
	}

    public RbaRegisteredUserDeviceAttributes(
        Long id,
        Long customerId,
        Long userId,
        Long deviceAttributesGroupId,
        String attrName,
        String attrValue
    ) {
		this.id = id;
		this.customerId = customerId;
		this.userId = userId;
		this.deviceAttributesGroupId = deviceAttributesGroupId;
		this.attrName = attrName;
		this.attrValue = attrValue;
	}

	// The database fills the id on insert, so it stays null on a new instance until the entity is
	// persisted.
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

	@Column(name = "device_attributes_group_id", precision = 64)
	@Override
	public Long getDeviceAttributesGroupId() {
		return this.deviceAttributesGroupId;
	}

	@Override
	public void setDeviceAttributesGroupId(Long deviceAttributesGroupId) {
		this.deviceAttributesGroupId = deviceAttributesGroupId;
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

	// Replaces all six properties through the setters, copying over any nulls the source holds.
	@Override
	public void from(IRbaRegisteredUserDeviceAttributes from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserId(from.getUserId());
		setDeviceAttributesGroupId(from.getDeviceAttributesGroupId());
		setAttrName(from.getAttrName());
		setAttrValue(from.getAttrValue());
	}

	// Fills the given target from this object by calling its from(), then returns that same target
	// so the call can be chained.
	@Override
	public <E extends IRbaRegisteredUserDeviceAttributes> E into(E into) {
		into.from(this);
		return into;
	}
}
