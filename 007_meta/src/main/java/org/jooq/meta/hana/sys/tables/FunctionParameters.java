/*
 * Models the SAP HANA SYS.FUNCTION_PARAMETERS view for jOOQ with ten columns: schema and function
 * name, a BIGINT function object id, the parameter name, its data type name, integer length, scale
 * and position, a seven-character parameter type and a five-character default-value flag. The
 * static instance is the unaliased reference that Sys lists. as() wraps the current reference
 * under an alias, while rename() builds a fresh unaliased view. No primary key is declared, and
 * all constructors end in TableImpl.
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
 * Maps SYS.FUNCTION_PARAMETERS: the parameters and results of each function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class FunctionParameters extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.FUNCTION_PARAMETERS</code>
     */
    public static final FunctionParameters FUNCTION_PARAMETERS = new FunctionParameters();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record, matching the type parameter.
        return Record.class;
    }

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.FUNCTION_NAME</code>.
     */
    public final TableField<Record, String> FUNCTION_NAME = createField(DSL.name("FUNCTION_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.FUNCTION_OID</code>.
     */
    public final TableField<Record, Long> FUNCTION_OID = createField(DSL.name("FUNCTION_OID"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.PARAMETER_NAME</code>.
     */
    public final TableField<Record, String> PARAMETER_NAME = createField(DSL.name("PARAMETER_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DATA_TYPE_NAME = createField(DSL.name("DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.LENGTH</code>.
     */
    public final TableField<Record, Integer> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.SCALE</code>.
     */
    public final TableField<Record, Integer> SCALE = createField(DSL.name("SCALE"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.POSITION</code>.
     */
    public final TableField<Record, Integer> POSITION = createField(DSL.name("POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.PARAMETER_TYPE</code>.
     */
    public final TableField<Record, String> PARAMETER_TYPE = createField(DSL.name("PARAMETER_TYPE"), SQLDataType.VARCHAR(7), this, "");

    /**
     * The column <code>SYS.FUNCTION_PARAMETERS.HAS_DEFAULT_VALUE</code>.
     */
    public final TableField<Record, String> HAS_DEFAULT_VALUE = createField(DSL.name("HAS_DEFAULT_VALUE"), SQLDataType.VARCHAR(5), this, "");

    private FunctionParameters(Name alias, Table<Record> aliased) {
        // Forwards with null parameters, since the view takes none.
        this(alias, aliased, null);
    }

    private FunctionParameters(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The child/key constructor bypasses this one; every other path fixes the view option and
        // empty comment here and leaves the schema null so getSchema() can supply it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.FUNCTION_PARAMETERS</code> table reference
     */
    public FunctionParameters(String alias) {
        // Aliases the static FUNCTION_PARAMETERS instance, not any other reference, under a name
        // built from the string.
        this(DSL.name(alias), FUNCTION_PARAMETERS);
    }

    /**
     * Create an aliased <code>SYS.FUNCTION_PARAMETERS</code> table reference
     */
    public FunctionParameters(Name alias) {
        // Same as the string form, for a name already built.
        this(alias, FUNCTION_PARAMETERS);
    }

    /**
     * Create a <code>SYS.FUNCTION_PARAMETERS</code> table reference
     */
    public FunctionParameters() {
        // Builds the unaliased reference instance named FUNCTION_PARAMETERS; aliased() is false
        // for it, so it reports SYS.
        this(DSL.name("FUNCTION_PARAMETERS"), null);
    }

    public <O extends Record> FunctionParameters(Table<O> child, ForeignKey<O, Record> key) {
        // A reference to FUNCTION_PARAMETERS reached from the child table along key.
        super(child, key, FUNCTION_PARAMETERS);
    }

    @Override
    public Schema getSchema() {
        // Aliased references report no schema, so they are qualified only by their alias.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public FunctionParameters as(String alias) {
        // Wraps this reference, so an alias of an alias stacks on the current one.
        return new FunctionParameters(DSL.name(alias), this);
    }

    @Override
    public FunctionParameters as(Name alias) {
        return new FunctionParameters(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public FunctionParameters rename(String name) {
        // Passing null as aliased gives a new unaliased view with the same columns under the given
        // name, still in SYS.
        return new FunctionParameters(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public FunctionParameters rename(Name name) {
        // Same as the string form, for a name already built.
        return new FunctionParameters(name, null);
    }
}
