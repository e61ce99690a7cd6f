/*
 * Holds one customer's risk-based access settings as a JPA entity on the
 * public.customer_rba_configuration table. The mapping annotations sit on the getters rather than
 * the fields. Values come in through the two constructors, the setters, or from(), which reads
 * every value exposed by another ICustomerRbaConfiguration; into() runs the same copy in the other
 * direction. No copy path carries the two agent-based thresholds, so they stay only on the
 * instance where they were set. No method checks or transforms a value, so validation comes only
 * from the @NotNull and @Size annotations when a validator runs.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerRbaConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

/**
 * The named unique constraint covers id and customer_id as a pair. The database rejects a second
 * row with id 7 and customer 3, but this constraint alone lets id 7 with customer 4 through.
 */
@Entity
@Table(
    name = "customer_rba_configuration",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "customer_rba_config_pk", columnNames = {"id", "customer_id"})
    }
)
public class CustomerRbaConfiguration implements ICustomerRbaConfiguration {

    // Version tag that Java serialization compares when reading a stored instance back. It stays
    // at 1 until old serialized forms should be refused.
    private static final long serialVersionUID = 1L;

    // Every field is a wrapper type, so each can hold null, and the no-argument constructor leaves
    // all of them null. Unboxing a Boolean such as locationConfigured in an if statement without a
    // null check throws NullPointerException.
    private Long               id;
    private Long               customerId;
    private String             challengeType;
    private Boolean            locationConfigured;
    private Boolean            timeOfAccessConfigured;
    private String             doNotMatch;
    private Boolean            registerLocationAfterChallenge;
    private Boolean            registerTimeAfterChallenge;
    // Timestamp is mutable, and both constructors and from() copy only the reference. Calling
    // setTime on a copy's value therefore also changes the original's end time.
    private Timestamp          silentRegistrationEndTime;
    private Boolean            silentRegistrationEnabled;
    private Long               groupId;
    private String             groupName;
    private String             policyName;
    private Boolean            isDefault;
    private Integer            allowedDeviceRegistrations;
    private Integer     allowedTimeDifference;
    private Boolean     enableEmailAlert;
    private Boolean     sendEmailAlertToAdmin;
    private Boolean     sendEmailAlertToUser;
    private String      adminEmailForAlerts;
    private Boolean     alertIfDeviceRegistered;
    private Boolean     alertIfChallengePassedDeviceNotRegistered;
    private Boolean     alertIfChallengeFailed;
    // Marked deprecated but still copied by the copy constructor, the full constructor and from(),
    // and still exposed through an overriding getter and setter. Removing it means touching all of
    // these paths.
    @Deprecated
    private String             deviceExceedAction;
    private Boolean     alertIfDeviceExceeds;
    // Deprecated like deviceExceedAction and copied on the same paths. Its getter is the only
    // overriding getter here without a @Column annotation.
    @Deprecated
    private String      ipBehaviourAction;
    private Boolean     registerIpAfterChallenge;
    private Boolean     ipConfigured;
    private String             denyMessage;
    private Boolean     macConfigured;
    // The full constructor takes no uuid, so an instance built that way has a null uuid until
    // setUuid is called.
    private UUID                 uuid;
    private Boolean isMobileRestriction;
    private Boolean autoRegisterUser;
    private String  registrationType;
    // These two thresholds are declared transient, so default Java serialization skips them.
    // Neither constructor nor from() copies them, so a copy starts with both null.
    private transient Integer agentBasedAllowThreshold;
    private transient Integer agentBasedDenyThreshold;

    // JPA needs a no-argument constructor to instantiate rows; every field starts as null.
    public CustomerRbaConfiguration() {}

