/*
 * Holds one row of the public.magic_link table as thirteen positional values inside a jOOQ
 * updatable record. It exposes that row three ways at once: as a jOOQ Record13, as the IMagicLink
 * bean interface and as a JPA-annotated entity. Every named getter and setter reads or writes a
 * fixed index from 0 to 12 through get and set, and the fieldN, componentN and valueN members
 * route through those same positions, so one index order serves every view. from and into copy all
 * thirteen values between this record and any IMagicLink, and the constructors bind the record to
 * the MAGIC_LINK table before optionally filling it from arguments or a MagicLink.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.MagicLink;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IMagicLink;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqMagicLink;

import java.time.LocalDateTime;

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
import org.jooq.Record13;
import org.jooq.Row13;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Column annotations sit on the getters, so JPA reads the mapping from properties. The table
 * annotation declares unique_magic_id unique across rows, but nothing in this class checks for
 * duplicates, so a clash surfaces only where that constraint is enforced.
 */
@Entity
@Table(name = "magic_link", schema = "public", uniqueConstraints = {
        @UniqueConstraint(name = "magic_link_unique_magic_id_key", columnNames = {"unique_magic_id"}) })
@SuppressWarnings({ "all", "warnings" })
public class JooqMagicLinkRecord extends UpdatableRecordImpl<JooqMagicLinkRecord> implements Record13<Long, String, Long, Long, String, String, Long, String, String, LocalDateTime, LocalDateTime, LocalDateTime, Long>, IMagicLink {

