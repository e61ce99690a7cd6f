/*
 * Holds one row of the authentication source templates table as a jOOQ updatable record whose ten
 * columns sit in positional slots 0 to 9. The typed getters and setters read and write these slots
 * through get(index) and set(index, value). The Record10 accessors (fieldN, valueN, componentN and
 * the chained valueN setters) all go back through those same getters and setters, so slot N-1
 * always pairs with fieldN, valueN and componentN. Data comes in through the constructors, from()
 * or values(). into() hands the contents to the target's own from(). The JPA and validation
 * annotations on the getters describe the same columns.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

/**
 * Record for the table <code>public.authentication_source_templates</code>.
 */
@javax.persistence.Entity
@javax.persistence.Table(name = "authentication_source_templates", schema = "public"
)
public class JooqAuthenticationSourceTemplatesRecord extends org.jooq.impl.UpdatableRecordImpl<com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records.JooqAuthenticationSourceTemplatesRecord> implements org.jooq.Record10<java.lang.Integer, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.util.UUID, java.lang.Long>, com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticationSourceTemplates {

	/**
	 * This serial version UID
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Create a detached record
	 */
	public JooqAuthenticationSourceTemplatesRecord() {
		// Binds the empty record to the table constant, which supplies the field list and its
		// ordering; every slot starts null until a setter runs.
		super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES);
	}

	/**
	 * Create a detached, initialised record
	 */
	public JooqAuthenticationSourceTemplatesRecord(java.lang.Integer id, java.lang.String protocol, java.lang.String type, java.lang.String name, java.lang.Boolean enabled, java.sql.Timestamp createdDttm, java.sql.Timestamp lastUpdatedDttm, java.lang.String logo, java.util.UUID uuid, java.lang.Long popular) {
		// In jOOQ each set call marks its column as changed, so this constructor flags all ten
		// columns, including any passed as null, for a later insert or update.
		super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES);

		// The order of these calls does not affect the result because each setter writes its own
		// fixed slot: id lands in slot 0 and popular in slot 9.
		setId(id);
		setProtocol(protocol);
		setType(type);
		setName(name);
		setEnabled(enabled);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setLogo(logo);
		setUuid(uuid);
		setPopular(popular);
	}
	
	/**
	 * Create a detached record initialised from the given value, if not null
	 */
	public JooqAuthenticationSourceTemplatesRecord(com.lanvirio.mobileauth.otp.loaders.data.persistent.AuthenticationSourceTemplates value) {
		// Uses the same table binding as the other constructors; the copy below runs only when
		// value is non-null.
		super(com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES);

		// With a null value the record is left as if built by the no-argument constructor: all ten
		// slots are null and none is marked changed.
		if (value != null) {
			setId(value.getId());
			setProtocol(value.getProtocol());
			setType(value.getType());
			setName(value.getName());
			setEnabled(value.getEnabled());
			setCreatedDttm(value.getCreatedDttm());
			setLastUpdatedDttm(value.getLastUpdatedDttm());
			setLogo(value.getLogo());
			setUuid(value.getUuid());
			setPopular(value.getPopular());
		}
	}

	/**
	 * Setter for <code>public.authentication_source_templates.id</code>. 
	 */
	@Override
	public void setId(java.lang.Integer value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.id</code>. 
	 */
	@Override
	@javax.persistence.Id
	@javax.persistence.GeneratedValue(strategy = javax.persistence.GenerationType.IDENTITY)
	@javax.persistence.Column(name = "id", nullable = false, precision = 32)
	public java.lang.Integer getId() {
		// Slot 0 holds the single-column primary key, which JPA treats as an identity column
		// generated by the database. The cast matches the Integer type of the ID field, so the
		// setter above must keep writing index 0.
		return (java.lang.Integer) get(0);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.protocol</code>. 
	 */
	@Override
	public void setProtocol(java.lang.String value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.protocol</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "protocol", nullable = false, length = 255)
	@javax.validation.constraints.NotNull
	@javax.validation.constraints.Size(max = 255)
	public java.lang.String getProtocol() {
		// Slot 1: protocol is declared non-nullable and at most 255 characters for both the column
		// mapping and bean validation, while set() itself checks neither.
		return (java.lang.String) get(1);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.type</code>. 
	 */
	@Override
	public void setType(java.lang.String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.type</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "type", nullable = false, length = 255)
	@javax.validation.constraints.NotNull
	@javax.validation.constraints.Size(max = 255)
	public java.lang.String getType() {
		// Slot 2, with the same not-null and 255-character limits as protocol.
		return (java.lang.String) get(2);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.name</code>. 
	 */
	@Override
	public void setName(java.lang.String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.name</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "name", nullable = false, length = 255)
	@javax.validation.constraints.NotNull
	@javax.validation.constraints.Size(max = 255)
	public java.lang.String getName() {
		// Slot 3, also not-null and at most 255 characters.
		return (java.lang.String) get(3);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.enabled</code>. 
	 */
	@Override
	public void setEnabled(java.lang.Boolean value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.enabled</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "enabled")
	public java.lang.Boolean getEnabled() {
		// Slot 4: the Boolean may be null because the column has no not-null mapping, so unboxing
		// it directly can throw NullPointerException.
		return (java.lang.Boolean) get(4);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.created_dttm</code>. 
	 */
	@Override
	public void setCreatedDttm(java.sql.Timestamp value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.created_dttm</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "created_dttm", precision = 6)
	public java.sql.Timestamp getCreatedDttm() {
		// Slot 5: a nullable timestamp mapped with precision 6, meaning fractional seconds down to
		// microseconds.
		return (java.sql.Timestamp) get(5);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.last_updated_dttm</code>. 
	 */
	@Override
	public void setLastUpdatedDttm(java.sql.Timestamp value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.last_updated_dttm</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "last_updated_dttm", precision = 6)
	public java.sql.Timestamp getLastUpdatedDttm() {
		// Slot 6, with the same nullable timestamp mapping as created_dttm.
		return (java.sql.Timestamp) get(6);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.logo</code>. 
	 */
	@Override
	public void setLogo(java.lang.String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.logo</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "logo")
	public java.lang.String getLogo() {
		// Slot 7: unlike the three required strings, logo has no declared length limit and may be
		// null.
		return (java.lang.String) get(7);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.uuid</code>. 
	 */
	@Override
	public void setUuid(java.util.UUID value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.uuid</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "uuid")
	public java.util.UUID getUuid() {
		// Slot 8: this nullable UUID is separate from the Integer primary key in slot 0.
		return (java.util.UUID) get(8);
	}

	/**
	 * Setter for <code>public.authentication_source_templates.popular</code>. 
	 */
	@Override
	public void setPopular(java.lang.Long value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.authentication_source_templates.popular</code>. 
	 */
	@Override
	@javax.persistence.Column(name = "popular")
	public java.lang.Long getPopular() {
		// Slot 9, the last index, holds a nullable Long.
		return (java.lang.Long) get(9);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public org.jooq.Record1<java.lang.Integer> key() {
		// The superclass returns the primary key as a generic record; the cast narrows it to
		// Record1<Integer> because the key is only the id column.
		return (org.jooq.Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public org.jooq.Row10<java.lang.Integer, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.util.UUID, java.lang.Long> fieldsRow() {
		// Returns the row of column definitions, not their values; the raw cast to Row10 gives
		// callers the ten typed columns.
		return (org.jooq.Row10) super.fieldsRow();
	}

	@Override
	public org.jooq.Row10<java.lang.Integer, java.lang.String, java.lang.String, java.lang.String, java.lang.Boolean, java.sql.Timestamp, java.sql.Timestamp, java.lang.String, java.util.UUID, java.lang.Long> valuesRow() {
		// Unlike fieldsRow, this returns the current contents of the ten slots, so its result
		// changes as setters run.
		return (org.jooq.Row10) super.valuesRow();
	}

	/**
	 * Each fieldN returns the table column in the same position as slot N-1, so the positional
	 * setters and these field accessors must stay aligned if a column is added or reordered.
	 */
	public org.jooq.Field<java.lang.Integer> field1() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.ID;
	}

	public org.jooq.Field<java.lang.String> field2() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.PROTOCOL;
	}

	public org.jooq.Field<java.lang.String> field3() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.TYPE;
	}

	public org.jooq.Field<java.lang.String> field4() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.NAME;
	}

	public org.jooq.Field<java.lang.Boolean> field5() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.ENABLED;
	}

	public org.jooq.Field<java.sql.Timestamp> field6() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.CREATED_DTTM;
	}

	public org.jooq.Field<java.sql.Timestamp> field7() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.LAST_UPDATED_DTTM;
	}

	public org.jooq.Field<java.lang.String> field8() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.LOGO;
	}

	public org.jooq.Field<java.util.UUID> field9() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.UUID;
	}

	public org.jooq.Field<java.lang.Long> field10() {
		return com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAuthenticationSourceTemplates.AUTHENTICATION_SOURCE_TEMPLATES.POPULAR;
	}

	/**
	 * componentN and valueN read the same getter, so a change to one getter changes both.
	 */
	@Override
	public java.lang.Integer component1() {
		return getId();
	}

	@Override
	public java.lang.String component2() {
		return getProtocol();
	}

	@Override
	public java.lang.String component3() {
		return getType();
	}

	@Override
	public java.lang.String component4() {
		return getName();
	}

	@Override
	public java.lang.Boolean component5() {
		return getEnabled();
	}

	@Override
	public java.sql.Timestamp component6() {
		return getCreatedDttm();
	}

	@Override
	public java.sql.Timestamp component7() {
		return getLastUpdatedDttm();
	}

	@Override
	public java.lang.String component8() {
		return getLogo();
	}

	@Override
	public java.util.UUID component9() {
		return getUuid();
	}

	@Override
	public java.lang.Long component10() {
		return getPopular();
	}

	/**
	 * valueN is the Record10 read accessor; value1 returns slot 0 just as getId does.
	 */
	@Override
	public java.lang.Integer value1() {
		return getId();
	}

	@Override
	public java.lang.String value2() {
		return getProtocol();
	}

	@Override
	public java.lang.String value3() {
		return getType();
	}

	@Override
	public java.lang.String value4() {
		return getName();
	}

	@Override
	public java.lang.Boolean value5() {
		return getEnabled();
	}

	@Override
	public java.sql.Timestamp value6() {
		return getCreatedDttm();
	}

	@Override
	public java.sql.Timestamp value7() {
		return getLastUpdatedDttm();
	}

	@Override
	public java.lang.String value8() {
		return getLogo();
	}

	@Override
	public java.util.UUID value9() {
		return getUuid();
	}

	@Override
	public java.lang.Long value10() {
		return getPopular();
	}

	/**
	 * The chained valueN setters pass their argument to the typed setters and return this, so
	 * several calls can be strung together on one record.
	 */
	@Override
	public JooqAuthenticationSourceTemplatesRecord value1(java.lang.Integer value) {
		setId(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value2(java.lang.String value) {
		setProtocol(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value3(java.lang.String value) {
		setType(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value4(java.lang.String value) {
		setName(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value5(java.lang.Boolean value) {
		setEnabled(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value6(java.sql.Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value7(java.sql.Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value8(java.lang.String value) {
		setLogo(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value9(java.util.UUID value) {
		setUuid(value);
		return this;
	}

	@Override
	public JooqAuthenticationSourceTemplatesRecord value10(java.lang.Long value) {
		setPopular(value);
		return this;
	}

	/**
	 * Assigns all ten columns in argument order through value1 to value10 and returns this; every
	 * column ends up marked changed, including those set to null.
	 */
	@Override
	public JooqAuthenticationSourceTemplatesRecord values(java.lang.Integer value1, java.lang.String value2, java.lang.String value3, java.lang.String value4, java.lang.Boolean value5, java.sql.Timestamp value6, java.sql.Timestamp value7, java.lang.String value8, java.util.UUID value9, java.lang.Long value10) {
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

	@Override
	public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticationSourceTemplates from) {
		// Copies every column from any IAuthenticationSourceTemplates, including another record of
		// this class; a null argument throws NullPointerException at the first getter call.
		setId(from.getId());
		setProtocol(from.getProtocol());
		setType(from.getType());
		setName(from.getName());
		setEnabled(from.getEnabled());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setLogo(from.getLogo());
		setUuid(from.getUuid());
		setPopular(from.getPopular());
	}

	/**
	 * Works in the opposite direction to from(): the target copies this record through its own
	 * from(), and the same instance is returned. A null target throws NullPointerException.
	 */
	@Override
	public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAuthenticationSourceTemplates> E into(E into) {
		into.from(this);
		return into;
	}
}
