/*
 * Maps one row of the public.license table to a mutable bean holding an id, a type and a
 * description, and copies those values between any two ILicense implementations. The @Id sits on
 * getLicenseId, so JPA reads and writes the row through the getters and setters rather than the
 * fields. The copy constructor, from and into all move the same three values, so a new column must
 * be added to each of them and to toString.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicense;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(
	name = "license",
	schema = "public",
	uniqueConstraints = {
		@UniqueConstraint(name = "license_pkey", columnNames = "license_id")
	}
)
public class License implements ILicense {

	private static final long serialVersionUID = 1L;

	private Long   licenseId;
	private String licenseType;
	private String description;

	public License() {}

	// Reads the three values through the source's getters; a null source throws
	// NullPointerException.
	public License(ILicense value) {
		this.licenseId = value.getLicenseId();
		this.licenseType = value.getLicenseType();
		this.description = value.getDescription();
	}

	public License(
		Long   licenseId,
		String licenseType,
		String description
	) {
		this.licenseId = licenseId;
		this.licenseType = licenseType;
		this.description = description;
	}

	// The database fills the id through an identity column on insert, so a new instance keeps a
	// null id until it is persisted and flushed.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "license_id", nullable = false, precision = 64)
	@Override
	public Long getLicenseId() {
		return this.licenseId;
	}

	@Override
	public void setLicenseId(Long licenseId) {
		this.licenseId = licenseId;
	}

	@Column(name = "license_type")
	@Override
	public String getLicenseType() {
		return this.licenseType;
	}

	@Override
	public void setLicenseType(String licenseType) {
		this.licenseType = licenseType;
	}

	@Column(name = "description")
	@Override
	public String getDescription() {
		return this.description;
	}

	@Override
	public void setDescription(String description) {
		this.description = description;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ILicense from) {
		// Every value is overwritten, nulls included, so this replaces the target's state rather
		// than merging into it.
		setLicenseId(from.getLicenseId());
		setLicenseType(from.getLicenseType());
		setDescription(from.getDescription());
	}

	@Override
	public <E extends ILicense> E into(E into) {
		// The target does the copying through its own from, and the same target is returned so the
		// call can be chained, as in license.into(new License()).
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// toString
	// -------------------------------------------------------------------------

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("License (");

		sb.append(licenseId);
		sb.append(", ").append(licenseType);
		sb.append(", ").append(description);

		sb.append(")");
		return sb.toString();
	}
}
