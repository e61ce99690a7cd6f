/*
 * Maps the sysproccolumns catalog table of the INFORMIX schema as a jOOQ table whose rows are
 * plain Record values, read through seven TableField constants. One reference instance is built at
 * class load through the no-argument constructor. Aliases, renames and join paths are new
 * instances that hand a source table up to TableImpl.
 */
package org.jooq.meta.informix.sys.tables;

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
import org.jooq.meta.informix.sys.Informix;

/**
 * Represents the sysproccolumns table
 */
public class Sysproccolumns extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>sysproccolumns</code>
     */
    public static final Sysproccolumns SYSPROCCOLUMNS = new Sysproccolumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * Each createField call registers the column on this particular instance, so a copy made with
     * as() gets its own field objects qualified by the alias.
     */
    public final TableField<Record, Integer> PROCID = createField(DSL.name("procid"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> PARAMID = createField(DSL.name("paramid"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, String> PARAMNAME = createField(DSL.name("paramname"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, Short> PARAMTYPE = createField(DSL.name("paramtype"), SQLDataType.SMALLINT, this, "");

    public final TableField<Record, Short> PARAMLEN = createField(DSL.name("paramlen"), SQLDataType.SMALLINT, this, "");

    public final TableField<Record, Integer> PARAMXID = createField(DSL.name("paramxid"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> PARAMATTR = createField(DSL.name("paramattr"), SQLDataType.INTEGER, this, "");

    private Sysproccolumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysproccolumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null and supplied instead by the getSchema override below;
        // parameters stays null here, because the two-argument constructor always passes null.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>sysproccolumns</code> table reference
     */
    public Sysproccolumns(String alias) {
        this(DSL.name(alias), SYSPROCCOLUMNS);
    }

    /**
     * Create an aliased <code>sysproccolumns</code> table reference
     */
    public Sysproccolumns(Name alias) {
        this(alias, SYSPROCCOLUMNS);
    }

    /**
     * Create a <code>sysproccolumns</code> table reference
     */
    public Sysproccolumns() {
        // A null aliased table makes this a base table rather than an alias; the static reference
        // instance is created along this path.
        this(DSL.name("sysproccolumns"), null);
    }

    public <O extends Record> Sysproccolumns(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSPROCCOLUMNS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // aliased() is true for copies made by as() or the alias constructors, so those return
        // null and render with only their alias, while base tables report INFORMIX.
        return aliased() ? null : Informix.INFORMIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysproccolumns as(String alias) {
        return new Sysproccolumns(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysproccolumns as(Name alias) {
        return new Sysproccolumns(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysproccolumns rename(String name) {
        // rename passes null as the aliased table, so the result is a base table under the new
        // name with the same columns, not an alias of this one.
        return new Sysproccolumns(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysproccolumns rename(Name name) {
        return new Sysproccolumns(name, null);
    }
}
