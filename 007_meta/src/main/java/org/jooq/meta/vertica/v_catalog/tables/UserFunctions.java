/*
 * Describes the Vertica catalog view v_catalog.user_functions to jOOQ with one TableField per
 * column. function_definition is the widest at VARCHAR(65000), the argument types and comment are
 * VARCHAR(8192), is_strict and is_fenced are BOOLEAN, and oid is BIGINT. USER_FUNCTIONS is the
 * base reference that aliases default to. as() aliases the instance it is called on, rename()
 * builds an unaliased copy, and getSchema returns V_CATALOG only for unaliased objects. No keys or
 * references are declared.
 */
package org.jooq.meta.vertica.v_catalog.tables;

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
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Maps v_catalog.user_functions: one row per user-defined function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class UserFunctions extends TableImpl<Record> {

    // Version tag for Java serialization; the columns below are instance fields, created again for
    // every copy so each belongs to its own table object.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.user_functions</code>
     */
    public static final UserFunctions USER_FUNCTIONS = new UserFunctions();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Generic Record rows: values come out through the column constants, e.g.
        // record.get(FUNCTION_NAME).
        return Record.class;
    }

    /**
     * The column <code>v_catalog.user_functions.schema_name</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("schema_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_functions.function_name</code>.
     */
    public final TableField<Record, String> FUNCTION_NAME = createField(DSL.name("function_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_functions.procedure_type</code>.
     */
    public final TableField<Record, String> PROCEDURE_TYPE = createField(DSL.name("procedure_type"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_functions.function_return_type</code>.
     */
    public final TableField<Record, String> FUNCTION_RETURN_TYPE = createField(DSL.name("function_return_type"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_functions.function_argument_type</code>.
     */
    public final TableField<Record, String> FUNCTION_ARGUMENT_TYPE = createField(DSL.name("function_argument_type"), SQLDataType.VARCHAR(8192), this, "");

    /**
     * The column <code>v_catalog.user_functions.function_definition</code>.
     */
    public final TableField<Record, String> FUNCTION_DEFINITION = createField(DSL.name("function_definition"), SQLDataType.VARCHAR(65000), this, "");

    /**
     * The column <code>v_catalog.user_functions.volatility</code>.
     */
    public final TableField<Record, String> VOLATILITY = createField(DSL.name("volatility"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_functions.is_strict</code>.
     */
    public final TableField<Record, Boolean> IS_STRICT = createField(DSL.name("is_strict"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.user_functions.is_fenced</code>.
     */
    public final TableField<Record, Boolean> IS_FENCED = createField(DSL.name("is_fenced"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.user_functions.comment</code>.
     */
    public final TableField<Record, String> COMMENT = createField(DSL.name("comment"), SQLDataType.VARCHAR(8192), this, "");

    /**
     * The column <code>v_catalog.user_functions.oid</code>.
     */
    public final TableField<Record, Long> OID = createField(DSL.name("oid"), SQLDataType.BIGINT, this, "");

    private UserFunctions(Name alias, Table<Record> aliased) {
        // Two-argument form with a null parameter array, used for every alias and rename.
        this(alias, aliased, null);
    }

    private UserFunctions(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is null here because getSchema decides it; the comment and
        // TableOptions.view() mark the object as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment("User-defined function information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.user_functions</code> table reference
     */
    public UserFunctions(String alias) {
        this(DSL.name(alias), USER_FUNCTIONS);
    }

    /**
     * Create an aliased <code>v_catalog.user_functions</code> table reference
     */
    public UserFunctions(Name alias) {
        // Aliases the base instance, so the alias renders as v_catalog.user_functions followed by
        // the alias name.
        this(alias, USER_FUNCTIONS);
    }

    /**
     * Create a <code>v_catalog.user_functions</code> table reference
     */
    public UserFunctions() {
        // Unaliased view named user_functions; a null aliased table is what makes getSchema return
        // V_CATALOG.
        this(DSL.name("user_functions"), null);
    }

    public <O extends Record> UserFunctions(Table<O> child, ForeignKey<O, Record> key) {
        // Implicit-join path form: this view reached from child through key, modelled on
        // USER_FUNCTIONS.
        super(child, key, USER_FUNCTIONS);
    }

    @Override
    public Schema getSchema() {
        // aliased() is true only for objects built with a source table, so as("f") gives columns
        // like f.oid with no schema prefix.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UserFunctions as(String alias) {
        // Wraps this object rather than USER_FUNCTIONS, so aliasing an alias keeps the chain back
        // to the base.
        return new UserFunctions(DSL.name(alias), this);
    }

    @Override
    public UserFunctions as(Name alias) {
        return new UserFunctions(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public UserFunctions rename(String name) {
        // A rename discards alias state: rename("uf") renders as v_catalog.uf.
        return new UserFunctions(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserFunctions rename(Name name) {
        return new UserFunctions(name, null);
    }
}
