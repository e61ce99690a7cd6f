/*
 * Maps one row of the provisioning resource linking table onto a jOOQ updatable record that also
 * implements IProvisioningResourceLinking, so one object serves as a typed jOOQ row, a
 * JPA-annotated entity and a carrier for the interface's getters and setters. Each named accessor
 * reads or writes one positional slot of the underlying record. The Record8 methods fieldN,
 * valueN, componentN and values all route back through those accessors, so a value set by any path
 * can be seen through all the others. Data enters through the constructors, the setters, values or
 * from, and leaves through the getters, valuesRow or into, which hands this record to the target's
 * from. Records start detached and must be attached to a jOOQ configuration before store or
 * refresh can reach the database.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.ProvisioningResourceLinking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IProvisioningResourceLinking;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqProvisioningResourceLinking;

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
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Row type for public.provisioning_resource_linking with eight columns in a fixed order: id,
 * customer_id, app_id, external_id, resource_type, lanvirio_id, created_dttm, application_name.
 * Every index passed to set or get, every fieldN and every Record8 type argument follow that
 * order, so adding or reordering a column means shifting all of them together.
 */
@Entity
@Table(name = "provisioning_resource_linking", schema = "public")
public class JooqProvisioningResourceLinkingRecord extends UpdatableRecordImpl<JooqProvisioningResourceLinkingRecord> implements Record8<Long, Long, Long, String, String, String, Timestamp, String>, IProvisioningResourceLinking {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.provisioning_resource_linking.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // get(0) returns Object, so this cast depends on slot 0 holding a Long, which setId's
        // parameter type ensures. The JPA annotations describe the column and mark the id as
        // database-generated, but they change nothing here: a record whose id was never set
        // returns null.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // @NotNull takes effect only when Bean Validation checks this getter, and nullable = false
        // only describes the column; neither runs inside setCustomerId, which stores null like any
        // other value.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.app_id</code>.
     */
    @Override
    public void setAppId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.app_id</code>.
     */
    @Override
    @Column(name = "app_id", nullable = false, precision = 64)
    @NotNull
    public Long getAppId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.external_id</code>.
     */
    @Override
    public void setExternalId(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.external_id</code>.
     */
    @Override
    @Column(name = "external_id")
    public String getExternalId() {
        // Without a nullable attribute, JPA treats this column as nullable, and the same holds for
        // resource_type, lanvirio_id and application_name, so callers should expect null from
        // these getters.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.resource_type</code>.
     */
    @Override
    public void setResourceType(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.resource_type</code>.
     */
    @Override
    @Column(name = "resource_type")
    public String getResourceType() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.lanvirio_id</code>.
     */
    @Override
    public void setLanvirioId(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.lanvirio_id</code>.
     */
    @Override
    @Column(name = "lanvirio_id")
    public String getLanvirioId() {
        return (String) get(5);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", precision = 6)
    public Timestamp getCreatedDttm() {
        // precision = 6 only describes the column for JPA; the getter returns whatever Timestamp
        // sits in slot 6, or null if it was never set.
        return (Timestamp) get(6);
    }

    /**
     * Setter for <code>public.provisioning_resource_linking.application_name</code>.
     */
    @Override
    public void setApplicationName(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.provisioning_resource_linking.application_name</code>.
     */
    @Override
    @Column(name = "application_name")
    public String getApplicationName() {
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Narrows the generic key record to Record1<Long>; the raw cast assumes the table's
        // primary key is the single Long id column, matching the @Id on getId.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Long, String, String, String, Timestamp, String> fieldsRow() {
        // fieldsRow lists the eight Field objects and valuesRow the eight current values, both in
        // slot order; the raw casts only add the Row8 type arguments, which stay correct only
        // while slot order matches the Record8 parameters.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, Long, String, String, String, Timestamp, String> valuesRow() {
        return (Row8) super.valuesRow();
    }

    /**
     * field1 to field8 return static column fields of the table object and never depend on this
     * record's values; fieldN must name the column stored in slot N-1, so field4 is EXTERNAL_ID
     * for slot 3.
     */
    public Field<Long> field1() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.ID;
    }

    public Field<Long> field2() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.APP_ID;
    }

    public Field<String> field4() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.EXTERNAL_ID;
    }

    public Field<String> field5() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.RESOURCE_TYPE;
    }

    public Field<String> field6() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.LANVIRIO_ID;
    }

    public Field<Timestamp> field7() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.CREATED_DTTM;
    }

