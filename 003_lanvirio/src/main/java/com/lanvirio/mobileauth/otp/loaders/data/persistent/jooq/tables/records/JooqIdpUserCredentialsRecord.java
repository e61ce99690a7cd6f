/*
 * Maps one row of the public.idp_user_credentials table to a jOOQ updatable record. The same class
 * is also a JPA entity and an IIdpUserCredentials implementation. Every typed getter and setter
 * reads or writes a fixed position from 0 to 16 in the record. The componentN and valueN methods
 * go through those accessors, and fieldN returns the table column for each position, so one index
 * order ties the whole class together. Data enters through the constructors, values(...) or
 * from(...), and leaves through the getters or into(...). The single-column key on id lets jOOQ
 * update and delete this row by id.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.IdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserCredentials;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserCredentials;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * JPA reads the mapping from the annotations on the getters, so column names, nullability and the
 * identity key are declared there and not on fields. The seventeen Record17 type parameters list
 * the Java types of positions 0 to 16 in getter order. They must change together with the set and
 * get indexes.
 */
@Entity
@Table(name = "idp_user_credentials", schema = "public")
public class JooqIdpUserCredentialsRecord extends UpdatableRecordImpl<JooqIdpUserCredentialsRecord> implements Record17<Long, Long, Long, String, String, Boolean, String, String, Timestamp, Timestamp, Timestamp, String, Timestamp, Boolean, Integer, Timestamp, String>, IIdpUserCredentials {

