/*
 * Describes rows of public.category. Each row gives a customer's user a category with a UUID, a
 * name of up to 255 characters and a type of up to 50. All columns are required, and the database
 * generates id. The unique_user_id constraint allows one row per user_id, and an ascending index
 * on category_uuid serves lookups by UUID. Setter and getter pairs expose the columns, and from
 * and into are declared for exchanging values.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Because user_id alone is unique, a second category for the same user is refused even with a
 * different name or type.
 */
@Entity
@Table(
        name = "category",
        schema = "public",
        uniqueConstraints =
            @UniqueConstraint(
                name = "unique_user_id",
                columnNames = { "user_id" }
            ),
indexes =
    @Index(
        name = "idx_category_uuid",
        columnList = "category_uuid ASC"
    )
)
public interface ICategory extends Serializable {

	public void setId(Long Id);
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setUserId(Long UserId);
	@NotNull
	@Column(name = "user_id", nullable = false, precision = 64)
	public Long getUserId();

	public void setCategoryUuid(UUID CategoryUuid);
	// Required but not declared unique, since only an index covers it, so this mapping does not
	// refuse duplicate UUIDs.
	@NotNull
	@Column(name = "category_uuid", nullable = false)
	public UUID getCategoryUuid();

	public void setName(String Name);
	@NotNull
	@Size(max = 255)
    @Column(name = "name", nullable = false, length = 255)
	public String getName();

	public void setType(String Type);
	// A 51-character type fails validation before it reaches the 50-character column.
	@NotNull
	@Size(max = 50)
    @Column(name = "type", nullable = false, length = 50)
	public String getType();

	public void from(ICategory from);
	public <E extends ICategory> E into(E into);
}
