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
 * Comments on columns of accessible tables and views
 */
public class AllColComments extends TableImpl<Record> 
{
	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>SYS.ALL_COL_COMMENTS</code>
	 */
	public static final AllColComments ALL_COL_COMMENTS = new AllColComments();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType()
	{
		return Record.class;
	}

	/**
	 * The column <code>SYS.ALL_COL_COMMENTS.OWNER</code>. Owner of the object
	 */
	public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the object");

	/**
	 * The column <code>SYS.ALL_COL_COMMENTS.TABLE_NAME</code>. Name of the object
	 */
	public final TableField<Record, String> TABLE_NAME = createField(DSL.name("TABLE_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the object");

	/**
	 * The column <code>SYS.ALL_COL_COMMENTS.COLUMN_NAME</code>. Name of the column
	 */
	public final TableField<Record, String> COLUMN_NAME = createField(DSL.name("COLUMN_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the column");

	/**
	 * The column <code>SYS.ALL_COL_COMMENTS.COMMENTS</code>. Comment on the column
	 */
	public final TableField<Record, String> COMMENTS = createField(DSL.name("COMMENTS"), SQLDataType.VARCHAR(4000), this, "Comment on the column");

	/**
	 * The column <code>SYS.ALL_COL_COMMENTS.ORIGIN_CON_ID</code>. ID of
	 * Container where row originates
	 */
	public final TableField<Record, BigDecimal> ORIGIN_CON_ID = createField(DSL.name("ORIGIN_CON_ID"), SQLDataType.NUMERIC, this, "ID of Container where row originates");

	private AllColComments(Name alias, Table<Record> aliased)
	{
		this(alias, aliased, null);
	}

	private AllColComments(Name alias, Table<Record> aliased, Field<?>[] parameters)
	{
		// The schema passed here is null because getSchema supplies it, and the view option marks
		// this as a view rather than a base table.
		super(alias, null, aliased, parameters, DSL.comment("Comments on columns of accessible tables and views"), TableOptions.view());
	}

	/**
	 * Create an aliased <code>SYS.ALL_COL_COMMENTS</code> table reference
	 */
	public AllColComments(String alias)
	{
		this(DSL.name(alias), ALL_COL_COMMENTS);
	}

	/**
	 * Create an aliased <code>SYS.ALL_COL_COMMENTS</code> table reference
	 */
	public AllColComments(Name alias)
	{
		this(alias, ALL_COL_COMMENTS);
	}

	/**
	 * Create a <code>SYS.ALL_COL_COMMENTS</code> table reference
	 */
	public AllColComments()
	{
		// A null aliased table makes this the base reference named ALL_COL_COMMENTS, not an alias
		// of it.
		this(DSL.name("ALL_COL_COMMENTS"), null);
	}

	public <O extends Record> AllColComments(Table<O> child, ForeignKey<O, Record> key)
	{
		// Builds a path reference reached from the child table through the given foreign key.
		super(child, key, ALL_COL_COMMENTS);
	}

	@Override
	public Schema getSchema()
	{
		// An aliased reference reports no schema, so it renders by its alias alone; an unaliased
		// one is qualified as SYS.
		return aliased() ? null : Sys.SYS;
	}

	@Override
	public AllColComments as(String alias)
	{
		// Wraps this instance, so aliasing a renamed reference builds on that name rather than on
		// the reference instance.
		return new AllColComments(DSL.name(alias), this);
	}

	@Override
	public AllColComments as(Name alias)
	{
		return new AllColComments(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public AllColComments rename(String name)
	{
		// Passing no aliased table gives an unaliased reference under the new name, which still
		// reports the SYS schema.
		return new AllColComments(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public AllColComments rename(Name name)
	{
		return new AllColComments(name, null);
	}
}
