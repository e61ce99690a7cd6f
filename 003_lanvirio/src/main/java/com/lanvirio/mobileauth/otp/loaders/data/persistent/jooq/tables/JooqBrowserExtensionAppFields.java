/*
 * Describes the browser_extension_app_fields table of the public schema to jOOQ so that queries
 * can use typed column references instead of strings. The shared instance
 * BROWSER_EXTENSION_APP_FIELDS carries fourteen columns, from the identity id through the varchar
 * fields ending in pre_login_click_field; is_app_multiple_pages defaults to false and
 * login_page_number defaults to 1. Aliases and renames are new instances built through the private
 * constructors. The column fields are instance fields created with this as their table, so each
 * alias gets its own set bound to itself, while the key methods always point at the shared
 * instance.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.Keys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqBrowserExtensionAppFieldsRecord;

import java.util.Arrays;
import java.util.List;

import org.jooq.Field;
import org.jooq.Identity;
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
 * The raw Row14 cast in fieldsRow and the raw TableField arrays in the key methods would otherwise
 * raise unchecked and rawtypes warnings.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqBrowserExtensionAppFields extends TableImpl<JooqBrowserExtensionAppFieldsRecord> {

    // jOOQ table objects are serializable; a fixed version keeps a serialized table reference
    // readable by any build of this class that keeps the value 1.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>browser_extension_app_fields</code>
     */
    public static final JooqBrowserExtensionAppFields BROWSER_EXTENSION_APP_FIELDS = new JooqBrowserExtensionAppFields();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqBrowserExtensionAppFieldsRecord> getRecordType() {
        // jOOQ creates this record class for rows read through this table, so it has to match the
        // TableImpl type argument.
        return JooqBrowserExtensionAppFieldsRecord.class;
    }

    /**
     * The column <code>browser_extension_app_fields.id</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>browser_extension_app_fields.app_name</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> APP_NAME = createField(DSL.name("app_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.app_domain</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> APP_DOMAIN = createField(DSL.name("app_domain"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.app_type</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> APP_TYPE = createField(DSL.name("app_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.app_id</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, Long> APP_ID = createField(DSL.name("app_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>browser_extension_app_fields.is_app_multiple_pages</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, Boolean> IS_APP_MULTIPLE_PAGES = createField(DSL.name("is_app_multiple_pages"), SQLDataType.BOOLEAN.defaultValue(DSL.field("false", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>browser_extension_app_fields.login_page_number</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, Long> LOGIN_PAGE_NUMBER = createField(DSL.name("login_page_number"), SQLDataType.BIGINT.defaultValue(DSL.field("1", SQLDataType.BIGINT)), this, "");

    /**
     * The column <code>browser_extension_app_fields.form_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> FORM_FIELD = createField(DSL.name("form_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.username_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> USERNAME_FIELD = createField(DSL.name("username_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.password_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> PASSWORD_FIELD = createField(DSL.name("password_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.button_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> BUTTON_FIELD = createField(DSL.name("button_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.second_factor_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> SECOND_FACTOR_FIELD = createField(DSL.name("second_factor_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.domain_name_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> DOMAIN_NAME_FIELD = createField(DSL.name("domain_name_field"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>browser_extension_app_fields.pre_login_click_field</code>.
     */
    public final TableField<JooqBrowserExtensionAppFieldsRecord, String> PRE_LOGIN_CLICK_FIELD = createField(DSL.name("pre_login_click_field"), SQLDataType.VARCHAR, this, "");

    // Alias constructor used by as() and the public Name constructor: aliased is the table this
    // instance renames in queries, or null for a plain table.
    private JooqBrowserExtensionAppFields(Name alias, Table<JooqBrowserExtensionAppFieldsRecord> aliased) {
        // A null parameter array means the table takes no table-valued-function arguments.
        this(alias, aliased, null);
    }

    private JooqBrowserExtensionAppFields(Name alias, Table<JooqBrowserExtensionAppFieldsRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema supplies PUBLIC instead; the empty comment
        // and TableOptions.table() describe an ordinary table with no stored comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>browser_extension_app_fields</code> table
     * reference
     */
    public JooqBrowserExtensionAppFields(Name alias) {
        // Wraps the shared instance, so the new name stands in rendered SQL for
        // browser_extension_app_fields.
        this(alias, BROWSER_EXTENSION_APP_FIELDS);
    }

    /**
     * Create a <code>browser_extension_app_fields</code> table reference
     */
    public JooqBrowserExtensionAppFields() {
        // A null aliased table makes this instance the real table rather than an alias; the static
        // reference instance is built this way.
        this(DSL.name("browser_extension_app_fields"), null);
    }

    @Override
    public Schema getSchema() {
        // Returns PUBLIC for aliased instances as well, unlike the bulk_operation_threads table,
        // which reports no schema once aliased.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqBrowserExtensionAppFieldsRecord, Long> getIdentity() {
        // The identity lives in Keys; jOOQ can use it to read back the database-assigned id after
        // an insert.
        return Keys.IDENTITY_BROWSER_EXTENSION_APP_FIELDS;
    }

    @Override
    public UniqueKey<JooqBrowserExtensionAppFieldsRecord> getPrimaryKey() {
        // Builds a fresh UniqueKey named browser_extension_app_fields_pk on each call instead of
        // caching one; it references the shared instance's ID, so an alias reports the base
        // table's column as its key, and the true flag marks the key as enforced.
        return Internal.createUniqueKey(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS, DSL.name("browser_extension_app_fields_pk"), new TableField[] { JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqBrowserExtensionAppFieldsRecord>> getKeys() {
        // Returns a one-element list whose key is built separately from the one in getPrimaryKey,
        // with the same name, column and enforced flag but as a distinct object.
        return Arrays.<UniqueKey<JooqBrowserExtensionAppFieldsRecord>>asList(Internal.createUniqueKey(JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS, DSL.name("browser_extension_app_fields_pk"), new TableField[] { JooqBrowserExtensionAppFields.BROWSER_EXTENSION_APP_FIELDS.ID }, true));
    }

    @Override
    public JooqBrowserExtensionAppFields as(Name alias) {
        // Passing this as the aliased table lets a new alias wrap an instance that is itself an
        // alias.
        return new JooqBrowserExtensionAppFields(alias, this);
    }

    @Override
    public JooqBrowserExtensionAppFields rename(Name name) {
        // A null aliased table makes the result a plain table under the new name, not an alias of
        // this one.
        return new JooqBrowserExtensionAppFields(name, null);
    }

    // -------------------------------------------------------------------------
    // Row14 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row14<Long, String, String, String, Long, Boolean, Long, String, String, String, String, String, String, String> fieldsRow() {
        // The superclass returns a generic row; the cast fixes the fourteen types in column order:
        // Long, three Strings, Long, Boolean, Long, then seven Strings.
        return (Row14) super.fieldsRow();
    }
}
