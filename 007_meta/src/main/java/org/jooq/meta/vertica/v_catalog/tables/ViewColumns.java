/*
 * Describes the Vertica catalog view v_catalog.view_columns to jOOQ with one TableField per
 * column. table_id, data_type_id, the length, precision and scale columns and ordinal_position are
 * BIGINT. column_id, the name columns and data_type are VARCHAR(128). VIEW_COLUMNS is the shared
 * base reference. Aliases link back to the table they were made from and renames do not, and
 * getSchema qualifies only unaliased objects with V_CATALOG. No keys are declared.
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
 * Maps v_catalog.view_columns: one row per column of each view.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ViewColumns extends TableImpl<Record> {

    // Serialization version tag; because the column fields are instance members, each alias or
    // renamed copy owns fields bound to that copy.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.view_columns</code>
     */
    public static final ViewColumns VIEW_COLUMNS = new ViewColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Values arrive in generic Record rows and are read with the column constants, e.g.
        // ORDINAL_POSITION as a Long.
        return Record.class;
    }

    /**
     * The column <code>v_catalog.view_columns.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.table_schema</code>.
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.view_columns.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.view_columns.column_id</code>.
     */
    public final TableField<Record, String> COLUMN_ID = createField(DSL.name("column_id"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.view_columns.column_name</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.view_columns.data_type</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("data_type"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.view_columns.data_type_id</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_ID = createField(DSL.name("data_type_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.data_type_length</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_LENGTH = createField(DSL.name("data_type_length"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.character_maximum_length</code>.
     */
    public final TableField<Record, Long> CHARACTER_MAXIMUM_LENGTH = createField(DSL.name("character_maximum_length"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.numeric_precision</code>.
     */
    public final TableField<Record, Long> NUMERIC_PRECISION = createField(DSL.name("numeric_precision"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.numeric_scale</code>.
     */
    public final TableField<Record, Long> NUMERIC_SCALE = createField(DSL.name("numeric_scale"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.view_columns.ordinal_position</code>.
     */
    public final TableField<Record, Long> ORDINAL_POSITION = createField(DSL.name("ordinal_position"), SQLDataType.BIGINT, this, "");

    private ViewColumns(Name alias, Table<Record> aliased) {
        // Forwards with no parameters, since this view takes no arguments.
        this(alias, aliased, null);
    }

    private ViewColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null because getSchema overrides it; TableOptions.view() tags
        // the object as a view.
        super(alias, null, aliased, parameters, DSL.comment("View column information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.view_columns</code> table reference
     */
    public ViewColumns(String alias) {
        // Converts the string with DSL.name, then aliases the base VIEW_COLUMNS instance.
        this(DSL.name(alias), VIEW_COLUMNS);
    }

    /**
     * Create an aliased <code>v_catalog.view_columns</code> table reference
     */
    public ViewColumns(Name alias) {
        this(alias, VIEW_COLUMNS);
    }

    /**
     * Create a <code>v_catalog.view_columns</code> table reference
     */
    public ViewColumns() {
        // Unaliased view named view_columns; the static base reference is built through here.
        this(DSL.name("view_columns"), null);
    }

    public <O extends Record> ViewColumns(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: this view reached from child through key, modelled on VIEW_COLUMNS.
        super(child, key, VIEW_COLUMNS);
    }

    @Override
    public Schema getSchema() {
        // Unaliased and renamed objects render as v_catalog.view_columns or v_catalog plus the new
        // name; an alias has no schema, so its columns render as alias.column_name.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public ViewColumns as(String alias) {
        // Aliases this object, so view_columns.as("a").as("b") keeps a as the source of b.
        return new ViewColumns(DSL.name(alias), this);
    }

    @Override
    public ViewColumns as(Name alias) {
        return new ViewColumns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ViewColumns rename(String name) {
        // A rename starts from scratch with no alias link, so the new name is still qualified with
        // v_catalog.
        return new ViewColumns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ViewColumns rename(Name name) {
        return new ViewColumns(name, null);
    }
}
