/*
 * A jOOQ updatable record for the public.fp_audit table. It is also annotated as a JPA entity, and
 * it holds one audit row of 22 columns in positional slots 0 to 21. Each typed setter and getter
 * writes or reads exactly one slot index. The Record22 accessors componentN and valueN route
 * through those getters and setters, and fieldN returns the matching column constant of
 * JooqFpAudit.FP_AUDIT, so field N always corresponds to slot N-1. from copies all 22 columns out
 * of any IFpAudit, and into runs the same copy in the other direction by calling from on the
 * target. The slot indexes must stay in the same order as the fields declared on the table,
 * because jOOQ resolves set(int) and get(int) by that order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IFpAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqFpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record22;
import org.jooq.Row22;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations describe the same table: a unique constraint on id, plus ascending indexes
 * on creation_dttm and username. The annotations sit on the getters rather than on fields, so a
 * JPA provider using property access reads each column through get(index).
 */
@Entity
@Table(name = "fp_audit", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "fp_audit_pk", columnNames = {
				"id" }) }, indexes = {
						@Index(name = "i_creation_dttm", columnList = "creation_dttm ASC"),
						@Index(name = "i_username", columnList = "username ASC") })
public class JooqFpAuditRecord extends UpdatableRecordImpl<JooqFpAuditRecord> implements
		Record22<Long, Long, String, String, Long, Timestamp, String, String, String, String, Boolean, Boolean, Boolean, String, String, String, String, String, String, String, String, UUID>,
		IFpAudit {

	// Fixed serialization version for the record class; changing it makes instances serialized
	// under the old value unreadable.
	private static final long serialVersionUID = 1L;

	// Writes slot 0, the id primary-key column; like every setter here, it goes through jOOQ's
	// set, which also records the slot as changed for a later store or update.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// Writes slot 1; nothing here rejects null, and the NotNull on the getter only takes effect
	// where bean validation actually runs.
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Override
	public void setCompanyName(String value) {
		set(2, value);
	}

	@Override
	public void setUsername(String value) {
		set(3, value);
	}

	// Writes slot 4; unlike customer_id, policy_id carries no not-null mapping, so null is an
	// ordinary value here.
	@Override
	public void setPolicyId(Long value) {
		set(4, value);
	}

	@Override
	public void setCreationDttm(Timestamp value) {
		set(5, value);
	}

	@Override
	public void setSessionUuid(String value) {
		set(6, value);
	}

	@Override
	public void setMismatchedRiskAttribute(String value) {
		set(7, value);
	}

	@Override
	public void setMismatchedAction(String value) {
		set(8, value);
	}

	@Override
	public void setChallengeType(String value) {
		set(9, value);
	}

	// The three Boolean flags in slots 10 to 12 are boxed, so each can hold null as well as true
	// or false.
	@Override
	public void setIsChallengePassed(Boolean value) {
		set(10, value);
	}

	@Override
	public void setIsProfileRegistered(Boolean value) {
		set(11, value);
	}

	@Override
	public void setIsUserAskedToRegister(Boolean value) {
		set(12, value);
	}

	@Override
	public void setDeviceFingerprint(String value) {
		set(13, value);
	}

	@Override
	public void setDeviceBrowser(String value) {
		set(14, value);
	}

	@Override
	public void setDeviceType(String value) {
		set(15, value);
	}

	@Override
	public void setLocationCity(String value) {
		set(16, value);
	}

	@Override
	public void setLocationState(String value) {
		set(17, value);
	}

	@Override
	public void setLocationCountry(String value) {
		set(18, value);
	}

	// Writes slot 19, time_of_access, as a String; it is separate from the Timestamp in slot 5 and
	// gets no date typing.
	@Override
	public void setTimeOfAccess(String value) {
		set(19, value);
	}

	@Override
	public void setIpAddress(String value) {
		set(20, value);
	}

	// Writes slot 21, the last slot, typed as UUID, whereas sessionUuid in slot 6 is kept as a
	// String.
	@Override
	public void setCorrelationId(UUID value) {
		set(21, value);
	}

	// IDENTITY generation means the database supplies the id on insert, so a new record can hold
	// null in slot 0 until it has been stored.
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// get(0) returns Object; the cast relies on slot 0 holding the Long that the table
		// declares for id, and a value of another type would throw ClassCastException here.
		return (Long) get(0);
	}

	// Maps customer_id as non-null for both bean validation and the JPA column definition.
	@NotNull

	@Column(name = "customer_id", nullable = false, precision = 64)
	@Override
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Column(name = "company_name")
	@Override
	public String getCompanyName() {
		return (String) get(2);
	}

	@Column(name = "username")
	@Override
	public String getUsername() {
		return (String) get(3);
	}

	@Column(name = "policy_id", precision = 64)
	@Override
	public Long getPolicyId() {
		return (Long) get(4);
	}

	// Precision 6 declares six fractional-second digits for creation_dttm, which is also one of
	// the two indexed columns.
	@Column(name = "creation_dttm", precision = 6)
	@Override
	public Timestamp getCreationDttm() {
		return (Timestamp) get(5);
	}

	@Column(name = "session_uuid")
	@Override
	public String getSessionUuid() {
		return (String) get(6);
	}

	@Column(name = "mismatched_risk_attribute")
	@Override
	public String getMismatchedRiskAttribute() {
		return (String) get(7);
	}

	@Column(name = "mismatched_action")
	@Override
	public String getMismatchedAction() {
		return (String) get(8);
	}

	@Column(name = "challenge_type")
	@Override
	public String getChallengeType() {
		return (String) get(9);
	}

	@Column(name = "is_challenge_passed")
	@Override
	public Boolean getIsChallengePassed() {
		return (Boolean) get(10);
	}

	@Column(name = "is_profile_registered")
	@Override
	public Boolean getIsProfileRegistered() {
		return (Boolean) get(11);
	}

	@Column(name = "is_user_asked_to_register")
	@Override
	public Boolean getIsUserAskedToRegister() {
		return (Boolean) get(12);
	}

	@Column(name = "device_fingerprint")
	@Override
	public String getDeviceFingerprint() {
		return (String) get(13);
	}

	@Column(name = "device_browser")
	@Override
	public String getDeviceBrowser() {
		return (String) get(14);
	}

	@Column(name = "device_type")
	@Override
	public String getDeviceType() {
		return (String) get(15);
	}

	@Column(name = "location_city")
	@Override
	public String getLocationCity() {
		return (String) get(16);
	}

	@Column(name = "location_state")
	@Override
	public String getLocationState() {
		return (String) get(17);
	}

	@Column(name = "location_country")
	@Override
	public String getLocationCountry() {
		return (String) get(18);
	}

	// Returned as raw text, so callers must parse it themselves before comparing or ordering by
	// access time.
	@Column(name = "time_of_access")
	@Override
	public String getTimeOfAccess() {
		return (String) get(19);
	}

	@Column(name = "ip_address")
	@Override
	public String getIpAddress() {
		return (String) get(20);
	}

	@Column(name = "correlation_id")
	@Override
	public UUID getCorrelationId() {
		return (UUID) get(21);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// super.key() builds a record from the primary-key columns; the cast to Record1 holds
		// because the key is the single id column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record22 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row22<Long, Long, String, String, Long, Timestamp, String, String, String, String, Boolean, Boolean, Boolean, String, String, String, String, String, String, String, String, UUID> fieldsRow() {
		// Returns the 22 column definitions as one typed row, usable in row-value expressions in
		// queries.
		return (Row22) super.fieldsRow();
	}

	@Override
	public Row22<Long, Long, String, String, Long, Timestamp, String, String, String, String, Boolean, Boolean, Boolean, String, String, String, String, String, String, String, String, UUID> valuesRow() {
		// Returns the record's current 22 values as a typed row, in the same order as fieldsRow.
		return (Row22) super.valuesRow();
	}

	// Returns the static column constant, not a stored value; every fieldN below does the same for
	// its column, so none of them reads the record.
	public Field<Long> field1() {
		return JooqFpAudit.FP_AUDIT.ID;
	}

	public Field<Long> field2() {
		return JooqFpAudit.FP_AUDIT.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqFpAudit.FP_AUDIT.COMPANY_NAME;
	}

	public Field<String> field4() {
		return JooqFpAudit.FP_AUDIT.USERNAME;
	}

	public Field<Long> field5() {
		return JooqFpAudit.FP_AUDIT.POLICY_ID;
	}

	public Field<Timestamp> field6() {
		return JooqFpAudit.FP_AUDIT.CREATION_DTTM;
	}

	public Field<String> field7() {
		return JooqFpAudit.FP_AUDIT.SESSION_UUID;
	}

	public Field<String> field8() {
		return JooqFpAudit.FP_AUDIT.MISMATCHED_RISK_ATTRIBUTE;
	}

	public Field<String> field9() {
		return JooqFpAudit.FP_AUDIT.MISMATCHED_ACTION;
	}

	public Field<String> field10() {
		return JooqFpAudit.FP_AUDIT.CHALLENGE_TYPE;
	}

	public Field<Boolean> field11() {
		return JooqFpAudit.FP_AUDIT.IS_CHALLENGE_PASSED;
	}

	public Field<Boolean> field12() {
		return JooqFpAudit.FP_AUDIT.IS_PROFILE_REGISTERED;
	}

	public Field<Boolean> field13() {
		return JooqFpAudit.FP_AUDIT.IS_USER_ASKED_TO_REGISTER;
	}

	public Field<String> field14() {
		return JooqFpAudit.FP_AUDIT.DEVICE_FINGERPRINT;
	}

	public Field<String> field15() {
		return JooqFpAudit.FP_AUDIT.DEVICE_BROWSER;
	}

	public Field<String> field16() {
		return JooqFpAudit.FP_AUDIT.DEVICE_TYPE;
	}

	public Field<String> field17() {
		return JooqFpAudit.FP_AUDIT.LOCATION_CITY;
	}

	public Field<String> field18() {
		return JooqFpAudit.FP_AUDIT.LOCATION_STATE;
	}

	public Field<String> field19() {
		return JooqFpAudit.FP_AUDIT.LOCATION_COUNTRY;
	}

	public Field<String> field20() {
		return JooqFpAudit.FP_AUDIT.TIME_OF_ACCESS;
	}

	public Field<String> field21() {
		return JooqFpAudit.FP_AUDIT.IP_ADDRESS;
	}

	public Field<UUID> field22() {
		return JooqFpAudit.FP_AUDIT.CORRELATION_ID;
	}

	// Each componentN reads slot N-1 through its typed getter, so it always agrees with the named
	// getter; for example, component22 returns the same UUID as getCorrelationId.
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
		return getCompanyName();
	}

	@Override
	public String component4() {
		return getUsername();
	}

	@Override
	public Long component5() {
		return getPolicyId();
	}

	@Override
	public Timestamp component6() {
		return getCreationDttm();
	}

	@Override
	public String component7() {
		return getSessionUuid();
	}

	@Override
	public String component8() {
		return getMismatchedRiskAttribute();
	}

	@Override
	public String component9() {
		return getMismatchedAction();
	}

	@Override
	public String component10() {
		return getChallengeType();
	}

	@Override
	public Boolean component11() {
		return getIsChallengePassed();
	}

	@Override
	public Boolean component12() {
		return getIsProfileRegistered();
	}

	@Override
	public Boolean component13() {
		return getIsUserAskedToRegister();
	}

	@Override
	public String component14() {
		return getDeviceFingerprint();
	}

	@Override
	public String component15() {
		return getDeviceBrowser();
	}

	@Override
	public String component16() {
		return getDeviceType();
	}

	@Override
	public String component17() {
		return getLocationCity();
	}

	@Override
	public String component18() {
		return getLocationState();
	}

	@Override
	public String component19() {
		return getLocationCountry();
	}

	@Override
	public String component20() {
		return getTimeOfAccess();
	}

	@Override
	public String component21() {
		return getIpAddress();
	}

	@Override
	public UUID component22() {
		return getCorrelationId();
	}

	// Each no-argument valueN is another alias for the typed getter of slot N-1, kept to satisfy
	// Record22.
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
		return getCompanyName();
	}

	@Override
	public String value4() {
		return getUsername();
	}

	@Override
	public Long value5() {
		return getPolicyId();
	}

	@Override
	public Timestamp value6() {
		return getCreationDttm();
	}

	@Override
	public String value7() {
		return getSessionUuid();
	}

	@Override
	public String value8() {
		return getMismatchedRiskAttribute();
	}

	@Override
	public String value9() {
		return getMismatchedAction();
	}

	@Override
	public String value10() {
		return getChallengeType();
	}

	@Override
	public Boolean value11() {
		return getIsChallengePassed();
	}

	@Override
	public Boolean value12() {
		return getIsProfileRegistered();
	}

	@Override
	public Boolean value13() {
		return getIsUserAskedToRegister();
	}

	@Override
	public String value14() {
		return getDeviceFingerprint();
	}

	@Override
	public String value15() {
		return getDeviceBrowser();
	}

	@Override
	public String value16() {
		return getDeviceType();
	}

	@Override
	public String value17() {
		return getLocationCity();
	}

	@Override
	public String value18() {
		return getLocationState();
	}

	@Override
	public String value19() {
		return getLocationCountry();
	}

	@Override
	public String value20() {
		return getTimeOfAccess();
	}

	@Override
	public String value21() {
		return getIpAddress();
	}

	@Override
	public UUID value22() {
		return getCorrelationId();
	}

	// Each valueN with an argument sets slot N-1 through the named setter and returns this, so
	// calls chain, for example rec.value1(5L).value2(7L).
	@Override
	public JooqFpAuditRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value3(String value) {
		setCompanyName(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value4(String value) {
		setUsername(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value5(Long value) {
		setPolicyId(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value6(Timestamp value) {
		setCreationDttm(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value7(String value) {
		setSessionUuid(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value8(String value) {
		setMismatchedRiskAttribute(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value9(String value) {
		setMismatchedAction(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value10(String value) {
		setChallengeType(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value11(Boolean value) {
		setIsChallengePassed(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value12(Boolean value) {
		setIsProfileRegistered(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value13(Boolean value) {
		setIsUserAskedToRegister(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value14(String value) {
		setDeviceFingerprint(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value15(String value) {
		setDeviceBrowser(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value16(String value) {
		setDeviceType(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value17(String value) {
		setLocationCity(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value18(String value) {
		setLocationState(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value19(String value) {
		setLocationCountry(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value20(String value) {
		setTimeOfAccess(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value21(String value) {
		setIpAddress(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord value22(UUID value) {
		setCorrelationId(value);
		return this;
	}

	@Override
	public JooqFpAuditRecord values(Long value1, Long value2, String value3, String value4, Long value5,
			Timestamp value6, String value7, String value8, String value9, String value10, Boolean value11,
			Boolean value12, Boolean value13, String value14, String value15, String value16, String value17,
			String value18, String value19, String value20, String value21, UUID value22) {
		// Overwrites all 22 slots in column order through the valueN setters. A null argument
		// therefore clears that column rather than leaving the earlier value in place.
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
		value14(value14);
		value15(value15);
		value16(value16);
		value17(value17);
		value18(value18);
		value19(value19);
		value20(value20);
		value21(value21);
		value22(value22);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IFpAudit from) {
		// Copies every column, including the id, from the source through its getters. A null
		// source throws NullPointerException at the first call, after which no slot has been
		// written.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCompanyName(from.getCompanyName());
		setUsername(from.getUsername());
		setPolicyId(from.getPolicyId());
		setCreationDttm(from.getCreationDttm());
		setSessionUuid(from.getSessionUuid());
		setMismatchedRiskAttribute(from.getMismatchedRiskAttribute());
		setMismatchedAction(from.getMismatchedAction());
		setChallengeType(from.getChallengeType());
		setIsChallengePassed(from.getIsChallengePassed());
		setIsProfileRegistered(from.getIsProfileRegistered());
		setIsUserAskedToRegister(from.getIsUserAskedToRegister());
		setDeviceFingerprint(from.getDeviceFingerprint());
		setDeviceBrowser(from.getDeviceBrowser());
		setDeviceType(from.getDeviceType());
		setLocationCity(from.getLocationCity());
		setLocationState(from.getLocationState());
		setLocationCountry(from.getLocationCountry());
		setTimeOfAccess(from.getTimeOfAccess());
		setIpAddress(from.getIpAddress());
		setCorrelationId(from.getCorrelationId());
	}

	@Override
	public <E extends IFpAudit> E into(E into) {
		// Copies by calling the target's own from with this record as the source, so the copy
		// logic used is the target's, and the same instance that was passed in is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqFpAuditRecord
	 */
	public JooqFpAuditRecord() {
		// Creates a detached record bound to FP_AUDIT; it must be attached to a jOOQ configuration
		// before store or refresh can reach the database.
		super(JooqFpAudit.FP_AUDIT);
	}

	/**
	 * Create a detached, initialised JooqFpAuditRecord
	 */
	public JooqFpAuditRecord(Long id, Long customerId, String companyName, String username, Long policyId,
			Timestamp creationDttm, String sessionUuid, String mismatchedRiskAttribute, String mismatchedAction,
			String challengeType, Boolean isChallengePassed, Boolean isProfileRegistered,
			Boolean isUserAskedToRegister, String deviceFingerprint, String deviceBrowser, String deviceType,
			String locationCity, String locationState, String locationCountry, String timeOfAccess, String ipAddress,
			UUID correlationId) {
		// Binds the record to FP_AUDIT before any setter runs, since set(int) resolves each slot
		// against that table's fields.
		super(JooqFpAudit.FP_AUDIT);

		// Fills all 22 slots through the typed setters in column order, matching what values does
		// on an existing record.
		setId(id);
		setCustomerId(customerId);
		setCompanyName(companyName);
		setUsername(username);
		setPolicyId(policyId);
		setCreationDttm(creationDttm);
		setSessionUuid(sessionUuid);
		setMismatchedRiskAttribute(mismatchedRiskAttribute);
		setMismatchedAction(mismatchedAction);
		setChallengeType(challengeType);
		setIsChallengePassed(isChallengePassed);
		setIsProfileRegistered(isProfileRegistered);
		setIsUserAskedToRegister(isUserAskedToRegister);
		setDeviceFingerprint(deviceFingerprint);
		setDeviceBrowser(deviceBrowser);
		setDeviceType(deviceType);
		setLocationCity(locationCity);
		setLocationState(locationState);
		setLocationCountry(locationCountry);
		setTimeOfAccess(timeOfAccess);
		setIpAddress(ipAddress);
		setCorrelationId(correlationId);
	}
}
