/*
 * A jOOQ updatable record for the certificate_keys_store table, with JPA and Bean Validation
 * annotations on its getters. Each of the eleven columns lives at a fixed slot, 0 to 10, in the
 * record's value storage. The typed getters cast from that slot and the setters write to it. The
 * Record11 methods (fieldN, componentN, valueN, values) either return the matching table column or
 * go through those same getters and setters, so slot order, column order and generic parameter
 * order must all agree. from and into copy all eleven values through the ICertificateKeysStore
 * interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICertificateKeysStore;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCertificateKeysStore;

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

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA metadata declares uniqueness over customer_id, usage_type and alias, and an index
 * ordered by customer_id then expires_at. Nothing in this class checks these; any enforcement
 * happens in the database.
 */
@Entity
@Table(name = "certificate_keys_store", schema = "public",uniqueConstraints = @UniqueConstraint(name = "uq_customer_cert_usage", columnNames = {"customer_id", "usage_type", "alias"}),
    indexes = @Index(name = "idx_cert_keys_customer_expires", columnList = "customer_id ASC, expires_at ASC"))
public class JooqCertificateKeysStoreRecord extends UpdatableRecordImpl<JooqCertificateKeysStoreRecord> implements Record11<Long, String, String, String, String, LocalDateTime, String, String, Long, Instant, Instant>, ICertificateKeysStore {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.certificate_keys_store.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.certificate_keys_store.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 holds the identity key. On a freshly built detached record it stays null until a
        // caller sets it or the database supplies it.
        return (Long) get(0);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.pem_chain</code>.
     */
    @Override
    public void setPemChain(String value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.pem_chain</code>.
     */
    @Override
    @Column(name = "pem_chain")
    public String getPemChain() {
        // The chain is kept as one String with no declared length limit. Its content is not parsed
        // or checked here.
        return (String) get(1);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.private_key</code>.
     */
    @Override
    public void setPrivateKey(String value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.private_key</code>.
     */
    @Override
    @Column(name = "private_key")
    public String getPrivateKey() {
        // The private key is held as a plain String in slot 2, with no length or format constraint
        // declared.
        return (String) get(2);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.public_key</code>.
     */
    @Override
    public void setPublicKey(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.public_key</code>.
     */
    @Override
    @Column(name = "public_key")
    public String getPublicKey() {
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.usage_type</code>.
     */
    @Override
    public void setUsageType(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.usage_type</code>.
     */
    @Override
    @Column(name = "usage_type", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    public String getUsageType() {
        // @NotNull and @Size(max = 50) only take effect when a Bean Validation validator runs on
        // the object. The setter itself accepts null or longer strings.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.expires_at</code>.
     */
    @Override
    public void setExpiresAt(LocalDateTime value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.expires_at</code>.
     */
    @Override
    @Column(name = "expires_at", precision = 6)
    public LocalDateTime getExpiresAt() {
        // Unlike the two Instant audit columns, this is a LocalDateTime with no zone or offset.
        // Comparing it with an Instant therefore needs an explicit zone chosen by the caller.
        return (LocalDateTime) get(5);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.alias</code>.
     */
    @Override
    public void setAlias(String value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.alias</code>.
     */
    @Override
    @Column(name = "alias", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getAlias() {
        // Alias is the third part of the customer_id, usage_type and alias uniqueness triple. It
        // is limited to 255 characters when validated.
        return (String) get(6);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.fingerprint</code>.
     */
    @Override
    public void setFingerprint(String value) {
        set(7, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.fingerprint</code>.
     */
    @Override
    @Column(name = "fingerprint", length = 64)
    @Size(max = 64)
    public String getFingerprint() {
        // Fingerprint is optional, unlike alias, and limited to 64 characters under validation.
        return (String) get(7);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(8, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // customer_id leads both the unique constraint and the expiry index, so lookups by
        // customer can use that index.
        return (Long) get(8);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Instant value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Instant getCreatedDttm() {
        // The creation and update timestamps are plain values in slots 9 and 10. Nothing in this
        // class fills them in automatically on insert or update.
        return (Instant) get(9);
    }

    /**
     * Setter for
     * <code>public.certificate_keys_store.updated_dttm</code>.
     */
    @Override
    public void setUpdatedDttm(Instant value) {
        set(10, value);
    }

    /**
     * Getter for
     * <code>public.certificate_keys_store.updated_dttm</code>.
     */
    @Override
    @Column(name = "updated_dttm", precision = 6)
    public Instant getUpdatedDttm() {
        return (Instant) get(10);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // key() narrows the superclass result with a raw cast to Record1<Long>. This holds only
        // while the table's primary key is the single id column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record11 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row11<Long, String, String, String, String, LocalDateTime, String, String, Long, Instant, Instant> fieldsRow() {
        // fieldsRow() returns the column definitions in slot order, while valuesRow() returns this
        // record's current values as a row expression.
        return (Row11) super.fieldsRow();
    }

    @Override
    public Row11<Long, String, String, String, String, LocalDateTime, String, String, Long, Instant, Instant> valuesRow() {
        // The row values come from the current slots, so changes made through the setters show up
        // in the next call.
        return (Row11) super.valuesRow();
    }

    // field1 through field11 return static column constants from the table object. They never
    // depend on this record's values, and the N in each name must match the slot index plus one.
    public Field<Long> field1() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.ID;
    }

    public Field<String> field2() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.PEM_CHAIN;
    }

    public Field<String> field3() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.PRIVATE_KEY;
    }

    public Field<String> field4() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.PUBLIC_KEY;
    }

    public Field<String> field5() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.USAGE_TYPE;
    }

    public Field<LocalDateTime> field6() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.EXPIRES_AT;
    }

    public Field<String> field7() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.ALIAS;
    }

    public Field<String> field8() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.FINGERPRINT;
    }

    public Field<Long> field9() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.CUSTOMER_ID;
    }

    public Field<Instant> field10() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.CREATED_DTTM;
    }

    public Field<Instant> field11() {
        return JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE.UPDATED_DTTM;
    }

    // componentN mirrors valueN, which supports Kotlin destructuring. For example, component9()
    // returns the same Long as getCustomerId().
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getPemChain();
    }

    @Override
    public String component3() {
        return getPrivateKey();
    }

    @Override
    public String component4() {
        return getPublicKey();
    }

    @Override
    public String component5() {
        return getUsageType();
    }

    @Override
    public LocalDateTime component6() {
        return getExpiresAt();
    }

    @Override
    public String component7() {
        return getAlias();
    }

    @Override
    public String component8() {
        return getFingerprint();
    }

    @Override
    public Long component9() {
        return getCustomerId();
    }

    @Override
    public Instant component10() {
        return getCreatedDttm();
    }

    @Override
    public Instant component11() {
        return getUpdatedDttm();
    }

    // value1 through value11 read through the typed getters, so each returns exactly what the
    // matching getter returns.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getPemChain();
    }

    @Override
    public String value3() {
        return getPrivateKey();
    }

    @Override
    public String value4() {
        return getPublicKey();
    }

    @Override
    public String value5() {
        return getUsageType();
    }

    @Override
    public LocalDateTime value6() {
        return getExpiresAt();
    }

    @Override
    public String value7() {
        return getAlias();
    }

    @Override
    public String value8() {
        return getFingerprint();
    }

    @Override
    public Long value9() {
        return getCustomerId();
    }

    @Override
    public Instant value10() {
        return getCreatedDttm();
    }

    @Override
    public Instant value11() {
        return getUpdatedDttm();
    }

    // Each valueN setter stores through its typed setter and returns this, so calls can be
    // chained, e.g. rec.value5("signing").value7("main").
    @Override
    public JooqCertificateKeysStoreRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value2(String value) {
        setPemChain(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value3(String value) {
        setPrivateKey(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value4(String value) {
        setPublicKey(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value5(String value) {
        setUsageType(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value6(LocalDateTime value) {
        setExpiresAt(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value7(String value) {
        setAlias(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value8(String value) {
        setFingerprint(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value9(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value10(Instant value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqCertificateKeysStoreRecord value11(Instant value) {
        setUpdatedDttm(value);
        return this;
    }

    // Sets all eleven columns in column order through the setters. Every slot is written even when
    // an argument is null, so a null argument replaces any earlier value.
    @Override
    public JooqCertificateKeysStoreRecord values(Long value1, String value2, String value3, String value4, String value5, LocalDateTime value6, String value7, String value8, Long value9, Instant value10, Instant value11) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICertificateKeysStore from) {
        // Copies every column, including id and both timestamps, from any ICertificateKeysStore
        // implementation. A source with a null id leaves this record's id null.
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
        // The target's own from(ICertificateKeysStore) decides how the values land, and the same
        // target object is returned for chaining.
        into.from(this);
        return into;
    }
    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCertificateKeysStoreRecord
     */
    public JooqCertificateKeysStoreRecord() {
        // The record is bound to the table but not attached to a Configuration, so it must be
        // attached before store, refresh or delete can run.
        super(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE);
    }

    /**
     * Create a detached, initialised JooqCertificateKeysStoreRecord
     */
    public JooqCertificateKeysStoreRecord(Long id, String pemChain, String privateKey, String publicKey, String usageType, LocalDateTime expiresAt, String alias, String fingerprint, Long customerId, Instant createdDttm, Instant updatedDttm) {
        // The table must be bound first, in super, so that the eleven setters below have slots to
        // write into. The arguments follow column order.
        super(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE);

        setId(id);
        setPemChain(pemChain);
        setPrivateKey(privateKey);
        setPublicKey(publicKey);
        setUsageType(usageType);
        setExpiresAt(expiresAt);
        setAlias(alias);
        setFingerprint(fingerprint);
        setCustomerId(customerId);
        setCreatedDttm(createdDttm);
        setUpdatedDttm(updatedDttm);
    }

    /**
     * Create a detached, initialised JooqCertificateKeysStoreRecord using a POJO
     */
    public JooqCertificateKeysStoreRecord(CertificateKeysStore value) {
        super(JooqCertificateKeysStore.CERTIFICATE_KEYS_STORE);

        // A null POJO gives a record bound to the table with every slot left null, rather than
        // throwing.
        if (value != null) {
            setId(value.getId());
            setPemChain(value.getPemChain());
            setPrivateKey(value.getPrivateKey());
            setPublicKey(value.getPublicKey());
            setUsageType(value.getUsageType());
            setExpiresAt(value.getExpiresAt());
            setAlias(value.getAlias());
            setFingerprint(value.getFingerprint());
            setCustomerId(value.getCustomerId());
            setCreatedDttm(value.getCreatedDttm());
            setUpdatedDttm(value.getUpdatedDttm());
        }

    }
}
