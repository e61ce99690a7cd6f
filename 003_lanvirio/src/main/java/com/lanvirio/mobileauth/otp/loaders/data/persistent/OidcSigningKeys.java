/*
 * Maps one row of the public.oidc_signing_keys table to a mutable bean. Its JPA column mappings
 * sit on the getters, so the persistence provider reads and writes state through the getter and
 * setter pairs. Values arrive one field at a time through the constructor and setters, or all at
 * once from another IOidcSigningKeys through the copy constructor or from(). into() runs that copy
 * the other way: it fills a target the caller supplies and returns it. The unique constraint on
 * key_id makes any insert of a second row with an existing keyId fail.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcSigningKeys;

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
 * The class is responsible for storing the OIDC signing keys.
 * <p>
 * The columns in the OIDC Signing Keys table are:
 * @field id :  The unique id of the key,
 * @field customerId :  The customer id the key belongs to,
 * @field keyId :   The key id of row,
 * @field oidcClientId :  The OIDC client id of row,
 * @field privateKey :  The private key,
 * @field publicKey :  The public key,
 * @field isExpired :  The is Expired flag of the key,
 * @field latestTokenExpiry :  The latest token expiry of data
 * </p>
 */
@Entity
@Table(
    name = "oidc_signing_keys",
    uniqueConstraints = {
            @UniqueConstraint(
                    columnNames = {"key_id"},
                    name = "oidc_signing_keys_key_id_key"
            )
    },
    schema = "public"
)
public class OidcSigningKeys implements IOidcSigningKeys {

    private static final long serialVersionUID = 1L;

    // Null on a new instance; the database assigns it when the row is inserted, as set up on
    // getId.
    private Integer id;
    private Long customerId;
    private String keyId;
    private String oidcClientId;
    private String privateKey;
    private String publicKey;
    private Boolean isExpired;
    private Timestamp latestTokenExpiry;

    public OidcSigningKeys() {}

    public OidcSigningKeys(
            Integer id,
            Long customerId,
            String keyId,
            String oidcClientId,
            String privateKey,
            String publicKey,
            Boolean isExpired,
            Timestamp latestTokenExpiry
    ) {
        this.id = id;
        this.customerId = customerId;
        this.keyId = keyId;
        this.oidcClientId = oidcClientId;
        this.privateKey = privateKey;
        this.publicKey = publicKey;
        this.isExpired = isExpired;
        this.latestTokenExpiry = latestTokenExpiry;
    }

    // Stores whatever each getter of value returns, without cloning, so a Timestamp held here may
    // be the same object the source holds. A null value throws NullPointerException at the first
    // getter call.
    public OidcSigningKeys(IOidcSigningKeys value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.keyId = value.getKeyId();
        this.oidcClientId = value.getOidcClientId();
        this.privateKey = value.getPrivateKey();
        this.publicKey = value.getPublicKey();
        this.isExpired = value.getIsExpired();
        this.latestTokenExpiry = value.getLatestTokenExpiry();
    }

    // Putting @Id on a getter makes the provider use property access for this entity, so further
    // mappings belong on getters too. With IDENTITY, the database column produces the value during
    // the insert.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // @NotNull lets Bean Validation reject a null key before the insert. nullable = false and the
    // key_id unique constraint enforce presence and uniqueness in the table itself.
    @Override
    @Column(name = "key_id", nullable = false)
    @NotNull
    public String getKeyId() {
        return this.keyId;
    }

    @Override
    public void setKeyId(String keyId) {
        this.keyId = keyId;
    }

    @Override
    @Column(name = "oidc_client_id")
    public String getOidcClientId() {
        return this.oidcClientId;
    }

    @Override
    public void setOidcClientId(String oidcClientId) {
        this.oidcClientId = oidcClientId;
    }

    @Override
    @Column(name = "private_key")
    public String getPrivateKey() {
        return this.privateKey;
    }

    @Override
    public void setPrivateKey(String privateKey) {
        this.privateKey = privateKey;
    }

    @Override
    @Column(name = "public_key")
    public String getPublicKey() {
        return this.publicKey;
    }

    @Override
    public void setPublicKey(String publicKey) {
        this.publicKey = publicKey;
    }

    // The column is non-nullable, but the field is a boxed Boolean that the no-arg constructor
    // leaves null, so it must be set to true or false before saving.
    @Override
    @Column(name = "is_expired", nullable = false)
    public Boolean getIsExpired() {
        return this.isExpired;
    }

    @Override
    public void setIsExpired(Boolean isExpired) {
        this.isExpired = isExpired;
    }

    @Override
    @Column(name = "latest_token_expiry")
    public Timestamp getLatestTokenExpiry() {
        return this.latestTokenExpiry;
    }

    @Override
    public void setLatestTokenExpiry(Timestamp latestTokenExpiry) {
        this.latestTokenExpiry = latestTokenExpiry;
    }

    // Appends all eight fields in declaration order, separated by commas. A null field prints as
    // null, so a new instance gives OidcSigningKeys (null, null, null, null, null, null, null,
    // null).
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OidcSigningKeys (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(keyId);
        sb.append(", ").append(oidcClientId);
        sb.append(", ").append(privateKey);
        sb.append(", ").append(publicKey);
        sb.append(", ").append(isExpired);
        sb.append(", ").append(latestTokenExpiry);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all eight fields through the setters, id included, so this object takes on the
    // source's id as well. A null source throws NullPointerException on its first getter call.
    @Override
    public void from(IOidcSigningKeys from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setKeyId(from.getKeyId());
        setOidcClientId(from.getOidcClientId());
        setPrivateKey(from.getPrivateKey());
        setPublicKey(from.getPublicKey());
        setIsExpired(from.getIsExpired());
        setLatestTokenExpiry(from.getLatestTokenExpiry());
    }

    // Passes this object to the target's own from() and returns that same target. For example, new
    // OidcSigningKeys().into(existing) sets every field of an existing OidcSigningKeys to null.
    @Override
    public <E extends IOidcSigningKeys> E into(E into) {
        into.from(this);
        return into;
    }
}
