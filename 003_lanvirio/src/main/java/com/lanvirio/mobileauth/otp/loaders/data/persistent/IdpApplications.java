/*
 * Maps one row of the public.idp_applications table to a mutable bean that a JPA provider reads
 * and writes through its annotated getters, because the @Id sits on a getter. Instances are built
 * empty for the provider, copied from another IIdpApplications, or built from all twenty column
 * values. Both filled constructors also derive isCustomApp from whether customerId is set. from()
 * copies the twenty interface properties onto this object through the setters, and into() runs the
 * same copy the other way by calling the target's from(). toString prints those same twenty values
 * in field order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpApplications;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

/**
 * The unique constraint named unique_uuid stops two rows from sharing a uuid value, so an insert
 * or update that duplicates one fails in the database, not in this class.
 */
@Entity
@Table(name = "idp_applications", schema = "public", uniqueConstraints = {@UniqueConstraint(name = "unique_uuid", columnNames = "uuid")} )
public class IdpApplications implements IIdpApplications {

    private static final long     serialVersionUID = -1801759314;
    // This is the primary key. It stays null on a new object until the insert returns the identity
    // value, unless a constructor or from() supplies one.
    private Long                  applicationId;
    private String                applicationName;
    private String                applicationProviderName;
    private String                description;
    private String                logoPath;
    private Boolean               showIcon;
    private Boolean               showInList;
    private Long                  linkedAppId;
    private String                appType;
    private String                acsUrl;
    private String                certificateType;
    private String                defaultRelayState;
    private Long                  customerId;
    private String                provisioningType;
    private Boolean               isProvisioningSupported;
    private String                docsUrl;
    private String                appVersion;
    private String                authenticationType;
    private Long                  popular;
    private UUID                  uuid;
    // This is not one of the twenty values passed in or copied. Only the two filled constructors
    // compute it from customerId; from(), toString and setCustomerId leave it untouched. So an
    // object built with a null customerId still reads false after setCustomerId(5).
    private Boolean               isCustomApp;

    // The JPA provider needs this constructor, because it instantiates the entity empty and then
    // fills it through the setters.
    public IdpApplications() {}

    // Copies the twenty interface properties from value, which must not be null or the first
    // getter call throws NullPointerException. It then derives isCustomApp rather than reading it:
    // a source with customerId 12 gives true, and one with a null customerId gives false.
    public IdpApplications(IIdpApplications value) {
        this.applicationId = value.getApplicationId();
        this.applicationName = value.getApplicationName();
        this.applicationProviderName = value.getApplicationProviderName();
        this.description = value.getDescription();
        this.logoPath = value.getLogoPath();
        this.showIcon = value.getShowIcon();
        this.showInList = value.getShowInList();
        this.linkedAppId = value.getLinkedAppId();
        this.appType = value.getAppType();
        this.acsUrl = value.getAcsUrl();
        this.certificateType = value.getCertificateType();
        this.defaultRelayState = value.getDefaultRelayState();
        this.customerId = value.getCustomerId();
        this.provisioningType = value.getProvisioningType();
        this.isProvisioningSupported = value.getIsProvisioningSupported();
        this.docsUrl = value.getDocsUrl();
        this.appVersion = value.getAppVersion();
        this.authenticationType = value.getAuthenticationType();
        this.popular = value.getPopular();
        this.uuid = value.getUuid();
        this.isCustomApp = value.getCustomerId() != null;
    }

