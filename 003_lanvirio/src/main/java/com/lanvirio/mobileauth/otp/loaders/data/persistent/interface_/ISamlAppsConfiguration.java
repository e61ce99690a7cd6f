/*
 * Describes one row of the saml_apps_configuration table as a bean interface. Each column has a
 * setter and a getter, and the JPA column mapping is placed on the getter, never on the setter. A
 * row is tied to an app and a customer by app_id and customer_id. It holds the service-provider
 * side (entity id, logout URL, certificates), the identity-provider entity id, relay state,
 * audience, name id, and the encryption, signing and logout-binding settings for that app. from
 * and into copy values between any two implementations of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;

import java.io.Serializable;
import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint declares that the database rejects a second row with the same app_uuid;
 * nothing in this interface checks for duplicates before an insert.
 */
@Entity
@Table(
    name = "saml_apps_configuration",
    schema = "public",
    uniqueConstraints = @UniqueConstraint(name = "saml_apps_configuration_app_uuid_key", columnNames = { "app_uuid" })
)
public interface ISamlAppsConfiguration extends Serializable {
    void setId(Long value);

    // id is NOT NULL in the schema but has no @NotNull, so Bean Validation lets a null id pass and
    // only the database rejects it.
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    void setAppId(Long value);

    // app_id and customer_id are guarded twice: @NotNull rejects null when Bean Validation runs,
    // and nullable=false marks the column NOT NULL.
    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    Long getAppId();

    void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();

    public SamlAppsConfiguration setAppName(String value);

    @Column(name = "app_name")
    String getAppName();

    void setAcsUrl(String value);

    @Column(name = "acs_url")
    String getAcsUrl();

    void setNameQualifier(String value);

    @Column(name = "name_qualifier")
    String getNameQualifier();

    void setGoogleAppsAdminEmail(String value);

    @Column(name = "google_apps_admin_email")
    String getGoogleAppsAdminEmail();

    void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm", precision = 6)
    Timestamp getCreatedDttm();

    void setLastUpdatedDttm(Timestamp value);

    @Column(name = "last_updated_dttm", precision = 6)
    Timestamp getLastUpdatedDttm();

    void setRelayState(String value);

    @Column(name = "relay_state")
    String getRelayState();

    void setCustomerAppId(Long value);

    @Column(name = "customer_app_id", precision = 64)
    Long getCustomerAppId();

    void setSpEntityId(String value);

    @Column(name = "sp_entity_id")
    String getSpEntityId();

    void setSpSingleLogoutUrl(String value);

    @Column(name = "sp_single_logout_url")
    String getSpSingleLogoutUrl();

    void setSpCertificate(String value);

    @Column(name = "sp_certificate")
    String getSpCertificate();

    void setNameIdAttribute(String value);

    // name_id_attribute is NOT NULL in the schema but lacks @NotNull, so a null value passes
    // validation and fails only at insert or update.
    @Column(name = "name_id_attribute", nullable = false)
    String getNameIdAttribute();

    void setNameIdAttributeValue(String value);

    @Column(name = "name_id_attribute_value")
    String getNameIdAttributeValue();

    void setIdpEntityId(String value);

    @Column(name = "idp_entity_id")
    String getIdpEntityId();

    // Keys and certificates are held as plain Strings, and their text encoding is not fixed by
    // this interface.
    void setPrivateKey(String value);

    @Column(name = "private_key")
    String getPrivateKey();

    void setPublicKey(String value);

    @Column(name = "public_key")
    String getPublicKey();

    void setProtocol(String value);

    @Column(name = "protocol")
    String getProtocol();

    // app_uuid is typed as java.util.UUID here, while the scim_configuration interface keeps its
    // app_uuid as a String.
    void setAppUuid(UUID value);

    @Column(name = "app_uuid")
    UUID getAppUuid();

    void setRelayStateValue(String value);

    @Column(name = "relay_state_value")
    String getRelayStateValue();

    // Boolean flags such as this one are boxed and their columns allow null, so each has three
    // states. Unboxing a null into boolean throws NullPointerException, so readers must check for
    // null before testing for true.
    void setOverrideRelayState(Boolean value);

    @Column(name = "override_relay_state")
    Boolean getOverrideRelayState();

    void setUseEntityIdAsAudience(Boolean value);

    @Column(name = "use_entity_id_as_audience")
    Boolean getUseEntityIdAsAudience();

    void setAudienceUri(String value);

    @Column(name = "audience_uri")
    String getAudienceUri();

    void setNameIdFormat(String value);

    @Column(name = "name_id_format")
    String getNameIdFormat();

    void setAssertionEncryption(Boolean value);

    @Column(name = "assertion_encryption")
    Boolean getAssertionEncryption();

    void setEncryptionAlgorithm(String value);

    @Column(name = "encryption_algorithm")
    String getEncryptionAlgorithm();

    void setKeytransportAlgorithm(String value);

    @Column(name = "keytransport_algorithm")
    String getKeytransportAlgorithm();

    void setIsRequestSigned(Boolean value);

    @Column(name = "is_request_signed")
    Boolean getIsRequestSigned();

    void setSpEncryptionCertificate(String value);

    @Column(name = "sp_encryption_certificate")
    String getSpEncryptionCertificate();

    void setIsResponseSigned(Boolean value);

    @Column(name = "is_response_signed")
    Boolean getIsResponseSigned();

    void setIsAssertionSigned(Boolean value);

    @Column(name = "is_assertion_signed")
    Boolean getIsAssertionSigned();

    void setIsNameFormatEnabled(Boolean value);

    @Column(name = "is_name_format_enabled")
    Boolean getIsNameFormatEnabled();

    void setNameFormat(String value);

    @Column(name = "name_format")
    String getNameFormat();

    void setSignatureAlgorithm(String value);

    @Column(name = "signature_algorithm")
    String getSignatureAlgorithm();

    // response_time_valid and enabled_linked_apps are boxed Integers, so an unset column reads as
    // null rather than 0.
    void setResponseTimeValid(Integer value);

    @Column(name = "response_time_valid", precision = 32)
    Integer getResponseTimeValid();

    void setIsForceAuthnEnabled(Boolean value);

    @Column(name = "is_force_authn_enabled")
    Boolean getIsForceAuthnEnabled();

    void setEnabledLinkedApps(Integer value);

    @Column(name = "enabled_linked_apps", precision = 32)
    Integer getEnabledLinkedApps();

    void setLogoutResponseBinding(String value);

    @Column(name = "logout_response_binding")
    String getLogoutResponseBinding();

    void setLogoutRequestBinding(String value);

    @Column(name = "logout_request_binding")
    String getLogoutRequestBinding();

    // from accepts any implementation, so one class can be filled from another. into is generic,
    // so the value it returns has the caller's own subtype E without a cast.
    void from(ISamlAppsConfiguration from);

    <E extends ISamlAppsConfiguration> E into(E into);
}
