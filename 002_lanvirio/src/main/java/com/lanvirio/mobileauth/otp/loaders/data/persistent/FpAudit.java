/*
 * Holds one audit row of a device and location check for a user session as a mutable value. It
 * records who (customer, company, username), which policy, when, the session and correlation ids,
 * and which risk attribute mismatched with the action that followed. It also keeps the challenge
 * given and its outcome, the registration flags, the device seen and where it was seen from. from
 * copies all twenty-two table properties from any IFpAudit through the setters, in declaration
 * order. into calls the target's from with this object and returns the target.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IFpAudit;

import java.sql.Timestamp;
import java.util.UUID;

import lombok.Getter;
import lombok.Setter;

/**
 * Plain value of one row, as IFpAudit describes it.
 */
public class FpAudit implements IFpAudit {

    private static final long serialVersionUID = 1L;

    // Not columns of the table: the end user's custom attributes, read with the audit rows for reports.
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

    private Long id;
    private Long customerId;
    private String companyName;
    private String username;
    /**
     * A boxed Long, so a row without a policy holds null, and unboxing it to long throws
     * NullPointerException.
     */
    private Long policyId;
    /**
     * Timestamp is mutable, and from stores the reference the source's getter returns, so the copy
     * and the source can end up sharing one object.
     */
    private Timestamp creationDttm;
    /**
     * The session id is held as text while correlationId is a UUID object, so matching one against
     * the other, or against a UUID, needs a conversion.
     */
    private String sessionUuid;
    private String mismatchedRiskAttribute;
    private String mismatchedAction;
    private String challengeType;
    /**
     * The three flags are boxed Booleans, with null meaning unset; unboxing a null flag in a
     * condition throws NullPointerException. Their getters are named getIsChallengePassed and so
     * on, so bean-based mappers such as Jackson see properties named isChallengePassed rather than
     * challengePassed.
     */
    private Boolean isChallengePassed;
    private Boolean isProfileRegistered;
    private Boolean isUserAskedToRegister;
    /**
     * The device and location values are plain text stored exactly as supplied; the setters
     * neither check nor normalize them.
     */
    private String deviceFingerprint;
    private String deviceBrowser;
    private String deviceType;
    private String locationCity;
    private String locationState;
    private String locationCountry;
    /**
     * Unlike creationDttm, which is a Timestamp, timeOfAccess is text, so ordering by it compares
     * characters rather than instants.
     */
    private String timeOfAccess;
    /**
     * Stored as a string with no format enforced, so IPv4 and IPv6 forms both fit.
     */
    private String ipAddress;
    private UUID correlationId;

    public FpAudit() {}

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
    public String getCompanyName() {
        return this.companyName;
    }

    @Override
    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    @Override
    public String getUsername() {
        return this.username;
    }

    @Override
    public void setUsername(String username) {
        this.username = username;
    }

    @Override
    public Long getPolicyId() {
        return this.policyId;
    }

    @Override
    public void setPolicyId(Long policyId) {
        this.policyId = policyId;
    }

    @Override
    public Timestamp getCreationDttm() {
        return this.creationDttm;
    }

    @Override
    public void setCreationDttm(Timestamp creationDttm) {
        this.creationDttm = creationDttm;
    }

    @Override
    public String getSessionUuid() {
        return this.sessionUuid;
    }

    @Override
    public void setSessionUuid(String sessionUuid) {
        this.sessionUuid = sessionUuid;
    }

    @Override
    public String getMismatchedRiskAttribute() {
        return this.mismatchedRiskAttribute;
    }

    @Override
    public void setMismatchedRiskAttribute(String mismatchedRiskAttribute) {
        this.mismatchedRiskAttribute = mismatchedRiskAttribute;
    }

    @Override
    public String getMismatchedAction() {
        return this.mismatchedAction;
    }

    @Override
    public void setMismatchedAction(String mismatchedAction) {
        this.mismatchedAction = mismatchedAction;
    }

    @Override
    public String getChallengeType() {
        return this.challengeType;
    }

    @Override
    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    @Override
    public Boolean getIsChallengePassed() {
        return this.isChallengePassed;
    }

    @Override
    public void setIsChallengePassed(Boolean isChallengePassed) {
        this.isChallengePassed = isChallengePassed;
    }

    @Override
    public Boolean getIsProfileRegistered() {
        return this.isProfileRegistered;
    }

    @Override
    public void setIsProfileRegistered(Boolean isProfileRegistered) {
        this.isProfileRegistered = isProfileRegistered;
    }

    @Override
    public Boolean getIsUserAskedToRegister() {
        return this.isUserAskedToRegister;
    }

    @Override
    public void setIsUserAskedToRegister(Boolean isUserAskedToRegister) {
        this.isUserAskedToRegister = isUserAskedToRegister;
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
    public String getDeviceBrowser() {
        return this.deviceBrowser;
    }

    @Override
    public void setDeviceBrowser(String deviceBrowser) {
        this.deviceBrowser = deviceBrowser;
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
    public String getLocationState() {
        return this.locationState;
    }

    @Override
    public void setLocationState(String locationState) {
        this.locationState = locationState;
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
    public String getIpAddress() {
        return this.ipAddress;
    }

    @Override
    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    @Override
    public UUID getCorrelationId() {
        return this.correlationId;
    }

    @Override
    public void setCorrelationId(UUID correlationId) {
        this.correlationId = correlationId;
    }

    /**
     * Properties are copied one by one in this order, so a getter that throws partway leaves the
     * earlier fields already replaced, and a null source fails at its first getter. The ten custom
     * attribute fields are neither read nor written here, so an FpAudit copied into another keeps
     * the target's own custom attributes.
     */
    @Override
    public void from(IFpAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setCompanyName(from.getCompanyName());
        setUsername(from.getUsername());
        setPolicyId(from.getPolicyId());
        setCreationDttm(from.getCreationDttm());
        setSessionUuid(from.getSessionUuid());
        setMismatchedRiskAttribute(from.getMismatchedRiskAttribute());
        setMismatchedAction(from.getMismatchedAction());
        setChallengeType(from.getChallengeType());
        setIsChallengePassed(from.getIsChallengePassed());
        setIsProfileRegistered(from.getIsProfileRegistered());
        setIsUserAskedToRegister(from.getIsUserAskedToRegister());
        setDeviceFingerprint(from.getDeviceFingerprint());
        setDeviceBrowser(from.getDeviceBrowser());
        setDeviceType(from.getDeviceType());
        setLocationCity(from.getLocationCity());
        setLocationState(from.getLocationState());
        setLocationCountry(from.getLocationCountry());
        setTimeOfAccess(from.getTimeOfAccess());
        setIpAddress(from.getIpAddress());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Returns the same object it was given, after the target's own from has run, so a copy can be
     * made inline, for example audit.into(new FpAudit()).
     */
    @Override
    public <E extends IFpAudit> E into(E into) {
        into.from(this);
        return into;
    }
}
