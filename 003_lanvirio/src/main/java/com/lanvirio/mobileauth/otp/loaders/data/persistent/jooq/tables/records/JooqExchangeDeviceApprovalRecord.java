/*
 * Maps one row of the exchange_device_approval table to a jOOQ record that can also be updated in
 * place, stored as eleven positional value slots (0 to 10). Each typed getter and setter reads or
 * writes one slot by index. The Record11 accessors (fieldN, valueN, componentN) and the bulk copy
 * methods all go through those getters and setters, so every access path resolves to the same
 * slots. The slot order must match the column order of the JooqExchangeDeviceApproval table and of
 * the Record11 type parameters.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExchangeDeviceApproval;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExchangeDeviceApproval;

import java.time.LocalDateTime;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA and Bean Validation annotations on the class and its getters describe the table for JPA
 * tooling, while jOOQ reads and writes only through the slot indexes. The unique constraint on
 * uuid declares that no two rows may share a uuid value.
 */
@Entity
@Table(
        name = "exchange_device_approval",
        schema = "public",
        uniqueConstraints = {
                @UniqueConstraint(
                        name = "exchange_device_approval_uuid_key",
                        columnNames = { "uuid" }
                )
        }
)
public class JooqExchangeDeviceApprovalRecord extends UpdatableRecordImpl<JooqExchangeDeviceApprovalRecord> implements Record11<Long, Long, Long, String, Boolean, String, UUID, LocalDateTime, LocalDateTime, String, String>, IExchangeDeviceApproval {

    // Fixed serial version, so serialized records stay compatible only while the slot layout is
    // unchanged.
    private static final long serialVersionUID = 1L;

    // Each setter writes the slot whose index is its column's 0-based position, here id at 0, and
    // its getter reads the same index; moving a column means renumbering both sides together with
    // the matching fieldN.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // IDENTITY declares that the database assigns id on insert, so a record built with the
    // no-argument constructor holds null here until a stored row supplies the value.
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // The unchecked cast holds because slot 0 is declared as Long in the Record11 type and in
        // the table definition.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // @NotNull is enforced only when Bean Validation runs on this object, while nullable=false
    // describes the column; a null set here is accepted in memory until one of those checks
    // applies.
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setEndUserId(Long value) {
        set(2, value);
    }

    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getEndUserId() {
        return (Long) get(2);
    }

    @Override
    public void setStatus(String value) {
        set(3, value);
    }

    // status is the only column capped at 50 characters; the other bounded strings allow 255.
    @Column(name = "status", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    @Override
    public String getStatus() {
        return (String) get(3);
    }

    @Override
    public void setMarkForDeletion(Boolean value) {
        set(4, value);
    }

    // Boolean is boxed, so the value can be null in memory even though the column is declared not
    // nullable.
    @Column(name = "mark_for_deletion", nullable = false)
    @Override
    public Boolean getMarkForDeletion() {
        return (Boolean) get(4);
    }

    @Override
    public void setDeviceId(String value) {
        set(5, value);
    }

    // device_id is the one string column here that is declared nullable, so null is a valid stored
    // value.
    @Column(name = "device_id", length = 255)
    @Size(max = 255)
    @Override
    public String getDeviceId() {
        return (String) get(5);
    }

    @Override
    public void setUuid(UUID value) {
        set(6, value);
    }

    @Column(name = "uuid", nullable = false)
    @NotNull
    @Override
    public UUID getUuid() {
        // The getter casts to java.util.UUID, so the table's uuid field must be typed as UUID for
        // this cast to hold.
        return (UUID) get(6);
    }

    @Override
    public void setCreatedAt(LocalDateTime value) {
        set(7, value);
    }

    // created_at and updated_at are nullable, and precision 6 keeps fractional seconds to
    // microseconds.
    @Column(name = "created_at", precision = 6)
    @Override
    public LocalDateTime getCreatedAt() {
        return (LocalDateTime) get(7);
    }

    @Override
    public void setUpdatedAt(LocalDateTime value) {
        set(8, value);
    }

    @Column(name = "updated_at", precision = 6)
    @Override
    public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(8);
    }

    @Override
    public void setProtocol(String value) {
        set(9, value);
    }

    @Column(name = "protocol", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    @Override
    public String getProtocol() {
        return (String) get(9);
    }

    @Override
    public void setUserAgent(String value) {
        set(10, value);
    }

    @Column(name = "user_agent", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    @Override
    public String getUserAgent() {
        return (String) get(10);
    }

    @Override
    public Record1<Long> key() {
        // The primary key is the single id column, so the key narrows to Record1<Long>; jOOQ's
        // updatable record uses this key to choose between insert and update on store and to find
        // the row for update, delete and refresh.
        return (Record1) super.key();
    }

    @Override
    public Row11<Long, Long, Long, String, Boolean, String, UUID, LocalDateTime, LocalDateTime, String, String> fieldsRow() {
        // The casts narrow the generic rows from the superclass to the eleven typed columns
        // declared on this class.
        return (Row11) super.fieldsRow();
    }

    @Override
    public Row11<Long, Long, Long, String, Boolean, String, UUID, LocalDateTime, LocalDateTime, String, String> valuesRow() {
        return (Row11) super.valuesRow();
    }

    // fieldN is 1-based while the slots are 0-based: field7 returns the UUID column, which lives
    // in slot 6.
    @Override
    public Field<Long> field1() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.ID;
    }

    @Override
    public Field<Long> field2() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CUSTOMER_ID;
    }

