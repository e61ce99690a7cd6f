package org.jooq.meta.snowflake.information_schema.tables;

import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.snowflake.information_schema.InformationSchema;
import org.jooq.meta.snowflake.information_schema.Keys;

/**
 * The <code>information_schema.schemata</code> table
 */
public class Schemata extends TableImpl<Record> {

    /**
     * Fixed serialization version for this class; changing it makes instances serialized with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>information_schema.schemata</code>
     */
    public static final Schemata SCHEMATA = new Schemata();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows map to the generic Record, so values are read through the TableField constants
        // below.
        return Record.class;
    }

    /**
     * The column <code>information_schema.schemata.CATALOG_NAME</code>. Database that the schema belongs to
     */
    public final TableField<Record, String> CATALOG_NAME = createField(DSL.name("CATALOG_NAME"), SQLDataType.CLOB.nullable(false), this, "Database that the schema belongs to");

    /**
     * The column <code>information_schema.schemata.SCHEMA_NAME</code>. Name of the schema
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.CLOB.nullable(false), this, "Name of the schema");

    /**
     * The column <code>information_schema.schemata.SCHEMA_OWNER</code>. Name of the role that owns the schema
     */
    public final TableField<Record, String> SCHEMA_OWNER = createField(DSL.name("SCHEMA_OWNER"), SQLDataType.CLOB.nullable(false), this, "Name of the role that owns the schema");

    /**
     * The column <code>information_schema.schemata.IS_TRANSIENT</code>. Whether this is a transient table
     */
    public final TableField<Record, String> IS_TRANSIENT = createField(DSL.name("IS_TRANSIENT"), SQLDataType.CLOB, this, "Whether this is a transient table");

    /**
     * The column <code>information_schema.schemata.IS_MANAGED_ACCESS</code>. Whether this is a managed access schema
     */
    public final TableField<Record, String> IS_MANAGED_ACCESS = createField(DSL.name("IS_MANAGED_ACCESS"), SQLDataType.CLOB, this, "Whether this is a managed access schema");

    /**
     * The column <code>information_schema.schemata.RETENTION_TIME</code>. Number of days that historical data is retained for Time Travel
     */
    public final TableField<Record, Integer> RETENTION_TIME = createField(DSL.name("RETENTION_TIME"), SQLDataType.INTEGER, this, "Number of days that historical data is retained for Time Travel");

    /**
     * The column <code>information_schema.schemata.DEFAULT_CHARACTER_SET_CATALOG</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DEFAULT_CHARACTER_SET_CATALOG = createField(DSL.name("DEFAULT_CHARACTER_SET_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.schemata.DEFAULT_CHARACTER_SET_SCHEMA</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DEFAULT_CHARACTER_SET_SCHEMA = createField(DSL.name("DEFAULT_CHARACTER_SET_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.schemata.DEFAULT_CHARACTER_SET_NAME</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> DEFAULT_CHARACTER_SET_NAME = createField(DSL.name("DEFAULT_CHARACTER_SET_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.schemata.SQL_PATH</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> SQL_PATH = createField(DSL.name("SQL_PATH"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.schemata.CREATED</code>. Creation time of the schema
     */
    public final TableField<Record, Timestamp> CREATED = createField(DSL.name("CREATED"), SQLDataType.TIMESTAMP(0), this, "Creation time of the schema");

    /**
     * The column <code>information_schema.schemata.LAST_ALTERED</code>. Last altered time of the schema
     */
    public final TableField<Record, Timestamp> LAST_ALTERED = createField(DSL.name("LAST_ALTERED"), SQLDataType.TIMESTAMP(0), this, "Last altered time of the schema");

    /**
     * The column <code>information_schema.schemata.COMMENT</code>. Comment for this schema
     */
    public final TableField<Record, String> COMMENT = createField(DSL.name("COMMENT"), SQLDataType.CLOB, this, "Comment for this schema");

    /**
     * Aliasing constructor behind as() and the public alias constructors. This table takes no
     * parameters, so the parameter array is always null.
     */
    private Schemata(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Schemata(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed here because getSchema() supplies it. TableOptions.view() marks this
        // as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>information_schema.schemata</code> table reference
     */
    public Schemata(String alias) {
        this(DSL.name(alias), SCHEMATA);
    }

    /**
     * Create an aliased <code>information_schema.schemata</code> table reference
     */
    public Schemata(Name alias) {
        this(alias, SCHEMATA);
    }

    /**
     * Create a <code>information_schema.schemata</code> table reference
     */
    public Schemata() {
        // Passes no aliased table, so this never reads SCHEMATA, which is still null while the
        // static field is being initialized by this very call.
        this(DSL.name("SCHEMATA"), null);
    }

    /**
     * Used by Sequences.schemata() to build the path from a sequence to this table, anchored on
     * the reference instance SCHEMATA.
     */
    public <O extends Record> Schemata(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SCHEMATA);
    }

    /**
     * Only the unaliased table is qualified with INFORMATION_SCHEMA; aliased copies report no
     * schema.
     */
    @Override
    public Schema getSchema() {
        return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
    }

    /**
     * Returns the one shared key constant from Keys, so aliases, renamed copies and paths all
     * report the same primary key.
     */
    @Override
    public UniqueKey<Record> getPrimaryKey() {
        return Keys.SYNTHETIC_PK_SCHEMATA;
    }

    @Override
    public Schemata as(String alias) {
        // Wraps this instance, so an alias of an alias builds on the earlier alias.
        return new Schemata(DSL.name(alias), this);
    }

    @Override
    public Schemata as(Name alias) {
        return new Schemata(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemata rename(String name) {
        // Builds a fresh unaliased table under the new name. It still reports INFORMATION_SCHEMA
        // as its schema.
        return new Schemata(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemata rename(Name name) {
        return new Schemata(name, null);
    }
}
