/*
 * Spring application event describing a failed licensing check. It carries a message, an event
 * type, the customer id and the check request that failed, all fixed at construction.
 */
package com.lanvirio.licensingfilter.event;

import com.lanvirio.licensingfilter.dto.LicensingCheckRequest;

import org.springframework.context.ApplicationEvent;

public class LicensingFailureEvent extends ApplicationEvent implements ILicensingFailureEvent {
    private final String message;
    private final Long customerId;
    private final String eventType;
    private final LicensingCheckRequest licensingCheckRequest;

    public LicensingFailureEvent(Object source, String message ,String eventType, Long customerId, LicensingCheckRequest licensingCheckRequest) {
        // ApplicationEvent rejects a null source with IllegalArgumentException, so callers must
        // pass a non-null source.
        super(source);
        this.message = message;
        this.eventType = eventType;
        this.customerId =  customerId;
        this.licensingCheckRequest = licensingCheckRequest;
    }

    public String getMessage() {
        return message;
    }

    public Long getCustomerId(){
        return this.customerId;
    }

    public String getEventType() {
        return eventType;
    }
    public LicensingCheckRequest getLicensingCheckRequest(){
        return this.licensingCheckRequest;
    }

}
