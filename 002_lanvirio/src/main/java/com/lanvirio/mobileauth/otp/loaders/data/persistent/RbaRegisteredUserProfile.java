/*
 * Mutable bean for one registered profile row. It holds twenty-one values that it copies through
 * the interface, plus eleven extra report fields whose accessors come from Lombok. from reads all
 * twenty-one interface properties from any IRbaRegisteredUserProfile and stores each one through
 * its setter. into reverses the direction by handing this object to the target's own from. Nothing
 * is validated or defaulted: the no-argument constructor leaves every field null, and from and
 * into never touch the extra fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaRegisteredUserProfile;

import java.sql.Timestamp;

import lombok.Getter;
import lombok.Setter;

/**
 * Plain value of one row, as IRbaRegisteredUserProfile describes it.
 */
public class RbaRegisteredUserProfile implements IRbaRegisteredUserProfile {

    private static final long serialVersionUID = 1L;

    // Not columns of the table: the customer's company and the end user's custom attributes, read with the profiles for reports.
    @Getter @Setter private String companyName;
    /**
     * Lombok generates a public getter and setter for each of these, such as getCustomAttribute1
     * and setCustomAttribute1. from and into skip all eleven fields, so a copy target keeps the
     * company name and custom attributes it already had. Set them separately when they are needed.
     */
    @Getter @Setter private String customAttribute1;
    @Getter @Setter private String customAttribute2;
    @Getter @Setter private String customAttribute3;
    @Getter @Setter private String customAttribute4;
    @Getter @Setter private String customAttribute5;
    @Getter @Setter private String customAttribute6;
    @Getter @Setter private String customAttribute7;
    @Getter @Setter private String customAttribute8;
    @Getter @Setter private String customAttribute9;
    @Getter @Setter private String customAttribute10;

    /**
     * Each field from here on matches one property of IRbaRegisteredUserProfile and is copied by
     * from. All of them are boxed types, so null means unset rather than zero or false.
     */
    private Long id;
    private Long customerId;
    private Long userId;
    private String externalEndUserId;
    private String requestUuid;
    private String sessionId;
    /**
     * The setter keeps the caller's Timestamp object itself, so a later change to that object is
     * visible through getEventTime.
     */
    private Timestamp eventTime;
    private String registeredProfileName;
    private String browserType;
    private String deviceType;
    private String locationCity;
    private String locationCountry;
    /**
     * Kept as text beside timeOfAccessInMinutes. This class never derives one from the other, so
     * setting one leaves the other unchanged.
     */
    private String timeOfAccess;
    private String locationState;
    private Long timeOfAccessInMinutes;
    /**
     * The three group ids sit beside the raw browser, device, location and time values. Nothing
     * here checks that the ids agree with those values.
     */
    private Long deviceAttributesGroupId;
    private Long locationAttributesGroupId;
    private Long timeAttributesGroupId;
    private String ipAddress;
    private String deviceFingerprint;
    private String macAddress;

    /**
     * Leaves all thirty-two fields null, including the eleven Lombok ones; fill the object through
     * its setters or from.
     */
    public RbaRegisteredUserProfile() {}

    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    public Long getUserId() {
        return this.userId;
    }

    @Override
    public void setUserId(Long userId) {
        this.userId = userId;
    }

    @Override
    public String getExternalEndUserId() {
        return this.externalEndUserId;
    }

    @Override
    public void setExternalEndUserId(String externalEndUserId) {
        this.externalEndUserId = externalEndUserId;
    }

    @Override
    public String getRequestUuid() {
        return this.requestUuid;
    }

    @Override
    public void setRequestUuid(String requestUuid) {
        this.requestUuid = requestUuid;
    }

    @Override
    public String getSessionId() {
        return this.sessionId;
    }

    @Override
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    @Override
    public Timestamp getEventTime() {
        return this.eventTime;
    }

    @Override
    public void setEventTime(Timestamp eventTime) {
        this.eventTime = eventTime;
    }

    @Override
    public String getRegisteredProfileName() {
        return this.registeredProfileName;
    }

    @Override
    public void setRegisteredProfileName(String registeredProfileName) {
        this.registeredProfileName = registeredProfileName;
    }

    @Override
    public String getBrowserType() {
        return this.browserType;
    }

