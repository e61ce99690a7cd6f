/*
 * Describes one row of public.user_account_linking_preferences as getter and setter pairs, with
 * the JPA column mapping on each getter, plus from and into to copy all values between two
 * implementations. The columns hold a customer id, two Boolean switches (one for account linking,
 * one for allowing users without linking), a linking type and a linking identifier as text, and
 * created and last-updated timestamps with six fractional-second digits.
 */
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

@SuppressWarnings({ "unchecked", "rawtypes" })
@Entity
@Table(name = "user_account_linking_preferences", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_account_linking_preferences_pkey", columnNames = "id"))
public interface IUserAccountLinkingPreferences extends Serializable {

    /**
     * Setter for <code>public.user_account_linking_preferences.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_account_linking_preferences.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.is_account_linking_enabled</code>.
     */
    public void setIsAccountLinkingEnabled(Boolean value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.is_account_linking_enabled</code>.
     */
    @Column(name = "is_account_linking_enabled")
    public Boolean getIsAccountLinkingEnabled();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.account_linking_type</code>.
     */
    public void setAccountLinkingType(String value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.account_linking_type</code>.
     */
    @Column(name = "account_linking_type")
    public String getAccountLinkingType();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.account_linking_identifier</code>.
     */
    public void setAccountLinkingIdentifier(String value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.account_linking_identifier</code>.
     */
    @Column(name = "account_linking_identifier")
    public String getAccountLinkingIdentifier();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.allow_users_without_linking</code>.
     */
    public void setAllowUsersWithoutLinking(Boolean value);

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.allow_users_without_linking</code>.
     */
    @Column(name = "allow_users_without_linking")
    public Boolean getAllowUsersWithoutLinking();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserAccountLinkingPreferences
     */
    public void from(IUserAccountLinkingPreferences from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserAccountLinkingPreferences
     */
    public <E extends IUserAccountLinkingPreferences> E into(E into);
}
