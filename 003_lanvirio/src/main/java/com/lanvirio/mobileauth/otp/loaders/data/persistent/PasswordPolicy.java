/*
 * Maps one row of the public.password_policy table to a mutable JPA entity holding a password
 * policy's settings: length bounds, required character classes, an optional regex with an error
 * message, which personal values may appear in a password, lockout settings for failed attempts,
 * expiry and password-history tracking. Instances are built empty for JPA, from a partial or a
 * full argument list, or by copying any IPasswordPolicy. The from and into methods copy the mapped
 * properties through the setters, one direction each, so two implementations of the interface can
 * be converted into each other. JPA reads and writes the columns through the annotated getters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IPasswordPolicy;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The named unique constraint on guid allows at most one row per guid value, so inserting or
 * updating a duplicate fails when the change reaches the database.
 */
@Entity
@Table(
    name = "password_policy",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(name = "password_policy_guid_key", columnNames = "guid")
    }
)
public class PasswordPolicy implements IPasswordPolicy {

    private static final long serialVersionUID = 1L;

    // These fields back the getters below; because @Id sits on getId rather than on a field, JPA
    // uses property access and moves state through the getter and setter pairs.
    private Long    id;
    private Long    customerId;
    private Integer minLength;
    private Boolean requireLowercase;
    private Boolean requireUppercase;
    private Boolean requireNumbers;
    private Boolean requireSymbols;
    private String  regex;
    private String  errorMessage;
    private Integer maxLength;
    private String  allowedSymbols;
    private Boolean allowUsername;
    private Boolean allowFname;
    private Boolean allowLname;
    private Boolean allowEmail;
    private String  guid;
    private String name;
    private Integer passwordExpiryDays;
    private Boolean notifyAfterBlock;
    private Boolean unlockUsingReset;
    private Integer noOfAttempts;
    private Integer timeToDisable;
    private Integer trackLastNPasswords;
    private Boolean forceUsersToChangePassword;
    private Integer maxSameCharsAllowed;

    private Boolean isDefaultPolicy;

    // JPA needs this no-argument constructor to create the entity before filling it through the
    // setters; every field starts as null.
    public PasswordPolicy() {}

    // Sets only the policy settings: id, customerId, guid and the four require flags stay null
    // until set through their setters, and id is normally filled by the database on insert. The
    // parameter order differs from the full constructor's, and many parameters share a type, so
    // arguments are matched only by position; swapping allowEmail and allowUsername, for example,
    // still compiles.
    public PasswordPolicy(
        Integer minLength,
        Integer maxLength,
        String regex,
        String errorMessage,
        Boolean isDefaultPolicy,
        String name,
        Integer passwordExpiryDays,
        Boolean allowEmail,
        Boolean allowUsername,
        Boolean allowFname,
        Boolean allowLname,
        String allowedSymbols,
        Integer noOfAttempts,
        Integer timeToDisable,
        Boolean notifyAfterBlock,
        Boolean unlockUsingReset,
        Integer trackLastNPasswords,
        Boolean forceUsersToChangePassword,
        Integer maxSameCharsAllowed
    ) {
        this.minLength = minLength;
        this.maxLength = maxLength;
        this.regex = regex;
        this.errorMessage = errorMessage;
        this.isDefaultPolicy = isDefaultPolicy;
        this.name = name;
        this.passwordExpiryDays = passwordExpiryDays;
        this.allowEmail = allowEmail;
        this.allowUsername = allowUsername;
        this.allowFname = allowFname;
        this.allowLname = allowLname;
        this.allowedSymbols = allowedSymbols;
        this.noOfAttempts = noOfAttempts;
        this.timeToDisable = timeToDisable;
        this.notifyAfterBlock = notifyAfterBlock;
        this.unlockUsingReset = unlockUsingReset;
        this.trackLastNPasswords = trackLastNPasswords;
        this.forceUsersToChangePassword = forceUsersToChangePassword;
        this.maxSameCharsAllowed = maxSameCharsAllowed;
    }

