/*
 * Maps the SQL Server routine catalog view as a jOOQ table of generic records whose columns are
 * all NVARCHAR strings, built per instance. The static ROUTINES instance is the unaliased view
 * placed in INFORMATION_SCHEMA. Aliases from as() or the alias constructors report no schema,
 * while rename() gives a fresh unaliased table. Both the specific_* and the routine_* naming
 * columns are mapped, so a row can be matched by either triple.
 */
package org.jooq.meta.sqlserver.information_schema.tables;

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
import org.jooq.meta.sqlserver.information_schema.InformationSchema;

/**
 * Maps INFORMATION_SCHEMA.ROUTINES: one row per stored procedure and function.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Routines extends TableImpl<Record> {

    // Fixed serialization version; changing it breaks deserialization of instances written
    // earlier.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>INFORMATION_SCHEMA.ROUTINES</code>
     */
    public static final Routines ROUTINES = new Routines();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Fetched rows are plain Record values, read through the column constants, for example
        // record.get(ROUTINES.ROUTINE_TYPE).
        return Record.class;
    }

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.SPECIFIC_CATALOG</code>.
     */
    public final TableField<Record, String> SPECIFIC_CATALOG = createField(DSL.name("SPECIFIC_CATALOG"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.SPECIFIC_SCHEMA</code>.
     */
    public final TableField<Record, String> SPECIFIC_SCHEMA = createField(DSL.name("SPECIFIC_SCHEMA"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.SPECIFIC_NAME</code>.
     */
    public final TableField<Record, String> SPECIFIC_NAME = createField(DSL.name("SPECIFIC_NAME"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.ROUTINE_CATALOG</code>.
     */
    public final TableField<Record, String> ROUTINE_CATALOG = createField(DSL.name("ROUTINE_CATALOG"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.ROUTINE_SCHEMA</code>.
     */
    public final TableField<Record, String> ROUTINE_SCHEMA = createField(DSL.name("ROUTINE_SCHEMA"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.ROUTINE_NAME</code>.
     */
    public final TableField<Record, String> ROUTINE_NAME = createField(DSL.name("ROUTINE_NAME"), SQLDataType.NVARCHAR(128), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.ROUTINE_TYPE</code>.
     */
    public final TableField<Record, String> ROUTINE_TYPE = createField(DSL.name("ROUTINE_TYPE"), SQLDataType.NVARCHAR(20), this, "");

    /**
     * The column <code>INFORMATION_SCHEMA.ROUTINES.DATA_TYPE</code>.
     */
    public final TableField<Record, String> DATA_TYPE = createField(DSL.name("DATA_TYPE"), SQLDataType.NVARCHAR(128), this, "");

    // Supplies no table parameters; the alias constructors, as() and rename() all come through
    // here.
    private Routines(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Routines(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Schema stays null here because getSchema() answers it, and TableOptions.view() flags the
        // table as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>INFORMATION_SCHEMA.ROUTINES</code> table reference
     */
    public Routines(String alias) {
        // Aliases the reference instance: new Routines("r").getSchema() is null, and its
        // ROUTINE_NAME column belongs to r rather than to ROUTINES.
        this(DSL.name(alias), ROUTINES);
    }

    /**
     * Create an aliased <code>INFORMATION_SCHEMA.ROUTINES</code> table reference
     */
    public Routines(Name alias) {
        this(alias, ROUTINES);
    }

    /**
     * Create a <code>INFORMATION_SCHEMA.ROUTINES</code> table reference
     */
    public Routines() {
        // No aliased table, so ROUTINES is the table's own name and getSchema() returns
        // INFORMATION_SCHEMA; the static ROUTINES field uses this constructor.
        this(DSL.name("ROUTINES"), null);
    }

    // Builds the table reached from child through key, with ROUTINES as the target of the path.
    public <O extends Record> Routines(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ROUTINES);
    }

    @Override
    public Schema getSchema() {
        // Example: ROUTINES.getSchema() is INFORMATION_SCHEMA, ROUTINES.as("r").getSchema() is
        // null.
        return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
    }

    @Override
    public Routines as(String alias) {
        // Wraps this instance, so an alias of a renamed table stays based on the renamed one.
        return new Routines(DSL.name(alias), this);
    }

    @Override
    public Routines as(Name alias) {
        return new Routines(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Routines rename(String name) {
        // Null aliased table, so the result is a new unaliased table called name with its own
        // columns, still in INFORMATION_SCHEMA by getSchema().
        return new Routines(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Routines rename(Name name) {
        // Name form of rename; it skips the DSL.name call the String overload makes.
        return new Routines(name, null);
    }
}
