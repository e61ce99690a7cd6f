/*
 * Maps one row of public.radius_app_attributes to a JPA entity that pairs a customer app id with a
 * vendor id, an attribute id, a value type and an attribute value. Every column except the
 * generated id is marked not null both in the mapping and for Bean Validation. The annotations on
 * the getters give property access, and from and into copy all six values between
 * IRadiusAppAttributes implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is a POJO for 'radius_app_attributes' table to access/modify it.
 * It implements IRadiusAppAttributes interface.
 */
@Entity
@Table(name = "radius_app_attributes", schema = "public")
public class RadiusAppAttributes implements IRadiusAppAttributes {

	private static final long serialVersionUID = -886066230;

	private Long    idpCustomerAppId;
	private Integer vendorId;
	private Integer attrId;
	private String  valueType;
	private String  attrValue;
	private Long    id;

	public RadiusAppAttributes() {}

	/**
	 * Reads five fields directly and the id through getId, which returns the same field, so all
	 * six values are copied.
	 */
	public RadiusAppAttributes(RadiusAppAttributes value) {
		this.idpCustomerAppId = value.idpCustomerAppId;
		this.vendorId = value.vendorId;
		this.attrId = value.attrId;
		this.valueType = value.valueType;
		this.attrValue = value.attrValue;
		this.id = value.getId();
	}

	/**
	 * The id comes last here, unlike the other entities in this package; pass null for a new row
	 * so the identity column can assign it.
	 */
	public RadiusAppAttributes(
			Long     idpCustomerAppId,
			Integer  vendorId,
			Integer  attrId,
			String   valueType,
			String   attrValue,
			Long     id
	) {
		this.idpCustomerAppId = idpCustomerAppId;
		this.vendorId = vendorId;
		this.attrId = attrId;
		this.valueType = valueType;
		this.attrValue = attrValue;
		this.id = id;
	}

	@Column(name = "idp_customer_app_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getIdpCustomerAppId() {
		return this.idpCustomerAppId;
	}

	@Override
	public void setIdpCustomerAppId(Long idpCustomerAppId) {
		this.idpCustomerAppId = idpCustomerAppId;
	}

	@Column(name = "vendor_id", nullable = false, precision = 32)
	@NotNull
	@Override
	public Integer getVendorId() {
		return this.vendorId;
	}

	@Override
	public void setVendorId(Integer vendorId) {
		this.vendorId = vendorId;
	}

	@Column(name = "attr_id", nullable = false, precision = 32)
	@NotNull
	@Override
	public Integer getAttrId() {
		return this.attrId;
	}

	@Override
	public void setAttrId(Integer attrId) {
		this.attrId = attrId;
	}

	@Column(name = "value_type", nullable = false)
	@NotNull
	@Override
	public String getValueType() {
		return this.valueType;
	}

	@Override
	public void setValueType(String valueType) {
		this.valueType = valueType;
	}

	@Column(name = "attr_value", nullable = false)
	@NotNull
	@Override
	public String getAttrValue() {
		return this.attrValue;
	}

	@Override
	public void setAttrValue(String attrValue) {
		this.attrValue = attrValue;
	}


	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false,precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Copies all six values, id included, through the setters; a null source throws
	 * NullPointerException.
	 */
	@Override
	public void from(IRadiusAppAttributes from) {
		setIdpCustomerAppId(from.getIdpCustomerAppId());
		setVendorId(from.getVendorId());
		setAttrId(from.getAttrId());
		setValueType(from.getValueType());
		setAttrValue(from.getAttrValue());
		setId(from.getId());
	}

	@Override
	public <E extends IRadiusAppAttributes> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Lists the values in constructor order, ending with id; for example "RadiusAppAttributes (4,
	 * 9, 26, string, abc, 11)" for customer app 4, vendor 9, attribute 26, value type "string",
	 * value "abc" and id 11.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("RadiusAppAttributes (");

		sb.append(idpCustomerAppId);
		sb.append(", ").append(vendorId);
		sb.append(", ").append(attrId);
		sb.append(", ").append(valueType);
		sb.append(", ").append(attrValue);
		sb.append(", ").append(id);

		sb.append(")");
		return sb.toString();
	}
}
