package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.customer_email_verfiyapi_preferences table
 */

@Entity
@Table(
        name = "customer_email_verfiyapi_preferences",
        schema = "public"
)
public interface ICustomerEmailVerfiyapiPreferences extends Serializable {

    /**
     * Setter for public.customer_email_verfiyapi_preferences.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_email_verfiyapi_preferences.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_email_verfiyapi_preferences.email_verification_api_url.
     */
    void setEmailVerificationApiUrl(String value);

    /**
     * Getter for public.customer_email_verfiyapi_preferences.email_verification_api_url.
     */
    @Column(
            name = "email_verification_api_url"
    )
    String getEmailVerificationApiUrl();

    /**
     * Setter for public.customer_email_verfiyapi_preferences.created_dttm.
     */
    void setCreatedDttm(Timestamp value);

    /**
     * Getter for public.customer_email_verfiyapi_preferences.created_dttm.
     */
    @Column(
            name = "created_dttm"
    )
    Timestamp getCreatedDttm();

    /**
     * Setter for public.customer_email_verfiyapi_preferences.last_updated_dttm.
     */
    void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for public.customer_email_verfiyapi_preferences.last_updated_dttm.
     */
    @Column(
            name = "last_updated_dttm"
    )
    Timestamp getLastUpdatedDttm();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerEmailVerfiyapiPreferences
     */
    void from(ICustomerEmailVerfiyapiPreferences from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerEmailVerfiyapiPreferences
     */
    <E extends ICustomerEmailVerfiyapiPreferences> E into(E into);
}
