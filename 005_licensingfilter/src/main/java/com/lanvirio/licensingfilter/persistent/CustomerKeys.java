/*
 * Plain mutable holder for one customer_keys row (id, customer id, key type, key value), mapped to
 * public.customer_keys by JPA annotations placed on its getters. It implements ICustomerKeys, so
 * values move between it and the jOOQ record class through from and into, in either direction.
 */
package com.lanvirio.licensingfilter.persistent;

import com.lanvirio.licensingfilter.persistent.interface_.ICustomerKeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

@Entity
@Table(
    name = "customer_keys",
    schema = "public"
)
public class CustomerKeys implements ICustomerKeys {

    private static final long          serialVersionUID = 1L;

    private Long       id;
    private Long       customerId;
    private String     keyType;
    private String     keyValue;

    public CustomerKeys() {}

    /**
     * Copies all four values through the argument's getters; a null argument throws
     * NullPointerException on the first call.
     */
    public CustomerKeys(ICustomerKeys value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.keyType = value.getKeyType();
        this.keyValue = value.getKeyValue();
    }

    public CustomerKeys(
        Long id,
        Long customerId,
        String keyType,
        String keyValue
    ) {
        this.id = id;
        this.customerId = customerId;
        this.keyType = keyType;
        this.keyValue = keyValue;
    }

    @Id
    @Column(name = "id", nullable = false, precision = 64)
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "key_type")
    @Override
    public String getKeyType() {
        return this.keyType;
    }

    @Override
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    @Column(name = "key_value")
    @Override
    public String getKeyValue() {
        return this.keyValue;
    }

    @Override
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    @Override
    public String toString() {
        // Values appear in field order and nulls print as "null", e.g. id 1, customer 42 gives
        // "CustomerKeys (1, 42, null, null)" when both keys are unset.
        StringBuilder sb = new StringBuilder("CustomerKeys (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(keyType);
        sb.append(", ").append(keyValue);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(ICustomerKeys from) {
        // Every field is overwritten, id included, so a source with a null id clears this object's
        // id.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setKeyType(from.getKeyType());
        setKeyValue(from.getKeyValue());
    }

    @Override
    public <E extends ICustomerKeys> E into(E into) {
        // The target pulls the values from this object, and the same target is returned so a
        // caller can write new CustomerKeys() inline.
        into.from(this);
        return into;
    }
}
