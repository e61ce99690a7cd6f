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
 * Table for User Transactions notification
 */
@Entity
@Table(name = "user_transactions_exceeded_notifications", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_transactions_exceeded_notifications_pkey", columnNames = "id"))

public interface IUserTransactionsExceededNotifications extends Serializable {
    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.end_user_email</code>.
     */
    void setEndUserEmail(String endUserEmail);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.end_user_email</code>.
     */
    @Column(name = "end_user_email")
    String getEndUserEmail();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.phone_number</code>.
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.phone_number</code>.
     */
    @Column(name = "phone_number")
    String getPhoneNumber();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.ip_address</code>.
     */
    void setIpAddress(String ipAddress);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.ip_address</code>.
     */
    @Column(name = "ip_address")
    String getIpAddress();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.transaction_type</code>.
     */
    void setTransactionType(String transactionType);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.transaction_type</code>.
     */
    @Column(name = "transaction_type")
    String getTransactionType();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.is_notification_sent</code>.
     */
    void setIsNotificationSent(Boolean isNotificationSent);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.is_notification_sent</code>.
     */
    @Column(name = "is_notification_sent")
    Boolean getIsNotificationSent();

    /**
     * Setter for <code>public.user_transactions_exceeded_notifications.creation_dttm</code>.
     */
    void setCreationDttm(Timestamp creationDttm);

    /**
     * Getter for <code>public.user_transactions_exceeded_notifications.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    Timestamp getCreationDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserTransactionsExceededNotifications
     */
    void from(IUserTransactionsExceededNotifications from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserTransactionsExceededNotifications
     */
    <E extends IUserTransactionsExceededNotifications> E into(E into);
}
