/*
 * Describes the public.stripe_customer table to jOOQ as four typed columns, with STRIPE_CUSTOMER
 * as the shared reference instance. Aliases made by as() or the Name constructor wrap an existing
 * table, while rename() makes a standalone copy. getPrimaryKey and getKeys are left to TableImpl,
 * so only the identity column is reported here.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqStripeCustomerRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Maps rows to JooqStripeCustomerRecord. ID, CUSTOMER_ID and STRIPE_CUSTOMER_ID are declared
 * non-null, and CREATED_DTTM carries a declared default of now().
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqStripeCustomer extends TableImpl<JooqStripeCustomerRecord> {

    // Fixed serialization id for this Serializable table type.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.stripe_customer</code>
     */
    public static final JooqStripeCustomer STRIPE_CUSTOMER = new JooqStripeCustomer();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqStripeCustomerRecord> getRecordType() {
        // Record class used for rows fetched through this table or its aliases.
        return JooqStripeCustomerRecord.class;
    }

    /**
     * The column <code>public.stripe_customer.id</code>.
     */
    public final TableField<JooqStripeCustomerRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.stripe_customer.customer_id</code>.
     */
    public final TableField<JooqStripeCustomerRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.stripe_customer.stripe_customer_id</code>.
     */
    public final TableField<JooqStripeCustomerRecord, String> STRIPE_CUSTOMER_ID = createField(DSL.name("stripe_customer_id"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.stripe_customer.created_dttm</code>.
     */
    public final TableField<JooqStripeCustomerRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    private JooqStripeCustomer(Name alias, Table<JooqStripeCustomerRecord> aliased) {
        // Supplies null parameters because this table takes none.
        this(alias, aliased, null);
    }

    private JooqStripeCustomer(Name alias, Table<JooqStripeCustomerRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; getSchema supplies the public schema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.stripe_customer</code> table reference
     */
    public JooqStripeCustomer(Name alias) {
        // Wraps the shared STRIPE_CUSTOMER, so the alias always targets the base table.
        this(alias, STRIPE_CUSTOMER);
    }

    /**
     * Create a <code>public.stripe_customer</code> table reference
     */
    public JooqStripeCustomer() {
        // Builds STRIPE_CUSTOMER during class initialisation; further calls create separate
        // references.
        this(DSL.name("stripe_customer"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqStripeCustomerRecord, Long> getIdentity() {
        // Unchecked narrowing to a Long identity, matching the ID column declared identity(true).
        return (Identity<JooqStripeCustomerRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqStripeCustomer as(Name alias) {
        // Wraps this exact object, so aliasing an alias nests it.
        return new JooqStripeCustomer(alias, this);
    }

    @Override
    public JooqStripeCustomer rename(Name name) {
        // Null aliased yields a standalone table under the new name.
        return new JooqStripeCustomer(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, Timestamp> fieldsRow() {
        // Raw cast to Row4<Long, Long, String, Timestamp>, which must keep matching the order ID,
        // CUSTOMER_ID, STRIPE_CUSTOMER_ID, CREATED_DTTM.
        return (Row4) super.fieldsRow();
    }
}
