/*
 * Maps a row of public.biometric_creds: a credential data string with a device type, owned by a
 * customer id and a user id, plus a UUID guid and a creation time. The table declares guid unique.
 * Every column except id, guid and createdDttm is marked required. Unlike the other entities in
 * this package shown here, createdDttm is a LocalDateTime rather than a Timestamp. JPA uses the
 * annotated getters and setters, and the copy constructor, from and into copy all seven fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IBiometricCreds;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * Only guid carries a declared unique constraint, so inserting two rows with the same guid fails
 * with a constraint violation.
 */
@Entity
@Table(
        name = "biometric_creds",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "biometric_creds_guid_key",
                        columnNames = { "guid" }
                )
        }
)
public class BiometricCreds implements IBiometricCreds {

    private static final long serialVersionUID = 1L;

    // Null until the database assigns the IDENTITY key on insert.
    private Long          id;
    // Nothing in this class generates the guid; a caller must assign it. The column is nullable,
    // so a row can be stored without one.
    private UUID          guid;
    private Long          customerId;
    private Long          userId;
    private String        credentialData;
    // LocalDateTime carries no zone or offset, so the stored value is whatever wall-clock time the
    // caller set.
    private LocalDateTime createdDttm;
    private String        deviceType;

    public BiometricCreds() {}

    // Copies all seven fields directly, without the setters. UUID and LocalDateTime are immutable,
    // so sharing them between copies cannot let one copy change the other's value.
    public BiometricCreds(IBiometricCreds value) {
        this.id = value.getId();
        this.guid = value.getGuid();
        this.customerId = value.getCustomerId();
        this.userId = value.getUserId();
        this.credentialData = value.getCredentialData();
        this.createdDttm = value.getCreatedDttm();
        this.deviceType = value.getDeviceType();
    }

    public BiometricCreds(
        Long          id,
        UUID          guid,
        Long          customerId,
        Long          userId,
        String        credentialData,
        LocalDateTime createdDttm,
        String        deviceType
    ) {
        this.id = id;
        this.guid = guid;
        this.customerId = customerId;
        this.userId = userId;
        this.credentialData = credentialData;
        this.createdDttm = createdDttm;
        this.deviceType = deviceType;
    }

    // @Id on the getter makes JPA use property access for this entity, so new mapping annotations
    // belong on getters.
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

    @Column(name = "guid")
    @Override
    public UUID getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(UUID guid) {
        this.guid = guid;
    }

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // Both customer id and user id must be non-null. Bean Validation rejects the entity at
    // validation time if either is missing.
    @NotNull
    @Column(name = "user_id", nullable = false, precision = 64)
    @Override
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    // The credential data is required, and the column declares no length, so the @Column default
    // length of 255 applies.
    @NotNull
    @Column(name = "credential_data", nullable = false)
    @Override
    public String getCredentialData() {
        return this.credentialData;
    }

    @Override
    public void setCredentialData(String credentialData) {
        this.credentialData = credentialData;
    }

    @Column(name = "created_dttm", precision = 6)
    @Override
    public LocalDateTime getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(LocalDateTime createdDttm) {
        this.createdDttm = createdDttm;
    }

    // The device type is required, and its column carries no length or content rule beyond
    // non-null.
    @NotNull
    @Column(name = "device_type", nullable = false)
    @Override
    public String getDeviceType() {
        return this.deviceType;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    // Prints all seven fields in declaration order, with null fields shown as null.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("BiometricCreds (");

        sb.append(id);
        sb.append(", ").append(guid);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userId);
        sb.append(", ").append(credentialData);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(deviceType);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all seven fields through the setters, including id and guid.
    @Override
    public void from(IBiometricCreds from) {
        setId(from.getId());
        setGuid(from.getGuid());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setCredentialData(from.getCredentialData());
        setCreatedDttm(from.getCreatedDttm());
        setDeviceType(from.getDeviceType());
    }

    // Delegates to into.from(this) and returns the same target, so calls can be chained.
    @Override
    public <E extends IBiometricCreds> E into(E into) {
        into.from(this);
        return into;
    }
}
