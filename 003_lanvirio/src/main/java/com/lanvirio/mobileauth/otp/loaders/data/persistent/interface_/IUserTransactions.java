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
 * Table for User Transactions
 */
@Entity
@Table(name = "user_transactions", schema = "public", uniqueConstraints = @UniqueConstraint(name = "user_transactions_pkey", columnNames = "id"))

public interface IUserTransactions extends Serializable {
    /**
     * Setter for <code>public.user_transactions.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_transactions.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    /**
     * Setter for <code>public.user_transactions.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_transactions.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    /**
     * Setter for <code>public.user_transactions.end_user_email</code>.
     */
    void setEndUserEmail(String endUserEmail);

    /**
     * Getter for <code>public.user_transactions.end_user_email</code>.
     */
    @Column(name = "end_user_email")
    String getEndUserEmail();

    /**
     * Setter for <code>public.user_transactions.phone_number</code>.
     */
    void setPhoneNumber(String phoneNumber);

    /**
     * Getter for <code>public.user_transactions.phone_number</code>.
     */
    @Column(name = "phone_number")
    String getPhoneNumber();

    /**
     * Setter for <code>public.user_transactions.ip_address</code>.
     */
    void setIpAddress(String ipAddress);

    /**
     * Getter for <code>public.user_transactions.ip_address</code>.
     */
    @Column(name = "ip_address")
    String getIpAddress();

    /**
     * Setter for <code>public.user_transactions.transaction_type</code>.
     */
    void setTransactionType(String transactionType);

    /**
     * Getter for <code>public.user_transactions.transaction_type</code>.
     */
    @Column(name = "transaction_type")
    String getTransactionType();

    /**
     * Setter for <code>public.user_transactions.delivery_type</code>.
     */
    void setDeliveryType(String deliveryType);

    /**
     * Getter for <code>public.user_transactions.delivery_type</code>.
     */
    @Column(name = "delivery_type")
    String getDeliveryType();

    /**
     * Setter for <code>public.user_transactions.transaction_status</code>.
     */
    void setTransactionStatus(String transactionStatus);

    /**
     * Getter for <code>public.user_transactions.transaction_status</code>.
     */
    @Column(name = "transaction_status")
    String getTransactionStatus();

    /**
     * Setter for <code>public.user_transactions.creation_dttm</code>.
     */
    void setCreationDttm(Timestamp creationDttm);

    /**
     * Getter for <code>public.user_transactions.creation_dttm</code>.
     */
    @Column(name = "creation_dttm", precision = 6)
    Timestamp getCreationDttm();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserTransactions
     */
    void from(IUserTransactions from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserTransactions
     */
    <E extends IUserTransactions> E into(E into);
}
