/*
 * Holds one row of public.privilege_group_mapping as a mutable JPA entity made of four Long ids.
 * Every id is declared non-null both in its column definition and with @NotNull. The copy
 * constructor, from and into move the four ids to and from other IPrivilegeGroupMapping objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPrivilegeGroupMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "privilege_group_mapping", schema = "public")
public class PrivilegeGroupMapping implements IPrivilegeGroupMapping {

	private static final long serialVersionUID = 1L;

	private Long groupId;

	private Long privilegeId;

	private Long customerId;

	private Long vendorId;

	public PrivilegeGroupMapping() {
	}

	/**
	 * Copies the four ids from any IPrivilegeGroupMapping implementation, and value must not be
	 * null.
	 */
	public PrivilegeGroupMapping(IPrivilegeGroupMapping value) {
		this.groupId = value.getGroupId();
		this.privilegeId = value.getPrivilegeId();
		this.customerId = value.getCustomerId();
		this.vendorId = value.getVendorId();

	}

	public PrivilegeGroupMapping(Long groupId, Long privilegeId, Long customerId, Long vendorId) {
		this.groupId = groupId;
		this.privilegeId = privilegeId;
		this.customerId = customerId;
		this.vendorId = vendorId;
	}

	@Override
	@Column(name = "group_id", nullable = false, precision = 64)
	@NotNull
	public Long getGroupId() {
		return groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	@Column(name = "privilege_id", nullable = false, precision = 64)
	@NotNull
	public Long getPrivilegeId() {
		return privilegeId;
	}

	@Override
	public void setPrivilegeId(Long privilegeId) {
		this.privilegeId = privilegeId;
	}

	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	public void setVendorId(Long vendorId) {
		this.vendorId = vendorId;

	}

	@Override
	@Column(name = "vendor_id", nullable = false, precision = 64)
	@NotNull
	public Long getVendorId() {
		return this.vendorId;
	}

	/**
	 * Prints the ids in the order group, privilege, customer, vendor, so ids 1, 2, 3 and 4 give
	 * "PrivilegeGroupMapping (1, 2, 3, 4)". A null id prints as "null".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("PrivilegeGroupMapping (");

		sb.append(groupId);
		sb.append(", ").append(privilegeId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(vendorId);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IPrivilegeGroupMapping from) {
		setGroupId(from.getGroupId());
		setPrivilegeId(from.getPrivilegeId());
		setCustomerId(from.getCustomerId());
		setVendorId(from.getVendorId());
	}

	/**
	 * Returns the same target after it has pulled this object's ids through its own from, so calls
	 * can be chained.
	 */
	@Override
	public <E extends IPrivilegeGroupMapping> E into(E into) {
		into.from(this);
		return into;
	}

}
