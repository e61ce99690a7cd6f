/*
 * Holds one row of public.customer_location_preferences as a jOOQ table record that is also a
 * JPA-annotated bean and an ICustomerLocationPreferences. Each typed getter and setter reads or
 * writes one positional slot of the record, from 0 for rba_config_id to 9 for radius_unit. The
 * Record10 accessors fieldsRow, valuesRow, valueN, componentN and values, along with from, into
 * and the constructors, all go through those same slots or their static column objects. A value
 * written by any route is therefore seen by every other. The class extends TableRecordImpl, which
 * supports insert but not the key-based update, refresh or delete of an updatable record.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.records;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLocationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.persistent.jooq.tables.JooqCustomerLocationPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

import org.jooq.Field;
import org.jooq.Record10;
import org.jooq.Row10;
import org.jooq.impl.TableRecordImpl;

/**
 * The JPA annotations only describe the mapping, while reads and writes use jOOQ's positional
 * storage. The ten Record10 type parameters must keep the same order and types as slots 0 to 9,
 * since fieldsRow and valuesRow cast to that shape.
 */
@Entity
@Table(
        name = "customer_location_preferences",
        schema = "public"
)
public class JooqCustomerLocationPreferencesRecord extends TableRecordImpl<JooqCustomerLocationPreferencesRecord> implements Record10<Long, Long, String, String, String, String, String, String, Long, String>, ICustomerLocationPreferences {

