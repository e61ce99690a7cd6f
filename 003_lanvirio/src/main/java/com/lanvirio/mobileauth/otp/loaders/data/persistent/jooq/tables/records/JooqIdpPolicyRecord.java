/*
 * Maps a row of public.idp_policy onto a jOOQ table record that doubles as a JPA entity, with one
 * slot per column from 0 for customer_id to 23 for uuid. Each getter and setter reaches its fixed
 * slot through get, getValue or setValue, so the positional constructor, from and the table
 * definition in JooqIdpPolicy all depend on the same numbering. The class extends TableRecordImpl
 * rather than UpdatableRecordImpl, so no primary-key methods such as key() are defined here.
 * Values come in through the setters, the full constructor or from, and go out through into, which
 * passes this record to the target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpPolicy;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * Only customer_id and policy_id are declared non-null, and only policy_id is declared unique.
 * Every other column may stay null in the record.
 */
@Entity
@Table(name = "idp_policy", schema = "public")
public class JooqIdpPolicyRecord extends TableRecordImpl<JooqIdpPolicyRecord> implements IIdpPolicy {

	/**
	 * Pins the serialised form of this Serializable jOOQ record.
	 */
	private static final long serialVersionUID = -1406024660L;

	@Override
	@Column(name = "customer_id", precision = 64, nullable = false)
	@NotNull
	public Long getCustomerId() {
		return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
		setValue(0, value);
	}

	@Override
	@Column(name = "first_factor_auth_type")
	public String getFirstFactorAuthType() {
		return (String) get(1);
	}

	@Override
	public void setFirstFactorAuthType(String value) {
		setValue(1, value);
	}

	@Override
	@Column(name = "second_factor_auth_type")
	public String getSecondFactorAuthType() {
		return (String) getValue(2);
	}

	@Override
	public void setSecondFactorAuthType(String value) {
		setValue(2, value);
	}

	@Override
	@Column(name = "is_default")
	public Boolean getIsDefault() {
		return (Boolean) getValue(3);
	}

	@Override
	public void setIsDefault(Boolean value) {
		setValue(3, value);
	}

	/**
	 * policy_id carries both the unique and the non-null rules. Neither rule is enforced by
	 * setPolicyId, so duplicates or nulls are caught only outside this class.
	 */
	@Override
	@Column(name = "policy_id", precision = 64, nullable = false, unique = true)
	@NotNull
	public Long getPolicyId() {
		return (Long) getValue(4);
	}

	@Override
	public void setPolicyId(Long value) {
		setValue(4, value);
	}

	@Override
	@Column(name = "application_provider_name")
	public String getApplicationProviderName() {
		return (String) getValue(5);
	}

	@Override
	public void setApplicationProviderName(String value) {
		setValue(5, value);
	}

	@Override
	@Column(name = "policy_name")
	public String getPolicyName() {
		return (String) getValue(6);
	}

	@Override
	public void setPolicyName(String value) {
		setValue(6, value);
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return (String) getValue(7);
	}

	@Override
	public void setApplicationName(String value) {
		setValue(7, value);
	}

	@Override
	@Column(name = "is_second_factor_mandatory")
	public Boolean getIsSecondFactorMandatory() {
		return (Boolean) getValue(8);
	}

	@Override
	public void setIsSecondFactorMandatory(Boolean value) {
		setValue(8, value);
	}

	@Override
	@Column(name = "is_end_user_second_factor_enabled")
	public Boolean getIsEndUserSecondFactorEnabled() {
		return (Boolean) getValue(8);
	}

	@Override
	public void setIsEndUserSecondFactorEnabled(Boolean value) {
		setValue(8, value);
	}

	@Override
	@Column(name = "group_id", precision = 64)
	public Long getGroupId() {
		return (Long) getValue(9);
	}

	@Override
	public void setGroupId(Long value) {
		setValue(9, value);
	}

	@Override
	@Column(name = "group_name")
	public String getGroupName() {
		return (String) getValue(10);
	}

