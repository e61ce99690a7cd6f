/*
 * Describes the public.device_fingerprint_attributes_master table to jOOQ, so queries can use its
 * twelve columns with Java types checked at compile time. The static reference instance stands for
 * the base table. The aliasing constructors and as() build new instances over an existing one,
 * while rename() builds an unaliased table under another name. Each instance creates its own
 * TableField objects, so columns are qualified by that instance's name or alias. The primary key
 * on id and the unique key on uuid are built from the static reference instance, so they always
 * name the base table, even when called on an alias.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqDeviceFingerprintAttributesMasterRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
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
 * The "this-escape" suppression covers the column initializers, which pass this to createField
 * while the constructor is still running.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqDeviceFingerprintAttributesMaster extends TableImpl<JooqDeviceFingerprintAttributesMasterRecord> {

    // A fixed serial version, so serialized table references stay compatible while this value is
    // unchanged.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of
     * <code>public.device_fingerprint_attributes_master</code>
     */
    public static final JooqDeviceFingerprintAttributesMaster DEVICE_FINGERPRINT_ATTRIBUTES_MASTER = new JooqDeviceFingerprintAttributesMaster();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqDeviceFingerprintAttributesMasterRecord> getRecordType() {
        // jOOQ uses this class to build records when rows of this table are fetched, so each row
        // arrives as a JooqDeviceFingerprintAttributesMasterRecord.
        return JooqDeviceFingerprintAttributesMasterRecord.class;
    }

    /**
     * The column <code>public.device_fingerprint_attributes_master.id</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.attribute_name</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> ATTRIBUTE_NAME = createField(DSL.name("attribute_name"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.attribute_desc</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> ATTRIBUTE_DESC = createField(DSL.name("attribute_desc"), SQLDataType.VARCHAR(255).nullable(false), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.attribute_category</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> ATTRIBUTE_CATEGORY = createField(DSL.name("attribute_category"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.default_risk_priority</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> DEFAULT_RISK_PRIORITY = createField(DSL.name("default_risk_priority"), SQLDataType.VARCHAR(100).nullable(false), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.default_risk_weight</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, Integer> DEFAULT_RISK_WEIGHT = createField(DSL.name("default_risk_weight"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.is_mandatory</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, Boolean> IS_MANDATORY = createField(DSL.name("is_mandatory"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.os_support</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> OS_SUPPORT = createField(DSL.name("os_support"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.version</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, String> VERSION = createField(DSL.name("version"), SQLDataType.VARCHAR(20).defaultValue(DSL.field("'1.0.0'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.created_at</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, LocalDateTime> CREATED_AT = createField(DSL.name("created_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.updated_at</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, LocalDateTime> UPDATED_AT = createField(DSL.name("updated_at"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>public.device_fingerprint_attributes_master.uuid</code>.
     */
    public final TableField<JooqDeviceFingerprintAttributesMasterRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false), this, "");

    // This is the two-argument form that the public constructors, as() and rename() use. It leaves
    // the parameter list null, so no call arguments are attached to the table.
    private JooqDeviceFingerprintAttributesMaster(Name alias, Table<JooqDeviceFingerprintAttributesMasterRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqDeviceFingerprintAttributesMaster(Name alias, Table<JooqDeviceFingerprintAttributesMasterRecord> aliased, Field<?>[] parameters) {
        // The null second argument is the schema handed to TableImpl; getSchema() below supplies
        // it instead. The empty DSL.comment and TableOptions.table() describe an ordinary table
        // with no comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.device_fingerprint_attributes_master</code>
     * table reference
     */
    public JooqDeviceFingerprintAttributesMaster(String alias) {
        // The alias is built over the static reference instance, so aliased() becomes true and
        // getSchema() returns null. For example, an alias "d" qualifies columns with d alone, not
        // with the public schema.
        this(DSL.name(alias), DEVICE_FINGERPRINT_ATTRIBUTES_MASTER);
    }

    /**
     * Create an aliased <code>public.device_fingerprint_attributes_master</code>
     * table reference
     */
    public JooqDeviceFingerprintAttributesMaster(Name alias) {
        // This works the same way as the String form, except that the caller supplies an
        // already-built Name.
        this(alias, DEVICE_FINGERPRINT_ATTRIBUTES_MASTER);
    }

    /**
     * Create a <code>public.device_fingerprint_attributes_master</code> table
     * reference
     */
    public JooqDeviceFingerprintAttributesMaster() {
        // No aliased table is passed, so this instance is the base table itself; the static
        // DEVICE_FINGERPRINT_ATTRIBUTES_MASTER is created this way.
        this(DSL.name("device_fingerprint_attributes_master"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias drops the schema qualifier, so SQL refers to it by alias only; the base table
        // and renamed copies are qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqDeviceFingerprintAttributesMasterRecord, Long> getIdentity() {
        // This relies on TableImpl to find the identity column and narrows the result to Long.
        // That matches id, the only column declared with identity(true).
        return (Identity<JooqDeviceFingerprintAttributesMasterRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqDeviceFingerprintAttributesMasterRecord> getPrimaryKey() {
        // A new key object is built on each call from the static instance's ID column, so an alias
        // reports a key on the base table; the final true marks the key as enforced.
        return Internal.createUniqueKey(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER, DSL.name("device_fingerprint_attributes_master_pkey"), new TableField[] { JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqDeviceFingerprintAttributesMasterRecord>> getUniqueKeys() {
        // Returns a one-element list holding the uuid uniqueness constraint,
        // device_fingerprint_attributes_master_uuid_key, which is separate from the id primary
        // key.
        return Arrays.asList(Internal.createUniqueKey(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER, DSL.name("device_fingerprint_attributes_master_uuid_key"), new TableField[] { JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.UUID }, true));
    }

    @Override
    public JooqDeviceFingerprintAttributesMaster as(String alias) {
        // The alias is built over this instance rather than the static one, so aliasing an alias
        // keeps a chain back to the table it was called on.
        return new JooqDeviceFingerprintAttributesMaster(DSL.name(alias), this);
    }

    @Override
    public JooqDeviceFingerprintAttributesMaster as(Name alias) {
        // This is the Name form of as(); it also builds the alias over this instance.
        return new JooqDeviceFingerprintAttributesMaster(alias, this);
    }

    @Override
    public JooqDeviceFingerprintAttributesMaster rename(String name) {
        // Unlike as(), it passes no aliased table, so the result is a base table under the new
        // name and getSchema() still returns public.
        return new JooqDeviceFingerprintAttributesMaster(DSL.name(name), null);
    }

    @Override
    public JooqDeviceFingerprintAttributesMaster rename(Name name) {
        // This is the Name form of rename(), with the same unaliased result.
        return new JooqDeviceFingerprintAttributesMaster(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row12<Long, String, String, String, String, Integer, Boolean, String, String, LocalDateTime, LocalDateTime, UUID> fieldsRow() {
        // The cast relies on the twelve fields being registered in declaration order to match the
        // type arguments. For example, position 1 is id as Long, position 6 is default_risk_weight
        // as Integer, and position 12 is uuid as UUID.
        return (Row12) super.fieldsRow();
    }
}
