/*
 * Holds action preferences and runs them as soon as it is constructed.
 */
package com.lanvirio.mobileauth.otp.rules.action.threads;

import com.lanvirio.mobileauth.otp.rules.action.preferences.IActionPreferences;

import lombok.Getter;

public class ActionProcessor<T> {
    @Getter
    private final IActionPreferences preferences;

    public ActionProcessor(IActionPreferences ruleOperationPreferences) {
        this.preferences= ruleOperationPreferences;
        // Execution happens inside the constructor, so a null argument throws NullPointerException
        // here.
        preferences.validateAndExecute();
    }
}
