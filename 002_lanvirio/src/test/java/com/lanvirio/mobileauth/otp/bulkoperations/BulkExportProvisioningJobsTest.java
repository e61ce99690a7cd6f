/*
 * Each test calls one endpoint of the application started once in @BeforeAll and then checks the
 * result where it lands. Those places are the bulk_operation_threads and end_user tables, error
 * files in the temporary directory, the radius_audit table, the report's JSON, or the Maildir of
 * the local SMTP server. Calls go through the signed-in admin's client, or as requests signed with
 * signature(apiKey()). Results written later are polled with eventually(), whose lambdas here
 * return null while the result is not there yet. Unique values from System.nanoTime() or UUID keep
 * one run's rows, tokens and mails apart from those left by earlier runs.
 */
package com.lanvirio.mobileauth.otp.bulkoperations;

import static com.lanvirio.mobileauth.start.StartedApplication.ADMIN;
import static com.lanvirio.mobileauth.start.StartedApplication.CLIENT;
import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.eventually;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static com.lanvirio.mobileauth.start.StartedApplication.upload;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.audit.config.rabbitmq.RabbitMQAuditWriter;
import com.lanvirio.audit.config.rabbitmq.RabbitMQConfiguration;
import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.start.StartedApplication;
import com.lanvirio.stubs.audit.AuditSearchStandIn;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;

import javax.mail.Message;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Bulk CSV uploads (the report export: RadiusTacacsMqJobsTest), the RADIUS proxy audit, app provisioning authorization, mail to the local SMTP
 * server (.ci/servers) and the impersonation report over the audit search stand-in, asked of the started application as
 * the admin API's client or the signed-in admin asks it.
 */
class BulkExportProvisioningJobsTest {

    /**
     * Starts the application before any test, so the static helpers used below all reach the
     * running instance.
     */
    @BeforeAll
    static void start() throws Exception {
        StartedApplication.context();
    }

    /** The state and message of customer 1's newest users CSV upload task after the given row, once it has ended. */
    private static Map<String, Object> usersUploadEnded(long after) throws Exception {
        return eventually(() -> jdbc().queryForList("select id, operation_status, status_message from bulk_operation_threads"
                + " where customer_id = ? and operation_type = ? and id > ? and operation_status <> ? order by id desc limit 1",
                1L, "END_USER_CSV_UPLOAD", after, "IN_PROGRESS").stream().findFirst().orElse(null));
    }

