/*
 * Describes the SYS.SCHEMAS view as a jOOQ table with typed column constants for schema name,
 * owner, privilege flag and creation time. A shared static instance serves as the default table,
 * and the alias constructors, as and rename build new instances, each with its own columns bound
 * to itself. Rows are plain Record values, and getSchema places every instance in SYS.
 */
package org.jooq.meta.hana.sys.tables;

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
 * stores database schemas
 * </pre>
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Schemas extends TableImpl<Record> {

    private static final long serialVersionUID = 1233016676;

    // The unaliased base instance, which the String and Name alias constructors and the join-path
    // constructor use as the table being aliased.
    public static final Schemas SCHEMAS = new Schemas();

    @Override
	public Class<Record> getRecordType() {
        return Record.class;
    }

    // Only HAS_PRIVILEGES is declared NOT NULL. Name, owner and creation time may all be read back
    // as null.
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> SCHEMA_OWNER = createField(DSL.name("SCHEMA_OWNER"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> HAS_PRIVILEGES = createField(DSL.name("HAS_PRIVILEGES"), org.jooq.impl.SQLDataType.VARCHAR(5).nullable(false), this, "");
    public final TableField<Record, Timestamp> CREATE_TIME = createField(DSL.name("CREATE_TIME"), org.jooq.impl.SQLDataType.TIMESTAMP.precision(27), this, "");

    /**
     * Create a <code>SYS.SCHEMAS</code> table reference
     */
    public Schemas() {
        this(DSL.name("SCHEMAS"), null);
    }

    /**
     * Create an aliased <code>SYS.SCHEMAS</code> table reference
     */
    public Schemas(String alias) {
        this(DSL.name(alias), SCHEMAS);
    }

    /**
     * Create an aliased <code>SYS.SCHEMAS</code> table reference
     */
    public Schemas(Name alias) {
        this(alias, SCHEMAS);
    }

    private Schemas(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    // Null schema is passed because getSchema supplies SYS. The empty comment and null parameters
    // are the same on every path.
    private Schemas(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    public <O extends Record> Schemas(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, SCHEMAS);
    }

    @Override
    public Schema getSchema() {
        return Sys.SYS;
    }

    @Override
    public Schemas as(String alias) {
        // Aliasing keeps this instance as the aliased table. rename below passes null instead and
        // yields an unrelated base table.
        return new Schemas(DSL.name(alias), this);
    }

    @Override
    public Schemas as(Name alias) {
        return new Schemas(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemas rename(String name) {
        return new Schemas(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Schemas rename(Name name) {
        return new Schemas(name, null);
    }
}
