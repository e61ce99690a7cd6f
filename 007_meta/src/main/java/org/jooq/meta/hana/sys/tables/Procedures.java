/*
 * Describes the SYS.PROCEDURES catalog view as a jOOQ table with typed fields for schema,
 * procedure name, object id and the CLOB definition text. The static PROCEDURES constant is the
 * unaliased base. The public alias constructors wrap it, as() wraps the current instance, and
 * rename() creates a new unaliased reference. Unaliased references report Sys.SYS as their schema
 * and aliased ones report none.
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
 * Maps SYS.PROCEDURES: one row per stored procedure.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Procedures extends TableImpl<Record> {

    // Fixing the serial version keeps serialized references compatible across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.PROCEDURES</code>
     */
    public static final Procedures PROCEDURES = new Procedures();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record objects, read through the four TableField constants below.
        return Record.class;
    }

    /**
     * The column <code>SYS.PROCEDURES.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.PROCEDURES.PROCEDURE_NAME</code>.
     */
    public final TableField<Record, String> PROCEDURE_NAME = createField(DSL.name("PROCEDURE_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.PROCEDURES.PROCEDURE_OID</code>.
     */
    public final TableField<Record, Long> PROCEDURE_OID = createField(DSL.name("PROCEDURE_OID"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.PROCEDURES.DEFINITION</code>.
     */
    public final TableField<Record, String> DEFINITION = createField(DSL.name("DEFINITION"), SQLDataType.CLOB, this, "");

    private Procedures(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Procedures(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is handed to the superclass because getSchema below decides it, and the view
        // option marks the object as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.PROCEDURES</code> table reference
     */
    public Procedures(String alias) {
        this(DSL.name(alias), PROCEDURES);
    }

    /**
     * Create an aliased <code>SYS.PROCEDURES</code> table reference
     */
    public Procedures(Name alias) {
        // Aliases PROCEDURES itself, so new Procedures(name) and PROCEDURES.as(name) give the same
        // alias over the same base.
        this(alias, PROCEDURES);
    }

    /**
     * Create a <code>SYS.PROCEDURES</code> table reference
     */
    public Procedures() {
        // Creates an unaliased reference named PROCEDURES, which is how the static constant is
        // built at class load.
        this(DSL.name("PROCEDURES"), null);
    }

    public <O extends Record> Procedures(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, PROCEDURES);
    }

    @Override
    public Schema getSchema() {
        // Returns null when aliased and Sys.SYS otherwise.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Procedures as(String alias) {
        // Wraps this instance, so on an alias it nests the new alias over the old one.
        return new Procedures(DSL.name(alias), this);
    }

    @Override
    public Procedures as(Name alias) {
        return new Procedures(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Procedures rename(String name) {
        // With a null aliased table, the result is a fresh unaliased reference under the new name
        // that reports Sys.SYS.
        return new Procedures(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Procedures rename(Name name) {
        return new Procedures(name, null);
    }
}
