/*
 * Gives jOOQ a typed handle on the SYS constraints view, with seven String columns whose VARCHAR
 * lengths range from 1 (CONSTRAINT_TYPE) to 128. Construction follows the same chain as the other
 * view classes: public constructors and as or rename lead into the private three-argument
 * constructor, which passes view options and a comment to TableImpl. This class also reports a
 * primary key, taken from the shared Keys constants, so join and key-based features see the view
 * as keyed.
 */
package org.jooq.meta.oracle.sys.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.oracle.sys.Keys;
import org.jooq.meta.oracle.sys.Sys;

/**
 * Maps ALL_CONSTRAINTS: constraint definitions on tables accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllConstraints extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_CONSTRAINTS</code>
     */
    public static final AllConstraints ALL_CONSTRAINTS = new AllConstraints();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Values come back in a generic Record and are fetched by field; for example,
        // record.get(CONSTRAINT_TYPE) gives a String of at most one character.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.CONSTRAINT_NAME</code>.
     */
    public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("CONSTRAINT_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.CONSTRAINT_TYPE</code>.
     */
    public final TableField<Record, String> CONSTRAINT_TYPE = createField(DSL.name("CONSTRAINT_TYPE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.R_OWNER</code>.
     */
    public final TableField<Record, String> R_OWNER = createField(DSL.name("R_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.R_CONSTRAINT_NAME</code>.
     */
    public final TableField<Record, String> R_CONSTRAINT_NAME = createField(DSL.name("R_CONSTRAINT_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_CONSTRAINTS.STATUS</code>.
     */
    public final TableField<Record, String> STATUS = createField(DSL.name("STATUS"), SQLDataType.VARCHAR(8), this, "");

    private AllConstraints(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllConstraints(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is left null here because getSchema answers it dynamically.
        // TableOptions.view() records the object kind, and the comment string is attached as the
        // table comment.
        super(alias, null, aliased, parameters, DSL.comment("Constraint definitions on accessible tables"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_CONSTRAINTS</code> table reference
     */
    public AllConstraints(String alias) {
        // The alias always wraps ALL_CONSTRAINTS itself, whatever instance the caller holds, so
        // new AllConstraints("c") is an alias c of the plain view.
        this(DSL.name(alias), ALL_CONSTRAINTS);
    }

    /**
     * Create an aliased <code>SYS.ALL_CONSTRAINTS</code> table reference
     */
    public AllConstraints(Name alias) {
        this(alias, ALL_CONSTRAINTS);
    }

    /**
     * Create a <code>SYS.ALL_CONSTRAINTS</code> table reference
     */
    public AllConstraints() {
        // ALL_CONSTRAINTS is still null while the static initializer runs this constructor, so it
        // passes null as the aliased table, which also marks the result as unaliased.
        this(DSL.name("ALL_CONSTRAINTS"), null);
    }

    public <O extends Record> AllConstraints(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_CONSTRAINTS);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema and is referenced by its alias only. Unaliased and renamed
        // instances report Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Returns one shared constant from Keys rather than building a key here, so every
        // instance, aliased or renamed, reports the same key object.
        return Keys.SYNTHETIC_PK_ALL_CONSTRAINTS;
    }

    @Override
    public AllConstraints as(String alias) {
        // Passes this, not the reference instance, as the aliased table.
        return new AllConstraints(DSL.name(alias), this);
    }

    @Override
    public AllConstraints as(Name alias) {
        return new AllConstraints(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllConstraints rename(String name) {
        // The null aliased table makes the copy unaliased, so it keeps schema SYS under its new
        // name.
        return new AllConstraints(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllConstraints rename(Name name) {
        return new AllConstraints(name, null);
    }
}
