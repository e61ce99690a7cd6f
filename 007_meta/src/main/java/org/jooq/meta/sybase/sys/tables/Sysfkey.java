/*
 * Describes the SYSFKEY table of the SYS schema for jOOQ queries: a shared reference instance,
 * typed column fields, and constructors for plain, aliased or renamed references. Every
 * constructor ends in the four-argument one, which attaches the table to Sys.SYS. A null aliased
 * table gives a table in its own right, while a non-null one makes the result an alias of that
 * table.
 */
package org.jooq.meta.sybase.sys.tables;

import org.jooq.Field;
import org.jooq.Record;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;
import org.jooq.meta.sybase.sys.Sys;
import org.jooq.types.UByte;
import org.jooq.types.UInteger;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class Sysfkey extends TableImpl<Record> {

	private static final long serialVersionUID = 1213010256;

	/**
	 * The reference instance of <code>SYS.SYSFKEY</code>
	 */
	public static final Sysfkey SYSFKEY = new Sysfkey();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<Record> getRecordType() {
		// Rows come back as generic Record, since no dedicated record class is bound to this
		// table.
		return Record.class;
	}

	/**
	 * The column <code>SYS.SYSFKEY.foreign_table_id</code>.
	 */
	public final TableField<Record, UInteger> FOREIGN_TABLE_ID = createField("foreign_table_id", SQLDataType.INTEGERUNSIGNED.nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.foreign_index_id</code>.
	 */
	public final TableField<Record, UInteger> FOREIGN_INDEX_ID = createField("foreign_index_id", SQLDataType.INTEGERUNSIGNED.nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.primary_table_id</code>.
	 */
	public final TableField<Record, UInteger> PRIMARY_TABLE_ID = createField("primary_table_id", SQLDataType.INTEGERUNSIGNED.nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.primary_index_id</code>.
	 */
	public final TableField<Record, UInteger> PRIMARY_INDEX_ID = createField("primary_index_id", SQLDataType.INTEGERUNSIGNED.nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.match_type</code>.
	 */
	public final TableField<Record, UByte> MATCH_TYPE = createField("match_type", SQLDataType.TINYINTUNSIGNED.nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.check_on_commit</code>.
	 */
	public final TableField<Record, String> CHECK_ON_COMMIT = createField("check_on_commit", SQLDataType.CHAR.length(1).nullable(false), this, "");

	/**
	 * The column <code>SYS.SYSFKEY.nulls</code>.
	 */
	public final TableField<Record, String> NULLS = createField("nulls", SQLDataType.CHAR.length(1).nullable(false), this, "");

	/**
	 * Create a <code>SYS.SYSFKEY</code> table reference
	 */
	public Sysfkey() {
		// A null aliased table makes this reference the base table SYSFKEY itself.
		this("SYSFKEY", null);
	}

	/**
	 * Create an aliased <code>SYS.SYSFKEY</code> table reference
	 */
	public Sysfkey(String alias) {
		// Passing SYSFKEY makes the new reference an alias of the base table, so new Sysfkey("f")
		// names the table f.
		this(alias, SYSFKEY);
	}

	private Sysfkey(String alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	private Sysfkey(String alias, Table<Record> aliased, Field<?>[] parameters) {
		// No public constructor supplies parameters, and the table comment is empty.
		super(alias, Sys.SYS, aliased, parameters, "");
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Sysfkey as(String alias) {
		// Aliases this instance rather than SYSFKEY, so an alias of an alias points at the earlier
		// alias.
		return new Sysfkey(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Sysfkey rename(String name) {
		// A null aliased table means the result is a separate table under the new name in SYS, not
		// an alias of this one.
		return new Sysfkey(name, null);
	}
}
