/*
 * Holds one row of the public.impersonation_audit table as a jOOQ table record that is also
 * annotated as a JPA entity and implements IImpersonationAudit. Each column lives at a fixed slot
 * in the record's value array, from customer_id at 0 to correlation_id at 12. The typed getters
 * and setters read and write those slots by index. The Record13 setter forms value1(...) to
 * value13(...), and values(...) built on them, route through the same setters, so a write by name
 * or by position lands in the same slot. from copies all thirteen properties out of any
 * IImpersonationAudit, and into goes the other way by passing this record to the target's own
 * from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IImpersonationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqImpersonationAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.TableRecordImpl;

/**
 * The Record13 type list follows slot order: Long customer_id, five Strings, two Timestamps, the
 * Boolean, Long id, two Strings, then the UUID. A column that is added or moved needs this list,
 * the slot indices and every positional method changed together, or the unchecked casts below fail
 * at run time.
 */
@Entity
@Table(name = "impersonation_audit", schema = "public")
public class JooqImpersonationAuditRecord extends TableRecordImpl<JooqImpersonationAuditRecord> implements Record13<Long, String, String, String, String, String, Timestamp, Timestamp, Boolean, Long, String, String, UUID>,IImpersonationAudit {

	/**
	 * Serialized instances load only into a class with the same value, so changing it breaks
	 * reading records serialized before the change.
	 */
	private static final long serialVersionUID = 1495403973;

