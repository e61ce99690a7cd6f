/*
 * Describes the public.external_idp_fallback_sources table to jOOQ as two non-null BIGINT columns,
 * idp_id and fallback_source_id, which together form the primary key. The static
 * EXTERNAL_IDP_FALLBACK_SOURCES instance is the base table. The alias constructors and both as()
 * overloads wrap a table under a new name, and rename() builds a separate base table under another
 * name. Each copy creates its own column objects, but getPrimaryKey always builds the key on the
 * static instance's columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqExternalIdpFallbackSourcesRecord;

import org.jooq.Field;
import org.jooq.Name;
import org.jooq.Row2;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.Internal;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

public class JooqExternalIdpFallbackSources extends TableImpl<JooqExternalIdpFallbackSourcesRecord> {

    /**
     * The reference instance of <code>public.external_idp_fallback_sources</code>
     */
    public static final JooqExternalIdpFallbackSources EXTERNAL_IDP_FALLBACK_SOURCES = new JooqExternalIdpFallbackSources();

    private static final long serialVersionUID = 1L;

    /**
     * The class holding records for this type
     */
    @Override
    public Class<JooqExternalIdpFallbackSourcesRecord> getRecordType() {
        return JooqExternalIdpFallbackSourcesRecord.class;
    }

    /**
     * The column <code>public.external_idp_fallback_sources.idp_id</code>.
     */
    public final TableField<JooqExternalIdpFallbackSourcesRecord, Long> IDP_ID = createField(DSL.name("idp_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>public.external_idp_fallback_sources.fallback_source_id</code>.
     */
    public final TableField<JooqExternalIdpFallbackSourcesRecord, Long> FALLBACK_SOURCE_ID = createField(DSL.name("fallback_source_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * A null aliased argument makes this instance a base table; otherwise it is an alias of the
     * given table. Every public constructor, as() and rename() go through this form.
     */
    private JooqExternalIdpFallbackSources(Name alias, Table<JooqExternalIdpFallbackSourcesRecord> aliased) {
        this(alias, aliased, null);
    }

    private JooqExternalIdpFallbackSources(Name alias, Table<JooqExternalIdpFallbackSourcesRecord> aliased, Field<?>[] parameters) {
        // The schema argument is null here, so schema qualification comes only from the getSchema
        // override below.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>public.external_idp_fallback_sources</code> table reference
     */
    public JooqExternalIdpFallbackSources(String alias) {
        // Wraps the static reference instance, so alias "f" reads the same table under the name f.
        this(DSL.name(alias), EXTERNAL_IDP_FALLBACK_SOURCES);
    }

    /**
     * Create an aliased <code>public.external_idp_fallback_sources</code> table reference
     */
    public JooqExternalIdpFallbackSources(Name alias) {
        this(alias, EXTERNAL_IDP_FALLBACK_SOURCES);
    }

    /**
     * Create a <code>public.external_idp_fallback_sources</code> table reference
     */
    public JooqExternalIdpFallbackSources() {
        this(DSL.name("external_idp_fallback_sources"), null);
    }

    @Override
    public Schema getSchema() {
        // An aliased copy reports no schema, so its columns are qualified only by the alias. The
        // base table, where aliased() is false, is qualified with public.
        return aliased() ? null : JooqPublic.PUBLIC;
    }

    @Override
    public UniqueKey<JooqExternalIdpFallbackSourcesRecord> getPrimaryKey() {
        // A new key object is built on each call. Both columns are listed, so only the pair must
        // be unique: (7, 3) and (7, 4) may coexist, but a second (7, 3) may not.
        return Internal.createUniqueKey(EXTERNAL_IDP_FALLBACK_SOURCES, DSL.name("external_idp_fallback_sources_pkey"), new TableField[] { EXTERNAL_IDP_FALLBACK_SOURCES.IDP_ID, EXTERNAL_IDP_FALLBACK_SOURCES.FALLBACK_SOURCE_ID }, true);
    }

    @Override
    public JooqExternalIdpFallbackSources as(String alias) {
        return new JooqExternalIdpFallbackSources(DSL.name(alias), this);
    }

    @Override
    public JooqExternalIdpFallbackSources as(Name alias) {
        return new JooqExternalIdpFallbackSources(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqExternalIdpFallbackSources rename(String name) {
        // Passing null as aliased makes the result a base table with the new name rather than an
        // alias, so getSchema qualifies it with public.
        return new JooqExternalIdpFallbackSources(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public JooqExternalIdpFallbackSources rename(Name name) {
        return new JooqExternalIdpFallbackSources(name, null);
    }

    // -------------------------------------------------------------------------
    // Row2 type methods
    // -------------------------------------------------------------------------

    @Override
    public Row2<Long, Long> fieldsRow() {
        // The Row2 cast matches the declaration order IDP_ID then FALLBACK_SOURCE_ID. Adding or
        // reordering a column field means changing this return type to match.
        return (Row2) super.fieldsRow();
    }
}
