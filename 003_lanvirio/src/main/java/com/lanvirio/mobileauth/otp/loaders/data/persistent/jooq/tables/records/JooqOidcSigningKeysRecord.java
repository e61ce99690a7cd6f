/*
 * Represents one row of the OIDC signing keys table as a jOOQ record that can be updated by its
 * key, with each column held in a numbered value slot of the superclass. Every typed getter and
 * setter reads or writes one slot by position. The seven-value Record7 accessors (componentN,
 * valueN, values) and the column references (fieldN) all route through those getters and setters,
 * so slot order has to match the table's column order. The JPA annotations on the getters describe
 * the column mapping. from and into copy all eight properties through the IOidcSigningKeys
 * interface, and the constructors bind a new record to the OIDC_SIGNING_KEYS table.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.OidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcSigningKeys;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqOidcSigningKeys;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Extending UpdatableRecordImpl gives this record jOOQ's key-based store, update, delete and
 * refresh operations. The JPA annotations only declare the mapping, including a unique constraint
 * on key_id, for tools that read them.
 */
@Entity
@Table(name = "oidc_signing_keys",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(name = "oidc_signing_keys_key_id_key", columnNames = {"key_id"})
        })
public class JooqOidcSigningKeysRecord extends UpdatableRecordImpl<JooqOidcSigningKeysRecord> implements Record7<Integer, Long, String, String, String, String, Boolean>, IOidcSigningKeys {