    @Test
    void usersCsvUploadReportsTheRowWithoutUsernameAndTheGoodRowsMeetTheLicenceCheck() throws Exception {
        // a dashboard call of the signed-in admin (its session holds endUserId); the columns UserCSVMapping reads, the 50
        // custom attributes left empty; a # line is a comment
        HttpClient admin = StartedApplication.loggedInAdmin();
        // Fifty commas after the empty groups field give the empty endUserPassword plus fifty
        // empty custom attributes, so each row has 58 fields like the header.
        String attributes = ",".repeat(50);
        String good = "#userAction,username,primaryEmail,fname,lname,primaryPhone,groups,endUserPassword,customAttribute1..50\n"
                + "ADD,ann1,ann1@example.com,Ann,One,,," + attributes + "\nADD,bob2,bob2@example.com,Bob,Two,,," + attributes + "\n";
        // The highest task id before this upload, or 0 through coalesce when the table is empty;
        // only tasks after it count.
        long before = jdbc().queryForObject("select coalesce(max(id), 0) from bulk_operation_threads", Long.class);
        // One second earlier so an error file written within the same second still passes the >=
        // test where file times are coarse.
        long started = System.currentTimeMillis() - 1000;

        HttpResponse<String> response = upload(admin, "/api/admin/csv/upload/user",
                good + "ADD,,nouser@example.com,No,User,,," + attributes + "\n");
        // The 201 arrives once the file is accepted; whether its rows are valid shows only later
        // in the task row.
        assertEquals(201, response.statusCode(), response.body());
        assertTrue(response.body().contains("The users CSV file was uploaded."), response.body());
        Map<String, Object> task = usersUploadEnded(before);
        assertEquals("FAILED", task.get("operation_status"));
        assertEquals("The CSV file contains data that is not valid.", task.get("status_message"));
        // the rows' errors are written to the file mailed to the admin (BulkUploadUtils.createErrorFile); a bad row
        // rejects the whole file
        String errors = eventually(() -> {
            // Older error files can lie in the shared temporary directory, so both the
            // modification time and the line-and-column text are used to pick this run's file.
            try (Stream<Path> files = Files.list(Path.of(System.getProperty("java.io.tmpdir")))) {
                for (Path file : files.filter(f -> f.getFileName().toString().startsWith("validation_error-1-")).toList()) {
                    String text = Files.readString(file);
                    if (Files.getLastModifiedTime(file).toMillis() >= started && text.contains("line number: 4 column number : 2")) {
                        return text;
                    }
                }
            }
            return null;
        });
        assertTrue(errors.contains("username cannot be empty or null"), errors);
        // Neither valid user exists, so the one bad row rejected the whole file.
        assertEquals(0, jdbc().queryForObject("select count(*) from end_user where username in (?, ?)", Integer.class, "ann1", "bob2"));

        // the two good rows alone: the new users are counted against the licence, which the stand-in refuses
        response = upload(admin, "/api/admin/csv/upload/user", good);
        assertEquals(201, response.statusCode(), response.body());
        // The first task's id is passed so that task is skipped and only the second upload's task
        // is read.
        task = usersUploadEnded(((Number) task.get("id")).longValue());
        assertEquals("FAILED", task.get("operation_status"));
        assertEquals("The license check was refused.", task.get("status_message"));
    }

    @Test
    void impersonationReportIsAnsweredByTheAuditSearchStandIn() throws Exception {
        // The audit search reads the same RabbitMQ host, exchange and queue the application's
        // audit writer publishes to, so the sign-in record can reach it.
        RabbitMQConfiguration mq = StartedApplication.context().getBean(RabbitMQAuditWriter.class).getMqConfig();
        // Port 0 lets the system pick a free port, and try-with-resources stops the instance when
        // the test ends.
        try (AuditSearchStandIn audit = new AuditSearchStandIn(PropertiesRegistry.getProperty("jdbc.url"),
                PropertiesRegistry.getProperty("jdbc.username"), PropertiesRegistry.getProperty("jdbc.password"))
                .start("127.0.0.1:0", mq.getHost(), Integer.parseInt(mq.getPort()), mq.getUsername(), mq.getPassword(),
                        mq.getExchange(), mq.getQueue())) {
            // Points the report endpoint at this instance; the finally block clears it so later
            // tests do not send reports to a stopped server.
            System.setProperty("audit.report.url", audit.getUrl());
            long started = System.currentTimeMillis() - 1000;
            // the admin's sign-in is audited (an SSO record published to RabbitMQ), then searched as the report asks
            HttpClient admin = StartedApplication.loggedInAdmin();
            // The sign-in record reaches the search after a delay, so an answer with totalElements
            // 0 returns null and the call is made again.
            String report = eventually(() -> {
                HttpResponse<String> response = send(admin, HttpRequest.newBuilder(URI.create(base()
                        + "/api/report/superadmin-impersonation-report-details?impersonated=" + ADMIN + "&actor=" + ADMIN
                        + "&eventType=Login&startTimestamp=" + started)).GET());
                assertEquals(200, response.statusCode(), response.body());
                return response.body().contains("\"totalElements\":0") ? null : response.body();
            });
            assertTrue(report.contains("Successfully logged into Self Service Console"), report);
            assertTrue(report.contains("\"identifier\":\"" + ADMIN + "\""), report);
        } finally {
            System.clearProperty("audit.report.url");
        }
    }

