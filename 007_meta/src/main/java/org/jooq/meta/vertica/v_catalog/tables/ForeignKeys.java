/*
 * Maps the V_CATALOG.foreign_keys view as a jOOQ table whose typed fields expose a constraint's
 * id, name and type, a column name and ordinal position, the table and schema names, the
 * referenced table, schema and column, and an epoch value. Unlike Columns and ConstraintColumns,
 * these columns are not declared non-nullable; each carries a default expression instead. The
 * class overrides no getReferences() and has no join-path getters, so queries must join it
 * explicitly. FOREIGN_KEYS is the base table in V_CATALOG, as() wraps the current instance under
 * an alias, and rename() returns a new base table.
 */
package org.jooq.meta.vertica.v_catalog.tables;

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
import org.jooq.meta.vertica.v_catalog.VCatalog;

/**
 * Foreign key information
 */
public class ForeignKeys extends TableImpl<Record> {

	/**
	 * Stream version for this Serializable table type.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>V_CATALOG.foreign_keys</code>
	 */
	public static final ForeignKeys FOREIGN_KEYS = new ForeignKeys();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// Rows are generic Record values, read through the typed fields declared below.
		return Record.class;
	}

	/**
	 * The column <code>V_CATALOG.foreign_keys.constraint_id</code>.
	 */
	public final TableField<Record, Long> CONSTRAINT_ID = createField(DSL.name("constraint_id"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.constraint_name</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("constraint_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.column_name</code>.
	 */
	public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.ordinal_position</code>.
	 */
	public final TableField<Record, Long> ORDINAL_POSITION = createField(DSL.name("ordinal_position"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.table_name</code>.
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.reference_table_name</code>.
	 */
	public final TableField<Record, String> REFERENCE_TABLE_NAME = createField(
			DSL.name("reference_table_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.constraint_type</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_TYPE = createField(DSL.name("constraint_type"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>V_CATALOG.foreign_keys.reference_column_name</code>.
	 */
	public final TableField<Record, String> REFERENCE_COLUMN_NAME = createField(
			DSL.name("reference_column_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.table_schema</code>.
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column
	 * <code>V_CATALOG.foreign_keys.reference_table_schema</code>.
	 */
	public final TableField<Record, String> REFERENCE_TABLE_SCHEMA = createField(
			DSL.name("reference_table_schema"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.foreign_keys.epoch</code>.
	 */
	public final TableField<Record, Long> EPOCH = createField(DSL.name("epoch"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	private ForeignKeys(Name alias, Table<Record> aliased) {
		// Passes null parameters because the view takes no arguments.
		this(alias, aliased, null);
	}

	private ForeignKeys(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// The schema is not passed to the superclass; getSchema() decides it from whether the
		// instance is aliased.
		super(alias, null, aliased, parameters, DSL.comment("Foreign key information"),
				TableOptions.table());
	}

	/**
	 * Create an aliased <code>V_CATALOG.foreign_keys</code> table reference
	 */
	public ForeignKeys(String alias) {
		// The alias wraps the shared FOREIGN_KEYS instance and keeps the same field set.
		this(DSL.name(alias), FOREIGN_KEYS);
	}

	/**
	 * Create an aliased <code>V_CATALOG.foreign_keys</code> table reference
	 */
	public ForeignKeys(Name alias) {
		this(alias, FOREIGN_KEYS);
	}

	/**
	 * Create a <code>V_CATALOG.foreign_keys</code> table reference
	 */
	public ForeignKeys() {
		// The name foreign_keys with no aliased table makes the base table, which the static
		// FOREIGN_KEYS field uses.
		this(DSL.name("foreign_keys"), null);
	}

	public <O extends Record> ForeignKeys(Table<O> child, ForeignKey<O, Record> key) {
		// Makes this table the far end of an implicit join from child over key, with FOREIGN_KEYS
		// as the aliased table.
		super(child, key, FOREIGN_KEYS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Schema getSchema() {
		// Aliased instances report no schema so their alias is rendered unqualified; base and
		// renamed tables report V_CATALOG.
		return aliased() ? null : VCatalog.V_CATALOG;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ForeignKeys as(String alias) {
		// Wraps this instance, not FOREIGN_KEYS, so an alias of an alias nests.
		return new ForeignKeys(DSL.name(alias), this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public ForeignKeys as(Name alias) {
		return new ForeignKeys(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public ForeignKeys rename(String name) {
		// A null aliased table means the result is a plain table under the new name, still in
		// V_CATALOG, not a wrapper of this one.
		return new ForeignKeys(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public ForeignKeys rename(Name name) {
		return new ForeignKeys(name, null);
	}
}
