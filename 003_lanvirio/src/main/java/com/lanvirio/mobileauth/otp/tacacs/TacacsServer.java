package com.lanvirio.mobileauth.otp.tacacs;

import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;

import java.io.IOException;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeoutException;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * This class starts the server and receives the user authentication requests and value attribute pair list to be sent back as
 *  response to user's request.
 *
 */
public class TacacsServer extends TacacsReader {

    protected ExecutorService executor = null;

    private static final Logger LOGGER = LogManager.getLogger(TacacsServer.class.getName());

    /**
     * Instances are created only by serverStart, one per accepted connection.
     */
    private TacacsServer(Socket socket) throws IOException {
        super(socket);
    }

    /**
     * Start the server allowing application to accept the user authentication request and value attribute pair as input,
     *  authenticate user and finally respond back with relevant return code.
     *
     * @throws IOException
     */
    public static void serverStart() throws IOException, TimeoutException {
        LOGGER.info("server started on port {}", PropertiesRegistry.getProperty("tacacs.auth.port"));
        // "tacacs.auth.port" must hold an integer. A missing or non-numeric value throws
        // NumberFormatException before the socket opens.
        ServerSocket ss = new ServerSocket(Integer.parseInt(PropertiesRegistry.getProperty("tacacs.auth.port")));
        // The loop never exits, so serverStart returns only by throwing, for example an
        // IOException from accept().
        while (true) {
            Socket s = ss.accept();
            TacacsServer ts = new TacacsServer(s);
            // Each connection is handed to its own instance, so the loop can return to accept()
            // without waiting for the request to finish.
            ts.start();
        }
    }
}
