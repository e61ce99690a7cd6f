/*
 * Maps rows of the public certificate_keys_store table. Each row holds, for one customer, a PEM
 * chain, private and public key text, a usage type, an alias, a fingerprint, an expiry time, and
 * creation and update instants. The unique constraint allows one row per customer, usage type and
 * alias. The index on customer id followed by expiry serves queries that select a customer's keys
 * by expiry. The mapping annotations sit on the getters, and the copy constructor, from and into
 * each copy all eleven properties, including id and the key material.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICertificateKeysStore;

import java.time.Instant;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * certificate_keys_store
 */
@Entity
@Table(
    name = "certificate_keys_store",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "uq_customer_cert_usage", columnNames = {"customer_id", "usage_type", "alias"})
    },
    indexes = {
        @Index(name = "idx_cert_keys_customer_expires", columnList = "customer_id ASC, expires_at ASC")
    }
)
public class CertificateKeysStore implements ICertificateKeysStore {

    private static final long serialVersionUID = 1L;

    private Long          id;
    private String        pemChain;
    private String        privateKey;
    private String        publicKey;
    private String        usageType;
    private LocalDateTime expiresAt;
    private String        alias;
    private String        fingerprint;
    private Long          customerId;
    // The created and updated values are Instants, which are points on the timeline, whereas
    // expiresAt is a LocalDateTime with no zone, so comparing expiry with them requires choosing a
    // zone.
    private Instant       createdDttm;
    private Instant       updatedDttm;

    // JPA needs this constructor to build the entity when it loads a row; every property starts as
    // null.
    public CertificateKeysStore() {}

    // Every field type here is immutable, so sharing the source's references cannot carry later
    // changes across; a null source throws NullPointerException.
    public CertificateKeysStore(ICertificateKeysStore value) {
        this.id = value.getId();
        this.pemChain = value.getPemChain();
        this.privateKey = value.getPrivateKey();
        this.publicKey = value.getPublicKey();
        this.usageType = value.getUsageType();
        this.expiresAt = value.getExpiresAt();
        this.alias = value.getAlias();
        this.fingerprint = value.getFingerprint();
        this.customerId = value.getCustomerId();
        this.createdDttm = value.getCreatedDttm();
        this.updatedDttm = value.getUpdatedDttm();
    }

    // The arguments follow the field order. pemChain, privateKey, publicKey and usageType are
    // adjacent Strings, so passing two of them in swapped order still compiles.
    public CertificateKeysStore(
        Long id,
        String pemChain,
        String privateKey,
        String publicKey,
        String usageType,
        LocalDateTime expiresAt,
        String alias,
        String fingerprint,
        Long customerId,
        Instant createdDttm,
        Instant updatedDttm
    ) {
        this.id = id;
        this.pemChain = pemChain;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.usageType = usageType;
        this.expiresAt = expiresAt;
        this.alias = alias;
        this.fingerprint = fingerprint;
        this.customerId = customerId;
        this.createdDttm = createdDttm;
        this.updatedDttm = updatedDttm;
    }

    // Database-generated on insert and null before that; because @Id is on this getter, JPA
    // accesses every property through its getter and setter.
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

    // Optional text with no declared length, stored as given; nothing in this class parses or
    // checks it.
    @Column(name = "pem_chain")
    @Override
    public String getPemChain() {
        return this.pemChain;
    }

    @Override
    public void setPemChain(String pemChain) {
        this.pemChain = pemChain;
    }

    // Kept as plain String text with no conversion in this class.
    @Column(name = "private_key")
    @Override
    public String getPrivateKey() {
        return this.privateKey;
    }

    @Override
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    @Column(name = "public_key")
    @Override
    public String getPublicKey() {
        return this.publicKey;
    }

    @Override
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    // Required, at most 50 characters, and part of the unique key together with customer_id and
    // alias.
    @NotNull
    @Size(max = 50)
    @Column(name = "usage_type", nullable = false, length = 50)
    @Override
    public String getUsageType() {
        return this.usageType;
    }

    @Override
    public void setUsageType(String usageType) {
        this.usageType = usageType;
    }

    // The second column of the customer and expiry index. It may be null, and this class never
    // compares it with the current time.
    @Column(name = "expires_at", precision = 6)
    @Override
    public LocalDateTime getExpiresAt() {
        return this.expiresAt;
    }

    @Override
    public void setExpiresAt(LocalDateTime expiresAt) {
        this.expiresAt = expiresAt;
    }

    // Required and at most 255 characters; a second row with the same customer, usage type and
    // alias conflicts with uq_customer_cert_usage.
    @NotNull
    @Size(max = 255)
    @Column(name = "alias", nullable = false, length = 255)
    @Override
    public String getAlias() {
        return this.alias;
    }

    @Override
    public void setAlias(String alias) {
        this.alias = alias;
    }

    // Optional and at most 64 characters; nothing here computes it or checks it against the stored
    // keys.
    @Size(max = 64)
    @Column(name = "fingerprint", length = 64)
    @Override
    public String getFingerprint() {
        return this.fingerprint;
    }

    @Override
    public void setFingerprint(String fingerprint) {
        this.fingerprint = fingerprint;
    }

    // Required, and the leading column of both the unique key and the index.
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

    @Column(name = "created_dttm", precision = 6)
    @Override
    public Instant getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Instant createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "updated_dttm", precision = 6)
    @Override
    public Instant getUpdatedDttm() {
        return this.updatedDttm;
    }

    @Override
    public void setUpdatedDttm(Instant updatedDttm) {
        this.updatedDttm = updatedDttm;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICertificateKeysStore from) {
        // Overwrites all eleven properties, id and key text included, with the source's values.
        setId(from.getId());
        setPemChain(from.getPemChain());
        setPrivateKey(from.getPrivateKey());
        setPublicKey(from.getPublicKey());
        setUsageType(from.getUsageType());
        setExpiresAt(from.getExpiresAt());
        setAlias(from.getAlias());
        setFingerprint(from.getFingerprint());
        setCustomerId(from.getCustomerId());
        setCreatedDttm(from.getCreatedDttm());
        setUpdatedDttm(from.getUpdatedDttm());
    }

    @Override
    public <E extends ICertificateKeysStore> E into(E into) {
        // Runs the target's from with this as the source and returns the target itself.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // toString
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Writes every property in field order, including the key and chain text, and shows nulls
        // as null; for example, a row with id 5 and no chain begins "CertificateKeysStore (5,
        // null, ...".
        StringBuilder sb = new StringBuilder("CertificateKeysStore (");

        sb.append(id);
        sb.append(", ").append(pemChain);
        sb.append(", ").append(privateKey);
        sb.append(", ").append(publicKey);
        sb.append(", ").append(usageType);
        sb.append(", ").append(expiresAt);
        sb.append(", ").append(alias);
        sb.append(", ").append(fingerprint);
        sb.append(", ").append(customerId);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(updatedDttm);

        sb.append(")");
        return sb.toString();
    }
}
