package org.jooq.meta.snowflake.information_schema.tables;

import java.sql.Timestamp;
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
import org.jooq.meta.snowflake.information_schema.InformationSchema;
import org.jooq.meta.snowflake.information_schema.Keys;

/**
 * Generated mapping of information_schema.views, declared as a view with untyped Record rows. It
 * links to Tables through a synthetic foreign key.
 */
public class Views extends TableImpl<Record> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>information_schema.views</code>
	 */
	public static final Views VIEWS = new Views();

	@Override
	public Class<Record> getRecordType() {
		return Record.class;
	}

	/**
	 * Database that the view belongs to
	 */
	public final TableField<Record, String> TABLE_CATALOG = createField(DSL.name("TABLE_CATALOG"), SQLDataType.CLOB.nullable(false), this, "Database that the view belongs to");

	/**
	 * Schema that the view belongs to
	 */
	public final TableField<Record, String> TABLE_SCHEMA = createField(DSL.name("TABLE_SCHEMA"), SQLDataType.CLOB.nullable(false), this, "Schema that the view belongs to");

	/**
	 * Name of the view
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.CLOB.nullable(false), this, "Name of the view");

	/**
	 * Name of the role that owns the view
	 */
	public final TableField<Record, String> TABLE_OWNER = createField(DSL.name("TABLE_OWNER"), SQLDataType.CLOB.nullable(false), this, "Name of the role that owns the view");

	/**
	 * Text of the view's query expression
	 */
	public final TableField<Record, String> VIEW_DEFINITION = createField(DSL.name("VIEW_DEFINITION"), SQLDataType.CLOB.nullable(false), this, "Text of the view's query expression");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> CHECK_OPTION = createField(DSL.name("CHECK_OPTION"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> IS_UPDATABLE = createField(DSL.name("IS_UPDATABLE"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Not applicable for Snowflake.
	 */
	public final TableField<Record, String> INSERTABLE_INTO = createField(DSL.name("INSERTABLE_INTO"), SQLDataType.CLOB, this, "Not applicable for Snowflake.");

	/**
	 * Whether this view is secure.
	 */
	public final TableField<Record, String> IS_SECURE = createField(DSL.name("IS_SECURE"), SQLDataType.CLOB, this, "Whether this view is secure.");

	/**
	 * Creation time of the view
	 */
	public final TableField<Record, Timestamp> CREATED = createField(DSL.name("CREATED"), SQLDataType.TIMESTAMP(0), this, "Creation time of the view");

	/**
	 * Last altered time of the view
	 */
	public final TableField<Record, Timestamp> LAST_ALTERED = createField(DSL.name("LAST_ALTERED"), SQLDataType.TIMESTAMP(0), this, "Last altered time of the view");

	/**
	 * Comment for this view
	 */
	public final TableField<Record, String> COMMENT = createField(DSL.name("COMMENT"), SQLDataType.CLOB, this, "Comment for this view");

	/**
	 * Cached join path to Tables. It is transient, so it is not serialized and is rebuilt on first
	 * use after deserialization.
	 */
	private transient Tables _tables;

	/**
	 * Alias constructor with no parameters; it delegates to the full constructor.
	 */
	private Views(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	private Views(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		// Null schema here; getSchema() decides it from the alias state.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.view());
	}

	/**
	 * Create an aliased <code>information_schema.views</code> table reference
	 */
	public Views(String alias) {
		this(DSL.name(alias), VIEWS);
	}

	/**
	 * Create an aliased <code>information_schema.views</code> table reference
	 */
	public Views(Name alias) {
		this(alias, VIEWS);
	}

	/**
	 * Create a <code>information_schema.views</code> table reference
	 */
	public Views() {
		this(DSL.name("VIEWS"), null);
	}

	/**
	 * Path constructor for reaching Views from a child table through a foreign key.
	 */
	public <O extends Record> Views(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, VIEWS);
	}

	@Override
	public Schema getSchema() {
		// Only the unaliased reference is qualified with INFORMATION_SCHEMA.
		return aliased() ? null : InformationSchema.INFORMATION_SCHEMA;
	}

	@Override
	public List<ForeignKey<Record, ?>> getReferences() {
		// The single synthetic foreign key to Tables; tables() uses the same key.
		return Arrays.asList(Keys.SYNTHETIC_FK_VIEWS__SYNTHETIC_PK_TABLES);
	}

	public Tables tables() {
		// Built on the first call and then reused, so repeated navigation returns the same Tables
		// path object.
		if (_tables == null)
			_tables = new Tables(this, Keys.SYNTHETIC_FK_VIEWS__SYNTHETIC_PK_TABLES);

		return _tables;
	}

	@Override
	public Views as(String alias) {
		return new Views(DSL.name(alias), this);
	}

	@Override
	public Views as(Name alias) {
		return new Views(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Views rename(String name) {
		// Null aliased table: the result is a plain table under the new name, not an alias of this
		// one.
		return new Views(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Views rename(Name name) {
		return new Views(name, null);
	}
}