    // Copy constructor that reads each of the 25 mapped properties from any IPasswordPolicy, id
    // and guid included, so the new object carries the source row's identity. Only references are
    // assigned, which is harmless for the immutable String, Integer, Long and Boolean values. A
    // null argument throws NullPointerException on the first getter call.
    public PasswordPolicy(IPasswordPolicy value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.minLength = value.getMinLength();
        this.requireLowercase = value.getRequireLowercase();
        this.requireUppercase = value.getRequireUppercase();
        this.requireNumbers = value.getRequireNumbers();
        this.requireSymbols = value.getRequireSymbols();
        this.regex = value.getRegex();
        this.errorMessage = value.getErrorMessage();
        this.maxLength = value.getMaxLength();
        this.allowedSymbols = value.getAllowedSymbols();
        this.allowUsername = value.getAllowUsername();
        this.allowFname = value.getAllowFname();
        this.allowLname = value.getAllowLname();
        this.allowEmail = value.getAllowEmail();
        this.guid = value.getGuid();
        this.name = value.getName();
        this.passwordExpiryDays = value.getPasswordExpiryDays();
        this.notifyAfterBlock = value.getNotifyAfterBlock();
        this.unlockUsingReset = value.getUnlockUsingReset();
        this.noOfAttempts = value.getNoOfAttempts();
        this.timeToDisable = value.getTimeToDisable();
        this.trackLastNPasswords = value.getTrackLastNPasswords();
        this.forceUsersToChangePassword = value.getForceUsersToChangePassword();
        this.maxSameCharsAllowed = value.getMaxSameCharsAllowed();
    }

    // Full constructor taking every mapped property in the same order as the fields and toString.
    // Because many parameters share a type, an argument in the wrong slot compiles but ends up in
    // the wrong column.
    public PasswordPolicy(
        Long id,
        Long customerId,
        Integer minLength,
        Boolean requireLowercase,
        Boolean requireUppercase,
        Boolean requireNumbers,
        Boolean requireSymbols,
        String regex,
        String errorMessage,
        Integer maxLength,
        String allowedSymbols,
        Boolean allowUsername,
        Boolean allowFname,
        Boolean allowLname,
        Boolean allowEmail,
        String guid,
        String name,
        Integer passwordExpiryDays,
        Boolean notifyAfterBlock,
        Boolean unlockUsingReset,
        Integer noOfAttempts,
        Integer timeToDisable,
        Integer trackLastNPasswords,
        Boolean forceUsersToChangePassword,
        Integer maxSameCharsAllowed
    ) {
        this.id = id;
        this.customerId = customerId;
        this.minLength = minLength;
        this.requireLowercase = requireLowercase;
        this.requireUppercase = requireUppercase;
        this.requireNumbers = requireNumbers;
        this.requireSymbols = requireSymbols;
        this.regex = regex;
        this.errorMessage = errorMessage;
        this.maxLength = maxLength;
        this.allowedSymbols = allowedSymbols;
        this.allowUsername = allowUsername;
        this.allowFname = allowFname;
        this.allowLname = allowLname;
        this.allowEmail = allowEmail;
        this.guid = guid;
        this.name = name;
        this.passwordExpiryDays = passwordExpiryDays;
        this.notifyAfterBlock = notifyAfterBlock;
        this.unlockUsingReset = unlockUsingReset;
        this.noOfAttempts = noOfAttempts;
        this.timeToDisable = timeToDisable;
        this.trackLastNPasswords = trackLastNPasswords;
        this.forceUsersToChangePassword = forceUsersToChangePassword;
        this.maxSameCharsAllowed = maxSameCharsAllowed;
    }

