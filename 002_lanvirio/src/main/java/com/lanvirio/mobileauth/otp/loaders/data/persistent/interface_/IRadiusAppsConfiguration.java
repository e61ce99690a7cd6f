/*
 * Maps public.radius_apps_configuration, one RADIUS client per row, as a JPA entity interface,
 * with annotations on the getters and a matching setter for each. A row ties a customer and a
 * customer app to a client name, client IP and shared secret. It also holds per-client Boolean
 * switches: challenge support, attribute sending, accounting audit, password change, forcing the
 * message authenticator and auditing invalid users. The request limit, group delimiter, default
 * EAP method and allowed methods complete the row. from and into declare copying between
 * implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(
    name = "radius_apps_configuration",
    schema = "public"
)
@SuppressWarnings({ "all", "unchecked", "rawtypes" })
public interface IRadiusAppsConfiguration extends Serializable {

    /**
     * Setter for <code>public.radius_apps_configuration.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.radius_apps_configuration.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.client_name</code>.
     */
    public void setClientName(String value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.client_name</code>.
     */
    @Column(name = "client_name")
    public String getClientName();

    /**
     * Setter for <code>public.radius_apps_configuration.client_ip</code>.
     */
    public void setClientIp(String value);

    /**
     * Getter for <code>public.radius_apps_configuration.client_ip</code>.
     */
    @Column(name = "client_ip")
    public String getClientIp();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.shared_secret</code>.
     */
    public void setSharedSecret(String value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.shared_secret</code>.
     */
    @Column(name = "shared_secret")
    public String getSharedSecret();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.customer_app_id</code>.
     */
    public void setCustomerAppId(Long value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.customer_app_id</code>.
     */
    @Column(name = "customer_app_id", precision = 64)
    public Long getCustomerAppId();

    /**
     * Getter for
     * <code>public.radius_apps_configuration.do_not_support_challenge</code>.
     */
    @Column(name = "do_not_support_challenge")
    public Boolean getDoNotSupportChallenge();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.do_not_support_challenge</code>.
     */
    public void setDoNotSupportChallenge(Boolean value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.send_attributes</code>.
     */
    @Column(name = "send_attributes")
    public Boolean getSendAttributes();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.send_attributes</code>.
     */
    public void setSendAttributes(Boolean value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
     */
    @Column(name = "max_requests_allowed_count", precision = 32)
    public Integer getMaxRequestsAllowedCount();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.max_requests_allowed_count</code>.
     */
    public void setMaxRequestsAllowedCount(Integer value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
     */
    @Column(name = "is_accounting_audit_enabled")
    public Boolean getIsAccountingAuditEnabled();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.is_accounting_audit_enabled</code>.
     */
    public void setIsAccountingAuditEnabled(Boolean value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.group_delimiter</code>.
     */
    @Column(name = "group_delimiter")
    public String getGroupDelimiter();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.group_delimiter</code>.
     */
    public void setGroupDelimiter(String value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.allow_change_password</code>.
     */
    @Column(name = "allow_change_password")
    public Boolean getAllowChangePassword();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.allow_change_password</code>.
     */
    public void setAllowChangePassword(Boolean value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.force_message_authenticator</code>.
     */
    @Column(name = "force_message_authenticator")
    public Boolean getForceMessageAuthenticator();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.force_message_authenticator</code>.
     */
    public void setForceMessageAuthenticator(Boolean value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.audit_invalid_users</code>.
     */
    @Column(name = "audit_invalid_users")
    public Boolean getAuditInvalidUsers();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.audit_invalid_users</code>.
     */
    public void setAuditInvalidUsers(Boolean value);

    /**
     * Setter for
     * <code>public.radius_apps_configuration.default_eap_method</code>.
     */
    public void setDefaultEapMethod(String value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.default_eap_method</code>.
     */
    @Column(name = "default_eap_method", length = 255)
    @Size(max = 255)
    public String getDefaultEapMethod();

    /**
     * Setter for
     * <code>public.radius_apps_configuration.allowed_methods</code>.
     */
    public void setAllowedMethods(String value);

    /**
     * Getter for
     * <code>public.radius_apps_configuration.allowed_methods</code>.
     */
    @Column(name = "allowed_methods")
    public String getAllowedMethods();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface IRadiusAppsConfiguration
     */
    public void from(IRadiusAppsConfiguration from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface IRadiusAppsConfiguration
     */
    public <E extends IRadiusAppsConfiguration> E into(E into);
}
