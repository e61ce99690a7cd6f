/*
 * Describes public.alternate_2fa_login_methods for jOOQ queries: one shared reference instance,
 * eight typed column fields, and an identity and primary key on id. Queries use the static
 * instance directly, or a copy made with as(...), which wraps whatever table it is called on.
 * rename(...) builds a new unaliased table with the same columns. When an insert omits
 * creation_dttm or updated_dttm, the database fills in now().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAlternate2faLoginMethodsRecord;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row8;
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
 * The static reference instance is built by the no-argument constructor when the class loads. The
 * column fields are created per instance with this as owner, so every alias or rename gets its own
 * set of field objects.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqAlternate2faLoginMethods extends TableImpl<JooqAlternate2faLoginMethodsRecord> {

    // A fixed serial version keeps serialized table references readable as long as the class shape
    // stays the same.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.alternate_2fa_login_methods</code>
     */
    public static final JooqAlternate2faLoginMethods Alternate_2fa_LOGIN_METHODS = new JooqAlternate2faLoginMethods();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqAlternate2faLoginMethodsRecord> getRecordType() {
        // jOOQ creates rows of this class when fetching from this table.
        return JooqAlternate2faLoginMethodsRecord.class;
    }

    /**
     * The column <code>public.alternate_2fa_login_methods.id</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.customer_id</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.security_codes_enabled</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Boolean> SECURITY_CODES_ENABLED = createField(DSL.name("security_codes_enabled"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.security_code_type</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, String> SECURITY_CODE_TYPE = createField(DSL.name("security_code_type"), SQLDataType.VARCHAR(32), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.creation_dttm</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.updated_dttm</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Timestamp> UPDATED_DTTM = createField(DSL.name("updated_dttm"), SQLDataType.TIMESTAMP(6).defaultValue(DSL.field("now()", SQLDataType.TIMESTAMP)), this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.guid</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, String> GUID = createField(DSL.name("guid"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.alternate_2fa_login_methods.validity_time</code>.
     */
    public final TableField<JooqAlternate2faLoginMethodsRecord, Integer> VALIDITY_TIME = createField(DSL.name("validity_time"), SQLDataType.INTEGER, this, "");

    private JooqAlternate2faLoginMethods(Name alias, Table<JooqAlternate2faLoginMethodsRecord> aliased) {
        // A null parameter array marks a plain table rather than one called with arguments.
        this(alias, aliased, null);
    }

    private JooqAlternate2faLoginMethods(Name alias, Table<JooqAlternate2faLoginMethodsRecord> aliased, Field<?>[] parameters) {
        // The schema is passed as null here and supplied instead by getSchema. The comment is
        // empty and default table options are used.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.alternate_2fa_login_methods</code> table reference
     */
    public JooqAlternate2faLoginMethods(String alias) {
        // The string is turned into a Name and aliases the shared reference instance, not a new
        // base table.
        this(DSL.name(alias), Alternate_2fa_LOGIN_METHODS);
    }

    /**
     * Create an aliased <code>public.alternate_2fa_login_methods</code> table reference
     */
    public JooqAlternate2faLoginMethods(Name alias) {
        // Same as the String form but takes a ready Name, so quoting is whatever that Name
        // carries.
        this(alias, Alternate_2fa_LOGIN_METHODS);
    }

    /**
     * Create a <code>public.alternate_2fa_login_methods</code> table reference
     */
    public JooqAlternate2faLoginMethods() {
        // With aliased set to null, this builds the real table under its own name; it is the path
        // the static instance takes.
        this(DSL.name("alternate_2fa_login_methods"), null);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema and the base table reports PUBLIC, so an alias is referred to
        // only by its alias name.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqAlternate2faLoginMethodsRecord, Long> getIdentity() {
        // The inherited lookup returns the column flagged identity(true), which here is ID. The
        // cast pins its value type to Long.
        return (Identity<JooqAlternate2faLoginMethodsRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqAlternate2faLoginMethodsRecord> getPrimaryKey() {
        // The key is rebuilt on each call from the static instance's ID, so an alias reports the
        // base table's column. The final true marks the key as enforced.
        return Internal.createUniqueKey(Alternate_2fa_LOGIN_METHODS, DSL.name("alternate_2fa_login_methods_pkey"), new TableField[] { Alternate_2fa_LOGIN_METHODS.ID }, true);
    }

    @Override
    public JooqAlternate2faLoginMethods as(String alias) {
        // Wraps this instance, so calling as on an alias aliases that alias.
        return new JooqAlternate2faLoginMethods(DSL.name(alias), this);
    }

    @Override
    public JooqAlternate2faLoginMethods as(Name alias) {
        return new JooqAlternate2faLoginMethods(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAlternate2faLoginMethods rename(String name) {
        // Passing null as the aliased table yields a fresh base table under the new name.
        return new JooqAlternate2faLoginMethods(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqAlternate2faLoginMethods rename(Name name) {
        // Same as the String form, with a ready Name.
        return new JooqAlternate2faLoginMethods(name, null);
    }

    // -------------------------------------------------------------------------
    // Row8 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Boolean, String, Timestamp, Timestamp, String, Integer> fieldsRow() {
        // The cast holds because exactly eight fields are declared, in the order id, customer_id,
        // security_codes_enabled, security_code_type, creation_dttm, updated_dttm, guid,
        // validity_time. Adding or reordering a field means changing Row8 to match.
        return (Row8) super.fieldsRow();
    }
}
