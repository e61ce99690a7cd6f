/*
 * Speaks the application's RADIUS, TACACS+, gRPC and RabbitMQ interfaces directly, then checks the
 * effects through replies, database rows, queue state, logger levels or delivered mail. The RADIUS
 * and TACACS+ tests build packets byte by byte with the helpers at the end. Those helpers share
 * one MD5 routine and the client secret in SECRET, and ports and hosts come from
 * PropertiesRegistry. Background effects are awaited with eventually, whose lambdas return null
 * while the effect has not appeared yet. The application context is fetched once before the tests
 * and gives access to beans such as the gRPC server and the listeners.
 */
package com.lanvirio.mobileauth.otp.radius;

import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.eventually;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.grpc.workflow.MoasServiceGrpc;
import com.lanvirio.grpc.workflow.SendMailRequest;
import com.lanvirio.grpc.workflow.SendMailResponse;
import com.lanvirio.mobileauth.otp.listeners.MqLoggerListener;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.workflows.utilities.WorkflowUtils;
import com.lanvirio.stubs.mail.CustomerTransactionsMailStandIn;
import com.lanvirio.stubs.reporting.ReportingServerStandIn;
import com.rabbitmq.client.AMQP;
import com.rabbitmq.client.Channel;
import com.rabbitmq.client.Connection;
import com.rabbitmq.client.ConnectionFactory;

import io.grpc.ManagedChannel;
import io.grpc.ManagedChannelBuilder;
import io.grpc.Server;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.Socket;
import java.net.http.HttpResponse;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.MessageDigest;
import java.util.List;
import java.util.UUID;
import java.util.stream.Stream;

import org.apache.logging.log4j.Level;
import org.apache.logging.log4j.LogManager;
import org.json.simple.JSONObject;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.web.context.WebApplicationContext;

/**
 * RADIUS, TACACS+, gRPC, RabbitMQ and the stand-ins of the reporting service and of the mail consumer, through the
 * started application (StartedApplication) and its RADIUS client and TACACS+ client for 127.0.0.1 (db/test-clients.sql,
 * present at start, shared secret testing123).
 */
class RadiusTacacsMqJobsTest {
    private static final byte[] SECRET = "testing123".getBytes(StandardCharsets.UTF_8);
    private static WebApplicationContext context;

    @BeforeAll
    static void start() throws Exception {
        // Kept in a static field so each test reaches beans without asking StartedApplication
        // again.
        context = com.lanvirio.mobileauth.start.StartedApplication.context();
    }

    // ---------------------------------------------------------------- RADIUS and TACACS+

    @Test
    void radiusPapOfTheClientPresentAtStartReachesTheLicenceCheck() throws Exception {
        // A random 16-byte Request Authenticator, which also salts the password hiding below.
        byte[] authenticator = random(16);
        byte[] password = new byte[16];
        // MD5 of the secret followed by the authenticator is the pad for the first 16 password
        // bytes; one block suffices because the password is shorter than 16 bytes.
        byte[] pad = md5(SECRET, authenticator);
        byte[] plain = "secret1".getBytes(StandardCharsets.UTF_8);
        for (int i = 0; i < 16; i++) {
            // The password is zero-padded to 16 bytes and each byte is XORed with the pad; at
            // index 7, just past the 7-byte password, the result is simply pad[7].
            password[i] = (byte) ((i < plain.length ? plain[i] : 0) ^ pad[i]);
        }
        // Attribute 1 is the user name, 2 the hidden password and 4 the NAS address 127.0.0.1.
        byte[] attributes = concat(attribute(1, "papuser@localhost".getBytes(StandardCharsets.UTF_8)), attribute(2, password),
                attribute(4, new byte[] {127, 0, 0, 1}));
        // Code 1 is Access-Request, sent to the port named by radius.auth.port.
        byte[] reply = radius(property("radius.auth.port"), packet(1, authenticator, attributes));
        // Code 3 is Access-Reject, and the reply's text must carry the licence refusal code.
        assertEquals(3, reply[0], "Access-Reject");
        // ISO-8859-1 maps every byte to one character, so the binary reply decodes and its message
        // text can be searched.
        assertTrue(new String(reply, StandardCharsets.ISO_8859_1).contains("LCS-REFUSED"), "the licence check refused");
    }

