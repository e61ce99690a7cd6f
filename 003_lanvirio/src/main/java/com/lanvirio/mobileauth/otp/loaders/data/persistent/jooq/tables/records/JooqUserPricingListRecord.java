/*
 * Holds one row of the public.user_pricing_list table as a jOOQ updatable record with four
 * positional slots: id, plan name, user count and price. Each named getter and setter reads or
 * writes a fixed index from 0 to 3 through get and set. The Record4 accessors (valueN, componentN)
 * go through those named methods, and fieldN returns the matching column constants, so slot order
 * and column order must agree. from copies values in from any IUserPricingList, and into passes
 * this record to the target's own from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserPricingList;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserPricingList;

import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint declared on id carries the primary-key name, which agrees with key()
 * returning a single-column Record1.
 */
@Entity
@Table(name = "user_pricing_list", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_pricing_list_pkey", columnNames = "id"))
public class JooqUserPricingListRecord extends UpdatableRecordImpl<JooqUserPricingListRecord> implements Record4<Long, String, BigDecimal, BigDecimal> , IUserPricingList {

	private static final long serialVersionUID = 1L;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 pairs with field1, the ID column, and the JPA annotations mark it as
		// identity-generated.
		return (Long) get(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPlanName(String value) {
		set(1, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "plan_name")
	@Override
	public String getPlanName() {
		return (String) get(1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setUsers(BigDecimal value) {
		set(2, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "users")
	@Override
	public BigDecimal getUsers() {
		return (BigDecimal) get(2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setPrice(BigDecimal value) {
		set(3, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "price")
	@Override
	public BigDecimal getPrice() {
		return (BigDecimal) get(3);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record1<Long> key() {
		// The cast narrows the superclass key to one Long column, which holds only while the
		// table's key is the id alone.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, BigDecimal, BigDecimal> fieldsRow() {
		// Casts the superclass row of column definitions to the four typed columns; valuesRow
		// below does the same for the current values.
		return (Row4) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row4<Long, String, BigDecimal, BigDecimal> valuesRow() {
		return (Row4) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// Each fieldN returns the table constant for slot N-1, so field1 through field4 follow the
		// same order as the getters' indices.
		return JooqUserPricingList.USER_PRICING_LIST.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field2() {
		return JooqUserPricingList.USER_PRICING_LIST.PLAN_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<BigDecimal> field3() {
		return JooqUserPricingList.USER_PRICING_LIST.USERS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<BigDecimal> field4() {
		return JooqUserPricingList.USER_PRICING_LIST.PRICE;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN and valueN both read through the named getters, so for the same N they always
		// return the same slot.
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getPlanName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal component3() {
		return getUsers();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal component4() {
		return getPrice();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value2() {
		return getPlanName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal value3() {
		return getUsers();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public BigDecimal value4() {
		return getPrice();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserPricingListRecord value1(Long value) {
		// Returning this lets calls be chained, which is how values below sets all four slots.
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserPricingListRecord value2(String value) {
		setPlanName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserPricingListRecord value3(BigDecimal value) {
		setUsers(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserPricingListRecord value4(BigDecimal value) {
		setPrice(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqUserPricingListRecord values(Long value1, String value2, BigDecimal value3, BigDecimal value4) {
		// Applies the four arguments in column order through the named setters, so the result
		// equals four separate setter calls.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	@Override
	public void from(IUserPricingList from) {
		// Every property is copied, so a null in the source replaces the current slot value with
		// null rather than keeping it.
		setId(from.getId());
		setPlanName(from.getPlanName());
		setUsers(from.getUsers());
		setPrice(from.getPrice());
	}

	@Override
	public <E extends IUserPricingList> E into(E into) {
		// The copy logic runs on the target's type; when the target is another record of this
		// class, the from method above does the work.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqUserPricingListRecord
	 */
	public JooqUserPricingListRecord() {
		// Passing the table constant gives the record its four column slots, which set and get
		// rely on.
		super(JooqUserPricingList.USER_PRICING_LIST);
	}

	/**
	 * Create a detached, initialised JooqUserPricingListRecord
	 */
	public JooqUserPricingListRecord(Long id, String planName, BigDecimal users, BigDecimal price) {
		super(JooqUserPricingList.USER_PRICING_LIST);

		// The slots exist only after super has run, so the values are set afterwards, in the same
		// order as the parameters.
		setId(id);
		setPlanName(planName);
		setUsers(users);
		setPrice(price);
	}
}
