/*
 * Maps the SYS.ALL_OPERATORS view to a jOOQ table with three columns so that queries against it
 * are type-safe. A shared static ALL_OPERATORS instance is the base reference that aliases point
 * back to. The public constructors and as() wrap either that instance or the current one under a
 * new name, while rename() builds a fresh unaliased reference. Every constructor except the
 * child/key one ends in the private three-argument constructor, which marks the object as a view
 * and attaches its comment.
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
 * All operators available to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllOperators extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_OPERATORS</code>
     */
    public static final AllOperators ALL_OPERATORS = new AllOperators();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * Owner of the operator
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the operator");

    /**
     * Name of the operator
     */
    public final TableField<Record, String> OPERATOR_NAME = createField(DSL.name("OPERATOR_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the operator");

    /**
     * Number of bindings associated with the operator
     */
    public final TableField<Record, BigDecimal> NUMBER_OF_BINDS = createField(DSL.name("NUMBER_OF_BINDS"), SQLDataType.NUMERIC.nullable(false), this, "Number of bindings associated with the operator");

    private AllOperators(Name alias, Table<Record> aliased) {
        // Passes no parameters, since the view takes none.
        this(alias, aliased, null);
    }

    private AllOperators(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null here, and getSchema supplies SYS instead.
        super(alias, null, aliased, parameters, DSL.comment("All operators available to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_OPERATORS</code> table reference
     */
    public AllOperators(String alias) {
        // Aliases the shared reference instance, so the alias still refers to SYS.ALL_OPERATORS.
        this(DSL.name(alias), ALL_OPERATORS);
    }

    /**
     * Create an aliased <code>SYS.ALL_OPERATORS</code> table reference
     */
    public AllOperators(Name alias) {
        this(alias, ALL_OPERATORS);
    }

    /**
     * Create a <code>SYS.ALL_OPERATORS</code> table reference
     */
    public AllOperators() {
        // A null aliased table makes this the base reference named ALL_OPERATORS rather than an
        // alias.
        this(DSL.name("ALL_OPERATORS"), null);
    }

    public <O extends Record> AllOperators(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a path from the child table through the foreign key to this view, with the shared
        // instance as the target.
        super(child, key, ALL_OPERATORS);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema; only the base reference reports SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllOperators as(String alias) {
        // Passing this rather than ALL_OPERATORS lets an alias wrap an instance that is already
        // aliased or renamed.
        return new AllOperators(DSL.name(alias), this);
    }

    @Override
    public AllOperators as(Name alias) {
        return new AllOperators(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOperators rename(String name) {
        // A null aliased table gives a new base reference under the new name, not an alias of this
        // one.
        return new AllOperators(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOperators rename(Name name) {
        return new AllOperators(name, null);
    }
}
