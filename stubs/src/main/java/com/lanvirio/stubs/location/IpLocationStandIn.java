// A stand-in for the IP location service that Utility.getLocation asks (setting ip.location.api.url, "##ip##" standing
// for the address), because that service is an outside web service that can't be had here. It looks each address up
// in Debian's GeoIP country database (packages geoip-bin and geoip-database: the geoiplookup and geoiplookup6 tools).
package com.lanvirio.stubs.location;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.TimeUnit;

/**
 * Listens at the address of the setting ip-location.stand-in.address (host:port, default 127.0.0.1:8093).
 * GET /location/{ip} answers {"country":"United States","countryCode":"US"} for an address the database places,
 * {} for one it does not (private and loopback addresses); anything else gets 404.
 */
public class IpLocationStandIn {
    public static final String ADDRESS_SETTING = "ip-location.stand-in.address";
    private static final String COUNTRY_PREFIX = "Edition: ";

    private final HttpServer server;

    private IpLocationStandIn(HttpServer server) {
        this.server = server;
    }

    /** Starts on host:port; port 0 picks a free one. */
    public static IpLocationStandIn start(String hostPort) throws IOException {
        int colon = hostPort.lastIndexOf(':');
        HttpServer server = HttpServer.create(
                new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 0);
        IpLocationStandIn standIn = new IpLocationStandIn(server);
        server.createContext("/location/", standIn::handle);
        server.start();
        return standIn;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String ip = URLDecoder.decode(exchange.getRequestURI().getPath().substring("/location/".length()),
                    StandardCharsets.UTF_8);
            if (!"GET".equals(exchange.getRequestMethod()) || !ip.matches("[0-9A-Fa-f.:]+")) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            byte[] answer = lookUp(ip).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }

    /** geoiplookup prints e.g. "GeoIP Country Edition: US, United States" or "... Edition: IP Address not found". */
    static String lookUp(String ip) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(ip.contains(":") ? "geoiplookup6" : "geoiplookup", ip)
                .redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8).trim();
        process.waitFor(10, TimeUnit.SECONDS);
        int at = output.indexOf(COUNTRY_PREFIX);
        String[] country = at < 0 ? new String[0] : output.substring(at + COUNTRY_PREFIX.length()).split(", ", 2);
        if (country.length < 2 || !country[0].matches("[A-Z0-9]{2}")) {
            return "{}";
        }
        return "{\"country\":\"" + country[1].replace("\"", "") + "\",\"countryCode\":\"" + country[0] + "\"}";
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
        IpLocationStandIn standIn = start(System.getProperty(ADDRESS_SETTING, "127.0.0.1:8093"));
        System.out.println("IP location stand-in (Debian's GeoIP country database) listening on " + standIn.getUrl());
    }
}