    // Takes the concrete class, so it can read private fields directly. It copies every field
    // except the two thresholds, and it copies references, so the copy shares the original's
    // Timestamp and UUID objects.
    public CustomerRbaConfiguration(CustomerRbaConfiguration value) {
        this.id = value.id;
        this.customerId = value.customerId;
        this.challengeType = value.challengeType;
        this.locationConfigured = value.locationConfigured;
        this.timeOfAccessConfigured = value.timeOfAccessConfigured;
        this.doNotMatch = value.doNotMatch;
        this.registerLocationAfterChallenge = value.registerLocationAfterChallenge;
        this.registerTimeAfterChallenge = value.registerTimeAfterChallenge;
        this.silentRegistrationEndTime = value.silentRegistrationEndTime;
        this.silentRegistrationEnabled = value.silentRegistrationEnabled;
        this.groupId = value.groupId;
        this.groupName = value.groupName;
        this.policyName = value.policyName;
        this.isDefault = value.isDefault;
        this.allowedDeviceRegistrations = value.allowedDeviceRegistrations;
        this.allowedTimeDifference = value.allowedTimeDifference;
        this.enableEmailAlert = value.enableEmailAlert;
        this.sendEmailAlertToAdmin = value.sendEmailAlertToAdmin;
        this.sendEmailAlertToUser = value.sendEmailAlertToUser;
        this.adminEmailForAlerts = value.adminEmailForAlerts;
        this.alertIfDeviceRegistered = value.alertIfDeviceRegistered;
        this.alertIfChallengePassedDeviceNotRegistered = value.alertIfChallengePassedDeviceNotRegistered;
        this.alertIfChallengeFailed = value.alertIfChallengeFailed;
        this.deviceExceedAction = value.deviceExceedAction;
        this.alertIfDeviceExceeds = value.alertIfDeviceExceeds;
        this.ipBehaviourAction = value.ipBehaviourAction;
        this.registerIpAfterChallenge = value.registerIpAfterChallenge;
        this.ipConfigured = value.ipConfigured;
        this.denyMessage = value.denyMessage;
        this.macConfigured = value.macConfigured;
        this.uuid = value.uuid;
        this.isMobileRestriction = value.isMobileRestriction;
        this.autoRegisterUser = value.autoRegisterUser;
        // The only value read through its getter instead of the field. Because the getter shown
        // returns the field unchanged, the result is the same here.
        this.registrationType = value.getRegistrationType();
    }

    // Positional constructor that sets every field except uuid and the two thresholds.
    // isMobileRestriction comes before macConfigured here, the reverse of the field order, and
    // both are Boolean. Swapping those two arguments compiles silently and stores each value in
    // the other's column.
    public CustomerRbaConfiguration(
        Long               id,
        Long               customerId,
        String             challengeType,
        Boolean            locationConfigured,
        Boolean            timeOfAccessConfigured,
        String             doNotMatch,
        Boolean            registerLocationAfterChallenge,
        Boolean            registerTimeAfterChallenge,
        Timestamp          silentRegistrationEndTime,
        Boolean     silentRegistrationEnabled,
        Long               groupId,
        String             groupName,
        String             policyName,
        Boolean            isDefault,
        Integer            allowedDeviceRegistrations,
        Integer     allowedTimeDifference,
        Boolean     enableEmailAlert,
        Boolean     sendEmailAlertToAdmin,
        Boolean     sendEmailAlertToUser,
        String             adminEmailForAlerts,
        Boolean     alertIfDeviceRegistered,
        Boolean     alertIfChallengePassedDeviceNotRegistered,
        Boolean     alertIfChallengeFailed,
        String             deviceExceedAction,
        Boolean     alertIfDeviceExceeds,
        String             ipBehaviourAction,
        Boolean     registerIpAfterChallenge,
        Boolean     ipConfigured,
        String             denyMessage,
        Boolean     isMobileRestriction,
        Boolean     macConfigured,
        Boolean autoRegisterUser,
        String registrationType
    ) {
        this.id = id;
        this.customerId = customerId;
        this.challengeType = challengeType;
        this.locationConfigured = locationConfigured;
        this.timeOfAccessConfigured = timeOfAccessConfigured;
        this.doNotMatch = doNotMatch;
        this.registerLocationAfterChallenge = registerLocationAfterChallenge;
        this.registerTimeAfterChallenge = registerTimeAfterChallenge;
        this.silentRegistrationEndTime = silentRegistrationEndTime;
        this.silentRegistrationEnabled = silentRegistrationEnabled;
        this.groupId = groupId;
        this.groupName = groupName;
        this.policyName = policyName;
        this.isDefault = isDefault;
        this.allowedDeviceRegistrations = allowedDeviceRegistrations;
        this.allowedTimeDifference = allowedTimeDifference;
        this.enableEmailAlert = enableEmailAlert;
        this.sendEmailAlertToAdmin = sendEmailAlertToAdmin;
        this.sendEmailAlertToUser = sendEmailAlertToUser;
        this.adminEmailForAlerts = adminEmailForAlerts;
        this.alertIfDeviceRegistered = alertIfDeviceRegistered;
        this.alertIfChallengePassedDeviceNotRegistered = alertIfChallengePassedDeviceNotRegistered;
        this.alertIfChallengeFailed = alertIfChallengeFailed;
        this.deviceExceedAction = deviceExceedAction;
        this.alertIfDeviceExceeds = alertIfDeviceExceeds;
        this.ipBehaviourAction = ipBehaviourAction;
        this.registerIpAfterChallenge = registerIpAfterChallenge;
        this.ipConfigured = ipConfigured;
        this.denyMessage = denyMessage;
        this.isMobileRestriction = isMobileRestriction;
        this.macConfigured = macConfigured;
        this.autoRegisterUser = autoRegisterUser;
        this.registrationType = registrationType;
    }

