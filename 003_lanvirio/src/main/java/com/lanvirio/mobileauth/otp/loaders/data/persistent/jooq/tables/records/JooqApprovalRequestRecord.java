/*
 * Maps one row of the public.approval_request table onto a jOOQ updatable record that also carries
 * JPA and bean-validation annotations and implements the IApprovalRequest contract. Each column
 * lives in a fixed positional slot, 0 through 20. Each named getter and setter reads or writes one
 * slot, and the generic Record21 accessors (valueN, componentN and the chainable valueN setters)
 * delegate to those named accessors, so both views always agree. A record starts detached, is
 * filled through a constructor, values(...) or from(...), and copies outward through into(...),
 * which makes the target call its own from(...) with this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequest;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequest;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record21;
import org.jooq.Row21;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA metadata declares two secondary indexes on the same table jOOQ uses: one on
 * requester_uuid alone, and a composite one with resource_uuid leading and resource_type second. A
 * query that filters only by resource_type does not match the leading column of the composite
 * index.
 */
@Entity
@Table(
    name = "approval_request",
    schema = "public",
    indexes = {
        @Index(name = "idx_approval_request_requester_uuid", columnList = "requester_uuid ASC"),
        @Index(name = "idx_approval_request_resource_uuid", columnList = "resource_uuid ASC, resource_type ASC")
    }
)
public class JooqApprovalRequestRecord extends UpdatableRecordImpl<JooqApprovalRequestRecord> implements Record21<Long, Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, Timestamp, Integer, Timestamp, Timestamp, Boolean, Timestamp, Timestamp, Boolean, Long, Long>, IApprovalRequest {

    // Serialization version identifier for this record class.
    private static final long serialVersionUID = 1L;

    /**
     * Create a detached JooqApprovalRequestRecord
     */
    public JooqApprovalRequestRecord() {
        // Binds the empty record to the APPROVAL_REQUEST table definition, which fixes the number,
        // order and Java types of the 21 slots; every slot starts out null.
        super(JooqApprovalRequest.APPROVAL_REQUEST);
    }

    /**
     * Create a detached, initialised JooqApprovalRequestRecord
     */
    public JooqApprovalRequestRecord(Long id, Long customerId, Long approvalSettingId, String requestGuid, String requesterUuid, String resourceUuid, String resourceType, String requesterMessage, String status, Timestamp openedDttm, Timestamp resolvedDttm, Timestamp expiryDttm, Integer numberOfApprovalsDone, Timestamp accessFromDttm, Timestamp accessUntilDttm, Boolean isOneTimeAccess, Timestamp approvedAccessFromDttm, Timestamp approvedAccessUntilDttm, Boolean approvedIsOneTimeAccess, Long accessDays, Long approvedAccessDays) {
        // Each constructor first binds to the same table definition, because the setters below
        // address slots by position and need that layout in place.
        super(JooqApprovalRequest.APPROVAL_REQUEST);

        // Arguments are stored in slot order, argument n into slot n-1. Several neighbouring
        // parameters share a type (nine Strings, seven Timestamps), so swapping two of them at a
        // call site compiles silently and writes values into the wrong columns. Using set(...)
        // rather than raw slot writes also lets jOOQ flag each value as changed, nulls included.
        setId(id);
        setCustomerId(customerId);
        setApprovalSettingId(approvalSettingId);
        setRequestGuid(requestGuid);
        setRequesterUuid(requesterUuid);
        setResourceUuid(resourceUuid);
        setResourceType(resourceType);
        setRequesterMessage(requesterMessage);
        setStatus(status);
        setOpenedDttm(openedDttm);
        setResolvedDttm(resolvedDttm);
        setExpiryDttm(expiryDttm);
        setNumberOfApprovalsDone(numberOfApprovalsDone);
        setAccessFromDttm(accessFromDttm);
        setAccessUntilDttm(accessUntilDttm);
        setIsOneTimeAccess(isOneTimeAccess);
        setApprovedAccessFromDttm(approvedAccessFromDttm);
        setApprovedAccessUntilDttm(approvedAccessUntilDttm);
        setApprovedIsOneTimeAccess(approvedIsOneTimeAccess);
        setAccessDays(accessDays);
        setApprovedAccessDays(approvedAccessDays);
    }

