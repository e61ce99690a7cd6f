/*
 * Maps the V_CATALOG.columns catalog view as a jOOQ table, so metadata queries can read its rows
 * through typed fields: the owning table's id, schema and name, plus the column's name, type
 * details, ordinal position, nullability, default, set-using and identity flags. The shared
 * COLUMNS instance is the unaliased base table in V_CATALOG. as() wraps the current instance under
 * an alias, and rename() builds a new unaliased table. getReferences() exposes one synthetic
 * foreign key to Tables, and tables() lazily builds and caches the implicit join path over that
 * same key.
 */
package org.jooq.meta.vertica.v_catalog.tables;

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
import org.jooq.meta.vertica.v_catalog.Keys;
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Table column information
 */
public class Columns extends TableImpl<Record> {

	/**
	 * Stream version for this Serializable table type; the transient join-path cache below is not
	 * part of the serialized form.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>V_CATALOG.columns</code>
	 */
	public static final Columns COLUMNS = new Columns();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// Rows come back as generic Record values, so callers read them through the typed
		// TableField constants rather than through a generated record class.
		return Record.class;
	}

	/**
	 * The column <code>V_CATALOG.columns.table_id</code>.
	 */
	public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.table_schema</code>.
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.table_name</code>.
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.is_system_table</code>.
	 */
	public final TableField<Record, Boolean> IS_SYSTEM_TABLE = createField(DSL.name("is_system_table"),
			SQLDataType.BOOLEAN.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.column_id</code>.
	 */
	public final TableField<Record, String> COLUMN_ID = createField(DSL.name("column_id"),
			SQLDataType.VARCHAR(41).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.column_name</code>.
	 */
	public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.data_type</code>.
	 */
	public final TableField<Record, String> DATA_TYPE = createField(DSL.name("data_type"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.data_type_id</code>.
	 */
	public final TableField<Record, Long> DATA_TYPE_ID = createField(DSL.name("data_type_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.data_type_length</code>.
	 */
	public final TableField<Record, Long> DATA_TYPE_LENGTH = createField(DSL.name("data_type_length"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.character_maximum_length</code>.
	 */
	public final TableField<Record, Long> CHARACTER_MAXIMUM_LENGTH = createField(
			DSL.name("character_maximum_length"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.numeric_precision</code>.
	 */
	public final TableField<Record, Long> NUMERIC_PRECISION = createField(DSL.name("numeric_precision"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.numeric_scale</code>.
	 */
	public final TableField<Record, Long> NUMERIC_SCALE = createField(DSL.name("numeric_scale"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.datetime_precision</code>.
	 */
	public final TableField<Record, Long> DATETIME_PRECISION = createField(
			DSL.name("datetime_precision"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.interval_precision</code>.
	 */
	public final TableField<Record, Long> INTERVAL_PRECISION = createField(
			DSL.name("interval_precision"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.ordinal_position</code>.
	 */
	public final TableField<Record, Long> ORDINAL_POSITION = createField(DSL.name("ordinal_position"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.is_nullable</code>.
	 */
	public final TableField<Record, Boolean> IS_NULLABLE = createField(DSL.name("is_nullable"),
			SQLDataType.BOOLEAN.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.column_default</code>.
	 */
	public final TableField<Record, String> COLUMN_DEFAULT = createField(DSL.name("column_default"),
			SQLDataType.VARCHAR(65000).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.column_set_using</code>.
	 */
	public final TableField<Record, String> COLUMN_SET_USING = createField(
			DSL.name("column_set_using"), SQLDataType.VARCHAR(65000).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.columns.is_identity</code>.
	 */
	public final TableField<Record, Boolean> IS_IDENTITY = createField(DSL.name("is_identity"),
			SQLDataType.BOOLEAN.nullable(false), this, "");

	/**
	 * Holds the path returned by tables(). It is null until the first call, and because it is
	 * transient a deserialized instance starts empty and rebuilds the path on demand.
	 */
	private transient Tables _tables;

	private Columns(Name alias, Table<Record> aliased) {
		// Passes null parameters because this view is a plain table, not a table-valued function.
		this(alias, aliased, null);
	}

	private Columns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// No schema is given to the superclass; getSchema() supplies V_CATALOG instead, and only
		// for the unaliased form.
		super(alias, null, aliased, parameters, DSL.comment("Table column information"),
				TableOptions.table());
	}

	/**
	 * Create an aliased <code>V_CATALOG.columns</code> table reference
	 */
	public Columns(String alias) {
		// Aliases wrap the shared COLUMNS instance, so new Columns("c") refers to the same view
		// and fields under the name c.
		this(DSL.name(alias), COLUMNS);
	}

	/**
	 * Create an aliased <code>V_CATALOG.columns</code> table reference
	 */
	public Columns(Name alias) {
		this(alias, COLUMNS);
	}

	/**
	 * Create a <code>V_CATALOG.columns</code> table reference
	 */
	public Columns() {
		// The name columns with no aliased table makes this the base table, and the static COLUMNS
		// field is built through this constructor.
		this(DSL.name("columns"), null);
	}

	public <O extends Record> Columns(Table<O> child, ForeignKey<O, Record> key) {
		// Builds this table as the target end of an implicit join that starts at child and follows
		// key, with COLUMNS as the aliased table.
		super(child, key, COLUMNS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Schema getSchema() {
		// Aliased copies report no schema, so the alias is not qualified with V_CATALOG. The base
		// table and renamed tables both report V_CATALOG.
		return aliased() ? null : VCatalog.V_CATALOG;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ForeignKey<Record, ?>> getReferences() {
		// The only key declared for this view. tables() builds its path from this same key, so the
		// two must change together.
		return Arrays.asList(Keys.SYNTHETIC_FK_COLUMNS__SYNTHETIC_PK_TABLES);
	}

	/**
	 * Get the implicit join path to the {@link Tables} table.
	 */
	public Tables tables() {
		// Built only on the first call. Every later call returns the same object, so repeated uses
		// within one query refer to one join.
		if (_tables == null)
			_tables = new Tables(this, Keys.SYNTHETIC_FK_COLUMNS__SYNTHETIC_PK_TABLES);

		return _tables;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Columns as(String alias) {
		// Aliases this instance rather than COLUMNS, so aliasing an alias or a path wraps that
		// object. The new instance starts with an empty path cache.
		return new Columns(DSL.name(alias), this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Columns as(Name alias) {
		return new Columns(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Columns rename(String name) {
		// A null aliased table gives a fresh base table with the new name that still reports
		// V_CATALOG, unlike as(), which keeps this table underneath.
		return new Columns(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Columns rename(Name name) {
		return new Columns(name, null);
	}
}
