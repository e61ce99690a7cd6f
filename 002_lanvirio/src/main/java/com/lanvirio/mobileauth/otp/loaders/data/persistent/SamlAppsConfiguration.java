/*
 * Holds one row of the public.saml_apps_configuration table as a JPA entity: the SAML settings for
 * one customer application, such as service-provider and identity-provider entity IDs,
 * certificates, a key pair, signing and encryption choices, relay state and logout bindings.
 * Column mappings sit on the getters, and each setter only stores its argument, so no field
 * depends on another. An instance is filled in one of three ways: the empty constructor for the
 * persistence provider, the all-arguments constructor, or copying from another
 * ISamlAppsConfiguration through the copy constructor or from(). into() copies in the other
 * direction by handing this object to the target's from().
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppsConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * The unique constraint on app_uuid lets the database hold at most one configuration row per
 * application UUID. A second insert or update with a UUID that is already stored fails in the
 * database, not in this class.
 */
@Entity
@Table(name = "saml_apps_configuration"
, schema = "public"
, uniqueConstraints = {
    @UniqueConstraint(name = "saml_apps_configuration_app_uuid_key", columnNames = {"app_uuid"})
    }
)
public class SamlAppsConfiguration implements ISamlAppsConfiguration {

	
	private static final long serialVersionUID = 1L;
	// Every field uses a wrapper type rather than a primitive, so each one can be null when its
	// column has no value. Code that unboxes a Boolean or Integer taken from here must handle null
	// first.
	private Long id;
	private Long appId;
	private Long customerId;
	private String appName;
	private String acsUrl;
	private String nameQualifier;
	private String googleAppsAdminEmail;
	// The creation and update times are plain stored values; nothing in this class sets or
	// refreshes them, so callers decide when they change.
	private Timestamp createdDttm;
	private Timestamp lastUpdatedDttm;
	private String relayState;
	private Long customerAppId;
	private String spEntityId;
	private String spSingleLogoutUrl;
	private String spCertificate;
	private String nameIdAttribute;
	private String nameIdAttributeValue;
	private String idpEntityId;
	// privateKey is kept as text in the private_key column and copied like any other field by both
	// copy routes, but toString does not print it.
	private String privateKey;
	private String publicKey;
	private String protocol;
	// This is the value the table-level unique constraint keeps distinct across rows.
	private UUID appUuid;
	private String relayStateValue;
	private Boolean overrideRelayState;
	private Boolean useEntityIdAsAudience;
	private String audienceUri;
	private String nameIdFormat;
	private Boolean assertionEncryption;
	private String encryptionAlgorithm;
	private String keytransportAlgorithm;
	private Boolean isRequestSigned;
	private String spEncryptionCertificate;
	private Boolean isResponseSigned;
	private Boolean isAssertionSigned;
	private Boolean isNameFormatEnabled;
	private String nameFormat;
	private String signatureAlgorithm;
	private Integer responseTimeValid;
	private Boolean isForceAuthnEnabled;
	private Integer enabledLinkedApps;
	private String logoutResponseBinding;
	private String logoutRequestBinding;
	private String authnContextClassRef;
	
	// JPA needs a no-argument constructor so it can create the instance before filling its fields
	// from a row. Every field starts as null here.
	public SamlAppsConfiguration() {}
	
