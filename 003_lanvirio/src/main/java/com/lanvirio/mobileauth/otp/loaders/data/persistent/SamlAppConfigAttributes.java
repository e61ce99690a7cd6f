/*
 * Maps one row of public.saml_app_config_attributes to a mutable JPA entity that holds twelve
 * values. These cover an application id and name, audience, NameID format and value, an
 * authentication context class reference, two signing flags, certificate type and name, an SP
 * entity id and an ACS URL. The mapping annotations sit on the getters, and only applicationId is
 * required. The copy constructor accepts only this concrete class, while from and into copy
 * through the ISamlAppConfigAttributes getters and setters, so they work with any implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppConfigAttributes;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * POJO implementation of the <code>ISamlAppConfigAttributes</code> interface.
 */
@Entity
@Table(name = "saml_app_config_attributes", schema = "public")
public class SamlAppConfigAttributes implements ISamlAppConfigAttributes {

    private static final long  serialVersionUID = 1L;
    /**
     * This is the only value that both the column mapping and Bean Validation require; the other
     * eleven may be null.
     */
    private Long               applicationId;
    private String             applicationName;
    private String             audience;
    private String             nameIdFormat;
    private String             nameIdValue;
    private String             authnContextClassRef;
    /**
     * The signing flags are boxed, so each can be true, false or null, and unboxing a null one
     * into a boolean throws NullPointerException.
     */
    private Boolean            responseSigned;
    private Boolean            assertionSigned;
    private String             certificateType;
    private String             certificateName;
    private String             spEntityId;
    private String             acsUrl;

    public SamlAppConfigAttributes() {}

    /**
     * Reads the source's private fields directly, which Java permits within the same class, so it
     * bypasses any overridden getters and takes no other interface implementation. Use from for
     * those. A null source throws NullPointerException.
     */
    public SamlAppConfigAttributes(SamlAppConfigAttributes value) {
        this.applicationId = value.applicationId;
        this.applicationName = value.applicationName;
        this.audience = value.audience;
        this.nameIdFormat = value.nameIdFormat;
        this.nameIdValue = value.nameIdValue;
        this.authnContextClassRef = value.authnContextClassRef;
        this.responseSigned = value.responseSigned;
        this.assertionSigned = value.assertionSigned;
        this.certificateType = value.certificateType;
        this.certificateName = value.certificateName;
        this.spEntityId = value.spEntityId;
        this.acsUrl = value.acsUrl;
    }

    /**
     * Ten of the twelve parameters are Strings or Booleans that sit next to values of the same
     * type, so passing two of them in swapped order still compiles and silently stores them in the
     * wrong columns.
     */
    public SamlAppConfigAttributes(
        Long               applicationId,
        String             applicationName,
        String             audience,
        String             nameIdFormat,
        String             nameIdValue,
        String             authnContextClassRef,
        Boolean            responseSigned,
        Boolean            assertionSigned,
        String             certificateType,
        String             certificateName,
        String             spEntityId,
        String             acsUrl
    ) {
        this.applicationId = applicationId;
        this.applicationName = applicationName;
        this.audience = audience;
        this.nameIdFormat = nameIdFormat;
        this.nameIdValue = nameIdValue;
        this.authnContextClassRef = authnContextClassRef;
        this.responseSigned = responseSigned;
        this.assertionSigned = assertionSigned;
        this.certificateType = certificateType;
        this.certificateName = certificateName;
        this.spEntityId = spEntityId;
        this.acsUrl = acsUrl;
    }

    @Override
    @Column(name = "application_id", nullable = false, precision = 64)
    @NotNull
    public Long getApplicationId() {
        return this.applicationId;
    }

    @Override
    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    @Column(name = "audience")
    public String getAudience() {
        return this.audience;
    }

    @Override
    public void setAudience(String audience) {
        this.audience = audience;
    }

    @Override
    @Column(name = "name_id_format")
    public String getNameIdFormat() {
        return this.nameIdFormat;
    }

