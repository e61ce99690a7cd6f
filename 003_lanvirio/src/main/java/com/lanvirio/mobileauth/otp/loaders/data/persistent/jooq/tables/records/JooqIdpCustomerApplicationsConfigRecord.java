/*
 * Holds one row of public.idp_customer_applications_config as a jOOQ table record that is also
 * annotated as a JPA entity and implements IIdpCustomerApplicationsConfig. Each typed getter and
 * setter uses a fixed slot, 0 to 9 in the table's column order. The Record10 accessors valueN,
 * componentN, the chained valueN setters and values all delegate to those getters and setters.
 * from and into copy all ten attributes between this record and another implementation of the
 * interface. Because it extends TableRecordImpl rather than UpdatableRecordImpl, it has no key
 * method and carries no @Id mapping.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplicationsConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplicationsConfig;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.TableRecordImpl;

/**
 * The ten Record10 type arguments must match slots 0 to 9 in both order and type. fieldsRow,
 * valuesRow and the valueN methods cast to them unchecked.
 */
@Entity
@Table(name = "idp_customer_applications_config", schema = "public")

public class JooqIdpCustomerApplicationsConfigRecord extends TableRecordImpl<JooqIdpCustomerApplicationsConfigRecord> implements Record10<Long, Long, Long, String, Long, String, Boolean, Boolean, Integer, Boolean>, IIdpCustomerApplicationsConfig {

	/**
	 * Serialization version for instances of this record class.
	 */
	private static final long serialVersionUID = 1;