    @Test
    void hardwareTokenCsvIsAccepted() throws Exception {
        // A serial based on nanoTime keeps this token new on each run.
        String serial = "HW" + System.nanoTime();
        HttpResponse<String> response = upload(CLIENT, "/api/admin/csv/hardware-tokens/add-token",
                "tokenSerialNumber,tokenSecretKey,tokenType,tokenCounter\n" + serial
                        + ",3132333435363738393031323334353637383930,SEAM,0\n", signature(apiKey()));
        assertEquals(201, response.statusCode(), response.body());
        assertTrue(response.body().contains("The hardware tokens file was uploaded."), response.body());
    }

    @Test
    void radiusProxyAuditRefusesAnotherCustomer() throws Exception {
        String user = "proxy" + System.nanoTime();
        // Customer 999 is not the signing client's customer, so the call must be refused with 403.
        HttpResponse<String> response = post("/api/admin/radius/addAudit", "{\"customerId\":\"999\",\"userName\":\"" + user
                + "\",\"requestType\":\"AUTH\",\"status\":\"SUCCESS\",\"sourceIp\":\"127.0.0.1\"}", signature(apiKey()));
        assertEquals(403, response.statusCode(), response.body());
        // Waits a second so a write made asynchronously after the refusal would show before the
        // count is checked; a count of 0 shows no row was stored.
        Thread.sleep(1000);
        assertEquals(0, jdbc().queryForObject("select count(*) from radius_audit where user_name = ?", Integer.class, user));
    }

    @Test
    void provisionAuthReachesTheAppsAuthorization() throws Exception {
        // Salesforce's authorization looks for the admin credentials stored for the customer: none, so 401
        HttpResponse<String> response = post("/api/provision/auth/1/Salesforce",
                "{\"customerId\":1,\"appName\":\"Salesforce\",\"appAdminUsername\":\"sfadmin@example.com\"}", signature(apiKey()));
        assertEquals(401, response.statusCode(), response.body());
    }

    @Test
    void mailReachesTheLocalSmtpServer() throws Exception {
        // The first default SMTP row by id supplies the host, port, encryption and sender the
        // application would use.
        Map<String, Object> row = jdbc().queryForMap("select host_name, port_no, encryption_type, sender_email, sender_name"
                + " from default_smtp_preferences order by id limit 1");
        SmtpProperties server = new SmtpProperties();
        server.setSmtpHost((String) row.get("host_name"));
        server.setSmtpPort(((Number) row.get("port_no")).intValue());
        server.setEncryptionType((String) row.get("encryption_type"));
        // Only host, port and encryption are set on the server properties before the session is
        // built from them.
        SMTPConnectionSettings settings = new SMTPConnectionSettings(server);
        String subject = "Test mail " + UUID.randomUUID();
        MimeMessage message = new MimeMessage(settings.getSmtpSession());
        message.setFrom(new InternetAddress((String) row.get("sender_email")));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress("user@example.com"));
        message.setSubject(subject);
        message.setText("sent by BulkExportProvisioningJobsTest");
        Transport.send(message);

        // A Maildir places each newly delivered mail in its "new" subdirectory.
        Path inbox = Path.of(PropertiesRegistry.getProperty("smtp.local.maildir"), "new");
        boolean delivered = false;
        // Up to 50 checks 200 ms apart give the server about ten seconds to deliver.
        for (int i = 0; i < 50 && !delivered; i++) {
            Thread.sleep(200);
            try (Stream<Path> mails = Files.list(inbox)) {
                delivered = mails.anyMatch(mail -> {
                    try {
                        // A file that cannot be read, for example one still being written, counts
                        // as no match, and the next round checks it again.
                        return Files.readString(mail).contains("Subject: " + subject);
                    } catch (Exception e) {
                        return false;
                    }
                });
            } catch (java.nio.file.NoSuchFileException e) {
                // the first mail makes the Maildir
            }
        }
        assertTrue(delivered, "the mail is in " + inbox);
    }
}
