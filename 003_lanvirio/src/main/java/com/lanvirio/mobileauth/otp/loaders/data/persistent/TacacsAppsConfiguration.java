/*
 * Holds one row of public.tacacs_apps_configuration as a JPA entity: a client's name, IP and
 * shared secret, its customer, app and vendor, flags for challenge support, group sending,
 * privilege sending and accounting audit, and a request cap. @Id sits on getId, so the persistence
 * provider uses property access and reads and writes columns through the getter/setter pairs, not
 * the fields. Instances are filled by the provider through the no-argument constructor, by the
 * other constructors, or property by property through from(). into() pushes this object's values
 * into another ITacacsAppsConfiguration by calling that target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAppsConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "tacacs_apps_configuration", schema = "public"
        )
public class TacacsAppsConfiguration implements ITacacsAppsConfiguration, Cloneable {

    private static final long     serialVersionUID = 1213303401L;

    /**
     * The backing fields carry no annotations because the mapping lives on the getters. Renaming a
     * field alone leaves the columns unchanged, but renaming a getter changes the mapped property.
     */
    private Integer id;
    private Long customerId;
    private String clientName;
    private String clientIp;
    private String sharedSecret;
    private Long customerAppId;
    private Boolean doNotSupportChallenge;
    private Boolean sendGroups;
    private Integer maxRequestsAllowedCount;
    private Boolean sendPrivilege;

    private Long vendorId;

    private String vendorName;

    private Boolean isAccountingAuditEnabled;



    /**
     * JPA needs this argument-free constructor: the provider creates the instance here and then
     * fills it through the setters.
     */
    public TacacsAppsConfiguration() {}

    /**
     * Copies field for field. The references are shared, which is harmless here because every
     * field holds an immutable String, Integer, Long or Boolean. A null argument throws
     * NullPointerException on the first read.
     */
    public TacacsAppsConfiguration(TacacsAppsConfiguration value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.clientName = value.clientName;
        this.clientIp = value.clientIp;
        this.sharedSecret = value.sharedSecret;
        this.customerAppId = value.customerAppId;
        this.doNotSupportChallenge = value.doNotSupportChallenge;
        this.sendGroups = value.sendGroups;
        this.maxRequestsAllowedCount = value.maxRequestsAllowedCount;
        this.sendPrivilege = value.sendPrivilege;
        this.vendorId = value.vendorId;
        this.vendorName = value.vendorName;
        this.isAccountingAuditEnabled = value.isAccountingAuditEnabled;
    }

	/**
	 * This constructor is positional. clientName, clientIp and sharedSecret are adjacent Strings,
	 * and customerId and customerAppId are Longs. Passing two of them in the wrong order still
	 * compiles and silently stores the values in the wrong columns.
	 */
	public TacacsAppsConfiguration(
			Integer id,
			Long customerId,
			String clientName,
			String clientIp,
			String sharedSecret,
			Long customerAppId,
			Boolean doNotSupportChallenge,
			Boolean sendGroups,
			Integer maxRequestsAllowedCount,
			Boolean sendPrivilege,
			Long vendorId,
			Boolean isAccountingAuditEnabled
	) {
		this.id = id;
		this.customerId = customerId;
		this.clientName = clientName;
		this.clientIp = clientIp;
		this.sharedSecret = sharedSecret;
		this.customerAppId = customerAppId;
		this.doNotSupportChallenge = doNotSupportChallenge;
		this.sendGroups = sendGroups;
		this.maxRequestsAllowedCount = maxRequestsAllowedCount;
		this.sendPrivilege = sendPrivilege;
		this.vendorId = vendorId;
		this.isAccountingAuditEnabled = isAccountingAuditEnabled;
	}

    /**
     * Takes the same arguments as the previous overload, with vendorName inserted between vendorId
     * and isAccountingAuditEnabled. A call with thirteen arguments selects this overload, and a
     * call with twelve selects the other.
     */
    public TacacsAppsConfiguration(
            Integer id,
            Long customerId,
            String clientName,
            String clientIp,
            String sharedSecret,
            Long customerAppId,
            Boolean doNotSupportChallenge,
            Boolean sendGroups,
            Integer maxRequestsAllowedCount,
            Boolean sendPrivilege,
            Long vendorId,
            String vendorName,
            Boolean isAccountingAuditEnabled
    ) {
        this.id = id;
        this.customerId = customerId;
        this.clientName = clientName;
        this.clientIp = clientIp;
        this.sharedSecret = sharedSecret;
        this.customerAppId = customerAppId;
        this.doNotSupportChallenge = doNotSupportChallenge;
        this.sendGroups = sendGroups;
        this.maxRequestsAllowedCount = maxRequestsAllowedCount;
        this.sendPrivilege = sendPrivilege;
        this.vendorName = vendorName;
        this.vendorId = vendorId;
        this.isAccountingAuditEnabled = isAccountingAuditEnabled;

    }

    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 32)
    @NotNull
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setVendorId(Long vendorId) {
        this.vendorId = vendorId;
    }

    @Override
    public Long getVendorId() {
        return vendorId;
    }

    public void setVendorName(String vendorName) {
        this.vendorName = vendorName;
    }

    public String getVendorName() {
        return this.vendorName;
    }

    @Override
    public void setId(Integer id) {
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

    @Override
    @Column(name = "is_accounting_audit_enabled")
    public Boolean getIsAccountingAuditEnabled() {
        return isAccountingAuditEnabled;
    }

    @Override
    public void setIsAccountingAuditEnabled(Boolean isAccountingAuditEnabled) {
        this.isAccountingAuditEnabled = isAccountingAuditEnabled;
    }


    @Override
    @Column(name = "send_groups")
    public Boolean getSendGroups() {
        return this.sendGroups;
    }

    @Override
    public void setSendGroups(Boolean sendGroups) {
        this.sendGroups = sendGroups;
    }

    @Override
    @Column(name = "send_privilege")
    public Boolean getSendPrivilege() {
        return this.sendPrivilege;
    }

    @Override
    public void setSendPrivilege(Boolean sendPrivilege) {
        this.sendPrivilege = sendPrivilege;
    }

    @Override
    @Column(name = "max_requests_allowed_count", precision = 32)
    public Integer getMaxRequestsAllowedCount() {
        return this.maxRequestsAllowedCount;
    }

    @Override
    public void setMaxRequestsAllowedCount(Integer maxRequestsAllowedCount) {
        this.maxRequestsAllowedCount = maxRequestsAllowedCount;
    }

    /**
     * Makes a shallow copy through Object.clone. This is allowed only because the class implements
     * Cloneable; without it, the call throws CloneNotSupportedException. The result is typed
     * Object, so callers must cast it, and the copy shares every field reference with the
     * original.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    /**
     * Overwrites this object's properties with the source's values through the setters, id first,
     * so any logic later added to a setter also runs during a copy. A null source throws
     * NullPointerException at the first getter call.
     */
    @Override
    public void from(ITacacsAppsConfiguration from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setClientName(from.getClientName());
        setClientIp(from.getClientIp());
        setSharedSecret(from.getSharedSecret());
        setCustomerAppId(from.getCustomerAppId());
        setDoNotSupportChallenge(from.getDoNotSupportChallenge());
        setSendGroups(from.getSendGroups());
        setMaxRequestsAllowedCount(from.getMaxRequestsAllowedCount());
        setSendPrivilege(from.getSendPrivilege());
        setIsAccountingAuditEnabled(from.getIsAccountingAuditEnabled());
    }

    /**
     * Reverses the direction of from(): it calls into.from(this) and returns the same target so
     * the call can be assigned or chained, e.g. TacacsAppsConfiguration c = src.into(new
     * TacacsAppsConfiguration()). Which values arrive is decided by the target's own from(), not
     * by this method.
     */
    @Override
    public <E extends ITacacsAppsConfiguration> E into(E into) {
        into.from(this);
        return into;
    }
}