    /**
     * Fixed serial version for Java serialization of the record. It must be changed by hand if the
     * serialized form stops being compatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.idp_user_credentials.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Position 0 holds the primary key. The cast is checked only against Long at runtime, so a
        // value of another type stored at index 0 by untyped code fails here with a
        // ClassCastException. GenerationType.IDENTITY tells JPA that the database produces this
        // value, not the caller.
        return (Long) get(0);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.end_user_id</code>.
     */
    @Override
    public void setEndUserId(Long value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.end_user_id</code>.
     */
    @Column(name = "end_user_id", precision = 64)
    @Override
    public Long getEndUserId() {
        // Position 1. Unlike id, this column has no nullable = false, so null is a legal value
        // both here and in the column mapping.
        return (Long) get(1);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.customer_id</code>.
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        // Position 2, typed Long like end_user_id at position 1. Because both share a Java type,
        // writing set(1, ...) where set(2, ...) was meant compiles and silently stores the
        // customer id in the end user column.
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.idp_user_credentials.username</code>.
     */
    @Override
    public void setUsername(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.username</code>.
     */
    @Column(name = "username")
    @Override
    public String getUsername() {
        // Position 3. No @Size or @NotNull rule is declared, so Bean Validation places no
        // constraint on this value, including null.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.idp_user_credentials.password</code>.
     */
    @Override
    public void setPassword(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.password</code>.
     */
    @Column(name = "password")
    @Override
    public String getPassword() {
        // Position 4. The getter returns the stored string unchanged, so whatever form the caller
        // passed to setPassword is what comes back.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.idp_user_credentials.enabled</code>.
     */
    @Override
    public void setEnabled(Boolean value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.enabled</code>.
     */
    @Column(name = "enabled")
    @Override
    public Boolean getEnabled() {
        // Position 5. The type is Boolean rather than boolean, so callers must treat null as a
        // third state distinct from true and false, and unboxing a null throws
        // NullPointerException.
        return (Boolean) get(5);
    }

    /**
     * Setter for <code>public.idp_user_credentials.role</code>.
     */
    @Override
    public void setRole(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.role</code>.
     */
    @Column(name = "role")
    @Override
    public String getRole() {
        // Position 6, a plain string column with no validation rule.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.idp_user_credentials.user_group</code>.
     */
    @Override
    public void setUserGroup(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.user_group</code>.
     */
    @Column(name = "user_group")
    @Override
    public String getUserGroup() {
        // Position 7, the last of the four consecutive string-or-boolean columns before the
        // timestamps begin at position 8.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.idp_user_credentials.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.idp_user_credentials.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        // Position 8, the first of five Timestamp columns. The others sit at 9, 10, 12 and 15, so
        // the Timestamp type alone does not identify a column.
        return (Timestamp) get(8);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(9, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        // Position 9. Nothing in this class sets it automatically on change; it holds only what a
        // caller or the database supplied.
        return (Timestamp) get(9);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.last_successful_login_dttm</code>.
     */
    @Override
    public void setLastSuccessfulLoginDttm(Timestamp value) {
        set(10, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.last_successful_login_dttm</code>.
     */
    @Column(name = "last_successful_login_dttm", precision = 6)
    @Override
    public Timestamp getLastSuccessfulLoginDttm() {
        // Position 10, distinct from last_unsuccessful_login_try at position 12. The two are easy
        // to swap because both are Timestamp.
        return (Timestamp) get(10);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.hashed_salt</code>.
     */
    @Override
    public void setHashedSalt(String value) {
        set(11, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.hashed_salt</code>.
     */
    @Column(name = "hashed_salt")
    @Override
    public String getHashedSalt() {
        // Position 11 sits between the login timestamps, so the index order follows the table's
        // column order, not groups of related fields. The password-related columns are at 4, 11,
        // 14 and 16.
        return (String) get(11);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.last_unsuccessful_login_try</code>.
     */
    @Override
    public void setLastUnsuccessfulLoginTry(Timestamp value) {
        set(12, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.last_unsuccessful_login_try</code>.
     */
    @Column(name = "last_unsuccessful_login_try", precision = 6)
    @Override
    public Timestamp getLastUnsuccessfulLoginTry() {
        // Position 12, a nullable Timestamp like the other date columns.
        return (Timestamp) get(12);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.is_change_password</code>.
     */
    @Override
    public void setIsChangePassword(Boolean value) {
        set(13, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.is_change_password</code>.
     */
    @Column(name = "is_change_password")
    @Override
    public Boolean getIsChangePassword() {
        // Position 13. Like enabled, it is a nullable Boolean with three states.
        return (Boolean) get(13);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.password_hash_iterations</code>.
     */
    @Override
    public void setPasswordHashIterations(Integer value) {
        set(14, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.password_hash_iterations</code>.
     */
    @Column(name = "password_hash_iterations", precision = 32)
    @Override
    public Integer getPasswordHashIterations() {
        // Position 14, the only Integer column. A missing value comes back as null, not zero, so
        // unboxing it for arithmetic throws NullPointerException.
        return (Integer) get(14);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.password_expiry_date</code>.
     */
    @Override
    public void setPasswordExpiryDate(Timestamp value) {
        set(15, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.password_expiry_date</code>.
     */
    @Column(name = "password_expiry_date", precision = 6)
    @Override
    public Timestamp getPasswordExpiryDate() {
        // Position 15, the last Timestamp column.
        return (Timestamp) get(15);
    }

    /**
     * Setter for
     * <code>public.idp_user_credentials.ntpassword_hash</code>.
     */
    @Override
    public void setNtpasswordHash(String value) {
        set(16, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_credentials.ntpassword_hash</code>.
     */
    @Column(name = "ntpassword_hash", length = 255)
    @Size(max = 255)
    @Override
    public String getNtpasswordHash() {
        // Position 16, the last index. This is the only column with an explicit length and a
        // @Size(max = 255) rule, so Bean Validation rejects strings longer than 255 characters
        // here. No other string column has that check.
        return (String) get(16);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------
    @Override
    public Record1<Long> key() {
        // The primary key is id alone, so the key record from the superclass has a single Long
        // column. The raw cast narrows it to Record1<Long>; at runtime it checks only the Record1
        // type, not the type parameter.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record17 type implementation
    // -------------------------------------------------------------------------
    @Override
    public Row17<Long, Long, Long, String, String, Boolean, String, String, Timestamp, Timestamp, Timestamp, String, Timestamp, Boolean, Integer, Timestamp, String> fieldsRow() {
        // Narrows the superclass row to Row17 so callers get typed access to all seventeen
        // columns. The cast relies on the table having exactly the columns listed in the type
        // parameters, in that order.
        return (Row17) super.fieldsRow();
    }

    @Override
    public Row17<Long, Long, Long, String, String, Boolean, String, String, Timestamp, Timestamp, Timestamp, String, Timestamp, Boolean, Integer, Timestamp, String> valuesRow() {
        // Same narrowing as fieldsRow, but the row carries this record's current values instead of
        // the column definitions.
        return (Row17) super.valuesRow();
    }

    public Field<Long> field1() {
        // fieldN counts from one while set and get count from zero, so field1 matches set(0, ...)
        // and field17 matches set(16, ...).
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ID;
    }

    public Field<Long> field2() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.END_USER_ID;
    }

    public Field<Long> field3() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CUSTOMER_ID;
    }

    public Field<String> field4() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.USERNAME;
    }

    public Field<String> field5() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD;
    }

    public Field<Boolean> field6() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ENABLED;
    }

    public Field<String> field7() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.ROLE;
    }

    public Field<String> field8() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.USER_GROUP;
    }

    public Field<Timestamp> field9() {
        // field9 returns CREATED_DTTM, matching get(8) in getCreatedDttm: one higher than the
        // internal index, as with every fieldN.
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.CREATED_DTTM;
    }

    public Field<Timestamp> field10() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.LAST_UPDATED_DTTM;
    }

    public Field<Timestamp> field11() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.LAST_SUCCESSFUL_LOGIN_DTTM;
    }

    public Field<String> field12() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.HASHED_SALT;
    }

    public Field<Timestamp> field13() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.LAST_UNSUCCESSFUL_LOGIN_TRY;
    }

    public Field<Boolean> field14() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.IS_CHANGE_PASSWORD;
    }

    public Field<Integer> field15() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_HASH_ITERATIONS;
    }

    public Field<Timestamp> field16() {
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.PASSWORD_EXPIRY_DATE;
    }

    public Field<String> field17() {
        // field17 returns NTPASSWORD_HASH, the column behind get(16) and the @Size rule in
        // getNtpasswordHash.
        return JooqIdpUserCredentials.IDP_USER_CREDENTIALS.NTPASSWORD_HASH;
    }

    @Override
    public Long component1() {
        // componentN and valueN read through the typed getters, not get(index), so both return
        // exactly what the getters return, including null for a column never set.
        return getId();
    }

    @Override
    public Long component2() {
        return getEndUserId();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public String component4() {
        return getUsername();
    }

    @Override
    public String component5() {
        return getPassword();
    }

    @Override
    public Boolean component6() {
        return getEnabled();
    }

    @Override
    public String component7() {
        return getRole();
    }

    @Override
    public String component8() {
        return getUserGroup();
    }

    @Override
    public Timestamp component9() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp component10() {
        return getLastUpdatedDttm();
    }

    @Override
    public Timestamp component11() {
        return getLastSuccessfulLoginDttm();
    }

    @Override
    public String component12() {
        return getHashedSalt();
    }

    @Override
    public Timestamp component13() {
        return getLastUnsuccessfulLoginTry();
    }

    @Override
    public Boolean component14() {
        return getIsChangePassword();
    }

    @Override
    public Integer component15() {
        return getPasswordHashIterations();
    }

    @Override
    public Timestamp component16() {
        return getPasswordExpiryDate();
    }

    @Override
    public String component17() {
        return getNtpasswordHash();
    }

    @Override
    public Long value1() {
        // value1 and component1 give the same result, because both delegate to getId.
        return getId();
    }

    @Override
    public Long value2() {
        return getEndUserId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public String value4() {
        return getUsername();
    }

    @Override
    public String value5() {
        return getPassword();
    }

    @Override
    public Boolean value6() {
        return getEnabled();
    }

    @Override
    public String value7() {
        return getRole();
    }

    @Override
    public String value8() {
        return getUserGroup();
    }

    @Override
    public Timestamp value9() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value10() {
        return getLastUpdatedDttm();
    }

    @Override
    public Timestamp value11() {
        return getLastSuccessfulLoginDttm();
    }

    @Override
    public String value12() {
        return getHashedSalt();
    }

    @Override
    public Timestamp value13() {
        return getLastUnsuccessfulLoginTry();
    }

    @Override
    public Boolean value14() {
        return getIsChangePassword();
    }

    @Override
    public Integer value15() {
        return getPasswordHashIterations();
    }

    @Override
    public Timestamp value16() {
        return getPasswordExpiryDate();
    }

    @Override
    public String value17() {
        return getNtpasswordHash();
    }

    @Override
    public JooqIdpUserCredentialsRecord value1(Long value) {
        // Each valueN setter returns this so calls chain. For example,
        // record.value1(5L).value4(name) sets id and username in one expression.
        setId(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value2(Long value) {
        setEndUserId(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value4(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value5(String value) {
        setPassword(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value6(Boolean value) {
        setEnabled(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value7(String value) {
        setRole(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value8(String value) {
        setUserGroup(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value9(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value10(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value11(Timestamp value) {
        setLastSuccessfulLoginDttm(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value12(String value) {
        setHashedSalt(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value13(Timestamp value) {
        setLastUnsuccessfulLoginTry(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value14(Boolean value) {
        setIsChangePassword(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value15(Integer value) {
        setPasswordHashIterations(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value16(Timestamp value) {
        setPasswordExpiryDate(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord value17(String value) {
        setNtpasswordHash(value);
        return this;
    }

    @Override
    public JooqIdpUserCredentialsRecord values(Long value1, Long value2, Long value3, String value4, String value5, Boolean value6, String value7, String value8, Timestamp value9, Timestamp value10, Timestamp value11, String value12, Timestamp value13, Boolean value14, Integer value15, Timestamp value16, String value17) {
        // Assigns the seventeen arguments strictly by position, so value4 becomes the username and
        // value5 the password. Swapping two String arguments still compiles but stores each in the
        // other's column.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        value10(value10);
        value11(value11);
        value12(value12);
        value13(value13);
        value14(value14);
        value15(value15);
        value16(value16);
        value17(value17);
        return this;
    }

    @Override
    public void from(IIdpUserCredentials from) {
        // Copies all seventeen properties from any IIdpUserCredentials, nulls included. A property
        // missing in the source overwrites the value here with null, and a null argument throws
        // NullPointerException at the first getter call.
        setId(from.getId());
        setEndUserId(from.getEndUserId());
        setCustomerId(from.getCustomerId());
        setUsername(from.getUsername());
        setPassword(from.getPassword());
        setEnabled(from.getEnabled());
        setRole(from.getRole());
        setUserGroup(from.getUserGroup());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setLastSuccessfulLoginDttm(from.getLastSuccessfulLoginDttm());
        setHashedSalt(from.getHashedSalt());
        setLastUnsuccessfulLoginTry(from.getLastUnsuccessfulLoginTry());
        setIsChangePassword(from.getIsChangePassword());
        setPasswordHashIterations(from.getPasswordHashIterations());
        setPasswordExpiryDate(from.getPasswordExpiryDate());
        setNtpasswordHash(from.getNtpasswordHash());
    }

    @Override
    public <E extends IIdpUserCredentials> E into(E into) {
        // Delegates to the target's own from method, which reverses the direction: this record is
        // the source. The same target object comes back, typed as E, so a caller can write E e =
        // record.into(new SomeImpl()).
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Create a detached JooqIdpUserCredentialsRecord
     */
    public JooqIdpUserCredentialsRecord() {
        // Binds the record to the IDP_USER_CREDENTIALS table so that positions 0 to 16 resolve to
        // that table's columns. Every value starts as null.
        super(JooqIdpUserCredentials.IDP_USER_CREDENTIALS);
    }

    /**
     * Create a detached, initialised JooqIdpUserCredentialsRecord
     */
    public JooqIdpUserCredentialsRecord(Long id, Long endUserId, Long customerId, String username, String password, Boolean enabled, String role, String userGroup, Timestamp createdDttm, Timestamp lastUpdatedDttm, Timestamp lastSuccessfulLoginDttm, String hashedSalt, Timestamp lastUnsuccessfulLoginTry, Boolean isChangePassword, Integer passwordHashIterations, Timestamp passwordExpiryDate, String ntpasswordHash) {
        // The table must be bound by the super call before any setter runs, because set(index,
        // value) resolves the index against that table's fields.
        super(JooqIdpUserCredentials.IDP_USER_CREDENTIALS);

        // Each argument goes through its setter in the same order as the parameters, so the
        // positional mapping matches values(...) exactly.
        setId(id);
        setEndUserId(endUserId);
        setCustomerId(customerId);
        setUsername(username);
        setPassword(password);
        setEnabled(enabled);
        setRole(role);
        setUserGroup(userGroup);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setLastSuccessfulLoginDttm(lastSuccessfulLoginDttm);
        setHashedSalt(hashedSalt);
        setLastUnsuccessfulLoginTry(lastUnsuccessfulLoginTry);
        setIsChangePassword(isChangePassword);
        setPasswordHashIterations(passwordHashIterations);
        setPasswordExpiryDate(passwordExpiryDate);
        setNtpasswordHash(ntpasswordHash);
    }

    /**
     * Takes the concrete IdpUserCredentials type rather than the interface and copies the same
     * seventeen properties one by one.
     */
    public JooqIdpUserCredentialsRecord(IdpUserCredentials value) {
        super(JooqIdpUserCredentials.IDP_USER_CREDENTIALS);

        // A null value skips the copy instead of throwing, which leaves the record in the same
        // all-null state as the no-arg constructor.
        if (value != null) {
            setId(value.getId());
            setEndUserId(value.getEndUserId());
            setCustomerId(value.getCustomerId());
            setUsername(value.getUsername());
            setPassword(value.getPassword());
            setEnabled(value.getEnabled());
            setRole(value.getRole());
            setUserGroup(value.getUserGroup());
            setCreatedDttm(value.getCreatedDttm());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setLastSuccessfulLoginDttm(value.getLastSuccessfulLoginDttm());
            setHashedSalt(value.getHashedSalt());
            setLastUnsuccessfulLoginTry(value.getLastUnsuccessfulLoginTry());
            setIsChangePassword(value.getIsChangePassword());
            setPasswordHashIterations(value.getPasswordHashIterations());
            setPasswordExpiryDate(value.getPasswordExpiryDate());
            setNtpasswordHash(value.getNtpasswordHash());
        }
    }
}
