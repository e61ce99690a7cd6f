/*
 * Maps the SYS.VIEW_COLUMNS catalog relation to a jOOQ table, so metadata code can query the
 * columns of views through typed fields instead of raw SQL. Every instance declares its own set of
 * TableField constants bound to itself, so an aliased copy carries fields that refer to the alias.
 * The static VIEW_COLUMNS instance is the unaliased base table. The as() methods wrap an existing
 * instance under a new name, while rename() builds a fresh base table. Only columns built with
 * nullable(false), such as SCHEMA_NAME, VIEW_NAME and COLUMN_ID, are declared non-null; reads of
 * the others must allow for null.
 */
package org.jooq.meta.hana.sys.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.hana.sys.Sys;

/**
 * VIEW_COLUMNS
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class ViewColumns extends TableImpl<Record> {

    // Pins the serialized form of the class, since jOOQ table objects are Serializable and may be
    // written out with the query parts that use them.
    private static final long serialVersionUID = 1824228141;

    /**
     * The reference instance of <code>SYS.VIEW_COLUMNS</code>
     */
    public static final ViewColumns VIEW_COLUMNS = new ViewColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows come back as the generic Record type rather than a dedicated record class, so
        // callers read values by passing one of this class's TableField constants to the record.
        return Record.class;
    }

    /**
     * The column <code>SYS.VIEW_COLUMNS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.VIEW_NAME</code>.
     */
    public final TableField<Record, String> VIEW_NAME = createField(DSL.name("VIEW_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.VIEW_OID</code>.
     */
    public final TableField<Record, Long> VIEW_OID = createField(DSL.name("VIEW_OID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.POSITION</code>.
     */
    public final TableField<Record, Integer> POSITION = createField(DSL.name("POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Short> DATA_TYPE_ID = createField(DSL.name("DATA_TYPE_ID"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DATA_TYPE_NAME = createField(DSL.name("DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.OFFSET</code>.
     */
    public final TableField<Record, Short> OFFSET = createField(DSL.name("OFFSET"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.LENGTH</code>.
     */
    public final TableField<Record, Integer> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.SCALE</code>.
     */
    public final TableField<Record, Integer> SCALE = createField(DSL.name("SCALE"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.IS_NULLABLE</code>.
     */
    public final TableField<Record, String> IS_NULLABLE = createField(DSL.name("IS_NULLABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.DEFAULT_VALUE</code>.
     */
    public final TableField<Record, String> DEFAULT_VALUE = createField(DSL.name("DEFAULT_VALUE"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.COLLATION</code>.
     */
    public final TableField<Record, String> COLLATION = createField(DSL.name("COLLATION"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.COMMENTS</code>.
     */
    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.MAX_VALUE</code>.
     */
    public final TableField<Record, String> MAX_VALUE = createField(DSL.name("MAX_VALUE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.MIN_VALUE</code>.
     */
    public final TableField<Record, String> MIN_VALUE = createField(DSL.name("MIN_VALUE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.CS_DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Integer> CS_DATA_TYPE_ID = createField(DSL.name("CS_DATA_TYPE_ID"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.CS_DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> CS_DATA_TYPE_NAME = createField(DSL.name("CS_DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.DDIC_DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Integer> DDIC_DATA_TYPE_ID = createField(DSL.name("DDIC_DATA_TYPE_ID"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.DDIC_DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DDIC_DATA_TYPE_NAME = createField(DSL.name("DDIC_DATA_TYPE_NAME"), SQLDataType.VARCHAR(7), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.COMPRESSION_TYPE</code>.
     */
    public final TableField<Record, String> COMPRESSION_TYPE = createField(DSL.name("COMPRESSION_TYPE"), SQLDataType.VARCHAR(10).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.INDEX_TYPE</code>.
     */
    public final TableField<Record, String> INDEX_TYPE = createField(DSL.name("INDEX_TYPE"), SQLDataType.VARCHAR(4).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.COLUMN_ID</code>.
     */
    public final TableField<Record, Long> COLUMN_ID = createField(DSL.name("COLUMN_ID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.PRELOAD</code>.
     */
    public final TableField<Record, String> PRELOAD = createField(DSL.name("PRELOAD"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.GENERATED_ALWAYS_AS</code>.
     */
    public final TableField<Record, String> GENERATED_ALWAYS_AS = createField(DSL.name("GENERATED_ALWAYS_AS"), SQLDataType.NVARCHAR(1000), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.HAS_SCHEMA_FLEXIBILITY</code>.
     */
    public final TableField<Record, String> HAS_SCHEMA_FLEXIBILITY = createField(DSL.name("HAS_SCHEMA_FLEXIBILITY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.FUZZY_SEARCH_INDEX</code>.
     */
    public final TableField<Record, String> FUZZY_SEARCH_INDEX = createField(DSL.name("FUZZY_SEARCH_INDEX"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.FUZZY_SEARCH_MODE</code>.
     */
    public final TableField<Record, String> FUZZY_SEARCH_MODE = createField(DSL.name("FUZZY_SEARCH_MODE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.MEMORY_THRESHOLD</code>.
     */
    public final TableField<Record, Integer> MEMORY_THRESHOLD = createField(DSL.name("MEMORY_THRESHOLD"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.LOAD_UNIT</code>.
     */
    public final TableField<Record, String> LOAD_UNIT = createField(DSL.name("LOAD_UNIT"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.GENERATION_TYPE</code>.
     */
    public final TableField<Record, String> GENERATION_TYPE = createField(DSL.name("GENERATION_TYPE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.IS_CACHABLE</code>.
     */
    public final TableField<Record, String> IS_CACHABLE = createField(DSL.name("IS_CACHABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.IS_CACHE_KEY</code>.
     */
    public final TableField<Record, String> IS_CACHE_KEY = createField(DSL.name("IS_CACHE_KEY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.ROW_ORDER_POSITION</code>.
     */
    public final TableField<Record, String> ROW_ORDER_POSITION = createField(DSL.name("ROW_ORDER_POSITION"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.IS_HIDDEN</code>.
     */
    public final TableField<Record, String> IS_HIDDEN = createField(DSL.name("IS_HIDDEN"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.IS_MASKED</code>.
     */
    public final TableField<Record, String> IS_MASKED = createField(DSL.name("IS_MASKED"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.MASK_EXPRESSION</code>.
     */
    public final TableField<Record, String> MASK_EXPRESSION = createField(DSL.name("MASK_EXPRESSION"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.CLIENTSIDE_ENCRYPTION_STATUS</code>.
     */
    public final TableField<Record, String> CLIENTSIDE_ENCRYPTION_STATUS = createField(DSL.name("CLIENTSIDE_ENCRYPTION_STATUS"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.CLIENTSIDE_ENCRYPTION_COLUMN_KEY_ID</code>.
     */
    public final TableField<Record, byte[]> CLIENTSIDE_ENCRYPTION_COLUMN_KEY_ID = createField(DSL.name("CLIENTSIDE_ENCRYPTION_COLUMN_KEY_ID"), SQLDataType.VARBINARY, this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.CLIENTSIDE_ENCRYPTION_MODE</code>.
     */
    public final TableField<Record, String> CLIENTSIDE_ENCRYPTION_MODE = createField(DSL.name("CLIENTSIDE_ENCRYPTION_MODE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.PERSISTENT_MEMORY</code>.
     */
    public final TableField<Record, String> PERSISTENT_MEMORY = createField(DSL.name("PERSISTENT_MEMORY"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.VIEW_COLUMNS.NUMA_NODE_INDEXES</code>.
     */
    public final TableField<Record, String> NUMA_NODE_INDEXES = createField(DSL.name("NUMA_NODE_INDEXES"), SQLDataType.VARCHAR(1), this, "");

    // Shared entry point for the public constructors and the as()/rename() methods. A null aliased
    // table means the instance is the base relation, and a non-null one means it is an alias of
    // that table.
    private ViewColumns(Name alias, Table<Record> aliased) {
        // A plain table reference takes no parameters, so null is forwarded for the parameter
        // array.
        this(alias, aliased, null);
    }

    // Passes no schema to the superclass, which is why getSchema is overridden below to supply
    // Sys.SYS. The comment is empty, and the column fields are initialized only after this super
    // call returns.
    private ViewColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Argument order is name, schema, aliased table, parameters, comment. For example, alias
        // "vc" with VIEW_COLUMNS gives a table named vc that stands for SYS.VIEW_COLUMNS.
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    /**
     * Create an aliased <code>SYS.VIEW_COLUMNS</code> table reference
     */
    public ViewColumns(String alias) {
        // Always aliases the static base instance, whatever alias the caller may already have
        // applied elsewhere. This constructor is usable only once class initialization has
        // assigned VIEW_COLUMNS.
        this(DSL.name(alias), VIEW_COLUMNS);
    }

    /**
     * Create an aliased <code>SYS.VIEW_COLUMNS</code> table reference
     */
    public ViewColumns(Name alias) {
        // Same as the String form, but the caller supplies a Name, which may already be qualified
        // or quoted.
        this(alias, VIEW_COLUMNS);
    }

    /**
     * Create a <code>SYS.VIEW_COLUMNS</code> table reference
     */
    public ViewColumns() {
        // Passes null as the aliased table, so the result is the base relation itself. This path
        // also builds the static VIEW_COLUMNS instance, at a point when that field holds no value
        // yet, so it must not refer to the field.
        this(DSL.name("VIEW_COLUMNS"), null);
    }

    // Builds a reference to this table reached from child through the foreign key, as jOOQ does
    // for path-based joins. The target definition is always the static VIEW_COLUMNS instance.
    public <O extends Record> ViewColumns(Table<O> child, ForeignKey<O, Record> key) {
        // The superclass records child and key so the join back to child can be derived when the
        // path is rendered.
        super(child, key, VIEW_COLUMNS);
    }

    // Every instance, whether base, aliased or renamed, reports the SYS schema, because the
    // private constructor hands null to the superclass.
    @Override
    public Schema getSchema() {
        return Sys.SYS;
    }

    // Wraps this instance rather than VIEW_COLUMNS. For example, VIEW_COLUMNS.as("a").as("b")
    // yields b aliasing a, which in turn aliases the base table.
    @Override
    public ViewColumns as(String alias) {
        // The String is turned into an unqualified Name before delegating.
        return new ViewColumns(DSL.name(alias), this);
    }

    // Name variant of the alias method, with the same wrapping of this instance.
    @Override
    public ViewColumns as(Name alias) {
        return new ViewColumns(alias, this);
    }

    // Unlike as(), the result is not an alias: aliased is null, so the new instance is a base
    // table with the given name in SYS. It keeps the same column definitions but no link back to
    // this instance.
    @Override
    public ViewColumns rename(String name) {
        // Converts the String with DSL.name, so a dotted string stays one identifier and is not
        // split into parts.
        return new ViewColumns(DSL.name(name), null);
    }

    // Name variant of rename. The result is again unaliased and does not refer to this instance.
    @Override
    public ViewColumns rename(Name name) {
        return new ViewColumns(name, null);
    }

}
