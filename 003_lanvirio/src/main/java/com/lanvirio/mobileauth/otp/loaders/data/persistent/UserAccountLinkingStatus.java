/*
 * Maps one row of the public user_account_linking_status table to a mutable JPA entity. Its
 * mapping annotations sit on the getters, including the @Id one, so the provider reads and writes
 * state through the getter and setter pairs. Instances can be built empty for the provider, copied
 * from any IUserAccountLinkingStatus, or filled from all seven values. The from and into methods
 * move the same seven properties between implementations of that interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserAccountLinkingStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The Schema of Table -  user_account_linking_status
 */
@Entity
@Table(name = "user_account_linking_status", schema = "public"
        , uniqueConstraints = @UniqueConstraint(name = "user_account_linking_status_pkey", columnNames = "id")
)
public class UserAccountLinkingStatus implements IUserAccountLinkingStatus {

    private static final long serialVersionUID = 1L;
    private Long            id;
    private Long            customerId;
    private String          primaryUserId;
    private String          linkedUserId;
    private String          providerName;
    private Timestamp       createdDttm;
    private Timestamp       lastUpdatedDttm;

    /**
     * No-argument constructor the JPA provider uses to create an instance before populating it;
     * every field starts null.
     */
    public UserAccountLinkingStatus() {}

    /**
     * Copies every property, id included, through the source's getters. Each Timestamp reference
     * is assigned as returned, so the copy and the source may hold the same mutable Timestamp
     * objects. A null source throws NullPointerException on the first getter call.
     */
    public UserAccountLinkingStatus(IUserAccountLinkingStatus value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.primaryUserId = value.getPrimaryUserId();
        this.linkedUserId = value.getLinkedUserId();
        this.providerName = value.getProviderName();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
    }

    /**
     * Sets all seven fields in column order. For a row not yet stored, pass id as null, since the
     * identity column assigns it on insert.
     */
    public UserAccountLinkingStatus(Long id, Long customerId, String primaryUserId, String linkedUserId, String providerName, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        this.id = id;
        this.customerId = customerId;
        this.primaryUserId = primaryUserId;
        this.linkedUserId = linkedUserId;
        this.providerName = providerName;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Primary key filled in by the database identity column when the row is inserted, so it stays
     * null on a new instance until then.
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

    @Column(name = "primary_user_id")
    @Override
    public String getPrimaryUserId() {
        return this.primaryUserId;
    }

    @Override
    public void setPrimaryUserId(String primaryUserId) {
        this.primaryUserId = primaryUserId;
    }

    @Column(name = "linked_user_id")
    @Override
    public String getLinkedUserId() {
        return this.linkedUserId;
    }

    @Override
    public void setLinkedUserId(String linkedUserId) {
        this.linkedUserId = linkedUserId;
    }

    @Column(name = "provider_name")
    @Override
    public String getProviderName() {
        return this.providerName;
    }

    @Override
    public void setProviderName(String providerName) {
        this.providerName = providerName;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    /**
     * Lists the values in field order inside parentheses and writes null fields as the text null.
     * For example, id 7 with every other field null gives UserAccountLinkingStatus (7, null, null,
     * null, null, null, null).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserAccountLinkingStatus (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(primaryUserId);
        sb.append(", ").append(linkedUserId);
        sb.append(", ").append(providerName);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all seven properties through the setters, id included. Nulls in the source clear
     * the matching fields here, and this object's id is replaced by the source's.
     */
    @Override
    public void from(IUserAccountLinkingStatus from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setPrimaryUserId(from.getPrimaryUserId());
        setLinkedUserId(from.getLinkedUserId());
        setProviderName(from.getProviderName());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * Reverse of from: the target copies this object's properties into itself, and the same target
     * is returned with its own static type E, for example x.into(new UserAccountLinkingStatus()).
     */
    @Override
    public <E extends IUserAccountLinkingStatus> E into(E into) {
        into.from(this);
        return into;
    }
}
