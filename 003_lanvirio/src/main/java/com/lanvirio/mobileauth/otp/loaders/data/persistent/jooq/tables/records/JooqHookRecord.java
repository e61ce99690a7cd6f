/*
 * Holds one row of the public.hook table as a mutable jOOQ record whose 14 column values live in
 * positional slots 0 to 13, and every accessor shares those slots. The named getters and setters
 * read and write the slots by index. The Record14 methods (field1 to field14, component1 to
 * component14, value1 to value14 and values) all route back through those named accessors. Data
 * enters through the constructors, the fluent valueN setters, values or from(IHook), and leaves
 * through the getters or into, which hands this record to the target's from. The JPA and
 * validation annotations on the getters describe the same column mapping for frameworks that read
 * them.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.Hook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.IHook;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqHook;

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

import org.jooq.Field;
import org.jooq.JSON;
import org.jooq.Record1;
import org.jooq.Record14;
import org.jooq.Row14;
import org.jooq.impl.UpdatableRecordImpl;

/**
 * Mapped both as a jOOQ updatable record bound to JooqHook.HOOK and as a JPA entity on
 * public.hook. The Record14 type parameters list the column types in slot order, so index n in set
 * and get must agree with the (n+1)-th type here and with fieldN+1 below, or reads will hit the
 * wrong column.
 */
@Entity
@Table(name = "hook", schema = "public", uniqueConstraints = {
	@UniqueConstraint(columnNames = "uuid", name = "hook_uuid_key")
})
public class JooqHookRecord extends UpdatableRecordImpl<JooqHookRecord> implements Record14<Long, String, Long, UUID, UUID, Boolean, String, String, String, String, JSON, UUID, LocalDateTime, LocalDateTime>, IHook {

    // Fixed serialization version for this record class; a serialized record whose class carries a
    // different value is rejected on deserialization.
    private static final long serialVersionUID = 1L;

    // -------------------------------------------------------------------------
    // Setters and Getters
    // -------------------------------------------------------------------------

