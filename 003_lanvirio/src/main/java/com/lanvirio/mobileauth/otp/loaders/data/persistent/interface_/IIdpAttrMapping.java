/*
 * Maps one row of public.idp_attr_mapping: an attribute name and value of a numeric attr_type,
 * tied to an idp_config_id. Annotations sit on the getters, so the provider uses property access
 * through the setters. The table declares ascending indexes on id and on idp_config_id, and the
 * second serves lookups of every mapping that belongs to one configuration.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This interface class literally represents a row in the idp_attr_mapping table
 */

@Entity
@Table(name = "idp_attr_mapping", schema = "public", indexes = {
		@Index(name = "idx_idp_attr_mapping_id", columnList = "id ASC"),
		@Index(name = "idx_idp_attr_mapping_idp_config_id", columnList = "idp_config_id ASC") })
public interface IIdpAttrMapping extends Serializable {

	// With IDENTITY generation the database assigns id when the row is inserted, so a new instance
	// leaves it null until then.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setId(Long val);

	@Column(name = "idp_config_id", nullable = false, precision = 64)
	@NotNull
	public Long getIdpConfigId();

	public void setIdpConfigId(Long val);

	@Column(name = "attr_type", nullable = false, precision = 16)
	@NotNull
	public Short getAttrType();

	public void setAttrType(Short val);

	@Column(name = "attr_name")
	public String getAttrName();

	public void setAttrName(String val);

	@Column(name = "attr_value")
	public String getAttrValue();

	public void setAttrValue(String val);

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpAttrMapping from);

	public <E extends IIdpAttrMapping> E into(E into);
}
