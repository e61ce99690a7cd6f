/*
 * Describes the Vertica view v_catalog.sequences to jOOQ as eleven typed columns. It declares a
 * primary key and one foreign key to schemata, both taken from Keys. The reference instance
 * SEQUENCES belongs to VCatalog.V_CATALOG. The foreign key is both listed by getReferences() and
 * used by schemata() to build an implicit join path to the Schemata view. Aliases come from as()
 * and the alias constructors, while rename() creates unaliased copies.
 */
package org.jooq.meta.vertica.v_catalog.tables;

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
import org.jooq.meta.vertica.v_catalog.Keys;
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Maps v_catalog.sequences: one row per sequence, identity and auto-increment columns included.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sequences extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.sequences</code>
     */
    public static final Sequences SEQUENCES = new Sequences();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record objects. The counters and limits (increment_by, minimum, maximum,
        // current_value) come back as Long, and allow_cycle as Boolean.
        return Record.class;
    }

    /**
     * The column <code>v_catalog.sequences.sequence_schema</code>.
     */
    public final TableField<Record, String> SEQUENCE_SCHEMA = createField(DSL.name("sequence_schema"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.sequences.sequence_name</code>.
     */
    public final TableField<Record, String> SEQUENCE_NAME = createField(DSL.name("sequence_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.sequences.owner_name</code>.
     */
    public final TableField<Record, String> OWNER_NAME = createField(DSL.name("owner_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.sequences.identity_table_name</code>.
     */
    public final TableField<Record, String> IDENTITY_TABLE_NAME = createField(DSL.name("identity_table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.sequences.session_cache_count</code>.
     */
    public final TableField<Record, Long> SESSION_CACHE_COUNT = createField(DSL.name("session_cache_count"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.sequences.allow_cycle</code>.
     */
    public final TableField<Record, Boolean> ALLOW_CYCLE = createField(DSL.name("allow_cycle"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.sequences.increment_by</code>.
     */
    public final TableField<Record, Long> INCREMENT_BY = createField(DSL.name("increment_by"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.sequences.minimum</code>.
     */
    public final TableField<Record, Long> MINIMUM = createField(DSL.name("minimum"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.sequences.maximum</code>.
     */
    public final TableField<Record, Long> MAXIMUM = createField(DSL.name("maximum"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.sequences.current_value</code>.
     */
    public final TableField<Record, Long> CURRENT_VALUE = createField(DSL.name("current_value"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.sequences.sequence_id</code>.
     */
    public final TableField<Record, Long> SEQUENCE_ID = createField(DSL.name("sequence_id"), SQLDataType.BIGINT, this, "");

    // Delegates with a null parameter array; the public alias constructors and both as() overloads
    // go through here.
    private Sequences(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sequences(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies it. TableOptions.view() marks
        // sequences as a view.
        super(alias, null, aliased, parameters, DSL.comment("Sequence information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.sequences</code> table reference
     */
    public Sequences(String alias) {
        // Aliases the reference instance SEQUENCES, so the alias stands for v_catalog.sequences
        // and its columns.
        this(DSL.name(alias), SEQUENCES);
    }

    /**
     * Create an aliased <code>v_catalog.sequences</code> table reference
     */
    public Sequences(Name alias) {
        this(alias, SEQUENCES);
    }

    /**
     * Create a <code>v_catalog.sequences</code> table reference
     */
    public Sequences() {
        // Builds the reference instance SEQUENCES. Having no aliased table, it reports V_CATALOG
        // as its schema.
        this(DSL.name("sequences"), null);
    }

    public <O extends Record> Sequences(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: the result is SEQUENCES reached from child through key. It is not used
        // within this class, since schemata() builds Schemata through the equivalent constructor
        // there.
        super(child, key, SEQUENCES);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances return null; the reference instance and renamed copies return
        // VCatalog.V_CATALOG.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Returns the same static key from Keys for every instance, aliases and renamed copies
        // included.
        return Keys.SYNTHETIC_PK_SEQUENCES;
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // Returns a new one-element fixed-size list on each call. The single key here is the same
        // one schemata() follows, so the two must change together.
        return Arrays.asList(Keys.SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA);
    }

    /**
     * Get the implicit join path to the <code>Schemata</code> table.
     */
    public Schemata schemata() {
        // Creates a new Schemata on each call, reached from this instance along the foreign key.
        // Because it passes this, an aliased Sequences yields a path that starts from the alias.
        return new Schemata(this, Keys.SYNTHETIC_FK_SEQUENCES__SYNTHETIC_PK_SCHEMATA);
    }

    @Override
    public Sequences as(String alias) {
        // Wraps this instance, so aliasing a renamed or already aliased table chains onto it.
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
        // A null aliased table makes the result a plain table under the new name in V_CATALOG. It
        // still keeps the same primary and foreign keys, because those come from Keys.
        return new Sequences(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sequences rename(Name name) {
        // Name overload of rename(String), giving the same unaliased result.
        return new Sequences(name, null);
    }
}
