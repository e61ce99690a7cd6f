package com.lanvirio.licensingfilter.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Common contract for the plain entity and the jOOQ record mapped to public.customer_keys, so
 * either can fill the other through from and into. Each implementing getter repeats the mapping
 * annotations. The id is the primary key and is assigned by the database. Serializable, so
 * implementations can be serialized as well.
 */
@Entity
@Table(
    name = "customer_keys",
    schema = "public"
)
public interface ICustomerKeys extends Serializable {

    /**
     * Setter for <code>public.customer_keys.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.customer_keys.id</code>.
     */
    @Id
    @Column(name = "id", nullable = false, precision = 64)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    public Long getId();

    /**
     * Setter for <code>public.customer_keys.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.customer_keys.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.customer_keys.key_type</code>.
     */
    public void setKeyType(String value);

    /**
     * Getter for <code>public.customer_keys.key_type</code>.
     */
    @Column(name = "key_type")
    public String getKeyType();

    /**
     * Setter for <code>public.customer_keys.key_value</code>.
     */
    public void setKeyValue(String value);

    /**
     * Getter for <code>public.customer_keys.key_value</code>.
     */
    @Column(name = "key_value")
    public String getKeyValue();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerKeys
     */
    public void from(ICustomerKeys from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerKeys
     */
    public <E extends ICustomerKeys> E into(E into);
}
