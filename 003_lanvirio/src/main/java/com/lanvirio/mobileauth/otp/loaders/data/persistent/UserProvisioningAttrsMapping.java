/*
 * Maps one row of user_provisioning_attrs_mapping, which ties a customer and an application name
 * to a typed attribute name and value. The row also carries creation and last-update timestamps
 * and a provisioning configuration id. Unlike the other entities here it has no toString, and its
 * copying constructor reads the fields of another instance of this same class rather than going
 * through the interface. The from method copies every field, the id included, through the setters,
 * and into runs from on a target, so both directions share one copy order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserProvisioningAttrsMapping;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "user_provisioning_attrs_mapping", schema = "public")
public class UserProvisioningAttrsMapping implements IUserProvisioningAttrsMapping {

    /**
     * Version number for Java serialization of this type; changing it makes instances serialized
     * under the old number unreadable.
     */
    private static final long serialVersionUID = 1111016379L;

    /**
     * Primary key; no generator is declared for it, so the id must be assigned in code before the
     * row is saved.
     */
    private Long              id;
    private Long              customerId;
    private String            appName;
    private String            attributeType;
    private String            attributeName;
    private String            attributeValue;
    /**
     * Nothing in this class sets either timestamp, so the code that builds or updates the object
     * must fill them or they are stored as null.
     */
    private Timestamp         createdDttm;
    private Timestamp         lastUpdatedDttm;
    private Long              provisioningConfigId;

    public UserProvisioningAttrsMapping() {}

    /**
     * Reads the private fields of the other instance directly, which works only because the source
     * has this exact class; an arbitrary implementation of the interface cannot be passed here,
     * and a null source throws NullPointerException.
     */
    public UserProvisioningAttrsMapping(UserProvisioningAttrsMapping value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.appName = value.appName;
        this.attributeType = value.attributeType;
        this.attributeName = value.attributeName;
        this.attributeValue = value.attributeValue;
        this.createdDttm = value.createdDttm;
        this.lastUpdatedDttm = value.lastUpdatedDttm;
        this.provisioningConfigId = value.provisioningConfigId;
    }

    /**
     * Takes every column in declaration order, and several arguments share a type, so swapping two
     * strings such as attributeName and attributeValue still compiles and silently stores them in
     * the wrong columns.
     */
    public UserProvisioningAttrsMapping(
        Long id,
        Long customerId,
        String appName,
        String attributeType,
        String attributeName,
        String attributeValue,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        Long provisioningConfigId
    ) {
        this.id = id;
        this.customerId = customerId;
        this.appName = appName;
        this.attributeType = attributeType;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.provisioningConfigId = provisioningConfigId;
    }

    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Customer id is required; every other column except the id accepts null.
     */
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

    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return this.appName;
    }

    @Override
    public void setAppName(String appName) {
        this.appName = appName;
    }

    @Override
    @Column(name = "attribute_type")
    public String getAttributeType() {
        return this.attributeType;
    }

    @Override
    public void setAttributeType(String attributeType) {
        this.attributeType = attributeType;
    }

    @Override
    @Column(name = "attribute_name")
    public String getAttributeName() {
        return this.attributeName;
    }

    @Override
    public void setAttributeName(String attributeName) {
        this.attributeName = attributeName;
    }

    @Override
    @Column(name = "attribute_value")
    public String getAttributeValue() {
        return this.attributeValue;
    }

    @Override
    public void setAttributeValue(String attributeValue) {
        this.attributeValue = attributeValue;
    }

    @Override
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "provisioning_config_id", precision = 64)
    public Long getProvisioningConfigId() {
        return this.provisioningConfigId;
    }

    @Override
    public void setProvisioningConfigId(Long provisioningConfigId) {
        this.provisioningConfigId = provisioningConfigId;
    }

    /**
     * Overwrites every field, the id included, so copying onto an entity that is already stored
     * changes the key it carries.
     */
    @Override
    public void from(IUserProvisioningAttrsMapping from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppName(from.getAppName());
        setAttributeType(from.getAttributeType());
        setAttributeName(from.getAttributeName());
        setAttributeValue(from.getAttributeValue());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setProvisioningConfigId(from.getProvisioningConfigId());
    }

    /**
     * Returns the argument itself after filling it, typed as the caller's subtype.
     */
    @Override
    public <E extends IUserProvisioningAttrsMapping> E into(E into) {
        into.from(this);
        return into;
    }
}
