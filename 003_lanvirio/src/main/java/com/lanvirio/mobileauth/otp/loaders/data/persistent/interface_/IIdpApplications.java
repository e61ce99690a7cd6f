package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.Size;

@Entity
@Table(
        name = "idp_applications",
        uniqueConstraints = {
                @UniqueConstraint(name = "unique_uuid", columnNames = "uuid")
        },
        schema = "public"
)
public interface IIdpApplications extends Serializable {

    /**
     * Setter for <code>public.idp_applications.application_id</code>.
     */
    public void setApplicationId(Long value);

    /**
     * Getter for <code>public.idp_applications.application_id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "application_id", nullable = false, precision = 64)
    public Long getApplicationId();

    /**
     * Setter for <code>public.idp_applications.application_name</code>.
     */
    public void setApplicationName(String value);

    /**
     * Getter for <code>public.idp_applications.application_name</code>.
     */
    @Column(name = "application_name")
    public String getApplicationName();

    /**
     * Setter for <code>public.idp_applications.application_provider_name</code>.
     */
    public void setApplicationProviderName(String value);

    /**
     * Getter for <code>public.idp_applications.application_provider_name</code>.
     */
    @Column(name = "application_provider_name")
    public String getApplicationProviderName();

    /**
     * Setter for <code>public.idp_applications.description</code>.
     */
    public void setDescription(String value);

    /**
     * Getter for <code>public.idp_applications.description</code>.
     */
    @Column(name = "description")
    public String getDescription();

    /**
     * Setter for <code>public.idp_applications.logo_path</code>.
     */
    public void setLogoPath(String value);

    /**
     * Getter for <code>public.idp_applications.logo_path</code>.
     */
    @Column(name = "logo_path")
    public String getLogoPath();

    /**
     * Setter for <code>public.idp_applications.show_icon</code>.
     */
    public void setShowIcon(Boolean value);

    /**
     * Getter for <code>public.idp_applications.show_icon</code>.
     */
    @Column(name = "show_icon")
    public Boolean getShowIcon();

    /**
     * Setter for <code>public.idp_applications.show_in_list</code>.
     */
    public void setShowInList(Boolean value);

    /**
     * Getter for <code>public.idp_applications.show_in_list</code>.
     */
    @Column(name = "show_in_list")
    public Boolean getShowInList();

    /**
     * Setter for <code>public.idp_applications.linked_app_id</code>.
     */
    public void setLinkedAppId(Long value);

    /**
     * Getter for <code>public.idp_applications.linked_app_id</code>.
     */
    @Column(name = "linked_app_id", precision = 64)
    public Long getLinkedAppId();

    /**
     * Setter for <code>public.idp_applications.app_type</code>.
     */
    public void setAppType(String value);

    /**
     * Getter for <code>public.idp_applications.app_type</code>.
     */
    @Column(name = "app_type")
    public String getAppType();

    /**
     * Setter for <code>public.idp_applications.acs_url</code>.
     */
    public void setAcsUrl(String value);

    /**
     * Getter for <code>public.idp_applications.acs_url</code>.
     */
    @Column(name = "acs_url")
    public String getAcsUrl();

    /**
     * Setter for <code>public.idp_applications.certificate_type</code>.
     */
    public void setCertificateType(String value);

    /**
     * Getter for <code>public.idp_applications.certificate_type</code>.
     */
    @Column(name = "certificate_type")
    public String getCertificateType();

    /**
     * Setter for <code>public.idp_applications.default_relay_state</code>.
     */
    public void setDefaultRelayState(String value);

    /**
     * Getter for <code>public.idp_applications.default_relay_state</code>.
     */
    @Column(name = "default_relay_state")
    public String getDefaultRelayState();

    /**
     * Setter for <code>public.idp_applications.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.idp_applications.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.idp_applications.provisioning_type</code>.
     */
    public void setProvisioningType(String value);

    /**
     * Getter for <code>public.idp_applications.provisioning_type</code>.
     */
    @Column(name = "provisioning_type")
    public String getProvisioningType();

    /**
     * Setter for <code>public.idp_applications.is_provisioning_supported</code>.
     */
    public void setIsProvisioningSupported(Boolean value);

    /**
     * Getter for <code>public.idp_applications.is_provisioning_supported</code>.
     */
    @Column(name = "is_provisioning_supported")
    public Boolean getIsProvisioningSupported();

    /**
     * Setter for <code>public.idp_applications.docs_url</code>.
     */
    public void setDocsUrl(String value);

    /**
     * Getter for <code>public.idp_applications.docs_url</code>.
     */
    @Column(name = "docs_url", length = 255)
    @Size(max = 255)
    public String getDocsUrl();

    /**
     * Setter for <code>public.idp_applications.app_version</code>.
     */
    public void setAppVersion(String value);

    /**
     * Getter for <code>public.idp_applications.app_version</code>.
     */
    @Column(name = "app_version")
    public String getAppVersion();

    /**
     * Setter for <code>public.idp_applications.authentication_type</code>.
     */
    public void setAuthenticationType(String value);

    /**
     * Getter for <code>public.idp_applications.authentication_type</code>.
     */
    @Column(name = "authentication_type")
    public String getAuthenticationType();

    /**
     * Setter for <code>public.idp_applications.popular</code>.
     */
    public void setPopular(Long value);

    /**
     * Getter for <code>public.idp_applications.popular</code>.
     */
    @Column(name = "popular", precision = 64)
    public Long getPopular();

    /**
     * Setter for <code>public.idp_applications.uuid</code>.
     */
    public void setUuid(UUID value);

    /**
     * Getter for <code>public.idp_applications.uuid</code>.
     */
    @Column(name = "uuid")
    public UUID getUuid();

    /**
     * Load data from another generated Record/POJO implementing the common interface IIdpApplications
     */
    public void from(IIdpApplications from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IIdpApplications
     */
    public <E extends IIdpApplications> E into(E into);
}
