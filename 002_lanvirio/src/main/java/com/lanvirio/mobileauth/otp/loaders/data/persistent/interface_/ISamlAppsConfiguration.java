/*
 * Describes one row of public.saml_apps_configuration as a Serializable interface that record and
 * plain-object classes can both implement, so code can accept either. The persistence annotations
 * sit on the type and on each getter, so column name, nullability and precision come from the
 * getters and the setters carry none. The from and into pair declares copying every column between
 * two implementations. into hands back the same object it received, so a call like into(new
 * Impl()) can be chained. Because of the table's unique constraint on app_uuid, the database
 * refuses a second row that repeats a non-null app_uuid.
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

@SuppressWarnings({ "all", "unchecked", "rawtypes" })
@Entity
@Table(
    name = "saml_apps_configuration",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "saml_apps_configuration_app_uuid_key", columnNames = {"app_uuid"})
    }
)
public interface ISamlAppsConfiguration extends Serializable {

    /**
     * Setter for <code>public.saml_apps_configuration.id</code>.
     */
    public void setId(Long value);

    /**
     * Getter for <code>public.saml_apps_configuration.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    /**
     * Setter for <code>public.saml_apps_configuration.app_id</code>.
     */
    public void setAppId(Long value);

    /**
     * Getter for <code>public.saml_apps_configuration.app_id</code>.
     */
    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId();

    /**
     * Setter for <code>public.saml_apps_configuration.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.saml_apps_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    /**
     * Setter for <code>public.saml_apps_configuration.app_name</code>.
     */
    public SamlAppsConfiguration setAppName(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.app_name</code>.
     */
    @Column(name = "app_name")
    public String getAppName();

    /**
     * Setter for <code>public.saml_apps_configuration.acs_url</code>.
     */
    public void setAcsUrl(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.acs_url</code>.
     */
    @Column(name = "acs_url")
    public String getAcsUrl();

    /**
     * Setter for <code>public.saml_apps_configuration.name_qualifier</code>.
     */
    public void setNameQualifier(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.name_qualifier</code>.
     */
    @Column(name = "name_qualifier")
    public String getNameQualifier();

    /**
     * Setter for <code>public.saml_apps_configuration.google_apps_admin_email</code>.
     */
    public void setGoogleAppsAdminEmail(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.google_apps_admin_email</code>.
     */
    @Column(name = "google_apps_admin_email")
    public String getGoogleAppsAdminEmail();

    /**
     * Setter for <code>public.saml_apps_configuration.created_dttm</code>.
     */
    public void setCreatedDttm(Timestamp value);

    /**
     * Getter for <code>public.saml_apps_configuration.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm();

    /**
     * Setter for <code>public.saml_apps_configuration.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.saml_apps_configuration.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.saml_apps_configuration.relay_state</code>.
     */
    public void setRelayState(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.relay_state</code>.
     */
    @Column(name = "relay_state")
    public String getRelayState();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.customer_app_id</code>.
     */
    public void setCustomerAppId(Long value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.customer_app_id</code>.
     */
    @Column(name = "customer_app_id", precision = 64)
    public Long getCustomerAppId();

    /**
     * Setter for <code>public.saml_apps_configuration.sp_entity_id</code>.
     */
    public void setSpEntityId(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.sp_entity_id</code>.
     */
    @Column(name = "sp_entity_id")
    public String getSpEntityId();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.sp_single_logout_url</code>.
     */
    public void setSpSingleLogoutUrl(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.sp_single_logout_url</code>.
     */
    @Column(name = "sp_single_logout_url")
    public String getSpSingleLogoutUrl();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.sp_certificate</code>.
     */
    public void setSpCertificate(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.sp_certificate</code>.
     */
    @Column(name = "sp_certificate")
    public String getSpCertificate();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.name_id_attribute</code>.
     */
    public void setNameIdAttribute(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.name_id_attribute</code>.
     */
    @Column(name = "name_id_attribute", nullable = false)
    public String getNameIdAttribute();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.name_id_attribute_value</code>.
     */
    public void setNameIdAttributeValue(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.name_id_attribute_value</code>.
     */
    @Column(name = "name_id_attribute_value")
    public String getNameIdAttributeValue();

    /**
     * Setter for <code>public.saml_apps_configuration.idp_entity_id</code>.
     */
    public void setIdpEntityId(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.idp_entity_id</code>.
     */
    @Column(name = "idp_entity_id")
    public String getIdpEntityId();

    /**
     * Setter for <code>public.saml_apps_configuration.private_key</code>.
     */
    public void setPrivateKey(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.private_key</code>.
     */
    @Column(name = "private_key")
    public String getPrivateKey();

    /**
     * Setter for <code>public.saml_apps_configuration.public_key</code>.
     */
    public void setPublicKey(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.public_key</code>.
     */
    @Column(name = "public_key")
    public String getPublicKey();

    /**
     * Setter for <code>public.saml_apps_configuration.protocol</code>.
     */
    public void setProtocol(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.protocol</code>.
     */
    @Column(name = "protocol")
    public String getProtocol();

    /**
     * Setter for <code>public.saml_apps_configuration.app_uuid</code>.
     */
    public void setAppUuid(UUID value);

    /**
     * Getter for <code>public.saml_apps_configuration.app_uuid</code>.
     */
    @Column(name = "app_uuid")
    public UUID getAppUuid();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.relay_state_value</code>.
     */
    public void setRelayStateValue(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.relay_state_value</code>.
     */
    @Column(name = "relay_state_value")
    public String getRelayStateValue();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.override_relay_state</code>.
     */
    public void setOverrideRelayState(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.override_relay_state</code>.
     */
    @Column(name = "override_relay_state")
    public Boolean getOverrideRelayState();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.use_entity_id_as_audience</code>.
     */
    public void setUseEntityIdAsAudience(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.use_entity_id_as_audience</code>.
     */
    @Column(name = "use_entity_id_as_audience")
    public Boolean getUseEntityIdAsAudience();

    /**
     * Setter for <code>public.saml_apps_configuration.audience_uri</code>.
     */
    public void setAudienceUri(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.audience_uri</code>.
     */
    @Column(name = "audience_uri")
    public String getAudienceUri();

    /**
     * Setter for <code>public.saml_apps_configuration.name_id_format</code>.
     */
    public void setNameIdFormat(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.name_id_format</code>.
     */
    @Column(name = "name_id_format")
    public String getNameIdFormat();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.assertion_encryption</code>.
     */
    public void setAssertionEncryption(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.assertion_encryption</code>.
     */
    @Column(name = "assertion_encryption")
    public Boolean getAssertionEncryption();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.encryption_algorithm</code>.
     */
    public void setEncryptionAlgorithm(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.encryption_algorithm</code>.
     */
    @Column(name = "encryption_algorithm")
    public String getEncryptionAlgorithm();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.keytransport_algorithm</code>.
     */
    public void setKeytransportAlgorithm(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.keytransport_algorithm</code>.
     */
    @Column(name = "keytransport_algorithm")
    public String getKeytransportAlgorithm();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.is_request_signed</code>.
     */
    public void setIsRequestSigned(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.is_request_signed</code>.
     */
    @Column(name = "is_request_signed")
    public Boolean getIsRequestSigned();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.sp_encryption_certificate</code>.
     */
    public void setSpEncryptionCertificate(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.sp_encryption_certificate</code>.
     */
    @Column(name = "sp_encryption_certificate")
    public String getSpEncryptionCertificate();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.is_response_signed</code>.
     */
    public void setIsResponseSigned(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.is_response_signed</code>.
     */
    @Column(name = "is_response_signed")
    public Boolean getIsResponseSigned();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.is_assertion_signed</code>.
     */
    public void setIsAssertionSigned(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.is_assertion_signed</code>.
     */
    @Column(name = "is_assertion_signed")
    public Boolean getIsAssertionSigned();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.is_name_format_enabled</code>.
     */
    public void setIsNameFormatEnabled(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.is_name_format_enabled</code>.
     */
    @Column(name = "is_name_format_enabled")
    public Boolean getIsNameFormatEnabled();

    /**
     * Setter for <code>public.saml_apps_configuration.name_format</code>.
     */
    public void setNameFormat(String value);

    /**
     * Getter for <code>public.saml_apps_configuration.name_format</code>.
     */
    @Column(name = "name_format")
    public String getNameFormat();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.signature_algorithm</code>.
     */
    public void setSignatureAlgorithm(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.signature_algorithm</code>.
     */
    @Column(name = "signature_algorithm")
    public String getSignatureAlgorithm();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.response_time_valid</code>.
     */
    public void setResponseTimeValid(Integer value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.response_time_valid</code>.
     */
    @Column(name = "response_time_valid", precision = 32)
    public Integer getResponseTimeValid();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.is_force_authn_enabled</code>.
     */
    public void setIsForceAuthnEnabled(Boolean value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.is_force_authn_enabled</code>.
     */
    @Column(name = "is_force_authn_enabled")
    public Boolean getIsForceAuthnEnabled();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.enabled_linked_apps</code>.
     */
    public void setEnabledLinkedApps(Integer value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.enabled_linked_apps</code>.
     */
    @Column(name = "enabled_linked_apps", precision = 32)
    public Integer getEnabledLinkedApps();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.logout_response_binding</code>.
     */
    public void setLogoutResponseBinding(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.logout_response_binding</code>.
     */
    @Column(name = "logout_response_binding")
    public String getLogoutResponseBinding();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.logout_request_binding</code>.
     */
    public void setLogoutRequestBinding(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.logout_request_binding</code>.
     */
    @Column(name = "logout_request_binding")
    public String getLogoutRequestBinding();

    /**
     * Setter for
     * <code>public.saml_apps_configuration.authn_context_class_ref</code>.
     */
    public void setAuthnContextClassRef(String value);

    /**
     * Getter for
     * <code>public.saml_apps_configuration.authn_context_class_ref</code>.
     */
    @Column(name = "authn_context_class_ref", length = 255)
    public String getAuthnContextClassRef();

    /**
     * Load data from another generated Record/POJO implementing the common
     * interface ISamlAppsConfiguration
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppsConfiguration from);

    /**
     * Copy data into another generated Record/POJO implementing the common
     * interface ISamlAppsConfiguration
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppsConfiguration> E into(E into);
}
