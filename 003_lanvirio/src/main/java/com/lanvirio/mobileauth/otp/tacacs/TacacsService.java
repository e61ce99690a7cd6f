package com.lanvirio.mobileauth.otp.tacacs;

import java.io.IOException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/***
 *  Start tacacs server on configured port.
 */
public class TacacsService {

    private static final Logger LOGGER = LogManager.getLogger(TacacsService.class.getName());
    private static TacacsServer server;


    /**
     * Initialize Tacacs Server on configured port.
     *
     * @throws IOException
     * @throws Exception
     */
    public static void start() throws IOException, Exception {

        // Blocks the calling thread for as long as the accept loop runs.
        TacacsServer.serverStart();
            LOGGER.info("Tacacs Server started.");
    }

    /**
     * Stop tacacs server.
     */
    public static void stopTacacsServer()
    {
        LOGGER.info("Stop Tacacs Service");
        // Uses the static field server, which nothing in this class assigns.
        server.stop();
    }

    public TacacsServer getServer() {
        return server;
    }
}
