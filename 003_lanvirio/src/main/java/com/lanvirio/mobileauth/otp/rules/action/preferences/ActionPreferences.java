/*
 * Abstract base for action preferences; adds nothing to the interface.
 */
package com.lanvirio.mobileauth.otp.rules.action.preferences;

public abstract class ActionPreferences implements IActionPreferences {
}
