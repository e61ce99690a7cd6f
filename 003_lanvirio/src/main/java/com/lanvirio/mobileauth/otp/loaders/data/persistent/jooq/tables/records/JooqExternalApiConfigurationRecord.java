package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalApiConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalApiConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Row bound to public.external_api_configuration. Each accessor reads or writes one fixed position
 * from 0 to 25. Those positions follow the table's column order, not the order of the methods
 * below. For example, user_validation_url is position 2 although its accessors come after
 * customer_id at position 4. Reordering columns in the table definition means updating every index
 * here.
 */
@Entity
@Table(name = "external_api_configuration", schema = "public")
public class JooqExternalApiConfigurationRecord extends UpdatableRecordImpl<JooqExternalApiConfigurationRecord> implements IExternalApiConfiguration {

	/**
	 * Records are serializable, so changing this value stops previously serialized instances from
	 * being read back.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Setter for <code>public.external_api_configuration.id</code>.
	 */
	@Override
	public void setId(Long value) {
		set(0, value);
	}

	/**
	 * Getter for <code>public.external_api_configuration.id</code>.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	@Override
	public Long getId() {
		// id is declared as an identity column, so a record built without an id can hold null here
		// until the database assigns one.
		return (Long) get(0);
	}

	/**
	 * Create a detached, initialised JooqExternalApiConfigurationRecord
	 */
	public JooqExternalApiConfigurationRecord(Long id, Long externalIdentityId, String userValidationUrl,
			String identifier, Long customerId, String userValidationMethod, String userValidationHeaderKey,
			String userValidationHeaderValue, String userValidationParameters, String userAuthenticationUrl,
			String userAuthenticationHeaderKey, String userAuthenticationHeaderValue,
			String userAuthenticationMethod, String userAuthenticationParameters, String responseStatus,
			String responseStatusMessage, String responseFirstNameMap, String responseLastNameMap,
			String responseEmailMap, String validateResponseStatus, String validateResponseStatusMessage,
			String successStatus, String criteria, String successStatusValue,
			String userAuthenticationContentType) {
		// Binding to the table first fixes the field layout and primary key before any setter
		// writes a position.
		super(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION);

		// Values go through the typed setters, so each lands at the position its setter names,
		// whatever the parameter order. api_type is not a parameter and stays unset; use
		// setApiType or from() for it.
		setId(id);
		setExternalIdentityId(externalIdentityId);
		setUserValidationUrl(userValidationUrl);
		setIdentifier(identifier);
		setCustomerId(customerId);
		setUserValidationMethod(userValidationMethod);
		setUserValidationHeaderKey(userValidationHeaderKey);
		setUserValidationHeaderValue(userValidationHeaderValue);
		setUserValidationParameters(userValidationParameters);
		setUserAuthenticationUrl(userAuthenticationUrl);
		setUserAuthenticationHeaderKey(userAuthenticationHeaderKey);
		setUserAuthenticationHeaderValue(userAuthenticationHeaderValue);
		setUserAuthenticationMethod(userAuthenticationMethod);
		setUserAuthenticationParameters(userAuthenticationParameters);
		setResponseStatus(responseStatus);
		setResponseStatusMessage(responseStatusMessage);
		setResponseFirstNameMap(responseFirstNameMap);
		setResponseLastNameMap(responseLastNameMap);
		setResponseEmailMap(responseEmailMap);
		setValidateResponseStatus(validateResponseStatus);
		setValidateResponseStatusMessage(validateResponseStatusMessage);
		setSuccessStatus(successStatus);
		setCriteria(criteria);
		setSuccessStatusValue(successStatusValue);
		setUserAuthenticationContentType(userAuthenticationContentType);
	}

