/*
 * Maps the SQL Server routine-parameter view as a jOOQ table of generic records, with one column
 * constant per selected column, built anew for each instance. The static PARAMETERS instance is
 * the unaliased view in INFORMATION_SCHEMA. as() yields aliased copies whose getSchema() is null,
 * and rename() yields a new unaliased table. Text columns are NVARCHAR; ordinal position, maximum
 * character length and numeric scale read as Integer, and numeric precision reads as Byte through
 * TINYINT.
 */
package org.jooq.meta.sqlserver.information_schema.tables;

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
import org.jooq.meta.sqlserver.information_schema.InformationSchema;

/**
 * Maps INFORMATION_SCHEMA.PARAMETERS: one row per parameter of each routine; the return value of a function has IS_RESULT YES.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Parameters extends TableImpl<Record> {

    // Fixed serialization version; changing it makes instances serialized before the change
    // unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>INFORMATION_SCHEMA.PARAMETERS</code>
     */
    public static final Parameters PARAMETERS = new Parameters();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows stay generic, so values are read through the column constants, for example
        // record.get(PARAMETERS.PARAMETER_MODE).
        return Record.class;
    }

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.SPECIFIC_CATALOG</code>.
     */
    public final TableField<Record, String> SPECIFIC_CATALOG = createField(DSL.name("SPECIFIC_CATALOG"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.SPECIFIC_SCHEMA</code>.
     */
    public final TableField<Record, String> SPECIFIC_SCHEMA = createField(DSL.name("SPECIFIC_SCHEMA"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.SPECIFIC_NAME</code>.
     */
    public final TableField<Record, String> SPECIFIC_NAME = createField(DSL.name("SPECIFIC_NAME"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.ORDINAL_POSITION</code>.
     */
    public final TableField<Record, Integer> ORDINAL_POSITION = createField(DSL.name("ORDINAL_POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.PARAMETER_MODE</code>.
     */
    public final TableField<Record, String> PARAMETER_MODE = createField(DSL.name("PARAMETER_MODE"), SQLDataType.NVARCHAR(10), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.IS_RESULT</code>.
     */
    public final TableField<Record, String> IS_RESULT = createField(DSL.name("IS_RESULT"), SQLDataType.NVARCHAR(10), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.PARAMETER_NAME</code>.
     */
    public final TableField<Record, String> PARAMETER_NAME = createField(DSL.name("PARAMETER_NAME"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.DATA_TYPE</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.CHARACTER_MAXIMUM_LENGTH</code>.
     */
    public final TableField<Record, Integer> CHARACTER_MAXIMUM_LENGTH = createField(DSL.name("CHARACTER_MAXIMUM_LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.NUMERIC_PRECISION</code>.
     */
    public final TableField<Record, Byte> NUMERIC_PRECISION = createField(DSL.name("NUMERIC_PRECISION"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.PARAMETERS.NUMERIC_SCALE</code>.
     */
    public final TableField<Record, Integer> NUMERIC_SCALE = createField(DSL.name("NUMERIC_SCALE"), SQLDataType.INTEGER, this, "");

    // Shortcut with no table parameters; the alias constructors, as() and rename() all reach the
    // three-argument constructor through it.
    private Parameters(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Parameters(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies it, and TableOptions.view()
        // marks this as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>INFORMATION_SCHEMA.PARAMETERS</code> table reference
     */
    public Parameters(String alias) {
        // Aliases the reference instance: new Parameters("p").getSchema() returns null, and its
        // PARAMETER_NAME column belongs to p, not to PARAMETERS.
        this(DSL.name(alias), PARAMETERS);
    }

    /**
     * Create an aliased <code>INFORMATION_SCHEMA.PARAMETERS</code> table reference
     */
    public Parameters(Name alias) {
        // Same as the String form, but the caller has already built the Name.
        this(alias, PARAMETERS);
    }

    /**
     * Create a <code>INFORMATION_SCHEMA.PARAMETERS</code> table reference
     */
    public Parameters() {
        // Without an aliased table the name is the view's own, so getSchema() returns
        // INFORMATION_SCHEMA; the static PARAMETERS field is built this way.
        this(DSL.name("PARAMETERS"), null);
    }

    // Builds the table reached from child through key, with PARAMETERS as the target of that path.
    public <O extends Record> Parameters(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, PARAMETERS);
    }

    @Override
    public Schema getSchema() {
        // Only unaliased instances, those from the no-argument constructor or rename(), report
        // INFORMATION_SCHEMA; every aliased one reports null.
        return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
    }

    @Override
    public Parameters as(String alias) {
        // Wraps this instance, so calling as() on an alias wraps that alias instead of the
        // reference view.
        return new Parameters(DSL.name(alias), this);
    }

    @Override
    public Parameters as(Name alias) {
        return new Parameters(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Parameters rename(String name) {
        // The null aliased table makes the result a separate unaliased table named name, with its
        // own columns, still reporting INFORMATION_SCHEMA.
        return new Parameters(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Parameters rename(Name name) {
        // Differs from the String overload only in taking a ready Name instead of calling
        // DSL.name.
        return new Parameters(name, null);
    }
}
