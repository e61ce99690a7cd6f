/*
 * Describes the email_template table to jOOQ as twelve typed column fields, the record class that
 * fetched rows map to, the public schema and one identity column, so queries built from these
 * fields render and read email_template rows. A shared reference instance is built when the class
 * loads. The alias constructor, as() and rename() each build another instance whose column fields
 * are created again by the field initializers, so they belong to that instance. The order in which
 * the columns are declared fixes the order that fieldsRow() returns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqEmailTemplateRecord;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row12;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqEmailTemplate extends TableImpl<JooqEmailTemplateRecord> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>email_template</code>
     */
    public static final JooqEmailTemplate EMAIL_TEMPLATE = new JooqEmailTemplate();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqEmailTemplateRecord> getRecordType() {
        return JooqEmailTemplateRecord.class;
    }

    /**
     * The column <code>email_template.customer_id</code>.
     */
    public final TableField<JooqEmailTemplateRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>email_template.template_name</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> TEMPLATE_NAME = createField(DSL.name("template_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.subject</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> SUBJECT = createField(DSL.name("subject"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.body</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> BODY = createField(DSL.name("body"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.default_template</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> DEFAULT_TEMPLATE = createField(DSL.name("default_template"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.template_id</code>.
     */
    public final TableField<JooqEmailTemplateRecord, Long> TEMPLATE_ID = createField(DSL.name("template_id"), SQLDataType.BIGINT.nullable(false).identity(true), this, "");

    /**
     * The column <code>email_template.sender_name</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> SENDER_NAME = createField(DSL.name("sender_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.email_type</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> EMAIL_TYPE = createField(DSL.name("email_type"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.accept_text</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> ACCEPT_TEXT = createField(DSL.name("accept_text"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.deny_text</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> DENY_TEXT = createField(DSL.name("deny_text"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.template_logo_path_url</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> TEMPLATE_LOGO_PATH_URL = createField(DSL.name("template_logo_path_url"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>email_template.language</code>.
     */
    public final TableField<JooqEmailTemplateRecord, String> LANGUAGE = createField(DSL.name("language"), SQLDataType.VARCHAR.defaultValue(DSL.field("'en'::character varying", SQLDataType.VARCHAR)), this, "");

    /**
     * The chain ends here for every instance: the public constructors and as() pass a name plus
     * either null (a plain table) or the table being aliased.
     */
    private JooqEmailTemplate(Name alias, Table<JooqEmailTemplateRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqEmailTemplate(Name alias, Table<JooqEmailTemplateRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here because getSchema() below supplies it; the empty
        // comment and TableOptions.table() mark this as an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>email_template</code> table reference
     */
    public JooqEmailTemplate(Name alias) {
        // Aliases the shared reference instance, so a query can join email_template to itself
        // under two names.
        this(alias, EMAIL_TEMPLATE);
    }

    /**
     * Create a <code>email_template</code> table reference
     */
    public JooqEmailTemplate() {
        // A null aliased table makes this the unaliased email_template; the static EMAIL_TEMPLATE
        // is built through this path.
        this(DSL.name("email_template"), null);
    }

    /**
     * Unlike the end-user table, this returns PUBLIC for aliased references too.
     */
    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    /**
     * The unchecked cast narrows whatever the superclass supplies to a Long identity; TEMPLATE_ID
     * is the only column flagged identity(true) here.
     */
    @Override
    public Identity<JooqEmailTemplateRecord, Long> getIdentity() {
        return (Identity<JooqEmailTemplateRecord, Long>) super.getIdentity();
    }

    @Override
    public JooqEmailTemplate as(Name alias) {
        return new JooqEmailTemplate(alias, this);
    }

    /**
     * Passing null rather than this gives a plain table under the new name, not an alias of this
     * one.
     */
    @Override
    public JooqEmailTemplate rename(Name name) {
        return new JooqEmailTemplate(name, null);
    }

    // -------------------------------------------------------------------------
    // Row12 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row12<Long, String, String, String, String, Long, String, String, String, String, String, String> fieldsRow() {
        // The raw cast is unchecked, so the type arguments must follow column declaration order by
        // hand: position 1 is CUSTOMER_ID (Long), position 6 is TEMPLATE_ID (Long), and the other
        // ten are Strings.
        return (Row12) super.fieldsRow();
    }
}
