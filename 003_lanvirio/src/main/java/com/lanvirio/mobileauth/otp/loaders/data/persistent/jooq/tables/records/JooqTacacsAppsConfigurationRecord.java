/*
 * Maps one row of the public.tacacs_apps_configuration table, twelve columns, as a jOOQ updatable
 * record that also carries JPA column annotations. Every value lives in a single positional slot
 * of the underlying record, from index 0 (id) to 11 (is_accounting_audit_enabled). The typed
 * setters and getters read and write those slots, and every other access path delegates to them:
 * the Record12 valueN and componentN methods, the bulk values method, from/into and the
 * constructors. Because of this, a value written through any path is seen by all the others.
 * Copying to and from ITacacsAppsConfiguration and the TacacsAppsConfiguration POJO walks all
 * twelve columns in the same order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * One class serves two mappings. The JPA annotations on the getters name the same columns that the
 * jOOQ table singleton passed to super defines. The slot indexes used below must stay in step with
 * that table's field order, or every getter would read the wrong column.
 */
@Entity
@Table(name = "tacacs_apps_configuration", schema = "public")
public class JooqTacacsAppsConfigurationRecord extends UpdatableRecordImpl<JooqTacacsAppsConfigurationRecord> implements Record12<Integer, Long, String, String, String, Long, Boolean, Boolean, Boolean, Integer, Long, Boolean>, ITacacsAppsConfiguration {

	/**
	 * jOOQ records are Serializable. Changing this value makes previously serialized instances of
	 * this class fail to deserialize.
	 */
	private static final long serialVersionUID = -1718518085L;

