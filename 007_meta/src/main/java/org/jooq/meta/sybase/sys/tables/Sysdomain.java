/*
 * Maps the Sybase SYS.SYSDOMAIN view as a jOOQ table of generic records, with an id, a name, a
 * type id and a precision column. Id, type id and precision are SMALLINT and so read as Short. The
 * static SYSDOMAIN instance is the unaliased view in schema SYS, while aliases from as() report no
 * schema and rename() builds a separate unaliased table. Column names are lowercase Names and the
 * table name is uppercase; DSL.name keeps each exactly as written.
 */
package org.jooq.meta.sybase.sys.tables;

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
import org.jooq.meta.sybase.sys.Sys;

/**
 * Maps SYS.SYSDOMAIN: one row per built-in data type.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysdomain extends TableImpl<Record> {

    // Fixed serialization version; changing it makes earlier serialized instances unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSDOMAIN</code>
     */
    public static final Sysdomain SYSDOMAIN = new Sysdomain();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic, so values come through the constants, for example
        // record.get(SYSDOMAIN.DOMAIN_NAME) as a String.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSDOMAIN.domain_id</code>.
     */
    public final TableField<Record, Short> DOMAIN_ID = createField(DSL.name("domain_id"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSDOMAIN.domain_name</code>.
     */
    public final TableField<Record, String> DOMAIN_NAME = createField(DSL.name("domain_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSDOMAIN.type_id</code>.
     */
    public final TableField<Record, Short> TYPE_ID = createField(DSL.name("type_id"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSDOMAIN.precision</code>.
     */
    public final TableField<Record, Short> PRECISION = createField(DSL.name("precision"), SQLDataType.SMALLINT, this, "");

    // Passes no table parameters; every other constructor except the path one, and as() and
    // rename(), lead here.
    private Sysdomain(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysdomain(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Schema is left null for getSchema() to decide, and TableOptions.view() marks the table
        // as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSDOMAIN</code> table reference
     */
    public Sysdomain(String alias) {
        // Aliases the reference instance, so new Sysdomain("d").getSchema() is null and its
        // columns belong to d.
        this(DSL.name(alias), SYSDOMAIN);
    }

    /**
     * Create an aliased <code>SYS.SYSDOMAIN</code> table reference
     */
    public Sysdomain(Name alias) {
        this(alias, SYSDOMAIN);
    }

    /**
     * Create a <code>SYS.SYSDOMAIN</code> table reference
     */
    public Sysdomain() {
        // The null aliased table makes this the unaliased view in SYS; the static SYSDOMAIN field
        // is built with it.
        this(DSL.name("SYSDOMAIN"), null);
    }

    public <O extends Record> Sysdomain(Table<O> child, ForeignKey<O, Record> key) {
        // Builds the table reached from child through key, with SYSDOMAIN as the path target.
        super(child, key, SYSDOMAIN);
    }

    @Override
    public Schema getSchema() {
        // Aliased instances return null; unaliased ones, including renamed tables, return SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysdomain as(String alias) {
        // Wraps this instance, so aliasing an alias nests it rather than restarting from
        // SYSDOMAIN.
        return new Sysdomain(DSL.name(alias), this);
    }

    @Override
    public Sysdomain as(Name alias) {
        return new Sysdomain(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysdomain rename(String name) {
        // Null aliased table: the result is a separate unaliased table named name, still in SYS,
        // with new column constants.
        return new Sysdomain(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysdomain rename(Name name) {
        return new Sysdomain(name, null);
    }
}
