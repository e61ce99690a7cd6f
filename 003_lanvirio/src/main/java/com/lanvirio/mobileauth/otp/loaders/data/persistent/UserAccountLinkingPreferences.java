/*
 * Represents one row of public.user_account_linking_preferences as a JPA entity. Each row holds a
 * customer id, whether account linking is enabled, a linking type and identifier, whether users
 * without linking are allowed, and creation and update timestamps. @Id sits on getId, so the
 * provider works through the annotated getter/setter pairs rather than the fields. State moves
 * between IUserAccountLinkingPreferences implementations through the copy constructor, through
 * from(), which pulls every property via this object's setters, and through into(), which calls
 * the target's from() with this object.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserAccountLinkingPreferences;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

/**
 * The unique constraint covers only id. JPA applies it only when generating the schema, where it
 * is created under the given name.
 */
@Entity
@Table(name = "user_account_linking_preferences", schema = "public"
    , uniqueConstraints = {
@UniqueConstraint(name = "user_account_linking_preferences_pkey", columnNames = {"id"})
    })
public class UserAccountLinkingPreferences implements IUserAccountLinkingPreferences{

    // This field is static, so it is not a persistent property. It serves as the class version for
    // Java serialization.
    private static final long    serialVersionUID                    = 1L;
    private Long id;
    private Long customerId;
    // The two flags are boxed Booleans, so each has three states: true, false or null when the
    // column is NULL. A check such as `if (prefs.getIsAccountLinkingEnabled())` throws
    // NullPointerException when the value is null. Code should compare with Boolean.TRUE, or
    // decide what null means.
    private Boolean isAccountLinkingEnabled;
    // The type and identifier are free-form strings, and nothing in this class validates them or
    // ties them to the enabled flag.
    private String accountLinkingType;
    private String accountLinkingIdentifier;
    private Timestamp createdDttm;
    private Timestamp lastUpdatedDttm;
    private Boolean allowUsersWithoutLinking;

    public UserAccountLinkingPreferences() {}

    // Copies every property from any implementation through its getters. A null argument throws
    // NullPointerException. The Timestamp references are stored as returned and may be shared with
    // the source.
    public UserAccountLinkingPreferences(IUserAccountLinkingPreferences value) {
        this.id = value.getId();
        this.customerId = value.getCustomerId();
        this.isAccountLinkingEnabled = value.getIsAccountLinkingEnabled();
        this.accountLinkingType = value.getAccountLinkingType();
        this.accountLinkingIdentifier = value.getAccountLinkingIdentifier();
        this.createdDttm = value.getCreatedDttm();
        this.lastUpdatedDttm = value.getLastUpdatedDttm();
        this.allowUsersWithoutLinking = value.getAllowUsersWithoutLinking();
    }

    // The parameters follow field declaration order, which is also the toString order. A null id
    // leaves the key for the database to assign on insert.
    public UserAccountLinkingPreferences(
        Long id,
        Long customerId,
        Boolean isAccountLinkingEnabled,
        String accountLinkingType,
        String accountLinkingIdentifier,
        Timestamp createdDttm,
        Timestamp lastUpdatedDttm,
        Boolean allowUsersWithoutLinking
    ) {
        this.id = id;
        this.customerId = customerId;
        this.isAccountLinkingEnabled = isAccountLinkingEnabled;
        this.accountLinkingType = accountLinkingType;
        this.accountLinkingIdentifier = accountLinkingIdentifier;
        this.createdDttm = createdDttm;
        this.lastUpdatedDttm = lastUpdatedDttm;
        this.allowUsersWithoutLinking = allowUsersWithoutLinking;
    }

    // With the identity strategy the database generates the key as part of the INSERT, so a new
    // instance has a null id until it has been persisted.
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

    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    // The getter is named getIsAccountLinkingEnabled, not isAccountLinkingEnabled. With property
    // access this getter, carrying its @Column, is the one the provider maps for this property.
    @Column(name = "is_account_linking_enabled")
    @Override
    public Boolean getIsAccountLinkingEnabled() {
        return this.isAccountLinkingEnabled;
    }

    @Override
    public void setIsAccountLinkingEnabled(Boolean isAccountLinkingEnabled) {
        this.isAccountLinkingEnabled = isAccountLinkingEnabled;
    }

    @Column(name = "account_linking_type")
    @Override
    public String getAccountLinkingType() {
        return this.accountLinkingType;
    }

    @Override
    public void setAccountLinkingType(String accountLinkingType) {
        this.accountLinkingType = accountLinkingType;
    }

    @Column(name = "account_linking_identifier")
    @Override
    public String getAccountLinkingIdentifier() {
        return this.accountLinkingIdentifier;
    }

    @Override
    public void setAccountLinkingIdentifier(String accountLinkingIdentifier) {
        this.accountLinkingIdentifier = accountLinkingIdentifier;
    }

    // The class never fills either timestamp itself. Both keep whatever the caller or the loaded
    // row supplied.
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return this.createdDttm;
    }

    @Override
    public void setCreatedDttm(Timestamp createdDttm) {
        this.createdDttm = createdDttm;
    }

    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return this.lastUpdatedDttm;
    }

    @Override
    public void setLastUpdatedDttm(Timestamp lastUpdatedDttm) {
        this.lastUpdatedDttm = lastUpdatedDttm;
    }

    @Column(name = "allow_users_without_linking")
    @Override
    public Boolean getAllowUsersWithoutLinking() {
        return this.allowUsersWithoutLinking;
    }

    @Override
    public void setAllowUsersWithoutLinking(Boolean allowUsersWithoutLinking) {
        this.allowUsersWithoutLinking = allowUsersWithoutLinking;
    }

    // Prints all eight fields by position, with null written as "null". With id 2, customer 9,
    // linking enabled and the rest unset, the result is "UserAccountLinkingPreferences (2, 9,
    // true, null, null, null, null, null)".
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("UserAccountLinkingPreferences (");

        sb.append(id);
        sb.append(", ").append(customerId);
        sb.append(", ").append(isAccountLinkingEnabled);
        sb.append(", ").append(accountLinkingType);
        sb.append(", ").append(accountLinkingIdentifier);
        sb.append(", ").append(createdDttm);
        sb.append(", ").append(lastUpdatedDttm);
        sb.append(", ").append(allowUsersWithoutLinking);

        sb.append(")");
        return sb.toString();
    }

    // Overwrites all eight properties, the id among them, so this object takes on the source's
    // identity as well as its preferences. A null source throws NullPointerException before any
    // field changes.
    @Override
    public void from(IUserAccountLinkingPreferences from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setIsAccountLinkingEnabled(from.getIsAccountLinkingEnabled());
        setAccountLinkingType(from.getAccountLinkingType());
        setAccountLinkingIdentifier(from.getAccountLinkingIdentifier());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAllowUsersWithoutLinking(from.getAllowUsersWithoutLinking());

    }

    // Delegates to the target's from() and returns that same target typed as E, so the caller gets
    // back the concrete type it passed in.
    @Override
    public <E extends IUserAccountLinkingPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
