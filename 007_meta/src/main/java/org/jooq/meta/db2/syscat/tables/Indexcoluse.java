/*
 * Models the DB2 catalog view SYSCAT.INDEXCOLUSE as a jOOQ table with typed, non-generated column
 * fields so metadata code can query it. The static INDEXCOLUSE instance is the base reference:
 * aliases wrap a table reference, while renames build a fresh unaliased one. getSchema pins every
 * instance to SYSCAT, and the one key from Keys drives both getReferences and the indexes() join
 * path.
 */
package org.jooq.meta.db2.syscat.tables;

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
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.db2.syscat.Keys;
import org.jooq.meta.db2.syscat.Syscat;

/**
 * The table <code>SYSCAT.INDEXCOLUSE</code>.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class Indexcoluse extends TableImpl<Record> {

    private static final long serialVersionUID = 1748807166;

    /**
     * The reference instance of <code>SYSCAT.INDEXCOLUSE</code>
     */
    public static final Indexcoluse INDEXCOLUSE = new Indexcoluse();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.INDSCHEMA</code>.
     */
    public final TableField<Record, String> INDSCHEMA = createField(DSL.name("INDSCHEMA"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.INDNAME</code>.
     */
    public final TableField<Record, String> INDNAME = createField(DSL.name("INDNAME"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.COLNAME</code>.
     */
    public final TableField<Record, String> COLNAME = createField(DSL.name("COLNAME"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.COLSEQ</code>.
     */
    public final TableField<Record, Short> COLSEQ = createField(DSL.name("COLSEQ"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.COLORDER</code>.
     */
    public final TableField<Record, String> COLORDER = createField(DSL.name("COLORDER"), SQLDataType.CHAR(1).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.COLLATIONSCHEMA</code>.
     */
    public final TableField<Record, String> COLLATIONSCHEMA = createField(DSL.name("COLLATIONSCHEMA"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.COLLATIONNAME</code>.
     */
    public final TableField<Record, String> COLLATIONNAME = createField(DSL.name("COLLATIONNAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.VIRTUAL</code>.
     */
    public final TableField<Record, String> VIRTUAL = createField(DSL.name("VIRTUAL"), SQLDataType.CHAR(1).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.INDEXCOLUSE.TEXT</code>.
     */
    public final TableField<Record, String> TEXT = createField(DSL.name("TEXT"), SQLDataType.CLOB, this, "");

    private Indexcoluse(Name alias, Table<Record> aliased) {
        // Casting null to Field<?>[] routes to the three-argument constructor, so aliased
        // references carry no table parameters.
        this(alias, aliased, (Field<?>[]) null);
    }

    private Indexcoluse(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null here because getSchema supplies SYSCAT. TableOptions.view()
        // marks this as a view, not a base table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYSCAT.INDEXCOLUSE</code> table reference
     */
    public Indexcoluse(String alias) {
        // Public aliases always wrap the shared INDEXCOLUSE instance, so new Indexcoluse("c")
        // aliases the base view even if called on another alias.
        this(DSL.name(alias), INDEXCOLUSE);
    }

    /**
     * Create an aliased <code>SYSCAT.INDEXCOLUSE</code> table reference
     */
    public Indexcoluse(Name alias) {
        this(alias, INDEXCOLUSE);
    }

    /**
     * Create a <code>SYSCAT.INDEXCOLUSE</code> table reference
     */
    public Indexcoluse() {
        // A null aliased table makes this the base reference under its real name INDEXCOLUSE
        // rather than an alias.
        this(DSL.name("INDEXCOLUSE"), null);
    }

    public <O extends Record> Indexcoluse(Table<O> child, ForeignKey<O, Record> key) {
        // Join-path constructor: the child table and key link this reference back along the key,
        // with INDEXCOLUSE as the underlying table.
        super(child, key, INDEXCOLUSE);
    }

    @Override
    public Schema getSchema() {
        return Syscat.SYSCAT;
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // A new single-element list is returned on each call, holding only the key to INDEXES.
        return Arrays.asList(Keys.INDEXCOLUSE__SYNTHETIC_FK_INDEXCOLUSE__SYNTHETIC_PK_INDEXES);
    }

    /**
     * Get the implicit join path from the <code>SYSCAT.INDEXCOLUSE</code>
     * table to the <code>SYSCAT.INDEXES</code> table
     */
    public Indexes indexes() {
        // Passing this as the child roots the path at the current alias, so columns of the
        // returned Indexes join against that alias.
        return new Indexes(this, Keys.INDEXCOLUSE__SYNTHETIC_FK_INDEXCOLUSE__SYNTHETIC_PK_INDEXES);
    }

    @Override
    public Indexcoluse as(String alias) {
        // Unlike the public alias constructors, this wraps the current instance rather than
        // INDEXCOLUSE.
        return new Indexcoluse(DSL.name(alias), this);
    }

    @Override
    public Indexcoluse as(Name alias) {
        return new Indexcoluse(alias, this);
    }

    @Override
    public Indexcoluse rename(String name) {
        // A null aliased table yields a standalone reference under the new name, not an alias of
        // the current one.
        return new Indexcoluse(DSL.name(name), null);
    }

    @Override
    public Indexcoluse rename(Name name) {
        return new Indexcoluse(name, null);
    }
}