    @Override
    public void setBrowserType(String browserType) {
        this.browserType = browserType;
    }

    @Override
    public String getDeviceType() {
        return this.deviceType;
    }

    @Override
    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    @Override
    public String getLocationCity() {
        return this.locationCity;
    }

    @Override
    public void setLocationCity(String locationCity) {
        this.locationCity = locationCity;
    }

    @Override
    public String getLocationCountry() {
        return this.locationCountry;
    }

    @Override
    public void setLocationCountry(String locationCountry) {
        this.locationCountry = locationCountry;
    }

    @Override
    public String getTimeOfAccess() {
        return this.timeOfAccess;
    }

    @Override
    public void setTimeOfAccess(String timeOfAccess) {
        this.timeOfAccess = timeOfAccess;
    }

    @Override
    public String getLocationState() {
        return this.locationState;
    }

    @Override
    public void setLocationState(String locationState) {
        this.locationState = locationState;
    }

    @Override
    public Long getTimeOfAccessInMinutes() {
        return this.timeOfAccessInMinutes;
    }

    @Override
    public void setTimeOfAccessInMinutes(Long timeOfAccessInMinutes) {
        this.timeOfAccessInMinutes = timeOfAccessInMinutes;
    }

    @Override
    public Long getDeviceAttributesGroupId() {
        return this.deviceAttributesGroupId;
    }

    @Override
    public void setDeviceAttributesGroupId(Long deviceAttributesGroupId) {
        this.deviceAttributesGroupId = deviceAttributesGroupId;
    }

    @Override
    public Long getLocationAttributesGroupId() {
        return this.locationAttributesGroupId;
    }

    @Override
    public void setLocationAttributesGroupId(Long locationAttributesGroupId) {
        this.locationAttributesGroupId = locationAttributesGroupId;
    }

    @Override
    public Long getTimeAttributesGroupId() {
        return this.timeAttributesGroupId;
    }

    @Override
    public void setTimeAttributesGroupId(Long timeAttributesGroupId) {
        this.timeAttributesGroupId = timeAttributesGroupId;
    }

    @Override
    public String getIpAddress() {
        return this.ipAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public String getDeviceFingerprint() {
        return this.deviceFingerprint;
    }

    @Override
    public void setDeviceFingerprint(String deviceFingerprint) {
        this.deviceFingerprint = deviceFingerprint;
    }

    @Override
    public String getMacAddress() {
        return this.macAddress;
    }

    @Override
    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    /**
     * Copies the twenty-one properties in declaration order, each as a getter-to-setter pair.
     * from.getId() runs before any setter, so a null source throws NullPointerException before
     * anything changes. When the source is also an RbaRegisteredUserProfile, its getters return
     * its own String and Timestamp objects, so both beans then share those objects rather than
     * copies of them.
     */
    @Override
    public void from(IRbaRegisteredUserProfile from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setExternalEndUserId(from.getExternalEndUserId());
        setRequestUuid(from.getRequestUuid());
        setSessionId(from.getSessionId());
        setEventTime(from.getEventTime());
        setRegisteredProfileName(from.getRegisteredProfileName());
        setBrowserType(from.getBrowserType());
        setDeviceType(from.getDeviceType());
        setLocationCity(from.getLocationCity());
        setLocationCountry(from.getLocationCountry());
        setTimeOfAccess(from.getTimeOfAccess());
        setLocationState(from.getLocationState());
        setTimeOfAccessInMinutes(from.getTimeOfAccessInMinutes());
        setDeviceAttributesGroupId(from.getDeviceAttributesGroupId());
        setLocationAttributesGroupId(from.getLocationAttributesGroupId());
        setTimeAttributesGroupId(from.getTimeAttributesGroupId());
        setIpAddress(from.getIpAddress());
        setDeviceFingerprint(from.getDeviceFingerprint());
        setMacAddress(from.getMacAddress());
    }

    /**
     * Calls into.from(this), so the target's own from decides what is copied, and then returns
     * that same target. For example, profile.into(new RbaRegisteredUserProfile()) yields a bean
     * with the twenty-one row values and null company name and custom attributes. A null target
     * throws NullPointerException.
     */
    @Override
    public <E extends IRbaRegisteredUserProfile> E into(E into) {
        into.from(this);
        return into;
    }
}
