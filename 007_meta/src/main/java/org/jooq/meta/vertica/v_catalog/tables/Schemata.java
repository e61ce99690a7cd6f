/*
 * Describes the Vertica view v_catalog.schemata to jOOQ with five columns and a primary key taken
 * from Keys. The reference instance SCHEMATA belongs to VCatalog.V_CATALOG. Aliases from as() or
 * the alias constructors report no schema, while renamed copies keep V_CATALOG. The path
 * constructor is what Sequences.schemata() calls to reach this view through a foreign key.
 */
package org.jooq.meta.vertica.v_catalog.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.vertica.v_catalog.Keys;
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Maps v_catalog.schemata: one row per schema.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Schemata extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.schemata</code>
     */
    public static final Schemata SCHEMATA = new Schemata();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record objects. For example, record.get(SCHEMA_ID) yields a Long, and
        // IS_SYSTEM_SCHEMA yields a Boolean.
        return Record.class;
    }

    /**
     * The column <code>v_catalog.schemata.schema_id</code>.
     */
    public final TableField<Record, Long> SCHEMA_ID = createField(DSL.name("schema_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.schemata.schema_name</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("schema_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.schemata.schema_owner_id</code>.
     */
    public final TableField<Record, Long> SCHEMA_OWNER_ID = createField(DSL.name("schema_owner_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.schemata.schema_owner</code>.
     */
    public final TableField<Record, String> SCHEMA_OWNER = createField(DSL.name("schema_owner"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.schemata.is_system_schema</code>.
     */
    public final TableField<Record, Boolean> IS_SYSTEM_SCHEMA = createField(DSL.name("is_system_schema"), SQLDataType.BOOLEAN, this, "");

    // Delegates with a null parameter array, since the view takes no parameters.
    private Schemata(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Schemata(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies it. TableOptions.view() marks
        // schemata as a view.
        super(alias, null, aliased, parameters, DSL.comment("Schema information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.schemata</code> table reference
     */
    public Schemata(String alias) {
        // Aliases the reference instance SCHEMATA, so the alias stands for v_catalog.schemata.
        this(DSL.name(alias), SCHEMATA);
    }

    /**
     * Create an aliased <code>v_catalog.schemata</code> table reference
     */
    public Schemata(Name alias) {
        this(alias, SCHEMATA);
    }

    /**
     * Create a <code>v_catalog.schemata</code> table reference
     */
    public Schemata() {
        // Builds the reference instance. With no aliased table, it reports V_CATALOG as its
        // schema.
        this(DSL.name("schemata"), null);
    }

    public <O extends Record> Schemata(Table<O> child, ForeignKey<O, Record> key) {
        // Called by Sequences.schemata() with the sequences table and its foreign key. The result
        // is SCHEMATA reached along that key.
        super(child, key, SCHEMATA);
    }

    @Override
    public Schema getSchema() {
        // Returns null for aliased instances and VCatalog.V_CATALOG otherwise. For example, new
        // Schemata("s") gives null, while rename("x") gives V_CATALOG.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Every instance, aliases included, returns the same static key from Keys, so the key does
        // not follow an alias.
        return Keys.SYNTHETIC_PK_SCHEMATA;
    }

    @Override
    public Schemata as(String alias) {
        // Wraps this instance rather than SCHEMATA, so aliasing a renamed copy keeps that copy
        // underneath.
        return new Schemata(DSL.name(alias), this);
    }

    @Override
    public Schemata as(Name alias) {
        return new Schemata(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemata rename(String name) {
        // A null aliased table makes the result a plain table named name in V_CATALOG, not an
        // alias.
        return new Schemata(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemata rename(Name name) {
        return new Schemata(name, null);
    }
}
