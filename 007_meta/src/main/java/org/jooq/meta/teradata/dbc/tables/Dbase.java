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
 * Maps the DBC.Dbase dictionary table: one row per database or user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Dbase extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.Dbase</code>
     */
    public static final Dbase DBASE = new Dbase();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>DBC.Dbase.DatabaseId</code>.
     */
    public final TableField<Record, byte[]> DATABASEID = createField(DSL.name("DatabaseId"), SQLDataType.BINARY(4), this, "");

    /**
     * The column <code>DBC.Dbase.DatabaseName</code>.
     */
    public final TableField<Record, String> DATABASENAME = createField(DSL.name("DatabaseName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.Dbase.CommentString</code>.
     */
    public final TableField<Record, String> COMMENTSTRING = createField(DSL.name("CommentString"), SQLDataType.VARCHAR(255), this, "");

    private Dbase(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Dbase(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment("Databases and users"), TableOptions.table());
    }

    /**
     * Create an aliased <code>DBC.Dbase</code> table reference
     */
    public Dbase(String alias) {
        this(DSL.name(alias), DBASE);
    }

    /**
     * Create an aliased <code>DBC.Dbase</code> table reference
     */
    public Dbase(Name alias) {
        this(alias, DBASE);
    }

    /**
     * Create a <code>DBC.Dbase</code> table reference
     */
    public Dbase() {
        this(DSL.name("Dbase"), null);
    }

    public <O extends Record> Dbase(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, DBASE);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public Dbase as(String alias) {
        return new Dbase(DSL.name(alias), this);
    }

    @Override
    public Dbase as(Name alias) {
        return new Dbase(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Dbase rename(String name) {
        return new Dbase(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Dbase rename(Name name) {
        return new Dbase(name, null);
    }
}
