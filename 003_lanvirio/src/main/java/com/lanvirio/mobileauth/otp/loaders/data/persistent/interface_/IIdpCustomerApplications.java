/*
 * Maps one row of public.idp_customer_applications, the per-customer application definition. It
 * holds names, group, type, logo path, login page URL and credentials, plus Boolean switches such
 * as app approval, slo_enabled and multivalued attributes. Column annotations sit on the getters,
 * so a JPA provider uses property access through the paired setters. The table declares uuid
 * unique and indexes app_id, so a lookup by either column can use an index, and two rows cannot
 * share a uuid where the schema carries the constraint. The from and into methods take another
 * instance of the same type, either as a source or as a returned generic target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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
 * This interface class literally represents a row in the
 * idp_customer_applications table
 */

@Entity
@Table(name = "idp_customer_applications", schema = "public", uniqueConstraints = @UniqueConstraint(name = "idp_customer_applications_uuid_key", columnNames = "uuid"), indexes = @Index(name = "idx_idp_customer_applications_app_id", columnList = "app_id ASC"))
public interface IIdpCustomerApplications extends Serializable {

	public void setId(Long val);

	/**
	 * IDENTITY generation leaves id null on a new instance, and the database assigns it at insert.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId();

	public void setCustomerId(Long val);

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId();

	public void setApplicationName(String val);

	@Column(name = "application_name")
	public String getApplicationName();

	/**
	 * The flags in this interface are Boolean wrappers, so null is a third state distinct from
	 * false, and code that unboxes them must handle it.
	 */
	public void setIsSharedAccount(Boolean val);

	@Column(name = "is_shared_account")
	public Boolean getIsSharedAccount();

	public void setGroupId(Long val);

	@Column(name = "group_id", precision = 64)
	public Long getGroupId();

	public void setGroupName(String val);

	@Column(name = "group_name")
	public String getGroupName();

	public void setCreatedDttm(Timestamp val);

	/**
	 * precision = 6 is the fractional-second digit count requested for this timestamp column, and
	 * last_updated_dttm below uses the same value.
	 */
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm();

	public void setLastUpdatedDttm(Timestamp val);

	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm();

	public void setAppId(Long val);

	@Column(name = "app_id", precision = 64)
	public Long getAppId();

	public void setAppType(String val);

	@Column(name = "app_type")
	public String getAppType();

	public void setLogoPath(String val);

	@Column(name = "logo_path")
	public String getLogoPath();

	public void setIsAppConfigured(Boolean val);

	@Column(name = "is_app_configured")
	public Boolean getIsAppConfigured();

	public void setIsUserApp(Boolean val);

	@Column(name = "is_user_app")
	public Boolean getIsUserApp();

	public void setHasMobileApp(Boolean val);

	@Column(name = "has_mobile_app")
	public Boolean getHasMobileApp();

	public void setUsername(String val);

	@Column(name = "username")
	public String getUsername();

	public void setPassword(String val);

	@Column(name = "password")
	public String getPassword();

	public void setCustomLoginPageUrl(String val);

	@Column(name = "custom_login_page_url")
	public String getCustomLoginPageUrl();

	public void setCustomApplicationName(String val);

	@Column(name = "custom_application_name")
	public String getCustomApplicationName();

	public void setHasLinkedApps(Boolean val);

	@Column(name = "has_linked_apps")
	public Boolean getHasLinkedApps();

	public void setIsLoginOnlyInvitedUsers(Boolean val);

	@Column(name = "is_login_only_invited_users")
	public Boolean getIsLoginOnlyInvitedUsers();

	public void setExternalIdpId(Long val);

	@Column(name = "external_idp_id", precision = 64)
	public Long getExternalIdpId();

	public void setShowOnEnduserDashboard(Boolean val);

	@Column(name = "show_on_enduser_dashboard")
	public Boolean getShowOnEnduserDashboard();

	public void setUseCustomersIdp(Boolean val);

	@Column(name = "use_customers_idp")
	public Boolean getUseCustomersIdp();

	public void setUuid(UUID val);

	/**
	 * The table-level constraint idp_customer_applications_uuid_key covers this column, so an
	 * insert that repeats an existing uuid fails.
	 */
	@Column(name = "uuid")
	public UUID getUuid();

	public void setSloEnabled(Boolean val);

	/**
	 * Apart from id, this is the only column here marked not nullable, so a row must carry true or
	 * false for this flag before it is inserted.
	 */
	@Column(name = "slo_enabled", nullable = false)
	public Boolean getSloEnabled();

	public void setEnableAppApproval(Boolean val);

	@Column(name = "enable_app_approval")
	public Boolean getEnableAppApproval();

	public void setSsoFlows(String val);

	@Column(name = "sso_flows")
	public String getSsoFlows();

	public void setIsMultivaluedAttributesEnabled(Boolean val);

	@Column(name = "is_multivalued_attributes_enabled")
	public Boolean getIsMultivaluedAttributesEnabled();

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	public void from(IIdpCustomerApplications from);

	/**
	 * The return type is the argument's type E, so a concrete implementation comes back without a
	 * cast.
	 */
	public <E extends IIdpCustomerApplications> E into(E into);
}
