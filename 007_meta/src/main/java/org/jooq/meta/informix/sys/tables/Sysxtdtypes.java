/*
 * Describes the informix.sysxtdtypes catalog table as a jOOQ table with typed fields for
 * extended_id, the one-character domain and mode codes, owner, name and a SMALLINT type. It
 * declares no keys or path methods of its own. The public alias constructors wrap the static
 * SYSXTDTYPES instance, as() wraps the current instance, and rename() builds a new unaliased
 * reference. Only unaliased references report Informix.INFORMIX as their schema.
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
 * Maps informix.sysxtdtypes: one row per extended data type.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysxtdtypes extends TableImpl<Record> {

    // Fixing the serial version keeps serialized references compatible across recompiles.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>informix.sysxtdtypes</code>
     */
    public static final Sysxtdtypes SYSXTDTYPES = new Sysxtdtypes();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are generic Records. DOMAIN and MODE come back as one-character strings and TYPE as
        // a boxed Short, and any of them can be null.
        return Record.class;
    }

    /**
     * The column <code>informix.sysxtdtypes.extended_id</code>.
     */
    public final TableField<Record, Integer> EXTENDED_ID = createField(DSL.name("extended_id"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>informix.sysxtdtypes.domain</code>.
     */
    public final TableField<Record, String> DOMAIN = createField(DSL.name("domain"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>informix.sysxtdtypes.mode</code>.
     */
    public final TableField<Record, String> MODE = createField(DSL.name("mode"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>informix.sysxtdtypes.owner</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("owner"), SQLDataType.CHAR(32), this, "");

    /**
     * The column <code>informix.sysxtdtypes.name</code>.
     */
    public final TableField<Record, String> NAME = createField(DSL.name("name"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>informix.sysxtdtypes.type</code>.
     */
    public final TableField<Record, Short> TYPE = createField(DSL.name("type"), SQLDataType.SMALLINT, this, "");

    private Sysxtdtypes(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysxtdtypes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // TableOptions.table() marks a base table, and null is passed for the schema because
        // getSchema supplies it.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>informix.sysxtdtypes</code> table reference
     */
    public Sysxtdtypes(String alias) {
        // Aliases the static SYSXTDTYPES instance.
        this(DSL.name(alias), SYSXTDTYPES);
    }

    /**
     * Create an aliased <code>informix.sysxtdtypes</code> table reference
     */
    public Sysxtdtypes(Name alias) {
        this(alias, SYSXTDTYPES);
    }

    /**
     * Create a <code>informix.sysxtdtypes</code> table reference
     */
    public Sysxtdtypes() {
        // Creates an unaliased reference named sysxtdtypes, which is how SYSXTDTYPES is built at
        // class load.
        this(DSL.name("sysxtdtypes"), null);
    }

    public <O extends Record> Sysxtdtypes(Table<O> child, ForeignKey<O, Record> key) {
        // This path constructor gives a result reached from child via key that targets
        // SYSXTDTYPES.
        super(child, key, SYSXTDTYPES);
    }

    @Override
    public Schema getSchema() {
        // Returns null when aliased and Informix.INFORMIX otherwise.
        return aliased() ? null : Informix.INFORMIX;
    }

    @Override
    public Sysxtdtypes as(String alias) {
        // Wraps this instance. For example, SYSXTDTYPES.as("x").as("y") nests y over x over
        // SYSXTDTYPES, and both aliases report no schema.
        return new Sysxtdtypes(DSL.name(alias), this);
    }

    @Override
    public Sysxtdtypes as(Name alias) {
        return new Sysxtdtypes(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysxtdtypes rename(String name) {
        // With a null aliased table, the renamed copy is unaliased and reports Informix.INFORMIX.
        return new Sysxtdtypes(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sysxtdtypes rename(Name name) {
        return new Sysxtdtypes(name, null);
    }
}
