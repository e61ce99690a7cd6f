/*
 * Maps the database catalog view SYS.TABLES onto a jOOQ table with one typed TableField per view
 * column, so metadata code can filter and read table-level properties without hand-written SQL.
 * The static TABLES instance is built when the class loads. Every other public instance is derived
 * from an existing one through aliasing, renaming or a foreign-key path. Each instance creates its
 * own field objects bound to itself, so fields of one alias do not qualify columns of another.
 * Query results are generic Records, read through these fields.
 */
package org.jooq.meta.hana.sys.tables;

import java.sql.Timestamp;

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
 * The table <code>SYS.TABLES</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables extends TableImpl<Record> {

    // Serialization identifier for this Serializable jOOQ table; changing it makes earlier
    // serialized instances of this class unreadable.
    private static final long serialVersionUID = -1580781338;

    /**
     * The reference instance of <code>SYS.TABLES</code>
     */
    public static final Tables TABLES = new Tables();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // With no generated record class, fetches return plain Record objects; column values are
        // read through this instance's TableFields.
        return Record.class;
    }

    /**
     * <code>SYS.TABLES.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * <code>SYS.TABLES.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * <code>SYS.TABLES.TABLE_OID</code>.
     */
    public final TableField<Record, Long> TABLE_OID = createField(DSL.name("TABLE_OID"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * <code>SYS.TABLES.COMMENTS</code>.
     */
    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * <code>SYS.TABLES.FIXED_PART_SIZE</code>.
     */
    public final TableField<Record, Short> FIXED_PART_SIZE = createField(DSL.name("FIXED_PART_SIZE"), SQLDataType.SMALLINT, this, "");

    /**
     * <code>SYS.TABLES.IS_LOGGED</code>.
     */
    public final TableField<Record, String> IS_LOGGED = createField(DSL.name("IS_LOGGED"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.IS_SYSTEM_TABLE</code>.
     */
    public final TableField<Record, String> IS_SYSTEM_TABLE = createField(DSL.name("IS_SYSTEM_TABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.IS_COLUMN_TABLE</code>.
     */
    public final TableField<Record, String> IS_COLUMN_TABLE = createField(DSL.name("IS_COLUMN_TABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.TABLE_TYPE</code>.
     */
    public final TableField<Record, String> TABLE_TYPE = createField(DSL.name("TABLE_TYPE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * <code>SYS.TABLES.IS_INSERT_ONLY</code>.
     */
    public final TableField<Record, String> IS_INSERT_ONLY = createField(DSL.name("IS_INSERT_ONLY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.IS_TENANT_SHARED_DATA</code>.
     */
    public final TableField<Record, String> IS_TENANT_SHARED_DATA = createField(DSL.name("IS_TENANT_SHARED_DATA"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.IS_TENANT_SHARED_METADATA</code>.
     */
    public final TableField<Record, String> IS_TENANT_SHARED_METADATA = createField(DSL.name("IS_TENANT_SHARED_METADATA"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.SESSION_TYPE</code>.
     */
    public final TableField<Record, String> SESSION_TYPE = createField(DSL.name("SESSION_TYPE"), SQLDataType.VARCHAR(7).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.IS_TEMPORARY</code>.
     */
    public final TableField<Record, String> IS_TEMPORARY = createField(DSL.name("IS_TEMPORARY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.TEMPORARY_TABLE_TYPE</code>.
     */
    public final TableField<Record, String> TEMPORARY_TABLE_TYPE = createField(DSL.name("TEMPORARY_TABLE_TYPE"), SQLDataType.VARCHAR(10).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.COMMIT_ACTION</code>.
     */
    public final TableField<Record, String> COMMIT_ACTION = createField(DSL.name("COMMIT_ACTION"), SQLDataType.VARCHAR(8), this, "");

    /**
     * <code>SYS.TABLES.IS_USER_DEFINED_TYPE</code>.
     */
    public final TableField<Record, String> IS_USER_DEFINED_TYPE = createField(DSL.name("IS_USER_DEFINED_TYPE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // NOT NULL through nullable(false), so a fetched value is non-null, but it is String-typed and
    // has to be compared as text.
    public final TableField<Record, String> HAS_PRIMARY_KEY = createField(DSL.name("HAS_PRIMARY_KEY"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.PARTITION_SPEC</code>.
     */
    public final TableField<Record, String> PARTITION_SPEC = createField(DSL.name("PARTITION_SPEC"), SQLDataType.NCLOB, this, "");

    /**
     * <code>SYS.TABLES.USES_EXTKEY</code>.
     */
    public final TableField<Record, String> USES_EXTKEY = createField(DSL.name("USES_EXTKEY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.AUTO_MERGE_ON</code>.
     */
    public final TableField<Record, String> AUTO_MERGE_ON = createField(DSL.name("AUTO_MERGE_ON"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.USES_DIMFN_CACHE</code>.
     */
    public final TableField<Record, String> USES_DIMFN_CACHE = createField(DSL.name("USES_DIMFN_CACHE"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.IS_PUBLIC</code>.
     */
    public final TableField<Record, String> IS_PUBLIC = createField(DSL.name("IS_PUBLIC"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.AUTO_OPTIMIZE_COMPRESSION_ON</code>.
     */
    public final TableField<Record, String> AUTO_OPTIMIZE_COMPRESSION_ON = createField(DSL.name("AUTO_OPTIMIZE_COMPRESSION_ON"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.COMPRESSED_EXTKEY</code>.
     */
    public final TableField<Record, String> COMPRESSED_EXTKEY = createField(DSL.name("COMPRESSED_EXTKEY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.HAS_TEXT_FIELDS</code>.
     */
    public final TableField<Record, String> HAS_TEXT_FIELDS = createField(DSL.name("HAS_TEXT_FIELDS"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.USES_QUEUE_TABLE</code>.
     */
    public final TableField<Record, String> USES_QUEUE_TABLE = createField(DSL.name("USES_QUEUE_TABLE"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.IS_PRELOAD</code>.
     */
    public final TableField<Record, String> IS_PRELOAD = createField(DSL.name("IS_PRELOAD"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.IS_PARTIAL_PRELOAD</code>.
     */
    public final TableField<Record, String> IS_PARTIAL_PRELOAD = createField(DSL.name("IS_PARTIAL_PRELOAD"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.UNLOAD_PRIORITY</code>.
     */
    public final TableField<Record, Byte> UNLOAD_PRIORITY = createField(DSL.name("UNLOAD_PRIORITY"), SQLDataType.TINYINT, this, "");

    // Unlike the column of the same name in TableColumns, this one lacks nullable(false), so a
    // null value must be handled here.
    public final TableField<Record, String> HAS_SCHEMA_FLEXIBILITY = createField(DSL.name("HAS_SCHEMA_FLEXIBILITY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * <code>SYS.TABLES.IS_REPLICA</code>.
     */
    public final TableField<Record, String> IS_REPLICA = createField(DSL.name("IS_REPLICA"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // Another NOT NULL VARCHAR(5) column read as String; nullable(false) only changes the declared
    // data type and does not check fetched values on the Java side.
    public final TableField<Record, String> HAS_STRUCTURED_PRIVILEGE_CHECK = createField(DSL.name("HAS_STRUCTURED_PRIVILEGE_CHECK"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // NOT NULL String column with the same shape as the other VARCHAR(5) flag columns of this
    // table.
    public final TableField<Record, String> IS_SERIES_TABLE = createField(DSL.name("IS_SERIES_TABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    // Nullable VARCHAR(8) read as String; a missing value comes back as null, not as an empty
    // string.
    public final TableField<Record, String> ROW_ORDER_TYPE = createField(DSL.name("ROW_ORDER_TYPE"), SQLDataType.VARCHAR(8), this, "");

    /**
     * <code>SYS.TABLES.CREATE_TIME</code>.
     */
    public final TableField<Record, Timestamp> CREATE_TIME = createField(DSL.name("CREATE_TIME"), SQLDataType.TIMESTAMP.precision(27), this, "");

    // Declared VARCHAR(8) and nullable, so callers must check for null before comparing its text.
    public final TableField<Record, String> TEMPORAL_TYPE = createField(DSL.name("TEMPORAL_TYPE"), SQLDataType.VARCHAR(8), this, "");

    // NOT NULL VARCHAR(5), read as String.
    public final TableField<Record, String> HAS_MASKED_COLUMNS = createField(DSL.name("HAS_MASKED_COLUMNS"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.PERSISTENT_MEMORY</code>.
     */
    public final TableField<Record, String> PERSISTENT_MEMORY = createField(DSL.name("PERSISTENT_MEMORY"), SQLDataType.VARCHAR(5), this, "");

    // NOT NULL VARCHAR(5) read as String; the Java type does not reflect the timestamp in its
    // name, and it holds text.
    public final TableField<Record, String> HAS_RECORD_COMMIT_TIMESTAMP = createField(DSL.name("HAS_RECORD_COMMIT_TIMESTAMP"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.IS_REPLICATION_LOG_ENABLED</code>.
     */
    public final TableField<Record, String> IS_REPLICATION_LOG_ENABLED = createField(DSL.name("IS_REPLICATION_LOG_ENABLED"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.NUMA_NODE_INDEXES</code>.
     */
    public final TableField<Record, String> NUMA_NODE_INDEXES = createField(DSL.name("NUMA_NODE_INDEXES"), SQLDataType.NVARCHAR(5000), this, "");

    /**
     * <code>SYS.TABLES.IS_MOVABLE</code>.
     */
    public final TableField<Record, String> IS_MOVABLE = createField(DSL.name("IS_MOVABLE"), SQLDataType.VARCHAR(5).nullable(false), this, "");

    /**
     * <code>SYS.TABLES.LOAD_UNIT</code>.
     */
    public final TableField<Record, String> LOAD_UNIT = createField(DSL.name("LOAD_UNIT"), SQLDataType.VARCHAR(7), this, "");

    // Alias constructor without table-valued parameters; forwards null parameters so the result is
    // an ordinary table reference.
    private Tables(Name alias, Table<Record> aliased) {
        // Delegating keeps one place, the three-argument constructor, that calls the superclass.
        this(alias, aliased, null);
    }

    // Every constructor except the foreign-key one ends here.
    private Tables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null; the getSchema override supplies Sys.SYS, so qualification
        // depends on that method staying in place.
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    /**
     * Create an aliased <code>SYS.TABLES</code> table reference
     */
    public Tables(String alias) {
        // Always aliases the shared TABLES instance, so new Tables("t") and TABLES.as("t")
        // describe the same aliased view.
        this(DSL.name(alias), TABLES);
    }

    /**
     * Create an aliased <code>SYS.TABLES</code> table reference
     */
    public Tables(Name alias) {
        // Same as the String constructor, but takes a Name that is used as given.
        this(alias, TABLES);
    }

    /**
     * Create a <code>SYS.TABLES</code> table reference
     */
    public Tables() {
        // A null aliased table makes this an unaliased reference named TABLES; the static TABLES
        // field is built through it.
        this(DSL.name("TABLES"), null);
    }

    // Creates the table reached from child through key, the path form jOOQ uses for implicit
    // joins.
    public <O extends Record> Tables(Table<O> child, ForeignKey<O, Record> key) {
        // The target is always the shared reference instance, whatever alias the caller has in
        // use.
        super(child, key, TABLES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Every instance, including aliases and renamed copies, reports Sys.SYS, because the
        // constructors pass a null schema to the superclass.
        return Sys.SYS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Tables as(String alias) {
        // Wraps this instance rather than TABLES, so aliasing a renamed copy keeps the renamed
        // table underneath the alias.
        return new Tables(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Tables as(Name alias) {
        // Name-typed variant of as(String); it returns a new instance and leaves this one
        // unchanged.
        return new Tables(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Tables rename(String name) {
        // A null aliased table discards any alias on this instance and yields an unaliased table
        // with the new name, still under Sys.SYS.
        return new Tables(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Tables rename(Name name) {
        // Same as rename(String), but takes a prepared Name.
        return new Tables(name, null);
    }
}
