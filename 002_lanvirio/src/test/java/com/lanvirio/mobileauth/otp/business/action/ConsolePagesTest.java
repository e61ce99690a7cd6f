/*
 * Drives the admin console's pages over HTTP, using a client that loggedInAdmin has already signed
 * in. For each page, a test first checks that the GET renders the expected list or form action. It
 * then checks that a bad submission comes back as a 200 page carrying a validation message. Where
 * a refused form could still write data, the test reads the affected table through jdbc() before
 * and after, so a message shown alongside a written row still fails. The last test uploads the
 * downloaded users sample and waits for the background task row that the upload starts.
 */
package com.lanvirio.mobileauth.otp.business.action;

import static com.lanvirio.mobileauth.start.StartedApplication.base;
import static com.lanvirio.mobileauth.start.StartedApplication.eventually;
import static com.lanvirio.mobileauth.start.StartedApplication.get;
import static com.lanvirio.mobileauth.start.StartedApplication.jdbc;
import static com.lanvirio.mobileauth.start.StartedApplication.loggedInAdmin;
import static com.lanvirio.mobileauth.start.StartedApplication.postForm;
import static com.lanvirio.mobileauth.start.StartedApplication.send;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.junit.jupiter.api.Test;

/** The admin console's pages, as the signed-in admin of customer 1 uses them in a browser. */
class ConsolePagesTest {

    @Test
    void groupsPageListsTheGroupsAndItsFormRefusesAGroupWithoutName() throws Exception {
        HttpClient admin = loggedInAdmin();
        // The page helper has already asserted a 200, so only content is checked here; the form
        // actions carry the /moas prefix, while the paths given to the helpers leave it out.
        HttpResponse<String> groups = page(admin, "/usergroup_viewGroups");
        assertTrue(groups.body().contains("<td>DEFAULT</td>"), "the customer's default group is listed: " + groups.body());
        assertTrue(groups.body().contains("action=\"/moas/usergroup_createUserGroup\""), groups.body());

        // Counted before the post, so the check after it shows the refused form added no row
        // whatever groups customer 1 already has.
        int before = jdbc().queryForObject("select count(*) from user_group where customer_id = ?", Integer.class, 1L);
        // In form encoding '+' is a space, so the group name is sent blank rather than left out.
        HttpResponse<String> created = postForm(admin, "/usergroup_createUserGroup", "model.groupName=+&model.id=");
        // A refused form is re-rendered with status 200, so the message in the body, not the
        // status, is what marks the refusal.
        assertEquals(200, created.statusCode(), created.body());
        assertTrue(created.body().contains("Enter a valid group name."), created.body());
        assertEquals(before, jdbc().queryForObject("select count(*) from user_group where customer_id = ?", Integer.class, 1L),
                "no group was added");
    }

    @Test
    void usersPageListsTheAdminAndItsFormRefusesAnAlternateEmailLikeThePrimary() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> users = page(admin, "/enduser_list");
        assertTrue(users.body().contains("<td>admin@localhost</td>"), "the admin is listed: " + users.body());
        assertTrue(users.body().contains("/moas/enduser_edit?id="), "with its edit link: " + users.body());