    // Pins the Java serialization version, since jOOQ records are serializable through their
    // superclass; without it the JVM would derive one from the class shape, and a column change
    // would make older serialized records unreadable.
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.magic_link.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.magic_link.id</code>.
     */
    @Override
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Index 0 is the identity column, null on a freshly built record unless set. The cast
        // assumes index 0 holds a Long, so a value of another type written there through the
        // generic set would fail here with ClassCastException.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.magic_link.unique_magic_id</code>.
     */
    @Override
    public void setUniqueMagicId(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.magic_link.unique_magic_id</code>.
     */
    @Override
    @Column(name = "unique_magic_id", nullable = false, length = 100)
    @NotNull
    @Size(max = 100)
    public String getUniqueMagicId() {
        // Bean validation caps this value at 100 characters and forbids null, but the setter
        // stores any string unchecked. A 101-character value is therefore caught only where
        // validation actually runs.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.magic_link.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.magic_link.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // customer_id is non-null both as a column and under validation, while user_id at index 3
        // is nullable, so a row can carry a customer without a user.
        return (Long) get(2);
    }

    /**
     * Setter for
     * <code>public.magic_link.user_id</code>.
     */
    @Override
    public void setUserId(Long value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.magic_link.user_id</code>.
     */
    @Override
    @Column(name = "user_id", precision = 64)
    public Long getUserId() {
        return (Long) get(3);
    }

    /**
     * Setter for
     * <code>public.magic_link.request_ip_address</code>.
     */
    @Override
    public void setRequestIpAddress(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.magic_link.request_ip_address</code>.
     */
    @Override
    @Column(name = "request_ip_address", length = 45)
    @Size(max = 45)
    public String getRequestIpAddress() {
        // The 45-character limit applies only under bean validation, and no format check is made
        // on the address string.
        return (String) get(4);
    }

    /**
     * Setter for
     * <code>public.magic_link.request_user_agent</code>.
     */
    @Override
    public void setRequestUserAgent(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.magic_link.request_user_agent</code>.
     */
    @Override
    @Column(name = "request_user_agent")
    public String getRequestUserAgent() {
        return (String) get(5);
    }

    /**
     * Setter for
     * <code>public.magic_link.created_by_customer_id</code>.
     */
    @Override
    public void setCreatedByCustomerId(Long value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.magic_link.created_by_customer_id</code>.
     */
    @Override
    @Column(name = "created_by_customer_id", precision = 64)
    public Long getCreatedByCustomerId() {
        return (Long) get(6);
    }

    /**
     * Setter for <code>public.magic_link.link_type</code>.
     */
    @Override
    public void setLinkType(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.magic_link.link_type</code>.
     */
    @Override
    @Column(name = "link_type", nullable = false, length = 50)
    @Size(max = 50)
    public String getLinkType() {
        // link_type and status are non-null columns limited to 50 and 20 characters. Unlike
        // customer_id they carry no @NotNull, so bean validation accepts null for them and only
        // the column definition refuses it.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.magic_link.status</code>.
     */
    @Override
    public void setStatus(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.magic_link.status</code>.
     */
    @Override
    @Column(name = "status", nullable = false, length = 20)
    @Size(max = 20)
    public String getStatus() {
        return (String) get(8);
    }

    /**
     * Setter for <code>public.magic_link.created_dttm</code>.
     */
    @Override
    public void setCreatedDttm(LocalDateTime value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.magic_link.created_dttm</code>.
     */
    @Override
    @Column(name = "created_dttm", nullable = false, precision = 6)
    public LocalDateTime getCreatedDttm() {
        return (LocalDateTime) get(9);
    }

    /**
     * Setter for <code>public.magic_link.expiry_dttm</code>.
     */
    @Override
    public void setExpiryDttm(LocalDateTime value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.magic_link.expiry_dttm</code>.
     */
    @Override
    @Column(name = "expiry_dttm", nullable = false, precision = 6)
    @NotNull
    public LocalDateTime getExpiryDttm() {
        // expiry_dttm is required both as a column and under validation, whereas used_dttm at
        // index 11 is nullable and stays null until some caller sets it.
        return (LocalDateTime) get(10);
    }

    /**
     * Setter for <code>public.magic_link.used_dttm</code>.
     */
    @Override
    public void setUsedDttm(LocalDateTime value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.magic_link.used_dttm</code>.
     */
    @Override
    @Column(name = "used_dttm", precision = 6)
    public LocalDateTime getUsedDttm() {
        return (LocalDateTime) get(11);
    }

    /**
     * Setter for <code>public.magic_link.policy_id</code>.
     */
    @Override
    public void setPolicyId(Long value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.magic_link.policy_id</code>.
     */
    @Override
    @Column(name = "policy_id", precision = 64)
    public Long getPolicyId() {
        // policy_id is the last of the thirteen positions. Adding a column means extending the
        // Record13 generics, fieldsRow, valuesRow, every numbered accessor, from and the
        // constructors together, or the positions stop lining up.
        return (Long) get(12);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // Returns the primary key as a one-column record, which jOOQ's updatable records use to
        // target the row in store, update, delete and refresh. The raw cast to Record1 matches the
        // single @Id column on getId.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record13 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row13<Long, String, Long, Long, String, String, Long, String, String, LocalDateTime, LocalDateTime, LocalDateTime, Long> fieldsRow() {
        // Gives the thirteen column descriptors in index order. The unchecked cast to Row13 relies
        // on the table exposing exactly these thirteen fields in this order.
        return (Row13) super.fieldsRow();
    }

    @Override
    public Row13<Long, String, Long, Long, String, String, Long, String, String, LocalDateTime, LocalDateTime, LocalDateTime, Long> valuesRow() {
        // Wraps the current values as a row expression, so the whole record can be used as one
        // tuple in a query.
        return (Row13) super.valuesRow();
    }

    // fieldN must return the column whose value sits at index N minus 1. For example, field9
    // returns STATUS, matching setStatus writing index 8; a mismatch would pair values with the
    // wrong columns.
    public Field<Long> field1() {
        return JooqMagicLink.MAGIC_LINK.ID;
    }

    public Field<String> field2() {
        return JooqMagicLink.MAGIC_LINK.UNIQUE_MAGIC_ID;
    }

    public Field<Long> field3() {
        return JooqMagicLink.MAGIC_LINK.CUSTOMER_ID;
    }

    public Field<Long> field4() {
        return JooqMagicLink.MAGIC_LINK.USER_ID;
    }

    public Field<String> field5() {
        return JooqMagicLink.MAGIC_LINK.REQUEST_IP_ADDRESS;
    }

    public Field<String> field6() {
        return JooqMagicLink.MAGIC_LINK.REQUEST_USER_AGENT;
    }

    public Field<Long> field7() {
        return JooqMagicLink.MAGIC_LINK.CREATED_BY_CUSTOMER_ID;
    }

    public Field<String> field8() {
        return JooqMagicLink.MAGIC_LINK.LINK_TYPE;
    }

    public Field<String> field9() {
        return JooqMagicLink.MAGIC_LINK.STATUS;
    }

    public Field<LocalDateTime> field10() {
        return JooqMagicLink.MAGIC_LINK.CREATED_DTTM;
    }

    public Field<LocalDateTime> field11() {
        return JooqMagicLink.MAGIC_LINK.EXPIRY_DTTM;
    }

    public Field<LocalDateTime> field12() {
        return JooqMagicLink.MAGIC_LINK.USED_DTTM;
    }

    public Field<Long> field13() {
        return JooqMagicLink.MAGIC_LINK.POLICY_ID;
    }

    // componentN and valueN read through the named getters rather than get(index), so both
    // numbering schemes stay tied to the same positions; component1 and value1 both yield the id
    // from index 0.
    @Override
    public java.lang.Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getUniqueMagicId();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public Long component4() {
        return getUserId();
    }

    @Override
    public String component5() {
        return getRequestIpAddress();
    }

    @Override
    public String component6() {
        return getRequestUserAgent();
    }

    @Override
    public Long component7() {
        return getCreatedByCustomerId();
    }

    @Override
    public String component8() {
        return getLinkType();
    }

    @Override
    public String component9() {
        return getStatus();
    }

    @Override
    public LocalDateTime component10() {
        return getCreatedDttm();
    }

    @Override
    public LocalDateTime component11() {
        return getExpiryDttm();
    }

    @Override
    public LocalDateTime component12() {
        return getUsedDttm();
    }

    @Override
    public Long component13() {
        return getPolicyId();
    }

    @Override
    public java.lang.Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getUniqueMagicId();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public Long value4() {
        return getUserId();
    }

    @Override
    public String value5() {
        return getRequestIpAddress();
    }

    @Override
    public String value6() {
        return getRequestUserAgent();
    }

    @Override
    public Long value7() {
        return getCreatedByCustomerId();
    }

    @Override
    public String value8() {
        return getLinkType();
    }

    @Override
    public String value9() {
        return getStatus();
    }

    @Override
    public LocalDateTime value10() {
        return getCreatedDttm();
    }

    @Override
    public LocalDateTime value11() {
        return getExpiryDttm();
    }

    @Override
    public LocalDateTime value12() {
        return getUsedDttm();
    }

    @Override
    public Long value13() {
        return getPolicyId();
    }

    // Each single-value setter writes through the named setter and returns this, so calls chain.
    // For example, record.value2(x).value9(y) sets indexes 1 and 8 and leaves the other eleven as
    // they were.
    @Override
    public JooqMagicLinkRecord value1(java.lang.Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value2(String value) {
        setUniqueMagicId(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value4(Long value) {
        setUserId(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value5(String value) {
        setRequestIpAddress(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value6(String value) {
        setRequestUserAgent(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value7(Long value) {
        setCreatedByCustomerId(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value8(String value) {
        setLinkType(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value9(String value) {
        setStatus(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value10(LocalDateTime value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value11(LocalDateTime value) {
        setExpiryDttm(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value12(LocalDateTime value) {
        setUsedDttm(value);
        return this;
    }

    @Override
    public JooqMagicLinkRecord value13(Long value) {
        setPolicyId(value);
        return this;
    }

    // Assigns all thirteen positions in argument order, one setter call each. A null argument
    // overwrites its slot with null rather than skipping it.
    @Override
    public JooqMagicLinkRecord values(java.lang.Long value1, String value2, Long value3, Long value4, String value5, String value6, Long value7, String value8, String value9, LocalDateTime value10, LocalDateTime value11, LocalDateTime value12, Long value13) {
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
        value13(value13);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IMagicLink from) {
        // Copies every one of the thirteen values from the source, the id included, so loading
        // from a bean with a null id clears this record's id too. A null source throws
        // NullPointerException at the first getter call.
        setId(from.getId());
        setUniqueMagicId(from.getUniqueMagicId());
        setCustomerId(from.getCustomerId());
        setUserId(from.getUserId());
        setRequestIpAddress(from.getRequestIpAddress());
        setRequestUserAgent(from.getRequestUserAgent());
        setCreatedByCustomerId(from.getCreatedByCustomerId());
        setLinkType(from.getLinkType());
        setStatus(from.getStatus());
        setCreatedDttm(from.getCreatedDttm());
        setExpiryDttm(from.getExpiryDttm());
        setUsedDttm(from.getUsedDttm());
        setPolicyId(from.getPolicyId());
    }

    @Override
    public <E extends IMagicLink> E into(E into) {
        // Hands this record to the target's own from method, so the target decides how values are
        // taken in, then returns the same instance it was given. A null target throws
        // NullPointerException.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqMagicLinkRecord
     */
    public JooqMagicLinkRecord() {
        // Binds the record to the MAGIC_LINK table, which fixes the field list that the get and
        // set indexes refer to; all thirteen values start null.
        super(JooqMagicLink.MAGIC_LINK);
    }

    /**
     * Create a detached, initialised JooqMagicLinkRecord
     */
    public JooqMagicLinkRecord(java.lang.Long id, String uniqueMagicId, Long customerId, Long userId, String requestIpAddress, String requestUserAgent, Long createdByCustomerId, String linkType, String status, LocalDateTime createdDttm, LocalDateTime expiryDttm, LocalDateTime usedDttm, Long policyId) {
        super(JooqMagicLink.MAGIC_LINK);

        // Fills the record through the setters in column order, so the parameter order must match
        // indexes 0 to 12. Two same-typed arguments passed in swapped order would land in each
        // other's columns without a compile error.
        setId(id);
        setUniqueMagicId(uniqueMagicId);
        setCustomerId(customerId);
        setUserId(userId);
        setRequestIpAddress(requestIpAddress);
        setRequestUserAgent(requestUserAgent);
        setCreatedByCustomerId(createdByCustomerId);
        setLinkType(linkType);
        setStatus(status);
        setCreatedDttm(createdDttm);
        setExpiryDttm(expiryDttm);
        setUsedDttm(usedDttm);
        setPolicyId(policyId);
    }

    public JooqMagicLinkRecord(MagicLink value) {
        super(JooqMagicLink.MAGIC_LINK);

        // A null MagicLink leaves the record bound to the table with every value still null
        // instead of throwing.
        if (value != null) {
            setId(value.getId());
            setUniqueMagicId(value.getUniqueMagicId());
            setCustomerId(value.getCustomerId());
            setUserId(value.getUserId());
            setRequestIpAddress(value.getRequestIpAddress());
            setRequestUserAgent(value.getRequestUserAgent());
            setCreatedByCustomerId(value.getCreatedByCustomerId());
            setLinkType(value.getLinkType());
            setStatus(value.getStatus());
            setCreatedDttm(value.getCreatedDttm());
            setExpiryDttm(value.getExpiryDttm());
            setUsedDttm(value.getUsedDttm());
            setPolicyId(value.getPolicyId());
        }
    }
}
