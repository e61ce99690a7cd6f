/*
 * Holds one row of the public.enduser_profile_attributes_mapping table as a jOOQ table record. It
 * keeps its 21 column values in positional slots 0 to 20 and exposes them through typed getters
 * and setters. The Record21 fieldN, componentN and valueN methods, values, from, into and the full
 * constructor all go through those getters and setters, so the index in each get/set pair is what
 * binds a column to a position. The same getters carry JPA column annotations, and the
 * IEnduserProfileAttributesMapping interface lets rows be copied to and from other implementations
 * of it. The slot order has to match the column order of the table constant passed to the
 * superclass, because fieldsRow and valuesRow cast the superclass rows to a 21-column type.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IEnduserProfileAttributesMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqEnduserProfileAttributesMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record21;
import org.jooq.Row21;
import org.jooq.impl.TableRecordImpl;

/**
 * The entity mapping names the same schema and table that the table constant describes. The JPA
 * column metadata sits on the getters rather than on fields, because the class declares no
 * per-column fields and keeps all values in the superclass storage.
 */
@Entity
@Table(name = "enduser_profile_attributes_mapping", schema = "public")
public class JooqEnduserProfileAttributesMappingRecord extends TableRecordImpl<JooqEnduserProfileAttributesMappingRecord> implements Record21<Long, Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp>, IEnduserProfileAttributesMapping {

