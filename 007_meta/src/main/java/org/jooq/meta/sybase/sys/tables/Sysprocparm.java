/*
 * Describes the SYS.SYSPROCPARM view to jOOQ as ten typed columns. The SMALLINT columns surface as
 * Short and the BIGINT WIDTH as Long. The single-character mode columns and the CLOB default
 * surface as String. The static SYSPROCPARM instance is the unaliased base from which aliases and
 * foreign-key paths are built, while rename() yields an independent base table. Every column is a
 * boxed type, so a NULL in the view comes back as Java null, and unboxing it into a short or long
 * throws NullPointerException.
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
 * Maps SYS.SYSPROCPARM: one row per parameter and result column of each procedure.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysprocparm extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.SYSPROCPARM</code>
     */
    public static final Sysprocparm SYSPROCPARM = new Sysprocparm();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Record values, so a parameter name is read as record.get(PARM_NAME),
        // typed String by the field.
        return Record.class;
    }

    /**
     * The column <code>SYS.SYSPROCPARM.proc_id</code>.
     */
    public final TableField<Record, Integer> PROC_ID = createField(DSL.name("proc_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.parm_id</code>.
     */
    public final TableField<Record, Short> PARM_ID = createField(DSL.name("parm_id"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.parm_type</code>.
     */
    public final TableField<Record, Short> PARM_TYPE = createField(DSL.name("parm_type"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.parm_mode_in</code>.
     */
    public final TableField<Record, String> PARM_MODE_IN = createField(DSL.name("parm_mode_in"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.parm_mode_out</code>.
     */
    public final TableField<Record, String> PARM_MODE_OUT = createField(DSL.name("parm_mode_out"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.domain_id</code>.
     */
    public final TableField<Record, Short> DOMAIN_ID = createField(DSL.name("domain_id"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.width</code>.
     */
    public final TableField<Record, Long> WIDTH = createField(DSL.name("width"), SQLDataType.BIGINT, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.scale</code>.
     */
    public final TableField<Record, Short> SCALE = createField(DSL.name("scale"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.parm_name</code>.
     */
    public final TableField<Record, String> PARM_NAME = createField(DSL.name("parm_name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>SYS.SYSPROCPARM.default</code>.
     */
    public final TableField<Record, String> DEFAULT = createField(DSL.name("default"), SQLDataType.CLOB, this, "");

    // Delegates with null parameters, the form used for a plain table or view rather than for a
    // table-valued function call.
    private Sysprocparm(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysprocparm(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.SYSPROCPARM</code> table reference
     */
    public Sysprocparm(String alias) {
        // Aliases the static reference instance, whereas as() aliases whichever instance it is
        // called on.
        this(DSL.name(alias), SYSPROCPARM);
    }

    /**
     * Create an aliased <code>SYS.SYSPROCPARM</code> table reference
     */
    public Sysprocparm(Name alias) {
        this(alias, SYSPROCPARM);
    }

    /**
     * Create a <code>SYS.SYSPROCPARM</code> table reference
     */
    public Sysprocparm() {
        this(DSL.name("SYSPROCPARM"), null);
    }

    // Constructs a path table for implicit joins from child through key. Its columns belong to the
    // path instance, not to SYSPROCPARM.
    public <O extends Record> Sysprocparm(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSPROCPARM);
    }

    @Override
    public Schema getSchema() {
        return aliased() ? null : Sys.SYS;
    }

    // Wraps this instance, so SYSPROCPARM.rename("P2").as("x") renders P2 under alias x, while new
    // Sysprocparm("x") would alias SYSPROCPARM.
    @Override
    public Sysprocparm as(String alias) {
        return new Sysprocparm(DSL.name(alias), this);
    }

    @Override
    public Sysprocparm as(Name alias) {
        return new Sysprocparm(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysprocparm rename(String name) {
        // Gives a base table with the new name and fresh column constants. The SYSPROCPARM
        // instance it was called on is left unchanged.
        return new Sysprocparm(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysprocparm rename(Name name) {
        return new Sysprocparm(name, null);
    }
}
