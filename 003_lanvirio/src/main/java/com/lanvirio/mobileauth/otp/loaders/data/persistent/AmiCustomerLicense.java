/*
 * Maps one row of public.ami_customer_license, where the unique constraint on customer_id permits
 * at most one row per customer, so the database rejects a second insert for the same customer. The
 * id is database-generated and the other four columns are declared non-null. The three strings are
 * also limited to 255 characters through Bean Validation annotations on the getters. from copies
 * all five properties through the setters, and into returns its target after calling the target's
 * from with this object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAmiCustomerLicense;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "ami_customer_license", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "ami_customer_license_customer_id_key", columnNames = { "customer_id" }) })
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AmiCustomerLicense implements IAmiCustomerLicense {

	private static final long serialVersionUID = 1L;

	// The key is an Integer, unlike the Long keys of ActiveUsage and AppAdminCredentials, so
	// callers of getId and setId here work with 32-bit values.
	private Integer       id;
	private Long    customerId;
	private String        licenseType;
	private String        licenseArn;
	private String        entitlementName;

	public AmiCustomerLicense() {}

	public AmiCustomerLicense(IAmiCustomerLicense value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.licenseType = value.getLicenseType();
		this.licenseArn = value.getLicenseArn();
		this.entitlementName = value.getEntitlementName();
	}

	public AmiCustomerLicense(
		Integer       id,
		Long    customerId,
		String        licenseType,
		String        licenseArn,
		String        entitlementName
	) {
		this.id = id;
		this.customerId = customerId;
		this.licenseType = licenseType;
		this.licenseArn = licenseArn;
		this.entitlementName = entitlementName;
	}

	// Generated by the database on insert, so id stays null on a new instance until the row is
	// persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 32)
	@Override
	public Integer getId() {
		return this.id;
	}

	@Override
	public void setId(Integer id) {
		this.id = id;
	}

	// Required both by the column definition and by @NotNull. When Bean Validation runs before an
	// insert, a null customerId is rejected there rather than by the database.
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

	// @Size(max = 255) rejects a 256-character value when validation runs, while length = 255
	// sizes the column only when the provider generates the schema. The same pair of limits
	// applies to the next two properties.
	@Column(name = "license_type", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	@Override
	public String getLicenseType() {
		return this.licenseType;
	}

	@Override
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	@Column(name = "license_arn", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	@Override
	public String getLicenseArn() {
		return this.licenseArn;
	}

	@Override
	public void setLicenseArn(String licenseArn) {
		this.licenseArn = licenseArn;
	}

	@Column(name = "entitlement_name", nullable = false, length = 255)
	@NotNull
	@Size(max = 255)
	@Override
	public String getEntitlementName() {
		return this.entitlementName;
	}

	@Override
	public void setEntitlementName(String entitlementName) {
		this.entitlementName = entitlementName;
	}

	@Override
	public String toString() {
		// Prints the five fields in declaration order. For example, an unsaved license for
		// customer 12 with type "basic" and null other strings prints "AmiCustomerLicense (null,
		// 12, basic, null, null)".
		StringBuilder sb = new StringBuilder("AmiCustomerLicense (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(licenseType);
		sb.append(", ").append(licenseArn);
		sb.append(", ").append(entitlementName);

		sb.append(")");
		return sb.toString();
	}

	@Override
	public void from(IAmiCustomerLicense from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setLicenseType(from.getLicenseType());
		setLicenseArn(from.getLicenseArn());
		setEntitlementName(from.getEntitlementName());
	}

	// Returns the argument itself after the target copies this object's values through its own
	// from, so the caller gets back the instance it passed in.
	@Override
	public <E extends IAmiCustomerLicense> E into(E into) {
		into.from(this);
		return into;
	}
}
