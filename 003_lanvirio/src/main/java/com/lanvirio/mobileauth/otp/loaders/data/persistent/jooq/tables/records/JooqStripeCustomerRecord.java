/*
 * Wraps one row of public.stripe_customer as a jOOQ table record with four positional values: the
 * record id, the customer reference, the Stripe customer id string and the creation timestamp. The
 * named getters and setters read and write slots 0 to 3. The Record4 methods (fieldN, valueN,
 * componentN, values) go through those accessors, so slot index, accessor and table column must
 * stay in the same order. from and into copy the four values between this record and any other
 * IStripeCustomer through getters and setters, and both constructors bind the record to the
 * STRIPE_CUSTOMER table before any value is set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IStripeCustomer;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqStripeCustomer;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

/**
 * Record of the <code>public.stripe_customer</code> table.
 */
@Entity
@Table(
    name = "stripe_customer",
    schema = "public"
)
public class JooqStripeCustomerRecord extends TableRecordImpl<JooqStripeCustomerRecord> implements Record4<Long, Long, String, Timestamp>, IStripeCustomer {

	/**
	 * Fixed serialization version; changing it stops earlier serialized instances of this class
	 * from being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.stripe_customer.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.stripe_customer.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 pairs with field1(), the ID column; the cast holds only while slot order and the
		// table's field types stay aligned.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.stripe_customer.customer_id</code>. Reference to
	 * the Customer
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.stripe_customer.customer_id</code>. Reference to
	 * the Customer
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// @NotNull only marks the property for bean validation; the getter still returns null if
		// slot 1 was never set, as on a record built with the no-argument constructor.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.stripe_customer.stripe_customer_id</code>.
	 * Reference to stripe customer id
	 */
	@Override
	public void setStripeCustomerId(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.stripe_customer.stripe_customer_id</code>.
	 * Reference to stripe customer id
	 */
	@Column(name = "stripe_customer_id", nullable = false)
	@NotNull
	@Override
	public String getStripeCustomerId() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.stripe_customer.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.stripe_customer.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, Long, String, Timestamp> fieldsRow() {
		// Narrows the untyped row from the superclass to the four typed columns; the raw cast is
		// unchecked, so these generic types must match the table's column types.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, Long, String, Timestamp> valuesRow() {
		return (Row4) super.valuesRow();
	}

	public Field<Long> field1() {
		// field1 to field4 return the table's columns in slot order, so field1 is the ID column
		// behind slot 0.
		return JooqStripeCustomer.STRIPE_CUSTOMER.ID;
	}

	public Field<Long> field2() {
		return JooqStripeCustomer.STRIPE_CUSTOMER.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqStripeCustomer.STRIPE_CUSTOMER.STRIPE_CUSTOMER_ID;
	}

	public Field<Timestamp> field4() {
		return JooqStripeCustomer.STRIPE_CUSTOMER.CREATED_DTTM;
	}

	@Override
	public Long component1() {
		// componentN and valueN both route through the named getters, so a change to a getter is
		// seen by the positional accessors too.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getStripeCustomerId();
	}

	@Override
	public Timestamp component4() {
		return getCreatedDttm();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getStripeCustomerId();
	}

	@Override
	public Timestamp value4() {
		return getCreatedDttm();
	}

	@Override
	public JooqStripeCustomerRecord value1(Long value) {
		// Returning this lets the positional setters be chained, as values() does below.
		setId(value);
		return this;
	}

	@Override
	public JooqStripeCustomerRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqStripeCustomerRecord value3(String value) {
		setStripeCustomerId(value);
		return this;
	}

	@Override
	public JooqStripeCustomerRecord value4(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqStripeCustomerRecord values(Long value1, Long value2, String value3, Timestamp value4) {
		// Sets slots 0 to 3 in order; a null argument is stored as null, not skipped.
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
	public void from(IStripeCustomer from) {
		// A null source throws NullPointerException on the first getter call, before any slot has
		// changed.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setStripeCustomerId(from.getStripeCustomerId());
		setCreatedDttm(from.getCreatedDttm());
	}

	@Override
	public <E extends IStripeCustomer> E into(E into) {
		// Delegates to the target's own from, so the target decides how the values land; the same
		// object passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqStripeCustomerRecord
	 */
	public JooqStripeCustomerRecord() {
		super(JooqStripeCustomer.STRIPE_CUSTOMER);
	}

	/**
	 * Create a detached, initialised JooqStripeCustomerRecord
	 */
	public JooqStripeCustomerRecord(Long id, Long customerId, String stripeCustomerId, Timestamp createdDttm) {
		// The superclass constructor must run first and gives the record its table fields, which
		// the setters then fill by index.
		super(JooqStripeCustomer.STRIPE_CUSTOMER);

		setId(id);
		setCustomerId(customerId);
		setStripeCustomerId(stripeCustomerId);
		setCreatedDttm(createdDttm);
	}
}
