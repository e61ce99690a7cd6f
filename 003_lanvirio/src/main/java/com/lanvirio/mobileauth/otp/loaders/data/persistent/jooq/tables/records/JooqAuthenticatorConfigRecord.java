/*
 * Holds one row of the authenticator config table as a jOOQ table record with five positional
 * slots: id, customer id, end-user email, secret key and authenticator type. The typed getters and
 * setters read and write slots 0 to 4, and the Record5 accessors (fieldN, valueN, componentN,
 * values) all go through them. The class extends TableRecordImpl rather than UpdatableRecordImpl,
 * so it has no key() and no update, refresh or delete by primary key. No getter is marked as a JPA
 * id. Data is copied in with from() or the constructors and out with into().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

/**
 * Record for the table <code>public.authenticator_config</code>.
 */
@javax.persistence.Entity
@javax.persistence.Table(name = "authenticator_config", schema = "public"
)
public class JooqAuthenticatorConfigRecord extends org.jooq.impl.TableRecordImpl<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthenticatorConfigRecord> implements org.jooq.Record5<java.lang.Long, java.lang.Long, java.lang.String, java.lang.String, java.lang.String>, com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticatorConfig {

	/**
	 * This serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.authenticator_config.id</code>. 
	 */
	@Override
	public void setId(java.lang.Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.authenticator_config.id</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "id", nullable = false, precision = 64)
	public java.lang.Long getId() {
		// Slot 0: the column is declared non-nullable but has no @NotNull, so bean validation does
		// not reject a null id, unlike customer id.
		return (java.lang.Long) get(0);
	}

	/**
	 * Setter for <code>public.authenticator_config.customer_id</code>. 
	 */
	@Override
	public void setCustomerId(java.lang.Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.authenticator_config.customer_id</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "customer_id", nullable = false, precision = 64)
	@javax.validation.constraints.NotNull
	public java.lang.Long getCustomerId() {
		// Slot 1 is required by both the column mapping and bean validation.
		return (java.lang.Long) get(1);
	}

	/**
	 * Setter for <code>public.authenticator_config.end_user_email</code>. 
	 */
	@Override
	public void setEndUserEmail(java.lang.String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.authenticator_config.end_user_email</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "end_user_email", nullable = false)
	@javax.validation.constraints.NotNull
	public java.lang.String getEndUserEmail() {
		// Slot 2 is required, with no length limit declared.
		return (java.lang.String) get(2);
	}

	/**
	 * Setter for <code>public.authenticator_config.secret_key</code>. 
	 */
	@Override
	public void setSecretKey(java.lang.String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.authenticator_config.secret_key</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "secret_key", nullable = false)
	@javax.validation.constraints.NotNull
	public java.lang.String getSecretKey() {
		// Slot 3 is a required string, returned exactly as stored in the slot with no
		// transformation here.
		return (java.lang.String) get(3);
	}

	/**
	 * Setter for <code>public.authenticator_config.authenticator_type</code>. 
	 */
	@Override
	public void setAuthenticatorType(java.lang.String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.authenticator_config.authenticator_type</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "authenticator_type")
	public java.lang.String getAuthenticatorType() {
		// Slot 4 holds the only nullable column of the five.
		return (java.lang.String) get(4);
	}

	// -------------------------------------------------------------------------
	// Record5 type implementation
	// -------------------------------------------------------------------------

	@Override
	public org.jooq.Row5<java.lang.Long, java.lang.Long, java.lang.String, java.lang.String, java.lang.String> fieldsRow() {
		// Returns the five column definitions in slot order, cast to Row5 for typed access.
		return (org.jooq.Row5) super.fieldsRow();
	}

	@Override
	public org.jooq.Row5<java.lang.Long, java.lang.Long, java.lang.String, java.lang.String, java.lang.String> valuesRow() {
		// Returns the current slot values rather than the column definitions.
		return (org.jooq.Row5) super.valuesRow();
	}

	/**
	 * Each fieldN must name the column held in slot N-1; reordering one without the other would
	 * put the typed accessors out of step.
	 */
	public org.jooq.Field<java.lang.Long> field1() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.ID;
	}

	public org.jooq.Field<java.lang.Long> field2() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.CUSTOMER_ID;
	}

	public org.jooq.Field<java.lang.String> field3() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.END_USER_EMAIL;
	}

	public org.jooq.Field<java.lang.String> field4() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.SECRET_KEY;
	}

	public org.jooq.Field<java.lang.String> field5() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG.AUTHENTICATOR_TYPE;
	}

	/**
	 * componentN and valueN both read through the typed getters, so they always return the same
	 * value.
	 */
	@Override
	public java.lang.Long component1() {
		return getId();
	}

	@Override
	public java.lang.Long component2() {
		return getCustomerId();
	}

	@Override
	public java.lang.String component3() {
		return getEndUserEmail();
	}

	@Override
	public java.lang.String component4() {
		return getSecretKey();
	}

	@Override
	public java.lang.String component5() {
		return getAuthenticatorType();
	}

	@Override
	public java.lang.Long value1() {
		return getId();
	}

	@Override
	public java.lang.Long value2() {
		return getCustomerId();
	}

	@Override
	public java.lang.String value3() {
		return getEndUserEmail();
	}

	@Override
	public java.lang.String value4() {
		return getSecretKey();
	}

	@Override
	public java.lang.String value5() {
		return getAuthenticatorType();
	}

	/**
	 * Each chained setter writes through the typed setter and returns this.
	 */
	@Override
	public JooqAuthenticatorConfigRecord value1(java.lang.Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqAuthenticatorConfigRecord value2(java.lang.Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqAuthenticatorConfigRecord value3(java.lang.String value) {
		setEndUserEmail(value);
		return this;
	}

	@Override
	public JooqAuthenticatorConfigRecord value4(java.lang.String value) {
		setSecretKey(value);
		return this;
	}

	@Override
	public JooqAuthenticatorConfigRecord value5(java.lang.String value) {
		setAuthenticatorType(value);
		return this;
	}

	@Override
	public JooqAuthenticatorConfigRecord values(java.lang.Long value1, java.lang.Long value2, java.lang.String value3, java.lang.String value4, java.lang.String value5) {
		// Assigns id, customer id, email, secret key and type in that order, marking all five as
		// changed.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticatorConfig from) {
		// Copies all five columns from any IAuthenticatorConfig; a null source throws
		// NullPointerException here.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserEmail(from.getEndUserEmail());
		setSecretKey(from.getSecretKey());
		setAuthenticatorType(from.getAuthenticatorType());
	}

	@Override
	public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticatorConfig> E into(E into) {
		// The target does the copy through its own from(), and the same target is returned.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqAuthenticatorConfigRecord
	 */
	public JooqAuthenticatorConfigRecord() {
		// A new record is bound to the authenticator config table for its field layout and starts
		// with every slot null.
		super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG);
	}

	/**
	 * Create a detached, initialised JooqAuthenticatorConfigRecord
	 */
	public JooqAuthenticatorConfigRecord(java.lang.Long id, java.lang.Long customerId, java.lang.String endUserEmail, java.lang.String secretKey, java.lang.String authenticatorType) {
		// Each setter below marks its column changed, so all five, including any passed as null,
		// count as set for a later insert.
		super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticatorConfig.AUTHENTICATOR_CONFIG);

		setId(id);
		setCustomerId(customerId);
		setEndUserEmail(endUserEmail);
		setSecretKey(secretKey);
		setAuthenticatorType(authenticatorType);
	}
}