    // Fixes the serialization identifier, so a change to the class body does not by itself change
    // the serialized form's identity.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.oidc_signing_keys.id</code>.
     */
    @Override
    public void setId(Integer value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 32)
    public Integer getId() {
        // The cast assumes slot 0 holds an Integer. Until a value is set or fetched, it returns
        // null, even though the column is declared not nullable and identity-generated.
        return (Integer) get(0);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull and nullable = false are checked only by a validator or the database, not by
        // this getter, which returns whatever is in slot 1, including null.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.key_id</code>.
     */
    @Override
    public void setKeyId(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.key_id</code>.
     */
    @Override
    @Column(name = "key_id", nullable = false)
    @NotNull
    public String getKeyId() {
        // key_id is declared unique through the table annotation. Two records with the same value
        // are accepted here and would only clash when stored.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.oidc_client_id</code>.
     */
    @Override
    public void setOidcClientId(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.oidc_client_id</code>.
     */
    @Override
    @Column(name = "oidc_client_id")
    public String getOidcClientId() {
        // oidc_client_id has no nullable flag, so null is a permitted value in this mapping.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.private_key</code>.
     */
    @Override
    public void setPrivateKey(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.private_key</code>.
     */
    @Override
    @Column(name = "private_key")
    public String getPrivateKey() {
        // The private key text is returned as stored in slot 4, with no decoding or checking done
        // here.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.public_key</code>.
     */
    @Override
    public void setPublicKey(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.public_key</code>.
     */
    @Override
    @Column(name = "public_key")
    public String getPublicKey() {
        return (String) get(5);
    }

    /**
     * Setter for <code>public.oidc_signing_keys.is_expired</code>.
     */
    @Override
    public void setIsExpired(Boolean value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.oidc_signing_keys.is_expired</code>.
     */
    @Override
    @Column(name = "is_expired", nullable = false)
    public Boolean getIsExpired() {
        // Returns a boxed Boolean, so callers must handle null before unboxing, for example on a
        // fresh record.
        return (Boolean) get(6);
    }

    // Writes slot 7, the eighth slot, which lies outside the seven-value Record7 view. valueN,
    // values and the seven-argument constructor never touch it. Only this setter, from and the
    // OidcSigningKeys constructor fill it.
    @Override
    public void setLatestTokenExpiry(Timestamp value) {
        set(7, value);
    }

    @Override
    @Column(name = "latest_token_expiry")
    public Timestamp getLatestTokenExpiry() {
        // latest_token_expiry has no nullable flag, so null means no expiry has been recorded in
        // this slot.
        return (Timestamp) get(7);
    }
    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Integer> key() {
        // Narrows the superclass key to a one-column Record1<Integer>. This cast relies on the
        // table's primary key being the single integer id column.
        return (Record1) super.key();
    }
    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row7<Integer, Long, String, String, String, String, Boolean> fieldsRow() {
        // The Row7 cast gives callers typed access to the column list. Its type parameters must
        // line up with the Record7 declaration.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<Integer, Long, String, String, String, String, Boolean> valuesRow() {
        // Returns the current slot values as a typed row in the same order as fieldsRow.
        return (Row7) super.valuesRow();
    }

    public Field<Integer> field1() {
        // Returns the shared column reference, not this record's value, so it can be used in query
        // building.
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.ID;
    }

    public Field<Long> field2() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.KEY_ID;
    }

    public Field<String> field4() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.OIDC_CLIENT_ID;
    }

    public Field<String> field5() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.PRIVATE_KEY;
    }

    public Field<String> field6() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.PUBLIC_KEY;
    }

    public Field<Boolean> field7() {
        return JooqOidcSigningKeys.OIDC_SIGNING_KEYS.IS_EXPIRED;
    }

    @Override
    public Integer component1() {
        // The componentN methods delegate to the getters, so they always see the same slot as the
        // named accessor.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getKeyId();
    }

    @Override
    public String component4() {
        return getOidcClientId();
    }

    @Override
    public String component5() {
        return getPrivateKey();
    }

    @Override
    public String component6() {
        return getPublicKey();
    }

    @Override
    public Boolean component7() {
        return getIsExpired();
    }

    @Override
    public Integer value1() {
        // The valueN getters mirror componentN and read the same slots through the named getters.
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public String value3() {
        return getKeyId();
    }

    @Override
    public String value4() {
        return getOidcClientId();
    }

    @Override
    public String value5() {
        return getPrivateKey();
    }

    @Override
    public String value6() {
        return getPublicKey();
    }

    @Override
    public Boolean value7() {
        return getIsExpired();
    }

    @Override
    public JooqOidcSigningKeysRecord value1(Integer value) {
        // Returns this so that setters can be chained, as in new
        // JooqOidcSigningKeysRecord().value1(5).value3("k"), which fills slots 0 and 2.
        setId(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value3(String value) {
        setKeyId(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value4(String value) {
        setOidcClientId(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value5(String value) {
        setPrivateKey(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value6(String value) {
        setPublicKey(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord value7(Boolean value) {
        setIsExpired(value);
        return this;
    }

    @Override
    public JooqOidcSigningKeysRecord values(Integer value1, Long value2, String value3, String value4, String value5, String value6, Boolean value7) {
        // Applies the seven values in order 1 to 7. Slot 7, latest_token_expiry, keeps its
        // previous value.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IOidcSigningKeys from) {
        // Copies all eight properties, including latest_token_expiry. A null argument throws
        // NullPointerException at the first getter call.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setKeyId(from.getKeyId());
        setOidcClientId(from.getOidcClientId());
        setPrivateKey(from.getPrivateKey());
        setPublicKey(from.getPublicKey());
        setIsExpired(from.getIsExpired());
        setLatestTokenExpiry(from.getLatestTokenExpiry());
    }

    @Override
    public <E extends IOidcSigningKeys> E into(E into) {
        // Double dispatch: the target copies from this record through its own from method, and the
        // same object is returned to the caller.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqOidcSigningKeysRecord
     */
    public JooqOidcSigningKeysRecord() {
        // A detached record has no configuration attached. It must be attached before store,
        // update or delete can run against a database.
        super(JooqOidcSigningKeys.OIDC_SIGNING_KEYS);
    }

    /**
     * Create a detached, initialised JooqOidcSigningKeysRecord
     */
    public JooqOidcSigningKeysRecord(Integer id, Long customerId, String keyId, String oidcClientId, String privateKey, String publicKey, Boolean isExpired) {
        // Fills only the seven Record7 columns, so latest_token_expiry stays null after this
        // constructor.
        super(JooqOidcSigningKeys.OIDC_SIGNING_KEYS);

        setId(id);
        setCustomerId(customerId);
        setKeyId(keyId);
        setOidcClientId(oidcClientId);
        setPrivateKey(privateKey);
        setPublicKey(publicKey);
        setIsExpired(isExpired);
    }

    /**
     * Create a detached, initialised JooqOidcSigningKeysRecord
     */
    public JooqOidcSigningKeysRecord(OidcSigningKeys value) {
        super(JooqOidcSigningKeys.OIDC_SIGNING_KEYS);

        // With a null argument, the record is still bound to the table but every slot stays null.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setKeyId(value.getKeyId());
            setOidcClientId(value.getOidcClientId());
            setPrivateKey(value.getPrivateKey());
            setPublicKey(value.getPublicKey());
            setIsExpired(value.getIsExpired());
            // Unlike the seven-argument constructor, this one also copies latest_token_expiry.
            setLatestTokenExpiry(value.getLatestTokenExpiry());
        }
    }


}
