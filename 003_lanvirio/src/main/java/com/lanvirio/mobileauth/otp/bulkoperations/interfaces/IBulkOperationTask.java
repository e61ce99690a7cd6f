package com.lanvirio.mobileauth.otp.bulkoperations.interfaces;

import com.lanvirio.mobileauth.otp.bulkoperations.data.dto.BulkOperationPreferences;
import com.lanvirio.mobileauth.otp.loaders.data.enums.EventNames;

public interface IBulkOperationTask<T> {

    /**
     * Below function will be used to perform bulk functions and will be defined in
     * classes which implements this interface
     *
     * @param task bulk operation preferences containing the required information for the operation
     */
    void perform(BulkOperationPreferences<T> task);

    /**
     * Below function will be used to fetch event name based on the task's toString() value
     */
    default EventNames getEventName() {
        // toString() must return the exact name of an EventNames constant, or valueOf throws
        // IllegalArgumentException, so overriding toString changes the event lookup.
        String eventName = toString();
        return EventNames.valueOf(eventName);
    }
}
