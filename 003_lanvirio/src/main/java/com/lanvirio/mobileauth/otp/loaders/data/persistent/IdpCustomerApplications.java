/*
 * Holds one row of public.idp_customer_applications: the owning customer and group ids, display
 * names, feature flags, a stored login, and identity-provider details such as entity ids,
 * certificate data and a client id. The annotations are on the getters, so the provider uses
 * property access. The 28 members declared by the interface (the ones marked @Override) take part
 * in the copy constructor, the full constructor, from(), into() and toString(). The nine other
 * properties (applicationProviderName, idpEntityId, spEntityId, publicKey, certificateType,
 * certificateName, appUuid, clientId and useNewIssuer) can be reached only through their own
 * getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplications;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint on uuid and the index on app_id come from this mapping. Where the schema
 * carries the constraint, inserting a second row with an existing uuid is rejected by the
 * database.
 */
@Entity
@Table(name = "idp_customer_applications", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "idp_customer_applications_uuid_key", columnNames = { "uuid" }) }, indexes = {
				@Index(name = "idx_idp_customer_applications_app_id", columnList = "app_id ASC") })
public class IdpCustomerApplications implements IIdpCustomerApplications {

	private static final long	serialVersionUID	= 1L;

	private Long				id;
	private Long				customerId;
	private String				applicationName;
	// Every flag here is a Boolean wrapper, so an unset flag is null rather than false. Unboxing a
	// null flag in a condition such as if (getIsSharedAccount()) throws NullPointerException.
	private Boolean				isSharedAccount;
	private Long				groupId;
	private String				groupName;
	private Timestamp			createdDttm;
	private Timestamp			lastUpdatedDttm;
	private Long				appId;
	private String				appType;
	private String				logoPath;
	private Boolean				isAppConfigured;
	private Boolean				isUserApp;
	private Boolean				hasMobileApp;
	private String				username;
	private String				password;
	private String				customLoginPageUrl;
	private String				customApplicationName;
	private Boolean				hasLinkedApps;
	private Boolean				isLoginOnlyInvitedUsers;
	private Long				externalIdpId;
	private String				applicationProviderName;
	private String				idpEntityId;
	private String				publicKey;
	private UUID				appUuid;
	private UUID				uuid;
	private String				certificateType;
	private String				certificateName;
	private String				spEntityId;
	private String				clientId;
	private Boolean				useNewIssuer;
	private Boolean				showOnEnduserDashboard;
	private Boolean				useCustomersIdp;
	private Boolean				sloEnabled;
	private String				ssoFlows;
	private Boolean				enableAppApproval;
	private Boolean				isMultivaluedAttributesEnabled;

	public IdpCustomerApplications() {}

	// The argument goes into customApplicationName, not applicationName. Every other field, id
	// included, stays null.
	public IdpCustomerApplications(String applicationName) {
		this.customApplicationName = applicationName;
	}

	// Copies the 28 interface-backed values through the source's getters. The nine properties
	// outside the interface, such as idpEntityId, publicKey and clientId, are left null, so a copy
	// made here does not carry them. Timestamp references are shared with the source rather than
	// cloned.
	public IdpCustomerApplications(IIdpCustomerApplications value) {
		this.id = value.getId();
		this.customerId = value.getCustomerId();
		this.applicationName = value.getApplicationName();
		this.isSharedAccount = value.getIsSharedAccount();
		this.groupId = value.getGroupId();
		this.groupName = value.getGroupName();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.appId = value.getAppId();
		this.appType = value.getAppType();
		this.logoPath = value.getLogoPath();
		this.isAppConfigured = value.getIsAppConfigured();
		this.isUserApp = value.getIsUserApp();
		this.hasMobileApp = value.getHasMobileApp();
		this.username = value.getUsername();
		this.password = value.getPassword();
		this.customLoginPageUrl = value.getCustomLoginPageUrl();
		this.customApplicationName = value.getCustomApplicationName();
		this.hasLinkedApps = value.getHasLinkedApps();
		this.isLoginOnlyInvitedUsers = value.getIsLoginOnlyInvitedUsers();
		this.externalIdpId = value.getExternalIdpId();
		this.showOnEnduserDashboard = value.getShowOnEnduserDashboard();
		this.useCustomersIdp = value.getUseCustomersIdp();
		this.uuid = value.getUuid();
		this.sloEnabled = value.getSloEnabled();
		this.enableAppApproval = value.getEnableAppApproval();
		this.ssoFlows = value.getSsoFlows();
		this.isMultivaluedAttributesEnabled = value.getIsMultivaluedAttributesEnabled();
	}

