/*
 * Holds one row of the public.external_api_configuration table as a JPA entity: the column mapping
 * sits on the getters, and the fields are plain holders. The row describes two outbound calls, a
 * user validation call and a user authentication call, each with a URL, a method, one header key
 * and value, and parameters. It also holds the values used to read their responses: status fields,
 * status messages and the first name, last name and email mappings. Instances are filled by the
 * provider through the setters, by the two constructors, or copied field by field through from and
 * into. Only customerId must be present before the row can be saved.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalApiConfiguration;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * This class is a POJO for a database Table
 */

@Entity
@Table(
        name = "external_api_configuration",
        schema = "public"
)
public class ExternalApiConfiguration implements IExternalApiConfiguration {

    /**
     * Fixes the serialized-form version, so instances written by an older build still read back
     * after fields are added, as long as this value is kept.
     */
    private static final long serialVersionUID = 1L;

    /**
     * The fields carry no annotations. Because the mapping is declared on the getters, renaming a
     * field alone changes nothing in the database, while renaming a getter changes the mapped
     * property.
     */
    private Long id;
    private Long externalIdentityId;
    private String userValidationUrl;
    private String identifier;
    private Long customerId;
    private String userValidationMethod;
    private String userValidationHeaderKey;
    private String userValidationHeaderValue;
    private String userValidationParameters;
    private String userAuthenticationUrl;
    private String userAuthenticationHeaderKey;
    private String userAuthenticationHeaderValue;
    private String userAuthenticationMethod;
    private String userAuthenticationParameters;
    private String responseStatus;
    private String responseStatusMessage;
    private String responseFirstNameMap;
    private String responseLastNameMap;
    private String responseEmailMap;
    private String validateResponseStatus;
    private String validateResponseStatusMessage;
    private String userAuthenticationContentType;
    private String successStatus;
    private String criteria;
    private String successStatusValue;
    private String apiType;

    /**
     * JPA needs this no-argument constructor to build instances when loading rows. Every field
     * starts as null, including customerId, which must be set before the row is validated or
     * inserted.
     */
    public ExternalApiConfiguration() {}

    /**
     * Copies all 26 fields straight from another instance of this concrete class, not from the
     * interface. Every field is a Long or a String, and both types are immutable, so the copy
     * shares no mutable state with its source.
     */
    public ExternalApiConfiguration(ExternalApiConfiguration value) {
        this.id = value.id;
        this.externalIdentityId = value.externalIdentityId;
        this.userValidationUrl = value.userValidationUrl;
        this.identifier = value.identifier;
        this.customerId = value.customerId;
        this.userValidationMethod = value.userValidationMethod;
        this.userValidationHeaderKey = value.userValidationHeaderKey;
        this.userValidationHeaderValue = value.userValidationHeaderValue;
        this.userValidationParameters = value.userValidationParameters;
        this.userAuthenticationUrl = value.userAuthenticationUrl;
        this.userAuthenticationHeaderKey = value.userAuthenticationHeaderKey;
        this.userAuthenticationHeaderValue = value.userAuthenticationHeaderValue;
        this.userAuthenticationMethod = value.userAuthenticationMethod;
        this.userAuthenticationParameters = value.userAuthenticationParameters;
        this.responseStatus = value.responseStatus;
        this.responseStatusMessage = value.responseStatusMessage;
        this.responseFirstNameMap = value.responseFirstNameMap;
        this.responseLastNameMap = value.responseLastNameMap;
        this.responseEmailMap = value.responseEmailMap;
        this.validateResponseStatus = value.validateResponseStatus;
        this.validateResponseStatusMessage = value.validateResponseStatusMessage;
        this.userAuthenticationContentType = value.userAuthenticationContentType;
        this.successStatus = value.successStatus;
        this.criteria = value.criteria;
        this.successStatusValue = value.successStatusValue;
        this.apiType = value.apiType;
    }

