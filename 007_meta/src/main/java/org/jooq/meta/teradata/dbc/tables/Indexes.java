/*
 * Describes one Teradata DBC dictionary table as a jOOQ table, so meta code can select from it
 * through typed columns. A static base instance stands for the unaliased table. The public
 * constructors, as and rename all end in one private constructor, which hands TableImpl the name,
 * the table being aliased and the fixed table comment. Each instance builds its own TableField
 * objects bound to itself, so columns taken from an alias are qualified by that alias. getSchema
 * reports the schema only for an instance that is not an alias.
 */
package org.jooq.meta.teradata.dbc.tables;

import java.sql.Date;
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

/**
 * Rows are plain Record values, and columns are read back through the TableField constants below
 * rather than through a dedicated record class.
 */
public class Indexes extends TableImpl<Record> {
	/**
	 * Built by the no-argument constructor, so its aliased table is null and getSchema returns the
	 * DBC schema; the alias and path constructors refer back to this instance.
	 */
	public static final Indexes INDEXES = new Indexes();

	private static final long serialVersionUID = 1L;

	@Override
	public Class<Record> getRecordType() {
		// Matches the TableImpl<Record> type argument, so fetched rows come back as plain Record.
		return Record.class;
	}

	/**
	 * BINARY(6) is a fixed-width binary value mapped to byte[]; nullable(false) declares the
	 * column NOT NULL, while columns without it accept NULL.
	 */
	public final TableField<Record, byte[]> TABLEID = createField(DSL.name("TableId"),
			SQLDataType.BINARY(6).nullable(false), this, "Returns ID of the table.");
	/**
	 * The one-character code is held as a String, so callers compare it against single-character
	 * literals such as "P" or "K".
	 */
	public final TableField<Record, String> INDEXTYPE = createField(DSL.name("IndexType"),
			SQLDataType.CHAR(1).nullable(false), this,
			"Indexes.IndexType is P(NPPI), Q(PPI), A(PA), S(SI), U(unique), K(primary key), "
					+ "J(join index), N(hash index), "
					+ "V(value-ordered SI), H(hash-ordered ALL SI), O(value-ordered ALL SI), "
					+ "I(composite SI ordering column), 1(field1), 2(field2), G(geospatial NUSI).");
	/**
	 * SMALLINT maps to the boxed Short type.
	 */
	public final TableField<Record, Short> INDEXNUMBER = createField(DSL.name("IndexNumber"),
			SQLDataType.SMALLINT.nullable(false), this,
			"Indexes.IndexNumber is the internal number assigned to the index. "
					+ " A primary index or primary AMP index "
					+ "has an index number of 1. A secondary index has an index number "
					+ "that is a multiple of 4 between 4 and 128.");
	public final TableField<Record, String> UNIQUEFLAG = createField(DSL.name("UniqueFlag"),
			SQLDataType.CHAR(1).nullable(false), this,
			"UniqueFlag field indicates if the index is unique as Y (unique) or N (non-unique).");
	public final TableField<Record, Short> FIELDID = createField(DSL.name("FieldId"),
			SQLDataType.SMALLINT.nullable(false), this, "Base field id of the participating field.");
	public final TableField<Record, Short> FIELDPOSITION = createField(DSL.name("FieldPosition"),
			SQLDataType.SMALLINT.nullable(false), this, "Indicates the order of index columns. It is in the fieldid order.");
	/**
	 * Unlike the columns above, this one has no nullable(false), since NULL is a valid value here.
	 */
	public final TableField<Record, String> INDEXMODE = createField(DSL.name("IndexMode"),
			SQLDataType.CHAR(1), this,
			"Indexes.IndexMode is H (secondary index rows are hash distributed to the "
					+ "AMPs), L (secondary index rows are on the same AMP as the referenced data row), "
					+ "or NULL (PI or PA).  If the index type is J or N, "
					+ "index mode is L but has no meaning.");
	public final TableField<Record, byte[]> DATABASEID = createField(DSL.name("DatabaseId"),
			SQLDataType.BINARY(4).nullable(false), this,
			"Returns the identifier of the database or user in which this index is created.");
	public final TableField<Record, String> NAME = createField(DSL.name("Name"),
			SQLDataType.VARCHAR(256), this, "Returns the name of the Index.");
	public final TableField<Record, byte[]> CREATEUID = createField(DSL.name("CreateUID"),
			SQLDataType.BINARY(4), this,
			"The CreateUID column contains the user id of the index creator.");
	/**
	 * TIMESTAMP(0) keeps no fractional seconds and maps to java.sql.Timestamp.
	 */
	public final TableField<Record, Timestamp> CREATETIMESTAMP = createField(DSL.name("CreateTimeStamp"),
			SQLDataType.TIMESTAMP(0), this,
			"Returns the date and time that the object in the row was created.");
	public final TableField<Record, byte[]> LASTALTERUID = createField(DSL.name("LastAlterUID"),
			SQLDataType.BINARY(4), this,
			"Returns the user ID who last altered the Index.");
	public final TableField<Record, Timestamp> LASTALTERTIMESTAMP = createField(DSL.name("LastAlterTimeStamp"),
			SQLDataType.TIMESTAMP(0), this,
			"Returns the time the row was last updated.");
	public final TableField<Record, Timestamp> LASTACCESSTIMESTAMP = createField(DSL.name("LastAccessTimeStamp"),
			SQLDataType.TIMESTAMP(0), this,
			"Returns the time that the corresponding object was last accessed.");
	public final TableField<Record, Integer> ACCESSCOUNT = createField(DSL.name("AccessCount"),
			SQLDataType.INTEGER, this,
			"Returns the access count for the corresponding database object.");
	public final TableField<Record, byte[]> JOININDEXTABLEID = createField(DSL.name("JoinIndexTableID"),
			SQLDataType.BINARY(6), this,
			"If a table has a join or hash index defined on it, there is a row (or rows) in the DBC.Indexes table.");
	public final TableField<Record, String> UNIQUEORPK = createField(DSL.name("UniqueOrPK"),
			SQLDataType.CHAR(1), this,
			"UniqueOrPK indicates whether the key is Unique, Primary, or neither.");
	public final TableField<Record, String> VTCONSTRAINTTYPE = createField(DSL.name("VTConstraintType"),
			SQLDataType.CHAR(1), this,
			"VTConstraintType indicates the ValidType constraint type.");
	public final TableField<Record, String> TTCONSTRAINTTYPE = createField(DSL.name("TTConstraintType"),
			SQLDataType.CHAR(1), this,
			"TTConstraintType indicates the TransactionTime constraint type.");
	public final TableField<Record, String> SYSTEMDEFINEDJI = createField(DSL.name("SystemDefinedJI"),
			SQLDataType.CHAR(1), this,
			"SystemDefinedJI indicates whether a join index is system-defined or user-defined.");
	public final TableField<Record, byte[]> INDEXTYPEID = createField(DSL.name("IndexTypeID"),
			SQLDataType.BINARY(6), this,
			"Returns the index type ID.");
	public final TableField<Record, Short> INDEXVERSION = createField(DSL.name("IndexVersion"),
			SQLDataType.SMALLINT, this,
			"Returns the index version.");
	public final TableField<Record, String> INDEXPARAMETERSTRING = createField(DSL.name("IndexParameterString"),
			SQLDataType.VARCHAR(2048), this,
			"Returns the index parameter string.");
	public final TableField<Record, String> LDITYPE = createField(DSL.name("LDIType"),
			SQLDataType.CHAR(1), this,
			"LDIType is set to NULL for any secondary index on non-LDI tables. For LDI tables/join indexes it is set to \"E\" for a USI and "
					+ "EIRID NUSI on a LDI table/join index, it is set to \"N\" if the NUSI does not contain the RowLoadID.");
	/**
	 * DATE maps to java.sql.Date, which is why that type is imported.
	 */
	public final TableField<Record, Date> TIMEZERO = createField(DSL.name("TimeZero"),
			SQLDataType.DATE, this,
			"Reserved for future use.");
	/**
	 * TINYINT maps to Byte.
	 */
	public final TableField<Record, Byte> TIMEBUCKETUNIT = createField(DSL.name("TimeBucketUnit"),
			SQLDataType.TINYINT, this,
			"Reserved for future use.");
	public final TableField<Record, Short> TIMEBUCKETVALUE = createField(DSL.name("TimeBucketValue"),
			SQLDataType.SMALLINT, this,
			"Reserved for future use.");
	public final TableField<Record, String> ROWSIZEFORMAT = createField(DSL.name("RowSizeFormat"),
			SQLDataType.CHAR(1), this,
			"RowSizeFormat indicates the row size; '0' for a format of up to 64KB, and '1' for a format of up to 1MB.");
	public final TableField<Record, Byte> TSEXTRAFIELD1 = createField(DSL.name("TSExtraField1"),
			SQLDataType.TINYINT, this, "Reserved for future use.");
	public final TableField<Record, Short> TSEXTRAFIELD2 = createField(DSL.name("TSExtraField2"),
			SQLDataType.SMALLINT, this, "Reserved for future use.");
	public final TableField<Record, Byte> TSEXTRAFIELD3 = createField(DSL.name("TSExtraField3"),
			SQLDataType.TINYINT, this, "Reserved for future use.");
	public final TableField<Record, Short> TSEXTRAFIELD4 = createField(DSL.name("TSExtraField4"),
			SQLDataType.SMALLINT, this, "Reserved for future use.");
	public final TableField<Record, byte[]> TSFLAGS = createField(DSL.name("TSFlags"),
			SQLDataType.BINARY(1), this,
			"Time Series Flags.");