    // The column is non-null with precision 64, matching the Long range. No generation strategy is
    // declared here, so the caller supplies the value.
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // The null check is enforced twice. @NotNull is checked by Bean Validation before the write,
    // and nullable = false constrains the column itself. Calling setCustomerId(null) and then
    // persisting therefore fails at validation before reaching the database.
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Override
    @Column(name = "challenge_type")
    public String getChallengeType() {
        return this.challengeType;
    }

    @Override
    public void setChallengeType(String challengeType) {
        this.challengeType = challengeType;
    }

    @Override
    @Column(name = "location_configured")
    public Boolean getLocationConfigured() {
        return this.locationConfigured;
    }

    @Override
    public void setLocationConfigured(Boolean locationConfigured) {
        this.locationConfigured = locationConfigured;
    }

    @Override
    @Column(name = "time_of_access_configured")
    public Boolean getTimeOfAccessConfigured() {
        return this.timeOfAccessConfigured;
    }

    @Override
    public void setTimeOfAccessConfigured(Boolean timeOfAccessConfigured) {
        this.timeOfAccessConfigured = timeOfAccessConfigured;
    }

    @Override
    @Column(name = "do_not_match")
    public String getDoNotMatch() {
        return this.doNotMatch;
    }

    @Override
    public void setDoNotMatch(String doNotMatch) {
        this.doNotMatch = doNotMatch;
    }

    @Override
    @Column(name = "register_location_after_challenge")
    public Boolean getRegisterLocationAfterChallenge() {
        return this.registerLocationAfterChallenge;
    }

    @Override
    public void setRegisterLocationAfterChallenge(Boolean registerLocationAfterChallenge) {
        this.registerLocationAfterChallenge = registerLocationAfterChallenge;
    }

    @Override
    @Column(name = "register_time_after_challenge")
    public Boolean getRegisterTimeAfterChallenge() {
        return this.registerTimeAfterChallenge;
    }

    @Override
    public void setRegisterTimeAfterChallenge(Boolean registerTimeAfterChallenge) {
        this.registerTimeAfterChallenge = registerTimeAfterChallenge;
    }

    // A precision of 6 asks for microsecond fractional seconds on the column. Timestamp can hold
    // nanoseconds, but only six digits are meant to be stored.
    @Override
    @Column(name = "silent_registration_end_time", precision = 6)
    public Timestamp getSilentRegistrationEndTime() {
        return this.silentRegistrationEndTime;
    }

