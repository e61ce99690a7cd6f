package com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * Holds one password and lockout policy per row, identified by a database-assigned id and a unique
 * guid.
 */
@Entity
@Table(
        name = "password_policy",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "password_policy_guid_key",
                        columnNames = {"guid"}
                )
        }
)
public interface IPasswordPolicy extends Serializable {
    // IDENTITY generation leaves the id null on a new policy until the database assigns it on
    // insert.
    void setId(Long id);

    /**
     * Identifies each password policy configuration.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    Long getId();

    // customer_id is nullable and not unique, so this mapping allows several policies, or none,
    // per customer.
    void setCustomerId(Long customerId);

    @Column(name = "customer_id", precision = 64)
    Long getCustomerId();

    // Both length bounds are nullable Integers with no ordering enforced in this type, so a reader
    // must handle null and a minimum above the maximum.
    void setMinLength(Integer minLength);

    /**
     * Sets the minimum password length enforced by the policy.
     */
    @Column(name = "min_length", precision = 32)
    Integer getMinLength();

    // All policy flags are Boolean wrappers and may be null; unboxing a null to boolean throws
    // NullPointerException, so readers pick a default first.
    void setRequireLowercase(Boolean requireLowercase);

    /**
     * Indicates whether the policy requires passwords to include lowercase letters.
     */
    @Column(name = "require_lowercase")
    Boolean getRequireLowercase();

    void setRequireUppercase(Boolean requireUppercase);

    /**
     * Indicates whether the policy requires passwords to include uppercase letters.
     */
    @Column(name = "require_uppercase")
    Boolean getRequireUppercase();

    void setRequireNumbers(Boolean requireNumbers);

    /**
     * Indicates whether the policy requires passwords to include numeric characters.
     */
    @Column(name = "require_numbers")
    Boolean getRequireNumbers();

    void setRequireSymbols(Boolean requireSymbols);

    /**
     * Indicates whether the policy requires passwords to include symbol characters.
     */
    @Column(name = "require_symbols")
    Boolean getRequireSymbols();

    // Stored as plain text; nothing here checks that it is a valid pattern, so an invalid one
    // surfaces only where it is used.
    void setRegex(String regex);

    /**
     * Stores an optional regular expression for the password.
     */
    @Column(name = "regex")
    String getRegex();

    void setErrorMessage(String errorMessage);

    /**
     * Stores the error message for a password that violates the policy.
     */
    @Column(name = "error_message")
    String getErrorMessage();

    void setMaxLength(Integer maxLength);

    /**
     * Sets the maximum password length.
     */
    @Column(name = "max_length", precision = 32)
    Integer getMaxLength();

    // Must be unique across all policies because of password_policy_guid_key; inserting a
    // duplicate fails at the database.
    void setGuid(String guid);

    /**
     * Stores the GUID assigned to the password policy.
     */
    @Column(name = "guid")
    String getGuid();

    void setName(String name);

    /**
     * Stores the name of the password policy.
     */
    @Column(name = "name")
    String getName();

    void setPasswordExpiryDays(Integer passwordExpiryDays);

    /**
     * Stores how many days a password remains valid.
     */
    @Column(name = "password_expiry_days", precision = 32)
    Integer getPasswordExpiryDays();

    void setAllowUsername(Boolean allowUsername);

    /**
     * Specifies whether a password may contain the username.
     */
    @Column(name = "allow_username")
    Boolean getAllowUsername();

    void setAllowFname(Boolean allowFname);

    /**
     * Specifies whether a password may contain the first name.
     */
    @Column(name = "allow_fname")
    Boolean getAllowFname();

    void setAllowLname(Boolean allowLname);

    /**
     * Specifies whether a password may contain the last name.
     */
    @Column(name = "allow_lname")
    Boolean getAllowLname();

    void setAllowEmail(Boolean allowEmail);

    /**
     * Specifies whether a password may contain the email address.
     */
    @Column(name = "allow_email")
    Boolean getAllowEmail();

    void setAllowedSymbols(String allowedSymbols);

    /**
     * Lists the special characters that the password policy accepts.
     */
    @Column(name = "allowed_symbols")
    String getAllowedSymbols();

    // The attempt count and disable time are nullable Integers; the unit of time_to_disable is not
    // stated here.
    void setNoOfAttempts(Integer noOfAttempts);

    /**
     * Stores how many failed login attempts are allowed.
     */
    @Column(name = "no_of_attempts", precision = 32)
    Integer getNoOfAttempts();

    void setTimeToDisable(Integer timeToDisable);

    /**
     * Stores how long an account remains disabled after exceeding the allowed failed login attempts.
     */
    @Column(name = "time_to_disable", precision = 32)
    Integer getTimeToDisable();

    void setNotifyAfterBlock(Boolean notifyAfterBlock);

    /**
     * Determines whether a notification is sent when a user is blocked.
     */
    @Column(name = "notify_after_block")
    Boolean getNotifyAfterBlock();

    void setUnlockUsingReset(Boolean unlockUsingReset);

    /**
     * Determines whether a blocked user can unlock the account by resetting their password.
     */
    @Column(name = "unlock_using_reset")
    Boolean getUnlockUsingReset();

    void setTrackLastNPasswords(Integer trackLastNPasswords);

    /**
     * This setting indicates the number of current and past passwords that are tracked to prevent a user from reusing their past passwords.
     */
    @Column(name = "track_last_n_passwords", precision = 32)
    Integer getTrackLastNPasswords();

    void setForceUsersToChangePassword(Boolean forceUsersToChangePassword);

    /**
     * Specifies whether users should be forced to change their password.
     */
    @Column(name = "force_users_to_change_password")
    Boolean getForceUsersToChangePassword();

    void setMaxSameCharsAllowed(Integer maxSameCharsAllowed);

    /**
     * This settings specifies the maximum number of times a character can be repeated in succession in the password.
     */
    @Column(name = "max_same_chars_allowed", precision = 32)
    Integer getMaxSameCharsAllowed();

    void from(IPasswordPolicy from);

    <E extends IPasswordPolicy> E into(E into);
}
