/*
 * Maps one row of the provisioning transactions audit table onto a jOOQ updatable record that also
 * implements IProvisioningTransactionsAudit. The record holds nine columns in positional slots 0
 * to 8: id, customer_id, app_name, action_type, resource_identifier, status, status_description,
 * created_dttm and resource_type. Named setters write slots through setValue, and named getters
 * read them through get or getValue, both addressing the same index. The Record9 methods fieldN,
 * valueN, componentN and values route through those accessors, so every index, fieldN and Record9
 * type argument must shift together if a column is added or moved. Data enters through the
 * constructors, setters, values or from, and leaves through the getters, valuesRow or into.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProvisioningTransactionsAudit;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningTransactionsAudit;

import java.sql.Timestamp;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "provisioning_transactions_audit", schema = "public")
public class JooqProvisioningTransactionsAuditRecord extends UpdatableRecordImpl<JooqProvisioningTransactionsAuditRecord> implements Record9<Long, Long, String, String, String, String, String, Timestamp, String>, IProvisioningTransactionsAudit {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.provisioning_transactions_audit.id</code>.
     */
    @Override
    public void setId(Long value) {
        // Each setter writes by index, and the number given to setValue must match the slot its
        // getter reads; here that is 0 for id.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The cast depends on slot 0 holding a Long, which setId's parameter type ensures; the JPA
        // annotations mark the column as a database-generated identity but do not fill it in here.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(1, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull takes effect only when Bean Validation checks this getter; setCustomerId still
        // stores null without complaint.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.app_name</code>.
     */
    @Override
    public void setAppName(String value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.app_name</code>.
     */
    @Override
    @Column(name = "app_name")
    public String getAppName() {
        return (String) get(2);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.action_type</code>.
     */
    @Override
    public void setActionType(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.action_type</code>.
     */
    @Override
    @Column(name = "action_type")
    public String getActionType() {
        return (String) get(3);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.resource_identifier</code>.
     */
    @Override
    public void setResourceIdentifier(String value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.resource_identifier</code>.
     */
    @Override
    @Column(name = "resource_identifier")
    public String getResourceIdentifier() {
        // Reads slot 4 through getValue rather than get; both take the same index, so this returns
        // what setResourceIdentifier wrote.
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.status</code>.
     */
    @Override
    public void setStatus(String value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.status</code>.
     */
    @Override
    @Column(name = "status")
    public String getStatus() {
        return (String) get(5);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.status_description</code>.
     */
    @Override
    public void setStatusDescription(String value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.status_description</code>.
     */
    @Override
    @Column(name = "status_description")
    public String getStatusDescription() {
        return (String) get(6);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        setValue(7, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // precision = 6 only describes the column for JPA; the getter returns the Timestamp held
        // in slot 7, or null if none was set.
        return (Timestamp) get(7);
    }

    /**
     * Setter for <code>public.provisioning_transactions_audit.resource_type</code>.
     */
    @Override
    public void setResourceType(String value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.provisioning_transactions_audit.resource_type</code>.
     */
    @Override
    @Column(name = "resource_type")
    public String getResourceType() {
        // resource_type comes after created_dttm in slot 8, which is why the last Record9 type
        // argument and field9 are String.
        return (String) getValue(8);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows the generic key to Record1<Long>; the raw cast assumes the primary key is the
        // single Long id column marked @Id above.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row9<Long, Long, String, String, String, String, String, Timestamp, String> fieldsRow() {
        // Both rows list the nine columns in slot order; the raw casts only add the Row9 type
        // arguments, which stay correct only while that order matches the class's Record9
        // parameters.
        return (Row9) super.fieldsRow();
    }

    @Override
    public Row9<Long, Long, String, String, String, String, String, Timestamp, String> valuesRow() {
        return (Row9) super.valuesRow();
    }

    /**
     * fieldN returns the static column for slot N-1 of the table object, independent of any record
     * values; for example field5 is RESOURCE_IDENTIFIER for slot 4.
     */
    public Field<Long> field1() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.ID;
    }

    public Field<Long> field2() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.APP_NAME;
    }

    public Field<String> field4() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.ACTION_TYPE;
    }

    public Field<String> field5() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_IDENTIFIER;
    }

    public Field<String> field6() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.STATUS;
    }

    public Field<String> field7() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.STATUS_DESCRIPTION;
    }

    public Field<Timestamp> field8() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.CREATED_DTTM;
    }

    public Field<String> field9() {
        return JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT.RESOURCE_TYPE;
    }

    /**
     * valueN reads through the named getter for slot N-1, so value8() is getCreatedDttm() and
     * value9() is getResourceType().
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
        return getAppName();
    }

    @Override
    public String value4() {
        return getActionType();
    }

    @Override
    public String value5() {
        return getResourceIdentifier();
    }

    @Override
    public String value6() {
        return getStatus();
    }

    @Override
    public String value7() {
        return getStatusDescription();
    }

    @Override
    public Timestamp value8() {
        return getCreatedDttm();
    }

    @Override
    public String value9() {
        return getResourceType();
    }

    /**
     * Each single-value setter delegates to the named setter and returns this, so
     * rec.value6(s).value7(d) sets status and then status_description on one record.
     */
    @Override
    public JooqProvisioningTransactionsAuditRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value3(String value) {
        setAppName(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value4(String value) {
        setActionType(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value5(String value) {
        setResourceIdentifier(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value6(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value7(String value) {
        setStatusDescription(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value8(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqProvisioningTransactionsAuditRecord value9(String value) {
        setResourceType(value);
        return this;
    }

    /**
     * Applies the nine arguments in column order through value1 to value9; every slot is
     * overwritten, id included, so null arguments clear values the record already held.
     */
    @Override
    public JooqProvisioningTransactionsAuditRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, Timestamp value8, String value9) {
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

    /**
     * componentN returns the same getter result as valueN for the same N, so component3() and
     * value3() both give app_name from slot 2.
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
        return getAppName();
    }

    @Override
    public String component4() {
        return getActionType();
    }

    @Override
    public String component5() {
        return getResourceIdentifier();
    }

    @Override
    public String component6() {
        return getStatus();
    }

    @Override
    public String component7() {
        return getStatusDescription();
    }

    @Override
    public Timestamp component8() {
        return getCreatedDttm();
    }

    @Override
    public String component9() {
        return getResourceType();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IProvisioningTransactionsAudit from) {
        // Copies all nine properties, id included, from any interface implementation through its
        // getters. A null argument throws NullPointerException at the first getter, before any
        // slot is written.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppName(from.getAppName());
        setActionType(from.getActionType());
        setResourceIdentifier(from.getResourceIdentifier());
        setStatus(from.getStatus());
        setStatusDescription(from.getStatusDescription());
        setCreatedDttm(from.getCreatedDttm());
        setResourceType(from.getResourceType());
    }

    @Override
    public <E extends IProvisioningTransactionsAudit> E into(E into) {
        // The target's own from pulls each property out of this record, and the same target
        // instance is returned to the caller.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqProvisioningTransactionsAuditRecord
     */
    public JooqProvisioningTransactionsAuditRecord() {
        // Binds the record to the audit table object, which fixes the field list and slot order;
        // every slot starts empty, so all getters return null.
        super(JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT);
    }

    /**
     * Create a detached, initialised JooqProvisioningTransactionsAuditRecord
     */
    public JooqProvisioningTransactionsAuditRecord(Long id, Long customerId, String appName, String actionType, String resourceIdentifier, String status, String statusDescription, Timestamp createdDttm, String resourceType) {
        super(JooqProvisioningTransactionsAudit.PROVISIONING_TRANSACTIONS_AUDIT);

        // Writes the arguments straight into slots 0 to 8 instead of calling the named setters, so
        // each position must match its getter; for example the ninth argument, resourceType, lands
        // in slot 8, which getResourceType reads. All nine are written even when null.
        setValue(0, id);
        setValue(1, customerId);
        setValue(2, appName);
        setValue(3, actionType);
        setValue(4, resourceIdentifier);
        setValue(5, status);
        setValue(6, statusDescription);
        setValue(7, createdDttm);
        setValue(8, resourceType);
    }
}
