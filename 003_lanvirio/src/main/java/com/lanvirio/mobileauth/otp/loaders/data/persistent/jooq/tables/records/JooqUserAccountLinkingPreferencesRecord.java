/*
 * Holds one row of the public.user_account_linking_preferences table as a jOOQ updatable record
 * that also carries JPA mapping annotations and implements IUserAccountLinkingPreferences. Each
 * getter and setter reads or writes one fixed slot of the record's value array, from index 0 for
 * id through index 7 for allow_users_without_linking. The Record8 methods (fieldN, valueN,
 * componentN, values) are thin wrappers over those same accessors, so the slot order, the Row8
 * type parameters and the fieldN column constants must stay in step. The from and into pair copy
 * all eight values between this record and any other implementation of the interface using only
 * getters and setters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import static com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserAccountLinkingPreferences.USER_ACCOUNT_LINKING_PREFERENCES;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserAccountLinkingPreferences;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations sit on the getters rather than on fields, so under JPA rules a provider
 * mapping this class uses property access; the unique constraint covers only the id column.
 */
@Entity
@Table(name = "user_account_linking_preferences", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "user_account_linking_preferences_pkey", columnNames = {"id"})})
public class JooqUserAccountLinkingPreferencesRecord extends UpdatableRecordImpl<JooqUserAccountLinkingPreferencesRecord>
        implements Record8<Long, Long, Boolean, String, String, Timestamp, Timestamp, Boolean> , IUserAccountLinkingPreferences{

    // Fixed serialization version; changing it makes instances serialized under the old value fail
    // to deserialize.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_account_linking_preferences.id</code>. ID
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_account_linking_preferences.id</code>. ID
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Returns null while slot 0 is unset, for example on a new record before the identity
        // column has been filled by an insert; a value of another type in this slot would surface
        // here as a ClassCastException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.user_account_linking_preferences.customer_id</code>.
     * The id of the customer
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_account_linking_preferences.customer_id</code>.
     * The id of the customer
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.is_account_linking_enabled</code>.
     * Whether account linking is enabled for application.
     */
    @Override
    public void setIsAccountLinkingEnabled(Boolean value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.is_account_linking_enabled</code>.
     * Whether account linking is enabled for application.
     */
    @Column(name = "is_account_linking_enabled")
    @Override
    public Boolean getIsAccountLinkingEnabled() {
        return (Boolean) get(2);
    }

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.account_linking_type</code>.
     * The account linking type used to detect linked accounts
     */
    @Override
    public void setAccountLinkingType(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.account_linking_type</code>.
     * The account linking type used to detect linked accounts
     */
    @Column(name = "account_linking_type")
    @Override
    public String getAccountLinkingType() {
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.account_linking_identifier</code>.
     * The identifier used to find linked accounts.
     */
    @Override
    public void setAccountLinkingIdentifier(String value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.account_linking_identifier</code>.
     * The identifier used to find linked accounts.
     */
    @Column(name = "account_linking_identifier")
    @Override
    public String getAccountLinkingIdentifier() {
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.created_dttm</code>. The date and
     * time the entity was created in the database
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.created_dttm</code>. The date and
     * time the entity was created in the database
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        return (Timestamp) get(5);
    }

    /**
     * Setter for
     * <code>public.user_account_linking_preferences.last_updated_dttm</code>. The date
     * and time the entity was last updated in the database
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.user_account_linking_preferences.last_updated_dttm</code>. The date
     * and time the entity was last updated in the database
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(6);
    }

    // Writes slot 7, the last one, after the two timestamp slots, which is why field8, value8 and
    // component8 all map to this column rather than following the other flags.
    @Override
    public void setAllowUsersWithoutLinking(Boolean value) {
        set(7, value);
    }

    // This getter carries only a column name, so JPA applies its defaults for nullability and
    // length.
    @Column(name = "allow_users_without_linking")
    @Override
    public Boolean getAllowUsersWithoutLinking() {
        return (Boolean) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------
    @Override
    public Record1<Long> key() {
        // Narrows the key record from the superclass to a single Long column, matching the one
        // column marked @Id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Boolean, String, String, Timestamp, Timestamp, Boolean> fieldsRow() {
        // Returns the table's columns, not their values, as a typed row in slot order.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, Boolean, String, String, Timestamp, Timestamp, Boolean> valuesRow() {
        // Returns the current values in the same order as fieldsRow, so the two rows pair column
        // for column.
        return (Row8) super.valuesRow();
    }

    // Returns the column constant, not its value; field1 to field8 must follow slots 0 to 7, e.g.
    // field3 is IS_ACCOUNT_LINKING_ENABLED because setIsAccountLinkingEnabled writes slot 2.
    public Field<Long> field1() {
        return USER_ACCOUNT_LINKING_PREFERENCES.ID;
    }

    public Field<Long> field2() {
        return USER_ACCOUNT_LINKING_PREFERENCES.CUSTOMER_ID;
    }

    public Field<Boolean> field3() {
        return USER_ACCOUNT_LINKING_PREFERENCES.IS_ACCOUNT_LINKING_ENABLED;
    }

    public Field<String> field4() {
        return USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_TYPE;
    }

    public Field<String> field5() {
        return USER_ACCOUNT_LINKING_PREFERENCES.ACCOUNT_LINKING_IDENTIFIER;
    }

    public Field<Timestamp> field6() {
        return USER_ACCOUNT_LINKING_PREFERENCES.CREATED_DTTM;
    }

    public Field<Timestamp> field7() {
        return USER_ACCOUNT_LINKING_PREFERENCES.LAST_UPDATED_DTTM;
    }

    public Field<Boolean> field8() {
        return USER_ACCOUNT_LINKING_PREFERENCES.ALLOW_USERS_WITHOUT_LINKING;
    }

    // componentN and valueN both delegate to the named getters, so each pair always returns the
    // same slot value.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Boolean component3() {
        return getIsAccountLinkingEnabled();
    }

    @Override
    public String component4() {
        return getAccountLinkingType();
    }

    @Override
    public String component5() {
        return getAccountLinkingIdentifier();
    }

    @Override
    public Timestamp component6() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp component7() {
        return getLastUpdatedDttm();
    }

    @Override
    public Boolean component8() {
        return getAllowUsersWithoutLinking();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Boolean value3() {
        return getIsAccountLinkingEnabled();
    }

    @Override
    public String value4() {
        return getAccountLinkingType();
    }

    @Override
    public String value5() {
        return getAccountLinkingIdentifier();
    }

    @Override
    public Timestamp value6() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value7() {
        return getLastUpdatedDttm();
    }

    @Override
    public Boolean value8() {
        return getAllowUsersWithoutLinking();
    }

    // Fluent setter: value1(5L) calls setId(5L), which writes slot 0 and marks it changed, then
    // returns this so that calls can be chained.
    @Override
    public JooqUserAccountLinkingPreferencesRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value3(Boolean value) {
        setIsAccountLinkingEnabled(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value4(String value) {
        setAccountLinkingType(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value5(String value) {
        setAccountLinkingIdentifier(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value6(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value7(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord value8(Boolean value) {
        setAllowUsersWithoutLinking(value);
        return this;
    }

    @Override
    public JooqUserAccountLinkingPreferencesRecord values(Long value1, Long value2, Boolean value3, String value4,
                                                         String value5, Timestamp value6, Timestamp value7, Boolean value8) {
        // Assigns all eight slots in order through the fluent setters, so passing nulls clears
        // every column, id included.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    @Override
    public void from(IUserAccountLinkingPreferences from) {
        // Copies all eight values through the source's getters, id included, so afterwards this
        // record points at the same key as the source; the source may be any implementation of the
        // interface.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setIsAccountLinkingEnabled(from.getIsAccountLinkingEnabled());
        setAccountLinkingType(from.getAccountLinkingType());
        setAccountLinkingIdentifier(from.getAccountLinkingIdentifier());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAllowUsersWithoutLinking(from.getAllowUsersWithoutLinking());
    }

    @Override
    public <E extends IUserAccountLinkingPreferences> E into(E into) {
        // The copy logic lives in the target's from, which receives this record as the source; the
        // same target object is returned to the caller.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------


    public JooqUserAccountLinkingPreferencesRecord() {
        // Binds the record to the table constant so that slot indexes resolve to its columns;
        // every slot starts as null.
        super(USER_ACCOUNT_LINKING_PREFERENCES);
    }

    public JooqUserAccountLinkingPreferencesRecord(Long id, Long customerId, Boolean isAccountLinkingEnabled, String accountLinkingType, String accountLinkingIdentifier, Timestamp createdDttm, Timestamp lastUpdatedDttm, Boolean allowUsersWithoutLinking) {
        super(USER_ACCOUNT_LINKING_PREFERENCES);

        // Each setter marks its slot changed, so a record built this way holds all eight values,
        // nulls included, as changed.
        setId(id);
        setCustomerId(customerId);
        setIsAccountLinkingEnabled(isAccountLinkingEnabled);
        setAccountLinkingType(accountLinkingType);
        setAccountLinkingIdentifier(accountLinkingIdentifier);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setAllowUsersWithoutLinking(allowUsersWithoutLinking);
    }
}
