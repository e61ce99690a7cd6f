/*
 * Maps one row of public.username_aliases to a jOOQ updatable record that also carries JPA and
 * bean-validation annotations. Each of the eight columns sits at a fixed index in jOOQ's internal
 * value array. Every access path goes through get and set with those indexes: the named getters
 * and setters, the Record8 valueN and componentN methods, from, into and the constructors. Because
 * the class extends UpdatableRecordImpl, jOOQ can find the row by its id key for updates,
 * refreshes and deletes. Values come in from an IUsernameAliases or a UsernameAliases object and
 * can be copied out into any IUsernameAliases implementation.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.UsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUsernameAliases;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUsernameAliases;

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
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The two unique constraints mean one customer cannot hold the same alias twice, and each uuid can
 * appear only once in the table. They are schema metadata for JPA; this class does not check them
 * when values are set.
 */
@Entity
@Table(name = "username_aliases", schema = "public", uniqueConstraints = { @UniqueConstraint(name = "username_aliases_customer_id_alias_key", columnNames = { "customer_id", "alias" }),
        @UniqueConstraint(name = "username_aliases_uuid_key", columnNames = { "uuid" }) })
public class JooqUsernameAliasesRecord extends UpdatableRecordImpl<JooqUsernameAliasesRecord> implements Record8<Long, Long, Long, Long, String, Timestamp, Timestamp, String>, IUsernameAliases {