	/**
	 * Create a detached, initialised JooqExternalApiConfigurationRecord
	 */
	public JooqExternalApiConfigurationRecord(ExternalApiConfiguration value) {
		super(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION);

		// A null source leaves every field unset instead of throwing, which matches the
		// no-argument constructor.
		if (value != null) {
			// Copies the same 25 fields as the constructor above; api_type is not copied.
			setId(value.getId());
			setExternalIdentityId(value.getExternalIdentityId());
			setUserValidationUrl(value.getUserValidationUrl());
			setIdentifier(value.getIdentifier());
			setCustomerId(value.getCustomerId());
			setUserValidationMethod(value.getUserValidationMethod());
			setUserValidationHeaderKey(value.getUserValidationHeaderKey());
			setUserValidationHeaderValue(value.getUserValidationHeaderValue());
			setUserValidationParameters(value.getUserValidationParameters());
			setUserAuthenticationUrl(value.getUserAuthenticationUrl());
			setUserAuthenticationHeaderKey(value.getUserAuthenticationHeaderKey());
			setUserAuthenticationHeaderValue(value.getUserAuthenticationHeaderValue());
			setUserAuthenticationMethod(value.getUserAuthenticationMethod());
			setUserAuthenticationParameters(value.getUserAuthenticationParameters());
			setResponseStatus(value.getResponseStatus());
			setResponseStatusMessage(value.getResponseStatusMessage());
			setResponseFirstNameMap(value.getResponseFirstNameMap());
			setResponseLastNameMap(value.getResponseLastNameMap());
			setResponseEmailMap(value.getResponseEmailMap());
			setValidateResponseStatus(value.getValidateResponseStatus());
			setValidateResponseStatusMessage(value.getValidateResponseStatusMessage());
			setSuccessStatus(value.getSuccessStatus());
			setCriteria(value.getCriteria());
			setSuccessStatusValue(value.getSuccessStatusValue());
			setUserAuthenticationContentType(value.getUserAuthenticationContentType());
		}
	}

	/**
	 * external_identity_id is nullable, unlike id and customer_id.
	 */
	@Column(name = "external_identity_id", precision = 64)
	@Override
	public Long getExternalIdentityId() {
		return (Long) get(1);
	}

	@Override
	public void setExternalIdentityId(Long value) {
		set(1, value);
	}

	@Override
	public void setIdentifier(String value) {
		set(3, value);
	}

	/**
	 * The 50-character limit applies only when bean validation runs; setIdentifier itself accepts
	 * longer text.
	 */
	@Column(name = "identifier", length = 50)
	@Size(max = 50)
	@Override
	public String getIdentifier() {
		return (String) get(3);
	}

	@Override
	public void setCustomerId(Long value) {
		set(4, value);
	}

	/**
	 * Both the column and bean validation require this value, yet every constructor and setter
	 * accepts null. A record can therefore exist without a customer until it is validated or
	 * written.
	 */
	@Column(name = "customer_id", nullable = false, precision = 64)
	@NotNull
	@Override
	public Long getCustomerId() {
		return (Long) get(4);
	}

	@Column(name = "user_validation_url")
	@Override
	public String getUserValidationUrl() {
		return (String) get(2);
	}

	@Override
	public void setUserValidationUrl(String value) {
		set(2, value);
	}

	/**
	 * Methods, header keys, status messages and the response map names share this 50-character
	 * cap. URLs, header values, parameters and the status fields have no declared length.
	 */
	@Override
	@Column(name = "user_validation_method", length = 50)
	@Size(max = 50)
	public String getUserValidationMethod() {
		return (String) get(5);
	}

	@Override
	public void setUserValidationMethod(String userValidationMethod) {
		set(5, userValidationMethod);
	}

	@Override
	@Column(name = "user_validation_header_key", length = 50)
	@Size(max = 50)
	public String getUserValidationHeaderKey() {
		return (String) get(6);
	}

	@Override
	public void setUserValidationHeaderKey(String value) {
		set(6, value);
	}

	@Override
	@Column(name = "user_validation_header_value")
	public String getUserValidationHeaderValue() {
		return (String) get(7);
	}

	@Override
	public void setUserValidationHeaderValue(String value) {
		set(7, value);
	}

	@Override
	@Column(name = "user_validation_parameters")
	public String getUserValidationParameters() {
		return (String) get(8);
	}

	@Override
	public void setUserValidationParameters(String value) {
		set(8, value);
	}

	@Override
	@Column(name = "user_authentication_url")
	public String getUserAuthenticationUrl() {
		return (String) get(9);
	}

	@Override
	public void setUserAuthenticationUrl(String userAuthenticationUrl) {
		set(9, userAuthenticationUrl);
	}

	@Override
	@Column(name = "user_authentication_header_key", length = 50)
	@Size(max = 50)
	public String getUserAuthenticationHeaderKey() {
		return (String) get(10);
	}

	@Override
	public void setUserAuthenticationHeaderKey(String userAuthenticationHeaderKey) {
		set(10, userAuthenticationHeaderKey);
	}

