/*
 * Holds one row of public.user_grid_pattern_configuration as a jOOQ updatable record, with seven
 * column values stored by position, from 0 for id to 6 for grid_size. Each typed setter and getter
 * uses one fixed index, and the Record7 accessors, the from and into copies and the constructors
 * all go through them, so every member shares that index order. Unlike the device registration
 * record, the primary key is a UUID id with no generated-value strategy in the mapping.
 * Annotations on the getters describe the columns but are not checked when values are set.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UserGridPatternConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserGridPatternConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserGridPatternConfiguration;

import java.sql.Timestamp;
import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Only the table and schema are declared; no unique constraint is mapped beyond the id primary
 * key.
 */
@Entity
@Table(
    name = "user_grid_pattern_configuration",
    schema = "public"
)
public class JooqUserGridPatternConfigurationRecord extends UpdatableRecordImpl<JooqUserGridPatternConfigurationRecord> implements Record7<UUID, Long, Long, String, Timestamp, Timestamp, Integer>, IUserGridPatternConfiguration {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.id</code>.
     */
    @Override
    public void setId(UUID value) {
        set(0, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.id</code>.
     */
    @Id
    @Column(name = "id", nullable = false)
    @NotNull
    @Override
    public UUID getId() {
        // Reads index 0; because this id has no generation strategy, a new record keeps a null id
        // unless a caller sets one, and @NotNull is only checked by a validator.
        return (UUID) get(0);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        // customer_id and user_id (index 2) are both required 64-bit columns in the mapping, but
        // their setters accept null.
        return (Long) get(1);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(2, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.user_id</code>.
     */
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getUserId() {
        return (Long) get(2);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.pattern_positions</code>.
     */
    @Override
    public void setPatternPositions(String value) {
        set(3, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.pattern_positions</code>.
     */
    @Column(name = "pattern_positions")
    @Override
    public String getPatternPositions() {
        // pattern_positions has no length or @Size limit, unlike the 255-character columns of the
        // device record; it is an optional string, and this record stores it as given without
        // parsing it.
        return (String) get(3);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.created_at</code>.
     */
    @Override
    public void setCreatedAt(Timestamp value) {
        set(4, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        // created_at and updated_at (index 5) are nullable timestamps with six fractional-second
        // digits; nothing here fills them in.
        return (Timestamp) get(4);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.updated_at</code>.
     */
    @Override
    public void setUpdatedAt(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        return (Timestamp) get(5);
    }

    /**
     * Setter for
     * <code>public.user_grid_pattern_configuration.grid_size</code>.
     */
    @Override
    public void setGridSize(Integer value) {
        set(6, value);
    }

    /**
     * Getter for
     * <code>public.user_grid_pattern_configuration.grid_size</code>.
     */
    @Column(name = "grid_size", precision = 32)
    @Override
    public Integer getGridSize() {
        // grid_size is a nullable Integer of precision 32; a null returned here throws
        // NullPointerException if unboxed to int.
        return (Integer) get(6);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------
    @Override
    public Record1<UUID> key() {
        // The raw cast to Record1 holds because the primary key is the single UUID id column; jOOQ
        // uses it to locate the row for update, delete and refresh.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------
    @Override
    public Row7<UUID, Long, Long, String, Timestamp, Timestamp, Integer> fieldsRow() {
        // Lists the seven fields in the same index order used by get and set.
        return (Row7) super.fieldsRow();
    }

    @Override
    public Row7<UUID, Long, Long, String, Timestamp, Timestamp, Integer> valuesRow() {
        // Captures the current seven values as a row, in the same order as fieldsRow.
        return (Row7) super.valuesRow();
    }

    public Field<UUID> field1() {
        // field1 through field7 return the table's column constants in index order, so fieldN
        // matches index N minus 1; for example field4 is PATTERN_POSITIONS at index 3.
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.ID;
    }

    public Field<Long> field2() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.USER_ID;
    }

    public Field<String> field4() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.PATTERN_POSITIONS;
    }

    public Field<Timestamp> field5() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.CREATED_AT;
    }

    public Field<Timestamp> field6() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.UPDATED_AT;
    }

    public Field<Integer> field7() {
        return JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION.GRID_SIZE;
    }

    @Override
    public UUID component1() {
        // componentN and valueN both delegate to the typed getters and return identical values,
        // including null for unset columns.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public Long component3() {
        return getUserId();
    }

    @Override
    public String component4() {
        return getPatternPositions();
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
    public Integer component7() {
        return getGridSize();
    }

    @Override
    public UUID value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getCustomerId();
    }

    @Override
    public Long value3() {
        return getUserId();
    }

    @Override
    public String value4() {
        return getPatternPositions();
    }

    @Override
    public Timestamp value5() {
        return getCreatedAt();
    }

    @Override
    public Timestamp value6() {
        return getUpdatedAt();
    }

    @Override
    public Integer value7() {
        return getGridSize();
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value1(UUID value) {
        // Each valueN setter calls the named setter and returns this, so calls can be chained.
        setId(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value3(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value4(String value) {
        setPatternPositions(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value5(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value6(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord value7(Integer value) {
        setGridSize(value);
        return this;
    }

    @Override
    public JooqUserGridPatternConfigurationRecord values(UUID value1, Long value2, Long value3, String value4, Timestamp value5, Timestamp value6, Integer value7) {
        // Sets all seven columns in index order and returns this; null arguments clear columns, so
        // passing null for value1 leaves the record without a key.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        value7(value7);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------
    @Override
    public void from(IUserGridPatternConfiguration from) {
        // Copies all seven values, id included, from any IUserGridPatternConfiguration; the source
        // must be non-null because its getters are called directly.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setPatternPositions(from.getPatternPositions());
        setCreatedAt(from.getCreatedAt());
        setUpdatedAt(from.getUpdatedAt());
        setGridSize(from.getGridSize());
    }

    @Override
    public <E extends IUserGridPatternConfiguration> E into(E into) {
        // Hands this record to the target's from method, so the target decides what it copies, and
        // returns that same target.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------
    /**
     * Create a detached JooqUserGridPatternConfigurationRecord
     */
    public JooqUserGridPatternConfigurationRecord() {
        // Detached and bound to the table, with every column null until set.
        super(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION);
    }

    /**
     * Create a detached, initialised JooqUserGridPatternConfigurationRecord
     */
    public JooqUserGridPatternConfigurationRecord(UUID id, Long customerId, Long userId, String patternPositions, Timestamp createdAt, Timestamp updatedAt, Integer gridSize) {
        // Sets the seven columns in index order; nothing reaches the database until the record is
        // attached and stored.
        super(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION);

        setId(id);
        setCustomerId(customerId);
        setUserId(userId);
        setPatternPositions(patternPositions);
        setCreatedAt(createdAt);
        setUpdatedAt(updatedAt);
        setGridSize(gridSize);
    }

    /**
     * Create a detached, initialised JooqUserGridPatternConfigurationRecord
     */
    public JooqUserGridPatternConfigurationRecord(UserGridPatternConfiguration value) {
        super(JooqUserGridPatternConfiguration.USER_GRID_PATTERN_CONFIGURATION);

        // A null argument leaves the record empty, as with the no-argument constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setUserId(value.getUserId());
            setPatternPositions(value.getPatternPositions());
            setCreatedAt(value.getCreatedAt());
            setUpdatedAt(value.getUpdatedAt());
            setGridSize(value.getGridSize());
        }
    }
}
