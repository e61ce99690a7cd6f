package org.jooq.meta.oracle.sys.tables;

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
 * Describes all table identity columns
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllTabIdentityCols extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_TAB_IDENTITY_COLS</code>
     */
    public static final AllTabIdentityCols ALL_TAB_IDENTITY_COLS = new AllTabIdentityCols();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.OWNER</code>. Owner of the
     * table
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the table");

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.TABLE_NAME</code>. Name of the
     * table
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the table");

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.COLUMN_NAME</code>. Name of
     * the identity column
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the identity column");

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.GENERATION_TYPE</code>.
     * Generation type of the identity column
     */
    public final TableField<Record, String> GENERATION_TYPE = createField(DSL.name("GENERATION_TYPE"), SQLDataType.VARCHAR(10), this, "Generation type of the identity column");

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.SEQUENCE_NAME</code>. Name of
     * the sequence associated with the identity column
     */
    public final TableField<Record, String> SEQUENCE_NAME = createField(DSL.name("SEQUENCE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the sequence associated with the identity column");

    /**
     * The column <code>SYS.ALL_TAB_IDENTITY_COLS.IDENTITY_OPTIONS</code>.
     * Options of the identity column
     */
    public final TableField<Record, String> IDENTITY_OPTIONS = createField(DSL.name("IDENTITY_OPTIONS"), SQLDataType.VARCHAR(361), this, "Options of the identity column");

    private AllTabIdentityCols(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllTabIdentityCols(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is passed here because getSchema supplies it. The view option marks this as a
        // view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment("Describes all table identity columns"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_IDENTITY_COLS</code> table reference
     */
    public AllTabIdentityCols(String alias) {
        // Aliases the shared reference instance, not the table this constructor builds.
        this(DSL.name(alias), ALL_TAB_IDENTITY_COLS);
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_IDENTITY_COLS</code> table reference
     */
    public AllTabIdentityCols(Name alias) {
        this(alias, ALL_TAB_IDENTITY_COLS);
    }

    /**
     * Create a <code>SYS.ALL_TAB_IDENTITY_COLS</code> table reference
     */
    public AllTabIdentityCols() {
        // This constructor must not read ALL_TAB_IDENTITY_COLS, because the static instance is
        // built through it and would still be null here.
        this(DSL.name("ALL_TAB_IDENTITY_COLS"), null);
    }

    // Builds a path reached from the child table through the given foreign key.
    public <O extends Record> AllTabIdentityCols(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_TAB_IDENTITY_COLS);
    }

    @Override
    public Schema getSchema() {
        // An aliased reference reports no schema, while the unaliased one belongs to SYS, so code
        // reading the schema can tell the two apart.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllTabIdentityCols as(String alias) {
        // This reference becomes the aliased table, so aliasing an alias wraps it rather than the
        // reference instance.
        return new AllTabIdentityCols(DSL.name(alias), this);
    }

    @Override
    public AllTabIdentityCols as(Name alias) {
        return new AllTabIdentityCols(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabIdentityCols rename(String name) {
        // Passing null for the aliased table yields a fresh, unaliased table under the new name,
        // not an alias of this one, so getSchema returns SYS again.
        return new AllTabIdentityCols(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabIdentityCols rename(Name name) {
        return new AllTabIdentityCols(name, null);
    }
}
