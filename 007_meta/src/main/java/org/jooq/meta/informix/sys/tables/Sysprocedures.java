/*
 * Maps the sysprocedures catalog table of the INFORMIX schema as a jOOQ table of plain Record
 * rows, with one TableField constant per column. A static reference instance serves as the target
 * of the public alias constructors and of join paths. The as, rename and join-path constructors
 * each create a new instance that hands its source table to TableImpl. One column is flagged as
 * identity, and getIdentity narrows the inherited result to that column's Integer type.
 */
package org.jooq.meta.informix.sys.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.DefaultDataType;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.informix.sys.Informix;

/**
 * Represents the sysprocedures table
 */
public class Sysprocedures extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>sysprocedures</code>
     */
    public static final Sysprocedures SYSPROCEDURES = new Sysprocedures();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record, so values come out through the constants below, e.g.
        // record.get(PROCNAME) yields a String.
        return Record.class;
    }

    public final TableField<Record, String> PROCNAME = createField(DSL.name("procname"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, String> OWNER = createField(DSL.name("owner"), SQLDataType.CHAR(32), this, "");

    /**
     * PROCID is the only column declared non-null with identity(true); that flag is what
     * getIdentity below resolves to.
     */
    public final TableField<Record, Integer> PROCID = createField(DSL.name("procid"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    public final TableField<Record, String> MODE = createField(DSL.name("mode"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, Integer> RETSIZE = createField(DSL.name("retsize"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> SYMSIZE = createField(DSL.name("symsize"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> DATASIZE = createField(DSL.name("datasize"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> CODESIZE = createField(DSL.name("codesize"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> NUMARGS = createField(DSL.name("numargs"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, String> ISPROC = createField(DSL.name("isproc"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, String> SPECIFICNAME = createField(DSL.name("specificname"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, String> EXTERNALNAME = createField(DSL.name("externalname"), SQLDataType.VARCHAR(255), this, "");

    public final TableField<Record, String> PARAMSTYLE = createField(DSL.name("paramstyle"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, Integer> LANGID = createField(DSL.name("langid"), SQLDataType.INTEGER, this, "");

    /**
     * Its type is looked up by name through DefaultDataType instead of a SQLDataType constant, so
     * values come back as Object; the Deprecated marker makes any use of this field raise a
     * compiler warning.
     */
    @java.lang.Deprecated
    public final TableField<Record, Object> PARAMTYPES = createField(DSL.name("paramtypes"), DefaultDataType.getDefaultDataType("\"VARIABLE UDT\""), this, "");

    public final TableField<Record, Boolean> VARIANT = createField(DSL.name("variant"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, Boolean> CLIENT = createField(DSL.name("client"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, Boolean> HANDLESNULLS = createField(DSL.name("handlesnulls"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, Boolean> ITERATOR = createField(DSL.name("iterator"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, Integer> PERCALLCOST = createField(DSL.name("percallcost"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, String> COMMUTATOR = createField(DSL.name("commutator"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, String> NEGATOR = createField(DSL.name("negator"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, String> SELFUNC = createField(DSL.name("selfunc"), SQLDataType.VARCHAR(128), this, "");

    public final TableField<Record, Boolean> INTERNAL = createField(DSL.name("internal"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, String> CLASS = createField(DSL.name("class"), SQLDataType.CHAR(18), this, "");

    public final TableField<Record, Integer> STACK = createField(DSL.name("stack"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Boolean> PARALLELIZABLE = createField(DSL.name("parallelizable"), SQLDataType.BOOLEAN, this, "");

    public final TableField<Record, String> COSTFUNC = createField(DSL.name("costfunc"), SQLDataType.VARCHAR(128), this, "");

    /**
     * REAL maps to Java Float, making SELCONST the only floating-point column of this table.
     */
    public final TableField<Record, Float> SELCONST = createField(DSL.name("selconst"), SQLDataType.REAL, this, "");

    public final TableField<Record, String> COLLATION = createField(DSL.name("collation"), SQLDataType.CHAR(36), this, "");

    public final TableField<Record, Integer> PROCFLAGS = createField(DSL.name("procflags"), SQLDataType.INTEGER, this, "");

    private Sysprocedures(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysprocedures(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema is overridden, and the empty DSL.comment
        // leaves the table without a comment.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>sysprocedures</code> table reference
     */
    public Sysprocedures(String alias) {
        // Both alias constructors wrap SYSPROCEDURES itself, so new Sysprocedures("p") renders as
        // sysprocedures aliased to p.
        this(DSL.name(alias), SYSPROCEDURES);
    }

    /**
     * Create an aliased <code>sysprocedures</code> table reference
     */
    public Sysprocedures(Name alias) {
        this(alias, SYSPROCEDURES);
    }

    /**
     * Create a <code>sysprocedures</code> table reference
     */
    public Sysprocedures() {
        // A null aliased table marks this as the base table; the static reference instance is
        // built this way.
        this(DSL.name("sysprocedures"), null);
    }

    public <O extends Record> Sysprocedures(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a join path from child to this table along key, for implicit joins starting at
        // the table that holds the foreign key.
        super(child, key, SYSPROCEDURES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Aliased copies return null so they render with only their alias; base tables belong to
        // INFORMIX.
        return aliased() ? null : Informix.INFORMIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<Record, Integer> getIdentity() {
        // The unchecked cast narrows the value type to Integer, which matches PROCID as the only
        // identity column; giving that column another type would require changing this cast as
        // well.
        return (Identity<Record, Integer>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysprocedures as(String alias) {
        // This wraps the current instance instead of SYSPROCEDURES, so aliasing an existing alias
        // nests one alias inside the other.
        return new Sysprocedures(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysprocedures as(Name alias) {
        return new Sysprocedures(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysprocedures rename(String name) {
        // A null aliased table gives a base table under the new name, not an alias of this
        // instance.
        return new Sysprocedures(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysprocedures rename(Name name) {
        return new Sysprocedures(name, null);
    }
}
