// A stand-in for a customer's HTTP SMS gateway, the kind the customer's SMS settings name with the "Custom Gateway
// (GET Method)" (CustomGetGateway: the settings' URL with ##phone## and ##message## filled in, sent as a GET), because
// an SMS provider that delivers to phones can't be had here. It keeps each message it receives so that a reader (a
// test) can take the code out of it, as the user would from the phone.
package com.lanvirio.stubs.sms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens at the address of the setting sms-gateway.stand-in.address (host:port, default 127.0.0.1:8097).
 * GET /sms?to={phone}&text={message} keeps the message for the phone number and answers 200 with an empty body;
 * a request without both parameters gets 400, any other path 404.
 */
public class SmsGatewayStandIn {
    public static final String ADDRESS_SETTING = "sms-gateway.stand-in.address";

    private final HttpServer server;
    private final Map<String, List<String>> messages = new LinkedHashMap<>();

    private SmsGatewayStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on host:port; port 0 picks a free one. */
    public static SmsGatewayStandIn start(String hostPort) throws IOException {
        int colon = hostPort.lastIndexOf(':');
        HttpServer server = HttpServer.create(
                new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 0);
        SmsGatewayStandIn standIn = new SmsGatewayStandIn(server);
        server.createContext("/sms", standIn::handle);
        server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            if (!"GET".equals(exchange.getRequestMethod()) || !"/sms".equals(exchange.getRequestURI().getPath())) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Map<String, String> query = new LinkedHashMap<>();
            String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0) {
                    query.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
            String to = query.get("to");
            String text = query.get("text");
            if (to == null || to.isBlank() || text == null) {
                exchange.sendResponseHeaders(400, -1);
                return;
            }
            synchronized (messages) {
                messages.computeIfAbsent(to.replaceAll("[^0-9]", ""), phone -> new ArrayList<>()).add(text);
            }
            exchange.sendResponseHeaders(200, -1);
        } finally {
            exchange.close();
        }
    }

    /** The messages received for the phone number (its digits only), oldest first. */
    public List<String> messagesTo(String phone) {
        synchronized (messages) {
            return new ArrayList<>(messages.getOrDefault(phone.replaceAll("[^0-9]", ""), List.of()));
        }
    }

    /** http://host:port of the running server. */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        SmsGatewayStandIn standIn = start(System.getProperty(ADDRESS_SETTING, "127.0.0.1:8097"));
        System.out.println("SMS gateway stand-in listening on " + standIn.getUrl() + "/sms?to=##phone##&text=##message##");
    }
}