    /**
     * Setter for <code>public.hook.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.hook.id</code>.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "id", nullable = false, precision = 64)
    @Override
    public Long getId() {
        // Slot 0 holds the primary key and is null on a fresh detached record until it is set or
        // loaded; the JPA mapping marks it as generated by the database through IDENTITY.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.hook.name</code>. - Hook Name
     */
    @Override
    public void setName(String value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.hook.name</code>. - Hook Name
     */
    @Column(name = "name", nullable = false)
    @NotNull
    @Override
    public String getName() {
        // Slot 1; @NotNull is only enforced by a validator that reads these annotations, so set(1,
        // null) itself is accepted by this record.
        return (String) get(1);
    }

    /**
     * Setter for <code>public.hook.customer_id</code>. - Customer ID
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.hook.customer_id</code>. - Customer ID
     */
    @Column(name = "customer_id", precision = 64)
    @Override
    public Long getCustomerId() {
        // Slot 2; the column mapping leaves nullable at its default of true, so null is a legal
        // stored value here.
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.hook.uuid</code>.
     */
    @Override
    public void setUuid(UUID value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.hook.uuid</code>.
     */
    @Column(name = "uuid", nullable = false)
    @Override
    public UUID getUuid() {
        // Slot 3; the column is mapped non-null and declared unique through hook_uuid_key, so each
        // stored hook needs a distinct uuid.
        return (UUID) get(3);
    }

    /**
     * Setter for <code>public.hook.app_uuid</code>.
     */
    @Override
    public void setAppUuid(UUID value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.hook.app_uuid</code>.
     */
    @Column(name = "app_uuid")
    @Override
    public UUID getAppUuid() {
        // Slot 4; mapped as nullable, so an unset app uuid reads back as null.
        return (UUID) get(4);
    }

    /**
     * Setter for <code>public.hook.is_active</code>. - Is the Hook Active
     */
    @Override
    public void setIsActive(Boolean value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.hook.is_active</code>. - Is the Hook Active
     */
    @Column(name = "is_active", nullable = false)
    @Override
    public Boolean getIsActive() {
        // Slot 5 returns a boxed Boolean that is null until set, so a caller that unboxes it
        // directly on a fresh record throws NullPointerException.
        return (Boolean) get(5);
    }

    /**
     * Setter for <code>public.hook.url</code>.
     */
    @Override
    public void setUrl(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.hook.url</code>.
     */
    @Column(name = "url", nullable = false)
    @NotNull
    @Override
    public String getUrl() {
        // Slot 6; mapped non-null and @NotNull, but this getter returns whatever string or null
        // the slot holds without checking it.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.hook.http_method</code>.
     */
    @Override
    public void setHttpMethod(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.hook.http_method</code>.
     */
    @Column(name = "http_method", nullable = false)
    @NotNull
    @Override
    public String getHttpMethod() {
        // Slot 7; stored as a plain string, with no check here that it names a valid HTTP method.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.hook.hook_type</code>.
     */
    @Override
    public void setHookType(String value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.hook.hook_type</code>.
     */
    @Column(name = "hook_type", nullable = false)
    @NotNull
    @Override
    public String getHookType() {
        // Slot 8; a plain string with no check here of which hook types are allowed.
        return (String) get(8);
    }

    /**
     * Setter for <code>public.hook.event_name</code>. - Hook Event Name
     */
    @Override
    public void setEventName(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.hook.event_name</code>. - Hook Event Name
     */
    @Column(name = "event_name", nullable = false)
    @NotNull
    @Override
    public String getEventName() {
        // Slot 9; the last of the four non-null string columns after url, http_method and
        // hook_type.
        return (String) get(9);
    }

    /**
     * Setter for <code>public.hook.headers</code>.
     */
    @Override
    public void setHeaders(JSON value) {
        set(10, value);
    }

    /**
     * Getter for <code>public.hook.headers</code>.
     */
    @Column(name = "headers")
    @Override
    public JSON getHeaders() {
        // Slot 10 keeps the headers as a jOOQ JSON wrapper around raw JSON text; nothing in this
        // class parses or validates that text.
        return (JSON) get(10);
    }

    /**
     * Setter for <code>public.hook.authorization_uuid</code>.
     */
    @Override
    public void setAuthorizationUuid(UUID value) {
        set(11, value);
    }

    /**
     * Getter for <code>public.hook.authorization_uuid</code>.
     */
    @Column(name = "authorization_uuid")
    @Override
    public UUID getAuthorizationUuid() {
        // Slot 11; nullable, so a hook with no authorization uuid reads back as null.
        return (UUID) get(11);
    }

    /**
     * Setter for <code>public.hook.created_dttm</code>. - Created Date Time
     */
    @Override
    public void setCreatedDttm(LocalDateTime value) {
        set(12, value);
    }

    /**
     * Getter for <code>public.hook.created_dttm</code>. - Created Date Time
     */
    @Column(name = "created_dttm", precision = 6)
    @Override
    public LocalDateTime getCreatedDttm() {
        // Slot 12 is a LocalDateTime with no time zone; precision 6 in the mapping allows
        // microsecond fractions of a second.
        return (LocalDateTime) get(12);
    }

    /**
     * Setter for <code>public.hook.updated_dttm</code>. - Last Updated Time
     */
    @Override
    public void setUpdatedDttm(LocalDateTime value) {
        set(13, value);
    }

    /**
     * Getter for <code>public.hook.updated_dttm</code>. - Last Updated Time
     */
    @Column(name = "updated_dttm", precision = 6)
    @Override
    public LocalDateTime getUpdatedDttm() {
        // Slot 13, the last slot; within this class it changes only when setUpdatedDttm, value14,
        // values, from or a constructor writes it.
        return (LocalDateTime) get(13);
    }

    // -------------------------------------------------------------------------
    // Primary key information
    // -------------------------------------------------------------------------

    @Override
    public Record1<Long> key() {
        // The superclass builds the key from the table's primary-key fields; the raw cast to
        // Record1 relies on that key being the single id column, which jOOQ uses to find the row
        // on update, delete and refresh.
        return (Record1) super.key();
    }

    // -------------------------------------------------------------------------
    // Record14 type implementation
    // -------------------------------------------------------------------------

    @Override
    public Row14<Long, String, Long, UUID, UUID, Boolean, String, String, String, String, JSON, UUID, LocalDateTime, LocalDateTime> fieldsRow() {
        // Narrows the superclass row of column fields to the typed Row14 by an unchecked raw cast,
        // keeping the same 14-column order as the slots.
        return (Row14) super.fieldsRow();
    }

    @Override
    public Row14<Long, String, Long, UUID, UUID, Boolean, String, String, String, String, JSON, UUID, LocalDateTime, LocalDateTime> valuesRow() {
        // Like fieldsRow, but wraps this record's current values as read from the slots at the
        // moment of the call.
        return (Row14) super.valuesRow();
    }

    // field1 to field14 return the table's own column objects in slot order, from ID for slot 0
    // through UPDATED_DTTM for slot 13, matching the get and set indexes above.
    public Field<Long> field1() {
        return JooqHook.HOOK.ID;
    }

    public Field<String> field2() {
        return JooqHook.HOOK.NAME;
    }

    public Field<Long> field3() {
        return JooqHook.HOOK.CUSTOMER_ID;
    }

    public Field<UUID> field4() {
        return JooqHook.HOOK.UUID;
    }

    public Field<UUID> field5() {
        return JooqHook.HOOK.APP_UUID;
    }

    public Field<Boolean> field6() {
        return JooqHook.HOOK.IS_ACTIVE;
    }

    public Field<String> field7() {
        return JooqHook.HOOK.URL;
    }

    public Field<String> field8() {
        return JooqHook.HOOK.HTTP_METHOD;
    }

    public Field<String> field9() {
        return JooqHook.HOOK.HOOK_TYPE;
    }

    public Field<String> field10() {
        return JooqHook.HOOK.EVENT_NAME;
    }

    public Field<JSON> field11() {
        return JooqHook.HOOK.HEADERS;
    }

    public Field<UUID> field12() {
        return JooqHook.HOOK.AUTHORIZATION_UUID;
    }

    public Field<LocalDateTime> field13() {
        return JooqHook.HOOK.CREATED_DTTM;
    }

    public Field<LocalDateTime> field14() {
        return JooqHook.HOOK.UPDATED_DTTM;
    }

    // component1 to component14 delegate to the named getters, so positional reads see the same
    // slots; for example component3 returns getCustomerId, which is slot 2.
    @Override
    public Long component1() {
        return getId();
    }

    @Override
    public String component2() {
        return getName();
    }

    @Override
    public Long component3() {
        return getCustomerId();
    }

    @Override
    public UUID component4() {
        return getUuid();
    }

    @Override
    public UUID component5() {
        return getAppUuid();
    }

    @Override
    public Boolean component6() {
        return getIsActive();
    }

    @Override
    public String component7() {
        return getUrl();
    }

    @Override
    public String component8() {
        return getHttpMethod();
    }

    @Override
    public String component9() {
        return getHookType();
    }

    @Override
    public String component10() {
        return getEventName();
    }

    @Override
    public JSON component11() {
        return getHeaders();
    }

    @Override
    public UUID component12() {
        return getAuthorizationUuid();
    }

    @Override
    public LocalDateTime component13() {
        return getCreatedDttm();
    }

    @Override
    public LocalDateTime component14() {
        return getUpdatedDttm();
    }

    // value1 to value14 are the Record14 read accessors and give the same results as the matching
    // componentN methods.
    @Override
    public Long value1() {
        return getId();
    }

    @Override
    public String value2() {
        return getName();
    }

    @Override
    public Long value3() {
        return getCustomerId();
    }

    @Override
    public UUID value4() {
        return getUuid();
    }

    @Override
    public UUID value5() {
        return getAppUuid();
    }

    @Override
    public Boolean value6() {
        return getIsActive();
    }

    @Override
    public String value7() {
        return getUrl();
    }

    @Override
    public String value8() {
        return getHttpMethod();
    }

    @Override
    public String value9() {
        return getHookType();
    }

    @Override
    public String value10() {
        return getEventName();
    }

    @Override
    public JSON value11() {
        return getHeaders();
    }

    @Override
    public UUID value12() {
        return getAuthorizationUuid();
    }

    @Override
    public LocalDateTime value13() {
        return getCreatedDttm();
    }

    @Override
    public LocalDateTime value14() {
        return getUpdatedDttm();
    }

    // The one-argument valueN overloads write through the named setters and return this, so calls
    // chain, as in value2(name).value6(true).
    @Override
    public JooqHookRecord value1(Long value) {
        setId(value);
        return this;
    }

    @Override
    public JooqHookRecord value2(String value) {
        setName(value);
        return this;
    }

    @Override
    public JooqHookRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    @Override
    public JooqHookRecord value4(UUID value) {
        setUuid(value);
        return this;
    }

    @Override
    public JooqHookRecord value5(UUID value) {
        setAppUuid(value);
        return this;
    }

    @Override
    public JooqHookRecord value6(Boolean value) {
        setIsActive(value);
        return this;
    }

    @Override
    public JooqHookRecord value7(String value) {
        setUrl(value);
        return this;
    }

    @Override
    public JooqHookRecord value8(String value) {
        setHttpMethod(value);
        return this;
    }

    @Override
    public JooqHookRecord value9(String value) {
        setHookType(value);
        return this;
    }

    @Override
    public JooqHookRecord value10(String value) {
        setEventName(value);
        return this;
    }

    @Override
    public JooqHookRecord value11(JSON value) {
        setHeaders(value);
        return this;
    }

    @Override
    public JooqHookRecord value12(UUID value) {
        setAuthorizationUuid(value);
        return this;
    }

    @Override
    public JooqHookRecord value13(LocalDateTime value) {
        setCreatedDttm(value);
        return this;
    }

    @Override
    public JooqHookRecord value14(LocalDateTime value) {
        setUpdatedDttm(value);
        return this;
    }

    @Override
    public JooqHookRecord values(Long value1, String value2, Long value3, UUID value4, UUID value5, Boolean value6, String value7, String value8, String value9, String value10, JSON value11, UUID value12, LocalDateTime value13, LocalDateTime value14) {
        // Writes all 14 slots in column order, nulls included, so any column that should keep its
        // value must be passed its current value.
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
        value14(value14);
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    @Override
    public void from(IHook from) {
        // Copies every column from any IHook, nulls included, so the source overwrites all 14
        // slots; a null source throws NullPointerException at its first getter call.
        setId(from.getId());
        setName(from.getName());
        setCustomerId(from.getCustomerId());
        setUuid(from.getUuid());
        setAppUuid(from.getAppUuid());
        setIsActive(from.getIsActive());
        setUrl(from.getUrl());
        setHttpMethod(from.getHttpMethod());
        setHookType(from.getHookType());
        setEventName(from.getEventName());
        setHeaders(from.getHeaders());
        setAuthorizationUuid(from.getAuthorizationUuid());
        setCreatedDttm(from.getCreatedDttm());
        setUpdatedDttm(from.getUpdatedDttm());
    }

    @Override
    public <E extends IHook> E into(E into) {
        // Delegates the copy to the target's own from, so this record is the source; the target
        // itself is returned for chaining.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqHookRecord
     */
    public JooqHookRecord() {
        // Binds the record to JooqHook.HOOK with every slot null; being detached, it needs a jOOQ
        // configuration attached before store, refresh or delete can reach a database.
        super(JooqHook.HOOK);
    }

    /**
     * Create a detached, initialised JooqHookRecord
     */
    public JooqHookRecord(Long id, String name, Long customerId, UUID uuid, UUID appUuid, Boolean isActive, String url, String httpMethod, String hookType, String eventName, JSON headers, UUID authorizationUuid, LocalDateTime createdDttm, LocalDateTime updatedDttm) {
        // The table must be bound through super first, since the set calls below index into the
        // slots that binding creates.
        super(JooqHook.HOOK);

        // Arguments are written in slot order 0 to 13; a null argument leaves its slot null rather
        // than being skipped.
        setId(id);
        setName(name);
        setCustomerId(customerId);
        setUuid(uuid);
        setAppUuid(appUuid);
        setIsActive(isActive);
        setUrl(url);
        setHttpMethod(httpMethod);
        setHookType(hookType);
        setEventName(eventName);
        setHeaders(headers);
        setAuthorizationUuid(authorizationUuid);
        setCreatedDttm(createdDttm);
        setUpdatedDttm(updatedDttm);
    }

    // Copies a Hook value object into a new record field by field, using the same slot order as
    // the other constructor.
    public JooqHookRecord(Hook value) {
        super(JooqHook.HOOK);

        // Without this guard each getter below would throw on a null Hook; with it, a null Hook
        // yields a record whose slots are all null.
        if (value != null) {
            setId(value.getId());
            setName(value.getName());
            setCustomerId(value.getCustomerId());
            setUuid(value.getUuid());
            setAppUuid(value.getAppUuid());
            setIsActive(value.getIsActive());
            setUrl(value.getUrl());
            setHttpMethod(value.getHttpMethod());
            setHookType(value.getHookType());
            setEventName(value.getEventName());
            setHeaders(value.getHeaders());
            setAuthorizationUuid(value.getAuthorizationUuid());
            setCreatedDttm(value.getCreatedDttm());
            setUpdatedDttm(value.getUpdatedDttm());
        }
    }
}
