/*
 * Lets jOOQ query the SYS.SYSUSER view through three typed columns: USER_ID as Integer, OBJECT_ID
 * as Long and USER_NAME as a VARCHAR(128) String. SYSUSER is the shared base instance. The alias
 * constructors and as() return aliased copies that report no schema, while rename() returns a base
 * copy that still reports Sys.SYS.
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
 * Maps SYS.SYSUSER: one row per user and role.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysuser extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSUSER</code>
     */
    public static final Sysuser SYSUSER = new Sysuser();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record values, so the name is read as get(USER_NAME).
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSUSER.user_id</code>.
     */
    public final TableField<Record, Integer> USER_ID = createField(DSL.name("user_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSUSER.object_id</code>.
     */
    public final TableField<Record, Long> OBJECT_ID = createField(DSL.name("object_id"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSUSER.user_name</code>.
     */
    public final TableField<Record, String> USER_NAME = createField(DSL.name("user_name"), SQLDataType.VARCHAR(128), this, "");

    private Sysuser(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysuser(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSUSER</code> table reference
     */
    public Sysuser(String alias) {
        // Wraps the static SYSUSER instance, so the result is built the same way as
        // SYSUSER.as(alias).
        this(DSL.name(alias), SYSUSER);
    }

    /**
     * Create an aliased <code>SYS.SYSUSER</code> table reference
     */
    public Sysuser(Name alias) {
        this(alias, SYSUSER);
    }

    /**
     * Create a <code>SYS.SYSUSER</code> table reference
     */
    public Sysuser() {
        this(DSL.name("SYSUSER"), null);
    }

    // Path constructor reached from child through key, with SYSUSER as the target.
    public <O extends Record> Sysuser(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSUSER);
    }

    // Example: SYSUSER.getSchema() returns Sys.SYS, while new Sysuser("u").getSchema() returns
    // null because aliased() is then true.
    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public Sysuser as(String alias) {
        return new Sysuser(DSL.name(alias), this);
    }

    @Override
    public Sysuser as(Name alias) {
        return new Sysuser(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysuser rename(String name) {
        // A null aliased table makes this a base table under the new name, with a fresh column
        // set.
        return new Sysuser(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysuser rename(Name name) {
        return new Sysuser(name, null);
    }
}
