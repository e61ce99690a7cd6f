/*
 * Describes the customer_license table of the public schema to jOOQ so queries can use its columns
 * as typed fields. Each column maps to a Java type (String, Boolean, Timestamp, Long, Integer or
 * BigDecimal) and carries its nullability and any database-side default. The static
 * CUSTOMER_LICENSE instance is the plain reference. as(Name) builds aliased copies that point back
 * at the instance it was called on, and rename builds a new plain table under another name.
 * Overrides report the schema, one non-unique index on license_type, the identity column and four
 * non-negativity checks on remaining counters, and fetched rows come back as
 * JooqCustomerLicenseRecord objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerLicenseRecord;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Check;
import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Every column is an instance field created with this as its owning table, so each alias or
 * renamed copy gets its own set of fields qualified by that copy's name rather than by
 * customer_license. Columns built with defaultValue carry the default expression as SQL text, such
 * as false, now(), 5, 0 or 'NONE'::character varying. verification_plan_type and is_trial_license
 * are only marked defaulted, so jOOQ knows the database supplies a value but not which one.
 * customer_id, license_id, id, is_actual_license and is_trial_license are the only columns
 * declared not null.
 */
public class JooqCustomerLicense extends TableImpl<JooqCustomerLicenseRecord> {

    /**
     * TableImpl is Serializable, so this fixed version number applies to every instance, aliases
     * included.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>customer_license</code>
     */
    public static final JooqCustomerLicense CUSTOMER_LICENSE = new JooqCustomerLicense();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqCustomerLicenseRecord> getRecordType() {
        // jOOQ instantiates this record class for rows fetched from this table or any alias of it,
        // which is why results expose typed getters instead of generic records.
        return JooqCustomerLicenseRecord.class;
    }

