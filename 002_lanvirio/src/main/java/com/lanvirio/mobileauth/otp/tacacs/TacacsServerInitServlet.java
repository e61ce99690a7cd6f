package com.lanvirio.mobileauth.otp.tacacs;

import javax.servlet.http.HttpServlet;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Servlet used only as a startup hook for the TACACS+ server (port setting tacacs.auth.port), as
 * RadiusServerInitServlet starts the RADIUS server.
 */
public class TacacsServerInitServlet extends HttpServlet {

    private static final Logger LOGGER = LogManager.getLogger(TacacsServerInitServlet.class.getName());

    @Override
    public void init() {
        LOGGER.info("TacacsServerInitServlet INITIALIZED");

        Runnable serverStartTask = () -> {
            try {
                LOGGER.info("---------- Initializing tacacs server ----------");
                // Blocks this thread for as long as the accept loop runs.
                TacacsService.start();
            } catch (Exception e) {
                LOGGER.error(e.getMessage(), e);
            }
        };

        // Started on its own thread so init() returns without waiting.
        new Thread(serverStartTask, "tacacs-server-main").start();
    }

}
