/*
 * Holds one row of the approval_request_tracking table as a jOOQ updatable record, with JPA and
 * validation annotations that describe the same table. Each of the eleven columns lives in a
 * positional slot, 0 through 10, and the typed getters and setters read and write those slots with
 * get and set. The generic Record11 accessors (fieldN, componentN, valueN, valueN(v), values) all
 * route through those getters and setters, so slot n-1 always corresponds to field n. The from and
 * into methods copy all eleven values between this record and any IApprovalRequestTracking
 * implementation. The constructors bind the record to APPROVAL_REQUEST_TRACKING and can fill it
 * from arguments or from an ApprovalRequestTracking object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequestTracking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestTracking;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The Record11 type arguments must list the column types in slot order, id first and access_days
 * last, because the casts in the getters and in fieldsRow/valuesRow depend on that order. The
 * index annotation declares the lookup index on approval_request_uuid alongside the table mapping.
 */
@Entity @Table(name = "approval_request_tracking", schema = "public", indexes = @Index(name = "idx_approval_request_tracking_request_uuid", columnList = "approval_request_uuid ASC")) public class JooqApprovalRequestTrackingRecord extends UpdatableRecordImpl<JooqApprovalRequestTrackingRecord> implements Record11<Long, String, Long, String, String, String, Timestamp, Timestamp, Timestamp, Boolean, Long> , IApprovalRequestTracking {
	private static final long serialVersionUID = 1L;

	/**
	 * Writes slot 0, the primary key column; every setter's index must match the column order of
	 * APPROVAL_REQUEST_TRACKING, or values would be stored under the wrong column.
	 */
	@Override public void setId(final Long value) {
		set(0, value);
	}

	/**
	 * With IDENTITY generation the database assigns the id on insert, so a new record may hold
	 * null here until it is stored; the cast throws ClassCastException if slot 0 holds something
	 * other than a Long.
	 */
	@Override @Id @GeneratedValue(strategy = GenerationType.IDENTITY) @Column(name = "id", nullable = false, precision = 64) public Long getId() {
		return (Long) get(0);
	}

	@Override public void setApprovalRequestUuid(final String value) {
		set(1, value);
	}

	@Override @Column(name = "approval_request_uuid", nullable = false) @NotNull public String getApprovalRequestUuid() {
		return (String) get(1);
	}

	@Override public void setCustomerId(final Long value) {
		set(2, value);
	}

	@Override @Column(name = "customer_id", nullable = false, precision = 64) @NotNull public Long getCustomerId() {
		return (Long) get(2);
	}

	@Override public void setApproverUuid(final String value) {
		set(3, value);
	}

	@Override @Column(name = "approver_uuid", nullable = false) @NotNull public String getApproverUuid() {
		return (String) get(3);
	}

	@Override public void setApproverMessage(final String value) {
		set(4, value);
	}

	/**
	 * Unlike the status and approver columns, the message column carries no not-null constraint,
	 * so null is a valid stored value.
	 */
	@Override @Column(name = "approver_message") public String getApproverMessage() {
		return (String) get(4);
	}

	@Override public void setStatus(final String value) {
		set(5, value);
	}

	@Override @Column(name = "status", nullable = false) @NotNull public String getStatus() {
		return (String) get(5);
	}

	@Override public void setResolvedDttm(final Timestamp value) {
		set(6, value);
	}

	/**
	 * resolved_dttm is required, while access_from_dttm and access_until_dttm below are nullable;
	 * precision 6 keeps timestamps at microsecond resolution.
	 */
	@Override @Column(name = "resolved_dttm", nullable = false, precision = 6) @NotNull public Timestamp getResolvedDttm() {
		return (Timestamp) get(6);
	}

	@Override public void setAccessFromDttm(final Timestamp value) {
		set(7, value);
	}

	@Override @Column(name = "access_from_dttm", precision = 6) public Timestamp getAccessFromDttm() {
		return (Timestamp) get(7);
	}

	@Override public void setAccessUntilDttm(final Timestamp value) {
		set(8, value);
	}

	@Override @Column(name = "access_until_dttm", precision = 6) public Timestamp getAccessUntilDttm() {
		return (Timestamp) get(8);
	}

	@Override public void setIsOneTimeAccess(final Boolean value) {
		set(9, value);
	}

	/**
	 * A Boolean rather than a boolean, so callers must handle null when the column was never set.
	 */
	@Override @Column(name = "is_one_time_access") public Boolean getIsOneTimeAccess() {
		return (Boolean) get(9);
	}

	@Override public void setAccessDays(final Long value) {
		set(10, value);
	}

	/**
	 * Nullable Long; reading it into a primitive long without a null check would throw
	 * NullPointerException.
	 */
	@Override @Column(name = "access_days") public Long getAccessDays() {
		return (Long) get(10);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------
	@Override public Record1<Long> key() {
		// The primary key is the single id column, so the general key returned by the superclass
		// can be narrowed to Record1<Long> with a raw cast.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record11 type implementation
	// -------------------------------------------------------------------------
	@Override public Row11<Long, String, Long, String, String, String, Timestamp, Timestamp, Timestamp, Boolean, Long> fieldsRow() {
		// The raw casts here and in valuesRow hold only while the table defines exactly these
		// eleven fields in this order.
		return (Row11) super.fieldsRow();
	}

	@Override public Row11<Long, String, Long, String, String, String, Timestamp, Timestamp, Timestamp, Boolean, Long> valuesRow() {
		return (Row11) super.valuesRow();
	}

	/**
	 * Each fieldN returns the matching static column of APPROVAL_REQUEST_TRACKING; field1 is slot
	 * 0, and field11 is slot 10.
	 */
	public Field<Long> field1() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ID;
	}

	public Field<String> field2() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVAL_REQUEST_UUID;
	}

	public Field<Long> field3() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.CUSTOMER_ID;
	}

	public Field<String> field4() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVER_UUID;
	}

	public Field<String> field5() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.APPROVER_MESSAGE;
	}

	public Field<String> field6() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.STATUS;
	}

	public Field<Timestamp> field7() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.RESOLVED_DTTM;
	}

	public Field<Timestamp> field8() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ACCESS_FROM_DTTM;
	}

	public Field<Timestamp> field9() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ACCESS_UNTIL_DTTM;
	}

	public Field<Boolean> field10() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.IS_ONE_TIME_ACCESS;
	}

	public Field<Long> field11() {
		return JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING.ACCESS_DAYS;
	}

	/**
	 * The componentN accessors give positional destructuring and return the same values as valueN,
	 * component1 through component11.
	 */
	@Override public Long component1() {
		return getId();
	}

	@Override public String component2() {
		return getApprovalRequestUuid();
	}

	@Override public Long component3() {
		return getCustomerId();
	}

	@Override public String component4() {
		return getApproverUuid();
	}

	@Override public String component5() {
		return getApproverMessage();
	}

	@Override public String component6() {
		return getStatus();
	}

	@Override public Timestamp component7() {
		return getResolvedDttm();
	}

	@Override public Timestamp component8() {
		return getAccessFromDttm();
	}

	@Override public Timestamp component9() {
		return getAccessUntilDttm();
	}

	@Override public Boolean component10() {
		return getIsOneTimeAccess();
	}

	@Override public Long component11() {
		return getAccessDays();
	}

	/**
	 * Positional reads; value7, for example, returns slot 6, resolved_dttm.
	 */
	@Override public Long value1() {
		return getId();
	}

	@Override public String value2() {
		return getApprovalRequestUuid();
	}

	@Override public Long value3() {
		return getCustomerId();
	}

	@Override public String value4() {
		return getApproverUuid();
	}

	@Override public String value5() {
		return getApproverMessage();
	}

	@Override public String value6() {
		return getStatus();
	}

	@Override public Timestamp value7() {
		return getResolvedDttm();
	}

	@Override public Timestamp value8() {
		return getAccessFromDttm();
	}

	@Override public Timestamp value9() {
		return getAccessUntilDttm();
	}

	@Override public Boolean value10() {
		return getIsOneTimeAccess();
	}

	@Override public Long value11() {
		return getAccessDays();
	}

	/**
	 * Positional writes return this so calls can be chained, for example value6("X").value7(ts).
	 */
	@Override public JooqApprovalRequestTrackingRecord value1(final Long value) {
		setId(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value2(final String value) {
		setApprovalRequestUuid(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value3(final Long value) {
		setCustomerId(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value4(final String value) {
		setApproverUuid(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value5(final String value) {
		setApproverMessage(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value6(final String value) {
		setStatus(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value7(final Timestamp value) {
		setResolvedDttm(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value8(final Timestamp value) {
		setAccessFromDttm(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value9(final Timestamp value) {
		setAccessUntilDttm(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value10(final Boolean value) {
		setIsOneTimeAccess(value);
		return this;
	}

	@Override public JooqApprovalRequestTrackingRecord value11(final Long value) {
		setAccessDays(value);
		return this;
	}

	/**
	 * Assigns all eleven values in column order through the single-value setters, so each goes
	 * through the same set path as an individual setter call; passing null clears that column.
	 */
	@Override public JooqApprovalRequestTrackingRecord values(final Long value1, final String value2, final Long value3, final String value4, final String value5, final String value6, final Timestamp value7, final Timestamp value8, final Timestamp value9, final Boolean value10, final Long value11) {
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------
	@Override public void from(final IApprovalRequestTracking from) {
		setId(from.getId());
		setApprovalRequestUuid(from.getApprovalRequestUuid());
		setCustomerId(from.getCustomerId());
		setApproverUuid(from.getApproverUuid());
		setApproverMessage(from.getApproverMessage());
		setStatus(from.getStatus());
		setResolvedDttm(from.getResolvedDttm());
		setAccessFromDttm(from.getAccessFromDttm());
		setAccessUntilDttm(from.getAccessUntilDttm());
		setIsOneTimeAccess(from.getIsOneTimeAccess());
		setAccessDays(from.getAccessDays());
	}

	/**
	 * Copies in the reverse direction by calling the target's own from with this record, then
	 * returns the same target object so the call can be used in an expression.
	 */
	@Override public <E extends IApprovalRequestTracking> E into(final E into) {
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqApprovalRequestTrackingRecord
	 */
	public JooqApprovalRequestTrackingRecord() {
		// Creates an empty record tied to the table; every slot starts unset until a setter or
		// from fills it.
		super(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING);
	}

	/**
	 * Create a detached, initialised JooqApprovalRequestTrackingRecord
	 */
	public JooqApprovalRequestTrackingRecord(final Long id, final String approvalRequestUuid, final Long customerId, final String approverUuid, final String approverMessage, final String status, final Timestamp resolvedDttm, final Timestamp accessFromDttm, final Timestamp accessUntilDttm, final Boolean isOneTimeAccess, final Long accessDays) {
		// The table binding must happen in super before any setter runs, because the setters write
		// into slots that the table definition creates.
		super(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING);
		setId(id);
		setApprovalRequestUuid(approvalRequestUuid);
		setCustomerId(customerId);
		setApproverUuid(approverUuid);
		setApproverMessage(approverMessage);
		setStatus(status);
		setResolvedDttm(resolvedDttm);
		setAccessFromDttm(accessFromDttm);
		setAccessUntilDttm(accessUntilDttm);
		setIsOneTimeAccess(isOneTimeAccess);
		setAccessDays(accessDays);
	}

	/**
	 * Builds a record from the plain ApprovalRequestTracking object by copying each getter into
	 * the matching slot. A null argument leaves an empty record instead of throwing.
	 */
	public JooqApprovalRequestTrackingRecord(final ApprovalRequestTracking value) {
		super(JooqApprovalRequestTracking.APPROVAL_REQUEST_TRACKING);
		if (value != null) {
			setId(value.getId());
			setApprovalRequestUuid(value.getApprovalRequestUuid());
			setCustomerId(value.getCustomerId());
			setApproverUuid(value.getApproverUuid());
			setApproverMessage(value.getApproverMessage());
			setStatus(value.getStatus());
			setResolvedDttm(value.getResolvedDttm());
			setAccessFromDttm(value.getAccessFromDttm());
			setAccessUntilDttm(value.getAccessUntilDttm());
			setIsOneTimeAccess(value.getIsOneTimeAccess());
			setAccessDays(value.getAccessDays());
		}
	}
}
