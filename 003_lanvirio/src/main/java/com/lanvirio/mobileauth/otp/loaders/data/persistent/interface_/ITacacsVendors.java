package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Maps the public.tacacs_vendors table. customer_id, id and vendor_name are all non-null, in the
 * schema and in bean validation, so a row missing any of them is rejected. The table keeps
 * customer_id and privilege_id unique as a pair, so a second insert with an existing pair fails in
 * the database.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "tacacs_vendors", schema = "public", uniqueConstraints = @UniqueConstraint(columnNames = {"customer_id", "privilege_id"}))
public interface ITacacsVendors extends Serializable {

    /**
     * Setter for <code>public.tacacs_vendors.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.tacacs_vendors.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.tacacs_vendors.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.tacacs_vendors.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.tacacs_vendors.vendor_name</code>.
     */
    public void setVendorName(String value);

    /**
     * Getter for <code>public.tacacs_vendors.vendor_name</code>.
     */
    @Column(name = "vendor_name", nullable = false)
    @NotNull
    public String getVendorName();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface ITacacsVendors
     */
    public void from(ITacacsVendors from);

    /**
     * Copy data into another Record/POJO implementing the common interface ITacacsVendors
     */
    public <E extends ITacacsVendors> E into(E into);
}
