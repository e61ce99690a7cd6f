/*
 * Maps the SYS JSON-column view into jOOQ with five String columns, from FORMAT at 9 characters to
 * COLUMN_NAME at 4000. Public constructors, as and rename reach TableImpl through the private
 * three-argument constructor with view options and a comment. Aliases are built on the static
 * reference instance or on this, and renamed copies are unaliased.
 */
package org.jooq.meta.oracle.sys.tables;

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
import org.jooq.meta.oracle.sys.Sys;

/**
 * Maps ALL_JSON_COLUMNS (12c and later): the columns that carry an IS JSON check constraint.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllJsonColumns extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_JSON_COLUMNS</code>
     */
    public static final AllJsonColumns ALL_JSON_COLUMNS = new AllJsonColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record, read by field, for example record.get(DATA_TYPE) as a String.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_JSON_COLUMNS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_JSON_COLUMNS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_JSON_COLUMNS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(4000), this, "");

    /**
     * The column <code>SYS.ALL_JSON_COLUMNS.FORMAT</code>.
     */
    public final TableField<Record, String> FORMAT = createField(DSL.name("FORMAT"), SQLDataType.VARCHAR(9), this, "");

    /**
     * The column <code>SYS.ALL_JSON_COLUMNS.DATA_TYPE</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.VARCHAR(13), this, "");

    // Forwards a null parameter array, since none of the callers here has parameters to supply.
    private AllJsonColumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllJsonColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The null schema defers to getSchema; TableOptions.view() and the comment describe the
        // object kind and its text.
        super(alias, null, aliased, parameters, DSL.comment("All JSON columns in the database accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_JSON_COLUMNS</code> table reference
     */
    public AllJsonColumns(String alias) {
        // Wraps ALL_JSON_COLUMNS, so new AllJsonColumns("j") is alias j of the plain view
        // regardless of the caller's instance.
        this(DSL.name(alias), ALL_JSON_COLUMNS);
    }

    /**
     * Create an aliased <code>SYS.ALL_JSON_COLUMNS</code> table reference
     */
    public AllJsonColumns(Name alias) {
        this(alias, ALL_JSON_COLUMNS);
    }

    /**
     * Create a <code>SYS.ALL_JSON_COLUMNS</code> table reference
     */
    public AllJsonColumns() {
        // Passes null rather than ALL_JSON_COLUMNS, which the static initializer has not yet
        // assigned when it calls this; the null also makes the instance unaliased.
        this(DSL.name("ALL_JSON_COLUMNS"), null);
    }

    public <O extends Record> AllJsonColumns(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_JSON_COLUMNS);
    }

    @Override
    public Schema getSchema() {
        // Returns null for aliases and Sys.SYS otherwise, including for renamed copies.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllJsonColumns as(String alias) {
        return new AllJsonColumns(DSL.name(alias), this);
    }

    @Override
    public AllJsonColumns as(Name alias) {
        return new AllJsonColumns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllJsonColumns rename(String name) {
        // The null aliased table gives an unaliased copy under the new name, so it reports SYS.
        return new AllJsonColumns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllJsonColumns rename(Name name) {
        return new AllJsonColumns(name, null);
    }
}
