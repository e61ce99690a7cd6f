/*
 * Describes the user_device_registration table so queries can name its sixteen columns as typed
 * fields and map rows to JooqUserDeviceRegistrationRecord. USER_DEVICE_REGISTRATION is the base
 * instance under its real name; the String and Name constructors and as() create aliases, and
 * rename() creates a separate base table. Unlike the other table classes, the schema is not passed
 * to the superclass but reported by getSchema, which hides it once the table is aliased. The
 * primary key on id and the unique key on uuid are built here rather than taken from Keys.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqUserDeviceRegistrationRecord;

import java.sql.Timestamp;
import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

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
public class JooqUserDeviceRegistration extends TableImpl<JooqUserDeviceRegistrationRecord> {

    private static final long serialVersionUID = 1L;

    
    // Base instance that the alias constructors wrap and that getPrimaryKey and getUniqueKeys
    // build their keys against.
    public static final JooqUserDeviceRegistration USER_DEVICE_REGISTRATION = new JooqUserDeviceRegistration();

    
    @Override
    public Class<JooqUserDeviceRegistrationRecord> getRecordType() {
        return JooqUserDeviceRegistrationRecord.class;
    }

    
    // Flagged as an identity column, so the database assigns it and the superclass can see it as
    // the identity.
    public final TableField<JooqUserDeviceRegistrationRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, Long> END_USER_ID = createField(DSL.name("end_user_id"), SQLDataType.BIGINT.nullable(false), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> END_USER_EMAIL = createField(DSL.name("end_user_email"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> DEVICE_USERNAME = createField(DSL.name("device_username"), SQLDataType.VARCHAR(255), this, "");
    // Not nullable and with no default, so an insert must supply it.
    public final TableField<JooqUserDeviceRegistrationRecord, String> MAC_ADDRESS = createField(DSL.name("mac_address"), SQLDataType.VARCHAR(255).nullable(false), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> DEVICE_ID = createField(DSL.name("device_id"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> REGISTERED_PROFILE_NAME = createField(DSL.name("registered_profile_name"), SQLDataType.VARCHAR(255), this, "");
    // Defaults to the database expression now(), so an insert that omits it gets the time of the
    // insert; UPDATED_AT below works the same way.
    public final TableField<JooqUserDeviceRegistrationRecord, Timestamp> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, Timestamp> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");
    // The field shares its name with java.util.UUID; type positions such as the fieldsRow
    // signature still resolve to the class, not this field.
    public final TableField<JooqUserDeviceRegistrationRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> REGISTRATION_TYPE = createField(DSL.name("registration_type"), SQLDataType.VARCHAR(50), this, "");

    // Not nullable and with no default, so every insert must set a status.
    public final TableField<JooqUserDeviceRegistrationRecord, String> STATUS = createField(DSL.name("status"), SQLDataType.VARCHAR(50).nullable(false), this, "");

    // Not nullable but defaults to false, so new rows start unmarked unless the insert says
    // otherwise.
    public final TableField<JooqUserDeviceRegistrationRecord, Boolean> MARK_FOR_DELETION = createField(DSL.name("mark_for_deletion"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> OS_TYPE = createField(DSL.name("os_type"), SQLDataType.VARCHAR(255), this, "");
    public final TableField<JooqUserDeviceRegistrationRecord, String> AGENT_VERSION = createField(DSL.name("agent_version"), SQLDataType.VARCHAR(255), this, "");

    private JooqUserDeviceRegistration(Name alias, Table<JooqUserDeviceRegistrationRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqUserDeviceRegistration(Name alias, Table<JooqUserDeviceRegistrationRecord> aliased, Field<?>[] parameters) {
        // Passes null for the schema and an empty comment; getSchema supplies the schema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    
    public JooqUserDeviceRegistration(String alias) {
        // Converts the string to a Name and aliases the shared instance, like the Name constructor
        // below.
        this(DSL.name(alias), USER_DEVICE_REGISTRATION);
    }

    public JooqUserDeviceRegistration(Name alias) {
        this(alias, USER_DEVICE_REGISTRATION);
    }

    
    public JooqUserDeviceRegistration() {
        // The null aliased table marks this as the base table, not an alias.
        this(DSL.name("user_device_registration"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased table reports no schema, so its alias is used on its own; the base table
        // reports PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqUserDeviceRegistrationRecord, Long> getIdentity() {
        // Delegates to the superclass; the cast only narrows the generic type to this record and a
        // Long key.
        return (Identity<JooqUserDeviceRegistrationRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqUserDeviceRegistrationRecord> getPrimaryKey() {
        // Builds a new key on each call, always on the shared instance's ID column, even when
        // called on an alias.
        return Internal.createUniqueKey(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION, DSL.name("user_device_registration_pkey"), new TableField[] { JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqUserDeviceRegistrationRecord>> getUniqueKeys() {
        // One-element fixed-size list holding the unique key on the uuid column of the shared
        // instance.
        return Arrays.asList(Internal.createUniqueKey(JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION, DSL.name("user_device_registration_uuid_key"), new TableField[] { JooqUserDeviceRegistration.USER_DEVICE_REGISTRATION.UUID }, true));
    }

    @Override
    public JooqUserDeviceRegistration as(String alias) {
        // Wraps this instance, so the alias refers to whichever table it is called on; the Name
        // overload below works the same way.
        return new JooqUserDeviceRegistration(DSL.name(alias), this);
    }

    @Override
    public JooqUserDeviceRegistration as(Name alias) {
        return new JooqUserDeviceRegistration(alias, this);
    }

    @Override
    public JooqUserDeviceRegistration rename(String name) {
        // Null as the aliased table yields a new base table under the given name; the Name
        // overload below does the same.
        return new JooqUserDeviceRegistration(DSL.name(name), null);
    }

    @Override
    public JooqUserDeviceRegistration rename(Name name) {
        return new JooqUserDeviceRegistration(name, null);
    }

    @Override
    public Row16<Long, Long, Long, String, String, String, String, String, LocalDateTime, LocalDateTime, UUID, String, String, Boolean, String, String> fieldsRow() {
        // Casts the untyped row from the superclass to a Row16, one slot per column in declaration
        // order.
        return (Row16) super.fieldsRow();
    }
}
