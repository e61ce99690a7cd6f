/*
 * Maps tacacs_apps_configuration rows: for each customer app, a client name and IP, a shared
 * secret, a vendor, switches for challenge support and for sending groups and privilege, a request
 * cap, and an accounting-audit flag. The Integer id is the @Id; from and into copy values between
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "tacacs_apps_configuration",
    schema = "public"
)
public interface ITacacsAppsConfiguration extends Serializable {
    public void setId(Integer value);

    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 32)
    @NotNull
    Integer getId();

    public void setVendorId(Long value);

    @Column(name = "vendor_id", precision = 64)
    Long getVendorId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    public void setClientName(String value);

    @Column(name = "client_name")
    String getClientName();

    public void setClientIp(String value);

    @Column(name = "client_ip")
    String getClientIp();

    public void setSharedSecret(String value);

    @Column(name = "shared_secret")
    String getSharedSecret();

    public void setCustomerAppId(Long value);

    @Column(name = "customer_app_id", precision = 64)
    Long getCustomerAppId();

    public void setDoNotSupportChallenge(Boolean value);

    @Column(name = "do_not_support_challenge")
    Boolean getDoNotSupportChallenge();

    public void setSendGroups(Boolean value);

    @Column(name = "send_groups")
    Boolean getSendGroups();

    public void setSendPrivilege(Boolean value);

    @Column(name = "send_privilege")
    Boolean getSendPrivilege();

    /**
     * max_requests_allowed_count is a nullable Integer, so a missing cap reads as null rather than
     * 0, and unboxing it throws.
     */
    public void setMaxRequestsAllowedCount(Integer value);

    @Column(name = "max_requests_allowed_count", precision = 32)
    Integer getMaxRequestsAllowedCount();

    public void setIsAccountingAuditEnabled(Boolean value);

    @Column(name = "is_accounting_audit_enabled")
    Boolean getIsAccountingAuditEnabled();

    public void from(ITacacsAppsConfiguration from);

    public <E extends ITacacsAppsConfiguration> E into(E into);
}
