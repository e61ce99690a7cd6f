/*
 * Holds one row of the public.tacacs_auth_audit table as a jOOQ updatable record that also carries
 * JPA column annotations and implements ITacacsAuthAudit. Each column lives in the record's
 * positional value storage at slots 0 through 16. The typed getters and setters read and write
 * those slots by index. The Record17 valueN methods and the bulk values call delegate to the typed
 * accessors, so every path reads and writes the same storage. from copies any ITacacsAuthAudit
 * into this record column by column, and into hands this record to another implementation's from;
 * both constructors bind the record to the TACACS_AUTH_AUDIT table so slot positions line up with
 * that table's fields.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAuthAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAuthAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record17;
import org.jooq.Row17;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The Record17 type arguments list the column types in slot order: the Nth type belongs to the
 * column stored at index N-1. For example, the eighth type, Integer, matches asked_privilege at
 * index 7. Any change to column order must keep this list, the setter and getter indices, the
 * fieldN methods and the initialising constructor in step.
 */
@Entity
@Table(name = "tacacs_auth_audit", schema = "public")
public class JooqTacacsAuthAuditRecord extends UpdatableRecordImpl<JooqTacacsAuthAuditRecord> implements Record17<Long, Long, String, String, String, String, String, Integer, Integer, String, String, String, String, String, Timestamp, Timestamp, UUID>, ITacacsAuthAudit {

    /**
     * Serialization identity of the class; changing it makes instances serialized under the old
     * value fail to deserialize.
     */
    private static final long serialVersionUID = 1366869412;

