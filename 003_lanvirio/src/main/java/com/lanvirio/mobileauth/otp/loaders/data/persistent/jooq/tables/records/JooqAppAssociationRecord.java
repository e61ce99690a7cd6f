/*
 * Holds one row of public.app_association (id, customer id, app UUID, category id, user id) as a
 * jOOQ updatable record that also implements the typed Record5 interface. All accessors funnel
 * into get(i) and set(i) with indices 0 to 4: named getters and setters, valueN and componentN,
 * and values(). Any route into the record therefore writes the same slot. fieldN returns the
 * matching column constants of the table, and fieldsRow and valuesRow give typed Row5 views.
 * Values can come from a constructor, from an AppAssociation, or from another IAppAssociation
 * through from(). into() copies the other way.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.AppAssociation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IAppAssociation;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqAppAssociation;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record1;
import org.jooq.Record5;
import org.jooq.Row5;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * The generic parameters of Record5 fix the order Long, Long, UUID, Long, Long. That order must
 * match both the table's columns and the indices used below.
 */
@Embeddable
@Table(
        name = "app_association",
        schema = "public",
        indexes = {
                @Index(name = "idx_app_uuid", columnList = "app_uuid ASC")
        }
)
public class JooqAppAssociationRecord extends UpdatableRecordImpl<JooqAppAssociationRecord>
        implements Record5<Long, Long, UUID, Long, Long>, IAppAssociation {
    // This fixed value is the serialization version, so changing it stops previously serialized
    // records from being read back.
    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // The column is marked IDENTITY-generated, so a new record reads null here unless an id
        // has been set explicitly.
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    @NotNull
    @Column(name = "customer_id", nullable = false, precision = 64)
    public Long getCustomerId() {
        // The column is declared non-null, but the getter still returns null until a value is set.
        return (Long) get(1);
    }

    @Override
    public void setAppUuid(UUID value) {
        set(2, value);
    }

    @Override
    @NotNull
    @Column(name = "app_uuid", nullable = false)
    public UUID getAppUuid() {
        return (UUID) get(2);
    }

    @Override
    public void setCategoryId(Long value) {
        set(3, value);
    }

    @Override
    @NotNull
    @Column(name = "category_id", nullable = false, precision = 64)
    public Long getCategoryId() {
        return (Long) get(3);
    }

    @Override
    public void setUserId(Long value) {
        set(4, value);
    }

    @Override
    @NotNull
    @Column(name = "user_id", nullable = false, precision = 64)
    public Long getUserId() {
        return (Long) get(4);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast assumes the primary key is the single id column, so key() yields a
        // one-value record.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record5 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row5<Long, Long, UUID, Long, Long> fieldsRow() {
        // The cast to Row5 relies on the table having exactly these five fields in this order. Any
        // other shape fails at runtime with a ClassCastException.
        return (Row5) super.fieldsRow();
    }

    @Override
    public Row5<Long, Long, UUID, Long, Long> valuesRow() {
        return (Row5) super.valuesRow();
    }

    public Field<Long> field1() {
        // fieldN returns column definitions, not values. field1 to field5 follow indices 0 to 4.
        return JooqAppAssociation.APP_ASSOCIATION.ID;
    }

    public Field<Long> field2() {
        return JooqAppAssociation.APP_ASSOCIATION.CUSTOMER_ID;
    }

    public Field<UUID> field3() {
        return JooqAppAssociation.APP_ASSOCIATION.APP_UUID;
    }

    public Field<Long> field4() {
        return JooqAppAssociation.APP_ASSOCIATION.CATEGORY_ID;
    }

    public Field<Long> field5() {
        return JooqAppAssociation.APP_ASSOCIATION.USER_ID;
    }

    @Override
    public Long component1() {
        // componentN returns the same values as the matching valueN getter. component3, for
        // example, and value3 both read index 2, the app UUID.
        return getId();
    }

    @Override
    public Long component2() {
        return getCustomerId();
    }

    @Override
    public UUID component3() {
        return getAppUuid();
    }

    @Override
    public Long component4() {
        return getCategoryId();
    }

    @Override
    public Long component5() {
        return getUserId();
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
    public UUID value3() {
        return getAppUuid();
    }

    @Override
    public Long value4() {
        return getCategoryId();
    }

    @Override
    public Long value5() {
        return getUserId();
    }

    @Override
    public JooqAppAssociationRecord value1(Long value) {
        // Each valueN setter writes through the named setter and returns this, so calls can be
        // chained.
        setId(value);
        return this;
    }

    @Override
    public JooqAppAssociationRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqAppAssociationRecord value3(UUID value) {
        setAppUuid(value);
        return this;
    }

    @Override
    public JooqAppAssociationRecord value4(Long value) {
        setCategoryId(value);
        return this;
    }

    @Override
    public JooqAppAssociationRecord value5(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqAppAssociationRecord values(Long value1, Long value2, UUID value3, Long value4, Long value5) {
        // Sets all five values in column order on an existing record, the same assignments the
        // five-argument constructor makes on a new one.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IAppAssociation from) {
        // All five values are copied, including id. A null in the source overwrites the current
        // value.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setAppUuid(from.getAppUuid());
        setCategoryId(from.getCategoryId());
        setUserId(from.getUserId());
    }

    @Override
    public <E extends IAppAssociation> E into(E into) {
        // The copy is delegated to the target's from(), and the same target is returned for
        // chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqAppAssociationRecord
     */
    public JooqAppAssociationRecord() {
        // Starts with all five values null and bound to the app_association table definition.
        super(JooqAppAssociation.APP_ASSOCIATION);
    }

    /**
     * Create a detached, initialised JooqAppAssociationRecord
     */
    public JooqAppAssociationRecord(Long id, Long customerId, UUID appUuid, Long categoryId, Long userId) {
        super(JooqAppAssociation.APP_ASSOCIATION);

        setId(id);
        setCustomerId(customerId);
        setAppUuid(appUuid);
        setCategoryId(categoryId);
        setUserId(userId);
    }

    public JooqAppAssociationRecord(AppAssociation value) {
        super(JooqAppAssociation.APP_ASSOCIATION);

        // A null AppAssociation leaves all five values null instead of throwing.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setAppUuid(value.getAppUuid());
            setCategoryId(value.getCategoryId());
            setUserId(value.getUserId());
        }
    }
}
