/*
 * Holds one row of device_fingerprint_attributes_master as a typed record. It has twelve
 * positional slots, from id at index 0 to uuid at index 11. Named setters write the slots and
 * named getters cast them back. The Record12 componentN and valueN methods, values, from, into and
 * all three constructors go through those getters and setters, so every path shares one set of
 * values, while fieldN hands out the table's column objects in the same order. JPA and
 * bean-validation annotations on the getters give the column names, length limits and required
 * columns. Values can arrive through single setters, the twelve-argument constructor, from with
 * any interface implementation, or the constructor taking a DeviceFingerprintAttributesMaster.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.DeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IDeviceFingerprintAttributesMaster;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqDeviceFingerprintAttributesMaster;

import java.time.LocalDateTime;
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
import org.jooq.Record12;
import org.jooq.Row12;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(
    name = "device_fingerprint_attributes_master",
    schema = "public",
    uniqueConstraints = {
        @UniqueConstraint(
            name = "device_fingerprint_attributes_master_uuid_key",
            columnNames = { "uuid" }
        )
    }
)
public class JooqDeviceFingerprintAttributesMasterRecord
    extends
        UpdatableRecordImpl<JooqDeviceFingerprintAttributesMasterRecord>
    implements
        Record12<
            Long,
            String,
            String,
            String,
            String,
            Integer,
            Boolean,
            String,
            String,
            LocalDateTime,
            LocalDateTime,
            UUID
        >,
        IDeviceFingerprintAttributesMaster
{

    private static final long serialVersionUID = 1L;

    // Writes slot 0. Each setter's index must match the table's column order and the Record12 type
    // parameters, since each getter casts whatever sits at its position.
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // The identity strategy marks the database as the source of the id on insert for JPA tooling.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(
        name = "id",
        nullable = false,
        precision = 64
    )
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setAttributeName(String value) {
        set(1, value);
    }

    // The 100-character limit is stated twice, once for validation (@Size) and once for the column
    // definition (length). The setter stores a longer string unchanged, so a 101-character name is
    // only caught where validation or the column limit is applied.
    @Override
    @NotNull
    @Size(max = 100)
    @Column(
        name = "attribute_name",
        nullable = false,
        length = 100
    )
    public String getAttributeName() {
        return (String) get(1);
    }

    @Override
    public void setAttributeDesc(String value) {
        set(2, value);
    }

    // attribute_desc allows up to 255 characters, unlike the 100-character limit on the name,
    // category and priority columns.
    @Override
    @NotNull
    @Size(max = 255)
    @Column(
        name = "attribute_desc",
        nullable = false,
        length = 255
    )
    public String getAttributeDesc() {
        return (String) get(2);
    }

    @Override
    public void setAttributeCategory(String value) {
        set(3, value);
    }

    // attribute_category is required and limited to 100 characters, the same as attribute_name.
    @Override
    @NotNull
    @Size(max = 100)
    @Column(
        name = "attribute_category",
        nullable = false,
        length = 100
    )
    public String getAttributeCategory() {
        return (String) get(3);
    }

    @Override
    public void setDefaultRiskPriority(String value) {
        set(4, value);
    }

    // default_risk_priority is required text of up to 100 characters. The integer weight beside it
    // is a separate, optional column.
    @Override
    @NotNull
    @Size(max = 100)
    @Column(
        name = "default_risk_priority",
        nullable = false,
        length = 100
    )
    public String getDefaultRiskPriority() {
        return (String) get(4);
    }

    @Override
    public void setDefaultRiskWeight(Integer value) {
        set(5, value);
    }

    // Stored as a 32-bit Integer in slot 5. With no nullable=false it may be null, so unboxing it
    // to int without a null check can throw NullPointerException.
    @Override
    @Column(
        name = "default_risk_weight",
        precision = 32
    )
    public Integer getDefaultRiskWeight() {
        return (Integer) get(5);
    }

    @Override
    public void setIsMandatory(Boolean value) {
        set(6, value);
    }

    // Held as a boxed Boolean in slot 6. A record whose slot was never set returns null here, so
    // check before using the value in a boolean condition.
    @Override
    @Column(
        name = "is_mandatory",
        nullable = false
    )
    public Boolean getIsMandatory() {
        return (Boolean) get(6);
    }

    @Override
    public void setOsSupport(String value) {
        set(7, value);
    }

    // os_support is required, but unlike the other required text columns it declares no length
    // limit here.
    @Override
    @NotNull
    @Column(
        name = "os_support",
        nullable = false
    )
    public String getOsSupport() {
        return (String) get(7);
    }

    @Override
    public void setVersion(String value) {
        set(8, value);
    }

    // version is optional and limited to 20 characters by both @Size and the column length.
    @Override
    @Size(max = 20)
    @Column(
        name = "version",
        length = 20
    )
    public String getVersion() {
        return (String) get(8);
    }

    @Override
    public void setCreatedAt(LocalDateTime value) {
        set(9, value);
    }

    // Precision 6 keeps fractional seconds down to microseconds. created_at and updated_at are
    // optional, and nothing in this class fills them in automatically; they hold only what a
    // caller or a loaded row supplies.
    @Override
    @Column(
        name = "created_at",
        precision = 6
    )
    public LocalDateTime getCreatedAt() {
        return (LocalDateTime) get(9);
    }

    @Override
    public void setUpdatedAt(LocalDateTime value) {
        set(10, value);
    }

    @Override
    @Column(
        name = "updated_at",
        precision = 6
    )
    public LocalDateTime getUpdatedAt() {
        return (LocalDateTime) get(10);
    }

    @Override
    public void setUuid(UUID value) {
        set(11, value);
    }

    // uuid is required by @NotNull and the column definition. Combined with the class-level unique
    // constraint, each row's uuid must be distinct.
    @Override
    @NotNull
    @Column(
        name = "uuid",
        nullable = false
    )
    public UUID getUuid() {
        return (UUID) get(11);
    }

    // Narrows the base key to Record1<Long>. The cast assumes the primary key is the single id
    // column, even though the unique constraint declared on the class names uuid.
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    // Returns the twelve column definitions in slot order, typed as Row12 to match the class's
    // type parameters.
    @Override
    public Row12<
        Long,
        String,
        String,
        String,
        String,
        Integer,
        Boolean,
        String,
        String,
        LocalDateTime,
        LocalDateTime,
        UUID
        > 
    fieldsRow() {
        return (Row12) super.fieldsRow();
    }

    // Same shape as fieldsRow but holding current values. For a record made with the no-argument
    // constructor, every entry is null.
    @Override
    public Row12<
        Long,
        String,
        String,
        String,
        String,
        Integer,
        Boolean,
        String,
        String,
        LocalDateTime,
        LocalDateTime,
        UUID
        > 
    valuesRow() {
        return (Row12) super.valuesRow();
    }

    // field1 to field12 return the table's shared column objects, so fieldN describes the column
    // whose value valueN and componentN return; for example, field12 is UUID for slot 11.
    public Field<Long> field1() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ID;
    }

    public Field<String> field2() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_NAME;
    }

    public Field<String> field3() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_DESC;
    }

    public Field<String> field4() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.ATTRIBUTE_CATEGORY;
    }

    public Field<String> field5() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.DEFAULT_RISK_PRIORITY;
    }

    public Field<Integer> field6() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.DEFAULT_RISK_WEIGHT;
    }

    public Field<Boolean> field7() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.IS_MANDATORY;
    }

    public Field<String> field8() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.OS_SUPPORT;
    }

    public Field<String> field9() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.VERSION;
    }

    public Field<LocalDateTime> field10() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.CREATED_AT;
    }

    public Field<LocalDateTime> field11() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.UPDATED_AT;
    }

    public Field<UUID> field12() {
        return JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER.UUID;
    }

    // componentN forwards to the named getter, so it always agrees with valueN for the same N.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getAttributeName();
    }

    @Override
    public String component3() {
        return getAttributeDesc();
    }

    @Override
    public String component4() {
        return getAttributeCategory();
    }

    @Override
    public String component5() {
        return getDefaultRiskPriority();
    }

    @Override
    public Integer component6() {
        return getDefaultRiskWeight();
    }

    @Override
    public Boolean component7() {
        return getIsMandatory();
    }

    @Override
    public String component8() {
        return getOsSupport();
    }

    @Override
    public String component9() {
        return getVersion();
    }

    @Override
    public LocalDateTime component10() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime component11() {
        return getUpdatedAt();
    }

    @Override
    public UUID component12() {
        return getUuid();
    }

    // valueN reads through the same getters as componentN. For example, value6 returns the Integer
    // in slot 5, which may be null.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getAttributeName();
    }

    @Override
    public String value3() {
        return getAttributeDesc();
    }

    @Override
    public String value4() {
        return getAttributeCategory();
    }

    @Override
    public String value5() {
        return getDefaultRiskPriority();
    }

    @Override
    public Integer value6() {
        return getDefaultRiskWeight();
    }

    @Override
    public Boolean value7() {
        return getIsMandatory();
    }

    @Override
    public String value8() {
        return getOsSupport();
    }

    @Override
    public String value9() {
        return getVersion();
    }

    @Override
    public LocalDateTime value10() {
        return getCreatedAt();
    }

    @Override
    public LocalDateTime value11() {
        return getUpdatedAt();
    }

    @Override
    public UUID value12() {
        return getUuid();
    }

    // Each one-argument valueN writes through the matching setter and returns this, so calls
    // chain, for example rec.value1(5L).value7(true).
    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value2(String value) {
        setAttributeName(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value3(String value) {
        setAttributeDesc(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value4(String value) {
        setAttributeCategory(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value5(String value) {
        setDefaultRiskPriority(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value6(Integer value) {
        setDefaultRiskWeight(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value7(Boolean value) {
        setIsMandatory(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value8(String value) {
        setOsSupport(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value9(String value) {
        setVersion(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value10(LocalDateTime value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value11(LocalDateTime value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqDeviceFingerprintAttributesMasterRecord value12(UUID value) {
        setUuid(value);
        return this;
    }

    // Applies the twelve arguments in slot order through the single-value setters and returns
    // this. Null arguments are stored as null, not skipped.
    @Override
    public JooqDeviceFingerprintAttributesMasterRecord values(
        Long value1,
        String value2,
        String value3,
        String value4,
        String value5,
        Integer value6,
        Boolean value7,
        String value8,
        String value9,
        LocalDateTime value10,
        LocalDateTime value11,
        UUID value12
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
        value12(value12);
        return this;
    }



    // Overwrites every slot with the source's values, including id, both timestamps and uuid. A
    // source with a null uuid leaves this record without one. A null source throws
    // NullPointerException at the first getter.
    @Override
    public void from(IDeviceFingerprintAttributesMaster from) {
        setId(from.getId());
        setAttributeName(from.getAttributeName());
        setAttributeDesc(from.getAttributeDesc());
        setAttributeCategory(from.getAttributeCategory());
        setDefaultRiskPriority(from.getDefaultRiskPriority());
        setDefaultRiskWeight(from.getDefaultRiskWeight());
        setIsMandatory(from.getIsMandatory());
        setOsSupport(from.getOsSupport());
        setVersion(from.getVersion());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setUuid(from.getUuid());
    }

    // Delegates to into.from(this), so the target decides how the values are taken. The same
    // target object is returned.
    @Override
    public <E extends IDeviceFingerprintAttributesMaster> E into(E into) {
        into.from(this);
        return into;
    }

    // Binds the record to the table with all twelve slots unset.
    public JooqDeviceFingerprintAttributesMasterRecord() {
        super(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER);
    }

    // Binds first, then sets all twelve slots in column order through the setters, so the slot
    // mapping matches individual setter calls.
    public JooqDeviceFingerprintAttributesMasterRecord(
        Long id,
        String attributeName,
        String attributeDesc,
        String attributeCategory,
        String defaultRiskPriority,
        Integer defaultRiskWeight,
        Boolean isMandatory,
        String osSupport,
        String version,
        LocalDateTime createdAt,
        LocalDateTime updatedAt,
        UUID uuid
    ) {
        super(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER);

        setId(id);
        setAttributeName(attributeName);
        setAttributeDesc(attributeDesc);
        setAttributeCategory(attributeCategory);
        setDefaultRiskPriority(defaultRiskPriority);
        setDefaultRiskWeight(defaultRiskWeight);
        setIsMandatory(isMandatory);
        setOsSupport(osSupport);
        setVersion(version);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setUuid(uuid);
    }

    // Copies field by field from a DeviceFingerprintAttributesMaster object. Unlike from, a null
    // argument is accepted here.
    public JooqDeviceFingerprintAttributesMasterRecord(DeviceFingerprintAttributesMaster value) {
        super(JooqDeviceFingerprintAttributesMaster.DEVICE_FINGERPRINT_ATTRIBUTES_MASTER);

        // With a null value the whole copy is skipped. The result is a table-bound record whose
        // twelve slots are all unset, the same as with the no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setAttributeName(value.getAttributeName());
            setAttributeDesc(value.getAttributeDesc());
            setAttributeCategory(value.getAttributeCategory());
            setDefaultRiskPriority(value.getDefaultRiskPriority());
            setDefaultRiskWeight(value.getDefaultRiskWeight());
            setIsMandatory(value.getIsMandatory());
            setOsSupport(value.getOsSupport());
            setVersion(value.getVersion());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setUuid(value.getUuid());
        }
    }
}
