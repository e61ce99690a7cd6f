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
import javax.validation.constraints.NotNull;

/**
 * Stores signing key material and key identifiers used for token signing.
 */
@Entity
@Table(
        name = "oidc_signing_keys",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "oidc_signing_keys_key_id_key",
                        columnNames = {"key_id"}
                )
        }
)
public interface IOidcSigningKeys extends Serializable {
    // An Integer id, unlike the Long ids elsewhere, assigned by the database on insert through
    // IDENTITY.
    void setId(Integer id);

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    Integer getId();

    void setCustomerId(Long customerId);

    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    Long getCustomerId();

    // Required and unique across the whole table, not per customer, so two customers cannot reuse
    // the same key_id.
    void setKeyId(String keyId);

    @NotNull
    @Column(name = "key_id", nullable = false)
    String getKeyId();

    void setOidcClientId(String oidcClientId);

    /**
     * The client id for which provider provided keys are being stored
     */
    @Column(name = "oidc_client_id")
    String getOidcClientId();

    void setPrivateKey(String privateKey);

    /**
     * Contains the private signing key.
     */
    @Column(name = "private_key")
    String getPrivateKey();

    void setPublicKey(String publicKey);

    /**
     * Contains the public signing key.
     */
    @Column(name = "public_key")
    String getPublicKey();

    // The column is non-null but the getter returns a Boolean wrapper, so this must be set
    // explicitly before insert or the insert fails.
    void setIsExpired(Boolean isExpired);

    /**
     * Indicates whether the signing key has expired.
     */
    @Column(name = "is_expired", nullable = false)
    Boolean getIsExpired();

    void setLatestTokenExpiry(Timestamp latestTokenExpiry);

    /**
     * Stores the latest expiry timestamp of tokens signed with the key.
     */
    @Column(name = "latest_token_expiry")
    Timestamp getLatestTokenExpiry();

    void from(IOidcSigningKeys from);

    <E extends IOidcSigningKeys> E into(E into);
}
