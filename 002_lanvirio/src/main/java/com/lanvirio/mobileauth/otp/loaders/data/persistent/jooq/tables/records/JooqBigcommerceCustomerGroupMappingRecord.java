/*
 * jOOQ record for one bigcommerce_customer_group_mapping row, holding five values in slots 0 to 4
 * in the column order of JooqBigcommerceCustomerGroupMapping. from and into copy those five values
 * to or from any IBigcommerceCustomerGroupMapping.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBigcommerceCustomerGroupMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqBigcommerceCustomerGroupMapping;

import org.jooq.impl.UpdatableRecordImpl;

/**
 * One row of public.bigcommerce_customer_group_mapping, values held in the column order of JooqBigcommerceCustomerGroupMapping.
 */
public class JooqBigcommerceCustomerGroupMappingRecord extends UpdatableRecordImpl<JooqBigcommerceCustomerGroupMappingRecord> implements IBigcommerceCustomerGroupMapping {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setStoreHash(String value) {
        set(2, value);
    }

    @Override
    public String getStoreHash() {
        return (String) get(2);
    }

    /**
     * This slot is an Integer, unlike the Long id and customer id. The getter's cast fails if slot
     * 3 ever holds a Long.
     */
    @Override
    public void setCustomerGroupId(Integer value) {
        set(3, value);
    }

    @Override
    public Integer getCustomerGroupId() {
        return (Integer) get(3);
    }

    @Override
    public void setCustomerGroupName(String value) {
        set(4, value);
    }

    @Override
    public String getCustomerGroupName() {
        return (String) get(4);
    }

    /**
     * Also copies id, so filling a fresh record from a bean that carries an id gives the record
     * that same key value.
     */
    @Override
    public void from(IBigcommerceCustomerGroupMapping from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setStoreHash(from.getStoreHash());
        setCustomerGroupId(from.getCustomerGroupId());
        setCustomerGroupName(from.getCustomerGroupName());
    }

    @Override
    public <E extends IBigcommerceCustomerGroupMapping> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * The table passed to the base class supplies the field list that slots 0 to 4 index into.
     */
    public JooqBigcommerceCustomerGroupMappingRecord() {
        super(JooqBigcommerceCustomerGroupMapping.BIGCOMMERCE_CUSTOMER_GROUP_MAPPING);
    }
}
