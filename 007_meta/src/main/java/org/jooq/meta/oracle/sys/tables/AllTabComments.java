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
 * Maps ALL_TAB_COMMENTS: one row per table and view accessible to the current user, with its type and comment.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllTabComments extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_TAB_COMMENTS</code>
     */
    public static final AllTabComments ALL_TAB_COMMENTS = new AllTabComments();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_TAB_COMMENTS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COMMENTS.TABLE_NAME</code>.
     */
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COMMENTS.TABLE_TYPE</code>.
     */
    public final TableField<Record, String> TABLE_TYPE = createField(DSL.name("TABLE_TYPE"), SQLDataType.VARCHAR(11), this, "");

    /**
     * The column <code>SYS.ALL_TAB_COMMENTS.COMMENTS</code>.
     */
    public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.VARCHAR(4000), this, "");

    private AllTabComments(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllTabComments(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment("Comments on tables and views accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_COMMENTS</code> table reference
     */
    public AllTabComments(String alias) {
        this(DSL.name(alias), ALL_TAB_COMMENTS);
    }

    /**
     * Create an aliased <code>SYS.ALL_TAB_COMMENTS</code> table reference
     */
    public AllTabComments(Name alias) {
        this(alias, ALL_TAB_COMMENTS);
    }

    /**
     * Create a <code>SYS.ALL_TAB_COMMENTS</code> table reference
     */
    public AllTabComments() {
        this(DSL.name("ALL_TAB_COMMENTS"), null);
    }

    public <O extends Record> AllTabComments(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_TAB_COMMENTS);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllTabComments as(String alias) {
        return new AllTabComments(DSL.name(alias), this);
    }

    @Override
    public AllTabComments as(Name alias) {
        return new AllTabComments(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabComments rename(String name) {
        return new AllTabComments(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTabComments rename(Name name) {
        return new AllTabComments(name, null);
    }
}
