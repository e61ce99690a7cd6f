package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.customer_api_config table
 */

@Entity
@Table(
        name = "customer_api_config",
        schema = "public"
)
public interface ICustomerApiConfig extends Serializable {

    /**
     * Setter for public.customer_api_config.id.
     */
    void setId(Long value);

    /**
     * Getter for public.customer_api_config.id.
     */
    @Column(
            name = "id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getId();

    /**
     * Setter for public.customer_api_config.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_api_config.customer_id.
     */
    @Column(
            name = "customer_id",
            precision = 64
    )
    Long getCustomerId();

    /**
     * Setter for public.customer_api_config.app_name.
     */
    void setAppName(String value);

    /**
     * Getter for public.customer_api_config.app_name.
     */
    @Column(
            name = "app_name"
    )
    String getAppName();

    /**
     * Setter for public.customer_api_config.app_description.
     */
    void setAppDescription(String value);

    /**
     * Getter for public.customer_api_config.app_description.
     */
    @Column(
            name = "app_description"
    )
    String getAppDescription();

    /**
     * Setter for public.customer_api_config.app_secret.
     */
    void setAppSecret(String value);

    /**
     * Getter for public.customer_api_config.app_secret.
     */
    @Column(
            name = "app_secret"
    )
    String getAppSecret();

    /**
     * Setter for public.customer_api_config.app_type.
     */
    void setAppType(String value);

    /**
     * Getter for public.customer_api_config.app_type.
     */
    @Column(
            name = "app_type"
    )
    String getAppType();

    /**
     * Setter for public.customer_api_config.is_user_mapping.
     */
    void setIsUserMapping(Boolean value);

    /**
     * Getter for public.customer_api_config.is_user_mapping.
     */
    @Column(
            name = "is_user_mapping"
    )
    Boolean getIsUserMapping();

    /**
     * Setter for public.customer_api_config.return_url.
     */
    void setReturnUrl(String value);

    /**
     * Getter for public.customer_api_config.return_url.
     */
    @Column(
            name = "return_url"
    )
    String getReturnUrl();

    /**
     * Setter for public.customer_api_config.client_id.
     */
    void setClientId(String value);

    /**
     * Getter for public.customer_api_config.client_id.
     */
    @Column(
            name = "client_id"
    )
    String getClientId();

    /**
     * Setter for public.customer_api_config.algo.
     */
    void setAlgo(String value);

    /**
     * Getter for public.customer_api_config.algo.
     */
    @Column(
            name = "algo"
    )
    String getAlgo();

    /**
     * Setter for public.customer_api_config.client_token.
     */
    void setClientToken(String value);

    /**
     * Getter for public.customer_api_config.client_token.
     */
    @Column(
            name = "client_token"
    )
    String getClientToken();

    /**
     * Setter for public.customer_api_config.logout_url.
     */
    void setLogoutUrl(String value);

    /**
     * Getter for public.customer_api_config.logout_url.
     */
    @Column(
            name = "logout_url"
    )
    String getLogoutUrl();

    /**
     * Setter for public.customer_api_config.force_authn.
     */
    void setForceAuthn(Boolean value);

    /**
     * Getter for public.customer_api_config.force_authn.
     */
    @Column(
            name = "force_authn"
    )
    Boolean getForceAuthn();

    /**
     * Setter for public.customer_api_config.subject.
     */
    void setSubject(String value);

    /**
     * Getter for public.customer_api_config.subject.
     */
    @Column(
            name = "subject"
    )
    String getSubject();

    /**
     * Getter for public.customer_api_config.customer_app_id.
     */
    @Column(
            name = "customer_app_id",
            precision = 64
    )
    Long getCustomerAppId();

    /**
     * Setter for public.customer_api_config.customer_app_id.
     */
    void setCustomerAppId(Long value);

    /**
     * Setter for public.customer_api_config.jwt_token_timeout.
     */
    void setJwtTokenTimeout(Long value);

    /**
     * Getter for public.customer_api_config.jwt_token_timeout.
     */
    @Column(
            name = "jwt_token_timeout",
            precision = 64
    )
    Long getJwtTokenTimeout();

    /**
     * Getter for public.customer_api_config.subject_attribute_value.
     */
    @Column(
            name = "subject_attribute_value"
    )
    String getSubjectAttributeValue();

    /**
     * Setter for public.customer_api_config.subject_attribute_value.
     */
    void setSubjectAttributeValue(String value);

    /**
     * Setter for public.customer_api_config.update_customer_during_sso.
     */
    void setUpdateCustomerDuringSso(Boolean value);

    /**
     * Getter for public.customer_api_config.update_customer_during_sso.
     */
    @Column(
            name = "update_customer_during_sso"
    )
    Boolean getUpdateCustomerDuringSso();

    /**
     * Getter for public.customer_api_config.jwt_request_parameters.
     */
    @Column(
            name = "jwt_request_parameters"
    )
    String getJwtRequestParameters();

    /**
     * Setter for public.customer_api_config.jwt_request_parameters.
     */
    void setJwtRequestParameters(String value);

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerApiConfig
     */
    void from(ICustomerApiConfig from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerApiConfig
     */
    <E extends ICustomerApiConfig> E into(E into);
}
