/*
 * Describes the public.plugin_subsite_price table to jOOQ so queries can name its four columns
 * with types and map rows into JooqPluginSubsitePriceRecord. The columns are a non-null identity
 * id, a non-null plan_name, a nullable integer no_of_subsites and a nullable numeric price.
 * PLUGIN_SUBSITE_PRICE is the shared unaliased table. as() and the alias constructor wrap an
 * existing instance under another name, while rename() starts a new unaliased table. The schema
 * and the identity come from overrides, not from the constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPluginSubsitePriceRecord;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row4;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPluginSubsitePrice extends TableImpl<JooqPluginSubsitePriceRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.plugin_subsite_price</code>
	 */
	public static final JooqPluginSubsitePrice PLUGIN_SUBSITE_PRICE = new JooqPluginSubsitePrice();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqPluginSubsitePriceRecord> getRecordType() {
		return JooqPluginSubsitePriceRecord.class;
	}

	/**
	 * The column <code>public.plugin_subsite_price.id</code>.
	 */
	public final TableField<JooqPluginSubsitePriceRecord, Long> ID = createField(DSL.name("id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.plugin_subsite_price.plan_name</code>.
	 */
	public final TableField<JooqPluginSubsitePriceRecord, String> PLAN_NAME = createField(DSL.name("plan_name"),
			SQLDataType.VARCHAR.nullable(false), this, "");

	/**
	 * The column <code>public.plugin_subsite_price.no_of_subsites</code>.
	 */
	public final TableField<JooqPluginSubsitePriceRecord, Integer> NO_OF_SUBSITES = createField(DSL.name("no_of_subsites"),
			SQLDataType.INTEGER, this, "");

	/**
	 * The column <code>public.plugin_subsite_price.price</code>.
	 */
	public final TableField<JooqPluginSubsitePriceRecord, BigDecimal> PRICE = createField(DSL.name("price"),
			SQLDataType.NUMERIC, this, "");

	private JooqPluginSubsitePrice(Name alias, Table<JooqPluginSubsitePriceRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqPluginSubsitePrice(Name alias, Table<JooqPluginSubsitePriceRecord> aliased, Field<?>[] parameters) {
		// The schema is passed as null here and supplied by getSchema instead. The empty comment
		// and the plain table options describe an ordinary table with no stored description.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.plugin_subsite_price</code> table reference
	 */
	public JooqPluginSubsitePrice(Name alias) {
		// This wraps the shared reference instance rather than any caller-held object, so the
		// alias always stands for the unaliased base table.
		this(alias, PLUGIN_SUBSITE_PRICE);
	}

	/**
	 * Create a <code>public.plugin_subsite_price</code> table reference
	 */
	public JooqPluginSubsitePrice() {
		this(DSL.name("plugin_subsite_price"), null);
	}

	@Override
	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqPluginSubsitePriceRecord, Long> getIdentity() {
		// The base class finds the column declared with identity(true), which here is ID. The cast
		// only pins the key type to Long.
		return (Identity<JooqPluginSubsitePriceRecord, Long>) super.getIdentity();
	}

	@Override
	public JooqPluginSubsitePrice as(Name alias) {
		// Unlike the alias constructor, this wraps the current instance, so calling as() on an
		// alias nests one alias inside another.
		return new JooqPluginSubsitePrice(alias, this);
	}

	@Override
	public JooqPluginSubsitePrice rename(Name name) {
		// Passing null as the aliased table makes the result a standalone table under the new name
		// rather than an alias of this one.
		return new JooqPluginSubsitePrice(name, null);
	}

	// -------------------------------------------------------------------------
	// Row4 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, String, Integer, BigDecimal> fieldsRow() {
		// The raw cast is unchecked, so the Row4 type arguments must follow the column declaration
		// order: Long, String, Integer, BigDecimal. Reordering or adding fields without updating
		// this signature breaks typed row access.
		return (Row4) super.fieldsRow();
	}
}
