/*
 * Makes the SYS.SYSTAB view queryable through jOOQ with six typed columns. TABLE_TYPE arrives as a
 * Byte code and TABLE_TYPE_STR as a CHAR(13) string. The reference instance SYSTAB is the base
 * that the String and Name constructors alias. as() aliases the current instance, and rename()
 * makes a new base under another name. Column constants are per instance, so each alias carries
 * its own qualified columns.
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
 * Maps SYS.SYSTAB: one row per table and view.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Systab extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSTAB</code>
     */
    public static final Systab SYSTAB = new Systab();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record objects, so get(TABLE_TYPE) returns a Byte, null when the view
        // holds NULL.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSTAB.table_id</code>.
     */
    public final TableField<Record, Integer> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTAB.creator</code>.
     */
    public final TableField<Record, Integer> CREATOR = createField(DSL.name("creator"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSTAB.object_id</code>.
     */
    public final TableField<Record, Long> OBJECT_ID = createField(DSL.name("object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSTAB.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSTAB.table_type</code>.
     */
    public final TableField<Record, Byte> TABLE_TYPE = createField(DSL.name("table_type"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>SYS.SYSTAB.table_type_str</code>.
     */
    public final TableField<Record, String> TABLE_TYPE_STR = createField(DSL.name("table_type_str"), SQLDataType.CHAR(13), this, "");

    private Systab(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Systab(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null, and getSchema below computes it from aliased() instead of a
        // stored value. TableOptions.view() records the object as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSTAB</code> table reference
     */
    public Systab(String alias) {
        this(DSL.name(alias), SYSTAB);
    }

    /**
     * Create an aliased <code>SYS.SYSTAB</code> table reference
     */
    public Systab(Name alias) {
        // Same as the String form but takes a prepared Name, so any quoting or qualification in it
        // is used as given.
        this(alias, SYSTAB);
    }

    /**
     * Create a <code>SYS.SYSTAB</code> table reference
     */
    public Systab() {
        this(DSL.name("SYSTAB"), null);
    }

    public <O extends Record> Systab(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSTAB);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Systab as(String alias) {
        // Aliases this instance rather than SYSTAB, so the alias sits over whatever name this
        // instance carries.
        return new Systab(DSL.name(alias), this);
    }

    @Override
    public Systab as(Name alias) {
        return new Systab(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Systab rename(String name) {
        // The result has no aliased table and so reports Sys.SYS as its schema, unlike the result
        // of as(), which reports null.
        return new Systab(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Systab rename(Name name) {
        return new Systab(name, null);
    }
}
