/*
 * Holds one row of public.radius_apps_configuration, mapped through annotations on its getters,
 * with a primary key generated by the database. Copies come about in three ways. The copy
 * constructor reads another instance's fields, clone() duplicates this object field by field, and
 * from()/into() move all 16 properties between any two IRadiusAppsConfiguration implementations
 * through getters and setters. Every field is a String, Long, Integer or Boolean, all immutable,
 * so a copy made by any of these routes shares no mutable state with its source.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

/**
 * RADIUS clients and their shared secret.
 */
@Entity
@Table(name = "radius_apps_configuration", schema = "public")
public class RadiusAppsConfiguration implements IRadiusAppsConfiguration, Cloneable {

	/**
	 * Only Java serialization reads this; keeping it fixed lets stored serialized forms stay
	 * readable across compatible changes.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * With identity generation the database assigns this on insert; on a new instance it stays
	 * null unless a constructor or setId supplies it.
	 */
	private Long id;
	private Long              customerId;
	private String            clientName;
	private String            clientIp;
	private String            sharedSecret;
	private Long              customerAppId;
	private Boolean           doNotSupportChallenge;
	private Boolean           sendAttributes;
	private Integer           maxRequestsAllowedCount;
	private Boolean           isAccountingAuditEnabled;
	private String            groupDelimiter;
	private Boolean           allowChangePassword;
	private Boolean           forceMessageAuthenticator;
	private Boolean           auditInvalidUsers;
	private String            defaultEapMethod;
	private String            allowedMethods;

	/**
	 * Leaves every property null; JPA uses this constructor before populating the columns from a
	 * row.
	 */
	public RadiusAppsConfiguration() {}

	/**
	 * Accepts only the concrete class and reads its fields directly, except the last two, which go
	 * through getters; for an instance whose getters are not overridden both give the same values.
	 * A null argument throws NullPointerException.
	 */
	public RadiusAppsConfiguration(RadiusAppsConfiguration value) {
		this.id = value.id;
		this.customerId = value.customerId;
		this.clientName = value.clientName;
		this.clientIp = value.clientIp;
		this.sharedSecret = value.sharedSecret;
		this.customerAppId = value.customerAppId;
		this.doNotSupportChallenge = value.doNotSupportChallenge;
		this.sendAttributes = value.sendAttributes;
		this.maxRequestsAllowedCount = value.maxRequestsAllowedCount;
		this.isAccountingAuditEnabled = value.isAccountingAuditEnabled;
		this.groupDelimiter = value.groupDelimiter;
		this.allowChangePassword = value.allowChangePassword;
		this.forceMessageAuthenticator = value.forceMessageAuthenticator;
		this.auditInvalidUsers = value.auditInvalidUsers;
		this.defaultEapMethod = value.getDefaultEapMethod();
		this.allowedMethods = value.getAllowedMethods();
	}

	/**
	 * Arguments follow field declaration order with id first. Runs of the same type, such as
	 * clientName, clientIp and sharedSecret, or allowChangePassword, forceMessageAuthenticator and
	 * auditInvalidUsers, let misordered arguments compile silently.
	 */
	public RadiusAppsConfiguration(Long id, Long customerId, String clientName, String clientIp, String sharedSecret, Long customerAppId, Boolean doNotSupportChallenge, Boolean sendAttributes, Integer maxRequestsAllowedCount, Boolean isAccountingAuditEnabled, String groupDelimiter, Boolean allowChangePassword, Boolean forceMessageAuthenticator, Boolean auditInvalidUsers, String defaultEapMethod, String allowedMethods) {
		this.id = id;
		this.customerId = customerId;
		this.clientName = clientName;
		this.clientIp = clientIp;
		this.sharedSecret = sharedSecret;
		this.customerAppId = customerAppId;
		this.doNotSupportChallenge = doNotSupportChallenge;
		this.sendAttributes = sendAttributes;
		this.maxRequestsAllowedCount = maxRequestsAllowedCount;
		this.isAccountingAuditEnabled = isAccountingAuditEnabled;
		this.groupDelimiter = groupDelimiter;
		this.allowChangePassword = allowChangePassword;
		this.forceMessageAuthenticator = forceMessageAuthenticator;
		this.auditInvalidUsers = auditInvalidUsers;
		this.defaultEapMethod = defaultEapMethod;
		this.allowedMethods = allowedMethods;
	}

	/**
	 * Marks id as the primary key with IDENTITY generation, so the key value exists only after the
	 * database has inserted the row.
	 */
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
	@Column(name = "client_name")
	public String getClientName() {
		return this.clientName;
	}

	@Override
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	@Override
	@Column(name = "client_ip")
	public String getClientIp() {
		return this.clientIp;
	}

	@Override
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	@Override
	@Column(name = "shared_secret")
	public String getSharedSecret() {
		return this.sharedSecret;
	}

	@Override
	public void setSharedSecret(String sharedSecret) {
		this.sharedSecret = sharedSecret;
	}

	@Override
	@Column(name = "customer_app_id", precision = 64)
	public Long getCustomerAppId() {
		return this.customerAppId;
	}

