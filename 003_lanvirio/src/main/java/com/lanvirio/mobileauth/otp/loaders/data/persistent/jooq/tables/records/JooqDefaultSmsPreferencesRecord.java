/*
 * Holds one row of the public.default_sms_preferences table as a jOOQ updatable record with
 * fifteen typed columns, exposed as IDefaultSmsPreferences and annotated for JPA. Each named
 * getter and setter maps to a fixed column index (0 to 14) through jOOQ's get and set. The
 * Record15 positional methods, the from/into copy methods and the three constructors all route
 * through those named setters and getters, so every path touches the same stored values. The
 * single Long id column is the primary key, which key() exposes and which lets jOOQ update or
 * delete this row by id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDefaultSmsPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDefaultSmsPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record15;
import org.jooq.Row15;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extends UpdatableRecordImpl, so unlike a plain table record it carries primary-key support; the
 * JPA annotations describe the mapping but are not enforced by jOOQ's set calls.
 */
@Entity
@Table(name = "default_sms_preferences", schema = "public")

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public class JooqDefaultSmsPreferencesRecord extends UpdatableRecordImpl<JooqDefaultSmsPreferencesRecord> implements Record15<Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, Long> , IDefaultSmsPreferences {

	// Fixed serialization version; changing it breaks deserializing instances written with the
	// previous value.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.default_sms_preferences.id</code>.
	 */
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	public Long getId() {
		// The @Id and IDENTITY annotations mark id as the database-generated key; a new record
		// built with a null id relies on the database to assign one on insert.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.customer_id</code>.
	 */
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// Marked non-null for validation only; setCustomerId accepts null without complaint.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.url</code>.
	 */
	public void setUrl(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.url</code>.
	 */
	@Column(name = "url", nullable = false)
	@NotNull
	public String getUrl() {
		// The url column is declared non-null as well, so both it and customer_id need values
		// before a row can be saved under those constraints.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.method</code>.
	 */
	public void setMethod(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.method</code>.
	 */
	@Column(name = "method")
	public String getMethod() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.auth_type</code>.
	 */
	public void setAuthType(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.auth_type</code>.
	 */
	@Column(name = "auth_type")
	public String getAuthType() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.post_params</code>.
	 */
	public void setPostParams(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.post_params</code>.
	 */
	@Column(name = "post_params")
	public String getPostParams() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.content_type</code>.
	 */
	public void setContentType(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.content_type</code>.
	 */
	@Column(name = "content_type")
	public String getContentType() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.gateway_type</code>.
	 */
	public void setGatewayType(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.gateway_type</code>.
	 */
	@Column(name = "gateway_type")
	public String getGatewayType() {
		return (String) get(7);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.auth_user_name</code>.
	 */
	public void setAuthUserName(String value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.auth_user_name</code>.
	 */
	@Column(name = "auth_user_name")
	public String getAuthUserName() {
		return (String) get(8);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.auth_password</code>.
	 */
	public void setAuthPassword(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.auth_password</code>.
	 */
	@Column(name = "auth_password")
	public String getAuthPassword() {
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.selected_country</code>.
	 */
	public void setSelectedCountry(String value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.selected_country</code>.
	 */
	@Column(name = "selected_country")
	public String getSelectedCountry() {
		return (String) get(10);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.username</code>.
	 */
	public void setUsername(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.username</code>.
	 */
	@Column(name = "username")
	public String getUsername() {
		return (String) get(11);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.password</code>.
	 */
	public void setPassword(String value) {
		set(12, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.password</code>.
	 */
	@Column(name = "password")
	public String getPassword() {
		return (String) get(12);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.country</code>.
	 */
	public void setCountry(String value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.country</code>.
	 */
	@Column(name = "country")
	public String getCountry() {
		return (String) get(13);
	}

	/**
	 * Setter for <code>public.default_sms_preferences.gateway_priority</code>.
	 */
	public void setGatewayPriority(Long value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.default_sms_preferences.gateway_priority</code>.
	 */
	@Column(name = "gateway_priority", precision = 64)
	public Long getGatewayPriority() {
		// Unlike the id and customer id columns, gateway priority has no non-null marking, so null
		// is a legal stored value.
		return (Long) get(14);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The superclass returns the primary-key values as an untyped record; the cast to
		// Record1<Long> holds because the key is the single id column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record15 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row15<Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, Long> fieldsRow() {
		// The cast is sound only while the table keeps exactly these fifteen fields in this order;
		// the class-level SuppressWarnings covers the unchecked conversion.
		return (Row15) super.fieldsRow();
	}

	@Override
	public Row15<Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, Long> valuesRow() {
		return (Row15) super.valuesRow();
	}

	@Override
	public Field<Long> field1() {
		// Returns the shared static column definition from the table singleton, so field1 through
		// field15 give the same Field objects for every record and must stay in step with the
		// setter indices.
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.ID;
	}

	@Override
	public Field<Long> field2() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.CUSTOMER_ID;
	}

	@Override
	public Field<String> field3() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.URL;
	}

	@Override
	public Field<String> field4() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.METHOD;
	}

	@Override
	public Field<String> field5() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.AUTH_TYPE;
	}

	@Override
	public Field<String> field6() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.POST_PARAMS;
	}

	@Override
	public Field<String> field7() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.CONTENT_TYPE;
	}

	@Override
	public Field<String> field8() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.GATEWAY_TYPE;
	}

	@Override
	public Field<String> field9() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.AUTH_USER_NAME;
	}

	@Override
	public Field<String> field10() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.AUTH_PASSWORD;
	}

	@Override
	public Field<String> field11() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.SELECTED_COUNTRY;
	}

	@Override
	public Field<String> field12() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.USERNAME;
	}

	@Override
	public Field<String> field13() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.PASSWORD;
	}

	@Override
	public Field<String> field14() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.COUNTRY;
	}

	@Override
	public Field<Long> field15() {
		return JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES.GATEWAY_PRIORITY;
	}

	@Override
	public Long component1() {
		// The componentN methods mirror valueN positionally, reading through the named getters so
		// both give the same result.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getUrl();
	}

	@Override
	public String component4() {
		return getMethod();
	}

	@Override
	public String component5() {
		return getAuthType();
	}

	@Override
	public String component6() {
		return getPostParams();
	}

	@Override
	public String component7() {
		return getContentType();
	}

	@Override
	public String component8() {
		return getGatewayType();
	}

	@Override
	public String component9() {
		return getAuthUserName();
	}

	@Override
	public String component10() {
		return getAuthPassword();
	}

	@Override
	public String component11() {
		return getSelectedCountry();
	}

	@Override
	public String component12() {
		return getUsername();
	}

	@Override
	public String component13() {
		return getPassword();
	}

	@Override
	public String component14() {
		return getCountry();
	}

	@Override
	public Long component15() {
		return getGatewayPriority();
	}

	@Override
	public Long value1() {
		// Positional reads delegate to the named getters, so value1 and getId always agree.
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getUrl();
	}

	@Override
	public String value4() {
		return getMethod();
	}

	@Override
	public String value5() {
		return getAuthType();
	}

	@Override
	public String value6() {
		return getPostParams();
	}

	@Override
	public String value7() {
		return getContentType();
	}

	@Override
	public String value8() {
		return getGatewayType();
	}

	@Override
	public String value9() {
		return getAuthUserName();
	}

	@Override
	public String value10() {
		return getAuthPassword();
	}

	@Override
	public String value11() {
		return getSelectedCountry();
	}

	@Override
	public String value12() {
		return getUsername();
	}

	@Override
	public String value13() {
		return getPassword();
	}

	@Override
	public String value14() {
		return getCountry();
	}

	@Override
	public Long value15() {
		return getGatewayPriority();
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value1(Long value) {
		// Setting id through this path changes the primary key; with jOOQ's default settings a
		// later store() on a fetched record whose key was changed inserts a new row rather than
		// updating the old one.
		setId(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value3(String value) {
		setUrl(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value4(String value) {
		setMethod(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value5(String value) {
		setAuthType(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value6(String value) {
		setPostParams(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value7(String value) {
		setContentType(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value8(String value) {
		setGatewayType(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value9(String value) {
		setAuthUserName(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value10(String value) {
		setAuthPassword(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value11(String value) {
		setSelectedCountry(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value12(String value) {
		setUsername(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value13(String value) {
		setPassword(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value14(String value) {
		setCountry(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord value15(Long value) {
		setGatewayPriority(value);
		return this;
	}

	@Override
	public JooqDefaultSmsPreferencesRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, String value14, Long value15) {
		// Sets all fifteen columns in declaration order and returns this; for example values(null,
		// 7L, "u", ...) leaves the id unset for generation and the customer id at 7.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// From and into
	// -------------------------------------------------------------------------

	@Override
	public void from(IDefaultSmsPreferences from) {
		// Copies every column, the id included, from any implementation of the interface; nulls in
		// the source overwrite existing values, so copying onto a fetched record also replaces its
		// key.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setUrl(from.getUrl());
		setMethod(from.getMethod());
		setAuthType(from.getAuthType());
		setPostParams(from.getPostParams());
		setContentType(from.getContentType());
		setGatewayType(from.getGatewayType());
		setAuthUserName(from.getAuthUserName());
		setAuthPassword(from.getAuthPassword());
		setSelectedCountry(from.getSelectedCountry());
		setUsername(from.getUsername());
		setPassword(from.getPassword());
		setCountry(from.getCountry());
		setGatewayPriority(from.getGatewayPriority());
	}

	@Override
	public <E extends IDefaultSmsPreferences> E into(E into) {
		// Copies outward by having the target pull from this record through its own from(), then
		// returns that same target.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqDefaultSmsPreferencesRecord
	 */
	public JooqDefaultSmsPreferencesRecord() {
		// Bound to the table definition but detached, so it must be attached to a configuration
		// before it can be stored or refreshed.
		super(JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES);
	}

	/**
	 * Create a detached, initialised JooqDefaultSmsPreferencesRecord
	 */
	public JooqDefaultSmsPreferencesRecord(Long id, Long customerId, String url, String method, String authType, String postParams, String contentType, String gatewayType, String authUserName, String authPassword, String selectedCountry, String username, String password, String country, Long gatewayPriority) {
		super(JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES);

		// Goes through the named setters, so each column is marked changed the same way as when
		// callers set it one by one.
		setId(id);
		setCustomerId(customerId);
		setUrl(url);
		setMethod(method);
		setAuthType(authType);
		setPostParams(postParams);
		setContentType(contentType);
		setGatewayType(gatewayType);
		setAuthUserName(authUserName);
		setAuthPassword(authPassword);
		setSelectedCountry(selectedCountry);
		setUsername(username);
		setPassword(password);
		setCountry(country);
		setGatewayPriority(gatewayPriority);
	}

	// Builds a record from a DefaultSmsPreferences object field by field, in the same column order
	// as the other constructors.
	public JooqDefaultSmsPreferencesRecord(DefaultSmsPreferences value) {
		super(JooqDefaultSmsPreferences.DEFAULT_SMS_PREFERENCES);

		// A null argument yields a record bound to the table with every column left unset rather
		// than throwing.
		if (value != null) {
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setUrl(value.getUrl());
			setMethod(value.getMethod());
			setAuthType(value.getAuthType());
			setPostParams(value.getPostParams());
			setContentType(value.getContentType());
			setGatewayType(value.getGatewayType());
			setAuthUserName(value.getAuthUserName());
			setAuthPassword(value.getAuthPassword());
			setSelectedCountry(value.getSelectedCountry());
			setUsername(value.getUsername());
			setPassword(value.getPassword());
			setCountry(value.getCountry());
			setGatewayPriority(value.getGatewayPriority());
		}
	}

}
