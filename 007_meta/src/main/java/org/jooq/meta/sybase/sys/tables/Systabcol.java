/*
 * Exposes the SYS.SYSTABCOL view to jOOQ as eight typed columns. TABLE_ID and COLUMN_ID are
 * Integer, NULLS is a one-character String, and DEFAULT is a CLOB-backed String. Queries start
 * from the static SYSTABCOL or from an alias of it. The constructors, as() and rename() each
 * return a new instance rather than changing the one they are called on. Whether an instance
 * reports a schema depends only on whether it wraps an aliased table.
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
 * Maps SYS.SYSTABCOL: one row per column of each table and view.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Systabcol extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSTABCOL</code>
     */
    public static final Systabcol SYSTABCOL = new Systabcol();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Record is the generic row type, so the nullability flag is read as get(NULLS), a String
        // from a column declared CHAR(1).
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSTABCOL.table_id</code>.
     */
    public final TableField<Record, Integer> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTABCOL.column_id</code>.
     */
    public final TableField<Record, Integer> COLUMN_ID = createField(DSL.name("column_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTABCOL.domain_id</code>.
     */
    public final TableField<Record, Short> DOMAIN_ID = createField(DSL.name("domain_id"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSTABCOL.nulls</code>.
     */
    public final TableField<Record, String> NULLS = createField(DSL.name("nulls"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>SYS.SYSTABCOL.width</code>.
     */
    public final TableField<Record, Long> WIDTH = createField(DSL.name("width"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSTABCOL.scale</code>.
     */
    public final TableField<Record, Short> SCALE = createField(DSL.name("scale"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSTABCOL.column_name</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSTABCOL.default</code>.
     */
    public final TableField<Record, String> DEFAULT = createField(DSL.name("default"), SQLDataType.CLOB, this, "");

    // The column constants declared above are instance fields initialised after the super call, so
    // every instance, aliased or not, builds its own eight fields.
    private Systabcol(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Systabcol(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSTABCOL</code> table reference
     */
    public Systabcol(String alias) {
        this(DSL.name(alias), SYSTABCOL);
    }

    /**
     * Create an aliased <code>SYS.SYSTABCOL</code> table reference
     */
    public Systabcol(Name alias) {
        this(alias, SYSTABCOL);
    }

    /**
     * Create a <code>SYS.SYSTABCOL</code> table reference
     */
    public Systabcol() {
        this(DSL.name("SYSTABCOL"), null);
    }

    // Path constructor reached from child through key, targeting SYSTABCOL.
    public <O extends Record> Systabcol(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSTABCOL);
    }

    // Example: SYSTABCOL.getSchema() is Sys.SYS, SYSTABCOL.as("c").getSchema() is null, and
    // SYSTABCOL.rename("T").getSchema() is Sys.SYS again.
    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Systabcol as(String alias) {
        // Wraps this instance, so its columns, such as COLUMN_NAME, are qualified by the new
        // alias.
        return new Systabcol(DSL.name(alias), this);
    }

    @Override
    public Systabcol as(Name alias) {
        return new Systabcol(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Systabcol rename(String name) {
        // Drops any alias: the new table has no aliased table behind it.
        return new Systabcol(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Systabcol rename(Name name) {
        return new Systabcol(name, null);
    }
}
