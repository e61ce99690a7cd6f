package org.jooq.meta.snowflake.information_schema.tables;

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
import org.jooq.meta.snowflake.information_schema.InformationSchema;

/**
 * The <code>information_schema.columns</code> table
 */
public class Columns extends TableImpl<Record> {

    /**
     * Fixed serialization version for this class; changing it makes instances serialized with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>information_schema.columns</code>
     */
    public static final Columns COLUMNS = new Columns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows map to the generic Record, so values are read through the TableField constants
        // below rather than through typed getters.
        return Record.class;
    }

    /**
     * The column <code>information_schema.columns.TABLE_CATALOG</code>. Database that the table belongs to
     */
    public final TableField<Record, String> TABLE_CATALOG = createField(DSL.name("TABLE_CATALOG"), SQLDataType.CLOB.nullable(false), this, "Database that the table belongs to");

    /**
     * The column <code>information_schema.columns.TABLE_SCHEMA</code>. Schema that the table belongs to
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("TABLE_SCHEMA"), SQLDataType.CLOB.nullable(false), this, "Schema that the table belongs to");

    /**
     * The column <code>information_schema.columns.TABLE_NAME</code>. Table that the column belongs to
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.CLOB.nullable(false), this, "Table that the column belongs to");

    /**
     * The column <code>information_schema.columns.COLUMN_NAME</code>. Name of the column
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.CLOB.nullable(false), this, "Name of the column");

    /**
     * The column <code>information_schema.columns.ORDINAL_POSITION</code>. Ordinal position of the column in the table
     */
    public final TableField<Record, Integer> ORDINAL_POSITION = createField(DSL.name("ORDINAL_POSITION"), SQLDataType.INTEGER, this, "Ordinal position of the column in the table");

    /**
     * The column <code>information_schema.columns.COLUMN_DEFAULT</code>. Default value of the column
     */
    public final TableField<Record, String> COLUMN_DEFAULT = createField(DSL.name("COLUMN_DEFAULT"), SQLDataType.CLOB.nullable(false), this, "Default value of the column");

    /**
     * The column <code>information_schema.columns.IS_NULLABLE</code>. &apos;YES&apos; if the column may contain NULL, &apos;NO&apos; otherwise
     */
    public final TableField<Record, String> IS_NULLABLE = createField(DSL.name("IS_NULLABLE"), SQLDataType.CLOB, this, "'YES' if the column may contain NULL, 'NO' otherwise");

    /**
     * The column <code>information_schema.columns.DATA_TYPE</code>. Data type of the column
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.CLOB.nullable(false), this, "Data type of the column");

    /**
     * The column <code>information_schema.columns.CHARACTER_MAXIMUM_LENGTH</code>. Maximum length in characters of string columns
     */
    public final TableField<Record, Integer> CHARACTER_MAXIMUM_LENGTH = createField(DSL.name("CHARACTER_MAXIMUM_LENGTH"), SQLDataType.INTEGER, this, "Maximum length in characters of string columns");

    /**
     * The column <code>information_schema.columns.CHARACTER_OCTET_LENGTH</code>. Maximum length in bytes of string columns
     */
    public final TableField<Record, Integer> CHARACTER_OCTET_LENGTH = createField(DSL.name("CHARACTER_OCTET_LENGTH"), SQLDataType.INTEGER, this, "Maximum length in bytes of string columns");

    /**
     * The column <code>information_schema.columns.NUMERIC_PRECISION</code>. Numeric precision of numeric columns
     */
    public final TableField<Record, Integer> NUMERIC_PRECISION = createField(DSL.name("NUMERIC_PRECISION"), SQLDataType.INTEGER, this, "Numeric precision of numeric columns");

    /**
     * The column <code>information_schema.columns.NUMERIC_PRECISION_RADIX</code>. Radix of precision of numeric columns
     */
    public final TableField<Record, Integer> NUMERIC_PRECISION_RADIX = createField(DSL.name("NUMERIC_PRECISION_RADIX"), SQLDataType.INTEGER, this, "Radix of precision of numeric columns");

    /**
     * The column <code>information_schema.columns.NUMERIC_SCALE</code>. Scale of numeric columns
     */
    public final TableField<Record, Integer> NUMERIC_SCALE = createField(DSL.name("NUMERIC_SCALE"), SQLDataType.INTEGER, this, "Scale of numeric columns");

    /**
     * The column <code>information_schema.columns.DATETIME_PRECISION</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, Integer> DATETIME_PRECISION = createField(DSL.name("DATETIME_PRECISION"), SQLDataType.INTEGER, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.INTERVAL_TYPE</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> INTERVAL_TYPE = createField(DSL.name("INTERVAL_TYPE"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.INTERVAL_PRECISION</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, Integer> INTERVAL_PRECISION = createField(DSL.name("INTERVAL_PRECISION"), SQLDataType.INTEGER, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.CHARACTER_SET_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> CHARACTER_SET_CATALOG = createField(DSL.name("CHARACTER_SET_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.CHARACTER_SET_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> CHARACTER_SET_SCHEMA = createField(DSL.name("CHARACTER_SET_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.CHARACTER_SET_NAME</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> CHARACTER_SET_NAME = createField(DSL.name("CHARACTER_SET_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.COLLATION_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> COLLATION_CATALOG = createField(DSL.name("COLLATION_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.COLLATION_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> COLLATION_SCHEMA = createField(DSL.name("COLLATION_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.COLLATION_NAME</code>. The name of collation, if present
     */
    public final TableField<Record, String> COLLATION_NAME = createField(DSL.name("COLLATION_NAME"), SQLDataType.CLOB, this, "The name of collation, if present");

    /**
     * The column <code>information_schema.columns.DOMAIN_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DOMAIN_CATALOG = createField(DSL.name("DOMAIN_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.DOMAIN_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DOMAIN_SCHEMA = createField(DSL.name("DOMAIN_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.DOMAIN_NAME</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DOMAIN_NAME = createField(DSL.name("DOMAIN_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.UDT_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> UDT_CATALOG = createField(DSL.name("UDT_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.UDT_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> UDT_SCHEMA = createField(DSL.name("UDT_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.UDT_NAME</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> UDT_NAME = createField(DSL.name("UDT_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.SCOPE_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> SCOPE_CATALOG = createField(DSL.name("SCOPE_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.SCOPE_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> SCOPE_SCHEMA = createField(DSL.name("SCOPE_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.SCOPE_NAME</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> SCOPE_NAME = createField(DSL.name("SCOPE_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.MAXIMUM_CARDINALITY</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, Integer> MAXIMUM_CARDINALITY = createField(DSL.name("MAXIMUM_CARDINALITY"), SQLDataType.INTEGER, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.DTD_IDENTIFIER</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DTD_IDENTIFIER = createField(DSL.name("DTD_IDENTIFIER"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IS_SELF_REFERENCING</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> IS_SELF_REFERENCING = createField(DSL.name("IS_SELF_REFERENCING"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IS_IDENTITY</code>. Whether this column is an identity column
     */
    public final TableField<Record, String> IS_IDENTITY = createField(DSL.name("IS_IDENTITY"), SQLDataType.CLOB, this, "Whether this column is an identity column");

    /**
     * The column <code>information_schema.columns.IDENTITY_GENERATION</code>. Whether an identity column's value is always generated or only generated by default.  Snowflake only supports BY DEFAULT
     */
    public final TableField<Record, String> IDENTITY_GENERATION = createField(DSL.name("IDENTITY_GENERATION"), SQLDataType.CLOB, this, "Whether an identity column's value is always generated or only generated by default.  Snowflake only supports BY DEFAULT");

    /**
     * The column <code>information_schema.columns.IDENTITY_START</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> IDENTITY_START = createField(DSL.name("IDENTITY_START"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IDENTITY_INCREMENT</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> IDENTITY_INCREMENT = createField(DSL.name("IDENTITY_INCREMENT"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IDENTITY_MAXIMUM</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> IDENTITY_MAXIMUM = createField(DSL.name("IDENTITY_MAXIMUM"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IDENTITY_MINIMUM</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> IDENTITY_MINIMUM = createField(DSL.name("IDENTITY_MINIMUM"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.columns.IDENTITY_CYCLE</code>. Whether the value of an identity column may cycle.  Snowflake only supports NO CYCLE.
     */
    public final TableField<Record, String> IDENTITY_CYCLE = createField(DSL.name("IDENTITY_CYCLE"), SQLDataType.CLOB, this, "Whether the value of an identity column may cycle.  Snowflake only supports NO CYCLE.");

    /**
     * The column <code>information_schema.columns.COMMENT</code>. Comment for this column
     */
    public final TableField<Record, String> COMMENT = createField(DSL.name("COMMENT"), SQLDataType.CLOB, this, "Comment for this column");

    /**
     * Aliasing constructor behind as() and the public alias constructors. This table takes no
     * parameters, so the parameter array is always null.
     */
    private Columns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    /**
     * Base constructor that every private path ends in.
     */
    private Columns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed here because getSchema() supplies it instead. The comment is empty,
        // and TableOptions.view() marks this as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>information_schema.columns</code> table reference
     */
    public Columns(String alias) {
        // Aliases the reference instance COLUMNS, so the alias stands for the plain
        // information_schema.columns table.
        this(DSL.name(alias), COLUMNS);
    }

    /**
     * Create an aliased <code>information_schema.columns</code> table reference
     */
    public Columns(Name alias) {
        // Same as the String overload, but takes a ready-made Name, so no DSL.name() wrapping
        // happens.
        this(alias, COLUMNS);
    }

    /**
     * Create a <code>information_schema.columns</code> table reference
     */
    public Columns() {
        // Passes no aliased table, so this constructor never reads COLUMNS. That matters because
        // it runs while the static COLUMNS field is still being assigned, and reading COLUMNS here
        // would see null.
        this(DSL.name("COLUMNS"), null);
    }

    /**
     * Builds a path to this table from child along key, anchored on the reference instance. This
     * is the form used when navigating from another table along a foreign key.
     */
    public <O extends Record> Columns(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, COLUMNS);
    }

    /**
     * Only the unaliased table is qualified with INFORMATION_SCHEMA. An aliased copy reports no
     * schema, since it is referred to by its alias alone.
     */
    @Override
    public Schema getSchema() {
        return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
    }

    /**
     * Wraps this instance rather than COLUMNS, so aliasing an already aliased table builds on that
     * alias. The covariant return type keeps the typed column fields reachable on the result.
     */
    @Override
    public Columns as(String alias) {
        return new Columns(DSL.name(alias), this);
    }

    @Override
    public Columns as(Name alias) {
        return new Columns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Columns rename(String name) {
        // Renaming builds a fresh unaliased table with the new name, unrelated to this instance.
        // Because the result is unaliased, getSchema() still places it in INFORMATION_SCHEMA.
        return new Columns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Columns rename(Name name) {
        // Same as the String overload, but uses the given Name as it is.
        return new Columns(name, null);
    }
}
