/*
 * JPA entity for the public.security_codes table, holding one stored security code with its
 * creation and expiry times, expiry flag, customer and user ids, guid and code type. The copy
 * constructor and from() copy the same nine fields out of any ISecurityCodes. into() hands this
 * object to the target's own from(), so records can be copied in either direction through the
 * interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISecurityCodes;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

import lombok.AllArgsConstructor;
import lombok.Builder;
import lombok.Data;
import lombok.NoArgsConstructor;

@Entity
@Table(name = "security_codes", schema = "public")
@Data
@Builder
@AllArgsConstructor
@NoArgsConstructor
public class SecurityCodes implements ISecurityCodes {
    private static final long serialVersionUID = 1L;
    private Long id;
    private Long customerId;
    private String securityCode;
    private Timestamp creationTime;
    private Boolean expiredStatus;
    private Timestamp expiredTime;
    private Long userId;
    private String guid;
    private String securityCodeType;

    @Transient
    private String securityCodeinPlainText;

    /**
     * The argument must be non-null, since its getters are called directly.
     */
    public SecurityCodes(ISecurityCodes value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.securityCode = value.getSecurityCode();
        this.creationTime = value.getCreationTime();
        this.expiredStatus = value.getExpiredStatus();
        this.expiredTime = value.getExpiredTime();
        this.userId = value.getUserId();
        this.guid = value.getGuid();
        this.securityCodeType = value.getSecurityCodeType();
    }

    /**
     * Takes the nine copied fields without the plain-text code; Lombok's all-args constructor has
     * ten parameters, so both can exist.
     */
    public SecurityCodes(Long id, Long customerId, String securityCode, Timestamp creationTime, Boolean expiredStatus, 
                         Timestamp expiredTime, Long userId, String guid, String securityCodeType) {
        this.id = id;
        this.customerId = customerId;
        this.securityCode = securityCode;
        this.creationTime = creationTime;
        this.expiredStatus = expiredStatus;
        this.expiredTime = expiredTime;
        this.userId = userId;
        this.guid = guid;
        this.securityCodeType = securityCodeType;
    }

    /**
     * The database's identity column assigns the id on insert, so new records leave it null.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return id;
    }

    @Override
    public void from(ISecurityCodes from) {
        this.id = from.getId();
        this.customerId = from.getCustomerId();
        this.securityCode = from.getSecurityCode();
        this.creationTime = from.getCreationTime();
        this.expiredStatus = from.getExpiredStatus();
        this.expiredTime = from.getExpiredTime();
        this.userId = from.getUserId();
        this.guid = from.getGuid();
        this.securityCodeType = from.getSecurityCodeType();
    }

    @Override
    public <E extends ISecurityCodes> E into(E into) {
        into.from(this);
        return into;
    }
}