    /**
     * The 26 parameters follow the field declaration order. 23 of them are Strings, so swapping
     * two adjacent String arguments still compiles and silently stores values in the wrong
     * columns; check call sites against this order.
     */
    public ExternalApiConfiguration(
        Long id,
        Long externalIdentityId,
        String userValidationUrl,
        String identifier,
        Long customerId,
        String userValidationMethod,
        String userValidationHeaderKey,
        String userValidationHeaderValue,
        String userValidationParameters,
        String userAuthenticationUrl,
        String userAuthenticationHeaderKey,
        String userAuthenticationHeaderValue,
        String userAuthenticationMethod,
        String userAuthenticationParameters,
        String responseStatus,
        String responseStatusMessage,
        String responseFirstNameMap,
        String responseLastNameMap,
        String responseEmailMap,
        String validateResponseStatus,
        String validateResponseStatusMessage,
        String userAuthenticationContentType,
        String successStatus,
        String criteria,
        String successStatusValue,
        String apiType
    ) {
        this.id = id;
        this.externalIdentityId = externalIdentityId;
        this.userValidationUrl = userValidationUrl;
        this.identifier = identifier;
        this.customerId = customerId;
        this.userValidationMethod = userValidationMethod;
        this.userValidationHeaderKey = userValidationHeaderKey;
        this.userValidationHeaderValue = userValidationHeaderValue;
        this.userValidationParameters = userValidationParameters;
        this.userAuthenticationUrl = userAuthenticationUrl;
        this.userAuthenticationHeaderKey = userAuthenticationHeaderKey;
        this.userAuthenticationHeaderValue = userAuthenticationHeaderValue;
        this.userAuthenticationMethod = userAuthenticationMethod;
        this.userAuthenticationParameters = userAuthenticationParameters;
        this.responseStatus = responseStatus;
        this.responseStatusMessage = responseStatusMessage;
        this.responseFirstNameMap = responseFirstNameMap;
        this.responseLastNameMap = responseLastNameMap;
        this.responseEmailMap = responseEmailMap;
        this.validateResponseStatus = validateResponseStatus;
        this.validateResponseStatusMessage = validateResponseStatusMessage;
        this.userAuthenticationContentType = userAuthenticationContentType;
        this.successStatus = successStatus;
        this.criteria = criteria;
        this.successStatusValue = successStatusValue;
        this.apiType = apiType;
    }

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Nullable with no validation, so a configuration can exist without a linked external
     * identity.
     */
    @Column(name = "external_identity_id", precision = 64)
    @Override
    public Long getExternalIdentityId() {
        return this.externalIdentityId;
    }

    @Override
    public void setExternalIdentityId(Long externalIdentityId) {
        this.externalIdentityId = externalIdentityId;
    }

    /**
     * No length is given, so the JPA default of 255 applies when the schema is generated from this
     * mapping. URLs longer than that are not caught by validation here.
     */
    @Column(name = "user_validation_url")
    @Override
    public String getUserValidationUrl() {
        return this.userValidationUrl;
    }

    @Override
    public void setUserValidationUrl(String userValidationUrl) {
        this.userValidationUrl = userValidationUrl;
    }

    @Column(name = "identifier", length = 50)
    @Size(max = 50)
    @Override
    public String getIdentifier() {
        return this.identifier;
    }

