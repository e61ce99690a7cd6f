/*
 * Maps one row of the public.idp_customer_applications table onto a jOOQ updatable record that
 * also serves as a JPA entity through annotations on its getters. Each of the 28 columns lives at
 * a fixed slot index, from 0 for id to 27 for is_multivalued_attributes_enabled. Each getter and
 * setter pair reads or writes that same slot, so the setters, from, the constructors and the table
 * definition in JooqIdpCustomerApplications must agree on one slot order. Values come in through
 * the setters, from another IIdpCustomerApplications via from, or from an IdpCustomerApplications
 * passed to a constructor. They go out through into, which hands this record to the target's own
 * from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpCustomerApplications;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpCustomerApplications;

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

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "idp_customer_applications"
		, schema = "public"
		, indexes = { 
				@Index(name = "idx_idp_customer_applications_app_id", columnList = "app_id ASC") 
		}
		, uniqueConstraints = { 
				@UniqueConstraint(name = "idp_customer_applications_uuid_key", columnNames = {"uuid"})
		}
	)
public class JooqIdpCustomerApplicationsRecord extends UpdatableRecordImpl<JooqIdpCustomerApplicationsRecord> implements IIdpCustomerApplications {

	// jOOQ records are Serializable, and this constant pins the stream version of this class.
	private static final long serialVersionUID = 1L;

	// Writes slot 0, the column marked @Id and the one key() exposes. Leave it null on a new
	// record when the database is to assign the value under the IDENTITY strategy.
	@Override
	public void setId(Long value) {
        set(0, value);
	}

	// IDENTITY means the id is produced by the database's identity column on insert, so a freshly
	// built record may hold null in slot 0 until it has been stored.
	@Override
	@Id
	@GeneratedValue(strategy=GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
        return (Long) get(0);
	}

	@Override
	public void setCustomerId(Long value) {
        set(1, value);
	}

	// Like every getter here, this returns the raw slot value cast to the column's Java type. An
	// unset slot yields null rather than a default such as 0 or false.
	@Override
	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
        return (Long) get(1);
	}

	@Override
	public void setApplicationName(String value) {
        set(2, value);
	}

	@Override
	@Column(name = "application_name")
	public String getApplicationName() {
        return (String) get(2);
	}

	@Override
	public void setIsSharedAccount(Boolean value) {
        set(3, value);
	}

	// The flag getters return Boolean, not boolean, so a caller that unboxes an unset flag gets a
	// NullPointerException instead of false.
	@Override
	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount() {
        return (Boolean) get(3);
	}

	@Override
	public void setGroupId(Long value) {
        set(4, value);
	}

	@Override
	@Column(name = "group_id", precision = 64)
	public Long getGroupId() {
        return (Long) get(4);
	}

	@Override
	public void setGroupName(String value) {
        set(5, value);
	}

	@Override
	@Column(name = "group_name")
	public String getGroupName() {
        return (String) get(5);
	}

	@Override
	public void setCreatedDttm(Timestamp value) {
        set(6, value);
	}

	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
        return (Timestamp) get(6);
	}

	@Override
	public void setLastUpdatedDttm(Timestamp value) {
        set(7, value);
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(7);
	}

	@Override
	public void setAppId(Long value) {
        set(8, value);
	}

	@Override
	@Column(name = "app_id", precision = 64)
	public Long getAppId() {
        return (Long) get(8);
	}

	@Override
	public void setAppType(String value) {
        set(9, value);
	}

	@Override
	@Column(name = "app_type")
	public String getAppType() {
        return (String) get(9);
	}

	@Override
	public void setLogoPath(String value) {
        set(10, value);
	}

	@Override
	@Column(name = "logo_path")
	public String getLogoPath() {
        return (String) get(10);
	}

	@Override
	public void setIsAppConfigured(Boolean value) {
        set(11, value);
	}

	@Override
	@Column(name = "is_app_configured")
	public Boolean getIsAppConfigured() {
        return (Boolean) get(11);
	}

	@Override
	public void setIsUserApp(Boolean value) {
        set(12, value);
	}

	@Override
	@Column(name = "is_user_app")
	public Boolean getIsUserApp() {
        return (Boolean) get(12);
	}

	@Override
	public void setHasMobileApp(Boolean value) {
        set(13, value);
	}

	@Override
	@Column(name = "has_mobile_app")
	public Boolean getHasMobileApp() {
        return (Boolean) get(13);
	}

	@Override
	public void setUsername(String value) {
        set(14, value);
	}

	@Override
	@Column(name = "username")
	public String getUsername() {
        return (String) get(14);
	}

	@Override
	public void setPassword(String value) {
        set(15, value);
	}

	@Override
	@Column(name = "password")
	public String getPassword() {
        return (String) get(15);
	}

	@Override
	public void setCustomLoginPageUrl(String value) {
        set(16, value);
	}

	@Override
	@Column(name = "custom_login_page_url")
	public String getCustomLoginPageUrl() {
        return (String) get(16);
	}

	@Override
	public void setCustomApplicationName(String value) {
        set(17, value);
	}

	@Override
	@Column(name = "custom_application_name")
	public String getCustomApplicationName() {
        return (String) get(17);
	}

	@Override
	public void setHasLinkedApps(Boolean value) {
        set(18, value);
	}

	@Override
	@Column(name = "has_linked_apps")
	public Boolean getHasLinkedApps() {
        return (Boolean) get(18);
	}

	@Override
	public void setIsLoginOnlyInvitedUsers(Boolean value) {
        set(19, value);
	}

	@Override
	@Column(name = "is_login_only_invited_users")
	public Boolean getIsLoginOnlyInvitedUsers() {
        return (Boolean) get(19);
	}

	@Override
	public void setExternalIdpId(Long value) {
        set(20, value);
	}

	@Override
	@Column(name = "external_idp_id", precision = 64)
	public Long getExternalIdpId() {
        return (Long) get(20);
	}

	@Override
	public void setShowOnEnduserDashboard(Boolean value) {
        set(21, value);
	}

	@Override
	@Column(name = "show_on_enduser_dashboard")
	public Boolean getShowOnEnduserDashboard() {
        return (Boolean) get(21);
	}

	@Override
	public void setUseCustomersIdp(Boolean value) {
        set(22, value);
	}

	@Override
	@Column(name = "use_customers_idp")
	public Boolean getUseCustomersIdp() {
        return (Boolean) get(22);
	}

	@Override
	public void setUuid(UUID value) {
        set(23, value);
	}

	@Override
	@Column(name = "uuid")
	public UUID getUuid() {
        return (UUID) get(23);
	}

	@Override
	public void setSloEnabled(Boolean value) {
        set(24, value);
	}

	// slo_enabled is declared non-null for JPA, but setSloEnabled does not check its argument. A
	// null therefore stays in the record until something outside this class rejects it.
	@Override
	@Column(name = "slo_enabled", nullable = false)
	public Boolean getSloEnabled() {
        return (Boolean) get(24);
	}

	@Override
	public void setEnableAppApproval(Boolean value) {
        set(25, value);
	}

	@Override
	@Column(name = "enable_app_approval")
	public Boolean getEnableAppApproval() {
        return (Boolean) get(25);
	}

	@Override
	public void setSsoFlows(String value) {
        set(26, value);
	}

	@Override
	@Column(name = "sso_flows")
	public String getSsoFlows() {
        return (String) get(26);
	}

	@Override
	public void setIsMultivaluedAttributesEnabled(Boolean value) {
        set(27, value);
	}

	@Override
	@Column(name = "is_multivalued_attributes_enabled")
	public Boolean getIsMultivaluedAttributesEnabled() {
        return (Boolean) get(27);
	}

	// -------------------------------------------------------------------------
	// Primary key information
	// -------------------------------------------------------------------------

	@Override
	public Record1<Long> key() {
		// The raw cast to Record1 assumes the primary key defined by JooqIdpCustomerApplications
		// has one column, slot 0 marked @Id. Callers then read the key with key().value1() instead
		// of going back to getId().
		return (Record1) super.key();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IIdpCustomerApplications from) {
		// Copies every column in slot order through the named setters, nulls included, so a field
		// that is null in the source overwrites any value already held here. Each set also flags
		// the field as changed, so a later store() writes all 28 columns.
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

	// Double dispatch: the target decides how to copy by running its own from with this record as
	// the source.
	@Override
	public <E extends IIdpCustomerApplications> E into(E into) {
		// The target is filled in place and returned as the same object for chaining; no new
		// instance is created.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqIdpCustomerApplicationsRecord
	 */
	public JooqIdpCustomerApplicationsRecord() {
		// Binds the record to the table definition, so its field list, and with it the slot
		// indexes used above, comes from JooqIdpCustomerApplications. No configuration is
		// attached, so the record must be attached before store(), refresh() or delete() can reach
		// the database.
		super(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS);
	}

	/**
	 * Create a detached, initialised JooqIdpCustomerApplicationsRecord
	 */
	public JooqIdpCustomerApplicationsRecord(Long id, Long customerId, String applicationName,
			Boolean isSharedAccount, Long groupId, String groupName, Timestamp createdDttm,
			Timestamp lastUpdatedDttm, Long appId, String appType, String logoPath, Boolean isAppConfigured,
			Boolean isUserApp, Boolean hasMobileApp, String username, String password, String customLoginPageUrl,
			String customApplicationName, Boolean hasLinkedApps, Boolean isLoginOnlyInvitedUsers, Long externalIdpId,
			Boolean showOnEnduserDashboard, Boolean useCustomersIdp, UUID uuid, Boolean sloEnabled,
			Boolean enableAppApproval, String ssoFlows, Boolean isMultivaluedAttributesEnabled) {
		// Each argument goes to the setter for the slot of the same position. Adding or reordering
		// a column means changing this parameter list, from() and the copy constructor together.
		super(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS);

		setId(id);
		setCustomerId(customerId);
		setApplicationName(applicationName);
		setIsSharedAccount(isSharedAccount);
		setGroupId(groupId);
		setGroupName(groupName);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setAppId(appId);
		setAppType(appType);
		setLogoPath(logoPath);
		setIsAppConfigured(isAppConfigured);
		setIsUserApp(isUserApp);
		setHasMobileApp(hasMobileApp);
		setUsername(username);
		setPassword(password);
		setCustomLoginPageUrl(customLoginPageUrl);
		setCustomApplicationName(customApplicationName);
		setHasLinkedApps(hasLinkedApps);
		setIsLoginOnlyInvitedUsers(isLoginOnlyInvitedUsers);
		setExternalIdpId(externalIdpId);
		setShowOnEnduserDashboard(showOnEnduserDashboard);
		setUseCustomersIdp(useCustomersIdp);
		setUuid(uuid);
		setSloEnabled(sloEnabled);
		setEnableAppApproval(enableAppApproval);
		setSsoFlows(ssoFlows);
		setIsMultivaluedAttributesEnabled(isMultivaluedAttributesEnabled);
	}

	public JooqIdpCustomerApplicationsRecord(IdpCustomerApplications value) {
		super(JooqIdpCustomerApplications.IDP_CUSTOMER_APPLICATIONS);
		// A null source leaves every slot unset instead of throwing, which gives the same result
		// as the no-argument constructor.
		if (value != null) {
			// Repeats the column list of from() field by field for this class. Keep the two lists
			// in step when columns change, or one copy path will silently drop a column.
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setApplicationName(value.getApplicationName());
			setIsSharedAccount(value.getIsSharedAccount());
			setGroupId(value.getGroupId());
			setGroupName(value.getGroupName());
			setCreatedDttm(value.getCreatedDttm());
			setLastUpdatedDttm(value.getLastUpdatedDttm());
			setAppId(value.getAppId());
			setAppType(value.getAppType());
			setLogoPath(value.getLogoPath());
			setIsAppConfigured(value.getIsAppConfigured());
			setIsUserApp(value.getIsUserApp());
			setHasMobileApp(value.getHasMobileApp());
			setUsername(value.getUsername());
			setPassword(value.getPassword());
			setCustomLoginPageUrl(value.getCustomLoginPageUrl());
			setCustomApplicationName(value.getCustomApplicationName());
			setHasLinkedApps(value.getHasLinkedApps());
			setIsLoginOnlyInvitedUsers(value.getIsLoginOnlyInvitedUsers());
			setExternalIdpId(value.getExternalIdpId());
			setShowOnEnduserDashboard(value.getShowOnEnduserDashboard());
			setUseCustomersIdp(value.getUseCustomersIdp());
			setUuid(value.getUuid());
			setSloEnabled(value.getSloEnabled());
			setEnableAppApproval(value.getEnableAppApproval());
			setSsoFlows(value.getSsoFlows());
			setIsMultivaluedAttributesEnabled(value.getIsMultivaluedAttributesEnabled());
		}
	}
}
