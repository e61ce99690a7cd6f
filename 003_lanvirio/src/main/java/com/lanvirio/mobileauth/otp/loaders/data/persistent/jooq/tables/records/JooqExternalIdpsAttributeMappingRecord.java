/*
 * Holds one row of public.external_idps_attribute_mapping as a jOOQ updatable record that also
 * carries JPA column annotations. The row has six columns: id, customer id, IdP type, IdP config
 * id, incoming attribute name and outgoing attribute name. Each getter and setter reads or writes
 * a fixed slot index, 0 to 5, in the record's value array. The Record6 accessors (component, value
 * and values) delegate back to those getters and setters, so that slot order is the contract every
 * member shares. The from and into methods copy all six values between this record and any other
 * IExternalIdpsAttributeMapping implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IExternalIdpsAttributeMapping;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqExternalIdpsAttributeMapping;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint repeats the primary key on id. These annotations describe the same table
 * that both constructors bind through
 * JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.
 */
@Entity
@Table(name = "external_idps_attribute_mapping", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "external_idps_attribute_mapping_pkey", columnNames = {"id"})})
public class JooqExternalIdpsAttributeMappingRecord extends UpdatableRecordImpl<JooqExternalIdpsAttributeMappingRecord> implements Record6<Long, Long, String, Long, String, String>, IExternalIdpsAttributeMapping {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.external_idps_attribute_mapping.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0 is declared non-nullable but uses IDENTITY generation, so the database assigns it
        // on insert. A record that has not yet been inserted can therefore return null here.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.external_idps_attribute_mapping.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        // Slot 1 is nullable in the mapping, so callers must allow for a null Long.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.external_idps_attribute_mapping.external_idp_type</code>.
     */
    @Override
    public void setExternalIdpType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.external_idp_type</code>.
     */
    @Override
    @Column(name = "external_idp_type")
    public String getExternalIdpType() {
        // Slot 2 is a nullable string column with no length given in the mapping.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.external_idps_attribute_mapping.external_idp_config_id</code>.
     */
    @Override
    public void setExternalIdpConfigId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.external_idp_config_id</code>.
     */
    @Override
    @Column(name = "external_idp_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getExternalIdpConfigId() {
        // Slot 3 is the only column besides id declared non-nullable. @NotNull lets Bean
        // Validation reject a null before the row reaches the database.
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.external_idps_attribute_mapping.incoming_attribute_name</code>.
     */
    @Override
    public void setIncomingAttributeName(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.incoming_attribute_name</code>.
     */
    @Override
    @Column(name = "incoming_attribute_name")
    public String getIncomingAttributeName() {
        // Slot 4, nullable.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.external_idps_attribute_mapping.outgoing_attribute_name</code>.
     */
    @Override
    public void setOutgoingAttributeName(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.external_idps_attribute_mapping.outgoing_attribute_name</code>.
     */
    @Override
    @Column(name = "outgoing_attribute_name")
    public String getOutgoingAttributeName() {
        // Slot 5, nullable. It is the last slot, so Record6 index 6 maps here.
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // jOOQ builds the key from the table's primary key, which here is the single id column.
        // The raw Record1 is narrowed to Record1<Long>, and its value comes from slot 0.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, Long, String, String> fieldsRow() {
        // Returns the table's six fields in slot order, typed to match the Record6 parameters.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, String, Long, String, String> valuesRow() {
        // Returns the current six values in the same order as fieldsRow, as a row that can be used
        // in jOOQ row expressions.
        return (Row6) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 to field6 return the table's column constants. Their order must match the slot
        // indexes used by the getters and setters, or the values would be paired with the wrong
        // columns.
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.ID;
    }

    public Field<Long> field2() {
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_TYPE;
    }

    public Field<Long> field4() {
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.EXTERNAL_IDP_CONFIG_ID;
    }

    public Field<String> field5() {
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.INCOMING_ATTRIBUTE_NAME;
    }

    public Field<String> field6() {
        return JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING.OUTGOING_ATTRIBUTE_NAME;
    }

    @Override
    public Long component1() {
        // component1 to component6 and value1 to value6 both read through the getters, so
        // componentN and valueN always return the same slot.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public String component3() {
        return getExternalIdpType();
    }

    @Override
    public Long component4() {
        return getExternalIdpConfigId();
    }

    @Override
    public String component5() {
        return getIncomingAttributeName();
    }

    @Override
    public String component6() {
        return getOutgoingAttributeName();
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
        return getExternalIdpType();
    }

    @Override
    public Long value4() {
        return getExternalIdpConfigId();
    }

    @Override
    public String value5() {
        return getIncomingAttributeName();
    }

    @Override
    public String value6() {
        return getOutgoingAttributeName();
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value1(Long value) {
        // Each single-value setter returns this so calls can be chained. For example, new
        // JooqExternalIdpsAttributeMappingRecord().value1(5L).value4(9L) fills slots 0 and 3 and
        // leaves the other four null.
        setId(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value3(String value) {
        setExternalIdpType(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value4(Long value) {
        setExternalIdpConfigId(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value5(String value) {
        setIncomingAttributeName(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord value6(String value) {
        setOutgoingAttributeName(value);
        return this;
    }

    @Override
    public JooqExternalIdpsAttributeMappingRecord values(Long value1, Long value2, String value3, Long value4, String value5, String value6) {
        // Assigns in slot order through the setters. jOOQ marks each set field as changed, so a
        // later store writes every column passed here.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IExternalIdpsAttributeMapping from) {
        // Copies every column, including id, from any implementation of the interface. A null
        // argument throws NullPointerException at the first getter call, before any slot is
        // changed.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setExternalIdpType(from.getExternalIdpType());
        setExternalIdpConfigId(from.getExternalIdpConfigId());
        setIncomingAttributeName(from.getIncomingAttributeName());
        setOutgoingAttributeName(from.getOutgoingAttributeName());
    }

    @Override
    public <E extends IExternalIdpsAttributeMapping> E into(E into) {
        // Lets the target fill itself through its own from method, then returns that same object,
        // so the caller gets back its own type E.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqExternalIdpsAttributeMappingRecord
     */
    public JooqExternalIdpsAttributeMappingRecord() {
        // Binds the record to the table definition but not to a database configuration. It must be
        // attached before it can be stored or refreshed.
        super(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING);
    }

    /**
     * Create a detached, initialised JooqExternalIdpsAttributeMappingRecord
     */
    public JooqExternalIdpsAttributeMappingRecord(Long id, Long customerId, String externalIdpType, Long externalIdpConfigId, String incomingAttributeName, String outgoingAttributeName) {
        super(JooqExternalIdpsAttributeMapping.EXTERNAL_IDPS_ATTRIBUTE_MAPPING);

        // Values go through the setters, so they are marked changed exactly as with values().
        setId(id);
        setCustomerId(customerId);
        setExternalIdpType(externalIdpType);
        setExternalIdpConfigId(externalIdpConfigId);
        setIncomingAttributeName(incomingAttributeName);
        setOutgoingAttributeName(outgoingAttributeName);
    }
}
