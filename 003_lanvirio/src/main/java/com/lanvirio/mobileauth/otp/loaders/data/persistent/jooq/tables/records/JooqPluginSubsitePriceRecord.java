/*
 * Holds one row of public.plugin_subsite_price as a jOOQ record that is also a JPA-annotated bean
 * and an IPluginSubsitePrice. The four columns live in the value array that TableRecordImpl keeps,
 * in slots 0 to 3. The named getters and setters read and write those slots. The componentN,
 * valueN and values methods all go through those getters and setters, so the slot numbers alone
 * tie names to columns. from and into copy all four values between this record and any other
 * IPluginSubsitePrice.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPluginSubsitePrice;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPluginSubsitePrice;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "plugin_subsite_price", schema = "public")
public class JooqPluginSubsitePriceRecord extends TableRecordImpl<JooqPluginSubsitePriceRecord> implements Record4<Long, String, Integer, BigDecimal>, IPluginSubsitePrice {

	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.plugin_subsite_price.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.plugin_subsite_price.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 must stay in step with field1(), the ID column. A fresh record has nothing in the
		// slot, so this returns null until an id is set.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.plugin_subsite_price.plan_name</code>.
	 */
	@Override
	public void setPlanName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.plugin_subsite_price.plan_name</code>.
	 */
	@Column(name = "plan_name", nullable = false)
	@NotNull
	@Override
	public String getPlanName() {
		// nullable = false and @NotNull only describe the column to JPA and to bean validation.
		// The getter itself checks nothing, so a record built with a null plan name still returns
		// null here.
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.plugin_subsite_price.no_of_subsites</code>.
	 */
	@Override
	public void setNoOfSubsites(Integer value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.plugin_subsite_price.no_of_subsites</code>.
	 */
	@Column(name = "no_of_subsites", precision = 32)
	@Override
	public Integer getNoOfSubsites() {
		// No nullable = false here, so the column may be null. Callers that unbox the result to
		// int must check for null first.
		return (Integer) get(2);
	}

	/**
	 * Setter for <code>public.plugin_subsite_price.price</code>.
	 */
	@Override
	public void setPrice(BigDecimal value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.plugin_subsite_price.price</code>.
	 */
	@Column(name = "price")
	@Override
	public BigDecimal getPrice() {
		return (BigDecimal) get(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, String, Integer, BigDecimal> fieldsRow() {
		// The superclass returns an untyped row of this table's fields. The raw cast to Row4
		// relies on the table having exactly these four fields, in this order and with these
		// types.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, String, Integer, BigDecimal> valuesRow() {
		// Same cast, but the row holds the current values rather than the field definitions. For
		// example, after values(5L, "Pro", 3, new BigDecimal("49.99")) it holds (5, "Pro", 3,
		// 49.99).
		return (Row4) super.valuesRow();
	}

	/**
	 * field1 to field4 return the table's column definitions in the same order as the slots, so
	 * fieldN and valueN always refer to the same column.
	 */
	public Field<Long> field1() {
		return JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE.ID;
	}

	public Field<String> field2() {
		return JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE.PLAN_NAME;
	}

	public Field<Integer> field3() {
		return JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE.NO_OF_SUBSITES;
	}

	public Field<BigDecimal> field4() {
		return JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE.PRICE;
	}

	/**
	 * componentN and valueN are two names for the same read. Both call the getter, so moving a
	 * getter to another slot changes both.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public String component2() {
		return getPlanName();
	}

	@Override
	public Integer component3() {
		return getNoOfSubsites();
	}

	@Override
	public BigDecimal component4() {
		return getPrice();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getPlanName();
	}

	@Override
	public Integer value3() {
		return getNoOfSubsites();
	}

	@Override
	public BigDecimal value4() {
		return getPrice();
	}

	/**
	 * Returns this so calls can be chained, as in new
	 * JooqPluginSubsitePriceRecord().value1(5L).value2("Pro").
	 */
	@Override
	public JooqPluginSubsitePriceRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqPluginSubsitePriceRecord value2(String value) {
		setPlanName(value);
		return this;
	}

	@Override
	public JooqPluginSubsitePriceRecord value3(Integer value) {
		setNoOfSubsites(value);
		return this;
	}

	@Override
	public JooqPluginSubsitePriceRecord value4(BigDecimal value) {
		setPrice(value);
		return this;
	}

	@Override
	public JooqPluginSubsitePriceRecord values(Long value1, String value2, Integer value3, BigDecimal value4) {
		// Sets the four slots in order through value1 to value4. A null argument is stored as
		// null, not skipped.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IPluginSubsitePrice from) {
		// Copies column by column through the source's getters, the id included, so afterwards the
		// record carries the source's identity. A null source throws NullPointerException on the
		// first call.
		setId(from.getId());
		setPlanName(from.getPlanName());
		setNoOfSubsites(from.getNoOfSubsites());
		setPrice(from.getPrice());
	}

	@Override
	public <E extends IPluginSubsitePrice> E into(E into) {
		// The target's own from reads this record's getters, so the target fills itself whatever
		// its concrete type. The same object is returned for chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqPluginSubsitePriceRecord
	 */
	public JooqPluginSubsitePriceRecord() {
		// Binds the record to the PLUGIN_SUBSITE_PRICE table with every slot empty. No
		// Configuration is attached, so the record cannot reach a database until it is attached.
		super(JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE);
	}

	/**
	 * Create a detached, initialised JooqPluginSubsitePriceRecord
	 */
	public JooqPluginSubsitePriceRecord(Long id, String planName, Integer noOfSubsites, BigDecimal price) {
		super(JooqPluginSubsitePrice.PLUGIN_SUBSITE_PRICE);

		// Each value goes in through its setter, which leaves the record in the same state as a
		// call to values(id, planName, noOfSubsites, price).
		setId(id);
		setPlanName(planName);
		setNoOfSubsites(noOfSubsites);
		setPrice(price);
	}
}
