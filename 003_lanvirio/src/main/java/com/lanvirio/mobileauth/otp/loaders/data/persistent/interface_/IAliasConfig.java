/*
 * Declares the property contract for the public alias_config table. Each getter carries its column
 * mapping and validation rule, and from/into copy values between implementations. uuid is stored
 * as a String here rather than as a UUID, and only customer_id and display_name are required.
 */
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
import javax.validation.constraints.Size;

/**
 * The composite unique constraint lets different customers reuse the same display name, but one
 * customer cannot use it twice. For example, (7, "Sales") and (8, "Sales") may both exist, but a
 * second (7, "Sales") is rejected.
 */
@Entity
@Table(
		name = "alias_config",
		schema = "public",
		uniqueConstraints = {
				@UniqueConstraint(name = "alias_config_customer_id_display_name_key", columnNames = {"customer_id", "display_name"}),
				@UniqueConstraint(name = "alias_config_uuid_key", columnNames = {"uuid"})
})
public interface IAliasConfig extends Serializable {

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setId(Long id);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setCustomerId(Long customerId);

	// The limit of 36 matches the canonical hyphenated text form of a UUID, which is 32 hex digits
	// plus 4 hyphens. Any longer string fails @Size validation.
	@Column(name = "uuid", length = 36)
	@Size(max = 36)
	public String getUuid();

	public void setUuid(String uuid);

	// The field is required and capped at 100 characters, so a 101-character name fails validation
	// before the insert.
	@Column(name = "display_name", nullable = false, length = 100)
	@NotNull
	@Size(max = 100)
	public String getDisplayName();

	public void setDisplayName(String displayName);

	// The created and updated timestamps are both nullable. Nothing here fills them automatically.
	@Column(name = "created_at", precision = 6)
	public Timestamp getCreatedAt();

	public void setCreatedAt(Timestamp createdAt);

	@Column(name = "updated_at", precision = 6)
	public Timestamp getUpdatedAt();

	public void setUpdatedAt(Timestamp updatedAt);

	public void from(IAliasConfig from);

	public <E extends IAliasConfig> E into(E into);
}
