/*
 * Holds one row of the public.saml_apps_configuration table as a jOOQ table record that also
 * carries JPA and bean-validation annotations. Each column value lives in the record's indexed
 * value slots, and every setter and getter reads or writes one fixed index through set and get, so
 * an index shared by a getter and setter pair is the only link between them. Three paths fill a
 * record: the long positional constructor, the constructor that copies a SamlAppsConfiguration,
 * and from, which copies any ISamlAppsConfiguration. into reverses the direction by asking the
 * target to run its own from against this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.SamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ISamlAppsConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqSamlAppsConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.impl.TableRecordImpl;

/**
 * The annotations map the class to the saml_apps_configuration table in the public schema and
 * declare app_uuid unique. Duplicates are turned away by the database only when a row is written,
 * not when setAppUuid stores a value in memory.
 */
@Entity
@Table(name = "saml_apps_configuration", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "saml_apps_configuration_app_uuid_key", columnNames = {
				"app_uuid"
		 }
		)
		}
)
public class JooqSamlAppsConfigurationRecord extends TableRecordImpl<JooqSamlAppsConfigurationRecord> implements ISamlAppsConfiguration {

	// Fixed serial version for the record; changing it makes previously serialized records fail to
	// deserialize.
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.saml_apps_configuration.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.id</code>.
	 */
	@Override
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Reads slot 0 and casts to Long, so a value of another type put at that slot would throw
		// ClassCastException here rather than at the set. The nullable = false flag is mapping
		// metadata only; setId accepts null and this returns null for a fresh record.
		return (Long) get(0);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.app_id</code>.
	 */
	@Override
	public void setAppId(Long value) {
		set(1, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.app_id</code>.
	 */
	@Override
	@Column(name = "app_id", nullable = false, precision = 64)
	@NotNull
	public Long getAppId() {
		// @NotNull is checked only when a bean validator runs against the record; setAppId still
		// stores null, and a record built with the no-argument constructor returns null here until
		// it is set.
		return (Long) get(1);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.customer_id</code>.
	 */
	@Override
	public void setCustomerId(Long value) {
		set(2, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.customer_id</code>.
	 */
	@Override
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	public Long getCustomerId() {
		// Slot 2 holds the customer id. Like app_id it is marked non-null in the mapping, but
		// nothing in the record itself rejects a null value.
		return (Long) get(2);
	}

	@Override
	public SamlAppsConfiguration setAppName(String value) {
		set(3, value);
		return null;
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.app_name</code>.
	 */
	@Override
	@Column(name = "app_name")
	public String getAppName() {
		// Reads the value written by setAppName at slot 3.
		return (String) get(3);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.acs_url</code>.
	 */
	@Override
	public void setAcsUrl(String value) {
		set(4, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.acs_url</code>.
	 */
	@Override
	@Column(name = "acs_url")
	public String getAcsUrl() {
		// Slot 4 holds the acs_url column as a plain String; no URL format is checked on the way
		// in or out.
		return (String) get(4);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.name_qualifier</code>.
	 */
	@Override
	public void setNameQualifier(String value) {
		set(5, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.name_qualifier</code>.
	 */
	@Override
	@Column(name = "name_qualifier")
	public String getNameQualifier() {
		// Slot 5, written by setNameQualifier.
		return (String) get(5);
	}

	/**
	 * Create a detached JooqSamlAppsConfigurationRecord
	 */
	public JooqSamlAppsConfigurationRecord() {
		// Binding the record to the JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION table
		// constant gives the record its field list, which is what every numeric index in this
		// class refers to; no values are set, so each getter returns null until a setter or copy
		// fills its slot.
		super(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION);
	}

	/**
	 * Create a detached, initialised JooqSamlAppsConfigurationRecord
	 */
	public JooqSamlAppsConfigurationRecord(Long id, Long appId, Long customerId, String appName, String acsUrl, String nameQualifier, String googleAppsAdminEmail, Timestamp createdDttm, Timestamp lastUpdatedDttm, String relayState,
			Long customerAppId, String spEntityId, String spSingleLogoutUrl, String spCertificate, String nameIdAttribute, String nameIdAttributeValue, String idpEntityId, String privateKey, String publicKey, String protocol,
			java.util.UUID appUuid, String relayStateValue, Boolean overrideRelayState, Boolean useEntityIdAsAudience, String audienceUri, String nameIdFormat, Boolean assertionEncryption, String encryptionAlgorithm,
			String keytransportAlgorithm, Boolean isRequestSigned, String spEncryptionCertificate, Boolean isResponseSigned, Boolean isAssertionSigned, Boolean isNameFormatEnabled, String nameFormat, String signatureAlgorithm,
			Integer responseTimeValid, Boolean isForceAuthnEnabled, Integer enabledLinkedApps, String logoutResponseBinding, String logoutRequestBinding, String authnContextClassRef) {
		// The table must be bound first, through super, because each following setter writes by
		// index into the field list that this call supplies.
		super(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION);

		// Each setter writes a distinct slot (0 to 40 and 43), so the order of these calls does
		// not change the resulting values, and null arguments are stored as null.
		setId(id);
		setAppId(appId);
		setCustomerId(customerId);
		// setAppName returns a value here, but the constructor discards it; only the write to slot
		// 3 matters.
		setAppName(appName);
		setAcsUrl(acsUrl);
		setNameQualifier(nameQualifier);
		setGoogleAppsAdminEmail(googleAppsAdminEmail);
		setCreatedDttm(createdDttm);
		setLastUpdatedDttm(lastUpdatedDttm);
		setRelayState(relayState);
		setCustomerAppId(customerAppId);
		setSpEntityId(spEntityId);
		setSpSingleLogoutUrl(spSingleLogoutUrl);
		setSpCertificate(spCertificate);
		setNameIdAttribute(nameIdAttribute);
		setNameIdAttributeValue(nameIdAttributeValue);
		setIdpEntityId(idpEntityId);
		setPrivateKey(privateKey);
		setPublicKey(publicKey);
		setProtocol(protocol);
		// app_uuid is the column under the unique constraint declared on the class.
		setAppUuid(appUuid);
		setRelayStateValue(relayStateValue);
		setOverrideRelayState(overrideRelayState);
		setUseEntityIdAsAudience(useEntityIdAsAudience);
		setAudienceUri(audienceUri);
		setNameIdFormat(nameIdFormat);
		setAssertionEncryption(assertionEncryption);
		setEncryptionAlgorithm(encryptionAlgorithm);
		setKeytransportAlgorithm(keytransportAlgorithm);
		setIsRequestSigned(isRequestSigned);
		setSpEncryptionCertificate(spEncryptionCertificate);
		setIsResponseSigned(isResponseSigned);
		setIsAssertionSigned(isAssertionSigned);
		setIsNameFormatEnabled(isNameFormatEnabled);
		setNameFormat(nameFormat);
		setSignatureAlgorithm(signatureAlgorithm);
		setResponseTimeValid(responseTimeValid);
		setIsForceAuthnEnabled(isForceAuthnEnabled);
		setEnabledLinkedApps(enabledLinkedApps);
		setLogoutResponseBinding(logoutResponseBinding);
		setLogoutRequestBinding(logoutRequestBinding);
		// authn_context_class_ref goes to slot 43, not 41; getAuthnContextClassRef reads the same
		// slot, so the pair stays consistent.
		setAuthnContextClassRef(authnContextClassRef);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.created_dttm</code>.
	 */
	@Override
	public void setCreatedDttm(Timestamp value) {
		set(7, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.created_dttm</code>.
	 */
	@Override
	@Column(name = "created_dttm", precision = 6)
	public Timestamp getCreatedDttm() {
		// Slot 7; the precision = 6 in the mapping is column metadata, and the Timestamp is
		// returned as stored without rounding.
		return (Timestamp) get(7);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.last_updated_dttm</code>.
	 */
	@Override
	public void setLastUpdatedDttm(Timestamp value) {
		set(8, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.last_updated_dttm</code>.
	 */
	@Override
	@Column(name = "last_updated_dttm", precision = 6)
	public Timestamp getLastUpdatedDttm() {
		// Slot 8. Nothing in this record updates it automatically when other setters run, so
		// callers must set it themselves if they want it current.
		return (Timestamp) get(8);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.relay_state</code>.
	 */
	@Override
	public void setRelayState(String value) {
		set(9, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.relay_state</code>.
	 */
	@Override
	@Column(name = "relay_state")
	public String getRelayState() {
		// Slot 9, relay_state; a separate relay_state_value column sits at slot 21 and is handled
		// independently.
		return (String) get(9);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.customer_app_id</code>.
	 */
	@Override
	public void setCustomerAppId(Long value) {
		set(10, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.customer_app_id</code>.
	 */
	@Override
	@Column(name = "customer_app_id", precision = 64)
	public Long getCustomerAppId() {
		// Slot 10, customer_app_id, which unlike app_id and customer_id has no non-null flag in
		// the mapping.
		return (Long) get(10);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.sp_entity_id</code>.
	 */
	@Override
	public void setSpEntityId(String value) {
		set(11, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.sp_entity_id</code>.
	 */
	@Override
	@Column(name = "sp_entity_id")
	public String getSpEntityId() {
		// Slot 11, written by setSpEntityId.
		return (String) get(11);
	}

	/**
	 * Create a detached, initialised JooqSamlAppsConfigurationRecord
	 */
	public JooqSamlAppsConfigurationRecord(SamlAppsConfiguration value) {
		// Table binding comes first for the same reason as in the other constructors: the setters
		// below write by index into this table's fields.
		super(JooqSamlAppsConfiguration.SAML_APPS_CONFIGURATION);
		// A null source leaves the record bound to the table but with every slot empty, so all
		// getters return null instead of this constructor throwing.
		if (null != value) {
			// Copies the same 42 columns in the same order as from does; a column added to one
			// copy path must be added here, in from and in the positional constructor to keep all
			// three in step.
			setId(value.getId());
			setAppId(value.getAppId());
			setCustomerId(value.getCustomerId());
			// The return value of setAppName is ignored; only the stored slot 3 value counts.
			setAppName(value.getAppName());
			setAcsUrl(value.getAcsUrl());
			setNameQualifier(value.getNameQualifier());
			setGoogleAppsAdminEmail(value.getGoogleAppsAdminEmail());
			setCreatedDttm(value.getCreatedDttm());
			setLastUpdatedDttm(value.getLastUpdatedDttm());
			setRelayState(value.getRelayState());
			setCustomerAppId(value.getCustomerAppId());
			setSpEntityId(value.getSpEntityId());
			setSpSingleLogoutUrl(value.getSpSingleLogoutUrl());
			setSpCertificate(value.getSpCertificate());
			setNameIdAttribute(value.getNameIdAttribute());
			setNameIdAttributeValue(value.getNameIdAttributeValue());
			setIdpEntityId(value.getIdpEntityId());
			setPrivateKey(value.getPrivateKey());
			setPublicKey(value.getPublicKey());
			setProtocol(value.getProtocol());
			// The UUID reference is stored as is; UUID is immutable, so sharing it with the source
			// object is harmless.
			setAppUuid(value.getAppUuid());
			setRelayStateValue(value.getRelayStateValue());
			setOverrideRelayState(value.getOverrideRelayState());
			setUseEntityIdAsAudience(value.getUseEntityIdAsAudience());
			setAudienceUri(value.getAudienceUri());
			setNameIdFormat(value.getNameIdFormat());
			setAssertionEncryption(value.getAssertionEncryption());
			setEncryptionAlgorithm(value.getEncryptionAlgorithm());
			setKeytransportAlgorithm(value.getKeytransportAlgorithm());
			setIsRequestSigned(value.getIsRequestSigned());
			setSpEncryptionCertificate(value.getSpEncryptionCertificate());
			setIsResponseSigned(value.getIsResponseSigned());
			setIsAssertionSigned(value.getIsAssertionSigned());
			setIsNameFormatEnabled(value.getIsNameFormatEnabled());
			setNameFormat(value.getNameFormat());
			setSignatureAlgorithm(value.getSignatureAlgorithm());
			setResponseTimeValid(value.getResponseTimeValid());
			setIsForceAuthnEnabled(value.getIsForceAuthnEnabled());
			setEnabledLinkedApps(value.getEnabledLinkedApps());
			setLogoutResponseBinding(value.getLogoutResponseBinding());
			setLogoutRequestBinding(value.getLogoutRequestBinding());
			// Slot 43 again, matching setAuthnContextClassRef.
			setAuthnContextClassRef(value.getAuthnContextClassRef());
		}
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.google_apps_admin_email</code>.
	 */
	@Override
	@Column(name = "google_apps_admin_email")
	public String getGoogleAppsAdminEmail() {
		// The getter for slot 6 is defined here while its setter sits further down the class; both
		// use index 6, which is what ties them together.
		return (String) get(6);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.sp_certificate</code>.
	 */
	@Override
	public void setSpCertificate(String value) {
		set(13, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.sp_certificate</code>.
	 */
	@Override
	@Column(name = "sp_certificate")
	public String getSpCertificate() {
		// Slot 13, the sp_certificate column, returned as the stored String with no parsing.
		return (String) get(13);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.name_id_attribute</code>.
	 */
	@Override
	public void setNameIdAttribute(String value) {
		set(14, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.name_id_attribute</code>.
	 */
	@Override
	@Column(name = "name_id_attribute", nullable = false)
	public String getNameIdAttribute() {
		// nullable = false is mapping metadata; setNameIdAttribute accepts null, so a null here
		// shows up only when the row is written or validated elsewhere.
		return (String) get(14);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.google_apps_admin_email</code>.
	 */
	@Override
	public void setGoogleAppsAdminEmail(String value) {
		set(6, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.name_id_attribute_value</code>.
	 */
	@Override
	@Column(name = "name_id_attribute_value")
	public String getNameIdAttributeValue() {
		// Slot 15, paired with setNameIdAttributeValue further down.
		return (String) get(15);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.sp_single_logout_url</code>.
	 */
	@Override
	@Column(name = "sp_single_logout_url")
	public String getSpSingleLogoutUrl() {
		// Slot 12, whose setter follows directly below.
		return (String) get(12);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.sp_single_logout_url</code>.
	 */
	@Override
	public void setSpSingleLogoutUrl(String value) {
		set(12, value);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.name_id_attribute_value</code>.
	 */
	@Override
	public void setNameIdAttributeValue(String value) {
		set(15, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.idp_entity_id</code>.
	 */
	@Override
	@Column(name = "idp_entity_id")
	public String getIdpEntityId() {
		// Slot 16, idp_entity_id.
		return (String) get(16);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.idp_entity_id</code>.
	 */
	@Override
	public void setIdpEntityId(String value) {
		set(16, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.private_key</code>.
	 */
	@Override
	@Column(name = "private_key")
	public String getPrivateKey() {
		// Slot 17 holds the private_key column as a String, exactly as stored; the record neither
		// encodes nor decodes it.
		return (String) get(17);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.private_key</code>.
	 */
	@Override
	public void setPrivateKey(String value) {
		set(17, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.public_key</code>.
	 */
	@Override
	@Column(name = "public_key")
	public String getPublicKey() {
		// Slot 18, public_key, stored and returned as a String with no conversion.
		return (String) get(18);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.public_key</code>.
	 */
	@Override
	public void setPublicKey(String value) {
		set(18, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.protocol</code>.
	 */
	@Override
	@Column(name = "protocol")
	public String getProtocol() {
		// Slot 19, the protocol column as free text; no set of allowed values is enforced here.
		return (String) get(19);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.protocol</code>.
	 */
	@Override
	public void setProtocol(String value) {
		set(19, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.app_uuid</code>.
	 */
	@Override
	@Column(name = "app_uuid")
	public UUID getAppUuid() {
		// Slot 20, cast to java.util.UUID; this is the column the class-level unique constraint
		// covers.
		return (UUID) get(20);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.app_uuid</code>.
	 */
	@Override
	public void setAppUuid(UUID value) {
		set(20, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.relay_state_value</code>.
	 */
	@Override
	@Column(name = "relay_state_value")
	public String getRelayStateValue() {
		// Slot 21, relay_state_value, separate from relay_state at slot 9.
		return (String) get(21);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.relay_state_value</code>.
	 */
	@Override
	public void setRelayStateValue(String value) {
		set(21, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.override_relay_state</code>.
	 */
	@Override
	@Column(name = "override_relay_state")
	public Boolean getOverrideRelayState() {
		// Slot 22. The Boolean getters in this class can return null as well as true or false, so
		// callers that unbox to boolean must handle null first.
		return (Boolean) get(22);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.override_relay_state</code>.
	 */
	@Override
	public void setOverrideRelayState(Boolean value) {
		set(22, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.use_entity_id_as_audience</code>.
	 */
	@Override
	@Column(name = "use_entity_id_as_audience")
	public Boolean getUseEntityIdAsAudience() {
		// Slot 23; null is possible, as with the other Boolean columns.
		return (Boolean) get(23);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.use_entity_id_as_audience</code>.
	 */
	@Override
	public void setUseEntityIdAsAudience(Boolean value) {
		set(23, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.audience_uri</code>.
	 */
	@Override
	@Column(name = "audience_uri")
	public String getAudienceUri() {
		// Slot 24, audience_uri.
		return (String) get(24);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.audience_uri</code>.
	 */
	@Override
	public void setAudienceUri(String value) {
		set(24, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.name_id_format</code>.
	 */
	@Override
	@Column(name = "name_id_format")
	public String getNameIdFormat() {
		// Slot 25, name_id_format.
		return (String) get(25);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.name_id_format</code>.
	 */
	@Override
	public void setNameIdFormat(String value) {
		set(25, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.assertion_encryption</code>.
	 */
	@Override
	@Column(name = "assertion_encryption")
	public Boolean getAssertionEncryption() {
		// Slot 26, assertion_encryption as a nullable Boolean.
		return (Boolean) get(26);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.assertion_encryption</code>.
	 */
	@Override
	public void setAssertionEncryption(Boolean value) {
		set(26, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.encryption_algorithm</code>.
	 */
	@Override
	@Column(name = "encryption_algorithm")
	public String getEncryptionAlgorithm() {
		// Slot 27, encryption_algorithm, stored as free text.
		return (String) get(27);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.encryption_algorithm</code>.
	 */
	@Override
	public void setEncryptionAlgorithm(String value) {
		set(27, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.keytransport_algorithm</code>.
	 */
	@Override
	@Column(name = "keytransport_algorithm")
	public String getKeytransportAlgorithm() {
		// Slot 28, keytransport_algorithm.
		return (String) get(28);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.keytransport_algorithm</code>.
	 */
	@Override
	public void setKeytransportAlgorithm(String value) {
		set(28, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.is_request_signed</code>.
	 */
	@Override
	@Column(name = "is_request_signed")
	public Boolean getIsRequestSigned() {
		// Slot 29, is_request_signed as a nullable Boolean.
		return (Boolean) get(29);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.is_request_signed</code>.
	 */
	@Override
	public void setIsRequestSigned(Boolean value) {
		set(29, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.sp_encryption_certificate</code>.
	 */
	@Override
	@Column(name = "sp_encryption_certificate")
	public String getSpEncryptionCertificate() {
		// Slot 30, sp_encryption_certificate, kept apart from sp_certificate at slot 13.
		return (String) get(30);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.sp_encryption_certificate</code>.
	 */
	@Override
	public void setSpEncryptionCertificate(String value) {
		set(30, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.is_response_signed</code>.
	 */
	@Override
	@Column(name = "is_response_signed")
	public Boolean getIsResponseSigned() {
		// Slot 31, is_response_signed.
		return (Boolean) get(31);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.is_response_signed</code>.
	 */
	@Override
	public void setIsResponseSigned(Boolean value) {
		set(31, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.is_assertion_signed</code>.
	 */
	@Override
	@Column(name = "is_assertion_signed")
	public Boolean getIsAssertionSigned() {
		// Slot 32, is_assertion_signed; it is independent of slot 31, so both, either or neither
		// may be true.
		return (Boolean) get(32);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.is_assertion_signed</code>.
	 */
	@Override
	public void setIsAssertionSigned(Boolean value) {
		set(32, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.is_name_format_enabled</code>.
	 */
	@Override
	@Column(name = "is_name_format_enabled")
	public Boolean getIsNameFormatEnabled() {
		// Slot 33, is_name_format_enabled; name_format itself is at slot 34.
		return (Boolean) get(33);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.is_name_format_enabled</code>.
	 */
	@Override
	public void setIsNameFormatEnabled(Boolean value) {
		set(33, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.name_format</code>.
	 */
	@Override
	@Column(name = "name_format")
	public String getNameFormat() {
		// Slot 34, written by setNameFormat.
		return (String) get(34);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.name_format</code>.
	 */
	@Override
	public void setNameFormat(String value) {
		set(34, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.signature_algorithm</code>.
	 */
	@Override
	@Column(name = "signature_algorithm")
	public String getSignatureAlgorithm() {
		// Slot 35, signature_algorithm, stored as free text.
		return (String) get(35);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.signature_algorithm</code>.
	 */
	@Override
	public void setSignatureAlgorithm(String value) {
		set(35, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.response_time_valid</code>.
	 */
	@Override
	@Column(name = "response_time_valid", precision = 32)
	public Integer getResponseTimeValid() {
		// Slot 36 holds an Integer; precision = 32 in the mapping matches a 32-bit column, and no
		// range check is made on the value.
		return (Integer) get(36);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.response_time_valid</code>.
	 */
	@Override
	public void setResponseTimeValid(Integer value) {
		set(36, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.is_force_authn_enabled</code>.
	 */
	@Override
	@Column(name = "is_force_authn_enabled")
	public Boolean getIsForceAuthnEnabled() {
		// Slot 37, is_force_authn_enabled.
		return (Boolean) get(37);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.is_force_authn_enabled</code>.
	 */
	@Override
	public void setIsForceAuthnEnabled(Boolean value) {
		set(37, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.enabled_linked_apps</code>.
	 */
	@Override
	@Column(name = "enabled_linked_apps", precision = 32)
	public Integer getEnabledLinkedApps() {
		// Slot 38 holds an Integer count-like value with no range check; null is returned if it
		// was never set.
		return (Integer) get(38);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.enabled_linked_apps</code>.
	 */
	@Override
	public void setEnabledLinkedApps(Integer value) {
		set(38, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.logout_response_binding</code>.
	 */
	@Override
	@Column(name = "logout_response_binding")
	public String getLogoutResponseBinding() {
		// Slot 39, logout_response_binding.
		return (String) get(39);
	}

	/**
	 * Copy data from another ISamlAppsConfiguration into this record.
	 */
	@Override
	public void from(ISamlAppsConfiguration from) {
		// The source must not be null: the first getter call on it would throw
		// NullPointerException, unlike the SamlAppsConfiguration constructor, which checks for
		// null. Every slot is overwritten, including with nulls, so this replaces rather than
		// merges the record's values.
		setId(from.getId());
		setAppId(from.getAppId());
		setCustomerId(from.getCustomerId());
		// As elsewhere, the value returned by setAppName is not used.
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
		// Slot 43 is copied last, but because each setter writes its own index the order has no
		// effect on the outcome.
		setAuthnContextClassRef(from.getAuthnContextClassRef());
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.logout_response_binding</code>.
	 */
	@Override
	public void setLogoutResponseBinding(String value) {
		set(39, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.logout_request_binding</code>.
	 */
	@Override
	@Column(name = "logout_request_binding")
	public String getLogoutRequestBinding() {
		// Slot 40, logout_request_binding.
		return (String) get(40);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.logout_request_binding</code>.
	 */
	@Override
	public void setLogoutRequestBinding(String value) {
		set(40, value);
	}

	/**
	 * Setter for <code>public.saml_apps_configuration.authn_context_class_ref</code>.
	 */
	@Override
	public void setAuthnContextClassRef(String value) {
		set(43, value);
	}

	/**
	 * Getter for <code>public.saml_apps_configuration.authn_context_class_ref</code>.
	 */
	@Override
	@Column(name = "authn_context_class_ref", length = 255)
	public String getAuthnContextClassRef() {
		// Slot 43, the same index setAuthnContextClassRef writes; length = 255 is mapping metadata
		// and longer strings are not cut or rejected here.
		return (String) get(43);
	}

	/**
	 * Copy data into another ISamlAppsConfiguration object.
	 */
	@Override
	public <E extends ISamlAppsConfiguration> E into(E into) {
		// Copying is delegated to the target's from, so the target decides how values are taken;
		// for a JooqSamlAppsConfigurationRecord target this copies all 42 columns. The same object
		// is returned, which allows a call such as record.into(new
		// JooqSamlAppsConfigurationRecord()) to be used directly as an expression, and a null
		// target throws NullPointerException.
		into.from(this);
		return into;
	}
}
