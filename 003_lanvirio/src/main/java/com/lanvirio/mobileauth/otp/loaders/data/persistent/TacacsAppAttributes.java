/*
 * Maps rows of public.tacacs_app_attributes, each keyed by the trio idp_customer_app_id, vendor_id
 * and attr_id and carrying a value type and a value string. All five columns are declared non-null
 * in the column mapping and marked @NotNull for Bean Validation. from and into copy the state
 * through the ITacacsAppAttributes interface, while the copy constructor reads fields directly
 * from another instance of this class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAppAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint declares that one app can hold at most one row per vendor and attribute
 * pair, so a second insert with the same three values is rejected by a schema generated from this
 * mapping.
 */
@Entity
@Table(name = "tacacs_app_attributes", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = {"idp_customer_app_id", "vendor_id", "attr_id"}))
public class TacacsAppAttributes implements ITacacsAppAttributes {

    // Pins the serialization version to a fixed value, so serialized forms stay compatible only
    // while the field layout is kept in step with it.
    private static final long serialVersionUID = -886066230;

    private Long idpCustomerAppId;
    private Integer vendorId;
    private Integer attrId;
    private String valueType;
    private String attrValue;

    public TacacsAppAttributes() {}

    // Accepts only this concrete class and reads its fields directly, unlike from, which takes any
    // ITacacsAppAttributes; a null argument throws NullPointerException.
    public TacacsAppAttributes(TacacsAppAttributes value) {
        this.idpCustomerAppId = value.idpCustomerAppId;
        this.vendorId = value.vendorId;
        this.attrId = value.attrId;
        this.valueType = value.valueType;
        this.attrValue = value.attrValue;
    }

    // Parameters follow the key-then-payload order: app id, vendor id, attribute id, value type,
    // value.
    public TacacsAppAttributes(Long idpCustomerAppId, Integer vendorId, Integer attrId, String valueType, String attrValue) {
        this.idpCustomerAppId = idpCustomerAppId;
        this.vendorId = vendorId;
        this.attrId = attrId;
        this.valueType = valueType;
        this.attrValue = attrValue;
    }

    // Every getter in this class carries both nullable = false and @NotNull, so validation rejects
    // an instance with any property left null.
    @Override
    @Column(name = "idp_customer_app_id", nullable = false, precision = 64)
    @NotNull
    public Long getIdpCustomerAppId() {
        return this.idpCustomerAppId;
    }

    @Override
    public void setIdpCustomerAppId(Long idpCustomerAppId) {
        this.idpCustomerAppId = idpCustomerAppId;
    }

    @Override
    @Column(name = "vendor_id", nullable = false, precision = 32)
    @NotNull
    public Integer getVendorId() {
        return this.vendorId;
    }

    @Override
    public void setVendorId(Integer vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    @Column(name = "attr_id", nullable = false, precision = 32)
    @NotNull
    public Integer getAttrId() {
        return this.attrId;
    }

    @Override
    public void setAttrId(Integer attrId) {
        this.attrId = attrId;
    }

    @Override
    @Column(name = "value_type", nullable = false)
    @NotNull
    public String getValueType() {
        return this.valueType;
    }

    @Override
    public void setValueType(String valueType) {
        this.valueType = valueType;
    }

    @Override
    @Column(name = "attr_value", nullable = false)
    @NotNull
    public String getAttrValue() {
        return this.attrValue;
    }

    @Override
    public void setAttrValue(String attrValue) {
        this.attrValue = attrValue;
    }

    // Sets all five properties from the source through this object's setters, so key fields change
    // as well as payload fields.
    @Override
    public void from(ITacacsAppAttributes from) {
        setIdpCustomerAppId(from.getIdpCustomerAppId());
        setVendorId(from.getVendorId());
        setAttrId(from.getAttrId());
        setValueType(from.getValueType());
        setAttrValue(from.getAttrValue());
    }

    // Passes this object to the target's from and returns the target, so the result is the
    // argument itself, now overwritten.
    @Override
    public <E extends ITacacsAppAttributes> E into(E into) {
        into.from(this);
        return into;
    }

    // Uses labelled name=value pairs rather than the positional form used by the sibling entities,
    // and wraps vendorId in single quotes; values (7, 9, 1, "t", "v") print as
    // TacacsAppAttributes{idpCustomerAppId=7, vendorId='9', attrId=1, valueType=t, attrValue=v}.
    @Override
    public String toString() {
        return "TacacsAppAttributes{" +
                "idpCustomerAppId=" + idpCustomerAppId +
                ", vendorId='" + vendorId + '\'' +
                ", attrId=" + attrId +
                ", valueType=" + valueType +
                ", attrValue=" + attrValue + '}';
    }

}