	// Copies all 42 values from any ISamlAppsConfiguration by assigning the fields directly, not
	// through the setters. A null argument throws NullPointerException at the first getter call.
	// References are shared, not cloned: when the source is this class, its getters return its own
	// fields, so both objects hold the same Timestamp instances, and a setTime on one shows up in
	// the other.
	public SamlAppsConfiguration(ISamlAppsConfiguration value) {
		this.id = value.getId();
		this.appId = value.getAppId();
		this.customerId = value.getCustomerId();
		this.appName = value.getAppName();
		this.acsUrl = value.getAcsUrl();
		this.nameQualifier = value.getNameQualifier();
		this.googleAppsAdminEmail = value.getGoogleAppsAdminEmail();
		this.createdDttm = value.getCreatedDttm();
		this.lastUpdatedDttm = value.getLastUpdatedDttm();
		this.relayState = value.getRelayState();
		this.customerAppId = value.getCustomerAppId();
		this.spEntityId = value.getSpEntityId();
		this.spSingleLogoutUrl = value.getSpSingleLogoutUrl();
		this.spCertificate = value.getSpCertificate();
		this.nameIdAttribute = value.getNameIdAttribute();
		this.nameIdAttributeValue = value.getNameIdAttributeValue();
		this.idpEntityId = value.getIdpEntityId();
		this.privateKey = value.getPrivateKey();
		this.publicKey = value.getPublicKey();
		this.protocol = value.getProtocol();
		this.appUuid = value.getAppUuid();
		this.relayStateValue = value.getRelayStateValue();
		this.overrideRelayState = value.getOverrideRelayState();
		this.useEntityIdAsAudience = value.getUseEntityIdAsAudience();
		this.audienceUri = value.getAudienceUri();
		this.nameIdFormat = value.getNameIdFormat();
		this.assertionEncryption = value.getAssertionEncryption();
		this.encryptionAlgorithm = value.getEncryptionAlgorithm();
		this.keytransportAlgorithm = value.getKeytransportAlgorithm();
		this.isRequestSigned = value.getIsRequestSigned();
		this.spEncryptionCertificate = value.getSpEncryptionCertificate();
		this.isResponseSigned = value.getIsResponseSigned();
		this.isAssertionSigned = value.getIsAssertionSigned();
		this.isNameFormatEnabled = value.getIsNameFormatEnabled();
		this.nameFormat = value.getNameFormat();
		this.signatureAlgorithm = value.getSignatureAlgorithm();
		this.responseTimeValid = value.getResponseTimeValid();
		this.isForceAuthnEnabled = value.getIsForceAuthnEnabled();
		this.enabledLinkedApps = value.getEnabledLinkedApps();
		this.logoutResponseBinding = value.getLogoutResponseBinding();
		this.logoutRequestBinding = value.getLogoutRequestBinding();
		this.authnContextClassRef = value.getAuthnContextClassRef();
	}

	// Takes every column in the order the fields are declared. Many neighbouring parameters have
	// the same type (String, Boolean, Long), so two swapped arguments compile without any warning
	// and are only noticed when the stored values are read back.
	public SamlAppsConfiguration(
		Long id,
		Long appId,
		Long customerId,
		String appName,
		String acsUrl,
		String nameQualifier,
		String googleAppsAdminEmail,
		Timestamp createdDttm,
		Timestamp lastUpdatedDttm,
		String relayState,
		Long customerAppId,
		String spEntityId,
		String spSingleLogoutUrl,
		String spCertificate,
		String nameIdAttribute,
		String nameIdAttributeValue,
		String idpEntityId,
		String privateKey,
		String publicKey,
		String protocol,
		UUID appUuid,
		String relayStateValue,
		Boolean overrideRelayState,
		Boolean useEntityIdAsAudience,
		String audienceUri,
		String nameIdFormat,
		Boolean assertionEncryption,
		String encryptionAlgorithm,
		String keytransportAlgorithm,
		Boolean isRequestSigned,
		String spEncryptionCertificate,
		Boolean isResponseSigned,
		Boolean isAssertionSigned,
		Boolean isNameFormatEnabled,
		String nameFormat,
		String signatureAlgorithm,
		Integer responseTimeValid,
		Boolean isForceAuthnEnabled,
		Integer enabledLinkedApps,
		String logoutResponseBinding,
		String logoutRequestBinding,
		String authnContextClassRef
	) {
		// These are plain assignments with no checks. Null is accepted for every argument,
		// including appId and customerId, whose @NotNull rule is checked only later, and only if
		// Bean Validation runs.
		this.id = id;
		this.appId = appId;
		this.customerId = customerId;
		this.appName = appName;
		this.acsUrl = acsUrl;
		this.nameQualifier = nameQualifier;
		this.googleAppsAdminEmail = googleAppsAdminEmail;
		this.createdDttm = createdDttm;
		this.lastUpdatedDttm = lastUpdatedDttm;
		this.relayState = relayState;
		this.customerAppId = customerAppId;
		this.spEntityId = spEntityId;
		this.spSingleLogoutUrl = spSingleLogoutUrl;
		this.spCertificate = spCertificate;
		this.nameIdAttribute = nameIdAttribute;
		this.nameIdAttributeValue = nameIdAttributeValue;
		this.idpEntityId = idpEntityId;
		this.privateKey = privateKey;
		this.publicKey = publicKey;
		this.protocol = protocol;
		this.appUuid = appUuid;
		this.relayStateValue = relayStateValue;
		this.overrideRelayState = overrideRelayState;
		this.useEntityIdAsAudience = useEntityIdAsAudience;
		this.audienceUri = audienceUri;
		this.nameIdFormat = nameIdFormat;
		this.assertionEncryption = assertionEncryption;
		this.encryptionAlgorithm = encryptionAlgorithm;
		this.keytransportAlgorithm = keytransportAlgorithm;
		this.isRequestSigned = isRequestSigned;
		this.spEncryptionCertificate = spEncryptionCertificate;
		this.isResponseSigned = isResponseSigned;
		this.isAssertionSigned = isAssertionSigned;
		this.isNameFormatEnabled = isNameFormatEnabled;
		this.nameFormat = nameFormat;
		this.signatureAlgorithm = signatureAlgorithm;
		this.responseTimeValid = responseTimeValid;
		this.isForceAuthnEnabled = isForceAuthnEnabled;
		this.enabledLinkedApps = enabledLinkedApps;
		this.logoutResponseBinding = logoutResponseBinding;
		this.logoutRequestBinding = logoutRequestBinding;
		this.authnContextClassRef = authnContextClassRef;
	}

