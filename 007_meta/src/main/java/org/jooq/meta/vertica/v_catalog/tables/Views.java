/*
 * Describes the Vertica catalog view v_catalog.views to jOOQ with one TableField per column.
 * view_definition is VARCHAR(65000), the names are VARCHAR(128), the ids are BIGINT and
 * is_system_view is BOOLEAN. VIEWS is the base reference. as() links an alias to the object it is
 * called on and rename() does not, and getSchema uses that link to qualify only unaliased objects
 * with V_CATALOG.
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
 * Maps v_catalog.views: one row per view, with its definition.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Views extends TableImpl<Record> {

    // Serialization version tag; the columns below are created per instance, bound to whichever
    // alias or copy is being built.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.views</code>
     */
    public static final Views VIEWS = new Views();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record, so view definition text is read as record.get(VIEW_DEFINITION).
        return Record.class;
    }

    /**
     * The column <code>v_catalog.views.table_schema_id</code>.
     */
    public final TableField<Record, Long> TABLE_SCHEMA_ID = createField(DSL.name("table_schema_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.views.table_schema</code>.
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.views.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.views.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.views.owner_id</code>.
     */
    public final TableField<Record, Long> OWNER_ID = createField(DSL.name("owner_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.views.owner_name</code>.
     */
    public final TableField<Record, String> OWNER_NAME = createField(DSL.name("owner_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.views.view_definition</code>.
     */
    public final TableField<Record, String> VIEW_DEFINITION = createField(DSL.name("view_definition"), SQLDataType.VARCHAR(65000), this, "");

    /**
     * The column <code>v_catalog.views.is_system_view</code>.
     */
    public final TableField<Record, Boolean> IS_SYSTEM_VIEW = createField(DSL.name("is_system_view"), SQLDataType.BOOLEAN, this, "");

    private Views(Name alias, Table<Record> aliased) {
        // No parameter array: views take no arguments.
        this(alias, aliased, null);
    }

    private Views(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema slot stays null for getSchema to fill; TableOptions.view() marks the object
        // as a view.
        super(alias, null, aliased, parameters, DSL.comment("View information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.views</code> table reference
     */
    public Views(String alias) {
        // Aliases the base VIEWS instance after turning the string into a Name.
        this(DSL.name(alias), VIEWS);
    }

    /**
     * Create an aliased <code>v_catalog.views</code> table reference
     */
    public Views(Name alias) {
        this(alias, VIEWS);
    }

    /**
     * Create a <code>v_catalog.views</code> table reference
     */
    public Views() {
        this(DSL.name("views"), null);
    }

    public <O extends Record> Views(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: VIEWS reached from child through key.
        super(child, key, VIEWS);
    }

    @Override
    public Schema getSchema() {
        // An alias gives columns like v.table_name with no schema; other objects render as
        // v_catalog.views or as the renamed name in v_catalog.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public Views as(String alias) {
        // Wraps this object, so an alias of an alias keeps its source chain.
        return new Views(DSL.name(alias), this);
    }

    @Override
    public Views as(Name alias) {
        return new Views(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Views rename(String name) {
        // A null aliased table clears alias state; rename("v2") renders as v_catalog.v2.
        return new Views(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Views rename(Name name) {
        return new Views(name, null);
    }
}
