/*
 * Maps one row of public.jwt_app_response_attributes, tying an attribute name and several
 * alternative value columns to a jwt_api_config_id. The primary key is generated by the database,
 * so id stays null on new objects until the row is inserted. Copying works through the interface:
 * the copy constructor and from() both read every getter of an IJwtAppResponseAttributes, and
 * into() reverses the direction. toString prints all eight values in field order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IJwtAppResponseAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "jwt_app_response_attributes", schema = "public")
public class JwtAppResponseAttributes implements IJwtAppResponseAttributes {

	private static final long serialVersionUID = 1L;

	private Long id;
	private Long jwtApiConfigId;
	private String attributeName;
	private String attributeValue;
	private String customAttributeValue;
	private String externalIdpAttribute;
	private String customGroupAttributeValue;
	private String customProfileAttributeValue;

	public JwtAppResponseAttributes() {}

	/**
	 * Builds a copy from any implementation of the interface, reading each value through its
	 * getter rather than its fields.
	 */
	public JwtAppResponseAttributes(IJwtAppResponseAttributes value) {
		this.id = value.getId();
		this.jwtApiConfigId = value.getJwtApiConfigId();
		this.attributeName = value.getAttributeName();
		this.attributeValue = value.getAttributeValue();
		this.customAttributeValue = value.getCustomAttributeValue();
		this.externalIdpAttribute = value.getExternalIdpAttribute();
		this.customGroupAttributeValue = value.getCustomGroupAttributeValue();
		this.customProfileAttributeValue = value.getCustomProfileAttributeValue();
	}

	/**
	 * Takes the values in field order. id is normally null for a row not yet inserted, since the
	 * identity column supplies the key.
	 */
	public JwtAppResponseAttributes(
		Long id,
		Long jwtApiConfigId,
		String attributeName,
		String attributeValue,
		String customAttributeValue,
		String externalIdpAttribute,
		String customGroupAttributeValue,
		String customProfileAttributeValue
	) {
		this.id = id;
		this.jwtApiConfigId = jwtApiConfigId;
		this.attributeName = attributeName;
		this.attributeValue = attributeValue;
		this.customAttributeValue = customAttributeValue;
		this.externalIdpAttribute = externalIdpAttribute;
		this.customGroupAttributeValue = customGroupAttributeValue;
		this.customProfileAttributeValue = customProfileAttributeValue;
	}

	/**
	 * IDENTITY makes the database assign the key when the row is inserted, so the id can only be
	 * read back after that insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * A null jwtApiConfigId fails Bean Validation before a write, and nullable = false marks the
	 * column NOT NULL in generated DDL.
	 */
	@NotNull
	@Column(name = "jwt_api_config_id", nullable = false, precision = 64)
	@Override
	public Long getJwtApiConfigId() {
		return this.jwtApiConfigId;
	}

	@Override
	public void setJwtApiConfigId(Long jwtApiConfigId) {
		this.jwtApiConfigId = jwtApiConfigId;
	}

	@Column(name = "attribute_name")
	@Override
	public String getAttributeName() {
		return this.attributeName;
	}

	@Override
	public void setAttributeName(String attributeName) {
		this.attributeName = attributeName;
	}

	@Column(name = "attribute_value")
	@Override
	public String getAttributeValue() {
		return this.attributeValue;
	}

	@Override
	public void setAttributeValue(String attributeValue) {
		this.attributeValue = attributeValue;
	}

	@Column(name = "custom_attribute_value")
	@Override
	public String getCustomAttributeValue() {
		return this.customAttributeValue;
	}

	@Override
	public void setCustomAttributeValue(String customAttributeValue) {
		this.customAttributeValue = customAttributeValue;
	}

	@Column(name = "external_idp_attribute")
	@Override
	public String getExternalIdpAttribute() {
		return this.externalIdpAttribute;
	}

	@Override
	public void setExternalIdpAttribute(String externalIdpAttribute) {
		this.externalIdpAttribute = externalIdpAttribute;
	}

	@Column(name = "custom_group_attribute_value")
	@Override
	public String getCustomGroupAttributeValue() {
		return this.customGroupAttributeValue;
	}

	@Override
	public void setCustomGroupAttributeValue(String customGroupAttributeValue) {
		this.customGroupAttributeValue = customGroupAttributeValue;
	}

	@Column(name = "custom_profile_attribute_value")
	@Override
	public String getCustomProfileAttributeValue() {
		return this.customProfileAttributeValue;
	}

	@Override
	public void setCustomProfileAttributeValue(String customProfileAttributeValue) {
		this.customProfileAttributeValue = customProfileAttributeValue;
	}

	/**
	 * Joins the fields with ", " inside "JwtAppResponseAttributes (...)" and prints null for unset
	 * ones. For example, id 5, config 2 and name email give JwtAppResponseAttributes (5, 2, email,
	 * null, null, null, null, null).
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("JwtAppResponseAttributes (");

		sb.append(id);
		sb.append(", ").append(jwtApiConfigId);
		sb.append(", ").append(attributeName);
		sb.append(", ").append(attributeValue);
		sb.append(", ").append(customAttributeValue);
		sb.append(", ").append(externalIdpAttribute);
		sb.append(", ").append(customGroupAttributeValue);
		sb.append(", ").append(customProfileAttributeValue);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Overwrites all eight values, id included, so calling it on an entity already managed by the
	 * provider replaces that entity's key too.
	 */
	@Override
	public void from(IJwtAppResponseAttributes from) {
		setId(from.getId());
		setJwtApiConfigId(from.getJwtApiConfigId());
		setAttributeName(from.getAttributeName());
		setAttributeValue(from.getAttributeValue());
		setCustomAttributeValue(from.getCustomAttributeValue());
		setExternalIdpAttribute(from.getExternalIdpAttribute());
		setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
		setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
	}

	/**
	 * Delegates to the target's from() and returns that same target, so calls chain: x.into(new
	 * JwtAppResponseAttributes()).getId() equals x.getId().
	 */
	@Override
	public <E extends IJwtAppResponseAttributes> E into(E into) {
		into.from(this);
		return into;
	}
}
