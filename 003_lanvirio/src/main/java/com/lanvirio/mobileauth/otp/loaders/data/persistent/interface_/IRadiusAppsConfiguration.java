package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * This interface is to store the RADIUS client configuration information in the database.
 */
@Entity
@Table(name = "radius_apps_configuration", schema = "public")
public interface IRadiusAppsConfiguration extends Serializable {

    /**
     * Getter and Setter methods for primary key of RADIUS Configuration table
     */
    @Id
    @GeneratedValue(strategy= GenerationType.IDENTITY)
    @Column(name = "id", unique = false, nullable = false, precision = 64)
    Long getId();
    void setId(Long value);

    /**
     * Getter and Setter methods for getting and setting Customer ID in RADIUS Configuration table
     */
    @Column(name = "customer_id", unique = false, nullable = true, precision = 64)
    Long getCustomerId();
    /**
     * Every column below is nullable, so any getter may return null. The Boolean flags then have
     * three states and should be read with Boolean.TRUE.equals, because unboxing a null throws
     * NullPointerException.
     */
    void setCustomerId(Long value);

    /**
     * Getter and Setter methods for getting and setting Client Name in RADIUS Configuration table
     */
    @Column(name = "client_name", unique = false, nullable = true)
    String getClientName();
    void setClientName(String value);

    /**
     * Getter and Setter methods for getting and setting Client IP in RADIUS Configuration table
     */
    @Column(name = "client_ip", unique = false, nullable = true)
    String getClientIp();
    void setClientIp(String value);

    /**
     * Getter and Setter methods for getting and setting shared secret in RADIUS Configuration table
     */
    @Column(name = "shared_secret", unique = false, nullable = true)
    String getSharedSecret();
    void setSharedSecret(String value);

    /**
     * Getter and Setter methods for getting and setting Application ID in RADIUS Configuration table
     */
    @Column(name = "customer_app_id", unique = false, nullable = true, precision = 64)
    Long getCustomerAppId();
    /**
     * customer_app_id is nullable here, while idp_customer_app_id in IRadiusAppAttributes is not,
     * so a configuration row can exist without an application id.
     */
    void setCustomerAppId(Long value);

    /**
     * Getter and Setter methods for getting and setting the flag for challenge support in RADIUS Configuration table
     */
    @Column(name = "do_not_support_challenge", unique = false, nullable = true)
    Boolean getDoNotSupportChallenge();
    void setDoNotSupportChallenge(Boolean value);

    /**
     * Getter and Setter methods for checking if attributes are to be sent to client
     */
    @Column(name = "send_attributes", unique = false, nullable = true)
    Boolean getSendAttributes();
    void setSendAttributes(Boolean value);

    /**
     * Getter and Setter methods for getting and setting the checking the maximum allowed number of requests from client
     */
    @Column(name = "max_requests_allowed_count", unique = false, nullable = true, precision = 32)
    Integer getMaxRequestsAllowedCount();
    /**
     * Integer with precision 32 caps this count at 2,147,483,647. The column is nullable, so
     * callers need their own rule for a missing limit.
     */
    void setMaxRequestsAllowedCount(Integer value);

    /**
     * Getter and Setter methods for checking if accounting and audits are enabled for client
     */
    @Column(name = "is_accounting_audit_enabled", unique = false, nullable = true)
    Boolean getIsAccountingAuditEnabled();
    void setIsAccountingAuditEnabled(Boolean value);

    /**
     * Getter and Setter methods for group delimiter
     */
    @Column(name = "group_delimiter", unique = false, nullable = true)
    String getGroupDelimiter();
    void setGroupDelimiter(String value);

    /**
     * Getter and Setter methods for change of password permission
     */
    @Column(name = "allow_change_password", unique = false, nullable = true)
    Boolean getAllowChangePassword();
    void setAllowChangePassword(Boolean value);

    /**
     * Getter and Setter methods for forcing message authenticator
     */
    @Column(name = "force_message_authenticator", unique = false, nullable = true)
    Boolean getForceMessageAuthenticator();
    void setForceMessageAuthenticator(Boolean value);

    /**
     * Getter and Setter methods for auditing of invalid users
     */
    @Column(name = "audit_invalid_users", unique = false, nullable = true)
    Boolean getAuditInvalidUsers();
    void setAuditInvalidUsers(Boolean value);

    /**
     * from accepts any implementation of this interface, and into returns the caller's own
     * concrete type.
     */
    void from(IRadiusAppsConfiguration from);
    <E extends IRadiusAppsConfiguration> E into(E into);
}
