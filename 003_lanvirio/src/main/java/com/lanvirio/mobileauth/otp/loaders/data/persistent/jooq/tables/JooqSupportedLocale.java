/*
 * Describes the public.supported_locale table to jOOQ as four VARCHAR columns, with
 * SUPPORTED_LOCALE as the shared reference. Aliases come from as() or the Name constructor and
 * wrap an existing table, while rename() creates an unlinked copy. No identity or key methods are
 * overridden, so jOOQ learns of no identity or primary key for this table from this class.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqSupportedLocaleRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * Maps rows to JooqSupportedLocaleRecord. All four columns, ID included, are VARCHAR declared
 * without nullable(false), and ID is declared last.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
public class JooqSupportedLocale extends TableImpl<JooqSupportedLocaleRecord> {

    // Fixed serialization id for this Serializable table type.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>public.supported_locale</code>
     */
    public static final JooqSupportedLocale SUPPORTED_LOCALE = new JooqSupportedLocale();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqSupportedLocaleRecord> getRecordType() {
        // Record class created for rows fetched through this table or its aliases.
        return JooqSupportedLocaleRecord.class;
    }

    /**
     * The column <code>public.supported_locale.language_code</code>.
     */
    public final TableField<JooqSupportedLocaleRecord, String> LANGUAGE_CODE = createField(DSL.name("language_code"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.supported_locale.language_display_name</code>.
     */
    public final TableField<JooqSupportedLocaleRecord, String> LANGUAGE_DISPLAY_NAME = createField(DSL.name("language_display_name"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.supported_locale.language_country</code>.
     */
    public final TableField<JooqSupportedLocaleRecord, String> LANGUAGE_COUNTRY = createField(DSL.name("language_country"), SQLDataType.VARCHAR, this, "");

    /**
     * The column <code>public.supported_locale.id</code>.
     */
    public final TableField<JooqSupportedLocaleRecord, String> ID = createField(DSL.name("id"), SQLDataType.VARCHAR, this, "");

    private JooqSupportedLocale(Name alias, Table<JooqSupportedLocaleRecord> aliased) {
        // Forwards null parameters because this table takes none.
        this(alias, aliased, null);
    }

    private JooqSupportedLocale(Name alias, Table<JooqSupportedLocaleRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null; getSchema supplies the public schema.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.supported_locale</code> table reference
     */
    public JooqSupportedLocale(Name alias) {
        // Wraps the shared SUPPORTED_LOCALE, so this alias always targets the base table.
        this(alias, SUPPORTED_LOCALE);
    }

    /**
     * Create a <code>public.supported_locale</code> table reference
     */
    public JooqSupportedLocale() {
        // Builds SUPPORTED_LOCALE at class initialisation; other calls give separate references.
        this(DSL.name("supported_locale"), null);
    }

    @Override
    public Schema getSchema() {
        return JooqPublic.PUBLIC;
    }

    @Override
    public JooqSupportedLocale as(Name alias) {
        // Wraps this exact object, so an alias of an alias nests.
        return new JooqSupportedLocale(alias, this);
    }

    @Override
    public JooqSupportedLocale rename(Name name) {
        // A null aliased table gives a standalone copy under the new name.
        return new JooqSupportedLocale(name, null);
    }

    // -------------------------------------------------------------------------
    // Row4 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row4<String, String, String, String> fieldsRow() {
        // Raw cast to four Strings in declaration order, so ID is the fourth slot, not the first;
        // reordering columns shifts which value each slot holds.
        return (Row4) super.fieldsRow();
    }
}