	public final TableField<Record, String> EXTRAFIELD1 = createField(DSL.name("ExtraField1"),
			SQLDataType.CHAR(1), this,
			"Reserved for future use.");
	public final TableField<Record, String> EXTRAFIELD2 = createField(DSL.name("ExtraField2"),
			SQLDataType.CHAR(1), this,
			"Reserved for future use.");
	public final TableField<Record, String> EXTRAFIELD3 = createField(DSL.name("ExtraField3"),
			SQLDataType.CHAR(1), this,
			"Reserved for future use.");
	public final TableField<Record, Short> EXTRAFIELD4 = createField(DSL.name("ExtraField4"),
			SQLDataType.SMALLINT, this,
			"Reserved for future use.");


	/**
	 * Used by as and by the public alias constructors; a null parameters array means the table
	 * takes no arguments.
	 */
	private Indexes(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}

	/**
	 * Every constructor except the path constructor ends here. The schema is passed as null
	 * because getSchema supplies it, and TableOptions.table() marks this as an ordinary table.
	 */
	private Indexes(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters,
				DSL.comment("Contains a row for each column that is an index"), TableOptions.table());
	}

	/**
	 * Creates an alias of the base table. For example, new Indexes("i") is named i and wraps
	 * INDEXES, so getSchema returns null and its fields render as i.column.
	 */
	public Indexes(String alias) {
		this(DSL.name(alias), INDEXES);
	}

	public Indexes(Name alias) {
		this(alias, INDEXES);
	}

	/**
	 * The base, unaliased table named Indexes; aliased is null, so getSchema returns the DBC
	 * schema.
	 */
	public Indexes() {
		this(DSL.name("Indexes"), null);
	}

	/**
	 * Path constructor: builds this table as reached from child over key, based on the INDEXES
	 * instance.
	 */
	public <O extends Record> Indexes(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, INDEXES);
	}

	@Override
	public Schema getSchema() {
		// An alias renders only its alias name, so it reports no schema. An unaliased instance,
		// including one made by rename, belongs to DBC.
		return this.aliased() ? null : Dbc.DBC;
	}

	@Override
	public Indexes as(String alias) {
		// Wraps this instance rather than the base, so aliasing an alias nests the earlier alias
		// inside the new one.
		return new Indexes(DSL.name(alias), this);
	}

	@Override
	public Indexes as(Name alias) {
		return new Indexes(alias, this);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Indexes rename(String name) {
		// Passes null as aliased, so the result is a separate unaliased table under the new name
		// with the same columns, still in DBC. For example, rename("X") gives DBC.X, not an alias
		// of Indexes.
		return new Indexes(DSL.name(name), null);
	}

	/**
	 * Rename this table
	 */
	@Override
	public Indexes rename(Name name) {
		return new Indexes(name, null);
	}
}