	/**
	 * Fixed serialization version for this record class. Changing it makes instances serialized
	 * under the old value unreadable by this class.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 holds id. A null slot yields null, while any non-Long value stored at index 0
		// would raise ClassCastException at this cast; every getter below follows the same pattern
		// with its own index and type.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.customer_id</code>.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// customerId carries both nullable = false and @NotNull, so bean validation rejects a null
		// here. The id getter declares nullable = false without @NotNull.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.app_id</code>.
	 */
	@Override
	public void setAppId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.app_id</code>.
	 */
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getAppId() {
		// appId, like customerId, is required both by its column metadata and by @NotNull. The
		// index 2 here must match the set(2, value) in setAppId, or reads and writes would address
		// different columns.
		return (Long) get(2);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.app_name</code>.
	 */
	@Override
	public void setAppName(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.app_name</code>.
	 */
	@Column(name = "app_name")
	@Override
	public String getAppName() {
		// Every slot from index 3 through 18 holds a String. None of these string columns declares
		// a nullability constraint in its annotation, so null is accepted for each of them.
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.primary_email</code>.
	 */
	@Override
	public void setPrimaryEmail(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.primary_email</code>.
	 */
	@Column(name = "primary_email")
	@Override
	public String getPrimaryEmail() {
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.fname</code>.
	 */
	@Override
	public void setFname(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.fname</code>.
	 */
	@Column(name = "fname")
	@Override
	public String getFname() {
		return (String) get(5);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.lname</code>.
	 */
	@Override
	public void setLname(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.lname</code>.
	 */
	@Column(name = "lname")
	@Override
	public String getLname() {
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.enduser_profile_attributes_mapping.primary_phone</code>.
	 */
	@Override
	public void setPrimaryPhone(String value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.enduser_profile_attributes_mapping.primary_phone</code>.
	 */
	@Column(name = "primary_phone")
	@Override
	public String getPrimaryPhone() {
		return (String) get(7);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.alternate_email</code>.
	 */
	@Override
	public void setAlternateEmail(String value) {
		set(8, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.alternate_email</code>.
	 */
	@Column(name = "alternate_email")
	@Override
	public String getAlternateEmail() {
		return (String) get(8);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute1</code>.
	 */
	@Override
	public void setCustomAttribute1(String value) {
		set(9, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute1</code>.
	 */
	@Column(name = "custom_attribute1")
	@Override
	public String getCustomAttribute1() {
		// Custom attributes 1 to 10 occupy the consecutive slots 9 to 18, so custom attribute n
		// sits at index n + 8; for example, customAttribute4 is read from and written to index 12.
		return (String) get(9);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute2</code>.
	 */
	@Override
	public void setCustomAttribute2(String value) {
		set(10, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute2</code>.
	 */
	@Column(name = "custom_attribute2")
	@Override
	public String getCustomAttribute2() {
		return (String) get(10);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute3</code>.
	 */
	@Override
	public void setCustomAttribute3(String value) {
		set(11, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute3</code>.
	 */
	@Column(name = "custom_attribute3")
	@Override
	public String getCustomAttribute3() {
		return (String) get(11);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute4</code>.
	 */
	@Override
	public void setCustomAttribute4(String value) {
		set(12, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute4</code>.
	 */
	@Column(name = "custom_attribute4")
	@Override
	public String getCustomAttribute4() {
		return (String) get(12);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute5</code>.
	 */
	@Override
	public void setCustomAttribute5(String value) {
		set(13, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute5</code>.
	 */
	@Column(name = "custom_attribute5")
	@Override
	public String getCustomAttribute5() {
		return (String) get(13);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute6</code>.
	 */
	@Override
	public void setCustomAttribute6(String value) {
		set(14, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute6</code>.
	 */
	@Column(name = "custom_attribute6")
	@Override
	public String getCustomAttribute6() {
		return (String) get(14);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute7</code>.
	 */
	@Override
	public void setCustomAttribute7(String value) {
		set(15, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute7</code>.
	 */
	@Column(name = "custom_attribute7")
	@Override
	public String getCustomAttribute7() {
		return (String) get(15);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute8</code>.
	 */
	@Override
	public void setCustomAttribute8(String value) {
		set(16, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute8</code>.
	 */
	@Column(name = "custom_attribute8")
	@Override
	public String getCustomAttribute8() {
		return (String) get(16);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute9</code>.
	 */
	@Override
	public void setCustomAttribute9(String value) {
		set(17, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute9</code>.
	 */
	@Column(name = "custom_attribute9")
	@Override
	public String getCustomAttribute9() {
		return (String) get(17);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute10</code>.
	 */
	@Override
	public void setCustomAttribute10(String value) {
		set(18, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.custom_attribute10</code>.
	 */
	@Column(name = "custom_attribute10")
	@Override
	public String getCustomAttribute10() {
		// custom_attribute10 sits at index 18, the last String slot. The two timestamps follow at
		// indexes 19 and 20.
		return (String) get(18);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(19, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.created_dttm</code>.
	 */
	@Column(name = "created_dttm", precision = 6)
	@Override
	public Timestamp getCreatedDttm() {
		// Slot 19 is read back as a java.sql.Timestamp, so storing any other date type at this
		// index would fail the cast. The precision = 6 in the annotation is column metadata only
		// and is not enforced by this getter.
		return (Timestamp) get(19);
	}

	/**
	 * Setter for
	 * <code>public.enduser_profile_attributes_mapping.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(20, value);
	}

	/**
	 * Getter for
	 * <code>public.enduser_profile_attributes_mapping.last_updated_dttm</code>.
	 */
	@Column(name = "last_updated_dttm", precision = 6)
	@Override
	public Timestamp getLastUpdatedDttm() {
		// Slot 20 is the highest index: a 21-column record uses indexes 0 through 20. Adding a
		// column would need a new index and a wider Record type, both here and in every positional
		// method below.
		return (Timestamp) get(20);
	}

	// -------------------------------------------------------------------------
	// Record21 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row21<Long, Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp> fieldsRow() {
		// The superclass builds a row from the table's fields. The cast checks at runtime only
		// that the result is a Row21; because of erasure, the element types in the generic
		// signature are not checked, so they must agree with the table's actual column types.
		return (Row21) super.fieldsRow();
	}

	@Override
	public Row21<Long, Long, Long, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp> valuesRow() {
		// Works like fieldsRow but over this record's current values rather than over column
		// definitions, so the result reflects whatever the setters last stored.
		return (Row21) super.valuesRow();
	}

	/**
	 * fieldN counts from one while storage counts from zero: field1 names the ID column stored at
	 * index 0, and field20 names CREATED_DTTM stored at index 19. These methods return the static
	 * column objects of the table constant, not this record's values.
	 */
	public Field<Long> field1() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.ID;
	}

	public Field<Long> field2() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.APP_ID;
	}

	public Field<String> field4() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.APP_NAME;
	}

	public Field<String> field5() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_EMAIL;
	}

	public Field<String> field6() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.FNAME;
	}

	public Field<String> field7() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.LNAME;
	}

	public Field<String> field8() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.PRIMARY_PHONE;
	}

	public Field<String> field9() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.ALTERNATE_EMAIL;
	}

	/**
	 * field10 is the first custom attribute, so fieldN for N from 10 to 19 names
	 * CUSTOM_ATTRIBUTE(N - 9); for example, field14 returns CUSTOM_ATTRIBUTE5.
	 */
	public Field<String> field10() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE1;
	}

	public Field<String> field11() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE2;
	}

	public Field<String> field12() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE3;
	}

	public Field<String> field13() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE4;
	}

	public Field<String> field14() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE5;
	}

	public Field<String> field15() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE6;
	}

	public Field<String> field16() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE7;
	}

	public Field<String> field17() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE8;
	}

	public Field<String> field18() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE9;
	}

	public Field<String> field19() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CUSTOM_ATTRIBUTE10;
	}

	/**
	 * The two timestamp fields close the list, matching the trailing Timestamp, Timestamp in the
	 * Record21 type parameters.
	 */
	public Field<Timestamp> field20() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.CREATED_DTTM;
	}

	public Field<Timestamp> field21() {
		return JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING.LAST_UPDATED_DTTM;
	}

	/**
	 * componentN delegates to the matching getter instead of reading a slot directly. Changing a
	 * getter's index therefore changes what both componentN and valueN return.
	 */
	@Override
	public Long component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getAppId();
	}

	@Override
	public String component4() {
		return getAppName();
	}

	@Override
	public String component5() {
		return getPrimaryEmail();
	}

	@Override
	public String component6() {
		return getFname();
	}

	@Override
	public String component7() {
		return getLname();
	}

	@Override
	public String component8() {
		return getPrimaryPhone();
	}

	@Override
	public String component9() {
		return getAlternateEmail();
	}

	/**
	 * component10 through component19 return custom attributes 1 through 10, with the same offset
	 * of 9 that fieldN uses.
	 */
	@Override
	public String component10() {
		return getCustomAttribute1();
	}

	@Override
	public String component11() {
		return getCustomAttribute2();
	}

	@Override
	public String component12() {
		return getCustomAttribute3();
	}

	@Override
	public String component13() {
		return getCustomAttribute4();
	}

	@Override
	public String component14() {
		return getCustomAttribute5();
	}

	@Override
	public String component15() {
		return getCustomAttribute6();
	}

	@Override
	public String component16() {
		return getCustomAttribute7();
	}

	@Override
	public String component17() {
		return getCustomAttribute8();
	}

	@Override
	public String component18() {
		return getCustomAttribute9();
	}

	@Override
	public String component19() {
		return getCustomAttribute10();
	}

	@Override
	public Timestamp component20() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component21() {
		return getLastUpdatedDttm();
	}

	/**
	 * valueN() returns exactly what componentN() returns for the same N. Both exist because
	 * Record21 declares both accessor families.
	 */
	@Override
	public Long value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getAppId();
	}

	@Override
	public String value4() {
		return getAppName();
	}

	@Override
	public String value5() {
		return getPrimaryEmail();
	}

	@Override
	public String value6() {
		return getFname();
	}

	@Override
	public String value7() {
		return getLname();
	}

	@Override
	public String value8() {
		return getPrimaryPhone();
	}

	@Override
	public String value9() {
		return getAlternateEmail();
	}

	@Override
	public String value10() {
		return getCustomAttribute1();
	}

	@Override
	public String value11() {
		return getCustomAttribute2();
	}

	@Override
	public String value12() {
		return getCustomAttribute3();
	}

	@Override
	public String value13() {
		return getCustomAttribute4();
	}

	@Override
	public String value14() {
		return getCustomAttribute5();
	}

	@Override
	public String value15() {
		return getCustomAttribute6();
	}

	@Override
	public String value16() {
		return getCustomAttribute7();
	}

	@Override
	public String value17() {
		return getCustomAttribute8();
	}

	@Override
	public String value18() {
		return getCustomAttribute9();
	}

	@Override
	public String value19() {
		return getCustomAttribute10();
	}

	@Override
	public Timestamp value20() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value21() {
		return getLastUpdatedDttm();
	}

	/**
	 * The one-argument valueN stores through the setter and returns this, so calls can be chained.
	 * For example, record.value2(7L).value3(9L) sets customer id 7 and app id 9 on the same
	 * instance.
	 */
	@Override
	public JooqEnduserProfileAttributesMappingRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value3(Long value) {
		setAppId(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value4(String value) {
		setAppName(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value5(String value) {
		setPrimaryEmail(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value6(String value) {
		setFname(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value7(String value) {
		setLname(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value8(String value) {
		setPrimaryPhone(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value9(String value) {
		setAlternateEmail(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value10(String value) {
		setCustomAttribute1(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value11(String value) {
		setCustomAttribute2(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value12(String value) {
		setCustomAttribute3(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value13(String value) {
		setCustomAttribute4(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value14(String value) {
		setCustomAttribute5(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value15(String value) {
		setCustomAttribute6(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value16(String value) {
		setCustomAttribute7(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value17(String value) {
		setCustomAttribute8(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value18(String value) {
		setCustomAttribute9(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value19(String value) {
		setCustomAttribute10(value);
		return this;
	}

	/**
	 * value20 and value21 write the two timestamp slots. Nothing in this class fills them
	 * automatically, so they hold only what a caller sets.
	 */
	@Override
	public JooqEnduserProfileAttributesMappingRecord value20(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqEnduserProfileAttributesMappingRecord value21(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	/**
	 * Assigns all 21 slots in order, so every column is overwritten, and a null argument stores
	 * null in its column. There is no form here that updates only some of the columns.
	 */
	@Override
	public JooqEnduserProfileAttributesMappingRecord values(Long value1, Long value2, Long value3, String value4,
			String value5, String value6, String value7, String value8, String value9, String value10, String value11,
			String value12, String value13, String value14, String value15, String value16, String value17,
			String value18, String value19, Timestamp value20, Timestamp value21) {
		// Each step goes through valueN rather than set(i, value), so the index used is exactly
		// the one the single-value methods and setters use.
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
		return this;
	}

	/**
	 * Copies each of the 21 interface properties into this record through the setters. The
	 * argument must not be null, since the first from.getId() call would throw
	 * NullPointerException, and each value is stored as the source getter returns it.
	 */
	@Override
	public void from(IEnduserProfileAttributesMapping from) {
		// The copy runs in slot order 0 to 20, the same order as the full constructor and values.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppId(from.getAppId());
		setAppName(from.getAppName());
		setPrimaryEmail(from.getPrimaryEmail());
		setFname(from.getFname());
		setLname(from.getLname());
		setPrimaryPhone(from.getPrimaryPhone());
		setAlternateEmail(from.getAlternateEmail());
		setCustomAttribute1(from.getCustomAttribute1());
		setCustomAttribute2(from.getCustomAttribute2());
		setCustomAttribute3(from.getCustomAttribute3());
		setCustomAttribute4(from.getCustomAttribute4());
		setCustomAttribute5(from.getCustomAttribute5());
		setCustomAttribute6(from.getCustomAttribute6());
		setCustomAttribute7(from.getCustomAttribute7());
		setCustomAttribute8(from.getCustomAttribute8());
		setCustomAttribute9(from.getCustomAttribute9());
		setCustomAttribute10(from.getCustomAttribute10());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
	}

	/**
	 * Reverses the direction by asking the target to pull from this record, so the target's own
	 * from implementation decides how the values are stored. It returns the object it was given,
	 * which allows into(new X()) to be used as an expression.
	 */
	@Override
	public <E extends IEnduserProfileAttributesMapping> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqEnduserProfileAttributesMappingRecord
	 */
	public JooqEnduserProfileAttributesMappingRecord() {
		// The table constant passed here supplies the field list on which fieldsRow and valuesRow
		// build their rows.
		super(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING);
	}

	/**
	 * Create a detached, initialised JooqEnduserProfileAttributesMappingRecord
	 */
	public JooqEnduserProfileAttributesMappingRecord(Long id, Long customerId, Long appId, String appName,
			String primaryEmail, String fname, String lname, String primaryPhone, String alternateEmail,
			String customAttribute1, String customAttribute2, String customAttribute3, String customAttribute4,
			String customAttribute5, String customAttribute6, String customAttribute7, String customAttribute8,
			String customAttribute9, String customAttribute10, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
		// Calls the same superclass constructor as the no-argument form before filling any slot;
		// Java requires the super call first, and the setters need the record's storage in place.
		super(JooqEnduserProfileAttributesMapping.ENDUSER_PROFILE_ATTRIBUTES_MAPPING);

		// Arguments are stored in slot order 0 to 20. As with values, a null argument leaves null
		// in its column, which the @NotNull getters for customer id and app id would report during
		// bean validation.
		setId(id);
		setCustomerId(customerId);
		setAppId(appId);
		setAppName(appName);
		setPrimaryEmail(primaryEmail);
		setFname(fname);
		setLname(lname);
		setPrimaryPhone(primaryPhone);
		setAlternateEmail(alternateEmail);
		setCustomAttribute1(customAttribute1);
		setCustomAttribute2(customAttribute2);
		setCustomAttribute3(customAttribute3);
		setCustomAttribute4(customAttribute4);
		setCustomAttribute5(customAttribute5);
		setCustomAttribute6(customAttribute6);
		setCustomAttribute7(customAttribute7);
		setCustomAttribute8(customAttribute8);
		setCustomAttribute9(customAttribute9);
		setCustomAttribute10(customAttribute10);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
	}
}
