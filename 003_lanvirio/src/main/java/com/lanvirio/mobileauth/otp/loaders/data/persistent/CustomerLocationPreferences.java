/*
 * Defines a persistent record of one customer's location preference for a configuration: who it
 * belongs to, an access type, a place given as city, state, country and latitude/longitude text,
 * and a radius with its unit. Instances are filled by the field constructor, by copying any
 * ICustomerLocationPreferences, or through from(), and into() pushes this record's values onto
 * another implementation. The copy paths and toString cover the ten interface properties; location
 * is handled only by its own accessors.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerLocationPreferences;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * Column mappings are placed on the getters rather than on the fields, so a mapping change for a
 * property belongs on its getter.
 */
@Entity
@Table(name = "customer_location_preferences", schema = "public")
public class CustomerLocationPreferences implements ICustomerLocationPreferences {

    private static final long serialVersionUID = 1L;

    /**
     * The ten fields from here through radiusUnit are the ones exchanged with other
     * ICustomerLocationPreferences objects by the copy constructor, from() and into().
     */
    private Long   rbaConfigId;
    private Long   customerId;
    private String accessType;
    private String city;
    private String state;
    private String country;
    private String latitude;
    private String longitude;
    private Long   radius;
    private String radiusUnit;
    /**
     * Set only through setLocation; neither constructor fills it, so a freshly copied instance
     * holds null here.
     */
    private String location;
    public CustomerLocationPreferences() {}

    /**
     * Reads the ten interface getters of value and assigns the fields directly, leaving location
     * null.
     */
    public CustomerLocationPreferences(ICustomerLocationPreferences value) {
        this.rbaConfigId = value.getRbaConfigId();
        this.customerId = value.getCustomerId();
        this.accessType = value.getAccessType();
        this.city = value.getCity();
        this.state = value.getState();
        this.country = value.getCountry();
        this.latitude = value.getLatitude();
        this.longitude = value.getLongitude();
        this.radius = value.getRadius();
        this.radiusUnit = value.getRadiusUnit();
    }

    /**
     * Arguments are taken in the same order that toString prints them.
     */
    public CustomerLocationPreferences(
        Long   rbaConfigId,
        Long   customerId,
        String accessType,
        String city,
        String state,
        String country,
        String latitude,
        String longitude,
        Long   radius,
        String radiusUnit
    ) {
        this.rbaConfigId = rbaConfigId;
        this.customerId = customerId;
        this.accessType = accessType;
        this.city = city;
        this.state = state;
        this.country = country;
        this.latitude = latitude;
        this.longitude = longitude;
        this.radius = radius;
        this.radiusUnit = radiusUnit;
    }

    /**
     * Required both as a non-null column and through Bean Validation, so a null id can fail
     * validation before it reaches the database.
     */
    @Column(name = "rba_config_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getRbaConfigId() {
        return this.rbaConfigId;
    }

    @Override
    public void setRbaConfigId(Long rbaConfigId) {
        this.rbaConfigId = rbaConfigId;
    }

    @Column(name = "customer_id", nullable = false, precision = 64)
    @NotNull
    @Override
    public Long getCustomerId() {
        return this.customerId;
    }

    @Override
    public void setCustomerId(Long customerId) {
        this.customerId = customerId;
    }

    @Column(name = "access_type")
    @Override
    public String getAccessType() {
        return this.accessType;
    }

    @Override
    public void setAccessType(String accessType) {
        this.accessType = accessType;
    }

    @Column(name = "city")
    @Override
    public String getCity() {
        return this.city;
    }

    @Override
    public void setCity(String city) {
        this.city = city;
    }

    @Column(name = "state")
    @Override
    public String getState() {
        return this.state;
    }

    @Override
    public void setState(String state) {
        this.state = state;
    }

    @Column(name = "country")
    @Override
    public String getCountry() {
        return this.country;
    }

    @Override
    public void setCountry(String country) {
        this.country = country;
    }

    @Column(name = "latitude")
    @Override
    public String getLatitude() {
        return this.latitude;
    }

    @Override
    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    @Column(name = "longitude")
    @Override
    public String getLongitude() {
        return this.longitude;
    }

    @Override
    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    /**
     * The radius is stored as a bare number; its meaning depends entirely on radiusUnit, and
     * nothing here converts between units.
     */
    @Column(name = "radius", precision = 64)
    @Override
    public Long getRadius() {
        return this.radius;
    }

    @Override
    public void setRadius(Long radius) {
        this.radius = radius;
    }

    @Column(name = "radius_unit")
    @Override
    public String getRadiusUnit() {
        return this.radiusUnit;
    }

    @Override
    public void setRadiusUnit(String radiusUnit) {
        this.radiusUnit = radiusUnit;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    @Override
    public String toString() {
        // Prints values in constructor order with null shown as the word null, e.g. ids 5 and 42
        // with every other field null give "CustomerLocationPreferences (5, 42, null, null, null,
        // null, null, null, null, null)".
        StringBuilder sb = new StringBuilder("CustomerLocationPreferences (");

        sb.append(rbaConfigId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(accessType);
        sb.append(", ").append(city);
        sb.append(", ").append(state);
        sb.append(", ").append(country);
        sb.append(", ").append(latitude);
        sb.append(", ").append(longitude);
        sb.append(", ").append(radius);
        sb.append(", ").append(radiusUnit);

        sb.append(")");
        return sb.toString();
    }

    @Override
    public void from(ICustomerLocationPreferences from) {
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

    @Override
    public <E extends ICustomerLocationPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
