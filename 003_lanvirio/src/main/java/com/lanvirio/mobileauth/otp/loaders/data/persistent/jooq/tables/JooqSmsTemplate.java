/*
 * Describes the public.sms_template table to jOOQ so queries can refer to its ten columns through
 * typed Java fields. The shared instance SMS_TEMPLATE is the default reference. as() and the
 * public Name constructor wrap a table under an alias, while rename() builds an unaliased copy
 * under a new name. Columns are instance fields created with createField and this, so every alias
 * object holds its own set, and fieldsRow exposes them in declaration order. The primary key is
 * built on demand from the shared instance's ID column.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSmsTemplateRecord;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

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

/**
 * Maps rows to JooqSmsTemplateRecord. ID is a non-null identity BIGINT, and USE_DEFAULT_TEMPLATE
 * is non-null with a declared default of true; the other eight columns are declared without
 * nullable(false). The blanket warning suppression covers the unchecked casts in getIdentity and
 * fieldsRow.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqSmsTemplate extends TableImpl<JooqSmsTemplateRecord> {

    // Fixed serialization id for this Serializable table type; keeping it stable keeps serialized
    // forms compatible.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.sms_template</code>
     */
    public static final JooqSmsTemplate SMS_TEMPLATE = new JooqSmsTemplate();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSmsTemplateRecord> getRecordType() {
        // Tells jOOQ which record class to create when rows are fetched from this table or any
        // alias of it.
        return JooqSmsTemplateRecord.class;
    }

    /**
     * The column <code>public.sms_template.id</code>.
     */
    public final TableField<JooqSmsTemplateRecord, Long> ID = createField(DSL.name("id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>public.sms_template.customer_id</code>.
     */
    public final TableField<JooqSmsTemplateRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>public.sms_template.template_name</code>.
     */
    public final TableField<JooqSmsTemplateRecord, String> TEMPLATE_NAME = createField(DSL.name("template_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.sms_template.sms_text</code>.
     */
    public final TableField<JooqSmsTemplateRecord, String> SMS_TEXT = createField(DSL.name("sms_text"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.sms_template.use_default_template</code>.
     */
    public final TableField<JooqSmsTemplateRecord, Boolean> USE_DEFAULT_TEMPLATE = createField(DSL.name("use_default_template"), SQLDataType.BOOLEAN.nullable(false).defaultValue(DSL.field("true", SQLDataType.BOOLEAN)), this, "");

    /**
     * The column <code>public.sms_template.sms_type</code>.
     */
    public final TableField<JooqSmsTemplateRecord, String> SMS_TYPE = createField(DSL.name("sms_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.sms_template.accept_text</code>.
     */
    public final TableField<JooqSmsTemplateRecord, String> ACCEPT_TEXT = createField(DSL.name("accept_text"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.sms_template.deny_text</code>.
     */
    public final TableField<JooqSmsTemplateRecord, String> DENY_TEXT = createField(DSL.name("deny_text"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.sms_template.creation_dttm</code>.
     */
    public final TableField<JooqSmsTemplateRecord, Timestamp> CREATION_DTTM = createField(DSL.name("creation_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    /**
     * The column <code>public.sms_template.last_updated_dttm</code>.
     */
    public final TableField<JooqSmsTemplateRecord, Timestamp> LAST_UPDATED_DTTM = createField(DSL.name("last_updated_dttm"), SQLDataType.TIMESTAMP(6), this, "");

    // Wraps aliased under the name alias with no table parameters; aliased is null when the result
    // is a plain, unaliased table.
    private JooqSmsTemplate(Name alias, Table<JooqSmsTemplateRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqSmsTemplate(Name alias, Table<JooqSmsTemplateRecord> aliased, Field<?>[] parameters) {
        // Passes null as the schema argument, so the schema comes from the getSchema override
        // instead; the table gets an empty comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.sms_template</code> table reference
     */
    public JooqSmsTemplate(Name alias) {
        // Wraps the shared SMS_TEMPLATE rather than this object, so an alias made this way always
        // targets the base table.
        this(alias, SMS_TEMPLATE);
    }

    /**
     * Create a <code>public.sms_template</code> table reference
     */
    public JooqSmsTemplate() {
        // Runs once during class initialisation to build SMS_TEMPLATE; any later call yields a
        // separate reference with the same name.
        this(DSL.name("sms_template"), null);
    }

    @Override
    public Schema getSchema() {
        // Always reports the public schema, whether the table is aliased or renamed.
        return JooqPublic.PUBLIC;
    }

    @Override
    public Identity<JooqSmsTemplateRecord, Long> getIdentity() {
        // Narrows the inherited identity to a Long key to match ID, which is declared
        // identity(true); the cast is unchecked.
        return (Identity<JooqSmsTemplateRecord, Long>) super.getIdentity();
    }

    @Override
    public UniqueKey<JooqSmsTemplateRecord> getPrimaryKey() {
        // Builds a new key object on every call, always on SMS_TEMPLATE.ID rather than this
        // instance's ID, so an alias reports the base table's key.
        return Internal.createUniqueKey(SMS_TEMPLATE, DSL.name("sms_template_pkey"), new TableField[] { SMS_TEMPLATE.ID }, true);
    }

    @Override
    public List<UniqueKey<JooqSmsTemplateRecord>> getKeys() {
        // Returns a one-element list holding a key equal to getPrimaryKey's, freshly built on each
        // call.
        return Arrays.<UniqueKey<JooqSmsTemplateRecord>>asList(
              Internal.createUniqueKey(SMS_TEMPLATE, DSL.name("sms_template_pkey"), new TableField[] { SMS_TEMPLATE.ID }, true)
        );
    }

    @Override
    public JooqSmsTemplate as(Name alias) {
        // Passes this as the wrapped table, so aliasing an existing alias wraps that alias object
        // itself.
        return new JooqSmsTemplate(alias, this);
    }

    @Override
    public JooqSmsTemplate rename(Name name) {
        // Passes null as aliased, which gives a standalone table under the new name that no longer
        // wraps this one.
        return new JooqSmsTemplate(name, null);
    }

    // -------------------------------------------------------------------------
    // Row10 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, String, String, Boolean, String, String, String, Timestamp, Timestamp> fieldsRow() {
        // This is a raw cast, and its type arguments follow the column declaration order: ID,
        // CUSTOMER_ID, TEMPLATE_NAME, SMS_TEXT, USE_DEFAULT_TEMPLATE, SMS_TYPE, ACCEPT_TEXT,
        // DENY_TEXT, CREATION_DTTM, LAST_UPDATED_DTTM. The fifth slot, Boolean, is
        // USE_DEFAULT_TEMPLATE. Any column added, removed or reordered must be mirrored here,
        // because the unchecked cast cannot detect a mismatch.
        return (Row10) super.fieldsRow();
    }
}
