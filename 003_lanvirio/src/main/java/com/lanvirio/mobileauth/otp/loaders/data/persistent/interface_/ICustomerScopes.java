package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * public.customer_scopes entity.
 */
@Entity
@Table(schema = "public", name = "customer_scopes")
public interface ICustomerScopes extends Serializable {

    /**
     * Setter for <code>public.customer_scopes.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.customer_scopes.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.customer_scopes.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.customer_scopes.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.customer_scopes.scopes</code>.
     */
    public void setScopes(String value);

    /**
     * Getter for <code>public.customer_scopes.scopes</code>.
     */
    @Column(name = "scopes")
    public String getScopes();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ICustomerScopes
     */
    public void from(ICustomerScopes from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ICustomerScopes
     */
    public <E extends ICustomerScopes> E into(E into);
}
