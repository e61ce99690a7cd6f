/*
 * Maps one row of public.saml_app_assertion_attributes to a mutable JPA entity that holds eight
 * values. These are an id, a configuration id, an attribute name and value, three custom value
 * columns and an external IdP attribute column. The mapping annotations sit on the getters, and
 * only the configuration id is required, through both a NOT NULL column mapping and Bean
 * Validation. Values enter through a constructor or through from, which pulls them from any
 * ISamlAppAssertionAttributes. They leave through into, which pushes them into another
 * implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppAssertionAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * POJO implementation of the <code>ISamlAppAssertionAttributes</code> interface.
 */
@Entity
@Table(name = "saml_app_assertion_attributes", schema = "public")
public class SamlAppAssertionAttributes implements ISamlAppAssertionAttributes {

    private static final long  serialVersionUID = 1L;
    private Long               id;
    /**
     * The configuration is held only as a plain Long id, with no object association, so reading
     * this field never loads the configuration row.
     */
    private Long               samlAppsConfigurationId;
    private String             attributeName;
    private String             attributeValue;
    private String             customAttributeValue;
    private String             customProfileAttributeValue;
    private String             customGroupAttributeValue;
    private String             externalIdpAttribute;

    public SamlAppAssertionAttributes() {}

    /**
     * Copies the eight values from the interface getters by assignment; every field except the ids
     * is an immutable String, so the two objects cannot change each other through it. A null
     * source throws NullPointerException.
     */
    public SamlAppAssertionAttributes(ISamlAppAssertionAttributes value) {
        this.id = value.getId();
        this.samlAppsConfigurationId = value.getSamlAppsConfigurationId();
        this.attributeName = value.getAttributeName();
        this.attributeValue = value.getAttributeValue();
        this.customAttributeValue = value.getCustomAttributeValue();
        this.customProfileAttributeValue = value.getCustomProfileAttributeValue();
        this.customGroupAttributeValue = value.getCustomGroupAttributeValue();
        this.externalIdpAttribute = value.getExternalIdpAttribute();
    }

    /**
     * Stores the arguments unchecked, so a null samlAppsConfigurationId is accepted here and only
     * rejected later by validation or by the database.
     */
    public SamlAppAssertionAttributes(
        Long               id,
        Long               samlAppsConfigurationId,
        String             attributeName,
        String             attributeValue,
        String             customAttributeValue,
        String             customProfileAttributeValue,
        String             customGroupAttributeValue,
        String             externalIdpAttribute
    ) {
        this.id = id;
        this.samlAppsConfigurationId = samlAppsConfigurationId;
        this.attributeName = attributeName;
        this.attributeValue = attributeValue;
        this.customAttributeValue = customAttributeValue;
        this.customProfileAttributeValue = customProfileAttributeValue;
        this.customGroupAttributeValue = customGroupAttributeValue;
        this.externalIdpAttribute = externalIdpAttribute;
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
    @Column(name = "saml_apps_configuration_id", nullable = false, precision = 64)
    @NotNull
    public Long getSamlAppsConfigurationId() {
        return this.samlAppsConfigurationId;
    }

    @Override
    public void setSamlAppsConfigurationId(Long samlAppsConfigurationId) {
        this.samlAppsConfigurationId = samlAppsConfigurationId;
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

    /**
     * The three custom value columns are mapped independently and all accept null; nothing in this
     * class relates one to another.
     */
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
    @Column(name = "custom_profile_attribute_value")
    public String getCustomProfileAttributeValue() {
        return this.customProfileAttributeValue;
    }

    @Override
    public void setCustomProfileAttributeValue(String customProfileAttributeValue) {
        this.customProfileAttributeValue = customProfileAttributeValue;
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

    /**
     * Stored and returned unchanged like the other attribute columns; no lookup or mapping against
     * an identity provider happens in this class.
     */
    @Override
    @Column(name = "external_idp_attribute")
    public String getExternalIdpAttribute() {
        return this.externalIdpAttribute;
    }

    @Override
    public void setExternalIdpAttribute(String externalIdpAttribute) {
        this.externalIdpAttribute = externalIdpAttribute;
    }

    /**
     * Appends the eight fields in declaration order, with nulls printed as "null"; id 3 with
     * configuration id 9 and nothing else set gives "SamlAppAssertionAttributes (3, 9, null, null,
     * null, null, null, null)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SamlAppAssertionAttributes (");

        sb.append(id);
        sb.append(", ").append(samlAppsConfigurationId);
        sb.append(", ").append(attributeName);
        sb.append(", ").append(attributeValue);
        sb.append(", ").append(customAttributeValue);
        sb.append(", ").append(customProfileAttributeValue);
        sb.append(", ").append(customGroupAttributeValue);
        sb.append(", ").append(externalIdpAttribute);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all eight values through the setters, id included, so this object takes over the
     * source's identifier as well as its data.
     */
    @Override
    public void from(ISamlAppAssertionAttributes from) {
        setId(from.getId());
        setSamlAppsConfigurationId(from.getSamlAppsConfigurationId());
        setAttributeName(from.getAttributeName());
        setAttributeValue(from.getAttributeValue());
        setCustomAttributeValue(from.getCustomAttributeValue());
        setCustomProfileAttributeValue(from.getCustomProfileAttributeValue());
        setCustomGroupAttributeValue(from.getCustomGroupAttributeValue());
        setExternalIdpAttribute(from.getExternalIdpAttribute());
    }

    /**
     * Lets the target's own from do the copying and returns the same target for chaining; a null
     * target throws NullPointerException.
     */
    @Override
    public <E extends ISamlAppAssertionAttributes> E into(E into) {
        into.from(this);
        return into;
    }
}
