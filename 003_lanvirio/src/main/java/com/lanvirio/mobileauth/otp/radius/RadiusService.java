/*
 * Static entry point that reads the RadiusCustomServer component's ports from properties and
 * starts or stops it. The server is resolved once when the class is first used, so every call
 * works on the same instance.
 */
package com.lanvirio.mobileauth.otp.radius;

import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

public class RadiusService {

    private static final Logger LOGGER = LogManager.getLogger(RadiusService.class.getName());

    private static final RadiusCustomServer server = ComponentAccessor.getComponent(RadiusCustomServer.class);

    public static void start() throws Exception {
        // Integer.parseInt throws NumberFormatException if a port property is missing or not
        // numeric, before anything is started.
        server.setAuthPort(Integer.parseInt(PropertiesRegistry.getProperty("radius.auth.port")));
        server.setAcctPort(Integer.parseInt(PropertiesRegistry.getProperty("radius.accnt.port")));
        // Starts both the authentication and the accounting listener; the ports must be set
        // beforehand.
        server.start(true, true);
        LOGGER.info("Radius Server started.");
    }

    public static void stopRadiusServer() {
        LOGGER.info("Stop Radius Service");
        server.stop();

    }

    public static RadiusCustomServer getServer() {
        return server;
    }
}
