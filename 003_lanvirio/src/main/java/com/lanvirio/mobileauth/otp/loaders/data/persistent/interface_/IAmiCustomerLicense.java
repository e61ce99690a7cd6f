/*
 * Declares the property contract for the public ami_customer_license table. Each row holds a
 * customer id and three required text values of at most 255 characters. from/into copy values
 * between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The unique constraint on customer_id allows at most one license row per customer. A second
 * insert for the same customer id is rejected.
 */
@Entity
@Table(
	name = "ami_customer_license",
	schema = "public",
	uniqueConstraints = {
			@UniqueConstraint(name = "ami_customer_license_customer_id_key", columnNames = {"customer_id"})
	}
)
public interface IAmiCustomerLicense extends Serializable {

	public void setId(Integer id);

	// The key is an Integer with 32-bit precision, unlike the Long keys of the neighbouring
	// tables. Implementations and repository key types must match it.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 32)
	public Integer getId();

	public void setCustomerId(Long customerId);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setLicenseType(String licenseType);

	// The field is required and limited to 255 characters, so a 256-character value fails @Size
	// validation. license_arn and entitlement_name below follow the same rule.
	@Column(name = "license_type", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	public String getLicenseType();

	public void setLicenseArn(String licenseArn);

	@Column(name = "license_arn", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	public String getLicenseArn();

	public void setEntitlementName(String entitlementName);

	@Column(name = "entitlement_name", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	public String getEntitlementName();

	// Meant to replace every property of this object, including id, with the values from the
	// argument.
	public void from(IAmiCustomerLicense from);

	public <E extends IAmiCustomerLicense> E into(E into);
}
