/*
 * Describes one row of public.jwt_app_response_attributes as a getter and setter pair per column,
 * with the annotations on each getter carrying that column's mapping rules. Each row links one
 * attribute entry to a JWT API configuration through jwt_api_config_id, and holds an attribute
 * name along with several optional value columns: plain, custom, external identity provider,
 * custom group and custom profile. Implementations move values between one another through from,
 * which loads from another implementation of this interface, and into, which copies into a target
 * of a subtype and returns it.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(schema = "public", name = "jwt_app_response_attributes")
public interface IJwtAppResponseAttributes extends Serializable
{

    /**
     * Getter for <code>public.jwt_app_response_attributes.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.jwt_app_response_attributes.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.jwt_api_config_id</code>.
     */
    @Column(name = "jwt_api_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getJwtApiConfigId();

    /**
     * Setter for <code>public.jwt_app_response_attributes.jwt_api_config_id</code>.
     */
    public void setJwtApiConfigId(Long value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.attribute_name</code>.
     */
    @Column(name = "attribute_name")
    public String getAttributeName();

    /**
     * Setter for <code>public.jwt_app_response_attributes.attribute_name</code>.
     */
    public void setAttributeName(String value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.attribute_value</code>.
     */
    @Column(name = "attribute_value")
    public String getAttributeValue();

    /**
     * Setter for <code>public.jwt_app_response_attributes.attribute_value</code>.
     */
    public void setAttributeValue(String value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.custom_attribute_value</code>.
     */
    @Column(name = "custom_attribute_value")
    public String getCustomAttributeValue();

    /**
     * Setter for <code>public.jwt_app_response_attributes.custom_attribute_value</code>.
     */
    public void setCustomAttributeValue(String value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.external_idp_attribute</code>.
     */
    @Column(name = "external_idp_attribute")
    public String getExternalIdpAttribute();

    /**
     * Setter for <code>public.jwt_app_response_attributes.external_idp_attribute</code>.
     */
    public void setExternalIdpAttribute(String value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.custom_group_attribute_value</code>.
     */
    @Column(name = "custom_group_attribute_value")
    public String getCustomGroupAttributeValue();

    /**
     * Setter for <code>public.jwt_app_response_attributes.custom_group_attribute_value</code>.
     */
    public void setCustomGroupAttributeValue(String value);

    /**
     * Getter for <code>public.jwt_app_response_attributes.custom_profile_attribute_value</code>.
     */
    @Column(name = "custom_profile_attribute_value")
    public String getCustomProfileAttributeValue();

    /**
     * Setter for <code>public.jwt_app_response_attributes.custom_profile_attribute_value</code>.
     */
    public void setCustomProfileAttributeValue(String value);

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IJwtAppResponseAttributes
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IJwtAppResponseAttributes from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IJwtAppResponseAttributes
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IJwtAppResponseAttributes> E into(E into);
}
