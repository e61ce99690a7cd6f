/*
 * Describes the SYS.REFERENTIAL_CONSTRAINTS view as a jOOQ table, so that queries can select and
 * filter its foreign-key rows through typed column constants rather than string names. A shared
 * static instance is the default table, and the alias constructors, as and rename each build a new
 * instance. Each instance creates its own TableField columns bound to itself, so columns taken
 * from an alias render with that alias. Rows come back as plain Record values read through those
 * constants, and getSchema fixes the owning schema to SYS.
 */
package org.jooq.meta.hana.sys.tables;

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
 * stores foreign key constraints
 * </pre>
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class ReferentialConstraints extends TableImpl<Record> {

    // TableImpl is serializable, so this fixed id keeps serialized instances readable for as long
    // as the value stays unchanged.
    private static final long serialVersionUID = -72490780;

    // Built by the no-argument constructor with no aliased table. It is the unaliased base that
    // the String and Name alias constructors and the join-path constructor point back to.
    public static final ReferentialConstraints REFERENTIAL_CONSTRAINTS = new ReferentialConstraints();

    // Generic Record is the row type, so values are read with the TableField constants below, for
    // example record.get(CONSTRAINT_NAME).
    @Override
	public Class<Record> getRecordType() {
        return Record.class;
    }

    // Instance fields are set after the superclass constructor on every constructor path, so each
    // instance owns columns bound to itself. nullable(false) marks the NOT NULL columns, while
    // COLUMN_NAME, the REFERENCED_ columns and both rules may be null.
    public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("SCHEMA_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256).nullable(false), this, "");
    public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256).nullable(false), this, "");
    public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, Short> POSITION = createField(DSL.name("POSITION"), org.jooq.impl.SQLDataType.SMALLINT.nullable(false), this, "");
    public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("CONSTRAINT_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256).nullable(false), this, "");
    public final TableField<Record, String> REFERENCED_SCHEMA_NAME = createField(DSL.name("REFERENCED_SCHEMA_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> REFERENCED_TABLE_NAME = createField(DSL.name("REFERENCED_TABLE_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> REFERENCED_COLUMN_NAME = createField(DSL.name("REFERENCED_COLUMN_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> REFERENCED_CONSTRAINT_NAME = createField(DSL.name("REFERENCED_CONSTRAINT_NAME"), org.jooq.impl.SQLDataType.NVARCHAR(256), this, "");
    public final TableField<Record, String> UPDATE_RULE = createField(DSL.name("UPDATE_RULE"), org.jooq.impl.SQLDataType.VARCHAR(16), this, "");
    public final TableField<Record, String> DELETE_RULE = createField(DSL.name("DELETE_RULE"), org.jooq.impl.SQLDataType.VARCHAR(16), this, "");
    public final TableField<Record, String> IS_ENFORCED = createField(DSL.name("IS_ENFORCED"), org.jooq.impl.SQLDataType.VARCHAR(5).nullable(false), this, "");
    public final TableField<Record, String> IS_VALIDATED = createField(DSL.name("IS_VALIDATED"), org.jooq.impl.SQLDataType.VARCHAR(5).nullable(false), this, "");
    public final TableField<Record, String> CHECK_TIME = createField(DSL.name("CHECK_TIME"), org.jooq.impl.SQLDataType.VARCHAR(19).nullable(false), this, "");

    /**
     * Create a <code>SYS.REFERENTIAL_CONSTRAINTS</code> table reference
     */
    public ReferentialConstraints() {
        this(DSL.name("REFERENTIAL_CONSTRAINTS"), null);
    }

    /**
     * Create an aliased <code>SYS.REFERENTIAL_CONSTRAINTS</code> table reference
     */
    public ReferentialConstraints(String alias) {
        this(DSL.name(alias), REFERENTIAL_CONSTRAINTS);
    }

    /**
     * Create an aliased <code>SYS.REFERENTIAL_CONSTRAINTS</code> table reference
     */
    public ReferentialConstraints(Name alias) {
        this(alias, REFERENTIAL_CONSTRAINTS);
    }

    private ReferentialConstraints(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    // Passes null as the schema because the getSchema override supplies SYS. The only caller
    // passes null parameters.
    private ReferentialConstraints(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        super(alias, null, aliased, parameters, DSL.comment(""));
    }

    // Makes this table the target of an implicit join path from child along key, with the shared
    // unaliased instance as the table it stands for.
    public <O extends Record> ReferentialConstraints(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, REFERENTIAL_CONSTRAINTS);
    }

    @Override
    public Schema getSchema() {
        return Sys.SYS;
    }

    @Override
    public ReferentialConstraints as(String alias) {
        // Aliases this instance itself, whereas the public alias constructors always alias the
        // shared static instance.
        return new ReferentialConstraints(DSL.name(alias), this);
    }

    @Override
    public ReferentialConstraints as(Name alias) {
        return new ReferentialConstraints(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public ReferentialConstraints rename(String name) {
        // Passes no aliased table, so the result is a new base table with the given name in SYS
        // rather than an alias of this one.
        return new ReferentialConstraints(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public ReferentialConstraints rename(Name name) {
        return new ReferentialConstraints(name, null);
    }
}