    // Takes all twenty columns in field order. applicationId may be null for a row that the
    // database should number on insert.
    public IdpApplications(
        Long                  applicationId,
        String                applicationName,
        String                applicationProviderName,
        String                description,
        String                logoPath,
        Boolean               showIcon,
        Boolean               showInList,
        Long                  linkedAppId,
        String                appType,
        String                acsUrl,
        String                certificateType,
        String                defaultRelayState,
        Long                  customerId,
        String                provisioningType,
        Boolean               isProvisioningSupported,
        String                docsUrl,
        String                appVersion,
        String                authenticationType,
        Long                  popular,
        UUID                  uuid
    ) {
        this.applicationId = applicationId;
        this.applicationName = applicationName;
        this.applicationProviderName = applicationProviderName;
        this.description = description;
        this.logoPath = logoPath;
        this.showIcon = showIcon;
        this.showInList = showInList;
        this.linkedAppId = linkedAppId;
        this.appType = appType;
        this.acsUrl = acsUrl;
        this.certificateType = certificateType;
        this.defaultRelayState = defaultRelayState;
        this.customerId = customerId;
        this.provisioningType = provisioningType;
        this.isProvisioningSupported = isProvisioningSupported;
        this.docsUrl = docsUrl;
        this.appVersion = appVersion;
        this.authenticationType = authenticationType;
        this.popular = popular;
        this.uuid = uuid;
        // Uses the same derivation as the copy constructor, so both construction paths agree:
        // customerId 3 gives true, and null gives false.
        this.isCustomApp = customerId != null;
    }

    // An @Id on a getter makes the provider use property access for the whole entity. Every
    // mapping annotation therefore sits on a getter, and values flow through these accessors
    // rather than straight to the fields. IDENTITY leaves key generation to the database column,
    // so the value is known only after the insert is flushed.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "application_id", nullable = false, precision = 64)
    public Long getApplicationId() {
        return this.applicationId;
    }

    @Override
    public void setApplicationId(Long applicationId) {
        this.applicationId = applicationId;
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return this.applicationName;
    }

    @Override
    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    @Override
    @Column(name = "application_provider_name")
    public String getApplicationProviderName() {
        return this.applicationProviderName;
    }

    @Override
    public void setApplicationProviderName(String applicationProviderName) {
        this.applicationProviderName = applicationProviderName;
    }

    @Override
    @Column(name = "description")
    public String getDescription() {
        return this.description;
    }

    @Override
    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    @Column(name = "logo_path")
    public String getLogoPath() {
        return this.logoPath;
    }

    @Override
    public void setLogoPath(String logoPath) {
        this.logoPath = logoPath;
    }

    @Override
    @Column(name = "show_icon")
    public Boolean getShowIcon() {
        return this.showIcon;
    }

    @Override
    public void setShowIcon(Boolean showIcon) {
        this.showIcon = showIcon;
    }

    @Override
    @Column(name = "show_in_list")
    public Boolean getShowInList() {
        return this.showInList;
    }

    @Override
    public void setShowInList(Boolean showInList) {
        this.showInList = showInList;
    }

    @Override
    @Column(name = "linked_app_id", precision = 64)
    public Long getLinkedAppId() {
        return this.linkedAppId;
    }

    @Override
    public void setLinkedAppId(Long linkedAppId) {
        this.linkedAppId = linkedAppId;
    }

    @Override
    @Column(name = "app_type")
    public String getAppType() {
        return this.appType;
    }

    @Override
    public void setAppType(String appType) {
        this.appType = appType;
    }

    @Override
    @Column(name = "acs_url")
    public String getAcsUrl() {
        return this.acsUrl;
    }

    @Override
    public void setAcsUrl(String acsUrl) {
        this.acsUrl = acsUrl;
    }

    @Override
    @Column(name = "certificate_type")
    public String getCertificateType() {
        return this.certificateType;
    }

    @Override
    public void setCertificateType(String certificateType) {
        this.certificateType = certificateType;
    }

    @Override
    @Column(name = "default_relay_state")
    public String getDefaultRelayState() {
        return this.defaultRelayState;
    }

    @Override
    public void setDefaultRelayState(String defaultRelayState) {
        this.defaultRelayState = defaultRelayState;
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "provisioning_type")
    public String getProvisioningType() {
        return this.provisioningType;
    }

    @Override
    public void setProvisioningType(String provisioningType) {
        this.provisioningType = provisioningType;
    }

    @Override
    @Column(name = "is_provisioning_supported")
    public Boolean getIsProvisioningSupported() {
        return this.isProvisioningSupported;
    }

    @Override
    public void setIsProvisioningSupported(Boolean isProvisioningSupported) {
        this.isProvisioningSupported = isProvisioningSupported;
    }

