/*
 * jOOQ record for one customer_scopes row with three slots: id, customer id and a scopes string.
 * from and into copy these to and from any ICustomerScopes.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerScopes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerScopes;

import org.jooq.impl.UpdatableRecordImpl;

/**
 * One row of public.customer_scopes, values held in the column order of JooqCustomerScopes.
 */
public class JooqCustomerScopesRecord extends UpdatableRecordImpl<JooqCustomerScopesRecord> implements ICustomerScopes {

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

    /**
     * The scopes value is a single string. The record stores it as given and does not split, trim
     * or check it.
     */
    @Override
    public void setScopes(String value) {
        set(2, value);
    }

    @Override
    public String getScopes() {
        return (String) get(2);
    }

    @Override
    public void from(ICustomerScopes from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setScopes(from.getScopes());
    }

    /**
     * Returns the exact target passed in, after the target's from has read this record's three
     * values.
     */
    @Override
    public <E extends ICustomerScopes> E into(E into) {
        into.from(this);
        return into;
    }

    public JooqCustomerScopesRecord() {
        super(JooqCustomerScopes.CUSTOMER_SCOPES);
    }
}
