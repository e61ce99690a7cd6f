/*
 * Models the SAP HANA SYS.CONSTRAINTS view for jOOQ: columns for schema, table, column, its
 * position within the constraint, the constraint name, two five-character flag columns for primary
 * and unique keys, and the check condition as a CLOB. One static instance is the unaliased
 * reference held by Sys. as() wraps a reference under an alias, rename() makes a fresh unaliased
 * one, and no primary key is declared here.
 */
package org.jooq.meta.hana.sys.tables;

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
import org.jooq.meta.hana.sys.Sys;

/**
 * Maps SYS.CONSTRAINTS: one row per column of each primary key, unique or check constraint.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Constraints extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.CONSTRAINTS</code>
     */
    public static final Constraints CONSTRAINTS = new Constraints();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record, matching the class's type parameter.
        return Record.class;
    }

    /**
     * The column <code>SYS.CONSTRAINTS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.COLUMN_NAME</code>.
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.POSITION</code>.
     */
    public final TableField<Record, Integer> POSITION = createField(DSL.name("POSITION"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.CONSTRAINT_NAME</code>.
     */
    public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("CONSTRAINT_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.IS_PRIMARY_KEY</code>.
     */
    public final TableField<Record, String> IS_PRIMARY_KEY = createField(DSL.name("IS_PRIMARY_KEY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.IS_UNIQUE_KEY</code>.
     */
    public final TableField<Record, String> IS_UNIQUE_KEY = createField(DSL.name("IS_UNIQUE_KEY"), SQLDataType.VARCHAR(5), this, "");

    /**
     * The column <code>SYS.CONSTRAINTS.CHECK_CONDITION</code>.
     */
    public final TableField<Record, String> CHECK_CONDITION = createField(DSL.name("CHECK_CONDITION"), SQLDataType.CLOB, this, "");

    private Constraints(Name alias, Table<Record> aliased) {
        // Supplies null parameters, since the view takes none.
        this(alias, aliased, null);
    }

    private Constraints(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Every constructor path except the child/key one lands here; the view option and empty
        // comment are fixed, and the schema argument is null because getSchema() decides it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.CONSTRAINTS</code> table reference
     */
    public Constraints(String alias) {
        // Turns a plain string into a name and aliases the static CONSTRAINTS instance rather than
        // any current reference.
        this(DSL.name(alias), CONSTRAINTS);
    }

    /**
     * Create an aliased <code>SYS.CONSTRAINTS</code> table reference
     */
    public Constraints(Name alias) {
        this(alias, CONSTRAINTS);
    }

    /**
     * Create a <code>SYS.CONSTRAINTS</code> table reference
     */
    public Constraints() {
        // Builds the reference instance itself; with aliased null, aliased() is false.
        this(DSL.name("CONSTRAINTS"), null);
    }

    public <O extends Record> Constraints(Table<O> child, ForeignKey<O, Record> key) {
        // A reference to CONSTRAINTS reached from the child table along key.
        super(child, key, CONSTRAINTS);
    }

    @Override
    public Schema getSchema() {
        // Aliased references report no schema and render by alias alone; the base one belongs to
        // Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Constraints as(String alias) {
        // Wraps this reference, not the static instance, so chained aliases stack.
        return new Constraints(DSL.name(alias), this);
    }

    @Override
    public Constraints as(Name alias) {
        return new Constraints(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Constraints rename(String name) {
        // Drops any aliasing: the result is a new unaliased view with the same columns under the
        // given name, still in SYS.
        return new Constraints(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Constraints rename(Name name) {
        return new Constraints(name, null);
    }
}
