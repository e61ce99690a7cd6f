/*
 * Maps one row of user_transactions_exceeded_notifications under a database-generated key. For a
 * customer, it keeps the end user's email, phone number and IP address, a transaction type, a flag
 * for whether a notification was sent, and a creation time. It matches the transaction entity
 * field for field, except that the single flag stands in place of the delivery type and status.
 * The copying constructor, from and into move all eight fields between implementations of the
 * shared interface, and toString prints them in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserTransactionsExceededNotifications;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Names the id column in a unique constraint that JPA applies only when it generates the schema;
 * as the primary key, the column is unique regardless.
 */
@Entity
@Table(
    name = "user_transactions_exceeded_notifications",
    schema = "public",
    uniqueConstraints =
        @UniqueConstraint(
            name = "user_transactions_exceeded_notifications_pkey",
            columnNames = {"id"}
        )
)
public class UserTransactionsExceededNotifications implements IUserTransactionsExceededNotifications {

    private static final long serialVersionUID = 1L;

    // Generated by an identity column on insert, so it is null on a new object until the row is
    // saved.
    private Long              id;
    private Long              customerId;
    private String            endUserEmail;
    private String            phoneNumber;
    private String            ipAddress;
    private String            transactionType;
    // A boxed Boolean with three states: true, false, and null when never set; code that unboxes
    // it to a primitive boolean throws NullPointerException on null.
    private Boolean           isNotificationSent;
    // Not filled automatically in this class, so a creation time left null is stored as null.
    private Timestamp         creationDttm;

    public UserTransactionsExceededNotifications() {}

    // Reads through the interface getters, so any implementation can be the source; a null
    // argument throws NullPointerException.
    public UserTransactionsExceededNotifications(IUserTransactionsExceededNotifications value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.endUserEmail = value.getEndUserEmail();
        this.phoneNumber = value.getPhoneNumber();
        this.ipAddress = value.getIpAddress();
        this.transactionType = value.getTransactionType();
        this.isNotificationSent = value.getIsNotificationSent();
        this.creationDttm = value.getCreationDttm();
    }

    public UserTransactionsExceededNotifications(
        Long id,
        Long customerId,
        String endUserEmail,
        String phoneNumber,
        String ipAddress,
        String transactionType,
        Boolean isNotificationSent,
        Timestamp creationDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.endUserEmail = endUserEmail;
        this.phoneNumber = phoneNumber;
        this.ipAddress = ipAddress;
        this.transactionType = transactionType;
        this.isNotificationSent = isNotificationSent;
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

    // The getter name keeps the is prefix after get, so the bean property is named
    // isNotificationSent, and the column name is given explicitly as is_notification_sent.
    @Override
    @Column(name = "is_notification_sent")
    public Boolean getIsNotificationSent() {
        return this.isNotificationSent;
    }

    @Override
    public void setIsNotificationSent(Boolean isNotificationSent) {
        this.isNotificationSent = isNotificationSent;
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

    // With id 9, customer 4, email, phone and IP unset, type otp, flag false and no creation time,
    // this prints UserTransactionsExceededNotifications (9, 4, null, null, null, otp, false,
    // null).
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserTransactionsExceededNotifications (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(endUserEmail);
        sb.append(", ").append(phoneNumber);
        sb.append(", ").append(ipAddress);
        sb.append(", ").append(transactionType);
        sb.append(", ").append(isNotificationSent);
        sb.append(", ").append(creationDttm);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites every field, the id included, so copying onto a stored entity also changes its
    // key.
    @Override
    public void from(IUserTransactionsExceededNotifications from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserEmail(from.getEndUserEmail());
        setPhoneNumber(from.getPhoneNumber());
        setIpAddress(from.getIpAddress());
        setTransactionType(from.getTransactionType());
        setIsNotificationSent(from.getIsNotificationSent());
        setCreationDttm(from.getCreationDttm());
    }

    // Fills the target from this object and returns that same target, typed as the caller's
    // subtype, for chaining.
    @Override
    public <E extends IUserTransactionsExceededNotifications> E into(E into) {
        into.from(this);
        return into;
    }
}
