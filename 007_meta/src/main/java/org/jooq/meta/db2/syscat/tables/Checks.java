/*
 * Describes the DB2 catalog view SYSCAT.CHECKS as a jOOQ table, so that check-constraint metadata
 * can be queried through typed columns. The shared CHECKS instance is the plain, unaliased
 * reference. Aliasing and renaming create new instances, and every constructor funnels into one
 * private constructor that builds TableImpl with view options. Because the columns are instance
 * fields created during construction, each instance gets its own field objects bound to that
 * instance. The schema always comes from the getSchema override.
 */
package org.jooq.meta.db2.syscat.tables;

import java.sql.Timestamp;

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
import org.jooq.meta.db2.syscat.Syscat;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Checks extends TableImpl<Record> {

    // Keeps the serialized form of instances stable; changing this value makes previously
    // serialized tables unreadable by this class.
    private static final long serialVersionUID = -1930608315;

    /**
     * The reference instance of <code>SYSCAT.CHECKS</code>
     */
    public static final Checks CHECKS = new Checks();

    @Override
    public Class<Record> getRecordType() {
        // Rows come back as generic Records, so columns are read by passing these TableField
        // objects rather than through a generated record type.
        return Record.class;
    }

    /**
     * The column <code>SYSCAT.CHECKS.CONSTNAME</code>.
     */
    public final TableField<Record, String> CONSTNAME = createField(DSL.name("CONSTNAME"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.OWNERTYPE</code>.
     */
    public final TableField<Record, String> OWNERTYPE = createField(DSL.name("OWNERTYPE"), SQLDataType.CHAR(1).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.TABSCHEMA</code>.
     */
    public final TableField<Record, String> TABSCHEMA = createField(DSL.name("TABSCHEMA"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.TABNAME</code>.
     */
    public final TableField<Record, String> TABNAME = createField(DSL.name("TABNAME"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.CREATE_TIME</code>.
     */
    public final TableField<Record, Timestamp> CREATE_TIME = createField(DSL.name("CREATE_TIME"), SQLDataType.TIMESTAMP(6).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.QUALIFIER</code>.
     */
    public final TableField<Record, String> QUALIFIER = createField(DSL.name("QUALIFIER"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.TYPE</code>.
     */
    public final TableField<Record, String> TYPE = createField(DSL.name("TYPE"), SQLDataType.CHAR(1).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.FUNC_PATH</code>.
     */
    public final TableField<Record, String> FUNC_PATH = createField(DSL.name("FUNC_PATH"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.TEXT</code>.
     */
    public final TableField<Record, String> TEXT = createField(DSL.name("TEXT"), SQLDataType.CLOB.nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.PERCENTVALID</code>.
     */
    public final TableField<Record, Short> PERCENTVALID = createField(DSL.name("PERCENTVALID"), SQLDataType.SMALLINT.nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.COLLATIONSCHEMA</code>.
     */
    public final TableField<Record, String> COLLATIONSCHEMA = createField(DSL.name("COLLATIONSCHEMA"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.COLLATIONNAME</code>.
     */
    public final TableField<Record, String> COLLATIONNAME = createField(DSL.name("COLLATIONNAME"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.COLLATIONSCHEMA_ORDERBY</code>.
     */
    public final TableField<Record, String> COLLATIONSCHEMA_ORDERBY = createField(DSL.name("COLLATIONSCHEMA_ORDERBY"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.COLLATIONNAME_ORDERBY</code>.
     */
    public final TableField<Record, String> COLLATIONNAME_ORDERBY = createField(DSL.name("COLLATIONNAME_ORDERBY"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.DEFINER</code>.
     */
    public final TableField<Record, String> DEFINER = createField(DSL.name("DEFINER"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYSCAT.CHECKS.ENVSTRINGUNITS</code>.
     */
    public final TableField<Record, String> ENVSTRINGUNITS = createField(DSL.name("ENVSTRINGUNITS"), SQLDataType.VARCHAR(11).nullable(false), this, "");

    /**
     * Create an aliased <code>SYSCAT.CHECKS</code> table reference
     */
    public Checks(String alias) {
        // The alias string is wrapped as a Name and CHECKS is passed as the aliased table, so the
        // result renders as an alias of the base view.
        this(DSL.name(alias), CHECKS);
    }

    /**
     * Create an aliased <code>SYSCAT.CHECKS</code> table reference
     */
    public Checks(Name alias) {
        this(alias, CHECKS);
    }

    /**
     * Create a <code>SYSCAT.CHECKS</code> table reference
     */
    public Checks() {
        // Passing null as the aliased table makes this a plain reference under the name CHECKS;
        // the static CHECKS field is created this way.
        this(DSL.name("CHECKS"), null);
    }

    // Builds a path table reached from a child table through the given foreign key, with CHECKS as
    // the table being aliased.
    public <O extends Record> Checks(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, CHECKS);
    }

    private Checks(Name alias, Table<Record> aliased) {
        // Table-valued parameters are not used here, so they are always passed as null.
        this(alias, aliased, null);
    }

    private Checks(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema argument is null because the schema is supplied by getSchema. The empty
        // comment and TableOptions.view() mark this as a view with no stored description.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    @Override
    public Schema getSchema() {
        // Every instance reports SYSCAT, including aliases and renamed copies, because the schema
        // is not stored per instance.
        return Syscat.SYSCAT;
    }

    @Override
    public Checks as(String alias) {
        // Wraps this instance rather than CHECKS, so aliasing an already aliased table aliases
        // that alias.
        return new Checks(DSL.name(alias), this);
    }

    @Override
    public Checks as(Name alias) {
        return new Checks(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Checks rename(String name) {
        // Unlike as, no aliased table is passed. The result is a fresh unaliased table under the
        // new name that still belongs to SYSCAT.
        return new Checks(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Checks rename(Name name) {
        // Same as the String overload, but takes an already built Name, so no quoting or wrapping
        // happens here.
        return new Checks(name, null);
    }
}
