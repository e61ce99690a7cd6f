package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Maps public.ldap_audit. The id is IDENTITY-generated, so it is assigned by the database on
 * insert and should be left null on new rows. It is also declared unique under the constraint name
 * ldap_audit_pkey. Every other column, including customer_id, accepts null. report_creation_dttm
 * has precision 6, which keeps six fractional digits of a second. A Timestamp with nanoseconds,
 * such as .123456789, is therefore not stored beyond .123456. Status, type and error code are free
 * strings, with no set of allowed values fixed here.
 */
@Entity
@Table(schema = "public", name = "ldap_audit", uniqueConstraints = @UniqueConstraint(columnNames = "id", name = "ldap_audit_pkey"))
public interface ILdapAudit extends Serializable
{

    /**
     * Setter for <code>public.ldap_audit.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.ldap_audit.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.ldap_audit.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.ldap_audit.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.ldap_audit.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for <code>public.ldap_audit.end_user_email</code>.
     */
    @Column(name = "end_user_email")
    public String getEndUserEmail();

    /**
     * Setter for <code>public.ldap_audit.application_name</code>.
     */
    public void setApplicationName(String value);

    /**
     * Getter for <code>public.ldap_audit.application_name</code>.
     */
    @Column(name = "application_name")
    public String getApplicationName();

    /**
     * Setter for <code>public.ldap_audit.request_type</code>.
     */
    public void setRequestType(String value);

    /**
     * Getter for <code>public.ldap_audit.request_type</code>.
     */
    @Column(name = "request_type")
    public String getRequestType();

    /**
     * Setter for <code>public.ldap_audit.request_status</code>.
     */
    public void setRequestStatus(String value);

    /**
     * Getter for <code>public.ldap_audit.request_status</code>.
     */
    @Column(name = "request_status")
    public String getRequestStatus();

    /**
     * Setter for <code>public.ldap_audit.request_error_code</code>.
     */
    public void setRequestErrorCode(String value);

    /**
     * Getter for <code>public.ldap_audit.request_error_code</code>.
     */
    @Column(name = "request_error_code")
    public String getRequestErrorCode();

    /**
     * Setter for <code>public.ldap_audit.app_type</code>.
     */
    public void setAppType(String value);

    /**
     * Getter for <code>public.ldap_audit.app_type</code>.
     */
    @Column(name = "app_type")
    public String getAppType();

    /**
     * Setter for <code>public.ldap_audit.report_creation_dttm</code>.
     */
    public void setReportCreationDttm(Timestamp value);

    /**
     * Getter for <code>public.ldap_audit.report_creation_dttm</code>.
     */
    @Column(name = "report_creation_dttm", precision = 6)
    public Timestamp getReportCreationDttm();

    /**
     * Setter for <code>public.ldap_audit.source_ip</code>.
     */
    public void setSourceIp(String value);

    /**
     * Getter for <code>public.ldap_audit.source_ip</code>.
     */
    @Column(name = "source_ip")
    public String getSourceIp();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ILdapAudit
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILdapAudit from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ILdapAudit
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILdapAudit> E into(E into);
}
