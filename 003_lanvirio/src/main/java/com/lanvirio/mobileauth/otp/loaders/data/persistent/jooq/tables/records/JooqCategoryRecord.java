/*
 * Maps one row of public.category to an updatable jOOQ record with JPA and Bean Validation
 * annotations, and implements ICategory. The six columns sit in positional slots 0 to 5: id,
 * customer_id, user_id, category_uuid, name and type. The typed getters and setters own that
 * mapping, and every Record6 accessor, value setter, constructor and copy method goes through
 * them. from and into copy all six columns between this record and another ICategory, and one
 * constructor copies from a Category value.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Category;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICategory;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCategory;

import java.util.UUID;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Index;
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
 * The unique constraint on user_id allows at most one category row per user id in the schema, and
 * category_uuid carries an ascending index. The setters enforce none of these annotations.
 */
@SuppressWarnings({"all", "unchecked", "rawtypes"})
@Entity
@Table(name = "category", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "unique_user_id", columnNames = {"user_id"})
}, indexes = {
        @Index(name = "idx_category_uuid", columnList = "category_uuid ASC")
})
public class JooqCategoryRecord extends UpdatableRecordImpl<JooqCategoryRecord> implements Record6<Long, Long, Long, UUID, String, String>, ICategory {

    private static final long serialVersionUID = 1L;

    @Override
    public void setId(Long value) {
        set(0, value);
    }

    // Declared the JPA identifier, with the value generated by the database IDENTITY column on
    // insert.
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        return (Long) get(1);
    }

    @Override
    public void setUserId(Long value) {
        set(2, value);
    }

    @Override
    @Column(name = "user_id", nullable = false, precision = 64)
    @NotNull
    public Long getUserId() {
        return (Long) get(2);
    }

    @Override
    public void setCategoryUuid(UUID value) {
        set(3, value);
    }

    // @NotNull is declarative, so setCategoryUuid(null) is stored in the record without complaint.
    @Override
    @Column(name = "category_uuid", nullable = false)
    @NotNull
    public UUID getCategoryUuid() {
        return (UUID) get(3);
    }

    @Override
    public void setName(String value) {
        set(4, value);
    }

    // name allows up to 255 characters and type up to 50. These @Size limits are checked only when
    // Bean Validation runs, never on set.
    @Override
    @Column(name = "name", nullable = false, length = 255)
    @NotNull
    @Size(max = 255)
    public String getName() {
        return (String) get(4);
    }

    @Override
    public void setType(String value) {
        set(5, value);
    }

    @Override
    @Column(name = "type", nullable = false, length = 50)
    @NotNull
    @Size(max = 50)
    public String getType() {
        return (String) get(5);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The raw cast narrows the superclass key to a one-column Long record.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record6 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row6<Long, Long, Long, UUID, String, String> fieldsRow() {
        // The raw casts assume the table declares exactly these six fields in slot order.
        return (Row6) super.fieldsRow();
    }

    @Override
    public Row6<Long, Long, Long, UUID, String, String> valuesRow() {
        return (Row6) super.valuesRow();
    }

    // field1 to field6 return the static column definitions in the same order as slots 0 to 5.
    public Field<Long> field1() {
        return JooqCategory.CATEGORY.ID;
    }

    public Field<Long> field2() {
        return JooqCategory.CATEGORY.CUSTOMER_ID;
    }

    public Field<Long> field3() {
        return JooqCategory.CATEGORY.USER_ID;
    }

    public Field<UUID> field4() {
        return JooqCategory.CATEGORY.CATEGORY_UUID;
    }

    public Field<String> field5() {
        return JooqCategory.CATEGORY.NAME;
    }

    public Field<String> field6() {
        return JooqCategory.CATEGORY.TYPE;
    }

    // componentN and valueN both call the getter for slot N-1. For a record built with (3L, 10L,
    // 20L, u, "Work", "T"), component3() and value3() both return 20L and value5() returns "Work".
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
        return getUserId();
    }

    @Override
    public UUID component4() {
        return getCategoryUuid();
    }

    @Override
    public String component5() {
        return getName();
    }

    @Override
    public String component6() {
        return getType();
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
        return getUserId();
    }

    @Override
    public UUID value4() {
        return getCategoryUuid();
    }

    @Override
    public String value5() {
        return getName();
    }

    @Override
    public String value6() {
        return getType();
    }

    // Each valueN(v) setter writes slot N-1 and returns this record so calls can be chained.
    @Override
    public JooqCategoryRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqCategoryRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqCategoryRecord value3(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqCategoryRecord value4(UUID value) {
        setCategoryUuid(value);
        return this;
    }

    @Override
    public JooqCategoryRecord value5(String value) {
        setName(value);
        return this;
    }

    @Override
    public JooqCategoryRecord value6(String value) {
        setType(value);
        return this;
    }

    @Override
    public JooqCategoryRecord values(Long value1, Long value2, Long value3, UUID value4, String value5, String value6) {
        // Writes all six slots in column order, nulls included, so no column keeps its previous
        // value.
        value1(value1);
        value2(value2);
        value3(value3);
        value4(value4);
        value5(value5);
        value6(value6);
        return this;
    }

    // -------------------------------------------------------------------------
    // ICategory
    // -------------------------------------------------------------------------

    @Override
    public void from(ICategory from) {
        // Copies every column, id included, so this record takes on the source's id; a null source
        // throws NullPointerException at the first getter.
        setId(from.getId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setCategoryUuid(from.getCategoryUuid());
        setName(from.getName());
        setType(from.getType());
    }

    @Override
    public <E extends ICategory> E into(E into) {
        // The target fills itself from this record through its own from method and is then
        // returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCategoryRecord
     */
    public JooqCategoryRecord() {
        // Detached record bound to the category table definition, with all six slots null.
        super(JooqCategory.CATEGORY);
    }

    /**
     * Create a detached, initialised JooqCategoryRecord
     */
    public JooqCategoryRecord(Long id, Long customerId, Long userId, UUID categoryUuid, String name, String type) {
        super(JooqCategory.CATEGORY);

        setId(id);
        setCustomerId(customerId);
        setUserId(userId);
        setCategoryUuid(categoryUuid);
        setName(name);
        setType(type);
    }

    /**
     * Create a detached, initialised JooqCategoryRecord
     */
    public JooqCategoryRecord(Category value) {
        super(JooqCategory.CATEGORY);

        // A null Category leaves every slot null instead of throwing, matching the no-argument
        // constructor.
        if (value != null) {
            setId(value.getId());
            setCustomerId(value.getCustomerId());
            setUserId(value.getUserId());
            setCategoryUuid(value.getCategoryUuid());
            setName(value.getName());
            setType(value.getType());
        }
    }
}
