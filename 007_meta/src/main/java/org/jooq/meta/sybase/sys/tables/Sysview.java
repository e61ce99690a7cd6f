/*
 * Describes the SYS.SYSVIEW view to jOOQ with two columns. VIEW_OBJECT_ID is declared BIGINT and
 * read as Long, like the OBJECT_ID columns of Systab and Sysuser. VIEW_DEF is a CLOB read as
 * String. SYSVIEW serves as the unaliased base, and aliases, renamed copies and foreign-key paths
 * are separate instances, each with its own two columns.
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
 * Maps SYS.SYSVIEW: the definition of each view.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysview extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSVIEW</code>
     */
    public static final Sysview SYSVIEW = new Sysview();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Record is generic here, so a definition is fetched as get(VIEW_DEF), and a NULL in the
        // view yields Java null.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSVIEW.view_object_id</code>.
     */
    public final TableField<Record, Long> VIEW_OBJECT_ID = createField(DSL.name("view_object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSVIEW.view_def</code>.
     */
    public final TableField<Record, String> VIEW_DEF = createField(DSL.name("view_def"), SQLDataType.CLOB, this, "");

    private Sysview(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysview(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // No schema is stored, because getSchema decides it from aliased(). TableOptions.view()
        // marks the object as a view.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSVIEW</code> table reference
     */
    public Sysview(String alias) {
        this(DSL.name(alias), SYSVIEW);
    }

    /**
     * Create an aliased <code>SYS.SYSVIEW</code> table reference
     */
    public Sysview(Name alias) {
        this(alias, SYSVIEW);
    }

    /**
     * Create a <code>SYS.SYSVIEW</code> table reference
     */
    public Sysview() {
        this(DSL.name("SYSVIEW"), null);
    }

    // Builds the foreign-key path from child through key, with SYSVIEW as the target table.
    public <O extends Record> Sysview(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSVIEW);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysview as(String alias) {
        // Aliases this instance rather than SYSVIEW, so columns taken from the result are
        // qualified by the alias.
        return new Sysview(DSL.name(alias), this);
    }

    @Override
    public Sysview as(Name alias) {
        return new Sysview(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysview rename(String name) {
        return new Sysview(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysview rename(Name name) {
        return new Sysview(name, null);
    }
}
