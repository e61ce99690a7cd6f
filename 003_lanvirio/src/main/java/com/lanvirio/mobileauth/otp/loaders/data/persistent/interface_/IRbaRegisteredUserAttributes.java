/*
 * Describes one row of rba_registered_user_attributes, which is one attribute linked to a
 * registered user profile through registered_user_profile_id. Each row holds a single attribute,
 * so a profile with several attributes takes several rows. The attribute is identified both by
 * attr_id and by attr_name, and every column except the generated id accepts null.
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
 * attribute collection.
 */
@Entity
@Table(
        name = "rba_registered_user_attributes",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_registered_user_attributes_pkey", columnNames = {"id"})
)
public interface IRbaRegisteredUserAttributes extends Serializable {

    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);


    @Column(name = "registered_user_profile_id", unique = false, nullable = true, precision = 64)
    Long getRegisteredUserProfileId();
    void setRegisteredUserProfileId(Long value);


    // attr_id and attr_name are separate nullable columns with nothing here tying one to the
    // other, so a row may carry either, both or neither.
    @Column(name = "attr_id", unique = false, nullable = true, precision = 64)
    Long getAttrId();
    void setAttrId(Long value);


    @Column(name = "attr_name", unique = false, nullable = true)
    String getAttrName();
    void setAttrName(String value);


    // Values are stored as strings whatever the attribute's type, so a reader must parse numeric
    // or boolean values itself.
    @Column(name = "attr_value", unique = false, nullable = true)
    String getAttrValue();
    void setAttrValue(String value);


    void from(IRbaRegisteredUserAttributes from);
    <E extends IRbaRegisteredUserAttributes> E into(E into);
}
