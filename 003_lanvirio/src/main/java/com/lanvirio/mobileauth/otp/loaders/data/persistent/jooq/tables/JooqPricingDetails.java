/*
 * Defines public.pricing_details for jOOQ: seven typed columns whose rows map to
 * JooqPricingDetailsRecord. The identity is pricing_id, the sixth column, and it is the only one
 * declared non-null. country, customer_id, unit, price, license_type and system_default are all
 * nullable. PRICING_DETAILS is the shared unaliased table. The alias constructor and as() wrap an
 * existing instance, while rename() creates an independent table. The schema and the identity are
 * supplied by overrides rather than by the constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.JooqPublic;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqPricingDetailsRecord;

import java.math.BigDecimal;

import org.jooq.Field;
import org.jooq.Identity;
import org.jooq.Name;
import org.jooq.Row7;
import org.jooq.Schema;
import org.jooq.Table;
import org.jooq.TableField;
import org.jooq.TableOptions;
import org.jooq.impl.DSL;
import org.jooq.impl.SQLDataType;
import org.jooq.impl.TableImpl;

/**
 * The suppressed warnings stem from the casts in getIdentity and fieldsRow.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqPricingDetails extends TableImpl<JooqPricingDetailsRecord> {

	private static final long serialVersionUID = 1L;

	/**
	 * The reference instance of <code>public.pricing_details</code>
	 */
	public static final JooqPricingDetails PRICING_DETAILS = new JooqPricingDetails();

	/**
	 * The class holding records for this type
	 */
	@Override
	public Class<JooqPricingDetailsRecord> getRecordType() {
		// Rows fetched through this table or its aliases are materialised as this record class.
		return JooqPricingDetailsRecord.class;
	}

	/**
	 * The column <code>public.pricing_details.country</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, String> COUNTRY = createField(DSL.name("country"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.pricing_details.customer_id</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, Long> CUSTOMER_ID = createField(DSL.name("customer_id"),
			SQLDataType.BIGINT, this, "");

	/**
	 * The column <code>public.pricing_details.unit</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, Long> UNIT = createField(DSL.name("unit"),
			SQLDataType.BIGINT, this, "");

	/**
	 * The column <code>public.pricing_details.price</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, BigDecimal> PRICE = createField(DSL.name("price"),
			SQLDataType.NUMERIC, this, "");

	/**
	 * The column <code>public.pricing_details.license_type</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, String> LICENSE_TYPE = createField(DSL.name("license_type"),
			SQLDataType.VARCHAR, this, "");

	/**
	 * The column <code>public.pricing_details.pricing_id</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, Long> PRICING_ID = createField(DSL.name("pricing_id"),
			SQLDataType.BIGINT.nullable(false).identity(true), this, "");

	/**
	 * The column <code>public.pricing_details.system_default</code>.
	 */
	public final TableField<JooqPricingDetailsRecord, Boolean> SYSTEM_DEFAULT = createField(DSL.name("system_default"),
			SQLDataType.BOOLEAN, this, "");

	private JooqPricingDetails(Name alias, Table<JooqPricingDetailsRecord> aliased) {
		this(alias, aliased, null);
	}

	private JooqPricingDetails(Name alias, Table<JooqPricingDetailsRecord> aliased, Field<?>[] parameters) {
		// The schema is null here and comes from getSchema. The empty comment and plain options
		// describe an ordinary table.
		super(alias, null, aliased, parameters, DSL.comment(""), TableOptions.table());
	}

	/**
	 * Create an aliased <code>public.pricing_details</code> table reference
	 */
	public JooqPricingDetails(Name alias) {
		// This wraps the shared reference instance, not the caller's, so the alias always denotes
		// the base table.
		this(alias, PRICING_DETAILS);
	}

	/**
	 * Create a <code>public.pricing_details</code> table reference
	 */
	public JooqPricingDetails() {
		// This builds the unaliased table used for the static PRICING_DETAILS instance.
		this(DSL.name("pricing_details"), null);
	}

	@Override
	public Schema getSchema() {
		return JooqPublic.PUBLIC;
	}

	@Override
	public Identity<JooqPricingDetailsRecord, Long> getIdentity() {
		// The base class picks the column flagged identity(true), which here is PRICING_ID rather
		// than the first column. The cast fixes its type to Long.
		return (Identity<JooqPricingDetailsRecord, Long>) super.getIdentity();
	}

	@Override
	public JooqPricingDetails as(Name alias) {
		// This wraps this instance, so aliasing an alias produces a nested alias.
		return new JooqPricingDetails(alias, this);
	}

	@Override
	public JooqPricingDetails rename(Name name) {
		// A null aliased table means the result names a different table directly instead of
		// aliasing pricing_details.
		return new JooqPricingDetails(name, null);
	}

	// -------------------------------------------------------------------------
	// Row7 type methods
	// -------------------------------------------------------------------------

	@Override
	public Row7<String, Long, Long, BigDecimal, String, Long, Boolean> fieldsRow() {
		// The unchecked cast depends on the declaration order: String country, Long customer_id,
		// Long unit, BigDecimal price, String license_type, Long pricing_id, Boolean
		// system_default. Changing the field order without updating these arguments breaks typed
		// row access.
		return (Row7) super.fieldsRow();
	}
}
