/*
 * Holds one row of the public.user_invitation_status table as a jOOQ record that also satisfies
 * the IUserInvitationStatus interface, so invitation data can move between this record and any
 * other implementation of that interface. Every typed getter and setter reads or writes one
 * positional slot, 0 to 8, through the inherited get/set. The Record9 methods (fieldN, componentN,
 * valueN) and the bulk values, from and constructor paths all route through those same getters and
 * setters. As a result, the slot index in each accessor, the column returned by the matching
 * fieldN and the type in the Record9 signature must stay in step with one another.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserInvitationStatus;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserInvitationStatus;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.TableRecordImpl;

/**
 * An entity mapped to public.user_invitation_status whose nine columns are exposed three ways: as
 * named properties for the interface and JPA, as positional Record9 values for jOOQ, and as typed
 * table fields for building queries.
 */
@Entity
@Table(
		name = "user_invitation_status",
		schema = "public"
		)
@SuppressWarnings("all")
public class JooqUserInvitationStatusRecord extends TableRecordImpl<JooqUserInvitationStatusRecord> implements Record9<Long, Long, Timestamp, Timestamp, String, String, Long, Timestamp, Timestamp>,IUserInvitationStatus {

    /**
     * Fixed version id for Java serialization of this record type.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.user_invitation_status.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 is id. The setter writes the same slot, and field1, component1 and value1 also
        // refer to it, so a changed index has to be changed in all of them together.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.user_invitation_status.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull makes Bean Validation reject a record whose customer_id slot is null, but only
        // when validation is actually run. The getter itself just casts whatever sits in slot 1.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.user_invitation_status.activation_mail_sent_timestamp</code>.
     */
    @Override
    public void setActivationMailSentTimestamp(Timestamp value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.activation_mail_sent_timestamp</code>.
     */
    @Override
    @Column(name = "activation_mail_sent_timestamp", nullable = false, precision = 6)
    @NotNull
    public Timestamp getActivationMailSentTimestamp() {
        // Slot 2 is declared non-null both in the column mapping and by @NotNull. Validation
        // therefore fails for a record built without a mail-sent time.
        return (Timestamp) get(2);
    }

    /**
     * Setter for <code>public.user_invitation_status.activation_link_expiry_timestamp</code>.
     */
    @Override
    public void setActivationLinkExpiryTimestamp(Timestamp value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.activation_link_expiry_timestamp</code>.
     */
    @Override
    @Column(name = "activation_link_expiry_timestamp", nullable = false, precision = 6)
    @NotNull
    public Timestamp getActivationLinkExpiryTimestamp() {
        // Slot 3 carries the same non-null rules as slot 2. Nothing in this class checks how the
        // two timestamps relate to each other.
        return (Timestamp) get(3);
    }

    /**
     * Setter for <code>public.user_invitation_status.key_sent</code>.
     */
    @Override
    public void setKeySent(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.key_sent</code>.
     */
    @Override
    @Column(name = "key_sent")
    public String getKeySent() {
        // Slot 4 has no length or null constraint declared, so any string, including null, passes
        // validation here.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.user_invitation_status.email</code>.
     */
    @Override
    public void setEmail(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.email</code>.
     */
    @Override
    @Column(name = "email", length = 300)
    @Size(max = 300)
    public String getEmail() {
        // @Size(max = 300) fails validation for a 301-character email, while a null email passes
        // because @Size ignores null and no @NotNull is present.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.user_invitation_status.invited_by_user_id</code>.
     */
    @Override
    public void setInvitedByUserId(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.invited_by_user_id</code>.
     */
    @Override
    @Column(name = "invited_by_user_id", precision = 64)
    public Long getInvitedByUserId() {
        // Slot 6 is nullable, so an invitation can be stored without an inviting user id. Callers
        // that unbox it to long must handle null.
        return (Long) get(6);
    }

    /**
     * Setter for <code>public.user_invitation_status.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // Nothing in this class fills created_dttm; it holds whatever a caller, a copy or a
        // fetched row put in slot 7.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>public.user_invitation_status.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.user_invitation_status.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        // Slot 8 is the last column. Like slot 7, it is only ever set explicitly through the
        // setter, value9, from, values or the constructor.
        return (Timestamp) get(8);
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, Long, Timestamp, Timestamp, String, String, Long, Timestamp, Timestamp> fieldsRow() {
        // Narrows the generic row from the superclass to the nine typed columns. The raw cast
        // holds only while the table defines nine fields with these types in this order.
        return (Row9) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, Long, Timestamp, Timestamp, String, String, Long, Timestamp, Timestamp> valuesRow() {
        // The same narrowing as fieldsRow, but over the record's current values instead of its
        // column definitions.
        return (Row9) super.valuesRow();
    }

    /**
     * field1 through field9 return the table's column constants in slot order, so fieldN pairs
     * with slot N-1; for example, field6 is EMAIL and matches get(5).
     */
    public Field<Long> field1() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.ID;
    }

    public Field<Long> field2() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.CUSTOMER_ID;
    }

    public Field<Timestamp> field3() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.ACTIVATION_MAIL_SENT_TIMESTAMP;
    }

    public Field<Timestamp> field4() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.ACTIVATION_LINK_EXPIRY_TIMESTAMP;
    }

    public Field<String> field5() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.KEY_SENT;
    }

    public Field<String> field6() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.EMAIL;
    }

    public Field<Long> field7() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.INVITED_BY_USER_ID;
    }

