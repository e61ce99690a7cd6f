/*
 * Holds one row of the public.password_policy table as a jOOQ updatable record that also carries
 * JPA column annotations and implements IPasswordPolicy. Every property lives in a positional
 * value slot of the record, numbered 0 to 24; each getter reads its slot with a cast and each
 * setter writes it. The two value-taking constructors and from(IPasswordPolicy) write all 25 slots
 * through the same setters (the PasswordPolicy constructor only for a non-null argument), while
 * into(E) goes the other way by handing this record to the target's from method. Because slots are
 * addressed by index, the indexes, the table definition's field order and the constructor argument
 * order must all agree.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.PasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPasswordPolicy;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqPasswordPolicy;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Record1;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA maps the class to public.password_policy and declares guid unique, while UpdatableRecordImpl
 * supplies the value storage, change tracking and the primary key used for updates.
 */
@Entity
@Table(name = "password_policy", schema = "public", uniqueConstraints = {
		@UniqueConstraint(name = "password_policy_guid_key", columnNames = { "guid" }) })
public class JooqPasswordPolicyRecord extends UpdatableRecordImpl<JooqPasswordPolicyRecord>
		implements IPasswordPolicy {

	private static final long serialVersionUID = 1L;

	// Slot 0 holds the primary key; the IDENTITY annotation on the getter tells JPA that the
	// database generates this value.
	public void setId(Long value) {
		set(0, value);
	}

	@Id
	@GeneratedValue(strategy = GenerationType.IDENTITY)
	@Column(name = "id", nullable = false, precision = 64)
	public Long getId() {
		// Returns null while slot 0 is unset; the cast fails only if something other than a Long
		// was stored at that index.
		return (Long) get(0);
	}

	public void setCustomerId(Long value) {
		set(1, value);
	}

	@Column(name = "customer_id", precision = 64)
	public Long getCustomerId() {
		return (Long) get(1);
	}

	public void setMinLength(Integer value) {
		set(2, value);
	}

	@Column(name = "min_length", precision = 32)
	public Integer getMinLength() {
		// Integer and Boolean properties use wrapper types, so an unset column comes back as null,
		// and callers that unbox, for example into an int length comparison, must handle that
		// case.
		return (Integer) get(2);
	}

	public void setRequireLowercase(Boolean value) {
		set(3, value);
	}

	@Column(name = "require_lowercase")
	public Boolean getRequireLowercase() {
		return (Boolean) get(3);
	}

	public void setRequireUppercase(Boolean value) {
		set(4, value);
	}

	@Column(name = "require_uppercase")
	public Boolean getRequireUppercase() {
		return (Boolean) get(4);
	}

	public void setRequireNumbers(Boolean value) {
		set(5, value);
	}

	@Column(name = "require_numbers")
	public Boolean getRequireNumbers() {
		return (Boolean) get(5);
	}

	public void setRequireSymbols(Boolean value) {
		set(6, value);
	}

	@Column(name = "require_symbols")
	public Boolean getRequireSymbols() {
		return (Boolean) get(6);
	}

	public void setRegex(String value) {
		set(7, value);
	}

	@Column(name = "regex")
	public String getRegex() {
		return (String) get(7);
	}

	public void setErrorMessage(String value) {
		set(8, value);
	}

	@Column(name = "error_message")
	public String getErrorMessage() {
		return (String) get(8);
	}

	public void setMaxLength(Integer value) {
		set(9, value);
	}

	@Column(name = "max_length", precision = 32)
	public Integer getMaxLength() {
		return (Integer) get(9);
	}

	public void setGuid(String value) {
		set(10, value);
	}

	@Column(name = "guid")
	public String getGuid() {
		// The class-level annotation declares this column unique under password_policy_guid_key,
		// so two stored rows with the same guid would violate that constraint.
		return (String) get(10);
	}

	public void setName(String value) {
		set(11, value);
	}

	@Column(name = "name")
	public String getName() {
		return (String) get(11);
	}

	public void setPasswordExpiryDays(Integer value) {
		set(12, value);
	}

	@Column(name = "password_expiry_days", precision = 32)
	public Integer getPasswordExpiryDays() {
		return (Integer) get(12);
	}

	public void setAllowUsername(Boolean value) {
		set(13, value);
	}

	@Column(name = "allow_username")
	public Boolean getAllowUsername() {
		return (Boolean) get(13);
	}

	public void setAllowFname(Boolean value) {
		set(14, value);
	}

	@Column(name = "allow_fname")
	public Boolean getAllowFname() {
		return (Boolean) get(14);
	}

	public void setAllowLname(Boolean value) {
		set(15, value);
	}

	@Column(name = "allow_lname")
	public Boolean getAllowLname() {
		return (Boolean) get(15);
	}

	public void setAllowEmail(Boolean value) {
		set(16, value);
	}

	@Column(name = "allow_email")
	public Boolean getAllowEmail() {
		return (Boolean) get(16);
	}

	public void setAllowedSymbols(String value) {
		set(17, value);
	}

	@Column(name = "allowed_symbols")
	public String getAllowedSymbols() {
		return (String) get(17);
	}

	public void setNoOfAttempts(Integer value) {
		set(18, value);
	}

	@Column(name = "no_of_attempts", precision = 32)
	public Integer getNoOfAttempts() {
		return (Integer) get(18);
	}

	public void setTimeToDisable(Integer value) {
		set(19, value);
	}

	@Column(name = "time_to_disable", precision = 32)
	public Integer getTimeToDisable() {
		return (Integer) get(19);
	}

	public void setNotifyAfterBlock(Boolean value) {
		set(20, value);
	}

	@Column(name = "notify_after_block")
	public Boolean getNotifyAfterBlock() {
		return (Boolean) get(20);
	}

	public void setUnlockUsingReset(Boolean value) {
		set(21, value);
	}

	@Column(name = "unlock_using_reset")
	public Boolean getUnlockUsingReset() {
		return (Boolean) get(21);
	}

	public void setTrackLastNPasswords(Integer value) {
		set(22, value);
	}

	@Column(name = "track_last_n_passwords", precision = 32)
	public Integer getTrackLastNPasswords() {
		return (Integer) get(22);
	}

	public void setForceUsersToChangePassword(Boolean value) {
		set(23, value);
	}

	@Column(name = "force_users_to_change_password")
	public Boolean getForceUsersToChangePassword() {
		return (Boolean) get(23);
	}

	public void setMaxSameCharsAllowed(Integer value) {
		set(24, value);
	}

	@Column(name = "max_same_chars_allowed", precision = 32)
	public Integer getMaxSameCharsAllowed() {
		// Slot 24 is the last one; adding a column means a new slot plus matching lines in from
		// and in both copying constructors.
		return (Integer) get(24);
	}

	// Narrows the inherited key to a one-column record holding the id; the raw cast relies on the
	// primary key having exactly one column, the one marked @Id on getId.
	@Override
	public Record1<Long> key() {
		return (Record1) super.key();
	}

	// Copies all 25 properties, id included, from any IPasswordPolicy, so afterwards the record
	// points at the source's row; null source values overwrite existing ones instead of being
	// skipped. A null argument throws NullPointerException at the first getter call.
	@Override
	public void from(IPasswordPolicy from) {
		setId(from.getId());
		setCustomerId(from.getCustomerId());
		setMinLength(from.getMinLength());
		setRequireLowercase(from.getRequireLowercase());
		setRequireUppercase(from.getRequireUppercase());
		setRequireNumbers(from.getRequireNumbers());
		setRequireSymbols(from.getRequireSymbols());
		setRegex(from.getRegex());
		setErrorMessage(from.getErrorMessage());
		setMaxLength(from.getMaxLength());
		setGuid(from.getGuid());
		setName(from.getName());
		setPasswordExpiryDays(from.getPasswordExpiryDays());
		setAllowUsername(from.getAllowUsername());
		setAllowFname(from.getAllowFname());
		setAllowLname(from.getAllowLname());
		setAllowEmail(from.getAllowEmail());
		setAllowedSymbols(from.getAllowedSymbols());
		setNoOfAttempts(from.getNoOfAttempts());
		setTimeToDisable(from.getTimeToDisable());
		setNotifyAfterBlock(from.getNotifyAfterBlock());
		setUnlockUsingReset(from.getUnlockUsingReset());
		setTrackLastNPasswords(from.getTrackLastNPasswords());
		setForceUsersToChangePassword(from.getForceUsersToChangePassword());
		setMaxSameCharsAllowed(from.getMaxSameCharsAllowed());
	}

	// Fills the target through its own from method and returns that same instance, so the target's
	// implementation decides how each value is taken over.
	@Override
	public <E extends IPasswordPolicy> E into(E into) {
		into.from(this);
		return into;
	}

	/**
	 * Create a detached JooqPasswordPolicyRecord
	 */
	public JooqPasswordPolicyRecord() {
		// Binding to PASSWORD_POLICY gives the record its field list, which is what the numeric
		// slot indexes refer to.
		super(JooqPasswordPolicy.PASSWORD_POLICY);
	}

	// Arguments follow slot order 0 to 24; since many neighbouring parameters share a type,
	// swapping two of them still compiles and silently stores the values in the wrong columns.
	public JooqPasswordPolicyRecord(Long id, Long customerId, Integer minLength, Boolean requireLowercase,
			Boolean requireUppercase, Boolean requireNumbers, Boolean requireSymbols, String regex, String errorMessage,
			Integer maxLength, String guid, String name, Integer passwordExpiryDays, Boolean allowUsername,
			Boolean allowFname, Boolean allowLname, Boolean allowEmail, String allowedSymbols, Integer noOfAttempts,
			Integer timeToDisable, Boolean notifyAfterBlock, Boolean unlockUsingReset, Integer trackLastNPasswords,
			Boolean forceUsersToChangePassword, Integer maxSameCharsAllowed) {
		super(JooqPasswordPolicy.PASSWORD_POLICY);

		setId(id);
		setCustomerId(customerId);
		setMinLength(minLength);
		setRequireLowercase(requireLowercase);
		setRequireUppercase(requireUppercase);
		setRequireNumbers(requireNumbers);
		setRequireSymbols(requireSymbols);
		setRegex(regex);
		setErrorMessage(errorMessage);
		setMaxLength(maxLength);
		setGuid(guid);
		setName(name);
		setPasswordExpiryDays(passwordExpiryDays);
		setAllowUsername(allowUsername);
		setAllowFname(allowFname);
		setAllowLname(allowLname);
		setAllowEmail(allowEmail);
		setAllowedSymbols(allowedSymbols);
		setNoOfAttempts(noOfAttempts);
		setTimeToDisable(timeToDisable);
		setNotifyAfterBlock(notifyAfterBlock);
		setUnlockUsingReset(unlockUsingReset);
		setTrackLastNPasswords(trackLastNPasswords);
		setForceUsersToChangePassword(forceUsersToChangePassword);
		setMaxSameCharsAllowed(maxSameCharsAllowed);
	}

	public JooqPasswordPolicyRecord(PasswordPolicy value) {
		super(JooqPasswordPolicy.PASSWORD_POLICY);

		// With a null PasswordPolicy the record is still bound to the table, but every slot stays
		// unset, so all getters return null.
		if (value != null) {
			setId(value.getId());
			setCustomerId(value.getCustomerId());
			setMinLength(value.getMinLength());
			setRequireLowercase(value.getRequireLowercase());
			setRequireUppercase(value.getRequireUppercase());
			setRequireNumbers(value.getRequireNumbers());
			setRequireSymbols(value.getRequireSymbols());
			setRegex(value.getRegex());
			setErrorMessage(value.getErrorMessage());
			setMaxLength(value.getMaxLength());
			setGuid(value.getGuid());
			setName(value.getName());
			setPasswordExpiryDays(value.getPasswordExpiryDays());
			setAllowUsername(value.getAllowUsername());
			setAllowFname(value.getAllowFname());
			setAllowLname(value.getAllowLname());
			setAllowEmail(value.getAllowEmail());
			setAllowedSymbols(value.getAllowedSymbols());
			setNoOfAttempts(value.getNoOfAttempts());
			setTimeToDisable(value.getTimeToDisable());
			setNotifyAfterBlock(value.getNotifyAfterBlock());
			setUnlockUsingReset(value.getUnlockUsingReset());
			setTrackLastNPasswords(value.getTrackLastNPasswords());
			setForceUsersToChangePassword(value.getForceUsersToChangePassword());
			setMaxSameCharsAllowed(value.getMaxSameCharsAllowed());
		}
	}
}