	// The parameters follow the interface order that from() uses, not the order the fields are
	// declared in. For example, externalIdpId is followed by showOnEnduserDashboard,
	// useCustomersIdp and uuid. None of the nine extra properties has a parameter. Pass null as id
	// for a new row.
	public IdpCustomerApplications(Long id, Long customerId, String applicationName, Boolean isSharedAccount,
			Long groupId, String groupName, Timestamp createdDttm, Timestamp lastUpdatedDttm, Long appId,
			String appType, String logoPath, Boolean isAppConfigured, Boolean isUserApp, Boolean hasMobileApp,
			String username, String password, String customLoginPageUrl, String customApplicationName,
			Boolean hasLinkedApps, Boolean isLoginOnlyInvitedUsers, Long externalIdpId, Boolean showOnEnduserDashboard,
			Boolean useCustomersIdp, UUID uuid, Boolean sloEnabled, Boolean enableAppApproval, String ssoFlows,
			Boolean isMultivaluedAttributesEnabled) {
		this.id = id;
		this.customerId = customerId;
		this.applicationName = applicationName;
		this.isSharedAccount = isSharedAccount;
		this.groupId = groupId;
		this.groupName = groupName;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.appId = appId;
		this.appType = appType;
		this.logoPath = logoPath;
		this.isAppConfigured = isAppConfigured;
		this.isUserApp = isUserApp;
		this.hasMobileApp = hasMobileApp;
		this.username = username;
		this.password = password;
		this.customLoginPageUrl = customLoginPageUrl;
		this.customApplicationName = customApplicationName;
		this.hasLinkedApps = hasLinkedApps;
		this.isLoginOnlyInvitedUsers = isLoginOnlyInvitedUsers;
		this.externalIdpId = externalIdpId;
		this.showOnEnduserDashboard = showOnEnduserDashboard;
		this.useCustomersIdp = useCustomersIdp;
		this.uuid = uuid;
		this.sloEnabled = sloEnabled;
		this.enableAppApproval = enableAppApproval;
		this.ssoFlows = ssoFlows;
		this.isMultivaluedAttributesEnabled = isMultivaluedAttributesEnabled;
	}

