/*
 * Maps one row of the public.scim_configuration table to a typed jOOQ record that also implements
 * the IScimConfiguration interface, so the same object can be used for jOOQ queries, JPA-annotated
 * mapping and interface-based copying. Every named getter and setter reads or writes one slot of
 * the record by fixed index 0 to 11. The generic Record12 accessors valueN, componentN and fieldN
 * all go through those named methods or their matching table columns, so index N-1 always means
 * the same column. from and into copy all twelve values through the interface getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IScimConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqScimConfiguration;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extends UpdatableRecordImpl because the table has a primary key, so jOOQ can store, update and
 * delete the row by id. The JPA annotations sit on the getters, so any JPA-aware mapper reads
 * column names and constraints from them.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "scim_configuration", schema = "public"
)
public class JooqScimConfigurationRecord extends UpdatableRecordImpl<JooqScimConfigurationRecord> implements Record12<Long, Long, Long, String, Timestamp, String, String, String, String, Timestamp, Long, String>, IScimConfiguration {

	// Fixed serial version, so serialized records stay compatible as long as the field layout does
	// not change.
	private static final long serialVersionUID = -1150717789L;

	@Override
	public void setId(Long value) {
		// Slot 0 is the id column; field1, value1 and component1 all refer to this same slot.
		setValue(0, value);
	}

	// The id, app_id and customer_id columns are the only ones marked @NotNull and nullable =
	// false; the other nine may hold null.
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		return (Long) getValue(0);
	}

	@Override
	public void setAppId(Long value) {
		setValue(1, value);
	}

	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getAppId() {
		return (Long) getValue(1);
	}

	@Override
	public void setCustomerId(Long value) {
		setValue(2, value);
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return (Long) getValue(2);
	}

	@Override
	public void setAuthenticationType(String value) {
		setValue(3, value);
	}

	@Column(name = "authentication_type")
	@Override
	public String getAuthenticationType() {
		return (String) getValue(3);
	}

	@Override
	public void setCreatedDttm(Timestamp value) {
		setValue(4, value);
	}

	@Column(name = "created_dttm")
	@Override
	public Timestamp getCreatedDttm() {
		return (Timestamp) getValue(4);
	}

	@Override
	public void setBaseUrl(String value) {
		setValue(5, value);
	}

	@Column(name = "base_url")
	@Override
	public String getBaseUrl() {
		return (String) getValue(5);
	}

	@Override
	public void setBearerToken(String value) {
		setValue(6, value);
	}

	@Column(name = "bearer_token")
	@Override
	public String getBearerToken() {
		return (String) getValue(6);
	}

	@Override
	public void setApplicationName(String value) {
		setValue(7, value);
	}

	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		return (String) getValue(7);
	}

	@Override
	public void setAppUuid(String value) {
		setValue(8, value);
	}

	// Marked unique in the JPA mapping, so at most one row is expected per app_uuid value.
	@Column(name = "app_uuid", unique = true)
	@Override
	public String getAppUuid() {
		return (String) getValue(8);
	}

	// Slots 9 to 11 are declared getter first, unlike the earlier columns, but the indexes still
	// follow column order: expires_on 9, app_cred_id 10, scim_version 11.
	@Column(name = "expires_on")
	@Override
	public Timestamp getExpiresOn() {
		return (Timestamp) getValue(9);
	}

	@Override
	public void setExpiresOn(Timestamp value) {
		setValue(9, value);
	}

	@Column(name = "app_cred_id", precision = 64)
	@Override
	public Long getAppCredId() {
		return (Long) getValue(10);
	}

	@Override
	public void setAppCredId(Long value) {
		setValue(10, value);
	}

	@Column(name = "scim_version")
	@Override
	public String getScimVersion() {
		return (String) getValue(11);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the generic key to Record1<Long>, because the key is the single id column that
		// carries @Id.
		return (Record1) super.key();
	}

	@Override
	public void setScimVersion(String value) {
		setValue(11, value);
	}

	// -------------------------------------------------------------------------
	// Record12 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row12<Long, Long, Long, String, Timestamp, String, String, String, String, Timestamp, Long, String> fieldsRow() {
		// The cast only narrows the type the superclass returns, so callers get typed access to
		// all twelve columns.
		return (Row12) super.fieldsRow();
	}

	public Field<Long> field1() {
		// Returns the table's column constant, not a value; fieldN and valueN use the same N, so
		// field10 is EXPIRES_ON and value10 returns getExpiresOn.
		return JooqScimConfiguration.SCIM_CONFIGURATION.ID;
	}

	public Field<Long> field2() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.APP_ID;
	}

	public Field<Long> field3() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.CUSTOMER_ID;
	}

	public Field<String> field4() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.AUTHENTICATION_TYPE;
	}

	public Field<Timestamp> field5() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.CREATED_DTTM;
	}

	public Field<String> field6() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.BASE_URL;
	}

	public Field<String> field7() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.BEARER_TOKEN;
	}

	public Field<String> field8() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.APPLICATION_NAME;
	}

	public Field<String> field9() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.APP_UUID;
	}

	@Override
	public Row12<Long, Long, Long, String, Timestamp, String, String, String, String, Timestamp, Long, String> valuesRow() {
		// Holds the current values in the same column order as fieldsRow.
		return (Row12) super.valuesRow();
	}

	public Field<Timestamp> field10() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.EXPIRES_ON;
	}

	public Field<Long> field11() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.APP_CRED_ID;
	}

	@Override
	public Long value1() {
		// Delegates to the named getter, so any change to a slot index only has to be made in one
		// place.
		return getId();
	}

	@Override
	public Long value2() {
		return getAppId();
	}

	@Override
	public Long value3() {
		return getCustomerId();
	}

	@Override
	public String value4() {
		return getAuthenticationType();
	}

	@Override
	public Timestamp value5() {
		return getCreatedDttm();
	}

	@Override
	public String value6() {
		return getBaseUrl();
	}

	@Override
	public String value7() {
		return getBearerToken();
	}

	@Override
	public String value8() {
		return getApplicationName();
	}

	@Override
	public String value9() {
		return getAppUuid();
	}

	public Field<String> field12() {
		return JooqScimConfiguration.SCIM_CONFIGURATION.SCIM_VERSION;
	}

	@Override
	public Timestamp value10() {
		return getExpiresOn();
	}

	@Override
	public Long value11() {
		return getAppCredId();
	}

	@Override
	public JooqScimConfigurationRecord value1(Long value) {
		// Returns this, so calls can be chained, for example value1(5L).value2(7L).
		setId(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value2(Long value) {
		setAppId(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value3(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value4(String value) {
		setAuthenticationType(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value5(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value6(String value) {
		setBaseUrl(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value7(String value) {
		setBearerToken(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value8(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value9(String value) {
		setAppUuid(value);
		return this;
	}

	@Override
	public String value12() {
		return getScimVersion();
	}

	@Override
	public JooqScimConfigurationRecord value10(Timestamp value) {
		setExpiresOn(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value11(Long value) {
		setAppCredId(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord value12(String value) {
		setScimVersion(value);
		return this;
	}

	@Override
	public JooqScimConfigurationRecord values(Long value1, Long value2, Long value3, String value4,
			Timestamp value5, String value6, String value7, String value8, String value9, Timestamp value10,
			Long value11, String value12) {
		// Sets the columns in order through value1 to value12; for example value10(ts) calls
		// setExpiresOn, which writes slot 9.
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
		return this;
	}

	@Override
	public Long component1() {
		// componentN returns the same values as valueN and exists so the record can be
		// destructured by position.
		return getId();
	}

	@Override
	public Long component2() {
		return getAppId();
	}

	@Override
	public Long component3() {
		return getCustomerId();
	}

	@Override
	public String component4() {
		return getAuthenticationType();
	}

	@Override
	public Timestamp component5() {
		return getCreatedDttm();
	}

	@Override
	public String component6() {
		return getBaseUrl();
	}

	@Override
	public String component7() {
		return getBearerToken();
	}

	@Override
	public String component8() {
		return getApplicationName();
	}

	@Override
	public String component9() {
		return getAppUuid();
	}

	@Override
	public Timestamp component10() {
		return getExpiresOn();
	}

	@Override
	public Long component11() {
		return getAppCredId();
	}

	@Override
	public String component12() {
		return getScimVersion();
	}

	@Override
	public <E extends IScimConfiguration> E into(E into) {
		// Copies all twelve values into the given target through its from method and returns the
		// same target object, so a null target throws NullPointerException.
		into.from(this);
		return into;
	}

	public JooqScimConfigurationRecord() {
		// Binds the record to the SCIM_CONFIGURATION table, so every slot starts unset until a
		// setter or a fetch fills it.
		super(JooqScimConfiguration.SCIM_CONFIGURATION);
	}

	public JooqScimConfigurationRecord(Long id, Long appId, Long customerId, String authenticationType,
			Timestamp createdDttm, String baseUrl, String bearerToken, String applicationName, String appUuid,
			Timestamp expiresOn, Long appCredId, String scimVersion) {
		super(JooqScimConfiguration.SCIM_CONFIGURATION);

		// Writes the slots directly by index in the same order as the parameters, which marks each
		// one as changed so a later store writes all twelve columns.
		setValue(0, id);
		setValue(1, appId);
		setValue(2, customerId);
		setValue(3, authenticationType);
		setValue(4, createdDttm);
		setValue(5, baseUrl);
		setValue(6, bearerToken);
		setValue(7, applicationName);
		setValue(8, appUuid);
		setValue(9, expiresOn);
		setValue(10, appCredId);
		setValue(11, scimVersion);
	}

	@Override
	public void from(IScimConfiguration from) {
		// Copies every column through the source's getters, including id, so the record then
		// points at the source's primary key; a null source throws NullPointerException.
		setId(from.getId());
		setAppId(from.getAppId());
		setCustomerId(from.getCustomerId());
		setAuthenticationType(from.getAuthenticationType());
		setCreatedDttm(from.getCreatedDttm());
		setBaseUrl(from.getBaseUrl());
		setBearerToken(from.getBearerToken());
		setApplicationName(from.getApplicationName());
		setAppUuid(from.getAppUuid());
		setExpiresOn(from.getExpiresOn());
		setAppCredId(from.getAppCredId());
		setScimVersion(from.getScimVersion());
	}
}
