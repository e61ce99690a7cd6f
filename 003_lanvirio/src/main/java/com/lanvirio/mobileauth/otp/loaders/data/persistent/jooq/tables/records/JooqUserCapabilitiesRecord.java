/*
 * Holds one row of the public.user_capabilities table as a jOOQ table record that also carries JPA
 * mapping annotations and implements IUserCapabilities. Each column lives in the record's internal
 * value array at a fixed index from 0 to 8, and outside the second constructor the typed getters
 * and setters are the only code that names those indices. The Record9 valueN, componentN and
 * values methods all route through those getters and setters, so the slot order must match both
 * the fieldN order and the Record9 type parameters. from copies every property from any
 * IUserCapabilities into this record, and into runs the copy the other way by calling the target's
 * from with this record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IUserCapabilities;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqUserCapabilities;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record9;
import org.jooq.Row9;
import org.jooq.impl.TableRecordImpl;

/**
 * The Record9 type parameters give the column types in slot order: Long id, String is_default,
 * Long customer_id, String user_role, String user_capability, Boolean is_allowed, then String
 * title_text, category and description.
 */
@Entity
@Table(name = "user_capabilities", schema = "public")
public class JooqUserCapabilitiesRecord extends TableRecordImpl<JooqUserCapabilitiesRecord> implements Record9<Long, String, Long, String, String, Boolean, String, String, String>, IUserCapabilities {

    /**
     * Fixes the serialization version of this record class, so deserialization does not rely on a
     * computed one.
     */
    private static final long serialVersionUID = -291274011L;

    /**
     * Setter for <code>public.user_capabilities.id</code>.
     */
    @Override
    public void setId(Long value) {
        // Slot 0 is id; jOOQ's setValue stores the value and flags that column as changed, so a
        // later store includes it.
        setValue(0, value);
    }

    /**
     * Getter for <code>public.user_capabilities.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    @NotNull
    public Long getId() {
        // The unchecked cast depends on slot 0 holding a Long, which every write in this class
        // keeps; a new record returns null here despite the NOT NULL metadata.
        return (Long) getValue(0);
    }

    /**
     * Setter for <code>public.user_capabilities.is_default</code>.
     */
    @Override
    public void setIsDefault(String value) {
        // Slot 1 holds is_default as text, unlike is_allowed in slot 5, which is a Boolean.
        setValue(1, value);
    }

    /**
     * Getter for <code>public.user_capabilities.is_default</code>.
     */
    @Override
    @Column(name = "is_default")
    public String getIsDefault() {
        return (String) getValue(1);
    }

    /**
     * Setter for <code>public.user_capabilities.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        setValue(2, value);
    }

    /**
     * Getter for <code>public.user_capabilities.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // The @NotNull annotation only matters to a bean validator; this getter returns whatever
        // slot 2 holds, including null before any value is set.
        return (Long) getValue(2);
    }

    /**
     * Setter for <code>public.user_capabilities.user_role</code>.
     */
    @Override
    public void setUserRole(String value) {
        setValue(3, value);
    }

    /**
     * Getter for <code>public.user_capabilities.user_role</code>.
     */
    @Override
    @Column(name = "user_role")
    public String getUserRole() {
        return (String) getValue(3);
    }

    /**
     * Setter for <code>public.user_capabilities.user_capability</code>.
     */
    @Override
    public void setUserCapability(String value) {
        setValue(4, value);
    }

    /**
     * Getter for <code>public.user_capabilities.user_capability</code>.
     */
    @Override
    @Column(name = "user_capability")
    public String getUserCapability() {
        return (String) getValue(4);
    }

    /**
     * Setter for <code>public.user_capabilities.is_allowed</code>.
     */
    @Override
    public void setIsAllowed(Boolean value) {
        setValue(5, value);
    }

    /**
     * Getter for <code>public.user_capabilities.is_allowed</code>.
     */
    @Override
    @Column(name = "is_allowed")
    public Boolean getIsAllowed() {
        // Returns a boxed Boolean, so a missing value comes back as null, and unboxing it straight
        // into a boolean would throw NullPointerException.
        return (Boolean) getValue(5);
    }

    /**
     * Setter for <code>public.user_capabilities.title_text</code>.
     */
    @Override
    public void setTitleText(String value) {
        setValue(6, value);
    }

    /**
     * Getter for <code>public.user_capabilities.title_text</code>.
     */
    @Override
    @Column(name = "title_text")
    public String getTitleText() {
        return (String) getValue(6);
    }

    /**
     * Setter for <code>public.user_capabilities.category</code>.
     */
    @Override
    public void setCategory(String value) {
        setValue(7, value);
    }