    // Records are Serializable through the jOOQ base class, and this fixed value ties the
    // serialized form to version 1 instead of a computed hash.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.username_aliases.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.username_aliases.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Index 0 must match the position of ID in the JooqUsernameAliases table definition, or
        // the cast fails at runtime. With IDENTITY generation the database assigns the id, so a
        // new record normally leaves it null.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.username_aliases.end_user_id</code>.
     */
    @Override
    public void setEndUserId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.username_aliases.end_user_id</code>.
     */
    @Column(name = "end_user_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getEndUserId() {
        // end_user_id, customer_id, alias_config_id and alias are NOT NULL columns and also carry
        // @NotNull, so bean validation rejects a record with any of them unset.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.username_aliases.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.username_aliases.customer_id</code>.
     */
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.username_aliases.alias_config_id</code>.
     */
    @Override
    public void setAliasConfigId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.username_aliases.alias_config_id</code>.
     */
    @Column(name = "alias_config_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getAliasConfigId() {
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.username_aliases.alias</code>.
     */
    @Override
    public void setAlias(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.username_aliases.alias</code>.
     */
    @Column(name = "alias", nullable = false)
    @NotNull
    @Override
    public String getAlias() {
        // Combined with customer_id, this value must be unique across the table.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.username_aliases.updated_at</code>.
     */
    @Override
    public void setUpdatedAt(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.username_aliases.updated_at</code>.
     */
    @Column(name = "updated_at", precision = 6)
    @Override
    public Timestamp getUpdatedAt() {
        // Nullable timestamp with six fractional-second digits; this class sets it only when a
        // caller supplies a value.
        return (Timestamp) get(5);
    }

    /**
     * Setter for <code>public.username_aliases.created_at</code>.
     */
    @Override
    public void setCreatedAt(Timestamp value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.username_aliases.created_at</code>.
     */
    @Column(name = "created_at", precision = 6)
    @Override
    public Timestamp getCreatedAt() {
        return (Timestamp) get(6);
    }

    /**
     * Setter for <code>public.username_aliases.uuid</code>.
     */
    @Override
    public void setUuid(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.username_aliases.uuid</code>.
     */
    @Column(name = "uuid", length = 36)
    @Size(max = 36)
    @Override
    public String getUuid() {
        // Capped at 36 characters, the length of a UUID in its usual 8-4-4-4-12 hex form with
        // hyphens. It may be null, but non-null values must be unique.
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the primary key as a one-value record; the unchecked cast assumes the key is the
        // single id column, matching the @Id on getId.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row8<Long, Long, Long, Long, String, Timestamp, Timestamp, String> fieldsRow() {
        // Narrows the base row to the eight column types in index order, so typed row expressions
        // line up with field1 to field8.
        return (Row8) super.fieldsRow();
    }

    @Override
    public Row8<Long, Long, Long, Long, String, Timestamp, Timestamp, String> valuesRow() {
        // Same narrowing for the current values, taken from indexes 0 to 7 of this record.
        return (Row8) super.valuesRow();
    }

    public Field<Long> field1() {
        // Each fieldN returns the static table column at index N-1 used by get and set; for
        // example field5 is ALIAS, which getAlias reads with get(4).
        return JooqUsernameAliases.USERNAME_ALIASES.ID;
    }

    public Field<Long> field2() {
        return JooqUsernameAliases.USERNAME_ALIASES.END_USER_ID;
    }

    public Field<Long> field3() {
        return JooqUsernameAliases.USERNAME_ALIASES.CUSTOMER_ID;
    }

    public Field<Long> field4() {
        return JooqUsernameAliases.USERNAME_ALIASES.ALIAS_CONFIG_ID;
    }

    public Field<String> field5() {
        return JooqUsernameAliases.USERNAME_ALIASES.ALIAS;
    }

    public Field<Timestamp> field6() {
        return JooqUsernameAliases.USERNAME_ALIASES.UPDATED_AT;
    }

    public Field<Timestamp> field7() {
        return JooqUsernameAliases.USERNAME_ALIASES.CREATED_AT;
    }

    public Field<String> field8() {
        return JooqUsernameAliases.USERNAME_ALIASES.UUID;
    }

    @Override
    public Long component1() {
        // componentN and valueN only forward to the named getters, so positional reads and
        // destructuring return exactly what getId and the other getters return.
        return getId();
    }

    @Override
    public Long component2() {
        return getEndUserId();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public Long component4() {
        return getAliasConfigId();
    }

    @Override
    public String component5() {
        return getAlias();
    }

    @Override
    public Timestamp component6() {
        return getUpdatedAt();
    }

    @Override
    public Timestamp component7() {
        return getCreatedAt();
    }

    @Override
    public String component8() {
        return getUuid();
    }

    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public Long value2() {
        return getEndUserId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public Long value4() {
        return getAliasConfigId();
    }

    @Override
    public String value5() {
        return getAlias();
    }

    @Override
    public Timestamp value6() {
        return getUpdatedAt();
    }

    @Override
    public Timestamp value7() {
        return getCreatedAt();
    }

    @Override
    public String value8() {
        return getUuid();
    }

    @Override
    public JooqUsernameAliasesRecord value1(Long value) {
        // Each one-argument valueN setter returns this so calls can be chained, for example
        // record.value5("x").value3(7L).
        setId(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value2(Long value) {
        setEndUserId(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value4(Long value) {
        setAliasConfigId(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value5(String value) {
        setAlias(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value6(Timestamp value) {
        setUpdatedAt(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value7(Timestamp value) {
        setCreatedAt(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord value8(String value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqUsernameAliasesRecord values(Long value1,
            Long value2,
            Long value3,
            Long value4,
            String value5,
            Timestamp value6,
            Timestamp value7,
            String value8) {
        // Assigns all eight columns in index order through the single setters, so every column is
        // marked as changed, including those passed as null.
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
    public void from(IUsernameAliases from) {
        // Copies every column from any IUsernameAliases, id and nulls included, and overwrites
        // whatever this record held.
        setId(from.getId());
        setEndUserId(from.getEndUserId());
        setCustomerId(from.getCustomerId());
        setAliasConfigId(from.getAliasConfigId());
        setAlias(from.getAlias());
        setUpdatedAt(from.getUpdatedAt());
        setCreatedAt(from.getCreatedAt());
        setUuid(from.getUuid());
    }

    @Override
    public <E extends IUsernameAliases> E into(E into) {
        // Hands the copy to the target's own from method, so the target decides how it takes the
        // values; the same target instance is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUsernameAliasesRecord
     */
    public JooqUsernameAliasesRecord() {
        // Binds the record to the USERNAME_ALIASES table definition, which fixes the eight field
        // positions; all values start null.
        super(JooqUsernameAliases.USERNAME_ALIASES);
    }

    /**
     * Create a detached, initialised JooqUsernameAliasesRecord
     */
    public JooqUsernameAliasesRecord(Long id,
            Long endUserId,
            Long customerId,
            Long aliasConfigId,
            String alias,
            Timestamp updatedAt,
            Timestamp createdAt,
            String uuid) {
        super(JooqUsernameAliases.USERNAME_ALIASES);

        // Goes through the setters one by one, so every column counts as changed, just as with
        // values().
        setId(id);
        setEndUserId(endUserId);
        setCustomerId(customerId);
        setAliasConfigId(aliasConfigId);
        setAlias(alias);
        setUpdatedAt(updatedAt);
        setCreatedAt(createdAt);
        setUuid(uuid);
    }

    /**
     * Create a detached, initialised JooqUsernameAliasesRecord
     */
    public JooqUsernameAliasesRecord(UsernameAliases value) {
        super(JooqUsernameAliases.USERNAME_ALIASES);

        // A null argument leaves all eight columns null instead of throwing.
        if (value != null) {
            setId(value.getId());
            setEndUserId(value.getEndUserId());
            setCustomerId(value.getCustomerId());
            setAliasConfigId(value.getAliasConfigId());
            setAlias(value.getAlias());
            setUpdatedAt(value.getUpdatedAt());
            setCreatedAt(value.getCreatedAt());
            setUuid(value.getUuid());
        }
    }
}
