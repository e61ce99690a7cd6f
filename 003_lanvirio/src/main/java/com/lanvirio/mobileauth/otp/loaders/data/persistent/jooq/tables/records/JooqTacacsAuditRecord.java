/*
 * Maps one row of the public.tacacs_audit table to an object that works both as a jOOQ updatable
 * record and as an ITacacsAudit bean. Each of the eighteen columns lives at a fixed index, 0 to
 * 17, inside the record. The named getters and setters read and write those slots by index. The
 * Record18 methods valueN, fieldN, values, fieldsRow and valuesRow all go through the same slots
 * or through the column constants of JooqTacacsAudit.TACACS_AUDIT. The from and into methods copy
 * all eighteen properties between this record and any other ITacacsAudit implementation, so every
 * index here must match the column order of the table definition.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record18;
import org.jooq.Row18;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA annotations describe the same table that the jOOQ superclass is bound to, and the column
 * mappings sit on the getters rather than on fields. The eighteen type arguments of Record18 list
 * the column types in index order: index 0 is Long, indices 13 and 14 are Timestamp, and index 17
 * is UUID.
 */
@Entity
@Table(name = "tacacs_audit", schema = "public")
public class JooqTacacsAuditRecord extends UpdatableRecordImpl<JooqTacacsAuditRecord> implements Record18<Long, Long, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, Integer, Integer, UUID>, ITacacsAudit {

    /**
     * Pins the serialized form of the record, because jOOQ records are Serializable. Changing the
     * value makes instances serialized under the old value unreadable.
     */
    private static final long serialVersionUID = -1261641654;

    @Override
    public void setId(Long value) {
        // Index 0 is the id column. setValue also marks the slot as changed, and jOOQ uses that
        // flag to decide which columns an insert or update writes.
        setValue(0, value);
    }

    @Override
    @Id
    @Column(name = "id", unique = true, nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The unchecked cast relies on the slot holding a Long. A slot that has never been set
        // returns null.
        return (Long) getValue(0);
    }

    @Override
    public void setCustomerId(Long value) {
        setValue(1, value);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // customer_id is nullable in the JPA mapping, so callers must handle a null Long here.
        return (Long) getValue(1);
    }

    @Override
    public void setUserName(String value) {
        setValue(2, value);
    }

    @Override
    @Column(name = "user_name")
    public String getUserName() {
        return (String) getValue(2);
    }

    @Override
    public void setApplicationName(String value) {
        setValue(3, value);
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return (String) getValue(3);
    }

    @Override
    public void setTacacsRequestAttrs(String value) {
        // The request attributes are kept as one String column. Any structure inside that string
        // is neither built nor parsed by this class.
        setValue(4, value);
    }

    @Override
    @Column(name = "tacacs_request_attrs")
    public String getTacacsRequestAttrs() {
        return (String) getValue(4);
    }

    @Override
    public void setRequestType(String value) {
        setValue(5, value);
    }

    @Override
    @Column(name = "request_type")
    public String getRequestType() {
        return (String) getValue(5);
    }

    @Override
    public void setVendorName(String value) {
        setValue(6, value);
    }

    @Override
    @Column(name = "vendor_name")
    public String getVendorName() {
        return (String) getValue(6);
    }

    @Override
    public void setStatus(String value) {
        setValue(7, value);
    }

    @Override
    @Column(name = "status")
    public String getStatus() {
        return (String) getValue(7);
    }

    @Override
    public void setAuthenticationMethod(String value) {
        setValue(8, value);
    }

    @Override
    @Column(name = "authentication_method")
    public String getAuthenticationMethod() {
        return (String) getValue(8);
    }

    @Override
    public void setMessage(String value) {
        setValue(9, value);
    }

    @Override
    @Column(name = "message")
    public String getMessage() {
        return (String) getValue(9);
    }

    @Override
    public void setRequestCode(String value) {
        // Index 10 is request_code, stored as a String like the other text columns from index 2
        // through 12.
        setValue(10, value);
    }

    @Override
    @Column(name = "request_code")
    public String getRequestCode() {
        return (String) getValue(10);
    }

    @Override
    public void setSourceIp(String value) {
        setValue(11, value);
    }

    @Override
    @Column(name = "source_ip")
    public String getSourceIp() {
        return (String) getValue(11);
    }

    @Override
    public void setFramedIp(String value) {
        setValue(12, value);
    }

    @Override
    @Column(name = "framed_ip")
    public String getFramedIp() {
        return (String) getValue(12);
    }

    @Override
    public void setCreationDttm(Timestamp value) {
        // Creation and last-updated timestamps are stored exactly as passed in. Nothing in this
        // record fills them in automatically.
        setValue(13, value);
    }

    @Override
    @Column(name = "creation_dttm")
    public Timestamp getCreationDttm() {
        return (Timestamp) getValue(13);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        setValue(14, value);
    }

