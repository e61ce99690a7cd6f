/*
 * Models the payment_plans table for jOOQ: a shared static instance, PAYMENT_PLANS, holds one
 * typed TableField per column, and query code builds SQL from those fields rather than from string
 * column names. Every constructor funnels into the private three-argument one, which hands the
 * name, the aliased table and the parameters to TableImpl, and each new instance builds its own
 * column fields as it is initialised. as() and the Name constructor produce aliased references
 * that point back at a base table, while rename() produces an unaliased one. getSchema,
 * getIdentity and getUniqueKeys report the schema, the ID identity column and the unique plan_name
 * key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPaymentPlansRecord;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Table descriptor whose columns map NUMERIC to BigDecimal, BIGINT to Long and BOOLEAN to Boolean.
 * Columns without nullable(false) may hold SQL NULL, and the defaultValue clauses record
 * database-side defaults of false or 0. Warnings are suppressed because the class relies on raw
 * arrays and unchecked casts, such as the ones in getUniqueKeys and getIdentity.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPaymentPlans extends TableImpl<JooqPaymentPlansRecord> {

    // Serialization version identifier for instances of this table class.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>payment_plans</code>
     */
    public static final JooqPaymentPlans PAYMENT_PLANS = new JooqPaymentPlans();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqPaymentPlansRecord> getRecordType() {
        // jOOQ uses this class when it creates records for rows fetched from or stored into this
        // table.
        return JooqPaymentPlansRecord.class;
    }

    /**
     * The column <code>payment_plans.id</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>payment_plans.plan_name</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> PLAN_NAME = createField(DSL.name("plan_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>payment_plans.plan_description</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> PLAN_DESCRIPTION = createField(DSL.name("plan_description"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>payment_plans.product_price</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> PRODUCT_PRICE = createField(DSL.name("product_price"), SQLDataType.NUMERIC.nullable(false), this, "");

    /**
     * The column <code>payment_plans.support_price_per_hr</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> SUPPORT_PRICE_PER_HR = createField(DSL.name("support_price_per_hr"), SQLDataType.NUMERIC.nullable(false), this, "");

    /**
     * The column <code>payment_plans.has_download</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> HAS_DOWNLOAD = createField(DSL.name("has_download"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.plugin_type</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> PLUGIN_TYPE = createField(DSL.name("plugin_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.plan_features</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> PLAN_FEATURES = createField(DSL.name("plan_features"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.support_charges_per_year</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> SUPPORT_CHARGES_PER_YEAR = createField(DSL.name("support_charges_per_year"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>payment_plans.price_per_user_per_yr</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> PRICE_PER_USER_PER_YR = createField(DSL.name("price_per_user_per_yr"), SQLDataType.NUMERIC.nullable(false).defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");

    /**
     * The column <code>payment_plans.is_userprice_applicable</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> IS_USERPRICE_APPLICABLE = createField(DSL.name("is_userprice_applicable"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.multisite_support_charge</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> MULTISITE_SUPPORT_CHARGE = createField(DSL.name("multisite_support_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");

    /**
     * The column <code>payment_plans.telephony_credits_price</code>.
     */
    public final TableField<JooqPaymentPlansRecord, BigDecimal> TELEPHONY_CREDITS_PRICE = createField(DSL.name("telephony_credits_price"), SQLDataType.NUMERIC.nullable(false).defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");

    /**
     * The column <code>payment_plans.plugin_file_name</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> PLUGIN_FILE_NAME = createField(DSL.name("plugin_file_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.check_transaction</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> CHECK_TRANSACTION = createField(DSL.name("check_transaction"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.multisite_plugin_file_name</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> MULTISITE_PLUGIN_FILE_NAME = createField(DSL.name("multisite_plugin_file_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.is_upgrade_plan</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> IS_UPGRADE_PLAN = createField(DSL.name("is_upgrade_plan"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.actual_license_type</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> ACTUAL_LICENSE_TYPE = createField(DSL.name("actual_license_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.ismultisiteplan</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> ISMULTISITEPLAN = createField(DSL.name("ismultisiteplan"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.guide_lines</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> GUIDE_LINES = createField(DSL.name("guide_lines"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.stripe_plan_id</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> STRIPE_PLAN_ID = createField(DSL.name("stripe_plan_id"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.stripe_invoice_due_days</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Long> STRIPE_INVOICE_DUE_DAYS = createField(DSL.name("stripe_invoice_due_days"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>payment_plans.is_addon_supported</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> IS_ADDON_SUPPORTED = createField(DSL.name("is_addon_supported"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.supported_addons_list</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> SUPPORTED_ADDONS_LIST = createField(DSL.name("supported_addons_list"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.is_multiple_idp_plan</code>.
     */
    public final TableField<JooqPaymentPlansRecord, Boolean> IS_MULTIPLE_IDP_PLAN = createField(DSL.name("is_multiple_idp_plan"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>payment_plans.renewal_plan_name</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> RENEWAL_PLAN_NAME = createField(DSL.name("renewal_plan_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>payment_plans.stripe_product_id</code>.
     */
    public final TableField<JooqPaymentPlansRecord, String> STRIPE_PRODUCT_ID = createField("stripe_product_id", SQLDataType.VARCHAR, this, "");

    // Two-argument form used by the public constructors and by as(); it passes no table-valued
    // function parameters.
    private JooqPaymentPlans(Name alias, Table<JooqPaymentPlansRecord> aliased) {
        this(alias, aliased, null);
    }

    // Every instance is built here. The schema argument is null because the schema comes from the
    // getSchema override instead, and the table gets an empty comment and plain-table options.
    private JooqPaymentPlans(Name alias, Table<JooqPaymentPlansRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>payment_plans</code> table reference
     */
    public JooqPaymentPlans(Name alias) {
        // Aliases the static reference table, so new JooqPaymentPlans(DSL.name("p")) passes
        // through (p, PAYMENT_PLANS, null) and yields payment_plans aliased as p, with aliased()
        // returning true.
        this(alias, PAYMENT_PLANS);
    }

    /**
     * Create a <code>payment_plans</code> table reference
     */
    public JooqPaymentPlans() {
        // Plain, unaliased reference: the aliased table is null, so aliased() is false and
        // getSchema reports PUBLIC. The static PAYMENT_PLANS is created through this constructor.
        this(DSL.name("payment_plans"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference returns no schema, so it is referred to only by its alias; the base
        // reference returns PUBLIC, tying its name to that schema.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqPaymentPlansRecord, Long> getIdentity() {
        // Narrows the superclass result with an unchecked cast to a Long identity, matching ID,
        // the column declared BIGINT with identity(true).
        return (Identity<JooqPaymentPlansRecord, Long>) super.getIdentity();
    }

    @Override
    public List<UniqueKey<JooqPaymentPlansRecord>> getUniqueKeys() {
        // Builds a new list on every call. It holds one key, payment_plans_plan_name_key, over
        // PLAN_NAME and flagged as enforced. The key is built from the static PAYMENT_PLANS and
        // its PLAN_NAME field, not from this, so aliases and renamed copies report the base
        // table's column.
        return Arrays.asList(
              Internal.createUniqueKey(PAYMENT_PLANS, DSL.name("payment_plans_plan_name_key"), new TableField[] { PAYMENT_PLANS.PLAN_NAME }, true)
        );
    }

    @Override
    public JooqPaymentPlans as(Name alias) {
        // Wraps this instance rather than the static one, so aliasing an alias nests. For example,
        // PAYMENT_PLANS.as(name("a")).as(name("b")) aliases the a-reference as b.
        return new JooqPaymentPlans(alias, this);
    }

    @Override
    public JooqPaymentPlans rename(Name name) {
        // Builds a fresh unaliased reference with the same columns under the new name. Because the
        // aliased table is null, any alias on this instance is dropped and getSchema returns
        // PUBLIC.
        return new JooqPaymentPlans(name, null);
    }
}
