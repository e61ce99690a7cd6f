/*
 * Describes the license_payment_audit table in the public schema to jOOQ, so queries can name its
 * columns as typed Java fields instead of strings. A single shared instance,
 * LICENSE_PAYMENT_AUDIT, is built at class load through the no-argument constructor. Its column
 * fields, the two lookup indexes and the primary key on ID all refer back to that instance.
 * Aliased and renamed copies come from as and rename, which run the same field setup on a new
 * object, so each copy owns its own column fields. Rows read or written through it are
 * JooqLicensePaymentAuditRecord objects.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqLicensePaymentAuditRecord;

import java.math.BigDecimal;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Index;
import org.jooq.Name;
import org.jooq.OrderField;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Extends jOOQ's TableImpl, which handles SQL rendering; this subclass adds only the column list,
 * keys, indexes and the constructors used for copies.
 */
public class JooqLicensePaymentAudit extends TableImpl<JooqLicensePaymentAuditRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * Static base-table instance used by queries and by the index and key methods below. No
     * instance exists yet for it to alias, so the no-argument constructor passes a null aliased
     * table.
     */
    public static final JooqLicensePaymentAudit LICENSE_PAYMENT_AUDIT = new JooqLicensePaymentAudit();

    @Override
    public Class<JooqLicensePaymentAuditRecord> getRecordType() {
        return JooqLicensePaymentAuditRecord.class;
    }

    /**
     * Column fields are instance members, created in declaration order after the super constructor
     * returns. The table's field list follows that order, so moving a declaration changes the
     * column order of unqualified selects.
     */
    public final TableField<JooqLicensePaymentAuditRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
    /**
     * NUMERIC is declared without precision or scale, so amounts arrive as BigDecimal with
     * whatever scale the database returns.
     */
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> AMOUNT = createField(DSL.name("amount"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> INVOICE_NUMBER = createField(DSL.name("invoice_number"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Long> FINGERPRINT_SEQUENCE = createField(DSL.name("fingerprint_sequence"), SQLDataType.BIGINT, this, "");
    /**
     * Holds seconds as a plain BIGINT, separate from PAYMENT_TIMESTAMP. The i_timestamp index
     * covers this column, not PAYMENT_TIMESTAMP.
     */
    public final TableField<JooqLicensePaymentAuditRecord, Long> TIMESTAMP_IN_SECONDS = createField(DSL.name("timestamp_in_seconds"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> FINGERPRINT_HASH = createField(DSL.name("fingerprint_hash"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> RESPONSE_CODE = createField(DSL.name("response_code"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> RESPONSE_REASON_CODE = createField(DSL.name("response_reason_code"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> RESPONSE_REASON_TEXT = createField(DSL.name("response_reason_text"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> AUTH_CODE = createField(DSL.name("auth_code"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> AVS_CODE = createField(DSL.name("avs_code"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> TRANSACTION_ID = createField(DSL.name("transaction_id"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> ACCOUNT_NUMBER = createField(DSL.name("account_number"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> CARD_TYPE = createField(DSL.name("card_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> SPLIT_TENDER_ID = createField(DSL.name("split_tender_id"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> PREPAID_REQUESTED_AMOUNT = createField(DSL.name("prepaid_requested_amount"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> PREPAID_BALANCE_ON_CARD = createField(DSL.name("prepaid_balance_on_card"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> FIRST_NAME = createField(DSL.name("first_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> LAST_NAME = createField(DSL.name("last_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> COMPANY = createField(DSL.name("company"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> ADDRESS = createField(DSL.name("address"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> CITY = createField(DSL.name("city"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> STATE = createField(DSL.name("state"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> ZIP = createField(DSL.name("zip"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> COUNTRY = createField(DSL.name("country"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PHONE = createField(DSL.name("phone"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> FAX = createField(DSL.name("fax"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> EMAIL = createField(DSL.name("email"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PO_NUMBER = createField(DSL.name("po_number"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> MD5_HASH = createField(DSL.name("md5_hash"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> CVV2_RESPONSE_CODE = createField(DSL.name("cvv2_response_code"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> CAVV_RESPONSE = createField(DSL.name("cavv_response"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Long> TRANSACTION_UNITS = createField(DSL.name("transaction_units"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> TRANSACTION_PRICE = createField(DSL.name("transaction_price"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Long> TIME_UNITS = createField(DSL.name("time_units"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> TIME_PRICE = createField(DSL.name("time_price"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Long> USER_UNITS = createField(DSL.name("user_units"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> USER_PRICE = createField(DSL.name("user_price"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PRICING_TYPE = createField(DSL.name("pricing_type"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> DESCRIPTION = createField(DSL.name("description"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PAYMENT_PLAN = createField(DSL.name("payment_plan"), SQLDataType.VARCHAR, this, "");
    /**
     * Built with the String-name overload of createField rather than DSL.name, as are
     * IS_MULTISITE_PLUGIN_REQUESTED and LICENSETAG.
     */
    public final TableField<JooqLicensePaymentAuditRecord, String> PAYMENT_PLAN_DESC = createField("payment_plan_desc", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Long> SUPPORT_TIME_UNITS = createField(DSL.name("support_time_units"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> NO_OF_INSTANCES = createField(DSL.name("no_of_instances"), SQLDataType.VARCHAR, this, "");
    /**
     * defaulted(true) only marks the column as having a database-side default. It does not make
     * the default true, and it says nothing about what the default value is.
     */
    public final TableField<JooqLicensePaymentAuditRecord, Boolean> IS_MULTISITE_PLUGIN_REQUESTED = createField("is_multisite_plugin_requested", SQLDataType.BOOLEAN.defaulted(true), this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Integer> NO_OF_SP = createField(DSL.name("no_of_sp"), SQLDataType.INTEGER, this, "");
    /**
     * Identity column, so its values come from the database. The NOT NULL flag matches its role as
     * the sole primary-key column in getPrimaryKey.
     */
    public final TableField<JooqLicensePaymentAuditRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    /**
     * TIMESTAMP(6) keeps six fractional-second digits (microseconds) and maps to
     * java.sql.Timestamp.
     */
    public final TableField<JooqLicensePaymentAuditRecord, Timestamp> PAYMENT_TIMESTAMP = createField(DSL.name("payment_timestamp"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Integer> SUBSITES = createField(DSL.name("subsites"), SQLDataType.INTEGER, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Integer> INSTANCES = createField(DSL.name("instances"), SQLDataType.INTEGER, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, Integer> ONE_TIME_SUPPORT_HRS = createField(DSL.name("one_time_support_hrs"), SQLDataType.INTEGER, this, "");
    /**
     * The Java name LICENSETAG maps to the column license_tag.
     */
    public final TableField<JooqLicensePaymentAuditRecord, String> LICENSETAG = createField("license_tag", SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> NET_AMOUNT = createField(DSL.name("net_amount"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> FEE = createField(DSL.name("fee"), SQLDataType.NUMERIC, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PAYMENT_MODE = createField(DSL.name("payment_mode"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqLicensePaymentAuditRecord, String> PAYMENT_TYPE = createField(DSL.name("payment_type"), SQLDataType.VARCHAR, this, "");
    /**
     * The interval is NUMERIC, so a fractional number of months reaches Java as a BigDecimal
     * rather than an integer.
     */
    public final TableField<JooqLicensePaymentAuditRecord, BigDecimal> BILLING_INTERVAL_IN_MONTHS = createField(DSL.name("billing_interval_in_months"), SQLDataType.NUMERIC, this, "");

    /**
     * Passes no parameters; in jOOQ, a parameter array is used only by table-valued functions.
     */
    private JooqLicensePaymentAudit(Name alias, Table<JooqLicensePaymentAuditRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqLicensePaymentAudit(Name alias, Table<JooqLicensePaymentAuditRecord> aliased, Field<?>[] parameters) {
        // Every instance, aliases included, reports the public schema and an empty table comment.
        super(alias, JooqPublic.PUBLIC, aliased, parameters, "");
    }

    /**
     * Aliases the shared singleton. For example, passing DSL.name("a") yields a table that queries
     * refer to as a, while it still maps to license_payment_audit.
     */
    public JooqLicensePaymentAudit(Name alias) {
        this(alias, LICENSE_PAYMENT_AUDIT);
    }

    /**
     * A null aliased argument is what makes this the base table rather than an alias.
     */
    public JooqLicensePaymentAudit() {
        this(DSL.name("license_payment_audit"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public List<Index> getIndexes() {
        // Two single-column, non-unique indexes (the final false): one on CUSTOMER_ID and one on
        // TIMESTAMP_IN_SECONDS. Both are bound to the static LICENSE_PAYMENT_AUDIT fields, so an
        // aliased instance reports the same base-table indexes.
        return Arrays.<Index>asList(
            Internal.createIndex(DSL.name("i_customer_id"), LICENSE_PAYMENT_AUDIT, new OrderField[] { LICENSE_PAYMENT_AUDIT.CUSTOMER_ID }, false),
            Internal.createIndex(DSL.name("i_timestamp"), LICENSE_PAYMENT_AUDIT, new OrderField[] { LICENSE_PAYMENT_AUDIT.TIMESTAMP_IN_SECONDS }, false)
        );
    }

    @Override
    public Identity<JooqLicensePaymentAuditRecord, Long> getIdentity() {
        // Unchecked cast that narrows the inherited identity to this record type with a Long
        // column. It relies on ID being the only field declared with identity(true).
        return (Identity<JooqLicensePaymentAuditRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqLicensePaymentAuditRecord> getPrimaryKey() {
        // Primary key license_payment_audit_pkey on ID alone. getKeys builds the same key, so a
        // change here must be made there too.
        return Internal.createUniqueKey(LICENSE_PAYMENT_AUDIT, DSL.name("license_payment_audit_pkey"), new TableField[] { LICENSE_PAYMENT_AUDIT.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqLicensePaymentAuditRecord>> getKeys() {
        // The primary key is the table's only unique key; it is rebuilt here with the same name
        // and column.
        return Arrays.<UniqueKey<JooqLicensePaymentAuditRecord>>asList(
            Internal.createUniqueKey(LICENSE_PAYMENT_AUDIT, DSL.name("license_payment_audit_pkey"), new TableField[] { LICENSE_PAYMENT_AUDIT.ID }, true)
        );
    }

    @Override
    public JooqLicensePaymentAudit as(Name alias) {
        // Passing this as the aliased table makes the new object render as the original table
        // under the new alias.
        return new JooqLicensePaymentAudit(alias, this);
    }

    @Override
    public JooqLicensePaymentAudit rename(Name name) {
        // Passes a null aliased table, so the result is a standalone table under the new name, not
        // an alias of this one.
        return new JooqLicensePaymentAudit(name, null);
    }
}