    @Override
    public void setSilentRegistrationEndTime(Timestamp silentRegistrationEndTime) {
        this.silentRegistrationEndTime = silentRegistrationEndTime;
    }

    @Override
    @Column(name = "silent_registration_enabled")
    public Boolean getSilentRegistrationEnabled() {
        return this.silentRegistrationEnabled;
    }

    @Override
    public void setSilentRegistrationEnabled(Boolean silentRegistrationEnabled) {
        this.silentRegistrationEnabled = silentRegistrationEnabled;
    }

    @Override
    @Column(name = "group_id", precision = 64)
    public Long getGroupId() {
        return this.groupId;
    }

    @Override
    public void setGroupId(Long groupId) {
        this.groupId = groupId;
    }

    @Override
    @Column(name = "group_name")
    public String getGroupName() {
        return this.groupName;
    }

    @Override
    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    @Column(name = "policy_name")
    public String getPolicyName() {
        return this.policyName;
    }

    @Override
    public void setPolicyName(String policyName) {
        this.policyName = policyName;
    }

    @Override
    @Column(name = "is_default")
    public Boolean getIsDefault() {
        return this.isDefault;
    }

    @Override
    public void setIsDefault(Boolean isDefault) {
        this.isDefault = isDefault;
    }

    // Stored as given with no range check, so zero, a negative count or null all reach the column
    // unchanged.
    @Override
    @Column(name = "allowed_device_registrations", precision = 32)
    public Integer getAllowedDeviceRegistrations() {
        return this.allowedDeviceRegistrations;
    }

    @Override
    public void setAllowedDeviceRegistrations(Integer allowedDeviceRegistrations) {
        this.allowedDeviceRegistrations = allowedDeviceRegistrations;
    }

    // Like the device count, no bound is applied, and the column precision is 32 to match Integer.
    @Override
    @Column(name = "allowed_time_difference", precision = 32)
    public Integer getAllowedTimeDifference() {
        return this.allowedTimeDifference;
    }

    @Override
    public void setAllowedTimeDifference(Integer allowedTimeDifference) {
        this.allowedTimeDifference = allowedTimeDifference;
    }

    // The getter still maps to its column even though the field is deprecated.
    @Override
    @Column(name = "device_exceed_action")
    public String getDeviceExceedAction() {
        return this.deviceExceedAction;
    }

    @Override
    public void setDeviceExceedAction(String deviceExceedAction) {
        this.deviceExceedAction = deviceExceedAction;
    }

    @Override
    @Column(name = "alert_if_device_exceeds")
    public Boolean getAlertIfDeviceExceeds() {
        return this.alertIfDeviceExceeds;
    }

    @Override
    public void setAlertIfDeviceExceeds(Boolean alertIfDeviceExceeds) {
        this.alertIfDeviceExceeds = alertIfDeviceExceeds;
    }

    @Override
    @Column(name = "enable_email_alert")
    public Boolean getEnableEmailAlert() {
        return this.enableEmailAlert;
    }

    @Override
    public void setEnableEmailAlert(Boolean enableEmailAlert) {
        this.enableEmailAlert = enableEmailAlert;
    }

    @Override
    @Column(name = "send_email_alert_to_admin")
    public Boolean getSendEmailAlertToAdmin() {
        return this.sendEmailAlertToAdmin;
    }

    @Override
    public void setSendEmailAlertToAdmin(Boolean sendEmailAlertToAdmin) {
        this.sendEmailAlertToAdmin = sendEmailAlertToAdmin;
    }

    @Override
    @Column(name = "send_email_alert_to_user")
    public Boolean getSendEmailAlertToUser() {
        return this.sendEmailAlertToUser;
    }

    @Override
    public void setSendEmailAlertToUser(Boolean sendEmailAlertToUser) {
        this.sendEmailAlertToUser = sendEmailAlertToUser;
    }

