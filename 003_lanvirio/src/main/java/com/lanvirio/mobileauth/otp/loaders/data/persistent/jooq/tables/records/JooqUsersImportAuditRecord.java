/*
 * Maps one row of public.users_import_audit to a jOOQ table record with JPA and bean-validation
 * annotations. The row holds a customer id, source and target app names, a user count, a status
 * and two timestamps. Each column sits at a fixed index in jOOQ's value array. Every access path
 * goes through get and set with those indexes: the named getters and setters, the Record8 valueN
 * and componentN methods, from, into and the constructors. Because the class extends
 * TableRecordImpl and not UpdatableRecordImpl, jOOQ treats it as having no primary key: it can be
 * inserted, but not updated, refreshed or deleted by key.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUsersImportAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsersImportAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "users_import_audit", schema = "public")
public class JooqUsersImportAuditRecord extends TableRecordImpl<JooqUsersImportAuditRecord> implements Record8<Long, Long, String, String, Long, String, Timestamp, Timestamp>, IUsersImportAudit {

    /**
     * Records are Serializable through the jOOQ base class, and this fixed value ties the
     * serialized form to version 1 instead of a computed hash.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.users_import_audit.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.users_import_audit.id</code>.
     */
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Index 0 must match the position of ID in JooqUsersImportAudit, or the cast fails at
        // runtime. The column is NOT NULL, but the getter has no @NotNull, so bean validation does
        // not check it.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.users_import_audit.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.users_import_audit.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // This is the only getter with @NotNull, so a record without a customer id is the only
        // case that fails bean validation.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.users_import_audit.from_app</code>.
     */
    @Override
    public void setFromApp(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.users_import_audit.from_app</code>.
     */
    @Column(name = "from_app")
    @Override
    public String getFromApp() {
        // from_app and to_app are nullable strings with no declared length limit.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.users_import_audit.to_app</code>.
     */
    @Override
    public void setToApp(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.users_import_audit.to_app</code>.
     */
    @Column(name = "to_app")
    @Override
    public String getToApp() {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.users_import_audit.no_of_users</code>.
     */
    @Override
    public void setNoOfUsers(Long value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.users_import_audit.no_of_users</code>.
     */
    @Column(name = "no_of_users", precision = 64)
    @Override
    public Long getNoOfUsers() {
        // Nullable count held as a Long, so callers must handle null instead of assuming zero.
        return (Long) get(4);
    }

    /**
     * Setter for <code>public.users_import_audit.import_status</code>.
     */
    @Override
    public void setImportStatus(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.users_import_audit.import_status</code>.
     */
    @Column(name = "import_status")
    @Override
    public String getImportStatus() {
        // Free-form nullable string; this class defines no set of allowed status values.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.users_import_audit.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.users_import_audit.created_dttm</code>.
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public Timestamp getCreatedDttm() {
        // Both audit timestamps keep six fractional-second digits, and this class sets them only
        // when a caller supplies them.
        return (Timestamp) get(6);
    }

    /**
     * Setter for <code>public.users_import_audit.last_updated_dttm</code>.
     */
    @Override
    public void setLastUpdatedDttm(Timestamp value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.users_import_audit.last_updated_dttm</code>.
     */
    @Column(name = "last_updated_dttm", precision = 6)
    @Override
    public Timestamp getLastUpdatedDttm() {
        return (Timestamp) get(7);
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, String, String, Long, String, Timestamp, Timestamp> fieldsRow() {
        // The unchecked cast narrows the row to the eight column types in index order. There is no
        // key() override here because the base class carries no primary key.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, String, String, Long, String, Timestamp, Timestamp> valuesRow() {
        return (Row8) super.valuesRow();
    }

    /**
     * Each fieldN is the column at index N-1; for example field5 is NO_OF_USERS, which
     * getNoOfUsers reads with get(4).
     */
    public Field<Long> field1() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.ID;
    }

    public Field<Long> field2() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.FROM_APP;
    }

    public Field<String> field4() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.TO_APP;
    }

    public Field<Long> field5() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.NO_OF_USERS;
    }

    public Field<String> field6() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.IMPORT_STATUS;
    }

    public Field<Timestamp> field7() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.CREATED_DTTM;
    }

    public Field<Timestamp> field8() {
        return JooqUsersImportAudit.USERS_IMPORT_AUDIT.LAST_UPDATED_DTTM;
    }

    @Override
    public Long component1() {
        // componentN and valueN forward to the named getters, so positional reads and
        // destructuring give the same values.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getFromApp();
    }

    @Override
    public String component4() {
        return getToApp();
    }

    @Override
    public Long component5() {
        return getNoOfUsers();
    }

    @Override
    public String component6() {
        return getImportStatus();
    }

    @Override
    public Timestamp component7() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp component8() {
        return getLastUpdatedDttm();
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
        return getFromApp();
    }

    @Override
    public String value4() {
        return getToApp();
    }

    @Override
    public Long value5() {
        return getNoOfUsers();
    }

    @Override
    public String value6() {
        return getImportStatus();
    }

    @Override
    public Timestamp value7() {
        return getCreatedDttm();
    }

    @Override
    public Timestamp value8() {
        return getLastUpdatedDttm();
    }

    @Override
    public JooqUsersImportAuditRecord value1(Long value) {
        // Each one-argument valueN setter returns this, so calls can be chained.
        setId(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value3(String value) {
        setFromApp(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value4(String value) {
        setToApp(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value5(Long value) {
        setNoOfUsers(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value6(String value) {
        setImportStatus(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value7(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord value8(Timestamp value) {
        setLastUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqUsersImportAuditRecord values(Long value1,
            Long value2,
            String value3,
            String value4,
            Long value5,
            String value6,
            Timestamp value7,
            Timestamp value8) {
        // Writes all eight columns in index order through the single setters, marking each as
        // changed even when the value is null.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        value8(value8);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IUsersImportAudit from) {
        // Copies all eight columns, id included, overwriting the current values with whatever the
        // source holds, nulls as well.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setFromApp(from.getFromApp());
        setToApp(from.getToApp());
        setNoOfUsers(from.getNoOfUsers());
        setImportStatus(from.getImportStatus());
        setCreatedDttm(from.getCreatedDttm());
        setLastUpdatedDttm(from.getLastUpdatedDttm());
    }

    @Override
    public <E extends IUsersImportAudit> E into(E into) {
        // Hands the copy to the target's own from method and returns the same target instance.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUsersImportAuditRecord
     */
    public JooqUsersImportAuditRecord() {
        // Binds the record to USERS_IMPORT_AUDIT, which fixes the field positions used by get and
        // set; all values start null.
        super(JooqUsersImportAudit.USERS_IMPORT_AUDIT);
    }

    /**
     * Create a detached, initialised JooqUsersImportAuditRecord
     */
    public JooqUsersImportAuditRecord(Long id,
            Long customerId,
            String fromApp,
            String toApp,
            Long noOfUsers,
            String importStatus,
            Timestamp createdDttm,
            Timestamp lastUpdatedDttm) {
        super(JooqUsersImportAudit.USERS_IMPORT_AUDIT);

        // Assigns each column through its setter, so every column counts as changed, null ones
        // included.
        setId(id);
        setCustomerId(customerId);
        setFromApp(fromApp);
        setToApp(toApp);
        setNoOfUsers(noOfUsers);
        setImportStatus(importStatus);
        setCreatedDttm(createdDttm);
        setLastUpdatedDttm(lastUpdatedDttm);
    }
}
