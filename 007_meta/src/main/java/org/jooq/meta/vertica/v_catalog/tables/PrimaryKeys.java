/*
 * Maps the V_CATALOG.primary_keys view as a jOOQ table whose typed fields give a constraint's id,
 * name and type, its column name and ordinal position, the table and schema names, an enabled flag
 * and an epoch value. Its columns are not declared non-nullable and each carries a default
 * expression. It declares no references or join-path getters, so it is combined with other tables
 * only by explicit joins. PRIMARY_KEYS is the base table in V_CATALOG, as() aliases the current
 * instance, and rename() returns a new base table.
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
 * Primary key information
 */
public class PrimaryKeys extends TableImpl<Record> {

	/**
	 * Stream version for this Serializable table type.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>V_CATALOG.primary_keys</code>
	 */
	public static final PrimaryKeys PRIMARY_KEYS = new PrimaryKeys();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// Rows are generic Record values read through the fields below.
		return Record.class;
	}

	/**
	 * The column <code>V_CATALOG.primary_keys.constraint_id</code>.
	 */
	public final TableField<Record, Long> CONSTRAINT_ID = createField(DSL.name("constraint_id"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.constraint_name</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_NAME = createField(DSL.name("constraint_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.column_name</code>.
	 */
	public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("column_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.ordinal_position</code>.
	 */
	public final TableField<Record, Long> ORDINAL_POSITION = createField(DSL.name("ordinal_position"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.table_name</code>.
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.constraint_type</code>.
	 */
	public final TableField<Record, String> CONSTRAINT_TYPE = createField(DSL.name("constraint_type"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.is_enabled</code>.
	 */
	public final TableField<Record, Boolean> IS_ENABLED = createField(DSL.name("is_enabled"),
			SQLDataType.BOOLEAN.defaultValue(DSL.field("", SQLDataType.BOOLEAN)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.table_schema</code>.
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("table_schema"),
			SQLDataType.VARCHAR(8192).defaultValue(DSL.field("", SQLDataType.VARCHAR)), this, "");

	/**
	 * The column <code>V_CATALOG.primary_keys.epoch</code>.
	 */
	public final TableField<Record, Long> EPOCH = createField(DSL.name("epoch"),
			SQLDataType.BIGINT.defaultValue(DSL.field("", SQLDataType.BIGINT)), this, "");

	private PrimaryKeys(Name alias, Table<Record> aliased) {
		// Passes null parameters because the view takes no arguments.
		this(alias, aliased, null);
	}

	private PrimaryKeys(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// The schema stays null here; getSchema() returns V_CATALOG only for unaliased instances.
		super(alias, null, aliased, parameters, DSL.comment("Primary key information"),
				TableOptions.table());
	}

	/**
	 * Create an aliased <code>V_CATALOG.primary_keys</code> table reference
	 */
	public PrimaryKeys(String alias) {
		// The alias wraps the shared PRIMARY_KEYS instance and keeps its fields.
		this(DSL.name(alias), PRIMARY_KEYS);
	}

	/**
	 * Create an aliased <code>V_CATALOG.primary_keys</code> table reference
	 */
	public PrimaryKeys(Name alias) {
		this(alias, PRIMARY_KEYS);
	}

	/**
	 * Create a <code>V_CATALOG.primary_keys</code> table reference
	 */
	public PrimaryKeys() {
		// Builds the base table named primary_keys, the form held by the static PRIMARY_KEYS.
		this(DSL.name("primary_keys"), null);
	}

	public <O extends Record> PrimaryKeys(Table<O> child, ForeignKey<O, Record> key) {
		// Makes this table the target of an implicit join from child over key.
		super(child, key, PRIMARY_KEYS);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Schema getSchema() {
		// Aliases return null so they render without a V_CATALOG qualifier.
		return aliased() ? null : VCatalog.V_CATALOG;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PrimaryKeys as(String alias) {
		// Wraps the current instance, so aliasing an existing alias nests it.
		return new PrimaryKeys(DSL.name(alias), this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public PrimaryKeys as(Name alias) {
		return new PrimaryKeys(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public PrimaryKeys rename(String name) {
		// With no aliased table, the result is a new table under the given name that still reports
		// V_CATALOG.
		return new PrimaryKeys(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public PrimaryKeys rename(Name name) {
		return new PrimaryKeys(name, null);
	}
}
