/*
 * Holds one row of the public.email_domain table as a jOOQ updatable record that is also a JPA
 * entity and an IEmailDomain bean. Five values live in positional slots 0 to 4: id, domain text,
 * creation timestamp, valid flag and public flag. The named getters and setters read and write
 * those slots, and the Record5 accessors value1..value5, component1..component5 and values(...)
 * all delegate to them. field1..field5 return the matching column objects of
 * JooqEmailDomain.EMAIL_DOMAIN in the same order, so slot n lines up with fieldN+1 and valueN+1.
 * from and into copy all five values between this record and any other IEmailDomain.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEmailDomain;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEmailDomain;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "email_domain", schema = "public", uniqueConstraints = {
	@UniqueConstraint(name = "email_domain_pkey", columnNames = {"id"})
})
public class JooqEmailDomainRecord extends UpdatableRecordImpl<JooqEmailDomainRecord> implements Record5<Long, String, Timestamp, Boolean, Boolean>, IEmailDomain {

	private static final long serialVersionUID = 1L;

	// Writing a slot through set also marks it as changed in jOOQ, which a later store uses to
	// decide which columns to write.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	@Id
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// The cast assumes slot 0 holds a Long. A fresh record returns null here until the id is
		// set or fetched.
		return (Long) get(0);
	}

	@Override
	public void setEmailDomain(String value) {
		set(1, value);
	}

	@Column(name = "email_domain")
	@Override
	public String getEmailDomain() {
		return (String) get(1);
	}

	@Override
	public void setCreatedDttm(Timestamp value) {
		set(2, value);
	}

	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(2);
	}

	@Override
	public void setIsValidDomain(Boolean value) {
		set(3, value);
	}

	@Column(name = "is_valid_domain")
	@Override
	public Boolean getIsValidDomain() {
		return (Boolean) get(3);
	}

	@Override
	public void setIsPublicDomain(Boolean value) {
		set(4, value);
	}

	@Column(name = "is_public_domain")
	@Override
	public Boolean getIsPublicDomain() {
		return (Boolean) get(4);
	}

	@Override
	public Record1<Long> key() {
		// Returns the primary key as a one-column record holding the id. The raw cast narrows the
		// superclass result to Record1<Long>, matching the single id column marked by @Id.
		return (Record1) super.key();
	}

	@Override
	public Row5<Long, String, Timestamp, Boolean, Boolean> fieldsRow() {
		return (Row5) super.fieldsRow();
	}

	@Override
	public Row5<Long, String, Timestamp, Boolean, Boolean> valuesRow() {
		return (Row5) super.valuesRow();
	}

	// The order of field1..field5 must stay in step with the slot indices used by the getters:
	// field1 is slot 0 and field5 is slot 4.
	public Field<Long> field1() {
		return JooqEmailDomain.EMAIL_DOMAIN.ID;
	}

	public Field<String> field2() {
		return JooqEmailDomain.EMAIL_DOMAIN.EMAIL_DOMAIN_;
	}

	public Field<Timestamp> field3() {
		return JooqEmailDomain.EMAIL_DOMAIN.CREATED_DTTM;
	}

	public Field<Boolean> field4() {
		return JooqEmailDomain.EMAIL_DOMAIN.IS_VALID_DOMAIN;
	}

	public Field<Boolean> field5() {
		return JooqEmailDomain.EMAIL_DOMAIN.IS_PUBLIC_DOMAIN;
	}

	// The component and value accessors are two views of the same slot; component1 and value1 both
	// end in get(0).
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public String component2() {
		return getEmailDomain();
	}

	@Override
	public Timestamp component3() {
		return getCreatedDttm();
	}

	@Override
	public Boolean component4() {
		return getIsValidDomain();
	}

	@Override
	public Boolean component5() {
		return getIsPublicDomain();
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getEmailDomain();
	}

	@Override
	public Timestamp value3() {
		return getCreatedDttm();
	}

	@Override
	public Boolean value4() {
		return getIsValidDomain();
	}

	@Override
	public Boolean value5() {
		return getIsPublicDomain();
	}

	// Each valueN setter returns this so calls can be chained. For example,
	// value2("x").value4(true) leaves slots 0, 2 and 4 untouched.
	@Override
	public JooqEmailDomainRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqEmailDomainRecord value2(String value) {
		setEmailDomain(value);
		return this;
	}

	@Override
	public JooqEmailDomainRecord value3(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqEmailDomainRecord value4(Boolean value) {
		setIsValidDomain(value);
		return this;
	}

	@Override
	public JooqEmailDomainRecord value5(Boolean value) {
		setIsPublicDomain(value);
		return this;
	}

	@Override
	public JooqEmailDomainRecord values(Long value1, String value2, Timestamp value3, Boolean value4, Boolean value5) {
		// Slots are written in order 1 to 5, and no value is checked, so nulls pass straight into
		// the slots.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	@Override
	public void from(IEmailDomain from) {
		// Copies every value through the source's getters. A null source fails with
		// NullPointerException on the first call, before anything is written.
		setId(from.getId());
		setEmailDomain(from.getEmailDomain());
		setCreatedDttm(from.getCreatedDttm());
		setIsValidDomain(from.getIsValidDomain());
		setIsPublicDomain(from.getIsPublicDomain());
	}

	@Override
	public <E extends IEmailDomain> E into(E into) {
		// Delegates to the target's own from, so the target decides how the five values are taken
		// over, then returns it for chaining.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqEmailDomainRecord
	 */
	public JooqEmailDomainRecord() {
		// Binding to EMAIL_DOMAIN supplies the five slots and their column metadata, all starting
		// as null.
		super(JooqEmailDomain.EMAIL_DOMAIN);
	}

	public JooqEmailDomainRecord(Long id, String emailDomain, Timestamp createdDttm, Boolean isValidDomain, Boolean isPublicDomain) {
		super(JooqEmailDomain.EMAIL_DOMAIN);

		// Values go in through the setters, so they carry jOOQ's changed flags just as individual
		// setter calls would.
		setId(id);
		setEmailDomain(emailDomain);
		setCreatedDttm(createdDttm);
		setIsValidDomain(isValidDomain);
		setIsPublicDomain(isPublicDomain);
	}
}
