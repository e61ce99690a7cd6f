/*
 * Describes the SYS.SEQUENCES view as a jOOQ table, so that sequence metadata such as bounds,
 * increment, cycling and cache size can be queried through typed column constants. A shared static
 * instance is the default table, and the alias constructors, as and rename each build a new
 * instance whose columns are bound to it. Rows come back as plain Record values, and getSchema
 * places every instance in SYS.
 */
package org.jooq.meta.hana.sys.tables;

import java.math.BigInteger;
import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.DSL;
import org.jooq.impl.TableImpl;
import org.jooq.meta.hana.sys.Sys;

/**
 * <pre>
 * stores sequences
 * </pre>
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sequences extends TableImpl<Record> {

    private static final long serialVersionUID = 952669258;

    // The unaliased base that the alias and join-path constructors refer to as the aliased table.
    public static final Sequences SEQUENCES = new Sequences();

    @Override
	public Class<Record> getRecordType() {
        return Record.class;
    }

    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256).nullable(false), this, "");
    public final TableField<Record, String> SEQUENCE_NAME = createField(DSL.name("SEQUENCE_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256).nullable(false), this, "");
    // The sequence's numeric id is declared NOT NULL and read as a Java long.
    public final TableField<Record, Long> SEQUENCE_OID = createField(DSL.name("SEQUENCE_OID"), org.jooq.impl.SQLDataType.BIGINT.nullable(false), this, "");
    // DECIMAL_INTEGER with precision 34 maps to BigInteger because such values can exceed a long.
    // Long.MAX_VALUE, 9223372036854775807, has only 19 digits, while these columns allow up to 34.
    // The same holds for MIN_VALUE, MAX_VALUE and INCREMENT_BY.
    public final TableField<Record, BigInteger> START_NUMBER = createField(DSL.name("START_NUMBER"), org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(34), this, "");
    public final TableField<Record, BigInteger> MIN_VALUE = createField(DSL.name("MIN_VALUE"), org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(34), this, "");
    public final TableField<Record, BigInteger> MAX_VALUE = createField(DSL.name("MAX_VALUE"), org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(34), this, "");
    public final TableField<Record, BigInteger> INCREMENT_BY = createField(DSL.name("INCREMENT_BY"), org.jooq.impl.SQLDataType.DECIMAL_INTEGER.precision(34), this, "");
    public final TableField<Record, String> IS_CYCLED = createField(DSL.name("IS_CYCLED"), org.jooq.impl.SQLDataType.VARCHAR(5), this, "");
    // The NCLOB column is read as a Java String, so the whole text is held in memory.
    public final TableField<Record, String> RESET_BY_QUERY = createField(DSL.name("RESET_BY_QUERY"), org.jooq.impl.SQLDataType.NCLOB, this, "");
    // CACHE_SIZE is NOT NULL, so it can be unboxed to int without a null check.
    public final TableField<Record, Integer> CACHE_SIZE = createField(DSL.name("CACHE_SIZE"), org.jooq.impl.SQLDataType.INTEGER.nullable(false), this, "");
    public final TableField<Record, Timestamp> CREATE_TIME = createField(DSL.name("CREATE_TIME"), org.jooq.impl.SQLDataType.TIMESTAMP.precision(27), this, "");

    /**
     * Create a <code>SYS.SEQUENCES</code> table reference
     */
    public Sequences() {
        this(DSL.name("SEQUENCES"), null);
    }

    /**
     * Create an aliased <code>SYS.SEQUENCES</code> table reference
     */
    public Sequences(String alias) {
        this(DSL.name(alias), SEQUENCES);
    }

    /**
     * Create an aliased <code>SYS.SEQUENCES</code> table reference
     */
    public Sequences(Name alias) {
        this(alias, SEQUENCES);
    }

    private Sequences(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Sequences(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    public <O extends Record> Sequences(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SEQUENCES);
    }

    @Override
    public Schema getSchema() {
        return Sys.SYS;
    }

    @Override
    public Sequences as(String alias) {
        // Aliasing keeps this instance as the aliased table, unlike the public alias constructors,
        // which alias the shared static instance.
        return new Sequences(DSL.name(alias), this);
    }

    @Override
    public Sequences as(Name alias) {
        return new Sequences(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Sequences rename(String name) {
        // No aliased table is passed, so the result is a fresh SYS table with the given name
        // rather than an alias of SEQUENCES.
        return new Sequences(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Sequences rename(Name name) {
        return new Sequences(name, null);
    }
}
