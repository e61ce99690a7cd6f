/*
 * Clears any recorded upgrade failure and then runs the registry's initialization check when the
 * servlet starts, logging any exception instead of rethrowing it, so start-up goes on.
 */
package com.lanvirio.mobileauth.otp.business.servlet;

import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class InitializationServlet extends HttpServlet {
    private static final Logger LOGGER = LogManager.getLogger(InitializationServlet.class.getName());

    public void init(){
        LOGGER.info("InitializationServlet INITIALIZED");
        try {
            // Cleared before the check below runs.
            InitializationRegistry.clearUpgradeFailure();
            InitializationRegistry.checkInitializationDetails();
        } catch (Exception e){
            LOGGER.error(e.getMessage(),e);
        }
    }

}