	@Override
	@Column(name = "user_authentication_header_value")
	public String getUserAuthenticationHeaderValue() {
		return (String) get(11);
	}

	@Override
	public void setUserAuthenticationHeaderValue(String userAuthenticationHeaderValue) {
		set(11, userAuthenticationHeaderValue);
	}

	@Override
	@Column(name = "user_authentication_method", length = 50)
	@Size(max = 50)
	public String getUserAuthenticationMethod() {
		return (String) get(12);
	}

	@Override
	public void setUserAuthenticationMethod(String userAuthenticationMethod) {
		set(12, userAuthenticationMethod);
	}

	@Override
	@Column(name = "user_authentication_parameters")
	public String getUserAuthenticationParameters() {
		return (String) get(13);
	}

	@Override
	public void setUserAuthenticationParameters(String userAuthenticationParameters) {
		set(13, userAuthenticationParameters);
	}

	@Override
	@Column(name = "response_status")
	public String getResponseStatus() {
		return (String) get(14);
	}

	@Override
	public void setResponseStatus(String responseStatus) {
		set(14, responseStatus);
	}

	@Override
	@Column(name = "response_status_message", length = 50)
	@Size(max = 50)
	public String getResponseStatusMessage() {
		return (String) get(15);
	}

	@Override
	public void setResponseStatusMessage(String responseStatusMessage) {
		set(15, responseStatusMessage);
	}

	@Override
	@Column(name = "response_first_name_map", length = 50)
	@Size(max = 50)
	public String getResponseFirstNameMap() {
		return (String) get(16);
	}

	@Override
	public void setResponseFirstNameMap(String responseFirstNameMap) {
		set(16, responseFirstNameMap);
	}

	@Override
	@Column(name = "response_last_name_map", length = 50)
	@Size(max = 50)
	public String getResponseLastNameMap() {
		return (String) get(17);
	}

	@Override
	public void setResponseLastNameMap(String responseLastNameMap) {
		set(17, responseLastNameMap);
	}

	@Override
	@Column(name = "response_email_map", length = 50)
	@Size(max = 50)
	public String getResponseEmailMap() {
		return (String) get(18);
	}

	@Override
	public void setResponseEmailMap(String responseEmailMap) {
		set(18, responseEmailMap);
	}

	@Override
	@Column(name = "validate_response_status")
	public String getValidateResponseStatus() {
		return (String) get(19);
	}

	@Override
	public void setValidateResponseStatus(String validateResponseStatus) {
		set(19, validateResponseStatus);
	}

	@Override
	@Column(name = "validate_response_status_message")
	public String getValidateResponseStatusMessage() {
		return (String) get(20);
	}

	@Override
	public void setValidateResponseStatusMessage(String validateResponseStatusMessage) {
		set(20, validateResponseStatusMessage);
	}

	@Override
	@Column(name = "success_status")
	public String getSuccessStatus() {
		return (String) get(21);
	}

	@Override
	public void setSuccessStatus(String successStatus) {
		set(21, successStatus);
	}

	@Override
	@Column(name = "criteria")
	public String getCriteria() {
		return (String) get(22);
	}

	@Override
	public void setCriteria(String value) {
		set(22, value);
	}

	@Override
	@Column(name = "success_status_value")
	public String getSuccessStatusValue() {
		return (String) get(23);
	}

	@Override
	public void setSuccessStatusValue(String successStatusValue) {
		set(23, successStatusValue);
	}

	@Override
	@Column(name = "user_authentication_content_type")
	public String getUserAuthenticationContentType() {
		return (String) get(24);
	}

	@Override
	public void setUserAuthenticationContentType(String userAuthenticationContentType) {
		set(24, userAuthenticationContentType);
	}

	/**
	 * Setter for <code>public.external_api_configuration.api_type</code>.
	 */
	@Override
	public void setApiType(String value) {
		// api_type is the last position, 25. It is reachable through from() and these accessors
		// but not through the 25-argument constructor or the ExternalApiConfiguration constructor.
		setValue(25, value);
	}

	/**
	 * Getter for <code>public.external_api_configuration.api_type</code>.
	 */
	@Column(name = "api_type")
	@Override
	public String getApiType() {
		return (String) getValue(25);
	}

