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
 * Maps SYS.SYSIDX: one row per index, primary and foreign keys included.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysidx extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSIDX</code>
     */
    public static final Sysidx SYSIDX = new Sysidx();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSIDX.table_id</code>.
     */
    public final TableField<Record, Integer> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSIDX.index_id</code>.
     */
    public final TableField<Record, Integer> INDEX_ID = createField(DSL.name("index_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSIDX.object_id</code>.
     */
    public final TableField<Record, Long> OBJECT_ID = createField(DSL.name("object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSIDX.index_category</code>.
     */
    public final TableField<Record, Byte> INDEX_CATEGORY = createField(DSL.name("index_category"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>SYS.SYSIDX.unique</code>.
     */
    public final TableField<Record, Byte> UNIQUE = createField(DSL.name("unique"), SQLDataType.TINYINT, this, "");

    /**
     * The column <code>SYS.SYSIDX.index_name</code>.
     */
    public final TableField<Record, String> INDEX_NAME = createField(DSL.name("index_name"), SQLDataType.VARCHAR(128), this, "");

    private Sysidx(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysidx(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSIDX</code> table reference
     */
    public Sysidx(String alias) {
        this(DSL.name(alias), SYSIDX);
    }

    /**
     * Create an aliased <code>SYS.SYSIDX</code> table reference
     */
    public Sysidx(Name alias) {
        this(alias, SYSIDX);
    }

    /**
     * Create a <code>SYS.SYSIDX</code> table reference
     */
    public Sysidx() {
        this(DSL.name("SYSIDX"), null);
    }

    public <O extends Record> Sysidx(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSIDX);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysidx as(String alias) {
        return new Sysidx(DSL.name(alias), this);
    }

    @Override
    public Sysidx as(Name alias) {
        return new Sysidx(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysidx rename(String name) {
        return new Sysidx(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysidx rename(Name name) {
        return new Sysidx(name, null);
    }
}
