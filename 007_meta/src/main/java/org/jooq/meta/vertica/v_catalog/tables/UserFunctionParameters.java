/*
 * Describes the Vertica catalog view v_catalog.user_function_parameters to jOOQ as a table of
 * plain Record rows with no declared keys or references. It has one TableField per column: text
 * columns are VARCHAR(128) except comment at VARCHAR(8192), ids and lengths are BIGINT, and
 * is_required and can_be_null are BOOLEAN. USER_FUNCTION_PARAMETERS is the unaliased base
 * reference. as() wraps the current instance as an alias, rename() starts a new unaliased table,
 * and getSchema qualifies only unaliased objects with V_CATALOG.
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
 * Maps v_catalog.user_function_parameters: one row per parameter of each user-defined function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class UserFunctionParameters extends TableImpl<Record> {

    // Serialization version for this table object; its column fields are per-instance, so every
    // alias or renamed copy carries fields bound to itself.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.user_function_parameters</code>
     */
    public static final UserFunctionParameters USER_FUNCTION_PARAMETERS = new UserFunctionParameters();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows use the generic Record type, so callers read values with fields like
        // PARAMETER_NAME.
        return Record.class;
    }

    /**
     * The column <code>v_catalog.user_function_parameters.schema_name</code>.
     */
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("schema_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.function_name</code>.
     */
    public final TableField<Record, String> FUNCTION_NAME = createField(DSL.name("function_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.function_type</code>.
     */
    public final TableField<Record, String> FUNCTION_TYPE = createField(DSL.name("function_type"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.function_oid</code>.
     */
    public final TableField<Record, Long> FUNCTION_OID = createField(DSL.name("function_oid"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.parameter_name</code>.
     */
    public final TableField<Record, String> PARAMETER_NAME = createField(DSL.name("parameter_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.data_type</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("data_type"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.data_type_id</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_ID = createField(DSL.name("data_type_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.data_type_length</code>.
     */
    public final TableField<Record, Long> DATA_TYPE_LENGTH = createField(DSL.name("data_type_length"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.is_required</code>.
     */
    public final TableField<Record, Boolean> IS_REQUIRED = createField(DSL.name("is_required"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.can_be_null</code>.
     */
    public final TableField<Record, Boolean> CAN_BE_NULL = createField(DSL.name("can_be_null"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.user_function_parameters.comment</code>.
     */
    public final TableField<Record, String> COMMENT = createField(DSL.name("comment"), SQLDataType.VARCHAR(8192), this, "");

    private UserFunctionParameters(Name alias, Table<Record> aliased) {
        // No parameters: the view takes no arguments, so the parameter array stays null.
        this(alias, aliased, null);
    }

    private UserFunctionParameters(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is left null and supplied by getSchema; the comment text and
        // TableOptions.view() mark the object as a view.
        super(alias, null, aliased, parameters, DSL.comment("User-defined function parameter information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.user_function_parameters</code> table reference
     */
    public UserFunctionParameters(String alias) {
        // The string alias is turned into a Name and aliases the base instance, e.g. new
        // UserFunctionParameters("p") renders as v_catalog.user_function_parameters p.
        this(DSL.name(alias), USER_FUNCTION_PARAMETERS);
    }

    /**
     * Create an aliased <code>v_catalog.user_function_parameters</code> table reference
     */
    public UserFunctionParameters(Name alias) {
        this(alias, USER_FUNCTION_PARAMETERS);
    }

    /**
     * Create a <code>v_catalog.user_function_parameters</code> table reference
     */
    public UserFunctionParameters() {
        // Builds the unaliased view named user_function_parameters; the static base reference is
        // made this way.
        this(DSL.name("user_function_parameters"), null);
    }

    public <O extends Record> UserFunctionParameters(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: represents this view reached from child through key, with the base
        // instance as its model.
        super(child, key, USER_FUNCTION_PARAMETERS);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null so their columns render under the alias alone; everything else,
        // renamed tables included, is qualified with v_catalog.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UserFunctionParameters as(String alias) {
        // Aliases this instance rather than the base one, so an alias keeps whatever it was made
        // from.
        return new UserFunctionParameters(DSL.name(alias), this);
    }

    @Override
    public UserFunctionParameters as(Name alias) {
        return new UserFunctionParameters(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public UserFunctionParameters rename(String name) {
        // A null aliased table means the result is a fresh table with the new name, still in
        // v_catalog.
        return new UserFunctionParameters(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public UserFunctionParameters rename(Name name) {
        return new UserFunctionParameters(name, null);
    }
}
