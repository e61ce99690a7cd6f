/*
 * Maps public.certificate_keys_store, one stored certificate and key record per row, as a JPA
 * entity interface. Mapping and validation annotations sit on the getters, and each getter is
 * paired with a setter that the persistence provider writes through. A row belongs to a customer
 * through customer_id and is told apart from the customer's other rows by usage_type and alias.
 * The PEM chain and both keys are strings with no declared length or @Size bound. expires_at uses
 * LocalDateTime, while the created and updated timestamps use Instant. from and into declare
 * copying between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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
    @SuppressWarnings({ "all", "unchecked", "rawtypes" })
    public interface ICertificateKeysStore extends Serializable {

        /**
         * Setter for
         * <code>public.certificate_keys_store.id</code>.
         */
        public void setId(Long value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.id</code>.
         */
        @Id
        @GeneratedValue(strategy = GenerationType.IDENTITY)
        @Column(name = "id", nullable = false, precision = 64)
        public Long getId();

        /**
         * Setter for
         * <code>public.certificate_keys_store.pem_chain</code>.
         */
        public void setPemChain(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.pem_chain</code>.
         */
        @Column(name = "pem_chain")
        public String getPemChain();

        /**
         * Setter for
         * <code>public.certificate_keys_store.private_key</code>.
         */
        public void setPrivateKey(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.private_key</code>.
         */
        @Column(name = "private_key")
        public String getPrivateKey();

        /**
         * Setter for
         * <code>public.certificate_keys_store.public_key</code>.
         */
        public void setPublicKey(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.public_key</code>.
         */
        @Column(name = "public_key")
        public String getPublicKey();

        /**
         * Setter for
         * <code>public.certificate_keys_store.usage_type</code>.
         */
        public void setUsageType(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.usage_type</code>.
         */
        @Column(name = "usage_type", nullable = false, length = 50)
        @NotNull
        @Size(max = 50)
        public String getUsageType();

        /**
         * Setter for
         * <code>public.certificate_keys_store.expires_at</code>.
         */
        public void setExpiresAt(LocalDateTime value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.expires_at</code>.
         */
        @Column(name = "expires_at", precision = 6)
        public LocalDateTime getExpiresAt();

        /**
         * Setter for
         * <code>public.certificate_keys_store.alias</code>.
         */
        public void setAlias(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.alias</code>.
         */
        @Column(name = "alias", nullable = false, length = 255)
        @NotNull
        @Size(max = 255)
        public String getAlias();

        /**
         * Setter for
         * <code>public.certificate_keys_store.fingerprint</code>.
         */
        public void setFingerprint(String value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.fingerprint</code>.
         */
        @Column(name = "fingerprint", length = 64)
        @Size(max = 64)
        public String getFingerprint();

        /**
         * Setter for
         * <code>public.certificate_keys_store.customer_id</code>.
         */
        public void setCustomerId(Long value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.customer_id</code>.
         */
        @Column(name = "customer_id", nullable = false, precision = 64)
        @NotNull
        public Long getCustomerId();

        /**
         * Setter for
         * <code>public.certificate_keys_store.created_dttm</code>.
         */
        public void setCreatedDttm(Instant value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.created_dttm</code>.
         */
        @Column(name = "created_dttm", precision = 6)
        public Instant getCreatedDttm();

        /**
         * Setter for
         * <code>public.certificate_keys_store.updated_dttm</code>.
         */
        public void setUpdatedDttm(Instant value);

        /**
         * Getter for
         * <code>public.certificate_keys_store.updated_dttm</code>.
         */
        @Column(name = "updated_dttm", precision = 6)
        public Instant getUpdatedDttm();

        /**
         * Load data from another generated Record/POJO implementing the common
         * interface ICertificateKeysStore
         */
        public void from(ICertificateKeysStore from);

        /**
         * Copy data into another generated Record/POJO implementing the common
         * interface ICertificateKeysStore
         */
        public <E extends ICertificateKeysStore> E into(E into);
    }
