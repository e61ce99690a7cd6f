/*
 * Starts the RADIUS server when the servlet container initialises this servlet. Startup runs on a
 * separate thread named radius-server-main, so init returns without waiting. A failure inside
 * RadiusService.start is only logged on that thread and does not fail servlet initialisation.
 */
package com.lanvirio.mobileauth.otp.radius;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RadiusServerInitServlet extends HttpServlet {

    private static final Logger LOGGER = LogManager.getLogger(RadiusServerInitServlet.class.getName());

    @Override
    public void init() {
        LOGGER.info("RadiusServerInitServlet INITIALIZED");

        try {
            // The task catches its own exceptions, because anything thrown on the new thread would
            // not reach the outer try block.
            Runnable serverStartTask = () -> {
                try {
                    LOGGER.info("---------- Initializing radius server ----------");
                    RadiusService.start();
                    LOGGER.info("---------- RadServer Initialized successfully ----------");
                } catch (Exception e) {
                    LOGGER.error(e.getMessage(), e);
                }
            };

            new Thread(serverStartTask, "radius-server-main").start();

        } catch (Exception e) {
            LOGGER.error(e);
        }

    }

}
