/*
 * Exposes the SYS index view to jOOQ with five String columns; UNIQUENESS is limited to 9
 * characters. The private three-argument constructor is the single place that calls the aliasing
 * TableImpl constructor, passing view options and a comment. The static instance is the unaliased
 * original that public aliases and path references are built on.
 */
package org.jooq.meta.oracle.sys.tables;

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
import org.jooq.meta.oracle.sys.Sys;

/**
 * Maps ALL_INDEXES: the indexes on tables accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllIndexes extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_INDEXES</code>
     */
    public static final AllIndexes ALL_INDEXES = new AllIndexes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Values are read from a generic Record by field, for example record.get(UNIQUENESS).
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_INDEXES.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_INDEXES.INDEX_NAME</code>.
     */
    public final TableField<Record, String> INDEX_NAME = createField(DSL.name("INDEX_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_INDEXES.TABLE_OWNER</code>.
     */
    public final TableField<Record, String> TABLE_OWNER = createField(DSL.name("TABLE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_INDEXES.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_INDEXES.UNIQUENESS</code>.
     */
    public final TableField<Record, String> UNIQUENESS = createField(DSL.name("UNIQUENESS"), SQLDataType.VARCHAR(9), this, "");

    private AllIndexes(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllIndexes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema stays null so getSchema can answer it, depending on whether this instance is
        // an alias.
        super(alias, null, aliased, parameters, DSL.comment("Descriptions of indexes on tables accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_INDEXES</code> table reference
     */
    public AllIndexes(String alias) {
        // Always aliases ALL_INDEXES itself, so the result wraps the plain view.
        this(DSL.name(alias), ALL_INDEXES);
    }

    /**
     * Create an aliased <code>SYS.ALL_INDEXES</code> table reference
     */
    public AllIndexes(Name alias) {
        this(alias, ALL_INDEXES);
    }

    /**
     * Create a <code>SYS.ALL_INDEXES</code> table reference
     */
    public AllIndexes() {
        // ALL_INDEXES is null while the static initializer runs this constructor, so it passes
        // null, which also makes the result the unaliased original.
        this(DSL.name("ALL_INDEXES"), null);
    }

    public <O extends Record> AllIndexes(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_INDEXES);
    }

    @Override
    public Schema getSchema() {
        // Aliases give null and are referenced by alias only; other instances give Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllIndexes as(String alias) {
        return new AllIndexes(DSL.name(alias), this);
    }

    @Override
    public AllIndexes as(Name alias) {
        // The Name is used as given, whereas the String overload first wraps it with DSL.name.
        return new AllIndexes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIndexes rename(String name) {
        return new AllIndexes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIndexes rename(Name name) {
        // Passes a null aliased table, so the renamed instance is unaliased and keeps schema SYS.
        return new AllIndexes(name, null);
    }
}