	@Override
	public void setGroupName(String value) {
		setValue(10, value);
	}

	@Override
	@Column(name = "acs_url")
	public String getAcsUrl() {
		return (String) getValue(11);
	}

	@Override
	public void setAcsUrl(String value) {
		setValue(11, value);
	}

	@Override
	@Column(name = "enable_rba_device")
	public Boolean getEnableRbaDevice() {
		return (Boolean) getValue(12);
	}

	@Override
	public void setEnableRbaDevice(Boolean value) {
		setValue(12, value);
	}

	@Override
	@Column(name = "enable_rba_location")
	public Boolean getEnableRbaLocation() {
		return (Boolean) getValue(13);
	}

	@Override
	public void setEnableRbaLocation(Boolean value) {
		setValue(13, value);
	}

	@Override
	@Column(name = "enable_rba_time_of_access")
	public Boolean getEnableRbaTimeOfAccess() {
		return (Boolean) getValue(14);
	}

	@Override
	public void setEnableRbaTimeOfAccess(Boolean value) {
		setValue(14, value);
	}

	@Override
	@Column(name = "check_device_id")
	public Boolean getCheckDeviceId() {
		return (Boolean) getValue(15);
	}

	@Override
	public void setCheckDeviceId(Boolean value) {
		setValue(15, value);
	}

	@Override
	@Column(name = "use_old_certificate")
	public Boolean getUseOldCertificate() {
		return (Boolean) getValue(16);
	}

	@Override
	public void setUseOldCertificate(Boolean value) {
		setValue(16, value);
	}

	@Override
	@Column(name = "customer_rba_configuration_id", precision = 64)
	public Long getCustomerRbaConfigurationId() {
		return (Long) getValue(17);
	}

	@Override
	public void setCustomerRbaConfigurationId(Long value) {
		setValue(17, value);
	}

	@Override
	@Column(name = "allow_multiple_account_logins")
	public Boolean getAllowMultipleAccountLogins() {
		return (Boolean) getValue(18);
	}

	@Override
	public void setAllowMultipleAccountLogins(Boolean value) {
		setValue(18, value);
	}

	@Override
	@Column(name = "sp_entity_id")
	public String getSpEntityId() {
		return (String) getValue(19);
	}

	@Override
	public void setSpEntityId(String value) {
		setValue(19, value);
	}

	/**
	 * app_uuid in slot 20 is a separate column from uuid in slot 23. Setting one leaves the other
	 * unchanged.
	 */
	@Override
	@Column(name = "app_uuid")
	public UUID getAppUuid() {
		return (UUID) getValue(20);
	}

	@Override
	public void setAppUuid(UUID value) {
		setValue(20, value);
	}

	@Override
	@Column(name = "enable_rba_ip")
	public Boolean getEnableRbaIp() {
		return (Boolean) getValue(21);
	}

	@Override
	public void setEnableRbaIp(Boolean value) {
		setValue(21, value);
	}

	/**
	 * The uuid accessors use slot 23 and the force_2fa_on_login accessors use slot 22, even though
	 * uuid is declared first in this file. The constructor's last two arguments follow that slot
	 * order.
	 */
	@Override
	public void setUuid(UUID value) {
		setValue(23, value);
	}

	@Override
	@Column(name = "uuid")
	public UUID getUuid() {
		return (UUID) getValue(23);
	}

	/**
	 * The column name keeps the digit-led segment "2fa", which is why the accessor pair is named
	 * with an underscore rather than in plain camel case.
	 */
	@Override
	@Column(name = "force_2fa_on_login")
	public Boolean getForce_2faOnLogin() {
		return (Boolean) getValue(22);
	}