    /**
     * Setter for <code>public.tacacs_auth_audit.id</code>.
     */
    @Override
    public void setId(Long value) {
        // Index 0 is the id column's position in the table definition. The same index is used by
        // getId, value1 and the initialising constructor.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.id</code>.
     */
    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The unchecked cast relies on slot 0 holding a Long. On a record built with the
        // no-argument constructor nothing has been written yet, so this returns null until a value
        // is set or loaded. @NotNull only declares a constraint for a bean validator and does not
        // stop a null from being stored here.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        // customer_id is a plain 64-bit column here with no nullable=false or @NotNull, so the
        // annotations allow an audit row without a customer.
        setValue(1, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) getValue(1);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.user_name</code>.
     */
    @Override
    public void setUserName(String value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.user_name</code>.
     */
    @Override
    @Column(name = "user_name")
    public String getUserName() {
        return (String) getValue(2);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.request_type</code>.
     */
    @Override
    public void setRequestType(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.request_type</code>.
     */
    @Override
    @Column(name = "request_type")
    public String getRequestType() {
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.vendor_name</code>.
     */
    @Override
    public void setVendorName(String value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.vendor_name</code>.
     */
    @Override
    @Column(name = "vendor_name")
    public String getVendorName() {
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.service</code>.
     */
    @Override
    public void setService(String value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.service</code>.
     */
    @Override
    @Column(name = "service")
    public String getService() {
        return (String) getValue(5);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.command</code>.
     */
    @Override
    public void setCommand(String value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.command</code>.
     */
    @Override
    @Column(name = "command")
    public String getCommand() {
        return (String) getValue(6);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.asked_privilege</code>.
     */
    @Override
    public void setAskedPrivilege(Integer value) {
        // The two privilege columns, asked and allowed, are separate Integer slots, 7 and 8, so a
        // row can record a requested level that differs from the granted one.
        setValue(7, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.asked_privilege</code>.
     */
    @Override
    @Column(name = "asked_privilege", precision = 32)
    public Integer getAskedPrivilege() {
        return (Integer) getValue(7);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.allowed_privilege</code>.
     */
    @Override
    public void setAllowedPrivilege(Integer value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.allowed_privilege</code>.
     */
    @Override
    @Column(name = "allowed_privilege", precision = 32)
    public Integer getAllowedPrivilege() {
        return (Integer) getValue(8);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.status</code>.
     */
    @Override
    public void setStatus(String value) {
        // status is stored as free text in slot 9; nothing in this record restricts which values
        // are accepted.
        setValue(9, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.status</code>.
     */
    @Override
    @Column(name = "status")
    public String getStatus() {
        return (String) getValue(9);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.message</code>.
     */
    @Override
    public void setMessage(String value) {
        setValue(10, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.message</code>.
     */
    @Override
    @Column(name = "message")
    public String getMessage() {
        return (String) getValue(10);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.request_code</code>.
     */
    @Override
    public void setRequestCode(String value) {
        setValue(11, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.request_code</code>.
     */
    @Override
    @Column(name = "request_code")
    public String getRequestCode() {
        return (String) getValue(11);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.source_ip</code>.
     */
    @Override
    public void setSourceIp(String value) {
        // Source and framed addresses are kept as strings in slots 12 and 13, not as a typed
        // address, so any formatting or validation must happen before they reach this record.
        setValue(12, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.source_ip</code>.
     */
    @Override
    @Column(name = "source_ip")
    public String getSourceIp() {
        return (String) getValue(12);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.framed_ip</code>.
     */
    @Override
    public void setFramedIp(String value) {
        setValue(13, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.framed_ip</code>.
     */
    @Override
    @Column(name = "framed_ip")
    public String getFramedIp() {
        return (String) getValue(13);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.creation_dttm</code>.
     */
    @Override
    public void setCreationDttm(Timestamp value) {
        // The two timestamps in slots 14 and 15 are set only through these setters or the bulk
        // paths; nothing here fills them automatically.
        setValue(14, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.creation_dttm</code>.
     */
    @Override
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        return (Timestamp) getValue(14);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        setValue(15, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.last_updated_dttm</code>.
     */
    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) getValue(15);
    }

    /**
     * Setter for <code>public.tacacs_auth_audit.correlation_id</code>.
     */
    @Override
    public void setCorrelationId(UUID value) {
        set(16, value);
    }

    /**
     * Getter for <code>public.tacacs_auth_audit.correlation_id</code>.
     */
    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        // Slot 16 is the last index, matching the seventeenth Record17 type argument.
        return (UUID) get(16);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the superclass result to a single-column key, matching id as the
        // only @Id column; it assumes the table's primary key has exactly one column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record17 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row17<Long, Long, String, String, String, String, String, Integer, Integer, String, String, String, String, String, Timestamp, Timestamp, UUID> fieldsRow() {
        // Returns the table's field expressions in slot order; the raw cast to Row17 is unchecked
        // and relies on the table having exactly these seventeen fields in this order.
        return (Row17) super.fieldsRow();
    }

    @Override
    public Row17<Long, Long, String, String, String, String, String, Integer, Integer, String, String, String, String, String, Timestamp, Timestamp, UUID> valuesRow() {
        // Same shape as fieldsRow but holds this record's current values, in the same slot order.
        return (Row17) super.valuesRow();
    }

    /**
     * Each fieldN returns the matching column constant of the table; N is always one more than the
     * slot index its getter uses, so field1 pairs with slot 0.
     */
    public Field<Long> field1() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.ID;
    }

    public Field<Long> field2() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.USER_NAME;
    }

    public Field<String> field4() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.REQUEST_TYPE;
    }

    public Field<String> field5() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.VENDOR_NAME;
    }

    public Field<String> field6() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.SERVICE;
    }

    public Field<String> field7() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.COMMAND;
    }

    public Field<Integer> field8() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.ASKED_PRIVILEGE;
    }

    public Field<Integer> field9() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.ALLOWED_PRIVILEGE;
    }

    public Field<String> field10() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.STATUS;
    }

    public Field<String> field11() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.MESSAGE;
    }

    public Field<String> field12() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.REQUEST_CODE;
    }

    public Field<String> field13() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.SOURCE_IP;
    }

    public Field<String> field14() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.FRAMED_IP;
    }

    public Field<Timestamp> field15() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.CREATION_DTTM;
    }

    public Field<Timestamp> field16() {
        return JooqTacacsAuthAudit.TACACS_AUTH_AUDIT.LAST_UPDATED_DTTM;
    }

    public Field<UUID> field17() {
        return null;
    }

    /**
     * Each valueN getter delegates to the typed getter, so it always returns the same value as
     * that getter, including null for an unset slot.
     */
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
        return getUserName();
    }

    @Override
    public String value4() {
        return getRequestType();
    }

    @Override
    public String value5() {
        return getVendorName();
    }

    @Override
    public String value6() {
        return getService();
    }

    @Override
    public String value7() {
        return getCommand();
    }

    @Override
    public Integer value8() {
        return getAskedPrivilege();
    }

    @Override
    public Integer value9() {
        return getAllowedPrivilege();
    }

    @Override
    public String value10() {
        return getStatus();
    }

    @Override
    public String value11() {
        return getMessage();
    }

    @Override
    public String value12() {
        return getRequestCode();
    }

    @Override
    public String value13() {
        return getSourceIp();
    }

    @Override
    public String value14() {
        return getFramedIp();
    }

    @Override
    public Timestamp value15() {
        return getCreationDttm();
    }

    @Override
    public Timestamp value16() {
        return getLastUpdatedDttm();
    }

    @Override
    public UUID value17() {
        return getCorrelationId();
    }

    /**
     * Each valueN setter stores through the typed setter and returns this, so calls can be
     * chained, for example record.value1(5L).value2(7L) sets id 5 and customer 7 in one
     * expression.
     */
    @Override
    public JooqTacacsAuthAuditRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value3(String value) {
        setUserName(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value4(String value) {
        setRequestType(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value5(String value) {
        setVendorName(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value6(String value) {
        setService(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value7(String value) {
        setCommand(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value8(Integer value) {
        setAskedPrivilege(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value9(Integer value) {
        setAllowedPrivilege(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value10(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value11(String value) {
        setMessage(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value12(String value) {
        setRequestCode(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value13(String value) {
        setSourceIp(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value14(String value) {
        setFramedIp(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value15(Timestamp value) {
        setCreationDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value16(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAuthAuditRecord value17(UUID value) {
        setCorrelationId(value);
        return this;
    }

    /**
     * Assigns all seventeen slots in argument order through the valueN setters. A null argument is
     * stored as null and replaces whatever that slot held, so this is a full overwrite rather than
     * a partial update.
     */
    @Override
    public JooqTacacsAuthAuditRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, Integer value8, Integer value9, String value10, String value11, String value12, String value13, String value14, Timestamp value15, Timestamp value16, UUID value17) {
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
    public Long component1() {
        return null;
    }

    @Override
    public Long component2() {
        return null;
    }

    @Override
    public String component3() {
        return null;
    }

    @Override
    public String component4() {
        return null;
    }

    @Override
    public String component5() {
        return null;
    }

    @Override
    public String component6() {
        return null;
    }

    @Override
    public String component7() {
        return null;
    }

    @Override
    public Integer component8() {
        return null;
    }

    @Override
    public Integer component9() {
        return null;
    }

    @Override
    public String component10() {
        return null;
    }

    @Override
    public String component11() {
        return null;
    }

    @Override
    public String component12() {
        return null;
    }

    @Override
    public String component13() {
        return null;
    }

    @Override
    public String component14() {
        return null;
    }

    @Override
    public Timestamp component15() {
        return null;
    }

    @Override
    public Timestamp component16() {
        return null;
    }

    @Override
    public UUID component17() {
        return null;
    }

    /**
     * Copies every column, including id, from the source through its getters into this record's
     * setters. The record therefore takes on the source's primary key. A null source throws a
     * NullPointerException on the first getter call.
     */
    @Override
    public void from(ITacacsAuthAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setRequestType(from.getRequestType());
        setVendorName(from.getVendorName());
        setService(from.getService());
        setCommand(from.getCommand());
        setAskedPrivilege(from.getAskedPrivilege());
        setAllowedPrivilege(from.getAllowedPrivilege());
        setStatus(from.getStatus());
        setMessage(from.getMessage());
        setRequestCode(from.getRequestCode());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Passes this record to the target's from and returns that same target instance, so the
     * target's own from decides how the columns are taken over.
     */
    @Override
    public <E extends ITacacsAuthAudit> E into(E into) {
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqTacacsAuthAuditRecord
     */
    public JooqTacacsAuthAuditRecord() {
        // Binding to TACACS_AUTH_AUDIT gives the record its seventeen fields and primary key
        // definition. The record starts detached, with no configuration attached, so database
        // operations need it to be attached first.
        super(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT);
    }

    /**
     * Create a detached, initialised JooqTacacsAuthAuditRecord
     */
    public JooqTacacsAuthAuditRecord(Long id, Long customerId, String userName, String requestType, String vendorName, String service, String command, Integer askedPrivilege, Integer allowedPrivilege, String status, String message, String requestCode, String sourceIp, String framedIp, Timestamp creationDttm, Timestamp lastUpdatedDttm, UUID correlationId) {
        // Binds to the same table as the no-argument constructor before any slot is written,
        // because setValue needs the table's field layout to resolve an index.
        super(JooqTacacsAuthAudit.TACACS_AUTH_AUDIT);

        // Writes slots directly by index rather than through the typed setters. Each argument's
        // position must match its slot, for example creationDttm goes to index 14.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, userName);
        setValue(3, requestType);
        setValue(4, vendorName);
        setValue(5, service);
        setValue(6, command);
        setValue(7, askedPrivilege);
        setValue(8, allowedPrivilege);
        setValue(9, status);
        setValue(10, message);
        setValue(11, requestCode);
        setValue(12, sourceIp);
        setValue(13, framedIp);
        setValue(14, creationDttm);
        setValue(15, lastUpdatedDttm);
        setValue(16, correlationId);
    }
}
