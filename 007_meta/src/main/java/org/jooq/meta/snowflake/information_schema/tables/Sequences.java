package org.jooq.meta.snowflake.information_schema.tables;

import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;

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
 * The <code>information_schema.sequences</code> table
 */
public class Sequences extends TableImpl<Record> {

    /**
     * Fixed serialization version for this class; changing it makes instances serialized with the
     * old value fail to deserialize.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>information_schema.sequences</code>
     */
    public static final Sequences SEQUENCES = new Sequences();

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
     * The column <code>information_schema.sequences.SEQUENCE_CATALOG</code>. Database that the sequence belongs to
     */
    public final TableField<Record, String> SEQUENCE_CATALOG = createField(DSL.name("SEQUENCE_CATALOG"), SQLDataType.CLOB.nullable(false), this, "Database that the sequence belongs to");

    /**
     * The column <code>information_schema.sequences.SEQUENCE_SCHEMA</code>. Schema that the sequence belongs to
     */
    public final TableField<Record, String> SEQUENCE_SCHEMA = createField(DSL.name("SEQUENCE_SCHEMA"), SQLDataType.CLOB.nullable(false), this, "Schema that the sequence belongs to");

    /**
     * The column <code>information_schema.sequences.SEQUENCE_NAME</code>. Name of the sequence
     */
    public final TableField<Record, String> SEQUENCE_NAME = createField(DSL.name("SEQUENCE_NAME"), SQLDataType.CLOB.nullable(false), this, "Name of the sequence");

    /**
     * The column <code>information_schema.sequences.SEQUENCE_OWNER</code>. Name of the role that owns the sequence
     */
    public final TableField<Record, String> SEQUENCE_OWNER = createField(DSL.name("SEQUENCE_OWNER"), SQLDataType.CLOB.nullable(false), this, "Name of the role that owns the sequence");

    /**
     * The column <code>information_schema.sequences.DATA_TYPE</code>. Data type of the sequence
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.CLOB.nullable(false), this, "Data type of the sequence");

    /**
     * The column <code>information_schema.sequences.NUMERIC_PRECISION</code>. Numeric precision of the data type of the sequence
     */
    public final TableField<Record, Integer> NUMERIC_PRECISION = createField(DSL.name("NUMERIC_PRECISION"), SQLDataType.INTEGER.nullable(false), this, "Numeric precision of the data type of the sequence");

    /**
     * The column <code>information_schema.sequences.NUMERIC_PRECISION_RADIX</code>. Radix of the numeric precision of the data type of the sequence
     */
    public final TableField<Record, Integer> NUMERIC_PRECISION_RADIX = createField(DSL.name("NUMERIC_PRECISION_RADIX"), SQLDataType.INTEGER.nullable(false), this, "Radix of the numeric precision of the data type of the sequence");

    /**
     * The column <code>information_schema.sequences.NUMERIC_SCALE</code>. Scale of the data type of the sequence
     */
    public final TableField<Record, Integer> NUMERIC_SCALE = createField(DSL.name("NUMERIC_SCALE"), SQLDataType.INTEGER.nullable(false), this, "Scale of the data type of the sequence");

    /**
     * The column <code>information_schema.sequences.START_VALUE</code>. Initial value of the sequence
     */
    public final TableField<Record, String> START_VALUE = createField(DSL.name("START_VALUE"), SQLDataType.CLOB, this, "Initial value of the sequence");

    /**
     * The column <code>information_schema.sequences.MINIMUM_VALUE</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> MINIMUM_VALUE = createField(DSL.name("MINIMUM_VALUE"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.sequences.MAXIMUM_VALUE</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> MAXIMUM_VALUE = createField(DSL.name("MAXIMUM_VALUE"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.sequences.NEXT_VALUE</code>. Next value that the sequence will produce
     */
    public final TableField<Record, String> NEXT_VALUE = createField(DSL.name("NEXT_VALUE"), SQLDataType.CLOB, this, "Next value that the sequence will produce");

