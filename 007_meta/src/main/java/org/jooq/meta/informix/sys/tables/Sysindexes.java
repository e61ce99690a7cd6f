/*
 * Describes the informix.sysindexes catalog table as a jOOQ table: index name, owner, the tabid
 * column, index type, clustering flag and sixteen SMALLINT part columns. Around the static
 * SYSINDEXES instance it keeps the usual alias and rename plumbing. It also declares a primary key
 * and one foreign key taken from Keys, and systables() follows that foreign key to build a path to
 * Systables, so queries can reach Systables columns without writing the join. Aliased references
 * report no schema, and unaliased ones report Informix.INFORMIX.
 */
package org.jooq.meta.informix.sys.tables;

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
import org.jooq.meta.informix.sys.Informix;
import org.jooq.meta.informix.sys.Keys;

/**
 * Maps informix.sysindexes: one row per index, with the column numbers of its key parts.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysindexes extends TableImpl<Record> {

    // Fixing the serial version keeps the serialized form stable across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>informix.sysindexes</code>
     */
    public static final Sysindexes SYSINDEXES = new Sysindexes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Records read through the column constants. The sixteen part fields come
        // back as boxed Short values, which can be null.
        return Record.class;
    }

    /**
     * The column <code>informix.sysindexes.idxname</code>.
     */
    public final TableField<Record, String> IDXNAME = createField(DSL.name("idxname"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>informix.sysindexes.owner</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("owner"), SQLDataType.CHAR(32), this, "");

    /**
     * The column <code>informix.sysindexes.tabid</code>.
     */
    public final TableField<Record, Integer> TABID = createField(DSL.name("tabid"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>informix.sysindexes.idxtype</code>.
     */
    public final TableField<Record, String> IDXTYPE = createField(DSL.name("idxtype"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>informix.sysindexes.clustered</code>.
     */
    public final TableField<Record, String> CLUSTERED = createField(DSL.name("clustered"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>informix.sysindexes.part1</code>.
     */
    public final TableField<Record, Short> PART1 = createField(DSL.name("part1"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part2</code>.
     */
    public final TableField<Record, Short> PART2 = createField(DSL.name("part2"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part3</code>.
     */
    public final TableField<Record, Short> PART3 = createField(DSL.name("part3"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part4</code>.
     */
    public final TableField<Record, Short> PART4 = createField(DSL.name("part4"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part5</code>.
     */
    public final TableField<Record, Short> PART5 = createField(DSL.name("part5"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part6</code>.
     */
    public final TableField<Record, Short> PART6 = createField(DSL.name("part6"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part7</code>.
     */
    public final TableField<Record, Short> PART7 = createField(DSL.name("part7"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part8</code>.
     */
    public final TableField<Record, Short> PART8 = createField(DSL.name("part8"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part9</code>.
     */
    public final TableField<Record, Short> PART9 = createField(DSL.name("part9"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part10</code>.
     */
    public final TableField<Record, Short> PART10 = createField(DSL.name("part10"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part11</code>.
     */
    public final TableField<Record, Short> PART11 = createField(DSL.name("part11"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part12</code>.
     */
    public final TableField<Record, Short> PART12 = createField(DSL.name("part12"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part13</code>.
     */
    public final TableField<Record, Short> PART13 = createField(DSL.name("part13"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part14</code>.
     */
    public final TableField<Record, Short> PART14 = createField(DSL.name("part14"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part15</code>.
     */
    public final TableField<Record, Short> PART15 = createField(DSL.name("part15"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysindexes.part16</code>.
     */
    public final TableField<Record, Short> PART16 = createField(DSL.name("part16"), SQLDataType.SMALLINT, this, "");

    private Sysindexes(Name alias, Table<Record> aliased) {
        // Delegates with null parameters, so the reference takes no arguments.
        this(alias, aliased, null);
    }

    private Sysindexes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Unlike the HANA mappings, TableOptions.table() marks this as a base table. The schema
        // argument is null because getSchema supplies it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>informix.sysindexes</code> table reference
     */
    public Sysindexes(String alias) {
        // Aliases the static SYSINDEXES instance. getPrimaryKey and getReferences return the same
        // constants for every instance, aliased or not.
        this(DSL.name(alias), SYSINDEXES);
    }

    /**
     * Create an aliased <code>informix.sysindexes</code> table reference
     */
    public Sysindexes(Name alias) {
        this(alias, SYSINDEXES);
    }

    /**
     * Create a <code>informix.sysindexes</code> table reference
     */
    public Sysindexes() {
        // Creates an unaliased reference named sysindexes, which is how SYSINDEXES is built at
        // class load.
        this(DSL.name("sysindexes"), null);
    }

    public <O extends Record> Sysindexes(Table<O> child, ForeignKey<O, Record> key) {
        // This path constructor gives a result reached from child via key that targets SYSINDEXES.
        super(child, key, SYSINDEXES);
    }

    @Override
    public Schema getSchema() {
        // Returns null when aliased and Informix.INFORMIX otherwise.
        return aliased() ? null : Informix.INFORMIX;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // Returns the same constant for every instance, including aliases and renamed copies.
        return Keys.SYNTHETIC_PK_SYSINDEXES;
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // Builds a new one-element list on each call. Arrays.asList gives a fixed-size list that
        // rejects add and remove, so a caller that needs to change it must copy it first.
        return Arrays.asList(Keys.SYNTHETIC_FK_SYSINDEXES__SYNTHETIC_PK_SYSTABLES);
    }

    /**
     * Get the implicit join path to the <code>Systables</code> table.
     */
    public Systables systables() {
        // Creates a new Systables path on each call, with this reference as the child and the Keys
        // foreign key as the link. For example, SYSINDEXES.systables().TABNAME reads TABNAME from
        // the systables row matched through that key.
        return new Systables(this, Keys.SYNTHETIC_FK_SYSINDEXES__SYNTHETIC_PK_SYSTABLES);
    }

    @Override
    public Sysindexes as(String alias) {
        // Wraps this instance, so calling systables() on the alias builds its path from the
        // aliased reference.
        return new Sysindexes(DSL.name(alias), this);
    }

    @Override
    public Sysindexes as(Name alias) {
        return new Sysindexes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysindexes rename(String name) {
        // With a null aliased table, the renamed copy is unaliased, reports Informix.INFORMIX, and
        // still returns the same key constants.
        return new Sysindexes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysindexes rename(Name name) {
        return new Sysindexes(name, null);
    }
}
