package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(schema = "public", name = "impersonation_audit")
public interface IImpersonationAudit extends Serializable
{

    /**
     * Setter for <code>public.impersonation_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.impersonation_audit.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.impersonation_audit.session_id</code>.
     */
    public void setSessionId(String value);

    /**
     * Getter for <code>public.impersonation_audit.session_id</code>.
     */
    @Column(name = "session_id")
    public String getSessionId();

    /**
     * Setter for <code>public.impersonation_audit.impersonated_user</code>.
     */
    public void setImpersonatedUser(String value);

    /**
     * Getter for <code>public.impersonation_audit.impersonated_user</code>.
     */
    @Column(name = "impersonated_user")
    public String getImpersonatedUser();

    /**
     * Setter for <code>public.impersonation_audit.impersonated_by</code>.
     */
    public void setImpersonatedBy(String value);

    /**
     * Getter for <code>public.impersonation_audit.impersonated_by</code>.
     */
    @Column(name = "impersonated_by")
    public String getImpersonatedBy();

    /**
     * Setter for <code>public.impersonation_audit.reason_of_impersonation</code>.
     */
    public void setReasonOfImpersonation(String value);

    /**
     * Getter for <code>public.impersonation_audit.reason_of_impersonation</code>.
     */
    @Column(name = "reason_of_impersonation")
    public String getReasonOfImpersonation();

    /**
     * Setter for <code>public.impersonation_audit.ip_address</code>.
     */
    public void setIpAddress(String value);

    /**
     * Getter for <code>public.impersonation_audit.ip_address</code>.
     */
    @Column(name = "ip_address")
    public String getIpAddress();

    /**
     * Setter for <code>public.impersonation_audit.login_dttm</code>.
     */
    public void setLoginDttm(Timestamp value);

    /**
     * Getter for <code>public.impersonation_audit.login_dttm</code>.
     */
    @Column(name = "login_dttm")
    public Timestamp getLoginDttm();

    /**
     * Setter for <code>public.impersonation_audit.logout_dttm</code>.
     */
    public void setLogoutDttm(Timestamp value);

    /**
     * Getter for <code>public.impersonation_audit.logout_dttm</code>.
     */
    @Column(name = "logout_dttm")
    public Timestamp getLogoutDttm();

    /**
     * Setter for <code>public.impersonation_audit.session_timed_out</code>.
     */
    public void setSessionTimedOut(Boolean value);

    /**
     * Getter for <code>public.impersonation_audit.session_timed_out</code>.
     */
    @Column(name = "session_timed_out")
    public Boolean getSessionTimedOut();

    /**
     * Setter for <code>public.impersonation_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.impersonation_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.impersonation_audit.correlation_id</code>.
     */
    public void setCorrelationId(UUID value);

    /**
     * Getter for <code>public.impersonation_audit.correlation_id</code>.
     */
    @Column(name = "correlation_id")
    public UUID getCorrelationId();

    /**
     * Setter for <code>public.impersonation_audit.impersonation_status</code>.
     */
    public void setImpersonationStatus(String value);

    /**
     * Getter for <code>public.impersonation_audit.impersonation_status</code>.
     */
    @Column(name = "impersonation_status")
    public String getImpersonationStatus();

    /**
     * Setter for <code>public.impersonation_audit.additional_info</code>.
     */
    public void setAdditionalInfo(String value);

    /**
     * Getter for <code>public.impersonation_audit.additional_info</code>.
     */
    @Column(name = "additional_info")
    public String getAdditionalInfo();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IImpersonationAudit
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IImpersonationAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IImpersonationAudit
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IImpersonationAudit> E into(E into);
}