    /**
     * The column <code>information_schema.sequences.INCREMENT</code>. Increment of the sequence generator
     */
    public final TableField<Record, String> INCREMENT = createField(DSL.name("INCREMENT"), SQLDataType.CLOB, this, "Increment of the sequence generator");

    /**
     * The column <code>information_schema.sequences.CYCLE_OPTION</code>. Not applicable for Snowflake.
     */
    public final TableField<Record, String> CYCLE_OPTION = createField(DSL.name("CYCLE_OPTION"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

    /**
     * The column <code>information_schema.sequences.CREATED</code>. Creation time of the sequence
     */
    public final TableField<Record, Timestamp> CREATED = createField(DSL.name("CREATED"), SQLDataType.TIMESTAMP(0), this, "Creation time of the sequence");

    /**
     * The column <code>information_schema.sequences.LAST_ALTERED</code>. Last altered time of the sequence
     */
    public final TableField<Record, Timestamp> LAST_ALTERED = createField(DSL.name("LAST_ALTERED"), SQLDataType.TIMESTAMP(0), this, "Last altered time of the sequence");

    /**
     * The column <code>information_schema.sequences.COMMENT</code>. Comment for this sequence
     */
    public final TableField<Record, String> COMMENT = createField(DSL.name("COMMENT"), SQLDataType.CLOB, this, "Comment for this sequence");

    /**
     * Cached path to Schemata, built on first call to schemata(). Being transient, it is not
     * serialized; after deserialization it starts as null and is rebuilt on first use.
     */
    private transient Schemata _schemata;

    /**
     * Aliasing constructor behind as() and the public alias constructors. The parameter array is
     * always null because the table takes none.
     */
    private Sequences(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sequences(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed here because getSchema() supplies it. TableOptions.view() marks this
        // as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>information_schema.sequences</code> table reference
     */
    public Sequences(String alias) {
        this(DSL.name(alias), SEQUENCES);
    }

    /**
     * Create an aliased <code>information_schema.sequences</code> table reference
     */
    public Sequences(Name alias) {
        this(alias, SEQUENCES);
    }

    /**
     * Create a <code>information_schema.sequences</code> table reference
     */
    public Sequences() {
        // Passes no aliased table, so this never reads SEQUENCES, which is still null while the
        // static field is being initialized by this call.
        this(DSL.name("SEQUENCES"), null);
    }

    /**
     * Builds a path to this table from child along key, anchored on the reference instance
     * SEQUENCES.
     */
    public <O extends Record> Sequences(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SEQUENCES);
    }

    @Override
    public Schema getSchema() {
        // Only the unaliased table is qualified with INFORMATION_SCHEMA; aliased copies report no
        // schema.
        return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Returns the shared key constant from Keys, so every alias and copy reports the same
        // primary key.
        return Keys.SYNTHETIC_PK_SEQUENCES;
    }

    /**
     * Arrays.asList returns a new fixed-size list on each call. Adding to or removing from it
     * throws UnsupportedOperationException.
     */
    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // This is the same key that schemata() navigates along, so the declared reference and the
        // path stay consistent.
        return Arrays.asList(Keys.SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA);
    }

    /**
     * Returns the same Schemata path on every call for this instance. Each alias keeps its own
     * cache, so the path starts from that alias. The null check is unsynchronized, so concurrent
     * first calls may each build a path, and whichever is stored last is kept.
     */
    public Schemata schemata() {
        if (_schemata == null)
            _schemata = new Schemata(this, Keys.SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA);

        return _schemata;
    }

    @Override
    public Sequences as(String alias) {
        // Wraps this instance, so an alias of an alias builds on the earlier alias. The covariant
        // return keeps the typed fields and schemata() reachable.
        return new Sequences(DSL.name(alias), this);
    }

    @Override
    public Sequences as(Name alias) {
        return new Sequences(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sequences rename(String name) {
        // Builds a fresh unaliased table under the new name, with its own empty path cache. It
        // still reports INFORMATION_SCHEMA as its schema.
        return new Sequences(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sequences rename(Name name) {
        return new Sequences(name, null);
    }
}
