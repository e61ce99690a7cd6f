package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Interface for the public.customer_custom_signup_fields table
 */

@Entity
@Table(
        name = "customer_custom_signup_fields",
        schema = "public"
)
public interface ICustomerCustomSignupFields extends Serializable {

    /**
     * Setter for public.customer_custom_signup_fields.customer_id.
     */
    void setCustomerId(Long value);

    /**
     * Getter for public.customer_custom_signup_fields.customer_id.
     */
    @Column(
            name = "customer_id",
            nullable = false,
            precision = 64
    )
    @NotNull
    Long getCustomerId();

    /**
     * Setter for public.customer_custom_signup_fields.field_key.
     */
    void setFieldKey(String value);

    /**
     * Getter for public.customer_custom_signup_fields.field_key.
     */
    @Column(
            name = "field_key"
    )
    String getFieldKey();

    /**
     * Setter for public.customer_custom_signup_fields.field_name.
     */
    void setFieldName(String value);

    /**
     * Getter for public.customer_custom_signup_fields.field_name.
     */
    @Column(
            name = "field_name"
    )
    String getFieldName();

    /**
     * Setter for public.customer_custom_signup_fields.is_required.
     */
    void setIsRequired(Boolean value);

    /**
     * Getter for public.customer_custom_signup_fields.is_required.
     */
    @Column(
            name = "is_required"
    )
    Boolean getIsRequired();

    /**
     * Setter for public.customer_custom_signup_fields.field_type.
     */
    void setFieldType(String value);

    /**
     * Getter for public.customer_custom_signup_fields.field_type.
     */
    @Column(
            name = "field_type"
    )
    String getFieldType();

    /**
     * Setter for public.customer_custom_signup_fields.field_option_values.
     */
    void setFieldOptionValues(String value);

    /**
     * Getter for public.customer_custom_signup_fields.field_option_values.
     */
    @Column(
            name = "field_option_values"
    )
    String getFieldOptionValues();

    /**
     * Load data from another Record/POJO implementing the common interface ICustomerCustomSignupFields
     */
    void from(ICustomerCustomSignupFields from);

    /**
     * Copy data into another Record/POJO implementing the common interface ICustomerCustomSignupFields
     */
    <E extends ICustomerCustomSignupFields> E into(E into);
}
