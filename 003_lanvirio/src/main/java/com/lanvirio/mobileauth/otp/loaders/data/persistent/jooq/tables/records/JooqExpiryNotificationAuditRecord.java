/*
 * Maps one row of the expiry_notification_audit table to a jOOQ record stored as eight positional
 * value slots (0 to 7). Typed getters and setters read and write the slots by index, and the
 * Record8 accessors and the copy methods all route through them. The record has no primary key, so
 * it supports key-free operations only. Slot order must match the column order of the
 * JooqExpiryNotificationAudit table and of the Record8 type parameters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExpiryNotificationAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExpiryNotificationAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

/**
 * It extends TableRecordImpl rather than UpdatableRecordImpl because no key is declared, so it has
 * no key() method and lacks the key-based update, delete and refresh that an updatable record
 * provides.
 */
@Entity
@Table(
        name = "expiry_notification_audit",
        schema = "public"
)
public class JooqExpiryNotificationAuditRecord extends TableRecordImpl<JooqExpiryNotificationAuditRecord> implements Record8<Long, Long, String, String, String, Timestamp, String, String>, IExpiryNotificationAudit {

    /**
     * Fixed serial version, so serialized records stay compatible only while the slot layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setters and getters share 0-based slot indexes that follow the column order, with id at 0
     * and status at 7.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setEmail(String value) {
        set(2, value);
    }

    /**
     * email, area_of_interest, payment_plan_name, notification_type and status carry no length or
     * nullability settings, so the JPA defaults apply to them.
     */
    @Column(name = "email")
    @Override
    public String getEmail() {
        return (String) get(2);
    }

    @Override
    public void setAreaOfInterest(String value) {
        set(3, value);
    }

    @Column(name = "area_of_interest")
    @Override
    public String getAreaOfInterest() {
        return (String) get(3);
    }

    @Override
    public void setPaymentPlanName(String value) {
        set(4, value);
    }

    @Column(name = "payment_plan_name")
    @Override
    public String getPaymentPlanName() {
        return (String) get(4);
    }

    @Override
    public void setNotificationSentDttm(Timestamp value) {
        set(5, value);
    }

    /**
     * This timestamp uses java.sql.Timestamp rather than LocalDateTime, and precision 6 keeps
     * fractional seconds to microseconds.
     */
    @Column(name = "notification_sent_dttm", precision = 6)
    @Override
    public Timestamp getNotificationSentDttm() {
        return (Timestamp) get(5);
    }

    @Override
    public void setNotificationType(String value) {
        set(6, value);
    }

    @Column(name = "notification_type")
    @Override
    public String getNotificationType() {
        return (String) get(6);
    }

    @Override
    public void setStatus(String value) {
        set(7, value);
    }

    @Column(name = "status")
    @Override
    public String getStatus() {
        return (String) get(7);
    }

    @Override
    public Row8<Long, Long, String, String, String, Timestamp, String, String> fieldsRow() {
        // The casts narrow the generic rows from the superclass to the eight typed columns
        // declared on this class.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, String, String, String, Timestamp, String, String> valuesRow() {
        return (Row8) super.valuesRow();
    }

    /**
     * fieldN is 1-based while the slots are 0-based: field6 returns the notification_sent_dttm
     * column, which lives in slot 5.
     */
    @Override
    public Field<Long> field1() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.ID;
    }

    @Override
    public Field<Long> field2() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.CUSTOMER_ID;
    }

    @Override
    public Field<String> field3() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.EMAIL;
    }

    @Override
    public Field<String> field4() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.AREA_OF_INTEREST;
    }

    @Override
    public Field<String> field5() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.PAYMENT_PLAN_NAME;
    }

    @Override
    public Field<Timestamp> field6() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_SENT_DTTM;
    }

    @Override
    public Field<String> field7() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.NOTIFICATION_TYPE;
    }

    @Override
    public Field<String> field8() {
        return JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT.STATUS;
    }

    /**
     * componentN and valueN both delegate to the named getters, so a positional read and a named
     * read of the same column always agree.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getEmail();
    }

    @Override
    public String component4() {
        return getAreaOfInterest();
    }

    @Override
    public String component5() {
        return getPaymentPlanName();
    }

    @Override
    public Timestamp component6() {
        return getNotificationSentDttm();
    }

    @Override
    public String component7() {
        return getNotificationType();
    }

    @Override
    public String component8() {
        return getStatus();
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
    public String value3() {
        return getEmail();
    }

    @Override
    public String value4() {
        return getAreaOfInterest();
    }

    @Override
    public String value5() {
        return getPaymentPlanName();
    }

    @Override
    public Timestamp value6() {
        return getNotificationSentDttm();
    }

    @Override
    public String value7() {
        return getNotificationType();
    }

    @Override
    public String value8() {
        return getStatus();
    }

    /**
     * Each positional setter delegates to the named setter and returns this for chaining; for
     * example, value8("x") writes slot 7, the status column.
     */
    @Override
    public JooqExpiryNotificationAuditRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value3(String value) {
        setEmail(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value4(String value) {
        setAreaOfInterest(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value5(String value) {
        setPaymentPlanName(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value6(Timestamp value) {
        setNotificationSentDttm(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value7(String value) {
        setNotificationType(value);
        return this;
    }

    @Override
    public JooqExpiryNotificationAuditRecord value8(String value) {
        setStatus(value);
        return this;
    }

    /**
     * Assigns all eight slots in column order through value1 to value8, so a full call overwrites
     * every column.
     */
    @Override
    public JooqExpiryNotificationAuditRecord values(Long value1, Long value2, String value3, String value4, String value5, Timestamp value6, String value7, String value8) {
        this.value1(value1);
        this.value2(value2);
        this.value3(value3);
        this.value4(value4);
        this.value5(value5);
        this.value6(value6);
        this.value7(value7);
        this.value8(value8);
        return this;
    }

    /**
     * Copies all eight columns, id included, from any IExpiryNotificationAudit; a null from a
     * source getter overwrites the existing slot with null.
     */
    @Override
    public void from(IExpiryNotificationAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEmail(from.getEmail());
        setAreaOfInterest(from.getAreaOfInterest());
        setPaymentPlanName(from.getPaymentPlanName());
        setNotificationSentDttm(from.getNotificationSentDttm());
        setNotificationType(from.getNotificationType());
        setStatus(from.getStatus());
    }

    @Override
    public <E extends IExpiryNotificationAudit> E into(E into) {
        // The copy runs through the target's own from method, and the same target object is
        // returned so the call can be chained.
        into.from(this);
        return into;
    }


    /**
     * Create a detached JooqExpiryNotificationAuditRecord
     */
    public JooqExpiryNotificationAuditRecord() {
        // Binds the record to the table constant, which supplies the field list that the slot
        // indexes refer to.
        super(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT);
    }

    /**
     * Create a detached, initialised JooqExpiryNotificationAuditRecord
     */
    public JooqExpiryNotificationAuditRecord(Long id, Long customerId, String email, String areaOfInterest, String paymentPlanName, Timestamp notificationSentDttm, String notificationType, String status) {
        super(JooqExpiryNotificationAudit.EXPIRY_NOTIFICATION_AUDIT);

        // Each set call also flags its field as changed in jOOQ's change tracking, so a later
        // insert includes all eight columns, nulls included.
        setId(id);
        setCustomerId(customerId);
        setEmail(email);
        setAreaOfInterest(areaOfInterest);
        setPaymentPlanName(paymentPlanName);
        setNotificationSentDttm(notificationSentDttm);
        setNotificationType(notificationType);
        setStatus(status);
    }
}
