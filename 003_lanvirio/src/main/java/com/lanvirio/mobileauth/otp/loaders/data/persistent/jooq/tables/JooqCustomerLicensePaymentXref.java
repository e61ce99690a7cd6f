/*
 * Describes the customer_license_payment_xref table of the public schema to jOOQ, with one typed
 * column field per column, so queries can name columns and fetched rows map to
 * JooqCustomerLicensePaymentXrefRecord. The static CUSTOMER_LICENSE_PAYMENT_XREF instance is the
 * usual entry point, and as() or the Name constructor derive aliased copies of it. Each instance
 * owns its own column fields, bound to that instance, so an alias qualifies its columns with the
 * alias name. The identity and the single primary key are both on the id column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicensePaymentXrefRecord;

import java.math.BigDecimal;
import java.sql.Timestamp;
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
 * Each instance stands for one reference to the table in a query; column fields are instance
 * members rather than static ones, which is what lets two aliases of the table be joined without
 * their columns clashing.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerLicensePaymentXref extends TableImpl<JooqCustomerLicensePaymentXrefRecord> {

    private static final long serialVersionUID = 1L;
    // Shared unaliased instance named customer_license_payment_xref; the Name constructor and the
    // key methods below read it, so it is fully built during class initialization before any alias
    // is made.
    public static final JooqCustomerLicensePaymentXref CUSTOMER_LICENSE_PAYMENT_XREF = new JooqCustomerLicensePaymentXref();

    // jOOQ uses this class to create a record object for each fetched row of this table.
    @Override
    public Class<JooqCustomerLicensePaymentXrefRecord> getRecordType() {
        return JooqCustomerLicensePaymentXrefRecord.class;
    }

    // Marked as an identity, so the database fills the value on insert and getIdentity() below can
    // find this column.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    // The payment, license and customer ids are required BIGINT columns; this class declares no
    // foreign keys for them.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> PAYMENT_ID = createField(DSL.name("payment_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> CUSTOMER_LICENSE_ID = createField(DSL.name("customer_license_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    // VARCHAR with no length, so jOOQ applies no size limit of its own.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR.nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"), SQLDataType.VARCHAR.nullable(false), this, "");
    // TIMESTAMP(6) keeps six fractional digits of seconds (microseconds); all three timestamp
    // columns are required.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Timestamp> PAYMENT_TIMESTAMP = createField(DSL.name("payment_timestamp"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Timestamp> LICENSE_PURCHASE_DATE = createField(DSL.name("license_purchase_date"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Timestamp> LICENSE_EXPIRY_DATE = createField(DSL.name("license_expiry_date"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");
    // The usage counts have neither a NOT NULL rule nor a default, so readers of these fields must
    // expect null.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> NO_OF_SMS = createField(DSL.name("no_of_sms"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> NO_OF_EMAIL = createField(DSL.name("no_of_email"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> NO_OF_IVR = createField(DSL.name("no_of_ivr"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> NO_OF_USERS = createField(DSL.name("no_of_users"), SQLDataType.BIGINT, this, "");
    // The declared default is the SQL expression false, which applies when an insert leaves the
    // column out.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Boolean> IS_MULTISITE_PLAN_REQUESTED = createField(DSL.name("is_multisite_plan_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Integer> NO_OF_INSTANCES = createField(DSL.name("no_of_instances"), SQLDataType.INTEGER, this, "");
    // Counts of SPs and subsites default to 0 rather than null when an insert leaves them out.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Integer> NO_OF_SP = createField(DSL.name("no_of_sp"), SQLDataType.INTEGER.defaultValue(DSL.field("0", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Integer> NO_OF_SUBSITES = createField(DSL.name("no_of_subsites"), SQLDataType.INTEGER.defaultValue(DSL.field("0", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Integer> TIME_IN_MONTHS = createField(DSL.name("time_in_months"), SQLDataType.INTEGER, this, "");
    // NUMERIC without precision or scale maps to BigDecimal and keeps whatever scale the database
    // returns; the amount is required.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> AMOUNT = createField(DSL.name("amount"), SQLDataType.NUMERIC.nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> INVOICE_NUMBER = createField(DSL.name("invoice_number"), SQLDataType.VARCHAR.nullable(false), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> PAYMENT_PLAN = createField(DSL.name("payment_plan"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> PAYMENT_PLAN_DESC = createField(DSL.name("payment_plan_desc"), SQLDataType.VARCHAR, this, "");
    // Transaction costs are whole numbers (BIGINT, default 0), while the charges below are NUMERIC
    // and can hold fractions.
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> SMS_TRANSACTION_COST = createField(DSL.name("sms_transaction_cost"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> EMAIL_TRANSACTION_COST = createField(DSL.name("email_transaction_cost"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> USERBASED_CHARGE = createField(DSL.name("userbased_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> LICENSE_BASE_AMOUNT = createField(DSL.name("license_base_amount"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> SUPPORTHRS_UNIT_CHARGE = createField(DSL.name("supporthrs_unit_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Integer> NO_OF_SUPPORT_HRS = createField(DSL.name("no_of_support_hrs"), SQLDataType.INTEGER.defaultValue(DSL.field("0", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Boolean> IS_YEARLY_SUPPORT_REQUESTED = createField(DSL.name("is_yearly_support_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, String> YEARLY_SUPPORT_PLAN_NAME = createField(DSL.name("yearly_support_plan_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Long> NO_OF_YEAR = createField(DSL.name("no_of_year"), SQLDataType.BIGINT.defaultValue(DSL.field("0", SQLDataType.BIGINT)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> DISCOUNT = createField(DSL.name("discount"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> YEARLY_SUPPORT_PLAN_CHARGE = createField(DSL.name("yearly_support_plan_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> MULTISITE_SUPPORT_PLAN_CHARGE = createField(DSL.name("multisite_support_plan_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, Boolean> IS_LANVIRIO_GATEWAY_REQUESTED = createField(DSL.name("is_lanvirio_gateway_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerLicensePaymentXrefRecord, BigDecimal> INSTANCE_BASED_CHARGE = createField(DSL.name("instance_based_charge"), SQLDataType.NUMERIC.defaultValue(DSL.field("0", SQLDataType.NUMERIC)), this, "");

    // Builds an alias of an existing table with no table-function parameters.
    private JooqCustomerLicensePaymentXref(Name alias, Table<JooqCustomerLicensePaymentXrefRecord> aliased) {
        this(alias, aliased, null);
    }

    // Passes a null schema to TableImpl; the schema is supplied by getSchema() instead, and the
    // table comment is empty.
    private JooqCustomerLicensePaymentXref(Name alias, Table<JooqCustomerLicensePaymentXrefRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    // Alias constructor: for example new JooqCustomerLicensePaymentXref(DSL.name("p")) is rendered
    // as the table with alias p, and its EMAIL field as "p"."email".
    public JooqCustomerLicensePaymentXref(Name alias) {
        this(alias, CUSTOMER_LICENSE_PAYMENT_XREF);
    }

    // Builds the unaliased table under its real name, with no table it aliases.
    public JooqCustomerLicensePaymentXref() {
        this(DSL.name("customer_license_payment_xref"), null);
    }

    // Every instance, aliased or not, reports the public schema.
    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    // Narrows the identity found by TableImpl, which comes from the ID column marked
    // identity(true), to a Long-typed identity.
    @Override
    public Identity<JooqCustomerLicensePaymentXrefRecord, Long> getIdentity() {
        return (Identity<JooqCustomerLicensePaymentXrefRecord, Long>) super.getIdentity();
    }

    // The key is built again on each call and always refers to the ID field of the static
    // instance, even when called on an alias.
    @Override
    public UniqueKey<JooqCustomerLicensePaymentXrefRecord> getPrimaryKey() {
        return Internal.createUniqueKey(CUSTOMER_LICENSE_PAYMENT_XREF, DSL.name("pk_customer_license_payment_xref_id"), new TableField[] { CUSTOMER_LICENSE_PAYMENT_XREF.ID }, true);
    }

    // Lists only the primary key; no other unique keys are declared for this table.
    @Override
    public List<UniqueKey<JooqCustomerLicensePaymentXrefRecord>> getKeys() {
        return Arrays.<UniqueKey<JooqCustomerLicensePaymentXrefRecord>>asList(Internal.createUniqueKey(CUSTOMER_LICENSE_PAYMENT_XREF, DSL.name("pk_customer_license_payment_xref_id"), new TableField[] { CUSTOMER_LICENSE_PAYMENT_XREF.ID }, true));
    }

    // Wraps this instance, so aliasing an alias refers back to it.
    @Override
    public JooqCustomerLicensePaymentXref as(Name alias) {
        return new JooqCustomerLicensePaymentXref(alias, this);
    }

    // Returns a new unaliased table with the given name; the result no longer refers to this
    // instance.
    @Override
    public JooqCustomerLicensePaymentXref rename(Name name) {
        return new JooqCustomerLicensePaymentXref(name, null);
    }
}
