/*
 * Describes the Oracle dictionary view SYS.ALL_USERS to jOOQ, so queries can select its columns
 * through typed fields. The shared instance ALL_USERS is the unaliased view. Aliases and implicit
 * join paths are built as new instances that point back to a base table, and getSchema reports a
 * schema only for unaliased instances.
 */
package org.jooq.meta.oracle.sys.tables;

import java.math.BigDecimal;
import java.sql.Date;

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

public class AllUsers extends TableImpl<Record> {

	private static final long serialVersionUID = 1;
	/**
	 * Canonical unaliased instance. The public alias constructors wrap this instance rather than
	 * the one they are called on.
	 */
	public static final AllUsers ALL_USERS = new AllUsers();
	public Class<Record> getRecordType() {
		return Record.class;
	}

	/**
	 * Each createField call registers the column on this table, so declaration order gives the
	 * record's column order. Only USERNAME, USER_ID and CREATED are declared not null.
	 */
	public final TableField<Record, String> USERNAME = createField(DSL.name("USERNAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the user");
	/**
	 * NUMERIC without a precision maps to BigDecimal, so an ID of any size is kept exactly.
	 */
	public final TableField<Record, BigDecimal> USER_ID = createField(DSL.name("USER_ID"), SQLDataType.NUMERIC.nullable(false), this, "ID number of the user");
	public final TableField<Record, Date> CREATED = createField(DSL.name("CREATED"), SQLDataType.DATE.nullable(false), this, "User creation date");
	public final TableField<Record, String> COMMON = createField(DSL.name("COMMON"), SQLDataType.VARCHAR(3), this, "Indicates whether this user is Common");
	public final TableField<Record, String> ORACLE_MAINTAINED = createField(DSL.name("ORACLE_MAINTAINED"), SQLDataType.VARCHAR(1), this, "Denotes whether the user was created, and is maintained, by Oracle-supplied scripts. A user for which this has the value Y must not be changed in any way except by running an Oracle-supplied script.");
	public final TableField<Record, String> INHERITED = createField(DSL.name("INHERITED"), SQLDataType.VARCHAR(3), this, "Was user definition inherited from another container");
	public final TableField<Record, String> DEFAULT_COLLATION = createField(DSL.name("DEFAULT_COLLATION"), SQLDataType.VARCHAR(100), this, "User default collation");
	public final TableField<Record, String> IMPLICIT = createField(DSL.name("IMPLICIT"), SQLDataType.VARCHAR(3), this, "Is this user a common user created by an implicit application");
	public final TableField<Record, String> ALL_SHARD = createField(DSL.name("ALL_SHARD"), SQLDataType.VARCHAR(3), this, "Is this user an all-shard user");
	public final TableField<Record, String> EXTERNAL_SHARD = createField(DSL.name("EXTERNAL_SHARD"), SQLDataType.VARCHAR(3), this, "Is this user an external shard user");
	private AllUsers(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}
	/**
	 * Passes a null schema to the superclass, and getSchema supplies SYS instead.
	 * TableOptions.view() marks the object as a view rather than a table.
	 */
	private AllUsers(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, DSL.comment("Information about all users of the database"), TableOptions.view());
	}
	public AllUsers(String alias) {
		this(DSL.name(alias), ALL_USERS);
	}
	public AllUsers(Name alias) {
		this(alias, ALL_USERS);
	}
	public AllUsers() {
		this(DSL.name("ALL_USERS"), null);
	}

	/**
	 * Builds this view as the target of an implicit join from child through key, with ALL_USERS as
	 * the underlying table.
	 */
	public <O extends Record> AllUsers(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, ALL_USERS);
	}
	/**
	 * An aliased instance returns null, so the alias carries no SYS qualifier. For example,
	 * ALL_USERS.as("u") has no schema, while rename("X") keeps SYS because it passes no aliased
	 * table.
	 */
	public Schema getSchema() {
		return this.aliased() ? null : Sys.SYS;
	}
	/**
	 * Wraps this instance rather than ALL_USERS, so aliasing an alias stacks on the current one.
	 */
	public AllUsers as(String alias) {
		return new AllUsers(DSL.name(alias), this);
	}
	public AllUsers as(Name alias) {
		return new AllUsers(alias, this);
	}
	public AllUsers rename(String name) {
		return new AllUsers(DSL.name(name), null);
	}
	public AllUsers rename(Name name) {
		return new AllUsers(name, null);
	}
}
