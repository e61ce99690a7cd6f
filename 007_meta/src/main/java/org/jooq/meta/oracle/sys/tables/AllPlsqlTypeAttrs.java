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
 * Description of attributes of types accessible to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllPlsqlTypeAttrs extends TableImpl<Record> {

    // Fixed serialization version; a different value would prevent deserializing instances written
    // with this one.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_PLSQL_TYPE_ATTRS</code>
     */
    public static final AllPlsqlTypeAttrs ALL_PLSQL_TYPE_ATTRS = new AllPlsqlTypeAttrs();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows come back as generic Record, so columns are accessed through the TableField
        // constants.
        return Record.class;
    }

    /**
     * Owner of the type
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "Owner of the type");

    /**
     * Name of the type
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(136), this, "Name of the type");

    /**
     * Name of the package containing the type
     */
    public final TableField<Record, String> PACKAGE_NAME = createField(DSL.name("PACKAGE_NAME"), SQLDataType.VARCHAR(128), this, "Name of the package containing the type");

    /**
     * Name of the attribute
     */
    public final TableField<Record, String> ATTR_NAME = createField(DSL.name("ATTR_NAME"), SQLDataType.VARCHAR(128), this, "Name of the attribute");

    /**
     * Type modifier of the attribute
     */
    public final TableField<Record, String> ATTR_TYPE_MOD = createField(DSL.name("ATTR_TYPE_MOD"), SQLDataType.VARCHAR(7), this, "Type modifier of the attribute");

    /**
     * Owner of the type of the attribute
     */
    public final TableField<Record, String> ATTR_TYPE_OWNER = createField(DSL.name("ATTR_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "Owner of the type of the attribute");

    /**
     * Name of the type of the attribute
     */
    public final TableField<Record, String> ATTR_TYPE_NAME = createField(DSL.name("ATTR_TYPE_NAME"), SQLDataType.VARCHAR(136), this, "Name of the type of the attribute");

    /**
     * Name of the package containing the attribute type
     */
    public final TableField<Record, String> ATTR_TYPE_PACKAGE = createField(DSL.name("ATTR_TYPE_PACKAGE"), SQLDataType.VARCHAR(128), this, "Name of the package containing the attribute type");

    /**
     * Length of the CHAR attribute or maximum length of the VARCHAR
     * or VARCHAR2 attribute
     */
    public final TableField<Record, BigDecimal> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.NUMERIC, this, "Length of the CHAR attribute or maximum length of the VARCHAR\nor VARCHAR2 attribute");

    /**
     * Decimal precision of the NUMBER or DECIMAL attribute or
     * binary precision of the FLOAT attribute
     */
    public final TableField<Record, BigDecimal> PRECISION = createField(DSL.name("PRECISION"), SQLDataType.NUMERIC, this, "Decimal precision of the NUMBER or DECIMAL attribute or\nbinary precision of the FLOAT attribute");

    /**
     * Scale of the NUMBER or DECIMAL attribute
     */
    public final TableField<Record, BigDecimal> SCALE = createField(DSL.name("SCALE"), SQLDataType.NUMERIC, this, "Scale of the NUMBER or DECIMAL attribute");

    /**
     * Character set name of the attribute
     */
    public final TableField<Record, String> CHARACTER_SET_NAME = createField(DSL.name("CHARACTER_SET_NAME"), SQLDataType.VARCHAR(44), this, "Character set name of the attribute");

    /**
     * Syntactical order number or position of the attribute as specified in the
     * type specification or CREATE TYPE statement (not to be used as ID number)
     */
    public final TableField<Record, BigDecimal> ATTR_NO = createField(DSL.name("ATTR_NO"), SQLDataType.NUMERIC, this, "Syntactical order number or position of the attribute as specified in the\ntype specification or CREATE TYPE statement (not to be used as ID number)");

    /**
     * C if the width was specified in characters, B if in bytes
     */
    public final TableField<Record, String> CHAR_USED = createField(DSL.name("CHAR_USED"), SQLDataType.VARCHAR(1), this, "C if the width was specified in characters, B if in bytes");

    private AllPlsqlTypeAttrs(Name alias, Table<Record> aliased) {
        // Delegates with a null parameter array, since this view takes no parameters.
        this(alias, aliased, null);
    }

    private AllPlsqlTypeAttrs(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null on purpose; getSchema returns SYS for unaliased references.
        // The view option marks the object as a view.
        super(alias, null, aliased, parameters, DSL.comment("Description of attributes of types accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_TYPE_ATTRS</code> table reference
     */
    public AllPlsqlTypeAttrs(String alias) {
        // The alias wraps the static reference instance, not a fresh unaliased table.
        this(DSL.name(alias), ALL_PLSQL_TYPE_ATTRS);
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_TYPE_ATTRS</code> table reference
     */
    public AllPlsqlTypeAttrs(Name alias) {
        this(alias, ALL_PLSQL_TYPE_ATTRS);
    }

    /**
     * Create a <code>SYS.ALL_PLSQL_TYPE_ATTRS</code> table reference
     */
    public AllPlsqlTypeAttrs() {
        // With no aliased table, this becomes the base ALL_PLSQL_TYPE_ATTRS reference that the
        // static constant holds.
        this(DSL.name("ALL_PLSQL_TYPE_ATTRS"), null);
    }

    public <O extends Record> AllPlsqlTypeAttrs(Table<O> child, ForeignKey<O, Record> key) {
        // Reaches this view from a child table over the given foreign key, always with the static
        // instance as target.
        super(child, key, ALL_PLSQL_TYPE_ATTRS);
    }

    @Override
    public Schema getSchema() {
        // Aliased references return null so the alias is rendered without the SYS qualifier.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllPlsqlTypeAttrs as(String alias) {
        // Wraps this instance, so an alias of a renamed table still points at the new name.
        return new AllPlsqlTypeAttrs(DSL.name(alias), this);
    }

    @Override
    public AllPlsqlTypeAttrs as(Name alias) {
        return new AllPlsqlTypeAttrs(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlTypeAttrs rename(String name) {
        // The result is unaliased, which keeps SYS as its schema under the new name.
        return new AllPlsqlTypeAttrs(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlTypeAttrs rename(Name name) {
        return new AllPlsqlTypeAttrs(name, null);
    }
}
