package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Maps the public.tacacs_auth_audit table through annotated getters, like tacacs_audit. Instead of
 * application_name, tacacs_request_attrs and authentication_method, it carries service and
 * command. The id is the primary key and must be non-null both here and in the schema. It has no
 * generation strategy, so an insert without a caller-supplied id fails validation. All other
 * columns accept null. Callers must null-check asked_privilege and allowed_privilege, which are
 * boxed Integers, before any arithmetic or comparison. Auto-unboxing a null throws
 * NullPointerException. The correlation_id column has the same name and UUID type as in
 * tacacs_audit. Keep the two definitions in step if either changes. from loads every property from
 * another implementation, and into copies this object's values into the argument and returns that
 * same argument. Both stay complete only if each new column is added to them.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "tacacs_auth_audit", schema = "public")
public interface ITacacsAuthAudit extends Serializable {

    /**
     * Setter for <code>public.tacacs_auth_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.tacacs_auth_audit.id</code>.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId();

    /**
     * Setter for <code>public.tacacs_auth_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.tacacs_auth_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.tacacs_auth_audit.user_name</code>.
     */
    public void setUserName(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.user_name</code>.
     */
    @Column(name = "user_name")
    public String getUserName();

    /**
     * Setter for <code>public.tacacs_auth_audit.request_type</code>.
     */
    public void setRequestType(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.request_type</code>.
     */
    @Column(name = "request_type")
    public String getRequestType();

    /**
     * Setter for <code>public.tacacs_auth_audit.vendor_name</code>.
     */
    public void setVendorName(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.vendor_name</code>.
     */
    @Column(name = "vendor_name")
    public String getVendorName();

    /**
     * Setter for <code>public.tacacs_auth_audit.service</code>.
     */
    public void setService(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.service</code>.
     */
    @Column(name = "service")
    public String getService();

    /**
     * Setter for <code>public.tacacs_auth_audit.command</code>.
     */
    public void setCommand(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.command</code>.
     */
    @Column(name = "command")
    public String getCommand();

    /**
     * Setter for
     * <code>public.tacacs_auth_audit.asked_privilege</code>.
     */
    public void setAskedPrivilege(Integer value);

    /**
     * Getter for
     * <code>public.tacacs_auth_audit.asked_privilege</code>.
     */
    @Column(name = "asked_privilege", precision = 32)
    public Integer getAskedPrivilege();

    /**
     * Setter for
     * <code>public.tacacs_auth_audit.allowed_privilege</code>.
     */
    public void setAllowedPrivilege(Integer value);

    /**
     * Getter for
     * <code>public.tacacs_auth_audit.allowed_privilege</code>.
     */
    @Column(name = "allowed_privilege", precision = 32)
    public Integer getAllowedPrivilege();

    /**
     * Setter for <code>public.tacacs_auth_audit.status</code>.
     */
    public void setStatus(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.status</code>.
     */
    @Column(name = "status")
    public String getStatus();

    /**
     * Setter for <code>public.tacacs_auth_audit.message</code>.
     */
    public void setMessage(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.message</code>.
     */
    @Column(name = "message")
    public String getMessage();

    /**
     * Setter for
     * <code>public.tacacs_auth_audit.request_code</code>.
     */
    public void setRequestCode(String value);

    /**
     * Getter for
     * <code>public.tacacs_auth_audit.request_code</code>.
     */
    @Column(name = "request_code")
    public String getRequestCode();

    /**
     * Setter for <code>public.tacacs_auth_audit.source_ip</code>.
     */
    public void setSourceIp(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.source_ip</code>.
     */
    @Column(name = "source_ip")
    public String getSourceIp();

    /**
     * Setter for <code>public.tacacs_auth_audit.framed_ip</code>.
     */
    public void setFramedIp(String value);

    /**
     * Getter for <code>public.tacacs_auth_audit.framed_ip</code>.
     */
    @Column(name = "framed_ip")
    public String getFramedIp();

    /**
     * Setter for <code>public.tacacs_auth_audit.creation_dttm</code>.
     */
    public void setCreationDttm(Timestamp value);

    /**
     * Getter for <code>public.tacacs_auth_audit.creation_dttm</code>.
     */
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm();

    /**
     * Setter for
     * <code>public.tacacs_auth_audit.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.tacacs_auth_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.tacacs_auth_audit.correlation_id</code>.
     */
    public void setCorrelationId(UUID value);

    /**
     * Getter for <code>public.tacacs_auth_audit.correlation_id</code>.
     */
    @Column(name = "correlation_id")
    public UUID getCorrelationId();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface ITacacsAuthAudit
     */
    public void from(ITacacsAuthAudit from);

    /**
     * Copy data into another Record/POJO implementing the common interface ITacacsAuthAudit
     */
    public <E extends ITacacsAuthAudit> E into(E into);
}
