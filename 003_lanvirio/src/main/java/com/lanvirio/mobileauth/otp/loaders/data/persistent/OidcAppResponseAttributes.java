/*
 * Maps one row of public.oidc_app_response_attributes to a mutable JPA entity of eight properties:
 * an id, an oidcClientDetailsId number, an attributeName, and five further String columns. Column
 * mappings sit on the getters. Values arrive through the constructors, the setters or from(), and
 * into() copies them out by calling the target's from(). toString prints all eight in field order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IOidcAppResponseAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(name = "oidc_app_response_attributes", schema = "public"
)
public class OidcAppResponseAttributes implements IOidcAppResponseAttributes {

    private static final long serialVersionUID = 1L;

    private Long id;

    private Long oidcClientDetailsId;

    private String attributeName;

    private String attributeValue;

    /**
     * None of the String value columns has a length limit or validation here, and nothing in this
     * class chooses which of them applies to a row.
     */
    private String customAttributeValue;

    private String externalIdpAttribute;

    private String customGroupAttributeValue;

    private String customProfileAttributeValue;

    public OidcAppResponseAttributes() {}

    /**
     * Copies all eight values from the source's getters straight into the fields, so no setter is
     * called; a null source throws NullPointerException.
     */
    public OidcAppResponseAttributes(IOidcAppResponseAttributes value) {
        this.id = value.getId();
        this.oidcClientDetailsId = value.getOidcClientDetailsId();
        this.attributeName = value.getAttributeName();
        this.attributeValue = value.getAttributeValue();
        this.customAttributeValue = value.getCustomAttributeValue();
        this.externalIdpAttribute = value.getExternalIdpAttribute();
        this.customGroupAttributeValue = value.getCustomGroupAttributeValue();
        this.customProfileAttributeValue = value.getCustomProfileAttributeValue();
    }

    /**
     * After the two Long parameters come six Strings in field order, so mixing up any two of them
     * compiles without warning.
     */
    public OidcAppResponseAttributes(
            Long id,
            Long oidcClientDetailsId,
            String attributeName,
            String attributeValue,
            String customAttributeValue,
            String externalIdpAttribute,
            String customGroupAttributeValue,
            String customProfileAttributeValue
    ) {
        this.id = id;
        this.oidcClientDetailsId = oidcClientDetailsId;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.customAttributeValue = customAttributeValue;
        this.externalIdpAttribute = externalIdpAttribute;
        this.customGroupAttributeValue = customGroupAttributeValue;
        this.customProfileAttributeValue = customProfileAttributeValue;
    }

    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    @Column(name = "oidc_client_details_id", nullable = false, precision = 64)
    @NotNull
    public Long getOidcClientDetailsId() {
        return this.oidcClientDetailsId;
    }

    @Override
    public void setOidcClientDetailsId(Long oidcClientDetailsId) {
        this.oidcClientDetailsId = oidcClientDetailsId;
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
    @Column(name = "custom_attribute_value")
    public String getCustomAttributeValue() {
        return this.customAttributeValue;
    }

    @Override
    public void setCustomAttributeValue(String customAttributeValue) {
        this.customAttributeValue = customAttributeValue;
    }

    @Override
    @Column(name = "external_idp_attribute")
    public String getExternalIdpAttribute() {
        return this.externalIdpAttribute;
    }

    @Override
    public void setExternalIdpAttribute(String externalIdpAttribute) {
        this.externalIdpAttribute = externalIdpAttribute;
    }

    @Override
    @Column(name = "custom_group_attribute_value")
    public String getCustomGroupAttributeValue() {
        return this.customGroupAttributeValue;
    }

    @Override
    public void setCustomGroupAttributeValue(String customGroupAttributeValue) {
        this.customGroupAttributeValue = customGroupAttributeValue;
    }

    @Override
    @Column(name = "custom_profile_attribute_value")
    public String getCustomProfileAttributeValue() {
        return this.customProfileAttributeValue;
    }

    @Override
    public void setCustomProfileAttributeValue(String customProfileAttributeValue) {
        this.customProfileAttributeValue = customProfileAttributeValue;
    }

    /**
     * Nothing is left out: all eight values appear in field order. For example, id 1 and
     * oidcClientDetailsId 2, with the rest null, give "OidcAppResponseAttributes (1, 2, null,
     * null, null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("OidcAppResponseAttributes (");

        sb.append(id);
        sb.append(", ").append(oidcClientDetailsId);
        sb.append(", ").append(attributeName);
        sb.append(", ").append(attributeValue);
        sb.append(", ").append(customAttributeValue);
        sb.append(", ").append(externalIdpAttribute);
        sb.append(", ").append(customGroupAttributeValue);
        sb.append(", ").append(customProfileAttributeValue);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all eight properties through the setters, so nulls in the source clear values
     * here. The id is copied too, so this object ends up with the source's id value.
     */
    @Override
    public void from(IOidcAppResponseAttributes from) {
        setId(from.getId());
        setOidcClientDetailsId(from.getOidcClientDetailsId());
        setAttributeName(from.getAttributeName());
        setAttributeValue(from.getAttributeValue());
        setCustomAttributeValue(from.getCustomAttributeValue());
        setExternalIdpAttribute(from.getExternalIdpAttribute());
        setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
        setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
    }

    /**
     * Fills the given target from this object and returns that same instance, typed as E; a null
     * target throws NullPointerException.
     */
    @Override
    public <E extends IOidcAppResponseAttributes> E into(E into) {
        into.from(this);
        return into;
    }
}