	/**
	 * Setter for <code>public.idp_customer_applications_config.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.idp_customer_applications_config.id</code>.
	 */
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// id is annotated nullable = false, yet an unset slot still returns null here. get(int) is
		// untyped, so a value of another type in slot 0 fails only at this cast.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.idp_customer_applications_config.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.idp_customer_applications_config.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// Slot 1 holds customer_id, the one index this class shares with the credentials record.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.idp_customer_applications_config.end_user_id</code>.
	 */
	@Override
	public void setEndUserId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.idp_customer_applications_config.end_user_id</code>.
	 */
	@Column(name = "end_user_id", precision = 64)
	@Override
	public Long getEndUserId() {
		// end_user_id is slot 2 here but slot 4 in the credentials record. Indexes from the two
		// classes must not be mixed.
		return (Long) get(2);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.end_user_primary_email</code>.
	 */
	@Override
	public void setEndUserPrimaryEmail(String value) {
		set(3, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.end_user_primary_email</code>.
	 */
	@Column(name = "end_user_primary_email")
	@Override
	public String getEndUserPrimaryEmail() {
		// Slot 3 holds the email as a plain string, with no validation applied by the getter or
		// setter.
		return (String) get(3);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.application_id</code>.
	 */
	@Override
	public void setApplicationId(Long value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.application_id</code>.
	 */
	@Column(name = "application_id", precision = 64)
	@Override
	public Long getApplicationId() {
		// application_id is slot 4 here but slot 2 in the credentials record, and application_name
		// follows it at slot 5.
		return (Long) get(4);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.application_name</code>.
	 */
	@Override
	public void setApplicationName(String value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.application_name</code>.
	 */
	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		return (String) get(5);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.is_configured</code>.
	 */
	@Override
	public void setIsConfigured(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.is_configured</code>.
	 */
	@Column(name = "is_configured")
	@Override
	public Boolean getIsConfigured() {
		// The flags are nullable Boolean wrappers, so a record never given a value returns null,
		// not false. Unboxing that result to boolean throws NullPointerException.
		return (Boolean) get(6);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.is_hidden</code>.
	 */
	@Override
	public void setIsHidden(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.is_hidden</code>.
	 */
	@Column(name = "is_hidden")
	@Override
	public Boolean getIsHidden() {
		// Slot 7 follows the same null rule as is_configured: an unset flag reads as null.
		return (Boolean) get(7);
	}

	/**
	 * Setter for <code>public.idp_customer_applications_config.position</code>.
	 */
	@Override
	public void setPosition(Integer value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.idp_customer_applications_config.position</code>.
	 */
	@Column(name = "position", precision = 32)
	@Override
	public Integer getPosition() {
		// position is a nullable Integer with precision 32. Unboxing a null result to int throws
		// NullPointerException, and no default ordering value is supplied here.
		return (Integer) get(8);
	}

	/**
	 * Setter for
	 * <code>public.idp_customer_applications_config.is_user_app</code>.
	 */
	@Override
	public void setIsUserApp(Boolean value) {
		set(9, value);
	}

	/**
	 * Getter for
	 * <code>public.idp_customer_applications_config.is_user_app</code>.
	 */
	@Column(name = "is_user_app")
	@Override
	public Boolean getIsUserApp() {
		// Slot 9 is the last of the ten slots, matching the Record10 arity.
		return (Boolean) get(9);
	}

	// -------------------------------------------------------------------------
	// Record10 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row10<Long, Long, Long, String, Long, String, Boolean, Boolean, Integer, Boolean> fieldsRow() {
		// Returns the ten column Field references rather than their values, typed per column.
		return (Row10) super.fieldsRow();
	}

	@Override
	public Row10<Long, Long, Long, String, Long, String, Boolean, Boolean, Integer, Boolean> valuesRow() {
		// Returns the current slot values as a typed row for use in comparisons or conditions.
		return (Row10) super.valuesRow();
	}

	/**
	 * field1 to field10 return the table's static column constants in slot order, so fieldN must
	 * name the column at slot N-1. For example, field9 returns POSITION, which setPosition writes
	 * to slot 8.
	 */
	public Field<Long> field1() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.ID;
	}

	public Field<Long> field2() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.CUSTOMER_ID;
	}

	public Field<Long> field3() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_ID;
	}

	public Field<String> field4() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.END_USER_PRIMARY_EMAIL;
	}

	public Field<Long> field5() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_ID;
	}

	public Field<String> field6() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.APPLICATION_NAME;
	}

	public Field<Boolean> field7() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_CONFIGURED;
	}

	public Field<Boolean> field8() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_HIDDEN;
	}

	public Field<Integer> field9() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.POSITION;
	}

	public Field<Boolean> field10() {
		return JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG.IS_USER_APP;
	}

	@Override
	public Long component1() {
		// component1 to component10 read through the typed getters and always match value1 to
		// value10.
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public Long component3() {
		return getEndUserId();
	}

	@Override
	public String component4() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public Long component5() {
		return getApplicationId();
	}

	@Override
	public String component6() {
		return getApplicationName();
	}

	@Override
	public Boolean component7() {
		return getIsConfigured();
	}

	@Override
	public Boolean component8() {
		return getIsHidden();
	}

	@Override
	public Integer component9() {
		return getPosition();
	}

	@Override
	public Boolean component10() {
		return getIsUserApp();
	}

	@Override
	public Long value1() {
		// value1 to value10 are the Record10 read accessors and likewise delegate to the getters.
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public Long value3() {
		return getEndUserId();
	}

	@Override
	public String value4() {
		return getEndUserPrimaryEmail();
	}

	@Override
	public Long value5() {
		return getApplicationId();
	}

	@Override
	public String value6() {
		return getApplicationName();
	}

	@Override
	public Boolean value7() {
		return getIsConfigured();
	}

	@Override
	public Boolean value8() {
		return getIsHidden();
	}

	@Override
	public Integer value9() {
		return getPosition();
	}

	@Override
	public Boolean value10() {
		return getIsUserApp();
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value1(Long value) {
		// Each chained valueN setter writes through its typed setter and returns this. For
		// example, value7(true).value9(3) marks the row configured and sets position to 3.
		setId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value3(Long value) {
		setEndUserId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value4(String value) {
		setEndUserPrimaryEmail(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value5(Long value) {
		setApplicationId(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value6(String value) {
		setApplicationName(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value7(Boolean value) {
		setIsConfigured(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value8(Boolean value) {
		setIsHidden(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value9(Integer value) {
		setPosition(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord value10(Boolean value) {
		setIsUserApp(value);
		return this;
	}

	@Override
	public JooqIdpCustomerApplicationsConfigRecord values(Long value1, Long value2, Long value3, String value4, Long value5, String value6, Boolean value7, Boolean value8, Integer value9, Boolean value10) {
		// Overwrites all ten slots in argument order. A null argument clears that column rather
		// than leaving the previous value.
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
	public void from(IIdpCustomerApplicationsConfig from) {
		// Copies every attribute, including id, from any IIdpCustomerApplicationsConfig. A null
		// source throws NullPointerException before any slot changes. Each set marks its field as
		// changed.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setEndUserId(from.getEndUserId());
		setEndUserPrimaryEmail(from.getEndUserPrimaryEmail());
		setApplicationId(from.getApplicationId());
		setApplicationName(from.getApplicationName());
		setIsConfigured(from.getIsConfigured());
		setIsHidden(from.getIsHidden());
		setPosition(from.getPosition());
		setIsUserApp(from.getIsUserApp());
	}

	@Override
	public <E extends IIdpCustomerApplicationsConfig> E into(E into) {
		// Copying runs in reverse through the target's own from method, and the same target
		// instance is returned.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqIdpCustomerApplicationsConfigRecord
	 */
	public JooqIdpCustomerApplicationsConfigRecord() {
		// Binds the record to the table's static definition so its ten slots follow the table's
		// field order. All slots start null.
		super(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG);
	}

	/**
	 * Create a detached, initialised JooqIdpCustomerApplicationsConfigRecord
	 */
	public JooqIdpCustomerApplicationsConfigRecord(Long id, Long customerId, Long endUserId, String endUserPrimaryEmail, Long applicationId, String applicationName, Boolean isConfigured, Boolean isHidden, Integer position, Boolean isUserApp) {
		super(JooqIdpCustomerApplicationsConfig.IDP_CUSTOMER_APPLICATIONS_CONFIG);

		// Uses the setters rather than raw indexes, so slot numbers appear only in the getters and
		// setters. Every argument is stored, nulls included.
		setId(id);
		setCustomerId(customerId);
		setEndUserId(endUserId);
		setEndUserPrimaryEmail(endUserPrimaryEmail);
		setApplicationId(applicationId);
		setApplicationName(applicationName);
		setIsConfigured(isConfigured);
		setIsHidden(isHidden);
		setPosition(position);
		setIsUserApp(isUserApp);
	}
}