    @Test
    void radiusAccountingStartIsStored() throws Exception {
        String user = "acct-" + UUID.randomUUID() + "@localhost";
        // Attribute 40 with value 1 is Acct-Status-Type Start and 44 is the session id; the random
        // user name lets the test find its own audit row.
        byte[] attributes = concat(attribute(1, user.getBytes(StandardCharsets.UTF_8)), attribute(40, new byte[] {0, 0, 0, 1}),
                attribute(44, "session-1".getBytes(StandardCharsets.UTF_8)));
        // Code 4 is Accounting-Request, built first with a zero authenticator.
        byte[] request = packet(4, new byte[16], attributes);
        // The accounting authenticator is MD5 over the whole packet, still holding the zero
        // authenticator, followed by the secret; the result is copied into bytes 4 to 19.
        System.arraycopy(md5(request, SECRET), 0, request, 4, 16);
        byte[] reply = radius(property("radius.accnt.port"), request);
        // Code 5 is Accounting-Response.
        assertEquals(5, reply[0], "Accounting-Response");
        // The audit row is written in the background, so its status is polled until the row
        // appears.
        assertEquals("Start", eventually(() -> jdbc().queryForObject("select status from radius_audit where user_name = ?", String.class, user)));
    }

    @Test
    void tacacsAuthenStartReachesTheLicenceCheck() throws Exception {
        byte[] user = "tacuser@localhost".getBytes(StandardCharsets.UTF_8);
        byte[] password = "secret1".getBytes(StandardCharsets.UTF_8);
        // AUTHEN START: login, privilege 1, PAP, service login, user, port tty0, remote address, password
        byte[] body = concat(new byte[] {1, 1, 2, 1, (byte) user.length, 4, 9, (byte) password.length}, user,
                "tty0".getBytes(StandardCharsets.UTF_8), "127.0.0.1".getBytes(StandardCharsets.UTF_8), password);
        // A random session id, shared by the header and by the pad in both directions.
        byte[] session = random(4);
        try (Socket socket = new Socket("127.0.0.1", property("tacacs.auth.port"))) {
            // A 20-second timeout, so a server that never answers fails the test instead of
            // hanging it.
            socket.setSoTimeout(20000);
            OutputStream out = socket.getOutputStream();
            // Header: version 0xc1, type 1 for authentication, sequence 1 and flags 0 for an
            // encrypted body, then the session id and the 4-byte body length, followed by the
            // padded body.
            out.write(concat(new byte[] {(byte) 0xc1, 1, 1, 0}, session, ByteBuffer.allocate(4).putInt(body.length).array(),
                    tacacsPad(body, session, (byte) 0xc1, (byte) 1)));
            DataInputStream in = new DataInputStream(socket.getInputStream());
            byte[] header = new byte[12];
            in.readFully(header);
            // The reply header carries the body length in bytes 8 to 11, big-endian, so exactly
            // that many body bytes are read.
            byte[] reply = new byte[ByteBuffer.wrap(header, 8, 4).getInt()];
            in.readFully(reply);
            // The pad built from the reply's own version and sequence number undoes the XOR.
            byte[] plainReply = tacacsPad(reply, session, header[0], header[2]);
            // Status 2 in the first reply byte is FAIL.
            assertEquals(2, plainReply[0], "AUTHEN FAIL");
            assertTrue(new String(plainReply, StandardCharsets.US_ASCII).contains("The license check was refused"));
        }
    }

    // ---------------------------------------------------------------- gRPC and RabbitMQ

