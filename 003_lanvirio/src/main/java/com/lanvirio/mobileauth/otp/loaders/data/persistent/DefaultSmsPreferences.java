/*
 * Maps one row of the public.default_sms_preferences table to a mutable JPA entity with fifteen
 * properties: a customer id, a request URL and method, authentication values, post parameters,
 * content type, gateway type, country fields and a gateway priority. The mapping annotations sit
 * on the getters, so the persistence provider reads and writes state through the getter and setter
 * pairs rather than through the fields. Values move between instances in three ways: the copy
 * constructor fills a new object, from pulls every property into an existing one, and into pushes
 * this object's properties into a caller-supplied target by calling that target's from.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDefaultSmsPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
    name = "default_sms_preferences",
    schema = "public"
)
public class DefaultSmsPreferences implements IDefaultSmsPreferences {

    private static final long serialVersionUID = 1L;

    /**
     * Null until the row is inserted under IDENTITY generation, unless a constructor or from sets
     * it directly.
     */
    private Long   id;
    private Long   customerId;
    private String url;
    private String method;
    private String authType;
    private String postParams;
    private String contentType;
    private String gatewayType;
    private String authUserName;
    private String authPassword;
    private String selectedCountry;
    private String username;
    private String password;
    private String country;
    private Long   gatewayPriority;

    /**
     * JPA needs this no-argument constructor to create the entity before filling it from a row; it
     * leaves every property null.
     */
    public DefaultSmsPreferences() {}

    /**
     * Copies each property through the source's getters, id included, so value must not be null or
     * the first call throws NullPointerException. Every field is a Long or a String, both
     * immutable, so the copy shares no changeable state with the source.
     */
    public DefaultSmsPreferences(IDefaultSmsPreferences value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.url = value.getUrl();
        this.method = value.getMethod();
        this.authType = value.getAuthType();
        this.postParams = value.getPostParams();
        this.contentType = value.getContentType();
        this.gatewayType = value.getGatewayType();
        this.authUserName = value.getAuthUserName();
        this.authPassword = value.getAuthPassword();
        this.selectedCountry = value.getSelectedCountry();
        this.username = value.getUsername();
        this.password = value.getPassword();
        this.country = value.getCountry();
        this.gatewayPriority = value.getGatewayPriority();
    }

    /**
     * Takes every column in declaration order. Twelve of the parameters are Strings, so swapping
     * two of them, for example username and password, still compiles.
     */
    public DefaultSmsPreferences(
        Long id,
        Long customerId,
        String url,
        String method,
        String authType,
        String postParams,
        String contentType,
        String gatewayType,
        String authUserName,
        String authPassword,
        String selectedCountry,
        String username,
        String password,
        String country,
        Long gatewayPriority
    ) {
        this.id = id;
        this.customerId = customerId;
        this.url = url;
        this.method = method;
        this.authType = authType;
        this.postParams = postParams;
        this.contentType = contentType;
        this.gatewayType = gatewayType;
        this.authUserName = authUserName;
        this.authPassword = authPassword;
        this.selectedCountry = selectedCountry;
        this.username = username;
        this.password = password;
        this.country = country;
        this.gatewayPriority = gatewayPriority;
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
     * The URL is the only required text property; every other String column here may be null.
     */
    @Column(name = "url", nullable = false)
    @NotNull
    @Override
    public String getUrl() {
        return this.url;
    }

    @Override
    public void setUrl(String url) {
        this.url = url;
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

    @Column(name = "selected_country")
    @Override
    public String getSelectedCountry() {
        return this.selectedCountry;
    }

    @Override
    public void setSelectedCountry(String selectedCountry) {
        this.selectedCountry = selectedCountry;
    }

    @Column(name = "username")
    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Column(name = "password")
    @Override
    public String getPassword() {
        return this.password;
    }

    @Override
    public void setPassword(String password) {
        this.password = password;
    }

    @Column(name = "country")
    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Column(name = "gateway_priority", precision = 64)
    @Override
    public Long getGatewayPriority() {
        return this.gatewayPriority;
    }

    @Override
    public void setGatewayPriority(Long gatewayPriority) {
        this.gatewayPriority = gatewayPriority;
    }

    /**
     * Writes all fifteen properties in declaration order, separated by commas, and a null one
     * prints as "null". A fresh instance therefore prints DefaultSmsPreferences (null, null, ...)
     * with fifteen nulls.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("DefaultSmsPreferences (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(url);
        sb.append(", ").append(method);
        sb.append(", ").append(authType);
        sb.append(", ").append(postParams);
        sb.append(", ").append(contentType);
        sb.append(", ").append(gatewayType);
        sb.append(", ").append(authUserName);
        sb.append(", ").append(authPassword);
        sb.append(", ").append(selectedCountry);
        sb.append(", ").append(username);
        sb.append(", ").append(password);
        sb.append(", ").append(country);
        sb.append(", ").append(gatewayPriority);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites every property, id included, through the setters. Nulls in the source are copied
     * as well, so calling this with a blank instance clears this object.
     */
    @Override
    public void from(IDefaultSmsPreferences from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUrl(from.getUrl());
        setMethod(from.getMethod());
        setAuthType(from.getAuthType());
        setPostParams(from.getPostParams());
        setContentType(from.getContentType());
        setGatewayType(from.getGatewayType());
        setAuthUserName(from.getAuthUserName());
        setAuthPassword(from.getAuthPassword());
        setSelectedCountry(from.getSelectedCountry());
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setCountry(from.getCountry());
        setGatewayPriority(from.getGatewayPriority());
    }

    /**
     * Returns the same target it was given, typed as the caller's class. For example, a.into(new
     * DefaultSmsPreferences()) yields a separate object with a's values and a's id.
     */
    @Override
    public <E extends IDefaultSmsPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
