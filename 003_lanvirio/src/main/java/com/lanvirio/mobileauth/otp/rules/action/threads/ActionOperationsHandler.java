/*
 * Runs a rule action's preferences: when an action is given, it builds an ActionProcessor, whose
 * constructor calls validateAndExecute on the preferences.
 */
package com.lanvirio.mobileauth.otp.rules.action.threads;

import com.lanvirio.mobileauth.otp.loaders.data.persistent.RuleAction;
import com.lanvirio.mobileauth.otp.rules.action.preferences.IActionPreferences;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.springframework.beans.factory.DisposableBean;

public class ActionOperationsHandler implements DisposableBean {
    private static final Logger LOGGER = LogManager.getLogger(ActionOperationsHandler.class);

    public <V> void handler(RuleAction action, IActionPreferences prefs) {
        LOGGER.info("ActionOperationHandler :: handler");
        if (action != null) {
            // The new processor is not kept, because building it already runs the action; a null
            // action skips this, and prefs itself is not checked here.
            new ActionProcessor<>(prefs);
        }
    }
    @Override
    public void destroy() throws Exception {

    }
}