	@Override
	public void setForce_2faOnLogin(Boolean value) {
		setValue(22, value);
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IIdpPolicy from) {
		// Fills all 24 slots through the named setters. The only departure from slot order is the
		// slot 22 flag, which is set before uuid in slot 23. Null values in the source overwrite
		// whatever this record held.
		setCustomerId(from.getCustomerId());
		setFirstFactorAuthType(from.getFirstFactorAuthType());
		setSecondFactorAuthType(from.getSecondFactorAuthType());
		setIsDefault(from.getIsDefault());
		setPolicyId(from.getPolicyId());
		setApplicationProviderName(from.getApplicationProviderName());
		setPolicyName(from.getPolicyName());
		setApplicationName(from.getApplicationName());
		setIsSecondFactorMandatory(from.getIsSecondFactorMandatory());
		setGroupId(from.getGroupId());
		setGroupName(from.getGroupName());
		setAcsUrl(from.getAcsUrl());
		setEnableRbaDevice(from.getEnableRbaDevice());
		setEnableRbaLocation(from.getEnableRbaLocation());
		setEnableRbaTimeOfAccess(from.getEnableRbaTimeOfAccess());
		setCheckDeviceId(from.getCheckDeviceId());
		setUseOldCertificate(from.getUseOldCertificate());
		setCustomerRbaConfigurationId(from.getCustomerRbaConfigurationId());
		setAllowMultipleAccountLogins(from.getAllowMultipleAccountLogins());
		setSpEntityId(from.getSpEntityId());
		setAppUuid(from.getAppUuid());
		setEnableRbaIp(from.getEnableRbaIp());
		setForce_2faOnLogin(from.getForce_2faOnLogin());
		setUuid(from.getUuid());

	}

	/**
	 * Copies out by calling the target's own from with this record, then returns the same target
	 * for chaining rather than a new object.
	 */
	@Override
	public <E extends IIdpPolicy> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqIdpPolicyRecord
	 */
	public JooqIdpPolicyRecord() {
		// Binds the record to the JooqIdpPolicy table so its field list defines the slot indexes.
		// With no configuration attached, the record must be attached before it can be stored.
		super(JooqIdpPolicy.IDP_POLICY);
	}

	/**
	 * Create a detached, initialised JooqIdpPolicyRecord
	 */
	public JooqIdpPolicyRecord(Long customerId, String firstFactorAuthType, String secondFactorAuthType,
			Boolean isDefault, Long policyId, String applicationProviderName, String policyName, String applicationName,
			Boolean isSecondFactorMandatory, Long groupId, String groupName, String acsUrl, Boolean enableRbaDevice,
			Boolean enableRbaLocation, Boolean enableRbaTimeOfAccess, Boolean checkDeviceId, Boolean useOldCertificate,
			Long customerRbaConfiguration, Boolean allowMultipleAccountLogins, String spEntityId, UUID appUuid,
			Boolean enableRbaIp, Boolean forceMfaOnLogin, UUID uuid) {
		// Writes the slots directly with setValue instead of the named setters, and argument
		// position equals slot number. For example, customerRbaConfiguration lands in slot 17,
		// which getCustomerRbaConfigurationId reads, and forceMfaOnLogin lands in slot 22, which
		// getForce_2faOnLogin reads.
		super(JooqIdpPolicy.IDP_POLICY);

		setValue(0, customerId);
		setValue(1, firstFactorAuthType);
		setValue(2, secondFactorAuthType);
		setValue(3, isDefault);
		setValue(4, policyId);
		setValue(5, applicationProviderName);
		setValue(6, policyName);
		setValue(7, applicationName);
		setValue(8, isSecondFactorMandatory);
		setValue(9, groupId);
		setValue(10, groupName);
		setValue(11, acsUrl);
		setValue(12, enableRbaDevice);
		setValue(13, enableRbaLocation);
		setValue(14, enableRbaTimeOfAccess);
		setValue(15, checkDeviceId);
		setValue(16, useOldCertificate);
		setValue(17, customerRbaConfiguration);
		setValue(18, allowMultipleAccountLogins);
		setValue(19, spEntityId);
		setValue(20, appUuid);
		setValue(21, enableRbaIp);
		setValue(22, forceMfaOnLogin);
		setValue(23, uuid);
	}

}
