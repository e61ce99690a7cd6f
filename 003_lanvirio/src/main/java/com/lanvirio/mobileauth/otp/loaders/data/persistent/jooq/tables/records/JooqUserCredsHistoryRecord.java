/*
 * Holds one row of public.user_creds_history as a jOOQ table record with JPA mapping annotations,
 * implementing IUserCredsHistory. Seven columns sit at fixed indices 0 to 6 of the record's value
 * array: id, user_id, customer_id, password, created_dttm, salt and password_hash_iterations.
 * Outside the second constructor, the typed getters and setters are the only code that names those
 * indices, and the Record7 valueN, componentN and values methods delegate to them, so slot order,
 * fieldN order and the Record7 type parameters must stay aligned. from copies all seven properties
 * from another IUserCredsHistory, and into reverses the copy by calling the target's from with
 * this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserCredsHistory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCredsHistory;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.TableRecordImpl;

/**
 * The Record7 type parameters give the column types in slot order: Long id, Long user_id, Long
 * customer_id, String password, Timestamp created_dttm, String salt, Integer
 * password_hash_iterations.
 */
@Entity
@Table(name = "user_creds_history", schema = "public")
public class JooqUserCredsHistoryRecord extends TableRecordImpl<JooqUserCredsHistoryRecord> implements Record7<Long, Long, Long, String, Timestamp, String, Integer>, IUserCredsHistory {

    /**
     * Fixes the serialization version of this record class, so deserialization does not rely on a
     * computed one.
     */
    private static final long serialVersionUID = 1382089026L;

    /**
     * Setter for <code>public.user_creds_history.id</code>.
     */
    @Override
    public void setId(Long value) {
        setValue(0, value);
    }

    /**
     * Getter for <code>public.user_creds_history.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The cast relies on slot 0 holding a Long, which every write in this class keeps; a new
        // record returns null here despite @NotNull.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.user_creds_history.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.user_creds_history.user_id</code>.
     */
    @Override
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId() {
        // user_id is marked NOT NULL, but this getter still returns null until slot 1 is set; only
        // a bean validator enforces the annotation.
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.user_creds_history.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.user_creds_history.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Unlike user_id, customer_id carries no NOT NULL marker in this table, so null is an
        // expected value for slot 2.
        return (Long) getValue(2);
    }

    /**
     * Setter for <code>public.user_creds_history.password</code>.
     */
    @Override
    public void setPassword(String value) {
        // Stores the given string unchanged in slot 3; nothing in this record hashes or transforms
        // it.
        setValue(3, value);
    }

    /**
     * Getter for <code>public.user_creds_history.password</code>.
     */
    @Override
    @Column(name = "password")
    public String getPassword() {
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.user_creds_history.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.user_creds_history.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm")
    public Timestamp getCreatedDttm() {
        // Returns a java.sql.Timestamp, so the value carries sub-second precision and no separate
        // time zone field.
        return (Timestamp) getValue(4);
    }

    /**
     * Setter for <code>public.user_creds_history.salt</code>.
     */
    @Override
    public void setSalt(String value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.user_creds_history.salt</code>.
     */
    @Override
    @Column(name = "salt")
    public String getSalt() {
        return (String) getValue(5);
    }

    /**
     * Setter for <code>public.user_creds_history.password_hash_iterations</code>.
     */
    @Override
    public void setPasswordHashIterations(Integer value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.user_creds_history.password_hash_iterations</code>.
     */
    @Override
    @Column(name = "password_hash_iterations", precision = 32)
    public Integer getPasswordHashIterations() {
        // Returns a boxed Integer, so a missing iteration count comes back as null, and unboxing
        // it into an int would throw NullPointerException.
        return (Integer) getValue(6);
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<Long, Long, Long, String, Timestamp, String, Integer> fieldsRow() {
        // The raw cast narrows the parent's untyped row of field definitions to Row7; it holds
        // only while the table exposes these seven columns in this order.
        return (Row7) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<Long, Long, Long, String, Timestamp, String, Integer> valuesRow() {
        // Same narrowing cast, applied to the row of current values rather than to the field
        // definitions.
        return (Row7) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // fieldN returns the table's column constant for position N, matching slot N minus 1 used
        // by the getters and setters.
        return JooqUserCredsHistory.USER_CREDS_HISTORY.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field2() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.PASSWORD;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field5() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.CREATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.SALT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Integer> field7() {
        return JooqUserCredsHistory.USER_CREDS_HISTORY.PASSWORD_HASH_ITERATIONS;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // Each valueN reads through the matching getter; for example value5 reads slot 4,
        // created_dttm.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value3() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getPassword();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value5() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getSalt();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value7() {
        return getPasswordHashIterations();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value1(Long value) {
        // Each one-argument valueN writes through the matching setter and returns this, so values
        // can chain the seven calls.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value2(Long value) {
        setUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value4(String value) {
        setPassword(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value5(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value6(String value) {
        setSalt(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord value7(Integer value) {
        setPasswordHashIterations(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCredsHistoryRecord values(Long value1, Long value2, Long value3, String value4, Timestamp value5, String value6, Integer value7) {
        // Overwrites all seven columns in slot order, including with null where null is passed,
        // and flags each one as changed.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // Each componentN returns exactly what valueN returns, so the two views of a column always
        // agree.
        return value1();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return value2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component3() {
        return value3();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return value4();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component5() {
        return value5();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return value6();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component7() {
        return value7();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IUserCredsHistory from) {
        // Copies all seven properties, overwriting each column even when the source value is null;
        // a null argument throws NullPointerException at the first getter call.
        setId(from.getId());
        setUserId(from.getUserId());
        setCustomerId(from.getCustomerId());
        setPassword(from.getPassword());
        setCreatedDttm(from.getCreatedDttm());
        setSalt(from.getSalt());
        setPasswordHashIterations(from.getPasswordHashIterations());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IUserCredsHistory> E into(E into) {
        // Passes this record to the target's own from, so the target type decides how to copy; the
        // same target object is returned.
        into.from(this);
        return into;
    }


    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserCredsHistoryRecord
     */
    public JooqUserCredsHistoryRecord() {
        // Binds the record to the USER_CREDS_HISTORY table with all seven slots still null.
        super(JooqUserCredsHistory.USER_CREDS_HISTORY);
    }

    /**
     * Create a detached, initialised JooqUserCredsHistoryRecord
     */
    public JooqUserCredsHistoryRecord(Long id, Long userId, Long customerId, String password, Timestamp createdDttm, String salt, Integer passwordHashIterations) {
        super(JooqUserCredsHistory.USER_CREDS_HISTORY);

        // Fills the slots directly through setValue rather than through the setters, in the same
        // index order that the getters read.
        setValue(0, id);
        setValue(1, userId);
        setValue(2, customerId);
        setValue(3, password);
        setValue(4, createdDttm);
        setValue(5, salt);
        setValue(6, passwordHashIterations);
    }
}
