// A stand-in for the audit service of the setting audit.report.url, because that service is outside this repository.
// The web application publishes its audit records to RabbitMQ (RabbitMQAuditWriter: JSON with the record in "audit",
// to the auditing exchange under the auditing queue's name) and asks this service to search them
// (ReportServiceHandler: the superadmin impersonation report and its event types). This stand-in keeps the records
// it receives on a queue of its own bound to that exchange and answers the searches from them.
package com.lanvirio.stubs.audit;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.rabbitmq.client.BuiltinExchangeType;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeoutException;

/**
 * Listens at http://host:port/audit/ and answers, for a caller signed as the API client of the customer it asks
 * about (headers Customer-Key, Timestamp, Authorization = SHA-512 hex of customer id, timestamp and the customer's API
 * key in customer_keys of the application's database):
 * <ul>
 * <li>GET /audit/{customerId}/search?page&amp;size&amp;actor[&amp;eventType&amp;status&amp;target&amp;startDate&amp;endDate]:
 * the customer's records of that actor, newest first, filtered by event type, status, target and creation time
 * (dates as yyyy-mm-dd hh:mm:ss[.f] in UTC), one page of them:
 * {"data":[records],"page":p,"size":s,"totalElements":n,"totalPages":t};</li>
 * <li>GET /audit/event/{customerId}/search?actor[&amp;impersonated&amp;target&amp;startTimestamp&amp;endTimestamp]: the event
 * types of those records (timestamps in epoch milliseconds): {"data":[event types]}.</li>
 * </ul>
 * A record is the "audit" object the application published (logId, customerId, actor, target, eventType, status,
 * reason, displayMessage, clientIp, correlationId, createdDttm). The store holds what arrived since the start.
 * <p>
 * Settings (system properties): audit-search.stand-in.address (default 127.0.0.1:8096); rabbitmq.host, rabbitmq.port,
 * rabbitmq.username, rabbitmq.password, rabbitmq.auditing.exchange, rabbitmq.auditing.queue (defaults the
 * application's: localhost, 5672, guest, guest, mo-cloud-auditing-logs, lanvirio-cloud); jdbc.url, jdbc.username,
 * jdbc.password (default jdbc:postgresql://localhost:5432/moas, moas, moas).
 */
public class AuditSearchStandIn implements AutoCloseable {
    public static final String ADDRESS_SETTING = "audit-search.stand-in.address";

    private final List<JsonObject> records = new CopyOnWriteArrayList<>();
    private final String jdbcUrl;
    private final String jdbcUsername;
    private final String jdbcPassword;
    private Connection connection;
    private HttpServer server;

    public AuditSearchStandIn(String jdbcUrl, String jdbcUsername, String jdbcPassword) {
        this.jdbcUrl = jdbcUrl;
        this.jdbcUsername = jdbcUsername;
        this.jdbcPassword = jdbcPassword;
    }