    public Field<Timestamp> field8() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.CREATED_DTTM;
    }

    public Field<Timestamp> field9() {
        return JooqUserInvitationStatus.USER_INVITATION_STATUS.LAST_UPDATED_DTTM;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN and valueN both delegate to the named getter, so each pair returns the same
        // slot value.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component3() {
        return getActivationMailSentTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component4() {
        return getActivationLinkExpiryTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getKeySent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getEmail();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component7() {
        return getInvitedByUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component8() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component9() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // Positional read used by generic Record9 code; value1 maps to slot 0 through getId.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value3() {
        return getActivationMailSentTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value4() {
        return getActivationLinkExpiryTimestamp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getKeySent();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getEmail();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value7() {
        return getInvitedByUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value8() {
        return getCreatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value9() {
        return getLastUpdatedDttm();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value1(Long value) {
        // Positional write that returns this, which lets calls chain, for example
        // value1(1L).value2(42L) sets id 1 and customer 42 on one record.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value3(Timestamp value) {
        setActivationMailSentTimestamp(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value4(Timestamp value) {
        setActivationLinkExpiryTimestamp(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value5(String value) {
        setKeySent(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value6(String value) {
        setEmail(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value7(Long value) {
        setInvitedByUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value8(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord value9(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserInvitationStatusRecord values(Long value1, Long value2, Timestamp value3, Timestamp value4, String value5, String value6, Long value7, Timestamp value8, Timestamp value9) {
        // Writes all nine slots left to right through the valueN methods, so each argument lands
        // in the slot of the same number minus one.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        value9(value9);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IUserInvitationStatus from) {
        // Copies all nine properties from any IUserInvitationStatus, including nulls, so every
        // earlier value in this record is overwritten.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setActivationMailSentTimestamp(from.getActivationMailSentTimestamp());
        setActivationLinkExpiryTimestamp(from.getActivationLinkExpiryTimestamp());
        setKeySent(from.getKeySent());
        setEmail(from.getEmail());
        setInvitedByUserId(from.getInvitedByUserId());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IUserInvitationStatus> E into(E into) {
        // Copies by asking the target to read from this record, then returns that same target so
        // the call can be used inline.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserInvitationStatusRecord
     */
    public JooqUserInvitationStatusRecord() {
        // Binds the record to the user_invitation_status table definition, which fixes the slot
        // layout that get and set use. No values are set.
        super(JooqUserInvitationStatus.USER_INVITATION_STATUS);
    }

    /**
     * Create a detached, initialised JooqUserInvitationStatusRecord
     */
    public JooqUserInvitationStatusRecord(Long id, Long customerId, Timestamp activationMailSentTimestamp, Timestamp activationLinkExpiryTimestamp, String keySent, String email, Long invitedByUserId, Timestamp createdDttm, Timestamp lastUpdatedDttm) {
        super(JooqUserInvitationStatus.USER_INVITATION_STATUS);

        // Arguments are applied in slot order through the setters, so the parameter order must
        // match the column order of the table.
        setId(id);
        setCustomerId(customerId);
        setActivationMailSentTimestamp(activationMailSentTimestamp);
        setActivationLinkExpiryTimestamp(activationLinkExpiryTimestamp);
        setKeySent(keySent);
        setEmail(email);
        setInvitedByUserId(invitedByUserId);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
