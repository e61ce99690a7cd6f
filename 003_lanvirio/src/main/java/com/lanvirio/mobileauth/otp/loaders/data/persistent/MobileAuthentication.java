/*
 * Holds one row of the public.mobile_authentication table as a mutable JPA entity with fourteen
 * properties, each mapped to a snake_case column by an annotation on its getter. Values enter
 * through the no-argument constructor plus setters, the all-argument constructor, the copy
 * constructor, or from(), which copies every property from any IMobileAuthentication. into() runs
 * the same copy the other way by calling the target's from(), so both directions share one field
 * list. toString lists every property in declaration order.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMobileAuthentication;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.Size;

@Entity
@Table(name = "mobile_authentication", schema = "public"
)
public class MobileAuthentication implements IMobileAuthentication {

    private static final long serialVersionUID = 2008480657;

    private String encryptionKey;

    private String endUserEmail;

    private String registrationId;

    private String deviceType;

    /**
     * isVoiceConfigured, isEncrypted and usingNewIosApp are Boolean wrappers, so each can be null
     * as well as true or false; unboxing a null one into boolean throws NullPointerException.
     */
    private Boolean isVoiceConfigured;

    private Boolean isEncrypted;

    private String appVersion;

    /**
     * Nothing in this class fills registrationDttm or lastUpdatedDttm on its own, so callers must
     * supply both timestamps.
     */
    private Timestamp registrationDttm;

    private Timestamp lastUpdatedDttm;

    private String androidCloudMessaging;

    private Boolean usingNewIosApp;

    private Long customerId;

    private Long userId;

    private String guid;

    /**
     * Leaves every property null; JPA needs this constructor so it can create the entity before
     * filling it.
     */
    public MobileAuthentication() {}

    /**
     * Assigns the fields directly instead of calling the setters, unlike from(), so a subclass
     * that overrides a setter is not called here. A null value throws NullPointerException at the
     * first getter. Timestamps are stored as the source returns them, so with a
     * MobileAuthentication source both objects share the same Timestamp instances.
     */
    public MobileAuthentication(IMobileAuthentication value) {
        this.encryptionKey = value.getEncryptionKey();
        this.endUserEmail = value.getEndUserEmail();
        this.registrationId = value.getRegistrationId();
        this.deviceType = value.getDeviceType();
        this.isVoiceConfigured = value.getIsVoiceConfigured();
        this.isEncrypted = value.getIsEncrypted();
        this.appVersion = value.getAppVersion();
        this.registrationDttm = value.getRegistrationDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.androidCloudMessaging = value.getAndroidCloudMessaging();
        this.usingNewIosApp = value.getUsingNewIosApp();
        this.customerId = value.getCustomerId();
        this.userId = value.getUserId();
        this.guid = value.getGuid();
    }

    /**
     * Parameters follow field order, and several neighbours share a type (four Strings, then two
     * Booleans, later two Timestamps and two Longs), so swapped arguments still compile.
     */
    public MobileAuthentication(
            String encryptionKey,
            String endUserEmail,
            String registrationId,
            String deviceType,
            Boolean isVoiceConfigured,
            Boolean isEncrypted,
            String appVersion,
            Timestamp registrationDttm,
            Timestamp lastUpdatedDttm,
            String androidCloudMessaging,
            Boolean usingNewIosApp,
            Long customerId,
            Long userId,
            String guid
    ) {
        this.encryptionKey = encryptionKey;
        this.endUserEmail = endUserEmail;
        this.registrationId = registrationId;
        this.deviceType = deviceType;
        this.isVoiceConfigured = isVoiceConfigured;
        this.isEncrypted = isEncrypted;
        this.appVersion = appVersion;
        this.registrationDttm = registrationDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.androidCloudMessaging = androidCloudMessaging;
        this.usingNewIosApp = usingNewIosApp;
        this.customerId = customerId;
        this.userId = userId;
        this.guid = guid;
    }

    @Override
    @Column(name = "encryption_key")
    public String getEncryptionKey() {
        return this.encryptionKey;
    }

    @Override
    public void setEncryptionKey(String encryptionKey) {
        this.encryptionKey = encryptionKey;
    }

    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        return this.endUserEmail;
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        this.endUserEmail = endUserEmail;
    }

    @Override
    @Column(name = "registration_id")
    public String getRegistrationId() {
        return this.registrationId;
    }

    @Override
    public void setRegistrationId(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    @Column(name = "device_type")
    public String getDeviceType() {
        return this.deviceType;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    @Column(name = "is_voice_configured")
    public Boolean getIsVoiceConfigured() {
        return this.isVoiceConfigured;
    }

    @Override
    public void setIsVoiceConfigured(Boolean isVoiceConfigured) {
        this.isVoiceConfigured = isVoiceConfigured;
    }

    @Override
    @Column(name = "is_encrypted")
    public Boolean getIsEncrypted() {
        return this.isEncrypted;
    }

    @Override
    public void setIsEncrypted(Boolean isEncrypted) {
        this.isEncrypted = isEncrypted;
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
    @Column(name = "registration_dttm", precision = 6)
    public Timestamp getRegistrationDttm() {
        return this.registrationDttm;
    }

    @Override
    public void setRegistrationDttm(Timestamp registrationDttm) {
        this.registrationDttm = registrationDttm;
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Override
    @Column(name = "android_cloud_messaging")
    public String getAndroidCloudMessaging() {
        return this.androidCloudMessaging;
    }

    @Override
    public void setAndroidCloudMessaging(String androidCloudMessaging) {
        this.androidCloudMessaging = androidCloudMessaging;
    }

    @Override
    @Column(name = "using_new_ios_app")
    public Boolean getUsingNewIosApp() {
        return this.usingNewIosApp;
    }

    @Override
    public void setUsingNewIosApp(Boolean usingNewIosApp) {
        this.usingNewIosApp = usingNewIosApp;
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
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    @Column(name = "guid", length = 255)
    @Size(max = 255)
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    /**
     * Builds "MobileAuthentication (", then all fourteen values joined by ", ", then ")";
     * StringBuilder writes a null property as null. Example: with only guid set to g1, the result
     * starts "MobileAuthentication (null, null" and ends ", g1)". The encryptionKey value comes
     * first in this output.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("MobileAuthentication (");

        sb.append(encryptionKey);
        sb.append(", ").append(endUserEmail);
        sb.append(", ").append(registrationId);
        sb.append(", ").append(deviceType);
        sb.append(", ").append(isVoiceConfigured);
        sb.append(", ").append(isEncrypted);
        sb.append(", ").append(appVersion);
        sb.append(", ").append(registrationDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(androidCloudMessaging);
        sb.append(", ").append(usingNewIosApp);
        sb.append(", ").append(customerId);
        sb.append(", ").append(userId);
        sb.append(", ").append(guid);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Overwrites all fourteen properties through the setters, nulls included, so this replaces
     * every value instead of merging. A null source throws NullPointerException at the first
     * getter, before any property changes.
     */
    @Override
    public void from(IMobileAuthentication from) {
        setEncryptionKey(from.getEncryptionKey());
        setEndUserEmail(from.getEndUserEmail());
        setRegistrationId(from.getRegistrationId());
        setDeviceType(from.getDeviceType());
        setIsVoiceConfigured(from.getIsVoiceConfigured());
        setIsEncrypted(from.getIsEncrypted());
        setAppVersion(from.getAppVersion());
        setRegistrationDttm(from.getRegistrationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAndroidCloudMessaging(from.getAndroidCloudMessaging());
        setUsingNewIosApp(from.getUsingNewIosApp());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setGuid(from.getGuid());
    }

    /**
     * Delegates to the target's from(this) and then returns that same target, typed as E so the
     * caller keeps its concrete type; a null target throws NullPointerException.
     */
    @Override
    public <E extends IMobileAuthentication> E into(E into) {
        into.from(this);
        return into;
    }
}
