package com.lanvirio.mobileauth.otp.rules.action;

/**
 * Contract for the operation of actions
 */
public interface IActionOperationTask<T> {
	/**
	 * Performs the task.
	 * 
	 * @param prefs : Action Operations preferences
	 */
	void perform(ActionOperationPreferences<T> prefs);
}
