/*
 * Describes the informix.sysviews catalog table as a jOOQ table with typed fields for tabid, a
 * SMALLINT sequence number and a CHAR(64) text piece. It overrides no key methods and has no path
 * method, unlike Sysindexes. The static SYSVIEWS instance is the unaliased base for the public
 * alias constructors; as() wraps the current instance, and rename() makes a new unaliased
 * reference.
 */
package org.jooq.meta.informix.sys.tables;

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
import org.jooq.meta.informix.sys.Informix;

/**
 * Maps informix.sysviews: the text of each view, in 64-character pieces.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysviews extends TableImpl<Record> {

    // Fixing the serial version keeps serialized references compatible across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>informix.sysviews</code>
     */
    public static final Sysviews SYSVIEWS = new Sysviews();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Records read through the three column constants below. SEQNO comes back
        // as a boxed Short.
        return Record.class;
    }

    /**
     * The column <code>informix.sysviews.tabid</code>.
     */
    public final TableField<Record, Integer> TABID = createField(DSL.name("tabid"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>informix.sysviews.seqno</code>.
     */
    public final TableField<Record, Short> SEQNO = createField(DSL.name("seqno"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>informix.sysviews.viewtext</code>.
     */
    public final TableField<Record, String> VIEWTEXT = createField(DSL.name("viewtext"), SQLDataType.CHAR(64), this, "");

    private Sysviews(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysviews(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // TableOptions.table() marks a base table, and getSchema supplies the schema, so null is
        // passed here.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>informix.sysviews</code> table reference
     */
    public Sysviews(String alias) {
        // Aliases the static SYSVIEWS instance.
        this(DSL.name(alias), SYSVIEWS);
    }

    /**
     * Create an aliased <code>informix.sysviews</code> table reference
     */
    public Sysviews(Name alias) {
        this(alias, SYSVIEWS);
    }

    /**
     * Create a <code>informix.sysviews</code> table reference
     */
    public Sysviews() {
        this(DSL.name("sysviews"), null);
    }

    public <O extends Record> Sysviews(Table<O> child, ForeignKey<O, Record> key) {
        // This path constructor gives a result reached from child via key that targets SYSVIEWS.
        super(child, key, SYSVIEWS);
    }

    @Override
    public Schema getSchema() {
        // Returns null when aliased and Informix.INFORMIX otherwise.
        return aliased() ? null : Informix.INFORMIX;
    }

    @Override
    public Sysviews as(String alias) {
        // Wraps this instance, so aliases nest.
        return new Sysviews(DSL.name(alias), this);
    }

    @Override
    public Sysviews as(Name alias) {
        return new Sysviews(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysviews rename(String name) {
        // Produces an unaliased copy under the new name, which reports Informix.INFORMIX.
        return new Sysviews(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysviews rename(Name name) {
        return new Sysviews(name, null);
    }
}
