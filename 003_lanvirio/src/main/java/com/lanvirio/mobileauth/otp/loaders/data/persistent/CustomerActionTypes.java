/*
 * Maps a customer_action_types row: an action recorded for a customer and username, identified by
 * a token id, with a status flag and creation, last-update and expiry timestamps. The mapping
 * annotations are on the getters, and every column except id is nullable. The copy constructor,
 * from() and into() copy all nine fields between ICustomerActionTypes implementations, while
 * toString() prints eight of them and leaves out tokenId.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerActionTypes;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * token_id is unique across the table, so an insert that reuses an existing token fails in the
 * database.
 */
@Entity
@Table(
    name = "customer_action_types",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "customer_action_types_token_id_ukey", columnNames = {
        "token_id"
    })
)
public class CustomerActionTypes implements ICustomerActionTypes {

    private static final long serialVersionUID = 1L;

    private Long      id;
    private Long      customerId;
    private String    username;
    // This class never generates the token, so whatever the caller sets is stored and held to the
    // unique key.
    private String    tokenId;
    private String    actionType;
    private Boolean   status;
    // Uses java.sql.Timestamp rather than LocalDateTime. All three time columns declare precision
    // 6.
    private Timestamp creationDttm;
    private Timestamp lastUpdatedDttm;
    // Stored as given. Nothing in this class compares it with the current time, so any expiry
    // check happens in the callers.
    private Timestamp expiryDttm;

    public CustomerActionTypes() {}

    // Copies all nine fields directly, tokenId included.
    public CustomerActionTypes(ICustomerActionTypes value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.username = value.getUsername();
        this.tokenId = value.getTokenId();
        this.actionType = value.getActionType();
        this.status = value.getStatus();
        this.creationDttm = value.getCreationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.expiryDttm = value.getExpiryDttm();
    }

    public CustomerActionTypes(
        Long id,
        Long customerId,
        String username,
        String tokenId,
        String actionType,
        Boolean status,
        Timestamp creationDttm,
        Timestamp lastUpdatedDttm,
        Timestamp expiryDttm
    ) {
        this.id = id;
        this.customerId = customerId;
        this.username = username;
        this.tokenId = tokenId;
        this.actionType = actionType;
        this.status = status;
        this.creationDttm = creationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.expiryDttm = expiryDttm;
    }

    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // Unlike customer_id in the other tables here, this column is nullable and has no @NotNull, so
    // a row need not name a customer.
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "username")
    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Column(name = "token_id")
    @Override
    public String getTokenId() {
        return this.tokenId;
    }

    @Override
    public void setTokenId(String tokenId) {
        this.tokenId = tokenId;
    }

    @Column(name = "action_type")
    @Override
    public String getActionType() {
        return this.actionType;
    }

    @Override
    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    // A Boolean wrapper, so status can be null as well as true or false.
    @Column(name = "status")
    @Override
    public Boolean getStatus() {
        return this.status;
    }

    @Override
    public void setStatus(Boolean status) {
        this.status = status;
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

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "expiry_dttm", precision = 6)
    @Override
    public Timestamp getExpiryDttm() {
        return this.expiryDttm;
    }

    @Override
    public void setExpiryDttm(Timestamp expiryDttm) {
        this.expiryDttm = expiryDttm;
    }

    // tokenId is skipped between username and actionType, so output from this method never shows
    // the token.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerActionTypes (");
        sb.append(this.id);
        sb.append(", ").append(this.customerId);
        sb.append(", ").append(this.username);
        sb.append(", ").append(this.actionType);
        sb.append(", ").append(this.status);
        sb.append(", ").append(this.creationDttm);
        sb.append(", ").append(this.lastUpdatedDttm);
        sb.append(", ").append(this.expiryDttm);
        sb.append(")");
        return sb.toString();
    }

    // Copies every field through the setters, including tokenId and id.
    @Override
    public void from(ICustomerActionTypes from) {
        this.setId(from.getId());
        this.setCustomerId(from.getCustomerId());
        this.setUsername(from.getUsername());
        this.setTokenId(from.getTokenId());
        this.setActionType(from.getActionType());
        this.setStatus(from.getStatus());
        this.setCreationDttm(from.getCreationDttm());
        this.setLastUpdatedDttm(from.getLastUpdatedDttm());
        this.setExpiryDttm(from.getExpiryDttm());
    }

    // The target pulls all nine fields through its own from() and is then returned for chaining.
    @Override
    public <E extends ICustomerActionTypes> E into(E into) {
        into.from(this);
        return into;
    }
}