    @Test
    void grpcSendMailIsPublishedAndDeliveredByTheMailConsumer() throws Exception {
        // A unique recipient, so this mail can be told apart from any other mail in the maildir.
        String to = "grpc-" + UUID.randomUUID() + "@example.com";
        // The mail consumer listens on RabbitMQ and sends to the SMTP host and port, which fall
        // back to localhost and 25; try-with-resources closes it after the test.
        try (CustomerTransactionsMailStandIn consumer = new CustomerTransactionsMailStandIn(
                setting("smtp.local.host", "localhost"), Integer.parseInt(setting("smtp.local.port", "25")),
                PropertiesRegistry.getProperty("default.mail.smtp.sender.mailid"))
                .start(PropertiesRegistry.getProperty("rabbitmq.host"), property("rabbitmq.port"),
                        PropertiesRegistry.getProperty("rabbitmq.username"), PropertiesRegistry.getProperty("rabbitmq.password"))) {
            // A plaintext channel to the port of the application's gRPC Server bean.
            ManagedChannel channel = ManagedChannelBuilder.forAddress("localhost", context.getBean(Server.class).getPort())
                    .usePlaintext().build();
            SendMailResponse response = MoasServiceGrpc.newBlockingStub(channel).sendMailToAdmin(SendMailRequest.newBuilder()
                    .setCustomerId(1).setTo(to).setSubject("Report").setBody("<p>The report</p>").build());
            // Shut down as soon as the single blocking call has answered.
            channel.shutdownNow();
            // SUCCESS shows only that the mail task was accepted; delivery is checked next.
            assertEquals("SUCCESS", response.getTaskStatus().getStatus().name(), response.toString());
            // Scans the local maildir for a file whose X-Original-To header names the recipient;
            // returning null while none exists keeps the wait going.
            String mail = eventually(() -> {
                try (Stream<Path> files = Files.list(Path.of("/var/mail/root/new"))) {
                    for (Path file : files.toList()) {
                        String text = Files.readString(file, StandardCharsets.ISO_8859_1);
                        if (text.contains("X-Original-To: " + to)) {
                            return text;
                        }
                    }
                }
                return null;
            });
            assertTrue(mail.contains("The report"), mail);
        }
    }

    @Test
    void workflowTaskIsPublishedAndConsumed() throws Exception {
        // Publishes a task with a random id to the workflow exchange under the routing key
        // service-tasks.
        context.getBean(WorkflowUtils.class).publishEventWithRoutingKey("{\"task\":\"" + UUID.randomUUID() + "\"}",
                PropertiesRegistry.getProperty("mo.workflow.exchange"), "service-tasks");
        try (Connection connection = rabbitMq(); Channel channel = connection.createChannel()) {
            // queueDeclarePassive reads the queue's counts without creating the queue; waiting for
            // zero messages shows the task was taken off the queue.
            AMQP.Queue.DeclareOk queue = eventually(() -> {
                AMQP.Queue.DeclareOk state = channel.queueDeclarePassive("workflow-service-tasks-queue");
                return state.getMessageCount() == 0 ? state : null;
            });
            // A consumer must be attached, which shows the queue emptied because a listener
            // consumed the task.
            assertTrue(queue.getConsumerCount() > 0, "WorkflowEngineMQListener consumes");
        }
    }

    @Test
    void loggerConfigMessagesAreAppliedAndTheListenerGoesOnConsuming() throws Exception {
        // A random logger name, so no level already configured can match by chance.
        String logger = "com.lanvirio.probe" + UUID.randomUUID().toString().replace("-", "");
        // Two messages in a row: seeing the second level applied shows the listener kept consuming
        // after the first.
        for (Level level : List.of(Level.WARN, Level.ERROR)) {
            JSONObject message = new JSONObject();
            message.put("loggerName", logger);
            message.put("logLevel", level.name());
            context.getBean(MqLoggerListener.class).createAndSendMqPacket(message);
            // Polls until log4j reports the new level on the named logger.
            assertEquals(level, eventually(() -> LogManager.getLogger(logger).getLevel() == level ? level : null));
        }
    }

    @Test
    void customReportExportIsAnsweredByTheReportingStandIn() throws Exception {
        // The reporting server is started on grpc.client.reporting.port with the application's
        // database credentials, and the finally block stops it whatever the outcome.
        ReportingServerStandIn reporting = new ReportingServerStandIn(PropertiesRegistry.getProperty("jdbc.url"),
                PropertiesRegistry.getProperty("jdbc.username"), PropertiesRegistry.getProperty("jdbc.password"))
                .start(property("grpc.client.reporting.port"));
        try {
            // The export request names the report config for end_user and is signed with the API
            // key.
            HttpResponse<String> response = post("/api/admin/bulk-export/reports", "{\"reportConfigIdentifier\":\""
                    + ReportingServerStandIn.reportConfigUuid("end_user") + "\",\"reportName\":\"Users\",\"userRole\":\"CUSTOMER_SUPER_ADMIN\"}",
                    signature(apiKey()));
            assertEquals(200, response.statusCode(), response.body());
            // Pulls the hex taskId out of the JSON body; if the pattern does not match, replaceAll
            // returns the body unchanged and the lookup below finds no row.
            String taskId = response.body().replaceAll(".*\"taskId\":\"([0-9a-f]+)\".*", "$1");
            // The task row is polled until it leaves IN_PROGRESS.
            String status = eventually(() -> jdbc().queryForObject(
                    "select operation_status from bulk_operation_threads where task_id = ? and operation_status <> 'IN_PROGRESS'",
                    String.class, taskId));
            assertEquals("SUCCESS", status);
        } finally {
            reporting.stop();
        }
    }

