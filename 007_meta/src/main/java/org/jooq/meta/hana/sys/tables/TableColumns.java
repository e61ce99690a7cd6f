/*
 * Maps the database catalog view SYS.TABLE_COLUMNS onto a jOOQ table, so metadata queries can
 * select its columns through typed field references instead of raw SQL strings. The static
 * reference instance is built when the class loads. Each public TableField is an instance field
 * created by createField and bound to the instance that owns it, so an aliased or renamed copy has
 * its own set of fields. Aliasing wraps an existing instance, while rename() builds an unaliased
 * table under a new name. Rows come back as generic Records, which are read through these fields.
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
 * The table <code>SYS.TABLE_COLUMNS</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class TableColumns extends TableImpl<Record> {

    // Table objects in jOOQ are Serializable; changing this value makes previously serialized
    // instances of this class unreadable.
    private static final long serialVersionUID = 924769907;

    /**
     * The reference instance of <code>SYS.TABLE_COLUMNS</code>
     */
    public static final TableColumns TABLE_COLUMNS = new TableColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // There is no dedicated record class for this view, so queries yield plain Record rows;
        // values are read with record.get(field) using the typed fields of the same instance.
        return Record.class;
    }

    /**
     * <code>SYS.TABLE_COLUMNS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.TABLE_OID</code>.
     */
    public final TableField<Record, Long> TABLE_OID = createField(DSL.name("TABLE_OID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.NVARCHAR(256).nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.POSITION</code>.
     */
    public final TableField<Record, Integer> POSITION = createField(DSL.name("POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Short> DATA_TYPE_ID = createField(DSL.name("DATA_TYPE_ID"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DATA_TYPE_NAME = createField(DSL.name("DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.OFFSET</code>.
     */
    public final TableField<Record, Short> OFFSET = createField(DSL.name("OFFSET"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.LENGTH</code>.
     */
    public final TableField<Record, Integer> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.INTEGER, this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.SCALE</code>.
     */
    public final TableField<Record, Integer> SCALE = createField(DSL.name("SCALE"), SQLDataType.INTEGER, this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.IS_NULLABLE</code>.
     */
    public final TableField<Record, String> IS_NULLABLE = createField(DSL.name("IS_NULLABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.DEFAULT_VALUE</code>.
     */
    public final TableField<Record, String> DEFAULT_VALUE = createField(DSL.name("DEFAULT_VALUE"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.COLLATION</code>.
     */
    public final TableField<Record, String> COLLATION = createField(DSL.name("COLLATION"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.COMMENTS</code>.
     */
    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.MAX_VALUE</code>.
     */
    public final TableField<Record, String> MAX_VALUE = createField(DSL.name("MAX_VALUE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.MIN_VALUE</code>.
     */
    public final TableField<Record, String> MIN_VALUE = createField(DSL.name("MIN_VALUE"), SQLDataType.VARCHAR(1), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.CS_DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Integer> CS_DATA_TYPE_ID = createField(DSL.name("CS_DATA_TYPE_ID"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.CS_DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> CS_DATA_TYPE_NAME = createField(DSL.name("CS_DATA_TYPE_NAME"), SQLDataType.VARCHAR(16), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.DDIC_DATA_TYPE_ID</code>.
     */
    public final TableField<Record, Integer> DDIC_DATA_TYPE_ID = createField(DSL.name("DDIC_DATA_TYPE_ID"), SQLDataType.INTEGER.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.DDIC_DATA_TYPE_NAME</code>.
     */
    public final TableField<Record, String> DDIC_DATA_TYPE_NAME = createField(DSL.name("DDIC_DATA_TYPE_NAME"), SQLDataType.VARCHAR(7), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.COMPRESSION_TYPE</code>.
     */
    public final TableField<Record, String> COMPRESSION_TYPE = createField(DSL.name("COMPRESSION_TYPE"), SQLDataType.VARCHAR(10).nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.INDEX_TYPE</code>.
     */
    public final TableField<Record, String> INDEX_TYPE = createField(DSL.name("INDEX_TYPE"), SQLDataType.VARCHAR(4).nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.COLUMN_ID</code>.
     */
    public final TableField<Record, Long> COLUMN_ID = createField(DSL.name("COLUMN_ID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.PRELOAD</code>.
     */
    public final TableField<Record, String> PRELOAD = createField(DSL.name("PRELOAD"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // Nullable NVARCHAR(1000) read as String; a database null stays null in the record.
    public final TableField<Record, String> GENERATED_ALWAYS_AS = createField(DSL.name("GENERATED_ALWAYS_AS"), SQLDataType.NVARCHAR(1000), this, "");

    // Declared NOT NULL with nullable(false) but typed as String, so the flag is compared as text
    // rather than read as a Boolean.
    public final TableField<Record, String> HAS_SCHEMA_FLEXIBILITY = createField(DSL.name("HAS_SCHEMA_FLEXIBILITY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // Same NOT NULL VARCHAR(5) String shape as the other flag columns; filters must use the exact
    // stored text.
    public final TableField<Record, String> FUZZY_SEARCH_INDEX = createField(DSL.name("FUZZY_SEARCH_INDEX"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    public final TableField<Record, String> FUZZY_SEARCH_MODE = createField(DSL.name("FUZZY_SEARCH_MODE"), SQLDataType.VARCHAR(16), this, "");

    // INTEGER without nullable(false), so get() returns a boxed Integer that may be null; unboxing
    // it directly throws NullPointerException.
    public final TableField<Record, Integer> MEMORY_THRESHOLD = createField(DSL.name("MEMORY_THRESHOLD"), SQLDataType.INTEGER, this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.LOAD_UNIT</code>.
     */
    public final TableField<Record, String> LOAD_UNIT = createField(DSL.name("LOAD_UNIT"), SQLDataType.VARCHAR(7), this, "");

    // VARCHAR(22) is the declared width; the String value carries no enum mapping, so callers must
    // compare raw text.
    public final TableField<Record, String> GENERATION_TYPE = createField(DSL.name("GENERATION_TYPE"), SQLDataType.VARCHAR(22), this, "");

    public final TableField<Record, String> IS_CACHABLE = createField(DSL.name("IS_CACHABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.IS_CACHE_KEY</code>.
     */
    public final TableField<Record, String> IS_CACHE_KEY = createField(DSL.name("IS_CACHE_KEY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // SMALLINT maps to Short; Java arithmetic on it widens to int, so casts are needed to store
    // results back as Short.
    public final TableField<Record, Short> ROW_ORDER_POSITION = createField(DSL.name("ROW_ORDER_POSITION"), SQLDataType.SMALLINT, this, "");

    public final TableField<Record, String> IS_HIDDEN = createField(DSL.name("IS_HIDDEN"), SQLDataType.VARCHAR(5), this, "");

    public final TableField<Record, String> IS_MASKED = createField(DSL.name("IS_MASKED"), SQLDataType.VARCHAR(5), this, "");

    public final TableField<Record, String> MASK_EXPRESSION = createField(DSL.name("MASK_EXPRESSION"), SQLDataType.NVARCHAR(5000), this, "");

    public final TableField<Record, String> CLIENTSIDE_ENCRYPTION_STATUS = createField(DSL.name("CLIENTSIDE_ENCRYPTION_STATUS"), SQLDataType.VARCHAR(16), this, "");

    // VARBINARY is declared without a length and read as byte[], which compares by reference, so
    // use Arrays.equals for content checks.
    public final TableField<Record, byte[]> CLIENTSIDE_ENCRYPTION_COLUMN_KEY_ID = createField(DSL.name("CLIENTSIDE_ENCRYPTION_COLUMN_KEY_ID"), SQLDataType.VARBINARY, this, "");

    public final TableField<Record, String> CLIENTSIDE_ENCRYPTION_MODE = createField(DSL.name("CLIENTSIDE_ENCRYPTION_MODE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.PERSISTENT_MEMORY</code>.
     */
    public final TableField<Record, String> PERSISTENT_MEMORY = createField(DSL.name("PERSISTENT_MEMORY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLE_COLUMNS.NUMA_NODE_INDEXES</code>.
     */
    public final TableField<Record, String> NUMA_NODE_INDEXES = createField(DSL.name("NUMA_NODE_INDEXES"), SQLDataType.NVARCHAR(5000), this, "");

    // Alias constructor without table-valued parameters; forwards null so the result stays a plain
    // table reference.
    private TableColumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    // Every constructor except the foreign-key one ends up here.
    private TableColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Passes null for the schema, so the owning schema comes only from the getSchema override.
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    /**
     * Create an aliased <code>SYS.TABLE_COLUMNS</code> table reference
     */
    public TableColumns(String alias) {
        // Always aliases the shared TABLE_COLUMNS instance, unlike as(), which aliases whichever
        // instance it is called on.
        this(DSL.name(alias), TABLE_COLUMNS);
    }

    /**
     * Create an aliased <code>SYS.TABLE_COLUMNS</code> table reference
     */
    public TableColumns(Name alias) {
        // Name-typed variant of the String alias constructor; the Name is used as given, without
        // being wrapped by DSL.name.
        this(alias, TABLE_COLUMNS);
    }

    /**
     * Create a <code>SYS.TABLE_COLUMNS</code> table reference
     */
    public TableColumns() {
        // A null aliased table yields an unaliased reference named TABLE_COLUMNS; the static
        // TABLE_COLUMNS field is created through this path.
        this(DSL.name("TABLE_COLUMNS"), null);
    }

    // Builds a path table reached from child through key, as jOOQ does for implicit joins.
    public <O extends Record> TableColumns(Table<O> child, ForeignKey<O, Record> key) {
        // The path target is always the shared reference instance, not an alias.
        super(child, key, TABLE_COLUMNS);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Supplies the schema that the constructors left null, so every instance, aliased or
        // renamed, reports Sys.SYS.
        return Sys.SYS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableColumns as(String alias) {
        // Wraps this instance, so calling as("c") on a renamed copy aliases the renamed table, not
        // the original view.
        return new TableColumns(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableColumns as(Name alias) {
        // Same as the String overload, but takes a prepared Name.
        return new TableColumns(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableColumns rename(String name) {
        // Passing null as the aliased table drops any existing alias; the result is a fresh
        // unaliased table with the new name, still under Sys.SYS through getSchema.
        return new TableColumns(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public TableColumns rename(Name name) {
        // Name-typed rename; it behaves like the String overload and returns a new instance,
        // leaving this one unchanged.
        return new TableColumns(name, null);
    }
}
