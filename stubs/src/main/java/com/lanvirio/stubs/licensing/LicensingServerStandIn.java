// A stand-in for the licensing service (the Feign client "LICENSING" of 005_licensingfilter, POST v1/license-check),
// because that service is a licence server that can't be had. It always refuses: every check gets isValid=false.
package com.lanvirio.stubs.licensing;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Listens at the address of the setting licensing.stand-in.address (host:port, default 127.0.0.1:8072).
 * POST .../v1/license-check answers {"status":403,"data":{"isValid":false,...}}; anything else gets 404.
 */
public class LicensingServerStandIn {
    public static final String ADDRESS_SETTING = "licensing.stand-in.address";
    static final String REFUSAL = "{\"status\":403,\"data\":{\"isValid\":false,\"errorCode\":\"LCS-REFUSED\","
            + "\"message\":\"The license check was refused.\"}}";

    private final HttpServer server;
    private final List<String> received = new CopyOnWriteArrayList<>();

    private LicensingServerStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on host:port; port 0 picks a free one. */
    public static LicensingServerStandIn start(String hostPort) throws IOException {
        int colon = hostPort.lastIndexOf(':');
        HttpServer server = HttpServer.create(
                new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 0);
        LicensingServerStandIn standIn = new LicensingServerStandIn(server);
        server.createContext("/", standIn::handle);
        server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try (InputStream in = exchange.getRequestBody()) {
            String body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            if (!"POST".equals(exchange.getRequestMethod())
                    || !exchange.getRequestURI().getPath().endsWith("/v1/license-check")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            received.add(body);
            byte[] answer = REFUSAL.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } finally {
            exchange.close();
        }
    }

    /** http://host:port of the running server. */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    /** Bodies of the license-check requests received so far. */
    public List<String> getReceived() {
        return received;
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        LicensingServerStandIn standIn = start(System.getProperty(ADDRESS_SETTING, "127.0.0.1:8072"));
        System.out.println("Licensing stand-in (always refuses) listening on " + standIn.getUrl());
    }
}
