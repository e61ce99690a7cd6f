/*
 * Boots the web application in an embedded Tomcat and checks it both over HTTP and through its
 * root Spring context. start() runs once, before any test. It first starts LicensingServerStandIn,
 * because that server's URL goes into a system property that must be set before Tomcat builds the
 * webapp. stop() then shuts Tomcat down before the licensing server. All tests share the static
 * context, base URL and HttpClient. The API tests sign each call with the admin key that apiKey()
 * reads from the database, through signature(). Tests that need a class which may not be on the
 * classpath use present() with assumeTrue, so they are skipped rather than failed.
 */
package com.lanvirio.mobileauth.start;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.junit.jupiter.api.Assumptions.assumeTrue;

import com.lanvirio.licensingfilter.config.LicensingUtility;
import com.lanvirio.licensingfilter.exception.LicenseException;
import com.lanvirio.mobileauth.component.ComponentAccessor;
import com.lanvirio.stubs.licensing.LicensingServerStandIn;

import java.io.File;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.catalina.Context;
import org.apache.catalina.LifecycleState;
import org.apache.catalina.core.StandardContext;
import org.apache.catalina.startup.Tomcat;
import org.apache.shiro.crypto.hash.Sha512Hash;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.WebApplicationContext;
import org.springframework.web.context.support.WebApplicationContextUtils;

/**
 * The web application started as its README starts it (web.xml in a servlet container, with
 * PostgreSQL, Redis and RabbitMQ of .ci/servers on this machine), asked as a client asks it. The
 * licence service is the stubs' stand-in, which refuses every check.
 */
class StartTest {
    private static LicensingServerStandIn licensing;
    private static Tomcat tomcat;
    private static WebApplicationContext context;
    private static String base;
    /**
     * One client for every request; it has no cookie handler, so each call goes out without a
     * session.
     */
    private static final HttpClient CLIENT = HttpClient.newHttpClient();

    static {
        // the logging API that org.wso2.balana brings (pax-logging) writes everything from DEBUG up unless told
        System.setProperty("org.ops4j.pax.logging.DefaultServiceLog.level", "WARN");
    }

    @BeforeAll
    static void start() throws Exception {
        // Port 0 binds a free port, so the address is known only from getUrl() once the server has
        // started.
        licensing = LicensingServerStandIn.start("127.0.0.1:0");
        // Set before tomcat.start(), so the property is already present while the webapp's Spring
        // context is being built and resolves the LICENSING instance.
        System.setProperty("spring.cloud.discovery.client.simple.instances.LICENSING[0].uri", licensing.getUrl());
        // 0 lets the gRPC server bind a free port instead of a fixed one.
        System.setProperty("grpc.server.port", "0");
        tomcat = new Tomcat();
        tomcat.setBaseDir(Files.createTempDirectory("moas-tomcat").toString());
        tomcat.setPort(0);
        // The first call to getConnector() creates the default HTTP connector; without it the
        // embedded Tomcat would have no connector to serve requests.
        tomcat.getConnector();
        // The path is resolved against the working directory, so the test must run from the module
        // root, where src/main/webapp lies.
        Context webapp = tomcat.addWebapp("/moas", new File("src/main/webapp").getAbsolutePath());
        // The filter returns true only for jars whose names start with struts2-core, so every
        // other jar is left out of TLD and annotation scanning.
        webapp.getJarScanner().setJarScanFilter((type, name) -> name.startsWith("struts2-core"));
        ((StandardContext) webapp).setFailCtxIfServletStartFails(true);
        tomcat.start();
        // tomcat.start() does not throw when the webapp fails to start; only the context's
        // lifecycle state shows it.
        assertEquals(LifecycleState.STARTED, webapp.getState(), "the web application started");
        // The connector was bound to port 0, so getLocalPort() reports the port that was actually
        // chosen.
        base = "http://localhost:" + tomcat.getConnector().getLocalPort() + "/moas";
        // Null when no root WebApplicationContext was registered; startsWithItsDatabaseAndBeans
        // asserts that it is not.
        context = WebApplicationContextUtils.getWebApplicationContext(webapp.getServletContext());
    }

    @AfterAll
    static void stop() throws Exception {
        // tomcat is still null when start() failed before creating it.
        if (tomcat != null) {
            tomcat.stop();
            tomcat.destroy();
        }
        licensing.stop();
    }

    @Test
    void startsWithItsDatabaseAndBeans() {
        assertNotNull(context, "the root context started");
        assertNotNull(ComponentAccessor.getSystemInfo());
        assertNotNull(context.getBean("readConfig"));
        assertFalse(apiKey().isBlank(), "the admin's API key is in the database");
    }

