/*
 * Maps one row of the public.blocked_users table to a mutable JPA entity and copies it to and from
 * any other IBlockedUsers implementation. The mapping annotations sit on the getters, so the
 * persistence provider reads and writes state through these accessors rather than the fields.
 * Copying runs through from, which reads each property from a source and passes it to this
 * object's setters. into runs the other way by asking the target to call its own from on this
 * instance. No property is validated or defaulted here, so any of them may be null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBlockedUsers;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint over id is schema metadata only and takes effect only where tables are
 * generated from these annotations.
 */
@Entity
@Table(
    name = "blocked_users",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(
        name = "blocked_users_pkey",
        columnNames = "id"
    )
)
public class BlockedUsers implements IBlockedUsers {

    /**
     * Java serialization can read back serialized instances only into a class that carries this
     * same stream version.
     */
    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private String    endUserEmail;
    private String    phoneNumber;
    private String    ipAddress;
    private String    transactionType;
    private String    deliveryType;
    private Timestamp creationDttm;

    /**
     * Persistence providers need this no-argument constructor so they can create an instance and
     * then fill it through the setters.
     */
    public BlockedUsers() {}

    /**
     * Copies all eight properties, id included, so the new object carries the same identifier as
     * value. A null value throws NullPointerException at the first getter.
     */
    public BlockedUsers(IBlockedUsers value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.endUserEmail = value.getEndUserEmail();
        this.phoneNumber = value.getPhoneNumber();
        this.ipAddress = value.getIpAddress();
        this.transactionType = value.getTransactionType();
        this.deliveryType = value.getDeliveryType();
        this.creationDttm = value.getCreationDttm();
    }

    public BlockedUsers(
        Long      id,
        Long      customerId,
        String    endUserEmail,
        String    phoneNumber,
        String    ipAddress,
        String    transactionType,
        String    deliveryType,
        Timestamp creationDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.endUserEmail = endUserEmail;
        this.phoneNumber = phoneNumber;
        this.ipAddress = ipAddress;
        this.transactionType = transactionType;
        this.deliveryType = deliveryType;
        this.creationDttm = creationDttm;
    }

    /**
     * The database assigns the id on insert through an identity column, so a new entity normally
     * leaves it null and the id is read back after the row is written.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "end_user_email")
    @Override
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    @Column(name = "phone_number")
    @Override
    public String getPhoneNumber() {
        return this.phoneNumber;
    }

    @Override
    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    @Column(name = "ip_address")
    @Override
    public String getIpAddress() {
        return this.ipAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Column(name = "transaction_type")
    @Override
    public String getTransactionType() {
        return this.transactionType;
    }

    @Override
    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    @Column(name = "delivery_type")
    @Override
    public String getDeliveryType() {
        return this.deliveryType;
    }

    @Override
    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    @Column(name = "creation_dttm", precision = 6)
    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    /**
     * Prints the properties in declaration order, separated by commas, and prints null for any
     * that are unset; id 7 with only customerId 42 set gives "BlockedUsers (7, 42, null, null,
     * null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("BlockedUsers (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(endUserEmail);
        sb.append(", ").append(phoneNumber);
        sb.append(", ").append(ipAddress);
        sb.append(", ").append(transactionType);
        sb.append(", ").append(deliveryType);
        sb.append(", ").append(creationDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all eight properties, id included, with the source's values. Calling it with this
     * instance itself changes nothing, because each setter writes back the value just read.
     */
    @Override
    public void from(IBlockedUsers from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserEmail(from.getEndUserEmail());
        setPhoneNumber(from.getPhoneNumber());
        setIpAddress(from.getIpAddress());
        setTransactionType(from.getTransactionType());
        setDeliveryType(from.getDeliveryType());
        setCreationDttm(from.getCreationDttm());
    }

    /**
     * Returns the object it was given after filling it from this one, so entity.into(new
     * BlockedUsers()) yields a separate object with identical property values.
     */
    @Override
    public <E extends IBlockedUsers> E into(E into) {
        into.from(this);
        return into;
    }
}
