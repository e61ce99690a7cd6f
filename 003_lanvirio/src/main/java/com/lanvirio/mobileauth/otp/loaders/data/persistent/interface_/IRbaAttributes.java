package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * This class is to define the attributes (such as Browser, Device, OS, etc) that need to be collected during end user
 * device profiling to restrict access.
 */
@Entity
@Table(
        name = "rba_attributes",
        schema = "public",
        uniqueConstraints = @UniqueConstraint(name = "rba_attributes_pkey", columnNames = {"attr_id"})
)
public interface IRbaAttributes extends Serializable {


    // attr_id is both the generated key and the only column of rba_attributes_pkey, so the
    // database rejects a second row with the same id.
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "attr_id", unique = false, nullable = false, precision = 64)
    Long getAttrId();
    void setAttrId(Long value);


    /**
     * Attribute name is the name of the attribute with which it will be stored in the database.
     */
    @Column(name = "attr_name", unique = false, nullable = false)
    @NotNull
    String getAttrName();
    // attr_name is the only non-key column that is non-null and @NotNull, so it must be set before
    // saving. Every other column may be null.
    void setAttrName(String value);


    /**
     * Attribute URI is the uri specifying the category (Profiling Attributes, Derived Attributes, etc)
     * under which the attribute will be added
     */
    @Column(name = "attr_uri", unique = false, nullable = true)
    String getAttrUri();
    void setAttrUri(String value);


    /**
     * Attribute type specifies the data type in which attribute is stored.
     * For an instance, Integer, String, Boolean, etc
     */
    @Column(name = "attr_type", unique = false, nullable = true)
    String getAttrType();
    void setAttrType(String value);


    @Column(name = "attr_category", unique = false, nullable = true)
    String getAttrCategory();
    void setAttrCategory(String value);


    /**
     * Attribute display name is the actual name of the attribute
     */
    @Column(name = "attr_display_name", unique = false, nullable = true)
    String getAttrDisplayName();
    void setAttrDisplayName(String value);


    @Column(name = "attr_datatype", unique = false, nullable = true)
    String getAttrDatatype();
    void setAttrDatatype(String value);


    /**
     * This field signifies if attribute needs to be collected during fingerprint data collection
     */
    @Column(name = "is_fingerprint", unique = false, nullable = true)
    Boolean getIsFingerprint();
    // The profiling flags are nullable Booleans. Read them with Boolean.TRUE.equals, because
    // unboxing a null throws NullPointerException.
    void setIsFingerprint(Boolean value);


    /**
     * This field signifies if attribute will be used to create session data
     */
    @Column(name = "is_session", unique = false, nullable = true)
    Boolean getIsSession();
    void setIsSession(Boolean value);


    /**
     * This field signifies if attribute is one of the default attribute for getting user IP, etc
     */
    @Column(name = "is_default", unique = false, nullable = true)
    Boolean getIsDefault();
    void setIsDefault(Boolean value);


    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    // customer_id is nullable, so a row may exist with no customer.
    void setCustomerId(Long value);

    void from(IRbaAttributes from);
    <E extends IRbaAttributes> E into(E into);
}
