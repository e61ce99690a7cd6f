/*
 * Describes the DBC table that links a referencing table and column to the referenced parent table
 * and key column, with typed columns for reading referential constraints. It follows the same
 * structure as the other dictionary tables. A static base instance is the unaliased table, and the
 * alias and rename paths end in one private constructor. Each instance owns fields bound to
 * itself, and the schema is reported only when the instance is not an alias.
 */
package org.jooq.meta.teradata.dbc.tables;

import java.sql.Timestamp;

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
import org.jooq.meta.teradata.dbc.Dbc;

public class Referencedtbls extends TableImpl<Record> {
	/**
	 * Base unaliased instance; the alias constructors and the path constructor refer back to it.
	 */
	public static final Referencedtbls REFERENCEDTBLS = new Referencedtbls();

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Record> getRecordType() {
		return Record.class;
	}

	/**
	 * Each side of a reference is located by a BINARY(4) database ID, a BINARY(6) table ID and a
	 * SMALLINT column number, all mapped to byte[] or Short.
	 */
	public final TableField<Record, byte[]> REFERENCEDDBID = createField(DSL.name("ReferencedDbID"),
			SQLDataType.BINARY(4).nullable(false), this,
			"Returns the database ID of the referenced table.");
	public final TableField<Record, byte[]> REFERENCEDTBLID = createField(DSL.name("ReferencedTblID"),
			SQLDataType.BINARY(6).nullable(false), this,
			"Returns the table ID of the referenced table.");
	/**
	 * Every ID and column number up to InconsistentFlag is declared not null; the name, audit and
	 * temporal columns after it are nullable.
	 */
	public final TableField<Record, Short> REFERENCEIDX = createField(DSL.name("ReferenceIdx"),
			SQLDataType.SMALLINT.nullable(false), this,
			"Returns the index number of this reference.");
	public final TableField<Record, Short> PARENTKEYFID = createField(DSL.name("ParentKeyFID"),
			SQLDataType.SMALLINT.nullable(false), this,
			"Returns column in the referenced key.");
	public final TableField<Record, byte[]> REFERENCINGDBID = createField(DSL.name("ReferencingDbID"),
			SQLDataType.BINARY(4).nullable(false), this,
			"Returns the database ID of the referencing table.");
	public final TableField<Record, byte[]> REFERENCINGTBLID = createField(DSL.name("ReferencingTblID"),
			SQLDataType.BINARY(6).nullable(false), this,
			"Returns the table ID of the referencing table.");
	public final TableField<Record, Short> FOREIGNKEYFID = createField(DSL.name("ForeignKeyFID"),
			SQLDataType.SMALLINT.nullable(false), this,
			"Returns the field ID of the referencing column.");
	/**
	 * The Y/N code is held as a one-character String.
	 */
	public final TableField<Record, String> INCONSISTENTFLAG = createField(DSL.name("InconsistentFlag"),
			SQLDataType.CHAR(1).nullable(false), this,
			"Inconsistencies allowed between related parent-child object definitions after restore: Y (yes), N (no).");
	public final TableField<Record, String> REFERENCEIDXNAME = createField(DSL.name("ReferenceIdxName"),
			SQLDataType.VARCHAR(256), this,
			"Returns the name of the RI constraint for this reference.");
	public final TableField<Record, byte[]> CREATEUID = createField(DSL.name("CreateUID"),
			SQLDataType.BINARY(4), this,
			"The CreateUID column contains the user id of the referenced table creator.");
	public final TableField<Record, Timestamp> CREATETIMESTAMP = createField(DSL.name("CreateTimeStamp"),
			SQLDataType.TIMESTAMP(0), this,
			"The CreateTimeStamp column returns the date and time the referenced table was created.");
	public final TableField<Record, Timestamp> LASTACCESSTIMESTAMP = createField(DSL.name("LastAccessTimeStamp"),
			SQLDataType.TIMESTAMP(0), this,
			"Returns the time that the corresponding object was last accessed.");
	public final TableField<Record, Integer> ACCESSCOUNT = createField(DSL.name("AccessCount"),
			SQLDataType.INTEGER, this,
			"Returns the access count for the corresponding database object.");
	/**
	 * These four temporal codes are nullable one-character Strings with no enum mapping, so
	 * callers compare them as text.
	 */
	public final TableField<Record, String> VTPKTYPE = createField(DSL.name("VTPKType"),
			SQLDataType.CHAR(1), this,
			"defines the ValidTime dimension for the parent key.");
	public final TableField<Record, String> TTPKTYPE = createField(DSL.name("TTPKType"),
			SQLDataType.CHAR(1), this,
			"efines the TransactionTime dimension for the parent key.");
	public final TableField<Record, String> VTFKTYPE = createField(DSL.name("VTFKType"),
			SQLDataType.CHAR(1), this,
			"defines the ValidTime dimension for the foreign key.");
	public final TableField<Record, String> TTFKTYPE = createField(DSL.name("TTFKType"),
			SQLDataType.CHAR(1), this,
			"defines the TransactionTime dimension for the foreign key.");

	private Referencedtbls(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * The comment passed here applies to every alias and renamed copy as well, and the schema is
	 * left null because getSchema decides it.
	 */
	private Referencedtbls(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters,
				DSL.comment("Contains information about the parent table of a referential constraint."), TableOptions.table());
	}

	/**
	 * Alias of the base table: new Referencedtbls("r") is named r, wraps REFERENCEDTBLS, and
	 * getSchema returns null.
	 */
	public Referencedtbls(String alias) {
		this(DSL.name(alias), REFERENCEDTBLS);
	}

	public Referencedtbls(Name alias) {
		this(alias, REFERENCEDTBLS);
	}

	/**
	 * The table name passed here is ReferencedTbls, which differs in case from the class name
	 * Referencedtbls.
	 */
	public Referencedtbls() {
		this(DSL.name("ReferencedTbls"), null);
	}

	/**
	 * Path constructor: builds this table as reached from child over key, based on REFERENCEDTBLS.
	 */
	public <O extends Record> Referencedtbls(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, REFERENCEDTBLS);
	}

	@Override
	public Schema getSchema() {
		// Returns null for an alias, so its columns are qualified only by the alias name;
		// otherwise returns DBC.
		return this.aliased() ? null : Dbc.DBC;
	}

	@Override
	public Referencedtbls as(String alias) {
		// Wraps this instance, so aliasing an alias nests the earlier alias.
		return new Referencedtbls(DSL.name(alias), this);
	}

	@Override
	public Referencedtbls as(Name alias) {
		return new Referencedtbls(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Referencedtbls rename(String name) {
		// With aliased set to null, the result is a new unaliased DBC table under the given name,
		// not an alias.
		return new Referencedtbls(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Referencedtbls rename(Name name) {
		return new Referencedtbls(name, null);
	}
}
