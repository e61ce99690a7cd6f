/*
 * Runs InitializationRegistry.checkInitializationDetails once when the container initializes this
 * servlet.
 */
package com.lanvirio.mobileauth.otp.business.servlet;

import com.lanvirio.mobileauth.otp.business.filters.InitializationRegistry;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Servlet implementation class InitializationServlet
 */
public class InitializationServlet extends HttpServlet {
	
	private static final Logger LOGGER = LogManager.getLogger(InitializationServlet.class.getName());
	
	@Override
    public void init() {
		LOGGER.info("InitializationServlet INITIALIZED");
		// Any exception from the check is only logged, so servlet initialization still completes
		// normally.
		try {
    		InitializationRegistry.checkInitializationDetails();
    	} catch (Exception e) {
			LOGGER.error(e.getMessage(), e);
		}
    }
	
}
