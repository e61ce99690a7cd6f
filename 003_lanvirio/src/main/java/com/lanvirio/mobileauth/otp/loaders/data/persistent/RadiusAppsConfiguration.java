/*
 * Maps one row of public.radius_apps_configuration to a JPA entity describing a client: its name,
 * IP, shared secret, customer and customer-app ids, and a set of Boolean and Integer settings such
 * as the challenge and attribute flags, the request limit, the group delimiter and the audit
 * switches. The getter annotations give property access, so each column is bound through a getter
 * and setter pair. The class also implements Cloneable, and clone returns a shallow copy. from
 * copies values in from any IRadiusAppsConfiguration, and into passes this object to another
 * instance's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRadiusAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * This class is a POJO for 'radius_apps_configuration' table to access/modify it.
 * It implements IRadiusAppsConfiguration interface.
 */
@Entity
@Table(name = "radius_apps_configuration", schema = "public")
public class RadiusAppsConfiguration implements IRadiusAppsConfiguration, Cloneable {

	private static final long    serialVersionUID = 1L;
	private              Long    id;
	private              Long    customerId;
	private              String  clientName;
	private              String  clientIp;
	/**
	 * Stored as a plain string in the shared_secret column, with no conversion in this class.
	 */
	private              String  sharedSecret;
	private              Long    customerAppId;
	/**
	 * Boxed Boolean, so a missing column value arrives as null rather than false; unboxing it, for
	 * example in an if condition, throws NullPointerException, and the same holds for the other
	 * Boolean and Integer settings.
	 */
	private              Boolean doNotSupportChallenge;
	private              Boolean sendAttributes;
	private              Integer maxRequestsAllowedCount;
	private Boolean isAccountingAuditEnabled;
	private String  groupDelimiter;
	private Boolean allowChangePassword;
	private Boolean forceMessageAuthenticator;
	private Boolean auditInvalidUsers;

	public RadiusAppsConfiguration() {}

	/**
	 * Copies all fourteen fields directly from another instance of this class; a null argument
	 * throws NullPointerException.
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
	}

	/**
	 * Takes every column in declaration order, id first; pass null for id when building a new row
	 * so the identity column can fill it.
	 */
	public RadiusAppsConfiguration(
			Long    id,
			Long    customerId,
			String  clientName,
			String  clientIp,
			String  sharedSecret,
			Long    customerAppId,
			Boolean doNotSupportChallenge,
			Boolean sendAttributes,
			Integer maxRequestsAllowedCount,
			Boolean isAccountingAuditEnabled,
			String  groupDelimiter,
			Boolean allowChangePassword,
			Boolean forceMessageAuthenticator,
			Boolean auditInvalidUsers
	) {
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
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false,precision = 64)
	@Override
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	@Column(name = "customer_id", precision = 64)
	@Override
	public Long getCustomerId() {
		return this.customerId;
	}

	@Override
	public void setCustomerId(Long customerId) {
		this.customerId = customerId;
	}

	@Column(name = "client_name")
	@Override
	public String getClientName() {
		return this.clientName;
	}

	@Override
	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	@Column(name = "client_ip")
	@Override
	public String getClientIp() {
		return this.clientIp;
	}

	@Override
	public void setClientIp(String clientIp) {
		this.clientIp = clientIp;
	}

	@Column(name = "shared_secret")
	@Override
	public String getSharedSecret() {
		return this.sharedSecret;
	}

	@Override
	public void setSharedSecret(String sharedSecret) {
		this.sharedSecret = sharedSecret;
	}

	@Column(name = "customer_app_id", precision = 64)
	@Override
	public Long getCustomerAppId() {
		return this.customerAppId;
	}

	@Override
	public void setCustomerAppId(Long customerAppId) {
		this.customerAppId = customerAppId;
	}

	@Column(name = "do_not_support_challenge")
	@Override
	public Boolean getDoNotSupportChallenge() {
		return this.doNotSupportChallenge;
	}

	@Override
	public void setDoNotSupportChallenge(Boolean doNotSupportChallenge) {
		this.doNotSupportChallenge = doNotSupportChallenge;
	}

