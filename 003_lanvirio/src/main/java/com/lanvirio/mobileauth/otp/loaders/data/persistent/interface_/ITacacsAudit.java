package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "tacacs_audit", schema = "public")
public interface ITacacsAudit extends Serializable {

    /**
     * Setter for <code>public.tacacs_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.tacacs_audit.id</code>.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.tacacs_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.tacacs_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.tacacs_audit.user_name</code>.
     */
    public void setUserName(String value);

    /**
     * Getter for <code>public.tacacs_audit.user_name</code>.
     */
    @Column(name = "user_name")
    public String getUserName();

    /**
     * Setter for
     * <code>public.tacacs_audit.application_name</code>.
     */
    public void setApplicationName(String value);

    /**
     * Getter for
     * <code>public.tacacs_audit.application_name</code>.
     */
    @Column(name = "application_name")
    public String getApplicationName();

    /**
     * Setter for
     * <code>public.tacacs_audit.tacacs_request_attrs</code>.
     */
    public void setTacacsRequestAttrs(String value);

    /**
     * Getter for
     * <code>public.tacacs_audit.tacacs_request_attrs</code>.
     */
    @Column(name = "tacacs_request_attrs")
    public String getTacacsRequestAttrs();

    /**
     * Setter for <code>public.tacacs_audit.request_type</code>.
     */
    public void setRequestType(String value);

    /**
     * Getter for <code>public.tacacs_audit.request_type</code>.
     */
    @Column(name = "request_type")
    public String getRequestType();

    /**
     * Setter for <code>public.tacacs_audit.vendor_name</code>.
     */
    public void setVendorName(String value);

    /**
     * Getter for <code>public.tacacs_audit.vendor_name</code>.
     */
    @Column(name = "vendor_name")
    public String getVendorName();

    /**
     * Setter for <code>public.tacacs_audit.status</code>.
     */
    public void setStatus(String value);

    /**
     * Getter for <code>public.tacacs_audit.status</code>.
     */
    @Column(name = "status")
    public String getStatus();

    /**
     * Setter for
     * <code>public.tacacs_audit.authentication_method</code>.
     */
    public void setAuthenticationMethod(String value);

    /**
     * Getter for
     * <code>public.tacacs_audit.authentication_method</code>.
     */
    @Column(name = "authentication_method")
    public String getAuthenticationMethod();

    /**
     * Setter for <code>public.tacacs_audit.message</code>.
     */
    public void setMessage(String value);

    /**
     * Getter for <code>public.tacacs_audit.message</code>.
     */
    @Column(name = "message")
    public String getMessage();

    /**
     * Setter for <code>public.tacacs_audit.request_code</code>.
     */
    public void setRequestCode(String value);

    /**
     * Getter for <code>public.tacacs_audit.request_code</code>.
     */
    @Column(name = "request_code")
    public String getRequestCode();

    /**
     * Setter for <code>public.tacacs_audit.source_ip</code>.
     */
    public void setSourceIp(String value);

    /**
     * Getter for <code>public.tacacs_audit.source_ip</code>.
     */
    @Column(name = "source_ip")
    public String getSourceIp();

    /**
     * Setter for <code>public.tacacs_audit.framed_ip</code>.
     */
    public void setFramedIp(String value);

    /**
     * Getter for <code>public.tacacs_audit.framed_ip</code>.
     */
    @Column(name = "framed_ip")
    public String getFramedIp();

    /**
     * Setter for
     * <code>public.tacacs_audit.creation_dttm</code>.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.tacacs_audit.creation_dttm</code>.
     */
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm();

    /**
     * Setter for
     * <code>public.tacacs_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.tacacs_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for
     * <code>public.tacacs_audit.asked_privilege</code>.
     */
    public void setAskedPrivilege(Integer value);

    /**
     * Getter for
     * <code>public.tacacs_audit.asked_privilege</code>.
     */
    @Column(name = "asked_privilege", precision = 32)
    public Integer getAskedPrivilege();

    /**
     * Setter for
     * <code>public.tacacs_audit.allowed_privilege</code>.
     */
    public void setAllowedPrivilege(Integer value);

    /**
     * Getter for
     * <code>public.tacacs_audit.allowed_privilege</code>.
     */
    @Column(name = "allowed_privilege", precision = 32)
    public Integer getAllowedPrivilege();

    /**
     * Setter for <code>public.tacacs_audit.correlation_id</code>.
     */
    public void setCorrelationId(UUID value);

    /**
     * Getter for <code>public.tacacs_audit.correlation_id</code>.
     */
    @Column(name = "correlation_id")
    public UUID getCorrelationId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface ITacacsAudit
     */
    public void from(ITacacsAudit from);

    /**
     * Copy data into another Record/POJO implementing the common interface ITacacsAudit
     */
    public <E extends ITacacsAudit> E into(E into);
}
