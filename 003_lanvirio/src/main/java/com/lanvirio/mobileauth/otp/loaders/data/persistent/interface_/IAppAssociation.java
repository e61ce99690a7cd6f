/*
 * Declares the property contract for rows of the public app_association table. Each row links a
 * customer, an app uuid, a category and a user. All four of those columns are required, and id is
 * a generated identity. The type is annotated @Embeddable rather than @Entity, yet it still
 * declares an id, a table and an index.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * The ascending index on app_uuid serves lookups of associations by app.
 */
@Embeddable
@Table(
		name = "app_association",
		schema = "public",
		indexes = {
				@Index(name = "idx_app_uuid", columnList = "app_uuid ASC")
})
public interface IAppAssociation extends Serializable {

	public void setId(Long id);

	// The database identity column generates id on insert.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long customerId);

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId();

	public void setAppUuid(UUID appUuid);

	// Unlike the Long id columns, this column holds a UUID value.
	@Column(name = "app_uuid", nullable = false)
	@NotNull
	public UUID getAppUuid();

	public void setCategoryId(Long categoryId);

	@Column(name = "category_id", nullable = false, precision = 64)
	@NotNull
	public Long getCategoryId();

	public void setUserId(Long userId);

	@Column(name = "user_id", nullable = false, precision = 64)
	@NotNull
	public Long getUserId();

	// Meant to replace every property of this object with the values from the argument.
	public void from(IAppAssociation from);

	public <E extends IAppAssociation> E into(E into);
}
