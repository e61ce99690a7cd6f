/*
 * Describes the tacacs_vendors table of the PUBLIC schema for jOOQ queries: three non-null columns
 * (customer_id, an identity id and vendor_name) and a primary key taken from Keys. Queries use the
 * shared TACACS_VENDORS instance or an alias built from it. Every constructor path ends in the
 * four-argument one, which registers the columns with the base class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTacacsVendorsRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqTacacsVendors extends TableImpl<JooqTacacsVendorsRecord> {
    private static final long serialVersionUID = 1L;
    // Shared unaliased instance; the public alias constructor passes it as the aliased table, so
    // every alias made that way points back at tacacs_vendors.
    public static final JooqTacacsVendors TACACS_VENDORS = new JooqTacacsVendors();

    public Class<JooqTacacsVendorsRecord> getRecordType() {
        return JooqTacacsVendorsRecord.class;
    }

    public final TableField<JooqTacacsVendorsRecord, Long> CUSTOMER_ID;
    public final TableField<JooqTacacsVendorsRecord, Long> ID;
    public final TableField<JooqTacacsVendorsRecord, String> VENDOR_NAME;

    public JooqTacacsVendors() {
        // A null aliased table makes this instance stand for the real table rather than an alias
        // of one.
        this("tacacs_vendors", (Table)null);
    }

    public JooqTacacsVendors(String alias) {
        this(alias, TACACS_VENDORS);
    }

    private JooqTacacsVendors(String alias, Table<JooqTacacsVendorsRecord> aliased) {
        this(alias, aliased, (Field[])null);
    }

    private JooqTacacsVendors(String alias, Table<JooqTacacsVendorsRecord> aliased, Field<?>[] parameters) {
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
        this.CUSTOMER_ID = this.createField("customer_id", SQLDataType.BIGINT.nullable(false), this, "");
        // Only id carries the identity flag, and getIdentity hands back whatever the base class
        // reports for it.
        this.ID = this.createField("id", SQLDataType.BIGINT.nullable(false).identity(true), this, "");
        this.VENDOR_NAME = this.createField("vendor_name", SQLDataType.VARCHAR.nullable(false), this, "");
    }

    public Identity<JooqTacacsVendorsRecord, Long> getIdentity() {
        return (Identity<JooqTacacsVendorsRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqTacacsVendorsRecord> getPrimaryKey() {
        return Keys.TACACS_VENDORS_PKEY;
    }

    public List<UniqueKey<JooqTacacsVendorsRecord>> getKeys() {
        return Arrays.asList(new UniqueKey[]{Keys.TACACS_VENDORS_PKEY});
    }

    public JooqTacacsVendors as(String alias) {
        // Passes this instance as the aliased table, so an alias records what it was made from.
        return new JooqTacacsVendors(alias, this);
    }

    public JooqTacacsVendors rename(String name) {
        // Unlike as, passes no aliased table, so the result is a standalone table under the new
        // name with the same three columns.
        return new JooqTacacsVendors(name, (Table)null);
    }
}
