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
 * A complete listing of all tables and views
 */
public class AllTables extends TableImpl<Record> {

	/**
	 * Kept fixed so serialized instances of this class stay compatible while its field layout is
	 * unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>V_CATALOG.all_tables</code>
	 */
	public static final AllTables ALL_TABLES = new AllTables();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// No dedicated record class exists, so rows come back as plain Record and are read through
		// the TableField constants below.
		return Record.class;
	}

	/**
	 * The column <code>V_CATALOG.all_tables.schema_name</code>.
	 */
	public final TableField<Record, String> SCHEMA_NAME = createField(DSL.name("schema_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.all_tables.table_id</code>.
	 */
	public final TableField<Record, Long> TABLE_ID = createField(DSL.name("table_id"),
			SQLDataType.BIGINT.nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.all_tables.table_name</code>.
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("table_name"),
			SQLDataType.VARCHAR(128).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.all_tables.table_type</code>.
	 */
	public final TableField<Record, String> TABLE_TYPE = createField(DSL.name("table_type"),
			SQLDataType.VARCHAR(16).nullable(false), this, "");

	/**
	 * The column <code>V_CATALOG.all_tables.remarks</code>.
	 */
	public final TableField<Record, String> REMARKS = createField(DSL.name("remarks"),
			SQLDataType.VARCHAR(8192).nullable(false), this, "");

	private AllTables(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	private AllTables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// No schema is passed to the superclass; getSchema supplies V_CATALOG instead. Null
		// parameters make this a plain table rather than a table-valued function.
		super(alias, null, aliased, parameters, DSL.comment("A complete listing of all tables and views"),
				TableOptions.table());
	}

	/**
	 * Create an aliased <code>V_CATALOG.all_tables</code> table reference
	 */
	public AllTables(String alias) {
		this(DSL.name(alias), ALL_TABLES);
	}

	/**
	 * Create an aliased <code>V_CATALOG.all_tables</code> table reference
	 */
	public AllTables(Name alias) {
		this(alias, ALL_TABLES);
	}

	/**
	 * Create a <code>V_CATALOG.all_tables</code> table reference
	 */
	public AllTables() {
		// The unaliased base reference. It has no aliased table, so getSchema qualifies it with
		// V_CATALOG.
		this(DSL.name("all_tables"), null);
	}

	/**
	 * Implicit join path from child through key. The target is always the shared ALL_TABLES
	 * instance.
	 */
	public <O extends Record> AllTables(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, ALL_TABLES);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Schema getSchema() {
		// An aliased reference renders under its alias only, so only the base reference carries
		// the schema.
		return aliased() ? null : VCatalog.V_CATALOG;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AllTables as(String alias) {
		// Wraps this instance, so aliasing an alias nests one more level rather than replacing the
		// name.
		return new AllTables(DSL.name(alias), this);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public AllTables as(Name alias) {
		return new AllTables(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public AllTables rename(String name) {
		// Passes no aliased table, so the result is a separate table with the new name, not an
		// alias of all_tables.
		return new AllTables(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public AllTables rename(Name name) {
		return new AllTables(name, null);
	}
}