    /** Binds its own queue to the auditing exchange, then listens on host:port (port 0 picks a free one). */
    public AuditSearchStandIn start(String hostPort, String mqHost, int mqPort, String mqUsername, String mqPassword,
                                    String exchange, String routingKey) throws IOException, TimeoutException {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(mqHost);
        factory.setPort(mqPort);
        factory.setUsername(mqUsername);
        factory.setPassword(mqPassword);
        connection = factory.newConnection("audit-search-stand-in");
        Channel channel = connection.createChannel();
        channel.exchangeDeclare(exchange, BuiltinExchangeType.DIRECT, true);
        String queue = channel.queueDeclare().getQueue();
        channel.queueBind(queue, exchange, routingKey);
        channel.basicConsume(queue, true, (consumerTag, delivery) -> {
            JsonElement message = JsonParser.parseString(new String(delivery.getBody(), StandardCharsets.UTF_8));
            if (message.isJsonObject() && message.getAsJsonObject().get("audit") instanceof JsonObject audit) {
                records.add(0, audit);
            }
        }, consumerTag -> { });

        int colon = hostPort.lastIndexOf(':');
        server = HttpServer.create(new InetSocketAddress(hostPort.substring(0, colon), Integer.parseInt(hostPort.substring(colon + 1))), 0);
        server.createContext("/audit/", this::handle);
        server.start();
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String[] path = exchange.getRequestURI().getPath().substring("/audit/".length()).split("/");
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            boolean events = path.length == 3 && path[0].equals("event") && path[2].equals("search");
            boolean search = path.length == 2 && path[1].equals("search");
            if (!"GET".equals(exchange.getRequestMethod()) || !(events || search) || !path[events ? 1 : 0].matches("\\d+")) {
                answer(exchange, 404, "{\"message\":\"not found\"}");
                return;
            }
            long customerId = Long.parseLong(path[events ? 1 : 0]);
            if (!signedBy(customerId, exchange)) {
                answer(exchange, 401, "{\"message\":\"the request is not signed by the customer's API key\"}");
                return;
            }
            answer(exchange, 200, events ? eventTypes(customerId, query).toString() : page(customerId, query).toString());
        } catch (IllegalArgumentException e) {
            answer(exchange, 400, "{\"message\":\"" + e.getMessage().replace("\"", "'") + "\"}");
        } catch (SQLException | NoSuchAlgorithmException e) {
            answer(exchange, 500, "{\"message\":\"" + e.getMessage().replace("\"", "'") + "\"}");
        } finally {
            exchange.close();
        }
    }

    private JsonObject page(long customerId, Map<String, String> query) {
        Long from = query.containsKey("startDate") ? utcMillis(query.get("startDate")) : null;
        Long to = query.containsKey("endDate") ? utcMillis(query.get("endDate")) : null;
        List<JsonObject> found = matching(customerId, query.get("actor"), query.get("eventType"), query.get("status"),
                query.get("target"), from, to);
        int page = Integer.parseInt(query.getOrDefault("page", "0"));
        int size = Integer.parseInt(query.getOrDefault("size", "10"));
        JsonArray data = new JsonArray();
        found.stream().skip((long) page * size).limit(size).forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        answer.addProperty("page", page);
        answer.addProperty("size", size);
        answer.addProperty("totalElements", found.size());
        answer.addProperty("totalPages", (found.size() + size - 1) / size);
        return answer;
    }

    private JsonObject eventTypes(long customerId, Map<String, String> query) {
        Long from = query.containsKey("startTimestamp") ? Long.valueOf(query.get("startTimestamp")) : null;
        Long to = query.containsKey("endTimestamp") ? Long.valueOf(query.get("endTimestamp")) : null;
        Set<String> types = new LinkedHashSet<>();
        for (JsonObject record : matching(customerId, query.get("actor"), null, null, query.get("target"), from, to)) {
            if (text(record, "eventType") != null) {
                types.add(text(record, "eventType"));
            }
        }
        JsonArray data = new JsonArray();
        types.forEach(data::add);
        JsonObject answer = new JsonObject();
        answer.add("data", data);
        return answer;
    }

    private List<JsonObject> matching(long customerId, String actor, String eventType, String status, String target,
                                      Long from, Long to) {
        if (actor == null || actor.isBlank()) {
            throw new IllegalArgumentException("actor is required");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject record : records) {
            String createdDttm = text(record, "createdDttm");
            long created = createdDttm == null ? 0 : Long.parseLong(createdDttm);
            if (String.valueOf(customerId).equals(text(record, "customerId"))
                    && actor.equals(identifier(record, "actor"))
                    && (eventType == null || eventType.equals(text(record, "eventType")))
                    && (status == null || status.equals(text(record, "status")))
                    && (target == null || target.equals(identifier(record, "target")))
                    && (from == null || created >= from) && (to == null || created <= to)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The caller signs as the API client of the customer: SHA-512 hex of customer id, timestamp and API key. */
    private boolean signedBy(long customerId, HttpExchange exchange) throws SQLException, NoSuchAlgorithmException {
        String customerKey = exchange.getRequestHeaders().getFirst("Customer-Key");
        String timestamp = exchange.getRequestHeaders().getFirst("Timestamp");
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        if (!String.valueOf(customerId).equals(customerKey) || timestamp == null || authorization == null) {
            return false;
        }
        try (java.sql.Connection db = DriverManager.getConnection(jdbcUrl, jdbcUsername, jdbcPassword);
             PreparedStatement statement = db.prepareStatement(
                     "select key_value from customer_keys where customer_id = ? and key_type = ?")) {
            statement.setLong(1, customerId);
            statement.setString(2, "API");
            try (ResultSet keys = statement.executeQuery()) {
                MessageDigest sha512 = MessageDigest.getInstance("SHA-512");
                while (keys.next()) {
                    String expected = HexFormat.of().formatHex(sha512.digest(
                            (customerKey + timestamp + keys.getString(1)).getBytes(StandardCharsets.UTF_8)));
                    if (expected.equalsIgnoreCase(authorization)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private static long utcMillis(String date) {
        return Timestamp.valueOf(date).toLocalDateTime().toInstant(ZoneOffset.UTC).toEpochMilli();
    }

    private static Map<String, String> query(String rawQuery) {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (equals > 0 && equals < pair.length() - 1) {
                    query.put(URLDecoder.decode(pair.substring(0, equals), StandardCharsets.UTF_8),
                            URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return query;
    }

    private static String identifier(JsonObject record, String entity) {
        JsonElement value = record.get(entity);
        return value instanceof JsonObject object ? text(object, "identifier") : null;
    }

    private static String text(JsonObject object, String name) {
        JsonElement value = object.get(name);
        return value == null || value.isJsonNull() || !value.isJsonPrimitive() ? null : value.getAsString();
    }

    private static void answer(HttpExchange exchange, int status, String json) throws IOException {
        byte[] body = json.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** http://host:port/audit/, the value for audit.report.url. */
    public String getUrl() {
        InetSocketAddress address = server.getAddress();
        return "http://" + address.getHostString() + ":" + address.getPort() + "/audit/";
    }

    @Override
    public void close() throws IOException {
        server.stop(0);
        connection.close();
    }

    public static void main(String[] args) throws Exception {
        AuditSearchStandIn standIn = new AuditSearchStandIn(
                System.getProperty("jdbc.url", "jdbc:postgresql://localhost:5432/moas"),
                System.getProperty("jdbc.username", "moas"), System.getProperty("jdbc.password", "moas"))
                .start(System.getProperty(ADDRESS_SETTING, "127.0.0.1:8096"), System.getProperty("rabbitmq.host", "localhost"),
                        Integer.parseInt(System.getProperty("rabbitmq.port", "5672")),
                        System.getProperty("rabbitmq.username", "guest"), System.getProperty("rabbitmq.password", "guest"),
                        System.getProperty("rabbitmq.auditing.exchange", "mo-cloud-auditing-logs"),
                        System.getProperty("rabbitmq.auditing.queue", "lanvirio-cloud"));
        System.out.println("Audit search stand-in listening on " + standIn.getUrl());
    }
}
