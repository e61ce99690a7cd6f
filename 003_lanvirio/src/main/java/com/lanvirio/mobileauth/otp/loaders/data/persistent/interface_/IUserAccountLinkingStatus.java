/*
 * Describes one row of public.user_account_linking_status: for a customer, it holds a primary user
 * id and a linked user id, both stored as text, plus a provider name and created and last-updated
 * timestamps. Each column is a getter that carries its JPA mapping, with a setter beside it, and
 * from and into copy all values between implementations of the interface.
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
@Table(name = "user_account_linking_status", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_account_linking_status_pkey", columnNames = "id"))
public interface IUserAccountLinkingStatus extends Serializable {

    /**
     * Setter for <code>public.user_account_linking_status.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.user_account_linking_status.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for
     * <code>public.user_account_linking_status.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for
     * <code>public.user_account_linking_status.primary_user_id</code>.
     */
    public void setPrimaryUserId(String value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.primary_user_id</code>.
     */
    @Column(name = "primary_user_id")
    public String getPrimaryUserId();

    /**
     * Setter for
     * <code>public.user_account_linking_status.linked_user_id</code>.
     */
    public void setLinkedUserId(String value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.linked_user_id</code>.
     */
    @Column(name = "linked_user_id")
    public String getLinkedUserId();

    /**
     * Setter for
     * <code>public.user_account_linking_status.provider_name</code>.
     */
    public void setProviderName(String value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.provider_name</code>.
     */
    @Column(name = "provider_name")
    public String getProviderName();

    /**
     * Setter for
     * <code>public.user_account_linking_status.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for
     * <code>public.user_account_linking_status.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for
     * <code>public.user_account_linking_status.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another Record/POJO implementing the common interface IUserAccountLinkingStatus
     */
    public void from(IUserAccountLinkingStatus from);

    /**
     * Copy data into another Record/POJO implementing the common interface IUserAccountLinkingStatus
     */
    public <E extends IUserAccountLinkingStatus> E into(E into);
}
