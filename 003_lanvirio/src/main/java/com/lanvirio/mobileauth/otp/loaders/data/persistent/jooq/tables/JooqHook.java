/*
 * Describes the table public.hook to jOOQ, whose fourteen columns include a URL, an HTTP method,
 * an event name, JSON headers and an active flag. UUID, IS_ACTIVE and both timestamps declare
 * database defaults (uuid_generate_v4(), false and now()), so an insert may leave them unset. One
 * shared instance, HOOK, is the base table. Aliases and renamed copies can be made from a Name or
 * a String, and every route ends in one private constructor. ID is the primary key and UUID
 * carries a separate unique key, both always built from HOOK's own columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqHookRecord;

import java.time.LocalDateTime;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.JSON;
import org.jooq.Name;
import org.jooq.Row14;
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
 * this-escape is suppressed because each column initializer passes this to createField while the
 * object is under construction.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class JooqHook extends TableImpl<JooqHookRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.hook</code>
     */
    public static final JooqHook HOOK = new JooqHook();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqHookRecord> getRecordType() {
        // jOOQ instantiates this record class when mapping fetched hook rows.
        return JooqHookRecord.class;
    }

    /**
     * The column <code>public.hook.id</code>.
     */
    public final TableField<JooqHookRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.hook.name</code>.
     */
    public final TableField<JooqHookRecord, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hook.customer_id</code>.
     */
    public final TableField<JooqHookRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.hook.uuid</code>.
     */
    public final TableField<JooqHookRecord, UUID> UUID = createField(DSL.name("uuid"), SQLDataType.UUID.nullable(false).defaultValue(DSL.field("uuid_generate_v4()", SQLDataType.UUID)), this, "");

    /**
     * The column <code>public.hook.app_uuid</code>.
     */
    public final TableField<JooqHookRecord, UUID> APP_UUID = createField(DSL.name("app_uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>public.hook.is_active</code>.
     */
    public final TableField<JooqHookRecord, Boolean> IS_ACTIVE = createField(DSL.name("is_active"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.hook.url</code>.
     */
    public final TableField<JooqHookRecord, String> URL = createField(DSL.name("url"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hook.http_method</code>.
     */
    public final TableField<JooqHookRecord, String> HTTP_METHOD = createField(DSL.name("http_method"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hook.hook_type</code>.
     */
    public final TableField<JooqHookRecord, String> HOOK_TYPE = createField(DSL.name("hook_type"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hook.event_name</code>.
     */
    public final TableField<JooqHookRecord, String> EVENT_NAME = createField(DSL.name("event_name"), SQLDataType.VARCHAR.nullable(false), this, "");

    /**
     * The column <code>public.hook.headers</code>.
     */
    public final TableField<JooqHookRecord, JSON> HEADERS = createField(DSL.name("headers"), SQLDataType.JSON, this, "");

    /**
     * The column <code>public.hook.authorization_uuid</code>.
     */
    public final TableField<JooqHookRecord, UUID> AUTHORIZATION_UUID = createField(DSL.name("authorization_uuid"), SQLDataType.UUID, this, "");

    /**
     * The column <code>public.hook.created_dttm</code>.
     */
    public final TableField<JooqHookRecord, LocalDateTime> CREATED_DTTM = createField(DSL.name("created_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    /**
     * The column <code>public.hook.updated_dttm</code>.
     */
    public final TableField<JooqHookRecord, LocalDateTime> UPDATED_DTTM = createField(DSL.name("updated_dttm"), SQLDataType.LOCALDATETIME(6).defaultValue(DSL.field("now()", SQLDataType.LOCALDATETIME)), this, "");

    private JooqHook(Name alias, Table<JooqHookRecord> aliased) {
        // Every construction path supplies a null parameter array.
        this(alias, aliased, (Field<?>[]) null);
    }

    private JooqHook(Name alias, Table<JooqHookRecord> aliased, Field<?>[] parameters) {
        // The schema slot stays null; getSchema() decides per instance whether a schema is
        // reported.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.hook</code> table reference
     */
    public JooqHook(String alias) {
        // Turns the String into a Name with DSL.name and aliases the shared instance, the same as
        // the Name overload below.
        this(DSL.name(alias), HOOK);
    }

    /**
     * Create an aliased <code>public.hook</code> table reference
     */
    public JooqHook(Name alias) {
        this(alias, HOOK);
    }

    /**
     * Create a <code>public.hook</code> table reference
     */
    public JooqHook() {
        // A base table named hook with nothing aliased; HOOK is created this way.
        this(DSL.name("hook"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema, so it is referred to only by its alias name; the base table
        // and renamed copies, having no aliased table, report PUBLIC.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Identity<JooqHookRecord, Long> getIdentity() {
        // Only narrows the generic type; ID is the single column declared with identity(true).
        return (Identity<JooqHookRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqHookRecord> getPrimaryKey() {
        // A new hook_pkey key over HOOK.ID is built on each call, so an alias reports the key on
        // the unaliased column; true marks it as enforced.
        return Internal.createUniqueKey(HOOK, DSL.name("hook_pkey"), new TableField[] { HOOK.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqHookRecord>> getUniqueKeys() {
        // In HOOK.UUID, UUID is the column field, not java.util.UUID, because Java reads the name
        // as a field in expression position. The primary key is not in this list; it comes only
        // from getPrimaryKey().
        return Arrays.<UniqueKey<JooqHookRecord>>asList(Internal.createUniqueKey(HOOK, DSL.name("hook_uuid_key"), new TableField[] { HOOK.UUID }, true));
    }

    @Override
    public JooqHook as(String alias) {
        // String form of the alias below, converting with DSL.name before wrapping this instance.
        return new JooqHook(DSL.name(alias), this);
    }

    @Override
    public JooqHook as(Name alias) {
        // Wraps this instance, so aliasing an alias nests the two.
        return new JooqHook(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqHook rename(String name) {
        // Converts the String with DSL.name; the result has no aliased table and therefore reports
        // PUBLIC as its schema.
        return new JooqHook(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqHook rename(Name name) {
        // Same columns under a new base name, unlinked from this instance.
        return new JooqHook(name, null);
    }

    // -------------------------------------------------------------------------
    // Row14 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row14<Long, String, Long, UUID, UUID, Boolean, String, String, String, String, JSON, UUID, LocalDateTime, LocalDateTime> fieldsRow() {
        // Row14's type arguments follow the declaration order from ID to UPDATED_DTTM; there UUID
        // names the java.util.UUID type, not the field, and moving a column declaration breaks the
        // match without any compile error.
        return (Row14) super.fieldsRow();
    }
}
