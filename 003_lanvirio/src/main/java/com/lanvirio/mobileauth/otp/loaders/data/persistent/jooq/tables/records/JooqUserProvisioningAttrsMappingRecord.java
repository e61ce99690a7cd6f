/*
 * Holds one row of public.user_provisioning_attrs_mapping as a jOOQ updatable record with nine
 * positional slots: id, customer id, app name, attribute type, attribute name, attribute value,
 * two timestamps, and a provisioning config id. Unlike the other records here, it reads and writes
 * slots through getValue and setValue by index 0 to 8, and the named getters are the single point
 * through which valueN and componentN read. fieldN returns the table's column constants in the
 * same order, so slot indices, Row9 types and column constants must stay in step. from copies all
 * nine properties from any IUserProvisioningAttrsMapping, and into hands this record to the
 * target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserProvisioningAttrsMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserProvisioningAttrsMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The raw casts in key, fieldsRow and valuesRow rely on these suppressions to compile without
 * unchecked warnings.
 */
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(name = "user_provisioning_attrs_mapping", schema = "public"
)
public class JooqUserProvisioningAttrsMappingRecord
	extends
		UpdatableRecordImpl<JooqUserProvisioningAttrsMappingRecord>
	implements
		Record9<Long, Long, String, String, String, String, Timestamp, Timestamp, Long>,
		IUserProvisioningAttrsMapping{

	private static final long serialVersionUID = 439453393;

	/**
	 * Create a detached JooqUserProvisioningAttrsMappingRecord
	 */
	public JooqUserProvisioningAttrsMappingRecord() {
		// Passing the table constant creates the nine empty slots that every accessor in this
		// class indexes into.
		super(JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING);
	}

	/**
	 * Create a detached, initialised JooqUserProvisioningAttrsMappingRecord
	 */
	public JooqUserProvisioningAttrsMappingRecord(Long id, Long customerId, String appName, String attributeType, String attributeName, String attributeValue, Timestamp createdDttm, Timestamp lastUpdatedDttm, Long provisioningConfigId) {
		super(JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING);

		// The constructor writes slots directly by index instead of calling the named setters, so
		// these indices must match the ones the getters use.
		setValue(0, id);
		setValue(1, customerId);
		setValue(2, appName);
		setValue(3, attributeType);
		setValue(4, attributeName);
		setValue(5, attributeValue);
		setValue(6, createdDttm);
		setValue(7, lastUpdatedDttm);
		setValue(8, provisioningConfigId);
	}

	/**
	 * {@inheritDoc}
	 */
	@Id
	@Column(name = "id", unique = true, nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getId() {
		// No generator is declared for this id, so the caller must supply it before storing;
		// @NotNull lets bean validation reject a null id.
		return (Long) getValue(0);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setId(Long value) {
		setValue(0, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		// customer_id is the other required column, declared non-null to the database and to bean
		// validation.
		return (Long) getValue(1);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCustomerId(Long value) {
		setValue(1, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "app_name")
	@Override
	public String getAppName() {
		// The four text columns in slots 2 to 5 carry no nullability or length limits here, so
		// null and empty strings pass through unchanged.
		return (String) getValue(2);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAppName(String value) {
		setValue(2, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "attribute_type")
	@Override
	public String getAttributeType() {
		return (String) getValue(3);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttributeType(String value) {
		setValue(3, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "attribute_name")
	@Override
	public String getAttributeName() {
		return (String) getValue(4);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttributeName(String value) {
		setValue(4, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "attribute_value")
	@Override
	public String getAttributeValue() {
		return (String) getValue(5);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAttributeValue(String value) {
		setValue(5, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "created_dttm")
	@Override
	public Timestamp getCreatedDttm() {
		// Nothing in this class fills either timestamp, so created and last-updated times are only
		// set when a caller sets them explicitly.
		return (Timestamp) getValue(6);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		setValue(6, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "last_updated_dttm")
	@Override
	public Timestamp getLastUpdatedDttm() {
		return (Timestamp) getValue(7);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		setValue(7, value);
	}

	/**
	 * {@inheritDoc}
	 */
	@Column(name = "provisioning_config_id", precision = 64)
	@Override
	public Long getProvisioningConfigId() {
		// The provisioning config id in slot 8 is declared without a non-null flag, so it may stay
		// null on a stored row.
		return (Long) getValue(8);
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setProvisioningConfigId(Long value) {
		setValue(8, value);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The cast narrows the superclass key to a single Long column, matching the id being the
		// only @Id property.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record9 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row9<Long, Long, String, String, String, String, Timestamp, Timestamp, Long> fieldsRow() {
		// Casts the superclass row of column definitions to the nine typed columns; valuesRow does
		// the same for the current values.
		return (Row9) super.fieldsRow();
	}

	@Override
	public Row9<Long, Long, String, String, String, String, Timestamp, Timestamp, Long> valuesRow() {
		return (Row9) super.valuesRow();
	}

	// Each fieldN returns the column constant for slot N-1; for example field7 is CREATED_DTTM,
	// read by getValue(6).
	public Field<Long> field1() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ID;
	}

	public Field<Long> field2() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.APP_NAME;
	}

	public Field<String> field4() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_TYPE;
	}

	public Field<String> field5() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_NAME;
	}

	public Field<String> field6() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.ATTRIBUTE_VALUE;
	}

	public Field<Timestamp> field7() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.CREATED_DTTM;
	}

	public Field<Timestamp> field8() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.LAST_UPDATED_DTTM;
	}

	public Field<Long> field9() {
		return JooqUserProvisioningAttrsMapping.USER_PROVISIONING_ATTRS_MAPPING.PROVISIONING_CONFIG_ID;
	}

	// valueN and componentN delegate to the same getter for a given N, so both always report the
	// same slot.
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
		return getAppName();
	}

	@Override
	public String value4() {
		return getAttributeType();
	}

	@Override
	public String value5() {
		return getAttributeName();
	}

	@Override
	public String value6() {
		return getAttributeValue();
	}

	@Override
	public Timestamp value7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp value8() {
		return getLastUpdatedDttm();
	}

	@Override
	public Long value9() {
		return getProvisioningConfigId();
	}

	// Each single-value setter returns this, so values below can apply all nine in one chain.
	@Override
	public JooqUserProvisioningAttrsMappingRecord value1(Long value) {
		setId(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value3(String value) {
		setAppName(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value4(String value) {
		setAttributeType(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value5(String value) {
		setAttributeName(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value6(String value) {
		setAttributeValue(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value7(Timestamp value) {
		setCreatedDttm(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value8(Timestamp value) {
		setLastUpdatedDttm(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord value9(Long value) {
		setProvisioningConfigId(value);
		return this;
	}

	@Override
	public JooqUserProvisioningAttrsMappingRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, Timestamp value7, Timestamp value8, Long value9) {
		// Arguments are applied in column order through the named setters, giving the same result
		// as nine separate setter calls.
		value1(value1);
		value2(value2);
		value3(value3);
		value4(value4);
		value5(value5);
		value6(value6);
		value7(value7);
		value8(value8);
		value9(value9);
		return this;
	}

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
		return getAppName();
	}

	@Override
	public String component4() {
		return getAttributeType();
	}

	@Override
	public String component5() {
		return getAttributeName();
	}

	@Override
	public String component6() {
		return getAttributeValue();
	}

	@Override
	public Timestamp component7() {
		return getCreatedDttm();
	}

	@Override
	public Timestamp component8() {
		return getLastUpdatedDttm();
	}

	@Override
	public Long component9() {
		return getProvisioningConfigId();
	}

	@Override
	public void from(IUserProvisioningAttrsMapping from) {
		// All nine properties are copied, including the id and both timestamps, so a null anywhere
		// in the source overwrites the matching slot.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setAppName(from.getAppName());
		setAttributeType(from.getAttributeType());
		setAttributeName(from.getAttributeName());
		setAttributeValue(from.getAttributeValue());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setProvisioningConfigId(from.getProvisioningConfigId());
	}

	@Override
	public <E extends IUserProvisioningAttrsMapping> E into(E into) {
		// Copying runs on the target's type; when the target is another record of this class, the
		// from method above does the work.
		into.from(this);
		return into;
	}
}
