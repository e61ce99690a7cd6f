/*
 * Declares the JPA entity contract for rows of public.rule_attribute_transformation, where each
 * row links a transformation type, an attribute name and a transformation expression to a rule
 * through rules_id. Mapping and validation annotations sit on the getters only, and the setters
 * are plain. The id comes from the database identity column, while uuid and rules_id are required
 * both by the column definitions and by bean validation. The from and into methods are declared
 * for exchanging values with another implementation of this interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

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
@Table(name = "rule_attribute_transformation", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "rule_attribute_transformation_rules_id_id_uuid_key", columnNames = { "rules_id", "id",
				"uuid" }),
		@UniqueConstraint(name = "rule_attribute_transformation_uuid_key", columnNames = { "uuid" }) })
public interface IRuleAttributeTransformation extends Serializable {

	/**
	 * Setter for <code>public.rule_attribute_transformation.id</code>.
	 */
	public void setId(Long value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	/**
	 * Setter for <code>public.rule_attribute_transformation.uuid</code>.
	 */
	public void setUuid(UUID value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.uuid</code>.
	 */
	@Column(name = "uuid", nullable = false)
	@NotNull
	public UUID getUuid();

	/**
	 * Setter for <code>public.rule_attribute_transformation.rules_id</code>.
	 */
	public void setRulesId(Long value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.rules_id</code>.
	 */
	@Column(name = "rules_id", nullable = false, precision = 64)
	@NotNull
	public Long getRulesId();

	/**
	 * Setter for <code>public.rule_attribute_transformation.transformation_type</code>.
	 */
	public void setTransformationType(String value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.transformation_type</code>.
	 */
	@Column(name = "transformation_type", length = 255)
	@Size(max = 255)
	public String getTransformationType();

	/**
	 * Setter for <code>public.rule_attribute_transformation.attribute_name</code>.
	 */
	public void setAttributeName(String value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.attribute_name</code>.
	 */
	@Column(name = "attribute_name", length = 255)
	@Size(max = 255)
	public String getAttributeName();

	/**
	 * Setter for <code>public.rule_attribute_transformation.transformation_expression</code>.
	 */
	public void setTransformationExpression(String value);

	/**
	 * Getter for <code>public.rule_attribute_transformation.transformation_expression</code>.
	 */
	@Column(name = "transformation_expression", length = 255)
	@Size(max = 255)
	public String getTransformationExpression();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * Load data from another Record/POJO implementing the common interface IRuleAttributeTransformation
	 */
	public void from(IRuleAttributeTransformation from);

	/**
	 * Copy data into another Record/POJO implementing the common interface IRuleAttributeTransformation
	 */
	public <E extends IRuleAttributeTransformation> E into(E into);
}
