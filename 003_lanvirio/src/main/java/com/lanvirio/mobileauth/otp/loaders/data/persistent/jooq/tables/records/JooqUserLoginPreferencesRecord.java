/*
 * Holds one row of the public.user_login_preferences table as a jOOQ Record3 that also implements
 * IUserLoginPreferences. Its three columns are customer_id, no_of_attempts and time_to_disable,
 * stored in slots 0, 1 and 2 and reached only through the typed getters and setters. The
 * positional Record3 methods, the bulk values method, from/into and the constructors all delegate
 * to those accessors, so slot indexes, fieldN columns and the generic signature have to agree.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserLoginPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserLoginPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record3;
import org.jooq.Row3;
import org.jooq.impl.TableRecordImpl;

/**
 * Entity over user_login_preferences. Unlike the other tables here, it declares no id column, and
 * customer_id is its first slot.
 */
@Entity
@Table(
		name = "user_login_preferences",
		schema = "public"
		)
@SuppressWarnings("all")
public class JooqUserLoginPreferencesRecord extends TableRecordImpl<JooqUserLoginPreferencesRecord> implements Record3<Long, Integer, Integer>,IUserLoginPreferences {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_login_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_login_preferences.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 0 is the only column marked non-null, both in the mapping and by @NotNull.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.user_login_preferences.no_of_attempts</code>.
     */
    @Override
    public void setNoOfAttempts(Integer value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_login_preferences.no_of_attempts</code>.
     */
    @Override
    @Column(name = "no_of_attempts", precision = 32)
    public Integer getNoOfAttempts() {
        // no_of_attempts is a nullable Integer. Unboxing it into an int when the slot is null
        // throws NullPointerException.
        return (Integer) get(1);
    }

    /**
     * Setter for <code>public.user_login_preferences.time_to_disable</code>.
     */
    @Override
    public void setTimeToDisable(Integer value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.user_login_preferences.time_to_disable</code>.
     */
    @Override
    @Column(name = "time_to_disable", precision = 32)
    public Integer getTimeToDisable() {
        // time_to_disable has the same nullable Integer shape as slot 1. Nothing in this class
        // checks its range or its unit.
        return (Integer) get(2);
    }

    // -------------------------------------------------------------------------
    // Record3 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row3<Long, Integer, Integer> fieldsRow() {
        // The raw cast to Row3 relies on the table having exactly these three fields with these
        // types in this order.
        return (Row3) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row3<Long, Integer, Integer> valuesRow() {
        return (Row3) super.valuesRow();
    }

    /**
     * field1 to field3 return the table columns in slot order 0 to 2, matching the Record3 type
     * parameters Long, Integer, Integer.
     */
    public Field<Long> field1() {
        return JooqUserLoginPreferences.USER_LOGIN_PREFERENCES.CUSTOMER_ID;
    }

    public Field<Integer> field2() {
        return JooqUserLoginPreferences.USER_LOGIN_PREFERENCES.NO_OF_ATTEMPTS;
    }

    public Field<Integer> field3() {
        return JooqUserLoginPreferences.USER_LOGIN_PREFERENCES.TIME_TO_DISABLE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN and valueN return the same getter result for each slot.
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component2() {
        return getNoOfAttempts();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer component3() {
        return getTimeToDisable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value2() {
        return getNoOfAttempts();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Integer value3() {
        return getTimeToDisable();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginPreferencesRecord value1(Long value) {
        // Sets the slot and returns this for chaining, for example value1(7L).value2(3) gives
        // customer 7 with 3 attempts.
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginPreferencesRecord value2(Integer value) {
        setNoOfAttempts(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginPreferencesRecord value3(Integer value) {
        setTimeToDisable(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserLoginPreferencesRecord values(Long value1, Integer value2, Integer value3) {
        // Assigns all three slots in order through value1 to value3.
        value1(value1);
        value2(value2);
        value3(value3);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IUserLoginPreferences from) {
        // Overwrites all three slots from the source, nulls included.
        setCustomerId(from.getCustomerId());
        setNoOfAttempts(from.getNoOfAttempts());
        setTimeToDisable(from.getTimeToDisable());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IUserLoginPreferences> E into(E into) {
        // Reverses the copy by having the target pull from this record, then hands back the same
        // target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserLoginPreferencesRecord
     */
    public JooqUserLoginPreferencesRecord() {
        // Attaches the table definition so slots 0 to 2 line up with its columns, while leaving
        // every value unset.
        super(JooqUserLoginPreferences.USER_LOGIN_PREFERENCES);
    }

    /**
     * Create a detached, initialised JooqUserLoginPreferencesRecord
     */
    public JooqUserLoginPreferencesRecord(Long customerId, Integer noOfAttempts, Integer timeToDisable) {
        super(JooqUserLoginPreferences.USER_LOGIN_PREFERENCES);

        // Arguments follow slot order: customer, attempts, then time to disable.
        setCustomerId(customerId);
        setNoOfAttempts(noOfAttempts);
        setTimeToDisable(timeToDisable);
    }
}
