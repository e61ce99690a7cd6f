/*
 * Describes the Vertica v_catalog.system_tables table to jOOQ as a set of typed columns, each of
 * which is declared NOT NULL. A shared reference instance with the name system_tables is created
 * when the class loads. The public alias constructors wrap that instance, and as() wraps whichever
 * instance it is called on. rename() produces an unaliased table with a new name, and getSchema
 * returns v_catalog only when the instance is not an alias.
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
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Displays a list of all system tables except internal ones
 */
public class SystemTables extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.system_tables</code>
     */
    public static final SystemTables SYSTEM_TABLES = new SystemTables();
    /**
     * Results are untyped Record rows, so values are read through the TableField members declared
     * below.
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>v_catalog.system_tables.table_schema_id</code>.
     */
    public final TableField<Record, Long> TABLE_SCHEMA_ID = createField(DSL.name("table_schema_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.table_schema</code>.
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.table_description</code>.
     */
    public final TableField<Record, String> TABLE_DESCRIPTION = createField(DSL.name("table_description"), SQLDataType.VARCHAR(8192).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.is_superuser_only</code>.
     */
    public final TableField<Record, Boolean> IS_SUPERUSER_ONLY = createField(DSL.name("is_superuser_only"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.is_monitorable</code>.
     */
    public final TableField<Record, Boolean> IS_MONITORABLE = createField(DSL.name("is_monitorable"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_tables.is_accessible_during_lockdown</code>.
     */
    public final TableField<Record, Boolean> IS_ACCESSIBLE_DURING_LOCKDOWN = createField(DSL.name("is_accessible_during_lockdown"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * Used for both aliases and base tables, since none of the public constructors pass function
     * parameters.
     */
    private SystemTables(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private SystemTables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Attaches the same description as table metadata, and builds the reference with no child
        // path.
        super(alias, null, aliased, parameters, DSL.comment("Displays a list of all system tables except internal ones"), TableOptions.table());
    }

    /**
     * Create an aliased <code>v_catalog.system_tables</code> table reference
     */
    public SystemTables(String alias) {
        // new SystemTables("t") gives an alias t over SYSTEM_TABLES, sharing its column
        // definitions.
        this(DSL.name(alias), SYSTEM_TABLES);
    }

    /**
     * Create an aliased <code>v_catalog.system_tables</code> table reference
     */
    public SystemTables(Name alias) {
        this(alias, SYSTEM_TABLES);
    }

    /**
     * Create a <code>v_catalog.system_tables</code> table reference
     */
    public SystemTables() {
        // The aliased table is null here, so this instance is a base table placed in v_catalog.
        this(DSL.name("system_tables"), null);
    }

    public <O extends Record> SystemTables(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSTEM_TABLES);
    }

    @Override
    public Schema getSchema() {
        // Returns null for aliases so that they render without a schema prefix.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public SystemTables as(String alias) {
        // Wraps this instance itself, so an alias of a renamed table still points at the renamed
        // one.
        return new SystemTables(DSL.name(alias), this);
    }

    @Override
    public SystemTables as(Name alias) {
        return new SystemTables(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public SystemTables rename(String name) {
        // Passes no aliased table, so the result is a base table with the new name rather than an
        // alias.
        return new SystemTables(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public SystemTables rename(Name name) {
        return new SystemTables(name, null);
    }
}
