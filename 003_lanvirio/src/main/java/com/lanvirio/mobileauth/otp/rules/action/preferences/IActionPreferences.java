/*
 * Contract: pick an action with setActionTask, then run it with validateAndExecute.
 */
package com.lanvirio.mobileauth.otp.rules.action.preferences;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;

public interface IActionPreferences {
    void validateAndExecute();

    void setActionTask(RuleAction action);
}
