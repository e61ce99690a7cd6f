/*
 * A jOOQ updatable record for the table public.idp_user_added_applications that holds one row's
 * ten column values in positional slots 0 to 9. The typed getters and setters are the only code
 * here that touches those slots. Every Record10 accessor (componentN, valueN, valueN(x), values)
 * and the from/into copy methods go through those getters and setters, so a slot index only has to
 * be right in one place. The key() method exposes the row key as two Long values. JPA annotations
 * on the class and getters describe the same table for code that reads that metadata.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserAddedApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserAddedApplications;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record10;
import org.jooq.Record2;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA metadata declares a unique constraint over app_id and end_user_id together, and the
 * getters carry the per-column metadata such as nullability and precision.
 */
@Entity
@Table(name = "idp_user_added_applications", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "idp_user_added_applications_pkey", columnNames = { "app_id", "end_user_id" })
})
public class JooqIdpUserAddedApplicationsRecord extends UpdatableRecordImpl<JooqIdpUserAddedApplicationsRecord> implements Record10<Long, Long, String, Boolean, Long, String, Timestamp, Timestamp, Long, String>, IIdpUserAddedApplications {

	// This is a fixed serialization version id, since jOOQ records are Serializable through their
	// base types.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.idp_user_added_applications.app_id</code>.
	 */
	@Override
	public void setAppId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.app_id</code>.
	 */
	@Override
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId() {
		// Slot 0 must stay aligned with APP_ID's position in the table, because field1() returns
		// that column. The getter returns null if nothing was set, even though @NotNull and
		// nullable = false mark the column as required.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		// The column metadata here has no nullable = false, so null is an expected value for
		// customer_id.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.application_name</code>.
	 */
	@Override
	public void setApplicationName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.application_name</code>.
	 */
	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		// The value is read from slot 2, which is the APPLICATION_NAME column that field3()
		// returns.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.is_pwd_less_app</code>.
	 */
	@Override
	public void setIsPwdLessApp(Boolean value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.is_pwd_less_app</code>.
	 */
	@Override
	@Column(name = "is_pwd_less_app")
	public Boolean getIsPwdLessApp() {
		// The getter returns a boxed Boolean that may be null, so unboxing it straight into a
		// boolean throws NullPointerException when the column is unset.
		return (Boolean) get(3);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.end_user_id</code>.
	 */
	@Override
	public void setEndUserId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.end_user_id</code>.
	 */
	@Override
	@Column(name = "end_user_id", nullable = false, precision = 64)
	@NotNull
	public Long getEndUserId() {
		// Slot 4 holds end_user_id, which together with app_id forms the column pair in the
		// declared unique constraint.
		return (Long) get(4);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.end_user_primary_email</code>.
	 */
	@Override
	public void setEndUserPrimaryEmail(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.end_user_primary_email</code>.
	 */
	@Override
	@Column(name = "end_user_primary_email")
	public String getEndUserPrimaryEmail() {
		// The value is read from slot 5, which is END_USER_PRIMARY_EMAIL.
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.created_dttm</code>.
	 */
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		// The column metadata declares precision 6 for this timestamp, and the same applies to
		// last_updated_dttm in slot 7.
		return (Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.last_updated_dttm</code>.
	 */
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		// The value is read from slot 7, which is LAST_UPDATED_DTTM and comes directly after
		// created_dttm in the row order.
		return (Timestamp) get(7);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.id</code>.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// id is marked non-nullable in the column metadata but has no @NotNull. It is also not
		// part of the column pair in the declared unique constraint.
		return (Long) get(8);
	}

	/**
	 * Setter for <code>public.idp_user_added_applications.logo_path</code>.
	 */
	@Override
	public void setLogoPath(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.idp_user_added_applications.logo_path</code>.
	 */
	@Override
	@Column(name = "logo_path")
	public String getLogoPath() {
		// logo_path is the last slot (9), so the ten slots are the zero-based indices 0 to 9.
		return (String) get(9);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Record2<Long, Long> key() {
		// The raw cast narrows the base class's key record to two Long values. If the table's key
		// were not exactly a two-column record, this would fail with ClassCastException when
		// called.
		return (Record2) super.key();
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row10<Long, Long, String, Boolean, Long, String, Timestamp, Timestamp, Long, String> fieldsRow() {
		// The result holds the ten column references in slot order, and valuesRow() below holds
		// this record's current values in the same order.
		return (Row10) super.fieldsRow();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Row10<Long, Long, String, Boolean, Long, String, Timestamp, Timestamp, Long, String> valuesRow() {
		// The result holds this record's current ten values as a row, in the same order as
		// fieldsRow().
		return (Row10) super.valuesRow();
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field1() {
		// The fieldN numbering is one-based while the get/set slots are zero-based, so fieldN maps
		// to slot N-1. For example, field5() returns END_USER_ID, which getEndUserId() reads with
		// get(4).
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APP_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field2() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CUSTOMER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field3() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.APPLICATION_NAME;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Boolean> field4() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.IS_PWD_LESS_APP;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field5() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field6() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.END_USER_PRIMARY_EMAIL;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field7() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.CREATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Timestamp> field8() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LAST_UPDATED_DTTM;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<Long> field9() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.ID;
	}

	/**
	 * {@inheritDoc}
	 */
	public Field<String> field10() {
		return JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS.LOGO_PATH;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component1() {
		// componentN uses the same one-based numbering as valueN and simply delegates to the
		// matching getter. For example, component5() returns getEndUserId(), which is slot 4.
		return getAppId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component2() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component3() {
		return getApplicationName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean component4() {
		return getIsPwdLessApp();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component5() {
		return getEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component6() {
		return getEndUserPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component7() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long component9() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String component10() {
		return getLogoPath();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value1() {
		// This returns the same value as component1(), since both read slot 0 through getAppId().
		return getAppId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value2() {
		return getCustomerId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value3() {
		return getApplicationName();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Boolean value4() {
		return getIsPwdLessApp();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value5() {
		return getEndUserId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value6() {
		return getEndUserPrimaryEmail();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value7() {
		return getCreatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Long value9() {
		return getId();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String value10() {
		return getLogoPath();
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value1(Long value) {
		// The method stores the value through the setter and returns this record, so calls can be
		// chained, such as value1(7L).value5(42L).
		setAppId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value3(String value) {
		setApplicationName(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value4(Boolean value) {
		setIsPwdLessApp(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value5(Long value) {
		setEndUserId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value6(String value) {
		setEndUserPrimaryEmail(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value7(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value9(Long value) {
		setId(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord value10(String value) {
		setLogoPath(value);
		return this;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public JooqIdpUserAddedApplicationsRecord values(Long value1, Long value2, String value3, Boolean value4, Long value5, String value6, Timestamp value7, Timestamp value8, Long value9, String value10) {
		// The ten values are assigned in slot order through value1 to value10. Each one goes
		// through set, so jOOQ records every field as changed, including those given null.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IIdpUserAddedApplications from) {
		// All ten values are copied from any IIdpUserAddedApplications implementation, including
		// id and both key columns. A null in the source overwrites the current value here rather
		// than leaving it untouched.
		setAppId(from.getAppId());
		setCustomerId(from.getCustomerId());
		setApplicationName(from.getApplicationName());
		setIsPwdLessApp(from.getIsPwdLessApp());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setId(from.getId());
		setLogoPath(from.getLogoPath());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IIdpUserAddedApplications> E into(E into) {
		// Copying is handed to the target's own from method, so the target decides how to read
		// this record. The same target object is returned, which allows chaining.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqIdpUserAddedApplicationsRecord
	 */
	public JooqIdpUserAddedApplicationsRecord() {
		// The record is bound to the table's column layout but has no configuration attached, so
		// operations such as store need it attached first.
		super(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS);
	}

	/**
	 * Create a detached, initialised JooqIdpUserAddedApplicationsRecord
	 */
	public JooqIdpUserAddedApplicationsRecord(Long appId, Long customerId, String applicationName, Boolean isPwdLessApp,
			Long endUserId, String endUserPrimaryEmail, Timestamp createdDttm, Timestamp lastUpdatedDttm, Long id,
			String logoPath) {
		// This constructor is bound to the same table as the no-argument constructor, and the ten
		// arguments then fill the slots in table order.
		super(JooqIdpUserAddedApplications.IDP_USER_ADDED_APPLICATIONS);

		// Each setter goes through set, which marks the field as changed. A later store of this
		// record would therefore include all ten columns, including any passed as null.
		setAppId(appId);
		setCustomerId(customerId);
		setApplicationName(applicationName);
		setIsPwdLessApp(isPwdLessApp);
		setEndUserId(endUserId);
		setEndUserPrimaryEmail(endUserPrimaryEmail);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setId(id);
		setLogoPath(logoPath);
	}
}
