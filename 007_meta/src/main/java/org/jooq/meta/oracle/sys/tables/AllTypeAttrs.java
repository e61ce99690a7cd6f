/*
 * Maps the Oracle view of object-type attributes as a jOOQ table of generic records. Its column
 * constants are instance fields, so every instance, aliased or not, gets its own copies bound to
 * itself. The static reference instance is the unaliased view in schema SYS. as() wraps an
 * existing instance into an aliased one whose getSchema() returns null, while rename() builds a
 * new unaliased table under another name. Length, precision, scale and attribute number map to
 * NUMERIC and so come back as BigDecimal.
 */
package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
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
 * Maps ALL_TYPE_ATTRS: the attributes of the object types accessible to the current user.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class AllTypeAttrs extends TableImpl<Record> {

    // Fixed serialization version; changing it stops instances serialized before the change from
    // being read back.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_TYPE_ATTRS</code>
     */
    public static final AllTypeAttrs ALL_TYPE_ATTRS = new AllTypeAttrs();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are typed as the generic Record, so their values are read through the column
        // constants, for example record.get(ALL_TYPE_ATTRS.OWNER).
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.TYPE_NAME</code>.
     */
    public final TableField<Record, String> TYPE_NAME = createField(DSL.name("TYPE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.ATTR_NAME</code>.
     */
    public final TableField<Record, String> ATTR_NAME = createField(DSL.name("ATTR_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.ATTR_TYPE_OWNER</code>.
     */
    public final TableField<Record, String> ATTR_TYPE_OWNER = createField(DSL.name("ATTR_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.ATTR_TYPE_NAME</code>.
     */
    public final TableField<Record, String> ATTR_TYPE_NAME = createField(DSL.name("ATTR_TYPE_NAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.LENGTH</code>.
     */
    public final TableField<Record, BigDecimal> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.PRECISION</code>.
     */
    public final TableField<Record, BigDecimal> PRECISION = createField(DSL.name("PRECISION"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.SCALE</code>.
     */
    public final TableField<Record, BigDecimal> SCALE = createField(DSL.name("SCALE"), SQLDataType.NUMERIC, this, "");

    /**
     * The column <code>SYS.ALL_TYPE_ATTRS.ATTR_NO</code>.
     */
    public final TableField<Record, BigDecimal> ATTR_NO = createField(DSL.name("ATTR_NO"), SQLDataType.NUMERIC, this, "");

    // Every public constructor, as() and rename() ends up here; with a null aliased table, alias
    // is the view's own name rather than an alias.
    private AllTypeAttrs(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllTypeAttrs(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Schema is passed as null because getSchema() decides it per instance, and
        // TableOptions.view() marks the table as a view.
        super(alias, null, aliased, parameters, DSL.comment("Description of attributes of types accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_TYPE_ATTRS</code> table reference
     */
    public AllTypeAttrs(String alias) {
        // Aliases the static reference instance, so new AllTypeAttrs("t").getSchema() returns null
        // and its OWNER column belongs to t, not to ALL_TYPE_ATTRS.
        this(DSL.name(alias), ALL_TYPE_ATTRS);
    }

    /**
     * Create an aliased <code>SYS.ALL_TYPE_ATTRS</code> table reference
     */
    public AllTypeAttrs(Name alias) {
        this(alias, ALL_TYPE_ATTRS);
    }

    /**
     * Create a <code>SYS.ALL_TYPE_ATTRS</code> table reference
     */
    public AllTypeAttrs() {
        // Passing no aliased table makes this the unaliased view, which is how the static
        // reference instance is built and why its getSchema() returns SYS.
        this(DSL.name("ALL_TYPE_ATTRS"), null);
    }

    // Builds the table reached from child through key, with the static reference instance as the
    // target of that path.
    public <O extends Record> AllTypeAttrs(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_TYPE_ATTRS);
    }

    @Override
    public Schema getSchema() {
        // Example: ALL_TYPE_ATTRS.getSchema() is Sys.SYS, while ALL_TYPE_ATTRS.as("a").getSchema()
        // is null.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllTypeAttrs as(String alias) {
        // Wraps this instance rather than the reference one, so aliasing a renamed table keeps the
        // renamed table as its base.
        return new AllTypeAttrs(DSL.name(alias), this);
    }

    @Override
    public AllTypeAttrs as(Name alias) {
        return new AllTypeAttrs(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTypeAttrs rename(String name) {
        // The null aliased table makes the result a separate unaliased table named name, with
        // freshly built columns, still reporting SYS through getSchema().
        return new AllTypeAttrs(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllTypeAttrs rename(Name name) {
        return new AllTypeAttrs(name, null);
    }
}
