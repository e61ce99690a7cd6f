package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Response attributes configured for an OIDC client.
 */
@Entity
@Table(name = "oidc_app_response_attributes", schema = "public")
public interface IOidcAppResponseAttributes extends Serializable {
    /**
     * The id column is non-null but nothing here generates it, so callers must set it before
     * inserting.
     */
    void setId(Long id);

    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setOidcClientDetailsId(Long oidcClientDetailsId);

    @NotNull
    @Column(name = "oidc_client_details_id", nullable = false, precision = 64)
    Long getOidcClientDetailsId();

    void setAttributeName(String attributeName);

    /**
     * Stores the name of the response attribute.
     */
    @Column(name = "attribute_name")
    String getAttributeName();

    void setAttributeValue(String attributeValue);

    /**
     * Stores the value of the response attribute.
     */
    @Column(name = "attribute_value")
    String getAttributeValue();

    void setCustomAttributeValue(String customAttributeValue);

    /**
     * Stores a custom value for the attribute.
     */
    @Column(name = "custom_attribute_value")
    String getCustomAttributeValue();

    void setExternalIdpAttribute(String externalIdpAttribute);

    /**
     * Stores the external identity provider attribute name.
     */
    @Column(name = "external_idp_attribute")
    String getExternalIdpAttribute();

    void setCustomGroupAttributeValue(String customGroupAttributeValue);

    /**
     * Stores the custom group attribute value.
     */
    @Column(name = "custom_group_attribute_value")
    String getCustomGroupAttributeValue();

    void setCustomProfileAttributeValue(String customProfileAttributeValue);

    /**
     * Stores the custom profile attribute value.
     */
    @Column(name = "custom_profile_attribute_value")
    String getCustomProfileAttributeValue();

    void from(IOidcAppResponseAttributes from);

    <E extends IOidcAppResponseAttributes> E into(E into);
}
