/*
 * Holds one row of customer_device_fingerprint_config as an updatable jOOQ record that also
 * implements ICustomerDeviceFingerprintConfig. Ten named getters and setters each own one position
 * from 0 to 9. The Record10 accessors, the interface copy methods and the three constructors all
 * route through them, so each position has exactly one named setter. Unlike a plain table record,
 * this one exposes a primary key through key(), which lets jOOQ address the row for later updates
 * or deletes. Values can arrive positionally, from any interface implementation via from, or from
 * a CustomerDeviceFingerprintConfig POJO via the last constructor.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.CustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerDeviceFingerprintConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerDeviceFingerprintConfig;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.UniqueConstraint;
import javax.validation.constraints.NotNull;
import javax.validation.constraints.Size;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The unique constraint states that uuid values cannot repeat across rows, separately from the
 * numeric id key; it describes the table and is not checked by this class.
 */
@Entity
@Table(name = "customer_device_fingerprint_config", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "customer_device_fingerprint_config_uuid_key", columnNames = { "uuid" }) })
public class JooqCustomerDeviceFingerprintConfigRecord extends UpdatableRecordImpl<JooqCustomerDeviceFingerprintConfigRecord> implements Record10<Long, Long, Long, Integer, String, Boolean, Timestamp, Timestamp, UUID, Long>, ICustomerDeviceFingerprintConfig {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // id is mapped as a database-generated identity column and is non-null in the table; the
    // constructors and from still copy whatever id they receive, including null.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setDeviceFingerprintAttributeId(Long value) {
        set(1, value);
    }

    // device_fingerprint_attribute_id and customer_id are both required Longs at positions 1 and
    // 2; swapping their indices would silently exchange the two ids, because both casts would
    // still succeed.
    @Override
    @Column(name = "device_fingerprint_attribute_id", nullable = false, precision = 64)
    @NotNull
    public Long getDeviceFingerprintAttributeId() {
        return (Long) get(1);
    }

    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(2);
    }

    @Override
    public void setRiskWeight(Integer value) {
        set(3, value);
    }

    @Override
    @Column(name = "risk_weight", nullable = false, precision = 32)
    @NotNull
    public Integer getRiskWeight() {
        // risk_weight is a required 32-bit Integer; because the getter returns the boxed type, an
        // unset value comes back as null rather than 0.
        return (Integer) get(3);
    }

    @Override
    public void setRiskPriority(String value) {
        set(4, value);
    }

    // risk_priority is a required string limited to 100 characters by both the column length and
    // @Size; the setter stores any value without checking either limit.
    @Override
    @Column(name = "risk_priority", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    public String getRiskPriority() {
        return (String) get(4);
    }

    @Override
    public void setIsActiveForValidation(Boolean value) {
        set(5, value);
    }

    // The column mapping marks this value non-null, but there is no bean validation @NotNull, so a
    // validator does not reject a null here.
    @Override
    @Column(name = "is_active_for_validation", nullable = false)
    public Boolean getIsActiveForValidation() {
        return (Boolean) get(5);
    }

    @Override
    public void setCreatedAt(Timestamp value) {
        set(6, value);
    }

    @Override
    @Column(name = "created_at", precision = 6)
    public Timestamp getCreatedAt() {
        // created_at and updated_at are nullable timestamps with six fractional digits
        // (microseconds); nothing in this class fills them in, so they hold only what a caller
        // supplies or a fetch loads.
        return (Timestamp) get(6);
    }

    @Override
    public void setUpdatedAt(Timestamp value) {
        set(7, value);
    }

    @Override
    @Column(name = "updated_at", precision = 6)
    public Timestamp getUpdatedAt() {
        return (Timestamp) get(7);
    }

    @Override
    public void setUuid(UUID value) {
        set(8, value);
    }

    @Override
    @Column(name = "uuid", nullable = false)
    @NotNull
    public UUID getUuid() {
        // uuid is required and, by the table constraint above, unique; it is held as a
        // java.util.UUID object, not a string.
        return (UUID) get(8);
    }

    @Override
    public void setRbaPolicyId(Long value) {
        set(9, value);
    }

    @Override
    @Column(name = "rba_policy_id", precision = 64)
    public Long getRbaPolicyId() {
        // Unlike the two required Long ids at positions 1 and 2, rba_policy_id has no non-null
        // mapping, so null is an allowed value here.
        return (Long) get(9);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the primary key values as a one-column record, narrowed from the superclass's
        // untyped result by an unchecked cast that holds only while the table's key is a single
        // Long column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record10 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row10<Long, Long, Long, Integer, String, Boolean, Timestamp, Timestamp, UUID, Long> fieldsRow() {
        // The same unchecked narrowing as key(): the superclass row is cast to Row10, which holds
        // only while the table lists these ten columns in this order.
        return (Row10) super.fieldsRow();
    }

    @Override
    public Row10<Long, Long, Long, Integer, String, Boolean, Timestamp, Timestamp, UUID, Long> valuesRow() {
        return (Row10) super.valuesRow();
    }

    public Field<Long> field1() {
        // field1 to field10 return the table's column objects in position order; for example,
        // field9 is UUID and pairs with get(8).
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.ID;
    }

    public Field<Long> field2() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.DEVICE_FINGERPRINT_ATTRIBUTE_ID;
    }

    public Field<Long> field3() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CUSTOMER_ID;
    }

    public Field<Integer> field4() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_WEIGHT;
    }

    public Field<String> field5() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RISK_PRIORITY;
    }

    public Field<Boolean> field6() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.IS_ACTIVE_FOR_VALIDATION;
    }

    public Field<Timestamp> field7() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.CREATED_AT;
    }

    public Field<Timestamp> field8() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UPDATED_AT;
    }

    public Field<UUID> field9() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.UUID;
    }

    public Field<Long> field10() {
        return JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG.RBA_POLICY_ID;
    }

    @Override
    public Long component1() {
        // componentN and valueN both return position N minus 1 through its named getter; for
        // example, component4 and value4 both read risk_weight at index 3.
        return getId();
    }

    @Override
    public Long component2() {
        return getDeviceFingerprintAttributeId();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public Integer component4() {
        return getRiskWeight();
    }

    @Override
    public String component5() {
        return getRiskPriority();
    }

    @Override
    public Boolean component6() {
        return getIsActiveForValidation();
    }

    @Override
    public Timestamp component7() {
        return getCreatedAt();
    }

    @Override
    public Timestamp component8() {
        return getUpdatedAt();
    }

    @Override
    public UUID component9() {
        return getUuid();
    }

    @Override
    public Long component10() {
        return getRbaPolicyId();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getDeviceFingerprintAttributeId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public Integer value4() {
        return getRiskWeight();
    }

    @Override
    public String value5() {
        return getRiskPriority();
    }

    @Override
    public Boolean value6() {
        return getIsActiveForValidation();
    }

    @Override
    public Timestamp value7() {
        return getCreatedAt();
    }

    @Override
    public Timestamp value8() {
        return getUpdatedAt();
    }

    @Override
    public UUID value9() {
        return getUuid();
    }

    @Override
    public Long value10() {
        return getRbaPolicyId();
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value1(Long value) {
        // Each positional setter delegates to the named setter and returns this for chaining; for
        // example, value4(5) stores 5 at index 3 through setRiskWeight.
        setId(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value2(Long value) {
        setDeviceFingerprintAttributeId(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value4(Integer value) {
        setRiskWeight(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value5(String value) {
        setRiskPriority(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value6(Boolean value) {
        setIsActiveForValidation(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value7(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value8(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value9(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord value10(Long value) {
        setRbaPolicyId(value);
        return this;
    }

    @Override
    public JooqCustomerDeviceFingerprintConfigRecord values(Long value1, Long value2, Long value3, Integer value4, String value5, Boolean value6, Timestamp value7, Timestamp value8, UUID value9, Long value10) {
        // Sets all ten positions in order through value1 to value10, id included, so calling it on
        // a fetched record also replaces its key value.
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

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(ICustomerDeviceFingerprintConfig from) {
        // Copies all ten values from another implementation, including id and both timestamps; a
        // null source throws NullPointerException at getId.
        setId(from.getId());
        setDeviceFingerprintAttributeId(from.getDeviceFingerprintAttributeId());
        setCustomerId(from.getCustomerId());
        setRiskWeight(from.getRiskWeight());
        setRiskPriority(from.getRiskPriority());
        setIsActiveForValidation(from.getIsActiveForValidation());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
        setRbaPolicyId(from.getRbaPolicyId());
    }

    @Override
    public <E extends ICustomerDeviceFingerprintConfig> E into(E into) {
        // The target copies from this record through its own from method, and the same instance is
        // returned, so the result carries whatever id this record holds.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerDeviceFingerprintConfigRecord
     */
    public JooqCustomerDeviceFingerprintConfigRecord() {
        // Binds the record to the table so the ten positional slots and the primary key are known;
        // every value starts unset.
        super(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG);
    }

    /**
     * Create a detached, initialised JooqCustomerDeviceFingerprintConfigRecord
     */
    public JooqCustomerDeviceFingerprintConfigRecord(Long id, Long deviceFingerprintAttributeId, Long customerId, Integer riskWeight, String riskPriority, Boolean isActiveForValidation, Timestamp createdAt, Timestamp updatedAt, UUID uuid, Long rbaPolicyId) {
        super(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG);

        // Setting through the setters marks each value, id included, as changed, as jOOQ's set
        // does.
        setId(id);
        setDeviceFingerprintAttributeId(deviceFingerprintAttributeId);
        setCustomerId(customerId);
        setRiskWeight(riskWeight);
        setRiskPriority(riskPriority);
        setIsActiveForValidation(isActiveForValidation);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setUuid(uuid);
        setRbaPolicyId(rbaPolicyId);
    }

    /**
     * Create a detached record from a POJO; a null POJO leaves all values unset
     */
    public JooqCustomerDeviceFingerprintConfigRecord(CustomerDeviceFingerprintConfig value) {
        super(JooqCustomerDeviceFingerprintConfig.CUSTOMER_DEVICE_FINGERPRINT_CONFIG);

        if (value != null) {
            // Reads the POJO's getters one by one in position order; the POJO's id is copied too,
            // so a POJO with no id yields a record with a null id.
            setId(value.getId());
            setDeviceFingerprintAttributeId(value.getDeviceFingerprintAttributeId());
            setCustomerId(value.getCustomerId());
            setRiskWeight(value.getRiskWeight());
            setRiskPriority(value.getRiskPriority());
            setIsActiveForValidation(value.getIsActiveForValidation());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setUuid(value.getUuid());
            setRbaPolicyId(value.getRbaPolicyId());
        }
    }
}
