/*
 * Maps the syssequences catalog table of the INFORMIX schema as a jOOQ table of plain Record rows,
 * with a TableField constant for each column. A static reference instance is the target of the
 * alias constructors and of join paths. The as, rename and join-path constructors create new
 * instances from a source table. getIdentity narrows the inherited identity to the Integer type of
 * the one identity column.
 */
package org.jooq.meta.informix.sys.tables;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.informix.sys.Informix;

/**
 * Represents the syssequences table
 */
public class Syssequences extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>syssequences</code>
     */
    public static final Syssequences SYSSEQUENCES = new Syssequences();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * SEQID is the only column marked non-null and identity(true), and getIdentity below resolves
     * to it.
     */
    public final TableField<Record, Integer> SEQID = createField(DSL.name("seqid"), SQLDataType.INTEGER.nullable(false).identity(true), this, "");

    public final TableField<Record, Integer> TABID = createField(DSL.name("tabid"), SQLDataType.INTEGER, this, "");

    /**
     * The BIGINT columns START_VAL through RESTART_VAL map to Long, so values beyond the int range
     * come through intact, while CACHE stays Integer.
     */
    public final TableField<Record, Long> START_VAL = createField(DSL.name("start_val"), SQLDataType.BIGINT, this, "");

    public final TableField<Record, Long> INC_VAL = createField(DSL.name("inc_val"), SQLDataType.BIGINT, this, "");

    public final TableField<Record, Long> MIN_VAL = createField(DSL.name("min_val"), SQLDataType.BIGINT, this, "");

    public final TableField<Record, Long> MAX_VAL = createField(DSL.name("max_val"), SQLDataType.BIGINT, this, "");

    /**
     * CYCLE and ORDER are CHAR(1) and come back as one-character Strings, not Booleans.
     */
    public final TableField<Record, String> CYCLE = createField(DSL.name("cycle"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, Long> RESTART_VAL = createField(DSL.name("restart_val"), SQLDataType.BIGINT, this, "");

    public final TableField<Record, Integer> CACHE = createField(DSL.name("cache"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, String> ORDER = createField(DSL.name("order"), SQLDataType.CHAR(1), this, "");

    private Syssequences(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Syssequences(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>syssequences</code> table reference
     */
    public Syssequences(String alias) {
        this(DSL.name(alias), SYSSEQUENCES);
    }

    /**
     * Create an aliased <code>syssequences</code> table reference
     */
    public Syssequences(Name alias) {
        this(alias, SYSSEQUENCES);
    }

    /**
     * Create a <code>syssequences</code> table reference
     */
    public Syssequences() {
        // A null aliased table makes this the base table; the static reference instance is built
        // through this path.
        this(DSL.name("syssequences"), null);
    }

    public <O extends Record> Syssequences(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSSEQUENCES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        return aliased() ? null : Informix.INFORMIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Identity<Record, Integer> getIdentity() {
        // The unchecked cast to Integer matches SEQID, the only identity column; if that column's
        // type changed, this cast would have to change with it.
        return (Identity<Record, Integer>) super.getIdentity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Syssequences as(String alias) {
        // This wraps the current instance rather than SYSSEQUENCES, so aliasing an alias nests one
        // alias inside the other.
        return new Syssequences(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Syssequences as(Name alias) {
        return new Syssequences(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Syssequences rename(String name) {
        // Passing null yields a base table under the new name, not an alias of this one.
        return new Syssequences(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Syssequences rename(Name name) {
        return new Syssequences(name, null);
    }
}