	@Override
	public void setCustomerAppId(Long customerAppId) {
		this.customerAppId = customerAppId;
	}

	@Override
	@Column(name = "do_not_support_challenge")
	public Boolean getDoNotSupportChallenge() {
		return this.doNotSupportChallenge;
	}

	@Override
	public void setDoNotSupportChallenge(Boolean doNotSupportChallenge) {
		this.doNotSupportChallenge = doNotSupportChallenge;
	}

	/**
	 * The sendAttributes property is stored in the column send_groups, so native queries or schema
	 * changes must use that column name.
	 */
	@Override
	@Column(name = "send_groups")
	public Boolean getSendAttributes() {
		return this.sendAttributes;
	}

	@Override
	public void setSendAttributes(Boolean sendAttributes) {
		this.sendAttributes = sendAttributes;
	}

	/**
	 * May be null; nothing in this class bounds the value or supplies a default.
	 */
	@Override
	@Column(name = "max_requests_allowed_count", precision = 32)
	public Integer getMaxRequestsAllowedCount() {
		return this.maxRequestsAllowedCount;
	}

	@Override
	public void setMaxRequestsAllowedCount(Integer maxRequestsAllowedCount) {
		this.maxRequestsAllowedCount = maxRequestsAllowedCount;
	}

	@Override
	@Column(name = "is_accounting_audit_enabled")
	public Boolean getIsAccountingAuditEnabled() {
		return this.isAccountingAuditEnabled;
	}

	@Override
	public void setIsAccountingAuditEnabled(Boolean isAccountingAuditEnabled) {
		this.isAccountingAuditEnabled = isAccountingAuditEnabled;
	}

	@Override
	@Column(name = "group_delimiter")
	public String getGroupDelimiter() {
		return this.groupDelimiter;
	}

	@Override
	public void setGroupDelimiter(String groupDelimiter) {
		this.groupDelimiter = groupDelimiter;
	}

	@Override
	@Column(name = "allow_change_password")
	public Boolean getAllowChangePassword() {
		return this.allowChangePassword;
	}

	@Override
	public void setAllowChangePassword(Boolean allowChangePassword) {
		this.allowChangePassword = allowChangePassword;
	}

	@Override
	@Column(name = "force_message_authenticator")
	public Boolean getForceMessageAuthenticator() {
		return this.forceMessageAuthenticator;
	}

	@Override
	public void setForceMessageAuthenticator(Boolean forceMessageAuthenticator) {
		this.forceMessageAuthenticator = forceMessageAuthenticator;
	}

	@Override
	@Column(name = "audit_invalid_users")
	public Boolean getAuditInvalidUsers() {
		return this.auditInvalidUsers;
	}

	@Override
	public void setAuditInvalidUsers(Boolean auditInvalidUsers) {
		this.auditInvalidUsers = auditInvalidUsers;
	}

	@Override
	@Column(name = "default_eap_method")
	@Size(max = 255)
	public String getDefaultEapMethod() {
		return this.defaultEapMethod;
	}

	@Override
	public void setDefaultEapMethod(String defaultEapMethod) {
		this.defaultEapMethod = defaultEapMethod;
	}

	@Override
	@Column(name = "allowed_methods")
	public String getAllowedMethods() {
		return this.allowedMethods;
	}

	@Override
	public void setAllowedMethods(String allowedMethods) {
		this.allowedMethods = allowedMethods;
	}

	/**
	 * Object.clone() copies each field and succeeds because the class implements Cloneable. Since
	 * every field holds an immutable value, the clone is independent of the original; callers must
	 * cast the returned Object.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		// Emits id first, then the other 15 fields in declaration order, separated by ", " and
		// wrapped in "RadiusAppsConfiguration (" and ")"; null fields print as null.
		StringBuilder sb = new StringBuilder("RadiusAppsConfiguration (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(clientName);
		sb.append(", ").append(clientIp);
		sb.append(", ").append(sharedSecret);
		sb.append(", ").append(customerAppId);
		sb.append(", ").append(doNotSupportChallenge);
		sb.append(", ").append(sendAttributes);
		sb.append(", ").append(maxRequestsAllowedCount);
		sb.append(", ").append(isAccountingAuditEnabled);
		sb.append(", ").append(groupDelimiter);
		sb.append(", ").append(allowChangePassword);
		sb.append(", ").append(forceMessageAuthenticator);
		sb.append(", ").append(auditInvalidUsers);
		sb.append(", ").append(defaultEapMethod);
		sb.append(", ").append(allowedMethods);

		sb.append(")");
		return sb.toString();
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	@Override
	public void from(IRadiusAppsConfiguration from) {
		// Overwrites all 16 properties, id included, through this object's setters; nulls in the
		// source replace existing values, and a null source throws NullPointerException on its
		// first getter.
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

	/**
	 * Fills the given target by calling its from() with this object and returns that same target,
	 * so the target's from() implementation decides what gets copied.
	 */
	@Override
	public <E extends IRadiusAppsConfiguration> E into(E into) {
		into.from(this);
		return into;
	}
}