    @Override
    public void setNameIdFormat(String nameIdFormat) {
        this.nameIdFormat = nameIdFormat;
    }

    /**
     * The NameID format and value are separate columns, and this class stores each unchanged
     * without checking one against the other.
     */
    @Override
    @Column(name = "name_id_value")
    public String getNameIdValue() {
        return this.nameIdValue;
    }

    @Override
    public void setNameIdValue(String nameIdValue) {
        this.nameIdValue = nameIdValue;
    }

    @Override
    @Column(name = "authn_context_class_ref")
    public String getAuthnContextClassRef() {
        return this.authnContextClassRef;
    }

    @Override
    public void setAuthnContextClassRef(String authnContextClassRef) {
        this.authnContextClassRef = authnContextClassRef;
    }

    /**
     * Stored as given; this class only holds the two signing flags and performs no signing itself.
     */
    @Override
    @Column(name = "response_signed")
    public Boolean getResponseSigned() {
        return this.responseSigned;
    }

    @Override
    public void setResponseSigned(Boolean responseSigned) {
        this.responseSigned = responseSigned;
    }

    @Override
    @Column(name = "assertion_signed")
    public Boolean getAssertionSigned() {
        return this.assertionSigned;
    }

    @Override
    public void setAssertionSigned(Boolean assertionSigned) {
        this.assertionSigned = assertionSigned;
    }

    @Override
    @Column(name = "certificate_type")
    public String getCertificateType() {
        return this.certificateType;
    }

    @Override
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    @Override
    @Column(name = "certificate_name")
    public String getCertificateName() {
        return this.certificateName;
    }

    @Override
    public void setCertificateName(String certificateName) {
        this.certificateName = certificateName;
    }

    @Override
    @Column(name = "sp_entity_id")
    public String getSpEntityId() {
        return this.spEntityId;
    }

    @Override
    public void setSpEntityId(String spEntityId) {
        this.spEntityId = spEntityId;
    }

    /**
     * The ACS URL is kept as a plain String, so nothing here parses it or checks its syntax before
     * it is saved.
     */
    @Override
    @Column(name = "acs_url")
    public String getAcsUrl() {
        return this.acsUrl;
    }

    @Override
    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    /**
     * Appends the twelve fields in declaration order, with nulls printed as "null"; an instance
     * with only applicationId 4 set prints 4 followed by eleven ", null" entries inside
     * "SamlAppConfigAttributes (...)".
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("SamlAppConfigAttributes (");

        sb.append(applicationId);
        sb.append(", ").append(applicationName);
        sb.append(", ").append(audience);
        sb.append(", ").append(nameIdFormat);
        sb.append(", ").append(nameIdValue);
        sb.append(", ").append(authnContextClassRef);
        sb.append(", ").append(responseSigned);
        sb.append(", ").append(assertionSigned);
        sb.append(", ").append(certificateType);
        sb.append(", ").append(certificateName);
        sb.append(", ").append(spEntityId);
        sb.append(", ").append(acsUrl);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies all twelve values through the interface getters and this object's setters, so any
     * implementation can be the source and nulls overwrite existing values.
     */
    @Override
    public void from(ISamlAppConfigAttributes from) {
        setApplicationId(from.getApplicationId());
        setApplicationName(from.getApplicationName());
        setAudience(from.getAudience());
        setNameIdFormat(from.getNameIdFormat());
        setNameIdValue(from.getNameIdValue());
        setAuthnContextClassRef(from.getAuthnContextClassRef());
        setResponseSigned(from.getResponseSigned());
        setAssertionSigned(from.getAssertionSigned());
        setCertificateType(from.getCertificateType());
        setCertificateName(from.getCertificateName());
        setSpEntityId(from.getSpEntityId());
        setAcsUrl(from.getAcsUrl());
    }

    /**
     * Lets the target's own from do the copying and returns the same target for chaining; a null
     * target throws NullPointerException.
     */
    @Override
    public <E extends ISamlAppConfigAttributes> E into(E into) {
        into.from(this);
        return into;
    }
}
