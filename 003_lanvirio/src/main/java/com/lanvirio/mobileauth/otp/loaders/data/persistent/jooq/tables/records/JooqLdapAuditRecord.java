/*
 * Maps one row of the public.ldap_audit table, an audit entry for a request with its customer,
 * end-user email, application, type, status, error code, app type, creation time and source IP.
 * Values sit in ten positional slots, id at 0 through source IP at 9, and only the typed getters
 * and setters touch them; the Record10 accessors, values, from and into all route through those.
 * Because it extends UpdatableRecordImpl and id is the primary key, key() exposes that single
 * column, which jOOQ uses to tell one stored row from another once the record is attached.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ILdapAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqLdapAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint named ldap_audit_pkey covers only id, the same column the Id annotation on
 * getId marks as the key.
 */
@Entity
@Table(name = "ldap_audit", schema = "public", uniqueConstraints = {
    @UniqueConstraint(name = "ldap_audit_pkey", columnNames = {"id"})
})
public class JooqLdapAuditRecord extends UpdatableRecordImpl<JooqLdapAuditRecord> implements Record10<Long, Long, String, String, String, String, String, String, Timestamp, String>, ILdapAudit {

    private static final long serialVersionUID = 1L;

	
    // Slot indexes here must match the order of field1 to field10; a mismatch makes get and set
    // reach the wrong column and can break the casts in the getters.
    @Override
    public void setId(Long id) {
        set(0, id);
    }