    // IDENTITY means the database generates the key when the row is inserted, so a newly built
    // entity has a null id until it is persisted. The column itself is declared non-null.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return this.id;
    }

    @Override
    public void setId(Long id) {
        this.id = id;
    }

    // A plain nullable number; no relation to a customer entity is declared here, so JPA does not
    // check that the customer exists.
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // minLength and maxLength are stored exactly as given and may be null; this class does not
    // enforce any ordering between them, so code that reads them must handle null or inverted
    // bounds itself.
    @Column(name = "min_length", precision = 32)
    @Override
    public Integer getMinLength() {
        return this.minLength;
    }

    @Override
    public void setMinLength(Integer minLength) {
        this.minLength = minLength;
    }

    // Boolean wrappers keep null distinct from false; writing if (policy.getRequireLowercase())
    // unboxes the value and throws NullPointerException when the column is null.
    @Column(name = "require_lowercase")
    @Override
    public Boolean getRequireLowercase() {
        return this.requireLowercase;
    }

    @Override
    public void setRequireLowercase(Boolean requireLowercase) {
        this.requireLowercase = requireLowercase;
    }

    @Column(name = "require_uppercase")
    @Override
    public Boolean getRequireUppercase() {
        return this.requireUppercase;
    }

    @Override
    public void setRequireUppercase(Boolean requireUppercase) {
        this.requireUppercase = requireUppercase;
    }

    @Column(name = "require_numbers")
    @Override
    public Boolean getRequireNumbers() {
        return this.requireNumbers;
    }

    @Override
    public void setRequireNumbers(Boolean requireNumbers) {
        this.requireNumbers = requireNumbers;
    }

    @Column(name = "require_symbols")
    @Override
    public Boolean getRequireSymbols() {
        return this.requireSymbols;
    }

    @Override
    public void setRequireSymbols(Boolean requireSymbols) {
        this.requireSymbols = requireSymbols;
    }

    // Kept as an uncompiled string; nothing in this class checks that it is a valid pattern.
    @Column(name = "regex")
    @Override
    public String getRegex() {
        return this.regex;
    }

    @Override
    public void setRegex(String regex) {
        this.regex = regex;
    }

    @Column(name = "error_message")
    @Override
    public String getErrorMessage() {
        return this.errorMessage;
    }

    @Override
    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    @Column(name = "max_length", precision = 32)
    @Override
    public Integer getMaxLength() {
        return this.maxLength;
    }

    @Override
    public void setMaxLength(Integer maxLength) {
        this.maxLength = maxLength;
    }

    // This getter appears in a different place than its field; JPA maps by the annotation on each
    // getter, so the order of methods has no effect on the mapping.
    @Column(name = "track_last_n_passwords", precision = 32)
    @Override
    public Integer getTrackLastNPasswords() {
        return trackLastNPasswords;
    }

    @Override
    public void setTrackLastNPasswords(Integer trackLastNPasswords) {
        this.trackLastNPasswords = trackLastNPasswords;
    }

    // Kept as a single string rather than a set, so it stores whatever characters the caller
    // supplies, duplicates included.
    @Column(name = "allowed_symbols")
    @Override
    public String getAllowedSymbols() {
        return this.allowedSymbols;
    }

    @Override
    public void setAllowedSymbols(String allowedSymbols) {
        this.allowedSymbols = allowedSymbols;
    }

    @Column(name = "allow_username")
    @Override
    public Boolean getAllowUsername() {
        return this.allowUsername;
    }

    @Override
    public void setAllowUsername(Boolean allowUsername) {
        this.allowUsername = allowUsername;
    }

    @Column(name = "allow_fname")
    @Override
    public Boolean getAllowFname() {
        return this.allowFname;
    }

    @Override
    public void setAllowFname(Boolean allowFname) {
        this.allowFname = allowFname;
    }

    @Column(name = "allow_lname")
    @Override
    public Boolean getAllowLname() {
        return this.allowLname;
    }

    @Override
    public void setAllowLname(Boolean allowLname) {
        this.allowLname = allowLname;
    }

    @Column(name = "allow_email")
    @Override
    public Boolean getAllowEmail() {
        return this.allowEmail;
    }

    @Override
    public void setAllowEmail(Boolean allowEmail) {
        this.allowEmail = allowEmail;
    }

    @Column(name = "guid")
    @Override
    public String getGuid() {
        return this.guid;
    }

    @Override
    public void setGuid(String guid) {
        this.guid = guid;
    }

    @Column(name = "name")
    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Column(name = "password_expiry_days", precision = 32)
    @Override
    public Integer getPasswordExpiryDays() {
        return this.passwordExpiryDays;
    }

    @Override
    public void setPasswordExpiryDays(Integer passwordExpiryDays) {
        this.passwordExpiryDays = passwordExpiryDays;
    }

    @Column(name = "notify_after_block")
    @Override
    public Boolean getNotifyAfterBlock() {
        return notifyAfterBlock;
    }

    @Override
    public void setNotifyAfterBlock(Boolean notifyAfterBlock) {
        this.notifyAfterBlock = notifyAfterBlock;
    }

    @Column(name = "unlock_using_reset")
    @Override
    public Boolean getUnlockUsingReset() {
        return unlockUsingReset;
    }

    @Override
    public void setUnlockUsingReset(Boolean unlockUsingReset) {
        this.unlockUsingReset = unlockUsingReset;
    }

    // Stored as given and may be null, which is distinct from zero, so code that compares attempt
    // counts must decide how to treat a missing value.
    @Column(name = "no_of_attempts", precision = 32)
    @Override
    public Integer getNoOfAttempts() {
        return noOfAttempts;
    }

    @Override
    public void setNoOfAttempts(Integer noOfAttempts) {
        this.noOfAttempts = noOfAttempts;
    }

    @Column(name = "time_to_disable", precision = 32)
    @Override
    public Integer getTimeToDisable() {
        return timeToDisable;
    }

    @Override
    public void setTimeToDisable(Integer timeToDisable) {
        this.timeToDisable = timeToDisable;
    }

    @Column(name = "force_users_to_change_password")
    @Override
    public Boolean getForceUsersToChangePassword() {
        return forceUsersToChangePassword;
    }

    @Override
    public void setForceUsersToChangePassword(Boolean forceUsersToChangePassword) {
        this.forceUsersToChangePassword = forceUsersToChangePassword;
    }

    @Column(name = "max_same_chars_allowed", precision = 32)
    @Override
    public Integer getMaxSameCharsAllowed() {
        return maxSameCharsAllowed;
    }

    @Override
    public void setMaxSameCharsAllowed(Integer maxSameCharsAllowed) {
        this.maxSameCharsAllowed = maxSameCharsAllowed;
    }

    // Lists all 25 mapped properties in declaration order, using StringBuilder.append's "null"
    // text for missing values. For example, a policy with id 7, customerId 3 and minLength 8
    // starts "PasswordPolicy (7, 3, 8, ...". No field names are printed, so the output is read by
    // position.
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("PasswordPolicy (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(minLength);
        sb.append(", ").append(requireLowercase);
        sb.append(", ").append(requireUppercase);
        sb.append(", ").append(requireNumbers);
        sb.append(", ").append(requireSymbols);
        sb.append(", ").append(regex);
        sb.append(", ").append(errorMessage);
        sb.append(", ").append(maxLength);
        sb.append(", ").append(allowedSymbols);
        sb.append(", ").append(allowUsername);
        sb.append(", ").append(allowFname);
        sb.append(", ").append(allowLname);
        sb.append(", ").append(allowEmail);
        sb.append(", ").append(guid);
        sb.append(", ").append(name);
        sb.append(", ").append(passwordExpiryDays);
        sb.append(", ").append(notifyAfterBlock);
        sb.append(", ").append(unlockUsingReset);
        sb.append(", ").append(noOfAttempts);
        sb.append(", ").append(timeToDisable);
        sb.append(", ").append(trackLastNPasswords);
        sb.append(", ").append(forceUsersToChangePassword);
        sb.append(", ").append(maxSameCharsAllowed);

        sb.append(")");
        return sb.toString();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IPasswordPolicy from) {
        // Overwrites every mapped property with the source's value, id and guid included, so a
        // null in the source clears the value here. Because it goes through the setters, any logic
        // later added to a setter also runs during the copy. Passing this object to itself writes
        // each value back unchanged.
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
        setAllowedSymbols(from.getAllowedSymbols());
        setAllowUsername(from.getAllowUsername());
        setAllowFname(from.getAllowFname());
        setAllowLname(from.getAllowLname());
        setAllowEmail(from.getAllowEmail());
        setGuid(from.getGuid());
        setName(from.getName());
        setPasswordExpiryDays(from.getPasswordExpiryDays());
        setNotifyAfterBlock(from.getNotifyAfterBlock());
        setUnlockUsingReset(from.getUnlockUsingReset());
        setNoOfAttempts(from.getNoOfAttempts());
        setTimeToDisable(from.getTimeToDisable());
        setTrackLastNPasswords(from.getTrackLastNPasswords());
        setForceUsersToChangePassword(from.getForceUsersToChangePassword());
        setMaxSameCharsAllowed(from.getMaxSameCharsAllowed());
    }

    // Copies this policy into the given target by calling the target's from, then returns that
    // same target so the caller keeps its concrete type; for example, PasswordPolicy copy =
    // other.into(new PasswordPolicy()) gives a filled PasswordPolicy. A null target throws
    // NullPointerException.
    @Override
    public <E extends IPasswordPolicy> E into(E into) {
        into.from(this);
        return into;
    }
}
