/*
 * Maps one row of the public.radius_apps_configuration table to a jOOQ updatable record that is
 * also a JPA entity and an IRadiusAppsConfiguration. Every typed getter and setter reads or writes
 * a fixed slot, 0 through 15, in jOOQ's value storage. The Record16 methods (fieldN, componentN,
 * valueN) are thin aliases that route through those same accessors, so slot order is the one
 * contract everything shares. Data enters through the constructors, the values(...) bulk setter or
 * from(IRadiusAppsConfiguration). It leaves through the getters or into(...), which copies onto
 * another implementation of the interface. Because it extends UpdatableRecordImpl with id as its
 * key, an attached instance can be written back to the table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRadiusAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record16;
import org.jooq.Row16;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "radius_apps_configuration", schema = "public")
public class JooqRadiusAppsConfigurationRecord extends UpdatableRecordImpl<JooqRadiusAppsConfigurationRecord> implements Record16<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean, String, String>, IRadiusAppsConfiguration {

	/**
	 * Fixed serialization version, declared because jOOQ records are Serializable; being a
	 * constant, it does not change when columns are added or reordered.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.radius_apps_configuration.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.radius_apps_configuration.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// Slot 0 holds id, and the cast is unchecked, so the slot must only ever be filled with a
		// Long, which setId and value1 enforce through their parameter types. With IDENTITY
		// generation the database assigns this column on insert, so a record built by the no-arg
		// constructor reads null here until a value is set.
		return (Long) get(0);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.customer_id</code>.
	 */
	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		// customer_id lives in slot 1. Unlike id, its column is not declared nullable = false, so
		// null is an accepted value.
		return (Long) get(1);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.client_name</code>.
	 */
	@Override
	public void setClientName(String value) {
		set(2, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.client_name</code>.
	 */
	@Column(name = "client_name")
	@Override
	public String getClientName() {
		// client_name lives in slot 2 and maps to component3 and value3.
		return (String) get(2);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.client_ip</code>.
	 */
	@Override
	public void setClientIp(String value) {
		set(3, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.client_ip</code>.
	 */
	@Column(name = "client_ip")
	@Override
	public String getClientIp() {
		// client_ip lives in slot 3 and is kept as a plain String with no format checks in this
		// class.
		return (String) get(3);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.shared_secret</code>.
	 */

	@Override
	public void setSharedSecret(String value) {
		set(4, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.shared_secret</code>.
	 */
	@Column(name = "shared_secret")
	@Override
	public String getSharedSecret() {
		// shared_secret lives in slot 4 and is returned exactly as stored, with no transformation
		// here. It is also exposed as component5, as value5 and through into(...).
		return (String) get(4);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.customer_app_id</code>.
	 */
	@Override
	public void setCustomerAppId(Long value) {
		set(5, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.customer_app_id</code>.
	 */
	@Column(name = "customer_app_id", precision = 64)
	@Override
	public Long getCustomerAppId() {
		return (Long) get(5);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.do_not_support_challenge</code>.
	 */
	@Override
	public void setDoNotSupportChallenge(Boolean value) {
		set(6, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.do_not_support_challenge</code>.
	 */
	@Column(name = "do_not_support_challenge")
	@Override
	public Boolean getDoNotSupportChallenge() {
		// do_not_support_challenge lives in slot 6 and returns a boxed Boolean that may be null.
		return (Boolean) get(6);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.send_attributes</code>.
	 */
	@Override
	public void setSendAttributes(Boolean value) {
		set(7, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.send_attributes</code>.
	 */
	@Column(name = "send_attributes")
	@Override
	public Boolean getSendAttributes() {
		return (Boolean) get(7);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
	 */
	@Override
	public void setMaxRequestsAllowedCount(Integer value) {
		set(8, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
	 */
	@Column(name = "max_requests_allowed_count", precision = 32)
	@Override
	public Integer getMaxRequestsAllowedCount() {
		// Slot 8 is the only Integer column, and precision 32 matches a 32-bit int. A null here is
		// not zero: unboxing it into an int throws NullPointerException.
		return (Integer) get(8);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
	 */
	@Override
	public void setIsAccountingAuditEnabled(Boolean value) {
		set(9, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
	 */
	@Column(name = "is_accounting_audit_enabled")
	@Override
	public Boolean getIsAccountingAuditEnabled() {
		// Like the other Boolean columns in slots 6, 7, 11, 12 and 13, this returns a boxed
		// Boolean that can be null, so using it directly in an if condition throws
		// NullPointerException when the column holds no value.
		return (Boolean) get(9);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.group_delimiter</code>.
	 */
	@Override
	public void setGroupDelimiter(String value) {
		set(10, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.group_delimiter</code>.
	 */
	@Column(name = "group_delimiter")
	@Override
	public String getGroupDelimiter() {
		// group_delimiter lives in slot 10 and is a free String with no length limit declared in
		// this class.
		return (String) get(10);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.allow_change_password</code>.
	 */
	@Override
	public void setAllowChangePassword(Boolean value) {
		set(11, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.allow_change_password</code>.
	 */
	@Column(name = "allow_change_password")
	@Override
	public Boolean getAllowChangePassword() {
		// allow_change_password lives in slot 11 and maps to component12 and value12.
		return (Boolean) get(11);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.force_message_authenticator</code>.
	 */
	@Override
	public void setForceMessageAuthenticator(Boolean value) {
		set(12, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.force_message_authenticator</code>.
	 */
	@Column(name = "force_message_authenticator")
	@Override
	public Boolean getForceMessageAuthenticator() {
		// force_message_authenticator lives in slot 12 and maps to component13 and value13.
		return (Boolean) get(12);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.audit_invalid_users</code>.
	 */
	@Override
	public void setAuditInvalidUsers(Boolean value) {
		set(13, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.audit_invalid_users</code>.
	 */
	@Column(name = "audit_invalid_users")
	@Override
	public Boolean getAuditInvalidUsers() {
		// audit_invalid_users lives in slot 13 and maps to component14 and value14.
		return (Boolean) get(13);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.default_eap_method</code>.
	 */
	@Override
	public void setDefaultEapMethod(String value) {
		set(14, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.default_eap_method</code>.
	 */
	@Column(name = "default_eap_method", length = 255)
	@Size(max = 255)
	@Override
	public String getDefaultEapMethod() {
		// default_eap_method in slot 14 is the only column with a declared length. length = 255
		// shapes schema generation, while @Size(max = 255) lets Bean Validation reject a
		// 256-character value before it reaches the database.
		return (String) get(14);
	}

	/**
	 * Setter for
	 * <code>public.radius_apps_configuration.allowed_methods</code>.
	 */
	@Override
	public void setAllowedMethods(String value) {
		set(15, value);
	}

	/**
	 * Getter for
	 * <code>public.radius_apps_configuration.allowed_methods</code>.
	 */
	@Column(name = "allowed_methods")
	@Override
	public String getAllowedMethods() {
		// allowed_methods lives in slot 15, the last one, and is kept as a single String.
		return (String) get(15);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// Returns the primary key as a one-column record holding id. The raw cast narrows jOOQ's
		// generic key type to Record1<Long>, which relies on id being the table's only key column.
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// Record16 type implementation
	// -------------------------------------------------------------------------

	@Override
	public Row16<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean, String, String> fieldsRow() {
		// Gives the table's column list typed as a Row16, so callers get each column's Java type
		// in slot order.
		return (Row16) super.fieldsRow();
	}

	@Override
	public Row16<Long, Long, String, String, String, Long, Boolean, Boolean, Integer, Boolean, String, Boolean, Boolean, Boolean, String, String> valuesRow() {
		// Gives the record's current values as a typed Row16, in the same order as fieldsRow.
		return (Row16) super.valuesRow();
	}

	/**
	 * Each fieldN returns the table's column constant for slot N-1, so field1 is ID at slot 0.
	 * These methods return table metadata, not this record's values.
	 */
	public Field<Long> field1() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ID;
	}

	public Field<Long> field2() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_ID;
	}

	public Field<String> field3() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_NAME;
	}

	public Field<String> field4() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CLIENT_IP;
	}

	public Field<String> field5() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SHARED_SECRET;
	}

	public Field<Long> field6() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.CUSTOMER_APP_ID;
	}

	public Field<Boolean> field7() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.DO_NOT_SUPPORT_CHALLENGE;
	}

	public Field<Boolean> field8() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.SEND_ATTRIBUTES;
	}

	public Field<Integer> field9() {
		// Example of the off-by-one mapping: field9 is MAX_REQUESTS_ALLOWED_COUNT, which
		// getMaxRequestsAllowedCount reads at slot 8 and component9 and value9 also return.
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.MAX_REQUESTS_ALLOWED_COUNT;
	}

	public Field<Boolean> field10() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.IS_ACCOUNTING_AUDIT_ENABLED;
	}

	public Field<String> field11() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.GROUP_DELIMITER;
	}

	public Field<Boolean> field12() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ALLOW_CHANGE_PASSWORD;
	}

	public Field<Boolean> field13() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.FORCE_MESSAGE_AUTHENTICATOR;
	}

	public Field<Boolean> field14() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.AUDIT_INVALID_USERS;
	}

	public Field<String> field15() {
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.DEFAULT_EAP_METHOD;
	}

	public Field<String> field16() {
		// field16 is the last column, ALLOWED_METHODS at slot 15. A seventeenth column would need
		// a Record17 type, not just one more method.
		return JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION.ALLOWED_METHODS;
	}

	@Override
	public Long component1() {
		// Each componentN mirrors valueN for positional access. Both call the named getters rather
		// than get(index), so any behaviour added to a getter also applies here.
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
		return getSendAttributes();
	}

	@Override
	public Integer component9() {
		return getMaxRequestsAllowedCount();
	}

	@Override
	public Boolean component10() {
		return getIsAccountingAuditEnabled();
	}

	@Override
	public String component11() {
		return getGroupDelimiter();
	}

	@Override
	public Boolean component12() {
		return getAllowChangePassword();
	}

	@Override
	public Boolean component13() {
		return getForceMessageAuthenticator();
	}

	@Override
	public Boolean component14() {
		return getAuditInvalidUsers();
	}

	@Override
	public String component15() {
		return getDefaultEapMethod();
	}

	@Override
	public String component16() {
		return getAllowedMethods();
	}

	@Override
	public Long value1() {
		// Each valueN is the positional read that Record16 requires and returns the same object as
		// the named getter for slot N-1.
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
		return getSendAttributes();
	}

	@Override
	public Integer value9() {
		return getMaxRequestsAllowedCount();
	}

	@Override
	public Boolean value10() {
		return getIsAccountingAuditEnabled();
	}

	@Override
	public String value11() {
		return getGroupDelimiter();
	}

	@Override
	public Boolean value12() {
		return getAllowChangePassword();
	}

	@Override
	public Boolean value13() {
		return getForceMessageAuthenticator();
	}

	@Override
	public Boolean value14() {
		return getAuditInvalidUsers();
	}

	@Override
	public String value15() {
		return getDefaultEapMethod();
	}

	@Override
	public String value16() {
		return getAllowedMethods();
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value1(Long value) {
		setId(value);
		// The valueN(value) setters return this so calls can be chained; for example, new
		// JooqRadiusAppsConfigurationRecord().value1(7L).value9(3) sets id to 7 and
		// max_requests_allowed_count to 3.
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value2(Long value) {
		setCustomerId(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value3(String value) {
		setClientName(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value4(String value) {
		setClientIp(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value5(String value) {
		setSharedSecret(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value6(Long value) {
		setCustomerAppId(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value7(Boolean value) {
		setDoNotSupportChallenge(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value8(Boolean value) {
		setSendAttributes(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value9(Integer value) {
		// value9 takes an Integer, so passing a Long fails to compile; the generic signature keeps
		// each slot's type checked.
		setMaxRequestsAllowedCount(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value10(Boolean value) {
		setIsAccountingAuditEnabled(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value11(String value) {
		setGroupDelimiter(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value12(Boolean value) {
		setAllowChangePassword(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value13(Boolean value) {
		setForceMessageAuthenticator(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value14(Boolean value) {
		setAuditInvalidUsers(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value15(String value) {
		setDefaultEapMethod(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord value16(String value) {
		setAllowedMethods(value);
		return this;
	}

	@Override
	public JooqRadiusAppsConfigurationRecord values(Long value1, Long value2, String value3, String value4, String value5, Long value6, Boolean value7, Boolean value8, Integer value9, Boolean value10, String value11, Boolean value12, Boolean value13, Boolean value14, String value15, String value16) {
		// Sets all sixteen slots in column order through the single-value setters. Every column,
		// id included, is overwritten, and a null argument stores null.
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
		return this;
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRadiusAppsConfiguration from) {
		// Copies every column from any IRadiusAppsConfiguration, id included, so this record takes
		// on the source's key, or null if the source has none.
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setClientName(from.getClientName());
		setClientIp(from.getClientIp());
		setSharedSecret(from.getSharedSecret());
		setCustomerAppId(from.getCustomerAppId());
		setDoNotSupportChallenge(from.getDoNotSupportChallenge());
		setSendAttributes(from.getSendAttributes());
		setMaxRequestsAllowedCount(from.getMaxRequestsAllowedCount());
		setIsAccountingAuditEnabled(from.getIsAccountingAuditEnabled());
		setGroupDelimiter(from.getGroupDelimiter());
		setAllowChangePassword(from.getAllowChangePassword());
		setForceMessageAuthenticator(from.getForceMessageAuthenticator());
		setAuditInvalidUsers(from.getAuditInvalidUsers());
		setDefaultEapMethod(from.getDefaultEapMethod());
		setAllowedMethods(from.getAllowedMethods());
	}

	@Override
	public <E extends IRadiusAppsConfiguration> E into(E into) {
		// Hands this record to the target's own from method, so the target decides how to copy,
		// and then returns the same target object that was passed in.
		into.from(this);
		return into;
	}

	// -------------------------------------------------------------------------
	// Constructors
	// -------------------------------------------------------------------------

	/**
	 * Create a detached JooqRadiusAppsConfigurationRecord
	 */
	public JooqRadiusAppsConfigurationRecord() {
		// Binds the record to the table definition so field lookups by index work. All slots start
		// unset and the record is detached, so it must be attached to a jOOQ configuration before
		// it can be stored or refreshed.
		super(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION);
	}

	/**
	 * Create a detached, initialised JooqRadiusAppsConfigurationRecord
	 */
	public JooqRadiusAppsConfigurationRecord(Long id, Long customerId, String clientName, String clientIp, String sharedSecret, Long customerAppId, Boolean doNotSupportChallenge, Boolean sendAttributes, Integer maxRequestsAllowedCount, Boolean isAccountingAuditEnabled, String groupDelimiter, Boolean allowChangePassword, Boolean forceMessageAuthenticator, Boolean auditInvalidUsers, String defaultEapMethod, String allowedMethods) {
		super(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION);

		// Values are set in slot order through the setters, the same way values(...) does, so
		// arguments must follow column order. Adjacent parameters of the same type, such as the
		// Boolean run, still compile if passed in the wrong order.
		setId(id);
		setCustomerId(customerId);
		setClientName(clientName);
		setClientIp(clientIp);
		setSharedSecret(sharedSecret);
		setCustomerAppId(customerAppId);
		setDoNotSupportChallenge(doNotSupportChallenge);
		setSendAttributes(sendAttributes);
		setMaxRequestsAllowedCount(maxRequestsAllowedCount);
		setIsAccountingAuditEnabled(isAccountingAuditEnabled);
		setGroupDelimiter(groupDelimiter);
		setAllowChangePassword(allowChangePassword);
		setForceMessageAuthenticator(forceMessageAuthenticator);
		setAuditInvalidUsers(auditInvalidUsers);
		setDefaultEapMethod(defaultEapMethod);
		setAllowedMethods(allowedMethods);
	}

	/**
	 * Builds a record from a RadiusAppsConfiguration by reading its sixteen getters into the
	 * matching slots.
	 */
	public JooqRadiusAppsConfigurationRecord(RadiusAppsConfiguration value) {
		super(JooqRadiusAppsConfiguration.RADIUS_APPS_CONFIGURATION);

		// A null source leaves every slot unset instead of throwing, which gives the same state as
		// the no-arg constructor.
		if (value != null) {
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setClientName(value.getClientName());
			setClientIp(value.getClientIp());
			setSharedSecret(value.getSharedSecret());
			setCustomerAppId(value.getCustomerAppId());
			setDoNotSupportChallenge(value.getDoNotSupportChallenge());
			setSendAttributes(value.getSendAttributes());
			setMaxRequestsAllowedCount(value.getMaxRequestsAllowedCount());
			setIsAccountingAuditEnabled(value.getIsAccountingAuditEnabled());
			setGroupDelimiter(value.getGroupDelimiter());
			setAllowChangePassword(value.getAllowChangePassword());
			setForceMessageAuthenticator(value.getForceMessageAuthenticator());
			setAuditInvalidUsers(value.getAuditInvalidUsers());
			setDefaultEapMethod(value.getDefaultEapMethod());
			setAllowedMethods(value.getAllowedMethods());
		}
	}
}
