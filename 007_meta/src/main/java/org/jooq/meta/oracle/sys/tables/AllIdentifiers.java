package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;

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
import org.jooq.meta.oracle.sys.Sys;

/**
 * All identifiers in stored objects accessible to the user
 */
public class AllIdentifiers extends TableImpl<Record> {

    /**
     * Keep this fixed so that serialized instances stay readable as long as the class keeps its
     * shape.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>SYS.ALL_IDENTIFIERS</code>
     */
    public static final AllIdentifiers ALL_IDENTIFIERS = new AllIdentifiers();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record values, and columns are read through the TableField members.
        return Record.class;
    }

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.OWNER</code>.
     */
    public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.NAME</code>. Name of the identifier
     */
    public final TableField<Record, String> NAME = createField(DSL.name("NAME"), SQLDataType.VARCHAR(128), this, "Name of the identifier");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.SIGNATURE</code>. Signature of the
     * identifier
     */
    public final TableField<Record, String> SIGNATURE = createField(DSL.name("SIGNATURE"), SQLDataType.VARCHAR(32), this, "Signature of the identifier");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.TYPE</code>. Type of the identifier
     */
    public final TableField<Record, String> TYPE = createField(DSL.name("TYPE"), SQLDataType.VARCHAR(18), this, "Type of the identifier");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.OBJECT_NAME</code>. Name of the
     * object where the identifier usage occurred
     */
    public final TableField<Record, String> OBJECT_NAME = createField(DSL.name("OBJECT_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the object where the identifier usage occurred");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.OBJECT_TYPE</code>. Type of the
     * object where the identifier usage occurred
     */
    public final TableField<Record, String> OBJECT_TYPE = createField(DSL.name("OBJECT_TYPE"), SQLDataType.VARCHAR(12), this, "Type of the object where the identifier usage occurred");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.USAGE</code>. Type of the
     * identifier usage
     */
    public final TableField<Record, String> USAGE = createField(DSL.name("USAGE"), SQLDataType.VARCHAR(11), this, "Type of the identifier usage");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.USAGE_ID</code>. Unique key for an
     * identifier usage within the object
     */
    public final TableField<Record, BigDecimal> USAGE_ID = createField(DSL.name("USAGE_ID"), SQLDataType.NUMERIC, this, "Unique key for an identifier usage within the object");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.LINE</code>. Line number of the
     * identifier usage
     */
    public final TableField<Record, BigDecimal> LINE = createField(DSL.name("LINE"), SQLDataType.NUMERIC, this, "Line number of the identifier usage");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.COL</code>. Column number of the
     * identifier usage
     */
    public final TableField<Record, BigDecimal> COL = createField(DSL.name("COL"), SQLDataType.NUMERIC, this, "Column number of the identifier usage");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.USAGE_CONTEXT_ID</code>. Context
     * USAGE_ID of an identifier usage
     */
    public final TableField<Record, BigDecimal> USAGE_CONTEXT_ID = createField(DSL.name("USAGE_CONTEXT_ID"), SQLDataType.NUMERIC, this, "Context USAGE_ID of an identifier usage");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.CHARACTER_SET</code>. Character set
     * of the identifier when supplied
     */
    public final TableField<Record, String> CHARACTER_SET = createField(DSL.name("CHARACTER_SET"), SQLDataType.VARCHAR(10), this, "Character set of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.ATTRIBUTE</code>. Attribute of the
     * identifier when supplied
     */
    public final TableField<Record, String> ATTRIBUTE = createField(DSL.name("ATTRIBUTE"), SQLDataType.VARCHAR(7), this, "Attribute of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.CHAR_USED</code>. When applicable,
     * CHAR if a length was specified in characters, BTYE otherwise
     */
    public final TableField<Record, String> CHAR_USED = createField(DSL.name("CHAR_USED"), SQLDataType.VARCHAR(4), this, "When applicable, CHAR if a length was specified in characters, BTYE otherwise");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.LENGTH</code>. Length constraint of
     * the identifier when supplied
     */
    public final TableField<Record, BigDecimal> LENGTH = createField(DSL.name("LENGTH"), SQLDataType.NUMERIC, this, "Length constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.PRECISION</code>. Precision
     * constraint of the identifier when supplied
     */
    public final TableField<Record, BigDecimal> PRECISION = createField(DSL.name("PRECISION"), SQLDataType.NUMERIC, this, "Precision constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.PRECISION2</code>. Second precision
     * constraint of the identifier when supplied
     */
    public final TableField<Record, BigDecimal> PRECISION2 = createField(DSL.name("PRECISION2"), SQLDataType.NUMERIC, this, "Second precision constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.SCALE</code>. Scale precision
     * constraint of the identifier when supplied
     */
    public final TableField<Record, BigDecimal> SCALE = createField(DSL.name("SCALE"), SQLDataType.NUMERIC, this, "Scale precision constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.LOWER_RANGE</code>. Lower range
     * constraint of the identifier when supplied
     */
    public final TableField<Record, BigDecimal> LOWER_RANGE = createField(DSL.name("LOWER_RANGE"), SQLDataType.NUMERIC, this, "Lower range constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.UPPER_RANGE</code>. Upper range
     * constraint of the identifier when supplied
     */
    public final TableField<Record, BigDecimal> UPPER_RANGE = createField(DSL.name("UPPER_RANGE"), SQLDataType.NUMERIC, this, "Upper range constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.NULL_CONSTRAINT</code>. NULL/NOT
     * NULL constraint of the identifier when supplied
     */
    public final TableField<Record, String> NULL_CONSTRAINT = createField(DSL.name("NULL_CONSTRAINT"), SQLDataType.VARCHAR(8), this, "NULL/NOT_NULL constraint of the identifier when supplied");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.SQL_BUILTIN</code>. Is the
     * identifier a SQL builtin mapped to a STANDARD function?
     */
    public final TableField<Record, String> SQL_BUILTIN = createField(DSL.name("SQL_BUILTIN"), SQLDataType.VARCHAR(3), this, "Is the identifier a SQL builtin mapped to a STANDARD function?");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.IMPLICIT</code>. Is the identifier
     * an implicit identifier that does not appear in the source?
     */
    public final TableField<Record, String> IMPLICIT = createField(DSL.name("IMPLICIT"), SQLDataType.VARCHAR(3), this, "Is the identifier an implicit identifier that does not appear in the source?");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.DECLARED_OWNER</code>. Owner of the
     * object in which this identifier was declared
     */
    public final TableField<Record, String> DECLARED_OWNER = createField(DSL.name("DECLARED_OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the object in which this identifier was declared");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.DECLARED_OBJECT_NAME</code>. Name of
     * the object in which this identifier was declared
     */
    public final TableField<Record, String> DECLARED_OBJECT_NAME = createField(DSL.name("DECLARED_OBJECT_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the object in which this identifier was declared");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.DECLARED_OBJECT_TYPE</code>. Type of
     * the object in which this identifier was declared
     */
    public final TableField<Record, String> DECLARED_OBJECT_TYPE = createField(DSL.name("DECLARED_OBJECT_TYPE"), SQLDataType.VARCHAR(12), this, "Type of the object in which this identifier was declared");

    /**
     * The column <code>SYS.ALL_IDENTIFIERS.ORIGIN_CON_ID</code>. ID of
     * Container where row originates
     */
    public final TableField<Record, BigDecimal> ORIGIN_CON_ID = createField(DSL.name("ORIGIN_CON_ID"), SQLDataType.NUMERIC, this, "ID of Container where row originates");

    /**
     * Overload for aliasing when no parameters are needed. It passes null parameters.
     */
    private AllIdentifiers(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private AllIdentifiers(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // Marks the object as a view through TableOptions.view() and attaches the view comment.
        // The schema argument is null, and getSchema() supplies SYS for unaliased instances. Each
        // instance, alias or rename gets its own column members from the field initializers above.
        super(alias, null, aliased, parameters, DSL.comment("All identifiers in stored objects accessible to the user"), TableOptions.view());
    }

    /**
     * Create an aliased <code>SYS.ALL_IDENTIFIERS</code> table reference
     */
    public AllIdentifiers(String alias) {
        // An alias made from a String always wraps the static ALL_IDENTIFIERS instance, whichever
        // instance the caller holds.
        this(DSL.name(alias), ALL_IDENTIFIERS);
    }

    /**
     * Create an aliased <code>SYS.ALL_IDENTIFIERS</code> table reference
     */
    public AllIdentifiers(Name alias) {
        // Same as the String form, for an already-built Name, which may be qualified.
        this(alias, ALL_IDENTIFIERS);
    }

    /**
     * Create a <code>SYS.ALL_IDENTIFIERS</code> table reference
     */
    public AllIdentifiers() {
        // This is the reference name. aliased is null, so the instance is unaliased and
        // getSchema() reports SYS.
        this(DSL.name("ALL_IDENTIFIERS"), null);
    }

    /**
     * Builds a path that reaches this view from child through key, with the reference instance as
     * target. This class has no navigation method of its own, so paths only run towards it.
     */
    public <O extends Record> AllIdentifiers(Table<O> child, ForeignKey<O, Record> key) {
        super(child, key, ALL_IDENTIFIERS);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance reports no schema, so SQL refers to it by its alias alone. An
        // unaliased instance belongs to SYS.
        return aliased() ? null : Sys.SYS;
    }

    @Override
    public AllIdentifiers as(String alias) {
        // Aliases this instance rather than the reference instance. An alias taken from an alias
        // or a path therefore keeps that source underneath.
        return new AllIdentifiers(DSL.name(alias), this);
    }

    @Override
    public AllIdentifiers as(Name alias) {
        // Same as as(String), for an already-built Name.
        return new AllIdentifiers(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIdentifiers rename(String name) {
        // No aliased table is passed, so the result is a standalone view under the new name, not
        // an alias. getSchema() then reports SYS for it.
        return new AllIdentifiers(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public AllIdentifiers rename(Name name) {
        // Same as rename(String). The result is unaliased and keeps the view comment and view
        // options.
        return new AllIdentifiers(name, null);
    }
}