    /**
     * The column <code>customer_license.license_type</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_license.license_purchased</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> LICENSE_PURCHASED = createField(DSL.name("license_purchased"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.license_purchase_date</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> LICENSE_PURCHASE_DATE = createField(DSL.name("license_purchase_date"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_license.license_expired</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> LICENSE_EXPIRED = createField(DSL.name("license_expired"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>customer_license.license_expiry_date</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> LICENSE_EXPIRY_DATE = createField(DSL.name("license_expiry_date"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_license.license_renewal_date</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> LICENSE_RENEWAL_DATE = createField(DSL.name("license_renewal_date"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_license.total_transactions</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> TOTAL_TRANSACTIONS = createField(DSL.name("total_transactions"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.total_sms_allowed</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> TOTAL_SMS_ALLOWED = createField(DSL.name("total_sms_allowed"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.total_email_allowed</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> TOTAL_EMAIL_ALLOWED = createField(DSL.name("total_email_allowed"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.sms_remaining</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> SMS_REMAINING = createField(DSL.name("sms_remaining"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.email_remaining</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> EMAIL_REMAINING = createField(DSL.name("email_remaining"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.no_of_users</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_USERS = createField(DSL.name("no_of_users"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.customer_id</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>customer_license.no_of_transactions_remaining</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_TRANSACTIONS_REMAINING = createField(DSL.name("no_of_transactions_remaining"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.no_of_users_remaining</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_USERS_REMAINING = createField(DSL.name("no_of_users_remaining"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.license_id</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> LICENSE_ID = createField(DSL.name("license_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>customer_license.low_value</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> LOW_VALUE = createField(DSL.name("low_value"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.support_license_requested</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> SUPPORT_LICENSE_REQUESTED = createField(DSL.name("support_license_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.support_expiry_date</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> SUPPORT_EXPIRY_DATE = createField(DSL.name("support_expiry_date"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>customer_license.telephony_credits</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, BigDecimal> TELEPHONY_CREDITS = createField(DSL.name("telephony_credits"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>customer_license.is_multisite_plan_requested</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> IS_MULTISITE_PLAN_REQUESTED = createField(DSL.name("is_multisite_plan_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.is_telephony_methods_requested</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> IS_TELEPHONY_METHODS_REQUESTED = createField(DSL.name("is_telephony_methods_requested"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.check_transaction</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> CHECK_TRANSACTION = createField(DSL.name("check_transaction"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.last_alert_sent_for_sms</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> LAST_ALERT_SENT_FOR_SMS = createField(DSL.name("last_alert_sent_for_sms"), SQLDataType.VARCHAR.defaultValue(DSL.field("'NONE'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>customer_license.no_of_alert_email_remaining_for_sms</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_ALERT_EMAIL_REMAINING_FOR_SMS = createField(DSL.name("no_of_alert_email_remaining_for_sms"), SQLDataType.BIGINT.defaultValue(DSL.field("5", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>customer_license.last_alert_sent_for_email</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> LAST_ALERT_SENT_FOR_EMAIL = createField(DSL.name("last_alert_sent_for_email"), SQLDataType.VARCHAR.defaultValue(DSL.field("'NONE'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column
     * <code>customer_license.no_of_alert_email_remaining_for_email</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_ALERT_EMAIL_REMAINING_FOR_EMAIL = createField(DSL.name("no_of_alert_email_remaining_for_email"), SQLDataType.BIGINT.defaultValue(DSL.field("5", SQLDataType.BIGINT)), this, "");

    /**
     * The column
     * <code>customer_license.last_alert_sent_for_combined_plan</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> LAST_ALERT_SENT_FOR_COMBINED_PLAN = createField(DSL.name("last_alert_sent_for_combined_plan"), SQLDataType.VARCHAR.defaultValue(DSL.field("'NONE'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column
     * <code>customer_license.no_of_alert_email_remaining_for_combined_plan</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_ALERT_EMAIL_REMAINING_FOR_COMBINED_PLAN = createField(DSL.name("no_of_alert_email_remaining_for_combined_plan"), SQLDataType.BIGINT.defaultValue(DSL.field("5", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>customer_license.verification_plan_type</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> VERIFICATION_PLAN_TYPE = createField("verification_plan_type", SQLDataType.VARCHAR.defaulted(true), this, "");

    /**
     * The column <code>customer_license.total_warning_emails</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> TOTAL_WARNING_EMAILS = createField(DSL.name("total_warning_emails"), SQLDataType.BIGINT, this, "");

    /**
     * The column
     * <code>customer_license.no_of_remaining_warning_emails</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> NO_OF_REMAINING_WARNING_EMAILS = createField(DSL.name("no_of_remaining_warning_emails"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.last_warning_email_sent_on</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> LAST_WARNING_EMAIL_SENT_ON = createField(DSL.name("last_warning_email_sent_on"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_license.last_alert_email_sent_dttm</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Timestamp> LAST_ALERT_EMAIL_SENT_DTTM = createField(DSL.name("last_alert_email_sent_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>customer_license.license_plan_name</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> LICENSE_PLAN_NAME = createField(DSL.name("license_plan_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_license.area_of_interest</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> AREA_OF_INTEREST = createField("area_of_interest", SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>customer_license.no_of_sp</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Integer> NO_OF_SP = createField(DSL.name("no_of_sp"), SQLDataType.INTEGER.defaultValue(DSL.field("0", SQLDataType.INTEGER)), this, "");

    /**
     * The column <code>customer_license.id</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>customer_license.is_actual_license</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> IS_ACTUAL_LICENSE = createField(DSL.name("is_actual_license"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>customer_license.time_in_months</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Integer> TIME_IN_MONTHS = createField(DSL.name("time_in_months"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>customer_license.total_ivr_allowed</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> TOTAL_IVR_ALLOWED = createField(DSL.name("total_ivr_allowed"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.ivr_remaining</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Long> IVR_REMAINING = createField(DSL.name("ivr_remaining"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>customer_license.subsites</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Integer> SUBSITES = createField(DSL.name("subsites"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>customer_license.instances</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Integer> INSTANCES = createField(DSL.name("instances"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>customer_license.is_trial_license</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, Boolean> IS_TRIAL_LICENSE = createField("is_trial_license", SQLDataType.BOOLEAN.nullable(false).defaulted(true), this, "");

    /**
     * The column <code>customer_license.allocated_by</code>.
     */
    public final TableField<JooqCustomerLicenseRecord, String> ALLOCATED_BY = createField("allocated_by", SQLDataType.VARCHAR, this, "");

