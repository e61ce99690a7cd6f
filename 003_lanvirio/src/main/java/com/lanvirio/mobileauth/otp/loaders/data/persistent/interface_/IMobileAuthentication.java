package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;
import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(schema = "public", name = "mobile_authentication")
public interface IMobileAuthentication extends Serializable
{

    /**
     * Setter for <code>public.mobile_authentication.encryption_key</code>.
     */
    public void setEncryptionKey(String value);

    /**
     * Getter for <code>public.mobile_authentication.encryption_key</code>.
     */
    @Column(name = "encryption_key")
    public String getEncryptionKey();

    /**
     * Setter for <code>public.mobile_authentication.end_user_email</code>.
     */
    public void setEndUserEmail(String value);

    /**
     * Getter for <code>public.mobile_authentication.end_user_email</code>.
     */
    @Column(name = "end_user_email")
    public String getEndUserEmail();

    /**
     * Setter for <code>public.mobile_authentication.registration_id</code>.
     */
    public void setRegistrationId(String value);

    /**
     * Getter for <code>public.mobile_authentication.registration_id</code>.
     */
    @Column(name = "registration_id")
    public String getRegistrationId();

    /**
     * Setter for <code>public.mobile_authentication.device_type</code>.
     */
    public void setDeviceType(String value);

    /**
     * Getter for <code>public.mobile_authentication.device_type</code>.
     */
    @Column(name = "device_type")
    public String getDeviceType();

    /**
     * Setter for <code>public.mobile_authentication.is_voice_configured</code>.
     */
    public void setIsVoiceConfigured(Boolean value);

    /**
     * Getter for <code>public.mobile_authentication.is_voice_configured</code>.
     */
    @Column(name = "is_voice_configured")
    public Boolean getIsVoiceConfigured();

    /**
     * Setter for <code>public.mobile_authentication.is_encrypted</code>.
     */
    public void setIsEncrypted(Boolean value);

    /**
     * Getter for <code>public.mobile_authentication.is_encrypted</code>.
     */
    @Column(name = "is_encrypted")
    public Boolean getIsEncrypted();

    /**
     * Setter for <code>public.mobile_authentication.app_version</code>.
     */
    public void setAppVersion(String value);

    /**
     * Getter for <code>public.mobile_authentication.app_version</code>.
     */
    @Column(name = "app_version")
    public String getAppVersion();

    /**
     * Setter for <code>public.mobile_authentication.registration_dttm</code>.
     */
    public void setRegistrationDttm(Timestamp value);

    /**
     * Getter for <code>public.mobile_authentication.registration_dttm</code>.
     */
    @Column(name = "registration_dttm", precision = 6)
    public Timestamp getRegistrationDttm();

    /**
     * Setter for <code>public.mobile_authentication.last_updated_dttm</code>.
     */
    public void setLastUpdatedDttm(Timestamp value);

    /**
     * Getter for <code>public.mobile_authentication.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm();

    /**
     * Setter for <code>public.mobile_authentication.android_cloud_messaging</code>.
     */
    public void setAndroidCloudMessaging(String value);

    /**
     * Getter for <code>public.mobile_authentication.android_cloud_messaging</code>.
     */
    @Column(name = "android_cloud_messaging")
    public String getAndroidCloudMessaging();

    /**
     * Setter for <code>public.mobile_authentication.using_new_ios_app</code>.
     */
    public void setUsingNewIosApp(Boolean value);

    /**
     * Getter for <code>public.mobile_authentication.using_new_ios_app</code>.
     */
    @Column(name = "using_new_ios_app")
    public Boolean getUsingNewIosApp();

    /**
     * Setter for <code>public.mobile_authentication.customer_id</code>.
     */
    public void setCustomerId(Long value);

    /**
     * Getter for <code>public.mobile_authentication.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId();

    /**
     * Setter for <code>public.mobile_authentication.user_id</code>.
     */
    public void setUserId(Long value);

    /**
     * Getter for <code>public.mobile_authentication.user_id</code>.
     */
    @Column(name = "user_id", precision = 64)
    public Long getUserId();

    /**
     * Setter for <code>public.mobile_authentication.guid</code>.
     */
    public void setGuid(String value);

    /**
     * Getter for <code>public.mobile_authentication.guid</code>.
     */
    @Column(name = "guid", length = 255)
    @Size(max = 255)
    public String getGuid();

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * Load data from another generated Record/POJO implementing the common interface IMobileAuthentication
     */
    public void from(com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileAuthentication from);

    /**
     * Copy data into another generated Record/POJO implementing the common interface IMobileAuthentication
     */
    public <E extends com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileAuthentication> E into(E into);
}