	/**
	 * Setter for <code>public.impersonation_audit.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		// Slot 0 is the first field of the table the record was built on. The index here, in
		// getCustomerId and in the constructor must stay the same, since jOOQ matches values to
		// columns by position.
		setValue(0, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// The cast is checked only at run time, so a non-Long in slot 0 throws ClassCastException
		// here. The column is declared not null, yet the getter still returns null until the slot
		// has been set.
		return (Long) getValue(0);
	}

	/**
	 * Setter for <code>public.impersonation_audit.session_id</code>.
	 */
	@Override
	public void setSessionId(String value) {
		setValue(1, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.session_id</code>.
	 */
	@Override
	@Column(name = "session_id")
	public String getSessionId() {
		return (String) getValue(1);
	}

	/**
	 * Setter for <code>public.impersonation_audit.impersonated_user</code>.
	 */
	@Override
	public void setImpersonatedUser(String value) {
		setValue(2, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.impersonated_user</code>.
	 */
	@Override
	@Column(name = "impersonated_user")
	public String getImpersonatedUser() {
		return (String) getValue(2);
	}

	/**
	 * Setter for <code>public.impersonation_audit.impersonated_by</code>.
	 */
	@Override
	public void setImpersonatedBy(String value) {
		setValue(3, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.impersonated_by</code>.
	 */
	@Override
	@Column(name = "impersonated_by")
	public String getImpersonatedBy() {
		return (String) getValue(3);
	}

	/**
	 * Setter for <code>public.impersonation_audit.reason_of_impersonation</code>.
	 */
	@Override
	public void setReasonOfImpersonation(String value) {
		setValue(4, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.reason_of_impersonation</code>.
	 */
	@Override
	@Column(name = "reason_of_impersonation")
	public String getReasonOfImpersonation() {
		return (String) getValue(4);
	}

	/**
	 * Setter for <code>public.impersonation_audit.ip_address</code>.
	 */
	@Override
	public void setIpAddress(String value) {
		setValue(5, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.ip_address</code>.
	 */
	@Override
	@Column(name = "ip_address")
	public String getIpAddress() {
		return (String) getValue(5);
	}

	/**
	 * Setter for <code>public.impersonation_audit.login_dttm</code>.
	 */
	@Override
	public void setLoginDttm(Timestamp value) {
		// Login and logout times use slots 6 and 7, which are adjacent. Swapping the indices would
		// silently store each time in the other column, because both hold Timestamp and no cast
		// would fail.
		setValue(6, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.login_dttm</code>.
	 */
	@Override
	@Column(name = "login_dttm")
	public Timestamp getLoginDttm() {
		return (Timestamp) getValue(6);
	}

	/**
	 * Setter for <code>public.impersonation_audit.logout_dttm</code>.
	 */
	@Override
	public void setLogoutDttm(Timestamp value) {
		setValue(7, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.logout_dttm</code>.
	 */
	@Override
	@Column(name = "logout_dttm")
	public Timestamp getLogoutDttm() {
		return (Timestamp) getValue(7);
	}

	/**
	 * Setter for <code>public.impersonation_audit.session_timed_out</code>.
	 */
	@Override
	public void setSessionTimedOut(Boolean value) {
		// A Boolean rather than a boolean, so the slot has three states; callers that unbox it
		// must handle null, for example on a record that has only just been created.
		setValue(8, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.session_timed_out</code>.
	 */
	@Override
	@Column(name = "session_timed_out")
	public Boolean getSessionTimedOut() {
		return (Boolean) getValue(8);
	}

	/**
	 * Setter for <code>public.impersonation_audit.id</code>.
	 */
	@Override
	public void setId(Long value) {
		// id sits at slot 9, not 0, so positional access at index 0 reaches customer_id. value10
		// and field10 are the positional views of this column.
		setValue(9, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.id</code>.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	public Long getId() {
		return (Long) getValue(9);
	}

	/**
	 * Setter for <code>public.impersonation_audit.impersonation_status</code>.
	 */
	@Override
	public void setImpersonationStatus(String value) {
		setValue(10, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.impersonation_status</code>.
	 */
	@Override
	@Column(name = "impersonation_status")
	public String getImpersonationStatus() {
		return (String) getValue(10);
	}

	/**
	 * Setter for <code>public.impersonation_audit.additional_info</code>.
	 */
	@Override
	public void setAdditionalInfo(String value) {
		setValue(11, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.additional_info</code>.
	 */
	@Override
	@Column(name = "additional_info")
	public String getAdditionalInfo() {
		return (String) getValue(11);
	}

	/**
	 * Setter for <code>public.impersonation_audit.correlation_id</code>.
	 */
	@Override
	public void setCorrelationId(UUID value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.impersonation_audit.correlation_id</code>.
	 */
	@Override
	@Column(name = "correlation_id")
	public UUID getCorrelationId() {
		// get(12) and getValue(12) read the same slot; this column uses the get/set pair while the
		// others use getValue/setValue.
		return (UUID) get(12);
	}

	// -------------------------------------------------------------------------
	// Record13 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row13<Long, String, String, String, String, String, Timestamp, Timestamp, Boolean, Long, String, String, UUID> fieldsRow() {
		// Narrows the untyped row from the superclass to Row13 with the column types above. The
		// cast is unchecked and holds only while the table has these thirteen fields in this
		// order.
		return (Row13) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row13<Long, String, String, String, String, String, Timestamp, Timestamp, Boolean, Long, String, String, UUID> valuesRow() {
		// The same narrowing for the row of current values, in slot order.
		return (Row13) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// field1 to field12 return the table's static column constants in slot order. Code that
		// builds queries by position sees customer_id first and id tenth.
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field2() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_USER;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field4() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATED_BY;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field5() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.REASON_OF_IMPERSONATION;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.IP_ADDRESS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field7() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGIN_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field8() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.LOGOUT_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Boolean> field9() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.SESSION_TIMED_OUT;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field10() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field11() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.IMPERSONATION_STATUS;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field12() {
		return JooqImpersonationAudit.IMPERSONATION_AUDIT.ADDITIONAL_INFO;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<UUID> field13() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		// value1 to value12 delegate to the named getters, so each returns whatever its slot holds
		// at the moment of the call.
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value2() {
		return getSessionId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getImpersonatedUser();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value4() {
		return getImpersonatedBy();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value5() {
		return getReasonOfImpersonation();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getIpAddress();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value7() {
		return getLoginDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value8() {
		return getLogoutDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean value9() {
		return getSessionTimedOut();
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
		return getImpersonationStatus();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value12() {
		return getAdditionalInfo();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UUID value13() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value1(Long value) {
		// Each setter form returns this so calls can be chained. For example,
		// record.value1(5L).value10(7L) sets customer_id to 5 and id to 7 and leaves every other
		// slot as it was.
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value2(String value) {
		setSessionId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value3(String value) {
		setImpersonatedUser(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value4(String value) {
		setImpersonatedBy(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value5(String value) {
		setReasonOfImpersonation(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value6(String value) {
		setIpAddress(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value7(Timestamp value) {
		setLoginDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value8(Timestamp value) {
		setLogoutDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value9(Boolean value) {
		setSessionTimedOut(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value10(Long value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value11(String value) {
		setImpersonationStatus(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value12(String value) {
		setAdditionalInfo(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord value13(UUID value) {
		setCorrelationId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqImpersonationAuditRecord values(Long value1, String value2, String value3, String value4, String value5, String value6, Timestamp value7, Timestamp value8, Boolean value9, Long value10, String value11, String value12, UUID value13) {
		// Assigns all thirteen values in slot order through the valueN setters. Every argument
		// overwrites its slot, so a null argument clears that column rather than leaving it
		// untouched.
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
		value12(value12);
		value13(value13);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component2() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component4() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component5() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component7() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component8() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean component9() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component10() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component11() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component12() {
		return null;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public UUID component13() {
		return null;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IImpersonationAudit from) {
		// There is no null check on from itself, so a null argument throws NullPointerException at
		// the first getter. Null property values are copied as nulls and overwrite what this
		// record held.
		setCustomerId(from.getCustomerId());
		setSessionId(from.getSessionId());
		setImpersonatedUser(from.getImpersonatedUser());
		setImpersonatedBy(from.getImpersonatedBy());
		setReasonOfImpersonation(from.getReasonOfImpersonation());
		setIpAddress(from.getIpAddress());
		setLoginDttm(from.getLoginDttm());
		setLogoutDttm(from.getLogoutDttm());
		setSessionTimedOut(from.getSessionTimedOut());
		setId(from.getId());
		setImpersonationStatus(from.getImpersonationStatus());
		setAdditionalInfo(from.getAdditionalInfo());
		setCorrelationId(from.getCorrelationId());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IImpersonationAudit> E into(E into) {
		// The copy follows whatever from mapping E implements. The same instance that was passed
		// in is returned, which lets the call be used inline.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqImpersonationAuditRecord
	 */
	public JooqImpersonationAuditRecord() {
		// Binding to IMPERSONATION_AUDIT creates the thirteen slots; all of them start null.
		super(JooqImpersonationAudit.IMPERSONATION_AUDIT);
	}

	/**
	 * Create a detached, initialised JooqImpersonationAuditRecord
	 */
	public JooqImpersonationAuditRecord(Long customerId, String sessionId, String impersonatedUser, String impersonatedBy, String reasonOfImpersonation, String ipAddress, Timestamp loginDttm, Timestamp logoutDttm, Boolean sessionTimedOut, Long id, String impersonationStatus, String additionalInfo, UUID correlationId) {
		super(JooqImpersonationAudit.IMPERSONATION_AUDIT);

		// Writes the slots directly by index and does not go through the setters. The argument
		// order must follow slot order, with id tenth and correlationId last, so swapping two
		// same-typed arguments would go unnoticed.
		setValue(0, customerId);
		setValue(1, sessionId);
		setValue(2, impersonatedUser);
		setValue(3, impersonatedBy);
		setValue(4, reasonOfImpersonation);
		setValue(5, ipAddress);
		setValue(6, loginDttm);
		setValue(7, logoutDttm);
		setValue(8, sessionTimedOut);
		setValue(9, id);
		setValue(10, impersonationStatus);
		setValue(11, additionalInfo);
		setValue(12, correlationId);
	}
}
