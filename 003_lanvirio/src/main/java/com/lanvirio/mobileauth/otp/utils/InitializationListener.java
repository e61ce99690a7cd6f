/*
 * Servlet context listener, registered through @WebListener, that only logs when the web
 * application context starts (at info) and stops (at debug).
 */
package com.lanvirio.mobileauth.otp.utils;

import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;
import javax.servlet.annotation.WebListener;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@WebListener
public class InitializationListener implements ServletContextListener {


    private static final Logger LOGGER = LogManager.getLogger(InitializationListener.class);
    public void contextInitialized(ServletContextEvent servletContextEvent){
        LOGGER.info("contextInitialized");
    }

    public void contextDestroyed(ServletContextEvent servletContextEvent){
        LOGGER.debug("contextDestroyed");
    }

}