    // Free text with no format check; the string is stored exactly as set.
    @Override
    @Column(name = "admin_email_for_alerts")
    public String getAdminEmailForAlerts() {
        return this.adminEmailForAlerts;
    }

    @Override
    public void setAdminEmailForAlerts(String adminEmailForAlerts) {
        this.adminEmailForAlerts = adminEmailForAlerts;
    }

    @Override
    @Column(name = "alert_if_device_registered")
    public Boolean getAlertIfDeviceRegistered() {
        return this.alertIfDeviceRegistered;
    }

    @Override
    public void setAlertIfDeviceRegistered(Boolean alertIfDeviceRegistered) {
        this.alertIfDeviceRegistered = alertIfDeviceRegistered;
    }

    @Override
    @Column(name = "alert_if_challenge_passed_device_not_registered")
    public Boolean getAlertIfChallengePassedDeviceNotRegistered() {
        return this.alertIfChallengePassedDeviceNotRegistered;
    }

    @Override
    public void setAlertIfChallengePassedDeviceNotRegistered(Boolean alertIfChallengePassedDeviceNotRegistered) {
        this.alertIfChallengePassedDeviceNotRegistered = alertIfChallengePassedDeviceNotRegistered;
    }

    @Override
    @Column(name = "alert_if_challenge_failed")
    public Boolean getAlertIfChallengeFailed() {
        return this.alertIfChallengeFailed;
    }

    @Override
    public void setAlertIfChallengeFailed(Boolean alertIfChallengeFailed) {
        this.alertIfChallengeFailed = alertIfChallengeFailed;
    }

    @Override
    @Column(name = "register_ip_after_challenge")
    public Boolean getRegisterIpAfterChallenge() {
        return this.registerIpAfterChallenge;
    }

    @Override
    public void setRegisterIpAfterChallenge(Boolean registerIpAfterChallenge) {
        this.registerIpAfterChallenge = registerIpAfterChallenge;
    }

    // Both ipConfigured accessors are split around the ipBehaviourAction pair. This order has no
    // effect because every accessor is independent.
    @Override
    @Column(name = "ip_configured")
    public Boolean getIpConfigured() {
        return this.ipConfigured;
    }

    @Override
    public void setIpBehaviourAction(String ipBehaviourAction) {
        this.ipBehaviourAction = ipBehaviourAction;
    }
    @Override
    public String getIpBehaviourAction() {
        return this.ipBehaviourAction;
    }
    @Override
    public void setIpConfigured(Boolean ipConfigured) {
        this.ipConfigured = ipConfigured;
    }

    @Override
    @Column(name = "deny_message")
    public String getDenyMessage() {
        return this.denyMessage;
    }
    @Override
    public void setDenyMessage(String denyMessage) {
        this.denyMessage = denyMessage;
    }

    // The uuid column is unique. A copy made by the copy constructor or from() keeps the same uuid
    // (and id), so saving that copy as a new row next to the original is rejected by the database.
    @Override
    @Column(name = "uuid", unique = true)
    public UUID getUuid() {
        return this.uuid;
    }
    @Override
    public void setUuid(UUID uuid) {
        this.uuid = uuid;
    }

    @Override
    @Column(name = "is_mobile_restriction")
    public Boolean getIsMobileRestriction() {
        return isMobileRestriction;
    }

    @Override
    public void setIsMobileRestriction(Boolean isMobileRestriction) {
        this.isMobileRestriction = isMobileRestriction;
    }

    @Override
    @Column(name = "mac_configured")
    public Boolean getMacConfigured() {return this.macConfigured;}

    @Override
    public void setMacConfigured(Boolean macConfigured) { this.macConfigured = macConfigured; }

    @Override
    @Column(name = "auto_register_user")
    public Boolean getAutoRegisterUser() {
        return autoRegisterUser;
    }

    @Override
    public void setAutoRegisterUser(Boolean autoRegisterUser) {
        this.autoRegisterUser = autoRegisterUser;
    }

