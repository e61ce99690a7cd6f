/*
 * Holds one row of public.twofactor_autofill as a jOOQ table record with four positions: a numeric
 * id, a user email, an app name and an OTP request timestamp. Typed setters and getters read and
 * write positions 0 to 3, the Record4 value and component methods route through them, and field1
 * to field4 name the matching column constants. from and into copy all four values to or from any
 * ITwofactorAutofill.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITwofactorAutofill;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTwofactorAutofill;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "twofactor_autofill", schema = "public")
public class JooqTwofactorAutofillRecord extends TableRecordImpl<JooqTwofactorAutofillRecord>
		implements Record4<Long, String, String, Timestamp>, ITwofactorAutofill {

	private static final long serialVersionUID = -1644948825;

	/**
	 * Setter for <code>public.twofactor_autofill.id</code>.
	 */
	@Override
	public void setId(Long value) {
		setValue(0, value);
	}

	/**
	 * Getter for <code>public.twofactor_autofill.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// @NotNull takes effect only when a bean validator checks the object; setId itself accepts
		// null, and a new record holds null at position 0 until set.
		return (Long) getValue(0);
	}

	/**
	 * Setter for <code>public.twofactor_autofill.user_email</code>.
	 */
	@Override
	public void setUserEmail(String value) {
		setValue(1, value);
	}

	/**
	 * Getter for <code>public.twofactor_autofill.user_email</code>.
	 */
	@Column(name = "user_email")
	@Override
	public String getUserEmail() {
		// user_email and app_name declare no nullability constraint, so either getter may return
		// null.
		return (String) getValue(1);
	}

	/**
	 * Setter for <code>public.twofactor_autofill.app_name</code>.
	 */
	@Override
	public void setAppName(String value) {
		setValue(2, value);
	}

	/**
	 * Getter for <code>public.twofactor_autofill.app_name</code>.
	 */
	@Column(name = "app_name")
	@Override
	public String getAppName() {
		return (String) getValue(2);
	}

	/**
	 * Setter for <code>public.twofactor_autofill.otp_request_dttm</code>.
	 */
	@Override
	public void setOtpRequestDttm(Timestamp value) {
		setValue(3, value);
	}

	/**
	 * Getter for <code>public.twofactor_autofill.otp_request_dttm</code>.
	 */
	@Column(name = "otp_request_dttm")
	@Override
	public Timestamp getOtpRequestDttm() {
		// Position 3 is the last, matching Record4's arity.
		return (Timestamp) getValue(3);
	}

	// -------------------------------------------------------------------------
	// Record4 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row4<Long, String, String, Timestamp> fieldsRow() {
		// Column fields in position order, with element types Long, String, String, Timestamp.
		return (Row4) super.fieldsRow();
	}

	@Override
	public Row4<Long, String, String, Timestamp> valuesRow() {
		return (Row4) super.valuesRow();
	}

	public Field<Long> field1() {
		// fieldN names the column stored at position N - 1 and must stay aligned with the setters'
		// indexes.
		return JooqTwofactorAutofill.TWOFACTOR_AUTOFILL.ID;
	}

	public Field<String> field2() {
		return JooqTwofactorAutofill.TWOFACTOR_AUTOFILL.USER_EMAIL;
	}

	public Field<String> field3() {
		return JooqTwofactorAutofill.TWOFACTOR_AUTOFILL.APP_NAME;
	}

	public Field<Timestamp> field4() {
		return JooqTwofactorAutofill.TWOFACTOR_AUTOFILL.OTP_REQUEST_DTTM;
	}

	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public String value2() {
		return getUserEmail();
	}

	@Override
	public String value3() {
		return getAppName();
	}

	@Override
	public Timestamp value4() {
		return getOtpRequestDttm();
	}

	@Override
	public JooqTwofactorAutofillRecord value1(Long value) {
		// Writes through the setter and returns this so calls chain, as values does for positions
		// 1 to 4 in order.
		setId(value);
		return this;
	}

	@Override
	public JooqTwofactorAutofillRecord value2(String value) {
		setUserEmail(value);
		return this;
	}

	@Override
	public JooqTwofactorAutofillRecord value3(String value) {
		setAppName(value);
		return this;
	}

	@Override
	public JooqTwofactorAutofillRecord value4(Timestamp value) {
		setOtpRequestDttm(value);
		return this;
	}

	@Override
	public JooqTwofactorAutofillRecord values(Long value1, String value2, String value3, Timestamp value4) {
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// Returns the same value as value1 and getId.
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return getUserEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getAppName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component4() {
		return getOtpRequestDttm();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ITwofactorAutofill from) {
		// Copies all four properties including id; a null source throws NullPointerException.
		setId(from.getId());
		setUserEmail(from.getUserEmail());
		setAppName(from.getAppName());
		setOtpRequestDttm(from.getOtpRequestDttm());
	}

	@Override
	public <E extends ITwofactorAutofill> E into(E into) {
		// Lets the target copy from this record and returns that same target.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqTwofactorAutofillRecord
	 */
	public JooqTwofactorAutofillRecord() {
		super(JooqTwofactorAutofill.TWOFACTOR_AUTOFILL);
	}

	/**
	 * Create a detached, initialised JooqTwofactorAutofillRecord
	 */
	public JooqTwofactorAutofillRecord(Long id, String userEmail, String appName, Timestamp otpRequestDttm) {
		super(JooqTwofactorAutofill.TWOFACTOR_AUTOFILL);

		// Writes the positions directly instead of through the setters; the result is the same,
		// since each setter only calls setValue with the same index.
		setValue(0, id);
		setValue(1, userEmail);
		setValue(2, appName);
		setValue(3, otpRequestDttm);
	}
}
