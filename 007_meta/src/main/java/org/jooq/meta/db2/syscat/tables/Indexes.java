/*
 * Models the DB2 SYSCAT.INDEXES view for jOOQ queries, with seven string columns and rows typed as
 * plain Record. The primary key comes from Keys and covers INDSCHEMA and INDNAME. One static
 * instance is the unaliased reference; as() wraps an existing reference under a new name, while
 * rename() builds a fresh unaliased one. Every constructor ends in TableImpl.
 */
package org.jooq.meta.db2.syscat.tables;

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
import org.jooq.meta.db2.syscat.Keys;
import org.jooq.meta.db2.syscat.Syscat;

/**
 * Maps SYSCAT.INDEXES: one row per index.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Indexes extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYSCAT.INDEXES</code>
     */
    public static final Indexes INDEXES = new Indexes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are typed as plain Record, matching the class's type parameter.
        return Record.class;
    }

    /**
     * The column <code>SYSCAT.INDEXES.INDSCHEMA</code>.
     */
    public final TableField<Record, String> INDSCHEMA = createField(DSL.name("INDSCHEMA"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.INDNAME</code>.
     */
    public final TableField<Record, String> INDNAME = createField(DSL.name("INDNAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.TABSCHEMA</code>.
     */
    public final TableField<Record, String> TABSCHEMA = createField(DSL.name("TABSCHEMA"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.TABNAME</code>.
     */
    public final TableField<Record, String> TABNAME = createField(DSL.name("TABNAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.COLNAMES</code>.
     */
    public final TableField<Record, String> COLNAMES = createField(DSL.name("COLNAMES"), SQLDataType.VARCHAR(640), this, "");

    /**
     * The column <code>SYSCAT.INDEXES.UNIQUERULE</code>.
     */
    public final TableField<Record, String> UNIQUERULE = createField(DSL.name("UNIQUERULE"), SQLDataType.CHAR(1), this, "");

    private Indexes(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Indexes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Fixes the view option and an empty comment; the schema argument is null because
        // getSchema() decides it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYSCAT.INDEXES</code> table reference
     */
    public Indexes(String alias) {
        this(DSL.name(alias), INDEXES);
    }

    /**
     * Create an aliased <code>SYSCAT.INDEXES</code> table reference
     */
    public Indexes(Name alias) {
        this(alias, INDEXES);
    }

    /**
     * Create a <code>SYSCAT.INDEXES</code> table reference
     */
    public Indexes() {
        // Builds the reference instance: named INDEXES and aliasing nothing, so aliased() is false
        // and getSchema() returns SYSCAT.
        this(DSL.name("INDEXES"), null);
    }

    public <O extends Record> Indexes(Table<O> child, ForeignKey<O, Record> key) {
        // A reference to INDEXES reached from the child table along key, such as the synthetic
        // foreign key from INDEXCOLUSE in Keys.
        super(child, key, INDEXES);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema and is qualified only by its alias.
        return aliased() ? null : Syscat.SYSCAT;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // The same synthetic key that the INDEXCOLUSE foreign key in Keys refers to.
        return Keys.SYNTHETIC_PK_INDEXES;
    }

    @Override
    public Indexes as(String alias) {
        // Passes this as the aliased table, so an alias of an alias wraps the current reference.
        return new Indexes(DSL.name(alias), this);
    }

    @Override
    public Indexes as(Name alias) {
        return new Indexes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Indexes rename(String name) {
        // Passes null as aliased, so the result is a new unaliased view under the given name that
        // still reports SYSCAT.
        return new Indexes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Indexes rename(Name name) {
        return new Indexes(name, null);
    }
}
