/*
 * Maps one row of scim_configuration, linking an app and a customer to SCIM connection data: base
 * URL, authentication type, bearer token and its expiry, credential id and SCIM version. getId
 * carries @Id, so id is the row's identity, and every column mapping sits on a getter. from and
 * into copy values between implementations of the interface.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

@Entity
@Table(
        name = "scim_configuration",
        schema = "public"
)
public interface IScimConfiguration extends Serializable{

    public void setId(Long value);

    @Id
    @Column(name = "id",unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId();

    public void setAppId(Long value);

    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId();

    public void setCustomerId(Long value);

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId();

    public void setAuthenticationType(String value);

    @Column(name = "authentication_type")
    public String getAuthenticationType();

    public void setCreatedDttm(Timestamp value);

    @Column(name = "created_dttm")
    Timestamp getCreatedDttm();

    public void setBaseUrl(String value);

    @Column(name = "base_url")
    String getBaseUrl();

    public void setBearerToken(String value);

    @Column(name = "bearer_token")
    public String getBearerToken();

    public void setApplicationName(String value);

    @Column(name = "application_name")
    String getApplicationName();

    /**
     * app_uuid is a String with unique=true, so no two rows may share it; its format is not
     * checked here.
     */
    @Column(name = "app_uuid", unique = true)
    public String getAppUuid();

    public void setAppUuid(String value);

    /**
     * expires_on is a nullable Timestamp, so code comparing it against the current time must
     * handle null first.
     */
    @Column(name = "expires_on")
    Timestamp getExpiresOn();

    void setExpiresOn(Timestamp value);

    @Column(name = "app_cred_id", precision = 64)
    public Long getAppCredId();

    public void setAppCredId(Long value);

    @Column(name = "scim_version")
    String getScimVersion();

    void setScimVersion(String value);

    public void from(IScimConfiguration from);

    public <E extends IScimConfiguration> E into(E into);
}
