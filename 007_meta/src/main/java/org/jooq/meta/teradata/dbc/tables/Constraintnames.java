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
 * Maps the DBC.ConstraintNames dictionary table: one row per named constraint, pointing at the index that enforces it.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Constraintnames extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.ConstraintNames</code>
     */
    public static final Constraintnames CONSTRAINTNAMES = new Constraintnames();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>DBC.ConstraintNames.TableId</code>.
     */
    public final TableField<Record, byte[]> TABLEID = createField(DSL.name("TableId"), SQLDataType.BINARY(6), this, "");

    /**
     * The column <code>DBC.ConstraintNames.DatabaseId</code>.
     */
    public final TableField<Record, byte[]> DATABASEID = createField(DSL.name("DatabaseId"), SQLDataType.BINARY(4), this, "");

    /**
     * The column <code>DBC.ConstraintNames.IndexId</code>.
     */
    public final TableField<Record, Short> INDEXID = createField(DSL.name("IndexId"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>DBC.ConstraintNames.Name</code>.
     */
    public final TableField<Record, String> NAME = createField(DSL.name("Name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.ConstraintNames.ConstraintType</code>.
     */
    public final TableField<Record, String> CONSTRAINTTYPE = createField(DSL.name("ConstraintType"), SQLDataType.CHAR(1), this, "");

    private Constraintnames(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Constraintnames(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment("Names of table constraints"), TableOptions.table());
    }

    /**
     * Create an aliased <code>DBC.ConstraintNames</code> table reference
     */
    public Constraintnames(String alias) {
        this(DSL.name(alias), CONSTRAINTNAMES);
    }

    /**
     * Create an aliased <code>DBC.ConstraintNames</code> table reference
     */
    public Constraintnames(Name alias) {
        this(alias, CONSTRAINTNAMES);
    }

    /**
     * Create a <code>DBC.ConstraintNames</code> table reference
     */
    public Constraintnames() {
        this(DSL.name("ConstraintNames"), null);
    }

    public <O extends Record> Constraintnames(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, CONSTRAINTNAMES);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public Constraintnames as(String alias) {
        return new Constraintnames(DSL.name(alias), this);
    }

    @Override
    public Constraintnames as(Name alias) {
        return new Constraintnames(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Constraintnames rename(String name) {
        return new Constraintnames(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Constraintnames rename(Name name) {
        return new Constraintnames(name, null);
    }
}
