/*
 * Maps the V_CATALOG.constraint_columns view, whose rows join a constraint's id, name,
 * single-character type and enabled flag with a table's id, schema and name, a column name, and a
 * reference table id, schema, name and column. getReferences() lists three synthetic keys: one to
 * TableConstraints and two to Tables. tableConstraints(), referencingTable() and referencedTable()
 * each lazily build and cache the join path over one of these keys. Because two keys target the
 * same Tables view, separate methods and caches keep those two joins apart. Aliasing, renaming and
 * schema reporting work as in the other catalog tables here.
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
 * Table column constraint information
 */
public class ConstraintColumns extends TableImpl<Record> {

	/**
	 * Stream version for the Serializable table; the three transient path caches are excluded from
	 * it.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>V_CATALOG.constraint_columns</code>
	 */
	public static final ConstraintColumns CONSTRAINT_COLUMNS = new ConstraintColumns();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// Results are generic Record values, so values are read through the typed fields below.
		return Record.class;
	}

	/**
	 * The column <code>V_CATALOG.constraint_columns.constraint_id</code>.
	 */
	public final TableField<Record, Long> CONSTRAINT_ID = createField(DSL.name("constraint_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.table_schema</code>.
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.table_id</code>.
	 */
	public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.table_name</code>.
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.column_name</code>.
	 */
	public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.constraint_name</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_NAME = createField(
			DSL.name("constraint_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.constraint_type</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_TYPE = createField(
			DSL.name("constraint_type"), SQLDataType.CHAR(1).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.is_enabled</code>.
	 */
	public final TableField<Record, Boolean> IS_ENABLED = createField(DSL.name("is_enabled"),
			SQLDataType.BOOLEAN.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.reference_table_id</code>.
	 */
	public final TableField<Record, Long> REFERENCE_TABLE_ID = createField(
			DSL.name("reference_table_id"), SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.reference_table_schema</code>.
	 */
	public final TableField<Record, String> REFERENCE_TABLE_SCHEMA = createField(
			DSL.name("reference_table_schema"), SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.constraint_columns.reference_table_name</code>.
	 */
	public final TableField<Record, String> REFERENCE_TABLE_NAME = createField(
			DSL.name("reference_table_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column
	 * <code>V_CATALOG.constraint_columns.reference_column_name</code>.
	 */
	public final TableField<Record, String> REFERENCE_COLUMN_NAME = createField(
			DSL.name("reference_column_name"), SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * Cache for tableConstraints(). It is null until the first call, and transient, so
	 * deserialized instances rebuild it.
	 */
	private transient TableConstraints _tableConstraints;
	/**
	 * Both this field and the next cache a Tables path, one per key. Sharing a single field would
	 * make one of the two getters return the other key's join.
	 */
	private transient Tables _referencingTable;
	private transient Tables _referencedTable;

	private ConstraintColumns(Name alias, Table<Record> aliased) {
		// Passes null parameters because the view takes no arguments.
		this(alias, aliased, null);
	}

	private ConstraintColumns(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// The schema is left null here and supplied by getSchema(), which returns V_CATALOG only
		// when the table is not aliased.
		super(alias, null, aliased, parameters, DSL.comment("Table column constraint information"),
				TableOptions.table());
	}

	/**
	 * Create an aliased <code>V_CATALOG.constraint_columns</code> table reference
	 */
	public ConstraintColumns(String alias) {
		// Aliases wrap the shared CONSTRAINT_COLUMNS instance and keep its field set.
		this(DSL.name(alias), CONSTRAINT_COLUMNS);
	}

	/**
	 * Create an aliased <code>V_CATALOG.constraint_columns</code> table reference
	 */
	public ConstraintColumns(Name alias) {
		this(alias, CONSTRAINT_COLUMNS);
	}

	/**
	 * Create a <code>V_CATALOG.constraint_columns</code> table reference
	 */
	public ConstraintColumns() {
		// The base, unaliased table, and the constructor used for the static CONSTRAINT_COLUMNS.
		this(DSL.name("constraint_columns"), null);
	}

	public <O extends Record> ConstraintColumns(Table<O> child, ForeignKey<O, Record> key) {
		// Path constructor: makes this table the far end of an implicit join from child over key.
		super(child, key, CONSTRAINT_COLUMNS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Schema getSchema() {
		// Aliases return null so they are not qualified with V_CATALOG when rendered.
		return aliased() ? null : VCatalog.V_CATALOG;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List<ForeignKey<Record, ?>> getReferences() {
		// Order is the TableConstraints key first, then the referencing and referenced keys to
		// Tables. Each getter below uses the matching key.
		return Arrays.asList(Keys.SYNTHETIC_FK_CONSTRAINT_COLUMNS__SYNTHETIC_PK_TABLE_CONSTRAINTS,
				Keys.REFERENCING_TABLE, Keys.REFERENCED_TABLE);
	}

	/**
	 * Get the implicit join path to the {@link TableConstraints} table.
	 */
	public TableConstraints tableConstraints() {
		// On the first call this builds a TableConstraints path rooted at this instance. Later
		// calls return that same object.
		if (_tableConstraints == null)
			_tableConstraints = new TableConstraints(this,
					Keys.SYNTHETIC_FK_CONSTRAINT_COLUMNS__SYNTHETIC_PK_TABLE_CONSTRAINTS);

		return _tableConstraints;
	}

	/**
	 * Get the implicit join path to the {@link Tables} table, via the
	 * referencing_table key.
	 */
	public Tables referencingTable() {
		// Join path over REFERENCING_TABLE. The cache belongs to each instance, so an alias made
		// by as() builds its own path.
		if (_referencingTable == null)
			_referencingTable = new Tables(this, Keys.REFERENCING_TABLE);

		return _referencingTable;
	}

	/**
	 * Get the implicit join path to the {@link Tables} table, via the
	 * referenced_table key.
	 */
	public Tables referencedTable() {
		// Built the same way as referencingTable() but over REFERENCED_TABLE, which gives a
		// distinct join to Tables.
		if (_referencedTable == null)
			_referencedTable = new Tables(this, Keys.REFERENCED_TABLE);

		return _referencedTable;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConstraintColumns as(String alias) {
		// Wraps the current instance, so aliasing a path or another alias keeps that object
		// underneath.
		return new ConstraintColumns(DSL.name(alias), this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ConstraintColumns as(Name alias) {
		return new ConstraintColumns(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public ConstraintColumns rename(String name) {
		// A null aliased table gives a new base table under the new name that still reports
		// V_CATALOG as its schema.
		return new ConstraintColumns(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public ConstraintColumns rename(Name name) {
		return new ConstraintColumns(name, null);
	}
}
