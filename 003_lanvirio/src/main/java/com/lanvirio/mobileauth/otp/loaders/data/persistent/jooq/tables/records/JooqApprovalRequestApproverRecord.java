/*
 * Maps the four columns of the public.approval_request_approver table (id, approval setting id,
 * approver type and approver uuid) onto a jOOQ updatable record that is also a typed Record4 and a
 * JPA entity. The property getters and setters keep the values in positions 0 to 3. The Record4
 * component and value methods reach those same positions through the named getters and setters,
 * while the field methods return the matching table column constants. Three constructors build a
 * detached record that is empty, filled from four values, or copied from an
 * ApprovalRequestApprover object. The from and into methods move values to and from other
 * IApprovalRequestApprover implementations.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IApprovalRequestApprover;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqApprovalRequestApprover;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record4;
import org.jooq.Row4;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "approval_request_approver", schema = "public")
public class JooqApprovalRequestApproverRecord extends UpdatableRecordImpl<JooqApprovalRequestApproverRecord> implements Record4<Long, Long, String, String>, IApprovalRequestApprover {

    private static final long serialVersionUID = 1;

    /**
     * Create a detached JooqApprovalRequestApproverRecord
     */
    public JooqApprovalRequestApproverRecord() {
        super(JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER);
    }

    /**
     * Create a detached, initialised JooqApprovalRequestApproverRecord
     */
    public JooqApprovalRequestApproverRecord(Long id, Long approvalSettingId, String approverType, String approverUuid) {
        super(JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER);

        setId(id);
        setApprovalSettingId(approvalSettingId);
        setApproverType(approverType);
        setApproverUuid(approverUuid);
    }

    /**
     * A null argument is accepted and yields a record whose four slots all stay null, rather than
     * throwing.
     */
    public JooqApprovalRequestApproverRecord(ApprovalRequestApprover value) {
        super(JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER);

        if (value != null) {
            setId(value.getId());
            setApprovalSettingId(value.getApprovalSettingId());
            setApproverType(value.getApproverType());
            setApproverUuid(value.getApproverUuid());
        }
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    /**
     * Each setter writes the slot its getter reads, positions 0 to 3, in the same order as the
     * four-argument constructor.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    @Column(name = "approval_setting_id", precision = 64)
    public Long getApprovalSettingId() {
        return (Long) get(1);
    }

    @Override
    public void setApprovalSettingId(Long value) {
        set(1, value);
    }

    @Override
    @Column(name = "approver_type", nullable = false)
    @NotNull
    public String getApproverType() {
        return (String) get(2);
    }

    @Override
    public void setApproverType(String value) {
        set(2, value);
    }

    @Override
    @Column(name = "approver_uuid", nullable = false)
    @NotNull
    public String getApproverUuid() {
        return (String) get(3);
    }

    @Override
    public void setApproverUuid(String value) {
        set(3, value);
    }

    // -------------------------------------------------------------------------
    // Record1 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The cast to Record1<Long> relies on the key being the single id column marked @Id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record4 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row4<Long, Long, String, String> fieldsRow() {
        // Narrows the untyped row from the base class to the four column types in slot order: id,
        // approval setting id, approver type, approver uuid.
        return (Row4) super.fieldsRow();
    }

    @Override
    public Row4<Long, Long, String, String> valuesRow() {
        return (Row4) super.valuesRow();
    }

    /**
     * The field methods return the table's column constants in slot order, so field1 pairs with
     * value1 and component1, field2 with value2, and so on.
     */
    public Field<Long> field1() {
        return JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER.ID;
    }

    public Field<Long> field2() {
        return JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER.APPROVAL_SETTING_ID;
    }

    public Field<String> field3() {
        return JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER.APPROVER_TYPE;
    }

    public Field<String> field4() {
        return JooqApprovalRequestApprover.APPROVAL_REQUEST_APPROVER.APPROVER_UUID;
    }

    /**
     * The component and value getters both delegate to the named getters, so for the same index
     * they always return the same value.
     */
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public Long component2() {
        return getApprovalSettingId();
    }

    @Override
    public String component3() {
        return getApproverType();
    }

    @Override
    public String component4() {
        return getApproverUuid();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getApprovalSettingId();
    }

    @Override
    public String value3() {
        return getApproverType();
    }

    @Override
    public String value4() {
        return getApproverUuid();
    }

    /**
     * Each single-value setter returns this record so that calls can be chained, which is how
     * values sets all four slots in order 1 to 4.
     */
    @Override
    public JooqApprovalRequestApproverRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqApprovalRequestApproverRecord value2(Long value) {
        setApprovalSettingId(value);
        return this;
    }

    @Override
    public JooqApprovalRequestApproverRecord value3(String value) {
        setApproverType(value);
        return this;
    }

    @Override
    public JooqApprovalRequestApproverRecord value4(String value) {
        setApproverUuid(value);
        return this;
    }

    @Override
    public JooqApprovalRequestApproverRecord values(Long value1, Long value2, String value3, String value4) {
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IApprovalRequestApprover from) {
        // Overwrites all four slots including the id, copying nulls as well; a null source throws
        // NullPointerException.
        setId(from.getId());
        setApprovalSettingId(from.getApprovalSettingId());
        setApproverType(from.getApproverType());
        setApproverUuid(from.getApproverUuid());
    }

    /**
     * Returns the same target object after letting it pull values from this record through its own
     * from method.
     */
    @Override
    public <E extends IApprovalRequestApprover> E into(E into) {
        into.from(this);
        return into;
    }
}
