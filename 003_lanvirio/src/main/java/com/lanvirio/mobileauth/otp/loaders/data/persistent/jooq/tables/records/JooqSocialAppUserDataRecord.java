/*
 * Holds one row of the public.social_app_user_data table as a jOOQ updatable record that is also
 * mapped as a JPA entity and exposed as an ISocialAppUserData. Each of the seventeen columns sits
 * at a fixed 0-based position in the record: every typed setter writes its position with set, and
 * every getter reads it back with a cast to the declared type. The Record17 methods, the bulk
 * values method and both constructors route through those setters and getters, so the index in
 * each accessor is the single point that ties a property to its column. The fieldN methods return
 * the matching column constants of JooqSocialAppUserData, whose field order must agree with these
 * indexes. from and into copy all seventeen properties between this record and any other
 * ISocialAppUserData.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISocialAppUserData;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSocialAppUserData;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "social_app_user_data", schema = "public", uniqueConstraints = @UniqueConstraint(name = "social_app_user_data_pk", columnNames = {
		"id" }))
public class JooqSocialAppUserDataRecord extends UpdatableRecordImpl<JooqSocialAppUserDataRecord> implements
		Record17<Long, Long, String, String, String, String, Long, String, String, String, Integer, String, String,
				String, String, Timestamp, Timestamp>,
		ISocialAppUserData {

	private static final long serialVersionUID = 1L;

	// Index 0 holds id. jOOQ's set also flags the field as changed, and store relies on that flag
	// when it builds its insert or update.
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	// IDENTITY generation means the database assigns id on insert. The getter's cast assumes index
	// 0 holds a Long.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	// customer_id at index 1 has no non-null declaration, so it may be null.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	@Override
	public void setCompanyName(String value) {
		set(2, value);
	}

	@Override
	@Column(name = "company_name")
	public String getCompanyName() {
		return (String) get(2);
	}

	@Override
	public void setAppUserid(String value) {
		set(3, value);
	}

	// app_userid at index 3 is kept as a String, separate from the numeric id at index 0.
	@Override
	@Column(name = "app_userid")
	public String getAppUserid() {
		return (String) get(3);
	}

	@Override
	public void setAppUsername(String value) {
		set(4, value);
	}

	@Override
	@Column(name = "app_username")
	public String getAppUsername() {
		return (String) get(4);
	}

	@Override
	public void setAppUserEmail(String value) {
		set(5, value);
	}

	@Override
	@Column(name = "app_user_email")
	public String getAppUserEmail() {
		return (String) get(5);
	}

	@Override
	public void setScopeId(Long value) {
		set(6, value);
	}

	// scope_id is the only Long between the string columns. The positions around it run 5 for
	// app_user_email, 6 for scope_id and 7 for app_name, and shifting any of them would make the
	// casts fail with a ClassCastException.
	@Override
	@Column(name = "scope_id", precision = 64)
	public Long getScopeId() {
		return (Long) get(6);
	}

	@Override
	public void setAppName(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "app_name")
	public String getAppName() {
		return (String) get(7);
	}

	@Override
	public void setIdentityProvider(String value) {
		set(8, value);
	}

	@Override
	@Column(name = "identity_provider")
	public String getIdentityProvider() {
		return (String) get(8);
	}

	@Override
	public void setAccessToken(String value) {
		set(9, value);
	}

	// access_token is stored at index 9 as a plain String column.
	@Override
	@Column(name = "access_token")
	public String getAccessToken() {
		return (String) get(9);
	}

	@Override
	public void setAge(Integer value) {
		set(10, value);
	}

	// age at index 10 is the record's only Integer column. The getter returns it boxed, so callers
	// that unbox it must handle null.
	@Override
	@Column(name = "age", precision = 32)
	public Integer getAge() {
		return (Integer) get(10);
	}

	@Override
	public void setGender(String value) {
		set(11, value);
	}

	@Override
	@Column(name = "gender")
	public String getGender() {
		return (String) get(11);
	}

	@Override
	public void setLocation(String value) {
		set(12, value);
	}

	@Override
	@Column(name = "location")
	public String getLocation() {
		return (String) get(12);
	}

	@Override
	public void setDevice(String value) {
		set(13, value);
	}

	@Override
	@Column(name = "device")
	public String getDevice() {
		return (String) get(13);
	}

	@Override
	public void setUserInfo(String value) {
		set(14, value);
	}

	// user_info at index 14 is the last string column before the two timestamps.
	@Override
	@Column(name = "user_info")
	public String getUserInfo() {
		return (String) get(14);
	}

	@Override
	public void setCreatedDttm(Timestamp value) {
		set(15, value);
	}

	// The creation time here is named created_dttm, unlike creation_dttm in the SMS template
	// record, so code that copies between the two cannot rely on matching names.
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return (Timestamp) get(15);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(16, value);
	}

	// last_updated_dttm at index 16 is the final position. No code in this record sets either
	// timestamp, so both keep what the caller or the database supplies.
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) get(16);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Narrows the inherited key to the single id column. The raw Record1 cast is unchecked and
		// holds only while the primary key has exactly one Long column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record17 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row17<Long, Long, String, String, String, String, Long, String, String, String, Integer, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
		// fieldsRow gives the column definitions and valuesRow gives the current values, both in
		// the 0 to 16 order the accessors use. Each is narrowed to Row17 by an unchecked cast.
		return (Row17) super.fieldsRow();
	}

	@Override
	public Row17<Long, Long, String, String, String, String, Long, String, String, String, Integer, String, String, String, String, Timestamp, Timestamp> valuesRow() {
		return (Row17) super.valuesRow();
	}

	// fieldN is 1-based while set and get are 0-based. For example, field7 returns SCOPE_ID, which
	// lives at index 6, and field11 returns AGE, which lives at index 10.
	public Field<Long> field1() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ID;
	}

	public Field<Long> field2() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.COMPANY_NAME;
	}

	public Field<String> field4() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERID;
	}

	public Field<String> field5() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USERNAME;
	}

	public Field<String> field6() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_USER_EMAIL;
	}

	public Field<Long> field7() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.SCOPE_ID;
	}

	public Field<String> field8() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.APP_NAME;
	}

	public Field<String> field9() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.IDENTITY_PROVIDER;
	}

	public Field<String> field10() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.ACCESS_TOKEN;
	}

	public Field<Integer> field11() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.AGE;
	}

	public Field<String> field12() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.GENDER;
	}

	public Field<String> field13() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LOCATION;
	}

	public Field<String> field14() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.DEVICE;
	}

	public Field<String> field15() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.USER_INFO;
	}

	public Field<Timestamp> field16() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.CREATED_DTTM;
	}

	public Field<Timestamp> field17() {
		return JooqSocialAppUserData.SOCIAL_APP_USER_DATA.LAST_UPDATED_DTTM;
	}

	// componentN returns the same value as the matching typed getter, that is, whatever index N-1
	// holds.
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
		return getAppUserid();
	}

	@Override
	public String component5() {
		return getAppUsername();
	}

	@Override
	public String component6() {
		return getAppUserEmail();
	}

	@Override
	public Long component7() {
		return getScopeId();
	}

	@Override
	public String component8() {
		return getAppName();
	}

	@Override
	public String component9() {
		return getIdentityProvider();
	}

	@Override
	public String component10() {
		return getAccessToken();
	}

	@Override
	public Integer component11() {
		return getAge();
	}

	@Override
	public String component12() {
		return getGender();
	}

	@Override
	public String component13() {
		return getLocation();
	}

	@Override
	public String component14() {
		return getDevice();
	}

	@Override
	public String component15() {
		return getUserInfo();
	}

	@Override
	public Timestamp component16() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component17() {
		return getLastUpdatedDttm();
	}

	// valueN reads through the typed getters exactly as componentN does.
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
		return getAppUserid();
	}

	@Override
	public String value5() {
		return getAppUsername();
	}

	@Override
	public String value6() {
		return getAppUserEmail();
	}

	@Override
	public Long value7() {
		return getScopeId();
	}

	@Override
	public String value8() {
		return getAppName();
	}

	@Override
	public String value9() {
		return getIdentityProvider();
	}

	@Override
	public String value10() {
		return getAccessToken();
	}

	@Override
	public Integer value11() {
		return getAge();
	}

	@Override
	public String value12() {
		return getGender();
	}

	@Override
	public String value13() {
		return getLocation();
	}

	@Override
	public String value14() {
		return getDevice();
	}

	@Override
	public String value15() {
		return getUserInfo();
	}

	@Override
	public Timestamp value16() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value17() {
		return getLastUpdatedDttm();
	}

	// Each single-value setter writes through its typed setter and returns this for chaining. For
	// example, value11(25) calls setAge(25), which runs set(10, 25).
	@Override
	public JooqSocialAppUserDataRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value3(String value) {
		setCompanyName(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value4(String value) {
		setAppUserid(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value5(String value) {
		setAppUsername(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value6(String value) {
		setAppUserEmail(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value7(Long value) {
		setScopeId(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value8(String value) {
		setAppName(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value9(String value) {
		setIdentityProvider(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value10(String value) {
		setAccessToken(value);
		return this;
	}

	// This is the only setter that takes an Integer, matching the Integer slot at position 11 of
	// the Record17 type.
	@Override
	public JooqSocialAppUserDataRecord value11(Integer value) {
		setAge(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value12(String value) {
		setGender(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value13(String value) {
		setLocation(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value14(String value) {
		setDevice(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value15(String value) {
		setUserInfo(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value16(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord value17(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqSocialAppUserDataRecord values(Long value1, Long value2, String value3, String value4, String value5,
			String value6, Long value7, String value8, String value9, String value10, Integer value11, String value12,
			String value13, String value14, String value15, Timestamp value16, Timestamp value17) {
		// Assigns all seventeen positions in column order, so each argument lands at the index its
		// getter later reads.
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ISocialAppUserData from) {
		// Copies every property, including id, access_token and both timestamps, so this record
		// takes on the source's identity and credentials column. A null source fails with a
		// NullPointerException at the first getter.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setCompanyName(from.getCompanyName());
		setAppUserid(from.getAppUserid());
		setAppUsername(from.getAppUsername());
		setAppUserEmail(from.getAppUserEmail());
		setScopeId(from.getScopeId());
		setAppName(from.getAppName());
		setIdentityProvider(from.getIdentityProvider());
		setAccessToken(from.getAccessToken());
		setAge(from.getAge());
		setGender(from.getGender());
		setLocation(from.getLocation());
		setDevice(from.getDevice());
		setUserInfo(from.getUserInfo());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	@Override
	public <E extends ISocialAppUserData> E into(E into) {
		// Hands this record to the target's own from, so the target controls how values are
		// stored. Returns the same object that was passed in, now filled.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqSocialAppUserDataRecord
	 */
	public JooqSocialAppUserDataRecord() {
		// Binds the record to the SOCIAL_APP_USER_DATA table definition, which provides the field
		// list behind the indexes. The record starts unattached, so it must be attached to a
		// configuration before store or refresh can reach a database.
		super(JooqSocialAppUserData.SOCIAL_APP_USER_DATA);
	}

	/**
	 * Create a detached, initialised JooqSocialAppUserDataRecord
	 */
	public JooqSocialAppUserDataRecord(Long id, Long customerId, String companyName, String appUserid,
			String appUsername, String appUserEmail, Long scopeId, String appName, String identityProvider,
			String accessToken, Integer age, String gender, String location, String device, String userInfo,
			Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		super(JooqSocialAppUserData.SOCIAL_APP_USER_DATA);

		// Fills all seventeen columns through the same setters that values uses, in column order,
		// so each one is flagged as changed for a later store.
		setId(id);
		setCustomerId(customerId);
		setCompanyName(companyName);
		setAppUserid(appUserid);
		setAppUsername(appUsername);
		setAppUserEmail(appUserEmail);
		setScopeId(scopeId);
		setAppName(appName);
		setIdentityProvider(identityProvider);
		setAccessToken(accessToken);
		setAge(age);
		setGender(gender);
		setLocation(location);
		setDevice(device);
		setUserInfo(userInfo);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