    @Override
    public Field<Long> field3() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.END_USER_ID;
    }

    @Override
    public Field<String> field4() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.STATUS;
    }

    @Override
    public Field<Boolean> field5() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.MARK_FOR_DELETION;
    }

    @Override
    public Field<String> field6() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.DEVICE_ID;
    }

    @Override
    public Field<UUID> field7() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UUID;
    }

    @Override
    public Field<LocalDateTime> field8() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.CREATED_AT;
    }

    @Override
    public Field<LocalDateTime> field9() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.UPDATED_AT;
    }

    @Override
    public Field<String> field10() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.PROTOCOL;
    }

    @Override
    public Field<String> field11() {
        return JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL.USER_AGENT;
    }

    // componentN and valueN both delegate to the named getters, so a positional read and a named
    // read of the same column always agree.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getEndUserId();
    }

    @Override
    public String component4() {
        return getStatus();
    }

    @Override
    public Boolean component5() {
        return getMarkForDeletion();
    }

    @Override
    public String component6() {
        return getDeviceId();
    }

    @Override
    public UUID component7() {
        return getUuid();
    }

    @Override
    public LocalDateTime component8() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime component9() {
        return getUpdatedAt();
    }

    @Override
    public String component10() {
        return getProtocol();
    }

    @Override
    public String component11() {
        return getUserAgent();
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
    public Long value3() {
        return getEndUserId();
    }

    @Override
    public String value4() {
        return getStatus();
    }

    @Override
    public Boolean value5() {
        return getMarkForDeletion();
    }

    @Override
    public String value6() {
        return getDeviceId();
    }

    @Override
    public UUID value7() {
        return getUuid();
    }

    @Override
    public LocalDateTime value8() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime value9() {
        return getUpdatedAt();
    }

    @Override
    public String value10() {
        return getProtocol();
    }

    @Override
    public String value11() {
        return getUserAgent();
    }

    // Each positional setter delegates to the named setter and returns this for chaining; for
    // example, value10("x") writes slot 9, the protocol column.
    @Override
    public JooqExchangeDeviceApprovalRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value3(Long value) {
        setEndUserId(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value4(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value5(Boolean value) {
        setMarkForDeletion(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value6(String value) {
        setDeviceId(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value7(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value8(LocalDateTime value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value9(LocalDateTime value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value10(String value) {
        setProtocol(value);
        return this;
    }

    @Override
    public JooqExchangeDeviceApprovalRecord value11(String value) {
        setUserAgent(value);
        return this;
    }

    // Assigns all eleven slots in column order through value1 to value11, so a call with eleven
    // arguments fully overwrites the record.
    @Override
    public JooqExchangeDeviceApprovalRecord values(Long value1, Long value2, Long value3, String value4, Boolean value5, String value6, UUID value7, LocalDateTime value8, LocalDateTime value9, String value10, String value11) {
        this.value1(value1);
        this.value2(value2);
        this.value3(value3);
        this.value4(value4);
        this.value5(value5);
        this.value6(value6);
        this.value7(value7);
        this.value8(value8);
        this.value9(value9);
        this.value10(value10);
        this.value11(value11);
        return this;
    }

    // Copies all eleven columns, id included, from any IExchangeDeviceApproval; a null from a
    // source getter overwrites the existing slot with null.
    @Override
    public void from(IExchangeDeviceApproval from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserId(from.getEndUserId());
        setStatus(from.getStatus());
        setMarkForDeletion(from.getMarkForDeletion());
        setDeviceId(from.getDeviceId());
        setUuid(from.getUuid());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setProtocol(from.getProtocol());
        setUserAgent(from.getUserAgent());
    }

    // Copies in the opposite direction by calling into.from(this), then returns the same target
    // object so the call can be chained.
    @Override
    public <E extends IExchangeDeviceApproval> E into(E into) {
        into.from(this);
        return into;
    }


    /**
     * Create a detached JooqExchangeDeviceApprovalRecord
     */
    public JooqExchangeDeviceApprovalRecord() {
        // Binds the record to the table constant, which supplies the field list that the slot
        // indexes refer to.
        super(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL);
    }

    /**
     * Create a detached, initialised JooqExchangeDeviceApprovalRecord
     */
    public JooqExchangeDeviceApprovalRecord(Long id, Long customerId, Long endUserId, String status, Boolean markForDeletion, String deviceId, UUID uuid, LocalDateTime createdAt, LocalDateTime updatedAt, String protocol, String userAgent) {
        super(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL);

        // Each set call also flags its field as changed in jOOQ's change tracking, so a later
        // store includes all eleven columns.
        setId(id);
        setCustomerId(customerId);
        setEndUserId(endUserId);
        setStatus(status);
        setMarkForDeletion(markForDeletion);
        setDeviceId(deviceId);
        setUuid(uuid);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setProtocol(protocol);
        setUserAgent(userAgent);
    }

    // Builds a record from the ExchangeDeviceApproval object by copying its eleven properties into
    // the matching slots.
    public JooqExchangeDeviceApprovalRecord(ExchangeDeviceApproval value) {
        super(JooqExchangeDeviceApproval.EXCHANGE_DEVICE_APPROVAL);

        // A null argument leaves every slot unset, which gives the same empty record as the
        // no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setEndUserId(value.getEndUserId());
            setStatus(value.getStatus());
            setMarkForDeletion(value.getMarkForDeletion());
            setDeviceId(value.getDeviceId());
            setUuid(value.getUuid());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setProtocol(value.getProtocol());
            setUserAgent(value.getUserAgent());
        }
    }
}
