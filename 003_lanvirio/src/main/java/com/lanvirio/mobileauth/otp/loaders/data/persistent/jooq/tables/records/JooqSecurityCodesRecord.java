/*
 * Maps one row of the public.security_codes table to a typed jOOQ record that also implements
 * ISecurityCodes. It holds four values by fixed index: id, customer id, user guid and security
 * code. The Record4 accessors valueN and componentN use the named getters and setters, and fieldN
 * returns the matching table column. from and into copy all four values through the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSecurityCodes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

/**
 * Extends TableRecordImpl rather than UpdatableRecordImpl, so jOOQ can insert the record but
 * cannot update or delete it by a primary key.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "security_codes", schema = "public"
)
public class JooqSecurityCodesRecord extends TableRecordImpl<JooqSecurityCodesRecord> implements Record4<Long, Long, String, String>, ISecurityCodes {

	private static final long serialVersionUID = -69459503L;

	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// In the JPA mapping the id is generated by the database identity column, so new rows can
	// leave it null and let the database assign it.
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// get(0) reads the same slot that setValue and getValue use elsewhere in this class.
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		setValue(1, value);
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) getValue(1);
	}

	@Override
	public void setUserGuId(String value) {
		setValue(2, value);
	}

	@Column(name = "user_guid")
	@Override
	public String getUserGuId() {
		return (String) getValue(2);
	}

	@Override
	public void setSecurityCode(String value) {
		setValue(3, value);
	}

	@Column(name = "security_code")
	@Override
	public String getSecurityCode() {
		return (String) getValue(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, Long, String, String> fieldsRow() {
		// The cast only narrows the superclass's return type to the four typed columns, in the
		// order id, customer id, user guid, security code.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, Long, String, String> valuesRow() {
		return (Row4) super.valuesRow();
	}

	public Field<Long> field1() {
		return JooqSecurityCodes.SECURITY_CODES.ID;
	}

	public Field<Long> field2() {
		return JooqSecurityCodes.SECURITY_CODES.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqSecurityCodes.SECURITY_CODES.USER_GUID;
	}

	public Field<String> field4() {
		return JooqSecurityCodes.SECURITY_CODES.SECURITY_CODE;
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
		return getUserGuId();
	}

	@Override
	public String value4() {
		return getSecurityCode();
	}

	@Override
	public JooqSecurityCodesRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqSecurityCodesRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqSecurityCodesRecord value3(String value) {
		setUserGuId(value);
		return this;
	}

	@Override
	public JooqSecurityCodesRecord value4(String value) {
		setSecurityCode(value);
		return this;
	}

	@Override
	public JooqSecurityCodesRecord values(Long value1, Long value2, String value3, String value4) {
		// Sets all four columns in order and returns this for chaining.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getUserGuId();
	}

	@Override
	public String component4() {
		return getSecurityCode();
	}

	@Override
	public void from(ISecurityCodes from) {
		// Copies the source's id as well, so a record filled this way carries the source's id
		// instead of leaving it null for the database to generate.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUserGuId(from.getUserGuId());
		setSecurityCode(from.getSecurityCode());
	}

	@Override
	public <E extends ISecurityCodes> E into(E into) {
		// Fills the given target through its from method and returns that same object.
		into.from(this);
		return into;
	}

	public JooqSecurityCodesRecord() {
		super(JooqSecurityCodes.SECURITY_CODES);
	}

	public JooqSecurityCodesRecord(Long id, Long customerId, String userGuId, String securityCode) {
		super(JooqSecurityCodes.SECURITY_CODES);

		// Writes all four slots directly by index, which marks each one as changed for a later
		// insert.
		setValue(0, id);
		setValue(1, customerId);
		setValue(2, userGuId);
		setValue(3, securityCode);
	}
}
