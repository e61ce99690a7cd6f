/*
 * Describes the SYS.FUNCTIONS catalog view as a jOOQ table, so queries can select its schema,
 * name, object id, type and CLOB definition columns through typed fields. One static reference
 * instance is built when the class loads. The public alias constructors wrap that instance, as()
 * wraps the current instance, and rename() starts a fresh unaliased reference. getSchema ties
 * unaliased references to Sys.SYS and gives aliased ones no schema. Rows come back as generic
 * Record values read through the TableField constants.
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
 * Maps SYS.FUNCTIONS: one row per user-defined function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Functions extends TableImpl<Record> {

    // Fixing the serial version keeps the serialized form of these table references stable when
    // the class is recompiled.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.FUNCTIONS</code>
     */
    public static final Functions FUNCTIONS = new Functions();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are untyped Record objects, and column values are read through the TableField
        // constants below. Each of those constants is created on this instance by createField, so
        // every instance, aliased or not, carries its own set.
        return Record.class;
    }

    /**
     * The column <code>SYS.FUNCTIONS.SCHEMA_NAME</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.FUNCTIONS.FUNCTION_NAME</code>.
     */
    public final TableField<Record, String> FUNCTION_NAME = createField(DSL.name("FUNCTION_NAME"), SQLDataType.NVARCHAR(256), this, "");

    /**
     * The column <code>SYS.FUNCTIONS.FUNCTION_OID</code>.
     */
    public final TableField<Record, Long> FUNCTION_OID = createField(DSL.name("FUNCTION_OID"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.FUNCTIONS.FUNCTION_TYPE</code>.
     */
    public final TableField<Record, String> FUNCTION_TYPE = createField(DSL.name("FUNCTION_TYPE"), SQLDataType.VARCHAR(16), this, "");

    /**
     * The column <code>SYS.FUNCTIONS.DEFINITION</code>.
     */
    public final TableField<Record, String> DEFINITION = createField(DSL.name("DEFINITION"), SQLDataType.CLOB, this, "");

    private Functions(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Functions(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed to the superclass because getSchema below supplies it, and
        // TableOptions.view() marks the object as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.FUNCTIONS</code> table reference
     */
    public Functions(String alias) {
        // This constructor aliases the static FUNCTIONS instance and never some other Functions,
        // so the alias stands for the unaliased view.
        this(DSL.name(alias), FUNCTIONS);
    }

    /**
     * Create an aliased <code>SYS.FUNCTIONS</code> table reference
     */
    public Functions(Name alias) {
        this(alias, FUNCTIONS);
    }

    /**
     * Create a <code>SYS.FUNCTIONS</code> table reference
     */
    public Functions() {
        // With no aliased table, this yields an unaliased reference named FUNCTIONS, and the
        // static FUNCTIONS constant is created this way.
        this(DSL.name("FUNCTIONS"), null);
    }

    public <O extends Record> Functions(Table<O> child, ForeignKey<O, Record> key) {
        // Builds a reference reached from child through key, with the static reference instance as
        // the target table.
        super(child, key, FUNCTIONS);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference returns null and any other returns Sys.SYS. For example, new
        // Functions("f") has no schema, while FUNCTIONS and any renamed copy report Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Functions as(String alias) {
        // Wraps this instance, so aliasing an alias nests it: FUNCTIONS.as("a").as("b") gives b
        // over a over FUNCTIONS.
        return new Functions(DSL.name(alias), this);
    }

    @Override
    public Functions as(Name alias) {
        return new Functions(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Functions rename(String name) {
        // Passing null as the aliased table yields an unaliased reference under the new name,
        // which still reports Sys.SYS as its schema.
        return new Functions(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Functions rename(Name name) {
        return new Functions(name, null);
    }
}
