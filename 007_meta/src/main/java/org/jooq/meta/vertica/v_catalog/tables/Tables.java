/*
 * Describes the Vertica catalog view v_catalog.tables to jOOQ. The static TABLES instance is the
 * base reference, each instance builds its own TableField per column, and the constructors produce
 * aliases, renamed copies and implicit-join paths. Aliases keep a link to the table they were made
 * from and renames do not. getSchema uses that link to decide whether the table is qualified with
 * V_CATALOG. It also declares a primary key and a foreign key from Keys, and schemata() follows
 * that foreign key to Schemata.
 */
package org.jooq.meta.vertica.v_catalog.tables;

import java.util.Arrays;
import java.util.List;
import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.vertica.v_catalog.Keys;
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Maps v_catalog.tables: one row per table.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Tables extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.tables</code>
     */
    public static final Tables TABLES = new Tables();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record objects, so values are read through column constants such as
        // TABLE_NAME.
        return Record.class;
    }

    /**
     * The column <code>v_catalog.tables.table_schema_id</code>.
     */
    public final TableField<Record, Long> TABLE_SCHEMA_ID = createField(DSL.name("table_schema_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.tables.table_schema</code>.
     */
    public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.tables.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.tables.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.tables.owner_id</code>.
     */
    public final TableField<Record, Long> OWNER_ID = createField(DSL.name("owner_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>v_catalog.tables.owner_name</code>.
     */
    public final TableField<Record, String> OWNER_NAME = createField(DSL.name("owner_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>v_catalog.tables.is_temp_table</code>.
     */
    public final TableField<Record, Boolean> IS_TEMP_TABLE = createField(DSL.name("is_temp_table"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.tables.is_system_table</code>.
     */
    public final TableField<Record, Boolean> IS_SYSTEM_TABLE = createField(DSL.name("is_system_table"), SQLDataType.BOOLEAN, this, "");

    /**
     * The column <code>v_catalog.tables.partition_expression</code>.
     */
    public final TableField<Record, String> PARTITION_EXPRESSION = createField(DSL.name("partition_expression"), SQLDataType.VARCHAR(8192), this, "");

    private Tables(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Tables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema goes in as null and comes from getSchema instead; TableOptions.view() marks
        // this object as a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment("Table information"), TableOptions.view());
    }

    /**
     * Create an aliased <code>v_catalog.tables</code> table reference
     */
    public Tables(String alias) {
        this(DSL.name(alias), TABLES);
    }

    /**
     * Create an aliased <code>v_catalog.tables</code> table reference
     */
    public Tables(Name alias) {
        this(alias, TABLES);
    }

    /**
     * Create a <code>v_catalog.tables</code> table reference
     */
    public Tables() {
        this(DSL.name("tables"), null);
    }

    public <O extends Record> Tables(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: this object is TABLES reached from child through key, so joins built
        // from it need no explicit ON clause.
        super(child, key, TABLES);
    }

    @Override
    public Schema getSchema() {
        // An alias reports no schema, so its columns render as t.table_name while FROM still shows
        // v_catalog.tables t; unaliased and renamed tables qualify with v_catalog.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        return Keys.SYNTHETIC_PK_TABLES;
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // Arrays.asList returns a fixed-size list, here holding the one foreign key that
        // schemata() also uses.
        return Arrays.asList(Keys.SYNTHETIC_FK_TABLES__SYNTHETIC_PK_SCHEMATA);
    }

    /**
     * Get the implicit join path to the <code>Schemata</code> table.
     */
    public Schemata schemata() {
        return new Schemata(this, Keys.SYNTHETIC_FK_TABLES__SYNTHETIC_PK_SCHEMATA);
    }

    @Override
    public Tables as(String alias) {
        // Wraps this instance, not TABLES, so an alias of an alias keeps the whole chain.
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
        // Passing null drops any alias link, so rename("t2") gives an unaliased table that renders
        // as v_catalog.t2.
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
