/*
 * Maps the SYS.ALL_OPARGUMENTS dictionary view onto a jOOQ table, one row per operator argument
 * with its owner, operator, binding, position and argument type. ALL_OPARGUMENTS is the shared
 * base reference. The alias constructors and as() wrap an instance, rename() creates a fresh
 * unaliased one, and getSchema reports Sys.SYS only when the instance is not aliased.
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
import org.jooq.impl.TableImpl;
import org.jooq.meta.oracle.sys.Sys;

/**
 * All arguments of the operators available to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class AllOparguments extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_OPARGUMENTS</code>
     */
    public static final AllOparguments ALL_OPARGUMENTS = new AllOparguments();

    private AllOparguments(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllOparguments(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null,aliased, parameters, DSL.comment("All arguments of the operators available to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_OPARGUMENTS</code> table reference
     */
    public AllOparguments(String alias) {
        this(DSL.name(alias), ALL_OPARGUMENTS);
    }

    /**
     * Create an aliased <code>SYS.ALL_OPARGUMENTS</code> table reference
     */
    public AllOparguments(Name alias) {
        this(alias, ALL_OPARGUMENTS);
    }

    /**
     * Create a <code>SYS.ALL_OPARGUMENTS</code> table reference
     */
    public AllOparguments() {
        // Passes null for the aliased table because this constructor initialises ALL_OPARGUMENTS
        // itself, which stays null until it returns.
        this(DSL.name("ALL_OPARGUMENTS"), null);
    }

    public <O extends Record> AllOparguments(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_OPARGUMENTS);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null here, while the base and renamed references give Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the operator");

    public final TableField<Record, String> OPERATOR_NAME = createField(DSL.name("OPERATOR_NAME"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Name of the operator");

    // The Java name differs from the SQL column BINDING# because # cannot appear in a Java
    // identifier, and generated SQL still uses DSL.name("BINDING#").
    public final TableField<Record, BigDecimal> BINDING_23 = createField(DSL.name("BINDING#"), org.jooq.impl.SQLDataType.NUMERIC.nullable(false), this, "Binding# of the operator");

    // Like BINDING#, this is a non-null NUMERIC read as BigDecimal. With OWNER and OPERATOR_NAME
    // these make the four non-nullable columns, and ARGUMENT_TYPE alone may be null.
    public final TableField<Record, BigDecimal> POSITION = createField(DSL.name("POSITION"), org.jooq.impl.SQLDataType.NUMERIC.nullable(false), this, "Position of the operator argument");

    public final TableField<Record, String> ARGUMENT_TYPE = createField(DSL.name("ARGUMENT_TYPE"), org.jooq.impl.SQLDataType.VARCHAR(61), this, "Datatype of the operator argument");

    @Override
    public AllOparguments as(String alias) {
        // Wraps this instance rather than ALL_OPARGUMENTS, so the alias keeps any earlier rename.
        return new AllOparguments(DSL.name(alias), this);
    }

    @Override
    public AllOparguments as(Name alias) {
        return new AllOparguments(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOparguments rename(String name) {
        // A null aliased table yields an unaliased reference under the new name, with its own
        // column fields.
        return new AllOparguments(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllOparguments rename(Name name) {
        return new AllOparguments(name, null);
    }
}
