/*
 * Maps one row of the contact_sales table to a mutable jOOQ record that keeps its eleven column
 * values in slots 0 to 10. Each typed getter and setter reads or writes one slot. The jOOQ row API
 * (fieldN, componentN, valueN, values) and the IContactSales copy methods all go through those
 * getters and setters, so every path sees the same storage. The constructors bind the record to
 * JooqContactSales.CONTACT_SALES and can fill the slots from arguments or from a ContactSales
 * object. The from and into methods copy all eleven values between this record and any
 * IContactSales implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IContactSales;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqContactSales;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.TableRecordImpl;

/**
 * Extends TableRecordImpl rather than UpdatableRecordImpl, so the record has no primary key and
 * none of jOOQ's key-based update, refresh or delete operations. The JPA annotations on the class
 * and the getters describe the same table and columns for property-based mapping.
 */
@Entity
@Table(name = "contact_sales", schema = "public")
public class JooqContactSalesRecord extends TableRecordImpl<JooqContactSalesRecord> implements Record11<String, String, String, String, String, String, Timestamp, String, String, Long, String>, IContactSales {

	/**
	 * Fixes the serialization version, so serialized records stay readable by this class for as
	 * long as this value is unchanged.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.contact_sales.first_name</code>.
	 */
	@Override
	public void setFirstName(String value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.contact_sales.first_name</code>.
	 */
	@Column(name = "first_name")
	@Override
	public String getFirstName() {
		// The slot index is the column's position in the table's field list: first_name is slot 0,
		// the same position that field1() returns. The cast is unchecked, so a slot holding a
		// non-null value of another type would fail here with ClassCastException.
		return (String) get(0);
	}

	/**
	 * Setter for <code>public.contact_sales.last_name</code>.
	 */
	@Override
	public void setLastName(String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.contact_sales.last_name</code>.
	 */
	@Column(name = "last_name")
	@Override
	public String getLastName() {
		return (String) get(1);
	}

	/**
	 * Setter for <code>public.contact_sales.company</code>.
	 */
	@Override
	public void setCompany(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.contact_sales.company</code>.
	 */
	@Column(name = "company")
	@Override
	public String getCompany() {
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.contact_sales.email</code>.
	 */
	@Override
	public void setEmail(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.contact_sales.email</code>.
	 */
	@Column(name = "email")
	@Override
	public String getEmail() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.contact_sales.query</code>.
	 */
	@Override
	public void setQuery(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.contact_sales.query</code>.
	 */
	@Column(name = "query")
	@Override
	public String getQuery() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.contact_sales.phone</code>.
	 */
	@Override
	public void setPhone(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.contact_sales.phone</code>.
	 */
	@Column(name = "phone")
	@Override
	public String getPhone() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.contact_sales.request_timestamp</code>.
	 */
	@Override
	public void setRequestTimestamp(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.contact_sales.request_timestamp</code>.
	 */
	@Column(name = "request_timestamp", precision = 6)
	@Override
	public Timestamp getRequestTimestamp() {
		// Slot 6 is the only Timestamp column, matching the Timestamp at position 7 of the
		// Record11 type parameters.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.contact_sales.status</code>.
	 */
	@Override
	public void setStatus(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.contact_sales.status</code>.
	 */
	@Column(name = "status")
	@Override
	public String getStatus() {
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.contact_sales.comment</code>.
	 */
	@Override
	public void setComment(String value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.contact_sales.comment</code>.
	 */
	@Column(name = "comment")
	@Override
	public String getComment() {
		return (String) get(8);
	}

	/**
	 * Setter for <code>public.contact_sales.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.contact_sales.id</code>.
	 */
	@Column(name = "id", precision = 64)
	@Override
	public Long getId() {
		// id sits in slot 9, not slot 0. Positional code that assumes the identifier comes first,
		// such as value1 or component1, gets first_name instead; use getId, value10 or
		// component10.
		return (Long) get(9);
	}

	/**
	 * Setter for <code>public.contact_sales.cc_email</code>.
	 */
	@Override
	public void setCcEmail(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.contact_sales.cc_email</code>.
	 */
	@Column(name = "cc_email")
	@Override
	public String getCcEmail() {
		// cc_email is the last slot, 10, which is why the record type has eleven parameters and
		// field11 maps to CC_EMAIL.
		return (String) get(10);
	}

	/**
	 * Create a detached, initialised JooqContactSalesRecord
	 */
	public JooqContactSalesRecord(String firstName, String lastName, String company, String email, String query, String phone, Timestamp requestTimestamp, String status, String comment, Long id, String ccEmail) {
		// The table passed here defines the fields, and therefore the slots, that the setters
		// below write to.
		super(JooqContactSales.CONTACT_SALES);

		// All eleven arguments are stored exactly as given, nulls included, in column order. For
		// example, passing 42L as id and null as ccEmail leaves getId() at 42 and getCcEmail() at
		// null.
		setFirstName(firstName);
		setLastName(lastName);
		setCompany(company);
		setEmail(email);
		setQuery(query);
		setPhone(phone);
		setRequestTimestamp(requestTimestamp);
		setStatus(status);
		setComment(comment);
		setId(id);
		setCcEmail(ccEmail);
	}

	/**
	 * Create a detached, initialised JooqContactSalesRecord
	 */
	public JooqContactSalesRecord(ContactSales value) {
		super(JooqContactSales.CONTACT_SALES);

		// A null ContactSales leaves every slot empty, the same as the no-argument constructor. A
		// non-null value has all eleven of its getters copied, nulls included.
		if (value != null) {
			setFirstName(value.getFirstName());
			setLastName(value.getLastName());
			setCompany(value.getCompany());
			setEmail(value.getEmail());
			setQuery(value.getQuery());
			setPhone(value.getPhone());
			setRequestTimestamp(value.getRequestTimestamp());
			setStatus(value.getStatus());
			setComment(value.getComment());
			setId(value.getId());
			setCcEmail(value.getCcEmail());
		}
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------

	public Field<String> field1() {
		// The fieldN methods return the table field for one-based position N, while the getters
		// use zero-based slots: field1 is FIRST_NAME in slot 0, and field10 is ID in slot 9.
		return JooqContactSales.CONTACT_SALES.FIRST_NAME;
	}

	public Field<String> field2() {
		return JooqContactSales.CONTACT_SALES.LAST_NAME;
	}

	public Field<String> field3() {
		return JooqContactSales.CONTACT_SALES.COMPANY;
	}

	public Field<String> field4() {
		return JooqContactSales.CONTACT_SALES.EMAIL;
	}

	public Field<String> field5() {
		return JooqContactSales.CONTACT_SALES.QUERY;
	}

	public Field<String> field6() {
		return JooqContactSales.CONTACT_SALES.PHONE;
	}

	public Field<Timestamp> field7() {
		return JooqContactSales.CONTACT_SALES.REQUEST_TIMESTAMP;
	}

	public Field<String> field8() {
		return JooqContactSales.CONTACT_SALES.STATUS;
	}

	public Field<String> field9() {
		return JooqContactSales.CONTACT_SALES.COMMENT;
	}

	public Field<Long> field10() {
		return JooqContactSales.CONTACT_SALES.ID;
	}

	public Field<String> field11() {
		return JooqContactSales.CONTACT_SALES.CC_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row11<String, String, String, String, String, String, Timestamp, String, String, Long, String> fieldsRow() {
		// The superclass returns an untyped row. The raw cast to Row11 holds only because
		// CONTACT_SALES has exactly these eleven fields, in the order of the type parameters.
		return (Row11) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component1() {
		// The componentN and valueN getters each delegate to the typed getter for position N, so
		// they always agree with getFirstName and the other getters.
		return getFirstName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getLastName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getCompany();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return getEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return getQuery();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getPhone();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component7() {
		return getRequestTimestamp();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component8() {
		return getStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component9() {
		return getComment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component10() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component11() {
		return getCcEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row11<String, String, String, String, String, String, Timestamp, String, String, Long, String> valuesRow() {
		// Makes the same unchecked cast as fieldsRow, but the row carries this record's current
		// values instead of the field definitions.
		return (Row11) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value1() {
		return getFirstName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value2() {
		return getLastName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getCompany();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getQuery();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getPhone();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value7() {
		return getRequestTimestamp();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value8() {
		return getStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value9() {
		return getComment();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value10() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value11() {
		return getCcEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value1(String value) {
		// Each one-argument valueN setter writes through the matching typed setter and returns
		// this, so calls can be chained, for example record.value1("x").value10(7L).
		setFirstName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value2(String value) {
		setLastName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value3(String value) {
		setCompany(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value4(String value) {
		setEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value5(String value) {
		setQuery(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value6(String value) {
		setPhone(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value7(Timestamp value) {
		setRequestTimestamp(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value8(String value) {
		setStatus(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value9(String value) {
		setComment(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value10(Long value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord value11(String value) {
		setCcEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqContactSalesRecord values(String value1, String value2, String value3, String value4, String value5, String value6, Timestamp value7, String value8, String value9, Long value10, String value11) {
		// Assigns positions 1 to 11 in order through the chaining setters. Each one writes a
		// distinct slot, so the order does not change the outcome.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		value10(value10);
		value11(value11);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IContactSales> E into(E into) {
		// Hands control to the target's from method, which reads this record through its
		// IContactSales getters. The same target object is returned, not a copy.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqContactSalesRecord
	 */
	public JooqContactSalesRecord() {
		// Leaves all eleven slots null until something sets them.
		super(JooqContactSales.CONTACT_SALES);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IContactSales from) {
		// Copies every value from the source, nulls included, overwriting all slots. Unlike the
		// ContactSales constructor there is no null check, so a null source throws
		// NullPointerException at the first getter call.
		setFirstName(from.getFirstName());
		setLastName(from.getLastName());
		setCompany(from.getCompany());
		setEmail(from.getEmail());
		setQuery(from.getQuery());
		setPhone(from.getPhone());
		setRequestTimestamp(from.getRequestTimestamp());
		setStatus(from.getStatus());
		setComment(from.getComment());
		setId(from.getId());
		setCcEmail(from.getCcEmail());
	}
}