	/**
	 * The property is named sendAttributes, but it is stored in the send_groups column, so
	 * renaming the accessor keeps that column only if this annotation is kept.
	 */
	@Column(name = "send_groups")
	@Override
	public Boolean getSendAttributes() {
		return this.sendAttributes;
	}

	/**
	 * The parameter is named after the column, but it is assigned to the sendAttributes field.
	 */
	@Override
	public void setSendAttributes(Boolean send_groups) {
		this.sendAttributes = send_groups;
	}

	/**
	 * A null limit is possible because the column allows nulls and the type is boxed; precision 32
	 * matches an int-sized value.
	 */
	@Column(name = "max_requests_allowed_count", precision = 32)
	@Override
	public Integer getMaxRequestsAllowedCount() {
		return this.maxRequestsAllowedCount;
	}

	@Override
	public void setMaxRequestsAllowedCount(Integer maxRequestsAllowedCount) {
		this.maxRequestsAllowedCount = maxRequestsAllowedCount;
	}

	/**
	 * The getter's name gives the property isAccountingAuditEnabled, which the provider uses
	 * together with setIsAccountingAuditEnabled.
	 */
	@Column(name = "is_accounting_audit_enabled")
	@Override
	public Boolean getIsAccountingAuditEnabled() {
		return this.isAccountingAuditEnabled;
	}

	@Override
	public void setIsAccountingAuditEnabled(Boolean isAccountingAuditEnabled) {
		this.isAccountingAuditEnabled = isAccountingAuditEnabled;
	}

	@Column(name = "group_delimiter")
	@Override
	public String getGroupDelimiter() {
		return this.groupDelimiter;
	}

	@Override
	public void setGroupDelimiter(String groupDelimiter) {
		this.groupDelimiter = groupDelimiter;
	}

	@Column(name = "allow_change_password")
	@Override
	public Boolean getAllowChangePassword() {
		return this.allowChangePassword;
	}

	@Override
	public void setAllowChangePassword(Boolean allowChangePassword) {
		this.allowChangePassword = allowChangePassword;
	}

	@Column(name = "force_message_authenticator")
	@Override
	public Boolean getForceMessageAuthenticator() {
		return this.forceMessageAuthenticator;
	}

	@Override
	public void setForceMessageAuthenticator(Boolean forceMessageAuthenticator) {
		this.forceMessageAuthenticator = forceMessageAuthenticator;
	}

	@Column(name = "audit_invalid_users")
	@Override
	public Boolean getAuditInvalidUsers() {
		return this.auditInvalidUsers;
	}

	@Override
	public void setAuditInvalidUsers(Boolean auditInvalidUsers) {
		this.auditInvalidUsers = auditInvalidUsers;
	}

	/**
	 * Cloneable is implemented, so Object.clone does not throw; the copy shares its field values,
	 * which are all immutable String and boxed-number or Boolean objects, so changing a field on
	 * one copy does not affect the other.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("RadiusAppsConfiguration (");

		sb.append(id);
		sb.append(", ").append(customerId);
		sb.append(", ").append(clientName);
		sb.append(", ").append(clientIp);

		sb.append(", ").append(customerAppId);
		sb.append(", ").append(doNotSupportChallenge);
		sb.append(", ").append(sendAttributes);
		sb.append(", ").append(maxRequestsAllowedCount);

		sb.append(")");
		return sb.toString();
	}

	/**
	 * Copies id, customer id, client name and IP, shared secret, customer app id, the challenge
	 * and attribute flags, the request limit and the group delimiter from the source through the
	 * setters; a null source throws NullPointerException.
	 */
	@Override
	public void from(IRadiusAppsConfiguration from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setClientName(from.getClientName());
		setClientIp(from.getClientIp());
		setSharedSecret(from.getSharedSecret());
		setCustomerAppId(from.getCustomerAppId());
		setDoNotSupportChallenge(from.getDoNotSupportChallenge());
		setSendAttributes(from.getSendAttributes());
		setMaxRequestsAllowedCount(from.getMaxRequestsAllowedCount());
		setGroupDelimiter(from.getGroupDelimiter());
	}

	/**
	 * Calls the target's from with this object, so the target's implementation decides which
	 * values are copied, and then returns that same target.
	 */
	@Override
	public <E extends IRadiusAppsConfiguration> E into(E into) {
		into.from(this);
		return into;
	}
}
