/*
 * Maps the sysreferences catalog table of the INFORMIX schema as a jOOQ table of plain Record
 * rows, and links it to Sysconstraints through two foreign keys from Keys. getReferences exposes
 * both keys. Two accessors build join paths to Sysconstraints, one for each key, starting from
 * this instance, and cache them in transient fields.
 */
package org.jooq.meta.informix.sys.tables;

import java.util.Arrays;
import java.util.List;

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
import org.jooq.meta.informix.sys.Keys;

/**
 * Represents the sysreferences table
 */
public class Sysreferences extends TableImpl<Record> {

    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>sysreferences</code>
     */
    public static final Sysreferences SYSREFERENCES = new Sysreferences();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        return Record.class;
    }

    /**
     * Each createField call registers the column on this instance, so an alias made with as() gets
     * its own copies qualified by the alias.
     */
    public final TableField<Record, Integer> CONSTRID = createField(DSL.name("constrid"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> PRIMARY = createField(DSL.name("primary"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, Integer> PTABID = createField(DSL.name("ptabid"), SQLDataType.INTEGER, this, "");

    public final TableField<Record, String> UPDRULE = createField(DSL.name("updrule"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, String> DELRULE = createField(DSL.name("delrule"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, String> MATCHTYPE = createField(DSL.name("matchtype"), SQLDataType.CHAR(1), this, "");

    public final TableField<Record, String> PENDANT = createField(DSL.name("pendant"), SQLDataType.CHAR(1), this, "");

    private Sysreferences(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sysreferences(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Schema is passed as null because getSchema supplies it; parameters is always null here.
        super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
    }

    /**
     * Create an aliased <code>sysreferences</code> table reference
     */
    public Sysreferences(String alias) {
        this(DSL.name(alias), SYSREFERENCES);
    }

    /**
     * Create an aliased <code>sysreferences</code> table reference
     */
    public Sysreferences(Name alias) {
        this(alias, SYSREFERENCES);
    }

    /**
     * Create a <code>sysreferences</code> table reference
     */
    public Sysreferences() {
        this(DSL.name("sysreferences"), null);
    }

    public <O extends Record> Sysreferences(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SYSREFERENCES);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Schema getSchema() {
        // Aliased copies return null and render with only their alias; base tables report
        // INFORMIX.
        return aliased() ? null : Informix.INFORMIX;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public List<ForeignKey<Record, ?>> getReferences() {
        // Listing both keys tells jOOQ that this table's rows point to Sysconstraints twice, once
        // for the referencing constraint and once for the referenced one.
        return Arrays.asList(Keys.REFERENCING_CONSTRAINT, Keys.REFERENCED_CONSTRAINT);
    }

    /**
     * Join paths are created on first use. Because the fields are transient they are null after
     * deserialization, so the next accessor call rebuilds them.
     */
    private transient Sysconstraints _referencingConstraint;
    private transient Sysconstraints _referencedConstraint;

    public Sysconstraints referencingConstraint() {
        // Passing this as child starts the path from this exact instance, so an alias applied with
        // as() carries into the join.
        if (_referencingConstraint == null)
            _referencingConstraint = new Sysconstraints(this, Keys.REFERENCING_CONSTRAINT);

        return _referencingConstraint;
    }

    public Sysconstraints referencedConstraint() {
        // Same lazy pattern over the other key; the two caches are separate, so each key yields
        // its own Sysconstraints instance.
        if (_referencedConstraint == null)
            _referencedConstraint = new Sysconstraints(this, Keys.REFERENCED_CONSTRAINT);

        return _referencedConstraint;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysreferences as(String alias) {
        return new Sysreferences(DSL.name(alias), this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysreferences as(Name alias) {
        return new Sysreferences(alias, this);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysreferences rename(String name) {
        // Passing null produces a base table under the new name rather than an alias of this
        // instance.
        return new Sysreferences(DSL.name(name), null);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Sysreferences rename(Name name) {
        return new Sysreferences(name, null);
    }
}
