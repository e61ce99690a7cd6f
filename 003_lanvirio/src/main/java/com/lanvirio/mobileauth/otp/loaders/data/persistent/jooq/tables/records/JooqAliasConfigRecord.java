/*
 * Maps one row of public.alias_config to a jOOQ updatable record that also carries JPA and Bean
 * Validation annotations and the IAliasConfig bean contract. Six slots, numbered 0 to 5, hold the
 * column values. The typed getters and setters read and write those slots by index. The Record6
 * accessors and the values method go through the same getters and setters. Data enters through the
 * constructors, the setters or from, and leaves through the getters or into, which hands this
 * record to another IAliasConfig's from method.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AliasConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAliasConfig;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAliasConfig;

import java.sql.Timestamp;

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
import org.jooq.Record6;
import org.jooq.Row6;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Two uniqueness rules are declared. A customer cannot reuse a display name, so customer 7 may
 * have only one "Main" while customer 8 may have its own. Each uuid value may also appear only
 * once.
 */
@Entity
@Table(name = "alias_config", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "alias_config_customer_id_display_name_key", columnNames = {"customer_id", "display_name"}), @UniqueConstraint(name = "alias_config_uuid_key", columnNames={ "uuid" })}
)
public class JooqAliasConfigRecord extends UpdatableRecordImpl<JooqAliasConfigRecord> implements Record6<Long, Long, String, String, Timestamp, Timestamp>, IAliasConfig {
    // Fixed serialization version for the serializable jOOQ record; changing it breaks reading
    // previously serialized instances.
    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }
    // The database generates the id through its identity column, so new rows usually leave slot 0
    // null until stored.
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
    public void setCustomerId(Long value) {
        set(1, value);
    }
    // @NotNull is a Bean Validation rule checked only when a validator runs. The setter accepts
    // null, and the non-null column then rejects it when the row is written.
    @Override
    @Column(
        name = "customer_id",
        nullable = false,
        precision = 64
    )
    @NotNull
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setUuid(String value) {
        set(2, value);
    }
    // Length 36 fits a UUID in canonical text form, 32 hex digits plus 4 hyphens. The column is
    // nullable and @Size only caps the length, so a shorter or missing value passes validation.
    @Override
    @Column(
        name = "uuid",
        length = 36
    )
    @Size(max = 36)
    public String getUuid() {
        return (String) get(2);
    }

    @Override
    public void setDisplayName(String value) {
        set(3, value);
    }
    // The column length and @Size both cap display names at 100 characters, so a 101-character
    // name fails validation whenever a validator is used.
    @Override
    @Column(
        name = "display_name",
        nullable = false,
        length = 100
    )
    @NotNull
    @Size(max = 100)
    public String getDisplayName() {
        return (String) get(3);
    }

    @Override
    public void setCreatedAt(Timestamp value) {
        set(4, value);
    }
    // created_at and updated_at are nullable with microsecond precision; nothing in this record
    // fills them, so they hold whatever the caller or a database load sets.
    @Override
    @Column(
        name = "created_at",
        precision = 6
    )
    public Timestamp getCreatedAt() {
        return (Timestamp) get(4);
    }

    @Override
    public void setUpdatedAt(Timestamp value) {
        set(5, value);
    }
    @Override
    @Column(
        name = "updated_at",
        precision = 6
    )
    public Timestamp getUpdatedAt() {
        return (Timestamp) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast to a one-column key holds only while the primary key is the single id
        // column.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, String, String, Timestamp, Timestamp> fieldsRow() {
        // fieldsRow returns the column descriptors matching field1 to field6, while valuesRow
        // returns the current slot values.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, String, String, Timestamp, Timestamp> valuesRow() {
        return (Row6) super.valuesRow();
    }

    // fieldN returns the column for slot N-1; for example field3 is UUID, the value getUuid reads
    // from index 2.
    public Field<Long> field1() {
        return JooqAliasConfig.ALIAS_CONFIG.ID;
    }

    public Field<Long> field2() {
        return JooqAliasConfig.ALIAS_CONFIG.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqAliasConfig.ALIAS_CONFIG.UUID;
    }

    public Field<String> field4() {
        return JooqAliasConfig.ALIAS_CONFIG.DISPLAY_NAME;
    }

    public Field<Timestamp> field5() {
        return JooqAliasConfig.ALIAS_CONFIG.CREATED_AT;
    }

    public Field<Timestamp> field6() {
        return JooqAliasConfig.ALIAS_CONFIG.UPDATED_AT;
    }

    // componentN and valueN simply call the named getters, so they always agree with them.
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
        return getUuid();
    }

    @Override
    public String component4() {
        return getDisplayName();
    }

    @Override
    public Timestamp component5() {
        return getCreatedAt();
    }

    @Override
    public Timestamp component6() {
        return getUpdatedAt();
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
        return getUuid();
    }

    @Override
    public String value4() {
        return getDisplayName();
    }

    @Override
    public Timestamp value5() {
        return getCreatedAt();
    }

    @Override
    public Timestamp value6() {
        return getUpdatedAt();
    }

    // Each single-column setter returns this for chaining.
    @Override
    public JooqAliasConfigRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqAliasConfigRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAliasConfigRecord value3(String value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqAliasConfigRecord value4(String value) {
        setDisplayName(value);
        return this;
    }

    @Override
    public JooqAliasConfigRecord value5(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqAliasConfigRecord value6(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    // Writes all six slots in column order; null arguments overwrite existing values.
    @Override
    public JooqAliasConfigRecord values(Long value1, Long value2, String value3, String value4, Timestamp value5, Timestamp value6) {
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
    public void from(IAliasConfig from) {
        // Copies all six columns, id included, overwriting each slot even where the source is
        // null; a null source throws NullPointerException.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUuid(from.getUuid());
        setDisplayName(from.getDisplayName());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
    }

    @Override
    public <E extends IAliasConfig> E into(E into) {
        // The copy is done by the target's from method, and the same target is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqAliasConfigRecord
     */
    public JooqAliasConfigRecord() {
        // Creates an empty record with no database configuration attached, which must be attached
        // before it can be stored.
        super(JooqAliasConfig.ALIAS_CONFIG);
    }

    public JooqAliasConfigRecord(Long id, Long customerId, String uuid, String displayName, Timestamp createdAt, Timestamp updatedAt) {
        super(JooqAliasConfig.ALIAS_CONFIG);

        setId(id);
        setCustomerId(customerId);
        setUuid(uuid);
        setDisplayName(displayName);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
    }

    /**
     * Create a detached, initialised JooqAliasConfigRecord
     */
    public JooqAliasConfigRecord(AliasConfig value) {
        super(JooqAliasConfig.ALIAS_CONFIG);

        // A null value leaves every slot null, matching the no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setUuid(value.getUuid());
            setDisplayName(value.getDisplayName());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
        }
    }
}