        HttpResponse<String> updated = postForm(admin, "/enduser_update",
                "model.username=admin%40localhost&model.primaryEmail=admin%40localhost&model.alternateEmail=ADMIN%40localhost");
        assertEquals(200, updated.statusCode(), updated.body());
        assertTrue(updated.body().contains("The alternate email must differ from the primary email."), updated.body());
        // A null alternate email after the post means the update never reached the row; this holds
        // only if the admin had none before the test.
        assertNull(jdbc().queryForObject("select alternate_email from end_user where customer_id = ? and username = ?",
                String.class, 1L, "admin@localhost"), "the user was not changed");
    }

    @Test
    void applicationsUploadPageRefusesAFileThatIsNoCsv() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> upload = page(admin, "/bulkuploadapps_input");
        // The file input must be named file, the part name that uploadFile sends.
        assertTrue(upload.body().contains("type=\"file\" name=\"file\""), upload.body());

        // A .txt name, a text/plain type and content that is no CSV, so the upload must fail the
        // format check.
        HttpResponse<String> uploaded = uploadFile(admin, "/bulkuploadapps_uploadAppByCustomerAdmin", "apps.txt", "text/plain",
                "not a list of applications");
        assertEquals(200, uploaded.statusCode(), uploaded.body());
        assertTrue(uploaded.body().contains("The CSV file format is not valid."), uploaded.body());
    }

    @Test
    void riskProfilePageListsItsAttributesAndItsFormRefusesAWeightThatIsNoNumber() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> profile = page(admin, "/riskprofile_input");
        assertTrue(profile.body().contains("<th>attrWeight</th>"), profile.body());
        assertTrue(profile.body().contains("action=\"/moas/riskprofile_save\""), profile.body());

        // The weight "ten" is text where a number is expected.
        HttpResponse<String> saved = postForm(admin, "/riskprofile_save", "attrName=ipaddress&attrWeight=ten&buttonClicked=Save");
        assertEquals(200, saved.statusCode(), saved.body());
        assertTrue(saved.body().contains("The attribute weight is not valid."), saved.body());
        // Zero rows with this attribute name after the refusal; this relies on none existing
        // before the test.
        assertEquals(0, jdbc().queryForObject("select count(*) from rba_risk_profile_attributes where attr_name = ?", Integer.class,
                "ipaddress"), "no attribute was added");
    }

    @Test
    void otpReportPageRefusesAnEndDateBeforeTheStartDate() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> report = page(admin, "/otpreport_search");
        assertTrue(report.body().contains("action=\"/moas/otpreport_execute\""), report.body());

        // Slashes travel as %2F; the end date lies before the start date, which the report must
        // refuse rather than run.
        HttpResponse<String> listed = postForm(admin, "/otpreport_execute", "model.fromDate=12%2F31%2F2025&model.toDate=01%2F01%2F2025");
        assertEquals(200, listed.statusCode(), listed.body());
        assertTrue(listed.body().contains("The end date must be after the start date."), listed.body());
    }

    @Test
    void smtpSettingsPageRefusesItsOwnServerWithoutHost() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> settings = page(admin, "/smtp_show");
        assertTrue(settings.body().contains("action=\"/moas/smtp_save\""), settings.body());

        // Choosing the customer's own server (useDefaultSettings=false) while sending an empty
        // host and port is the combination that must be refused.
        HttpResponse<String> saved = postForm(admin, "/smtp_save", "model.useDefaultSettings=false&model.primaryHostName=&model.primaryPortNo=");
        assertEquals(200, saved.statusCode(), saved.body());
        assertTrue(saved.body().contains("The SMTP configuration is not valid."), saved.body());
        // use_default_settings is compared with the string false; zero such rows means no customer
        // holds an own SMTP server after the refusal.
        assertEquals(0, jdbc().queryForObject("select count(*) from customer_smtp_preferences where use_default_settings = ?",
                Integer.class, "false"), "no SMTP server of the customer's own was kept");
    }

    @Test
    void usersSampleDownloadedIsReadWholeByTheUsersUploadPage() throws Exception {
        HttpClient admin = loggedInAdmin();
        HttpResponse<String> sample = page(admin, "/download_downloadSampleCsvFile");
        // The sample arrives as an attachment named users.csv, and its body is sent unchanged as
        // the upload below.
        assertEquals("attachment; filename=\"users.csv\"", sample.headers().firstValue("Content-Disposition").orElse(null));
        // Highest task id before the upload; it is null on an empty table and read as 0 below, so
        // id > lastTask selects only tasks started afterwards.
        Long lastTask = jdbc().queryForObject("select max(id) from bulk_operation_threads", Long.class);

        HttpResponse<String> uploaded = uploadFile(admin, "/bulkuploadenduser_uploadByCustomerAdmin", "users.csv", "text/csv",
                sample.body());
        assertEquals(200, uploaded.statusCode(), uploaded.body());
        assertTrue(uploaded.body().contains("The users CSV file was uploaded."), uploaded.body());

        // every row read: the task ends at the licence check of the new users, not at a row of the file
        String sql = "select status_message from bulk_operation_threads where id > ? and operation_type = 'END_USER_CSV_UPLOAD'"
                + " and operation_status <> 'IN_PROGRESS'";
        List<String> ended = eventually(() -> {
            // Returning null while no finished task exists keeps eventually polling; the first
            // non-empty list ends the wait.
            List<String> messages = jdbc().queryForList(sql, String.class, lastTask == null ? 0L : lastTask);
            return messages.isEmpty() ? null : messages;
        });
        // Exactly one finished upload task is expected, and its message must be the licence
        // refusal rather than an error about a row of the file.
        assertEquals(List.of("The license check was refused."), ended);
    }

    /**
     * GETs a path with the given client and fails the test unless the status is 200, then returns
     * the response for content checks.
     */
    private static HttpResponse<String> page(HttpClient browser, String path) throws Exception {
        HttpResponse<String> page = get(browser, path);
        assertEquals(200, page.statusCode(), page.body());
        return page;
    }

    /** A file posted as a browser posts an upload page's form (part "file"). */
    private static HttpResponse<String> uploadFile(HttpClient browser, String path, String fileName, String contentType,
            String content) throws Exception {
        // A fixed boundary: the content sent must never contain it, which holds for the short
        // texts these tests upload.
        String boundary = "----console-pages-test";
        // Lines end in CRLF, an empty line separates the part headers from the content, and the
        // closing boundary ends in two dashes; without these the server cannot find where the file
        // part starts and ends.
        String body = "--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"" + fileName + "\"\r\n"
                + "Content-Type: " + contentType + "\r\n\r\n" + content + "\r\n--" + boundary + "--\r\n";
        // Sent with the signed-in client, so the admin session goes along, and the Content-Type
        // names the boundary used in the body.
        return send(browser, HttpRequest.newBuilder(URI.create(base() + path))
                .header("Content-Type", "multipart/form-data; boundary=" + boundary)
                .POST(HttpRequest.BodyPublishers.ofString(body, StandardCharsets.UTF_8)));
    }
}
