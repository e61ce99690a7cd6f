/*
 * Declares the property contract for one row of the public.external_api_configuration table: each
 * column is a getter carrying JPA and Bean Validation annotations, paired with a plain setter. The
 * columns fall into a user_validation_* group and a user_authentication_* group (URL, method,
 * header key, header value, parameters), response_* mappings and status strings, plus an id,
 * customer_id and external_identity_id. Every value is a String or a Long. The closing from and
 * into methods each take another instance of this interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

@Entity
@Table(name = "external_api_configuration", schema = "public")
public interface IExternalApiConfiguration extends Serializable {

    void setId(Long value);
    
    /**
     * IDENTITY lets the database assign the key on insert, so getId returns null on a new object
     * until it has been persisted and flushed.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();
    
    @Column(name = "external_identity_id", precision = 64)
    Long getExternalIdentityId();
    void setExternalIdentityId(Long value);
    
    @Column(name = "user_validation_url")
    String getUserValidationUrl();
    void setUserValidationUrl(String value);
    
    void setIdentifier(String value);
    
    @Column(name = "identifier", length = 50)
    @Size(max = 50)
    String getIdentifier();
    
    void setCustomerId(Long value);
    
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    Long getCustomerId();
    
    @Column(name = "user_validation_method", length = 50)
    @Size(max = 50)
    String getUserValidationMethod();
    void setUserValidationMethod(String value);
    
    @Column(name = "user_validation_header_key", length = 50)
    @Size(max = 50)
    String getUserValidationHeaderKey();
    void setUserValidationHeaderKey(String value);
    
    /**
     * Columns without a length take the JPA default of 255 characters when the schema is generated
     * from these mappings.
     */
    @Column(name = "user_validation_header_value")
    String getUserValidationHeaderValue();
    void setUserValidationHeaderValue(String value);
    
    @Column(name = "user_validation_parameters")
    String getUserValidationParameters();
    void setUserValidationParameters(String value);
    
    @Column(name = "user_authentication_url")
    String getUserAuthenticationUrl();
    void setUserAuthenticationUrl(String value);
    
    @Column(name = "user_authentication_header_key", length = 50)
    @Size(max = 50)
    String getUserAuthenticationHeaderKey();
    void setUserAuthenticationHeaderKey(String value);
    
    @Column(name = "user_authentication_header_value")
    String getUserAuthenticationHeaderValue();
    void setUserAuthenticationHeaderValue(String value);
    
    @Column(name = "user_authentication_method", length = 50)
    @Size(max = 50)
    String getUserAuthenticationMethod();
    void setUserAuthenticationMethod(String value);
    
    @Column(name = "user_authentication_parameters")
    String getUserAuthenticationParameters();
    void setUserAuthenticationParameters(String value);
    
    @Column(name = "response_status")
    String getResponseStatus();
    void setResponseStatus(String value);
    
    @Column(name = "response_status_message", length = 50)
    @Size(max = 50)
    String getResponseStatusMessage();
    void setResponseStatusMessage(String value);
    
    @Column(name = "response_first_name_map", length = 50)
    @Size(max = 50)
    String getResponseFirstNameMap();
    void setResponseFirstNameMap(String value);
    
    @Column(name = "response_last_name_map", length = 50)
    @Size(max = 50)
    String getResponseLastNameMap();
    void setResponseLastNameMap(String value);
    
    @Column(name = "response_email_map", length = 50)
    @Size(max = 50)
    String getResponseEmailMap();
    void setResponseEmailMap(String value);
    
    @Column(name = "validate_response_status")
    String getValidateResponseStatus();
    void setValidateResponseStatus(String value);
    
    @Column(name = "validate_response_status_message")
    String getValidateResponseStatusMessage();
    void setValidateResponseStatusMessage(String value);
    
    @Column(name = "success_status")
    String getSuccessStatus();
    void setSuccessStatus(String value);
    
    @Column(name = "criteria")
    String getCriteria();
    void setCriteria(String value);
    
    @Column(name = "success_status_value")
    String getSuccessStatusValue();
    void setSuccessStatusValue(String value);
    
    @Column(name = "user_authentication_content_type")
    String getUserAuthenticationContentType();
    void setUserAuthenticationContentType(String value);
    
    void setApiType(String value);
    
    @Column(name = "api_type")
    String getApiType();
    
    public void from(IExternalApiConfiguration from);

    /**
     * The type parameter makes into return the caller's own static type: passing a concrete
     * implementation gives back that same type, with no cast.
     */
    public <E extends IExternalApiConfiguration> E into(E into);
}
