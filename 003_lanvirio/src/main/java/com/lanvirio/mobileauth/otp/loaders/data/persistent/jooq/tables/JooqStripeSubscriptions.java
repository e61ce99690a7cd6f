/*
 * Describes the public.stripe_subscriptions table to jOOQ as ten typed columns, with
 * STRIPE_SUBSCRIPTIONS as the shared reference. The public Name constructor and as() return alias
 * wrappers, and rename() returns an independent table under a new name. Every instance creates its
 * own column objects with createField bound to itself. getIdentity reports ID as the identity,
 * while primary key and key lookups are left to TableImpl. fieldsRow exposes the columns typed in
 * declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqStripeSubscriptionsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Maps rows to JooqStripeSubscriptionsRecord. ID and CUSTOMER_ID are the only columns declared
 * non-null. ACTIVE_USERS_IN_THIS_PERIOD is declared with default 0, IS_ACTIVE with default true,
 * and both timestamp columns with default now(). The payment plan and subscription id columns are
 * declared without defaults or nullable(false).
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqStripeSubscriptions extends TableImpl<JooqStripeSubscriptionsRecord> {

    // Fixed serialization id for this Serializable table type; keep it unchanged so serialized
    // instances stay readable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.stripe_subscriptions</code>
     */
    public static final JooqStripeSubscriptions STRIPE_SUBSCRIPTIONS = new JooqStripeSubscriptions();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqStripeSubscriptionsRecord> getRecordType() {
        // Record class jOOQ creates for each row read through this table or an alias of it.
        return JooqStripeSubscriptionsRecord.class;
    }

    /**
     * The column <code>public.stripe_subscriptions.id</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.stripe_subscriptions.customer_id</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.stripe_subscriptions.payment_plan</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, String> PAYMENT_PLAN = createField(DSL.name("payment_plan"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.stripe_subscriptions.payment_plan_desc</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, String> PAYMENT_PLAN_DESC = createField(DSL.name("payment_plan_desc"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.stripe_subscriptions.subscription_id</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, String> SUBSCRIPTION_ID = createField(DSL.name("subscription_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.stripe_subscriptions.subscription_item_id</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, String> SUBSCRIPTION_ITEM_ID = createField(DSL.name("subscription_item_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.stripe_subscriptions.active_users_in_this_period</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Long> ACTIVE_USERS_IN_THIS_PERIOD = createField(DSL.name("active_users_in_this_period"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>public.stripe_subscriptions.is_active</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Boolean> IS_ACTIVE = createField(DSL.name("is_active"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.stripe_subscriptions.created_dttm</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Timestamp> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.stripe_subscriptions.last_updated_dttm</code>.
     */
    public final TableField<JooqStripeSubscriptionsRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    // No-parameter form; aliased is the wrapped table, or null when building a plain table.
    private JooqStripeSubscriptions(Name alias, Table<JooqStripeSubscriptionsRecord> aliased) {
        // Forwards null parameters because this table takes no arguments.
        this(alias, aliased, null);
    }

    private JooqStripeSubscriptions(Name alias, Table<JooqStripeSubscriptionsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; the getSchema override reports the public schema instead.
        // The table comment is empty.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.stripe_subscriptions</code> table reference
     */
    public JooqStripeSubscriptions(Name alias) {
        // Wraps the shared STRIPE_SUBSCRIPTIONS rather than another alias, so the result always
        // aliases the base table directly.
        this(alias, STRIPE_SUBSCRIPTIONS);
    }

    /**
     * Create a <code>public.stripe_subscriptions</code> table reference
     */
    public JooqStripeSubscriptions() {
        // Creates STRIPE_SUBSCRIPTIONS at class initialisation; every other call makes a separate
        // base reference with the same name.
        this(DSL.name("stripe_subscriptions"), null);
    }

    @Override
    public Schema getSchema() {
        // Base table, aliases and renamed copies all report the public schema.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqStripeSubscriptionsRecord, Long> getIdentity() {
        // Unchecked cast narrowing the identity to a Long key, in line with ID being declared
        // identity(true).
        return (Identity<JooqStripeSubscriptionsRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqStripeSubscriptions as(Name alias) {
        // Passes this as the wrapped table, so an alias of an alias keeps both layers.
        return new JooqStripeSubscriptions(alias, this);
    }

    @Override
    public JooqStripeSubscriptions rename(Name name) {
        // A null aliased table means the result is a fresh, unlinked table under the given name.
        return new JooqStripeSubscriptions(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, String, String, String, Long, Boolean, Timestamp, Timestamp> fieldsRow() {
        // Raw cast whose type arguments follow column declaration order. Positions 3 to 6 are the
        // four String plan and subscription columns, the seventh, Long, is
        // ACTIVE_USERS_IN_THIS_PERIOD, and the eighth, Boolean, is IS_ACTIVE. Column changes must
        // be mirrored here, since the cast cannot detect a mismatch.
        return (Row10) super.fieldsRow();
    }
}
