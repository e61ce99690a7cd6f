/*
 * Holds trigger operation preferences and runs them when built: the constructor stores them and
 * calls initialize at once, so creating an instance executes the operation.
 */
package com.lanvirio.mobileauth.otp.rules.trigger.threads;

import com.lanvirio.mobileauth.otp.rules.trigger.TriggerOperationPreferences;

import lombok.Getter;

@Getter
public class TriggerProcessor<T> {

    private final TriggerOperationPreferences<T> preferences;


    public TriggerProcessor(TriggerOperationPreferences<T> ruleOperationPreferences) {

        this.preferences = ruleOperationPreferences;

        this.preferences.initialize();
    }




}
