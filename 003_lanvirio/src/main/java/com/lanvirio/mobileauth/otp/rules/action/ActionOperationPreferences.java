package com.lanvirio.mobileauth.otp.rules.action;

/**
 * Action operations preferences.
 */
public abstract class ActionOperationPreferences<T> {

	/**
	 * Executes the action
	 */
	public abstract void execute();

}
