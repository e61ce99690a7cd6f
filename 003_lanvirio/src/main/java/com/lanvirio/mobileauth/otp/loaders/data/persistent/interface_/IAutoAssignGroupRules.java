/*
 * Describes rows of public.auto_assign_group_rules. Each row links a customer to two attribute
 * strings, a user attribute and a group attribute, and has creation and last-update timestamps.
 * Setter and getter pairs expose the columns, with the mapping on the getters. from and into are
 * declared for exchanging values with another implementation.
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

/**
 * The named constraint repeats the uniqueness of id that the getter's unique = true already
 * states.
 */
@Entity
@Table(
        name = "auto_assign_group_rules",
        schema = "public",
        uniqueConstraints =
            @UniqueConstraint(
                name = "auto_assign_group_rules_pkey",
                columnNames = { "id" }
            )
)
public interface IAutoAssignGroupRules extends Serializable {

	public void setId(Long Id);
	// With IDENTITY the database assigns id on insert, so a new row's id stays unset until it is
	// persisted.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long CustomerId);
	// customer_id is required twice over: @NotNull checks it in validation, and nullable = false
	// marks the column NOT NULL.
	@NotNull
	@Column(name = "customer_id", nullable = false, precision = 64)
	public Long getCustomerId();

	public void setUserAttribute(String UserAttribute);
	@Column(name = "user_attribute")
	public String getUserAttribute();

	public void setGroupAttribute(String GroupAttribute);
	@Column(name = "group_attribute")
	public String getGroupAttribute();

	public void setCreatedDttm(Timestamp CreatedDttm);
	@Column(name = "created_dttm")
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp LastUpdatedDttm);
	@Column(name = "last_updated_dttm")
	public Timestamp getLastUpdatedDttm();

	public void from(IAutoAssignGroupRules from);
	public <E extends IAutoAssignGroupRules> E into(E into);
}
