/*
 * Describes one row of public.default_sms_preferences, an SMS gateway definition. It holds the
 * endpoint, request method, content type, gateway type, authentication and country fields, and a
 * priority. Mapping and validation sit on the getters, and from and into copy property values
 * between two implementations of this interface.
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

/**
 * public.default_sms_preferences entity.
 */

@Entity
@Table(schema = "public", name = "default_sms_preferences")
public interface IDefaultSmsPreferences extends Serializable {

    public void setId(Long value);

    /**
     * IDENTITY generation leaves the id to the database on insert, so a new row needs no id set
     * beforehand.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId();

    public void setCustomerId(Long value);

    /**
     * No unique constraint is declared on customer_id, unlike customer_sms_preferences, so this
     * mapping permits several rows for one customer.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setUrl(String value);

    /**
     * Apart from id and customer_id, url is the only required value. A null fails bean validation
     * before the database's NOT NULL check is reached.
     */
    @Column(name = "url", nullable = false)
    @NotNull
    public String getUrl();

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

    public void setAuthUserName(String value);

    @Column(name = "auth_user_name")
    public String getAuthUserName();

    public void setAuthPassword(String value);

    @Column(name = "auth_password")
    public String getAuthPassword();

    public void setSelectedCountry(String value);

    @Column(name = "selected_country")
    public String getSelectedCountry();

    /**
     * This is a second credential pair beside auth_user_name and auth_password. Both pairs are
     * plain nullable String columns that are set and copied independently.
     */
    public void setUsername(String value);

    @Column(name = "username")
    public String getUsername();

    public void setPassword(String value);

    @Column(name = "password")
    public String getPassword();

    /**
     * The country column sits beside selected_country as a separate nullable String; neither one
     * is derived from the other in this mapping.
     */
    public void setCountry(String value);

    @Column(name = "country")
    public String getCountry();

    public void setGatewayPriority(Long value);

    /**
     * Because this is a nullable Long, any code that orders gateways by it has to handle a null
     * priority.
     */
    @Column(name = "gateway_priority", precision = 64)
    public Long getGatewayPriority();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IDefaultSmsPreferences
     */
    public void from(IDefaultSmsPreferences from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IDefaultSmsPreferences
     */
    public <E extends IDefaultSmsPreferences> E into(E into);
}
