/*
 * Describes the Vertica v_catalog.system_columns table to jOOQ, so that metadata queries can
 * select its columns through typed fields. A shared reference instance is built when the class
 * loads, with the name system_columns and no aliased table. Each instance then registers its own
 * TableField objects through createField, in declaration order. Aliased copies come from as(),
 * which wraps the current instance, while rename() builds a fresh, unaliased table under the new
 * name. getSchema reports v_catalog only for unaliased instances, so aliases are not qualified
 * with a schema.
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
 * System column information
 */
public class SystemColumns extends TableImpl<Record> {

    /**
     * TableImpl is serializable, and a fixed value keeps the serialized form stable while the
     * class body stays compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.system_columns</code>
     */
    public static final SystemColumns SYSTEM_COLUMNS = new SystemColumns();
    /**
     * Rows of this table come back as generic Record objects, so callers read values through the
     * TableField members rather than typed getters.
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>v_catalog.system_columns.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.table_schema</code>.
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.is_system_table</code>.
     */
    public final TableField<Record, Boolean> IS_SYSTEM_TABLE = createField(DSL.name("is_system_table"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.column_id</code>.
     */
    public final TableField<Record, String> COLUMN_ID = createField(DSL.name("column_id"), SQLDataType.VARCHAR(41).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.column_name</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.data_type</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("data_type"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.data_type_id</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_ID = createField(DSL.name("data_type_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.data_type_length</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_LENGTH = createField(DSL.name("data_type_length"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.character_maximum_length</code>.
     */
    public final TableField<Record, Long> CHARACTER_MAXIMUM_LENGTH = createField(DSL.name("character_maximum_length"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.numeric_precision</code>.
     */
    public final TableField<Record, Long> NUMERIC_PRECISION = createField(DSL.name("numeric_precision"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.numeric_scale</code>.
     */
    public final TableField<Record, Long> NUMERIC_SCALE = createField(DSL.name("numeric_scale"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.datetime_precision</code>.
     */
    public final TableField<Record, Long> DATETIME_PRECISION = createField(DSL.name("datetime_precision"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.interval_precision</code>.
     */
    public final TableField<Record, Long> INTERVAL_PRECISION = createField(DSL.name("interval_precision"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.ordinal_position</code>.
     */
    public final TableField<Record, Long> ORDINAL_POSITION = createField(DSL.name("ordinal_position"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.is_nullable</code>.
     */
    public final TableField<Record, Boolean> IS_NULLABLE = createField(DSL.name("is_nullable"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>v_catalog.system_columns.column_default</code>.
     */
    public final TableField<Record, String> COLUMN_DEFAULT = createField(DSL.name("column_default"), SQLDataType.VARCHAR(65000).nullable(false), this, "");

    /**
     * Shorthand for a reference that takes no table-valued-function parameters, which is the case
     * for every constructor in this class.
     */
    private SystemColumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private SystemColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The null second argument means there is no child path, so this is a standalone
        // reference. The comment is attached as table metadata, and TableOptions.table() records
        // it as an ordinary table.
        super(alias, null, aliased, parameters, DSL.comment("System column information"), TableOptions.table());
    }

    /**
     * Create an aliased <code>v_catalog.system_columns</code> table reference
     */
    public SystemColumns(String alias) {
        // Wraps the shared reference instance, so new SystemColumns("c") is an alias c of
        // v_catalog.system_columns with the same columns.
        this(DSL.name(alias), SYSTEM_COLUMNS);
    }

    /**
     * Create an aliased <code>v_catalog.system_columns</code> table reference
     */
    public SystemColumns(Name alias) {
        this(alias, SYSTEM_COLUMNS);
    }

    /**
     * Create a <code>v_catalog.system_columns</code> table reference
     */
    public SystemColumns() {
        // Passes no aliased table, so aliased() is false and getSchema returns v_catalog for this
        // instance.
        this(DSL.name("system_columns"), null);
    }

    /**
     * Builds an implicit join path that starts at child and follows key, with SYSTEM_COLUMNS as
     * the target table.
     */
    public <O extends Record> SystemColumns(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSTEM_COLUMNS);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances return null so that only the alias name is rendered. For example,
        // as("c") is referenced as c instead of being qualified with v_catalog.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public SystemColumns as(String alias) {
        // Wraps this instance rather than SYSTEM_COLUMNS, so aliasing a renamed table keeps the
        // renamed table underneath the alias.
        return new SystemColumns(DSL.name(alias), this);
    }

    @Override
    public SystemColumns as(Name alias) {
        return new SystemColumns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public SystemColumns rename(String name) {
        // Passes null as the aliased table, which gives a new base table with the given name in
        // v_catalog rather than an alias. Its columns are recreated by the field initializers.
        return new SystemColumns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public SystemColumns rename(Name name) {
        return new SystemColumns(name, null);
    }
}
