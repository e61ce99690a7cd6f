/*
 * Describes the customer_options table of the public schema to jOOQ: an identity id plus
 * customer_id, an option name and an optional value. The static CUSTOMER_OPTIONS instance serves
 * as the base table, and as() or the Name constructor produce aliases of it. The primary key is
 * the pair (customer_id, customer_option_name) rather than id, so each customer holds at most one
 * value per option name, and fieldsRow() exposes the four columns as a typed Row4.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerOptionsRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerOptions extends TableImpl<JooqCustomerOptionsRecord> {

    private static final long serialVersionUID = 1L;
    // Shared unaliased instance, which the alias constructor and the key methods refer to.
    public static final JooqCustomerOptions CUSTOMER_OPTIONS = new JooqCustomerOptions();

    @Override
    public Class<JooqCustomerOptionsRecord> getRecordType() {
        return JooqCustomerOptionsRecord.class;
    }

    // Filled by the database as an identity on insert, although it is not part of the primary key.
    public final TableField<JooqCustomerOptionsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqCustomerOptionsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerOptionsRecord, String> CUSTOMER_OPTION_NAME = createField(DSL.name("customer_option_name"), SQLDataType.VARCHAR.nullable(false), this, "");
    // The option value is the only nullable column, so an option can exist with no value.
    public final TableField<JooqCustomerOptionsRecord, String> CUSTOMER_OPTION_VALUE = createField(DSL.name("customer_option_value"), SQLDataType.VARCHAR, this, "");

    private JooqCustomerOptions(Name alias, Table<JooqCustomerOptionsRecord> aliased) {
        this(alias, aliased, null);
    }

    // Passes a null schema; getSchema() supplies the public schema instead.
    private JooqCustomerOptions(Name alias, Table<JooqCustomerOptionsRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerOptions(Name alias) {
        this(alias, CUSTOMER_OPTIONS);
    }

    public JooqCustomerOptions() {
        this(DSL.name("customer_options"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerOptionsRecord, Long> getIdentity() {
        // Narrows the identity found from the ID column to a Long-typed identity.
        return (Identity<JooqCustomerOptionsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerOptionsRecord> getPrimaryKey() {
        // Composite key built on the static instance's fields: inserting customer 5 with option
        // name "x" twice violates customer_options_pkey, even though each row gets a different id.
        return Internal.createUniqueKey(CUSTOMER_OPTIONS, DSL.name("customer_options_pkey"), new TableField[] { CUSTOMER_OPTIONS.CUSTOMER_ID, CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME }, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerOptionsRecord>> getKeys() {
        // Lists only the composite primary key, built again on each call.
        return Arrays.<UniqueKey<JooqCustomerOptionsRecord>>asList(Internal.createUniqueKey(CUSTOMER_OPTIONS, DSL.name("customer_options_pkey"), new TableField[] { CUSTOMER_OPTIONS.CUSTOMER_ID, CUSTOMER_OPTIONS.CUSTOMER_OPTION_NAME }, true));
    }

    @Override
    public JooqCustomerOptions as(Name alias) {
        return new JooqCustomerOptions(alias, this);
    }

    @Override
    public JooqCustomerOptions rename(Name name) {
        return new JooqCustomerOptions(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // Row values are typed in declaration order as (id, customer_id, customer_option_name,
        // customer_option_value).
        return (Row4) super.fieldsRow();
    }
}
