/*
 * Maps the SYS.SYSSEQUENCE view into jOOQ so a sequence's settings can be read as typed values:
 * the bounds and step as Long, CYCLE as Byte and CACHE as Integer. Each instance owns its nine
 * column constants, bound to that instance through createField. Columns from an alias are
 * therefore qualified by the alias, and columns from SYSSEQUENCE by the base name. getSchema
 * supplies the schema only for unaliased instances, and rename() produces such an unaliased copy.
 */
package org.jooq.meta.sybase.sys.tables;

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
import org.jooq.meta.sybase.sys.Sys;

/**
 * Maps SYS.SYSSEQUENCE: one row per sequence.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Syssequence extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSSEQUENCE</code>
     */
    public static final Syssequence SYSSEQUENCE = new Syssequence();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // With the generic Record, get(MAX_VALUE) returns a Long that is null when the view holds
        // NULL. Unboxing it into a long would then throw NullPointerException.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSSEQUENCE.object_id</code>.
     */
    public final TableField<Record, Long> OBJECT_ID = createField(DSL.name("object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.owner</code>.
     */
    public final TableField<Record, Integer> OWNER = createField(DSL.name("owner"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.sequence_name</code>.
     */
    public final TableField<Record, String> SEQUENCE_NAME = createField(DSL.name("sequence_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.start_with</code>.
     */
    public final TableField<Record, Long> START_WITH = createField(DSL.name("start_with"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.increment_by</code>.
     */
    public final TableField<Record, Long> INCREMENT_BY = createField(DSL.name("increment_by"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.min_value</code>.
     */
    public final TableField<Record, Long> MIN_VALUE = createField(DSL.name("min_value"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.max_value</code>.
     */
    public final TableField<Record, Long> MAX_VALUE = createField(DSL.name("max_value"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.cycle</code>.
     */
    public final TableField<Record, Byte> CYCLE = createField(DSL.name("cycle"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>SYS.SYSSEQUENCE.cache</code>.
     */
    public final TableField<Record, Integer> CACHE = createField(DSL.name("cache"), SQLDataType.INTEGER, this, "");

    // Instance fields such as START_WITH are initialised after the super constructor returns, so
    // every constructor gives the new instance its own column set.
    private Syssequence(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Syssequence(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSSEQUENCE</code> table reference
     */
    public Syssequence(String alias) {
        this(DSL.name(alias), SYSSEQUENCE);
    }

    /**
     * Create an aliased <code>SYS.SYSSEQUENCE</code> table reference
     */
    public Syssequence(Name alias) {
        this(alias, SYSSEQUENCE);
    }

    /**
     * Create a <code>SYS.SYSSEQUENCE</code> table reference
     */
    public Syssequence() {
        // The null aliased table makes aliased() false, which lets getSchema return Sys.SYS for
        // this base instance.
        this(DSL.name("SYSSEQUENCE"), null);
    }

    // Foreign-key path constructor: the resulting table is reached from child via key and targets
    // SYSSEQUENCE.
    public <O extends Record> Syssequence(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSSEQUENCE);
    }

    // For example, SYSSEQUENCE.getSchema() returns Sys.SYS but SYSSEQUENCE.as("s").getSchema()
    // returns null, so the alias is rendered without a schema.
    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Syssequence as(String alias) {
        return new Syssequence(DSL.name(alias), this);
    }

    // Name-based overload: a prepared Name is used as given, without conversion through DSL.name.
    @Override
    public Syssequence as(Name alias) {
        return new Syssequence(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Syssequence rename(String name) {
        return new Syssequence(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Syssequence rename(Name name) {
        return new Syssequence(name, null);
    }
}
