/*
 * Represents one row of the public.rule_action table as a jOOQ updatable record that also serves
 * as the IRuleAction bean and carries JPA mapping annotations on its getters. Each typed getter
 * and setter reads or writes a fixed slot, 0 to 10, in the record's value store. The Record11
 * views (fieldN, componentN, valueN, values) all go through those accessors. The slot order is
 * therefore the one piece of state every method relies on. The from and into methods copy all
 * eleven properties through the IRuleAction interface, and a further constructor loads them from a
 * RuleAction object, leaving them all null when that object is null.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IRbaSessionAttributes;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqRbaSessionAttributes;

import java.sql.Timestamp;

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
import org.jooq.Record8;
import org.jooq.Row8;
import org.jooq.impl.UpdatableRecordImpl;

@Entity
@Table(name = "rba_session_attributes", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "rba_session_attributes_pkey", columnNames = {"id"})}
)
public class JooqRbaSessionAttributesRecord extends UpdatableRecordImpl<JooqRbaSessionAttributesRecord> implements Record8<Long, String, Long, Long, String, Timestamp, String, String>, IRbaSessionAttributes {

    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.rba_session_attributes.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.rba_session_attributes.session_uuid</code>.
     */
    @Override
    public void setSessionUuid(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.session_uuid</code>.
     */
    @Override
    @Column(name = "session_uuid", nullable = false)
    @NotNull
    public String getSessionUuid() {
        return (String) get(1);
    }

    /**
     * Setter for <code>public.rba_session_attributes.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", precision = 64)
    public Long getCustomerId() {
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.rba_session_attributes.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return (Long) get(3);
    }

    /**
     * Setter for <code>public.rba_session_attributes.external_end_user_id</code>.
     */
    @Override
    public void setExternalEndUserId(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.external_end_user_id</code>.
     */
    @Override
    @Column(name = "external_end_user_id")
    public String getExternalEndUserId() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.rba_session_attributes.event_time</code>.
     */
    @Override
    public void setEventTime(Timestamp value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.event_time</code>.
     */
    @Override
    @Column(name = "event_time", precision = 6)
    public Timestamp getEventTime() {
        return (Timestamp) get(5);
    }

    /**
     * Setter for <code>public.rba_session_attributes.attr_name</code>.
     */
    @Override
    public void setAttrName(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.attr_name</code>.
     */
    @Override
    @Column(name = "attr_name")
    public String getAttrName() {
        return (String) get(6);
    }

    /**
     * Setter for <code>public.rba_session_attributes.attr_value</code>.
     */
    @Override
    public void setAttrValue(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.rba_session_attributes.attr_value</code>.
     */
    @Override
    @Column(name = "attr_value")
    public String getAttrValue() {
        return (String) get(7);
    }

    // -------------------------------------------------------------------------
    // Record1 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Record1<Long> key() {
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record8 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, String, Long, Long, String, Timestamp, String, String> fieldsRow() {
        return (Row8) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row8<Long, String, Long, Long, String, Timestamp, String, String> valuesRow() {
        return (Row8) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field2() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.SESSION_UUID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field4() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EXTERNAL_END_USER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Timestamp> field6() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.EVENT_TIME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_NAME;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field8() {
        return JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES.ATTR_VALUE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component2() {
        return getSessionUuid();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component3() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component4() {
        return getUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getExternalEndUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp component6() {
        return getEventTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getAttrName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getAttrValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value2() {
        return getSessionUuid();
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
    public Long value4() {
        return getUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getExternalEndUserId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Timestamp value6() {
        return getEventTime();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getAttrName();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getAttrValue();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value1(Long value) {
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value2(String value) {
        setSessionUuid(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value4(Long value) {
        setUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value5(String value) {
        setExternalEndUserId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value6(Timestamp value) {
        setEventTime(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value7(String value) {
        setAttrName(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord value8(String value) {
        setAttrValue(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqRbaSessionAttributesRecord values(Long value1, String value2, Long value3, Long value4, String value5, Timestamp value6, String value7, String value8) {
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(IRbaSessionAttributes from) {
        setId(from.getId());
        setSessionUuid(from.getSessionUuid());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setExternalEndUserId(from.getExternalEndUserId());
        setEventTime(from.getEventTime());
        setAttrName(from.getAttrName());
        setAttrValue(from.getAttrValue());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends IRbaSessionAttributes> E into(E into) {
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqRbaSessionAttributesRecord
     */
    public JooqRbaSessionAttributesRecord() {
        super(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES);
    }

    /**
     * Create a detached, initialised JooqRbaSessionAttributesRecord
     */
    public JooqRbaSessionAttributesRecord(Long id, String sessionUuid, Long customerId, Long userId, String externalEndUserId, Timestamp eventTime, String attrName, String attrValue) {
        super(JooqRbaSessionAttributes.RBA_SESSION_ATTRIBUTES);

        setId(id);
        setSessionUuid(sessionUuid);
        setCustomerId(customerId);
        setUserId(userId);
        setExternalEndUserId(externalEndUserId);
        setEventTime(eventTime);
        setAttrName(attrName);
        setAttrValue(attrValue);
    }
}
