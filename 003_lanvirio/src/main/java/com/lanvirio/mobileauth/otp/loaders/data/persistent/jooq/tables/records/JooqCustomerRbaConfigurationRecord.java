/*
 * Holds one row of public.customer_rba_configuration as a jOOQ updatable record and also exposes
 * it through the ICustomerRbaConfiguration interface. Every accessor reads or writes one fixed
 * positional slot, numbered 0 through 33, so the index in each getter, setter and constructor call
 * has to agree with the field order of JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION.
 * Data comes in through the all-values constructor, through the single setters, or through from(),
 * which pulls each interface property out of another implementation. into() runs the same copy in
 * the other direction by handing this record to the target's from(). The JPA and Bean Validation
 * annotations are metadata only, and no accessor here checks them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerRbaConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerRbaConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Record2;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA mapping places the entity in public.customer_rba_configuration and declares id together
 * with customer_id as one unique pair. That two-Long shape is the same one key() narrows its
 * result to further down.
 */
@Entity
@Table(name = "customer_rba_configuration", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "customer_rba_config_pk", columnNames = {
                "id",
                "customer_id"
        })
})
public class JooqCustomerRbaConfigurationRecord extends UpdatableRecordImpl<JooqCustomerRbaConfigurationRecord> implements ICustomerRbaConfiguration  {

