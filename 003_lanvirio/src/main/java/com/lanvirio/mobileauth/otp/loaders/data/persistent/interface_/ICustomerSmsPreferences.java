/*
 * Describes one row of public.customer_sms_preferences as paired setters and getters, with the JPA
 * column mapping and validation placed on each getter. The table-level unique constraint on
 * customer_id limits the table to one row per customer. The from and into methods copy property
 * values between two implementations of this interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * public.customer_sms_preferences entity.
 */

@Entity
@Table(schema = "public", name = "customer_sms_preferences", uniqueConstraints = {
        @UniqueConstraint(columnNames = { "customer_id" }, name = "SMS_PREFERENCES_PRIMARY_KEY") })
public interface ICustomerSmsPreferences extends Serializable {

    public void setCustomerId(Long value);

    // This column is required in two ways: nullable = false shapes the column, and @NotNull makes
    // bean validation reject a null before any insert. Together with the unique constraint, this
    // makes customer_id the per-customer key.
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setUseDefaultSettings(Boolean value);

    // Because this is a Boolean wrapper, null is a third state, distinct from true and false.
    @Column(name = "use_default_settings")
    public Boolean getUseDefaultSettings();

    public void setUrl(String value);

    @Column(name = "url")
    public String getUrl();

    public void setAuthUserName(String value);

    @Column(name = "auth_user_name")
    public String getAuthUserName();

    public void setAuthPassword(String value);

    @Column(name = "auth_password")
    public String getAuthPassword();

    public void setMethod(String value);

    @Column(name = "method")
    public String getMethod();

    public void setAuthType(String value);

    @Column(name = "auth_type")
    public String getAuthType();

    public void setPostParams(String value);

    @Column(name = "post_params")
    public String getPostParams();

    public void setContentType(String value);

    @Column(name = "content_type")
    public String getContentType();

    public void setGatewayType(String value);

    @Column(name = "gateway_type")
    public String getGatewayType();

    public void setSelectedCountry(String value);

    @Column(name = "selected_country")
    public String getSelectedCountry();

    public void setId(Integer value);

    // The identifier is an Integer with precision 32, unlike the Long customer_id. No generation
    // strategy is declared, so the value has to be assigned before the row is persisted.
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 32)
    @NotNull
    public Integer getId();

    public void setToBeShown(Boolean value);

    // The column is mapped without nullable = false, so a stored null reaches callers as null
    // rather than as false.
    @Column(name = "to_be_shown")
    public Boolean getToBeShown();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface ICustomerSmsPreferences
     */
    public void from(ICustomerSmsPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface ICustomerSmsPreferences
     */
    public <E extends ICustomerSmsPreferences> E into(E into);
}
