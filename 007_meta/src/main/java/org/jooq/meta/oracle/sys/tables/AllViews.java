/*
 * Maps the Oracle dictionary view SYS.ALL_VIEWS, which lists the views visible to the current
 * user, to a jOOQ table with one typed field per column, so metadata code can read view
 * definitions through normal queries. ALL_VIEWS is the shared unaliased instance. as() and the
 * public alias constructors create aliased copies, and rename() creates a fresh unaliased one.
 * getSchema reports SYS only when no aliased table is set.
 */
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

public class AllViews extends TableImpl<Record> {

	private static final long serialVersionUID = 1;
	/**
	 * Built during class initialization by the no-argument constructor, which passes a null
	 * aliased table, so it does not depend on this field already being set. The public alias
	 * constructors do read it.
	 */
	public static final AllViews ALL_VIEWS = new AllViews();
	public Class<Record> getRecordType() {
		return Record.class;
	}

	/**
	 * OWNER and VIEW_NAME are the only columns declared not null, so every other field may come
	 * back null in a fetched record.
	 */
	public final TableField<Record, String> OWNER = createField(DSL.name("OWNER"), SQLDataType.VARCHAR(128).nullable(false), this, "Owner of the view");
	public final TableField<Record, String> VIEW_NAME = createField(DSL.name("VIEW_NAME"), SQLDataType.VARCHAR(128).nullable(false), this, "Name of the view");
	/**
	 * The length columns are plain NUMERIC and so arrive as BigDecimal. Callers that need an int
	 * must convert.
	 */
	public final TableField<Record, BigDecimal> TEXT_LENGTH = createField(DSL.name("TEXT_LENGTH"), SQLDataType.NUMERIC, this, "Length of the view text");
	/**
	 * TEXT is a CLOB mapped to String, so the full view definition is loaded into memory. TEXT_VC
	 * holds at most 4000 characters and, per its description, may be cut short.
	 */
	public final TableField<Record, String> TEXT = createField(DSL.name("TEXT"), SQLDataType.CLOB, this, "View text");
	public final TableField<Record, String> TEXT_VC = createField(DSL.name("TEXT_VC"), SQLDataType.VARCHAR(4000), this, "Possibly truncated view text as VARCHAR2");
	public final TableField<Record, BigDecimal> TYPE_TEXT_LENGTH = createField(DSL.name("TYPE_TEXT_LENGTH"), SQLDataType.NUMERIC, this, "Length of the type clause of the object view");
	public final TableField<Record, String> TYPE_TEXT = createField(DSL.name("TYPE_TEXT"), SQLDataType.VARCHAR(4000), this, "Type clause of the object view");
	public final TableField<Record, BigDecimal> OID_TEXT_LENGTH = createField(DSL.name("OID_TEXT_LENGTH"), SQLDataType.NUMERIC, this, "Length of the WITH OBJECT OID clause of the object view");
	public final TableField<Record, String> OID_TEXT = createField(DSL.name("OID_TEXT"), SQLDataType.VARCHAR(4000), this, "WITH OBJECT OID clause of the object view");
	public final TableField<Record, String> VIEW_TYPE_OWNER = createField(DSL.name("VIEW_TYPE_OWNER"), SQLDataType.VARCHAR(128), this, "Owner of the type of the view if the view is an object view");
	public final TableField<Record, String> VIEW_TYPE = createField(DSL.name("VIEW_TYPE"), SQLDataType.VARCHAR(128), this, "Type of the view if the view is an object view");
	public final TableField<Record, String> SUPERVIEW_NAME = createField(DSL.name("SUPERVIEW_NAME"), SQLDataType.VARCHAR(128), this, "Name of the superview, if view is a subview");
	/**
	 * The indicator columns are short strings of one to twelve characters, not booleans, so
	 * comparisons must use the exact stored text.
	 */
	public final TableField<Record, String> EDITIONING_VIEW = createField(DSL.name("EDITIONING_VIEW"), SQLDataType.VARCHAR(1), this, "An indicator of whether the view is an Editioning View");
	public final TableField<Record, String> READ_ONLY = createField(DSL.name("READ_ONLY"), SQLDataType.VARCHAR(1), this, "An indicator of whether the view is a Read Only View");
	public final TableField<Record, String> CONTAINER_DATA = createField(DSL.name("CONTAINER_DATA"), SQLDataType.VARCHAR(1), this, "An indicator of whether the view contains Container-specific data");
	public final TableField<Record, String> BEQUEATH = createField(DSL.name("BEQUEATH"), SQLDataType.VARCHAR(12), this, "An indicator of whether the view is invoker rights");
	public final TableField<Record, BigDecimal> ORIGIN_CON_ID = createField(DSL.name("ORIGIN_CON_ID"), SQLDataType.NUMERIC, this, "ID of Container where row originates");
	public final TableField<Record, String> DEFAULT_COLLATION = createField(DSL.name("DEFAULT_COLLATION"), SQLDataType.VARCHAR(100), this, "Default collation for the view");
	public final TableField<Record, String> CONTAINERS_DEFAULT = createField(DSL.name("CONTAINERS_DEFAULT"), SQLDataType.VARCHAR(3), this, "Whether the view is enabled for CONTAINERS() by default");
	public final TableField<Record, String> CONTAINER_MAP = createField(DSL.name("CONTAINER_MAP"), SQLDataType.VARCHAR(3), this, "Whether the view is enabled for use with container_map database property");
	public final TableField<Record, String> EXTENDED_DATA_LINK = createField(DSL.name("EXTENDED_DATA_LINK"), SQLDataType.VARCHAR(3), this, "Whether the view is enabled for fetching extended data link from Root");
	public final TableField<Record, String> EXTENDED_DATA_LINK_MAP = createField(DSL.name("EXTENDED_DATA_LINK_MAP"), SQLDataType.VARCHAR(3), this, "Whether the view is enabled for use with extended data link map");
	public final TableField<Record, String> HAS_SENSITIVE_COLUMN = createField(DSL.name("HAS_SENSITIVE_COLUMN"), SQLDataType.VARCHAR(3), this, "Whether the view has one or more sensitive columns");
	public final TableField<Record, String> ADMIT_NULL = createField(DSL.name("ADMIT_NULL"), SQLDataType.VARCHAR(3), this, "An indicator of whether the view admits null CON_ID data");
	public final TableField<Record, String> PDB_LOCAL_ONLY = createField(DSL.name("PDB_LOCAL_ONLY"), SQLDataType.VARCHAR(3), this, "Whether the Extended Data Link view should fetch common information from PDB");
	/**
	 * Shorthand with no table parameters. Every public constructor that takes a name, and every as
	 * and rename overload, goes through it.
	 */
	private AllViews(Name alias, Table<Record> aliased) {
		this(alias, aliased, null);
	}
	/**
	 * The superclass receives a null schema and getSchema answers instead, which lets aliased
	 * copies drop the SYS qualifier. TableOptions.view() marks the object as a view.
	 */
	private AllViews(Name alias, Table<Record> aliased, Field<?>[] parameters) {
		super(alias, null, aliased, parameters, DSL.comment("Description of views accessible to the user"), TableOptions.view());
	}
	/**
	 * Aliases the shared ALL_VIEWS, not the calling instance. For example, new AllViews("v") gives
	 * a table named v whose aliased() is true, so getSchema returns null.
	 */
	public AllViews(String alias) {
		this(DSL.name(alias), ALL_VIEWS);
	}
	public AllViews(Name alias) {
		this(alias, ALL_VIEWS);
	}
	public AllViews() {
		this(DSL.name("ALL_VIEWS"), null);
	}

	/**
	 * Creates the path form used for implicit joins, reaching this view from child through key.
	 * The superclass takes ALL_VIEWS as the table behind the path.
	 */
	public <O extends Record> AllViews(Table<O> child, ForeignKey<O, Record> key) {
		super(child, key, ALL_VIEWS);
	}
	public Schema getSchema() {
		return this.aliased() ? null : Sys.SYS;
	}
	/**
	 * Aliases this instance, so calling as twice nests the second alias over the first.
	 */
	public AllViews as(String alias) {
		return new AllViews(DSL.name(alias), this);
	}
	public AllViews as(Name alias) {
		return new AllViews(alias, this);
	}
	/**
	 * Passing null as the aliased table yields an unaliased view under the new name, which keeps
	 * SYS as its schema.
	 */
	public AllViews rename(String name) {
		return new AllViews(DSL.name(name), null);
	}
	public AllViews rename(Name name) {
		return new AllViews(name, null);
	}
}
