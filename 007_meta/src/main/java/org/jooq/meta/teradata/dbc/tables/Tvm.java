package org.jooq.meta.teradata.dbc.tables;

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
import org.jooq.meta.teradata.dbc.Dbc;

/**
 * Maps the DBC.TVM dictionary table: one row per table, view or macro, with its internal id.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tvm extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.TVM</code>
     */
    public static final Tvm TVM = new Tvm();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>DBC.TVM.DatabaseId</code>.
     */
    public final TableField<Record, byte[]> DATABASEID = createField(DSL.name("DatabaseId"), SQLDataType.BINARY(4), this, "");

    /**
     * The column <code>DBC.TVM.TVMName</code>.
     */
    public final TableField<Record, String> TVMNAME = createField(DSL.name("TVMName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.TVM.TVMId</code>.
     */
    public final TableField<Record, byte[]> TVMID = createField(DSL.name("TVMId"), SQLDataType.BINARY(6), this, "");

    /**
     * The column <code>DBC.TVM.TableKind</code>.
     */
    public final TableField<Record, String> TABLEKIND = createField(DSL.name("TableKind"), SQLDataType.CHAR(1), this, "");

    private Tvm(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Tvm(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment("Tables, views and macros"), TableOptions.table());
    }

    /**
     * Create an aliased <code>DBC.TVM</code> table reference
     */
    public Tvm(String alias) {
        this(DSL.name(alias), TVM);
    }

    /**
     * Create an aliased <code>DBC.TVM</code> table reference
     */
    public Tvm(Name alias) {
        this(alias, TVM);
    }

    /**
     * Create a <code>DBC.TVM</code> table reference
     */
    public Tvm() {
        this(DSL.name("TVM"), null);
    }

    public <O extends Record> Tvm(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, TVM);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public Tvm as(String alias) {
        return new Tvm(DSL.name(alias), this);
    }

    @Override
    public Tvm as(Name alias) {
        return new Tvm(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Tvm rename(String name) {
        return new Tvm(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Tvm rename(Name name) {
        return new Tvm(name, null);
    }
}
