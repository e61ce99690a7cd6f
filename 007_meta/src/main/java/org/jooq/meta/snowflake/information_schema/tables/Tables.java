package org.jooq.meta.snowflake.information_schema.tables;

import java.math.BigInteger;
import java.sql.Timestamp;

import org.jooq.Field;
import org.jooq.ForeignKey;
import org.jooq.Name;
import org.jooq.Record;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.UniqueKey;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.snowflake.information_schema.InformationSchema;
import org.jooq.meta.snowflake.information_schema.Keys;

/**
 * Generated mapping of information_schema.tables, declared as a view through TableOptions.view(),
 * with untyped Record rows.
 */
public class Tables extends TableImpl<Record> {

	/**
	 * Fixed at 1 so serialized references stay readable as long as the class shape is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>information_schema.tables</code>
	 */
	public static final Tables TABLES = new Tables();

	@Override
	public Class<Record> getRecordType() {
		return Record.class;
	}

	/**
	 * Database that the table belongs to
	 */
	public final TableField<Record, String> TABLE_CATALOG = createField(DSL.name("TABLE_CATALOG"), SQLDataType.CLOB.nullable(false), this, "Database that the table belongs to");

	/**
	 * Schema that the table belongs to
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("TABLE_SCHEMA"), SQLDataType.CLOB.nullable(false), this, "Schema that the table belongs to");

	/**
	 * Name of the table
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.CLOB.nullable(false), this, "Name of the table");

	/**
	 * Name of the role that owns the table
	 */
	public final TableField<Record, String> TABLE_OWNER = createField(DSL.name("TABLE_OWNER"), SQLDataType.CLOB.nullable(false), this, "Name of the role that owns the table");

	/**
	 * Whether the table is a base table, temporary table, or view
	 */
	public final TableField<Record, String> TABLE_TYPE = createField(DSL.name("TABLE_TYPE"), SQLDataType.CLOB.nullable(false), this, "Whether the table is a base table, temporary table, or view");

	/**
	 * Whether this is a transient table
	 */
	public final TableField<Record, String> IS_TRANSIENT = createField(DSL.name("IS_TRANSIENT"), SQLDataType.CLOB, this, "Whether this is a transient table");

	/**
	 * Clustering key for the table
	 */
	public final TableField<Record, String> CLUSTERING_KEY = createField(DSL.name("CLUSTERING_KEY"), SQLDataType.CLOB, this, "Clustering key for the table");

	/**
	 * Number of rows in the table
	 */
	public final TableField<Record, BigInteger> ROW_COUNT = createField(DSL.name("ROW_COUNT"), SQLDataType.DECIMAL_INTEGER(38), this, "Number of rows in the table");

	/**
	 * Number of bytes accessed by a scan of the table
	 */
	public final TableField<Record, BigInteger> BYTES = createField(DSL.name("BYTES"), SQLDataType.DECIMAL_INTEGER(38), this, "Number of bytes accessed by a scan of the table");

	/**
	 * Number of days that historical data is retained for Time Travel
	 */
	public final TableField<Record, Integer> RETENTION_TIME = createField(DSL.name("RETENTION_TIME"), SQLDataType.INTEGER, this, "Number of days that historical data is retained for Time Travel");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> SELF_REFERENCING_COLUMN_NAME = createField(DSL.name("SELF_REFERENCING_COLUMN_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> REFERENCE_GENERATION = createField(DSL.name("REFERENCE_GENERATION"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> USER_DEFINED_TYPE_CATALOG = createField(DSL.name("USER_DEFINED_TYPE_CATALOG"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> USER_DEFINED_TYPE_SCHEMA = createField(DSL.name("USER_DEFINED_TYPE_SCHEMA"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> USER_DEFINED_TYPE_NAME = createField(DSL.name("USER_DEFINED_TYPE_NAME"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> IS_INSERTABLE_INTO = createField(DSL.name("IS_INSERTABLE_INTO"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> IS_TYPED = createField(DSL.name("IS_TYPED"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> COMMIT_ACTION = createField(DSL.name("COMMIT_ACTION"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Creation time of the function
	 */
	public final TableField<Record, Timestamp> CREATED = createField(DSL.name("CREATED"), SQLDataType.TIMESTAMP(0), this, "Creation time of the function");

	/**
	 * Last altered time of the function
	 */
	public final TableField<Record, Timestamp> LAST_ALTERED = createField(DSL.name("LAST_ALTERED"), SQLDataType.TIMESTAMP(0), this, "Last altered time of the function");

	/**
	 * Whether automatic clustering is on for the table
	 */
	public final TableField<Record, String> AUTO_CLUSTERING_ON = createField(DSL.name("AUTO_CLUSTERING_ON"), SQLDataType.CLOB, this, "Whether automatic clustering is on for the table");

	/**
	 * Comment for this table
	 */
	public final TableField<Record, String> COMMENT = createField(DSL.name("COMMENT"), SQLDataType.CLOB, this, "Comment for this table");

	/**
	 * Alias constructor with no parameters; every table reference is built through the
	 * three-argument form below.
	 */
	private Tables(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	private Tables(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// The schema is passed as null here and resolved later by getSchema(), so alias state
		// alone decides qualification.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
	}

	/**
	 * Create an aliased <code>information_schema.tables</code> table reference
	 */
	public Tables(String alias) {
		// Aliases wrap the static TABLES instance, so the aliased column set matches the reference
		// instance.
		this(DSL.name(alias), TABLES);
	}

	/**
	 * Create an aliased <code>information_schema.tables</code> table reference
	 */
	public Tables(Name alias) {
		this(alias, TABLES);
	}

	/**
	 * Create a <code>information_schema.tables</code> table reference
	 */
	public Tables() {
		// The unaliased reference named TABLES. The static TABLES instance is created this way,
		// and the alias constructors point back to it.
		this(DSL.name("TABLES"), null);
	}

	/**
	 * Path constructor: builds a reference reached from a child table through a foreign key, as
	 * Views.tables() does.
	 */
	public <O extends Record> Tables(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, TABLES);
	}

	@Override
	public Schema getSchema() {
		// Only an unaliased reference reports INFORMATION_SCHEMA; an alias reports no schema.
		return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
	}

	@Override
	public UniqueKey<Record> getPrimaryKey() {
		// This key is synthetic, taken from Keys. The Views foreign key targets it, and that link
		// makes Views.tables() possible.
		return Keys.SYNTHETIC_PK_TABLES;
	}

	@Override
	public Tables as(String alias) {
		// The new alias wraps this instance, not TABLES, so aliasing an alias keeps the chain.
		return new Tables(DSL.name(alias), this);
	}

	@Override
	public Tables as(Name alias) {
		return new Tables(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Tables rename(String name) {
		// Passing null for the aliased table gives an independent unaliased table under the new
		// name, not an alias. getSchema() then still reports INFORMATION_SCHEMA.
		return new Tables(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Tables rename(Name name) {
		return new Tables(name, null);
	}
}
