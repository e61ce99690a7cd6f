/*
 * Maps one row of public.customer_ip_preferences onto a jOOQ table record that also implements
 * ICustomerIpPreferences. The row holds an id, an rba_config_id, a customer id, an access type,
 * start and end IP strings and an IP type. Every accessor reads or writes a fixed slot, 0 to 6, in
 * the record's value array. The Record7 methods, values(), from() and into() are all built on
 * those accessors. ip_type and the full-argument constructor use setValue and getValue instead of
 * set and get, but they target the same slot indexes as the typed accessors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerIpPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerIpPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record7;
import org.jooq.Row7;
import org.jooq.impl.TableRecordImpl;

@Entity
@Table(name = "customer_ip_preferences", schema = "public")
public class JooqCustomerIpPreferencesRecord extends TableRecordImpl<JooqCustomerIpPreferencesRecord> implements Record7<Long, Long, Long, String, String, String, String>, ICustomerIpPreferences {

    /**
     * Fixed serial version, so serialized instances stay readable while the class layout is
     * unchanged.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_ip_preferences.id</code>.
     */
    @Override
    public void setId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.id</code>.
     */
    @Override
    @Column(name = "id", nullable = false, precision = 64)
    public Long getId() {
        // Slot 0. It is declared non-nullable in @Column but has no @NotNull, so bean validation
        // does not check it.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.rba_config_id</code>.
     */
    @Override
    public void setRbaConfigId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.rba_config_id</code>.
     */
    @Override
    @Column(name = "rba_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getRbaConfigId() {
        // Slot 1. This is required by both annotations, but setRbaConfigId itself accepts null.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 2. The same rule applies: the annotations describe the column and the setter does
        // not check for null.
        return (Long) get(2);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.access_type</code>.
     */
    @Override
    public void setAccessType(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.access_type</code>.
     */
    @Override
    @Column(name = "access_type")
    public String getAccessType() {
        // Slot 3. This is a free-form string. The record places no restriction on its values.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.start_ip</code>.
     */
    @Override
    public void setStartIp(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.start_ip</code>.
     */
    @Override
    @Column(name = "start_ip")
    public String getStartIp() {
        // Slot 4. The IP is kept as text, with no parsing or format check.
        return (String) get(4);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.end_ip</code>.
     */
    @Override
    public void setEndIp(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.end_ip</code>.
     */
    @Override
    @Column(name = "end_ip")
    public String getEndIp() {
        // Slot 5. The start and end values are stored independently, and nothing here compares
        // them.
        return (String) get(5);
    }

    /**
     * Setter for <code>public.customer_ip_preferences.ip_type</code>.
     */
    @Override
    public void setIpType(String value) {
        // Writes slot 6 through setValue. This is the same slot that getIpType reads and that
        // field7 and value7 refer to.
        setValue(6, value);
    }

    /**
     * Getter for <code>public.customer_ip_preferences.ip_type</code>.
     */
    @Override
    @Column(name = "ip_type")
    public String getIpType() {
        // Reads slot 6 through getValue and casts to String. The cast holds because setIpType and
        // the constructor write only Strings here.
        return (String) getValue(6);
    }

    // -------------------------------------------------------------------------
    // Record7 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<Long, Long, Long, String, String, String, String> fieldsRow() {
        // Raw cast of the superclass Row to the seven-column typed row. The generic arguments
        // follow slot order 0 to 6.
        return (Row7) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row7<Long, Long, Long, String, String, String, String> valuesRow() {
        // The same narrowing as fieldsRow, but carrying the current values rather than column
        // references.
        return (Row7) super.valuesRow();
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field1() {
        // field1 to field7 return the table's column constants for slots 0 to 6.
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field2() {
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.RBA_CONFIG_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<Long> field3() {
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.CUSTOMER_ID;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field4() {
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.ACCESS_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field5() {
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.START_IP;
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field6() {
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.END_IP;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // componentN matches the getter for slot N-1. For example, component5() returns the start
        // IP.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getRbaConfigId();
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
    public String component4() {
        return getAccessType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getStartIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getEndIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        // The last component, slot 6. It reads through getIpType and therefore through getValue.
        return getIpType();
    }

    /**
     * {@inheritDoc}
     */
    public Field<String> field7() {
        // Declared after the component methods, but it is still the column for slot 6. Position in
        // the class has no effect on the mapping.
        return JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES.IP_TYPE;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // valueN returns the same value as componentN for each position.
        return getId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getRbaConfigId();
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
        return getAccessType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getStartIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getEndIp();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getIpType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value1(Long value) {
        // Returns this so that values() and other callers can chain assignments.
        setId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value2(Long value) {
        setRbaConfigId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value3(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value4(String value) {
        setAccessType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value5(String value) {
        setStartIp(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value6(String value) {
        setEndIp(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord value7(String value) {
        // Routes through setIpType, so it uses setValue on slot 6 like every other write of
        // ip_type.
        setIpType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerIpPreferencesRecord values(Long value1, Long value2, Long value3, String value4, String value5, String value6, String value7) {
        // Assigns slots 0 to 6 in order. For example, values(1L, 2L, 3L, "a", "s", "e", "t")
        // leaves customer_id as 3 and ip_type as "t".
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

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerIpPreferences from) {
        // Copies all seven values, overwriting with nulls where the source has them. A null source
        // throws a NullPointerException at the first getter.
        setId(from.getId());
        setRbaConfigId(from.getRbaConfigId());
        setCustomerId(from.getCustomerId());
        setAccessType(from.getAccessType());
        setStartIp(from.getStartIp());
        setEndIp(from.getEndIp());
        setIpType(from.getIpType());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerIpPreferences> E into(E into) {
        // The target fills itself from this record, and the same target object is returned.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerIpPreferencesRecord
     */
    public JooqCustomerIpPreferencesRecord() {
        // Binding to the table constant fixes the column list that the slot indexes refer to.
        super(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES);
    }

    /**
     * Create a detached, initialised JooqCustomerIpPreferencesRecord
     */
    public JooqCustomerIpPreferencesRecord(Long id, Long rbaConfigId, Long customerId, String accessType, String startIp, String endIp, String ipType) {
        super(JooqCustomerIpPreferences.CUSTOMER_IP_PREFERENCES);

        // Writes the slots directly with setValue instead of the typed setters. The indexes match
        // the setters one to one, so argument order must stay id, rba_config_id, customer_id,
        // access_type, start_ip, end_ip, ip_type.
        setValue(0, id);
        setValue(1, rbaConfigId);
        setValue(2, customerId);
        setValue(3, accessType);
        setValue(4, startIp);
        setValue(5, endIp);
        setValue(6, ipType);
    }
}
