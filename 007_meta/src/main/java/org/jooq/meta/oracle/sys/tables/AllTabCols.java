/*
 * Lets jOOQ read the SYS table-column view through thirteen typed columns. Five of them are
 * NUMERIC and so read as BigDecimal, and DATA_DEFAULT is a CLOB mapped to String. Public
 * constructors, as and rename lead into the private three-argument constructor, which gives
 * TableImpl the view options and comment. The static reference instance is the unaliased original;
 * aliases wrap it or the instance they are called on, and path references end at it. Each instance
 * builds its own column fields bound to this.
 */
package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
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
 * Maps ALL_TAB_COLS: the columns, hidden ones included, of the tables and views accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllTabCols extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_TAB_COLS</code>
     */
    public static final AllTabCols ALL_TAB_COLS = new AllTabCols();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are untyped Record and are read by field. For example, record.get(DATA_DEFAULT)
        // returns the CLOB contents as a String, and record.get(COLUMN_ID) returns a BigDecimal
        // that needs converting before use as an int.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_TAB_COLS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.DATA_TYPE</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.DATA_TYPE_OWNER</code>.
     */
    public final TableField<Record, String> DATA_TYPE_OWNER = createField(DSL.name("DATA_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.DATA_PRECISION</code>.
     */
    public final TableField<Record, BigDecimal> DATA_PRECISION = createField(DSL.name("DATA_PRECISION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.DATA_SCALE</code>.
     */
    public final TableField<Record, BigDecimal> DATA_SCALE = createField(DSL.name("DATA_SCALE"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.NULLABLE</code>.
     */
    public final TableField<Record, String> NULLABLE = createField(DSL.name("NULLABLE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.COLUMN_ID</code>.
     */
    public final TableField<Record, BigDecimal> COLUMN_ID = createField(DSL.name("COLUMN_ID"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.DATA_DEFAULT</code>.
     */
    public final TableField<Record, String> DATA_DEFAULT = createField(DSL.name("DATA_DEFAULT"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.CHAR_LENGTH</code>.
     */
    public final TableField<Record, BigDecimal> CHAR_LENGTH = createField(DSL.name("CHAR_LENGTH"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.HIDDEN_COLUMN</code>.
     */
    public final TableField<Record, String> HIDDEN_COLUMN = createField(DSL.name("HIDDEN_COLUMN"), SQLDataType.VARCHAR(3), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COLS.VIRTUAL_COLUMN</code>.
     */
    public final TableField<Record, String> VIRTUAL_COLUMN = createField(DSL.name("VIRTUAL_COLUMN"), SQLDataType.VARCHAR(3), this, "");

    private AllTabCols(Name alias, Table<Record> aliased) {
        // Forwards a null parameter array, because none of the alias, as or rename callers supply
        // parameters.
        this(alias, aliased, null);
    }

    private AllTabCols(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is null here, so getSchema decides it per instance. TableOptions.view()
        // records that the object is a view, and the comment becomes its table comment.
        super(alias, null, aliased, parameters, DSL.comment("Columns of user's tables, views and clusters"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_COLS</code> table reference
     */
    public AllTabCols(String alias) {
        // The alias always wraps ALL_TAB_COLS, so new AllTabCols("tc") is alias tc of the plain
        // view even when called through another alias.
        this(DSL.name(alias), ALL_TAB_COLS);
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_COLS</code> table reference
     */
    public AllTabCols(Name alias) {
        this(alias, ALL_TAB_COLS);
    }

    /**
     * Create a <code>SYS.ALL_TAB_COLS</code> table reference
     */
    public AllTabCols() {
        // Called by the static initializer before ALL_TAB_COLS is assigned, so it passes null
        // instead of that field. The null aliased table is also what makes this the unaliased
        // original.
        this(DSL.name("ALL_TAB_COLS"), null);
    }

    public <O extends Record> AllTabCols(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a path reference reached from child along key, with ALL_TAB_COLS as the target
        // table.
        super(child, key, ALL_TAB_COLS);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null and are referenced by alias alone, while the unaliased instance and
        // renamed copies return Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllTabCols as(String alias) {
        // Passes this rather than ALL_TAB_COLS as the aliased table, unlike the public alias
        // constructors.
        return new AllTabCols(DSL.name(alias), this);
    }

    @Override
    public AllTabCols as(Name alias) {
        // Takes the Name as given, while the String overload wraps its argument in DSL.name first.
        return new AllTabCols(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabCols rename(String name) {
        // Passes a null aliased table, so the copy is an unaliased view under the new name that
        // still reports SYS; this instance stays unchanged.
        return new AllTabCols(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabCols rename(Name name) {
        // Same as the String overload, but it uses the Name directly instead of wrapping a String
        // with DSL.name.
        return new AllTabCols(name, null);
    }
}