    public Field<String> field8() {
        return JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING.APPLICATION_NAME;
    }

    /**
     * componentN and valueN read through the same getters, so component4() and value4() both
     * return getExternalId(), that is slot 3.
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
    public Long component3() {
        return getAppId();
    }

    @Override
    public String component4() {
        return getExternalId();
    }

    @Override
    public String component5() {
        return getResourceType();
    }

    @Override
    public String component6() {
        return getLanvirioId();
    }

    @Override
    public Timestamp component7() {
        return getCreatedDttm();
    }

    @Override
    public String component8() {
        return getApplicationName();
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
        return getAppId();
    }

    @Override
    public String value4() {
        return getExternalId();
    }

    @Override
    public String value5() {
        return getResourceType();
    }

    @Override
    public String value6() {
        return getLanvirioId();
    }

    @Override
    public Timestamp value7() {
        return getCreatedDttm();
    }

    @Override
    public String value8() {
        return getApplicationName();
    }

    /**
     * Each single-value setter delegates to the named setter and returns this, so calls chain:
     * rec.value2(7L).value3(9L) sets customer_id to 7 and app_id to 9 on one record.
     */
    @Override
    public JooqProvisioningResourceLinkingRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value3(Long value) {
        setAppId(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value4(String value) {
        setExternalId(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value5(String value) {
        setResourceType(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value6(String value) {
        setLanvirioId(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value7(Timestamp value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqProvisioningResourceLinkingRecord value8(String value) {
        setApplicationName(value);
        return this;
    }

    /**
     * Applies all eight arguments in column order through value1 to value8. Every slot is
     * overwritten, id included, so passing null as value1 clears an id the record already held.
     */
    @Override
    public JooqProvisioningResourceLinkingRecord values(Long value1, Long value2, Long value3, String value4, String value5, String value6, Timestamp value7, String value8) {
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
    public void from(IProvisioningResourceLinking from) {
        // Copies all eight properties, id included, from any interface implementation through its
        // getters. A null argument throws NullPointerException at the first getter, before any
        // slot changes.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppId(from.getAppId());
        setExternalId(from.getExternalId());
        setResourceType(from.getResourceType());
        setLanvirioId(from.getLanvirioId());
        setCreatedDttm(from.getCreatedDttm());
        setApplicationName(from.getApplicationName());
    }

    @Override
    public <E extends IProvisioningResourceLinking> E into(E into) {
        // Copying runs the other way: the target's own from pulls each property out of this
        // record, and the same target instance is returned, so rec.into(target) fills target and
        // returns it.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqProvisioningResourceLinkingRecord
     */
    public JooqProvisioningResourceLinkingRecord() {
        // Binds the record to the table object, which supplies the field list and slot order; no
        // value is set, so every getter returns null.
        super(JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING);
    }

    /**
     * Create a detached, initialised JooqProvisioningResourceLinkingRecord
     */
    public JooqProvisioningResourceLinkingRecord(Long id, Long customerId, Long appId, String externalId, String resourceType, String lanvirioId, Timestamp createdDttm, String applicationName) {
        super(JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING);

        // Every slot is set through the same setters a caller would use, in column order, whether
        // or not the argument is null.
        setId(id);
        setCustomerId(customerId);
        setAppId(appId);
        setExternalId(externalId);
        setResourceType(resourceType);
        setLanvirioId(lanvirioId);
        setCreatedDttm(createdDttm);
        setApplicationName(applicationName);
    }

    /**
     * Create a detached, initialised JooqProvisioningResourceLinkingRecord
     */
    public JooqProvisioningResourceLinkingRecord(ProvisioningResourceLinking value) {
        super(JooqProvisioningResourceLinking.PROVISIONING_RESOURCE_LINKING);

        // A null source is accepted and gives the same empty record as the no-arg constructor;
        // otherwise each of the eight columns is copied through the source's getters.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setAppId(value.getAppId());
            setExternalId(value.getExternalId());
            setResourceType(value.getResourceType());
            setLanvirioId(value.getLanvirioId());
            setCreatedDttm(value.getCreatedDttm());
            setApplicationName(value.getApplicationName());
        }
    }
}
