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
 * Description of types accessible to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllPlsqlTypes extends TableImpl<Record> {

    // Fixed serialization version; changing it breaks deserializing instances written with this
    // value.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_PLSQL_TYPES</code>
     */
    public static final AllPlsqlTypes ALL_PLSQL_TYPES = new AllPlsqlTypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // There is no typed record for this view; values are read through the TableField
        // constants.
        return Record.class;
    }

    /**
     * Owner of the type
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the type");

    /**
     * Name of the type
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(136), this, "Name of the type");

    /**
     * Name of the package containing the type
     */
    public final TableField<Record, String> PACKAGE_NAME = createField(DSL.name("PACKAGE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the package containing the type");

    /**
     * Object identifier (OID) of the type
     */
    public final TableField<Record, byte[]> TYPE_OID = createField(DSL.name("TYPE_OID"), SQLDataType.BLOB.nullable(false), this, "Object identifier (OID) of the type");

    /**
     * Typecode of the type
     */
    public final TableField<Record, String> TYPECODE = createField(DSL.name("TYPECODE"), SQLDataType.VARCHAR(58), this, "Typecode of the type");

    /**
     * Number of attributes in the type
     */
    public final TableField<Record, BigDecimal> ATTRIBUTES = createField(DSL.name("ATTRIBUTES"), SQLDataType.NUMERIC, this, "Number of attributes in the type");

    /**
     * Does the type contain plsql specific data types?
     */
    public final TableField<Record, String> CONTAINS_PLSQL = createField(DSL.name("CONTAINS_PLSQL"), SQLDataType.VARCHAR(3), this, "Does the type contain plsql specific data types?");

    private AllPlsqlTypes(Name alias, Table<Record> aliased) {
        // A null parameter array is passed because the view takes no parameters.
        this(alias, aliased, null);
    }

    private AllPlsqlTypes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is null here and resolved by getSchema. TableOptions.view() identifies the
        // object as a view.
        super(alias, null, aliased, parameters, DSL.comment("Description of types accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_TYPES</code> table reference
     */
    public AllPlsqlTypes(String alias) {
        this(DSL.name(alias), ALL_PLSQL_TYPES);
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_TYPES</code> table reference
     */
    public AllPlsqlTypes(Name alias) {
        this(alias, ALL_PLSQL_TYPES);
    }

    /**
     * Create a <code>SYS.ALL_PLSQL_TYPES</code> table reference
     */
    public AllPlsqlTypes() {
        // A null aliased table yields the unaliased ALL_PLSQL_TYPES reference.
        this(DSL.name("ALL_PLSQL_TYPES"), null);
    }

    public <O extends Record> AllPlsqlTypes(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor from a child table over a foreign key. The target is always
        // ALL_PLSQL_TYPES.
        super(child, key, ALL_PLSQL_TYPES);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema and is rendered unqualified. Unaliased and renamed tables
        // report SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllPlsqlTypes as(String alias) {
        // Wraps this instance, so aliasing a renamed table keeps the new name underneath.
        return new AllPlsqlTypes(DSL.name(alias), this);
    }

    @Override
    public AllPlsqlTypes as(Name alias) {
        return new AllPlsqlTypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlTypes rename(String name) {
        // The renamed table is not an alias, so it is still qualified with SYS.
        return new AllPlsqlTypes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlTypes rename(Name name) {
        return new AllPlsqlTypes(name, null);
    }
}
