/*
 * Describes the Vertica v_catalog.table_constraints table to jOOQ, and also declares its keys so
 * that jOOQ can join it to schemata. The primary key, the unique-key list and the single outgoing
 * reference all come from the Keys class. schemata() turns that reference into an implicit join
 * path and builds it only on first use. As with the other catalog tables, as() wraps the current
 * instance, rename() makes an unaliased copy, and getSchema qualifies only unaliased instances
 * with v_catalog.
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
 * Constraint information
 */
public class TableConstraints extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>v_catalog.table_constraints</code>
     */
    public static final TableConstraints TABLE_CONSTRAINTS = new TableConstraints();
    /**
     * Rows are plain Record objects, and values are reached through the TableField members.
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>v_catalog.table_constraints.constraint_id</code>.
     */
    public final TableField<Record, Long> CONSTRAINT_ID = createField(DSL.name("constraint_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.constraint_name</code>.
     */
    public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("constraint_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.constraint_schema_id</code>.
     */
    public final TableField<Record, Long> CONSTRAINT_SCHEMA_ID = createField(DSL.name("constraint_schema_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.constraint_key_count</code>.
     */
    public final TableField<Record, Long> CONSTRAINT_KEY_COUNT = createField(DSL.name("constraint_key_count"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.foreign_key_count</code>.
     */
    public final TableField<Record, Long> FOREIGN_KEY_COUNT = createField(DSL.name("foreign_key_count"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.table_id</code>.
     */
    public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.table_name</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.foreign_table_id</code>.
     */
    public final TableField<Record, Long> FOREIGN_TABLE_ID = createField(DSL.name("foreign_table_id"), SQLDataType.BIGINT.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.constraint_type</code>.
     */
    public final TableField<Record, String> CONSTRAINT_TYPE = createField(DSL.name("constraint_type"), SQLDataType.CHAR(1).nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.is_enabled</code>.
     */
    public final TableField<Record, Boolean> IS_ENABLED = createField(DSL.name("is_enabled"), SQLDataType.BOOLEAN.nullable(false), this, "");

    /**
     * The column <code>v_catalog.table_constraints.predicate</code>.
     */
    public final TableField<Record, String> PREDICATE = createField(DSL.name("predicate"), SQLDataType.VARCHAR(8192).nullable(false), this, "");

    private TableConstraints(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private TableConstraints(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Uses no child path and no parameters, and attaches the description as metadata on an
        // ordinary table.
        super(alias, null, aliased, parameters, DSL.comment("Constraint information"), TableOptions.table());
    }

    /**
     * Create an aliased <code>v_catalog.table_constraints</code> table reference
     */
    public TableConstraints(String alias) {
        // Aliases wrap TABLE_CONSTRAINTS, so an alias shares its columns and also reports the same
        // keys.
        this(DSL.name(alias), TABLE_CONSTRAINTS);
    }

    /**
     * Create an aliased <code>v_catalog.table_constraints</code> table reference
     */
    public TableConstraints(Name alias) {
        this(alias, TABLE_CONSTRAINTS);
    }

    /**
     * Create a <code>v_catalog.table_constraints</code> table reference
     */
    public TableConstraints() {
        // With no aliased table, aliased() is false and getSchema returns v_catalog.
        this(DSL.name("table_constraints"), null);
    }

    /**
     * Used when another table follows a foreign key into this one, with TABLE_CONSTRAINTS as the
     * target definition.
     */
    public <O extends Record> TableConstraints(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, TABLE_CONSTRAINTS);
    }

    @Override
    public Schema getSchema() {
        // Aliases return null so that they are referenced by the alias name alone.
        return aliased() ? null : VCatalog.V_CATALOG;
    }

    @Override
    public UniqueKey<Record> getPrimaryKey() {
        // The primary key is taken from Keys rather than read from the database at runtime.
        return Keys.SYNTHETIC_PK_TABLE_CONSTRAINTS;
    }

    @Override
    public List<UniqueKey<Record>> getUniqueKeys() {
        // The primary key is the only entry in this list, so code that scans the unique keys finds
        // exactly one.
        return Arrays.asList(Keys.SYNTHETIC_PK_TABLE_CONSTRAINTS);
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // This is the one outgoing reference, and schemata() builds its path from the same key, so
        // the two must name the same constraint.
        return Arrays.asList(Keys.SYNTHETIC_FK_TABLE_CONSTRAINTS__SYNTHETIC_PK_SCHEMATA);
    }

    /**
     * Cached join path that is filled on the first call to schemata(). Because it is transient, it
     * is not serialized and is rebuilt on demand after deserialization.
     */
    private transient Schemata _schemata;

    /**
     * Get the implicit join path to the <code>schemata</code> table, created lazily.
     */
    public Schemata schemata() {
        // Each instance, including each alias, caches its own path, so alias t yields a join that
        // starts from t.
        if (_schemata == null)
            _schemata = new Schemata(this, Keys.SYNTHETIC_FK_TABLE_CONSTRAINTS__SYNTHETIC_PK_SCHEMATA);

        return _schemata;
    }

    @Override
    public TableConstraints as(String alias) {
        // Wraps this instance, so an alias made from a renamed table keeps the renamed table
        // underneath.
        return new TableConstraints(DSL.name(alias), this);
    }

    @Override
    public TableConstraints as(Name alias) {
        return new TableConstraints(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public TableConstraints rename(String name) {
        // Passes null as the aliased table, which produces a new base table with that name in
        // v_catalog.
        return new TableConstraints(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public TableConstraints rename(Name name) {
        return new TableConstraints(name, null);
    }
}
