/*
 * Builds a LicensingFailureEvent from the failure details and sends it through Spring's
 * ApplicationEventPublisher. Any listener for that event type, or for ILicensingFailureEvent, can
 * receive it.
 */
package com.lanvirio.licensingfilter.event.publisher;

import com.lanvirio.licensingfilter.dto.LicensingCheckRequest;
import com.lanvirio.licensingfilter.event.ILicensingFailureEvent;
import com.lanvirio.licensingfilter.event.LicensingFailureEvent;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationEventPublisher;
import org.springframework.stereotype.Component;

@Component
public class LicensingFailureEventPublisher {

    private final ApplicationEventPublisher applicationEventPublisher;

    @Autowired
    public LicensingFailureEventPublisher(ApplicationEventPublisher applicationEventPublisher) {
        this.applicationEventPublisher = applicationEventPublisher;
    }

    public void publishEvent(String message, String eventType, Long customerId, LicensingCheckRequest licensingCheckRequest) {
        // The publisher itself is the event source, so the event's getSource() returns this bean.
        ILicensingFailureEvent licensingFailureEvent = new LicensingFailureEvent(this, message, eventType, customerId, licensingCheckRequest);
        // With Spring's default multicaster, listeners run on the caller's thread before this
        // returns, so a listener exception reaches the caller.
        applicationEventPublisher.publishEvent(licensingFailureEvent);
    }
}
