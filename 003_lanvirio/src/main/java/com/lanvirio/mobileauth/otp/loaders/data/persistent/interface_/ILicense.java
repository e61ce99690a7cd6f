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
 * Maps public.license. license_id is IDENTITY-generated and declared unique as license_pkey, so
 * new rows leave it null. license_type and description are nullable, and license_type has no
 * uniqueness rule. Looking a license up by type can therefore return more than one row.
 */
@Entity
@Table(schema = "public", name = "license", uniqueConstraints = @UniqueConstraint(columnNames = "license_id", name = "license_pkey"))
public interface ILicense extends Serializable
{

    /**
     * Setter for <code>public.license.license_id</code>.
     */
    public void setLicenseId(Long value);

    /**
     * Getter for <code>public.license.license_id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "license_id", nullable = false, precision = 64)
    public Long getLicenseId();

    /**
     * Setter for <code>public.license.license_type</code>.
     */
    public void setLicenseType(String value);

    /**
     * Getter for <code>public.license.license_type</code>.
     */
    @Column(name = "license_type")
    public String getLicenseType();

    /**
     * Setter for <code>public.license.description</code>.
     */
    public void setDescription(String value);

    /**
     * Getter for <code>public.license.description</code>.
     */
    @Column(name = "description")
    public String getDescription();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ILicense
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicense from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ILicense
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILicense> E into(E into);
}
