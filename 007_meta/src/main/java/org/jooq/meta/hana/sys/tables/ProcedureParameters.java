/*
 * Describes the SYS.PROCEDURE_PARAMETERS catalog view as a jOOQ table. Each row exposes the owning
 * procedure (schema, name, object id), the parameter name, its type name, length, scale, position,
 * parameter type and default flag as typed fields. The static PROCEDURE_PARAMETERS constant is the
 * unaliased reference that every public alias constructor wraps; as() wraps the current instance
 * instead, and rename() creates a new unaliased reference. getSchema reports Sys.SYS only for
 * unaliased references. HAS_DEFAULT_VALUE is mapped as VARCHAR(5) text, not a boolean, so callers
 * compare its string value.
 */
package org.jooq.meta.hana.sys.tables;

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
import org.jooq.meta.hana.sys.Sys;

/**
 * Maps SYS.PROCEDURE_PARAMETERS: the parameters of each stored procedure.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ProcedureParameters extends TableImpl<Record> {

    // Fixing the serial version keeps serialized references compatible across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.PROCEDURE_PARAMETERS</code>
     */
    public static final ProcedureParameters PROCEDURE_PARAMETERS = new ProcedureParameters();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Returns the generic Record class, so results are not mapped to a generated record type.
        // Each column is read by passing one of the TableField constants below, and the INTEGER
        // columns LENGTH, SCALE and POSITION arrive as boxed Integer values.
        return Record.class;
    }

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.PROCEDURE_NAME</code>.
     */
    public final TableField<Record, String> PROCEDURE_NAME = createField(DSL.name("PROCEDURE_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.PROCEDURE_OID</code>.
     */
    public final TableField<Record, Long> PROCEDURE_OID = createField(DSL.name("PROCEDURE_OID"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.PARAMETER_NAME</code>.
     */
    public final TableField<Record, String> PARAMETER_NAME = createField(DSL.name("PARAMETER_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DATA_TYPE_NAME = createField(DSL.name("DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.LENGTH</code>.
     */
    public final TableField<Record, Integer> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.SCALE</code>.
     */
    public final TableField<Record, Integer> SCALE = createField(DSL.name("SCALE"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.POSITION</code>.
     */
    public final TableField<Record, Integer> POSITION = createField(DSL.name("POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.PARAMETER_TYPE</code>.
     */
    public final TableField<Record, String> PARAMETER_TYPE = createField(DSL.name("PARAMETER_TYPE"), SQLDataType.VARCHAR(7), this, "");

    /**
     * The column <code>SYS.PROCEDURE_PARAMETERS.HAS_DEFAULT_VALUE</code>.
     */
    public final TableField<Record, String> HAS_DEFAULT_VALUE = createField(DSL.name("HAS_DEFAULT_VALUE"), SQLDataType.VARCHAR(5), this, "");

    private ProcedureParameters(Name alias, Table<Record> aliased) {
        // Delegates with null parameters, so the reference takes no arguments.
        this(alias, aliased, null);
    }

    private ProcedureParameters(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema is overridden, and TableOptions.view()
        // records that the object is a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.PROCEDURE_PARAMETERS</code> table reference
     */
    public ProcedureParameters(String alias) {
        // Aliases the static reference instance whatever string is given, and DSL.name turns that
        // string into a single unqualified name.
        this(DSL.name(alias), PROCEDURE_PARAMETERS);
    }

    /**
     * Create an aliased <code>SYS.PROCEDURE_PARAMETERS</code> table reference
     */
    public ProcedureParameters(Name alias) {
        this(alias, PROCEDURE_PARAMETERS);
    }

    /**
     * Create a <code>SYS.PROCEDURE_PARAMETERS</code> table reference
     */
    public ProcedureParameters() {
        // Creates an unaliased reference with the plain view name, which is how
        // PROCEDURE_PARAMETERS itself is created at class load.
        this(DSL.name("PROCEDURE_PARAMETERS"), null);
    }

    public <O extends Record> ProcedureParameters(Table<O> child, ForeignKey<O, Record> key) {
        // This path constructor gives a result reached from child via key that targets the static
        // reference instance.
        super(child, key, PROCEDURE_PARAMETERS);
    }

    @Override
    public Schema getSchema() {
        // Returns null for aliases and Sys.SYS otherwise. For example,
        // PROCEDURE_PARAMETERS.getSchema() is Sys.SYS, but
        // PROCEDURE_PARAMETERS.as("p").getSchema() is null.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public ProcedureParameters as(String alias) {
        // Wraps this instance rather than the static one, so an alias of an alias keeps the whole
        // chain.
        return new ProcedureParameters(DSL.name(alias), this);
    }

    @Override
    public ProcedureParameters as(Name alias) {
        return new ProcedureParameters(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ProcedureParameters rename(String name) {
        // With a null aliased table, the renamed copy is unaliased and keeps Sys.SYS as its
        // schema, unlike the result of as().
        return new ProcedureParameters(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ProcedureParameters rename(Name name) {
        return new ProcedureParameters(name, null);
    }
}
