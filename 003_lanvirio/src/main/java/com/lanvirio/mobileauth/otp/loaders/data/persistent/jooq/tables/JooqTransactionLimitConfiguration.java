/*
 * Describes the transaction_limit_configuration table for jOOQ queries. It has an identity id, a
 * customer_id, integer columns for hourly and daily SMS, email, phone call, voice and transaction
 * counts, two domain registration limits with database defaults, and creation and update
 * timestamps. The shared TRANSACTION_LIMIT_CONFIGURATION instance is the base for aliases, and all
 * constructors lead into the three-argument one, which registers the sixteen columns in a fixed
 * order. The schema comes from the getSchema override rather than the constructor, the key methods
 * rebuild the id primary key on each call, and fieldsRow exposes the columns as a typed
 * sixteen-value row in registration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqTransactionLimitConfigurationRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row16;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqTransactionLimitConfiguration extends TableImpl<JooqTransactionLimitConfigurationRecord> {
    private static final long serialVersionUID = 1L;
    // Shared unaliased instance; the key methods always build their key on this instance's ID
    // field.
    public static final JooqTransactionLimitConfiguration TRANSACTION_LIMIT_CONFIGURATION = new JooqTransactionLimitConfiguration();

    public Class<JooqTransactionLimitConfigurationRecord> getRecordType() {
        return JooqTransactionLimitConfigurationRecord.class;
    }

    public final TableField<JooqTransactionLimitConfigurationRecord, Long> ID;
    public final TableField<JooqTransactionLimitConfigurationRecord, Long> CUSTOMER_ID;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_SMS_PER_HOUR;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_EMAIL_PER_HOUR;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_PHONE_CALLS_PER_HOUR;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_VOICE_PER_HOUR;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_SMS_PER_DAY;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_EMAIL_PER_DAY;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_PHONE_CALLS_PER_DAY;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_VOICE_PER_DAY;
    public final TableField<JooqTransactionLimitConfigurationRecord, Timestamp> CREATION_DTTM;
    public final TableField<JooqTransactionLimitConfigurationRecord, Timestamp> LAST_UPDATED_DTTM;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_TRANSACTIONS_PER_HOUR;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> ALLOWED_TRANSACTIONS_PER_DAY;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> PUBLIC_DOMAIN_REGISTRATION_LIMIT;
    public final TableField<JooqTransactionLimitConfigurationRecord, Integer> NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT;

    // Passes no parameters, so the table is treated as a plain table and not a table-valued
    // function.
    private JooqTransactionLimitConfiguration(Name alias, Table<JooqTransactionLimitConfigurationRecord> aliased) {
        this(alias, aliased, (Field[])null);
    }

    private JooqTransactionLimitConfiguration(Name alias, Table<JooqTransactionLimitConfigurationRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here, so the PUBLIC schema reaches jOOQ only through the
        // getSchema override.
        super(alias, (Schema)null, aliased, parameters, DSL.comment(""), TableOptions.table());
        // Only id is non-null and flagged identity; the other fifteen columns have no not-null
        // flag, so a record can hold null in any of them.
        this.ID = this.createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
        this.CUSTOMER_ID = this.createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");
        this.ALLOWED_SMS_PER_HOUR = this.createField(DSL.name("allowed_sms_per_hour"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_EMAIL_PER_HOUR = this.createField(DSL.name("allowed_email_per_hour"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_PHONE_CALLS_PER_HOUR = this.createField(DSL.name("allowed_phone_calls_per_hour"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_VOICE_PER_HOUR = this.createField(DSL.name("allowed_voice_per_hour"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_SMS_PER_DAY = this.createField(DSL.name("allowed_sms_per_day"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_EMAIL_PER_DAY = this.createField(DSL.name("allowed_email_per_day"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_PHONE_CALLS_PER_DAY = this.createField(DSL.name("allowed_phone_calls_per_day"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_VOICE_PER_DAY = this.createField(DSL.name("allowed_voice_per_day"), SQLDataType.INTEGER, this, "");
        // TIMESTAMP(6) keeps six fractional digits, which is microseconds, and maps to
        // java.sql.Timestamp.
        this.CREATION_DTTM = this.createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");
        this.LAST_UPDATED_DTTM = this.createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");
        this.ALLOWED_TRANSACTIONS_PER_HOUR = this.createField(DSL.name("allowed_transactions_per_hour"), SQLDataType.INTEGER, this, "");
        this.ALLOWED_TRANSACTIONS_PER_DAY = this.createField(DSL.name("allowed_transactions_per_day"), SQLDataType.INTEGER, this, "");
        // Declared column defaults: 100 here and 5 for the non-public limit, given as SQL
        // expressions the database applies when an insert leaves the column out.
        this.PUBLIC_DOMAIN_REGISTRATION_LIMIT = this.createField(DSL.name("public_domain_registration_limit"), SQLDataType.INTEGER.defaultValue(DSL.field("100", SQLDataType.INTEGER)), this, "");
        this.NON_PUBLIC_DOMAIN_REGISTRATION_LIMIT = this.createField(DSL.name("non_public_domain_registration_limit"), SQLDataType.INTEGER.defaultValue(DSL.field("5", SQLDataType.INTEGER)), this, "");
    }

    public JooqTransactionLimitConfiguration(Name alias) {
        // Aliases the shared instance, so the alias still refers to
        // transaction_limit_configuration.
        this(alias, TRANSACTION_LIMIT_CONFIGURATION);
    }

    public JooqTransactionLimitConfiguration() {
        this(DSL.name("transaction_limit_configuration"), (Table)null);
    }

    // Supplies the schema that the constructor left null.
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    public Identity<JooqTransactionLimitConfigurationRecord, Long> getIdentity() {
        return (Identity<JooqTransactionLimitConfigurationRecord, Long>) super.getIdentity();
    }

    public UniqueKey<JooqTransactionLimitConfigurationRecord> getPrimaryKey() {
        // Creates a new key object on every call, bound to the shared instance's ID field even
        // when called on an alias.
        return Internal.createUniqueKey(TRANSACTION_LIMIT_CONFIGURATION, DSL.name("transaction_limit_configuration_pkey"), new TableField[]{TRANSACTION_LIMIT_CONFIGURATION.ID}, true);
    }

    public List<UniqueKey<JooqTransactionLimitConfigurationRecord>> getKeys() {
        // Builds the same single key as getPrimaryKey, again as a new object, so the list has
        // exactly one entry.
        return Arrays.asList(new UniqueKey[]{Internal.createUniqueKey(TRANSACTION_LIMIT_CONFIGURATION, DSL.name("transaction_limit_configuration_pkey"), new TableField[]{TRANSACTION_LIMIT_CONFIGURATION.ID}, true)});
    }

    public JooqTransactionLimitConfiguration as(Name alias) {
        // Passes this instance as the aliased table.
        return new JooqTransactionLimitConfiguration(alias, this);
    }

    public JooqTransactionLimitConfiguration rename(Name name) {
        // A null aliased table makes the result a standalone table under the new name.
        return new JooqTransactionLimitConfiguration(name, (Table)null);
    }

    public Row16<Long, Long, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Integer, Timestamp, Timestamp, Integer, Integer, Integer, Integer> fieldsRow() {
        // The cast holds only while the columns are created in the order of the type parameters:
        // two Longs, eight Integers, two Timestamps, then four Integers. Reordering the
        // createField calls without changing this signature would hand out mismatched types.
        return (Row16)super.fieldsRow();
    }
}
