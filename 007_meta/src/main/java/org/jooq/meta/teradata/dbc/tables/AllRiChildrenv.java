/*
 * Describes the Teradata dictionary view DBC.All_RI_ChildrenV to jOOQ so queries can name its
 * eight columns with Java types. The static reference instance carries the name All_RI_ChildrenV
 * and reports schema DBC. The alias constructors and as() wrap an existing instance, rename()
 * builds a fresh unaliased one, and the path constructor reaches the view from another table
 * through a foreign key. Rows come back as generic Record values read through the TableField
 * constants.
 */
package org.jooq.meta.teradata.dbc.tables;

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
import org.jooq.meta.teradata.dbc.Dbc;

/**
 * Maps the DBC.All_RI_ChildrenV view: one row per column pair of each referential constraint, seen from the child table.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllRiChildrenv extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.All_RI_ChildrenV</code>
     */
    public static final AllRiChildrenv ALL_RI_CHILDRENV = new AllRiChildrenv();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are untyped Record objects, so a value is read by passing one of the fields below;
        // for example, record.get(INDEXID) yields a Short.
        return Record.class;
    }

    /**
     * The column <code>DBC.All_RI_ChildrenV.IndexID</code>.
     */
    public final TableField<Record, Short> INDEXID = createField(DSL.name("IndexID"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.IndexName</code>.
     */
    public final TableField<Record, String> INDEXNAME = createField(DSL.name("IndexName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ChildDB</code>.
     */
    public final TableField<Record, String> CHILDDB = createField(DSL.name("ChildDB"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ChildTable</code>.
     */
    public final TableField<Record, String> CHILDTABLE = createField(DSL.name("ChildTable"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ChildKeyColumn</code>.
     */
    public final TableField<Record, String> CHILDKEYCOLUMN = createField(DSL.name("ChildKeyColumn"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ParentDB</code>.
     */
    public final TableField<Record, String> PARENTDB = createField(DSL.name("ParentDB"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ParentTable</code>.
     */
    public final TableField<Record, String> PARENTTABLE = createField(DSL.name("ParentTable"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.All_RI_ChildrenV.ParentKeyColumn</code>.
     */
    public final TableField<Record, String> PARENTKEYCOLUMN = createField(DSL.name("ParentKeyColumn"), SQLDataType.VARCHAR(128), this, "");

    // Delegates with no parameters, so the view is never parameterized; both public alias
    // constructors and both as() overloads end up here.
    private AllRiChildrenv(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllRiChildrenv(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because getSchema() supplies the schema instead.
        // TableOptions.view() marks the object as a view, and the comment is attached to the
        // table.
        super(alias, null, aliased, parameters, DSL.comment("Referential constraints listed by child table"), TableOptions.view());
    }

    /**
     * Create an aliased <code>DBC.All_RI_ChildrenV</code> table reference
     */
    public AllRiChildrenv(String alias) {
        // Aliases the reference instance, so the fields keep resolving against
        // DBC.All_RI_ChildrenV under the new name.
        this(DSL.name(alias), ALL_RI_CHILDRENV);
    }

    /**
     * Create an aliased <code>DBC.All_RI_ChildrenV</code> table reference
     */
    public AllRiChildrenv(Name alias) {
        this(alias, ALL_RI_CHILDRENV);
    }

    /**
     * Create a <code>DBC.All_RI_ChildrenV</code> table reference
     */
    public AllRiChildrenv() {
        // The aliased table is null here, and that null is what makes getSchema() return DBC for
        // the reference instance.
        this(DSL.name("All_RI_ChildrenV"), null);
    }

    public <O extends Record> AllRiChildrenv(Table<O> child, ForeignKey<O, Record> key) {
        // Builds the instance reached from child by following key, with ALL_RI_CHILDRENV as the
        // table being joined to.
        super(child, key, ALL_RI_CHILDRENV);
    }

    @Override
    public Schema getSchema() {
        // For example, new AllRiChildrenv("c") wraps a table and returns null here. By contrast,
        // new AllRiChildrenv() and rename("x") wrap nothing and return Dbc.DBC.
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public AllRiChildrenv as(String alias) {
        // Wraps this instance rather than the reference one, so aliasing a renamed table keeps the
        // renamed table underneath the alias.
        return new AllRiChildrenv(DSL.name(alias), this);
    }

    @Override
    public AllRiChildrenv as(Name alias) {
        return new AllRiChildrenv(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllRiChildrenv rename(String name) {
        // Passing null as the aliased table makes the result a plain table under the new name in
        // schema DBC, not an alias of this one.
        return new AllRiChildrenv(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllRiChildrenv rename(Name name) {
        return new AllRiChildrenv(name, null);
    }
}