    @Test
    void licenceChecksAskTheLicenceServiceWhichRefuses() {
        LicensingUtility utility = context.getBean(LicensingUtility.class);
        // LicensingServerStandIn refuses every check, so the call must end in LicenseException;
        // the next assertion shows the refusal came from a request to that server.
        assertThrows(LicenseException.class, () -> utility.checkUserLicensing(1L, 1, "NONE"));
        assertFalse(licensing.getReceived().isEmpty(), "the licence service was asked");
    }

    @Test
    void usersApiAnswersTheAdminsKey() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.api.ws.UsersAPIService"), "UsersAPIService is not in the build yet");
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature(apiKey()));
        assertEquals(200, response.statusCode(), response.body());
    }

    @Test
    void userCreatedThroughTheApiReachesTheLicenceCheck() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.api.ws.UsersAPIService"), "UsersAPIService is not in the build yet");
        // Read before the create, so an unchanged count afterwards shows that the refused request
        // stored nothing.
        int before = userCount();
        HttpResponse<String> response = post("/api/admin/users/create",
                "{\"username\":\"apiuser\",\"email\":\"apiuser@example.com\",\"firstName\":\"Api\",\"lastName\":\"User\"}",
                signature(apiKey()));
        // the JSON body passed the filters to the controller, whose licence check the stand-in refuses
        assertEquals(403, response.statusCode(), response.body());
        assertTrue(response.body().contains("The license check was refused"), response.body());
        assertEquals(before, userCount(), "no user was added");
    }

    @Test
    void wrongKeyIsRefused() throws Exception {
        // A hash built with the wrong key cannot match the one built from the stored key, so
        // APIFilter must answer 401 with its message.
        assumeTrue(present("com.lanvirio.mobileauth.otp.business.filters.APIFilter"), "APIFilter is not in the build yet");
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature("not-the-key"));
        assertEquals(401, response.statusCode(), response.body());
        assertTrue(response.body().contains("Incorrect Authorization header"), response.body());
    }

    @Test
    void loginPageIsShown() throws Exception {
        assumeTrue(present("com.lanvirio.mobileauth.otp.business.action.login.LoginAction"), "LoginAction is not in the build yet");
        // Called with no headers, so get() skips headers() and sends a plain request.
        HttpResponse<String> response = get("/login");
        assertEquals(200, response.statusCode(), response.body());
        assertTrue(response.body().contains("name=\"plaintextPassword\""), response.body());
    }

    private static String apiKey() {
        // Reads customer 1's API key from the moauthserver DataSource; queryForObject throws when
        // no row, or more than one row, matches.
        return new JdbcTemplate(context.getBean("moauthserver", javax.sql.DataSource.class)).queryForObject(
                "select key_value from customer_keys where customer_id = ? and key_type = ?", String.class, 1L, "API");
    }

    /** The headers of an API call of customer 1: Authorization is SHA-512 of customer id, timestamp and key. */
    private static String[] signature(String key) {
        // A millisecond timestamp as text. For key k and timestamp 123, the hashed string is 1123k
        // (customer id, then timestamp, then key), and Authorization is its SHA-512 in hex.
        String timestamp = String.valueOf(System.currentTimeMillis());
        // Name and value pairs, in the order HttpRequest.Builder.headers expects; the Customer-Key
        // value must equal the 1 that prefixes the hashed string.
        return new String[] {"Customer-Key", "1", "Timestamp", timestamp,
                "Authorization", new Sha512Hash("1" + timestamp + key).toHex()};
    }

    private static HttpResponse<String> get(String path, String... headers) throws Exception {
        HttpRequest.Builder request = HttpRequest.newBuilder(URI.create(base + path)).GET();
        // HttpRequest.Builder.headers throws IllegalArgumentException on an empty or odd-length
        // array, so a call with no headers must skip it.
        if (headers.length > 0) {
            request.headers(headers);
        }
        return CLIENT.send(request.build(), HttpResponse.BodyHandlers.ofString());
    }

    private static HttpResponse<String> post(String path, String json, String... headers) throws Exception {
        // Unlike get(), this always calls headers(), so it needs a non-empty, even-length array;
        // every caller passes signature(...).
        HttpRequest request = HttpRequest.newBuilder(URI.create(base + path)).headers(headers)
                .header("Content-Type", "application/json").POST(HttpRequest.BodyPublishers.ofString(json)).build();
        return CLIENT.send(request, HttpResponse.BodyHandlers.ofString());
    }

    /** The customer's user count as the count API answers it. */
    private static int userCount() throws Exception {
        HttpResponse<String> response = get("/api/admin/users/stats/count", signature(apiKey()));
        // Takes the first "count": that is followed directly by digits, e.g. a body {"count":7}
        // gives 7; a space after the colon would not match.
        Matcher count = Pattern.compile("\"count\":(\\d+)").matcher(response.body());
        assertTrue(count.find(), response.body());
        return Integer.parseInt(count.group(1));
    }

    private static boolean present(String className) {
        try {
            // Looks the class up through the test's class loader and initialises it; any error
            // other than ClassNotFoundException propagates and fails the test.
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
