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
 * Row of public.google_apps_end_user_credentials. id is IDENTITY-generated, so the database
 * assigns it on insert and a caller should leave it unset for new rows; the unique constraint on
 * id carries the primary key name. customer_id and end_user_id are nullable, so a row is not
 * forced to belong to either. Three String columns, password, hashed_password and
 * encrypted_password, are all nullable, and nothing in this mapping ties them together: which of
 * them holds a value for a given row is decided only by the writers. Timestamps use precision = 6
 * (microseconds), and none of them is filled in by this mapping.
 */
@Entity
@Table(
        name = "google_apps_end_user_credentials",
        uniqueConstraints = {
                @UniqueConstraint(name = "google_apps_end_user_credentials_pkey", columnNames = "id")
        },
        schema = "public"
)
public interface IGoogleAppsEndUserCredentials extends Serializable {

    /**
     * Setter for <code>public.google_apps_end_user_credentials.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.end_user_id</code>.
     */
    public void setEndUserId(Long value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)
    public Long getEndUserId();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.end_user_primary_email</code>.
     */
    public void setEndUserPrimaryEmail(String value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.end_user_primary_email</code>.
     */
    @Column(name = "end_user_primary_email")
    public String getEndUserPrimaryEmail();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.google_apps_domain</code>.
     */
    public void setGoogleAppsDomain(String value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.google_apps_domain</code>.
     */
    @Column(name = "google_apps_domain")
    public String getGoogleAppsDomain();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.password</code>.
     */
    public void setPassword(String value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.password</code>.
     */
    @Column(name = "password")
    public String getPassword();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.hashed_password</code>.
     */
    public void setHashedPassword(String value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.hashed_password</code>.
     */
    @Column(name = "hashed_password")
    public String getHashedPassword();

    /**
     * Setter for <code>public.google_apps_end_user_credentials.encrypted_password</code>.
     */
    public void setEncryptedPassword(String value);

    /**
     * Getter for <code>public.google_apps_end_user_credentials.encrypted_password</code>.
     */
    @Column(name = "encrypted_password")
    public String getEncryptedPassword();

    /**
     * Load data from another generated Record/POJO implementing the common interface IGoogleAppsEndUserCredentials
     */
    public void from(IGoogleAppsEndUserCredentials from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IGoogleAppsEndUserCredentials
     */
    public <E extends IGoogleAppsEndUserCredentials> E into(E into);
}
