/*
 * Exposes the SYS procedures view to jOOQ through eight typed columns. OBJECT_ID is NUMERIC and so
 * read as BigDecimal; AGGREGATE and PIPELINED hold at most 3 characters. All construction routes
 * end in the private three-argument constructor or the TableImpl path constructor. The static
 * reference instance is the unaliased base for public aliases and paths, while as wraps this and
 * rename builds a fresh unaliased copy.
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
 * Maps ALL_PROCEDURES: the functions and procedures accessible to the current user, standalone or in packages.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllProcedures extends TableImpl<Record> {

    // Fixed at 1; an instance serialized under a class with a different value fails to
    // deserialize.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_PROCEDURES</code>
     */
    public static final AllProcedures ALL_PROCEDURES = new AllProcedures();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record, so record.get(OBJECT_ID) yields a BigDecimal and
        // record.get(PIPELINED) a String.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_PROCEDURES.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.OBJECT_NAME</code>.
     */
    public final TableField<Record, String> OBJECT_NAME = createField(DSL.name("OBJECT_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.PROCEDURE_NAME</code>.
     */
    public final TableField<Record, String> PROCEDURE_NAME = createField(DSL.name("PROCEDURE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.OBJECT_ID</code>.
     */
    public final TableField<Record, BigDecimal> OBJECT_ID = createField(DSL.name("OBJECT_ID"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.OVERLOAD</code>.
     */
    public final TableField<Record, String> OVERLOAD = createField(DSL.name("OVERLOAD"), SQLDataType.VARCHAR(40), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.OBJECT_TYPE</code>.
     */
    public final TableField<Record, String> OBJECT_TYPE = createField(DSL.name("OBJECT_TYPE"), SQLDataType.VARCHAR(23), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.AGGREGATE</code>.
     */
    public final TableField<Record, String> AGGREGATE = createField(DSL.name("AGGREGATE"), SQLDataType.VARCHAR(3), this, "");

    /**
     * The column <code>SYS.ALL_PROCEDURES.PIPELINED</code>.
     */
    public final TableField<Record, String> PIPELINED = createField(DSL.name("PIPELINED"), SQLDataType.VARCHAR(3), this, "");

    private AllProcedures(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllProcedures(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema computes it from whether this instance is
        // an alias. The view option and comment text are passed to TableImpl.
        super(alias, null, aliased, parameters, DSL.comment("Functions/procedures/packages/types/triggers available to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_PROCEDURES</code> table reference
     */
    public AllProcedures(String alias) {
        // Aliases ALL_PROCEDURES rather than any caller-held instance, so new AllProcedures("p")
        // is alias p of the plain view.
        this(DSL.name(alias), ALL_PROCEDURES);
    }

    /**
     * Create an aliased <code>SYS.ALL_PROCEDURES</code> table reference
     */
    public AllProcedures(Name alias) {
        this(alias, ALL_PROCEDURES);
    }

    /**
     * Create a <code>SYS.ALL_PROCEDURES</code> table reference
     */
    public AllProcedures() {
        // While the static initializer builds ALL_PROCEDURES, that field is still null, so this
        // passes null as the aliased table, which also leaves the instance unaliased.
        this(DSL.name("ALL_PROCEDURES"), null);
    }

    public <O extends Record> AllProcedures(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a path reference from child along key, ending at the reference instance.
        super(child, key, ALL_PROCEDURES);
    }

    @Override
    public Schema getSchema() {
        // Aliases report no schema and are referenced by alias only; the unaliased and renamed
        // instances report Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllProcedures as(String alias) {
        return new AllProcedures(DSL.name(alias), this);
    }

    @Override
    public AllProcedures as(Name alias) {
        // Uses the Name unchanged and wraps this, not ALL_PROCEDURES, as the aliased table.
        return new AllProcedures(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllProcedures rename(String name) {
        // With a null aliased table the renamed copy is unaliased, so it keeps schema SYS and gets
        // its own column fields.
        return new AllProcedures(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllProcedures rename(Name name) {
        return new AllProcedures(name, null);
    }
}
