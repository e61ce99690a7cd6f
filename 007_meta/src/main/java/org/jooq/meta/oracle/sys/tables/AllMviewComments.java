/*
 * Describes the SYS.ALL_MVIEW_COMMENTS dictionary view as a jOOQ table, so queries can use typed
 * references to its owner, materialized view name and comment columns. The shared instance is
 * built during class initialisation. The alias constructors and as() wrap an existing instance,
 * while rename() builds a fresh unaliased one. Each instance creates its own field objects bound
 * to itself.
 */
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
import org.jooq.impl.TableImpl;
import org.jooq.meta.oracle.sys.Sys;

/**
 * Comments on materialized views accessible to the user
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes", "this-escape" })
public class AllMviewComments extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_MVIEW_COMMENTS</code>
     */
    public static final AllMviewComments ALL_MVIEW_COMMENTS = new AllMviewComments();

    private AllMviewComments(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllMviewComments(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Every instance is registered as a view with the same comment. The only caller shown, the
        // two-argument constructor, passes null parameters.
        super(alias, null,aliased, parameters, DSL.comment("Comments on materialized views accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_MVIEW_COMMENTS</code> table reference
     */
    public AllMviewComments(String alias) {
        this(DSL.name(alias), ALL_MVIEW_COMMENTS);
    }

    /**
     * Create an aliased <code>SYS.ALL_MVIEW_COMMENTS</code> table reference
     */
    public AllMviewComments(Name alias) {
        this(alias, ALL_MVIEW_COMMENTS);
    }

    /**
     * Create a <code>SYS.ALL_MVIEW_COMMENTS</code> table reference
     */
    public AllMviewComments() {
        // Passes null rather than ALL_MVIEW_COMMENTS because this constructor is what initialises
        // that static field, which is still null while it runs.
        this(DSL.name("ALL_MVIEW_COMMENTS"), null);
    }

    public <O extends Record> AllMviewComments(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_MVIEW_COMMENTS);
    }

    @Override
    public Schema getSchema() {
        // An alias wraps another instance and reports no schema, while the shared instance and
        // renamed copies report Sys.SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    // Each instance creates this field with itself as the owning table, so
    // ALL_MVIEW_COMMENTS.OWNER and new AllMviewComments("c").OWNER are distinct fields. OWNER and
    // MVIEW_NAME are non-nullable, while COMMENTS may be null.
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the materialized view");

    public final TableField<Record, String> MVIEW_NAME = createField(DSL.name("MVIEW_NAME"), org.jooq.impl.SQLDataType.VARCHAR(128).nullable(false), this, "Name of the materialized view");

    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), org.jooq.impl.SQLDataType.VARCHAR(4000), this, "Comment on the materialized view");

    @Override
    public AllMviewComments as(String alias) {
        // Wraps this instance rather than the shared one, so aliasing a renamed table keeps the
        // new name underneath.
        return new AllMviewComments(DSL.name(alias), this);
    }

    @Override
    public AllMviewComments as(Name alias) {
        return new AllMviewComments(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllMviewComments rename(String name) {
        return new AllMviewComments(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllMviewComments rename(Name name) {
        return new AllMviewComments(name, null);
    }
}
