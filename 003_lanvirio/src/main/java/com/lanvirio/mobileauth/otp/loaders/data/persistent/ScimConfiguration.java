/*
 * Holds one row of public.scim_configuration as a mutable JPA entity, with the mappings on the
 * getters so the provider reads and writes state through these accessors. Values arrive through
 * the no-arg constructor and setters, the all-fields constructor, the copy constructor, or from(),
 * which pulls every field from any IScimConfiguration. into() runs the same copy the other way by
 * handing this object to the target's from(). isEmpty() reports whether both the base URL and the
 * bearer token are blank, and toString() prints every field except the bearer token.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IScimConfiguration;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.apache.commons.lang3.StringUtils;

@Entity
@Table(
    name = "scim_configuration",
    schema = "public"
)
public class ScimConfiguration implements IScimConfiguration {

    private static final long serialVersionUID = 1813639504;

    private Long        id;
    private Long        appId;
    private Long        customerId;
    private String      authenticationType;
    private Timestamp   createdDttm;
    private String      baseUrl;
    private String      bearerToken;
    private String      applicationName;
    private String      appUuid;
    private Timestamp   expiresOn;
    private Long        appCredId;
    private String      scimVersion;

    public ScimConfiguration() {}

    /**
     * Copies each field of another instance directly, id included, so the copy maps to the same
     * row; Timestamp fields are shared references, so changing one object's createdDttm or
     * expiresOn in place shows in the other.
     */
    public ScimConfiguration(ScimConfiguration value) {
        this.id = value.id;
        this.appId = value.appId;
        this.customerId = value.customerId;
        this.authenticationType = value.authenticationType;
        this.createdDttm = value.createdDttm;
        this.baseUrl = value.baseUrl;
        this.bearerToken = value.bearerToken;
        this.applicationName = value.applicationName;
        this.appUuid = value.appUuid;
        this.expiresOn = value.expiresOn;
        this.appCredId = value.appCredId;
        this.scimVersion = value.scimVersion;
    }

    public ScimConfiguration(
        Long        id,
        Long        appId,
        Long        customerId,
        String      authenticationType,
        Timestamp   createdDttm,
        String      baseUrl,
        String      bearerToken,
        String      applicationName,
        String      appUuid,
        Timestamp   expiresOn,
        Long        appCredId,
        String      scimVersion
    ) {
        this.id = id;
        this.appId = appId;
        this.customerId = customerId;
        this.authenticationType = authenticationType;
        this.createdDttm = createdDttm;
        this.baseUrl = baseUrl;
        this.bearerToken = bearerToken;
        this.applicationName = applicationName;
        this.appUuid = appUuid;
        this.expiresOn = expiresOn;
        this.appCredId = appCredId;
        this.scimVersion = scimVersion;
    }

    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId() {
        return this.appId;
    }

    @Override
    public void setAppId(Long appId) {
        this.appId = appId;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "authentication_type")
    public String getAuthenticationType() {
        return this.authenticationType;
    }

    @Override
    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "base_url")
    public String getBaseUrl() {
        return this.baseUrl;
    }

    @Override
    public void setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    @Column(name = "bearer_token")
    public String getBearerToken() {
        return this.bearerToken;
    }

    @Override
    public void setBearerToken(String bearerToken) {
        this.bearerToken = bearerToken;
    }

    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    /**
     * Marked unique, so a schema generated from these mappings rejects two rows with the same
     * appUuid.
     */
    @Column(name = "app_uuid", unique = true)
    public String getAppUuid() {
        return this.appUuid;
    }

    @Override
    public void setAppUuid(String appUuid) {
        this.appUuid = appUuid;
    }

    @Column(name = "expires_on")
    public Timestamp getExpiresOn() {
        return this.expiresOn;
    }

    @Override
    public void setExpiresOn(Timestamp expiresOn) {
        this.expiresOn = expiresOn;
    }

    @Column(name = "app_cred_id", precision = 64)
    public Long getAppCredId() {
        return this.appCredId;
    }

    @Override
    public void setAppCredId(Long appCredId) {
        this.appCredId = appCredId;
    }

    @Column(name = "scim_version")
    public String getScimVersion() {
        return this.scimVersion;
    }

    @Override
    public void setScimVersion(String scimVersion) {
        this.scimVersion = scimVersion;
    }

    /**
     * Overwrites every field here, id included, with the source's values through the setters; a
     * null in the source clears a set value here, and a null source throws NullPointerException on
     * the first getter call.
     */
    @Override
    public void from(IScimConfiguration from) {
        setId(from.getId());
        setAppId(from.getAppId());
        setCustomerId(from.getCustomerId());
        setAuthenticationType(from.getAuthenticationType());
        setCreatedDttm(from.getCreatedDttm());
        setBaseUrl(from.getBaseUrl());
        setBearerToken(from.getBearerToken());
        setApplicationName(from.getApplicationName());
        setAppUuid(from.getAppUuid());
        setExpiresOn(from.getExpiresOn());
        setAppCredId(from.getAppCredId());
        setScimVersion(from.getScimVersion());
    }

    /**
     * Copies this object's state into the target by calling its from(this), then returns that same
     * target so the call can be chained; which fields are copied depends on the target's from().
     */
    @Override
    public <E extends IScimConfiguration> E into(E into) {
        into.from(this);
        return into;
    }

    @Override
    public String toString() {
        // bearerToken is left out of the string while every other field appears; text fields are
        // single-quoted and null values print as null.
        return "ScimConfiguration{" +
            "id=" + id +
            ", appId=" + appId +
            ", customerId=" + customerId +
            ", authenticationType='" + authenticationType + '\'' +
            ", createdDttm=" + createdDttm +
            ", baseUrl='" + baseUrl + '\'' +
            ", applicationName='" + applicationName + '\'' +
            ", appUuid='" + appUuid + '\'' +
            ", expiresOn=" + expiresOn +
            ", appCredId=" + appCredId +
            ", scimVersion='" + scimVersion + '\'' +
            '}';
    }

    /**
     * True only when baseUrl and bearerToken are both null, empty or whitespace; for example
     * baseUrl "  " with a null token gives true, while a non-blank baseUrl with a null token gives
     * false, and no other field affects the result.
     */
    public boolean isEmpty() {
        return StringUtils.isBlank(baseUrl) && StringUtils.isBlank(bearerToken);
    }
}
