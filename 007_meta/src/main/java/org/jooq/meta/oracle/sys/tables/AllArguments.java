/*
 * Maps the ALL_ARGUMENTS dictionary view as a jOOQ table with generic Record rows and typed
 * columns: VARCHAR columns keep their dictionary lengths and NUMBER columns map to BigDecimal. The
 * static reference instance is the base table. The as methods and the alias constructors wrap an
 * existing table under a new name, rename builds a separate unaliased table, and the child/key
 * constructor builds a path from another table. Schema qualification depends on whether an
 * instance is aliased, and the table options flag it as a view.
 */
package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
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
 * Maps ALL_ARGUMENTS: the arguments of the procedures and functions accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllArguments extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_ARGUMENTS</code>
     */
    public static final AllArguments ALL_ARGUMENTS = new AllArguments();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record objects, read by field rather than through a dedicated record
        // class.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_ARGUMENTS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.OBJECT_NAME</code>.
     */
    public final TableField<Record, String> OBJECT_NAME = createField(DSL.name("OBJECT_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.PACKAGE_NAME</code>.
     */
    public final TableField<Record, String> PACKAGE_NAME = createField(DSL.name("PACKAGE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.OBJECT_ID</code>.
     */
    public final TableField<Record, BigDecimal> OBJECT_ID = createField(DSL.name("OBJECT_ID"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.OVERLOAD</code>.
     */
    public final TableField<Record, String> OVERLOAD = createField(DSL.name("OVERLOAD"), SQLDataType.VARCHAR(40), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.ARGUMENT_NAME</code>.
     */
    public final TableField<Record, String> ARGUMENT_NAME = createField(DSL.name("ARGUMENT_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.POSITION</code>.
     */
    public final TableField<Record, BigDecimal> POSITION = createField(DSL.name("POSITION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.DATA_LEVEL</code>.
     */
    public final TableField<Record, BigDecimal> DATA_LEVEL = createField(DSL.name("DATA_LEVEL"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.DATA_TYPE</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.VARCHAR(30), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.DEFAULTED</code>.
     */
    public final TableField<Record, String> DEFAULTED = createField(DSL.name("DEFAULTED"), SQLDataType.VARCHAR(1), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.DATA_PRECISION</code>.
     */
    public final TableField<Record, BigDecimal> DATA_PRECISION = createField(DSL.name("DATA_PRECISION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.DATA_SCALE</code>.
     */
    public final TableField<Record, BigDecimal> DATA_SCALE = createField(DSL.name("DATA_SCALE"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.CHAR_LENGTH</code>.
     */
    public final TableField<Record, BigDecimal> CHAR_LENGTH = createField(DSL.name("CHAR_LENGTH"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.IN_OUT</code>.
     */
    public final TableField<Record, String> IN_OUT = createField(DSL.name("IN_OUT"), SQLDataType.VARCHAR(9), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.TYPE_OWNER</code>.
     */
    public final TableField<Record, String> TYPE_OWNER = createField(DSL.name("TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.TYPE_NAME</code>.
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_ARGUMENTS.TYPE_SUBNAME</code>.
     */
    public final TableField<Record, String> TYPE_SUBNAME = createField(DSL.name("TYPE_SUBNAME"), SQLDataType.VARCHAR(128), this, "");

    private AllArguments(Name alias, Table<Record> aliased) {
        // The parameter array is null, so the reference is a plain table rather than a call with
        // arguments.
        this(alias, aliased, null);
    }

    private AllArguments(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because the getSchema override supplies the schema instead.
        // The comment and TableOptions.view() mark the object as a view with its dictionary
        // description.
        super(alias, null, aliased, parameters, DSL.comment("Arguments in object accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_ARGUMENTS</code> table reference
     */
    public AllArguments(String alias) {
        // Example: new AllArguments("a") aliases the reference instance as a, so its columns are
        // qualified by a instead of SYS.ALL_ARGUMENTS.
        this(DSL.name(alias), ALL_ARGUMENTS);
    }

    /**
     * Create an aliased <code>SYS.ALL_ARGUMENTS</code> table reference
     */
    public AllArguments(Name alias) {
        this(alias, ALL_ARGUMENTS);
    }

    /**
     * Create a <code>SYS.ALL_ARGUMENTS</code> table reference
     */
    public AllArguments() {
        // This passes null as the aliased table rather than ALL_ARGUMENTS, because this
        // constructor is what builds ALL_ARGUMENTS, and that static field is still unset while it
        // runs.
        this(DSL.name("ALL_ARGUMENTS"), null);
    }

    public <O extends Record> AllArguments(Table<O> child, ForeignKey<O, Record> key) {
        // Hands jOOQ the child table and the key, with ALL_ARGUMENTS as the table the path leads
        // to.
        super(child, key, ALL_ARGUMENTS);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances report no schema, so they render by their alias alone. The reference
        // instance and renamed tables are not aliased, so they report SYS, giving
        // SYS.ALL_ARGUMENTS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllArguments as(String alias) {
        // The new alias wraps this instance, which may itself be an alias:
        // ALL_ARGUMENTS.as("a").as("b") yields b aliasing a.
        return new AllArguments(DSL.name(alias), this);
    }

    @Override
    public AllArguments as(Name alias) {
        return new AllArguments(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllArguments rename(String name) {
        // No aliased table is passed, so the result is an unaliased table with the new name and
        // the same columns. For example, rename("ARGS") reports schema SYS and name ARGS.
        return new AllArguments(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllArguments rename(Name name) {
        return new AllArguments(name, null);
    }
}
