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
 * All binding functions for operators available to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllOpbindings extends TableImpl<Record> {

    // Fixed serialization version; changing it stops instances written with the current value from
    // deserializing.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_OPBINDINGS</code>
     */
    public static final AllOpbindings ALL_OPBINDINGS = new AllOpbindings();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows come back as plain Record, so columns are read through the TableField constants
        // rather than a typed record class.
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
     * Binding# of the operator
     */
    public final TableField<Record, BigDecimal> BINDING_23 = createField(DSL.name("BINDING#"), SQLDataType.NUMERIC.nullable(false), this, "Binding# of the operator");

    /**
     * Name of the binding function or method as specified by the user
     */
    public final TableField<Record, String> FUNCTION_NAME = createField(DSL.name("FUNCTION_NAME"), SQLDataType.VARCHAR(386), this, "Name of the binding function or method as specified by the user");

    /**
     * Name of the schema of the return type - not null only for ADTs
     */
    public final TableField<Record, String> RETURN_SCHEMA = createField(DSL.name("RETURN_SCHEMA"), SQLDataType.VARCHAR(128), this, "Name of the schema of the return type - not null only for ADTs");

    /**
     * Name of the return type
     */
    public final TableField<Record, String> RETURN_TYPE = createField(DSL.name("RETURN_TYPE"), SQLDataType.VARCHAR(128), this, "Name of the return type");

    /**
     * Schema of the implementation type of the indextype 
     */
    public final TableField<Record, String> IMPLEMENTATION_TYPE_SCHEMA = createField(DSL.name("IMPLEMENTATION_TYPE_SCHEMA"), SQLDataType.VARCHAR(128), this, "Schema of the implementation type of the indextype ");

    /**
     * Implementation type of the indextype
     */
    public final TableField<Record, String> IMPLEMENTATION_TYPE = createField(DSL.name("IMPLEMENTATION_TYPE"), SQLDataType.VARCHAR(128), this, "Implementation type of the indextype");

    /**
     * Property of the operator binding
     */
    public final TableField<Record, String> PROPERTY = createField(DSL.name("PROPERTY"), SQLDataType.VARCHAR(43), this, "Property of the operator binding");

    // The view takes no parameters, so every alias passes a null parameter array.
    private AllOpbindings(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllOpbindings(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null here because getSchema supplies SYS. TableOptions.view()
        // marks the object as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment("All binding functions for operators available to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_OPBINDINGS</code> table reference
     */
    public AllOpbindings(String alias) {
        this(DSL.name(alias), ALL_OPBINDINGS);
    }

    /**
     * Create an aliased <code>SYS.ALL_OPBINDINGS</code> table reference
     */
    public AllOpbindings(Name alias) {
        this(alias, ALL_OPBINDINGS);
    }

    /**
     * Create a <code>SYS.ALL_OPBINDINGS</code> table reference
     */
    public AllOpbindings() {
        // A null aliased table makes this the unaliased reference named ALL_OPBINDINGS.
        this(DSL.name("ALL_OPBINDINGS"), null);
    }

    // Builds a path from a child table over the given foreign key. The target is always the static
    // reference instance.
    public <O extends Record> AllOpbindings(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_OPBINDINGS);
    }

    // An aliased reference reports no schema, so the alias carries no SYS qualifier. Unaliased and
    // renamed references report SYS.
    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllOpbindings as(String alias) {
        // Wraps this instance rather than the static one, so aliasing a renamed table keeps the
        // new name underneath.
        return new AllOpbindings(DSL.name(alias), this);
    }

    @Override
    public AllOpbindings as(Name alias) {
        return new AllOpbindings(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOpbindings rename(String name) {
        // No aliased table is passed, so the result is an unaliased table under the new name, and
        // getSchema still reports SYS.
        return new AllOpbindings(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOpbindings rename(Name name) {
        return new AllOpbindings(name, null);
    }
}