	// Records are serialisable, so a fixed version id stops the JVM from deriving one from the
	// class shape; any change to the slot layout keeps this same number unless it is raised by
	// hand.
	private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_rba_configuration.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast is unchecked. Slot 0 holds whatever was last written to index 0, and a value of
        // any type other than Long fails here with ClassCastException when it is read, not when it
        // was stored.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull and nullable = false only declare the rule. setCustomerId(null) is accepted as
        // is, and a null is caught only later, by a validator run or by the database.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.challenge_type</code>.
     */
    @Override
    public void setChallengeType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.challenge_type</code>.
     */
    @Override
    @Column(name = "challenge_type")
    public String getChallengeType() {
        // Plain String slot with no length or format rule on either side; null means the column is
        // unset.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.location_configured</code>.
     */
    @Override
    public void setLocationConfigured(Boolean value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.location_configured</code>.
     */
    @Override
    @Column(name = "location_configured")
    public Boolean getLocationConfigured() {
        // Boolean getters return the boxed value, so a null column comes back as null, and code
        // that unboxes it directly, such as if (record.getLocationConfigured()), throws
        // NullPointerException.
        return (Boolean) get(3);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.time_of_access_configured</code>.
     */
    @Override
    public void setTimeOfAccessConfigured(Boolean value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.time_of_access_configured</code>.
     */
    @Override
    @Column(name = "time_of_access_configured")
    public Boolean getTimeOfAccessConfigured() {
        // Slot 4 follows the same boxed-Boolean rule as slot 3; callers must treat null as a
        // separate third state.
        return (Boolean) get(4);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.do_not_match</code>.
     */
    @Override
    public void setDoNotMatch(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.do_not_match</code>.
     */
    @Override
    @Column(name = "do_not_match")
    public String getDoNotMatch() {
        // The stored String is returned exactly as it was set; no parsing or splitting happens in
        // this record.
        return (String) get(5);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.register_location_after_challenge</code>.
     */
    @Override
    public void setRegisterLocationAfterChallenge(Boolean value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.register_location_after_challenge</code>.
     */
    @Override
    @Column(name = "register_location_after_challenge")
    public Boolean getRegisterLocationAfterChallenge() {
        // Slots 6 and 7 sit next to each other and are set by adjacent constructor arguments,
        // which makes them easy to swap by mistake when the parameter list is edited.
        return (Boolean) get(6);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.register_time_after_challenge</code>.
     */
    @Override
    public void setRegisterTimeAfterChallenge(Boolean value) {
        set(7, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.register_time_after_challenge</code>.
     */
    @Override
    @Column(name = "register_time_after_challenge")
    public Boolean getRegisterTimeAfterChallenge() {
        // Same boxed-Boolean contract as the other flags: null is possible whenever the column was
        // never set.
        return (Boolean) get(7);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.silent_registration_end_time</code>.
     */
    @Override
    public void setSilentRegistrationEndTime(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.silent_registration_end_time</code>.
     */
    @Override
    @Column(name = "silent_registration_end_time", precision = 6)
    public Timestamp getSilentRegistrationEndTime() {
        // The slot holds a java.sql.Timestamp. The precision = 6 in the annotation is column
        // metadata only, and nothing here rounds or truncates the value.
        return (Timestamp) get(8);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.silent_registration_enabled</code>.
     */
    @Override
    public void setSilentRegistrationEnabled(Boolean value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.silent_registration_enabled</code>.
     */
    @Override
    @Column(name = "silent_registration_enabled")
    public Boolean getSilentRegistrationEnabled() {
        // Like the other flags, this can be null, and nothing here links it to the end-time slot
        // 8.
        return (Boolean) get(9);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.group_id</code>.
     */
    @Override
    public void setGroupId(Long value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.group_id</code>.
     */
    @Override
    @Column(name = "group_id", precision = 64)
    public Long getGroupId() {
        // Unlike id and customer_id, group_id is not declared non-null, so a null return is a
        // normal case here.
        return (Long) get(10);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.group_name</code>.
     */
    @Override
    public void setGroupName(String value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.group_name</code>.
     */
    @Override
    @Column(name = "group_name")
    public String getGroupName() {
        // Free text at slot 11; no check ties it to the numeric group id in slot 10.
        return (String) get(11);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.policy_name</code>.
     */
    @Override
    public void setPolicyName(String value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.policy_name</code>.
     */
    @Override
    @Column(name = "policy_name")
    public String getPolicyName() {
        // Returned as stored; an empty string and null stay distinct values.
        return (String) get(12);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.is_default</code>.
     */
    @Override
    public void setIsDefault(Boolean value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.is_default</code>.
     */
    @Override
    @Column(name = "is_default")
    public Boolean getIsDefault() {
        // Boxed flag at slot 13; null is possible here too.
        return (Boolean) get(13);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.allowed_device_registrations</code>.
     */
    @Override
    public void setAllowedDeviceRegistrations(Integer value) {
        set(14, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.allowed_device_registrations</code>.
     */
    @Override
    @Column(name = "allowed_device_registrations", precision = 32)
    public Integer getAllowedDeviceRegistrations() {
        // Integer slots may hold null, so arithmetic or comparisons that unbox the result throw
        // NullPointerException on an unset column.
        return (Integer) get(14);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.allowed_time_difference</code>.
     */
    @Override
    public void setAllowedTimeDifference(Integer value) {
        set(15, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.allowed_time_difference</code>.
     */
    @Override
    @Column(name = "allowed_time_difference", precision = 32)
    public Integer getAllowedTimeDifference() {
        // Slot 15 follows the same nullable-Integer rule as slot 14, with no range check on write.
        return (Integer) get(15);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.device_exceed_action</code>.
     */
    @Override
    public void setDeviceExceedAction(String value) {
        set(16, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.device_exceed_action</code>.
     */
    @Override
    @Column(name = "device_exceed_action")
    public String getDeviceExceedAction() {
        // Stored as a raw String; this record does not restrict which values are allowed.
        return (String) get(16);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.alert_if_device_exceeds</code>.
     */
    @Override
    public void setAlertIfDeviceExceeds(Boolean value) {
        set(17, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.alert_if_device_exceeds</code>.
     */
    @Override
    @Column(name = "alert_if_device_exceeds")
    public Boolean getAlertIfDeviceExceeds() {
        // Slot 17 is filled by the 25th constructor argument, not the 18th.
        return (Boolean) get(17);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.enable_email_alert</code>.
     */
    @Override
    public void setEnableEmailAlert(Boolean value) {
        set(18, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.enable_email_alert</code>.
     */
    @Override
    @Column(name = "enable_email_alert")
    public Boolean getEnableEmailAlert() {
        // Slot 18 is filled by the 17th constructor argument, one of the places where parameter
        // order and slot order differ.
        return (Boolean) get(18);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.send_email_alert_to_admin</code>.
     */
    @Override
    public void setSendEmailAlertToAdmin(Boolean value) {
        set(19, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.send_email_alert_to_admin</code>.
     */
    @Override
    @Column(name = "send_email_alert_to_admin")
    public Boolean getSendEmailAlertToAdmin() {
        // Boxed flag at slot 19; null is possible.
        return (Boolean) get(19);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.send_email_alert_to_user</code>.
     */
    @Override
    public void setSendEmailAlertToUser(Boolean value) {
        set(20, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.send_email_alert_to_user</code>.
     */
    @Override
    @Column(name = "send_email_alert_to_user")
    public Boolean getSendEmailAlertToUser() {
        // Boxed flag at slot 20; null is possible.
        return (Boolean) get(20);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.admin_email_for_alerts</code>.
     */
    @Override
    public void setAdminEmailForAlerts(String value) {
        set(21, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.admin_email_for_alerts</code>.
     */
    @Override
    @Column(name = "admin_email_for_alerts")
    public String getAdminEmailForAlerts() {
        // Plain String; no address format is checked when it is set.
        return (String) get(21);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.alert_if_device_registered</code>.
     */
    @Override
    public void setAlertIfDeviceRegistered(Boolean value) {
        set(22, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.alert_if_device_registered</code>.
     */
    @Override
    @Column(name = "alert_if_device_registered")
    public Boolean getAlertIfDeviceRegistered() {
        // Boxed flag at slot 22; null is possible.
        return (Boolean) get(22);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.alert_if_challenge_passed_device_not_registered</code>
     */
    @Override
    public void setAlertIfChallengePassedDeviceNotRegistered(Boolean value) {
        set(23, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.alert_if_challenge_passed_device_not_registered</code>
     */
    @Override
    @Column(name = "alert_if_challenge_passed_device_not_registered")
    public Boolean getAlertIfChallengePassedDeviceNotRegistered() {
        // Boxed flag at slot 23; null is possible.
        return (Boolean) get(23);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.alert_if_challenge_failed</code>.
     */
    @Override
    public void setAlertIfChallengeFailed(Boolean value) {
        set(24, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.alert_if_challenge_failed</code>.
     */
    @Override
    @Column(name = "alert_if_challenge_failed")
    public Boolean getAlertIfChallengeFailed() {
        // Slot 24 is the last of the block the constructor fills before it goes back to slots 16
        // and 17.
        return (Boolean) get(24);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.register_ip_after_challenge</code>.
     */
    @Override
    public void setRegisterIpAfterChallenge(Boolean value) {
        set(25, value);
    }

    /**
     * Getter for
     * <code>public.customer_rba_configuration.register_ip_after_challenge</code>.
     */
    @Override
    @Column(name = "register_ip_after_challenge")
    public Boolean getRegisterIpAfterChallenge() {
        // Slot 25 is filled by the 27th constructor argument, after ipBehaviourAction has already
        // gone into slot 27.
        return (Boolean) get(25);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.ip_configured</code>.
     */
    @Override
    public void setIpConfigured(Boolean value) {
        set(26, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.ip_configured</code>.
     */
    @Override
    @Column(name = "ip_configured")
    public Boolean getIpConfigured() {
        // Boxed flag at slot 26; null is possible.
        return (Boolean) get(26);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.ip_behaviour_action</code>.
     */
    @Override
    public void setIpBehaviourAction(String value) {
        set(27, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.ip_behaviour_action</code>.
     */
    @Override
    @Column(name = "ip_behaviour_action")
    public String getIpBehaviourAction() {
        // Raw String at slot 27; this record does not restrict its values.
        return (String) get(27);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.deny_message</code>.
     */
    @Override
    public void setDenyMessage(String value) {
        // This setter uses setValue instead of set. What counts is the index: this setter,
        // getDenyMessage() and the constructor's setValue(28, denyMessage) all name slot 28.
        setValue(28, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.deny_message</code>.
     */
    @Override
    @Column(name = "deny_message")
    public String getDenyMessage() {
        // Reads through getValue with the same unchecked cast the get-based getters use.
        return (String) getValue(28);
    }

    /**
     * Setter for <code>public.customer_rba_configuration.uuid</code>.
     */
    @Override
    public void setUuid(UUID value) {
        // uuid is the only column marked unique on its own, but that is a JPA declaration; setting
        // a duplicate here succeeds, and only the database could reject it.
        setValue(29, value);
    }

    /**
     * Getter for <code>public.customer_rba_configuration.uuid</code>.
     */
    @Override
    @Column(name = "uuid", unique = true)
    public UUID getUuid() {
        // Returns the java.util.UUID object held in slot 29, or null if none was set.
        return (UUID) getValue(29);
    }

    /**
     * Setter for
     * <code>public.customer_rba_configuration.registration_type</code>.
     */
    @Override
    public void setRegistrationType(String value) {
        set(33, value);
    }

    // Slot 33 is the last field. The accessors for slots 30 to 32 come after the constructor, so
    // the file skips those three indices here. @Size(max = 100) is not enforced by
    // setRegistrationType, which does no length check.
    @Override
    @Column(name = "registration_type", length = 100)
    @Size(max = 100)
    public String getRegistrationType() {
        // Reads slot 33, the highest index. Any new column added after it would need slot 34 and a
        // matching field in the table object.
        return (String) get(33);
    }

	/**
	 * Create a detached, initialised CustomerRbaConfigurationRecord
	 */
	public JooqCustomerRbaConfigurationRecord(Long id, Long customerId, String challengeType, Boolean locationConfigured, Boolean timeOfAccessConfigured,
			String doNotMatch, Boolean registerLocationAfterChallenge, Boolean registerTimeAfterChallenge, Timestamp silentRegistrationEndTime,
			Boolean silentRegistrationEnabled, Long groupId, String groupName, String policyName, Boolean isDefault, Integer allowedDeviceRegistrations,
			Integer allowedTimeDifference, Boolean enableEmailAlert, Boolean sendEmailAlertToAdmin, Boolean sendEmailAlertToUser, String adminEmailForAlerts,
			Boolean alertIfDeviceRegistered, Boolean alertIfChallengePassedDeviceNotRegistered, Boolean alertIfChallengeFailed, String deviceExceedAction,
			Boolean alertIfDeviceExceeds, String ipBehaviourAction, Boolean registerIpAfterChallenge, Boolean ipConfigured, String denyMessage, UUID uuid,
			Boolean isMobileRestriction, Boolean macConfigured, Boolean autoRegisterUser, String registrationType) {
		// The table object fixes how many slots the record has and what each one means, so this
		// call must come before any setValue below. The new record is not attached to any jOOQ
		// Configuration and must be attached before store() or refresh() can reach a database.
		super(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION);

		// The 34 parameters are not in column order, so each value is sent to its slot by the
		// explicit index rather than by its position in the argument list.
		setValue(0, id);
		setValue(1, customerId);
		setValue(2, challengeType);
		setValue(3, locationConfigured);
		setValue(4, timeOfAccessConfigured);
		setValue(5, doNotMatch);
		setValue(6, registerLocationAfterChallenge);
		setValue(7, registerTimeAfterChallenge);
		setValue(8, silentRegistrationEndTime);
		setValue(9, silentRegistrationEnabled);
		setValue(10, groupId);
		setValue(11, groupName);
		setValue(12, policyName);
		setValue(13, isDefault);
		setValue(14, allowedDeviceRegistrations);
		setValue(15, allowedTimeDifference);
		// Example: enableEmailAlert is the 17th parameter but goes to slot 18. Slots 16 and 17 are
		// filled later from the 24th and 25th parameters, deviceExceedAction and
		// alertIfDeviceExceeds.
		setValue(18, enableEmailAlert);
		setValue(19, sendEmailAlertToAdmin);
		setValue(20, sendEmailAlertToUser);
		setValue(21, adminEmailForAlerts);
		setValue(22, alertIfDeviceRegistered);
		setValue(23, alertIfChallengePassedDeviceNotRegistered);
		setValue(24, alertIfChallengeFailed);
		// These two calls fill the gap at 16 and 17 that the run from 18 to 24 left behind;
		// dropping them would leave both slots unset.
		setValue(16, deviceExceedAction);
		setValue(17, alertIfDeviceExceeds);
		// ipBehaviourAction comes before registerIpAfterChallenge and ipConfigured in the
		// parameter list, yet goes to slot 27, after their slots 25 and 26.
		setValue(27, ipBehaviourAction);
		setValue(25, registerIpAfterChallenge);
		setValue(26, ipConfigured);
		setValue(28, denyMessage);
		setValue(29, uuid);
		// Slots 30 to 32 have no accessors above this constructor; their getters and setters
		// follow it.
		setValue(30, isMobileRestriction);
		setValue(31, macConfigured);
		setValue(32, autoRegisterUser);
		// With this call each of the 34 slots from 0 to 33 has been written exactly once, so no
		// slot keeps a value left over from the table's defaults.
		setValue(33, registrationType);
	}

	// Uses get and set, while the other two accessor pairs below use getValue and setValue; all of
	// them address their slot only by index, here 30.
	@Override
	@Column(name = "is_mobile_restriction")
	public Boolean getIsMobileRestriction() {
		return (Boolean) get(30);
	}
	@Override
	public void setIsMobileRestriction(Boolean value) {
		set(30, value);
	}

	// Writes slot 31, the value the constructor's 32nd argument also fills.
	@Override
	public void setMacConfigured(Boolean value) {
		setValue(31, value);
	}

	// Boxed flag; null when the column was never set.
	@Override
	@Column(name = "mac_configured")
	public Boolean getMacConfigured() {
		return (Boolean) getValue(31);
	}

	// Writes slot 32, which is filled from the 33rd constructor argument.
	@Override
	public void setAutoRegisterUser(Boolean value) {
		setValue(32, value);
	}

	// Boxed flag at slot 32; callers must allow for null.
	@Override
	@Column(name = "auto_register_user")
	public Boolean getAutoRegisterUser() {
		return (Boolean) getValue(32);
	}

	// -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record2<Long, Long> key() {
        // Narrows the generic key record to two Long columns. The raw cast is unchecked and
        // depends on the table's primary key having exactly that shape, the same pair as the
        // unique constraint on id and customer_id.
        return (Record2) super.key();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------


	@Override
	public <E extends ICustomerRbaConfiguration> E into(E into) {
		// The copy is handed to the target's own from(), so the target decides which properties it
		// takes. With another JooqCustomerRbaConfigurationRecord as target, all 34 slots are
		// copied through that record's setters.
		into.from(this);
		// Returns the same instance that was passed in, not a new object, so callers can chain on
		// it.
		return into;
	}

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerRbaConfigurationRecord
     */
    public JooqCustomerRbaConfigurationRecord() {
        // Starts with every slot unset and no jOOQ Configuration attached; the values come later
        // from setters or from from().
        super(JooqCustomerRbaConfiguration.CUSTOMER_RBA_CONFIGURATION);
    }

	// Copies every interface property through the public setters, in slot order from 0 to 33.
	// Nulls in the source overwrite the values held here, and id and uuid are copied too, so a
	// copy inserted as-is would carry the source's keys.
	@Override
	public void from(ICustomerRbaConfiguration from) {
		// id and customer_id are copied first; together they make up the two-column key that key()
		// reports.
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
		// From here the calls follow slot numbers, unlike the constructor, which fills slots 18 to
		// 24 before 16 and 17.
		setDeviceExceedAction(from.getDeviceExceedAction());
		setAlertIfDeviceExceeds(from.getAlertIfDeviceExceeds());
		setEnableEmailAlert(from.getEnableEmailAlert());
		setSendEmailAlertToAdmin(from.getSendEmailAlertToAdmin());
		setSendEmailAlertToUser(from.getSendEmailAlertToUser());
		setAdminEmailForAlerts(from.getAdminEmailForAlerts());
		setAlertIfDeviceRegistered(from.getAlertIfDeviceRegistered());
		setAlertIfChallengePassedDeviceNotRegistered(from.getAlertIfChallengePassedDeviceNotRegistered());
		setAlertIfChallengeFailed(from.getAlertIfChallengeFailed());
		// Slots 25 to 27 go in numeric order here, whereas the constructor writes 27 first.
		setRegisterIpAfterChallenge(from.getRegisterIpAfterChallenge());
		setIpConfigured(from.getIpConfigured());
		setIpBehaviourAction(from.getIpBehaviourAction());
		setDenyMessage(from.getDenyMessage());
		setUuid(from.getUuid());
		// The three properties whose accessors sit after the constructor, slots 30 to 32, are
		// copied here like the others.
		setIsMobileRestriction(from.getIsMobileRestriction());
		setMacConfigured(from.getMacConfigured());
		setAutoRegisterUser(from.getAutoRegisterUser());
		// The last call covers slot 33, so a source that returns null for registrationType clears
		// this record's value as well.
		setRegistrationType(from.getRegistrationType());
	}
}