    // The annotations mark id as assigned by the database through an identity column, and the
    // column itself as non-nullable.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long customerId) {
        set(1, customerId);
    }

    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setEndUserEmail(String endUserEmail) {
        set(2, endUserEmail);
    }

    @Override
    @Column(name = "end_user_email")
    public String getEndUserEmail() {
        return (String) get(2);
    }

    @Override
    public void setApplicationName(String applicationName) {
        set(3, applicationName);
    }

    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return (String) get(3);
    }

    @Override
    public void setRequestType(String requestType) {
        set(4, requestType);
    }

    @Override
    @Column(name = "request_type")
    public String getRequestType() {
        return (String) get(4);
    }

    @Override
    public void setRequestStatus(String requestStatus) {
        set(5, requestStatus);
    }

    @Override
    @Column(name = "request_status")
    public String getRequestStatus() {
        return (String) get(5);
    }

    @Override
    public void setRequestErrorCode(String requestErrorCode) {
        set(6, requestErrorCode);
    }

    @Override
    @Column(name = "request_error_code")
    public String getRequestErrorCode() {
        return (String) get(6);
    }

    @Override
    public void setAppType(String appType) {
        set(7, appType);
    }

    @Override
    @Column(name = "app_type")
    public String getAppType() {
        return (String) get(7);
    }

    @Override
    public void setReportCreationDttm(Timestamp reportCreationDttm) {
        set(8, reportCreationDttm);
    }

    // A precision of 6 on a timestamp column keeps fractional seconds to six digits, that is
    // microseconds.
    @Override
    @Column(name = "report_creation_dttm", precision = 6)
    public Timestamp getReportCreationDttm() {
        return (Timestamp) get(8);
    }

    @Override
    public void setSourceIp(String sourceIp) {
        set(9, sourceIp);
    }

    @Override
    @Column(name = "source_ip")
    public String getSourceIp() {
        return (String) get(9);
    }

    // The primary key is the single id column, so the superclass key can be narrowed by a raw cast
    // to Record1 of Long; its value is whatever is in slot 0, null until set or generated.
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

	@Override
    public Row10<Long, Long, String, String, String, String, String, String, Timestamp, String> fieldsRow() {
        // The raw cast narrows the superclass row to the ten column types in slot order, which
        // holds only while the table keeps exactly these fields in this order.
        return (Row10) super.fieldsRow();
    }

    @Override
    public Row10<Long, Long, String, String, String, String, String, String, Timestamp, String> valuesRow() {
        return (Row10) super.valuesRow();
    }

    // field1 to field10 return the table's column constants in the same order as the slots, so
    // fieldN and valueN refer to one column.
    public Field<Long> field1() {
        return JooqLdapAudit.LDAP_AUDIT.ID;
    }

    public Field<Long> field2() {
        return JooqLdapAudit.LDAP_AUDIT.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqLdapAudit.LDAP_AUDIT.END_USER_EMAIL;
    }

    public Field<String> field4() {
        return JooqLdapAudit.LDAP_AUDIT.APPLICATION_NAME;
    }

    public Field<String> field5() {
        return JooqLdapAudit.LDAP_AUDIT.REQUEST_TYPE;
    }

    public Field<String> field6() {
        return JooqLdapAudit.LDAP_AUDIT.REQUEST_STATUS;
    }

    public Field<String> field7() {
        return JooqLdapAudit.LDAP_AUDIT.REQUEST_ERROR_CODE;
    }

    public Field<String> field8() {
        return JooqLdapAudit.LDAP_AUDIT.APP_TYPE;
    }

    public Field<Timestamp> field9() {
        return JooqLdapAudit.LDAP_AUDIT.REPORT_CREATION_DTTM;
    }

    public Field<String> field10() {
        return JooqLdapAudit.LDAP_AUDIT.SOURCE_IP;
    }

    // componentN and valueN both delegate to the getters, so for one record they return identical
    // values.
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
        return getEndUserEmail();
    }

    @Override
    public String component4() {
        return getApplicationName();
    }

    @Override
    public String component5() {
        return getRequestType();
    }

    @Override
    public String component6() {
        return getRequestStatus();
    }

    @Override
    public String component7() {
        return getRequestErrorCode();
    }

    @Override
    public String component8() {
        return getAppType();
    }

    @Override
    public Timestamp component9() {
        return getReportCreationDttm();
    }

    @Override
    public String component10() {
        return getSourceIp();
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
        return getEndUserEmail();
    }

    @Override
    public String value4() {
        return getApplicationName();
    }

    @Override
    public String value5() {
        return getRequestType();
    }

    @Override
    public String value6() {
        return getRequestStatus();
    }

    @Override
    public String value7() {
        return getRequestErrorCode();
    }

    @Override
    public String value8() {
        return getAppType();
    }

    @Override
    public Timestamp value9() {
        return getReportCreationDttm();
    }

    @Override
    public String value10() {
        return getSourceIp();
    }

    // Each valueN setter writes one slot through its typed setter and returns this, allowing a
    // chain such as new JooqLdapAuditRecord().value2(42L).value6("OK").
    @Override
    public JooqLdapAuditRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value3(String value) {
        setEndUserEmail(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value4(String value) {
        setApplicationName(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value5(String value) {
        setRequestType(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value6(String value) {
        setRequestStatus(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value7(String value) {
        setRequestErrorCode(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value8(String value) {
        setAppType(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value9(Timestamp value) {
        setReportCreationDttm(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord value10(String value) {
        setSourceIp(value);
        return this;
    }

    @Override
    public JooqLdapAuditRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8, Timestamp value9, String value10) {
        // Assigns all ten values in slot order, id included; passing null for value1 puts null in
        // the key slot.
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
        return this;
    }

    @Override
    public void from(ILdapAudit from) {
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setEndUserEmail(from.getEndUserEmail());
        setApplicationName(from.getApplicationName());
        setRequestType(from.getRequestType());
        setRequestStatus(from.getRequestStatus());
        setRequestErrorCode(from.getRequestErrorCode());
        setAppType(from.getAppType());
        setReportCreationDttm(from.getReportCreationDttm());
        setSourceIp(from.getSourceIp());
    }

    @Override
    public <E extends ILdapAudit> E into(E into) {
        // Delegates to the target's from, which reads all ten values back through this record's
        // getters, and returns the same target object.
        into.from(this);
        return into;
    }

    /**
     * Create a detached JooqLdapAuditRecord
     */
    public JooqLdapAuditRecord() {
        // A detached record is tied to the LDAP_AUDIT table but to no database configuration, so
        // it has to be attached before jOOQ can store it.
        super(JooqLdapAudit.LDAP_AUDIT);
    }

    /**
     * Create a detached, initialised JooqLdapAuditRecord
     */
    public JooqLdapAuditRecord(Long id, Long customerId, String endUserEmail, String applicationName, String requestType, String requestStatus, String requestErrorCode, String appType, Timestamp reportCreationDttm, String sourceIp) {
        super(JooqLdapAudit.LDAP_AUDIT);

        // Every value, the id included, passes through its setter in slot order, so each one is
        // marked as changed on the new record.
        setId(id);
        setCustomerId(customerId);
        setEndUserEmail(endUserEmail);
        setApplicationName(applicationName);
        setRequestType(requestType);
        setRequestStatus(requestStatus);
        setRequestErrorCode(requestErrorCode);
        setAppType(appType);
        setReportCreationDttm(reportCreationDttm);
        setSourceIp(sourceIp);
    }
}
