/*
 * Contract for a task that starts from trigger operation preferences of type T.
 */
package com.lanvirio.mobileauth.otp.rules.trigger;

public interface ITriggerOperationTask <T>{
    void initialize(TriggerOperationPreferences<T> triggerProviderPreferences);
}