    // Builds a record from an ApprovalRequest value object by copying its 21 properties one by
    // one, in the same slot order as the all-argument constructor.
    public JooqApprovalRequestRecord(ApprovalRequest value) {
        super(JooqApprovalRequest.APPROVAL_REQUEST);

        // The null guard makes new JooqApprovalRequestRecord(null) legal: it yields a table-bound
        // record with every slot null instead of throwing on the first getter call.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setApprovalSettingId(value.getApprovalSettingId());
            setRequestGuid(value.getRequestGuid());
            setRequesterUuid(value.getRequesterUuid());
            setResourceUuid(value.getResourceUuid());
            setResourceType(value.getResourceType());
            setRequesterMessage(value.getRequesterMessage());
            setStatus(value.getStatus());
            setOpenedDttm(value.getOpenedDttm());
            setResolvedDttm(value.getResolvedDttm());
            setExpiryDttm(value.getExpiryDttm());
            setNumberOfApprovalsDone(value.getNumberOfApprovalsDone());
            setAccessFromDttm(value.getAccessFromDttm());
            setAccessUntilDttm(value.getAccessUntilDttm());
            setIsOneTimeAccess(value.getIsOneTimeAccess());
            setApprovedAccessFromDttm(value.getApprovedAccessFromDttm());
            setApprovedAccessUntilDttm(value.getApprovedAccessUntilDttm());
            setApprovedIsOneTimeAccess(value.getApprovedIsOneTimeAccess());
            setAccessDays(value.getAccessDays());
            setApprovedAccessDays(value.getApprovedAccessDays());
        }
    }

    // Slot 0. The column is declared non-null, but it is not the JPA identity and has no @NotNull;
    // request_guid in slot 3 carries @Id.
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Every getter casts the raw slot value to its declared type. The cast holds because the
        // matching typed setter is the path that stores values into that slot.
        return (Long) get(0);
    }

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // customer_id is required both by the column definition and by @NotNull, so bean validation
    // rejects a record whose slot 1 is null.
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    // approval_setting_id is nullable and carries no @NotNull, so null is a valid stored value.
    @Column(name = "approval_setting_id", precision = 64)
    @Override
    public Long getApprovalSettingId() {
        return (Long) get(2);
    }

    @Override
    public void setApprovalSettingId(Long value) {
        set(2, value);
    }

    // request_guid is marked as the JPA identity and is required.
    @Id
    @Column(name = "request_guid", nullable = false)
    @NotNull
    @Override
    public String getRequestGuid() {
        return (String) get(3);
    }

    @Override
    public void setRequestGuid(String value) {
        set(3, value);
    }

    // requester_uuid is required and is the single column of the requester index declared on the
    // class.
    @Column(name = "requester_uuid", nullable = false)
    @NotNull
    @Override
    public String getRequesterUuid() {
        return (String) get(4);
    }

    @Override
    public void setRequesterUuid(String value) {
        set(4, value);
    }

    // resource_uuid is the leading column of the composite resource index; resource_type in slot 6
    // is its second column.
    @Column(name = "resource_uuid", nullable = false)
    @NotNull
    @Override
    public String getResourceUuid() {
        return (String) get(5);
    }

    @Override
    public void setResourceUuid(String value) {
        set(5, value);
    }

    @Column(name = "resource_type", nullable = false)
    @NotNull
    @Override
    public String getResourceType() {
        return (String) get(6);
    }

    @Override
    public void setResourceType(String value) {
        set(6, value);
    }

    // requester_message is the only nullable String column; the other String slots carry @NotNull.
    @Column(name = "requester_message")
    @Override
    public String getRequesterMessage() {
        return (String) get(7);
    }

    @Override
    public void setRequesterMessage(String value) {
        set(7, value);
    }

    // status is stored as a plain String, and nothing in this record limits which values it may
    // hold.
    @Column(name = "status", nullable = false)
    @NotNull
    @Override
    public String getStatus() {
        return (String) get(8);
    }

    @Override
    public void setStatus(String value) {
        set(8, value);
    }

    // opened_dttm and expiry_dttm (slot 11) are the required timestamps; resolved_dttm in slot 10
    // may be null.
    @Column(name = "opened_dttm", nullable = false, precision = 6)
    @NotNull
    @Override
    public Timestamp getOpenedDttm() {
        return (Timestamp) get(9);
    }

    @Override
    public void setOpenedDttm(Timestamp value) {
        set(9, value);
    }

    @Column(name = "resolved_dttm", precision = 6)
    @Override
    public Timestamp getResolvedDttm() {
        return (Timestamp) get(10);
    }

    @Override
    public void setResolvedDttm(Timestamp value) {
        set(10, value);
    }

    @Column(name = "expiry_dttm", nullable = false, precision = 6)
    @NotNull
    @Override
    public Timestamp getExpiryDttm() {
        return (Timestamp) get(11);
    }

    @Override
    public void setExpiryDttm(Timestamp value) {
        set(11, value);
    }

    // number_of_approvals_done is a nullable Integer. Code that increments it must handle null,
    // because a null slot does not read as zero.
    @Column(name = "number_of_approvals_done", precision = 32)
    @Override
    public Integer getNumberOfApprovalsDone() {
        return (Integer) get(12);
    }

    @Override
    public void setNumberOfApprovalsDone(Integer value) {
        set(12, value);
    }

    // Slots 13 to 15 (access_from_dttm, access_until_dttm, is_one_time_access) and slots 16 to 18
    // (their approved_ counterparts) are independent. Writing one group never changes the other,
    // so the two groups can hold different values.
    @Column(name = "access_from_dttm", precision = 6)
    @Override
    public Timestamp getAccessFromDttm() {
        return (Timestamp) get(13);
    }

    @Override
    public void setAccessFromDttm(Timestamp value) {
        set(13, value);
    }

    @Column(name = "access_until_dttm", precision = 6)
    @Override
    public Timestamp getAccessUntilDttm() {
        return (Timestamp) get(14);
    }

    @Override
    public void setAccessUntilDttm(Timestamp value) {
        set(14, value);
    }

    // is_one_time_access is a nullable Boolean. Unboxing it directly into a boolean throws
    // NullPointerException when the slot is empty.
    @Column(name = "is_one_time_access", precision = 6)
    @Override
    public Boolean getIsOneTimeAccess() {
        return (Boolean) get(15);
    }

    @Override
    public void setIsOneTimeAccess(Boolean value) {
        set(15, value);
    }

    @Column(name = "approved_access_from_dttm", precision = 6)
    @Override
    public Timestamp getApprovedAccessFromDttm() {
        return (Timestamp) get(16);
    }

    @Override
    public void setApprovedAccessFromDttm(Timestamp value) {
        set(16, value);
    }

    @Column(name = "approved_access_until_dttm", precision = 6)
    @Override
    public Timestamp getApprovedAccessUntilDttm() {
        return (Timestamp) get(17);
    }

    @Override
    public void setApprovedAccessUntilDttm(Timestamp value) {
        set(17, value);
    }

    @Column(name = "approved_is_one_time_access", precision = 6)
    @Override
    public Boolean getApprovedIsOneTimeAccess() {
        return (Boolean) get(18);
    }

    @Override
    public void setApprovedIsOneTimeAccess(Boolean value) {
        set(18, value);
    }

    // access_days and approved_access_days, in slots 19 and 20, are nullable Long values,
    // independent of each other in the same way as the two timestamp groups.
    @Column(name = "access_days", precision = 18)
    @Override
    public Long getAccessDays() {
        return (Long) get(19);
    }

    @Override
    public void setAccessDays(Long value) {
        set(19, value);
    }

    @Column(name = "approved_access_days", precision = 18)
    @Override
    public Long getApprovedAccessDays() {
        return (Long) get(20);
    }

    @Override
    public void setApprovedAccessDays(Long value) {
        set(20, value);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<String> key() {
        // Narrows jOOQ's generic primary-key record to Record1<String> with a raw cast. This only
        // holds while the table's primary key is a single String column. UpdatableRecord
        // operations such as update, delete and refresh use this key to find the row.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record21 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row21<Long, Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, Timestamp, Integer, Timestamp, Timestamp, Boolean, Timestamp, Timestamp, Boolean, Long, Long> fieldsRow() {
        // Returns the table's column definitions typed in slot order, so position N of the row
        // corresponds to getter slot N-1.
        return (Row21) super.fieldsRow();
    }

    @Override
    public Row21<Long, Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, Timestamp, Integer, Timestamp, Timestamp, Boolean, Timestamp, Timestamp, Boolean, Long, Long> valuesRow() {
        // Returns this record's current values in the same 21-position shape; the raw cast is
        // sound only while the table keeps exactly these 21 columns in this order.
        return (Row21) super.valuesRow();
    }

    // Each fieldN returns the static column definition from the table, not this record's value.
    // field1 pairs with slot 0 and so on, up to field21 with slot 20.
    public Field<Long> field1() {
        return JooqApprovalRequest.APPROVAL_REQUEST.ID;
    }

    public Field<Long> field2() {
        return JooqApprovalRequest.APPROVAL_REQUEST.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqApprovalRequest.APPROVAL_REQUEST.APPROVAL_SETTING_ID;
    }

    // field4 is the request_guid column, the one marked @Id above.
    public Field<String> field4() {
        return JooqApprovalRequest.APPROVAL_REQUEST.REQUEST_GUID;
    }

    public Field<String> field5() {
        return JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_UUID;
    }

    public Field<String> field6() {
        return JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_UUID;
    }

    public Field<String> field7() {
        return JooqApprovalRequest.APPROVAL_REQUEST.RESOURCE_TYPE;
    }

    public Field<String> field8() {
        return JooqApprovalRequest.APPROVAL_REQUEST.REQUESTER_MESSAGE;
    }

    public Field<String> field9() {
        return JooqApprovalRequest.APPROVAL_REQUEST.STATUS;
    }

    public Field<Timestamp> field10() {
        return JooqApprovalRequest.APPROVAL_REQUEST.OPENED_DTTM;
    }

    public Field<Timestamp> field11() {
        return JooqApprovalRequest.APPROVAL_REQUEST.RESOLVED_DTTM;
    }

    public Field<Timestamp> field12() {
        return JooqApprovalRequest.APPROVAL_REQUEST.EXPIRY_DTTM;
    }

    public Field<Integer> field13() {
        return JooqApprovalRequest.APPROVAL_REQUEST.NUMBER_OF_APPROVALS_DONE;
    }

    public Field<Timestamp> field14() {
        return JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_FROM_DTTM;
    }

    public Field<Timestamp> field15() {
        return JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_UNTIL_DTTM;
    }

    public Field<Boolean> field16() {
        return JooqApprovalRequest.APPROVAL_REQUEST.IS_ONE_TIME_ACCESS;
    }

    public Field<Timestamp> field17() {
        return JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_FROM_DTTM;
    }

    public Field<Timestamp> field18() {
        return JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_UNTIL_DTTM;
    }

    public Field<Boolean> field19() {
        return JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_IS_ONE_TIME_ACCESS;
    }

    public Field<Long> field20() {
        return JooqApprovalRequest.APPROVAL_REQUEST.ACCESS_DAYS;
    }

    // field21 closes the sequence; adding a column to the table needs a matching slot, getter,
    // setter, fieldN, componentN and valueN, all at the same position.
    public Field<Long> field21() {
        return JooqApprovalRequest.APPROVAL_REQUEST.APPROVED_ACCESS_DAYS;
    }

    // componentN reads through the named getter for slot N-1, the same path valueN uses, so the
    // two always return the same value.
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
        return getApprovalSettingId();
    }

    @Override
    public String component4() {
        return getRequestGuid();
    }

    @Override
    public String component5() {
        return getRequesterUuid();
    }

    @Override
    public String component6() {
        return getResourceUuid();
    }

    @Override
    public String component7() {
        return getResourceType();
    }

    @Override
    public String component8() {
        return getRequesterMessage();
    }

    @Override
    public String component9() {
        return getStatus();
    }

    @Override
    public Timestamp component10() {
        return getOpenedDttm();
    }

    @Override
    public Timestamp component11() {
        return getResolvedDttm();
    }

    @Override
    public Timestamp component12() {
        return getExpiryDttm();
    }

    @Override
    public Integer component13() {
        return getNumberOfApprovalsDone();
    }

    @Override
    public Timestamp component14() {
        return getAccessFromDttm();
    }

    @Override
    public Timestamp component15() {
        return getAccessUntilDttm();
    }

    @Override
    public Boolean component16() {
        return getIsOneTimeAccess();
    }

    @Override
    public Timestamp component17() {
        return getApprovedAccessFromDttm();
    }

    @Override
    public Timestamp component18() {
        return getApprovedAccessUntilDttm();
    }

    @Override
    public Boolean component19() {
        return getApprovedIsOneTimeAccess();
    }

    @Override
    public Long component20() {
        return getAccessDays();
    }

    @Override
    public Long component21() {
        // component21 reads the last slot, approved_access_days.
        return getApprovedAccessDays();
    }

    // The no-argument valueN methods are the Record21 read accessors; like componentN, they
    // delegate to the named getters rather than reading slots directly.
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
        return getApprovalSettingId();
    }

    @Override
    public String value4() {
        return getRequestGuid();
    }

    @Override
    public String value5() {
        return getRequesterUuid();
    }

    @Override
    public String value6() {
        return getResourceUuid();
    }

    @Override
    public String value7() {
        return getResourceType();
    }

    @Override
    public String value8() {
        return getRequesterMessage();
    }

    @Override
    public String value9() {
        return getStatus();
    }

    @Override
    public Timestamp value10() {
        return getOpenedDttm();
    }

    @Override
    public Timestamp value11() {
        return getResolvedDttm();
    }

    @Override
    public Timestamp value12() {
        return getExpiryDttm();
    }

    @Override
    public Integer value13() {
        return getNumberOfApprovalsDone();
    }

    @Override
    public Timestamp value14() {
        return getAccessFromDttm();
    }

    @Override
    public Timestamp value15() {
        return getAccessUntilDttm();
    }

    @Override
    public Boolean value16() {
        return getIsOneTimeAccess();
    }

    @Override
    public Timestamp value17() {
        return getApprovedAccessFromDttm();
    }

    @Override
    public Timestamp value18() {
        return getApprovedAccessUntilDttm();
    }

    @Override
    public Boolean value19() {
        return getApprovedIsOneTimeAccess();
    }

    @Override
    public Long value20() {
        return getAccessDays();
    }

    @Override
    public Long value21() {
        return getApprovedAccessDays();
    }

    // Each one-argument valueN writes slot N-1 through the named setter and returns this, so calls
    // can be chained.
    @Override
    public JooqApprovalRequestRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value3(Long value) {
        setApprovalSettingId(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value4(String value) {
        setRequestGuid(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value5(String value) {
        setRequesterUuid(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value6(String value) {
        setResourceUuid(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value7(String value) {
        setResourceType(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value8(String value) {
        setRequesterMessage(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value9(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value10(Timestamp value) {
        setOpenedDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value11(Timestamp value) {
        setResolvedDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value12(Timestamp value) {
        setExpiryDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value13(Integer value) {
        setNumberOfApprovalsDone(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value14(Timestamp value) {
        setAccessFromDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value15(Timestamp value) {
        setAccessUntilDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value16(Boolean value) {
        setIsOneTimeAccess(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value17(Timestamp value) {
        setApprovedAccessFromDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value18(Timestamp value) {
        setApprovedAccessUntilDttm(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value19(Boolean value) {
        setApprovedIsOneTimeAccess(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value20(Long value) {
        setAccessDays(value);
        return this;
    }

    @Override
    public JooqApprovalRequestRecord value21(Long value) {
        setApprovedAccessDays(value);
        // Returning this from the last setter too keeps the whole chain value1(...) through
        // value21(...) usable as one expression.
        return this;
    }

    // Assigns all 21 slots in positional order through the chainable setters. Every slot is
    // overwritten, so passing null clears a slot, and each assignment is flagged as changed.
    @Override
    public JooqApprovalRequestRecord values(Long value1, Long value2, Long value3, String value4, String value5, String value6, String value7, String value8, String value9, Timestamp value10, Timestamp value11, Timestamp value12, Integer value13, Timestamp value14, Timestamp value15, Boolean value16, Timestamp value17, Timestamp value18, Boolean value19, Long value20, Long value21) {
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
        value18(value18);
        value19(value19);
        value20(value20);
        value21(value21);
        // Returns this record itself, not a copy.
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IApprovalRequest from) {
        // Copies all 21 properties from any IApprovalRequest. Unlike the ApprovalRequest
        // constructor, this method has no null guard, so a null source throws NullPointerException
        // at the first getter. Properties that are null in the source become null here and
        // overwrite any existing values.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setApprovalSettingId(from.getApprovalSettingId());
        setRequestGuid(from.getRequestGuid());
        setRequesterUuid(from.getRequesterUuid());
        setResourceUuid(from.getResourceUuid());
        setResourceType(from.getResourceType());
        setRequesterMessage(from.getRequesterMessage());
        setStatus(from.getStatus());
        setOpenedDttm(from.getOpenedDttm());
        setResolvedDttm(from.getResolvedDttm());
        setExpiryDttm(from.getExpiryDttm());
        setNumberOfApprovalsDone(from.getNumberOfApprovalsDone());
        setAccessFromDttm(from.getAccessFromDttm());
        setAccessUntilDttm(from.getAccessUntilDttm());
        setIsOneTimeAccess(from.getIsOneTimeAccess());
        setApprovedAccessFromDttm(from.getApprovedAccessFromDttm());
        setApprovedAccessUntilDttm(from.getApprovedAccessUntilDttm());
        setApprovedIsOneTimeAccess(from.getApprovedIsOneTimeAccess());
        setAccessDays(from.getAccessDays());
        setApprovedAccessDays(from.getApprovedAccessDays());
    }

    // Copies in the opposite direction and returns the same target instance that was passed in, so
    // the caller can chain on it.
    @Override
    public <E extends IApprovalRequest> E into(E into) {
        // The target pulls the values through its own from(...), so what gets copied depends on
        // how that type implements it. A null target throws NullPointerException here.
        into.from(this);
        return into;
    }
}
