/*
 * Maps one row of user_transactions, a record under a database-generated long key. For a customer,
 * it keeps the end user's email, phone number and IP address, a transaction type, a delivery type,
 * a status and a creation time. The table declaration also names the key column in a unique
 * constraint. Values travel between implementations of the shared interface through the copying
 * constructor, from and into, each handling the same nine fields in the same order, and toString
 * prints them in that order too.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserTransactions;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Declares the id column unique under the name user_transactions_pkey; JPA uses this only when it
 * generates the schema, and the key column is already unique as the primary key.
 */
@Entity
@Table(
    name = "user_transactions",
    schema = "public",
    uniqueConstraints =
        @UniqueConstraint(
            name = "user_transactions_pkey",
            columnNames = {"id"}
        )
)
public class UserTransactions implements IUserTransactions {

    private static final long serialVersionUID = 1L;

    // Generated by an identity column on insert, so it stays null on a new object until the row is
    // saved.
    private Long              id;
    private Long              customerId;
    // Contact and origin details are plain strings with no format check in this class, and each of
    // them may be null.
    private String            endUserEmail;
    private String            phoneNumber;
    private String            ipAddress;
    // Type, delivery and status are free strings; nothing in this class limits which values they
    // take.
    private String            transactionType;
    private String            deliveryType;
    private String            transactionStatus;
    // Not filled automatically here: a caller that leaves it null stores a null creation time.
    private Timestamp         creationDttm;

    public UserTransactions() {}

    // Reads through the interface getters, so it accepts any implementation; a null argument
    // throws NullPointerException.
    public UserTransactions(IUserTransactions value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.endUserEmail = value.getEndUserEmail();
        this.phoneNumber = value.getPhoneNumber();
        this.ipAddress = value.getIpAddress();
        this.transactionType = value.getTransactionType();
        this.deliveryType = value.getDeliveryType();
        this.transactionStatus = value.getTransactionStatus();
        this.creationDttm = value.getCreationDttm();
    }

    public UserTransactions(
        Long id,
        Long customerId,
        String endUserEmail,
        String phoneNumber,
        String ipAddress,
        String transactionType,
        String deliveryType,
        String transactionStatus,
        Timestamp creationDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.endUserEmail = endUserEmail;
        this.phoneNumber = phoneNumber;
        this.ipAddress = ipAddress;
        this.transactionType = transactionType;
        this.deliveryType = deliveryType;
        this.transactionStatus = transactionStatus;
        this.creationDttm = creationDttm;
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    @Override
    @Column(name = "phone_number")
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Override
    @Column(name = "ip_address")
    public String getIpAddress() {
        return this.ipAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    @Column(name = "transaction_type")
    public String getTransactionType() {
        return this.transactionType;
    }

    @Override
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Override
    @Column(name = "delivery_type")
    public String getDeliveryType() {
        return this.deliveryType;
    }

    @Override
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    @Override
    @Column(name = "transaction_status")
    public String getTransactionStatus() {
        return this.transactionStatus;
    }

    @Override
    public void setTransactionStatus(String transactionStatus) {
        this.transactionStatus = transactionStatus;
    }

    @Override
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    // Nulls appear as null, so an object with only id 12 and customer 4 set prints
    // UserTransactions (12, 4, null, null, null, null, null, null, null).
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserTransactions (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(endUserEmail);
        sb.append(", ").append(phoneNumber);
        sb.append(", ").append(ipAddress);
        sb.append(", ").append(transactionType);
        sb.append(", ").append(deliveryType);
        sb.append(", ").append(transactionStatus);
        sb.append(", ").append(creationDttm);

        sb.append(")");
        return sb.toString();
    }

    // Copies all nine fields including the id, so applying it to a saved entity also rewrites that
    // entity's key.
    @Override
    public void from(IUserTransactions from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserEmail(from.getEndUserEmail());
        setPhoneNumber(from.getPhoneNumber());
        setIpAddress(from.getIpAddress());
        setTransactionType(from.getTransactionType());
        setDeliveryType(from.getDeliveryType());
        setTransactionStatus(from.getTransactionStatus());
        setCreationDttm(from.getCreationDttm());
    }

    // Fills the target from this object and returns that same target, typed as the caller's
    // subtype.
    @Override
    public <E extends IUserTransactions> E into(E into) {
        into.from(this);
        return into;
    }
}