	// -------------------------------------------------------------------------
	// FROM and INTO
	// -------------------------------------------------------------------------

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void from(IExternalApiConfiguration from) {
		// from must not be null; its getters are called without a check. Unlike the 25-argument
		// and ExternalApiConfiguration constructors, this copies all 26 fields including api_type.
		// Setter order does not matter here because each setter writes only its own position.
		setId(from.getId());
		setExternalIdentityId(from.getExternalIdentityId());
		setUserValidationUrl(from.getUserValidationUrl());
		setIdentifier(from.getIdentifier());
		setCustomerId(from.getCustomerId());
		setUserValidationMethod(from.getUserValidationMethod());
		setUserValidationHeaderKey(from.getUserValidationHeaderKey());
		setUserValidationHeaderValue(from.getUserValidationHeaderValue());
		setUserValidationParameters(from.getUserValidationParameters());
		setUserAuthenticationUrl(from.getUserAuthenticationUrl());
		setUserAuthenticationHeaderKey(from.getUserAuthenticationHeaderKey());
		setUserAuthenticationHeaderValue(from.getUserAuthenticationHeaderValue());
		setUserAuthenticationMethod(from.getUserAuthenticationMethod());
		setUserAuthenticationParameters(from.getUserAuthenticationParameters());
		setResponseStatus(from.getResponseStatus());
		setResponseStatusMessage(from.getResponseStatusMessage());
		setResponseFirstNameMap(from.getResponseFirstNameMap());
		setResponseLastNameMap(from.getResponseLastNameMap());
		setResponseEmailMap(from.getResponseEmailMap());
		setValidateResponseStatus(from.getValidateResponseStatus());
		setValidateResponseStatusMessage(from.getValidateResponseStatusMessage());
		setUserAuthenticationContentType(from.getUserAuthenticationContentType());
		setSuccessStatus(from.getSuccessStatus());
		setCriteria(from.getCriteria());
		setSuccessStatusValue(from.getSuccessStatusValue());
		setApiType(from.getApiType());
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public <E extends IExternalApiConfiguration> E into(E into) {
		// The target's own from() decides which fields are copied. The same target instance is
		// returned, not a new one.
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqExternalApiConfigurationRecord
	 */
	public JooqExternalApiConfigurationRecord() {
		super(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION);
	}

	@Override
	public Record1<Long> key() {
		// Narrows the key to a single Long, matching id as the only @Id column.
		return (Record1) super.key();
	}

	/**
	 * Create a detached, initialised JooqExternalApiConfigurationRecord
	 */
	public JooqExternalApiConfigurationRecord(Long id, Long externalIdentityId, String userValidationUrl,
			String identifier, Long customerId, String userValidationMethod, String userValidationHeaderKey,
			String userValidationHeaderValue, String userValidationParameters, String userAuthenticationUrl,
			String userAuthenticationHeaderKey, String userAuthenticationHeaderValue,
			String userAuthenticationMethod, String userAuthenticationParameters, String responseStatus,
			String responseStatusMessage, String responseFirstNameMap, String responseLastNameMap,
			String responseEmailMap, String validateResponseStatus, String validateResponseStatusMessage,
			String userAuthenticationContentType, String successStatus, String criteria,
			String successStatusValue, String apiType) {
		super(JooqExternalApiConfiguration.EXTERNAL_API_CONFIGURATION);

		setValue(0, id);
		setValue(1, externalIdentityId);
		setValue(2, userValidationUrl);
		setValue(3, identifier);
		setValue(4, customerId);
		setValue(5, userValidationMethod);
		setValue(6, userValidationHeaderKey);
		setValue(7, userValidationHeaderValue);
		setValue(8, userValidationParameters);
		setValue(9, userAuthenticationUrl);
		setValue(10, userAuthenticationHeaderKey);
		setValue(11, userAuthenticationHeaderValue);
		setValue(12, userAuthenticationMethod);
		setValue(13, userAuthenticationParameters);
		setValue(14, responseStatus);
		setValue(15, responseStatusMessage);
		setValue(16, responseFirstNameMap);
		setValue(17, responseLastNameMap);
		setValue(18, responseEmailMap);
		setValue(19, validateResponseStatus);
		setValue(20, validateResponseStatusMessage);
		setValue(21, userAuthenticationContentType);
		setValue(22, successStatus);
		setValue(23, criteria);
		setValue(24, successStatusValue);
		setValue(25, apiType);
	}
}
