package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Mapped to public.security_codes, with annotations on the getters. id is a database identity, so
 * leave it null on a new instance and read it back after insert. customer_id and security_code
 * must be non-null both for bean validation and for the column. expired_status is a nullable
 * Boolean, so null must be handled apart from false before unboxing. The timestamps keep
 * microsecond precision. The security code type accessors carry no column annotation, unlike every
 * other property here.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(
    name = "security_codes",
    schema = "public"
)
public interface ISecurityCodes extends Serializable {

    /**
     * Setter for <code>public.security_codes.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.security_codes.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.security_codes.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.security_codes.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.security_codes.security_code</code>.
     */
    public void setSecurityCode(String value);

    /**
     * Getter for <code>public.security_codes.security_code</code>.
     */
    @Column(name = "security_code", nullable = false)
    @NotNull
    public String getSecurityCode();

    /**
     * Setter for <code>public.security_codes.creation_time</code>.
     */
    public void setCreationTime(Timestamp value);

    /**
     * Getter for <code>public.security_codes.creation_time</code>.
     */
    @Column(name = "creation_time", precision = 6)
    public Timestamp getCreationTime();

    /**
     * Setter for <code>public.security_codes.expired_status</code>.
     */
    public void setExpiredStatus(Boolean value);

    /**
     * Getter for <code>public.security_codes.expired_status</code>.
     */
    @Column(name = "expired_status")
    public Boolean getExpiredStatus();

    /**
     * Setter for <code>public.security_codes.expired_time</code>.
     */
    public void setExpiredTime(Timestamp value);

    /**
     * Getter for <code>public.security_codes.expired_time</code>.
     */
    @Column(name = "expired_time", precision = 6)
    public Timestamp getExpiredTime();

    /**
     * Setter for <code>public.security_codes.user_id</code>.
     */
    public void setUserId(Long value);

    /**
     * Getter for <code>public.security_codes.user_id</code>.
     */
    @Column(name = "user_id", precision = 64)
    public Long getUserId();

    /**
     * Setter for <code>public.security_codes.guid</code>.
     */
    public void setGuid(String value);

    /**
     * Getter for <code>public.security_codes.guid</code>.
     */
    @Column(name = "guid")
    public String getGuid();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface ISecurityCodes
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes from);

    /**
     * Getter for the security code type.
     */
    public String getSecurityCodeType();

    /**
     * Setter for the security code type.
     */
    public void setSecurityCodeType(String securityCodeType);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface ISecurityCodes
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes> E into(E into);
}