	/**
	 * Setter for <code>public.tacacs_apps_configuration.id</code>.
	 */
	@Override
	public void setId(Integer value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
	@Override
	public Integer getId() {
		// get returns Object, so the cast relies on slot 0 holding the id column's Integer. On a
		// new record this returns null until a value is set, because the getter is marked IDENTITY
		// and the database is expected to generate the id on insert.
		return (Integer) get(0);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.customer_id</code>.
	 */
    @Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// The result may be null, since JPA treats a column as nullable unless it says otherwise.
		// Slot 1 must match the customer_id field's position in the table definition.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.client_name</code>.
	 */
	@Override
	public void setClientName(String value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.client_name</code>.
	 */
    @Column(name = "client_name")
	@Override
	public String getClientName() {
		// Slots 2 to 4 all hold Strings. Swapping an index between these three getters would still
		// compile but would return the wrong column, so keep them aligned with field3 to field5.
		return (String) get(2);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.client_ip</code>.
	 */
	@Override
	public void setClientIp(String value) {
		set(3, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.client_ip</code>.
	 */
    @Column(name = "client_ip")
	@Override
	public String getClientIp() {
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.shared_secret</code>.
	 */
	@Override
	public void setSharedSecret(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.shared_secret</code>.
	 */
    @Column(name = "shared_secret")
	@Override
	public String getSharedSecret() {
		// Returns the value exactly as stored in slot 4, with no transformation in either
		// direction.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.customer_app_id</code>.
	 */
	@Override
	public void setCustomerAppId(Long value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.customer_app_id</code>.
	 */
    @Column(name = "customer_app_id", precision = 64)
	@Override
	public Long getCustomerAppId() {
		return (Long) get(5);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.do_not_support_challenge</code>.
	 */
	@Override
	public void setDoNotSupportChallenge(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.do_not_support_challenge</code>.
	 */
    @Column(name = "do_not_support_challenge")
	@Override
	public Boolean getDoNotSupportChallenge() {
		// Returns a boxed Boolean that can be null. A caller that unboxes it into a primitive
		// boolean gets a NullPointerException, and the same holds for the other Boolean getters
		// here.
		return (Boolean) get(6);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.send_groups</code>.
	 */
	@Override
	public void setSendGroups(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.send_groups</code>.
	 */
    @Column(name = "send_groups")
	@Override
	public Boolean getSendGroups() {
		return (Boolean) get(7);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.send_privilege</code>.
	 */
	@Override
	public void setSendPrivilege(Boolean value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.send_privilege</code>.
	 */
    @Column(name = "send_privilege")
	@Override
	public Boolean getSendPrivilege() {
		return (Boolean) get(8);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.max_requests_allowed_count</code>.
	 */
	@Override
	public void setMaxRequestsAllowedCount(Integer value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.max_requests_allowed_count</code>.
	 */
    @Column(name = "max_requests_allowed_count", precision = 32)
	@Override
	public Integer getMaxRequestsAllowedCount() {
		// Returns a boxed Integer that may be null when the column is unset. Callers comparing it
		// against a count must handle that case before unboxing.
		return (Integer) get(9);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.vendor_id</code>.
	 */
	@Override
	public void setVendorId(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.vendor_id</code>.
	 */
    @Column(name = "vendor_id", precision = 64)
	@Override
	public Long getVendorId() {
		return (Long) get(10);
	}

	/**
	 * Setter for <code>public.tacacs_apps_configuration.is_accounting_audit_enabled</code>.
	 */
	@Override
	public void setIsAccountingAuditEnabled(Boolean value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.tacacs_apps_configuration.is_accounting_audit_enabled</code>.
	 */
    @Column(name = "is_accounting_audit_enabled")
	@Override
	public Boolean getIsAccountingAuditEnabled() {
		// Slot 11 is the last one. It matches field12, component12 and value12, and it is the
		// final argument of values and of the initialising constructor.
		return (Boolean) get(11);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Integer> key() {
		// The superclass returns the key with a general record type. The raw cast narrows it to
		// the one-column Integer key type this class declares for id.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record12 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row12<Integer, Long, String, String, String, Long, Boolean, Boolean, Boolean, Integer, Long, Boolean> fieldsRow() {
		// Returns the twelve column definitions as a typed row, in the same order as field1 to
		// field12.
		return (Row12) super.fieldsRow();
	}

	@Override
	public Row12<Integer, Long, String, String, String, Long, Boolean, Boolean, Boolean, Integer, Long, Boolean> valuesRow() {
		// Unlike fieldsRow, this returns the record's current values in slot order rather than the
		// column definitions.
		return (Row12) super.valuesRow();
	}

	/**
	 * field1 to field12 each return a column constant from the table singleton. Field n
	 * corresponds to slot n-1 used by the getters and setters.
	 */
	public Field<Integer> field1() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.ID;
	}

	public Field<Long> field2() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_NAME;
	}

	public Field<String> field4() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CLIENT_IP;
	}

	public Field<String> field5() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SHARED_SECRET;
	}

	public Field<Long> field6() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.CUSTOMER_APP_ID;
	}

	public Field<Boolean> field7() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE;
	}

	public Field<Boolean> field8() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_GROUPS;
	}

	public Field<Boolean> field9() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.SEND_PRIVILEGE;
	}

	public Field<Integer> field10() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.MAX_REQUESTS_ALLOWED_COUNT;
	}

	public Field<Long> field11() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.VENDOR_ID;
	}

	public Field<Boolean> field12() {
		return JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED;
	}

	/**
	 * componentN returns the same value as valueN and the matching getter, because all three read
	 * the same slot.
	 */
	@Override
	public Integer component1() {
		return getId();
	}

	@Override
	public Long component2() {
		return getCustomerId();
	}

	@Override
	public String component3() {
		return getClientName();
	}

	@Override
	public String component4() {
		return getClientIp();
	}

	@Override
	public String component5() {
		return getSharedSecret();
	}

	@Override
	public Long component6() {
		return getCustomerAppId();
	}

	@Override
	public Boolean component7() {
		return getDoNotSupportChallenge();
	}

	@Override
	public Boolean component8() {
		return getSendGroups();
	}

	@Override
	public Boolean component9() {
		return getSendPrivilege();
	}

	@Override
	public Integer component10() {
		return getMaxRequestsAllowedCount();
	}

	@Override
	public Long component11() {
		return getVendorId();
	}

	@Override
	public Boolean component12() {
		return getIsAccountingAuditEnabled();
	}

	/**
	 * The zero-argument valueN methods are the Record12 read accessors. Each delegates to its
	 * typed getter, so the casts in the getters are the only ones made.
	 */
	@Override
	public Integer value1() {
		return getId();
	}

	@Override
	public Long value2() {
		return getCustomerId();
	}

	@Override
	public String value3() {
		return getClientName();
	}

	@Override
	public String value4() {
		return getClientIp();
	}

	@Override
	public String value5() {
		return getSharedSecret();
	}

	@Override
	public Long value6() {
		return getCustomerAppId();
	}

	@Override
	public Boolean value7() {
		return getDoNotSupportChallenge();
	}

	@Override
	public Boolean value8() {
		return getSendGroups();
	}

	@Override
	public Boolean value9() {
		return getSendPrivilege();
	}

	@Override
	public Integer value10() {
		return getMaxRequestsAllowedCount();
	}

	@Override
	public Long value11() {
		return getVendorId();
	}

	@Override
	public Boolean value12() {
		return getIsAccountingAuditEnabled();
	}

	/**
	 * The one-argument valueN methods write through the typed setter and return this, so several
	 * of them can be chained on one record.
	 */
	@Override
	public JooqTacacsAppsConfigurationRecord value1(Integer value) {
		setId(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value3(String value) {
		setClientName(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value4(String value) {
		setClientIp(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value5(String value) {
		setSharedSecret(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value6(Long value) {
		setCustomerAppId(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value7(Boolean value) {
		setDoNotSupportChallenge(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value8(Boolean value) {
		setSendGroups(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value9(Boolean value) {
		setSendPrivilege(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value10(Integer value) {
		setMaxRequestsAllowedCount(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value11(Long value) {
		setVendorId(value);
		return this;
	}

	@Override
	public JooqTacacsAppsConfigurationRecord value12(Boolean value) {
		setIsAccountingAuditEnabled(value);
		return this;
	}

	/**
	 * Assigns all twelve slots in column order through the valueN setters. Because jOOQ set marks
	 * each touched field as changed, a later store of this record would include every column, id
	 * among them.
	 */
	@Override
	public JooqTacacsAppsConfigurationRecord values(Integer value1, Long value2, String value3, String value4, String value5, Long value6, Boolean value7, Boolean value8, Boolean value9, Integer value10, Long value11, Boolean value12) {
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

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(ITacacsAppsConfiguration from) {
		// Copies every column from the source, id included, so this record's own id is
		// overwritten. A null source throws a NullPointerException on the first getter call.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setClientName(from.getClientName());
		setClientIp(from.getClientIp());
		setSharedSecret(from.getSharedSecret());
		setCustomerAppId(from.getCustomerAppId());
		setDoNotSupportChallenge(from.getDoNotSupportChallenge());
		setSendGroups(from.getSendGroups());
		setSendPrivilege(from.getSendPrivilege());
		setMaxRequestsAllowedCount(from.getMaxRequestsAllowedCount());
		setVendorId(from.getVendorId());
		setIsAccountingAuditEnabled(from.getIsAccountingAuditEnabled());
	}

	@Override
	public <E extends ITacacsAppsConfiguration> E into(E into) {
		// Copying happens in the target's from method, not here; this record is only its source.
		// The same target object is returned, so the call can be used inline.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqTacacsAppsConfigurationRecord
	 */
	public JooqTacacsAppsConfigurationRecord() {
		// Binds the record to the table singleton with all twelve slots left null.
		super(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION);
	}

	/**
	 * Create a detached, initialised JooqTacacsAppsConfigurationRecord
	 */
	public JooqTacacsAppsConfigurationRecord(Integer id, Long customerId, String clientName, String clientIp, String sharedSecret, Long customerAppId, Boolean doNotSupportChallenge, Boolean sendGroups, Boolean sendPrivilege, Integer maxRequestsAllowedCount, Long vendorId, Boolean isAccountingAuditEnabled) {
		// Each argument is written through its setter in column order, the same order that values
		// and from use.
		super(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION);

		setId(id);
		setCustomerId(customerId);
		setClientName(clientName);
		setClientIp(clientIp);
		setSharedSecret(sharedSecret);
		setCustomerAppId(customerAppId);
		setDoNotSupportChallenge(doNotSupportChallenge);
		setSendGroups(sendGroups);
		setSendPrivilege(sendPrivilege);
		setMaxRequestsAllowedCount(maxRequestsAllowedCount);
		setVendorId(vendorId);
		setIsAccountingAuditEnabled(isAccountingAuditEnabled);
	}

	/**
	 * Builds a record from the POJO by copying all twelve columns through the POJO's getters.
	 */
	public JooqTacacsAppsConfigurationRecord(TacacsAppsConfiguration value) {
		super(JooqTacacsAppsConfiguration.TACACS_APPS_CONFIGURATION);

		// A null POJO is not rejected. It yields a record with every slot null, just like the
		// no-argument constructor.
		if (value != null) {
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setClientName(value.getClientName());
			setClientIp(value.getClientIp());
			setSharedSecret(value.getSharedSecret());
			setCustomerAppId(value.getCustomerAppId());
			setDoNotSupportChallenge(value.getDoNotSupportChallenge());
			setSendGroups(value.getSendGroups());
			setSendPrivilege(value.getSendPrivilege());
			setMaxRequestsAllowedCount(value.getMaxRequestsAllowedCount());
			setVendorId(value.getVendorId());
			setIsAccountingAuditEnabled(value.getIsAccountingAuditEnabled());
		}
	}
}
