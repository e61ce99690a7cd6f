package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is to store the predefined attributes of the RADIUS clients.
 */
@Entity
@Table(name = "radius_app_attributes", schema = "public")
public interface IRadiusAppAttributes extends Serializable {

    /**
     * ID
     * @return object of Long (64)
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);


    /**
     * IDP Customer App ID
     * This is the ID of the RADIUS client for which the IDP attributes for this entity belong
     * @return object of Long (64)
     */
    @Column(name = "idp_customer_app_id", unique = false, nullable = false, precision = 64)
    @NotNull
    Long getIdpCustomerAppId();
    void setIdpCustomerAppId(Long value);


    /**
     * Vendor ID
     * This is the ID of the Vendor to which the RADIUS client belongs
     * @return object of Integer (32)
     */
    @Column(name = "vendor_id", unique = false, nullable = false, precision = 32)
    @NotNull
    Integer getVendorId();
    /**
     * Integer with precision 32 limits vendor and attribute ids to at most 2,147,483,647.
     */
    void setVendorId(Integer value);


    /**
     * Attribute ID
     * This is the ID of the pre-defined attribute defined for the RADIUS client
     * @return object of Integer (32)
     */
    @Column(name = "attr_id", unique = false, nullable = false, precision = 32)
    @NotNull
    Integer getAttrId();
    void setAttrId(Integer value);


    /**
     * Value Type
     * This is the type of value for the attribute (whether its single or multi)
     * @return object of String
     */
    @Column(name = "value_type", unique = false, nullable = false)
    @NotNull
    String getValueType();
    void setValueType(String value);


    /**
     * Attribute value
     * This is a string value of the attributes defined aginst the RADIUS client
     * @return object of String
     */
    @Column(name = "attr_value", unique = false, nullable = false)
    @NotNull
    String getAttrValue();
    void setAttrValue(String value);


    /**
     * from takes any implementation of this interface, and into returns the same concrete type it
     * is given, so the result needs no cast.
     */
    void from(IRadiusAppAttributes from);
    <E extends IRadiusAppAttributes> E into(E into);
}
