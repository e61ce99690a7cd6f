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
 * Data Transfer Object for Google Credentials
 */
@Entity
@Table(
        name = "google_apps_admin_credentials",
        uniqueConstraints = {
                @UniqueConstraint(name = "google_apps_admin_credentials_pkey", columnNames = "id")
        },
        schema = "public"
)
public interface IGoogleAppsAdminCredentials extends Serializable {

    /**
     * Setter for <code>public.google_apps_admin_credentials.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.google_apps_admin_credentials.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.google_apps_admin_credentials.customer_primary_email</code>.
     */
    public void setCustomerPrimaryEmail(String value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.customer_primary_email</code>.
     */
    @Column(name = "customer_primary_email")
    public String getCustomerPrimaryEmail();

    /**
     * Setter for <code>public.google_apps_admin_credentials.google_apps_domain</code>.
     */
    public void setGoogleAppsDomain(String value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.google_apps_domain</code>.
     */
    @Column(name = "google_apps_domain")
    public String getGoogleAppsDomain();

    /**
     * Setter for <code>public.google_apps_admin_credentials.google_apps_admin_email</code>.
     */
    public void setGoogleAppsAdminEmail(String value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.google_apps_admin_email</code>.
     */
    @Column(name = "google_apps_admin_email")
    public String getGoogleAppsAdminEmail();

    /**
     * Setter for <code>public.google_apps_admin_credentials.refresh_token</code>.
     */
    public void setRefreshToken(String value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.refresh_token</code>.
     */
    @Column(name = "refresh_token")
    public String getRefreshToken();

    /**
     * Setter for <code>public.google_apps_admin_credentials.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.google_apps_admin_credentials.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.google_apps_admin_credentials.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Load data from another generated Record/POJO implementing the common interface IGoogleAppsAdminCredentials
     */
    public void from(IGoogleAppsAdminCredentials from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IGoogleAppsAdminCredentials
     */
    public <E extends IGoogleAppsAdminCredentials> E into(E into);
}