    // The column length of 255 shapes the generated schema. @Size(max = 255) lets bean validation
    // reject a longer string before it reaches the database, and a null still passes @Size.
    @Override
    @Column(name = "docs_url", length = 255)
    @Size(max = 255)
    public String getDocsUrl() {
        return this.docsUrl;
    }

    @Override
    public void setDocsUrl(String docsUrl) {
        this.docsUrl = docsUrl;
    }

    @Override
    @Column(name = "app_version")
    public String getAppVersion() {
        return this.appVersion;
    }

    @Override
    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    @Override
    @Column(name = "authentication_type")
    public String getAuthenticationType() {
        return this.authenticationType;
    }

    @Override
    public void setAuthenticationType(String authenticationType) {
        this.authenticationType = authenticationType;
    }

    @Override
    @Column(name = "popular", precision = 64)
    public Long getPopular() {
        return this.popular;
    }

    @Override
    public void setPopular(Long popular) {
        this.popular = popular;
    }

    @Override
    @Column(name = "uuid")
    public UUID getUuid() {
        return this.uuid;
    }

    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    // This pair has no mapping annotation, so under property access the provider applies its
    // default mapping to it, as it would to any other getter and setter pair.
    public Boolean getIsCustomApp() {
        return this.isCustomApp;
    }

    public void setIsCustomApp(Boolean isCustomApp) {
        this.isCustomApp = isCustomApp;
    }
    // -------------------------------------------------------------------------
    // Object methods
    // -------------------------------------------------------------------------

    @Override
    public String toString() {
        // Appends nulls as the text null, so an unsaved object prints as IdpApplications (null,
        // ...). isCustomApp is not part of the output.
        StringBuilder sb = new StringBuilder("IdpApplications (");

        // Starts with applicationId and no separator; every later value is prefixed by a comma and
        // a space.
        sb.append(applicationId);
        sb.append(", ").append(applicationName);
        sb.append(", ").append(applicationProviderName);
        sb.append(", ").append(description);
        sb.append(", ").append(logoPath);
        sb.append(", ").append(showIcon);
        sb.append(", ").append(showInList);
        sb.append(", ").append(linkedAppId);
        sb.append(", ").append(appType);
        sb.append(", ").append(acsUrl);
        sb.append(", ").append(certificateType);
        sb.append(", ").append(defaultRelayState);
        sb.append(", ").append(customerId);
        sb.append(", ").append(provisioningType);
        sb.append(", ").append(isProvisioningSupported);
        sb.append(", ").append(docsUrl);
        sb.append(", ").append(appVersion);
        sb.append(", ").append(authenticationType);
        sb.append(", ").append(popular);
        sb.append(", ").append(uuid);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IIdpApplications from) {
        // Goes through the setters one by one in field order and overwrites each of the twenty
        // properties, including applicationId and uuid, with whatever the source holds, nulls too.
        // isCustomApp keeps the value it had before the call.
        setApplicationId(from.getApplicationId());
        setApplicationName(from.getApplicationName());
        setApplicationProviderName(from.getApplicationProviderName());
        setDescription(from.getDescription());
        setLogoPath(from.getLogoPath());
        setShowIcon(from.getShowIcon());
        setShowInList(from.getShowInList());
        setLinkedAppId(from.getLinkedAppId());
        setAppType(from.getAppType());
        setAcsUrl(from.getAcsUrl());
        setCertificateType(from.getCertificateType());
        setDefaultRelayState(from.getDefaultRelayState());
        setCustomerId(from.getCustomerId());
        setProvisioningType(from.getProvisioningType());
        setIsProvisioningSupported(from.getIsProvisioningSupported());
        setDocsUrl(from.getDocsUrl());
        setAppVersion(from.getAppVersion());
        setAuthenticationType(from.getAuthenticationType());
        setPopular(from.getPopular());
        setUuid(from.getUuid());
    }

    @Override
    public <E extends IIdpApplications> E into(E into) {
        // Hands the copy to the target's own from(), so the target type decides what moves. With
        // an IdpApplications target, the twenty properties move but isCustomApp does not. Returns
        // the same instance that was passed in, typed as E, so into(new IdpApplications()) yields
        // the filled object.
        into.from(this);
        return into;
    }

}
