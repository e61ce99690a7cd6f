/*
 * Declares the SYS.SYSTABLE view to jOOQ with six columns. Here TABLE_TYPE is a CHAR(10) String,
 * whereas Systab types its TABLE_TYPE as a Byte, so code moving between the two must change how it
 * compares that value. VIEW_DEF and REMARKS are CLOB columns read as String. SYSTABLE is the
 * unaliased base, and aliases, renamed copies and foreign-key paths are new instances with their
 * own columns.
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
 * Maps SYS.SYSTABLE, the older catalog view of tables and views.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Systable extends TableImpl<Record> {

    // Held constant because jOOQ query parts are serializable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSTABLE</code>
     */
    public static final Systable SYSTABLE = new Systable();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSTABLE.table_id</code>.
     */
    public final TableField<Record, Integer> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTABLE.creator</code>.
     */
    public final TableField<Record, Integer> CREATOR = createField(DSL.name("creator"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTABLE.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSTABLE.table_type</code>.
     */
    public final TableField<Record, String> TABLE_TYPE = createField(DSL.name("table_type"), SQLDataType.CHAR(10), this, "");

    /**
     * The column <code>SYS.SYSTABLE.view_def</code>.
     */
    public final TableField<Record, String> VIEW_DEF = createField(DSL.name("view_def"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>SYS.SYSTABLE.remarks</code>.
     */
    public final TableField<Record, String> REMARKS = createField(DSL.name("remarks"), SQLDataType.CLOB, this, "");

    private Systable(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Systable(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Hands the name, the aliased table and the parameters to TableImpl with no schema and
        // with view options. The schema comes from getSchema instead.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSTABLE</code> table reference
     */
    public Systable(String alias) {
        // Aliases the shared SYSTABLE instance, so new Systable("t") is built exactly as
        // SYSTABLE.as("t") is.
        this(DSL.name(alias), SYSTABLE);
    }

    /**
     * Create an aliased <code>SYS.SYSTABLE</code> table reference
     */
    public Systable(Name alias) {
        this(alias, SYSTABLE);
    }

    /**
     * Create a <code>SYS.SYSTABLE</code> table reference
     */
    public Systable() {
        this(DSL.name("SYSTABLE"), null);
    }

    public <O extends Record> Systable(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSTABLE);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true only when an aliased table was passed in, so aliases return null and
        // render without a schema.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Systable as(String alias) {
        return new Systable(DSL.name(alias), this);
    }

    @Override
    public Systable as(Name alias) {
        return new Systable(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Systable rename(String name) {
        // Unlike as(), supplies no aliased table, so the result is a fresh base table that still
        // reports Sys.SYS.
        return new Systable(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Systable rename(Name name) {
        return new Systable(name, null);
    }
}