	// nullable = false describes the column for schema generation. Unlike appId and customerId
	// there is no @NotNull here, so Bean Validation does not itself reject a null id.
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		return this.id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	// Besides the not-null column, @NotNull lets Bean Validation reject a null appId before the
	// row is written, when validation is enabled for the persistence unit.
	@Override
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId() {
		return this.appId;
	}

	@Override
	public void setAppId(Long appId) {
		this.appId = appId;
	}

	// customerId carries the same two not-null rules as appId: one in the column mapping and one
	// for Bean Validation.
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

	// This setter is declared with a SamlAppsConfiguration return type instead of void. from()
	// calls it only so that it stores the name and ignores what it returns.
	@Override
	public SamlAppsConfiguration setAppName(String appName) {
		this.appName = appName;
		return null;
	}

	@Override
	@Column(name = "acs_url")
	public String getAcsUrl() {
		return this.acsUrl;
	}

	@Override
	public void setAcsUrl(String acsUrl) {
		this.acsUrl = acsUrl;
	}

	@Override
	@Column(name = "name_qualifier")
	public String getNameQualifier() {
		return this.nameQualifier;
	}

	@Override
	public void setNameQualifier(String nameQualifier) {
		this.nameQualifier = nameQualifier;
	}

	@Override
	@Column(name = "google_apps_admin_email")
	public String getGoogleAppsAdminEmail() {
		return this.googleAppsAdminEmail;
	}

	@Override
	public void setGoogleAppsAdminEmail(String googleAppsAdminEmail) {
		this.googleAppsAdminEmail = googleAppsAdminEmail;
	}

