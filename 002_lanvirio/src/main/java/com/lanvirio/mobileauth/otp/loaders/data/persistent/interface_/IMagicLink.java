/*
 * Maps public.magic_link as a JPA entity interface, with column mapping and validation on the
 * getters and a paired setter for each. A row is identified by unique_magic_id and belongs to
 * customer_id. It may point at a user_id, a policy_id and the customer that created it, and it
 * records the requesting IP address and user agent. The link's state is carried by the link_type
 * and status strings and by the created, expiry and used timestamps. used_dttm is nullable, so a
 * row can exist without it. from and into declare copying between implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.time.LocalDateTime;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

    @Entity
    @Table(
        name = "magic_link",
        schema = "public",
        uniqueConstraints = {
            @UniqueConstraint(name = "magic_link_unique_magic_id_key", columnNames = {"unique_magic_id"})
        }
    )
    @SuppressWarnings({ "all", "unchecked", "rawtypes" })
    public interface IMagicLink extends Serializable {

        /**
         * Setter for <code>public.magic_link.id</code>.
         */
        public void setId(Long value);

        /**
         * Getter for <code>public.magic_link.id</code>.
         */
        @Id
        @GeneratedValue(strategy = GenerationType.IDENTITY)
        @Column(name = "id", nullable = false, precision = 64)
        public Long getId();

        /**
         * Setter for <code>public.magic_link.unique_magic_id</code>.
         */
        public void setUniqueMagicId(String value);

        /**
         * Getter for <code>public.magic_link.unique_magic_id</code>.
         */
        @Column(name = "unique_magic_id", nullable = false, length = 100)
        @NotNull
        @Size(max = 100)
        public String getUniqueMagicId();

        /**
         * Setter for <code>public.magic_link.customer_id</code>.
         */
        public void setCustomerId(Long value);

        /**
         * Getter for <code>public.magic_link.customer_id</code>.
         */
        @Column(name = "customer_id", nullable = false, precision = 64)
        @NotNull
        public Long getCustomerId();

        /**
         * Setter for <code>public.magic_link.user_id</code>.
         */
        public void setUserId(Long value);

        /**
         * Getter for <code>public.magic_link.user_id</code>.
         */
        @Column(name = "user_id", precision = 64)
        public Long getUserId();

        /**
         * Setter for <code>public.magic_link.request_ip_address</code>.
         */
        public void setRequestIpAddress(String value);

        /**
         * Getter for <code>public.magic_link.request_ip_address</code>.
         */
        @Column(name = "request_ip_address", length = 45)
        @Size(max = 45)
        public String getRequestIpAddress();

        /**
         * Setter for <code>public.magic_link.request_user_agent</code>.
         */
        public void setRequestUserAgent(String value);

        /**
         * Getter for <code>public.magic_link.request_user_agent</code>.
         */
        @Column(name = "request_user_agent")
        public String getRequestUserAgent();

        /**
         * Setter for
         * <code>public.magic_link.created_by_customer_id</code>.
         */
        public void setCreatedByCustomerId(Long value);

        /**
         * Getter for
         * <code>public.magic_link.created_by_customer_id</code>.
         */
        @Column(name = "created_by_customer_id", precision = 64)
        public Long getCreatedByCustomerId();

        /**
         * Setter for <code>public.magic_link.link_type</code>.
         */
        public void setLinkType(String value);

        /**
         * Getter for <code>public.magic_link.link_type</code>.
         */
        @Column(name = "link_type", nullable = false, length = 50)
        @Size(max = 50)
        public String getLinkType();

        /**
         * Setter for <code>public.magic_link.status</code>.
         */
        public void setStatus(String value);

        /**
         * Getter for <code>public.magic_link.status</code>.
         */
        @Column(name = "status", nullable = false, length = 20)
        @Size(max = 20)
        public String getStatus();

        /**
         * Setter for <code>public.magic_link.created_dttm</code>.
         */
        public void setCreatedDttm(LocalDateTime value);

        /**
         * Getter for <code>public.magic_link.created_dttm</code>.
         */
        @Column(name = "created_dttm", nullable = false, precision = 6)
        public LocalDateTime getCreatedDttm();

        /**
         * Setter for <code>public.magic_link.expiry_dttm</code>.
         */
        public void setExpiryDttm(LocalDateTime value);

        /**
         * Getter for <code>public.magic_link.expiry_dttm</code>.
         */
        @Column(name = "expiry_dttm", nullable = false, precision = 6)
        @NotNull
        public LocalDateTime getExpiryDttm();

        /**
         * Setter for <code>public.magic_link.used_dttm</code>.
         */
        public void setUsedDttm(LocalDateTime value);

        /**
         * Getter for <code>public.magic_link.used_dttm</code>.
         */
        @Column(name = "used_dttm", precision = 6)
        public LocalDateTime getUsedDttm();

        /**
         * Setter for <code>public.magic_link.policy_id</code>.
         */
        public void setPolicyId(Long value);

        /**
         * Getter for <code>public.magic_link.policy_id</code>.
         */
        @Column(name = "policy_id", precision = 64)
        public Long getPolicyId();

        /**
         * Load data from another generated Record/POJO implementing the common
         * interface IMagicLink
         */
        public void from(IMagicLink from);

        /**
         * Copy data into another generated Record/POJO implementing the common
         * interface IMagicLink
         */
        public <E extends IMagicLink> E into(E into);
    }