    /**
     * jOOQ records are Serializable, and a fixed value lets instances serialized earlier still
     * deserialize after compatible changes to this class.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Setter for <code>public.customer_location_preferences.rba_config_id</code>.
     */
    @Override
    public void setRbaConfigId(Long value) {
        set(0, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.rba_config_id</code>.
     */
    @Override
    @Column(name = "rba_config_id", nullable = false, precision = 64)
    @NotNull
    public Long getRbaConfigId() {
        // The cast expects slot 0 to hold a Long, which holds while writes go through
        // setRbaConfigId or a fetch of this table. @NotNull lets bean validation reject a null
        // here, matching the non-nullable column.
        return (Long) get(0);
    }

    /**
     * Setter for <code>public.customer_location_preferences.customer_id</code>.
     */
    @Override
    public void setCustomerId(Long value) {
        set(1, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.customer_id</code>.
     */
    @Override
    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    public Long getCustomerId() {
        // Slot 1 is declared not null in both the JPA and bean-validation annotations, so a record
        // passed to a validator needs it set.
        return (Long) get(1);
    }

    /**
     * Setter for <code>public.customer_location_preferences.access_type</code>.
     */
    @Override
    public void setAccessType(String value) {
        set(2, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.access_type</code>.
     */
    @Override
    @Column(name = "access_type")
    public String getAccessType() {
        // Slot 2 is nullable, so callers must expect null for a row that has no access type.
        return (String) get(2);
    }

    /**
     * Setter for <code>public.customer_location_preferences.city</code>.
     */
    @Override
    public void setCity(String value) {
        set(3, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.city</code>.
     */
    @Override
    @Column(name = "city")
    public String getCity() {
        // Slots 3 to 5 (city, state, country) are nullable strings, and nothing here checks or
        // normalises their content.
        return (String) get(3);
    }

    /**
     * Setter for <code>public.customer_location_preferences.state</code>.
     */
    @Override
    public void setState(String value) {
        set(4, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.state</code>.
     */
    @Override
    @Column(name = "state")
    public String getState() {
        return (String) get(4);
    }

    /**
     * Setter for <code>public.customer_location_preferences.country</code>.
     */
    @Override
    public void setCountry(String value) {
        set(5, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.country</code>.
     */
    @Override
    @Column(name = "country")
    public String getCountry() {
        return (String) get(5);
    }

    /**
     * Setter for <code>public.customer_location_preferences.latitude</code>.
     */
    @Override
    public void setLatitude(String value) {
        set(6, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.latitude</code>.
     */
    @Override
    @Column(name = "latitude")
    public String getLatitude() {
        // Latitude is kept as a string, not a number, so any parsing into a coordinate, and the
        // handling of a null or non-numeric value, falls to the caller.
        return (String) get(6);
    }

    /**
     * Setter for <code>public.customer_location_preferences.longitude</code>.
     */
    @Override
    public void setLongitude(String value) {
        set(7, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.longitude</code>.
     */
    @Override
    @Column(name = "longitude")
    public String getLongitude() {
        // Slot 7 pairs with slot 6, but the two are set independently, so a record can hold one
        // coordinate without the other.
        return (String) get(7);
    }

    /**
     * Setter for <code>public.customer_location_preferences.radius</code>.
     */
    @Override
    public void setRadius(Long value) {
        set(8, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.radius</code>.
     */
    @Override
    @Column(name = "radius", precision = 64)
    public Long getRadius() {
        // Radius is a nullable Long whose meaning depends on radius_unit in slot 9. Nothing here
        // converts between units or rejects negative values.
        return (Long) get(8);
    }

    /**
     * Setter for <code>public.customer_location_preferences.radius_unit</code>.
     */
    @Override
    public void setRadiusUnit(String value) {
        set(9, value);
    }

    /**
     * Getter for <code>public.customer_location_preferences.radius_unit</code>.
     */
    @Override
    @Column(name = "radius_unit")
    public String getRadiusUnit() {
        // Slot 9 is the last of the ten slots, so an index of 10 or more falls outside this
        // table's fields.
        return (String) get(9);
    }

    // -------------------------------------------------------------------------
    // Record10 type implementation
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<Long, Long, String, String, String, String, String, String, Long, String> fieldsRow() {
        // The raw cast to Row10 is unchecked. It holds only while the table has exactly these ten
        // fields, in this order and with these types.
        return (Row10) super.fieldsRow();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Row10<Long, Long, String, String, String, String, String, String, Long, String> valuesRow() {
        // Builds the row from the current values, in the same order as fieldsRow, so values(...)
        // and valuesRow line up position by position.
        return (Row10) super.valuesRow();
    }

    /**
     * field1 to field10 return the table's static column objects rather than values. Their 1-based
     * numbering maps to the 0-based slots, so field1 is slot 0.
     */
    public Field<Long> field1() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RBA_CONFIG_ID;
    }

    public Field<Long> field2() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CUSTOMER_ID;
    }

    public Field<String> field3() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.ACCESS_TYPE;
    }

    public Field<String> field4() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.CITY;
    }

    public Field<String> field5() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.STATE;
    }

    public Field<String> field6() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.COUNTRY;
    }

    public Field<String> field7() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LATITUDE;
    }

    public Field<String> field8() {
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.LONGITUDE;
    }

    public Field<Long> field9() {
        // For example, field9 returns RADIUS, which the setters store at index 8.
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS;
    }

    public Field<String> field10() {
        // field10 closes the row with RADIUS_UNIT at slot 9, matching the tenth Record10 type
        // parameter, String.
        return JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES.RADIUS_UNIT;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component1() {
        // Each componentN reads through the typed getter, so it always agrees with valueN and with
        // get(N-1). Changing a getter changes both.
        return getRbaConfigId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component3() {
        return getAccessType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component4() {
        return getCity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component5() {
        return getState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component6() {
        return getCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component7() {
        return getLatitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component8() {
        return getLongitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long component9() {
        return getRadius();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String component10() {
        return getRadiusUnit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value1() {
        // Each valueN getter returns the same value as componentN, since both names are exposed by
        // Record10.
        return getRbaConfigId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value2() {
        return getCustomerId();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value3() {
        return getAccessType();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value4() {
        return getCity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value5() {
        return getState();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value6() {
        return getCountry();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value7() {
        return getLatitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value8() {
        return getLongitude();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Long value9() {
        return getRadius();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String value10() {
        return getRadiusUnit();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value1(Long value) {
        // Each valueN(x) setter writes through its typed setter and returns this so calls can be
        // chained, e.g. record.value1(5L).value2(7L) fills slots 0 and 1.
        setRbaConfigId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value2(Long value) {
        setCustomerId(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value3(String value) {
        setAccessType(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value4(String value) {
        setCity(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value5(String value) {
        setState(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value6(String value) {
        setCountry(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value7(String value) {
        setLatitude(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value8(String value) {
        setLongitude(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value9(Long value) {
        setRadius(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord value10(String value) {
        setRadiusUnit(value);
        return this;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public JooqCustomerLocationPreferencesRecord values(Long value1, Long value2, String value3, String value4, String value5, String value6, String value7, String value8, Long value9, String value10) {
        // Applies the ten arguments in column order through value1 to value10. Nulls are stored as
        // given, and each argument targets only its own slot.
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
        return this;
    }

    // -------------------------------------------------------------------------
    // FROM and INTO
    // -------------------------------------------------------------------------

    /**
     * {@inheritDoc}
     */
    @Override
    public void from(ICustomerLocationPreferences from) {
        // Copies all ten properties, nulls included, so a source with empty properties clears the
        // matching slots here. The source is read only through its getters.
        setRbaConfigId(from.getRbaConfigId());
        setCustomerId(from.getCustomerId());
        setAccessType(from.getAccessType());
        setCity(from.getCity());
        setState(from.getState());
        setCountry(from.getCountry());
        setLatitude(from.getLatitude());
        setLongitude(from.getLongitude());
        setRadius(from.getRadius());
        setRadiusUnit(from.getRadiusUnit());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public <E extends ICustomerLocationPreferences> E into(E into) {
        // Delegates to the target's from, so the target controls the copy, and returns the same
        // object that was passed in, now filled.
        into.from(this);
        return into;
    }

    // -------------------------------------------------------------------------
    // Constructors
    // -------------------------------------------------------------------------

    /**
     * Create a detached JooqCustomerLocationPreferencesRecord
     */
    public JooqCustomerLocationPreferencesRecord() {
        // Binding to the CUSTOMER_LOCATION_PREFERENCES table gives the record its ten fields. With
        // no jOOQ configuration attached, it must be attached, for example through a DSLContext,
        // before it can be inserted.
        super(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES);
    }

    /**
     * Create a detached, initialised JooqCustomerLocationPreferencesRecord
     */
    public JooqCustomerLocationPreferencesRecord(Long rbaConfigId, Long customerId, String accessType, String city, String state, String country, String latitude, String longitude, Long radius, String radiusUnit) {
        // super must run first so the ten slots exist before any setter writes into them.
        super(JooqCustomerLocationPreferences.CUSTOMER_LOCATION_PREFERENCES);

        // Writes each argument through its setter in column order, which gives the same state as
        // the no-argument constructor followed by values(...).
        setRbaConfigId(rbaConfigId);
        setCustomerId(customerId);
        setAccessType(accessType);
        setCity(city);
        setState(state);
        setCountry(country);
        setLatitude(latitude);
        setLongitude(longitude);
        setRadius(radius);
        setRadiusUnit(radiusUnit);
    }
}
