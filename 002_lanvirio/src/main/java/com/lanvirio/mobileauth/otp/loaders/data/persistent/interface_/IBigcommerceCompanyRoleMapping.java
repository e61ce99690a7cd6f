package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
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
     * JPA annotated interface for table
     * <code>public.bigcommerce_company_role_mapping</code>.
     *
     * Maps store role names to store-specific company role IDs.
     */
    @Entity
    @Table(
        name = "bigcommerce_company_role_mapping",
        schema = "public",
        uniqueConstraints = {
            @UniqueConstraint(name = "uk_bc_company_role_store_name", columnNames = {"store_hash", "role_name"})
        },
        indexes = {
            @Index(name = "idx_bc_company_role_mapping_store_role", columnList = "store_hash ASC, role_name ASC")
        }
    )
    @SuppressWarnings({ "all", "unchecked", "rawtypes" })
    public interface IBigcommerceCompanyRoleMapping extends Serializable {

        /**
         * Setter for <code>public.bigcommerce_company_role_mapping.id</code>.
         */
        public void setId(Long value);

        /**
         * Getter for <code>public.bigcommerce_company_role_mapping.id</code>.
         */
        @Id
        @GeneratedValue(strategy = GenerationType.IDENTITY)
        @Column(name = "id", nullable = false, precision = 64)
        public Long getId();

        /**
         * Setter for
         * <code>public.bigcommerce_company_role_mapping.store_hash</code>.
         */
        public void setStoreHash(String value);

        /**
         * Getter for
         * <code>public.bigcommerce_company_role_mapping.store_hash</code>.
         */
        @Column(name = "store_hash", nullable = false, length = 255)
        @NotNull
        @Size(max = 255)
        public String getStoreHash();

        /**
         * Setter for
         * <code>public.bigcommerce_company_role_mapping.role_name</code>.
         */
        public void setRoleName(String value);

        /**
         * Getter for
         * <code>public.bigcommerce_company_role_mapping.role_name</code>.
         */
        @Column(name = "role_name", nullable = false, length = 512)
        @NotNull
        @Size(max = 512)
        public String getRoleName();

        /**
         * Setter for
         * <code>public.bigcommerce_company_role_mapping.company_role_id</code>.
         */
        public void setCompanyRoleId(Integer value);

        /**
         * Getter for
         * <code>public.bigcommerce_company_role_mapping.company_role_id</code>.
         */
        @Column(name = "company_role_id", nullable = false, precision = 32)
        @NotNull
        public Integer getCompanyRoleId();

        /**
         * Setter for
         * <code>public.bigcommerce_company_role_mapping.updated_at</code>.
         */
        public void setUpdatedAt(LocalDateTime value);

        /**
         * Getter for
         * <code>public.bigcommerce_company_role_mapping.updated_at</code>.
         */
        @Column(name = "updated_at", nullable = false, precision = 6)
        public LocalDateTime getUpdatedAt();

        /**
         * Load data from another generated Record/POJO implementing the common
         * interface IBigcommerceCompanyRoleMapping
         */
        public void from(IBigcommerceCompanyRoleMapping from);

        /**
         * Copy data into another generated Record/POJO implementing the common
         * interface IBigcommerceCompanyRoleMapping
         */
        public <E extends IBigcommerceCompanyRoleMapping> E into(E into);
    }
