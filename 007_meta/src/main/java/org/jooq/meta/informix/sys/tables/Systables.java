/*
 * Describes the informix.systables catalog table as a jOOQ table with typed fields for table name,
 * owner, tabid and the one-character tabtype. It is the target of the path that
 * Sysindexes.systables() builds. That method calls the public child-and-key constructor, which
 * links the new reference to its child and targets the static SYSTABLES instance. The primary key
 * comes from Keys, and only unaliased references report Informix.INFORMIX as their schema.
 */
package org.jooq.meta.informix.sys.tables;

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
import org.jooq.meta.informix.sys.Informix;
import org.jooq.meta.informix.sys.Keys;

/**
 * Maps informix.systables: one row per table, view, synonym or sequence.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Systables extends TableImpl<Record> {

    // Fixing the serial version keeps serialized references compatible across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>informix.systables</code>
     */
    public static final Systables SYSTABLES = new Systables();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Records read through the four column constants below. TABTYPE comes
        // back as a one-character string.
        return Record.class;
    }

    /**
     * The column <code>informix.systables.tabname</code>.
     */
    public final TableField<Record, String> TABNAME = createField(DSL.name("tabname"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>informix.systables.owner</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("owner"), SQLDataType.CHAR(32), this, "");

    /**
     * The column <code>informix.systables.tabid</code>.
     */
    public final TableField<Record, Integer> TABID = createField(DSL.name("tabid"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>informix.systables.tabtype</code>.
     */
    public final TableField<Record, String> TABTYPE = createField(DSL.name("tabtype"), SQLDataType.CHAR(1), this, "");

    private Systables(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Systables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // TableOptions.table() marks a base table, and null is passed for the schema because
        // getSchema supplies it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>informix.systables</code> table reference
     */
    public Systables(String alias) {
        // Aliases the static SYSTABLES instance.
        this(DSL.name(alias), SYSTABLES);
    }

    /**
     * Create an aliased <code>informix.systables</code> table reference
     */
    public Systables(Name alias) {
        this(alias, SYSTABLES);
    }

    /**
     * Create a <code>informix.systables</code> table reference
     */
    public Systables() {
        // Creates an unaliased reference named systables, which is how SYSTABLES is built at class
        // load.
        this(DSL.name("systables"), null);
    }

    public <O extends Record> Systables(Table<O> child, ForeignKey<O, Record> key) {
        // Sysindexes.systables() calls this constructor with the index reference as child and the
        // Keys foreign key as key, so the result stands for the systables row reached through that
        // key.
        super(child, key, SYSTABLES);
    }

    @Override
    public Schema getSchema() {
        // Returns null when aliased and Informix.INFORMIX otherwise.
        return aliased() ? null : Informix.INFORMIX;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Returns the same constant for every instance, including the path references built from
        // Sysindexes.
        return Keys.SYNTHETIC_PK_SYSTABLES;
    }

    @Override
    public Systables as(String alias) {
        // Wraps this instance rather than SYSTABLES, nesting aliases.
        return new Systables(DSL.name(alias), this);
    }

    @Override
    public Systables as(Name alias) {
        return new Systables(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Systables rename(String name) {
        // Produces an unaliased copy under the new name, which reports Informix.INFORMIX.
        return new Systables(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Systables rename(Name name) {
        return new Systables(name, null);
    }
}
