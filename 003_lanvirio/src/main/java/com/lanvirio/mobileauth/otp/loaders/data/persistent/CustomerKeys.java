/*
 * Stores one key for a customer as a key-type string and a key-value string, mapped by JPA to
 * public.customer_keys with a database-generated id. Because @Id is on the getter, property access
 * applies, so the getters and setters carry the persistent state. from() and into() copy all four
 * properties between ICustomerKeys implementations, while toString() leaves the key value out.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerKeys;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

@Entity
@Table(name = "customer_keys", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "customer_keys_pkey", columnNames = "id")
})
public class CustomerKeys implements ICustomerKeys {

    private static final long serialVersionUID = 1L;

    private Long   id;
    private Long   customerId;
    private String keyType;
    private String keyValue;

    public CustomerKeys() {}

    public CustomerKeys(ICustomerKeys value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.keyType = value.getKeyType();
        this.keyValue = value.getKeyValue();
    }

    public CustomerKeys(
        Long   id,
        Long   customerId,
        String keyType,
        String keyValue
    ) {
        this.id = id;
        this.customerId = customerId;
        this.keyType = keyType;
        this.keyValue = keyValue;
    }

    // IDENTITY lets the database assign the id on insert, so a new CustomerKeys has a null id
    // until it has been persisted and flushed.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Unlike the other entities, customer_id here has no nullable = false and no @NotNull, so a
    // key row without a customer is accepted.
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "key_type")
    public String getKeyType() {
        return this.keyType;
    }

    @Override
    public void setKeyType(String keyType) {
        this.keyType = keyType;
    }

    @Override
    @Column(name = "key_value")
    public String getKeyValue() {
        return this.keyValue;
    }

    @Override
    public void setKeyValue(String keyValue) {
        this.keyValue = keyValue;
    }

    // keyValue is never appended, so logging an instance with id 3, customerId 12 and no type
    // shows only "CustomerKeys (3, 12, null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerKeys (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(keyType);

        sb.append(")");
        return sb.toString();
    }

    // Copies keyValue along with the other three properties, so the value moves to the target even
    // though toString() does not show it.
    @Override
    public void from(ICustomerKeys from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setKeyType(from.getKeyType());
        setKeyValue(from.getKeyValue());
    }

    @Override
    public <E extends ICustomerKeys> E into(E into) {
        into.from(this);
        return into;
    }
}
