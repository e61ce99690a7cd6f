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
 * Maps the DBC.Tables view: one row per table, view, macro or other object.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.Tables</code>
     */
    public static final Tables TABLES = new Tables();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>DBC.Tables.DataBaseName</code>.
     */
    public final TableField<Record, String> DATABASENAME = createField(DSL.name("DataBaseName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.Tables.TableName</code>.
     */
    public final TableField<Record, String> TABLENAME = createField(DSL.name("TableName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.Tables.TableKind</code>.
     */
    public final TableField<Record, String> TABLEKIND = createField(DSL.name("TableKind"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>DBC.Tables.RequestText</code>.
     */
    public final TableField<Record, String> REQUESTTEXT = createField(DSL.name("RequestText"), SQLDataType.VARCHAR(12500), this, "");

    /**
     * The column <code>DBC.Tables.CommentString</code>.
     */
    public final TableField<Record, String> COMMENTSTRING = createField(DSL.name("CommentString"), SQLDataType.VARCHAR(255), this, "");

    private Tables(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Tables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment("Tables, views and other objects"), TableOptions.view());
    }

    /**
     * Create an aliased <code>DBC.Tables</code> table reference
     */
    public Tables(String alias) {
        this(DSL.name(alias), TABLES);
    }

    /**
     * Create an aliased <code>DBC.Tables</code> table reference
     */
    public Tables(Name alias) {
        this(alias, TABLES);
    }

    /**
     * Create a <code>DBC.Tables</code> table reference
     */
    public Tables() {
        this(DSL.name("Tables"), null);
    }

    public <O extends Record> Tables(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, TABLES);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public Tables as(String alias) {
        return new Tables(DSL.name(alias), this);
    }

    @Override
    public Tables as(Name alias) {
        return new Tables(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Tables rename(String name) {
        return new Tables(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Tables rename(Name name) {
        return new Tables(name, null);
    }
}
