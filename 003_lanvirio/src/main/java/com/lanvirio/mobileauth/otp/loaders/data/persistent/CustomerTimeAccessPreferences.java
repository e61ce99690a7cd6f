/*
 * Maps a row of customer_time_access_preferences holding a time window for a customer. The window
 * is defined by an access type, start and end times of day, a timezone string and a days string,
 * tied to a mandatory rba_config_id. The mapped properties are annotated on the getters. fromTime
 * and toTime are plain String properties with no column annotation, and neither from() nor
 * toString() carries them. from() and into() move the seven interface properties between
 * instances.
 */
package com.lanvirio.mobileauth.otp.loaders.data.persistent;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.interface_.ICustomerTimeAccessPreferences;

import java.sql.Time;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;
import javax.validation.constraints.NotNull;

/**
 * This class is responsible to get/set the CustomerTimeAccessPreferences.
 */
@Entity
@Table(name = "customer_time_access_preferences", schema = "public")
public class CustomerTimeAccessPreferences implements ICustomerTimeAccessPreferences {
    private static final long serialVersionUID = 1L;

    /**
     * Mandatory reference, non-null at both column and validation level (see getRbaConfigId).
     */
    private Long rbaConfigId;
    private Long customerId;
    private String accessType;
    /**
     * java.sql.Time holds only a time of day. The timezone is kept alongside as free text, and
     * nothing in this class converts between the two.
     */
    private Time startTime;
    private Time endTime;
    private String timezone;
    /**
     * Reached only through its own accessor pair; neither constructor nor from() sets it, so
     * copies start with it null.
     */
    private String fromTime;
    private String toTime;
    private String days;

    public CustomerTimeAccessPreferences() {
    }

    /**
     * Copies six properties through the interface getters. days, fromTime and toTime stay null;
     * from() additionally copies days.
     */
    public CustomerTimeAccessPreferences(ICustomerTimeAccessPreferences value) {
        this.rbaConfigId = value.getRbaConfigId();
        this.customerId = value.getCustomerId();
        this.accessType = value.getAccessType();
        this.startTime = value.getStartTime();
        this.endTime = value.getEndTime();
        this.timezone = value.getTimezone();
    }

    /**
     * Takes the same six values as the copy constructor. days can then be set with setDays or
     * through from().
     */
    public CustomerTimeAccessPreferences(
            Long rbaConfigId,
            Long customerId,
            String accessType,
            Time startTime,
            Time endTime,
            String timezone
    ) {
        this.rbaConfigId = rbaConfigId;
        this.customerId = customerId;
        this.accessType = accessType;
        this.startTime = startTime;
        this.endTime = endTime;
        this.timezone = timezone;
    }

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

    @Column(name = "start_time", precision = 6)
    @Override
    public Time getStartTime() {
        return this.startTime;
    }

    @Override
    public void setStartTime(Time startTime) {
        this.startTime = startTime;
    }

    @Column(name = "end_time", precision = 6)
    @Override
    public Time getEndTime() {
        return this.endTime;
    }

    @Override
    public void setEndTime(Time endTime) {
        this.endTime = endTime;
    }

    @Column(name = "timezone")
    @Override
    public String getTimezone() {
        return this.timezone;
    }

    @Override
    public void setTimezone(String timezone) {
        this.timezone = timezone;
    }

    public String getFromTime() {
        return fromTime;
    }

    public void setFromTime(String fromTime) {
        this.fromTime = fromTime;
    }

    public String getToTime() {
        return toTime;
    }

    public void setToTime(String toTime) {
        this.toTime = toTime;
    }

    @Column(name = "days")
    @Override
    public String getDays() {
        return this.days;
    }

    @Override
    public void setDays(String days) {
        this.days = days;
    }

    /**
     * Prints the seven interface properties in order and leaves out fromTime and toTime. For
     * example, ids 1 and 2 with a 09:00 to 17:00 window and no other values print as
     * CustomerTimeAccessPreferences (1, 2, null, 09:00:00, 17:00:00, null, null).
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("CustomerTimeAccessPreferences (");

        sb.append(rbaConfigId);
        sb.append(", ").append(customerId);
        sb.append(", ").append(accessType);
        sb.append(", ").append(startTime);
        sb.append(", ").append(endTime);
        sb.append(", ").append(timezone);
        sb.append(", ").append(days);

        sb.append(")");
        return sb.toString();
    }

    /**
     * Copies the seven interface properties, days included, and overwrites this object's values
     * even with nulls. fromTime and toTime keep whatever they already held.
     */
    @Override
    public void from(ICustomerTimeAccessPreferences from) {
        setRbaConfigId(from.getRbaConfigId());
        setCustomerId(from.getCustomerId());
        setAccessType(from.getAccessType());
        setStartTime(from.getStartTime());
        setEndTime(from.getEndTime());
        setTimezone(from.getTimezone());
        setDays(from.getDays());
    }

    /**
     * Calls target.from(this) and returns that same target, so only the seven interface properties
     * reach it.
     */
    @Override
    public <E extends ICustomerTimeAccessPreferences> E into(E into) {
        into.from(this);
        return into;
    }
}
