/*
 * Maps one row of public.privilege_group_mapping, joining a group_id and a privilege_id under a
 * customer_id and a vendor_id. All four columns are required twice over: @NotNull fails bean
 * validation before a write, and nullable = false guards the column itself. No unique constraint
 * is declared, so the same four values can repeat across several rows.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "privilege_group_mapping", schema = "public")
public interface IPrivilegeGroupMapping extends Serializable {

	public void setGroupId(Long value);

	@Column(name = "group_id", nullable = false, precision = 64)
	@NotNull
	public Long getGroupId();

	public void setPrivilegeId(Long value);

	@Column(name = "privilege_id", nullable = false, precision = 64)
	@NotNull
	public Long getPrivilegeId();

	public void setCustomerId(Long value);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setVendorId(Long value);

	@Column(name = "vendor_id", nullable = false, precision = 64)
	@NotNull
	public Long getVendorId();

	public void from(IPrivilegeGroupMapping from);

	public <E extends IPrivilegeGroupMapping> E into(E into);
}
