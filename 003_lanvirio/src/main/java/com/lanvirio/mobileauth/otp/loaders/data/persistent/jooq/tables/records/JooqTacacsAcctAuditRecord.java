/*
 * Holds one row of the public.tacacs_acct_audit table as a jOOQ updatable record that is also a
 * JPA entity and an ITacacsAcctAudit. Every typed getter and setter reads or writes one slot by
 * position, from 0 for id to 10 for correlation_id. The positional Record11 members (fieldN,
 * valueN, componentN, values) and the bulk copiers all lead back to those same eleven slots. Data
 * comes in through the constructors, values(...) or from(), and goes out through the getters or
 * into(), which passes this record to another ITacacsAcctAudit's from(). Because storage is by
 * index, each slot number must stay in step with the column order of
 * JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.TacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ITacacsAcctAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqTacacsAcctAudit;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record11;
import org.jooq.Row11;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The JPA mapping sits on the getters rather than on fields, so a JPA provider uses property
 * access and reaches the same jOOQ slots through these accessors.
 */
@Entity
@Table(name = "tacacs_acct_audit", schema = "public")
public class JooqTacacsAcctAuditRecord extends UpdatableRecordImpl<JooqTacacsAcctAuditRecord>
        implements Record11<Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, UUID>, ITacacsAcctAudit {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }
    /**
     * Slot 0 holds the primary key, and IDENTITY generation tells JPA that the database assigns it
     * on insert.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The unchecked cast works because slot 0 is written only with a Long, through setId,
        // value1, values or the constructors.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setUserName(String value) {
        set(2, value);
    }

    @Override
    @Column(name = "user_name")
    public String getUserName() {
        return (String) get(2);
    }

    @Override
    public void setVendorName(String value) {
        set(3, value);
    }

    @Override
    @Column(name = "vendor_name")
    public String getVendorName() {
        return (String) get(3);
    }

    @Override
    public void setStatus(String value) {
        set(4, value);
    }

    @Override
    @Column(name = "status")
    public String getStatus() {
        return (String) get(4);
    }

    @Override
    public void setSessionId(String value) {
        set(5, value);
    }

    @Override
    @Column(name = "session_id")
    public String getSessionId() {
        return (String) get(5);
    }

    @Override
    public void setSourceIp(String value) {
        set(6, value);
    }

    @Override
    @Column(name = "source_ip")
    public String getSourceIp() {
        return (String) get(6);
    }

    @Override
    public void setFramedIp(String value) {
        set(7, value);
    }

    @Override
    @Column(name = "framed_ip")
    public String getFramedIp() {
        return (String) get(7);
    }

    @Override
    public void setCreationDttm(Timestamp value) {
        set(8, value);
    }

    /**
     * A precision of 6 on a timestamp column means six fractional-second digits, i.e.
     * microseconds; the same applies to last_updated_dttm below.
     */
    @Override
    @Column(name = "creation_dttm", precision = 6)
    public Timestamp getCreationDttm() {
        return (Timestamp) get(8);
    }

    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(9, value);
    }

    @Override
    @Column(name = "last_updated_dttm", precision = 6)
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(9);
    }

    @Override
    public void setCorrelationId(UUID value) {
        set(10, value);
    }

    /**
     * correlation_id is stored as a java.util.UUID object, not as a string, so callers must build
     * one before setting it.
     */
    @Override
    @Column(name = "correlation_id")
    public UUID getCorrelationId() {
        return (UUID) get(10);
    }

    /**
     * Returns only the primary-key values. The raw cast assumes the key is the single Long id
     * column declared by the table.
     */
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    /**
     * Gives the column definitions in slot order, while valuesRow gives the current values in the
     * same order.
     */
    @Override
    public Row11<Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, UUID> fieldsRow() {
        return (Row11) super.fieldsRow();
    }

    @Override
    public Row11<Long, Long, String, String, String, String, String, String, Timestamp, Timestamp, UUID> valuesRow() {
        return (Row11) super.valuesRow();
    }

    /**
     * The fieldN methods return the table's static column descriptors, not values. Numbering
     * starts at 1, so field1 is slot 0 and field11 is slot 10.
     */
    public Field<Long> field1() { return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.ID; }

    public Field<Long> field2() { return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CUSTOMER_ID; }

    public Field<String> field3() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.USER_NAME;
    }

    public Field<String> field4() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.VENDOR_NAME;
    }

    public Field<String> field5() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.STATUS;
    }

    public Field<String> field6() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.SESSION_ID;
    }

    public Field<String> field7() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.SOURCE_IP;
    }

    public Field<String> field8() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.FRAMED_IP;
    }

    public Field<Timestamp> field9() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CREATION_DTTM;
    }

    public Field<Timestamp> field10() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.LAST_UPDATED_DTTM;
    }

    public Field<UUID> field11() {
        return JooqTacacsAcctAudit.TACACS_ACCT_AUDIT.CORRELATION_ID;
    }

    /**
     * The componentN and valueN reads both go through the typed getters, so each Nth accessor
     * reads slot N-1; for example, component9 and value9 both return creation_dttm.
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
        return getUserName();
    }

    @Override
    public String component4() {
        return getVendorName();
    }

    @Override
    public String component5() {
        return getStatus();
    }

    @Override
    public String component6() {
        return getSessionId();
    }

    @Override
    public String component7() {
        return getSourceIp();
    }

    @Override
    public String component8() {
        return getFramedIp();
    }

    @Override
    public Timestamp component9() {
        return getCreationDttm();
    }

    @Override
    public Timestamp component10() {
        return getLastUpdatedDttm();
    }

    @Override
    public UUID component11() {
        return getCorrelationId();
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
        return getUserName();
    }

    @Override
    public String value4() {
        return getVendorName();
    }

    @Override
    public String value5() {
        return getStatus();
    }

    @Override
    public String value6() {
        return getSessionId();
    }

    @Override
    public String value7() {
        return getSourceIp();
    }

    @Override
    public String value8() {
        return getFramedIp();
    }

    @Override
    public Timestamp value9() {
        return getCreationDttm();
    }

    @Override
    public Timestamp value10() {
        return getLastUpdatedDttm();
    }

    @Override
    public UUID value11() {
        return getCorrelationId();
    }

    /**
     * Each one-argument valueN writes through the matching setter and returns this record, so
     * calls can be chained.
     */
    @Override
    public JooqTacacsAcctAuditRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value3(String value) {
        setUserName(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value4(String value) {
        setVendorName(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value5(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value6(String value) {
        setSessionId(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value7(String value) {
        setSourceIp(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value8(String value) {
        setFramedIp(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value9(Timestamp value) {
        setCreationDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value10(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqTacacsAcctAuditRecord value11(UUID value) {
        setCorrelationId(value);
        return this;
    }

    /**
     * Writes all eleven slots in column order, id included. A null argument clears that slot
     * rather than leaving its old value in place.
     */
    @Override
    public JooqTacacsAcctAuditRecord values(Long value1, Long value2, String value3, String value4,
                                            String value5, String value6, String value7, String value8, Timestamp value9,
                                            Timestamp value10, UUID value11
    ) {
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
        return this;
    }

    /**
     * Overwrites every slot, including the key, with the source's values. A null source throws
     * NullPointerException on the first getter call.
     */
    @Override
    public void from(ITacacsAcctAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserName(from.getUserName());
        setVendorName(from.getVendorName());
        setStatus(from.getStatus());
        setSessionId(from.getSessionId());
        setSourceIp(from.getSourceIp());
        setFramedIp(from.getFramedIp());
        setCreationDttm(from.getCreationDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
        setCorrelationId(from.getCorrelationId());
    }

    /**
     * Fills the target by calling its own from() with this record, so the target decides what gets
     * copied. It returns the same object that was passed in.
     */
    @Override
    public <E extends ITacacsAcctAudit> E into(E into) {
        into.from(this);
        return into;
    }

    /**
     * Binds the record to the table singleton with every slot null. The table must be attached
     * before any slot is used.
     */
    public JooqTacacsAcctAuditRecord() {
        super(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT);
    }

    /**
     * Sets every column in slot order. Passing a null id leaves the key for the database to
     * assign.
     */
    public JooqTacacsAcctAuditRecord(Long id, Long customerId, String userName, String vendorName,
                                     String status, String sessionId, String sourceIp, String framedIp,
                                     Timestamp creationDttm, Timestamp lastUpdatedDttm, UUID correlationId) {
        super(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT);

        setId(id);
        setCustomerId(customerId);
        setUserName(userName);
        setVendorName(vendorName);
        setStatus(status);
        setSessionId(sessionId);
        setSourceIp(sourceIp);
        setFramedIp(framedIp);
        setCreationDttm(creationDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
        setCorrelationId(correlationId);
    }

    /**
     * Copies all eleven properties from the plain TacacsAcctAudit object. A null argument gives an
     * empty record instead of an exception.
     */
    public JooqTacacsAcctAuditRecord(TacacsAcctAudit value) {
        super(JooqTacacsAcctAudit.TACACS_ACCT_AUDIT);

        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setUserName(value.getUserName());
            setVendorName(value.getVendorName());
            setStatus(value.getStatus());
            setSessionId(value.getSessionId());
            setSourceIp(value.getSourceIp());
            setFramedIp(value.getFramedIp());
            setCreationDttm(value.getCreationDttm());
            setLastUpdatedDttm(value.getLastUpdatedDttm());
            setCorrelationId(value.getCorrelationId());
        }
    }
}
