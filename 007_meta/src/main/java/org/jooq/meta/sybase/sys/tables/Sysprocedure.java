/*
 * Gives jOOQ a typed description of the SYS.SYSPROCEDURE view, so its six columns can be selected,
 * filtered and read as Integer, Long or String values. The static SYSPROCEDURE instance is the
 * unaliased base. The String and Name constructors and as() wrap a table in an alias, rename()
 * builds a fresh unaliased table, and the child/key constructor builds a foreign-key path. Each
 * instance creates its own column constants bound to itself, so columns taken from an alias are
 * qualified by that alias when rendered.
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
 * Maps SYS.SYSPROCEDURE: one row per procedure and function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysprocedure extends TableImpl<Record> {

    // Kept constant because jOOQ query parts are serializable, so a recompiled class can still
    // read instances serialized earlier.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSPROCEDURE</code>
     */
    public static final Sysprocedure SYSPROCEDURE = new Sysprocedure();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSPROCEDURE.proc_id</code>.
     */
    public final TableField<Record, Integer> PROC_ID = createField(DSL.name("proc_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSPROCEDURE.creator</code>.
     */
    public final TableField<Record, Integer> CREATOR = createField(DSL.name("creator"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSPROCEDURE.object_id</code>.
     */
    public final TableField<Record, Long> OBJECT_ID = createField(DSL.name("object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSPROCEDURE.proc_name</code>.
     */
    public final TableField<Record, String> PROC_NAME = createField(DSL.name("proc_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSPROCEDURE.proc_defn</code>.
     */
    public final TableField<Record, String> PROC_DEFN = createField(DSL.name("proc_defn"), SQLDataType.CLOB, this, "");

    /**
     * The column <code>SYS.SYSPROCEDURE.remarks</code>.
     */
    public final TableField<Record, String> REMARKS = createField(DSL.name("remarks"), SQLDataType.CLOB, this, "");

    private Sysprocedure(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysprocedure(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null and supplied instead by getSchema below.
        // TableOptions.view() marks the object as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSPROCEDURE</code> table reference
     */
    public Sysprocedure(String alias) {
        this(DSL.name(alias), SYSPROCEDURE);
    }

    /**
     * Create an aliased <code>SYS.SYSPROCEDURE</code> table reference
     */
    public Sysprocedure(Name alias) {
        this(alias, SYSPROCEDURE);
    }

    /**
     * Create a <code>SYS.SYSPROCEDURE</code> table reference
     */
    public Sysprocedure() {
        this(DSL.name("SYSPROCEDURE"), null);
    }

    // Builds a table reached from child through key, with SYSPROCEDURE as the target. jOOQ uses
    // such instances for implicit join paths.
    public <O extends Record> Sysprocedure(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSPROCEDURE);
    }

    // Aliased copies report no schema, so the alias renders unqualified. SYSPROCEDURE and
    // rename("X") return Sys.SYS, while new Sysprocedure("p") returns null.
    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysprocedure as(String alias) {
        return new Sysprocedure(DSL.name(alias), this);
    }

    @Override
    public Sysprocedure as(Name alias) {
        return new Sysprocedure(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysprocedure rename(String name) {
        // Passes null as the aliased table, so unlike as() the result is a base table under the
        // new name and still reports Sys.SYS.
        return new Sysprocedure(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysprocedure rename(Name name) {
        return new Sysprocedure(name, null);
    }
}
