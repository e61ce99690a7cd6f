/*
 * Lets jOOQ queries read the SYS collection-type view through typed columns, three of them NUMERIC
 * and so read as BigDecimal. Every constructor ends in the private three-argument one or in the
 * TableImpl path constructor. The static reference instance is the unaliased original, and the
 * public alias and path constructors point back at it. Column fields are instance fields bound to
 * this, so each alias or renamed copy carries its own set.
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
 * Maps ALL_COLL_TYPES: the named collection types (varrays and nested tables) accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllCollTypes extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_COLL_TYPES</code>
     */
    public static final AllCollTypes ALL_COLL_TYPES = new AllCollTypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record, so values are read through the column fields; for example,
        // record.get(TYPE_NAME) returns a String and record.get(LENGTH) returns a BigDecimal.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_COLL_TYPES.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.TYPE_NAME</code>.
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.COLL_TYPE</code>.
     */
    public final TableField<Record, String> COLL_TYPE = createField(DSL.name("COLL_TYPE"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.ELEM_TYPE_OWNER</code>.
     */
    public final TableField<Record, String> ELEM_TYPE_OWNER = createField(DSL.name("ELEM_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.ELEM_TYPE_NAME</code>.
     */
    public final TableField<Record, String> ELEM_TYPE_NAME = createField(DSL.name("ELEM_TYPE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.LENGTH</code>.
     */
    public final TableField<Record, BigDecimal> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.PRECISION</code>.
     */
    public final TableField<Record, BigDecimal> PRECISION = createField(DSL.name("PRECISION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_COLL_TYPES.SCALE</code>.
     */
    public final TableField<Record, BigDecimal> SCALE = createField(DSL.name("SCALE"), SQLDataType.NUMERIC, this, "");

    private AllCollTypes(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllCollTypes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null, which leaves getSchema to decide it. The comment text
        // becomes the table comment, and TableOptions.view() marks the object as a view rather
        // than a base table.
        super(alias, null, aliased, parameters, DSL.comment("Description of named collection types accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_COLL_TYPES</code> table reference
     */
    public AllCollTypes(String alias) {
        // Aliases the static reference instance, not the caller's object, so new AllCollTypes("c")
        // yields an alias c of the plain SYS view.
        this(DSL.name(alias), ALL_COLL_TYPES);
    }

    /**
     * Create an aliased <code>SYS.ALL_COLL_TYPES</code> table reference
     */
    public AllCollTypes(Name alias) {
        this(alias, ALL_COLL_TYPES);
    }

    /**
     * Create a <code>SYS.ALL_COLL_TYPES</code> table reference
     */
    public AllCollTypes() {
        // The static field initializer also calls this while ALL_COLL_TYPES is still null, so it
        // passes null as the aliased table; that null is also what keeps the result unaliased.
        this(DSL.name("ALL_COLL_TYPES"), null);
    }

    public <O extends Record> AllCollTypes(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_COLL_TYPES);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null so they are referred to by alias name alone. The unaliased instance
        // and renamed copies, built with a null aliased table, report Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllCollTypes as(String alias) {
        // Unlike the public alias constructors, this passes this rather than ALL_COLL_TYPES as the
        // aliased table.
        return new AllCollTypes(DSL.name(alias), this);
    }

    @Override
    public AllCollTypes as(Name alias) {
        return new AllCollTypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllCollTypes rename(String name) {
        // A null aliased table gives an unaliased copy under the new name that still reports SYS;
        // this instance is left unchanged.
        return new AllCollTypes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllCollTypes rename(Name name) {
        return new AllCollTypes(name, null);
    }
}