	// IDENTITY generation lets the database choose the key on insert, so a new entity's id stays
	// null until it is persisted and flushed. Placing @Id on this getter is what selects property
	// access.
	@Override
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
		return this.applicationName;
	}

	@Override
	public void setApplicationName(String applicationName) {
		this.applicationName = applicationName;
	}

	@Override
	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount() {
		return this.isSharedAccount;
	}

	@Override
	public void setIsSharedAccount(Boolean isSharedAccount) {
		this.isSharedAccount = isSharedAccount;
	}

	@Override
	@Column(name = "group_id", precision = 64)
	public Long getGroupId() {
		return this.groupId;
	}
	
	@Override
	public void setGroupId(Long groupId) {
		this.groupId = groupId;
	}

	@Override
	@Column(name = "group_name")
	public String getGroupName() {
		return this.groupName;
	}
	
	@Override
	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	// precision = 6 sets how many fractional-second digits this timestamp column keeps, where the
	// provider applies precision to temporal columns. The same applies to last_updated_dttm.
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}
	
	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}
	
	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	// app_id is the column named in the table's index idx_idp_customer_applications_app_id, so
	// lookups by appId can use that index.
	@Override
	@Column(name = "app_id", precision = 64)
	public Long getAppId() {
		return this.appId;
	}

	@Override
	public void setAppId(Long appId) {
		this.appId = appId;
	}

	@Override
	@Column(name = "app_type")
	public String getAppType() {
		return this.appType;
	}

	@Override
	public void setAppType(String appType) {
		this.appType = appType;
	}

	@Override
	@Column(name = "logo_path")
	public String getLogoPath() {
		return this.logoPath;
	}

	@Override
	public void setLogoPath(String logoPath) {
		this.logoPath = logoPath;
	}

	@Override
	@Column(name = "is_app_configured")
	public Boolean getIsAppConfigured() {
		return this.isAppConfigured;
	}

	@Override
	public void setIsAppConfigured(Boolean isAppConfigured) {
		this.isAppConfigured = isAppConfigured;
	}

	@Override
	@Column(name = "is_user_app")
	public Boolean getIsUserApp() {
		return this.isUserApp;
	}

	@Override
	public void setIsUserApp(Boolean isUserApp) {
		this.isUserApp = isUserApp;
	}

	@Override
	@Column(name = "has_mobile_app")
	public Boolean getHasMobileApp() {
		return this.hasMobileApp;
	}

	@Override
	public void setHasMobileApp(Boolean hasMobileApp) {
		this.hasMobileApp = hasMobileApp;
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
		return this.username;
	}

	@Override
	public void setUsername(String username) {
		this.username = username;
	}

	@Override
	@Column(name = "password")
	public String getPassword() {
		return this.password;
	}

	@Override
	public void setPassword(String password) {
		this.password = password;
	}

	@Override
	@Column(name = "custom_login_page_url")
	public String getCustomLoginPageUrl() {
		return this.customLoginPageUrl;
	}

	@Override
	public void setCustomLoginPageUrl(String customLoginPageUrl) {
		this.customLoginPageUrl = customLoginPageUrl;
	}

	@Override
	@Column(name = "custom_application_name")
	public String getCustomApplicationName() {
		return this.customApplicationName;
	}

	@Override
	public void setCustomApplicationName(String customApplicationName) {
		this.customApplicationName = customApplicationName;
	}

	@Override
	@Column(name = "has_linked_apps")
	public Boolean getHasLinkedApps() {
		return this.hasLinkedApps;
	}

	@Override
	public void setHasLinkedApps(Boolean hasLinkedApps) {
		this.hasLinkedApps = hasLinkedApps;
	}

	@Override
	@Column(name = "is_login_only_invited_users")
	public Boolean getIsLoginOnlyInvitedUsers() {
		return this.isLoginOnlyInvitedUsers;
	}

	@Override
	public void setIsLoginOnlyInvitedUsers(Boolean isLoginOnlyInvitedUsers) {
		this.isLoginOnlyInvitedUsers = isLoginOnlyInvitedUsers;
	}

	@Override
	@Column(name = "external_idp_id", precision = 64)
	public Long getExternalIdpId() {
		return this.externalIdpId;
	}

	@Override
	public void setExternalIdpId(Long externalIdpId) {
		this.externalIdpId = externalIdpId;
	}
	
	// From here through setUseNewIssuer the accessors carry neither @Column nor @Override. Under
	// property access, JPA still treats such getter/setter pairs as persistent unless they are
	// marked @Transient, and the provider's default naming picks their column names.
	public String getApplicationProviderName() {
		return applicationProviderName;
	}
	
	public void setApplicationProviderName(String applicationProviderName) {
		this.applicationProviderName = applicationProviderName;
	}

	public String getIdpEntityId() {
		return idpEntityId;
	}

	public void setIdpEntityId(String idpEntityId) {
		this.idpEntityId = idpEntityId;
	}

	public String getSpEntityId() {
		return spEntityId;
	}

	public void setSpEntityId(String spEntityId) {
		this.spEntityId = spEntityId;
	}

	public String getPublicKey() {
		return this.publicKey;
	}

	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	public String getCertificateType() {
		return certificateType;
	}

	public void setCertificateType(String certificateType) {
		this.certificateType = certificateType;
	}

	public String getCertificateName() {
		return certificateName;
	}

	public void setCertificateName(String certificateName) {
		this.certificateName = certificateName;
	}

	// appUuid is a separate property from uuid. Only uuid maps to the column named uuid and
	// appears in the constructors, from() and toString().
	public UUID getAppUuid() {
		return appUuid;
	}

	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public Boolean getUseNewIssuer() {
		return useNewIssuer;
	}

	public void setUseNewIssuer(Boolean useNewIssuer) {
		this.useNewIssuer = useNewIssuer;
	}
	
	@Override
	@Column(name = "show_on_enduser_dashboard")
	public Boolean getShowOnEnduserDashboard() {
		return this.showOnEnduserDashboard;
	}

	@Override
	public void setShowOnEnduserDashboard(Boolean showOnEnduserDashboard) {
		this.showOnEnduserDashboard = showOnEnduserDashboard;
	}

	@Override
	@Column(name = "use_customers_idp")
	public Boolean getUseCustomersIdp() {
		return this.useCustomersIdp;
	}

	@Override
	public void setUseCustomersIdp(Boolean useCustomersIdp) {
		this.useCustomersIdp = useCustomersIdp;
	}

	@Override
	@Column(name = "uuid")
	public UUID getUuid() {
		return this.uuid;
	}

	@Override
	public void setUuid(UUID uuid) {
		this.uuid = uuid;
	}

	// The mapping declares slo_enabled non-null, while the field starts out null. An entity built
	// with the no-arg or one-arg constructor therefore needs setSloEnabled before it is persisted
	// to satisfy that mapping.
	@Override
	@Column(name = "slo_enabled", nullable = false)
	public Boolean getSloEnabled() {
		return sloEnabled;
	}

	@Override
	public void setSloEnabled(Boolean sloEnabled) {
		this.sloEnabled = sloEnabled;
	}

	// The property is named enableAppApproval but is stored in the column enable_self_service.
	// JPQL queries use the property name, while native SQL against the table must use
	// enable_self_service.
	@Override
	@Column(name = "enable_self_service")
	public Boolean getEnableAppApproval() {
		return enableAppApproval;
	}
	
	@Override
	public void setEnableAppApproval(Boolean enableAppApproval) {
		this.enableAppApproval = enableAppApproval;
	}

	@Override
	@Column(name = "sso_flows")
	public String getSsoFlows() {
		return ssoFlows;
	}
	
	@Override
	public void setSsoFlows(String ssoFlows) {
		this.ssoFlows = ssoFlows;
	}

	@Override
	@Column(name = "is_multivalued_attributes_enabled")
	public Boolean getIsMultivaluedAttributesEnabled() {
		return isMultivaluedAttributesEnabled;
	}
	
	@Override
	public void setIsMultivaluedAttributesEnabled(Boolean isMultivaluedAttributesEnabled) {
		this.isMultivaluedAttributesEnabled = isMultivaluedAttributesEnabled;
	}
	
	// Prints the 28 interface-backed values in the full constructor's order and none of the nine
	// extra properties. For example, new IdpCustomerApplications("X") prints null in every slot
	// except the eighteenth, customApplicationName, which shows X.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("IdpCustomerApplications (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(applicationName);
		sb.append(", ").append(isSharedAccount);
		sb.append(", ").append(groupId);
		sb.append(", ").append(groupName);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(appId);
		sb.append(", ").append(appType);
		sb.append(", ").append(logoPath);
		sb.append(", ").append(isAppConfigured);
		sb.append(", ").append(isUserApp);
		sb.append(", ").append(hasMobileApp);
		sb.append(", ").append(username);
		sb.append(", ").append(password);
		sb.append(", ").append(customLoginPageUrl);
		sb.append(", ").append(customApplicationName);
		sb.append(", ").append(hasLinkedApps);
		sb.append(", ").append(isLoginOnlyInvitedUsers);
		sb.append(", ").append(externalIdpId);
		sb.append(", ").append(showOnEnduserDashboard);
		sb.append(", ").append(useCustomersIdp);
		sb.append(", ").append(uuid);
		sb.append(", ").append(sloEnabled);
		sb.append(", ").append(enableAppApproval);
		sb.append(", ").append(ssoFlows);
		sb.append(", ").append(isMultivaluedAttributesEnabled);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites each interface-backed property of this object, id included, through its setter,
	// copying nulls as they are. The nine extra properties keep whatever this object already held,
	// so calling from() on an existing entity changes only the shared subset.
	@Override
	public void from(IIdpCustomerApplications from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setApplicationName(from.getApplicationName());
		setIsSharedAccount(from.getIsSharedAccount());
		setGroupId(from.getGroupId());
		setGroupName(from.getGroupName());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setAppId(from.getAppId());
		setAppType(from.getAppType());
		setLogoPath(from.getLogoPath());
		setIsAppConfigured(from.getIsAppConfigured());
		setIsUserApp(from.getIsUserApp());
		setHasMobileApp(from.getHasMobileApp());
		setUsername(from.getUsername());
		setPassword(from.getPassword());
		setCustomLoginPageUrl(from.getCustomLoginPageUrl());
		setCustomApplicationName(from.getCustomApplicationName());
		setHasLinkedApps(from.getHasLinkedApps());
		setIsLoginOnlyInvitedUsers(from.getIsLoginOnlyInvitedUsers());
		setExternalIdpId(from.getExternalIdpId());
		setShowOnEnduserDashboard(from.getShowOnEnduserDashboard());
		setUseCustomersIdp(from.getUseCustomersIdp());
		setUuid(from.getUuid());
		setSloEnabled(from.getSloEnabled());
		setEnableAppApproval(from.getEnableAppApproval());
		setSsoFlows(from.getSsoFlows());
		setIsMultivaluedAttributesEnabled(from.getIsMultivaluedAttributesEnabled());
	}

	// Calls the target's from(this) and returns that same target. Because from() copies only
	// interface-backed values, the target's idpEntityId, clientId and similar extra properties are
	// left untouched.
	@Override
	public <E extends IIdpCustomerApplications> E into(E into) {
		into.from(this);
		return into;
	}
}
