/*
 * Maps one row of customer_sms_preferences, holding a customer's SMS gateway request settings:
 * URL, HTTP method, credentials, body parameters, content type, gateway type, country and two
 * flags. The mapping annotations sit on the getters, so the persistence provider reads and writes
 * state through these accessors. Values move between instances in three ways. The copy constructor
 * reads another instance's fields directly. from() pulls every property of any
 * ICustomerSmsPreferences through its getters into this object's setters. into() runs from() on a
 * target, so the same thirteen values flow the other way.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerSmsPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

/**
 * This class is responsible to get/set the CustomerSmsPreferences.
 */
@Entity
@Table(name = "customer_sms_preferences", schema = "public", uniqueConstraints = @UniqueConstraint(name = "SMS_PREFERENCES_PRIMARY_KEY", columnNames = "customer_id"))
public class CustomerSmsPreferences implements ICustomerSmsPreferences {


    /**
     * Java serialization compares this number when reading a stored instance back, so changing it
     * makes earlier serialized copies fail to load.
     */
    private static final long serialVersionUID = -1063463283;

    /**
     * Owning customer; the table-level unique constraint on customer_id allows at most one row per
     * customer, although the primary key is id.
     */
    private Long customerId;
    /**
     * Boxed, so a NULL column yields null rather than false; callers that unbox it must handle
     * that case.
     */
    private Boolean useDefaultSettings;
    private String url;
    private String authUserName;
    private String authPassword;
    private String method;
    private String authType;
    private String postParams;
    private String contentType;
    private String gatewayType;
    private String selectedCountry;
    /**
     * Primary key (see getId), separate from customerId.
     */
    private Integer id;
    private Boolean toBeShown;


    public CustomerSmsPreferences() {
    }

    /**
     * Copies all thirteen fields straight from the other instance's private state, bypassing its
     * getters. The copy shares the same immutable String, Boolean, Long and Integer objects, so
     * later setter calls on either object do not affect the other. A null argument throws
     * NullPointerException.
     */
    public CustomerSmsPreferences(CustomerSmsPreferences value) {
        this.customerId = value.customerId;
        this.useDefaultSettings = value.useDefaultSettings;
        this.url = value.url;
        this.authUserName = value.authUserName;
        this.authPassword = value.authPassword;
        this.method = value.method;
        this.authType = value.authType;
        this.postParams = value.postParams;
        this.contentType = value.contentType;
        this.gatewayType = value.gatewayType;
        this.selectedCountry = value.selectedCountry;
        this.id = value.id;
        this.toBeShown = value.toBeShown;
    }

    /**
     * Parameters follow field order. Most of them are String, so swapping two neighbouring
     * arguments still compiles and silently stores values in the wrong fields.
     */
    public CustomerSmsPreferences(
            Long customerId,
            Boolean useDefaultSettings,
            String url,
            String authUserName,
            String authPassword,
            String method,
            String authType,
            String postParams,
            String contentType,
            String gatewayType,
            String selectedCountry,
            Integer id,
            Boolean toBeShown
    ) {
        this.customerId = customerId;
        this.useDefaultSettings = useDefaultSettings;
        this.url = url;
        this.authUserName = authUserName;
        this.authPassword = authPassword;
        this.method = method;
        this.authType = authType;
        this.postParams = postParams;
        this.contentType = contentType;
        this.gatewayType = gatewayType;
        this.selectedCountry = selectedCountry;
        this.id = id;
        this.toBeShown = toBeShown;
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

    @Column(name = "use_default_settings")
    @Override
    public Boolean getUseDefaultSettings() {
        return this.useDefaultSettings;
    }

    @Override
    public void setUseDefaultSettings(Boolean useDefaultSettings) {
        this.useDefaultSettings = useDefaultSettings;
    }

    @Column(name = "url")
    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
    }

    @Column(name = "auth_user_name")
    @Override
    public String getAuthUserName() {
        return this.authUserName;
    }

    @Override
    public void setAuthUserName(String authUserName) {
        this.authUserName = authUserName;
    }

    @Column(name = "auth_password")
    @Override
    public String getAuthPassword() {
        return this.authPassword;
    }

    @Override
    public void setAuthPassword(String authPassword) {
        this.authPassword = authPassword;
    }

    @Column(name = "method")
    @Override
    public String getMethod() {
        return this.method;
    }

    @Override
    public void setMethod(String method) {
        this.method = method;
    }

    @Column(name = "auth_type")
    @Override
    public String getAuthType() {
        return this.authType;
    }

    @Override
    public void setAuthType(String authType) {
        this.authType = authType;
    }

    @Column(name = "post_params")
    @Override
    public String getPostParams() {
        return this.postParams;
    }

    @Override
    public void setPostParams(String postParams) {
        this.postParams = postParams;
    }

    @Column(name = "content_type")
    @Override
    public String getContentType() {
        return this.contentType;
    }

    @Override
    public void setContentType(String contentType) {
        this.contentType = contentType;
    }

    @Column(name = "gateway_type")
    @Override
    public String getGatewayType() {
        return this.gatewayType;
    }

    @Override
    public void setGatewayType(String gatewayType) {
        this.gatewayType = gatewayType;
    }

    @Column(name = "selected_country")
    @Override
    public String getSelectedCountry() {
        return this.selectedCountry;
    }

    @Override
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 32)
    @NotNull
    @Override
    public Integer getId() {
        return this.id;
    }

    @Override
    public void setId(Integer id) {
        this.id = id;
    }

    @Column(name = "to_be_shown")
    @Override
    public Boolean getToBeShown() {
        return this.toBeShown;
    }

    @Override
    public void setToBeShown(Boolean toBeShown) {
        this.toBeShown = toBeShown;
    }

    /**
     * Overwrites every property, id and customerId included, with the source's values through the
     * setters. A null in the source clears the matching value here; nothing is merged.
     */
    @Override
    public void from(ICustomerSmsPreferences from) {
        setCustomerId(from.getCustomerId());
        setUseDefaultSettings(from.getUseDefaultSettings());
        setUrl(from.getUrl());
        setAuthUserName(from.getAuthUserName());
        setAuthPassword(from.getAuthPassword());
        setMethod(from.getMethod());
        setAuthType(from.getAuthType());
        setPostParams(from.getPostParams());
        setContentType(from.getContentType());
        setGatewayType(from.getGatewayType());
        setSelectedCountry(from.getSelectedCountry());
        setId(from.getId());
        setToBeShown(from.getToBeShown());
    }

    /**
     * Calls target.from(this) and returns that same target, so new CustomerSmsPreferences() passed
     * in comes back filled. The generic E keeps the caller's concrete type.
     */
    @Override
    public <E extends ICustomerSmsPreferences> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Lists every field except authPassword. String values are wrapped in single quotes and null
     * concatenates as text, so an unset URL prints as url='null'.
     */
    @Override
    public String toString() {
        return "CustomerSmsPreferences{" +
                "customerId=" + customerId +
                ", useDefaultSettings=" + useDefaultSettings +
                ", url='" + url + '\'' +
                ", authUserName='" + authUserName + '\'' +
                ", method='" + method + '\'' +
                ", authType='" + authType + '\'' +
                ", postParams='" + postParams + '\'' +
                ", contentType='" + contentType + '\'' +
                ", gatewayType='" + gatewayType + '\'' +
                ", selectedCountry='" + selectedCountry + '\'' +
                ", id=" + id +
                ", toBeShown=" + toBeShown +
                '}';
    }
}