    /**
     * Getter for <code>public.user_capabilities.category</code>.
     */
    @Override
    @Column(name = "category")
    public String getCategory() {
        return (String) getValue(7);
    }

    /**
     * Setter for <code>public.user_capabilities.description</code>.
     */
    @Override
    public void setDescription(String value) {
        setValue(8, value);
    }

    /**
     * Getter for <code>public.user_capabilities.description</code>.
     */
    @Override
    @Column(name = "description")
    public String getDescription() {
        return (String) getValue(8);
    }

    // -------------------------------------------------------------------------
    // Record9 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, String, Long, String, String, Boolean, String, String, String> fieldsRow() {
        // The raw cast narrows the parent's untyped row of field definitions to Row9 with this
        // record's column types; it holds only while the table exposes these nine columns in this
        // order.
        return (Row9) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row9<Long, String, Long, String, String, Boolean, String, String, String> valuesRow() {
        // Same narrowing cast, applied to the row of current values rather than to the field
        // definitions.
        return (Row9) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // fieldN returns the table's column constant for position N, so field1 to field9 follow
        // the same order as slots 0 to 8.
        return JooqUserCapabilities.USER_CAPABILITIES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return JooqUserCapabilities.USER_CAPABILITIES.IS_DEFAULT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return JooqUserCapabilities.USER_CAPABILITIES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return JooqUserCapabilities.USER_CAPABILITIES.USER_ROLE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return JooqUserCapabilities.USER_CAPABILITIES.USER_CAPABILITY;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Boolean> field6() {
        return JooqUserCapabilities.USER_CAPABILITIES.IS_ALLOWED;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return JooqUserCapabilities.USER_CAPABILITIES.TITLE_TEXT;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return JooqUserCapabilities.USER_CAPABILITIES.CATEGORY;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field9() {
        return JooqUserCapabilities.USER_CAPABILITIES.DESCRIPTION;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // Each valueN reads through the matching getter, so it uses slot N minus 1; for example
        // value6 reads slot 5, is_allowed.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getIsDefault();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value3() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getUserRole();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getUserCapability();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean value6() {
        return getIsAllowed();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getTitleText();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getCategory();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value9() {
        return getDescription();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value1(Long value) {
        // Each one-argument valueN writes through the matching setter and returns this, which lets
        // values chain all nine calls.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value2(String value) {
        setIsDefault(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value4(String value) {
        setUserRole(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value5(String value) {
        setUserCapability(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value6(Boolean value) {
        setIsAllowed(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value7(String value) {
        setTitleText(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value8(String value) {
        setCategory(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord value9(String value) {
        setDescription(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqUserCapabilitiesRecord values(Long value1, String value2, Long value3, String value4, String value5, Boolean value6, String value7, String value8, String value9) {
        // Writes all nine columns in slot order, so every column is overwritten, with null where
        // null is passed, and each one is flagged as changed.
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
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // Each componentN returns exactly what valueN returns, so the two views of a column always
        // agree.
        return value1();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return value2();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component3() {
        return value3();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return value4();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return value5();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Boolean component6() {
        return value6();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return value7();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return value8();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component9() {
        return value9();
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IUserCapabilities from) {
        // Copies all nine properties, overwriting each column even when the source value is null;
        // a null argument throws NullPointerException at the first getter call.
        setId(from.getId());
        setIsDefault(from.getIsDefault());
        setCustomerId(from.getCustomerId());
        setUserRole(from.getUserRole());
        setUserCapability(from.getUserCapability());
        setIsAllowed(from.getIsAllowed());
        setTitleText(from.getTitleText());
        setCategory(from.getCategory());
        setDescription(from.getDescription());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IUserCapabilities> E into(E into) {
        // Passes this record to the target's own from, so the target type decides how to copy; the
        // same target object is returned.
        into.from(this);
        return into;
    }


    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqUserCapabilitiesRecord
     */
    public JooqUserCapabilitiesRecord() {
        // Binds the record to the USER_CAPABILITIES table with all nine slots still null.
        super(JooqUserCapabilities.USER_CAPABILITIES);
    }

    /**
     * Create a detached, initialised JooqUserCapabilitiesRecord
     */
    public JooqUserCapabilitiesRecord(Long id, String isDefault, Long customerId, String userRole, String userCapability, Boolean isAllowed, String titleText, String category, String description) {
        super(JooqUserCapabilities.USER_CAPABILITIES);

        // Fills the slots directly through setValue rather than through the setters, using the
        // same index order that the getters read.
        setValue(0, id);
        setValue(1, isDefault);
        setValue(2, customerId);
        setValue(3, userRole);
        setValue(4, userCapability);
        setValue(5, isAllowed);
        setValue(6, titleText);
        setValue(7, category);
        setValue(8, description);
    }
}
