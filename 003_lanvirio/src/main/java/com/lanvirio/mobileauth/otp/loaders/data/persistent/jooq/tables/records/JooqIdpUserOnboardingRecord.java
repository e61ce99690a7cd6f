/*
 * Maps one row of public.idp_user_onboarding to a jOOQ table record that is also a JPA entity and
 * an IIdpUserOnboarding implementation. Each typed getter and setter reads or writes a fixed
 * position from 0 to 5. The componentN and valueN methods go through those accessors, while fieldN
 * returns the matching table column. The class extends TableRecordImpl and defines no key, so jOOQ
 * can insert these rows but the record offers no update or delete by primary key. Values arrive
 * through the constructors, values(...) or from(...), and leave through the getters or into(...).
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IIdpUserOnboarding;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqIdpUserOnboarding;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "idp_user_onboarding", schema = "public")
public class JooqIdpUserOnboardingRecord extends TableRecordImpl<JooqIdpUserOnboardingRecord> implements Record6<Long, Timestamp, Timestamp, String, Boolean, String>, IIdpUserOnboarding {

    /**
     * Fixed serial version for Java serialization of the record.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for
     * <code>public.idp_user_onboarding.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(0, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_onboarding.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // customer_id is position 0 here, while the credentials record keeps customer_id at
        // position 2. An index that is correct in one class is wrong in the other.
        return (Long) get(0);
    }

    /**
     * Setter for
     * <code>public.idp_user_onboarding.activation_mail_sent_timestamp</code>.
     */
    @Override
    public void setActivationMailSentTimestamp(Timestamp value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_onboarding.activation_mail_sent_timestamp</code>.
     */
    @Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
    @NotNull
    @Override
    public Timestamp getActivationMailSentTimestamp() {
        // @NotNull makes Bean Validation reject a record whose value here is still null. One
        // example is a record made with the no-arg constructor and never given this timestamp.
        return (Timestamp) get(1);
    }

    /**
     * Setter for
     * <code>public.idp_user_onboarding.activation_link_expiry_timestamp</code>
     * .
     */
    @Override
    public void setActivationLinkExpiryTimestamp(Timestamp value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.idp_user_onboarding.activation_link_expiry_timestamp</code>
     * .
     */
    @Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
    @NotNull
    @Override
    public Timestamp getActivationLinkExpiryTimestamp() {
        // Position 2, the second of two Timestamp columns. Passing the two timestamps in the wrong
        // order compiles without error.
        return (Timestamp) get(2);
    }

    /**
     * Setter for <code>public.idp_user_onboarding.key_sent</code>.
     */
    @Override
    public void setKeySent(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.idp_user_onboarding.key_sent</code>.
     */
    @Column(name = "key_sent")
    @Override
    public String getKeySent() {
        // Position 3, the only column that is neither non-null nor validated.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.idp_user_onboarding.registered</code>.
     */
    @Override
    public void setRegistered(Boolean value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.idp_user_onboarding.registered</code>.
     */
    @Column(name = "registered", nullable = false)
    @Override
    public Boolean getRegistered() {
        // Position 4. The Java type is Boolean, so a null can be held in memory even though the
        // column mapping is non-null.
        return (Boolean) get(4);
    }

    /**
     * Setter for <code>public.idp_user_onboarding.username</code>.
     */
    @Override
    public void setUsername(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.idp_user_onboarding.username</code>.
     */
    @Column(name = "username", nullable = false)
    @NotNull
    @Override
    public String getUsername() {
        // Position 5, the last index and the only @NotNull string.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------
    @Override
    public Row6<Long, Timestamp, Timestamp, String, Boolean, String> fieldsRow() {
        // Narrows the superclass row to Row6 for typed access to the six columns. The cast relies
        // on the table having exactly those columns in the order of the type parameters.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Timestamp, Timestamp, String, Boolean, String> valuesRow() {
        // Same narrowing, but the row carries this record's current values.
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // fieldN counts from one, so field1 matches set(0, ...) and field6 matches set(5, ...).
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.CUSTOMER_ID;
    }

    public Field<Timestamp> field2() {
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.ACTIVATION_MAIL_SENT_TIMESTAMP;
    }

    public Field<Timestamp> field3() {
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.ACTIVATION_LINK_EXPIRY_TIMESTAMP;
    }

    public Field<String> field4() {
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.KEY_SENT;
    }

    public Field<Boolean> field5() {
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.REGISTERED;
    }

    public Field<String> field6() {
        // field6 returns USERNAME, the column behind get(5).
        return JooqIdpUserOnboarding.IDP_USER_ONBOARDING.USERNAME;
    }

    @Override
    public Long component1() {
        // componentN and valueN read through the typed getters, so they return null for any column
        // not yet set.
        return getCustomerId();
    }

    @Override
    public Timestamp component2() {
        return getActivationMailSentTimestamp();
    }

    @Override
    public Timestamp component3() {
        return getActivationLinkExpiryTimestamp();
    }

    @Override
    public String component4() {
        return getKeySent();
    }

    @Override
    public Boolean component5() {
        return getRegistered();
    }

    @Override
    public String component6() {
        return getUsername();
    }

    @Override
    public Long value1() {
        return getCustomerId();
    }

    @Override
    public Timestamp value2() {
        return getActivationMailSentTimestamp();
    }

    @Override
    public Timestamp value3() {
        return getActivationLinkExpiryTimestamp();
    }

    @Override
    public String value4() {
        return getKeySent();
    }

    @Override
    public Boolean value5() {
        return getRegistered();
    }

    @Override
    public String value6() {
        return getUsername();
    }

    @Override
    public JooqIdpUserOnboardingRecord value1(Long value) {
        // Returns this so calls chain, for example record.value1(7L).value5(true).
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord value2(Timestamp value) {
        setActivationMailSentTimestamp(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord value3(Timestamp value) {
        setActivationLinkExpiryTimestamp(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord value4(String value) {
        setKeySent(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord value5(Boolean value) {
        setRegistered(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord value6(String value) {
        setUsername(value);
        return this;
    }

    @Override
    public JooqIdpUserOnboardingRecord values(Long value1, Timestamp value2, Timestamp value3, String value4, Boolean value5, String value6) {
        // Assigns the six arguments by position. value2 and value3 are both Timestamp, so swapping
        // the mail-sent time and the link-expiry time compiles but stores each in the other's
        // column.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    @Override
    public void from(IIdpUserOnboarding from) {
        // Copies all six properties from any IIdpUserOnboarding, nulls included. A null argument
        // throws NullPointerException at the first getter call.
        setCustomerId(from.getCustomerId());
        setActivationMailSentTimestamp(from.getActivationMailSentTimestamp());
        setActivationLinkExpiryTimestamp(from.getActivationLinkExpiryTimestamp());
        setKeySent(from.getKeySent());
        setRegistered(from.getRegistered());
        setUsername(from.getUsername());
    }

    @Override
    public <E extends IIdpUserOnboarding> E into(E into) {
        // Hands this record to the target's from method and returns the same target object.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Create a detached JooqIdpUserOnboardingRecord
     */
    public JooqIdpUserOnboardingRecord() {
        // All six values start as null, so the four @NotNull columns fail validation until they
        // are set.
        super(JooqIdpUserOnboarding.IDP_USER_ONBOARDING);
    }

    /**
     * Create a detached, initialised JooqIdpUserOnboardingRecord
     */
    public JooqIdpUserOnboardingRecord(Long customerId, Timestamp activationMailSentTimestamp, Timestamp activationLinkExpiryTimestamp, String keySent, Boolean registered, String username) {
        // The table must be bound before the setters run, because each set(index, value) resolves
        // against that table's fields.
        super(JooqIdpUserOnboarding.IDP_USER_ONBOARDING);

        // Setters run in parameter order, so the positional mapping matches values(...).
        setCustomerId(customerId);
        setActivationMailSentTimestamp(activationMailSentTimestamp);
        setActivationLinkExpiryTimestamp(activationLinkExpiryTimestamp);
        setKeySent(keySent);
        setRegistered(registered);
        setUsername(username);
    }
}