    /**
     * Alias form with no parameters; the null parameter array marks an ordinary table rather than
     * a table-valued function.
     */
    private JooqCustomerLicense(Name alias, Table<JooqCustomerLicenseRecord> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Every constructor ends here. The schema argument is null, so the schema comes only from the
     * getSchema override below. The table comment is empty, and TableOptions.table() marks this as
     * a plain table rather than a view or function.
     */
    private JooqCustomerLicense(Name alias, Table<JooqCustomerLicenseRecord> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>customer_license</code> table reference
     */
    public JooqCustomerLicense(Name alias) {
        // Always aliases the shared CUSTOMER_LICENSE instance, even when called on a copy, unlike
        // as(Name), which aliases this. For example, new JooqCustomerLicense(DSL.name("cl"))
        // yields a table named cl whose columns render as cl.license_type, cl.sms_remaining and so
        // on.
        this(alias, CUSTOMER_LICENSE);
    }

    /**
     * Create a <code>customer_license</code> table reference
     */
    public JooqCustomerLicense() {
        // A null aliased table means this instance is not an alias but the table itself.
        // CUSTOMER_LICENSE is created through here when the class loads, and further instances are
        // equivalent but separate objects with their own field instances.
        this(DSL.name("customer_license"), null);
    }

    /**
     * Because the constructor passes a null schema, this override is the only place the table
     * learns that it belongs to JooqPublic.PUBLIC.
     */
    @Override
    public Schema getSchema() {
        // Qualified rendering uses this schema to prefix the table name, and the answer does not
        // change for aliases or renamed copies.
        return JooqPublic.PUBLIC;
    }

    /**
     * Reports the single index i_license_type, which lets jOOQ metadata consumers see that lookups
     * by license_type are indexed.
     */
    @Override
    public List<Index> getIndexes() {
        // A new list is built on each call. The index is built on CUSTOMER_LICENSE.LICENSE_TYPE
        // rather than this.LICENSE_TYPE, so aliases and renamed copies report an index on the
        // plain table's field. The false argument marks the index as non-unique, so several rows
        // may share one license_type.
        return Arrays.asList(Internal.createIndex(DSL.name("i_license_type"), CUSTOMER_LICENSE, new OrderField[] { CUSTOMER_LICENSE.LICENSE_TYPE }, false));
    }

    /**
     * Narrows the inherited identity to a Long key type so callers can read generated ids without
     * casting.
     */
    @Override
    public Identity<JooqCustomerLicenseRecord, Long> getIdentity() {
        // The identity TableImpl returns comes from the ID column, the only field declared with
        // identity(true), so an insert may leave id unset and the database generates it. The cast
        // is unchecked and relies on ID being declared as BIGINT, which maps to Long.
        return (Identity<JooqCustomerLicenseRecord, Long>) super.getIdentity();
    }

    /**
     * Mirrors the database check constraints so jOOQ metadata shows that the remaining counters
     * must not go negative.
     */
    @Override
    public List<Check<JooqCustomerLicenseRecord>> getChecks() {
        // Each call builds four checks against this table, and each SQL condition is passed
        // through as a raw string with the trailing true marking it enforced. In a database
        // carrying these constraints, lowering sms_remaining from 0 to -1 fails
        // check_sms_remaining_ge_0 and the update is rejected, so callers must check the balance
        // before decrementing. Only email_remaining, ivr_remaining, sms_remaining and
        // no_of_transactions_remaining are covered; no_of_users_remaining has no such check here.
        return Arrays.asList(
            Internal.createCheck(this, DSL.name("check_email_remaining_ge_0"), "((email_remaining >= 0))", true),
            Internal.createCheck(this, DSL.name("check_ivr_remaining_ge_0"), "((ivr_remaining >= 0))", true),
            Internal.createCheck(this, DSL.name("check_sms_remaining_ge_0"), "((sms_remaining >= 0))", true),
            Internal.createCheck(this, DSL.name("check_transactions_remaining_ge_0"), "((no_of_transactions_remaining >= 0))", true)
        );
    }

    /**
     * Aliases this instance, so aliasing an alias keeps a chain of references. For example,
     * CUSTOMER_LICENSE.as(DSL.name("a")) gives a table named a whose aliased table is
     * CUSTOMER_LICENSE, and all of a's columns render with the a qualifier.
     */
    @Override
    public JooqCustomerLicense as(Name alias) {
        // The two-argument constructor passes null parameters, so the alias is always a plain
        // table rather than a function call.
        return new JooqCustomerLicense(alias, this);
    }

    /**
     * Produces a table with the same columns and metadata but a different name, not an alias of
     * this one.
     */
    @Override
    public JooqCustomerLicense rename(Name name) {
        // Passing null as the aliased table means queries refer to a real table with the new name,
        // still in the schema from getSchema. For example,
        // rename(DSL.name("customer_license_archive")) targets a table of that name instead of
        // aliasing customer_license.
        return new JooqCustomerLicense(name, null);
    }
}
