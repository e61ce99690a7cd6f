/*
 * Maps customer_device_fingerprint_config in the public schema for jOOQ. Each row ties a customer
 * to a device fingerprint attribute and carries a risk weight, a priority string, a validation
 * flag, two timestamps, a UUID and an optional rba_policy_id. The static
 * CUSTOMER_DEVICE_FINGERPRINT_CONFIG instance is the unaliased base: as(...) and the public
 * constructors alias it, rename(...) makes a new unaliased table, and the key methods always use
 * the base instance's columns. Rows are keyed by the id identity column, and uuid is a second
 * unique key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerDeviceFingerprintConfigRecord;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row10;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqCustomerDeviceFingerprintConfig extends TableImpl<JooqCustomerDeviceFingerprintConfigRecord> {

    private static final long serialVersionUID = 1L;

    public static final JooqCustomerDeviceFingerprintConfig CUSTOMER_DEVICE_FINGERPRINT_CONFIG = new JooqCustomerDeviceFingerprintConfig();

    @Override
    public Class<JooqCustomerDeviceFingerprintConfigRecord> getRecordType() {
        return JooqCustomerDeviceFingerprintConfigRecord.class;
    }

    // Identity column that the database fills on insert. getIdentity returns it through
    // super.getIdentity().
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    // Not null. No reference to another table is declared for it in this class, so jOOQ does not
    // know which table it points to.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Long> DEVICE_FINGERPRINT_ATTRIBUTE_ID = createField(DSL.name("device_fingerprint_attribute_id"), SQLDataType.BIGINT.nullable(false), this, "");

    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    // Required on every row. No range is checked here, so any int value can be stored.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Integer> RISK_WEIGHT = createField(DSL.name("risk_weight"), SQLDataType.INTEGER.nullable(false), this, "");

    // Limited to 100 characters and required.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, String> RISK_PRIORITY = createField(DSL.name("risk_priority"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    // Defaults to false when an insert leaves it out, and rejects null.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Boolean> IS_ACTIVE_FOR_VALIDATION = createField(DSL.name("is_active_for_validation"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    // TIMESTAMP(6) keeps microsecond precision. The default now() applies only when an insert
    // leaves the column out, and the column is nullable.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Timestamp> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    // Like created_at, this only has an insert default. Nothing in this class changes it on
    // update.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Timestamp> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    // Not null, and unique through getUniqueKeys. The field is named UUID like the java.util.UUID
    // type; Java keeps the two apart because one appears in type positions and the other as a
    // value.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");

    // The only nullable id column, so a row may have no policy.
    public final TableField<JooqCustomerDeviceFingerprintConfigRecord, Long> RBA_POLICY_ID = createField(DSL.name("rba_policy_id"), SQLDataType.BIGINT, this, "");

    private JooqCustomerDeviceFingerprintConfig(Name alias, Table<JooqCustomerDeviceFingerprintConfigRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerDeviceFingerprintConfig(Name alias, Table<JooqCustomerDeviceFingerprintConfigRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null, so schema lookup is left to getSchema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    public JooqCustomerDeviceFingerprintConfig(String alias) {
        // Aliases the shared base instance under the given string name.
        this(DSL.name(alias), CUSTOMER_DEVICE_FINGERPRINT_CONFIG);
    }

    public JooqCustomerDeviceFingerprintConfig(Name alias) {
        this(alias, CUSTOMER_DEVICE_FINGERPRINT_CONFIG);
    }

    public JooqCustomerDeviceFingerprintConfig() {
        // A null aliased table makes this the real table, not an alias.
        this(DSL.name("customer_device_fingerprint_config"), null);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema and render by alias name only; the base table is qualified with
        // public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerDeviceFingerprintConfigRecord, Long> getIdentity() {
        return (Identity<JooqCustomerDeviceFingerprintConfigRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerDeviceFingerprintConfigRecord> getPrimaryKey() {
        // The primary key is id alone, built on each call against the base instance.
        return Internal.createUniqueKey(CUSTOMER_DEVICE_FINGERPRINT_CONFIG, DSL.name("customer_device_fingerprint_config_pkey"), new TableField[] { CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerDeviceFingerprintConfigRecord>> getUniqueKeys() {
        // The only declared unique key besides the primary key, covering uuid. Two rows with the
        // same UUID cannot coexist.
        return Arrays.asList(
            Internal.createUniqueKey(CUSTOMER_DEVICE_FINGERPRINT_CONFIG, DSL.name("customer_device_fingerprint_config_uuid_key"), new TableField[] { CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UUID }, true)
        );
    }

    @Override
    public JooqCustomerDeviceFingerprintConfig as(String alias) {
        return new JooqCustomerDeviceFingerprintConfig(DSL.name(alias), this);
    }

    @Override
    public JooqCustomerDeviceFingerprintConfig as(Name alias) {
        return new JooqCustomerDeviceFingerprintConfig(alias, this);
    }

    @Override
    public JooqCustomerDeviceFingerprintConfig rename(String name) {
        // Passes null for the aliased table, so the result is standalone under the new name.
        return new JooqCustomerDeviceFingerprintConfig(DSL.name(name), null);
    }

    @Override
    public JooqCustomerDeviceFingerprintConfig rename(Name name) {
        return new JooqCustomerDeviceFingerprintConfig(name, null);
    }

    @Override
    public Row10<Long, Long, Long, Integer, String, Boolean, LocalDateTime, LocalDateTime, UUID, Long> fieldsRow() {
        // Positions follow the field declarations, with the two timestamps in seventh and eighth
        // place.
        return (Row10) super.fieldsRow();
    }
}
