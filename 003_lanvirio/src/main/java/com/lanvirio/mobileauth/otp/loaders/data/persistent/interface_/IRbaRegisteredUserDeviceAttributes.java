/*
 * Describes one row of rba_registered_user_device_attributes, which records an attribute name and
 * string value against a customer_id, a user_id and a device_attributes_group_id. Unlike
 * IRbaRegisteredUserAttributes, which links to a profile id and carries an attr_id, rows here
 * refer to the customer and user directly and hold only the attribute name. Every column except
 * the generated id accepts null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * This class is define registered user attributes for profiling. This table should be used to store result of
 * attribute collection during end user device profiling.
 */
@Entity
@Table(
        name = "rba_registered_user_device_attributes",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_registered_user_device_attributes_pkey", columnNames = {"id"})
)
public interface IRbaRegisteredUserDeviceAttributes extends Serializable {

    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    void setCustomerId(Long value);


    @Column(name = "user_id", unique = false, nullable = true, precision = 64)
    Long getUserId();
    void setUserId(Long value);


    // A plain Long with no relationship mapping, so finding the rows that share this value has to
    // be done with queries rather than through JPA navigation.
    @Column(name = "device_attributes_group_id", unique = false, nullable = true, precision = 64)
    Long getDeviceAttributesGroupId();
    void setDeviceAttributesGroupId(Long value);


    @Column(name = "attr_name", unique = false, nullable = true)
    String getAttrName();
    void setAttrName(String value);


    // The value is stored as text regardless of the attribute, so a reader converts it to any
    // other type itself.
    @Column(name = "attr_value", unique = false, nullable = true)
    String getAttrValue();
    void setAttrValue(String value);


    // from takes any implementation of this interface, and into returns a value typed as the
    // caller's subtype E, so no cast is needed.
    void from(IRbaRegisteredUserDeviceAttributes from);
    <E extends IRbaRegisteredUserDeviceAttributes> E into(E into);
}
