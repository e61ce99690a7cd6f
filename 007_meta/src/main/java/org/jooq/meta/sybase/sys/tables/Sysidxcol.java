/*
 * Maps the Sybase index-column view as a jOOQ table of generic records. Its table_id and index_id
 * columns are Integer, like the same-named columns of Sysidx, and with sequence and column_id they
 * place each column within an index. order is a one-character CHAR read as a String. The static
 * SYSIDXCOL instance is the unaliased view in schema SYS. as() gives aliased copies that report no
 * schema, and rename() gives a separate unaliased table.
 */
package org.jooq.meta.sybase.sys.tables;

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
import org.jooq.meta.sybase.sys.Sys;

/**
 * Maps SYS.SYSIDXCOL: one row per column of each index.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysidxcol extends TableImpl<Record> {

    // Fixed serialization version; changing it stops earlier serialized instances from being read.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSIDXCOL</code>
     */
    public static final Sysidxcol SYSIDXCOL = new Sysidxcol();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic records, read through the constants, for example
        // record.get(SYSIDXCOL.SEQUENCE) as a Short.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSIDXCOL.table_id</code>.
     */
    public final TableField<Record, Integer> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSIDXCOL.index_id</code>.
     */
    public final TableField<Record, Integer> INDEX_ID = createField(DSL.name("index_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSIDXCOL.sequence</code>.
     */
    public final TableField<Record, Short> SEQUENCE = createField(DSL.name("sequence"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSIDXCOL.column_id</code>.
     */
    public final TableField<Record, Integer> COLUMN_ID = createField(DSL.name("column_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSIDXCOL.order</code>.
     */
    public final TableField<Record, String> ORDER = createField(DSL.name("order"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>SYS.SYSIDXCOL.primary_column_id</code>.
     */
    public final TableField<Record, Integer> PRIMARY_COLUMN_ID = createField(DSL.name("primary_column_id"), SQLDataType.INTEGER, this, "");

    // Supplies no table parameters; the alias constructors, as() and rename() all pass through
    // this one.
    private Sysidxcol(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysidxcol(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() chooses it, and TableOptions.view()
        // marks the table as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSIDXCOL</code> table reference
     */
    public Sysidxcol(String alias) {
        // Aliases the reference instance: new Sysidxcol("c").getSchema() is null and c's COLUMN_ID
        // belongs to c, so two aliases can be joined without their columns clashing.
        this(DSL.name(alias), SYSIDXCOL);
    }

    /**
     * Create an aliased <code>SYS.SYSIDXCOL</code> table reference
     */
    public Sysidxcol(Name alias) {
        this(alias, SYSIDXCOL);
    }

    /**
     * Create a <code>SYS.SYSIDXCOL</code> table reference
     */
    public Sysidxcol() {
        // No aliased table, so SYSIDXCOL is the real name and getSchema() returns SYS; the static
        // SYSIDXCOL field is made this way.
        this(DSL.name("SYSIDXCOL"), null);
    }

    public <O extends Record> Sysidxcol(Table<O> child, ForeignKey<O, Record> key) {
        // Builds the table reached from child through key, with SYSIDXCOL as the target of the
        // path.
        super(child, key, SYSIDXCOL);
    }

    @Override
    public Schema getSchema() {
        // Example: SYSIDXCOL.getSchema() is Sys.SYS, SYSIDXCOL.as("c").getSchema() is null.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysidxcol as(String alias) {
        // Wraps this instance, so an alias taken from a renamed table stays based on that renamed
        // table.
        return new Sysidxcol(DSL.name(alias), this);
    }

    @Override
    public Sysidxcol as(Name alias) {
        return new Sysidxcol(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysidxcol rename(String name) {
        // The null aliased table gives a separate unaliased table named name, with its own
        // columns, still reporting SYS.
        return new Sysidxcol(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysidxcol rename(Name name) {
        // Differs from the String overload only in taking a Name that is already built.
        return new Sysidxcol(name, null);
    }
}