	// Both timestamp columns map to java.sql.Timestamp, a mutable object. Because getters and
	// setters hand over the same instance, changing a returned Timestamp changes this entity's
	// value too.
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		return this.createdDttm;
	}

	@Override
	public void setCreatedDttm(Timestamp createdDttm) {
		this.createdDttm = createdDttm;
	}

	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		return this.lastUpdatedDttm;
	}

	@Override
	public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
		this.lastUpdatedDttm = lastUpdatedDttm;
	}

	@Override
	@Column(name = "relay_state")
	public String getRelayState() {
		return this.relayState;
	}

	@Override
	public void setRelayState(String relayState) {
		this.relayState = relayState;
	}

	@Override
	@Column(name = "customer_app_id", precision = 64)
	public Long getCustomerAppId() {
		return this.customerAppId;
	}

	@Override
	public void setCustomerAppId(Long customerAppId) {
		this.customerAppId = customerAppId;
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

	@Override
	@Column(name = "sp_single_logout_url")
	public String getSpSingleLogoutUrl() {
		return this.spSingleLogoutUrl;
	}

	@Override
	public void setSpSingleLogoutUrl(String spSingleLogoutUrl) {
		this.spSingleLogoutUrl = spSingleLogoutUrl;
	}

	@Override
	@Column(name = "sp_certificate")
	public String getSpCertificate() {
		return this.spCertificate;
	}

	@Override
	public void setSpCertificate(String spCertificate) {
		this.spCertificate = spCertificate;
	}

	// name_id_attribute is declared not null in the mapping but has no @NotNull. An object with a
	// null value therefore passes Bean Validation, and only a column built from this mapping
	// refuses it.
	@Override
	@Column(name = "name_id_attribute", nullable = false)
	public String getNameIdAttribute() {
		return this.nameIdAttribute;
	}

	@Override
	public void setNameIdAttribute(String nameIdAttribute) {
		this.nameIdAttribute = nameIdAttribute;
	}

	@Override
	@Column(name = "name_id_attribute_value")
	public String getNameIdAttributeValue() {
		return this.nameIdAttributeValue;
	}

	@Override
	public void setNameIdAttributeValue(String nameIdAttributeValue) {
		this.nameIdAttributeValue = nameIdAttributeValue;
	}

	@Override
	@Column(name = "idp_entity_id")
	public String getIdpEntityId() {
		return this.idpEntityId;
	}

	@Override
	public void setIdpEntityId(String idpEntityId) {
		this.idpEntityId = idpEntityId;
	}

	@Override
	@Column(name = "private_key")
	public String getPrivateKey() {
		return this.privateKey;
	}

	@Override
	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	@Override
	@Column(name = "public_key")
	public String getPublicKey() {
		return this.publicKey;
	}

	@Override
	public void setPublicKey(String publicKey) {
		this.publicKey = publicKey;
	}

	@Override
	@Column(name = "protocol")
	public String getProtocol() {
		return this.protocol;
	}

	@Override
	public void setProtocol(String protocol) {
		this.protocol = protocol;
	}

	// This UUID is the value checked by the class-level unique constraint, so two stored entities
	// cannot share it.
	@Override
	@Column(name = "app_uuid")
	public UUID getAppUuid() {
		return this.appUuid;
	}

	@Override
	public void setAppUuid(UUID appUuid) {
		this.appUuid = appUuid;
	}

	@Override
	@Column(name = "relay_state_value")
	public String getRelayStateValue() {
		return this.relayStateValue;
	}

	@Override
	public void setRelayStateValue(String relayStateValue) {
		this.relayStateValue = relayStateValue;
	}

	// Boolean flags such as this one can hold three states: true, false, or null when the column
	// is empty. How null is read is left to the code that uses the configuration.
	@Override
	@Column(name = "override_relay_state")
	public Boolean getOverrideRelayState() {
		return this.overrideRelayState;
	}

	@Override
	public void setOverrideRelayState(Boolean overrideRelayState) {
		this.overrideRelayState = overrideRelayState;
	}

	@Override
	@Column(name = "use_entity_id_as_audience")
	public Boolean getUseEntityIdAsAudience() {
		return this.useEntityIdAsAudience;
	}

	@Override
	public void setUseEntityIdAsAudience(Boolean useEntityIdAsAudience) {
		this.useEntityIdAsAudience = useEntityIdAsAudience;
	}

	@Override
	@Column(name = "audience_uri")
	public String getAudienceUri() {
		return this.audienceUri;
	}

	@Override
	public void setAudienceUri(String audienceUri) {
		this.audienceUri = audienceUri;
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

	@Override
	@Column(name = "assertion_encryption")
	public Boolean getAssertionEncryption() {
		return this.assertionEncryption;
	}

	@Override
	public void setAssertionEncryption(Boolean assertionEncryption) {
		this.assertionEncryption = assertionEncryption;
	}

	@Override
	@Column(name = "encryption_algorithm")
	public String getEncryptionAlgorithm() {
		return this.encryptionAlgorithm;
	}

	@Override
	public void setEncryptionAlgorithm(String encryptionAlgorithm) {
		this.encryptionAlgorithm = encryptionAlgorithm;
	}

	@Override
	@Column(name = "keytransport_algorithm")
	public String getKeytransportAlgorithm() {
		return this.keytransportAlgorithm;
	}

	@Override
	public void setKeytransportAlgorithm(String keytransportAlgorithm) {
		this.keytransportAlgorithm = keytransportAlgorithm;
	}

	@Override
	@Column(name = "is_request_signed")
	public Boolean getIsRequestSigned() {
		return this.isRequestSigned;
	}

	@Override
	public void setIsRequestSigned(Boolean isRequestSigned) {
		this.isRequestSigned = isRequestSigned;
	}

	@Override
	@Column(name = "sp_encryption_certificate")
	public String getSpEncryptionCertificate() {
		return this.spEncryptionCertificate;
	}

	@Override
	public void setSpEncryptionCertificate(String spEncryptionCertificate) {
		this.spEncryptionCertificate = spEncryptionCertificate;
	}

	@Override
	@Column(name = "is_response_signed")
	public Boolean getIsResponseSigned() {
		return this.isResponseSigned;
	}

	@Override
	public void setIsResponseSigned(Boolean isResponseSigned) {
		this.isResponseSigned = isResponseSigned;
	}

	@Override
	@Column(name = "is_assertion_signed")
	public Boolean getIsAssertionSigned() {
		return this.isAssertionSigned;
	}

	@Override
	public void setIsAssertionSigned(Boolean isAssertionSigned) {
		this.isAssertionSigned = isAssertionSigned;
	}

	@Override
	@Column(name = "is_name_format_enabled")
	public Boolean getIsNameFormatEnabled() {
		return this.isNameFormatEnabled;
	}

	@Override
	public void setIsNameFormatEnabled(Boolean isNameFormatEnabled) {
		this.isNameFormatEnabled = isNameFormatEnabled;
	}

	@Override
	@Column(name = "name_format")
	public String getNameFormat() {
		return this.nameFormat;
	}

	@Override
	public void setNameFormat(String nameFormat) {
		this.nameFormat = nameFormat;
	}

	@Override
	@Column(name = "signature_algorithm")
	public String getSignatureAlgorithm() {
		return this.signatureAlgorithm;
	}

	@Override
	public void setSignatureAlgorithm(String signatureAlgorithm) {
		this.signatureAlgorithm = signatureAlgorithm;
	}

	// responseTimeValid and enabledLinkedApps are stored as Integer. Nothing here limits their
	// range, so zero, negative or null values are kept exactly as given.
	@Override
	@Column(name = "response_time_valid", precision = 32)
	public Integer getResponseTimeValid() {
		return this.responseTimeValid;
	}

	@Override
	public void setResponseTimeValid(Integer responseTimeValid) {
		this.responseTimeValid = responseTimeValid;
	}

	@Override
	@Column(name = "is_force_authn_enabled")
	public Boolean getIsForceAuthnEnabled() {
		return this.isForceAuthnEnabled;
	}

	@Override
	public void setIsForceAuthnEnabled(Boolean isForceAuthnEnabled) {
		this.isForceAuthnEnabled = isForceAuthnEnabled;
	}

	@Override
	@Column(name = "enabled_linked_apps", precision = 32)
	public Integer getEnabledLinkedApps() {
		return this.enabledLinkedApps;
	}

	@Override
	public void setEnabledLinkedApps(Integer enabledLinkedApps) {
		this.enabledLinkedApps = enabledLinkedApps;
	}

	@Override
	@Column(name = "logout_response_binding")
	public String getLogoutResponseBinding() {
		return this.logoutResponseBinding;
	}

	@Override
	public void setLogoutResponseBinding(String logoutResponseBinding) {
		this.logoutResponseBinding = logoutResponseBinding;
	}

	@Override
	@Column(name = "logout_request_binding")
	public String getLogoutRequestBinding() {
		return this.logoutRequestBinding;
	}

	@Override
	public void setLogoutRequestBinding(String logoutRequestBinding) {
		this.logoutRequestBinding = logoutRequestBinding;
	}

	// length = 255 sets the column size used for schema generation. Nothing in this class checks a
	// string's length before it is written.
	@Override
	@Column(name = "authn_context_class_ref", length = 255)
	public String getAuthnContextClassRef() {
		return this.authnContextClassRef;
	}

	@Override
	public void setAuthnContextClassRef(String authnContextClassRef) {
		this.authnContextClassRef = authnContextClassRef;
	}

	// Builds "SamlAppsConfiguration (", then the field values separated by ", ", then a closing
	// ")". StringBuilder writes null as the text "null", so an entity with only id 7 and appId 3
	// set prints "SamlAppsConfiguration (7, 3, null, null, ..." up to the last value.
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder("SamlAppsConfiguration (");

		// id is appended first without a separator, and every later value is prefixed with ", ".
		// This keeps both a leading and a trailing comma out of the output.
		sb.append(id);
		sb.append(", ").append(appId);
		sb.append(", ").append(customerId);
		sb.append(", ").append(appName);
		sb.append(", ").append(acsUrl);
		sb.append(", ").append(nameQualifier);
		sb.append(", ").append(googleAppsAdminEmail);
		sb.append(", ").append(createdDttm);
		sb.append(", ").append(lastUpdatedDttm);
		sb.append(", ").append(relayState);
		sb.append(", ").append(customerAppId);
		sb.append(", ").append(spEntityId);
		sb.append(", ").append(spSingleLogoutUrl);
		sb.append(", ").append(spCertificate);
		sb.append(", ").append(nameIdAttribute);
		sb.append(", ").append(nameIdAttributeValue);
		sb.append(", ").append(idpEntityId);
		// privateKey is skipped between idpEntityId and publicKey, so logging this object shows
		// the public key but not the private one.
		sb.append(", ").append(publicKey);
		sb.append(", ").append(protocol);
		sb.append(", ").append(appUuid);
		sb.append(", ").append(relayStateValue);
		sb.append(", ").append(overrideRelayState);
		sb.append(", ").append(useEntityIdAsAudience);
		sb.append(", ").append(audienceUri);
		sb.append(", ").append(nameIdFormat);
		sb.append(", ").append(assertionEncryption);
		sb.append(", ").append(encryptionAlgorithm);
		sb.append(", ").append(keytransportAlgorithm);
		sb.append(", ").append(isRequestSigned);
		sb.append(", ").append(isResponseSigned);
		sb.append(", ").append(isAssertionSigned);
		sb.append(", ").append(isNameFormatEnabled);
		sb.append(", ").append(nameFormat);
		sb.append(", ").append(signatureAlgorithm);
		sb.append(", ").append(responseTimeValid);
		sb.append(", ").append(isForceAuthnEnabled);
		sb.append(", ").append(enabledLinkedApps);
		sb.append(", ").append(logoutResponseBinding);
		sb.append(", ").append(logoutRequestBinding);
		sb.append(", ").append(authnContextClassRef);

		sb.append(")");
		return sb.toString();
	}

	// Overwrites every field of this object with the source's values through the setters,
	// including id and appUuid, so afterwards this object carries the same identifiers as the
	// source. Each setter stores only its own field, so the order of the calls does not change the
	// result. A null source throws NullPointerException at the first getter, and if a later getter
	// throws, the fields set before it stay changed.
	@Override
	public void from(ISamlAppsConfiguration from) {
		setId(from.getId());
		setAppId(from.getAppId());
		setCustomerId(from.getCustomerId());
		setAppName(from.getAppName());
		setAcsUrl(from.getAcsUrl());
		setNameQualifier(from.getNameQualifier());
		setGoogleAppsAdminEmail(from.getGoogleAppsAdminEmail());
		setCreatedDttm(from.getCreatedDttm());
		setLastUpdatedDttm(from.getLastUpdatedDttm());
		setRelayState(from.getRelayState());
		setCustomerAppId(from.getCustomerAppId());
		setSpEntityId(from.getSpEntityId());
		setSpSingleLogoutUrl(from.getSpSingleLogoutUrl());
		setSpCertificate(from.getSpCertificate());
		setNameIdAttribute(from.getNameIdAttribute());
		setNameIdAttributeValue(from.getNameIdAttributeValue());
		setIdpEntityId(from.getIdpEntityId());
		setPrivateKey(from.getPrivateKey());
		setPublicKey(from.getPublicKey());
		setProtocol(from.getProtocol());
		setAppUuid(from.getAppUuid());
		setRelayStateValue(from.getRelayStateValue());
		setOverrideRelayState(from.getOverrideRelayState());
		setUseEntityIdAsAudience(from.getUseEntityIdAsAudience());
		setAudienceUri(from.getAudienceUri());
		setNameIdFormat(from.getNameIdFormat());
		setAssertionEncryption(from.getAssertionEncryption());
		setEncryptionAlgorithm(from.getEncryptionAlgorithm());
		setKeytransportAlgorithm(from.getKeytransportAlgorithm());
		setIsRequestSigned(from.getIsRequestSigned());
		setSpEncryptionCertificate(from.getSpEncryptionCertificate());
		setIsResponseSigned(from.getIsResponseSigned());
		setIsAssertionSigned(from.getIsAssertionSigned());
		setIsNameFormatEnabled(from.getIsNameFormatEnabled());
		setNameFormat(from.getNameFormat());
		setSignatureAlgorithm(from.getSignatureAlgorithm());
		setResponseTimeValid(from.getResponseTimeValid());
		setIsForceAuthnEnabled(from.getIsForceAuthnEnabled());
		setEnabledLinkedApps(from.getEnabledLinkedApps());
		setLogoutResponseBinding(from.getLogoutResponseBinding());
		setLogoutRequestBinding(from.getLogoutRequestBinding());
		setAuthnContextClassRef(from.getAuthnContextClassRef());
	}

	// Copies this object into the given one by calling its from(this), then returns that same
	// object. The generic E keeps the target's own type, so the result can be used as that type
	// without a cast. A null target throws NullPointerException.
	@Override
	public <E extends ISamlAppsConfiguration> E into(E into) {
		// What the copy does depends on the target's from(). For a SamlAppsConfiguration target,
		// it is the field-by-field overwrite through the setters defined above.
		into.from(this);
		return into;
	}
}