    @Override
    public void setIdentifier(String identifier) {
        this.identifier = identifier;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    /**
     * Capped at 50 characters like the other method and header-key columns. Each value is stored
     * as given, with no check against a fixed set of methods.
     */
    @Column(name = "user_validation_method", length = 50)
    @Size(max = 50)
    @Override
    public String getUserValidationMethod() {
        return this.userValidationMethod;
    }

    @Override
    public void setUserValidationMethod(String userValidationMethod) {
        this.userValidationMethod = userValidationMethod;
    }

    @Column(name = "user_validation_header_key", length = 50)
    @Size(max = 50)
    @Override
    public String getUserValidationHeaderKey() {
        return this.userValidationHeaderKey;
    }

    @Override
    public void setUserValidationHeaderKey(String userValidationHeaderKey) {
        this.userValidationHeaderKey = userValidationHeaderKey;
    }

    /**
     * Unlike the header key, which is capped at 50, the header value has no size limit, so long
     * header values fit.
     */
    @Column(name = "user_validation_header_value")
    @Override
    public String getUserValidationHeaderValue() {
        return this.userValidationHeaderValue;
    }

    @Override
    public void setUserValidationHeaderValue(String userValidationHeaderValue) {
        this.userValidationHeaderValue = userValidationHeaderValue;
    }

    /**
     * Parameters are held as a single string; nothing in this class splits or checks their format.
     */
    @Column(name = "user_validation_parameters")
    @Override
    public String getUserValidationParameters() {
        return this.userValidationParameters;
    }

    @Override
    public void setUserValidationParameters(String userValidationParameters) {
        this.userValidationParameters = userValidationParameters;
    }

    @Column(name = "user_authentication_url")
    @Override
    public String getUserAuthenticationUrl() {
        return this.userAuthenticationUrl;
    }

    @Override
    public void setUserAuthenticationUrl(String userAuthenticationUrl) {
        this.userAuthenticationUrl = userAuthenticationUrl;
    }

    /**
     * Same 50-character cap as the validation header key, so both calls accept header names of the
     * same size.
     */
    @Column(name = "user_authentication_header_key", length = 50)
    @Size(max = 50)
    @Override
    public String getUserAuthenticationHeaderKey() {
        return this.userAuthenticationHeaderKey;
    }

    @Override
    public void setUserAuthenticationHeaderKey(String userAuthenticationHeaderKey) {
        this.userAuthenticationHeaderKey = userAuthenticationHeaderKey;
    }

    @Column(name = "user_authentication_header_value")
    @Override
    public String getUserAuthenticationHeaderValue() {
        return this.userAuthenticationHeaderValue;
    }

    @Override
    public void setUserAuthenticationHeaderValue(String userAuthenticationHeaderValue) {
        this.userAuthenticationHeaderValue = userAuthenticationHeaderValue;
    }

    @Column(name = "user_authentication_method", length = 50)
    @Size(max = 50)
    @Override
    public String getUserAuthenticationMethod() {
        return this.userAuthenticationMethod;
    }

    @Override
    public void setUserAuthenticationMethod(String userAuthenticationMethod) {
        this.userAuthenticationMethod = userAuthenticationMethod;
    }

    @Column(name = "user_authentication_parameters")
    @Override
    public String getUserAuthenticationParameters() {
        return this.userAuthenticationParameters;
    }

    @Override
    public void setUserAuthenticationParameters(String userAuthenticationParameters) {
        this.userAuthenticationParameters = userAuthenticationParameters;
    }

    /**
     * response_status has no size limit, while the paired response_status_message is capped at 50.
     */
    @Column(name = "response_status")
    @Override
    public String getResponseStatus() {
        return this.responseStatus;
    }

    @Override
    public void setResponseStatus(String responseStatus) {
        this.responseStatus = responseStatus;
    }

    @Column(name = "response_status_message", length = 50)
    @Size(max = 50)
    @Override
    public String getResponseStatusMessage() {
        return this.responseStatusMessage;
    }

    @Override
    public void setResponseStatusMessage(String responseStatusMessage) {
        this.responseStatusMessage = responseStatusMessage;
    }

    @Column(name = "response_first_name_map", length = 50)
    @Size(max = 50)
    @Override
    public String getResponseFirstNameMap() {
        return this.responseFirstNameMap;
    }

    @Override
    public void setResponseFirstNameMap(String responseFirstNameMap) {
        this.responseFirstNameMap = responseFirstNameMap;
    }

    @Column(name = "response_last_name_map", length = 50)
    @Size(max = 50)
    @Override
    public String getResponseLastNameMap() {
        return this.responseLastNameMap;
    }

    @Override
    public void setResponseLastNameMap(String responseLastNameMap) {
        this.responseLastNameMap = responseLastNameMap;
    }

    @Column(name = "response_email_map", length = 50)
    @Size(max = 50)
    @Override
    public String getResponseEmailMap() {
        return this.responseEmailMap;
    }

    @Override
    public void setResponseEmailMap(String responseEmailMap) {
        this.responseEmailMap = responseEmailMap;
    }

    @Column(name = "validate_response_status")
    @Override
    public String getValidateResponseStatus() {
        return this.validateResponseStatus;
    }

    @Override
    public void setValidateResponseStatus(String validateResponseStatus) {
        this.validateResponseStatus = validateResponseStatus;
    }

    /**
     * Unlike responseStatusMessage, this message column has no 50-character cap.
     */
    @Column(name = "validate_response_status_message")
    @Override
    public String getValidateResponseStatusMessage() {
        return this.validateResponseStatusMessage;
    }

    @Override
    public void setValidateResponseStatusMessage(String validateResponseStatusMessage) {
        this.validateResponseStatusMessage = validateResponseStatusMessage;
    }

    @Column(name = "success_status")
    @Override
    public String getSuccessStatus() {
        return this.successStatus;
    }

    @Override
    public void setSuccessStatus(String successStatus) {
        this.successStatus = successStatus;
    }

    @Column(name = "criteria")
    @Override
    public String getCriteria() {
        return this.criteria;
    }

    @Override
    public void setCriteria(String criteria) {
        this.criteria = criteria;
    }

    @Column(name = "success_status_value")
    @Override
    public String getSuccessStatusValue() {
        return this.successStatusValue;
    }

    @Override
    public void setSuccessStatusValue(String successStatusValue) {
        this.successStatusValue = successStatusValue;
    }

    /**
     * Declared after the success fields, out of field order. Property mapping goes by getter name,
     * not position, so the order of getters has no effect.
     */
    @Column(name = "user_authentication_content_type")
    @Override
    public String getUserAuthenticationContentType() {
        return this.userAuthenticationContentType;
    }

    @Override
    public void setUserAuthenticationContentType(String userAuthenticationContentType) {
        this.userAuthenticationContentType = userAuthenticationContentType;
    }

    @Column(name = "api_type")
    @Override
    public String getApiType() {
        return this.apiType;
    }

    @Override
    public void setApiType(String apiType){
        this.apiType = apiType;
    }


    /**
     * Overwrites every property of this instance, id included, with the source's values, using the
     * setters. If this is an entity loaded from the database, its key is replaced by the source's
     * key, so clear or restore id after copying if only the content should change. A null source
     * throws NullPointerException on the first getter call.
     */
    @Override
    public void from(IExternalApiConfiguration from) {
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
     * Fills the given target by calling its from with this instance, then returns the same target.
     * For example, config.into(new ExternalApiConfiguration()) returns a fresh object holding all
     * 26 values, typed as the caller's concrete class.
     */
    @Override
    public <E extends IExternalApiConfiguration> E into(E into) {
        into.from(this);
        return into;
    }
}