    // ---------------------------------------------------------------- helpers

    private static int property(String name) {
        // Integer.parseInt throws NumberFormatException when the property is missing or not
        // numeric.
        return Integer.parseInt(PropertiesRegistry.getProperty(name));
    }

    /**
     * Returns the property, or the given default when the property is not set.
     */
    private static String setting(String name, String otherwise) {
        String value = PropertiesRegistry.getProperty(name);
        return value == null ? otherwise : value;
    }

    /**
     * Sets only host and port, so the connection uses the client library's default credentials.
     */
    private static Connection rabbitMq() throws Exception {
        ConnectionFactory factory = new ConnectionFactory();
        factory.setHost(PropertiesRegistry.getProperty("rabbitmq.host"));
        factory.setPort(property("rabbitmq.port"));
        return factory.newConnection();
    }

    private static byte[] radius(int port, byte[] request) throws Exception {
        try (DatagramSocket socket = new DatagramSocket()) {
            socket.setSoTimeout(20000);
            socket.send(new DatagramPacket(request, request.length, InetAddress.getByName("127.0.0.1"), port));
            DatagramPacket reply = new DatagramPacket(new byte[4096], 4096);
            socket.receive(reply);
            return reply.getData();
        }
    }

    /**
     * RADIUS header: the code, identifier 7, a two-byte length counting the 20 header bytes plus
     * the attributes, then the 16-byte authenticator; 30 bytes of attributes give a length of 50.
     */
    private static byte[] packet(int code, byte[] authenticator, byte[] attributes) {
        return concat(new byte[] {(byte) code, (byte) 7}, ByteBuffer.allocate(2).putShort((short) (20 + attributes.length)).array(),
                authenticator, attributes);
    }

    /**
     * Type, then a length that counts the two header bytes, then the value; a 9-byte value gives
     * length 11.
     */
    private static byte[] attribute(int type, byte[] value) {
        return concat(new byte[] {(byte) type, (byte) (value.length + 2)}, value);
    }

    /** The body XOR the TACACS+ pseudo-pad: MD5(session, key, version, seq[, previous]) blocks. */
    private static byte[] tacacsPad(byte[] body, byte[] session, byte version, byte seq) throws Exception {
        byte[] result = new byte[body.length];
        // Empty at first, so the first MD5 covers only the session, key, version and sequence.
        byte[] block = new byte[0];
        for (int i = 0; i < body.length; i++) {
            // Every 16 bytes the next block is MD5 of the same fields plus the previous block,
            // chaining the pad.
            if (i % 16 == 0) {
                block = md5(session, SECRET, new byte[] {version, seq}, block);
            }
            // XOR is its own inverse, so the same call pads a request and unpads a reply.
            result[i] = (byte) (body[i] ^ block[i % 16]);
        }
        return result;
    }

    private static byte[] md5(byte[]... parts) throws Exception {
        // MD5 over the parts in order, exactly as if they were one concatenated input.
        MessageDigest md5 = MessageDigest.getInstance("MD5");
        for (byte[] part : parts) {
            md5.update(part);
        }
        return md5.digest();
    }

    private static byte[] random(int length) {
        byte[] bytes = new byte[length];
        // SecureRandom bytes, used for authenticators and session ids.
        new java.security.SecureRandom().nextBytes(bytes);
        return bytes;
    }

    /**
     * Joins the arrays in order into one new array.
     */
    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.writeBytes(part);
        }
        return out.toByteArray();
    }
}
