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
 * Description of named plsql collection types accessible to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllPlsqlCollTypes extends TableImpl<Record> {

    // Fixed serialization version; altering it makes previously serialized instances unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_PLSQL_COLL_TYPES</code>
     */
    public static final AllPlsqlCollTypes ALL_PLSQL_COLL_TYPES = new AllPlsqlCollTypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are untyped Record instances, so columns are read through the TableField constants.
        return Record.class;
    }

    /**
     * Owner of the type
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the type");

    /**
     * Name of the type
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(128), this, "Name of the type");

    /**
     * Name of the package containing the collection
     */
    public final TableField<Record, String> PACKAGE_NAME = createField(DSL.name("PACKAGE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the package containing the collection");

    /**
     * Collection type
     */
    public final TableField<Record, String> COLL_TYPE = createField(DSL.name("COLL_TYPE"), SQLDataType.VARCHAR(18), this, "Collection type");

    /**
     * The upper bound of a varray or length constraint of an index by varchar2
     * table
     */
    public final TableField<Record, BigDecimal> UPPER_BOUND = createField(DSL.name("UPPER_BOUND"), SQLDataType.NUMERIC, this, "The upper bound of a varray or length constraint of an index by varchar2\ntable");

    /**
     * Owner of the type of the element
     */
    public final TableField<Record, String> ELEM_TYPE_OWNER = createField(DSL.name("ELEM_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "Owner of the type of the element");

    /**
     * Name of the type of the element
     */
    public final TableField<Record, String> ELEM_TYPE_NAME = createField(DSL.name("ELEM_TYPE_NAME"), SQLDataType.VARCHAR(136), this, "Name of the type of the element");

    /**
     * Name of the package containing the element
     */
    public final TableField<Record, String> ELEM_TYPE_PACKAGE = createField(DSL.name("ELEM_TYPE_PACKAGE"), SQLDataType.VARCHAR(128), this, "Name of the package containing the element");

    /**
     * Length of the CHAR element or maximum length of the VARCHAR
     * or VARCHAR2 element
     */
    public final TableField<Record, BigDecimal> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.NUMERIC, this, "Length of the CHAR element or maximum length of the VARCHAR\nor VARCHAR2 element");

    /**
     * Decimal precision of the NUMBER or DECIMAL element or
     * binary precision of the FLOAT element
     */
    public final TableField<Record, BigDecimal> PRECISION = createField(DSL.name("PRECISION"), SQLDataType.NUMERIC, this, "Decimal precision of the NUMBER or DECIMAL element or\nbinary precision of the FLOAT element");

    /**
     * Scale of the NUMBER or DECIMAL element
     */
    public final TableField<Record, BigDecimal> SCALE = createField(DSL.name("SCALE"), SQLDataType.NUMERIC, this, "Scale of the NUMBER or DECIMAL element");

    /**
     * Character set name of the element
     */
    public final TableField<Record, String> CHARACTER_SET_NAME = createField(DSL.name("CHARACTER_SET_NAME"), SQLDataType.VARCHAR(44), this, "Character set name of the element");

    /**
     * Storage optimization specification for VARRAY of numeric elements
     */
    public final TableField<Record, String> ELEM_STORAGE = createField(DSL.name("ELEM_STORAGE"), SQLDataType.VARCHAR(7), this, "Storage optimization specification for VARRAY of numeric elements");

    /**
     * Is null information stored with each VARRAY element?
     */
    public final TableField<Record, String> NULLS_STORED = createField(DSL.name("NULLS_STORED"), SQLDataType.VARCHAR(3), this, "Is null information stored with each VARRAY element?");

    /**
     * C if the width was specified in characters, B if in bytes
     */
    public final TableField<Record, String> CHAR_USED = createField(DSL.name("CHAR_USED"), SQLDataType.VARCHAR(1), this, "C if the width was specified in characters, B if in bytes");

    /**
     * Index by binary_integer or varchar2
     */
    public final TableField<Record, String> INDEX_BY = createField(DSL.name("INDEX_BY"), SQLDataType.VARCHAR(14), this, "Index by binary_integer or varchar2");

    // Nullable, up to 7 characters, the same width as ATTR_TYPE_MOD in ALL_PLSQL_TYPE_ATTRS. It
    // has no column comment, unlike the other columns.
    public final TableField<Record, String> ELEM_TYPE_MOD = createField(DSL.name("ELEM_TYPE_MOD"), SQLDataType.VARCHAR(7), this, "");

    private AllPlsqlCollTypes(Name alias, Table<Record> aliased) {
        // This view takes no parameters, so aliases pass a null parameter array.
        this(alias, aliased, null);
    }

    private AllPlsqlCollTypes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema decides between SYS and no schema.
        // TableOptions.view() flags the object as a view.
        super(alias, null, aliased, parameters, DSL.comment("Description of named plsql collection types accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_COLL_TYPES</code> table reference
     */
    public AllPlsqlCollTypes(String alias) {
        // Aliases are built on the static reference instance, so they share its column definitions
        // and comment.
        this(DSL.name(alias), ALL_PLSQL_COLL_TYPES);
    }

    /**
     * Create an aliased <code>SYS.ALL_PLSQL_COLL_TYPES</code> table reference
     */
    public AllPlsqlCollTypes(Name alias) {
        this(alias, ALL_PLSQL_COLL_TYPES);
    }

    /**
     * Create a <code>SYS.ALL_PLSQL_COLL_TYPES</code> table reference
     */
    public AllPlsqlCollTypes() {
        // Passing no aliased table makes this the base reference named ALL_PLSQL_COLL_TYPES, which
        // is the one getSchema qualifies with SYS.
        this(DSL.name("ALL_PLSQL_COLL_TYPES"), null);
    }

    public <O extends Record> AllPlsqlCollTypes(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor used when reaching this view from a child table over a foreign key. The
        // target is always ALL_PLSQL_COLL_TYPES.
        super(child, key, ALL_PLSQL_COLL_TYPES);
    }

    @Override
    public Schema getSchema() {
        // Only unaliased references report SYS. An alias reports null so it is not
        // schema-qualified.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllPlsqlCollTypes as(String alias) {
        // Wraps this instance instead of the static reference. Aliasing a renamed table therefore
        // keeps the renamed table underneath.
        return new AllPlsqlCollTypes(DSL.name(alias), this);
    }

    @Override
    public AllPlsqlCollTypes as(Name alias) {
        return new AllPlsqlCollTypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlCollTypes rename(String name) {
        // The aliased argument is null, so the renamed table is not an alias and getSchema keeps
        // returning SYS.
        return new AllPlsqlCollTypes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllPlsqlCollTypes rename(Name name) {
        return new AllPlsqlCollTypes(name, null);
    }
}
