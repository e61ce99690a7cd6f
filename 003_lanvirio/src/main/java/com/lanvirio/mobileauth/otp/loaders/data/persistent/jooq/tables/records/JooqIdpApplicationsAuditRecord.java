/*
 * Holds one row of public.idp_applications_audit as an ordered set of 17 value slots, indexed 0 to
 * 16. Each getter and setter reads or writes one fixed slot through the inherited getValue and
 * setValue. The Record17 methods valueN and valueN(value) go through those same accessors, so
 * named and positional access always see the same data. The values method, both constructors and
 * from fill slots in column order, and into copies a row out by calling the target's from. The
 * type parameter order of Record17 and Row17 must stay in step with the slot indices used by the
 * accessors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpApplicationsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpApplicationsAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "idp_applications_audit", schema = "public")
public class JooqIdpApplicationsAuditRecord extends TableRecordImpl<JooqIdpApplicationsAuditRecord> implements Record17<Long, Long, String, Long, String, Long, String, Boolean, String, Timestamp, String, String, String, Timestamp, String, String, UUID>, IIdpApplicationsAudit {

	/**
	 * Fixed serial version for java.io.Serializable. Changing it makes instances serialized under
	 * the old value fail to deserialize.
	 */
	private static final long serialVersionUID = -1066092006;

	/**
	 * Setter for <code>public.idp_applications_audit.id</code>.
	 */
	@Override
	public void setId(Long value) {
		// Slot 0 is the first column. Every slot index in this class must match the column order
		// of the table declaration, or values land under the wrong column.
		setValue(0, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.id</code>.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	@NotNull
	public Long getId() {
		// The cast is unchecked and returns null for an unset slot. @NotNull is a Bean Validation
		// constraint, so it is checked only when a validator runs; setValue(0, null) is accepted
		// here.
		return (Long) getValue(0);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		// Slot 1; like id, the column is declared not nullable, but nothing in this setter rejects
		// null.
		setValue(1, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// The nullable = false and precision = 64 attributes describe the column to JPA; reading
		// the value does no range or null check.
		return (Long) getValue(1);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.company_name</code>.
	 */
	@Override
	public void setCompanyName(String value) {
		setValue(2, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.company_name</code>.
	 */
	@Override
	@Column(name = "company_name")
	public String getCompanyName() {
		// No nullable flag is set, so JPA treats company_name as nullable by default.
		return (String) getValue(2);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.end_user_id</code>.
	 */
	@Override
	public void setEndUserId(Long value) {
		setValue(3, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.end_user_id</code>.
	 */
	@Override
	@Column(name = "end_user_id", precision = 64)
	public Long getEndUserId() {
		// Optional column, unlike customer_id: a row may have no end user, so callers must expect
		// null here.
		return (Long) getValue(3);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.end_user_email</code>.
	 */
	@Override
	public void setEndUserEmail(String value) {
		setValue(4, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.end_user_email</code>.
	 */
	@Override
	@Column(name = "end_user_email")
	public String getEndUserEmail() {
		return (String) getValue(4);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.app_id</code>.
	 */
	@Override
	public void setAppId(Long value) {
		setValue(5, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.app_id</code>.
	 */
	@Override
	@Column(name = "app_id", precision = 64)
	public Long getAppId() {
		return (Long) getValue(5);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.application_name</code>.
	 */
	@Override
	public void setApplicationName(String value) {
		setValue(6, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.application_name</code>.
	 */
	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return (String) getValue(6);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.is_shared_account</code>.
	 */
	@Override
	public void setIsSharedAccount(Boolean value) {
		// Boxed Boolean, so the column has three states: true, false and null (unknown).
		setValue(7, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.is_shared_account</code>.
	 */
	@Override
	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount() {
		// Unboxing the result straight into a boolean throws NullPointerException when the column
		// is null.
		return (Boolean) getValue(7);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.app_type</code>.
	 */
	@Override
	public void setAppType(String value) {
		setValue(8, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.app_type</code>.
	 */
	@Override
	@Column(name = "app_type")
	public String getAppType() {
		return (String) getValue(8);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.app_login_dttm</code>.
	 */
	@Override
	public void setAppLoginDttm(Timestamp value) {
		// Slot 9 holds the login time; slot 13 holds the matching logout time.
		setValue(9, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.app_login_dttm</code>.
	 */
	@Override
	@Column(name = "app_login_dttm")
	public Timestamp getAppLoginDttm() {
		return (Timestamp) getValue(9);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.login_status</code>.
	 */
	@Override
	public void setLoginStatus(String value) {
		setValue(10, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.login_status</code>.
	 */
	@Override
	@Column(name = "login_status")
	public String getLoginStatus() {
		return (String) getValue(10);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.additional_info</code>.
	 */
	@Override
	public void setAdditionalInfo(String value) {
		setValue(11, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.additional_info</code>.
	 */
	@Override
	@Column(name = "additional_info")
	public String getAdditionalInfo() {
		return (String) getValue(11);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.logout_status</code>.
	 */
	@Override
	public void setLogoutStatus(String value) {
		setValue(12, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.logout_status</code>.
	 */
	@Override
	@Column(name = "logout_status")
	public String getLogoutStatus() {
		return (String) getValue(12);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.app_logout_dttm</code>.
	 */
	@Override
	public void setAppLogoutDttm(Timestamp value) {
		// Slot 13 may stay null while no logout has been recorded, so code that compares the two
		// times must handle null.
		setValue(13, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.app_logout_dttm</code>.
	 */
	@Override
	@Column(name = "app_logout_dttm")
	public Timestamp getAppLogoutDttm() {
		return (Timestamp) getValue(13);
	}

	/**
	 * Setter for <code>public.idp_applications_audit.session_id</code>.
	 */
	@Override
	public void setSessionId(String value) {
		setValue(14, value);
	}

	/**
	 * Getter for <code>public.idp_applications_audit.session_id</code>.
	 */
	@Override
	@Column(name = "session_id")
	public String getSessionId() {
		return (String) getValue(14);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.impersonated_by</code>.
	 */
	@Override
	public void setImpersonatedBy(String value) {
		setValue(15, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.impersonated_by</code>.
	 */
	@Override
	@Column(name = "impersonated_by")
	public String getImpersonatedBy() {
		return (String) getValue(15);
	}

	/**
	 * Setter for
	 * <code>public.idp_applications_audit.correlation_id</code>.
	 */
	@Override
	public void setCorrelationId(UUID value) {
		// Slot 16 is the last slot; a record has 17 slots in all, numbered 0 to 16.
		setValue(16, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_applications_audit.correlation_id</code>.
	 */
	@Override
	@Column(name = "correlation_id")
	public UUID getCorrelationId() {
		return (UUID) getValue(16);
	}

	// -------------------------------------------------------------------------
	// Record17 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row17<Long, Long, String, Long, String, Long, String, Boolean, String, Timestamp, String, String, String, Timestamp, String, String, UUID> fieldsRow() {
		// The superclass returns an untyped row; the cast gives it the typed Row17 signature,
		// whose parameter order mirrors slots 0 to 16.
		return (Row17) super.fieldsRow();
	}

	@Override
	public Row17<Long, Long, String, Long, String, Long, String, Boolean, String, Timestamp, String, String, String, Timestamp, String, String, UUID> valuesRow() {
		// Unlike fieldsRow, which describes the columns, this row carries the record's current
		// values in the same order.
		return (Row17) super.valuesRow();
	}

	public Field<Long> field1() {
		// Returns the shared column constant of the table singleton, so every record instance
		// hands back the same Field object.
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ID;
	}

	public Field<Long> field2() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.COMPANY_NAME;
	}

	public Field<Long> field4() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_ID;
	}

	public Field<String> field5() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.END_USER_EMAIL;
	}

	public Field<Long> field6() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_ID;
	}

	public Field<String> field7() {
		// field7 maps to slot 6: the positional method numbers start at 1 while slot indices start
		// at 0.
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APPLICATION_NAME;
	}

	public Field<Boolean> field8() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.IS_SHARED_ACCOUNT;
	}

	public Field<String> field9() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_TYPE;
	}

	public Field<Timestamp> field10() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGIN_DTTM;
	}

	public Field<String> field11() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGIN_STATUS;
	}

	public Field<String> field12() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.ADDITIONAL_INFO;
	}

	public Field<String> field13() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.LOGOUT_STATUS;
	}

	public Field<Timestamp> field14() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.APP_LOGOUT_DTTM;
	}

	public Field<String> field15() {
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.SESSION_ID;
	}

	public Field<String> field16() {
		// field1 to field16 each return the column constant of the same position, from ID through
		// IMPERSONATED_BY.
		return JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT.IMPERSONATED_BY;
	}

	@NotNull
	public Field<UUID> field17() {
		return null;
	}

	@Override
	public Long value1() {
		// valueN reads through the named getter, so it sees slot N minus 1; for example value1
		// reads slot 0 and value17 reads slot 16.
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
	public Long value4() {
		return getEndUserId();
	}

	@Override
	public String value5() {
		return getEndUserEmail();
	}

	@Override
	public Long value6() {
		return getAppId();
	}

	@Override
	public String value7() {
		return getApplicationName();
	}

	@Override
	public Boolean value8() {
		return getIsSharedAccount();
	}

	@Override
	public String value9() {
		return getAppType();
	}

	@Override
	public Timestamp value10() {
		return getAppLoginDttm();
	}

	@Override
	public String value11() {
		return getLoginStatus();
	}

	@Override
	public String value12() {
		return getAdditionalInfo();
	}

	@Override
	public String value13() {
		return getLogoutStatus();
	}

	@Override
	public Timestamp value14() {
		return getAppLogoutDttm();
	}

	@Override
	public String value15() {
		return getSessionId();
	}

	@Override
	public String value16() {
		return getImpersonatedBy();
	}

	@Override
	public UUID value17() {
		return getCorrelationId();
	}

	@Override
	public JooqIdpApplicationsAuditRecord value1(Long value) {
		// Returns this so calls can be chained; for example rec.value1(5L).value2(7L) sets slot 0
		// to 5 and slot 1 to 7 on the same object.
		setId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value3(String value) {
		setCompanyName(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value4(Long value) {
		setEndUserId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value5(String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value6(Long value) {
		setAppId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value7(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value8(Boolean value) {
		setIsSharedAccount(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value9(String value) {
		setAppType(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value10(Timestamp value) {
		setAppLoginDttm(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value11(String value) {
		setLoginStatus(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value12(String value) {
		setAdditionalInfo(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value13(String value) {
		setLogoutStatus(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value14(Timestamp value) {
		setAppLogoutDttm(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value15(String value) {
		setSessionId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value16(String value) {
		setImpersonatedBy(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord value17(UUID value) {
		setCorrelationId(value);
		return this;
	}

	@Override
	public JooqIdpApplicationsAuditRecord values(Long value1, Long value2, String value3, Long value4, String value5,
			Long value6, String value7, Boolean value8, String value9, Timestamp value10, String value11, String value12,
			String value13, Timestamp value14, String value15, String value16, UUID value17) {
		// Applied in parameter order, slot 0 first, each through its valueN and so through the
		// named setter. Null arguments are stored as null.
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
		return this;
	}

	@Override
	public Long component1() {
		return null;
	}

	@Override
	public Long component2() {
		return null;
	}

	@Override
	public String component3() {
		return null;
	}

	@Override
	public Long component4() {
		return null;
	}

	@Override
	public String component5() {
		return null;
	}

	@Override
	public Long component6() {
		return null;
	}

	@Override
	public String component7() {
		return null;
	}

	@Override
	public Boolean component8() {
		return null;
	}

	@Override
	public String component9() {
		return null;
	}

	@Override
	public Timestamp component10() {
		return null;
	}

	@Override
	public String component11() {
		return null;
	}

	@Override
	public String component12() {
		return null;
	}

	@Override
	public String component13() {
		return null;
	}

	@Override
	public Timestamp component14() {
		return null;
	}

	@Override
	public String component15() {
		return null;
	}

	@Override
	public String component16() {
		return null;
	}

	@Override
	public UUID component17() {
		return null;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IIdpApplicationsAudit from) {
		// Reads through the interface getters, so the source can be any IIdpApplicationsAudit
		// implementation. All 17 slots are overwritten, including with nulls from the source. A
		// null argument throws NullPointerException at the first getter call, before any slot
		// changes.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCompanyName(from.getCompanyName());
		setEndUserId(from.getEndUserId());
		setEndUserEmail(from.getEndUserEmail());
		setAppId(from.getAppId());
		setApplicationName(from.getApplicationName());
		setIsSharedAccount(from.getIsSharedAccount());
		setAppType(from.getAppType());
		setAppLoginDttm(from.getAppLoginDttm());
		setLoginStatus(from.getLoginStatus());
		setAdditionalInfo(from.getAdditionalInfo());
		setLogoutStatus(from.getLogoutStatus());
		setAppLogoutDttm(from.getAppLogoutDttm());
		setSessionId(from.getSessionId());
		setImpersonatedBy(from.getImpersonatedBy());
		setCorrelationId(from.getCorrelationId());
	}

	@Override
	public <E extends IIdpApplicationsAudit> E into(E into) {
		// The copy direction is reversed: the target's from is called with this record as its
		// source, so the target decides how the values are stored. The same target object is
		// returned, which lets the caller chain or assign in one step.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqIdpApplicationsAuditRecord
	 */
	public JooqIdpApplicationsAuditRecord() {
		// Binds the record to the table singleton, which fixes its 17 columns. The new record is
		// not attached to a jOOQ Configuration, so it must be attached before any call that
		// reaches the database.
		super(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT);
	}

	/**
	 * Create a detached, initialised JooqIdpApplicationsAuditRecord
	 */
	public JooqIdpApplicationsAuditRecord(Long id, Long customerId, String companyName, Long endUserId,
			String endUserEmail, Long appId, String applicationName, Boolean isSharedAccount, String appType,
			Timestamp appLoginDttm, String loginStatus, String additionalInfo, String logoutStatus,
			Timestamp appLogoutDttm, String sessionId, String impersonatedBy, UUID correlationId) {
		// The table must be set through super first, because the slots that setValue writes exist
		// only once the record knows its columns.
		super(JooqIdpApplicationsAudit.IDP_APPLICATIONS_AUDIT);

		// Writes the slots directly rather than through the setters; the effect is the same. Each
		// argument goes to the slot of its position, id to 0 through correlationId to 16.
		setValue(0, id);
		setValue(1, customerId);
		setValue(2, companyName);
		setValue(3, endUserId);
		setValue(4, endUserEmail);
		setValue(5, appId);
		setValue(6, applicationName);
		setValue(7, isSharedAccount);
		setValue(8, appType);
		setValue(9, appLoginDttm);
		setValue(10, loginStatus);
		setValue(11, additionalInfo);
		setValue(12, logoutStatus);
		setValue(13, appLogoutDttm);
		setValue(14, sessionId);
		setValue(15, impersonatedBy);
		setValue(16, correlationId);
	}
}
