/*
 * Describes the customer_rba_configuration table in the public schema to jOOQ, so that queries can
 * name its columns through typed TableField constants and fetch rows as
 * JooqCustomerRbaConfigurationRecord. The static CUSTOMER_RBA_CONFIGURATION instance is the base
 * table. as(...) wraps a table under an alias so the same columns can appear twice in one query,
 * while rename(...) builds a standalone copy under another name. getPrimaryKey and getKeys build a
 * composite key on ID and CUSTOMER_ID afresh on every call, always from the static instance's
 * fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqCustomerRbaConfigurationRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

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
 * Warnings are suppressed because the key builders pass a raw TableField array and getIdentity
 * casts the inherited identity to a generic type the compiler cannot check.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqCustomerRbaConfiguration extends TableImpl<JooqCustomerRbaConfigurationRecord> {

   
	// TableImpl is Serializable, and the version is fixed at 1 so serialized forms stay readable
	// only while it is left unchanged.
	private static final long serialVersionUID = 1L;
	// Query code refers to this shared instance, and the public alias constructor and both key
	// methods resolve against it.
	public static final JooqCustomerRbaConfiguration CUSTOMER_RBA_CONFIGURATION = new JooqCustomerRbaConfiguration();

    @Override
    public Class<JooqCustomerRbaConfigurationRecord> getRecordType() {
        return JooqCustomerRbaConfigurationRecord.class;
    }

    // Flagged as non-nullable and as an identity, so jOOQ treats its values as generated by the
    // database and an insert may leave it unset.
    public final TableField<JooqCustomerRbaConfigurationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    // Non-nullable, and together with ID it forms the composite primary key declared below.
    public final TableField<JooqCustomerRbaConfigurationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    // The default is a PostgreSQL literal cast to character varying, which also marks the column
    // as defaulted, so an insert that omits it leaves the value to the database.
    public final TableField<JooqCustomerRbaConfigurationRecord, String> CHALLENGE_TYPE = createField(DSL.name("challenge_type"), SQLDataType.VARCHAR.defaultValue(DSL.field("'USER SECOND FACTOR'::character varying", SQLDataType.VARCHAR)), this, "");
    // Columns given a false default start off on a new row unless the insert sets them.
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> LOCATION_CONFIGURED = createField(DSL.name("location_configured"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> TIME_OF_ACCESS_CONFIGURED = createField(DSL.name("time_of_access_configured"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, String> DO_NOT_MATCH = createField(DSL.name("do_not_match"), SQLDataType.VARCHAR.defaultValue(DSL.field("'CHALLENGE'::character varying", SQLDataType.VARCHAR)), this, "");
    // Unlike most flags here, this and the next default to true, as does
    // REGISTER_IP_AFTER_CHALLENGE.
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> REGISTER_LOCATION_AFTER_CHALLENGE = createField(DSL.name("register_location_after_challenge"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> REGISTER_TIME_AFTER_CHALLENGE = createField(DSL.name("register_time_after_challenge"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");
    // Nullable and without a default, so it stays NULL until it is written, and TIMESTAMP(6) keeps
    // microsecond precision in java.sql.Timestamp.
    public final TableField<JooqCustomerRbaConfigurationRecord, Timestamp> SILENT_REGISTRATION_END_TIME = createField(DSL.name("silent_registration_end_time"), SQLDataType.TIMESTAMP(6), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> SILENT_REGISTRATION_ENABLED = createField(DSL.name("silent_registration_enabled"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    // The next four columns have neither a default nor a non-null rule, so a Boolean read from
    // IS_DEFAULT can be null as well as true or false.
    public final TableField<JooqCustomerRbaConfigurationRecord, Long> GROUP_ID = createField(DSL.name("group_id"), SQLDataType.BIGINT, this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, String> GROUP_NAME = createField(DSL.name("group_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, String> POLICY_NAME = createField(DSL.name("policy_name"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> IS_DEFAULT = createField(DSL.name("is_default"), SQLDataType.BOOLEAN, this, "");
    // Both integer columns are nullable despite their defaults of 10 and 15, so callers unboxing
    // the Integer must handle null.
    public final TableField<JooqCustomerRbaConfigurationRecord, Integer> ALLOWED_DEVICE_REGISTRATIONS = createField(DSL.name("allowed_device_registrations"), SQLDataType.INTEGER.defaultValue(DSL.field("10", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Integer> ALLOWED_TIME_DIFFERENCE = createField(DSL.name("allowed_time_difference"), SQLDataType.INTEGER.defaultValue(DSL.field("15", SQLDataType.INTEGER)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, String> DEVICE_EXCEED_ACTION = createField(DSL.name("device_exceed_action"), SQLDataType.VARCHAR.defaultValue(DSL.field("'CHALLENGE'::character varying", SQLDataType.VARCHAR)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> ALERT_IF_DEVICE_EXCEEDS = createField(DSL.name("alert_if_device_exceeds"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> ENABLE_EMAIL_ALERT = createField(DSL.name("enable_email_alert"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> SEND_EMAIL_ALERT_TO_ADMIN = createField(DSL.name("send_email_alert_to_admin"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> SEND_EMAIL_ALERT_TO_USER = createField(DSL.name("send_email_alert_to_user"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    // Plain nullable text with no default, unlike the alert flags around it.
    public final TableField<JooqCustomerRbaConfigurationRecord, String> ADMIN_EMAIL_FOR_ALERTS = createField(DSL.name("admin_email_for_alerts"), SQLDataType.VARCHAR, this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> ALERT_IF_DEVICE_REGISTERED = createField(DSL.name("alert_if_device_registered"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> ALERT_IF_CHALLENGE_PASSED_DEVICE_NOT_REGISTERED = createField(DSL.name("alert_if_challenge_passed_device_not_registered"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> ALERT_IF_CHALLENGE_FAILED = createField(DSL.name("alert_if_challenge_failed"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> REGISTER_IP_AFTER_CHALLENGE = createField(DSL.name("register_ip_after_challenge"), SQLDataType.BOOLEAN.defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> IP_CONFIGURED = createField(DSL.name("ip_configured"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqCustomerRbaConfigurationRecord, String> DENY_MESSAGE = createField("deny_message", SQLDataType.VARCHAR, this, "");
    // defaulted(true) records only that the database supplies a value, and not which expression it
    // uses, so the generated UUID is known only after the row is read back.
    public final TableField<JooqCustomerRbaConfigurationRecord, UUID> UUID = createField("uuid", SQLDataType.UUID.defaulted(true), this, "");
    /**
     * Mobile App restriction feature
     * 
     */
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> IS_MOBILE_RESTRICTION = createField(DSL.name("is_mobile_restriction"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    // Also marked defaulted without a recorded expression, so jOOQ cannot tell which value a new
    // row receives.
    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> MAC_CONFIGURED = createField("mac_configured", SQLDataType.BOOLEAN.defaulted(true), this, "");
    // The default for this column is ALLOW, whereas DO_NOT_MATCH and DEVICE_EXCEED_ACTION default
    // to CHALLENGE.
    public final TableField<JooqCustomerRbaConfigurationRecord, String> IP_BEHAVIOUR_ACTION = createField(DSL.name("ip_behaviour_action"), SQLDataType.VARCHAR.defaultValue(DSL.field("'ALLOW'::character varying", SQLDataType.VARCHAR)), this, "");

    public final TableField<JooqCustomerRbaConfigurationRecord, Boolean> AUTO_REGISTER_USER = createField(DSL.name("auto_register_user"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    // The only length-bounded text column in this table, limited to 100 characters.
    public final TableField<JooqCustomerRbaConfigurationRecord, String> REGISTRATION_TYPE = createField(DSL.name("registration_type"), SQLDataType.VARCHAR(100), this, "");


    // Passing null parameters makes the result a plain table rather than a table-valued function.
    private JooqCustomerRbaConfiguration(Name alias, Table<JooqCustomerRbaConfigurationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqCustomerRbaConfiguration(Name alias, Table<JooqCustomerRbaConfigurationRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here and getSchema supplies the schema instead, while the
        // table comment is empty.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    // Aliases the static base table, so the result renders as the base table under the given
    // alias.
    public JooqCustomerRbaConfiguration(Name alias) {
        this(alias, JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION);
    }

    // Builds the unaliased base table under its database name, which is how the static instance is
    // created.
    public JooqCustomerRbaConfiguration() {
        this(DSL.name("customer_rba_configuration"), null);
    }

    // Returns public even for aliased copies, because it does not check whether the table is
    // aliased.
    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqCustomerRbaConfigurationRecord, Long> getIdentity() {
        // Narrows the inherited identity to a Long-typed one through an unchecked cast, which
        // matches the identity-flagged ID column.
        return (Identity<JooqCustomerRbaConfigurationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqCustomerRbaConfigurationRecord> getPrimaryKey() {
        // Builds a new key object on each call, spanning ID and CUSTOMER_ID and flagged as
        // enforced, and it reads the columns from the static instance, so an aliased copy still
        // reports base-table columns.
        return Internal.createUniqueKey(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION, DSL.name("customer_rba_config_pk"), new TableField[] { JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION.ID, JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID }, true);
    }

    @Override
    public List<UniqueKey<JooqCustomerRbaConfigurationRecord>> getKeys() {
        // Lists that same composite key as the only unique key jOOQ knows for this table.
        return Arrays.<UniqueKey<JooqCustomerRbaConfigurationRecord>>asList(Internal.createUniqueKey(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION, DSL.name("customer_rba_config_pk"), new TableField[] { JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION.ID, JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION.CUSTOMER_ID }, true));
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration as(Name alias) {
        // Passes this table as the aliased source, so aliasing an alias nests the aliases.
        return new JooqCustomerRbaConfiguration(alias, this);
    }

    @Override
    public com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration rename(Name name) {
        // Passes null as the aliased table, so the result is a separate table under the new name
        // and not an alias of this one.
        return new JooqCustomerRbaConfiguration(name, null);
    }

}
