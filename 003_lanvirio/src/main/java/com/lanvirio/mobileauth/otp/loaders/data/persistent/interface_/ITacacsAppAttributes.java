/*
 * Maps tacacs_app_attributes rows, each a typed attribute value for one vendor and attribute
 * number on one customer app. Every column is both NOT NULL and @NotNull, so validation rejects a
 * partly filled row before it reaches the database. from and into copy values between
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique key is the triple of app, vendor and attribute. Rows (5, 9, 1) and (5, 9, 2) can
 * coexist, but a second (5, 9, 1) is rejected.
 */
@Entity
@Table(
    name = "tacacs_app_attributes",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(columnNames = { "idp_customer_app_id", "vendor_id", "attr_id" })
)
public interface ITacacsAppAttributes extends Serializable {
    @Column(name = "idp_customer_app_id", nullable = false, precision = 64)
    @NotNull
    Long getIdpCustomerAppId();

    public void setIdpCustomerAppId(Long value);

    @Column(name = "vendor_id", nullable = false, precision = 32)
    @NotNull
    Integer getVendorId();

    public void setVendorId(Integer value);

    @Column(name = "attr_id", nullable = false, precision = 32)
    @NotNull
    Integer getAttrId();

    public void setAttrId(Integer value);

    @Column(name = "value_type", nullable = false)
    @NotNull
    String getValueType();

    public void setValueType(String value);

    @Column(name = "attr_value", nullable = false)
    @NotNull
    String getAttrValue();

    public void setAttrValue(String value);

    public void from(ITacacsAppAttributes from);

    public <E extends ITacacsAppAttributes> E into(E into);
}
