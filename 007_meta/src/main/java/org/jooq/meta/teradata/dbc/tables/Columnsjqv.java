/*
 * Describes the Teradata view DBC.ColumnsJQV to jOOQ as eleven typed columns, one row per column
 * of a table, view or join index. Queries use the shared reference instance COLUMNSJQV, which
 * reports schema DBC. The alias constructors and as() wrap another instance and report no schema.
 * rename() creates an unaliased copy under a new name, and the path constructor builds the
 * instance reached from another table through a foreign key.
 */
package org.jooq.meta.teradata.dbc.tables;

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
import org.jooq.meta.teradata.dbc.Dbc;

/**
 * Maps the DBC.ColumnsJQV view: one row per column of each table, view or join index.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Columnsjqv extends TableImpl<Record> {

    // Fixed id for Java serialization of table objects.
    private static final long serialVersionUID = 1L;

    /**
     * The reference instance of <code>DBC.ColumnsJQV</code>
     */
    public static final Columnsjqv COLUMNSJQV = new Columnsjqv();

    /**
     * The class holding records for this type
     */
    @Override
    public Class<Record> getRecordType() {
        // Rows are plain Record objects. ColumnType and IdColType come back as two-character
        // Strings, Nullable as a one-character String, and the length, digit and id columns as
        // Integer or Short, so callers compare them with those types.
        return Record.class;
    }

    /**
     * The column <code>DBC.ColumnsJQV.DatabaseName</code>.
     */
    public final TableField<Record, String> DATABASENAME = createField(DSL.name("DatabaseName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.TableName</code>.
     */
    public final TableField<Record, String> TABLENAME = createField(DSL.name("TableName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.ColumnName</code>.
     */
    public final TableField<Record, String> COLUMNNAME = createField(DSL.name("ColumnName"), SQLDataType.VARCHAR(128), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.ColumnType</code>.
     */
    public final TableField<Record, String> COLUMNTYPE = createField(DSL.name("ColumnType"), SQLDataType.CHAR(2), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.ColumnLength</code>.
     */
    public final TableField<Record, Integer> COLUMNLENGTH = createField(DSL.name("ColumnLength"), SQLDataType.INTEGER, this, "");

    /**
     * The column <code>DBC.ColumnsJQV.DecimalTotalDigits</code>.
     */
    public final TableField<Record, Short> DECIMALTOTALDIGITS = createField(DSL.name("DecimalTotalDigits"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>DBC.ColumnsJQV.DecimalFractionalDigits</code>.
     */
    public final TableField<Record, Short> DECIMALFRACTIONALDIGITS = createField(DSL.name("DecimalFractionalDigits"), SQLDataType.SMALLINT, this, "");

    /**
     * The column <code>DBC.ColumnsJQV.Nullable</code>.
     */
    public final TableField<Record, String> NULLABLE = createField(DSL.name("Nullable"), SQLDataType.CHAR(1), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.CommentString</code>.
     */
    public final TableField<Record, String> COMMENTSTRING = createField(DSL.name("CommentString"), SQLDataType.VARCHAR(255), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.IdColType</code>.
     */
    public final TableField<Record, String> IDCOLTYPE = createField(DSL.name("IdColType"), SQLDataType.CHAR(2), this, "");

    /**
     * The column <code>DBC.ColumnsJQV.ColumnId</code>.
     */
    public final TableField<Record, Short> COLUMNID = createField(DSL.name("ColumnId"), SQLDataType.SMALLINT, this, "");

    // Delegates with a null parameter array, since the view takes no parameters; the public alias
    // constructors and as() reach this path.
    private Columnsjqv(Name alias, Table<Record> aliased) {
        this(alias, aliased, null);
    }

    private Columnsjqv(Name alias, Table<Record> aliased, Field<?>[] parameters) {
        // The schema is passed as null and provided by getSchema() instead. TableOptions.view()
        // records that ColumnsJQV is a view rather than a base table.
        super(alias, null, aliased, parameters, DSL.comment("Columns of tables, views and join indexes"), TableOptions.view());
    }

    /**
     * Create an aliased <code>DBC.ColumnsJQV</code> table reference
     */
    public Columnsjqv(String alias) {
        // Wraps the reference instance COLUMNSJQV, so the alias stands for DBC.ColumnsJQV and its
        // eleven columns.
        this(DSL.name(alias), COLUMNSJQV);
    }

    /**
     * Create an aliased <code>DBC.ColumnsJQV</code> table reference
     */
    public Columnsjqv(Name alias) {
        // Same as the String overload, but takes an already built Name, so no DSL.name conversion
        // is needed.
        this(alias, COLUMNSJQV);
    }

    /**
     * Create a <code>DBC.ColumnsJQV</code> table reference
     */
    public Columnsjqv() {
        // Used once to build COLUMNSJQV. With no aliased table, this instance reports DBC as its
        // schema.
        this(DSL.name("ColumnsJQV"), null);
    }

    public <O extends Record> Columnsjqv(Table<O> child, ForeignKey<O, Record> key) {
        // Path constructor: the result is COLUMNSJQV reached from child by following key, for
        // implicit joins.
        super(child, key, COLUMNSJQV);
    }

    @Override
    public Schema getSchema() {
        // An aliased instance returns null, while the reference instance and any renamed copy
        // return Dbc.DBC. For example, new Columnsjqv("c").getSchema() is null.
        return aliased() ? null : Dbc.DBC;
    }

    @Override
    public Columnsjqv as(String alias) {
        // Wraps this instance, so the alias chains onto whatever this table already is, including
        // a renamed one.
        return new Columnsjqv(DSL.name(alias), this);
    }

    @Override
    public Columnsjqv as(Name alias) {
        // Name overload of as(String); it wraps this instance in the same way.
        return new Columnsjqv(alias, this);
    }

    /**
     * Rename this table
     */
    @Override
    public Columnsjqv rename(String name) {
        // Creates an unaliased table under the new name. Its schema stays DBC, and it no longer
        // refers back to ColumnsJQV through an alias.
        return new Columnsjqv(DSL.name(name), null);
    }

    /**
     * Rename this table
     */
    @Override
    public Columnsjqv rename(Name name) {
        // Name overload of rename(String), with the same null aliased table and the same schema
        // result.
        return new Columnsjqv(name, null);
    }
}
