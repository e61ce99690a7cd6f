/*
 * Maps a row of public.bigcommerce_customer_group_mapping, which links a customer id and a store
 * hash to a customer group id and a customer group name. Every column except the generated id is
 * required, and both strings are length-limited. JPA accesses the row through the annotated
 * getters and setters. The copy constructor, from and into copy all five fields between
 * IBigcommerceCustomerGroupMapping implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBigcommerceCustomerGroupMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "bigcommerce_customer_group_mapping",
        schema = "public"
)
public class BigcommerceCustomerGroupMapping implements IBigcommerceCustomerGroupMapping {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the database assigns the IDENTITY key on insert.
     */
    private Long    id;
    private Long    customerId;
    private String  storeHash;
    /**
     * Declared as Integer, so group ids are limited to the 32-bit range, at most 2147483647.
     */
    private Integer customerGroupId;
    private String  customerGroupName;

    public BigcommerceCustomerGroupMapping() {}

    /**
     * Copies all five fields directly from value, without the setters. A null value throws
     * NullPointerException.
     */
    public BigcommerceCustomerGroupMapping(IBigcommerceCustomerGroupMapping value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.storeHash = value.getStoreHash();
        this.customerGroupId = value.getCustomerGroupId();
        this.customerGroupName = value.getCustomerGroupName();
    }

    public BigcommerceCustomerGroupMapping(
        Long    id,
        Long    customerId,
        String  storeHash,
        Integer customerGroupId,
        String  customerGroupName
    ) {
        this.id = id;
        this.customerId = customerId;
        this.storeHash = storeHash;
        this.customerGroupId = customerGroupId;
        this.customerGroupName = customerGroupName;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Bean Validation checks both that the hash is non-null and that it has at most 64 characters.
     * For example, a 65-character hash fails validation, and the column is declared with the same
     * length.
     */
    @NotNull
    @Size(max = 64)
    @Column(name = "store_hash", nullable = false, length = 64)
    @Override
    public String getStoreHash() {
        return this.storeHash;
    }

    @Override
    public void setStoreHash(String storeHash) {
        this.storeHash = storeHash;
    }

    /**
     * Bean Validation rejects a null group id at validation time, which matches the NOT NULL
     * column.
     */
    @NotNull
    @Column(name = "customer_group_id", nullable = false, precision = 32)
    @Override
    public Integer getCustomerGroupId() {
        return this.customerGroupId;
    }

    @Override
    public void setCustomerGroupId(Integer customerGroupId) {
        this.customerGroupId = customerGroupId;
    }

    /**
     * The group name is required and limited to 255 characters, with the same limit on the column.
     */
    @NotNull
    @Size(max = 255)
    @Column(name = "customer_group_name", nullable = false, length = 255)
    @Override
    public String getCustomerGroupName() {
        return this.customerGroupName;
    }

    @Override
    public void setCustomerGroupName(String customerGroupName) {
        this.customerGroupName = customerGroupName;
    }

    /**
     * Prints all five fields in declaration order, e.g. BigcommerceCustomerGroupMapping (3, 42,
     * abc, 5, Retail).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BigcommerceCustomerGroupMapping (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(storeHash);
        sb.append(", ").append(customerGroupId);
        sb.append(", ").append(customerGroupName);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all five fields through the setters, id included.
     */
    @Override
    public void from(IBigcommerceCustomerGroupMapping from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setStoreHash(from.getStoreHash());
        setCustomerGroupId(from.getCustomerGroupId());
        setCustomerGroupName(from.getCustomerGroupName());
    }

    /**
     * Calls into.from(this) and returns the same target, so a copy can be made in one expression.
     */
    @Override
    public <E extends IBigcommerceCustomerGroupMapping> E into(E into) {
        into.from(this);
        return into;
    }
}
