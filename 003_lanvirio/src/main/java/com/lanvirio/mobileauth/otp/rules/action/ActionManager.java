/*
 * Runs one RuleAction by storing it in the preferences object given at construction. It then
 * passes both the action and the preferences to the ActionOperationsHandler bean looked up through
 * StaticContextHolder.
 */
package com.lanvirio.mobileauth.otp.rules.action;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.loaders.utils.StaticContextHolder;
import com.lanvirio.mobileauth.otp.rules.action.preferences.IActionPreferences;
import com.lanvirio.mobileauth.otp.rules.action.threads.ActionOperationsHandler;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class ActionManager {
	private static final Logger LOGGER = LogManager.getLogger(ActionManager.class);
	private final IActionPreferences actionPreferences;
	private ActionOperationsHandler actionOperationsHandler;

	public ActionManager(IActionPreferences prefs) {
		this.actionPreferences = prefs;
	}

	/**
	 * Execute the action preferences
	 * @param action : Action to be executed
	 */
	public void execute(RuleAction action) {
		// Actions of kind "USER" return here, before the preferences are changed or a handler is
		// fetched; the constant-first equals does not throw on a null action string.
		if ("USER".equals(action.getAction())) {
			LOGGER.debug("Skipping USER action type. Proceeding to next action.");
			return;
		}
			
		LOGGER.debug("execute for rule action: {} and actionUUID: {}", 
				action.getAction().concat(action.getActionType()), action.getUuid());
		// The handler is looked up again on every call and stored in the field.
		actionOperationsHandler = StaticContextHolder.getBean(ActionOperationsHandler.class);
		// One preferences object serves all calls, so this overwrites the task left by the
		// previous execute, and it must happen before handler runs.
		this.actionPreferences.setActionTask(action);
		actionOperationsHandler.handler(action, this.actionPreferences);
	} 
}
