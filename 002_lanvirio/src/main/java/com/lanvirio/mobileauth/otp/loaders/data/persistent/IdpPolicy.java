/*
 * Holds one row of the public.idp_policy table as a JPA entity: a customer's login policy with its
 * first- and second-factor auth types, group and application details, the Rba flags, certificate
 * and device-check switches, and the magic-link allowances. Every column mapping sits on a getter
 * rather than on a field. An instance is filled by one of the constructors, by the setters, or by
 * from(), which pulls values out of any IIdpPolicy through its getters. into() runs that same copy
 * onto an object the caller supplies. toString renders the values positionally for logs.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpPolicy;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "idp_policy", schema = "public")
public class IdpPolicy implements IIdpPolicy {

	/**
	 * Fixed serialization identifier. Changing it makes instances serialized under the old value
	 * fail to deserialize when Java serialization is used.
	 */
	private static final long serialVersionUID = 701592629;

	private Long customerId;
	private String firstFactorAuthType;
	private String secondFactorAuthType;
	/**
	 * The flags are Boolean wrappers, so null is a third state distinct from false. Unboxing a
	 * null into a boolean condition throws NullPointerException.
	 */
	private Boolean isDefault;
	/**
	 * The column is declared unique and non-null. The setter itself accepts any value, so
	 * duplicates or nulls only surface when the row is validated or written.
	 */
	private Long policyId;
	private String applicationProviderName;
	private String policyName;
	private String applicationName;
	private Boolean isSecondFactorMandatory;
	private Boolean isEndUserSecondFactorEnabled;
	private Long groupId;
	private String groupName;
	private String acsUrl;
	private Boolean enableRbaDevice;
	private Boolean enableRbaLocation;
	private Boolean enableRbaTimeOfAccess;
	private Boolean checkDeviceId;
	private Boolean useOldCertificate;
	private Long customerRbaConfigurationId;
	private Boolean allowMultipleAccountLogins;
	private String spEntityId;
	private UUID appUuid;
	private Boolean enableRbaIp;
	/**
	 * The underscore is part of the name used by the accessors and the interface, so renaming the
	 * field means renaming getForce_2faOnLogin and setForce_2faOnLogin as well.
	 */
	private Boolean force_2faOnLogin;
	private Boolean useOrCondition;
	/**
	 * A second UUID column, separate from appUuid; the two are read and written independently.
	 */
	private UUID uuid;
	private Boolean isMagicLinkAllowedFromOtherIps;
	private Boolean isMagicLinkAllowedFromOtherDevices;

	/**
	 * JPA needs this no-argument constructor to instantiate the entity before filling it, so every
	 * field starts out null.
	 */
	public IdpPolicy() {
	}

	/**
	 * Copies field by field straight from another IdpPolicy's private fields. Every field type
	 * here (String, Long, Boolean, UUID) is immutable, so the copy shares no mutable state with
	 * the source. A null argument throws NullPointerException on the first read.
	 */
	public IdpPolicy(IdpPolicy value) {
		this.customerId = value.customerId;
		this.firstFactorAuthType = value.firstFactorAuthType;
		this.secondFactorAuthType = value.secondFactorAuthType;
		this.isDefault = value.isDefault;
		this.policyId = value.policyId;
		this.applicationProviderName = value.applicationProviderName;
		this.policyName = value.policyName;
		this.applicationName = value.applicationName;
		this.isSecondFactorMandatory = value.isSecondFactorMandatory;
		this.isEndUserSecondFactorEnabled = value.isEndUserSecondFactorEnabled;
		this.groupId = value.groupId;
		this.groupName = value.groupName;
		this.acsUrl = value.acsUrl;
		this.enableRbaDevice = value.enableRbaDevice;
		this.enableRbaLocation = value.enableRbaLocation;
		this.enableRbaTimeOfAccess = value.enableRbaTimeOfAccess;
		this.checkDeviceId = value.checkDeviceId;
		this.useOldCertificate = value.useOldCertificate;
		this.customerRbaConfigurationId = value.customerRbaConfigurationId;
		this.allowMultipleAccountLogins = value.allowMultipleAccountLogins;
		this.spEntityId = value.spEntityId;
		this.appUuid = value.appUuid;
		this.enableRbaIp = value.enableRbaIp;
		this.force_2faOnLogin = value.force_2faOnLogin;
		this.useOrCondition = value.useOrCondition;
		this.uuid = value.uuid;
		this.isMagicLinkAllowedFromOtherIps = value.isMagicLinkAllowedFromOtherIps;
		this.isMagicLinkAllowedFromOtherDevices = value.isMagicLinkAllowedFromOtherDevices;
	}

	/**
	 * Parameter order differs from field order: uuid and the two magic-link flags come before
	 * useOrCondition, which is last. Most neighbouring parameters are Boolean, so a positional
	 * call that follows the field list still compiles but puts values into the wrong fields.
	 */
	public IdpPolicy(
			Long customerId,
			String firstFactorAuthType,
			String secondFactorAuthType,
			Boolean isDefault,
			Long policyId,
			String applicationProviderName,
			String policyName,
			String applicationName,
			Boolean isSecondFactorMandatory,
			Boolean isEndUserSecondFactorEnabled,
			Long groupId,
			String groupName,
			String acsUrl,
			Boolean enableRbaDevice,
			Boolean enableRbaLocation,
			Boolean enableRbaTimeOfAccess,
			Boolean checkDeviceId,
			Boolean useOldCertificate,
			Long customerRbaConfigurationId,
			Boolean allowMultipleAccountLogins,
			String spEntityId,
			UUID appUuid,
			Boolean enableRbaIp,
			Boolean force_2faOnLogin,
			UUID uuid,
			Boolean isMagicLinkAllowedFromOtherIps,
			Boolean isMagicLinkAllowedFromOtherDevices,
			Boolean useOrCondition
	) {
		// Every parameter is stored as given, with no null checks or defaults. A policy built with
		// null customerId is only rejected later by validation or by the database.
		this.customerId = customerId;
		this.firstFactorAuthType = firstFactorAuthType;
		this.secondFactorAuthType = secondFactorAuthType;
		this.isDefault = isDefault;
		this.policyId = policyId;
		this.applicationProviderName = applicationProviderName;
		this.policyName = policyName;
		this.applicationName = applicationName;
		this.isSecondFactorMandatory = isSecondFactorMandatory;
		this.isEndUserSecondFactorEnabled = isEndUserSecondFactorEnabled;
		this.groupId = groupId;
		this.groupName = groupName;
		this.acsUrl = acsUrl;
		this.enableRbaDevice = enableRbaDevice;
		this.enableRbaLocation = enableRbaLocation;
		this.enableRbaTimeOfAccess = enableRbaTimeOfAccess;
		this.checkDeviceId = checkDeviceId;
		this.useOldCertificate = useOldCertificate;
		this.customerRbaConfigurationId = customerRbaConfigurationId;
		this.allowMultipleAccountLogins = allowMultipleAccountLogins;
		this.spEntityId = spEntityId;
		this.appUuid = appUuid;
		this.enableRbaIp = enableRbaIp;
		this.force_2faOnLogin = force_2faOnLogin;
		this.useOrCondition = useOrCondition;
		this.uuid = uuid;
		this.isMagicLinkAllowedFromOtherIps = isMagicLinkAllowedFromOtherIps;
		this.isMagicLinkAllowedFromOtherDevices = isMagicLinkAllowedFromOtherDevices;
	}

	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "first_factor_auth_type")
	@Override
	public String getFirstFactorAuthType() {
		return this.firstFactorAuthType;
	}

	@Override
	public void setFirstFactorAuthType(String firstFactorAuthType) {
		this.firstFactorAuthType = firstFactorAuthType;
	}

	@Column(name = "second_factor_auth_type")
	@Override
	public String getSecondFactorAuthType() {
		return this.secondFactorAuthType;
	}

	@Override
	public void setSecondFactorAuthType(String secondFactorAuthType) {
		this.secondFactorAuthType = secondFactorAuthType;
	}

	/**
	 * Returns the wrapper as stored, possibly null. Callers testing it directly in an if statement
	 * must handle null to avoid an unboxing NullPointerException.
	 */
	@Column(name = "is_default")
	@Override
	public Boolean getIsDefault() {
		return this.isDefault;
	}

	@Override
	public void setIsDefault(Boolean isDefault) {
		this.isDefault = isDefault;
	}

	/**
	 * When the schema is generated from this mapping, policy_id gets NOT NULL and a unique
	 * constraint. A second row with the same policyId then fails at the database on insert.
	 */
	@Column(name = "policy_id", unique = true, nullable = false, precision = 64)
	@Override
	public Long getPolicyId() {
		return this.policyId;
	}

	@Override
	public void setPolicyId(Long policyId) {
		this.policyId = policyId;
	}

	@Column(name = "application_provider_name")
	@Override
	public String getApplicationProviderName() {
		return this.applicationProviderName;
	}

	@Override
	public void setApplicationProviderName(String applicationProviderName) {
		this.applicationProviderName = applicationProviderName;
	}

	@Column(name = "policy_name")
	@Override
	public String getPolicyName() {
		return this.policyName;
	}

	@Override
	public void setPolicyName(String policyName) {
		this.policyName = policyName;
	}

	@Column(name = "application_name")
	@Override
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Column(name = "is_second_factor_mandatory")
	@Override
	public Boolean getIsSecondFactorMandatory() {
		return this.isSecondFactorMandatory;
	}

	@Override
	public void setIsSecondFactorMandatory(Boolean isSecondFactorMandatory) {
		this.isSecondFactorMandatory = isSecondFactorMandatory;
	}

	@Column(name = "is_end_user_second_factor_enabled")
	@Override
	public Boolean getIsEndUserSecondFactorEnabled() {
		return this.isEndUserSecondFactorEnabled;
	}

	@Override
	public void setIsEndUserSecondFactorEnabled(Boolean isEndUserSecondFactorEnabled) {
		this.isEndUserSecondFactorEnabled = isEndUserSecondFactorEnabled;
	}

	/**
	 * No nullable=false here, so a policy may exist with no group; groupId and groupName are
	 * stored independently of each other.
	 */
	@Column(name = "group_id", precision = 64)
	@Override
	public Long getGroupId() {
		return this.groupId;
	}

	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Column(name = "group_name")
	@Override
	public String getGroupName() {
		return this.groupName;
	}

	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	@Column(name = "acs_url")
	@Override
	public String getAcsUrl() {
		return this.acsUrl;
	}

	@Override
	public void setAcsUrl(String acsUrl) {
		this.acsUrl = acsUrl;
	}

	@Column(name = "enable_rba_device")
	@Override
	public Boolean getEnableRbaDevice() {
		return this.enableRbaDevice;
	}

	@Override
	public void setEnableRbaDevice(Boolean enableRbaDevice) {
		this.enableRbaDevice = enableRbaDevice;
	}

	@Column(name = "enable_rba_location")
	@Override
	public Boolean getEnableRbaLocation() {
		return this.enableRbaLocation;
	}

	@Override
	public void setEnableRbaLocation(Boolean enableRbaLocation) {
		this.enableRbaLocation = enableRbaLocation;
	}

	@Column(name = "enable_rba_time_of_access")
	@Override
	public Boolean getEnableRbaTimeOfAccess() {
		return this.enableRbaTimeOfAccess;
	}

	@Override
	public void setEnableRbaTimeOfAccess(Boolean enableRbaTimeOfAccess) {
		this.enableRbaTimeOfAccess = enableRbaTimeOfAccess;
	}

	@Column(name = "check_device_id")
	@Override
	public Boolean getCheckDeviceId() {
		return this.checkDeviceId;
	}

	@Override
	public void setCheckDeviceId(Boolean checkDeviceId) {
		this.checkDeviceId = checkDeviceId;
	}

	@Column(name = "use_old_certificate")
	@Override
	public Boolean getUseOldCertificate() {
		return this.useOldCertificate;
	}

	@Override
	public void setUseOldCertificate(Boolean useOldCertificate) {
		this.useOldCertificate = useOldCertificate;
	}

	/**
	 * Plain Long with no relationship mapping. The link to an Rba configuration is just a number,
	 * and nothing here checks that it exists.
	 */
	@Column(name = "customer_rba_configuration_id", precision = 64)
	@Override
	public Long getCustomerRbaConfigurationId() {
		return this.customerRbaConfigurationId;
	}

	@Override
	public void setCustomerRbaConfigurationId(Long customerRbaConfigurationId) {
		this.customerRbaConfigurationId = customerRbaConfigurationId;
	}

	@Column(name = "allow_multiple_account_logins")
	@Override
	public Boolean getAllowMultipleAccountLogins() {
		return this.allowMultipleAccountLogins;
	}

	@Override
	public void setAllowMultipleAccountLogins(Boolean allowMultipleAccountLogins) {
		this.allowMultipleAccountLogins = allowMultipleAccountLogins;
	}

	@Column(name = "sp_entity_id")
	@Override
	public String getSpEntityId() {
		return this.spEntityId;
	}

	@Override
	public void setSpEntityId(String spEntityId) {
		this.spEntityId = spEntityId;
	}

	@Column(name = "app_uuid")
	@Override
	public UUID getAppUuid() {
		return this.appUuid;
	}

	@Override
	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	@Column(name = "enable_rba_ip")
	@Override
	public Boolean getEnableRbaIp() {
		return this.enableRbaIp;
	}

	@Override
	public void setEnableRbaIp(Boolean enableRbaIp) {
		this.enableRbaIp = enableRbaIp;
	}

	/**
	 * The column name spells the words with underscores throughout, while the accessor keeps the
	 * field's mixed form. Only this annotation ties the two together.
	 */
	@Column(name = "force_2fa_on_login")
	@Override
	public Boolean getForce_2faOnLogin() {
		return this.force_2faOnLogin;
	}

	@Override
	public void setForce_2faOnLogin(Boolean force_2faOnLogin) {
		this.force_2faOnLogin = force_2faOnLogin;
	}

	@Column(name = "use_or_condition")
	@Override
	public Boolean getUseOrCondition() {
		return this.useOrCondition;
	}

	@Override
	public void setUseOrCondition(Boolean useOrCondition) {
		this.useOrCondition = useOrCondition;
	}

	/**
	 * Mapped to its own column uuid, independent of app_uuid above.
	 */
	@Column(name = "uuid")
	@Override
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	@Column(name = "is_magic_link_allowed_from_other_ips")
	@Override
	public Boolean getIsMagicLinkAllowedFromOtherIps() {
		return this.isMagicLinkAllowedFromOtherIps;
	}

	@Override
	public void setIsMagicLinkAllowedFromOtherIps(Boolean isMagicLinkAllowedFromOtherIps) {
		this.isMagicLinkAllowedFromOtherIps = isMagicLinkAllowedFromOtherIps;
	}

	@Column(name = "is_magic_link_allowed_from_other_devices")
	@Override
	public Boolean getIsMagicLinkAllowedFromOtherDevices() {
		return this.isMagicLinkAllowedFromOtherDevices;
	}

	@Override
	public void setIsMagicLinkAllowedFromOtherDevices(Boolean isMagicLinkAllowedFromOtherDevices) {
		this.isMagicLinkAllowedFromOtherDevices = isMagicLinkAllowedFromOtherDevices;
	}

	/**
	 * Copies values from any IIdpPolicy implementation, reading through its getters and writing
	 * through this object's setters. Values overwrite rather than merge, so a null in the source
	 * replaces a non-null value here. A null source throws NullPointerException at the first
	 * getter.
	 */
	@Override
	public void from(IIdpPolicy from) {
		// customerId is copied first and policyId among the first few, so a source that throws
		// partway through leaves this object partly overwritten.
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
		setIsMagicLinkAllowedFromOtherIps(from.getIsMagicLinkAllowedFromOtherIps());
		setIsMagicLinkAllowedFromOtherDevices(from.getIsMagicLinkAllowedFromOtherDevices());
		setUseOrCondition(from.getUseOrCondition());
	}

	/**
	 * Delegates to the target's own from(this), then returns that same target. The generic type
	 * lets a caller keep its concrete type, e.g. policy.into(new IdpPolicy()) yields an IdpPolicy.
	 */
	@Override
	public <E extends IIdpPolicy> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Builds the text anew on each call; nothing is cached.
	 */
	@Override
	public String toString() {
		// Values are joined by ", " without field names, so their meaning depends on position.
		// StringBuilder.append(Object) prints null fields as "null". For example, customerId 7
		// with a null firstFactorAuthType starts as "IdpPolicy (7, null, ".
		StringBuilder sb = new StringBuilder();
		sb.append("IdpPolicy (");

		sb.append(customerId);
		sb.append(", ").append(firstFactorAuthType);
		sb.append(", ").append(secondFactorAuthType);
		sb.append(", ").append(isDefault);
		sb.append(", ").append(policyId);
		sb.append(", ").append(applicationProviderName);
		sb.append(", ").append(policyName);
		sb.append(", ").append(applicationName);
		sb.append(", ").append(isSecondFactorMandatory);
		sb.append(", ").append(groupId);
		sb.append(", ").append(groupName);
		sb.append(", ").append(acsUrl);
		sb.append(", ").append(enableRbaDevice);
		sb.append(", ").append(enableRbaLocation);
		sb.append(", ").append(enableRbaTimeOfAccess);
		sb.append(", ").append(checkDeviceId);
		sb.append(", ").append(useOldCertificate);
		sb.append(", ").append(customerRbaConfigurationId);
		sb.append(", ").append(allowMultipleAccountLogins);
		sb.append(", ").append(spEntityId);
		sb.append(", ").append(appUuid);
		sb.append(", ").append(enableRbaIp);
		sb.append(", ").append(force_2faOnLogin);
		sb.append(", ").append(isMagicLinkAllowedFromOtherIps);
		sb.append(", ").append(isMagicLinkAllowedFromOtherDevices);
		sb.append(", ").append(useOrCondition);

		// The closing parenthesis ends the list; the value order above follows the appends, not
		// the field declarations.
		sb.append(")");
		return sb.toString();
	}
}
