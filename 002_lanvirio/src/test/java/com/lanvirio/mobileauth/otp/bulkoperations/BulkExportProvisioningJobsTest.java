package com.lanvirio.mobileauth.otp.bulkoperations;

import static com.lanvirio.mobileauth.start.StartedApplication.CLIENT;
import static com.lanvirio.mobileauth.start.StartedApplication.apiKey;
import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.post;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static com.lanvirio.mobileauth.start.StartedApplication.signature;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.lanvirio.mobileauth.otp.loaders.data.session.SmtpProperties;
import com.lanvirio.mobileauth.otp.loaders.utils.PropertiesRegistry;
import com.lanvirio.mobileauth.otp.smtp.SMTPConnectionSettings;
import com.lanvirio.mobileauth.start.StartedApplication;

import java.net.URI;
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
 * Bulk CSV uploads, the report export, the RADIUS proxy audit, app provisioning authorization and mail to the
 * local SMTP server (.ci/servers), asked of the started application as the admin API's client asks it.
 */
class BulkExportProvisioningJobsTest {

    @BeforeAll
    static void start() throws Exception {
        StartedApplication.context();
    }

    private static HttpResponse<String> upload(String path, String csv) throws Exception {
        String boundary = UUID.randomUUID().toString();
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"upload.csv\"\r\n"
                + "Content-Type: text/csv\r\n\r\n" + csv + "\r\n--" + boundary + "--\r\n";
        return send(CLIENT, HttpRequest.newBuilder(URI.create(base() + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body)), signature(apiKey()));
    }

    @Test
    void usersCsvUploadReachesItsController() throws Exception {
        HttpResponse<String> response = upload("/api/admin/csv/upload/users",
                "fname,lname,username,email\nAnn,One,ann1,ann1@example.com\nBob,Two,bob2,bob2@example.com\nNo,User,,nouser@example.com\n");
        // the file is read; the controller then asks for the dashboard session of the admin who uploads it
        assertEquals("invalid.session", response.body());
    }

    @Test
    void hardwareTokenCsvIsAccepted() throws Exception {
        String serial = "HW" + System.nanoTime();
        HttpResponse<String> response = upload("/api/admin/csv/hardware-tokens/add-token",
                "tokenSerialNumber,tokenSecretKey,tokenType,tokenCounter\n" + serial
                        + ",3132333435363738393031323334353637383930,SEAM,0\n");
        assertEquals(201, response.statusCode(), response.body());
        assertTrue(response.body().contains("The hardware tokens file was uploaded."), response.body());
    }

    @Test
    void reportExportTaskIsStored() throws Exception {
        HttpResponse<String> response = post("/api/admin/bulk-export/reports", "{\"reportConfigIdentifier\":\"" + UUID.randomUUID()
                + "\",\"reportName\":\"Login report\",\"userRole\":\"CUSTOMER_SUPER_ADMIN\",\"reportEmailConfig\":{\"subject\":\"Report\","
                + "\"body\":\"Attached\",\"senderName\":\"Admin\",\"senderEmail\":\"admin@localhost\",\"toEmails\":[\"admin@example.com\"]}}",
                signature(apiKey()));
        assertEquals(200, response.statusCode(), response.body());
        String taskId = response.body().replaceAll(".*\"taskId\":\"([0-9a-f]+)\".*", "$1");
        assertEquals(32, taskId.length(), response.body());
        assertEquals(1, jdbc().queryForObject("select count(*) from bulk_operation_threads where task_id = ?", Integer.class, taskId));
    }

    @Test
    void radiusProxyAuditRefusesAnotherCustomer() throws Exception {
        String user = "proxy" + System.nanoTime();
        HttpResponse<String> response = post("/api/admin/radius/addAudit", "{\"customerId\":\"999\",\"userName\":\"" + user
                + "\",\"requestType\":\"AUTH\",\"status\":\"SUCCESS\",\"sourceIp\":\"127.0.0.1\"}", signature(apiKey()));
        assertEquals(403, response.statusCode(), response.body());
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
        Map<String, Object> row = jdbc().queryForMap("select host_name, port_no, encryption_type, sender_email, sender_name"
                + " from default_smtp_preferences order by id limit 1");
        SmtpProperties server = new SmtpProperties();
        server.setSmtpHost((String) row.get("host_name"));
        server.setSmtpPort(((Number) row.get("port_no")).intValue());
        server.setEncryptionType((String) row.get("encryption_type"));
        SMTPConnectionSettings settings = new SMTPConnectionSettings(server);
        String subject = "Test mail " + UUID.randomUUID();
        MimeMessage message = new MimeMessage(settings.getSmtpSession());
        message.setFrom(new InternetAddress((String) row.get("sender_email")));
        message.setRecipient(Message.RecipientType.TO, new InternetAddress("user@example.com"));
        message.setSubject(subject);
        message.setText("sent by BulkExportProvisioningJobsTest");
        Transport.send(message);

        Path inbox = Path.of(PropertiesRegistry.getProperty("smtp.local.maildir"), "new");
        boolean delivered = false;
        for (int i = 0; i < 50 && !delivered; i++) {
            Thread.sleep(200);
            try (Stream<Path> mails = Files.list(inbox)) {
                delivered = mails.anyMatch(mail -> {
                    try {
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