    @Override
    @Column(name = "last_updated_dttm")
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) getValue(14);
    }

    @Override
    public void setAskedPrivilege(Integer value) {
        // The privilege columns at indices 15 and 16 are Integer values with precision 32 in the
        // mapping. Null is accepted by both setters.
        setValue(15, value);
    }

    @Override
    @Column(name = "asked_privilege", precision = 32)
    public Integer getAskedPrivilege() {
        return (Integer) getValue(15);
    }

    @Override
    public void setAllowedPrivilege(Integer value) {
        setValue(16, value);
    }

    @Override
    @Column(name = "allowed_privilege", precision = 32)
    public Integer getAllowedPrivilege() {
        return (Integer) getValue(16);
    }

    /**
     * Unlike the other setters, this one writes index 17 through set rather than setValue. The
     * constructor also routes the correlation id through this method.
     */
    @Override
    public void setCorrelationId(UUID value) {
        set(17, value);
    }

    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        return (UUID) get(17);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // super.key() builds the key from the primary key defined on the table. The raw cast gives
        // callers a typed Record1 whose only value is the id.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record18 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row18<Long, Long, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, Integer, Integer, UUID> fieldsRow() {
        // Returns all eighteen table fields in index order, so position N of the row pairs with
        // fieldN and valueN.
        return (Row18) super.fieldsRow();
    }

    @Override
    public Row18<Long, Long, String, String, String, String, String, String, String, String, String, String, String, Timestamp, Timestamp, Integer, Integer, UUID> valuesRow() {
        // Holds the record's current values in the same order as fieldsRow, including nulls for
        // unset slots.
        return (Row18) super.valuesRow();
    }

    /**
     * fieldN returns the column constant that corresponds to index N minus 1. For example, field14
     * returns CREATION_DTTM, whose value is read by getValue(13).
     */
    public Field<Long> field1() {
        return JooqTacacsAudit.TACACS_AUDIT.ID;
    }

    public Field<Long> field2() {
        return JooqTacacsAudit.TACACS_AUDIT.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqTacacsAudit.TACACS_AUDIT.USER_NAME;
    }

    public Field<String> field4() {
        return JooqTacacsAudit.TACACS_AUDIT.APPLICATION_NAME;
    }

    public Field<String> field5() {
        return JooqTacacsAudit.TACACS_AUDIT.TACACS_REQUEST_ATTRS;
    }

    public Field<String> field6() {
        return JooqTacacsAudit.TACACS_AUDIT.REQUEST_TYPE;
    }

    public Field<String> field7() {
        return JooqTacacsAudit.TACACS_AUDIT.VENDOR_NAME;
    }

    public Field<String> field8() {
        return JooqTacacsAudit.TACACS_AUDIT.STATUS;
    }

    public Field<String> field9() {
        return JooqTacacsAudit.TACACS_AUDIT.AUTHENTICATION_METHOD;
    }

    public Field<String> field10() {
        return JooqTacacsAudit.TACACS_AUDIT.MESSAGE;
    }

    public Field<String> field11() {
        return JooqTacacsAudit.TACACS_AUDIT.REQUEST_CODE;
    }

    public Field<String> field12() {
        return JooqTacacsAudit.TACACS_AUDIT.SOURCE_IP;
    }

    public Field<String> field13() {
        return JooqTacacsAudit.TACACS_AUDIT.FRAMED_IP;
    }

    /**
     * Like the other fieldN methods, this returns a shared static column definition from
     * JooqTacacsAudit rather than a value held by this record.
     */
    public Field<Timestamp> field14() {
        return JooqTacacsAudit.TACACS_AUDIT.CREATION_DTTM;
    }

    public Field<Timestamp> field15() {
        return JooqTacacsAudit.TACACS_AUDIT.LAST_UPDATED_DTTM;
    }

    public Field<Integer> field16() {
        return JooqTacacsAudit.TACACS_AUDIT.ASKED_PRIVILEGE;
    }

    public Field<Integer> field17() {
        return JooqTacacsAudit.TACACS_AUDIT.ALLOWED_PRIVILEGE;
    }

    public Field<UUID> field18() {
        return JooqTacacsAudit.TACACS_AUDIT.CORRELATION_ID;
    }

    @Override
    public Long value1() {
        // valueN reads through the named getter, so it sees the same slot as getValue at index N
        // minus 1, and the same cast applies.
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
        return getApplicationName();
    }

    @Override
    public String value5() {
        return getTacacsRequestAttrs();
    }

    @Override
    public String value6() {
        return getRequestType();
    }

    @Override
    public String value7() {
        return getVendorName();
    }

    @Override
    public String value8() {
        return getStatus();
    }

    @Override
    public String value9() {
        return getAuthenticationMethod();
    }

    @Override
    public String value10() {
        return getMessage();
    }

    @Override
    public String value11() {
        return getRequestCode();
    }

    @Override
    public String value12() {
        return getSourceIp();
    }

    @Override
    public String value13() {
        return getFramedIp();
    }

    @Override
    public Timestamp value14() {
        return getCreationDttm();
    }

    @Override
    public Timestamp value15() {
        return getLastUpdatedDttm();
    }

    @Override
    public Integer value16() {
        return getAskedPrivilege();
    }

    @Override
    public Integer value17() {
        return getAllowedPrivilege();
    }

    @Override
    public UUID value18() {
        // This reads index 17 through getCorrelationId, which uses get rather than getValue.
        return getCorrelationId();
    }

    @Override
    public JooqTacacsAuditRecord value1(Long value) {
        // Each setter-style valueN writes through the named setter and returns this, so calls can
        // be chained, for example record.value2(7L).value8(status).
        setId(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value3(String value) {
        setUserName(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value4(String value) {
        setApplicationName(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value5(String value) {
        setTacacsRequestAttrs(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value6(String value) {
        setRequestType(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value7(String value) {
        setVendorName(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value8(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value9(String value) {
        setAuthenticationMethod(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value10(String value) {
        setMessage(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value11(String value) {
        setRequestCode(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value12(String value) {
        setSourceIp(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value13(String value) {
        setFramedIp(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value14(Timestamp value) {
        setCreationDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value15(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value16(Integer value) {
        setAskedPrivilege(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value17(Integer value) {
        setAllowedPrivilege(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord value18(UUID value) {
        // The last element of the chain goes through setCorrelationId, so it writes index 17 with
        // set like that setter does.
        setCorrelationId(value);
        return this;
    }

    @Override
    public JooqTacacsAuditRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8, String value9, String value10, String value11, String value12, String value13, Timestamp value14, Timestamp value15, Integer value16, Integer value17, UUID value18) {
        // Assigns all eighteen values in column order, each through its valueN method. Null
        // arguments are written too, so any value already in the record is overwritten and its
        // slot is marked as changed.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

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
    public String component8() {
        return null;
    }

    @Override
    public String component9() {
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
    public Timestamp component14() {
        return null;
    }

    @Override
    public Timestamp component15() {
        return null;
    }

    @Override
    public Integer component16() {
        return null;
    }

    @Override
    public Integer component17() {
        return null;
    }

    @Override
    public UUID component18() {
        return null;
    }

    @Override
    public void from(ITacacsAudit from) {
        // Copies every property from the source through the ITacacsAudit getters, including id.
        // Copying into an existing record therefore also replaces its key value. The source must
        // not be null, because the first getter call would throw a NullPointerException before any
        // slot is written.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setApplicationName(from.getApplicationName());
        setTacacsRequestAttrs(from.getTacacsRequestAttrs());
        setRequestType(from.getRequestType());
        setVendorName(from.getVendorName());
        setStatus(from.getStatus());
        setAuthenticationMethod(from.getAuthenticationMethod());
        setMessage(from.getMessage());
        setRequestCode(from.getRequestCode());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setAskedPrivilege(from.getAskedPrivilege());
        setAllowedPrivilege(from.getAllowedPrivilege());
        // The correlation id is copied last and, like the other properties, through this class's
        // own setter.
        setCorrelationId(from.getCorrelationId());
    }

    @Override
    public <E extends ITacacsAudit> E into(E into) {
        // The copy direction is reversed: the target's from method reads this record's getters,
        // and then the same target instance is returned. If the target is another
        // JooqTacacsAuditRecord, this ends up in the from method above.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqTacacsAuditRecord
     */
    public JooqTacacsAuditRecord() {
        // Binding the record to TACACS_AUDIT is what lets the index-based accessors and the fieldN
        // constants resolve against that table's columns. Because the record is detached, it must
        // be attached to a jOOQ configuration before store, refresh or delete can run.
        super(JooqTacacsAudit.TACACS_AUDIT);
    }

    /**
     * Create a detached, initialised JooqTacacsAuditRecord
     */
    public JooqTacacsAuditRecord(Long id, Long customerId, String userName, String applicationName, String tacacsRequestAttrs, String requestType, String vendorName, String status, String authenticationMethod, String message, String requestCode, String sourceIp, String framedIp, Timestamp creationDttm, Timestamp lastUpdatedDttm, Integer askedPrivilege, Integer allowedPrivilege, UUID correlationId) {
        super(JooqTacacsAudit.TACACS_AUDIT);

        // Slots are filled by index in the same order as the parameters. Reordering these calls,
        // or the table's columns, would put values into the wrong columns.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, userName);
        setValue(3, applicationName);
        setValue(4, tacacsRequestAttrs);
        setValue(5, requestType);
        setValue(6, vendorName);
        setValue(7, status);
        setValue(8, authenticationMethod);
        setValue(9, message);
        setValue(10, requestCode);
        setValue(11, sourceIp);
        setValue(12, framedIp);
        setValue(13, creationDttm);
        setValue(14, lastUpdatedDttm);
        setValue(15, askedPrivilege);
        setValue(16, allowedPrivilege);
        // Only the correlation id is set through its named setter. The other seventeen values are
        // written directly by index.
        setCorrelationId(correlationId);
    }
}
