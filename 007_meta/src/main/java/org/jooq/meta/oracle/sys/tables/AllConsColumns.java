package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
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
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.oracle.sys.Keys;
import org.jooq.meta.oracle.sys.Sys;

/**
 * Information about accessible columns in constraint definitions
 */
public class AllConsColumns extends TableImpl<Record> {

    /**
     * Keep this fixed so that serialized instances stay readable as long as the class keeps its
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_CONS_COLUMNS</code>
     */
    public static final AllConsColumns ALL_CONS_COLUMNS = new AllConsColumns();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_CONS_COLUMNS.OWNER</code>. Owner of the constraint definition
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the constraint definition");

    /**
     * The column <code>SYS.ALL_CONS_COLUMNS.CONSTRAINT_NAME</code>. Name
     * associated with the constraint definition
     */
    public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("CONSTRAINT_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name associated with the constraint definition");

    /**
     * The column <code>SYS.ALL_CONS_COLUMNS.TABLE_NAME</code>. Name associated
     * with table with constraint definition
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name associated with table with constraint definition");

    /**
     * The column <code>SYS.ALL_CONS_COLUMNS.COLUMN_NAME</code>. Name associated
     * with column or attribute of object column specified in the constraint
     * definition
     */
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(4000), this, "Name associated with column or attribute of object column specified in the constraint definition");

    /**
     * The column <code>SYS.ALL_CONS_COLUMNS.POSITION</code>. Original position
     * of column or attribute in definition
     */
    public final TableField<Record, BigDecimal> POSITION = createField(DSL.name("POSITION"), SQLDataType.NUMERIC, this, "Original position of column or attribute in definition");

    /**
     * Join path to ALL_CONSTRAINTS, built on first use. It is transient, so a deserialized
     * instance starts with null and rebuilds the path on the next call to allConstraints().
     */
    private transient AllConstraints _allConstraints;

    private AllConsColumns(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllConsColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null here. getSchema() below supplies SYS for unaliased
        // instances. Every alias and rename carries the same view comment and view options.
        super(alias, null, aliased, parameters, DSL.comment("Information about accessible columns in constraint definitions"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_CONS_COLUMNS</code> table reference
     */
    public AllConsColumns(String alias) {
        // An alias made from a plain name always wraps the static reference instance, not some
        // other table.
        this(DSL.name(alias), ALL_CONS_COLUMNS);
    }

    /**
     * Create an aliased <code>SYS.ALL_CONS_COLUMNS</code> table reference
     */
    public AllConsColumns(Name alias) {
        this(alias, ALL_CONS_COLUMNS);
    }

    /**
     * Create a <code>SYS.ALL_CONS_COLUMNS</code> table reference
     */
    public AllConsColumns() {
        this(DSL.name("ALL_CONS_COLUMNS"), null);
    }

    /**
     * Builds a path that reaches this view from child through key. The path's target is the
     * reference instance.
     */
    public <O extends Record> AllConsColumns(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_CONS_COLUMNS);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema, so it is named by its alias alone. An unaliased
        // instance belongs to SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // This is the only outgoing key. allConstraints() navigates the same key, so the two must
        // change together.
        return Arrays.asList(Keys.SYNTHETIC_FK_ALL_CONS_COLUMNS__SYNTHETIC_PK_ALL_CONSTRAINTS);
    }

    public AllConstraints allConstraints() {
        // Built once per instance and then reused. Each alias or path keeps its own cache, because
        // the join starts from this.
        if (_allConstraints == null)
            _allConstraints = new AllConstraints(this, Keys.SYNTHETIC_FK_ALL_CONS_COLUMNS__SYNTHETIC_PK_ALL_CONSTRAINTS);

        return _allConstraints;
    }

    @Override
    public AllConsColumns as(String alias) {
        // Aliases this instance, which may itself be an alias or a path. The String constructor
        // instead aliases the reference instance.
        return new AllConsColumns(DSL.name(alias), this);
    }

    @Override
    public AllConsColumns as(Name alias) {
        return new AllConsColumns(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllConsColumns rename(String name) {
        // No aliased table is passed, so the result is a standalone table under the new name, and
        // getSchema() reports SYS for it.
        return new AllConsColumns(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllConsColumns rename(Name name) {
        return new AllConsColumns(name, null);
    }
}
