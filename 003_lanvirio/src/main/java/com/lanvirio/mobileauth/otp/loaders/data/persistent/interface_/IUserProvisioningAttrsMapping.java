package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Table used for storing user attributes mapping of various apps
 */
@Entity
@Table(name = "user_provisioning_attrs_mapping", schema = "public")

public interface IUserProvisioningAttrsMapping extends Serializable {
    /**
     * This id has no generation strategy, unlike the identity ids in the neighbouring tables, so
     * the caller must set it through setId before the row is stored. A null id fails the NotNull
     * check, and a repeated value breaks the unique column. Because Id sits on the getter, JPA
     * reads and writes this entity through its getters and setters, so mapping annotations belong
     * on the getters. Only id and customer_id are required. The app name, the attribute type, name
     * and value, both timestamps and provisioning_config_id may all be null. Any code reading them
     * has to allow for missing values. from and into copy every column, including this id.
     */
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    Long getId();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.id</code>.
     */
    void setId(Long id);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.customer_id</code>.
     */
    void setCustomerId(Long customerId);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.app_name</code>.
     */
    @Column(name = "app_name")
    String getAppName();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.app_name</code>.
     */
    void setAppName(String appName);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.attribute_type</code>.
     */
    @Column(name = "attribute_type")
    String getAttributeType();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.attribute_type</code>.
     */
    void setAttributeType(String attributeType);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.attribute_name</code>.
     */
    @Column(name = "attribute_name")
    String getAttributeName();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.attribute_name</code>.
     */
    void setAttributeName(String attributeName);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.attribute_value</code>.
     */
    @Column(name = "attribute_value")
    String getAttributeValue();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.attribute_value</code>.
     */
    void setAttributeValue(String attributeValue);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.created_dttm</code>.
     */
    @Column(name = "created_dttm")
    Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.created_dttm</code>.
     */
    void setCreatedDttm(Timestamp createdDttm);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm")
    Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.last_updated_dttm</code>.
     */
    void setLastUpdatedDttm(Timestamp lastUpdatedDttm);

    /**
     * Getter for <code>public.user_provisioning_attrs_mapping.provisioning_config_id</code>.
     */
    @Column(name = "provisioning_config_id", precision = 64)
    Long getProvisioningConfigId();

    /**
     * Setter for <code>public.user_provisioning_attrs_mapping.provisioning_config_id</code>.
     */
    void setProvisioningConfigId(Long provisioningConfigId);

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IUserProvisioningAttrsMapping
     */
    void from(IUserProvisioningAttrsMapping from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IUserProvisioningAttrsMapping
     */
    <E extends IUserProvisioningAttrsMapping> E into(E into);
}
