/*
 * Describes the SYS index-column view to jOOQ with seven typed columns. COLUMN_NAME allows up to
 * 4000 characters and COLUMN_POSITION is NUMERIC, read as BigDecimal. Constructors funnel into the
 * private three-argument form, which hands TableImpl view options and a comment. The static
 * reference instance is the unaliased base that public aliases and paths wrap, while as and rename
 * produce new instances with their own column fields.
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
 * Maps ALL_IND_COLUMNS: the columns of the indexes on tables accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllIndColumns extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_IND_COLUMNS</code>
     */
    public static final AllIndColumns ALL_IND_COLUMNS = new AllIndColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are untyped Record, so a position is read as record.get(COLUMN_POSITION), a
        // BigDecimal, and needs converting before use as an int.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.INDEX_OWNER</code>.
     */
    public final TableField<Record, String> INDEX_OWNER = createField(DSL.name("INDEX_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.INDEX_NAME</code>.
     */
    public final TableField<Record, String> INDEX_NAME = createField(DSL.name("INDEX_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.TABLE_OWNER</code>.
     */
    public final TableField<Record, String> TABLE_OWNER = createField(DSL.name("TABLE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(4000), this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.COLUMN_POSITION</code>.
     */
    public final TableField<Record, BigDecimal> COLUMN_POSITION = createField(DSL.name("COLUMN_POSITION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_IND_COLUMNS.DESCEND</code>.
     */
    public final TableField<Record, String> DESCEND = createField(DSL.name("DESCEND"), SQLDataType.VARCHAR(4), this, "");

    private AllIndColumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllIndColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed; getSchema supplies it. The view option and comment describe the
        // object to jOOQ.
        super(alias, null, aliased, parameters, DSL.comment("COLUMNs comprising INDEXes on accessible TABLES"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_IND_COLUMNS</code> table reference
     */
    public AllIndColumns(String alias) {
        // Aliases the reference instance ALL_IND_COLUMNS, so new AllIndColumns("ic") is alias ic
        // of the plain view even when called from another alias.
        this(DSL.name(alias), ALL_IND_COLUMNS);
    }

    /**
     * Create an aliased <code>SYS.ALL_IND_COLUMNS</code> table reference
     */
    public AllIndColumns(Name alias) {
        this(alias, ALL_IND_COLUMNS);
    }

    /**
     * Create a <code>SYS.ALL_IND_COLUMNS</code> table reference
     */
    public AllIndColumns() {
        // Passes null instead of ALL_IND_COLUMNS, which is still null during the static
        // initializer that calls this, and the null also marks this instance as unaliased.
        this(DSL.name("ALL_IND_COLUMNS"), null);
    }

    public <O extends Record> AllIndColumns(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a path reference reached from child along key, with the reference instance as the
        // table at the end of the path.
        super(child, key, ALL_IND_COLUMNS);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema, so they are referenced by alias alone. Other instances report
        // Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllIndColumns as(String alias) {
        // Wraps this instance, not the reference instance, as the aliased table.
        return new AllIndColumns(DSL.name(alias), this);
    }

    @Override
    public AllIndColumns as(Name alias) {
        return new AllIndColumns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIndColumns rename(String name) {
        // A null aliased table makes the renamed copy unaliased, so it still reports SYS.
        return new AllIndColumns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIndColumns rename(Name name) {
        return new AllIndColumns(name, null);
    }
}