    // @Size(max = 100) matches the column length, so a 101-character value fails validation before
    // the insert instead of at the database. Bean Validation treats null as valid for @Size, so a
    // null registration type passes.
    @Override
    @Column(name = "registration_type",length = 100)
    @Size(max=100)
    public String getRegistrationType() {
        return registrationType;
    }

    @Override
    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    // These threshold accessors, unlike the mapped ones, carry neither @Column nor @Override. They
    // are the only way to read or set the transient thresholds.
    public Integer getAgentBasedAllowThreshold() {
        return agentBasedAllowThreshold;
    }

    public void setAgentBasedAllowThreshold(Integer agentBasedAllowThreshold) {
        this.agentBasedAllowThreshold = agentBasedAllowThreshold;
    }

    public Integer getAgentBasedDenyThreshold() {
        return agentBasedDenyThreshold;
    }

    public void setAgentBasedDenyThreshold(Integer agentBasedDenyThreshold) {
        this.agentBasedDenyThreshold = agentBasedDenyThreshold;
    }

    // Copies every value the interface exposes through the setters, overwriting this instance's
    // values, including with nulls from the source. The thresholds are not touched, so this
    // instance keeps its own. A null argument throws NullPointerException on the first getter
    // call.
    @Override
    public void from(ICustomerRbaConfiguration from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setChallengeType(from.getChallengeType());
        setLocationConfigured(from.getLocationConfigured());
        setTimeOfAccessConfigured(from.getTimeOfAccessConfigured());
        setDoNotMatch(from.getDoNotMatch());
        setRegisterLocationAfterChallenge(from.getRegisterLocationAfterChallenge());
        setRegisterTimeAfterChallenge(from.getRegisterTimeAfterChallenge());
        setSilentRegistrationEndTime(from.getSilentRegistrationEndTime());
        setSilentRegistrationEnabled(from.getSilentRegistrationEnabled());
        setGroupId(from.getGroupId());
        setGroupName(from.getGroupName());
        setPolicyName(from.getPolicyName());
        setIsDefault(from.getIsDefault());
        setAllowedDeviceRegistrations(from.getAllowedDeviceRegistrations());
        setAllowedTimeDifference(from.getAllowedTimeDifference());
        setDeviceExceedAction(from.getDeviceExceedAction());
        setAlertIfDeviceExceeds(from.getAlertIfDeviceExceeds());
        setEnableEmailAlert(from.getEnableEmailAlert());
        setSendEmailAlertToAdmin(from.getSendEmailAlertToAdmin());
        setSendEmailAlertToUser(from.getSendEmailAlertToUser());
        setAdminEmailForAlerts(from.getAdminEmailForAlerts());
        setAlertIfDeviceRegistered(from.getAlertIfDeviceRegistered());
        setAlertIfChallengePassedDeviceNotRegistered(from.getAlertIfChallengePassedDeviceNotRegistered());
        setAlertIfChallengeFailed(from.getAlertIfChallengeFailed());
        setRegisterIpAfterChallenge(from.getRegisterIpAfterChallenge());
        setIpConfigured(from.getIpConfigured());
        setIpBehaviourAction(from.getIpBehaviourAction());
        setDenyMessage(from.getDenyMessage());
        setMacConfigured(from.getMacConfigured());
        setUuid(from.getUuid());
        setIsMobileRestriction(from.getIsMobileRestriction());
        setAutoRegisterUser(from.getAutoRegisterUser());
        // Last in a fixed sequence whose order does not matter, because each setter only assigns
        // its own field.
        setRegistrationType(from.getRegistrationType());
    }

    // Returns the same object it was given, typed as the caller's subtype, so a call can fill and
    // return a fresh target in one expression. For example, passing a new CustomerRbaConfiguration
    // returns that same instance with this one's values.
    @Override
    public <E extends ICustomerRbaConfiguration> E into(E into) {
        // The target's own from() decides what is copied. When the target is this class, the
        // target keeps its thresholds and everything else is overwritten.
        into.from(this);
        return into;
    }
}
