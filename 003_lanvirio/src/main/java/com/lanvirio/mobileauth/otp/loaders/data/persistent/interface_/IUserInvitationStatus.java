package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * Table for adding user invite mail entry in db
 */
@Entity
@Table(name = "user_invitation_status", schema = "public")

public interface IUserInvitationStatus extends Serializable {

    /**
     * Setter for <code>public.user_invitation_status.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_invitation_status.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_invitation_status.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_invitation_status.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.user_invitation_status.activation_mail_sent_timestamp</code>.
     */
    void setActivationMailSentTimestamp(Timestamp activationMailSentTimestamp);

    /**
     * Getter for <code>public.user_invitation_status.activation_mail_sent_timestamp</code>.
     */
    @Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
    @NotNull
    Timestamp getActivationMailSentTimestamp();

    /**
     * Setter for <code>public.user_invitation_status.activation_link_expiry_timestamp</code>.
     */
    void setActivationLinkExpiryTimestamp(Timestamp activationLinkExpiryTimestamp);

    /**
     * Getter for <code>public.user_invitation_status.activation_link_expiry_timestamp</code>.
     */
    @Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
    @NotNull
    Timestamp getActivationLinkExpiryTimestamp();

    /**
     * Setter for <code>public.user_invitation_status.key_sent</code>.
     */
    void setKeySent(String keySent);

    /**
     * Getter for <code>public.user_invitation_status.key_sent</code>.
     */
    @Column(name = "key_sent")
    String getKeySent();

    /**
     * Setter for <code>public.user_invitation_status.email</code>.
     */
    void setEmail(String email);

    /**
     * Getter for <code>public.user_invitation_status.email</code>.
     */
    @Column(name = "email", length = 300)
    @Size(max = 300)
    String getEmail();

    /**
     * Setter for <code>public.user_invitation_status.invited_by_user_id</code>.
     */
    void setInvitedByUserId(Long invitedByUserId);

    /**
     * Getter for <code>public.user_invitation_status.invited_by_user_id</code>.
     */
    @Column(name = "invited_by_user_id", precision = 64)
    Long getInvitedByUserId();

    /**
     * Setter for <code>public.user_invitation_status.created_dttm</code>.
     */
    void setCreatedDttm(Timestamp createdDttm);

    /**
     * Getter for <code>public.user_invitation_status.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.user_invitation_status.last_updated_dttm</code>.
     */
    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    /**
     * Getter for <code>public.user_invitation_status.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserInvitationStatus
     */
    void from(IUserInvitationStatus from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserInvitationStatus
     */
    <E extends IUserInvitationStatus> E into(E into);
}
